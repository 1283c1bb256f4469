/*
 * Wraps an existing NoClassDefFoundError in a subclass whose localized message adds a loader
 * report (loader and parent names, references, resources, extra info) and a localized line naming
 * the class. Unlike the class-not-found exception, this report is built eagerly in the
 * constructor, so getLocalizedMessage only returns the stored string.
 */
package com.sap.engine.frame.core.load;

/**
 * Messages for NoClassDefFound exception during loading of class.
 *
 *
 */
public class SAPNoClassDefFoundError extends NoClassDefFoundError {

    public SAPNoClassDefFoundError(NoClassDefFoundError error, String loaderName, String parentName,
      String[] references, String[] resources, String additionalInfo, String className) {
    // getMessage keeps the wrapped error's plain message, while the report appears only through
    // getLocalizedMessage and toString.
    super(error.getMessage());

    StringBuffer buff = new StringBuffer(228);

    buff.append(error.getLocalizedMessage());

    buff.append("\r\n"+"------------------------- Loader Info -------------------------"+
           "\r\n"+"ClassLoader name: ["+loaderName+ "]");

    buff.append("\r\n"+" Parent loader name: ["+parentName+ "]");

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

    // If localization of this id fails, formatString returns the id itself, so construction still
    // completes with a usable last line.
    buff.append("\r\n"+SAPLoadingIllegalArgumentException.formatString(SAPLoadingIllegalArgumentException.ERROR_LOADER$CLASS_NO_DEF_FOUND, new Object[]{className}));

    localizedMessage = buff.toString();
  }

  private String localizedMessage;

  public String getLocalizedMessage() {
    return localizedMessage;
  }

  public String toString() {
    // The standard error class name is used as the prefix, so this subclass prints like a plain
    // NoClassDefFoundError.
    return NoClassDefFoundError.class.getName() + ": " + getLocalizedMessage();
  }
  }
