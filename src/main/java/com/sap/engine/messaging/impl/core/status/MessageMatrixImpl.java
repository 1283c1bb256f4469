package com.sap.engine.messaging.impl.core.status;

import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.systemstatus.MessageMatrix;
import com.sap.engine.interfaces.messaging.api.systemstatus.MessageMatrixCell;
import com.sap.engine.messaging.impl.util.Trace;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Implementation of the message matrix. The message matrix classifies the messages 
 * according to various criteria.
 */
public class MessageMatrixImpl implements MessageMatrix {

    /**
     * SUID
     */
    static final long serialVersionUID = -6798472532832203233L;
    /** Version. */
    public static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/status/MessageMatrixImpl.java#1 $"; //$NON-NLS-1$

    /** Trace object */
    private static final Trace TRACE = new Trace(VERSION_ID);

    /**
     * SimpleDateFormat is not thread-safe, so every use of this shared instance is synchronized on
     * it.
     */
    private static final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");

    private long messageMatrixRecordStart;
    // per criteria: mapping of the entity to a vector of cells indexed by the message status
    private Map<String, MessageMatrixCell[]>[] criteriaVectors;
    private int matrixSize = 0;

    /**
     * Creates the message matrix, creates and initializes the maps
     */
    MessageMatrixImpl() {
        final String SIGNATURE = "MessageMatrixImpl()"; //$NON-NLS-1$
        TRACE.entering(SIGNATURE);

        // create and initialize the maps
        criteriaVectors = new TreeMap[6];
        for (int i = 0; i < 6; i++) {
            criteriaVectors[i] = new TreeMap<String, MessageMatrixCell[]>();
        }

        Date date = new Date();
        messageMatrixRecordStart = date.getTime();

        TRACE.exiting(SIGNATURE);
    }

    /**
     * Creates a matrix cell with the given counts.
     * 
     * @return the new cell
     */
    public MessageMatrixCell createCell(int numMessages, int sizeMessages) {
        return new MessageMatrixCellImpl(numMessages, sizeMessages);
    }

    /**
     * Updates one cell in a classification vector referring to the input parameters.
     * 
     * @param criteria
     *            the matrix criteria to be changed.
     * @param entity
     *            the entity for which the matrix criteria is to be updated.
     * @param status
     *            the message status to be updated.
     * @param deltaCell
     *            the payload delta to be updated.     
     * @param timestamp
     *            the timestamp of the message whose event caused the matrix update; a
     *            non-negative timestamp before the record start leaves the matrix unchanged.
     * @return the changed cell, or null if nothing was updated.
     */
    MessageMatrixCell update(int criteria, String entity, MessageStatus status, MessageMatrixCell deltaCell, long timestamp) {
        final String SIGNATURE = "update(int criteria, String entity, MessageStatus status, MessageMatrixCell deltaCell)"; //$NON-NLS-1$
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, Integer.valueOf(criteria), entity, status, deltaCell);
        }

        // skip transitions of messages from before the recording start
        if (timestamp >= 0 && timestamp < messageMatrixRecordStart) {
            TRACE
                    .debugT(
                            SIGNATURE,
                            "No matrix update since status transition refers to an old message (recording was started at {0}, last message transition was at {1}",
                            String.valueOf(messageMatrixRecordStart), String.valueOf(timestamp));
            if (TRACE.beLogged(200)) {
                TRACE.exiting(SIGNATURE);
            }

            return null;
        }

        int deltasize = 0;
        MessageMatrixCell[] entityVector = null;
        MessageMatrixCellImpl cellToChange = null;
        Map<String, MessageMatrixCell[]> criteriaVector = criteriaVectors[criteria];
        // in case that the Criteria - Entity combination does not exist
        // the vector has to be created and filled with empty entries
        synchronized (criteriaVector) {
            entityVector = criteriaVector.get(entity);

            if (entityVector == null) {
                // The vector has one cell per message status; cells are indexed by the status hash
                // code, which must lie within this length.
                MessageMatrixCell[] newEntityVector = new MessageMatrixCellImpl[MessageStatus.getMessageStatusList().length];
                // in order to have the rough size of the vector the string length of entity and the size of a
                // statics array has to be taken into account
                deltasize = newEntityVector.length * MessageMatrixCellImpl.size + (entity.length() * 2);
                // The size only ever grows; reset() clears the cells but keeps the entities and
                // this total.
                synchronized (criteriaVectors) {
                    matrixSize = matrixSize + deltasize;
                }

                for (int i = 0; i < MessageStatus.getMessageStatusList().length; i++) {
                    newEntityVector[i] = new MessageMatrixCellImpl();
                }
                cellToChange = (MessageMatrixCellImpl) newEntityVector[status.hashCode()];
                // update the content of the matrix cell
                cellToChange.fill(deltaCell);
                // The vector is fully built before it is put into the map, so readers never see a
                // partly filled vector.
                criteriaVector.put(entity, newEntityVector);
            } else {
                // if availabe take the existing entityVector
                cellToChange = (MessageMatrixCellImpl) entityVector[status.hashCode()];
            }
        }

        // do not update if a new entry has been added
        if (entityVector != null) {
            // The existing cell is updated outside the map lock; the cell methods synchronize on
            // the cell itself.
            cellToChange.update(deltaCell);
        }

        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE, cellToChange.toString());
        }

        return cellToChange;
    }

    /**
     * Gets all entities from a classification vector.
     * 
     * @param criteria
     *            the matrix criteria.
     * @return the set of entity values.
     */
    public String[] getEntities(int criteria) {
        final String SIGNATURE = "getEntities(int criteria)"; //$NON-NLS-1$
        TRACE.entering(SIGNATURE, Integer.valueOf(criteria));

        Map<String, MessageMatrixCell[]> criteriaVector = criteriaVectors[criteria];

        Set<String> entitiesInMap = criteriaVector.keySet();
        String[] entities = new String[0];

        synchronized (criteriaVector) {
            // The key set view is copied while holding the map lock, giving callers a snapshot
            // they can iterate without locking.
            entities = entitiesInMap.toArray(entities);
        }

        TRACE.exiting(SIGNATURE);
        return entities;
    }

    /**
     * Gets an entity vector.
     * 
     * @param criteria
     *            the criteria from the message matrix.
     * @param entity
     *            the entity of the criteria.
     * @return the corresponding vector.
     */
    public MessageMatrixCell[] getEntityVector(int criteria, String entity) {
        final String SIGNATURE = "getEntities(int criteria, String entity)"; //$NON-NLS-1$
        TRACE.entering(SIGNATURE, Integer.valueOf(criteria), entity);

        Map<String, MessageMatrixCell[]> criteriaVector = criteriaVectors[criteria];

        MessageMatrixCell[] entityVector = null;
        synchronized (criteriaVector) {
            entityVector = criteriaVector.get(entity);
        }

        TRACE.exiting(SIGNATURE);
        // The live vector is returned, so callers see later cell changes.
        return entityVector;
    }

    /**
     * Gets a cell.
     * 
     * @param criteria
     *            the criteria from the message matrix.
     * @param entity
     *            the entity of the criteria.
     * @param status
     *            the message status of the cell.
     * @return the cell.
     */

    public MessageMatrixCell getCell(int criteria, String entity, MessageStatus status) {
        final String SIGNATURE = "getEntities(int criteria, String entity, MessageStatus status)"; //$NON-NLS-1$
        TRACE.entering(SIGNATURE, Integer.valueOf(criteria), entity, status);

        MessageMatrixCell[] entityVector = getEntityVector(criteria, entity);
        MessageMatrixCell cell = null;
        if (entityVector != null) {
            cell = entityVector[status.hashCode()];
        }

        TRACE.exiting(SIGNATURE, cell);
        return cell;
    }

    public Date getStartDate() {
        return new Date(messageMatrixRecordStart);
    }

    /**
     * Reset all counts and the recording start.
     * 
     * @return the number of reset rows.
     */
    public int reset() {
        final String SIGNATURE = "reset()"; //$NON-NLS-1$
        TRACE.entering(SIGNATURE);

        int numReset = 0;
        Map criteriaVector = null;

        for (int i = 0; i < 6; i++) {
            criteriaVector = criteriaVectors[i];
            synchronized (criteriaVector) {
                Set maps = criteriaVector.entrySet();
                for (Iterator iter = maps.iterator(); iter.hasNext();) {
                    // The count is per entity row across all criteria, not per cell.
                    numReset++;

                    Map.Entry entry = (Map.Entry) iter.next();
                    MessageMatrixCell[] cells = (MessageMatrixCell[]) entry.getValue();
                    // Cell rewriting:
                    for (int j = 0; j < cells.length; j++) {
                        ((MessageMatrixCellImpl) cells[j]).reset();
                    }
                }
            }
        }

        Date date = new Date();
        // Moving the record start makes update() ignore later events for messages timestamped
        // before the reset.
        messageMatrixRecordStart = date.getTime();

        TRACE.exiting(SIGNATURE, String.valueOf(numReset));

        return numReset;
    }

    /**
     * Returns the size of the monitoring matrix in main memory bytes.
     * 
     * @return the size of the monitoring matrix.
     */
    public int getSize() {
        return matrixSize;
    }

    /**
     * Creates a HTML formatted String from the MessageMatrix
     * 
     * @return the HTML formatted String from the MessageMatrix
     */
    public String getMatrixAsHTML() {
        String formattedDate;
        synchronized (dateFormatter) { // dateFormatter is not thread-safe
            formattedDate = dateFormatter.format(new Date(messageMatrixRecordStart));
        }
        // Elapsed whole seconds since recording started, truncated by integer division.
        long timeInSecs = (System.currentTimeMillis() - messageMatrixRecordStart) / 1000;

        String HTMLString = "<br>Start of Recording: " + formattedDate;
        HTMLString += "<br>Recorded Period: " + timeInSecs + " seconds";
        HTMLString += "<br>Size in bytes in memory: " + String.valueOf(matrixSize);
        HTMLString += "<br>";
        HTMLString += "<br><table border=1 width=150%>";
        HTMLString += "<tr bgcolor=\"#C0C0C0\"><th>Criteria</th><th>Entity</th>";

        MessageStatus[] allMsgStatus = MessageStatus.getMessageStatusList();
        for (int i = 0; i < allMsgStatus.length; i++) {
            HTMLString += "<th>" + allMsgStatus[i].toString() + "</th>";
        }
        HTMLString += "</tr>";

        for (int i = 0; i < 6; i++) {
            String[] entities = getEntities(i);
            for (int j = 0; j < entities.length; j++) {
                HTMLString += "<tr><td>" + MessageMatrix.CR_NAMES[i] + "</td>";
                HTMLString += "<td align=center>" + entities[j] + "</td>";
                MessageMatrixCell[] entityVector = getEntityVector(i, entities[j]);
                for (int k = 0; k < entityVector.length; k++) {
                    HTMLString += "<td align=center>";
                    HTMLString += entityVector[k].getNumMessages() + "/";
                    // Payload size is shown in kilobytes, truncated; e.g. 3000 bytes shows as 2.
                    HTMLString += (entityVector[k].getSizeMessages() / 1024) + "/";
                    synchronized (dateFormatter) { // dateFormatter is not thread-safe
                        formattedDate = dateFormatter.format(new Date(entityVector[k].getLastModificationTime()));
                    }
                    HTMLString += formattedDate;
                    HTMLString += "</td>";
                }
                HTMLString += "</tr>";
            }
        }
        HTMLString += "</table>";

        return HTMLString;
    }

}
