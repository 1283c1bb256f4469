/*
 * Lets remote clients administer services on cluster nodes by turning each call into a JMX
 * operation or attribute access on the per-node service MBean. generateStandardServiceObjectName
 * builds that MBean's name from a cluster ID and a service name. Most methods rewrap failures as
 * RemoteException, and unwrap an MBeanException to the exception the MBean itself threw. The
 * global-property methods take a node type instead of a cluster ID and ask Util.getRandomClusterID
 * for a node of that type. Listener registration and node discovery go to one ServiceTattler,
 * created in the constructor and reachable through getTattler.
 */
package com.sap.engine.services.adminadapter.impl;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.cluster.monitor.ClusterMonitor;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor;
import com.sap.engine.services.adminadapter.descriptor.ServiceDescriptor;
import com.sap.engine.services.adminadapter.interfaces.RemoteAdminInterface;
import com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator;
import com.sap.engine.services.adminadapter.interfaces.ServiceEventListener;
import com.sap.jmx.ObjectNameFactory;
import com.sap.tc.logging.Location;

import java.rmi.RemoteException;
import java.util.Properties;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.rmi.PortableRemoteObject;

/**
 * Extending PortableRemoteObject means the inherited constructor exports this object for remote
 * calls as soon as it is created. That is why the constructor declares RemoteException.
 */
public class ServiceAdministratorImpl extends PortableRemoteObject implements ServiceAdministrator{
   /**
    * Used as the logging location when getDescriptor meets an unknown attribute and when an object
    * name cannot be built.
    */
   private static final Location LOCATION = Location.getLocation(ServiceAdministratorImpl.class);
   /**
    * Every service operation and attribute access in this class goes through this server. The same
    * server is also handed to the tattler and to Util.getRandomClusterID.
    */
   private MBeanServer mBeanServer = null;
   /**
    * Built once in the constructor and never replaced. getTattler and the listener methods all act
    * on this one instance.
    */
   private ServiceTattler tattler = null;
   /**
    * Supplies the per-service class loader that getRuntimeControlClass uses to load a service's
    * runtime control class.
    */
   private LoadContext loadContext = null;

   private ClusterMonitor clusterMonitor = null;
   /**
    * Stays -1 only until the constructor stores the current participant's ID.
    */
   private int currentClusterId = -1;

   /**
    * The superclass constructor runs first and exports the object, so a failed export surfaces as
    * a RemoteException before any field is set. The service context must already expose its core
    * and cluster contexts, or these chained getters fail.
    */
   public ServiceAdministratorImpl(MBeanServer mBeanServer, ApplicationServiceContext serviceContext, RemoteAdminInterface remoteAdminInterface) throws RemoteException {
      this.mBeanServer = mBeanServer;
      this.loadContext = serviceContext.getCoreContext().getLoadContext();
      this.clusterMonitor = serviceContext.getClusterContext().getClusterMonitor();
      // Reads the monitor a second time from the context instead of using the field just assigned.
      // Either way the value stored is the cluster ID of the participant this code runs on.
      this.currentClusterId = serviceContext.getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId();
    
      // Created last, with the same MBean server and the remote admin interface from the caller.
      // Events the tattler forwards come from the same server this class queries.
      this.tattler = new ServiceTattler(mBeanServer, remoteAdminInterface);
   }

   /**
    * Returns the shared instance itself, so callers change the same listener set that the two
    * methods below manage.
    */
   public ServiceTattler getTattler(){
      return tattler;
   }

   public void registerServiceEventListener(ServiceEventListener sel) throws RemoteException{
      this.tattler.registerServiceEventListener(sel);
   }

   public void unregisterServiceEventListener(ServiceEventListener sel) throws RemoteException{
      this.tattler.unregisterServiceEventListener(sel);
   }

   /**
    * Invokes the MBean's no-argument "stop" operation. The empty parameter and signature arrays
    * must match an operation that takes no arguments.
    */
   public void stopService(int clusterID, String serviceName) throws RemoteException{
      ObjectName mbeanName = generateStandardServiceObjectName(clusterID, serviceName);

      try{
         mBeanServer.invoke(mbeanName, "stop", new Object[] {}, new String[] {});
      }catch (MBeanException e){
         // This catch must stay ahead of the general one, because MBeanException is itself an
         // Exception. Here the cause is the service's own exception, not the JMX wrapper.
         throw new RemoteException("Could not stop service " + serviceName + " on cluster ID " + clusterID, e.getTargetException());
      }catch (Exception e){
         // Any other failure, such as a missing MBean instance or a reflection error, is wrapped
         // as it is.
         throw new RemoteException("Could not stop service " + serviceName + " on cluster ID " + clusterID, e);
      }

   }
    
   /**
    * Same pattern as stopService, but it invokes the "start" operation.
    */
   public void startService(int clusterID, String serviceName) throws RemoteException{
      ObjectName mbeanName = generateStandardServiceObjectName(clusterID, serviceName);

      try{
         mBeanServer.invoke(mbeanName, "start", new Object[] {}, new String[] {});
      }catch (MBeanException e){
         throw new RemoteException("Could not start service " + serviceName + " on cluster ID " + clusterID, e.getTargetException());
      }catch (Exception e){
         throw new RemoteException("Could not start service " + serviceName + " on cluster ID " + clusterID, e);
      }

   }

   /**
    * The signature string must name java.util.Properties exactly, or the server will not match the
    * operation. The Boolean result is unboxed. If the operation returns null, the
    * NullPointerException is caught by the general handler and rewrapped.
    */
   public boolean setServiceProperties(int clusterID, String serviceName, Properties sp) throws RemoteException{
      boolean result = false;
      ObjectName mbeanName = generateStandardServiceObjectName(clusterID, serviceName);

      try{
         result = ((Boolean)this.mBeanServer.invoke(mbeanName, "setProperties", new Object[]{sp}, new String[]{"java.util.Properties"})).booleanValue();
      }catch (MBeanException e){
         throw new RemoteException("Could not set properties for service " + serviceName + " on cluster ID " + clusterID, e.getTargetException());
      }catch (Exception e){
         throw new RemoteException("Could not set properties for service " + serviceName + " on cluster ID " + clusterID, e);
      }

      return result;
   }

   /**
    * Reads the "Properties" attribute and returns it as is. A null attribute value comes back as
    * null rather than as an error.
    */
   public Properties getServiceProperties(int clusterID, String serviceName)throws RemoteException{
      Properties properties = null;
      ObjectName mbeanName = generateStandardServiceObjectName(clusterID, serviceName);

      try{
         properties = (Properties)this.mBeanServer.getAttribute(mbeanName, "Properties");
      }catch (MBeanException e){
         throw new RemoteException("Could not get properties for service " + serviceName + " on cluster ID " + clusterID, e.getTargetException());
      }catch (Exception e){
         throw new RemoteException("Could not get properties for service " + serviceName + " on cluster ID " + clusterID, e);
      }

      return properties;
   }

   /**
    * A no-argument operation whose Boolean outcome is passed back to the caller. Errors follow the
    * same unwrap-then-wrap rule as the other per-node methods.
    */
   public boolean restoreDefaultLocalServiceProperties(int clusterID, String serviceName)throws RemoteException{
      boolean result = false;
      ObjectName mbeanName = generateStandardServiceObjectName(clusterID, serviceName);

      try{
         result = ((Boolean)this.mBeanServer.invoke(mbeanName, "restoreDefaultLocalProperties", new Object[]{}, new String[]{})).booleanValue();
      }catch (MBeanException e){
         throw new RemoteException("Could not restore default local properties for service " + serviceName + " on cluster ID " + clusterID, e.getTargetException());
      }catch (Exception e){
         throw new RemoteException("Could not restore default local properties for service " + serviceName + " on cluster ID " + clusterID, e);
      }

      return result;
   }

   /**
    * Passes key and value as two String parameters, with a two-entry signature that must match the
    * operation. The key appears in the error text so callers can see which property failed.
    */
   public boolean setServiceProperty(int clusterID, String serviceName, String key, String value) throws RemoteException{
      boolean result = false;
      ObjectName mbeanName = generateStandardServiceObjectName(clusterID, serviceName);

      try{
         result = ((Boolean)this.mBeanServer.invoke(mbeanName, "setProperty", new Object[]{key, value}, new String[]{"java.lang.String", "java.lang.String"})).booleanValue();
      }catch (MBeanException e){
         throw new RemoteException("Could not set property " + key + " for service " + serviceName + " on cluster ID " + clusterID, e.getTargetException());
      }catch (Exception e){
         throw new RemoteException("Could not set property " + key + " for service " + serviceName + " on cluster ID " + clusterID, e);
      }

      return result;
   }


   /**
    * The result is cast to String. Any other type raises a ClassCastException, which the general
    * catch turns into a RemoteException.
    */
   public String getServiceProperty(int clusterID, String serviceName, String key)throws RemoteException{
      String serviceProperty = null;
      ObjectName mbeanName = generateStandardServiceObjectName(clusterID, serviceName);

      try{
         serviceProperty = (String)this.mBeanServer.invoke(mbeanName, "getProperty", new Object[]{key}, new String[]{"java.lang.String"});
      }catch (MBeanException e){
         throw new RemoteException("Could not get property " + key + " for service " + serviceName + " on cluster ID " + clusterID, e.getTargetException());
      }catch (Exception e){
         throw new RemoteException("Could not get property " + key + " for service " + serviceName + " on cluster ID " + clusterID, e);
      }

      return serviceProperty;
   }

   /**
    * Fills a fresh ServiceDescriptor from seventeen attributes read in one round trip. The cluster
    * ID is set from the argument, not read from the MBean.
    */
   public ComponentDescriptor getDescriptor(int clusterID, String serviceName) throws RemoteException{
      ComponentDescriptor serviceDescriptor = new ServiceDescriptor();
      ObjectName mbeanName = generateStandardServiceObjectName(clusterID, serviceName);

      ((ServiceDescriptor)serviceDescriptor).setClusterID(clusterID);
		
      try{
         // By the JMX contract, getAttributes leaves out any attribute it cannot read instead of
         // throwing. A missing name therefore leaves that descriptor field at its default, and no
         // setter is called for it.
         AttributeList list = mBeanServer.getAttributes(mbeanName, new String[]{ 
               "Name", "ProviderName", "DisplayName", "Description", "GroupName",
               "CommunicationFrameClassName", "ApplicationFrameClassName", "RuntimeControlClassName",
               "MajorVersion", "MinorVersion", "MicroVersion", "Core", "Status", "StartupState", "StartupMode",
               "References","Jars" });

         // Matching goes by attribute name, not by index, so a shorter list does not shift values
         // into the wrong setters.
         for(int i=0; i<list.size(); i++){
            Attribute attr = (Attribute)list.get(i);
            String attrName = attr.getName();

            // Core is unboxed from Boolean and the three state fields from Byte. A null value for
            // these throws NullPointerException, which the outer catch turns into a
            // RemoteException. An unknown attribute name is only logged, and the loop goes on.
            if("Name".equals(attrName)){
               ((ServiceDescriptor)serviceDescriptor).setName((String)attr.getValue());
            }else if("ProviderName".equals(attrName)){
               ((ServiceDescriptor)serviceDescriptor).setProviderName((String)attr.getValue());
				}else if("DisplayName".equals(attrName)){
               ((ServiceDescriptor)serviceDescriptor).setDisplayName((String)attr.getValue());
            }else if("Description".equals(attrName)){
               ((ServiceDescriptor)serviceDescriptor).setDescription((String)attr.getValue());
            }else if("GroupName".equals(attrName)){
               ((ServiceDescriptor)serviceDescriptor).setGroupName((String)attr.getValue());
            }else if("CommunicationFrameClassName".equals(attrName)){
               ((ServiceDescriptor)serviceDescriptor).setCommunicationServiceFrameClassName((String)attr.getValue());
            }else if("ApplicationFrameClassName".equals(attrName)){
               ((ServiceDescriptor)serviceDescriptor).setApplicationServiceFrameClassName((String)attr.getValue());
            }else if("RuntimeControlClassName".equals(attrName)){
               ((ServiceDescriptor)serviceDescriptor).setRuntimeControlClassName((String)attr.getValue());
            }else if("MajorVersion".equals(attrName)){
               ((ServiceDescriptor)serviceDescriptor).setMajorVersion((String)attr.getValue());
            }else if("MinorVersion".equals(attrName)){
               ((ServiceDescriptor)serviceDescriptor).setMinorVersion((String)attr.getValue());
            }else if("MicroVersion".equals(attrName)){
               ((ServiceDescriptor)serviceDescriptor).setMicroVersion((String)attr.getValue());
            }else if("Core".equals(attrName)){
               ((ServiceDescriptor)serviceDescriptor).setCore(((Boolean)attr.getValue()).booleanValue());
            }else if("Status".equals(attrName)){
               ((ServiceDescriptor)serviceDescriptor).setStatus(((Byte)attr.getValue()).byteValue());
            }else if("StartupState".equals(attrName)){
               ((ServiceDescriptor)serviceDescriptor).setStartupState(((Byte)attr.getValue()).byteValue());
            }else if("StartupMode".equals(attrName)){
               ((ServiceDescriptor)serviceDescriptor).setStartupMode(((Byte)attr.getValue()).byteValue());
            }else if("References".equals(attrName)){
               ((ServiceDescriptor)serviceDescriptor).setReferences((String[][])attr.getValue());
            }else if("Jars".equals(attrName)){
               ((ServiceDescriptor)serviceDescriptor).setJars((String[])attr.getValue());
            }else
               LoggingHelper.SYS_SERVER.errorT(LOCATION, "getDescriptor(int,String)", "unexpected service attribute found " + attrName);
         }
      }catch(Exception e){
         // Unlike the other methods, an MBeanException is not unwrapped here. Every failure,
         // including a bad cast, becomes the cause as it is.
         throw new RemoteException("Unable to get service descriptor", e);
      }

      return serviceDescriptor;
   }

   /** Not implemented for now */
   public boolean changeDescriptor(int clusterID ,String serviceName, ComponentDescriptor serviceDescriptor) throws RemoteException{
      return false;
   }
   
   /**
    * Costs a full getDescriptor round trip just to learn the class name. A RemoteException from
    * that call reaches the caller.
    */
   public Class getRuntimeControlClass(int clusterId, String serviceName) throws RemoteException {
      ServiceDescriptor descriptor = (ServiceDescriptor)getDescriptor(clusterId, serviceName);
      String className = descriptor.getRuntimeControlClassName();

      if(className != null) {
         try {
            // The loader is looked up under "service:" plus the service name, so service "foo"
            // gives "service:foo". Any failure, whether from the lookup or from loading the class,
            // returns null instead of throwing.
            return loadContext.getClassLoader("service:" + serviceName).loadClass(className);
         } catch(Exception exc) {
            return null;
         }
      }else{
         return null;
      }
   }

   /**
    * The cluster ID goes into the name as its decimal text, so 42 becomes "42". If the factory
    * rejects the parts, the error is logged and null is returned instead of an exception.
    */
   private ObjectName generateStandardServiceObjectName(int clusterId , String serviceName) {
      try{
         return ObjectNameFactory.getNameForServerChildPerNode("SAP_J2EEServicePerNode", serviceName, String.valueOf(clusterId), "\"\"");
      }catch (javax.management.MalformedObjectNameException exc){
         LoggingHelper.logThrowable(500, LoggingHelper.SYS_SERVER, LOCATION, "generateStandardServiceObjectName(int,String)", "unable to create service standard mbean name" + serviceName, exc);
         return null;
      }
   }

   /**
    * Builds the name the same way as generateStandardServiceObjectName, but for the service
    * runtime MBean type. On a malformed name it also logs and returns null.
    */
   private ObjectName generateRuntimeServiceObjectName(int clusterId , String serviceName) {
      try{
         return ObjectNameFactory.getNameForServerChildPerNode("SAP_J2EEServiceRuntimePerNode", serviceName, String.valueOf(clusterId), "\"\"");
      }catch (javax.management.MalformedObjectNameException exc){
         LoggingHelper.logThrowable(500, LoggingHelper.SYS_SERVER, LOCATION, "generateRuntimeServiceObjectName(int,String)", "unable to create service runtime mbean name" + serviceName, exc);
         return null;
      }
   }
   
   /**
    * This method is called internally to specify to the tattler which mbeans he should look for. 
    */
   public void newClusterNodeAvailable(ObjectName clusterNodeRepresentative){
      // Passes the node's representative object name straight to the tattler.
      tattler.newClusterNodeAvailable(clusterNodeRepresentative);
   }

   /**
    * The node is chosen by Util.getRandomClusterID for the given node type, not named by the
    * caller. The four checked JMX exceptions are printed and give null. The caller gets null both
    * when the read fails and when the attribute is null.
    */
   public Properties getGlobalDefaultProperties(String serviceName, byte clusterNodeType) throws java.rmi.RemoteException {
      int clusterID = Util.getRandomClusterID(mBeanServer, clusterNodeType);
      ObjectName serviceObjectName = generateStandardServiceObjectName(clusterID, serviceName);

      try {
         return (Properties) mBeanServer.getAttribute(serviceObjectName, "GlobalDefaultProperties");
      } catch (InstanceNotFoundException infe) {
         infe.printStackTrace();
      } catch (AttributeNotFoundException anfe) {
         anfe.printStackTrace();
      } catch (MBeanException mbe) {
         mbe.printStackTrace();
      } catch (ReflectionException re) {
         re.printStackTrace();
      }
      return null;
   }

   /**
    * Same node choice and error handling as getGlobalDefaultProperties, but it reads
    * "GlobalCustomProperties".
    */
   public Properties getGlobalCustomProperties(String serviceName, byte clusterNodeType) throws java.rmi.RemoteException {
      int clusterID = Util.getRandomClusterID(mBeanServer, clusterNodeType);
      ObjectName serviceObjectName = generateStandardServiceObjectName(clusterID, serviceName);

      try {
         return (Properties) mBeanServer.getAttribute(serviceObjectName, "GlobalCustomProperties");
      } catch (InstanceNotFoundException infe) {
         infe.printStackTrace();
      } catch (AttributeNotFoundException anfe) {
         anfe.printStackTrace();
      } catch (MBeanException mbe) {
         mbe.printStackTrace();
      } catch (ReflectionException re) {
         re.printStackTrace();
      }
      return null;
   }

   /**
    * Writes the attribute on one node of the requested type. Only an MBeanException reaches the
    * caller, as a RemoteException with the service's own cause. The other checked exceptions are
    * printed, and the method returns normally.
    */
   public void updateGlobalCustomProperties(String serviceName, Properties properties, byte clusterNodeType) throws java.rmi.RemoteException {
      int clusterID = Util.getRandomClusterID(mBeanServer, clusterNodeType);
      ObjectName serviceObjectName = generateStandardServiceObjectName(clusterID, serviceName);

      try {
         mBeanServer.setAttribute(serviceObjectName, new Attribute("GlobalCustomProperties", properties));
      } catch (InstanceNotFoundException infe) {
         infe.printStackTrace();
      } catch (AttributeNotFoundException anfe) {
         anfe.printStackTrace();
      } catch (InvalidAttributeValueException iave) {
         iave.printStackTrace();
      } catch (MBeanException mbe) {
         throw new RemoteException("Could not set global custom properties of service " + serviceName, mbe.getTargetException());
      } catch (ReflectionException re) {
         re.printStackTrace();
      }
   }

   /**
    * Uses setAttribute with no secured-key set. The four-argument overload further down uses an
    * operation instead.
    */
   public void updateLocalCustomProperties(int clusterID, String serviceName, Properties properties) throws java.rmi.RemoteException {
      ObjectName mbeanName = generateStandardServiceObjectName(clusterID, serviceName);

      try{
         mBeanServer.setAttribute(mbeanName, new Attribute("LocalCustomProperties", properties));
      }catch (MBeanException e){
         throw new RemoteException("Could not set local custom properties of service " + serviceName + " on cluster ID " + clusterID, e.getTargetException());
      }catch (Exception e){
         throw new RemoteException("Could not set local custom properties of service " + serviceName + " on cluster ID " + clusterID, e);
      }
   }

   /**
    * Same attribute-write pattern as updateLocalCustomProperties, aimed at
    * "LocalDefaultProperties". Any failure becomes a RemoteException.
    */
   public void updateLocalDefaultProperties(int clusterID, String serviceName, Properties properties) throws java.rmi.RemoteException {
      ObjectName mbeanName = generateStandardServiceObjectName(clusterID, serviceName);

      try{
         mBeanServer.setAttribute(mbeanName, new Attribute("LocalDefaultProperties", properties));
      }catch (MBeanException e){
         throw new RemoteException("Could not set local default properties of service " + serviceName + " on cluster ID " + clusterID, e.getTargetException());
      }catch (Exception e){
         throw new RemoteException("Could not set local default properties of service " + serviceName + " on cluster ID " + clusterID, e);
      }
   }

   /**
    * Reads the node's "LocalCustomProperties" attribute. An MBeanException is unwrapped to the
    * service's cause; anything else is wrapped as it is.
    */
   public Properties getLocalCustomProperties(int clusterID, String serviceName) throws java.rmi.RemoteException {
      Properties properties = null;
      ObjectName mbeanName = generateStandardServiceObjectName(clusterID, serviceName);

      try{
         properties = (Properties)mBeanServer.getAttribute(mbeanName, "LocalCustomProperties");
      }catch (MBeanException e){
         throw new RemoteException("Could not get local custom properties of service " + serviceName + " on cluster ID " + clusterID, e.getTargetException());
      }catch (Exception e){
         throw new RemoteException("Could not get local custom properties of service " + serviceName + " on cluster ID " + clusterID, e);
      }

      return properties;
   }

   /**
    * Same as getLocalCustomProperties, but for "LocalDefaultProperties".
    */
   public Properties getLocalDefaultProperties(int clusterID, String serviceName) throws java.rmi.RemoteException {
      Properties properties = null;
      ObjectName mbeanName = generateStandardServiceObjectName(clusterID, serviceName);

      try{
         properties = (Properties)mBeanServer.getAttribute(mbeanName, "LocalDefaultProperties");
      }catch (MBeanException e){
         throw new RemoteException("Could not get local default properties of service " + serviceName + " on cluster ID " + clusterID, e.getTargetException());
      }catch (Exception e){
         throw new RemoteException("Could not get local default properties of service " + serviceName + " on cluster ID " + clusterID, e);
      }

      return properties;
   }

   /**
    * Picks a random node of the given type, like the other global methods. Unlike
    * getGlobalDefaultProperties, every failure here is thrown as a RemoteException.
    */
   public void restoreGlobalProperties(String serviceName, String[] keys, byte clusterNodeType) throws java.rmi.RemoteException {
      int clusterID = Util.getRandomClusterID(mBeanServer, clusterNodeType);
      ObjectName serviceObjectName = generateStandardServiceObjectName(clusterID, serviceName);

      try {
         // The keys array is passed as one parameter inside the argument array.
         // "[Ljava.lang.String;" is the JVM binary name of String[], which the server needs to
         // match the operation.
         mBeanServer.invoke(serviceObjectName, "restoreGlobalProperties", new Object[]{keys}, new String[]{"[Ljava.lang.String;"});
      } catch (MBeanException e) {
         throw new RemoteException("Could not restore global properties of service " + serviceName, e.getTargetException());
      } catch (Exception e) {
         throw new RemoteException("Could not restore global properties of service " + serviceName, e);
      }
   }

   /**
    * Works on the caller's cluster ID rather than a random node. Otherwise it matches
    * restoreGlobalProperties.
    */
   public void restoreLocalProperties(int clusterID, String serviceName, String[] keys) throws java.rmi.RemoteException {
      ObjectName serviceObjectName = generateStandardServiceObjectName(clusterID, serviceName);

      try {
         mBeanServer.invoke(serviceObjectName, "restoreLocalProperties", new Object[]{keys}, new String[]{"[Ljava.lang.String;"});
      } catch (MBeanException e) {
         throw new RemoteException("Could not restore local properties of service " + serviceName + " on cluster ID " + clusterID, e.getTargetException());
      } catch (Exception e) {
         throw new RemoteException("Could not restore local properties of service " + serviceName + " on cluster ID " + clusterID, e);
      }
   }

   /**
    * Returns the operation's Boolean result unboxed. A null result fails with
    * NullPointerException, which is rewrapped.
    */
   public boolean notifyServiceOfPropertiesChange(int clusterID, String serviceName, Properties properties) throws java.rmi.RemoteException {
      ObjectName mbeanName = generateStandardServiceObjectName(clusterID, serviceName);

      try{
         return ((Boolean)mBeanServer.invoke(mbeanName, "notifyServiceOfPropertiesChange", new Object[]{properties},	new String[]{"java.util.Properties"})).booleanValue();
      }catch (MBeanException e){
         throw new RemoteException("Could not notify service " + serviceName + " on cluster ID " + clusterID + " for change of properties", e.getTargetException());
      }catch (Exception e){
         throw new RemoteException("Could not notify service " + serviceName + " on cluster ID " + clusterID + " for change of properties", e);
      }
   }

   /**
    * The attribute comes back as an untyped Set, and its element type is not checked here.
    */
   public java.util.Set getLocalSecuredKeys(int clusterID, String serviceName) throws java.rmi.RemoteException {
      ObjectName serviceObjectName = generateStandardServiceObjectName(clusterID, serviceName);

      try {
         return (java.util.Set) mBeanServer.getAttribute(serviceObjectName, "LocalSecuredKeys");
      } catch (MBeanException e) {
         throw new RemoteException("Could not get local secure properties' keys of service " + serviceName + " on cluster ID " + clusterID, e.getTargetException());
      } catch (Exception e) {
         throw new RemoteException("Could not get local secure properties' keys of service " + serviceName + " on cluster ID " + clusterID, e);
      }
   }


   /**
    * Unlike the other global methods, this one targets the node given by the caller's cluster ID,
    * not a randomly chosen node.
    */
   public java.util.Set getGlobalSecuredKeys(int clusterID, String serviceName) throws java.rmi.RemoteException {
      ObjectName serviceObjectName = generateStandardServiceObjectName(clusterID, serviceName);

      try {
         return (java.util.Set) mBeanServer.getAttribute(serviceObjectName, "GlobalSecuredKeys");
      } catch (MBeanException e) {
         throw new RemoteException("Could not get global secure properties' keys of service " + serviceName + " on cluster ID " + clusterID, e.getTargetException());
      } catch (Exception e) {
         throw new RemoteException("Could not get global secure properties' keys of service " + serviceName + " on cluster ID " + clusterID, e);
      }
   }

   /**
    * Properties and secured keys must be set together, so this calls the two-argument
    * "setGlobalCustomProperties" operation instead of writing an attribute. Only the three checked
    * exceptions are caught. The MBean and reflection cases are unwrapped to their target, and
    * runtime exceptions reach the caller unchanged.
    */
   public void updateGlobalCustomProperties(String serviceName, Properties properties, byte clusterNodeType, java.util.Set securedKeys) throws java.rmi.RemoteException {
      int clusterID = Util.getRandomClusterID(mBeanServer, clusterNodeType);
      ObjectName serviceObjectName = generateStandardServiceObjectName(clusterID, serviceName);

      try {
         mBeanServer.invoke(serviceObjectName, "setGlobalCustomProperties", new Object[]{properties, securedKeys}, new String[]{"java.util.Properties", "java.util.Set"});
      } catch (InstanceNotFoundException infe) {
         throw new RemoteException("Could not update global custom properties of service " + serviceName, infe);
      } catch (MBeanException mbe) {
         throw new RemoteException("Could not update global custom properties of service " + serviceName, mbe.getTargetException());
      } catch (ReflectionException re) {
         throw new RemoteException("Could not update global custom properties of service " + serviceName, re.getTargetException());
      }
   }


   /**
    * Calls the two-argument "setLocalDefaultProperties" operation so the secured keys go along
    * with the properties. Failures are rewrapped like the other per-node methods.
    */
   public void updateLocalDefaultProperties(int clusterID, String serviceName, Properties properties, java.util.Set securedKeys) throws java.rmi.RemoteException {
      ObjectName mbeanName = generateStandardServiceObjectName(clusterID, serviceName);

      try{
         mBeanServer.invoke(mbeanName, "setLocalDefaultProperties", new Object[]{properties, securedKeys}, new String[]{"java.util.Properties", "java.util.Set"});
      }catch (MBeanException e){
         throw new RemoteException("Could not update local default properties of service " + serviceName + " on cluster ID " + clusterID, e.getTargetException());
      }catch (Exception e){
         throw new RemoteException("Could not update local default properties of service " + serviceName + " on cluster ID " + clusterID, e);
      }
   }


   /**
    * Same as the overload above, but calls "setLocalCustomProperties". The order in the signature
    * array must match the argument array: Properties first, then Set.
    */
   public void updateLocalCustomProperties(int clusterID, String serviceName, Properties properties, java.util.Set securedKeys) throws java.rmi.RemoteException {
      ObjectName mbeanName = generateStandardServiceObjectName(clusterID, serviceName);

      try{
         mBeanServer.invoke(mbeanName, "setLocalCustomProperties", new Object[]{properties, securedKeys}, new String[]{"java.util.Properties", "java.util.Set"});
      }catch (MBeanException e){
         throw new RemoteException("Could not update local custom properties of service " + serviceName + " on cluster ID " + clusterID, e.getTargetException());
      }catch (Exception e){
         throw new RemoteException("Could not update local custom properties of service " + serviceName + " on cluster ID " + clusterID, e);
      }
   }
}
