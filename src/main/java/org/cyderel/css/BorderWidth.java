/*
 * Holds a CSS border width as either a keyword Type or a Length. The Length constructor clears
 * type, so toString renders whichever is set.
 */
package org.cyderel.css;

public class BorderWidth
{
	public enum Type
	{
		thin, medium, thick, inherit, 
	}
	
	private Length length;
	
	private Type type;

	public BorderWidth(Type type)
	{
		this.type = type;
	}

	public BorderWidth(Length length)
	{
		this.length = length;
		type = null;
	}
	
	@Override
	public String toString()
	{
		// When no keyword is set, a missing length or a length without a unit renders as an empty
		// string.
		if(type == null)
		{
			return
				length == null ? "" : 
				length.getUnit() == null ? "" :
				length.toString();
		}
		return type.name();
	}

	/**
	 * @return the length
	 */
	public Length getLength()
	{
		return length;
	}
	
	/**
	 * @return the type
	 */
	public Type getType()
	{
		return type;
	}
}
