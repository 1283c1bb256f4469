/*
 * Receives remote calls for the servlet and JSP runtime interface and turns each one into a direct
 * call on a local ServletAndJspRuntimeInterfaceImpl. A request arrives as an operation number and
 * an input stream. dispatch picks the case by that number, reads the arguments from the stream in
 * parameter order, invokes the matching method on the object returned by delegate(), and writes
 * any return value to the call's output stream. The operations table and the case labels in
 * dispatch share one numbering, so the position of each signature in the table must equal its case
 * label. Class objects used to narrow arguments are kept in static fields that loadClass fills
 * when they are first needed.
 */
package com.sap.engine.services.servlets_jsp.server;

import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.servlets_jsp.HttpSessionDebugListener;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.engine.services.servlets_jsp.gui.ServletJspRuntimeCallback;

/**
 * Server-side half of the remote interface named in interfaceNames. It keeps no runtime data of
 * its own and forwards every call to the delegate. That delegate must be a
 * ServletAndJspRuntimeInterfaceImpl, or dispatch throws ClassCastException on its first line.
 */
public class ServletAndJspRuntimeInterfaceImplp4_Skel
    extends com.sap.engine.services.rmi_p4.P4RemoteObject
    implements com.sap.engine.services.rmi_p4.Skeleton, java.rmi.Remote {

  /**
   * Obtained once per skeleton instance when the instance is constructed; dispatch uses it only to
   * narrow arguments whose plain cast fails.
   */
  public P4ObjectBroker broker = P4ObjectBroker.init();

  /**
   * Signatures in the order that gives each its operation number: index 0 is listServlets, index
   * 13 is getDescriptor and index 26 is save, matching the case labels in dispatch. Inserting or
   * reordering an entry shifts every later number, so the switch has to change with it.
   */
  private static final java.rmi.server.Operation[] operations = {
    new java.rmi.server.Operation("listServlets(java.lang.String)"),
    new java.rmi.server.Operation("getSecuritySessionsInvalidatedByApplication()"),
    new java.rmi.server.Operation("getTimedOutHttpSessions()"),
    new java.rmi.server.Operation("getAllResponsesCount()"),
    new java.rmi.server.Operation("listListeners(java.lang.String)"),
    new java.rmi.server.Operation("getHttpSessionsInvalidatedByApplication()"),
    new java.rmi.server.Operation("getAllRequestsCount()"),
    new java.rmi.server.Operation("unregisterHttpSessionDebugListener()"),
    new java.rmi.server.Operation("registerHttpSessionDebugListener(com.sap.engine.services.servlets_jsp.HttpSessionDebugListener,java.lang.String)"),
    new java.rmi.server.Operation("getAllApplications()"),
    new java.rmi.server.Operation("registerManagementListener(com.sap.engine.frame.state.ManagementListener)"),
    new java.rmi.server.Operation("appStopped(java.lang.String)"),
    new java.rmi.server.Operation("getCurrentHttpSessions()"),
    new java.rmi.server.Operation("getDescriptor(java.lang.String,java.lang.String)"),
    new java.rmi.server.Operation("listJsp(java.lang.String)"),
    new java.rmi.server.Operation("register(com.sap.engine.services.servlets_jsp.gui.ServletJspRuntimeCallback)"),
    new java.rmi.server.Operation("listFilters(java.lang.String)"),
    new java.rmi.server.Operation("getTimedOutSecuritySessions()"),
    new java.rmi.server.Operation("update(java.lang.String)"),
    new java.rmi.server.Operation("isStopped(java.lang.String)"),
    new java.rmi.server.Operation("getAliases(java.lang.String)"),
    new java.rmi.server.Operation("removeApp(java.lang.String)"),
    new java.rmi.server.Operation("getTotalResponseTime()"),
    new java.rmi.server.Operation("appStarted(java.lang.String)"),
    new java.rmi.server.Operation("getGlobalWebXml()"),
    new java.rmi.server.Operation("getCurrentSecuritySessions()"),
    new java.rmi.server.Operation("save(java.lang.String,com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor)")  };
  /**
   * The one remote interface this skeleton serves; getImplemntsObjects returns it as is.
   */
  private static final String[] interfaceNames = {
    "com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface"  };

  /**
   * Hands out the static array itself rather than a copy; its entries must stay in place because
   * their indexes are the operation numbers that dispatch switches on.
   */
  public java.rmi.server.Operation[] getOperations() {
    return operations;
  }

  /**
   * Returns the static interfaceNames array directly, with its single interface name.
   */
  public String[] getImplemntsObjects() {
    return interfaceNames;
  }

  // opnum is the index into operations; arguments that fail a plain cast are narrowed through the broker
  public void dispatch(java.rmi.Remote obj,
    com.sap.engine.services.rmi_p4.Dispatch call, int opnum)
    throws java.lang.Exception {
      // The target is looked up again from delegate() on every call, and the cast ties this
      // skeleton to that one implementation class.
      ServletAndJspRuntimeInterfaceImpl server = (ServletAndJspRuntimeInterfaceImpl) delegate();
      // The input stream is taken before the switch even for operations with no arguments; those
      // cases never read from it.
      P4ObjectInput in = call.getInputStream();
      // Each case reads its arguments in the order of the method's parameters, so the client must
      // write them in that same order. An opnum outside 0 to 26 matches no case, and dispatch then
      // returns without reading or writing anything.
      switch (opnum) {
        case 0:
          try {
            java.util.Vector result;
            // Most of the time the received object casts to String directly. When it does not, the
            // broker narrows it, and the String class is loaded on the first such call and kept in
            // stringClass for later ones.
            Object o = in.readObject();
            String str;
            try {
                str = (String) o;
            } catch (ClassCastException cce) {
                str = (String)broker.narrow(o, (stringClass == null)?(stringClass = loadClass("java.lang.String")):stringClass);
            }
            result = server.listServlets(str);
            P4ObjectOutput out = call.getOutputStream();
            // A method that returns an object has its result sent with writeObject, followed by
            // flush so the reply is pushed out; cases 0, 4, 9, 13, 14, 16, 20 and 24 end this way.
            out.writeObject(result);
            out.flush();
          } catch (Exception ex) {
            // Each catch rethrows the exception unchanged, so a failure in reading, in the
            // delegate or in writing reaches the caller of dispatch as it was thrown.
            throw ex;
          }
          break;
        case 1:
          try {
            // Long results are written with writeLong rather than as objects, so the client must
            // read a primitive long for operation numbers 1, 2, 3, 5, 6, 17 and 22.
            long result_prim = server.getSecuritySessionsInvalidatedByApplication();
            P4ObjectOutput out = call.getOutputStream();
            out.writeLong(result_prim);
            out.flush();
          } catch (Exception ex) {
            throw ex;
          }
          break;
        case 2:
          try {
            long result_prim = server.getTimedOutHttpSessions();
            P4ObjectOutput out = call.getOutputStream();
            out.writeLong(result_prim);
            out.flush();
          } catch (Exception ex) {
            throw ex;
          }
          break;
        case 3:
          try {
            long result_prim = server.getAllResponsesCount();
            P4ObjectOutput out = call.getOutputStream();
            out.writeLong(result_prim);
            out.flush();
          } catch (Exception ex) {
            throw ex;
          }
          break;
        case 4:
          try {
            java.util.Vector result;
            Object o = in.readObject();
            String str;
            try {
                str = (String) o;
            } catch (ClassCastException cce) {
                str = (String)broker.narrow(o, (stringClass == null)?(stringClass = loadClass("java.lang.String")):stringClass);
            }
            result = server.listListeners(str);
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(result);
            out.flush();
          } catch (Exception ex) {
            throw ex;
          }
          break;
        case 5:
          try {
            long result_prim = server.getHttpSessionsInvalidatedByApplication();
            P4ObjectOutput out = call.getOutputStream();
            out.writeLong(result_prim);
            out.flush();
          } catch (Exception ex) {
            throw ex;
          }
          break;
        case 6:
          try {
            long result_prim = server.getAllRequestsCount();
            P4ObjectOutput out = call.getOutputStream();
            out.writeLong(result_prim);
            out.flush();
          } catch (Exception ex) {
            throw ex;
          }
          break;
        case 7:
          try {
            // unregisterHttpSessionDebugListener returns nothing, so after the call only the
            // output stream is obtained and no value is written. Cases 7, 8, 10, 11, 15, 18, 21
            // and 23 follow this same form.
            server.unregisterHttpSessionDebugListener();
            call.getOutputStream();
          } catch (Exception ex) {
            throw ex;
          }
          break;
        case 8:
          try {
            // Two arguments arrive in order: the listener object first, then the application name.
            // Each gets its own cast-or-narrow step, and the listener's class is kept in
            // httpSessionDebugListenerClass.
            Object o = in.readObject();
            HttpSessionDebugListener httpSessionDebugListener;
            try {
                httpSessionDebugListener = (HttpSessionDebugListener) o;
            } catch (ClassCastException cce) {
                httpSessionDebugListener = (HttpSessionDebugListener)broker.narrow(o, (httpSessionDebugListenerClass == null)?(httpSessionDebugListenerClass = loadClass("com.sap.engine.services.servlets_jsp.HttpSessionDebugListener")):httpSessionDebugListenerClass);
            }
            // The same local o is reused for the second argument once the first has been
            // converted.
            o = in.readObject();
            String appName;
            try {
                appName = (String) o;
            } catch (ClassCastException cce) {
                appName = (String)broker.narrow(o, (stringClass == null)?(stringClass = loadClass("java.lang.String")):stringClass);
            }
            server.registerHttpSessionDebugListener(httpSessionDebugListener, appName);
            call.getOutputStream();
          } catch (Exception ex) {
            throw ex;
          }
          break;
        case 9:
          try {
            java.util.Vector result;
            // getAllApplications takes no arguments, so nothing is read from in before the Vector
            // is written back.
            result = server.getAllApplications();
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(result);
            out.flush();
          } catch (Exception ex) {
            throw ex;
          }
          break;
        case 10:
          try {
            // The listener may arrive as an object that is not directly a ManagementListener; in
            // that case the broker narrows it to that interface, whose class is kept in
            // managementListenerClass.
            Object o = in.readObject();
            ManagementListener managementListener;
            try {
                managementListener = (ManagementListener) o;
            } catch (ClassCastException cce) {
                managementListener = (ManagementListener)broker.narrow(o, (managementListenerClass == null)?(managementListenerClass = loadClass("com.sap.engine.frame.state.ManagementListener")):managementListenerClass);
            }
            server.registerManagementListener(managementListener);
            call.getOutputStream();
          } catch (Exception ex) {
            throw ex;
          }
          break;
        case 11:
          try {
            Object o = in.readObject();
            String appName;
            try {
                appName = (String) o;
            } catch (ClassCastException cce) {
                appName = (String)broker.narrow(o, (stringClass == null)?(stringClass = loadClass("java.lang.String")):stringClass);
            }
            server.appStopped(appName);
            call.getOutputStream();
          } catch (Exception ex) {
            throw ex;
          }
          break;
        case 12:
          try {
            // getCurrentHttpSessions returns an int, written with writeInt; case 25 is the only
            // other case with an int result, so the client reads an int for these two numbers.
            int result_prim = server.getCurrentHttpSessions();
            P4ObjectOutput out = call.getOutputStream();
            out.writeInt(result_prim);
            out.flush();
          } catch (Exception ex) {
            throw ex;
          }
          break;
        case 13:
          try {
            WebDeploymentDescriptor result;
            // For getDescriptor the application name is read before the module name, matching the
            // parameter order in the signature at index 13.
            Object o = in.readObject();
            String application_name;
            try {
                application_name = (String) o;
            } catch (ClassCastException cce) {
                application_name = (String)broker.narrow(o, (stringClass == null)?(stringClass = loadClass("java.lang.String")):stringClass);
            }
            o = in.readObject();
            String module_name;
            try {
                module_name = (String) o;
            } catch (ClassCastException cce) {
                module_name = (String)broker.narrow(o, (stringClass == null)?(stringClass = loadClass("java.lang.String")):stringClass);
            }
            result = server.getDescriptor(application_name, module_name);
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(result);
            out.flush();
          } catch (Exception ex) {
            throw ex;
          }
          break;
        case 14:
          try {
            java.util.Vector result;
            Object o = in.readObject();
            String str;
            try {
                str = (String) o;
            } catch (ClassCastException cce) {
                str = (String)broker.narrow(o, (stringClass == null)?(stringClass = loadClass("java.lang.String")):stringClass);
            }
            result = server.listJsp(str);
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(result);
            out.flush();
          } catch (Exception ex) {
            throw ex;
          }
          break;
        case 15:
          try {
            // The callback object goes through the same cast-or-narrow step, with its class kept
            // in servletJspRuntimeCallbackClass once it is loaded.
            Object o = in.readObject();
            ServletJspRuntimeCallback servletJspRuntimeCallback;
            try {
                servletJspRuntimeCallback = (ServletJspRuntimeCallback) o;
            } catch (ClassCastException cce) {
                servletJspRuntimeCallback = (ServletJspRuntimeCallback)broker.narrow(o, (servletJspRuntimeCallbackClass == null)?(servletJspRuntimeCallbackClass = loadClass("com.sap.engine.services.servlets_jsp.gui.ServletJspRuntimeCallback")):servletJspRuntimeCallbackClass);
            }
            server.register(servletJspRuntimeCallback);
            call.getOutputStream();
          } catch (Exception ex) {
            throw ex;
          }
          break;
        case 16:
          try {
            java.util.Vector result;
            Object o = in.readObject();
            String str;
            try {
                str = (String) o;
            } catch (ClassCastException cce) {
                str = (String)broker.narrow(o, (stringClass == null)?(stringClass = loadClass("java.lang.String")):stringClass);
            }
            result = server.listFilters(str);
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(result);
            out.flush();
          } catch (Exception ex) {
            throw ex;
          }
          break;
        case 17:
          try {
            long result_prim = server.getTimedOutSecuritySessions();
            P4ObjectOutput out = call.getOutputStream();
            out.writeLong(result_prim);
            out.flush();
          } catch (Exception ex) {
            throw ex;
          }
          break;
        case 18:
          try {
            Object o = in.readObject();
            String appName;
            try {
                appName = (String) o;
            } catch (ClassCastException cce) {
                appName = (String)broker.narrow(o, (stringClass == null)?(stringClass = loadClass("java.lang.String")):stringClass);
            }
            server.update(appName);
            call.getOutputStream();
          } catch (Exception ex) {
            throw ex;
          }
          break;
        case 19:
          try {
            boolean result_prim;
            Object o = in.readObject();
            String appName;
            try {
                appName = (String) o;
            } catch (ClassCastException cce) {
                appName = (String)broker.narrow(o, (stringClass == null)?(stringClass = loadClass("java.lang.String")):stringClass);
            }
            // isStopped returns a boolean, written with writeBoolean; save in case 26 is the only
            // other case with a boolean result.
            result_prim = server.isStopped(appName);
            P4ObjectOutput out = call.getOutputStream();
            out.writeBoolean(result_prim);
            out.flush();
          } catch (Exception ex) {
            throw ex;
          }
          break;
        case 20:
          try {
            java.util.Vector result;
            Object o = in.readObject();
            String str;
            try {
                str = (String) o;
            } catch (ClassCastException cce) {
                str = (String)broker.narrow(o, (stringClass == null)?(stringClass = loadClass("java.lang.String")):stringClass);
            }
            result = server.getAliases(str);
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(result);
            out.flush();
          } catch (Exception ex) {
            throw ex;
          }
          break;
        case 21:
          try {
            Object o = in.readObject();
            String appName;
            try {
                appName = (String) o;
            } catch (ClassCastException cce) {
                appName = (String)broker.narrow(o, (stringClass == null)?(stringClass = loadClass("java.lang.String")):stringClass);
            }
            server.removeApp(appName);
            call.getOutputStream();
          } catch (Exception ex) {
            throw ex;
          }
          break;
        case 22:
          try {
            long result_prim = server.getTotalResponseTime();
            P4ObjectOutput out = call.getOutputStream();
            out.writeLong(result_prim);
            out.flush();
          } catch (Exception ex) {
            throw ex;
          }
          break;
        case 23:
          try {
            Object o = in.readObject();
            String appName;
            try {
                appName = (String) o;
            } catch (ClassCastException cce) {
                appName = (String)broker.narrow(o, (stringClass == null)?(stringClass = loadClass("java.lang.String")):stringClass);
            }
            server.appStarted(appName);
            call.getOutputStream();
          } catch (Exception ex) {
            throw ex;
          }
          break;
        case 24:
          // getGlobalWebXml takes no arguments, so nothing is read from in before the descriptor
          // is written back as an object.
          try {
            WebDeploymentDescriptor result;
            result = server.getGlobalWebXml();
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(result);
            out.flush();
          } catch (Exception ex) {
            throw ex;
          }
          break;
        case 25:
          try {
            int result_prim = server.getCurrentSecuritySessions();
            P4ObjectOutput out = call.getOutputStream();
            out.writeInt(result_prim);
            out.flush();
          } catch (Exception ex) {
            throw ex;
          }
          break;
        case 26:
          try {
            boolean result_prim;
            // save takes the application name first and the WebDeploymentDescriptor second. The
            // descriptor's class for narrowing is kept in webDeploymentDescriptorClass once it is
            // first loaded.
            Object o = in.readObject();
            String appName;
            try {
                appName = (String) o;
            } catch (ClassCastException cce) {
                appName = (String)broker.narrow(o, (stringClass == null)?(stringClass = loadClass("java.lang.String")):stringClass);
            }
            o = in.readObject();
            WebDeploymentDescriptor descriptor;
            try {
                descriptor = (WebDeploymentDescriptor) o;
            } catch (ClassCastException cce) {
                descriptor = (WebDeploymentDescriptor)broker.narrow(o, (webDeploymentDescriptorClass == null)?(webDeploymentDescriptorClass = loadClass("com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor")):webDeploymentDescriptorClass);
            }
            // If reading an argument or save itself throws, the case is left before
            // getOutputStream is called, so no boolean is written and the exception propagates out
            // of dispatch.
            result_prim = server.save(appName, descriptor);
            P4ObjectOutput out = call.getOutputStream();
            out.writeBoolean(result_prim);
            out.flush();
          } catch (Exception ex) {
            throw ex;
          }
          break;
      }
  }

  /**
   * Narrowing targets start out null and are set by the first argument that needs them. They are
   * static, so one load serves every skeleton instance and every later call.
   */
  static Class stringClass;
  static Class httpSessionDebugListenerClass;
  static Class managementListenerClass;
  static Class servletJspRuntimeCallbackClass;
  static Class webDeploymentDescriptorClass;


    // Lazily resolves the classes used as narrowing targets above
    static Class loadClass(String className) {
        try {
            // Class.forName with one argument resolves the name through the class loader that
            // defined this class.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class becomes a NoClassDefFoundError that carries the original message.
            // Because it is an Error and not an Exception, the catch blocks in dispatch do not
            // catch it, and it passes straight through to the caller.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
