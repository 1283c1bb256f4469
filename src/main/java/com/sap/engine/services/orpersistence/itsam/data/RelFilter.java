/*
 * Builds a relationship filter from JMX composite data and tests relationship monitoring records
 * against it. The factory createInstance checks the data with relFilterSet before the private
 * constructor copies the criteria into fields. Text criteria become TextFilter objects, and
 * numeric criteria are kept as read. match then checks cardinality, average time, names, counts,
 * total time and the lazy-loading flag, and returns false at the first criterion that fails.
 */
package com.sap.engine.services.orpersistence.itsam.data;

import com.sap.engine.services.orpersistence.monitor.data.RelationshipMonitorInfo;

import javax.management.openmbean.CompositeData;

public class RelFilter extends AbstractFilter {

	private AbstractFilter.TextFilter	declClassName;
	private AbstractFilter.TextFilter	declFieldName;
	private AbstractFilter.TextFilter	targetClassName;
	private long						sumRelOpsCount;
	private long						sumRelDBOpsCount;
	private long						sumRelOpsTime;
	private double						avgRelOpsTime;
	/**
	 * Boxed so that null can mean no lazy-loading criterion; the constructor leaves it null when
	 * getIsLoadedLazily returns null.
	 */
	private Boolean						isLoadedLazily;
	private AbstractFilter.TextFilter	cardinality;

	private RelFilter(CompositeData filter) {
		// Assigned before any criterion below is read, because the getters take their values from
		// this composite data.
		this.filter = filter;

		// DeclaringClassName
		declClassName = extractFilter(getDeclClassName());

		// DeclaringFieldName
		declFieldName = extractFilter(getDeclFieldName());

		// getTargetClassName
		targetClassName = extractFilter(getTargetClassName());

		// sumRelOpsCount
		sumRelOpsCount = getSumRelOpsCount();

		// sumRelDBOpsCount
		sumRelDBOpsCount = getSumRelDBOpsCount();

		// sumRelOpsTime
		sumRelOpsTime = getSumRelOpsTime();

		// avgRelOpsTime
		avgRelOpsTime = getAvgRelOpsTime();

		// isLoadedLazily
		isLoadedLazily = getIsLoadedLazily() == null ? null : Boolean.valueOf(getIsLoadedLazily());

		// cardinality
		cardinality = extractFilter(getCardinality());
	}

	/**
	 * Returns null instead of a filter when relFilterSet rejects the data, so callers must check
	 * for null before calling match.
	 */
	public static RelFilter createInstance(CompositeData filter) {
		if (!relFilterSet(filter)) {
			return null;
		}

		return new RelFilter(filter);
	}

	public boolean match(RelationshipMonitorInfo relInfo) {

		// cardinality
		if (!match(cardinality, relInfo.getCardinality().name())) {
			return false;
		}

		// avgRelOpsTime
		if (avgRelOpsTime != 0) {
			if (relInfo.getSumDatabaseOperationCount() == 0) {
				return false;
			}

			if (!match(avgRelOpsTime, relInfo.getSumOperationExecutionTime() / relInfo.getSumDatabaseOperationCount())) {
				return false;
			}
		}

		// DeclaringClassName
		if (!match(declClassName, relInfo.getDeclaringClassName())) {
			return false;
		}

		// DeclaringFieldName
		if (!match(declFieldName, relInfo.getDeclaringFieldName())) {
			return false;
		}

		// getTargetClassName
		if (!match(targetClassName, relInfo.getTargetClassName())) {
			return false;
		}

		// sumRelOpsCount
		if (!match(sumRelOpsCount, relInfo.getSumOperationCount())) {
			return false;
		}

		// sumRelDBOpsCount
		if (!match(sumRelDBOpsCount, relInfo.getSumDatabaseOperationCount())) {
			return false;
		}

		// sumRelOpsTime
		if (!match(sumRelOpsTime, relInfo.getSumOperationExecutionTime())) {
			return false;
		}

		// isLoadedLazily
		if (!match(isLoadedLazily, relInfo.isLoadedLazily())) {
			return false;
		}

		return true;
	}
}
