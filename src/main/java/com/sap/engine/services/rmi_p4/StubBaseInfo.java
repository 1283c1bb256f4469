package com.sap.engine.services.rmi_p4;

/**
 * The reference a stub holds and that is sent over the wire for a remote object.
 */
public class StubBaseInfo extends RemoteObjectInfo {

  static final long serialVersionUID = 1L;

  /** A copy of the given info as a stub reference (the same object if it is one already). */
  public static StubBaseInfo makeStubBaseInfo(RemoteObjectInfo info) {
    if (info == null || info instanceof StubBaseInfo) {
      return (StubBaseInfo) info;
    }
    return copy(info);
  }

  /** A copy of the given info as a stub reference. */
  public static StubBaseInfo copy(RemoteObjectInfo info) {
    StubBaseInfo s = new StubBaseInfo();
    s.key = info.key;
    s.brokerId = info.brokerId;
    s.host = info.host;
    s.port = info.port;
    s.stubs = info.stubs;
    s.optimization = info.optimization;
    s.client_id = info.client_id;
    s.local_id = info.local_id;
    s.server_id = info.server_id;
    s.connected = info.connected;
    s.connectionType = info.connectionType;
    return s;
  }

}
