package org.cyderel.css;

import java.util.Hashtable;

import org.cyderel.annotations.CSS;

/*
* the element draws the margin attribute
*/
@CSS(name="margin",script="margin")
public final class Margin implements StyleElement
{
    private static final long serialVersionUID = -8646387661325706464L;
    //the whole margin style
    private final Length margin;
    //the edges
    private final Hashtable<Edge,Length> edges;
    
    public Margin()
    {
        super();
        this.margin=null;
        this.edges=null;
    }
    public Margin(Length margin){
        super();
        this.margin=margin;
        this.edges=null;
    }
    /**
     * 
     * @param top The top length
     * @param right The right length
     * @param bottom The bottom length
     * @param left The length of the left
     */
    public Margin(Length top,Length right,Length bottom,Length left)
    {
        super();
        this.margin=null;
        // Hashtable rejects null values, so passing a null edge length throws here.
        this.edges=new Hashtable<>();
        edges.put(Edge.top,top);
        edges.put(Edge.right,right);
        edges.put(Edge.bottom,bottom);
        edges.put(Edge.left,left);
    }
    @Override
    public String draw(){
        StringBuilder r=new StringBuilder();
        // A single margin length takes precedence over the edge table; with neither, the value is
        // "auto".
        if(this.margin!=null){
            r.append(this.margin);
        }else if(this.edges!=null){
            // Edges are drawn in Edge declaration order, each preceded by a space, so the result
            // starts with a space; a missing edge draws "auto".
            for(Edge edge:Edge.values()){
                Length l=this.edges.get(edge);
                r.append(" "); 
                if(l==null)
                {
                    r.append("auto");
                }else{
                    r.append(l);
                }   
            }
        }else{
            r.append("auto");
        }
        
        return r.toString();
    }
    
    public Length getMargin()
    {
        return margin;
    }
    public Hashtable<Edge,Length> getEdges(){
        return this.edges;
    }
    
}
