/*
 * Byte codes for the system message types, stored at offset 0 of each frame and shared by the code
 * that reads and writes frames.
 */
package com.sap.engine.services.cross.server.system;

public interface MessageConstants {
  final byte MESSAGE_TYPE_OFFSET = 0; // used by all system messages
  final byte LOGIN_REQUEST = 1;
  final byte LOGIN_RESPONSE = 2;
  final byte OPEN_CONNECTION_REQUEST = 3;
  final byte OPEN_CONNECTION_RESPONSE = 4;
  final byte CLOSE_CONNECTION_MESSAGE = 5;
  final byte CONNECTION_CLOSED_MESSAGE = 6;
  final byte NEW_CONNECTION_ACCEPTED = 7;
}
