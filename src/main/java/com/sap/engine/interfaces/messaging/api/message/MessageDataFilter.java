package com.sap.engine.interfaces.messaging.api.message;

import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.Party;
import com.sap.engine.interfaces.messaging.api.Service;
import com.sap.engine.interfaces.messaging.api.exception.InvalidParamException;

import java.io.Serializable;
import java.util.Date;
import java.util.LinkedList;
import java.util.Set;

/**
 * Interface used to access the MessageDataFilter object.
 * 
 */

public interface MessageDataFilter extends Serializable{
	//date types
    public static final int SENT_RECV_DATE = 1;
    /**
     * Date types tell the filter which timestamp its start and end dates are compared against.
     */
    public static final int TRANS_DELIV_DATE = 2;
    public static final int SCHEDULE_DATE = 3;
    public static final int VALID_UNTIL_DATE = 4;
    public static final int PERSIST_UNTIL_DATE = 5;
//direction
    public static final int INBOUND = 1;
    /**
     * Direction codes run from 1 to 8. ALL selects every direction, and EXCEPTION stands apart
     * from inbound and outbound.
     */
    public static final int INBOUND_SYNC = 2;
    public static final int INBOUND_ASYNC = 3;
    public static final int OUTBOUND = 4;
    public static final int OUTBOUND_SYNC = 5;
    public static final int OUTBOUND_ASYNC = 6;
    public static final int EXCEPTION = 7;
    public static final int ALL = 8;

	/**
	 * Returns true when the message passes every criterion that has been set.
	 */
	public boolean filter(MessageData messageData);

	public Party getFromParty();
	public void setFromParty(Party fromParty);
	/**
	 * Sets all five header criteria in one call.
	 */
	public void setHeaderFields(Party fromParty, Service fromService, Party toParty, Service toService, Action action);
	public Party getToParty();
	public void setToParty(Party toParty);
	public Service getFromService();
	public void setFromService(Service fromService);
	public Service getToService();
	public void setToService(Service toService);
	public Action getAction();
	public void setAction(Action action);
	/**
	 * The plural setters validate their input and may throw InvalidParamException, while the
	 * singular setters declare no exception.
	 */
	public void setMessageIds(String[] messageIds) throws InvalidParamException ;
	public String[] getMessageIds();
	public void setMessageId(String messageId);
	public String getMessageId();
	public void setRefToMsgIds(String[] refToMsgId) throws InvalidParamException ;
	public String[] getRefToMsgIds();
	public void setRefToMsgId(String refToMsgId);
	public String getRefToMsgId();
	public void setCorrelationId(String corId);
	public String getCorrelationId();
	public String[] getCorrelationIds();
	public void setSequenceIds(String[] sequenceIds) throws InvalidParamException ;
	public String[] getSequenceIds();
	public void setSequenceId(String sequenceId);
	public String getSequenceId();
	public void setConnection(LinkedList<String> connection);
	public LinkedList<String> getConnection();
	public void setStatus(LinkedList<String> status);
	public LinkedList<String> getStatus();
    public void setDeliverySemantics(LinkedList<String> deliverySemantics);
    public LinkedList<String> getDeliverySemantics();
	public void setProtocol(LinkedList<String> protocol);
	public LinkedList<String> getProtocol();
	public void setTransport(LinkedList<String> transport);
	public LinkedList<String> getTransport();
	public void setDirection(int direction);
	public int getDirection();
	/**
	 * The node ID is boxed, so null can mean that no node restriction applies.
	 */
	public void setNodeId(Integer nodeId);
	public Integer getNodeId();
	public void setStartDate(Date startDate);
	public Date getStartDate();
	public void setEndDate(Date endDate);
	public Date getEndDate();
	/**
	 * String forms of the start and end dates, used when building the query.
	 */
	public String getStartDateString();
	public String getEndDateString();
	public void setDateType(int dateType);
	/**
	 * Holds one of the date type constants above.
	 */
	public int getDateType();
	public void setStartRow(int startRow);
	/**
	 * Start row and row count define the page that is returned. They are used together with
	 * getMessageCount.
	 */
	public int getStartRow();
	public void setNumRows(int numRows);
	public int getNumRows();
	public void setSortOrder(int sortOrder);
	/**
	 * Holds one of the MessageDataComparator constants.
	 */
	public int getSortOrder();
	/**
	 * Brings a date inside the range accepted by the store's small date-time column before it is
	 * queried.
	 */
	public  java.util.Date checkSmallDateTimeBoundaries(java.util.Date inputDate);
	public String getErrorCategory();
	public String getErrorCode();
        /**
         * Besides the single error code, a set of codes can be given to match several codes at
         * once.
         */
        public Set<String> getErrorCodes();
	public void setErrorCategory(String category);
	public void setErrorCode(String code);
        public void setErrorCodes(Set<String> errorCodes);
	public String getSerializationContext();
	public void setSerializationContext(String serializationContext);	
	//      For Workbench
	public boolean returnMessageCount();
	/**
	 * When this is true the Workbench asks for the total number of matches as well as the rows.
	 */
	public void setReturnMessageCount(boolean returnMessageCount);
       /**
        * This method allows certain metadata to be added to the
        * message data filter. These are not used by default in
        * generating the SQL statement used to query messageLog
        * but may be used by UserMessageDataFilter to (typically)
        * run an extension query designed to narrow the result
        * set returned by the single SQL statement sent to
        * messageLog. (Retrieval of messages from the payload
        * database would be an example.)
        * 
        * @param name Name of metadata property .
        * @return value Object being added (E.g. SQL query).
        */
   	public Object getProperty(String name);
	/**
	 * Properties are free-form metadata. The default query ignores them, as described above.
	 */
	public void setProperty(String name, Object value);
	// For Workbench - Edited Messages
	public boolean editedOnly();
	/**
	 * Restricts the result to messages that have been edited.
	 */
	public void setEditedOnly(boolean isEditedOnly);

	public boolean blacklisted();
	/**
	 * Restricts the result to blacklisted messages, as reported by
	 * MessageAccess.getBlacklistedMessages.
	 */
	public void setBlacklisted(boolean blacklisted);
        
     /**
      * This method returns the Stage value of a message.
      */
	public String getStage();
	/**
     * This method adds the Stage information to the MessageFilter Bean object.
     * @param stage A string containing the Stage of the message.
     */
    public void setStage(String stage);
	
    /**
     * This method returns the ParentID value of a message.
     */
	public String getParentId();
    /**
     * This method adds the ParentID information to the MessageFilter Bean object.
     * @param parentId A string containing the ParentID of the message.
     */
    public void setParentId(String parentId);
    
    /**
     * Both plural and singular forms exist for scenario IDs. Only the plural setter validates its
     * input.
     */
    public String[] getScenarioIds();
    public void setScenarioIds(String[] scenarioIds) throws InvalidParamException;
    
    public String getScenarioId();
    public void setScenarioId(String scenarioId);

    public String[] getParentIds();

    public LinkedList<FilterByDate> getFilterByDate();

    public String getPpUser();

    public com.sap.engine.interfaces.messaging.api.MessageClass getMessageClass();
}
