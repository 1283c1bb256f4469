package com.sap.engine.services.rmi_p4;

import java.io.IOException;

/**
 * Reads back what its paired ReplicateOutputStream wrote, giving back the remote objects it kept.
 */
public class ReplicateInputStream extends MarshalInputStream {

  private final ReplicateOutputStream pair;

  public ReplicateInputStream(ByteArrayInput in, ReplicateOutputStream pair) throws IOException {
    super(in);
    this.pair = pair;
    enableResolveObject(true);
  }

  protected Object resolveObject(Object obj) throws IOException {
    if (obj instanceof ReplicateOutputStream.RemoteHandle) {
      return pair.remotes.get(((ReplicateOutputStream.RemoteHandle) obj).index);
    }
    // a stub writes itself as its reference (StubBaseInfo), which becomes a stub again
    return super.resolveObject(obj);
  }

}
