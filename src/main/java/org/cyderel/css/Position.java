/*
 * Produces the position value from one of four keywords, defaulting to static. That constant is
 * named static_ because static is a reserved word in Java. For this reason each constant stores
 * its printed text, and draw prints that text rather than the constant name.
 */
package org.cyderel.css;

import org.cyderel.annotations.CSS;

/*
* the class draws the tag-attribute position
*/
@CSS(name = "position", script = "position")
public final class Position implements StyleElement
{
    private static final long serialVersionUID = -4262365452099349605L;
    public enum Type{
        static_("static"),relative("relative"),absolute("absolute"),fixed("fixed");
        private String value;
        Type(String type){
            this.value=type;
        }
        @Override
        public String toString()
        {
            return this.value;
        }

    }
    private final Type type;
    
    public Position(){
        this.type=Type.static_;
    }
    public Position(Type type)
    {
        super();
        this.type=type;
    }
    
    public Type getType(){
        return this.type;
    }

    
    @Override
    public String draw()
    {
        return this.type.toString();
    }
    
}
