package com.sap.engine.interfaces.messaging.api;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * This data structure is used to deliver additional processing features for the
 *  messaging system.
 */
public class MessageProcessingFeatures implements Cloneable {

    /**
     * The synchronized wrapper makes single calls atomic. Sequences of calls, such as a check
     * followed by a put, are not atomic.
     */
    private Map<MessageProcessingFeature, Object[]> features = Collections.synchronizedMap(new HashMap<>());

    /**
     * Set the feature without parameters. Not allowed for the MessageProcessingFeature values
     * TIME_TO_LIVE, ADDITIONAL_HEADERS and ORDERED_EOIO.
     *
     * @param mpf
     */
    public void setFeature(MessageProcessingFeature mpf) throws IllegalArgumentException {
        if (mpf == MessageProcessingFeature.TIME_TO_LIVE) {
            throw new IllegalArgumentException("For the TIME_TO_LIVE processing feature exactly one " +
                "Long object must be provided in the param array.");
        } else if (mpf == MessageProcessingFeature.ADDITIONAL_HEADERS) {
            throw new IllegalArgumentException("For the ADDITIONAL_HEADERS processing feature additional data must be provided in the param array.");
        } else if (mpf == MessageProcessingFeature.ORDERED_EOIO) {
            throw new IllegalArgumentException("For the ORDERED_EOIO processing feature a context identifying string must be provided in the param array.");
        } else {
            // The value is null, so presence must be tested with containsKey and not with get.
            features.put(mpf, null);
        }
    }

    /**
     * Set the feature with its parameters. TIME_TO_LIVE, ADDITIONAL_HEADERS, ORDERED_EOIO and LOGGING
     * require parameters; all other features must be set with <code>null</code> parameters.
     *
     * @param mpf
     * @param params the feature parameters
     */
    public void setFeature(MessageProcessingFeature mpf, Object[] params) throws IllegalArgumentException {
        if (mpf == MessageProcessingFeature.TIME_TO_LIVE) {
            // Exactly one element is allowed, and it must be a Long; for example, {5L} passes but
            // {5} (an Integer) fails.
            if (params == null || params.length < 1 || params.length > 1 || !(params[0] instanceof Long)) {
                throw new IllegalArgumentException("For the TIME_TO_LIVE processing feature exactly one " +
                "Long object must be provided in the param array.");
            }
        } else if (mpf == MessageProcessingFeature.ADDITIONAL_HEADERS) {
            if (params == null || params.length < 1) {
                throw new IllegalArgumentException("For the ADDITIONAL_HEADERS processing feature additional data must be provided in the param array.");
            } else if (!(params[0] instanceof Action)) {
                throw new IllegalArgumentException("For the ADDITIONAL_HEADERS processing feature one Action object must be provided in the param array at position 0.");
            }
        } else if (mpf == MessageProcessingFeature.ORDERED_EOIO) {
            // Needs exactly one String. A null contextId passed through setOrderedEOIO fails this
            // check.
            if (params == null || params.length != 1 || !(params[0] instanceof String)) {
                throw new IllegalArgumentException("For the ORDERED_EOIO processing feature a context identifying string must be provided in the param array.");
            }
        } else if (mpf == MessageProcessingFeature.LOGGING) {
            if (params == null || params.length < 1) {
                throw new IllegalArgumentException("For the LOGGING processing feature additional data must be provided in the param array.");
            } else if (!(params[0] instanceof Action)) {
                throw new IllegalArgumentException("For the LOGGING processing feature one Action object must be provided in the param array at position 0.");
            }
        } else if (params != null) {
            throw new IllegalArgumentException("The params Object array must not be set for the " + mpf + " processing feature.");
        }
        // Setting a feature again replaces its earlier params. Features without params are stored
        // with a null value.
        features.put(mpf, params);
    }


    /**
     * Is the feature set?
     *
     * @param mpf
     * @return true if set
     */
    public boolean isFeatureSet(MessageProcessingFeature mpf) {
        boolean isSet;

        // Uses containsKey because parameterless features are stored with a null value.
        isSet = features.containsKey(mpf);
        return isSet;
    }

    /**
     * Get parameters
     *
     * @param mpf
     * @return the parameter array
     */
    public Object[] getFeatureParams(MessageProcessingFeature mpf) {
        Object[] params;

        // A null result means either that the feature is not set or that it takes no params. Use
        // isFeatureSet to tell the two apart.
        params = features.get(mpf);
        return params;
    }

    /**
     * Enable Principal Propagation feature
     */
    public void enablePrincipalPropagation() {
        setFeature(MessageProcessingFeature.PRINCIPAL_PROPAGATION);
    }

    /**
     * Disable Caching feature
     */
    public void disableCaching() {
        setFeature(MessageProcessingFeature.DISABLE_CACHING);
    }

    /**
     * Sets TimeToLive
     *
     * @param ttl
     */
    public void setTimeToLive(long ttl) {
        // The ttl is wrapped as a Long because the TIME_TO_LIVE check requires exactly that type.
        setFeature(MessageProcessingFeature.TIME_TO_LIVE, new Object[]{ new Long(ttl)});
    }

    /**
     * Set ICO feature
     */
    public void setICO() {
        setFeature(MessageProcessingFeature.ICO);
    }

    /**
     * Set Additional Headers feature
     */
    public void setAdditionalHeaders(Action receiverAction) {
        setFeature(MessageProcessingFeature.ADDITIONAL_HEADERS, new Object[]{ receiverAction});
    }

    /**
     * Set ordering of messages based on <code>contextId</code> for Exactly Once in Order service
     */
    public void setOrderedEOIO(String contextId) {
        setFeature(MessageProcessingFeature.ORDERED_EOIO, new Object[]{ contextId});
    }

    /**
     * Set ignore message feature
     */
    public void setIgnoreMsg() {
        setFeature(MessageProcessingFeature.IGNORE_MSG);
    }

	/**
	 * Set Logging feature.
	 *
	 * @param action a message action (namespace, name)
	 */
	public void setLogging(Action action) {
        setFeature(MessageProcessingFeature.LOGGING, new Object[]{ action });
    }

	/**
	 * Set Aggregation feature.
	 */
    public void enableAggregation() {
        setFeature(MessageProcessingFeature.AGGREGATION);
    }

    /**
     * Removes the ORDERED_EOIO_REQUIRED feature.
     */
    public void disableOrderedEOIORequired() {
        features.remove(MessageProcessingFeature.ORDERED_EOIO_REQUIRED);
    }

	/**
	 * Revert effect of enableAggregation() call
	 */
    public void disableAggregation() {
        // Removing an absent feature does nothing, so this may be called repeatedly.
        features.remove(MessageProcessingFeature.AGGREGATION);
    }

	/**
	 * Returns a shallow clone: the map with features is cloned, however the params values within the map 
	 * are not cloned (refers to the same objects of the current message features map) 
	 */
    public Object clone() throws CloneNotSupportedException {
        MessageProcessingFeatures mpf = (MessageProcessingFeatures)super.clone();
        if (features != null) {
        	// Copies the map so that setting or removing features on the clone does not affect
        	// this instance. The params arrays are still shared.
        	mpf.features = Collections.synchronizedMap(new HashMap<>(features));
		}
        return mpf;
    }

}
