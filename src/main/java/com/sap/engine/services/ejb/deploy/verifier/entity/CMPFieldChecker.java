/*
 * Checks one container-managed persistent field against its bean class and adds a message to the
 * results vector for each problem, without throwing. The field's type name is first resolved to a
 * Class, either as a primitive or through the application loader. The name of each accessor comes
 * from the field name. The getter is checked for return type, abstractness, access and a valid
 * persistent type. The setter is looked up only when the type resolved, and is then checked for
 * abstractness, access and a void return.
 */
package com.sap.engine.services.ejb.deploy.verifier.entity;

import com.sap.engine.services.ejb.deploy.descriptors.PersistentField;
import com.sap.engine.services.ejb.deploy.verifier.RmiIiopUtils;
import com.sap.engine.services.ejb.util.ClassUtils;

import java.lang.reflect.Method;
import java.util.Vector;

public class CMPFieldChecker {

	/**
	 * The field name must be non-empty, since its first character is read for the case check and
	 * for building accessor names.
	 */
	protected static void check(PersistentField cmpField, int i, Vector results, String ejbName, Class entityClass, ClassLoader loader) {
    String cmpFieldName = cmpField.getFieldName();
    String cmpFieldTypeName = cmpField.getFieldType();
		Class cmpFieldType = null;

    // A field named "Price" is flagged; field names must start with a lower-case letter.
    if (Character.isUpperCase(cmpFieldName.charAt(0))) {
      results.add("Bean <" + ejbName + ">: cmp-field <" + cmpFieldName + "> starts with upper case, it is not allowed.");
    }
    if (ClassUtils.hasField(entityClass, cmpFieldName)) {
      results.add("Bean <" + ejbName + ">: <" + cmpFieldName + "> field is defined in ejb-class, but it is also declared as a cmp-field.");
    }
    // Primitive names go through getClassForSimpleType because a class loader cannot load names
    // such as "int".
    if (isPrimitiveType(cmpFieldTypeName)) {
      cmpFieldType = getClassForSimpleType(cmpFieldTypeName);
    } else {
      try {
        // On failure cmpFieldType stays null, which later skips the setter lookup.
        cmpFieldType = loader.loadClass(cmpFieldTypeName);
      } catch (ClassNotFoundException cl) {
        results.add("Bean <" + ejbName + ">: type <" + cmpFieldTypeName + "> for cmp-field <" + cmpFieldName + "> is not found.");
      }
    }

    // The first letter is capitalised, so field "amount" gives getAmount and setAmount.
    String getMethodName = "get" + Character.toUpperCase(cmpFieldName.charAt(0)) + cmpFieldName.substring(1);
    String setMethodName = "set" + Character.toUpperCase(cmpFieldName.charAt(0)) + cmpFieldName.substring(1);
    Method getMethod = null;
    Method setMethod = null;

    try {
      // Class.getMethod finds public methods only, inherited ones included, and here takes no
      // parameters.
      getMethod = entityClass.getMethod(getMethodName);
    } catch (NoSuchMethodException nsme) {
      results.add("Bean <" + ejbName + ">: get method for cmp-field <" + cmpFieldName + "> is not declared in ejb-class.");
    }
    if (getMethod != null) {
      Class getMethodType = getMethod.getReturnType();
      // The comparison uses type names, so a field declared as java.lang.Integer with a getter
      // returning int is reported.
      if (!cmpFieldTypeName.equals(getMethodType.getName())) {
        results.add("Bean <" + ejbName + ">: the return type of <" + getMethodName + "> differs from the return type of the corresponding cmp-field.");
      }
      if (!java.lang.reflect.Modifier.isAbstract(getMethod.getModifiers())) {
        results.add("Bean <" + ejbName + ">: method <" + getMethodName + "> is not abstract.");
      }
      if (!java.lang.reflect.Modifier.isPublic(getMethod.getModifiers()) && !java.lang.reflect.Modifier.isProtected(getMethod.getModifiers())) {
        results.add("Bean <" + ejbName + ">: method <" + getMethodName + "> is not public or protected.");
      }

			//check that the property type is a valid persistent field type
			if(!RmiIiopUtils.isPersistentFieldTypeValid(getMethodType))
        results.add("Bean " + ejbName + ": return type of method " + getMethodName + " is not valid persistent field type.");
    }
    try {
			if (cmpFieldType != null) {
				// The setter must take exactly the resolved field type as its only parameter.
				setMethod = entityClass.getMethod(setMethodName, new Class[] {cmpFieldType});
			}
    } catch (NoSuchMethodException nsme) {
      results.add("Bean <" + ejbName + ">: set method for cmp-field <" + cmpFieldName + "> is not declared in ejb-class.");
    }
    if (setMethod != null) {
      if (!java.lang.reflect.Modifier.isAbstract(setMethod.getModifiers())) {
        results.add("Bean <" + ejbName + ">: method <" + setMethodName + "> is not abstract.");
      }
      if (!java.lang.reflect.Modifier.isPublic(setMethod.getModifiers()) && !java.lang.reflect.Modifier.isProtected(setMethod.getModifiers())) {
        results.add("Bean <" + ejbName + ">: method <" + setMethodName + "> is not public or protected.");
      }
      // Only the primitive void type has the name "void".
      if (!setMethod.getReturnType().getName().equals("void")) {
        results.add("Bean <" + ejbName + ">: return type of method <" + setMethodName + "> must be void, but found <" + setMethod.getReturnType().getName() + ">.");
      }
    }//end if setMethod!=null
  }

  /**
   * Matches the eight primitive type names exactly and case-sensitively.
   */
  private static boolean isPrimitiveType(String fieldType) {
    return ((fieldType == null) ||
            (fieldType.equals("int") ||
             fieldType.equals("byte") ||
             fieldType.equals("char") ||
             fieldType.equals("short") ||
             fieldType.equals("long") ||
             fieldType.equals("double") ||
             fieldType.equals("float") ||
             fieldType.equals("boolean")) ? true : false);
  }

  /**
   * Returns the class literal for a primitive name, or null for any other name.
   */
  private static Class getClassForSimpleType(String type) {
    if (type.equals("int")) {
      return int.class;
    } else if (type.equals("byte")) {
      return byte.class;
    } else if (type.equals("long")) {
      return long.class;
    } else if (type.equals("double")) {
      return double.class;
    } else if (type.equals("float")) {
      return float.class;
    } else if (type.equals("boolean")) {
      return boolean.class;
    } else if (type.equals("char")) {
      return char.class;
    } else if (type.equals("short")) {
      return short.class;
    } else {
      return null;
    }
  }
}
