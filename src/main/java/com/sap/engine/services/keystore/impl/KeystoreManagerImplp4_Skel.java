/*
 * Receives remote calls for a keystore manager and runs them on a local KeystoreManagerImpl.
 * dispatch gets the call and an operation number from the P4 runtime. It reads the arguments for
 * that operation from the call's input stream in declaration order and invokes the matching method
 * on the delegate. Any return value goes to the call's output stream; void operations write
 * nothing. The case numbers in dispatch must stay in step with the positions in the operations
 * array, and getImplemntsObjects names the interface these calls belong to.
 */
package com.sap.engine.services.keystore.impl;

import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.rmi.Remote;
import java.rmi.server.Operation;

/**
 * Skeleton for the keystore manager: the object registered through P4RemoteObject holds the real
 * implementation as its delegate, and this class only translates wire calls into Java calls on it.
 */
public class KeystoreManagerImplp4_Skel extends P4RemoteObject implements Skeleton, Remote {

  public KeystoreManagerImplp4_Skel() {
  }

  /**
   * Instance field, so each skeleton gets its broker from P4ObjectBroker.init() when it is
   * constructed; dispatch uses it only when a plain cast of an incoming argument throws
   * ClassCastException.
   */
  public P4ObjectBroker broker = P4ObjectBroker.init();

  /**
   * Position in this array is the operation number that dispatch switches on, e.g. entry 5,
   * "exists(java.lang.String,java.lang.String)", is handled by case 5 and entry 19 by case 19;
   * inserting or reordering entries without renumbering the cases would run the wrong method with
   * mis-typed arguments.
   */
  private static final Operation[] operations = {      new Operation("getSecurityConnector()"),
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
														new Operation("checkPermission(java.lang.String[])") };

  /**
   * Returns the shared static array itself rather than a copy, so changes made by a caller would
   * be seen by every instance.
   */
  public Operation[] getOperations() {
    return operations;
  }

  /**
   * Single entry naming the remote interface whose methods the operations table lists.
   */
  private static final String _implements[] = {
      "com.sap.engine.services.keystore.interfaces.KeystoreManagerWrapper"
  };

  /**
   * Returns the static array directly, so the same shared-array rule applies here.
   */
  public String[] getImplemntsObjects() {
    return _implements;
  }

  // Operation numbers index the operations array; arguments that fail a plain cast are narrowed by the broker.
  public void dispatch(Remote obj, Dispatch call, int op_num) throws Exception {
    // The delegate is cast before the switch, so a delegate of another type fails with
    // ClassCastException even for an operation number that matches no case.
    KeystoreManagerImpl svr = (KeystoreManagerImpl) delegate();
    // One input stream serves the whole call; every readObject consumes the next argument, so each
    // case must read arguments in exactly the order of the method's parameters.
    P4ObjectInput stream = call.getInputStream();
    // An op_num outside 0 to 19 matches no case, so nothing is read, nothing is written and
    // dispatch returns normally.
    switch (op_num) {
      case 0: {
        // The catch rethrows unchanged, so any exception from the implementation or from stream
        // I/O propagates out of dispatch to its caller.
        try {
			// No arguments are read for operation 0; the result is written as an Object and then
			// flushed.
			com.sap.engine.interfaces.keystore.SecurityConnector result = svr.getSecurityConnector(); 
		 	P4ObjectOutput out = call.getOutputStream();
		 	out.writeObject((Object) result);
		 	out.flush();
          } catch (Exception e) { throw e; } 

          break;
      }
      case 1: {
        try {
				String arg0;
				// A null argument passes the String cast as null, so the broker is consulted only
				// for a non-null object of a type the plain cast rejects.
				Object rarg0 = stream.readObject();
				try {
				arg0 = (String) rarg0;
				} catch (ClassCastException e) { arg0 = (String) broker.narrow(rarg0, String.class); }

				String arg1;
				Object rarg1 = stream.readObject();
				try {
				arg1 = (String) rarg1;
				} catch (ClassCastException e) { arg1 = (String) broker.narrow(rarg1, String.class); }



			// The entry read for the two string arguments is written back whole, and it may be
			// null if the implementation returns null.
			com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry result = svr.readEntry(arg0, arg1); 
		 	P4ObjectOutput out = call.getOutputStream();
		 	out.writeObject((Object) result);
		 	out.flush();
          } catch (Exception e) { throw e; } 

          break;
      }
      case 2: {
        try {
				String arg0;
				Object rarg0 = stream.readObject();
				try {
				arg0 = (String) rarg0;
				} catch (ClassCastException e) { arg0 = (String) broker.narrow(rarg0, String.class); }

				com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry arg1;
				Object rarg1 = stream.readObject();
				try {
				// The entry is passed to the implementation as received; narrowing is tried only
				// if the deserialized object is not directly a KeyStoreSpiEntry.
				arg1 = (com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry) rarg1;
				} catch (ClassCastException e) { arg1 = (com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry) broker.narrow(rarg1, com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry.class); }



			java.lang.String result = svr.findAlias(arg0, arg1); 
		 	P4ObjectOutput out = call.getOutputStream();
		 	out.writeObject((Object) result);
		 	out.flush();
          } catch (Exception e) { throw e; } 

          break;
      }
      case 3: {
        try {
				String arg0;
				Object rarg0 = stream.readObject();
				try {
				arg0 = (String) rarg0;
				} catch (ClassCastException e) { arg0 = (String) broker.narrow(rarg0, String.class); }



			// The Properties for the named view are sent back as one serialized object.
			java.util.Properties result = svr.getKeystoreViewProperties(arg0); 
		 	P4ObjectOutput out = call.getOutputStream();
		 	out.writeObject((Object) result);
		 	out.flush();
          } catch (Exception e) { throw e; } 

          break;
      }
      case 4: {
        try {
				String arg0;
				Object rarg0 = stream.readObject();
				try {
				arg0 = (String) rarg0;
				} catch (ClassCastException e) { arg0 = (String) broker.narrow(rarg0, String.class); }

				String arg1;
				Object rarg1 = stream.readObject();
				try {
				arg1 = (String) rarg1;
				} catch (ClassCastException e) { arg1 = (String) broker.narrow(rarg1, String.class); }



			java.lang.String result = svr.getProperty(arg0, arg1); 
		 	P4ObjectOutput out = call.getOutputStream();
		 	out.writeObject((Object) result);
		 	out.flush();
          } catch (Exception e) { throw e; } 

          break;
      }
      case 5: {
        try {
				String arg0;
				Object rarg0 = stream.readObject();
				try {
				arg0 = (String) rarg0;
				} catch (ClassCastException e) { arg0 = (String) broker.narrow(rarg0, String.class); }

				String arg1;
				Object rarg1 = stream.readObject();
				try {
				arg1 = (String) rarg1;
				} catch (ClassCastException e) { arg1 = (String) broker.narrow(rarg1, String.class); }



			// Boolean results go out through writeBoolean as a primitive, not as a boxed object,
			// so the reading side must use the matching primitive read.
			boolean result = svr.exists(arg0, arg1); 
		 	P4ObjectOutput out = call.getOutputStream();
		 	out.writeBoolean(result);
		 	out.flush();
          } catch (Exception e) { throw e; } 

          break;
      }
      case 6: {
        try {
				String arg0;
				Object rarg0 = stream.readObject();
				try {
				arg0 = (String) rarg0;
				} catch (ClassCastException e) { arg0 = (String) broker.narrow(rarg0, String.class); }

				String arg1;
				Object rarg1 = stream.readObject();
				try {
				arg1 = (String) rarg1;
				} catch (ClassCastException e) { arg1 = (String) broker.narrow(rarg1, String.class); }

				com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry arg2;
				Object rarg2 = stream.readObject();
				try {
				arg2 = (com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry) rarg2;
				} catch (ClassCastException e) { arg2 = (com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry) broker.narrow(rarg2, com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry.class); }



			// The two strings and the entry are passed in the order they were read from the
			// stream.
			svr.writeEntry(arg0, arg1, arg2); 
		 	// For void operations the output stream is obtained but nothing is written or flushed.
		 	call.getOutputStream();
          } catch (Exception e) { throw e; } 

          break;
      }
      case 7: {
        try {
				String arg0;
				Object rarg0 = stream.readObject();
				try {
				arg0 = (String) rarg0;
				} catch (ClassCastException e) { arg0 = (String) broker.narrow(rarg0, String.class); }



			// Takes one string argument and, like the other void operations, sends no value back.
			svr.destroyKeystoreView(arg0); 
		 	call.getOutputStream();
          } catch (Exception e) { throw e; } 

          break;
      }
      case 8: {
        try {
				String arg0;
				Object rarg0 = stream.readObject();
				try {
				arg0 = (String) rarg0;
				} catch (ClassCastException e) { arg0 = (String) broker.narrow(rarg0, String.class); }



			// The count travels as a primitive int through writeInt, mirroring the boolean cases.
			int result = svr.size(arg0); 
		 	P4ObjectOutput out = call.getOutputStream();
		 	out.writeInt(result);
		 	out.flush();
          } catch (Exception e) { throw e; } 

          break;
      }
      case 9: {
        try {
				String arg0;
				Object rarg0 = stream.readObject();
				try {
				arg0 = (String) rarg0;
				} catch (ClassCastException e) { arg0 = (String) broker.narrow(rarg0, String.class); }

				String arg1;
				Object rarg1 = stream.readObject();
				try {
				arg1 = (String) rarg1;
				} catch (ClassCastException e) { arg1 = (String) broker.narrow(rarg1, String.class); }



			// The two strings are passed in the order they were read, with no result written.
			svr.deleteEntry(arg0, arg1); 
		 	call.getOutputStream();
          } catch (Exception e) { throw e; } 

          break;
      }
      case 10: {
        try {
				String arg0;
				Object rarg0 = stream.readObject();
				try {
				arg0 = (String) rarg0;
				} catch (ClassCastException e) { arg0 = (String) broker.narrow(rarg0, String.class); }

				String arg1;
				Object rarg1 = stream.readObject();
				try {
				arg1 = (String) rarg1;
				} catch (ClassCastException e) { arg1 = (String) broker.narrow(rarg1, String.class); }



			// Same two-string, void pattern as deleteEntry; only the method called differs.
			svr.removeProperty(arg0, arg1); 
		 	call.getOutputStream();
          } catch (Exception e) { throw e; } 

          break;
      }
      case 11: {
        try {
				String arg0;
				Object rarg0 = stream.readObject();
				try {
				arg0 = (String) rarg0;
				} catch (ClassCastException e) { arg0 = (String) broker.narrow(rarg0, String.class); }

				String arg1;
				Object rarg1 = stream.readObject();
				try {
				arg1 = (String) rarg1;
				} catch (ClassCastException e) { arg1 = (String) broker.narrow(rarg1, String.class); }

				String arg2;
				Object rarg2 = stream.readObject();
				try {
				arg2 = (String) rarg2;
				} catch (ClassCastException e) { arg2 = (String) broker.narrow(rarg2, String.class); }



			// All three strings are read before the call, so a failure while reading the third
			// means renameEntry is never invoked.
			svr.renameEntry(arg0, arg1, arg2); 
		 	call.getOutputStream();
          } catch (Exception e) { throw e; } 

          break;
      }
      case 12: {
        try {
				String arg0;
				Object rarg0 = stream.readObject();
				try {
				arg0 = (String) rarg0;
				} catch (ClassCastException e) { arg0 = (String) broker.narrow(rarg0, String.class); }



			// The KeyStore returned for the name is handed to writeObject unchanged.
			java.security.KeyStore result = svr.getKeystore(arg0); 
		 	P4ObjectOutput out = call.getOutputStream();
		 	out.writeObject((Object) result);
		 	out.flush();
          } catch (Exception e) { throw e; } 

          break;
      }
      case 13: {
        try {
				String arg0;
				Object rarg0 = stream.readObject();
				try {
				arg0 = (String) rarg0;
				} catch (ClassCastException e) { arg0 = (String) broker.narrow(rarg0, String.class); }

				String arg1;
				Object rarg1 = stream.readObject();
				try {
				arg1 = (String) rarg1;
				} catch (ClassCastException e) { arg1 = (String) broker.narrow(rarg1, String.class); }



			// Same shape as exists: two strings in, a primitive boolean out.
			boolean result = svr.isKeyEntry(arg0, arg1); 
		 	P4ObjectOutput out = call.getOutputStream();
		 	out.writeBoolean(result);
		 	out.flush();
          } catch (Exception e) { throw e; } 

          break;
      }
      case 14: {
        try {
				String arg0;
				Object rarg0 = stream.readObject();
				try {
				arg0 = (String) rarg0;
				} catch (ClassCastException e) { arg0 = (String) broker.narrow(rarg0, String.class); }



			// One string in, a primitive boolean out through writeBoolean.
			boolean result = svr.existKeystoreView(arg0); 
		 	P4ObjectOutput out = call.getOutputStream();
		 	out.writeBoolean(result);
		 	out.flush();
          } catch (Exception e) { throw e; } 

          break;
      }
      case 15: {
        try {
				String arg0;
				Object rarg0 = stream.readObject();
				try {
				arg0 = (String) rarg0;
				} catch (ClassCastException e) { arg0 = (String) broker.narrow(rarg0, String.class); }



			// The alias array is written as a single object rather than element by element.
			java.lang.String[] result = svr.aliases(arg0); 
		 	P4ObjectOutput out = call.getOutputStream();
		 	out.writeObject((Object) result);
		 	out.flush();
          } catch (Exception e) { throw e; } 

          break;
      }
      case 16: {
        try {


			// Operation 16 reads nothing from the input stream before calling the implementation.
			java.lang.String[] result = svr.getKeystoreViewAliases(); 
		 	P4ObjectOutput out = call.getOutputStream();
		 	out.writeObject((Object) result);
		 	out.flush();
          } catch (Exception e) { throw e; } 

          break;
      }
      case 17: {
        try {
				String arg0;
				Object rarg0 = stream.readObject();
				try {
				arg0 = (String) rarg0;
				} catch (ClassCastException e) { arg0 = (String) broker.narrow(rarg0, String.class); }

				String arg1;
				Object rarg1 = stream.readObject();
				try {
				arg1 = (String) rarg1;
				} catch (ClassCastException e) { arg1 = (String) broker.narrow(rarg1, String.class); }

				String arg2;
				Object rarg2 = stream.readObject();
				try {
				arg2 = (String) rarg2;
				} catch (ClassCastException e) { arg2 = (String) broker.narrow(rarg2, String.class); }



			// The three strings are passed in the order read, and no result is written.
			svr.setProperty(arg0, arg1, arg2); 
		 	call.getOutputStream();
          } catch (Exception e) { throw e; } 

          break;
      }
      case 18: {
        try {
				String arg0;
				Object rarg0 = stream.readObject();
				try {
				arg0 = (String) rarg0;
				} catch (ClassCastException e) { arg0 = (String) broker.narrow(rarg0, String.class); }

				java.util.Properties arg1;
				Object rarg1 = stream.readObject();
				try {
				// A null Properties argument passes the cast and reaches createKeystoreView as
				// null.
				arg1 = (java.util.Properties) rarg1;
				} catch (ClassCastException e) { arg1 = (java.util.Properties) broker.narrow(rarg1, java.util.Properties.class); }



			svr.createKeystoreView(arg0, arg1); 
		 	call.getOutputStream();
          } catch (Exception e) { throw e; } 

          break;
      }
      case 19: {
        try {
				String arg0[];
				Object rarg0 = stream.readObject();
				try {
				// The whole array arrives as one object, so the fallback narrows to String[].class
				// rather than narrowing each element.
				arg0 = (java.lang.String[]) rarg0;
				} catch (ClassCastException e) { arg0 = (java.lang.String[]) broker.narrow(rarg0, java.lang.String[].class); }



			// No result is written; any exception thrown here reaches the caller through the
			// rethrowing catch.
			svr.checkPermission(arg0); 
		 	call.getOutputStream();
          } catch (Exception e) { throw e; } 

          break;
      }
    }
  }

}
