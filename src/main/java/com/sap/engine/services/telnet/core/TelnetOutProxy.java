/*
 * Sends a telnet connection's output, close and jump requests as messages to the gateway cluster
 * node through MessageSystem. Each message starts with this connection's id. Shells are created
 * through the shell service interface taken from the object registry.
 */
package com.sap.engine.services.telnet.core;

import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.cluster.ClusterContext;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.container.ServiceContainerContext;
import com.sap.engine.frame.core.pool.PoolContext;
import com.sap.engine.lib.lang.Convert;
import com.sap.engine.services.shell.ShellException;
import com.sap.engine.services.shell.ShellServiceInterface;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class TelnetOutProxy {

    /**
     * Message type codes; of these, only MESSAGE_OUTGOING, CLOSE_CONNECTION and JUMP_REQUEST are
     * sent from this class.
     */
    public static final byte CREATE_SHELL = 0;
    public static final byte MESSAGE_INCOMING = 1;
    public static final byte MESSAGE_OUTGOING = 2;
    public static final byte CLOSE_CONNECTION = 3;
    public static final byte JUMP_REQUEST = 4;
    public static final byte JUMP_TO_NODE = 5;
    public static final byte SESSION_CLOSED = 6;

    protected ServiceContext serviceCtx;
    protected ServiceContainerContext containerCtx;
    protected ClusterContext clusterCtx;
    protected MessageSystem msgSystem;
    protected int gatewayId;
    protected int connectionId;
    protected PoolContext pool;
    protected ShellServiceInterface shell;

    public TelnetOutProxy(ServiceContext serviceCtx, ClusterContext clusterCtx, ServiceContainerContext containerCtx,
        MessageSystem msgSystem, int gatewayId, int connectionId) {
        this.serviceCtx = serviceCtx;
        this.clusterCtx = clusterCtx;
        this.containerCtx = containerCtx;
        this.msgSystem = msgSystem;
        this.gatewayId = gatewayId;
        this.connectionId = connectionId;

        // The pool supplies the message arrays built below.
        pool = serviceCtx.getCoreContext().getPoolContext();

        shell = (ShellServiceInterface) containerCtx.getObjectRegistry().getServiceInterface("shell");
    }

    public void flush(byte[] data, int offset, int length) throws IOException {
        // Four header bytes carry connectionId, so, for example, 10 output bytes become a 14-byte
        // MESSAGE_OUTGOING message.
        int len = length + 4;
        byte[] message = pool.get(len);
        Convert.writeIntToByteArr(message, 0, connectionId);
        System.arraycopy(data, offset, message, 4, length);
        try {
            msgSystem.send(gatewayId, MESSAGE_OUTGOING, message, 0, len);
        } catch (ClusterException e) {
            // Only the message text of the ClusterException is kept in the IOException.
            throw new IOException(e.getMessage());
        }
    }

    public void close() throws IOException {
        int len = 4;
        byte[] message = pool.get(len);
        Convert.writeIntToByteArr(message, 0, connectionId);
        try {
            msgSystem.send(gatewayId, CLOSE_CONNECTION, message, 0, len);
        } catch (ClusterException e) {
            throw new IOException(e.getMessage());
        }
    }

    public void jump(int destinationId) throws ClusterException {
        // The message is eight bytes: connectionId at offset 0 and the destination cluster id at
        // offset 4.
        int len = 8;
        byte[] message = pool.get(len);
        Convert.writeIntToByteArr(message, 0, connectionId);
        Convert.writeIntToByteArr(message, 4, destinationId);
        // Waits up to 60000 ms for the gateway's answer; the answer is discarded, and a
        // ClusterException propagates to the caller.
        msgSystem.sendAndWaitForAnswer(gatewayId, JUMP_REQUEST, message, 0, len, 60000L);
    }

    public ServiceContext getServiceContext() {
        return serviceCtx;
    }

    public Runnable createShell(String userName, String password, String name, InputStream is, OutputStream os) throws ServiceException, ShellException {
        // userName and password are not used; the shell is created from name and the two streams.
        return shell.createShell(name, is, os);
    }

    protected PoolContext getPoolContext() {
        return pool;
    }
}
