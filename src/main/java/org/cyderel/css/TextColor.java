package org.cyderel.css;

public class TextColor extends StyleElement
{

	private Color color;
	
	public TextColor(Color color)
	{
		this.color = color;
	}

	public TextColor(ColorName colorName)
	{
		color = colorName.color();
	}

	@Override
	protected StyleElementType getElementType()
	{
		return StyleElementType.textColor;
	}

	@Override
	protected String draw()
	{
		return color.toString();
	}
	
	public Color getColor()
	{
		return color;
	}
	
	public TextColor setColor(Color color)
	{
		this.color = color;
		drawScript();
		return this;
	}
	
	public TextColor setColor(ColorName colorName)
	{
		color = colorName.color();
		drawScript();
		return this;
	}


}
