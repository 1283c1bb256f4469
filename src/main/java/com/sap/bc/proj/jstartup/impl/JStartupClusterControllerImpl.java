package com.sap.bc.proj.jstartup.impl;

import com.sap.bc.proj.jstartup.api.JStartupClusterControlException;
import com.sap.bc.proj.jstartup.api.JStartupClusterController;
import com.sap.bc.proj.jstartup.api.JStartupClusterInstance;

import java.io.IOException;

/**********************************************************************
 * The <B>JStartupClusterControllerImpl</B> acts as abstraction layer over
 * a <B>raw cluster controller connection</B> ({@link JStartupRawConnection}).
 * It is used to execute management functions on a sapstartsrv.
 * <p>
 * To get an instance of this class use 
 * <TT>JStartupClusterControllerFactory.createClusterController()</TT> or 
 * <TT>JStartupClusterControllerFactory.createClusterController(String,int)</TT>.
 *
 * @see JStartupClusterController
 * @see JStartupClusterControllerFactoryImpl
 *********************************************************************/

class JStartupClusterControllerImpl extends JStartupClusterController {
    
    public static long DEFAULT_TIMEOUT = 60*1000;
    
    private String msHost;
    private int msPort;

    private JStartupRawConnection connection;

    /**********************************************************************
     * Two parameter constructor, connects to the message server at the
     * given host and port.
     * @param msHost host name of the message server.
     * @param msPort port number of the message server.
     * @exception IOException IOException if connection fails.
     *********************************************************************/
    JStartupClusterControllerImpl(String msHost, int msPort)
            throws IOException {
            
        //If there were problems during connection, the
        //<CODE>JStartupRawConnection</CODE> constructor
        //will throw an <CODE>IOException<CODE>
        this.msHost = msHost;
        this.msPort = msPort;

        connection = new JStartupRawConnection(msHost, msPort, this);
    }
    
    /**********************************************************************
     *@inheritDoc
     *********************************************************************/
    public JStartupClusterInstance[] getInstances()
            throws JStartupClusterControlException {
        return connection.getClusterList();
    }

    /**********************************************************************
     *@inheritDoc
     *********************************************************************/
    public void restartCluster(long timeout) 
            throws JStartupClusterControlException {
        connection.sendCommandToCluster((byte) 2);
        //Make the command persistent
        connection.sendState((byte) 0);
        //Wait for the cluster to be restarted
        connection.waitForClusterState(timeout, 
                (byte) 4, 
                (byte) 5);
    }
    
    /**********************************************************************
     *@inheritDoc
     *********************************************************************/
    public void restartInstance(String instanceName, long timeout)
            throws JStartupClusterControlException {
        connection.sendCommandToInstance(instanceName, 
                (byte) 2);
        //Wait for the instance to be restarted
        connection.waitForInstanceState(instanceName, timeout, 
                (byte) 5);
    }
    
    /**********************************************************************
     *@inheritDoc
     *********************************************************************/
    public void shutdownInstance(String instanceName, 
                                 boolean force, 
                                 long timeout) 
            throws JStartupClusterControlException {
        shutdownInstanceAsync(instanceName,force);
        //Wait for the instance to be shutdown
        connection.waitForInstanceState(instanceName, timeout,
                (byte) 7);
    }

    /**********************************************************************
     *@inheritDoc
     *********************************************************************/    
    public void shutdownInstanceAsync(String instanceName, boolean force)
            throws JStartupClusterControlException{
        if (force) {
            connection.sendCommandToInstance(instanceName,
                    (byte) 1);
        }
        else {
            connection.sendCommandToInstance(instanceName, 
                    (byte) 0);
        }
    }
    
    /**********************************************************************
     *@inheritDoc
     *********************************************************************/
    public void shutdownCluster(boolean force, long timeout) 
            throws JStartupClusterControlException {
        shutdownClusterAsync(force);
        //Wait for the cluster to be shutdown
        connection.waitForClusterState(timeout, 
                (byte) 7,
                (byte) 8);
    }
    
    /**********************************************************************
     *@inheritDoc
     *********************************************************************/
    public void shutdownClusterAsync(boolean force) 
            throws JStartupClusterControlException {
        
        if (force) {
            //Make the command persistent
            connection.sendState((byte) 101);
            connection.sendCommandToCluster((byte) 1);
        }
        else {
            //Make the command persistent
            connection.sendState((byte) 100);      
            connection.sendCommandToCluster((byte) 0);
        }      
    }
    
    /**********************************************************************
     *@inheritDoc
     *********************************************************************/
    public void shutdownClusterWithoutSDM(long timeout) 
            throws JStartupClusterControlException {
        
        shutdownClusterWithoutSDMAsync();
        //Wait for the cluster to be shutdown
        connection.waitForClusterState(timeout,
                (byte) 7,
                (byte) 8);
    }
    
    /**********************************************************************
     *@inheritDoc
     *********************************************************************/    
    public void shutdownClusterWithoutSDMAsync() 
            throws JStartupClusterControlException {

        //Make the command persistent
        connection.sendState((byte) 101);
        connection.sendCommandToCluster((byte) 21);
    }
    
    /**********************************************************************
     *@inheritDoc
     *********************************************************************/
    public void syncProperties() throws JStartupClusterControlException {
        connection.sendCommandToCluster((byte) 3);
    }
    
    /**********************************************************************
     *@inheritDoc
     *********************************************************************/    
    public void syncProperties(String instanceName) 
            throws JStartupClusterControlException {
        
        connection.sendCommandToInstance(instanceName, 
                    (byte) 3);
    }
    
    /**********************************************************************
     *@inheritDoc
     *********************************************************************/
    public void freeCluster() throws JStartupClusterControlException {
        connection.sendState((byte) 0);
    }

    /**********************************************************************
     *Closes all connections and releases all system resources.
     * On runtime there should be no more than one instance of {@link 
     * JStartupClusterControllerImpl} for every sapstartsrv. For this reason
     * a {@link JStartupClusterControllerImpl} can instantiet only 
     * the {@link JStartupClusterControllerFactoryImpl}.
     * @see JStartupClusterControllerFactoryImpl
     *********************************************************************/
    public void exit() {
        //Ignore IOException here 
        try {
            connection.detachFromMessageServer();
        } catch (IOException e) {
        }
        //Deregister the controller
        JStartupClusterControllerFactoryImpl 
            .getInstance().deregisterClusterController(this);
    }

    /**********************************************************************
     *@inheritDoc
     *********************************************************************/    
    public boolean disableProcesses(int enqUn) {
        try {
            connection.sendCommandToCluster((byte) 12, 
                                            enqUn);
        } catch(JStartupClusterControlException jsce) {
            return false;
        }
        return true;
    }

    /**********************************************************************
     *@inheritDoc
     *********************************************************************/    
    public boolean enableProcesses(int enqUn) {
        try {
            connection.sendCommandToCluster((byte) 11, 
                                            enqUn);
        } catch(JStartupClusterControlException jsce) {
            return false;
        }
        return true;
    }

    /**********************************************************************
     *@inheritDoc
     *********************************************************************/    
    public boolean disableProcessesExclude(int enqUn) {
        try {
            connection.sendCommandToCluster((byte) 14, 
                                            enqUn);
        } catch(JStartupClusterControlException jsce) {
            return false;
        }
        return true;
    }

    /**********************************************************************
     *@inheritDoc
     *********************************************************************/    
    public boolean enableProcessesExclude(int enqUn) {
        try {
            connection.sendCommandToCluster((byte) 13, 
                                            enqUn);
        } catch(JStartupClusterControlException jsce) {
            return false;
        }
        return true;
    }

    /**********************************************************************
     *@inheritDoc
     *********************************************************************/    
    public boolean bootstrapProcesses(int mode) {
        try {
            connection.sendCommandToCluster((byte) 30, 
                                            mode);
        } catch(JStartupClusterControlException jsce) {
            return false;
        }
        return true;
    }

    /**********************************************************************
     *@inheritDoc
     *********************************************************************/    
    public boolean bootstrapProcessesExclude(int mode) {
        try {
            connection.sendCommandToCluster((byte) 31, 
                                            mode);
        } catch(JStartupClusterControlException jsce) {
            return false;
        }
        return true;
    }

    /**********************************************************************
     *@return the host name of the message server.
     *********************************************************************/
    public String getMsHost() {
        return msHost;
    }
    
    /**********************************************************************
     *@return the port number of the message server.
     *********************************************************************/
    public int getMsPort() {
        return msPort;
    }

    /**********************************************************************
     *@return the connection to the sapstartsrv.
     *********************************************************************/
    JStartupRawConnection getConnection() {
        return connection;
    }
}
