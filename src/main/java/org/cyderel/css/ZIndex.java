/*
 * Produces the z-index value from an optional Integer printed in decimal, so -1 prints as -1, and
 * prints auto when no index was given.
 */
package org.cyderel.css;

import org.cyderel.annotations.CSS;

@CSS(name="z-index",script="zIndex")
public final class ZIndex implements StyleElement
{
    private static final long serialVersionUID = -2916168235322598366L;
    private final Integer zIndex;
    public ZIndex(){
        this.zIndex=null;
    }
    public ZIndex(Integer index)
    {
        this.zIndex=index;
    }

    
    public Integer getZIndex(){
        return this.zIndex;
    }

    
    @Override
    public String draw()
    {
        return this.zIndex==null?"auto":zIndex.toString();
    }
}
