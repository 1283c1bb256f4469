/*
 * Handles the <jsp:include> action in XML syntax. verifyAttributes checks that page is present and
 * that flush is valid. When tagType is 2, action appends a pageContext.include call to the
 * parser's generated scriptlet code, between the debug start and end markers. action reads page
 * without a null check, so it relies on verifyAttributes having succeeded. A page value written as
 * an expression is copied in as Java source, and any other value becomes a quoted string literal.
 */
package com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.xmlsyntax;

import com.sap.engine.services.servlets_jsp.lib.jspparser.exceptions.JspParseException;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.Element;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.JspElement;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.JspTag;

import java.util.Arrays;

public class IncludeActionTag extends CustomJspTag {

    /**
     * Index 0 is page and index 1 is flush; verifyAttributes keys its seen-flags by these
     * positions.
     */
    private static final char[][] attributeNames = {"page".toCharArray(), "flush".toCharArray()};

    public IncludeActionTag() {
        START_TAG_INDENT = "<jsp:include".toCharArray();
        CMP_0 = "</jsp:include>".toCharArray();
    }

    public void action() throws JspParseException {
        switch (tagType) {
            case 2:
                debugInfo.writeStart(parser.getScriptletsCode(), false);
                String page = getAttributeValue("page");
                String flush = getAttributeValue("flush");
                if (flush == null) {
                    // An omitted flush attribute becomes the literal false in the generated call.
                    flush = "false";
                }
                if (page.startsWith("<%")) { // parameter is expression
                    // Drops a three-character prefix and a two-character suffix: <%= x %> becomes
                    // " x ", which is trimmed to x below.
                    page = page.substring(3, page.length() - 2);
                    parser.getScriptletsCode().append("\t\t\tpageContext.include(").append(page.trim()).append(",").append(
                            flush).append(");").append("\r\n");
                } else if (page.startsWith("<jsp:expression>")) { //parameter is expression
                    // Drops the 16-character <jsp:expression> prefix and the 17-character closing
                    // tag, so <jsp:expression>a</jsp:expression> gives a.
                    page = page.substring(16, page.length() - 17);
                    parser.getScriptletsCode().append("\t\t\tpageContext.include(").append(page.trim()).append(",").append(
                            flush).append(");").append("\r\n");
                } else if (page.startsWith("%=")) { // parameter is expression
                    // Drops the leading %= and one trailing character, so %=a% gives a. This
                    // branch writes the call without a flush argument and ends the line with \n.
                    page = page.substring(2, page.length() - 1);
                    parser.getScriptletsCode().append("\t\t\tpageContext.include(").append(page.trim()).append(");").append(
                            "\n");
                } else {
                    // A plain value is emitted as a string literal: page a.jsp with no flush gives
                    // pageContext.include("a.jsp",false);
                    parser.getScriptletsCode().append("\t\t\tpageContext.include(\"").append(page.trim()).append(
                            "\",").append(flush).append(");").append("\r\n");
                }
                debugInfo.writeEnd(parser.getScriptletsCode());
                break;
        }
    }

    public char[] indent() {
        return START_TAG_INDENT;
    }

    protected CustomJspTag createThis() {
        return copy ? new IncludeActionTag() : this;
    }

    protected JspElement createJspElement() {
        return new JspElement(5);
    }

    protected JspTag createEndTag() throws JspParseException {
        return (JspTag) new IncludeActionTag().parse(parser);
    }

    public void verifyAttributes() throws JspParseException {
        // One or two attributes are accepted, matching a required page and an optional flush.
        if ((attributes == null) || (attributes.length > 2)) {
            throw new JspParseException("servlet_jsp_0113", new Object[] {"jsp:include"}, debugInfo.start, parser);
        }
        // flags[i] stays true until attributeNames[i] is seen, so a second occurrence of the same
        // name throws.
        boolean[] flags = new boolean[attributeNames.length];
        Arrays.fill(flags, true);

        Element e = null;
        Element value = null;

        for (int i = 0; i < attributes.length; i++) {
            e = attributes[i].name;
            value = attributes[i].value;
            if (parser.compare(e.startIndex, e.endIndex, attributeNames[0])) { //attribute = page
                if (flags[0]) {
                    flags[0] = false;
                } else {
                    throw new JspParseException("servlet_jsp_0112", new Object[] {"page", "jsp:include"}, debugInfo.start,
                            parser);
                }
            } else if (parser.compare(e.startIndex, e.endIndex, attributeNames[1])) { //attribute = flush
                if (flags[1]) {
                    flags[1] = false;
                    // The flush value must match true or false against the source characters; any
                    // other text is an error.
                    if (!parser.compare(value.startIndex, value.endIndex, "true".toCharArray()) &&
                            !parser.compare(value.startIndex, value.endIndex, "false".toCharArray())) {
                        throw new JspParseException("servlet_jsp_0114", new Object[] {value, "flush", "jsp:include"},
                                debugInfo.start, parser);
                    }
                } else {
                    throw new JspParseException("servlet_jsp_0112", new Object[] {"flush", "jsp:include"}, debugInfo.start,
                            parser);
                }
            } else {
                // Any attribute name other than page or flush is rejected.
                throw new JspParseException("servlet_jsp_0110", new Object[] {e, "jsp:include"}, debugInfo.start, parser);
            }
        }

        // page is mandatory, so a tag carrying only flush fails here.
        if (flags[0]) {
            throw new JspParseException("servlet_jsp_0115", new Object[] {"page", "jsp:include"}, debugInfo.start, parser);
        }
    }
}
