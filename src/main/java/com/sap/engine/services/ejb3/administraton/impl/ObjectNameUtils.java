package com.sap.engine.services.ejb3.administraton.impl;

import com.sap.engine.admin.model.ManagementModelManager;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.engine.services.ejb3.svc.ServiceFrameServerImpl;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.naming.NamingException;

class ObjectNameUtils {

  private static final Location location = AdministrationModuleImpl.location;
  static final List<String> ALLOWED_DOMAINS = Arrays.asList("com.sap.default","","*");
  static final Map<String,String> COMMON_KEY_VALUE_PAIRS = new HashMap<String,String>();
  static final Map<String,DynamicValueType> COMMON_DYNAMIC_KEY_VALUE_PAIRS = new HashMap<String,DynamicValueType>();

  /**
   * Keys every EJB-related name carries; the dynamic ones are filled per name from
   * DynamicValueType values.
   */
  private static void initCommon() {
    COMMON_KEY_VALUE_PAIRS.put("version","3.2");
    COMMON_DYNAMIC_KEY_VALUE_PAIRS.put("J2EEServer",DynamicValueType.CLUSTER_SID);
    COMMON_DYNAMIC_KEY_VALUE_PAIRS.put("J2EEApplication",DynamicValueType.APPLICATION_NAME);
    COMMON_DYNAMIC_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeCluster.Name",DynamicValueType.CLUSTER_NAME);
    COMMON_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeCluster.CreationClassName","SAP_ITSAMJ2eeCluster");
    COMMON_DYNAMIC_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeApplication.Name",DynamicValueType.APPLICATION_NAME);
    COMMON_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeApplication.CreationClassName","SAP_ITSAMJ2eeApplication");
  }

  static final Map<String,DynamicValueType> MODULE_DYNAMIC_KEY_VALUE_PAIRS = new HashMap<String,DynamicValueType>();
  static final Map<String,String> MODULE_KEY_VALUE_PAIRS = new HashMap<String,String>();

  /**
   * Each per-type init splits its keys into fixed values and values taken per instance; the two
   * maps together make up the full key list for that type.
   */
  private static void initModule() {
    MODULE_KEY_VALUE_PAIRS.put("j2eeType","EJBModule");
    MODULE_DYNAMIC_KEY_VALUE_PAIRS.put("name",DynamicValueType.JAR_NAME);
    MODULE_KEY_VALUE_PAIRS.put("cimclass","SAP_ITSAMJ2eeEJBModule");
    MODULE_KEY_VALUE_PAIRS.put("type","SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeApplication.SAP_ITSAMJ2eeEJBModule");
    MODULE_DYNAMIC_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeEJBModule.Name",DynamicValueType.JAR_NAME);
    MODULE_DYNAMIC_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeEJBModule.SystemName",DynamicValueType.APPLICATION_NAME);
    MODULE_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeEJBModule.CreationClassName","SAP_ITSAMJ2eeEJBModule");
    MODULE_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeEJBModule.SystemCreationClassName","SAP_ITSAMJ2eeApplication");
  }

  static final Map<String,DynamicValueType> STATEFUL_DYNAMIC_KEY_VALUE_PAIRS = new HashMap<String,DynamicValueType>();
  static final Map<String,String> STATEFUL_KEY_VALUE_PAIRS = new HashMap<String,String>();

  private static void initStateful() {
    STATEFUL_KEY_VALUE_PAIRS.put("j2eeType","StatefulSessionBean");
    STATEFUL_DYNAMIC_KEY_VALUE_PAIRS.put("EJBModule",DynamicValueType.JAR_NAME);
    STATEFUL_DYNAMIC_KEY_VALUE_PAIRS.put("name",DynamicValueType.BEAN_NAME);
    STATEFUL_KEY_VALUE_PAIRS.put("cimclass","SAP_ITSAMJ2eeStatefulSessionBean");
    STATEFUL_KEY_VALUE_PAIRS.put("type","SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeApplication.SAP_ITSAMJ2eeEJBModule.SAP_ITSAMJ2eeStatefulSessionBean");
    STATEFUL_DYNAMIC_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeEJBModule.Name",DynamicValueType.JAR_NAME);
    STATEFUL_DYNAMIC_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeEJBModule.SystemName",DynamicValueType.APPLICATION_NAME);
    STATEFUL_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeEJBModule.CreationClassName","SAP_ITSAMJ2eeEJBModule");
    STATEFUL_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeEJBModule.SystemCreationClassName","SAP_ITSAMJ2eeApplication");
    STATEFUL_DYNAMIC_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeStatefulSessionBean.Name",DynamicValueType.BEAN_NAME);
    STATEFUL_DYNAMIC_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeStatefulSessionBean.SystemName",DynamicValueType.JAR_NAME);
    STATEFUL_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeStatefulSessionBean.CreationClassName","SAP_ITSAMJ2eeStatefulSessionBean");
    STATEFUL_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeStatefulSessionBean.SystemCreationClassName","SAP_ITSAMJ2eeEJBModule");
  }


  static final Map<String,DynamicValueType> STATELESS_DYNAMIC_KEY_VALUE_PAIRS = new HashMap<String,DynamicValueType>();
  static final Map<String,String> STATELESS_KEY_VALUE_PAIRS = new HashMap<String,String>();

  private static void initStateless() {
    STATELESS_KEY_VALUE_PAIRS.put("j2eeType","StatelessSessionBean");
    STATELESS_DYNAMIC_KEY_VALUE_PAIRS.put("EJBModule",DynamicValueType.JAR_NAME);
    STATELESS_DYNAMIC_KEY_VALUE_PAIRS.put("name",DynamicValueType.BEAN_NAME);
    STATELESS_KEY_VALUE_PAIRS.put("cimclass","SAP_ITSAMJ2eeStatelessSessionBean");
    STATELESS_KEY_VALUE_PAIRS.put("type","SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeApplication.SAP_ITSAMJ2eeEJBModule.SAP_ITSAMJ2eeStatelessSessionBean");
    STATELESS_DYNAMIC_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeEJBModule.Name",DynamicValueType.JAR_NAME);
    STATELESS_DYNAMIC_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeEJBModule.SystemName",DynamicValueType.APPLICATION_NAME);
    STATELESS_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeEJBModule.CreationClassName","SAP_ITSAMJ2eeEJBModule");
    STATELESS_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeEJBModule.SystemCreationClassName","SAP_ITSAMJ2eeApplication");
    STATELESS_DYNAMIC_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeStatelessSessionBean.Name",DynamicValueType.BEAN_NAME);
    STATELESS_DYNAMIC_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeStatelessSessionBean.SystemName",DynamicValueType.JAR_NAME);
    STATELESS_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeStatelessSessionBean.CreationClassName","SAP_ITSAMJ2eeStatelessSessionBean");
    STATELESS_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeStatelessSessionBean.SystemCreationClassName","SAP_ITSAMJ2eeEJBModule");
  }

  static final Map<String,DynamicValueType> CMP_DYNAMIC_KEY_VALUE_PAIRS = new HashMap<String,DynamicValueType>();
  static final Map<String,String> CMP_KEY_VALUE_PAIRS = new HashMap<String,String>();

  private static void initCMP() {
    CMP_KEY_VALUE_PAIRS.put("j2eeType","EntityBean");
    CMP_DYNAMIC_KEY_VALUE_PAIRS.put("EJBModule",DynamicValueType.JAR_NAME);
    CMP_DYNAMIC_KEY_VALUE_PAIRS.put("name",DynamicValueType.BEAN_NAME);
    CMP_KEY_VALUE_PAIRS.put("cimclass","SAP_ITSAMJ2eeCMPEntityBean");
    CMP_KEY_VALUE_PAIRS.put("type","SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeApplication.SAP_ITSAMJ2eeEJBModule.SAP_ITSAMJ2eeCMPEntityBean");
    CMP_DYNAMIC_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeEJBModule.Name",DynamicValueType.JAR_NAME);
    CMP_DYNAMIC_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeEJBModule.SystemName",DynamicValueType.APPLICATION_NAME);
    CMP_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeEJBModule.CreationClassName","SAP_ITSAMJ2eeEJBModule");
    CMP_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeEJBModule.SystemCreationClassName","SAP_ITSAMJ2eeApplication");
    CMP_DYNAMIC_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeCMPEntityBean.Name",DynamicValueType.BEAN_NAME);
    CMP_DYNAMIC_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeCMPEntityBean.SystemName",DynamicValueType.JAR_NAME);
    CMP_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeCMPEntityBean.CreationClassName","SAP_ITSAMJ2eeCMPEntityBean");
    CMP_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeCMPEntityBean.SystemCreationClassName","SAP_ITSAMJ2eeEJBModule");
  }

  static final Map<String,DynamicValueType> BMP_DYNAMIC_KEY_VALUE_PAIRS = new HashMap<String,DynamicValueType>();
  static final Map<String,String> BMP_KEY_VALUE_PAIRS = new HashMap<String,String>();

  private static void initBMP() {
    BMP_KEY_VALUE_PAIRS.put("j2eeType","EntityBean");
    BMP_DYNAMIC_KEY_VALUE_PAIRS.put("EJBModule",DynamicValueType.JAR_NAME);
    BMP_DYNAMIC_KEY_VALUE_PAIRS.put("name",DynamicValueType.BEAN_NAME);
    BMP_KEY_VALUE_PAIRS.put("cimclass","SAP_ITSAMJ2eeBMPEntityBean");
    BMP_KEY_VALUE_PAIRS.put("type","SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeApplication.SAP_ITSAMJ2eeEJBModule.SAP_ITSAMJ2eeBMPEntityBean");
    BMP_DYNAMIC_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeEJBModule.Name",DynamicValueType.JAR_NAME);
    BMP_DYNAMIC_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeEJBModule.SystemName",DynamicValueType.APPLICATION_NAME);
    BMP_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeEJBModule.CreationClassName","SAP_ITSAMJ2eeEJBModule");
    BMP_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeEJBModule.SystemCreationClassName","SAP_ITSAMJ2eeApplication");
    BMP_DYNAMIC_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeBMPEntityBean.Name",DynamicValueType.BEAN_NAME);
    BMP_DYNAMIC_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeBMPEntityBean.SystemName",DynamicValueType.JAR_NAME);
    BMP_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeBMPEntityBean.CreationClassName","SAP_ITSAMJ2eeBMPEntityBean");
    BMP_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeBMPEntityBean.SystemCreationClassName","SAP_ITSAMJ2eeEJBModule");
  }

  static final Map<String,DynamicValueType> MDB_DYNAMIC_KEY_VALUE_PAIRS = new HashMap<String,DynamicValueType>();
  static final Map<String,String> MDB_KEY_VALUE_PAIRS = new HashMap<String,String>();

  private static void initMDB() {
    MDB_KEY_VALUE_PAIRS.put("j2eeType","MessageDrivenBean");
    MDB_DYNAMIC_KEY_VALUE_PAIRS.put("EJBModule",DynamicValueType.JAR_NAME);
    MDB_DYNAMIC_KEY_VALUE_PAIRS.put("name",DynamicValueType.BEAN_NAME);
    MDB_KEY_VALUE_PAIRS.put("cimclass","SAP_ITSAMJ2eeMessageDrivenBean");
    MDB_KEY_VALUE_PAIRS.put("type","SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeApplication.SAP_ITSAMJ2eeEJBModule.SAP_ITSAMJ2eeMessageDrivenBean");
    MDB_DYNAMIC_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeEJBModule.Name",DynamicValueType.JAR_NAME);
    MDB_DYNAMIC_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeEJBModule.SystemName",DynamicValueType.APPLICATION_NAME);
    MDB_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeEJBModule.CreationClassName","SAP_ITSAMJ2eeEJBModule");
    MDB_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeEJBModule.SystemCreationClassName","SAP_ITSAMJ2eeApplication");
    MDB_DYNAMIC_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeMessageDrivenBean.Name",DynamicValueType.BEAN_NAME);
    MDB_DYNAMIC_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeMessageDrivenBean.SystemName",DynamicValueType.JAR_NAME);
    MDB_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeMessageDrivenBean.CreationClassName","SAP_ITSAMJ2eeMessageDrivenBean");
    MDB_KEY_VALUE_PAIRS.put("SAP_ITSAMJ2eeMessageDrivenBean.SystemCreationClassName","SAP_ITSAMJ2eeEJBModule");
  }

  static final Map<ObjectNameType,Map<String,DynamicValueType>> ALL_DYNAMIC = new HashMap<ObjectNameType, Map<String,DynamicValueType>>();
  static final Map<ObjectNameType, Map<String,String>>ALL_STATIC = new HashMap<ObjectNameType, Map<String,String>>();

  private static void initAll() {
    ALL_DYNAMIC.put(ObjectNameType.CMP, CMP_DYNAMIC_KEY_VALUE_PAIRS);
    ALL_DYNAMIC.put(ObjectNameType.BMP, BMP_DYNAMIC_KEY_VALUE_PAIRS);
    ALL_DYNAMIC.put(ObjectNameType.MDB, MDB_DYNAMIC_KEY_VALUE_PAIRS);
    ALL_DYNAMIC.put(ObjectNameType.Stateful, STATEFUL_DYNAMIC_KEY_VALUE_PAIRS);
    ALL_DYNAMIC.put(ObjectNameType.Stateless, STATELESS_DYNAMIC_KEY_VALUE_PAIRS);
    ALL_DYNAMIC.put(ObjectNameType.Module, MODULE_DYNAMIC_KEY_VALUE_PAIRS);
    ALL_STATIC.put(ObjectNameType.CMP,CMP_KEY_VALUE_PAIRS);
    ALL_STATIC.put(ObjectNameType.BMP,BMP_KEY_VALUE_PAIRS);
    ALL_STATIC.put(ObjectNameType.MDB,MDB_KEY_VALUE_PAIRS);
    ALL_STATIC.put(ObjectNameType.Stateful,STATEFUL_KEY_VALUE_PAIRS);
    ALL_STATIC.put(ObjectNameType.Stateless,STATELESS_KEY_VALUE_PAIRS);
    ALL_STATIC.put(ObjectNameType.Module,MODULE_KEY_VALUE_PAIRS);
  }

  /**
   * Fills the static maps; called from the constructor, so the maps are empty until the first
   * getInstance call. initAll must run last because it links the per-type maps filled before it.
   */
  private static void init() {
      initCommon();
      initModule();
      initStateful();
      initStateless();
      initCMP();
      initBMP();
      initMDB();
      initAll();
  }

  private static ObjectNameUtils singleton;

  /**
   * Synchronized so that init runs once; a second construction would put the same keys again
   * without harm, but would repeat the JNDI lookup.
   */
  static synchronized ObjectNameUtils getInstance () {
    if (singleton == null){
            singleton = new ObjectNameUtils();
    }
    return singleton;
  }

  private MBeanServer mBeanServer;
  private ManagementModelManager mModelManager;

  private ObjectNameUtils() {
      init();
      try {
          mBeanServer = (MBeanServer)ServiceFrame.getService().
                  getProvidedInterface(Facades.class).getJNDIFacade().
                  newRootContext().lookup("jmx");
      } catch (NamingException nex) {
          // Construction fails outright without an MBeanServer, so getInstance throws and leaves
          // the singleton null, allowing a later retry.
          throw new RuntimeException("Cannot lookup MBeanServer from JNDI ",nex);
      }
  }

  public Map<ObjectNameType,DynamicValuesCollection> matchObjectNameType(ObjectName name) {
    Map<ObjectNameType,DynamicValuesCollection> result = new HashMap<ObjectNameType, DynamicValuesCollection>();

    // Only names in one of these domains are considered; any other domain gives an empty map
    // rather than an exception.
    if (ALLOWED_DOMAINS.contains(name.getDomain()) == false) {
      return result;
    }

    // The common static pairs are checked first; if any present key conflicts, no type can match
    // and the result stays empty.
    if (matchStatic(COMMON_KEY_VALUE_PAIRS, name)) {
      // One name can match several types, since matchStatic ignores absent keys; for example a
      // name without cimclass or type but with j2eeType=EntityBean matches both CMP and BMP.
      for (ObjectNameType type:EnumSet.allOf(ObjectNameType.class)){
        if (matchStatic(ALL_STATIC.get(type),name)){
            try {
                // A type whose dynamic values cannot be collected from the name is traced and left
                // out of the result, not reported to the caller.
                result.put(type,new DynamicValuesCollection(name, type));
            } catch (InvalidValuesCollection e) {
                location.traceThrowableT(100, "", e);
            }
        }
      }
    }
    return result;
  }

  public ObjectName createObjectName (ObjectNameType type, Map<DynamicValueType,String> values) {
    StringBuilder sb = new StringBuilder(256);
    // New names are always built in the first allowed domain, the only concrete one of the three.
    sb.append(ALLOWED_DOMAINS.get(0)).append(":");
    for (Map.Entry<String, String> key_value : COMMON_KEY_VALUE_PAIRS.entrySet()) {
      sb.append(key_value.getKey()).append('=').append(key_value.getValue()).append(',');
    }
    for (Map.Entry<String, DynamicValueType> key_value : COMMON_DYNAMIC_KEY_VALUE_PAIRS.entrySet()) {
      // A dynamic value missing from the map is appended as the text "null", not skipped, so every
      // key always appears in the name.
      sb.append(key_value.getKey()).append('=').append(values.get(key_value.getValue())).append(',');
    }
    // Throws a NullPointerException for a type with no entry in ALL_STATIC or ALL_DYNAMIC; every
    // type present in both maps is filled by initAll.
    for (Map.Entry<String, String> key_value : ALL_STATIC.get(type).entrySet()) {
      sb.append(key_value.getKey()).append('=').append(key_value.getValue()).append(',');
    }
    for (Map.Entry<String, DynamicValueType> key_value : ALL_DYNAMIC.get(type).entrySet()) {
      sb.append(key_value.getKey()).append('=').append(values.get(key_value.getValue())).append(',');
    }
    // Drops the trailing comma left by the last pair; at least one pair always exists because the
    // common maps are never empty.
    sb.setLength(sb.length() - 1);
    try {
      return new ObjectName(sb.toString());
    } catch (MalformedObjectNameException ex) {
      SimpleLogger.traceThrowable(500, location, ex, "ASJ.ejb.001018", "", new Object[0]);
      // A malformed name, for example one with a value containing a comma or an equals sign, is
      // traced and rethrown unchecked.
      throw new RuntimeException(ex);
    }
  }


  private static boolean matchStatic(Map<String, String> _static, ObjectName name) {
    for (Map.Entry<String, String> entry : _static.entrySet()){
      String objectValue = name.getKeyProperty(entry.getKey());
      // A key the name lacks counts as a match, so only keys that are present with a different
      // value reject the name; an empty map therefore always matches.
      if (objectValue != null && ! objectValue.equals(entry.getValue())){
        return false;
      }
    }
    return true;
  }

  public String getServer() {
      ObjectName name = getServerObjectName();
      if (name != null) {
          return name.toString();
      }
      return null;
  }

  private ObjectName getServerObjectName() {
      // The model manager is looked up lazily and cached; only a successful lookup is cached, so
      // after a failure every call tries the JNDI lookup again.
      if (mModelManager == null) {
          try {
              mModelManager = (ManagementModelManager)ServiceFrame.getService().
                      getProvidedInterface(Facades.class).getJNDIFacade().
                      newRootContext().lookup("basicadmin");
          } catch (NamingException nex) {
              //may throw Exception
              Set<ObjectName> serverNames = Collections.EMPTY_SET;
              try {
                  // Fallback when the model manager cannot be found: the first cluster name the
                  // MBeanServer reports is used, or null if it reports none or the query fails.
                  serverNames = mBeanServer.queryNames(
                          new ObjectName("*:cimclass=SAP_ITSAMJ2eeCluster,*"),(QueryExp) null
                  );
              } catch (MalformedObjectNameException e) {
              } catch (NullPointerException e) {
              }
              Iterator iterator = serverNames.iterator();
              if (iterator.hasNext()) {
                  return (ObjectName)iterator.next();
              }
              return null;
          }
      }
      //may throw Exception
      return mModelManager.getManagementModelHelper().getSAP_ITSAMJ2eeClusterObjectName();
  }

  public String[] getJVMs() {
      List<String> result = new ArrayList<String>();
      Set<ObjectName> jvmNames = Collections.EMPTY_SET;
      try {
          // A failed query leaves an empty set, so the result is an empty array rather than an
          // exception.
          jvmNames = mBeanServer.queryNames(new ObjectName("*:j2eeType=JVM,*"), (QueryExp) null); 
      } catch (MalformedObjectNameException e) {
      } catch (NullPointerException e) {
      }
      for ( ObjectName jvm : jvmNames ){
          result.add(jvm.toString());
      }
      return result.toArray(new String[0]);
  }

  public final String getClusterSID () {
      // Unlike getClusterName, this value comes from the cluster monitor, not from the cluster
      // ObjectName.
      return ServiceFrameServerImpl.getService().getServiceContext()
          .getClusterContext().getClusterMonitor().getClusterName();
  }

  public final String getClusterName () {
      ObjectName name = getServerObjectName();
      if (name != null) {
          // Null if the server name cannot be found or lacks this key.
          return name.getKeyProperty("SAP_ITSAMJ2eeCluster.Name");
      }
      return null;
  }
}
