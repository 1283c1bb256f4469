/*
 * Server-side skeleton that receives remote calls over the P4 protocol and passes them to an
 * InterfaceAdministratorImpl delegate. dispatch picks the operation by its index in the operations
 * table and reads the arguments from the call's input stream in declared order. It then invokes
 * the delegate and writes the result to the call's output stream. When a deserialized argument is
 * not already of the expected type, the broker narrows it to a class that is loaded on first need
 * and cached in a static field.
 */
package com.sap.engine.services.adminadapter.impl;

import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RemoteObject;

public class InterfaceAdministratorImplp4_Skel extends P4RemoteObject implements com.sap.engine.services.rmi_p4.Skeleton, java.rmi.Remote
{
  public P4ObjectBroker broker = P4ObjectBroker.init();

  /**
   * Each signature's array index is the opnum that dispatch switches on, so reordering entries
   * changes which method a given opnum invokes.
   */
  private static final java.rmi.server.Operation[] operations = {
    new java.rmi.server.Operation("getDescriptor(int,java.lang.String)"),
    new java.rmi.server.Operation("changeDescriptor(int,java.lang.String,com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor)")
  };
  private static final String[] _implements = {"com.sap.engine.services.adminadapter.interfaces.InterfaceAdministrator"};

  public java.rmi.server.Operation[] getOperations() {
    return operations;
  }

  public String[] getImplemntsObjects() {
    return _implements;
  }

  /**
   * An opnum other than 0 or 1 reaches default and returns without reading arguments or writing a
   * reply.
   */
  public void dispatch(java.rmi.Remote object, com.sap.engine.services.rmi_p4.Dispatch call, int opnum) throws Exception {
    InterfaceAdministratorImpl impl = (InterfaceAdministratorImpl)getDelegate();
    com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getInputStream();
    switch (opnum) {
      case 0: // getDescriptor(int, java.lang.String)
        try {
          // Arguments must be read in exactly the order and types the caller wrote them: int
          // first, then the String object.
          int param0 = in.readInt();
          java.lang.String param1;
           {
            Object rawParam1 = in.readObject();
            try {            param1 = (java.lang.String)rawParam1;
            } catch (java.lang.ClassCastException ex) {
              // Runs only when the plain cast fails; the String class is looked up once and reused
              // from stringClass afterwards.
              param1 = (java.lang.String)broker.narrow(rawParam1, (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass));
            }
          }
          com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor _result = impl.getDescriptor(param0, param1);
          com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
          out.writeObject(_result);
          // Flushing sends the reply; without it the serialized descriptor could stay buffered.
          out.flush();
          break;
        } catch (java.lang.Exception ex) {
          throw ex;
        }
      case 1: // changeDescriptor(int, java.lang.String, com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor)
        try {
          int param0 = in.readInt();
          java.lang.String param1;
           {
            Object rawParam1 = in.readObject();
            try {            param1 = (java.lang.String)rawParam1;
            } catch (java.lang.ClassCastException ex) {
              param1 = (java.lang.String)broker.narrow(rawParam1, (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass));
            }
          }
          com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor param2;
           {
            Object rawParam2 = in.readObject();
            try {            param2 = (com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor)rawParam2;
            } catch (java.lang.ClassCastException ex) {
              param2 = (com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor)broker.narrow(rawParam2, (componentDescriptorClass == null ? (componentDescriptorClass = loadClass("com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor")) : componentDescriptorClass));
            }
          }
          boolean _result = impl.changeDescriptor(param0, param1, param2);
          com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
          // Written as a primitive boolean rather than an object, so the reader must use the
          // matching boolean read.
          out.writeBoolean(_result);
          out.flush();
          break;
        } catch (java.lang.Exception ex) {
          throw ex;
        }
      default:
        break;
    }
  }

  /**
   * Both caches start null and are filled lazily by the narrowing branches in dispatch.
   */
  static Class stringClass;
  static Class componentDescriptorClass;

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // A missing class becomes an Error, so it is not caught by dispatch's catch blocks, which
      // handle only Exception.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
