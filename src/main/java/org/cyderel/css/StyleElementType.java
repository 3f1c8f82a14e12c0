/*
 * Lists the supported CSS properties, pairing each property's script-side name with its CSS
 * declaration prefix, which is the property name plus a colon. className returns the prefix,
 * scriptName returns the bare script name, and scriptElementName puts
 * Constants.JS_SYTLE_OBJECT_NAME in front of it.
 */
package org.cyderel.css;

import org.cyderel.Constants;

public enum StyleElementType
{
	background("background", "background:"), 
	border("border", "border:"),
	borderCollapse("borderCollapse", "border-collapse:"),
	bottom("bottom","bottom:"),
	clear("clear","clear:"),
	clip("clip","clip:"),
	color("color", "color:"),
	cursor("cursor", "cursor:"),
	/**
	 * The script name here is dir, not direction.
	 */
	direction("dir", "direction:"),
	display("display", "display:"),
	/**
	 * float is a Java keyword, so the constant takes a trailing underscore, and its script name is
	 * cssFloat.
	 */
	float_("cssFloat", "float:"),
	fontFamily("fontFamily", "font-family:"),
	fontSize("fontSize", "font-size:"),
	fontStyle("fontStyle", "font-style:"), 
	fontVariant("fontVariant", "font-variant:"),
	fontWeight("fontWeight", "font-weight:"),
	height("height", "height:"),
	left("left","left:"),
	letterSpacing("letterSpacing", "letter-spacing:"),
	lineHeight("lineHeight", "line-height:"),
	listStyle("listStyle", "list-style:"),
	margin("margin", "margin:"),
	overflow("overflow", "overflow:"), 
	padding("padding", "padding:"),
	position("position", "position:"),
	right("right","right:"),
	textAlign("textAlign","text-align:"),
	textDecoration("textDecoration","text-decoration:"),
	textIndent("textIndent", "text-indent:"),
	textTransform("textTransform", "text-transform:"), 
	top("top","top:"), 
	verticalAlign("verticalAlign", "vertical-align:"),
	visibility("visibility", "visibility:"),
	whiteSpace("whiteSpace", "white-space:"),
	width("width", "width:"), 
	wordSpacing("wordSpacing", "word-spacing:"), 
	zindex("zIndex", "z-index:"),
	/**
	 * Repeats color's names exactly, so both constants produce the same output; TextColor reports
	 * this one.
	 */
	textColor("color", "color:");
	
	private String className;
	private String scriptName;

	/**
	 * The script name comes first and the CSS prefix second, so swapping them in a constant would
	 * emit script names into stylesheets.
	 */
	StyleElementType(String scriptName, String className)
	{
		this.scriptName = scriptName;
		this.className = className;
	}

	public String className()
	{
		// Returns a new String instance on each call rather than the stored field.
		return new String(className);
	}

	public String scriptElementName()
	{
		// For width this yields the constant's text followed by "width".
		return new StringBuilder(Constants.JS_SYTLE_OBJECT_NAME).append(scriptName).toString();
	}
	
	public String scriptName()
	{
		return scriptName;
	}
}
