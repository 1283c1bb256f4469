/*
 * Parses an XML-syntax element that begins with <jsp:directive. and passes it to the subclass for
 * its kind. parse reads the directive name by lookahead, then calls parse0 on a new
 * JspPageDirectiveTag or JspIncludeDirectiveTag. parse0 consumes the tag through its closing />,
 * records positions and debug info, and then calls the subclass's verifyAttributes. On this base
 * class both action and verifyAttributes throw, so its own instances only dispatch.
 */
package com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.xmlsyntax;

import com.sap.engine.services.servlets_jsp.lib.jspparser.exceptions.JspParseException;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.DebugInfo;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.Element;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.JspTag;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.Parser;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.Position;

/**
 * The following code represents some directive.
 * <jsp:directive.include file="" />
 * <jsp:directive.page import=""/>
 * <jsp:directive.page attr1="" attr2=""/>
 * <br>Raise every exception in the case when JSP specifications are not fulfilled.
 * <br>This class will be extends by JspPageDirectiveTag and JspIncludeDirectiveTag
 */
public class JspDirectiveTag extends JspTag {

    private static final char START_TAG_INDENT [] = "<jsp:directive.".toCharArray();
    private static final char directives[][] = {"page".toCharArray(), "include".toCharArray()};
    protected char name[];

    public JspDirectiveTag() {
        tagType = 2;
    }

    public void action() throws JspParseException {
        throw new JspParseException("servlet_jsp_0077");
    }

    public char[] indent() {
        return START_TAG_INDENT;
    }

    /**
     * @param parser - parser for current jsp file.
     * @return   the parsed page or include directive tag
     * @throws JspParseException
     */
    public Element parse(Parser parser) throws JspParseException {
        // This is pure lookahead: charAt leaves the parser position unchanged until parse0 runs.
        // For <jsp:directive. page file=.../>, the whitespace is skipped and endpos stops after
        // the letters page.
        int startpos = parser.currentPos() + START_TAG_INDENT.length;
        int endpos;
        while (isWhiteSpace(parser.charAt(startpos))) {
            startpos++;
        }
        endpos = startpos;
        while (Character.isLetter(parser.charAt(endpos))) {
            endpos++;
        }
        // Index 0 selects the page subclass and index 1 the include subclass. Any other name falls
        // through to the exception, which reports the letters that were read.
        for (int i = 0; i < directives.length; i++) {
            if (parser.compare(startpos, endpos, directives[i])) {
                switch (i) {
                    case 0:
                        return new JspPageDirectiveTag().parse0(parser);
                    case 1:
                        return new JspIncludeDirectiveTag().parse0(parser);

                }
            }
        }
        throw new JspParseException("servlet_jsp_0075", new Object[] {parser.getChars(startpos, endpos)},
                parser.currentDebugPos(), parser);
    }

    protected Element parse0(Parser parser) throws JspParseException {
        this.parser = parser;
        startIndex = parser.currentPos();
        Position p = parser.currentDebugPos();
        for (int i = 0; i < START_TAG_INDENT.length; i++) {
            parser.nextChar();
        }
        parser.nextChar();
        parser.skipWhiteSpace();
        parser.skipIndentifier();
        endIndex = parser.currentPos();
        // After the attributes, the parser must stand on / followed by >, so a directive has to be
        // written as an empty element.
        readAttributes("/>");
        if (parser.currentChar() != '/') {
            throw new JspParseException("servlet_jsp_0116", new Object[] {"/"});
        }
        if (parser.nextChar() != '>') {
            throw new JspParseException("servlet_jsp_0116", new Object[] {">"});
        }
        // Moves endIndex to the closing > so the element's range covers the whole tag.
        endIndex = parser.currentPos();
        debugInfo = new DebugInfo(p, parser.currentDebugPos(), parser.currentFileName());
        parser.nextChar();

        // Runs last because subclasses report errors at debugInfo.start, which is set just above.
        verifyAttributes();
        return this;
    }

    public void verifyAttributes() throws JspParseException {
        throw new JspParseException("servlet_jsp_0077");
    }
}
