/*
 * Receives remote calls for the deploy service and forwards each one to the delegate object. For
 * every call, the argument values are decoded from the call's input streams, the matching method
 * on the delegate is invoked, and any result is written back on a reply stream. The platform
 * passes dispatch an operation number that indexes the operations table, so the table order and
 * the case numbers must match what callers send. Most operations come in pairs. One form moves
 * whole objects, while its prefixed twin may carry strings as length-prefixed UTF-8 byte arrays on
 * the data streams, using the readByteArray and writeByteArray helpers at the end.
 */
package com.sap.engine.services.deploy.server;

import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.deploy.ApplicationInformation;
import com.sap.engine.services.deploy.DeployCallback;
import com.sap.engine.services.deploy.ReferenceObject;
import com.sap.engine.services.deploy.container.ContainerInfo;
import com.sap.engine.services.deploy.container.FileUpdateInfo;
import com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic;
import com.sap.engine.services.deploy.container.op.util.StatusDescription;
import com.sap.engine.services.deploy.server.dpl_info.module.ApplicationName;
import com.sap.engine.services.deploy.server.validate.ValidationResult;
import com.sap.engine.services.deploy.zdm.DSRollingResult;
import com.sap.engine.services.deploy.zdm.utils.ApplicationComponent;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.SkeletonOpt;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.rmi.Remote;
import java.rmi.server.Operation;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Keeps no per-call state. Each dispatch works only on local variables and the call's streams, so
 * concurrent calls share nothing but the two static arrays. The object that does the real work
 * comes from delegate(), inherited from P4RemoteObject.
 */
public class DeployServiceImplTimeStatWrapperp4_Skel extends P4RemoteObject implements SkeletonOpt, Remote {

  /**
   * The position of an entry in this array is the operation number handed to dispatch: entry 0 is
   * served by case 0 and entry 99 by case 99. Inserting, removing or reordering an entry shifts
   * every later number and breaks callers that use the old positions. Overloads are told apart
   * only by their full parameter signature. Names with a numeric _p4_ prefix mark the twin
   * variants; most of these read or reply through the data streams, but some, such as
   * 1_p4_getSupports, are served exactly like their plain form.
   */
  private static final Operation[] operations = {
    new Operation("syncInstanceWithDB(com.sap.engine.services.deploy.server.dpl_info.module.ApplicationName)"),
    new Operation("makeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])"),
    new Operation("2_p4_makeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])"),
    new Operation("startApplication(java.lang.String,java.lang.String[])"),
    new Operation("2_p4_startApplication(java.lang.String,java.lang.String[])"),
    new Operation("getClientJar(java.lang.String)"),
    new Operation("1_p4_getClientJar(java.lang.String)"),
    new Operation("listElements(java.lang.String,java.lang.String,java.lang.String,java.lang.String[])"),
    new Operation("stopApplication(java.lang.String)"),
    new Operation("4_p4_stopApplication(java.lang.String)"),
    new Operation("remove(java.lang.String)"),
    new Operation("4_p4_remove(java.lang.String)"),
    new Operation("singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.lang.String,java.util.Properties)"),
    new Operation("2_p4_singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.lang.String,java.util.Properties)"),
    new Operation("deployLibrary(java.lang.String)"),
    new Operation("4_p4_deployLibrary(java.lang.String)"),
    new Operation("validateStatndalone(java.lang.String,java.util.Properties)"),
    new Operation("registerDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])"),
    new Operation("2_p4_registerDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])"),
    new Operation("stopApplicationAndWait(java.lang.String,java.lang.String[])"),
    new Operation("2_p4_stopApplicationAndWait(java.lang.String,java.lang.String[])"),
    new Operation("removeLibrary(java.lang.String,java.lang.String)"),
    new Operation("4_p4_removeLibrary(java.lang.String,java.lang.String)"),
    new Operation("validateArchive(java.lang.String,java.util.Properties)"),
    new Operation("getSupports()"),
    new Operation("1_p4_getSupports()"),
    new Operation("removeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])"),
    new Operation("2_p4_removeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])"),
    new Operation("makeReferences(java.lang.String,java.lang.String[])"),
    new Operation("2_p4_makeReferences(java.lang.String,java.lang.String[])"),
    new Operation("startApplication(java.lang.String)"),
    new Operation("4_p4_startApplication(java.lang.String)"),
    new Operation("debugApplication(java.lang.String,int)"),
    new Operation("4_p4_debugApplication(java.lang.String,int)"),
    new Operation("deployService(java.lang.String)"),
    new Operation("4_p4_deployService(java.lang.String)"),
    new Operation("removeLibrary(java.lang.String)"),
    new Operation("4_p4_removeLibrary(java.lang.String)"),
    new Operation("unregisterDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])"),
    new Operation("2_p4_unregisterDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])"),
    new Operation("startApplicationAndWait(java.lang.String,java.lang.String[])"),
    new Operation("2_p4_startApplicationAndWait(java.lang.String,java.lang.String[])"),
    new Operation("getCMigrationStatistic()"),
    new Operation("1_p4_getCMigrationStatistic()"),
    new Operation("remove(java.lang.String,java.lang.String)"),
    new Operation("4_p4_remove(java.lang.String,java.lang.String)"),
    new Operation("removeService(java.lang.String,java.lang.String)"),
    new Operation("4_p4_removeService(java.lang.String,java.lang.String)"),
    new Operation("update(java.lang.String,java.lang.String,java.lang.String[],java.util.Properties)"),
    new Operation("getServerReferences()"),
    new Operation("1_p4_getServerReferences()"),
    new Operation("stopApplication(java.lang.String,java.lang.String[])"),
    new Operation("2_p4_stopApplication(java.lang.String,java.lang.String[])"),
    new Operation("removeReferences(java.lang.String,java.lang.String[])"),
    new Operation("2_p4_removeReferences(java.lang.String,java.lang.String[])"),
    new Operation("removeInterface(java.lang.String,java.lang.String)"),
    new Operation("4_p4_removeInterface(java.lang.String,java.lang.String)"),
    new Operation("getApplicationInformation(java.lang.String)"),
    new Operation("1_p4_getApplicationInformation(java.lang.String)"),
    new Operation("singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.util.Properties)"),
    new Operation("2_p4_singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.util.Properties)"),
    new Operation("listApplications(java.lang.String,java.lang.String[])"),
    new Operation("stopApplicationAndWait(java.lang.String)"),
    new Operation("4_p4_stopApplicationAndWait(java.lang.String)"),
    new Operation("listContainers(java.lang.String[])"),
    new Operation("startApplicationAndWait(java.lang.String)"),
    new Operation("4_p4_startApplicationAndWait(java.lang.String)"),
    new Operation("getServerLibraries()"),
    new Operation("1_p4_getServerLibraries()"),
    new Operation("getApplicationStatusDescription(java.lang.String,java.lang.String,java.lang.String)"),
    new Operation("1_p4_getApplicationStatusDescription(java.lang.String,java.lang.String,java.lang.String)"),
    new Operation("listJ2EEApplications(java.lang.String,java.lang.String[])"),
    new Operation("getContainerInfo(java.lang.String,java.lang.String)"),
    new Operation("1_p4_getContainerInfo(java.lang.String,java.lang.String)"),
    new Operation("getApplicationStatusDescription(java.lang.String)"),
    new Operation("1_p4_getApplicationStatusDescription(java.lang.String)"),
    new Operation("getApplicationStatus(java.lang.String,java.lang.String,java.lang.String)"),
    new Operation("4_p4_getApplicationStatus(java.lang.String,java.lang.String,java.lang.String)"),
    new Operation("deployInterface(java.lang.String)"),
    new Operation("4_p4_deployInterface(java.lang.String)"),
    new Operation("update(java.lang.String,java.util.Properties)"),
    new Operation("deploy(java.lang.String,java.lang.String,java.lang.String[],java.util.Properties)"),
    new Operation("listElements(java.lang.String,java.lang.String,java.lang.String[])"),
    new Operation("updateInstanceAndDB(com.sap.engine.services.deploy.zdm.utils.ApplicationComponent)"),
    new Operation("makeReferences(java.lang.String,java.util.Properties)"),
    new Operation("2_p4_makeReferences(java.lang.String,java.util.Properties)"),
    new Operation("getApplicationStatus(java.lang.String)"),
    new Operation("4_p4_getApplicationStatus(java.lang.String)"),
    new Operation("getClientJar(java.lang.String,java.lang.String)"),
    new Operation("1_p4_getClientJar(java.lang.String,java.lang.String)"),
    new Operation("getApplicationStatus(java.lang.String,java.lang.String)"),
    new Operation("4_p4_getApplicationStatus(java.lang.String,java.lang.String)"),
    new Operation("getApplicationStatusDescription(java.lang.String,java.lang.String)"),
    new Operation("1_p4_getApplicationStatusDescription(java.lang.String,java.lang.String)"),
    new Operation("makeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])"),
    new Operation("2_p4_makeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])"),
    new Operation("removeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])"),
    new Operation("2_p4_removeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])"),
    new Operation("deploy(java.lang.String,java.lang.String[],java.util.Properties)"),
    new Operation("validateNames(java.lang.String[])")
  };


  /**
   * Returns the shared static array itself rather than a copy. A caller that stored into it would
   * change the numbering seen by every instance.
   */
  public Operation[] getOperations() {
    return operations;
  }

  /**
   * Names the single remote interface this dispatcher answers for. It is a plain string, so
   * renaming that interface is not caught by the compiler.
   */
  private static final String[] _implements = {
     "com.sap.engine.services.deploy.DeployServiceExt"
  };

  /**
   * Returns the shared _implements array directly, with the same sharing as getOperations.
   */
  public String[] getImplemntsObjects() {
    return _implements;
  }

  /**
   * Each case follows one sequence. It reads the arguments in parameter order and calls impl. Then
   * it obtains a reply stream, and for methods with a result it writes and flushes that result.
   * The reads must follow the order the caller wrote in, because both input views are sequential
   * and one skipped or swapped read misaligns every later value. An opnum outside 0 to 99 matches
   * no case, so the method returns without reading or replying. Exceptions from reading,
   * narrowing, the call itself or writing leave through the catch blocks unchanged.
   */
  public void dispatch(Remote remote, Dispatch call, int opnum) throws Exception {
    // The cast throws ClassCastException before any argument is read if the delegate is of another
    // type. The same impl serves both forms of every operation pair.
    DeployServiceImplTimeStatWrapper impl = (DeployServiceImplTimeStatWrapper) delegate();
    // Both input views are fetched before the switch. Object-form cases read from in, while the
    // cases that carry strings as byte arrays read from din; no case mixes the two for its
    // arguments.
    P4ObjectInput in = call.getInputStream();
    DataOptInputStream din = call.getDataInputStream();
    switch (opnum) {
      // syncInstanceWithDB takes a single ApplicationName object. Its DSRollingResult is
      // serialized whole onto the object reply stream.
      case 0: {
        try {
          // readObject returns an untyped value. The nested try below tries a plain cast first and
          // turns to the broker only when that cast fails.
          Object raw0 = in.readObject();
          ApplicationName arg0;
          try {
            arg0 = (com.sap.engine.services.deploy.server.dpl_info.module.ApplicationName)raw0;
          } catch (ClassCastException cce) {
            // Reached only when the received object is not already an ApplicationName. The broker
            // is asked to narrow it to that class, and anything narrow throws, or a failing cast
            // of its result, propagates out of dispatch.
            arg0 = (com.sap.engine.services.deploy.server.dpl_info.module.ApplicationName)P4ObjectBroker.init().narrow(
              raw0, com.sap.engine.services.deploy.server.dpl_info.module.ApplicationName.class);
          }
          com.sap.engine.services.deploy.zdm.DSRollingResult result = impl.syncInstanceWithDB(arg0);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          // Flushing pushes the serialized result onto the wire before the case ends.
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // makeReferences with an application name and a ReferenceObject array, both read as objects.
      // The method is void, so the object reply stream is obtained after the call and nothing is
      // written to it.
      case 1: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          // The second argument has to be read after the first, matching the caller's write order.
          // Reading raw1 before raw0 would bind the array to the name parameter.
          Object raw1 = in.readObject();
          ReferenceObject[] arg1;
          try {
            arg1 = (com.sap.engine.services.deploy.ReferenceObject[])raw1;
          } catch (ClassCastException cce) {
            // For array parameters, narrow is given the array class ReferenceObject[].class and
            // its result is cast back to that array type.
            arg1 = (com.sap.engine.services.deploy.ReferenceObject[])(com.sap.engine.services.deploy.ReferenceObject[])P4ObjectBroker.init().narrow(
              raw1, com.sap.engine.services.deploy.ReferenceObject[].class);
          }
          impl.makeReferences(arg0, arg1);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Decodes exactly like case 1 through the object stream. It differs only in fetching the
      // data output stream instead of the object output stream once makeReferences returns.
      case 2: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          Object raw1 = in.readObject();
          ReferenceObject[] arg1;
          try {
            arg1 = (com.sap.engine.services.deploy.ReferenceObject[])raw1;
          } catch (ClassCastException cce) {
            arg1 = (com.sap.engine.services.deploy.ReferenceObject[])(com.sap.engine.services.deploy.ReferenceObject[])P4ObjectBroker.init().narrow(
              raw1, com.sap.engine.services.deploy.ReferenceObject[].class);
          }
          impl.makeReferences(arg0, arg1);
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // startApplication with a name and a String[]. A null array casts without error, so it
      // reaches impl as null and the broker is never consulted for it.
      case 3: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          Object raw1 = in.readObject();
          String[] arg1;
          try {
            arg1 = (java.lang.String[])raw1;
          } catch (ClassCastException cce) {
            arg1 = (java.lang.String[])(java.lang.String[])P4ObjectBroker.init().narrow(
              raw1, java.lang.String[].class);
          }
          impl.startApplication(arg0, arg1);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Same two object reads as case 3; only the reply stream fetched afterwards is the data
      // stream.
      case 4: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          Object raw1 = in.readObject();
          String[] arg1;
          try {
            arg1 = (java.lang.String[])raw1;
          } catch (ClassCastException cce) {
            arg1 = (java.lang.String[])(java.lang.String[])P4ObjectBroker.init().narrow(
              raw1, java.lang.String[].class);
          }
          impl.startApplication(arg0, arg1);
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // getClientJar with one name; the SerializableFile result is written through the object
      // stream and flushed.
      case 5: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          SerializableFile result = impl.getClientJar(arg0);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // The name arrives on din as a length-prefixed byte array: a length of -1 gives null, 0
      // gives an empty string, and any other positive length is decoded as UTF-8. The
      // SerializableFile result still goes back as an object, not as bytes.
      case 6: {
        try {
          String arg0 = null;
          // This overload throws EOFException when the stream ends before the declared length has
          // been read, so a short message fails the call instead of producing a truncated name.
          byte[] bytes0 = readByteArray(din);
          // Assigning null again keeps arg0 null for a length of -1, which lets the remote side
          // pass a null name through this byte form.
          if (bytes0 == null) { arg0 = null; }
          else {
            try {
              arg0 = new String(bytes0, "UTF-8");
            } catch (UnsupportedEncodingException uee) {
              arg0 = new String(bytes0);
            }
          }
          SerializableFile result = impl.getClientJar(arg0);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // listElements with four parameters: three strings followed by a String[]. The four reads
      // must stay in this order, and the String[] result is written whole.
      case 7: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          Object raw1 = in.readObject();
          String arg1;
          try {
            arg1 = (java.lang.String)raw1;
          } catch (ClassCastException cce) {
            arg1 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw1, java.lang.String.class);
          }
          Object raw2 = in.readObject();
          String arg2;
          try {
            arg2 = (java.lang.String)raw2;
          } catch (ClassCastException cce) {
            arg2 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw2, java.lang.String.class);
          }
          Object raw3 = in.readObject();
          String[] arg3;
          try {
            arg3 = (java.lang.String[])raw3;
          } catch (ClassCastException cce) {
            arg3 = (java.lang.String[])(java.lang.String[])P4ObjectBroker.init().narrow(
              raw3, java.lang.String[].class);
          }
          // The result is whatever impl returns; an empty or null array is written as-is without
          // any checks here.
          String[] result = impl.listElements(arg0, arg1, arg2, arg3);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // stopApplication with a single name read as an object; void, so only the object reply
      // stream is obtained.
      case 8: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          impl.stopApplication(arg0);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Byte-array twin of case 8. For example, a length of 3 followed by the UTF-8 bytes of "app"
      // yields arg0 "app" before stopApplication runs, and the data reply stream is then fetched
      // with nothing written.
      case 9: {
        try {
          String arg0 = null;
          byte[] bytes0 = readByteArray(din);
          if (bytes0 == null) { arg0 = null; }
          else {
            try {
              arg0 = new String(bytes0, "UTF-8");
            } catch (UnsupportedEncodingException uee) {
              arg0 = new String(bytes0);
            }
          }
          impl.stopApplication(arg0);
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // remove with one name in object form; nothing is returned to the caller beyond completion
      // of the call.
      case 10: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          impl.remove(arg0);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Byte-array twin of case 10. A length of 0 decodes to "", so an empty name stays distinct
      // from a null one.
      case 11: {
        try {
          String arg0 = null;
          byte[] bytes0 = readByteArray(din);
          if (bytes0 == null) { arg0 = null; }
          else {
            try {
              arg0 = new String(bytes0, "UTF-8");
            } catch (UnsupportedEncodingException uee) {
              arg0 = new String(bytes0);
            }
          }
          impl.remove(arg0);
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // The four-argument singleFileUpdate: a FileUpdateInfo array, two strings and a Properties
      // object, each read and cast or narrowed in that order.
      case 12: {
        try {
          Object raw0 = in.readObject();
          FileUpdateInfo[] arg0;
          try {
            arg0 = (com.sap.engine.services.deploy.container.FileUpdateInfo[])raw0;
          } catch (ClassCastException cce) {
            arg0 = (com.sap.engine.services.deploy.container.FileUpdateInfo[])(com.sap.engine.services.deploy.container.FileUpdateInfo[])P4ObjectBroker.init().narrow(
              raw0, com.sap.engine.services.deploy.container.FileUpdateInfo[].class);
          }
          Object raw1 = in.readObject();
          String arg1;
          try {
            arg1 = (java.lang.String)raw1;
          } catch (ClassCastException cce) {
            arg1 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw1, java.lang.String.class);
          }
          Object raw2 = in.readObject();
          String arg2;
          try {
            arg2 = (java.lang.String)raw2;
          } catch (ClassCastException cce) {
            arg2 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw2, java.lang.String.class);
          }
          // Properties is read like any other object. A subclass instance passes the plain cast,
          // and only an unrelated type reaches narrow.
          Object raw3 = in.readObject();
          Properties arg3;
          try {
            arg3 = (java.util.Properties)raw3;
          } catch (ClassCastException cce) {
            arg3 = (java.util.Properties)P4ObjectBroker.init().narrow(
              raw3, java.util.Properties.class);
          }
          impl.singleFileUpdate(arg0, arg1, arg2, arg3);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Same four object reads as case 12. Only the reply side differs: the data output stream is
      // fetched after the call.
      case 13: {
        try {
          Object raw0 = in.readObject();
          FileUpdateInfo[] arg0;
          try {
            arg0 = (com.sap.engine.services.deploy.container.FileUpdateInfo[])raw0;
          } catch (ClassCastException cce) {
            arg0 = (com.sap.engine.services.deploy.container.FileUpdateInfo[])(com.sap.engine.services.deploy.container.FileUpdateInfo[])P4ObjectBroker.init().narrow(
              raw0, com.sap.engine.services.deploy.container.FileUpdateInfo[].class);
          }
          Object raw1 = in.readObject();
          String arg1;
          try {
            arg1 = (java.lang.String)raw1;
          } catch (ClassCastException cce) {
            arg1 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw1, java.lang.String.class);
          }
          Object raw2 = in.readObject();
          String arg2;
          try {
            arg2 = (java.lang.String)raw2;
          } catch (ClassCastException cce) {
            arg2 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw2, java.lang.String.class);
          }
          Object raw3 = in.readObject();
          Properties arg3;
          try {
            arg3 = (java.util.Properties)raw3;
          } catch (ClassCastException cce) {
            arg3 = (java.util.Properties)P4ObjectBroker.init().narrow(
              raw3, java.util.Properties.class);
          }
          impl.singleFileUpdate(arg0, arg1, arg2, arg3);
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // deployLibrary with one object-form string argument and no result.
      case 14: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          impl.deployLibrary(arg0);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // deployLibrary with the name sent as a length-prefixed UTF-8 byte array on din.
      case 15: {
        try {
          String arg0 = null;
          byte[] bytes0 = readByteArray(din);
          if (bytes0 == null) { arg0 = null; }
          else {
            try {
              arg0 = new String(bytes0, "UTF-8");
            } catch (UnsupportedEncodingException uee) {
              arg0 = new String(bytes0);
            }
          }
          impl.deployLibrary(arg0);
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // validateStatndalone is called by that exact name. The ValidationResult it returns is
      // written back as an object, so validation outcomes reach the caller as data rather than
      // only as exceptions.
      case 16: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          Object raw1 = in.readObject();
          Properties arg1;
          try {
            arg1 = (java.util.Properties)raw1;
          } catch (ClassCastException cce) {
            arg1 = (java.util.Properties)P4ObjectBroker.init().narrow(
              raw1, java.util.Properties.class);
          }
          ValidationResult result = impl.validateStatndalone(arg0, arg1);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // registerDeployCallback reads the callback first, then a String[]. If what arrives is not
      // directly a DeployCallback, the broker narrows it to that interface before registration.
      case 17: {
        try {
          Object raw0 = in.readObject();
          DeployCallback arg0;
          try {
            arg0 = (com.sap.engine.services.deploy.DeployCallback)raw0;
          } catch (ClassCastException cce) {
            arg0 = (com.sap.engine.services.deploy.DeployCallback)P4ObjectBroker.init().narrow(
              raw0, com.sap.engine.services.deploy.DeployCallback.class);
          }
          Object raw1 = in.readObject();
          String[] arg1;
          try {
            arg1 = (java.lang.String[])raw1;
          } catch (ClassCastException cce) {
            arg1 = (java.lang.String[])(java.lang.String[])P4ObjectBroker.init().narrow(
              raw1, java.lang.String[].class);
          }
          impl.registerDeployCallback(arg0, arg1);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Same decoding as case 17 for the callback and array; it fetches the data reply stream
      // instead of the object one.
      case 18: {
        try {
          Object raw0 = in.readObject();
          DeployCallback arg0;
          try {
            arg0 = (com.sap.engine.services.deploy.DeployCallback)raw0;
          } catch (ClassCastException cce) {
            arg0 = (com.sap.engine.services.deploy.DeployCallback)P4ObjectBroker.init().narrow(
              raw0, com.sap.engine.services.deploy.DeployCallback.class);
          }
          Object raw1 = in.readObject();
          String[] arg1;
          try {
            arg1 = (java.lang.String[])raw1;
          } catch (ClassCastException cce) {
            arg1 = (java.lang.String[])(java.lang.String[])P4ObjectBroker.init().narrow(
              raw1, java.lang.String[].class);
          }
          impl.registerDeployCallback(arg0, arg1);
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // stopApplicationAndWait with a name and a String[] in object form; void result.
      case 19: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          Object raw1 = in.readObject();
          String[] arg1;
          try {
            arg1 = (java.lang.String[])raw1;
          } catch (ClassCastException cce) {
            arg1 = (java.lang.String[])(java.lang.String[])P4ObjectBroker.init().narrow(
              raw1, java.lang.String[].class);
          }
          impl.stopApplicationAndWait(arg0, arg1);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Object-form arguments as in case 19, then the data reply stream.
      case 20: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          Object raw1 = in.readObject();
          String[] arg1;
          try {
            arg1 = (java.lang.String[])raw1;
          } catch (ClassCastException cce) {
            arg1 = (java.lang.String[])(java.lang.String[])P4ObjectBroker.init().narrow(
              raw1, java.lang.String[].class);
          }
          impl.stopApplicationAndWait(arg0, arg1);
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // removeLibrary with two object-form strings, read in order; the first read binds to the
      // first parameter.
      case 21: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          Object raw1 = in.readObject();
          String arg1;
          try {
            arg1 = (java.lang.String)raw1;
          } catch (ClassCastException cce) {
            arg1 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw1, java.lang.String.class);
          }
          impl.removeLibrary(arg0, arg1);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Two strings come in as consecutive byte arrays, each with its own length prefix. This
      // keeps null and empty apart per argument: lengths -1 then 0 give arg0 null and arg1 "".
      case 22: {
        try {
          String arg0 = null;
          byte[] bytes0 = readByteArray(din);
          if (bytes0 == null) { arg0 = null; }
          else {
            try {
              arg0 = new String(bytes0, "UTF-8");
            } catch (UnsupportedEncodingException uee) {
              arg0 = new String(bytes0);
            }
          }
          // The second readByteArray starts exactly after the bytes of the first, because that
          // reader consumes the full declared length before returning.
          String arg1 = null;
          byte[] bytes1 = readByteArray(din);
          if (bytes1 == null) { arg1 = null; }
          else {
            try {
              arg1 = new String(bytes1, "UTF-8");
            } catch (UnsupportedEncodingException uee) {
              arg1 = new String(bytes1);
            }
          }
          impl.removeLibrary(arg0, arg1);
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // validateArchive with a string and a Properties object; its ValidationResult is serialized
      // back.
      case 23: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          Object raw1 = in.readObject();
          Properties arg1;
          try {
            arg1 = (java.util.Properties)raw1;
          } catch (ClassCastException cce) {
            arg1 = (java.util.Properties)P4ObjectBroker.init().narrow(
              raw1, java.util.Properties.class);
          }
          ValidationResult result = impl.validateArchive(arg0, arg1);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // getSupports takes no arguments, so neither input view is read before the call.
      case 24: {
        try {
          String[] result = impl.getSupports();
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Served exactly like case 24: no input is read and the String[] goes out through the object
      // stream, even though its table entry carries the prefix.
      case 25: {
        try {
          String[] result = impl.getSupports();
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // removeReferences with a name and a ReferenceObject array. It is a different overload from
      // case 53, which takes a String[] instead.
      case 26: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          Object raw1 = in.readObject();
          ReferenceObject[] arg1;
          try {
            arg1 = (com.sap.engine.services.deploy.ReferenceObject[])raw1;
          } catch (ClassCastException cce) {
            arg1 = (com.sap.engine.services.deploy.ReferenceObject[])(com.sap.engine.services.deploy.ReferenceObject[])P4ObjectBroker.init().narrow(
              raw1, com.sap.engine.services.deploy.ReferenceObject[].class);
          }
          impl.removeReferences(arg0, arg1);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Same object-form reads as case 26, followed by fetching the data reply stream.
      case 27: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          Object raw1 = in.readObject();
          ReferenceObject[] arg1;
          try {
            arg1 = (com.sap.engine.services.deploy.ReferenceObject[])raw1;
          } catch (ClassCastException cce) {
            arg1 = (com.sap.engine.services.deploy.ReferenceObject[])(com.sap.engine.services.deploy.ReferenceObject[])P4ObjectBroker.init().narrow(
              raw1, com.sap.engine.services.deploy.ReferenceObject[].class);
          }
          impl.removeReferences(arg0, arg1);
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // makeReferences overload taking a String[] of reference names rather than ReferenceObject
      // values.
      case 28: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          Object raw1 = in.readObject();
          String[] arg1;
          try {
            arg1 = (java.lang.String[])raw1;
          } catch (ClassCastException cce) {
            arg1 = (java.lang.String[])(java.lang.String[])P4ObjectBroker.init().narrow(
              raw1, java.lang.String[].class);
          }
          impl.makeReferences(arg0, arg1);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Decodes like case 28 and ends by fetching the data reply stream.
      case 29: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          Object raw1 = in.readObject();
          String[] arg1;
          try {
            arg1 = (java.lang.String[])raw1;
          } catch (ClassCastException cce) {
            arg1 = (java.lang.String[])(java.lang.String[])P4ObjectBroker.init().narrow(
              raw1, java.lang.String[].class);
          }
          impl.makeReferences(arg0, arg1);
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // The one-argument startApplication, read as an object.
      case 30: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          impl.startApplication(arg0);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // startApplication with the name as a byte array; if decoding yields null, null is what impl
      // receives.
      case 31: {
        try {
          String arg0 = null;
          byte[] bytes0 = readByteArray(din);
          if (bytes0 == null) { arg0 = null; }
          else {
            try {
              arg0 = new String(bytes0, "UTF-8");
            } catch (UnsupportedEncodingException uee) {
              arg0 = new String(bytes0);
            }
          }
          impl.startApplication(arg0);
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // debugApplication with a name and an int. The int is read as a primitive from the object
      // stream with readInt, so it needs no cast or narrowing.
      case 32: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          // The int must be read after the name object. The caller writes the name first, and
          // swapping the reads would take bytes of the serialized name as the number.
          int arg1;
          arg1 = in.readInt();
          impl.debugApplication(arg0, arg1);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // debugApplication with both values on din: first the name as a length-prefixed byte array,
      // then a 4-byte int. For example, length 2, two name bytes, then 7 calls impl with that name
      // and 7.
      case 33: {
        try {
          String arg0 = null;
          byte[] bytes0 = readByteArray(din);
          if (bytes0 == null) { arg0 = null; }
          else {
            try {
              arg0 = new String(bytes0, "UTF-8");
            } catch (UnsupportedEncodingException uee) {
              arg0 = new String(bytes0);
            }
          }
          int arg1;
          // Reads from din, not in, because the string bytes just consumed came from din; reading
          // the int from the other view would not pick up where the name ended.
          arg1 = din.readInt();
          impl.debugApplication(arg0, arg1);
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // deployService with one object-form string and no result.
      case 34: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          impl.deployService(arg0);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // deployService with the name decoded from a UTF-8 byte array on din.
      case 35: {
        try {
          String arg0 = null;
          byte[] bytes0 = readByteArray(din);
          if (bytes0 == null) { arg0 = null; }
          else {
            try {
              arg0 = new String(bytes0, "UTF-8");
            } catch (UnsupportedEncodingException uee) {
              arg0 = new String(bytes0);
            }
          }
          impl.deployService(arg0);
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Single-argument removeLibrary; compare the two-argument form in case 21.
      case 36: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          impl.removeLibrary(arg0);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Single-argument removeLibrary in byte-array form, fetching the data reply stream
      // afterwards.
      case 37: {
        try {
          String arg0 = null;
          byte[] bytes0 = readByteArray(din);
          if (bytes0 == null) { arg0 = null; }
          else {
            try {
              arg0 = new String(bytes0, "UTF-8");
            } catch (UnsupportedEncodingException uee) {
              arg0 = new String(bytes0);
            }
          }
          impl.removeLibrary(arg0);
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // unregisterDeployCallback mirrors case 17: the callback is read first and narrowed if
      // needed, then a String[].
      case 38: {
        try {
          Object raw0 = in.readObject();
          DeployCallback arg0;
          try {
            arg0 = (com.sap.engine.services.deploy.DeployCallback)raw0;
          } catch (ClassCastException cce) {
            arg0 = (com.sap.engine.services.deploy.DeployCallback)P4ObjectBroker.init().narrow(
              raw0, com.sap.engine.services.deploy.DeployCallback.class);
          }
          Object raw1 = in.readObject();
          String[] arg1;
          try {
            arg1 = (java.lang.String[])raw1;
          } catch (ClassCastException cce) {
            arg1 = (java.lang.String[])(java.lang.String[])P4ObjectBroker.init().narrow(
              raw1, java.lang.String[].class);
          }
          impl.unregisterDeployCallback(arg0, arg1);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Same decoding as case 38, ending with the data reply stream.
      case 39: {
        try {
          Object raw0 = in.readObject();
          DeployCallback arg0;
          try {
            arg0 = (com.sap.engine.services.deploy.DeployCallback)raw0;
          } catch (ClassCastException cce) {
            arg0 = (com.sap.engine.services.deploy.DeployCallback)P4ObjectBroker.init().narrow(
              raw0, com.sap.engine.services.deploy.DeployCallback.class);
          }
          Object raw1 = in.readObject();
          String[] arg1;
          try {
            arg1 = (java.lang.String[])raw1;
          } catch (ClassCastException cce) {
            arg1 = (java.lang.String[])(java.lang.String[])P4ObjectBroker.init().narrow(
              raw1, java.lang.String[].class);
          }
          impl.unregisterDeployCallback(arg0, arg1);
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // startApplicationAndWait with a name and a String[], both read as objects.
      case 40: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          Object raw1 = in.readObject();
          String[] arg1;
          try {
            arg1 = (java.lang.String[])raw1;
          } catch (ClassCastException cce) {
            arg1 = (java.lang.String[])(java.lang.String[])P4ObjectBroker.init().narrow(
              raw1, java.lang.String[].class);
          }
          impl.startApplicationAndWait(arg0, arg1);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Object-form twin of case 40 that fetches the data reply stream after the call.
      case 41: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          Object raw1 = in.readObject();
          String[] arg1;
          try {
            arg1 = (java.lang.String[])raw1;
          } catch (ClassCastException cce) {
            arg1 = (java.lang.String[])(java.lang.String[])P4ObjectBroker.init().narrow(
              raw1, java.lang.String[].class);
          }
          impl.startApplicationAndWait(arg0, arg1);
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // getCMigrationStatistic needs no input; its CMigrationStatistic is serialized to the
      // caller.
      case 42: {
        try {
          CMigrationStatistic result = impl.getCMigrationStatistic();
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Identical handling to case 42: no input is read and the result is written as an object.
      case 43: {
        try {
          CMigrationStatistic result = impl.getCMigrationStatistic();
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Two-argument remove, read as two object-form strings in order.
      case 44: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          Object raw1 = in.readObject();
          String arg1;
          try {
            arg1 = (java.lang.String)raw1;
          } catch (ClassCastException cce) {
            arg1 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw1, java.lang.String.class);
          }
          impl.remove(arg0, arg1);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Two-argument remove with both strings decoded from byte arrays. Each decodes
      // independently, so one may be null while the other is not.
      case 45: {
        try {
          String arg0 = null;
          byte[] bytes0 = readByteArray(din);
          if (bytes0 == null) { arg0 = null; }
          else {
            try {
              arg0 = new String(bytes0, "UTF-8");
            } catch (UnsupportedEncodingException uee) {
              arg0 = new String(bytes0);
            }
          }
          String arg1 = null;
          byte[] bytes1 = readByteArray(din);
          if (bytes1 == null) { arg1 = null; }
          else {
            try {
              arg1 = new String(bytes1, "UTF-8");
            } catch (UnsupportedEncodingException uee) {
              arg1 = new String(bytes1);
            }
          }
          impl.remove(arg0, arg1);
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // removeService with two object-form strings.
      case 46: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          Object raw1 = in.readObject();
          String arg1;
          try {
            arg1 = (java.lang.String)raw1;
          } catch (ClassCastException cce) {
            arg1 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw1, java.lang.String.class);
          }
          impl.removeService(arg0, arg1);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // removeService with both strings sent as length-prefixed UTF-8 byte arrays.
      case 47: {
        try {
          String arg0 = null;
          byte[] bytes0 = readByteArray(din);
          if (bytes0 == null) { arg0 = null; }
          else {
            try {
              arg0 = new String(bytes0, "UTF-8");
            } catch (UnsupportedEncodingException uee) {
              arg0 = new String(bytes0);
            }
          }
          String arg1 = null;
          byte[] bytes1 = readByteArray(din);
          if (bytes1 == null) { arg1 = null; }
          else {
            try {
              arg1 = new String(bytes1, "UTF-8");
            } catch (UnsupportedEncodingException uee) {
              arg1 = new String(bytes1);
            }
          }
          impl.removeService(arg0, arg1);
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // The four-argument update: two strings, a String[] and Properties, read in that order. Its
      // String[] result is written whole.
      case 48: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          Object raw1 = in.readObject();
          String arg1;
          try {
            arg1 = (java.lang.String)raw1;
          } catch (ClassCastException cce) {
            arg1 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw1, java.lang.String.class);
          }
          Object raw2 = in.readObject();
          String[] arg2;
          try {
            arg2 = (java.lang.String[])raw2;
          } catch (ClassCastException cce) {
            arg2 = (java.lang.String[])(java.lang.String[])P4ObjectBroker.init().narrow(
              raw2, java.lang.String[].class);
          }
          Object raw3 = in.readObject();
          Properties arg3;
          try {
            arg3 = (java.util.Properties)raw3;
          } catch (ClassCastException cce) {
            arg3 = (java.util.Properties)P4ObjectBroker.init().narrow(
              raw3, java.util.Properties.class);
          }
          String[] result = impl.update(arg0, arg1, arg2, arg3);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // getServerReferences takes no input and returns a String[] as an object.
      case 49: {
        try {
          String[] result = impl.getServerReferences();
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Handled the same way as case 49 despite the prefixed table entry.
      case 50: {
        try {
          String[] result = impl.getServerReferences();
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // stopApplication overload with a name and a String[], in object form.
      case 51: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          Object raw1 = in.readObject();
          String[] arg1;
          try {
            arg1 = (java.lang.String[])raw1;
          } catch (ClassCastException cce) {
            arg1 = (java.lang.String[])(java.lang.String[])P4ObjectBroker.init().narrow(
              raw1, java.lang.String[].class);
          }
          impl.stopApplication(arg0, arg1);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Object-form reads as in case 51, then the data reply stream.
      case 52: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          Object raw1 = in.readObject();
          String[] arg1;
          try {
            arg1 = (java.lang.String[])raw1;
          } catch (ClassCastException cce) {
            arg1 = (java.lang.String[])(java.lang.String[])P4ObjectBroker.init().narrow(
              raw1, java.lang.String[].class);
          }
          impl.stopApplication(arg0, arg1);
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // removeReferences overload with a String[] of reference names, read as objects.
      case 53: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          Object raw1 = in.readObject();
          String[] arg1;
          try {
            arg1 = (java.lang.String[])raw1;
          } catch (ClassCastException cce) {
            arg1 = (java.lang.String[])(java.lang.String[])P4ObjectBroker.init().narrow(
              raw1, java.lang.String[].class);
          }
          impl.removeReferences(arg0, arg1);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Same reads as case 53, followed by fetching the data reply stream.
      case 54: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          Object raw1 = in.readObject();
          String[] arg1;
          try {
            arg1 = (java.lang.String[])raw1;
          } catch (ClassCastException cce) {
            arg1 = (java.lang.String[])(java.lang.String[])P4ObjectBroker.init().narrow(
              raw1, java.lang.String[].class);
          }
          impl.removeReferences(arg0, arg1);
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // removeInterface with two object-form strings and no result.
      case 55: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          Object raw1 = in.readObject();
          String arg1;
          try {
            arg1 = (java.lang.String)raw1;
          } catch (ClassCastException cce) {
            arg1 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw1, java.lang.String.class);
          }
          impl.removeInterface(arg0, arg1);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // removeInterface with both strings decoded from byte arrays on din.
      case 56: {
        try {
          String arg0 = null;
          byte[] bytes0 = readByteArray(din);
          if (bytes0 == null) { arg0 = null; }
          else {
            try {
              arg0 = new String(bytes0, "UTF-8");
            } catch (UnsupportedEncodingException uee) {
              arg0 = new String(bytes0);
            }
          }
          String arg1 = null;
          byte[] bytes1 = readByteArray(din);
          if (bytes1 == null) { arg1 = null; }
          else {
            try {
              arg1 = new String(bytes1, "UTF-8");
            } catch (UnsupportedEncodingException uee) {
              arg1 = new String(bytes1);
            }
          }
          impl.removeInterface(arg0, arg1);
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // getApplicationInformation for one name; the ApplicationInformation object is written back.
      case 57: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          ApplicationInformation result = impl.getApplicationInformation(arg0);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // The name comes from din as a byte array, while the ApplicationInformation result still
      // leaves through the object stream.
      case 58: {
        try {
          String arg0 = null;
          byte[] bytes0 = readByteArray(din);
          if (bytes0 == null) { arg0 = null; }
          else {
            try {
              arg0 = new String(bytes0, "UTF-8");
            } catch (UnsupportedEncodingException uee) {
              arg0 = new String(bytes0);
            }
          }
          ApplicationInformation result = impl.getApplicationInformation(arg0);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // The three-argument singleFileUpdate: a FileUpdateInfo array, one string and Properties. It
      // has one string fewer than case 12.
      case 59: {
        try {
          Object raw0 = in.readObject();
          FileUpdateInfo[] arg0;
          try {
            arg0 = (com.sap.engine.services.deploy.container.FileUpdateInfo[])raw0;
          } catch (ClassCastException cce) {
            arg0 = (com.sap.engine.services.deploy.container.FileUpdateInfo[])(com.sap.engine.services.deploy.container.FileUpdateInfo[])P4ObjectBroker.init().narrow(
              raw0, com.sap.engine.services.deploy.container.FileUpdateInfo[].class);
          }
          Object raw1 = in.readObject();
          String arg1;
          try {
            arg1 = (java.lang.String)raw1;
          } catch (ClassCastException cce) {
            arg1 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw1, java.lang.String.class);
          }
          Object raw2 = in.readObject();
          Properties arg2;
          try {
            arg2 = (java.util.Properties)raw2;
          } catch (ClassCastException cce) {
            arg2 = (java.util.Properties)P4ObjectBroker.init().narrow(
              raw2, java.util.Properties.class);
          }
          impl.singleFileUpdate(arg0, arg1, arg2);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Same three object reads as case 59; the data reply stream is fetched afterwards.
      case 60: {
        try {
          Object raw0 = in.readObject();
          FileUpdateInfo[] arg0;
          try {
            arg0 = (com.sap.engine.services.deploy.container.FileUpdateInfo[])raw0;
          } catch (ClassCastException cce) {
            arg0 = (com.sap.engine.services.deploy.container.FileUpdateInfo[])(com.sap.engine.services.deploy.container.FileUpdateInfo[])P4ObjectBroker.init().narrow(
              raw0, com.sap.engine.services.deploy.container.FileUpdateInfo[].class);
          }
          Object raw1 = in.readObject();
          String arg1;
          try {
            arg1 = (java.lang.String)raw1;
          } catch (ClassCastException cce) {
            arg1 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw1, java.lang.String.class);
          }
          Object raw2 = in.readObject();
          Properties arg2;
          try {
            arg2 = (java.util.Properties)raw2;
          } catch (ClassCastException cce) {
            arg2 = (java.util.Properties)P4ObjectBroker.init().narrow(
              raw2, java.util.Properties.class);
          }
          impl.singleFileUpdate(arg0, arg1, arg2);
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // listApplications with a name and a String[]; returns a String[] written as one object.
      case 61: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          Object raw1 = in.readObject();
          String[] arg1;
          try {
            arg1 = (java.lang.String[])raw1;
          } catch (ClassCastException cce) {
            arg1 = (java.lang.String[])(java.lang.String[])P4ObjectBroker.init().narrow(
              raw1, java.lang.String[].class);
          }
          String[] result = impl.listApplications(arg0, arg1);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Single-argument stopApplicationAndWait in object form.
      case 62: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          impl.stopApplicationAndWait(arg0);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // stopApplicationAndWait with the name taken from a byte array.
      case 63: {
        try {
          String arg0 = null;
          byte[] bytes0 = readByteArray(din);
          if (bytes0 == null) { arg0 = null; }
          else {
            try {
              arg0 = new String(bytes0, "UTF-8");
            } catch (UnsupportedEncodingException uee) {
              arg0 = new String(bytes0);
            }
          }
          impl.stopApplicationAndWait(arg0);
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // listContainers takes only a String[], so raw0 goes straight to an array cast with no
      // string read first.
      case 64: {
        try {
          Object raw0 = in.readObject();
          String[] arg0;
          try {
            arg0 = (java.lang.String[])raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String[])(java.lang.String[])P4ObjectBroker.init().narrow(
              raw0, java.lang.String[].class);
          }
          String[] result = impl.listContainers(arg0);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Single-argument startApplicationAndWait, read as an object.
      case 65: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          impl.startApplicationAndWait(arg0);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // startApplicationAndWait with the name decoded from din.
      case 66: {
        try {
          String arg0 = null;
          byte[] bytes0 = readByteArray(din);
          if (bytes0 == null) { arg0 = null; }
          else {
            try {
              arg0 = new String(bytes0, "UTF-8");
            } catch (UnsupportedEncodingException uee) {
              arg0 = new String(bytes0);
            }
          }
          impl.startApplicationAndWait(arg0);
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // getServerLibraries takes no input; the returned Hashtable is serialized whole.
      case 67: {
        try {
          Hashtable result = impl.getServerLibraries();
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Same handling as case 67; no input is read.
      case 68: {
        try {
          Hashtable result = impl.getServerLibraries();
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Three-argument getApplicationStatusDescription, with each string read as an object in
      // parameter order.
      case 69: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          Object raw1 = in.readObject();
          String arg1;
          try {
            arg1 = (java.lang.String)raw1;
          } catch (ClassCastException cce) {
            arg1 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw1, java.lang.String.class);
          }
          Object raw2 = in.readObject();
          String arg2;
          try {
            arg2 = (java.lang.String)raw2;
          } catch (ClassCastException cce) {
            arg2 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw2, java.lang.String.class);
          }
          StatusDescription result = impl.getApplicationStatusDescription(arg0, arg1, arg2);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Three strings arrive as three consecutive byte arrays on din. The StatusDescription reply
      // goes out as an object.
      case 70: {
        try {
          String arg0 = null;
          byte[] bytes0 = readByteArray(din);
          if (bytes0 == null) { arg0 = null; }
          else {
            try {
              arg0 = new String(bytes0, "UTF-8");
            } catch (UnsupportedEncodingException uee) {
              arg0 = new String(bytes0);
            }
          }
          String arg1 = null;
          byte[] bytes1 = readByteArray(din);
          if (bytes1 == null) { arg1 = null; }
          else {
            try {
              arg1 = new String(bytes1, "UTF-8");
            } catch (UnsupportedEncodingException uee) {
              arg1 = new String(bytes1);
            }
          }
          String arg2 = null;
          byte[] bytes2 = readByteArray(din);
          if (bytes2 == null) { arg2 = null; }
          else {
            try {
              arg2 = new String(bytes2, "UTF-8");
            } catch (UnsupportedEncodingException uee) {
              arg2 = new String(bytes2);
            }
          }
          StatusDescription result = impl.getApplicationStatusDescription(arg0, arg1, arg2);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // listJ2EEApplications with a name and a String[]; its String[] result is written as an
      // object.
      case 71: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          Object raw1 = in.readObject();
          String[] arg1;
          try {
            arg1 = (java.lang.String[])raw1;
          } catch (ClassCastException cce) {
            arg1 = (java.lang.String[])(java.lang.String[])P4ObjectBroker.init().narrow(
              raw1, java.lang.String[].class);
          }
          String[] result = impl.listJ2EEApplications(arg0, arg1);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // getContainerInfo with two object-form strings; returns a ContainerInfo object.
      case 72: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          Object raw1 = in.readObject();
          String arg1;
          try {
            arg1 = (java.lang.String)raw1;
          } catch (ClassCastException cce) {
            arg1 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw1, java.lang.String.class);
          }
          ContainerInfo result = impl.getContainerInfo(arg0, arg1);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // getContainerInfo with both strings decoded from byte arrays; the ContainerInfo is still
      // written as an object.
      case 73: {
        try {
          String arg0 = null;
          byte[] bytes0 = readByteArray(din);
          if (bytes0 == null) { arg0 = null; }
          else {
            try {
              arg0 = new String(bytes0, "UTF-8");
            } catch (UnsupportedEncodingException uee) {
              arg0 = new String(bytes0);
            }
          }
          String arg1 = null;
          byte[] bytes1 = readByteArray(din);
          if (bytes1 == null) { arg1 = null; }
          else {
            try {
              arg1 = new String(bytes1, "UTF-8");
            } catch (UnsupportedEncodingException uee) {
              arg1 = new String(bytes1);
            }
          }
          ContainerInfo result = impl.getContainerInfo(arg0, arg1);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Single-argument getApplicationStatusDescription in object form.
      case 74: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          StatusDescription result = impl.getApplicationStatusDescription(arg0);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Single-argument getApplicationStatusDescription with the name from a byte array.
      case 75: {
        try {
          String arg0 = null;
          byte[] bytes0 = readByteArray(din);
          if (bytes0 == null) { arg0 = null; }
          else {
            try {
              arg0 = new String(bytes0, "UTF-8");
            } catch (UnsupportedEncodingException uee) {
              arg0 = new String(bytes0);
            }
          }
          StatusDescription result = impl.getApplicationStatusDescription(arg0);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Three-argument getApplicationStatus. The String result is written as a serialized object,
      // unlike case 77.
      case 76: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          Object raw1 = in.readObject();
          String arg1;
          try {
            arg1 = (java.lang.String)raw1;
          } catch (ClassCastException cce) {
            arg1 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw1, java.lang.String.class);
          }
          Object raw2 = in.readObject();
          String arg2;
          try {
            arg2 = (java.lang.String)raw2;
          } catch (ClassCastException cce) {
            arg2 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw2, java.lang.String.class);
          }
          String result = impl.getApplicationStatus(arg0, arg1, arg2);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Three-argument getApplicationStatus with byte-array input and output. This is one of three
      // cases (77, 87 and 91) where a result string goes back through writeByteArray instead of
      // writeObject.
      case 77: {
        try {
          String arg0 = null;
          byte[] bytes0 = readByteArray(din);
          if (bytes0 == null) { arg0 = null; }
          else {
            try {
              arg0 = new String(bytes0, "UTF-8");
            } catch (UnsupportedEncodingException uee) {
              arg0 = new String(bytes0);
            }
          }
          String arg1 = null;
          byte[] bytes1 = readByteArray(din);
          if (bytes1 == null) { arg1 = null; }
          else {
            try {
              arg1 = new String(bytes1, "UTF-8");
            } catch (UnsupportedEncodingException uee) {
              arg1 = new String(bytes1);
            }
          }
          String arg2 = null;
          byte[] bytes2 = readByteArray(din);
          if (bytes2 == null) { arg2 = null; }
          else {
            try {
              arg2 = new String(bytes2, "UTF-8");
            } catch (UnsupportedEncodingException uee) {
              arg2 = new String(bytes2);
            }
          }
          String result = impl.getApplicationStatus(arg0, arg1, arg2);
          // The reply goes to the data stream, where the caller reads a length prefix and raw
          // bytes rather than an object.
          DataOptOutputStream dout = call.getDataOutputStream();
          // A null status is encoded as length -1, so the reader can restore null instead of an
          // empty string.
          if (result == null) { writeByteArray(dout, null); }
          else {
            try {
              // The length prefix counts bytes, not characters. For example, "é" encodes to 2
              // UTF-8 bytes, so 2 is written, followed by those two bytes.
              writeByteArray(dout, result.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException uee) {
              writeByteArray(dout, result.getBytes());
            }
          }
          // writeByteArray does not flush, so this flush is what sends the encoded status.
          dout.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // deployInterface with one object-form string and no result.
      case 78: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          impl.deployInterface(arg0);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // deployInterface with the name as a UTF-8 byte array on din.
      case 79: {
        try {
          String arg0 = null;
          byte[] bytes0 = readByteArray(din);
          if (bytes0 == null) { arg0 = null; }
          else {
            try {
              arg0 = new String(bytes0, "UTF-8");
            } catch (UnsupportedEncodingException uee) {
              arg0 = new String(bytes0);
            }
          }
          impl.deployInterface(arg0);
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Two-argument update with a string and Properties; returns a String[] as an object.
      case 80: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          Object raw1 = in.readObject();
          Properties arg1;
          try {
            arg1 = (java.util.Properties)raw1;
          } catch (ClassCastException cce) {
            arg1 = (java.util.Properties)P4ObjectBroker.init().narrow(
              raw1, java.util.Properties.class);
          }
          String[] result = impl.update(arg0, arg1);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Four-argument deploy: two strings, a String[] and Properties in that order. The String[]
      // result is serialized back.
      case 81: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          Object raw1 = in.readObject();
          String arg1;
          try {
            arg1 = (java.lang.String)raw1;
          } catch (ClassCastException cce) {
            arg1 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw1, java.lang.String.class);
          }
          Object raw2 = in.readObject();
          String[] arg2;
          try {
            arg2 = (java.lang.String[])raw2;
          } catch (ClassCastException cce) {
            arg2 = (java.lang.String[])(java.lang.String[])P4ObjectBroker.init().narrow(
              raw2, java.lang.String[].class);
          }
          Object raw3 = in.readObject();
          Properties arg3;
          try {
            arg3 = (java.util.Properties)raw3;
          } catch (ClassCastException cce) {
            arg3 = (java.util.Properties)P4ObjectBroker.init().narrow(
              raw3, java.util.Properties.class);
          }
          String[] result = impl.deploy(arg0, arg1, arg2, arg3);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Three-argument listElements without the extra string in case 7; returns a String[].
      case 82: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          Object raw1 = in.readObject();
          String arg1;
          try {
            arg1 = (java.lang.String)raw1;
          } catch (ClassCastException cce) {
            arg1 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw1, java.lang.String.class);
          }
          Object raw2 = in.readObject();
          String[] arg2;
          try {
            arg2 = (java.lang.String[])raw2;
          } catch (ClassCastException cce) {
            arg2 = (java.lang.String[])(java.lang.String[])P4ObjectBroker.init().narrow(
              raw2, java.lang.String[].class);
          }
          String[] result = impl.listElements(arg0, arg1, arg2);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // updateInstanceAndDB takes one ApplicationComponent object, narrowed if it isn't directly
      // castable, and returns a DSRollingResult object.
      case 83: {
        try {
          Object raw0 = in.readObject();
          ApplicationComponent arg0;
          try {
            arg0 = (com.sap.engine.services.deploy.zdm.utils.ApplicationComponent)raw0;
          } catch (ClassCastException cce) {
            arg0 = (com.sap.engine.services.deploy.zdm.utils.ApplicationComponent)P4ObjectBroker.init().narrow(
              raw0, com.sap.engine.services.deploy.zdm.utils.ApplicationComponent.class);
          }
          com.sap.engine.services.deploy.zdm.DSRollingResult result = impl.updateInstanceAndDB(arg0);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // makeReferences overload that takes a Properties object in place of an array.
      case 84: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          Object raw1 = in.readObject();
          Properties arg1;
          try {
            arg1 = (java.util.Properties)raw1;
          } catch (ClassCastException cce) {
            arg1 = (java.util.Properties)P4ObjectBroker.init().narrow(
              raw1, java.util.Properties.class);
          }
          impl.makeReferences(arg0, arg1);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Object-form twin of case 84 that fetches the data reply stream.
      case 85: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          Object raw1 = in.readObject();
          Properties arg1;
          try {
            arg1 = (java.util.Properties)raw1;
          } catch (ClassCastException cce) {
            arg1 = (java.util.Properties)P4ObjectBroker.init().narrow(
              raw1, java.util.Properties.class);
          }
          impl.makeReferences(arg0, arg1);
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Single-argument getApplicationStatus; the String result is written as an object.
      case 86: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          String result = impl.getApplicationStatus(arg0);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // getApplicationStatus with the name decoded from a byte array and the status returned the
      // same way, using the null and empty rules of readByteArray and writeByteArray.
      case 87: {
        try {
          String arg0 = null;
          byte[] bytes0 = readByteArray(din);
          if (bytes0 == null) { arg0 = null; }
          else {
            try {
              arg0 = new String(bytes0, "UTF-8");
            } catch (UnsupportedEncodingException uee) {
              arg0 = new String(bytes0);
            }
          }
          String result = impl.getApplicationStatus(arg0);
          DataOptOutputStream dout = call.getDataOutputStream();
          // Null becomes length -1 and an empty status becomes length 0 with no bytes after it, so
          // both survive the round trip.
          if (result == null) { writeByteArray(dout, null); }
          else {
            try {
              writeByteArray(dout, result.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException uee) {
              writeByteArray(dout, result.getBytes());
            }
          }
          // The flush sends the length prefix and bytes written by writeByteArray.
          dout.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Two-argument getClientJar in object form; the SerializableFile goes back as an object.
      case 88: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          Object raw1 = in.readObject();
          String arg1;
          try {
            arg1 = (java.lang.String)raw1;
          } catch (ClassCastException cce) {
            arg1 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw1, java.lang.String.class);
          }
          SerializableFile result = impl.getClientJar(arg0, arg1);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Two-argument getClientJar with both strings from byte arrays and the file written as an
      // object.
      case 89: {
        try {
          String arg0 = null;
          byte[] bytes0 = readByteArray(din);
          if (bytes0 == null) { arg0 = null; }
          else {
            try {
              arg0 = new String(bytes0, "UTF-8");
            } catch (UnsupportedEncodingException uee) {
              arg0 = new String(bytes0);
            }
          }
          String arg1 = null;
          byte[] bytes1 = readByteArray(din);
          if (bytes1 == null) { arg1 = null; }
          else {
            try {
              arg1 = new String(bytes1, "UTF-8");
            } catch (UnsupportedEncodingException uee) {
              arg1 = new String(bytes1);
            }
          }
          SerializableFile result = impl.getClientJar(arg0, arg1);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Two-argument getApplicationStatus; the String result is serialized as an object.
      case 90: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          Object raw1 = in.readObject();
          String arg1;
          try {
            arg1 = (java.lang.String)raw1;
          } catch (ClassCastException cce) {
            arg1 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw1, java.lang.String.class);
          }
          String result = impl.getApplicationStatus(arg0, arg1);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Two strings in and the status string out, all as length-prefixed UTF-8 byte arrays on the
      // data streams.
      case 91: {
        try {
          String arg0 = null;
          byte[] bytes0 = readByteArray(din);
          if (bytes0 == null) { arg0 = null; }
          else {
            try {
              arg0 = new String(bytes0, "UTF-8");
            } catch (UnsupportedEncodingException uee) {
              arg0 = new String(bytes0);
            }
          }
          String arg1 = null;
          byte[] bytes1 = readByteArray(din);
          if (bytes1 == null) { arg1 = null; }
          else {
            try {
              arg1 = new String(bytes1, "UTF-8");
            } catch (UnsupportedEncodingException uee) {
              arg1 = new String(bytes1);
            }
          }
          String result = impl.getApplicationStatus(arg0, arg1);
          DataOptOutputStream dout = call.getDataOutputStream();
          if (result == null) { writeByteArray(dout, null); }
          else {
            try {
              writeByteArray(dout, result.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException uee) {
              writeByteArray(dout, result.getBytes());
            }
          }
          dout.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Two-argument getApplicationStatusDescription in object form.
      case 92: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          Object raw1 = in.readObject();
          String arg1;
          try {
            arg1 = (java.lang.String)raw1;
          } catch (ClassCastException cce) {
            arg1 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw1, java.lang.String.class);
          }
          StatusDescription result = impl.getApplicationStatusDescription(arg0, arg1);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Both strings come from byte arrays; the StatusDescription is written back as an object.
      case 93: {
        try {
          String arg0 = null;
          byte[] bytes0 = readByteArray(din);
          if (bytes0 == null) { arg0 = null; }
          else {
            try {
              arg0 = new String(bytes0, "UTF-8");
            } catch (UnsupportedEncodingException uee) {
              arg0 = new String(bytes0);
            }
          }
          String arg1 = null;
          byte[] bytes1 = readByteArray(din);
          if (bytes1 == null) { arg1 = null; }
          else {
            try {
              arg1 = new String(bytes1, "UTF-8");
            } catch (UnsupportedEncodingException uee) {
              arg1 = new String(bytes1);
            }
          }
          StatusDescription result = impl.getApplicationStatusDescription(arg0, arg1);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Three-argument makeReferences: two strings and a ReferenceObject array, read in that
      // order.
      case 94: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          Object raw1 = in.readObject();
          String arg1;
          try {
            arg1 = (java.lang.String)raw1;
          } catch (ClassCastException cce) {
            arg1 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw1, java.lang.String.class);
          }
          Object raw2 = in.readObject();
          ReferenceObject[] arg2;
          try {
            arg2 = (com.sap.engine.services.deploy.ReferenceObject[])raw2;
          } catch (ClassCastException cce) {
            arg2 = (com.sap.engine.services.deploy.ReferenceObject[])(com.sap.engine.services.deploy.ReferenceObject[])P4ObjectBroker.init().narrow(
              raw2, com.sap.engine.services.deploy.ReferenceObject[].class);
          }
          impl.makeReferences(arg0, arg1, arg2);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Object-form reads as in case 94, then the data reply stream.
      case 95: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          Object raw1 = in.readObject();
          String arg1;
          try {
            arg1 = (java.lang.String)raw1;
          } catch (ClassCastException cce) {
            arg1 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw1, java.lang.String.class);
          }
          Object raw2 = in.readObject();
          ReferenceObject[] arg2;
          try {
            arg2 = (com.sap.engine.services.deploy.ReferenceObject[])raw2;
          } catch (ClassCastException cce) {
            arg2 = (com.sap.engine.services.deploy.ReferenceObject[])(com.sap.engine.services.deploy.ReferenceObject[])P4ObjectBroker.init().narrow(
              raw2, com.sap.engine.services.deploy.ReferenceObject[].class);
          }
          impl.makeReferences(arg0, arg1, arg2);
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Three-argument removeReferences with two strings and a ReferenceObject array.
      case 96: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          Object raw1 = in.readObject();
          String arg1;
          try {
            arg1 = (java.lang.String)raw1;
          } catch (ClassCastException cce) {
            arg1 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw1, java.lang.String.class);
          }
          Object raw2 = in.readObject();
          ReferenceObject[] arg2;
          try {
            arg2 = (com.sap.engine.services.deploy.ReferenceObject[])raw2;
          } catch (ClassCastException cce) {
            arg2 = (com.sap.engine.services.deploy.ReferenceObject[])(com.sap.engine.services.deploy.ReferenceObject[])P4ObjectBroker.init().narrow(
              raw2, com.sap.engine.services.deploy.ReferenceObject[].class);
          }
          impl.removeReferences(arg0, arg1, arg2);
          call.getOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Same reads as case 96; fetches the data reply stream after the call.
      case 97: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          Object raw1 = in.readObject();
          String arg1;
          try {
            arg1 = (java.lang.String)raw1;
          } catch (ClassCastException cce) {
            arg1 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw1, java.lang.String.class);
          }
          Object raw2 = in.readObject();
          ReferenceObject[] arg2;
          try {
            arg2 = (com.sap.engine.services.deploy.ReferenceObject[])raw2;
          } catch (ClassCastException cce) {
            arg2 = (com.sap.engine.services.deploy.ReferenceObject[])(com.sap.engine.services.deploy.ReferenceObject[])P4ObjectBroker.init().narrow(
              raw2, com.sap.engine.services.deploy.ReferenceObject[].class);
          }
          impl.removeReferences(arg0, arg1, arg2);
          call.getDataOutputStream();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // Three-argument deploy: a string, a String[] and Properties. Its String[] result is written
      // as an object.
      case 98: {
        try {
          Object raw0 = in.readObject();
          String arg0;
          try {
            arg0 = (java.lang.String)raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String)P4ObjectBroker.init().narrow(
              raw0, java.lang.String.class);
          }
          Object raw1 = in.readObject();
          String[] arg1;
          try {
            arg1 = (java.lang.String[])raw1;
          } catch (ClassCastException cce) {
            arg1 = (java.lang.String[])(java.lang.String[])P4ObjectBroker.init().narrow(
              raw1, java.lang.String[].class);
          }
          Object raw2 = in.readObject();
          Properties arg2;
          try {
            arg2 = (java.util.Properties)raw2;
          } catch (ClassCastException cce) {
            arg2 = (java.util.Properties)P4ObjectBroker.init().narrow(
              raw2, java.util.Properties.class);
          }
          String[] result = impl.deploy(arg0, arg1, arg2);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
      // validateNames takes only a String[] and returns a ValidationResult, which is serialized to
      // the caller.
      case 99: {
        try {
          Object raw0 = in.readObject();
          String[] arg0;
          try {
            arg0 = (java.lang.String[])raw0;
          } catch (ClassCastException cce) {
            arg0 = (java.lang.String[])(java.lang.String[])P4ObjectBroker.init().narrow(
              raw0, java.lang.String[].class);
          }
          ValidationResult result = impl.validateNames(arg0);
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception ex) {
          throw ex;
        }
        break;
      }
    }
  }

  /**
   * Reads one length-prefixed byte array from the object input view, in the format writeByteArray
   * produces. A length of -1 gives null, 0 gives a new empty array, and a positive length is
   * filled by repeated reads. A negative length below -1 skips allocation and also returns null.
   */
  public byte[] readByteArray(P4ObjectInput in, int length) throws IOException {
    byte[] buffer = null;
    try {
      // The prefix is a 4-byte int written ahead of the data.
      int byteArrayLength = in.readInt();
      if (byteArrayLength == -1) return null;
      if (byteArrayLength == 0) return new byte[0];
      int readed = 0;
      int offset = 0;
      if (byteArrayLength > 0) {
        buffer = new byte[byteArrayLength];
        // A single read may return fewer bytes than asked for, so the loop keeps asking for the
        // remaining count. For example, with length 5, reads of 3 and then 2 bring offset to 5 and
        // end the loop.
        while (readed != -1 && offset < byteArrayLength) {
          readed = in.read(buffer, offset, byteArrayLength-offset);
          offset += readed;
        }
      }
      return buffer;
    } catch (IOException ioe) {
      // Logs the failure at debug level with this instance's text and the message, records the
      // throw, then rethrows the same exception so the caller still sees it.
      P4Logger.getLocation().debugT(this+". Problem while read byte[] from the stream : "+ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * The reader dispatch uses for din. It follows the same length rules as the overload above (-1
   * gives null, 0 gives empty, below -1 gives null), but treats a stream that ends before the
   * declared length as an error.
   */
  public byte[] readByteArray(DataOptInputStream in) throws IOException {
    byte[] buffer = null;
    try {
      int byteArrayLength = in.readInt();
      if (byteArrayLength == -1) return null;
      if (byteArrayLength == 0) return new byte[0];
      int readed = 0;
      int offset = 0;
      if (byteArrayLength > 0) {
        buffer = new byte[byteArrayLength];
        // Loops because read may deliver the bytes in several chunks; offset tracks how many have
        // arrived so far.
        while (readed != -1 && offset < byteArrayLength) {
          readed = in.read(buffer, offset, byteArrayLength-offset);
          // With length 5, if the first read returns 3 and the next returns -1, the stream ended
          // early. EOFException is thrown, logged by the catch below and rethrown, so no partly
          // filled array reaches a caller.
          if (readed == -1) throw new EOFException();
          offset += readed;
        }
      }
      return buffer;
    } catch (IOException ioe) {
      P4Logger.getLocation().debugT(this+". Problem while read byte[] from the stream : "+ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Writes the counterpart of readByteArray to the data output view: -1 for null, 0 for an empty
   * array, otherwise the byte count followed by the bytes. It never flushes; the cases that use it
   * flush dout themselves.
   */
  public void writeByteArray(DataOptOutputStream out, byte[] data) throws IOException {
    try {
      if (data == null) { 
        out.writeInt(-1);
      } else if (data != null && data.length == 0) {
        out.writeInt(0);
        return;
      } else {
        // The prefix is data.length in bytes, so the reader allocates exactly that many before
        // filling.
        out.writeInt(data.length);
        out.write(data, 0, data.length);
      } 
    } catch (IOException ioe) {
      // On an I/O failure the message is logged and the throw recorded, then the same IOException
      // is rethrown.
      P4Logger.getLocation().debugT(this+". Problem while write byte[] in the stream : "+ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Same encoding as the data-stream writer above, targeting the object output view instead. A
   * null array writes -1, an empty one writes 0, and otherwise the length is followed by the
   * bytes.
   */
  public void writeByteArray(P4ObjectOutput out, byte[] data) throws IOException {
    try {
      if (data == null) { 
        out.writeInt(-1);
      } else if (data != null && data.length == 0) { 
        out.writeInt(0);
        return;
      } else {
        out.writeInt(data.length);
        // Writes the whole array after its length; like the other writer, it leaves flushing to
        // the caller.
        out.write(data);
      } 
    } catch (IOException ioe) {
      P4Logger.getLocation().debugT(this+". Problem while write byte[] in the stream : "+ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }
}
