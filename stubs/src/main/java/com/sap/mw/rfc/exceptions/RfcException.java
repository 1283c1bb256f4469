/*
 * Stand-in for the RFC engine (com.sap.mw.rfc), the library that talks the RFC protocol to a
 * remote ABAP system; that host is not part of this build and not reachable here. This class: the
 * error the engine reports (return code, error group and key, ABAP message).
 */
package com.sap.mw.rfc.exceptions;

public class RfcException extends Exception {
  private static final long serialVersionUID = 1L;
  private final int rc;
  private final int errorGroup;
  private final String key;
  private final long handle;
  private String messageClass;
  private char messageType = ' ';
  private String messageNumber;
  private String[] messageParameters;

  public RfcException(int rc, String message, int errorGroup, String key, long handle, boolean closed) {
    super(message);
    this.rc = rc;
    this.errorGroup = errorGroup;
    this.key = key;
    this.handle = handle;
  }

  public int getRc() { return rc; }
  public int getErrorGroup() { return errorGroup; }
  public String getKey() { return key; }
  public long getHandle() { return handle; }
  public String getMessageClass() { return messageClass; }
  public char getMessageType() { return messageType; }
  public String getMessageNumber() { return messageNumber; }
  public String[] getMessageParameters() { return messageParameters; }
}
