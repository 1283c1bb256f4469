/*
 * Exposes an application client module as an MBean by wrapping an adapter instance. It adds JSR-77
 * style attributes on top of those the parent wrapper publishes. getMBeanInfo advertises seven
 * extra read-only attributes ahead of the inherited ones. getAttribute answers those names itself,
 * reading most of them from the adapter, and hands every other name to the parent. The object name
 * is kept here, set from outside through setObjectName, and is null until then.
 */
package com.sap.engine.admin.model.itsam.jsr77.appclient;

import com.sap.engine.admin.model.ITSAMManagedObject;

import javax.management.AttributeNotFoundException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.ReflectionException;
import javax.management.RuntimeOperationsException;

public class SAP_ITSAMJ2eeAppClientModuleWrapperAdapter  
  extends 
    SAP_ITSAMJ2eeAppClientModuleWrapper 
  implements  
    ITSAMManagedObject {
  /**
   * Null until setObjectName is called; both getObjectName and the objectName attribute return it.
   */
  private String objectName = null;
  
  /**
   * Takes the adapter type rather than the plain interface because the casts below call members
   * only the adapter has. They assume getManagedObject returns this argument.
   */
  public SAP_ITSAMJ2eeAppClientModuleWrapperAdapter(
    SAP_ITSAMJ2eeAppClientModule_Adapter object) {
    super(object);
  }
  
  /**
   * Forwards to the adapter, whose getInternalName returns getName.
   */
  public String getInternalName() {
    return ( (SAP_ITSAMJ2eeAppClientModule_Adapter)this.getManagedObject()).getInternalName();
  }
    
  public String getObjectName() {
    return objectName;
  }

  public void setObjectName(String objectName) {
    this.objectName = objectName;
  }

  public javax.management.MBeanInfo getMBeanInfo() {
    MBeanInfo info = super.getMBeanInfo();
    MBeanAttributeInfo [] attr = info.getAttributes();
    MBeanAttributeInfo [] newAttr;
    // With no inherited attributes, the array holds just the seven added ones.
    if(attr == null) {
      newAttr = new MBeanAttributeInfo[7];
    } else {
      newAttr = new MBeanAttributeInfo[attr.length + 7]; 
      // Inherited attributes move to index 7 onward. For example, with 3 inherited ones the array
      // has length 10 and they sit at indices 7 to 9, leaving 0 to 6 for the entries below.
      System.arraycopy(attr,0,newAttr,7,attr.length);
    }
    // Each added attribute is readable, not writable, not an is-getter, and has an empty
    // description.
    newAttr[0] = new MBeanAttributeInfo("objectName","java.lang.String","",true,false,false);
    newAttr[1] = new MBeanAttributeInfo("stateManageable","boolean","",true,false,false);
    newAttr[2] = new MBeanAttributeInfo("statisticsProvider","boolean","",true,false,false); 
    newAttr[3] = new MBeanAttributeInfo("eventProvider","boolean","",true,false,false); 
    newAttr[4] = new MBeanAttributeInfo("deploymentDescriptor","java.lang.String","",true,false,false);
    newAttr[5] = new MBeanAttributeInfo("server","java.lang.String","",true,false,false);
    // The type is given as the JVM array name for String[].
    newAttr[6] = new MBeanAttributeInfo("javaVMs","[Ljava.lang.String;","",true,false,false);
      
    // A new MBeanInfo is built because only the attribute list changes; class name, description,
    // constructors, operations and notifications are reused as they are.
    return new MBeanInfo(info.getClassName(),
                         info.getDescription(),
                         newAttr,
                         info.getConstructors(),
                         info.getOperations(),
                         info.getNotifications());
  }
  
  public java.lang.Object getAttribute(String attributeName) 
    throws AttributeNotFoundException, MBeanException, ReflectionException {
    // RuntimeOperationsException is unchecked, so it needs no throws entry; its cause is an
    // IllegalArgumentException.
    if (attributeName == null) {
      throw new RuntimeOperationsException(new IllegalArgumentException("Attribute name cannot be null"), "Cannot invoke a getter of " + "SAP_ITSAMJ2eeJMSConnectionFactory" +" with null attribute name");
    }
    // Names are compared with equals, so case must match exactly.
    if (attributeName.equals("objectName")) {
      return objectName;
    }
    else if (attributeName.equals("stateManageable")) {
      // The primitive flag from the adapter is boxed into a Boolean to fit the Object return type.
      return new Boolean(((com.sap.engine.admin.model.itsam.jsr77.appclient.SAP_ITSAMJ2eeAppClientModule_Adapter)this.getManagedObject()).isstateManageable());
    }
    else if (attributeName.equals("statisticsProvider")) {
      return new Boolean(((com.sap.engine.admin.model.itsam.jsr77.appclient.SAP_ITSAMJ2eeAppClientModule_Adapter)this.getManagedObject()).isstatisticsProvider());
    } 
    else if (attributeName.equals("eventProvider")) {
      return new Boolean(((com.sap.engine.admin.model.itsam.jsr77.appclient.SAP_ITSAMJ2eeAppClientModule_Adapter)this.getManagedObject()).iseventProvider());
    }
    else if (attributeName.equals("SystemCreationClassName")) {
      return objectName;
    }
    else if (attributeName.equals("SystemName")) {
      return objectName;
    }
    else if (attributeName.equals("CreationClassName")) {
      return objectName;
    }
    else if (attributeName.equals("deploymentDescriptor")) {
      return ((com.sap.engine.admin.model.itsam.jsr77.appclient.SAP_ITSAMJ2eeAppClientModule_Adapter)this.getManagedObject()).getDeploymentDescriptor();
    }
    else if (attributeName.equals("server")) {
      // SAP_ITSAMJ2eeAppClientModule_Adapter returns null for server and javaVMs unless a subclass
      // overrides them.
      return ((com.sap.engine.admin.model.itsam.jsr77.appclient.SAP_ITSAMJ2eeAppClientModule_Adapter)this.getManagedObject()).getServer();
    }
    else if (attributeName.equals("javaVMs")) {
      return ((com.sap.engine.admin.model.itsam.jsr77.appclient.SAP_ITSAMJ2eeAppClientModule_Adapter)this.getManagedObject()).getJavaVMs();
    }    
    else {
      // Every name not matched above, known or unknown, is left to the parent wrapper.
      return super.getAttribute(attributeName); 
    }
  }
}
