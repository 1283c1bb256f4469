/*
 * Holds the four password limits that SecurityEventHandler writes to the active user store's
 * password filter: minimum length, maximum length, and the digit and space settings. Values are
 * stored as given, with no range check, and the event has no type field.
 */
package com.sap.engine.webadmin.handler.security;

import com.sap.engine.webadmin.control.Event;

public class SecurityPasswordFilterEvent implements Event {
  private int minimumLength;
  private int maximumLength;
  private int digitsUsage;
  private int spacesUsage;

  public SecurityPasswordFilterEvent(int minimumLength, int maximumLength, int digitsUsage, int spacesUsage) {
    this.minimumLength = minimumLength;
    this.maximumLength = maximumLength;
    this.digitsUsage = digitsUsage;
    this.spacesUsage = spacesUsage;
  }

  /**
   * Routes the event to SecurityEventHandler, which handles it in passwordFilter.
   */
  public String getEventHandlerMapping() {
    return "com.sap.engine.webadmin.handler.security.SecurityEventHandler" ;
  }

  public int getDigitsUsage() {
    return digitsUsage;
  }

  public int getMaximumLength() {
    return maximumLength;
  }

  public int getMinimumLength() {
    return minimumLength;
  }

  public int getSpacesUsage() {
    return spacesUsage;
  }
}
