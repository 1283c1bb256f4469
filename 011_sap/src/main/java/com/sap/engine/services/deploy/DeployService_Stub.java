package com.sap.engine.services.deploy;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.P4Logger;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.container.FileUpdateInfo;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import com.sap.engine.lib.io.SerializableFile;
import java.io.IOException;

/*
 * P4 stub of DeployService. Each stub method forwards its call either directly to a local
 * service or over the P4 remote call mechanism; the class also keeps the table of operation
 * signatures.
 */
public class DeployService_Stub extends StubImpl implements DeployService {

  /**
   * Operation signatures, handed out unchanged by p4_getOperations. An entry that starts with a
   * digit and _p4_ is the optimized twin of the plain entry next to it, and the methods below ask
   * for it only when p4_getInfo().supportOptimization() is true. In this stub, 4_p4_ calls write
   * Strings as byte frames and fetch the data result stream, 1_p4_ calls write byte frames but
   * read their reply as an object, and 2_p4_ calls write objects but fetch the data result stream.
   * Names passed to p4_newCall are spelled exactly as here, so renaming one without the other
   * leaves the table and the calls disagreeing.
   */
  private static final String[] operations = {
    "deploy(java.lang.String,java.lang.String[],java.util.Properties)",
    "deploy(java.lang.String,java.lang.String,java.lang.String[],java.util.Properties)",
    "update(java.lang.String,java.lang.String,java.lang.String[],java.util.Properties)",
    "update(java.lang.String,java.util.Properties)",
    "atomicUpdate(java.lang.String,java.util.Properties,boolean)",
    "singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.util.Properties)",
    "2_p4_singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.util.Properties)",
    "remove(java.lang.String)", "4_p4_remove(java.lang.String)", "stopApplication(java.lang.String)",
    "4_p4_stopApplication(java.lang.String)", "stopApplicationAndWait(java.lang.String)",
    "4_p4_stopApplicationAndWait(java.lang.String)",
    "stopApplicationAndWait(java.lang.String,java.lang.String[])",
    "2_p4_stopApplicationAndWait(java.lang.String,java.lang.String[])",
    "stopApplication(java.lang.String,java.lang.String[])",
    "2_p4_stopApplication(java.lang.String,java.lang.String[])", "startApplication(java.lang.String)",
    "4_p4_startApplication(java.lang.String)", "startApplicationAndWait(java.lang.String)",
    "4_p4_startApplicationAndWait(java.lang.String)",
    "startApplicationAndWait(java.lang.String,java.lang.String[])",
    "2_p4_startApplicationAndWait(java.lang.String,java.lang.String[])",
    "startApplication(java.lang.String,java.lang.String[])",
    "2_p4_startApplication(java.lang.String,java.lang.String[])", "getApplicationStatus(java.lang.String)",
    "4_p4_getApplicationStatus(java.lang.String)", "getApplicationStatus(java.lang.String,java.lang.String)",
    "4_p4_getApplicationStatus(java.lang.String,java.lang.String)",
    "getApplicationStatusDescription(java.lang.String)",
    "1_p4_getApplicationStatusDescription(java.lang.String)",
    "getApplicationStatusDescription(java.lang.String,java.lang.String)",
    "1_p4_getApplicationStatusDescription(java.lang.String,java.lang.String)",
    "getApplicationStatusDescription(java.lang.String,java.lang.String,java.lang.String)",
    "1_p4_getApplicationStatusDescription(java.lang.String,java.lang.String,java.lang.String)",
    "listContainers(java.lang.String[])", "listApplications(java.lang.String,java.lang.String[])",
    "listJ2EEApplications(java.lang.String,java.lang.String[])",
    "listElements(java.lang.String,java.lang.String,java.lang.String[])", "getClientJar(java.lang.String)",
    "1_p4_getClientJar(java.lang.String)", "getSupports()", "1_p4_getSupports()",
    "deployLibrary(java.lang.String)", "4_p4_deployLibrary(java.lang.String)",
    "removeLibrary(java.lang.String)", "4_p4_removeLibrary(java.lang.String)",
    "makeReferences(java.lang.String,java.lang.String[])",
    "2_p4_makeReferences(java.lang.String,java.lang.String[])",
    "makeReferences(java.lang.String,java.util.Properties)",
    "2_p4_makeReferences(java.lang.String,java.util.Properties)",
    "removeReferences(java.lang.String,java.lang.String[])",
    "2_p4_removeReferences(java.lang.String,java.lang.String[])", "getServerLibraries()",
    "1_p4_getServerLibraries()", "getServerReferences()", "1_p4_getServerReferences()",
    "registerDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])",
    "2_p4_registerDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])",
    "unregisterDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])",
    "2_p4_unregisterDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])",
    "makeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])",
    "2_p4_makeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])",
    "removeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])",
    "2_p4_removeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])",
    "makeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])",
    "2_p4_makeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])",
    "removeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])",
    "2_p4_removeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])",
    "getApplicationStatus(java.lang.String,java.lang.String,java.lang.String)",
    "4_p4_getApplicationStatus(java.lang.String,java.lang.String,java.lang.String)",
    "getClientJar(java.lang.String,java.lang.String)", "1_p4_getClientJar(java.lang.String,java.lang.String)",
    "listElements(java.lang.String,java.lang.String,java.lang.String,java.lang.String[])",
    "remove(java.lang.String,java.lang.String)", "4_p4_remove(java.lang.String,java.lang.String)",
    "removeLibrary(java.lang.String,java.lang.String)", "4_p4_removeLibrary(java.lang.String,java.lang.String)",
    "singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.lang.String,java.util.Properties)",
    "2_p4_singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.lang.String,java.util.Properties)",
    "getApplicationInformation(java.lang.String)", "1_p4_getApplicationInformation(java.lang.String)",
    "getContainerInfo(java.lang.String,java.lang.String)",
    "1_p4_getContainerInfo(java.lang.String,java.lang.String)", "getCMigrationStatistic()",
    "1_p4_getCMigrationStatistic()"
  };

  /**
   * Returns the static array itself, not a copy, so a caller that writes into the returned array
   * changes the table for every instance of this stub.
   */
  public String[] p4_getOperations() {
    return operations;
  }

  /**
   * Forwards a deploy to the in-process target or to the server and returns the String[] the
   * target reports. The table holds no prefixed twin for this signature, so the remote branch
   * never tries an optimized name and needs no NoSuchOperationException retry. On the local path
   * only props goes through replicate streams; name and paths reach the target exactly as the
   * caller passed them.
   */
  public String[] deploy(String name, String[] paths, Properties props) throws java.rmi.RemoteException{
    if(isLocal) {
      // A local stub without p4remote has no target to call, so the caller gets
      // NoSuchObjectException; it is a RemoteException and so fits the declared throws clause.
      if (p4remote==null) {
        throw new NoSuchObjectException("");
      }
      // delegate() gives the object that will run the method; whether it casts to DeployService
      // decides between the direct call at the end of the try block and reflection.
      Remote remote= p4remote.delegate();
      try {
        DeployService remoteInterface=null;
        // This stream pair serves only the direct call at the end of the try block; the reflective
        // handler below opens a second pair of its own and never touches this one.
        ReplicateOutputStream out= p4_getReplicateOutput(); 
        ReplicateInputStream in= p4_getReplicateInput(out);
        try {
          // A failed cast lands in the ClassCastException handler, which calls the target by name;
          // a successful cast skips that handler entirely and falls through to the direct call.
          remoteInterface=(DeployService) remote;
        } catch (ClassCastException rex){
          ReplicateOutputStream outt= p4_getReplicateOutput(); 
          ReplicateInputStream inn= p4_getReplicateInput(outt);
          // Parameter values must line up with the Class array on the next line and with the
          // target's declared parameters: String, String[], Properties. Only props is passed
          // through the stream pair.
          Object[] params={name, paths,  p4_replicateWithStreams(inn, outt, props )};
          // The Properties class object passes through the same stream pair as the argument before
          // it joins the signature that p4_invokeReflect uses to find the method by name.
          Class[] p={java.lang.String.class, java.lang.String[].class, (java.lang.Class)  p4_replicateWithStreams(inn, outt, java.util.Properties.class ) };

          try {
            // The value returned by reflection is passed through p4_replicate and then narrowed to
            // String[] before it reaches the caller.
            return (String[]) P4ObjectBroker.init().narrow(p4_replicate(
            p4_invokeReflect(remote, "deploy", params, p)), String[].class);
          } catch (NoSuchMethodException nsme) {
            // The target has no deploy method with exactly this parameter list; reported as a
            // P4RuntimeException built by P4ObjectBroker from code p4_0022.
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022",nsme);
          } catch (IllegalAccessException iae) {
            // Reflection was refused access to the method; wrapped the same way under code
            // p4_0024.
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024",iae);
          } catch (InvocationTargetException ite) {
            // The target method itself threw. Its exception is taken out of the
            // InvocationTargetException and passed through p4_replicate before its type is
            // examined.
            Throwable target= (Throwable)p4_replicate(ite.getTargetException());
            // A RemoteException from the target keeps its type; any other exception thrown by the
            // target is wrapped under code p4_0026.
            if (target instanceof RemoteException) {
              throw (RemoteException)target;
            } else {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026",target);
            }
          }
        }
        // Direct path: props goes through the first stream pair and is narrowed back to
        // Properties. The String[] result is returned without p4_replicate, unlike the reflective
        // branch, which replicates its result.
        return remoteInterface.deploy(name, paths,  
        (java.util.Properties)P4ObjectBroker.init().narrow(p4_replicateWithStreams(in, out, props ),
         java.util.Properties.class ));
      } catch (RuntimeException rex) {
        // RuntimeExceptions from either local branch are logged through P4Logger with the method
        // name, then rethrown unchanged.
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <deploy>");
        P4Logger.getLocation().debugT(getClass()+" method <deploy>" + rex.getMessage());

        throw rex;
      } catch (RemoteException ex) {
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <deploy>");
        P4Logger.getLocation().debugT(getClass()+" method<deploy>" + ex.getMessage());

        // A RemoteException, whether from the direct call or thrown by the reflective branch
        // inside this same try, is logged and passed through p4_replicate before it is rethrown.
        throw(RemoteException)p4_replicate(ex);
      }
    } else {
      // Remote branch: call stays null until p4_newCall returns, and the finally block hands
      // whatever it holds to p4_done on every exit.
      Call call=null; 
      try {
        // Always the plain operation name; it must match the table entry character for character,
        // including the fully qualified parameter types.
        call=p4_newCall("deploy(java.lang.String,java.lang.String[],java.util.Properties)"); 
        P4ObjectOutput out= call.getOutputStream();
        // Arguments are written as objects in the order of the signature string: name, then paths,
        // then props.
        out.writeObject(name); 
        out.writeObject(paths); 
        out.writeObject(props); 
        // p4_invoke sends the marshalled arguments; the result stream is fetched only after it
        // returns.
        p4_invoke(call); 
        P4ObjectInput in= null; 
        in= call.getResultStream(); 
        java.lang.Object resAny0= null; 
        java.lang.String[] __result__= null; 
        // The reply carries one object, the returned String[], which is read before any cast is
        // attempted.
        resAny0=in.readObject(); 
        try {
          // A plain cast is tried first; if it throws ClassCastException, P4ObjectBroker narrow is
          // asked to produce a String[] from the same object.
          __result__=(java.lang.String[]) resAny0;
        } catch ( ClassCastException ex) {
          __result__=(java.lang.String[])P4ObjectBroker.init().narrow(resAny0, java.lang.String[].class );
        } 
        return (String[]) __result__;
      }catch (RemoteException ex) {
        // RemoteException is rethrown at once, without the debug log that the generic handler
        // writes.
        throw ex;
      }catch (Exception tr ) {
        // Any other exception is logged at debug level; a RuntimeException is rethrown as it is,
        // and a checked one is wrapped under code p4_0011 so that the method still declares only
        // RemoteException.
        P4Logger.getLocation().debugT(getClass()+ "method <deploy> " +  tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) { 
          throw (RuntimeException) tr;
        } else {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",tr);
        } 

      } finally {
        // Runs on success and on every exception, including one thrown by p4_newCall itself while
        // call is still null.
        p4_done(call);
      }
    }

  }



  /**
   * Four-argument deploy with versionName carried between name and paths; the local, reflective
   * and remote paths follow the three-argument deploy step for step, and there is again no
   * optimized name.
   */
  public String[] deploy(String name, String versionName, String[] paths, Properties props) throws java.rmi.RemoteException{
    if(isLocal) {
      if (p4remote==null) {
        throw new NoSuchObjectException("");
      }
      Remote remote= p4remote.delegate();
      try {
        DeployService remoteInterface=null;
        // Pair reserved for the direct call at the end of the try block; the reflective handler
        // opens another one.
        ReplicateOutputStream out= p4_getReplicateOutput(); 
        ReplicateInputStream in= p4_getReplicateInput(out);
        try {
          remoteInterface=(DeployService) remote;
        } catch (ClassCastException rex){
          ReplicateOutputStream outt= p4_getReplicateOutput(); 
          ReplicateInputStream inn= p4_getReplicateInput(outt);
          // versionName is a plain String and goes to the target unchanged; props alone passes
          // through the replicate streams.
          Object[] params={name, versionName, paths,  p4_replicateWithStreams(inn, outt, props )};
          // Four Class entries, one per parameter; a target whose deploy overload differs in any
          // position fails the lookup with code p4_0022.
          Class[] p={java.lang.String.class, java.lang.String.class, java.lang.String[].class, (java.lang.Class)  p4_replicateWithStreams(inn, outt, java.util.Properties.class ) };

          try {
            return (String[]) P4ObjectBroker.init().narrow(p4_replicate(
            p4_invokeReflect(remote, "deploy", params, p)), String[].class);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022",nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024",iae);
          } catch (InvocationTargetException ite) {
            Throwable target= (Throwable)p4_replicate(ite.getTargetException());
            if (target instanceof RemoteException) {
              throw (RemoteException)target;
            } else {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026",target);
            }
          }
        }
        // Direct call: props is narrowed back to Properties after passing through the pair, and
        // the String[] result is returned without replication.
        return remoteInterface.deploy(name, versionName, paths,  
        (java.util.Properties)P4ObjectBroker.init().narrow(p4_replicateWithStreams(in, out, props ),
         java.util.Properties.class ));
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <deploy>");
        P4Logger.getLocation().debugT(getClass()+" method <deploy>" + rex.getMessage());

        throw rex;
      } catch (RemoteException ex) {
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <deploy>");
        P4Logger.getLocation().debugT(getClass()+" method<deploy>" + ex.getMessage());

        throw(RemoteException)p4_replicate(ex);
      }
    } else {
      Call call=null; 
      try {
        // The signature string names the four-parameter overload, which keeps it apart from the
        // three-parameter deploy listed just before it in the table.
        call=p4_newCall("deploy(java.lang.String,java.lang.String,java.lang.String[],java.util.Properties)"); 
        P4ObjectOutput out= call.getOutputStream();
        // Written in signature order: name, versionName, paths, props.
        out.writeObject(name); 
        out.writeObject(versionName); 
        out.writeObject(paths); 
        out.writeObject(props); 
        p4_invoke(call); 
        P4ObjectInput in= null; 
        in= call.getResultStream(); 
        java.lang.Object resAny0= null; 
        java.lang.String[] __result__= null; 
        // One object is read back, then cast to String[] with narrow as the fallback when the cast
        // fails.
        resAny0=in.readObject(); 
        try {
          __result__=(java.lang.String[]) resAny0;
        } catch ( ClassCastException ex) {
          __result__=(java.lang.String[])P4ObjectBroker.init().narrow(resAny0, java.lang.String[].class );
        } 
        return (String[]) __result__;
      }catch (RemoteException ex) {
        throw ex;
      }catch (Exception tr ) {
        P4Logger.getLocation().debugT(getClass()+ "method <deploy> " +  tr.getMessage());
        // A RuntimeException passes through unchanged; any checked exception is wrapped under
        // p4_0011.
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) { 
          throw (RuntimeException) tr;
        } else {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",tr);
        } 

      } finally {
        p4_done(call);
      }
    }

  }



  /**
   * Four-argument update, built exactly like the four-argument deploy except for the operation
   * name; the table holds no optimized twin, so remote calls always use the plain name and object
   * streams.
   */
  public String[] update(String name, String versionName, String[] paths, Properties props) throws java.rmi.RemoteException{
    if(isLocal) {
      if (p4remote==null) {
        throw new NoSuchObjectException("");
      }
      Remote remote= p4remote.delegate();
      try {
        DeployService remoteInterface=null;
        // Pair used only by the direct update call below; the reflective handler opens its own.
        ReplicateOutputStream out= p4_getReplicateOutput(); 
        ReplicateInputStream in= p4_getReplicateInput(out);
        try {
          remoteInterface=(DeployService) remote;
        } catch (ClassCastException rex){
          ReplicateOutputStream outt= p4_getReplicateOutput(); 
          ReplicateInputStream inn= p4_getReplicateInput(outt);
          // Values for the reflective update(String, String, String[], Properties) lookup; only
          // props passes through the pair.
          Object[] params={name, versionName, paths,  p4_replicateWithStreams(inn, outt, props )};
          Class[] p={java.lang.String.class, java.lang.String.class, java.lang.String[].class, (java.lang.Class)  p4_replicateWithStreams(inn, outt, java.util.Properties.class ) };

          try {
            // The reflective result is replicated and narrowed to String[] before it is returned.
            return (String[]) P4ObjectBroker.init().narrow(p4_replicate(
            p4_invokeReflect(remote, "update", params, p)), String[].class);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022",nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024",iae);
          } catch (InvocationTargetException ite) {
            // The target's own exception is unwrapped and replicated; a RemoteException keeps its
            // type, anything else becomes code p4_0026.
            Throwable target= (Throwable)p4_replicate(ite.getTargetException());
            if (target instanceof RemoteException) {
              throw (RemoteException)target;
            } else {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026",target);
            }
          }
        }
        // Direct update call with props narrowed back to Properties; the returned array is not
        // replicated.
        return remoteInterface.update(name, versionName, paths,  
        (java.util.Properties)P4ObjectBroker.init().narrow(p4_replicateWithStreams(in, out, props ),
         java.util.Properties.class ));
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <update>");
        P4Logger.getLocation().debugT(getClass()+" method <update>" + rex.getMessage());

        throw rex;
      } catch (RemoteException ex) {
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <update>");
        P4Logger.getLocation().debugT(getClass()+" method<update>" + ex.getMessage());

        throw(RemoteException)p4_replicate(ex);
      }
    } else {
      Call call=null; 
      try {
        // Plain name of the four-parameter update; the two-parameter update has a different entry
        // in the table.
        call=p4_newCall("update(java.lang.String,java.lang.String,java.lang.String[],java.util.Properties)"); 
        P4ObjectOutput out= call.getOutputStream();
        // Arguments go out as objects in signature order.
        out.writeObject(name); 
        out.writeObject(versionName); 
        out.writeObject(paths); 
        out.writeObject(props); 
        p4_invoke(call); 
        P4ObjectInput in= null; 
        in= call.getResultStream(); 
        java.lang.Object resAny0= null; 
        java.lang.String[] __result__= null; 
        // A single reply object, cast to String[] or narrowed if the cast fails.
        resAny0=in.readObject(); 
        try {
          __result__=(java.lang.String[]) resAny0;
        } catch ( ClassCastException ex) {
          __result__=(java.lang.String[])P4ObjectBroker.init().narrow(resAny0, java.lang.String[].class );
        } 
        return (String[]) __result__;
      }catch (RemoteException ex) {
        throw ex;
      }catch (Exception tr ) {
        P4Logger.getLocation().debugT(getClass()+ "method <update> " +  tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) { 
          throw (RuntimeException) tr;
        } else {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",tr);
        } 

      } finally {
        // The call is released on every exit, including failures while writing or reading.
        p4_done(call);
      }
    }

  }



  /**
   * Two-argument update taking a file path and Properties; the flow matches the four-argument
   * update with one parameter fewer in every list, and the remote branch has no optimized name.
   */
  public String[] update(String filePath, Properties properties) throws java.rmi.RemoteException{
    if(isLocal) {
      if (p4remote==null) {
        throw new NoSuchObjectException("");
      }
      Remote remote= p4remote.delegate();
      try {
        DeployService remoteInterface=null;
        ReplicateOutputStream out= p4_getReplicateOutput(); 
        ReplicateInputStream in= p4_getReplicateInput(out);
        try {
          remoteInterface=(DeployService) remote;
        } catch (ClassCastException rex){
          ReplicateOutputStream outt= p4_getReplicateOutput(); 
          ReplicateInputStream inn= p4_getReplicateInput(outt);
          // filePath reaches the target unchanged, while properties passes through the reflective
          // stream pair.
          Object[] params={filePath,  p4_replicateWithStreams(inn, outt, properties )};
          // A two-entry signature makes the lookup choose update(String, Properties) rather than
          // the four-parameter overload that shares the name.
          Class[] p={java.lang.String.class, (java.lang.Class)  p4_replicateWithStreams(inn, outt, java.util.Properties.class ) };

          try {
            return (String[]) P4ObjectBroker.init().narrow(p4_replicate(
            p4_invokeReflect(remote, "update", params, p)), String[].class);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022",nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024",iae);
          } catch (InvocationTargetException ite) {
            Throwable target= (Throwable)p4_replicate(ite.getTargetException());
            if (target instanceof RemoteException) {
              throw (RemoteException)target;
            } else {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026",target);
            }
          }
        }
        // Direct call with properties replicated through the pair opened before the cast and
        // narrowed back to Properties.
        return remoteInterface.update(filePath,  
        (java.util.Properties)P4ObjectBroker.init().narrow(p4_replicateWithStreams(in, out, properties ),
         java.util.Properties.class ));
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <update>");
        P4Logger.getLocation().debugT(getClass()+" method <update>" + rex.getMessage());

        throw rex;
      } catch (RemoteException ex) {
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <update>");
        P4Logger.getLocation().debugT(getClass()+" method<update>" + ex.getMessage());

        throw(RemoteException)p4_replicate(ex);
      }
    } else {
      Call call=null; 
      try {
        // The two-parameter signature string keeps this operation apart from the four-parameter
        // update in the table.
        call=p4_newCall("update(java.lang.String,java.util.Properties)"); 
        P4ObjectOutput out= call.getOutputStream();
        // filePath, then properties, both written as objects.
        out.writeObject(filePath); 
        out.writeObject(properties); 
        p4_invoke(call); 
        P4ObjectInput in= null; 
        in= call.getResultStream(); 
        java.lang.Object resAny0= null; 
        java.lang.String[] __result__= null; 
        // The reply is read as one object and cast to String[], with narrow as the fallback.
        resAny0=in.readObject(); 
        try {
          __result__=(java.lang.String[]) resAny0;
        } catch ( ClassCastException ex) {
          __result__=(java.lang.String[])P4ObjectBroker.init().narrow(resAny0, java.lang.String[].class );
        } 
        return (String[]) __result__;
      }catch (RemoteException ex) {
        throw ex;
      }catch (Exception tr ) {
        P4Logger.getLocation().debugT(getClass()+ "method <update> " +  tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) { 
          throw (RuntimeException) tr;
        } else {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",tr);
        } 

      } finally {
        p4_done(call);
      }
    }

  }




  /**
   * Like update(String, Properties) plus a boolean flag, and it also declares DeploymentException,
   * which every branch lets through with its type kept rather than wrapping it. No optimized name
   * exists, so the remote branch always writes plain objects and a primitive boolean.
   */
  public String[] atomicUpdate(String arg0, Properties arg1, boolean arg2) throws RemoteException, DeploymentException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      // Target object shared by the direct and reflective local branches.
      Remote delegate = p4remote.delegate();
      try {
        com.sap.engine.services.deploy.DeployService remoteInterface = null;
        // Pair used only by the direct call; the reflective handler opens p4_out and p4_in
        // instead.
        ReplicateOutputStream replicateOutStream = p4_getReplicateOutput();
        ReplicateInputStream replicateInStream = p4_getReplicateInput(replicateOutStream);
        try {
          remoteInterface = (com.sap.engine.services.deploy.DeployService) delegate;
        } catch (ClassCastException rcce) {
          ReplicateOutputStream p4_out = p4_getReplicateOutput();
          ReplicateInputStream p4_in = p4_getReplicateInput(p4_out);
          // arg2 is boxed into a Boolean for the parameter array, while Boolean.TYPE in the
          // signature below makes the reflective lookup match a primitive boolean parameter rather
          // than a Boolean one.
          Object[] parameters = new Object[] { arg0, p4_replicateWithStreams(p4_in, p4_out, arg1), new Boolean(arg2) };
          // The Properties class object passes through the p4_out and p4_in pair, the same pair
          // used for arg1.
          Class[] signature = new Class[]{java.lang.String.class, (Class) p4_replicateWithStreams(p4_in, p4_out, java.util.Properties.class), java.lang.Boolean.TYPE};
         try {
            // The reflective result is replicated and narrowed to String[].
            return (java.lang.String[])(java.lang.String[])P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(delegate, "atomicUpdate", parameters, signature)), String[].class);
         } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
         } catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
         } catch (InvocationTargetException ite) {
            // The exception thrown inside the target method is unwrapped and replicated before its
            // type is tested.
            Throwable t = (Throwable)p4_replicate(ite.getTargetException());
            if (t instanceof RemoteException) {
               throw (RemoteException)t;
            }
           // After RemoteException, DeploymentException is the second type rethrown unchanged; any
           // other target exception becomes code p4_0026.
           if (t instanceof com.sap.engine.services.deploy.container.DeploymentException) {
              throw (com.sap.engine.services.deploy.container.DeploymentException)t;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
         }
        }
        // Direct call: arg1 is replicated and narrowed, arg0 and the primitive arg2 go as given,
        // and the result is returned without replication.
        java.lang.String[] result = remoteInterface.atomicUpdate(arg0, (java.util.Properties)P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateInStream, replicateOutStream, arg1), java.util.Properties.class), arg2);
        return result;
        
      } catch (RuntimeException re) {
        // Runtime failures from either local branch are logged and rethrown.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <atomicUpdate>");
        P4Logger.getLocation().debugT(getClass() + " method <atomicUpdate>" + re.getMessage());
        throw(re);
      } catch (RemoteException pe) {
        // A RemoteException from either branch, the reflective one included because it throws
        // inside this same try, is logged, replicated and rethrown.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <atomicUpdate>");
        P4Logger.getLocation().debugT(getClass() + " method<atomicUpdate>" + pe.getMessage());
        throw (RemoteException)p4_replicate(pe);
      } catch (DeploymentException pe) {
        // DeploymentException gets the same treatment, so one thrown through the reflective branch
        // is also passed through p4_replicate here before it reaches the caller.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <atomicUpdate>");
        P4Logger.getLocation().debugT(getClass() + " method<atomicUpdate>" + pe.getMessage());
        throw (DeploymentException )p4_replicate(pe);
      }
    } else {
      Call call = null;
      try {
        // Plain name whose last parameter type is the primitive boolean.
        call = p4_newCall("atomicUpdate(java.lang.String,java.util.Properties,boolean)");
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(arg0);
        out.writeObject(arg1);
        // writeBoolean sends the flag in the primitive form that the boolean in the operation name
        // describes, instead of a Boolean object.
        out.writeBoolean(arg2);
        p4_invoke(call);
        P4ObjectInput in = null;
        in = call.getResultStream();
        java.lang.String[] _result = null;
        // One reply object holding the String[] result.
        Object obj = in.readObject();
        try {
          // Cast first; narrow only if the cast throws.
          _result = (java.lang.String[])(java.lang.String[])obj;
        } catch (ClassCastException cce) {
          _result = (java.lang.String[])(java.lang.String[])P4ObjectBroker.init().narrow(obj, String[].class);
        }
        return _result;
      } catch (RemoteException re) {
        // RemoteException is rethrown directly.
        throw (RemoteException)re;
      } catch (DeploymentException de) {
        // Caught ahead of the generic Exception handler so that a DeploymentException reaches the
        // caller with its declared type instead of being logged and possibly wrapped under
        // p4_0011.
        throw (DeploymentException)de;
      } catch (Exception e) {
        // Everything else: RuntimeExceptions are rethrown and checked exceptions are wrapped under
        // p4_0011.
        P4Logger.getLocation().debugT(getClass() + "method <atomicUpdate> " + e.getMessage());
        if (RuntimeException.class.isAssignableFrom(e.getClass())) {
          throw (RuntimeException)e;
        } else {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
        }
      } finally {
        // The call is released whether the method returns or throws.
        p4_done(call);
      }
    }
  }
  /**
   * Void update of single files. Locally both the FileUpdateInfo array and the Properties pass
   * through replicate streams; remotely all three arguments are always written as objects, and
   * optimization changes only the operation name and which result stream is fetched.
   */
  public void singleFileUpdate(FileUpdateInfo[] arg0, String arg1, Properties arg2) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote delegate = p4remote.delegate();
      try {
        com.sap.engine.services.deploy.DeployService remoteInterface = null;
        // Pair used by the direct call only.
        ReplicateOutputStream replicateOutStream = p4_getReplicateOutput();
        ReplicateInputStream replicateInStream = p4_getReplicateInput(replicateOutStream);
        try {
          remoteInterface = (com.sap.engine.services.deploy.DeployService) delegate;
        } catch (ClassCastException rcce) {
          ReplicateOutputStream p4_out = p4_getReplicateOutput();
          ReplicateInputStream p4_in = p4_getReplicateInput(p4_out);
          // arg0 and arg2 go through the p4_in and p4_out pair; arg1 is a String and is passed as
          // given.
          Object[] parameters = new Object[] { p4_replicateWithStreams(p4_in, p4_out, arg0), arg1, p4_replicateWithStreams(p4_in, p4_out, arg2) };
          // The array class and the Properties class pass through the same pair before forming the
          // lookup signature FileUpdateInfo[], String, Properties.
          Class[] signature = new Class[]{(Class) p4_replicateWithStreams(p4_in, p4_out, com.sap.engine.services.deploy.container.FileUpdateInfo[].class), java.lang.String.class, (Class) p4_replicateWithStreams(p4_in, p4_out, java.util.Properties.class)};
         try {
            // The reflective return value is ignored, since the method is void.
            p4_invokeReflect(delegate, "singleFileUpdate", parameters, signature);
            return;
         } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
         } catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
         } catch (InvocationTargetException ite) {
            // Target exceptions: a RemoteException is rethrown, anything else is wrapped under
            // p4_0026.
            Throwable t = (Throwable)p4_replicate(ite.getTargetException());
            if (t instanceof RemoteException) {
               throw (RemoteException)t;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
         }
        }
        // Direct call: both replicated arguments are narrowed back to their declared types,
        // FileUpdateInfo[] and Properties, before the target sees them.
        remoteInterface.singleFileUpdate((com.sap.engine.services.deploy.container.FileUpdateInfo[])(com.sap.engine.services.deploy.container.FileUpdateInfo[])P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateInStream, replicateOutStream, arg0), com.sap.engine.services.deploy.container.FileUpdateInfo[].class), arg1, (java.util.Properties)P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateInStream, replicateOutStream, arg2), java.util.Properties.class));
        return;
        
      } catch (RuntimeException re) {
        // Logged and rethrown unchanged.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <singleFileUpdate>");
        P4Logger.getLocation().debugT(getClass() + " method <singleFileUpdate>" + re.getMessage());
        throw(re);
      } catch (RemoteException pe) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <singleFileUpdate>");
        P4Logger.getLocation().debugT(getClass() + " method<singleFileUpdate>" + pe.getMessage());
        // A RemoteException is replicated before it is rethrown.
        throw (RemoteException)p4_replicate(pe);
      }
    } else {
      Call call = null;
      try {
        try {
          // With optimization reported, the 2_p4_ name is tried first and opened with false;
          // otherwise the plain name is used from the start. A null p4_getInfo() counts as no
          // optimization.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            call = p4_newCall("2_p4_singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.util.Properties)", false);
          } else {
            call = p4_newCall("singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.util.Properties)");
          }
          // Even under the 2_p4_ name the arguments go through the object stream, not the data
          // stream.
          P4ObjectOutput out = call.getOutputStream();
          // Written in signature order: the file array, then the String, then the Properties.
          out.writeObject(arg0);
          out.writeObject(arg1);
          out.writeObject(arg2);
          p4_invoke(call);
          DataOptInputStream din = null;
          P4ObjectInput in = null;
          // Nothing is returned, so the fetched stream is never read; the data result stream is
          // taken under optimization and the object result stream otherwise.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }
        } catch (NoSuchOperationException nsoe){
          // NoSuchOperationException means the server rejected the name. With optimization on,
          // that name was the 2_p4_ form, so the call is rebuilt under the plain name and all
          // three arguments are written again; otherwise the plain name itself failed and the
          // exception goes on to the outer handlers.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            call = p4_newCall("singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.util.Properties)");
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(arg0);
            out.writeObject(arg1);
            out.writeObject(arg2);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
          } else {
            throw nsoe;
          }
        }

          
      } catch (RemoteException re) {
        // RemoteException, including one from the retry, is rethrown directly.
        throw (RemoteException)re;
      } catch (Exception e) {
        // Other exceptions are logged; RuntimeExceptions are rethrown and checked ones wrapped
        // under p4_0011.
        P4Logger.getLocation().debugT(getClass() + "method <singleFileUpdate> " + e.getMessage());
        if (RuntimeException.class.isAssignableFrom(e.getClass())) {
          throw (RuntimeException)e;
        } else {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
        }
      } finally {
        p4_done(call);
      }
    }
  }
  /**
   * Removes by one String. Under optimization the string goes as a length-prefixed UTF-8 byte
   * array through the data stream under 4_p4_remove; otherwise, and in the retry, it is written as
   * an object under the plain name.
   */
  public void remove(String arg0) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote delegate = p4remote.delegate();
      try {
        com.sap.engine.services.deploy.DeployService remoteInterface = null;
        // No replicate streams are opened here: the only argument is a String, and it reaches the
        // target unchanged in both local branches.
        try {
          remoteInterface = (com.sap.engine.services.deploy.DeployService) delegate;
        } catch (ClassCastException rcce) {
          // One-element value and Class arrays make the lookup choose remove(String) rather than
          // the two-String overload.
          Object[] parameters = new Object[] { arg0 };
          Class[] signature = new Class[]{java.lang.String.class};
         try {
            // The void reflective call's return value is discarded and the method returns at once.
            p4_invokeReflect(delegate, "remove", parameters, signature);
            return;
         } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
         } catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
         } catch (InvocationTargetException ite) {
            // The target's exception is unwrapped and replicated; a RemoteException keeps its
            // type, anything else becomes p4_0026.
            Throwable t = (Throwable)p4_replicate(ite.getTargetException());
            if (t instanceof RemoteException) {
               throw (RemoteException)t;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
         }
        }
        // Direct call on the cast target, followed by an immediate return.
        remoteInterface.remove(arg0);
        return;
        
      } catch (RuntimeException re) {
        // Logged and rethrown unchanged.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <remove>");
        P4Logger.getLocation().debugT(getClass() + " method <remove>" + re.getMessage());
        throw(re);
      } catch (RemoteException pe) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <remove>");
        P4Logger.getLocation().debugT(getClass() + " method<remove>" + pe.getMessage());
        throw (RemoteException)p4_replicate(pe);
      }
    } else {
      Call call = null;
      try {
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // 4_p4_remove is opened with true, as every call in this stub that writes its
            // arguments through the data output stream is.
            call = p4_newCall("4_p4_remove(java.lang.String)", true);
          } else {
            call = p4_newCall("remove(java.lang.String)");
          }
          // The same test is repeated to pick the argument encoding that matches the name just
          // chosen.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            DataOptOutputStream dout = call.getDataOutputStream();
              // A null string is sent as prefix -1 and a non-null one as its UTF-8 byte count
              // followed by the bytes; a name "é" is one char but two UTF-8 bytes, so its prefix
              // is 2.
              if (arg0 != null) {
                try {
                  // getBytes("UTF-8") does not normally fail, since UTF-8 is a charset every Java
                  // platform must support.
                  writeByteArray(dout, arg0.getBytes("UTF-8"));
                } catch (UnsupportedEncodingException uee) {
                  // If it ever does, the checked exception becomes an UnsupportedCharsetException,
                  // a RuntimeException, which the generic handler below logs and rethrows
                  // unchanged.
                  throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                }
              } else {
                writeByteArray(dout, null);
              }
          } else {
            P4ObjectOutput out = call.getOutputStream();
            // Non-optimized path: the String is written as one serialized object.
            out.writeObject(arg0);
          }
          // The call is sent only after the argument has been fully written.
          p4_invoke(call);
          DataOptInputStream din = null;
          P4ObjectInput in = null;
          // For this void operation the result stream is only fetched, data or object according to
          // the mode, and nothing is read from it.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }
        } catch (NoSuchOperationException nsoe){
          // The retry uses the plain name and writes the argument as an object, exactly as the
          // non-optimized path above does.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            call = p4_newCall("remove(java.lang.String)");
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(arg0);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
          } else {
            // Without optimization the plain name itself was rejected, so there is nothing to
            // retry and the exception propagates.
            throw nsoe;
          }
        }

          
      } catch (RemoteException re) {
        throw (RemoteException)re;
      } catch (Exception e) {
        // Logged; RuntimeExceptions pass through and checked exceptions are wrapped under p4_0011.
        P4Logger.getLocation().debugT(getClass() + "method <remove> " + e.getMessage());
        if (RuntimeException.class.isAssignableFrom(e.getClass())) {
          throw (RuntimeException)e;
        } else {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
        }
      } finally {
        p4_done(call);
      }
    }
  }
  /**
   * Stops an application named by one String, with the same scheme as remove(String): a direct or
   * reflective local call, or a remote call that tries 4_p4_stopApplication with a UTF-8 frame and
   * retries under the plain name with an object argument.
   */
  public void stopApplication(String arg0) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote delegate = p4remote.delegate();
      try {
        com.sap.engine.services.deploy.DeployService remoteInterface = null;
        try {
          remoteInterface = (com.sap.engine.services.deploy.DeployService) delegate;
        } catch (ClassCastException rcce) {
          // One String value and one Class entry make the lookup choose stopApplication(String)
          // rather than the overload with a String[].
          Object[] parameters = new Object[] { arg0 };
          Class[] signature = new Class[]{java.lang.String.class};
         try {
            p4_invokeReflect(delegate, "stopApplication", parameters, signature);
            return;
         } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
         } catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
         } catch (InvocationTargetException ite) {
            // A RemoteException from the target keeps its type; any other target exception becomes
            // p4_0026.
            Throwable t = (Throwable)p4_replicate(ite.getTargetException());
            if (t instanceof RemoteException) {
               throw (RemoteException)t;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
         }
        }
        // Direct call with the String passed unchanged, then return.
        remoteInterface.stopApplication(arg0);
        return;
        
      } catch (RuntimeException re) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <stopApplication>");
        P4Logger.getLocation().debugT(getClass() + " method <stopApplication>" + re.getMessage());
        throw(re);
      } catch (RemoteException pe) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <stopApplication>");
        P4Logger.getLocation().debugT(getClass() + " method<stopApplication>" + pe.getMessage());
        throw (RemoteException)p4_replicate(pe);
      }
    } else {
      Call call = null;
      try {
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Optimized name opened with true; the argument goes through the data output stream
            // next.
            call = p4_newCall("4_p4_stopApplication(java.lang.String)", true);
          } else {
            call = p4_newCall("stopApplication(java.lang.String)");
          }
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            DataOptOutputStream dout = call.getDataOutputStream();
              // Null sends -1; otherwise the UTF-8 byte count and the bytes follow, as
              // writeByteArray frames them.
              if (arg0 != null) {
                try {
                  writeByteArray(dout, arg0.getBytes("UTF-8"));
                } catch (UnsupportedEncodingException uee) {
                  throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                }
              } else {
                writeByteArray(dout, null);
              }
          } else {
            P4ObjectOutput out = call.getOutputStream();
            // The plain path writes the name as an object.
            out.writeObject(arg0);
          }
          p4_invoke(call);
          DataOptInputStream din = null;
          P4ObjectInput in = null;
          // No result is read for this void call; the fetched stream only completes the exchange.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }
        } catch (NoSuchOperationException nsoe){
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Retry under the plain name with an object argument after the server rejects the
            // optimized name.
            call = p4_newCall("stopApplication(java.lang.String)");
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(arg0);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
          } else {
            throw nsoe;
          }
        }

          
      } catch (RemoteException re) {
        throw (RemoteException)re;
      } catch (Exception e) {
        P4Logger.getLocation().debugT(getClass() + "method <stopApplication> " + e.getMessage());
        if (RuntimeException.class.isAssignableFrom(e.getClass())) {
          throw (RuntimeException)e;
        } else {
          // Checked failures are wrapped under p4_0011.
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
        }
      } finally {
        p4_done(call);
      }
    }
  }
  /**
   * Single-String stopApplicationAndWait, following the remove(String) scheme with the names
   * stopApplicationAndWait and 4_p4_stopApplicationAndWait.
   */
  public void stopApplicationAndWait(String arg0) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote delegate = p4remote.delegate();
      try {
        com.sap.engine.services.deploy.DeployService remoteInterface = null;
        try {
          remoteInterface = (com.sap.engine.services.deploy.DeployService) delegate;
        } catch (ClassCastException rcce) {
          Object[] parameters = new Object[] { arg0 };
          Class[] signature = new Class[]{java.lang.String.class};
         try {
            // Reflective call by name; the void result is discarded.
            p4_invokeReflect(delegate, "stopApplicationAndWait", parameters, signature);
            return;
         } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
         } catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
         } catch (InvocationTargetException ite) {
            Throwable t = (Throwable)p4_replicate(ite.getTargetException());
            if (t instanceof RemoteException) {
               throw (RemoteException)t;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
         }
        }
        // Direct call on the cast target; the method returns only after the target's method
        // returns.
        remoteInterface.stopApplicationAndWait(arg0);
        return;
        
      } catch (RuntimeException re) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <stopApplicationAndWait>");
        P4Logger.getLocation().debugT(getClass() + " method <stopApplicationAndWait>" + re.getMessage());
        throw(re);
      } catch (RemoteException pe) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <stopApplicationAndWait>");
        P4Logger.getLocation().debugT(getClass() + " method<stopApplicationAndWait>" + pe.getMessage());
        throw (RemoteException)p4_replicate(pe);
      }
    } else {
      Call call = null;
      try {
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Optimized name tried first when the remote side reports support; opened with true
            // for data-stream arguments.
            call = p4_newCall("4_p4_stopApplicationAndWait(java.lang.String)", true);
          } else {
            call = p4_newCall("stopApplicationAndWait(java.lang.String)");
          }
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            DataOptOutputStream dout = call.getDataOutputStream();
              // UTF-8 framing of the single argument, with -1 standing for null.
              if (arg0 != null) {
                try {
                  writeByteArray(dout, arg0.getBytes("UTF-8"));
                } catch (UnsupportedEncodingException uee) {
                  throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                }
              } else {
                writeByteArray(dout, null);
              }
          } else {
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(arg0);
          }
          p4_invoke(call);
          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Data result stream under optimization, object result stream otherwise; neither is
            // read.
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }
        } catch (NoSuchOperationException nsoe){
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Fallback to the plain name with the argument written as an object.
            call = p4_newCall("stopApplicationAndWait(java.lang.String)");
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(arg0);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
          } else {
            throw nsoe;
          }
        }

          
      } catch (RemoteException re) {
        throw (RemoteException)re;
      } catch (Exception e) {
        P4Logger.getLocation().debugT(getClass() + "method <stopApplicationAndWait> " + e.getMessage());
        if (RuntimeException.class.isAssignableFrom(e.getClass())) {
          throw (RuntimeException)e;
        } else {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
        }
      } finally {
        // The call is released on every exit.
        p4_done(call);
      }
    }
  }
  /**
   * Two-argument stopApplicationAndWait taking a String and a String[]. Its optimized name is the
   * 2_p4_ form, opened with false, and both arguments go through the object stream in every mode;
   * only the result stream differs.
   */
  public void stopApplicationAndWait( java.lang.String _param0, java.lang.String[] _param1 ) throws java.rmi.RemoteException{
    if (isLocal) {
        if (p4remote == null) {
            throw new java.rmi.NoSuchObjectException("");
        }
        Remote remote = p4remote.delegate();
        try {
          DeployService remoteInterface = null;
          try {
            remoteInterface = (DeployService) remote;
          } catch (ClassCastException rex) {//this is a reflect remote
            // Both arguments reach the target unchanged; no replicate streams are involved for a
            // String and a String[].
            java.lang.Object params[] = {
                  _param0, _param1
            };
            // The signature String, String[] picks this overload rather than the single-String
            // one.
            Class[] p = {
                  java.lang.String.class, java.lang.String[].class
            };
            try {
              // Void reflective call; the method returns at once.
              p4_invokeReflect(remote, "stopApplicationAndWait", params, p);
              return;
            } catch(java.lang.NoSuchMethodException nsme) {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            } catch(java.lang.IllegalAccessException iae) {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
            } catch(java.lang.reflect.InvocationTargetException ite) {
                // The target's exception is unwrapped and replicated; a RemoteException keeps its
                // type.
                Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                if (target instanceof java.rmi.RemoteException) {
                    throw (java.rmi.RemoteException) target;
                } else {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
                }
            }
          }
          // Direct call; with no return statement the method simply ends when the try block
          // finishes.
          remoteInterface.stopApplicationAndWait(_param0 , _param1);
        } catch (RuntimeException rex) {
           P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <stopApplicationAndWait>");
           P4Logger.getLocation().debugT(getClass() + " method <stopApplicationAndWait>" + rex.getMessage());
           // Logged and rethrown.
           throw rex;
        } catch (java.rmi.RemoteException ex) {
           P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <stopApplicationAndWait>");
           P4Logger.getLocation().debugT(getClass() + " method<stopApplicationAndWait>" + ex.getMessage());
           // A RemoteException is replicated before it is rethrown.
           throw (java.rmi.RemoteException)p4_replicate(ex);
        }

    } else {
      Call call = null;
      try {
        try {
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()==true) {
            // 2_p4_ name opened with false; unlike the single-String form, the arguments are not
            // turned into byte frames.
            call = p4_newCall("2_p4_stopApplicationAndWait(java.lang.String,java.lang.String[])", false);
          } else {
            call = p4_newCall("stopApplicationAndWait(java.lang.String,java.lang.String[])");
          }
           //Arguments marshalling....
          P4ObjectOutput out = call.getOutputStream();
          // Name first, then the String array, both as objects.
          out.writeObject(_param0 );
          out.writeObject(_param1 );          


          //Remote invocation
          p4_invoke(call);
          //Return value unmarshalling
          com.sap.engine.services.rmi_p4.DataOptInputStream din = null;
          com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization() == true) {
            // The optimization test is repeated to pick the result stream that matches the chosen
            // name; nothing is read from it.
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }
        } catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()==true) {
            // Retry under the plain name with the same two objects written again.
            call = p4_newCall("stopApplicationAndWait(java.lang.String,java.lang.String[])");
            //Arguments marshalling....
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(_param0 );
            out.writeObject(_param1 );


	  //Remote invocation
            p4_invoke(call);
            //Return value unmarshalling
            com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
            in = call.getResultStream();
          } else {
            // Without optimization the plain name failed, so the exception propagates.
            throw notSupportedOptimizations;
          }
        }

      } catch(java.rmi.RemoteException ex) {
        throw ex;
      } catch(Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <stopApplicationAndWait> " + tr.getMessage());
        // RuntimeExceptions are rethrown; checked exceptions are wrapped under p4_0011.
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException)tr;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        p4_done(call);
      }
    }
  }
  /**
   * Two-argument stopApplication taking a String and a String[], structured exactly like the
   * two-argument stopApplicationAndWait but under the stopApplication names.
   */
  public void stopApplication( java.lang.String _param0, java.lang.String[] _param1 ) throws java.rmi.RemoteException{
    if (isLocal) {
        if (p4remote == null) {
            throw new java.rmi.NoSuchObjectException("");
        }
        Remote remote = p4remote.delegate();
        try {
          DeployService remoteInterface = null;
          try {
            remoteInterface = (DeployService) remote;
          } catch (ClassCastException rex) {//this is a reflect remote
            // Arguments passed unchanged to the reflective call, in the order of the Class array
            // below.
            java.lang.Object params[] = {
                  _param0, _param1
            };
            Class[] p = {
                  java.lang.String.class, java.lang.String[].class
            };
            try {
              // Void reflective call, then return.
              p4_invokeReflect(remote, "stopApplication", params, p);
              return;
            } catch(java.lang.NoSuchMethodException nsme) {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            } catch(java.lang.IllegalAccessException iae) {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
            } catch(java.lang.reflect.InvocationTargetException ite) {
                Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                if (target instanceof java.rmi.RemoteException) {
                    throw (java.rmi.RemoteException) target;
                } else {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
                }
            }
          }
          // Direct call on the cast target.
          remoteInterface.stopApplication(_param0 , _param1);
        } catch (RuntimeException rex) {
           P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <stopApplication>");
           P4Logger.getLocation().debugT(getClass() + " method <stopApplication>" + rex.getMessage());
           throw rex;
        } catch (java.rmi.RemoteException ex) {
           P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <stopApplication>");
           P4Logger.getLocation().debugT(getClass() + " method<stopApplication>" + ex.getMessage());
           throw (java.rmi.RemoteException)p4_replicate(ex);
        }

    } else {
      Call call = null;
      try {
        try {
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()==true) {
            // 2_p4_stopApplication opened with false; the arguments follow as objects in both
            // modes.
            call = p4_newCall("2_p4_stopApplication(java.lang.String,java.lang.String[])", false);
          } else {
            call = p4_newCall("stopApplication(java.lang.String,java.lang.String[])");
          }
           //Arguments marshalling....
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(_param0 );
          out.writeObject(_param1 );          


          //Remote invocation
          p4_invoke(call);
          //Return value unmarshalling
          com.sap.engine.services.rmi_p4.DataOptInputStream din = null;
          com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
          // The result stream is chosen to match the name and is not read.
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization() == true) {
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }
        } catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()==true) {
            // Plain-name retry after the server answers NoSuchOperationException.
            call = p4_newCall("stopApplication(java.lang.String,java.lang.String[])");
            //Arguments marshalling....
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(_param0 );
            out.writeObject(_param1 );


	  //Remote invocation
            p4_invoke(call);
            //Return value unmarshalling
            com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
            in = call.getResultStream();
          } else {
            throw notSupportedOptimizations;
          }
        }

      } catch(java.rmi.RemoteException ex) {
        throw ex;
      } catch(Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <stopApplication> " + tr.getMessage());
        // RuntimeExceptions pass through unchanged; checked exceptions become p4_0011.
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException)tr;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        p4_done(call);
      }
    }
  }
  /**
   * Starts an application named by one String; like remove(String), it sends the name as a UTF-8
   * frame under 4_p4_startApplication and falls back to an object argument under the plain name.
   */
  public void startApplication( java.lang.String _param0 ) throws java.rmi.RemoteException{
    if (isLocal) {
        if (p4remote == null) {
            throw new java.rmi.NoSuchObjectException("");
        }
        Remote remote = p4remote.delegate();
        try {
          DeployService remoteInterface = null;
          try {
            remoteInterface = (DeployService) remote;
          } catch (ClassCastException rex) {//this is a reflect remote
            // Single-parameter value array for the reflective call.
            java.lang.Object params[] = {
                  _param0
            };
            Class[] p = {
                  java.lang.String.class
            };
            try {
              // Void, so the reflective result is ignored and the method returns.
              p4_invokeReflect(remote, "startApplication", params, p);
              return;
            } catch(java.lang.NoSuchMethodException nsme) {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            } catch(java.lang.IllegalAccessException iae) {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
            } catch(java.lang.reflect.InvocationTargetException ite) {
                Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                if (target instanceof java.rmi.RemoteException) {
                    throw (java.rmi.RemoteException) target;
                } else {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
                }
            }
          }
          // Direct call; the method ends with the try block.
          remoteInterface.startApplication(_param0 );
        } catch (RuntimeException rex) {
           P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <startApplication>");
           P4Logger.getLocation().debugT(getClass() + " method <startApplication>" + rex.getMessage());
           throw rex;
        } catch (java.rmi.RemoteException ex) {
           P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <startApplication>");
           P4Logger.getLocation().debugT(getClass() + " method<startApplication>" + ex.getMessage());
           throw (java.rmi.RemoteException)p4_replicate(ex);
        }

    } else {
      Call call = null;
      try {
        try {
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()==true) {
            // Optimized name opened with true.
            call = p4_newCall("4_p4_startApplication(java.lang.String)", true);
          } else {
            call = p4_newCall("startApplication(java.lang.String)");
          }
           //Arguments marshalling....
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization() == true) {
            DataOptOutputStream dout = call.getDataOutputStream();
            // Null becomes the -1 prefix; the if without braces covers only that one
            // writeByteArray call.
            if (_param0 == null)
              writeByteArray(dout, null);
            else {
              try {
                // A non-null name becomes its UTF-8 byte count and bytes; "app" gives prefix 3
                // followed by three bytes.
                writeByteArray(dout, _param0.getBytes("UTF-8"));
              } catch (java.io.UnsupportedEncodingException e) {
                // Turned into an UnsupportedCharsetException, which the generic handler rethrows
                // as a RuntimeException.
                throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
            }
          } else {
            P4ObjectOutput out = call.getOutputStream();
            // The plain path writes the name as an object.
            out.writeObject(_param0 );

          }


          //Remote invocation
          p4_invoke(call);
          //Return value unmarshalling
          com.sap.engine.services.rmi_p4.DataOptInputStream din = null;
          com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
          // The stream is fetched to match the mode; no result is read.
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization() == true) {
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }
        } catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()==true) {
            // Retry with the plain name and an object argument.
            call = p4_newCall("startApplication(java.lang.String)");
            //Arguments marshalling....
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(_param0 );


	  //Remote invocation
            p4_invoke(call);
            //Return value unmarshalling
            com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
            in = call.getResultStream();
          } else {
            // Rethrown when optimization was off, since the plain name itself failed.
            throw notSupportedOptimizations;
          }
        }

      } catch(java.rmi.RemoteException ex) {
        throw ex;
      } catch(Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <startApplication> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException)tr;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        p4_done(call);
      }
    }
  }
  /**
   * Same scheme as startApplication(String), with the names startApplicationAndWait and
   * 4_p4_startApplicationAndWait.
   */
  public void startApplicationAndWait( java.lang.String _param0 ) throws java.rmi.RemoteException{
    if (isLocal) {
        if (p4remote == null) {
            throw new java.rmi.NoSuchObjectException("");
        }
        Remote remote = p4remote.delegate();
        try {
          DeployService remoteInterface = null;
          try {
            remoteInterface = (DeployService) remote;
          } catch (ClassCastException rex) {//this is a reflect remote
            java.lang.Object params[] = {
                  _param0
            };
            Class[] p = {
                  java.lang.String.class
            };
            try {
              // Reflective call by name with a single String parameter.
              p4_invokeReflect(remote, "startApplicationAndWait", params, p);
              return;
            } catch(java.lang.NoSuchMethodException nsme) {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            } catch(java.lang.IllegalAccessException iae) {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
            } catch(java.lang.reflect.InvocationTargetException ite) {
                Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                if (target instanceof java.rmi.RemoteException) {
                    throw (java.rmi.RemoteException) target;
                } else {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
                }
            }
          }
          // Direct call on the cast target.
          remoteInterface.startApplicationAndWait(_param0 );
        } catch (RuntimeException rex) {
           P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <startApplicationAndWait>");
           P4Logger.getLocation().debugT(getClass() + " method <startApplicationAndWait>" + rex.getMessage());
           throw rex;
        } catch (java.rmi.RemoteException ex) {
           P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <startApplicationAndWait>");
           P4Logger.getLocation().debugT(getClass() + " method<startApplicationAndWait>" + ex.getMessage());
           throw (java.rmi.RemoteException)p4_replicate(ex);
        }

    } else {
      Call call = null;
      try {
        try {
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()==true) {
            // Optimized name tried first when p4_getInfo() reports support.
            call = p4_newCall("4_p4_startApplicationAndWait(java.lang.String)", true);
          } else {
            call = p4_newCall("startApplicationAndWait(java.lang.String)");
          }
           //Arguments marshalling....
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization() == true) {
            DataOptOutputStream dout = call.getDataOutputStream();
            // A null name is sent as -1; otherwise its UTF-8 bytes with their count.
            if (_param0 == null)
              writeByteArray(dout, null);
            else {
              try {
                writeByteArray(dout, _param0.getBytes("UTF-8"));
              } catch (java.io.UnsupportedEncodingException e) {
                throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
            }
          } else {
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(_param0 );

          }


          //Remote invocation
          p4_invoke(call);
          //Return value unmarshalling
          com.sap.engine.services.rmi_p4.DataOptInputStream din = null;
          com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization() == true) {
            // No return value to read; the stream is fetched only.
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }
        } catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()==true) {
            // Plain-name retry writing the name as an object.
            call = p4_newCall("startApplicationAndWait(java.lang.String)");
            //Arguments marshalling....
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(_param0 );


	  //Remote invocation
            p4_invoke(call);
            //Return value unmarshalling
            com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
            in = call.getResultStream();
          } else {
            throw notSupportedOptimizations;
          }
        }

      } catch(java.rmi.RemoteException ex) {
        throw ex;
      } catch(Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <startApplicationAndWait> " + tr.getMessage());
        // RuntimeExceptions are rethrown; checked exceptions are wrapped under p4_0011.
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException)tr;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        p4_done(call);
      }
    }
  }
  /**
   * Two-argument startApplicationAndWait taking a String and a String[]; the 2_p4_ name is opened
   * with false and both arguments go as objects in every mode.
   */
  public void startApplicationAndWait( java.lang.String _param0, java.lang.String[] _param1 ) throws java.rmi.RemoteException{
    if (isLocal) {
        if (p4remote == null) {
            throw new java.rmi.NoSuchObjectException("");
        }
        Remote remote = p4remote.delegate();
        try {
          DeployService remoteInterface = null;
          try {
            remoteInterface = (DeployService) remote;
          } catch (ClassCastException rex) {//this is a reflect remote
            // Both arguments passed unchanged to the reflective call.
            java.lang.Object params[] = {
                  _param0, _param1
            };
            Class[] p = {
                  java.lang.String.class, java.lang.String[].class
            };
            try {
              // Void reflective call, then return.
              p4_invokeReflect(remote, "startApplicationAndWait", params, p);
              return;
            } catch(java.lang.NoSuchMethodException nsme) {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            } catch(java.lang.IllegalAccessException iae) {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
            } catch(java.lang.reflect.InvocationTargetException ite) {
                Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                if (target instanceof java.rmi.RemoteException) {
                    throw (java.rmi.RemoteException) target;
                } else {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
                }
            }
          }
          // Direct call; the method ends when the try block finishes.
          remoteInterface.startApplicationAndWait(_param0 , _param1);
        } catch (RuntimeException rex) {
           P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <startApplicationAndWait>");
           P4Logger.getLocation().debugT(getClass() + " method <startApplicationAndWait>" + rex.getMessage());
           throw rex;
        } catch (java.rmi.RemoteException ex) {
           P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <startApplicationAndWait>");
           P4Logger.getLocation().debugT(getClass() + " method<startApplicationAndWait>" + ex.getMessage());
           throw (java.rmi.RemoteException)p4_replicate(ex);
        }

    } else {
      Call call = null;
      try {
        try {
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()==true) {
            // Optimized name first; the plain name is used when optimization is not reported.
            call = p4_newCall("2_p4_startApplicationAndWait(java.lang.String,java.lang.String[])", false);
          } else {
            call = p4_newCall("startApplicationAndWait(java.lang.String,java.lang.String[])");
          }
           //Arguments marshalling....
          P4ObjectOutput out = call.getOutputStream();
          // Name, then the String array, as objects.
          out.writeObject(_param0 );
          out.writeObject(_param1 );          


          //Remote invocation
          p4_invoke(call);
          //Return value unmarshalling
          com.sap.engine.services.rmi_p4.DataOptInputStream din = null;
          com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization() == true) {
            // The result stream is fetched but not read.
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }
        } catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()==true) {
            // Retry under the plain name.
            call = p4_newCall("startApplicationAndWait(java.lang.String,java.lang.String[])");
            //Arguments marshalling....
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(_param0 );
            out.writeObject(_param1 );


	  //Remote invocation
            p4_invoke(call);
            //Return value unmarshalling
            com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
            in = call.getResultStream();
          } else {
            // No retry is possible without optimization, so the exception propagates.
            throw notSupportedOptimizations;
          }
        }

      } catch(java.rmi.RemoteException ex) {
        throw ex;
      } catch(Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <startApplicationAndWait> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException)tr;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        p4_done(call);
      }
    }
  }

  /**
   * Starts an application.
   *
   * @param appName  identifying the application.
   * @throws RemoteException  if the communication to the service fails.
   */
  @Override
  public void startApplication(String appName, String[] clusterNodes) throws RemoteException {
    //localCall
    if (isLocal) {
      // Starts an application on the given cluster nodes. A local stub without p4remote has
      // nothing to call, so NoSuchObjectException is thrown before anything else.
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      // Target for both local branches.
      final java.rmi.Remote remote = p4remote.delegate();

      try {
        DeployService remoteInterface = null;
        try {
          // A successful cast leads to the direct call below; a failed one leads to the reflective
          // call.
          remoteInterface = (DeployService) remote;
        } catch (java.lang.ClassCastException rex) {
          //possible old remote class.
          final Object[] params = new Object[ 2 ];
          // Arrays are filled by index; entries 0 and 1 must line up with paramTypes so that the
          // lookup finds startApplication(String, String[]).
          params[0] = appName;
          params[1] = clusterNodes;
          final Class[] paramTypes = new Class[ 2 ];
          paramTypes[0] = java.lang.String.class;
          paramTypes[1] = String[].class;
          try {
            // Void reflective call; returns at once.
            p4_invokeReflect( remote, "startApplication", params, paramTypes );
            return;
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
            com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,
                "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
            com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,
                "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            // The target's exception is unwrapped and replicated; a RemoteException keeps its
            // type, anything else becomes p4_0026.
            final java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) target;
            } else {
              throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
                  1, "p4_0026", target);
            }
          }
        }
        // Direct call with both arguments unchanged.
        remoteInterface.startApplication(appName, clusterNodes);
        return;
      } catch (java.lang.RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <startApplication>");
        P4Logger.getLocation().debugT(getClass() + " method <startApplication>" + rex.getMessage());
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <startApplication>");
        P4Logger.getLocation().debugT(getClass() + " method<startApplication>" + ex.getMessage());
        // A RemoteException is replicated and rethrown after logging.
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }

    //remoteCall
    com.sap.engine.services.rmi_p4.Call call = null;
    // Remote section. It is reached only when isLocal is false, because every local path above
    // returns or throws.
    try {
      // Stream variables are declared once and shared by the first attempt and the retry.
      com.sap.engine.services.rmi_p4.P4ObjectOutput out = null;
      com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
      com.sap.engine.services.rmi_p4.DataOptInputStream din = null;
      try {
        // if first version do first port call (if failed then fallback to second version)
        if( (p4_getInfo() != null) && (p4_getInfo().supportOptimization()) ) {
          // 2_p4_startApplication opened with false.
          call = p4_newCall("2_p4_startApplication(java.lang.String,java.lang.String[])", (false));
        } else {
          call = p4_newCall("startApplication(java.lang.String,java.lang.String[])");
        }
        // The arguments go through the object stream in both modes.
        out = call.getOutputStream();
        out.writeObject(appName);
        out.writeObject(clusterNodes);
        p4_invoke(call);
        // The result stream is fetched to match the name and is not read.
        if( (p4_getInfo() != null) && (p4_getInfo().supportOptimization()) ) {
          din = call.getDataResultStream();
        } else {
        in = call.getResultStream();
        }
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations){
        if( (p4_getInfo() != null) && (p4_getInfo().supportOptimization()) ) {
          // Plain-name retry reusing the same out and in variables.
          call = p4_newCall("startApplication(java.lang.String,java.lang.String[])");
          out = call.getOutputStream();
          out.writeObject(appName);
          out.writeObject(clusterNodes);
          p4_invoke(call);
          in = call.getResultStream();
        } else {
          // Rethrown when the plain name itself was rejected.
          throw notSupportedOptimizations;
        }
      }
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
    P4Logger.getLocation().debugT(getClass() + "method <startApplication> " + tr.getMessage());
      // RuntimeExceptions pass through; checked ones become p4_0011.
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      }
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
      com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,
          "p4_0011", tr);
    } finally {
      // The call is released on every exit.
      p4_done(call);
    }
  }

  /**
   * Gets the status of an application.
   *
   * @param appName  identifying the application.
   * @return the application status.
   * @throws RemoteException  if the communication to the service fails.
   */
  @Override
  public String getApplicationStatus(String appName) throws RemoteException {
    //localCall
    if (isLocal) {
      // Returns the status String of one application. A local call without a p4remote target ends
      // in NoSuchObjectException.
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      final java.rmi.Remote remote = p4remote.delegate();

      try {
        DeployService remoteInterface = null;
        try {
          // The cast decides between the direct and the reflective call.
          remoteInterface = (DeployService) remote;
        } catch (java.lang.ClassCastException rex) {
          //possible old remote class.
          final Object[] params = new Object[ 1 ];
          // One String parameter for the reflective lookup of getApplicationStatus(String).
          params[0] = appName;
          final Class[] paramTypes = new Class[ 1 ];
          paramTypes[0] = java.lang.String.class;
          try {
            // The reflective result is cast straight to String, without p4_replicate or narrow,
            // unlike the methods that return arrays or objects.
            return (java.lang.String) p4_invokeReflect( remote, "getApplicationStatus", params, paramTypes );
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
            com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,
                "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
            com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,
                "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            // The target's exception is unwrapped and replicated before its type is tested.
            final java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) target;
            } else {
              throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
                  1, "p4_0026", target);
            }
          }
        }
        // The direct result is returned unchanged.
        return remoteInterface.getApplicationStatus(appName);
      } catch (java.lang.RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatus>");
        P4Logger.getLocation().debugT(getClass() + " method <getApplicationStatus>" + rex.getMessage());
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatus>");
        P4Logger.getLocation().debugT(getClass() + " method<getApplicationStatus>" + ex.getMessage());
        // A RemoteException is replicated and rethrown.
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }

    //remoteCall
    com.sap.engine.services.rmi_p4.Call call = null;
    try {
      // All four stream variables are declared up front; which pair gets used depends on
      // supportOptimization().
      com.sap.engine.services.rmi_p4.P4ObjectOutput out = null;
      com.sap.engine.services.rmi_p4.DataOptOutputStream dout = null;
      com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
      com.sap.engine.services.rmi_p4.DataOptInputStream din = null;
      try {
        // if first version do first port call (if failed then fallback to second version)
        if( (p4_getInfo() != null) && (p4_getInfo().supportOptimization()) ) {
          // 4_p4_getApplicationStatus is opened with true; both its argument and its reply travel
          // as byte frames.
          call = p4_newCall("4_p4_getApplicationStatus(java.lang.String)", (true));
        } else {
          call = p4_newCall("getApplicationStatus(java.lang.String)");
        }
        if( (p4_getInfo() != null) && (p4_getInfo().supportOptimization()) ) {
          // Optimized argument path through the data output stream.
          dout = call.getDataOutputStream();
          //write string to stream      
          if(appName == null){
            // A null appName is sent as -1.
            writeByteArray(dout, null);
          }else{
            try {
              // Otherwise the UTF-8 bytes with their count; "shop" becomes prefix 4 followed by
              // four bytes.
              writeByteArray(dout, appName.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
              // UnsupportedCharsetException, a RuntimeException, which the generic handler
              // rethrows unchanged.
              throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
        } else {
         // Plain path: appName as one object.
         out = call.getOutputStream();
         out.writeObject(appName);
        }
        p4_invoke(call);
        if( (p4_getInfo() != null) && (p4_getInfo().supportOptimization()) ) {
          // Under optimization the reply comes from the data result stream and is decoded below;
          // otherwise it comes from the object result stream.
          din = call.getDataResultStream();
        } else {
        in = call.getResultStream();
        }
        java.lang.String result = null;
        // The optimization test is repeated so that decoding matches the stream just fetched.
        if( (p4_getInfo() != null) && (p4_getInfo().supportOptimization()) ) {
          byte[] b;        
          // readByteArray mirrors writeByteArray: prefix -1 yields null, 0 an empty array, n the
          // next n bytes. A reply of 3 followed by the bytes of "foo" gives "foo".
          b = readByteArray(din);
          if(b == null){
            // A -1 prefix means the status was null on the sending side, so null is returned.
            result = null;          
          }else{
            try {
              // An empty array decodes to the empty string, which stays distinct from null.
              result = new String(b, "UTF-8");
            } catch (UnsupportedEncodingException e) {
              throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }          
          }
        } else {
          // Object path: one object, cast to String with narrow as the fallback.
          Object obj = in.readObject();
          try {
            result = (java.lang.String) obj;
          } catch (ClassCastException ex) {
            result = (java.lang.String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, java.lang.String.class);
          }

        }

        // Returned from inside the inner try; the finally block still releases the call.
        return result;
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations){
        if( (p4_getInfo() != null) && (p4_getInfo().supportOptimization()) ) {
          // Retry under the plain name; argument and reply both use the object streams.
          call = p4_newCall("getApplicationStatus(java.lang.String)");
          out = call.getOutputStream();
          out.writeObject(appName);
          p4_invoke(call);
          in = call.getResultStream();
        java.lang.String result = null;
        // The reply is decoded as an object, the same way as on the non-optimized path.
        Object obj = in.readObject();
        try {
          result = (java.lang.String) obj;
        } catch (ClassCastException ex) {
          result = (java.lang.String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, java.lang.String.class);
        }
        return result;
        } else {
          // No retry is possible when the plain name already failed.
          throw notSupportedOptimizations;
        }
      }
    } catch (java.rmi.RemoteException ex) {
      // RemoteException passes through directly.
      throw ex;
    } catch (Exception tr) {
    P4Logger.getLocation().debugT(getClass() + "method <getApplicationStatus> " + tr.getMessage());
      // RuntimeExceptions, UnsupportedCharsetException among them, are rethrown unchanged.
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      }
      // Checked exceptions are wrapped under p4_0011.
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
      com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,
          "p4_0011", tr);
    } finally {
      p4_done(call);
    }
  }

  /**
   * Gets the status of an application on the given cluster node.
   *
   * @param appName  identifying the application.
   * @param clusterNodeID  ID of the cluster node.
   * @return the application status.
   * @throws RemoteException  if the communication to the service fails.
   */
  @Override
  public String getApplicationStatus(String appName, String clusterNodeID) throws RemoteException {
    //localCall
    if (isLocal) {
      // Status of one application on one cluster node; structured like
      // getApplicationStatus(String), with clusterNodeID following appName everywhere. A local
      // stub without p4remote throws NoSuchObjectException.
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      final java.rmi.Remote remote = p4remote.delegate();

      try {
        DeployService remoteInterface = null;
        try {
          remoteInterface = (DeployService) remote;
        } catch (java.lang.ClassCastException rex) {
          //possible old remote class.
          final Object[] params = new Object[ 2 ];
          // appName and clusterNodeID in signature order.
          params[0] = appName;
          params[1] = clusterNodeID;
          final Class[] paramTypes = new Class[ 2 ];
          paramTypes[0] = java.lang.String.class;
          paramTypes[1] = java.lang.String.class;
          try {
            // The String result is cast directly, without replication.
            return (java.lang.String) p4_invokeReflect( remote, "getApplicationStatus", params, paramTypes );
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
            com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,
                "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
            com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,
                "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            final java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) target;
            } else {
              throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
                  1, "p4_0026", target);
            }
          }
        }
        // Direct call; the String result is returned unchanged.
        return remoteInterface.getApplicationStatus(appName, clusterNodeID);
      } catch (java.lang.RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatus>");
        P4Logger.getLocation().debugT(getClass() + " method <getApplicationStatus>" + rex.getMessage());
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatus>");
        P4Logger.getLocation().debugT(getClass() + " method<getApplicationStatus>" + ex.getMessage());
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }

    //remoteCall
    com.sap.engine.services.rmi_p4.Call call = null;
    try {
      com.sap.engine.services.rmi_p4.P4ObjectOutput out = null;
      com.sap.engine.services.rmi_p4.DataOptOutputStream dout = null;
      com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
      com.sap.engine.services.rmi_p4.DataOptInputStream din = null;
      try {
        // if first version do first port call (if failed then fallback to second version)
        if( (p4_getInfo() != null) && (p4_getInfo().supportOptimization()) ) {
          // 4_p4_ name with true; both strings go out as frames and the reply comes back as one.
          call = p4_newCall("4_p4_getApplicationStatus(java.lang.String,java.lang.String)", (true));
        } else {
          call = p4_newCall("getApplicationStatus(java.lang.String,java.lang.String)");
        }
        if( (p4_getInfo() != null) && (p4_getInfo().supportOptimization()) ) {
          dout = call.getDataOutputStream();
          //write string to stream      
          if(appName == null){
            // appName is framed first: -1 for null, else its UTF-8 length and bytes.
            writeByteArray(dout, null);
          }else{
            try {
              writeByteArray(dout, appName.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
              throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
          //write string to stream      
          if(clusterNodeID == null){
            // clusterNodeID is framed second. appName "ab" with a null clusterNodeID gives 2, the
            // two bytes, then -1.
            writeByteArray(dout, null);
          }else{
            try {
              writeByteArray(dout, clusterNodeID.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
              throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
        } else {
         // The plain path writes both strings as objects, in the same order.
         out = call.getOutputStream();
         out.writeObject(appName);
         out.writeObject(clusterNodeID);
        }
        p4_invoke(call);
        if( (p4_getInfo() != null) && (p4_getInfo().supportOptimization()) ) {
          // Data result stream under optimization, object result stream otherwise.
          din = call.getDataResultStream();
        } else {
        in = call.getResultStream();
        }
        java.lang.String result = null;
        if( (p4_getInfo() != null) && (p4_getInfo().supportOptimization()) ) {
          byte[] b;        
          // The reply is decoded from its frame: null for -1, empty string for 0, UTF-8 text
          // otherwise.
          b = readByteArray(din);
          if(b == null){
            result = null;          
          }else{
            try {
              result = new String(b, "UTF-8");
            } catch (UnsupportedEncodingException e) {
              throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }          
          }
        } else {
          // Object reply cast to String, or narrowed if the cast fails.
          Object obj = in.readObject();
          try {
            result = (java.lang.String) obj;
          } catch (ClassCastException ex) {
            result = (java.lang.String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, java.lang.String.class);
          }

        }

        return result;
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations){
        if( (p4_getInfo() != null) && (p4_getInfo().supportOptimization()) ) {
          // Retry under the plain name with both strings as objects.
          call = p4_newCall("getApplicationStatus(java.lang.String,java.lang.String)");
          out = call.getOutputStream();
          out.writeObject(appName);
          out.writeObject(clusterNodeID);
          p4_invoke(call);
          in = call.getResultStream();
        java.lang.String result = null;
        // The reply is read as an object.
        Object obj = in.readObject();
        try {
          result = (java.lang.String) obj;
        } catch (ClassCastException ex) {
          result = (java.lang.String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, java.lang.String.class);
        }
        return result;
        } else {
          // Rethrown when optimization was off.
          throw notSupportedOptimizations;
        }
      }
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
    P4Logger.getLocation().debugT(getClass() + "method <getApplicationStatus> " + tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      }
      // Checked failures are wrapped under p4_0011.
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
      com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,
          "p4_0011", tr);
    } finally {
      p4_done(call);
    }
  }

  /**
   * Gets the status description of an application.
   *
   * @param appName  identifying the application.
   * @return the application status description.
   * @throws RemoteException  if the communication to the service fails.
   */
  @Override
  public com.sap.engine.services.deploy.container.op.util.StatusDescription getApplicationStatusDescription(String appName) throws RemoteException {
    //localCall
    if (isLocal) {
      // Returns a StatusDescription for one application. A local call without p4remote fails with
      // NoSuchObjectException.
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      final java.rmi.Remote remote = p4remote.delegate();

      try {
        DeployService remoteInterface = null;
        try {
          // The cast chooses between the direct and the reflective call.
          remoteInterface = (DeployService) remote;
        } catch (java.lang.ClassCastException rex) {
          //possible old remote class.
          final Object[] params = new Object[ 1 ];
          // Single String parameter for getApplicationStatusDescription(String).
          params[0] = appName;
          final Class[] paramTypes = new Class[ 1 ];
          paramTypes[0] = java.lang.String.class;
          try {
            // StatusDescription is an object, so the reflective result goes through p4_replicate
            // and narrow, unlike the String returned by getApplicationStatus.
            return (com.sap.engine.services.deploy.container.op.util.StatusDescription)
            com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate
            (p4_invokeReflect( remote, "getApplicationStatusDescription", params, paramTypes )),
                com.sap.engine.services.deploy.container.op.util.StatusDescription.class);
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
            com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,
                "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
            com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,
                "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            // The target's exception is unwrapped and replicated.
            final java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) target;
            } else {
              throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
                  1, "p4_0026", target);
            }
          }
        }
        // The direct result is also replicated and narrowed before it is returned.
        return (com.sap.engine.services.deploy.container.op.util.StatusDescription)
        com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getApplicationStatusDescription(appName)),
            com.sap.engine.services.deploy.container.op.util.StatusDescription.class);
      } catch (java.lang.RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatusDescription>");
        P4Logger.getLocation().debugT(getClass() + " method <getApplicationStatusDescription>" + rex.getMessage());
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatusDescription>");
        P4Logger.getLocation().debugT(getClass() + " method<getApplicationStatusDescription>" + ex.getMessage());
        // A RemoteException is replicated and rethrown.
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }

    //remoteCall
    com.sap.engine.services.rmi_p4.Call call = null;
    try {
      com.sap.engine.services.rmi_p4.P4ObjectOutput out = null;
      com.sap.engine.services.rmi_p4.DataOptOutputStream dout = null;
      com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
      try {
        // if first version do first port call (if failed then fallback to second version)
        if( (p4_getInfo() != null) && (p4_getInfo().supportOptimization()) ) {
          // 1_p4_ name with true: the argument goes as a UTF-8 frame, yet the reply is read as a
          // serialized object below.
          call = p4_newCall("1_p4_getApplicationStatusDescription(java.lang.String)", (true));
        } else {
          call = p4_newCall("getApplicationStatusDescription(java.lang.String)");
        }
        if( (p4_getInfo() != null) && (p4_getInfo().supportOptimization()) ) {
          dout = call.getDataOutputStream();
          //write string to stream      
          if(appName == null){
            // A null appName is sent as -1.
            writeByteArray(dout, null);
          }else{
            try {
              // A non-null appName is sent as its UTF-8 byte count and bytes.
              writeByteArray(dout, appName.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
              throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
        } else {
         out = call.getOutputStream();
         // The plain path writes appName as an object.
         out.writeObject(appName);
        }
        p4_invoke(call);
        in = call.getResultStream();
        // Whichever stream carried the argument, the result is read from getResultStream as one
        // object.
        com.sap.engine.services.deploy.container.op.util.StatusDescription result = null;
        Object obj = in.readObject();
        try {
          // Cast first, with narrow to StatusDescription as the fallback.
          result = (com.sap.engine.services.deploy.container.op.util.StatusDescription) obj;
        } catch (ClassCastException ex) {
          result = (com.sap.engine.services.deploy.container.op.util.StatusDescription) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, com.sap.engine.services.deploy.container.op.util.StatusDescription.class);
        }
        return result;
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations){
        if( (p4_getInfo() != null) && (p4_getInfo().supportOptimization()) ) {
          // Plain-name retry; argument and reply both travel as objects.
          call = p4_newCall("getApplicationStatusDescription(java.lang.String)");
          out = call.getOutputStream();
          out.writeObject(appName);
          p4_invoke(call);
          in = call.getResultStream();
        com.sap.engine.services.deploy.container.op.util.StatusDescription result = null;
        // The reply is read and cast as in the first attempt.
        Object obj = in.readObject();
        try {
          result = (com.sap.engine.services.deploy.container.op.util.StatusDescription) obj;
        } catch (ClassCastException ex) {
          result = (com.sap.engine.services.deploy.container.op.util.StatusDescription) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, com.sap.engine.services.deploy.container.op.util.StatusDescription.class);
        }
        return result;
        } else {
          // Rethrown when the plain name itself failed.
          throw notSupportedOptimizations;
        }
      }
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
    P4Logger.getLocation().debugT(getClass() + "method <getApplicationStatusDescription> " + tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        // RuntimeExceptions are rethrown unchanged.
        throw (RuntimeException) tr;
      }
      // Checked exceptions are wrapped under p4_0011.
      throw (com.sap.engine.services.rmi_p4.P4RuntimeException)
      com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,
          "p4_0011", tr);
    } finally {
      p4_done(call);
    }
  }


  /**
   * The table has no optimized twin for listApplications, so the remote section below always uses
   * the plain name and object streams and has no NoSuchOperationException retry.
   */
  @Override
  public java.lang.String[] listApplications(java.lang.String _param0, java.lang.String[] _param1) throws java.rmi.RemoteException {

    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      } else {
        // The local code sits in the else of the null check; the effect matches the methods that
        // throw and fall through.
        Remote remote = p4remote.delegate();
        try {
          com.sap.engine.services.deploy.DeployService remoteInterface = null;
          try {
            // A successful cast selects the direct call; a failure leads to reflection.
            remoteInterface = (com.sap.engine.services.deploy.DeployService) remote;
          } catch (java.lang.ClassCastException rex) {
             // Parameter values filled by index, matching paramTypes position for position.
             Object[] params = new Object[2];
             params[0] = _param0;
             params[1] = _param1;
             Class[] paramTypes = new Class[2];
             paramTypes[0] = (java.lang.String.class);
             paramTypes[1] = (java.lang.String[].class);
             // p refers to the same array as paramTypes.
             Class[] p = paramTypes;
             try {
                // The reflective result is replicated and narrowed to String[].
                return (java.lang.String[]) (java.lang.String[]) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "listApplications", params, p)), java.lang.String[].class);
             } catch (NoSuchMethodException nsme) {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
             } catch (IllegalAccessException iae) {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
             } catch (InvocationTargetException ite) {
                // The target's exception is unwrapped and replicated.
                Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                if (target instanceof java.rmi.RemoteException) {
                    throw (java.rmi.RemoteException) target;
                } else {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
                }
             }
          }
          // The direct result is returned without replication.
          return (java.lang.String[]) remoteInterface.listApplications(_param0,_param1);
        } catch (java.lang.RuntimeException rex) {
           P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listApplications>");
           P4Logger.getLocation().debugT(getClass() + " method <listApplications>" + rex.getMessage());
           throw rex;
        } catch (java.rmi.RemoteException ex) {
          P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listApplications>");
          P4Logger.getLocation().debugT(getClass() + " method<listApplications>" + ex.getMessage());
          // A RemoteException is replicated and rethrown.
          throw (java.rmi.RemoteException) p4_replicate(ex);
        }
      }
    }

    // Reached only when isLocal is false, because the local block always returns or throws.
    Call call = null;
    try {
      try {


        // The plain operation name, the only form this method uses.
        call = p4_newCall("listApplications(java.lang.String,java.lang.String[])");

        P4ObjectOutput out = call.getOutputStream();
          // Arguments as objects in signature order.
          out.writeObject(_param0);
          out.writeObject(_param1);

        p4_invoke(call);

        P4ObjectInput in = null;
        in = (P4ObjectInput) call.getResultStream();

        java.lang.String[] _result = null;
        // One reply object holding the String[].
        java.lang.Object obj = in.readObject();
        try {
          // Cast first; narrow on failure.
          _result = (java.lang.String[]) (java.lang.String[]) obj;
        } catch(ClassCastException ex) {
          _result = (java.lang.String[]) (java.lang.String[]) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, java.lang.String[].class);
        }
        return _result;
      } catch (java.rmi.RemoteException ex) {
        // RemoteException is rethrown without logging.
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <listApplications> " + tr.getMessage());
        // RuntimeExceptions are rethrown; checked ones are wrapped under p4_0011.
        if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (java.lang.RuntimeException) tr;
        }
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    }
     finally {
      // The call is released on every exit.
      p4_done(call);
    }
  }


  /**
   * Lists containers for a String[] argument; like listApplications, it has no optimized twin and
   * uses only object streams remotely.
   */
  @Override
  public java.lang.String[] listContainers(java.lang.String[] _param0) throws java.rmi.RemoteException {

    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      } else {
        Remote remote = p4remote.delegate();
        try {
          com.sap.engine.services.deploy.DeployService remoteInterface = null;
          try {
            remoteInterface = (com.sap.engine.services.deploy.DeployService) remote;
          } catch (java.lang.ClassCastException rex) {
             // A single String[] value; the Class array must hold String[].class so the lookup
             // finds listContainers(String[]).
             Object[] params = new Object[1];
             params[0] = _param0;
             Class[] paramTypes = new Class[1];
             paramTypes[0] = (java.lang.String[].class);
             Class[] p = paramTypes;
             try {
                // The reflective result is replicated and narrowed to String[].
                return (java.lang.String[]) (java.lang.String[]) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "listContainers", params, p)), java.lang.String[].class);
             } catch (NoSuchMethodException nsme) {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
             } catch (IllegalAccessException iae) {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
             } catch (InvocationTargetException ite) {
                Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                if (target instanceof java.rmi.RemoteException) {
                    throw (java.rmi.RemoteException) target;
                } else {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
                }
             }
          }
          // The direct result is returned as the interface gives it.
          return (java.lang.String[]) remoteInterface.listContainers(_param0);
        } catch (java.lang.RuntimeException rex) {
           P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listContainers>");
           P4Logger.getLocation().debugT(getClass() + " method <listContainers>" + rex.getMessage());
           throw rex;
        } catch (java.rmi.RemoteException ex) {
          P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listContainers>");
          P4Logger.getLocation().debugT(getClass() + " method<listContainers>" + ex.getMessage());
          throw (java.rmi.RemoteException) p4_replicate(ex);
        }
      }
    }

    Call call = null;
    try {
      try {


        // Plain name only; no optimization test is made.
        call = p4_newCall("listContainers(java.lang.String[])");

        P4ObjectOutput out = call.getOutputStream();
          // The array is written as one object.
          out.writeObject(_param0);

        p4_invoke(call);

        P4ObjectInput in = null;
        in = (P4ObjectInput) call.getResultStream();

        java.lang.String[] _result = null;
        // The reply is cast or narrowed to String[].
        java.lang.Object obj = in.readObject();
        try {
          _result = (java.lang.String[]) (java.lang.String[]) obj;
        } catch(ClassCastException ex) {
          _result = (java.lang.String[]) (java.lang.String[]) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, java.lang.String[].class);
        }
        return _result;
      } catch (java.rmi.RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <listContainers> " + tr.getMessage());
        if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (java.lang.RuntimeException) tr;
        }
        // Checked failures are wrapped under p4_0011.
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    }
     finally {
      p4_done(call);
    }
  }


  /**
   * Two-String status description. Under optimization both strings go as UTF-8 frames under the
   * 1_p4_ name; otherwise, and in the retry, they go as objects. The reply is always read as an
   * object.
   */
  @Override
  public com.sap.engine.services.deploy.container.op.util.StatusDescription getApplicationStatusDescription(java.lang.String _param0, java.lang.String _param1) throws java.rmi.RemoteException {

    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      } else {
        Remote remote = p4remote.delegate();
        try {
          com.sap.engine.services.deploy.DeployService remoteInterface = null;
          try {
            remoteInterface = (com.sap.engine.services.deploy.DeployService) remote;
          } catch (java.lang.ClassCastException rex) {
             // Both strings are passed unchanged to the reflective call.
             Object[] params = new Object[2];
             params[0] = _param0;
             params[1] = _param1;
             Class[] paramTypes = new Class[2];
             paramTypes[0] = (java.lang.String.class);
             paramTypes[1] = (java.lang.String.class);
             Class[] p = paramTypes;
             try {
                // The reflective result is replicated and narrowed to StatusDescription.
                return (com.sap.engine.services.deploy.container.op.util.StatusDescription) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getApplicationStatusDescription", params, p)), com.sap.engine.services.deploy.container.op.util.StatusDescription.class);
             } catch (NoSuchMethodException nsme) {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
             } catch (IllegalAccessException iae) {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
             } catch (InvocationTargetException ite) {
                // The target's exception is unwrapped and replicated.
                Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                if (target instanceof java.rmi.RemoteException) {
                    throw (java.rmi.RemoteException) target;
                } else {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
                }
             }
          }
          // The direct result is also replicated and narrowed.
          return (com.sap.engine.services.deploy.container.op.util.StatusDescription) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getApplicationStatusDescription(_param0,_param1)), com.sap.engine.services.deploy.container.op.util.StatusDescription.class);
        } catch (java.lang.RuntimeException rex) {
           P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatusDescription>");
           P4Logger.getLocation().debugT(getClass() + " method <getApplicationStatusDescription>" + rex.getMessage());
           throw rex;
        } catch (java.rmi.RemoteException ex) {
          P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatusDescription>");
          P4Logger.getLocation().debugT(getClass() + " method<getApplicationStatusDescription>" + ex.getMessage());
          // A RemoteException is replicated and rethrown.
          throw (java.rmi.RemoteException) p4_replicate(ex);
        }
      }
    }

    Call call = null;
    try {
      try {


      if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
      		// Optimized name opened with true.
      		call = p4_newCall("1_p4_getApplicationStatusDescription(java.lang.String,java.lang.String)", true);
      } else {
      		call = p4_newCall("getApplicationStatusDescription(java.lang.String,java.lang.String)");
      }

      if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
      	DataOptOutputStream dout = call.getDataOutputStream();
      	      
      	  // _param0 is framed first: -1 for null, else its UTF-8 byte count and bytes.
      	  if (_param0 == null) {
      	    writeByteArray(dout, null);
      	  } else {
      	    try {
      	      writeByteArray(dout, _param0.getBytes("UTF-8"));
      	    } catch (UnsupportedEncodingException e) {
      	      throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
      	    }
      	  }
      	  // _param1 is framed second the same way, so the two frames keep parameter order.
      	  if (_param1 == null) {
      	    writeByteArray(dout, null);
      	  } else {
      	    try {
      	      writeByteArray(dout, _param1.getBytes("UTF-8"));
      	    } catch (UnsupportedEncodingException e) {
      	      throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
      	    }
      	  }
      	  
      } else {
	      // The plain path writes both as objects.
	      P4ObjectOutput out = call.getOutputStream();
	          out.writeObject(_param0);
	          out.writeObject(_param1);
      }

        p4_invoke(call);

        // The reply is read from getResultStream in both modes.
        P4ObjectInput in = null;
        in = (P4ObjectInput) call.getResultStream();

        com.sap.engine.services.deploy.container.op.util.StatusDescription _result = null;
        // One reply object, cast or narrowed.
        java.lang.Object obj = in.readObject();
        try {
          _result = (com.sap.engine.services.deploy.container.op.util.StatusDescription) obj;
        } catch(ClassCastException ex) {
          _result = (com.sap.engine.services.deploy.container.op.util.StatusDescription) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, com.sap.engine.services.deploy.container.op.util.StatusDescription.class);
        }
        return _result;
      } catch (NoSuchOperationException notSupportedOptimizations) {
      if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
      	// Retry under the plain name after NoSuchOperationException.
      	call = p4_newCall("getApplicationStatusDescription(java.lang.String,java.lang.String)");

        P4ObjectOutput out = call.getOutputStream();
          out.writeObject(_param0);
          out.writeObject(_param1);

        p4_invoke(call);

        P4ObjectInput in = null;
        in = (P4ObjectInput) call.getResultStream();

        com.sap.engine.services.deploy.container.op.util.StatusDescription _result = null;
        // The reply is decoded as in the first attempt.
        java.lang.Object obj = in.readObject();
        try {
          _result = (com.sap.engine.services.deploy.container.op.util.StatusDescription) obj;
        } catch(ClassCastException ex) {
          _result = (com.sap.engine.services.deploy.container.op.util.StatusDescription) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, com.sap.engine.services.deploy.container.op.util.StatusDescription.class);
        }
        return _result;
      } else {
      	// Rethrown when optimization was off.
      	throw notSupportedOptimizations;
      }
      } catch (java.rmi.RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <getApplicationStatusDescription> " + tr.getMessage());
        if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (java.lang.RuntimeException) tr;
        }
        // Checked failures are wrapped under p4_0011.
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    }
     finally {
      p4_done(call);
    }
  }


  /**
   * Three-String status description; same scheme as the two-String variant, with a third frame or
   * object added.
   */
  @Override
  public com.sap.engine.services.deploy.container.op.util.StatusDescription getApplicationStatusDescription(java.lang.String _param0, java.lang.String _param1, java.lang.String _param2) throws java.rmi.RemoteException {

    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      } else {
        Remote remote = p4remote.delegate();
        try {
          com.sap.engine.services.deploy.DeployService remoteInterface = null;
          try {
            remoteInterface = (com.sap.engine.services.deploy.DeployService) remote;
          } catch (java.lang.ClassCastException rex) {
             // Three parameters in order, each typed String in paramTypes.
             Object[] params = new Object[3];
             params[0] = _param0;
             params[1] = _param1;
             params[2] = _param2;
             Class[] paramTypes = new Class[3];
             paramTypes[0] = (java.lang.String.class);
             paramTypes[1] = (java.lang.String.class);
             paramTypes[2] = (java.lang.String.class);
             Class[] p = paramTypes;
             try {
                // The reflective result is replicated and narrowed.
                return (com.sap.engine.services.deploy.container.op.util.StatusDescription) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getApplicationStatusDescription", params, p)), com.sap.engine.services.deploy.container.op.util.StatusDescription.class);
             } catch (NoSuchMethodException nsme) {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
             } catch (IllegalAccessException iae) {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
             } catch (InvocationTargetException ite) {
                Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                if (target instanceof java.rmi.RemoteException) {
                    throw (java.rmi.RemoteException) target;
                } else {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
                }
             }
          }
          // The direct result is replicated and narrowed.
          return (com.sap.engine.services.deploy.container.op.util.StatusDescription) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getApplicationStatusDescription(_param0,_param1,_param2)), com.sap.engine.services.deploy.container.op.util.StatusDescription.class);
        } catch (java.lang.RuntimeException rex) {
           P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatusDescription>");
           P4Logger.getLocation().debugT(getClass() + " method <getApplicationStatusDescription>" + rex.getMessage());
           throw rex;
        } catch (java.rmi.RemoteException ex) {
          P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatusDescription>");
          P4Logger.getLocation().debugT(getClass() + " method<getApplicationStatusDescription>" + ex.getMessage());
          throw (java.rmi.RemoteException) p4_replicate(ex);
        }
      }
    }

    Call call = null;
    try {
      try {


      if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
      		// 1_p4_ name with three String parameters, opened with true.
      		call = p4_newCall("1_p4_getApplicationStatusDescription(java.lang.String,java.lang.String,java.lang.String)", true);
      } else {
      		call = p4_newCall("getApplicationStatusDescription(java.lang.String,java.lang.String,java.lang.String)");
      }

      if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
      	DataOptOutputStream dout = call.getDataOutputStream();
      	      
      	  // First frame: -1 for null, else UTF-8 byte count and bytes.
      	  if (_param0 == null) {
      	    writeByteArray(dout, null);
      	  } else {
      	    try {
      	      writeByteArray(dout, _param0.getBytes("UTF-8"));
      	    } catch (UnsupportedEncodingException e) {
      	      throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
      	    }
      	  }
      	  // Second frame, same rules.
      	  if (_param1 == null) {
      	    writeByteArray(dout, null);
      	  } else {
      	    try {
      	      writeByteArray(dout, _param1.getBytes("UTF-8"));
      	    } catch (UnsupportedEncodingException e) {
      	      throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
      	    }
      	  }
      	  // Third frame; three null arguments send -1 three times, so the frame count always stays
      	  // three.
      	  if (_param2 == null) {
      	    writeByteArray(dout, null);
      	  } else {
      	    try {
      	      writeByteArray(dout, _param2.getBytes("UTF-8"));
      	    } catch (UnsupportedEncodingException e) {
      	      throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
      	    }
      	  }
      	  
      } else {
	      // The plain path writes three objects.
	      P4ObjectOutput out = call.getOutputStream();
	          out.writeObject(_param0);
	          out.writeObject(_param1);
	          out.writeObject(_param2);
      }

        p4_invoke(call);

        P4ObjectInput in = null;
        in = (P4ObjectInput) call.getResultStream();

        com.sap.engine.services.deploy.container.op.util.StatusDescription _result = null;
        // The reply is read as one object regardless of mode.
        java.lang.Object obj = in.readObject();
        try {
          _result = (com.sap.engine.services.deploy.container.op.util.StatusDescription) obj;
        } catch(ClassCastException ex) {
          _result = (com.sap.engine.services.deploy.container.op.util.StatusDescription) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, com.sap.engine.services.deploy.container.op.util.StatusDescription.class);
        }
        return _result;
      } catch (NoSuchOperationException notSupportedOptimizations) {
      if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
      	// Plain-name retry with three objects.
      	call = p4_newCall("getApplicationStatusDescription(java.lang.String,java.lang.String,java.lang.String)");

        P4ObjectOutput out = call.getOutputStream();
          out.writeObject(_param0);
          out.writeObject(_param1);
          out.writeObject(_param2);

        p4_invoke(call);

        P4ObjectInput in = null;
        in = (P4ObjectInput) call.getResultStream();

        com.sap.engine.services.deploy.container.op.util.StatusDescription _result = null;
        // The reply is decoded as before.
        java.lang.Object obj = in.readObject();
        try {
          _result = (com.sap.engine.services.deploy.container.op.util.StatusDescription) obj;
        } catch(ClassCastException ex) {
          _result = (com.sap.engine.services.deploy.container.op.util.StatusDescription) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, com.sap.engine.services.deploy.container.op.util.StatusDescription.class);
        }
        return _result;
      } else {
      	throw notSupportedOptimizations;
      }
      } catch (java.rmi.RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <getApplicationStatusDescription> " + tr.getMessage());
        if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (java.lang.RuntimeException) tr;
        }
        // Checked failures are wrapped under p4_0011.
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    }
     finally {
      p4_done(call);
    }
  }


  /**
   * Same pattern as listApplications: no optimized name, plain object streams and no retry.
   */
  @Override
  public java.lang.String[] listJ2EEApplications(java.lang.String _param0, java.lang.String[] _param1) throws java.rmi.RemoteException {

    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      } else {
        Remote remote = p4remote.delegate();
        try {
          com.sap.engine.services.deploy.DeployService remoteInterface = null;
          try {
            remoteInterface = (com.sap.engine.services.deploy.DeployService) remote;
          } catch (java.lang.ClassCastException rex) {
             // Both parameters are passed unchanged to the reflective call.
             Object[] params = new Object[2];
             params[0] = _param0;
             params[1] = _param1;
             Class[] paramTypes = new Class[2];
             paramTypes[0] = (java.lang.String.class);
             paramTypes[1] = (java.lang.String[].class);
             Class[] p = paramTypes;
             try {
                // The reflective result is replicated and narrowed to String[].
                return (java.lang.String[]) (java.lang.String[]) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "listJ2EEApplications", params, p)), java.lang.String[].class);
             } catch (NoSuchMethodException nsme) {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
             } catch (IllegalAccessException iae) {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
             } catch (InvocationTargetException ite) {
                Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                if (target instanceof java.rmi.RemoteException) {
                    throw (java.rmi.RemoteException) target;
                } else {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
                }
             }
          }
          // The direct result is returned with no cast at all, since the interface method already
          // returns String[].
          return remoteInterface.listJ2EEApplications(_param0,_param1);
        } catch (java.lang.RuntimeException rex) {
           P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listJ2EEApplications>");
           P4Logger.getLocation().debugT(getClass() + " method <listJ2EEApplications>" + rex.getMessage());
           throw rex;
        } catch (java.rmi.RemoteException ex) {
          P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listJ2EEApplications>");
          P4Logger.getLocation().debugT(getClass() + " method<listJ2EEApplications>" + ex.getMessage());
          throw (java.rmi.RemoteException) p4_replicate(ex);
        }
      }
    }

    Call call = null;
    try {
      try {


        // Plain name only.
        call = p4_newCall("listJ2EEApplications(java.lang.String,java.lang.String[])");

        P4ObjectOutput out = call.getOutputStream();
          // Arguments as objects in signature order.
          out.writeObject(_param0);
          out.writeObject(_param1);

        p4_invoke(call);

        P4ObjectInput in = null;
        in = call.getResultStream();

        java.lang.String[] _result = null;
        // One reply object, cast or narrowed.
        java.lang.Object obj = in.readObject();
        try {
          _result = (java.lang.String[]) (java.lang.String[]) obj;
        } catch(ClassCastException ex) {
          _result = (java.lang.String[]) (java.lang.String[]) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, java.lang.String[].class);
        }
        return _result;
      } catch (java.rmi.RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <listJ2EEApplications> " + tr.getMessage());
        if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (java.lang.RuntimeException) tr;
        }
        // Checked failures are wrapped under p4_0011.
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    }
     finally {
      p4_done(call);
    }
  }

  // methods implementation
  public String[] listElements(String contextPath, String appType, String[] filters) throws RemoteException {
    // Three-argument listElements. Only a plain name exists, so there is no optimization branch,
    // and no argument is replicated on the local path.
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      // Target object for both local branches.
      Remote callisa_r_p4_obj = p4remote.delegate();

      try {
        DeployService callisa_remParm_p4_obj = null;
        try {
          // A failed cast leads to the reflective call in the handler.
          callisa_remParm_p4_obj = (DeployService)callisa_r_p4_obj;
        } catch (ClassCastException clEx) {
          //delegate does not implement the interface, invoke the method reflectively
          Object[] parameters = new Object[] {contextPath, appType, filters};
          // The signature String, String, String[] selects this overload rather than the
          // four-argument listElements.
          Class[] paramClasses = new Class[] {String.class, String.class, String[].class};
          try {
            // The reflective result is replicated and narrowed to String[].
            return (String[]) (String[]) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(callisa_r_p4_obj, "listElements", parameters, paramClasses)),
              String[].class);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            // The target's exception is unwrapped and replicated; a RemoteException keeps its
            // type.
            Throwable shemException = (Throwable) p4_replicate(ite.getTargetException());
            if (shemException instanceof RemoteException) {
              throw (RemoteException) shemException;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", shemException);
            }
          }
        }
        // Direct call with the result returned unchanged.
        return callisa_remParm_p4_obj.listElements(contextPath, appType, filters);
      } catch (RuntimeException rEx) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listElements>");
        P4Logger.getLocation().debugT(getClass() + " method <listElements>" + rEx.getMessage());
        throw rEx;
      } catch (RemoteException rEx) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listElements>");
        P4Logger.getLocation().debugT(getClass() + " method<listElements>" + rEx.getMessage());
        // A RemoteException is replicated and rethrown.
        throw (RemoteException) p4_replicate(rEx);
      }
    } else {
      Call callisa_call_p4_obj = null;
      try {
        // The plain three-parameter name.
        callisa_call_p4_obj = p4_newCall("listElements(java.lang.String,java.lang.String,java.lang.String[])");
        P4ObjectOutput out = (P4ObjectOutput) callisa_call_p4_obj.getOutputStream();
        // Written in signature order: contextPath, appType, filters.
        out.writeObject(contextPath);
        out.writeObject(appType);
        out.writeObject(filters);
        p4_invoke(callisa_call_p4_obj);

        P4ObjectInput in = (P4ObjectInput) callisa_call_p4_obj.getResultStream();
        String[] callisa_result_p4_obj = null;
        // The reply is read as one object.
        Object obj = in.readObject();
        try {
          // Cast first; narrow on failure.
          callisa_result_p4_obj = (String[])(String[]) obj;
        } catch (ClassCastException ccex) {
          callisa_result_p4_obj = (String[]) (String[]) P4ObjectBroker.init().narrow(obj, String[].class);
        }

        return callisa_result_p4_obj;
      } catch (RemoteException re) {
        // RemoteException passes through.
        throw re;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <listElements> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        } else {
          // Checked failures are wrapped under p4_0011.
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        // The call is released on every exit.
        p4_done(callisa_call_p4_obj);
      }
    }
  }

  /**
   * Fetches a SerializableFile for one element id. Both local branches replicate and narrow the
   * returned file; remotely the id goes as a UTF-8 frame under 1_p4_getClientJar or as an object
   * otherwise, and the file is always read as an object.
   */
  public SerializableFile getClientJar(String elementId) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      // Target object for the local branches.
      Remote callisa_r_p4_obj = p4remote.delegate();

      try {
        DeployService callisa_remParm_p4_obj = null;
        try {
          callisa_remParm_p4_obj = (DeployService)callisa_r_p4_obj;
        } catch (ClassCastException clEx) {
          //delegate does not implement the interface, invoke the method reflectively
          Object[] parameters = new Object[] {elementId};
          // Signature of getClientJar(String), as opposed to the two-String overload.
          Class[] paramClasses = new Class[] {String.class};
          try {
            // The reflective result is replicated and narrowed to SerializableFile.
            return (SerializableFile) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(callisa_r_p4_obj, "getClientJar", parameters, paramClasses)),
              SerializableFile.class);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            // The target's exception is unwrapped and replicated.
            Throwable shemException = (Throwable) p4_replicate(ite.getTargetException());
            if (shemException instanceof RemoteException) {
              throw (RemoteException) shemException;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", shemException);
            }
          }
        }
        // The direct result is replicated and narrowed the same way.
        return (SerializableFile) P4ObjectBroker.init().narrow(p4_replicate(callisa_remParm_p4_obj.getClientJar(elementId)),
          SerializableFile.class);
      } catch (RuntimeException rEx) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getClientJar>");
        P4Logger.getLocation().debugT(getClass() + " method <getClientJar>" + rEx.getMessage());
        throw rEx;
      } catch (RemoteException rEx) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getClientJar>");
        P4Logger.getLocation().debugT(getClass() + " method<getClientJar>" + rEx.getMessage());
        // A RemoteException is replicated and rethrown.
        throw (RemoteException) p4_replicate(rEx);
      }
    } else {
      Call callisa_call_p4_obj = null;
      try {
        //if service supports optimization for parameters or/and return result
        boolean supportOptimization = false;
        try {
          // The decision is made once and stored in supportOptimization, so the stream choice and
          // the argument encoding below follow the same answer.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            supportOptimization = true;
            // Optimized name opened with true.
            callisa_call_p4_obj = p4_newCall("1_p4_getClientJar(java.lang.String)", true);
          } else {
            callisa_call_p4_obj = p4_newCall("getClientJar(java.lang.String)");
          }
          //mark method code if method supports optimization
          DataOptOutputStream dout = null;
          P4ObjectOutput out = null;
          // Data output stream for the optimized name, object output stream otherwise.
          if (supportOptimization) {
            dout = callisa_call_p4_obj.getDataOutputStream();
          } else {
            out = (P4ObjectOutput) callisa_call_p4_obj.getOutputStream();
          }

          if (supportOptimization) {
            // A null elementId is sent as -1.
            if (elementId == null) {
              writeByteArray(dout, null);
            } else {
              try {
                // Otherwise its UTF-8 byte count and bytes.
                writeByteArray(dout, elementId.getBytes("UTF-8"));
              } catch (UnsupportedEncodingException e) {
                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
            }
          } else {
            // The object path writes elementId as one object.
            out.writeObject(elementId);
          }
          p4_invoke(callisa_call_p4_obj);

          // The file comes back through getResultStream in both modes.
          P4ObjectInput in = (P4ObjectInput) callisa_call_p4_obj.getResultStream();
          SerializableFile callisa_result_p4_obj = null;
          Object obj = in.readObject();
          try {
            // Cast first, with narrow to SerializableFile as the fallback.
            callisa_result_p4_obj = (SerializableFile)obj;
          } catch (ClassCastException ccex) {
            callisa_result_p4_obj = (SerializableFile) P4ObjectBroker.init().narrow(obj, SerializableFile.class);
          }

          return callisa_result_p4_obj;
        } catch (NoSuchOperationException e) {
          // optimized operation is not found on the server, fall back to the plain call
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Retry under the plain name; this test reads p4_getInfo() again rather than the
            // stored flag.
            callisa_call_p4_obj = p4_newCall("getClientJar(java.lang.String)");
            P4ObjectOutput out = null;
            out = (P4ObjectOutput) callisa_call_p4_obj.getOutputStream();
            // elementId written as an object.
            out.writeObject(elementId);
            p4_invoke(callisa_call_p4_obj);

            P4ObjectInput in = null;
            in = (P4ObjectInput) callisa_call_p4_obj.getResultStream();
            SerializableFile callisa_result_p4_obj = null;
            // The reply is read and cast as before.
            Object obj = in.readObject();
            try {
              callisa_result_p4_obj = (SerializableFile)obj;
            } catch (ClassCastException ccex) {
              callisa_result_p4_obj = (SerializableFile) P4ObjectBroker.init().narrow(obj, SerializableFile.class);
            }
            return callisa_result_p4_obj;
          } else {
            // Rethrown when optimization was off.
            throw e;
          }
        }
      } catch (RemoteException re) {
        throw re;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <getClientJar> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        } else {
          // Checked failures are wrapped under p4_0011.
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        p4_done(callisa_call_p4_obj);
      }
    }
  }

  /**
   * Parameterless query returning String[]; the remote branch still requests an output stream
   * before invoking, although nothing is written to it.
   */
  public String[] getSupports() throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote callisa_r_p4_obj = p4remote.delegate();

      try {
        DeployService callisa_remParm_p4_obj = null;
        try {
          callisa_remParm_p4_obj = (DeployService)callisa_r_p4_obj;
        } catch (ClassCastException clEx) {
          //delegate does not implement the interface, invoke the method reflectively
          Object[] parameters = new Object[] {};
          // Empty value and Class arrays select the no-argument getSupports.
          Class[] paramClasses = new Class[] {};
          try {
            // The reflective result is replicated and narrowed.
            return (String[]) (String[]) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(callisa_r_p4_obj, "getSupports", parameters, paramClasses)),
              String[].class);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            // The target's exception is unwrapped and replicated.
            Throwable shemException = (Throwable) p4_replicate(ite.getTargetException());
            if (shemException instanceof RemoteException) {
              throw (RemoteException) shemException;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", shemException);
            }
          }
        }
        // The direct result is returned as it is, without replication.
        return callisa_remParm_p4_obj.getSupports();
      } catch (RuntimeException rEx) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getSupports>");
        P4Logger.getLocation().debugT(getClass() + " method <getSupports>" + rEx.getMessage());
        throw rEx;
      } catch (RemoteException rEx) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getSupports>");
        P4Logger.getLocation().debugT(getClass() + " method<getSupports>" + rEx.getMessage());
        // A RemoteException is replicated and rethrown.
        throw (RemoteException) p4_replicate(rEx);
      }
    } else {
      Call callisa_call_p4_obj = null;
      try {
        //if service supports optimization for parameters or/and return result
        boolean supportOptimization = false;
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            supportOptimization = true;
            // 1_p4_getSupports opened with true.
            callisa_call_p4_obj = p4_newCall("1_p4_getSupports()", true);
          } else {
            callisa_call_p4_obj = p4_newCall("getSupports()");
          }
          //mark method code if method supports optimization
          if (supportOptimization) {
            // With no arguments, the stream is still requested, data or object according to the
            // mode, and its return value is not kept.
            callisa_call_p4_obj.getDataOutputStream();
          } else {
            callisa_call_p4_obj.getOutputStream();
          }

          // Sent with an empty argument list.
          p4_invoke(callisa_call_p4_obj);

          // The reply is read from getResultStream in both modes.
          P4ObjectInput in = (P4ObjectInput) callisa_call_p4_obj.getResultStream();
          String[] callisa_result_p4_obj = null;
          Object obj = in.readObject();
          try {
            // Cast first; narrow on failure.
            callisa_result_p4_obj = (String[])(String[]) obj;
          } catch (ClassCastException ccex) {
            callisa_result_p4_obj = (String[]) (String[]) P4ObjectBroker.init().narrow(obj, String[].class);
          }

          return callisa_result_p4_obj;
        } catch (NoSuchOperationException e) {
          // optimized operation is not found on the server, fall back to the plain call
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Plain-name retry, which again requests an object output stream before the invoke.
            callisa_call_p4_obj = p4_newCall("getSupports()");
            callisa_call_p4_obj.getOutputStream();
            p4_invoke(callisa_call_p4_obj);

            P4ObjectInput in = null;
            in = (P4ObjectInput) callisa_call_p4_obj.getResultStream();
            String[] callisa_result_p4_obj = null;
            // The reply is read and cast.
            Object obj = in.readObject();
            try {
              callisa_result_p4_obj = (String[])(String[]) obj;
            } catch (ClassCastException ccex) {
              callisa_result_p4_obj = (String[]) (String[]) P4ObjectBroker.init().narrow(obj, String[].class);
            }
            return callisa_result_p4_obj;
          } else {
            // Rethrown when optimization was off.
            throw e;
          }
        }
      } catch (RemoteException re) {
        throw re;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <getSupports> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        } else {
          // Checked failures are wrapped under p4_0011.
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        p4_done(callisa_call_p4_obj);
      }
    }
  }

  /**
   * Void, one String path. Under optimization the path goes as a UTF-8 frame under
   * 4_p4_deployLibrary and the data result stream is fetched; otherwise, and on retry, the path is
   * written as an object under the plain name.
   */
  public void deployLibrary(String filePath) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote callisa_r_p4_obj = p4remote.delegate();

      try {
        DeployService callisa_remParm_p4_obj = null;
        try {
          callisa_remParm_p4_obj = (DeployService)callisa_r_p4_obj;
        } catch (ClassCastException clEx) {
          //delegate does not implement the interface, invoke the method reflectively
          Object[] parameters = new Object[] {filePath};
          // Signature of deployLibrary(String).
          Class[] paramClasses = new Class[] {String.class};
          try {
            // Void reflective call, then return.
            p4_invokeReflect(callisa_r_p4_obj, "deployLibrary", parameters, paramClasses);
            return;
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            // The target's exception is unwrapped and replicated.
            Throwable shemException = (Throwable) p4_replicate(ite.getTargetException());
            if (shemException instanceof RemoteException) {
              throw (RemoteException) shemException;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", shemException);
            }
          }
        }
        // Direct call; the method ends when the try block finishes.
        callisa_remParm_p4_obj.deployLibrary(filePath);
      } catch (RuntimeException rEx) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <deployLibrary>");
        P4Logger.getLocation().debugT(getClass() + " method <deployLibrary>" + rEx.getMessage());
        throw rEx;
      } catch (RemoteException rEx) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <deployLibrary>");
        P4Logger.getLocation().debugT(getClass() + " method<deployLibrary>" + rEx.getMessage());
        // A RemoteException is replicated and rethrown.
        throw (RemoteException) p4_replicate(rEx);
      }
    } else {
      Call callisa_call_p4_obj = null;
      try {
        //if service supports optimization for parameters or/and return result
        boolean supportOptimization = false;
        try {
          // The decision is stored once in supportOptimization for the steps that follow.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            supportOptimization = true;
            // Optimized name opened with true.
            callisa_call_p4_obj = p4_newCall("4_p4_deployLibrary(java.lang.String)", true);
          } else {
            callisa_call_p4_obj = p4_newCall("deployLibrary(java.lang.String)");
          }
          //mark method code if method supports optimization
          DataOptOutputStream dout = null;
          P4ObjectOutput out = null;
          if (supportOptimization) {
            // Data output stream for the optimized name.
            dout = callisa_call_p4_obj.getDataOutputStream();
          } else {
            out = (P4ObjectOutput) callisa_call_p4_obj.getOutputStream();
          }

          if (supportOptimization) {
            // A null filePath is sent as -1.
            if (filePath == null) {
              writeByteArray(dout, null);
            } else {
              try {
                // Otherwise its UTF-8 byte count and bytes; a path with non-ASCII characters gets
                // a prefix larger than its length in chars.
                writeByteArray(dout, filePath.getBytes("UTF-8"));
              } catch (UnsupportedEncodingException e) {
                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
            }
          } else {
            // The object path writes filePath as an object.
            out.writeObject(filePath);
          }
          p4_invoke(callisa_call_p4_obj);

          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if (supportOptimization) {
            // The result stream is fetched to match the mode; nothing is read.
            din = callisa_call_p4_obj.getDataResultStream();
          } else {
            in = (P4ObjectInput) callisa_call_p4_obj.getResultStream();
          }
        } catch (NoSuchOperationException e) {
          // optimized operation is not found on the server, fall back to the plain call
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Retry with the plain name and an object argument.
            callisa_call_p4_obj = p4_newCall("deployLibrary(java.lang.String)");
            P4ObjectOutput out = null;
            out = (P4ObjectOutput) callisa_call_p4_obj.getOutputStream();
            out.writeObject(filePath);
            p4_invoke(callisa_call_p4_obj);

            P4ObjectInput in = null;
            in = (P4ObjectInput) callisa_call_p4_obj.getResultStream();
          } else {
            // Rethrown when optimization was off.
            throw e;
          }
        }
      } catch (RemoteException re) {
        throw re;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <deployLibrary> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        } else {
          // Checked failures are wrapped under p4_0011.
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        p4_done(callisa_call_p4_obj);
      }
    }
  }

  /**
   * Same scheme as deployLibrary, with the names removeLibrary and 4_p4_removeLibrary and the id
   * as the single argument.
   */
  public void removeLibrary(String id) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote callisa_r_p4_obj = p4remote.delegate();

      try {
        DeployService callisa_remParm_p4_obj = null;
        try {
          callisa_remParm_p4_obj = (DeployService)callisa_r_p4_obj;
        } catch (ClassCastException clEx) {
          //delegate does not implement the interface, invoke the method reflectively
          Object[] parameters = new Object[] {id};
          // Signature of removeLibrary(String), distinct from the two-String overload.
          Class[] paramClasses = new Class[] {String.class};
          try {
            // Void reflective call.
            p4_invokeReflect(callisa_r_p4_obj, "removeLibrary", parameters, paramClasses);
            return;
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable shemException = (Throwable) p4_replicate(ite.getTargetException());
            if (shemException instanceof RemoteException) {
              throw (RemoteException) shemException;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", shemException);
            }
          }
        }
        // Direct call; the method ends with the try block.
        callisa_remParm_p4_obj.removeLibrary(id);
      } catch (RuntimeException rEx) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeLibrary>");
        P4Logger.getLocation().debugT(getClass() + " method <removeLibrary>" + rEx.getMessage());
        throw rEx;
      } catch (RemoteException rEx) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeLibrary>");
        P4Logger.getLocation().debugT(getClass() + " method<removeLibrary>" + rEx.getMessage());
        throw (RemoteException) p4_replicate(rEx);
      }
    } else {
      Call callisa_call_p4_obj = null;
      try {
        //if service supports optimization for parameters or/and return result
        boolean supportOptimization = false;
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            supportOptimization = true;
            // Optimized name opened with true.
            callisa_call_p4_obj = p4_newCall("4_p4_removeLibrary(java.lang.String)", true);
          } else {
            callisa_call_p4_obj = p4_newCall("removeLibrary(java.lang.String)");
          }
          //mark method code if method supports optimization
          DataOptOutputStream dout = null;
          P4ObjectOutput out = null;
          if (supportOptimization) {
            dout = callisa_call_p4_obj.getDataOutputStream();
          } else {
            out = (P4ObjectOutput) callisa_call_p4_obj.getOutputStream();
          }

          if (supportOptimization) {
            // A null id is sent as -1; otherwise as a UTF-8 frame.
            if (id == null) {
              writeByteArray(dout, null);
            } else {
              try {
                writeByteArray(dout, id.getBytes("UTF-8"));
              } catch (UnsupportedEncodingException e) {
                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
            }
          } else {
            // The object path writes id as an object.
            out.writeObject(id);
          }
          p4_invoke(callisa_call_p4_obj);

          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if (supportOptimization) {
            // The data result stream is fetched, not read.
            din = callisa_call_p4_obj.getDataResultStream();
          } else {
            in = (P4ObjectInput) callisa_call_p4_obj.getResultStream();
          }
        } catch (NoSuchOperationException e) {
          // optimized operation is not found on the server, fall back to the plain call
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Plain-name retry with an object argument.
            callisa_call_p4_obj = p4_newCall("removeLibrary(java.lang.String)");
            P4ObjectOutput out = null;
            out = (P4ObjectOutput) callisa_call_p4_obj.getOutputStream();
            out.writeObject(id);
            p4_invoke(callisa_call_p4_obj);

            P4ObjectInput in = null;
            in = (P4ObjectInput) callisa_call_p4_obj.getResultStream();
          } else {
            throw e;
          }
        }
      } catch (RemoteException re) {
        throw re;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <removeLibrary> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        } else {
          // Checked failures are wrapped under p4_0011.
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        p4_done(callisa_call_p4_obj);
      }
    }
  }
    /**
     * Void, String and String[] arguments. No replicate streams are used locally; remotely the
     * 2_p4_ name is tried first with object-stream arguments, then the plain name.
     */
    public void makeReferences(java.lang.String refName, java.lang.String[] refValues) throws java.rmi.RemoteException {
        //method is declared in the remote interface
        if (isLocal) {
            // The if without braces throws only when p4remote is null; the next statement runs
            // otherwise.
            if (p4remote == null)
                throw new java.rmi.NoSuchObjectException("");
            java.rmi.Remote _delegate = p4remote.delegate();
            try {
                com.sap.engine.services.deploy.DeployService _impl = null;
		try {
		    // The cast decides between the direct and the reflective call.
		    _impl = (com.sap.engine.services.deploy.DeployService )_delegate;
		} 
		catch (ClassCastException rex)
		{
		    // Both arguments unchanged; their order matches the Class array below.
		    Object[] params = new Object[] {(refName), (refValues)};
		    java.lang.Class[] p = new java.lang.Class[]{java.lang.String.class, java.lang.String[].class};

		    try
		    {
		        // Void reflective call.
		        p4_invokeReflect(_delegate, "makeReferences", params, p);
		        return ;
		    }
		    catch (NoSuchMethodException nsme)
		    {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(
                             1, "p4_0022", nsme);
                    }
		    catch (IllegalAccessException iae)
		    {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(
                             1, "p4_0024" , iae);
                    }
		    catch (InvocationTargetException ite)
		    {
                         // The target's exception is unwrapped and replicated; a RemoteException
                         // keeps its type, others become p4_0026.
                         Throwable target = (Throwable)p4_replicate((Object)ite.getTargetException());
                         if (target instanceof RemoteException)
                             throw (RemoteException)target;
                         else
                             throw (P4RuntimeException)P4ObjectBroker.init().getException(
                                1, "p4_0026", target);
		    }
		}
                // Direct call, then return.
                _impl.makeReferences((refName),  (refValues));
                return ;
            }
            catch (RuntimeException rex){
                P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <makeReferences>");
                P4Logger.getLocation().debugT(this.getClass() + " method <makeReferences>" + rex.getMessage());
                throw rex; 
            }catch (java.rmi.RemoteException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <makeReferences>");        
                P4Logger.getLocation().debugT(this.getClass() + " method<makeReferences>" + ex.getMessage()); 
                // A RemoteException is replicated and rethrown.
                throw (java.rmi.RemoteException)p4_replicate(ex);
            }
        }
        // Remote section, reached only when isLocal is false.
        Call _call = null;
        try {
            try {
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    // 2_p4_ name with false.
                    _call = p4_newCall("2_p4_makeReferences(java.lang.String,java.lang.String[])", false);
                } else {
                    _call = p4_newCall("makeReferences(java.lang.String,java.lang.String[])");
                }            
                // Both arguments as objects in either mode.
                P4ObjectOutput _output = _call.getOutputStream();
                _output.writeObject(refName);
                _output.writeObject(refValues);
                p4_invoke(_call);
                DataOptInputStream _oinput = null;
                P4ObjectInput _input = null;
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    // Data result stream under optimization, object result stream otherwise;
                    // neither is read.
                    _oinput = (DataOptInputStream)_call.getDataResultStream();
                } else {
                    _input = (P4ObjectInput)_call.getResultStream();
                }
            } catch (NoSuchOperationException notSupportedOptimizations) {
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    // Retry under the plain name with the same two objects.
                    _call = p4_newCall("makeReferences(java.lang.String,java.lang.String[])");
                    P4ObjectOutput _output = _call.getOutputStream();
                    _output.writeObject(refName);
                    _output.writeObject(refValues);
                    p4_invoke(_call);
	            P4ObjectInput _input = null;
	            _input = (P4ObjectInput)_call.getResultStream();
                } else {
	            // Rethrown when optimization was off.
	            throw notSupportedOptimizations;
                }
            }
        }catch(java.rmi.RemoteException ex) {
            throw ex;
        }
        catch(java.lang.Exception tr){
            P4Logger.getLocation().debugT(this.getClass() + "method <makeReferences> " + tr.getMessage());
	        // RuntimeExceptions are rethrown; checked ones are wrapped under p4_0011.
	        if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass()))
	            throw (java.lang.RuntimeException)tr;
            else
                throw (P4RuntimeException)P4ObjectBroker.init().getException(
                    1, "p4_0011", tr);
        }
        finally {
            // The call is released on every exit.
            p4_done(_call);
        }
    }

    /**
     * Variant taking Properties: locally refValues passes through replicate streams, remotely it
     * is written as an object under 2_p4_makeReferences or the plain name.
     */
    public void makeReferences(java.lang.String refName, java.util.Properties refValues) throws java.rmi.RemoteException {
        //method is declared in the remote interface
        if (isLocal) {
            if (p4remote == null)
                throw new java.rmi.NoSuchObjectException("");
            java.rmi.Remote _delegate = p4remote.delegate();
            try {
                com.sap.engine.services.deploy.DeployService _impl = null;
                // Pair for the direct call.
                ReplicateOutputStream _o = p4_getReplicateOutput(); 
                ReplicateInputStream _i = p4_getReplicateInput(_o);

		try {
		    _impl = (com.sap.engine.services.deploy.DeployService )_delegate;
		} 
		catch (ClassCastException rex)
		{
		    // Second pair, opened for the reflective call only.
		    ReplicateOutputStream _oo = p4_getReplicateOutput();
		    ReplicateInputStream _ii = p4_getReplicateInput(_oo);
		    // refName unchanged; refValues through the reflective pair.
		    Object[] params = new Object[] {(refName), p4_replicateWithStreams(_ii,_oo,refValues)};
		    // The Properties class object goes through the same pair, forming the lookup signature
		    // String, Properties.
		    java.lang.Class[] p = new java.lang.Class[]{java.lang.String.class, (java.lang.Class)p4_replicateWithStreams(_ii,_oo,java.util.Properties.class)};

		    try
		    {
		        // Void reflective call.
		        p4_invokeReflect(_delegate, "makeReferences", params, p);
		        return ;
		    }
		    catch (NoSuchMethodException nsme)
		    {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(
                             1, "p4_0022", nsme);
                    }
		    catch (IllegalAccessException iae)
		    {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(
                             1, "p4_0024" , iae);
                    }
		    catch (InvocationTargetException ite)
		    {
                         // The target's exception is unwrapped and replicated.
                         Throwable target = (Throwable)p4_replicate((Object)ite.getTargetException());
                         if (target instanceof RemoteException)
                             throw (RemoteException)target;
                         else
                             throw (P4RuntimeException)P4ObjectBroker.init().getException(
                                1, "p4_0026", target);
		    }
		}
                // Direct call with refValues replicated and narrowed back to Properties.
                _impl.makeReferences((refName),  (java.util.Properties)P4ObjectBroker.init().narrow(p4_replicateWithStreams(_i,_o,refValues), java.util.Properties.class));
                return ;
            }
            catch (RuntimeException rex){
                P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <makeReferences>");
                P4Logger.getLocation().debugT(this.getClass() + " method <makeReferences>" + rex.getMessage());
                throw rex; 
            }catch (java.rmi.RemoteException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <makeReferences>");        
                P4Logger.getLocation().debugT(this.getClass() + " method<makeReferences>" + ex.getMessage()); 
                // A RemoteException is replicated and rethrown.
                throw (java.rmi.RemoteException)p4_replicate(ex);
            }
        }
        Call _call = null;
        try {
            try {
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    // 2_p4_ name keyed by the Properties signature, opened with false.
                    _call = p4_newCall("2_p4_makeReferences(java.lang.String,java.util.Properties)", false);
                } else {
                    _call = p4_newCall("makeReferences(java.lang.String,java.util.Properties)");
                }            
                // Both arguments as objects.
                P4ObjectOutput _output = _call.getOutputStream();
                _output.writeObject(refName);
                _output.writeObject(refValues);
                p4_invoke(_call);
                DataOptInputStream _oinput = null;
                P4ObjectInput _input = null;
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    // The result stream is fetched, not read.
                    _oinput = (DataOptInputStream)_call.getDataResultStream();
                } else {
                    _input = (P4ObjectInput)_call.getResultStream();
                }
            } catch (NoSuchOperationException notSupportedOptimizations) {
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    // Plain-name retry.
                    _call = p4_newCall("makeReferences(java.lang.String,java.util.Properties)");
                    P4ObjectOutput _output = _call.getOutputStream();
                    _output.writeObject(refName);
                    _output.writeObject(refValues);
                    p4_invoke(_call);
	            P4ObjectInput _input = null;
	            _input = (P4ObjectInput)_call.getResultStream();
                } else {
	            throw notSupportedOptimizations;
                }
            }
        }catch(java.rmi.RemoteException ex) {
            throw ex;
        }
        catch(java.lang.Exception tr){
            P4Logger.getLocation().debugT(this.getClass() + "method <makeReferences> " + tr.getMessage());
	        if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass()))
	            throw (java.lang.RuntimeException)tr;
            else
                throw (P4RuntimeException)P4ObjectBroker.init().getException(
                    1, "p4_0011", tr);
        }
        finally {
            // The call is released on every exit.
            p4_done(_call);
        }
    }

    /**
     * Mirror of makeReferences(String, String[]) under the names removeReferences and
     * 2_p4_removeReferences.
     */
    public void removeReferences(java.lang.String refName, java.lang.String[] refValues) throws java.rmi.RemoteException {
        //method is declared in the remote interface
        if (isLocal) {
            if (p4remote == null)
                throw new java.rmi.NoSuchObjectException("");
            java.rmi.Remote _delegate = p4remote.delegate();
            try {
                com.sap.engine.services.deploy.DeployService _impl = null;
		try {
		    _impl = (com.sap.engine.services.deploy.DeployService )_delegate;
		} 
		catch (ClassCastException rex)
		{
		    // Arguments unchanged.
		    Object[] params = new Object[] {(refName), (refValues)};
		    java.lang.Class[] p = new java.lang.Class[]{java.lang.String.class, java.lang.String[].class};

		    try
		    {
		        // Void reflective call.
		        p4_invokeReflect(_delegate, "removeReferences", params, p);
		        return ;
		    }
		    catch (NoSuchMethodException nsme)
		    {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(
                             1, "p4_0022", nsme);
                    }
		    catch (IllegalAccessException iae)
		    {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(
                             1, "p4_0024" , iae);
                    }
		    catch (InvocationTargetException ite)
		    {
                         Throwable target = (Throwable)p4_replicate((Object)ite.getTargetException());
                         if (target instanceof RemoteException)
                             throw (RemoteException)target;
                         else
                             throw (P4RuntimeException)P4ObjectBroker.init().getException(
                                1, "p4_0026", target);
		    }
		}
                // Direct call, then return.
                _impl.removeReferences((refName),  (refValues));
                return ;
            }
            catch (RuntimeException rex){
                P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <removeReferences>");
                P4Logger.getLocation().debugT(this.getClass() + " method <removeReferences>" + rex.getMessage());
                throw rex; 
            }catch (java.rmi.RemoteException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <removeReferences>");        
                P4Logger.getLocation().debugT(this.getClass() + " method<removeReferences>" + ex.getMessage()); 
                throw (java.rmi.RemoteException)p4_replicate(ex);
            }
        }
        Call _call = null;
        try {
            try {
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    // 2_p4_ name with false.
                    _call = p4_newCall("2_p4_removeReferences(java.lang.String,java.lang.String[])", false);
                } else {
                    _call = p4_newCall("removeReferences(java.lang.String,java.lang.String[])");
                }            
                // Both arguments as objects.
                P4ObjectOutput _output = _call.getOutputStream();
                _output.writeObject(refName);
                _output.writeObject(refValues);
                p4_invoke(_call);
                DataOptInputStream _oinput = null;
                P4ObjectInput _input = null;
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    // The result stream is fetched, not read.
                    _oinput = (DataOptInputStream)_call.getDataResultStream();
                } else {
                    _input = (P4ObjectInput)_call.getResultStream();
                }
            } catch (NoSuchOperationException notSupportedOptimizations) {
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    // Plain-name retry.
                    _call = p4_newCall("removeReferences(java.lang.String,java.lang.String[])");
                    P4ObjectOutput _output = _call.getOutputStream();
                    _output.writeObject(refName);
                    _output.writeObject(refValues);
                    p4_invoke(_call);
	            P4ObjectInput _input = null;
	            _input = (P4ObjectInput)_call.getResultStream();
                } else {
	            throw notSupportedOptimizations;
                }
            }
        }catch(java.rmi.RemoteException ex) {
            throw ex;
        }
        catch(java.lang.Exception tr){
            P4Logger.getLocation().debugT(this.getClass() + "method <removeReferences> " + tr.getMessage());
	        // RuntimeExceptions are rethrown; checked ones are wrapped under p4_0011.
	        if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass()))
	            throw (java.lang.RuntimeException)tr;
            else
                throw (P4RuntimeException)P4ObjectBroker.init().getException(
                    1, "p4_0011", tr);
        }
        finally {
            p4_done(_call);
        }
    }

    /**
     * Returns a raw Hashtable. Both local branches replicate and narrow it; remotely the call
     * carries no arguments and the table is read as an object in every mode.
     */
    public java.util.Hashtable getServerLibraries() throws java.rmi.RemoteException {
        //method is declared in the remote interface
        if (isLocal) {
            if (p4remote == null)
                throw new java.rmi.NoSuchObjectException("");
            java.rmi.Remote _delegate = p4remote.delegate();
            try {
                com.sap.engine.services.deploy.DeployService _impl = null;
		try {
		    _impl = (com.sap.engine.services.deploy.DeployService )_delegate;
		} 
		catch (ClassCastException rex)
		{
		    // Empty arrays select the no-argument method.
		    Object[] params = new Object[] {};
		    java.lang.Class[] p = new java.lang.Class[]{};

		    try
		    {
		        // The reflective result is replicated and narrowed to Hashtable.
		        return (java.util.Hashtable)P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(_delegate, "getServerLibraries", params, p)), java.util.Hashtable.class);
		    }
		    catch (NoSuchMethodException nsme)
		    {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(
                             1, "p4_0022", nsme);
                    }
		    catch (IllegalAccessException iae)
		    {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(
                             1, "p4_0024" , iae);
                    }
		    catch (InvocationTargetException ite)
		    {
                         // The target's exception is unwrapped and replicated.
                         Throwable target = (Throwable)p4_replicate((Object)ite.getTargetException());
                         if (target instanceof RemoteException)
                             throw (RemoteException)target;
                         else
                             throw (P4RuntimeException)P4ObjectBroker.init().getException(
                                1, "p4_0026", target);
		    }
		}
                // The direct result is also replicated and narrowed, unlike getServerReferences,
                // which returns its array unchanged.
                return (java.util.Hashtable)P4ObjectBroker.init().narrow(p4_replicate(_impl.getServerLibraries()), java.util.Hashtable.class);
            }
            catch (RuntimeException rex){
                P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <getServerLibraries>");
                P4Logger.getLocation().debugT(this.getClass() + " method <getServerLibraries>" + rex.getMessage());
                throw rex; 
            }catch (java.rmi.RemoteException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <getServerLibraries>");        
                P4Logger.getLocation().debugT(this.getClass() + " method<getServerLibraries>" + ex.getMessage()); 
                // A RemoteException is replicated and rethrown.
                throw (java.rmi.RemoteException)p4_replicate(ex);
            }
        }
        Call _call = null;
        try {
            try {
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    // 1_p4_ name with true.
                    _call = p4_newCall("1_p4_getServerLibraries()", true);
                } else {
                    _call = p4_newCall("getServerLibraries()");
                }            
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    // The output stream is requested although nothing is written; data or object
                    // according to the mode.
                    _call.getDataOutputStream();
                } else {
                    _call.getOutputStream();
                }
                // Sent without arguments.
                p4_invoke(_call);
                P4ObjectInput _input = null;
                // The reply is read from the object result stream in both modes.
                _input = (P4ObjectInput)_call.getResultStream();
                java.util.Hashtable _result = null;
                Object obj = _input.readObject();
                try {
                    // Cast first; narrow to Hashtable on failure.
                    _result = (java.util.Hashtable)obj;
                } catch (ClassCastException ex) {
                    _result = (java.util.Hashtable)P4ObjectBroker.init().narrow(obj, java.util.Hashtable.class);
                }
                return _result;
            } catch (NoSuchOperationException notSupportedOptimizations) {
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    // Plain-name retry.
                    _call = p4_newCall("getServerLibraries()");
                    // The output stream is requested here too and left without writes.
                    P4ObjectOutput _output = _call.getOutputStream();
                    p4_invoke(_call);
	            P4ObjectInput _input = null;
	            _input = (P4ObjectInput)_call.getResultStream();
	            java.util.Hashtable _result = null;
	            // The reply is read and cast as before.
	            Object obj = _input.readObject();
	            try {
	                _result = (java.util.Hashtable)obj;
	            } catch (ClassCastException ex) {
	                _result = (java.util.Hashtable)P4ObjectBroker.init().narrow(obj, java.util.Hashtable.class);
	            }
	            return _result;
                } else {
	            // Rethrown when optimization was off.
	            throw notSupportedOptimizations;
                }
            }
        }catch(java.rmi.RemoteException ex) {
            throw ex;
        }
        catch(java.lang.Exception tr){
            P4Logger.getLocation().debugT(this.getClass() + "method <getServerLibraries> " + tr.getMessage());
	        if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass()))
	            throw (java.lang.RuntimeException)tr;
            else
                throw (P4RuntimeException)P4ObjectBroker.init().getException(
                    1, "p4_0011", tr);
        }
        finally {
            // The call is released on every exit.
            p4_done(_call);
        }
    }

    /**
     * Parameterless String[] query following the getServerLibraries scheme, except that the direct
     * local result is returned without replication.
     */
    public java.lang.String[] getServerReferences() throws java.rmi.RemoteException {
        //method is declared in the remote interface
        if (isLocal) {
            if (p4remote == null)
                throw new java.rmi.NoSuchObjectException("");
            java.rmi.Remote _delegate = p4remote.delegate();
            try {
                com.sap.engine.services.deploy.DeployService _impl = null;
		try {
		    _impl = (com.sap.engine.services.deploy.DeployService )_delegate;
		} 
		catch (ClassCastException rex)
		{
		    // Empty arrays for the no-argument method.
		    Object[] params = new Object[] {};
		    java.lang.Class[] p = new java.lang.Class[]{};

		    try
		    {
		        // The reflective result is replicated and narrowed to String[].
		        return (java.lang.String[])(java.lang.String[])P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(_delegate, "getServerReferences", params, p)), java.lang.String[].class);
		    }
		    catch (NoSuchMethodException nsme)
		    {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(
                             1, "p4_0022", nsme);
                    }
		    catch (IllegalAccessException iae)
		    {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(
                             1, "p4_0024" , iae);
                    }
		    catch (InvocationTargetException ite)
		    {
                         Throwable target = (Throwable)p4_replicate((Object)ite.getTargetException());
                         if (target instanceof RemoteException)
                             throw (RemoteException)target;
                         else
                             throw (P4RuntimeException)P4ObjectBroker.init().getException(
                                1, "p4_0026", target);
		    }
		}
                // The direct result is returned unchanged.
                return _impl.getServerReferences();
            }
            catch (RuntimeException rex){
                P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <getServerReferences>");
                P4Logger.getLocation().debugT(this.getClass() + " method <getServerReferences>" + rex.getMessage());
                throw rex; 
            }catch (java.rmi.RemoteException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <getServerReferences>");        
                P4Logger.getLocation().debugT(this.getClass() + " method<getServerReferences>" + ex.getMessage()); 
                throw (java.rmi.RemoteException)p4_replicate(ex);
            }
        }
        Call _call = null;
        try {
            try {
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    // 1_p4_ name with true.
                    _call = p4_newCall("1_p4_getServerReferences()", true);
                } else {
                    _call = p4_newCall("getServerReferences()");
                }            
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    // The data output stream is requested, with nothing written.
                    _call.getDataOutputStream();
                } else {
                    _call.getOutputStream();
                }
                p4_invoke(_call);
                P4ObjectInput _input = null;
                // The reply is read as an object in both modes.
                _input = (P4ObjectInput)_call.getResultStream();
                java.lang.String[] _result = null;
                Object obj = _input.readObject();
                try {
                    // Cast, or narrow to String[].
                    _result = (java.lang.String[])(java.lang.String[])obj;
                } catch (ClassCastException ex) {
                    _result = (java.lang.String[])(java.lang.String[])P4ObjectBroker.init().narrow(obj, java.lang.String[].class);
                }
                return _result;
            } catch (NoSuchOperationException notSupportedOptimizations) {
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    // Plain-name retry.
                    _call = p4_newCall("getServerReferences()");
                    P4ObjectOutput _output = _call.getOutputStream();
                    p4_invoke(_call);
	            P4ObjectInput _input = null;
	            _input = (P4ObjectInput)_call.getResultStream();
	            java.lang.String[] _result = null;
	            // The reply is read and cast.
	            Object obj = _input.readObject();
	            try {
	                _result = (java.lang.String[])(java.lang.String[])obj;
	            } catch (ClassCastException ex) {
	                _result = (java.lang.String[])(java.lang.String[])P4ObjectBroker.init().narrow(obj, java.lang.String[].class);
	            }
	            return _result;
                } else {
	            throw notSupportedOptimizations;
                }
            }
        }catch(java.rmi.RemoteException ex) {
            throw ex;
        }
        catch(java.lang.Exception tr){
            P4Logger.getLocation().debugT(this.getClass() + "method <getServerReferences> " + tr.getMessage());
	        if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass()))
	            throw (java.lang.RuntimeException)tr;
            else
                throw (P4RuntimeException)P4ObjectBroker.init().getException(
                    1, "p4_0011", tr);
        }
        finally {
            // The call is released on every exit.
            p4_done(_call);
        }
    }

    /**
     * Registers a DeployCallback for a set of additional service names. Locally the listener
     * passes through replicate streams before reaching the target; remotely the listener and names
     * are written as objects under 2_p4_registerDeployCallback or the plain name.
     */
    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void registerDeployCallback(com.sap.engine.services.deploy.DeployCallback listener, java.lang.String[] additionalServices) throws java.rmi.RemoteException {
        if (isLocal) {
            if (p4remote == null) {
                // No target: NoSuchObjectException.
                throw new NoSuchObjectException("");
            }
            Remote r = p4remote.delegate();
            try {
                DeployService p4impl = null;
                // Pair for the direct call.
                ReplicateOutputStream reps = p4_getReplicateOutput();
                ReplicateInputStream repis = p4_getReplicateInput(reps);
                try {
                    p4impl = (DeployService) r;
                } catch (java.lang.ClassCastException ccexp) {
                    // The reflective branch reassigns reps and repis to a new pair rather than
                    // declaring new variables; the direct call below is never reached on this
                    // branch.
                    reps = p4_getReplicateOutput();
                    repis = p4_getReplicateInput(reps);
                    Object[] params = new Object[2];
                    // The listener passes through the pair; additionalServices goes unchanged.
                    params[0] = p4_replicateWithStreams(repis, reps, listener);
                    params[1] = additionalServices;
                    Class[] paramTypes = new Class[2];
                    // The DeployCallback class object goes through the same pair to form the
                    // lookup signature.
                    paramTypes[0] = (Class) p4_replicateWithStreams(repis, reps, com.sap.engine.services.deploy.DeployCallback.class);
                    paramTypes[1] = java.lang.String[].class;
                    try {
                        // Void reflective call, then return.
                        p4_invokeReflect(r, "registerDeployCallback", params, paramTypes);
                        return;
                    } catch (java.lang.NoSuchMethodException exception) {
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", exception);
                    } catch (java.lang.IllegalAccessException exception) {
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", exception);
                    } catch (java.lang.reflect.InvocationTargetException exception) {
                        // The target's exception is unwrapped and replicated; a RemoteException
                        // keeps its type.
                        java.lang.Throwable t = (java.lang.Throwable) p4_replicate(exception.getTargetException());
                        if (t instanceof java.rmi.RemoteException) {
                            throw (java.rmi.RemoteException) t;
                        } else {
                            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
                        }
                    }
                }

                // Direct call: the listener is replicated and narrowed to DeployCallback, and the
                // names are passed unchanged.
                p4impl.registerDeployCallback((com.sap.engine.services.deploy.DeployCallback) P4ObjectBroker.init().narrow(p4_replicateWithStreams(repis, reps, listener), com.sap.engine.services.deploy.DeployCallback.class), additionalServices);
                return;
            } catch (RuntimeException exception) {
                // RuntimeExceptions are logged and rethrown.
                com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <registerDeployCallback>");
                com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <registerDeployCallback>" + exception.getMessage());
                throw exception;
            } catch (java.rmi.RemoteException exception) {
                com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <registerDeployCallback>");
                com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method<registerDeployCallback>" + exception.getMessage());
                // A RemoteException is replicated and rethrown.
                throw (java.rmi.RemoteException) p4_replicate(exception);
            }
        }
        // Remote section, reached only when isLocal is false.
        Call call = null;
        try {
            try {
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    // 2_p4_ name with false.
                    call = p4_newCall("2_p4_registerDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])", false);

                } else {

                    call = p4_newCall("registerDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])");
                }
                P4ObjectOutput __os = call.getOutputStream();
                // The listener is written as an object; the braces around the next write do not
                // change behaviour.
                __os.writeObject(listener);
                {
                    __os.writeObject(additionalServices);
                }


                // The call is sent after both arguments are written.
                p4_invoke(call);
                DataOptInputStream __is_dt = null;
                P4ObjectInput __is = null;
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    // The data result stream is fetched under optimization and not read.
                    __is_dt = call.getDataResultStream();


                } else {
                    __is = call.getResultStream();

                }
            } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException exception) {
                // Only the retry name is chosen inside this if; the writes and the invoke follow
                // after the else, which rethrows when optimization was off.
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    call = p4_newCall("registerDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])");
                } else {
                    throw exception;
                }
                P4ObjectOutput __os = call.getOutputStream();
                // Listener and names are written again for the retry.
                __os.writeObject(listener);
                {
                    __os.writeObject(additionalServices);
                }


                // The retry is sent; its result stream is fetched but not read.
                p4_invoke(call);
                P4ObjectInput __is = null;
                __is = call.getResultStream();
            }

        } catch (java.rmi.RemoteException remoteException) {

            throw remoteException;
        } catch (Exception exception) {
            // Other exceptions are logged at debug level.
            com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <registerDeployCallback> " + exception.getMessage());
            if (RuntimeException.class.isAssignableFrom(exception.getClass())) {
                throw (RuntimeException) exception;
            } else {
                // Checked exceptions are wrapped under p4_0011.
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exception);
            }
        } finally {
            // The call is released on every exit.
            p4_done(call);
        }
    }
    /**
     * Reverse of registerDeployCallback with the same handling: the listener is replicated locally
     * and written as an object remotely under 2_p4_unregisterDeployCallback or the plain name.
     */
    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void unregisterDeployCallback(com.sap.engine.services.deploy.DeployCallback listener, java.lang.String[] additionalServices) throws java.rmi.RemoteException {
        if (isLocal) {
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }
            Remote r = p4remote.delegate();
            try {
                DeployService p4impl = null;
                // Pair for the direct call.
                ReplicateOutputStream reps = p4_getReplicateOutput();
                ReplicateInputStream repis = p4_getReplicateInput(reps);
                try {
                    p4impl = (DeployService) r;
                } catch (java.lang.ClassCastException ccexp) {
                    // A fresh pair is assigned for the reflective branch.
                    reps = p4_getReplicateOutput();
                    repis = p4_getReplicateInput(reps);
                    Object[] params = new Object[2];
                    // Listener through the pair, names unchanged.
                    params[0] = p4_replicateWithStreams(repis, reps, listener);
                    params[1] = additionalServices;
                    Class[] paramTypes = new Class[2];
                    paramTypes[0] = (Class) p4_replicateWithStreams(repis, reps, com.sap.engine.services.deploy.DeployCallback.class);
                    paramTypes[1] = java.lang.String[].class;
                    try {
                        // Void reflective call.
                        p4_invokeReflect(r, "unregisterDeployCallback", params, paramTypes);
                        return;
                    } catch (java.lang.NoSuchMethodException exception) {
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", exception);
                    } catch (java.lang.IllegalAccessException exception) {
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", exception);
                    } catch (java.lang.reflect.InvocationTargetException exception) {
                        java.lang.Throwable t = (java.lang.Throwable) p4_replicate(exception.getTargetException());
                        if (t instanceof java.rmi.RemoteException) {
                            throw (java.rmi.RemoteException) t;
                        } else {
                            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
                        }
                    }
                }

                // Direct call with the listener replicated and narrowed.
                p4impl.unregisterDeployCallback((com.sap.engine.services.deploy.DeployCallback) P4ObjectBroker.init().narrow(p4_replicateWithStreams(repis, reps, listener), com.sap.engine.services.deploy.DeployCallback.class), additionalServices);
                return;
            } catch (RuntimeException exception) {
                com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <unregisterDeployCallback>");
                com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <unregisterDeployCallback>" + exception.getMessage());
                throw exception;
            } catch (java.rmi.RemoteException exception) {
                com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <unregisterDeployCallback>");
                com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method<unregisterDeployCallback>" + exception.getMessage());
                // A RemoteException is replicated and rethrown.
                throw (java.rmi.RemoteException) p4_replicate(exception);
            }
        }
        Call call = null;
        try {
            try {
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    // 2_p4_ name with false.
                    call = p4_newCall("2_p4_unregisterDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])", false);

                } else {

                    call = p4_newCall("unregisterDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])");
                }
                P4ObjectOutput __os = call.getOutputStream();
                // Listener, then names, as objects.
                __os.writeObject(listener);
                {
                    __os.writeObject(additionalServices);
                }


                p4_invoke(call);
                DataOptInputStream __is_dt = null;
                P4ObjectInput __is = null;
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    // The result stream is fetched, not read.
                    __is_dt = call.getDataResultStream();


                } else {
                    __is = call.getResultStream();

                }
            } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException exception) {
                // The plain-name retry is chosen here; the writes follow the else.
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    call = p4_newCall("unregisterDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])");
                } else {
                    throw exception;
                }
                P4ObjectOutput __os = call.getOutputStream();
                __os.writeObject(listener);
                {
                    __os.writeObject(additionalServices);
                }


                p4_invoke(call);
                P4ObjectInput __is = null;
                __is = call.getResultStream();
            }

        } catch (java.rmi.RemoteException remoteException) {

            throw remoteException;
        } catch (Exception exception) {
            com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <unregisterDeployCallback> " + exception.getMessage());
            if (RuntimeException.class.isAssignableFrom(exception.getClass())) {
                throw (RuntimeException) exception;
            } else {
                // Checked exceptions are wrapped under p4_0011.
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exception);
            }
        } finally {
            p4_done(call);
        }
    }
    /**
     * Creates references given as a ReferenceObject[]. Locally the array passes through replicate
     * streams while referenceName goes as it is; remotely both are written as objects under
     * 2_p4_makeReferences or the plain name.
     */
    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void makeReferences(java.lang.String referenceName, com.sap.engine.services.deploy.ReferenceObject[] references) throws java.rmi.RemoteException {
        if (isLocal) {
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }
            Remote r = p4remote.delegate();
            try {
                DeployService p4impl = null;
                // Pair for the direct call.
                ReplicateOutputStream reps = p4_getReplicateOutput();
                ReplicateInputStream repis = p4_getReplicateInput(reps);
                try {
                    p4impl = (DeployService) r;
                } catch (java.lang.ClassCastException ccexp) {
                    // A new pair for the reflective branch.
                    reps = p4_getReplicateOutput();
                    repis = p4_getReplicateInput(reps);
                    Object[] params = new Object[2];
                    params[0] = referenceName;
                    // references through the pair; referenceName unchanged.
                    params[1] = p4_replicateWithStreams(repis, reps, references);
                    Class[] paramTypes = new Class[2];
                    paramTypes[0] = java.lang.String.class;
                    // The array class object goes through the same pair for the lookup signature.
                    paramTypes[1] = (Class) p4_replicateWithStreams(repis, reps, com.sap.engine.services.deploy.ReferenceObject[].class);
                    try {
                        // Void reflective call.
                        p4_invokeReflect(r, "makeReferences", params, paramTypes);
                        return;
                    } catch (java.lang.NoSuchMethodException exception) {
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", exception);
                    } catch (java.lang.IllegalAccessException exception) {
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", exception);
                    } catch (java.lang.reflect.InvocationTargetException exception) {
                        // The target's exception is unwrapped and replicated.
                        java.lang.Throwable t = (java.lang.Throwable) p4_replicate(exception.getTargetException());
                        if (t instanceof java.rmi.RemoteException) {
                            throw (java.rmi.RemoteException) t;
                        } else {
                            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
                        }
                    }
                }

                // Direct call with references replicated and narrowed back to ReferenceObject[].
                p4impl.makeReferences(referenceName, (com.sap.engine.services.deploy.ReferenceObject[]) P4ObjectBroker.init().narrow(p4_replicateWithStreams(repis, reps, references), com.sap.engine.services.deploy.ReferenceObject[].class));
                return;
            } catch (RuntimeException exception) {
                com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <makeReferences>");
                com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <makeReferences>" + exception.getMessage());
                throw exception;
            } catch (java.rmi.RemoteException exception) {
                com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <makeReferences>");
                com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method<makeReferences>" + exception.getMessage());
                throw (java.rmi.RemoteException) p4_replicate(exception);
            }
        }
        Call call = null;
        try {
            try {
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    // 2_p4_ name keyed by the ReferenceObject[] signature, distinct from the
                    // String[] and Properties overloads.
                    call = p4_newCall("2_p4_makeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])", false);

                } else {

                    call = p4_newCall("makeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");
                }
                P4ObjectOutput __os = call.getOutputStream();
                {
                    // referenceName, then references, as objects.
                    __os.writeObject(referenceName);
                }
                {
                    __os.writeObject(references);
                }


                p4_invoke(call);
                DataOptInputStream __is_dt = null;
                P4ObjectInput __is = null;
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    // The result stream is fetched, not read.
                    __is_dt = call.getDataResultStream();


                } else {
                    __is = call.getResultStream();

                }
            } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException exception) {
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    // Plain-name retry.
                    call = p4_newCall("makeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");
                } else {
                    throw exception;
                }
                P4ObjectOutput __os = call.getOutputStream();
                {
                    __os.writeObject(referenceName);
                }
                {
                    __os.writeObject(references);
                }


                p4_invoke(call);
                P4ObjectInput __is = null;
                __is = call.getResultStream();
            }

        } catch (java.rmi.RemoteException remoteException) {

            throw remoteException;
        } catch (Exception exception) {
            com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <makeReferences> " + exception.getMessage());
            if (RuntimeException.class.isAssignableFrom(exception.getClass())) {
                throw (RuntimeException) exception;
            } else {
                // Checked exceptions are wrapped under p4_0011.
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exception);
            }
        } finally {
            p4_done(call);
        }
    }
    /**
     * Mirror of makeReferences(String, ReferenceObject[]) under the removeReferences names.
     */
    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void removeReferences(java.lang.String referenceName, ReferenceObject[] references) throws java.rmi.RemoteException {
        if (isLocal) {
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }
            Remote r = p4remote.delegate();
            try {
                DeployService p4impl = null;
                ReplicateOutputStream reps = p4_getReplicateOutput();
                ReplicateInputStream repis = p4_getReplicateInput(reps);
                try {
                    p4impl = (DeployService) r;
                } catch (java.lang.ClassCastException ccexp) {
                    // A new pair for the reflective branch.
                    reps = p4_getReplicateOutput();
                    repis = p4_getReplicateInput(reps);
                    Object[] params = new Object[2];
                    params[0] = referenceName;
                    // references through the pair; referenceName unchanged.
                    params[1] = p4_replicateWithStreams(repis, reps, references);
                    Class[] paramTypes = new Class[2];
                    paramTypes[0] = java.lang.String.class;
                    paramTypes[1] = (Class) p4_replicateWithStreams(repis, reps, com.sap.engine.services.deploy.ReferenceObject[].class);
                    try {
                        // Void reflective call.
                        p4_invokeReflect(r, "removeReferences", params, paramTypes);
                        return;
                    } catch (java.lang.NoSuchMethodException exception) {
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", exception);
                    } catch (java.lang.IllegalAccessException exception) {
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", exception);
                    } catch (java.lang.reflect.InvocationTargetException exception) {
                        java.lang.Throwable t = (java.lang.Throwable) p4_replicate(exception.getTargetException());
                        if (t instanceof java.rmi.RemoteException) {
                            throw (java.rmi.RemoteException) t;
                        } else {
                            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", t);
                        }
                    }
                }

                // Direct call with references replicated and narrowed.
                p4impl.removeReferences(referenceName, (com.sap.engine.services.deploy.ReferenceObject[]) P4ObjectBroker.init().narrow(p4_replicateWithStreams(repis, reps, references), com.sap.engine.services.deploy.ReferenceObject[].class));
                return;
            } catch (RuntimeException exception) {
                com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeReferences>");
                com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <removeReferences>" + exception.getMessage());
                throw exception;
            } catch (java.rmi.RemoteException exception) {
                com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeReferences>");
                com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method<removeReferences>" + exception.getMessage());
                throw (java.rmi.RemoteException) p4_replicate(exception);
            }
        }
        Call call = null;
        try {
            try {
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    // 2_p4_ name with false.
                    call = p4_newCall("2_p4_removeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])", false);

                } else {

                    call = p4_newCall("removeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");
                }
                P4ObjectOutput __os = call.getOutputStream();
                {
                    // Both arguments written as objects.
                    __os.writeObject(referenceName);
                }
                {
                    __os.writeObject(references);
                }


                p4_invoke(call);
                DataOptInputStream __is_dt = null;
                P4ObjectInput __is = null;
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    __is_dt = call.getDataResultStream();


                } else {
                    __is = call.getResultStream();

                }
            } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException exception) {
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    // Plain-name retry.
                    call = p4_newCall("removeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");
                } else {
                    throw exception;
                }
                P4ObjectOutput __os = call.getOutputStream();
                {
                    __os.writeObject(referenceName);
                }
                {
                    __os.writeObject(references);
                }


                p4_invoke(call);
                P4ObjectInput __is = null;
                __is = call.getResultStream();
            }

        } catch (java.rmi.RemoteException remoteException) {

            throw remoteException;
        } catch (Exception exception) {
            com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <removeReferences> " + exception.getMessage());
            if (RuntimeException.class.isAssignableFrom(exception.getClass())) {
                throw (RuntimeException) exception;
            } else {
                // Checked exceptions are wrapped under p4_0011.
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", exception);
            }
        } finally {
            p4_done(call);
        }
    }

	/**
	 * Three-argument makeReferences with vendor and SCAName Strings and a ReferenceObject[]. Only
	 * the array passes through replicate streams locally; remotely all three are written as
	 * objects under the 2_p4_ name or the plain name.
	 */
	public void makeReferences(String vendor, String SCAName, ReferenceObject[] references) throws RemoteException {
		if (isLocal) {
			// A one-line null check that throws NoSuchObjectException before any stream is opened.
			if (p4remote == null) throw new NoSuchObjectException("");
			java.rmi.Remote _p4_targetImpl = p4remote.delegate();
			try {
				DeployService _p4_targetImpl_1 = null;
				// Pair for the direct call.
				com.sap.engine.services.rmi_p4.ReplicateOutputStream _p4_replicate_stream_out_1 = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream _p4_replicate_stream_in_1 = p4_getReplicateInput(_p4_replicate_stream_out_1);
				try {
					_p4_targetImpl_1 = (DeployService) _p4_targetImpl;
				}
				catch (java.lang.ClassCastException _p4_e) {
					// the target is not loaded by our class loader; call it through reflection
					com.sap.engine.services.rmi_p4.ReplicateOutputStream _p4_replicate_stream_out = p4_getReplicateOutput();
					com.sap.engine.services.rmi_p4.ReplicateInputStream _p4_replicate_stream_in = p4_getReplicateInput(_p4_replicate_stream_out);
					// vendor and SCAName unchanged; references through the reflective pair.
					Object[] _p4_params = new Object[] {vendor,SCAName,p4_replicateWithStreams(_p4_replicate_stream_in,_p4_replicate_stream_out,references)};
					// Signature String, String, ReferenceObject[], with the array class passed
					// through the same pair.
					Class[] _p4_classes = new Class[] {java.lang.String.class,java.lang.String.class,(Class) p4_replicateWithStreams(_p4_replicate_stream_in,_p4_replicate_stream_out,com.sap.engine.services.deploy.ReferenceObject[].class)};
					try { 
						// Void reflective call.
						p4_invokeReflect(_p4_targetImpl,"makeReferences",_p4_params,_p4_classes);
						return;
					} catch(java.lang.NoSuchMethodException _p4_e_0) { 
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0022",_p4_e_0)); 
					} catch(java.lang.IllegalAccessException _p4_e_1) { 
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0024",_p4_e_1)); 
					} catch(java.lang.reflect.InvocationTargetException _p4_e_2) {
						// The target's exception is unwrapped and replicated; a RemoteException
						// keeps its type.
						java.lang.Throwable _p4_target_exception = (java.lang.Throwable) p4_replicate(((java.lang.reflect.InvocationTargetException)_p4_e_2).getTargetException());
						if (_p4_target_exception instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) _p4_target_exception;
						else throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0026",_p4_target_exception));
					}
				}
				// Direct call with references replicated and narrowed.
				_p4_targetImpl_1.makeReferences(vendor, SCAName,(ReferenceObject [])(ReferenceObject [])com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicateWithStreams(_p4_replicate_stream_in_1,_p4_replicate_stream_out_1,references),com.sap.engine.services.deploy.ReferenceObject[].class));
				return;
			} catch (RuntimeException e) {
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100,com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <makeReferences>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <makeReferences>" + e.getMessage());
				throw e;
			} catch (java.rmi.RemoteException e) { 
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100,com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <makeReferences>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method<makeReferences>" + e.getMessage());
				// A RemoteException is replicated and rethrown.
				throw (java.rmi.RemoteException) p4_replicate(e);
			}
		}
		Call _p4_call = null;
		try {
			try {
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
					// 2_p4_ name with false.
					_p4_call = p4_newCall("2_p4_makeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])",false);
				}
				else {
					_p4_call = p4_newCall("makeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");
				}
				P4ObjectOutput _p4_out = _p4_call.getOutputStream();

				{
					// vendor, SCAName and references are written in that order.
					_p4_out.writeObject(vendor);
				}

				{
					_p4_out.writeObject(SCAName);
				}

				{
					_p4_out.writeObject(references);
				}

				p4_invoke(_p4_call);
				com.sap.engine.services.rmi_p4.DataOptInputStream _p4_din = null;
				P4ObjectInput _p4_in = null;
				// The result stream is fetched to match the mode, not read.
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
					_p4_din = _p4_call.getDataResultStream();
				}
				else {
					_p4_in = _p4_call.getResultStream();
				}

			}
			catch (NoSuchOperationException _p4_e) {
				// the server does not know the optimized operation; retry with the plain signature
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
					// Plain-name retry with the three objects.
					_p4_call = p4_newCall("makeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");
					P4ObjectOutput _p4_out = _p4_call.getOutputStream();

					{
						_p4_out.writeObject(vendor);
					}

					{
						_p4_out.writeObject(SCAName);
					}

					{
						_p4_out.writeObject(references);
					}

					p4_invoke(_p4_call);
					P4ObjectInput _p4_in = null;
					_p4_in = _p4_call.getResultStream();

				}
				else 
					 throw _p4_e;
			}
		} 
		catch (RemoteException _p4_re_0) { 
			throw _p4_re_0;
		} 
		catch (Exception _p4_e_3) {
			// Other exceptions are logged at debug level.
			com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <makeReferences> " + _p4_e_3.getMessage());
			if (RuntimeException.class.isAssignableFrom(_p4_e_3.getClass())) 
				throw (RuntimeException)_p4_e_3;

			// Checked exceptions are wrapped under p4_0011; RuntimeExceptions were rethrown just
			// above.
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011",_p4_e_3));
		} 
		finally {
			// The call is released on every exit.
			p4_done(_p4_call);
		}
	}

	/**
	 * Mirror of the three-argument makeReferences under the removeReferences names.
	 */
	public void removeReferences(String vendor, String SCAName, ReferenceObject[] references) throws RemoteException {
		if (isLocal) {
			if (p4remote == null) throw new NoSuchObjectException("");
			java.rmi.Remote _p4_targetImpl = p4remote.delegate();
			try {
				DeployService _p4_targetImpl_1 = null;
				com.sap.engine.services.rmi_p4.ReplicateOutputStream _p4_replicate_stream_out_1 = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream _p4_replicate_stream_in_1 = p4_getReplicateInput(_p4_replicate_stream_out_1);
				try {
					_p4_targetImpl_1 = (DeployService) _p4_targetImpl;
				}
				catch (java.lang.ClassCastException _p4_e) {
					// the target is not loaded by our class loader; call it through reflection
					com.sap.engine.services.rmi_p4.ReplicateOutputStream _p4_replicate_stream_out = p4_getReplicateOutput();
					com.sap.engine.services.rmi_p4.ReplicateInputStream _p4_replicate_stream_in = p4_getReplicateInput(_p4_replicate_stream_out);
					// Only the array passes through the reflective pair.
					Object[] _p4_params = new Object[] {vendor,SCAName,p4_replicateWithStreams(_p4_replicate_stream_in,_p4_replicate_stream_out,references)};
					Class[] _p4_classes = new Class[] {java.lang.String.class,java.lang.String.class,(Class) p4_replicateWithStreams(_p4_replicate_stream_in,_p4_replicate_stream_out,com.sap.engine.services.deploy.ReferenceObject[].class)};
					try { 
						// Void reflective call.
						p4_invokeReflect(_p4_targetImpl,"removeReferences",_p4_params,_p4_classes);
						return;
					} catch(java.lang.NoSuchMethodException _p4_e_0) { 
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0022",_p4_e_0)); 
					} catch(java.lang.IllegalAccessException _p4_e_1) { 
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0024",_p4_e_1)); 
					} catch(java.lang.reflect.InvocationTargetException _p4_e_2) {
						java.lang.Throwable _p4_target_exception = (java.lang.Throwable) p4_replicate(((java.lang.reflect.InvocationTargetException)_p4_e_2).getTargetException());
						if (_p4_target_exception instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) _p4_target_exception;
						else throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0026",_p4_target_exception));
					}
				}
				// Direct call with the array replicated and narrowed.
				_p4_targetImpl_1.removeReferences(vendor, SCAName,(ReferenceObject [])(ReferenceObject [])com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicateWithStreams(_p4_replicate_stream_in_1,_p4_replicate_stream_out_1,references),com.sap.engine.services.deploy.ReferenceObject[].class));
				return;
			} catch (RuntimeException e) {
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100,com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeReferences>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <removeReferences>" + e.getMessage());
				throw e;
			} catch (java.rmi.RemoteException e) { 
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100,com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeReferences>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method<removeReferences>" + e.getMessage());
				throw (java.rmi.RemoteException) p4_replicate(e);
			}
		}
		Call _p4_call = null;
		try {
			try {
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
					// 2_p4_ name with false.
					_p4_call = p4_newCall("2_p4_removeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])",false);
				}
				else {
					_p4_call = p4_newCall("removeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");
				}
				P4ObjectOutput _p4_out = _p4_call.getOutputStream();

				{
					// Three objects in signature order.
					_p4_out.writeObject(vendor);
				}

				{
					_p4_out.writeObject(SCAName);
				}

				{
					_p4_out.writeObject(references);
				}

				p4_invoke(_p4_call);
				com.sap.engine.services.rmi_p4.DataOptInputStream _p4_din = null;
				P4ObjectInput _p4_in = null;
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
					_p4_din = _p4_call.getDataResultStream();
				}
				else {
					_p4_in = _p4_call.getResultStream();
				}

			}
			catch (NoSuchOperationException _p4_e) {
				// the server does not know the optimized operation; retry with the plain signature
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
					// Plain-name retry.
					_p4_call = p4_newCall("removeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");
					P4ObjectOutput _p4_out = _p4_call.getOutputStream();

					{
						_p4_out.writeObject(vendor);
					}

					{
						_p4_out.writeObject(SCAName);
					}

					{
						_p4_out.writeObject(references);
					}

					p4_invoke(_p4_call);
					P4ObjectInput _p4_in = null;
					_p4_in = _p4_call.getResultStream();

				}
				else 
					 throw _p4_e;
			}
		} 
		catch (RemoteException _p4_re_0) { 
			throw _p4_re_0;
		} 
		catch (Exception _p4_e_3) {
			com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <removeReferences> " + _p4_e_3.getMessage());
			if (RuntimeException.class.isAssignableFrom(_p4_e_3.getClass())) 
				throw (RuntimeException)_p4_e_3;

			// Checked exceptions are wrapped under p4_0011.
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011",_p4_e_3));
		} 
		finally {
			p4_done(_p4_call);
		}
	}

	/**
	 * Three-String status query returning a String. Under optimization all three arguments go as
	 * UTF-8 frames and the reply comes back as one frame; otherwise, and in the retry, objects are
	 * used in both directions.
	 */
	public String getApplicationStatus(String vendor, String aplName, String gridName) throws RemoteException {
		if (isLocal) {
			if (p4remote == null) throw new NoSuchObjectException("");
			java.rmi.Remote _p4_targetImpl = p4remote.delegate();
			try {
				DeployService _p4_targetImpl_1 = null;
				try {
					_p4_targetImpl_1 = (DeployService) _p4_targetImpl;
				} catch (java.lang.ClassCastException _p4_e) {
					// the target is not loaded by our class loader; call it through reflection
					Object[] _p4_params = new Object[] {vendor,aplName,gridName};
					// Signature String, String, String.
					Class[] _p4_classes = new Class[] {java.lang.String.class,java.lang.String.class,java.lang.String.class};
					try { 
						// The reflective result is cast to String without replication.
						return (java.lang.String) p4_invokeReflect(_p4_targetImpl,"getApplicationStatus",_p4_params,_p4_classes); 
					} catch(java.lang.NoSuchMethodException _p4_e_0) { 
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0022",_p4_e_0)); 
					} catch(java.lang.IllegalAccessException _p4_e_1) { 
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0024",_p4_e_1)); 
					} catch(java.lang.reflect.InvocationTargetException _p4_e_2) {
						// The target's exception is unwrapped and replicated.
						java.lang.Throwable _p4_target_exception = (java.lang.Throwable) p4_replicate(((java.lang.reflect.InvocationTargetException)_p4_e_2).getTargetException());
						if (_p4_target_exception instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) _p4_target_exception;
						else throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0026",_p4_target_exception));
					}
				}
				// The direct result is returned unchanged.
				return  _p4_targetImpl_1.getApplicationStatus(vendor, aplName, gridName);
			} catch (RuntimeException e) {
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100,com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatus>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <getApplicationStatus>" + e.getMessage());
				throw e;
			} catch (java.rmi.RemoteException e) { 
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100,com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatus>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method<getApplicationStatus>" + e.getMessage());
				throw (java.rmi.RemoteException) p4_replicate(e);
			}
		}
		Call _p4_call = null;
		try {
			try {
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
					// 4_p4_ name with true.
					_p4_call = p4_newCall("4_p4_getApplicationStatus(java.lang.String,java.lang.String,java.lang.String)",true);
				}
				else {
					_p4_call = p4_newCall("getApplicationStatus(java.lang.String,java.lang.String,java.lang.String)");
				}
				// Both output variables are declared without values; each is assigned only in the
				// branch that uses it.
				P4ObjectOutput _p4_out;
				com.sap.engine.services.rmi_p4.DataOptOutputStream _p4_dout; 
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
					_p4_dout = _p4_call.getDataOutputStream();
					// vendor is framed first: -1 for null, else its UTF-8 byte count and bytes.
					if(vendor == null) {
						writeByteArray(_p4_dout, null);
					}
					else {
						try {
							writeByteArray(_p4_dout, vendor.getBytes("UTF-8"));
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					// aplName is framed second.
					if(aplName == null) {
						writeByteArray(_p4_dout, null);
					}
					else {
						try {
							writeByteArray(_p4_dout, aplName.getBytes("UTF-8"));
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					// gridName is framed third; "a", null, "bc" give 1 and one byte, then -1, then
					// 2 and two bytes.
					if(gridName == null) {
						writeByteArray(_p4_dout, null);
					}
					else {
						try {
							writeByteArray(_p4_dout, gridName.getBytes("UTF-8"));
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
				} else {
					// The plain path writes three objects.
					_p4_out = _p4_call.getOutputStream();

					{
						_p4_out.writeObject(vendor);
					}

					{
						_p4_out.writeObject(aplName);
					}

					{
						_p4_out.writeObject(gridName);
					}

				}
				p4_invoke(_p4_call);
				com.sap.engine.services.rmi_p4.DataOptInputStream _p4_din = null;
				P4ObjectInput _p4_in = null;
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
					// Data result stream under optimization.
					_p4_din = _p4_call.getDataResultStream();
				}
				else {
					_p4_in = _p4_call.getResultStream();
				}

				String _p4_result = null;
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
					// The reply frame is decoded: -1 to null, 0 to the empty string, n bytes to
					// UTF-8 text.
					byte[] barray = readByteArray(_p4_din);
					if(barray == null) {
						_p4_result = null;
					}
					else {
						try {
							_p4_result = new String(barray, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
				} else {
					// Object reply cast to String or narrowed.
					Object _p4_result_obj = _p4_in.readObject();

					try {
						_p4_result = (java.lang.String) _p4_result_obj;
					} catch(java.lang.ClassCastException _p4_e_0) {
						_p4_result = (java.lang.String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_p4_result_obj,java.lang.String.class);
					}

				}
				// Returned from the inner try; the finally block still runs.
				return  _p4_result;
			}
			catch (NoSuchOperationException _p4_e) {
				// the server does not know the optimized operation; retry with the plain signature
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
					// Plain-name retry with objects in both directions.
					_p4_call = p4_newCall("getApplicationStatus(java.lang.String,java.lang.String,java.lang.String)");
					P4ObjectOutput _p4_out = _p4_call.getOutputStream();

					{
						_p4_out.writeObject(vendor);
					}

					{
						_p4_out.writeObject(aplName);
					}

					{
						_p4_out.writeObject(gridName);
					}

					p4_invoke(_p4_call);
					P4ObjectInput _p4_in = null;
					_p4_in = _p4_call.getResultStream();

					java.lang.String _p4_result = null;
					// The reply is read as an object.
					Object _p4_result_obj = _p4_in.readObject();

					try {
						_p4_result = (java.lang.String) _p4_result_obj;
					} catch(java.lang.ClassCastException _p4_e_0) {
						_p4_result = (java.lang.String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_p4_result_obj,java.lang.String.class);
					}

					return  _p4_result;
				}
				else 
					 throw _p4_e;
			}
		} 
		catch (RemoteException _p4_re_0) { 
			throw _p4_re_0;
		} 
		catch (Exception _p4_e_3) {
			com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <getApplicationStatus> " + _p4_e_3.getMessage());
			if (RuntimeException.class.isAssignableFrom(_p4_e_3.getClass())) 
				throw (RuntimeException)_p4_e_3;

			// Checked exceptions are wrapped under p4_0011.
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011",_p4_e_3));
		} 
		finally {
			p4_done(_p4_call);
		}
	}

	/**
	 * Two-String getClientJar; the arguments go as UTF-8 frames under 1_p4_getClientJar when
	 * optimization is reported, but the SerializableFile is always read as an object.
	 */
	public com.sap.engine.lib.io.SerializableFile getClientJar(String vendor, String scaName) throws RemoteException {
		if (isLocal) {
			if (p4remote == null) throw new NoSuchObjectException("");
			java.rmi.Remote _p4_targetImpl = p4remote.delegate();
			try {
				DeployService _p4_targetImpl_1 = null;
				try {
					_p4_targetImpl_1 = (DeployService) _p4_targetImpl;
				} catch (java.lang.ClassCastException _p4_e) {
					// the target is not loaded by our class loader; call it through reflection
					Object[] _p4_params = new Object[] {vendor,scaName};
					// Signature String, String.
					Class[] _p4_classes = new Class[] {java.lang.String.class,java.lang.String.class};
					try { 
						// The reflective result is replicated and narrowed to SerializableFile.
						return  (com.sap.engine.lib.io.SerializableFile) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(_p4_targetImpl,"getClientJar",_p4_params,_p4_classes)),com.sap.engine.lib.io.SerializableFile.class); 
					} catch(java.lang.NoSuchMethodException _p4_e_0) { 
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0022",_p4_e_0)); 
					} catch(java.lang.IllegalAccessException _p4_e_1) { 
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0024",_p4_e_1)); 
					} catch(java.lang.reflect.InvocationTargetException _p4_e_2) {
						java.lang.Throwable _p4_target_exception = (java.lang.Throwable) p4_replicate(((java.lang.reflect.InvocationTargetException)_p4_e_2).getTargetException());
						if (_p4_target_exception instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) _p4_target_exception;
						else throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0026",_p4_target_exception));
					}
				}
				// The direct result is replicated and narrowed too.
				return  (com.sap.engine.lib.io.SerializableFile) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate( _p4_targetImpl_1.getClientJar(vendor, scaName)),com.sap.engine.lib.io.SerializableFile.class);
			} catch (RuntimeException e) {
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100,com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <getClientJar>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <getClientJar>" + e.getMessage());
				throw e;
			} catch (java.rmi.RemoteException e) { 
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100,com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <getClientJar>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method<getClientJar>" + e.getMessage());
				// A RemoteException is replicated and rethrown.
				throw (java.rmi.RemoteException) p4_replicate(e);
			}
		}
		Call _p4_call = null;
		try {
			try {
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
					// 1_p4_ name with true.
					_p4_call = p4_newCall("1_p4_getClientJar(java.lang.String,java.lang.String)",true);
				}
				else {
					_p4_call = p4_newCall("getClientJar(java.lang.String,java.lang.String)");
				}
				P4ObjectOutput _p4_out;
				com.sap.engine.services.rmi_p4.DataOptOutputStream _p4_dout; 
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
					_p4_dout = _p4_call.getDataOutputStream();
					// vendor is framed first, -1 for null.
					if(vendor == null) {
						writeByteArray(_p4_dout, null);
					}
					else {
						try {
							writeByteArray(_p4_dout, vendor.getBytes("UTF-8"));
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					// scaName is framed second.
					if(scaName == null) {
						writeByteArray(_p4_dout, null);
					}
					else {
						try {
							writeByteArray(_p4_dout, scaName.getBytes("UTF-8"));
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
				} else {
					// The plain path writes both as objects.
					_p4_out = _p4_call.getOutputStream();

					{
						_p4_out.writeObject(vendor);
					}

					{
						_p4_out.writeObject(scaName);
					}

				}
				p4_invoke(_p4_call);
				P4ObjectInput _p4_in = null;
				// The reply comes from the object result stream in both modes.
				_p4_in = _p4_call.getResultStream();

				com.sap.engine.lib.io.SerializableFile _p4_result = null;
				// One reply object, cast or narrowed.
				Object _p4_result_obj = _p4_in.readObject();

				try {
					_p4_result = (com.sap.engine.lib.io.SerializableFile) _p4_result_obj;
				} catch(java.lang.ClassCastException _p4_e_0) {
					_p4_result = (com.sap.engine.lib.io.SerializableFile) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_p4_result_obj,com.sap.engine.lib.io.SerializableFile.class);
				}

				return  _p4_result;
			}
			catch (NoSuchOperationException _p4_e) {
				// the server does not know the optimized operation; retry with the plain signature
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
					// Plain-name retry.
					_p4_call = p4_newCall("getClientJar(java.lang.String,java.lang.String)");
					P4ObjectOutput _p4_out = _p4_call.getOutputStream();

					{
						_p4_out.writeObject(vendor);
					}

					{
						_p4_out.writeObject(scaName);
					}

					p4_invoke(_p4_call);
					P4ObjectInput _p4_in = null;
					_p4_in = _p4_call.getResultStream();

					com.sap.engine.lib.io.SerializableFile _p4_result = null;
					// The reply is read as before.
					Object _p4_result_obj = _p4_in.readObject();

					try {
						_p4_result = (com.sap.engine.lib.io.SerializableFile) _p4_result_obj;
					} catch(java.lang.ClassCastException _p4_e_0) {
						_p4_result = (com.sap.engine.lib.io.SerializableFile) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_p4_result_obj,com.sap.engine.lib.io.SerializableFile.class);
					}

					return  _p4_result;
				}
				else 
					 throw _p4_e;
			}
		} 
		catch (RemoteException _p4_re_0) { 
			throw _p4_re_0;
		} 
		catch (Exception _p4_e_3) {
			com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <getClientJar> " + _p4_e_3.getMessage());
			if (RuntimeException.class.isAssignableFrom(_p4_e_3.getClass())) 
				throw (RuntimeException)_p4_e_3;

			// Checked exceptions are wrapped under p4_0011.
			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011",_p4_e_3));
		} 
		finally {
			p4_done(_p4_call);
		}
	}
	// Remote declared methods

	/**
	 * This method gives all elements after the given sub path, and filtered according the given filter patterns.
	 *
     *
     * @param componentName   The fully qualified Name of the Component.
     *
     * @param componentVendor Vendor name of the component.
     *
     * @param subPath          Probe path under which to search the elements.
     *
     * @param patterns         Array of string patterns for matching elements names.
     *
     * @return     Array of String with elements relative to the searched sub path.
	 */
	public String[] listElements(java.lang.String componentName, java.lang.String componentVendor, java.lang.String subPath, java.lang.String[] patterns) throws java.rmi.RemoteException {
            // Only the plain name exists for this overload, so the remote branch writes four
            // objects and reads one String[] with no retry.
            if (isLocal) {
                // One-line null check for the local target.
                if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
                java.rmi.Remote obj = p4remote.delegate();
                try {
                    com.sap.engine.services.deploy.DeployService r = null;
                    try {
                        // The cast decides between the direct and the reflective call.
                        r = (com.sap.engine.services.deploy.DeployService) obj;
                    } catch (ClassCastException classCastException) {

                        // Parameters in declaration order: componentName, componentVendor,
                        // subPath, patterns.
                        Object[] parameters = new Object[]{componentName, componentVendor, subPath, patterns};
                        // Four Class entries select this overload rather than the three-argument
                        // one.
                        Class[] classes = new Class[]{java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String[].class};

                        try {
                            // The reflective result is replicated and narrowed to String[].
                            return (java.lang.String[]) (java.lang.String[]) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(obj, "listElements", parameters, classes)), java.lang.String[].class);
                        } catch (java.lang.NoSuchMethodException nsme) {
                            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                        } catch (java.lang.IllegalAccessException iae) {
                            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
                        } catch (java.lang.reflect.InvocationTargetException ite) {
                            // The target's exception is unwrapped and replicated.
                            java.lang.Throwable at = (java.lang.Throwable) p4_replicate(ite.getTargetException());
                            if (at instanceof java.rmi.RemoteException) {
                                throw (java.rmi.RemoteException) at;
                            } else {
                                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", at);
                            }
                        }
                    }

                    // The direct result is returned unchanged.
                    return r.listElements(componentName, componentVendor, subPath, patterns);
                } catch (java.lang.RuntimeException e) {
                    com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <listElements>");
                    com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method <listElements>" + e.getMessage());
                    throw e;
                } catch (java.rmi.RemoteException e) {
                    com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <listElements>");
                    com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method<listElements>" + e.getMessage());
                    // A RemoteException is replicated and rethrown.
                    throw (java.rmi.RemoteException) p4_replicate(e);
                }
            } else {
                com.sap.engine.services.rmi_p4.Call call = null;
                try {
                    // The plain four-parameter name.
                    call = p4_newCall("listElements(java.lang.String,java.lang.String,java.lang.String,java.lang.String[])");
                    com.sap.engine.services.rmi_p4.P4ObjectOutput outp = call.getOutputStream();
    			    // Written in signature order.
    			    outp.writeObject(componentName);
    			    outp.writeObject(componentVendor);
    			    outp.writeObject(subPath);
    			    outp.writeObject(patterns);
                    p4_invoke(call); //INVOKE
                    com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
                    in = call.getResultStream();
                    java.lang.String[] _result = null;
                    // One reply object.
                    java.lang.Object obj = in.readObject();
                    try {
                        // Cast, or narrow on failure.
                        _result = (java.lang.String[]) (java.lang.String[]) obj;
                    } catch (ClassCastException cce) {
                        _result = (java.lang.String[]) (java.lang.String[]) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, java.lang.String[].class);
                    }
                    return _result;
                } catch (java.rmi.RemoteException re) {
                    throw re;
                } catch (Exception tr) {
                    com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + "method <listElements> " + tr.getMessage());
                    if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
                        throw (java.lang.RuntimeException) tr;
                    } else {
                        // Checked exceptions are wrapped under p4_0011.
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
                    }
                } finally {
                    // The call is released on every exit.
                    p4_done(call);
                }
            }
	
	}

	/**
	 * This method will delete the element.
	 *
     *
     * @param componentName   The fully qualified Name of the Component.
     *
     * @param subPath          Probe path to element to be deleted.
     *
	 */
	public void remove(java.lang.String componentName, java.lang.String subPath) throws java.rmi.RemoteException {
            // Two-String remove. Under optimization both strings go as UTF-8 frames under the
            // two-parameter 4_p4_remove; otherwise, and on retry, they go as objects under the
            // plain name.
            if (isLocal) {
                if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
                java.rmi.Remote obj = p4remote.delegate();
                try {
                    com.sap.engine.services.deploy.DeployService r = null;
                    try {
                        r = (com.sap.engine.services.deploy.DeployService) obj;
                    } catch (ClassCastException classCastException) {

                        // Both arguments unchanged.
                        Object[] parameters = new Object[]{componentName, subPath};
                        Class[] classes = new Class[]{java.lang.String.class, java.lang.String.class};

                        try {
                            // Void reflective call.
                            p4_invokeReflect(obj, "remove", parameters, classes);
                            return;
                        } catch (java.lang.NoSuchMethodException nsme) {
                            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                        } catch (java.lang.IllegalAccessException iae) {
                            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
                        } catch (java.lang.reflect.InvocationTargetException ite) {
                            // The target's exception is unwrapped and replicated.
                            java.lang.Throwable at = (java.lang.Throwable) p4_replicate(ite.getTargetException());
                            if (at instanceof java.rmi.RemoteException) {
                                throw (java.rmi.RemoteException) at;
                            } else {
                                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", at);
                            }
                        }
                    }

                    // Direct call, then return.
                    r.remove(componentName, subPath);
                    return;
                } catch (java.lang.RuntimeException e) {
                    com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <remove>");
                    com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method <remove>" + e.getMessage());
                    throw e;
                } catch (java.rmi.RemoteException e) {
                    com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <remove>");
                    com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method<remove>" + e.getMessage());
                    throw (java.rmi.RemoteException) p4_replicate(e);
                }
            } else {
                com.sap.engine.services.rmi_p4.Call call = null;
                try {
                    try {
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            // Optimized name with true.
                            call = p4_newCall("4_p4_remove(java.lang.String,java.lang.String)", true);
                        } else {
                            call = p4_newCall("remove(java.lang.String,java.lang.String)");
                        }
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            com.sap.engine.services.rmi_p4.DataOptOutputStream dout = call.getDataOutputStream();
                            // componentName is framed first.
                            if (componentName == null) {
                                this.writeByteArray(dout, null);
                            } else {
                                try {
                                    this.writeByteArray(dout, componentName.getBytes("UTF-8"));
                                } catch (java.io.UnsupportedEncodingException ex) {
                                    throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                                }
                            }
                            // subPath is framed second; a null subPath still sends -1, so there
                            // are always two frames.
                            if (subPath == null) {
                                this.writeByteArray(dout, null);
                            } else {
                                try {
                                    this.writeByteArray(dout, subPath.getBytes("UTF-8"));
                                } catch (java.io.UnsupportedEncodingException ex) {
                                    throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                                }
                            }
                        } else {
                            // The plain path writes both as objects.
                            com.sap.engine.services.rmi_p4.P4ObjectOutput outp = call.getOutputStream();
                            outp.writeObject(componentName);
                            outp.writeObject(subPath);
                        }
                        p4_invoke(call); //INVOKE
                        com.sap.engine.services.rmi_p4.DataOptInputStream din = null;
                        com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            // The data result stream is fetched, not read.
                            din = call.getDataResultStream();
                        } else {
                            in = call.getResultStream();
                        }
                    } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
                        // Retry under the plain name when optimization was on.
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            //optimized call not supported by the server - retry with the plain call.
                            call = p4_newCall("remove(java.lang.String,java.lang.String)");
                            com.sap.engine.services.rmi_p4.P4ObjectOutput outp = call.getOutputStream();
                            outp.writeObject(componentName);
                            outp.writeObject(subPath);
                            p4_invoke(call); //INVOKE
                            com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
                            in = call.getResultStream();
                        } else {
                            // Rethrown when optimization was off.
                            throw notSupportedOptimizations;
                        }
                    }
                } catch (java.rmi.RemoteException re) {
                    throw re;
                } catch (Exception tr) {
                    com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + "method <remove> " + tr.getMessage());
                    if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
                        throw (java.lang.RuntimeException) tr;
                    } else {
                        // Checked exceptions are wrapped under p4_0011.
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
                    }
                } finally {
                    p4_done(call);
                }
            }
	
	}

	/**
	 * This method removes the library "hard" reference.
	 *
     *
     * @param componentName   The fully qualified Name of the Component.
     *
     * @param subPath          Probe path to library reference to be deleted.
     *
	 */
	public void removeLibrary(java.lang.String componentName, java.lang.String subPath) throws java.rmi.RemoteException {
            // Two-String removeLibrary, structured like the two-String remove with the
            // removeLibrary names.
            if (isLocal) {
                if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
                java.rmi.Remote obj = p4remote.delegate();
                try {
                    com.sap.engine.services.deploy.DeployService r = null;
                    try {
                        r = (com.sap.engine.services.deploy.DeployService) obj;
                    } catch (ClassCastException classCastException) {

                        // Both arguments unchanged.
                        Object[] parameters = new Object[]{componentName, subPath};
                        Class[] classes = new Class[]{java.lang.String.class, java.lang.String.class};

                        try {
                            // Void reflective call.
                            p4_invokeReflect(obj, "removeLibrary", parameters, classes);
                            return;
                        } catch (java.lang.NoSuchMethodException nsme) {
                            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                        } catch (java.lang.IllegalAccessException iae) {
                            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
                        } catch (java.lang.reflect.InvocationTargetException ite) {
                            java.lang.Throwable at = (java.lang.Throwable) p4_replicate(ite.getTargetException());
                            if (at instanceof java.rmi.RemoteException) {
                                throw (java.rmi.RemoteException) at;
                            } else {
                                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", at);
                            }
                        }
                    }

                    // Direct call, then return.
                    r.removeLibrary(componentName, subPath);
                    return;
                } catch (java.lang.RuntimeException e) {
                    com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeLibrary>");
                    com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method <removeLibrary>" + e.getMessage());
                    throw e;
                } catch (java.rmi.RemoteException e) {
                    com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeLibrary>");
                    com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method<removeLibrary>" + e.getMessage());
                    throw (java.rmi.RemoteException) p4_replicate(e);
                }
            } else {
                com.sap.engine.services.rmi_p4.Call call = null;
                try {
                    try {
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            // Optimized name with true.
                            call = p4_newCall("4_p4_removeLibrary(java.lang.String,java.lang.String)", true);
                        } else {
                            call = p4_newCall("removeLibrary(java.lang.String,java.lang.String)");
                        }
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            com.sap.engine.services.rmi_p4.DataOptOutputStream dout = call.getDataOutputStream();
                            // componentName is framed first.
                            if (componentName == null) {
                                this.writeByteArray(dout, null);
                            } else {
                                try {
                                    this.writeByteArray(dout, componentName.getBytes("UTF-8"));
                                } catch (java.io.UnsupportedEncodingException ex) {
                                    throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                                }
                            }
                            // subPath is framed second.
                            if (subPath == null) {
                                this.writeByteArray(dout, null);
                            } else {
                                try {
                                    this.writeByteArray(dout, subPath.getBytes("UTF-8"));
                                } catch (java.io.UnsupportedEncodingException ex) {
                                    throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                                }
                            }
                        } else {
                            // The plain path writes both as objects.
                            com.sap.engine.services.rmi_p4.P4ObjectOutput outp = call.getOutputStream();
                            outp.writeObject(componentName);
                            outp.writeObject(subPath);
                        }
                        p4_invoke(call); //INVOKE
                        com.sap.engine.services.rmi_p4.DataOptInputStream din = null;
                        com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            din = call.getDataResultStream();
                        } else {
                            in = call.getResultStream();
                        }
                    } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
                        // Retry under the plain name.
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            //optimized call not supported by the server - retry with the plain call.
                            call = p4_newCall("removeLibrary(java.lang.String,java.lang.String)");
                            com.sap.engine.services.rmi_p4.P4ObjectOutput outp = call.getOutputStream();
                            outp.writeObject(componentName);
                            outp.writeObject(subPath);
                            p4_invoke(call); //INVOKE
                            com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
                            in = call.getResultStream();
                        } else {
                            throw notSupportedOptimizations;
                        }
                    }
                } catch (java.rmi.RemoteException re) {
                    throw re;
                } catch (Exception tr) {
                    com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + "method <removeLibrary> " + tr.getMessage());
                    if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
                        throw (java.lang.RuntimeException) tr;
                    } else {
                        // Checked exceptions are wrapped under p4_0011.
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
                    }
                } finally {
                    p4_done(call);
                }
            }
	
	}

	/**
	 * Updates single files of the given component.
	 *
     *
     * @param fui              The updated information for the app.
     *
     * @param componentName    The fully qualified Name of the Component.
     *
     * @param componentId      Id of the component.
     *
     * @param properties       Properties about the archive.
     *
	 */
	public void singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[] fui, java.lang.String componentName, java.lang.String componentId, java.util.Properties properties) throws java.rmi.RemoteException {
            // Four-argument singleFileUpdate adding componentId. Locally the FileUpdateInfo array
            // and properties pass through replicate streams; remotely all four arguments go as
            // objects under the 2_p4_ name or the plain name.
            if (isLocal) {
                if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
                java.rmi.Remote obj = p4remote.delegate();
                try {
                    com.sap.engine.services.deploy.DeployService r = null;
                    // Pair opened before the cast, for the direct call.
                    com.sap.engine.services.rmi_p4.ReplicateOutputStream outt = p4_getReplicateOutput();
                    com.sap.engine.services.rmi_p4.ReplicateInputStream inn = p4_getReplicateInput(outt);
                    try {
                        r = (com.sap.engine.services.deploy.DeployService) obj;
                    } catch (ClassCastException classCastException) {
                        // The reflective branch replaces outt and inn with a new pair; the direct
                        // call is not reached on this branch.
                        outt = p4_getReplicateOutput();
                        inn = p4_getReplicateInput(outt);
                        // fui and properties through the pair; the two Strings unchanged.
                        Object[] parameters = new Object[]{p4_replicateWithStreams(inn, outt, fui), componentName, componentId, p4_replicateWithStreams(inn, outt, properties)};
                        // Signature FileUpdateInfo[], String, String, Properties, with the two
                        // class objects passed through the same pair.
                        Class[] classes = new Class[]{(Class) p4_replicateWithStreams(inn, outt, com.sap.engine.services.deploy.container.FileUpdateInfo[].class), java.lang.String.class, java.lang.String.class, (Class) p4_replicateWithStreams(inn, outt, java.util.Properties.class)};

                        try {
                            // Void reflective call.
                            p4_invokeReflect(obj, "singleFileUpdate", parameters, classes);
                            return;
                        } catch (java.lang.NoSuchMethodException nsme) {
                            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                        } catch (java.lang.IllegalAccessException iae) {
                            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
                        } catch (java.lang.reflect.InvocationTargetException ite) {
                            // The target's exception is unwrapped and replicated.
                            java.lang.Throwable at = (java.lang.Throwable) p4_replicate(ite.getTargetException());
                            if (at instanceof java.rmi.RemoteException) {
                                throw (java.rmi.RemoteException) at;
                            } else {
                                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", at);
                            }
                        }
                    }

                    // Direct call with fui and properties replicated and narrowed.
                    r.singleFileUpdate((com.sap.engine.services.deploy.container.FileUpdateInfo[]) (com.sap.engine.services.deploy.container.FileUpdateInfo[]) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicateWithStreams(inn, outt, fui), com.sap.engine.services.deploy.container.FileUpdateInfo[].class), componentName, componentId, (java.util.Properties) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicateWithStreams(inn, outt, properties), java.util.Properties.class));
                    return;
                } catch (java.lang.RuntimeException e) {
                    com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <singleFileUpdate>");
                    com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method <singleFileUpdate>" + e.getMessage());
                    throw e;
                } catch (java.rmi.RemoteException e) {
                    com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <singleFileUpdate>");
                    com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method<singleFileUpdate>" + e.getMessage());
                    // A RemoteException is replicated and rethrown.
                    throw (java.rmi.RemoteException) p4_replicate(e);
                }
            } else {
                com.sap.engine.services.rmi_p4.Call call = null;
                try {
                    try {
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            // 2_p4_ name with false.
                            call = p4_newCall("2_p4_singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.lang.String,java.util.Properties)", false);
                        } else {
                            call = p4_newCall("singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.lang.String,java.util.Properties)");
                        }
                        com.sap.engine.services.rmi_p4.P4ObjectOutput outp = call.getOutputStream();
                        // Four objects in signature order.
                        outp.writeObject(fui);
                        outp.writeObject(componentName);
                        outp.writeObject(componentId);
                        outp.writeObject(properties);
                        p4_invoke(call); //INVOKE
                        com.sap.engine.services.rmi_p4.DataOptInputStream din = null;
                        com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            // The result stream is fetched, not read.
                            din = call.getDataResultStream();
                        } else {
                            in = call.getResultStream();
                        }
                    } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
                        // Plain-name retry.
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            //optimized call not supported by the server - retry with the plain call.
                            call = p4_newCall("singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.lang.String,java.util.Properties)");
                            com.sap.engine.services.rmi_p4.P4ObjectOutput outp = call.getOutputStream();
                            outp.writeObject(fui);
                            outp.writeObject(componentName);
                            outp.writeObject(componentId);
                            outp.writeObject(properties);
                            p4_invoke(call); //INVOKE
                            com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
                            in = call.getResultStream();
                        } else {
                            throw notSupportedOptimizations;
                        }
                    }
                } catch (java.rmi.RemoteException re) {
                    throw re;
                } catch (Exception tr) {
                    com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + "method <singleFileUpdate> " + tr.getMessage());
                    if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
                        throw (java.lang.RuntimeException) tr;
                    } else {
                        // Checked exceptions are wrapped under p4_0011.
                        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
                    }
                } finally {
                    p4_done(call);
                }
            }
	
	}

  /**
   * Returns the ApplicationInformation object for one application; the id goes as a UTF-8 frame
   * under 1_p4_ when optimization is reported, or as an object otherwise, and the reply is always
   * read as an object.
   */
  public ApplicationInformation getApplicationInformation(java.lang.String param0) throws java.rmi.RemoteException
  {
    if (isLocal) {
      if (p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      // The delegate is held as Remote before the DeployService cast below.
      Remote remote = (Remote) p4remote.delegate();
      try {
        com.sap.engine.services.deploy.DeployService remoteInterface = null;
        try {
          remoteInterface = (com.sap.engine.services.deploy.DeployService)remote;
        } catch (ClassCastException rex) {
          // Single String parameter.
          Object[] params = new Object[] {param0};
          Class[] p = new Class[] {java.lang.String.class};
          try {
            // The reflective result is replicated and narrowed.
            return (ApplicationInformation)P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getApplicationInformation", params, p)), ApplicationInformation.class);
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException)(P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException)(P4ObjectBroker.init().getException(1, "p4_0024", iae));
          } catch (java.lang.reflect.InvocationTargetException ite) {
            // The target's exception is unwrapped and replicated.
            java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException)
              throw (java.rmi.RemoteException) target;
            throw (P4RuntimeException)(P4ObjectBroker.init().getException(1, "p4_0026" ,target));
          }
        }
        // The direct result is replicated and narrowed.
        return (ApplicationInformation)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getApplicationInformation(param0)), ApplicationInformation.class);
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationInformation>");
        P4Logger.getLocation().debugT(getClass() + " method <getApplicationInformation>" + rex.getMessage());
        throw rex;
      } catch (java.rmi.RemoteException ex) {
          P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationInformation>");
          P4Logger.getLocation().debugT(getClass() + " method<getApplicationInformation>" + ex.getMessage());
          // A RemoteException is replicated and rethrown.
          throw (java.rmi.RemoteException)p4_replicate(ex);
      }
    }

    Call call = null;
    try {
        try {
            if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
                // 1_p4_ name with true.
                call = p4_newCall("1_p4_getApplicationInformation(java.lang.String)", true);
            } else {
                call = p4_newCall("getApplicationInformation(java.lang.String)");
            }
            if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
                com.sap.engine.services.rmi_p4.DataOptOutputStream dout = call.getDataOutputStream();
                // A null id is sent as -1, otherwise as a UTF-8 frame.
                if (param0 == null) {
                    writeByteArray(dout, null);
                } else {
                    try {
                        writeByteArray(dout, param0.getBytes("UTF-8"));
                    } catch (java.io.UnsupportedEncodingException e) {
                        throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                    }
                }
            } else {
                // The plain path writes the id as an object.
                P4ObjectOutput out = call.getOutputStream();
                out.writeObject(param0);
            }
            p4_invoke(call);
            P4ObjectInput in = null;
            in = (P4ObjectInput) call.getResultStream();
            ApplicationInformation _result = null;
            // The reply is read from the object result stream in both modes.
            Object obj = in.readObject();
            try {
                // Cast first; narrow on failure.
                _result = (ApplicationInformation)obj;
            } catch (java.lang.ClassCastException ex) {
                _result = (ApplicationInformation)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, ApplicationInformation.class);
            }
            return (ApplicationInformation) _result;
        } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
            if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
                // Plain-name retry.
                call = p4_newCall("getApplicationInformation(java.lang.String)");
                P4ObjectOutput out = call.getOutputStream();
                out.writeObject(param0);
                p4_invoke(call);
                P4ObjectInput in = null;
                in = (P4ObjectInput) call.getResultStream();
                ApplicationInformation _result = null;
                // The reply is read and cast as before.
                Object obj = in.readObject();
                try {
                    _result = (ApplicationInformation)obj;
                } catch (java.lang.ClassCastException ex) {
                    _result = (ApplicationInformation)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, ApplicationInformation.class);
                }
                return (ApplicationInformation) _result;
            } else {
                throw notSupportedOptimizations;
            }
        }
    } catch (java.rmi.RemoteException ex) {
        throw ex;
    } catch (java.lang.Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <getApplicationInformation> " + tr.getMessage());
        if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass()))  {
            throw (java.lang.RuntimeException)tr;
        }
        // Checked exceptions are wrapped under p4_0011.
        throw (P4RuntimeException)(P4ObjectBroker.init().getException(1, "p4_0011", tr));
    } finally {
        p4_done(call);
    }
  }

  /**
   * Two-String query returning ContainerInfo; same scheme as getApplicationInformation, with two
   * frames.
   */
  public com.sap.engine.services.deploy.container.ContainerInfo getContainerInfo(java.lang.String param0, java.lang.String param1) throws java.rmi.RemoteException
  {
    if (isLocal) {
      if (p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      Remote remote = (Remote) p4remote.delegate();
      try {
        com.sap.engine.services.deploy.DeployService remoteInterface = null;
        try {
          remoteInterface = (com.sap.engine.services.deploy.DeployService)remote;
        } catch (ClassCastException rex) {
          // Both parameters unchanged.
          Object[] params = new Object[] {param0, param1};
          Class[] p = new Class[] {java.lang.String.class, java.lang.String.class};
          try {
            // The reflective result is replicated and narrowed to ContainerInfo.
            return (com.sap.engine.services.deploy.container.ContainerInfo)P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getContainerInfo", params, p)), com.sap.engine.services.deploy.container.ContainerInfo.class);
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException)(P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException)(P4ObjectBroker.init().getException(1, "p4_0024", iae));
          } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException)
              throw (java.rmi.RemoteException) target;
            throw (P4RuntimeException)(P4ObjectBroker.init().getException(1, "p4_0026" ,target));
          }
        }
        // The direct result is replicated and narrowed.
        return (com.sap.engine.services.deploy.container.ContainerInfo)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getContainerInfo(param0, param1)), com.sap.engine.services.deploy.container.ContainerInfo.class);
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getContainerInfo>");
        P4Logger.getLocation().debugT(getClass() + " method <getContainerInfo>" + rex.getMessage());
        throw rex;
      } catch (java.rmi.RemoteException ex) {
          P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getContainerInfo>");
          P4Logger.getLocation().debugT(getClass() + " method<getContainerInfo>" + ex.getMessage());
          throw (java.rmi.RemoteException)p4_replicate(ex);
      }
    }

    Call call = null;
    try {
        try {
            if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
                // 1_p4_ name with true.
                call = p4_newCall("1_p4_getContainerInfo(java.lang.String,java.lang.String)", true);
            } else {
                call = p4_newCall("getContainerInfo(java.lang.String,java.lang.String)");
            }
            if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
                com.sap.engine.services.rmi_p4.DataOptOutputStream dout = call.getDataOutputStream();
                // param0 is framed first.
                if (param0 == null) {
                    writeByteArray(dout, null);
                } else {
                    try {
                        writeByteArray(dout, param0.getBytes("UTF-8"));
                    } catch (java.io.UnsupportedEncodingException e) {
                        throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                    }
                }
                // param1 is framed second.
                if (param1 == null) {
                    writeByteArray(dout, null);
                } else {
                    try {
                        writeByteArray(dout, param1.getBytes("UTF-8"));
                    } catch (java.io.UnsupportedEncodingException e) {
                        throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                    }
                }
            } else {
                // The plain path writes both objects.
                P4ObjectOutput out = call.getOutputStream();
                out.writeObject(param0);
                out.writeObject(param1);
            }
            p4_invoke(call);
            P4ObjectInput in = null;
            in = (P4ObjectInput) call.getResultStream();
            com.sap.engine.services.deploy.container.ContainerInfo _result = null;
            // The reply is read as an object.
            Object obj = in.readObject();
            try {
                _result = (com.sap.engine.services.deploy.container.ContainerInfo)obj;
            } catch (java.lang.ClassCastException ex) {
                _result = (com.sap.engine.services.deploy.container.ContainerInfo)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, com.sap.engine.services.deploy.container.ContainerInfo.class);
            }
            return (com.sap.engine.services.deploy.container.ContainerInfo) _result;
        } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
            if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
                // Plain-name retry.
                call = p4_newCall("getContainerInfo(java.lang.String,java.lang.String)");
                P4ObjectOutput out = call.getOutputStream();
                out.writeObject(param0);
                out.writeObject(param1);
                p4_invoke(call);
                P4ObjectInput in = null;
                in = (P4ObjectInput) call.getResultStream();
                com.sap.engine.services.deploy.container.ContainerInfo _result = null;
                Object obj = in.readObject();
                try {
                    _result = (com.sap.engine.services.deploy.container.ContainerInfo)obj;
                } catch (java.lang.ClassCastException ex) {
                    _result = (com.sap.engine.services.deploy.container.ContainerInfo)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, com.sap.engine.services.deploy.container.ContainerInfo.class);
                }
                return (com.sap.engine.services.deploy.container.ContainerInfo) _result;
            } else {
                throw notSupportedOptimizations;
            }
        }
    } catch (java.rmi.RemoteException ex) {
        throw ex;
    } catch (java.lang.Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <getContainerInfo> " + tr.getMessage());
        if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass()))  {
            throw (java.lang.RuntimeException)tr;
        }
        // Checked exceptions are wrapped under p4_0011.
        throw (P4RuntimeException)(P4ObjectBroker.init().getException(1, "p4_0011", tr));
    } finally {
        p4_done(call);
    }
  }

  /**
   * Parameterless query for a CMigrationStatistic object; remotely an output stream is requested
   * without writes, and the reply is read as an object in every mode.
   */
  public com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic getCMigrationStatistic() throws java.rmi.RemoteException
  {
    if (isLocal) {
      if (p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      Remote remote = (Remote) p4remote.delegate();
      try {
        com.sap.engine.services.deploy.DeployService remoteInterface = null;
        try {
          remoteInterface = (com.sap.engine.services.deploy.DeployService)remote;
        } catch (ClassCastException rex) {
          // Empty parameter arrays.
          Object[] params = new Object[] {};
          Class[] p = new Class[] {};
          try {
            // The reflective result is replicated and narrowed.
            return (com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic)P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getCMigrationStatistic", params, p)), com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic.class);
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException)(P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException)(P4ObjectBroker.init().getException(1, "p4_0024", iae));
          } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException)
              throw (java.rmi.RemoteException) target;
            throw (P4RuntimeException)(P4ObjectBroker.init().getException(1, "p4_0026" ,target));
          }
        }
        // The direct result is replicated and narrowed.
        return (com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getCMigrationStatistic()), com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic.class);
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getCMigrationStatistic>");
        P4Logger.getLocation().debugT(getClass() + " method <getCMigrationStatistic>" + rex.getMessage());
        throw rex;
      } catch (java.rmi.RemoteException ex) {
          P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getCMigrationStatistic>");
          P4Logger.getLocation().debugT(getClass() + " method<getCMigrationStatistic>" + ex.getMessage());
          throw (java.rmi.RemoteException)p4_replicate(ex);
      }
    }

    Call call = null;
    try {
        try {
            if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
                // 1_p4_ name with true.
                call = p4_newCall("1_p4_getCMigrationStatistic()", true);
            } else {
                call = p4_newCall("getCMigrationStatistic()");
            }
            if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
                // The data output stream is requested, with nothing written.
                call.getDataOutputStream();
            } else {
                call.getOutputStream();
            }
            p4_invoke(call);
            P4ObjectInput in = null;
            in = (P4ObjectInput) call.getResultStream();
            com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic _result = null;
            // The reply is read as an object.
            Object obj = in.readObject();
            try {
                _result = (com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic)obj;
            } catch (java.lang.ClassCastException ex) {
                _result = (com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic.class);
            }
            return (com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic) _result;
        } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
            if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
                // Plain-name retry, which requests an object output stream first.
                call = p4_newCall("getCMigrationStatistic()");
                call.getOutputStream();
                p4_invoke(call);
                P4ObjectInput in = null;
                in = (P4ObjectInput) call.getResultStream();
                com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic _result = null;
                Object obj = in.readObject();
                try {
                    _result = (com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic)obj;
                } catch (java.lang.ClassCastException ex) {
                    _result = (com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic.class);
                }
                return (com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic) _result;
            } else {
                throw notSupportedOptimizations;
            }
        }
    } catch (java.rmi.RemoteException ex) {
        throw ex;
    } catch (java.lang.Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <getCMigrationStatistic> " + tr.getMessage());
        if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass()))  {
            throw (java.lang.RuntimeException)tr;
        }
        // Checked exceptions are wrapped under p4_0011.
        throw (P4RuntimeException)(P4ObjectBroker.init().getException(1, "p4_0011", tr));
    } finally {
        p4_done(call);
    }
  }

  /**
   * Reads one length-prefixed byte array from an object input, in the framing that writeByteArray
   * produces.
   */
  public byte[] readByteArray(P4ObjectInput in, int length) throws java.io.IOException {
    byte[] buffer = null;
    try {
      // The int prefix comes first and decides what follows.
      int byteArrayLength = in.readInt();

      // -1 stands for a null array.
      if (byteArrayLength == -1) {
        return null;
      }
      // 0 yields a new empty array, so an empty string stays apart from null.
      if (byteArrayLength == 0) {
        return new byte[0];
      }

      // A positive prefix allocates exactly that many bytes.
      if (byteArrayLength > 0) {
        buffer = new byte[byteArrayLength];
        int readed = 0;
        int offset = 0;

        // read can return fewer bytes than requested, so reading resumes at offset until the array
        // is full.
        while (readed != -1 && offset < byteArrayLength) {
          readed = in.read(buffer, offset, (byteArrayLength - offset));
          offset += readed;
        }
      }
      return buffer;

    } catch (IOException ioe) {
      // I/O failures are logged with this stub's toString and rethrown unchanged.
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Decoding side of writeByteArray for data streams; getApplicationStatus uses it to read its
   * reply frame under optimization.
   */
  public byte[] readByteArray(com.sap.engine.services.rmi_p4.DataOptInputStream in) throws java.io.IOException {
    byte[] buffer = null;
    try {
      // The int prefix is read first.
      int byteArrayLength = in.readInt();

      // Prefix -1 means the sender wrote null.
      if (byteArrayLength == -1) {
        return null;
      }
      // Prefix 0 gives an empty array.
      if (byteArrayLength == 0) {
        return new byte[0];
      }

      // A prefix below -1 matches none of these tests, leaves buffer null, and so null is
      // returned.
      if (byteArrayLength > 0) {
        buffer = new byte[byteArrayLength];
        int readed = 0;
        int offset = 0;

        // Reads continue from offset until it reaches the prefix. With prefix 5 and reads
        // returning 3 then 2, offset goes 0, 3, 5 and the loop stops.
        while (readed != -1 && offset < byteArrayLength) {
          readed = in.read(buffer, offset, (byteArrayLength - offset));
          // A stream that ends early raises EOFException naming how many of the expected bytes
          // arrived.
          if (readed == -1) {
            throw new java.io.EOFException("Stream ended after " + offset + " of " + byteArrayLength + " bytes");
          }
          offset += readed;
        }
      }
      return buffer;

    } catch (IOException ioe) {
      // Logged and rethrown unchanged.
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Writes one byte array as an int length prefix followed by the bytes; the optimized calls use
   * this framing for each String argument.
   */
  public void writeByteArray(com.sap.engine.services.rmi_p4.DataOptOutputStream out, byte[] data) throws java.io.IOException {
    try {
      if (data == null) {
        // null is sent as -1 with no bytes after it.
        out.writeInt(-1);

      } else if ((data != null) && (data.length == 0)) {
        // An empty array is sent as 0 with no bytes after it.
        out.writeInt(0);

      } else {
        // Otherwise the length goes first, then all bytes from index 0. The UTF-8 bytes of "app"
        // go out as 3 followed by three bytes.
        out.writeInt(data.length);
        out.write(data, 0, data.length);
      }
      return;

    } catch (IOException ioe) {
      // Logged and rethrown unchanged.
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * The same framing, written onto a P4ObjectOutput.
   */
  public void writeByteArray(P4ObjectOutput out, byte[] data) throws java.io.IOException {
    try {
      if (data == null) {
        // null is sent as -1.
        out.writeInt(-1);

      } else if ((data != null) && (data.length == 0)) {
        // An empty array is sent as 0.
        out.writeInt(0);

      } else {
        // The length, then the whole array through write(data).
        out.writeInt(data.length);
        out.write(data);
      }
      return;

    } catch (IOException ioe) {
      // Logged and rethrown.
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }
}
