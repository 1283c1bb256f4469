package com.sap.engine.frame.core.licensing;

import java.util.Date;
import java.util.Vector;

/**
 * System Module License Mechanism
 *
 * This interface represents a system module licensing context.
 */
public interface LicensingContext
{
	/**
	 * Constants for the system type parameter.
	 */
	final String NOT_SET_SYSTEM = "0";
	/**
	 * Each code is the index of its display name in SYSTEM_TYPES, e.g. "2" maps to SYSTEM_TYPES[2]
	 * = "Test".
	 */
	final String DEVELOPMENT_SYSTEM = "1";
	final String TEST_SYSTEM = "2";
	final String TRAINING_SYSTEM = "3";
	final String PRODUCTIVE_SYSTEM = "4";

	// Display names, indexed by the system type constants
	final String [] SYSTEM_TYPES = {"N/A", "Development", "Test", "Training", "Production"};

    /**
     * Checks whether the system contains a valid license for the specified product.
     *
     * @param productName name of the product.
     * @return true when the system contains a valid license otherwise false.
     */
    boolean checkLicense(String productName);

	/**
	 * Checks whether the system contains a valid license for the specified product and version.
	 * @param productName name of the product.
	 * @param    productVersion    the version that the user want to check
	 * @return true when the system contains a valid license otherwise false.
	 */
	public boolean checkLicense(String productName, int productVersion);

    /**
     * Install subsequent temporary license key after the evaluation period is expires.
     *
     * @param productName name of the product.
     * @param keyParams the parameters of the temporary key
     * @return true when the system contains a valid license otherwise false.
     */
    boolean installSubsequentTempLicense(String productName, Vector keyParams);

    /**
     * Installs a permanent license key.
     *
     * @param productName name of the product.
     * @param licKey the license key
     * @param keyParams the parameters of the key
     * @return true when a valid key is installed otherwise false.
     */
    boolean installLicense(String productName, byte[] licKey, Vector keyParams);

    /**
     * Returns the system id.
     *
     * @return the system id
     */
    String getSystemId();

   	/**
	 * Returns the hardware id.
	 *
	 * @return the hardware id
	 */
	String getHardwareId();

	/**
	 * Returns the installation number.
	 *
	 * @return the installation number
	 */
	String getInstNo();

	/**
	 * Returns the system number.
	 *
	 * @return the system number
	 */
	String getSysNo();

	/**
	 * Returns the sap storage id.
	 *
	 * @return the sap storage id
	 */
	String getSapStorageVendorId();

   /**
	 * Returns the system type - development, test, training or productive. It can
	 * be one of the type fields specified in the interface or NOT_SET_SYSTEM
	 *
	 * @return the system type - development, test, training or productive
	 */
	String getSystemType();

	/**
	 * Sets type - development, test, training or productive. It can be
	 * one of the type fields specified in the interface or NOT_SET_SYSTEM string
	 *
	 * @param t type to set
	 */
	public boolean setSystemType(String t);

    /**
     * Returns the licensing information.
     */
    Vector getLicensingInformation();

    /**
     * Returns the key data for one product, as opposed to the Vector returned by the no-argument
     * overload.
     */
    LicenseKeyValue getLicensingInformation(String productName);

    Vector getAllLicenses();

    Vector getSwProducts();

    String getSupportedSWProduct();

    boolean isLicenseCheckEnabled();

    String getBasisRelease();

    /**
     * Get the local expiration date of an evaluation license or a telesale license.
     *
     * @param productName name of the product.
     * @param instno InstNo of the product
     * @return Date of expiration
     */
    Date getValidityDate(String productName, String instno);

    /**
     * Removes an installed license; returns whether the deletion succeeded.
     */
    boolean deleteLicense(String prod, String scustomer, String satomz, Vector keyParams);
}
