/*
 * Exposes session monitoring on the platform MBean server as an open MBean whose five no-argument
 * operations forward to a session manager MBean for one cluster node. The constructor records the
 * node ID and builds the MBean metadata, including a composite type for logged-in user rows that
 * is kept in static fields. Each invoke call runs under a class-wide lock. It first resolves and
 * caches the session manager's ObjectName, then maps the operation name to a getter on that bean,
 * and the logged-in users operation converts the returned table into CompositeData. Failures are
 * logged and reach the caller as null, no attributes are declared, and the notification methods do
 * nothing.
 */
package com.sap.engine.session.mbeans;

import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.io.Serializable;
import java.lang.management.ManagementFactory;
import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.InvalidAttributeValueException;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanServer;
import javax.management.NotificationBroadcaster;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.RuntimeOperationsException;
import javax.management.openmbean.ArrayType;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenMBeanAttributeInfoSupport;
import javax.management.openmbean.OpenMBeanConstructorInfoSupport;
import javax.management.openmbean.OpenMBeanInfoSupport;
import javax.management.openmbean.OpenMBeanOperationInfoSupport;
import javax.management.openmbean.OpenMBeanParameterInfo;
import javax.management.openmbean.OpenMBeanParameterInfoSupport;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

public class MonitorSessionsOpenMBean implements DynamicMBean,
													NotificationBroadcaster{
	
	private MBeanInfo mbeanInfo;
    private MBeanServer mbs;
    /**
     * Class-wide monitor, so invoke calls from every instance are serialized; it also guards the
     * static monitorObjectName cache.
     */
    private static Object lock = new Object();
    private static Location loc = Location.getLocation(DatashareMBean.class.getName(),"kernel.sda","BC-JAS-COR-SES");
    /**
     * Resolved by the first invoke that finds a match and reused after that; being static, it is
     * shared by all instances.
     */
    private static ObjectName monitorObjectName = null;
    /**
     * Prefix of the ObjectName pattern: invoke appends the node ID and ",*", so node 5 gives a
     * pattern ending in SAP_J2EEClusterNode=5,* that matches the bean whatever its other key
     * properties are.
     */
    private static String sessionManagerMBeanName = "com.sap.default:name=SessionManager,j2eeType=SAP_J2EEKernelRuntimePerNode,SAP_J2EEClusterNode=";
    private int nodeID;
    
    
    /**
     * Operation names a client passes to invoke; each is also the name used in the matching
     * operation info in init.
     */
    public static final String ACTIVE_WEB_SESSIONS = "active_web_sessions";
    public static final String OPEN_WEB_SESSIONS = "open_web_sessions";
    public static final String OPEN_SEC_SESSIONS = "open_sec_sessions";
    public static final String OPEN_EJB_SESSIONS = "open_ejb_sessions";
    public static final String LOGGED_IN_USERS = "logged_in_users";
    
    /**
     * Getter names invoked on the session manager MBean, each paired with one public operation
     * name above.
     */
    private static final String ACTIVE_WEB_SESSIONS_METHOD = "getActiveWebSessionCount";
    private static final String OPEN_WEB_SESSIONS_METHOD = "getOpenWebSessionCount";
    private static final String OPEN_SEC_SESSIONS_METHOD = "getOpenSecuritySessionCount";
    private static final String OPEN_EJB_SESSIONS_METHOD = "getOpenEJBSessionCount";
    
    private static final String LOGGED_IN_USERS_HEADER_METHOD = "getLoggedInUsersHeader";
    private static final String LOGGED_IN_USERS_METHOD = "getLoggedInUsersData";
    
    /**
     * Item names, descriptions and types of the logged-in user row; these are static and rewritten
     * by every constructor call, and logged_in_users reuses them when building each row.
     */
    private static String[] logged_usrs_names ;
    private static String[] logged_usrs_desc;
    private static OpenType[] logged_usrs_types;
    private static CompositeType comp_logged_usrs_type;
    
  /**
   * init must run here, because getMBeanInfo returns the info it builds and invoke relies on mbs
   * being set.
   */
  public MonitorSessionsOpenMBean( int nodeID ) {
      this.nodeID = nodeID;
	  init();
  }
  
  private void init(){

      mbs = ManagementFactory.getPlatformMBeanServer();	
      //create the structures for storing the logged-in users
      
      logged_usrs_names = new String[] {"user_name", "user_security_sessions", "web_sessions"};
      logged_usrs_desc = new String[] {"User Name", "Security Sessions", "Web Sessions"};
      // All three items are strings, so logged_in_users converts every returned cell with toString
      // before building a row.
      logged_usrs_types = new OpenType[] {SimpleType.STRING, SimpleType.STRING, SimpleType.STRING};
      OpenType comp_logged_usrs_array_type = null;

      try{
          comp_logged_usrs_type = new CompositeType("comp_logged_usrs_names","Composite Type for logged users data", logged_usrs_names, logged_usrs_desc, logged_usrs_types);
          // The logged-in users operation returns a one-dimensional array of these rows.
          comp_logged_usrs_array_type = new ArrayType(1, comp_logged_usrs_type);
		  
      } catch ( OpenDataException ode ) {
          // On failure the error is only logged, and the array type is still null when it is
          // passed to the first operation info below.
          SimpleLogger.log(400,Category.SYS_SERVER,loc,"ASJ.ses.cf0001","MonitorSessionsOpenMBean cannot construct Composite Data. "+ode);
          ode.printStackTrace(); 
      }  
      

      OpenMBeanAttributeInfoSupport[] attributes = new OpenMBeanAttributeInfoSupport[0];
      OpenMBeanConstructorInfoSupport[] constructors = new OpenMBeanConstructorInfoSupport[1];
      OpenMBeanOperationInfoSupport[] operations = new OpenMBeanOperationInfoSupport[5];
      MBeanNotificationInfo[] notifications = new MBeanNotificationInfo[0];
      
      constructors[0] = new OpenMBeanConstructorInfoSupport("MonitorSessionsOpenMBean",
                                                        "Constructs a MonitorSessionOpenMBean instance.",
                                                        new OpenMBeanParameterInfoSupport[0]);
	  
      // No operation takes parameters, so this one empty array serves all five.
      OpenMBeanParameterInfo[] no_params = new OpenMBeanParameterInfoSupport[0];
      
	  // Operation order in this array only shapes the metadata; invoke dispatches by name.
	  operations[0] = new OpenMBeanOperationInfoSupport(LOGGED_IN_USERS,
                                                        "get info about logged in users", no_params,
                                                        comp_logged_usrs_array_type, MBeanOperationInfo.INFO);     
      
      operations[1] = new OpenMBeanOperationInfoSupport(ACTIVE_WEB_SESSIONS,
                                                                                "get number of active web sessions", no_params,
                                                                                SimpleType.INTEGER, MBeanOperationInfo.INFO);
      operations[2] = new OpenMBeanOperationInfoSupport(OPEN_WEB_SESSIONS,
                                                                                "get number of open web sessions", no_params,
                                                                                SimpleType.INTEGER, MBeanOperationInfo.INFO);
      operations[3] = new OpenMBeanOperationInfoSupport(OPEN_SEC_SESSIONS,
                                                                                "get number of open security sessions", no_params,
                                                                                SimpleType.INTEGER, MBeanOperationInfo.INFO);
      operations[4] = new OpenMBeanOperationInfoSupport(OPEN_EJB_SESSIONS,
                                                                                "get number of open EJB sessions", no_params,
                                                                                SimpleType.INTEGER, MBeanOperationInfo.INFO);
      
      
	  mbeanInfo = new OpenMBeanInfoSupport(getClass().getName(),
                                           "Monitor sessions",
                                           attributes,
                                           constructors,
                                           operations,
                                           notifications);
  }

  /**
   * No attributes are declared, so every name is reported as missing.
   */
  public Object getAttribute(String attributeName) throws AttributeNotFoundException, MBeanException, ReflectionException {
	throw new AttributeNotFoundException("No such attribute.");
  }

  /**
   * Returns null rather than an empty list for any input.
   */
  public AttributeList getAttributes(String[] attributeNames) {
	return null;
  }

  public MBeanInfo getMBeanInfo() {
    return mbeanInfo;
  }

  public Object invoke(String actionName, Object[] params, String[] signature) throws MBeanException, ReflectionException {
      synchronized ( lock ) {
        try {
            
            // The lookup runs only while the cache is null. If no bean matches, iterator().next()
            // throws NoSuchElementException, which the catch below logs and turns into null,
            // leaving the cache unset so the next call retries; with several matches, whichever
            // the set yields first is kept.
            if( monitorObjectName == null ) {
                ObjectName monitorObjectNamePattern = new ObjectName(sessionManagerMBeanName+this.nodeID+",*");
                Set<ObjectName>names = mbs.queryNames( monitorObjectNamePattern, null );
                monitorObjectName = names.iterator().next();
              }            
            
            // The check sits inside the try, after the lookup, so this RuntimeOperationsException
            // is caught below and the caller gets null plus a log entry, not the exception.
            if (actionName == null) {
                throw new RuntimeOperationsException(new IllegalArgumentException("Operation name cannot be null"), 
                                                       "Cannot call invoke with null operation name on MonitorSessionsOpenMBean");
            }
            
            if(actionName.equals(LOGGED_IN_USERS)){
                // Returns an array of CompositeData, one entry per user, as declared.
                return logged_in_users();
            }
           
            if(actionName.equals(ACTIVE_WEB_SESSIONS)){
                // Null params and signature select the no-argument getter; a result that is not an
                // Integer fails the cast and ends in the catch.
                return (java.lang.Integer)mbs.invoke( monitorObjectName, 
                                                      ACTIVE_WEB_SESSIONS_METHOD, 
                                                      null, null);
              }
                
            if(actionName.equals(OPEN_WEB_SESSIONS)){
                return (java.lang.Integer)mbs.invoke( monitorObjectName, 
                                                      OPEN_WEB_SESSIONS_METHOD, 
                                                      null, null);
              }  
            
            if(actionName.equals(OPEN_SEC_SESSIONS)){
                return (java.lang.Integer)mbs.invoke( monitorObjectName, 
                                                      OPEN_SEC_SESSIONS_METHOD, 
                                                      null, null);
              }   
            
            if(actionName.equals(OPEN_EJB_SESSIONS)){
                return (java.lang.Integer)mbs.invoke( monitorObjectName, 
                                                      OPEN_EJB_SESSIONS_METHOD, 
                                                      null, null);
              }     
              
        } catch (Exception e) {
            // Any failure, whether in the lookup, the delegated bean or a cast, becomes null, so
            // callers cannot tell an error from an unknown operation.
            SimpleLogger.log(400,Category.SYS_SERVER,loc,"ASJ.ses.cf0001","MonitorSessionsOpenMBean cannot invoke method. "+e);
            return null;
        }
       }	
        
      // Reached for any operation name not matched above.
      return null;
  }
  
    /**
     * Only called from invoke(), under the lock and after monitorObjectName is set. Returns null
     * on any failure; an empty result gives an empty array.
     */
    private CompositeData[] logged_in_users(){
        // Stays null if the call or any conversion throws, so a single bad row discards the whole
        // result.
        CompositeData[] result = null;
        try{	
            Serializable[][] data = (Serializable[][])mbs.invoke( monitorObjectName, 
                                                   LOGGED_IN_USERS_METHOD, 
                                                   null, null);
            // Row width comes from the first row and the buffer is reused for every row, so a
            // later row longer than the first throws ArrayIndexOutOfBoundsException; with no rows
            // the loops are skipped and an empty array is returned.
            String[] values = new String[data.length == 0 ? 0 : data[0].length];
            result = new CompositeData[data.length];
            
            for(int i = 0; i < data.length; i++){
                for(int j = 0; j < data[i].length; j++){
                    // Each cell must be non-null; a null cell throws NullPointerException, and the
                    // whole call then yields null.
                    values[j] = data[i][j].toString();
                }                 
                 // Values must match the three declared items in count and type: two rows of three
                 // strings give two CompositeData, while a two-item row makes CompositeDataSupport
                 // throw OpenDataException.
                 result[i] = new CompositeDataSupport(comp_logged_usrs_type,
                                              logged_usrs_names,
                                              values);
             }                       
        }catch (Exception e){
            SimpleLogger.log(400,Category.SYS_SERVER,loc,"ASJ.ses.cf0001","MonitorSessionsOpenMBean cannot obtain logged in users. "+e);               
        }
        return result;
    }

  /**
   * Always throws, since no attributes exist.
   */
  public void setAttribute(Attribute attribute) throws AttributeNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException {
	throw new AttributeNotFoundException("No such attribute.");
  }

  /**
   * Returns null for any list.
   */
  public AttributeList setAttributes(AttributeList attributes) {
	return null;
  }

  /**
   * Listeners are not stored, so nothing is ever delivered to them.
   */
  public void addNotificationListener(NotificationListener listener, NotificationFilter filter, Object handback) throws IllegalArgumentException {
	
  }

  /**
   * Returns null, although the MBeanInfo lists an empty notification array.
   */
  public MBeanNotificationInfo[] getNotificationInfo() {
	return null;
  }

  public void removeNotificationListener(NotificationListener listener) throws ListenerNotFoundException {
	
  }  
}
