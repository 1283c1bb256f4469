/*
 * Stands in for a reference that could not be deserialized. It keeps the raw serialized bytes and,
 * optionally, the failure's text and stack trace as strings; the getters report "N/A" when either
 * text is absent.
 */
package com.sap.engine.services.jndi.persistent;

import com.sap.engine.interfaces.cross.UnsatisfiedReference;

import java.io.Serializable;

public class UnsatisfiedReferenceImpl implements UnsatisfiedReference, Serializable {

  /**
   * The array is stored as passed, not copied, so later changes to the caller's array show through
   * getBytes().
   */
  private byte[] bytes = null;

  private String rootCause = null;

  private String stackTrace = null;

  static final long serialVersionUID = -2841452124820023561L;

  public UnsatisfiedReferenceImpl(byte[] bytes) {
    this.bytes = bytes;
  }

  /**
   * The second argument becomes the stack trace and the third the root cause; swapping them at a
   * call site still compiles.
   */
  public UnsatisfiedReferenceImpl(byte[] bytes, String stackTrace, String exception) {
    this.bytes = bytes;
    this.stackTrace = stackTrace;
    this.rootCause = exception;
  }

  public byte[] getBytes() {
    return bytes;
  }
  
  public String getStackTrace(){
    return stackTrace != null ? stackTrace : "N/A"; 
  }

  public String getRootCause() {
    return rootCause != null ? rootCause : "N/A";
  }

  /**
   * The deserialization failure, rebuilt from its kept text (only the text travels); null when none was kept.
   */
  public Throwable getCausedByException() {
    return rootCause != null ? new Exception(rootCause) : null;
  }

	/**
	 * hashCode is not overridden, so the hex part is Object's identity hash.
	 */
	public String toString() {
	    return new StringBuffer()
                .append(getClass().getName())
                .append("@")
                .append(Integer.toHexString(hashCode()))
                .append("\nReturned because an Exception occured in deserialization process: [")
                .append(this.getRootCause()).append("]")
                .toString();
	}
}
