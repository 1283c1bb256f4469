/*
 * Aggregates the outcome of one migration run: an overall state, the per-migrator results and a
 * duration in milliseconds. The statuses of all results are flattened lazily into one deduplicated
 * array. hashCode and toString are cached on first use, so the object is treated as unchanged
 * after construction. Equality compares state, duration and the results regardless of their order.
 */
package com.sap.engine.services.deploy.container.migration.utils;

import com.sap.engine.services.deploy.container.util.CAConstants;
import com.sap.engine.services.deploy.container.util.CAConvertor;
import com.sap.engine.services.deploy.container.util.PrintIt;
import com.sap.engine.services.deploy.ear.common.EqualUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class CMigrationStatistic  implements Serializable, PrintIt {

	static final long serialVersionUID = 8315615122172782632L;
	final CMigratorResult[] cMigResult;
	final CMigrationState cMigState;
	final Long duration;
	/**
	 * Filled on the first call to getCMigrationStatuses and reused afterwards, so the results'
	 * status arrays are read only once.
	 */
	private CMigrationStatus[] cMigStatus = null;
	/**
	 * -1 marks a hash not yet computed; a hash that happens to equal -1 is recomputed on every
	 * call.
	 */
	private int hashCode = -1; 
	private String toString = null;

	public CMigrationStatistic(final CMigrationState cMigState, final CMigratorResult[] cMigResult, final Long duration) {
		this.cMigState = cMigState;
		this.cMigResult = cMigResult;	
		this.duration = duration;
	}

	public CMigratorResult[] getCMigratorResults() {
		return cMigResult;
	}

	public CMigrationStatus[] getCMigrationStatuses() {
		if (cMigStatus == null) {
			cMigStatus = extractCMigrationStatuses();
		}
		return cMigStatus;
	}
	
	/**
	 * Adds every status of every result to a HashSet, so duplicates collapse under
	 * CMigrationStatus equality, which compares only application names. When two migrators report
	 * the same application, only the status added first is kept. Results whose status array is
	 * null are skipped, and null rather than an empty array is returned when nothing was
	 * collected.
	 */
	private CMigrationStatus[] extractCMigrationStatuses() {
		final Set cMigStatus = new HashSet();
		if (cMigResult != null) {
			CMigrationStatus[] temp = null;
			for (int i = 0; i < cMigResult.length; i++) {
				temp = cMigResult[i].getCMigrationStatuses();
				if (temp != null) {
					for (int k = 0; k < temp.length; k++) {
						cMigStatus.add(temp[k]);
					}
				}
			}			
		}
		if (cMigStatus.size() == 0) {
			return null;
		}
		final CMigrationStatus[] result = new CMigrationStatus[cMigStatus.size()];
		cMigStatus.toArray(result);
		return result;
	}

	public CMigrationState getCMigrationState() {
		return cMigState;
	}

	public Long getDuration() {
		return duration;
	}

	@Override
	public String toString() {
		if (toString == null) {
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
		final CMigrationStatistic other = (CMigrationStatistic) obj;

		if (!EqualUtils.equalObjects(getCMigrationState(), other.getCMigrationState())) {
			return false;
		}
		// Result order does not matter for equality; hashCode likewise ignores the order of the results.
		if (!EqualUtils.equalUnOrderedArrays(getCMigratorResults(), other.getCMigratorResults())) {
			return false;
		}
		if (!EqualUtils.equalObjects(getDuration(), other.getDuration())) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		if (this.hashCode == -1) {
			final int offset = 17;
			final int multiplier = 59;
			int hashCode = offset + (getCMigrationState() != null ? getCMigrationState().hashCode() : 0);
			// Hashing the results as a set keeps this consistent with the unordered comparison in
			// equals. Example: with all three fields null the hash is (17 * 59) * 59 = 59177.
			hashCode = (hashCode * multiplier) + (getCMigratorResults() != null ? new HashSet(Arrays.asList(getCMigratorResults())).hashCode() : 0);
			hashCode = (hashCode * multiplier) + (getDuration() != null ? getDuration().hashCode() : 0);
			this.hashCode = hashCode;
		}
		return this.hashCode;
	}

	@Override
	public String print(final String shift) {
		final StringBuffer sb = new StringBuffer();
		sb.append(CAConstants.EOL);
		sb.append(shift);
		sb.append("CMigrationState= ");
		sb.append(getCMigrationState());
		
		sb.append(CAConstants.EOL);
		sb.append(shift);
		sb.append("Duration= ");
		sb.append(getDuration());
		sb.append(" ms");
		
		sb.append(CAConstants.EOL);
		sb.append(shift);
		sb.append("CMigratorResults= ");
		// Nested entries get the indent doubled, so a shift of two spaces prints them with four.
		sb.append(CAConvertor.toString(getCMigratorResults(), shift + shift));
		
		sb.append(CAConstants.EOL);
		sb.append(shift);
		sb.append("CMigrationStatuses= ");
		// Calls the lazy getter, so printing also fills the cached status array.
		sb.append(CAConvertor.toString(getCMigrationStatuses(), shift + shift));
		sb.append(CAConstants.EOL);
		return sb.toString();
	}

}
