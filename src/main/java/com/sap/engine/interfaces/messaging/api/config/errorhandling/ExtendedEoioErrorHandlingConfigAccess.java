package com.sap.engine.interfaces.messaging.api.config.errorhandling;

import com.sap.engine.interfaces.messaging.api.exception.MessagingException;

import java.util.Map;
import java.util.Set;

/**
 * This interface specifies access to the configuration rules for processing 
 * messages with extended exactly once in order error handling for error 
 * sub sequence.
 *
 * @see com.sap.engine.interfaces.messaging.api.MessageAccessFactory#createConfigurationAccess
 */
public interface ExtendedEoioErrorHandlingConfigAccess {

    /**
     * Creates an instance of the configuration for Extended EOIO error handling for messages with the same
     * serialization context.  
     * The properties defined the serialization context 
     * (e.g. interface namespace) for which the configuration is valid 
     * have to be set separately by using ExtendedEoioErrorHandlingConfigRule methods.  
     * If set are used the sender and receiver values are used to match 
     * to a unique serialization context. If not set the configuration 
     * is applied for all values - wildcard.
     * 
     *
     * @param contextFields the serialization context fields and values (e.g. interface for which the configuration is valid). 
     * If null all messages (all interfaces) are valid. Possible values:
     * {@link com.sap.engine.interfaces.messaging.api.AddressingFields#PARTY_OUTBOUND}, 
     * {@link com.sap.engine.interfaces.messaging.api.AddressingFields#COMP_OUTBOUND}, 
     * {@link com.sap.engine.interfaces.messaging.api.AddressingFields#SENDER_INTFNAME}, 
     * {@link com.sap.engine.interfaces.messaging.api.AddressingFields#SENDER_INTFNS}, 
     * {@link com.sap.engine.interfaces.messaging.api.AddressingFields#PARTY_INBOUND}, 
     * {@link com.sap.engine.interfaces.messaging.api.AddressingFields#COMP_INBOUND},
     * {@link com.sap.engine.interfaces.messaging.api.AddressingFields#RECEIVER_INTFNAME}, 
     * {@link com.sap.engine.interfaces.messaging.api.AddressingFields#RECEIVER_INTFNS}
     *
     * @param enabled True - the rule should be activated for processing the inbound messages.
     * @param handling Defines how the error sub sequence should be processed  
     * @param handlingCancelled This flag is applied only for handling = ERROR_Q.
     * True - the original message is cancalled after its copy is put in the error queue.
     * @param errorSubsequenceId Defines the error sub sequence id, e.g. ERROR. Has to be set for handling = ERROR_Q.
     * @param errorSubsequenceThreshold Defines the threshold how much messages from the error sub sequence can be processed.
     * 
     * @return ExtendedEoioErrorHandlingConfigRule - a configuration rule to be setup for processing messages with Extended EOIO error handling.
     * 
     * @throws MessagingException
     */
    ExtendedEoioErrorHandlingConfigRule createConfigRule(Map<String, String> contextFields, boolean enabled, ExtendedEoioErrorHandlingConfigRule.ExtendedEoioErrorHandling handling, 
            boolean handlingCancelled, String errorSubsequenceId, int errorSubsequenceThreshold) throws MessagingException; 

    /**
     * Adds an instance of the configuration for Extended EOIO error handling for messages
     * with the specific serialization context. 
     * 
     * @param config ExtendedEoioErrorHandlingConfigRule with the rule to be configured. The parameter must not be <null>.
     * If there is no the required serialization context for the interface a MessagingException is returned. 
     * 
     * @throws MessagingException in case the rule does not contain the serialization context for the interface.
     */
    void addExtendedEoioErrorHandlingForSerializationContext(ExtendedEoioErrorHandlingConfigRule config) throws MessagingException;

    /**
     * Searches for defined configu rule for Extended EOIO error handling for the serialization context 
     * as provided as parameter (serializationContext).  
     * 
     * @param serializationContext as provided as compact string. The parameter must not be <null>.   
     * The string uniquely identifies the serialization context. 
     * 
     * @return ExtendedEoioErrorHandlingConfigRule with the retrieved configuration rule. 
     * If there is no the required serialization context the return value is <null>.    
     * @throws MessagingException in case there is no rule for requested serialization context.
     */
    ExtendedEoioErrorHandlingConfigRule getExtendedEoioErrorHandlingConfigRuleForSerializationContext(String serializationContext) throws MessagingException;

    /**
     * Removes configuration for Extended EOIO error handling for a serialization context.  
     * 
     * @param serializationContext as provided as compact string. The parameter must not be <null>.   
     * The string uniquely identifies the serialization context. 
     * 
     * @throws MessagingException in case there is no rule for requested serialization context. 
     */
    void removeExtendedEoioErrorHandlingForSerializationContext(String serializationContext) throws MessagingException;

    /**
     * Returns all ExtendedEoioErrorHandlingConfigRules of Extended EOIO error handling for all configured 
     * serialization contexts.
     * 
     * @return a set of ExtendedEoioErrorHandlingConfigRules, never <null>.
     * 
     * @throws MessagingException in case of Runtime exception
     */
    public Set<ExtendedEoioErrorHandlingConfigRule> getAllExtendedEoioErrorHandlingConfigRules() throws MessagingException;
}
