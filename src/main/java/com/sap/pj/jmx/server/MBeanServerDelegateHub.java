/*
 * Stands in for the MBean server delegate, forwarding every call to whichever delegate is current.
 * At construction, and again after unPlugMBeanServerDelegate, the current one is an internal start
 * delegate and the hub is in its initial state. plugMBeanServerDelegate swaps in an external
 * delegate and leaves that state. Listener registration is refused while initial, and once a
 * delegate is plugged, removal also clears the listener from the start delegate.
 */
package com.sap.pj.jmx.server;

import javax.management.ListenerNotFoundException;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanServerDelegate;
import javax.management.Notification;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;

public class MBeanServerDelegateHub extends MBeanServerManagement {

  private MBeanServerDelegate serverDelegate = null;
  private boolean initial = true;
  /**
   * Created on first need and then kept, so every unplug returns to the same instance.
   */
  private MBeanServerDelegate startDelegate = null;

  public MBeanServerDelegateHub() {
    setInitialServerDelegate();
  }

  /**
   * Sets the delegate before clearing initial, both under the hub's lock.
   */
  public synchronized void plugMBeanServerDelegate(MBeanServerDelegate serverDelegate) {
    setServerDelegate(serverDelegate);
    initial = false;
  }

  public synchronized void unPlugMBeanServerDelegate() {
    setInitialServerDelegate();
    initial = true;
  }

  public synchronized void addNotificationListener(NotificationListener listener, NotificationFilter filter, Object handback) throws IllegalArgumentException {
    // IllegalStateException is unchecked, so it can be thrown although only
    // IllegalArgumentException is declared.
    if (initial) throw new IllegalStateException("Operation addNotificationListener not possible before JMX service is started");
    getServerDelegate().addNotificationListener(listener, filter, handback);
  }

  /**
   * No lock is needed here because the synchronized getServerDelegate reads whichever delegate is
   * current at each call.
   */
  public String getImplementationName() {
    return getServerDelegate().getImplementationName();
  }

  public String getImplementationVendor() {
    return getServerDelegate().getImplementationVendor();
  }

  public String getImplementationVersion() {
    return getServerDelegate().getImplementationVersion();
  }

  public synchronized String getMBeanServerId() {
    return getServerDelegate().getMBeanServerId();
  }

  public MBeanNotificationInfo[] getNotificationInfo() {
    return getServerDelegate().getNotificationInfo();
  }

  public String getSpecificationName() {
    return getServerDelegate().getSpecificationName();
  }

  public String getSpecificationVendor() {
    return getServerDelegate().getSpecificationVendor();
  }

  public String getSpecificationVersion() {
    return getServerDelegate().getSpecificationVersion();
  }

  /**
   * If the current delegate throws ListenerNotFoundException, it propagates and the start delegate
   * is not tried; a miss on the start delegate is ignored.
   */
  public synchronized void removeNotificationListener(NotificationListener listener, NotificationFilter filter, Object handback) throws ListenerNotFoundException {
    getServerDelegate().removeNotificationListener(listener, filter, handback);
    if (!initial) {
      try {
        startDelegate.removeNotificationListener(listener, filter, handback);
      } catch (ListenerNotFoundException lnfe) {
        // nothing to do here
      }
    }
  }

  public synchronized void removeNotificationListener(NotificationListener listener) throws ListenerNotFoundException {
    getServerDelegate().removeNotificationListener(listener);
    if (!initial) {
      try {
        startDelegate.removeNotificationListener(listener);
      } catch (ListenerNotFoundException lnfe) {
        // nothing to do here
      }
    }
  }

  public void sendNotification(Notification notification) {
    getServerDelegate().sendNotification(notification);
    if (!initial) {
    }
  }

  private synchronized MBeanServerDelegate getServerDelegate() {
    return serverDelegate;
  }

  private synchronized void setServerDelegate(MBeanServerDelegate serverDelegate) {
    this.serverDelegate = serverDelegate;
  }

  private synchronized void setInitialServerDelegate() {
    if (startDelegate == null) startDelegate = new MBeanServerDelegate();
    setServerDelegate(startDelegate);
  }

}
