/*
 * Builds a class-not-found exception that carries a loader's context (loader and parent names,
 * references, resources, extra info and a negative-cache flag) and renders it as a multi-line
 * report. The constructor only stores these values. The first getLocalizedMessage call runs init
 * and caches the text, and toString prefixes that text with the standard exception class name.
 */
package com.sap.engine.frame.core.load;

/**
 * Messages for ClassNotFound exception during loading of class.
 *
 *
 */
public class SAPClassNotFoundException extends ClassNotFoundException {
  private String className        = null;
  private String loaderName       = null;
  private String parentName       = null;
  private String[] references     = null;
  private String[] resources      = null;
  private String additionalInfo   = null;
  private boolean inNegativeCache = false;

  public SAPClassNotFoundException(String className, String loaderName, String parentName,
       String[] references, String[] resources, String addInfo, boolean inNegativeCache) {
    // The plain class name becomes getMessage; the detailed report is only available through
    // getLocalizedMessage and toString.
    super(className);
    this.className     = className;
    this.loaderName    = loaderName;
    this.parentName    = parentName;
    this.references    = references;
    this.resources     = resources;
    this.additionalInfo = addInfo;
    this.inNegativeCache = inNegativeCache;
  }

  private void init() {
    // 228 is only an initial capacity, and the buffer grows as reference and resource lines are
    // appended.
    StringBuffer buff = new StringBuffer(228);

    buff.append(className);

    if(inNegativeCache)
      buff.append("\r\nFound in negative cache");

    buff.append("\r\n"+"------------------------- Loader Info -------------------------"+
           "\r\n"+"ClassLoader name: ["+loaderName+ "]");

    buff.append("\r\n"+" Parent loader name: ["+parentName+ "]");

    // A null array and an empty array both produce the "No references !" line, so callers may pass
    // either.
    if(references==null || references.length == 0) buff.append("\r\n"+" No references !");
    else {
      buff.append("\r\n"+" References:");
      for(int i=0; i<references.length; i++) {
        buff.append("\r\n"+"   "+references[i]);
      }
    }

    if(resources==null || resources.length == 0) buff.append("\r\n"+" No resources !");
    else {
      buff.append("\r\n"+" Resources:");
      for(int i=0; i<resources.length; i++) {
        buff.append("\r\n"+"   "+resources[i]);
      }
    }

    if(additionalInfo != null)
      buff.append("\r\n"+" "+additionalInfo);

    buff.append("\r\n"+"---------------------------------------------------------------");

    // Once this is set, getLocalizedMessage returns the cached string and init is not run again.
    localizedMessage = buff.toString();
  }

  private String localizedMessage;

  public String getLocalizedMessage() {
    if(localizedMessage == null)
      init();
    return localizedMessage;
  }

  /**
   * toString names ClassNotFoundException rather than this subclass, so output reads like the
   * standard exception with the full loader report as its message.
   */
  public String toString() {
    return ClassNotFoundException.class.getName() + ": " + getLocalizedMessage();
  }
  }
