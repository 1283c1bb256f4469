package com.sap.engine.services.rmi_p4;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.server.Operation;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Skeleton of an exported object whose class has no generated one: its operations are the methods
 * of its remote interfaces, named as the generated code names them ("name(type,type)"); the
 * arguments and the result are marshalled as the generated code does (objects, primitives by their
 * own read and write methods) and the method is called by reflection. Dynamic P4 proxies
 * (ProxyStub) call it.
 */
class ReflectSkeleton implements Skeleton {

  private final String[] interfaces;
  private final Operation[] operations;
  private final Method[] methods;

  ReflectSkeleton(Class c) {
    Set remotes = new LinkedHashSet();
    for (Class k = c; k != null; k = k.getSuperclass()) {
      addRemoteInterfaces(k.getInterfaces(), remotes);
    }
    List ms = new ArrayList();
    List names = new ArrayList();
    interfaces = new String[remotes.size()];
    int n = 0;
    for (Object o : remotes) {
      Class i = (Class) o;
      interfaces[n++] = i.getName();
      Method[] declared = i.getMethods();
      for (int j = 0; j < declared.length; j++) {
        String name = operationName(declared[j]);
        if (!names.contains(name)) {
          names.add(name);
          ms.add(declared[j]);
        }
      }
    }
    methods = (Method[]) ms.toArray(new Method[ms.size()]);
    operations = new Operation[methods.length];
    for (int i = 0; i < methods.length; i++) {
      operations[i] = new Operation((String) names.get(i));
    }
  }

  private static void addRemoteInterfaces(Class[] list, Set into) {
    for (int i = 0; i < list.length; i++) {
      if (list[i] != Remote.class && Remote.class.isAssignableFrom(list[i])) {
        into.add(list[i]);
      }
    }
  }

  static String operationName(Method m) {
    StringBuilder b = new StringBuilder(m.getName()).append('(');
    Class[] types = m.getParameterTypes();
    for (int i = 0; i < types.length; i++) {
      if (i > 0) {
        b.append(',');
      }
      b.append(types[i].getTypeName());
    }
    return b.append(')').toString();
  }

  public Operation[] getOperations() {
    return operations;
  }

  public String[] getImplemntsObjects() {
    return interfaces;
  }

  public void dispatch(Remote obj, Dispatch call, int opnum) throws Exception {
    Method m = methods[opnum];
    Class[] types = m.getParameterTypes();
    Object[] args = new Object[types.length];
    P4ObjectInput in = call.getInputStream();
    for (int i = 0; i < args.length; i++) {
      Object arg = read(in, types[i]);
      if (arg != null && !types[i].isPrimitive() && !types[i].isInstance(arg)) {
        arg = P4ObjectBroker.init().narrow(arg, types[i]);
      }
      args[i] = arg;
    }
    Object result;
    try {
      if (!m.canAccess(obj)) {
        m.setAccessible(true);
      }
      result = m.invoke(obj, args);
    } catch (InvocationTargetException e) {
      Throwable t = e.getTargetException();
      if (t instanceof Error) {
        throw (Error) t;
      }
      throw (Exception) t;
    }
    P4ObjectOutput out = call.getOutputStream();
    write(out, m.getReturnType(), result);
  }

  /** A value of the type as the generated stubs and skeletons read it: a primitive by its own read method. */
  static Object read(java.io.ObjectInput in, Class type) throws Exception {
    if (!type.isPrimitive()) {
      return in.readObject();
    }
    return type == boolean.class ? (Object) in.readBoolean() : type == int.class ? (Object) in.readInt()
        : type == long.class ? (Object) in.readLong() : type == byte.class ? (Object) in.readByte()
        : type == short.class ? (Object) in.readShort() : type == char.class ? (Object) in.readChar()
        : type == float.class ? (Object) in.readFloat() : type == double.class ? (Object) in.readDouble() : null;
  }

  /** A value of the type as the generated stubs and skeletons write it (nothing for void). */
  static void write(java.io.ObjectOutput out, Class type, Object value) throws Exception {
    if (!type.isPrimitive()) {
      out.writeObject(value);
    } else if (type == boolean.class) {
      out.writeBoolean(((Boolean) value).booleanValue());
    } else if (type == int.class || type == byte.class || type == short.class) {
      int v = ((Number) value).intValue();
      if (type == int.class) {
        out.writeInt(v);
      } else if (type == byte.class) {
        out.writeByte(v);
      } else {
        out.writeShort(v);
      }
    } else if (type == long.class) {
      out.writeLong(((Long) value).longValue());
    } else if (type == char.class) {
      out.writeChar(((Character) value).charValue());
    } else if (type == float.class) {
      out.writeFloat(((Float) value).floatValue());
    } else if (type == double.class) {
      out.writeDouble(((Double) value).doubleValue());
    }
  }

}
