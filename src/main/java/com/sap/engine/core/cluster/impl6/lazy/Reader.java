/*
 * Runs on its own thread and reads messages from the connection's input stream through the message
 * pool in a loop. Each message is stamped with the sender's cluster id and handed to the channel
 * that the channel manager returns for its channel id and request flag; a message with no matching
 * channel is dropped. An IOException closes the connection through the connector's repository and
 * ends the loop, while a ClusterException is traced and reading goes on. stop() clears the run
 * flag and interrupts the thread, and the old thread name is put back on exit.
 */
package com.sap.engine.core.cluster.impl6.lazy;

import com.sap.engine.core.cluster.impl6.Log;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the messages and calls the listeners.
 *
 */
class Reader implements Runnable {

  protected static final Location loc = Location.getLocation(Reader.class);
  
  private LazyConnection connection;

  private MsgObjPool msgPool;
  private ChannelManager channelManager;
  private InputStream in;
  
  private Thread thread;
  private boolean runFlag;
	    
  /**
   * Creates a new reader instance.
   * 
   * @param   connection the connection associated with this reader
   */
  public Reader(LazyConnection connection) {
    this.connection = connection;
    this.msgPool = connection.getMsgPool();
    this.channelManager = connection.getChannelManager();
    this.in = connection.getInputStream();
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Runnable#run()
   */
  public void run() {
    final String method = "run()";
    // The field is set here so that stop() and setThreadName can reach the running thread; before
    // run() starts, stop() has nothing to interrupt and setThreadName does nothing.
    thread = Thread.currentThread();
    final String oldThreadName = thread.getName();
		
		try {
			setThreadName(connection.getDestination());
		
      runFlag = true;
      while (runFlag) { 
        try {
          MsgObj msgObj = msgPool.get(in, connection.getPoolManager());
          msgObj.senderId = connection.getDestination().getClusterId();
          if (loc.beInfo()) loc.infoT(Log.getString("kernel_2308"), new Object[] { msgObj });
          Channel channel = channelManager.getChannel(msgObj.channelId, msgObj.request);
          if (channel != null) { 
            channel.process(msgObj);
            // Received statistics are counted only for messages that a channel has accepted, not
            // for dropped ones.
            connection.getConnector().statisticsReceived(msgObj.channelId, msgObj.length);
          } // else - dropped;
        } catch (IOException e) {
          if (loc.bePath()) LoggingHelper.traceThrowable(Severity.PATH, loc, method, e);
          try {
            connection.getConnector().getRepository().close(connection);
          } catch (ClusterException e1) {
            if (loc.bePath()) LoggingHelper.traceThrowable(Severity.PATH, loc, method, e1);
          } catch (NullPointerException npe) {
          	// connector or repository no longer available
          }
          return;
        } catch (ClusterException e) {
          // prevent from unexpected thread termination
          if (loc.beError()) LoggingHelper.traceThrowable(Severity.ERROR, loc, method, e);
        }
      }
    } finally {
    	thread.setName(oldThreadName);
    	// Clearing the field after the loop ends means a later stop() finds no thread and skips
    	// the interrupt.
    	thread = null;
    }
  }
  
  public void stop() {
  	runFlag = false;
  	if (thread != null) {
  	  thread.interrupt();
  	}
  }
  
  public void setThreadName(ClusterElement destination) {
    if (thread != null && destination != null) {
      thread.setName("Lazy Reader for cluster node " + destination.getClusterId());  
    }		
  }
}
