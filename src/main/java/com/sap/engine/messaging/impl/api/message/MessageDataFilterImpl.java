package com.sap.engine.messaging.impl.api.message;

import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.MessageClass;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.api.Party;
import com.sap.engine.interfaces.messaging.api.Service;
import com.sap.engine.interfaces.messaging.api.exception.InvalidParamException;
import com.sap.engine.interfaces.messaging.api.message.FilterByDate;
import com.sap.engine.interfaces.messaging.api.message.MessageData;
import com.sap.engine.interfaces.messaging.api.message.MessageDataFilter;
import com.sap.engine.messaging.impl.blacklist.BlackList;
import com.sap.engine.messaging.impl.util.StringUtil;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Set;

/**
 * Implementation of the MessageDataFilter interface.
 */
public class MessageDataFilterImpl implements MessageDataFilter {

    private static final long serialVersionUID = 42L;
  
    private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/api/message/MessageDataFilterImpl.java#1 $";
    private static final Trace TRACE = new Trace(VERSION_ID);
  
    private static final String SMALL_DATE_TIME_MIN = "1900-01-01 00:00:00";
    private static final String SMALL_DATE_TIME_MAX = "2079-06-05 23:59:59";

    /**
     * the filter for message direction
     */
    private int direction;

    /**
     * the filter for MessageId
     */
    private String[] messageIds;
  
    /**
     * the filter for RefToMsgId
     */
    private String[] refToMsgIds;
  
    /**
     * the filter for SequenceId
     */
    private String[] sequenceIds;
  
    /**
     * Identifiers of Scenario and Activity instances
     */
    private String[] scenarioIds;
    
    /**
     * Identifier of parent message
     */
    private String[] parentIds;
  
    /**
     * the filter for CorrelationId
     */
    private String[] correlationIds;
  
    /**
     * the filter for ppUser
     */
    private String ppUser;

    /**
     * List with Connections
     */
    private LinkedList<String> connection;

    /**
     * List with MessageStatus
     */
    private LinkedList<String> status;

    /**
     * List with DeliverySemantics
     */
    private LinkedList<String> deliverySemantics;

    /**
     * List with Protocol
     */
    private LinkedList<String> protocol;

    /**
     * List with Transport
     */
    private LinkedList<String> transport;

    /**
     * Filters to search for messages in selected time intervals
     */
    private LinkedList<FilterByDate> filterByDate;

    /**
     * the filter for NodeId
     */
    private Integer nodeId;

    /**
     * the filter for Message Processing Stage
     */
    private String stage;

    /**
     * Header field filters.
     */
    private Party fromParty = null;
    private Party toParty = null;
    private Service fromService = null;
    private Service toService = null;
    private Action action = null;

    /**
     * the filter for StartDate as Date object
     */
    private Date startDate;

    /**
     * the filter for EndDate as Date object
     */
    private Date endDate;

    /**
     * the filter for StartDate as String object
     */
    private String startDateString;

    /**
     * the filter for EndDate as String object
     */
    private String endDateString;

    /**
     * type of filter for date(s)
     */
    private int dateType;

    /**
     * start point for retrieved result
     */
    private int startRow;

    /**
     * number of max rows in result set
     */
    private int numRows;

    /**
     * sort order for query result
     */
    private int sortOrder;

    /**
     * flag to return messages count for query
     */
    private boolean returnMessageCount = false;

    /**
     * The field is of type boolean with a default value of false. If set to
     * true, only modified (edited) messages should be included in the query
     * result, otherwise no filtering is applied to edited messages.
     */
    private boolean editedOnly = false;

    private String errorCategory;

    /**
     * the filter for Error Code
     */
    private String errorCode;

    /**
     * a Set of Error Codes
     */
    private Set<String> errorCodes = new HashSet<String>();

    private String serializationContext;

    /**
     * Additional filter properties.
     */
    private Hashtable<String, Object> properties = new Hashtable<String, Object>();

    /**
     * The field is of type boolean with a default value of false, which
     * indicates that blacklisted messages should not be considered. If set to
     * true, then only blacklisted (exactly this matter) messages are included
     * in the query result.
     */
    private boolean blacklisted = false;
  
    /**
     * the filter for message class
     */
    private MessageClass msgClass;
  
    /**
     * Default constructor
     */
    public MessageDataFilterImpl() throws InvalidParamException {
        final String SIGNATURE = "MessageDataFilterImpl()";
        TRACE.entering(SIGNATURE);

        this.startRow = 0;
        this.numRows = Integer.MAX_VALUE;
        this.sortOrder = 5;
        this.direction = 8;
        this.dateType = 1;

        // Start one hour in the past.
        this.startDate = new Date(System.currentTimeMillis() - (3600 * 1000));

        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        if (this.startDate != null) {
            this.startDate = checkSmallDateTimeBoundaries(startDate);
            this.startDateString = formatter.format(startDate);
        } else
            this.startDateString = null;

        TRACE.exiting(SIGNATURE);
    }
  
  
    /**
     * Constructor
     * 
     * @param messageIds
     *          MessageId filter
     * @param refToMsgId
     *          RefToMessageId filter
     * @param correlationId
     *          CorrelationId filter
     * @param sequenceId
     *          SequenceId filter
     * @param connection
     *          List of Connections filter
     * @param direction
     *          Direction filter
     * @param status
     *          List of Statuses filter
     * @param deliverySemantics
     *          List of DeliverySemantics filter
     * @param protocol
     *          List of Protocols filter
     * @param transport
     *          List of Transports filter
     * @param nodeId
     *          ID of node of captured messages
     * @param errorCategory
     *          Error category filter
     * @param errorCode
     *          Error code filter
     * @param serializationContext
     *          Serialization context filter
     * @param dateType
     *          Defines what type of date is used for comparison
     * @param startDate
     *          StartDate filter for the specified <code>dateType</code>
     * @param endDate
     *          EndDate filter for the specified <code>dateType</code>
     * @param startRow
     *          Define the start point for retrieved result
     * @param numRows
     *          Maximum rows in the result set
     * @param sortOrder
     *          Sort order for the result set
     * 
     * @throws InvalidParamException
     *           Invalid filter
     */
    public MessageDataFilterImpl(String[] messageIds, String refToMsgId,
            String correlationId, String sequenceId,
            LinkedList<String> connection, int direction,
            LinkedList<String> status, LinkedList<String> deliverySemantics,
            LinkedList<String> protocol, LinkedList<String> transport,
            Integer nodeId, String errorCategory, String errorCode,
            String serializationContext, int dateType, Date startDate,
            Date endDate, int startRow, int numRows, int sortOrder)
            throws InvalidParamException {
        final String SIGNATURE = "MessageDataFilterImpl(String, String, String, String LinkedList, "
                + "int, LinkedList, LinkedList, LinkedList, LinkedList, Integer, String, String, String, int, "
                + "Date, Date, int, int, int)";
        TRACE.entering(SIGNATURE);

        ensureMessageIdValidity(messageIds);

        this.messageIds = messageIds;
        // A blank correlation id is turned into null, so it disables that filter. Ref-to and
        // sequence ids are kept as given.
        this.refToMsgIds = refToMsgId == null ? null : new String[] { refToMsgId };
        this.correlationIds = (correlationId == null)
                || (correlationId.trim().length() == 0) ? null
                : new String[] { correlationId.trim() };
        this.sequenceIds = sequenceId == null ? null : new String[] { sequenceId };

        this.connection = connection;
        this.status = status;
        this.deliverySemantics = deliverySemantics;
        this.protocol = protocol;
        this.transport = transport;
        this.direction = direction;

        this.nodeId = nodeId;
        this.errorCategory = errorCategory;
        this.errorCode = errorCode;
        this.serializationContext = serializationContext;
        this.scenarioIds = null;
      
        this.dateType = dateType;

        this.startDate = startDate;
        this.endDate = endDate;

        // Check start/end date boundaries
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        if (this.startDate != null) {
            this.startDate = checkSmallDateTimeBoundaries(startDate);
            startDateString = formatter.format(this.startDate);
        } else
            startDateString = null;

        if (this.endDate != null) {
            this.endDate = checkSmallDateTimeBoundaries(endDate);
            endDateString = formatter.format(this.endDate);
        } else
            endDateString = null;

        this.startRow = startRow;
        this.numRows = numRows;

        // Negative paging values are clamped to 0 here, but setStartRow and setNumRows do not
        // clamp them.
        if (this.startRow < 0) {
            TRACE.warningT(SIGNATURE, "Value startRow is negative. Setting to 0.");
            this.startRow = 0;
        }
        if (this.numRows < 0) {
            TRACE.warningT(SIGNATURE, "Value numRows is negative. Setting to 0.");
            this.numRows = 0;
        }
        this.sortOrder = sortOrder;

        TRACE.exiting(SIGNATURE);
    }


    /**
     * Copy Constructor
     */
    public MessageDataFilterImpl(MessageDataFilterImpl mbf) {
        final String SIGNATURE = "MessageDataFilterImpl(MessageDataFilterImpl)";
        if (TRACE.beLogged(200))
            TRACE.entering(SIGNATURE, mbf);

        // Arrays, lists, the error-code set and the properties table are shared with the source
        // filter, not copied. Later changes to them show in both filters. Correlation ids are
        // re-normalised, and an empty result becomes null.
        messageIds = mbf.messageIds;
        refToMsgIds = mbf.refToMsgIds;
        sequenceIds = mbf.sequenceIds;
        String[] correlationIds = Util
                .checkAndNormaliseIdentifiers(mbf.correlationIds);
        if (correlationIds == null || correlationIds.length == 0)
            this.correlationIds = null;
        else
            this.correlationIds = correlationIds;

        connection = mbf.connection;
        status = mbf.status;
        deliverySemantics = mbf.deliverySemantics;
        protocol = mbf.protocol;
        transport = mbf.transport;
        direction = mbf.direction;

        nodeId = mbf.nodeId;
        errorCategory = mbf.errorCategory;
        errorCode = mbf.errorCode;
        errorCodes = mbf.errorCodes;
        serializationContext = mbf.serializationContext;

        dateType = mbf.dateType;
        startDate = mbf.startDate;
        startDateString = mbf.startDateString;
        endDate = mbf.endDate;
        endDateString = mbf.endDateString;
        filterByDate = mbf.filterByDate;
        startRow = mbf.startRow;
        numRows = mbf.numRows;
        sortOrder = mbf.sortOrder;

        returnMessageCount = mbf.returnMessageCount;
        editedOnly = mbf.editedOnly;

        properties = mbf.properties;

        toParty = mbf.toParty;
        toService = mbf.toService;
        fromParty = mbf.fromParty;
        fromService = mbf.fromService;
        action = mbf.action;

        blacklisted = mbf.blacklisted;
        scenarioIds = mbf.scenarioIds;
        parentIds = mbf.parentIds;
        msgClass = mbf.msgClass;
        stage = mbf.stage;
        ppUser = mbf.ppUser;
      
        if (TRACE.beLogged(200))
            TRACE.exiting(SIGNATURE);
    }
  
  
    /**
     * Do not allow the caller to set wrong values for message Ids.
     * 
     * @param messageIds
     *          The array of message Ids filter
     * @throws InvalidParamException
     */
    private void ensureMessageIdValidity(String[] messageIds) throws InvalidParamException
    {
        final String SIGNATURE = "ensureMessageIdValidity(String[])";
        if (TRACE.beLogged(200))
            TRACE.entering(SIGNATURE, new Object[] { messageIds });

        //Message Id(s) defined: At least one id has to be different than null
        if (messageIds != null && messageIds.length > 0)
        {
            boolean allAreNull = true;
            for (String msgId : messageIds) 
            {
                if (msgId != null)
                {
                    allAreNull = false;
                    break;
                }
            }

            if (allAreNull)
                throw new InvalidParamException("Invalid MessageDataFilter definition: At least one message Id must not be null.");
        }
      
        if (TRACE.beLogged(200))
            TRACE.exiting(SIGNATURE);
    }
  
  
    /**
     * Implements the filter functionality on a particular MessageData object
     * regarding the filter criteria.
     * 
     * @param msgData
     *          MessageData object on which filter functionality will be applied
     * @return true if the message matches all filter criteria
     */
    public boolean filter(MessageData msgData) {
        final String SIGNATURE = "filter(MessageData)";
        if (TRACE.beLogged(200))
            TRACE.entering(SIGNATURE, msgData);

        // Message Id.
        if (!matchIdFilter(msgData.getMessageID(), this.messageIds))
            return false;
        // RefToMsgId.
        if (!matchIdFilter(msgData.getRefToMsgID(), this.refToMsgIds))
            return false;
        // CorrelationId.
        if (!matchIdFilter(msgData.getCorrelationID(), this.correlationIds))
            return false;
        // SequenceId.
        if (!matchIdFilter(msgData.getSequenceID(), this.sequenceIds))
            return false;
        // Scenario Id
        if (!matchIdFilter(msgData.getScenarioIdentifier(), this.scenarioIds))
            return false;
      // Message Processing Stage
      if (stage != null && !stage.equals(msgData.getStage())) 
        return false;
      
        // Parent Id
        if (!matchIdFilter(msgData.getParentID(), this.parentIds))
            return false;
      
        // These list filters share one rule. A null list means no filter. A list whose only
        // element contains '*' is a wildcard pattern. Otherwise the value must equal an element
        // exactly, and an empty list rejects every message.
        if (this.connection != null) {
            if (this.connection.size() == 1
                    && containsWildcard(this.connection.get(0))) {
                boolean match = matchesWildcardPattern(msgData.getConnectionName(),
                        this.connection.get(0));
                if (!match)
                    return false;
            } else if (!this.connection.contains(msgData.getConnectionName()))
                return false;
        }

        if (this.deliverySemantics != null) {
            if (this.deliverySemantics.size() == 1
                    && containsWildcard(this.deliverySemantics.get(0))) {
                boolean match = matchesWildcardPattern(msgData.getDeliverySemantics()
                        .toString(), this.deliverySemantics.get(0));
                if (!match)
                    return false;
            } else if (!this.deliverySemantics.contains(msgData
                    .getDeliverySemantics().toString()))
                return false;
        }

        if (this.transport != null) {
            if (this.transport.size() == 1
                    && containsWildcard(this.transport.get(0))) {
                boolean match = matchesWildcardPattern(msgData.getTransport().toString(),
                        this.transport.get(0));
                if (!match)
                    return false;
            } else if (!this.transport.contains(msgData.getTransport().toString()))
                return false;
        }

        if (this.nodeId != null && this.nodeId.intValue() != msgData.getNodeId() )
            return false;

        // Initialize from party variables.
        String fpname = null, fptype = null;
        // Initialize from service variables.
        String fsname = null, fstype = null;
        // Initialize to party variables.
        String tpname = null, tptype = null;
        // Initialize to service variables.
        String tsname = null, tstype = null;
        // Initialize action variables.
        String aname = null, atype = null;

        if (this.fromParty != null) {
            fpname = this.fromParty.getName();
            fptype = this.fromParty.getType();
        }

        if (this.fromService != null) {
            fsname = this.fromService.getName();
            fstype = this.fromService.getType();
        }

        if (this.toParty != null) {
            tpname = this.toParty.getName();
            tptype = this.toParty.getType();
        }

        if (this.toService != null) {
            tsname = this.toService.getName();
            tstype = this.toService.getType();
        }

        if (this.action != null) {
            aname = this.action.getName();
            atype = this.action.getType();
        }

        // From Party Name.
        if (fpname != null && fpname.length() > 0) {
            boolean match = true;

            // Check for wildcard.
            if (containsWildcard(fpname))
                match = matchesWildcardPattern(msgData.getFromParty().getName(),
                        fpname);

            // Simple comparison.
            else if (!fpname.equals(msgData.getFromParty().getName()))
                match = false;

            if (!match) {
                return false;
            }
        }

        // From Party Type.
        if (fptype != null && fptype.length() > 0) {
            boolean match = true;

            // Check for wildcard.
            if (containsWildcard(fptype))
                match = matchesWildcardPattern(msgData.getFromParty().getType(), fptype);

            // Simple comparison.
            else if (!fptype.equals(msgData.getFromParty().getType()))
                match = false;

            if (!match) {
                return false;
            }
        }

        // From Service Name.
        if (fsname != null && fsname.length() > 0) {
            boolean match = true;

            // Check for wildcard.
            if (containsWildcard(fsname))
                match = matchesWildcardPattern(msgData.getFromService().getName(),
                        fsname);

            // Simple comparison.
            else if (!fsname.equals(msgData.getFromService().getName()))
                match = false;

            if (!match) {
                return false;
            }
        }

        // From Service Type.
        if (fstype != null && fstype.length() > 0) {
            boolean match = true;

            // Check for wildcard.
            if (containsWildcard(fstype))
                match = matchesWildcardPattern(msgData.getFromService().getType(),
                        fstype);

            // Simple comparison.
            else if (!fstype.equals(msgData.getFromService().getType()))
                match = false;

            if (!match) {
                return false;
            }
        }

        // To Party Name.
        if (tpname != null && tpname.length() > 0) {
            boolean match = true;

            // Check for wildcard.
            if (containsWildcard(tpname))
                match = matchesWildcardPattern(msgData.getToParty().getName(), tpname);

            // Simple comparison.
            else if (!tpname.equals(msgData.getToParty().getName()))
                match = false;

            if (!match) {
                return false;
            }
        }

        // To Party Type.
        if (tptype != null && tptype.length() > 0) {
            boolean match = true;

            // Check for wildcard.
            if (containsWildcard(tptype))
                match = matchesWildcardPattern(msgData.getToParty().getType(), tptype);

            // Simple comparison.
            else if (!tptype.equals(msgData.getToParty().getType()))
                match = false;

            if (!match) {
                return false;
            }
        }

        // To Service Name.
        if (tsname != null && tsname.length() > 0) {
            boolean match = true;

            // Check for wildcard.
            if (containsWildcard(tsname))
                match = matchesWildcardPattern(msgData.getToService().getName(),
                        tsname);

            // Simple comparison.
            else if (!tsname.equals(msgData.getToService().getName()))
                match = false;

            if (!match) {
                return false;
            }
        }

        // To Service Type.
        if (tstype != null && tstype.length() > 0) {
            boolean match = true;

            // Check for wildcard.
            if (containsWildcard(tstype))
                match = matchesWildcardPattern(msgData.getToService().getType(),
                        tstype);

            // Simple comparison.
            else if (!tstype.equals(msgData.getToService().getType()))
                match = false;

            if (!match) {
                return false;
            }
        }

        // Action Name.
        if (aname != null && aname.length() > 0) {
            boolean match = true;

            // Check for wildcard.
            if (containsWildcard(aname))
                match = matchesWildcardPattern(msgData.getAction().getName(), aname);

            // Simple comparison.
            else if (!aname.equals(msgData.getAction().getName()))
                match = false;

            if (!match) {
                return false;
            }
        }

        // Action Type.
        if (atype != null && atype.length() > 0) {
            boolean match = true;

            // Check for wildcard.
            if (containsWildcard(atype))
                match = matchesWildcardPattern(msgData.getAction().getType(), atype);

            // Simple comparison.
            else if (!atype.equals(msgData.getAction().getType()))
                match = false;

            if (!match) {
                return false;
            }
        }

        // Reject messages whose selected date lies outside the start/end interval.
        if (this.dateType == 1) {
            // Single-interval check: the bounds are exclusive, so a time equal to startDate or
            // endDate is rejected. A message with no sent/receive time is never rejected here.
            // When both bounds are null, every message passes.
            if (msgData.getSentReceiveTime() != null
                    && ((this.startDate == null && this.endDate == null)
                            || (this.startDate == null && msgData
                                    .getSentReceiveTime().getTime() < this.endDate
                                    .getTime())
                            || (this.endDate == null && msgData.getSentReceiveTime()
                                    .getTime() > this.startDate.getTime())
                            || (this.startDate != null && this.endDate != null
                                    && msgData.getSentReceiveTime().getTime() > this.startDate
                                    .getTime() && msgData.getSentReceiveTime()
                                    .getTime() < this.endDate.getTime())) == false) {
                return false;
            }
        } else if (this.dateType == 2) {
            if (msgData.getTransmitDeliverTime() != null
                    && ((this.startDate == null && this.endDate == null)
                            || (this.startDate == null && msgData
                                    .getTransmitDeliverTime().getTime() < this.endDate
                                    .getTime())
                            || (this.endDate == null && msgData
                                    .getTransmitDeliverTime().getTime() > this.startDate
                                    .getTime())
                            || (this.startDate != null && this.endDate != null
                                    && msgData.getTransmitDeliverTime().getTime() > this.startDate
                                    .getTime() && msgData.getTransmitDeliverTime()
                                    .getTime() < this.endDate.getTime())) == false) {
                return false;
            }
        } else if (this.dateType == 3) {
            if (msgData.getNextDeliveryTime() != null
                    && ((this.startDate == null && this.endDate == null)
                            || (this.startDate == null && msgData.getNextDeliveryTime()
                                    .getTime() < this.endDate.getTime())
                            || (this.endDate == null && msgData.getNextDeliveryTime()
                                    .getTime() > this.startDate.getTime())
                            || (this.startDate != null && this.endDate != null
                                    && msgData.getNextDeliveryTime().getTime() > this.startDate
                                    .getTime() && msgData.getNextDeliveryTime()
                                    .getTime() < this.endDate.getTime())) == false) {
                return false;
            }
        } else if (this.dateType == 4) 
        {
            if (msgData.getValidUntil() != -1
                    && ((this.startDate == null && this.endDate == null)
                            || (this.startDate == null && msgData.getValidUntil() < this.endDate
                                    .getTime())
                            || (this.endDate == null && msgData.getValidUntil() > this.startDate
                                    .getTime())
                            || (this.startDate != null && this.endDate != null
                                    && msgData.getValidUntil() > this.startDate.getTime() && msgData
                                    .getValidUntil() < this.endDate.getTime())) == false) {
                return false;
            }
        } else if (this.dateType == 5) 
        {
            if (msgData.getPersistUntil() != -1
                    && ((this.startDate == null && this.endDate == null)
                            || (this.startDate == null && msgData.getPersistUntil() < this.endDate
                                    .getTime())
                            || (this.endDate == null && msgData.getPersistUntil() > this.startDate
                                    .getTime())
                            || (this.startDate != null && this.endDate != null
                                    && msgData.getPersistUntil() > this.startDate.getTime() && msgData
                                    .getPersistUntil() < this.endDate.getTime())) == false) 
            {
                    return false;
            }
        } 
        // Filter By Date(s)
        else if (this.dateType == -1) 
        {
            // dateType -1 means the filterByDate list is in use. Every interval in it must match,
            // so the intervals are ANDed, not ORed. If dateType was set to -1 but no interval was
            // ever added, every message is rejected.
            if(this.filterByDate == null) {
              return false;
            }
            else {
                for (FilterByDate filter : this.filterByDate) {
                    if (!matchDateFilter(msgData, filter))  return false;
                }
            }
        }

        // Check the message direction.
        if (!(((this.direction == 8)
                || ((this.direction == 1)
                        && (msgData.getType() == MessageType.RECEIVE
                                || msgData.getType() == MessageType.REQUEST || msgData
                                .getType() == MessageType.RETURN) && !msgData
                        .getProtocol().equalsIgnoreCase("Exception"))
                || (this.direction == 3 && msgData
                        .getType() == MessageType.RECEIVE && !msgData.getProtocol()
                        .equalsIgnoreCase("Exception"))
                || (this.direction == 2
                        && (msgData.getType() == MessageType.REQUEST || msgData
                                .getType() == MessageType.RETURN) && !msgData
                        .getProtocol().equalsIgnoreCase("Exception"))
                || (this.direction == 4
                        && (msgData.getType() == MessageType.SEND
                                || msgData.getType() == MessageType.CALL
                                || msgData.getType() == MessageType.RESPONSE || msgData
                                .getType() == MessageType.RETURN) && !msgData
                        .getProtocol().equalsIgnoreCase("Exception"))
                || (this.direction == 6 && (msgData
                        .getType() == MessageType.SEND) && !msgData.getProtocol()
                        .equalsIgnoreCase("Exception"))
                || (this.direction == 5
                        && (msgData.getType() == MessageType.CALL
                                || msgData.getType() == MessageType.RESPONSE || msgData
                                .getType() == MessageType.RETURN) && !msgData
                        .getProtocol().equalsIgnoreCase("Exception")) || (this.direction == 7 && (msgData
                .getProtocol().equalsIgnoreCase("Exception")))))) {
            return false;
        } else {
            // check status.
            if (this.status != null) {
                if (this.status.size() == 1 && containsWildcard(this.status.get(0))) {
                    boolean match = matchesWildcardPattern(msgData.getStatus().toString(),
                            this.status.get(0));
                    if (!match)
                        return false;
                } else if (!this.status.contains(msgData.getStatus().toString()))
                    return false;
            }

            // check protocol.
            if ((this.direction != 7)
                    && (this.protocol != null)) {
                if (this.protocol.size() == 1 && containsWildcard(this.protocol.get(0))) {
                    boolean match = matchesWildcardPattern(msgData.getProtocol(),
                            this.protocol.get(0));
                    if (!match)
                        return false;
                } else if (!this.protocol.contains(msgData.getProtocol()))
                    return false;
            }

            // check error category
            if (this.errorCategory != null && this.errorCategory.length() > 0) {
                // Wildcard.
                if (containsWildcard(this.errorCategory)) {
                    boolean match = matchesWildcardPattern(msgData.getErrorCategory(),
                            this.errorCategory);
                    if (!match)
                        return false;
                }

                // Simple (exact comparison).
                else if (!this.errorCategory.equals(msgData.getErrorCategory()))
                    return false;
            }

            // check error code
            if (this.errorCode != null && this.errorCode.length() > 0) {
                // Wildcard.
                if (containsWildcard(errorCode)) {
                    boolean match = matchesWildcardPattern(msgData.getErrorCode(),
                            this.errorCode);
                    if (!match)
                        return false;
                }

                // Simple (exact comparison).
                else if (!this.errorCode.equals(msgData.getErrorCode()))
                    return false;
            }

            // check error code set
            if (this.errorCodes != null && !this.errorCodes.isEmpty()) {
                // Simple checking - whether the Set contains the mesg's errCode.
                boolean match = this.errorCodes.contains(msgData.getErrorCode());
                if (!match)
                    return false;
            }

            // check serialization context
            if (this.serializationContext != null
                    && this.serializationContext.length() > 0) {
                // Wildcard.
                if (containsWildcard(this.serializationContext)) {
                    boolean match = matchesWildcardPattern(msgData
                            .getSerializationContext(), this.serializationContext);
                    if (!match)
                        return false;
                }

                // Simple (exact comparison).
                else if (!this.serializationContext.equals(msgData
                        .getSerializationContext()))
                    return false;
            }

            // check blacklisted
            if (this.blacklisted && !BlackList.contains(msgData.getMessageKey()))
                return false;
          
            // check scenario/activity Id(s)
            if (!matchIdFilter(msgData.getScenarioIdentifier(), this.scenarioIds))
                return false;
          
            // check message class
            if (msgClass != null && msgClass != msgData.getMessageClass())
              return false;
        }

        if (TRACE.beLogged(200))
            TRACE.exiting(SIGNATURE, new Boolean(true));

        return true;
    }


    private boolean matchDateFilter(MessageData msgData, FilterByDate filter) {

        // Filter by SentReceive time
        if (filter.getDateType() == 1) {
            // Bounds here are inclusive, unlike the single-interval check in filter(). A null
            // message time never matches. A filter with both bounds null never matches, but
            // addFilterByDate does not let one be built.
            return ((msgData.getSentReceiveTime() != null) 
                    && (((filter.getStartDate() == null) && (filter.getEndDate() != null) && (filter.getEndDate().getTime() >= msgData.getSentReceiveTime().getTime())) 
                        || ((filter.getStartDate() != null) && (filter.getEndDate() == null) && (filter.getStartDate().getTime() <= msgData.getSentReceiveTime().getTime())) 
                        || ((filter.getStartDate() != null) && (filter.getEndDate() != null) && (filter.getStartDate().getTime() <= msgData.getSentReceiveTime().getTime()) && (filter.getEndDate().getTime() >= msgData.getSentReceiveTime().getTime()))));
          }

        // Filter by TransmitDeliver time
        else if (filter.getDateType() == 2) {
            return (msgData.getTransmitDeliverTime() != null 
                    && (((filter.getStartDate() == null) && (filter.getEndDate() != null) && (filter.getEndDate().getTime() >= msgData.getTransmitDeliverTime().getTime())) 
                        || ((filter.getStartDate() != null) && (filter.getEndDate() == null) && (filter.getStartDate().getTime() <= msgData.getTransmitDeliverTime().getTime())) 
                        || ((filter.getStartDate() != null) && (filter.getEndDate() != null) && (filter.getStartDate().getTime() <= msgData.getTransmitDeliverTime().getTime()) && (filter.getEndDate().getTime() >= msgData.getTransmitDeliverTime().getTime()))));
        }

        // Filter by NextDelivery time
        else if (filter.getDateType() == 3) {
            return ((msgData.getNextDeliveryTime() != null) 
                    && (((filter.getStartDate() == null) && (filter.getEndDate() != null) && (filter.getEndDate().getTime() >= msgData.getNextDeliveryTime().getTime())) 
                         || ((filter.getStartDate() != null) && (filter.getEndDate() == null) && (filter.getStartDate().getTime() <= msgData.getNextDeliveryTime().getTime())) 
                         || ((filter.getStartDate() != null) && (filter.getEndDate() != null) && (filter.getStartDate().getTime() <= msgData.getNextDeliveryTime().getTime()) && (filter.getEndDate().getTime() >= msgData.getNextDeliveryTime().getTime()))));
        }

        // Filter by ValidUntil time
        else if (filter.getDateType() == 4) {
            // ValidUntil and PersistUntil must be positive to match an interval. Zero or -1 never
            // matches, while the single-interval path above skips only -1.
            return ((msgData.getValidUntil() > 0) 
                    && (((filter.getStartDate() == null) && (filter.getEndDate() != null) && (filter.getEndDate().getTime() >= msgData.getValidUntil())) 
                      || ((filter.getStartDate() != null) && (filter.getEndDate() == null) && (filter.getStartDate().getTime() <= msgData.getValidUntil())) 
                      || ((filter.getStartDate() != null) && (filter.getEndDate() != null) && (filter.getStartDate().getTime() <= msgData.getValidUntil()) && (filter.getEndDate().getTime() >= msgData.getValidUntil()))));
        }

        // Filter by PersistUntil time
        else if (filter.getDateType() == 5) {
            return ((msgData.getPersistUntil() > 0) 
                    && (((filter.getStartDate() == null) && (filter.getEndDate() != null) && (filter.getEndDate().getTime() >= msgData.getPersistUntil())) 
                     || ((filter.getStartDate() != null) && (filter.getEndDate() == null) && (filter.getStartDate().getTime() <= msgData.getPersistUntil())) 
                     || ((filter.getStartDate() != null) && (filter.getEndDate() != null) && (filter.getStartDate().getTime() <= msgData.getPersistUntil()) && (filter.getEndDate().getTime() >= msgData.getPersistUntil()))));
        }

        return false;
    }

  
    /**
     * Checks whether the id matches one of the filter ids; an empty filter
     * matches every id.
     */
    private boolean matchIdFilter(String id, String[] fids) {
        // Identifiers are normalised on every call, so arrays set through the plain setters behave
        // the same as those normalised in the setters. A null or empty filter, or one whose
        // entries are all null or empty, matches any id. This includes a null id.
        fids = Util.checkAndNormaliseIdentifiers(fids);
        if (fids != null && fids.length > 0) {
            boolean subMatch = false;
            for (int i = 0; i < fids.length && !subMatch; i++) {
                String fid = fids[i];
                if (fid != null && fid.length() > 0) {
                    // Wildcard.
                    if (containsWildcard(fid))
                        subMatch = matchesWildcardPattern(id, fid);

                    // Simple (exact comparison).
                    else if (fid.equals(id))
                        subMatch = true;
                }
            }
            if (!subMatch)
                return false;
        }
        return true;
    }


    public Party getFromParty() {
        return this.fromParty;
    }

    public void setFromParty(Party fromParty) {
        this.fromParty = fromParty;
    }


    /**
     * Set all header fields.
     * 
     * @param fromParty
     *          the sender party
     * @param fromService
     *          the sender service
     * @param toParty
     *          the receiver party
     * @param toService
     *          the receiver service
     * @param action
     *          the action
     */
    public void setHeaderFields(Party fromParty, Service fromService,
            Party toParty, Service toService, Action action) {
        setFromParty(fromParty);
        setFromService(fromService);
        setToParty(toParty);
        setToService(toService);
        setAction(action);
    }


    public Party getToParty() {
        return this.toParty;
    }

    public void setToParty(Party toParty) {
        this.toParty = toParty;
    }


    public Service getFromService() {
        return this.fromService;
    }

    public void setFromService(Service fromService) {
        this.fromService = fromService;
    }


    public Service getToService() {
        return this.toService;
    }

    public void setToService(Service toService) {
        this.toService = toService;
    }


    public Action getAction() {
        return this.action;
    }

    public void setAction(Action action) {
        this.action = action;
    }


    public String[] getMessageIds() {
        return this.messageIds;
    }

    /**
     * Replaces the current filter for message Ids.
     * 
     * @param messageIds
     *          Message Ids to set
     * @throws InvalidParamException
     */
    public void setMessageIds(String[] messageIds) throws InvalidParamException {
        ensureMessageIdValidity(messageIds);
        this.messageIds = messageIds;
    }


    /**
     * Returns the first message Id filter.
     * 
     * @return first MessageId filter
     */
    public String getMessageId() {
        if (this.messageIds == null || this.messageIds.length == 0)
            return null;
        return this.messageIds[0];
    }

    /**
     * Replaces the current filter for message Ids with the specified Id.
     * 
     * @param messageId
     *          Message Id to set
     */
    public void setMessageId(String messageId) {
        if (messageId == null)
            this.messageIds = null;
        else
            this.messageIds = new String[] { messageId };
    }


    public String[] getRefToMsgIds() {
        return this.refToMsgIds;
    }

    /**
     * Replaces the current filter for RefToMsgIds.
     * 
     * @param refToMsgIds
     *          RefToMsgIds to set
     * @throws InvalidParamException
     */
    public void setRefToMsgIds(String[] refToMsgIds) throws InvalidParamException {
        // RefToMsgIds reuse the message-id rule. setSequenceIds, setScenarioIds and setParentIds
        // do not check their input.
        ensureMessageIdValidity(refToMsgIds);
        this.refToMsgIds = refToMsgIds;
    }


    /**
     * Returns the first RefToMsgId filter.
     * 
     * @return first RefToMsgId filter
     */
    public String getRefToMsgId() {
        if (this.refToMsgIds == null || this.refToMsgIds.length == 0)
            return null;
        return this.refToMsgIds[0];
    }

    /**
     * Replaces the current filter for RefToMsgIds with the specified Id.
     * 
     * @param refToMsgId
     *          RefToMsgId to set
     */
    public void setRefToMsgId(String refToMsgId) {
        if (refToMsgId == null)
            this.refToMsgIds = null;
        else
            this.refToMsgIds = new String[] { refToMsgId };
    }


    /**
     * Returns the first CorrelationId filter.
     * 
     * @return first CorrelationId filter
     */
    public String getCorrelationId() {
        if ( this.correlationIds == null || this.correlationIds.length == 0 )
            return null;
        return this.correlationIds[0];
    }

    public String[] getCorrelationIds() {
        return this.correlationIds;
    }

    /**
     * Replaces the current filter for CorrelationIds with the specified Id.
     * Sets the new filter to <code>null</code> value if the argument is
     * <code>null</code> or blank.
     * 
     * @param correlationId
     *          CorrelationId to set
     */
    public void setCorrelationId(String correlationId) {
        if ((correlationId == null) || (correlationId.trim().length() == 0))
            this.correlationIds = null;
        else
            this.correlationIds = new String[] { correlationId.trim() };
    }

    public void setCorrelationIds(String[] correlationIds) {
        this.correlationIds = Util.checkAndNormaliseIdentifiers(correlationIds);
    }


    public String[] getSequenceIds() {
        return this.sequenceIds;
    }

    /**
     * Replaces the current filter for all SequenceIds with the specified array
     * of Ids.
     * 
     * @param sequenceIds
     *          SequenceIds to set
     * 
     * @throws InvalidParamException
     */
    public void setSequenceIds(String[] sequenceIds) throws InvalidParamException {
        this.sequenceIds = sequenceIds;
    }


    /**
     * Returns the first SequenceId filter.
     * 
     * @return first SequenceId filter
     */
    public String getSequenceId() {
        if (this.sequenceIds == null || this.sequenceIds.length == 0)
            return null;
        return this.sequenceIds[0];
    }

    /**
     * Replaces the current filter for all SequenceIds with the specified Id.
     * 
     * @param sequenceId
     *          SequenceId to set
     */
    public void setSequenceId(String sequenceId) {
        if (sequenceId == null)
            this.sequenceIds = null;
        else
            this.sequenceIds = new String[] { sequenceId };
    }


    public LinkedList<String> getConnection() {
        return this.connection;
    }

    /**
     * Replaces the current connections filter with the specified list of
     * connections.
     * 
     * @param connection
     *          List of Connections to set
     */
    public void setConnection(LinkedList<String> connection) {
        this.connection = connection;
    }


    public LinkedList<String> getStatus() {
        return this.status;
    }

    /**
     * Replaces the current statuses filter with the specified list of statuses.
     * 
     * @param status
     *          List of MessageStatuses to set
     */
    public void setStatus(LinkedList<String> status) {
        this.status = status;
    }


    public LinkedList<String> getDeliverySemantics() {
        return this.deliverySemantics;
    }

    /**
     * Replaces the current DeliverySemantics filter with the specified list of
     * DeliverySemantics.
     * 
     * @param deliverySemantics
     *          List of DeliverySemantics to set
     */
    public void setDeliverySemantics(LinkedList<String> deliverySemantics) {
        this.deliverySemantics = deliverySemantics;
    }


    public LinkedList<String> getProtocol() {
        return this.protocol;
    }

    /**
     * Replaces the current Protocol filter with the specified list of Protocols.
     * 
     * @param protocol
     *          List of Protocols to set
     */
    public void setProtocol(LinkedList<String> protocol) {
        this.protocol = protocol;
    }


    public LinkedList<String> getTransport() {
        return this.transport;
    }

    /**
     * Replaces the current transports filter with the specified list of
     * Transports.
     * 
     * @param transport
     *          List of Transports to set
     */
    public void setTransport(LinkedList<String> transport) {
        this.transport = transport;
    }


    public int getDirection() {
        return this.direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }


    public Integer getNodeId() {
        return this.nodeId;
    }

    /**
     * Replaces the current NodeId filter
     * 
     * @param nodeId
     *          NodeId to set
     */
    public void setNodeId(Integer nodeId) {
        this.nodeId = nodeId;
    }


    public Date getStartDate() {
        return this.startDate;
    }

    /**
     * Replaces the current filter for start date. An appropriate type of date has
     * to be set with setDateType().
     * 
     * @param startDate
     *          Lower bound for the selected type of date
     */
    public void setStartDate(Date startDate) {
        // The stored date is clamped, and the string form is taken from the clamped value, so the
        // two always agree.
        this.startDate = startDate;

        // Check start date boundaries
        if (this.startDate != null) {
            this.startDate = checkSmallDateTimeBoundaries(startDate);
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            this.startDateString = formatter.format(this.startDate);
        } else
            this.startDateString = null;
    }


    public Date getEndDate() {
        return this.endDate;
    }

    /**
     * Replaces the current filter for end date. An appropriate type of date has
     * to be set with setDateType().
     * 
     * @param endDate
     *          Upper bound for the selected type of date
     */
    public void setEndDate(Date endDate) {
        this.endDate = endDate;

        // Check end date boundaries
        if (this.endDate != null) {
            this.endDate = checkSmallDateTimeBoundaries(endDate);
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            this.endDateString = formatter.format(this.endDate);
        } else
            this.endDateString = null;

    }


    public String getStartDateString() {
        return this.startDateString;
    }


    public String getEndDateString() {
        return this.endDateString;
    }


    public int getDateType() {
        return this.dateType;
    }

    /**
     * Replaces the current dateType filter with the new date type.
     * 
     * @param dateType
     *          Type of used date for this filter
     */
    public void setDateType(int dateType) {
        this.dateType = dateType;
    }


    /**
     * Replaces the current filter by adding one more 'selected' interval.
     * Either startDate or endDate may be null to leave that end open, but not
     * both.
     * 
     * @param dateType
     *          Type of used date for this filter
     * @param startDate
     *          Lower bound for the selected type of date
     * @param endDate
     *          Upper bound for the selected type of date
     * @throws InvalidParamException
     *           Unsupported Date type
     * @throws InvalidParamException
     *           Undefined time interval
     * @throws InvalidParamException
     *           Invalid time interval
     */
    public void addFilterByDate(int dateType, Date startDate, Date endDate)
            throws InvalidParamException {

        switch (dateType) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
            // Open-ended intervals are allowed, but a fully open one is not. Equal start and end
            // is accepted and matches only that instant.
            if (startDate == null && endDate == null)
                throw new InvalidParamException(
                        "Invalid time interval: both startDate and endDate are undefined (null)");
            else if (startDate != null && endDate != null
                    && startDate.getTime() > endDate.getTime())
                throw new InvalidParamException(
                        "Invalid time interval: startDate time is greater than endDate time");
            break;
        default:
            throw new InvalidParamException("Unsupported date type value: " + dateType);
        }
      
        if (this.filterByDate == null)
            this.filterByDate = new LinkedList<FilterByDate>();

        this.filterByDate.add(new FilterByDateImpl(dateType, startDate, endDate));
        // Adding an interval switches the filter to multi-interval mode. The single
        // startDate/endDate values are then ignored by filter().
        this.dateType = -1;
    }


    /**
     * Class representing one filter by date interval.
     */
    class FilterByDateImpl implements FilterByDate {

        private static final long serialVersionUID = 474744594537186070L;

        private int dateType;
        private Date startDate;
        private Date endDate;


        FilterByDateImpl(int dateType, Date startDate, Date endDate) {
            this.dateType = dateType;
            this.startDate = startDate;
            this.endDate = endDate;
        }


        public Date getStartDate() {
            return startDate;
        }

        public Date getEndDate() {
            return endDate;
        }

        public int getDateType() {
            return dateType;
        }
    }

    /**
     * Gets the set of selected date intervals.
     * 
     * @return the set of selected date intervals; null if no interval is selected
     */
    public LinkedList<FilterByDate> getFilterByDate() {
        return filterByDate;
    }


    public int getStartRow() {
        return this.startRow;
    }

    /**
     * Replaces the current value of start row with the new one.
     * 
     * @param startRow
     *          Start row parameter value
     */
    public void setStartRow(int startRow) {
        this.startRow = startRow;
    }


    public int getNumRows() {
        return this.numRows;
    }

    /**
     * Replaces the current value for maximum rows in the result set with the new
     * one.
     * 
     * @param numRows
     *          New maximum rows
     */
    public void setNumRows(int numRows) {
        this.numRows = numRows;
    }


    public int getSortOrder() {
        return this.sortOrder;
    }

    /**
     * Replaces the current value of sort order with the new one.
     * 
     * @param sortOrder
     *          Sort order parameter value
     */
    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }


    /**
     * Clamps a date into 1900-01-01 00:00:00 .. 2079-06-05 23:59:59, parsed in the default time
     * zone. For example, a start date in 1850 becomes 1900-01-01 00:00:00. If parsing fails, the
     * date is returned unchanged. A null date throws NullPointerException, so callers check for
     * null first.
     */
    public Date checkSmallDateTimeBoundaries(Date date) {

        try {
            // Clamp the date to the SMALLDATETIME range
            SimpleDateFormat dateFormatter = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            Date min = dateFormatter.parse(SMALL_DATE_TIME_MIN);
            Date max = dateFormatter.parse(SMALL_DATE_TIME_MAX);
            if (date.before(min))
                return min;
            else if (date.after(max))
                return max;
            else
                return date;

        } catch (ParseException ex) {
            // Just return date param.
            return date;
        }
    }


    public String getErrorCategory() {
        return this.errorCategory;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public Set<String> getErrorCodes() {
        return this.errorCodes;
    }

    public void setErrorCategory(String value) {
        this.errorCategory = value;
    }

    /**
     * Sets the errorCode to the specified string value.
     * 
     * @param value
     *          the value of errorCode
     */
    public void setErrorCode(String value) {
        this.errorCode = value;
    }

    /**
     * Sets the errorCodes to the specified Set of strings.
     * 
     * @param errorCodes
     *          the set of errorCodes
     */
    public void setErrorCodes(Set<String> errorCodes) {
        this.errorCodes = errorCodes;
    }


    public String getSerializationContext() {
        return this.serializationContext;
    }

    public void setSerializationContext(String value) {
        this.serializationContext = value;
    }


    /**
     * @return true if the query will return message count; otherwise false.
     */
    public boolean returnMessageCount() {
        return this.returnMessageCount;
    }

    /**
     * @param retMessageCount
     *          true if the query will return message count; otherwise false.
     */
    public void setReturnMessageCount(boolean retMessageCount) {
        this.returnMessageCount = retMessageCount;
    }


    public Object getProperty(String propName) {
        return this.properties.get(propName);
    }


    public void setProperty(String propName, Object value) {
        this.properties.put(propName, value);
    }


    public boolean editedOnly() {
        return this.editedOnly;
    }

    public void setEditedOnly(boolean editedOnlyFlag) {
        this.editedOnly = editedOnlyFlag;
    }


    public boolean blacklisted() {
        return this.blacklisted;
    }

    public void setBlacklisted(boolean blacklistedFlag) {
        this.blacklisted = blacklistedFlag;
    }


    public String[] getScenarioIds() {
        return this.scenarioIds;
    }

    /**
     * Replaces the current filter for scenario Ids.
     * 
     * @param scenarioIds
     *          Scenario Ids to set
     * @throws InvalidParamException
     */
    public void setScenarioIds(String[] scenarioIds) throws InvalidParamException {
        this.scenarioIds = scenarioIds;
    }


    /**
     * Gets the first scenario Id filter.
     * 
     * @return first scenario Id filter
     */
    public String getScenarioId() {
        if (this.scenarioIds == null || this.scenarioIds.length == 0)
            return null;
        return this.scenarioIds[0];
    }

    /**
     * Replaces the current filter for scenario Ids with the specified Id.
     * 
     * @param scenarioId
     *          Scenario Id to set
     */
    public void setScenarioId(String scenarioId) {
        if (scenarioId == null)
            this.scenarioIds = null;
        else
            this.scenarioIds = new String[] { scenarioId };
    }


    /**
     * This method checks if a string contains a wildcard character.
     * 
     * @param str
     *          the string to be checked
     */
    private boolean containsWildcard(String str) {
        if (str == null)
            return false;
        // Only '*' marks a pattern. A value containing only '?' is compared exactly.
        return (str.indexOf('*') >= 0);
    }


    /**
     * This method checks if a source string satisfies a wildcard pattern
     * specified. '*' stands for an arbitrary amount of characters; '?' is
     * matched literally.
     * 
     * @param source
     *          the String to be checked
     * @param pattern
     *          the String pattern
     */
    private boolean matchesWildcardPattern(String source, String pattern) {
        if (source == null && pattern == null)
            return true;
        if (source == null || pattern == null)
            return false;
        source = source.trim();
        pattern = pattern.trim();
        // StringUtil.equalsPattern treats '?' as a one-character wildcard. Escaping it as "#?"
        // keeps '?' literal, so only '*' acts as a wildcard. Both sides are trimmed before
        // matching.
        if (pattern.indexOf('?') >= 0) {
            pattern = pattern.replace("?", "#?"); // Escape ? (because '?' stands for 1 char)
        }
        return StringUtil.equalsPattern(source, pattern);
    }

    public String getParentId() { 
        if (this.parentIds == null || this.parentIds.length == 0) return null;
        return this.parentIds[0];
    }

    public void setParentId(String parentId) {
        if (parentId == null)
            this.parentIds = null;
        else
            this.parentIds = new String[] { parentId };
    }

    public String[] getParentIds() {
        return this.parentIds;
    }

    public void setParentIds(String[] parentIds) {
        this.parentIds = parentIds;
    }

  @Override
  public String getStage() {
    return stage;
  }

  /**
   * Sets the message processing stage filter.
   * @param stage  
   */
  public void setStage(String stage) {
    this.stage = stage;
  }

  @Override
  public String getPpUser() {
    return ppUser;
  }


  /**
   * Replaces the ppUser filter.
   * 
   * @param ppUser
   */
  public void setPpUser(String ppUser) {
    this.ppUser = ppUser;
  }

  @Override
  public MessageClass getMessageClass() {
    return msgClass;
  }

  /**
   * Sets the message class filter.
   * @param msgClass 
   */
  public void setMessageClass(MessageClass msgClass) {
      this.msgClass=msgClass;
  }
}
