/*
 * Describes a central services instance as a managed object whose message server and enqueue
 * server references are fixed ObjectNames passed to the constructor and returned unchanged by
 * their getters; no host is linked.
 */
package com.sap.engine.services.basicadmin.model.provider.localsystem.mobject;

import com.sap.engine.admin.management.system.mbean.SAPSCSInstanceMBean;
import com.sap.engine.admin.model.ManagementModelHelper;
import com.sap.engine.admin.model.jsr77.J2EEManagedObjectAdapter;

import javax.management.ObjectName;

public class SAPSCSInstanceImpl extends J2EEManagedObjectAdapter implements SAPSCSInstanceMBean {
  ManagementModelHelper mmHelper;
  String name;
  ObjectName messageServerON;
  ObjectName enqueueServerON;
  
  public SAPSCSInstanceImpl(String name, ManagementModelHelper mmHelper, ObjectName messageServerON, ObjectName enqueueServerON) {
    // Both server names are stored as given, so a null passed here is exactly what the matching
    // getter returns.
    super(null, "SAPSCSInstance");
    this.mmHelper = mmHelper;
    this.name = name;
    this.messageServerON = messageServerON;
    this.enqueueServerON = enqueueServerON;
  }

  @Override
  public String getName() {
    return name;
  }
  
  /**
   * @return always null
   */
  public ObjectName getSAPHost() {
    return null;
  }

  /* 
   * @see com.sap.engine.admin.management.system.mbean.SAPSCSInstanceMBean#getSAPMessageServer()
   */
  public ObjectName getSAPMessageServer() {
    return messageServerON;
  }

  /* 
   * @see com.sap.engine.admin.management.system.mbean.SAPSCSInstanceMBean#getSAPEnqueueServer()
   */
  public ObjectName getSAPEnqueueServer() {
    return enqueueServerON;
  }
}
