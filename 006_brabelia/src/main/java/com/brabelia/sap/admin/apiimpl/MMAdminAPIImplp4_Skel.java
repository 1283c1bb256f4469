/*
 * Server-side P4 skeleton for the MMAdminAPI remote interface. dispatch receives an operation
 * number, reads that operation's arguments from the dispatch input stream, calls the matching
 * method on the MMAdminAPIImpl delegate, and writes back any result. getOperations exposes the
 * signature table, where an entry's array index is its operation number, so the table order and
 * the switch case numbers must stay in step. Arguments that fail a plain cast are converted with
 * the broker's narrow, against a Class that is looked up once and kept in a static field.
 */
package com.brabelia.sap.admin.apiimpl;

import com.brabelia.platform.security.api.CredentialMap;
import com.brabelia.sap.admin.api.QueryInfo;
import com.brabelia.sap.admin.api.SessionInfo;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.Remote;
import java.rmi.server.Operation;
import java.util.List;
import java.util.Properties;

/**
 * The Skeleton methods getOperations, getImplemntsObjects and dispatch give the signature table,
 * the served interface name and the call routing. The real work is done by the object from
 * delegate(), which dispatch casts to MMAdminAPIImpl.
 */
public class MMAdminAPIImplp4_Skel extends P4RemoteObject implements Skeleton, Remote {
  /**
   * Used only for narrow, the fallback conversion when an incoming argument is not directly an
   * instance of the parameter type.
   */
  public P4ObjectBroker broker = P4ObjectBroker.init();
  /**
   * An entry's array index is the opNum that dispatch switches on. For example, index 7 is
   * getLoadedTablesCount and lands in case 7. Reordering, inserting or removing an entry without
   * renumbering the cases would send calls to the wrong method. The two addEIS overloads, at 13
   * and 21, are told apart only by this index.
   */
  private static final Operation[] operations = new Operation[] {
      new Operation("getEISs()"), //$NON-NLS-1$
      new Operation(
          "doRefreshEIS(java.lang.String,java.lang.String,java.lang.String)"), //$NON-NLS-1$
      new Operation(
          "terminateSession(com.brabelia.sap.admin.api.SessionInfo)"), //$NON-NLS-1$
      new Operation(
          "setConfigProperty(java.lang.String,java.lang.String)"), //$NON-NLS-1$
      new Operation("getLoadedTables(java.lang.String)"), //$NON-NLS-1$
      new Operation("getConfigProperty(java.lang.String)"), //$NON-NLS-1$
      new Operation("getLoadingEISs()"), //$NON-NLS-1$
      new Operation("getLoadedTablesCount(java.lang.String)"), //$NON-NLS-1$
      new Operation("getQueryQueues()"), //$NON-NLS-1$
      new Operation("getLoadedTablesPercentage(java.lang.String)"), //$NON-NLS-1$
      new Operation("removeEIS(java.lang.String)"), //$NON-NLS-1$
      new Operation("getQueries(com.brabelia.sap.admin.api.SessionInfo)"), //$NON-NLS-1$
      new Operation("getConfigProperties()"), //$NON-NLS-1$
      new Operation(
          "addEIS(com.brabelia.platform.security.api.CredentialMap)"), //$NON-NLS-1$
      new Operation(
          "doAddEIS(java.lang.String,java.lang.String,java.lang.String)"), //$NON-NLS-1$
      new Operation(
          "renameEIS(java.lang.String,java.lang.String)"), //$NON-NLS-1$
      new Operation(
          "loadTables(java.lang.String,java.util.List,java.lang.String)"), //$NON-NLS-1$
      new Operation("getSessions()"), //$NON-NLS-1$
      new Operation(
          "doLoadTables(java.lang.String,java.util.List,java.lang.String,java.lang.String)"), //$NON-NLS-1$
      new Operation(
          "refreshEIS(java.lang.String,java.lang.String)"), //$NON-NLS-1$
      new Operation("getDefaultEISAlias(java.lang.String)"), //$NON-NLS-1$
      new Operation(
          "addEIS(java.lang.String,java.lang.String,java.util.Properties,java.lang.String)"), //$NON-NLS-1$
      new Operation(
          "unloadTables(java.lang.String,java.util.List)"), //$NON-NLS-1$
      new Operation("getBrabeLiaVersion()"), //$NON-NLS-1$
      new Operation(
          "terminateQuery(com.brabelia.sap.admin.api.QueryInfo)"), //$NON-NLS-1$
  };
  /**
   * Fully qualified names of the remote interfaces this skeleton serves, returned by
   * getImplemntsObjects; here the single MMAdminAPI interface.
   */
  private static final String[] _implements = new String[] {
      "com.brabelia.sap.admin.api.MMAdminAPI", //$NON-NLS-1$
  };

  /**
   * Returns the static array itself rather than a new one, so every instance hands out the same
   * table.
   */
  public Operation[] getOperations() {
    return operations;
  }

  public String[] getImplemntsObjects() {
    return _implements;
  }

  /**
   * Handles one remote call. opNum selects a case that reads exactly that operation's arguments in
   * parameter order, calls the delegate, and writes a reply only for non-void methods. Exceptions
   * from reading, narrowing or the delegate leave dispatch unchanged. An opNum outside 0 to 24
   * reaches default and returns with nothing read or written.
   */
  public void dispatch(final Remote obj, final Dispatch dispatch,
      final int opNum) throws Exception {
    // Cast before the switch, so a delegate that is not an MMAdminAPIImpl fails with
    // ClassCastException for every opNum, including unknown ones.
    final MMAdminAPIImpl _myobj = (MMAdminAPIImpl) delegate();
    // One stream serves all reads of a call. Arguments must be consumed in exactly the order the
    // caller wrote them, or each parameter gets its neighbour's value.
    final ObjectInput __in = dispatch.getInputStream();
    switch (opNum) {
      // getEISs takes no arguments, so nothing is read. The returned list is serialized with
      // writeObject and flushed so the reply is sent before dispatch returns.
      case 0: {
        try {
          final List _res = _myobj.getEISs();
          final ObjectOutput __out = dispatch.getOutputStream();
          __out.writeObject(_res);
          __out.flush();
        } catch (Exception _ex) {
          // The catch only rethrows. It appears in every case and does not change which exception
          // the caller of dispatch sees.
          throw _ex;
        }
        return;
      }
      // doRefreshEIS(String, String, String): three objects are read in parameter order before the
      // call. As a void method it writes nothing to the output stream it fetches.
      case 1: {
        try {
          final Object o0 = __in.readObject();
          String p0 = null;
          try {
            // The direct cast comes first. A null read passes through as null because casting null
            // never throws, so narrow runs only for a non-null object of another type.
            p0 = (String) o0;
          } catch (ClassCastException e) {
            // The ternary loads the String class on first need and stores it in stringClass, so
            // later narrows skip Class.forName.
            p0 = (String) broker.narrow(o0,
                stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }
          final Object o1 = __in.readObject();
          String p1 = null;
          try {
            p1 = (String) o1;
          } catch (ClassCastException e) {
            p1 = (String) broker.narrow(o1,
                stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }
          final Object o2 = __in.readObject();
          String p2 = null;
          try {
            p2 = (String) o2;
          } catch (ClassCastException e) {
            p2 = (String) broker.narrow(o2,
                stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }
          _myobj.doRefreshEIS(p0, p1, p2);
          final ObjectOutput __out = dispatch.getOutputStream();
        } catch (Exception _ex) {
          throw _ex;
        }
        return;
      }
      // terminateSession takes a SessionInfo. Its fallback target is loaded lazily into
      // sessionInfoClass, in the same way as stringClass.
      case 2: {
        try {
          final Object o0 = __in.readObject();
          SessionInfo p0 = null;
          try {
            p0 = (SessionInfo) o0;
          } catch (ClassCastException e) {
            p0 = (SessionInfo) broker.narrow(o0,
                sessionInfoClass == null ? (sessionInfoClass = loadClass("com.brabelia.sap.admin.api.SessionInfo")) : sessionInfoClass);
          }
          _myobj.terminateSession(p0);
          final ObjectOutput __out = dispatch.getOutputStream();
        } catch (Exception _ex) {
          throw _ex;
        }
        return;
      }
      // setConfigProperty(String, String): the first object read becomes the first parameter and
      // the second the second, so swapping the reads would swap the values.
      case 3: {
        try {
          final Object o0 = __in.readObject();
          String p0 = null;
          try {
            p0 = (String) o0;
          } catch (ClassCastException e) {
            p0 = (String) broker.narrow(o0,
                stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }
          final Object o1 = __in.readObject();
          String p1 = null;
          try {
            p1 = (String) o1;
          } catch (ClassCastException e) {
            p1 = (String) broker.narrow(o1,
                stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }
          _myobj.setConfigProperty(p0, p1);
          final ObjectOutput __out = dispatch.getOutputStream();
        } catch (Exception _ex) {
          throw _ex;
        }
        return;
      }
      // getLoadedTables takes one String and returns a List, which is sent back with writeObject.
      case 4: {
        try {
          final Object o0 = __in.readObject();
          String p0 = null;
          try {
            p0 = (String) o0;
          } catch (ClassCastException e) {
            p0 = (String) broker.narrow(o0,
                stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }
          final List _res = _myobj.getLoadedTables(p0);
          final ObjectOutput __out = dispatch.getOutputStream();
          __out.writeObject(_res);
          __out.flush();
        } catch (Exception _ex) {
          throw _ex;
        }
        return;
      }
      // getConfigProperty returns a String. A null result is still written, as a null object
      // reference, so the reply always carries one object.
      case 5: {
        try {
          final Object o0 = __in.readObject();
          String p0 = null;
          try {
            p0 = (String) o0;
          } catch (ClassCastException e) {
            p0 = (String) broker.narrow(o0,
                stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }
          final String _res = _myobj.getConfigProperty(p0);
          final ObjectOutput __out = dispatch.getOutputStream();
          __out.writeObject(_res);
          __out.flush();
        } catch (Exception _ex) {
          throw _ex;
        }
        return;
      }
      // getLoadingEISs has no arguments and returns a List, the same shape as case 0.
      case 6: {
        try {
          final List _res = _myobj.getLoadingEISs();
          final ObjectOutput __out = dispatch.getOutputStream();
          __out.writeObject(_res);
          __out.flush();
        } catch (Exception _ex) {
          throw _ex;
        }
        return;
      }
      // getLoadedTablesCount returns an int, so the reply is a primitive written with writeInt,
      // four bytes rather than a serialized Integer object.
      case 7: {
        try {
          final Object o0 = __in.readObject();
          String p0 = null;
          try {
            p0 = (String) o0;
          } catch (ClassCastException e) {
            p0 = (String) broker.narrow(o0,
                                        stringClass == null ? (stringClass = loadClass(
                                            "java.lang.String")) : stringClass);
          }
          final int _res = _myobj.getLoadedTablesCount(p0);
          final P4ObjectOutput __out = dispatch.getOutputStream();
          __out.writeInt(_res);
          __out.flush();
        } catch (Exception _ex) {
          throw _ex;
        }
        return;
      }
      // getQueryQueues has no arguments and returns a List written as one object.
      case 8: {
        try {
          final List _res = _myobj.getQueryQueues();
          final ObjectOutput __out = dispatch.getOutputStream();
          __out.writeObject(_res);
          __out.flush();
        } catch (Exception _ex) {
          throw _ex;
        }
        return;
      }
      // Same shape as case 7: one String argument in, and an int written with writeInt out.
      case 9: {
        try {
          final Object o0 = __in.readObject();
          String p0 = null;
          try {
            p0 = (String) o0;
          } catch (ClassCastException e) {
            p0 = (String) broker.narrow(o0,
                                        stringClass == null ? (stringClass = loadClass(
                                            "java.lang.String")) : stringClass);
          }
          final int _res = _myobj.getLoadedTablesPercentage(p0);
          final P4ObjectOutput __out = dispatch.getOutputStream();
          __out.writeInt(_res);
          __out.flush();
        } catch (Exception _ex) {
          throw _ex;
        }
        return;
      }
      // removeEIS takes one String and returns nothing, so no reply data is written.
      case 10: {
        try {
          final Object o0 = __in.readObject();
          String p0 = null;
          try {
            p0 = (String) o0;
          } catch (ClassCastException e) {
            p0 = (String) broker.narrow(o0,
                stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }
          _myobj.removeEIS(p0);
          final ObjectOutput __out = dispatch.getOutputStream();
        } catch (Exception _ex) {
          throw _ex;
        }
        return;
      }
      // getQueries takes a SessionInfo, narrowed through sessionInfoClass if needed, and returns a
      // List.
      case 11: {
        try {
          final Object o0 = __in.readObject();
          SessionInfo p0 = null;
          try {
            p0 = (SessionInfo) o0;
          } catch (ClassCastException e) {
            p0 = (SessionInfo) broker.narrow(o0,
                sessionInfoClass == null ? (sessionInfoClass = loadClass("com.brabelia.sap.admin.api.SessionInfo")) : sessionInfoClass);
          }
          final List _res = _myobj.getQueries(p0);
          final ObjectOutput __out = dispatch.getOutputStream();
          __out.writeObject(_res);
          __out.flush();
        } catch (Exception _ex) {
          throw _ex;
        }
        return;
      }
      // getConfigProperties has no arguments and returns a List.
      case 12: {
        try {
          final List _res = _myobj.getConfigProperties();
          final ObjectOutput __out = dispatch.getOutputStream();
          __out.writeObject(_res);
          __out.flush();
        } catch (Exception _ex) {
          throw _ex;
        }
        return;
      }
      // The single-argument addEIS overload. Its CredentialMap argument is narrowed against a
      // class loaded lazily into credentialMapClass.
      case 13: {
        try {
          final Object o0 = __in.readObject();
          CredentialMap p0 = null;
          try {
            p0 = (CredentialMap) o0;
          } catch (ClassCastException e) {
            p0 = (CredentialMap) broker.narrow(o0,
                                               credentialMapClass == null ? (credentialMapClass = loadClass(
                                                   "com.brabelia.platform.security.api.CredentialMap")) : credentialMapClass);
          }
          _myobj.addEIS(p0);
          final ObjectOutput __out = dispatch.getOutputStream();
        } catch (Exception _ex) {
          throw _ex;
        }
        return;
      }
      // doAddEIS reads three Strings in parameter order and writes no reply.
      case 14: {
        try {
          final Object o0 = __in.readObject();
          String p0 = null;
          try {
            p0 = (String) o0;
          } catch (ClassCastException e) {
            p0 = (String) broker.narrow(o0,
                stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }
          final Object o1 = __in.readObject();
          String p1 = null;
          try {
            p1 = (String) o1;
          } catch (ClassCastException e) {
            p1 = (String) broker.narrow(o1,
                stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }
          final Object o2 = __in.readObject();
          String p2 = null;
          try {
            p2 = (String) o2;
          } catch (ClassCastException e) {
            p2 = (String) broker.narrow(o2,
                stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }
          _myobj.doAddEIS(p0, p1, p2);
          final ObjectOutput __out = dispatch.getOutputStream();
        } catch (Exception _ex) {
          throw _ex;
        }
        return;
      }
      // renameEIS reads two Strings in parameter order and writes no reply.
      case 15: {
        try {
          final Object o0 = __in.readObject();
          String p0 = null;
          try {
            p0 = (String) o0;
          } catch (ClassCastException e) {
            p0 = (String) broker.narrow(o0,
                stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }
          final Object o1 = __in.readObject();
          String p1 = null;
          try {
            p1 = (String) o1;
          } catch (ClassCastException e) {
            p1 = (String) broker.narrow(o1,
                stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }
          _myobj.renameEIS(p0, p1);
          final ObjectOutput __out = dispatch.getOutputStream();
        } catch (Exception _ex) {
          throw _ex;
        }
        return;
      }
      // loadTables(String, List, String): the middle argument is narrowed against the
      // java.util.List interface, held in listClass. The list's element types are not checked
      // here.
      case 16: {
        try {
          final Object o0 = __in.readObject();
          String p0 = null;
          try {
            p0 = (String) o0;
          } catch (ClassCastException e) {
            p0 = (String) broker.narrow(o0,
                stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }
          final Object o1 = __in.readObject();
          List p1 = null;
          try {
            p1 = (List) o1;
          } catch (ClassCastException e) {
            p1 = (List) broker.narrow(o1,
                listClass == null ? (listClass = loadClass("java.util.List")) : listClass);
          }
          final Object o2 = __in.readObject();
          String p2 = null;
          try {
            p2 = (String) o2;
          } catch (ClassCastException e) {
            p2 = (String) broker.narrow(o2,
                stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }
          _myobj.loadTables(p0, p1, p2);
          final ObjectOutput __out = dispatch.getOutputStream();
        } catch (Exception _ex) {
          throw _ex;
        }
        return;
      }
      // getSessions has no arguments and returns a List.
      case 17: {
        try {
          final List _res = _myobj.getSessions();
          final ObjectOutput __out = dispatch.getOutputStream();
          __out.writeObject(_res);
          __out.flush();
        } catch (Exception _ex) {
          throw _ex;
        }
        return;
      }
      // doLoadTables reads four arguments in order: String, List, String, String. That is the
      // loadTables argument list plus a trailing String.
      case 18: {
        try {
          final Object o0 = __in.readObject();
          String p0 = null;
          try {
            p0 = (String) o0;
          } catch (ClassCastException e) {
            p0 = (String) broker.narrow(o0,
                stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }
          final Object o1 = __in.readObject();
          List p1 = null;
          try {
            p1 = (List) o1;
          } catch (ClassCastException e) {
            p1 = (List) broker.narrow(o1,
                listClass == null ? (listClass = loadClass("java.util.List")) : listClass);
          }
          final Object o2 = __in.readObject();
          String p2 = null;
          try {
            p2 = (String) o2;
          } catch (ClassCastException e) {
            p2 = (String) broker.narrow(o2,
                stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }
          final Object o3 = __in.readObject();
          String p3 = null;
          try {
            p3 = (String) o3;
          } catch (ClassCastException e) {
            p3 = (String) broker.narrow(o3,
                stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }
          _myobj.doLoadTables(p0, p1, p2, p3);
          final ObjectOutput __out = dispatch.getOutputStream();
        } catch (Exception _ex) {
          throw _ex;
        }
        return;
      }
      // refreshEIS reads two Strings and writes no reply.
      case 19: {
        try {
          final Object o0 = __in.readObject();
          String p0 = null;
          try {
            p0 = (String) o0;
          } catch (ClassCastException e) {
            p0 = (String) broker.narrow(o0,
                stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }
          final Object o1 = __in.readObject();
          String p1 = null;
          try {
            p1 = (String) o1;
          } catch (ClassCastException e) {
            p1 = (String) broker.narrow(o1,
                stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }
          _myobj.refreshEIS(p0, p1);
          final ObjectOutput __out = dispatch.getOutputStream();
        } catch (Exception _ex) {
          throw _ex;
        }
        return;
      }
      // getDefaultEISAlias maps one String argument to a String result written with writeObject.
      case 20: {
        try {
          final Object o0 = __in.readObject();
          String p0 = null;
          try {
            p0 = (String) o0;
          } catch (ClassCastException e) {
            p0 = (String) broker.narrow(o0,
                stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }
          final String _res = _myobj.getDefaultEISAlias(p0);
          final ObjectOutput __out = dispatch.getOutputStream();
          __out.writeObject(_res);
          __out.flush();
        } catch (Exception _ex) {
          throw _ex;
        }
        return;
      }
      // The four-argument addEIS overload, read as String, String, Properties, String. opNum 21,
      // not 13, selects it. The Properties argument narrows through propertiesClass.
      case 21: {
        try {
          final Object o0 = __in.readObject();
          String p0 = null;
          try {
            p0 = (String) o0;
          } catch (ClassCastException e) {
            p0 = (String) broker.narrow(o0,
                stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }
          final Object o1 = __in.readObject();
          String p1 = null;
          try {
            p1 = (String) o1;
          } catch (ClassCastException e) {
            p1 = (String) broker.narrow(o1,
                stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }
          final Object o2 = __in.readObject();
          Properties p2 = null;
          try {
            p2 = (Properties) o2;
          } catch (ClassCastException e) {
            p2 = (Properties) broker.narrow(o2,
                                            propertiesClass == null ? (propertiesClass = loadClass(
                                                "java.util.Properties")) : propertiesClass);
          }
          final Object o3 = __in.readObject();
          String p3 = null;
          try {
            p3 = (String) o3;
          } catch (ClassCastException e) {
            p3 = (String) broker.narrow(o3,
                stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }
          _myobj.addEIS(p0, p1, p2, p3);
          final ObjectOutput __out = dispatch.getOutputStream();
        } catch (Exception _ex) {
          throw _ex;
        }
        return;
      }
      // unloadTables(String, List) reads a String, then a List, and writes no reply.
      case 22: {
        try {
          final Object o0 = __in.readObject();
          String p0 = null;
          try {
            p0 = (String) o0;
          } catch (ClassCastException e) {
            p0 = (String) broker.narrow(o0,
                stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }
          final Object o1 = __in.readObject();
          List p1 = null;
          try {
            p1 = (List) o1;
          } catch (ClassCastException e) {
            p1 = (List) broker.narrow(o1,
                listClass == null ? (listClass = loadClass("java.util.List")) : listClass);
          }
          _myobj.unloadTables(p0, p1);
          final ObjectOutput __out = dispatch.getOutputStream();
        } catch (Exception _ex) {
          throw _ex;
        }
        return;
      }
      // getBrabeLiaVersion has no arguments and returns a String written as one object.
      case 23: {
        try {
          final String _res = _myobj.getBrabeLiaVersion();
          final ObjectOutput __out = dispatch.getOutputStream();
          __out.writeObject(_res);
          __out.flush();
        } catch (Exception _ex) {
          throw _ex;
        }
        return;
      }
      // terminateQuery takes a QueryInfo, narrowed through queryInfoClass if needed, and writes no
      // reply.
      case 24: {
        try {
          final Object o0 = __in.readObject();
          QueryInfo p0 = null;
          try {
            p0 = (QueryInfo) o0;
          } catch (ClassCastException e) {
            p0 = (QueryInfo) broker.narrow(o0,
                                           queryInfoClass == null ? (queryInfoClass = loadClass(
                                               "com.brabelia.sap.admin.api.QueryInfo")) : queryInfoClass);
          }
          _myobj.terminateQuery(p0);
          final ObjectOutput __out = dispatch.getOutputStream();
        } catch (Exception _ex) {
          throw _ex;
        }
        return;
      }
      // Unknown operation numbers are ignored: no input is consumed and no reply is written.
      default:
        break;
    }
  }

  /**
   * Resolves a class with Class.forName. A ClassNotFoundException becomes NoClassDefFoundError, an
   * Error rather than an Exception, which leaves dispatch past the per-case catch blocks.
   */
  static Class loadClass(final String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException _ex) {
      throw new NoClassDefFoundError(_ex.getMessage());
    }
  }
  /**
   * Caches for narrow targets, null until a case first needs them. Because they are static, all
   * instances share them.
   */
  static Class stringClass;
  static Class sessionInfoClass;
  static Class credentialMapClass;
  static Class listClass;
  static Class propertiesClass;
  static Class queryInfoClass;
}
