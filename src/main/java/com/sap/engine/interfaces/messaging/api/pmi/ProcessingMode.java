package com.sap.engine.interfaces.messaging.api.pmi;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * Type-safe constants compared by their one-letter value, so equality does not depend on instance
 * identity.
 */
public class ProcessingMode implements Serializable {
  private final static long serialVersionUID = 42L;
  private static final String _SYNC = "S";
  private static final String _ASYNC = "A";
  private static final String _UNKNOWN = "U";
  /**
   * Processing mode Synchronous.
   */
  public static final ProcessingMode SYNC = new ProcessingMode(_SYNC);
  /**
   * Processing mode Asynchronous.
   */
  public static final ProcessingMode ASYNC = new ProcessingMode(_ASYNC);
  public static final ProcessingMode UNKNOWN = new ProcessingMode(_UNKNOWN);
  private static final ProcessingMode[] processingModes ={SYNC, ASYNC, UNKNOWN};

  /**
   * Minus one marks the hash as not yet computed. The cached value is the string hash of the
   * letter.
   */
  private int hashCode = -1;
  private String value;

  protected ProcessingMode(String value) {
    this.value = value;
  }

  public String toString() {
    return this.value;
  }

  /**
   * Parses a ProcessingMode which is given as a string value and returns the
   * corresponding ProcessingMode object.
   * @param processingMode the ProcessingMode string value, should be one of
   * <code>S, A</code>
   * @return the matching ProcessingMode object
   * @exception NullPointerException if the parameter is null
   * @exception IllegalArgumentException if the parameter is not a string value
   * of a ProcessingMode
   */
  public static ProcessingMode valueOf(String processingMode) {
    ProcessingMode mode;
    if (processingMode == null) {
      throw new NullPointerException("ProcessingMode is <null>.");
    }
    else if(processingMode.trim().equalsIgnoreCase(ProcessingMode._SYNC)){
      mode = ProcessingMode.SYNC;
    }
    else if(processingMode.trim().equalsIgnoreCase(ProcessingMode._ASYNC)){
      mode = ProcessingMode.ASYNC;
    }
    else{
      throw new IllegalArgumentException("Unknown ProcessingMode: " + processingMode);
    }
    return mode;
  }

  /**
   * Replaces a deserialized copy with the shared constant through valueOf. U resolves to
   * UNKNOWN; any other value valueOf rejects becomes an InvalidObjectException.
   */
  protected Object readResolve() throws ObjectStreamException {
    if (_UNKNOWN.equals(this.value)) {
      return UNKNOWN;
    }
    try {
      return valueOf(this.value);
    }
    catch(Exception e) {
      InvalidObjectException ee = new InvalidObjectException("Invalid value " + this.value);
      throw ee;
    }
  }

  public int hashCode() {
    if (hashCode == -1) {
      hashCode = this.value.hashCode();
    }
    return hashCode;
  }

  public boolean equals(Object other) {
    return ((other != null) && (other instanceof ProcessingMode)) ? ((ProcessingMode)other).value.equals(this.value) : false;
  }

  /**
   * Gets a list of all ProcessingModes values.
   * @return an array which contains all ProcessingModes values.
   */
  public static ProcessingMode[] getProcessingModes() {
    // Returns the shared array itself, not a copy.
    return processingModes;
  }
}
