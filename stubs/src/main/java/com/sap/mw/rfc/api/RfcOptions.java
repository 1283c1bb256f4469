/*
 * Stand-in for the RFC engine (com.sap.mw.rfc), the library that talks the RFC protocol to a
 * remote ABAP system; that host is not part of this build and not reachable here. This class: the
 * logon options of a client connection.
 */
package com.sap.mw.rfc.api;

import com.sap.mw.rfc.exceptions.RfcException;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

public class RfcOptions {
  private final TreeMap options = new TreeMap();

  public void setKind(char kind) { options.put("kind", String.valueOf(kind)); }
  public void setPcs(int pcs) { options.put("pcs", String.valueOf(pcs)); }
  public void setCommunication_cp(String cp) { options.put("codepage", cp); }
  public void setDestination(String destination) { options.put("destination", destination); }
  public void setAllocationType(byte type) { options.put("allocation", String.valueOf(type)); }

  public String get(String name) {
    return (String) options.get(name);
  }

  /** Takes the properties named prefix + option, e.g. jco.client.ashost as ashost. */
  public void setProperties(Properties params, String prefix) throws RfcException {
    for (Iterator i = params.entrySet().iterator(); i.hasNext();) {
      Map.Entry e = (Map.Entry) i.next();
      String key = String.valueOf(e.getKey());
      if (key.startsWith(prefix))
        options.put(key.substring(prefix.length()), String.valueOf(e.getValue()));
    }
  }

  /** The options without the password. */
  public String toString() {
    StringBuffer b = new StringBuffer();
    for (Iterator i = options.entrySet().iterator(); i.hasNext();) {
      Map.Entry e = (Map.Entry) i.next();
      if (!"passwd".equals(e.getKey()))
        b.append(b.length() == 0 ? "" : " ").append(e.getKey()).append('=').append(e.getValue());
    }
    return b.toString();
  }
}
