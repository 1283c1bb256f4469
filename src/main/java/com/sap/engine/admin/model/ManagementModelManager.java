package com.sap.engine.admin.model;

import java.util.Map;
import java.util.Properties;

import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanRegistrationException;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;

/**
 * Registers and unregisters managed objects as MBeans; registration can fail with the standard JMX
 * registration exceptions.
 */
public interface ManagementModelManager {
  public ObjectName registerManagedObject(ManagedObject managedObject, Class mBeanInterface) throws InstanceAlreadyExistsException, MBeanRegistrationException, NotCompliantMBeanException;
  /**
   * Like registerManagedObject, but the registration is made for the whole cluster rather than the
   * local node.
   */
  public ObjectName registerManagedObjectClusterWide(ManagedObject managedObject, Class mBeanInterface) throws InstanceAlreadyExistsException, MBeanRegistrationException, NotCompliantMBeanException;
  /**
   * Registers several objects in one call; the returned map holds the resulting object names.
   */
  public Map registerManagedObjects(Map managedObjects) throws InstanceAlreadyExistsException, MBeanRegistrationException, NotCompliantMBeanException;
  public void unregisterManagedObject(ObjectName objectName) throws InstanceNotFoundException;
  /**
   * Unregisters by managed object instead of by object name; throws InstanceNotFoundException if
   * it is not registered.
   */
  public void unregisterManagedObject(ManagedObject managedObject) throws InstanceNotFoundException;
  public ManagementModelHelper getManagementModelHelper();
  /**
	 * Registers an ITSAM managed object as an mbean.
	 * 
	 * @param itsamManagedObject ITSAM managed object to register
	 * @param marker
	 * @param mbeanNameProperties the mbean name properties used to construct the object name of the mbean
	 * @return the object name of the registered mbean
	 * @exception InstanceAlreadyExistsException, MBeanRegistrationException, NotCompliantMBeanException
	 */
  public ObjectName registerITSAMManagedObject(ITSAMManagedObject itsamManagedObject, String marker, Properties mbeanNameProperties) throws InstanceAlreadyExistsException, MBeanRegistrationException, NotCompliantMBeanException;
}
