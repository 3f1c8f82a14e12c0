/*
 * Lists the length units; each stores its printed suffix, so prc prints as %.
 */
package org.cyderel.css;

public enum Unit
{
    prc("%"),in("in"),cm("cm"),mm("mm"),
    em("em"),ex("ex"),pt("pt"),pc("pc"),
    px("px");
    private String value;
    Unit(String value)
    {
        this.value=value;
    }
    @Override
    public String toString(){
        return this.value;
    }
}
