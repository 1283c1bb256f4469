/*
 * Read-only static facade over the AccountingImpl singleton. It exposes the live accounting table,
 * an unmodifiable view of the collected statistic types and the breakdown flag.
 */
package com.sap.engine.services.accounting;

import com.sap.engine.services.accounting.measurement.statistic.AStatisticType;

import java.util.Set;

public class AccountingMonitoring {

	private static final AccountingImpl accountingImpl = AccountingImpl.getInstance();

	private AccountingMonitoring() {
		// not allowed
	}

	public static AccountingTable getAccountingTable() {
		return accountingImpl.getAccountingTable();
	}

	public static Set<AStatisticType> getStatisticTypes() {
		return accountingImpl.getStatisticTypes();
	}

	public static boolean hasDetailedBreakdown() {
		return accountingImpl.hasDetailedBreakdown();
	}

}
