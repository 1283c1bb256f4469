/*
 * Pairs a migrator name with the statuses it produced. Equality and hashing use only the name, so
 * two results of the same migrator compare equal whatever their statuses. The printed form is
 * built once and cached.
 */
package com.sap.engine.services.deploy.container.migration.utils;

import com.sap.engine.services.deploy.container.util.CAConstants;
import com.sap.engine.services.deploy.container.util.CAConvertor;
import com.sap.engine.services.deploy.container.util.PrintIt;

import java.io.Serializable;

public class CMigratorResult implements Serializable, PrintIt {
	
	static final long serialVersionUID = 4392296640014903291L;
	final CMigrationStatus[] cMigStat;
	final String cMigratorName;
	private String toString = null;	
	
	public CMigratorResult(final String cMigratorName, final CMigrationStatus[] cMigStat) {
		this.cMigratorName = cMigratorName;
		// The array reference is stored as given; CMigrationStatistic reads it when flattening
		// statuses across all results.
		this.cMigStat = cMigStat;
	}
	
	public String getCMigratorName() {
		return cMigratorName;
	}
	
	public CMigrationStatus[] getCMigrationStatuses() {
		return cMigStat;
	}
	
	@Override
	public String toString() {
		if (toString == null) {
			// Cached on first call, so later changes to the elements of the status array do not
			// appear in the string.
			toString = print("");
		}
		return toString;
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
		final CMigratorResult other = (CMigratorResult) obj;

		// The name must be non-null here and in hashCode; statuses play no part in the comparison.
		return getCMigratorName().equals(other.getCMigratorName());
	}

	@Override
	public int hashCode() {
		return getCMigratorName().hashCode();
	}
	
	@Override
	public String print(final String shift) {
		final StringBuilder sb = new StringBuilder();
		sb.append(CAConstants.EOL).append(shift);
		sb.append("CMigratorName= ");
		sb.append(getCMigratorName());
		
		sb.append(CAConstants.EOL).append(shift);
		sb.append("CMigrationStatuses= ");
		sb.append(CAConvertor.toString(getCMigrationStatuses(), shift + shift));
		sb.append(CAConstants.EOL);
		return sb.toString();
	}
}
