/*
 * Describes one EJB method, or the whole bean when no method is given, by bean name, interface,
 * method name, parameter type names, exceptions, return type and description, and matches these
 * descriptions against java.lang.reflect.Method objects. An entry is built either from a Method,
 * which fills the names by reflection and sets methodSpecified, or by a no-argument or name
 * constructor followed by setters. isRelevant and isCompatible test an entry against a reflected
 * method, simpleEquals compares only the method identity, and equals compares every stored field.
 * The transient priority, set by callers, ranks entries for hasLowPriority and hasEqualsPriority.
 */
package com.sap.engine.services.deploy.ear.common;

import com.sap.engine.services.deploy.ear.exceptions.BaseIllegalArgumentException;

import java.io.Serializable;
import java.lang.reflect.Method;

/**
 * This class contains a description of method in ejb.
 * <p>
 * It has the following fields:
 * <ul>
 *  <li> String ejb_name - the ejb name.
 *  <li> String method_intf - the method interface.
 *  <li> String method_name - the method name.
 *  <li> String method_params[] - method parameters types names.
 *  <li> String return_value - the method return type name.
 * </ul>
 * The method id is consisted of the fields:
 * <ul>
 *  <li> String method_name;
 *  <li> String method_params[];
 *  <li> String ejb_name;
 *  <li> String method_intf;
 * </ul>
 * The constructor needs the fields to be filled in except the return value.
 */
public class MethodEntry implements Serializable, Cloneable
{
	static final long serialVersionUID = 3036572546904003124L;

	/**
	 * Interface names; setMethodInterface accepts only the first four, while the four-argument
	 * constructor stores any non-empty string.
	 */
	public static final String REMOTE_INTF = "Remote";
    public static final String REMOTE_HOME_INTF = "Home";
    public static final String LOCAL_INTF = "Local";
    public static final String LOCAL_HOME_INTF = "LocalHome";
    public static final String SERVICE_ENDPOINT_INTF = "ServiceEndpoint";

    /**
     * Priority levels: SINGLE_METHOD (3) outranks EQUALS_NAMED_METHODS (2), which outranks
     * ALL_METHODS (1), because hasLowPriority compares the raw numbers.
     */
    public static final int ALL_METHODS = 1;
    public static final int EQUALS_NAMED_METHODS = 2;
    public static final int SINGLE_METHOD = 3;

    private String methodDescription;
	private String methodName;
	private String methodIntf;
	private String ejbName;
	/**
	 * Parameter types as Class.getName strings, so an int array is stored as "[I" and String as
	 * "java.lang.String"; null means no parameter list was given, unlike an empty array for a
	 * no-argument method.
	 */
	private String params[];
	private String implExceptions[]; //exceptions thrown by the actual implementation
	private String intfExceptions[]; //exceptions thrown in the interface
	private String returnType;
    /**
     * True only when built from a non-null Method or set through setMethodSpecified; simpleEquals
     * and equals both compare it.
     */
    private boolean methodSpecified = false;
    /**
     * Transient, so it is not serialized: a deserialized entry holds 0, not ALL_METHODS, because
     * field initializers do not run when a Serializable class is read back. It then counts as
     * lower than any entry set to 1, 2 or 3.
     */
    private transient int priority = ALL_METHODS;

    public MethodEntry() {}

    /**
     * Constructor with method name
     */
    public MethodEntry(String name) {
        this.methodName = name;
    }

    /**
     * Constructor with java.lang.reflect.Method
     */
    public MethodEntry(Method method) {
        // A null method yields an entry for the whole bean: name "Entire EJB", params left null
        // and methodSpecified false.
        if (method != null) {
            Class[] paramClasses = method.getParameterTypes();
            params = new String[paramClasses.length];
            for (int i = 0; i < paramClasses.length; i++) {
                params[i] = paramClasses[i].getName();
            }
            methodName = method.getName();
            methodSpecified = true;
        } else {
            methodName = "Entire EJB";
        }
    }
    /**
     * Constructor for real method.
     * It has a parameter for the method description.
     */
	public MethodEntry(String ejb_name,String method_intf,Method method,String descrip) {
        methodDescription=descrip;

        this.ejbName = ejb_name;
        // An empty interface is kept as null, as setMethodInterface does, so isRelevant then
        // matches only a null interface argument.
        if (method_intf != null && !method_intf.equals("")) {
            this.methodIntf=method_intf;
        } else this.methodIntf=null;

        // Expects a non-null method, since its name, parameters and exceptions are read here.
        this.methodName = method.getName();
        Class[] par = method.getParameterTypes();
        this.params = new String[par.length];
        for (int i = 0; i < this.params.length; i++) {
            this.params[i] = par[i].getName();
        }
        Class[] exc = method.getExceptionTypes();
        this.intfExceptions = new String[exc.length];
        for (int i = 0; i < exc.length; i++) {
            this.intfExceptions[i] = exc[i].getName();
        }
        // For a void method the return type is stored as "void".
        this.returnType = method.getReturnType().getName();
        if (method != null) methodSpecified = true;
    }

    public boolean isMethodSpecified() {
        return this.methodSpecified;
    }

    public void setMethodSpecified(boolean spec) {
        this.methodSpecified = spec;
    }

    public boolean isRelevant(String method_intf, Method method) {
        // Both interfaces must be null or equal strings: an entry for "Remote" checked with a null
        // interface fails here, as does a null-interface entry checked with "Local".
        if (method_intf == null && methodIntf != null || method_intf != null && methodIntf == null) return false;
        if (methodIntf != null && !methodIntf.equals(method_intf)) return false;

        // Expects methodName to be set, as the Method constructors do. Null params match every
        // method with that name.
        if (!this.methodName.equals(method.getName())) return false;
        if (this.params == null) return true;
        Class[] mParams = method.getParameterTypes();
        if (this.params.length != mParams.length) return false;
        // Order matters: params {"int", "java.lang.String"} do not match a method taking (String,
        // int).
        for (int i = 0; i < this.params.length; i++)
            if (!this.params[i].equals(mParams[i].getName())) return false;
        return true;
    }

    public void setMethodInterface(String methodIntf) {
        if (methodIntf == null || methodIntf.equals("")) {
            this.methodIntf = null;
        } else {
            // SERVICE_ENDPOINT_INTF is not in this list, so passing it throws like any unknown
            // name.
            if (methodIntf.equals(REMOTE_INTF) ||
                    methodIntf.equals(REMOTE_HOME_INTF) ||
                    methodIntf.equals(LOCAL_INTF) ||
                    methodIntf.equals(LOCAL_HOME_INTF)) {
                this.methodIntf = methodIntf;
            } else throw new BaseIllegalArgumentException("deploy_2004", new String[] {methodIntf});
        }
    }

    public String getMethodInterface() {return methodIntf;}
	public String getMethodName() {return methodName;}
	public void setMethodName(String methodName) { this.methodName = methodName;}
	public String getEjbName() {return ejbName;}
	public void setEjbName(String ejbName) { this.ejbName = ejbName;}
    public String[] getParameters() { return params; }
    public void setParameters(String[] params) { this.params=params; }
    public String[] getImplExceptions() { return implExceptions; }
    public void setImplExceptions(String[] implExceptions) { this.implExceptions=implExceptions; }
    public String[] getIntfExceptions() { return intfExceptions; }
    public void setIntfExceptions(String[] intfExceptions) { this.intfExceptions=intfExceptions; }
    public String getReturnType() { return returnType; }
    public void setReturnType(String returnType) { this.returnType=returnType; }
    public String getMethodDescription() { return methodDescription; }
    public void setMethodDescription(String methodDescription) { this.methodDescription=methodDescription; }

    /**
     * Compares only the method identity: methodSpecified, name, interface and parameters in order,
     * with a null matching only a null. ejbName, return type, exceptions and description are
     * ignored, so the same method on two beans is equal here but not under equals.
     */
    public boolean simpleEquals(Object obj) {
        if (obj == null) return false;
        if (!(obj instanceof MethodEntry)) return false;
        MethodEntry entry = (MethodEntry) obj;
        if (this.methodSpecified != entry.methodSpecified) return false;
        if (this.methodName != null) {
            if (entry.getMethodName() == null) return false;
            if (!entry.getMethodName().equals(this.methodName)) return false;
        } else if (entry.getMethodName() != null) return false;
        if (this.methodIntf != null) {
            if (entry.getMethodInterface() == null) return false;
            if (!entry.getMethodInterface().equals(this.methodIntf)) return false;
        } else if (entry.getMethodInterface() != null) return false;
        String[] param = entry.getParameters();
        if (param != null) {
            if (this.params == null) return false;
            if (param.length != this.params.length) return false;
            for (int i = 0; i < param.length; i++) {
                if (!param[i].equals(this.params[i])) return false;
            }
        } else if (this.params != null) return false;
        return true;
    }

    /**
     * Compares every field except priority, so two entries ranked differently can still be equal.
     */
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (!(obj instanceof MethodEntry)) return false;
        MethodEntry newEntry = (MethodEntry) obj;

        //compare arrays
        if (!EqualUtils.equalUnOrderedArrays(this.params, newEntry.getParameters())) return false;
        if (!EqualUtils.equalUnOrderedArrays(this.implExceptions, newEntry.getImplExceptions())) return false;
        if (!EqualUtils.equalUnOrderedArrays(this.intfExceptions, newEntry.getIntfExceptions())) return false;

        //compare objects
        if (!EqualUtils.equalObjects(this.methodDescription, newEntry.getMethodDescription())) return false;
        if (!EqualUtils.equalObjects(this.methodName, newEntry.getMethodName())) return false;
        if (!EqualUtils.equalObjects(this.methodIntf, newEntry.getMethodInterface())) return false;
        if (!EqualUtils.equalObjects(this.ejbName, newEntry.getEjbName())) return false;
        if (!EqualUtils.equalObjects(this.returnType, newEntry.getReturnType())) return false;

        //compare values
        if (this.methodSpecified != newEntry.isMethodSpecified()) return false;

        return true;
    }

    public int hashCode() {
        // Uses only fields that equals compares directly; the arrays are left out because equals
        // ignores their order.
        int result = methodName == null ? 0 : methodName.hashCode();
        // Folds the three strings in order as 31 * previous + next, with a null field adding 0.
        result = 31 * result + (ejbName == null ? 0 : ejbName.hashCode());
        result = 31 * result + (methodIntf == null ? 0 : methodIntf.hashCode());
        return result;
    }

    /**
     * Copies fields through the setters, except the interface, which is copied directly without
     * setMethodInterface's validation. Priority is not copied and keeps its default of
     * ALL_METHODS.
     */
    public Object clone() {
        MethodEntry entry = new MethodEntry(this.methodName);
        entry.setParameters(CloneUtils.cloneStringArray(params));
        entry.setImplExceptions(CloneUtils.cloneStringArray(implExceptions));
        entry.setIntfExceptions(CloneUtils.cloneStringArray(intfExceptions));
        entry.methodIntf = this.methodIntf == null ? null : new String(this.methodIntf);
        entry.setMethodDescription(this.methodDescription == null ? null : new String(this.methodDescription));
        entry.setMethodName(this.methodName == null ? null : new String(this.methodName));
        entry.setReturnType(this.returnType == null ? null : new String(this.returnType));
        entry.setEjbName(this.ejbName == null ? null : new String(this.ejbName));
        // Copied directly because the name-only constructor used above leaves methodSpecified
        // false.
        entry.methodSpecified = this.methodSpecified;
        return entry;
    }

	/**
	 * Unlike isRelevant, this needs non-null beanName and intfName and a set params array. It
	 * requires an exact interface match, so an entry with a null interface or null ejbName never
	 * matches. Parameters are compared in order.
	 */
	public boolean isCompatible( Method  chMethod,String intfName,String beanName) {
        if (!beanName.equals(ejbName)) return false;
        if (chMethod == null) return false;
		Class par2[] = chMethod.getParameterTypes();
        if (!intfName.equals(this.methodIntf) ||
				!chMethod.getName().equals(this.methodName)) return false;
        if (par2.length != this.params.length) return false;
        for (int i = 0; i < par2.length; i++) {
            if (!(this.params[i].equals(par2[i].getName()))) return false;
        }
        return true;
	}

	public String toString() {
		// Each field goes on its own line, followed by one line per parameter; null params add no
		// lines.
		String result="";
		result +="\n methodName = "+methodName;
        result +="\n methodIntf = "+methodIntf;
		result +="\n ejbName = "+this.ejbName;
		result +="\n returnType = "+returnType;
		for (int i=0;params != null && i<params.length;i++)
			result +="\n      params = "+params[i];
		return result;
	}

    /**
     * True when this entry's number is smaller, e.g. an ALL_METHODS (1) entry checked against a
     * SINGLE_METHOD (3) entry.
     */
    public boolean hasLowPriority(MethodEntry entry) {
        return (this.priority < entry.priority);
    }

    public boolean hasEqualsPriority(MethodEntry entry) {
        return (this.priority == entry.priority);
    }

    /**
     * Takes any int without checking it against the three level constants.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }
}
