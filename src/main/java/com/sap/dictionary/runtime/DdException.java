package com.sap.dictionary.runtime;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Locale;

/**
 * Exception that is thrown when some internal error occurs in dictionary runtime.
 * The exception contains a text, a message code, parameters and possible a reference to a real exception.
 * 
 * The real exception is only set, if it was not an exception of type DdException.
 * A real exception is printed using its trace and not the trace of DdException.
 * 
 * If no real exception exists the localized message is taken from the exceptions message code and the parameters.
 */
public class  DdException
  extends Exception {
  /** 
   * Type of the exception
   * See definition of ExType constants.
   */
  ExType exType = null;
    
  /** The exception that caused throwing the DdException. */
  Exception exReal = null;

  /** The message code for the localized message. */
  Object msgCode = null;
    
  /** Additional arguments for the message text. */
  Object[] args = null;
  
  /** Constructor. */
  public DdException()
  {
    super();
  }

  /** Constructor.
   *  @param s an explanation of the error
   */
  public DdException(String s)
  {
    super(s);
  }
  
  /** Constructor for subclasses. */
  public DdException(ExType type, String msg)
  {
    super(msg);
    exType = type;
  }

  /** Constructor for subclasses. */
  public DdException(ExType type, String msg, Exception ex)
  {
  	super(msg);
    exType = type;
    exReal = ex;
  }
	
 
  /** Constructor.
   *  @param msgCode an explanation of the error
   *  @param args    additional arguments for the message text
   */
  public DdException(Object msgCode, Object[] args) {
    // The stored message text is always rendered in Locale.US. getLocalizedMessage renders the
    // same code again in the requested locale. A null msgCode yields an empty message.
    super(msgCode == null ? "" : DdMsgHandler.get(msgCode, args, Locale.US));
    this.msgCode = msgCode;
    this.args = args;     
  }


  /** constructor for specified message code and arguments *
    @param msgCode    the message code
    @param args       parameters to insert in message
    */
  public DdException(ExType type, Object msgCode, Object[] args) {
    // This is the same as the untyped message-code constructor, with the exception type added.
    super(msgCode == null ? "" : DdMsgHandler.get(msgCode, args, Locale.US));
    exType = type;
    this.msgCode = msgCode;
    this.args = args;     
  }

  /** constructor for specified message code and arguments and an exception
    @param msgCode    the message code
    @param args       parameters to insert in message
    @param cause An exception that may have caused the DdException
    */
  public DdException(ExType type, Throwable cause, Object msgCode, Object[] args) {
    // The cause's message is appended to the text, but the cause is not stored in exReal.
    // printStackTrace therefore prints this exception's own trace.
    super(      (msgCode == null ? "" : DdMsgHandler.get(msgCode, args, Locale.US))
                + (cause == null ? "" : " Caused by: " + cause.getMessage()));
    exType = type;
    this.msgCode = msgCode;
    this.args = args;     
  }


  /** 
   * Creates an instance of DdException from Exception.
   */
  public static DdException createInstance(Exception ex) {
    // An existing DdException is returned unchanged, keeping its own type and message. Any other
    // exception is wrapped so that its trace is printed instead of this one.
    if (ex instanceof DdException) 
      return (DdException) ex;
    else
      return new DdException(ExType.OTHER, ex.getMessage(), ex);
  }


  /** 
   * Creates an instance of DdException from Exception with the given type.
   */
  public static DdException createInstance(Exception ex, ExType type) {
    // The given type is applied only when wrapping. An existing DdException keeps its original
    // type.
    if (ex instanceof DdException) 
      return (DdException) ex;
    else
      return new DdException(type, ex.getMessage(), ex);
  }

  /**
   * Prints the stack trace from the real thrown exception,
   * if the real exception is not same null.
   * Otherwise prints the stack trace of this exception.
   */
  public void printStackTrace()
  {
    if ( exReal!=null ) {
      // For a reflective invocation failure, the target's trace is printed rather than the
      // wrapper's, because the wrapper carries no useful location.
      if ( exReal instanceof java.lang.reflect.InvocationTargetException )
         ((java.lang.reflect.InvocationTargetException) exReal)
           .getTargetException().printStackTrace();
      else
        exReal.printStackTrace();
    } 
    else 
      super.printStackTrace();
  }

  /**
   * Prints the stack trace from the real thrown exception,
   * if the real exception is not same null.
   * Otherwise prints the stack trace of this exception.
   */
  public void printStackTrace(PrintStream s)
  {
    if ( exReal!=null ) {
      // This behaves like printStackTrace() but writes to the given stream.
      if ( exReal instanceof java.lang.reflect.InvocationTargetException )
        ((java.lang.reflect.InvocationTargetException) exReal)
          .getTargetException().printStackTrace(s);
      else
        exReal.printStackTrace(s);
    } 
    else 
      super.printStackTrace(s);
  }

  /**
   * Prints the stack trace from the real thrown exception,
   * if the real exception is not same null.
   * Otherwise prints the stack trace of this exception.
   */
  public void printStackTrace(PrintWriter s)
  {
    if ( exReal!=null ) {
      // This behaves like printStackTrace() but writes to the given writer.
      if ( exReal instanceof java.lang.reflect.InvocationTargetException )
        ((java.lang.reflect.InvocationTargetException) exReal)
          .getTargetException().printStackTrace(s);
      else
        exReal.printStackTrace(s);
    } 
    else 
      super.printStackTrace(s);
  }

  /** 
   * Returns the type of this exception.
   */
  public ExType getExType() 
  {
  	return exType;
  }

  /** 
   * Returns the localized message text for this exception.
   */
  public String getLocalizedMessage() {
    return getLocalizedMessage(Locale.getDefault());
  }

  /** 
   * Returns the localized message text for this exception in the specified locale.
   */
  public String getLocalizedMessage(Locale locale) {
    // A null locale falls back to the JVM default locale.
    if (locale == null) 
     locale = Locale.getDefault();
    // Only exceptions built from a message code can be re-rendered in another locale. All others
    // return their fixed message.
    if (msgCode != null) 
      return DdMsgHandler.get(msgCode, args, locale);
    else 
      return getMessage();
  }
}
