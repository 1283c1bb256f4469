/*
 * Exposes the cross service's protocol processors and remote connections as JMX open data. Each
 * getter reads the current state from the FCAConnectorImpl passed to the constructor and turns
 * numeric protocol and connection-type codes into display strings. Entries whose protocol code is
 * 0 are skipped. The getter then builds the SAP_ITSAM value objects and converts the whole array
 * to CompositeData through SAP_ITSAMCrossManagementServiceWrapper. No state is kept apart from the
 * connector reference, so every call reflects the connector at that moment.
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

  private FCAConnectorImpl connector;

  public CrossManagement(FCAConnectorImpl connector) {
    this.connector = connector;
  }

  public CompositeData[] getComunicationProtocols() {
    ProtocolMetaData[] protocols = connector.getProtocolProviders();
    Vector<SAP_ITSAMCrossServiceCommunicationProtocol> commProtocols
        = new Vector<SAP_ITSAMCrossServiceCommunicationProtocol>();
    String proccessorType;
    // Processor type codes map 1 to P4, 2 to IIOP and 3 to TELNET; any other nonzero code becomes
    // "Unknown protocol". Code 0 leaves the switch with continue, so those processors never reach
    // the result.
    for (int i = 0; i < protocols.length; i++) {
      proccessorType = "";
      switch (protocols[i].processor.getType()) {
        case 0: {
          // FCA processors are not reported
          proccessorType = "FCA";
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
          proccessorType = "Unknown protocol";
        }
      }
      // The processor's toString() fills the three remaining text fields. The thread count is
      // stored as a decimal string, so 5 concurrent threads becomes "5".
      SAP_ITSAMCrossServiceCommunicationProtocol commProtocol =
          new SAP_ITSAMCrossServiceCommunicationProtocol(proccessorType, protocols[i].processor.toString(),
              protocols[i].processor.toString(), protocols[i].processor.toString());
      commProtocol.setThreadCount(String.valueOf(protocols[i].processor.getNumberOfConcurrentThreads()));
      commProtocols.add(commProtocol);
    }
    CompositeData[] data = null;
    // If the wrapper throws OpenDataException, the exception is dropped and null is returned
    // instead of an array. When every processor was skipped, the wrapper receives a zero-length
    // array.
    try {
      data = SAP_ITSAMCrossManagementServiceWrapper.getCDataArrForSAP_ITSAMCrossServiceCommunicationProtocol
        (commProtocols.toArray(new SAP_ITSAMCrossServiceCommunicationProtocol[0]));
    } catch (OpenDataException e) {
    }
    return data;
  }

  public CompositeData[] getRemoteConnections() {
    Connection[] connections = connector.getConnections();
    Vector<SAP_ITSAMCrossServiceRemoteConnection> remoteConnections
        = new Vector<SAP_ITSAMCrossServiceRemoteConnection>();
    for (int i = 0; i < connections.length; i++) {
      ConnectionProperties properties = connections[i].getProperties();
      String IPAddress = properties.getRemoteAddress();
      // Both a null and an empty remote address are shown as "N/A".
      if (IPAddress == null || IPAddress.equals("")) {
        IPAddress = "N/A";
      }
      String PortNumber = String.valueOf(properties.getRemotePort());
      String CommProtocol = null;
      switch (properties.getProtocol()) {
        case 0: {
          // FCA connections are not reported
          CommProtocol = "FCA";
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
        }
      }

      // The type suffix is appended to the protocol name, so protocol 2 with type 1 gives "IIOP
      // Incoming connection". A type other than 0, 1 or 2 leaves the bare protocol name.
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
      // Calls are collected in a HashSet, so entries that are equal under
      // SAP_ITSAMCrossServiceConnectionCall's equals/hashCode collapse into one, and the resulting
      // array does not keep the order of getCalls(). Null slots still appear in the debug trace
      // but are not added.
      HashSet<SAP_ITSAMCrossServiceConnectionCall> hs =
          new HashSet<SAP_ITSAMCrossServiceConnectionCall>();
      for (int cls = 0; cls < calls.length; cls++) {
        if (CrossLogger.getLocation().beDebug()) {
          CrossLogger.getLocation().debugT("CALL: " + calls[cls]);
        }
        if (calls[cls] != null) {
          hs.add(new SAP_ITSAMCrossServiceConnectionCall("Request", calls[cls].toString(), "", "", ""));
        }
      }
      SAP_ITSAMCrossServiceConnectionCall[] itsamCalls =
          hs.toArray(new SAP_ITSAMCrossServiceConnectionCall[hs.size()]);

      remoteConnections.add(new SAP_ITSAMCrossServiceRemoteConnection(IPAddress, PortNumber, CommProtocol,
          ConnId, itsamCalls, "", "", ""));
    }
    // As with the protocols, an OpenDataException from the wrapper makes this method return null.
    CompositeData[] data = null;
    try {
      data = SAP_ITSAMCrossManagementServiceWrapper.getCDataArrForSAP_ITSAMCrossServiceRemoteConnection
          (remoteConnections.toArray(new SAP_ITSAMCrossServiceRemoteConnection[0]));
    } catch (OpenDataException e) {
    }
    return data;
  }
}
