/*
 * Moves unfinished messages (to be delivered, delivering, non-delivered, waiting or holding) in
 * the BC_MSG table from a lost or missing cluster node to live target nodes by rewriting their
 * NODE column. Both public entry points query candidate rows and pass each row to
 * evaluateAndGroupMessage. That method puts ExactlyOnce keys in one list and groups
 * ExactlyOnceInOrder keys by serialization context value, setting aside keys whose protocol
 * context cannot be read from the first query. handleNonStandardProtocols then groups those
 * set-aside keys with a per-protocol query, and doReassignment spreads EO keys and whole EOIO
 * contexts over the targets in round-robin order. The per-call maps and lists live in instance
 * fields between initDataStructures and cleanupDataStructures, so grouping must finish before
 * doReassignment runs.
 */
package com.sap.engine.messaging.impl.core.store.reassignment;

import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.spi.EventHandler;
import com.sap.engine.interfaces.messaging.spi.SerializationContext;
import com.sap.engine.interfaces.messaging.spi.SerializationContextEntry;
import com.sap.engine.messaging.impl.blacklist.BlacklistController;
import com.sap.engine.messaging.impl.core.status.StatusCollector;
import com.sap.engine.messaging.impl.core.store.SQLHelper;
import com.sap.engine.messaging.impl.core.store.access.StoreStartup;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

/**
 * Strategy that reassigns all EO messages in a round-robin manner, and all
 * EOIO messages in a round-robin manner per context.
 */
public class RoundRobinPerEOMsgAndEOIOContextStrategy implements ReassignmentStrategy {

	/** tracing support */
	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/store/reassignment/RoundRobinPerEOMsgAndEOIOContextStrategy.java#1 $"; //$NON-NLS-1$
	private static final Trace TRACE = new Trace(VERSION_ID);

	/**
	 * Column list shared by both lookup queries; checkProtocol also passes it as text to
	 * checkNonStandardProtocol to decide whether a protocol's context columns are already present
	 * in each fetched row.
	 */
	private static String SQLSELECT = "SELECT MSG_ID, DIRECTION, MSG_PROTOCOL, DELIVERY_SEMANTICS, TO_PARTY_NAME, TO_SERVICE_NAME, SEQUENCE_ID, SEQUENCE_NBR";
	
	/**
	 * Node-loss lookup: the single parameter is the failing node as an int, and only the five
	 * listed statuses count as still to be reassigned.
	 */
	private static String SQL = SQLSELECT + " FROM BC_MSG WHERE "  
		+ "NODE=? AND ( " 
		+ "STATUS='" + MessageStatus.TO_BE_DELIVERED + "' OR "
		+ "STATUS='" + MessageStatus.DELIVERING  + "' OR "
		+ "STATUS='" + MessageStatus.NON_DELIVERED  + "' OR "
		+ "STATUS='" + MessageStatus.WAITING  + "' OR "
		+ "STATUS='" + MessageStatus.HOLDING  + "')";
	
	/**
	 * Startup lookup, left open after "(NODE=?" so reassignMessagesAtStartup can append one " OR
	 * NODE=?" per further missing node and the closing parenthesis.
	 */
	private static String SELECT_MSGS_TO_REASSIGN_FROM_NODES = SQLSELECT + " FROM BC_MSG " +
		"WHERE ( STATUS='" + MessageStatus.TO_BE_DELIVERED + "' OR " + "STATUS='" + MessageStatus.DELIVERING  + "' OR " +
			"STATUS='" + MessageStatus.NON_DELIVERED  + "' OR STATUS='" + MessageStatus.WAITING  + "' OR STATUS='" + MessageStatus.HOLDING  + 
		"') AND " +
		"(NODE=?";
	
	/**
	 * Protocols that checkProtocol treats as supported without inspecting their serialization
	 * context columns.
	 */
	private static String[] STANDARD_PROTOCOLS = new String[] { "XI", "WS-RM", "RNIF", "RNIF11" };

	/**
	 * Slots in the Integer[2] statistics array filled by doReassignment and read for the log text.
	 */
	private static int IDX_STAT_NUM_EO = 0;
	private static int IDX_STAT_NUM_EOIO = 1;
	
	/**
	 * EO keys in query order; their list index decides the target node in doReassignment.
	 */
	private LinkedList<MessageKey> keysToReassignEO;
	/**
	 * EOIO keys grouped by context value, so each context moves to a single node as a whole.
	 */
	private Map<String,LinkedList<MessageKey>> eoioContextsToReasign;
	/**
	 * Cache of event handlers per EOIO protocol, to avoid a lookup for every row.
	 */
	private Map<String,EventHandler> protocolHandlers;
	/**
	 * EOIO keys whose protocol failed the column check, waiting for handleNonStandardProtocols.
	 */
	private Map<String,LinkedList<MessageKey>> nonstandardProtocols;
	/**
	 * Cached per-protocol result of the column check; a missing entry means the protocol has not
	 * been checked yet.
	 */
	private Map<String,Boolean> protocolSupport;
	
	/**
	 * Must run before any row is grouped; seeds protocolSupport so standard protocols skip the
	 * column check.
	 */
	private void initDataStructures()
	{
		keysToReassignEO = new LinkedList<MessageKey>();
		eoioContextsToReasign = new HashMap<String,LinkedList<MessageKey>>();
		protocolHandlers = new HashMap<String,EventHandler>();
		nonstandardProtocols = new HashMap<String,LinkedList<MessageKey>>();
		protocolSupport = new HashMap<String,Boolean>();
		
		for (int i=0;i<STANDARD_PROTOCOLS.length;i++)
			protocolSupport.put(STANDARD_PROTOCOLS[i],Boolean.TRUE);
	}
	
	/**
	 * Called from each public method's finally block, so the collections only exist during one
	 * reassignment run.
	 */
	private void cleanupDataStructures()
	{
		keysToReassignEO= null;
		eoioContextsToReasign=  null;
		protocolHandlers=  null;
		nonstandardProtocols=  null;
		protocolSupport = null;
	}

	/* the failover/reassignment code */

	public boolean reassignMessagesAtNodeLoss(ReassignmentContext reassignmentContext) {
		// Reads candidates on the failing node, groups them, then redistributes them over
		// targetNodeIds and reports the outcome to the status collector; returns true only if at
		// least one UPDATE batch ran.
		final String SIGNATURE = "reassignMessagesAtNodeLoss(ReassignmentContext)"; //$NON-NLS-1$
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, reassignmentContext);
		}
		String nodeId = reassignmentContext.failingNodeId;
		String[] targetNodeIds = reassignmentContext.targetNodeIds;
		
		boolean reassigned = false;

		initDataStructures();
		
		Connection connection = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			connection = MessagingSystem.getResources().getDBConnection();
			
			
			if (TRACE.beLogged(100)) {
				TRACE.debugT(SIGNATURE, "sql: {0}; nodeId={1}", //$NON-NLS-1$
						new Object[] {
							SQL, nodeId });
			}
			
			stmt = connection.prepareStatement(SQL);
			// The node id arrives as a string but NODE is bound as an int, so a non-numeric id
			// throws here and is handled by the catch below.
			stmt.setInt(1,Integer.parseInt(nodeId));

			rs = stmt.executeQuery();
			while(rs.next())
			{
				// Row errors are caught inside evaluateAndGroupMessage, so one bad row only drops
				// that message and the loop continues.
				evaluateAndGroupMessage(rs);
			}
			
			
			// positive control flow: adapter/Protocol supports SQL where statement to lookup messages for reassignment.
			if (!nonstandardProtocols.isEmpty())
			{ // non-standard protocol to be processed: SQL statements and processing in SQHelper.read*
				// Must run after all rows are read, because it fills eoioContextsToReasign with
				// the deferred keys before the distribution step.
				handleNonStandardProtocols(connection);
			}
			
			if (keysToReassignEO.size() > 0 || eoioContextsToReasign.size() > 0) {
				
				// Filled by doReassignment: index 0 holds the number of EO keys collected, index 1
				// the number of EOIO messages in the distributed contexts.
				Integer[] results = new Integer[2];
				reassigned = doReassignment(targetNodeIds, connection, results);

				int n = 0;
				String targetNodes = "["; //$NON-NLS-1$
				for (String targetNode : targetNodeIds) {
					targetNodes += (n++ > 0 ? ", " : "") + targetNode; //$NON-NLS-1$ //$NON-NLS-2$
				}
				targetNodes += "]"; //$NON-NLS-1$
				
			
				String info = "Failover (node loss): Reassigned " + results[IDX_STAT_NUM_EO] + " EO messages " + "and " + results[IDX_STAT_NUM_EOIO] + " EOIO messages from lost node " + nodeId + " to target node(s) " + targetNodes + "."; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
				
				TRACE.infoT(SIGNATURE, info); //$NON-NLS-1$

				
				// generate message ID s.t. we know to which status code in txt folder to look: MS.SVC.FAILOVER
				StatusCollector.getInstance().update(StoreStartup.class.getName(), "MS.SVC.FAILOVER", info, 0, null, null); //$NON-NLS-1$

			} else {
				if (TRACE.beLogged(100)) {
					TRACE.debugT(SIGNATURE, "No messages to reassign."); //$NON-NLS-1$
				}
			}

		} catch (Exception e) {
			// Any failure from query, grouping of deferred keys or update ends up here; it is
			// reported with severity 2 and the exception, and the method returns false unless
			// doReassignment had already returned.
			TRACE.catching(SIGNATURE, e); //$NON-NLS-1$
			String error = "Failover (startup): Reassignment of messages after " //$NON-NLS-1$ 
					+ "cluster node loss (" + nodeId + ") failed. "
					+ "Reason: " + e; //$NON-NLS-1$ //$NON-NLS-2$
			TRACE.errorT(SIGNATURE, error);
			
			// we enforce to include exception in collector s.t. user can understand error
			StatusCollector.getInstance().update(StoreStartup.class.getName(),
					"MS.SVC.FAILOVER", error, 2, null, e); //$NON-NLS-1$
		} finally {
			// Releases connection, statement and result set, then drops the per-call collections
			// even after a failure.
			SQLHelper.finalizeDB(connection, stmt, rs);
			cleanupDataStructures();
		}

		TRACE.exiting(SIGNATURE, new Boolean(reassigned));
		return reassigned;
	}
	
	/**
	 * Treats every node found in BC_MSG that is not among the living target nodes as missing,
	 * reassigns its pending messages to the living nodes, and returns whether any UPDATE batch
	 * ran.
	 */
	public boolean reassignMessagesAtStartup(ReassignmentContext reassignmentContext)
	{
		final String SIGNATURE = "reassignMessagesAtStartup(ReassignmentContext)"; //$NON-NLS-1$
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, reassignmentContext);
		}
		
		boolean reassigned = false;
		
		String[] livingNodes = reassignmentContext.targetNodeIds;
		
		initDataStructures();
		ArrayList<String> distinctNodes = new ArrayList<String>();
		
		Connection connection = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		
		try {
			connection = MessagingSystem.getResources().getDBConnection();
			
			
			/* detect server nodes mentioned in store; requires clean store */
			
			String sql = "SELECT DISTINCT NODE FROM BC_MSG"; //$NON-NLS-1$
			if (TRACE.beLogged(100)) {
				TRACE.debugT(SIGNATURE, "sql: {0}", //$NON-NLS-1$
						new Object[] {
							sql});
			}
			
			stmt = connection.prepareStatement(sql);
			rs = stmt.executeQuery();
			String nodeId = null;
			while (rs.next()) {
				try {
					// Node ids are turned into decimal strings, so a living node id only matches
					// if it has the same text, for example "12" rather than "012".
					nodeId = String.valueOf(rs.getInt("NODE")); //$NON-NLS-1$
					distinctNodes.add(nodeId);
				} catch (Exception e) {
					TRACE.catching(SIGNATURE, e);
					TRACE.errorT(SIGNATURE, "Could not add node {0} to list of distinct nodes due to {1}", new Object[] {nodeId, e}); //$NON-NLS-1$
				}
			}
			
			// DISTINCT gives each node once, so removing one entry is enough; what remains is the
			// list of missing nodes.
			for (int i=0; i< livingNodes.length; i++)
				if (distinctNodes.contains(livingNodes[i]))
				{
					distinctNodes.remove(livingNodes[i]);
					if (TRACE.beLogged(100)) {
						TRACE.debugT(SIGNATURE, "Server node {0} still alive, ignoring...",  //$NON-NLS-1$
							new Object[] { livingNodes[i] });
					}
				}
			
			
			
			// With no missing node nothing is queried or reassigned and the method returns false.
			if (distinctNodes.size() > 0) {
				
				/* prepare SQL */
				
				sql = SELECT_MSGS_TO_REASSIGN_FROM_NODES;
				// For three missing nodes the text ends in "(NODE=? OR NODE=? OR NODE=?)", with
				// one placeholder per list entry in the same order as the bindings below.
				for (int x=1; x< distinctNodes.size(); x++)
					sql += " OR NODE=?";  //$NON-NLS-1$
				sql += ")"; //$NON-NLS-1$
				
				// release the node lookup before the statement is replaced
				rs.close();
				// The node lookup is closed first so that the finally block's finalizeDB releases
				// the new statement and result set that replace it.
				stmt.close();
				stmt = connection.prepareStatement(sql);
				
				/* set parameters */
				
				String nodes = ""; //$NON-NLS-1$
				String node;
				for (int x=0; x< distinctNodes.size(); x++) {
					node = distinctNodes.get(x);
					nodes += (x == 0? "" : "; ") + node; //$NON-NLS-1$ //$NON-NLS-2$
					// Parameter x+1 binds the x-th missing node; the same loop builds the ";
					// "-separated text used only for tracing.
					stmt.setInt(x+1, Integer.parseInt(node));
				}
				
				if (TRACE.beLogged(100)) {
					TRACE.debugT(SIGNATURE, "sql: {0}", //$NON-NLS-1$
							new Object[] {
								sql});
					TRACE.debugT(SIGNATURE, "params: {0}", //$NON-NLS-1$
							new Object[] {
								nodes});
				}

				/* process DB result */
				
				rs = stmt.executeQuery();
				while(rs.next())
				{
					// check message for its (QoS -dependent) grouping
					evaluateAndGroupMessage(rs);					
				}
				
				// positive control flow: adapter/Protocol supports SQL where statement to lookup messages for reassignment.
				if (!nonstandardProtocols.isEmpty())
				{	// non-standard protocol to be processed: SQL statements and processing in SQLHelper.read*
					handleNonStandardProtocols(connection);
				}
				
				/* reassign */
				
				if (keysToReassignEO.size() > 0 || eoioContextsToReasign.size() > 0) {

					Integer[] results = new Integer[2];
					// Living nodes are the targets, so EO keys and EOIO contexts are spread only
					// over nodes that are not missing.
					reassigned = doReassignment(livingNodes, connection, results);

					int n = 0;
					String missingNodes = "["; //$NON-NLS-1$
					String targetNodes = "["; //$NON-NLS-1$
					for (String missingNode : distinctNodes) {
						missingNodes += (n++ > 0 ? ", " : "") + missingNode; //$NON-NLS-1$ //$NON-NLS-2$
					}
					missingNodes += "]"; //$NON-NLS-1$
					
					n = 0;
					for (String livingNode : livingNodes) {
						targetNodes += (n++ > 0 ? ", " : "") + livingNode; //$NON-NLS-1$ //$NON-NLS-2$
					}
					targetNodes += "]"; //$NON-NLS-1$

					String info = "Failover (startup): Reassigned " + results[IDX_STAT_NUM_EO] + " EO messages " + "and " + results[IDX_STAT_NUM_EOIO] + " EOIO messages from missing node(s) " + missingNodes + " to target node(s) " + targetNodes + "."; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
					
					TRACE.infoT(SIGNATURE, info); //$NON-NLS-1$

					
					// generate message ID s.t. we know to which status code in txt folder to look: MS.SVC.FAILOVER
					StatusCollector.getInstance().update(StoreStartup.class.getName(), "MS.SVC.FAILOVER", info, 0, null, null); //$NON-NLS-1$

				} else {
					if (TRACE.beLogged(100)) {
						TRACE.debugT(SIGNATURE, "No messages to reassign."); //$NON-NLS-1$
					}
				}
				
			}
			
		} catch (Exception e) {
			TRACE.catching(SIGNATURE, e); //$NON-NLS-1$
			String error = "Failover (startup): Reassignment of messages at server startup failed. "  //$NON-NLS-1$
					+ "Reason: " + e; //$NON-NLS-1$
			TRACE.errorT(SIGNATURE, error);
			
			// we enforce to include exception in collector s.t. user can understand error
			StatusCollector.getInstance().update(StoreStartup.class.getName(),
					"MS.SVC.FAILOVER", error, 2, null, e); //$NON-NLS-1$
		} finally {
			SQLHelper.finalizeDB(connection, stmt, rs);
			cleanupDataStructures();
		}
		
		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE, new Boolean(reassigned));
		}
		return reassigned;
	}
	
	/**
	 * Returns true only if every context column of the protocol's handler appears in sql, and
	 * false at the first column that does not; a handler with no context entries yields true.
	 */
	private static boolean checkNonStandardProtocol(String protocol, String sql) throws Exception
	{
		final String SIGNATURE = "checkNonStandardProtocol(String, String)"; //$NON-NLS-1$
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, protocol, sql);
		}
		
		EventHandler handler = MessagingSystem.lookupEventHandler(protocol);
		SerializationContext serializationCtx = handler.getSerializationContextDefinition();
		SerializationContextEntry[] serializationCtxEntries = serializationCtx.getContextEntries();
		for (int i = 0; i < serializationCtxEntries.length; i++)
		{
			// This is a substring test on the SQL text, so a column name that is part of a longer
			// listed column name also counts as found.
			if (sql.indexOf(serializationCtxEntries[i].getDBColumnName()) == -1)
			{
				if (TRACE.beLogged(200)) {
					TRACE.exiting(SIGNATURE, Boolean.valueOf(false));
				}
				return false; // false --> inconclusive: protocol is non-standard --> very likely to cause issues!
			}
		}
		
		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE, Boolean.valueOf(true));
		}
		return true;
	}
	
	/**
	 * Returns TRUE when the current row already holds everything needed to build the protocol's
	 * context; on FALSE the key is queued in nonstandardProtocols as a side effect.
	 */
	private Boolean checkProtocol(String protocol, MessageKey mKey) throws Exception
	{
		final String SIGNATURE = "checkProtocol(String,MessageKey)"; //$NON-NLS-1$
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, protocol, mKey);
		}
		Boolean protocolSupported = protocolSupport.get(protocol);
		
		// Reference comparison works because the map holds Boolean.TRUE for standard protocols and
		// autoboxed results from checkNonStandardProtocol, which are the canonical Boolean
		// instances.
		if (protocolSupported != Boolean.TRUE)
		{ // 1. serves as cache for previous results, and 2. continue checking
			if (!protocolSupport.containsKey(protocol))
			{
				// First sight of a protocol: check it once against the SELECT columns and cache
				// the result for later rows.
				protocolSupported = checkNonStandardProtocol(protocol, SQLSELECT);
				protocolSupport.put(protocol, protocolSupported);
			}
			// A cached FALSE still queues the key, so every EOIO message of that protocol ends up
			// in nonstandardProtocols.
			if (protocolSupported == Boolean.FALSE) // conclusive result
			{					
				LinkedList<MessageKey> nonstandardProtocolKeyList = null;
				if (nonstandardProtocols.containsKey(protocol))
					nonstandardProtocolKeyList = nonstandardProtocols.get(protocol);
				else
				{
					nonstandardProtocolKeyList = new LinkedList<MessageKey>();
					nonstandardProtocols.put(protocol, nonstandardProtocolKeyList);
				}
				nonstandardProtocolKeyList.add(mKey);
			}			
		}
		
		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE, protocolSupported);
		}
		return protocolSupported;
	}

	/**
	 * For each deferred protocol, reads exactly its context columns per message and adds the key
	 * to the matching EOIO context group; a key whose row is no longer found is not reassigned.
	 */
	private void handleNonStandardProtocols(Connection connection) throws Exception
	{
		final String SIGNATURE = "handleNonStandardProtocols (Connection)"; //$NON-NLS-1$
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, connection);
		}
		
		for (String protocol : nonstandardProtocols.keySet())
		{
			SerializationContext protSerialCtx = getSerializationContextForProtocol(protocol);
			// One statement per protocol, reused for each of its keys with new MSG_ID and
			// DIRECTION bindings.
			String protSql = constructNonStandardProtocolSql(protSerialCtx);
			
			PreparedStatement stmt = null;
			ResultSet rs = null;
			
			try
			{
				stmt = connection.prepareStatement(protSql);
				
				for (MessageKey currKey : nonstandardProtocols.get(protocol))
				{
					try 
					{
						stmt.setString(1, currKey.getMessageId());
						stmt.setString(2, currKey.getDirection().toString());
						
						rs = stmt.executeQuery();
						// MSG_ID plus DIRECTION selects at most one row, so only the first row is
						// used.
						if (rs.next())
						{
							constructSCForMsgAndAssociateMsgKey(eoioContextsToReasign, rs, protSerialCtx, currKey);
						}
					}
					finally
					{
						// Each key's result set is closed before the next executeQuery reuses the
						// statement.
						if (rs != null)
							rs.close();						
					}
				}
			}
			finally
			{
				if (stmt != null)
					stmt.close();	
			}
		}
		
		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}		
	}
	
	/**
	 * Fetches the protocol's serialization context definition from the handler registered for it.
	 */
	private SerializationContext getSerializationContextForProtocol(String protocol) throws MessagingException
	{
		final String SIGNATURE = "getSerializationContextForProtocol(String)"; //$NON-NLS-1$
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, protocol);
		}
		EventHandler handler = MessagingSystem.lookupEventHandler(protocol);
		SerializationContext serializationCtx = handler.getSerializationContextDefinition();
		
		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE, serializationCtx);
		}
		
		return serializationCtx;
	}
	
	/**
	 * Builds a SELECT of the context's DB columns for one message, for example "SELECT C1, C2 FROM
	 * BC_MSG WHERE MSG_ID = ? AND DIRECTION = ?" for two entries.
	 */
	private String constructNonStandardProtocolSql(SerializationContext serializationCtx) throws Exception
	{
		final String SIGNATURE = "constructNonStandardProtocolSql(SerializationContext)"; //$NON-NLS-1$
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, serializationCtx);
		}
		String sql = "SELECT "; //$NON-NLS-1$
		SerializationContextEntry[] serializationCtxEntries = serializationCtx.getContextEntries();
		for (int i = 0; i < serializationCtxEntries.length; i++)
		{
			SerializationContextEntry entry = serializationCtxEntries[i];
			String dbColumnName = entry.getDBColumnName();
			if (i > 0)
				sql += ", "; //$NON-NLS-1$
			sql += dbColumnName;			
		}
		sql += " FROM BC_MSG WHERE MSG_ID = ? AND DIRECTION = ?"; //$NON-NLS-1$
		
		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE, sql);
		}
		return sql;
	}

	/**
	 * Updates NODE for every key in the list to the target node and returns true only when the
	 * list was not empty; an empty list touches nothing.
	 */
	private boolean executeReassignStmt(Connection connection, LinkedList<MessageKey> keysForTarget, String targetNodeId) throws SQLException {
		final String SIGNATURE = "executeReassignStmt(Connection, LinkedList<MessageKey>, String)"; //$NON-NLS-1$
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, connection, keysForTarget, targetNodeId);
		}
		
		PreparedStatement stmt = null;
		boolean reassigned = false;

		if (keysForTarget.size() > 0) {
			try {

				String sql = "UPDATE BC_MSG SET NODE=? WHERE MSG_ID=? AND DIRECTION=?"; //$NON-NLS-1$

				stmt = connection.prepareStatement(sql);

				if (TRACE.beLogged(100)) {
					TRACE.debugT(SIGNATURE, "sql: {0}", //$NON-NLS-1$
							new Object[] {
								sql});
				}

				// The target node is bound once; only message id and direction change per key.
				stmt.setInt(1, Integer.parseInt(targetNodeId));
				for (MessageKey key : keysForTarget) {
					// Each key is passed to the blacklist controller before its row is moved to
					// the new node.
					BlacklistController.blacklistMessageOnFailover(key);
					stmt.setString(2, key.getMessageId());
					stmt.setString(3, key.getDirection().toString());
					stmt.executeUpdate();
				}
				reassigned = true;
				if (TRACE.beLogged(100)) {
					TRACE.debugT(SIGNATURE, "Reassigned {0} messages to cluster node {1}.", //$NON-NLS-1$
							new Object[] { new Integer(keysForTarget.size()), targetNodeId });
				}
			} finally {
				if (stmt != null) {
					stmt.close();
				}
			}
		}
		
		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE, new Boolean(reassigned));
		}
		return reassigned;
	}
	
	/**
	 * Fills the context from the current row and uses its context value as the grouping key, so
	 * messages with the same value share one list.
	 */
	private void constructSCForMsgAndAssociateMsgKey(Map<String,LinkedList<MessageKey>> contexts, ResultSet rs, SerializationContext ctx, MessageKey msgKey) throws Exception
	{
		final String SIGNATURE = "constructSCForMsgAndAssociateMsgKey(Map<String, LinkedList<MessageKey>>,ResultSet,SerializationContext,MessageKey)"; //$NON-NLS-1$
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, contexts, rs, ctx, msgKey);
		}		
		SQLHelper.readSCValuesFromResultSet(ctx, rs);

		// use context as hash code --> group messages per context
		if (contexts.containsKey(ctx.getContextValue()))
		{
			// The context value is read right after the row was read into ctx, so each key is
			// grouped by its own row's values.
			contexts.get(ctx.getContextValue()).add(msgKey);
		}
		else
		{
			LinkedList<MessageKey> newCtxKeyList = new LinkedList<MessageKey>();
			newCtxKeyList.add(msgKey);
			contexts.put(ctx.getContextValue(), newCtxKeyList);
		}
		
		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}
	}
	
	/**
	 * Classifies one result row: EO keys go to the EO list, EOIO keys go to a context group or are
	 * deferred, and any other QoS is traced and skipped.
	 */
	private void evaluateAndGroupMessage(ResultSet rs) {
		final String SIGNATURE = "evaluateAndGroupMessage(ResultSet rs)"; //$NON-NLS-1$
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, rs);
		}
		
		String messageId = null;
		String directionString = null;
		// Any failure (unknown direction or QoS, missing handler, column read error) is caught
		// below, so the row is skipped instead of aborting the caller's loop.
		try {
			messageId = SQLHelper.getResultString(rs, "MSG_ID"); //$NON-NLS-1$
			directionString = SQLHelper.getResultString(rs,
					"DIRECTION"); //$NON-NLS-1$

			MessageDirection messageDirection = MessageDirection
					.valueOf(directionString);
			MessageKey key = new MessageKey(messageId, messageDirection);
			
			DeliverySemantics qos = DeliverySemantics.valueOf(SQLHelper.getResultString(rs, "DELIVERY_SEMANTICS")); //$NON-NLS-1$

			if (DeliverySemantics.ExactlyOnce == qos) {
				keysToReassignEO.add(key);
			}
			else if (DeliverySemantics.ExactlyOnceInOrder == qos) {

				
				String protocol = SQLHelper.getResultString(rs, "MSG_PROTOCOL"); //$NON-NLS-1$
				// Only EOIO messages need a protocol check, because only they are grouped by
				// context.
				Boolean protocolSupported = checkProtocol(protocol,key);
				
				if (protocolSupported == Boolean.TRUE)
				{
					EventHandler validHandler = null;
					SerializationContext eoioCtx = null;
					
					if (protocolHandlers.containsKey(protocol))
						validHandler = protocolHandlers.get(protocol);
					else {
						validHandler = MessagingSystem.lookupEventHandler(protocol);
						protocolHandlers.put(protocol, validHandler);
					}
					
					// Valid only because the protocol passed the column check, so every context
					// column is in this row.
					eoioCtx = validHandler.getSerializationContextDefinition();
					constructSCForMsgAndAssociateMsgKey(eoioContextsToReasign, rs, eoioCtx, key);
				} // do nothing if protocol not supported, handling of such protocols is done extra

			} else 
			{
				// Returns before the exit trace; the key is placed in no group.
				TRACE.errorT(SIGNATURE, "Msg {0} with QOS {1} cannot be reassigned because of wrong QoS: {1}", new Object[] {key, qos.toString()}); //$NON-NLS-1$
				return;
			}
			
		} catch (Exception e) {
			// The message is then not reassigned; messageId and directionString may still be null
			// if reading them failed.
			TRACE.catching(SIGNATURE, e); //$NON-NLS-1$
			TRACE.errorT(SIGNATURE,
					"Could not create key for id: {0}, direction: {1}, due to {2}", //$NON-NLS-1$
					new Object[] { messageId, directionString, e });
		}
		
		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}
	}
	
	/**
	 * Round robin over targets: target i gets EO keys i, i+n, i+2n and EOIO contexts at the same
	 * positions, where n is the number of targets; each target's keys go out in one
	 * executeReassignStmt call.
	 */
	private boolean doReassignment(String[] targetNodeIds, Connection connection, Integer[] statistic) throws Exception {
		final String SIGNATURE = "doReassignment(String[], Connection)"; //$NON-NLS-1$
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, targetNodeIds, connection);
		}
		
		boolean reassigned = false;
		int numEOIO = 0;
		
		Set<String> eoioCtxKeySet = eoioContextsToReasign.keySet();
		// Contexts are indexed in the map's key-set order, which a HashMap does not fix, so which
		// context goes to which node is not predictable between runs.
		String[] eoioContexts = eoioCtxKeySet.toArray(new String[eoioCtxKeySet.size()]);
		
		for (int i = 0; i < targetNodeIds.length; i++) {
			
			// we don't reassign all EO keys to one node - neither EOIO contexts
			// instead, we take each n-th key, depending on the number of target nodes
			// we assume identical load for all EO messages, and for each EOIO context
			LinkedList<MessageKey> keysForTarget = new LinkedList<MessageKey>();
			
			// With 3 targets and 7 EO keys, target 0 gets keys 0, 3 and 6, target 1 gets keys 1
			// and 4, and target 2 gets keys 2 and 5.
			for (int j=i;j<keysToReassignEO.size(); j += targetNodeIds.length)
			{
				if (TRACE.beLogged(100)) {
					TRACE.debugT(SIGNATURE, "Reassigning message {0} " + "to node {1}.", //$NON-NLS-1$ //$NON-NLS-2$
							new Object[] {
								keysToReassignEO.get(j), 
								targetNodeIds[i] });
				}
				keysForTarget.add(keysToReassignEO.get(j));
			}
			
			// A whole context goes to one target, so all messages of one sequence land on the same
			// node; numEOIO counts their messages.
			for (int k=i;k<eoioContexts.length; k += targetNodeIds.length)
			{
				keysForTarget.addAll(eoioContextsToReasign.get(eoioContexts[k]));
				numEOIO += eoioContextsToReasign.get(eoioContexts[k]).size();
				if (TRACE.beLogged(100)) {
					TRACE.debugT(SIGNATURE, "Reassigning EOIO context {0} with {1} message(s) to node {2}.", //$NON-NLS-1$
							new Object[] {
								eoioContexts[k],
								eoioContextsToReasign.get(eoioContexts[k]).size(),
								targetNodeIds[i] });					
				}
			}

			// The result is true as soon as any target received a non-empty batch; an SQLException
			// aborts the remaining targets.
			boolean success = executeReassignStmt(connection, keysForTarget, targetNodeIds[i]);
			if (!reassigned) {
				reassigned = success;
			}
		}
		// The EO figure is the size of the collected list, while the EOIO figure sums only the
		// contexts that the loop visited.
		statistic[IDX_STAT_NUM_EO] = new Integer(keysToReassignEO.size());
		statistic[IDX_STAT_NUM_EOIO] = new Integer(numEOIO);
		return reassigned;
	}
}
