package com.sap.ip.bi.sdk.dac.olap.mdx.model.def;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;

/**
 * 	MDX Generator <BR>
 *
 * The central definition of the MDX grammar
 *
 *
 * <BR><b>Definition:</b> <BR><CODE>
 * <BR>	&lt;&nbsp;characterStringLiteral&nbsp;&gt;&nbsp;::= <BR>
 * <BR>		"&lt;sourceCharacter&gt;<SUP>*</SUP>"
 * <BR>
 * <BR>	&lt;&nbsp;sourceCharacter&nbsp;&gt;&nbsp;::= <BR>
 * <BR>		any-resolvable-character-of-the-character-set-in-use]
 * <BR>	</CODE>
 *
 */
public final class BIMdxCharacterStringLiteral
	implements	IBIMdxExpression, IBIMdxValueExpressionPrimary, IBIMdxCharacterStringLiteral {

	/**
	 * The string starts null, and new StringBuffer(null) throws, so getExpression needs a string
	 * set first.
	 */
	public BIMdxCharacterStringLiteral () {
		this.setCharacterString (null);}
	public void setParameters (String characterString) {
		this.setCharacterString (characterString);}

	private String characterString = null;
	public boolean setCharacterString (String value) {characterString = value; return true;}
	public String getCharacterString () {return (characterString);}
	/**
	 * Get the MDX Expression (getCharacterString() in quotes)
	 * @return StringBuffer holding expression
	 */
	public StringBuffer getExpression () {
		// Wraps the text in double quotes; quote characters inside the string are doubled,
		// so a"b becomes "a""b".
		return (new StringBuffer(getCharacterString ().replaceAll("\"", "\"\"")).insert(0, "\"").append("\""));
	}
}
