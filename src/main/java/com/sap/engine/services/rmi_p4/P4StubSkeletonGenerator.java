package com.sap.engine.services.rmi_p4;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * Writes the Java sources of the P4 stubs and skeleton of a remote class (the rmic tool's P4
 * generator): a stub I_Stub (a StubImpl) for each remote interface I of the class, and, for a class
 * that is not an interface, its skeleton C_Skel, which the broker takes when it exports an object
 * of the class. The operations are the methods of the remote interfaces, numbered in the order of
 * their signatures; a stub and the skeleton number them alike.
 *
 * <p>A stub calls a local object (one exported by the caller's own broker) directly, with copies of
 * the arguments and the result; else it sends the call. The skeleton of a class named in the
 * access table first has the object check the operation (P4RemoteObject.checkPermission), when the
 * object is a P4RemoteObject. With the execution context applied (the default), the skeleton runs
 * each call with the object's class loader as the thread's context class loader.
 */
public class P4StubSkeletonGenerator {

  private final Class cls;
  private final String where;
  private final Hashtable access;
  private boolean applyExecutionContext = true;

  /**
   * @param cls the remote class (or remote interface)
   * @param where the directory of the sources, under which they go in their package's directory
   * @param access the classes whose skeletons check each operation (keys), or null
   */
  public P4StubSkeletonGenerator(Class cls, String where, Hashtable access) {
    this.cls = cls;
    this.where = where;
    this.access = (access == null) ? new Hashtable() : access;
  }

  public void setApplyExecutionContext(boolean apply) {
    applyExecutionContext = apply;
  }

  /**
   * Writes the sources and returns their names, relative to the directory and without ".java"
   * (such as a/b/I_Stub).
   */
  public Vector generate() throws IOException {
    Vector names = new Vector();
    Class[] remotes = remoteInterfaces(cls);
    if (remotes.length == 0) {
      throw new IllegalArgumentException(cls.getName() + " implements no remote interface");
    }
    for (int i = 0; i < remotes.length; i++) {
      names.add(write(remotes[i].getName() + "_Stub", stub(remotes[i])));
    }
    if (!cls.isInterface()) {
      names.add(write(cls.getName() + "_Skel", skeleton(remotes)));
    }
    return names;
  }

  // ---------------------------------------------------------------- model

  /** The interfaces that extend Remote, of the class and its superclasses (the class itself when it is one). */
  static Class[] remoteInterfaces(Class c) {
    Set found = new LinkedHashSet();
    if (c.isInterface() && Remote.class.isAssignableFrom(c) && c != Remote.class) {
      found.add(c);
    }
    for (Class k = c; k != null; k = k.getSuperclass()) {
      Class[] is = k.getInterfaces();
      for (int i = 0; i < is.length; i++) {
        if (Remote.class.isAssignableFrom(is[i]) && is[i] != Remote.class) {
          found.add(is[i]);
        }
      }
    }
    return (Class[]) found.toArray(new Class[found.size()]);
  }

  /** The public methods of the interfaces, one per signature, ordered by signature. */
  static Method[] operations(Class[] interfaces) {
    List list = new ArrayList();
    Set signatures = new LinkedHashSet();
    for (int i = 0; i < interfaces.length; i++) {
      Method[] ms = interfaces[i].getMethods();
      for (int j = 0; j < ms.length; j++) {
        if (!Modifier.isStatic(ms[j].getModifiers()) && signatures.add(signature(ms[j]))) {
          list.add(ms[j]);
        }
      }
    }
    Method[] result = (Method[]) list.toArray(new Method[list.size()]);
    Arrays.sort(result, new Comparator() {
      public int compare(Object a, Object b) {
        return signature((Method) a).compareTo(signature((Method) b));
      }
    });
    return result;
  }

  /** name(type,type), as the operation tables hold it. */
  static String signature(Method m) {
    StringBuilder b = new StringBuilder(m.getName()).append('(');
    Class[] ps = m.getParameterTypes();
    for (int i = 0; i < ps.length; i++) {
      if (i > 0) {
        b.append(',');
      }
      b.append(typeName(ps[i]));
    }
    return b.append(')').toString();
  }

  /** The type as source writes it (arrays as T[], nested classes with dots). */
  static String typeName(Class c) {
    if (c.isArray()) {
      return typeName(c.getComponentType()) + "[]";
    }
    return c.getName().replace('$', '.');
  }

  /** The suffix of the stream method for a primitive type (Int for int), or null for a reference type. */
  static String primitive(Class c) {
    if (!c.isPrimitive() || c == void.class) {
      return null;
    }
    String n = c.getName();
    return Character.toUpperCase(n.charAt(0)) + n.substring(1);
  }

  static boolean declares(Method m, Class exception) {
    Class[] es = m.getExceptionTypes();
    for (int i = 0; i < es.length; i++) {
      if (es[i].isAssignableFrom(exception)) {
        return true;
      }
    }
    return false;
  }

  // ---------------------------------------------------------------- sources

  private String stub(Class remote) {
    String name = simpleName(remote) + "_Stub";
    Method[] ops = operations(new Class[] {remote});
    StringBuilder s = header(remote);
    s.append("/**\n * P4 stub of ").append(remote.getName()).append(" (written by P4StubSkeletonGenerator).\n */\n");
    s.append("public class ").append(name).append(" extends com.sap.engine.services.rmi_p4.StubImpl implements ").append(typeName(remote)).append(" {\n\n");
    s.append("  private static final String[] operations = {\n");
    for (int i = 0; i < ops.length; i++) {
      s.append("    \"").append(signature(ops[i])).append("\",\n");
    }
    s.append("  };\n\n  public String[] p4_getOperations() {\n    return operations;\n  }\n");
    for (int i = 0; i < ops.length; i++) {
      stubMethod(s, remote, ops[i], i);
    }
    return s.append("\n}\n").toString();
  }

  private void stubMethod(StringBuilder s, Class remote, Method m, int opnum) {
    Class r = m.getReturnType();
    Class[] ps = m.getParameterTypes();
    boolean remoteException = declares(m, RemoteException.class);
    s.append("\n  public ").append(typeName(r)).append(' ').append(m.getName()).append('(');
    for (int i = 0; i < ps.length; i++) {
      s.append(i > 0 ? ", " : "").append(typeName(ps[i])).append(" p").append(i);
    }
    s.append(')');
    Class[] es = m.getExceptionTypes();
    for (int i = 0; i < es.length; i++) {
      s.append(i == 0 ? " throws " : ", ").append(typeName(es[i]));
    }
    s.append(" {\n    if (isLocal) {\n");
    s.append("      if (p4remote == null) {\n        throw ").append(remoteException ? "new java.rmi.NoSuchObjectException(\"" + m.getName() + "\")"
        : "(com.sap.engine.services.rmi_p4.P4RuntimeException) broker.getException(1, \"p4_0020\", null)").append(";\n      }\n");
    s.append("      try {\n        ");
    StringBuilder call = new StringBuilder("((").append(typeName(remote)).append(") p4remote.delegate()).").append(m.getName()).append('(');
    for (int i = 0; i < ps.length; i++) {
      call.append(i > 0 ? ", " : "").append(primitive(ps[i]) != null ? "p" + i : "(" + typeName(ps[i]) + ") p4_replicate(p" + i + ")");
    }
    call.append(')');
    if (r == void.class) {
      s.append(call).append(";\n        return;\n");
    } else if (primitive(r) != null) {
      s.append("return ").append(call).append(";\n");
    } else {
      s.append("return (").append(typeName(r)).append(") p4_replicate(").append(call).append(");\n");
    }
    if (!remoteException) {
      s.append("      } catch (java.rmi.NoSuchObjectException e) {\n");
      s.append("        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) broker.getException(1, \"p4_0020\", e);\n");
    }
    s.append("      } catch (RuntimeException e) {\n        broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);\n        throw e;\n      }\n    }\n");
    s.append("    com.sap.engine.services.rmi_p4.Call call = null;\n    try {\n");
    s.append("      call = p4_newCall(").append(opnum).append(");\n");
    s.append("      com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();\n");
    for (int i = 0; i < ps.length; i++) {
      String p = primitive(ps[i]);
      s.append("      out.write").append(p == null ? "Object" : p).append("(p").append(i).append(");\n");
    }
    s.append("      p4_invoke(call);\n");
    if (r != void.class) {
      String p = primitive(r);
      if (p != null) {
        s.append("      return call.getResultStream().read").append(p).append("();\n");
      } else {
        s.append("      return (").append(typeName(r)).append(") broker.narrow(call.getResultStream().readObject(), ").append(typeName(r)).append(".class);\n");
      }
    }
    s.append("    } catch (RuntimeException e) {\n      throw e;\n");
    for (int i = 0; i < es.length; i++) {
      s.append("    } catch (").append(typeName(es[i])).append(" e) {\n      throw e;\n");
    }
    s.append("    } catch (Exception e) {\n");
    s.append("      throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, \"p4_0011\", e);\n");
    s.append("    } finally {\n      if (call != null) {\n        p4_done(call);\n        call.releaseInputStream();\n      }\n    }\n  }\n");
  }

  private String skeleton(Class[] remotes) {
    String name = simpleName(cls) + "_Skel";
    Method[] ops = operations(remotes);
    boolean secure = access.containsKey(cls);
    StringBuilder s = header(cls);
    s.append("/**\n * P4 skeleton of ").append(cls.getName()).append(" (written by P4StubSkeletonGenerator).\n */\n");
    s.append("public class ").append(name).append(" implements com.sap.engine.services.rmi_p4.Skeleton {\n\n");
    s.append("  private final com.sap.engine.services.rmi_p4.P4ObjectBroker broker = com.sap.engine.services.rmi_p4.P4ObjectBroker.init();\n\n");
    s.append("  private static final java.rmi.server.Operation[] operations = {\n");
    for (int i = 0; i < ops.length; i++) {
      s.append("    new java.rmi.server.Operation(\"").append(signature(ops[i])).append("\"),\n");
    }
    s.append("  };\n\n  private static final String[] implemented = {\n");
    for (int i = 0; i < remotes.length; i++) {
      s.append("    \"").append(remotes[i].getName()).append("\",\n");
    }
    s.append("  };\n\n  public java.rmi.server.Operation[] getOperations() {\n    return operations;\n  }\n\n");
    s.append("  public String[] getImplemntsObjects() {\n    return implemented;\n  }\n\n");
    s.append("  public void dispatch(java.rmi.Remote obj, com.sap.engine.services.rmi_p4.Dispatch call, int opnum) throws Exception {\n");
    if (secure) {
      s.append("    if (obj instanceof com.sap.engine.services.rmi_p4.P4RemoteObject) {\n");
      s.append("      ((com.sap.engine.services.rmi_p4.P4RemoteObject) obj).checkPermission(operations[opnum].getOperation());\n    }\n");
    }
    if (applyExecutionContext) {
      s.append("    Thread thread = Thread.currentThread();\n    ClassLoader previous = thread.getContextClassLoader();\n");
      s.append("    thread.setContextClassLoader(obj.getClass().getClassLoader());\n    try {\n      invoke(obj, call, opnum);\n");
      s.append("    } finally {\n      thread.setContextClassLoader(previous);\n    }\n  }\n\n");
    } else {
      s.append("    invoke(obj, call, opnum);\n  }\n\n");
    }
    s.append("  private void invoke(java.rmi.Remote obj, com.sap.engine.services.rmi_p4.Dispatch call, int opnum) throws Exception {\n");
    s.append("    com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getInputStream();\n    switch (opnum) {\n");
    for (int i = 0; i < ops.length; i++) {
      Method m = ops[i];
      Class[] ps = m.getParameterTypes();
      s.append("      case ").append(i).append(": {\n");
      for (int j = 0; j < ps.length; j++) {
        String p = primitive(ps[j]);
        s.append("        ").append(typeName(ps[j])).append(" p").append(j).append(" = ");
        if (p != null) {
          s.append("in.read").append(p).append("();\n");
        } else {
          s.append('(').append(typeName(ps[j])).append(") broker.narrow(in.readObject(), ").append(typeName(ps[j])).append(".class);\n");
        }
      }
      StringBuilder invocation = new StringBuilder("((").append(typeName(m.getDeclaringClass())).append(") obj).").append(m.getName()).append('(');
      for (int j = 0; j < ps.length; j++) {
        invocation.append(j > 0 ? ", " : "").append('p').append(j);
      }
      invocation.append(')');
      Class r = m.getReturnType();
      if (r == void.class) {
        s.append("        ").append(invocation).append(";\n        call.getOutputStream().flush();\n");
      } else {
        String p = primitive(r);
        s.append("        com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();\n");
        s.append("        out.write").append(p == null ? "Object" : p).append('(').append(invocation).append(");\n        out.flush();\n");
      }
      s.append("        break;\n      }\n");
    }
    s.append("      default:\n        throw new com.sap.engine.services.rmi_p4.exception.NoSuchOperationException(\"No operation \" + opnum + \" in \" + getClass().getName());\n");
    s.append("    }\n  }\n\n}\n");
    return s.toString();
  }

  private static StringBuilder header(Class c) {
    StringBuilder s = new StringBuilder();
    Package p = c.getPackage();
    if (p != null && p.getName().length() > 0) {
      s.append("package ").append(p.getName()).append(";\n\n");
    }
    return s;
  }

  private static String simpleName(Class c) {
    String n = c.getName();
    return n.substring(n.lastIndexOf('.') + 1);
  }

  /** Writes the source of the class, returns its name relative to the directory without ".java". */
  private String write(String className, String source) throws IOException {
    String relative = className.replace('.', File.separatorChar);
    File file = new File(where, relative + ".java");
    file.getParentFile().mkdirs();
    Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
    try {
      w.write(source);
    } finally {
      w.close();
    }
    return relative;
  }

}
