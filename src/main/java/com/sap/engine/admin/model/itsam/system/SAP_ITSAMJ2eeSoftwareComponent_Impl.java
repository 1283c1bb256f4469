/*
 * Supplies the values of one software component, found by vendor and name, for the JMX wrapper.
 * Location, version, build number and dependent components come from a deployment archive that
 * getSca caches per instance. getSca fetches it again through RepositoryExplorerWrapper after a
 * refresh stamp in GenericComponent_Impl newer than the last read, or after the read cache
 * timeout. Name, vendor and connection are fixed at construction, and the cluster names and
 * development-component names come from the connection. Missing values are reported as "Not
 * available" or null.
 */
package com.sap.engine.admin.model.itsam.system;

import com.sap.engine.services.basicadmin.model.itsam.system.provider.RepositoryExplorerWrapper;
import com.sap.engine.services.basicadmin.model.itsam.system.provider.SAP_ITSAMSystemProviderConnection;
import com.sap.engine.services.dc.api.model.Sca;
import com.sap.engine.services.dc.api.model.Version;

import javax.management.ObjectName;

public class SAP_ITSAMJ2eeSoftwareComponent_Impl implements SAP_ITSAMJ2eeSoftwareComponent {

	Sca sca;
	SAP_ITSAMSystemProviderConnection connection;
	String name;
	String vendor;
	/**
	 * With 0 the first getSca call sees the whole epoch time as elapsed, so unless the timeout is
	 * larger than that it fetches again, even when an archive was passed to the constructor.
	 */
	private long timeStampFromLastRead = 0;
	
	/**
	 * @return the timeStampFromLastRead
	 */
	public long getTimeStampFromLastRead() {
		return this.timeStampFromLastRead;
	}

	/**
	 * @param timeStampFromLastRead the timeStampFromLastRead to set
	 */
	public void setTimeStampFromLastRead(long timeStampFromLastRead) {
		this.timeStampFromLastRead = timeStampFromLastRead;
	}
	
  public SAP_ITSAMJ2eeSoftwareComponent_Impl(String name, String vendor, SAP_ITSAMSystemProviderConnection connection){
		this.name = name;
    this.vendor = vendor;
		this.connection = connection;
	}
	
	public SAP_ITSAMJ2eeSoftwareComponent_Impl(String name, String vendor, Sca sca, SAP_ITSAMSystemProviderConnection connection){
		this(name, vendor, connection);
		this.sca = sca;
	}
	
	public String getName() {
		if(name == null)
			name = "Not available";
		return name;
	}

	public String getVendor() {
		if(vendor == null)
      vendor = "Not available";
		return vendor;
	}

	public String getLocation() {
		if(getSca() == null)
			return "Not available";
		return getSca().getLocation();
	}

	public String getVersion() {
		if(getSca() == null)
			return "Not available";
		// getBuildNumber follows the same path, so both return the same version string.
		String version = null;
		Version ver = getSca().getVersion();
		if(ver != null){
			version = ver.getVersionAsString();
      return version;
		} else {
        return null;
    }
	}

	public String getSoftwareElementID() {
		// The ID is built from the raw vendor and name fields by the connection's static helper,
		// and Caption and ElementName reuse it.
		return SAP_ITSAMSystemProviderConnection.getSoftwareElementID(vendor, name);
	}

	public String getBuildNumber() {
		if(getSca() == null)
			return "Not available";
		String version = null;
		Version ver = getSca().getVersion();
		if( ver != null ){
			version = ver.getVersionAsString();
			return version;
		} else {
			return null;
		}		
	}

	public String getSerialNumber() {
		return null;
	}

	public String getCaption() {
		return getSoftwareElementID();
	}

	public String getDescription() {
		return null;
	}

	public String getElementName() {
		return getSoftwareElementID();
	}

	public ObjectName[] getSAP_ITSAMJ2eeClusterSoftwareComponentGroupComponent() {
		return connection.getJ2eeClusterONAsArray();
	}

	public ObjectName[] getSAP_ITSAMJ2eeClusterSoftwareComponentPartComponent() {
		return null;
	}

	public ObjectName[] getSAP_ITSAMJ2eeSoftwareComponentDCAntecedent() {
		return null;
	}

	public ObjectName[] getSAP_ITSAMJ2eeSoftwareComponentDCDependent() {
		return connection.getJ2eeDevelopmentComponentNames(getSca());
	}

	// Re-reads the SCA after a global refresh or when the cached copy has timed out
	public Sca getSca() {
		long lastRead = getTimeStampFromLastRead();
		// The unlocked test keeps cached reads cheap. Inside the lock the stamp is read again, so
		// a thread that waited behind another thread's fetch finds the fresh stamp and skips its
		// own fetch.
		if(sca == null || (GenericComponent_Impl.getTimeStampFromLastRefresh() > lastRead || (System.currentTimeMillis()-lastRead >= GenericComponent_Impl.getREAD_CACHE_TIMEOUT())) ){
			synchronized(this){
				lastRead = getTimeStampFromLastRead();
				if(GenericComponent_Impl.getTimeStampFromLastRefresh() > lastRead || (System.currentTimeMillis()-lastRead >= GenericComponent_Impl.getREAD_CACHE_TIMEOUT()) ){
					RepositoryExplorerWrapper rew = new RepositoryExplorerWrapper();
          sca = rew.getSCA(vendor, name);
					// The stamp is set even when getSCA returned null, so that null result stands
					// until the next refresh or timeout.
					timeStampFromLastRead = System.currentTimeMillis();
				}
			}
		}
		return sca;
	}
}
