/*
 * Handles the XML form of a JSP declaration, the tag pair jsp:declaration with Java code between.
 * parse only moves the parser over the opening tag, the body and the closing tag, and records the
 * offsets and debug positions. action later cuts the body out by those offsets, trims it, strips
 * one CDATA wrapper, has the parser fix its quotes and appends it to the parser's declarations
 * code, with debug markers written around it. getString rebuilds the tag with the body in a CDATA
 * section.
 */
package com.sap.engine.services.servlets_jsp.lib.jspparser.syntax;

import com.sap.engine.services.servlets_jsp.lib.jspparser.exceptions.JspParseException;

public class JspDeclarationScriptLong extends JspScriptElement {

	/**
	 * Used only by getString for output; the start tag adds a CDATA opening and a newline, which
	 * START_TAG_INDENT does not contain.
	 */
	public static String startTag = "<jsp:declaration><![CDATA[\n";
	public static String endTag = "\n]]></jsp:declaration>";

	/**
	 * Null until action runs, so getString called before action puts the text "null" between the
	 * tags.
	 */
	private String script = null;
	public static final char START_TAG_INDENT[] = "<jsp:declaration>".toCharArray();
	public static final char END_TAG_INDENT[] = "</jsp:declaration>".toCharArray();

	public void action() throws JspParseException {
		// writeStart is given the declarations buffer before the script is appended, and writeEnd
		// after, so the debug range covers exactly the appended code.
		debugInfo.writeStart(parser.getDeclarationsCode(), false);
		// The body lies between the two tags: for "<jsp:declaration>int x;</jsp:declaration>" at
		// offset 0, endIndex is 41, so the characters from offset 17 up to 41 minus 18, which is
		// 23, give "int x;".
		script = parser.getChars(startIndex + START_TAG_INDENT.length, endIndex - END_TAG_INDENT.length).trim();
		removeCDATA();
		script = parser.replaceScriptQuotes(script);
		parser.setDeclarationsCode(parser.getDeclarationsCode().append(script));
		debugInfo.writeEnd(parser.getDeclarationsCode());
	}

	public char[] indent() {
		return START_TAG_INDENT;
	}

	/**
	 * A declaration takes no attributes; any attributes set at all give an error at the element's
	 * start position.
	 */
	public void verifyAttributes() throws JspParseException {
		if(attributes != null) {
			throw new JspParseException("servlet_jsp_0073", new Object[]{"declaration"}, debugInfo.start, parser);
		}
	}

	//<jsp:declaration>
    public Element parse(Parser parser) throws JspParseException {
        this.parser = parser;
        this.startIndex = parser.currentPos();
		Position startDebugPos = parser.currentDebugPos();
		// Advances to the last character of the opening tag. The nextChar step below moves past it.
		for (int i = 0; i < START_TAG_INDENT.length - 1; i++) {
            parser.nextChar();
        }
		parser.nextChar();

        // Stops at the closing tag, which is then checked: its first character must be '<' and
        // each following character is compared with END_TAG_INDENT.
        parser.parseTo(END_TAG_INDENT, false);
        if (parser.currentChar() != '<') {
        	throw new JspParseException("servlet_jsp_0074", parser.currentDebugPos(), parser);
        }//if (parser.currentChar() != '<')
        for (int i = 1; i < END_TAG_INDENT.length; i++) {
        	char chr = parser.nextChar();
            if (END_TAG_INDENT[i] != chr) {
            	throw new JspParseException("servlet_jsp_0074", parser.currentDebugPos(), parser);
            }
        }
		// Moves past the final '>', so endIndex points just after the closing tag, as the offsets
		// in action assume.
		parser.nextChar();
        Position endDebugPos = parser.currentDebugPos();
		this.debugInfo = new DebugInfo(startDebugPos, endDebugPos, parser.currentFileName());
        this.endIndex = parser.currentPos();
        return this;
    }

	private void removeCDATA() {
		final String startCDATA = "<![CDATA[";
		final String endCDATA = "]]>";
		// Only a body that begins with the CDATA marker is changed; nine characters are cut from
		// the front and three from the end, so "<![CDATA[int x;]]>" becomes "int x;".
		if (script.startsWith(startCDATA)) {
			script = script.substring(startCDATA.length(), script.length() - endCDATA.length());
		}
	}

	public String getString() {
		return new StringBuffer().append(startTag).append(script).append(endTag).toString();
	}

}
