package com.sap.engine.services.ejb3.model.builders.mbean;

import com.sap.tc.logging.Location;

/**
 * An object, which contains the parameters of a message about a changed
 * property, kept so that the message can be logged later.
 * @see ModuleBuilder
 */
public class ChangedPropertyLog {
  private String messageID;
  private Location currentLocation;
  private String message;
  private Object[] args;
  
  /**
   * Stores the arguments array as given, without copying it.
   */
  public ChangedPropertyLog (Location _currentLocation, String _messageID, String _message, Object[] _args) {
    messageID = _messageID;
    currentLocation = _currentLocation;
    message = _message;
    args = _args;
  } // ChangedPropertyLog constructor
  
  public String getMessageID() {
    return messageID;
  }

  public Location getCurrentLocation() {
    return currentLocation;
  }

  public String getMessage() {
    return message;
  }

  public Object[] getMessageArgs() {
    return args;
  }

} // ChangedPropertyLog class
