/*
 * Records a license's type, who created and last updated it and when, and its signature text,
 * using the type names from LicenseTypes. A new instance is stamped with the current time and the
 * creator "System". toString renders dates through License.dateToString.
 */
package com.brabelia.common.license.domain;

import java.util.Date;

public class LicenseInfo implements LicenseTypes {

	String licenseType;
	String createdBy;
	Date created;
	String lastUpdatedBy;
	Date lastUpdated;
	String signature;

	/**
	 * These defaults ensure created and createdBy are set even if callers never assign them;
	 * lastUpdated stays null until set.
	 */
	public LicenseInfo() {
		setCreated(new Date());
		setCreatedBy("System");
	}

	public String getLicenseType() {
		return licenseType;
	}

	public void setLicenseType( String value ) {
		licenseType = value;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy( String value ) {
		createdBy = value;
	}

	public Date getCreated() {
		return created;
	}

	public void setCreated( Date value ) {
		created = value;
	}

	public String getLastUpdatedBy() {
		return lastUpdatedBy;
	}

	public void setLastUpdatedBy( String value ) {
		lastUpdatedBy = value;
	}

	public Date getLastUpdated() {
		return lastUpdated;
	}

	public void setLastUpdated( Date value ) {
		lastUpdated = value;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature( String value ) {
		signature = value;
	}

	public static LicenseInfo example( int key ) {
		LicenseInfo info = new LicenseInfo();
		info.setCreatedBy("user"+key);
		info.setCreated(new Date());
		// Keys ending in 0 give an evaluation license: key 0 or 20 yields EVALUATION, and key 13
		// yields CUSTOMER.
		info.setLicenseType((key % 10) == 0 ? EVALUATION : CUSTOMER);
		info.setSignature("###"+key);
		return info;
	}

	/**
	 * The last-updated clause is added only when lastUpdated is non-null, so a new instance prints
	 * just its creation details.
	 */
	public String toString() {
		String s =	"License Type " + getLicenseType() + ", " +
					"created " + License.dateToString(getCreated()) + " by " +
					getCreatedBy() + 
					( (getLastUpdated() != null) ? (  ", last updated " + 
													  License.dateToString(getLastUpdated()) + 
						                              " by " + getLastUpdatedBy() ) : "" ) +
					" [" + getSignature() + "]";
		return s;
	}

	public static void main( String[] args ) {
		LicenseInfo info = example(0);
		System.out.println(info);
	}

}
