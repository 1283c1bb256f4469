/*
 * Tracks the connection to one peer node through the ConnectionState values, making sure that only
 * one link to it gets set up. needConnection moves DISCONNECTED to CONNECTING and starts a connect
 * thread. That thread retries handshakes until one succeeds, the state leaves CONNECTING, or the
 * peer is gone. accept handles handshakes that the peer starts, and in CONNECTING only the higher
 * cluster ID rejects them, so two crossing attempts end with one link. Every state change happens
 * under this object's monitor, and kill and accept call notify to wake a connect thread sleeping
 * between retries.
 */
package com.sap.engine.core.cluster.impl6.p2pnio;

import com.sap.engine.system.ThreadWrapper;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.io.IOException;
import java.net.SocketAddress;
import java.nio.channels.SocketChannel;

public class ConnectionHolder {
    private static final Location TRACE = Location.getLocation(ConnectionHolder.class.getName(), "kernel.sda", "BC-JAS-COR-CLS");
    private static final Category LOG = Category.getCategory(Category.SYS_SERVER, "Critical");

	private ConnectionState state = ConnectionState.DISCONNECTED;
	private final ServerFramework framework; 
	private final int remoteClusterID;
	private final int ownClusterID;
	private final ConnectionListener connectionListener;
	/**
	 * needConnection starts a connect thread only while this is false, so at most one connect
	 * thread runs at a time.
	 */
	private boolean runningConnectThread;
	private final long ownStartTimeID;

	private final String connectingTaskName;
    
    public ConnectionHolder(ServerFramework framework, ConnectionListener connectionListener, int remoteClusterID, int ownClusterID, long ownStartTimeID) {
    	this.framework = framework;
		this.remoteClusterID = remoteClusterID;
		this.ownClusterID = ownClusterID;
		this.ownStartTimeID = ownStartTimeID;
		this.connectionListener = connectionListener;
		connectingTaskName = "Connecting to " + remoteClusterID;
	}

    /**
     * Only DISCONNECTED reacts: it becomes CONNECTING, and a thread is started unless one still
     * exists, which will see CONNECTING at its next check and carry on. Every other state is left
     * unchanged.
     */
    public synchronized void needConnection(final int oldConnectionID) {
        if (TRACE.beLogged(100)) {
	       TRACE.logT(100, "needConnection clusterID = " + ownClusterID + ", initial state = " + state + ", runningConnectThread = " + runningConnectThread);
        }
        switch (state) {
	        case DISCONNECTED:
	            state = ConnectionState.CONNECTING;
	            if( !runningConnectThread) {
	              runningConnectThread = true;
	              framework.startShortLivingThread(new Runnable() {
					public void run() {
						ThreadWrapper.pushTask(connectingTaskName, 3);
						// Uses the captured oldConnectionID, so a link that succeeds is numbered
						// one above the connection it replaces.
						connect(oldConnectionID);
					}
	              }, connectingTaskName);
	            }
	            break;
        }

        if (TRACE.beLogged(100)) {
           TRACE.logT(100, "needConnection clusterID = " + ownClusterID + ", state changed = " + state + ", runningConnectThread = " + runningConnectThread);
        }
    }

    /**
     * Runs on the connect thread. Each pass rechecks the state under the monitor, resolves the
     * peer address, and handshakes without holding the monitor, so accept and kill can run in the
     * meantime.
     */
    private void connect(int oldConnectionID) {
        // Sum of the retry sleeps so far; it only decides when failures escalate to a health-check
        // failure.
        long timeDelay = 0;

        while( true ) {
            synchronized (this) {
            	// accept or kill moved the state on, so this thread ends and clears its running
            	// flag.
            	if( state != ConnectionState.CONNECTING ) {
            		runningConnectThread = false;

                    if (TRACE.beLogged(100)) {
                       TRACE.logT(100, "connect not need clusterID = " + ownClusterID + ", state = " + state + ", runningConnectThread = " + runningConnectThread);
                    }

            		return;
            	}
            }

            SocketAddress remoteAddress = framework.getSocketAddress(remoteClusterID);

            // A null address means the peer is gone, so the holder is killed rather than retried.
            if (remoteAddress == null) {
            	kill();
            	TRACE.logT(100, "Remote cluster node[" + remoteClusterID + "] is not available any more");
            	return;
            }

            HandShaker handShaker = null;

            try {
                handShaker = new HandShaker(framework, SocketChannel.open(), remoteAddress, ownClusterID, ownStartTimeID, oldConnectionID, remoteClusterID);
                handShaker.connect();

                synchronized (this) {
                    if (TRACE.beLogged(100)) {
                       TRACE.logT(100, "connect start clusterID = " + ownClusterID + ", initial state = " + state + ", runningConnectThread = " + runningConnectThread);
                    }

                    try {
                        // The state may have changed during the handshake. If the lower-ID side
                        // has already accepted the peer's incoming link and gone CONNECTED, this
                        // outgoing link is closed here.
                        if (state != ConnectionState.CONNECTING) {
                            handShaker.close(state);
                            if( state != ConnectionState.KILLED ) {
                                runningConnectThread = false;
                            }
                            return;
                        }
                        state = ConnectionState.CONNECTED;
                        runningConnectThread = false;
                    } finally {
                        if (TRACE.beLogged(100)) {
                           TRACE.logT(100, "connect end clusterID = " + ownClusterID + ", state changed = " + state + ", runningConnectThread = " + runningConnectThread);
                        }
                    }
                }

	            // Built outside the monitor; its connection ID is one above the connection it
	            // replaces.
	            PhysicalConnection connection =
	                  new PhysicalConnection(framework,
	                        handShaker.getChannel(),
	                        ownClusterID,
	                        remoteClusterID,
	                        handShaker.getRemoteStartTimeID(),
	                        connectionListener,
	                        oldConnectionID + 1);

	            connectionListener.connectionAvailable(connection);

                return;
            } catch (HandShaker.KilledRemoteConnectionException e) {
            	TRACE.traceThrowableT(100, "Remote cluster node[" + remoteClusterID + "] host[" + remoteAddress + "] is not available any more" ,e);
            	connectionListener.remoteConnectionKilled();
            	return;
            } catch (IOException e) {
                // A destination the framework no longer reports as available is not retried; the
                // holder is killed instead.
                if (!framework.isDestinationAvailable(remoteClusterID)) {
                	TRACE.traceThrowableT(100, "Remote cluster node[" + remoteClusterID + "] host["+remoteAddress+"] is not available any more" ,e);
                	kill();
                	return;
                }
                SimpleLogger.traceThrowable(400, TRACE, e,
                                            "ASJ.krn_clu.000105",
                                            "Cannot connect to cluster node [{0}] host [{1}] for [{2}] millis",
                                            new Object[]{remoteClusterID,remoteAddress,timeDelay});

                // Example: with a retry delay of 1000 and a maximum of 5000, timeDelay is 5000 at
                // the sixth failure, which is not above the maximum. At the seventh failure it is
                // 6000, so the health check fails, and the same happens at every later failure.
                long getMaxConnectTimeDelay = framework.getMaxConnectTimeDelay();
                if (timeDelay > getMaxConnectTimeDelay) { 
                    SimpleLogger.log(600, LOG, TRACE, "ASJ.krn_clu.000106",
                                     "Cannot connect to cluster node [{0}] host [{1}] for [{2}] millis. p2p.reconnect.max.timeout = [{3}] millis",
                                     new Object[]{remoteClusterID,remoteAddress,timeDelay,getMaxConnectTimeDelay});
     
                    SimpleLogger.traceThrowable(600,TRACE,e,
                            "ASJ.krn_clu.000106",
                            "Cannot connect to cluster node [{0}] host [{1}] for [{2}] millis. p2p.reconnect.max.timeout = [{3}] millis",
                            new Object[]{remoteClusterID,remoteAddress,timeDelay,getMaxConnectTimeDelay});
     
                    framework.healthCheckFailed("Cannot connect to cluster node [" + remoteClusterID + "] host ["+ remoteAddress + "] for [" + timeDelay + "] millis. p2p.reconnect.max.timeout = [" + getMaxConnectTimeDelay + "] millis");
                }

                // handShaker stays null when opening the channel or building the HandShaker threw.
                if (handShaker != null) {
                	handShaker.close(state);
                }

                synchronized (this) {
                    if (TRACE.beLogged(100)) {
                       TRACE.logT(100, "connect exception start clusterID = " + ownClusterID + ", initial state = " + state + ", runningConnectThread = " + runningConnectThread);
                    }
                    try {
                    	// The state is checked again, because accept or kill may have run while
                    	// the handshake was being closed.
                    	if( state != ConnectionState.CONNECTING) {
                            if( state != ConnectionState.KILLED ) {
                                runningConnectThread = false;
                            }
                    		return;
                    	}

                        if (TRACE.beLogged(100)) {
                           TRACE.logT(100, "connect thread going to sleep clusterID = " + ownClusterID + ", sleep time = " + framework.getReconnectRetryTimeDelay() + " millis");
                        }

                        long delay = framework.getReconnectRetryTimeDelay();
                        try {
                            // wait releases the monitor, so kill or accept can notify and cut the
                            // sleep short. The full delay is still added, and the loop then
                            // rechecks the state.
                            wait(delay);
                            timeDelay += delay;
                        } catch (InterruptedException ie) {
                            TRACE.traceThrowableT(100, "" ,ie);
                            // An interrupted retry drops CONNECTING back to DISCONNECTED, so a
                            // later needConnection can start a fresh thread.
                            if( state == ConnectionState.CONNECTING ) {
                                state = ConnectionState.DISCONNECTED;
                            }
                            if( state != ConnectionState.KILLED ) {
                                runningConnectThread = false;
                            }
                            return;
                        }

                        if (TRACE.beLogged(100)) {
                           TRACE.logT(100, "connect thread awaken clusterID = " + ownClusterID + ", slept = " + delay + " millis");
                        }
                    } finally {
                        if (TRACE.beLogged(100)) {
                           TRACE.logT(100, "connect exception end clusterID = " + ownClusterID + ", state changed = " + state + ", runningConnectThread = " + runningConnectThread);
                        }
                    }
                }


            }
        }
    }

	public synchronized void kill() {
        if (TRACE.beLogged(100)) {
           TRACE.logT(100, "kill start clusterID = " + ownClusterID + ", initial state = " + state + ", runningConnectThread = " + runningConnectThread);
        }

		// Notifying before the assignment is fine: the woken connect thread cannot resume until
		// this method releases the monitor. By then it will see KILLED.
		notify();
		state = ConnectionState.KILLED;

        if (TRACE.beLogged(100)) {
           TRACE.logT(100, "kill end clusterID = " + ownClusterID + ", state changed = " + state + ", runningConnectThread = " + runningConnectThread);
        }
	}

	/**
	 * Decides under the monitor whether to keep an incoming handshake. The acknowledgement, the
	 * building of the connection and the listener calls then run outside the monitor.
	 */
	public void accept(
            HandShaker handShaker) {
		boolean isConnected = false;
		synchronized (this) {
            if (TRACE.beLogged(100)) {
               TRACE.logT(100, "accept start clusterID = " + ownClusterID + ", initial state = " + state + ", runningConnectThread = " + runningConnectThread);
            }
            try {
    			switch (state) {
    			  case KILLED:
    			      //kill this connection
    				  handShaker.close(state);
    				  notify();
    				  return;
    			  case DISCONNECTED:
    				  // notify wakes a connect thread that may still be sleeping; it then sees
    				  // CONNECTED and ends.
    				  state = ConnectionState.CONNECTED;
    				  notify();
    				  break;
    			  case CONNECTING:
    				  // Crossing attempts: if nodes 7 and 5 connect to each other, node 7 (7 > 5)
    				  // closes the incoming handshake and keeps its own attempt. Node 5 accepts it
    				  // and notifies its own connect thread, which exits, so the surviving link is
    				  // the one node 7 started.
    				  if(ownClusterID > remoteClusterID) {
    				    //kill this connection				    
    					handShaker.close(state);
    					
    	                if (TRACE.beLogged(100)) {
    	                   TRACE.logT(100, "accept kill connection clusterID = " + ownClusterID + ", state = " + state + ", runningConnectThread = " + runningConnectThread);
    	                }
    	                return;
    				 } else {
    				  //close the other socket
    				  state = ConnectionState.CONNECTED;
    				  notify();
    				 }
    				 break;
    			  // A link already exists, so the new handshake is closed. The listener is then
    			  // told, outside the monitor, to close the connection with the handshake's old
    			  // connection ID.
    			  case CONNECTED:
                      if (TRACE.beLogged(100)) {
                         TRACE.logT(100, "Still Connected: " + connectionListener.getDebugInfo());
                      }
                      handShaker.close(state);
                      isConnected = true;
                      break;
    			}
            } finally {
                if (TRACE.beLogged(100)) {
                   TRACE.logT(100, "accept end clusterID = " + ownClusterID + " state changed = " + state + ", runningConnectThread = " + runningConnectThread);
                }
            }
		}

        if (isConnected) {
            connectionListener.closeConnection(handShaker.getOldConnectionID());
        } else {
            try {
                handShaker.acceptAck();

                PhysicalConnection connection =
                      new PhysicalConnection(framework,
                            handShaker.getChannel(),
                            ownClusterID,
                            remoteClusterID,
                            handShaker.getRemoteStartTimeID(),
                            connectionListener,
                            handShaker.getOldConnectionID() + 1);

                connectionListener.connectionAvailable(connection);
            } catch (IOException e) {
                TRACE.traceThrowableT(100, "" ,e);
                synchronized (this) {
                    if (TRACE.beLogged(100)) {
                        TRACE.logT(100, "accept exception start clusterID = " + ownClusterID + " initial state = " + state + ", runningConnectThread = " + runningConnectThread);
                     }
                    try {
                        // Only CONNECTED falls back to DISCONNECTED, which lets needConnection
                        // reconnect; a KILLED state set in the meantime is kept.
                        if( state == ConnectionState.CONNECTED ) {
                            state  = ConnectionState.DISCONNECTED;
                        }
                    } finally {
                        if (TRACE.beLogged(100)) {
                            TRACE.logT(100, "accept exception end clusterID = " + ownClusterID + " state changed = " + state + ", runningConnectThread = " + runningConnectThread);
                         }
                    }
                }

            }
		}
	}

	public synchronized void connectionClosed() {
		  if (TRACE.beLogged(100)) {
	         TRACE.logT(100, "connectionClosed start clusterID = " + ownClusterID + ", initial state = " + state + ", runningConnectThread = " + runningConnectThread);
		  }
		  try {
			  // Only CONNECTED becomes DISCONNECTED. CONNECTING keeps a running connect attempt
			  // going, and KILLED stays final.
			  switch (state) {
			  	case KILLED:
			  		break;
			    case CONNECTED:
			        state  = ConnectionState.DISCONNECTED;
			        break;
			  }
		  } finally {
	         if (TRACE.beLogged(100)) {
		        TRACE.logT(100, "connectionClosed end clusterID = " + ownClusterID + ", state changed = " + state + ", runningConnectThread = " + runningConnectThread);
	         }
		  }
		}
}
