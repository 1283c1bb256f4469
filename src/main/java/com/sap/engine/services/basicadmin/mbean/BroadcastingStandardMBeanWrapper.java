package com.sap.engine.services.basicadmin.mbean;

import com.sap.pj.jmx.mbeaninfo.StandardMBeanWrapper;

import java.util.Properties;

import javax.management.ListenerNotFoundException;
import javax.management.MBeanNotificationInfo;
import javax.management.NotCompliantMBeanException;
import javax.management.NotificationBroadcaster;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;

/**
 * A standard MBean wrapper over an implementation that sends notifications (the kernel and service
 * MBeans, NotificationBroadcasterSupport): the MBean server sees the wrapper as a notification
 * broadcaster, and its listeners are added to and removed from the implementation, which sends.
 */
public class BroadcastingStandardMBeanWrapper extends StandardMBeanWrapper implements NotificationBroadcaster {

  private final NotificationBroadcaster broadcaster;

  public BroadcastingStandardMBeanWrapper(NotificationBroadcaster implementation, Class mbeanInterface, Properties properties) throws NotCompliantMBeanException {
    super(implementation, mbeanInterface, properties);
    broadcaster = implementation;
  }

  public void addNotificationListener(NotificationListener listener, NotificationFilter filter, Object handback) {
    broadcaster.addNotificationListener(listener, filter, handback);
  }

  public void removeNotificationListener(NotificationListener listener) throws ListenerNotFoundException {
    broadcaster.removeNotificationListener(listener);
  }

  public MBeanNotificationInfo[] getNotificationInfo() {
    return broadcaster.getNotificationInfo();
  }
}
