/*
 * Records the migration outcome for a single application as a status byte plus a description.
 * Identity rests on the application name alone, so a set of statuses keeps at most one entry per
 * application.
 */
package com.sap.engine.services.deploy.container.migration.utils;

import com.sap.engine.services.deploy.container.util.CAConstants;
import com.sap.engine.services.deploy.container.util.PrintIt;

import java.io.Serializable;

public class CMigrationStatus implements Serializable, PrintIt {

	static final long serialVersionUID = 259949434572202268L;

	/**
	 * Possible values for status; the constructor does not check that the byte is one of them.
	 */
	public static final byte PASSED = (byte) 1;
	public static final byte FAILED = (byte) -1;	
	public static final byte UNKNOWN = (byte) 0;

	private final String appName;
	private final byte status;
	private final String description;

	public CMigrationStatus(final String appName, final byte status, final String description) {
		this.appName = appName;
		this.status = status;
		this.description = description;
	}

	public String getAppName() {
		return appName;
	}

	public byte getStatus() {
		return status;
	}

	public String getDescription() {
		return description;
	}

	@Override
	public String toString() {
		return print("");
	}

	@Override
	public boolean equals(final Object obj) {
		if (obj == null) {
			return false;
		}
		if (this == obj) {
			return true;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final CMigrationStatus other = (CMigrationStatus) obj;

		// Status and description are ignored here and in hashCode, so the application name must be
		// non-null for either method to work.
		if (!getAppName().equals(other.getAppName())) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		return getAppName().hashCode();
	}

	@Override
	public String print(final String shift) {
		final StringBuilder sb = new StringBuilder();
		sb.append(CAConstants.EOL).append(shift);
		sb.append(getAppName());
		sb.append(" = ");
		// Prints the numeric byte, for example 1 for PASSED, not a constant name.
		sb.append(getStatus());
		
		sb.append(CAConstants.EOL).append(shift);
		sb.append("Description= ");
		sb.append(getDescription());
		return sb.toString();
	}
}
