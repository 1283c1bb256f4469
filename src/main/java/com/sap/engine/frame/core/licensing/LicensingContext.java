package com.sap.engine.frame.core.licensing;

import java.util.Date;
import java.util.Vector;

/**
 * Access to the licensing state of the system: identity, installed licenses, and checks per
 * software product.
 */
public interface LicensingContext {
	
	/**
	 * System type codes are numeric strings that index SYSTEM_TYPES, e.g. "4" maps to
	 * SYSTEM_TYPES[4] = "Production".
	 */
	String DEVELOPMENT_SYSTEM = "1";
	String TEST_SYSTEM = "2";
	String TRAINING_SYSTEM = "3";
	String PRODUCTIVE_SYSTEM = "4";
	
	/**
	 * Index 0 is "N/A", so a code of "0" or an unset type reads as no type.
	 */
	String[] SYSTEM_TYPES = new String[] { "N/A", "Development", "Test", "Training", "Production" };
	
	/**
	 * Method for getting SAP Storage Vendor ID of the system
	 * @return a <code>String</code> of the SAP Storage Vendor ID of the system
	 */
	public String getSapStorageVendorId();

	public String getSysNo();

	public String getInstNo();

	public String getHardwareId();

	/**
	 * Method to obtain the ID of the system
	 * @return a <code>String</code> of the SystemId
	 */
	public String getSystemId();

	/* 
	 * Method to check if a given software product is licensed
	 * @return 	<tt>false</tt> if the software product is not licensed<br> 
	 * 			<tt>true</tt> if the software product is licensed
	 * @param  softwareProduct - the software product which has to be checked
	 */
	public boolean checkLicense(String softwareProduct);

	/* 
	 * Method to check if a given software product is licensed
	 * @return 	<tt>false</tt> if the software product is not licensed<br> 
	 * 			<tt>true</tt> if the software product is licensed
	 * @param  softwareProductName - the software product which has to be checked
	 */
	public boolean checkLicense(String softwareProductName, int refId);

	public String getBasisRelease();

	/**
	 * Method for getting all installed licenses
	 * @return a vector of all installed licenses
	 */
	public Vector getAllLicenses();

	/**
	 * Method for getting all supported software products from all installed licenses
	 * @return a vector of all supported software products
	 */
	public Vector getSwProducts();

	/**
	 * Failures are reported by adding entries to the caller's errors vector. The boolean only
	 * tells whether the install succeeded.
	 */
	public boolean installLicense( String systemId, byte[] licenseFile, Vector errors );

	public String getSupportedSWProduct();

	public Vector getLicensingInformation();

	/**
	 * Method for getting licensing information by given software product
	 * @param software - licensed software product
	 * @return LicenseInfo object
	 * @see LicenseKeyValue
	 */
	public LicenseKeyValue getLicensingInformation( String software );

	/**
	 * Method for installing incremental license
	 * @param errors - returns all occured errors during the installation
	 */
	public boolean installSubsequentTempLicense( String systemId, Vector errors );

	/**
	 * Method for checking the validity date of a temp license
	 * @param softwareProduct - the software product for which the license is valid
	 * @param dateBaseRelease - the base release which corresponds to the software product
	 * @return the validity date of this license
	 */
	public Date getValidityDate(String softwareProduct, String dateBaseRelease);
	
	/**
	 * Method for getting the System Type
	 * @return <code>String</code> of the System Type
	 */
	public String getSystemType();
	
	/**
	 * Method for setting the System Type
	 * @param systemType specified String of the System Type
	 * @see <code>LicensingContext.SYSTEM_TYPES[INT]</code> The different types of systems are marked with String of Integer
	 * @return <code>boolean value</code> true if it is successful
	 */
	public boolean setSystemType(String systemType);
	
	/**
	 * Method to check if the License Check is enabled
	 * @return <code>boolean value</code> true if the license check is enabled
	 */
	public boolean isLicenseCheckEnabled();
	
	/**
	 * Method to delete the specified license from the system
	 * @param softwarePoduct SoftwareProduct of the license.
	 * @param compName Name of the component which wants to delete the license.
	 * @param ticketId Unique ticket id for the component.
	 * @param errors vector of all occurred errors.
	 * @return <code>boolean value</code> true if the delete is successful
	 */
	public boolean deleteLicense(String softwarePoduct, String compName, String ticketId, Vector errors);
	
	/**
	 * Method to check if the specified license is extendable or not
	 * @param softwareProduct SoftwareProduct of the license.
	 * @param basisRelease of the license.
	 * @param systemType to determine if the license check will be enable for all systems or just the desired 
	 * @return <code>boolean value</code> true if the license is extendable
	 */
	public boolean isExtendable(String softwareProduct, String basisRelease, String systemType);
	
}
