/*
 * Exposes one custom JDBC data source as a management object, built around the JDBCDescriptor it
 * was deployed with. getSettings turns that descriptor into a settings object; ApplyChanges
 * overlays submitted settings onto a clone and passes it to updateDataSource, which swaps it into
 * the deployer's descriptor list held by the pool's data source manager. The held descriptor is
 * replaced only after the manager accepts the new list, so a failed update leaves this object
 * describing the old state.
 */
package com.sap.engine.services.dbpool.deploy.jmx;

import com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeActionStatus;
import com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCCustomDataSourceSettings;
import com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCCustomDataSource_Adapter;
import com.sap.engine.services.dbpool.PoolFrame;
import com.sap.engine.services.dbpool.deploy.JDBCComponents;
import com.sap.engine.services.dbpool.deploy.JDBCDescriptor;
import com.sap.tc.logging.Location;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public class ITSAMJDBCCustomDataSourceImpl extends SAP_ITSAMJ2eeJDBCCustomDataSource_Adapter {

	  private static final Location location = Location.getLocation(ITSAMJDBCCustomDataSourceImpl.class);

	  /**
	   * Current descriptor; updateDataSource also uses it, by equals, to find this data source in
	   * the deployer's list.
	   */
	  JDBCDescriptor descr;
	  
	  protected String deployer;
	  /**
	   * Holds the version argument from the constructor; no method in this class reads it.
	   */
	  protected String modificationFlag;
	  protected String internalName;
	
	
	public ITSAMJDBCCustomDataSourceImpl(String internalName, String _deployer, JDBCDescriptor _descr, String version) {
		this.internalName = internalName;
		descr = _descr;
		deployer = _deployer;
		modificationFlag = version;
	}

  
	public SAP_ITSAMJ2eeJDBCCustomDataSourceSettings getSettings() {
		// The data source name goes in twice, as the first and the eleventh constructor argument,
		// and the last argument is an empty string; the remaining fields are set below from the
		// same descriptor.
		SAP_ITSAMJ2eeJDBCCustomDataSourceSettings settings =
			new SAP_ITSAMJ2eeJDBCCustomDataSourceSettings(descr.getDataSourceName(),
																						descr.getDriverName(),
																						descr.getMaxConnections(),
																						descr.getIsolationLevel(),
																						descr.getInitConnections(),
																						descr.getMaxTimeToWaitConn(),
																						descr.getConnLifetime(),
																						descr.getRunCleanupThread(),
																						descr.getSQLEngine(),
																						deployer,
																						descr.getDataSourceName(),
																						descr.getDescription(),																						
																						"");
		settings.setCPDSClassName(descr.getCPDSClassName());
		settings.setDriverClassName(descr.getDriverClassName());
		settings.setObjectFactory(descr.getObjectFactory());
		settings.setPassword(descr.getPassword());
		// Property lists become model property arrays; null lists stay null.
		settings.setProperties1x(CommonUtils.convert(descr.getProps1x()));
		settings.setProperties20(CommonUtils.convert(descr.getProps20()));
		settings.setURL(descr.getURL());
		settings.setUsername(descr.getUsername());
		settings.setXADSClassName(descr.getXADSClassName());																					
		return settings;
	}
	
	public String getName() {
		return internalName;
	}

	public String getDeployer() {
		return deployer;
	}

    public ObjectName getSAP_ITSAMJ2eeJDBCDataSourceDriverAntecedent() {
        try {
            // Queries for a JDBC driver MBean named after this data source's driver; when several
            // match, whichever the set's iterator yields first is returned, and no match gives
            // null.
            Set<ObjectName> objectNames = PoolFrame.getLazyMBeanProvider().queryNames(
                    new ObjectName(":name=" + descr.getDriverName() + ",cimclass=SAP_ITSAMJ2eeJDBCDriver,*")
            , null);
            Iterator iterator = objectNames.iterator();
            if (!iterator.hasNext()) return null;
            return (ObjectName) iterator.next();
        } catch (MalformedObjectNameException mone) {
            location.traceThrowableT(500, "ITSAMJDBCCustomDataSourceImpl" +
                    ".getSAP_ITSAMJ2eeJDBCDataSourceDriverAntecedent(): ",
                    "Cannot retrieve JDBC driver ObjectName. Message: {0}", new Object[]{mone.getMessage()}, mone);
            return null;
        }
    }

    public SAP_ITSAMJ2eeActionStatus ApplyChanges(SAP_ITSAMJ2eeJDBCCustomDataSourceSettings dsData) {

    	 // Clones first so the held descriptor stays unchanged if the update fails; passing null
    	 // aliases keeps the clone's existing aliases.
    	 JDBCDescriptor newDescr = (JDBCDescriptor) descr.clone();
       newDescr = CommonUtils.updateCustomDSDescriptor(newDescr, dsData, null);

       return updateDataSource(newDescr);
    }

    public SAP_ITSAMJ2eeActionStatus updateDataSource(JDBCDescriptor newDescr) {
        JDBCComponents components = null;
		try {
			components = PoolFrame.getDataSourceManager().getJDBCComponents(deployer);
		} catch (RemoteException rex) {
          SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
          status.setStackTrace(rex.toString());
          status.setCode("Error");
          status.setMessageId("STATUS_CANNOT_GET_JDBC_INFO");
          status.setMessageParameters(new String[]{deployer});
          return status;					
		}
        // Vector.clone gives a new list, so replacing an element below does not alter the vector
        // the components object holds.
        Vector descrVtr = (Vector) components.getJDBCDescriptors().clone();
        int indexOfDS = descrVtr.indexOf(descr);

        // No equal descriptor in the deployer's list means this data source is reported as not
        // deployed by that deployer.
        if(indexOfDS < 0) {
            SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
            status.setStackTrace(null);
            status.setCode("Error");
            status.setMessageId("STATUS_CANNOT_UPDATE_NOT_DEPLOYED_BY");
            status.setMessageParameters(new String[] {deployer});
            return status;
        } else {
            descrVtr.set(indexOfDS, newDescr);
        }
		try {
			PoolFrame.getDataSourceManager().updateDataSourceApplication(deployer, descrVtr, true);
		} catch (RemoteException rex) {
			SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
			status.setStackTrace(rex.toString());
			status.setCode("Error");
			status.setMessageId("STATUS_FAILED_EXCEPTION");
			status.setMessageParameters(null);
			return status;			
		}
		// The held descriptor is swapped only after the manager accepted the list.
		descr = newDescr;
		SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
		status.setStackTrace(null);
		status.setCode("Ok");
		// As for aliases, Service and Library deployers get an Ok that asks for a restart.
		status.setMessageId(deployer.endsWith(" Service") || deployer.endsWith(" Library") 
		                           ? "STATUS_OK_RESTART_REQUIRED" : "STATUS_OK");
		status.setMessageParameters(null);
		return status;
    }
    
}
