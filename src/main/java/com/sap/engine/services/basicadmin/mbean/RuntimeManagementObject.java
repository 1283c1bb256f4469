/*
 * Exposes a service's ManagementInterface implementation as a dynamic MBean and forwards the
 * service's state changes to JMX listeners as attribute change notifications. When no MBean
 * interface class is passed in, the static helpers walk the interfaces of the implementation's
 * class and its superclasses. They pick the sub-interface of ManagementInterface that every branch
 * leads to, and reject the class when two different ones are found. Each notify overload wraps a
 * value into an AttributeChangeNotification, numbered from a shared counter, and sends it through
 * one NotificationBroadcasterSupport, which also holds the listeners added and removed here. The
 * notification source is the ObjectName captured in preRegister, so it is null until the MBean
 * server has registered this object.
 */
package com.sap.engine.services.basicadmin.mbean;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.frame.state.ManagementListener;
import com.sap.pj.jmx.mbeaninfo.AdditionalInfoProviderMBean;

import java.util.Properties;

import javax.management.AttributeChangeNotification;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.NotCompliantMBeanException;
import javax.management.NotificationBroadcasterSupport;
import javax.management.NotificationEmitter;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.ReflectionException;

/**
 * A basic class implementing behavior for dynamic MBeans managing Service Runtime State. State changes of these Services can be tracked
 * through a notification mechanism.
 * This class is based on {@link com.sap.pj.jmx.mbeaninfo.AdditionalInfoProviderMBean}.
 */
public class RuntimeManagementObject extends AdditionalInfoProviderMBean implements ManagementListener, NotificationEmitter, MBeanRegistration {

  /**
   * The ManagementInterface type is matched by class name rather than by Class identity, so
   * depthFirstSearch recognises it whichever class loader supplied the interface.
   */
  private static final String MANAGEMENT_INTERFACE = ManagementInterface.class.getName();

  /**
   * Specifies the name of the service which is being managed in this dynamic MBean.
   */
  private final String serviceName;

  /**
   * Support class for notification infrastructure in the MBean.
   */
  private NotificationBroadcasterSupport broadcasterSupport = null;
  /**
   * Holds the sequence number for the next notification to be sent to the JMX Client.
   */
  private long notifNumber = 0;

  /**
   * Holds the name of the MBean which is being managed by the implementing instance.
   */
  private ObjectName objectName = null;


  /**
   * Constructor for this dynamic MBean. It relies on the same method in the super class and creates an additional object for handling
   * notification events.
   * @param serviceName   The name of the service which is being managed in the MBean instance.
   * @param implementation  The object which implements the management interface of the service which is being managed in the MBean instance.
   * @param mbeanInterfaceClass The MBean Interface Class object which describes the MBean to the superclass.
   * @throws NotCompliantMBeanException
   *     if the dynamic MBean does not comply with the JMX rules for MBeans.
   */
  public RuntimeManagementObject(String serviceName, ManagementInterface implementation, Class mbeanInterfaceClass) throws NotCompliantMBeanException {
    // Java requires the super call first, so serviceName and broadcasterSupport are assigned only
    // after the superclass constructor has finished.
    super(implementation, mbeanInterfaceClass);

    this.serviceName = serviceName;

    // The no-argument NotificationBroadcasterSupport calls each listener on the thread that sends
    // the notification, so a slow listener delays whoever called notify.
    broadcasterSupport = new NotificationBroadcasterSupport();
  }

  /**
   * Same as the three-argument constructor, but derives the interface class from the
   * implementation. The lookup must be a static call because it runs inside the super(...)
   * argument list, before this object exists. A null implementation fails with
   * NullPointerException at getClass.
   */
  public RuntimeManagementObject(String serviceName, ManagementInterface implementation) throws NotCompliantMBeanException {
    super(implementation, getMBeanInterfaceClass(implementation, serviceName));

    this.serviceName = serviceName;

    broadcasterSupport = new NotificationBroadcasterSupport();
  }


  /**
   * Resolves the interface from the runtime class of the implementation, not from its declared
   * type. It returns null when no implemented interface leads to ManagementInterface, and throws
   * NotCompliantMBeanException when two different ones do.
   */
  public static Class getMBeanInterfaceClass(ManagementInterface implementation, String serviceName) throws NotCompliantMBeanException {

    return getDirectExtensionOfManagementInterface(implementation.getClass(), serviceName);
  }


  /**
   * "_getMBeanInterface" gives the name of the service's management interface, which the admin
   * adapter's proxy factory asks for before it makes a proxy of the runtime.
   */
  public Object invoke(String actionName, Object[] params, String[] signature) throws MBeanException, ReflectionException {
    // Both a null and an empty argument array count as a no-argument call. With any arguments, the
    // same action name is passed on to the superclass like an ordinary operation.
    if ("_getMBeanInterface".equals(actionName) && (params == null || params.length == 0)) {
      return getMBeanInterface().getName();
    }
    return super.invoke(actionName, params, signature);
  }

  /**
   * Gathers the interfaces of c and of all its superclasses, then reduces them to the one
   * sub-interface of ManagementInterface that every branch agrees on.
   */
  public static Class getDirectExtensionOfManagementInterface(Class c, String serviceName) throws NotCompliantMBeanException {

    Class[] implementedInterfaces = getAllImplementedInterfaces(c);

    return getInterfaceExtension(implementedInterfaces, serviceName);
  }


  /**
   * Returns the interfaces declared by c, followed recursively by those declared by each
   * superclass, stopping before Object. Interfaces inherited only through other interfaces are not
   * listed here; depthFirstSearch reaches them. Example: class A extends B implements X, and B
   * implements Y; A gives [X], B gives [Y], and the result is [X, Y].
   */
  protected static Class[] getAllImplementedInterfaces(Class c) {
    Class[] directInterfaces = c.getInterfaces();

    Class superClass = c.getSuperclass();

    // The comparison is by name; a class whose superclass is Object ends the recursion, and Object
    // itself is not examined.
    if(superClass.getName().equals("java.lang.Object"))
      return directInterfaces;
    else {
      Class [] newInterfaces = getAllImplementedInterfaces(superClass);

      // When either side is empty, the other array is returned as it is and no copy is made.
      if(directInterfaces.length == 0)
        return newInterfaces;

      if(newInterfaces.length == 0)
        return directInterfaces;

      // Duplicates are kept. If a subclass and its superclass both declare the same interface, it
      // appears twice; getInterfaceExtension then finds the same result twice, which is not
      // ambiguous.
      Class[] allInterfaces = new Class[newInterfaces.length + directInterfaces.length];
      // Direct interfaces come first, so the subclass's own interfaces are searched before
      // inherited ones. Order only decides which branch sets the result first, since any
      // disagreement throws.
      System.arraycopy(directInterfaces, 0, allInterfaces, 0, directInterfaces.length);
      System.arraycopy(newInterfaces, 0, allInterfaces, directInterfaces.length, newInterfaces.length);

      return allInterfaces;
    }
  }


  /**
   * Runs depthFirstSearch over each interface and requires that all branches yield the same
   * result. A different second result throws; the same interface reached through another branch
   * is kept. Returns null when no interface leads to ManagementInterface.
   */
  protected static Class getInterfaceExtension(Class[] interfaces, String serviceName) throws NotCompliantMBeanException {

    // Example: for [FooMI, Serializable], where FooMI extends ManagementInterface, the first
    // branch returns FooMI and the second returns null, so FooMI is returned. If the second entry
    // were BarMI, also extending ManagementInterface, that branch would return BarMI and the
    // method would throw.
    Class result = null;

    for(int i = 0; i < interfaces.length; i++) {

      Class branchResult = depthFirstSearch(interfaces[i], serviceName);

      if(branchResult != null) {
        // Class objects are compared by identity here, so the same interface loaded by two
        // different class loaders counts as two different results.
        if(result == null || result == branchResult)
          result = branchResult;
        else
          throw new NotCompliantMBeanException("Ambigous sub-interfaces of ManagementInterface found for service " + serviceName);
      }
    }

    return result;
  }


  /**
   * Searches the interface hierarchy for the single interface that directly extends ManagementInterface.
   */
  protected static Class depthFirstSearch(Class interf, String serviceName) throws NotCompliantMBeanException {
    // The result is the interface nearest to ManagementInterface, not necessarily the one the
    // class names. Example: FooMI extends BarMI, and BarMI extends ManagementInterface. Searching
    // FooMI finds that BarMI is not ManagementInterface and recurses; BarMI's only parent matches,
    // so BarMI is returned.
    Class result = null;

    // Only parents are tested, never interf itself. So when a class implements ManagementInterface
    // directly, that branch searches ManagementInterface's own parents and finds nothing there.
    Class[] parentInterfaces = interf.getInterfaces();

    for(int i = 0; i < parentInterfaces.length; i++) {
      // A direct parent match makes interf itself the result. The loop still goes on through the
      // remaining parents, so a different match found elsewhere is still detected.
      if(parentInterfaces[i].getName().equals(MANAGEMENT_INTERFACE)) {
        // An interface cannot list the same parent twice, so this throw happens only when an
        // earlier parent's subtree has already returned another interface.
        if(result == null)
          result = interf;
        else
          throw new NotCompliantMBeanException("Ambigous sub-interfaces of ManagementInterface found for service " + serviceName);
      }
      else {
        // There is no visited set; the acyclic interface hierarchy ends the recursion, but a
        // shared ancestor is searched once for each path that reaches it.
        Class branchResult = depthFirstSearch(parentInterfaces[i], serviceName);

        if(branchResult != null) {
          // If two parents both lead to the same sub-interface (a diamond), it is kept; only a
          // different one is ambiguous.
          if(result == null || result == branchResult)
            result = branchResult;
          else
            throw new NotCompliantMBeanException("Ambigous sub-interfaces of ManagementInterface found for service " + serviceName);
        }
      }
    }

    return result;
  }


  /**
   * @see AdditionalInfoProviderMBean#getProperties(MBeanInfo)
   */
  protected Properties getProperties(MBeanInfo info) {
    // Example: serviceName "log" yields the description "Dynamic MBean managing runtime state of
    // log service"; a null serviceName prints as "null".
    Properties props = new Properties();

    props.setProperty("javax.management.Description", "Dynamic MBean managing runtime state of " + serviceName + " service");
    return props;
  }


  /**
   * Synchronized so that concurrent notify calls each get a distinct number. The post-increment
   * means the first notification carries 0, the next 1, and so on.
   */
  private synchronized long getNotifNumber() {
    return notifNumber++;
  }


  public void notify(String attribute, boolean value) {

    // The old value is passed as null and only the new value is reported. The attribute type
    // string is the wrapper class name, here java.lang.Boolean, and the source is the ObjectName
    // stored by preRegister.
    AttributeChangeNotification notification = new AttributeChangeNotification(objectName,
                                                                               getNotifNumber(),
                                                                               System.currentTimeMillis(),
                                                                               "Value of attribute " + attribute + " changed.",
                                                                               attribute,
                                                                               Boolean.class.getName(),
                                                                               null,
                                                                               new Boolean(value));

    // Each registered listener whose filter, if any, accepts this notification receives it
    // together with the handback it was added with.
    broadcasterSupport.sendNotification(notification);
  }


  public void notify(String attribute, int value) {

    AttributeChangeNotification notification = new AttributeChangeNotification(objectName,
                                                                               getNotifNumber(),
                                                                               System.currentTimeMillis(),
                                                                               "Value of attribute " + attribute + " changed.",
                                                                               attribute,
                                                                               Integer.class.getName(),
                                                                               null,
                                                                               new Integer(value));

    broadcasterSupport.sendNotification(notification);
  }


  public void notify(String attribute, long value) {

    AttributeChangeNotification notification = new AttributeChangeNotification(objectName,
                                                                               getNotifNumber(),
                                                                               System.currentTimeMillis(),
                                                                               "Value of attribute " + attribute + " changed.",
                                                                               attribute,
                                                                               Long.class.getName(),
                                                                               null,
                                                                               new Long(value));

    broadcasterSupport.sendNotification(notification);
  }


  public void notify(String attribute, float value) {

    AttributeChangeNotification notification = new AttributeChangeNotification(objectName,
                                                                               getNotifNumber(),
                                                                               System.currentTimeMillis(),
                                                                               "Value of attribute " + attribute + " changed.",
                                                                               attribute,
                                                                               Float.class.getName(),
                                                                               null,
                                                                               new Float(value));

    broadcasterSupport.sendNotification(notification);
  }


  public void notify(String attribute, double value) {

    AttributeChangeNotification notification = new AttributeChangeNotification(objectName,
                                                                               getNotifNumber(),
                                                                               System.currentTimeMillis(),
                                                                               "Value of attribute " + attribute + " changed.",
                                                                               attribute,
                                                                               Double.class.getName(),
                                                                               null,
                                                                               new Double(value));

    broadcasterSupport.sendNotification(notification);
  }


  /**
   * A null value is passed on unchanged as the new value, and the type string stays
   * java.lang.String.
   */
  public void notify(String attribute, String value) {

    AttributeChangeNotification notification = new AttributeChangeNotification(objectName,
                                                                               getNotifNumber(),
                                                                               System.currentTimeMillis(),
                                                                               "Value of attribute " + attribute + " changed.",
                                                                               attribute,
                                                                               String.class.getName(),
                                                                               null,
                                                                               value);

    broadcasterSupport.sendNotification(notification);
  }


  /**
   * The declared type is java.lang.Object, not the runtime class of value. A boxed argument such
   * as an Integer object resolves to this overload rather than the int one, because Java prefers
   * subtyping over unboxing, so its type is reported as java.lang.Object.
   */
  public void notify(String attribute, Object value) {

    AttributeChangeNotification notification = new AttributeChangeNotification(objectName,
                                                                               getNotifNumber(),
                                                                               System.currentTimeMillis(),
                                                                               "Value of attribute " + attribute + " changed.",
                                                                               attribute,
                                                                               Object.class.getName(),
                                                                               null,
                                                                               value);

    broadcasterSupport.sendNotification(notification);
  }

  
  /**
   * The three-argument overloads build the same notifications as the two-argument ones and also
   * attach object as user data, which listeners read with getUserData.
   */
  public void notify(Object object, String attribute, boolean value) {

    AttributeChangeNotification notification = new AttributeChangeNotification(objectName,
                                                                               getNotifNumber(),
                                                                               System.currentTimeMillis(),
                                                                               "Value of attribute " + attribute + " changed.",
                                                                               attribute,
                                                                               Boolean.class.getName(),
                                                                               null,
                                                                               new Boolean(value));
    // User data is set before sending, because listeners are called during sendNotification and
    // may read it there.
    notification.setUserData(object);

    broadcasterSupport.sendNotification(notification);
  }


  public void notify(Object object, String attribute, int value) {

    AttributeChangeNotification notification = new AttributeChangeNotification(objectName,
                                                                               getNotifNumber(),
                                                                               System.currentTimeMillis(),
                                                                               "Value of attribute " + attribute + " changed.",
                                                                               attribute,
                                                                               Integer.class.getName(),
                                                                               null,
                                                                               new Integer(value));

    notification.setUserData(object);

    broadcasterSupport.sendNotification(notification);
  }


  public void notify(Object object, String attribute, long value) {

    AttributeChangeNotification notification = new AttributeChangeNotification(objectName,
                                                                               getNotifNumber(),
                                                                               System.currentTimeMillis(),
                                                                               "Value of attribute " + attribute + " changed.",
                                                                               attribute,
                                                                               Long.class.getName(),
                                                                               null,
                                                                               new Long(value));

    notification.setUserData(object);

    broadcasterSupport.sendNotification(notification);
  }


  public void notify(Object object, String attribute, float value) {

    AttributeChangeNotification notification = new AttributeChangeNotification(objectName,
                                                                               getNotifNumber(),
                                                                               System.currentTimeMillis(),
                                                                               "Value of attribute " + attribute + " changed.",
                                                                               attribute,
                                                                               Float.class.getName(),
                                                                               null,
                                                                               new Float(value));
    notification.setUserData(object);

    broadcasterSupport.sendNotification(notification);
  }


  public void notify(Object object, String attribute, double value) {

    AttributeChangeNotification notification = new AttributeChangeNotification(objectName,
                                                                               getNotifNumber(),
                                                                               System.currentTimeMillis(),
                                                                               "Value of attribute " + attribute + " changed.",
                                                                               attribute,
                                                                               Double.class.getName(),
                                                                               null,
                                                                               new Double(value));
    notification.setUserData(object);

    broadcasterSupport.sendNotification(notification);
  }


  public void notify(Object object, String attribute, String value) {

    AttributeChangeNotification notification = new AttributeChangeNotification(objectName,
                                                                               getNotifNumber(),
                                                                               System.currentTimeMillis(),
                                                                               "Value of attribute " + attribute + " changed.",
                                                                               attribute,
                                                                               String.class.getName(),
                                                                               null,
                                                                               value);
    notification.setUserData(object);

    broadcasterSupport.sendNotification(notification);
  }


  /**
   * object may be null, and then the user data stays null. The overload is still chosen by the
   * static type of the third argument.
   */
  public void notify(Object object, String attribute, Object value) {

    AttributeChangeNotification notification = new AttributeChangeNotification(objectName,
                                                                               getNotifNumber(),
                                                                               System.currentTimeMillis(),
                                                                               "Value of attribute " + attribute + " changed.",
                                                                               attribute,
                                                                               Object.class.getName(),
                                                                               null,
                                                                               value);
    notification.setUserData(object);

    broadcasterSupport.sendNotification(notification);
  }


  /**
   * Removes only the registration that matches all three of listener, filter and handback. Throws
   * ListenerNotFoundException when none matches.
   */
  public void removeNotificationListener(NotificationListener listener, NotificationFilter filter, Object handle) throws ListenerNotFoundException {
    broadcasterSupport.removeNotificationListener(listener, filter, handle);
  }

  /**
   * Registrations live in the broadcaster. The same listener may be added several times with
   * different filters or handbacks, and a null listener makes the broadcaster throw
   * IllegalArgumentException.
   */
  public void addNotificationListener(NotificationListener listener, NotificationFilter filter, Object handle)
                                                    throws IllegalArgumentException {
    broadcasterSupport.addNotificationListener(listener, filter, handle);
  }

  /**
   * Removes every registration of listener, whatever its filter and handback. Throws
   * ListenerNotFoundException when the listener has none.
   */
  public void removeNotificationListener(NotificationListener listener) throws ListenerNotFoundException {
    broadcasterSupport.removeNotificationListener(listener);
  }

  /**
   * @see com.sap.pj.jmx.mbeaninfo.AdditionalInfoProviderMBean#getNotificationInfo()
   */
  public MBeanNotificationInfo[] getNotificationInfo() {
    // Advertises the single notification type that each notify overload emits,
    // jmx.attribute.change. A new array is built on each call.
    MBeanNotificationInfo[] notifsInfo = new MBeanNotificationInfo [1];

    notifsInfo[0] = new MBeanNotificationInfo(new String[]{AttributeChangeNotification.ATTRIBUTE_CHANGE}, 
                                              AttributeChangeNotification.class.getName(),
                                              "Notifications containing monitoring information");

    return notifsInfo;
  }

  public ObjectName preRegister(MBeanServer server, ObjectName name) throws Exception {
    // Keeps the name so that later notifications carry it as their source. Returning it unchanged
    // means the server registers the bean under the name the caller chose.
    objectName = name;
    return name;
  }

  public void postRegister(Boolean aBoolean) {
  }

  public void preDeregister() throws Exception {
  }

  /**
   * The deregistration callbacks do nothing, so objectName keeps its last value after the bean is
   * unregistered.
   */
  public void postDeregister() {
  }
}
