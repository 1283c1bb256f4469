/*
 * Describes the XML-syntax <jsp:expression> element to the inherited CustomJspTag parsing through
 * its opening and closing literals and factory hooks. createThis either makes a fresh instance or
 * reuses this one, depending on copy. createEndTag parses the closing tag with a new instance. Any
 * attribute is rejected, and action emits no code itself.
 */
package com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.xmlsyntax;

import com.sap.engine.services.servlets_jsp.lib.jspparser.exceptions.JspParseException;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.JspElement;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.JspTag;

public class ExpressionTag extends CustomJspTag {

    public ExpressionTag() {
        START_TAG_INDENT = "<jsp:expression".toCharArray();
        CMP_0 = "</jsp:expression>".toCharArray();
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

    protected CustomJspTag createThis() {
        return copy ? new ExpressionTag() : this;
    }

    protected JspElement createJspElement() {
        return new JspElement(10);
    }

    protected JspTag createEndTag() throws JspParseException {
        return (JspTag) new ExpressionTag().parse(parser);
    }

    public void verifyAttributes() throws JspParseException {
        if (attributes != null) {
            // Any attribute on this element makes it invalid.
            throw new JspParseException("servlet_jsp_0073", new Object[] {"jsp:expression"}, debugInfo.start, parser);
        }
    }
}
