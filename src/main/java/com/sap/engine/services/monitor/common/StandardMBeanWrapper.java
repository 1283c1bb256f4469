/*
 * Registers an object as a standard MBean that exposes the given management interface. The
 * registration callbacks from the MBean server and any notifications it receives are passed
 * straight on to that object. The JMX server sees this wrapper, which implements MBeanRegistration
 * and NotificationListener, and each such call is forwarded by casting getImplementation().
 */
package com.sap.engine.services.monitor.common;

import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.NotCompliantMBeanException;
import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.StandardMBean;

public class StandardMBeanWrapper extends StandardMBean implements MBeanRegistration, NotificationListener{

  public StandardMBeanWrapper(Object impl, Class intf) throws NotCompliantMBeanException{
    super(impl, intf);
    // These checks run after super has validated impl against intf. For an object passed here,
    // they ensure the casts in the forwarding methods cannot fail.
    if(!(impl instanceof MBeanRegistration)){
      throw new IllegalArgumentException("object has to implement MBeanRegistration");
    }
    if(!(impl instanceof NotificationListener)){
      throw new IllegalArgumentException("object has to implement NotificationListener");
    }
  }

  public StandardMBeanWrapper(Class intf) throws NotCompliantMBeanException{
     super(intf);
  }

  public void postDeregister() {
    ((MBeanRegistration)getImplementation()).postDeregister();
  }

  public void postRegister(Boolean registrationDone) {
    ((MBeanRegistration)getImplementation()).postRegister(registrationDone);
  }

  public void preDeregister() throws Exception {
    ((MBeanRegistration)getImplementation()).preDeregister();
  }

  public ObjectName preRegister(MBeanServer server, ObjectName name) throws Exception {
    return ((MBeanRegistration)getImplementation()).preRegister(server, name);
  }

  public void handleNotification(Notification notification, Object handback) {
    ((NotificationListener)getImplementation()).handleNotification(notification, handback);
  }
}
