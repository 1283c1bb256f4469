package com.sap.engine.services.rmi_p4;

import java.io.IOException;
import java.rmi.Remote;
import java.util.ArrayList;
import java.util.List;

/**
 * Copies arguments and results of a call inside one VM by serialization. Remote objects are not
 * copied: they are kept in a table, and the paired ReplicateInputStream gives the same objects back.
 */
public class ReplicateOutputStream extends MarshalOutputStream {

  private final ByteArrayOutput buffer;
  final List remotes = new ArrayList();

  public ReplicateOutputStream(ByteArrayOutput out) throws IOException {
    super(out);
    this.buffer = out;
  }

  ByteArrayOutput getBuffer() {
    return buffer;
  }

  protected Object replaceObject(Object obj) throws IOException {
    if ((obj instanceof Remote) && !(obj instanceof RemoteObjectInfo)) {
      remotes.add(obj);
      return new RemoteHandle(remotes.size() - 1);
    }
    return obj;
  }

  /** Stands for the n-th remote object written to a ReplicateOutputStream. */
  static final class RemoteHandle implements java.io.Serializable {
    static final long serialVersionUID = 1L;
    final int index;

    RemoteHandle(int index) {
      this.index = index;
    }
  }

}
