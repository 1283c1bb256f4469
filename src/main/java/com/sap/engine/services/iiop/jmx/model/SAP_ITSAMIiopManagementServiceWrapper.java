package com.sap.engine.services.iiop.jmx.model;

import com.sap.engine.interfaces.cross.jmx.model.compositedata.SAP_ITSAMCrossServiceRemoteObject;

import javax.management.openmbean.CompositeData;

/**
 * Turns the open data of the per-node IIOP management beans (IiopManagementMBean's
 * "RemoteObjects") back into the model's types: each composite holds the properties of a remote
 * object under their names (Key, JavaClassName, Reference, RemoteObjectDetails, Redirectable,
 * Caption, Description, ElementName); an item the composite does not have stays unset.
 */
public class SAP_ITSAMIiopManagementServiceWrapper {

  /** The remote objects of the composites; null for null. */
  public static SAP_ITSAMCrossServiceRemoteObject[] getSAP_ITSAMCrossServiceRemoteObjectArrForCData(CompositeData[] data) {
    if (data == null) {
      return null;
    }
    SAP_ITSAMCrossServiceRemoteObject[] result = new SAP_ITSAMCrossServiceRemoteObject[data.length];
    for (int i = 0; i < data.length; i++) {
      result[i] = getSAP_ITSAMCrossServiceRemoteObjectForCData(data[i]);
    }
    return result;
  }

  public static SAP_ITSAMCrossServiceRemoteObject getSAP_ITSAMCrossServiceRemoteObjectForCData(CompositeData data) {
    if (data == null) {
      return null;
    }
    Boolean redirectable = (Boolean) item(data, "Redirectable");
    return new SAP_ITSAMCrossServiceRemoteObject((String) item(data, "Key"), (String) item(data, "JavaClassName"),
        (String) item(data, "Reference"), (String) item(data, "RemoteObjectDetails"), redirectable != null && redirectable.booleanValue(),
        (String) item(data, "Caption"), (String) item(data, "Description"), (String) item(data, "ElementName"));
  }

  private static Object item(CompositeData data, String name) {
    return data.containsKey(name) ? data.get(name) : null;
  }

}
