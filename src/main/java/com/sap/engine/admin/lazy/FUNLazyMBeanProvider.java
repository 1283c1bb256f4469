/*
 * Exposes functional units and their per-node instances as lazily created MBeans under two CIM
 * classes, and registers one management-service MBean at startup. queryNames reads every known
 * unit from the data access layer, narrows the rows by vendor, name and class taken from the
 * pattern, and builds ObjectNames for them. instantiateMBean later receives one such name, checks
 * it key by key and checks that the unit exists before wrapping an implementation object. The
 * static ObjectName helper is set in the constructor. Its cluster and local-node names are used
 * both to build names and to validate them, so the constructor must run before any other method.
 */
package com.sap.engine.admin.lazy;

import com.sap.engine.admin.model.itsam.fe.SAP_ITSAMJavaFunctionalUnitInstanceWrapper;
import com.sap.engine.admin.model.itsam.fe.SAP_ITSAMJavaFunctionalUnitInstance_Impl;
import com.sap.engine.admin.model.itsam.fe.SAP_ITSAMJavaFunctionalUnitManagementServiceWrapper;
import com.sap.engine.admin.model.itsam.fe.SAP_ITSAMJavaFunctionalUnitManagementService_Impl;
import com.sap.engine.admin.model.itsam.fe.SAP_ITSAMJavaFunctionalUnitWrapper;
import com.sap.engine.admin.model.itsam.fe.SAP_ITSAMJavaFunctionalUnit_Impl;
import com.sap.engine.admin.model.itsam.fe.util.FEUtils;
import com.sap.engine.admin.model.itsam.fe.util.FunctionalUnitKey;
import com.sap.engine.admin.model.itsam.fe.util.FunctionalUnitStruct;
import com.sap.engine.admin.model.itsam.fe.util.ObjectNameHelper;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.services.appadmin.ACAException;
import com.sap.engine.services.appadmin.Logger;
import com.sap.engine.services.appadmin.logcontent.DCTable;
import com.sap.jmx.provider.adapter.CIMExtendedLazyMBeanProvider;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.management.InstanceAlreadyExistsException;
import javax.management.JMException;
import javax.management.MBeanRegistrationException;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;
import javax.management.QueryExp;

/**
 * This provider create instances of those cimclasses:
 * <ul>
 * <li>SAP_ITSAMJavaFunctionalUnit</li>
 * <li>SAP_ITSAMJavaFunctionalUnitInstance</li>
 * </ul>
 */
public class FUNLazyMBeanProvider extends CIMExtendedLazyMBeanProvider {
	
	/** Trace and log locations. */
	private static final Location LOCATION = Location.getLocation(FUNLazyMBeanProvider.class);

	/** Class name of functional unit */
	private static final String FUNCTIONAL_UNIT_CIM_CLASS = "SAP_ITSAMJavaFunctionalUnit";
	
	/** Class name of functional unit instance */
	private static final String FUNCTIONAL_UNIT_INSTANCE_CIM_CLASS = "SAP_ITSAMJavaFunctionalUnitInstance";
	
	/** ObjectName helper */
	private static ObjectNameHelper objectNameHelper;

	/**
	 * Handed to the management-service implementation in init and to each functional unit
	 * implementation; instance implementations do not receive it.
	 */
	private ThreadSystem threadSystem;
	private FEUtils utils;
	/**
	 * Answers the existence checks in instantiateMBean and supplies the rows listed by queryNames.
	 */
	private FUNDataAccess dataAccess;
	/**
	 * Passed only to functional unit instance implementations.
	 */
	private DCTable dcTable;
	
	/**
	 * The superclass receives the two CIM class names this provider answers for. objectNameHelper
	 * is static, so each construction reassigns it for every instance of this class and for the
	 * static constructFUNObjectName.
	 */
	public FUNLazyMBeanProvider(ThreadSystem threadSystem, DCTable dcTable) {
		super(new String[] { FUNCTIONAL_UNIT_CIM_CLASS, FUNCTIONAL_UNIT_INSTANCE_CIM_CLASS });
		this.threadSystem = threadSystem;
		this.dcTable = dcTable;
		objectNameHelper = ObjectNameHelper.getHelper();
		utils = FEUtils.getFEUtils();
		
		// Built over the same data reader that instantiateMBean later reads directly for the unit
		// structure, so existence checks and structure lookups use one source.
		dataAccess = new FUNDataAccessImpl(utils.getDataReader());
	}

	/**
	 * Used to initialize the provider adapter. In this method you could do
	 * all necessary registrations in the MBeanServer you would need.
	 */
	public void init() {
		// Every registration failure is logged and swallowed, so init returns normally and lazy
		// MBeans are still served without the management service. The specific catches must
		// precede JMException, their common superclass, or Java rejects them as unreachable.
		try {
			// register SAP_ITSAMJavaFunctionalUnitManagementService
			SAP_ITSAMJavaFunctionalUnitManagementService_Impl fuManagementServiceImpl = 
					new SAP_ITSAMJavaFunctionalUnitManagementService_Impl(threadSystem);
			SAP_ITSAMJavaFunctionalUnitManagementServiceWrapper fuManagementServiceWrapper = 
					new SAP_ITSAMJavaFunctionalUnitManagementServiceWrapper(fuManagementServiceImpl);
			ObjectName fuManagementObjectName = objectNameHelper.generateJavaFunctionalUnitManagementServiceON();
			// If an MBean with this name is already registered, for example when init runs twice,
			// the InstanceAlreadyExistsException branch logs it and nothing is replaced.
			utils.getMbs().registerMBean(fuManagementServiceWrapper, fuManagementObjectName);
			
		} catch (InstanceAlreadyExistsException e) {
			Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION, "", e);
		} catch (MBeanRegistrationException e) {
			Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION, "", e);
		} catch (NotCompliantMBeanException e) {
			Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION, "", e);
		} catch (JMException e) {
			Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION, "", e);
		}
	}

	/**
	 * This method will be called if the MBeanProvider is asked for an instance of
	 * certain MBean.
	 * 
	 * @param name  The exact ObjectName of the required MBean for initialization.
	 * @return  The initialized MBean instance, or <code>null</code>.
	 */		
	public Object instantiateMBean(ObjectName name) {
		// Returns a wrapper only when the name has a supported cimclass, passes validateObjectName
		// and names an existing unit. A null name, an unknown class, a failed check, a missing
		// unit or an ACAException all yield null.
		if (name != null) {
			String cimclass = name.getKeyProperty("cimclass");
			if (cimclass != null) {
				if (cimclass.equals(FUNCTIONAL_UNIT_CIM_CLASS)) {
					// A true result guarantees that the Name and Vendor keys are present, so both
					// values read below are non-null.
					if (validateObjectName(false, name)) {
						String fuName = name.getKeyProperty("SAP_ITSAMJavaFunctionalUnit.Name");
						String fuVendor = name.getKeyProperty("SAP_ITSAMJavaFunctionalUnit.Vendor");
						
						boolean exists = false;
						try {
							// Note the argument order here is vendor then name; a lookup failure
							// is logged and treated like a missing unit by returning null.
							exists = dataAccess.isExist(fuVendor, fuName);
						} catch (ACAException e) {
							Logger.exception(e);
							return null;
						}
						if (exists) {
							try {
								// FunctionalUnitKey takes name first, then vendor, which is the
								// reverse of isExist. The caption comes from the stored structure,
								// not from the Caption key of the requested name.
								FunctionalUnitKey key = new FunctionalUnitKey(fuName, fuVendor);
								FunctionalUnitStruct fuStruct = utils.getDataReader().getFeNameToFEMap().get(key);
								String caption = fuStruct.getCaption();
								return new SAP_ITSAMJavaFunctionalUnitWrapper(
									new SAP_ITSAMJavaFunctionalUnit_Impl(fuVendor, fuName, caption, name, fuStruct, threadSystem));
							} catch (ACAException e) {
								Logger.exception(e);
								return null;
							}
						}
					}
				} else if (cimclass.equals(FUNCTIONAL_UNIT_INSTANCE_CIM_CLASS)) {
					// For instances the caption is read from the ObjectName itself.
					// validateObjectName does not require that key, so the caption can be null
					// here.
					if (validateObjectName(true, name)) {
						String fuInstanceName = name.getKeyProperty("SAP_ITSAMJavaFunctionalUnitInstance.Name");
						String fuInstanceVendor = name.getKeyProperty("SAP_ITSAMJavaFunctionalUnitInstance.Vendor");
						String fuInstanceCaption = name.getKeyProperty("SAP_ITSAMJavaFunctionalUnitInstance.Caption");
						// Built before the existence check but used only when the wrapper is
						// created, to look up the unit structure handed to the instance.
						FunctionalUnitKey funKey = new FunctionalUnitKey(fuInstanceName, fuInstanceVendor);
						
					    boolean exists = false;
					    try {
					    	exists = dataAccess.isExist(fuInstanceVendor, fuInstanceName);
					    } catch (ACAException e) {
							Logger.exception(e);
							return null;
						}
						if (exists) {
							try {
								return new SAP_ITSAMJavaFunctionalUnitInstanceWrapper(
									new SAP_ITSAMJavaFunctionalUnitInstance_Impl(
										fuInstanceVendor, fuInstanceName, fuInstanceCaption, name,
										utils.getDataReader().getFeNameToFEMap().get(funKey),
										dcTable));
							} catch (ACAException e) {
								Logger.exception(e);
								return null;
							}
						}
					}
				}
			}
		}
		// Reached for every rejected or non-matching name; the lazy provider contract treats null
		// as "no MBean".
		return null;
	}

	/**
	 * Used to check which MBeans in the MBeanServer are supported
	 * by that provider.
	 * 
	 * @param name  The search path for the MBeans.
	 * @param filter  An additional query filter.
	 * 
	 * @return  A set of exact ON values of the supported MBeans.
	 */	
	public Set<ObjectName> queryNames(ObjectName name, QueryExp filter) {
		// Returns null, not an empty set, when the pattern fails validateQuery or the data listing
		// fails. Otherwise it returns a fresh set.
		Set<ObjectName> result = new HashSet<ObjectName>();
		
		// A null restriction means "match anything". With a null pattern all three stay null and
		// every row yields both class names.
		String vendorRestriction = null;
		String nameRestriction = null;
		String cimclassRestriction = null;
		if (name != null) {
			if (!validateQuery(name)) {
				return null;
			}
			// Without a cimclass key the class is inferred from which name/vendor keys appear. For
			// example, a pattern with only SAP_ITSAMJavaFunctionalUnitInstance.Vendor=V gives the
			// instance class and vendor V. validateQuery has already rejected patterns that mix
			// unit and instance keys.
			cimclassRestriction = name.getKeyProperty("cimclass");
			if (cimclassRestriction == null) {
				nameRestriction = name.getKeyProperty("SAP_ITSAMJavaFunctionalUnit.Name");
				vendorRestriction = name.getKeyProperty("SAP_ITSAMJavaFunctionalUnit.Vendor");
				if (nameRestriction == null && vendorRestriction == null) {
					nameRestriction = name.getKeyProperty("SAP_ITSAMJavaFunctionalUnitInstance.Name");
					vendorRestriction = name.getKeyProperty("SAP_ITSAMJavaFunctionalUnitInstance.Vendor");
					if (nameRestriction != null || vendorRestriction != null) {
						// FunctionalUnitInstance Name or Vendor could be specified
						cimclassRestriction = FUNCTIONAL_UNIT_INSTANCE_CIM_CLASS;
					}
				} else { // FunctionalUnit Name or Vendor could be specified
					cimclassRestriction = FUNCTIONAL_UNIT_CIM_CLASS;
				}
			} else if (cimclassRestriction.equals(FUNCTIONAL_UNIT_CIM_CLASS)) {
				nameRestriction = name.getKeyProperty("SAP_ITSAMJavaFunctionalUnit.Name");
				vendorRestriction = name.getKeyProperty("SAP_ITSAMJavaFunctionalUnit.Vendor");
			} else {
				nameRestriction = name.getKeyProperty("SAP_ITSAMJavaFunctionalUnitInstance.Name");
				vendorRestriction = name.getKeyProperty("SAP_ITSAMJavaFunctionalUnitInstance.Vendor");
			}
		}
		
		String[][] list = null;
		try {
			// Each row is read as vendor at index 0, name at index 1 and caption at index 2. That
			// is the argument order both construct methods expect.
			list = dataAccess.list();
		} catch (ACAException e) {
			Logger.exception(e);
			return null;
		}
		// Example: rows [V,A,c] and [V,B,d]. With cimclass=SAP_ITSAMJavaFunctionalUnit and Name=A
		// only row A matches, giving one name. With no restrictions each row adds a unit name and
		// an instance name, four in all.
		for (int i = 0; i < list.length; i++) {
			if ((vendorRestriction == null || vendorRestriction.equals(list[i][0])) &&
				(nameRestriction == null || nameRestriction.equals(list[i][1]))) {
				
				if (cimclassRestriction != null) {
					if (cimclassRestriction.equals(FUNCTIONAL_UNIT_CIM_CLASS)) {
						result.add(constructFUNObjectName(list[i][0], list[i][1], list[i][2]));
					} else {
						result.add(constructFUNInstanceObjectName(list[i][0], list[i][1], list[i][2]));
					}
				} else {
					result.add(constructFUNObjectName(list[i][0], list[i][1], list[i][2]));
					result.add(constructFUNInstanceObjectName(list[i][0], list[i][1], list[i][2]));
				}
			}
		}
		
		// The construct methods return null when the built string does not parse. One null would
		// otherwise remain in the set even if several rows failed.
		result.remove(null);
		// The filter is applied to a copy one name at a time. A name whose filter throws is logged
		// and left out, and the remaining names are still checked.
		if (filter != null) {
			Set<ObjectName> temp = result;
			result = new HashSet<ObjectName>();
			Iterator<ObjectName> iter = temp.iterator();
			while (iter.hasNext()) {
				ObjectName objName = iter.next();
				try {
					if (filter.apply(objName)) {
						result.add(objName);
					}
				} catch (Exception e) {
					Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION, "", e);
				}
			}
		}
		return result;
	}
	
	/**
	 * Checks the ObjectName for validity.
	 * Returns <i>true</i>, if the ObjectName is valid, <i>false</i> otherwise.
	 *  
	 * @param isFUInstance
	 * @param name
	 */
	private boolean validateObjectName(boolean isFUInstance, ObjectName name) {
		// Stricter than validateQuery: the version must be "3.3", and both cluster keys must be
		// present and equal to the helper's cluster ObjectName. The type must be the exact path
		// for the requested class.
		String version = name.getKeyProperty("version");
		if (version == null || !version.equals("3.3")) {
			return false;
		}
		ObjectName clusterObjectName = objectNameHelper.getClusterObjectName();
		String clusterName = name.getKeyProperty("SAP_ITSAMJ2eeCluster.Name");
		if (clusterName == null || 
			!clusterName.equals(clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.Name"))) {
			return false;
		}
		String clusterCreationClassName = name.getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName");
		if (clusterCreationClassName == null ||
			!clusterCreationClassName.equals(clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"))) {
			return false;
		}

		String type = name.getKeyProperty("type");
		// Instance names must also carry the local node's instance, node and cluster-node keys, so
		// this provider only materialises instances that belong to its own node.
		if (isFUInstance) {
			if (type == null || !type.equals("SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeInstance.SAP_ITSAMJ2eeNode.SAP_ITSAMJavaFunctionalUnitInstance")) {
				return false;
			}
			ObjectName localNodeObjectName = objectNameHelper.getLocalNodeObjectName();
			String nodeName = name.getKeyProperty("SAP_ITSAMJ2eeNode.Name");
			if (nodeName == null || !nodeName.equals(localNodeObjectName.getKeyProperty("SAP_ITSAMJ2eeNode.Name"))) {
				return false;
			}
			String nodeCreationClassName = name.getKeyProperty("SAP_ITSAMJ2eeNode.CreationClassName");
			if (nodeCreationClassName == null ||
				!nodeCreationClassName.equals(localNodeObjectName.getKeyProperty("SAP_ITSAMJ2eeNode.CreationClassName"))) {
				return false;
			}
			String instanceName = name.getKeyProperty("SAP_ITSAMJ2eeInstance.Name");
			if (instanceName == null || 
				!instanceName.equals(localNodeObjectName.getKeyProperty("SAP_ITSAMJ2eeInstance.Name"))) {
				return false;
			}
			String instanceCreationClassName = name.getKeyProperty("SAP_ITSAMJ2eeInstance.CreationClassName");
			if (instanceCreationClassName == null ||
				!instanceCreationClassName.equals(localNodeObjectName.getKeyProperty("SAP_ITSAMJ2eeInstance.CreationClassName"))) {
				return false;
			}
			String j2EENode = name.getKeyProperty("SAP_J2EEClusterNode");
			if (j2EENode == null ||
				!j2EENode.equals(localNodeObjectName.getKeyProperty("SAP_J2EEClusterNode"))) {
				return false;
			}
			// Name and Vendor are the only unit keys required. Caption is neither required nor
			// compared, which lets names built with any caption pass.
			String fuInstanceName = name.getKeyProperty("SAP_ITSAMJavaFunctionalUnitInstance.Name");
			String fuInstanceVendor = name.getKeyProperty("SAP_ITSAMJavaFunctionalUnitInstance.Vendor");
			if (fuInstanceName == null || fuInstanceVendor == null) {
				return false;
			}
		} else {
			// Unit names need no node or instance keys; only the cluster keys checked above tie
			// them to this cluster.
			if (type == null || !type.equals("SAP_ITSAMJ2eeCluster.SAP_ITSAMJavaFunctionalUnit")) {
				return false;
			}
			String fuName = name.getKeyProperty("SAP_ITSAMJavaFunctionalUnit.Name");
			String fuVendor = name.getKeyProperty("SAP_ITSAMJavaFunctionalUnit.Vendor");
			if (fuName == null || fuVendor == null) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Checks the query ObjectName for validity.
	 * Returns <i>true</i>, if the ObjectName is valid, <i>false</i> otherwise.
	 * 
	 * @param name
	 */
	private boolean validateQuery(ObjectName name) {
		// Validates a query pattern, where an absent key acts as a wildcard and a present key must
		// hold an allowed value.
		String cimclass = name.getKeyProperty("cimclass");
		if (cimclass != null) {
			if (!cimclass.equals(FUNCTIONAL_UNIT_CIM_CLASS) &&
				!cimclass.equals(FUNCTIONAL_UNIT_INSTANCE_CIM_CLASS)) {
				return false;
			}
		}
		String version = name.getKeyProperty("version");
		if (version != null) {
			if (!version.equals("3.3")) {
				return false;
			}
		}
		String type = name.getKeyProperty("type");
		if (type != null) {
			if (!type.equals("SAP_ITSAMJ2eeCluster.SAP_ITSAMJavaFunctionalUnit") &&
				!type.equals("SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeInstance.SAP_ITSAMJ2eeNode.SAP_ITSAMJavaFunctionalUnitInstance")) {
				return false;
			}
		}
		// Any key outside this set makes the whole pattern invalid, and queryNames then returns
		// null. For example, an extra key "j2eeType=X" causes rejection even if every other key
		// matches.
		HashSet<String> recognizedKeys = new HashSet<String>();
		recognizedKeys.add("cimclass");
		recognizedKeys.add("version");
		recognizedKeys.add("type");
        recognizedKeys.add("SAP_ITSAMJ2eeCluster.Name");
        recognizedKeys.add("SAP_ITSAMJ2eeCluster.CreationClassName");
        recognizedKeys.add("SAP_ITSAMJ2eeInstance.Name");
        recognizedKeys.add("SAP_ITSAMJ2eeInstance.CreationClassName");
        recognizedKeys.add("SAP_ITSAMJ2eeNode.Name");
        recognizedKeys.add("SAP_ITSAMJ2eeNode.CreationClassName");
        recognizedKeys.add("SAP_J2EEClusterNode");
        recognizedKeys.add("SAP_ITSAMJavaFunctionalUnit.Name");
        recognizedKeys.add("SAP_ITSAMJavaFunctionalUnit.Caption");
        recognizedKeys.add("SAP_ITSAMJavaFunctionalUnit.Vendor");
        recognizedKeys.add("SAP_ITSAMJavaFunctionalUnitInstance.Name");
        recognizedKeys.add("SAP_ITSAMJavaFunctionalUnitInstance.Caption");
        recognizedKeys.add("SAP_ITSAMJavaFunctionalUnitInstance.Vendor");
        Iterator iter = name.getKeyPropertyList().keySet().iterator();
        while (iter.hasNext()) {
        	String key = (String) iter.next();
        	if (!recognizedKeys.contains(key)) {
        		return false;
        	}
        }
        // Here the cluster, instance, node and cluster-node keys in the pattern are all compared
        // with the local node's ObjectName. Each check is skipped when the pattern omits the key.
        ObjectName localNodeObjectName = objectNameHelper.getLocalNodeObjectName();
		String clusterName = name.getKeyProperty("SAP_ITSAMJ2eeCluster.Name");
		if (clusterName != null && 
			!clusterName.equals(localNodeObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.Name"))) {
			return false;
		}
		String clusterCreationClassName = name.getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName");
		if (clusterCreationClassName != null &&
			!clusterCreationClassName.equals(localNodeObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"))) {
			return false;
		}
		String instanceName = name.getKeyProperty("SAP_ITSAMJ2eeInstance.Name");
		if (instanceName != null &&
			!instanceName.equals(localNodeObjectName.getKeyProperty("SAP_ITSAMJ2eeInstance.Name"))) {
			return false;
		}
		String instanceCreationClassName = name.getKeyProperty("SAP_ITSAMJ2eeInstance.CreationClassName");
		if (instanceCreationClassName != null &&
			!instanceCreationClassName.equals(localNodeObjectName.getKeyProperty("SAP_ITSAMJ2eeInstance.CreationClassName"))) {
			return false;
		}
		String nodeName = name.getKeyProperty("SAP_ITSAMJ2eeNode.Name");
		if (nodeName != null &&
			!nodeName.equals(localNodeObjectName.getKeyProperty("SAP_ITSAMJ2eeNode.Name"))) {
			return false;
		}
		String nodeCreationClassName = name.getKeyProperty("SAP_ITSAMJ2eeNode.CreationClassName");
		if (nodeCreationClassName != null &&
			!nodeCreationClassName.equals(localNodeObjectName.getKeyProperty("SAP_ITSAMJ2eeNode.CreationClassName"))) {
			return false;
		}
		String j2EENode = name.getKeyProperty("SAP_J2EEClusterNode");
		if (j2EENode != null &&
			!j2EENode.equals(localNodeObjectName.getKeyProperty("SAP_J2EEClusterNode"))) {
			return false;
		}
		// Rejects patterns that combine keys of both classes. For example,
		// cimclass=SAP_ITSAMJavaFunctionalUnit with SAP_ITSAMJavaFunctionalUnitInstance.Name=A is
		// refused. With no cimclass, any unit key together with any instance key is refused, which
		// is what lets queryNames infer a single class.
		if (cimclass != null) {
			if (cimclass.equals(FUNCTIONAL_UNIT_CIM_CLASS)) {
				String fuInstanceName = name.getKeyProperty("SAP_ITSAMJavaFunctionalUnitInstance.Name");
				String fuInstanceVendor = name.getKeyProperty("SAP_ITSAMJavaFunctionalUnitInstance.Vendor");
				if (fuInstanceName != null || fuInstanceVendor != null) {
					return false;
				}
			} else {
				String fuName = name.getKeyProperty("SAP_ITSAMJavaFunctionalUnit.Name");
				String fuVendor = name.getKeyProperty("SAP_ITSAMJavaFunctionalUnit.Vendor");
				if (fuName != null || fuVendor != null) {
					return false;
				}
			}
		} else {
			String fuName = name.getKeyProperty("SAP_ITSAMJavaFunctionalUnit.Name");
			String fuVendor = name.getKeyProperty("SAP_ITSAMJavaFunctionalUnit.Vendor");
			String fuInstanceName = name.getKeyProperty("SAP_ITSAMJavaFunctionalUnitInstance.Name");
			String fuInstanceVendor = name.getKeyProperty("SAP_ITSAMJavaFunctionalUnitInstance.Vendor");
			if ((fuName != null || fuVendor != null) && (fuInstanceVendor != null || fuInstanceName != null)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Constructs an ON value of functional unit using the specified parameters.
	 * 
	 * @param vendor
	 * @param name
	 * @param caption
	 */
	public static ObjectName constructFUNObjectName(String vendor, String name, String caption) {
		// Static, but it reads the static helper, so a provider must have been constructed first.
		// Vendor, name and caption are appended unquoted, so a value containing a character that
		// ObjectName treats specially, such as a comma or equals sign, breaks parsing. The result
		// is then null.
		StringBuilder sb = new StringBuilder("com.sap.default");
		sb.append(':')
			.append("cimclass").append('=').append(FUNCTIONAL_UNIT_CIM_CLASS)
			.append(',').append("version").append('=').append("3.3")
			.append(',').append("type").append('=').append("SAP_ITSAMJ2eeCluster.SAP_ITSAMJavaFunctionalUnit");
		// Cluster values come from the same helper object that validateObjectName compares
		// against, so names built here pass its cluster checks.
		ObjectName clusterObjectName = objectNameHelper.getClusterObjectName();
		sb.append(',').append("SAP_ITSAMJ2eeCluster.Name").append('=')
			.append(clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.Name"))
			.append(',').append("SAP_ITSAMJ2eeCluster.CreationClassName").append('=')
			.append(clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
		sb.append(',').append("SAP_ITSAMJavaFunctionalUnit.Name").append('=').append(name)
			.append(',').append("SAP_ITSAMJavaFunctionalUnit.Vendor").append('=').append(vendor)
			.append(',').append("SAP_ITSAMJavaFunctionalUnit.Caption").append('=').append(caption);
		ObjectName onResult = null;
		try {
			// Any failure to parse yields null. queryNames drops that null from its result set.
			onResult = new ObjectName(sb.toString());
		} catch (Exception e) {
			Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION, "", e);
		}
		return onResult;
	}
	
	/**
	 * Constructs an ON value of functional unit instance using the specified parameters.
	 *
	 * @param vendor
	 * @param name
	 * @param caption
	 */
	private ObjectName constructFUNInstanceObjectName(String vendor, String name, String caption) {
		// Same layout as the unit name plus the instance, node and cluster-node keys of the local
		// node. These are exactly the keys validateObjectName demands for the instance class.
		StringBuilder sb = new StringBuilder("com.sap.default");
		sb.append(':')
			.append("cimclass").append('=').append(FUNCTIONAL_UNIT_INSTANCE_CIM_CLASS)
			.append(',').append("version").append('=').append("3.3")
			.append(',').append("type").append('=').append("SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeInstance.SAP_ITSAMJ2eeNode.SAP_ITSAMJavaFunctionalUnitInstance");
		ObjectName clusterObjectName = objectNameHelper.getClusterObjectName();
		sb.append(',').append("SAP_ITSAMJ2eeCluster.Name").append('=')
			.append(clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.Name"))
			.append(',').append("SAP_ITSAMJ2eeCluster.CreationClassName").append('=')
			.append(clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
		// All node-level values come from the local node, so every instance name built here points
		// at the node running this provider.
		ObjectName nodeObjectName = objectNameHelper.getLocalNodeObjectName();		
		sb.append(',').append("SAP_ITSAMJ2eeInstance.Name").append('=')
			.append(nodeObjectName.getKeyProperty("SAP_ITSAMJ2eeInstance.Name"))
			.append(',').append("SAP_ITSAMJ2eeInstance.CreationClassName").append('=')
			.append(nodeObjectName.getKeyProperty("SAP_ITSAMJ2eeInstance.CreationClassName"))
			.append(',').append("SAP_ITSAMJ2eeNode.Name").append('=')
			.append(nodeObjectName.getKeyProperty("SAP_ITSAMJ2eeNode.Name"))
			.append(',').append("SAP_ITSAMJ2eeNode.CreationClassName").append('=')
			.append(nodeObjectName.getKeyProperty("SAP_ITSAMJ2eeNode.CreationClassName"))
			.append(',').append("SAP_J2EEClusterNode").append('=')
			.append(nodeObjectName.getKeyProperty("SAP_J2EEClusterNode"));
		sb.append(',').append("SAP_ITSAMJavaFunctionalUnitInstance.Name").append('=').append(name)
			.append(',').append("SAP_ITSAMJavaFunctionalUnitInstance.Vendor").append('=').append(vendor)
			.append(',').append("SAP_ITSAMJavaFunctionalUnitInstance.Caption").append('=').append(caption);
		// On any parse failure the error is logged and null is returned; queryNames removes that
		// null from its result set.
		ObjectName onResult = null;
		try {
			onResult = new ObjectName(sb.toString());
		} catch (Exception e) {
			Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION, "", e);
		}
		return onResult;
	}

}
