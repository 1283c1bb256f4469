package com.sap.engine.lib.lang;

/**
 * This class is package private. It extends ClassNotFoundException with information about
 * the ClassLoader and adds string form of the ClassLoader to the message
 * @see com.sap.engine.lib.lang.SAPNoClassDefFoundError
 */
class SAPClassNotFoundException extends ClassNotFoundException {

  /**
   * Holds the constructor message, which callers pass as the class name; it heads the built
   * message.
   */
  private String className = null;
  /**
   * Transient, so after deserialization it is null and the message falls back to the no-loader
   * text.
   */
  private transient DynamicClassLoader dynClassLoader = null;
  /**
   * Built once on first request and cached; stays null until getLocalizedMessage is called.
   */
  private String localizedMessage = null;

  /**
   * @param msg - exception message
   * @param dynClassLoader - DynamicClassLoader instance with all information about the failing ClassLoader and its parent
   */
  public SAPClassNotFoundException(String msg, DynamicClassLoader dynClassLoader) {
    super(msg);
    this.className = msg;
    this.dynClassLoader = dynClassLoader;
  }

  /**
   * @param msg - exception message
   * @param dynClassLoader - DynamicClassLoader instance with all information about the failing ClassLoader and its parent
   * @param cause - the root cause
   */
  public SAPClassNotFoundException(String msg, DynamicClassLoader dynClassLoader, Throwable cause) {
    super(msg, cause);
    this.className = msg;
    this.dynClassLoader = dynClassLoader;
  }

  /**
   * Lazy initialization of the message for the exception
   */
  private void init() {

    // Covers both a null loader passed in and one lost through serialization.
    if(dynClassLoader == null) {
      localizedMessage = className + "\r\nNo ClassLoader information available";
      return;
    } // end if

    StringBuilder localizedMessageBuffer = new StringBuilder();
    localizedMessageBuffer.append(className);
    localizedMessageBuffer.append("\r\n------------------------- Loader Info -------------------------"); //$JL-HEADER$
    localizedMessageBuffer.append("\r\n" + dynClassLoader.toString());
    localizedMessageBuffer.append("\r\n---------------------------------------------------------------"); //$JL-HEADER$

    localizedMessage = localizedMessageBuffer.toString();

  } // end init()

  /**
   * The loader text is built only when the message is asked for, so throwing stays cheap when
   * nobody reads it.
   */
  public String getLocalizedMessage() {

    if(localizedMessage == null) {
      init();
    } // end if

    return localizedMessage;
  } // end getLocalizedMessage();

  /**
   * Overridden so the printed form carries the loader details instead of the bare message.
   */
  public String toString() {

    // Keep the format from Exception.java
    String s = getClass().getName();
    return s + ": " + getLocalizedMessage();
  } // end toString()


} // end SAPClassNotFoundException
