package org.cyderel.css;

import java.util.Hashtable;

import org.cyderel.annotations.CSS;

@CSS(name="padding",script="padding")
public final class Padding implements StyleElement
{
    private static final long serialVersionUID = -4900071532647908182L;
    private final Length padding;
    private final Hashtable<Edge,Length> edges;

    public Padding()
    {
        this.padding=null;
        edges=null;
    }
    
    /**
     * 
     * @param padding The padding length
     */
    public Padding(Length padding)
    {
        this.padding=padding;
        edges=null;
    }
    
    /**
     * 
     * @param top The top length
     * @param right The right edge length
     * @param bottom The bottom edge length
     * @param left The left edge length
     */
    public Padding(Length top,Length right,Length bottom,Length left){
        this.padding=null;
        // Hashtable rejects null values, so passing a null edge length throws here.
        this.edges=new Hashtable<>();
        edges.put(Edge.top,top);
        edges.put(Edge.right,right);
        edges.put(Edge.bottom,bottom);
        edges.put(Edge.left,left);
    }

    public Length getPadding()
    {
        return padding;
    }
    public Hashtable<Edge,Length> getEdges(){
        return this.edges;
    }

    
    @Override
    public String draw()
    {
        StringBuilder r=new StringBuilder();
        // A single padding length takes precedence over the edge table; with neither, the value is
        // "initial".
        if(this.padding!=null){
            r.append(this.padding);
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
            r.append("initial");
        }
        
        return r.toString();
    }
    
}
