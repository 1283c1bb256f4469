package com.sap.engine.interfaces.sca.logtrace;

import java.util.Map;

import javax.xml.namespace.QName;

/**
 * Per-call tracing record; string codes of the enums below are the stored short forms.
 */
public interface CallEntry {

	// call status enumeration
	public static enum Status {
		SUCCESS {
			@Override
			public String toString() {
				// Single-letter codes are what getStatusByStringRepresentation matches against;
				// changing one breaks parsing of stored values.
				return "S";
			}
		},
		ERROR {
			@Override
			public String toString() {
				return "E";
			}
		},
		UNDEFINED {
			@Override
			public String toString() {
				return "U";
			}
		};

		/**
		 * Compares against toString(), not name(), so "SUCCESS" gives null while "S" gives
		 * SUCCESS. Null or unknown input returns null.
		 */
		public static Status getStatusByStringRepresentation(String shortName) {
			for (Status status : Status.values()) {
				if (status.toString().equals(shortName)) {
					return status;
				}
			}
			// no matching status
			return null;
		}

	}

	// enumeration of possible values for the component agnostic trace level
	public static enum TraceLevel {
		/**
		 * Declared in ascending order of detail, so ordinal order follows trace detail.
		 */
		NONE, LOW, MEDIUM, HIGH
	}

	// enumeration of possible values for the direction of a call seen from the
	// ESB perspective
	public static enum Direction {
		INBOUND {

			@Override
			public String toString() {
				return "I";
			}
		},
		OUTBOUND {

			@Override
			public String toString() {
				return "O";
			}
		};

		/**
		 * Case-sensitive match on the one-letter code; "i" gives null. Unknown or null input
		 * returns null.
		 */
		public static Direction getDirectionByStringRepresentation(String shortName) {
			for (Direction direction : Direction.values()) {
				if (direction.toString().equals(shortName)) {
					return direction;
				}
			}
			// no matching direction
			return null;
		}

		// init the direction enum from the WS stack Web Service role
		public static Direction getDirectionByWSRole(String wsRole) {
			// Throws NullPointerException on a null role. A consumer role "C" sends out, so it
			// maps to OUTBOUND; provider "P" maps to INBOUND; any other value gives null.
			if (wsRole.equals("C")) {
				return CallEntry.Direction.OUTBOUND;
			} else if (wsRole.equals("P")) {
				return CallEntry.Direction.INBOUND;
			}
			return null;
		}
	}

	// the maximum allowed length for a header value
	public static final int MAX_HEADER_VALUE_SIZE = 512;

	// the maximum allowed length for a header key
	public static final int MAX_HEADER_KEY_SIZE = 64;

	// well-known header keys
	public static final String HEADER_PROCESSING_STEPS = "ProcessingSteps";
	public static final String HEADER_FAILURE_STEP = "FailureStep";
	public static final String HEADER_LAST_EXECUTED_STEP = "LastExecutedStep";
	public static final String HEADER_REQ_MESSAGE_ID = "ReqMessageID";
	public static final String HEADER_RESP_MESSAGE_ID = "RespMessageID";

	/**
	 * Returns the unique ID of the call.
	 */
	String getCallID();

	/**
	 * getter for the EPR call begin timestamp.
	 * 
	 * @return the timestamp when the call was received by the ESB.
	 */
	long getBeginTimestamp();

	/**
	 * Setter for the EPR call begin timestamp.
	 * 
	 * @param timestamp
	 *            the timestamp when the call was received by the ESB.
	 */
	void setBeginTimestamp(long timestamp);

	/**
	 * getter for the EPR call end timestamp.
	 * 
	 * @return the timestamp when the call was finished by the ESB.
	 */
	long getEndTimestamp();

	/**
	 * Setter for the EPR call end timestamp.
	 * 
	 * @param timestamp
	 *            the timestamp when the call was finished by the ESB.
	 */
	void setEndTimestamp(long timestamp);

	/**
	 * getter for the start trace ID. Start trace ID usually contains the UUID
	 * for the message.
	 * 
	 * @return the start messgage trace ID.
	 */
	String getStartTraceID();

	/**
	 * Setter for the start trace ID.Start trace ID usually contains the UUID
	 * for the message.
	 * 
	 * @param startTraceID
	 *            sets the startTraceId.
	 */
	void setStartTraceID(String startTraceID);

	/**
	 * getter for the end trace ID. End trace ID usually contains correlation
	 * ID of the call or it may also be empty.
	 * 
	 * @return the end messgage trace ID.
	 */
	String getEndTraceID();

	/**
	 * Setter for the end trace ID.End trace ID usually contains correlation ID
	 * of the call. It may also be empty.
	 * 
	 * @param endTraceID
	 *            sets the endTraceID for the call entry.
	 */
	void setEndTraceID(String endTraceID);

	/**
	 * @return the name of the thread in which this ESB call takes place.
	 */
	String getThreadName();

	/**
	 * Getter for the call status
	 * 
	 * @return the status of the call
	 */
	Status getCallStatus();

	/**
	 * Setter for the call status
	 * 
	 * @param callStatus
	 *            sets the call status for the cal entry.
	 */
	void setCallStatus(Status callStatus);

	/**
	 * Returns user name in context of which the call was done.The name of the
	 * user is same as in the authentication header of the reception Web Service
	 * call.
	 * 
	 * @return calling user name
	 */
	String getUserName();

	/**
	 * Shows if technical payload data is correct.
	 * 
	 * @return if technical payload data is correct.
	 */
	boolean isCorrectTechData();

	// ///////////////////////////////////////////////////////////
	// OUTBOUND communication related operations
	// ///////////////////////////////////////////////////////////

	/**
	 * Only valid for OUTBOUND communication.
	 * 
	 * @return the ID of the outbound message payload.
	 */
	String getOutboundPayloadTraceID();

	/**
	 * Setter of the OUTBOUND message ID.
	 * 
	 * @param outboundPayloadTraceID
	 *            sets the outbound payloads trace id for the call.
	 */
	void setOutboundPayloadTraceID(String outboundPayloadTraceID);

	// ///////////////////////////////////////////////////////////
	// INBOUND communication related operations
	// ///////////////////////////////////////////////////////////

	/**
	 * @return the payload ID of the INBOUND processed message.
	 */
	String getInboundPayloadTraceID();

	/**
	 * Setter of the INBOUND trace message ID.
	 * 
	 * @param inboundPayloadTraceID
	 *            sets the inbound message trace id.
	 */
	void setInboundPayloadTraceID(String inboundPayloadTraceID);

	/**
	 * Identifies if the call is an inbound or outbound one.
	 * 
	 * @return the enum representation of the direction of the ESB call.
	 */
	Direction getDirection();

	/**
	 * Identifies if the call is an inbound or outbound one.
	 * 
	 * @param direction
	 *            sets the direction flag to the call entry.
	 */
	void setDirection(Direction direction);

	/**
	 * Returns the connectivity type of the call.
	 * 
	 * @return the type of the call
	 */
	String getConnectivityType();

	/**
	 * Setter of the connectivity type of the ESB call.
	 * 
	 * @param connectivityType
	 *            sets the connectivity type
	 */
	void setConnectivityType(String connectivityType);

	/**
	 * Returns internal name of the calling interface.
	 * 
	 * @return machine readable applicaiton component of the interface
	 */
	String getInterfaceInternalName();

	/**
	 * Machine readable interface name.
	 * 
	 * @param interfaceInternalName
	 *            the machine readable inteface name
	 */
	void setInterfaceInternalName(String interfaceInternalName);

	/**
	 * Returns the machine readable interface name of the call.
	 * 
	 * @return the namespace and the interface name of the call, or null if
	 *         the interface cannot be identified.
	 */
	QName getInterfaceQName();

	/**
	 * Setter for the interface QName of the call.
	 * 
	 * @param interfaceQName
	 *            the interface QName of the call
	 */
	void setInterfaceQName(QName interfaceQName);

	// ///////////////////////////////////////////////////////////
	// GENERIC COMMUNICATION RELATED OPERATIONS
	// ///////////////////////////////////////////////////////////

	/**
	 * Returns transaction UUID related to the call.
	 * 
	 * @return the transaction ID.Uniquely identifies ESB's transaction in which
	 *         the ESB call takes place.
	 */
	String getTransactionID();

	/**
	 * @return the semantics related to this ESB call,
	 */
	String getSemantics();

	/**
	 * Setter for the semantics attribute of the ESB call.
	 * 
	 * @param semantics
	 *            sets the semantics for the call.
	 */
	void setSemantics(String semantics);

	// ///////////////////////////////////////////////////////////
	// MONITORING HEADER RELATED OPERATIONS
	// ///////////////////////////////////////////////////////////

	/**
	 * Returns the value of a header.
	 * 
	 * @param key
	 *            the header key
	 * @return String regarding the key specified
	 */
	String getHeader(String key);

	/**
	 * @param key
	 *            the key to be put in the map.
	 * @param value
	 *            the value t be added to the header map
	 * @return the previous added value if there was one or null,if the
	 *         operation was not successfull.
	 * @throws IllegalArgumentException
	 *             thrown if the key, value differs from the specified criterias
	 */
	String setHeader(String key, String value) throws IllegalArgumentException;

	/**
	 * Getting all headers of this call entry.
	 * 
	 * @return the headers set for the current Call entry.This map might be
	 *         even empty
	 */
	Map<String, String> getHeaders();

	/**
	 * Returns the trace level of the call.
	 * 
	 * @return trace level of the call.
	 */
	TraceLevel getTraceLevel();

	/**
	 * The ESB error tracing procedure on errors can be suppressed in context of
	 * the call only suppressErrorTracing(true) shall be called.
	 * 
	 * @param suppress
	 *            suppress error tracing for the call.
	 */
	void suppressErrorTracing(final boolean suppress);

	/**
	 * In case true is returned error tracing should not proceed at all.
	 * 
	 * @return if error tracing should be suppressed
	 */
	boolean isErrorTracingSuppressed();

}
