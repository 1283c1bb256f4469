/*
 * Checks a message-driven bean class against structural rules and adds one readable error string
 * to the caller's Vector for each violation instead of throwing. check loads the bean class and
 * the required API types through the supplied loader, and returns early only when one of those
 * classes cannot be loaded. It then inspects the class modifiers, the no-argument constructor, the
 * implemented interfaces and the lifecycle methods. Each lifecycle method it finds goes to
 * checkMethod, which calls hasApplicationException; that helper caches the two exception base
 * classes in static fields the first time it needs them.
 */
package com.sap.engine.services.ejb.deploy.verifier.message;

import com.sap.engine.services.ejb.deploy.descriptors.MessageDrivenDescriptor;
import com.sap.engine.services.ejb.util.ClassUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Vector;

public class MessageBeanCheck {

  /**
   * Null until hasApplicationException first needs it, then reused; it is resolved by
   * classForName, not by the bean's loader.
   */
  static Class runtimeExceptionClass;
  static Class remoteExceptionClass;

  /**
   * The caller reads results afterwards, and an unchanged Vector means no rule was broken; loader
   * must resolve both the bean class and the javax API classes.
   */
  public static void check(MessageDrivenDescriptor messDescr, Vector results, ClassLoader loader) {
    String ejbName = messDescr.getEjbName();

    Class messageClass = null;

    try {
      messageClass = loader.loadClass(messDescr.getClassName());
    } catch (ClassNotFoundException cnfe) {
      results.add("Bean " + ejbName + ". Can not load ejb-class " + messDescr.getClassName() + ".");
    }

    // Without the bean class nothing else can be inspected, so the load error is the only entry
    // added.
    if (messageClass == null) {
      return;
    }

    String messageListenerName = "javax.jms.MessageListener";

    boolean connectorBased = false;

    // a non-empty messaging type means the bean listens through a connector instead of JMS
    if (messDescr.getMessagingType() != null && !messDescr.getMessagingType().equals("")) {
      connectorBased = true;
      messageListenerName = messDescr.getMessagingType();
    }

    Class messageDrivenBeanClass = null;
    Class messageListenerClass = null;
    Class jmsMessageClass = null;

    try {
      messageDrivenBeanClass = loader.loadClass("javax.ejb.MessageDrivenBean");
    } catch (ClassNotFoundException cnfe) {
      results.add("Bean " + ejbName + ". Class javax.ejb.MessageDrivenBean not found.");
      return;
    }

    try {
      messageListenerClass = loader.loadClass(messageListenerName);
    } catch (ClassNotFoundException cnfe) {
      results.add("Bean " + ejbName + ". Class " + messageListenerName + " not found.");
      return;
    }

    // javax.jms.Message is needed only to look up onMessage(Message), and that lookup is done only
    // for JMS beans.
    if (!connectorBased) {
      try {
        jmsMessageClass = loader.loadClass("javax.jms.Message");
      } catch (ClassNotFoundException cnfe) {
        results.add("Bean " + ejbName + ". Class javax.jms.Message not found.");
        return;
      }
    }

    // These checks do not stop at the first failure, so a class that is both non-public and
    // abstract adds two entries.
    if (!Modifier.isPublic(messageClass.getModifiers())) {
      results.add("Bean " + ejbName + ". The message-driven bean class must be declared as public. EJB specification 15.7.2.");
    }

    if (Modifier.isFinal(messageClass.getModifiers())) {
      results.add("Bean " + ejbName + ". The message-driven bean class must not be declared as final. EJB specification 15.7.2.");
    }

    if (Modifier.isAbstract(messageClass.getModifiers())) {
      results.add("Bean " + ejbName + ". The message-driven bean class must not be declared as abstract. EJB specification 15.7.2.");
    }

    Constructor constructor = null;
    try {
      // getConstructor finds only public constructors, so a missing no-argument constructor and a
      // non-public one both end in the NoSuchMethodException branch.
      constructor = messageClass.getConstructor();
    } catch (NoSuchMethodException nsme) {
      results.add("Bean " + ejbName + ". Constructor with no arguments is not defined. EJB specification 15.7.2.");
    } catch (SecurityException se) {
      results.add("Bean " + ejbName + ". Can not access the constructor with no arguments. Reason: " + se.toString());
    }

    if (constructor != null && !Modifier.isPublic(constructor.getModifiers())) {
      results.add("Bean " + ejbName + ". The constructor must be declared as public. EJB specification 15.7.2.");
    }

    if (!messageDrivenBeanClass.isAssignableFrom(messageClass)) {
      results.add("Bean " + ejbName + ". The ejb-class must implement, directly or indirectly, the javax.ejb.MessageDrivenBean interface. EJB specification 15.7.2.");
    }

    if (!messageListenerClass.isAssignableFrom(messageClass)) {
      results.add("Bean " + ejbName + ". The ejb-class must implement, directly or indirectly, the " + messageListenerName + " interface.");
    }

    try {
      // getMethod searches public methods, including inherited ones, so an ejbCreate inherited
      // from a superclass passes, while a non-public ejbCreate is reported as not defined.
      Method ejbCreateMethod = messageClass.getMethod("ejbCreate");
      checkMethod(results, ejbCreateMethod, ejbName, "ejbCreate");
    } catch (NoSuchMethodException nsme) {
      results.add("Bean " + ejbName + ". ejbCreate() method is not defined. EJB specification 15.7.3.");
    } catch (SecurityException se) {
      results.add("Bean " + ejbName + ". Can not access ejbCreate() method. Reason: " + se.toString());
    }

    try {
      Method ejbRemoveMethod = messageClass.getMethod("ejbRemove");
      checkMethod(results, ejbRemoveMethod, ejbName, "ejbRemove");
    } catch (NoSuchMethodException nsme) {
      results.add("Bean " + ejbName + ". ejbRemove() method is not defined. EJB specification 15.7.5.");
    } catch (SecurityException se) {
      results.add("Bean " + ejbName + ". Can not access ejbRemove() method. Reason: " + se.toString());
    }

    if (!connectorBased) {
      try {
        // The parameter must be exactly the javax.jms.Message loaded above, so onMessage declared
        // with a subtype parameter is not found.
        Method onMessageMethod = messageClass.getMethod("onMessage", jmsMessageClass);
        checkMethod(results, onMessageMethod, ejbName, "onMessage");
      } catch (NoSuchMethodException nsme) {
        results.add("Bean " + ejbName + ". onMessage(Message m) method is not defined. EJB specification 15.7.4.");
      } catch (SecurityException se) {
        results.add("Bean " + ejbName + ". Can not access onMessage method. Reason " + se.toString());
      }
    }

    // The empty parameter array selects the no-argument finalize overload.
    if (ClassUtils.hasDeclaredMethod(messageClass, "finalize", new Class[]{ })) {
      results.add("Bean " + ejbName + ". finalize() method must not be declared. EJB specification 15.7.2.");
    }
  }

  /**
   * Each rule is tested on its own, so a single method can add several entries.
   */
  public static void checkMethod(Vector results, Method method, String ejbName, String methodName) {
    if (!Modifier.isPublic(method.getModifiers())) {
      results.add("Message Driven Bean " + ejbName + ": " + methodName + " method must be declared as public. EJB specification 15.7.4.");
    }
    if (Modifier.isStatic(method.getModifiers())) {
      results.add("Message Driven Bean " + ejbName + ": " + methodName + " method must not be declared as static. EJB specification 15.7.4.");
    }
    if (Modifier.isFinal(method.getModifiers())) {
      results.add("Message Driven Bean " + ejbName + ": " + methodName + " method must not be declared as final. EJB specification 15.7.4.");
    }
    // void.class.getName() returns "void", so any other return type, including a primitive such as
    // int, is reported.
    if (!method.getReturnType().getName().equals("void")) {
      results.add("Message Driven Bean " + ejbName + ". Return type of " + methodName + " method must be void. EJB specification 15.7.4.");
    }
    if (hasApplicationException(method.getExceptionTypes())) {
      results.add("Message Driven Bean " + ejbName + ". Throws clause of " + methodName + " method must not define any application exceptions. EJB specification 15.7.4.");
    }
  }

  // an application exception is any declared exception that is neither a RuntimeException nor a RemoteException
  public static boolean hasApplicationException(Class[] exceptions) {
    // Returns true at the first declared exception that fails both tests, and false for an empty
    // throws clause. For example, IOException is assignable to neither base class and gives true,
    // while IllegalStateException is a RuntimeException and is skipped.
    for (int i = 0; i < exceptions.length; i++) {
      // Each ternary loads and stores its class on first evaluation; because of &&, the
      // RemoteException class is resolved only once an exception is not a RuntimeException.
      if (!(runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(exceptions[i])
        && !(remoteExceptionClass == null ? (remoteExceptionClass = classForName("java.rmi.RemoteException")) : remoteExceptionClass).isAssignableFrom(exceptions[i])) {
        return true;
      }
    }
    return false;
  }

  /**
   * Class.forName resolves through this class's own loader; the checked ClassNotFoundException is
   * turned into NoClassDefFoundError so the call can sit inside an expression without a try block.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
