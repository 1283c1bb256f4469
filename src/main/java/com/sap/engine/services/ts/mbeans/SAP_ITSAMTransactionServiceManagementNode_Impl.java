/*
 * Exposes transaction-service management operations by delegating to two components: statistics
 * reads and clearing go to TransactionStatistics, while pending-transaction listing, lookup,
 * abandon and forget go to PTLProcessor. Each per-transaction operation identifies a transaction
 * by system id, node id, manager startup time and sequence number, converting the system id to
 * US-ASCII bytes first. Outcomes are returned as an action status rather than thrown: "Ok" on
 * success, "Warning" when the processor reports nothing to act on, and "Error" for any exception,
 * with a message id, parameters and a stack trace. Warnings and errors are also written to the
 * trace. The class keeps no mutable state; its only field is the logging location.
 */
package com.sap.engine.services.ts.mbeans;

import com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeActionStatus;
import com.sap.engine.services.ts.Util;
import com.sap.engine.services.ts.exceptions.TSResourceAccessor;
import com.sap.engine.services.ts.jta.statistics.TransactionStatistics;
import com.sap.engine.services.ts.recovery.PTLProcessor;
import com.sap.engine.services.ts.recovery.PendingTXData;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.localization.LocalizationException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.util.Date;

import javax.management.ObjectName;

public class SAP_ITSAMTransactionServiceManagementNode_Impl implements SAP_ITSAMTransactionServiceManagementNode {

	/**
	 * Shared by every trace call in this class, so all its messages are reported under this
	 * class's location.
	 */
	final private static Location LOCATION = Location.getLocation(SAP_ITSAMTransactionServiceManagementNode_Impl.class);

	public SAP_ITSAMTransactionServiceManagementNode_Impl() {
	}

	/**
	 * Each getter here delegates on every call and caches nothing, so callers always see the data
	 * the delegate currently returns.
	 */
	public SAP_ITSAMTransactionStatisticsData getTransactionStatistics() {
		return TransactionStatistics.getTransactionStatisticsData();
	}
	public SAP_ITSAMTransactionStatisticsData[] getTransactionStatisticsPerRM() {
		return TransactionStatistics.getTransactionStatisticsPerRM();
	}
	public SAP_ITSAMTransactionStatisticsData[] getTransactionStatisticsPerTxClassifier() {
		return TransactionStatistics.getTransactionStatisticsPerTxClassifier();
	}
	public SAP_ITSAMPendingTransactionData[] getPendingTransactions() {
		return PTLProcessor.getPendingTransactions();
	}
	
	/**
	 * The descriptive members below return fixed values (null, false, 5 or 2) and the setters,
	 * StartService and StopService do nothing, so any value passed to a setter is not retained.
	 */
	public String getSystemCreationClassName() {return null;}
	public String getSystemName() {return null;}
	public String getCreationClassName() {return null;}
	public String getName() {return null;}
	public String getPrimaryOwnerName() {return null;}
	public void setPrimaryOwnerName(String PrimaryOwnerName) {}
	public String getPrimaryOwnerContact() {return null;}
	public void setPrimaryOwnerContact(String PrimaryOwnerContact) {}
	public String getStartMode() {return null;}
	public boolean getStarted() {return false;}
	public short getEnabledState() {return 5;}
	public String getOtherEnabledState() {return null;}
	public short getRequestedState() {return 5;}
	public short getEnabledDefault() {return 2;}
	public void setEnabledDefault(short EnabledDefault) {}
	public Date getTimeOfLastStateChange() {return null;}
	public Date getInstallDate() {return null;}
	public String getStatus() {return null;}
	public short[] getOperationalStatus() {return null;}
	public String[] getStatusDescriptions() {return null;}
	public String getCaption() {return null;}
	public String getDescription() {return null;}
	public String getElementName() {return null;}
	public void StartService() {}
	public void StopService() {}
	public ObjectName RequestStateChange(short RequestedState, Date TimeoutPeriod) {return null;}

	/**
	 * Never throws from its body: a missing record yields a Warning status and any exception
	 * yields an Error status, both inside an otherwise empty data object.
	 */
	public SAP_ITSAMExtendedPendingTransactionData retrievePendingTransactionInfo(
			String systemId, int nodeId, long tmStartupTime, long transactionSeqNumber) {
		try {
			// A null systemId throws NullPointerException here and ends in the Error branch;
			// characters outside ASCII are replaced during encoding, so ids differing only in such
			// characters produce the same bytes.
			PendingTXData txData = PTLProcessor.getPendingTxInfo(systemId.getBytes("US-ASCII"), nodeId, tmStartupTime, transactionSeqNumber);
			// A null result means no pending record matches, which is reported as already
			// completed rather than as a failure.
			if ( txData != null ) {
				return txData.getITSAMExtendedPendingTxData();
			} else {
				SAP_ITSAMExtendedPendingTransactionData extendedPendingTxData = new SAP_ITSAMExtendedPendingTransactionData();
				SAP_ITSAMJ2eeActionStatus j2eeActionStatusData = new SAP_ITSAMJ2eeActionStatus();
				j2eeActionStatusData.setCode("Warning");
				j2eeActionStatusData.setMessageId("PENDING_TRANSACTION_IS_ALREADY_COMPLETED_TXid");
				// The sequence number is the only message parameter, so sequence number 42 gives
				// the parameters ["42"].
				j2eeActionStatusData.setMessageParameters(new String[] { Long.toString(transactionSeqNumber)});
				// Formatting is not guarded here, so if it throws LocalizationException the outer
				// catch runs and the caller receives an Error status instead of this Warning.
				SimpleLogger.trace(400, LOCATION, LocalizableTextFormatter.formatString(
						TSResourceAccessor.getResourceAccessor(),"PENDING_TRANSACTION_IS_ALREADY_COMPLETED_TXid",
						new String [] {Long.toString(transactionSeqNumber)}));
				extendedPendingTxData.setActionStatus(j2eeActionStatusData);
				return extendedPendingTxData;
			}
		} catch (Exception e) {
			SAP_ITSAMExtendedPendingTransactionData extendedPendingTxData = new SAP_ITSAMExtendedPendingTransactionData();
			SAP_ITSAMJ2eeActionStatus j2eeActionStatusData = new SAP_ITSAMJ2eeActionStatus();
			// The parameters are the sequence number and the exception's toString, and the stack
			// trace is attached so the caller can see the cause without reading the server trace.
			j2eeActionStatusData.setCode("Error");
			j2eeActionStatusData.setMessageId("UNEXPECTED_EXCEPTION_DURING_RETRIEVE_PENDING_TX_INFO_FOR_TXid");
			j2eeActionStatusData.setMessageParameters(new String[] {
					Long.toString(transactionSeqNumber),
					e.toString()
					});
			String stackTrace = Util.getStackTrace(e);
			j2eeActionStatusData.setStackTrace(stackTrace);
			// Formatting the localized text can itself fail; the fallback logs the raw message id
			// joined to the stack trace and attaches the LocalizationException instead of the
			// original exception.
			try {
				SimpleLogger.traceThrowable(500, LOCATION, LocalizableTextFormatter.formatString(
						TSResourceAccessor.getResourceAccessor(),
						"UNEXPECTED_EXCEPTION_DURING_RETRIEVE_PENDING_TX_INFO_FOR_TXid",
						new String [] { Long.toString(transactionSeqNumber), e.toString()}), e);
			} catch (LocalizationException le) {
				SimpleLogger.traceThrowable(500, LOCATION,
						"UNEXPECTED_EXCEPTION_DURING_RETRIEVE_PENDING_TX_INFO_FOR_TXid"+stackTrace, le);
			}
			extendedPendingTxData.setActionStatus(j2eeActionStatusData);
			return extendedPendingTxData;
		}
	}

	/**
	 * Uses the same identification, encoding and status mapping as retrievePendingTransactionInfo,
	 * but returns only the action status.
	 */
	public SAP_ITSAMJ2eeActionStatus abandonTransaction(String systemId, int nodeId, long tmStartupTime,
			long transactionSeqNumber) {
		try {
			if ( PTLProcessor.abandonTransaction(systemId.getBytes("US-ASCII"), nodeId, tmStartupTime, transactionSeqNumber) ) {
				// A true result from the processor yields a bare "Ok" status with no message id or
				// parameters.
				SAP_ITSAMJ2eeActionStatus j2eeActionStatusData = new SAP_ITSAMJ2eeActionStatus();
				j2eeActionStatusData.setCode("Ok");
				return j2eeActionStatusData;
			} else {
				// A false result is reported with the same already-completed warning as a missing
				// record in retrievePendingTransactionInfo.
				SAP_ITSAMJ2eeActionStatus j2eeActionStatusData = new SAP_ITSAMJ2eeActionStatus();
				j2eeActionStatusData.setCode("Warning");
				j2eeActionStatusData.setMessageId("PENDING_TRANSACTION_IS_ALREADY_COMPLETED_TXid");
				j2eeActionStatusData.setMessageParameters(new String[] { Long.toString(transactionSeqNumber)});
				SimpleLogger.trace(400, LOCATION, LocalizableTextFormatter.formatString(
						TSResourceAccessor.getResourceAccessor(),"PENDING_TRANSACTION_IS_ALREADY_COMPLETED_TXid",
						new String [] {Long.toString(transactionSeqNumber)}));
				return j2eeActionStatusData;
			}
		} catch (Exception e) {
			SAP_ITSAMJ2eeActionStatus j2eeActionStatusData = new SAP_ITSAMJ2eeActionStatus();
			j2eeActionStatusData.setCode("Error");
			j2eeActionStatusData.setMessageId("UNEXPECTED_EXCEPTION_DURING_ABANDON_TRANSACTION_TXid");
			j2eeActionStatusData.setMessageParameters(new String[] {
					Long.toString(transactionSeqNumber),
					e.toString()
					});
			String stackTrace = Util.getStackTrace(e);
			j2eeActionStatusData.setStackTrace(stackTrace);
			try {
				SimpleLogger.traceThrowable(500, LOCATION, LocalizableTextFormatter.formatString(
						TSResourceAccessor.getResourceAccessor(),
						"UNEXPECTED_EXCEPTION_DURING_ABANDON_TRANSACTION_TXid",
						new String [] { Long.toString(transactionSeqNumber), e.toString()}), e);
			} catch (LocalizationException le) {
				SimpleLogger.traceThrowable(500, LOCATION,
						"UNEXPECTED_EXCEPTION_DURING_ABANDON_TRANSACTION_TXid"+stackTrace, le);
			}
			return j2eeActionStatusData;
		}

	}

	/**
	 * Mirrors abandonTransaction; only the processor call and the error message id differ, so
	 * changes to the status mapping belong in both methods.
	 */
	public SAP_ITSAMJ2eeActionStatus forgetTransaction(String systemId, int nodeId, long tmStartupTime,
			long transactionSeqNumber) {
		try {
			if ( PTLProcessor.forgetTransaction(systemId.getBytes("US-ASCII"), nodeId, tmStartupTime, transactionSeqNumber) ) {
				SAP_ITSAMJ2eeActionStatus j2eeActionStatusData = new SAP_ITSAMJ2eeActionStatus();
				j2eeActionStatusData.setCode("Ok");
				return j2eeActionStatusData;
			} else {
				SAP_ITSAMJ2eeActionStatus j2eeActionStatusData = new SAP_ITSAMJ2eeActionStatus();
				j2eeActionStatusData.setCode("Warning");
				j2eeActionStatusData.setMessageId("PENDING_TRANSACTION_IS_ALREADY_COMPLETED_TXid");
				j2eeActionStatusData.setMessageParameters(new String[] { Long.toString(transactionSeqNumber)});
				SimpleLogger.trace(400, LOCATION, LocalizableTextFormatter.formatString(
						TSResourceAccessor.getResourceAccessor(),"PENDING_TRANSACTION_IS_ALREADY_COMPLETED_TXid",
						new String [] {Long.toString(transactionSeqNumber)}));
				return j2eeActionStatusData;
			}
		} catch (Exception e) {
			SAP_ITSAMJ2eeActionStatus j2eeActionStatusData = new SAP_ITSAMJ2eeActionStatus();
			j2eeActionStatusData.setCode("Error");
			j2eeActionStatusData.setMessageId("UNEXPECTED_EXCEPTION_DURING_FORGET_TRANSACTION_TXid");
			j2eeActionStatusData.setMessageParameters(new String[] {
					Long.toString(transactionSeqNumber),
					e.toString()
					});
			String stackTrace = Util.getStackTrace(e);
			j2eeActionStatusData.setStackTrace(stackTrace);
			try {
				SimpleLogger.traceThrowable(500, LOCATION, LocalizableTextFormatter.formatString(
						TSResourceAccessor.getResourceAccessor(),
						"UNEXPECTED_EXCEPTION_DURING_FORGET_TRANSACTION_TXid",
						new String [] { Long.toString(transactionSeqNumber), e.toString()}), e);
			} catch (LocalizationException le) {
				SimpleLogger.traceThrowable(500, LOCATION,
						"UNEXPECTED_EXCEPTION_DURING_FORGET_TRANSACTION_TXid"+stackTrace, le);
			}
			return j2eeActionStatusData;
		}
	}

	/**
	 * Returns nothing and swallows every exception after tracing it, so a caller cannot tell
	 * whether clearing succeeded.
	 */
	public void clearTransactionsStatistics() {
		try {
			TransactionStatistics.clearTransactionStatistics();
		} catch (Exception e) {
			try {
				// The message takes no parameters, so an empty array is passed.
				SimpleLogger.traceThrowable(300, LOCATION, LocalizableTextFormatter.formatString(
						TSResourceAccessor.getResourceAccessor(),"UNEXPECTED_EXCEPTION_DURING_CLEAR_TRANSACTION_STATISTICS",
						new String [] {}), e);
			} catch (LocalizationException le) {
				// The fallback traces at a different severity than the first attempt and attaches
				// the LocalizationException, with the original failure kept only as stack-trace
				// text.
				SimpleLogger.traceThrowable(500, LOCATION,
						"UNEXPECTED_EXCEPTION_DURING_CLEAR_TRANSACTION_STATISTICS"+Util.getStackTrace(e), le);
			}
		}
	}

}
