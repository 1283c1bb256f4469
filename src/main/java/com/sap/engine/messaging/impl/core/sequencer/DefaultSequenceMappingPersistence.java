/*
 * Stores and queries the links between a parent sequence position and the child messages of a
 * sub-sequence, kept in the table BC_MSG_SUBSEQ_MAP, using JDBC prepared statements. Each data
 * method gets its own connection from MessagingSystem resources, binds parameters in the order its
 * generated SQL lists the columns, and hands connection, statement and result set to
 * SQLHelper.finalizeDB in a finally block. The static builders assemble INSERT, DELETE, SELECT and
 * MAX/MIN statements from DatabaseField column names, so placeholder order always follows argument
 * order. Other methods join the mappings against BC_MSG to check child statuses, or reset a
 * message's SUB_SEQ column and return a RevertParentFlagOperation whose commit clears the
 * in-memory parent flag.
 */
package com.sap.engine.messaging.impl.core.sequencer;

import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.spi.SerializationContext;
import com.sap.engine.interfaces.messaging.spi.SubSequenceHandling;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.messaging.impl.core.queue.QueueMessage;
import com.sap.engine.messaging.impl.core.store.SQLHelper;
import com.sap.engine.messaging.impl.core.store.container.ParentMessageInfo;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.Util;
import com.sap.engine.messaging.impl.util.tx.TxOperation;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DefaultSequenceMappingPersistence implements SequenceMappingPersistence {
    private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/sequencer/DefaultSequenceMappingPersistence.java#1 $";
    /**
     * One tracer is shared by every method here and by the inner operation class. Where a call
     * sits inside a beLogged(100) or beLogged(200) check, its message arguments are only built
     * when that check returns true.
     */
    private static final Trace TRACE = new Trace(VERSION_ID);

    // =============================================================================================
    // Constants used for persisting the sequence order in DB.
    // =============================================================================================

    private static final String DB_TABLE_SEQUENCE_MAPPING = "BC_MSG_SUBSEQ_MAP";

    /**
     * Maps each logical field of a mapping row to its column name. The order of the constants
     * matters: insertSequenceMapping passes values() to the insert builder and binds its eight
     * parameters in this same order, so reordering or adding a constant changes the placeholder
     * positions.
     */
    private enum DatabaseField {
        ParentSerializationContext("PARENT_SC"),
        ParentSequenceNumber("PARENT_SEQ_NBR"), ParentMessageId("PARENT_MSG_ID"),
        ParentMessageDirection("PARENT_MSG_DIR"), ChildSerializationContext("SUB_SC"),
        ChildSequenceNumber("CHILD_MSG_SEQ_NUM"), ChildMessageId("CHILD_MSG_ID"),
        ChildMessageDirection("CHILD_MSG_DIR");

        private final String columnName;

        private DatabaseField(String columnName) {
            this.columnName = columnName;
        }

        public String getColumnName() {
            return this.columnName;
        }
    }

    // =============================================================================================
    // Persistence methods.
    // =============================================================================================

    @Override
    public void insertSequenceMapping(SequenceMapping sequenceMapping) throws MessagingException {
        final String SIGNATURE = "insertSequenceMapping(sequenceMapping)";
        TRACE.entering(SIGNATURE);

        Connection connection = null;
        PreparedStatement stmt = null;
        try {
            connection = MessagingSystem.getResources().getDBConnection();
            // With all eight fields this builds "INSERT INTO BC_MSG_SUBSEQ_MAP (PARENT_SC,
            // PARENT_SEQ_NBR, ..., CHILD_MSG_DIR) VALUES (?, ?, ?, ?, ?, ?, ?, ?);", with one
            // placeholder per DatabaseField constant.
            stmt = connection.prepareStatement(createInsertSQLForFields(DB_TABLE_SEQUENCE_MAPPING,
                    DatabaseField.values()));

            // The bind order must match the DatabaseField declaration order: parent context,
            // parent sequence number, parent id, parent direction, child context, child sequence
            // number, child id, child direction.
            int paramIdx = 1;
            stmt.setString(paramIdx++, sequenceMapping.getParentSerializationContext());
            stmt.setLong(paramIdx++, sequenceMapping.getParentSequenceNumber());
            stmt.setString(paramIdx++, sequenceMapping.getParentMsgKey().getMessageId());
            // The direction is stored as its string form. createSequenceMappingForRow reads it
            // back with MessageDirection.valueOf, which only accepts the exact name of an enum
            // constant.
            stmt.setString(paramIdx++, sequenceMapping.getParentMsgKey().getDirection().toString());
            stmt.setString(paramIdx++, sequenceMapping.getChildSerializationContext());
            stmt.setLong(paramIdx++, sequenceMapping.getChildMessageSequenceNumber());
            stmt.setString(paramIdx++, sequenceMapping.getChildMessageKey().getMessageId());
            stmt.setString(paramIdx++, sequenceMapping.getChildMessageKey().getDirection().toString());

            stmt.executeUpdate();
        } catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            // Any failure is rethrown unchecked with the original cause attached. The finally
            // block still releases the connection and statement before the exception leaves the
            // method.
            throw new RuntimeException("Failed to check status of sub-sequence", e);
        } finally {
            SQLHelper.finalizeDB(connection, stmt);
        }

        // Exit is only traced on success, because the catch block always throws.
        TRACE.exiting(SIGNATURE);
    }

    @Override
    public void deleteAllSequenceMappings(String subSequence) {
        final String SIGNATURE = "insertSequenceMapping(sequenceMapping)";
        TRACE.entering(SIGNATURE);

        Connection connection = null;
        PreparedStatement stmt = null;
        try {
            connection = MessagingSystem.getResources().getDBConnection();
            // Produces "DELETE FROM BC_MSG_SUBSEQ_MAP WHERE SUB_SC = ?;", which removes every row
            // whose child serialization context equals subSequence. The update count is ignored,
            // so matching zero rows is not an error.
            stmt = connection.prepareStatement(createDeleteSQLForFields(DB_TABLE_SEQUENCE_MAPPING,
                    DatabaseField.ChildSerializationContext));

            int paramIdx = 1;
            stmt.setString(paramIdx++, subSequence);

            stmt.executeUpdate();
        } catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            throw new RuntimeException("Failed to check status of sub-sequence", e);
        } finally {
            SQLHelper.finalizeDB(connection, stmt);
        }

        TRACE.exiting(SIGNATURE);
    }

    @Override
    public SequenceMapping selectSingleSequenceMappingOfSubSequence(String subSequence)
            throws MessagingException {
        final String SIGNATURE = "selectSingleSequenceMappingOfSubSequence(subSequence)";
        TRACE.entering(SIGNATURE);

        Connection connection = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            connection = MessagingSystem.getResources().getDBConnection();
            // Passing false gives a plain "SELECT * ... WHERE SUB_SC = ?;". Every row of the
            // sub-sequence matches, and only the first one is used below.
            stmt = connection
                    .prepareStatement(createSQLForSelectSequenceMappings(false,
                            DB_TABLE_SEQUENCE_MAPPING, DatabaseField.ChildSerializationContext));

            int paramIdx = 1;
            stmt.setString(paramIdx++, subSequence);

            rs = stmt.executeQuery();
            // There is no ORDER BY. When several rows share the sub-sequence, the row returned is
            // whichever the database delivers first.
            if (rs.next()) {
                // Returning from inside try still runs the finally block, so the result set,
                // statement and connection are released before the caller receives the mapping.
                return createSequenceMappingForRow(rs);
            }
        } catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            throw new MessagingException("Failed to select sequence mapping with sub sequence "
                    + subSequence + " from database", e);
        } finally {
            SQLHelper.finalizeDB(connection, stmt, rs);
        }
        // Reached only when no row matched. An unknown sub-sequence raises a MessagingException
        // without a cause instead of returning null; this throw lies outside the try, so it is not
        // wrapped again.
        throw new MessagingException("Failed to select sequence mapping with sub sequence "
                + subSequence + " from database");
    }

    @Override
    public SequenceMapping selectSingleSequenceMappingOfChildMessage(MessageKey key)
            throws MessagingException {
        final String SIGNATURE = "selectSingleSequenceMappingOfSubSequence(subSequence)";
        TRACE.entering(SIGNATURE);

        Connection connection = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            connection = MessagingSystem.getResources().getDBConnection();
            // Matches on CHILD_MSG_ID = ? AND CHILD_MSG_DIR = ?. The two parameters are bound
            // below in that same order.
            stmt = connection
                    .prepareStatement(createSQLForSelectSequenceMappings(false,
                            DB_TABLE_SEQUENCE_MAPPING, DatabaseField.ChildMessageId,
                            DatabaseField.ChildMessageDirection));

            int paramIdx = 1;
            stmt.setString(paramIdx++, key.getMessageId());
            stmt.setString(paramIdx++, key.getDirection().toString());

            rs = stmt.executeQuery();
            // Only the first matching row is converted, even if the child key appears in more than
            // one mapping row.
            if (rs.next()) {
                return createSequenceMappingForRow(rs);
            }
        } catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            throw new MessagingException("Failed to select sequence mapping for child message "
                    + key.toString() + " from database", e);
        } finally {
            SQLHelper.finalizeDB(connection, stmt, rs);
        }
        // As with the sub-sequence lookup, a child without a mapping ends in an exception, not a
        // null result.
        throw new MessagingException("Failed to select sequence mappingfor child message "
                + key.toString() + " from database");
    }

    /**
     * Reads every column by name, so the column order returned by SELECT * does not matter. The
     * constructor takes parent context, parent number, parent key, child key, child context, child
     * number, which is a different order from DatabaseField. If a direction text is not a constant
     * name, valueOf throws IllegalArgumentException, and the callers' catch blocks wrap it into
     * MessagingException.
     */
    private SequenceMapping createSequenceMappingForRow(ResultSet rs) throws SQLException {
        return new SequenceMapping(rs.getString(DatabaseField.ParentSerializationContext
                .getColumnName()), rs.getLong(DatabaseField.ParentSequenceNumber.getColumnName()),
                new MessageKey(rs.getString(DatabaseField.ParentMessageId.getColumnName()),
                        MessageDirection.valueOf(rs
                                .getString(DatabaseField.ParentMessageDirection.getColumnName()))),
                new MessageKey(rs.getString(DatabaseField.ChildMessageId.getColumnName()),
                        MessageDirection.valueOf(rs
                                .getString(DatabaseField.ChildMessageDirection.getColumnName()))),
                rs.getString(DatabaseField.ChildSerializationContext.getColumnName()),
                rs.getLong(DatabaseField.ChildSequenceNumber.getColumnName()));
    }

    @Override
    public long selectMaxOrMinChildSequenceNumber(boolean max, String subSequence,
            String parentSequence, long parentSequenceNumber) throws MessagingException {
        final String SIGNATURE = "selectMaxOrMinChildSequenceNumber(boolean, String, String, long)";
        TRACE.entering(SIGNATURE, max, subSequence, parentSequence, parentSequenceNumber);

        Connection connection = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            connection = MessagingSystem.getResources().getDBConnection();
            // For max == true this yields SELECT max(CHILD_MSG_SEQ_NUM) AS "MAX" FROM
            // BC_MSG_SUBSEQ_MAP WHERE SUB_SC = ? AND PARENT_SC = ? AND PARENT_SEQ_NBR = ?;. The
            // where fields are passed in the same order as the three bindings below.
            stmt = connection.prepareStatement(createSQLForSelectMaxOrMin(
                    DB_TABLE_SEQUENCE_MAPPING, max, DatabaseField.ChildSequenceNumber,
                    DatabaseField.ChildSerializationContext,
                    DatabaseField.ParentSerializationContext, DatabaseField.ParentSequenceNumber));

            // The binding order is sub-sequence context, then parent context, then parent sequence
            // number, matching the whereFieldList order given to the builder.
            int paramIdx = 1;
            stmt.setString(paramIdx++, subSequence);
            stmt.setString(paramIdx++, parentSequence);
            stmt.setLong(paramIdx++, parentSequenceNumber);

            rs = stmt.executeQuery();
            if (rs.next()) {
                // An aggregate without GROUP BY returns one row even when nothing matches. The
                // value is then SQL NULL, and JDBC getLong turns it into 0, so an empty
                // sub-sequence yields 0 rather than an exception. The label "MAX" or "MIN" must
                // match the quoted alias the builder writes.
                return TRACE.exiting(SIGNATURE, rs.getLong(max ? "MAX" : "MIN"));
            }
        } catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            throw new MessagingException("Failed to select " + (max ? "max" : "min")
                    + " sub sequence number for sequence " + subSequence + " from database", e);
        } finally {
            SQLHelper.finalizeDB(connection, stmt, rs);
        }
        // Reached only if the driver returns no row at all for the aggregate query.
        throw new MessagingException("Failed to select " + (max ? "max" : "min")
                + " sub sequence number for sequence " + subSequence + " from database");
    }

    @Override
    public List<SequenceMapping> selectSequenceMappings(String parentSerializationContext,
            long parentSequenceNumber) throws MessagingException {
        final String SIGNATURE = "selectSequenceMappings(parentSerializationContext, "
                + "parentSequenceNumber)";
        TRACE.entering(SIGNATURE);

        // The list is created before the query runs, so a parent position with no mappings returns
        // an empty list, never null.
        List<SequenceMapping> resultList = new ArrayList<SequenceMapping>();

        Connection connection = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            connection = MessagingSystem.getResources().getDBConnection();
            stmt = connection.prepareStatement(createSQLForSelectSequenceMappings(
                    DB_TABLE_SEQUENCE_MAPPING, DatabaseField.ParentSerializationContext,
                    DatabaseField.ParentSequenceNumber));

            int paramIdx = 1;
            stmt.setString(paramIdx++, parentSerializationContext);
            stmt.setLong(paramIdx++, parentSequenceNumber);

            rs = stmt.executeQuery();
            // Every matching row is converted, in whatever order the database returns them, since
            // the statement has no ORDER BY.
            while (rs.next()) {
                resultList.add(createSequenceMappingForRow(rs));
            }
        } catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            throw new MessagingException("Failed to select sequence mappings "
                    + "with parent serialization context " + parentSerializationContext
                    + " and parent sequence number " + parentSequenceNumber + " from database", e);
        } finally {
            SQLHelper.finalizeDB(connection, stmt, rs);
        }
        return TRACE.exiting(SIGNATURE, resultList);
    }

    @Override
    public boolean areAllChildMessagesInFinalState(SerializationContext parentSerializationContext,
            long parentSequenceNumber) throws MessagingException {
        final String SIGNATURE = "areAllChildMessagesInFinalState(parentSerializationContext, "
                + "parentSequenceNumber)";
        TRACE.entering(SIGNATURE);

        // This becomes true as soon as at least one child message is found in a state other than
        // DELIVERED or FAILED.
        boolean subSequenceNotFinal = false;

        Connection connection = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // The subquery collects the child ids mapped to this parent position. The outer query
        // keeps only BC_MSG rows for those ids in the parent's direction whose status is neither
        // DELIVERED nor FAILED. The two status values are written into the SQL as literals; only
        // the three values marked ? are bound.
        String selectChildMsgStatusNonFinal = "SELECT STATUS FROM BC_MSG WHERE MSG_ID IN "
                + "(SELECT CHILD_MSG_ID FROM " + DB_TABLE_SEQUENCE_MAPPING + " WHERE "
                + DatabaseField.ParentSerializationContext.getColumnName() + " = ? AND "
                + DatabaseField.ParentSequenceNumber.getColumnName() + " = ?) AND DIRECTION = ? "
                + "AND STATUS<>'" + MessageStatus.DELIVERED + "' AND STATUS<>'"
                + MessageStatus.FAILED + "'";

        if (TRACE.beLogged(100)) {
            TRACE.debugT(SIGNATURE, "Checking sub-sequence status with sql: "
                    + selectChildMsgStatusNonFinal);
        }

        try {
            connection = MessagingSystem.getResources().getDBConnection();
            stmt = connection.prepareStatement(selectChildMsgStatusNonFinal);

            int paramIdx = 1;
            stmt.setString(paramIdx++, parentSerializationContext.getContextValue());
            stmt.setLong(paramIdx++, parentSequenceNumber);
            // The third placeholder is the outer DIRECTION filter, which follows the subquery's
            // two. It takes the direction of the parent serialization context.
            stmt.setString(paramIdx++, parentSerializationContext.getDirection().toString());

            rs = stmt.executeQuery();
            // Only whether a row exists matters here; the selected STATUS values themselves are
            // never read.
            subSequenceNotFinal = rs.next();
        } catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            throw new MessagingException("Failed to check status of sub-sequence", e);
        } finally {
            SQLHelper.finalizeDB(connection, stmt, rs);
        }

        // The result is the negation of the flag. Example: if the children are DELIVERED and
        // FAILED, no row is returned and the method gives true; if one child has any other status,
        // it gives false. A parent position with no mapped children also gives true.
        return TRACE.exiting(SIGNATURE, !subSequenceNotFinal);
    }

    @Override
    public String getParentSerializationContextIfChildMsgIsLastMsgOfSubSeq(MessageKey childMsgKey, long childSeqNbr) throws MessagingException {
    	final String SIGNATURE = "getParentSerializationContextIfChildMsgIsLastMsgOfSubSeq(MessageKey, long)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, childMsgKey, childSeqNbr);
    	}
        
        // Starts at -1 and is only used for trace output when the child is not the last one.
        long maxSeqNbr = -1;
        String parentContext = null;
        
        Connection connection = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        final String maxResultColumnName = "MAX_CHILD_SEQ_NUM";
        // The two scalar subqueries look up the parent context and the parent sequence number of
        // the child's own mapping row. The outer query then takes the largest child sequence
        // number among all rows of that parent position, and GROUP BY PARENT_SC reduces the result
        // to one row. Each subquery expects the child key to match a single mapping row.
        String selectMaxChildSeqNbrSql = 
        		"SELECT PARENT_SC, MAX(CHILD_MSG_SEQ_NUM) AS " + 
                    maxResultColumnName + " " +
        		"FROM " + DB_TABLE_SEQUENCE_MAPPING + " " +        		
        		"WHERE PARENT_SC = (SELECT PARENT_SC FROM " + DB_TABLE_SEQUENCE_MAPPING + " " +
        				"WHERE CHILD_MSG_ID = ? AND CHILD_MSG_DIR = ?) " +
        		"AND PARENT_SEQ_NBR = (SELECT PARENT_SEQ_NBR FROM " + DB_TABLE_SEQUENCE_MAPPING + " " +
    				"WHERE CHILD_MSG_ID = ? AND CHILD_MSG_DIR = ?) " +
        		"GROUP BY PARENT_SC";
        
        if (TRACE.beLogged(100)) {
            TRACE.debugT(SIGNATURE, "Selecting max child seq nbr with sql: " + selectMaxChildSeqNbrSql);
    	}
        
        try {
        	connection = MessagingSystem.getResources().getDBConnection();
        	stmt = connection.prepareStatement(selectMaxChildSeqNbrSql);
        	
        	int paramIdx = 1;
        	// The same child id and direction are bound twice, once for each subquery, so four
        	// parameters in total.
        	stmt.setString(paramIdx++, childMsgKey.getMessageId());
        	stmt.setString(paramIdx++, childMsgKey.getDirection().toString());
        	stmt.setString(paramIdx++, childMsgKey.getMessageId());
        	stmt.setString(paramIdx++, childMsgKey.getDirection().toString());
        	
        	rs = stmt.executeQuery();
        	// If the child has no mapping, both subqueries yield NULL, the WHERE clause matches
        	// nothing and the grouped query returns no row, which leads to the exception in the
        	// else branch.
        	if (rs.next()) {
        		maxSeqNbr = rs.getLong(maxResultColumnName);
        		
        		// Example: the parent position has children numbered 3, 4 and 5. A childSeqNbr of
        		// 5 equals the maximum, so the parent context is returned; a childSeqNbr of 4
        		// leaves parentContext null.
        		if (childSeqNbr == maxSeqNbr) {
        			parentContext = rs.getString("PARENT_SC");
        			
        			if (TRACE.beLogged(100)) {
        				TRACE.debugT(SIGNATURE, "ChildSeqNbr of {0} matches the max child nbr of the sub-sequence. "
        						+ "Hence Parent Serialization Context {1} will be used.", childSeqNbr, parentContext);
        			}
        		} else {
        			if (TRACE.beLogged(100)) {
        				TRACE.debugT(SIGNATURE, "ChildSeqNbr of {0} does not match the max child nbr {1} "
        						+ "of the sub-sequence. Hence Parent Serialization Context won't be used.", 
        						childSeqNbr, maxSeqNbr);
        			}
        		}
    		} else {
    			// This is thrown inside the try, so the catch below wraps it again into the
    			// generic retrieval-failure MessagingException.
    			throw new MessagingException("Unexpectedly unable get a result for query for parent serialization context.");
    		} 
    	} catch (Exception e) {
    		TRACE.catching(SIGNATURE, e);
    		throw new MessagingException("Failed to retrieve parent serialization context and max child seq nbr", e);
    	} finally {
    		SQLHelper.finalizeDB(connection, stmt, rs);
    	}
    	
    	// A null result means the child is not the highest-numbered message of its sub-sequence.
    	return TRACE.exiting(SIGNATURE, parentContext);
    }

    @Override
    public RevertParentFlagOperation revertSubSequenceParentFlag(QueueMessage qmsg) throws MessagingException {
    	final String SIGNATURE = "revertSubSequenceParentFlag(QueueMessage)";
    	if (TRACE.beLogged(200)) {
    		TRACE.entering(SIGNATURE, Util.getTraceStringForQMsg(qmsg));
    	}
    	
    	Connection connection = null;
        PreparedStatement prst = null;

        RevertParentFlagOperation op = null;

        try {
            // The null check runs inside the try, so a null message also comes out as the
            // MESSAGE_STORE_ACCESS_ERROR exception built below.
            Util.ensureQMsgNotNull(qmsg);
            MessageKey messageKey = qmsg.getMessageKey();

            // Writes NoSubSequenceHandling's database value into the message's SUB_SEQ column,
            // identified by id and direction.
            String osql = "UPDATE BC_MSG " + "SET SUB_SEQ = ? " + "WHERE MSG_ID = ? AND DIRECTION = ?";

            // When the message has no key, no statement is run and no connection is taken, but an
            // operation object is still returned.
            if (messageKey != null) {
                if (TRACE.beLogged(100)) {
                    TRACE.debugT(SIGNATURE, "Sql: {0}", osql);
                    TRACE.debugT(SIGNATURE, "msgID: {0}", messageKey.getMessageId());
                    TRACE.debugT(SIGNATURE, "direction: {0}", messageKey.getDirection());
                    TRACE.debugT(SIGNATURE, "sub_seq: {0}", SubSequenceHandling.NoSubSequenceHandling.getDatabaseValue());
                }
                
                connection = MessagingSystem.getResources().getDBConnection();

                prst = connection.prepareStatement(osql);

                int j = 1;
                prst.setInt(j++, SubSequenceHandling.NoSubSequenceHandling.getDatabaseValue());
                prst.setString(j++, messageKey.getMessageId());
                prst.setString(j++, messageKey.getDirection().toString());

                // The row is updated at once on this connection. The in-memory flag only changes
                // later, when the returned operation's commit runs.
                prst.executeUpdate();
                
                TRACE.debugT(SIGNATURE, "Updated subseq for message {0} in database.", messageKey.toString());
            }

            // The operation object is only created after the update has succeeded, or when there
            // was nothing to update.
            op = new RevertParentFlagOperation(qmsg);
        } catch (Exception e) {
            TRACE.catching(SIGNATURE, e);

            String error = "Error updating subseq. Reason: " + e;
            MessagingException me = new MessagingException(error, e);
            // Every failure, whether SQL or argument, carries this error code so callers can tell
            // it is a store-access problem.
            me.setErrorCode("MESSAGE_STORE_ACCESS_ERROR");
            TRACE.throwing(SIGNATURE, me);
            throw me;
        } finally {
            SQLHelper.finalizeDB(connection, prst);
        }
    	
        if (TRACE.beLogged(200)) {
        	TRACE.exiting(SIGNATURE, op);
    	}
    	return op;
    }
    
    // =============================================================================================
    // SQL Convenience Methods.
    // =============================================================================================

    /**
     * Creates a simple sql prepared statement for inserting a value set into the specified
     * database table. The fields that will be inserted are defined through the dbFieldList.
     * 
     * @param dbTable the table in the database.
     * @param dbFieldList the fields that are inserted.
     * @return String insert statement as prepared statement.
     */
    public static String createInsertSQLForFields(String dbTable, DatabaseField... dbFieldList) {
        // Example: fields A and B on table T produce "INSERT INTO T (A, B) VALUES (?, ?);". An
        // empty field list leaves both parentheses empty.
        final String SIGNATURE = "createInsertSQLForFields(dbTable, dbFieldList)";
        TRACE.entering(SIGNATURE);

        StringBuffer buffer = new StringBuffer();

        buffer.append("INSERT INTO ");
        buffer.append(dbTable);
        buffer.append(" (");

        // The flag keeps the separator out of the first position, so columns come out as "A, B"
        // and not ", A, B".
        boolean firstIteration = true;
        for (DatabaseField field : dbFieldList) {
            if (!firstIteration) {
                buffer.append(", ");
            } else {
                firstIteration = false;
            }

            buffer.append(field.getColumnName());
        }

        buffer.append(") VALUES (");

        // One placeholder is written per field, so the placeholder count always equals the column
        // count.
        for (int i = 0; i < dbFieldList.length; i++) {
            if (i != 0) {
                buffer.append(", ");
            }

            buffer.append("?");
        }

        buffer.append(");");

        return TRACE.exiting(SIGNATURE, buffer.toString());
    }

    /**
     * Creates a simple sql prepared statement for deleting a row from the specified database table.
     * The row to be deleted is defined through the dbFieldList.
     * 
     * @param dbTable the table in the database.
     * @param dbFieldList the fields that have to match for deletion.
     * @return String delete statement as prepared statement.
     */
    public static String createDeleteSQLForFields(String dbTable, DatabaseField... dbFieldList) {
        final String SIGNATURE = "createDeleteSQLForFields(dbTable, dbFieldList)";
        TRACE.entering(SIGNATURE);

        StringBuffer buffer = new StringBuffer();

        buffer.append("DELETE FROM ");
        buffer.append(dbTable);
        buffer.append(" WHERE ");

        // Each field becomes "COLUMN = ?", joined with AND. Example: SUB_SC alone gives "DELETE
        // FROM T WHERE SUB_SC = ?;".
        boolean firstIteration = true;
        for (DatabaseField dbField : dbFieldList) {
            if (!firstIteration) {
                buffer.append(" AND ");
            } else {
                firstIteration = false;
            }

            buffer.append(dbField.getColumnName());
            buffer.append(" = ?");
        }

        buffer.append(";");

        return TRACE.exiting(SIGNATURE, buffer.toString());
    }

    /**
     * Creates a sql prepared statement for selecting all values from the database table. The
     * statement will be constructed with a where clause for equality of the fields in dbFieldList.
     * 
     * @param dbTable the table in the database.
     * @param dbFieldList the fields that required to equal for selection.
     * @return String select statement as prepared statement.
     */
    public static String createSQLForSelectSequenceMappings(String dbTable,
            DatabaseField... dbFieldList) {
        // Delegates with firstRowOnly set to false, so the statement starts with a plain SELECT *.
        return createSQLForSelectSequenceMappings(false, dbTable, dbFieldList);
    }

    /**
     * Creates a sql prepared statement for selecting all values from the database table. The
     * statement will be constructed with a where clause for equality of the fields in dbFieldList.
     * 
     * @param firstRowOnly - true if only the first row is needed, otherwise false.
     * @param dbTable the table in the database.
     * @param dbFieldList the fields that required to equal for selection.
     * @return String select statement as prepared statement.
     */
    public static String createSQLForSelectSequenceMappings(boolean firstRowOnly, String dbTable,
            DatabaseField... dbFieldList) {
        final String SIGNATURE = "createSQLForSelectSequenceMappings(dbTable, dbFieldList)";
        TRACE.entering(SIGNATURE);

        StringBuffer buffer = new StringBuffer();
        // The flag only changes the leading keyword text; the WHERE clause is built the same way
        // in both cases.
        if (firstRowOnly) {
            buffer.append("SELECT SINGLE * FROM ");
        } else {
            buffer.append("SELECT * FROM ");
        }
        buffer.append(DB_TABLE_SEQUENCE_MAPPING);
        buffer.append(" WHERE ");

        boolean firstIteration = true;
        // The conditions are joined with AND in argument order, and that order decides the
        // parameter index each caller must bind to. Example: ParentMessageId,
        // ParentMessageDirection, ParentSequenceNumber gives "PARENT_MSG_ID = ? AND PARENT_MSG_DIR
        // = ? AND PARENT_SEQ_NBR = ?".
        for (DatabaseField dbField : dbFieldList) {
            if (!firstIteration) {
                buffer.append(" AND ");
            } else {
                firstIteration = false;
            }

            buffer.append(dbField.getColumnName());
            buffer.append(" = ?");
        }

        buffer.append(";");

        return TRACE.exiting(SIGNATURE, buffer.toString());
    }

    /**
     * Creates a sql prepared statement for selecting the max or min of fields from the dbTable.
     * 
     * @param dbTable the table in the database.
     * @param max true if max, false if min.
     * @param maxField the maxField field name.
     * @param whereFieldList the fields that are required to match the parameters.
     * @return String select statement as prepared statement.
     */
    public static String createSQLForSelectMaxOrMin(String dbTable, boolean max,
            DatabaseField maxField, DatabaseField... whereFieldList) {
        final String SIGNATURE = "createSQLForSelectMaxOrMin(String, boolean, DatabaseFiled, DatabaseField...)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, dbTable, max, maxField, whereFieldList);
        }

        StringBuffer buffer = new StringBuffer();
        // Example: max false with ChildSequenceNumber gives SELECT min(CHILD_MSG_SEQ_NUM) AS "MIN"
        // FROM ... WHERE ....
        buffer.append("SELECT ").append(max ? "max(" : "min(");
        buffer.append(maxField.getColumnName());
        // The alias is quoted, so the result label is exactly MAX or MIN in upper case;
        // selectMaxOrMinChildSequenceNumber reads the value back by that label.
        buffer.append(") AS ").append(max ? "\"MAX\"" : "\"MIN\"").append(" FROM ");

        buffer.append(DB_TABLE_SEQUENCE_MAPPING);
        buffer.append(" WHERE ");

        boolean firstIteration = true;
        // The where conditions follow the argument order, and the caller binds its parameters in
        // that same sequence.
        for (DatabaseField dbField : whereFieldList) {
            if (!firstIteration) {
                buffer.append(" AND ");
            } else {
                firstIteration = false;
            }

            buffer.append(dbField.getColumnName());
            buffer.append(" = ?");
        }

        buffer.append(";");

        return TRACE.exiting(SIGNATURE, buffer.toString());
    }

    @Override
    public String getMappedChildContextInfo(ParentMessageInfo pmi) throws MessagingException {
        final String SIGNATURE = "getMappedChildContextInfo(ParentMessageInfo)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, pmi);
        }
        String mappedChildCtxString = null;

        Connection conn = null;
        PreparedStatement subSeqStmt = null;
        ResultSet subSeqRs = null;

        try {
            conn = MessagingSystem.getResources().getDBConnection();

            // search the sequence context in database

            subSeqStmt = conn.prepareStatement(createSQLForSelectSequenceMappings(
                    DB_TABLE_SEQUENCE_MAPPING, DatabaseField.ParentMessageId,
                    DatabaseField.ParentMessageDirection, DatabaseField.ParentSequenceNumber));
            subSeqStmt.setString(1, pmi.getMessageKey().getMessageId());
            subSeqStmt.setString(2, pmi.getMessageKey().getDirection().toString());
            subSeqStmt.setLong(3, pmi.getSequenceNbr());

            subSeqRs = subSeqStmt.executeQuery();

            // -1 marks "no value yet". If no row matches, the result reads "Sub-Sequence: null
            // (-1--1)".
            long low = -1, high = -1;
            String child_sc = null;

            boolean first = true;
            while (subSeqRs.next()) {

                if (first) {
                    child_sc = subSeqRs.getString(DatabaseField.ChildSerializationContext
                            .getColumnName());
                    first = false;
                }

                long seqNbr = subSeqRs.getLong(DatabaseField.ChildSequenceNumber.getColumnName());
                // child_sc is reassigned on every row, so after the loop it holds the child
                // context of the last row the database returned.
                child_sc = subSeqRs.getString(DatabaseField.ChildSerializationContext.getColumnName());

                // The low == -1 test makes the first sequence number become the initial low.
                // Example: child numbers 7, 5 and 9 give low 5 and high 9, so the text is
                // "Sub-Sequence: ctx (5-9)".
                if (seqNbr < low || low == -1) {
                    low = seqNbr;
                }

                // high starts at -1, so the first non-negative number always replaces it.
                if (seqNbr > high) {
                    high = seqNbr;
                }
            }

            mappedChildCtxString = "Sub-Sequence: " + child_sc + " (" + low + "-" + high + ")";

        } catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            throw TRACE.throwing(SIGNATURE, new MessagingException(
                    "Creating MappedChildContextInfo failed due to " + e.getMessage(), e));
        } finally {
            SQLHelper.finalizeDB(conn, subSeqStmt, subSeqRs);
        }

        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE, mappedChildCtxString);
        }
        return mappedChildCtxString;
    }

    @Override
    public String getMappedParentContextInfo(MessageKey childMsgKey, long childSeqNbr) throws MessagingException {
        final String SIGNATURE = "getMappedParentContextInfo(MessageKey, long childSeqNbr)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, childMsgKey, childSeqNbr);
        }
        String mappedChildCtxString = null;

        Connection conn = null;
        PreparedStatement subSeqStmt = null;
        ResultSet subSeqRs = null;

        try {
            conn = MessagingSystem.getResources().getDBConnection();

            // search the sequence context in database

            subSeqStmt = conn.prepareStatement(createSQLForSelectSequenceMappings(
                    DB_TABLE_SEQUENCE_MAPPING, DatabaseField.ChildMessageId, DatabaseField.ChildMessageDirection,
                    DatabaseField.ChildSequenceNumber));
            subSeqStmt.setString(1, childMsgKey.getMessageId());
            subSeqStmt.setString(2, childMsgKey.getDirection().toString());
            subSeqStmt.setLong(3, childSeqNbr);

            subSeqRs = subSeqStmt.executeQuery();

            String parent_sc = null;
            // These defaults stay when no row matches, giving the text "Parent-Sequence: null
            // (0)".
            long parentMsgSeqNbr = 0;

            // Only the first matching row is read, even if several rows fit.
            if (subSeqRs.next()) {
                parent_sc = subSeqRs.getString(DatabaseField.ParentSerializationContext.getColumnName());
                parentMsgSeqNbr = subSeqRs.getLong(DatabaseField.ParentSequenceNumber.getColumnName());
            }

            mappedChildCtxString = "Parent-Sequence: " + parent_sc + " (" + parentMsgSeqNbr + ")";

        } catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            throw TRACE.throwing(SIGNATURE, new MessagingException(
                    "Creating MappedparentContextInfo failed due to " + e.getMessage(), e));
        } finally {
            SQLHelper.finalizeDB(conn, subSeqStmt, subSeqRs);
        }

        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE, mappedChildCtxString);
        }
        return mappedChildCtxString;
    }

    /**
     * <p>
     * Transaction operation for re-setting the parent flag.<br>
     * </p>
     */
    public class RevertParentFlagOperation implements TxOperation {

        /**
         * The queued message whose transportable message properties commit changes. The reference
         * is kept from construction until commit runs.
         */
        private QueueMessage qmsg;

        /**
         * Creates a new instance of RevertParentFlagOperation.
         */
        public RevertParentFlagOperation(QueueMessage qmsg) {
            final String SIGNATURE = "RevertParentFlagOperation(QueueMessage)";
            if (TRACE.beLogged(200)) {
                TRACE.entering(SIGNATURE, qmsg);
            }
            this.qmsg = qmsg;
            TRACE.exiting(SIGNATURE);
        }

        /**
         * Clears the in-memory parent flag, as the counterpart of the SUB_SEQ column update
         * already made by revertSubSequenceParentFlag. The txSyncCallback argument is only traced.
         */
        @Override
        public void commit(boolean txSyncCallback) {
            final String SIGNATURE = "RevertParentFlagOperation.commit(boolean)";
            if (TRACE.beLogged(200)) {
                TRACE.entering(SIGNATURE, new Boolean(txSyncCallback));
            }
            
            TransportableMessage tmsg = this.qmsg.getTransportableMessage();
            // Only a message currently flagged as ParentMessage is changed; any other sub-sequence
            // handling value is left as it is.
            if (SubSequenceHandling.ParentMessage == tmsg.getMessageProperties().subSequenceHandling) {
            	if (TRACE.beLogged(100)) {
            		TRACE.debugT(SIGNATURE, "Reverting the parent flag of msg {0}.", this.qmsg.getMessageKey());
            	}
            	
            	tmsg.getMessageProperties().subSequenceHandling = SubSequenceHandling.NoSubSequenceHandling;
            }
            
            TRACE.exiting(SIGNATURE);
        }

        /**
         * Nothing needs to happen before the transaction completes.
         */
        @Override
        public void beforeCompletion() {}

        /**
         * Rollback only traces entry and exit and leaves the message properties unchanged.
         */
        @Override
        public void rollback() {
            final String SIGNATURE = "rollback()";
            TRACE.entering(SIGNATURE);
            TRACE.exiting(SIGNATURE);
        }
    }

}
