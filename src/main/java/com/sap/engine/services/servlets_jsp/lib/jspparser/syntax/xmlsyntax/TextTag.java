/*
 * Parses a jsp:text element from the page source and turns its body into generated Java code that
 * prints it. parse records the source range from the opening tag through the closing tag and
 * builds the debug info. action depends on those indices: it cuts out the body, strips CDATA
 * markers, and appends an out.print call with the body escaped as a Java string literal. getString
 * rebuilds the element as XML text from the body that action stored.
 */
package com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.xmlsyntax;

import com.sap.engine.services.servlets_jsp.lib.jspparser.exceptions.JspParseException;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.DebugInfo;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.Element;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.JspTag;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.Parser;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.Position;

/**
 *
 * TextTag represents the jsp:text element.
 */
public class TextTag extends JspTag {
	/**
	 * Used by getString to wrap a body that does not already start with CDATA.
	 */
	private static String startTag = "<jsp:text><![CDATA[\n";
	private static String endTag = "\n]]>\n</jsp:text>";
	/**
	 * Its length of 10 lets action skip the opening tag; parse checks the closing characters
	 * against END_TAG_INDENT.
	 */
	private char[] START_TAG_INDENT = "<jsp:text>".toCharArray();
	private char[] END_TAG_INDENT = "</jsp:text>".toCharArray();

	private String text = null;

	public TextTag() {
		elementType = 9;
		tagType = 2;
	}

	/**
	 * Converts the JspText element into output code.
	 * 
	 * @throw JspParseException
	 */
	public void action() throws JspParseException {
		debugInfo.writeStart(parser.getScriptletsCode(), true);

		int i;

		parser.getScriptletsCode().append("			out.print(\"");

		// The body lies between the tags: from startIndex plus the 10 characters of "<jsp:text>"
		// up to endIndex minus the 11 characters of "</jsp:text>".
		text = parser.getChars(startIndex + START_TAG_INDENT.length, endIndex - END_TAG_INDENT.length);

		removeCDATA();

		text = parser.replaceTemplateTextQuotes(text);

		for (i = 0; i < text.length(); i++) {
			switch (text.charAt(i)) {
			case '"':
				parser.getScriptletsCode().append("\\\"");
				break;
			case '\'':
				parser.getScriptletsCode().append("\\'");
				break;
			case '\\':
				parser.getScriptletsCode().append("\\\\");
				break;
			// A line feed becomes a CR LF escape, and bare carriage returns are dropped below, so
			// a source "\r\n" is emitted as one \r\n escape.
			case '\n':
				parser.getScriptletsCode().append("\\r\\n");
				break;
			case '\f':
				parser.getScriptletsCode().append("\\f");
				break;
			case '\b':
				parser.getScriptletsCode().append("\\b");
				break;
			case '\t':
				parser.getScriptletsCode().append("\\t");
				break;
			case '\r':
				break;
			default:
				char ch = text.charAt(i);
				if (ch > 255) {
					String str = "00" + Integer.toHexString(ch);
					parser.getScriptletsCode().append("\\u").append(str.substring(str.length() - 4));
				} else if (ch < 32 || ch >= 127) {
					String str = "00" + Integer.toOctalString(ch);
					parser.getScriptletsCode().append('\\').append(str.substring(str.length() - 3));
				} else
					parser.getScriptletsCode().append(text.charAt(i));
			}
		}

		parser.getScriptletsCode().append("\");").append("\r\n");

		debugInfo.writeEnd(parser.getScriptletsCode());
	}

	/**
	 * Get prefix of action.
	 * 
	 * @return the prefix of the action.
	 */
	public char[] indent() {
		return START_TAG_INDENT;
	}

	/**
	 * Verify if tag attributes aren't used.
	 *  
	 */
	public void verifyAttributes() throws JspParseException {
		if (attributes != null) { throw new JspParseException("servlet_jsp_0073", new Object[] { "jsp:text" }, debugInfo.start,
				parser); }
	}

	/**
	 * Parse the JspText.
	 * 
	 * @param parser
	 *            parser which will be used.
	 * @return parsed JspText element.
	 * @throw JspParseException
	 */
	public Element parse(Parser parser) throws JspParseException {
		int i;
		char ch;

		this.parser = parser;
		startIndex = parser.currentPos();
		Position start = parser.currentDebugPos();

		// Stops on the start tag's '>'; the next call moves past it.
		for (i = 0; i < START_TAG_INDENT.length - 1; i++)
			parser.nextChar();

		// Steps past the closing '>' of the start tag.
		parser.nextChar();

		parser.parseTo(END_TAG_INDENT, false);

		// The character parseTo stops on must begin the end tag, and each following character must
		// match "</jsp:text>", or parsing fails.
		if (parser.currentChar() != '<')
			throw new JspParseException("servlet_jsp_0074", parser.currentDebugPos(), parser);
		for (i = 1; i < END_TAG_INDENT.length; i++) {
			ch = parser.nextChar();
			if (END_TAG_INDENT[i] != ch)
				throw new JspParseException("servlet_jsp_0074", parser.currentDebugPos(), parser);
		}

		parser.nextChar();

		Position end = parser.currentDebugPos();
		debugInfo = new DebugInfo(start, end, parser.currentFileName());

		// endIndex points just after the closing '>', which the body slicing in action relies on.
		endIndex = parser.currentPos();
		return this;
	}

	/**
	 * Strips the CDATA markers from the text.
	 */
	private void removeCDATA() {
		// When the text is not one whole CDATA section, only the first section found is unwrapped.
		if (text.startsWith("<![CDATA[") && text.endsWith("]]>"))
			text = text.substring(9, text.length() - 3);
		else if (text.indexOf("<![CDATA[") > -1) {
			int start = text.indexOf("<![CDATA[");
			int end = text.indexOf("]]>", start);
			if (end > -1) {
				StringBuffer sb = new StringBuffer(text);
				sb.delete(start, start + 9);
				// After the 9-character opener is deleted, the "]]>" found at end has moved 9
				// places left, hence end-9 to end-6; for example "a<![CDATA[b]]>" becomes "ab".
				sb.delete(end - 9, end - 6);
				text = sb.toString();
			}
		}
	}

	/**
	 * Get the JspText as string.
	 * 
	 * @return the JspText.
	 */
	public String getString() {
		// Reads the text stored by action; a body that is already CDATA is returned trimmed,
		// without the jsp:text wrapper.
		if (text.trim().startsWith("<![CDATA["))
			return text.trim();
		else
			return startTag + text.trim() + endTag;
	}
}
