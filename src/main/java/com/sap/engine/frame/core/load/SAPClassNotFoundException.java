package com.sap.engine.frame.core.load;

/**
 * The SAPClassNotFoundException extends ClassNotFoundException with details about the classloader
 * that failed to load the class.
 */

public class SAPClassNotFoundException extends ClassNotFoundException {
  static final long serialVersionUID = 1915840408895573580L;
  /**
   * The fully qualified name of the class which could not be loaded
   */
  private String className = null;
  /**
   * The name of the classloader
   */
  private String loaderName = null;
  /**
   * The name of the parent classloader
   */
  private String parentName = null;
  /**
   * The references info
   */
  private String[] references = null;
  /**
   * The resource names
   */
  private String[] resources = null;
  /**
   * Additional loader specific information
   */
  private String additionalInfo = null;
  /**
   * The the compound message contains loader related info
   */
  private String localizedMessage ;

  /**
   * Indicates whether this exception is dumped from
   * the negative cache of the loader
   */
  private boolean inNegativeCache = false;

  /**
   * The exception constructor.
   * 
   * @param className the class, which could not be loaded
   * @param loaderName the name of the classloader
   * @param parentName the name of the parent classloader
   * @param referencesInfo the references info of the classloader
   * @param resourceInfo the resource info of the classloader
   * @param additionalInfo additional classloader related information
   * @param inNegativeCache indicates that exception is dumped from negative cache
   */
  public SAPClassNotFoundException(String className, String loaderName, String parentName, String[] referencesInfo, String[] resourceInfo, String additionalInfo, boolean inNegativeCache) {
    // The message passed to the superclass is only the class name; the full loader report is built
    // lazily in getLocalizedMessage, so getMessage() stays short.
    super(className);
    this.className = className;
    this.loaderName = loaderName;
    this.parentName = parentName;
    this.references = referencesInfo;
    this.resources = resourceInfo;
    this.additionalInfo = additionalInfo;
    this.inNegativeCache = inNegativeCache;
  }

  /**
   * Builds the compound message containing the loader related info.
   */
  private void init() {
    // 228 is only an initial capacity; the buffer grows when references or resources make the
    // report longer.
    StringBuffer localizedMessageBuffer = new StringBuffer(228);
    localizedMessageBuffer.append(className);
    // Placed right after the class name so a cached failure is visible on the first line of the
    // report.
    if (inNegativeCache == true) {
      localizedMessageBuffer.append("\r\nFound in negative cache");
    }
    localizedMessageBuffer.append("\r\n------------------------- Loader Info -------------------------\r\n" +
                                  "ClassLoader name: [" + loaderName + "]");
    localizedMessageBuffer.append("\r\n Parent loader name: [" + parentName + "]");
    // A null array and an empty array are both reported as "No references !".
    if ( (references != null) && (references.length != 0)) {
      localizedMessageBuffer.append("\r\n References:");
      for (int i = 0; i < references.length; i++) {
        localizedMessageBuffer.append("\r\n   " + references[i]);
      }
    } else {
      localizedMessageBuffer.append("\r\n No references !");
    }
    // A null array and an empty array are both reported as "No resources !".
    if ( (resources != null) && (resources.length != 0)) {
      localizedMessageBuffer.append("\r\n Resources:");
      for (int i = 0; i < resources.length; i++) {
          localizedMessageBuffer.append("\r\n   " + resources[i]);
      }
    } else {
      localizedMessageBuffer.append("\r\n No resources !");
    }
    // A null additionalInfo adds no line at all, unlike null loader names, which print as
    // "[null]".
    if (additionalInfo != null)
      localizedMessageBuffer.append("\r\n " + additionalInfo);
    localizedMessageBuffer.append("\r\n---------------------------------------------------------------");
    localizedMessage = localizedMessageBuffer.toString();
  }

  /**
   * Returns the LocalizedMessage - compound message containing loader related info.
   * The message is built on first use.
   *
   * @return the loader related info
   */
  @Override
  public String getLocalizedMessage() {
    // The report is built on first call and cached; fields never change after construction, so the
    // cached text stays valid.
    if (localizedMessage == null) {
      init();
    }
    return localizedMessage;
  }

  /**
   * Gets the custom formating.
   * 
   * @return formated string containing the loader related info
   */
  @Override
  public String toString() {
    // Prints the standard ClassNotFoundException name rather than this subclass, so logs read like
    // the platform exception.
    return (ClassNotFoundException.class.getName() + ": " + getLocalizedMessage());
  }

}
