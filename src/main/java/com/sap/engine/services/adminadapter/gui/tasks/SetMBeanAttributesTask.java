/*
 * Sets a list of JMX attributes on one MBean, one after another, through
 * ClusterTreeGenerator.defaultMBeanAdministrator. It then signals completion with finished and
 * exposes a result message through getAdditionalInfo.
 */
package com.sap.engine.services.adminadapter.gui.tasks;

import com.sap.engine.gui.status.InfiniteTaskItem;
import com.sap.engine.services.adminadapter.gui.AdminConfig;
import com.sap.engine.services.adminadapter.gui.ClusterTreeGenerator;
import com.sap.tc.logging.Location;

import javax.management.Attribute;
import javax.management.ObjectName;

public class SetMBeanAttributesTask extends InfiniteTaskItem implements Runnable {
  private String mBeanName;
  private ObjectName objectName;
  private Attribute[] attributes;
  private String message;
  
  public SetMBeanAttributesTask(String mBeanName, ObjectName objectName, Attribute[] attributes) {
    super(1, 0, "Set MBean " + mBeanName + " attributes");
    this.objectName = objectName;
    this.mBeanName = mBeanName;
    this.attributes = attributes;
    this.message = "ObjectName : " + objectName;
  }
  
  public void run() {
    try {
      // Attributes are set in array order. An exception stops the loop, and the attributes set
      // before it keep their new values.
      for (int i = 0; i < attributes.length; i++) {
        ClusterTreeGenerator.defaultMBeanAdministrator.setAttribute(objectName, attributes[i]);
      }
      message = message + "\nSuccessful !";
    } catch (Exception ex) {
      location.traceThrowableT(500, "Error occurred while trying to " +
          "set attributes of MBean with ObjectName " + objectName + ": " + ex.getMessage(), ex);
      AdminConfig.category.logT(500, location, "Error occurred "  +
          "while trying to set attributes of MBean with ObjectName " + objectName +
          ": " + ex.getMessage());
      status = 2;
      // On failure the message holds only the exception text; the ObjectName line is dropped.
      message = ex.toString();
    }
    finished();
  }
  
  public String getAdditionalInfo() {
    return message;
  }
  
  
  private static final Location location = Location.getLocation(SetMBeanAttributesTask.class);
}
