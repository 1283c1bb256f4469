/*
 * Server-side P4 skeleton that turns a numbered remote call into a call on a local
 * KeystoreManagerImpl. The remote layer gets the method signatures from getOperations and the
 * interface name from getImplemntsObjects, then hands each incoming call to dispatch with an
 * operation number. dispatch reads the arguments from the call's input stream in signature order,
 * casts or narrows each one to its parameter type, invokes the matching method on the delegate and
 * writes any return value to the call's output stream. Class objects needed for narrowing are
 * loaded on first use and kept in static fields shared by all instances.
 */
package com.sap.engine.services.keystore.impl;

import com.sap.engine.interfaces.keystore.SecurityConnector;
import com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.rmi.Remote;
import java.rmi.server.Operation;
import java.security.KeyStore;
import java.util.Properties;

/**
 * Remote calls reach the implementation through dispatch. The target is whatever delegate()
 * returns, and it must be a KeystoreManagerImpl or the cast at the start of dispatch throws
 * ClassCastException.
 */
public class KeystoreManagerImplp4_Skel extends P4RemoteObject implements Skeleton, Remote {
  /**
   * Per-instance broker, used only to narrow an argument whose deserialized object cannot be cast
   * directly to the parameter type.
   */
  public P4ObjectBroker broker = P4ObjectBroker.init();

  /**
   * The position of each signature is the operation number that dispatch switches on. For example,
   * entry 8, "size(java.lang.String)", is handled by case 8, which reads one string and writes
   * back an int. Inserting, removing or reordering entries shifts every later number, so this
   * array and the switch cases must change together. Each parameter list must also match the order
   * in which its case reads arguments.
   */
  private static final Operation[] operations = {
    new Operation("getSecurityConnector()"),
    new Operation("readEntry(java.lang.String,java.lang.String)"),
    new Operation("findAlias(java.lang.String,com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry)"),
    new Operation("getKeystoreViewProperties(java.lang.String)"),
    new Operation("getProperty(java.lang.String,java.lang.String)"),
    new Operation("exists(java.lang.String,java.lang.String)"),
    new Operation("writeEntry(java.lang.String,java.lang.String,com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry)"),
    new Operation("destroyKeystoreView(java.lang.String)"),
    new Operation("size(java.lang.String)"),
    new Operation("deleteEntry(java.lang.String,java.lang.String)"),
    new Operation("removeProperty(java.lang.String,java.lang.String)"),
    new Operation("renameEntry(java.lang.String,java.lang.String,java.lang.String)"),
    new Operation("getKeystore(java.lang.String)"),
    new Operation("isKeyEntry(java.lang.String,java.lang.String)"),
    new Operation("existKeystoreView(java.lang.String)"),
    new Operation("aliases(java.lang.String)"),
    new Operation("getKeystoreViewAliases()"),
    new Operation("setProperty(java.lang.String,java.lang.String,java.lang.String)"),
    new Operation("createKeystoreView(java.lang.String,java.util.Properties)"),
    new Operation("checkPermission(java.lang.String[])"),
  };

  /**
   * Single interface name reported by getImplemntsObjects. It names the wrapper interface, not the
   * implementation class that dispatch casts to.
   */
  private static final String[] _implements =
  {
    "com.sap.engine.services.keystore.interfaces.KeystoreManagerWrapper"
  };

  /**
   * Returns the shared static array itself, so a caller that writes into it changes the table for
   * every skeleton instance.
   */
  public Operation[] getOperations() {
    return operations;
  }

  /**
   * Like getOperations, returns the shared static array rather than a copy.
   */
  public String[] getImplemntsObjects() {
    return _implements;
  }

  /**
   * obj is not used; every call goes to delegate(). Each case reads exactly the arguments its
   * signature lists, in order, then calls the delegate. For a non-void result it writes the value
   * once and flushes. Exceptions thrown while reading, narrowing or running the delegate method
   * reach the caller unchanged, because each catch rethrows the same exception.
   */
  public void dispatch(Remote obj, Dispatch call, int opnum) throws Exception {
    // The cast happens before opnum is examined, so a delegate of the wrong type makes every call
    // fail, including calls with unknown operation numbers.
    KeystoreManagerImpl impl=(KeystoreManagerImpl)delegate();
    // The input stream is fetched once for all cases, even cases 0 and 16, which read no
    // arguments.
    P4ObjectInput input = call.getInputStream();

    switch (opnum) {
    // Operation 0 takes no arguments. The connector returned by the delegate is written as one
    // object and flushed.
    case 0:
      try {
        SecurityConnector result = impl.getSecurityConnector();
        P4ObjectOutput output = call.getOutputStream();
        output.writeObject(result);
        output.flush();
        return;
      } catch (Exception ex) {
        throw ex;
      }

    case 1:
      try {
        // Each argument block reads one object and first tries a plain cast. Only when the cast
        // throws is the object passed to broker.narrow with the parameter's Class. That Class is
        // loaded the first time it is needed and cached in stringClass, so later narrowing skips
        // the lookup.
        String in1;
        { Object temp = input.readObject();
          try {
            in1=(String)temp;
          } catch (ClassCastException e) {
            in1=(String)broker.narrow(temp,stringClass!=null?stringClass:(stringClass = loadClass("java.lang.String")));
          }
        }
        String in2;
        { Object temp = input.readObject();
          try {
            in2=(String)temp;
          } catch (ClassCastException e) {
            in2=(String)broker.narrow(temp,stringClass!=null?stringClass:(stringClass = loadClass("java.lang.String")));
          }
        }
        // Arguments are passed in the order they were read, in1 before in2, so the client must
        // write them in that same order.
        KeyStoreSpiEntry result = impl.readEntry(in1,in2);
        P4ObjectOutput output = call.getOutputStream();
        output.writeObject(result);
        output.flush();
        return;
      } catch (Exception ex) {
        throw ex;
      }

    case 2:
      try {
        String in1;
        { Object temp = input.readObject();
          try {
            in1=(String)temp;
          } catch (ClassCastException e) {
            in1=(String)broker.narrow(temp,stringClass!=null?stringClass:(stringClass = loadClass("java.lang.String")));
          }
        }
        KeyStoreSpiEntry in2;
        { Object temp = input.readObject();
          try {
            in2=(KeyStoreSpiEntry)temp;
          } catch (ClassCastException e) {
            // If the second argument cannot be cast directly to KeyStoreSpiEntry, it is narrowed
            // using keyStoreSpiEntryClass, which is loaded by name the first time it is needed.
            in2=(KeyStoreSpiEntry)broker.narrow(temp,keyStoreSpiEntryClass!=null?keyStoreSpiEntryClass:(keyStoreSpiEntryClass = loadClass("com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry")));
          }
        }
        String result = impl.findAlias(in1,in2);
        P4ObjectOutput output = call.getOutputStream();
        output.writeObject(result);
        output.flush();
        return;
      } catch (Exception ex) {
        throw ex;
      }

    case 3:
      try {
        String in1;
        { Object temp = input.readObject();
          try {
            in1=(String)temp;
          } catch (ClassCastException e) {
            in1=(String)broker.narrow(temp,stringClass!=null?stringClass:(stringClass = loadClass("java.lang.String")));
          }
        }
        Properties result = impl.getKeystoreViewProperties(in1);
        P4ObjectOutput output = call.getOutputStream();
        output.writeObject(result);
        output.flush();
        return;
      } catch (Exception ex) {
        throw ex;
      }

    case 4:
      try {
        String in1;
        { Object temp = input.readObject();
          try {
            in1=(String)temp;
          } catch (ClassCastException e) {
            in1=(String)broker.narrow(temp,stringClass!=null?stringClass:(stringClass = loadClass("java.lang.String")));
          }
        }
        String in2;
        { Object temp = input.readObject();
          try {
            in2=(String)temp;
          } catch (ClassCastException e) {
            in2=(String)broker.narrow(temp,stringClass!=null?stringClass:(stringClass = loadClass("java.lang.String")));
          }
        }
        String result = impl.getProperty(in1,in2);
        P4ObjectOutput output = call.getOutputStream();
        output.writeObject(result);
        output.flush();
        return;
      } catch (Exception ex) {
        throw ex;
      }

    case 5:
      try {
        String in1;
        { Object temp = input.readObject();
          try {
            in1=(String)temp;
          } catch (ClassCastException e) {
            in1=(String)broker.narrow(temp,stringClass!=null?stringClass:(stringClass = loadClass("java.lang.String")));
          }
        }
        String in2;
        { Object temp = input.readObject();
          try {
            in2=(String)temp;
          } catch (ClassCastException e) {
            in2=(String)broker.narrow(temp,stringClass!=null?stringClass:(stringClass = loadClass("java.lang.String")));
          }
        }
        boolean result = impl.exists(in1,in2);
        P4ObjectOutput output = call.getOutputStream();
        // The boolean is written as a primitive with writeBoolean rather than as an object, so the
        // client side must read a primitive boolean here. Cases 13 and 14 do the same.
        output.writeBoolean(result);
        output.flush();
        return;
      } catch (Exception ex) {
        throw ex;
      }

    case 6:
      try {
        String in1;
        { Object temp = input.readObject();
          try {
            in1=(String)temp;
          } catch (ClassCastException e) {
            in1=(String)broker.narrow(temp,stringClass!=null?stringClass:(stringClass = loadClass("java.lang.String")));
          }
        }
        String in2;
        { Object temp = input.readObject();
          try {
            in2=(String)temp;
          } catch (ClassCastException e) {
            in2=(String)broker.narrow(temp,stringClass!=null?stringClass:(stringClass = loadClass("java.lang.String")));
          }
        }
        KeyStoreSpiEntry in3;
        { Object temp = input.readObject();
          try {
            in3=(KeyStoreSpiEntry)temp;
          } catch (ClassCastException e) {
            in3=(KeyStoreSpiEntry)broker.narrow(temp,keyStoreSpiEntryClass!=null?keyStoreSpiEntryClass:(keyStoreSpiEntryClass = loadClass("com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry")));
          }
        }
        // writeEntry returns nothing, so the output stream is fetched but no value is written or
        // flushed. Cases 7, 9, 10, 11, 17, 18 and 19 follow the same pattern.
        impl.writeEntry(in1,in2,in3);

        P4ObjectOutput output = call.getOutputStream();
        return;
      } catch (Exception ex) {
        throw ex;
      }

    case 7:
      try {
        String in1;
        { Object temp = input.readObject();
          try {
            in1=(String)temp;
          } catch (ClassCastException e) {
            in1=(String)broker.narrow(temp,stringClass!=null?stringClass:(stringClass = loadClass("java.lang.String")));
          }
        }
        impl.destroyKeystoreView(in1);

        P4ObjectOutput output = call.getOutputStream();
        return;
      } catch (Exception ex) {
        throw ex;
      }

    case 8:
      try {
        String in1;
        { Object temp = input.readObject();
          try {
            in1=(String)temp;
          } catch (ClassCastException e) {
            in1=(String)broker.narrow(temp,stringClass!=null?stringClass:(stringClass = loadClass("java.lang.String")));
          }
        }
        int result = impl.size(in1);
        P4ObjectOutput output = call.getOutputStream();
        // The size is sent as a primitive int with writeInt; this is the only case that does so.
        output.writeInt(result);
        output.flush();
        return;
      } catch (Exception ex) {
        throw ex;
      }

    case 9:
      try {
        String in1;
        { Object temp = input.readObject();
          try {
            in1=(String)temp;
          } catch (ClassCastException e) {
            in1=(String)broker.narrow(temp,stringClass!=null?stringClass:(stringClass = loadClass("java.lang.String")));
          }
        }
        String in2;
        { Object temp = input.readObject();
          try {
            in2=(String)temp;
          } catch (ClassCastException e) {
            in2=(String)broker.narrow(temp,stringClass!=null?stringClass:(stringClass = loadClass("java.lang.String")));
          }
        }
        impl.deleteEntry(in1,in2);

        P4ObjectOutput output = call.getOutputStream();
        return;
      } catch (Exception ex) {
        throw ex;
      }

    case 10:
      try {
        String in1;
        { Object temp = input.readObject();
          try {
            in1=(String)temp;
          } catch (ClassCastException e) {
            in1=(String)broker.narrow(temp,stringClass!=null?stringClass:(stringClass = loadClass("java.lang.String")));
          }
        }
        String in2;
        { Object temp = input.readObject();
          try {
            in2=(String)temp;
          } catch (ClassCastException e) {
            in2=(String)broker.narrow(temp,stringClass!=null?stringClass:(stringClass = loadClass("java.lang.String")));
          }
        }
        impl.removeProperty(in1,in2);

        P4ObjectOutput output = call.getOutputStream();
        return;
      } catch (Exception ex) {
        throw ex;
      }

    case 11:
      try {
        String in1;
        { Object temp = input.readObject();
          try {
            in1=(String)temp;
          } catch (ClassCastException e) {
            in1=(String)broker.narrow(temp,stringClass!=null?stringClass:(stringClass = loadClass("java.lang.String")));
          }
        }
        String in2;
        { Object temp = input.readObject();
          try {
            in2=(String)temp;
          } catch (ClassCastException e) {
            in2=(String)broker.narrow(temp,stringClass!=null?stringClass:(stringClass = loadClass("java.lang.String")));
          }
        }
        String in3;
        { Object temp = input.readObject();
          try {
            in3=(String)temp;
          } catch (ClassCastException e) {
            in3=(String)broker.narrow(temp,stringClass!=null?stringClass:(stringClass = loadClass("java.lang.String")));
          }
        }
        impl.renameEntry(in1,in2,in3);

        P4ObjectOutput output = call.getOutputStream();
        return;
      } catch (Exception ex) {
        throw ex;
      }

    case 12:
      try {
        String in1;
        { Object temp = input.readObject();
          try {
            in1=(String)temp;
          } catch (ClassCastException e) {
            in1=(String)broker.narrow(temp,stringClass!=null?stringClass:(stringClass = loadClass("java.lang.String")));
          }
        }
        KeyStore result = impl.getKeystore(in1);
        P4ObjectOutput output = call.getOutputStream();
        output.writeObject(result);
        output.flush();
        return;
      } catch (Exception ex) {
        throw ex;
      }

    case 13:
      try {
        String in1;
        { Object temp = input.readObject();
          try {
            in1=(String)temp;
          } catch (ClassCastException e) {
            in1=(String)broker.narrow(temp,stringClass!=null?stringClass:(stringClass = loadClass("java.lang.String")));
          }
        }
        String in2;
        { Object temp = input.readObject();
          try {
            in2=(String)temp;
          } catch (ClassCastException e) {
            in2=(String)broker.narrow(temp,stringClass!=null?stringClass:(stringClass = loadClass("java.lang.String")));
          }
        }
        boolean result = impl.isKeyEntry(in1,in2);
        P4ObjectOutput output = call.getOutputStream();
        output.writeBoolean(result);
        output.flush();
        return;
      } catch (Exception ex) {
        throw ex;
      }

    case 14:
      try {
        String in1;
        { Object temp = input.readObject();
          try {
            in1=(String)temp;
          } catch (ClassCastException e) {
            in1=(String)broker.narrow(temp,stringClass!=null?stringClass:(stringClass = loadClass("java.lang.String")));
          }
        }
        boolean result = impl.existKeystoreView(in1);
        P4ObjectOutput output = call.getOutputStream();
        output.writeBoolean(result);
        output.flush();
        return;
      } catch (Exception ex) {
        throw ex;
      }

    case 15:
      try {
        String in1;
        { Object temp = input.readObject();
          try {
            in1=(String)temp;
          } catch (ClassCastException e) {
            in1=(String)broker.narrow(temp,stringClass!=null?stringClass:(stringClass = loadClass("java.lang.String")));
          }
        }
        // The array of alias names is written as a single object.
        String[] result = impl.aliases(in1);
        P4ObjectOutput output = call.getOutputStream();
        output.writeObject(result);
        output.flush();
        return;
      } catch (Exception ex) {
        throw ex;
      }

    case 16:
      try {
        // Operation 16 takes no arguments, so nothing is read from the input before the delegate
        // call.
        String[] result = impl.getKeystoreViewAliases();
        P4ObjectOutput output = call.getOutputStream();
        output.writeObject(result);
        output.flush();
        return;
      } catch (Exception ex) {
        throw ex;
      }

    case 17:
      try {
        String in1;
        { Object temp = input.readObject();
          try {
            in1=(String)temp;
          } catch (ClassCastException e) {
            in1=(String)broker.narrow(temp,stringClass!=null?stringClass:(stringClass = loadClass("java.lang.String")));
          }
        }
        String in2;
        { Object temp = input.readObject();
          try {
            in2=(String)temp;
          } catch (ClassCastException e) {
            in2=(String)broker.narrow(temp,stringClass!=null?stringClass:(stringClass = loadClass("java.lang.String")));
          }
        }
        String in3;
        { Object temp = input.readObject();
          try {
            in3=(String)temp;
          } catch (ClassCastException e) {
            in3=(String)broker.narrow(temp,stringClass!=null?stringClass:(stringClass = loadClass("java.lang.String")));
          }
        }
        impl.setProperty(in1,in2,in3);

        P4ObjectOutput output = call.getOutputStream();
        return;
      } catch (Exception ex) {
        throw ex;
      }

    case 18:
      try {
        String in1;
        { Object temp = input.readObject();
          try {
            in1=(String)temp;
          } catch (ClassCastException e) {
            in1=(String)broker.narrow(temp,stringClass!=null?stringClass:(stringClass = loadClass("java.lang.String")));
          }
        }
        Properties in2;
        { Object temp = input.readObject();
          try {
            in2=(Properties)temp;
          } catch (ClassCastException e) {
            // If the Properties argument cannot be cast directly, it is narrowed using
            // propertiesClass.
            in2=(Properties)broker.narrow(temp,propertiesClass!=null?propertiesClass:(propertiesClass = loadClass("java.util.Properties")));
          }
        }
        impl.createKeystoreView(in1,in2);

        P4ObjectOutput output = call.getOutputStream();
        return;
      } catch (Exception ex) {
        throw ex;
      }

    case 19:
      try {
        String[] in1;
        { Object temp = input.readObject();
          try {
            in1=(String[])temp;
          } catch (ClassCastException e) {
            // Class.forName with the JVM descriptor "[Ljava.lang.String;" returns the String[]
            // class. It is cached in stringArrayClass and used to narrow the single array
            // argument.
            in1=(String[])broker.narrow(temp,stringArrayClass!=null?stringArrayClass:(stringArrayClass = loadClass("[Ljava.lang.String;")));
          }
        }
        impl.checkPermission(in1);

        P4ObjectOutput output = call.getOutputStream();
        return;
      } catch (Exception ex) {
        throw ex;
      }

    // Unknown operation numbers end here without any signal: nothing is read, invoked or written,
    // and no exception is raised.
    default: break;

    }
  }
 /**
  * These four static caches start as null and are filled by the conditional expressions in
  * dispatch on first use. They are shared across instances and assigned without synchronization,
  * so two threads may each load the class before one assignment wins.
  */
 static Class stringClass;
  static Class keyStoreSpiEntryClass;
  static Class propertiesClass;
  static Class stringArrayClass;
  /**
   * Loads a class by name through Class.forName, which uses the class loader of this skeleton
   * class.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name); 
    }
    catch(ClassNotFoundException ex) {
      // A missing class is rethrown as NoClassDefFoundError, which is an Error rather than an
      // Exception. It therefore passes through the catch (Exception) blocks in dispatch instead of
      // being caught there.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  } 
}
