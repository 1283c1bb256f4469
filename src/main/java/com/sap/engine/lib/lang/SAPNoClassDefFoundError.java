package com.sap.engine.lib.lang;

/**
 * This class is package private. It extends NoClassDefFoundError with information about
 * the ClassLoader and adds string form of the ClassLoader to the message
 * @see com.sap.engine.lib.lang.SAPClassNotFoundException
 */
class SAPNoClassDefFoundError extends NoClassDefFoundError {

  private String className = null;
  /**
   * Transient like in SAPClassNotFoundException; a deserialized instance reports no loader
   * information.
   */
  private transient DynamicClassLoader dynClassLoader = null;
  /**
   * Kept so the message can start with the original error's own localized text.
   */
  private NoClassDefFoundError rootError = null;
  private String localizedMessage = null;

  /**
   * @param rootError - the root error
   * @param dynClassLoader - DynamicClassLoader instance with all information about the failing ClassLoader and its parent
   * @param className - the class that failed to load
   */
  public SAPNoClassDefFoundError(NoClassDefFoundError rootError, DynamicClassLoader dynClassLoader, String className) {
    // Dereferences rootError, so a null rootError fails here with a NullPointerException.
    super(rootError.getMessage());
    this.className = className;
    this.dynClassLoader = dynClassLoader;
    this.rootError = rootError;
  }

  /**
   * Lazy initialization of the message for the exception
   */
  private void init() {

    // Without a loader the root error's text is dropped and only the class name is reported.
    if(dynClassLoader == null) {
      localizedMessage = className + "\r\nNo ClassLoader information available";
      return;
    } // end if

    StringBuilder localizedMessageBuffer = new StringBuilder();
    localizedMessageBuffer.append(rootError.getLocalizedMessage());
    localizedMessageBuffer.append("\r\n------------------------- Loader Info -------------------------"); //$JL-HEADER$
    localizedMessageBuffer.append("\r\n" + dynClassLoader.toString());
    localizedMessageBuffer.append("\r\n---------------------------------------------------------------"); //$JL-HEADER$

    // The class name goes last here, while SAPClassNotFoundException puts it first.
    localizedMessageBuffer.append("\r\nError occurred while trying to load " + className);

    localizedMessage = localizedMessageBuffer.toString();

  } // end init()

  public String getLocalizedMessage() {

    if(localizedMessage == null) {
      init();
    } // end if

    return localizedMessage;
  } // end getLocalizedMessage();

  public String toString() {

    // Keep the format from Exception.java
    String s = getClass().getName();
    return s + ": " + getLocalizedMessage();
  } // end toString()

} // end SAPNoClassDefFoundError
