package com.sap.engine.services.rmi_p4;

import java.lang.reflect.InvocationTargetException;
import java.rmi.server.Operation;

/**
 * Base of the generated stubs that name their operations as java.rmi.server.Operation and call
 * the runtime without the p4_ prefix.
 */
public abstract class StubBase extends StubImpl {

  static final long serialVersionUID = 1L;

  public abstract Operation[] getOperations();

  public String[] p4_getOperations() {
    Operation[] ops = getOperations();
    String[] names = new String[ops.length];
    for (int i = 0; i < ops.length; i++) {
      names[i] = ops[i].getOperation();
    }
    return names;
  }

  public Call newCall(int opnum) {
    return new Call(this, getOperations()[opnum].getOperation(), false);
  }

  public void invoke(Call call) throws Exception {
    p4_invoke(call);
  }

  public void done(Call call) {
    p4_done(call);
  }

  public Object replicate(Object obj) {
    return p4_replicate(obj);
  }

  public Object replicateWithStreams(ReplicateInputStream in, ReplicateOutputStream out, Object obj) {
    return p4_replicateWithStreams(in, out, obj);
  }

  public ReplicateOutputStream getReplicateOutput() {
    return p4_getReplicateOutput();
  }

  public ReplicateInputStream getReplicateInput(ReplicateOutputStream out) {
    return p4_getReplicateInput(out);
  }

  public Object invokeReflect(Object obj, String method, Object[] params, Class[] types)
      throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
    return p4_invokeReflect(obj, method, params, types);
  }

}
