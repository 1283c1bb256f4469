/*
 * Stand-in for the ticket codec of the security service's login core (a sign-in service, not
 * rebuilt). It reads the fields the session code asks of a security session ticket, laid out here
 * as: the issuing node's cluster id (int), the session number (long), the creation time (long) and
 * the principal's name (modified UTF-8), big-endian. The stand-in issues no tickets itself: no user
 * logs in to it.
 */
package com.sap.engine.services.security.login;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class TicketGenerator {

  private static DataInputStream read(byte[] ticket) {
    return new DataInputStream(new ByteArrayInputStream(ticket));
  }

  public static int getClusterId(byte[] ticket) throws IOException {
    return read(ticket).readInt();
  }

  public static long getSessionNumber(byte[] ticket) throws IOException {
    DataInputStream in = read(ticket);
    in.readInt();
    return in.readLong();
  }

  public static long getCreationTime(byte[] ticket) throws IOException {
    DataInputStream in = read(ticket);
    in.readInt();
    in.readLong();
    return in.readLong();
  }

  public static String getPrincipalName(byte[] ticket) throws IOException {
    DataInputStream in = read(ticket);
    in.readInt();
    in.readLong();
    in.readLong();
    return in.readUTF();
  }

  /** The ticket for traces: its fields, or its length when it has not this layout. */
  public static String toString(byte[] ticket) {
    if (ticket == null) {
      return "null";
    }
    try {
      return "[node " + getClusterId(ticket) + ", session " + getSessionNumber(ticket) + ", created "
          + getCreationTime(ticket) + ", principal " + getPrincipalName(ticket) + "]";
    } catch (IOException e) {
      return "[" + ticket.length + " bytes]";
    }
  }
}
