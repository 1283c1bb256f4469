/*
 * Static administrative facade over the AccountingImpl singleton. It switches measurement and
 * detailed breakdown, chooses which statistic types are collected, clears aggregated results, sets
 * the new-thread measurement limit and configures dump output. Every method forwards directly, so
 * each setting is global.
 */
package com.sap.engine.services.accounting;

import com.sap.engine.services.accounting.measurement.statistic.AStatisticType;

import java.util.Set;

public class AccountingAdministration {

	private static final AccountingImpl accountingImpl = AccountingImpl.getInstance();

	private AccountingAdministration() {
		// not allowed
	}

	/**
	 * A null argument is logged and ignored, keeping the current setting.
	 */
	public static void setEnabled(Boolean enabled) {
		accountingImpl.setEnabled(enabled);
	}

	public static boolean isEnabled() {
		return accountingImpl.isEnabled();
	}

	public static void setDetailedBreakdown(boolean enabled) {
		accountingImpl.setDetailedBreakdown(enabled);
	}

	public static void setStatisticType(AStatisticType statisticType, Boolean enable) {
		accountingImpl.setStatisticType(statisticType, enable);
	}

	/**
	 * The set is copied before use, so later changes to the caller's set do not alter what is
	 * collected.
	 */
	public static void setStatisticTypes(Set<AStatisticType> statisticTypes) {
		accountingImpl.setStatisticTypes(statisticTypes);
	}

	public static void clearAccountingTable() {
		accountingImpl.clearAccountingTable();
	}

	public static void setNewThreadsMeasurement(long maxNewThreadsMeasurements) {
		accountingImpl.setNewThreadsMeasurement(maxNewThreadsMeasurements);
	}

	public static void setDumpDirectory(String dumpDirectory) {
		accountingImpl.setDumpDirectory(dumpDirectory);
	}

	public static void setDumpInOneFile(boolean dumpInOneFile) {
		accountingImpl.setDumpInOneFile(dumpInOneFile);	
	}

	public static String getDumpDirectory() {
		return accountingImpl.getDumpDirectory();
	}

	public static boolean isDumpInOneFile() {
		return accountingImpl.isDumpInOneFile();
	}

}
