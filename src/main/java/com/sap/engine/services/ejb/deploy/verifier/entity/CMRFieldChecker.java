/*
 * Checks one container-managed relationship field against the bean class and its optional remote
 * interface, adding a message to the results vector for each problem. The field's type name is
 * loaded through the given loader. The accessor names come from the field name, and accessors must
 * not appear on the remote interface. The getter is checked for abstractness, access and return
 * type. The setter checks need the loaded type and are skipped when loading failed.
 */
package com.sap.engine.services.ejb.deploy.verifier.entity;

import com.sap.engine.services.ejb.deploy.descriptors.RelationField;
import com.sap.engine.services.ejb.util.ClassUtils;

import java.lang.reflect.Method;
import java.util.Vector;

public class CMRFieldChecker {

	/**
	 * remoteClass may be null when the bean has no remote interface; that turns off the remote
	 * interface checks.
	 */
	protected static void check(RelationField cmrField, int i, ClassLoader loader, Vector results, String ejbName, Class entityClass, Class remoteClass) {
		String cmrFieldName = cmrField.getFieldName();
		String cmrFieldTypeName = cmrField.getFieldType();
		Class cmrFieldType = null;
		try {
			// Unlike the CMP checker, every type name goes through the loader, so a name that
			// cannot be loaded leaves cmrFieldType null.
			cmrFieldType = loader.loadClass(cmrFieldTypeName);
		} catch (ClassNotFoundException cl) {
			results.add("Bean <" + ejbName + ">: type <" + cmrFieldTypeName + "> for cmr-field <" + cmrFieldName + "> is not found.");
		}
		if (Character.isUpperCase(cmrFieldName.charAt(0))) {
			results.add("Bean <" + ejbName + ">: cmr-field <" + cmrFieldName + "> starts with upper case.");
		}
		if (ClassUtils.hasField(entityClass, cmrFieldName)) {
			results.add("Bean <" + ejbName + ">: <" + cmrFieldName + "> field is defined in ejb-class, but it is also declared as a cmr-field.");
		}
		// Field "orders" gives getOrders and setOrders.
		String getMethodName = "get" + Character.toUpperCase(cmrFieldName.charAt(0)) + cmrFieldName.substring(1);
        String setMethodName = "set" + Character.toUpperCase(cmrFieldName.charAt(0)) + cmrFieldName.substring(1);

		if (remoteClass != null) {
			//10.3.1: Accessor methods for cmr-fields should not be exposed in the remote interface of the bean.
			if (ClassUtils.hasMethod(remoteClass, getMethodName, new Class[0])) {
				results.add("Bean <" + ejbName + ">: " + getMethodName + "> for cmr-field <" + cmrFieldName + "> is defined in the remote interface. Accessor methods for cmr-fields should not be exposed in the remote interface of the bean //see 10.3.1.");
			}
			// The setter can be looked up only by its parameter type, so this check needs the
			// loaded type.
			if (cmrFieldType != null && ClassUtils.hasMethod(remoteClass, setMethodName, new Class[] {cmrFieldType})) {
				results.add("Bean <" + ejbName + ">: <" + setMethodName + "> for cmr-field <" + cmrFieldName + "> is defined in the remote interface. Accessor methods for cmr-fields should not be exposed in the remote interface of the bean //see 10.3.1.");
			}
		}
        
        Method getMethod = null;
        try {
            // Class.getMethod searches public methods only, inherited ones included.
            getMethod = entityClass.getMethod(getMethodName);
        } catch (NoSuchMethodException nsme) {
            results.add("Bean <" + ejbName + ">: get method " + getMethodName + "() for cmr-field <" + cmrFieldName + "> is not declared in ejb-class.");
        }
        if (getMethod != null) {
            if (!java.lang.reflect.Modifier.isAbstract(getMethod.getModifiers())) {
                results.add("Bean <" + ejbName + ">: method " + getMethodName + "() is not abstract.");
            }
            if (!java.lang.reflect.Modifier.isPublic(getMethod.getModifiers()) && !java.lang.reflect.Modifier.isProtected(getMethod.getModifiers())) {
                results.add("Bean <" + ejbName + ">: method " + getMethodName + "() is not public or protected.");
            }
            // The getter's return type name must equal the declared type name exactly; the getter
            // check does not need the loaded class.
            if (!getMethod.getReturnType().getName().equals(cmrFieldTypeName)) {
                results.add("Bean <" + ejbName + ">: the return type of method " + getMethodName + "() must be " + cmrFieldTypeName + ", but it is " + getMethod.getReturnType().getName() + ".");
            }
        }
        
        // Without a loaded type no setter message is added at all, since the not-found message
        // above already covers the field.
        if (cmrFieldType != null) { // cmrFieldType was loaded
        Method setMethod = null;
        try {
            setMethod = entityClass.getMethod(setMethodName, new Class[] {cmrFieldType});
        } catch (NoSuchMethodException nsme) {
            // Concatenating the Class uses its toString form, so the message reads for example
            // "setOrders(interface java.util.Collection)".
            results.add("Bean <" + ejbName + ">: set method " + setMethodName + "(" + cmrFieldType + ") for cmr-field <" + cmrFieldName + "> is not declared in ejb-class.");
        }
        if (setMethod != null) {
            if (!java.lang.reflect.Modifier.isAbstract(setMethod.getModifiers())) {
                results.add("Bean <" + ejbName + ">: method " + setMethodName + "(" + cmrFieldType + ") is not abstract.");
            }
            if (!java.lang.reflect.Modifier.isPublic(setMethod.getModifiers()) && !java.lang.reflect.Modifier.isProtected(setMethod.getModifiers())) {
                results.add("Bean <" + ejbName + ">: method " + setMethodName + "(" + cmrFieldType + ") is not public or protected.");
            }
            if (!setMethod.getReturnType().getName().equals("void")) {
                results.add("Bean <" + ejbName + ">: the return type of method " + setMethodName + "(" + cmrFieldType + ") must be void, but it is " + setMethod.getReturnType().getName() + ".");
            }
        }
     } //end cmrFieldType != null
	}
}
