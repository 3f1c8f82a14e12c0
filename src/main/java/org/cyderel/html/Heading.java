package org.cyderel.html;

import org.cyderel.Element;
import org.cyderel.annotations.Type;

@Type (tagName = "h")
public class Heading extends Element
{
	private int type = 1;
	
	public Heading(int type)
	{
		// Only levels 1 through 6 are accepted; anything else throws before the field is set.
		if(type < 1 || type > 6)
		{
			throw new RuntimeException("Invalid <h> element type: " + type + ". It must be between 1 and 6." );
		}
		this.type = type;
	}
	
	/**
	 * Transforms the original tag name by appending the element number.
	 * @param tagName the original tag name
	 * @return the transformed tag name with the appended value
	 */
	@Override
	public String transformTagName(String tagName)
	{
		// With tag name "h" and type 3 this yields "h3"; a null tag name yields "null3".
		return new StringBuilder(String.valueOf(tagName)).append(type).toString(); 
	}
	
	public int getType()
	{
		return type;
	}

}
