/*
 * Builds JMX open-data views of the local connector: one lists its protocol processors with their
 * thread counts, the other lists its remote connections with their current calls. Each getter
 * reads live arrays from the connector, maps numeric type codes to text labels, skips FCA entries,
 * and collects composite objects in a Vector. The wrapper then converts that array to
 * CompositeData. A conversion failure yields null rather than an exception. The connector passed
 * at construction is the only state.
 */
package com.sap.engine.services.cross.jmx.model;

import com.sap.engine.interfaces.cross.Connection;
import com.sap.engine.interfaces.cross.ConnectionProperties;
import com.sap.engine.interfaces.cross.CrossCall;
import com.sap.engine.interfaces.cross.jmx.model.compositedata.SAP_ITSAMCrossServiceCommunicationProtocol;
import com.sap.engine.interfaces.cross.jmx.model.compositedata.SAP_ITSAMCrossServiceConnectionCall;
import com.sap.engine.interfaces.cross.jmx.model.compositedata.SAP_ITSAMCrossServiceRemoteConnection;
import com.sap.engine.interfaces.cross.logger.CrossLogger;
import com.sap.engine.services.cross.fca.FCAConnectorImpl;
import com.sap.engine.services.cross.fca.ProtocolMetaData;

import java.util.HashSet;
import java.util.Vector;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.OpenDataException;

public class CrossManagement implements CrossManagementMBean {
  /**
   * Both getters dereference this without a check, so it must be non-null before either is called.
   */
  private FCAConnectorImpl connector;
  
  public CrossManagement(FCAConnectorImpl connector) {
    super();
    this.connector = connector;
  }

  /**
   * Returns one entry per non-FCA processor. For example, processors of types 0, 1 and 2 produce
   * two entries, labelled P4 and IIOP.
   */
  public CompositeData[] getComunicationProtocols() {
    ProtocolMetaData[] protocols = connector.getProtocolProviders();
    Vector<SAP_ITSAMCrossServiceCommunicationProtocol> commProtocols = new Vector<SAP_ITSAMCrossServiceCommunicationProtocol>();
    
    SAP_ITSAMCrossServiceCommunicationProtocol commProtocol = null;
    for (int i = 0; i < protocols.length; i++) {
      // Every branch that does not skip the processor overwrites this empty default.
      String proccessorType = "";
      // processor types: 0 = FCA, 1 = P4, 2 = IIOP, 3 = TELNET
      switch (protocols[i].processor.getType()) {
        case 0: {
          proccessorType = "FCA";
          // FCA processors are not listed
          continue;
        }
        case 1: {
          proccessorType = "P4";
          break;
        }
        case 2: {
          proccessorType = "IIOP";
          break;
        }
        case 3: {
          proccessorType = "TELNET";
          break;
        }
        default: {
          // Unrecognised type codes are still listed, under a generic label, instead of being
          // dropped.
          proccessorType = "Unknown protocol";
          break;
        }
      }
      // The processor's toString value fills all three remaining text fields of the protocol
      // entry.
      commProtocol = new SAP_ITSAMCrossServiceCommunicationProtocol(proccessorType, protocols[i].processor.toString(), protocols[i].processor.toString(), protocols[i].processor.toString());
      // The thread count is stored as a decimal string. The cluster-level code parses it back with
      // Integer.parseInt when it sums counts across nodes.
      commProtocol.setThreadCount(String.valueOf(protocols[i].processor.getNumberOfConcurrentThreads()));
      commProtocols.add(commProtocol);
    }
    
    CompositeData[] data = null;
    try {
      // A zero-length array argument makes toArray allocate one of the right size, so an empty
      // Vector becomes an empty array, not null.
      data = SAP_ITSAMCrossManagementServiceWrapper.getCDataArrForSAP_ITSAMCrossServiceCommunicationProtocol(commProtocols.toArray(new SAP_ITSAMCrossServiceCommunicationProtocol[0]));
    } catch (OpenDataException ode) {
      // null is returned
    }
    return data;
  }

  /**
   * Returns one entry per non-FCA connection. For example, an outgoing P4 connection with an empty
   * remote address and port 50004 yields address "N/A", port "50004" and protocol "P4 Outgoing
   * connection".
   */
  public CompositeData[] getRemoteConnections() {
    Connection[] connections = connector.getConnections();
    
    Vector<SAP_ITSAMCrossServiceRemoteConnection> remoteConnections = new Vector<SAP_ITSAMCrossServiceRemoteConnection>();
    
    for (int i = 0; i < connections.length; i++) {
      ConnectionProperties properties = connections[i].getProperties();
      String IPAddress = properties.getRemoteAddress();
      // Both a null and an empty address map to the same placeholder.
      if (IPAddress == null || IPAddress.equals("")) {
        IPAddress = "N/A";
      }
      String PortNumber = String.valueOf(properties.getRemotePort());
      String CommProtocol = null;
      
      // protocols: 0 = clear (FCA), 1 = P4, 2 = IIOP, 3 = TELNET
      switch (properties.getProtocol()) {
        case 0: {
          CommProtocol = "FCA";
          // FCA connections are not listed
          continue;
        }
        case 1: {
          CommProtocol = "P4";
          break;
        }
        case 2: {
          CommProtocol = "IIOP";
          break;
        }
        case 3: {
          CommProtocol = "TELNET";
          break;
        }
        default: {
          CommProtocol = "Unknown protocol";
          break;
        }       
      }
      // connection types: 0 = unknown, 1 = incoming, 2 = outgoing
      switch (properties.getType()) {
        case 0: {
          CommProtocol = CommProtocol + " Connection";
          break;
        }
        case 1: {
          CommProtocol = CommProtocol + " Incoming connection";
          break;
        }
        case 2: {
          CommProtocol = CommProtocol + " Outgoing connection";
          break;
        }
      }
      
      String ConnId = properties.getConnectionId();
      
      CrossCall[] calls = connections[i].getCalls();
      // The set drops null calls and collapses duplicates according to the call object's equality.
      // It does not keep the connector's call order.
      HashSet<SAP_ITSAMCrossServiceConnectionCall> hs = new HashSet<SAP_ITSAMCrossServiceConnectionCall>();
      
      for (int cls = 0; cls < calls.length; cls++) {
        // The level check avoids building the debug string when debug tracing is off.
        if (CrossLogger.getLocation().beDebug()) {
          CrossLogger.getLocation().debugT("CALL: "+ calls[cls] );
        }
        if (calls[cls] != null) {
          // Only the call's toString value is carried over. The kind is fixed to "Request" and the
          // other three fields are left empty.
          hs.add(new SAP_ITSAMCrossServiceConnectionCall("Request", calls[cls].toString(), "", "", ""));
        }
      }
            
      SAP_ITSAMCrossServiceConnectionCall[] itsamCalls = hs.toArray(new SAP_ITSAMCrossServiceConnectionCall[hs.size()]);
      
      // The trailing fields are left empty here; the cluster-level code later stamps each
      // connection with an instance ID through setInstanceID.
      remoteConnections.add(
          new SAP_ITSAMCrossServiceRemoteConnection(IPAddress, PortNumber, CommProtocol, ConnId, itsamCalls, "", "", ""));
    }
    
    CompositeData[] data = null; 
    try {
      data = SAP_ITSAMCrossManagementServiceWrapper.getCDataArrForSAP_ITSAMCrossServiceRemoteConnection(remoteConnections.toArray(new SAP_ITSAMCrossServiceRemoteConnection[0]));
    } catch (OpenDataException ode) {
      // null is returned
    }
    
    return data;
  }

}
