/*
 * Adapts an implementation object and its management interface into an MBean through the library
 * base class, and adds a read-only objectName attribute holding the name given at registration.
 * The name is captured in preRegister, so getAttribute("objectName") and getObjectName return null
 * until the object has been registered.
 */
package com.sap.engine.services.basicadmin.model;

import com.sap.pj.jmx.mbeaninfo.AdditionalInfoProviderMBean;

import javax.management.AttributeNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;
import javax.management.ReflectionException;

public class ManagedObjectWrapper extends AdditionalInfoProviderMBean implements MBeanRegistration, ManagedObjectWrapperInterface {
  
  ObjectName objectName;
  String objectNameStr;
  
  public ManagedObjectWrapper(
    Object impl,
    Class mbeanInterface) throws NotCompliantMBeanException {
    
    super(impl,mbeanInterface);
  }
  
  public Object getAttribute(String attribute) 
      throws AttributeNotFoundException, MBeanException, ReflectionException {

    if("objectName".equals(attribute))
      return objectNameStr;
    
    return super.getAttribute(attribute);
  }
  
  /**
   * Keeps the caller's name unchanged; a null name fails at toString here, so registration needs
   * an explicit name.
   */
  public ObjectName preRegister(MBeanServer server, ObjectName name) throws Exception {
    objectName = name;
    objectNameStr = name.toString();
    return name;
  }

  public void postRegister( Boolean registrationDone ){
  }

  public void preDeregister() throws Exception{
  }

  public void postDeregister() {
  }
  
  public ObjectName getObjectName(){
    return objectName;
  }
  
}
