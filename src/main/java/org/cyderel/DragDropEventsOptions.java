/*
 * Holds three integer settings for drag, drop and drag-cancel events, each starting at 1, with
 * setters that return this for chaining, and renders them as a JavaScript object literal.
 */
package org.cyderel;

public class DragDropEventsOptions
{
    private int onDrag=1;
    private int onDrop=1;
    private int onDragCancel=1;
    
    public int getOnDrag()
    {
        return onDrag;
    }

    public DragDropEventsOptions setOnDrag(int onDrag)
    {
        this.onDrag=onDrag;
        return this;
    }

    public int getOnDrop()
    {
        return onDrop;
    }

    public DragDropEventsOptions setOnDrop(int onDrop)
    {
        this.onDrop=onDrop;
        return this;
    }

    public int getOnDragCancel()
    {
        return onDragCancel;
    }

    public DragDropEventsOptions setOnDragCancel(int onDragCancel)
    {
        this.onDragCancel=onDragCancel;
        return this;
    }
    
    /**
     * Keys are unquoted, so the output is a JavaScript object literal rather than strict JSON;
     * with defaults it is {onDrag:1,onDrop:1,onDragCancel:1}.
     */
    public String toJSON()
    {
        return new StringBuilder()
                .append("{")
                .append("onDrag:")
                .append(onDrag)
                .append(",")
                .append("onDrop:")
                .append(onDrop)
                .append(",")
                .append("onDragCancel:")
                .append(onDragCancel)
                .append("}")
                .toString();
    }
}
