/*
 * Bundles a license's metadata, customer, named IP sets and product licenses, and passes product
 * checks and lookups straight to the product licenses. Also holds the shared date format used to
 * print and parse dates in these classes. The example method builds a full license by passing one
 * key to each part's own example.
 */
package com.brabelia.common.license.domain;

import com.brabelia.common.license.exception.InvalidLicenseException;
import com.brabelia.common.license.exception.UnlicensedProductException;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class License {

	/**
	 * The pattern gives a two-digit day, an abbreviated English month and a four-digit year.
	 * Locale.US keeps month names in English whatever the default locale is, and one instance is
	 * shared by every caller.
	 */
	static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat ( "dd-MMM-yyyy", Locale.US );
	static final String DEFAULT_VERSION = "1";

	private LicenseInfo licenseInfo;
	private Customer customer;
	private IPSets ipSets;
	private ProductLicenses productLicenses;
	/**
	 * Starts at DEFAULT_VERSION and is printed first by both toString methods.
	 */
	String version = DEFAULT_VERSION;

	public String getVersion() {
		return version;
	}

	public void setVersion( String value ) {
		this.version = value;
	}

	public LicenseInfo getLicenseInfo() {
		return licenseInfo;
	}

	public void setLicenseInfo( LicenseInfo value ) {
		this.licenseInfo = value;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer( Customer value ) {
		this.customer = value;
	}

	public IPSets getIPSets() {
		return ipSets;
	}

	public void setIPSets( IPSets value ) {
		this.ipSets = value;
	}

	public ProductLicenses getProductLicenses() {
		return productLicenses;
	}

	public void setProductLicenses( ProductLicenses value ) {
		this.productLicenses = value;
	}

	/**
	 * Every check and lookup method needs productLicenses to be set first. Each one forwards its
	 * arguments unchanged and lets the declared exceptions propagate.
	 */
	public String checkValidity( String productName, String version )
												throws UnlicensedProductException,
													   InvalidLicenseException {
		// Check validity. Will throw UnlicensedProductException if not a match
		return productLicenses.checkLicenseValidity(productName,version);
	}

	public String checkValidity( String productName, String version, int nUnits )
												throws UnlicensedProductException,
													   InvalidLicenseException {
		// Check validity. Will throw UnlicensedProductException if not a match
		return productLicenses.checkLicenseValidity(productName,version,nUnits);
	}

	public String checkValidity( String productName, String version, boolean checkIP )
												throws UnlicensedProductException,
													   InvalidLicenseException {
		// Check validity. Will throw UnlicensedProductException if not a match
		return productLicenses.checkLicenseValidity(productName,version,checkIP);
	}

	public ProductLicense getProductLicense( String productName, String version )
												throws UnlicensedProductException,
													   InvalidLicenseException {
		// Get the license. Will throw UnlicensedProductException if not a match
		return productLicenses.getBestLicense(productName,version);
	}

	public ProductLicense getProductLicense( String productName, String version, String type, String ipAddr )
												throws UnlicensedProductException,
													   InvalidLicenseException {
		// Get the license. Will throw UnlicensedProductException if not a match
		return productLicenses.getBestLicense(productName,version,type,ipAddr);
	}

	/**
	 * Calls toString on all four parts, so each must be set before printing, as example does.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer("License: version "+version);
		buffer.append("\n" + getLicenseInfo().toString());
		buffer.append("\n" + getCustomer().toString());
		buffer.append("\n" + "Available IP Sets: " + getIPSets().toString());
		buffer.append("\n" + getProductLicenses().toString());
		return buffer.toString();
	}

	public String toStringVerbose() {
		StringBuffer buffer = new StringBuffer("License: version "+version);
		buffer.append("\n" + getLicenseInfo().toString());
		buffer.append("\n" + getCustomer().toString());
		buffer.append("\n" + "Available IP Sets: " + getIPSets().toStringVerbose());
		buffer.append("\n" + getProductLicenses().toStringVerbose());
		return buffer.toString();
	}

	/**
	 * Parses from the start of s. This two-argument parse returns null instead of throwing when
	 * the text doesn't match, and it ignores any text after a valid date.
	 */
	public static Date stringToDate( String s ) {
		return DATE_FORMAT.parse(s,new ParsePosition(0));
	}

	/**
	 * A null date prints as an empty string instead of being formatted.
	 */
	public static String dateToString(Date d ) {
		return d != null ? DATE_FORMAT.format(d) : "";
	}

	/**
	 * Builds every part from the same key, so key 0 yields an evaluation license, customer unit
	 * "Unit0" and one IP set.
	 */
	public static License example( int key ) {
		License license = new License();
		license.setLicenseInfo(LicenseInfo.example(key));
		license.setCustomer(Customer.example(key));
		license.setIPSets(IPSets.example(key));
		license.setProductLicenses(ProductLicenses.example(key));
		return license;
	}

	public static void main( String[] args ) {
		License license = example(0);
		System.out.println(license);
	}

}
