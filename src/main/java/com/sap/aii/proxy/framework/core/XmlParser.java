package com.sap.aii.proxy.framework.core;

import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Abstraction layer for parsing XML.
 *
 */
public final class XmlParser {

    // XmlParser-specific constants.
    private static final String COMMENT_BEGIN =                 "<!-- ";
    private static final String COMMENT_END =                   " -->";
    private static final String ELEMENT_BEGIN =                 "<";
    private static final String ELEMENT_END_BEGIN =             "</";
    private static final String ELEMENT_CLOSE =                 ">";
    private static final String ELEMENT_END =                   "/>";
    private static final String EQUALS =                        "=";
    private static final String EQUALS_BEGIN =                  "=\"";
    private static final String EQUALS_END =                    "\"";
    private static final String INSTRUCTION_BEGIN =             "<?";
    private static final String INSTRUCTION_END =               "?>";
    private static final String NAME_SEPARATOR =                ":";
    private static final String XML_NAMESPACE_PREFIX =          "xmlns";
    private static final String XML_VERSION_NAME =              "xml version";
    private static final String XML_VERSION =                   "1.0";
    private static final String XML_STANDALONE_NO =             "standalone=\"no\"";
    private static final String SPACE =                         " ";
    private static final String QUOTE =                         "\"";
    private static final String EMPTY_STRING =                  "";
    private static final String DOCUMENT_BUILDER_FACTORY_URI =  "com.zalmefen.lib.jaxp.DocumentBuilderFactoryImpl";
    private static final String PARSER_FACTORY_URI =            "com.zalmefen.lib.jaxp.SAXParserFactoryImpl";

    // XML parser.
    private XMLReader parser;

    // Logging.
    private static final Location loc = Location.getLocation(XmlParser.class.getName());

    /**
     * Create a SAX XML parser object.
     */
    public XmlParser() {
        // Names the failing step in the log text, so every error logged from this constructor is
        // tagged with the same method label.
        final String _methodName = "XmlParser()";
        try {
            SAXParserFactory fac = SAXParserFactory.newInstance();
            fac.setNamespaceAware(true);
            // The namespace-prefixes feature makes the reader also report xmlns declarations as
            // attributes, on top of the namespace URIs that namespace awareness supplies.
            fac.setFeature("http://xml.org/sax/features/namespace-prefixes", true);
            // Do not resolve external entities.
            fac.setFeature("http://xml.org/sax/features/external-general-entities", false);
            fac.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // Each XmlParser holds one reader and points it at a new content handler on every
            // parse call. So one instance serves one parse at a time and is not meant to be shared
            // between threads.
            this.parser = fac.newSAXParser().getXMLReader();
        } catch (ParserConfigurationException e) {
            if (loc.beLogged(Severity.ERROR)) {
                loc.logT(Severity.ERROR, _methodName, "Error configuring parser. Exception: {0}", new Object[] { e.getMessage() });
            }
            // Configuration failures are turned into an unchecked XmlProxyRuntimeException, so
            // constructing a parser never throws a checked exception.
            throw new XmlProxyRuntimeException("Error configuring parser: " + e.getMessage(), e);
        } catch (SAXException e) {
            if (loc.beLogged(Severity.ERROR)) {
                loc.logT(Severity.ERROR, _methodName, "Error instantiating parser. Exception: {0}", new Object[] { e.getMessage() });
            }
            throw new XmlProxyRuntimeException("Error instantiating parser: " + e.getMessage(), e);
        }
    }

    /**
     * Parse an XML document.
     *
     * @param document The document.
     * @param output The output object.
     *
     * @throws XmlProxyRuntimeException If document cannot be parsed.
     */
    public void parseDocument(String document, BaseType output) {
        // A null document is silently ignored, which leaves the output object untouched instead of
        // reporting an error.
        if (document == null) {
            return;
        }
        final String _methodName = "parseDocument(...)";
        try {
            // A fresh handler is set before every parse, so results from one call never land in
            // the output object of an earlier call.
            this.parser.setContentHandler(new XmlContentHandlerImpl(output));
            this.parser.parse(new InputSource(new StringReader(document)));
        } catch (IOException e) {
            if (loc.beLogged(Severity.ERROR)) {
                loc.logT(Severity.ERROR, _methodName, "Error reading document. Exception: {0}", new Object[] { e.getMessage() });
            }
            throw new XmlProxyRuntimeException("Error reading document: " + e.getMessage(), e);
        } catch (SAXException e) {
            if (loc.beLogged(Severity.ERROR)) {
                loc.logT(Severity.ERROR, _methodName, "Error parsing document. Exception: {0}", new Object[] { e.getMessage() });
            }
            throw new XmlProxyRuntimeException("Error parsing document: " + e.getMessage(), e);
        }
    }

    /**
     * Parse an XML stream.
     *
     * @param stream The stream.
     * @param output The output object.
     *
     * @throws XmlProxyRuntimeException If stream cannot be parsed.
     */
    public void parseStream(InputStream stream, BaseType output) {
        // A null stream is skipped the same way as a null document. The stream is not closed here,
        // on success or on failure.
        if (stream == null) {
            return;
        }
        final String _methodName = "parseStream(...)";
        try {
            this.parser.setContentHandler(new XmlContentHandlerImpl(output));
            this.parser.parse(new InputSource(stream));
        } catch (SAXException e) {
            if (loc.beLogged(Severity.ERROR)) {
                loc.logT(Severity.ERROR, _methodName, "Error parsing stream. Exception: {0}", new Object[] { e.getMessage() });
            }
            throw new XmlProxyRuntimeException("Error parsing stream: " + e.getMessage(), e);
        } catch (IOException e) {
            if (loc.beLogged(Severity.ERROR)) {
                loc.logT(Severity.ERROR, _methodName, "Error reading stream. Exception: {0}", new Object[] { e.getMessage() });
            }
            throw new XmlProxyRuntimeException("Error reading stream: " + e.getMessage(), e);
        }
    }

    /**
     * Extract an XML element from a document. Extracts the first XML element that matches the specified tag.
     * <p>
     * <i>Note: This is a convenience API that does not use a parser. For an efficient way to parse, call parseDocument().</i>
     *
     * @param prefix The namespace prefix.
     * @param tagName The tag name.
     * @param document The document to search.
     *
     * @return The element contents, or null if the element is not found.
     */
    public static String extractElement(String prefix, String tagName, String document) {
        if (document == null) {
            return null;
        }
        // The name is qualified only when the prefix is non-empty. For example, prefix "p" with
        // "a" gives "p:a", and a null or "" prefix gives "a".
        String qTagName = new String(((prefix != null && prefix.length() != 0) ? prefix + NAME_SEPARATOR : EMPTY_STRING) + tagName);
        String startTag = new String(ELEMENT_BEGIN + qTagName);
        // This is a plain substring match, so "<a" also matches the start of "<ab". The first
        // textual hit wins, whether or not it is the element that was meant.
        int beginIndex = document.indexOf(startTag);
        if (beginIndex < 0) {
            return null;
        }
        String endTag = new String(ELEMENT_END_BEGIN + qTagName);
        int endIndex = document.indexOf(endTag, beginIndex);
        if (endIndex < 0) {
            // With no end tag, the element is taken to be self-closing and ends just after the
            // first "/>" that follows. If there is no "/>", indexOf gives -1 and endIndex becomes
            // 1.
            endIndex = (document.indexOf(ELEMENT_END, beginIndex) + 2);
        } else {
            // The end index moves past the ">" of the end tag. For example, in "<a>x</a>" the end
            // tag starts at 4, ">" is at 7, and the result is "<a>x</a>".
            endIndex = (document.indexOf(ELEMENT_CLOSE, endIndex) + 1);
        }
        return document.substring(beginIndex, endIndex);
    }

    /**
     * Extract the next XML element from a document. Extracts the first XML element after the given
     * element that matches the specified tag.
     * <p>
     * <i>Note: This is a convenience API that does not use a parser. For an efficient way to parse, call parseDocument().</i>
     *
     * @param prefix The namespace prefix.
     * @param tagName The tag name.
     * @param document The document to search.
     * @param element The last element found. Used to find the next element. If null, starts from the beginning
     * of the document.
     *
     * @return The element contents, or null if the element is not found.
     */
    public static String extractNextElement(String prefix, String tagName, String document, String element) {
        if (document == null) {
            return null;
        }
        String tag = new String(((prefix != null && prefix.length() != 0) ? prefix + NAME_SEPARATOR : EMPTY_STRING) + tagName);

        // Find where to begin the search according to last element found.
        int startIndex = ((element != null) && (element != document))
                       ? (document.indexOf(element) + element.length() - 1)
                       : 0;

        // Find beginning of element.
        int tmpIndex = document.indexOf(tag, startIndex);
        // No further occurrence of the name means the caller has reached the last element.
        if (tmpIndex == -1) {
            return null;
        }

        // Find the true beginning of the element.
        String buffer = document.substring(0, tmpIndex);
        // The name match may sit in the middle of a tag, so this walks back to the nearest "<"
        // before it.
        int beginIndex = buffer.lastIndexOf(ELEMENT_BEGIN);

        // Begin after matched start tag.
        int nextIndex = document.indexOf(tag, tmpIndex + tag.length());
        if (nextIndex >= 0) {
            tmpIndex = nextIndex;
        }

        // Find end index.
        int endIndex = document.indexOf(ELEMENT_CLOSE, tmpIndex) + 1;

        // Goes from the "<" of the start tag to the ">" after the second occurrence of the name.
        String result = document.substring(beginIndex, endIndex);

        return result;
    }

    /**
     * Extract a list of XML attributes from a document. This method will search the document for a given
     * start tag, and extract its attributes into a list of XmlAnyAttribute objects. If the tag does not exist
     * in the document, or it has no attributes, this method will return null.
     * <p>
     * <i>Note: This is a convenience API that does not use a parser. For an efficient way to parse, call parseDocument().</i>
     *
     * @param prefix The namespace prefix.
     * @param tagName The tag name.
     * @param document The document to search.
     *
     * @return The array of attributes, or null if the tag is not found.
     */
    public static Object[] extractAttributes(String prefix, String tagName, String document) {
        if (document == null) {
            return null;
        }
        String tag = new String(((prefix != null && prefix.length() != 0) ? prefix + NAME_SEPARATOR : EMPTY_STRING) + tagName);

        // Find beginning of element.
        int tmpIndex = document.indexOf(tag);
        if (tmpIndex == -1) {
            return null;
        }

        // Find the true beginning of the element.
        String buffer = document.substring(0, tmpIndex);
        int beginIndex = buffer.lastIndexOf(ELEMENT_BEGIN);

        // The first matched tag is the start tag.
        tmpIndex = document.indexOf(ELEMENT_CLOSE, tmpIndex);

        // Find end index.
        int endIndex = tmpIndex + 1;

        String element = document.substring(beginIndex, endIndex);

        // Find first equals sign.
        tmpIndex = element.indexOf(EQUALS);
        // A start tag with no "=" has no attributes, and this returns null, not an empty array.
        if (tmpIndex == -1) {
            return null;
        }

        Vector attrs = new Vector();

        // Loop through all attributes.
        while (tmpIndex >= 0) {
            buffer = element.substring(0, tmpIndex);

            // Get name.
            String lhs = buffer.substring(buffer.lastIndexOf(SPACE) + 1);
            String attr_prefix;
            String attr_namespace;
            String attr_name;
            int sepIndex = lhs.indexOf(NAME_SEPARATOR);
            if (sepIndex >= 0) {
                attr_prefix = lhs.substring(0, sepIndex);
                attr_namespace = null;
                attr_name = lhs.substring(sepIndex + 1);
            } else {
                attr_prefix = null;
                attr_namespace = null;
                attr_name = lhs;
            }
            // The value begins two characters after "=", skipping the opening quote, and runs to
            // the next double quote. Only double-quoted values are supported.
            sepIndex = element.indexOf(QUOTE, tmpIndex + 2);
            String attr_value = (sepIndex > 0)
                              ? element.substring(tmpIndex + 2, sepIndex)
                              : element.substring(tmpIndex + 2);
            attr_value = decodeEntityRefs(attr_value);

            // Namespace declarations are not returned as attributes.
            if (attr_prefix != null && attr_prefix.equals(XML_NAMESPACE_PREFIX)) {
                attr_namespace = attr_value;
            } else {
                attrs.add(new XmlAnyAttribute(attr_prefix, attr_namespace, attr_name, attr_value));
            }

            //Advance to next attribute.
            tmpIndex = (sepIndex > 0) ? element.indexOf(EQUALS, sepIndex + 1) : -1;
        }

        return attrs.toArray();
    }

    /**
     * Extract the value from an XML element. This method will return all the XML data between the given
     * start tag and its associated end tag.
     * <p>
     * <i>Note: This is a convenience API that does not use a parser. For an efficient way to parse, call parseDocument().</i>
     *
     * @param element The element string to extract from. Advanced use: To extract the next occurrence of an
     * element, specify the result of extractNextElement().
     *
     * @return The element value, or null if the tag is not found, has no data, or element is null.
     */
    public static String extractValue(String element) {
        if (element == null) {
            return null;
        }

        // Content starts after the first ">" and ends before the last "<". For example, "<a> x
        // </a>" yields "x" once trimmed.
        int beginIndex = element.indexOf(ELEMENT_CLOSE) + 1;
        int endIndex = element.lastIndexOf(ELEMENT_BEGIN);

        // If begin index is after end-tag or null, do nothing.
        if (beginIndex < endIndex) {
            String result = element.substring(beginIndex, endIndex);
            // Whitespace is trimmed before decoding, so an encoded leading or trailing space
            // survives.
            result = decodeEntityRefs(result.trim());
            return result;
        } else {
            return null;
        }
    }

    /**
     * Decode entity references.
     *
     * @param string String possibly containing references.
     *
     * @return Entity-decoded string.
     */
    static String decodeEntityRefs(String string) {
        // Only the five predefined entities are decoded. Numeric character references and unknown
        // references are copied unchanged.
        if (string == null) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        int offset = 0;
        int incr = 0;
        int length = string.length();
        String substitute = null;
        for (int i = 0; i < length; i++) {
            if (string.charAt(i) == '&') {
                // Each length check keeps substring inside the string's bounds. For example, "&am"
                // at the end of the input is left as it is.
                if ((i + 5) <= length && string.substring(i + 1, i + 5).equals("amp;")) {
                    substitute = "&";
                    incr = 4;
                } else if ((i + 4) <= length && string.substring(i + 1, i + 4).equals("lt;")) {
                    substitute = "<";
                    incr = 3;
                } else if ((i + 4) <= length && string.substring(i + 1, i + 4).equals("gt;")) {
                    substitute = ">";
                    incr = 3;
                } else if ((i + 6) <= length && string.substring(i + 1, i + 6).equals("quot;")) {
                    substitute = "\"";
                    incr = 5;
                } else if ((i + 6) <= length && string.substring(i + 1, i + 6).equals("apos;")) {
                    substitute = "'";
                    incr = 5;
                }
            }
            if (substitute != null) {
                if (offset < i) {
                    buffer.append(string.substring(offset, i));
                }
                // Skips the rest of the matched reference. For "&amp;" at i, incr is 4, so copying
                // resumes at i + 5.
                offset = i + incr + 1;
                buffer.append(substitute);
                substitute = null;
            }
        }
        // If nothing was substituted, the input string itself is returned without copying. This is
        // sound because offset becomes nonzero after any replacement.
        if (offset == 0) {
            return string;
        }
        if (offset < length) {
            buffer.append(string.substring(offset));
        }
        return new String(buffer);
    }

    /**
     * Decode entity references.
     *
     * @param stringBuffer StringBuffer possibly containing references.
     *
     * @return Entity-decoded string.
     */
    static String decodeEntityRefs(StringBuffer stringBuffer) {
        if (stringBuffer == null) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        int offset = 0;
        int incr = 0;
        int length = stringBuffer.length();
        String substitute = null;
        for (int i = 0; i < length; i++) {
            if (stringBuffer.charAt(i) == '&') {
                if ((i + 5) <= length && stringBuffer.substring(i + 1, i + 5).equals("amp;")) {
                    substitute = "&";
                    incr = 4;
                } else if ((i + 4) <= length && stringBuffer.substring(i + 1, i + 4).equals("lt;")) {
                    substitute = "<";
                    incr = 3;
                } else if ((i + 4) <= length && stringBuffer.substring(i + 1, i + 4).equals("gt;")) {
                    substitute = ">";
                    incr = 3;
                } else if ((i + 6) <= length && stringBuffer.substring(i + 1, i + 6).equals("quot;")) {
                    substitute = "\"";
                    incr = 5;
                } else if ((i + 6) <= length && stringBuffer.substring(i + 1, i + 6).equals("apos;")) {
                    substitute = "'";
                    incr = 5;
                }
            }
            if (substitute != null) {
                if (offset < i) {
                    buffer.append(stringBuffer.substring(offset, i));
                }
                offset = i + incr + 1;
                buffer.append(substitute);
                substitute = null;
            }
        }
        if (offset == 0) {
            // Uses the same decoding rules as the String overload. The unchanged case still
            // returns a new String, because the input buffer is mutable.
            return new String(stringBuffer);
        }
        if (offset < length) {
            buffer.append(stringBuffer.substring(offset));
        }
        return new String(buffer);
    }
}
