package com.sap.engine.interfaces.messaging.api.job;

import java.util.LinkedList;

/**
 * Each field holds a list of conditions; conditions within one list are ORed.
 */
public interface JobRuleFilter {
    
    /**
     * Gets a list of search conditions, that should be ORed, for the respective Field of an action.
     */
    public LinkedList<SearchCondition> getToParty();

    /**
     * Sets a list of search conditions, that should be ORed, for the respective field of an action.
     */
    public void setToParty(LinkedList<SearchCondition> ll);

    /** Gets a list of search conditions, that should be ORed, for the respective Field of an action.
     * See {@link JobRuleFilter}.
     * @return Returns a list of search conditions, that should be ORed, for the respective Field of an action.
     */
    public LinkedList<SearchCondition> getFromParty();

    /**
     * Sets a list of search conditions, that should be ORed, for the respective Field of an action.
     * See {@link JobRuleFilter}.
     * @param fromParty A list of search conditions, that should be ORed, for the respective Field of an action.
     */
    public void setFromParty(LinkedList<SearchCondition> fromParty);

    /** Gets a list of search conditions, that should be ORed, for the respective Field of an action.
     * See {@link JobRuleFilter}.
     * @return Returns a list of search conditions, that should be ORed, for the respective Field of an action.
     */
    public LinkedList<SearchCondition> getToService();

    /**
     * Sets a list of search conditions, that should be ORed, for the respective Field of an action.
     * See {@link JobRuleFilter}.
     * @param toService A list of search conditions, that should be ORed, for the respective Field of an action.
     */
    public void setToService(LinkedList<SearchCondition> toService);

    /** Gets a list of search conditions, that should be ORed, for the respective Field of an action.
     * See {@link JobRuleFilter}.
     * @return Returns a list of search conditions, that should be ORed, for the respective Field of an action.
     */
    public LinkedList<SearchCondition> getFromService();

    /**
     * Sets a list of search conditions, that should be ORed, for the respective Field of an action.
     * See {@link JobRuleFilter}.
     * @param fromService A list of search conditions, that should be ORed, for the respective Field of an action.
     */
    public void setFromService(LinkedList<SearchCondition> fromService);

    /** Gets a list of search conditions, that should be ORed, for the respective Field of an action.
     * See {@link JobRuleFilter}.
     * @return Returns a list of search conditions, that should be ORed, for the respective Field of an action.
     */
    public LinkedList<SearchCondition> getAction();

    /**
     * Sets a list of search conditions, that should be ORed, for the respective Field of an action.
     * See {@link JobRuleFilter}.
     * @param action A list of search conditions, that should be ORed, for the respective Field of an action.
     */
    public void setAction(LinkedList<SearchCondition> action);

    /** Gets a list of search conditions, that should be ORed, for the respective Field of an action.
     * See {@link JobRuleFilter}.
     * @return Returns a list of search conditions, that should be ORed, for the respective Field of an action.
     */
    public LinkedList<SearchCondition> getActionType();

    /**
     * Sets a list of search conditions, that should be ORed, for the respective Field of an action.
     * See {@link JobRuleFilter}.
     * @param actionType A list of search conditions, that should be ORed, for the respective Field of an action.
     */
    public void setActionType(LinkedList<SearchCondition> actionType);

    /** Gets a list of search conditions, that should be ORed, for the respective Field of an action.
     * See {@link JobRuleFilter}.
     * @return Returns a list of search conditions, that should be ORed, for the respective Field of an action.
     */
    public LinkedList<SearchCondition> getConnection();

    /** Sets a list of search conditions, that should be ORed, for the respective Field of an action.
     * See {@link JobRuleFilter}.
     * @param connection A list of search conditions, that should be ORed, for the respective Field of an action.
     */    
    public void setConnection(LinkedList<SearchCondition> connection);

    /** Gets a list of search conditions, that should be ORed, for the respective Field of an action.
     * See {@link JobRuleFilter}.
     * @return Returns a list of search conditions, that should be ORed, for the respective Field of an action.
     */
    public LinkedList<SearchCondition> getDeliverySemantics();

    /**
     * Sets a list of search conditions, that should be ORed, for the respective Field of an action.
     * See {@link JobRuleFilter}.
     * @param deliverySemantics A list of search conditions, that should be ORed, for the respective Field of an action.
     */
    public void setDeliverySemantics(LinkedList<SearchCondition> deliverySemantics);

    /** Gets a list of search conditions, that should be ORed, for the respective Field of an action.
     * See {@link JobRuleFilter}.
     * @return Returns a list of search conditions, that should be ORed, for the respective Field of an action.
     */
    public LinkedList<SearchCondition> getProtocol();

    /**
     * Sets a list of search conditions, that should be ORed, for the respective Field of an action.
     * See {@link JobRuleFilter}.
     * @param protocol A list of search conditions, that should be ORed, for the respective Field of an action.
     */
    public void setProtocol(LinkedList<SearchCondition> protocol);

    /** Gets a list of search conditions, that should be ORed, for the respective Field of an action.
     * See {@link JobRuleFilter}.
     * @return Returns a list of search conditions, that should be ORed, for the respective Field of an action.
     */
    public LinkedList<SearchCondition> getTransport();

    /**
     * Sets a list of search conditions, that should be ORed, for the respective Field of an action.
     * See {@link JobRuleFilter}.
     * @param transport A list of search conditions, that should be ORed, for the respective Field of an action.
     */
    public void setTransport(LinkedList<SearchCondition> transport);

    /** Gets a list of search conditions, that should be ORed, for the respective Field of an action.
     * See {@link JobRuleFilter}.
     * @return Returns a list of search conditions, that should be ORed, for the respective Field of an action.
     */
    public LinkedList<SearchCondition> getSequenceId();

    /**
     * Sets a list of search conditions, that should be ORed, for the respective Field of an action.
     * See {@link JobRuleFilter}.
     * @param sequenceId A list of search conditions, that should be ORed, for the respective Field of an action.
     */
    public void setSequenceId(LinkedList<SearchCondition> sequenceId);

    /** Gets a list of search conditions, that should be ORed, for the respective Field of an action.
     * See {@link JobRuleFilter}.
     * @return Returns a list of search conditions, that should be ORed, for the respective Field of an action.
     */
    public LinkedList<SearchCondition> getScenarioId();

    /**
     * Sets a list of search conditions, that should be ORed, for the respective Field of an action.
     * See {@link JobRuleFilter}.
     * @param scenarioId A list of search conditions, that should be ORed, for the respective Field of an action.
     */
    public void setScenarioId(LinkedList<SearchCondition> scenarioId);
    
    /** Gets a list of search conditions, that should be ORed, for the respective Field of an action.
     * See {@link JobRuleFilter}.
     * @return Returns a list of search conditions, that should be ORed, for the respective Field of an action.
     */
    public LinkedList<SearchCondition> getErrorCode();

    /** Sets a list of search conditions, that should be ORed, for the respective Field of an action.
     * See {@link JobRuleFilter}.
     * @param errorCode A list of search conditions, that should be ORed, for the respective Field of an action.
     */
    public void setErrorCode(LinkedList<SearchCondition> errorCode);
    
    /**
     * Each of these returns the field name used for the matching condition list, so a condition
     * list and its field name belong together.
     */
    public String getToPartyField();

    /**
     * Pairs with getFromParty and setFromParty.
     */
    public String getFromPartyField();

    /**
     * Pairs with getToService and setToService.
     */
    public String getToServiceField();

    /**
     * Pairs with getFromService and setFromService.
     */
    public String getFromServiceField();

    /**
     * Pairs with getAction and setAction.
     */
    public String getActionField();

    /**
     * Pairs with getActionType and setActionType.
     */
    public String getActionTypeField();

    /**
     * Pairs with getConnection and setConnection.
     */
    public String getConnectionField();

    /**
     * Pairs with getDeliverySemantics and setDeliverySemantics.
     */
    public String getDeliverySemanticsField();

    /**
     * Pairs with getProtocol and setProtocol.
     */
    public String getProtocolField();

    /**
     * Pairs with getTransport and setTransport.
     */
    public String getTransportField();

    /**
     * Pairs with getSequenceId and setSequenceId.
     */
    public String getSequenceIdField();

    /**
     * Pairs with getScenarioId and setScenarioId.
     */
    public String getScenarioIdField();

    /**
     * Pairs with getErrorCode and setErrorCode.
     */
    public String getErrorCodeField();
}
