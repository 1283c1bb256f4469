/*
 * Interns QName objects per namespace and local name, so repeated lookups of one pair return one
 * shared instance. Reads go through the unsynchronized get first and fall back to the synchronized
 * get0 only on a miss; get0 rechecks before it creates and stores the QName.
 */
package com.sap.engine.services.webservices.jaxrpc.util;

import java.util.Hashtable;

import javax.xml.namespace.QName;

public class StaticQNameCache {
  private static Hashtable<String, Hashtable<String, QName>> namespaces;  
  
  static {
    namespaces = new Hashtable<String, Hashtable<String, QName>>();
  }
      
  public StaticQNameCache() {    
  }
  
  /**
   * A null namespace is treated as the empty string, so get(null, n) and get("", n) share an
   * entry.
   */
  public static QName get (String namespace, String name) {
    if (namespace == null) {
      namespace = "";
    }
    
    Hashtable<String, QName> q = namespaces.get(namespace);
    
    if (q != null) {
      QName qn = q.get(name);
      
      if (qn != null) {
        return qn;
      }
    }
    
    return get0(namespace, name);
  }
  
  /**
   * Both map levels are rechecked under the class lock, so two threads that miss at once still end
   * up storing one QName for the pair.
   */
  private synchronized static QName get0 (String namespace, String name) {
    
    Hashtable<String, QName> q = namespaces.get(namespace);
    
    if (q == null) {
      q = new Hashtable<String, QName>();
      namespaces.put(namespace, q);
      QName qn = new QName(namespace, name);
      q.put(name, qn);
      return qn;
    }
    
    QName qn = q.get(name);
    
    if (qn == null) {
      qn = new QName(namespace, name);
      q.put(name, qn);
    }
    
    return qn;    
  }
  
  /**
   * Looks up one pair three times: the first call creates the entry, and the next two return the
   * cached instance.
   */
  public static void main(String[] args) {
    get ("sample-ns", "sample");
    get ("sample-ns", "sample");
    get ("sample-ns", "sample");

  }

}
