/*
 * Checks whether Java types may be used over RMI-IIOP and whether a type may be used as a
 * persistent field type. areValidRmiIIOPParameters applies isValidRmiIIOPType to each type, and
 * that method accepts a type if any of its six category checks passes. Array types recurse into
 * their component type. The reference classes are loaded by name on first use and kept in
 * package-private static fields, so every later check reuses the same Class objects.
 */
package com.sap.engine.services.ejb.deploy.verifier;

import com.sap.tc.logging.Location;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class RmiIiopUtils {

  /**
   * The class object comes from the same lazy cache as the other reference classes; the location
   * is used only to trace exceptions caught while checking remote interfaces.
   */
  private static final Location LOCATION = Location.getLocation((RmiIiopUtils.rmiIiopUtilsClass == null?(RmiIiopUtils.rmiIiopUtilsClass = classForName("com.sap.engine.services.ejb.deploy.verifier.RmiIiopUtils")):RmiIiopUtils.rmiIiopUtilsClass));

  /**
   * The loop stops at the first rejected type, and an empty array passes.
   */
  public static boolean areValidRmiIIOPParameters(Class[] params) {
		//check the method params
    for (int i = 0; i < params.length; i++) {
      if (!isValidRmiIIOPType(params[i]))
        return false;
    }

    return true;
  }

  /**
   * Checks run left to right and stop at the first match, so a type that fits several categories
   * is accepted by the earliest one.
   */
  public static boolean isValidRmiIIOPType(Class clazz) {
    return isValidRmiIDLPrimitiveType(clazz) ||
           isValidRmiIIOPInterface(clazz)||
           isValidRmiIIOPValueType(clazz) ||
           isValidRmiIDLArray(clazz) ||
           isValidCORBAObjectReferenceType(clazz) ||
           isValidIDLEntityType(clazz);
  }

  private static boolean isValidRmiIDLPrimitiveType(Class clazz) {
    return clazz.isPrimitive();
  }

  public static boolean isValidRmiIIOPInterface(Class c) {
    // The Remote class is loaded on the first call and stored in remoteClass; a class that does
    // not extend Remote is rejected before any reflection is done.
    if (!(remoteClass == null?(remoteClass = classForName("java.rmi.Remote")):remoteClass).isAssignableFrom(c))
      return false;

    try{
      //check the methods
      Method[] methods = c.getMethods();
      for (int i = 0; i < methods.length; i++) {
        // Class.getMethods also returns inherited public methods, so every one of them must pass
        // the remote exception check on its declared exceptions.
        if (!CheckUtils.isValidRemoteException(methods[i].getExceptionTypes())) {
          return false;
        }
      }

      // Public fields, inherited ones included, must all be primitive or String constants for the
      // interface to pass.
      Field[] fields = c.getFields();

      for (int i = 0; i < fields.length; i++) {
        if (!isValidConstantField(fields[i]))
          return false;
      }
     return true;
    }catch(Exception exc){
      // Any exception from reflection is traced at severity 300 and the interface is reported as
      // invalid instead of failing the caller.
      LOCATION.traceThrowableT(300, null, exc);
      return false;
    }
  }

  private static boolean isValidConstantField(Field field) {
    Class fieldType = field.getType();
    // String is matched by its name, so the check does not depend on which loader defined the
    // field's type.
    return (isValidRmiIDLPrimitiveType(fieldType)) || (fieldType.getName().equals("java.lang.String"));
  }

  public static boolean isValidRmiIIOPValueType(Class clazz) {
    // Serializable classes that also implement Remote are excluded here and are left to the remote
    // interface check.
    return (serializableClass == null?(serializableClass = classForName("java.io.Serializable")):serializableClass).isAssignableFrom(clazz) && !(remoteClass == null?(remoteClass = classForName("java.rmi.Remote")):remoteClass).isAssignableFrom(clazz);
  }

  private static boolean isValidRmiIDLArray(Class clazz) {
    Class componentType = clazz.getComponentType();
    // Non-array classes have no component type; for int[][] the call recurses to int[] and then to
    // int.
    if (componentType == null) return false;
    return isValidRmiIIOPType(componentType);
  }

  private static boolean isValidCORBAObjectReferenceType(Class clazz) {
    return clazz.isInterface() && (corbaObjectClass == null?(corbaObjectClass = classForName("org.omg.CORBA.Object")):corbaObjectClass).isAssignableFrom(clazz);
  }

  private static boolean isValidIDLEntityType(Class clazz) {
    // IDL entities are accepted unless they are CORBA user exceptions.
    return (idlEntityClass == null?(idlEntityClass = classForName("org.omg.CORBA.portable.IDLEntity")):idlEntityClass).isAssignableFrom(clazz) && !(userExceptionClass == null?(userExceptionClass = classForName("org.omg.CORBA.UserException")):userExceptionClass).isAssignableFrom(clazz);
  }

  public static boolean isPersistentFieldTypeValid(Class cmpField) {
		// Primitive, Serializable, EJBHome and EJBObject types are accepted; any other class is
		// rejected, e.g. java.lang.Thread.
		return isValidRmiIDLPrimitiveType(cmpField) ||
					 (serializableClass == null?(serializableClass = classForName("java.io.Serializable")):serializableClass).isAssignableFrom(cmpField) ||
					 (ejbHomeClass == null?(ejbHomeClass = classForName("javax.ejb.EJBHome")):ejbHomeClass).isAssignableFrom(cmpField) ||
					 (ejbObjectClass == null?(ejbObjectClass = classForName("javax.ejb.EJBObject")):ejbObjectClass).isAssignableFrom(cmpField);
  }

  /**
   * These caches stay null until the matching check first needs the class.
   */
  static Class rmiIiopUtilsClass;
  static Class remoteClass;
  static Class serializableClass;
	static Class corbaObjectClass;
  static Class idlEntityClass;
  static Class userExceptionClass;
  static Class ejbHomeClass;
  static Class ejbObjectClass;

/**
 * ClassNotFoundException becomes NoClassDefFoundError, an Error, so catch (Exception) blocks such
 * as the one in isValidRmiIIOPInterface do not catch it.
 */
static Class classForName(String className){
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      //$JL-EXC$
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
