package com.sap.mw.jco.util;

import com.sap.mw.jco.JCO;

import java.io.CharConversionException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

/**
 * Writes an XML document either into an in-memory char buffer or, when a Writer is given, through
 * that buffer to the Writer. A writer built with a parent shares the parent's document buffer,
 * offset and length, so parent and child append to one document.
 */
public class XMLWriterBase {
  /**
   *  Namespace for SOAP functions in uc-style.
   */
  public final static String NAMESPACE_URN_SOAP_UC = "urn:sap-com:document:sap:soap:functions:uc-style";

  /**
   *  Namespace used for RFC functions.
   */
  public final static String NAMESPACE_URN_SAP_RFC = "urn:sap-com:document:sap:rfc:functions";

  /**
   * The XML escape mode ESCAPE_NONE where no
   * field names or strings are escaped.
   */
  public final static byte ESCAPE_NONE = 0;

  /**
   * The XML escape mode ESCAPE_DEFAULT. In field names letters and '_' are kept,
   * digits and '.' are kept except at the first position, '/' becomes "_-" and
   * every other character becomes "_--" followed by two hexadecimal digits.
   * In content, control characters, '&lt;', '&gt;' and '&amp;' are written as
   * numeric character references.
   */
  public final static byte ESCAPE_DEFAULT = 1;

  /**
   * The XML escape mode ESCAPE_IDOC46 is used
   * for IDOC fields where all field names are escaped according to rules defined
   * for IDOCs in 46B.
   */
  public final static byte ESCAPE_IDOC46 = 2;

  /**
   * The XML escape mode ESCAPE_IDOC610 is used
   * for IDOC fields where all field names are escaped according to rules defined
   * for IDOCs in 610.
   */
  public final static byte ESCAPE_IDOC610 = 3;

  /**
   * Initial size of the document and scratch buffers. Growth in ensureBufferCapacity is in
   * multiples of twice this value.
   */
  protected static final int DOCUMENT_BUFFER_SIZE = 1024;
  private static final char[] hex =
    { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
  private static final char[] LESSTHAN = { '&', '#', '6', '0', ';' };
  private static final char[] GREATERTHAN = { '&', '#', '6', '2', ';' };
  private static final char[] AMPERSAND = { '&', '#', '3', '8', ';' };
  private static final char[] CDATASTART =
    { '<', '!', '[', 'C', 'D', 'A', 'T', 'A', '[' };
  private static final char[] CDATAEND = { ']', ']', '>' };
  private static final char[] COMMENTSTART = { '<', '!', '-', '-', ' ' };
  private static final char[] COMMENTEND = { ' ', '-', '-', '>' };

  protected XMLWriterBase m_parent = null;
  private char[] m_xmldoc = null;
  private int m_offset = 0;
  private int m_length = 0;
  private char[] m_buffer = new char[0];
  private Writer m_out = null;
  private String m_encoding = "UTF-8";
  protected byte m_escape_mode = ESCAPE_DEFAULT;
  protected boolean m_trim_spaces = true;
  protected boolean m_with_end_of_line = false;
  /**
   * Template for a control character reference. Positions 2 and 3 are overwritten with two decimal
   * digits per character, so it is per instance and not shared.
   */
  protected char[] entity = { '&', '#', '0', '0', ';' };

  /**
   * Creates a writer that collects the XML document in memory.
   */
  public XMLWriterBase() {
    m_xmldoc = new char[DOCUMENT_BUFFER_SIZE];
  }

  public XMLWriterBase(OutputStream out, String encoding)
    throws UnsupportedEncodingException {
    this(null, out, encoding);
  }

  public XMLWriterBase(XMLWriterBase parent, OutputStream out, String encoding)
    throws UnsupportedEncodingException {
    this(
      parent,
      new OutputStreamWriter(out, encoding != null ? encoding : "UTF-8"));
    if (encoding != null)
      m_encoding = encoding;
  }

  /**
   * With a parent, every buffer, offset and setting is copied from the parent, so the child
   * continues exactly where the parent stopped. Without a parent, out may be null, and the
   * document then stays in memory.
   */
  public XMLWriterBase(XMLWriterBase parent, Writer out) {
    m_parent = parent;
    if (m_parent == null) {
      m_buffer = new char[DOCUMENT_BUFFER_SIZE];
      m_xmldoc = new char[DOCUMENT_BUFFER_SIZE];
      m_offset = 0;
      m_out = out;
    } else {
      m_buffer = m_parent.m_buffer;
      m_xmldoc = m_parent.m_xmldoc;
      m_offset = m_parent.m_offset;
      m_length = m_parent.m_length;
      m_out = m_parent.m_out;
      m_encoding = m_parent.m_encoding;
      m_escape_mode = m_parent.m_escape_mode;
      m_trim_spaces = m_parent.m_trim_spaces;
      m_with_end_of_line = m_parent.m_with_end_of_line;
    }
  }

  /**
   * Copies this writer's buffer reference, offset and length up the whole parent chain. Any step
   * that replaces m_xmldoc or changes the offset outside normal appends must call this, or a
   * parent would keep writing into a stale array at an old position.
   */
  private final void propagateToParent() {
    XMLWriterBase parent = m_parent;
    while (parent != null) {
      parent.m_xmldoc = m_xmldoc;
      parent.m_offset = m_offset;
      parent.m_length = m_length;
      parent = parent.m_parent;
    }
  }

  /**
   * Makes room for size more chars after m_offset. With an output Writer it first flushes, which
   * often frees enough room. Only if room is still short is the array replaced. The new length is
   * the needed total rounded up to the next block and doubled. For example, offset 900 plus size
   * 300 gives 1200, and (1200/1024 + 1) * 2 * 1024 = 4096. The check uses >=, so at least one char
   * always stays free.
   */
  protected final void ensureBufferCapacity(int size) throws IOException {
    if (m_offset + size >= m_xmldoc.length) {
      if (m_out != null && m_offset > 0)
        flush();
      if (m_offset + size >= m_xmldoc.length) {
        char[] old = m_xmldoc;
        size += m_offset;
        size = ((size / DOCUMENT_BUFFER_SIZE) + 1) * 2 * DOCUMENT_BUFFER_SIZE;
        m_xmldoc = new char[size];
        System.arraycopy(old, 0, m_xmldoc, 0, m_offset);
      }
      // Runs after a flush or a regrowth, so parents see the new array and offset.
      propagateToParent();
    }
  }

  /** Return the actual encoding */
  public final String getEncoding() {
    return m_encoding;
  }

  /** Get the actual escape mode */
  public final byte getEscapeMode() {
    return m_escape_mode;
  }

  /** Set the actual escape mode */
  public final void setEscapeMode(byte escape_mode) {
    m_escape_mode = escape_mode;
  }

  /** Get the actual trim mode for trailing spaces */
  public final boolean getTrimTrailingSpaces() {
    return m_trim_spaces;
  }

  /** Set the trim trailing spaces mode */
  public final void setTrimTrailingSpaces(boolean trim_spaces) {
    m_trim_spaces = trim_spaces;
  }

  /** Get the actual usage of the end of line (NL) at the end of each tag element */
  public final boolean getEndOfLineMode() {
    return m_with_end_of_line;
  }

  /** Set the usage of the end of line (NL) at the end of each tag element */
  public final void setEndOfLineMode(boolean with_end_of_line) {
    m_with_end_of_line = with_end_of_line;
  }

  /** Get the length of the created XMLDocument */
  public final int length() {
    // With an output Writer, the length includes chars already flushed (m_length) plus those still
    // buffered.
    return m_out == null ? m_offset : (m_length + m_offset);
  }

  /** Get the internal buffer */
  protected final char[] getBuffer() {
    // Returns null when streaming, because the buffer then holds only the unflushed tail.
    return m_out == null ? m_xmldoc : null;
  }

  /** Get the XML document items */
  public final char[] toCharArray() {
    // Streamed documents are not kept in memory, so an empty array is returned for them.
    if (m_out != null)
      return new char[0];
    char[] xmldoc = new char[m_offset];
    System.arraycopy(m_xmldoc, 0, xmldoc, 0, m_offset);
    return xmldoc;
  }

  /** Get the XML document */
  public final String toString() {
    return m_out == null ? new String(m_xmldoc, 0, m_offset) : "";
  }

  /**
   * Resets the internal XML document to its initial size and clears the
   * written length.
   */
  public void reset() {
    if (JCO.getTraceLevel() > 9)
      JCO.fireTrace(10, "[JAV-LAYER] XMLWriterBase.reset()");
    // Shrinks back to the initial size, dropping any grown array. Parents are updated so they do
    // not keep the old one.
    m_xmldoc = new char[DOCUMENT_BUFFER_SIZE];
    m_offset = 0;
    m_length = 0;
    propagateToParent();
  }

  /**
   * Writes the current collected XML document to the output stream and clears
   * the buffer to collect further document data. Note that the flush operation
   * does not reset any settings or initialize the document.
   */
  public void flush() throws IOException {
    // Does nothing for in-memory writers, so their content is never discarded by a flush.
    if (m_out != null && m_offset > 0) {
      m_out.write(m_xmldoc, 0, m_offset);
      m_out.flush();
      m_length += m_offset;
      m_offset = 0;
      propagateToParent();
    }
  }

  /**
   * Closes the XML document. The root instance does a final flush with the
   * underlying output stream; a sub document just hands its buffer back to
   * the parent writer instance.
   */
  public void close() throws IOException {
    // Only the root owns the output Writer. A child returns its scratch buffer, which escape or
    // content(String) may have enlarged, so the parent keeps the larger one.
    if (m_parent == null)
      flush();
    else
      m_parent.m_buffer = m_buffer;
    propagateToParent();
  }

  /**
   * Escape the internal field name to a usable XML tag name.
   * If the field name cannot be converted into a valid
   * XML element tag as described for the selected escape modes, then
   * an exception will be thrown
   *
   * @param tag the name of the SAP Java Connector field
   * @return the corresponding XML tag name
   * @exception CharConversionException Thrown if the field name
   *  cannot be converted into a valid XML element tag as described in
   *  the specified escape modes.
   */
  public String escape(String tag) throws CharConversionException {
    // Now escape the field name to a usable XML tag name

    if (m_escape_mode == ESCAPE_NONE)
      return tag;

    int ioffset = 0;
    int length = tag.length();
    // Each input char yields at most 5 output chars ("_--" plus two hex digits), so length * 5
    // always suffices.
    if (length * 5 > m_buffer.length)
      m_buffer = new char[length * 5]; // Lazy allocation of buffer...

    // IDOC46 never expands a char. A leading '/' becomes '_' and any later '/' becomes '-'. Digits
    // and '_' are rejected at the first position, and every other char throws.
    if (m_escape_mode == ESCAPE_IDOC46) {
      for (int i = 0; i < length; i++) {
        char c = tag.charAt(i);
        if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z'))
          ;
        else if (i > 0 && (c >= '0' && c <= '9' || c == '_'))
          ;
        else if (c == '/') {
          c = (i == 0) ? '_' : '-';
        } else
          throw new CharConversionException(
            "Field name '" + tag + "' cannot be converted to an XML compliant element tag");
        m_buffer[ioffset++] = c;
      }
    } else {
      // The default rule also applies to IDOC610 here. For example, "/A/B" becomes "_-A_-B", and a
      // leading '1' becomes "_--31".
      for (int i = 0; i < length; i++) {
        char c = tag.charAt(i);
        if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || c == '_')
          m_buffer[ioffset++] = c;
        else if (i > 0 && (c >= '0' && c <= '9' || c == '.'))
          m_buffer[ioffset++] = c;
        else if (c == '/') {
          m_buffer[ioffset++] = '_';
          m_buffer[ioffset++] = '-';
        } else {
          m_buffer[ioffset++] = '_'; // Here we got a NON valid XML character
          m_buffer[ioffset++] = '-'; // so do the required escape conversion...
          m_buffer[ioffset++] = '-';
          // Only the low 8 bits of the char are encoded. A char above 0xFF therefore loses its
          // high byte.
          m_buffer[ioffset++] = hex[(c >> 4) & 0xF];
          m_buffer[ioffset++] = hex[(c >> 0) & 0xF];
        }
      }
    }
    return new String(m_buffer, 0, ioffset);
  }

  public final XMLWriterBase content(byte[] value) throws IOException {
    if (value == null)
      return this;
    return content(value, 0, value.length);
  }

  public final XMLWriterBase content(byte[] value, int offset, int length)
    throws IOException {
    if (value == null)
      return this;
    // Binary content is written as Base64 text, so it needs no XML escaping. The buffer capacity
    // is taken from the encoded length.
    char[] svalue = Codecs.Base64.encode(value, offset, length);
    length = svalue.length;
    ensureBufferCapacity(length);
    System.arraycopy(svalue, 0, m_xmldoc, m_offset, length);
    m_offset += length;
    return this;
  }

  /**
   * Appends text escaped according to the escape mode. A null array or a length that reaches zero
   * after trimming writes nothing.
   */
  public final XMLWriterBase content(char[] value, int offset, int length)
    throws IOException {
    if (value == null)
      return this;
    // Only trailing blanks (' ') are trimmed. Tabs and newlines are kept.
    if (m_trim_spaces && length > 0) {
      while (length > 0 && value[offset + length - 1] == ' ')
        length--;
    }
    if (length <= 0)
      return this;

    int required_length = length;
    if (m_escape_mode == ESCAPE_NONE) {
      ensureBufferCapacity(required_length);
      System.arraycopy(value, offset, m_xmldoc, m_offset, length);
      m_offset += length;
    } else if (m_escape_mode != ESCAPE_DEFAULT && m_escape_mode != ESCAPE_IDOC610) {
      boolean must_escape = false;
      int end = offset + length;
      required_length = length;
      for (int i = offset; i < end && !must_escape; i++) {
        char c = value[i];
        if (c == '<' || c == '>' || c == '&')
          must_escape = true;
      }

      if (must_escape) {
        // end stops two chars early so value[i + 2] stays in range. Each "]]>" inside the text
        // would close the CDATA early, so its '>' is written as a character reference. That costs
        // 5 extra chars each, which is counted here.
        end = (offset + length) - 2;
        for (int i = offset; i < end; i++) {
          if (value[i] == ']' && value[i + 1] == ']' && value[i + 2] == '>')
            required_length += GREATERTHAN.length;
        }

        ensureBufferCapacity(
          required_length + CDATASTART.length + CDATAEND.length);
        System.arraycopy(
          CDATASTART,
          0,
          m_xmldoc,
          m_offset,
          CDATASTART.length);
        m_offset += CDATASTART.length;
        if (required_length > length) {
          int i = offset;
          // After a match, i can move past end. The loop below then copies only whatever remains
          // of the last two chars.
          for (; i < end;) {
            char c = value[i];
            if (c == ']' && value[i + 1] == ']' && value[i + 2] == '>') {
              m_xmldoc[m_offset++] = ']';
              m_xmldoc[m_offset++] = ']';
              System.arraycopy(
                GREATERTHAN,
                0,
                m_xmldoc,
                m_offset,
                GREATERTHAN.length);
              m_offset += GREATERTHAN.length;
              i += 3;
            } else
              m_xmldoc[m_offset++] = value[i++];
          }
          // copy the trailing characters not consumed by a "]]>" match
          for (; i < end + 2; i++)
            m_xmldoc[m_offset++] = value[i];
        } else {
          System.arraycopy(value, offset, m_xmldoc, m_offset, length);
          m_offset += length;
        }
        System.arraycopy(CDATAEND, 0, m_xmldoc, m_offset, CDATAEND.length);
        m_offset += CDATAEND.length;
      } else {
        ensureBufferCapacity(required_length);
        System.arraycopy(value, offset, m_xmldoc, m_offset, length);
        m_offset += length;
      }
    } else {
      // Default and IDOC610 text. Each '<', '>' or '&' becomes a 5-char reference, as does each
      // control char except tab, CR and LF. That adds 4 per char to the required length, and both
      // passes must agree on this set.
      int end = offset + length;
      required_length = length;
      for (int i = offset; i < end; i++) {
        char c = value[i];
        if (c < 32) {
          switch (c) {
            case '\n' :
            case '\r' :
            case '\t' :
              break;
            default : // Other heading control chars (0x00 - 0x1F)
              required_length += 4; // will be mapped later to '&#xx;'
            }
        } else {
          switch (c) {
            case '<' :
            case '>' :
            case '&' :
              required_length += 4; // will be mapped later to '&#38; or '&#60; or '&#62;'
          }
        }
      }

      ensureBufferCapacity(required_length);
      // Without any char to replace, the text is copied in one block.
      if (required_length > length) {
        end = offset + length;
        for (int i = offset; i < end; i++) {
          char c = value[i];
          switch (c) {
            case '\n' :
              m_xmldoc[m_offset++] = '\n';
              break;
            case '\r' :
              m_xmldoc[m_offset++] = '\r';
              break;
            case '\t' :
              m_xmldoc[m_offset++] = '\t';
              break;
            case '<' :
              System.arraycopy(
                LESSTHAN,
                0,
                m_xmldoc,
                m_offset,
                LESSTHAN.length);
              m_offset += LESSTHAN.length;
              break;
            case '>' :
              System.arraycopy(
                GREATERTHAN,
                0,
                m_xmldoc,
                m_offset,
                GREATERTHAN.length);
              m_offset += GREATERTHAN.length;
              break;
            case '&' :
              System.arraycopy(
                AMPERSAND,
                0,
                m_xmldoc,
                m_offset,
                AMPERSAND.length);
              m_offset += AMPERSAND.length;
              break;
            case 0 : // Other heading control chars (0x00 - 0x1F)
            case 1 :
            case 2 :
            case 3 :
            case 4 :
            case 5 :
            case 6 :
            case 7 :
            case 8 :
            case 11 :
            case 12 :
            case 14 :
            case 15 :
            case 16 :
            case 17 :
            case 18 :
            case 19 :
            case 20 :
            case 21 :
            case 22 :
            case 23 :
            case 24 :
            case 25 :
            case 26 :
            case 27 :
            case 28 :
            case 29 :
            case 30 :
            case 31 :
              // Writes the decimal value. The hex table serves only as a digit table here, since c
              // / 10 is at most 3. For example, char 27 gives "&#27;".
              entity[2] = hex[c / 10];
              entity[3] = hex[c % 10];
              System.arraycopy(entity, 0, m_xmldoc, m_offset, entity.length);
              m_offset += entity.length;
              break;
            default :
              m_xmldoc[m_offset++] = c;
              break;
          }
        }
      } else {
        System.arraycopy(value, offset, m_xmldoc, m_offset, length);
        m_offset += length;
      }
    }
    return this;
  }

  /**
   * Copies the String into the shared scratch buffer, growing it if needed. The buffer contents
   * are valid only until the next escape or content call.
   */
  public final XMLWriterBase content(String value) throws IOException {
    if (value == null)
      return this;
    int length = value.length();
    if (length > m_buffer.length)
      m_buffer = new char[length];
    value.getChars(0, length, m_buffer, 0);
    return content(m_buffer, 0, length);
  }

  public final XMLWriterBase stag(String name) throws IOException {
    return name == null ? this : stag(name, null, m_with_end_of_line);
  }

  public final XMLWriterBase stag(String name, String[] attributes)
    throws IOException {
    return name == null ? this : stag(name, attributes, m_with_end_of_line);
  }

  /**
   * Attribute strings are written as given, each preceded by one blank. They must already be
   * formatted and escaped, for example name="value". A null or empty name writes nothing.
   */
  protected final XMLWriterBase stag(
    String name,
    String[] attributes,
    boolean eol)
    throws IOException {
    int length;
    if (name == null || (length = name.length()) == 0)
      return this;

    int required_length = length + 2; // '<' Tag + '>' + ? '\n'
    if (eol)
      required_length++; // '\n'

    if (attributes == null || attributes.length == 0) {
      ensureBufferCapacity(required_length);
      m_xmldoc[m_offset++] = '<';
      name.getChars(0, length, m_xmldoc, m_offset);
      m_offset += length;
      m_xmldoc[m_offset++] = '>';
    } else {
      for (int i = 0; i < attributes.length; i++)
        required_length += attributes[i].length() + 1;

      ensureBufferCapacity(required_length);
      m_xmldoc[m_offset++] = '<';
      name.getChars(0, length, m_xmldoc, m_offset);
      m_offset += length;
      for (int i = 0; i < attributes.length; i++) {
        length = attributes[i].length();
        m_xmldoc[m_offset++] = ' ';
        attributes[i].getChars(0, length, m_xmldoc, m_offset);
        m_offset += length;
      }
      m_xmldoc[m_offset++] = '>';
    }
    if (eol) {
      m_xmldoc[m_offset++] = '\n';
    }
    return this;
  }

  public final XMLWriterBase etag(String name) throws IOException {
    int length;
    if (name == null || (length = name.length()) == 0)
      return this;
    int required_length = length + 3; // '<' + '/' + Tag + '>'
    if (m_with_end_of_line)
      required_length++; // '\n'
    ensureBufferCapacity(required_length);
    m_xmldoc[m_offset++] = '<';
    m_xmldoc[m_offset++] = '/';
    name.getChars(0, length, m_xmldoc, m_offset);
    m_offset += length;
    m_xmldoc[m_offset++] = '>';
    if (m_with_end_of_line)
      m_xmldoc[m_offset++] = '\n';
    return this;
  }

  public final XMLWriterBase empty(String name) throws IOException {
    return empty(name, null);
  }

  public final XMLWriterBase empty(String name, String[] attributes)
    throws IOException {
    int length;
    if (name == null || (length = name.length()) == 0)
      return this;

    // The count covers '<', the name, '/' and '>'. Attributes add their length plus one blank
    // each, as in stag.
    int required_length = length + 3; // '<' + Tag + '/' + '>'
    if (m_with_end_of_line)
      required_length++; // '\n'

    if (attributes == null || attributes.length == 0) {
      ensureBufferCapacity(required_length);
      m_xmldoc[m_offset++] = '<';
      name.getChars(0, length, m_xmldoc, m_offset);
      m_offset += length;
      m_xmldoc[m_offset++] = '/';
      m_xmldoc[m_offset++] = '>';
    } else {
      for (int i = 0; i < attributes.length; i++)
        required_length += attributes[i].length() + 1;

      ensureBufferCapacity(required_length);
      m_xmldoc[m_offset++] = '<';
      name.getChars(0, length, m_xmldoc, m_offset);
      m_offset += length;
      for (int i = 0; i < attributes.length; i++) {
        length = attributes[i].length();
        m_xmldoc[m_offset++] = ' ';
        attributes[i].getChars(0, length, m_xmldoc, m_offset);
        m_offset += length;
      }
      m_xmldoc[m_offset++] = '/';
      m_xmldoc[m_offset++] = '>';
    }
    if (m_with_end_of_line)
      m_xmldoc[m_offset++] = '\n';
    return this;
  }

  public final XMLWriterBase prolog() throws IOException {
    // Declares the encoding the OutputStreamWriter uses, or UTF-8 for in-memory writers.
    final String prolog = "<?xml version=\"1.0\" encoding=\"" + m_encoding + "\"?>";
    final int length = prolog.length();
    ensureBufferCapacity(length + (m_with_end_of_line ? 1 : 0));
    prolog.getChars(0, length, m_xmldoc, m_offset);
    m_offset += length;
    if (m_with_end_of_line)
      m_xmldoc[m_offset++] = '\n';
    return this;
  }

  /**
   * The comment text is written unchanged. A null comment throws NullPointerException, and text
   * containing "--" yields a malformed comment.
   */
  public final XMLWriterBase comment(String comment) throws IOException {
    final int length = comment.length();
    ensureBufferCapacity(
      length
        + COMMENTSTART.length
        + COMMENTEND.length
        + (m_with_end_of_line ? 1 : 0));
    System.arraycopy(
      COMMENTSTART,
      0,
      m_xmldoc,
      m_offset,
      COMMENTSTART.length);
    m_offset += COMMENTSTART.length;
    comment.getChars(0, length, m_xmldoc, m_offset);
    m_offset += length;
    System.arraycopy(COMMENTEND, 0, m_xmldoc, m_offset, COMMENTEND.length);
    m_offset += COMMENTEND.length;
    if (m_with_end_of_line)
      m_xmldoc[m_offset++] = '\n';
    return this;
  }

  /**
   * The start tag never gets a newline, so the value directly follows it. Only the end tag honours
   * the end-of-line mode.
   */
  public XMLWriterBase element(String name, String value) throws IOException {
    stag(name, null, false);
    content(value);
    return etag(name);
  }

  public XMLWriterBase element(String name, String[] attributes, String value)
    throws IOException {
    stag(name, attributes, false);
    content(value);
    return etag(name);
  }

  public XMLWriterBase element(String name, byte[] value) throws IOException {
    return element(name, null, value);
  }

  public XMLWriterBase element(String name, String[] attributes, byte[] value)
    throws IOException {
    stag(name, attributes, false);
    if (value != null)
      content(value, 0, value.length);
    return etag(name);
  }
}
