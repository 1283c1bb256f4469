package com.sap.engine.interfaces.messaging.api;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * Represents a predefined list of additional features of a message or
 * message type.<br/>
 * Each feature is identified by its name; {@link #valueOf(String)} resolves a
 * name (case-insensitive) to the corresponding constant, and deserialized
 * instances are resolved to the same constants.
 */
public class MessageProcessingFeature implements Serializable {

	/**
	 * Kept as a constant string on the public type, so anything that reads it sees exactly this
	 * text; changing it changes what callers observe.
	 */
	public final static String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_interface/pifce/api/com/sap/engine/interfaces/messaging/api/MessageProcessingFeature.java#1 $";

	/** value for TIME_TO_LIVE */
	private final static String _TIME_TO_LIVE = "TIME_TO_LIVE";

	/** value for PRINCIPAL_PROPAGATION */
	private final static String _PRINCIPAL_PROPAGATION = "PRINCIPAL_PROPAGATION";

	/** value for DISABLE_CACHING */
	private final static String _DISABLE_CACHING = "DISABLE_CACHING";

	/** value for ICO */
	private final static String _ICO = "ICO";

	/** value for Additional Header */
	private final static String _ADDITIONAL_HEADERS = "ADDITIONAL_HEADERS";

	/** value for ORDERED_EOIO */
	private final static String _ORDERED_EOIO = "ORDERED_EOIO";

	/** value for ORDERED_EOIO_REQUIRED */
	private final static String _ORDERED_EOIO_REQUIRED = "ORDERED_EOIO_REQUIRED";

	/** value for IGNORE_MSG */
	private final static String _IGNORE_MSG = "IGNORE_MSG";

	/** value for LOGGING */
	private final static String _LOGGING = "LOGGING";

	/**
	 * Also the name that valueOf matches case-insensitively and that toString returns for
	 * AGGREGATION.
	 */
	private final static String _AGGREGATION = "AGGREGATION";
	
	/**
	 * Instance for time to live
	 */
	public final static MessageProcessingFeature TIME_TO_LIVE = new MessageProcessingFeature(
			_TIME_TO_LIVE);

	/**
	 * Instance for principal propagation
	 */
	public final static MessageProcessingFeature PRINCIPAL_PROPAGATION = new MessageProcessingFeature(
			_PRINCIPAL_PROPAGATION);

	/**
	 * Instance for disabling caching
	 */
	public final static MessageProcessingFeature DISABLE_CACHING = new MessageProcessingFeature(
			_DISABLE_CACHING);

	/**
	 * Instance for the interface control object
	 */
	public final static MessageProcessingFeature ICO = new MessageProcessingFeature(
			_ICO);

	/**
	 * Instance for additional headers
	 */
	public final static MessageProcessingFeature ADDITIONAL_HEADERS = new MessageProcessingFeature(
			_ADDITIONAL_HEADERS);

	/**
	 * Instance for ordered EOIO processing
	 */
	public final static MessageProcessingFeature ORDERED_EOIO = new MessageProcessingFeature(
			_ORDERED_EOIO);

	/**
	 * Instance for required ordered EOIO processing
	 */
	public final static MessageProcessingFeature ORDERED_EOIO_REQUIRED = new MessageProcessingFeature(
			_ORDERED_EOIO_REQUIRED);
	
	/**
	 * Instance for ignoring a message
	 */
	public final static MessageProcessingFeature IGNORE_MSG = new MessageProcessingFeature(
			_IGNORE_MSG);

	/**
	 * Logging of the message.
	 */
	public final static MessageProcessingFeature LOGGING = new MessageProcessingFeature(
			_LOGGING);

	/**
	 * Aggregation of the message.
	 */
	public final static MessageProcessingFeature AGGREGATION = new MessageProcessingFeature(
			_AGGREGATION);
	
	/** list of MessageProcessingFeatures (ORDERED_EOIO_REQUIRED is not part of it) */
	private final static MessageProcessingFeature[] MessageProcessingFeatureList = {
			TIME_TO_LIVE, PRINCIPAL_PROPAGATION, DISABLE_CACHING, ICO,
			ADDITIONAL_HEADERS, ORDERED_EOIO, IGNORE_MSG, LOGGING, AGGREGATION };

	/** value of the MessageProcessingFeature */
	private String value = null;

	/**
	 * Fixed stream identity; changing it breaks reading instances serialized with this value.
	 */
	private static final long serialVersionUID = 42L;

	/**
	 * Create a new instance.
	 * 
	 * @param value
	 * 
	 */
	protected MessageProcessingFeature(String value) {
		// The value is never changed after construction, so toString and readResolve both see the
		// name given here.
		this.value = value;
	}

	/**
	 * Get the value of the feature
	 */
	public String toString() {
		return value;
	}

	/**
	 * Get a MessageProcessingFeature constant for the given value
	 * 
	 * @param value
	 * @return the corresponding {@link MessageProcessingFeature}
	 * @throws NullPointerException
	 *             if the given value is null
	 * @throws IllegalArgumentException
	 *             if the given value is not one of the allowed strings
	 */
	public static MessageProcessingFeature valueOf(String value) {
		// Every path either assigns a constant or throws, so null is never returned.
		MessageProcessingFeature result = null;

		// The null check has to come first, since equalsIgnoreCase is called on value itself.
		if (value == null)
			throw new NullPointerException(
					"MessageProcessingFeature is <null>.");
		else if (value.equalsIgnoreCase(_TIME_TO_LIVE))
			result = TIME_TO_LIVE;
		else if (value.equalsIgnoreCase(_PRINCIPAL_PROPAGATION))
			result = PRINCIPAL_PROPAGATION;
		else if (value.equalsIgnoreCase(_DISABLE_CACHING))
			result = DISABLE_CACHING;
		else if (value.equalsIgnoreCase(_ICO))
			result = ICO;
		else if (value.equalsIgnoreCase(_ADDITIONAL_HEADERS))
			result = ADDITIONAL_HEADERS;
		else if (value.equalsIgnoreCase(_ORDERED_EOIO))
			result = ORDERED_EOIO;
		else if (value.equalsIgnoreCase(_ORDERED_EOIO_REQUIRED))
			result = ORDERED_EOIO_REQUIRED;
		else if (value.equalsIgnoreCase(_IGNORE_MSG))
			result = IGNORE_MSG;
		else if (value.equalsIgnoreCase(_LOGGING))
			result = LOGGING;
		else if (value.equalsIgnoreCase(_AGGREGATION))
			result = AGGREGATION;
		else
			throw new IllegalArgumentException(
					"Unknown MessageProcessingFeature: " + value);

		// Only the shared constants come back: "ico" and "ICO" both give ICO, so callers may
		// compare with ==.
		return result;
	}

	/**
	 * Return the resolved object.
	 */
	protected Object readResolve() throws ObjectStreamException {
		// Deserialization makes a new object; swapping it for the shared constant keeps ==
		// comparisons working across the stream.
		Object o;
		try {
			// The stored name goes back through valueOf, so an unknown or null name in the stream
			// is rejected.
			o = valueOf(value);
		} catch (Exception e) {
			// Both the NullPointerException and the IllegalArgumentException from valueOf become
			// the stream-level exception that readResolve is allowed to throw.
			ObjectStreamException ee = new InvalidObjectException(
					"Invalid value " + value);
			throw ee;
		}
		return o;
	}

	/**
	 * @return list of MessageProcessingFeatures
	 */
	public static MessageProcessingFeature[] getMessageProcessingFeatureList() {
		// The internal array itself is returned, so writes by a caller alter what later callers
		// see; ORDERED_EOIO_REQUIRED is never in it even though valueOf accepts it.
		return MessageProcessingFeatureList;
	}
}
