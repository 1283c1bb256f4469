package com.sap.bc.proj.jstartup.impl;

import com.sap.bc.proj.jstartup.api.JStartupClusterControlException;
import com.sap.bc.proj.jstartup.api.JStartupClusterController;
import com.sap.bc.proj.jstartup.api.JStartupClusterInstance;
import com.sap.bc.proj.jstartup.api.JStartupControlInstance;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**********************************************************************
 * An instance of the class <B>JStartupClusterInstanceImpl</B> represents  
 * a sapstartsrv instance. An sapstartsrv is running on every node. <BR>
 * Do not instantiate this class yourself. 
 *
 * @see JStartupClusterController
 * @see JStartupClusterControllerFactory  
 *********************************************************************/

class JStartupClusterInstanceImpl extends JStartupClusterInstance {

    //The cluster-controller controlling this cluster instance
    private JStartupClusterControllerImpl clusterController;
    //The controller for this instance, stays null unless the message type is 1
    private JStartupControlInstance ctrlInstance;
    //Some fields of this instance
    private JStartupConnectionUtil.ComString name, host, service;
    private JStartupConnectionUtil.ComByte messageType;
    private JStartupConnectionUtil.ComByteArray hostAddress;
    private JStartupConnectionUtil.ComShort serverNumber;
    private JStartupConnectionUtil.ComByte state;
    private byte[] buf;//The data buffer

    /**********************************************************************
     * Three parameter constructor.
     *
     * @param buf The buffer containing the cluster-instance-data-set.
     * @param offset The offset of the cluster-instance-data-set in the buffer.
     * @param clusterController The cluster-controller controlling this instance.
     *********************************************************************/
    JStartupClusterInstanceImpl(byte[] buf, int offset, JStartupClusterControllerImpl clusterController) {
        this(clusterController);
        deserialize(buf, offset);
    }

    /**********************************************************************
     * One parameter constructor.
     *
     * @param clusterController The cluster-controller controlling this instance.
     *********************************************************************/
    JStartupClusterInstanceImpl(JStartupClusterControllerImpl clusterController) {
        this.clusterController = clusterController;
        int offset = 0;
        buf = new byte[115];
        // initialize all data fields of the instance data set ///////////////////
        name = new JStartupConnectionUtil.ComString(
            40, buf, offset);
        offset += name.getMaxLength();

        host = new JStartupConnectionUtil.ComString(
            32, buf, offset);
        offset += host.getMaxLength();

        service = new JStartupConnectionUtil.ComString(
            20, buf, offset);
        offset += service.getMaxLength();

        messageType = new JStartupConnectionUtil.ComByte(buf, offset);
        offset += messageType.getMaxLength();

        hostAddress = new JStartupConnectionUtil.ComByteArray(
            4, buf, offset);
        offset += hostAddress.getMaxLength();

        serverNumber = new JStartupConnectionUtil.ComShort(buf, offset);
        offset += serverNumber.getMaxLength();

        state = new JStartupConnectionUtil.ComByte(buf, offset);
        offset += state.getMaxLength();
    }

    /**********************************************************************
     * Returns the name of the machine hosting this cluster instance.
     *
     * @return machine name
     *********************************************************************/
    public String getHost() {
        return host.getString();
    }

    /**********************************************************************
     * Returns the cluster instance name.
     *
     * @return instance name 
     *********************************************************************/
    public String getName() {
        return name.getString();
    }

    /**********************************************************************
     * Returns the state of the cluster instance.
     *
     * @return byte representing the state of the cluster instance
     *********************************************************************/
    public byte getState() {
        return state.getByte();
    }

    /**********************************************************************
     * Returns the message type of the cluster instance.
     *
     * @return byte representing the a message type
     *********************************************************************/
    public byte getMessageType() {
        return messageType.getByte();
    }

    /**********************************************************************
     *@inheritDoc
     *@throws JStartupClusterControlExceptionImpl if there's a problem with the connection.
     *********************************************************************/
    public JStartupControlInstance getControlInstance()
            throws JStartupClusterControlException {
        if (ctrlInstance == null
            && getMessageType() == 1) 
            {
            ctrlInstance = new JStartupControlInstanceImpl(clusterController, getName());
        }
        return ctrlInstance;
    }

    /**********************************************************************
     *@inheritDoc
     *********************************************************************/
    public JStartupClusterController getClusterController()
            throws JStartupClusterControlException {
        return clusterController;
    }

    /**********************************************************************
     *@inheritDoc
     *********************************************************************/
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("|Name:" + getName());
        buf.append("|Host:" + getHost());
        buf.append("|State:" + getState());
        buf.append("|");
        return buf.toString();
    }

    /**********************************************************************
     * Returns the name of the service of this cluster instance.
     * 
     * @return service name
     *********************************************************************/
    String getService() {
        return service.getString();
    }

    /**********************************************************************
     * Returns an <TT>InetAddress</TT> of the machine hosting this cluster
     * instance.
     *
     * @return The InetAddress of the machine on which this cluster instance
     *         is running or null if the address could not be resolved.
     *********************************************************************/

    InetAddress getHostadr() {
        try {
            return InetAddress.getByName(host.getString());
        }
        catch (UnknownHostException e) {
            return null;
        }
    }

    /**********************************************************************
     * Returns the server number of this cluster instance.
     *
     * @return The server number for this cluster instance
     *********************************************************************/
    short getServerNumber() {
        return serverNumber.getShort();
    }

    /**********************************************************************
     * Deserializes the data part of the cluster-instance-data-set in the
     * buffer from position offset.
     * 
     * @param buf The buffer to read from
     * @param offset The offset of the cluster-instance-data-set in the buffer
     * @return The number of bytes consumed.
     *********************************************************************/
    int deserialize(byte[] buf, int offset) {
        System.arraycopy(buf, offset, this.buf, 0,
            115);
        name.Deserialize();
        host.Deserialize();
        service.Deserialize();
        return 115;
    }
}
