package com.sap.engine.interfaces.messaging.api.logger;

import com.sap.engine.interfaces.messaging.api.Message;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;

/***
 * Interface for logging messages.
 */
public interface MessageLogger {

	// special locations which must be supported by loggers to be able to search for Messages with the corresponding state in these locations
	
	/** Before IRD location. */
	public static final String LOCATION_BEFORE_IRD = "BI";
	/** Message Server location. */
	public static final String LOCATION_MS = "MS";
	/** After mapping location. */
	public static final String LOCATION_AFTER_MAP = "AM";	
	/** After transport location. */
	public static final String LOCATION_AFTER_TRP = "AT";
	/** XML validation (inbound) location. */
	public static final String LOCATION_XML_VALIDATION_INBOUND = "VI";
	/** XML validation (outbound) location. */
	public static final String LOCATION_XML_VALIDATION_OUTBOUND = "VO";
	/** VirusScan (inbound) location. */
	public static final String LOCATION_VIRUSSCAN_INBOUND = "SI";
	/** VirusScan (outbound) location. */
	public static final String LOCATION_VIRUSSCAN_OUTBOUND = "SO";
	/** Status collector location. */
	public static final String LOCATION_STATUS_COLLECTOR = "SC";
	/** Process engine location. */
	public static final String LOCATION_PROCESS_ENGINE = "PE";

	/**
	 * Logs a message.
	 *
	 * @param msg the message.
	 */
	public void log(Message msg);

	/**
	 * Logs a message for a special location.
	 * 
	 * @param msg the message.
	 * @param location the location.
	 */
	public void log(Message msg, String location);

	/**
	 * Logs a message which was successfully processed.
	 * 
	 * @param msg the message.
	 * @param performConfigChecks true if the steps which follow after this step have to be checked in configuration.
	 * @throws MessagingException in case of errors.
	 */
	public void log(Message msg, boolean performConfigChecks) throws MessagingException;

	/**
	 * Logs a message which was successfully processed in a special location.
	 * 
	 * @param msg the message.
	 * @param performConfigChecks true if the steps which follow after this step have to be checked in configuration.
	 * @param location the location.
	 * @throws MessagingException in case of errors.
	 */
	public void log(Message msg, boolean performConfigChecks, String location) throws MessagingException;

	/**
	 * Logs a message which was successfully processed in a special location with a given status.
	 * 
	 * @param msg the message.
	 * @param status the message status.
	 * @param location the location.
	 * @param performConfigChecks true if the steps which follow after this step have to be checked in configuration.
	 * @throws MessagingException in case of errors.
	 */
	public void log(Message msg, MessageStatus status, String location, boolean performConfigChecks) throws MessagingException;

	/**
	 * Logs a message with processing info which was successfully processed in a special location with a given status.
	 * 
	 * @param msg the message.
	 * @param status the message status.
	 * @param location the location.
	 * @param info the processing info.
	 * @param performConfigChecks true if the steps which follow after this step have to be checked in configuration.
	 * @throws MessagingException in case of errors.
	 */
	public void log(Message msg, MessageStatus status, String location, String info, boolean performConfigChecks)
			throws MessagingException;

	/**
	 * Logs a message with a given log number and processing state.
	 * 
	 * @param msg the message.
	 * @param logNumber the log number.
	 * @param processingState the processing state.
	 * @throws MessagingException in case of errors.
	 */
	public void log(Message msg, int logNumber, ProcessingState processingState) throws MessagingException;

	/**
	 * Logs an erroneous message.
	 * 
	 * @param msg the message.
	 * @param status the message status.
	 * @param strLocation the location.
	 * @param performConfigChecks true, if the steps which follow this step have to be checked in configuration.
	 * @throws MessagingException in case of errors.
	 */
	public void logStatus(Message msg, MessageStatus status, String strLocation, boolean performConfigChecks)
			throws MessagingException;

	/**
	 * Returns the name of the logger.
	 * 
	 * @return the name of the logger.
	 */
	public String getName();

}
