package com.sap.engine.services.adminadapter.impl;

import com.sap.engine.services.basicadmin.mbean.KernelNotification;
import com.sap.engine.services.basicadmin.mbean.StandardServiceNotification;

import javax.management.Notification;
import javax.management.NotificationFilter;

/**
 * Filters notifications by the class chosen at construction, so one listener can receive either
 * service or kernel notifications.
 */
public class TattlerNotificationFilterImpl implements NotificationFilter {

  public static final byte LISTENER_TYPE_STANDARD_SERVICE = 1;
  public static final byte LISTENER_TYPE_KERNEL = 2;

  /**
   * 0 matches neither constant, which makes the filter reject everything.
   */
  byte type = 0;


  /**
   * Creates new filter
   * @param type one of the LISTENER_TYPE_* constants
   */
  public TattlerNotificationFilterImpl(byte type) {
    this.type = type;
  }


// NotificationFilter methods  ----------------------------------------------------------------------------

  /**
   * Invoked before sending the specified notification to the listener.
   * Accept notifications of current type only.
   *
   * @param notification   The notification to be sent.
   *
   * @return <code>true</code> if the notification has to be sent to the
   * listener, <code>false</code> otherwise.
   */
  public boolean isNotificationEnabled(Notification notification) {
    // Any type value other than the two constants falls through to false, so an unknown type
    // blocks all notifications.
    switch (type) {
      case LISTENER_TYPE_STANDARD_SERVICE:
        return (notification instanceof StandardServiceNotification);
      case LISTENER_TYPE_KERNEL:
        return (notification instanceof KernelNotification);
      default : return false;
    }
  }



// Object methods -----------------------------------------------------------------------------------------
    
  /**
   * Returns string Representation of object
   */
  public String toString() {
    return "TattlerNotificationListener of type : " + type;
  }

}//class
