/*
 * Exposes a service's ManagementInterface implementation as an MBean and relays its attribute
 * changes to JMX listeners. During construction, the static helpers walk the implementation's
 * class and superclasses to collect the interfaces each one declares directly. They then search
 * each interface tree depth-first for an interface that directly extends ManagementInterface,
 * rejecting two different ones, and hand the result to the superclass constructor with the
 * implementation. The notify overloads wrap each reported value in an AttributeChangeNotification
 * stamped with a shared synchronized sequence counter and the ObjectName captured in preRegister,
 * and send it through one NotificationBroadcasterSupport that also holds every listener
 * registration.
 */
package com.sap.engine.services.basicadmin.mbean;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.frame.state.ManagementListener;
import com.sap.pj.jmx.mbeaninfo.AdditionalInfoProviderMBean;

import java.util.Properties;

import javax.management.AttributeChangeNotification;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanInfo;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.NotCompliantMBeanException;
import javax.management.Notification;
import javax.management.NotificationBroadcasterSupport;
import javax.management.NotificationEmitter;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;

/**
 * Listener registrations and the sequence counter belong to each instance, so each MBean numbers
 * its own notifications starting from 0.
 */
public class RuntimeManagementObject extends AdditionalInfoProviderMBean
						  implements ManagementListener, NotificationEmitter, MBeanRegistration {

  /**
   * Holds the fully qualified name that depthFirstSearch compares parent interface names against,
   * so a match is decided by name rather than by Class identity.
   */
  private static final String MANAGEMENT_INTERFACE =
    com.sap.engine.frame.state.ManagementInterface.class.getName();

  /**
   * Used only in text: the ambiguity exception messages and the description built by
   * getProperties.
   */
  private final String serviceName;
  // the class implementing the MBean notification feature
  private NotificationBroadcasterSupport broadcasterSupport = null;
  //the notification sequence number
  private long notifNumber = 0;

  /**
   * Assigned in preRegister and used as the source of every notification sent afterwards.
   */
  private ObjectName objectName = null;

  /**
   * The MBean interface is resolved from the implementation's runtime class; if several different
   * direct extensions of ManagementInterface are found, NotCompliantMBeanException propagates and
   * no object is created.
   */
  public RuntimeManagementObject(String serviceName,
				 ManagementInterface implementation)
    throws NotCompliantMBeanException {

      // The lookup is static because it has to run inside the super call, before any instance
      // field such as serviceName is set, which is why serviceName is passed in explicitly.
      super(implementation, getMBeanInterfaceClass(implementation, serviceName));
      this.serviceName = serviceName;
      // Created after super returns; every listener method and every notify overload delegates to
      // this one object.
      broadcasterSupport = new NotificationBroadcasterSupport();
  }

  /**
   * Passes the concrete class of implementation, so interfaces declared on its superclasses count
   * as well as its own.
   */
  static Class getMBeanInterfaceClass(ManagementInterface implementation,
							   String serviceName)
    throws NotCompliantMBeanException {

    return getDirectExtensionOfManagementInterface(implementation.getClass(),
						   serviceName);
  }

  /* Method finds a direct extension of
   * com.sap.engine.frame.state.ManagementInterface for class clazz.
   * (The case when no direct extension of this inteface exists for clazz, is
   * when clazz extends directly com.sap.engine.frame.state.ManagementInterface.
   * However, the case when many direct exnetsion of
   * com.sap.engine.frame.state.ManagementInterface can be found is illegal.)
   * Method returns Class object instance of this interface. */
   public static Class getDirectExtensionOfManagementInterface(Class clazz,
							       String serviceName)
     throws NotCompliantMBeanException {

       // get first all interfaces directly implemented by clazz
       // and by its superclasses
       Class[] implementedInterfaces = getAllImplementedInterfaces(clazz);
       // Each collected interface is searched separately and the branch results are merged; for
       // example, a class implementing Y, where Y extends X and X extends ManagementInterface,
       // yields X.
       return getInterfaceExtension(implementedInterfaces, serviceName);
   }

  /* Method accepts Class object instance of a class and returns an array of
   * all interfaces <i>directly</i> implemented by this class and
   * the interfaces directly implemented by all its superclasses. */
  protected static Class[] getAllImplementedInterfaces(Class clazz) {

    // get all implemented interfaces of clazz
    Class[] directInterfaces = clazz.getInterfaces();
    // Recursion climbs one superclass per call, and reaching java.lang.Object ends it, so the
    // result holds the direct interfaces of clazz and of each ancestor below Object.
    Class superClass = clazz.getSuperclass();
    if (superClass.getName().equals("java.lang.Object")) {
      return directInterfaces;
    }
    Class[] newInterfaces = getAllImplementedInterfaces(superClass);
    // When either side is empty the other array is returned as it is, and the copy is skipped.
    if (directInterfaces.length == 0) {
      return newInterfaces;
    }
    if (newInterfaces.length == 0) {
      return directInterfaces;
    }
    // The class's own interfaces come first, then those of its ancestors in upward order, and
    // duplicates are kept: class A implements I1 extends B implements I1, I2 gives [I1, I1, I2].
    Class[] allInterfaces = new Class[directInterfaces.length +
				      newInterfaces.length];
    System.arraycopy(directInterfaces, 0, allInterfaces, 0,
		     directInterfaces.length);
    System.arraycopy(newInterfaces, 0, allInterfaces,
		     directInterfaces.length,
		     newInterfaces.length);
    return allInterfaces;
  }

  /* Method accepts an array of interfaces and returns a
   * direct extension of
   * com.sap.engine.frame.state.ManagementInterface found in the
   * inheritance trees of these interfaces.
   * 
   * null is returned if no such interface is found or an exception is thrown
   * if there are many direct extensions.
   */
  protected static Class getInterfaceExtension(Class[] interfaces,
					       String serviceName)
    throws NotCompliantMBeanException {

      // At most one extension may be found; a second branch leading to a different extension means
      // ambiguity.
      Class result = null, branchResult;
      int i;

      // An interface listed twice, for example by a class and its superclass, finds the same
      // extension twice, which is not ambiguous.
      for (i = 0; i < interfaces.length; i++) {
	// Each branch is searched on its own, so an ambiguity inside a single interface tree is
	// already thrown by depthFirstSearch before any comparison here.
	branchResult = depthFirstSearch(interfaces[i], serviceName);
	if (branchResult != null) {
	  // Results are compared by reference, so the same Class object reached through two listed
	  // interfaces counts once.
	  if (result != null && result != branchResult) {
	    // problem - there are two sub-interfaces of
	    // com.sap.engine.frame.state.ManagementInterface
	    throw new NotCompliantMBeanException
	      ("Ambigous sub-interfaces of ManagementInterface found " +
	       "for service " + serviceName);
	  } else {
	    result = branchResult;
	  }
	}
      }
      // An empty array, or interfaces with no path to ManagementInterface, leave result null.
      return result;
  }

  /* This is depth-first-search implemenatation for finding an extension of
   * com.sap.engine.frame.state.ManagementInterface for an interface passed.
   * If no such extension is found in the inheritance tree of yhe interface
   * passed, null is returned. If many different extensions are found -
   * a NotCompliantMBeanException is thrown.
   */
  protected static Class depthFirstSearch(Class iface, String serviceName)
    throws NotCompliantMBeanException {

      // result records the extension found in this subtree; it starts as null, so an interface
      // whose ancestors never reach ManagementInterface returns null.
      Class result = null, branchResult;
      Class[] parentInterfaces = iface.getInterfaces();
      int i;
      for (i = 0; i < parentInterfaces.length; i++) {
	// A parent named ManagementInterface makes iface itself the direct extension, and the search
	// does not descend into ManagementInterface's own parents.
	if (parentInterfaces[i].getName().equals(MANAGEMENT_INTERFACE)) {
	  // a direct extension is found
	  if (result != null) {
	    // problem - there are two sub-interfaces of
	    // com.sap.engine.frame.state.ManagementInterface
	    throw new NotCompliantMBeanException
	      ("Ambigous sub-interfaces of ManagementInterface found " +
	       "for service " + serviceName);
	  } else {
	    result = iface;
	  }
	} else {
	  // Otherwise the search recurses into the parent; for Y extends X and X extends
	  // ManagementInterface, the call on X returns X, which becomes the result for Y.
	  branchResult = depthFirstSearch(parentInterfaces[i], serviceName);
	  if (branchResult != null) {
	    // a direct extension is found
	    if (result != null && result != branchResult) {
	      // problem - there are two sub-interfaces of
	      // com.sap.engine.frame.state.ManagementInterface
	      throw new NotCompliantMBeanException
		("Ambigous sub-interfaces of ManagementInterface found " +
		 "for service " + serviceName);
	    } else {
	      // Two parent branches reaching different extensions both set this, so the second one
	      // throws; the same extension reached twice is kept.
	      result = branchResult;
	    }
	  }
	}
      }
      // Returns null, iface itself, or the extension reached through a deeper parent.
      return result;
  }

  /**
   * Builds a new Properties holding only a description entry and does not read info; for
   * serviceName "log" the value is "Dynamic MBean managing runtime state of log service".
   */
  protected Properties getProperties(MBeanInfo info) {
    Properties props = new Properties();
    props.setProperty("javax.management.Description",
		      "Dynamic MBean managing runtime state of " +
		      this.serviceName + " service");
    return props;
  }

  /**
   * Synchronized so that concurrent notify calls never get the same number; the post-increment
   * hands out 0 first, then 1, 2 and so on.
   */
  private synchronized long getNotifNumber() {
    return notifNumber++;
  }

  /**
   * Every notify overload follows one pattern: box the value, name its wrapper type, leave the old
   * value null because it is not known here, take the next sequence number and the current time,
   * and send through broadcasterSupport, which passes the notification to each listener whose
   * filter accepts it.
   */
  public void notify(String attribute, boolean value) {

    Notification notification =
      new AttributeChangeNotification(objectName,
		                      getNotifNumber(),
                                      System.currentTimeMillis(),
                                      "Value of attribute " + attribute + " changed.",
                                      attribute,
                                      "java.lang.Boolean",
                                      null,
				      new Boolean(value));
    // With the default NotificationBroadcasterSupport constructor, listeners run on the calling
    // thread, so a slow listener delays the caller of notify.
    broadcasterSupport.sendNotification(notification);
  }

  public void notify(String attribute, int value) {

    Notification notification =
      new AttributeChangeNotification(objectName,
		                      getNotifNumber(),
                                      System.currentTimeMillis(),
                                      "Value of attribute " + attribute + " changed.",
                                      attribute,
                                      "java.lang.Integer",
                                      null,
				      new Integer(value));
    broadcasterSupport.sendNotification(notification);
  }

  public void notify(String attribute, long value) {

    Notification notification =
      new AttributeChangeNotification(objectName,
		                      getNotifNumber(),
                                      System.currentTimeMillis(),
                                      "Value of attribute " + attribute + " changed.",
                                      attribute,
                                      "java.lang.Long",
                                      null,
				      new Long(value));
    broadcasterSupport.sendNotification(notification);
  }

  public void notify(String attribute, float value) {

    Notification notification =
      new AttributeChangeNotification(objectName,
		                      getNotifNumber(),
		                      System.currentTimeMillis(),
                                      "Value of attribute " + attribute + " changed.",
                                      attribute,
                                      "java.lang.Float",
                                      null,
				      new Float(value));
    broadcasterSupport.sendNotification(notification);
  }


  public void notify(String attribute, double value) {

    Notification notification =
      new AttributeChangeNotification(objectName,
		                      getNotifNumber(),
		                      System.currentTimeMillis(),
                                      "Value of attribute " + attribute + " changed.",
                                      attribute,
                                      "java.lang.Double",
                                      null,
				      new Double(value));
    broadcasterSupport.sendNotification(notification);
  }


  /**
   * The String value is passed without wrapping; it may be null, in which case the notification
   * carries a null new value.
   */
  public void notify(String attribute, String value) {

    Notification notification =
      new AttributeChangeNotification(objectName,
		                      getNotifNumber(),
		                      System.currentTimeMillis(),
                                      "Value of attribute " + attribute + " changed.",
                                      attribute,
                                      "java.lang.String",
                                      null,
				      value);
    broadcasterSupport.sendNotification(notification);
  }


  /**
   * The declared attribute type is always java.lang.Object, whatever the runtime class of value.
   */
  public void notify(String attribute, Object value) {

    Notification notification =
      new AttributeChangeNotification(objectName,
		                      getNotifNumber(),
		                      System.currentTimeMillis(),
                                      "Value of attribute " + attribute + " changed.",
                                      attribute,
                                      "java.lang.Object",
                                      null,
				      value);
    broadcasterSupport.sendNotification(notification);
  }

  /**
   * These overloads attach the object argument as the notification's user data so that listeners
   * can tell which object the change belongs to; otherwise they match the two-argument forms.
   */
  public void notify(Object object, String attribute, boolean value) {

    Notification notification =
      new AttributeChangeNotification(objectName,
		                      getNotifNumber(),
                                      System.currentTimeMillis(),
                                      "Value of attribute " + attribute + " changed.",
                                      attribute,
                                      "java.lang.Boolean",
                                      null,
				      new Boolean(value));
    // User data has to be set before sending, because listeners may already be invoked during
    // sendNotification.
    notification.setUserData(object);
    broadcasterSupport.sendNotification(notification);
  }

  public void notify(Object object, String attribute, int value) {

    Notification notification =
      new AttributeChangeNotification(objectName,
		                      getNotifNumber(),
                                      System.currentTimeMillis(),
                                      "Value of attribute " + attribute + " changed.",
                                      attribute,
                                      "java.lang.Integer",
                                      null,
				      new Integer(value));
    notification.setUserData(object);
    broadcasterSupport.sendNotification(notification);
  }

  public void notify(Object object, String attribute, long value) {

    Notification notification =
      new AttributeChangeNotification(objectName,
		                      getNotifNumber(),
                                      System.currentTimeMillis(),
                                      "Value of attribute " + attribute + " changed.",
                                      attribute,
                                      "java.lang.Long",
                                      null,
				      new Long(value));
    notification.setUserData(object);
    broadcasterSupport.sendNotification(notification);
  }

  public void notify(Object object, String attribute, float value) {

    Notification notification =
      new AttributeChangeNotification(objectName,
		                      getNotifNumber(),
		                      System.currentTimeMillis(),
                                      "Value of attribute " + attribute + " changed.",
                                      attribute,
                                      "java.lang.Float",
                                      null,
				      new Float(value));
    notification.setUserData(object);
    broadcasterSupport.sendNotification(notification);
  }


  public void notify(Object object, String attribute, double value) {

    Notification notification =
      new AttributeChangeNotification(objectName,
		                      getNotifNumber(),
		                      System.currentTimeMillis(),
                                      "Value of attribute " + attribute + " changed.",
                                      attribute,
                                      "java.lang.Double",
                                      null,
				      new Double(value));
    notification.setUserData(object);
    broadcasterSupport.sendNotification(notification);
  }


  public void notify(Object object, String attribute, String value) {

    Notification notification =
      new AttributeChangeNotification(objectName,
		                      getNotifNumber(),
		                      System.currentTimeMillis(),
                                      "Value of attribute " + attribute + " changed.",
                                      attribute,
                                      "java.lang.String",
                                      null,
				      value);
    notification.setUserData(object);
    broadcasterSupport.sendNotification(notification);
  }


  public void notify(Object object, String attribute, Object value) {

    Notification notification =
      new AttributeChangeNotification(objectName,
		                      getNotifNumber(),
		                      System.currentTimeMillis(),
                                      "Value of attribute " + attribute + " changed.",
                                      attribute,
                                      "java.lang.Object",
                                      null,
				      value);
    notification.setUserData(object);
    broadcasterSupport.sendNotification(notification);
  }

  /**
   * Removes only the registration matching all three of listener, filter and handle;
   * ListenerNotFoundException is thrown when none matches.
   */
  public void removeNotificationListener(NotificationListener listener,
					 NotificationFilter filter,
					 Object handle)
    throws ListenerNotFoundException {

      broadcasterSupport.removeNotificationListener(listener, filter, handle);
  }
  /**
   * The registration is kept in broadcasterSupport, which throws IllegalArgumentException for a
   * null listener.
   */
  public void addNotificationListener(NotificationListener listener, NotificationFilter filter, Object object) throws IllegalArgumentException {
    broadcasterSupport.addNotificationListener(listener, filter, object);
  } // end of addNotificationListener()

  /**
   * Removes every registration of listener, whatever filter or handback it was added with.
   */
  public void removeNotificationListener(NotificationListener listener) throws ListenerNotFoundException {
    broadcasterSupport.removeNotificationListener(listener);
  } // end of removeNotificationListener()

  /**
   * Describes the single notification type this MBean emits, jmx.attribute.change carried as
   * AttributeChangeNotification; a fresh array is built on each call.
   */
  public MBeanNotificationInfo[] getNotificationInfo() {
    MBeanNotificationInfo[] notifsInfo = new MBeanNotificationInfo[1];
    notifsInfo[0] = new MBeanNotificationInfo(new String[] {AttributeChangeNotification.ATTRIBUTE_CHANGE},
                                    AttributeChangeNotification.class.getName(),
                                    "Notifications containing monitoring information");

    return notifsInfo;
  } // end of getNotificationInfo()
  /**
   * Called by the MBean server before registration; storing the name here gives later
   * notifications their source, and returning it unchanged keeps the name the server proposed.
   */
  public ObjectName preRegister(MBeanServer mBeanServer, ObjectName objectName) throws Exception {
    this.objectName = objectName;
    return objectName;
  } // end of preRegister()

  /**
   * There is nothing to undo after a failed registration; objectName stays as preRegister set it.
   */
  public void postRegister(Boolean success) {
    // do nothing
  } // end of postRegister()

  public void preDeregister() throws Exception {
    // no operation
  } // end of preDeregister()

  /**
   * objectName is not cleared, so notifications sent after deregistration still name the old
   * MBean.
   */
  public void postDeregister() {
    // do nothing
  } // end of postDeregister()

}
