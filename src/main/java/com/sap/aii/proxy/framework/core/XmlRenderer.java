package com.sap.aii.proxy.framework.core;

import java.util.Hashtable;

/**
 * Abstraction layer for rendering XML.
 *
 * <i>Does not do brute-force validation, i.e., an XML tag will be assumed valid if non-null and non-empty.</i>
 *
 */
public class XmlRenderer {

    // XmlRenderer-specific constants.
    private static final String COMMENT_BEGIN =                 "<!-- ";
    private static final String COMMENT_END =                   " -->";
    private static final String ELEMENT_BEGIN =                 "<";
    private static final String ELEMENT_END_BEGIN =             "</";
    private static final String ELEMENT_CLOSE =                 ">";
    private static final String ELEMENT_END =                   "/>";
    private static final String EQUALS_BEGIN =                  "=\"";
    private static final String EQUALS_END =                    "\"";
    private static final String INSTRUCTION_BEGIN =             "<?";
    private static final String INSTRUCTION_END =               "?>";
    private static final String NAME_SEPARATOR =                ":";
    private static final String XML_NAMESPACE_PREFIX =          "xmlns";
    private static final String XML_VERSION_NAME =              "xml version";
    private static final String XML_VERSION =                   "1.0";
    private static final String XML_ENCODING_NAME =             "encoding";
    private static final String XML_ENCODING_8 =                "UTF-8";
    private static final String XML_STANDALONE_NO =             "standalone=\"no\"";
    private static final String SPACE =                         " ";

    /**
     * No arg. Private constructor to prevent instantiation.
     */
    private XmlRenderer() {
    }

    /**
     * Get a well-formed XML string. Escapes all entity references (reserved XML characters) in the string.
     *
     * @param string The string to escape.
     *
     * @return Escaped string.
     */
    public static String getXmlString(String string) {
        // Escaping is the same as encodeEntityRefs, and null input returns null.
        return encodeEntityRefs(string);
    }

    /**
     * Get an XML header tag containing the version and encoding.
     *
     * @return The XML header tag.
     */
    public static String getXmlVersionTag() {
        return new String("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
    }

    /**
     * Create an empty element with a given name. Example: <BR><tt>getEmptyTag("foo")</tt><BR> will produce
     * the following XML: <BR><tt>&lt;foo/&gt;</tt>
     *
     * @param tagName The name of the element.
     *
     * @return The empty tag, or null if tag is not valid.
     */
    public static String getEmptyTag(String tagName) {
        if (tagName != null && tagName.length() != 0) {
            // Unlike the other tag builders, this name is not escaped.
            return new String(ELEMENT_BEGIN + tagName + ELEMENT_END);
        } else {
            return null;
        }
    }

    /**
     * Create a prefixed empty element with a given name. Example: <BR><tt>getEmptyTag("pre", "foo")</tt><BR>
     * will produce the following XML: <BR><tt>&lt;pre:foo/&gt;</tt>
     *
     * @param prefix The namespace prefix.
     * @param tagName The name of the element.
     *
     * @return The well-formed and properly escaped empty prefixed tag, or null if tag is not valid.
     */
    public static String getEmptyTag(String prefix, String tagName) {
        if (tagName != null && tagName.length() != 0) {
            // getQName escapes both the prefix and the name.
            return new String(ELEMENT_BEGIN + getQName(prefix, tagName) + ELEMENT_END);
        } else {
            return null;
        }
    }

    /**
     * Create an attributed empty element with a given name.
     *
     * @param tagName The element tag name.
     * @param attributes An array of attributes, or null if none are needed.
     * @param prefixes Used to find the namespace string for each attribute prefix. If null, no namespace
     * declarations are added for the attributes.
     *
     * @return The empty tag, or null if tag is not valid.
     */
    public static String getEmptyTag(String tagName, XmlAnyAttribute[] attributes, Hashtable prefixes) {
        if (tagName != null && tagName.length() != 0) {
            // The tag name is written without escaping. Each attribute is preceded by a space from
            // getAttributes.
            StringBuffer buffer = new StringBuffer(ELEMENT_BEGIN + tagName);
            buffer.append(getAttributes(attributes, prefixes));
            buffer.append(ELEMENT_END);
            return new String(buffer);
        } else {
            return null;
        }
    }

    /**
     * Create a commented tag in the XML.
     * <p>
     * Example:<BR> <tt>getCommentTag("foo")</tt><BR> will produce the following XML: <BR><tt>&lt;!--
     * foo --&gt;</tt>
     *
     * @param comment The comment string. This string will have its XML reserved characters escaped.
     *
     * @return The well-formed and properly escaped comment tag.
     */
    public static String getCommentTag(String comment) {
        // A null comment becomes the text "null" through string concatenation, and "--" inside the
        // comment is not escaped.
        return new String(COMMENT_BEGIN + encodeEntityRefs(comment) + COMMENT_END);
    }

    /**
     * Create an XML start tag for the given name.
     * <p>
     * Example:<BR><tt> getStartTag("foo")</tt><BR> will produce the following XML:<BR> <tt>&lt;foo&gt;</tt>
     * <p>
     * The tagName will have any XML-reserved characters escaped, e.g., <tt>&amp;</tt>, <tt>&lt;</tt>,
     * <tt>&gt;</tt>, and <tt>"</tt>.
     *
     * @param tagName The name of the element in the XML.
     *
     * @return The well-formed and properly escaped start tag, or null if tag is not valid.
     */
    public static String getStartTag(String tagName) {
        if (tagName != null && tagName.length() != 0) {
            return new String(ELEMENT_BEGIN + encodeEntityRefs(tagName) + ELEMENT_CLOSE);
        } else {
            return null;
        }
    }

    /**
     * Create a prefixed XML start tag for the given name.
     * <p>
     * Example:<BR> <tt>getStartTag("pre", "foo")</tt><BR> will produce the following XML:
     * <BR><tt>&lt;pre:foo&gt;</tt>
     *
     * @param prefix The namespace prefix.
     * @param tagName The name of the element in the XML.
     *
     * @return The well-formed and properly escaped start tag, or null if tag is not valid.
     */
    public static String getStartTag(String prefix, String tagName) {
        if (tagName != null && tagName.length() != 0) {
            return new String(ELEMENT_BEGIN + getQName(prefix, tagName) + ELEMENT_CLOSE);
        } else {
            return null;
        }
    }

    /**
     * Create a namespaced XML start tag for the given name.
     * <p>
     * Example:<BR> <tt>getStartTag("pre", "foo", "...")</tt><BR> will produce the following XML:
     * <BR><tt>&lt;pre:foo xmlns:pre="..."&gt;</tt>
     * <p>
     * The namespace will have any XML-reserved characters escaped.
     *
     * @param prefix The namespace prefix.
     * @param tagName The name of the element in the XML.
     * @param namespace The namespace URI.
     *
     * @return The well-formed and properly escaped start tag, or null if tag is not valid.
     */
    public static String getStartTag(String prefix, String tagName, String namespace) {
        if (tagName != null && tagName.length() != 0) {
            StringBuffer buffer = new StringBuffer(ELEMENT_BEGIN);
            buffer.append(getQName(prefix, tagName));
            // A null namespace adds no declaration, while an empty namespace emits xmlns:pre="".
            buffer.append(getNamespace(prefix, namespace));
            buffer.append(ELEMENT_CLOSE);
            return new String(buffer);
        } else {
            return null;
        }
    }

    /**
     * Create a namespaced and attributed XML start tag for the given name.
     * <p>
     * Example:<BR>
     * <tt>getStartTag(&quot;pre&quot;, &quot;foo&quot;, ...)</tt>
     * <BR> will produce the following XML: <BR><tt>&lt;pre:foo xmlns:pre=&quot;...&quot;&gt;</tt>
     * <p>
     * The tagName and attributes will have any XML-reserved characters escaped, e.g.,
     * <tt>&amp;</tt>, <tt>&lt;</tt>, <tt>&gt;</tt>, and <tt>"</tt>.
     *
     * @param prefix The namespace prefix.
     * @param tagName The name of the element in the XML.
     * @param namespace The namespace URI.
     * @param attributes An array of attributes, or null if none are needed.
     * @param prefixes A cache of namespace prefixes and their namespace strings.
     *
     * @return The well-formed and properly escaped start tag, or null if tag is not valid.
     */
    public static String getStartTag(String prefix, String tagName, String namespace, XmlAnyAttribute[] attributes, Hashtable prefixes) {
        if (tagName != null && tagName.length() != 0) {
            StringBuffer buffer = new StringBuffer(ELEMENT_BEGIN);
            buffer.append(getQName(prefix, tagName));
            buffer.append(getNamespace(prefix, namespace));
            buffer.append(getAttributes(attributes, prefixes));
            buffer.append(ELEMENT_CLOSE);
            return new String(buffer);
        } else {
            return null;
        }
    }

    /**
     * Create an XML end tag for the given name.
     * <p>
     * Example:<BR> <tt>getEndTag("foo")</tt><BR> will produce the following XML:<BR> <tt>&lt;/foo&gt;</tt>
     * <p>
     * The tagName will have any XML-reserved characters escaped, e.g., <tt>&amp;</tt>, <tt>&lt;</tt>,
     * <tt>&gt;</tt>, and <tt>"</tt>.
     *
     * @param tagName The name of the element in the XML.
     *
     * @return The well-formed and properly escaped end tag, or null if tag is not valid.
     */
    public static String getEndTag(String tagName) {
        if (tagName != null && tagName.length() != 0) {
            return new String(ELEMENT_END_BEGIN + encodeEntityRefs(tagName) + ELEMENT_CLOSE);
        } else {
            return null;
        }
    }

    /**
     * Create a prefixed XML end tag for the given name.
     * <p>
     * Example:<BR> <tt>getEndTag("pre", "foo")</tt><BR> will produce the following XML:<BR> <tt>&lt;/pre:foo&gt;</tt>
     * <p>
     * The tagName will have any XML-reserved characters escaped, e.g., <tt>&amp;</tt>, <tt>&lt;</tt>,
     * <tt>&gt;</tt>, and <tt>"</tt>.
     *
     * @param prefix The namespace prefix.
     * @param tagName The name of the element in the XML.
     *
     * @return The well-formed and properly escaped end tag, or null if tag is not valid.
     */
    public static String getEndTag(String prefix, String tagName) {
        if (tagName != null && tagName.length() != 0) {
            StringBuffer buffer = new StringBuffer(ELEMENT_END_BEGIN);
            buffer.append(getQName(prefix, tagName));
            buffer.append(ELEMENT_CLOSE);
            return new String(buffer);
        } else {
            return null;
        }
    }

    /**
     * Create an XML declaration. Example:<BR><tt>getXMLDeclaration(new Float(1.0), true)</tt><BR> will
     * produce the following XML:<BR><tt> &lt;?xml version="1.0"?&gt;</tt> Does not add encoding data.
     *
     * @param version The version (typically 1.0).
     * @param standalone Whether the reference is standalone (value = true).
     *
     * @return The XML declaration.
     */
    public static String getXMLDeclaration(Float version, boolean standalone) {
        StringBuffer buffer = new StringBuffer(INSTRUCTION_BEGIN + XML_VERSION_NAME + EQUALS_BEGIN);
        // A Float prints as "1.0". A null version prints as "null".
        buffer.append(version);
        buffer.append(EQUALS_END);
        if (!standalone) {
            // standalone="no" is written only when standalone is false. Otherwise the attribute is
            // left out.
            buffer.append(SPACE + XML_STANDALONE_NO);
        }
        buffer.append(INSTRUCTION_END);
        return new String(buffer);
    }

    /**
     * Create an XML processing instruction with the given name and attributes.
     *
     * @param name The name of the entire instruction.
     * @param attributes The instruction attributes.
     * @param prefixes A cache of namespace prefixes and their namespace strings.
     *
     * @return The XML processing instruction.
     */
    public static String getXMLProcessingInstruction(String name, XmlAnyAttribute[] attributes, Hashtable prefixes) {
        StringBuffer buffer = new StringBuffer(INSTRUCTION_BEGIN);
        // The instruction name is written without escaping.
        buffer.append(name);
        buffer.append(getAttributes(attributes, prefixes));
        buffer.append(INSTRUCTION_END);
        return new String(buffer);
    }

    /**
     * Encode entity references.
     *
     * @param string String containing references.
     *
     * @return Entity-encoded string.
     */
    static String encodeEntityRefs(String string) {
        if (string == null) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        int offset = 0;
        int length = string.length();
        String substitute = null;
        for (int i = 0; i < length; i++) {
            // Each of the five reserved characters is escaped, including single quotes, so the
            // output is safe in either quote style.
            switch (string.charAt(i)) {
                case '"':
                    substitute = "&quot;";
                    break;
                case '\'':
                    substitute = "&apos;";
                    break;
                case '<':
                    substitute = "&lt;";
                    break;
                case '>':
                    substitute = "&gt;";
                    break;
                case '&':
                    substitute = "&amp;";
                    break;
                default:
                    break;
            }
            if (substitute != null) {
                if (offset < i) {
                    buffer.append(string.substring(offset, i));
                }
                // A single character is replaced, so copying resumes right after it.
                offset = i + 1;
                buffer.append(substitute);
                substitute = null;
            }
        }
        // If nothing needed escaping, the input string itself is returned.
        if (offset == 0) {
            return string;
        }
        if (offset < length) {
            buffer.append(string.substring(offset));
        }
        return new String(buffer);
    }

    /**
     * Convenience method for creating a qualified name. Prefix string may be null.
     *
     * @param prefix The namespace prefix.
     * @param name The name.
     *
     * @return The qualified name, as a string.
     */
    private static String getQName(String prefix, String name) {
        StringBuffer buffer = new StringBuffer();
        if (prefix != null && prefix.length() > 0) {
            buffer.append(encodeEntityRefs(prefix));
            buffer.append(NAME_SEPARATOR);
        }
        buffer.append(encodeEntityRefs(name));
        return new String(buffer);
    }

    /**
     * Convenience method for creating a namespace declaration. Prefix string may be null.
     *
     * @param prefix The namespace prefix.
     * @param namespace The namespace.
     *
     * @return The namespace string fragment.
     */
    private static String getNamespace(String prefix, String namespace) {
        StringBuffer buffer = new StringBuffer();
        if (namespace != null) {
            buffer.append(SPACE);
            buffer.append(XML_NAMESPACE_PREFIX);
            // An empty or null prefix produces a default namespace declaration, xmlns="...".
            if (prefix != null && prefix.length() > 0) {
                buffer.append(NAME_SEPARATOR);
                buffer.append(encodeEntityRefs(prefix));
            }
            buffer.append(EQUALS_BEGIN);
            buffer.append(encodeEntityRefs(namespace));
            buffer.append(EQUALS_END);
        }
        return new String(buffer);
    }

    /**
     * Convenience method to get a fragment of XML-based attributes.
     *
     * @param attributes The attributes.
     * @param prefixes A cache of namespace prefixes and their namespace strings.
     *
     * @return The attributes as a string.
     */
    protected static String getAttributes(XmlAnyAttribute[] attributes, Hashtable prefixes) {
        StringBuffer buffer = new StringBuffer();
        if (attributes != null) {
            Hashtable declared = new Hashtable();
            for (int i = 0; i < attributes.length; i++) {
                // Null entries in the array are skipped with no output.
                if (attributes[i] != null) {
                    buffer.append(SPACE);
                    /*
                     * A namespace declaration is only added for prefixed attributes, and only if a prefix
                     * cache is given.
                     */
                    String prefix = attributes[i].getPrefix();
                    if (prefix != null && prefix.length() > 0) {
                        // Without a prefix map, prefixed attributes are written with no namespace
                        // declaration. The caller must then declare the prefix elsewhere.
                        if (prefixes != null && !declared.containsKey(prefix)) {
                            // Try map first, then try attribute.
                            String namespace = (String) prefixes.get(prefix);
                            if (namespace == null) {
                                namespace = attributes[i].getNamespace();
                            }
                            if (namespace != null) {
                                declared.put(prefix, namespace);
                            }
                            buffer.append(getNamespace(prefix, namespace));
                            buffer.append(SPACE);
                        }
                        buffer.append(encodeEntityRefs(prefix));
                        buffer.append(NAME_SEPARATOR);
                    }
                    buffer.append(encodeEntityRefs(attributes[i].getName()));
                    buffer.append(EQUALS_BEGIN);
                    buffer.append(encodeEntityRefs(attributes[i].getValue()));
                    buffer.append(EQUALS_END);
                }
            }
        }
        return new String(buffer);
    }
}
