/*
 * Fills a JCO.Record from XML text by scanning the characters directly. Each parse overload puts
 * the text in m_buffer, skips a leading "<?...?>" prolog and reads the root tag, which also sets
 * the namespace mode. nextStatement and nextElement then recurse through the child tags. Each
 * child is matched against a field name of the current record: structures and tables descend, row
 * tags append table rows, and simple values are collected by nextValue and passed to the
 * subclass's store. All methods share the cursor m_offset, the end bound m_length and the tag
 * bounds, and the buffer is rewritten in place as tag names and values are decoded.
 */
package com.sap.mw.jco.util;

import com.sap.mw.jco.JCO;

import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;

/**
 * Subclasses implement store, which decides how a decoded character range is written into a field.
 */
public abstract class XMLReaderBase {
    public static final String NAMESPACE_URN_SAP_RFC = "";
    protected static final int NAMESPACE_URN_SAP_RFC_MODE = 0;
    /**
     * When the root tag's attribute text contains this URN, table rows are matched against the
     * table's line type name (or ITEM) instead of item.
     */
    public static final String NAMESPACE_URN_SOAP_UC = "urn:sap-com:document:sap:soap:functions:uc-style";
    protected static final int NAMESPACE_URN_SOAP_UC_MODE = 1;

    private final static int TAG_START = 0;
    private final static int TAG_END = 1;

    /**
     * Row tag used in SOAP UC mode when the table has no line type name; ITEM_LOWER is the row tag
     * in the other mode.
     */
    private final static String ITEM_UPPER = "ITEM";
    private final static String ITEM_LOWER = "item";

    /**
     * Used by escape to write a character's low byte as two uppercase hex digits.
     */
    private final static char[] hex = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
    /**
     * Scratch space reused by escape, grown to five chars per input char because one char can
     * expand to "_--" plus two hex digits.
     */
    private char tagBuffer[] = new char[0];

    /**
     * A child reader starts on its parent's buffer at the parent's current position.
     */
    protected XMLReaderBase m_parent;
    protected JCO.Record m_record;

    /**
     * Text being parsed; decoding tag names and values overwrites it in place, so callers' arrays
     * change.
     */
    protected char m_buffer[];
    protected int m_offset;
    /**
     * Exclusive end bound of the text; reads at or past it yield the sentinel 0.
     */
    protected int m_length;

    /**
     * Inclusive bounds of the last tag's local name, after any namespace prefix, so its length is
     * m_tag_end - m_tag_start + 1.
     */
    protected int m_tag_start;
    protected int m_tag_end;
    protected int m_tag_typ;

    /**
     * Set only by nextTag when called with check_namespace, that is, for the root tag; it picks
     * the row tag name.
     */
    private int m_namespace_mode = NAMESPACE_URN_SAP_RFC_MODE;

    protected XMLReaderBase(JCO.Record record) {
        this(null, record);
    }

    /**
     * With a parent, m_length becomes the whole shared buffer length rather than the parent's
     * bound; the record is cleared before any parsing fills it.
     */
    protected XMLReaderBase(XMLReaderBase parent, JCO.Record record) {
        m_parent = parent;
        m_record = record;

        if (m_parent == null) {
            m_buffer = new char[0];
            m_offset = 0;
            m_length = 0;
        } else {
            m_buffer = m_parent.m_buffer;
            m_offset = m_parent.m_offset;
            m_length = m_buffer.length;
        }

        m_record.clear();
    }

    /**
     * Parses an XML string.
     *
     * @param data
     *           xml string to parse
     */
    public void parse(String data) {
        // Above trace level 9 a copy is traced with a newline inserted every 80 positions; because
        // each insert shifts the text, each line after the first holds 79 original characters.
        if (JCO.getTraceLevel() > 9) {
            StringBuffer buffer = new StringBuffer(data);
            for (int i = 0; i < buffer.length(); i += 80) {
                buffer.insert(i, "\n");
            }
            JCO.fireTrace(10, "[JAV-LAYER] XMLReaderBase.parse():\n" + buffer.toString());
        }
        // The string's characters are copied into a fresh array because parsing rewrites the
        // buffer in place.
        char buf[] = new char[data.length()];
        data.getChars(0, buf.length, buf, 0);

        parse(buf, 0, buf.length);
    }

    /**
     * intializes the reader with a XML buffer
     *
     *@param buffer
     *           buffer holding a valid XML structure
     *@param offset
     *           start offset
     *@param length
     *           length
     */
    public void parse(char[] buffer, int offset, int length) {
        try {
            m_buffer = buffer;
            m_offset = offset;
            m_length = length;

            // After the prolog, the root tag is read with namespace detection; a self-closing root
            // such as <R/> reports TAG_END, so nothing is parsed.
            nextProlog();
            if (nextTag(true, true) != TAG_END) {
                // Children of the root go into m_record; the root's closing tag is consumed
                // afterwards.
                nextStatement(m_record, false);
                nextTag(false); // skip </element> tag
            }
        } catch (Throwable ex) {
            // Failures are traced with their stack trace at any trace level above 0, and runtime
            // exceptions and errors are rethrown unchanged.
            if (JCO.getTraceLevel() > 0) {
                StringWriter w = new StringWriter();
                ex.printStackTrace(new PrintWriter(w, true));
                JCO.fireTrace(1, "[JAV-LAYER] XMLReaderBase.parse() throws exception \n" + w.toString());
            }

            if (ex instanceof RuntimeException) {
                throw (RuntimeException) ex;
            } else if (ex instanceof Error) {
                throw (Error) ex;
            }
        }
    }

    /**
     * reads a xml sequence from a Reader
     *
     * @param is
     *           input stream reader
     */
    public void parse(Reader is) {
        // Reads in 10240-char chunks, growing the array by one chunk after each full read and
        // stopping at the first short read or end of stream; e.g. 25000 chars: reads of 10240,
        // 10240 and 4520 leave length 25000 in a 30720-char array.
        int offset = 0;
        int length = 0;
        int chunk_size;
        char ibuffer[] = null;
        try {
            ibuffer = new char[MAX_CHUNK_SIZE];
            while ((chunk_size = is.read(ibuffer, offset, MAX_CHUNK_SIZE)) > 0) {
                length += chunk_size;
                if (chunk_size < MAX_CHUNK_SIZE) {
                    break;
                }
                char old[] = ibuffer;
                offset = length;
                // The grown array always has a full chunk of room after offset, so the next read
                // into it fits.
                System.arraycopy(old, 0, ibuffer = new char[length + MAX_CHUNK_SIZE], 0, old.length);
            }
        } catch (Exception ex) {
            // Any read failure becomes a JCO.Exception with the parser error code 130.
            throw new JCO.Exception(130, "JCO_ERROR_XML_PARSER", ex.getMessage());
        }
        parse(ibuffer, 0, length);
    }

    private final static int MAX_CHUNK_SIZE = 10240; // 10KB

    // pseudo type marking an <item> row element of a table
    private final static int TYPE_ITEM = 133;

    // Skip all white spaces
    private final void skipWhitespaces() {
        // The sentinel 0 returned at the end is not whitespace, so the loop also stops there.
        char c = m_offset < m_length ? m_buffer[m_offset] : 0;
        while (Character.isWhitespace(c) && m_offset < m_length) {
            m_offset++;
            c = m_offset < m_length ? m_buffer[m_offset] : 0;
        }
    }

    // skip prolog sequence "<? .. ?>"
    private void nextProlog() {
        skipWhitespaces();
        int c1 = m_offset < m_length ? m_buffer[m_offset] : 0;
        int c2 = m_offset < m_length ? m_buffer[m_offset + 1] : 0;
        // Only a prolog starting at the first non-blank character is skipped; the loop consumes
        // through its first '>'.
        if (c1 == '<' && c2 == '?') {
            for (c1 = m_offset < m_length ? m_buffer[m_offset++] : 0; m_offset < m_length && c1 != '>'; c1 = m_offset < m_length ? m_buffer[m_offset++] : 0) {
                // skip characters
            }
        }
    }

    // read next structure, table or field (recursively processing of a normal
    // XML structure)
    // assume prolog is skipped
    private void nextStatement(JCO.Record record, boolean inRow) {
        skipWhitespaces();
        char c1 = m_offset < m_length ? m_buffer[m_offset] : 0;
        char c2 = m_offset < m_length ? m_buffer[m_offset + 1] : 0;

        // For a table row, the next child tag is peeked: if it is itself a row tag, the row is a
        // nested table and parsing continues in the rows of its first field.
        if (inRow && c1 == '<' && c2 != '/') { // start element which is not end
            // element
            int saveOffset = m_offset;
            nextTag(false); // peek the tag of the next field
            String item_tag;
            if (m_namespace_mode == NAMESPACE_URN_SOAP_UC_MODE) {
                // nextTag(false) leaves the tag in its escaped form, so the line type name is
                // escaped here before the comparison.
                item_tag = record.getLineTypeName() != null ? escape(record.getLineTypeName()) : ITEM_UPPER;
            } else {
                item_tag = ITEM_LOWER;
            }
            // The cursor is restored so nextElement reads the peeked tag again.
            m_offset = saveOffset;

            if (equals(m_buffer, m_tag_start, m_tag_end - m_tag_start + 1, item_tag)) {
                if (!(record instanceof JCO.Table)) {
                    throw new JCO.Exception(130, "JCO_ERROR_XML_PARSER", "XML represents a nested table in record " + record.getName() + ". Not fitting to real structure.");
                }
                record = record.getTable(0);
            }
        }

        // Children are processed while the next item is a start tag; an end tag "</" or non-tag
        // text stops the loop and is left for the caller.
        for (; c1 == '<' && c2 != '/'; c1 = m_offset < m_length ? m_buffer[m_offset] : 0, c2 = m_offset < m_length ? m_buffer[m_offset + 1] : 0) {
            nextElement(record); // process next child element
            skipWhitespaces();
        }
    }

    private int nextTag(boolean unescape) {
        return nextTag(unescape, false);
    }

    // get next tag information
    private int nextTag(boolean unescape, boolean check_namespace) {
        // Reads one tag starting at the next non-blank char. Any '/' in the tag marks TAG_END, so
        // a self-closing <F/> counts as an end tag. The first ':' restarts the name, so <ns:F>
        // yields F.
        int tag_type = TAG_START;
        boolean needs_unescaping = false;
        boolean has_namespace = false;
        skipWhitespaces();
        char c = (m_offset < m_length) ? m_buffer[m_offset] : 0;
        if (c != '<') {
            // The message shows up to 10 characters on each side of the cursor.
            throw new JCO.Exception(130, "JCO_ERROR_XML_PARSER", "Expecting a tag to begin with '<' instead of '" + c + "" + new String(m_buffer, Math.max(0, m_offset - 10), Math
                    .min(10, m_offset) + Math.min(m_length - m_offset, 10)) + "\"");
        }

        m_offset++;
        c = (m_offset < m_length) ? m_buffer[m_offset] : 0;
        if (c == '/') { // end tag
            tag_type = TAG_END;
            m_offset++;
        }
        m_tag_start = m_tag_end = m_offset;
        // The name ends at a space or '>'. m_tag_end advances once per name char, so after the
        // decrement below it is inclusive; e.g. for "<AB>" it ends on B.
        for (c = m_offset < m_length ? m_buffer[m_offset++] : 0; m_offset < m_length && c != ' ' && c != '>'; c = m_offset < m_length ? m_buffer[m_offset++] : 0) {
            if (c == '/') {
                tag_type = TAG_END;
            } else if (c == '_' && (m_offset < m_length ? m_buffer[m_offset] : 0) == '-') {
                m_tag_end++; // more room than necessary to ensure that
                // escaped tags are contained in xml at least
                // _-x
                needs_unescaping = true;
            } else if (c == ':' && !has_namespace) {
                m_tag_start = m_tag_end = m_offset;
                has_namespace = true;
            } else {
                m_tag_end++;
            }
        }

        // get information about default namespace
        m_tag_end--;
        if (check_namespace) {
            int start = m_offset;
            // Scans the rest of the tag up to '>', keeping the attribute text for the namespace
            // test; a tag with no text after its name leaves the mode unchanged.
            for (; m_offset < m_length && c != '>'; c = m_buffer[m_offset++]) {
                if (c == '/') {
                    tag_type = TAG_END;
                }
            }
            if ((m_offset - start) > 1) {
                String namespace = new String(m_buffer, start, m_offset - start - 1);
                if (namespace.indexOf(NAMESPACE_URN_SOAP_UC) >= 0) {
                    m_namespace_mode = NAMESPACE_URN_SOAP_UC_MODE;
                } else {
                    m_namespace_mode = NAMESPACE_URN_SAP_RFC_MODE;
                }
            }
        } else {
            for (; m_offset < m_length && c != '>'; c = m_buffer[m_offset++]) {
                if (c == '/') {
                    tag_type = TAG_END;
                }
            }
        }
        // Running out of buffer before '>' leaves c at a different char and fails here.
        if (c != '>') {
            throw new JCO.Exception(130, "JCO_ERROR_XML_PARSER", "Expecting a tag to end with '>' instead of '" + c + "" + new String(m_buffer, Math.max(0, m_offset - 10), Math
                    .min(10, m_offset) + Math.min(m_length - m_offset, 10)) + "\"");
        }
        // Decodes the name in place from m_tag_start: "_-" becomes '/', "_--" plus two hex digits
        // becomes the char with that code, and any other '_' stays. E.g. "A_-B" becomes "A/B" and
        // m_tag_end shrinks by one.
        if (unescape && needs_unescaping) {
            int i = m_tag_start;
            int j = m_tag_start;
            while (i <= m_tag_end) {
                if (m_buffer[i] == '_') {
                    if (m_buffer[++i] == '-') {
                        if (m_buffer[++i] == '-') { // hex ASCII encoding
                            ++i; // is '-'
                            try {
                                m_buffer[j++] = (char) Integer.parseInt(new String(m_buffer, i, 2), 16);
                            } catch (NumberFormatException ex) {
                                throw new JCO.Exception(130, "JCO_ERROR_XML_PARSER", "Illegal escape sequence _--" + new String(m_buffer, i, 2) + " encountered");
                            }
                            i += 2;
                        } else { // from _- to /
                            m_buffer[j++] = '/';
                        }
                    } else {
                        m_buffer[j++] = '_';
                    }
                } else {
                    m_buffer[j++] = m_buffer[i++];
                }
            }
            m_tag_end = j - 1;
        }
        // The tag type is kept in m_tag_typ as well as returned.
        m_tag_typ = tag_type;
        return tag_type;
    }

    // assume that one tag was peeked() to extract, if struct or table given
    // (this is a typical rfc-xml rule)
    /**
     *
     *@param record
     *           record to store the next element in
     */
    public void nextElement(JCO.Record record) {
        // A self-closing element such as <F/> is fully consumed here, and nothing is stored for
        // it.
        if (nextTag(true) == TAG_END) {
            return;
        }
        // A start tag at the very end of the buffer means the content and closing tag are absent.
        if (m_offset >= m_length) {
            throw new JCO.Exception(130, "JCO_ERROR_XML_PARSER", "Unexpecting end of buffer after <" + new String(m_buffer, m_tag_start, m_tag_end - m_tag_start + 1) + ">");
        }

        String item_tag;
        if (m_namespace_mode == NAMESPACE_URN_SOAP_UC_MODE) {
            // Unlike in nextStatement, the tag here was unescaped, so the line type name is
            // compared as it is.
            item_tag = ((record.getLineTypeName() != null) ? record.getLineTypeName() : ITEM_UPPER);
        } else {
            item_tag = ITEM_LOWER;
        }

        int index = -1;
        int type = -1;

        // A row tag gets the pseudo type; any other name is looked up as a field, and any
        // exception from the lookup leaves index at -1 so the element is skipped.
        if (equals(m_buffer, m_tag_start, m_tag_end - m_tag_start + 1, item_tag)) {
            type = TYPE_ITEM;
        } else {
            try {
                index = record.indexOf(new String(m_buffer, m_tag_start, m_tag_end - m_tag_start + 1));
                type = record.getType(index);
            } catch (Exception ex) { // tag not found => ignore tag
                index = -1;
            }
        }
        // A row tag appends a row only inside a table; elsewhere index stays -1 and the element
        // falls through to the skipping branch.
        if (type == TYPE_ITEM && record instanceof JCO.Table) { // append
                                                                 // row to
                                                                 // table
            JCO.Table t = (JCO.Table) record;
            t.appendRow();
            // A table whose only field is unnamed and simple, with text rather than a tag as row
            // content (e.g. <item>abc</item>), takes that text as field 0.
            if (t.getNumFields() == 1 && t.getName(0).length() == 0 && !t.isTable(0) && !t.isStructure(0) && m_buffer[m_offset] != '<') {
                nextValue(record, 0, true);
            } else {
                nextStatement(record, true);
            }
        } else if (index >= 0) {
            if (type == JCO.TYPE_STRUCTURE || type == JCO.TYPE_TABLE) {
                // A structure or table field descends into its own record; a table's <item>
                // children then append rows via nextElement.
                record = (JCO.Record) record.getValue(index);
                nextStatement(record, false);
            } else {
                nextValue(record, index, true); // next simple value
            }
        } else {
            // An unmatched element's text is still scanned so the cursor reaches its closing tag.
            nextValue(record, index, false); // ignore field
        }
        // The tag read here is taken as this element's closing tag, leaving the cursor after its
        // '>'.
        nextTag(false); // skip </element> tag
    }

    private void unescapeValue() {
        int i = m_offset;
        int start = m_offset;
        char c = m_buffer[i++];
        if (c != '&' || i >= m_length) {
            return;
        }
        c = m_buffer[i++];
        if (c != '#' || i >= m_length) {
            return;
        }
        int value = 0;
        for (c = m_buffer[i++]; i < m_length && c >= '0' && c <= '9'; c = m_buffer[i++]) {
            value = (value * 10) + (c - '0');
        }
        if (c != ';') {
            // no ';' at end, so probably no char entity
            return;
        }

        // we got the char, so replace '&' by the unescaped char
        m_offset = i;
        m_buffer[start++] = (char) value;
        System.arraycopy(m_buffer, m_offset, m_buffer, start, m_length - m_offset);
        m_length -= m_offset - start;
        m_offset = start - 1;
    }

    // get string value into JCO.Field
    /**
     *
     *@param record
     *           record to store the value in
     *@param index
     *           index of field to store the value in
     *@param store
     *           true if value is to store (false if it is to ignore)
     */
    private void nextValue(JCO.Record record, int index, boolean store) {
        // An empty element such as <F></F> returns at once with the cursor on "</", and store is
        // not called.
        char c1 = m_offset < m_length ? m_buffer[m_offset] : 0;
        char c2 = (m_offset + 1) < m_length ? m_buffer[m_offset + 1] : 0;
        if (c1 == '<' && c2 == '/') {
            return; // empty string (optimization)
        }

        // Decoded chars are written back from value_start; an entity always takes more chars than
        // it yields, so value_end never passes m_offset.
        int value_start = m_offset;
        int value_end = m_offset;
        while (m_offset < m_length && (c1 = m_buffer[m_offset++]) != '<') {
            if (c1 == '&' && m_offset < m_length) {
                // "&#NNN;" yields the char whose decimal code is NNN; without the closing ';' the
                // cursor returns to '#', and the '&' and following digits stay as plain text.
                if (m_buffer[m_offset] == '#') { // check for char entity
                    int start = m_offset;
                    int value = 0;
                    m_offset++;
                    while (m_offset < m_length && (c2 = m_buffer[m_offset++]) >= '0' && c2 <= '9') {
                        value = (value * 10) + (c2 - '0');
                    }
                    if (c2 == ';') {
                        c1 = (char) value;
                    } else {
                        m_offset = start;
                    }
                } else {
                    // Named entities are matched through the static state tables. A match advances
                    // both the text and the state, a mismatch jumps to the alternative state, and
                    // state 0 ends the search. The entity is replaced only if ';' follows and the
                    // state has a nonzero value.
                    if (m_buffer[m_offset] < 127) {
                        int idx = m_offset;
                        int i = lookupFirstChar[m_buffer[idx]];
                        while (idx < m_length && m_buffer[idx] != ';' && m_buffer[idx] != '<' && i != 0) {
                            if (entitySearchChars[i] == m_buffer[idx]) {
                                ++idx;
                                ++i;
                            } else {
                                i = entitySearchIdxs[i];
                            }
                        }
                        char value;
                        if (idx <= m_length && m_buffer[idx] == ';' && (value = entityValues[i]) != 0) {
                            c1 = value;
                            m_offset = ++idx;
                        }
                    }
                }
            }
            m_buffer[value_end++] = c1;
        }
        // The loop consumed the '<' of the closing tag; stepping back lets nextTag see it.
        m_offset--; // pointed to '<' before

        if (store) {
            // The decoded value occupies value_start to value_end; chars after it up to the '<'
            // are leftovers that store never sees.
            store(record, m_buffer, value_start, value_end - value_start, index);
        }
    }

    /**
     *
     *@param record
     * record to store the value ie
     *@param buffer
     * buffer holding the value
     *@param offset
     * offset in buffer
     *@param length
     * length of value
     *@param index
     * index of field to store it in
     */
    protected abstract void store(JCO.Record record, char[] buffer, int offset, int length, int index);

    // returns true if the array section is equal to string
    private boolean equals(char array1[], int start, int length, String string) {
        // The comparison is exact and case-sensitive, so "ITEM" and "item" differ, which is why
        // the namespace mode picks one of them.
        int slength = string.length();
        if (slength != length) {
            return false;
        }

        for (int i = 0; i < length; i++) {
            if (array1[start + i] != string.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    // escapes a string (replaces all forbidden characters by the sap escape
    // mechnism)
    private String escape(String tag) {
        // Produces the escaped tag form that nextTag decodes, for comparison with raw tags.
        // Letters and '_' are kept, as are digits and '.' after the first position. '/' becomes
        // "_-", and anything else becomes "_--" plus two hex digits; e.g. "9X" becomes "_--39X".
        int ioffset = 0;
        int length = tag.length();

        if (length * 5 > tagBuffer.length) {
            tagBuffer = new char[length * 5];
        }
        for (int i = 0; i < length; i++) { // fill tagBuffer, escaping all
                                            // characters not allowed in a tag
            char c = tag.charAt(i);
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || c == '_' || (i > 0 && ((c >= '0' && c <= '9') || c == '.'))) {
                tagBuffer[ioffset++] = c;
            } else {
                if (c == '/') {
                    tagBuffer[ioffset++] = '_';
                    tagBuffer[ioffset++] = '-';
                } else {
                    tagBuffer[ioffset++] = '_';
                    tagBuffer[ioffset++] = '-';
                    tagBuffer[ioffset++] = '-';
                    // Only the low 8 bits of the char are written.
                    tagBuffer[ioffset++] = hex[(c >> 4) & 0x0F];
                    tagBuffer[ioffset++] = hex[(c >> 0) & 0x0F];
                }
            }
        }
        return new String(tagBuffer, 0, ioffset);
    }

    /**
     * Tables read by nextValue: lookupFirstChar gives a start state for the char after '&',
     * entitySearchChars the expected char per state, entitySearchIdxs the state to try on a
     * mismatch, and entityValues the decoded char, with 0 meaning no entity ends there.
     */
    private static char[] entitySearchChars = {};
    private static int[] entitySearchIdxs = {};
    private static char[] entityValues = {};
    private static int[] lookupFirstChar = {};
}
