/*
 * Implements the include directive <jsp:directive.include file=.../> in XML syntax. During
 * parsing, verifyAttributes resolves the file attribute to a filesystem path, checks that the
 * include is allowed, and parses that file into body. action and getString both depend on body set
 * this way. action delegates to body. getString concatenates the source of body's elements,
 * skipping output comments and RootTag and EndRootTag elements, so the included content is spliced
 * in without its root wrapper.
 */
package com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.xmlsyntax;

import com.sap.engine.services.httpserver.lib.ParseUtils;
import com.sap.engine.services.servlets_jsp.lib.jspparser.exceptions.JspParseException;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.Element;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.OutputCommentElement;
import com.sap.engine.services.servlets_jsp.server.Log;

import java.io.File;
import java.io.IOException;

/**
 * The following code represents include directive:
 * <jsp:directive.include file="" />
 *  <br>This class contains information for parsing and verifying the tag.
 */
public class JspIncludeDirectiveTag extends JspDirectiveTag {

    private static final char[][] attributeNames = {"file".toCharArray()};

    public JspIncludeDirectiveTag() {
        elementType = 4;
    }

    public void action() throws JspParseException {
        body.action();
    }

    /**
     *  Verifies the attributes of the current JspIncludeDirectiveTag and parses the included file.
     *
     * @throws JspParseException
     */
    public void verifyAttributes() throws JspParseException {
        // Exactly one attribute is allowed, and the next check requires that it be file.
        if ((attributes == null) || (attributes.length != 1)) {
            throw new JspParseException("servlet_jsp_0088", new Object[] {"include"}, debugInfo.start, parser);
        }
        Element e = attributes[0].name;

        if (parser.compare(e.startIndex, e.endIndex, attributeNames[0])) {//attribute is 'file'.
            String attributeValue = getAttributeValue("file");
            File f;
            String path;
            // A value starting with / is resolved through getRealPath. Any other value is joined
            // to parser.getPath() and made absolute with forward slashes, so getPath() /app/dir
            // with file a.jsp gives /app/dir/a.jsp.
            if (attributeValue.startsWith("/")) {
                path = parser.getRealPath(attributeValue);
            } else {
                path = parser.getPath() + "/" + attributeValue;
                path = new File(path).getAbsolutePath();
                path = path.replace(File.separatorChar, '/');
            }
            // The path is normalized before the check, because isIncludeAllowed requires it to
            // equal the file's canonical path.
            path = ParseUtils.canonicalizeFS(path);
            try {
                if (!isIncludeAllowed(path)) {
                  throw new JspParseException("servlet_jsp_0285", new Object[] {attributeValue}, debugInfo.start, parser);
                }
            } catch (IOException io) {
              // An I/O failure while resolving the canonical path is reported as the same error,
              // with the cause attached.
              throw new JspParseException("servlet_jsp_0285", new Object[] {attributeValue}, debugInfo.start, parser,io);
            }
            f = new File(path);
            // The included file is parsed during verification, and the result becomes body, which
            // action and getString read.
            body = parser.parse(f);
        } else {
            throw new JspParseException("servlet_jsp_0089", new Object[] {"file", "include"}, debugInfo.start, parser);
        }
    }

    public String toString() {
        String ret = "";
        // Until the included file has been parsed, body is null, so the tag's own representation
        // is used.
        if (body != null) {
            ret += body;
        } else {
            ret += super.toString();
        }

        return ret;
    }

    public String getString() throws JspParseException {
        Element[] elements = body.elements;
        String include = "";
        // Each kept element contributes its source text plus a newline. A body of RootTag, A, B,
        // EndRootTag yields "A\nB\n".
        for (int i = 0; i < elements.length; i++) {
            if (elements[i] instanceof OutputCommentElement
                    || elements[i] instanceof RootTag || elements[i] instanceof EndRootTag) {
                continue;
            }
            include += elements[i].getString() + "\n";
        }
        return include;
    }

    private boolean isIncludeAllowed(String path) throws IOException {
        //the file must exist, be given by its canonical path and lie under the application root directory;
        //files from WEB-INF or META-INF directories are allowed but traced with a warning.
        path = path.replace(File.separatorChar, '/');

        // The file must exist, and its canonical form must equal the given path, so a path that
        // canonicalizes to something else is refused.
        File f = new File(path);
        if (f.exists() && f.getCanonicalPath().replace(File.separatorChar, '/').equals(path)) {
            String rootDir = parser.getRealPath("");
            // A plain string prefix test against the application root from getRealPath("").
            if (path.startsWith(rootDir)) {

                // The remainder is lowercased so the tests ignore case. Both slash forms are
                // checked because the remainder may or may not start with a slash: root /app/ and
                // /app/WEB-INF/x.jsp give web-inf/x.jsp.
                String relativeToRootPath = path.substring(rootDir.length()).toLowerCase();

                if (relativeToRootPath.startsWith("web-inf/") || relativeToRootPath.startsWith("/web-inf/") ||
                        relativeToRootPath.equals("web-inf") ||
                        relativeToRootPath.startsWith("meta-inf/") ||
                        relativeToRootPath.startsWith("/meta-inf/") ||
                        relativeToRootPath.equals("meta-inf")) {

                    Log.getLocation(4).traceWarning(
                            "Including a file from [META-INF] or [WEB-INF] directories in include directive. The file is: [" + relativeToRootPath + "].", null);
                }

                return true;
            } else {
                // A path outside the application root is refused.
                return false;
            }
        }
        return false;
    }

}
