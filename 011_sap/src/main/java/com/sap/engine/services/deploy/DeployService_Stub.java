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

/*
 * P4 stub of DeployService. Each stub method forwards its call either directly to a local
 * service or over the P4 remote call mechanism; the class also keeps the table of operation
 * signatures.
 */
public class DeployService_Stub extends StubImpl implements DeployService {

  /**
   * Signature strings in this table must match, character for character, the strings the remote
   * branches pass to p4_newCall, for example
   * "deploy(java.lang.String,java.lang.String[],java.util.Properties)". Renaming a parameter type
   * in one place and not the other makes the two sides disagree about which operation is meant.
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
   * Hands out the shared static operations table itself rather than a copy, so every caller sees
   * the same array instance.
   */
  public String[] p4_getOperations() {
    return operations;
  }

  public String[] deploy(String name, String[] paths, Properties props) throws java.rmi.RemoteException{
    // The local branch skips the P4 wire call and invokes the delegate in the same process. The
    // remote branch below serializes each argument in declared order.
    if(isLocal) {
      // A local stub without a delegate cannot serve the call. It fails with an empty-message
      // NoSuchObjectException before any stream is opened.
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
          // A fresh stream pair is opened here instead of reusing out and in. The Properties value
          // and the Properties class token below both pass through this same pair, so the
          // reflective parameter type lines up with the replicated argument.
          ReplicateOutputStream outt= p4_getReplicateOutput(); 
          ReplicateInputStream inn= p4_getReplicateInput(outt);
          Object[] params={name, paths,  p4_replicateWithStreams(inn, outt, props )};
          // The Properties class token is also passed through the replicate streams, not used as
          // is. This lets the reflective lookup use the same type the replicated props value
          // carries. Name and paths are passed unchanged.
          Class[] p={java.lang.String.class, java.lang.String[].class, (java.lang.Class)  p4_replicateWithStreams(inn, outt, java.util.Properties.class ) };

          try {
            // The reflective result is replicated first and then narrowed to String[], because a
            // plain cast could fail for a result produced by the delegate.
            return (String[]) P4ObjectBroker.init().narrow(p4_replicate(
            p4_invokeReflect(remote, "deploy", params, p)), String[].class);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022",nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024",iae);
          } catch (InvocationTargetException ite) {
            // The target exception is replicated before it is inspected. A RemoteException reaches
            // the caller unchanged in type. Any other target, including an unchecked one, is
            // wrapped as a P4RuntimeException with code p4_0026.
            Throwable target= (Throwable)p4_replicate(ite.getTargetException());
            if (target instanceof RemoteException) {
              throw (RemoteException)target;
            } else {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026",target);
            }
          }
        }
        // Direct local call: only props goes through the replicate streams and is narrowed back to
        // Properties. Name and paths are handed over as they are.
        return remoteInterface.deploy(name, paths,  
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
        // The signature string picks the operation on the far side and must appear in the
        // operations table.
        call=p4_newCall("deploy(java.lang.String,java.lang.String[],java.util.Properties)"); 
        P4ObjectOutput out= call.getOutputStream();
        // Arguments are written in the same order as the parameters in the signature string;
        // reordering these writes breaks the call. A null name, paths or props is written as it
        // is, with no check here.
        out.writeObject(name); 
        out.writeObject(paths); 
        out.writeObject(props); 
        p4_invoke(call); 
        P4ObjectInput in= null; 
        in= call.getResultStream(); 
        java.lang.Object resAny0= null; 
        java.lang.String[] __result__= null; 
        // A null result reads back as null, and the cast then succeeds, so the method returns
        // null.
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
        // Unchecked exceptions pass through as is. Only checked non-remote exceptions, such as
        // stream read failures, are wrapped as a P4RuntimeException with code p4_0011.
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) { 
          throw (RuntimeException) tr;
        } else {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",tr);
        } 

      } finally {
        // Runs on every exit path, including when p4_newCall itself threw, in which case call is
        // still null here.
        p4_done(call);
      }
    }

  }



  /**
   * Same local/remote dispatch as the three-argument deploy, with versionName sent as an extra
   * String between name and paths.
   */
  public String[] deploy(String name, String versionName, String[] paths, Properties props) throws java.rmi.RemoteException{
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
          Object[] params={name, versionName, paths,  p4_replicateWithStreams(inn, outt, props )};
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
        // The signature includes the second String, so this overload resolves to a different table
        // entry than the three-argument deploy.
        call=p4_newCall("deploy(java.lang.String,java.lang.String,java.lang.String[],java.util.Properties)"); 
        P4ObjectOutput out= call.getOutputStream();
        // Write order is name, versionName, paths, props, and it must stay in step with the
        // signature above.
        out.writeObject(name); 
        out.writeObject(versionName); 
        out.writeObject(paths); 
        out.writeObject(props); 
        p4_invoke(call); 
        P4ObjectInput in= null; 
        in= call.getResultStream(); 
        java.lang.Object resAny0= null; 
        java.lang.String[] __result__= null; 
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
   * Mirrors the four-argument deploy but targets update. The reflective fallback looks the method
   * up by the name "update" with the same four parameter types.
   */
  public String[] update(String name, String versionName, String[] paths, Properties props) throws java.rmi.RemoteException{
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
          Object[] params={name, versionName, paths,  p4_replicateWithStreams(inn, outt, props )};
          Class[] p={java.lang.String.class, java.lang.String.class, java.lang.String[].class, (java.lang.Class)  p4_replicateWithStreams(inn, outt, java.util.Properties.class ) };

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
        // The signature must match the four-argument update entry in the table exactly.
        call=p4_newCall("update(java.lang.String,java.lang.String,java.lang.String[],java.util.Properties)"); 
        P4ObjectOutput out= call.getOutputStream();
        out.writeObject(name); 
        out.writeObject(versionName); 
        out.writeObject(paths); 
        out.writeObject(props); 
        p4_invoke(call); 
        P4ObjectInput in= null; 
        in= call.getResultStream(); 
        java.lang.Object resAny0= null; 
        java.lang.String[] __result__= null; 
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
   * Two-argument update. Only properties goes through the replicate streams on the local path;
   * filePath is passed unchanged.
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
          // With only two parameters, params and the Class array must keep the same length and
          // order, String first and then Properties, for the reflective lookup to find
          // update(String, Properties).
          Object[] params={filePath,  p4_replicateWithStreams(inn, outt, properties )};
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
        // This two-argument signature is distinct from the four-argument update entry, so both
        // overloads can coexist under the same method name.
        call=p4_newCall("update(java.lang.String,java.util.Properties)"); 
        P4ObjectOutput out= call.getOutputStream();
        // filePath then properties; the write order matches the signature string.
        out.writeObject(filePath); 
        out.writeObject(properties); 
        p4_invoke(call); 
        P4ObjectInput in= null; 
        in= call.getResultStream(); 
        java.lang.Object resAny0= null; 
        java.lang.String[] __result__= null; 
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



}
