package com.sap.engine.services.deploy.ear.common;

import com.sap.engine.services.deploy.ear.exceptions.BaseIllegalArgumentException;

import java.io.Serializable;
import java.lang.reflect.Method;

/**
 * Holds info about decriptor info for session beans.
 */

public class MethodEntry implements Serializable, Cloneable {
  
  // for serialization.
  static final long serialVersionUID = 3036572546904003124L;

  public static final String REMOTE_INTF = "Remote";
  public static final String REMOTE_HOME_INTF = "Home";
  public static final String LOCAL_INTF ="Local";
  public static final String LOCAL_HOME_INTF = "LocalHome";
  
  public static final int ALL_METHODS = 1;
  public static final int EQUALS_NAMED_METHODS = 2;
  public static final int SINGLE_METHOD = 3;
  
  private String methodDescription;
  
  private String methodName;
  private	String methodIntf;
  private	String ejbName;
  private	String[] params;
  private	String[] implExceptions;
  private	String[] intfExceptions;
  private	String returnType;
  private boolean methodSpecified = false;
  /**
   * Transient, so a deserialized entry falls back to 0 instead of ALL_METHODS; clone also leaves
   * the copy at ALL_METHODS.
   */
  private transient int priority = ALL_METHODS;
  
  public MethodEntry() {}
  
  public MethodEntry(String name) {
    this.methodName = name;
  }
  
  public MethodEntry(Method method) {
    if (method != null) {
      Class[] paramClasses = method.getParameterTypes();
      params = new String[paramClasses.length];
      for (int i = 0; i < paramClasses.length; i++) {
        params[i] = paramClasses[i].getName();
      }

      methodName = method.getName();
      methodSpecified = true;
    } else {
      // With no method, methodSpecified stays false and params stays null.
      methodName = "Entire EJB";
    }
  }//end constructor

  public MethodEntry(String ejb_name, String method_intf, Method method,
    String descrip) {
        
    this.methodDescription = descrip;
    
    this.ejbName = ejb_name;
    // An empty interface name is stored as null, so "" and null count as the same interface.
    if (method_intf != null && !method_intf.equals("")) {
      this.methodIntf = method_intf;
    }
    else {
      this.methodIntf = null;
    }
    // Unlike the single-argument constructor, method must not be null here; getName throws first.
    this.methodName = method.getName();
    Class[] par = method.getParameterTypes();
    this.params = new String[par.length];
    for (int i = 0; i < params.length; i++) {
      params[i] = par[i].getName();
    }
    
    Class[] exc = method.getExceptionTypes();
    this.intfExceptions = new String[exc.length];
    for (int i = 0; i< exc.length; i++) {
      intfExceptions[i] = exc[i].getName();
    }
    
    this.returnType = method.getReturnType().getName();
    if (method != null) {
      methodSpecified = true;
    }
  }//end Constructor
  
  public boolean isMethodSpecified() {
    return methodSpecified;
  }//end isMethodSpecified
  
  public void setMethodSpecified(boolean spec) {
    methodSpecified = spec;
  }//end setMethodSpecified
  
  public boolean isRelevant(String method_intf, Method method) {
    
    // Null stands for every interface, and it matches only another null; a named interface never
    // matches null.
    if (method_intf == null && methodIntf != null
      || method_intf != null && methodIntf == null)
    {
      return false;
    }

    if (methodIntf != null && !methodIntf.equals(method_intf)) {
      return false;
    }

    // Throws NullPointerException when methodName is null, as after the no-argument
    // constructor. Null params match every method with that name.
    if (!this.methodName.equals(method.getName())) {
      return false;
    }

    if (this.params == null) {
      return true;
    }

    Class[] mParams = method.getParameterTypes();
    if (this.params.length != mParams.length) {
      return false;
    }

    for (int i = 0; i < this.params.length; i++) {
      if (!this.params[i].equals(mParams[i].getName())) {
        return false;
      }
    }

    return true;
  }	//end isRelevant

 	public void setMethodInterface(String methodIntf)	{
 		if (methodIntf != null && !methodIntf.equals(""))	{

      // Only the four interface constants are accepted; any other non-empty name throws, and ""
      // clears the interface.
      if (	methodIntf.equals(REMOTE_INTF)  ||
        methodIntf.equals(REMOTE_HOME_INTF) ||
        methodIntf.equals(LOCAL_INTF) 	    ||
        methodIntf.equals(LOCAL_HOME_INTF))
			{
 		    this.methodIntf	= methodIntf;
			}
			else
			{
				throw	new BaseIllegalArgumentException("deploy_2004",new	String[]{methodIntf});
			}
 		} else {
		  this.methodIntf = null;
 		}
	}
	public String getMethodInterface() {
		return	methodIntf;
	}

  public String getMethodName() {
    return methodName;
  }

  public void setMethodName(String methodName) {
    this.methodName = methodName;
  }

  public String getEjbName() {
    return ejbName;
  }

  public void setEjbName(String ejbName) {
    this.ejbName = ejbName;
  }

  public String[] getParameters() {
    return params;
  }

  public void setParameters(String[] params) {
    this.params = params;
  }

  public String[] getImplExceptions() {
    return implExceptions;
  }

  public void setImplExceptions(String[] implExceptions) {
    this.implExceptions = implExceptions;
  }

  public String[] getIntfExceptions() {
    return intfExceptions;
  }

  public void setIntfExceptions(String[] intfExceptions) {
    this.intfExceptions = intfExceptions;
  }

  public String getReturnType() {
    return returnType;
  }

  public void setReturnType(String returnType) {
    this.returnType = returnType;
  }

  public String getMethodDescription() {
	return methodDescription;
  }

  public void setMethodDescription(String methodDescription) {
	this.methodDescription = methodDescription;
  }

  /**
   * A looser match than equals: it ignores EJB name, description, return type and exceptions, and
   * parameter order counts.
   */
  public boolean simpleEquals(Object obj) {
    if (obj == null) {
      return false;
    } else if (!(obj instanceof MethodEntry)) {
      return false;
    }

    MethodEntry entry = (MethodEntry)obj;
    
    
    if (this.methodSpecified != entry.methodSpecified) {
      return false;
    }
    
    if (methodName != null) {
      if (entry.getMethodName() == null) {
        return false;
      } else if (!entry.getMethodName().equals(methodName)) {
        return false;
      }
    } else if (entry.getMethodName() != null) {
      return false;
    }

    if (methodIntf != null) {
      if (entry.getMethodInterface() == null) {
        return false;
      } else if (!entry.getMethodInterface().equals(methodIntf)) {
        return false;
      }
    } else if (entry.getMethodInterface() != null) {
      return false;
    }

    String[] param = entry.getParameters();
    if (param != null) {
      if (this.params != null) {
        if (param.length != this.params.length) {
          return false;
        }

        for (int i=0; i<param.length; i++) {
          if (!param[i].equals(this.params[i])) {
            return false;
          }
        }
      } else {
        return false;
      }
    } else if (this.params != null) {
      return false;
    }

    return true;
  }

  public boolean equals(Object obj) {
    MethodEntry newEntry;
    
    if (obj == null) {
      return false;
    } else if (!(obj instanceof MethodEntry)) {
      return false;
    }

    newEntry = (MethodEntry)obj;

    // Here parameter order does not count, so (int, String) equals (String, int); simpleEquals and
    // isRelevant do care about order.
    if (!EqualUtils.equalUnOrderedArrays(this.params, newEntry.getParameters()))	return false;
    if (!EqualUtils.equalUnOrderedArrays(this.implExceptions, newEntry.getImplExceptions())) 	return false;
    if (!EqualUtils.equalUnOrderedArrays(this.intfExceptions, newEntry.getIntfExceptions()))	return false;
    if (!EqualUtils.equalObjects(this.methodDescription, newEntry.getMethodDescription()))  	return false;
    if (!EqualUtils.equalObjects(this.methodName, newEntry.getMethodName()))  	return false;
    if (!EqualUtils.equalObjects(this.methodIntf, newEntry.getMethodInterface()))  	return false;
    if (!EqualUtils.equalObjects(this.ejbName, newEntry.getEjbName()))  return false;
    if (!EqualUtils.equalObjects(this.returnType, newEntry.getReturnType()))  return false;
     
    if (this.methodSpecified != newEntry.isMethodSpecified())  	return false;
    
    return true;
  }

  public int hashCode() {
    // Built from fields that equals compares, so equal entries hash alike.
    return (methodName == null ? 0 : methodName.hashCode()) * 31
      + (ejbName == null ? 0 : ejbName.hashCode());
  }	

  public Object clone()	 {

    MethodEntry entry = new MethodEntry(this.methodName);

    entry.setParameters(CloneUtils.cloneStringArray(this.params)); 
    entry.setImplExceptions(CloneUtils.cloneStringArray( this.implExceptions ));
    entry.setIntfExceptions(CloneUtils.cloneStringArray( this.intfExceptions ));
    // Copied directly, so the copy keeps whatever interface this entry holds.
    entry.methodIntf = this.methodIntf == null ? null : new String(this.methodIntf);
    entry.setMethodDescription(this.methodDescription == null ? null : new String(this.methodDescription));
    entry.setMethodName(this.methodName == null ? null : new String(this.methodName));
    entry.setReturnType(this.returnType == null ? null : new String(this.returnType));
    entry.setEjbName(this.ejbName == null ? null : new String(this.ejbName));
		// Priority is not copied; the clone keeps ALL_METHODS.
		entry.methodSpecified = this.methodSpecified;
    
    return	entry;
  }//end clone
  
  /**
   * General	check	if this chMethod can	have permissions assigned.	It checks against
   * 	other existing entries in	the container	descriptor.
   * @param chMethod the method to check
   * @param intfName the method interface
   * @param beanName the ejb name
   * @return	true if the method matches this entry; false otherwise.
  */
  public boolean isCompatible(Method chMethod, String intfName, String beanName) {

    // Throws NullPointerException when beanName is null; a null ejbName gives false.
    if (!beanName.equals(ejbName)) 
		return false;
    
	if (chMethod == null) {
	//public permission	per bean 	or ejb
	  return false;
	}

    Class[] par2 = chMethod.getParameterTypes();
	
    // Unlike isRelevant, a null interface here never matches, because intfName.equals(null) is
    // false.
    if ((intfName.equals(this.methodIntf)) &&
	    (chMethod.getName().equals(this.methodName))) 
	{
      if (par2.length != params.length) 
		return false;
      
      for (int i = 0; i < par2.length; i++) {
        if (!params[i].equals(par2[i].getName())) {
          return false;
        }
      }
      return true;
    }
    return false;
  }//end isCompatible

  /**
   * Returns a string representation of this MethodEntry.
   * @return generated string.
   */
  public String toString() {
    String result = "";
    result += "\n methodName = "+methodName;
	result += "\n methodIntf = "+methodIntf;
	result += "\n ejbName = "+ejbName;
	result += "\n returnType = "+returnType;
	if (params != null)
		for(int i=0;i<params.length;i++)
			result += "\n      params = "+params[i];
    return result;
  }//end toString()
  
  /**
   * Checks if this method entry has lower priority than the specified
   * method entry.
   * 
   * @param entry compared method entry.
   * @return true if this entry has lower priority; false otherwise.
   */
  public boolean hasLowPriority(MethodEntry entry) {
    // A larger value means a more concrete element, e.g. SINGLE_METHOD (3) outranks ALL_METHODS
    // (1).
    return priority < entry.priority;
  }//end hasLowPriority()
  
  /**
   * Checks if this method entry has the same priority as the specified
   * method entry.
   * 
   * @param entry compared method entry.
   * @return true if both entries have equal priority; false otherwise.
   */
  public boolean hasEqualsPriority(MethodEntry entry) {
    return priority == entry.priority;
  }
  
  /**
   * Sets the priority of this method entry. Usually higher priority means
   * more concrete method element.
   * 
   * @param priority the priority of the method entry.
   */
  public void setPriority(int priority) {
    this.priority = priority;
  }//end setPriority()
}	//end MethodEntry
