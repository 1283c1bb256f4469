/*
 * Incoming system message announcing that the peer accepted a new connection with a given
 * protocol. Processing asks the handler to initialize that connection. If this throws IOException,
 * the failure is traced and a CloseConnectionMessage with the same id is sent back over this
 * message's connection, so the peer is told to drop the connection. Failures of that close send,
 * and failures passed to fail, are only traced and are not rethrown.
 */
package com.sap.engine.services.cross.server.system;

import com.sap.engine.interfaces.cross.io.Connection;
import com.sap.engine.interfaces.cross.io.IncomingMessage;
import com.sap.engine.interfaces.cross.logger.CrossLogger;
import com.sap.engine.services.cross.server.FcaHandlerImpl;

import java.io.IOException;

public class NewConnectionMessage extends IncomingMessage {
  private byte protocol;
  private long connectionId;
  private FcaHandlerImpl handler;

  public NewConnectionMessage(Connection connection, byte protocl, long connectionId, FcaHandlerImpl handler) {
    super(connection);
    this.protocol = protocl;
    this.connectionId = connectionId;
    this.handler = handler;
  }
  /**
   * Traces only when path-level tracing is on. At debug level the stack trace is appended and the
   * text is written at debug severity instead of path severity.
   */
  public void fail(Throwable t) {
    if(CrossLogger.getLocation().bePath()){
      StringBuilder sb=new StringBuilder("Failed to process message "+this+": "+t.toString());
      if(CrossLogger.getLocation().beDebug()){
        sb.append("\r\n").append(CrossLogger.exceptionTrace(t));
        CrossLogger.getLocation().debugT("NewConnectionMessage.processInternal()",sb.toString());
      }else{
        CrossLogger.getLocation().pathT("NewConnectionMessage.processInternal()",sb.toString());
      }
    }
  }
  public void processInternal() {
    try{
      handler.initNewConncetion(connectionId, protocol, true);
    }catch(IOException e){
      if(CrossLogger.getLocation().bePath()){
        StringBuilder sb=new StringBuilder("Failed to initialize new connection for protocol "+protocol+": "+e.toString());
        if(CrossLogger.getLocation().beDebug()){
          sb.append("\r\n").append(CrossLogger.exceptionTrace(e));
          CrossLogger.getLocation().debugT("NewConnectionMessage.processInternal()",sb.toString());
        }else{
          CrossLogger.getLocation().pathT("NewConnectionMessage.processInternal()",sb.toString());
        }
      }
      try{
        // Reuses the connection id the peer announced, so the close request names the connection
        // that could not be set up.
        new CloseConnectionMessage(connection, connectionId).send();
      }catch(IOException e1){
        if(CrossLogger.getLocation().bePath()){
          StringBuilder sb=new StringBuilder("Failed to send close message for connection with ICM id:"+connectionId+": "+e1.toString());
          if(CrossLogger.getLocation().beDebug()){
            sb.append("\r\n").append(CrossLogger.exceptionTrace(e1));
            CrossLogger.getLocation().debugT("NewConnectionMessage.processInternal()",sb.toString());
          }else{
            CrossLogger.getLocation().pathT("NewConnectionMessage.processInternal()",sb.toString());
          }
        }
      }
    }
  }
  public String getProtocolString() {
    return "system";
  }
  public String getMessageString() {
    return "NEW CONNECTION ACCEPTED MESSAGE protocol: " + protocol + " connection id: " + connectionId;
  }
  /**
   * Used by the fail trace text, adding the protocol and id to the base description.
   */
  public String toString(){
    return super.toString()+" "+getMessageString();
  }
}
