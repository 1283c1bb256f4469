package com.sap.engine.services.cross.jmx.model;

import com.sap.engine.interfaces.cross.jmx.model.compositedata.SAP_ITSAMCrossServiceCommunicationProtocol;
import com.sap.engine.interfaces.cross.jmx.model.compositedata.SAP_ITSAMCrossServiceConnectionCall;
import com.sap.engine.interfaces.cross.jmx.model.compositedata.SAP_ITSAMCrossServiceRemoteConnection;

import javax.management.openmbean.ArrayType;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

/**
 * Converts the cross service's management data to and from open data: the per-node CrossManagement
 * bean hands out its "ComunicationProtocols" and "RemoteConnections" attributes as composites, and
 * SAP_ITSAMCrossManagementService_Impl reads them back. Each composite holds the fields of the
 * model class under their names; an item a composite does not have stays unset.
 */
public class SAP_ITSAMCrossManagementServiceWrapper {

  private static final String[] CALL_ITEMS = {"Type", "Info", "Caption", "Description", "ElementName"};
  private static final String[] PROTOCOL_ITEMS = {"CommunicationProtocolName", "ThreadCount", "Caption", "Description", "ElementName"};
  private static final String[] CONNECTION_ITEMS = {"IPAddress", "InstanceID", "PortNumber", "CommunicationProtocolName",
      "ConnectionID", "CallsPerConnection", "Caption", "Description", "ElementName"};

  private static CompositeType callType;
  private static CompositeType protocolType;
  private static CompositeType connectionType;

  private static synchronized CompositeType getCallType() throws OpenDataException {
    if (callType == null) {
      callType = stringsType("SAP_ITSAMCrossServiceConnectionCall", CALL_ITEMS);
    }
    return callType;
  }

  private static synchronized CompositeType getProtocolType() throws OpenDataException {
    if (protocolType == null) {
      protocolType = stringsType("SAP_ITSAMCrossServiceCommunicationProtocol", PROTOCOL_ITEMS);
    }
    return protocolType;
  }

  private static synchronized CompositeType getConnectionType() throws OpenDataException {
    if (connectionType == null) {
      OpenType[] types = new OpenType[CONNECTION_ITEMS.length];
      for (int i = 0; i < types.length; i++) {
        types[i] = SimpleType.STRING;
      }
      types[5] = new ArrayType(1, getCallType());
      connectionType = new CompositeType("SAP_ITSAMCrossServiceRemoteConnection", "SAP_ITSAMCrossServiceRemoteConnection",
          CONNECTION_ITEMS, CONNECTION_ITEMS, types);
    }
    return connectionType;
  }

  private static CompositeType stringsType(String name, String[] items) throws OpenDataException {
    OpenType[] types = new OpenType[items.length];
    for (int i = 0; i < types.length; i++) {
      types[i] = SimpleType.STRING;
    }
    return new CompositeType(name, name, items, items, types);
  }

  /** The composites of the protocols; null for null. */
  public static CompositeData[] getCDataArrForSAP_ITSAMCrossServiceCommunicationProtocol(
      SAP_ITSAMCrossServiceCommunicationProtocol[] protocols) throws OpenDataException {
    if (protocols == null) {
      return null;
    }
    CompositeData[] result = new CompositeData[protocols.length];
    for (int i = 0; i < protocols.length; i++) {
      SAP_ITSAMCrossServiceCommunicationProtocol p = protocols[i];
      result[i] = (p == null) ? null : new CompositeDataSupport(getProtocolType(), PROTOCOL_ITEMS, new Object[] {
          p.getCommunicationProtocolName(), p.getThreadCount(), p.getCaption(), p.getDescription(), p.getElementName()});
    }
    return result;
  }

  /** The protocols of the composites; null for null. */
  public static SAP_ITSAMCrossServiceCommunicationProtocol[] getSAP_ITSAMCrossServiceCommunicationProtocolArrForCData(
      CompositeData[] data) {
    if (data == null) {
      return null;
    }
    SAP_ITSAMCrossServiceCommunicationProtocol[] result = new SAP_ITSAMCrossServiceCommunicationProtocol[data.length];
    for (int i = 0; i < data.length; i++) {
      if (data[i] != null) {
        result[i] = new SAP_ITSAMCrossServiceCommunicationProtocol((String) item(data[i], "CommunicationProtocolName"),
            (String) item(data[i], "Caption"), (String) item(data[i], "Description"), (String) item(data[i], "ElementName"));
        result[i].setThreadCount((String) item(data[i], "ThreadCount"));
      }
    }
    return result;
  }

  /** The composites of the connections, each with its calls; null for null. */
  public static CompositeData[] getCDataArrForSAP_ITSAMCrossServiceRemoteConnection(
      SAP_ITSAMCrossServiceRemoteConnection[] connections) throws OpenDataException {
    if (connections == null) {
      return null;
    }
    CompositeData[] result = new CompositeData[connections.length];
    for (int i = 0; i < connections.length; i++) {
      SAP_ITSAMCrossServiceRemoteConnection c = connections[i];
      if (c == null) {
        continue;
      }
      SAP_ITSAMCrossServiceConnectionCall[] calls = c.getCallsPerConnection();
      CompositeData[] callData = null;
      if (calls != null) {
        callData = new CompositeData[calls.length];
        for (int j = 0; j < calls.length; j++) {
          SAP_ITSAMCrossServiceConnectionCall call = calls[j];
          callData[j] = (call == null) ? null : new CompositeDataSupport(getCallType(), CALL_ITEMS, new Object[] {
              call.getType(), call.getInfo(), call.getCaption(), call.getDescription(), call.getElementName()});
        }
      }
      result[i] = new CompositeDataSupport(getConnectionType(), CONNECTION_ITEMS, new Object[] {
          c.getIPAddress(), c.getInstanceID(), c.getPortNumber(), c.getCommunicationProtocolName(), c.getConnectionID(),
          callData, c.getCaption(), c.getDescription(), c.getElementName()});
    }
    return result;
  }

  /** The connections of the composites, each with its calls; null for null. */
  public static SAP_ITSAMCrossServiceRemoteConnection[] getSAP_ITSAMCrossServiceRemoteConnectionArrForCData(
      CompositeData[] data) {
    if (data == null) {
      return null;
    }
    SAP_ITSAMCrossServiceRemoteConnection[] result = new SAP_ITSAMCrossServiceRemoteConnection[data.length];
    for (int i = 0; i < data.length; i++) {
      if (data[i] == null) {
        continue;
      }
      CompositeData[] callData = (CompositeData[]) item(data[i], "CallsPerConnection");
      SAP_ITSAMCrossServiceConnectionCall[] calls = null;
      if (callData != null) {
        calls = new SAP_ITSAMCrossServiceConnectionCall[callData.length];
        for (int j = 0; j < callData.length; j++) {
          if (callData[j] != null) {
            calls[j] = new SAP_ITSAMCrossServiceConnectionCall((String) item(callData[j], "Type"), (String) item(callData[j], "Info"),
                (String) item(callData[j], "Caption"), (String) item(callData[j], "Description"), (String) item(callData[j], "ElementName"));
          }
        }
      }
      result[i] = new SAP_ITSAMCrossServiceRemoteConnection((String) item(data[i], "IPAddress"), (String) item(data[i], "PortNumber"),
          (String) item(data[i], "CommunicationProtocolName"), (String) item(data[i], "ConnectionID"), calls,
          (String) item(data[i], "Caption"), (String) item(data[i], "Description"), (String) item(data[i], "ElementName"));
      result[i].setInstanceID((String) item(data[i], "InstanceID"));
    }
    return result;
  }

  private static Object item(CompositeData data, String name) {
    return data.containsKey(name) ? data.get(name) : null;
  }

}
