/*
 * Receives remote P4 calls for the permission-administration object and runs them on the local
 * implementation. The caller supplies an operation number that selects a case in dispatch. Each
 * case reads the arguments from the call's input stream in declared order, converts object
 * arguments to their parameter types and calls the matching method on the object returned by
 * delegate(). It then writes any return value to the call's output stream. The operations array
 * lists the signatures at the same positions as the case numbers, and loadClass fills the static
 * class fields on first use.
 */
package com.sap.engine.services.jndi;

public class PermissionAdministratorp4_Skel extends com.sap.engine.services.rmi_p4.P4RemoteObject implements com.sap.engine.services.rmi_p4.Skeleton, java.rmi.Remote {

  public PermissionAdministratorp4_Skel() {
    super();
  }

  /**
   * Position in this array is the operation number handled by dispatch: index 0 is
   * removePermission and index 8 is registerManagementListener. Adding or reordering entries
   * requires changing the case labels to match.
   */
  private static final java.rmi.server.Operation[] operations = {
    new java.rmi.server.Operation("removePermission(java.lang.String,java.lang.String,boolean)"),
    new java.rmi.server.Operation("getUsersTree()"),
    new java.rmi.server.Operation("listAllBindings()"),
    new java.rmi.server.Operation("getPermissions(java.lang.String)"),
    new java.rmi.server.Operation("getBoundObjectsCount()"),
    new java.rmi.server.Operation("addPermission(java.lang.String,java.lang.String,boolean)"),
    new java.rmi.server.Operation("getPermissions()"),
    new java.rmi.server.Operation("getByteArrayCacheSize()"),
    new java.rmi.server.Operation("registerManagementListener(com.sap.engine.frame.state.ManagementListener)")
  };

  public java.rmi.server.Operation[] getOperations() {
    return operations;
  }

  /**
   * Names the remote interface this skeleton reports through getImplemntsObjects.
   */
  private static final String[] interfaces = {
    "com.sap.engine.services.jndi.JNDIManagementInterface"
  };
  
  public String[] getImplemntsObjects() {
    return interfaces;
  }

  /**
   * Runs operation opnum against the delegate. An opnum outside 0 to 8 matches no case, so the
   * method returns without reading arguments or obtaining an output stream.
   */
  public void dispatch(java.rmi.Remote remote, com.sap.engine.services.rmi_p4.Dispatch call, int opnum) throws Exception {
	 // The delegate is cast before the switch, so a delegate of another type fails with
	 // ClassCastException even for an unknown opnum.
	 PermissionAdministrator impl = (PermissionAdministrator) delegate();
    com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getInputStream();
    switch (opnum) {
      case 0: {	// removePermission(java.lang.String,java.lang.String,boolean)
        try {
          // Arguments are read in the order the signature lists them. Reading them in any other
          // order than the caller wrote them would misalign the stream.
          Object obj1 = in.readObject();
          String arg1;
          
          try {
            arg1 = (String) obj1;
          } catch (java.lang.ClassCastException ex) {
            // When the plain cast fails, the object broker narrows the value to String.
            // stringClass is loaded once through loadClass and reused by every later call.
            arg1 = (String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj1, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }

          Object obj2 = in.readObject();
          String arg2;
          
          try {
            arg2 = (String) obj2;
          } catch (java.lang.ClassCastException ex) {
            arg2 = (String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj2, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }

          // The boolean is read as a primitive after both object arguments, matching the signature
          // order.
          boolean arg3 = in.readBoolean();

          impl.removePermission(arg1, arg2, arg3);
          // The method returns nothing, so the reply stream is obtained but no value is written or
          // flushed.
          call.getOutputStream();
          break;
        } catch (Exception ex) {
          throw ex;
        }
      }
      case 1: {	// getUsersTree()
        try {
          Object result = impl.getUsersTree();
		  com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
          // The result is written as an object and flushed into the reply.
          out.writeObject(result);
		  out.flush();
          break;
        } catch (Exception ex) {
          throw ex;
        }
      }
      case 2: {	// listAllBindings()
        try {
          Object result = impl.listAllBindings();
		  com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
		  out.flush();
          break;
        } catch (Exception ex) {
          throw ex;
        }
      }
      case 3: {	// getPermissions(java.lang.String)
        try {
          Object obj1 = in.readObject();
          String arg1;
          
          try {
            arg1 = (String) obj1;
          } catch (java.lang.ClassCastException ex) {
            arg1 = (String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj1, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }

          Object result = impl.getPermissions(arg1);
		  com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
		  out.flush();
          break;
        } catch (Exception ex) {
          throw ex;
        }
      }
      case 4: {	// getBoundObjectsCount()
        try {
          int result = impl.getBoundObjectsCount();
		  com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
          // int results use writeInt rather than writeObject, so the reply carries a primitive
          // int.
          out.writeInt(result);
		  out.flush();
          break;
        } catch (Exception ex) {
          throw ex;
        }
      }
      case 5: {	// addPermission(java.lang.String,java.lang.String,boolean)
        try {
          Object obj1 = in.readObject();
          String arg1;
          
          try {
            arg1 = (String) obj1;
          } catch (java.lang.ClassCastException ex) {
            arg1 = (String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj1, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }

          Object obj2 = in.readObject();
          String arg2;
          
          try {
            arg2 = (String) obj2;
          } catch (java.lang.ClassCastException ex) {
            arg2 = (String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj2, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }

          boolean arg3 = in.readBoolean();

          impl.addPermission(arg1, arg2, arg3);
          call.getOutputStream();
          break;
        } catch (Exception ex) {
          throw ex;
        }
      }
      case 6: {	// getPermissions()
        try {
          Object result = impl.getPermissions();
		  com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
		  out.flush();
          break;
        } catch (Exception ex) {
          throw ex;
        }
      }
      case 7: {	// getByteArrayCacheSize()
        try {
          int result = impl.getByteArrayCacheSize();
		  com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
          out.writeInt(result);
		  out.flush();
          break;
        } catch (Exception ex) {
          throw ex;
        }
      }
      case 8: {	// registerManagementListener(com.sap.engine.frame.state.ManagementListener)
        try {
          Object obj1 = in.readObject();
          com.sap.engine.frame.state.ManagementListener arg1;
          
          try {
            arg1 = (com.sap.engine.frame.state.ManagementListener) obj1;
          } catch (java.lang.ClassCastException ex) {
            // When the direct cast fails, the listener is narrowed to ManagementListener using the
            // separately cached managementListenerClass.
            arg1 = (com.sap.engine.frame.state.ManagementListener) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj1, managementListenerClass == null ? (managementListenerClass = loadClass("com.sap.engine.frame.state.ManagementListener")) : managementListenerClass);
          }

          impl.registerManagementListener(arg1);
          call.getOutputStream();
          break;
        } catch (Exception ex) {
          throw ex;
        }
      }
    }
  }

  static java.lang.Class stringClass; 

  /**
   * Resolves a class by name for the lazily filled class fields. It turns the checked
   * ClassNotFoundException into NoClassDefFoundError, so it can be used inside the field-filling
   * expressions without handling a checked exception.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  static java.lang.Class managementListenerClass; 


}
