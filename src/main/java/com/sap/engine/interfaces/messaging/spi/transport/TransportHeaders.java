/*
 * Keeps transport headers in a map whose keys are lower-cased on every write and lookup, and
 * converts them to and from newline-separated key=value text. A non-string value is written with
 * its class name in brackets after the key. Parsing rebuilds it through that class's single-String
 * constructor, so a round trip needs toString output that constructor accepts.
 */
package com.sap.engine.interfaces.messaging.spi.transport;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

public class TransportHeaders
  implements Serializable, Cloneable
{
  private static final long serialVersionUID = 42L;
  private HashMap<String, Object> headers = new HashMap();
  
  public TransportHeaders() {}
  
  public synchronized Object clone()
  {
    try
    {
      TransportHeaders copy = (TransportHeaders)super.clone();
      // HashMap.clone is shallow, so the copy gets its own key set while the header values stay
      // shared.
      copy.headers = (HashMap<String, Object>)this.headers.clone();
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      throw new InternalError(e.toString());
    }
  }
  
  /**
   * Entries pass through setHeader, so null values are dropped and line breaks are removed from
   * strings; a key that is not a String throws ClassCastException.
   */
  public TransportHeaders(Map headers)
  {
    Iterator iterator = headers.entrySet().iterator();
    while (iterator.hasNext())
    {
      Map.Entry entry = (Map.Entry)iterator.next();
      setHeader(((String)entry.getKey()).toLowerCase(), entry.getValue());
    }
  }
  
  public static TransportHeaders createTransportHeadersFromString(Transport transport, String headersString)
    throws Exception
  {
    HashMap<String, Object> headersMap = new HashMap();
    // Lines are split on LF only, and StringTokenizer skips empty lines; a value keeps everything
    // after the first '=', so 'a=b=c' stores value 'b=c' under key 'a'.
    StringTokenizer st = new StringTokenizer(headersString, "\n");
    while (st.hasMoreTokens())
    {
      String token = st.nextToken();
      int equalsIndex = token.indexOf('=');
      if (equalsIndex < 0)
      {
        Exception e = new Exception("Invalid token found: " + token);
        throw e;
      }
      String key = token.substring(0, equalsIndex);
      String value = token.substring(equalsIndex + 1);
      
      // A key of the form "name[fully.qualified.Class]" builds the value via that class's String constructor
      int classStart = key.indexOf('[');
      if (classStart >= 0)
      {
        int classEnd = key.lastIndexOf(']');
        // A key with '[' but no later ']' adds no entry and raises no error.
        if (classStart < classEnd)
        {
          String className = key.substring(classStart + 1, classEnd);
          // For 'Port[java.lang.Integer]=8080' this calls new Integer("8080") and stores the
          // result under 'port'; any lookup or construction failure propagates to the caller.
          Constructor constructor = Class.forName(className).getConstructor(new Class[] { String.class });
          headersMap.put(key.substring(0, classStart).toLowerCase(), constructor.newInstance(new Object[] { value }));
        }
      }
      else
      {
        headersMap.put(key.toLowerCase(), value);
      }
    }
    TransportHeaders transportHeaders;
    // The map is wrapped in HTTPHeaders or JMSHeaders by transport type, otherwise in this class.
    if (transport.isTypeHTTP()) {
      transportHeaders = new HTTPHeaders(headersMap);
    } else if (transport.isTypeJMS()) {
      transportHeaders = new JMSHeaders(headersMap);
    } else {
      transportHeaders = new TransportHeaders(headersMap);
    }
    return transportHeaders;
  }
  
  public synchronized String getTransportHeadersAsString()
  {
    StringBuffer buf = new StringBuffer(1023);
    Iterator it = this.headers.entrySet().iterator();
    while (it.hasNext())
    {
      Map.Entry entry = (Map.Entry)it.next();
      String key = (String)entry.getKey();
      Object value = entry.getValue();
      // Values are never null here, because setHeader removes keys rather than storing null; lines
      // come out in HashMap order, which is unspecified.
      if (value.getClass() != String.class) {
        key = key + "[" + value.getClass().getName() + "]";
      }
      buf.append(key).append('=').append(value.toString()).append('\n');
    }
    return buf.toString();
  }
  
  public synchronized Map toMap()
  {
    return (Map)this.headers.clone();
  }
  
  public synchronized Object getHeader(String key)
  {
    return this.headers.get(key.toLowerCase());
  }
  
  public synchronized Object getHeaderIgnoreCase(String key)
  {
    return getHeader(key);
  }
  
  public synchronized void setHeader(String key, Object value)
  {
    key = key.toLowerCase();
    // Setting null deletes the header, so stored values are never null.
    if (value == null) {
      this.headers.remove(key);
    } else {
      // Strip line breaks (LF and CRLF) from string values, working backwards
      if (value.getClass() == String.class)
      {
        String s = (String)value;
        int pos = s.lastIndexOf('\n');
        if (pos >= 0)
        {
          StringBuffer buf = new StringBuffer(s);
          // Scanning backwards keeps each index found in s valid in buf, since all earlier
          // deletions were at higher indexes. For 'a\r\nb\nc' it deletes index 4, then index 2 and
          // the CR at 1, giving 'abc'; a CR not followed by LF stays.
          do
          {
            buf.deleteCharAt(pos);
            if ((pos > 0) && (s.charAt(pos - 1) == '\r')) {
              buf.deleteCharAt(pos - 1);
            }
            pos = s.lastIndexOf('\n', pos - 1);
          } while (pos >= 0);
          value = buf.toString();
        }
      }
      this.headers.put(key, value);
    }
  }
}
