/*
 * Bootstraps a configuration connection from the given properties and then installs a first
 * temporary license for a product name built from the database vendor. The constructor creates the
 * persistence layer, a KeySystemImpl that reads the server host and port from the same properties,
 * and an Admin that ties them together. exec then optionally deletes existing licenses and product
 * entries, records the product and the system type, and installs the license. The constructor must
 * finish before exec is called, because exec relies on licenseAdmin, persistence and the static
 * SW_PRODUCT that the constructor sets.
 */
package com.sap.engine.tools.offlinelikeyinst;

import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.security.core.server.likey.Admin;
import com.sap.security.core.server.likey.KeySystem;
import com.sap.security.core.server.likey.LogAndTrace;
import com.sap.security.core.server.likey.StdLogAndTrace;

import java.util.Properties;
import java.util.Vector;

public class Installer {
	protected static final String ROOT_CONF_NAME = "Licensing";
	public static final String SW_PRODUCT_PROP = "licensing.sw_product";
	public static final String INSTALL_MODE = "licensing.mode";
	public static final String SYSTEM_TYPE = "licensing.system.type";
	public static final String OVERWRITE_MODE = "overwrite";
	public static final String OVERWRITE_ALL_MODE = "overwrite_all";
	/**
	 * Static default that each constructor call replaces with the licensing.sw_product property.
	 * All instances therefore share the latest value, which is null if the property is absent.
	 */
	protected static String SW_PRODUCT_PREFIX = "J2EE-Engine";
	/**
	 * Full product name, made of the prefix, "_" and the vendor suffix. It is static, set by the
	 * constructor and read by exec.
	 */
	protected static String SW_PRODUCT;
	/**
	 * The index in this array is the numeric system type code that gets stored in configuration,
	 * so reordering the entries changes the stored codes.
	 */
	public static final String SYSTEM_TYPES[] = { "N/A", "Development", "Test", "Training", "Production"};
	
	protected ConfigurationHandler configurationHandler;
	protected PersistenceImpl persistence;
	protected KeySystem keySystem;
	protected Admin licenseAdmin;
	protected LogAndTrace logAndTrace; 
	protected String installationMode = "";
	protected String systemType = "";
	/**
	 * Stays "0" when the system type property is missing or matches no entry.
	 */
	protected String systemTypeAsCode = "0";

	Installer(Properties installProps) throws Exception {
		ConfigurationManagerBootstrapImpl cfgBootstrapImpl = 
		    new ConfigurationManagerBootstrapImpl(installProps);
		
		System.out.println("Installer: begin constructor");
		SW_PRODUCT_PREFIX = installProps.getProperty(SW_PRODUCT_PROP); 
		configurationHandler = cfgBootstrapImpl.getConfigurationHandler();
		
		installationMode = installProps.getProperty(INSTALL_MODE);
		systemType = installProps.getProperty(SYSTEM_TYPE);
		// The match ignores case, so "test" yields code "2". A null property matches nothing,
		// because equalsIgnoreCase(null) is false.
		for (int i=0; i<SYSTEM_TYPES.length; i++) {
			if (SYSTEM_TYPES[i].equalsIgnoreCase(systemType)) { 
				systemTypeAsCode = Integer.toString(i);
			}
		}
		
		persistence = new PersistenceImpl(configurationHandler);
		// Persistence is initialised before the vendor id is read, so this happens even when the
		// constructor throws below.
		persistence.init();
		
		String storageVendorID = cfgBootstrapImpl.getStorageInformation().getStorageVendorId();
		if (storageVendorID != null) {
			// Depends on SW_PRODUCT_PREFIX already holding the property value read above.
			SW_PRODUCT = generateSWProduct(storageVendorID);
			// From here on the property carries the full product name instead of the prefix for
			// the KeySystemImpl built next.
			installProps.setProperty(SW_PRODUCT_PROP, SW_PRODUCT);
			keySystem = new KeySystemImpl(installProps);
			keySystem.init();
			logAndTrace = new StdLogAndTrace();
			licenseAdmin = new Admin(persistence, keySystem, logAndTrace);
		}	
		else {
			throw new Exception("Could not get storage vendor id");
		}
		System.out.println("Installer: end constructor");
	}
	
	/**
	 * Returns true only when both configuration writes succeed and the first temporary license
	 * installs. Admin adds its messages to errorMessage.
	 */
	boolean exec(Vector errorMessage){
		System.out.println("Installer: exec(Vector)");
		// The mode comparison ignores case. A null or unrecognised mode skips all deletion and
		// only adds entries.
		if (null != installationMode && installationMode.equalsIgnoreCase(OVERWRITE_ALL_MODE)) { 
			// Wildcards in all three positions remove every license, not only this product's.
			licenseAdmin.deleteLicenses("*", "*", "*", errorMessage);
			persistence.deleteAllSwProductFromConfiguration();
		}
		else if (null != installationMode && installationMode.equalsIgnoreCase(OVERWRITE_MODE)) {
			// Removes licenses for all seven vendor variants of the prefix, not only the one
			// matching the current database.
			deleteAllLicenses(SW_PRODUCT_PREFIX, errorMessage);
			deleteAllSWProducts(SW_PRODUCT_PREFIX);
		}
		
		// Both writes run before the check, so the system type is stored even when adding the
		// product fails.
		boolean addSwProductSuccessful   = persistence.addSwProductToConfiguration(SW_PRODUCT);
		boolean addSystemTypeSuccessful  = persistence.addSystemTypeToConfiguration(systemTypeAsCode);
		if (addSwProductSuccessful && addSystemTypeSuccessful) {
			return licenseAdmin.installFirstTempLicense(SW_PRODUCT, errorMessage);
		}
		else {
		    return false;
		}
	}
	
	void deleteAllSWProducts(String swProductPrefix) {
		String[] possibleSwProducts = getAllSWProductsForPrefix(swProductPrefix);
		persistence.deleteSwProductsFromConfiguration(possibleSwProducts); 
	}
	
	void deleteAllLicenses(String swProductPrefix, Vector errorMessage) {
		String[] swProducts = getAllSWProductsForPrefix(swProductPrefix);
		for (int i=0; i<swProducts.length; i++) {
			licenseAdmin.deleteLicenses("*", "*", swProducts[i], errorMessage);
		}
	}
	
	/**
	 * Returns seven names, one per vendor suffix: prefix "P" gives "P_DB6" through "P_ADA". These
	 * are the same suffixes that generateSWProduct can choose.
	 */
	String[] getAllSWProductsForPrefix(String swProductPrefix) {
		String possibleSwProducts[] = new String[7];
		possibleSwProducts[0]   = swProductPrefix + "_DB6";
		possibleSwProducts[1]   = swProductPrefix + "_DB2";
		possibleSwProducts[2]   = swProductPrefix + "_AS4";
		possibleSwProducts[3]   = swProductPrefix + "_INF";
		possibleSwProducts[4]   = swProductPrefix + "_MSS";
		possibleSwProducts[5]   = swProductPrefix + "_ORA";
		possibleSwProducts[6]   = swProductPrefix + "_ADA";
		
		return possibleSwProducts;
	}
	
	/**
	 * Maps each of seven vendor ids to a three-letter suffix and appends it to the static prefix
	 * with an underscore.
	 */
	private String generateSWProduct(String storageVendorID) {
		String suffix = null;
		
		if ( storageVendorID.equals("DB2_UDB") )
			suffix = "DB6";
		else if ( storageVendorID.equals("DB2_UDB_AS400") )
			suffix = "AS4";
		else if ( storageVendorID.equals("DB2_UDB_OS390") )
			suffix = "DB2";
		else if ( storageVendorID.equals("INFORMIX") )
			suffix = "INF";
		else if ( storageVendorID.equals("MS_SQL_SERVER") )
			suffix = "MSS";
		else if ( storageVendorID.equals("ORACLE") )
			suffix = "ORA";
		else if ( storageVendorID.equals("SAPDB") )
			suffix = "ADA";

		String result = SW_PRODUCT_PREFIX + "_" + suffix;
		
		return result;
	}
}
