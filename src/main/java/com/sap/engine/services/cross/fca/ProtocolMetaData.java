/*
 * Per-protocol holder of the processor, its local connection, executor and thread counters, and a
 * cache of connections keyed by server id.
 */
package com.sap.engine.services.cross.fca;

import com.sap.engine.frame.core.thread.execution.Executor;
import com.sap.engine.interfaces.cross.Connection;
import com.sap.engine.interfaces.cross.MessageProcessor;
import com.sap.engine.interfaces.cross.MessageProcessorExt;
import com.sap.engine.interfaces.cross.logger.CrossLogger;

import java.io.IOException;
import java.util.HashMap;

public class ProtocolMetaData {

    /**
     * Public plain fields; this class adds no synchronization for the counters.
     */
    public int startedThreads;
    public volatile int freeThreads;
    public MessageProcessor processor;
    public LocalConnectionImpl localConnection;
    public Executor executor;
    public HashMap<Integer, Connection> ms_connections;

    public ProtocolMetaData(MessageProcessor processor) {
        this.processor = processor;
        this.startedThreads = 0;
        this.freeThreads = 0;
        this.ms_connections = new HashMap<Integer, Connection>();
    }

    /**
     * Double-checked lookup: the first get is a short locked read, and the connection is created under the
     * lock only if still missing, so each server id gets one cached connection.
     */
    public Connection getConnection(int serverID) throws IOException {
        Connection conn;
        synchronized(ms_connections) {
            conn = ms_connections.get(serverID);
        }
        if (conn == null) {
            synchronized(ms_connections) {
                conn = ms_connections.get(serverID);
                if (conn == null) {
                    // Requires the processor to be a MessageProcessorExt, or the cast throws. The
                    // connection is created while the map lock is held, so lookups for other
                    // servers wait; a null result is stored and retried on the next call.
                    conn = ((MessageProcessorExt)processor).getMsConnection(serverID);
                    ms_connections.put(serverID, conn);
                } else {
                    if (CrossLogger.getLocation().bePath()) CrossLogger.getLocation().pathT("openConnection(int)", "Connection to server " + serverID + " found in cache, id: " + conn.getIdAslong());
                }
            }
        } else {
            if (CrossLogger.getLocation().bePath()) CrossLogger.getLocation().pathT("openConnection(int)", "Connection to server " + serverID + " found in cache, id: " + conn.getIdAslong());
        }
        return conn;
    }
}
