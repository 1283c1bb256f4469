/*
 * Recognizes the closing </jsp:root> tag of an XML-syntax JSP page as a parse element. parse
 * consumes the characters of that literal, records start and end indexes and a DebugInfo span, and
 * leaves the parser past the tag. getString and verifyAttributes read state that parse sets, so
 * parse must run first. The tag accepts no attributes, and action generates no code.
 */
package com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.xmlsyntax;

import com.sap.engine.services.servlets_jsp.lib.jspparser.exceptions.JspParseException;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.DebugInfo;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.Element;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.JspTag;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.Parser;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.Position;

public class EndRootTag extends JspTag {

    /**
     * The length of this literal is the number of characters parse steps over, so it must match
     * the closing tag text exactly.
     */
    private char START_TAG_INDENT[] = "</jsp:root>".toCharArray();

    public EndRootTag() {
    }

    public void action() throws JspParseException {
        switch (tagType) {
            default:
                return;
        }
    }

    public char[] indent() {
        return START_TAG_INDENT;
    }

    public void verifyAttributes() throws JspParseException {
        if (attributes != null) {
            // Any attribute on the closing root tag is an error, reported at the start position
            // that parse recorded.
            throw new JspParseException("servlet_jsp_0108", new Object[] {"</jsp:root>"}, debugInfo.start, parser);
        }
    }

    public Element parse(Parser parser) throws JspParseException {
        this.parser = parser;
        startIndex = parser.currentPos();
        Position p = parser.currentDebugPos();
        // Advances once per character of </jsp:root> without checking the characters themselves.
        for (int i = 0; i < START_TAG_INDENT.length; i++) {
            parser.nextChar();
        }
        endIndex = parser.currentPos();
        debugInfo = new DebugInfo(p, parser.currentDebugPos(), parser.currentFileName());
        parser.nextChar();
        return this;
    }

    public String getString() {
        // Returns the raw source text between the indexes recorded by parse.
        return parser.getChars(getStartIndex(), getEndIndex());
    }
}
