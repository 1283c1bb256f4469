/*
 * Sets a list of attributes on one MBean, in order, through the default MBean administrator as a
 * background task, and reports either success or the first error in its message.
 */
package com.sap.engine.services.adminadapter.gui.tasks;

import com.sap.engine.gui.status.InfiniteTaskItem;
import com.sap.engine.services.adminadapter.gui.AdminConfig;
import com.sap.engine.services.adminadapter.gui.ClusterTreeGenerator;
import com.sap.tc.logging.Location;

import javax.management.Attribute;
import javax.management.ObjectName;

public class SetMBeanAttributesTask extends InfiniteTaskItem implements Runnable {

  private ObjectName objectName;

  private Attribute[] attributes;
  private String mBeanName;
  private String message;

  private static final Location location = Location.getLocation(SetMBeanAttributesTask.class);

  public SetMBeanAttributesTask(String mBeanName, ObjectName objName, Attribute[] attrs) {
    super(1, 0, "Set MBean " + mBeanName + " attributes");
    objectName = objName;
    this.mBeanName = mBeanName;
    attributes = attrs;
    message = "ObjectName : " + objName;
  }

  public void run() {
    try {
      // Stops at the first attribute that throws; attributes set before it are not undone here. A
      // null array also fails inside this try.
      for (int i = 0; i < attributes.length; i++) {
        ClusterTreeGenerator.defaultMBeanAdministrator.setAttribute(objectName, attributes[i]);
      }
      message += "\nSuccessful !";
    } catch (Exception aExc) {
      location.traceThrowableT(500, "Error occured while trying to set attributes of MBean with ObjectName " + objectName + ": " + aExc.getMessage(), aExc);
      AdminConfig.category.logT(500, location, "Error occured while trying to set attributes of MBean with ObjectName " + objectName + ": " + aExc.getMessage());
      super.status = 2;
      // On failure the message is replaced by the exception text, which drops the ObjectName line.
      message = aExc.toString();
    }
    finished();
  }

  public String getAdditionalInfo() {
    return message;
  }
}
