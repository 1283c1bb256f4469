package com.sap.engine.lib.xsl.xslt;

import java.util.ArrayList;

/**
 * The namespace declarations in scope while a document is read: prefixes bound to URIs, the
 * innermost declaration of a prefix hiding the outer ones. The empty prefix is the default
 * namespace.
 */
public class NamespaceManager {

  public static final String XML_NAMESPACE = "http://www.w3.org/XML/1998/namespace";

  private ArrayList prefixes = new ArrayList();
  private ArrayList uris = new ArrayList();

  public NamespaceManager() {
  }

  /**
   * Binds a prefix to a URI until the scope it is declared in is left (see mark and release).
   */
  public void declare(String prefix, String uri) {
    prefixes.add(prefix);
    uris.add(uri);
  }

  /**
   * The URI a prefix is bound to: the empty string for the default namespace when none is
   * declared, null for an undeclared prefix.
   */
  public String getURI(String prefix) {
    for (int i = prefixes.size() - 1; i >= 0; i--) {
      if (prefixes.get(i).equals(prefix)) {
        return (String) uris.get(i);
      }
    }
    if (prefix.length() == 0) {
      return "";
    }
    return prefix.equals("xml") ? XML_NAMESPACE : null;
  }

  /**
   * Marks the start of a scope; release drops the declarations made since.
   */
  public int mark() {
    return prefixes.size();
  }

  public void release(int mark) {
    while (prefixes.size() > mark) {
      prefixes.remove(prefixes.size() - 1);
      uris.remove(uris.size() - 1);
    }
  }

}
