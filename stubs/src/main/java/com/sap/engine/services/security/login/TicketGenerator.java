/*
 * Stand-in for the ticket codec of the security service's login core (a sign-in service, not
 * rebuilt). The ticket's format is in no part of the tree and the stand-in's logins make sessions
 * with no ticket, so it issues no tickets and reads none: every field asked of a ticket is refused (the session code then
 * makes no session from it), and a ticket is traced by its length only.
 */
package com.sap.engine.services.security.login;

public class TicketGenerator {

  private static IllegalArgumentException unknown() {
    return new IllegalArgumentException("no security session ticket is known to the security service stand-in");
  }

  public static int getClusterId(byte[] ticket) {
    throw unknown();
  }

  public static long getSessionNumber(byte[] ticket) {
    throw unknown();
  }

  public static long getCreationTime(byte[] ticket) {
    throw unknown();
  }

  public static String getPrincipalName(byte[] ticket) {
    throw unknown();
  }

  public static String toString(byte[] ticket) {
    return ticket == null ? "null" : "[ticket of " + ticket.length + " bytes]";
  }
}
