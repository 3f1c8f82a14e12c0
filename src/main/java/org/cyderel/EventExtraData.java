/*
 * Holds optional details of a browser event for handlers to read: several X/Y coordinate pairs,
 * the button, modifier key flags, key code, which and repeat. Getters are public but setters are
 * protected, so only code in package org.cyderel or a subclass fills an instance. Every field is a
 * wrapper type or String left null until set, so a null means the detail was not supplied rather
 * than zero or false.
 */
package org.cyderel;

public class EventExtraData
{
    /**
     * Null until setButton is called; assigning getButton() to an int unboxes it and throws
     * NullPointerException while it is still null.
     */
    private Integer button;
    /**
     * Coordinates come in X/Y pairs that are set independently, so one member of a pair can be set
     * while the other stays null.
     */
    private Integer clientX;
    private Integer clientY;
    private Integer screenX;
    private Integer screenY;
    private Integer pageX;
    private Integer pageY;
    private Integer layerX;
    private Integer layerY;
    private Integer offsetX;
    private Integer offsetY;
    /**
     * The Boolean flags have three states: true, false, or null when unset; testing one directly
     * in an if unboxes it and fails on null.
     */
    private Boolean ctrlKey;
    private Boolean ctrlLeft;
    private Boolean altKey;
    private Boolean altLeft;
    private Boolean shiftKey;
    private Boolean shiftLeft;
    private Boolean metaKey;
    /**
     * Key code and which are kept as text, so comparing them with a numeric code needs a parse
     * first.
     */
    private String keyCode;
    private String which;
    private Boolean repeat;

    public Integer getButton()
    {
        return button;
    }

    /**
     * Setters store the value as given with no range check, so negative coordinates or any button
     * number pass through unchanged.
     */
    protected void setButton(Integer button)
    {
        this.button=button;
    }

    public Integer getClientX()
    {
        return clientX;
    }

    protected void setClientX(Integer clientX)
    {
        this.clientX=clientX;
    }

    public Integer getClientY()
    {
        return clientY;
    }

    protected void setClientY(Integer clientY)
    {
        this.clientY=clientY;
    }

    public Integer getScreenX()
    {
        return screenX;
    }

    protected void setScreenX(Integer screenX)
    {
        this.screenX=screenX;
    }

    public Integer getScreenY()
    {
        return screenY;
    }

    protected void setScreenY(Integer screenY)
    {
        this.screenY=screenY;
    }

    public Integer getPageX()
    {
        return pageX;
    }

    protected void setPageX(Integer pageX)
    {
        this.pageX=pageX;
    }

    public Integer getPageY()
    {
        return pageY;
    }

    protected void setPageY(Integer pageY)
    {
        this.pageY=pageY;
    }

    public Integer getLayerX()
    {
        return layerX;
    }

    protected void setLayerX(Integer layerX)
    {
        this.layerX=layerX;
    }

    public Integer getLayerY()
    {
        return layerY;
    }

    protected void setLayerY(Integer layerY)
    {
        this.layerY=layerY;
    }

    public Integer getOffsetX()
    {
        return offsetX;
    }

    protected void setOffsetX(Integer offsetX)
    {
        this.offsetX=offsetX;
    }

    public Integer getOffsetY()
    {
        return offsetY;
    }

    protected void setOffsetY(Integer offsetY)
    {
        this.offsetY=offsetY;
    }

    public Boolean getCtrlKey()
    {
        return ctrlKey;
    }

    protected void setCtrlKey(Boolean ctrlKey)
    {
        this.ctrlKey=ctrlKey;
    }

    public Boolean getCtrlLeft()
    {
        return ctrlLeft;
    }

    protected void setCtrlLeft(Boolean ctrlLeft)
    {
        this.ctrlLeft=ctrlLeft;
    }

    public Boolean getAltKey()
    {
        return altKey;
    }

    protected void setAltKey(Boolean altKey)
    {
        this.altKey=altKey;
    }

    public Boolean getAltLeft()
    {
        return altLeft;
    }

    protected void setAltLeft(Boolean altLeft)
    {
        this.altLeft=altLeft;
    }

    public Boolean getShiftKey()
    {
        return shiftKey;
    }

    protected void setShiftKey(Boolean shiftKey)
    {
        this.shiftKey=shiftKey;
    }

    public Boolean getShiftLeft()
    {
        return shiftLeft;
    }

    protected void setShiftLeft(Boolean shiftLeft)
    {
        this.shiftLeft=shiftLeft;
    }

    public Boolean getMetaKey()
    {
        return metaKey;
    }

    protected void setMetaKey(Boolean metaKey)
    {
        this.metaKey=metaKey;
    }

    public String getKeyCode()
    {
        return keyCode;
    }

    protected void setKeyCode(String keyCode)
    {
        this.keyCode=keyCode;
    }

    public String getWhich()
    {
        return which;
    }

    protected void setWhich(String which)
    {
        this.which=which;
    }

    public Boolean getRepeat()
    {
        return repeat;
    }

    /**
     * Like every setter here it returns void, so unlike DragDropEventsOptions the calls cannot be
     * chained.
     */
    protected void setRepeat(Boolean repeat)
    {
        this.repeat=repeat;
    }
}
