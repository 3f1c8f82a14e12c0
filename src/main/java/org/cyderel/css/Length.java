/*
 * Holds a numeric length with a unit and formats it as CSS text, or as auto when the auto flag is
 * set. The setters return the same instance so calls can be chained, and the style elements in
 * this package print a length through its toString.
 */
package org.cyderel.css;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Each length element describes the element's width/height etc.
 */
public final class Length implements Serializable
{
    private static final long serialVersionUID = 6130408461510343949L;
    //the length value
    private double value;
    //the length unit
    private Unit unit;
    private boolean auto = false;
    
    /**
     * Only this constructor sets auto. Value stays 0 and unit stays null, so clearing auto later
     * prints 0.
     */
    public Length(){
        this.auto=true;
    }
    public Length(double value)
    {
        super();
        this.value = value;
        this.unit=Unit.px;
    }
    public Length(double value,Unit unit){
        super();
        this.value=value;
        this.unit=unit;
    }
    
    @Override
    public String toString(){
        if(this.auto){
            return "auto";
        }
        // The English locale fixes the decimal separator to a period, and #.### keeps at most
        // three fraction digits with no grouping. So 12.34567 em prints as 12.346em and 16 px
        // prints as 16px.
        DecimalFormat f=(DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        f.applyPattern("#.###");
        // A zero value drops the unit entirely, giving 0, and a null unit adds no suffix.
        return f.format(this.value) + (this.value==0?"":(this.unit==null?"":unit));
    }
    
    public Unit getUnit(){
        return this.unit;
    }
    public double getValue(){
        return this.value;
    }
    public boolean isAuto()
    {
        return auto;
    }

    public Length setAuto(boolean auto)
    {
        this.auto = auto;
        return this;
    }

    public Length setValue(double value)
    {
        this.value = value;
        return this;
    }

    public Length setUnit(Unit unit)
    {
        this.unit = unit;
        return this;
    }
}
