/*
 * Declares a JMI package interface that gives access to the Core package, five class proxies, and
 * four association objects for instances and their slots.
 */
package org.omg.cwm.objectmodel.instance;

import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.CorePackage;

public interface InstancePackage
    extends RefPackage
{
  CorePackage getCore();
  InstanceClass getInstance();
  SlotClass getSlot();
  DataValueClass getDataValue();
  ObjectClass getObject();
  ExtentClass getExtent();

  SlotValue getSlotValue();
  InstanceClassifier getInstanceClassifier();
  ObjectSlot getObjectSlot();
  FeatureSlot getFeatureSlot();


}
