package com.sap.engine.interfaces.messaging.api.systemstatus;

import com.sap.engine.interfaces.messaging.api.MessageStatus;

import java.io.Serializable;
import java.util.Date;

/**
 * A MessageMatrix is a class to store statistical data about messages and their
 * classification attributes. A possible set of attributes is party, service,
 * receivers, action, namespace and the connection the message are received or
 * sent on.
 * For every value of this set, each entity (e.g. each party in the party
 * case), this object stores a cell that itself describes the number of messages
 * belonging to that entity and the size of the messages. To make thinks easier
 * to understand, these entities are numbered an can be selected and used by
 * the CR_XXX constants.
 * There might be a hierarchy of entities.
 * For instance the party entity has its service entites as its hierarchical
 * subordinated.
 * For the hierarchical entities, there is a cell set that contains the data
 * for the hierarchical dimension. This cell set is based on the
 * hierarchical attributes plus the hierarchical (up dimension) key. This way,
 * you can differentiate between the same physical entity (e.g. service) in
 * different hierarchies.
 * For instance, if the party is the up dimension, sender services and receiver
 * services might be differenciated in the attributes, but they have the same
 * party.
 *
 *
 */
public interface MessageMatrix extends Serializable {

    /** Different cell dimension attributes */
    public static final int CR_NUM = 6;
    /**
     * Indices 0 to CR_NUM - 1 select a criterion. Each also indexes CR_NAMES, so CR_CONNECTION (0)
     * has the label "Connection" and CR_ACTION (5) has "Action/Namespace".
     */
    public static final int CR_CONNECTION = 0;
    /**
     * Sender party comes before sender service, and receiver party before receiver service,
     * matching the party-over-service hierarchy described above.
     */
    public static final int CR_SENDERPARTY = 1;
    public static final int CR_SENDERSERVICE = 2;
    public static final int CR_RECEIVERPARTY = 3;
    public static final int CR_RECEIVERSERVICE = 4;
    public static final int CR_ACTION = 5;

    /**
     * The display labels are in index order and must stay CR_NUM long. Adding a criterion means
     * raising CR_NUM, adding a constant and appending a label here in the same position.
     */
    public static final String[] CR_NAMES = {
        "Connection", "Sender Party", "Sender Service",
        "Receiver Party", "Receiver Service", "Action/Namespace"
    };

  /**
     * Get names of senders/receivers in message matrix
     * @param crIndex criterion index to differenciate between senders and receivers
     * @return array of sender party names
     */
    public String[] getEntities(int crIndex);

  /**
   * Get the cell vector for this criterion.
   * @param crIndex criterion index to differenciate between senders and receivers
   * @param party party (sender or receiver) to get the vector from
   * @return array of cells
   */
    public MessageMatrixCell[] getEntityVector(int crIndex, String party);

  /**
   * Returns the single cell for those criterions.
   * @param crIndex criterion index to differenciate between senders and receivers
   * @param cr1Val criterion1 value
   * @param cr2Val message status
   * @return MessageMatrixCell object
   */
    public MessageMatrixCell getCell(int crIndex, String cr1Val, MessageStatus cr2Val);

    /**
     * Get starting date of this MessageMatrix.
     * @return start date
     */
    public Date getStartDate();

    /**
     * Get size of this MessageMatrix.
     * @return size of matrix
     */
    public int getSize();

    /**
     * Reset data in MessageMatrix.
     * @return old size of matrix
     */
    public int reset();
}
