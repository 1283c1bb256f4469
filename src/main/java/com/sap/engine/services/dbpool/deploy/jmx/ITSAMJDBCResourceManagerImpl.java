/*
 * Exposes JDBC pool management operations as a management-model adapter: it lists data source
 * object names, creates and removes data sources, adds, removes and redirects aliases, deploys and
 * removes JDBC drivers, and queries or pings data source settings. The pool operations go through
 * the static PoolFrame data source manager and lazy MBean provider, and most of them turn a
 * RemoteException into a SAP_ITSAMJ2eeActionStatus with code "Error", a message id and optional
 * parameters instead of throwing. The two system data sources are looked up by name on each call
 * and handled apart from application data sources. Their descriptors are changed and re-submitted
 * through createDataSource with a null application. Application data sources are changed by
 * cloning the application's descriptor vector and passing it to updateDataSourceApplication, and
 * per-deployer alias tables are copied, edited and written back with updateAliasesApplication.
 */
package com.sap.engine.services.dbpool.deploy.jmx;

import com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeActionStatus;
import com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCCustomDataSourceSettings;
import com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCDataSourceAliasSettings;
import com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCDriverFileSettings;
import com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCManagementService_Adapter;
import com.sap.engine.admin.model.jsr77.JSR77ObjectNameFactory;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.dbpool.PoolFrame;
import com.sap.engine.services.dbpool.deploy.DSAliasProperties;
import com.sap.engine.services.dbpool.deploy.JDBCDescriptor;
import com.sap.engine.services.dbpool.deploy.XMLUtils;
import com.sap.engine.services.dbpool.exceptions.BaseRemoteException;
import com.sap.engine.services.dbpool.exceptions.BaseWarningException;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.tc.logging.Location;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.RuntimeOperationsException;

/**
 * Holds only a name and a caption of its own. All pool state is read from and written to PoolFrame
 * on each call, so nothing is cached between calls.
 */
public class ITSAMJDBCResourceManagerImpl extends SAP_ITSAMJ2eeJDBCManagementService_Adapter {
	
	/**
	 * Only getJDBCDataSources writes to this trace location; the other operations report failures
	 * through the status they return.
	 */
	private static final Location location = Location.getLocation(ITSAMJDBCResourceManagerImpl.class);

	/**
	 * Returned as is by getName and set once in the constructor, as is caption.
	 */
	private String internalName;
	
	private String caption;
	
	public ITSAMJDBCResourceManagerImpl(String internalName, String caption) {
		this.internalName = internalName;
		this.caption = caption;
	}

	public String getName() {
		return internalName;
	}

	public String getCaption() {
		return caption;
	}

	/**
	 * Builds object name strings for both system data sources, as default data source names under
	 * JDBCResourceManager, and for every descriptor of each application the provider knows, as
	 * module-scoped custom names under JDBCResource and JDBCResourceManager with the application
	 * name. If both system descriptors carry the same name, the HashSet keeps one entry. On a
	 * RemoteException or MalformedObjectNameException the failure is traced and the names gathered
	 * so far are returned, so the array may be partial or empty but is not null.
	 */
	public String[] getJDBCDataSources() {
		Set<String> result = new HashSet<String>();
		// by adding them to a set we assure that there are no double values
		try {
			JDBCDescriptor defDS = PoolFrame.getDataSourceManager().getSystemDataSourceDescriptorWithoutExc();
			result.add(PoolFrame.getLazyMBeanProvider().createDefaultDSObjectName(
					JSR77ObjectNameFactory.getJDBCDataSourceName(
							defDS.getDataSourceName(), "JDBCResourceManager")).toString());
			defDS = PoolFrame.getDataSourceManager().getSystemNativeDataSourceDescriptorWithoutExc();
			result.add(PoolFrame.getLazyMBeanProvider().createDefaultDSObjectName(
					JSR77ObjectNameFactory.getJDBCDataSourceName(
							defDS.getDataSourceName(), "JDBCResourceManager")).toString());
			
			// An application whose descriptor vector is null adds nothing to the result.
			Set<String> appNames = PoolFrame.getLazyMBeanProvider().getAllMyAppNames();
			for (String appName : appNames) {
				Vector dsVtr = PoolFrame.getDataSourceManager().getJDBCComponents(appName).getJDBCDescriptors();
			    if (dsVtr != null) {
			    	Enumeration _enum = dsVtr.elements();
					while (_enum.hasMoreElements()) {
						JDBCDescriptor descr = (JDBCDescriptor) _enum.nextElement();
						result.add(PoolFrame.getLazyMBeanProvider().createCustomDSObjectName(
								JSR77ObjectNameFactory.getModuleEntityName(
										"JDBCDataSource", descr.getDataSourceName(), 
										"JDBCResource", "JDBCResourceManager", appName)).toString());
					}
			    }
			}
		} catch (RemoteException e) {
			location.traceThrowableT(500, "ITSAMJDBCResourceManagerImpl.getJDBCDataSources(): ",
					"Cannot retrieve information about the currently available DataSources. Message: {0}",
					new Object[] {e.getMessage()}, e);
		} catch (MalformedObjectNameException e) {
			location.traceThrowableT(500, "ITSAMJDBCResourceManagerImpl.getJDBCDataSources(): ",
					"Cannot create DataSource ObjectName. Message: {0}",
					new Object[] {e.getMessage()}, e);
		}
		// The order of the array follows HashSet iteration, not the order in which the names were
		// found.
		return result.toArray(new String[result.size()]);
	}

	/**
	 * Builds a fresh JDBCDescriptor from the settings and alias settings through
	 * CommonUtils.updateCustomDSDescriptor and hands it to createDataSource under appName. Success
	 * gives code Ok with STATUS_DS_CREATED. A RemoteException does not propagate. It is mapped to
	 * an Error status whose message id depends on the exception's cause and key.
	 */
	public SAP_ITSAMJ2eeActionStatus CreateStandaloneDataSource(String appName, SAP_ITSAMJ2eeJDBCCustomDataSourceSettings dataSourceData, 
			SAP_ITSAMJ2eeJDBCDataSourceAliasSettings[] aliasesData) {
		try {
			PoolFrame.getDataSourceManager().createDataSource(appName,
					CommonUtils.updateCustomDSDescriptor(new JDBCDescriptor(), dataSourceData, aliasesData));
			
			SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
			status.setStackTrace(null);
			status.setCode("Ok");
			status.setMessageId("STATUS_DS_CREATED");
			status.setMessageParameters(null);
			return status;
			
		} catch (RemoteException rex) {
			// The cause is checked first. A BaseWarningException cause takes precedence over any
			// key of a BaseRemoteException and is reported as BREME_DEPLOYMENT_STATUS_WARNING,
			// with the cause's toString as the stack trace; the code stays Error.
			Throwable cause = rex.getCause();
		    SAP_ITSAMJ2eeActionStatus status = null;
			if (cause != null && cause instanceof BaseWarningException) {
				status = new SAP_ITSAMJ2eeActionStatus();
				status.setStackTrace(cause.toString());
				status.setCode("Error");
				status.setMessageId("BREME_DEPLOYMENT_STATUS_WARNING");
				status.setMessageParameters(null);
			} else if (rex instanceof BaseRemoteException) {
				BaseRemoteException brex = (BaseRemoteException) rex;
				status = new SAP_ITSAMJ2eeActionStatus();
				status.setStackTrace(rex.toString());
				status.setCode("Error");
				// The key selects a more specific message id. Only the third listed key passes the
				// exception's own parameters through, while the fallback passes the data source
				// name as the single parameter.
				if (brex.key == "dbpool_0413") {
					status.setMessageId("STATUS_CANNOT_CREATE_DS_ERROR_PARSING");
					status.setMessageParameters(null);
					
				} else if (brex.key == "dbpool_0414") {
					status.setMessageId("STATUS_CANNOT_CREATE_DS_ERROR_UPDATE_PROPS");
					status.setMessageParameters(null);
					
				} else if (brex.key == "dbpool_0402") {
					status.setMessageId("STATUS_CANNOT_CREATE_DS_ERROR_CREATE_XML");
					status.setMessageParameters(brex.parameters);
					
				} else {
					status.setMessageId("STATUS_CANNOT_CREATE_DS");
					status.setMessageParameters(new String[]{dataSourceData.getDataSourceName()});
				}
			} else {
				// Any other RemoteException gets the generic creation message with the data source
				// name as parameter.
				status = new SAP_ITSAMJ2eeActionStatus();
				status.setStackTrace(rex.toString());
				status.setCode("Error");
				status.setMessageId("STATUS_CANNOT_CREATE_DS");
				status.setMessageParameters(new String[]{dataSourceData.getDataSourceName()});
			}
			return status;
		}
	}

	/**
	 * Adds an alias with deployer NWA to the data source named DataSourceName. For an application
	 * data source, the first application whose vector holds a descriptor with that name is used.
	 * That descriptor is cloned, the alias is added to the clone, the clone replaces the original
	 * in a copy of the vector, and the copy is redeployed. For a system data source, the
	 * descriptor object itself is changed and passed to createDataSource with a null application.
	 * If no descriptor matches, dbpool_1126 is returned with the name as parameter.
	 */
	public SAP_ITSAMJ2eeActionStatus AddAlias(String AliasName,
			String DataSourceName) {
		
		// Both system descriptors are read first because DataSourceName decides which of the two
		// branches below runs.
		JDBCDescriptor sysDSDescr = PoolFrame.getDataSourceManager().getSystemDataSourceDescriptorWithoutExc();
		JDBCDescriptor sysNativeDSDescr = PoolFrame.getDataSourceManager().getSystemNativeDataSourceDescriptorWithoutExc();
		
		if (!sysDSDescr.getDataSourceName().equals(DataSourceName) && !sysNativeDSDescr.getDataSourceName().equals(DataSourceName)) {
			Set<String> appNames;
			try {
				// Failing to list applications stops the operation with STATUS_CANNOT_GET_DS_INFO
				// before anything has been changed.
				appNames = PoolFrame.getLazyMBeanProvider().getAllMyAppNames();
			} catch (RemoteException rex) {
		    	SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
				status.setStackTrace(rex.toString());
				status.setCode("Error");
				status.setMessageId("STATUS_CANNOT_GET_DS_INFO");
				status.setMessageParameters(null);
				return status;
			}
			
			for (String appName : appNames) {
				Vector descrVtr;
			    try {
			        // A failure to read any one application's descriptors aborts the whole search,
			        // even if a later application holds the data source.
			        descrVtr = PoolFrame.getDataSourceManager().getJDBCComponents(appName).getJDBCDescriptors();
			    } catch (RemoteException rex) {
			    	SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
					status.setStackTrace(rex.toString());
					status.setCode("Error");
					status.setMessageId("STATUS_CANNOT_GET_DS_INFO");
					status.setMessageParameters(null);
					return status;
			    }
			    if (descrVtr != null) {
			    	// Editing a copy of the vector keeps set() away from the manager's own vector;
			    	// the copy is what gets redeployed.
			    	descrVtr = (Vector) descrVtr.clone();
			    	Enumeration vtrEnum = descrVtr.elements();
					while (vtrEnum.hasMoreElements()) {
						JDBCDescriptor descr = (JDBCDescriptor) vtrEnum.nextElement();
						if (descr.getDataSourceName().equals(DataSourceName)) {
							// The aliases are set on a clone of the descriptor, and the clone
							// later takes the original's slot in the copied vector.
							JDBCDescriptor clone = (JDBCDescriptor) descr.clone();
							DSAliasProperties props = new DSAliasProperties();
							props.setAliasName(AliasName);
							props.setDsName(DataSourceName);
							props.setDeployer("NWA");
							// A non-empty alias array is extended through
							// CommonUtils.addAliasToArray, and its IllegalArgumentException is
							// reported as dbpool_0614 with no parameters. A null or empty array is
							// replaced by a one-element array without that call.
							if (clone.getAliases() != null && clone.getAliases().length > 0) {
								try {
									clone.setAliases(CommonUtils.addAliasToArray(props, clone.getAliases()));
								} catch (IllegalArgumentException e) {
									SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
									status.setCode("Error");
									status.setMessageId("dbpool_0614");
									status.setMessageParameters(null);
									return status;
								}
							} else {
								clone.setAliases(new DSAliasProperties[]{props});
							}
							// indexOf finds the slot by equals. The copied vector still holds the
							// original descriptor there, because only the clone was changed.
							int index = descrVtr.indexOf(descr);
							descrVtr.set(index, clone);
							
							try {
								// The whole copied vector, including the unchanged descriptors, is
								// redeployed for the application.
								PoolFrame.getDataSourceManager().updateDataSourceApplication(appName, descrVtr, true);
							} catch (RemoteException rex) {
								SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
								status.setStackTrace(rex.toString());
								status.setCode("Error");
								status.setMessageId("STATUS_FAILED_EXCEPTION");
								status.setMessageParameters(null);
								return status;
							}
							SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
							status.setStackTrace(null);
							status.setCode("Ok");
							// An application name ending in " Service" or " Library" gives
							// STATUS_OK_RESTART_REQUIRED. For example, "abc Service" gets the
							// restart id and "abc" gets STATUS_OK.
							status.setMessageId(appName.endsWith(" Service") || appName.endsWith(" Library") ?
									"STATUS_OK_RESTART_REQUIRED" : "STATUS_OK");
							status.setMessageParameters(null);
							return status;
						}
					}
			    }
			}
			// Reached only when no application holds a descriptor with that name. The result is an
			// Error status with the name as its sole parameter.
			SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
			status.setStackTrace(null);
			status.setCode("Error");
			status.setMessageId("dbpool_1126");
			status.setMessageParameters(new String[]{DataSourceName});
			return status;
			
		} else {
			// The plain system data source is checked first, so if both system descriptors share
			// the name, the plain one is changed.
			JDBCDescriptor dsDescr = null;
			if (sysDSDescr.getDataSourceName().equals(DataSourceName)) {
				dsDescr = sysDSDescr;
			} else {
				dsDescr = sysNativeDSDescr;
			}
			DSAliasProperties props = new DSAliasProperties();
			props.setAliasName(AliasName);
			props.setDsName(DataSourceName);
			props.setDeployer("NWA");
			DSAliasProperties[] aliases = dsDescr.getAliases();
			if (aliases != null && aliases.length > 0) {
				try {
					// Here the IllegalArgumentException is reported with the alias name as
					// parameter, unlike in the application branch.
					dsDescr.setAliases(CommonUtils.addAliasToArray(props, aliases));
				} catch (IllegalArgumentException e) {
					SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
					status.setCode("Error");
					status.setMessageId("dbpool_0614");
					status.setMessageParameters(new String[]{AliasName});
					return status;
				}
			} else {
				dsDescr.setAliases(new DSAliasProperties[]{props});
			}
			try {
				PoolFrame.getDataSourceManager().createDataSource(null, dsDescr);
			} catch (RemoteException rex) {
				Throwable cause = rex.getCause();
				SAP_ITSAMJ2eeActionStatus status = null;
				// Here the warning's getMessage, not its toString, goes into the stack trace
				// field.
				if (cause != null && cause instanceof BaseWarningException) {
					status = new SAP_ITSAMJ2eeActionStatus();
					status.setStackTrace(cause.getMessage());
					status.setCode("Error");
					status.setMessageId("BREME_DEPLOYMENT_STATUS_WARNING");
					status.setMessageParameters(null);
				} else {
					status = new SAP_ITSAMJ2eeActionStatus();
					status.setStackTrace(rex.toString());
					status.setCode("Error");
					status.setMessageId("STATUS_FAILED_EXCEPTION");
					status.setMessageParameters(null);
				}
				return status;
			}
			SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
			status.setStackTrace(null);
			status.setCode("Ok");
			// A change to a system data source is always reported as needing a restart.
			status.setMessageId("STATUS_OK_RESTART_REQUIRED");
			status.setMessageParameters(null);
			return status;
		}
	}

	/**
	 * Works like the two-argument form, but the alias may carry an isolation level and a maximum
	 * connection count, each applied only when above -1. For an application data source, the alias
	 * is stored in the application's alias table, keyed by data source name, rather than on the
	 * descriptor, and its deployer becomes the application name. A system data source alias keeps
	 * NWA. Both branches check the alias with XMLUtils.isAllowedAliasDSName before storing it.
	 */
	public SAP_ITSAMJ2eeActionStatus AddAlias(String AliasName,
			String DataSourceName, int IsolationLevel, int MaximumConnections) {
		
		JDBCDescriptor sysDSDescr = PoolFrame.getDataSourceManager().getSystemDataSourceDescriptorWithoutExc();
		JDBCDescriptor sysNativeDSDescr = PoolFrame.getDataSourceManager().getSystemNativeDataSourceDescriptorWithoutExc();
		
		if (!sysDSDescr.getDataSourceName().equals(DataSourceName) && !sysNativeDSDescr.getDataSourceName().equals(DataSourceName)) {
			Set<String> appNames;
			try {
				appNames = PoolFrame.getLazyMBeanProvider().getAllMyAppNames();
			} catch (RemoteException rex) {
		    	SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
				status.setStackTrace(rex.toString());
				status.setCode("Error");
				status.setMessageId("STATUS_CANNOT_GET_DS_INFO");
				status.setMessageParameters(null);
				return status;
			}
			
			for (String appName : appNames) {
				Vector descrVtr;
			    try {
			        descrVtr = PoolFrame.getDataSourceManager().getJDBCComponents(appName).getJDBCDescriptors();
			    } catch (RemoteException rex) {
			    	SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
					status.setStackTrace(rex.toString());
					status.setCode("Error");
					status.setMessageId("STATUS_CANNOT_GET_DS_INFO");
					status.setMessageParameters(null);
					return status;
			    }
			    if (descrVtr != null) {
			    	descrVtr = (Vector) descrVtr.clone();
			    	Enumeration vtrEnum = descrVtr.elements();
					while (vtrEnum.hasMoreElements()) {
						JDBCDescriptor descr = (JDBCDescriptor) vtrEnum.nextElement();
						if (descr.getDataSourceName().equals(DataSourceName)) {
							// A matching descriptor only confirms that the data source exists. The
							// descriptor is left unchanged, and the application's alias hashtable
							// is read instead.
							Hashtable aliases;
							try {
								aliases = PoolFrame.getDataSourceManager().getJDBCComponents(appName).getDSAliases();
							} catch (RemoteException rex) {
						    	SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
								status.setStackTrace(rex.toString());
								status.setCode("Error");
								status.setMessageId("STATUS_CANNOT_GET_ALIASES_INFO");
								status.setMessageParameters(null);
								return status;
							}
							DSAliasProperties aliasForAdd = createAliasProperties(AliasName, DataSourceName, IsolationLevel, MaximumConnections);
							// A null table means the application has no aliases yet, so a fresh
							// table with a single entry for this data source is built.
							if (aliases == null) {
								aliasForAdd.setDeployer(appName);
								aliases = new Hashtable();
								aliases.put(DataSourceName, new DSAliasProperties[]{aliasForAdd});
							} else {
								// The table is copied so that the put below goes to the copy and
								// not to the manager's table.
								aliases = (Hashtable) aliases.clone();
								DSAliasProperties[] aliasesArray = (DSAliasProperties[]) aliases.get(DataSourceName);
								if (aliasesArray == null) {
									// A data source without aliases starts from an empty array, so
									// addAliasToArray gets a non-null array in this branch.
									aliasesArray = new DSAliasProperties[0];
								}
								// The deployer becomes the application name, as it does when a
								// fresh alias table is created above.
								aliasForAdd.setDeployer(appName);
								DSAliasProperties[] newAliasesArray = null;
								try {
									newAliasesArray = CommonUtils.addAliasToArray(aliasForAdd, aliasesArray);
								} catch (IllegalArgumentException e) {
									SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
									status.setCode("Error");
									status.setMessageId("dbpool_0614");
									status.setMessageParameters(new String[]{AliasName});
									return status;
								}
								aliases.put(DataSourceName, newAliasesArray);
							}
							try {
								// The name check runs before the update. Any exception from either
								// call, not just a RemoteException, becomes
								// STATUS_FAILED_EXCEPTION, and nothing is written if the check
								// throws.
								XMLUtils.isAllowedAliasDSName(appName, aliasForAdd);
								PoolFrame.getDataSourceManager().updateAliasesApplication(appName, aliases);
							} catch (Exception rex) {
								SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
								status.setStackTrace(rex.toString());
								status.setCode("Error");
								status.setMessageId("STATUS_FAILED_EXCEPTION");
								status.setMessageParameters(null);
								return status;
							}
							SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
							status.setStackTrace(null);
							status.setCode("Ok");
							status.setMessageId(appName.endsWith(" Service") || appName.endsWith(" Library") ?
									"STATUS_OK_RESTART_REQUIRED" : "STATUS_OK");
							status.setMessageParameters(null);
							return status;
						}
					}
			    }
			}
			// Unlike the two-argument form, this not-found status carries no parameters.
			SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
			status.setStackTrace(null);
			status.setCode("Error");
			status.setMessageId("dbpool_1126");
			status.setMessageParameters(null);
			return status;
			
		} else {
			JDBCDescriptor dsDescr = null;
			if (sysDSDescr.getDataSourceName().equals(DataSourceName)) {
				dsDescr = sysDSDescr;
			} else {
				dsDescr = sysNativeDSDescr;
			}
			// For a system data source, the alias keeps deployer NWA from createAliasProperties,
			// and the name check is called with a null application.
			DSAliasProperties props = createAliasProperties(AliasName, DataSourceName, IsolationLevel, MaximumConnections);
			try {
				XMLUtils.isAllowedAliasDSName(null, props);
				// addAliasToArray receives the current aliases even when they are null or empty.
				// The two-argument form builds a one-element array in that case.
				dsDescr.setAliases(CommonUtils.addAliasToArray(props, dsDescr.getAliases()));
			} catch (Exception e) {
				SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
				status.setCode("Error");
				// A DeploymentException, which can come from the name check, maps to dbpool_0026
				// with the data source and alias names. Any other exception, such as the
				// IllegalArgumentException from addAliasToArray, maps to dbpool_0614 with the
				// alias name.
				if (e instanceof DeploymentException) {
					status.setMessageId("dbpool_0026");
					status.setMessageParameters(new String[]{dsDescr.getDataSourceName(), AliasName});
				} else {
					status.setMessageId("dbpool_0614");
					status.setMessageParameters(new String[]{AliasName});
				}
				return status;
			}
			try {
				PoolFrame.getDataSourceManager().createDataSource(null, dsDescr);
			} catch (RemoteException rex) {
				Throwable cause = rex.getCause();
				SAP_ITSAMJ2eeActionStatus status = null;
				if (cause != null && cause instanceof BaseWarningException) {
					status = new SAP_ITSAMJ2eeActionStatus();
					status.setStackTrace(cause.getMessage());
					status.setCode("Error");
					status.setMessageId("BREME_DEPLOYMENT_STATUS_WARNING");
					status.setMessageParameters(null);
				} else {
					status = new SAP_ITSAMJ2eeActionStatus();
					status.setStackTrace(rex.toString());
					status.setCode("Error");
					status.setMessageId("STATUS_FAILED_EXCEPTION");
					status.setMessageParameters(null);
				}
				return status;
			}
			SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
			status.setStackTrace(null);
			status.setCode("Ok");
			status.setMessageId("STATUS_OK_RESTART_REQUIRED");
			status.setMessageParameters(null);
			return status;
		}
	}

	/**
	 * Builds an alias owned by NWA. Any negative value leaves the matching property unset. For
	 * example, (-1, 10) sets only the connection limit, to 10, and (2, -1) sets only the isolation
	 * level, to 2.
	 */
	private DSAliasProperties createAliasProperties(String AliasName,
			String DataSourceName, int isolationLevel, int maximumConnections) {
		DSAliasProperties props = new DSAliasProperties();
		props.setAliasName(AliasName);
		props.setDsName(DataSourceName);
		props.setDeployer("NWA");
		if (isolationLevel > -1) {
			props.setIsolationLevel(isolationLevel);
		}
		if (maximumConnections > -1) {
			props.setMaxConnections(maximumConnections);
		}
		return props;
	}

	/**
	 * Delegates to removeAlias with the name, data source and deployer carried by the settings
	 * object.
	 */
	public SAP_ITSAMJ2eeActionStatus RemoveAlias(
			SAP_ITSAMJ2eeJDBCDataSourceAliasSettings Alias) {
		return removeAlias(Alias.getName(), Alias.getDataSourceName(), Alias.getDeployer());
	}

	/**
	 * Moves an alias to newDSName in two phases. First it finds every alias MBean with this alias
	 * name on the old data source, whatever its deployer, removes each one through removeAlias,
	 * and remembers the deployers that do not end in " DataSource". Then it re-creates the alias
	 * on newDSName. This happens on descriptors when the settings' deployer ends in " DataSource",
	 * and in the alias table of each remembered deployer. The result is Ok, with a restart flagged
	 * if any step touched a service, a library or a system data source.
	 */
	public SAP_ITSAMJ2eeActionStatus RedirectAlias(
			SAP_ITSAMJ2eeJDBCDataSourceAliasSettings Alias, String newDSName) {
		boolean restartRequired = false;
	    String name = Alias.getName();
	    String deployer = Alias.getDeployer();
	    String dsName = Alias.getDataSourceName();
	    
	    Set<ObjectName> aliasObjectNames;
		try {
			// The pattern matches alias MBeans by data source, CIM class and alias name. The
			// trailing wildcard admits any other key, including the deployer.
			aliasObjectNames = PoolFrame.getLazyMBeanProvider().queryNames(
					new ObjectName(":JDBCDataSource=" + dsName +
							",cimclass=" + "SAP_ITSAMJ2eeJDBCDataSourceAlias" +
							",name=" + name +
							",*"), null);
		} catch (MalformedObjectNameException e) {
	    	// Only a malformed pattern stops the operation here, for instance a data source or
	    	// alias name that contains a comma.
	    	SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
			status.setStackTrace(e.toString());
			status.setCode("Error");
			status.setMessageId("STATUS_CANNOT_GET_ALIASES_INFO");
			status.setMessageParameters(null);
			return status;
		}
		
		Set<String> extDeployers = new HashSet<String>();
	    for (ObjectName objectName: aliasObjectNames) {
	    	// The deployer is read from a key property of each MBean name, so it may differ from
	    	// the deployer given in the settings object.
	    	String curDeployer = objectName.getKeyProperty(
	    			"SAP_ITSAMJ2eeJDBCDataSourceAlias.Deployer");
	    	
	    	SAP_ITSAMJ2eeActionStatus removeStatus = removeAlias(name, dsName, curDeployer);
	    	// A failed removal is skipped. That deployer is then neither counted for restart nor
	    	// given the alias on the new data source, and the loop goes on with the next name.
	    	if ("Error".equals(removeStatus.getCode())) { 
	    		continue;
	    	} else if ("Ok".equals(removeStatus.getCode())
	    			&& "STATUS_OK_RESTART_REQUIRED".equals(removeStatus.getMessageId())) {
	    		restartRequired = true;
	    	}
	    	// Deployers ending in " DataSource" are not collected; the descriptor path below
	    	// handles them.
	    	if (!curDeployer.endsWith(" DataSource")) {
	    		extDeployers.add(curDeployer);
	    	}
	    }
	    
	    // The descriptor-level alias is created according to the deployer given in the settings,
	    // not the deployers found by the query.
	    if (deployer.endsWith(" DataSource")) {
	    	JDBCDescriptor sysDSDescr = PoolFrame.getDataSourceManager().getSystemDataSourceDescriptorWithoutExc();
			JDBCDescriptor sysNativeDSDescr = PoolFrame.getDataSourceManager().getSystemNativeDataSourceDescriptorWithoutExc();
			
			if (!sysDSDescr.getDataSourceName().equals(newDSName) && !sysNativeDSDescr.getDataSourceName().equals(newDSName)) {
				Set<String> appNames;
				try {
					appNames = PoolFrame.getLazyMBeanProvider().getAllMyAppNames();
				} catch (RemoteException rex) {
			    	SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
					status.setStackTrace(rex.toString());
					status.setCode("Error");
					status.setMessageId("STATUS_CANNOT_GET_DS_INFO");
					status.setMessageParameters(null);
					return status;
				}
				// Unlike AddAlias, the search does not stop at the first match. Every descriptor
				// named newDSName in every application gets the alias, and each one is redeployed
				// separately.
				for (String appName : appNames) {
					Vector descrVtr;
				    try {
				        descrVtr = PoolFrame.getDataSourceManager().getJDBCComponents(appName).getJDBCDescriptors();
				    } catch (RemoteException rex) {
				    	SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
						status.setStackTrace(rex.toString());
						status.setCode("Error");
						status.setMessageId("STATUS_CANNOT_GET_DS_INFO");
						status.setMessageParameters(null);
						return status;
				    }
				    if (descrVtr != null) {
				    	descrVtr = (Vector) descrVtr.clone();
				    	Enumeration vtrEnum = descrVtr.elements();
						while (vtrEnum.hasMoreElements()) {
							JDBCDescriptor descr = (JDBCDescriptor) vtrEnum.nextElement();
							if (descr.getDataSourceName().equals(newDSName)) {
								JDBCDescriptor clone = (JDBCDescriptor) descr.clone();
								DSAliasProperties props = new DSAliasProperties();
								props.setAliasName(name);
								props.setDsName(newDSName);
								// The new alias keeps the settings' deployer rather than NWA.
								props.setDeployer(deployer);
								if (clone.getAliases() != null && clone.getAliases().length > 0) {
									try {
										clone.setAliases(CommonUtils.addAliasToArray(props, clone.getAliases()));
									} catch (IllegalArgumentException e) {
										SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
										status.setCode("Error");
										status.setMessageId("dbpool_0614");
										status.setMessageParameters(null);
										return status;
									}
								} else {
									clone.setAliases(new DSAliasProperties[]{props});
								}
								int index = descrVtr.indexOf(descr);
								descrVtr.set(index, clone);
								
								try {
									PoolFrame.getDataSourceManager().updateDataSourceApplication(appName, descrVtr, true);
								} catch (RemoteException rex) {
									SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
									status.setStackTrace(rex.toString());
									status.setCode("Error");
									status.setMessageId("STATUS_FAILED_EXCEPTION");
									status.setMessageParameters(null);
									return status;
								}
								// The restart flag is accumulated across matches instead of being
								// returned, so one service or library application is enough to
								// flag the whole redirect.
								if (appName.endsWith(" Service") || appName.endsWith(" Library")) {
									restartRequired = true;
								}
							}
						}
				    }
				}
			} else {
				JDBCDescriptor dsDescr = null;
				if (sysDSDescr.getDataSourceName().equals(newDSName)) {
					dsDescr = sysDSDescr;
				} else {
					dsDescr = sysNativeDSDescr;
				}
				DSAliasProperties props = new DSAliasProperties();
				props.setAliasName(name);
				props.setDsName(newDSName);
				props.setDeployer(deployer);
				DSAliasProperties[] aliases = dsDescr.getAliases();
				if (aliases != null && aliases.length > 0) {
					try {
						dsDescr.setAliases(CommonUtils.addAliasToArray(props, aliases));
					} catch (IllegalArgumentException e) {
						SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
						status.setCode("Error");
						status.setMessageId("dbpool_0614");
						status.setMessageParameters(new String[]{name});
						return status;
					}
				} else {
					dsDescr.setAliases(new DSAliasProperties[]{props});
				}
				try {
					PoolFrame.getDataSourceManager().createDataSource(null, dsDescr);
					// The flag is set only after the system descriptor was submitted without an
					// exception.
					restartRequired = true;
				} catch (RemoteException rex) {
					SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
					status.setStackTrace(rex.toString());
					status.setCode("Error");
					status.setMessageId("STATUS_FAILED_EXCEPTION");
					status.setMessageParameters(null);
					return status;
				}
			}
		}
		
	    // The alias is added on newDSName to each collected deployer's own alias table, with that
	    // deployer as the alias owner.
	    for (String extDeployer : extDeployers) {
	    	Hashtable extAliases;
			try {
				extAliases = PoolFrame.getDataSourceManager().getJDBCComponents(extDeployer).getDSAliases();
			} catch (RemoteException rex) {
		    	SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
				status.setStackTrace(rex.toString());
				status.setCode("Error");
				status.setMessageId("STATUS_CANNOT_GET_ALIASES_INFO");
				status.setMessageParameters(null);
				return status;
			}
			DSAliasProperties aliasForAdd  = new DSAliasProperties();
			aliasForAdd.setAliasName(name);
			aliasForAdd.setDsName(newDSName);
			aliasForAdd.setDeployer(extDeployer);
			if (extAliases == null) {
				extAliases = new Hashtable();
				extAliases.put(newDSName, new DSAliasProperties[]{aliasForAdd});
			} else {
				// The table is copied before the put, as in removeAlias.
				extAliases = (Hashtable)extAliases.clone();
				DSAliasProperties[] theseAliases = (DSAliasProperties[])extAliases.get(newDSName);
				DSAliasProperties[] newAliases;
				if (theseAliases == null) {
					newAliases = new DSAliasProperties[]{aliasForAdd};
				} else {
					// A deployer whose table already lists an equal alias for newDSName is skipped
					// entirely, with no update and no restart flag.
					if (CommonUtils.checkIfAliasIsInArray(aliasForAdd, theseAliases)) {
						continue;
					}
					newAliases = CommonUtils.addAliasToArray(aliasForAdd, theseAliases);
				}
				extAliases.put(newDSName, newAliases);
			}
			try {
				PoolFrame.getDataSourceManager().updateAliasesApplication(extDeployer, extAliases);
			} catch (RemoteException rex) {
			    SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
				status.setStackTrace(rex.toString());
				status.setCode("Error");
				status.setMessageId("STATUS_FAILED_EXCEPTION");
				status.setMessageParameters(null);
				return status;
			}
			if (extDeployer.endsWith(" Service") || extDeployer.endsWith(" Library")) {
				restartRequired = true;
		    }
		}
		// Reached once every removal and re-creation has run or been skipped. Removal failures in
		// the first phase do not appear in this status.
		SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
		status.setStackTrace(null);
		status.setCode("Ok");
		status.setMessageId(restartRequired ?
				"STATUS_OK_RESTART_REQUIRED" : "STATUS_OK");
		status.setMessageParameters(null);
		return status;
	}


	/**
	 * Removes every descriptor named Name, at most one per application. If it is the application's
	 * only descriptor, the whole application is removed; otherwise a copy of the vector without it
	 * is redeployed. A name that matches nothing still yields STATUS_DS_REMOVED, because the
	 * success status does not depend on a match.
	 */
	public SAP_ITSAMJ2eeActionStatus RemoveDataSource(String Name) {
		try {
			Set<String> appNames = PoolFrame.getLazyMBeanProvider().getAllMyAppNames();
			for (String appName : appNames) {
				Vector dsVtr = PoolFrame.getDataSourceManager().getJDBCComponents(appName).getJDBCDescriptors();
			    if (dsVtr != null) {
				    Enumeration _enum = dsVtr.elements();
					while (_enum.hasMoreElements()) {
						JDBCDescriptor descr = (JDBCDescriptor) _enum.nextElement();
						if (descr.getDataSourceName().equals(Name)) {
							// The size is read from the manager's vector before any change. For
							// example, a vector of one descriptor removes the application, while a
							// vector of three redeploys the remaining two.
							if (dsVtr.size() == 1) {
								try {
									PoolFrame.getDataSourceManager().removeApplication(appName);
								} catch (RemoteException rex) {
									SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
									status.setStackTrace(rex.toString());
									status.setCode("Error");
									status.setMessageId("STATUS_FAILED_EXCEPTION");
									status.setMessageParameters(null);
									return status;
								}
							} else {
								// Removing from a copy leaves the enumeration over the original
								// valid, and the break then leaves the loop before another element
								// is read.
								Vector descrVtr = (Vector) dsVtr.clone();
								descrVtr.remove(descr);
								try {
									PoolFrame.getDataSourceManager().updateDataSourceApplication(appName, descrVtr, true);
								} catch (RemoteException rex) {
									SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
									status.setStackTrace(rex.toString());
									status.setCode("Error");
									status.setMessageId("STATUS_FAILED_EXCEPTION");
									status.setMessageParameters(null);
									return status;
								}
							}
							break;
						}
					}
			    }
			}
						
		} catch (RemoteException rex) {
	    	// Only a failure to list the applications or to read an application's descriptors
	    	// lands here, with the data source name as parameter. Removal failures return from
	    	// inside the loop.
	    	SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
			status.setStackTrace(rex.toString());
			status.setCode("Error");
			status.setMessageId("STATUS_CANNOT_GET_DS_INFO");
			status.setMessageParameters(new String[]{Name});
			return status;
		}
		
		SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
		status.setStackTrace(null);
		status.setCode("Ok");
		status.setMessageId("STATUS_DS_REMOVED");
		status.setMessageParameters(null);
		return status;
	}

	/**
	 * Copies each driver file's name and content into a SerializableFile and deploys them together
	 * under the driver name. A null or empty file list is rejected before the manager is called.
	 * Success returns Ok with no message id.
	 */
	public SAP_ITSAMJ2eeActionStatus DeployJDBCDriver(String name,
			SAP_ITSAMJ2eeJDBCDriverFileSettings[] driverFileSettings) {
		if (driverFileSettings == null || driverFileSettings.length == 0) {
			SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
			status.setStackTrace(null);
			status.setCode("Error");
			status.setMessageId("STATUS_CANNOT_DEPLOY_DRIVER");
			status.setMessageParameters(new String[]{name});
			return status;
		}
		SerializableFile[] serFiles = new SerializableFile[driverFileSettings.length];
		
		// One SerializableFile is made per settings entry, in the same order.
		for (int i = 0; i < driverFileSettings.length; i++) {
			serFiles[i] = new SerializableFile();
			serFiles[i].setFileName(driverFileSettings[i].getName());
			serFiles[i].setBytes(driverFileSettings[i].getContent());
		}
		try {
			PoolFrame.getDataSourceManager().deployJdbcDriver(name, serFiles);
		} catch (RemoteException rex) {
	    	SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
			status.setStackTrace(rex.toString());
			status.setCode("Error");
			// The driver name is the parameter for every error id below, so it is set before the
			// id is chosen.
			status.setMessageParameters(new String[]{name});
			if (rex instanceof BaseRemoteException) {
				BaseRemoteException brex = (BaseRemoteException)rex;
				// Known keys select a specific message id, and two keys share one id. Any other
				// key, or a RemoteException that is not a BaseRemoteException, falls back to
				// STATUS_CANNOT_DEPLOY_DRIVER.
				if (brex.key == "dbpool_0412") {
					status.setMessageId("STATUS_CANNOT_DEPLOY_DRIVER_SYS_DRV");
				} else if (brex.key == "dbpool_0421") {
					status.setMessageId("STATUS_CANNOT_DEPLOY_DRIVER_ERROR_GENERATE_SDA");
				} else if (brex.key == "dbpool_0400"
						|| brex.key == "dbpool_0409") {
					status.setMessageId("STATUS_CANNOT_DEPLOY_DRV_ERR_IN_DB");
				} else {
					status.setMessageId("STATUS_CANNOT_DEPLOY_DRIVER");
				}
			} else {
				status.setMessageId("STATUS_CANNOT_DEPLOY_DRIVER");
			}
			return status;
		}
		SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
		status.setStackTrace(null);
		status.setCode("Ok");
		status.setMessageId(null);
		status.setMessageParameters(null);
		return status;		
	}

	/**
	 * Undeploys the named driver and maps a failure key to a message id in the same way as
	 * DeployJDBCDriver, with the driver name as the parameter. Success returns Ok with no message
	 * id.
	 */
	public SAP_ITSAMJ2eeActionStatus RemoveJDBCDriver(String name) {
		try {
			PoolFrame.getDataSourceManager().undeployJdbcDriver(name);
		} catch (RemoteException rex) {
	    	SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
			status.setStackTrace(rex.toString());
			status.setCode("Error");
			if (rex instanceof BaseRemoteException) {
				BaseRemoteException brex = (BaseRemoteException)rex;
				if (brex.key == "dbpool_0412") {
					status.setMessageId("STATUS_CANNOT_REMOVE_DRV_SYSTEM");
					status.setMessageParameters(new String[]{name});
				} else if (brex.key == "dbpool_0420") {
					status.setMessageId("STATUS_CANNOT_REMOVE_DRV_ERR_REM_COMPONENT");
					// An exception with this key must carry at least one parameter, which is
					// appended after the driver name. For example, driver d and parameter p give
					// {d, p}.
					status.setMessageParameters(new String[]{name, brex.parameters[0]});
				} else if (brex.key == "dbpool_0400"
						|| brex.key == "dbpool_0409") {
					status.setMessageId("STATUS_CANNOT_REMOVE_DRV_ERR_IN_DB");
					status.setMessageParameters(new String[]{name});
				} else {
					status.setMessageId("STATUS_CANNOT_REMOVE_DRV");
					status.setMessageParameters(new String[]{name});
				}
			} else {
				status.setMessageId("STATUS_CANNOT_REMOVE_DRV");
				status.setMessageParameters(new String[]{name});
			}
			return status;
		}
			
		SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
		status.setStackTrace(null);
		status.setCode("Ok");
		status.setMessageId(null);
		status.setMessageParameters(null);
		return status;
	}

	/**
	 * Removes one alias identified by name, data source and deployer, and picks the store by
	 * deployer. A deployer ending in " DataSource" or equal to NWA means the alias sits on a
	 * descriptor, either a system one or the first application descriptor with that name. Any
	 * other deployer means it sits in that deployer's alias table. Each path writes back the whole
	 * changed structure and reports a restart by the same naming rules as AddAlias.
	 */
	private SAP_ITSAMJ2eeActionStatus removeAlias(String name, String dsName,
			String deployer) {
		if (deployer.endsWith(" DataSource") || deployer.equals("NWA")) {
			JDBCDescriptor sysDSDescr = PoolFrame.getDataSourceManager().getSystemDataSourceDescriptorWithoutExc();
			JDBCDescriptor sysNativeDSDescr = PoolFrame.getDataSourceManager().getSystemNativeDataSourceDescriptorWithoutExc();
			
			if (!sysDSDescr.getDataSourceName().equals(dsName) && !sysNativeDSDescr.getDataSourceName().equals(dsName)) {
				Set<String> appNames;
				try {
					appNames = PoolFrame.getLazyMBeanProvider().getAllMyAppNames();
				} catch (RemoteException rex) {
			    	SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
					status.setStackTrace(rex.toString());
					status.setCode("Error");
					status.setMessageId("STATUS_CANNOT_GET_DS_INFO");
					status.setMessageParameters(null);
					return status;
				}
				for (String appName : appNames) {
					Vector descrVtr;
				    try {
				        descrVtr = PoolFrame.getDataSourceManager().getJDBCComponents(appName).getJDBCDescriptors();
				    } catch (RemoteException rex) {
				    	SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
						status.setStackTrace(rex.toString());
						status.setCode("Error");
						status.setMessageId("STATUS_CANNOT_GET_DS_INFO");
						status.setMessageParameters(null);
						return status;
				    }
				    if (descrVtr != null) {
				    	Enumeration vtrEnum = descrVtr.elements();
						while (vtrEnum.hasMoreElements()) {
							JDBCDescriptor descr = (JDBCDescriptor) vtrEnum.nextElement();
							// Only the first application descriptor with this name is changed, and
							// its result is returned at once.
							if (dsName.equals(descr.getDataSourceName())) {
								// The vector is copied only on a match, so the enumeration runs
								// over the manager's vector and the copy receives the clone.
								descrVtr = (Vector) descrVtr.clone();
								DSAliasProperties[] intAliases = descr.getAliases();
								JDBCDescriptor clone = (JDBCDescriptor) descr.clone();
								if (intAliases != null) {
									DSAliasProperties prop = new DSAliasProperties();
									prop.setAliasName(name);
									prop.setDsName(dsName);
									// An NWA alias is matched with NWA. Otherwise the deployer is
									// built by concatenating the descriptor's name, a space and "
									// DataSource".
									String aliasDeployer = deployer.equals("NWA") ?
											"NWA" : clone.getDataSourceName() + " "  + " DataSource";
									prop.setDeployer(aliasDeployer);
									DSAliasProperties[] newAliases = CommonUtils.removeAliasFromArray(prop, intAliases);
									// An emptied array is stored as null rather than as an empty
									// array, so the descriptor ends up with no aliases at all.
									if (newAliases.length == 0) {
										clone.setAliases(null);
									} else {
										clone.setAliases(newAliases);
									}
								}
								// The clone is written back even when the descriptor had no
								// aliases, so the application is redeployed in that case as well.
								int index = descrVtr.indexOf(descr);
								descrVtr.set(index, clone);
								try {
									PoolFrame.getDataSourceManager().updateDataSourceApplication(appName, descrVtr, true);
								} catch (RemoteException rex) {
							    	SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
									status.setStackTrace(rex.toString());
									status.setCode("Error");
									status.setMessageId("STATUS_FAILED_EXCEPTION");
									status.setMessageParameters(null);
									return status;
								}
								SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
								status.setStackTrace(null);
								status.setCode("Ok");
								status.setMessageId(appName.endsWith(" Service") || appName.endsWith(" Library") ?
										"STATUS_OK_RESTART_REQUIRED" : "STATUS_OK");
								status.setMessageParameters(null);
								return status;
							}
						}
				    }
				}
				
				// A missing descriptor is not an error; the alias is treated as already absent.
				SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
				status.setStackTrace(null);
				status.setCode("Ok");
				status.setMessageId("STATUS_OK");
				status.setMessageParameters(null);
				return status;
			} else {
				JDBCDescriptor dsDescr = null;
				if (sysDSDescr.getDataSourceName().equals(dsName)) {
					dsDescr = sysDSDescr;
				} else {
					dsDescr = sysNativeDSDescr;
				}
				
				DSAliasProperties[] intAliases = dsDescr.getAliases();
				if (intAliases != null) {
					DSAliasProperties prop = new DSAliasProperties();
					prop.setAliasName(name);
					prop.setDsName(dsName);
					// System data source aliases are matched with deployer NWA, whatever deployer
					// was passed in.
					prop.setDeployer("NWA");
					DSAliasProperties[] newAliases = CommonUtils.removeAliasFromArray(prop, intAliases);
					// Unlike the application branch, an empty result is stored as it is, not as
					// null.
					dsDescr.setAliases(newAliases);
				}
				try {
					PoolFrame.getDataSourceManager().createDataSource(null, dsDescr);
				} catch (RemoteException rex) {
			    	SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
					status.setStackTrace(rex.toString());
					status.setCode("Error");
					status.setMessageId("STATUS_FAILED_EXCEPTION");
					status.setMessageParameters(null);
					return status;
				}
				SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
				status.setStackTrace(null);
				status.setCode("Ok");
				status.setMessageId("STATUS_OK_RESTART_REQUIRED");
				status.setMessageParameters(null);
				return status;
			}
		} else {
			Hashtable aliases;
			try {
				aliases = PoolFrame.getDataSourceManager().getJDBCComponents(deployer).getDSAliases();
			} catch (RemoteException rex) {
		    	SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
				status.setStackTrace(rex.toString());
				status.setCode("Error");
				status.setMessageId("STATUS_CANNOT_GET_ALIASES_INFO");
				status.setMessageParameters(null);
				return status;
			}
			// A deployer with no alias table cannot hold the alias, so this is reported as an
			// error that names the deployer.
			if (aliases == null) {
				SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
				status.setStackTrace(null);
				status.setCode("Error");
				status.setMessageId("STATUS_CANNOT_REMOVE_ALIASES");
				status.setMessageParameters(new String[]{deployer});
				return status;
			}
			
			aliases = (Hashtable) aliases.clone();
			DSAliasProperties[] aliasesArray = (DSAliasProperties[]) aliases.get(dsName);
			if (aliasesArray == null) {
				SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
				status.setStackTrace(null);
				status.setCode("Error");
				status.setMessageId("STATUS_CANNOT_REMOVE_ALIASES_OF_DS");
				status.setMessageParameters(new String[]{dsName, deployer});
				return status;
			}
			DSAliasProperties aliasForRemove = new DSAliasProperties();
			aliasForRemove.setAliasName(name);
			aliasForRemove.setDsName(dsName);
			aliasForRemove.setDeployer(deployer);
			DSAliasProperties[] newAliasesArray =  CommonUtils.removeAliasFromArray(aliasForRemove, aliasesArray);

			// An emptied array removes the data source's entry from the table instead of leaving
			// an empty array behind.
			if (newAliasesArray.length == 0) {
				aliases.remove(dsName);
			} else {
				aliases.put(dsName, newAliasesArray);
			}
			
			try {
				PoolFrame.getDataSourceManager().updateAliasesApplication(deployer, aliases);
			} catch (RemoteException rex) {
		    	SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
				status.setStackTrace(rex.toString());
				status.setCode("Error");
				status.setMessageId("STATUS_FAILED_EXCEPTION");
				status.setMessageParameters(null);
				return status;
			}
			SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
			status.setStackTrace(null);
			status.setCode("Ok");
			status.setMessageId(deployer.endsWith(" Service") || deployer.endsWith(" Library") ?
					"STATUS_OK_RESTART_REQUIRED" : "STATUS_OK");
			status.setMessageParameters(null);
			return status;
		}
	}

	/**
	 * Delegates to the manager. A RemoteException is wrapped in a RuntimeException inside a
	 * RuntimeOperationsException, so callers see only that runtime type.
	 */
	public List<String> getAvailableDataSourceProperties(
			SAP_ITSAMJ2eeJDBCCustomDataSourceSettings dataSourceSettings)
			throws RuntimeOperationsException {
		try {
			return PoolFrame.getDataSourceManager().getAvailableDataSourceProperties(dataSourceSettings);
		} catch (RemoteException remoteExc) {
			throw new RuntimeOperationsException(new RuntimeException(remoteExc));
		}
	}
	
	/**
	 * Uses the same wrapping as getAvailableDataSourceProperties, and passes the long returned by
	 * the manager through unchanged.
	 */
	public long pingDataSourceConnection(SAP_ITSAMJ2eeJDBCCustomDataSourceSettings dataSourceSettings) 
			throws RuntimeOperationsException {
		try {
			return PoolFrame.getDataSourceManager().pingDataSourceConnection(dataSourceSettings);
		} catch (RemoteException remoteExc) {
			throw new RuntimeOperationsException(new RuntimeException(remoteExc));
		}
	}
}
