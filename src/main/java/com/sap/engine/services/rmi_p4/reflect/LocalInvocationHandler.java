package com.sap.engine.services.rmi_p4.reflect;

import com.sap.engine.services.rmi_p4.ByteArrayInput;
import com.sap.engine.services.rmi_p4.ByteArrayOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.RemoteObjectInfo;
import com.sap.engine.services.rmi_p4.RemoteRef;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Handler of a dynamic P4 proxy for an object exported in this VM (an interface with no generated
 * stub): each call goes to the object directly, with its arguments and result copied as a remote
 * call would copy them. Written to a stream (bound in the naming), it is the handler of a proxy that
 * calls the object over P4.
 */
public class LocalInvocationHandler implements InvocationHandler, java.io.Serializable {

  private static final long serialVersionUID = 1L;

  private final transient P4RemoteObject delegate;

  public LocalInvocationHandler(P4RemoteObject delegate) {
    this.delegate = delegate;
  }

  private Object writeReplace() {
    return com.sap.engine.services.rmi_p4.P4ObjectBroker.init().remoteHandler(delegate.getObjectInfo());
  }

  public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
    if (method.getDeclaringClass() == Object.class) {
      return ProxyMethods.objectMethod(proxy, method, args, delegate.getObjectInfo());
    }
    if (method.getDeclaringClass() == RemoteRef.class) {
      return delegate.getObjectInfo();
    }
    Object target = delegate.delegate();
    Object[] copies = (args == null) ? null : (Object[]) copy(args);
    try {
      return copy(method.invoke(target, copies));
    } catch (InvocationTargetException e) {
      throw (Throwable) copy(e.getTargetException());
    }
  }

  private static Object copy(Object obj) {
    if (obj == null) {
      return null;
    }
    try {
      ByteArrayOutput buffer = new ByteArrayOutput(256);
      ReplicateOutputStream out = new ReplicateOutputStream(buffer);
      out.writeObject(obj);
      out.flush();
      ReplicateInputStream in = new ReplicateInputStream(new ByteArrayInput(buffer.getBuffer()), out);
      in.setClassLoader(Thread.currentThread().getContextClassLoader());
      return in.readObject();
    } catch (IOException e) {
      throw new P4RuntimeException("p4_0011: cannot copy " + obj.getClass().getName(), e);
    } catch (ClassNotFoundException e) {
      throw new P4RuntimeException("p4_0011: cannot copy " + obj.getClass().getName(), e);
    }
  }

  /** The methods of Object on a P4 proxy: they concern the reference. */
  static final class ProxyMethods {
    static Object objectMethod(Object proxy, Method method, Object[] args, RemoteObjectInfo info) {
      String name = method.getName();
      if (name.equals("equals")) {
        Object other = args[0];
        if (other == proxy) {
          return Boolean.TRUE;
        }
        if (!(other instanceof RemoteRef)) {
          return Boolean.FALSE;
        }
        RemoteObjectInfo o = ((RemoteRef) other).getObjectInfo();
        return Boolean.valueOf(o != null && o.key == info.key && o.brokerId == info.brokerId);
      }
      if (name.equals("hashCode")) {
        return Integer.valueOf(info.key ^ (int) info.brokerId);
      }
      return "P4 proxy of " + info;
    }
  }

}
