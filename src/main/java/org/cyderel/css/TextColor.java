/*
 * Styles the text colour of an element. It holds a ColorType, either given directly or resolved
 * from a ColorName, and draw renders it through toString; both setters return this so calls can be
 * chained.
 */
package org.cyderel.css;

import org.cyderel.annotations.CSS;

@CSS(name = "color", script = "color")
public class TextColor implements StyleElement
{

	private static final long serialVersionUID = -3904836815232207434L;

	private ColorType color;
	
	public TextColor(ColorType color)
	{
		this.color = color;
	}

	public TextColor(ColorName colorName)
	{
		color = colorName.color();
	}

	/**
	 * Reports textColor, whose CSS and script names equal color's.
	 */
	protected StyleElementType getElementType()
	{
		return StyleElementType.textColor;
	}

	@Override
	public String draw()
	{
		return color.toString();
	}
	
	public ColorType getColor()
	{
		return color;
	}
	
	public TextColor setColor(ColorType color)
	{
		this.color = color;
		return this;
	}
	
	public TextColor setColor(ColorName colorName)
	{
		color = colorName.color();
		return this;
	}


}
