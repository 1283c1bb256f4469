/*
 * Server-side dispatcher for remote naming-context calls over the P4 RMI transport. A caller
 * passes an operation number, and dispatch decodes that operation's arguments from the call's
 * input stream, invokes the matching method on the ServerContextImpl obtained from delegate(), and
 * writes any return value to the call's output stream. The operations table lists each remote
 * method signature, and its index is the operation number that the switch in dispatch expects.
 * Argument objects that arrive as a different type are converted through the P4 broker's narrow,
 * using Class objects that loadClass resolves on first need and caches in static fields shared by
 * all instances.
 */
package com.sap.engine.services.jndi.implserver;

import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.io.PrintStream;
import java.rmi.Remote;
import java.rmi.server.Operation;
import java.util.Properties;

import javax.naming.Name;
import javax.naming.directory.Attributes;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;

/**
 * Implements Skeleton through getOperations, getImplemntsObjects and dispatch; the object that
 * actually serves each call comes from the inherited delegate().
 */
public class ServerContextImplp4_Skel extends P4RemoteObject implements Skeleton, Remote {

  /**
   * Position in this array is the operation number: entry 0 is rebind, entry 23 is listBindings,
   * and dispatch maps each number to the call with the same signature. The overloads of search (1
   * and 2), getAttributes (6 and 10) and modifyAttributes (18 and 22) are told apart only by their
   * full parameter lists. Inserting, removing or reordering entries shifts every later number, and
   * the switch must change to match.
   */
  private static final Operation[] operations = {
    new Operation("rebind(javax.naming.Name,byte[],short,boolean)"),
    new Operation("search(javax.naming.Name,javax.naming.directory.Attributes,java.lang.String[],short)"),
    new Operation("search(javax.naming.Name,java.lang.String,java.lang.Object[],javax.naming.directory.SearchControls,short)"),
    new Operation("bind(javax.naming.Name,byte[],short,boolean)"),
    new Operation("denyOperation(java.lang.String,java.lang.String,boolean)"),
    new Operation("addToEnvironment(java.lang.String,java.lang.String,short)"),
    new Operation("getAttributes(javax.naming.Name,short)"),
    new Operation("removeFromEnvironment(java.lang.String,short)"),
    new Operation("list(javax.naming.Name,short,boolean)"),
    new Operation("allowOperation(java.lang.String,java.lang.String,boolean)"),
    new Operation("getAttributes(javax.naming.Name,java.lang.String[],short)"),
    new Operation("unbind(javax.naming.Name,short)"),
    new Operation("close()"),
    new Operation("createSubcontext(javax.naming.Name,javax.naming.directory.Attributes,short)"),
    new Operation("getCtxName()"),
    new Operation("targetMustExist()"),
    new Operation("destroySubcontext(javax.naming.Name,short)"),
    new Operation("print(java.io.PrintStream)"),
    new Operation("modifyAttributes(javax.naming.Name,int,javax.naming.directory.Attributes,short)"),
    new Operation("rename(javax.naming.Name,javax.naming.Name,short)"),
    new Operation("lookup(javax.naming.Name,short)"),
    new Operation("getEnvironment(short)"),
    new Operation("modifyAttributes(javax.naming.Name,javax.naming.directory.ModificationItem[],short)"),
    new Operation("listBindings(javax.naming.Name,short,boolean)")
  };
  /**
   * Fully qualified names of the remote interfaces this skeleton serves; here only the one
   * naming-context interface.
   */
  private static final String[] _implements = new String[] {
    "com.sap.engine.services.jndi.implserver.ServerContextInface"
  };

  /**
   * Returns the shared static table; its indexes are the opnum values that dispatch accepts.
   */
  public Operation[] getOperations() {
    return operations;
  }

  /**
   * Returns the static interface-name list declared above.
   */
  public String[] getImplemntsObjects() {
    return _implements;
  }

  /**
   * Decodes and runs one remote call. Every case reads its arguments from in with the same order
   * and primitive widths as its signature in operations, so the caller must have written them that
   * way; for example, opnum 18 reads a Name object, a 4-byte int, an Attributes object and a
   * 2-byte short. An opnum outside 0..23 matches no case, so nothing is read, invoked or written,
   * and the method returns normally.
   */
  public void dispatch(Remote remoteObject, Dispatch call, int opnum) throws Exception {
    // The delegate must be a ServerContextImpl; otherwise the cast throws ClassCastException
    // before any argument is read.
    ServerContextImpl impl = (ServerContextImpl) delegate();
    // One input stream serves every argument of the call, and each read advances it, so the reads
    // below cannot be reordered.
    P4ObjectInput in = call.getInputStream();

    switch (opnum) {
      // opnum 0, rebind: Name, byte array, short, boolean; no return value.
      case 0: {
        try {
          Name param0; {
 
            // Object arguments follow a two-step pattern: a plain cast first, and only if that
            // throws ClassCastException, a narrow through the broker to the expected type. A null
            // read from the stream casts without error and reaches the implementation as null.
            Object obj = in.readObject();
            try {
              param0 = (Name) obj;
            } catch (ClassCastException cce) {
              // The conditional assigns nameClass the first time it is null and reuses the cached
              // Class on later calls; the assignment expression also yields the class passed to
              // narrow.
              param0 = (Name) P4ObjectBroker.init().narrow(obj, nameClass == null ? nameClass = loadClass("javax.naming.Name") : nameClass);
            }
          }

          byte[] param1; {
 
            Object obj = in.readObject();
            try {
              param1 = (byte[]) obj;
            } catch (ClassCastException cce) {
              // "[B" is the JVM binary name of byte[], which Class.forName accepts for array
              // types.
              param1 = (byte[]) P4ObjectBroker.init().narrow(obj, byteArrayClass == null ? byteArrayClass = loadClass("[B") : byteArrayClass);
            }
          }

          short param2;
 
          // Primitives are read with the matching typed method, so no cast or narrowing applies;
          // the 2-byte width must match what the caller wrote, or every later read is shifted.
          param2 = in.readShort();

          boolean param3;
 
          param3 = in.readBoolean();

          // Invoked only after all four arguments are decoded, so a read or narrow failure means
          // the implementation is never called.
          impl.rebind(param0, param1, param2, param3);
          // Void operations fetch the reply stream but write and flush nothing, unlike the cases
          // that return a value.
          call.getOutputStream();
        } catch (Exception e) {
          // Rethrows the same exception, so failures reach the caller of dispatch unchanged.
          throw e;
        }
        break;
      }
      // opnum 1, search by attributes: Name, Attributes, String array, short; returns a
      // ServerNamingEnum.
      case 1: {
        try {
          Name param0; {
 
            Object obj = in.readObject();
            try {
              param0 = (Name) obj;
            } catch (ClassCastException cce) {
              param0 = (Name) P4ObjectBroker.init().narrow(obj, nameClass == null ? nameClass = loadClass("javax.naming.Name") : nameClass);
            }
          }

          Attributes param1; {
 
            Object obj = in.readObject();
            try {
              param1 = (Attributes) obj;
            } catch (ClassCastException cce) {
              param1 = (Attributes) P4ObjectBroker.init().narrow(obj, attributesClass == null ? attributesClass = loadClass("javax.naming.directory.Attributes") : attributesClass);
            }
          }

          String[] param2; {
 
            Object obj = in.readObject();
            try {
              param2 = (String[]) obj;
            } catch (ClassCastException cce) {
              // "[Ljava.lang.String;" is the binary name of String[]; the stringArrayClass cache
              // is shared with opnum 10.
              param2 = (String[]) P4ObjectBroker.init().narrow(obj, stringArrayClass == null ? stringArrayClass = loadClass("[Ljava.lang.String;") : stringArrayClass);
            }
          }

          short param3;
 
          param3 = in.readShort();

          ServerNamingEnum result = impl.search(param0, param1, param2, param3);

          // The reply stream is fetched only after search returns, so an exception from the
          // implementation leaves nothing written.
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception e) {
          throw e;
        }
        break;
      }
      // opnum 2, the five-argument search: Name, String, Object array, SearchControls, short;
      // returns a ServerNamingEnum.
      case 2: {
        try {
          Name param0; {
 
            Object obj = in.readObject();
            try {
              param0 = (Name) obj;
            } catch (ClassCastException cce) {
              param0 = (Name) P4ObjectBroker.init().narrow(obj, nameClass == null ? nameClass = loadClass("javax.naming.Name") : nameClass);
            }
          }

          String param1; {
 
            Object obj = in.readObject();
            try {
              param1 = (String) obj;
            } catch (ClassCastException cce) {
              // stringClass is shared by every String argument, in opnums 2, 4, 5, 7 and 9.
              param1 = (String) P4ObjectBroker.init().narrow(obj, stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass);
            }
          }

          Object[] param2; {
 
            Object obj = in.readObject();
            try {
              param2 = (Object[]) obj;
            } catch (ClassCastException cce) {
              // Object[] goes through the same pattern; the narrow fallback uses the binary name
              // of Object[].
              param2 = (Object[]) P4ObjectBroker.init().narrow(obj, objectArrayClass == null ? objectArrayClass = loadClass("[Ljava.lang.Object;") : objectArrayClass);
            }
          }

          SearchControls param3; {
 
            Object obj = in.readObject();
            try {
              param3 = (SearchControls) obj;
            } catch (ClassCastException cce) {
              param3 = (SearchControls) P4ObjectBroker.init().narrow(obj, searchControlsClass == null ? searchControlsClass = loadClass("javax.naming.directory.SearchControls") : searchControlsClass);
            }
          }

          short param4;
 
          param4 = in.readShort();

          ServerNamingEnum result = impl.search(param0, param1, param2, param3, param4);

          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception e) {
          throw e;
        }
        break;
      }
      // opnum 3, bind: decoded exactly like opnum 0, differing only in the implementation method
      // invoked.
      case 3: {
        try {
          Name param0; {
 
            Object obj = in.readObject();
            try {
              param0 = (Name) obj;
            } catch (ClassCastException cce) {
              param0 = (Name) P4ObjectBroker.init().narrow(obj, nameClass == null ? nameClass = loadClass("javax.naming.Name") : nameClass);
            }
          }

          byte[] param1; {
 
            Object obj = in.readObject();
            try {
              param1 = (byte[]) obj;
            } catch (ClassCastException cce) {
              param1 = (byte[]) P4ObjectBroker.init().narrow(obj, byteArrayClass == null ? byteArrayClass = loadClass("[B") : byteArrayClass);
            }
          }

          short param2;
 
          param2 = in.readShort();

          boolean param3;
 
          param3 = in.readBoolean();

          impl.bind(param0, param1, param2, param3);
          call.getOutputStream();
        } catch (Exception e) {
          throw e;
        }
        break;
      }
      // opnum 4, denyOperation: two Strings, then a boolean; no return value.
      case 4: {
        try {
          String param0; {
 
            Object obj = in.readObject();
            try {
              param0 = (String) obj;
            } catch (ClassCastException cce) {
              param0 = (String) P4ObjectBroker.init().narrow(obj, stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass);
            }
          }

          String param1; {
 
            Object obj = in.readObject();
            try {
              param1 = (String) obj;
            } catch (ClassCastException cce) {
              param1 = (String) P4ObjectBroker.init().narrow(obj, stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass);
            }
          }

          boolean param2;
 
          param2 = in.readBoolean();

          impl.denyOperation(param0, param1, param2);
          call.getOutputStream();
        } catch (Exception e) {
          throw e;
        }
        break;
      }
      // opnum 5, addToEnvironment: two Strings and a short; the String it returns is written back.
      case 5: {
        try {
          String param0; {
 
            Object obj = in.readObject();
            try {
              param0 = (String) obj;
            } catch (ClassCastException cce) {
              param0 = (String) P4ObjectBroker.init().narrow(obj, stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass);
            }
          }

          String param1; {
 
            Object obj = in.readObject();
            try {
              param1 = (String) obj;
            } catch (ClassCastException cce) {
              param1 = (String) P4ObjectBroker.init().narrow(obj, stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass);
            }
          }

          short param2;
 
          param2 = in.readShort();

          String result = impl.addToEnvironment(param0, param1, param2);

          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception e) {
          throw e;
        }
        break;
      }
      // opnum 6, getAttributes with only a Name and a short, which separates it from the
      // three-argument overload at opnum 10.
      case 6: {
        try {
          Name param0; {
 
            Object obj = in.readObject();
            try {
              param0 = (Name) obj;
            } catch (ClassCastException cce) {
              param0 = (Name) P4ObjectBroker.init().narrow(obj, nameClass == null ? nameClass = loadClass("javax.naming.Name") : nameClass);
            }
          }

          short param1;
 
          param1 = in.readShort();

          Attributes result = impl.getAttributes(param0, param1);

          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception e) {
          throw e;
        }
        break;
      }
      // opnum 7, removeFromEnvironment: one String and a short; returns a String.
      case 7: {
        try {
          String param0; {
 
            Object obj = in.readObject();
            try {
              param0 = (String) obj;
            } catch (ClassCastException cce) {
              param0 = (String) P4ObjectBroker.init().narrow(obj, stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass);
            }
          }

          short param1;
 
          param1 = in.readShort();

          String result = impl.removeFromEnvironment(param0, param1);

          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception e) {
          throw e;
        }
        break;
      }
      // opnum 8, list: Name, short, boolean, the same argument layout as listBindings at opnum 23.
      case 8: {
        try {
          Name param0; {
 
            Object obj = in.readObject();
            try {
              param0 = (Name) obj;
            } catch (ClassCastException cce) {
              param0 = (Name) P4ObjectBroker.init().narrow(obj, nameClass == null ? nameClass = loadClass("javax.naming.Name") : nameClass);
            }
          }

          short param1;
 
          param1 = in.readShort();

          boolean param2;
 
          param2 = in.readBoolean();

          ServerNamingEnum result = impl.list(param0, param1, param2);

          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception e) {
          throw e;
        }
        break;
      }
      // opnum 9, allowOperation: argument layout identical to denyOperation at opnum 4.
      case 9: {
        try {
          String param0; {
 
            Object obj = in.readObject();
            try {
              param0 = (String) obj;
            } catch (ClassCastException cce) {
              param0 = (String) P4ObjectBroker.init().narrow(obj, stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass);
            }
          }

          String param1; {
 
            Object obj = in.readObject();
            try {
              param1 = (String) obj;
            } catch (ClassCastException cce) {
              param1 = (String) P4ObjectBroker.init().narrow(obj, stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass);
            }
          }

          boolean param2;
 
          param2 = in.readBoolean();

          impl.allowOperation(param0, param1, param2);
          call.getOutputStream();
        } catch (Exception e) {
          throw e;
        }
        break;
      }
      // opnum 10, getAttributes with an added String array between the Name and the short.
      case 10: {
        try {
          Name param0; {
 
            Object obj = in.readObject();
            try {
              param0 = (Name) obj;
            } catch (ClassCastException cce) {
              param0 = (Name) P4ObjectBroker.init().narrow(obj, nameClass == null ? nameClass = loadClass("javax.naming.Name") : nameClass);
            }
          }

          String[] param1; {
 
            Object obj = in.readObject();
            try {
              param1 = (String[]) obj;
            } catch (ClassCastException cce) {
              param1 = (String[]) P4ObjectBroker.init().narrow(obj, stringArrayClass == null ? stringArrayClass = loadClass("[Ljava.lang.String;") : stringArrayClass);
            }
          }

          short param2;
 
          param2 = in.readShort();

          Attributes result = impl.getAttributes(param0, param1, param2);

          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception e) {
          throw e;
        }
        break;
      }
      // opnum 11, unbind: Name and short; no return value.
      case 11: {
        try {
          Name param0; {
 
            Object obj = in.readObject();
            try {
              param0 = (Name) obj;
            } catch (ClassCastException cce) {
              param0 = (Name) P4ObjectBroker.init().narrow(obj, nameClass == null ? nameClass = loadClass("javax.naming.Name") : nameClass);
            }
          }

          short param1;
 
          param1 = in.readShort();

          impl.unbind(param0, param1);
          call.getOutputStream();
        } catch (Exception e) {
          throw e;
        }
        break;
      }
      // opnum 12, close: takes no arguments, so nothing is read from in.
      case 12: {
        try {
          impl.close();
          call.getOutputStream();
        } catch (Exception e) {
          throw e;
        }
        break;
      }
      // opnum 13, createSubcontext: Name, Attributes, short; the returned ServerContextInface is
      // written back as an object.
      case 13: {
        try {
          Name param0; {
 
            Object obj = in.readObject();
            try {
              param0 = (Name) obj;
            } catch (ClassCastException cce) {
              param0 = (Name) P4ObjectBroker.init().narrow(obj, nameClass == null ? nameClass = loadClass("javax.naming.Name") : nameClass);
            }
          }

          Attributes param1; {
 
            Object obj = in.readObject();
            try {
              param1 = (Attributes) obj;
            } catch (ClassCastException cce) {
              param1 = (Attributes) P4ObjectBroker.init().narrow(obj, attributesClass == null ? attributesClass = loadClass("javax.naming.directory.Attributes") : attributesClass);
            }
          }

          short param2;
 
          param2 = in.readShort();

          ServerContextInface result = impl.createSubcontext(param0, param1, param2);

          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception e) {
          throw e;
        }
        break;
      }
      // opnum 14, getCtxName: no arguments; the Name it returns is written back.
      case 14: {
        try {

          Name result = impl.getCtxName();

          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception e) {
          throw e;
        }
        break;
      }
      case 15: {
        try {

          // opnum 15 is the only case whose result is a primitive, written with writeBoolean
          // rather than writeObject, so the caller must read it as a boolean.
          boolean result = impl.targetMustExist();

          P4ObjectOutput out = call.getOutputStream();
          out.writeBoolean(result);
          out.flush();
        } catch (Exception e) {
          throw e;
        }
        break;
      }
      // opnum 16, destroySubcontext: Name and short; no return value.
      case 16: {
        try {
          Name param0; {
 
            Object obj = in.readObject();
            try {
              param0 = (Name) obj;
            } catch (ClassCastException cce) {
              param0 = (Name) P4ObjectBroker.init().narrow(obj, nameClass == null ? nameClass = loadClass("javax.naming.Name") : nameClass);
            }
          }

          short param1;
 
          param1 = in.readShort();

          impl.destroySubcontext(param0, param1);
          call.getOutputStream();
        } catch (Exception e) {
          throw e;
        }
        break;
      }
      case 17: {
        try {
          PrintStream param0; {
 
            Object obj = in.readObject();
            try {
              param0 = (PrintStream) obj;
            } catch (ClassCastException cce) {
              // PrintStream is narrowed like any other object argument when the plain cast fails.
              param0 = (PrintStream) P4ObjectBroker.init().narrow(obj, printStreamClass == null ? printStreamClass = loadClass("java.io.PrintStream") : printStreamClass);
            }
          }

          impl.print(param0);
          call.getOutputStream();
        } catch (Exception e) {
          throw e;
        }
        break;
      }
      // opnum 18, modifyAttributes with an int between the Name and the Attributes; this is the
      // only case that reads an int.
      case 18: {
        try {
          Name param0; {
 
            Object obj = in.readObject();
            try {
              param0 = (Name) obj;
            } catch (ClassCastException cce) {
              param0 = (Name) P4ObjectBroker.init().narrow(obj, nameClass == null ? nameClass = loadClass("javax.naming.Name") : nameClass);
            }
          }

          int param1;
 
          // Read as a 4-byte int between two object reads; a width mismatch with the caller would
          // misalign the Attributes and short that follow.
          param1 = in.readInt();

          Attributes param2; {
 
            Object obj = in.readObject();
            try {
              param2 = (Attributes) obj;
            } catch (ClassCastException cce) {
              param2 = (Attributes) P4ObjectBroker.init().narrow(obj, attributesClass == null ? attributesClass = loadClass("javax.naming.directory.Attributes") : attributesClass);
            }
          }

          short param3;
 
          param3 = in.readShort();

          impl.modifyAttributes(param0, param1, param2, param3);
          call.getOutputStream();
        } catch (Exception e) {
          throw e;
        }
        break;
      }
      // opnum 19, rename: two Names read one after another, both through the nameClass cache;
      // their order on the stream decides which becomes the first argument.
      case 19: {
        try {
          Name param0; {
 
            Object obj = in.readObject();
            try {
              param0 = (Name) obj;
            } catch (ClassCastException cce) {
              param0 = (Name) P4ObjectBroker.init().narrow(obj, nameClass == null ? nameClass = loadClass("javax.naming.Name") : nameClass);
            }
          }

          Name param1; {
 
            Object obj = in.readObject();
            try {
              param1 = (Name) obj;
            } catch (ClassCastException cce) {
              param1 = (Name) P4ObjectBroker.init().narrow(obj, nameClass == null ? nameClass = loadClass("javax.naming.Name") : nameClass);
            }
          }

          short param2;
 
          param2 = in.readShort();

          impl.rename(param0, param1, param2);
          call.getOutputStream();
        } catch (Exception e) {
          throw e;
        }
        break;
      }
      // opnum 20, lookup: Name and short; the result is written as a plain Object, whatever its
      // runtime type.
      case 20: {
        try {
          Name param0; {
 
            Object obj = in.readObject();
            try {
              param0 = (Name) obj;
            } catch (ClassCastException cce) {
              param0 = (Name) P4ObjectBroker.init().narrow(obj, nameClass == null ? nameClass = loadClass("javax.naming.Name") : nameClass);
            }
          }

          short param1;
 
          param1 = in.readShort();

          Object result = impl.lookup(param0, param1);

          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception e) {
          throw e;
        }
        break;
      }
      // opnum 21, getEnvironment: the only case whose sole argument is a primitive short; returns
      // Properties.
      case 21: {
        try {
          short param0;
 
          param0 = in.readShort();

          Properties result = impl.getEnvironment(param0);

          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception e) {
          throw e;
        }
        break;
      }
      // opnum 22, the modifyAttributes overload that takes a ModificationItem array in place of
      // the int and Attributes of opnum 18.
      case 22: {
        try {
          Name param0; {
 
            Object obj = in.readObject();
            try {
              param0 = (Name) obj;
            } catch (ClassCastException cce) {
              param0 = (Name) P4ObjectBroker.init().narrow(obj, nameClass == null ? nameClass = loadClass("javax.naming.Name") : nameClass);
            }
          }

          ModificationItem[] param1; {
 
            Object obj = in.readObject();
            try {
              param1 = (ModificationItem[]) obj;
            } catch (ClassCastException cce) {
              // The array type name uses the [L...; form, as with String[] and Object[].
              param1 = (ModificationItem[]) P4ObjectBroker.init().narrow(obj, modificationItemArrayClass == null ? modificationItemArrayClass = loadClass("[Ljavax.naming.directory.ModificationItem;") : modificationItemArrayClass);
            }
          }

          short param2;
 
          param2 = in.readShort();

          impl.modifyAttributes(param0, param1, param2);
          call.getOutputStream();
        } catch (Exception e) {
          throw e;
        }
        break;
      }
      // opnum 23, listBindings: same decoding as list at opnum 8, differing only in the method
      // called.
      case 23: {
        try {
          Name param0; {
 
            Object obj = in.readObject();
            try {
              param0 = (Name) obj;
            } catch (ClassCastException cce) {
              param0 = (Name) P4ObjectBroker.init().narrow(obj, nameClass == null ? nameClass = loadClass("javax.naming.Name") : nameClass);
            }
          }

          short param1;
 
          param1 = in.readShort();

          boolean param2;
 
          param2 = in.readBoolean();

          ServerNamingEnum result = impl.listBindings(param0, param1, param2);

          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception e) {
          throw e;
        }
        break;
      }
    }
  }

  /**
   * Resolves a class by its binary name for the narrow fallback. A ClassNotFoundException becomes
   * NoClassDefFoundError carrying the same message; since that is an Error, the catch (Exception)
   * blocks in dispatch do not intercept it.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }
  /**
   * Lazily filled Class caches, one per argument type that may need narrowing. Each starts null
   * and is set by the conditional at its first use in dispatch, and they are static, so all
   * skeleton instances share them.
   */
  static Class nameClass;
  static Class byteArrayClass;
  static Class attributesClass;
  static Class stringArrayClass;
  static Class stringClass;
  static Class objectArrayClass;
  static Class searchControlsClass;
  static Class printStreamClass;
  static Class modificationItemArrayClass;

}
