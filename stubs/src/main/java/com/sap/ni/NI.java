/*
 * Stand-in for the native network interface library's constants (com.sap.ni, outside code that no
 * registry serves): the talk mode a handle is opened in. Only the mode its callers name is here.
 */
package com.sap.ni;

public class NI {

  /** Plain byte stream over the connection, without the library's length-prefixed framing. */
  public static final int NI_TALK_NATIVE = 1;
}
