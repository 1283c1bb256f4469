/*
 * Read-only management view of a host and its message and enqueue server ports.
 */
package com.sap.engine.services.basicadmin.mbean;

public interface SCSInstanceManagementMBean {
  
  String getHost();
  
  int getMessageServerPort();
  
  int getEnqueueServerPort();
  
}
