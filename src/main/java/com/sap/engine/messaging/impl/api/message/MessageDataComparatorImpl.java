package com.sap.engine.messaging.impl.api.message;

import com.sap.engine.interfaces.messaging.api.exception.ConfigException;
import com.sap.engine.interfaces.messaging.api.message.MessageData;
import com.sap.engine.interfaces.messaging.api.message.MessageDataComparator;

import java.util.Locale;

/**
 * Implements the <code>MessageDataComparator</code> interface.
 *
 */
public class MessageDataComparatorImpl implements MessageDataComparator
{
    /**
     * Every shown constructor overwrites this value, so the initial 5 never reaches compare() from
     * the shown code.
     */
    private int field = 5;

    /**
     * Creates a new <code>MessageDataComparator</code> object for ordering by the given field.
     *
     * @param sortby The field by which the ordering is done, as returned by
     *               <code>getMessageDataSortOrderAsInt</code>.
     */
    public MessageDataComparatorImpl(int sortby)
    {
        // equals() and hashCode() are based on this value, so changing it after the comparator is
        // placed in a hashed collection would lose it there.
        this.field = sortby;
    }


    /**
     * Returns the sort order.
     *
     * @return The numeric representation of the sort order.
     */
    public int getSortOrder()
    {
        return field;
    }

    /**
     * Returns the MessageData sort order as an int
     *
     * @param sortorder The text representation of the sort order
     * @return The numeric representation of the sort order
     * @throws ConfigException if the text is not a known sort order
     */
    public static int getMessageDataSortOrderAsInt(String sortorder) throws ConfigException
    {
        if (sortorder.equalsIgnoreCase("MSGID_DESC"))
            return 1;
        if (sortorder.equalsIgnoreCase("MSGID_ASC"))
            return 2;

        if (sortorder.equalsIgnoreCase("SCHED_TIME_DESC"))
            return 3;
        if (sortorder.equalsIgnoreCase("SCHED_TIME_ASC"))
            return 4;

        if (sortorder.equalsIgnoreCase("SENT_RECV_DESC"))
            return 5;
        if (sortorder.equalsIgnoreCase("SENT_RECV_ASC"))
            return 6;

        if (sortorder.equalsIgnoreCase("TRANS_DELV_DESC"))
            return 7;
        if (sortorder.equalsIgnoreCase("TRANS_DELV_ASC"))
            return 8;

        if (sortorder.equalsIgnoreCase("TIMES_FAILED_DESC"))
            return 9;
        if (sortorder.equalsIgnoreCase("TIMES_FAILED_ASC"))
            return 10;

        if (sortorder.equalsIgnoreCase("FROM_PARTY_DESC"))
            return 11;
        if (sortorder.equalsIgnoreCase("FROM_PARTY_ASC"))
            return 12;

        if (sortorder.equalsIgnoreCase("TO_PARTY_DESC"))
            return 13;
        if (sortorder.equalsIgnoreCase("TO_PARTY_ASC"))
            return 14;

        if (sortorder.equalsIgnoreCase("FROM_SERVICE_DESC"))
            return 15;
        if (sortorder.equalsIgnoreCase("FROM_SERVICE_ASC"))
            return 16;

        if (sortorder.equalsIgnoreCase("TO_SERVICE_DESC"))
            return 17;
        if (sortorder.equalsIgnoreCase("TO_SERVICE_ASC"))
            return 18;

        if (sortorder.equalsIgnoreCase("ACTION_DESC"))
            return 19;
        if (sortorder.equalsIgnoreCase("ACTION_ASC"))
            return 20;

        if (sortorder.equalsIgnoreCase("REFTO_MSGID_DESC"))
            return 21;
        if (sortorder.equalsIgnoreCase("REFTO_MSGID_ASC"))
            return 22;

        if (sortorder.equalsIgnoreCase("SEQ_ID_DESC"))
            return 23;
        if (sortorder.equalsIgnoreCase("SEQ_ID_ASC"))
            return 24;

        if (sortorder.equalsIgnoreCase("CONN_NAME_DESC"))
            return 25;
        if (sortorder.equalsIgnoreCase("CONN_NAME_ASC"))
            return 26;

        if (sortorder.equalsIgnoreCase("STATUS_DESC"))
            return 27;
        if (sortorder.equalsIgnoreCase("STATUS_ASC"))
            return 28;

        if (sortorder.equalsIgnoreCase("PROTOCOL_DESC"))
            return 29;
        if (sortorder.equalsIgnoreCase("PROTOCOL_ASC"))
            return 30;

        if (sortorder.equalsIgnoreCase("TRANSPORT_DESC"))
            return 31;
        if (sortorder.equalsIgnoreCase("TRANSPORT_ASC"))
            return 32;

        if (sortorder.equalsIgnoreCase("DLV_SEM_DESC"))
            return 33;
        if (sortorder.equalsIgnoreCase("DLV_SEM_ASC"))
            return 34;

        if (sortorder.equalsIgnoreCase("RETRIES_DESC"))
            return 35;
        if (sortorder.equalsIgnoreCase("RETRIES_ASC"))
            return 36;

        if (sortorder.equalsIgnoreCase("PERSIST_UNTIL_DESC"))
            return 37;
        if (sortorder.equalsIgnoreCase("PERSIST_UNTIL_ASC"))
            return 38;

        if (sortorder.equalsIgnoreCase("VALID_UNTIL_DESC"))
            return 39;
        if (sortorder.equalsIgnoreCase("VALID_UNTIL_ASC"))
            return 40;

        if (sortorder.equalsIgnoreCase("NODEID_DESC"))
            return 41;
        if (sortorder.equalsIgnoreCase("NODEID_ASC"))
            return 42;

        if (sortorder.equalsIgnoreCase("MSGTYPE_DESC"))
            return 43;
        if (sortorder.equalsIgnoreCase("MSGTYPE_ASC"))
            return 44;

        if (sortorder.equalsIgnoreCase("ERRCAT_DESC"))
            return 45;
        if (sortorder.equalsIgnoreCase("ERRCAT_ASC"))
            return 46;

        if (sortorder.equalsIgnoreCase("ERRCODE_DESC"))
            return 47;
        if (sortorder.equalsIgnoreCase("ERRCODE_ASC"))
            return 48;

        if (sortorder.equalsIgnoreCase("COR_ID_DESC"))
            return 49;
        if (sortorder.equalsIgnoreCase("COR_ID_ASC"))
            return 50;

        if (sortorder.equalsIgnoreCase("SER_CONTEXT_DESC"))
            return 51;
        if (sortorder.equalsIgnoreCase("SER_CONTEXT_ASC"))
            return 52;

        if (sortorder.equalsIgnoreCase("SCEN_ID_DESC"))
            return 53;
        if (sortorder.equalsIgnoreCase("SCEN_ID_ASC"))
            return 54;

        // Any name not matched above, including the empty string, ends here.
        throw new ConfigException("Not a valid sort order: " + sortorder);
    }

    /**
     * Compares the two MessageData objects.
     *
     * @param message1 The first MessageData object.
     * @param message2 The second MessageData object.
     * @return A negative value if the first MessageData is before the second, 0 if they are equal,
     *         or a positive value if the first MessageData is after the second.
     */
    public int compare(MessageData message1, MessageData message2)
    {
        // Sort by MessageID, ascending
        if (field == 2)
        {
            if (message1.getMessageID() == null && message2.getMessageID() == null)
            {
                return 0;            // both are null
            }
            else if (message1.getMessageID() == null)
            {
                return -1;            // null is first
            }
            else if (message2.getMessageID() == null)
            {
                return 1;            // null is first
            }
            else
            {
                // Both IDs are upper-cased with a fixed locale so the order is case-insensitive
                // and does not change with the default locale of the JVM. For example, "abc" and
                // "ABC" compare as equal, and "abc" sorts before "ABD".
                return (message1.getMessageID().toUpperCase(Locale.ENGLISH)).compareTo(message2.getMessageID().toUpperCase(Locale.ENGLISH));
            }
        }

        // Sort by MessageID, descending
        if (field == 1)
        {
            if (message1.getMessageID() == null && message2.getMessageID() == null)
            {
                return 0;            // both are null
            }
            else if (message1.getMessageID() == null)
            {
                return 1;            // null is last
            }
            else if (message2.getMessageID() == null)
            {
                return -1;            // null is last
            }
            else
            {
                return (message2.getMessageID().toUpperCase(Locale.ENGLISH)).compareTo(message1.getMessageID().toUpperCase(Locale.ENGLISH));
            }
        }

        // Sort by Next Delivery Time, Ascending
        if (field == 4)
        {
            if (message1.getNextDeliveryTime() == null && message2.getNextDeliveryTime() == null)
            {
                return 0;            // both are null
            }
            else if (message1.getNextDeliveryTime() == null)
            {
                return -1;            // null is first
            }
            else if (message2.getNextDeliveryTime() == null)
            {
                return 1;            // null is first
            }
            else
            {
                // Neither time is null here, so the ordering comes from the time values' own
                // compareTo.
                return message1.getNextDeliveryTime().compareTo(message2.getNextDeliveryTime());
            }
        }

        // Sort by Next Delivery Time, Descending
        if (field == 3)
        {
            if (message1.getNextDeliveryTime() == null && message2.getNextDeliveryTime() == null)
            {
                return 0;            // both are null
            }
            else if (message1.getNextDeliveryTime() == null)
            {
                return 1;            // null is last
            }
            else if (message2.getNextDeliveryTime() == null)
            {
                return -1;            // null is last
            }
            else
            {
                return (message2.getNextDeliveryTime().compareTo(message1.getNextDeliveryTime()));
            }
        }

        // Sort by Sent Receive Time, Ascending
        if (field == 6)
        {
            if (message1.getSentReceiveTime() == null && message2.getSentReceiveTime() == null)
            {
                return 0;            // both are null
            }
            else if (message1.getSentReceiveTime() == null)
            {
                return -1;            // null is first
            }
            else if (message2.getSentReceiveTime() == null)
            {
                return 1;            // null is first
            }
            else
            {
                return (message1.getSentReceiveTime().compareTo(message2.getSentReceiveTime()));
            }
        }

        // Sort by Sent Receive Time, Descending
        if (field == 5)
        {
            if (message1.getSentReceiveTime() == null && message2.getSentReceiveTime() == null)
            {
                return 0;            // both are null
            }
            else if (message1.getSentReceiveTime() == null)
            {
                return 1;            // null is last
            }
            else if (message2.getSentReceiveTime() == null)
            {
                return -1;            // null is last
            }
            else
            {
                return (message2.getSentReceiveTime().compareTo(message1.getSentReceiveTime()));
            }
        }

        // Sort by Transmit Deliver Time, Ascending
        if (field == 8)
        {
            if (message1.getTransmitDeliverTime() == null && message2.getTransmitDeliverTime() == null)
            {
                return 0;            // both are null
            }
            else if (message1.getTransmitDeliverTime() == null)
            {
                return -1;            // null is first
            }
            else if (message2.getTransmitDeliverTime() == null)
            {
                return 1;            // null is first
            }
            else
            {
                return message1.getTransmitDeliverTime().compareTo(message2.getTransmitDeliverTime());
            }
        }

        // Sort by Transmit Deliver Time, Descending
        if (field == 7)
        {
            if (message1.getTransmitDeliverTime() == null && message2.getTransmitDeliverTime() == null)
            {
                return 0;            // both are null
            }
            else if (message1.getTransmitDeliverTime() == null)
            {
                return 1;            // null is last
            }
            else if (message2.getTransmitDeliverTime() == null)
            {
                return -1;            // null is last
            }
            else
            {
                return (message2.getTransmitDeliverTime().compareTo(message1.getTransmitDeliverTime()));
            }
        }

        // Sort by TimesFailed, Ascending
        if (field == 10)
        {
            // There is no null check in this branch: both getTimesFailed() values must be
            // non-null, or compareTo throws a NullPointerException.
            return message1.getTimesFailed().compareTo(message2.getTimesFailed());
        }

        // Sort by TimesFailed, Descending
        if (field == 9)
        {
            // As in the ascending branch, both values must be non-null.
            return message2.getTimesFailed().compareTo(message1.getTimesFailed());
        }

        // Sort by <fromParty> attribute, Ascending
        if (field == 12)
        {
            if (message1.getFromParty() == null && message2.getFromParty() == null)
            {
                return 0;            // both are null
            }
            else if (message1.getFromParty() == null)
            {
                return -1;            // null is first
            }
            else if (message2.getFromParty() == null)
            {
                return 1;            // null is first
            }
            else
            {
                // Only the party objects are checked for null. Their names are upper-cased and
                // compared directly, so each name must be non-null.
                return (message1.getFromParty().getName().toUpperCase(Locale.ENGLISH)).compareTo(message2.getFromParty().getName().toUpperCase(Locale.ENGLISH));
            }
        }

        // Sort by <FromParty> attribute, Descending
        if (field == 11)
        {
            if (message1.getFromParty() == null && message2.getFromParty() == null)
            {
                return 0;            // both are null
            }
            else if (message1.getFromParty() == null)
            {
                return 1;            // null is last
            }
            else if (message2.getFromParty() == null)
            {
                return -1;            // null is last
            }
            else
            {
                return (message2.getFromParty().getName().toUpperCase(Locale.ENGLISH)).compareTo(message1.getFromParty().getName().toUpperCase(Locale.ENGLISH));
            }
        }

        // Sort by <ToParty> attribute, Ascending
        if (field == 14)
        {
            if (message1.getToParty() == null && message2.getToParty() == null)
            {
                return 0;            // both are null
            }
            else if (message1.getToParty() == null)
            {
                return -1;            // null is first
            }
            else if (message2.getToParty() == null)
            {
                return 1;            // null is first
            }
            else
            {
                // Parties are ordered by name alone, case-insensitively. Two parties with the same
                // name compare as equal.
                return (message1.getToParty().getName().toUpperCase(Locale.ENGLISH)).compareTo(message2.getToParty().getName().toUpperCase(Locale.ENGLISH));
            }
        }

        // Sort by <toParty> attribute, Descending
        if (field == 13)
        {
            if (message1.getToParty() == null && message2.getToParty() == null)
            {
                return 0;            // both are null
            }
            else if (message1.getToParty() == null)
            {
                return 1;            // null is last
            }
            else if (message2.getToParty() == null)
            {
                return -1;            // null is last
            }
            else
            {
                return (message2.getToParty().getName().toUpperCase(Locale.ENGLISH)).compareTo(message1.getToParty().getName().toUpperCase(Locale.ENGLISH));
            }
        }

        // Sort by <fromService> attribute, Ascending
        if (field == 16)
        {
            if (message1.getFromService() == null && message2.getFromService() == null)
            {
                return 0;            // both are null
            }
            else if (message1.getFromService() == null)
            {
                return -1;            // null is first
            }
            else if (message2.getFromService() == null)
            {
                return 1;            // null is first
            }
            else
            {
                // Services are ordered by name alone, case-insensitively. The null check covers
                // only the service object, not its name.
                return (message1.getFromService().getName().toUpperCase(Locale.ENGLISH)).compareTo(message2.getFromService().getName().toUpperCase(Locale.ENGLISH));
            }
        }

        // Sort by <FromService> attribute, Descending
        if (field == 15)
        {
            if (message1.getFromService() == null && message2.getFromService() == null)
            {
                return 0;            // both are null
            }
            else if (message1.getFromService() == null)
            {
                return 1;            // null is last
            }
            else if (message2.getFromService() == null)
            {
                return -1;            // null is last
            }
            else
            {
                return (message2.getFromService().getName().toUpperCase(Locale.ENGLISH)).compareTo(message1.getFromService().getName().toUpperCase(Locale.ENGLISH));
            }
        }

        // Sort by <ToService> attribute, Ascending
        if (field == 18)
        {
            if (message1.getToService() == null && message2.getToService() == null)
            {
                return 0;            // both are null
            }
            else if (message1.getToService() == null)
            {
                return -1;            // null is first
            }
            else if (message2.getToService() == null)
            {
                return 1;            // null is first
            }
            else
            {
                return (message1.getToService().getName().toUpperCase(Locale.ENGLISH)).compareTo(message2.getToService().getName().toUpperCase(Locale.ENGLISH));
            }
        }

        // Sort by <toService> attribute, Descending
        if (field == 17)
        {
            if (message1.getToService() == null && message2.getToService() == null)
            {
                return 0;            // both are null
            }
            else if (message1.getToService() == null)
            {
                return 1;            // null is last
            }
            else if (message2.getToService() == null)
            {
                return -1;            // null is last
            }
            else
            {
                return (message2.getToService().getName().toUpperCase(Locale.ENGLISH)).compareTo(message1.getToService().getName().toUpperCase(Locale.ENGLISH));
            }
        }

        // Sort by <Action> attribute, Ascending
        if (field == 20)
        {
            if (message1.getAction() == null && message2.getAction() == null)
            {
                return 0;            // both are null
            }
            else if (message1.getAction() == null)
            {
                return -1;            // null is first
            }
            else if (message2.getAction() == null)
            {
                return 1;            // null is first
            }
            else
            {
                // Actions are ordered by name alone, case-insensitively. The null check covers
                // only the action object, not its name.
                return (message1.getAction().getName().toUpperCase(Locale.ENGLISH)).compareTo(message2.getAction().getName().toUpperCase(Locale.ENGLISH));
            }
        }

        // Sort by <Action> attribute, Descending
        if (field == 19)
        {
            if (message1.getAction() == null && message2.getAction() == null)
            {
                return 0;            // both are null
            }
            else if (message1.getAction() == null)
            {
                return 1;            // null is last
            }
            else if (message2.getAction() == null)
            {
                return -1;            // null is last
            }
            else
            {
                return (message2.getAction().getName().toUpperCase(Locale.ENGLISH)).compareTo(message1.getAction().getName().toUpperCase(Locale.ENGLISH));
            }
        }

        // Sort by <RefToMessageId> attribute, Ascending
        if (field == 22)
        {
            if (message1.getRefToMsgID() == null && message2.getRefToMsgID() == null)
            {
                return 0;            // both are null
            }
            else if (message1.getRefToMsgID() == null)
            {
                return -1;            // null is first
            }
            else if (message2.getRefToMsgID() == null)
            {
                return 1;            // null is first
            }
            else
            {
                return (message1.getRefToMsgID().toUpperCase(Locale.ENGLISH)).compareTo(message2.getRefToMsgID().toUpperCase(Locale.ENGLISH));
            }
        }

        // Sort by <RefToMessageId> attribute, Descending
        if (field == 21)
        {
            if (message1.getRefToMsgID() == null && message2.getRefToMsgID() == null)
            {
                return 0;            // both are null
            }
            else if (message1.getRefToMsgID() == null)
            {
                return 1;            // null is last
            }
            else if (message2.getRefToMsgID() == null)
            {
                return -1;            // null is last
            }
            else
            {
                return (message2.getRefToMsgID().toUpperCase(Locale.ENGLISH)).compareTo(message1.getRefToMsgID().toUpperCase(Locale.ENGLISH));
            }
        }

        // Sort by <CorrelationId> attribute, Ascending
        if (field == 50)
        {
            if (message1.getCorrelationID() == null && message2.getCorrelationID() == null)
            {
                return 0;            // both are null
            }
            else if (message1.getCorrelationID() == null)
            {
                return -1;            // null is first
            }
            else if (message2.getCorrelationID() == null)
            {
                return 1;            // null is first
            }
            else
            {
                return (message1.getCorrelationID().toUpperCase(Locale.ENGLISH)).compareTo(message2.getCorrelationID().toUpperCase(Locale.ENGLISH));
            }
        }

        // Sort by <CorrelationId> attribute, Descending
        if (field == 49)
        {
            if (message1.getCorrelationID() == null && message2.getCorrelationID() == null)
            {
                return 0;            // both are null
            }
            else if (message1.getCorrelationID() == null)
            {
                return 1;            // null is last
            }
            else if (message2.getCorrelationID() == null)
            {
                return -1;            // null is last
            }
            else
            {
                return (message2.getCorrelationID().toUpperCase(Locale.ENGLISH)).compareTo(message1.getCorrelationID().toUpperCase(Locale.ENGLISH));
            }
        }

        // Sort by <SequenceId> attribute, Ascending
        if (field == 24)
        {
            if (message1.getSequenceID() == null && message2.getSequenceID() == null)
            {
                return 0;            // both are null
            }
            else if (message1.getSequenceID() == null)
            {
                return -1;            // null is first
            }
            else if (message2.getSequenceID() == null)
            {
                return 1;            // null is first
            }
            else
            {
                return (message1.getSequenceID().toUpperCase(Locale.ENGLISH)).compareTo(message2.getSequenceID().toUpperCase(Locale.ENGLISH));
            }
        }

        // Sort by <SequenceId> attribute, Descending
        if (field == 23)
        {
            if (message1.getSequenceID() == null && message2.getSequenceID() == null)
            {
                return 0;            // both are null
            }
            else if (message1.getSequenceID() == null)
            {
                return 1;            // null is last
            }
            else if (message2.getSequenceID() == null)
            {
                return -1;            // null is last
            }
            else
            {
                return (message2.getSequenceID().toUpperCase(Locale.ENGLISH)).compareTo(message1.getSequenceID().toUpperCase(Locale.ENGLISH));
            }
        }

        // Sort by ConnectionName, Ascending
        if (field == 26)
        {
            if (message1.getConnectionName() == null && message2.getConnectionName() == null)
            {
                return 0;            // both are null
            }
            else if (message1.getConnectionName() == null)
            {
                return -1;            // null is first
            }
            else if (message2.getConnectionName() == null)
            {
                return 1;            // null is first
            }
            else
            {
                return (message1.getConnectionName().toUpperCase(Locale.ENGLISH)).compareTo(message2.getConnectionName().toUpperCase(Locale.ENGLISH));
            }
        }

        // Sort by ConnectionName, Descending
        if (field == 25)
        {
            if (message1.getConnectionName() == null && message2.getConnectionName() == null)
            {
                return 0;            // both are null
            }
            else if (message1.getConnectionName() == null)
            {
                return 1;            // null is last
            }
            else if (message2.getConnectionName() == null)
            {
                return -1;            // null is last
            }
            else
            {
                return (message2.getConnectionName().toUpperCase(Locale.ENGLISH)).compareTo(message1.getConnectionName().toUpperCase(Locale.ENGLISH));
            }
        }

        // Sort by Status, Ascending
        if (field == 28)
        {
            if (message1.getStatus() == null && message2.getStatus() == null)
            {
                return 0;            // both are null
            }
            else if (message1.getStatus() == null)
            {
                return -1;            // null is first
            }
            else if (message2.getStatus() == null)
            {
                return 1;            // null is first
            }
            else
            {
                // Status is ordered by the upper-cased text of toString(), not by any declaration
                // order of its values. Renaming a status text therefore changes where it sorts.
                return (message1.getStatus().toString().toUpperCase(Locale.ENGLISH)).compareTo(message2.getStatus().toString().toUpperCase(Locale.ENGLISH));
            }
        }

        // Sort by Status, Descending
        if (field == 27)
        {
            if (message1.getStatus() == null && message2.getStatus() == null)
            {
                return 0;            // both are null
            }
            else if (message1.getStatus() == null)
            {
                return 1;            // null is last
            }
            else if (message2.getStatus() == null)
            {
                return -1;            // null is last
            }
            else
            {
                return (message2.getStatus().toString().toUpperCase(Locale.ENGLISH)).compareTo(message1.getStatus().toString().toUpperCase(Locale.ENGLISH));
            }
        }

        // Sort by Protocol, Ascending
        if (field == 30)
        {
            if (message1.getProtocol() == null && message2.getProtocol() == null)
            {
                return 0;            // both are null
            }
            else if (message1.getProtocol() == null)
            {
                return -1;            // null is first
            }
            else if (message2.getProtocol() == null)
            {
                return 1;            // null is first
            }
            else
            {
                return (message1.getProtocol().toUpperCase(Locale.ENGLISH)).compareTo(message2.getProtocol().toUpperCase(Locale.ENGLISH));
            }
        }

        // Sort by Protocol name, Descending
        if (field == 29)
        {
            if (message1.getProtocol() == null && message2.getProtocol() == null)
            {
                return 0;            // both are null
            }
            else if (message1.getProtocol() == null)
            {
                return 1;            // null is last
            }
            else if (message2.getProtocol() == null)
            {
                return -1;            // null is last
            }
            else
            {
                return (message2.getProtocol().toUpperCase(Locale.ENGLISH)).compareTo(message1.getProtocol().toUpperCase(Locale.ENGLISH));
            }
        }

        // Sort by Transport, Ascending
        if (field == 32)
        {
            if (message1.getTransport() == null && message2.getTransport() == null)
            {
                return 0;            // both are null
            }
            else if (message1.getTransport() == null)
            {
                return -1;            // null is first
            }
            else if (message2.getTransport() == null)
            {
                return 1;            // null is first
            }
            else
            {
                // Transport is ordered by the text of toString(), so the result is alphabetical
                // rather than any declared order.
                return (message1.getTransport().toString().toUpperCase(Locale.ENGLISH)).compareTo(message2.getTransport().toString().toUpperCase(Locale.ENGLISH));
            }
        }

        // Sort by Transport, Descending
        if (field == 31)
        {
            if (message1.getTransport() == null && message2.getTransport() == null)
            {
                return 0;            // both are null
            }
            else if (message1.getTransport() == null)
            {
                return 1;            // null is last
            }
            else if (message2.getTransport() == null)
            {
                return -1;            // null is last
            }
            else
            {
                return (message2.getTransport().toString().toUpperCase(Locale.ENGLISH)).compareTo(message1.getTransport().toString().toUpperCase(Locale.ENGLISH));
            }
        }

        // Sort by Delivery Semantics, Ascending
        if (field == 34)
        {
            if (message1.getDeliverySemantics() == null && message2.getDeliverySemantics() == null)
            {
                return 0;            // both are null
            }
            else if (message1.getDeliverySemantics() == null)
            {
                return -1;            // null is first
            }
            else if (message2.getDeliverySemantics() == null)
            {
                return 1;            // null is first
            }
            else
            {
                // Delivery semantics are ordered by the text of toString(), so the result is
                // alphabetical.
                return (message1.getDeliverySemantics().toString().toUpperCase(Locale.ENGLISH)).compareTo(message2.getDeliverySemantics().toString().toUpperCase(Locale.ENGLISH));
            }
        }

        // Sort by Delivery Semantics, Descending
        if (field == 33)
        {
            if (message1.getDeliverySemantics() == null && message2.getDeliverySemantics() == null)
            {
                return 0;            // both are null
            }
            else if (message1.getDeliverySemantics() == null)
            {
                return 1;            // null is last
            }
            else if (message2.getDeliverySemantics() == null)
            {
                return -1;            // null is last
            }
            else
            {
                return (message2.getDeliverySemantics().toString().toUpperCase(Locale.ENGLISH)).compareTo(message1.getDeliverySemantics().toString().toUpperCase(Locale.ENGLISH));
            }
        }

        // Sort by Retries, Ascending
        if (field == 36)
        {
            // Both getRetries() values must be non-null, because compareTo is called on them with
            // no null check.
            return message1.getRetries().compareTo(message2.getRetries());
        }

        // Sort by Retries, Descending
        if (field == 35)
        {
            return message2.getRetries().compareTo(message1.getRetries());
        }

        // Sort by PersistUntil, Ascending
        if (field == 38)
        {
            // The values are boxed and compared with Long.compareTo rather than subtracted, which
            // avoids overflow. For example, Long.MAX_VALUE - (-1) would wrap around to a negative
            // number.
            return (new Long(message1.getPersistUntil())).compareTo(new Long(message2.getPersistUntil()));
        }

        // Sort by PersistUntil, Descending
        if (field == 37)
        {
            return (new Long(message2.getPersistUntil())).compareTo(new Long(message1.getPersistUntil()));
        }

        // Sort by ValidUntil, Ascending
        if (field == 40)
        {
            // Compared numerically through Long.compareTo, so very large or negative values keep
            // their true order.
            return (new Long(message1.getValidUntil())).compareTo(new Long(message2.getValidUntil()));
        }

        // Sort by ValidUntil, Descending
        if (field == 39)
        {
            return (new Long(message2.getValidUntil())).compareTo(new Long(message1.getValidUntil()));
        }

        // Sort by NodeId, Ascending
        if (field == 42)
        {
            // Compared through Integer.compareTo, so large node IDs cannot overflow the way a
            // subtraction could.
            return (new Integer(message1.getNodeId())).compareTo(new Integer(message2.getNodeId()));
        }

        // Sort by NodeId, Descending
        if (field == 41)
        {
            return (new Integer(message2.getNodeId())).compareTo(new Integer(message1.getNodeId()));
        }

        // Sort by MessageType, Ascending
        if (field == 44)
        {
            if (message1.getType() == null && message2.getType() == null)
            {
                return 0;            // both are null
            }
            else if (message1.getType() == null)
            {
                return -1;            // null is first
            }
            else if (message2.getType() == null)
            {
                return 1;            // null is first
            }
            else
            {
                // Message type is ordered by its toString() text, case-insensitively.
                return (message1.getType().toString().toUpperCase(Locale.ENGLISH)).compareTo(message2.getType().toString().toUpperCase(Locale.ENGLISH));
            }
        }

        // Sort by MessageType, Descending
        if (field == 43)
        {
            if (message1.getType() == null && message2.getType() == null)
            {
                return 0;            // both are null
            }
            else if (message1.getType() == null)
            {
                return 1;            // null is last
            }
            else if (message2.getType() == null)
            {
                return -1;            // null is last
            }
            else
            {
                return (message2.getType().toString().toUpperCase(Locale.ENGLISH)).compareTo(message1.getType().toString().toUpperCase(Locale.ENGLISH));
            }
        }

        // Sort by ErrorCategory, Ascending
        if (field == 46)
        {
            if (message1.getErrorCategory() == null && message2.getErrorCategory() == null)
            {
                return 0;            // both are null
            }
            else if (message1.getErrorCategory() == null)
            {
                return -1;            // null is first
            }
            else if (message2.getErrorCategory() == null)
            {
                return 1;            // null is first
            }
            else
            {
                // Error categories are ordered as text, case-insensitively.
                return (message1.getErrorCategory().toUpperCase(Locale.ENGLISH)).compareTo(message2.getErrorCategory().toUpperCase(Locale.ENGLISH));
            }
        }

        // Sort by ErrorCategory, Descending
        if (field == 45)
        {
            if (message1.getErrorCategory() == null && message2.getErrorCategory() == null)
            {
                return 0;            // both are null
            }
            else if (message1.getErrorCategory() == null)
            {
                return 1;            // null is last
            }
            else if (message2.getErrorCategory() == null)
            {
                return -1;            // null is last
            }
            else
            {
                return (message2.getErrorCategory().toUpperCase(Locale.ENGLISH)).compareTo(message1.getErrorCategory().toUpperCase(Locale.ENGLISH));
            }
        }

        // Sort by ErrorCode, Ascending
        if (field == 48)
        {
            if (message1.getErrorCode() == null && message2.getErrorCode() == null)
            {
                return 0;            // both are null
            }
            else if (message1.getErrorCode() == null)
            {
                return -1;            // null is first
            }
            else if (message2.getErrorCode() == null)
            {
                return 1;            // null is first
            }
            else
            {
                // Error codes are ordered as text, not numerically. For example, "10" sorts before
                // "9".
                return (message1.getErrorCode().toUpperCase(Locale.ENGLISH)).compareTo(message2.getErrorCode().toUpperCase(Locale.ENGLISH));
            }
        }

        // Sort by ErrorCode, Descending
        if (field == 47)
        {
            if (message1.getErrorCode() == null && message2.getErrorCode() == null)
            {
                return 0;            // both are null
            }
            else if (message1.getErrorCode() == null)
            {
                return 1;            // null is last
            }
            else if (message2.getErrorCode() == null)
            {
                return -1;            // null is last
            }
            else
            {
                return (message2.getErrorCode().toUpperCase(Locale.ENGLISH)).compareTo(message1.getErrorCode().toUpperCase(Locale.ENGLISH));
            }
        }

        // Sort by SerializationContext, Ascending
        if (field == 52)
        {
            if (message1.getSerializationContext() == null && message2.getSerializationContext() == null)
            {
                return 0;            // both are null
            }
            else if (message1.getSerializationContext() == null)
            {
                return -1;            // null is first
            }
            else if (message2.getSerializationContext() == null)
            {
                return 1;            // null is first
            }
            else
            {
                return (message1.getSerializationContext().toUpperCase(Locale.ENGLISH)).compareTo(message2.getSerializationContext().toUpperCase(Locale.ENGLISH));
            }
        }

        // Sort by SerializationContext, Descending
        if (field == 51)
        {
            if (message1.getSerializationContext() == null && message2.getSerializationContext() == null)
            {
                return 0;            // both are null
            }
            else if (message1.getSerializationContext() == null)
            {
                return 1;            // null is last
            }
            else if (message2.getSerializationContext() == null)
            {
                return -1;            // null is last
            }
            else
            {
                return (message2.getSerializationContext().toUpperCase(Locale.ENGLISH)).compareTo(message1.getSerializationContext().toUpperCase(Locale.ENGLISH));
            }
        }

        // Sort by ScenarioID, Ascending
        if (field == 54)
        {
            if (message1.getScenarioIdentifier() == null && message2.getScenarioIdentifier() == null)
            {
                return 0;            // both are null
            }
            else if (message1.getScenarioIdentifier() == null)
            {
                return -1;            // null is first
            }
            else if (message2.getScenarioIdentifier() == null)
            {
                return 1;            // null is first
            }
            else
            {
                // Scenario identifiers are ordered case-insensitively with the same fixed locale
                // as the other text fields.
                return (message1.getScenarioIdentifier().toUpperCase(Locale.ENGLISH)).compareTo(message2.getScenarioIdentifier().toUpperCase(Locale.ENGLISH));
            }
        }

        // Sort by ScenarioID, Descending
        if (field == 53)
        {
            if (message1.getScenarioIdentifier() == null && message2.getScenarioIdentifier() == null)
            {
                return 0;            // both are null
            }
            else if (message1.getScenarioIdentifier() == null)
            {
                return 1;            // null is last
            }
            else if (message2.getScenarioIdentifier() == null)
            {
                return -1;            // null is last
            }
            else
            {
                return (message2.getScenarioIdentifier().toUpperCase(Locale.ENGLISH)).compareTo(message1.getScenarioIdentifier().toUpperCase(Locale.ENGLISH));
            }
        }

        // This is reached for any code that has no branch above. It reports every pair as equal,
        // so a stable sort keeps the input order unchanged.
        return 0;
    }

    /**
     * Checks if this object is equal to another object of type MessageDataComparator with the same
     * sort order.
     */
    @Override
    public boolean equals(Object obj)
    {
        // The instanceof test alone would already reject null. The explicit null test makes no
        // difference to the result.
        if (obj == null || !(obj instanceof MessageDataComparator))
        {
            return false;
        }
        // Two comparators with the same code order messages identically under this class's
        // compare(), so they are treated as equal.
        if (((MessageDataComparator) obj).getSortOrder() == this.field)
        {
            return true;
        }
        return false;
    }

    /**
     * Returns the hash code for this object - simply the sort order.
     */
    @Override
    public int hashCode()
    {
        // Distinct codes 1..54 give distinct hash codes.
        return this.field;
    }

}
