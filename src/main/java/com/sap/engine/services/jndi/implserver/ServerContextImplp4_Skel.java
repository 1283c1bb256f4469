/*
 * Serves remote calls on a naming context: `dispatch` takes an operation number, reads that
 * operation's arguments from the call's P4 input stream, calls the matching method on the
 * `ServerContextImpl` returned by `delegate()`, and writes any return value to the call's output
 * stream. The `operations` table and the `switch` in `dispatch` share one numbering, so entry n of
 * the table is served by case n. Object arguments are cast directly first. When that cast fails,
 * the object is passed to the broker's `narrow` with the target `Class`, which `loadClass`
 * resolves once and then caches in a static field. Exceptions from reading, narrowing or the
 * endpoint leave `dispatch` unchanged.
 */
package com.sap.engine.services.jndi.implserver;

import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.rmi.Remote;
import java.rmi.server.Operation;

/**
 * Acts as the `Skeleton` for one context: the two getters describe what it serves, and `dispatch`
 * does the per-call work against the delegate.
 */
public class ServerContextImplp4_Skel extends P4RemoteObject implements Skeleton, Remote {

  /**
   * The position of each entry is the operation number that `dispatch` switches on, so inserting,
   * removing or reordering an entry shifts the meaning of every later number. `search`,
   * `getAttributes` and `modifyAttributes` each appear twice, so only the full signature tells
   * them apart. For example, 6 is the two-argument `getAttributes` and 10 is the one with a
   * `String[]`.
   */
  private final static Operation[] operations = {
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
   * Holds exactly one entry, the fully qualified name of the remote interface this skeleton
   * serves. It is returned as is by `getImplemntsObjects`.
   */
  private final static String[] _implements =
  {"com.sap.engine.services.jndi.implserver.ServerContextInface"};

  /**
   * Returns the shared static array itself rather than a copy, so every instance and caller sees
   * the same 24 entries.
   */
  public Operation[] getOperations() {
    return operations;
  }

  /**
   * Returns the static single-entry array itself, with no copy, the same way `getOperations` does.
   */
  public String[] getImplemntsObjects() {
    return _implements;
  }

  /**
   * `opnum` must lie in 0 through 23, matching the index in `operations`. Any other value matches
   * no case, so the method returns without reading or writing. Each case reads its arguments in
   * declaration order, with objects via `readObject` and primitives via `readShort`, `readInt` or
   * `readBoolean`. That order must match the order in which the caller wrote them, or later reads
   * get the wrong bytes.
   */
  public void dispatch(java.rmi.Remote remote, Dispatch call, int opnum)
    throws Exception {


    // The cast happens before anything is read. If the delegate is not a `ServerContextImpl`, a
    // `ClassCastException` leaves `dispatch` with the input stream untouched.
    com.sap.engine.services.jndi.implserver.ServerContextImpl endPoint = (com.sap.engine.services.jndi.implserver.ServerContextImpl)delegate();

    // Fetched once and shared by all cases. Cases 12, 14 and 15 take no arguments and never read
    // from it.
    P4ObjectInput in = call.getInputStream();

    // Each case is one operation from `operations` at the same index. It reads the arguments,
    // invokes the endpoint, and writes the result only when the method is not void.
    switch (opnum) {

      // rebind(javax.naming.Name,byte[],short,boolean)
      case 0:
        // For rebind the wire layout is a Name object, a byte array object, a short and a boolean,
        // in that order. Case 3 (bind) uses the identical layout.
        try {

          // unmarshalling argument 1
          Object argument_1 = in.readObject();

          // Casting a null argument succeeds, so a null Name skips the fallback and reaches the
          // endpoint as null.
          javax.naming.Name argument1;
          try {
            // This succeeds when the deserialized object already implements `Name`. Otherwise the
            // `ClassCastException` sends it to the broker's `narrow`.
            argument1 = (javax.naming.Name) argument_1;
          } catch (java.lang.ClassCastException e) {
            // The conditional resolves `javax.naming.Name` only on the first fallback and stores
            // it in the static field, so later calls reuse the cached `Class`. If `narrow` returns
            // something that is still not a `Name`, this outer cast throws a `ClassCastException`
            // from inside the catch block, and that exception leaves `dispatch`.
            argument1 = (javax.naming.Name) com.sap.engine.services.rmi_p4.P4ObjectBroker.init() .narrow(argument_1, (class$javax$naming$Name == null ? (class$javax$naming$Name = loadClass("javax.naming.Name")) : class$javax$naming$Name));
          }

          // unmarshalling argument 2
          Object argument_2 = in.readObject();

          byte[] argument2;
          try {
            argument2 = (byte[]) argument_2;
          } catch (java.lang.ClassCastException e) {
            // `"[B"` is the JVM binary name of `byte[]`, which `Class.forName` accepts for array
            // types. The result is cached in `class$$B`, which case 3 also uses.
            argument2 = (byte[]) com.sap.engine.services.rmi_p4.P4ObjectBroker.init() .narrow(argument_2, (class$$B == null ? (class$$B = loadClass("[B")) : class$$B));
          }

          // unmarshalling argument 3
          short argument3 = in.readShort();

          // unmarshalling argument 4
          boolean argument4 = in.readBoolean();

          // Called only after all four reads have succeeded. A failed read or narrow therefore
          // means the endpoint is never invoked.
          endPoint.rebind(argument1, argument2, argument3, argument4);

          // `rebind` is void, so nothing is written to or flushed on the output stream for this
          // operation.
          P4ObjectOutput out = call.getOutputStream();

        } catch (Exception e) {
          // Rethrows the same exception object, so its type and stack trace reach the caller of
          // `dispatch` unchanged.
          throw e;
        }
        break;

      // search(javax.naming.Name,javax.naming.directory.Attributes,java.lang.String[],short)
      case 1:
        // The first search variant reads a Name, an Attributes object, a `String[]` and a short.
        // Only the operation number separates it from case 2.
        try {

          // unmarshalling argument 1
          Object argument_1 = in.readObject();

          javax.naming.Name argument1;
          try {
            argument1 = (javax.naming.Name) argument_1;
          } catch (java.lang.ClassCastException e) {
            argument1 = (javax.naming.Name) com.sap.engine.services.rmi_p4.P4ObjectBroker.init() .narrow(argument_1, (class$javax$naming$Name == null ? (class$javax$naming$Name = loadClass("javax.naming.Name")) : class$javax$naming$Name));
          }

          // unmarshalling argument 2
          Object argument_2 = in.readObject();

          javax.naming.directory.Attributes argument2;
          try {
            argument2 = (javax.naming.directory.Attributes) argument_2;
          } catch (java.lang.ClassCastException e) {
            argument2 = (javax.naming.directory.Attributes) com.sap.engine.services.rmi_p4.P4ObjectBroker.init() .narrow(argument_2, (class$javax$naming$directory$Attributes == null ? (class$javax$naming$directory$Attributes = loadClass("javax.naming.directory.Attributes")) : class$javax$naming$directory$Attributes));
          }

          // unmarshalling argument 3
          Object argument_3 = in.readObject();

          java.lang.String[] argument3;
          try {
            argument3 = (java.lang.String[]) argument_3;
          } catch (java.lang.ClassCastException e) {
            // `"[Ljava.lang.String;"` is the binary name of `String[]`. The cached `Class` is
            // shared with case 10, so the first fallback in either case fills it for both.
            argument3 = (java.lang.String[]) com.sap.engine.services.rmi_p4.P4ObjectBroker.init() .narrow(argument_3, (class$$Ljava$lang$String == null ? (class$$Ljava$lang$String = loadClass("[Ljava.lang.String;")) : class$$Ljava$lang$String));
          }

          // unmarshalling argument 4
          short argument4 = in.readShort();

          // The `ServerNamingEnum` result is sent back as a single object with `writeObject`.
          com.sap.engine.services.jndi.implserver.ServerNamingEnum returnValue10 = endPoint.search(argument1, argument2, argument3, argument4);

          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(returnValue10);
          // Flushing after the single write pushes the result to the caller; without it, the data
          // could stay buffered in the stream.
          out.flush();

        } catch (Exception e) {
          throw e;
        }
        break;

      // search(javax.naming.Name,java.lang.String,java.lang.Object[],javax.naming.directory.SearchControls,short)
      case 2:
        // The second search variant reads five values in this order: a Name, a filter String, an
        // `Object[]` of filter arguments, a `SearchControls` and a short.
        try {

          // unmarshalling argument 1
          Object argument_1 = in.readObject();

          javax.naming.Name argument1;
          try {
            argument1 = (javax.naming.Name) argument_1;
          } catch (java.lang.ClassCastException e) {
            argument1 = (javax.naming.Name) com.sap.engine.services.rmi_p4.P4ObjectBroker.init() .narrow(argument_1, (class$javax$naming$Name == null ? (class$javax$naming$Name = loadClass("javax.naming.Name")) : class$javax$naming$Name));
          }

          // unmarshalling argument 2
          Object argument_2 = in.readObject();

          java.lang.String argument2;
          try {
            argument2 = (java.lang.String) argument_2;
          } catch (java.lang.ClassCastException e) {
            // All String arguments in this class share `class$java$lang$String`, so whichever case
            // narrows a String first fills the cache for all the others.
            argument2 = (java.lang.String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init() .narrow(argument_2, (class$java$lang$String == null ? (class$java$lang$String = loadClass("java.lang.String")) : class$java$lang$String));
          }

          // unmarshalling argument 3
          Object argument_3 = in.readObject();

          java.lang.Object[] argument3;
          try {
            argument3 = (java.lang.Object[]) argument_3;
          } catch (java.lang.ClassCastException e) {
            // `"[Ljava.lang.Object;"` is the binary name of `Object[]`. Case 2 is the only user of
            // this cached class.
            argument3 = (java.lang.Object[]) com.sap.engine.services.rmi_p4.P4ObjectBroker.init() .narrow(argument_3, (class$$Ljava$lang$Object == null ? (class$$Ljava$lang$Object = loadClass("[Ljava.lang.Object;")) : class$$Ljava$lang$Object));
          }

          // unmarshalling argument 4
          Object argument_4 = in.readObject();

          javax.naming.directory.SearchControls argument4;
          try {
            argument4 = (javax.naming.directory.SearchControls) argument_4;
          } catch (java.lang.ClassCastException e) {
            // Case 2 is also the only place that narrows to `SearchControls`.
            argument4 = (javax.naming.directory.SearchControls) com.sap.engine.services.rmi_p4.P4ObjectBroker.init() .narrow(argument_4, (class$javax$naming$directory$SearchControls == null ? (class$javax$naming$directory$SearchControls = loadClass("javax.naming.directory.SearchControls")) : class$javax$naming$directory$SearchControls));
          }

          // unmarshalling argument 5
          short argument5 = in.readShort();

          // The result is written and flushed the same way as in case 1, so callers of both search
          // variants read one object back.
          com.sap.engine.services.jndi.implserver.ServerNamingEnum returnValue12 = endPoint.search(argument1, argument2, argument3, argument4, argument5);

          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(returnValue12);
          out.flush();

        } catch (Exception e) {
          throw e;
        }
        break;

      // bind(javax.naming.Name,byte[],short,boolean)
      case 3:
        // bind has the same four-value layout and void result as rebind in case 0. It differs only
        // in the operation number and the endpoint method called.
        try {

          // unmarshalling argument 1
          Object argument_1 = in.readObject();

          javax.naming.Name argument1;
          try {
            argument1 = (javax.naming.Name) argument_1;
          } catch (java.lang.ClassCastException e) {
            argument1 = (javax.naming.Name) com.sap.engine.services.rmi_p4.P4ObjectBroker.init() .narrow(argument_1, (class$javax$naming$Name == null ? (class$javax$naming$Name = loadClass("javax.naming.Name")) : class$javax$naming$Name));
          }

          // unmarshalling argument 2
          Object argument_2 = in.readObject();

          byte[] argument2;
          try {
            argument2 = (byte[]) argument_2;
          } catch (java.lang.ClassCastException e) {
            argument2 = (byte[]) com.sap.engine.services.rmi_p4.P4ObjectBroker.init() .narrow(argument_2, (class$$B == null ? (class$$B = loadClass("[B")) : class$$B));
          }

          // unmarshalling argument 3
          short argument3 = in.readShort();

          // unmarshalling argument 4
          boolean argument4 = in.readBoolean();

          // Reached only after the Name, the byte array, the short and the boolean have all been
          // read in that order.
          endPoint.bind(argument1, argument2, argument3, argument4);

          P4ObjectOutput out = call.getOutputStream();

        } catch (Exception e) {
          throw e;
        }
        break;

      // denyOperation(java.lang.String,java.lang.String,boolean)
      case 4:
        // denyOperation reads two Strings and then a boolean. allowOperation in case 9 uses the
        // same layout.
        try {

          // unmarshalling argument 1
          Object argument_1 = in.readObject();

          java.lang.String argument1;
          try {
            argument1 = (java.lang.String) argument_1;
          } catch (java.lang.ClassCastException e) {
            argument1 = (java.lang.String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init() .narrow(argument_1, (class$java$lang$String == null ? (class$java$lang$String = loadClass("java.lang.String")) : class$java$lang$String));
          }

          // unmarshalling argument 2
          Object argument_2 = in.readObject();

          java.lang.String argument2;
          try {
            argument2 = (java.lang.String) argument_2;
          } catch (java.lang.ClassCastException e) {
            argument2 = (java.lang.String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init() .narrow(argument_2, (class$java$lang$String == null ? (class$java$lang$String = loadClass("java.lang.String")) : class$java$lang$String));
          }

          // unmarshalling argument 3
          boolean argument3 = in.readBoolean();

          // Void. The call's outcome reaches the caller only as a normal return or a thrown
          // exception.
          endPoint.denyOperation(argument1, argument2, argument3);

          P4ObjectOutput out = call.getOutputStream();

        } catch (Exception e) {
          throw e;
        }
        break;

      // addToEnvironment(java.lang.String,java.lang.String,short)
      case 5:
        // addToEnvironment reads two Strings followed by a short. Unlike case 4, it returns a
        // String, which is written back.
        try {

          // unmarshalling argument 1
          Object argument_1 = in.readObject();

          java.lang.String argument1;
          try {
            argument1 = (java.lang.String) argument_1;
          } catch (java.lang.ClassCastException e) {
            argument1 = (java.lang.String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init() .narrow(argument_1, (class$java$lang$String == null ? (class$java$lang$String = loadClass("java.lang.String")) : class$java$lang$String));
          }

          // unmarshalling argument 2
          Object argument_2 = in.readObject();

          java.lang.String argument2;
          try {
            argument2 = (java.lang.String) argument_2;
          } catch (java.lang.ClassCastException e) {
            argument2 = (java.lang.String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init() .narrow(argument_2, (class$java$lang$String == null ? (class$java$lang$String = loadClass("java.lang.String")) : class$java$lang$String));
          }

          // unmarshalling argument 3
          short argument3 = in.readShort();

          // The returned String goes back with `writeObject`, not as a primitive, so a null result
          // can be written as an object like any other.
          java.lang.String returnValue17 = endPoint.addToEnvironment(argument1, argument2, argument3);

          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(returnValue17);
          out.flush();

        } catch (Exception e) {
          throw e;
        }
        break;

      // getAttributes(javax.naming.Name,short)
      case 6:
        // The two-argument `getAttributes` reads only a Name and a short. Case 10 adds a
        // `String[]` between those two.
        try {

          // unmarshalling argument 1
          Object argument_1 = in.readObject();

          javax.naming.Name argument1;
          try {
            argument1 = (javax.naming.Name) argument_1;
          } catch (java.lang.ClassCastException e) {
            argument1 = (javax.naming.Name) com.sap.engine.services.rmi_p4.P4ObjectBroker.init() .narrow(argument_1, (class$javax$naming$Name == null ? (class$javax$naming$Name = loadClass("javax.naming.Name")) : class$javax$naming$Name));
          }

          // unmarshalling argument 2
          short argument2 = in.readShort();

          // The `Attributes` result is written as one object and flushed.
          javax.naming.directory.Attributes returnValue19 = endPoint.getAttributes(argument1, argument2);

          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(returnValue19);
          out.flush();

        } catch (Exception e) {
          throw e;
        }
        break;

      // removeFromEnvironment(java.lang.String,short)
      case 7:
        // removeFromEnvironment reads one String and a short, and returns a String.
        try {

          // unmarshalling argument 1
          Object argument_1 = in.readObject();

          java.lang.String argument1;
          try {
            argument1 = (java.lang.String) argument_1;
          } catch (java.lang.ClassCastException e) {
            argument1 = (java.lang.String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init() .narrow(argument_1, (class$java$lang$String == null ? (class$java$lang$String = loadClass("java.lang.String")) : class$java$lang$String));
          }

          // unmarshalling argument 2
          short argument2 = in.readShort();

          // The result is handled like the one in case 5: one object written, then a flush.
          java.lang.String returnValue21 = endPoint.removeFromEnvironment(argument1, argument2);

          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(returnValue21);
          out.flush();

        } catch (Exception e) {
          throw e;
        }
        break;

      // list(javax.naming.Name,short,boolean)
      case 8:
        // list reads a Name, a short and a boolean, in that order. listBindings in case 23 uses
        // the same layout.
        try {

          // unmarshalling argument 1
          Object argument_1 = in.readObject();

          javax.naming.Name argument1;
          try {
            argument1 = (javax.naming.Name) argument_1;
          } catch (java.lang.ClassCastException e) {
            argument1 = (javax.naming.Name) com.sap.engine.services.rmi_p4.P4ObjectBroker.init() .narrow(argument_1, (class$javax$naming$Name == null ? (class$javax$naming$Name = loadClass("javax.naming.Name")) : class$javax$naming$Name));
          }

          // unmarshalling argument 2
          short argument2 = in.readShort();

          // unmarshalling argument 3
          boolean argument3 = in.readBoolean();

          // The `ServerNamingEnum` returned here is written and flushed the same way as the search
          // results in cases 1 and 2.
          com.sap.engine.services.jndi.implserver.ServerNamingEnum returnValue22 = endPoint.list(argument1, argument2, argument3);

          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(returnValue22);
          out.flush();

        } catch (Exception e) {
          throw e;
        }
        break;

      // allowOperation(java.lang.String,java.lang.String,boolean)
      case 9:
        // allowOperation mirrors denyOperation in case 4: two Strings, then a boolean, with no
        // result.
        try {

          // unmarshalling argument 1
          Object argument_1 = in.readObject();

          java.lang.String argument1;
          try {
            argument1 = (java.lang.String) argument_1;
          } catch (java.lang.ClassCastException e) {
            argument1 = (java.lang.String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init() .narrow(argument_1, (class$java$lang$String == null ? (class$java$lang$String = loadClass("java.lang.String")) : class$java$lang$String));
          }

          // unmarshalling argument 2
          Object argument_2 = in.readObject();

          java.lang.String argument2;
          try {
            argument2 = (java.lang.String) argument_2;
          } catch (java.lang.ClassCastException e) {
            argument2 = (java.lang.String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init() .narrow(argument_2, (class$java$lang$String == null ? (class$java$lang$String = loadClass("java.lang.String")) : class$java$lang$String));
          }

          // unmarshalling argument 3
          boolean argument3 = in.readBoolean();

          // Void; the output stream is fetched but nothing is written to it.
          endPoint.allowOperation(argument1, argument2, argument3);

          P4ObjectOutput out = call.getOutputStream();

        } catch (Exception e) {
          throw e;
        }
        break;

      // getAttributes(javax.naming.Name,java.lang.String[],short)
      case 10:
        // This `getAttributes` overload reads a Name, a `String[]` and a short. It is reached only
        // through operation number 10.
        try {

          // unmarshalling argument 1
          Object argument_1 = in.readObject();

          javax.naming.Name argument1;
          try {
            argument1 = (javax.naming.Name) argument_1;
          } catch (java.lang.ClassCastException e) {
            argument1 = (javax.naming.Name) com.sap.engine.services.rmi_p4.P4ObjectBroker.init() .narrow(argument_1, (class$javax$naming$Name == null ? (class$javax$naming$Name = loadClass("javax.naming.Name")) : class$javax$naming$Name));
          }

          // unmarshalling argument 2
          Object argument_2 = in.readObject();

          java.lang.String[] argument2;
          try {
            argument2 = (java.lang.String[]) argument_2;
          } catch (java.lang.ClassCastException e) {
            argument2 = (java.lang.String[]) com.sap.engine.services.rmi_p4.P4ObjectBroker.init() .narrow(argument_2, (class$$Ljava$lang$String == null ? (class$$Ljava$lang$String = loadClass("[Ljava.lang.String;")) : class$$Ljava$lang$String));
          }

          // unmarshalling argument 3
          short argument3 = in.readShort();

          // The same result handling as case 6: one `Attributes` object written and flushed.
          javax.naming.directory.Attributes returnValue25 = endPoint.getAttributes(argument1, argument2, argument3);

          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(returnValue25);
          out.flush();

        } catch (Exception e) {
          throw e;
        }
        break;

      // unbind(javax.naming.Name,short)
      case 11:
        // unbind reads a Name and a short and returns nothing.
        try {

          // unmarshalling argument 1
          Object argument_1 = in.readObject();

          javax.naming.Name argument1;
          try {
            argument1 = (javax.naming.Name) argument_1;
          } catch (java.lang.ClassCastException e) {
            argument1 = (javax.naming.Name) com.sap.engine.services.rmi_p4.P4ObjectBroker.init() .narrow(argument_1, (class$javax$naming$Name == null ? (class$javax$naming$Name = loadClass("javax.naming.Name")) : class$javax$naming$Name));
          }

          // unmarshalling argument 2
          short argument2 = in.readShort();

          // Invoked with the two values in the order they were read.
          endPoint.unbind(argument1, argument2);

          P4ObjectOutput out = call.getOutputStream();

        } catch (Exception e) {
          throw e;
        }
        break;

      // close()
      case 12:
        // close takes no arguments, so this case reads nothing from `in` before calling the
        // endpoint.
        try {

          // An exception thrown here still goes through the rethrow below, the same as in the
          // cases that take arguments.
          endPoint.close();

          P4ObjectOutput out = call.getOutputStream();

        } catch (Exception e) {
          throw e;
        }
        break;

      // createSubcontext(javax.naming.Name,javax.naming.directory.Attributes,short)
      case 13:
        // createSubcontext reads a Name, an `Attributes` object and a short.
        try {

          // unmarshalling argument 1
          Object argument_1 = in.readObject();

          javax.naming.Name argument1;
          try {
            argument1 = (javax.naming.Name) argument_1;
          } catch (java.lang.ClassCastException e) {
            argument1 = (javax.naming.Name) com.sap.engine.services.rmi_p4.P4ObjectBroker.init() .narrow(argument_1, (class$javax$naming$Name == null ? (class$javax$naming$Name = loadClass("javax.naming.Name")) : class$javax$naming$Name));
          }

          // unmarshalling argument 2
          Object argument_2 = in.readObject();

          javax.naming.directory.Attributes argument2;
          try {
            argument2 = (javax.naming.directory.Attributes) argument_2;
          } catch (java.lang.ClassCastException e) {
            argument2 = (javax.naming.directory.Attributes) com.sap.engine.services.rmi_p4.P4ObjectBroker.init() .narrow(argument_2, (class$javax$naming$directory$Attributes == null ? (class$javax$naming$directory$Attributes = loadClass("javax.naming.directory.Attributes")) : class$javax$naming$directory$Attributes));
          }

          // unmarshalling argument 3
          short argument3 = in.readShort();

          // The result is typed as the remote interface `ServerContextInface` and written as one
          // object, whatever that object turns out to be.
          com.sap.engine.services.jndi.implserver.ServerContextInface returnValue30 = endPoint.createSubcontext(argument1, argument2, argument3);

          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(returnValue30);
          out.flush();

        } catch (Exception e) {
          throw e;
        }
        break;

      // getCtxName()
      case 14:
        // getCtxName takes no arguments and writes back the context's `Name` object.
        try {

          // Nothing is read before this call, so for this opnum the input stream is left as the
          // caller sent it.
          javax.naming.Name returnValue31 = endPoint.getCtxName();

          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(returnValue31);
          out.flush();

        } catch (Exception e) {
          throw e;
        }
        break;

      // targetMustExist()
      case 15:
        // targetMustExist takes no arguments and answers with a primitive.
        try {

          boolean returnValue32 = endPoint.targetMustExist();

          P4ObjectOutput out = call.getOutputStream();
          // The result is written as a primitive boolean rather than an object, so the reader on
          // the other side must use a boolean read, not an object read, for this operation.
          out.writeBoolean(returnValue32);
          out.flush();

        } catch (Exception e) {
          throw e;
        }
        break;

      // destroySubcontext(javax.naming.Name,short)
      case 16:
        // destroySubcontext reads a Name and a short, the same layout as unbind in case 11.
        try {

          // unmarshalling argument 1
          Object argument_1 = in.readObject();

          javax.naming.Name argument1;
          try {
            argument1 = (javax.naming.Name) argument_1;
          } catch (java.lang.ClassCastException e) {
            argument1 = (javax.naming.Name) com.sap.engine.services.rmi_p4.P4ObjectBroker.init() .narrow(argument_1, (class$javax$naming$Name == null ? (class$javax$naming$Name = loadClass("javax.naming.Name")) : class$javax$naming$Name));
          }

          // unmarshalling argument 2
          short argument2 = in.readShort();

          // Void; only a normal return or an exception tells the caller the result.
          endPoint.destroySubcontext(argument1, argument2);

          P4ObjectOutput out = call.getOutputStream();

        } catch (Exception e) {
          throw e;
        }
        break;

      // print(java.io.PrintStream)
      case 17:
        // print reads one object and expects it to be a `PrintStream`, either directly or after
        // narrowing. It takes no short argument, unlike most operations here.
        try {

          // unmarshalling argument 1
          Object argument_1 = in.readObject();

          java.io.PrintStream argument1;
          try {
            argument1 = (java.io.PrintStream) argument_1;
          } catch (java.lang.ClassCastException e) {
            // Case 17 is the only place that resolves and caches `java.io.PrintStream`.
            argument1 = (java.io.PrintStream) com.sap.engine.services.rmi_p4.P4ObjectBroker.init() .narrow(argument_1, (class$java$io$PrintStream == null ? (class$java$io$PrintStream = loadClass("java.io.PrintStream")) : class$java$io$PrintStream));
          }

          endPoint.print(argument1);

          P4ObjectOutput out = call.getOutputStream();

        } catch (Exception e) {
          throw e;
        }
        break;

      // modifyAttributes(javax.naming.Name,int,javax.naming.directory.Attributes,short)
      case 18:
        // The first `modifyAttributes` overload reads a Name, an int read with `readInt`, an
        // `Attributes` object and a short. Case 22 instead reads a `ModificationItem[]` and has no
        // int.
        try {

          // unmarshalling argument 1
          Object argument_1 = in.readObject();

          javax.naming.Name argument1;
          try {
            argument1 = (javax.naming.Name) argument_1;
          } catch (java.lang.ClassCastException e) {
            argument1 = (javax.naming.Name) com.sap.engine.services.rmi_p4.P4ObjectBroker.init() .narrow(argument_1, (class$javax$naming$Name == null ? (class$javax$naming$Name = loadClass("javax.naming.Name")) : class$javax$naming$Name));
          }

          // unmarshalling argument 2
          int argument2 = in.readInt();

          // unmarshalling argument 3
          Object argument_3 = in.readObject();

          javax.naming.directory.Attributes argument3;
          try {
            argument3 = (javax.naming.directory.Attributes) argument_3;
          } catch (java.lang.ClassCastException e) {
            argument3 = (javax.naming.directory.Attributes) com.sap.engine.services.rmi_p4.P4ObjectBroker.init() .narrow(argument_3, (class$javax$naming$directory$Attributes == null ? (class$javax$naming$directory$Attributes = loadClass("javax.naming.directory.Attributes")) : class$javax$naming$directory$Attributes));
          }

          // unmarshalling argument 4
          short argument4 = in.readShort();

          // The int sits between the two object reads. Reading the values in any other order would
          // misalign every read after it.
          endPoint.modifyAttributes(argument1, argument2, argument3, argument4);

          P4ObjectOutput out = call.getOutputStream();

        } catch (Exception e) {
          throw e;
        }
        break;

      // rename(javax.naming.Name,javax.naming.Name,short)
      case 19:
        // rename reads two Names, the old one first and the new one second, followed by a short.
        try {

          // unmarshalling argument 1
          Object argument_1 = in.readObject();

          javax.naming.Name argument1;
          try {
            argument1 = (javax.naming.Name) argument_1;
          } catch (java.lang.ClassCastException e) {
            argument1 = (javax.naming.Name) com.sap.engine.services.rmi_p4.P4ObjectBroker.init() .narrow(argument_1, (class$javax$naming$Name == null ? (class$javax$naming$Name = loadClass("javax.naming.Name")) : class$javax$naming$Name));
          }

          // unmarshalling argument 2
          Object argument_2 = in.readObject();

          javax.naming.Name argument2;
          try {
            argument2 = (javax.naming.Name) argument_2;
          } catch (java.lang.ClassCastException e) {
            // Both Name arguments use the same cached `Class`. If the first one already filled it,
            // no `loadClass` call happens for the second.
            argument2 = (javax.naming.Name) com.sap.engine.services.rmi_p4.P4ObjectBroker.init() .narrow(argument_2, (class$javax$naming$Name == null ? (class$javax$naming$Name = loadClass("javax.naming.Name")) : class$javax$naming$Name));
          }

          // unmarshalling argument 3
          short argument3 = in.readShort();

          // The first Name read is passed first, so the wire order decides which Name the endpoint
          // treats as the old one and which as the new one.
          endPoint.rename(argument1, argument2, argument3);

          P4ObjectOutput out = call.getOutputStream();

        } catch (Exception e) {
          throw e;
        }
        break;

      // lookup(javax.naming.Name,short)
      case 20:
        // lookup reads a Name and a short and returns an arbitrary object.
        try {

          // unmarshalling argument 1
          Object argument_1 = in.readObject();

          javax.naming.Name argument1;
          try {
            argument1 = (javax.naming.Name) argument_1;
          } catch (java.lang.ClassCastException e) {
            argument1 = (javax.naming.Name) com.sap.engine.services.rmi_p4.P4ObjectBroker.init() .narrow(argument_1, (class$javax$naming$Name == null ? (class$javax$naming$Name = loadClass("javax.naming.Name")) : class$javax$naming$Name));
          }

          // unmarshalling argument 2
          short argument2 = in.readShort();

          // The result is declared as `Object`, so whatever the endpoint returns, including null,
          // goes out through `writeObject`.
          java.lang.Object returnValue37 = endPoint.lookup(argument1, argument2);

          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(returnValue37);
          out.flush();

        } catch (Exception e) {
          throw e;
        }
        break;

      // getEnvironment(short)
      case 21:
        // getEnvironment reads only a short. It is the only operation that reads no object
        // argument but still returns a value.
        try {

          // unmarshalling argument 1
          short argument1 = in.readShort();

          // The `Properties` result is written as one object and flushed.
          java.util.Properties returnValue38 = endPoint.getEnvironment(argument1);

          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(returnValue38);
          out.flush();

        } catch (Exception e) {
          throw e;
        }
        break;

      // modifyAttributes(javax.naming.Name,javax.naming.directory.ModificationItem[],short)
      case 22:
        // The second `modifyAttributes` overload reads a Name, a `ModificationItem[]` and a short.
        try {

          // unmarshalling argument 1
          Object argument_1 = in.readObject();

          javax.naming.Name argument1;
          try {
            argument1 = (javax.naming.Name) argument_1;
          } catch (java.lang.ClassCastException e) {
            argument1 = (javax.naming.Name) com.sap.engine.services.rmi_p4.P4ObjectBroker.init() .narrow(argument_1, (class$javax$naming$Name == null ? (class$javax$naming$Name = loadClass("javax.naming.Name")) : class$javax$naming$Name));
          }

          // unmarshalling argument 2
          Object argument_2 = in.readObject();

          javax.naming.directory.ModificationItem[] argument2;
          try {
            argument2 = (javax.naming.directory.ModificationItem[]) argument_2;
          } catch (java.lang.ClassCastException e) {
            // `"[Ljavax.naming.directory.ModificationItem;"` is the binary name of the array type.
            // It is cached only for this case.
            argument2 = (javax.naming.directory.ModificationItem[]) com.sap.engine.services.rmi_p4.P4ObjectBroker.init() .narrow(argument_2, (class$$Ljavax$naming$directory$ModificationItem == null ? (class$$Ljavax$naming$directory$ModificationItem = loadClass("[Ljavax.naming.directory.ModificationItem;")) : class$$Ljavax$naming$directory$ModificationItem));
          }

          // unmarshalling argument 3
          short argument3 = in.readShort();

          // The Java overload is chosen by the `ModificationItem[]` argument type, matching
          // operation number 22.
          endPoint.modifyAttributes(argument1, argument2, argument3);

          P4ObjectOutput out = call.getOutputStream();

        } catch (Exception e) {
          throw e;
        }
        break;

      // listBindings(javax.naming.Name,short,boolean)
      case 23:
        // listBindings has the same layout as list in case 8: a Name, a short and a boolean.
        try {

          // unmarshalling argument 1
          Object argument_1 = in.readObject();

          javax.naming.Name argument1;
          try {
            argument1 = (javax.naming.Name) argument_1;
          } catch (java.lang.ClassCastException e) {
            argument1 = (javax.naming.Name) com.sap.engine.services.rmi_p4.P4ObjectBroker.init() .narrow(argument_1, (class$javax$naming$Name == null ? (class$javax$naming$Name = loadClass("javax.naming.Name")) : class$javax$naming$Name));
          }

          // unmarshalling argument 2
          short argument2 = in.readShort();

          // unmarshalling argument 3
          boolean argument3 = in.readBoolean();

          // This is the last table entry, index 23. An `opnum` above it matches no case and falls
          // out of the switch.
          com.sap.engine.services.jndi.implserver.ServerNamingEnum returnValue41 = endPoint.listBindings(argument1, argument2, argument3);

          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(returnValue41);
          out.flush();

        } catch (Exception e) {
          throw e;
        }
        break;

    }

  }
  /**
   * Holds the `Class` for `javax.naming.Name`. It stays null until a Name argument first fails the
   * direct cast, then keeps the value for every later call.
   */
  static Class class$javax$naming$Name;
  /**
   * Holds the `Class` for `byte[]`, used by cases 0 and 3 and filled on the first fallback in
   * either.
   */
  static Class class$$B;
  // resolves a class by name, rethrowing a missing class as an error
  static Class loadClass(String className) {
    // Called only from the conditional expressions in `dispatch`, and only while the matching
    // cache field is still null.
    try {
      // `Class.forName` with one argument uses the class loader that defined this class and
      // initializes the class it loads.
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // `NoClassDefFoundError` is an `Error`, so the `catch (Exception e)` blocks in `dispatch` do
      // not catch it, and it passes straight out of `dispatch`.
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }
  /**
   * Holds the `Class` for `Attributes`, shared by cases 1, 13 and 18.
   */
  static Class class$javax$naming$directory$Attributes;
  /**
   * Holds the `Class` for `String[]`, shared by cases 1 and 10.
   */
  static Class class$$Ljava$lang$String;
  /**
   * Holds the `Class` for `String`, shared by cases 2, 4, 5, 7 and 9.
   */
  static Class class$java$lang$String;
  /**
   * Holds the `Class` for `Object[]`, used only by case 2.
   */
  static Class class$$Ljava$lang$Object;
  /**
   * Holds the `Class` for `SearchControls`, used only by case 2.
   */
  static Class class$javax$naming$directory$SearchControls;
  /**
   * Holds the `Class` for `PrintStream`, used only by case 17.
   */
  static Class class$java$io$PrintStream;
  /**
   * Holds the `Class` for `ModificationItem[]`, used only by case 22. Like the other cache fields,
   * it is null until its first fallback.
   */
  static Class class$$Ljavax$naming$directory$ModificationItem;
}
