package com.sap.engine.services.rmi_p4;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Handler of a dynamic P4 proxy for an object exported by another broker (an interface with no
 * generated stub): each call is sent by name, its arguments written as objects, and the object's
 * reflective skeleton answers it.
 */
class ProxyStub extends StubImpl implements InvocationHandler {

  static final long serialVersionUID = 1L;

  /** The handler of a proxy written to a stream that does not replace references is written as itself. */
  protected Object writeReplace() {
    return this;
  }

  /** Read, it calls through the broker of this VM. */
  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    in.defaultReadObject();
    p4_init(info, P4ObjectBroker.init());
  }

  public String[] p4_getOperations() {
    return new String[0];
  }

  public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
    if (method.getDeclaringClass() == Object.class) {
      if (method.getName().equals("equals")) {
        Object other = args[0];
        if (!(other instanceof RemoteRef)) {
          return Boolean.FALSE;
        }
        RemoteObjectInfo o = ((RemoteRef) other).getObjectInfo();
        return Boolean.valueOf(o != null && o.key == info.key && o.brokerId == info.brokerId);
      }
      if (method.getName().equals("hashCode")) {
        return Integer.valueOf(info.key ^ (int) info.brokerId);
      }
      return "P4 proxy of " + info;
    }
    if (method.getDeclaringClass() == RemoteRef.class) {
      return info;
    }
    Call call = p4_newCall(ReflectSkeleton.operationName(method));
    P4ObjectOutput out = call.getOutputStream();
    if (args != null) {
      for (int i = 0; i < args.length; i++) {
        ReflectSkeleton.write(out, method.getParameterTypes()[i], args[i]);
      }
    }
    p4_invoke(call);
    if (method.getReturnType() == void.class) {
      return null;
    }
    Object result = ReflectSkeleton.read(call.getResultStream(), method.getReturnType());
    if (result != null && !method.getReturnType().isPrimitive() && !method.getReturnType().isInstance(result)) {
      result = broker.narrow(result, method.getReturnType());
    }
    return result;
  }

}
