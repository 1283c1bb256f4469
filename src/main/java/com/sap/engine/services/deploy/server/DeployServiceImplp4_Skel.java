/*
 * Receives remote P4 calls for the deploy service and forwards each one to the DeployServiceImpl
 * returned by delegate(). A caller names the call by its position in the operations table.
 * dispatch switches on that position and reads the arguments from the request's input stream in
 * parameter order. It coerces each argument to its declared type, invokes the matching overload
 * and, for methods with a result, writes that value to the request's output stream and flushes it.
 * The table order, the switch cases and the order in which the client writes arguments must all
 * stay aligned.
 */
package com.sap.engine.services.deploy.server;

import com.sap.engine.gui.UserNode;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.deploy.ApplicationInformation;
import com.sap.engine.services.deploy.DeployCallback;
import com.sap.engine.services.deploy.ReferenceObject;
import com.sap.engine.services.deploy.container.ContainerInfo;
import com.sap.engine.services.deploy.container.ExportInfo;
import com.sap.engine.services.deploy.container.FileUpdateInfo;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.Remote;
import java.rmi.server.Operation;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Implements Skeleton on top of P4RemoteObject. getOperations and getImplemntsObjects describe
 * what the object offers, and dispatch turns an indexed request into a direct call on the
 * delegate.
 */
public class DeployServiceImplp4_Skel extends P4RemoteObject implements Skeleton

, Remote
 {
	/**
	 * Each instance takes whatever P4ObjectBroker.init() returns when the instance is built.
	 * dispatch uses it only to narrow an argument whose direct cast failed, and never to write
	 * results.
	 */
	public P4ObjectBroker broker = P4ObjectBroker.init();
	/**
	 * The position of each entry is the operation index that dispatch receives: entry 0 is served
	 * by case 0, entry 58 by case 58, 59 entries in all. Overloads differ only by their parameter
	 * list, so startApplication appears at 2, 8, 15, 20 and 28. Inserting, removing or reordering
	 * an entry shifts every later index, and the switch cases must be renumbered to match, or
	 * calls reach the wrong method with misread arguments.
	 */
	private static final Operation[] operations = { new Operation("makeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])"), new Operation("removeInterface(java.lang.String)"), new Operation("startApplication(java.lang.String,java.lang.String[])"), new Operation("getClientJar(java.lang.String)"), new Operation("listElements(java.lang.String,java.lang.String,java.lang.String,java.lang.String[])"), new Operation("stopApplication(java.lang.String)"), new Operation("remove(java.lang.String)"), new Operation("getCurrentStatus(java.lang.String)"), new Operation("startApplication(java.lang.String,java.lang.String)"), new Operation("deployLibrary(java.lang.String,java.lang.String)"), new Operation("singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.lang.String,java.util.Properties)"), new Operation("deployLibrary(java.lang.String)"), new Operation("registerDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])"), new Operation("stopApplicationAndWait(java.lang.String,java.lang.String[])"), new Operation("removeLibrary(java.lang.String,java.lang.String)"), new Operation("startApplication(java.lang.String,java.lang.String,java.lang.String[])"), new Operation("getSupports()"), new Operation("removeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])"), new Operation("makeReferences(java.lang.String,java.lang.String[])"), new Operation("deployInterface(java.lang.String,java.lang.String)"), new Operation("startApplication(java.lang.String)"), new Operation("deployLanguageLib(java.lang.String,java.lang.String[])"), new Operation("stopApplication(java.lang.String,java.util.Properties)"), new Operation("deployService(java.lang.String)"), new Operation("removeLibrary(java.lang.String)"), new Operation("unregisterDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])"), new Operation("getTree()"), new Operation("deployService(java.lang.String,java.lang.String)"), new Operation("startApplication(java.lang.String,java.util.Properties)"), new Operation("stopApplication(java.lang.String,java.lang.String,java.lang.String[])"), new Operation("startApplicationAndWait(java.lang.String,java.lang.String[])"), new Operation("getCurrentStatus(java.lang.String,java.lang.String)"), new Operation("remove(java.lang.String,java.lang.String)"), new Operation("update(java.lang.String,java.lang.String,java.lang.String[],java.util.Properties)"), new Operation("getServerReferences()"), new Operation("stopApplication(java.lang.String,java.lang.String[])"), new Operation("removeReferences(java.lang.String,java.lang.String[])"), new Operation("getApplicationInformation(java.lang.String)"), new Operation("removeService(java.lang.String)"), new Operation("stopApplication(java.lang.String,java.lang.String)"), new Operation("singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.util.Properties)"), new Operation("stopApplicationAndWait(java.lang.String)"), new Operation("listApplications(java.lang.String,java.lang.String[])"), new Operation("listContainers(java.lang.String[])"), new Operation("startApplicationAndWait(java.lang.String)"), new Operation("getContainerInfo(java.lang.String,java.lang.String)"), new Operation("getServerLibraries()"), new Operation("getApplicationStatus(java.lang.String,java.lang.String,java.lang.String)"), new Operation("deployInterface(java.lang.String)"), new Operation("update(java.lang.String,java.util.Properties)"), new Operation("deploy(java.lang.String,java.lang.String,java.lang.String[],java.util.Properties)"), new Operation("listElements(java.lang.String,java.lang.String,java.lang.String[])"), new Operation("makeReferences(java.lang.String,java.util.Properties)"), new Operation("getApplicationStatus(java.lang.String)"), new Operation("getClientJar(java.lang.String,java.lang.String)"), new Operation("getApplicationStatus(java.lang.String,java.lang.String)"), new Operation("makeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])"), new Operation("removeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])"), new Operation("deploy(java.lang.String,java.lang.String[],java.util.Properties)") };
	/**
	 * Holds a single interface name, the one whose methods the operations table lists. It is
	 * static, so every instance reports the same value.
	 */
	private static final String[] _implements = { "com.sap.engine.services.deploy.DeployService" };

	/**
	 * Returns the static array itself, not a copy, so every instance and every caller sees the
	 * same Operation objects.
	 */
	public Operation[] getOperations() {
		return operations;
	}

	/**
	 * Returns the shared static name array unchanged; the spelling of this method name is the one
	 * the Skeleton contract uses here.
	 */
	public String[] getImplemntsObjects() {
		return _implements;
	}

	/**
	 * Stays null until some String argument fails its direct cast. It then holds java.lang.String,
	 * loaded through loadClass, and every later case reuses it. Because the null check and the
	 * assignment are not synchronized, two threads narrowing at once may each call loadClass
	 * before one result is stored.
	 */
	static Class stringClass;
	/**
	 * Cached ReferenceObject[] class, filled lazily and needed only for the ReferenceObject[]
	 * parameters in cases 0, 17, 56 and 57.
	 */
	static Class referenceObjectArrayClass;
	/**
	 * Cached String[] class, shared by every case with a String[] parameter; whichever of those
	 * cases narrows an array first loads it for all the others.
	 */
	static Class stringArrayClass;
	/**
	 * Cached FileUpdateInfo[] class, used only by the two singleFileUpdate cases, 10 and 40.
	 */
	static Class fileUpdateInfoArrayClass;
	/**
	 * Cached Properties class, shared by every case with a Properties parameter, such as 10, 22,
	 * 33, 50 and 58.
	 */
	static Class propertiesClass;
	/**
	 * Cached DeployCallback class, used only by the register and unregister cases, 12 and 25.
	 */
	static Class deployCallbackClass;

	// Reads the arguments of the operation with the given index, invokes it on the
	// implementation and writes back the result, if any. Values that are not of the
	// expected type are narrowed through the broker.
	public void dispatch(Remote remote, Dispatch request, int operation) throws Exception {
		// Whatever delegate() returns is cast before anything is read. If the delegate is not a
		// DeployServiceImpl, the ClassCastException leaves dispatch with the request's input still
		// unread.
		DeployServiceImpl service = (DeployServiceImpl) delegate();
		// Reused for every argument in turn; each read overwrites the previous value once that
		// value has been cast into its typed local.
		Object received = null;
		// All cases read from this one stream, so the reads inside a case consume the request's
		// arguments strictly in sequence.
		P4ObjectInput input = request.getInputStream();
		// Declared as Object and cast to ObjectOutput only where a result is written. Void cases
		// assign it but never use it.
		Object output;
		// The switch value is the position in operations. Index 3, for example, is the fourth
		// entry, getClientJar(java.lang.String), and is served by case 3.
		switch (operation) {
		// Index 0, makeReferences(String, ReferenceObject[]): the case reads two objects in that
		// order and calls a void method, so no reply object is written.
		case 0:
			try {
				// readObject consumes the next serialized argument. Swapping two reads would feed
				// one parameter's value into another and usually fail the cast.
				received = input.readObject();
				String arg0;
				try {
					// A direct cast succeeds for a value that already has the declared type, and
					// also for null, which casts to any reference type. A null argument therefore
					// reaches the service as null without narrowing.
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					// Reached only when the cast throws. The ternary loads java.lang.String into
					// stringClass once and hands it to broker.narrow. That result is cast again,
					// so a value narrow cannot convert still ends in a ClassCastException thrown
					// from this line.
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				ReferenceObject[] arg1;
				try {
					arg1 = (ReferenceObject[]) received;
				} catch (ClassCastException castError) {
					// Array parameters are loaded by their JVM binary name, here the bracket-L
					// form for ReferenceObject, which Class.forName resolves to the
					// ReferenceObject[] class.
					arg1 = (ReferenceObject[]) this.broker.narrow(received, referenceObjectArrayClass == null ? (referenceObjectArrayClass = loadClass("[Lcom.sap.engine.services.deploy.ReferenceObject;")) : referenceObjectArrayClass);
				}
				// The service runs only after every argument has been read and coerced, so a
				// failure while reading or narrowing leaves the service uncalled.
				service.makeReferences(arg0, arg1);
				// For void operations the output stream is fetched, but nothing is written to it
				// or flushed.
				output = request.getOutputStream();
			} catch (Exception e) {
				// Any exception from reading, narrowing or the service itself is rethrown
				// unchanged to whoever called dispatch.
				throw e;
			}
			break;
		// Index 1, removeInterface(String): one String argument and no result. It pairs with
		// deployInterface at 19 and 48.
		case 1:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				service.removeInterface(arg0);
				output = request.getOutputStream();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 2 is the startApplication overload taking String and String[]. The other
		// startApplication forms each have their own case and differ only in what the client reads
		// as the later parameters.
		case 2:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				String[] arg1;
				try {
					arg1 = (String[]) received;
				} catch (ClassCastException castError) {
					// If the received array is not directly a String[], it is narrowed against the
					// class loaded from the binary name for String[].
					arg1 = (String[]) this.broker.narrow(received, stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass);
				}
				service.startApplication(arg0, arg1);
				output = request.getOutputStream();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 3, getClientJar(String): the SerializableFile the service returns is written with
		// writeObject and then flushed, so the caller receives it. Index 54 is the two-String
		// form.
		case 3:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				// The output stream is obtained only after the service returns, so if getClientJar
				// throws, nothing has been written to the output stream.
				SerializableFile result = service.getClientJar(arg0);
				output = request.getOutputStream();
				((ObjectOutput) output).writeObject(result);
				((ObjectOutput) output).flush();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 4, listElements with three Strings and a String[]: four reads in that order, and
		// the String[] result goes back to the caller. The overload with two Strings and a
		// String[] is index 51.
		case 4:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				String arg1;
				try {
					arg1 = (String) received;
				} catch (ClassCastException castError) {
					arg1 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				String arg2;
				try {
					arg2 = (String) received;
				} catch (ClassCastException castError) {
					arg2 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				String[] arg3;
				try {
					arg3 = (String[]) received;
				} catch (ClassCastException castError) {
					// The fourth value is the only array in this call; the three before it go
					// through the shared String path.
					arg3 = (String[]) this.broker.narrow(received, stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass);
				}
				// A result can be returned only after all four reads succeed; a short or mistyped
				// request throws before listElements runs.
				String[] result = service.listElements(arg0, arg1, arg2, arg3);
				output = request.getOutputStream();
				((ObjectOutput) output).writeObject(result);
				((ObjectOutput) output).flush();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 5, stopApplication(String). Further stopApplication overloads are at 22, 29, 35
		// and 39, each a separate case.
		case 5:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				service.stopApplication(arg0);
				output = request.getOutputStream();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 6, remove(String), with no result. The form taking two Strings is index 32.
		case 6:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				service.remove(arg0);
				output = request.getOutputStream();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 7, getCurrentStatus(String): the service's ExportInfo[] is serialized back as one
		// object. Index 31 adds a second String parameter.
		case 7:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				ExportInfo[] result = service.getCurrentStatus(arg0);
				output = request.getOutputStream();
				((ObjectOutput) output).writeObject(result);
				((ObjectOutput) output).flush();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 8, startApplication(String, String). It differs from index 2 only in that its
		// second parameter is a String rather than a String[], and the table position is what
		// tells the two apart.
		case 8:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				String arg1;
				try {
					arg1 = (String) received;
				} catch (ClassCastException castError) {
					arg1 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				service.startApplication(arg0, arg1);
				output = request.getOutputStream();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 9, deployLibrary(String, String). The one-argument form is index 11, and the
		// matching removal is index 14.
		case 9:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				String arg1;
				try {
					arg1 = (String) received;
				} catch (ClassCastException castError) {
					arg1 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				service.deployLibrary(arg0, arg1);
				output = request.getOutputStream();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 10, singleFileUpdate with FileUpdateInfo[], two Strings and Properties. The client
		// must write these four objects in exactly that order. Index 40 is the form with a single
		// String.
		case 10:
			try {
				received = input.readObject();
				FileUpdateInfo[] arg0;
				try {
					arg0 = (FileUpdateInfo[]) received;
				} catch (ClassCastException castError) {
					// fileUpdateInfoArrayClass is filled here or in case 40, whichever first
					// receives an array that fails the direct cast.
					arg0 = (FileUpdateInfo[]) this.broker.narrow(received, fileUpdateInfoArrayClass == null ? (fileUpdateInfoArrayClass = loadClass("[Lcom.sap.engine.services.deploy.container.FileUpdateInfo;")) : fileUpdateInfoArrayClass);
				}
				received = input.readObject();
				String arg1;
				try {
					arg1 = (String) received;
				} catch (ClassCastException castError) {
					arg1 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				String arg2;
				try {
					arg2 = (String) received;
				} catch (ClassCastException castError) {
					arg2 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				Properties arg3;
				try {
					arg3 = (Properties) received;
				} catch (ClassCastException castError) {
					// A Properties argument that arrives as another type goes through the broker
					// with java.util.Properties as the target; a null one is passed on as null.
					arg3 = (Properties) this.broker.narrow(received, propertiesClass == null ? (propertiesClass = loadClass("java.util.Properties")) : propertiesClass);
				}
				// Void call: once it returns, the case fetches the output stream but writes no
				// result.
				service.singleFileUpdate(arg0, arg1, arg2, arg3);
				output = request.getOutputStream();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 11, deployLibrary(String), the single-argument form of index 9.
		case 11:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				service.deployLibrary(arg0);
				output = request.getOutputStream();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 12, registerDeployCallback(DeployCallback, String[]). The callback is the first
		// value read. If it is not directly a DeployCallback, the broker narrows it against that
		// interface, the only parameter in this table that is neither data nor an array of data.
		case 12:
			try {
				received = input.readObject();
				DeployCallback arg0;
				try {
					arg0 = (DeployCallback) received;
				} catch (ClassCastException castError) {
					arg0 = (DeployCallback) this.broker.narrow(received, deployCallbackClass == null ? (deployCallbackClass = loadClass("com.sap.engine.services.deploy.DeployCallback")) : deployCallbackClass);
				}
				received = input.readObject();
				String[] arg1;
				try {
					arg1 = (String[]) received;
				} catch (ClassCastException castError) {
					arg1 = (String[]) this.broker.narrow(received, stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass);
				}
				// The callback object passed here is the one produced by the cast or by narrow.
				// Unregistering at index 25 receives its own separately read callback.
				service.registerDeployCallback(arg0, arg1);
				output = request.getOutputStream();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 13, stopApplicationAndWait(String, String[]). The single-String form is index 41.
		case 13:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				String[] arg1;
				try {
					arg1 = (String[]) received;
				} catch (ClassCastException castError) {
					arg1 = (String[]) this.broker.narrow(received, stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass);
				}
				service.stopApplicationAndWait(arg0, arg1);
				output = request.getOutputStream();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 14, removeLibrary(String, String). The one-argument form is index 24.
		case 14:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				String arg1;
				try {
					arg1 = (String) received;
				} catch (ClassCastException castError) {
					arg1 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				service.removeLibrary(arg0, arg1);
				output = request.getOutputStream();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 15, startApplication(String, String, String[]): three reads, two Strings then an
		// array, and no result.
		case 15:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				String arg1;
				try {
					arg1 = (String) received;
				} catch (ClassCastException castError) {
					arg1 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				String[] arg2;
				try {
					arg2 = (String[]) received;
				} catch (ClassCastException castError) {
					arg2 = (String[]) this.broker.narrow(received, stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass);
				}
				service.startApplication(arg0, arg1, arg2);
				output = request.getOutputStream();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 16, getSupports() takes no arguments, so nothing is read from the input stream
		// before the call. Its String[] result is written and flushed.
		case 16:
			try {
				String[] result = service.getSupports();
				output = request.getOutputStream();
				((ObjectOutput) output).writeObject(result);
				((ObjectOutput) output).flush();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 17, removeReferences(String, ReferenceObject[]), the inverse pairing of index 0.
		// Index 36 takes a String[] instead, and index 57 takes an extra String.
		case 17:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				ReferenceObject[] arg1;
				try {
					arg1 = (ReferenceObject[]) received;
				} catch (ClassCastException castError) {
					arg1 = (ReferenceObject[]) this.broker.narrow(received, referenceObjectArrayClass == null ? (referenceObjectArrayClass = loadClass("[Lcom.sap.engine.services.deploy.ReferenceObject;")) : referenceObjectArrayClass);
				}
				service.removeReferences(arg0, arg1);
				output = request.getOutputStream();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 18, makeReferences(String, String[]). It has the same name as index 0 but a
		// String[] second parameter, so it narrows against stringArrayClass rather than
		// referenceObjectArrayClass.
		case 18:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				String[] arg1;
				try {
					arg1 = (String[]) received;
				} catch (ClassCastException castError) {
					arg1 = (String[]) this.broker.narrow(received, stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass);
				}
				service.makeReferences(arg0, arg1);
				output = request.getOutputStream();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 19, deployInterface(String, String). The one-argument form is index 48.
		case 19:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				String arg1;
				try {
					arg1 = (String) received;
				} catch (ClassCastException castError) {
					arg1 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				service.deployInterface(arg0, arg1);
				output = request.getOutputStream();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 20, startApplication(String), the simplest overload: one read and no result.
		case 20:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				service.startApplication(arg0);
				output = request.getOutputStream();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 21, deployLanguageLib(String, String[]): a String then an array, with no reply
		// object.
		case 21:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				String[] arg1;
				try {
					arg1 = (String[]) received;
				} catch (ClassCastException castError) {
					arg1 = (String[]) this.broker.narrow(received, stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass);
				}
				service.deployLanguageLib(arg0, arg1);
				output = request.getOutputStream();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 22, stopApplication(String, Properties). The Properties object is read second and
		// passed as is when it casts directly.
		case 22:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				Properties arg1;
				try {
					arg1 = (Properties) received;
				} catch (ClassCastException castError) {
					arg1 = (Properties) this.broker.narrow(received, propertiesClass == null ? (propertiesClass = loadClass("java.util.Properties")) : propertiesClass);
				}
				service.stopApplication(arg0, arg1);
				output = request.getOutputStream();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 23, deployService(String). Index 27 takes a second String, and index 38 removes a
		// service.
		case 23:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				service.deployService(arg0);
				output = request.getOutputStream();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 24, removeLibrary(String), the single-argument form of index 14.
		case 24:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				service.removeLibrary(arg0);
				output = request.getOutputStream();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 25, unregisterDeployCallback(DeployCallback, String[]). It mirrors index 12 read
		// for read, including the narrow against the DeployCallback interface.
		case 25:
			try {
				received = input.readObject();
				DeployCallback arg0;
				try {
					arg0 = (DeployCallback) received;
				} catch (ClassCastException castError) {
					arg0 = (DeployCallback) this.broker.narrow(received, deployCallbackClass == null ? (deployCallbackClass = loadClass("com.sap.engine.services.deploy.DeployCallback")) : deployCallbackClass);
				}
				received = input.readObject();
				String[] arg1;
				try {
					arg1 = (String[]) received;
				} catch (ClassCastException castError) {
					arg1 = (String[]) this.broker.narrow(received, stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass);
				}
				service.unregisterDeployCallback(arg0, arg1);
				output = request.getOutputStream();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 26, getTree(): there are no arguments, and the UserNode the service returns is
		// serialized whole onto the output stream.
		case 26:
			try {
				UserNode result = service.getTree();
				output = request.getOutputStream();
				((ObjectOutput) output).writeObject(result);
				((ObjectOutput) output).flush();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 27, deployService(String, String), the two-argument form of index 23.
		case 27:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				String arg1;
				try {
					arg1 = (String) received;
				} catch (ClassCastException castError) {
					arg1 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				service.deployService(arg0, arg1);
				output = request.getOutputStream();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 28, startApplication(String, Properties): a String then a Properties object.
		case 28:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				Properties arg1;
				try {
					arg1 = (Properties) received;
				} catch (ClassCastException castError) {
					arg1 = (Properties) this.broker.narrow(received, propertiesClass == null ? (propertiesClass = loadClass("java.util.Properties")) : propertiesClass);
				}
				service.startApplication(arg0, arg1);
				output = request.getOutputStream();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 29, stopApplication(String, String, String[]). It has the same read pattern as
		// index 15 but calls the stop method.
		case 29:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				String arg1;
				try {
					arg1 = (String) received;
				} catch (ClassCastException castError) {
					arg1 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				String[] arg2;
				try {
					arg2 = (String[]) received;
				} catch (ClassCastException castError) {
					arg2 = (String[]) this.broker.narrow(received, stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass);
				}
				service.stopApplication(arg0, arg1, arg2);
				output = request.getOutputStream();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 30, startApplicationAndWait(String, String[]). The single-String form is index 44.
		case 30:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				String[] arg1;
				try {
					arg1 = (String[]) received;
				} catch (ClassCastException castError) {
					arg1 = (String[]) this.broker.narrow(received, stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass);
				}
				service.startApplicationAndWait(arg0, arg1);
				output = request.getOutputStream();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 31, getCurrentStatus(String, String): two Strings in, and an ExportInfo[] written
		// back.
		case 31:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				String arg1;
				try {
					arg1 = (String) received;
				} catch (ClassCastException castError) {
					arg1 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				ExportInfo[] result = service.getCurrentStatus(arg0, arg1);
				output = request.getOutputStream();
				((ObjectOutput) output).writeObject(result);
				((ObjectOutput) output).flush();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 32, remove(String, String), the two-argument form of index 6.
		case 32:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				String arg1;
				try {
					arg1 = (String) received;
				} catch (ClassCastException castError) {
					arg1 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				service.remove(arg0, arg1);
				output = request.getOutputStream();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 33, update(String, String, String[], Properties): four reads, and the String[] the
		// service returns is written back. Index 49 is the form with a String and Properties only.
		case 33:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				String arg1;
				try {
					arg1 = (String) received;
				} catch (ClassCastException castError) {
					arg1 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				String[] arg2;
				try {
					arg2 = (String[]) received;
				} catch (ClassCastException castError) {
					arg2 = (String[]) this.broker.narrow(received, stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass);
				}
				received = input.readObject();
				Properties arg3;
				try {
					arg3 = (Properties) received;
				} catch (ClassCastException castError) {
					arg3 = (Properties) this.broker.narrow(received, propertiesClass == null ? (propertiesClass = loadClass("java.util.Properties")) : propertiesClass);
				}
				// update returns a String[], so unlike the void cases this one writes and flushes
				// a reply.
				String[] result = service.update(arg0, arg1, arg2, arg3);
				output = request.getOutputStream();
				((ObjectOutput) output).writeObject(result);
				((ObjectOutput) output).flush();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 34, getServerReferences(): no input is read, and the String[] result is written
		// and flushed.
		case 34:
			try {
				String[] result = service.getServerReferences();
				output = request.getOutputStream();
				((ObjectOutput) output).writeObject(result);
				((ObjectOutput) output).flush();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 35, stopApplication(String, String[]), distinct from index 39 only by the array
		// second parameter.
		case 35:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				String[] arg1;
				try {
					arg1 = (String[]) received;
				} catch (ClassCastException castError) {
					arg1 = (String[]) this.broker.narrow(received, stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass);
				}
				service.stopApplication(arg0, arg1);
				output = request.getOutputStream();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 36, removeReferences(String, String[]), the counterpart of makeReferences at index
		// 18.
		case 36:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				String[] arg1;
				try {
					arg1 = (String[]) received;
				} catch (ClassCastException castError) {
					arg1 = (String[]) this.broker.narrow(received, stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass);
				}
				service.removeReferences(arg0, arg1);
				output = request.getOutputStream();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 37, getApplicationInformation(String): the ApplicationInformation object returned
		// is serialized back to the caller.
		case 37:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				ApplicationInformation result = service.getApplicationInformation(arg0);
				output = request.getOutputStream();
				((ObjectOutput) output).writeObject(result);
				((ObjectOutput) output).flush();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 38, removeService(String): one argument and no reply object.
		case 38:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				service.removeService(arg0);
				output = request.getOutputStream();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 39, stopApplication(String, String): two Strings and no result.
		case 39:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				String arg1;
				try {
					arg1 = (String) received;
				} catch (ClassCastException castError) {
					arg1 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				service.stopApplication(arg0, arg1);
				output = request.getOutputStream();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 40, singleFileUpdate(FileUpdateInfo[], String, Properties). It is index 10 without
		// the second String, so the Properties object is the third read here rather than the
		// fourth.
		case 40:
			try {
				received = input.readObject();
				FileUpdateInfo[] arg0;
				try {
					arg0 = (FileUpdateInfo[]) received;
				} catch (ClassCastException castError) {
					arg0 = (FileUpdateInfo[]) this.broker.narrow(received, fileUpdateInfoArrayClass == null ? (fileUpdateInfoArrayClass = loadClass("[Lcom.sap.engine.services.deploy.container.FileUpdateInfo;")) : fileUpdateInfoArrayClass);
				}
				received = input.readObject();
				String arg1;
				try {
					arg1 = (String) received;
				} catch (ClassCastException castError) {
					arg1 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				Properties arg2;
				try {
					arg2 = (Properties) received;
				} catch (ClassCastException castError) {
					arg2 = (Properties) this.broker.narrow(received, propertiesClass == null ? (propertiesClass = loadClass("java.util.Properties")) : propertiesClass);
				}
				service.singleFileUpdate(arg0, arg1, arg2);
				output = request.getOutputStream();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 41, stopApplicationAndWait(String), the single-argument form of index 13.
		case 41:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				service.stopApplicationAndWait(arg0);
				output = request.getOutputStream();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 42, listApplications(String, String[]): the String[] the service returns is
		// written and flushed.
		case 42:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				String[] arg1;
				try {
					arg1 = (String[]) received;
				} catch (ClassCastException castError) {
					arg1 = (String[]) this.broker.narrow(received, stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass);
				}
				String[] result = service.listApplications(arg0, arg1);
				output = request.getOutputStream();
				((ObjectOutput) output).writeObject(result);
				((ObjectOutput) output).flush();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 43, listContainers(String[]): the only argument is an array, so the first read
		// goes straight to the String[] cast, with no String read before it.
		case 43:
			try {
				received = input.readObject();
				String[] arg0;
				try {
					arg0 = (String[]) received;
				} catch (ClassCastException castError) {
					arg0 = (String[]) this.broker.narrow(received, stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass);
				}
				String[] result = service.listContainers(arg0);
				output = request.getOutputStream();
				((ObjectOutput) output).writeObject(result);
				((ObjectOutput) output).flush();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 44, startApplicationAndWait(String), the single-argument form of index 30.
		case 44:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				service.startApplicationAndWait(arg0);
				output = request.getOutputStream();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 45, getContainerInfo(String, String): two Strings in and a ContainerInfo written
		// back.
		case 45:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				String arg1;
				try {
					arg1 = (String) received;
				} catch (ClassCastException castError) {
					arg1 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				ContainerInfo result = service.getContainerInfo(arg0, arg1);
				output = request.getOutputStream();
				((ObjectOutput) output).writeObject(result);
				((ObjectOutput) output).flush();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 46, getServerLibraries(): no arguments. The raw Hashtable returned is written as
		// one object, so whatever it holds is serialized with it.
		case 46:
			try {
				Hashtable result = service.getServerLibraries();
				output = request.getOutputStream();
				((ObjectOutput) output).writeObject(result);
				((ObjectOutput) output).flush();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 47, getApplicationStatus(String, String, String). The same method name with one
		// String is index 53, and with two Strings is index 55.
		case 47:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				String arg1;
				try {
					arg1 = (String) received;
				} catch (ClassCastException castError) {
					arg1 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				String arg2;
				try {
					arg2 = (String) received;
				} catch (ClassCastException castError) {
					arg2 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				// The status comes back as a single String and is written as an object, not as raw
				// characters.
				String result = service.getApplicationStatus(arg0, arg1, arg2);
				output = request.getOutputStream();
				((ObjectOutput) output).writeObject(result);
				((ObjectOutput) output).flush();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 48, deployInterface(String), the single-argument form of index 19.
		case 48:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				service.deployInterface(arg0);
				output = request.getOutputStream();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 49, update(String, Properties): the String[] result is written back, as in index
		// 33.
		case 49:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				Properties arg1;
				try {
					arg1 = (Properties) received;
				} catch (ClassCastException castError) {
					arg1 = (Properties) this.broker.narrow(received, propertiesClass == null ? (propertiesClass = loadClass("java.util.Properties")) : propertiesClass);
				}
				String[] result = service.update(arg0, arg1);
				output = request.getOutputStream();
				((ObjectOutput) output).writeObject(result);
				((ObjectOutput) output).flush();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 50, deploy(String, String, String[], Properties): four reads in that order, and
		// the service's String[] goes back to the caller. Index 58 is the form without the second
		// String.
		case 50:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				String arg1;
				try {
					arg1 = (String) received;
				} catch (ClassCastException castError) {
					arg1 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				String[] arg2;
				try {
					arg2 = (String[]) received;
				} catch (ClassCastException castError) {
					arg2 = (String[]) this.broker.narrow(received, stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass);
				}
				received = input.readObject();
				Properties arg3;
				try {
					arg3 = (Properties) received;
				} catch (ClassCastException castError) {
					arg3 = (Properties) this.broker.narrow(received, propertiesClass == null ? (propertiesClass = loadClass("java.util.Properties")) : propertiesClass);
				}
				// Every deploy case writes its result; an exception from the service skips the
				// write and propagates.
				String[] result = service.deploy(arg0, arg1, arg2, arg3);
				output = request.getOutputStream();
				((ObjectOutput) output).writeObject(result);
				((ObjectOutput) output).flush();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 51, listElements(String, String, String[]), the shorter overload of index 4.
		case 51:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				String arg1;
				try {
					arg1 = (String) received;
				} catch (ClassCastException castError) {
					arg1 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				String[] arg2;
				try {
					arg2 = (String[]) received;
				} catch (ClassCastException castError) {
					arg2 = (String[]) this.broker.narrow(received, stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass);
				}
				String[] result = service.listElements(arg0, arg1, arg2);
				output = request.getOutputStream();
				((ObjectOutput) output).writeObject(result);
				((ObjectOutput) output).flush();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 52, makeReferences(String, Properties): the third makeReferences overload,
		// narrowing its second argument against Properties.
		case 52:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				Properties arg1;
				try {
					arg1 = (Properties) received;
				} catch (ClassCastException castError) {
					arg1 = (Properties) this.broker.narrow(received, propertiesClass == null ? (propertiesClass = loadClass("java.util.Properties")) : propertiesClass);
				}
				service.makeReferences(arg0, arg1);
				output = request.getOutputStream();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 53, getApplicationStatus(String): one String in and a String result written back.
		case 53:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				String result = service.getApplicationStatus(arg0);
				output = request.getOutputStream();
				((ObjectOutput) output).writeObject(result);
				((ObjectOutput) output).flush();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 54, getClientJar(String, String): like index 3, but with a second String
		// parameter.
		case 54:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				String arg1;
				try {
					arg1 = (String) received;
				} catch (ClassCastException castError) {
					arg1 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				SerializableFile result = service.getClientJar(arg0, arg1);
				output = request.getOutputStream();
				((ObjectOutput) output).writeObject(result);
				((ObjectOutput) output).flush();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 55, getApplicationStatus(String, String), between the one-String and three-String
		// forms.
		case 55:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				String arg1;
				try {
					arg1 = (String) received;
				} catch (ClassCastException castError) {
					arg1 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				String result = service.getApplicationStatus(arg0, arg1);
				output = request.getOutputStream();
				((ObjectOutput) output).writeObject(result);
				((ObjectOutput) output).flush();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 56, makeReferences(String, String, ReferenceObject[]): two Strings, then an array
		// narrowed against referenceObjectArrayClass if needed.
		case 56:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				String arg1;
				try {
					arg1 = (String) received;
				} catch (ClassCastException castError) {
					arg1 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				ReferenceObject[] arg2;
				try {
					arg2 = (ReferenceObject[]) received;
				} catch (ClassCastException castError) {
					arg2 = (ReferenceObject[]) this.broker.narrow(received, referenceObjectArrayClass == null ? (referenceObjectArrayClass = loadClass("[Lcom.sap.engine.services.deploy.ReferenceObject;")) : referenceObjectArrayClass);
				}
				service.makeReferences(arg0, arg1, arg2);
				output = request.getOutputStream();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 57, removeReferences(String, String, ReferenceObject[]). It has the same read
		// pattern as index 56 but calls the removal method.
		case 57:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				String arg1;
				try {
					arg1 = (String) received;
				} catch (ClassCastException castError) {
					arg1 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				ReferenceObject[] arg2;
				try {
					arg2 = (ReferenceObject[]) received;
				} catch (ClassCastException castError) {
					arg2 = (ReferenceObject[]) this.broker.narrow(received, referenceObjectArrayClass == null ? (referenceObjectArrayClass = loadClass("[Lcom.sap.engine.services.deploy.ReferenceObject;")) : referenceObjectArrayClass);
				}
				service.removeReferences(arg0, arg1, arg2);
				output = request.getOutputStream();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Index 58, deploy(String, String[], Properties), the last entry in the operations table.
		case 58:
			try {
				received = input.readObject();
				String arg0;
				try {
					arg0 = (String) received;
				} catch (ClassCastException castError) {
					arg0 = (String) this.broker.narrow(received, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
				}
				received = input.readObject();
				String[] arg1;
				try {
					arg1 = (String[]) received;
				} catch (ClassCastException castError) {
					arg1 = (String[]) this.broker.narrow(received, stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass);
				}
				received = input.readObject();
				Properties arg2;
				try {
					arg2 = (Properties) received;
				} catch (ClassCastException castError) {
					arg2 = (Properties) this.broker.narrow(received, propertiesClass == null ? (propertiesClass = loadClass("java.util.Properties")) : propertiesClass);
				}
				String[] result = service.deploy(arg0, arg1, arg2);
				output = request.getOutputStream();
				((ObjectOutput) output).writeObject(result);
				((ObjectOutput) output).flush();
			} catch (Exception e) {
				throw e;
			}
			break;
		// An index outside 0 to 58 lands here: nothing is read, no service method runs, no reply
		// is written, and dispatch returns normally.
		default:
			break;
		}
	}

	/**
	 * Resolves a class by name with Class.forName, which uses the loader that defined this class.
	 * A missing class is rethrown as NoClassDefFoundError. As an Error it is not caught by the
	 * catch (Exception) blocks in dispatch, but it still propagates out of dispatch.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException notFound) {
			// Only the message of the ClassNotFoundException is carried over; the original
			// exception is not attached as a cause.
			throw new NoClassDefFoundError(notFound.getMessage());
		}
	}
}
