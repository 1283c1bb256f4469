/*
 * Shared license type names, which implementing classes such as LicenseInfo use unqualified as
 * type values.
 */
package com.brabelia.common.license.domain;

public interface LicenseTypes {

	static final String GENERAL = "General";
	static final String CUSTOMER = "Customer";
	static final String INTERNAL = "Internal";
	static final String EVALUATION = "Evaluation";
	static final String DEVELOPMENT = "Development";
	static final String PRODUCTION = "Production";

}
