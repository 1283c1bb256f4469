/*
 * Turns an incoming remote call, identified by an operation number, into a call on the
 * DeployRuntimeControlImpl returned by delegate(). dispatch reads each argument from the call's
 * input stream in declared order and casts or narrows it to the parameter type. It then invokes
 * the matching implementation method and writes any result to the call's output stream before
 * flushing. Each signature's position in the operations table equals its case number in dispatch,
 * so the two must change together. Class objects needed for narrowing are loaded lazily through
 * loadClass and cached in static fields that every case shares.
 */
package com.sap.engine.services.deploy.server;

import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.Remote;
import java.rmi.server.Operation;

/**
 * Serves as both the P4 remote object and its skeleton. getOperations and getImplemntsObjects
 * describe the exposed interface to the P4 runtime, and dispatch carries out individual calls
 * against the delegate.
 */
public class DeployRuntimeControlImplp4_Skel extends P4RemoteObject implements Skeleton, java.rmi.Remote {

 /**
  * Each skeleton instance gets its broker from P4ObjectBroker.init() when it is constructed.
  * dispatch uses it only in the ClassCastException fallbacks, to narrow an argument that is not
  * already of the declared parameter type.
  */
 public P4ObjectBroker broker = P4ObjectBroker.init();

 /**
  * The array index is the operation number passed to dispatch. There are 48 entries, numbered 0 to
  * 47, each matching the case with the same number. Overloaded methods appear several times with
  * different signatures: listApplications at 17, 28 and 46, startApplication at 2 and 21, and
  * getApplicationStatus at 44 and 45. Inserting, removing or reordering entries shifts every later
  * number, so the switch must be renumbered to match. For example, opnum 21 is
  * "startApplication(java.lang.String)", and case 21 reads exactly one String.
  */
 private static final  Operation[] operations = {
  new Operation("registerManagementListener(com.sap.engine.frame.state.ManagementListener)"),
  new Operation("getTimeOfLastRedeployment(java.lang.String,java.lang.String)"),
  new Operation("startApplication(java.lang.String,java.lang.String[])"),
  new Operation("deployLibrary(java.lang.String,java.lang.String[])"),
  new Operation("getContainers(java.lang.String)"),
  new Operation("stopApplication(java.lang.String)"),
  new Operation("getModuleEntries(java.lang.String,java.lang.String,java.lang.String)"),
  new Operation("deploy(java.lang.String,java.lang.String[],java.lang.String[],byte,boolean,boolean)"),
  new Operation("getContainersSupportingSingleFileUpdate(java.lang.String)"),
  new Operation("singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.lang.String,java.util.Properties)"),
  new Operation("getClusterNames()"),
  new Operation("getFileTransferer()"),
  new Operation("registerDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])"),
  new Operation("getServerName()"),
  new Operation("getContainersInfo()"),
  new Operation("getServerNames()"),
  new Operation("makeReferences(java.lang.String,java.lang.String[])"),
  new Operation("listApplications(java.lang.String,java.lang.String)"),
  new Operation("setAdditionalAppInfo(java.lang.String,com.sap.engine.services.deploy.container.AdditionalAppInfo)"),
  new Operation("getAdditionalAppInfo(java.lang.String)"),
  new Operation("getClientJar(java.lang.String,java.lang.String,java.lang.String[])"),
  new Operation("startApplication(java.lang.String)"),
  new Operation("getComponentHash()"),
  new Operation("updateLibrary(java.lang.String,java.lang.String[])"),
  new Operation("removeLibrary(java.lang.String)"),
  new Operation("getNumberOfRedeploys(java.lang.String,java.lang.String)"),
  new Operation("getAppArchiveSize(java.lang.String,java.lang.String)"),
  new Operation("unregisterDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])"),
  new Operation("listApplications(java.lang.String)"),
  new Operation("listElements(java.lang.String,java.lang.String)"),
  new Operation("getDeploymentDuration(java.lang.String,java.lang.String)"),
  new Operation("stopApplication(java.lang.String,java.lang.String[])"),
  new Operation("getServerReferences()"),
  new Operation("removeReferences(java.lang.String,java.lang.String[])"),
  new Operation("getApplicationInformation(java.lang.String)"),
  new Operation("singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.util.Properties)"),
  new Operation("listElements(java.lang.String,java.lang.String,java.lang.String)"),
  new Operation("getSupport()"),
  new Operation("getServerLibraries()"),
  new Operation("remove(java.lang.String,java.lang.String[],java.lang.String[])"),
  new Operation("getApplicationsInfo()"),
  new Operation("isApplicationStarted(java.lang.String)"),
  new Operation("getServerReferences(java.lang.String)"),
  new Operation("listApplicationsAs2Parts()"),
  new Operation("getApplicationStatus(java.lang.String)"),
  new Operation("getApplicationStatus(java.lang.String,java.lang.String)"),
  new Operation("listApplications()"),
  new Operation("getSelected()")

};

 /**
  * Holds the single remote interface name that this skeleton reports through getImplemntsObjects.
  */
 private static final String[] _implements = {
  "com.sap.engine.services.deploy.DeployRuntimeControlInterface"
};


 /**
  * Returns the shared static array itself rather than a copy. A caller that writes into it changes
  * the operation table seen by every instance of this skeleton.
  */
 public Operation[] getOperations() {
  return operations;
 }

 /**
  * As with getOperations, the static array is handed out directly, not copied.
  */
 public String[] getImplemntsObjects() {
  return _implements;
 }

 // Each parameter is read as an object; if it is not directly of the expected type
 // (e.g. a remote stub), the broker narrows it to that type.
 public void dispatch(Remote remoteObj, Dispatch call, int opnum)
  throws Exception {
   // Casts the delegate to the concrete implementation class before anything is read. A delegate
   // of any other type fails with ClassCastException at this point. The remoteObj argument is not
   // consulted; delegate() is the only call target.
   DeployRuntimeControlImpl impl = (DeployRuntimeControlImpl)delegate();
  // One input stream serves every argument read of the selected case. Values are consumed strictly
  // in the order the case reads them, so the sender must write them in that same order.
  P4ObjectInput in = call.getInputStream();
  // Left unassigned here; each case fetches the output stream only after the implementation call
  // returns. If the call throws, the output stream is never requested.
  P4ObjectOutput out;
  // There is no default branch. An opnum outside 0 to 47 reads no arguments, calls nothing, writes
  // nothing and returns normally.
  switch (opnum) {
   // registerManagementListener takes one listener argument and returns nothing. Like every void
   // case, it fetches the output stream but writes and flushes nothing.
   case 0: try {
    Object value0 = ((ObjectInput)in).readObject();
    com.sap.engine.frame.state.ManagementListener param0;
    try {
     // A null argument passes this cast unchanged, so it reaches the implementation as null
     // without going through the broker.
     param0 = (com.sap.engine.frame.state.ManagementListener)value0;
    } catch (ClassCastException e) {
     // The Class needed for narrowing is loaded only the first time: while managementListenerClass
     // is null, loadClass fills it, and later calls reuse the cached value. If the class cannot be
     // found, loadClass throws NoClassDefFoundError. That is an Error, so the catch (Exception)
     // block below does not intercept it.
     param0 = (com.sap.engine.frame.state.ManagementListener) broker.narrow(value0, managementListenerClass==null?(managementListenerClass=loadClass("com.sap.engine.frame.state.ManagementListener")):managementListenerClass);
    }

    // Runs only after the argument has been read and converted. A failure while reading or
    // narrowing skips the implementation call entirely.
    impl.registerManagementListener(param0);
    // The output stream is obtained, but nothing is written to it and it is not flushed, because
    // the method has no result.
    out = call.getOutputStream();
   } catch (Exception  e) {
    // Rethrows the same exception object unchanged. dispatch's caller therefore sees exactly what
    // the read, the narrow or the implementation method threw. Every case uses this same
    // catch-and-rethrow pattern.
    throw e;
   }
   break;
   // getTimeOfLastRedeployment reads two String arguments in order, then returns a String.
   case 1: try {
    Object value0 = ((ObjectInput)in).readObject();
    java.lang.String param0;
    try {
     param0 = (java.lang.String)value0;
    } catch (ClassCastException e) {
     // stringClass is one cache shared by every String parameter in every case. Whichever case
     // first needs to narrow a String loads it, and all later narrows reuse it.
     param0 = (java.lang.String) broker.narrow(value0, stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass);
    }

    Object value1 = ((ObjectInput)in).readObject();
    java.lang.String param1;
    try {
     param1 = (java.lang.String)value1;
    } catch (ClassCastException e) {
     param1 = (java.lang.String) broker.narrow(value1, stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass);
    }

    // The implementation is called before the output stream is fetched. The String result is then
    // written with writeObject, and the following flush pushes it to the caller.
    java.lang.String retval = impl.getTimeOfLastRedeployment(param0, param1);    out = call.getOutputStream();
    ((ObjectOutput)out).writeObject(retval);

    ((ObjectOutput)out).flush();
   } catch (Exception  e) {
    throw e;
   }
   break;
   // This two-argument overload of startApplication takes a name and a String array. Its
   // one-argument form is case 21, and the opnum alone decides which overload is invoked.
   case 2: try {
    Object value0 = ((ObjectInput)in).readObject();
    java.lang.String param0;
    try {
     param0 = (java.lang.String)value0;
    } catch (ClassCastException e) {
     param0 = (java.lang.String) broker.narrow(value0, stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass);
    }

    Object value1 = ((ObjectInput)in).readObject();
    java.lang.String[] param1;
    try {
     param1 = (java.lang.String[])value1;
    } catch (ClassCastException e) {
     // "[Ljava.lang.String;" is the JVM binary name for String[]. Class.forName accepts it and
     // returns the array class used as the narrowing target.
     param1 = (java.lang.String[]) broker.narrow(value1, stringArrayClass==null?(stringArrayClass=loadClass("[Ljava.lang.String;")):stringArrayClass);
    }

    impl.startApplication(param0, param1);
    out = call.getOutputStream();
   } catch (Exception  e) {
    throw e;
   }
   break;
   // deployLibrary takes the same argument shape as case 2 (a String, then a String[]) and returns
   // nothing.
   case 3: try {
    Object value0 = ((ObjectInput)in).readObject();
    java.lang.String param0;
    try {
     param0 = (java.lang.String)value0;
    } catch (ClassCastException e) {
     param0 = (java.lang.String) broker.narrow(value0, stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass);
    }

    Object value1 = ((ObjectInput)in).readObject();
    java.lang.String[] param1;
    try {
     param1 = (java.lang.String[])value1;
    } catch (ClassCastException e) {
     param1 = (java.lang.String[]) broker.narrow(value1, stringArrayClass==null?(stringArrayClass=loadClass("[Ljava.lang.String;")):stringArrayClass);
    }

    impl.deployLibrary(param0, param1);
    out = call.getOutputStream();
   } catch (Exception  e) {
    throw e;
   }
   break;
   // getContainers takes one String and returns a String array, written back as a single object.
   case 4: try {
    Object value0 = ((ObjectInput)in).readObject();
    java.lang.String param0;
    try {
     param0 = (java.lang.String)value0;
    } catch (ClassCastException e) {
     param0 = (java.lang.String) broker.narrow(value0, stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass);
    }

    java.lang.String[] retval = impl.getContainers(param0);    out = call.getOutputStream();
    ((ObjectOutput)out).writeObject(retval);

    ((ObjectOutput)out).flush();
   } catch (Exception  e) {
    throw e;
   }
   break;
   // This one-argument overload of stopApplication is case 5; the form taking an extra String
   // array is case 31.
   case 5: try {
    Object value0 = ((ObjectInput)in).readObject();
    java.lang.String param0;
    try {
     param0 = (java.lang.String)value0;
    } catch (ClassCastException e) {
     param0 = (java.lang.String) broker.narrow(value0, stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass);
    }

    impl.stopApplication(param0);
    out = call.getOutputStream();
   } catch (Exception  e) {
    throw e;
   }
   break;
   // getModuleEntries reads three Strings as param0, param1 and param2, in that order. Swapping
   // reads would pass values to the wrong parameters without any error, because all three share
   // one type.
   case 6: try {
    Object value0 = ((ObjectInput)in).readObject();
    java.lang.String param0;
    try {
     param0 = (java.lang.String)value0;
    } catch (ClassCastException e) {
     param0 = (java.lang.String) broker.narrow(value0, stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass);
    }

    Object value1 = ((ObjectInput)in).readObject();
    java.lang.String param1;
    try {
     param1 = (java.lang.String)value1;
    } catch (ClassCastException e) {
     param1 = (java.lang.String) broker.narrow(value1, stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass);
    }

    Object value2 = ((ObjectInput)in).readObject();
    java.lang.String param2;
    try {
     param2 = (java.lang.String)value2;
    } catch (ClassCastException e) {
     param2 = (java.lang.String) broker.narrow(value2, stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass);
    }

    java.lang.String[] retval = impl.getModuleEntries(param0, param1, param2);    out = call.getOutputStream();
    ((ObjectOutput)out).writeObject(retval);

    ((ObjectOutput)out).flush();
   } catch (Exception  e) {
    throw e;
   }
   break;
   // deploy is the only case that mixes object and primitive arguments. It reads a String and two
   // String arrays as objects, then a byte and two booleans as raw data.
   case 7: try {
    Object value0 = ((ObjectInput)in).readObject();
    java.lang.String param0;
    try {
     param0 = (java.lang.String)value0;
    } catch (ClassCastException e) {
     param0 = (java.lang.String) broker.narrow(value0, stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass);
    }

    Object value1 = ((ObjectInput)in).readObject();
    java.lang.String[] param1;
    try {
     param1 = (java.lang.String[])value1;
    } catch (ClassCastException e) {
     param1 = (java.lang.String[]) broker.narrow(value1, stringArrayClass==null?(stringArrayClass=loadClass("[Ljava.lang.String;")):stringArrayClass);
    }

    Object value2 = ((ObjectInput)in).readObject();
    java.lang.String[] param2;
    try {
     param2 = (java.lang.String[])value2;
    } catch (ClassCastException e) {
     param2 = (java.lang.String[]) broker.narrow(value2, stringArrayClass==null?(stringArrayClass=loadClass("[Ljava.lang.String;")):stringArrayClass);
    }

    // Primitives are read directly through DataInput, with no cast and no narrowing. Because they
    // follow the three objects, the sender must write the byte and then the two booleans in
    // exactly this order after those objects; otherwise the bytes would be misread.
    byte param3 = ((DataInput)in).readByte();

    boolean param4 = ((DataInput)in).readBoolean();

    boolean param5 = ((DataInput)in).readBoolean();

    // The String array returned by deploy is written as one object and then flushed.
    java.lang.String[] retval = impl.deploy(param0, param1, param2, param3, param4, param5);    out = call.getOutputStream();
    ((ObjectOutput)out).writeObject(retval);

    ((ObjectOutput)out).flush();
   } catch (Exception  e) {
    throw e;
   }
   break;
   // getContainersSupportingSingleFileUpdate takes one String and returns a String array.
   case 8: try {
    Object value0 = ((ObjectInput)in).readObject();
    java.lang.String param0;
    try {
     param0 = (java.lang.String)value0;
    } catch (ClassCastException e) {
     param0 = (java.lang.String) broker.narrow(value0, stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass);
    }

    java.lang.String[] retval = impl.getContainersSupportingSingleFileUpdate(param0);    out = call.getOutputStream();
    ((ObjectOutput)out).writeObject(retval);

    ((ObjectOutput)out).flush();
   } catch (Exception  e) {
    throw e;
   }
   break;
   // This four-argument overload of singleFileUpdate reads a FileUpdateInfo array, two Strings and
   // Properties. Case 35 is the overload with only one String.
   case 9: try {
    Object value0 = ((ObjectInput)in).readObject();
    com.sap.engine.services.deploy.container.FileUpdateInfo[] param0;
    try {
     param0 = (com.sap.engine.services.deploy.container.FileUpdateInfo[])value0;
    } catch (ClassCastException e) {
     // The array class for FileUpdateInfo is resolved from its binary name and cached in
     // fileUpdateInfoArrayClass, which case 35 shares.
     param0 = (com.sap.engine.services.deploy.container.FileUpdateInfo[]) broker.narrow(value0, fileUpdateInfoArrayClass==null?(fileUpdateInfoArrayClass=loadClass("[Lcom.sap.engine.services.deploy.container.FileUpdateInfo;")):fileUpdateInfoArrayClass);
    }

    Object value1 = ((ObjectInput)in).readObject();
    java.lang.String param1;
    try {
     param1 = (java.lang.String)value1;
    } catch (ClassCastException e) {
     param1 = (java.lang.String) broker.narrow(value1, stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass);
    }

    Object value2 = ((ObjectInput)in).readObject();
    java.lang.String param2;
    try {
     param2 = (java.lang.String)value2;
    } catch (ClassCastException e) {
     param2 = (java.lang.String) broker.narrow(value2, stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass);
    }

    Object value3 = ((ObjectInput)in).readObject();
    java.util.Properties param3;
    try {
     param3 = (java.util.Properties)value3;
    } catch (ClassCastException e) {
     // propertiesClass is cached once and reused by both singleFileUpdate overloads.
     param3 = (java.util.Properties) broker.narrow(value3, propertiesClass==null?(propertiesClass=loadClass("java.util.Properties")):propertiesClass);
    }

    impl.singleFileUpdate(param0, param1, param2, param3);
    out = call.getOutputStream();
   } catch (Exception  e) {
    throw e;
   }
   break;
   // Operations without parameters read nothing from the input stream; they call the
   // implementation and write its result directly.
   case 10: try {
    java.lang.String[] retval = impl.getClusterNames();    out = call.getOutputStream();
    ((ObjectOutput)out).writeObject(retval);

    ((ObjectOutput)out).flush();
   } catch (Exception  e) {
    throw e;
   }
   break;
   // The FileTransfer returned by getFileTransferer goes through writeObject like any other object
   // result.
   case 11: try {
    com.sap.engine.services.file.FileTransfer retval = impl.getFileTransferer();    out = call.getOutputStream();
    ((ObjectOutput)out).writeObject(retval);

    ((ObjectOutput)out).flush();
   } catch (Exception  e) {
    throw e;
   }
   break;
   // registerDeployCallback reads the callback and then a String array. Its inverse,
   // unregisterDeployCallback, is case 27 and takes the same argument shape.
   case 12: try {
    Object value0 = ((ObjectInput)in).readObject();
    com.sap.engine.services.deploy.DeployCallback param0;
    try {
     param0 = (com.sap.engine.services.deploy.DeployCallback)value0;
    } catch (ClassCastException e) {
     param0 = (com.sap.engine.services.deploy.DeployCallback) broker.narrow(value0, deployCallbackClass==null?(deployCallbackClass=loadClass("com.sap.engine.services.deploy.DeployCallback")):deployCallbackClass);
    }

    Object value1 = ((ObjectInput)in).readObject();
    java.lang.String[] param1;
    try {
     param1 = (java.lang.String[])value1;
    } catch (ClassCastException e) {
     param1 = (java.lang.String[]) broker.narrow(value1, stringArrayClass==null?(stringArrayClass=loadClass("[Ljava.lang.String;")):stringArrayClass);
    }

    impl.registerDeployCallback(param0, param1);
    out = call.getOutputStream();
   } catch (Exception  e) {
    throw e;
   }
   break;
   // getServerName takes no arguments and returns a single String.
   case 13: try {
    java.lang.String retval = impl.getServerName();    out = call.getOutputStream();
    ((ObjectOutput)out).writeObject(retval);

    ((ObjectOutput)out).flush();
   } catch (Exception  e) {
    throw e;
   }
   break;
   // The two-dimensional String array from getContainersInfo is written as one object.
   case 14: try {
    java.lang.String[][] retval = impl.getContainersInfo();    out = call.getOutputStream();
    ((ObjectOutput)out).writeObject(retval);

    ((ObjectOutput)out).flush();
   } catch (Exception  e) {
    throw e;
   }
   break;
   // getServerNames takes no arguments and returns a String array.
   case 15: try {
    java.lang.String[] retval = impl.getServerNames();    out = call.getOutputStream();
    ((ObjectOutput)out).writeObject(retval);

    ((ObjectOutput)out).flush();
   } catch (Exception  e) {
    throw e;
   }
   break;
   // makeReferences reads a String and then a String array. The matching removeReferences is case
   // 33 and takes the same shape.
   case 16: try {
    Object value0 = ((ObjectInput)in).readObject();
    java.lang.String param0;
    try {
     param0 = (java.lang.String)value0;
    } catch (ClassCastException e) {
     param0 = (java.lang.String) broker.narrow(value0, stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass);
    }

    Object value1 = ((ObjectInput)in).readObject();
    java.lang.String[] param1;
    try {
     param1 = (java.lang.String[])value1;
    } catch (ClassCastException e) {
     param1 = (java.lang.String[]) broker.narrow(value1, stringArrayClass==null?(stringArrayClass=loadClass("[Ljava.lang.String;")):stringArrayClass);
    }

    impl.makeReferences(param0, param1);
    out = call.getOutputStream();
   } catch (Exception  e) {
    throw e;
   }
   break;
   // This two-String overload of listApplications is case 17; the others are case 28 (one String)
   // and case 46 (no arguments).
   case 17: try {
    Object value0 = ((ObjectInput)in).readObject();
    java.lang.String param0;
    try {
     param0 = (java.lang.String)value0;
    } catch (ClassCastException e) {
     param0 = (java.lang.String) broker.narrow(value0, stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass);
    }

    Object value1 = ((ObjectInput)in).readObject();
    java.lang.String param1;
    try {
     param1 = (java.lang.String)value1;
    } catch (ClassCastException e) {
     param1 = (java.lang.String) broker.narrow(value1, stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass);
    }

    java.lang.String[] retval = impl.listApplications(param0, param1);    out = call.getOutputStream();
    ((ObjectOutput)out).writeObject(retval);

    ((ObjectOutput)out).flush();
   } catch (Exception  e) {
    throw e;
   }
   break;
   // setAdditionalAppInfo reads a String and then an AdditionalAppInfo object. The getter for that
   // value is case 19.
   case 18: try {
    Object value0 = ((ObjectInput)in).readObject();
    java.lang.String param0;
    try {
     param0 = (java.lang.String)value0;
    } catch (ClassCastException e) {
     param0 = (java.lang.String) broker.narrow(value0, stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass);
    }

    Object value1 = ((ObjectInput)in).readObject();
    com.sap.engine.services.deploy.container.AdditionalAppInfo param1;
    try {
     param1 = (com.sap.engine.services.deploy.container.AdditionalAppInfo)value1;
    } catch (ClassCastException e) {
     // additionalAppInfoClass is loaded only once, the first time this fallback runs.
     param1 = (com.sap.engine.services.deploy.container.AdditionalAppInfo) broker.narrow(value1, additionalAppInfoClass==null?(additionalAppInfoClass=loadClass("com.sap.engine.services.deploy.container.AdditionalAppInfo")):additionalAppInfoClass);
    }

    impl.setAdditionalAppInfo(param0, param1);
    out = call.getOutputStream();
   } catch (Exception  e) {
    throw e;
   }
   break;
   // getAdditionalAppInfo takes one String and returns the AdditionalAppInfo object, written back
   // with writeObject.
   case 19: try {
    Object value0 = ((ObjectInput)in).readObject();
    java.lang.String param0;
    try {
     param0 = (java.lang.String)value0;
    } catch (ClassCastException e) {
     param0 = (java.lang.String) broker.narrow(value0, stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass);
    }

    com.sap.engine.services.deploy.container.AdditionalAppInfo retval = impl.getAdditionalAppInfo(param0);    out = call.getOutputStream();
    ((ObjectOutput)out).writeObject(retval);

    ((ObjectOutput)out).flush();
   } catch (Exception  e) {
    throw e;
   }
   break;
   // getClientJar reads two Strings and then a String array, and returns a SerializableFile
   // written as one object.
   case 20: try {
    Object value0 = ((ObjectInput)in).readObject();
    java.lang.String param0;
    try {
     param0 = (java.lang.String)value0;
    } catch (ClassCastException e) {
     param0 = (java.lang.String) broker.narrow(value0, stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass);
    }

    Object value1 = ((ObjectInput)in).readObject();
    java.lang.String param1;
    try {
     param1 = (java.lang.String)value1;
    } catch (ClassCastException e) {
     param1 = (java.lang.String) broker.narrow(value1, stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass);
    }

    Object value2 = ((ObjectInput)in).readObject();
    java.lang.String[] param2;
    try {
     param2 = (java.lang.String[])value2;
    } catch (ClassCastException e) {
     param2 = (java.lang.String[]) broker.narrow(value2, stringArrayClass==null?(stringArrayClass=loadClass("[Ljava.lang.String;")):stringArrayClass);
    }

    com.sap.engine.lib.io.SerializableFile retval = impl.getClientJar(param0, param1, param2);    out = call.getOutputStream();
    ((ObjectOutput)out).writeObject(retval);

    ((ObjectOutput)out).flush();
   } catch (Exception  e) {
    throw e;
   }
   break;
   // This one-String overload of startApplication is case 21; case 2 adds a String array argument.
   case 21: try {
    Object value0 = ((ObjectInput)in).readObject();
    java.lang.String param0;
    try {
     param0 = (java.lang.String)value0;
    } catch (ClassCastException e) {
     param0 = (java.lang.String) broker.narrow(value0, stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass);
    }

    impl.startApplication(param0);
    out = call.getOutputStream();
   } catch (Exception  e) {
    throw e;
   }
   break;
   // getComponentHash takes no arguments, and the Properties array it returns is written as a
   // single object.
   case 22: try {
    java.util.Properties[] retval = impl.getComponentHash();    out = call.getOutputStream();
    ((ObjectOutput)out).writeObject(retval);

    ((ObjectOutput)out).flush();
   } catch (Exception  e) {
    throw e;
   }
   break;
   // updateLibrary takes the same argument shape as deployLibrary in case 3.
   case 23: try {
    Object value0 = ((ObjectInput)in).readObject();
    java.lang.String param0;
    try {
     param0 = (java.lang.String)value0;
    } catch (ClassCastException e) {
     param0 = (java.lang.String) broker.narrow(value0, stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass);
    }

    Object value1 = ((ObjectInput)in).readObject();
    java.lang.String[] param1;
    try {
     param1 = (java.lang.String[])value1;
    } catch (ClassCastException e) {
     param1 = (java.lang.String[]) broker.narrow(value1, stringArrayClass==null?(stringArrayClass=loadClass("[Ljava.lang.String;")):stringArrayClass);
    }

    impl.updateLibrary(param0, param1);
    out = call.getOutputStream();
   } catch (Exception  e) {
    throw e;
   }
   break;
   // removeLibrary reads a single String and returns nothing.
   case 24: try {
    Object value0 = ((ObjectInput)in).readObject();
    java.lang.String param0;
    try {
     param0 = (java.lang.String)value0;
    } catch (ClassCastException e) {
     param0 = (java.lang.String) broker.narrow(value0, stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass);
    }

    impl.removeLibrary(param0);
    out = call.getOutputStream();
   } catch (Exception  e) {
    throw e;
   }
   break;
   // getNumberOfRedeploys reads two Strings and returns a primitive int.
   case 25: try {
    Object value0 = ((ObjectInput)in).readObject();
    java.lang.String param0;
    try {
     param0 = (java.lang.String)value0;
    } catch (ClassCastException e) {
     param0 = (java.lang.String) broker.narrow(value0, stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass);
    }

    Object value1 = ((ObjectInput)in).readObject();
    java.lang.String param1;
    try {
     param1 = (java.lang.String)value1;
    } catch (ClassCastException e) {
     param1 = (java.lang.String) broker.narrow(value1, stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass);
    }

    int retval = impl.getNumberOfRedeploys(param0, param1);
    out = call.getOutputStream();
    ((DataOutput)out).writeInt(retval);

    ((ObjectOutput)out).flush();
   } catch (Exception  e) {
    throw e;
   }
   break;
   // getAppArchiveSize reads two Strings and returns a primitive long.
   case 26: try {
    Object value0 = ((ObjectInput)in).readObject();
    java.lang.String param0;
    try {
     param0 = (java.lang.String)value0;
    } catch (ClassCastException e) {
     param0 = (java.lang.String) broker.narrow(value0, stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass);
    }

    Object value1 = ((ObjectInput)in).readObject();
    java.lang.String param1;
    try {
     param1 = (java.lang.String)value1;
    } catch (ClassCastException e) {
     param1 = (java.lang.String) broker.narrow(value1, stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass);
    }

    // The long result is written through writeLong as raw data, then flushed like the object
    // results.
    long retval = impl.getAppArchiveSize(param0, param1);
    out = call.getOutputStream();
    ((DataOutput)out).writeLong(retval);

    ((ObjectOutput)out).flush();
   } catch (Exception  e) {
    throw e;
   }
   break;
   // unregisterDeployCallback mirrors case 12, reading the callback and then a String array.
   case 27: try {
    Object value0 = ((ObjectInput)in).readObject();
    com.sap.engine.services.deploy.DeployCallback param0;
    try {
     param0 = (com.sap.engine.services.deploy.DeployCallback)value0;
    } catch (ClassCastException e) {
     // deployCallbackClass is shared with case 12, so whichever case narrows a callback first
     // loads the class.
     param0 = (com.sap.engine.services.deploy.DeployCallback) broker.narrow(value0, deployCallbackClass==null?(deployCallbackClass=loadClass("com.sap.engine.services.deploy.DeployCallback")):deployCallbackClass);
    }

    Object value1 = ((ObjectInput)in).readObject();
    java.lang.String[] param1;
    try {
     param1 = (java.lang.String[])value1;
    } catch (ClassCastException e) {
     param1 = (java.lang.String[]) broker.narrow(value1, stringArrayClass==null?(stringArrayClass=loadClass("[Ljava.lang.String;")):stringArrayClass);
    }

    impl.unregisterDeployCallback(param0, param1);
    out = call.getOutputStream();
   } catch (Exception  e) {
    throw e;
   }
   break;
   // This one-String overload of listApplications returns a String array.
   case 28: try {
    Object value0 = ((ObjectInput)in).readObject();
    java.lang.String param0;
    try {
     param0 = (java.lang.String)value0;
    } catch (ClassCastException e) {
     param0 = (java.lang.String) broker.narrow(value0, stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass);
    }

    java.lang.String[] retval = impl.listApplications(param0);    out = call.getOutputStream();
    ((ObjectOutput)out).writeObject(retval);

    ((ObjectOutput)out).flush();
   } catch (Exception  e) {
    throw e;
   }
   break;
   // This two-String overload of listElements is case 29; case 36 takes a third String.
   case 29: try {
    Object value0 = ((ObjectInput)in).readObject();
    java.lang.String param0;
    try {
     param0 = (java.lang.String)value0;
    } catch (ClassCastException e) {
     param0 = (java.lang.String) broker.narrow(value0, stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass);
    }

    Object value1 = ((ObjectInput)in).readObject();
    java.lang.String param1;
    try {
     param1 = (java.lang.String)value1;
    } catch (ClassCastException e) {
     param1 = (java.lang.String) broker.narrow(value1, stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass);
    }

    java.lang.String[] retval = impl.listElements(param0, param1);    out = call.getOutputStream();
    ((ObjectOutput)out).writeObject(retval);

    ((ObjectOutput)out).flush();
   } catch (Exception  e) {
    throw e;
   }
   break;
   // getDeploymentDuration reads two Strings and, like case 26, returns its long result as raw
   // data.
   case 30: try {
    Object value0 = ((ObjectInput)in).readObject();
    java.lang.String param0;
    try {
     param0 = (java.lang.String)value0;
    } catch (ClassCastException e) {
     param0 = (java.lang.String) broker.narrow(value0, stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass);
    }

    Object value1 = ((ObjectInput)in).readObject();
    java.lang.String param1;
    try {
     param1 = (java.lang.String)value1;
    } catch (ClassCastException e) {
     param1 = (java.lang.String) broker.narrow(value1, stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass);
    }

    long retval = impl.getDeploymentDuration(param0, param1);
    out = call.getOutputStream();
    ((DataOutput)out).writeLong(retval);

    ((ObjectOutput)out).flush();
   } catch (Exception  e) {
    throw e;
   }
   break;
   // This overload of stopApplication takes a String and a String array, mirroring case 2 for
   // startApplication.
   case 31: try {
    Object value0 = ((ObjectInput)in).readObject();
    java.lang.String param0;
    try {
     param0 = (java.lang.String)value0;
    } catch (ClassCastException e) {
     param0 = (java.lang.String) broker.narrow(value0, stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass);
    }

    Object value1 = ((ObjectInput)in).readObject();
    java.lang.String[] param1;
    try {
     param1 = (java.lang.String[])value1;
    } catch (ClassCastException e) {
     param1 = (java.lang.String[]) broker.narrow(value1, stringArrayClass==null?(stringArrayClass=loadClass("[Ljava.lang.String;")):stringArrayClass);
    }

    impl.stopApplication(param0, param1);
    out = call.getOutputStream();
   } catch (Exception  e) {
    throw e;
   }
   break;
   // This no-argument overload of getServerReferences is case 32; case 42 takes one String.
   case 32: try {
    java.lang.String[] retval = impl.getServerReferences();    out = call.getOutputStream();
    ((ObjectOutput)out).writeObject(retval);

    ((ObjectOutput)out).flush();
   } catch (Exception  e) {
    throw e;
   }
   break;
   // removeReferences reverses case 16 and reads the same String and String array shape.
   case 33: try {
    Object value0 = ((ObjectInput)in).readObject();
    java.lang.String param0;
    try {
     param0 = (java.lang.String)value0;
    } catch (ClassCastException e) {
     param0 = (java.lang.String) broker.narrow(value0, stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass);
    }

    Object value1 = ((ObjectInput)in).readObject();
    java.lang.String[] param1;
    try {
     param1 = (java.lang.String[])value1;
    } catch (ClassCastException e) {
     param1 = (java.lang.String[]) broker.narrow(value1, stringArrayClass==null?(stringArrayClass=loadClass("[Ljava.lang.String;")):stringArrayClass);
    }

    impl.removeReferences(param0, param1);
    out = call.getOutputStream();
   } catch (Exception  e) {
    throw e;
   }
   break;
   // getApplicationInformation reads one String and returns an ApplicationInformation object
   // through writeObject.
   case 34: try {
    Object value0 = ((ObjectInput)in).readObject();
    java.lang.String param0;
    try {
     param0 = (java.lang.String)value0;
    } catch (ClassCastException e) {
     param0 = (java.lang.String) broker.narrow(value0, stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass);
    }

    com.sap.engine.services.deploy.ApplicationInformation retval = impl.getApplicationInformation(param0);    out = call.getOutputStream();
    ((ObjectOutput)out).writeObject(retval);

    ((ObjectOutput)out).flush();
   } catch (Exception  e) {
    throw e;
   }
   break;
   // This three-argument overload of singleFileUpdate is case 35. It omits the second String that
   // case 9 reads, so its Properties argument arrives as the third object.
   case 35: try {
    Object value0 = ((ObjectInput)in).readObject();
    com.sap.engine.services.deploy.container.FileUpdateInfo[] param0;
    try {
     param0 = (com.sap.engine.services.deploy.container.FileUpdateInfo[])value0;
    } catch (ClassCastException e) {
     param0 = (com.sap.engine.services.deploy.container.FileUpdateInfo[]) broker.narrow(value0, fileUpdateInfoArrayClass==null?(fileUpdateInfoArrayClass=loadClass("[Lcom.sap.engine.services.deploy.container.FileUpdateInfo;")):fileUpdateInfoArrayClass);
    }

    Object value1 = ((ObjectInput)in).readObject();
    java.lang.String param1;
    try {
     param1 = (java.lang.String)value1;
    } catch (ClassCastException e) {
     param1 = (java.lang.String) broker.narrow(value1, stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass);
    }

    Object value2 = ((ObjectInput)in).readObject();
    java.util.Properties param2;
    try {
     param2 = (java.util.Properties)value2;
    } catch (ClassCastException e) {
     param2 = (java.util.Properties) broker.narrow(value2, propertiesClass==null?(propertiesClass=loadClass("java.util.Properties")):propertiesClass);
    }

    impl.singleFileUpdate(param0, param1, param2);
    out = call.getOutputStream();
   } catch (Exception  e) {
    throw e;
   }
   break;
   // This three-String overload of listElements reads all three arguments in declared order.
   case 36: try {
    Object value0 = ((ObjectInput)in).readObject();
    java.lang.String param0;
    try {
     param0 = (java.lang.String)value0;
    } catch (ClassCastException e) {
     param0 = (java.lang.String) broker.narrow(value0, stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass);
    }

    Object value1 = ((ObjectInput)in).readObject();
    java.lang.String param1;
    try {
     param1 = (java.lang.String)value1;
    } catch (ClassCastException e) {
     param1 = (java.lang.String) broker.narrow(value1, stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass);
    }

    Object value2 = ((ObjectInput)in).readObject();
    java.lang.String param2;
    try {
     param2 = (java.lang.String)value2;
    } catch (ClassCastException e) {
     param2 = (java.lang.String) broker.narrow(value2, stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass);
    }

    java.lang.String[] retval = impl.listElements(param0, param1, param2);    out = call.getOutputStream();
    ((ObjectOutput)out).writeObject(retval);

    ((ObjectOutput)out).flush();
   } catch (Exception  e) {
    throw e;
   }
   break;
   // getSupport takes no arguments and returns a String array.
   case 37: try {
    java.lang.String[] retval = impl.getSupport();    out = call.getOutputStream();
    ((ObjectOutput)out).writeObject(retval);

    ((ObjectOutput)out).flush();
   } catch (Exception  e) {
    throw e;
   }
   break;
   // The raw Hashtable from getServerLibraries is written as a single object.
   case 38: try {
    java.util.Hashtable retval = impl.getServerLibraries();    out = call.getOutputStream();
    ((ObjectOutput)out).writeObject(retval);

    ((ObjectOutput)out).flush();
   } catch (Exception  e) {
    throw e;
   }
   break;
   // remove reads a String followed by two String arrays; both arrays go through the same
   // stringArrayClass cache.
   case 39: try {
    Object value0 = ((ObjectInput)in).readObject();
    java.lang.String param0;
    try {
     param0 = (java.lang.String)value0;
    } catch (ClassCastException e) {
     param0 = (java.lang.String) broker.narrow(value0, stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass);
    }

    Object value1 = ((ObjectInput)in).readObject();
    java.lang.String[] param1;
    try {
     param1 = (java.lang.String[])value1;
    } catch (ClassCastException e) {
     param1 = (java.lang.String[]) broker.narrow(value1, stringArrayClass==null?(stringArrayClass=loadClass("[Ljava.lang.String;")):stringArrayClass);
    }

    Object value2 = ((ObjectInput)in).readObject();
    java.lang.String[] param2;
    try {
     param2 = (java.lang.String[])value2;
    } catch (ClassCastException e) {
     param2 = (java.lang.String[]) broker.narrow(value2, stringArrayClass==null?(stringArrayClass=loadClass("[Ljava.lang.String;")):stringArrayClass);
    }

    impl.remove(param0, param1, param2);
    out = call.getOutputStream();
   } catch (Exception  e) {
    throw e;
   }
   break;
   // getApplicationsInfo takes no arguments and returns a two-dimensional String array as one
   // object.
   case 40: try {
    java.lang.String[][] retval = impl.getApplicationsInfo();    out = call.getOutputStream();
    ((ObjectOutput)out).writeObject(retval);

    ((ObjectOutput)out).flush();
   } catch (Exception  e) {
    throw e;
   }
   break;
   // isApplicationStarted takes one String and returns a primitive boolean.
   case 41: try {
    Object value0 = ((ObjectInput)in).readObject();
    java.lang.String param0;
    try {
     param0 = (java.lang.String)value0;
    } catch (ClassCastException e) {
     param0 = (java.lang.String) broker.narrow(value0, stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass);
    }

    // The boolean is written as a single raw value through DataOutput.writeBoolean after the
    // output stream is obtained.
    boolean retval = impl.isApplicationStarted(param0);
    out = call.getOutputStream();
    ((DataOutput)out).writeBoolean(retval);

    ((ObjectOutput)out).flush();
   } catch (Exception  e) {
    throw e;
   }
   break;
   // This one-String overload of getServerReferences is case 42; the no-argument form is case 32.
   case 42: try {
    Object value0 = ((ObjectInput)in).readObject();
    java.lang.String param0;
    try {
     param0 = (java.lang.String)value0;
    } catch (ClassCastException e) {
     param0 = (java.lang.String) broker.narrow(value0, stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass);
    }

    java.lang.String[] retval = impl.getServerReferences(param0);    out = call.getOutputStream();
    ((ObjectOutput)out).writeObject(retval);

    ((ObjectOutput)out).flush();
   } catch (Exception  e) {
    throw e;
   }
   break;
   // listApplicationsAs2Parts takes no arguments and returns a two-dimensional String array.
   case 43: try {
    java.lang.String[][] retval = impl.listApplicationsAs2Parts();    out = call.getOutputStream();
    ((ObjectOutput)out).writeObject(retval);

    ((ObjectOutput)out).flush();
   } catch (Exception  e) {
    throw e;
   }
   break;
   // This one-String overload of getApplicationStatus is case 44; case 45 adds a second String.
   case 44: try {
    Object value0 = ((ObjectInput)in).readObject();
    java.lang.String param0;
    try {
     param0 = (java.lang.String)value0;
    } catch (ClassCastException e) {
     param0 = (java.lang.String) broker.narrow(value0, stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass);
    }

    java.lang.String retval = impl.getApplicationStatus(param0);    out = call.getOutputStream();
    ((ObjectOutput)out).writeObject(retval);

    ((ObjectOutput)out).flush();
   } catch (Exception  e) {
    throw e;
   }
   break;
   // This two-String overload of getApplicationStatus returns a String.
   case 45: try {
    Object value0 = ((ObjectInput)in).readObject();
    java.lang.String param0;
    try {
     param0 = (java.lang.String)value0;
    } catch (ClassCastException e) {
     param0 = (java.lang.String) broker.narrow(value0, stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass);
    }

    Object value1 = ((ObjectInput)in).readObject();
    java.lang.String param1;
    try {
     param1 = (java.lang.String)value1;
    } catch (ClassCastException e) {
     param1 = (java.lang.String) broker.narrow(value1, stringClass==null?(stringClass=loadClass("java.lang.String")):stringClass);
    }

    java.lang.String retval = impl.getApplicationStatus(param0, param1);    out = call.getOutputStream();
    ((ObjectOutput)out).writeObject(retval);

    ((ObjectOutput)out).flush();
   } catch (Exception  e) {
    throw e;
   }
   break;
   // This no-argument overload of listApplications is case 46, one of three entries for that name
   // in the table.
   case 46: try {
    java.lang.String[] retval = impl.listApplications();    out = call.getOutputStream();
    ((ObjectOutput)out).writeObject(retval);

    ((ObjectOutput)out).flush();
   } catch (Exception  e) {
    throw e;
   }
   break;
   // getSelected is the last entry, case 47, matching the final element of the operations table.
   case 47: try {
    java.lang.String[] retval = impl.getSelected();    out = call.getOutputStream();
    ((ObjectOutput)out).writeObject(retval);

    ((ObjectOutput)out).flush();
   } catch (Exception  e) {
    throw e;
   }
   break;

  }
 }
 /**
  * This and the following static fields cache Class objects for the narrowing fallbacks. Each
  * starts null and is set by the first dispatch that needs it. They are static, so every skeleton
  * instance shares them.
  */
 static Class managementListenerClass;
 static Class stringClass;
 static Class stringArrayClass;
 static Class fileUpdateInfoArrayClass;
 static Class propertiesClass;
 static Class deployCallbackClass;
 static Class additionalAppInfoClass;
 

 /**
  * Resolves a class name, including an array binary name such as "[Ljava.lang.String;", through
  * Class.forName. Class.forName uses the class loader that defined this skeleton.
  */
 static Class loadClass(String className) {
   try {
     return Class.forName(className);
   } catch (ClassNotFoundException e) {
     // Converts the checked ClassNotFoundException into NoClassDefFoundError, keeping only its
     // message. The result is an Error, which passes straight through dispatch's catch (Exception)
     // blocks.
     throw new NoClassDefFoundError(e.getMessage());
   }
 }
}
