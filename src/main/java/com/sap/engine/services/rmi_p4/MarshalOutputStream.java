package com.sap.engine.services.rmi_p4;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.rmi.Remote;

/**
 * Object stream of P4 calls. An exported or exportable remote object is written as its
 * reference (a StubBaseInfo), which the reader narrows to a stub; a stub writes its own reference
 * (the broker's reference when it names an object of this broker).
 */
public class MarshalOutputStream extends P4ObjectOutput {

  public MarshalOutputStream(OutputStream out) throws IOException {
    super(out);
    enableReplaceObject(true);
  }

  protected Object replaceObject(Object obj) throws IOException {
    if (obj instanceof RemoteRef) {
      RemoteObjectInfo info = ((RemoteRef) obj).getObjectInfo();
      return P4ObjectBroker.init().localObject(info) != null ? P4ObjectBroker.init().reference(info) : StubBaseInfo.makeStubBaseInfo(info);
    }
    if (obj instanceof P4RemoteObject) {
      P4RemoteObject ro = (P4RemoteObject) obj;
      if (ro.getInfo() == null) {
        P4ObjectBroker.init().connect(ro);
      }
      return P4ObjectBroker.init().reference(ro.getInfo());
    }
    if ((obj instanceof Remote) && !(obj instanceof RemoteObjectInfo)) {
      P4ObjectBroker broker = P4ObjectBroker.init();
      P4RemoteObject exported = broker.getExported((Remote) obj);
      if (exported == null && !(obj instanceof Serializable)) {
        try {
          exported = broker.loadObject((Remote) obj);
        } catch (ClassNotFoundException e) {
          throw new java.io.NotSerializableException(obj.getClass().getName() + ": no P4 skeleton (" + e.getMessage() + ")");
        }
      }
      if (exported != null) {
        return broker.reference(exported.getInfo());
      }
    }
    return obj;
  }

}
