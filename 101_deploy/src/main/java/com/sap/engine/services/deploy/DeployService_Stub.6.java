/*
 * Client-side proxy for DeployService that sends each call either straight to an in-process object
 * or over the P4 protocol. When isLocal is set, every method takes the delegate from p4remote and
 * calls it directly, or through p4_invokeReflect when the delegate cannot be cast to
 * DeployService. Otherwise it builds a Call named by the operation's signature string, writes the
 * arguments in parameter order, invokes it and reads any result, with p4_done in a finally block.
 * The three void operations first try a prefixed, optimized operation when p4_getInfo() reports
 * supportOptimization(), and fall back to the plain name on NoSuchOperationException.
 */
package com.sap.engine.services.deploy;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

/**
 * The fields isLocal and p4remote and the p4_ helpers and writeByteArray used by every method are
 * not declared here, so they are inherited from StubImpl; each method repeats the same
 * local-then-remote shape, and a change to one path usually has to be made in all five methods.
 */
public class DeployService_Stub extends StubImpl implements DeployService {
  /**
   * Returns the array produced by the target; on the direct local path the arguments and the
   * result pass through untouched, while the reflective path replicates the result and the remote
   * path deserializes it from the result stream.
   */
  public java.lang.String[] listJ2EEApplications(java.lang.String str0, java.lang.String[] str1)
    throws java.rmi.RemoteException {
    // Local mode: the target lives in this process, so no Call is created and the remote code
    // below is skipped by the returns and throws in this block.
    if (isLocal) {
      // Without a registered remote object there is nothing to delegate to, so the caller gets
      // NoSuchObjectException with an empty message.
      if (p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote delegate = p4remote.delegate();
      try {
        DeployService lToDelegate = null;
        
        try {
          // A failed cast is the signal to switch to reflection; lToDelegate stays null in that
          // case, but the catch block always returns or throws before the direct call is reached.
          lToDelegate = (DeployService) delegate;
        } catch (ClassCastException e) {
          // The delegate is not visible as DeployService here, so call it through reflection
          Object p[] = { str0, str1} ;
          // The reflective lookup matches on these exact parameter types, in the same order as the
          // values in p, so both arrays must change together with the signature.
          java.lang.Class c[] = {java.lang.String.class , java.lang.String[].class };
          
          try {
            Object ret = p4_invokeReflect(delegate, "listJ2EEApplications", p, c);
            // The reflective result is first passed through p4_replicate and then narrowed to
            // String[], because it comes from an object that this code can only reach
            // reflectively.
            return (java.lang.String[] )P4ObjectBroker.init().narrow(p4_replicate(ret), java.lang.String[].class);
          } catch (java.lang.NoSuchMethodException _nsme) {
            // Each reflection failure maps to its own P4 message code and surfaces as a
            // P4RuntimeException, which the RuntimeException handler below logs and rethrows.
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", _nsme);
          } catch (java.lang.IllegalAccessException _iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", _iae);
          } catch (java.lang.reflect.InvocationTargetException _ite) {
            // The exception thrown by the target is unwrapped from InvocationTargetException and
            // replicated; a RemoteException keeps its type for the caller, and anything else is
            // wrapped in a P4RuntimeException.
            Throwable garbage = (Throwable) p4_replicate(_ite.getTargetException());
            if (garbage instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) garbage;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", garbage);
          }
        }
        // Direct call through the interface, reached only when the cast succeeded.
        return lToDelegate.listJ2EEApplications(str0, str1);
      } catch (RuntimeException re) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <listJ2EEApplications>");
        P4Logger.getLocation().debugT(this.getClass() + " method <listJ2EEApplications>" + re.getMessage());
        throw re;
      } catch (java.rmi.RemoteException re) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <listJ2EEApplications>");
        P4Logger.getLocation().debugT(this.getClass() + " method<listJ2EEApplications>" +re.getMessage());
        // A RemoteException is replicated before it is rethrown, so one raised on the reflective
        // path passes through p4_replicate a second time here.
        throw (java.rmi.RemoteException) p4_replicate(re);
      }
    }
    // Declared outside the try so the finally block can hand whatever Call was created to p4_done.
    Call call = null;
    try {
      // The operation is named by its Java signature string, and the receiving side resolves it by
      // that exact text.
      call = p4_newCall("listJ2EEApplications(java.lang.String,java.lang.String[])");
      P4ObjectOutput out = call.getOutputStream();
      // Arguments are written in parameter order, str0 before str1, and the receiving side reads
      // them back in that order.
      out.writeObject(str0);
      out.writeObject(str1);
      p4_invoke(call);
       
      P4ObjectInput in = null;in = call.getResultStream();
      
      java.lang.String[] ret = null;
      // The single return value is the only object read from the result stream.
      Object o = in.readObject();
      
      try {
        // A plain cast is tried first and narrow is used only when it fails; a received String[]
        // is returned as is.
        ret = (java.lang.String[] ) o;
      } catch (ClassCastException cce) {
        ret = (java.lang.String[] )P4ObjectBroker.init().narrow(o,java.lang.String[].class);
      }
      return ret;
    } 
    catch (java.rmi.RemoteException e){
        // Remote exceptions reach the caller unchanged and without logging.
        throw e;
    } catch (Exception e) {
      P4Logger.getLocation().debugT(this.getClass() +"method <listJ2EEApplications> " + e.getMessage());
      // Runtime exceptions are rethrown as they are, and any other checked exception is wrapped in
      // a P4RuntimeException with code p4_0011.
      if (RuntimeException.class.isAssignableFrom(e.getClass()))
        throw (RuntimeException) e;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011",e);
    } finally {
      // Runs on every exit, including normal returns and the return from the fallback path.
      p4_done(call);
    }
  }
  /**
   * Unlike listJ2EEApplications, the local path here replicates the FileUpdateInfo array and the
   * Properties before handing them over, while the two strings are passed as they are.
   */
  public void singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[] file_update_info, java.lang.String str_app_name, java.lang.String str_comp_name, java.util.Properties props)
    throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote delegate = p4remote.delegate();
      try {
        DeployService lToDelegate = null;
      // This stream pair is created before the cast is tried but is used only by the direct call
      // below; the reflective path builds its own pair.
      ReplicateOutputStream rOut = p4_getReplicateOutput();
      ReplicateInputStream  rIn  = p4_getReplicateInput(rOut);
        
        try {
          lToDelegate = (DeployService) delegate;
        } catch (ClassCastException e) {
          // The delegate is not visible as DeployService here, so call it through reflection
          ReplicateOutputStream rp_out = p4_getReplicateOutput();
          ReplicateInputStream rp_in = p4_getReplicateInput(rp_out);
          // The array and the Properties are replicated through one shared stream pair, and the
          // two strings go into the argument array unchanged.
          Object p[] = { p4_replicateWithStreams(rp_in,rp_out,file_update_info),str_app_name,str_comp_name,p4_replicateWithStreams(rp_in,rp_out,props)} ;
          // The Class objects for the two replicated parameters also pass through the same
          // streams, while String.class is used directly; the order must match p.
          java.lang.Class c[] = {(java.lang.Class) p4_replicateWithStreams(rp_in,rp_out,com.sap.engine.services.deploy.container.FileUpdateInfo[].class),java.lang.String.class,java.lang.String.class,(java.lang.Class) p4_replicateWithStreams(rp_in,rp_out,java.util.Properties.class)};
          
          try {
            p4_invokeReflect(delegate, "singleFileUpdate", p, c);
          
          } catch (java.lang.NoSuchMethodException _nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", _nsme);
          } catch (java.lang.IllegalAccessException _iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", _iae);
          } catch (java.lang.reflect.InvocationTargetException _ite) {
            Throwable garbage = (Throwable) p4_replicate(_ite.getTargetException());
            if (garbage instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) garbage;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", garbage);
          }
           
          
          // The operation returns nothing, so the reflective path ends here once the call
          // succeeds.
          return ;
        }
        // Both replicated values are narrowed back to their declared types before the direct call,
        // so the target receives them as FileUpdateInfo[] and Properties.
        lToDelegate.singleFileUpdate((com.sap.engine.services.deploy.container.FileUpdateInfo[] )P4ObjectBroker.init().narrow(p4_replicateWithStreams(rIn,rOut,file_update_info),com.sap.engine.services.deploy.container.FileUpdateInfo[].class),str_app_name,str_comp_name,(java.util.Properties )P4ObjectBroker.init().narrow(p4_replicateWithStreams(rIn,rOut,props),java.util.Properties.class));
        return ;
      } catch (RuntimeException re) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <singleFileUpdate>");
        P4Logger.getLocation().debugT(this.getClass() + " method <singleFileUpdate>" + re.getMessage());
        throw re;
      } catch (java.rmi.RemoteException re) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <singleFileUpdate>");
        P4Logger.getLocation().debugT(this.getClass() + " method<singleFileUpdate>" +re.getMessage());
        throw (java.rmi.RemoteException) p4_replicate(re);
      }
    }
    Call call = null;
    try {
      try {
          // When the peer reports optimization support, the prefixed operation name is tried
          // first, created with false as the second argument; otherwise the plain signature is
          // used.
          if (this.p4_getInfo() != null &&  this.p4_getInfo().supportOptimization()) {
              call = p4_newCall("2_p4_singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.lang.String,java.util.Properties)", false);
          } else {
              call = p4_newCall("singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.lang.String,java.util.Properties)");
          }
          // The optimized and plain operations both receive the four arguments as objects, in
          // parameter order.
          P4ObjectOutput out = call.getOutputStream();
            out.writeObject(file_update_info);
            out.writeObject(str_app_name);
            out.writeObject(str_comp_name);
            out.writeObject(props);
            p4_invoke(call);
            
            DataOptInputStream din = null;
          P4ObjectInput in = null;
          // The result stream is taken from the channel that matches the chosen operation; the
          // method returns nothing, so no value is read from it.
          if (this.p4_getInfo() != null &&  this.p4_getInfo().supportOptimization()) {
              din = call.getDataResultStream();
          } else {
              in = call.getResultStream();
              }
      } catch (NoSuchOperationException e) {
          // The server lacks the optimized operation: retry with the plain one
          if (this.p4_getInfo() != null &&  this.p4_getInfo().supportOptimization()) {
              // The fallback runs only when the optimized name was tried; a new Call with the
              // plain signature replaces the first one, and the four arguments are written again
              // in the same order.
              call = p4_newCall("singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.lang.String,java.util.Properties)");
              P4ObjectOutput out = call.getOutputStream();
              out.writeObject(file_update_info);
              out.writeObject(str_app_name);
              out.writeObject(str_comp_name);
              out.writeObject(props);
              p4_invoke(call);
              
              
              // After the fallback call succeeds, only its result stream is taken before
              // returning.
              P4ObjectInput in = null;
          in = call.getResultStream();

              
              return ;
          } else {
              // When the plain operation itself was missing, there is nothing to fall back to, so
              // the exception goes on to the outer handlers.
              throw e;
          }
      }
    } 
    catch (java.rmi.RemoteException e){
        throw e;
    } catch (Exception e) {
      P4Logger.getLocation().debugT(this.getClass() +"method <singleFileUpdate> " + e.getMessage());
      if (RuntimeException.class.isAssignableFrom(e.getClass()))
        throw (RuntimeException) e;
      // Checked exceptions are wrapped with the same p4_0011 code used by every method in this
      // class.
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011",e);
    } finally {
      p4_done(call);
    }
  }
  /**
   * Overload without the application name; apart from the argument list and the two signature
   * strings, it follows the four-argument version step by step.
   */
  public void singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[] file_update_info, java.lang.String str_comp_name, java.util.Properties props)
    throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote delegate = p4remote.delegate();
      try {
        DeployService lToDelegate = null;
      // As in the four-argument version, this pair serves only the direct call, and the reflective
      // path creates its own pair.
      ReplicateOutputStream rOut = p4_getReplicateOutput();
      ReplicateInputStream  rIn  = p4_getReplicateInput(rOut);
        
        try {
          lToDelegate = (DeployService) delegate;
        } catch (ClassCastException e) {
          // The delegate is not visible as DeployService here, so call it through reflection
          ReplicateOutputStream rp_out = p4_getReplicateOutput();
          ReplicateInputStream rp_in = p4_getReplicateInput(rp_out);
          // Three values in parameter order: the replicated array, the component name unchanged,
          // and the replicated Properties.
          Object p[] = { p4_replicateWithStreams(rp_in,rp_out,file_update_info),str_comp_name,p4_replicateWithStreams(rp_in,rp_out,props)} ;
          java.lang.Class c[] = {(java.lang.Class) p4_replicateWithStreams(rp_in,rp_out,com.sap.engine.services.deploy.container.FileUpdateInfo[].class),java.lang.String.class,(java.lang.Class) p4_replicateWithStreams(rp_in,rp_out,java.util.Properties.class)};
          
          try {
             p4_invokeReflect(delegate, "singleFileUpdate", p, c);
          
          } catch (java.lang.NoSuchMethodException _nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", _nsme);
          } catch (java.lang.IllegalAccessException _iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", _iae);
          } catch (java.lang.reflect.InvocationTargetException _ite) {
            Throwable garbage = (Throwable) p4_replicate(_ite.getTargetException());
            if (garbage instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) garbage;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", garbage);
          }
           
          
          return ;
        }
        // The component name is passed unchanged; the other two arguments are replicated and
        // narrowed back to their types.
        lToDelegate.singleFileUpdate((com.sap.engine.services.deploy.container.FileUpdateInfo[] )P4ObjectBroker.init().narrow(p4_replicateWithStreams(rIn,rOut,file_update_info),com.sap.engine.services.deploy.container.FileUpdateInfo[].class),str_comp_name,(java.util.Properties )P4ObjectBroker.init().narrow(p4_replicateWithStreams(rIn,rOut,props),java.util.Properties.class));
        return ;
      } catch (RuntimeException re) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <singleFileUpdate>");
        P4Logger.getLocation().debugT(this.getClass() + " method <singleFileUpdate>" + re.getMessage());
        throw re;
      } catch (java.rmi.RemoteException re) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <singleFileUpdate>");
        P4Logger.getLocation().debugT(this.getClass() + " method<singleFileUpdate>" +re.getMessage());
        throw (java.rmi.RemoteException) p4_replicate(re);
      }
    }
    Call call = null;
    try {
      try {
          if (this.p4_getInfo() != null &&  this.p4_getInfo().supportOptimization()) {
              // The optimized name carries the "2_p4_" prefix before the three-parameter
              // signature.
              call = p4_newCall("2_p4_singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.util.Properties)", false);
          } else {
              call = p4_newCall("singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.util.Properties)");
          }
          P4ObjectOutput out = call.getOutputStream();
            out.writeObject(file_update_info);
            out.writeObject(str_comp_name);
            out.writeObject(props);
            p4_invoke(call);
            
            DataOptInputStream din = null;
          P4ObjectInput in = null;
          if (this.p4_getInfo() != null &&  this.p4_getInfo().supportOptimization()) {
              din = call.getDataResultStream();
          } else {
              in = call.getResultStream();
              }
      } catch (NoSuchOperationException e) {
          // The server lacks the optimized operation: retry with the plain one
          if (this.p4_getInfo() != null &&  this.p4_getInfo().supportOptimization()) {
              // Fallback to the plain three-parameter operation, writing the arguments again in
              // parameter order.
              call = p4_newCall("singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.util.Properties)");
              P4ObjectOutput out = call.getOutputStream();
              out.writeObject(file_update_info);
              out.writeObject(str_comp_name);
              out.writeObject(props);
              p4_invoke(call);
              
              
              P4ObjectInput in = null;
          in = call.getResultStream();

              
              return ;
          } else {
              throw e;
          }
      }
    } 
    catch (java.rmi.RemoteException e){
        throw e;
    } catch (Exception e) {
      P4Logger.getLocation().debugT(this.getClass() +"method <singleFileUpdate> " + e.getMessage());
      if (RuntimeException.class.isAssignableFrom(e.getClass()))
        throw (RuntimeException) e;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011",e);
    } finally {
      p4_done(call);
    }
  }
  /**
   * Arguments go to the local target without replication on both local paths; remotely it uses the
   * same optimized-then-plain sequence as singleFileUpdate.
   */
  public void stopApplication(java.lang.String appName, java.lang.String[] serverNames)
    throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote delegate = p4remote.delegate();
      try {
        DeployService lToDelegate = null;
        
        try {
          lToDelegate = (DeployService) delegate;
        } catch (ClassCastException e) {
          // The delegate is not visible as DeployService here, so call it through reflection
          Object p[] = { appName, serverNames} ;
          // Parameter types for the reflective lookup, matching the order of appName and
          // serverNames.
          java.lang.Class c[] = {java.lang.String.class , java.lang.String[].class };
          
          try {
             p4_invokeReflect(delegate, "stopApplication", p, c);
          
          } catch (java.lang.NoSuchMethodException _nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", _nsme);
          } catch (java.lang.IllegalAccessException _iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", _iae);
          } catch (java.lang.reflect.InvocationTargetException _ite) {
            Throwable garbage = (Throwable) p4_replicate(_ite.getTargetException());
            if (garbage instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) garbage;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", garbage);
          }
           
          
          return ;
        }
        lToDelegate.stopApplication(appName, serverNames);
        return ;
      } catch (RuntimeException re) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <stopApplication>");
        P4Logger.getLocation().debugT(this.getClass() + " method <stopApplication>" + re.getMessage());
        throw re;
      } catch (java.rmi.RemoteException re) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <stopApplication>");
        P4Logger.getLocation().debugT(this.getClass() + " method<stopApplication>" +re.getMessage());
        throw (java.rmi.RemoteException) p4_replicate(re);
      }
    }
    Call call = null;
    try {
      try {
          if (this.p4_getInfo() != null &&  this.p4_getInfo().supportOptimization()) {
              // The optimized variant still sends both arguments as objects through the ordinary
              // output stream.
              call = p4_newCall("2_p4_stopApplication(java.lang.String,java.lang.String[])", false);
          } else {
              call = p4_newCall("stopApplication(java.lang.String,java.lang.String[])");
          }
          P4ObjectOutput out = call.getOutputStream();
            out.writeObject(appName);
            out.writeObject(serverNames);
            p4_invoke(call);
            
            DataOptInputStream din = null;
          P4ObjectInput in = null;
          if (this.p4_getInfo() != null &&  this.p4_getInfo().supportOptimization()) {
              din = call.getDataResultStream();
          } else {
              in = call.getResultStream();
              }
      } catch (NoSuchOperationException e) {
          // The server lacks the optimized operation: retry with the plain one
          if (this.p4_getInfo() != null &&  this.p4_getInfo().supportOptimization()) {
              // Plain-name retry after the peer rejected the optimized operation.
              call = p4_newCall("stopApplication(java.lang.String,java.lang.String[])");
              P4ObjectOutput out = call.getOutputStream();
              out.writeObject(appName);
              out.writeObject(serverNames);
              p4_invoke(call);
              
              
              P4ObjectInput in = null;
          in = call.getResultStream();

              
              return ;
          } else {
              throw e;
          }
      }
    } 
    catch (java.rmi.RemoteException e){
        throw e;
    } catch (Exception e) {
      P4Logger.getLocation().debugT(this.getClass() +"method <stopApplication> " + e.getMessage());
      if (RuntimeException.class.isAssignableFrom(e.getClass()))
        throw (RuntimeException) e;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011",e);
    } finally {
      p4_done(call);
    }
  }
  /**
   * The only method here whose optimized call changes the wire format: the name goes as a byte
   * array on the data stream instead of as an object.
   */
  public void stopApplication(java.lang.String application_name)
    throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote delegate = p4remote.delegate();
      try {
        DeployService lToDelegate = null;
        
        try {
          lToDelegate = (DeployService) delegate;
        } catch (ClassCastException e) {
          // The delegate is not visible as DeployService here, so call it through reflection
          Object p[] = { application_name} ;
          java.lang.Class c[] = {java.lang.String.class };
          
          try {
             p4_invokeReflect(delegate, "stopApplication", p, c);
          
          } catch (java.lang.NoSuchMethodException _nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", _nsme);
          } catch (java.lang.IllegalAccessException _iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", _iae);
          } catch (java.lang.reflect.InvocationTargetException _ite) {
            Throwable garbage = (Throwable) p4_replicate(_ite.getTargetException());
            if (garbage instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) garbage;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", garbage);
          }
           
          
          return ;
        }
        lToDelegate.stopApplication(application_name);
        return ;
      } catch (RuntimeException re) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <stopApplication>");
        P4Logger.getLocation().debugT(this.getClass() + " method <stopApplication>" + re.getMessage());
        throw re;
      } catch (java.rmi.RemoteException re) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <stopApplication>");
        P4Logger.getLocation().debugT(this.getClass() + " method<stopApplication>" +re.getMessage());
        throw (java.rmi.RemoteException) p4_replicate(re);
      }
    }
    Call call = null;
    try {
      try {
          if (this.p4_getInfo() != null &&  this.p4_getInfo().supportOptimization()) {
              // This optimized operation uses the "4_p4_" prefix and passes true as the second
              // argument, unlike the "2_p4_" calls above.
              call = p4_newCall("4_p4_stopApplication(java.lang.String)", true);
          } else {
              call = p4_newCall("stopApplication(java.lang.String)");
          }
          // The same support check chooses the encoding, so the optimized name and the byte
          // encoding are always used together.
          if (this.p4_getInfo() != null &&  this.p4_getInfo().supportOptimization()) {
            // Optimized protocol: the name goes as UTF-8 bytes
            DataOptOutputStream dout = call.getDataOutputStream();
            // A null name is written as a null byte array instead of being encoded.
            if (application_name == null) {
              writeByteArray(dout, null);
            } else {
              try {
                // The name is written as its UTF-8 bytes; for example "app" becomes 3 bytes, and a
                // name with one "ä" adds 2 bytes for that character.
                writeByteArray(dout,application_name.getBytes("UTF-8"));
              } catch (java.io.UnsupportedEncodingException unex) {
                // The checked encoding failure becomes an unchecked UnsupportedCharsetException,
                // which the outer handler rethrows unchanged.
                throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
            }
          } else {
            // The plain operation receives the name as one serialized object.
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(application_name);
          }
          p4_invoke(call);
            
          DataOptInputStream din = null;
        P4ObjectInput in = null;
          // The result stream must come from the channel that matches the encoding used for the
          // request.
          if (this.p4_getInfo() != null &&  this.p4_getInfo().supportOptimization()) {
              din = call.getDataResultStream();
          } else {
              in = call.getResultStream();
          }
      } catch (NoSuchOperationException e) {
          // The server lacks the optimized operation: retry with the plain one
          if (this.p4_getInfo() != null &&  this.p4_getInfo().supportOptimization()) {
              // The retry always uses object serialization for the name, even though the failed
              // attempt wrote it as bytes.
              call = p4_newCall("stopApplication(java.lang.String)");
              P4ObjectOutput out = call.getOutputStream();
              out.writeObject(application_name);
              p4_invoke(call);
              
              
              P4ObjectInput in = null;
          in = call.getResultStream();

              
              return ;
          } else {
              // No optimized attempt was made, so the missing operation is reported to the caller.
              throw e;
          }
      }
    } 
    catch (java.rmi.RemoteException e){
        throw e;
    } catch (Exception e) {
      P4Logger.getLocation().debugT(this.getClass() +"method <stopApplication> " + e.getMessage());
      if (RuntimeException.class.isAssignableFrom(e.getClass()))
        throw (RuntimeException) e;
      // Checked failures from creating, writing or invoking the call end up here as a
      // P4RuntimeException.
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011",e);
    } finally {
      // Releases whichever Call the variable holds on exit, including the replacement created by
      // the fallback.
      p4_done(call);
    }
  }
}
