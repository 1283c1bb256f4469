/*
 * Receives the start, end and message details of XI message consumer processing and records them
 * in the current DSR context. startAction marks the action start and, if the passport bytes
 * decode, installs them as the context's external passport. setMessageFields attaches a wrapper of
 * the message statistics, and endAction marks the end, hands the context to WriteStatistics and
 * clears it. Each method does nothing when no context exists, and the later steps run only when XI
 * statistics are on or the passport's trace flag is nonzero.
 */
package com.sap.engine.services.dsr.server;

import com.sap.engine.services.dsr.DSRContextObject;
import com.sap.engine.services.dsr.DSRHandler;
import com.sap.engine.services.dsr.logging.DSRLoggingManager;
import com.sap.jdsr.passport.DSRPassport;
import com.sap.jdsr.passport.EncodeDecode;
import com.sap.jdsr.shared.xi.ConsumerAction;
import com.sap.jdsr.shared.xi.XIMessageStatistics;
import com.sap.jdsr.statistics.DSRXiStatWrapper;

public class ConsumerActionImpl implements ConsumerAction {

	private DSRHandler dsrHandler;

	/**
	 * constructor
	 * 
	 * @param dsrHandler
	 */
	public ConsumerActionImpl(DSRHandler dsrHandler) {
		super();
		this.dsrHandler = dsrHandler;
	}

	public void startAction(byte[] passportBytes, String action) {
		DSRContextObject contextObject = (DSRContextObject) dsrHandler
				.getContextObject();

		// no context object - nothing to process
		if (contextObject == null)
			return;

		try {
			// mark the start of the action in the context object
			contextObject.setStartActionData();

			// set the external passport if exists
			if (passportBytes != null) {
				// A decode that yields null leaves the context's current passport and external
				// flag unchanged.
				DSRPassport extPassport = EncodeDecode
						.decodeBytePassport(passportBytes);
				if (extPassport != null) {
					contextObject.setPassportV3(extPassport);
					// mark that the passport is external
					contextObject.setExternalPassport(true);
				}
			}
			// return if not collecting stats
			if (!dsrHandler.isXiStatsOn()
					&& (contextObject.getDSRPassport().getTraceFlag() == 0)) {
				// The start marker and any decoded passport are already set at this point; only
				// the type ids and action name are skipped.
				return;
			}

			if (DSRLoggingManager.isDumpActive())
				DSRLoggingManager
						.dump("Start processing XI message consumer. Action is "
								+ action);

			// set dsr system data
			contextObject.setServiceTypeId(114);
			// set dsr function data
			contextObject.setActionTypeId(105);
			// set external specific data
			contextObject.setAction(action);
		} catch (Exception e) {
			DSRLoggingManager.log(e);
		}
	}

	public void endAction() {
		DSRContextObject contextObject = (DSRContextObject) dsrHandler
				.getContextObject();

		// no context object - nothing to process
		if (contextObject == null)
			return;

		// return if not collecting stats
		if (!dsrHandler.isXiStatsOn()
				&& (contextObject.getDSRPassport().getTraceFlag() == 0)) {
			// With the gate closed the context is neither processed nor cleared here.
			return;
		}

		if (DSRLoggingManager.isDumpActive())
			DSRLoggingManager.dump("End processing XI message consumer.");

		try {
			contextObject.setEndActionData();
			// Order matters: end data is set before the statistics are written, and the context is
			// cleared only after they are written; an exception in either step leaves clearContext
			// unrun.
			WriteStatistics.proccessAction(contextObject);
			contextObject.clearContext();
		} catch (Exception e) {
			DSRLoggingManager.log(e);
		}
	}

	public void setMessageFields(XIMessageStatistics stats) {
		// A null stats object is ignored before any context lookup.
		if (stats == null)
			return;
		if (DSRLoggingManager.isDumpActive())
			DSRLoggingManager
					.dump("XI invokes ConsumerActionImpl.setMessageFields");
		DSRContextObject contextObject = (DSRContextObject) dsrHandler
				.getContextObject();

		if (contextObject == null)
			return;

		// return if not collecting stats
		if (!dsrHandler.isXiStatsOn()
				&& (contextObject.getDSRPassport().getTraceFlag() == 0)) {
			return;
		}

		// Every field of the stats object is copied into the wrapper in the order its constructor
		// takes them.
		DSRXiStatWrapper xiRec = new DSRXiStatWrapper(stats.getMessageId(),
				stats.getMessageDirection(), stats.getFromPartyName(), stats
						.getFromServiceName(), stats.getToPartyName(), stats
						.getToServiceName(), stats.getToActionName(), stats
						.getToActionType(), stats.getDeliverySemantics(), stats
						.getRetryCounter(), stats.getMessageSize(), stats
						.getSentReceiveTimestamp(), stats
						.getTransDeliveryTimestamp(), stats
						.getMeasuringPoints());

		contextObject.setXIData(xiRec);
	}
}
