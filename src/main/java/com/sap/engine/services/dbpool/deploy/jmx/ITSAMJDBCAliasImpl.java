/*
 * Exposes one data source alias as a management object and applies edits to its isolation level
 * and maximum connections. The alias state lives in a local DSAliasProperties plus the deployer
 * string; getters and getSettings read from it, and ApplyChanges writes it only after the pool's
 * data source manager has accepted the change. ApplyChanges takes one of two routes chosen by the
 * deployer name: aliases of a deployer ending in " DataSource" are changed by recreating a system
 * data source, others by sending an edited copy of the manager's alias table for that deployer.
 * Results come back as action status objects rather than exceptions.
 */
package com.sap.engine.services.dbpool.deploy.jmx;

import com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeActionStatus;
import com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCDataSourceAliasSettings;
import com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCDataSourceAlias_Adapter;
import com.sap.engine.services.dbpool.PoolFrame;
import com.sap.engine.services.dbpool.deploy.DSAliasProperties;
import com.sap.engine.services.dbpool.deploy.JDBCDescriptor;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;

public class ITSAMJDBCAliasImpl extends SAP_ITSAMJ2eeJDBCDataSourceAlias_Adapter {

	
	/**
	 * Component that declared the alias; its suffix selects the update route and the status
	 * message in ApplyChanges.
	 */
	String deployer;
	
	/**
	 * Local mirror of the alias; the short constructor leaves isolation level and max connections
	 * at the DSAliasProperties defaults.
	 */
	DSAliasProperties props = new DSAliasProperties();
	
	public ITSAMJDBCAliasImpl(String internalName, String _aliasName, String _dsName, String _deployer) { 
		super(internalName);
		props.setAliasName(_aliasName);
		props.setDsName(_dsName);
		deployer = _deployer;
	}
	
	public ITSAMJDBCAliasImpl(String internalName, String _aliasName, String _dsName, String _deployer, int _isolationLevel, int _maxConnections) {
		super(internalName);
		props.setAliasName(_aliasName);
		props.setDsName(_dsName);
		deployer = _deployer;
		props.setIsolationLevel(_isolationLevel);
		props.setMaxConnections(_maxConnections);
	}

    public String getName() {
        return props.getAliasName();
    }
    
    public String getDataSourceName() {
        return props.getDsName();
    }

    public String getDeployer() {
        return deployer;
    }

    public int getMaxConnections() {
        return props.getMaxConnections();
    }

    public int getIsolationLevel() {
        return props.getIsolationLevel();
    }

    /**
     * Snapshot of the local mirror, so it reflects only changes a previous ApplyChanges got
     * accepted; the last three constructor arguments are empty strings.
     */
    public SAP_ITSAMJ2eeJDBCDataSourceAliasSettings getSettings() {
		SAP_ITSAMJ2eeJDBCDataSourceAliasSettings settings = new SAP_ITSAMJ2eeJDBCDataSourceAliasSettings(getName(), getDataSourceName(),
				getDeployer(), getIsolationLevel(), getMaxConnections(), "", "", "");
		if(getIsolationLevel() > -1) {
			settings.setIsolationLevel(getIsolationLevel());
		}
		if(getMaxConnections() > -1) {
			settings.setMaxConnections(getMaxConnections());
		}
		return settings;
	}

	/**
	 * Only isolation level and max connections from settings are applied, to the alias found by
	 * name within the data source the settings name. Each path returns a status object; errors
	 * carry a message id and, where an exception was caught, its text as the stack trace.
	 */
	public SAP_ITSAMJ2eeActionStatus ApplyChanges(SAP_ITSAMJ2eeJDBCDataSourceAliasSettings settings) {
		Hashtable aliases = null;
		String dsName = settings.getDataSourceName();
		settings.getName();

		// Aliases of a data source deployment are kept inside the system descriptors, so this
		// route changes them through those descriptors rather than the alias table.
		if(deployer.endsWith(" DataSource")){
		  //send internal alias update via JDBC DS update
		  JDBCDescriptor sysDSDescr = PoolFrame.getDataSourceManager().getSystemDataSourceDescriptorWithoutExc();
		  JDBCDescriptor sysNativeDSDescr = PoolFrame.getDataSourceManager().getSystemNativeDataSourceDescriptorWithoutExc();
		  // Only the system and system-native data sources are handled here; any other data source
		  // name is rejected with the alias and data source names as message parameters.
		  if( !(sysDSDescr.getDataSourceName().equals(dsName)) && !(sysNativeDSDescr.getDataSourceName().equals(dsName)) ){
		    SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
		    status.setStackTrace(null);
			status.setCode("Error");
			status.setMessageId("STATUS_CANNOT_APPLY_CHANGES_IN_ALIAS");
			status.setMessageParameters(new String[] {settings.getName(), settings.getDataSourceName()});
			return status;		  	
		  }
		  JDBCDescriptor dsDescr = null;
		  // If both system descriptors carry the name, the plain system one is used.
		  if(sysDSDescr.getDataSourceName().equals(dsName)){
		    dsDescr = sysDSDescr;
          } else {
          dsDescr = sysNativeDSDescr;
        }
		  DSAliasProperties[] intAliases = dsDescr.getAliases();
		  if(intAliases != null){
			  // The first alias whose name matches settings is edited; if none matches, nothing is
			  // sent and the method still reports Ok with restart required.
			  for (DSAliasProperties aliasProperties : intAliases) {
				if(aliasProperties.getAliasName().equals(settings.getName())){
				 aliasProperties.setIsolationLevel(settings.getIsolationLevel());
				 aliasProperties.setMaxConnections(settings.getMaxConnections());
				 // The local copy is updated only after createDataSource succeeds.
				 try {
					// Recreates the data source from the edited descriptor; a RemoteException
					// returns an error status before the local mirror is touched.
					PoolFrame.getDataSourceManager().createDataSource(null, dsDescr);
				} catch (RemoteException rex) {
				  SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
				  status.setStackTrace(rex.toString());
				  status.setCode("Error");
				  status.setMessageId("STATUS_FAILED_EXCEPTION");
				  status.setMessageParameters(null);
				  return status;
				}
				 props.setIsolationLevel(settings.getIsolationLevel());
				 props.setMaxConnections(settings.getMaxConnections());
				break;
				}
			}
		  }
		  // Ok on this route always asks for a restart, whether or not an alias was found.
		  SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
		  status.setStackTrace(null);
		  status.setCode("Ok");
		  status.setMessageId("STATUS_OK_RESTART_REQUIRED");
		  status.setMessageParameters(null);
		  return status;
		}
		
		Hashtable aliasInRuntime;
		try {
			// Works on a deep copy, so edits to alias entries stay off the manager's table until
			// updateAliasesApplication takes the copy. Any failure, including no entry for this
			// deployer, becomes a STATUS_CANNOT_GET_JDBC_INFO status naming the deployer.
			aliases = deepClone(PoolFrame.getDataSourceManager().getAliases());
			if((aliasInRuntime = (Hashtable) aliases.get(deployer)) == null) {
				throw new javax.resource.spi.IllegalStateException("Cannot get alias details for deployer. Possible reason: Error has occurred "
						+ "while reading the metamodel during service startup for application " + deployer);
			}
		} catch (Exception rex) {
			SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
			status.setStackTrace(rex.toString());
			status.setCode("Error");
			status.setMessageId("STATUS_CANNOT_GET_JDBC_INFO");
			status.setMessageParameters(new String[]{deployer});
			return status;			
		}
		// The deployer's table maps data source name to its alias array; no entry for the named
		// data source leads to the runtime-problems error below.
		DSAliasProperties[] aliasPropertiesArr = (DSAliasProperties[])
			(DSAliasProperties[]) aliasInRuntime.get(settings.getDataSourceName());
		if(aliasPropertiesArr != null) {
			boolean matched = false;
			for(int i=0; i< aliasPropertiesArr.length; ++i) {
				// Matching here uses this object's own alias name, not the name in settings.
				if(aliasPropertiesArr[i].getAliasName().equals(getName())) {
					// The local props are updated once the runtime table has been accepted.
					aliasPropertiesArr[i].setIsolationLevel(settings.getIsolationLevel());
					aliasPropertiesArr[i].setMaxConnections(settings.getMaxConnections());
					matched = true;
					break;
				}
			}
			try {
				// The whole copied table is sent even when no alias matched; the mirror is updated
				// only if one did and the call returned normally.
				PoolFrame.getDataSourceManager().updateAliasesApplication(deployer, aliasInRuntime);
				if(matched) {
					props.setIsolationLevel(settings.getIsolationLevel());
					props.setMaxConnections(settings.getMaxConnections());
				}
			} catch (RemoteException rex) {
				SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
				status.setStackTrace(rex.toString());
				status.setCode("Error");
				status.setMessageId("STATUS_FAILED_EXCEPTION");
				status.setMessageParameters(null);
				return status;			
			}
		} else {
			SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
			status.setStackTrace(null);
			status.setCode("Error");
			status.setMessageId("STATUS_CANNOT_APPLY_CHANGES_IN_ALIAS_RUNTIME_PROBLEMS");
			status.setMessageParameters(new String[] {settings.getName()});
			return status;
		}

	  SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
	  status.setStackTrace(null);
	  status.setCode("Ok");
	  // Deployers ending in " Service" or " Library" get STATUS_OK_RESTART_REQUIRED; all others
	  // get STATUS_OK.
	  status.setMessageId(deployer.endsWith(" Service") || deployer.endsWith(" Library") ? 
	                                        "STATUS_OK_RESTART_REQUIRED" : "STATUS_OK");
	  status.setMessageParameters(null);
	  return status;	
	}
	
	/*
	 * Deep clone of a table, containing hashtables and arrays of DSAliasProperties.
	*/
	private static Hashtable<String, Object> deepClone(Hashtable<String, Object> objToClone) {
		// Each value must be a nested Hashtable, copied recursively, or a DSAliasProperties array,
		// copied element by element with five fields; any other type throws ClassCastException.
		// E.g. TestDS mapping to a table that maps alias1 to one props object becomes new outer
		// and inner tables holding a new props object with the same name, deployer, data source,
		// isolation level and max connections.
		Hashtable<String, Object> clonedObj = new Hashtable<String, Object>();
		Enumeration<String> keys = objToClone.keys();
		while(keys.hasMoreElements()) {
			String key = keys.nextElement();
			Object value = objToClone.get(key);
			Object clonedValue = null;
			if(value instanceof Hashtable) {
				clonedValue = deepClone((Hashtable) value);
			} else {
				DSAliasProperties[] dsAliases = (DSAliasProperties[]) value;
				DSAliasProperties[] clonedAliases = new DSAliasProperties[dsAliases.length];
				for(int i=0; i<clonedAliases.length; ++i) {
					clonedAliases[i] = new DSAliasProperties();
					clonedAliases[i].setAliasName(dsAliases[i].getAliasName());
					clonedAliases[i].setDeployer(dsAliases[i].getDeployer());
					clonedAliases[i].setDsName(dsAliases[i].getDsName());
					clonedAliases[i].setIsolationLevel(dsAliases[i].getIsolationLevel());
					clonedAliases[i].setMaxConnections(dsAliases[i].getMaxConnections());
				}
				clonedValue = clonedAliases;
			}
			clonedObj.put(new String(key), clonedValue);
		}
		return clonedObj;
	}

	// Testing
	public static void main(String[] args) throws Exception {

	  // Builds a two-level table of the shape deepClone expects and prints it before and after
	  // cloning so both can be compared.
	  Hashtable<String, Object> table = new Hashtable<String, Object>();
	  Hashtable<String, DSAliasProperties[]> table1 = 
		  new Hashtable<String, DSAliasProperties[]>();
	  DSAliasProperties dsAliasProps = new DSAliasProperties();

	  dsAliasProps.setAliasName("alias1");
	  dsAliasProps.setDeployer("deployer1");
	  dsAliasProps.setDsName("TestDS");
	  dsAliasProps.setIsolationLevel(2);
	  dsAliasProps.setMaxConnections(2);

	  table1.put("alias1", new DSAliasProperties[]{dsAliasProps});
	  table.put("TestDS", table1);

	  System.out.println(table);
	  
	  System.out.println(deepClone(table));	
	}
	
}
