/*
 * Shared checks for the verifiers, each loading classes through the caller's class loader and
 * reporting problems as messages in a CheckResult rather than by throwing.
 * isJavaBeanForTheeseProperties loads a class, introspects it as a JavaBean, requires a readable
 * and writable bean property for each config property and then checks Serializable through
 * classImplementsInterface. classImplementsInterface matches interface names recursively through
 * interface and superclass hierarchies, instantiateClassCheck tries a no-argument construction,
 * and getThrowableTrace turns exceptions into message text. The lazily filled objectClass is
 * shared static state.
 */
package com.sap.engine.services.connector.jca15.deploy.verify;

import com.sap.engine.services.connector.jca15.deploy.descriptors.ConfigProperty;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

/**
 * Used by checking classes as common utilities class.
 *
 */
public class Utilities {
  /**
   * Falls back to "\n" when the line.separator property is absent.
   */
  static final String LINE_SEPARATOR = System.getProperty("line.separator", "\n");

  /** Cached Object class, used as the stop class for bean introspection. */
  static Class objectClass;

  /** Checks if <code>javaBeanClassName</code> class is JavaBean (axtensively
   * using <code>java.beans.Introspector.getBeanInfo()</code> method) and
   * that it has methods like those corresponding to the config properties
   * defined in <code>configPropsArr</code>.
   * Returns a result without errors if <code>configPropsArr</code> is null or
   * empty array and the class could be introspected.
   * @param classLoader
   * @param javaBeanClassName
   * @param configPropsArr An array of config properties or null.
   * @exception NullPointerException Might be thrown if <code>classLoader</code>
   * or <code>javaBeanClassName</code> is null.
   */
  static CheckResult isJavaBeanForTheeseProperties(
      ClassLoader classLoader
    , String javaBeanClassName
    , ConfigProperty[] configPropsArr
  )
  {
    // Load or introspection failures return at once with one error; later steps add one error per
    // config property lacking a matching read/write property, and one more if the class is not
    // Serializable.
    CheckResult checkResult = new CheckResult();

    Class classInstance = null;
    try {
        classInstance = classLoader.loadClass(javaBeanClassName);
    } catch (ClassNotFoundException e) {
        checkResult.addError(
          "Could not load the "
        + javaBeanClassName + " class! "
        + Utilities.getThrowableTrace(e)
        );
        return checkResult;
    }

    BeanInfo bi = null;
    try {
      // Introspection stops at Object, so properties inherited from it (such as "class" from
      // getClass) are not reported; objectClass is loaded on first use and reused afterwards.
      bi = Introspector.getBeanInfo(classInstance
        , (objectClass == null) ?
               (objectClass = Utilities.classForName("java.lang.Object"))
               : objectClass
      );
    } catch(IntrospectionException ie) {
      checkResult.addError(
        "The " + javaBeanClassName + " class is not JavaBean compatible"
      );
      return checkResult;
    }

    // With no config properties the method returns here, so the Serializable check below is not
    // reached in that case.
    if (configPropsArr == null || configPropsArr.length == 0) {
      return checkResult;
    }

    PropertyDescriptor[] propDescrArr =  bi.getPropertyDescriptors();
    HashMap beanPropDescriptorsMap = null;
    int propDescrArrLen = 0;
    if (propDescrArr == null) {
      beanPropDescriptorsMap = new HashMap();
    } else {
      propDescrArrLen = propDescrArr.length;
      // Sizes the map so the descriptors fit without rehashing under the default 0.75 load factor:
      // 10 descriptors give an initial capacity of (int)(10 * 1.34 + 1) = 14.
      beanPropDescriptorsMap = new HashMap((int) (propDescrArrLen * 1.34 + 1));
    }
    // Filling the HashMap with bean properties (each property holds also info
    // about the corresponding methods for getting or setting it's value)
    for (int i = 0; i < propDescrArrLen; i++) {
      beanPropDescriptorsMap.put(propDescrArr[i].getName(), propDescrArr[i]);
    }

    int configPropsArrLen = configPropsArr.length;
    PropertyDescriptor propDescriptor = null;
    ConfigProperty configProperty = null;
    String configPropName = null
         , configPropType = null
         , configPropValue = null
         , configPropDecapitName = null
    ;
    String beanPropAndMethodsStr1 = "Class "
      + javaBeanClassName
      + ": Could not find bean property with name ";
    String beanPropAndMethodsStr2 = ". Check if you have get/is and set methods with public access or fix corresponding config-property tag contents.";

    for (int i = 0; i < configPropsArrLen; i++) {
      configProperty = configPropsArr[i];
      Log.logError("Utilities.isJavaBeanForTheeseProperties(): Config prop: "
        + configProperty.toString());
      configPropName = configProperty.getConfigPropertyName();
      configPropType = configProperty.getConfigPropertyType();
      configPropValue = configProperty.getConfigPropertyValue();
      // Config names are decapitalized the way Introspector names properties, so "ServerName"
      // looks up "serverName", while "URL" stays "URL" because its first two letters are upper
      // case.
      configPropDecapitName = Introspector.decapitalize(configPropName);
      propDescriptor =
        (PropertyDescriptor) beanPropDescriptorsMap.get(configPropDecapitName);

      if (propDescriptor != null) {
        // A property with only a getter or only a setter gets the same message as a missing one.
        if (propDescriptor.getReadMethod() == null ||
            propDescriptor.getWriteMethod() == null) {

          Log.logError("Utilities.isJavaBeanForTheeseProperties(): No read or write method");
          checkResult.addError(
            beanPropAndMethodsStr1
          + configPropDecapitName
          + beanPropAndMethodsStr2
          );
        }
      } else {
        Log.logError("Utilities.isJavaBeanForTheeseProperties(): Not found property: "
          + configPropDecapitName);
        checkResult.addError(
          beanPropAndMethodsStr1
        + configPropDecapitName
        + beanPropAndMethodsStr2
        );
      }

    }

    String interfaceNameToBeChecked = "java.io.Serializable";
    try {
      // Loads the class again by name through the same loader; a ClassNotFoundException becomes an
      // error entry instead of propagating.
      if (! classImplementsInterface(classLoader, javaBeanClassName, interfaceNameToBeChecked)) {
        checkResult.addError(
          "The passed class (" + javaBeanClassName + ") does not implement "
        + interfaceNameToBeChecked + " interface!"
        );
      }
    } catch(ClassNotFoundException e) {
      checkResult.addError(
         "Could not load class " + javaBeanClassName + "!"
      );
    }
    return checkResult;
  }

/** Checks if class (or one of it's superclasses) implements interface with
 * FQN <code>interfaceFQN</code>.
 * @exception IllegalArgumentException Is thrown if the class loader is null
 * or some of the passed strings are null or empty.
 */
  static boolean classImplementsInterface(ClassLoader classLoader, String checkedClassName, String interfaceFQN)
    throws ClassNotFoundException, IllegalArgumentException
  {
    if (classLoader == null || nullOrEmpty(checkedClassName) || nullOrEmpty(interfaceFQN)) {
      throw new IllegalArgumentException("Some of the arguments is null or empty!");
    }
    // A ClassNotFoundException from loadClass is passed on to the caller.
    Class checkedClass = classLoader.loadClass(checkedClassName);
    return classImplementsInterface(checkedClass, interfaceFQN);
  }

  static boolean classImplementsInterface(Class checkedClass, String interfaceFQN) {
    Log.logDebug("into Utilities.classImplementsInterface(" + checkedClass + ", " + interfaceFQN + ") ");
    // Search order is depth-first: each directly declared interface, then recursively its
    // superinterfaces, then the superclass chain. Matching is by name, so e.g. a class whose
    // superclass implements java.io.Externalizable is found to implement java.io.Serializable
    // through that interface's superinterface.
    Class[] implementedIfacesArr = checkedClass.getInterfaces();
    int arrSize = implementedIfacesArr.length;
    Class tmpClass = null;
    String ifaceName = null;
    boolean interfaceIsImplemented = false;
    // The loop stops as soon as a match is found.
    for (int i = 0; i < arrSize && interfaceIsImplemented == false; i++) {
      tmpClass = implementedIfacesArr[i];
      ifaceName = tmpClass.getName();
      Log.logDebug("Utilities.classImplementsInterface(): checking: " + ifaceName);

      if (ifaceName.equals(interfaceFQN)) {
        interfaceIsImplemented = true;
        Log.logDebug("Utilities.classImplementsInterface(): " + ifaceName + ". Matches!");
      } else {
        interfaceIsImplemented = classImplementsInterface(tmpClass, interfaceFQN);
      }
    }
    if (interfaceIsImplemented == false) {
      Log.logDebug("Utilities.classImplementsInterface()."
        + " Current class (" + checkedClass + ") doesn't implement "
        + interfaceFQN + " interface so trying with superclasses.");
      Class parent = checkedClass.getSuperclass();
      // getSuperclass returns null for Object, interfaces and primitives, which ends the
      // recursion.
      if (parent != null) {
        interfaceIsImplemented = classImplementsInterface(parent, interfaceFQN);
      }
    }
    Log.logDebug("end of Utilities.classImplementsInterface(" + checkedClass + "," + interfaceFQN
      + "). interfaceIsImplemented: " + interfaceIsImplemented);
    return interfaceIsImplemented;
  }

  private static boolean isNormalClassName(String className) {
    boolean result = true;
    // Class.getName prefixes array type names with "[", e.g. "[Ljava.lang.String;", so such names
    // return false.
    if (className.startsWith("[")) {
      result = false;
    }
    return result;
  }

  static CheckResult instantiateClassCheck(ClassLoader classLoader, String javaBeanClassName) {

    CheckResult checkResult = new CheckResult();

    Class classObj = null;
    try {
      classObj = classLoader.loadClass(javaBeanClassName);
      // The new instance is discarded; only success of the no-argument construction matters.
      // Catching Throwable also covers errors such as ExceptionInInitializerError and any
      // exception the constructor throws, each recorded as an instantiation error.
      classObj.newInstance();
    } catch (ClassNotFoundException e) {
      checkResult.addError("Error while trying to load class " + javaBeanClassName);
    } catch (Throwable e) {
      checkResult.addError("Error while trying to instantiate "
        + javaBeanClassName + ". Probably default constructor is missing. Reason: "
        + Utilities.getThrowableTrace(e));
    }

    return checkResult;
  }

  /** Returns the printed stack trace of the throwable. */
  static String getThrowableTrace(Throwable t) {
    // The writer is flushed into the string buffer before it is read; 200 is only the initial
    // capacity.
    StringWriter sw = new StringWriter(200);
    PrintWriter pw = new PrintWriter(sw, false);
    t.printStackTrace(pw);
    pw.flush();
    pw.close();
    return sw.toString();
  }

  private static boolean nullOrEmpty(String str) {
    return (str == null || str.length() == 0);
  }

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // Rethrows as an unchecked error so a caller can use this inside an expression without
      // handling ClassNotFoundException.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
