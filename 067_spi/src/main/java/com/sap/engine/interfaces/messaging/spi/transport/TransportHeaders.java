/*
 * Holds header name/value pairs under lower-cased names, so lookups ignore case, and converts them
 * to and from text with one key=value entry per line. Non-String values are written with their
 * class name in brackets after the key, and parsing rebuilds them through that class's
 * single-String constructor. Parsing returns HTTPHeaders, JMSHeaders or this base class depending
 * on the transport type. setHeader removes a key when given null and strips line breaks from
 * String values, which keeps each entry on one line of the text form.
 */
package com.sap.engine.interfaces.messaging.spi.transport;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

public class TransportHeaders implements Serializable {
    private static final long serialVersionUID = 42L;

    /**
     * Every key is lower-cased with Locale.ENGLISH before it is stored here, because all writes go
     * through setHeader.
     */
    private HashMap<String, Object> headers = new HashMap<String, Object>();

    public TransportHeaders() {
    }

    /**
     * Each entry goes through setHeader, so keys must be Strings or a ClassCastException follows,
     * null values are dropped, and String values lose their line breaks.
     */
    public TransportHeaders(Map headers) {
        Iterator i = headers.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry e = (Map.Entry) i.next();
            // headers need to be stored lowercase, because the key shall be
            // handled case insensitive
            setHeader(((String)e.getKey()).toLowerCase(Locale.ENGLISH), e.getValue());
        }
    }

    /**
     * Parses a line such as 'retries[java.lang.Integer]=3' into an Integer built from "3", and a
     * line without brackets into a String value. A line without '=' raises an exception, and
     * reflection failures propagate to the caller.
     */
    public static TransportHeaders createTransportHeadersFromString(Transport transport, String headersString) throws Exception {
        HashMap<String, Object> headersMap = new HashMap<String, Object>();
        StringTokenizer st = new StringTokenizer(headersString, "\n");

        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            // Only the first '=' splits the line, so a value may contain further '=' characters.
            // StringTokenizer skips empty tokens, so blank lines never reach this check.
            int equals = token.indexOf('=');
            if (equals < 0) {
                Exception e = new Exception("Invalid token found: " + token);
                throw e;
            }

            String key = token.substring(0, equals);
            String value = token.substring(equals + 1);

            int classStart = key.indexOf('[');
            if (classStart >= 0) {
                // lastIndexOf lets the class name run to the final ']'. If ']' is missing or comes
                // before '[', the entry is dropped.
                int classEnd = key.lastIndexOf(']');
                if (classStart < classEnd) {
                    String className = key.substring(classStart + 1, classEnd);
                    Constructor cst = Class.forName(className).getConstructor(new Class[]{String.class});
                    headersMap.put(key.substring(0, classStart).toLowerCase(Locale.ENGLISH), cst.newInstance(new Object[]{value}));
                }
            } else {
                headersMap.put(key.toLowerCase(Locale.ENGLISH), value);
            }
        }

        TransportHeaders transportHeaders;
        // The headers map is built before a subclass is chosen, so each branch receives the same
        // parsed, lower-cased entries.
        if (transport.isTypeHTTP()) {
            transportHeaders = new HTTPHeaders(headersMap);
        } else if (transport.isTypeJMS()) {
            transportHeaders = new JMSHeaders(headersMap);
        } else {
            transportHeaders = new TransportHeaders(headersMap);
        }
        return transportHeaders;
    }

    /**
     * Entry order follows HashMap iteration. (char) 61 is '=' and (char) 10 is '\n', which matches
     * the format createTransportHeadersFromString reads.
     */
    public synchronized String getTransportHeadersAsString() {
        StringBuffer buf = new StringBuffer(1023);
        for (Iterator it = headers.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            Object value = entry.getValue();

            if (value.getClass() != String.class) {
                key = key + '[' + value.getClass().getName() + ']';
            }

            buf.append(key).append((char) 61).append(value.toString()).append((char) 10);
        }
        return buf.toString();
    }

    public synchronized Map toMap() {
        // HashMap.clone is shallow, so callers may change the returned map without affecting these
        // headers, but the value objects are shared.
        Map headersClone = (Map) headers.clone();
        return headersClone;
    }

    public synchronized Object getHeader(String key) {
        // A null key throws NullPointerException from toLowerCase.
        return headers.get(key.toLowerCase(Locale.ENGLISH));
    }

    public synchronized Object getHeaderIgnoreCase(String key) {
        return getHeader(key);
    }

    public synchronized void setHeader(String key, Object value) {
        key = key.toLowerCase(Locale.ENGLISH);
        if (value == null) {
            headers.remove(key);
        } else {
            if (value.getClass() == String.class) {
                String s = (String) value;
                int pos = s.lastIndexOf((char) 10);
                if (pos >= 0) {
                    // strip line breaks (and a preceding CR) from the value, scanning backwards
                    StringBuffer buf = new StringBuffer(s);
                    // Positions come from the original string s, and deletions run from the end
                    // toward the start, so smaller indices in buf stay valid. Example: for
                    // "a\r\nb\nc", the LF at 4 is deleted, then the LF at 2 and the CR at 1,
                    // giving "abc". A CR with no LF after it is kept.
                    do {
                        buf.deleteCharAt(pos);
                        if (pos > 0 && (s.charAt(pos - 1) == '\r')) {
                            buf.deleteCharAt(pos - 1);
                        }
                        pos = s.lastIndexOf((int) '\n', (int) pos - 1);
                    } while (pos >= 0);
                    value = buf.toString();
                }
            }
            // Non-String values are stored as given, without any line-break handling.
            headers.put(key, value);
        }
    }
}
