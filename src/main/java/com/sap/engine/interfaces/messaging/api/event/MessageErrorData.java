package com.sap.engine.interfaces.messaging.api.event;

/**
 * This interface provides methods for accessing all key message status information and log. 
 */
public interface MessageErrorData {

    /**
     * Returns error code of the syslog entry for the message.
     * @return String with selected Error Code.
     */
    String getErrorCode();

    /**
     * Returns error category of the syslog entry.
     * @return String with Error Category.
     * The possible values for the Error Category are: 
     * <li> APPLICATION
     * <li> ADAPTER
     * <li> VALIDATION
     */
    String getErrorCategory();

    /**
     * Returns error text of the syslog entry.
     * @return String with error text.
     */
    String getErrorText();

    /**
     * Returns the source of the error.
     * @return String with error source.
     */
    String getErrorSource();

    /**
     * Returns messageFrom as identifier of the sender of the messages.
     * Usually, this is the business system where the messages is generated.
     * @return String with the name of Message From sender
     */
    String getFromParty();

    /**
     * Returns messageTo as identifier of the receiver of the messages.
     * Usually, this is the business system where the messages has to go.
     * @return String with the name of Message To Recever
     */
    String getToParty();

    /**
     * Returns the interface the message is sent from.
     * @return String with name of the message.
     */
    String getFromService();

    /**
     * Returns the interface the message is sent to.
     * @return String with name of the message.
     */
    public abstract String getToService();

    /**
     * Returns action name attribute value from Addressing header.
     * @return String with value of the action attribute.
     */
    String getAction();

    /**
     * Returns the namespace of the action attribute from Addressing header.
     * @return String with value of action namespace.
     */
    String getActionNamespace();

    /**
     * Returns whether the email alert should be sent or not.
     * @return boolean true if required, otherwise false 
     */
    boolean suppressAlert();
    
    /**
     * Retrieve the Scenario Identifier for the Error Detail.
     * 
     * @return the scenario identifier
     */
    public String getScenarioIdentifier();
}
