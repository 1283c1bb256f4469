package com.sap.dictionary.runtime;

import java.util.Locale;

/**
 * <p>
 * This is the unchecked variant of the dictionary exception hierarchy.
 * In opposite to {@link DdException}, instances of this variant of a dictionary related
 * exception are used, if there is no meaningful way to recover from the situation.
 * </p>
 */
public class DdRuntimeException extends RuntimeException {
	
    ExType exType = null;
    Exception exReal = null;
    Object msgCode = null;
    Object[] args = null;

    public DdRuntimeException() {
       super();
    }
    public DdRuntimeException(String msg) {
       super(msg);
    }
    public DdRuntimeException(ExType exType, String msg) {
       super(msg);
       this.exType = exType;
    }
    public DdRuntimeException(ExType exType, String msg, Exception exReal) {
       super(msg);
       this.exType = exType;
       this.exReal = exReal;
    }

    public DdRuntimeException(Object msgCode, Object[] args) {
       super((msgCode == null ?
          "" :
          DdMsgHandler.get(msgCode,args,Locale.US)));
       this.msgCode = msgCode;
       this.args = args;
    }
 
    public DdRuntimeException(ExType exType, Object msgCode, Object[] args) {
       super((msgCode == null ?
          "" :
          DdMsgHandler.get(msgCode,args,Locale.US)));
       this.exType = exType;
       this.msgCode = msgCode;
       this.args = args;
    }
    public DdRuntimeException(ExType exType, Throwable cause, Object msgCode, Object[] args) {
       super((msgCode == null ? "" :
         DdMsgHandler.get(msgCode, args, Locale.US)) +
         (cause == null ? "" : " Caused by: " + cause.getMessage()));
       this.exType = exType;
       this.msgCode = msgCode;
       this.args = args;
    }
 
    public void printStackTrace() {
       if(exReal != null) {
          // When a wrapped exception exists, only its trace is printed, not this exception's own
          // trace.
          exReal.printStackTrace();
       }
       else {
          super.printStackTrace();
       }
    }

    /**
     * creates an instance of DdRuntimeException from an other instance<br>
     * wraps non DdRuntimeException through DdRuntimeException with ExType.OTHER
     * @param ex exception
     */
    public static DdRuntimeException createInstance(Exception ex) {
       // An existing DdRuntimeException is returned as is, and its ExType is kept.
       if (ex instanceof DdRuntimeException)
          return (DdRuntimeException)ex;
       return new DdRuntimeException(ExType.OTHER, ex.getMessage(), ex);
    }

    /**
     * creates an instance of DdRuntimeException from an other instance<br>
     * wraps non DdRuntimeException through DdRuntimeException with the specified ExType
     * @param ex exception
     * @param exType specified exType
     */
    public static DdRuntimeException createInstance(Exception ex, ExType exType) {
       if (ex instanceof DdRuntimeException)
          return (DdRuntimeException)ex;
       return new DdRuntimeException(exType, ex.getMessage(), ex);
    }

    public ExType getExType() { return exType; }

    /**
     * return localized message for default locale
     * @see java.lang.Throwable#getLocalizedMessage()
     * @return localized message
     */
    public String getLocalizedMessage() {
        // If there is no message code, the plain message is returned.
        return (msgCode == null ? getMessage() : DdMsgHandler.get(msgCode, args, Locale.getDefault()));
    }

     /**
     * return localized message for specified locale
     * @param locale
     * @return localized message
     */
    public String getLocalizedMessage(Locale locale) {
        return (msgCode == null ? getMessage() : DdMsgHandler.get(msgCode, args, locale));
    }
}
