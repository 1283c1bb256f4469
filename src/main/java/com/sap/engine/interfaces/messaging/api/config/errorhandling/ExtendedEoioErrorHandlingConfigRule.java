package com.sap.engine.interfaces.messaging.api.config.errorhandling;

import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.spi.SerializationContext;

/**
 * This interface describes an rule for Extended EOIO error handling for specified serialization context. 
 *
 * @see com.sap.engine.interfaces.messaging.api.MessageAccessFactory#createConfigurationAccess
 */
public interface ExtendedEoioErrorHandlingConfigRule {


    /**
     * Defines handling for error sub sequence.
     *
     */
    public enum ExtendedEoioErrorHandling {
        /**
         * Each dbValue is the number that gets stored. Existing stored values depend on these
         * numbers, so they must stay unique and unchanged, and new values must not reuse them.
         */
        NONE (0, "none"), 
        ERROR_Q (1, "copy to error queue"), 
        REMOVE_FROM_Q (2, "remove from queue");

        private final int dbValue;
        private final String description;

        private ExtendedEoioErrorHandling(int dbValue, String desc) {
            this.dbValue = dbValue;
            this.description = desc;
        }

        public int getDBValue() {
            return dbValue;
        }

        /**
         * Linear search over the three constants. An unknown stored number fails with an unchecked
         * RuntimeException rather than falling back to NONE.
         */
        public static ExtendedEoioErrorHandling valueOf(int dbValue) {
            for (ExtendedEoioErrorHandling value : ExtendedEoioErrorHandling.values()) {
                if (value.getDBValue() == dbValue) {
                    return value;
                }
            }
            // Unchecked, so callers declaring only MessagingException can still see this escape
            // when a stored value is unknown.
            throw new RuntimeException("No sub-sequence handling defined by value " + dbValue);
        }

        /**
         * Human-readable text for display only. It is never parsed back into a value.
         */
        public String getDescription() {
            return description;
        }
    };

    /** The rule will be activated immediately for processing the inbound messages. */
    boolean RULE_ENABLED = Boolean.TRUE;

    /** The rule will not be activated for processing the inbound messages. */
    boolean RULE_DISABLED = Boolean.FALSE;

    /** The original message will be cancelled after its copy is put in the error queue. */
    boolean ORIG_MSG_CANCELLED = Boolean.TRUE;

    /** The original message will be successfully processed. */
    boolean ORIG_MSG_SUCCESSFUL = Boolean.FALSE;

    /**
     * Returns how the error sub sequence is processed.
     * 
     * @return ExtendedEoioErrorHandling object to be set in the configuration.
     */
    public ExtendedEoioErrorHandling getHandling();

    /**
     * Returns the handling for processing the original message if the rule will be activated for 
     * processing the inbound messages with Extended EOIO error handling.
     *
     * @return boolean flag indicating whther the original message will be cancelled. 
     */

    public boolean getOriginalMsgHandling();

    /**
     * Returns the error sub-sequence for messages processed with this configuration rule.
     *
     * @return String-represented error sub-sequence number.
     */
    public String getErrorSequenceId();

    /**
     * Returns the configured error sub sequence threshold for processing messages within this sub sequence.  
     * Value -1 - not set.
     * 
     * @return error sub sequence threshold to be set in the configuration.
     */
    public int getErrorSequenceThreshold();

    /**
     * Returns whother Extended EOIO error handling is activated for processing the inbound messages 
     * with the specified serialization context.
     *
     * @return boolean flag indicating whether the rule is activated. 
     */
    public boolean isEnabled();

    /**
     * Returns serialization context of the rule as compact string. 
     * The string uniquely identifies the serialization context, 
     * in the following order:
     * party;component;interfaceName;interfaceNS
     * <br>
     * S:party;C:component;I:interfaceName;NS:interfaceNS
     * 
     * @return String representing the serialization context.
     * 
     */
    public String getSerializationContextAsString(); 

    /**
     * Returns the sequence ID that is the Quality of Service ID that is used to cluster messages on engine level and to process them in order on inbound side. 
     * 
     * @return String - the sequence ID
     */
    public String getSequenceId();

    /**
     * Returns the protocol of the message transport.
     * @return String - the protocol
     */
    public String getProtocol();

    /**
     * Returns the fields from the serialization context.
     * 
     * @param key is a <code>String</code> value of the {@link com.sap.engine.interfaces.messaging.api.AddressingFields AddressingField}, which 
     * defines the specific serialization context element. If the key is <code>null</code> empty value will be returned. 
     * Possible values:
     * {@link com.sap.engine.interfaces.messaging.api.AddressingFields#PARTY_OUTBOUND}, 
     * {@link com.sap.engine.interfaces.messaging.api.AddressingFields#COMP_OUTBOUND}, 
     * {@link com.sap.engine.interfaces.messaging.api.AddressingFields#SENDER_INTFNAME}, 
     * {@link com.sap.engine.interfaces.messaging.api.AddressingFields#SENDER_INTFNS}, 
     * {@link com.sap.engine.interfaces.messaging.api.AddressingFields#PARTY_INBOUND}, 
     * {@link com.sap.engine.interfaces.messaging.api.AddressingFields#COMP_INBOUND}, 
     * {@link com.sap.engine.interfaces.messaging.api.AddressingFields#RECEIVER_INTFNAME}, 
     * {@link com.sap.engine.interfaces.messaging.api.AddressingFields#RECEIVER_INTFNS}
     * @return the value of the specified field from serialization context.
     * If there is no specified value for the key an empty String is returned.<br><tt>""</tt>.
     * @throws MessagingException in case the key is not supported.
     */
    public String getSerializationContextField(String key) throws MessagingException;

    /**
     * @return serialization context of the rule.
     * 
     * @throws MessagingException
     */
    public SerializationContext getSerializationContext() throws MessagingException;

    /**
     * Returns the direction of the message. 
     * Possible values are 
     * {@link com.sap.engine.interfaces.messaging.api.AddressingFields#INBOUND} and 
     * {@link com.sap.engine.interfaces.messaging.api.AddressingFields#OUTBOUND}.
     * @return the String-represented direction of the message.
     */
    public String getDirection();
}
