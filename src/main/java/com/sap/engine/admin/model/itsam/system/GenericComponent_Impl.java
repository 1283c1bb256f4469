package com.sap.engine.admin.model.itsam.system;

import com.sap.engine.admin.model.itsam.system.util.CVersReader;
import com.sap.engine.services.basicadmin.model.itsam.system.provider.RepositoryExplorerWrapper;
import com.sap.engine.services.basicadmin.model.itsam.system.provider.SAP_ITSAMSystemProviderConnection;
import com.sap.engine.services.dc.api.model.Sda;
import com.sap.engine.services.dc.api.model.Version;
import com.sap.sl.util.components.api.ComponentElementIF;
import com.sap.tc.logging.Location;

import java.util.Calendar;

/**
 * Backs a DC's attributes with a cached Sda and CVERS lookups; name and vendor are fixed at
 * construction and used to reload the Sda.
 */
public class GenericComponent_Impl {

	private static final Location LOCATION = Location.getLocation(GenericComponent_Impl.class);

	//Connection to get the Sda for this component
	SAP_ITSAMSystemProviderConnection connection;
	Sda sda;
	String name;
	String vendor;
	
	//This is a timeout for reading sda. After timeout
	//the sda will be read again
	private static long READ_CACHE_TIMEOUT;
	
	public static long getREAD_CACHE_TIMEOUT() {
		return READ_CACHE_TIMEOUT;
	}
	
	public static void setREAD_CACHE_TIMEOUT(long read_cache_timeout) {
		READ_CACHE_TIMEOUT = read_cache_timeout;
	}
	//Next two fields use to refresh sda if timeout
	//occurred or another bean instance has refreshed
	//the sda (to do it only one time)
	private long timeStampFromLastRead = 0;
	
	public long getTimeStampFromLastRead() {
		return timeStampFromLastRead;
	}

	public void setTimeStampFromLastRead(long timeStampFromLastRead) {
		this.timeStampFromLastRead = timeStampFromLastRead;
	}

	/**
	 * Shared marker: setting it later than an instance's last read forces that instance to reload
	 * once, after which its read time passes the marker.
	 */
	private static long timeStampFromLastRefresh = 0;
		
	public static long getTimeStampFromLastRefresh() {
		return timeStampFromLastRefresh;
	}

	public static void setTimeStampFromLastRefresh(long timeStampFromLastRefresh) {
		GenericComponent_Impl.timeStampFromLastRefresh = timeStampFromLastRefresh;
	}

	/**
	 * Constructor
	 * @param sda - read sda from GenericComponent using RepositoryExplorer
	 * @param connection - parent connection exists
	 */
	public GenericComponent_Impl(Sda sda, SAP_ITSAMSystemProviderConnection connection) {		
		this.connection = connection;
		this.sda = sda;

		name = sda.getName();
		vendor = sda.getVendor();
	}
	
	/**
	 * Method that gets current sda. 
	 * If it's needed reads new sda
	 */
	public Sda getSda() {
		long lastRead = getTimeStampFromLastRead();
		if(getTimeStampFromLastRefresh() > lastRead || System.currentTimeMillis() - lastRead >= READ_CACHE_TIMEOUT) {
			synchronized(this) {
				lastRead = getTimeStampFromLastRead();
				if(getTimeStampFromLastRefresh() > lastRead || System.currentTimeMillis() - lastRead >= READ_CACHE_TIMEOUT) {
					RepositoryExplorerWrapper rew = new RepositoryExplorerWrapper();
					// The result replaces the cached Sda even if it is null, and later calls then
					// fail when they read from it.
					sda = rew.getSDA(vendor, name);
					setTimeStampFromLastRead(System.currentTimeMillis());
				}
			}
		}
		return sda;
	}

	/**
	 *@return the name of the sda file for the dc
	 */
	public String getName() {
		return name;
	}

	/**
	 *@return the sda vendor
	 */
	public String getVendor() {
		return vendor;
	}

	/**
	 *@return the location of the sda file 
	 */
	public String getLocation() {
		return sda.getLocation();
	}

	//COMPONENT VERSION
	
	/**
	 *@return the version of the sda file
	 */
	public String getVersion() {
		String version = null;
		Version ver = getSda().getVersion();
		if (ver != null)
			version = ver.getVersionAsString();
		else
			version = "Not available";		
		return version;		
	}

	/**
	 *@return the software type of the software component as a String
	 */
	public String getSoftwareType() {
		return getSda().getSoftwareType().getName();
	}

	/**
	 * The name space of the component path
	 */	
	public String getSoftwareElementID() {		
		return getSda().getVendor() + '/' + getSda().getName();
	}

	/**
	 * Return the version of the component
	 */
	public String getBuildNumber() {
		String version = null;
		Version ver = getSda().getVersion();
		if (ver != null)
			version = ver.getVersionAsString();
		else
			version = "Not available";
		
		return version;
	}
	
	/**
	 * Usually not available
	 */
	public String getSerialNumber() {		
		return null;
	}
	
	/**
	 * Caption of the component - it's real caption is the name space
	 */
	public String getCaption() {		
		return getSoftwareElementID();
	}
	
	/**
	 * Description of the component - not available
	 */
	public String getDescription() {		
		return null;
	}
	
	/**
	 * elementName of the component - it's real element name is the name space
	 */
	public String getElementName() {
		return getSoftwareElementID();
	}
	
	//CVERS information
	
	/**
	 *@return the apply time from CVERS for the dc
	 */
	public String getApplyTime() {
		ComponentElementIF dc = CVersReader.getDCcompByName(getName());
		if (dc != null) {
			return dc.getApplyTime();
		} else {
			LOCATION.errorT("No component in CVERS for name " + getName());
			return "-9223372036854775808";
		}
	}
	
	/**
	 *@return the apply time from CVERS for the dc in Long format
	 */
	public Long getApplyTimeNormal() {
		ComponentElementIF dc = CVersReader.getDCcompByName(getName());
		if (dc != null) {
			String date = dc.getApplyTime();
			// Any other length or a null value falls through to Long.MIN_VALUE; non-digit text
			// throws NumberFormatException.
			if(date != null && date.length() == 14) {
				// The Calendar starts from the current time, so its milliseconds field is kept,
				// because set with six fields does not clear it.
				Calendar cal = Calendar.getInstance();
				String year = date.substring(0, 4);
				int years = Integer.valueOf(year).intValue();
				String month = date.substring(4, 6);
				int months = Integer.valueOf(month).intValue();
				// Calendar months are zero-based, so "01" becomes 0.
				months--;
				String day = date.substring(6, 8);
				int days = Integer.valueOf(day).intValue();
				String hour = date.substring(8, 10);
				int hours = Integer.valueOf(hour).intValue();
				String minute = date.substring(10, 12);
				int minutes = Integer.valueOf(minute).intValue();
				String second = date.substring(12, 14);
				int seconds = Integer.valueOf(second).intValue();
				cal.set(years, months, days, hours, minutes, seconds);
				long lng = cal.getTimeInMillis();
				return lng;
			}
		} else {
			LOCATION.errorT("No component in CVERS for name " + getName());
		}
		return Long.MIN_VALUE;
	}
		
	/**
	 *@return the change id of the lastly built sources for the dc 
	 */
	public String getChangeID() {
		ComponentElementIF dc = CVersReader.getDCcompByName(getName());
		if (dc != null) {
			return dc.getChangeNumber();
		} else {
			LOCATION.errorT("No component in CVERS for name " + getName());
			// "0" is the change id reported when the component is missing from CVERS.
			return "0";
		}
	}
	
	/**
	 *@return the source project path of the sources for the build
	 */	
	public String getSourceProjectPath() {
		ComponentElementIF dc = CVersReader.getDCcompByName(getName());
		if (dc != null) {
			return dc.getProjectName();
		} else {
			LOCATION.errorT("No component in CVERS for name " + getName());
			return "Not available";
		}
	}
	
	/**
	 *@return the source server name where the sources for the build
	 */	
	public String getSourceServerName() {
		ComponentElementIF dc = CVersReader.getDCcompByName(getName());
		if (dc != null) {
			return dc.getSourceServer();
		} else {
			LOCATION.errorT("No component in CVERS for name " + getName());
			return "Not available";
		}	
	}
	
	/**
	 *@return the server type where the sources for the build
	 */	
	public String getSourceServerType() {
		ComponentElementIF dc = CVersReader.getDCcompByName(getName());
		if (dc != null) {
			return dc.getServerType();
		} else {
			LOCATION.errorT("No component in CVERS for name " + getName());
			return "Not available";
		}	
	}
	
	/**
	 *@return the update version parameter from CVERS for the dc
	 */
	public String getUpdateVersion() {
		ComponentElementIF dc = CVersReader.getDCcompByName(getName());
		if (dc != null) {
			return dc.getUpdateVersion();
		} else {
			LOCATION.errorT("No component in CVERS for name " + getName());
			return "-9223372036854775808";
		}
	}
	
	/**
	 * Method used to obtain the CSN component to which issues should be addressed in case of errors connected to this component.
	 * @return the CSN component where issues related to this software should be addressed
	 */
	public String getCSNComponent() {
		// A missing CSN component is reported as an empty string rather than null.
		String csnComponent = getSda().getCsnComponent();
		if(csnComponent != null) {
			return csnComponent;
		} else {
			return "";
		}
	}
}
