/*
 * Registers managed objects as MBeans on one MBeanServer and records each registration in a map
 * keyed by ObjectName, so they can later be removed one at a time, as a batch, or all together
 * when stop() runs. start() must run first: it builds the helper and sets the running flag. Until
 * then every register method returns null and the unregister-by-name method does nothing. Plain
 * registrations get a name made of the server's default domain, the object's internal name, a
 * J2EEServer key and optionally a cluster-node key. ITSAM registrations get a CIM-style name that
 * compileCIMObjectName builds from the entity name, the helper's cluster ObjectName and the
 * internal name. Every map change and every server registration happens while the map's own lock
 * is held.
 */
package com.sap.engine.services.basicadmin.model;

import com.sap.engine.admin.model.ITSAMManagedObject;
import com.sap.engine.admin.model.ManagedObject;
import com.sap.engine.admin.model.ManagementModelHelper;
import com.sap.engine.admin.model.ManagementModelManager;
import com.sap.engine.services.basicadmin.BasicadminServiceFrameImpl;
import com.sap.engine.services.basicadmin.ITSAMModelHelper;
import com.sap.tc.logging.Location;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;

/**
 * The server name and cluster id are fixed at construction and reach every generated ObjectName
 * through the J2EEServer and cluster-node keys, so one instance works with one server name and one
 * cluster id.
 */
public class ManagementModelManagerImpl implements ManagementModelManager {

	//################################ CONSTANTS ########################################
  private static final Location LOCATION = Location.getLocation(ManagementModelManagerImpl.class);

  //################################ MEMBERS ########################################
  MBeanServer mbs;
  /**
   * Keys are the ObjectNames handed back to callers, and values are the wrapper built for each
   * object. The map is also the lock object for every register and unregister call and for stop().
   */
  Map registeredMO; //Holds all registered model managed MBeans (already instrumented)
  /**
   * Read once from the server in the constructor and used as the prefix of plain names. ITSAM
   * names start with a bare colon, so under the JMX rule for an empty domain they are registered
   * in the server's default domain.
   */
  String domain;
  /**
   * Null until start() runs. The ITSAM name builder reads the cluster ObjectName from it, and that
   * code is reached only after running has become true.
   */
  ManagementModelHelperImpl helper;
  /**
   * Set only by start(). While it is false, the register methods return null and
   * unregisterManagedObject(ObjectName) does nothing.
   */
  private boolean running = false;
  /**
   * Value of the J2EEServer key. It is added to plain names unless the interface is a J2EEServer
   * model interface, and to most ITSAM names through extendInternalName.
   */
  String j2eeServerName;
  /**
   * Value of the cluster-node key, which is added to cluster-wide plain names and to ITSAM
   * application-instance names.
   */
  String clusterID;
  /**
   * Supplies the ITSAM model helper and the cluster group id used to look up the instance
   * ObjectName.
   */
  BasicadminServiceFrameImpl basicadminFrame;
  /**
   * Cache filled on first use by getInstanceObjectName and then reused for every later
   * application-instance name.
   */
  ObjectName instanceObjectName;

  //################################ CONSTRUCTOR #######################################
  
  /**
   * Internal use only.
   */
  public ManagementModelManagerImpl(BasicadminServiceFrameImpl basicadminFrame, MBeanServer mbs, String j2eeServerName, String clusterID) {
  	this.basicadminFrame = basicadminFrame;
    this.mbs = mbs;
    this.j2eeServerName = j2eeServerName;
    this.clusterID = clusterID;
    // The map exists from construction on, so stop() and the unregister methods can lock it even
    // before start() has run.
    registeredMO  = new HashMap();
    // A null server fails here with a NullPointerException. The domain is read once and is not
    // refreshed later.
    domain  = this.mbs.getDefaultDomain();
  }
  
  //############################### PUBLIC METHODS #####################################
  
  /**
   * Internal use only.
   */
  public void start() {
	  LOCATION.debugT("mmManager.start");
	  // The helper gets this manager and the server. It is created before running becomes true, so
	  // in calling order any register call that passes the running check finds a helper in place.
	  helper = new ManagementModelHelperImpl (this, mbs);
	  running = true;
  }

  /**
   * Internal use only.
   */
  public void stop() {
	  LOCATION.debugT("mmManager.stop");
	  LOCATION.debugT("mmManager: unregister all managed objects ...");
	  if (registeredMO != null) {
		  // Holding the map lock during the sweep makes concurrent register or unregister calls
		  // wait until every server-side registration has been handled.
		  synchronized (registeredMO) {
		  // The loop only reads keys and unregisters them on the server; it does not remove the
		  // entries from the map.
		  for (Iterator keys = registeredMO.keySet().iterator(); keys.hasNext();) {
			  ObjectName on = (ObjectName) keys.next();
			  LOCATION.debugT("mmManager: unregister managed object : "	+ on);
			  try {
				  // The server unregister happens while iterating registeredMO under its
				  // lock.
				  mbs.unregisterMBean(on);
			  } catch (InstanceNotFoundException infe) {
				  // An MBean already removed elsewhere is traced, and the loop moves on to the
				  // next name.
				  LOCATION.traceThrowableT(200,"Managed object: " + on + " already de-registered", infe);
			  } catch (MBeanRegistrationException mbre) {
				  // A failure reported by the MBean's deregistration callback is traced and
				  // skipped, so one failing MBean does not stop the rest from being removed.
				  LOCATION.traceThrowableT(500,"Unable to unregister managed object MBean " + on, mbre);
			  }
		  }
		  }
	  }
  }

  /**
   * see interface {ManagementModelManager}
   */
  public ManagementModelHelper getManagementModelHelper() {
	  // Null until start() has run.
	  return helper;
  }
  
  /**
   * see interface {ManagementModelManager}
   */
  public ObjectName registerManagedObjectClusterWide(ManagedObject mo, Class mbeanInterface) 
      throws InstanceAlreadyExistsException, MBeanRegistrationException, NotCompliantMBeanException {
	  // Passing true adds the cluster-node key, so the same internal name registered with
	  // different cluster ids yields distinct ObjectNames.
	  return registerManagedObject(mo, mbeanInterface, true);
  }
  
  /**
   * see interface {ManagementModelManager}
   */
  public ObjectName registerManagedObject(ManagedObject mo, Class mbeanInterface) 
      throws InstanceAlreadyExistsException, MBeanRegistrationException, NotCompliantMBeanException {
	  // Passing false leaves out the cluster-node key. The J2EEServer key is still added unless
	  // the interface is a J2EEServer model interface.
	  return registerManagedObject(mo, mbeanInterface, false);
  }
  
  /**
   * see interface {ManagementModelManager}
   */
  public Map registerManagedObjects(Map mObjects) throws InstanceAlreadyExistsException,
      MBeanRegistrationException, NotCompliantMBeanException {
	  
	  LOCATION.debugT("registerManagedObjects("+mObjects+")");
	  // Null or empty input returns null rather than an empty map, so callers must check for null.
	  if(mObjects == null || mObjects.size() < 1){
		  return null;
	  }
	  
	  int size = mObjects.size();
	  LOCATION.debugT("registerManagedObjects size="+size);
	  // Maps each ManagedObject to the ObjectName it received. It also records what has to be
	  // undone if a later object fails.
	  Map result = new HashMap(size);
	  for(Iterator i = mObjects.keySet().iterator() ; i.hasNext(); ){
		  ManagedObject mo = (ManagedObject) i.next();
		  // Each value must be the Class of the MBean interface; any other value fails the cast.
		  Class mbeanInterface = (Class) mObjects.get(mo);
		  
		  LOCATION.debugT("registerManagedObjects mo: " + mo + " mbeanInterface:" + mbeanInterface);
		  
		  try{
			  // Always registered without the cluster-node key. While not running, the call
			  // returns null and the object is mapped to null.
			  ObjectName on = registerManagedObject(mo, mbeanInterface, false);
			  LOCATION.debugT("registerManagedObjects mo: " + mo + " "
					  		+ "mbeanInterface:" + mbeanInterface + " ... OK");
			  result.put(mo, on);
		  }catch(InstanceAlreadyExistsException e){
			  LOCATION.debugT("registerManagedObjects mo: " 
					  	+ mo + " mbeanInterface:" + mbeanInterface +  " ... FAILED" +":"+e.getMessage());
			  // Rolls back: every object already registered in this batch is unregistered before
			  // the exception is rethrown. For example, if the third of three objects fails, the
			  // first two are removed from the map and the server, and the caller gets the third
			  // object's exception.
			  unregisterManagedObjects(result.values().iterator());
			  throw e;

		  }catch(MBeanRegistrationException e){
			  LOCATION.debugT("registerManagedObjects mo: " 
					  	+ mo + " mbeanInterface:" + mbeanInterface +  " ... FAILED" +":"+e.getMessage());
			  // Same rollback as for a duplicate name, here for a failure reported by the MBean's
			  // own registration callback.
			  unregisterManagedObjects(result.values().iterator());
			  throw e;
			  
		  }catch(NotCompliantMBeanException e){
			  LOCATION.debugT("registerManagedObjects mo: " 
					  	+ mo + " mbeanInterface:" + mbeanInterface +  " ... FAILED" +":"+e.getMessage());
			  unregisterManagedObjects(result.values().iterator());
			  // Same rollback for an interface the server rejects as not compliant, which also
			  // covers malformed names that registerManagedObject converts into this exception.
			  throw e;
		  }
	  }
	  LOCATION.debugT("registerManagedObjects result: " + result);
	  return result;
  }
  
  /**
   * Expects an iterator of ObjectNames, such as the values of the partial result in
   * registerManagedObjects. A null iterator does nothing.
   */
  void  unregisterManagedObjects(Iterator mObjects){
	  if(mObjects != null){
		  for( ; mObjects.hasNext(); ){
			  ObjectName on = (ObjectName) mObjects.next();
			  try{
				  // Goes through the map-checked unregister, so a name that is not in the map
				  // raises InstanceNotFoundException. That exception is traced here and does not
				  // stop the remaining names.
				  unregisterManagedObject(on);
			  }catch(InstanceNotFoundException e){
				  LOCATION.traceThrowableT(500,"Managed object not found: " + on, e);
			  }
		  }
	  }
  }
  
  /**
   * Shared by the single, cluster-wide and batch registration paths. The name is built, registered
   * on the server and recorded under one lock, so on success the map and the server agree.
   */
  ObjectName registerManagedObject(ManagedObject mo, Class mbeanInterface, 
        boolean clusterWide) throws InstanceAlreadyExistsException, MBeanRegistrationException, 
        NotCompliantMBeanException {
    
	  // Appended as-is after the domain and colon, so it must already be a valid comma-separated
	  // key=value list.
	  String internalName = mo.getInternalName();
	  // Used only in log text.
	  String shortName = "MO[" + mbeanInterface.getName() + "<--" + mo + "]";
    
	  if (clusterWide) {
		  LOCATION.debugT("mmManager.registerManagedObjectClusterWide("	+ shortName + "), "
			  		+ " internalName=\""	+ internalName + "\"");
	  } else {
		  LOCATION.debugT("mmManager.registerManagedObject(" + shortName + "), "
			  		+ " internalName=\"" + internalName + "\"");
	  }
	  try {
      // While not running, nothing is registered and null is returned instead of an exception.
      if (!running) {
    	  //die Managed Objects wurden evtl. nicht bei MBeanServer de-/registiert
    	  return null;
      }
      // Holding the lock from name building to the map put keeps two threads from interleaving
      // between the server registration and its recording.
      synchronized (registeredMO) {
        ObjectName on = null;
        StringBuffer onStr = new StringBuffer();
        //Anlegen des ObjectName fuer die MBean
        onStr.append(domain).append(':');
        onStr.append(internalName);
        //Name des J2EEServers bei allen Nicht-J2EEServer-MBeans
        if (!isModelInterface(mbeanInterface,
            "com.sap.engine.admin.model.jsr77.J2EEServer")) {
          // Added unless mbeanInterface directly extends the J2EEServer model interface. Example:
          // domain D, internal name name=a and server s1, not cluster-wide, give
          // D:name=a,J2EEServer=s1; cluster-wide with cluster id 7 also appends the cluster-node
          // key with value 7.
          onStr.append(',').append("J2EEServer").append('=').append(j2eeServerName);
        }
        //Noch einen ClusterIdentifier dran
        if (clusterWide) {
          onStr.append(',').append("SAP_J2EEClusterNode").append('=')
              .append(clusterID);
        }
        LOCATION.debugT("mmManager.onStr=" + onStr);
        // A bad internal name throws MalformedObjectNameException here, which is converted below.
        // An internal name that already holds a J2EEServer key would repeat that key, and the JMX
        // parser rejects repeated keys as malformed.
        on = new ObjectName(onStr.toString());
        LOCATION.debugT("mmManager: generated ObjectName for " + shortName
            + " : " + on);
        // The object paired with its interface is what the server registers and what the map
        // stores.
        ManagedObjectWrapper wrapperMBean = new ManagedObjectWrapper(mo,
            mbeanInterface);
        LOCATION.debugT("mmManager: create wrapperMBean for " + shortName + " : "
            + wrapperMBean);
        LOCATION.debugT("mmManager: register wrapped " + shortName	+ " ...");
        // If the server rejects the registration, the exception leaves before the map put, so a
        // failed name is not recorded.
        mbs.registerMBean(wrapperMBean, on);
        // Recorded only after the server accepted it, keyed by the same ObjectName that is
        // returned to the caller.
        registeredMO.put(on, wrapperMBean);
		
        return on;
      }
    } catch (MalformedObjectNameException mone) {
    	//Passiert eigentlich nicht, da die ON da ja gut nach "richtig" ausschauen
    	LOCATION.traceThrowableT(500,"Unable to register "
    			+ shortName, mone);
      // Rethrown as NotCompliantMBeanException so callers deal only with the three declared
      // exceptions. The original message is kept but not the original stack.
      throw new NotCompliantMBeanException(mone.getMessage());
    }
  }
  
  /**
   * Compares by fully qualified name, so the model interface does not have to be loaded through
   * the same class loader.
   */
  private boolean isModelInterface(Class clazz, String modelInterfaceName) {
    // getInterfaces lists only the interfaces clazz declares directly, so a model interface
    // reached through an intermediate interface is not found. A clazz with no interfaces yields
    // false.
    Class[] clazzes = clazz.getInterfaces();
    for (int i = 0, size = clazzes.length; i < size; i++) {
      if (clazzes[i].getName().equals(modelInterfaceName)) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * see interface {ManagementModelManager}
   */
  public void unregisterManagedObject(ManagedObject on)
      throws InstanceNotFoundException {
    // no-op
  }
  
  /**
   * see interface {ManagementModelManager}
   */
  public void unregisterManagedObject(ObjectName on)
      throws InstanceNotFoundException {
	  // While not running, the call returns without checking the map or throwing.
	  if (running) {
		  synchronized (registeredMO) {
			  // Removal from the map comes first and decides the outcome: an unknown name raises
			  // InstanceNotFoundException without touching the server.
			  if (registeredMO.remove(on) == null) {
				  //War nich da!!!
				  InstanceNotFoundException infe = new InstanceNotFoundException();
				  LOCATION.traceThrowableT(500, "no such managed object",infe);
				  throw infe;
			  } else {
				  //War da, deshalb unregister!
				  LOCATION.debugT("mmManager: unregister managed object " + on + " ...");
				  try {
					  // The map entry is already gone at this point, so whatever the server does,
					  // the name is no longer tracked.
					  mbs.unregisterMBean(on);
				  } catch (InstanceNotFoundException infe) {
					  //Eigentlich nicht, darf nicht passieren!!
					  LOCATION.traceThrowableT(200,"Managed object: " + on + " already de-registered", infe);
					  // Traced, then passed on to the caller.
					  throw infe;
				  } catch (MBeanRegistrationException mbre) {
					  // Traced and not rethrown, so the caller sees a normal return.
					  LOCATION.traceThrowableT(500,"Unable to unregister managed object MBean " + on, mbre);
				  }
			  }
		  }
	  }
  }
  
  //============================= UTILITY METHODS ======================================= /
  
  public ObjectName registerITSAMManagedObject(ITSAMManagedObject mo, String itsamEntityName, Properties props)
      throws InstanceAlreadyExistsException, MBeanRegistrationException,
      NotCompliantMBeanException {
    // Non-cluster-wide form. For ITSAM names the cluster-node key depends only on the entity name.
    return registerITSAMManagedObject(mo, itsamEntityName, props, false);
  }
  
  /**
   * Here clusterWide only chooses which debug message is written. The cluster-node key is added
   * only for the application-instance entity.
   */
  public ObjectName registerITSAMManagedObject(ITSAMManagedObject mo, String itsamEntityName, Properties props, 
      boolean clusterWide)
      throws InstanceAlreadyExistsException, MBeanRegistrationException,
      NotCompliantMBeanException {
    
  	// For most entity names compileCIMObjectName parses this as a key list, so it must be valid
  	// there too.
  	String internalName = mo.getInternalName();
    String shortName = "MO[" + internalName + "<--" + mo + "]";
    
    if (clusterWide) {
      LOCATION.debugT("mmManager.registerITSAMManagedObjectClusterWide("
          + shortName + "), " + " internalName=\"" + internalName + "\"");
    } else {
      LOCATION.debugT("mmManager.registerITSAMManagedObject("+ shortName + "), "
          + " internalName=\"" + internalName + "\"");
    }
    try {
      if (!running) {
        // die Managed Objects wurden evtl. nicht bei MBeanServer
        // de-/registiert
        return null;
      }
      synchronized (registeredMO) {
        ObjectName on = null;
        // The map lock is held as in registerManagedObject. The builder may call
        // getInstanceObjectName, which locks this manager, so the lock order is the map first,
        // then this object.
        StringBuffer onStr = compileCIMObjectName(internalName, itsamEntityName, props);
        //Klassen, die noch vom ClusterID abhaengen, haben danach noch zusaetzlich den ID
        if (itsamEntityName.equals("SAP_ITSAMJ2eeApplicationInstance")) {
          // Only the application-instance name gets the cluster id appended; its builder branch
          // appends neither the internal name nor a J2EEServer key.
          onStr.append(',').append("SAP_J2EEClusterNode").append('=').append(clusterID);
        }
        LOCATION.debugT("mmManager.onStr=" + onStr);
        // The same string is passed to the object so it holds its own registered name.
        on = new ObjectName(onStr.toString());	
        mo.setObjectName(onStr.toString());
        LOCATION.debugT("mmManager: generated ObjectName for " + shortName + " : " + on);
        //Normaler ITSAMMOWrapper
        ManagedObjectWrapperInterface wrapper =	new ITSAMManagedObjectWrapper(mo, on);
        LOCATION.debugT("mmManager: create wrapperMBean for " + shortName + " : " + wrapper);
        LOCATION.debugT("mmManager: register wrapped " + shortName + " ...");
        // The server registers the object itself, not the wrapper. stop() and the unregister
        // methods use only the map keys, so the kind of value stored does not affect them.
        mbs.registerMBean(mo, on);
        // Recorded only after the server accepted the object.
        registeredMO.put(on, wrapper);
        
        return on;
      }
    } catch (MalformedObjectNameException mone) {
      //Passiert eigentlich nicht, da die ON da ja gut nach "richtig" ausschauen
      LOCATION.traceThrowableT(500,"Unable to register " + shortName, mone);
      // Same conversion as in registerManagedObject, keeping callers to the declared exceptions.
      throw new NotCompliantMBeanException(mone.getMessage());
    }
  }
  
  public ITSAMModelHelper getItsamModelHelper() {
    // Fetched from the frame on every call rather than cached.
    return basicadminFrame.getItsamModelHelper();
  }
  
  /**
   * Compile SAP_ITSAM Object names.
   * 
   * @param internalName
   * @param itsamEntityName
   * @param props
   * @return the compiled object name
   * @throws MalformedObjectNameException
   */
  private StringBuffer compileCIMObjectName(String internalName, String itsamEntityName, Properties props) 
      throws MalformedObjectNameException {
    // Every branch starts with the meta part and, in all listed branches, the two cluster keys
    // from the helper, followed by entity keys. Most branches end with the internal name plus
    // J2EEServer. An entity name that is not listed appends nothing.
    StringBuffer res = new StringBuffer();
    // ----------------- handle Application -------------------------
    if (itsamEntityName.equals("SAP_ITSAMJ2eeApplication")) {
 
      // Gives ":cimclass=" plus the entity name, ",version=3.2,type=", the cluster class, "." and
      // the entity name again. Only this branch and the application-instance branch use version
      // 3.2; all others use 1.0.
      addMetaPart(res, "3.2", "SAP_ITSAMJ2eeApplication", "SAP_ITSAMJ2eeCluster");
      
      // Each branch reads the helper's cluster ObjectName twice, once per key. A key missing there
      // is left out by addNameValuePair.
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.Name", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.CreationClassName", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
      
      // Parsing a colon plus the internal name exposes its key properties. A malformed internal
      // name throws here, and registerITSAMManagedObject converts the exception.
      ObjectName localName = new ObjectName(":" + internalName);
      
      // The application name is the internal name's name key; for example, name=app1 gives a Name
      // value of app1.
      addNameValuePair(res, "SAP_ITSAMJ2eeApplication.Name", 
          localName.getKeyProperty("name"));
      addNameValuePair(res, "SAP_ITSAMJ2eeApplication.CreationClassName",
          "SAP_ITSAMJ2eeApplication");
      
      // The original keys are kept next to the CIM keys. A key that appears in both, or a
      // J2EEServer key already in the internal name, makes the later ObjectName constructor fail
      // on the repeated key.
      internalName = extendInternalName(internalName);
      
       res.append(",");
       // With internal name name=app1 and server s1, this branch ends with
       // ",name=app1,J2EEServer=s1".
       res.append(internalName);
    } else if (itsamEntityName.equals("SAP_ITSAMJ2eeApplicationInstance")) {
      // ----------------- handle ApplicationInstance -----------------
      addMetaPart(res, "3.2", "SAP_ITSAMJ2eeApplicationInstance", 
          "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeInstance");
      
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.Name", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.CreationClassName", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
      
      // Fetched once and then cached for later application instances.
      ObjectName instanceName = getInstanceObjectName();
      
      // The instance name and creation class name keys are copied from the instance ObjectName;
      // keys missing there are skipped.
      addNameValuePair(res, "SAP_ITSAMJ2eeInstance.Name", 
          instanceName.getKeyProperty("SAP_ITSAMJ2eeInstance.Name"));
      addNameValuePair(res, "SAP_ITSAMJ2eeInstance.CreationClassName", 
          instanceName.getKeyProperty("SAP_ITSAMJ2eeInstance.CreationClassName"));
      
      // Drops the first 20 characters of the internal name and uses the rest as the Name value. An
      // internal name shorter than 20 characters throws StringIndexOutOfBoundsException, which is
      // not caught here.
      internalName = internalName.substring(20);
      
      // This branch neither parses nor appends the internal name, so the result holds only CIM
      // keys until the caller adds the cluster id.
      addNameValuePair(res, "SAP_ITSAMJ2eeApplicationInstance.Name", 
          internalName);
      addNameValuePair(res, "SAP_ITSAMJ2eeApplicationInstance.CreationClassName", 
          "SAP_ITSAMJ2eeApplicationInstance");
    } else if (itsamEntityName.equals("SAP_ITSAMJ2eeEJBModule")) {
     // ----------------- handle EJBModule -----------------
      addMetaPart(res, "1.0", "SAP_ITSAMJ2eeEJBModule", 
          "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeApplication");
  
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.Name", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.CreationClassName", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
  
      // Module keys come from two parts of the internal name: J2EEApplication gives the parent
      // application and name gives the module itself.
      ObjectName localName = new ObjectName(":" + internalName);
      addNameValuePair(res, "SAP_ITSAMJ2eeApplication.Name", 
          localName.getKeyProperty("J2EEApplication"));
      addNameValuePair(res, "SAP_ITSAMJ2eeApplication.CreationClassName", 
          "SAP_ITSAMJ2eeApplication");
      
      addNameValuePair(res, "SAP_ITSAMJ2eeEJBModule.Name", 
          localName.getKeyProperty("name"));
      addNameValuePair(res, "SAP_ITSAMJ2eeEJBModule.CreationClassName",
          "SAP_ITSAMJ2eeEJBModule");
      
      // SystemName repeats the application name, which ties the module to its parent application.
      addNameValuePair(res, "SAP_ITSAMJ2eeEJBModule.SystemName", 
          localName.getKeyProperty("J2EEApplication"));
      addNameValuePair(res, "SAP_ITSAMJ2eeEJBModule.SystemCreationClassName",
          "SAP_ITSAMJ2eeApplication");
      
      internalName = extendInternalName(internalName);
      
       res.append(",");
       res.append(internalName);
    } else if (itsamEntityName.equals("SAP_ITSAMJ2eeWebModule")) {
      // ----------------- handle WebModule -----------------
       addMetaPart(res, "1.0", "SAP_ITSAMJ2eeWebModule", 
           "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeApplication");
 
       addNameValuePair(res, "SAP_ITSAMJ2eeCluster.Name", 
           helper.getSAP_ITSAMJ2eeClusterObjectName()
             .getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
       addNameValuePair(res, "SAP_ITSAMJ2eeCluster.CreationClassName", 
           helper.getSAP_ITSAMJ2eeClusterObjectName()
             .getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
 
       // Same key layout as the EJB module branch, using the web module class names.
       ObjectName localName = new ObjectName(":" + internalName);
       addNameValuePair(res, "SAP_ITSAMJ2eeApplication.Name", 
           localName.getKeyProperty("J2EEApplication"));
       addNameValuePair(res, "SAP_ITSAMJ2eeApplication.CreationClassName", 
           "SAP_ITSAMJ2eeApplication");
       
       addNameValuePair(res, "SAP_ITSAMJ2eeWebModule.Name", 
           localName.getKeyProperty("name"));
       addNameValuePair(res, "SAP_ITSAMJ2eeWebModule.CreationClassName",
           "SAP_ITSAMJ2eeWebModule");
       
       addNameValuePair(res, "SAP_ITSAMJ2eeWebModule.SystemName", 
           localName.getKeyProperty("J2EEApplication"));
       addNameValuePair(res, "SAP_ITSAMJ2eeWebModule.SystemCreationClassName",
           "SAP_ITSAMJ2eeApplication");
       
       internalName = extendInternalName(internalName);
       
        res.append(",");
        res.append(internalName);
    } else if (itsamEntityName.equals("SAP_ITSAMJ2eeAppClientModule")) {
       // ----------------- handle AppClientModule -----------------
      addMetaPart(res, "1.0", "SAP_ITSAMJ2eeAppClientModule", 
          "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeApplication");
      
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.Name", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.CreationClassName", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
      
      // Same key layout as the EJB module branch, using the application client module class names.
      ObjectName localName = new ObjectName(":" + internalName);
      addNameValuePair(res, "SAP_ITSAMJ2eeApplication.Name", 
          localName.getKeyProperty("J2EEApplication"));
      addNameValuePair(res, "SAP_ITSAMJ2eeApplication.CreationClassName", 
          "SAP_ITSAMJ2eeApplication");
      
      addNameValuePair(res, "SAP_ITSAMJ2eeAppClientModule.Name", 
          localName.getKeyProperty("name"));
      addNameValuePair(res, "SAP_ITSAMJ2eeAppClientModule.CreationClassName",
          "SAP_ITSAMJ2eeAppClientModule");
      
      addNameValuePair(res, "SAP_ITSAMJ2eeAppClientModule.SystemName", 
          localName.getKeyProperty("J2EEApplication"));
      addNameValuePair(res, "SAP_ITSAMJ2eeAppClientModule.SystemCreationClassName",
          "SAP_ITSAMJ2eeApplication");
      
      internalName = extendInternalName(internalName);
      
       res.append(",");
       res.append(internalName);
    } else if (itsamEntityName.equals("SAP_ITSAMJ2eeResourceAdapterModule")) {
      // ----------------- handle ResourceAdapterModule ---------------
      addMetaPart(res, "1.0", "SAP_ITSAMJ2eeResourceAdapterModule", 
          "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeApplication");
      
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.Name", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.CreationClassName", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
      
      // Same key layout as the other module branches, using the resource adapter module class
      // names.
      ObjectName localName = new ObjectName(":" + internalName);
      addNameValuePair(res, "SAP_ITSAMJ2eeApplication.Name", 
          localName.getKeyProperty("J2EEApplication"));
      addNameValuePair(res, "SAP_ITSAMJ2eeApplication.CreationClassName", 
          "SAP_ITSAMJ2eeApplication");
      
      addNameValuePair(res, "SAP_ITSAMJ2eeResourceAdapterModule.Name", 
          localName.getKeyProperty("name"));
      addNameValuePair(res, "SAP_ITSAMJ2eeResourceAdapterModule.CreationClassName",
          "SAP_ITSAMJ2eeResourceAdapterModule");
      
      addNameValuePair(res, "SAP_ITSAMJ2eeResourceAdapterModule.SystemName", 
          localName.getKeyProperty("J2EEApplication"));
      addNameValuePair(res, "SAP_ITSAMJ2eeResourceAdapterModule.SystemCreationClassName",
          "SAP_ITSAMJ2eeApplication");
      
      internalName = extendInternalName(internalName);
      
       res.append(",");
       res.append(internalName);
    } else if (itsamEntityName.equals("SAP_ITSAMJ2eeResourceAdapterModuleTemplate")) {
       // ----------------- handle ResourceAdapterModuleTemplate ---------------
      addMetaPart(res, "1.0", "SAP_ITSAMJ2eeResourceAdapterModuleTemplate", 
          "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeApplication");
      
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.Name", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.CreationClassName", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
      
      // Same key layout as the resource adapter module branch, using the template class names.
      ObjectName localName = new ObjectName(":" + internalName);
      addNameValuePair(res, "SAP_ITSAMJ2eeApplication.Name", 
          localName.getKeyProperty("J2EEApplication"));
      addNameValuePair(res, "SAP_ITSAMJ2eeApplication.CreationClassName", 
          "SAP_ITSAMJ2eeApplication");
      
      addNameValuePair(res, "SAP_ITSAMJ2eeResourceAdapterModuleTemplate.Name", 
          localName.getKeyProperty("name"));
      addNameValuePair(res, "SAP_ITSAMJ2eeResourceAdapterModuleTemplate.CreationClassName",
          "SAP_ITSAMJ2eeResourceAdapterModuleTemplate");
      
      addNameValuePair(res, "SAP_ITSAMJ2eeResourceAdapterModuleTemplate.SystemName", 
          localName.getKeyProperty("J2EEApplication"));
      addNameValuePair(res, "SAP_ITSAMJ2eeResourceAdapterModuleTemplate.SystemCreationClassName",
          "SAP_ITSAMJ2eeApplication");
      
      internalName = extendInternalName(internalName);
      
       res.append(",");
       res.append(internalName);
    } else if (itsamEntityName.equals("SAP_ITSAMJ2eeResourceAdapter")) {
      // ----------------- handle ResourceAdapter ---------------
      addMetaPart(res, "1.0", "SAP_ITSAMJ2eeResourceAdapter", 
          "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeApplication.SAP_ITSAMJ2eeResourceAdapterModule");
      
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.Name", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.CreationClassName", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
      
      // Three levels: J2EEApplication names the application, ResourceAdapterModule names the
      // module, and name names the adapter. Each level's SystemName points to the level above it.
      ObjectName localName = new ObjectName(":" + internalName);
      addNameValuePair(res, "SAP_ITSAMJ2eeApplication.Name", 
          localName.getKeyProperty("J2EEApplication"));
      addNameValuePair(res, "SAP_ITSAMJ2eeApplication.CreationClassName", 
          "SAP_ITSAMJ2eeApplication");
      
      addNameValuePair(res, "SAP_ITSAMJ2eeResourceAdapterModule.Name", 
          localName.getKeyProperty("ResourceAdapterModule"));
      addNameValuePair(res, "SAP_ITSAMJ2eeResourceAdapterModule.CreationClassName",
          "SAP_ITSAMJ2eeResourceAdapterModule");
      
      addNameValuePair(res, "SAP_ITSAMJ2eeResourceAdapterModule.SystemName", 
          localName.getKeyProperty("J2EEApplication"));
      addNameValuePair(res, "SAP_ITSAMJ2eeResourceAdapterModule.SystemCreationClassName",
          "SAP_ITSAMJ2eeApplication");
      
      addNameValuePair(res, "SAP_ITSAMJ2eeResourceAdapter.Name", 
          localName.getKeyProperty("name"));
      addNameValuePair(res, "SAP_ITSAMJ2eeResourceAdapter.CreationClassName",
          "SAP_ITSAMJ2eeResourceAdapter");
      
      // The adapter's SystemName is the module name, so the internal name must carry a
      // ResourceAdapterModule key or this pair is left out.
      addNameValuePair(res, "SAP_ITSAMJ2eeResourceAdapter.SystemName", 
          localName.getKeyProperty("ResourceAdapterModule"));
      addNameValuePair(res, "SAP_ITSAMJ2eeResourceAdapter.SystemCreationClassName",
          "SAP_ITSAMJ2eeResourceAdapterModule");
     
      internalName = extendInternalName(internalName);
      
      res.append(",");
      res.append(internalName);
    } else if (itsamEntityName.equals("SAP_ITSAMJ2eeStatefulSessionBean")) {
      // ----------------- handle StatefulSessionBean -----------------
      
      addMetaPart(res, "1.0", "SAP_ITSAMJ2eeStatefulSessionBean",
          "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeApplication.SAP_ITSAMJ2eeEJBModule");
      
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.Name", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.CreationClassName", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
      
      // Bean names need an EJBModule key in the internal name. If it is absent, the module Name,
      // module key and bean SystemName pairs are all dropped.
      ObjectName localName = new ObjectName(":" + internalName);
      addNameValuePair(res, "SAP_ITSAMJ2eeApplication.Name", 
          localName.getKeyProperty("J2EEApplication"));
      addNameValuePair(res, "SAP_ITSAMJ2eeApplication.CreationClassName", 
          "SAP_ITSAMJ2eeApplication");
      
      addNameValuePair(res, "SAP_ITSAMJ2eeEJBModule.Name", 
          localName.getKeyProperty("EJBModule"));
      addNameValuePair(res, "SAP_ITSAMJ2eeEJBModule.CreationClassName",
          "SAP_ITSAMJ2eeEJBModule");
      addNameValuePair(res, "SAP_ITSAMJ2eeEJBModule.SystemName", 
          localName.getKeyProperty("J2EEApplication"));
      addNameValuePair(res, "SAP_ITSAMJ2eeEJBModule.SystemCreationClassName",
          "SAP_ITSAMJ2eeApplication");
      
      addNameValuePair(res, "SAP_ITSAMJ2eeStatefulSessionBean.Name", 
          localName.getKeyProperty("name"));
      addNameValuePair(res, "SAP_ITSAMJ2eeStatefulSessionBean.CreationClassName",
         "SAP_ITSAMJ2eeStatefulSessionBean");
      
      addNameValuePair(res, "SAP_ITSAMJ2eeStatefulSessionBean.SystemName", 
          localName.getKeyProperty("EJBModule"));
      addNameValuePair(res, "SAP_ITSAMJ2eeStatefulSessionBean.SystemCreationClassName",
          "SAP_ITSAMJ2eeEJBModule");
  
       internalName = extendInternalName(internalName);
       
       res.append(",");
       res.append(internalName);
    } else if (itsamEntityName.equals("SAP_ITSAMJ2eeStatelessSessionBean")) {
      // ----------------- handle StatelessSessionBean -----------------
      addMetaPart(res, "1.0", "SAP_ITSAMJ2eeStatelessSessionBean",
          "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeApplication.SAP_ITSAMJ2eeEJBModule");
      
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.Name", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.CreationClassName", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
      
      // Same layout as the stateful bean branch, using the stateless bean class names.
      ObjectName localName = new ObjectName(":" + internalName);
      addNameValuePair(res, "SAP_ITSAMJ2eeApplication.Name", 
          localName.getKeyProperty("J2EEApplication"));
      addNameValuePair(res, "SAP_ITSAMJ2eeApplication.CreationClassName", 
          "SAP_ITSAMJ2eeApplication");
      
      addNameValuePair(res, "SAP_ITSAMJ2eeEJBModule.Name", 
          localName.getKeyProperty("EJBModule"));
      addNameValuePair(res, "SAP_ITSAMJ2eeEJBModule.CreationClassName",
          "SAP_ITSAMJ2eeEJBModule");
      addNameValuePair(res, "SAP_ITSAMJ2eeEJBModule.SystemName", 
          localName.getKeyProperty("J2EEApplication"));
      addNameValuePair(res, "SAP_ITSAMJ2eeEJBModule.SystemCreationClassName",
          "SAP_ITSAMJ2eeApplication");
      
      addNameValuePair(res, "SAP_ITSAMJ2eeStatelessSessionBean.Name", 
          localName.getKeyProperty("name"));
      addNameValuePair(res, "SAP_ITSAMJ2eeStatelessSessionBean.CreationClassName",
          "SAP_ITSAMJ2eeStatelessSessionBean");
      
      addNameValuePair(res, "SAP_ITSAMJ2eeStatelessSessionBean.SystemName", 
          localName.getKeyProperty("EJBModule"));
      addNameValuePair(res, "SAP_ITSAMJ2eeStatelessSessionBean.SystemCreationClassName",
          "SAP_ITSAMJ2eeEJBModule");
      
       internalName = extendInternalName(internalName);
       
       res.append(",");
       res.append(internalName);
     } else if (itsamEntityName.equals("SAP_ITSAMJ2eeCMPEntityBean")) {
       // ----------------- handle CMPEntityBean -----------------
       addMetaPart(res, "1.0", "SAP_ITSAMJ2eeCMPEntityBean",
           "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeApplication.SAP_ITSAMJ2eeEJBModule");
       
       addNameValuePair(res, "SAP_ITSAMJ2eeCluster.Name", 
           helper.getSAP_ITSAMJ2eeClusterObjectName()
             .getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
       addNameValuePair(res, "SAP_ITSAMJ2eeCluster.CreationClassName", 
           helper.getSAP_ITSAMJ2eeClusterObjectName()
             .getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
       
       // Same bean layout, using the CMP entity bean class names.
       ObjectName localName = new ObjectName(":" + internalName);
       addNameValuePair(res, "SAP_ITSAMJ2eeApplication.Name", 
           localName.getKeyProperty("J2EEApplication"));
       addNameValuePair(res, "SAP_ITSAMJ2eeApplication.CreationClassName", 
           "SAP_ITSAMJ2eeApplication");
       
       addNameValuePair(res, "SAP_ITSAMJ2eeEJBModule.Name", 
           localName.getKeyProperty("EJBModule"));
       addNameValuePair(res, "SAP_ITSAMJ2eeEJBModule.CreationClassName",
           "SAP_ITSAMJ2eeEJBModule");
       addNameValuePair(res, "SAP_ITSAMJ2eeEJBModule.SystemName", 
           localName.getKeyProperty("J2EEApplication"));
       addNameValuePair(res, "SAP_ITSAMJ2eeEJBModule.SystemCreationClassName",
           "SAP_ITSAMJ2eeApplication");
       
       addNameValuePair(res, "SAP_ITSAMJ2eeCMPEntityBean.Name", 
           localName.getKeyProperty("name"));
       addNameValuePair(res, "SAP_ITSAMJ2eeCMPEntityBean.CreationClassName",
           "SAP_ITSAMJ2eeCMPEntityBean");
       
       addNameValuePair(res, "SAP_ITSAMJ2eeCMPEntityBean.SystemName", 
           localName.getKeyProperty("EJBModule"));
       addNameValuePair(res, "SAP_ITSAMJ2eeCMPEntityBean.SystemCreationClassName",
           "SAP_ITSAMJ2eeEJBModule");
       
        internalName = extendInternalName(internalName);
        
        res.append(",");
        res.append(internalName);
     } else if (itsamEntityName.equals("SAP_ITSAMJ2eeBMPEntityBean")) {
       // ----------------- handle BMPEntityBean -----------------
       addMetaPart(res, "1.0", "SAP_ITSAMJ2eeBMPEntityBean",
           "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeApplication.SAP_ITSAMJ2eeEJBModule");
       
       addNameValuePair(res, "SAP_ITSAMJ2eeCluster.Name", 
           helper.getSAP_ITSAMJ2eeClusterObjectName()
             .getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
       addNameValuePair(res, "SAP_ITSAMJ2eeCluster.CreationClassName", 
           helper.getSAP_ITSAMJ2eeClusterObjectName()
             .getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
       
       // Same bean layout, using the BMP entity bean class names.
       ObjectName localName = new ObjectName(":" + internalName);
       addNameValuePair(res, "SAP_ITSAMJ2eeApplication.Name", 
           localName.getKeyProperty("J2EEApplication"));
       addNameValuePair(res, "SAP_ITSAMJ2eeApplication.CreationClassName", 
           "SAP_ITSAMJ2eeApplication");
       
       addNameValuePair(res, "SAP_ITSAMJ2eeEJBModule.Name", 
           localName.getKeyProperty("EJBModule"));
       addNameValuePair(res, "SAP_ITSAMJ2eeEJBModule.CreationClassName",
           "SAP_ITSAMJ2eeEJBModule");
       addNameValuePair(res, "SAP_ITSAMJ2eeEJBModule.SystemName", 
           localName.getKeyProperty("J2EEApplication"));
       addNameValuePair(res, "SAP_ITSAMJ2eeEJBModule.SystemCreationClassName",
           "SAP_ITSAMJ2eeApplication");
       
       addNameValuePair(res, "SAP_ITSAMJ2eeBMPEntityBean.Name", 
           localName.getKeyProperty("name"));
       addNameValuePair(res, "SAP_ITSAMJ2eeBMPEntityBean.CreationClassName",
           "SAP_ITSAMJ2eeBMPEntityBean");
       
       addNameValuePair(res, "SAP_ITSAMJ2eeBMPEntityBean.SystemName", 
           localName.getKeyProperty("EJBModule"));
       addNameValuePair(res, "SAP_ITSAMJ2eeBMPEntityBean.SystemCreationClassName",
           "SAP_ITSAMJ2eeEJBModule");
       
        internalName = extendInternalName(internalName);
        
        res.append(",");
        res.append(internalName);
     } else if (itsamEntityName.equals("SAP_ITSAMJ2eeMessageDrivenBean")) {
       // ----------------- handle MessageDrivenBean -----------------
       addMetaPart(res, "1.0", "SAP_ITSAMJ2eeMessageDrivenBean",
           "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeApplication.SAP_ITSAMJ2eeEJBModule");
       
       addNameValuePair(res, "SAP_ITSAMJ2eeCluster.Name", 
           helper.getSAP_ITSAMJ2eeClusterObjectName()
             .getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
       addNameValuePair(res, "SAP_ITSAMJ2eeCluster.CreationClassName", 
           helper.getSAP_ITSAMJ2eeClusterObjectName()
             .getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
       
       // Same bean layout, using the message-driven bean class names.
       ObjectName localName = new ObjectName(":" + internalName);
       addNameValuePair(res, "SAP_ITSAMJ2eeApplication.Name", 
           localName.getKeyProperty("J2EEApplication"));
       addNameValuePair(res, "SAP_ITSAMJ2eeApplication.CreationClassName", 
           "SAP_ITSAMJ2eeApplication");
       
       addNameValuePair(res, "SAP_ITSAMJ2eeEJBModule.Name", 
           localName.getKeyProperty("EJBModule"));
       addNameValuePair(res, "SAP_ITSAMJ2eeEJBModule.CreationClassName",
           "SAP_ITSAMJ2eeEJBModule");
       addNameValuePair(res, "SAP_ITSAMJ2eeEJBModule.SystemName", 
           localName.getKeyProperty("J2EEApplication"));
       addNameValuePair(res, "SAP_ITSAMJ2eeEJBModule.SystemCreationClassName",
           "SAP_ITSAMJ2eeApplication");
       
       addNameValuePair(res, "SAP_ITSAMJ2eeMessageDrivenBean.Name", 
           localName.getKeyProperty("name"));
       addNameValuePair(res, "SAP_ITSAMJ2eeMessageDrivenBean.CreationClassName",
           "SAP_ITSAMJ2eeMessageDrivenBean");
       
       addNameValuePair(res, "SAP_ITSAMJ2eeMessageDrivenBean.SystemName", 
           localName.getKeyProperty("EJBModule"));
       addNameValuePair(res, "SAP_ITSAMJ2eeMessageDrivenBean.SystemCreationClassName",
           "SAP_ITSAMJ2eeEJBModule");
       
        internalName = extendInternalName(internalName);
        
        res.append(",");
        res.append(internalName);
     } else if (itsamEntityName.equals("SAP_ITSAMJ2eeServlet")) {
      // ----------------- handle Servlet -----------------
      addMetaPart(res, "1.0", "SAP_ITSAMJ2eeServlet",
          "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeApplication.SAP_ITSAMJ2eeWebModule");
      
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.Name", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.CreationClassName", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
      
      // Like the bean branches, except that the parent module comes from the WebModule key.
      ObjectName localName = new ObjectName(":" + internalName);
      addNameValuePair(res, "SAP_ITSAMJ2eeApplication.Name", 
          localName.getKeyProperty("J2EEApplication"));
      addNameValuePair(res, "SAP_ITSAMJ2eeApplication.CreationClassName", 
          "SAP_ITSAMJ2eeApplication");
      
      addNameValuePair(res, "SAP_ITSAMJ2eeWebModule.Name", 
          localName.getKeyProperty("WebModule"));
      addNameValuePair(res, "SAP_ITSAMJ2eeWebModule.CreationClassName",
          "SAP_ITSAMJ2eeWebModule");
      addNameValuePair(res, "SAP_ITSAMJ2eeWebModule.SystemName", 
          localName.getKeyProperty("J2EEApplication"));
      addNameValuePair(res, "SAP_ITSAMJ2eeWebModule.SystemCreationClassName",
          "SAP_ITSAMJ2eeApplication");
      
      addNameValuePair(res, "SAP_ITSAMJ2eeServlet.Name", 
          localName.getKeyProperty("name"));
      addNameValuePair(res, "SAP_ITSAMJ2eeServlet.CreationClassName",
          "SAP_ITSAMJ2eeServlet");
      
      addNameValuePair(res, "SAP_ITSAMJ2eeServlet.SystemName", 
          localName.getKeyProperty("WebModule"));
      addNameValuePair(res, "SAP_ITSAMJ2eeServlet.SystemCreationClassName",
          "SAP_ITSAMJ2eeWebModule");
      
       internalName = extendInternalName(internalName);
      
    	  res.append(",");
    	  res.append(internalName);
     } else if (itsamEntityName.equals("SAP_ITSAMJ2eeJavaMailResource")) {
      // ----------------- handle JavaMailResource -----------------
      addMetaPart(res, "1.0", "SAP_ITSAMJ2eeJavaMailResource",
          "SAP_ITSAMJ2eeCluster");
      
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.Name", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.CreationClassName", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
       
      // Cluster-level resources carry only an InstanceID taken from the name key, with the cluster
      // as their only parent.
      ObjectName localName = new ObjectName(":"+internalName);
      addNameValuePair(res, "SAP_ITSAMJ2eeJavaMailResource.InstanceID", 
          localName.getKeyProperty("name"));
        
      internalName = extendInternalName(internalName);
        
      res.append(",");
      res.append(internalName);
    } else if (itsamEntityName.equals("SAP_ITSAMJ2eeURLResource")) {
      // ----------------- handle URLResource -----------------
      
      addMetaPart(res, "1.0", "SAP_ITSAMJ2eeURLResource",
          "SAP_ITSAMJ2eeCluster");
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.Name", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.CreationClassName", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
       
      // Same cluster-level layout as the mail resource branch.
      ObjectName localName = new ObjectName(":"+internalName);
      addNameValuePair(res, "SAP_ITSAMJ2eeURLResource.InstanceID", 
          localName.getKeyProperty("name"));
        
      internalName = extendInternalName(internalName);

      res.append(",");
      res.append(internalName);
    } else if (itsamEntityName.equals("SAP_ITSAMJ2eeJMSConnectionFactory")) {
      // ----------------- handle JMSConnectionFactory -----------------
      addMetaPart(res, "1.0", "SAP_ITSAMJ2eeJMSConnectionFactory",
          "SAP_ITSAMJ2eeCluster");
      
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.Name", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.CreationClassName", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
       
      // Same cluster-level layout, with InstanceID from the name key.
      ObjectName localName = new ObjectName(":"+internalName);
      addNameValuePair(res, "SAP_ITSAMJ2eeJMSConnectionFactory.InstanceID", 
          localName.getKeyProperty("name"));
        
      internalName = extendInternalName(internalName);
      
      res.append(",");
      res.append(internalName);
    } else if (itsamEntityName.equals("SAP_ITSAMJ2eeJMSTopic")) {
      // ----------------- handle JMSTopic -----------------
      addMetaPart(res, "1.0", "SAP_ITSAMJ2eeJMSTopic", "SAP_ITSAMJ2eeCluster");
      
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.Name", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.CreationClassName", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
       
      // Same cluster-level layout for topics.
      ObjectName localName = new ObjectName(":"+internalName);
      addNameValuePair(res, "SAP_ITSAMJ2eeJMSTopic.InstanceID", 
          localName.getKeyProperty("name"));
        
      internalName = extendInternalName(internalName);
       
      res.append(",");
      res.append(internalName);
    } else if (itsamEntityName.equals("SAP_ITSAMJ2eeJMSQueue")) {
      // ----------------- handle JMSQueue -----------------
      addMetaPart(res, "1.0", "SAP_ITSAMJ2eeJMSQueue", "SAP_ITSAMJ2eeCluster");
      
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.Name", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.CreationClassName", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
       
      // Same cluster-level layout for queues.
      ObjectName localName = new ObjectName(":"+internalName);
      addNameValuePair(res, "SAP_ITSAMJ2eeJMSQueue.InstanceID", 
          localName.getKeyProperty("name"));
        
      internalName = extendInternalName(internalName);
      
      res.append(",");
      res.append(internalName);
    } else if (itsamEntityName.equals("SAP_ITSAMJ2eeJMSVirtualProvider")) {
      // ----------------- handle JMSVirtualProvider -----------------
      addMetaPart(res, "1.0", "SAP_ITSAMJ2eeJMSVirtualProvider",
          "SAP_ITSAMJ2eeCluster");
          
      // Neither parses nor appends the internal name. The Name value is the internal name minus
      // its first 19 characters, and a shorter name throws StringIndexOutOfBoundsException.
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.Name", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.CreationClassName", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
      
      // Normalerweise sollen KEINE internalName extensions f?r diese Klasse gemacht werden !!!
      addNameValuePair(res, "SAP_ITSAMJ2eeJMSVirtualProvider.Name", 
          internalName.substring(19));    
    } else if (itsamEntityName.equals("SAP_ITSAMJ2eeJMSManagementService")) {
      // ----------------- handle JMSManagementService -----------------
      addMetaPart(res, "1.0", "SAP_ITSAMJ2eeJMSManagementService",
          "SAP_ITSAMJ2eeCluster");
      
      // Same shape as the virtual provider branch, but 18 characters are dropped for the Name
      // value.
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.Name", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.CreationClassName", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));

      // Normalerweise sollen KEINE internalName extensions f?r diese Klasse gemacht werden !!!
      addNameValuePair(res, "SAP_ITSAMJ2eeJMSManagementService.Name", 
          internalName.substring(18));
    } else if (itsamEntityName.equals("SAP_ITSAMJ2eeJDBCDriver")) {
      // ----------------- handle JDBCDriver -----------------
      addMetaPart(res, "1.0", "SAP_ITSAMJ2eeJDBCDriver", "SAP_ITSAMJ2eeCluster");

      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.Name", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.CreationClassName", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
      
      // InstanceID comes from the name key of the internal name.
      ObjectName localName = new ObjectName(":"+internalName);
      addNameValuePair(res, "SAP_ITSAMJ2eeJDBCDriver.InstanceID", 
          localName.getKeyProperty("name"));
      
      internalName = extendInternalName(internalName);
      
      res.append(",");
      res.append(internalName);

    } else if (itsamEntityName.equals("SAP_ITSAMJ2eeJDBCDataSourceAlias")) {
      // ----------------- handle JDBCDataSourceAlias -----------------
      addMetaPart(res, "1.0", "SAP_ITSAMJ2eeJDBCDataSourceAlias",
          "SAP_ITSAMJ2eeCluster");
      
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.Name", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.CreationClassName", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
      
      // Besides the name, the internal name's J2EEApplication key becomes the Deployer value.
      ObjectName localName = new ObjectName(":"+internalName);
      addNameValuePair(res, "SAP_ITSAMJ2eeJDBCDataSourceAlias.Name", 
          localName.getKeyProperty("name"));
      addNameValuePair(res, "SAP_ITSAMJ2eeJDBCDataSourceAlias.Deployer", 
          localName.getKeyProperty("J2EEApplication"));
      
      internalName = extendInternalName(internalName);
      
      res.append(",");
      res.append(internalName);
    } else if (itsamEntityName.equals("SAP_ITSAMJ2eeJDBCSystemDataSource")) {
      // ----------------- handle JDBCSystemDataSource -----------------
      addMetaPart(res, "1.0", "SAP_ITSAMJ2eeJDBCSystemDataSource",
        "SAP_ITSAMJ2eeCluster");
      
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.Name", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
             .getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.CreationClassName", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
      
      // Same cluster-level layout, with InstanceID from the name key.
      ObjectName localName = new ObjectName(":"+internalName);
      addNameValuePair(res, "SAP_ITSAMJ2eeJDBCSystemDataSource.InstanceID", 
          localName.getKeyProperty("name"));
      
      internalName = extendInternalName(internalName);
      
      res.append(",");
      res.append(internalName);
    } else if (itsamEntityName.equals("SAP_ITSAMJ2eeJDBCCustomDataSource")) {
      // ----------------- handle JDBCCustomDataSource -----------------
      addMetaPart(res, "1.0", "SAP_ITSAMJ2eeJDBCCustomDataSource",
        "SAP_ITSAMJ2eeCluster");
      
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.Name", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.CreationClassName", 
          helper.getSAP_ITSAMJ2eeClusterObjectName().
            getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
      
      // Same cluster-level layout as the system data source branch.
      ObjectName localName = new ObjectName(":"+internalName);
      addNameValuePair(res, "SAP_ITSAMJ2eeJDBCCustomDataSource.InstanceID", 
          localName.getKeyProperty("name"));
      
      internalName = extendInternalName(internalName);
      
      res.append(",");
      res.append(internalName);
    } else if (itsamEntityName.equals("SAP_ITSAMJ2eeJDBCManagementService")) {
      // ----------------- handle JDBCManagementService -----------------
      addMetaPart(res, "1.0", "SAP_ITSAMJ2eeJDBCManagementService",
          "SAP_ITSAMJ2eeCluster");
      
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.Name", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.CreationClassName", 
          helper.getSAP_ITSAMJ2eeClusterObjectName().
          getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
      
      // Same cluster-level layout, with InstanceID from the name key.
      ObjectName localName = new ObjectName(":"+internalName);
      addNameValuePair(res, "SAP_ITSAMJ2eeJDBCManagementService.InstanceID", 
          localName.getKeyProperty("name"));
    
      internalName = extendInternalName(internalName);
      
      res.append(",");
      res.append(internalName);
    } else if (itsamEntityName.equals("SAP_ITSAMJ2eeJCAManagedConnectionFactory")) {
      // ----------------- handle JCAManagedConnectionFactory -----------------
      
      addMetaPart(res, "1.0", "SAP_ITSAMJ2eeJCAManagedConnectionFactory",
         "SAP_ITSAMJ2eeCluster");
      
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.Name", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.CreationClassName", 
              helper.getSAP_ITSAMJ2eeClusterObjectName().
                  getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
      
      // Same cluster-level layout for managed connection factories.
      ObjectName localName = new ObjectName(":"+internalName);
      addNameValuePair(res, "SAP_ITSAMJ2eeJCAManagedConnectionFactory.InstanceID", 
          localName.getKeyProperty("name"));
    
      internalName = extendInternalName(internalName);
      
      res.append(",");
      res.append(internalName);
    } else if (itsamEntityName.equals("SAP_ITSAMJ2eeJCAConnectionFactory")) {
      // ----------------- handle JCAConnectionFactory -----------------
      
      addMetaPart(res, "1.0", "SAP_ITSAMJ2eeJCAConnectionFactory",
        "SAP_ITSAMJ2eeCluster");
      
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.Name", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.CreationClassName", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
      
      // Same cluster-level layout for connection factories.
      ObjectName localName = new ObjectName(":"+internalName);
      addNameValuePair(res, "SAP_ITSAMJ2eeJCAConnectionFactory.InstanceID", 
          localName.getKeyProperty("name"));
       
      internalName = extendInternalName(internalName);
      
      res.append(",");
      res.append(internalName);
    } else if (itsamEntityName.equals("SAP_ITSAMJ2eeJCAResource")) {
      // ----------------- handle JCAResource -----------------
      addMetaPart(res, "1.0", "SAP_ITSAMJ2eeJCAResource",
        "SAP_ITSAMJ2eeCluster");
      
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.Name", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.CreationClassName", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
      
      // Same cluster-level layout for resources.
      ObjectName localName = new ObjectName(":"+internalName);
      addNameValuePair(res, "SAP_ITSAMJ2eeJCAResource.InstanceID", 
          localName.getKeyProperty("name"));
      internalName = extendInternalName(internalName);
      
      res.append(",");
      res.append(internalName);
    } else if (itsamEntityName.equals("SAP_ITSAMJ2eeJMSResourceReferenceManagementService")) {    
      // ----------------- handle JMSResourceReferenceManagementService -----------------

      addMetaPart(res, "1.0", "SAP_ITSAMJ2eeJMSResourceReferenceManagementService",
          "SAP_ITSAMJ2eeCluster");
            
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.Name", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.CreationClassName", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
        // Adds no entity-specific keys: the name is the meta part, the cluster keys and the
        // internal name with J2EEServer.
        internalName = extendInternalName(internalName);
          
        res.append(",");
        res.append(internalName);
        
    } else if (itsamEntityName.equals("SAP_ITSAMJ2eeJMSDestinationReference")) {
      // ---------------------------------------------------------------
      // SAP_ITSAMJ2eeJMSDestinationReference
      addMetaPart(res, "1.0", "SAP_ITSAMJ2eeJMSDestinationReference",  
          "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeApplication");
        
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.Name", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.CreationClassName", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
        
      // The application name comes from props and defaults to "none" when the property is absent.
      // props is read only in this branch and the connection factory reference branch, and a null
      // props fails here.
      addNameValuePair(res, "SAP_ITSAMJ2eeApplication.Name", 
          props.getProperty("applicationName", "none"));
    
      addNameValuePair(res, "SAP_ITSAMJ2eeApplication.CreationClassName",
          "SAP_ITSAMJ2eeApplication");
          
      internalName = extendInternalName(internalName);
        
      res.append(",");
      res.append(internalName);
        
    } else if (itsamEntityName.equals("SAP_ITSAMJ2eeJMSConnectionFactoryReference")) {
      // ---------------------------------------------------------------
      // SAP_ITSAMJ2eeJMSConnectionFactoryReference  
      addMetaPart(res, "1.0", "SAP_ITSAMJ2eeJMSConnectionFactoryReference",  
          "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeApplication");
      
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.Name", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
      addNameValuePair(res, "SAP_ITSAMJ2eeCluster.CreationClassName", 
          helper.getSAP_ITSAMJ2eeClusterObjectName()
            .getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
      
      // The application name comes from the same source and uses the same default as in the
      // destination reference branch.
      addNameValuePair(res, "SAP_ITSAMJ2eeApplication.Name", 
          props.getProperty("applicationName", "none"));
    
      addNameValuePair(res, "SAP_ITSAMJ2eeApplication.CreationClassName",
          "SAP_ITSAMJ2eeApplication");

      internalName = extendInternalName(internalName);
      
     res.append(",");
     res.append(internalName);
    }
    
    // Returned as a buffer so the caller can still append the cluster id before parsing.
    return res;
  }
  
  
  /**
   * Starts the name with a colon and no domain. Example: version 1.0, class C and parents P give
   * ":cimclass=C,version=1.0,type=P.C".
   */
  private void addMetaPart(StringBuffer result, String version, String className, String parents) {
    result.append(":");
    result.append("cimclass=");
    result.append(className);
    result.append(",");
    result.append("version=");
    result.append(version);
    result.append(",");
    result.append("type=");
    result.append(parents);
    result.append(".");
    result.append(className);
  }
  
  private void addNameValuePair(StringBuffer result, String name, String value) {
    // A null key or value drops the whole pair, so a key property absent from the internal name
    // shortens the result instead of causing a failure.
    if (name != null && value != null) {            
      result.append(",");
      result.append(name);
      result.append("=");
      result.append(value);
    }
  }

  /**
   * Example: name=app1 with server s1 gives "name=app1,J2EEServer=s1".
   */
  private String extendInternalName(String internalName) {
    return internalName+","+"J2EEServer"+"="+j2eeServerName;
  }
  
  /**
   * Synchronized on the manager so concurrent first calls do not both fetch the name. If the
   * helper returns null, each later call asks again.
   */
  private synchronized ObjectName getInstanceObjectName() {
    if (instanceObjectName == null) {
      // The cluster group id is turned into its decimal string for the lookup.
      instanceObjectName = basicadminFrame.getItsamModelHelper().getSAP_ITSAMJ2eeInstance(Integer
          .toString(basicadminFrame.getClusterGroupId()));
    }
    return instanceObjectName;
  }
}
