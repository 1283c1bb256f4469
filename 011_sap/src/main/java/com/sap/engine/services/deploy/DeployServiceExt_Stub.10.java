package com.sap.engine.services.deploy;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.exception.P4Logger;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Client stub for DeployServiceExt. Every method follows the same two paths: when the target lives
 * in the same VM (isLocal), it calls the delegate directly with replicated arguments; otherwise it
 * sends a P4 call. Keep the operation strings, argument write order and exception mapping
 * identical across the methods and in step with the interface signatures.
 */
@SuppressWarnings("all")
public class DeployServiceExt_Stub extends com.sap.engine.services.rmi_p4.StubImpl implements com.sap.engine.services.deploy.DeployServiceExt {
    @SuppressWarnings("all")
    public void unregisterDeployCallback(com.sap.engine.services.deploy.DeployCallback p4_param_1 , java.lang.String[] p4_param_2 ) throws java.rmi.RemoteException {
    if (isLocal) {
      // A local stub whose remote object is gone has nothing to delegate to. This is reported as
      // NoSuchObjectException with an empty message, the same as an unreachable remote object.
      if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
      Remote p4_target = p4remote.delegate();
      try {
        com.sap.engine.services.deploy.DeployServiceExt p4_localDelegate = null;
        // These streams are created before the cast is tried, so the direct path below can reuse
        // them. The reflective path makes its own pair and leaves these unused.
        ReplicateOutputStream p4_rout = p4_getReplicateOutput();
        ReplicateInputStream p4_rin = p4_getReplicateInput(p4_rout);
        try {
                p4_localDelegate = (com.sap.engine.services.deploy.DeployServiceExt) p4_target;
        } catch (ClassCastException ex) {
           // the delegate comes from another class loader: call it through reflection
           ReplicateOutputStream p4_rout1 = p4_getReplicateOutput();
           ReplicateInputStream p4_rin1 = p4_getReplicateInput(p4_rout1);
           // Only the callback is replicated. The String[] goes through unchanged because its
           // class comes from the system loader and needs no translation.
           Object[] p4_params = {
                        p4_replicateWithStreams(p4_rin1, p4_rout1, p4_param_1),(java.lang.String[]) p4_param_2};
           // The parameter type must be replicated into the target's loader as well. Otherwise the
           // reflective lookup would search for the caller's DeployCallback class and not find the
           // method.
           Class[] p4_param_types = {(java.lang.Class) p4_replicateWithStreams(p4_rin1, p4_rout1,com.sap.engine.services.deploy.DeployCallback.class), java.lang.String[].class};
           try {
           p4_invokeReflect(p4_target, "unregisterDeployCallback", p4_params, p4_param_types);
           return;
           } catch (NoSuchMethodException p4_exc) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", p4_exc);
            } catch (IllegalAccessException p4_exc) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", p4_exc);
            } catch (java.lang.reflect.InvocationTargetException ite) {
              // The real cause is replicated back so the caller sees an exception of its own
              // classes. Only RemoteException keeps its type. Anything else, checked or unchecked,
              // arrives wrapped as a P4RuntimeException with code p4_0026.
              Throwable p4_exc = (Throwable) p4_replicate(ite.getTargetException());              
              if (p4_exc instanceof RemoteException) {
                throw (RemoteException) p4_exc;
              } else {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", p4_exc);     
              }
           }
        }   
        // The replica is narrowed to DeployCallback because replication yields a plain Object. The
        // cast on the next line depends on narrow returning a DeployServiceExt-compatible proxy or
        // object.
        p4_localDelegate.unregisterDeployCallback(
                      (com.sap.engine.services.deploy.DeployCallback) P4ObjectBroker.init().narrow(
                                                                           p4_replicateWithStreams(p4_rin, p4_rout, p4_param_1)
                                                                           ,com.sap.engine.services.deploy.DeployCallback.class),                                                      
                                                                           (java.lang.String[]) p4_param_2                      
                                                                                 );
        return;
      } catch (java.lang.RuntimeException p4_exc) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), 
                "P4 Call exception: Exception in execute <unregisterDeployCallback>");
        P4Logger.getLocation().debugT(getClass() + " method <unregisterDeployCallback>" + p4_exc.getMessage());
        throw p4_exc;
      } catch (RemoteException p4_exc) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), 
                "P4 Call exception: Exception in execute <unregisterDeployCallback>");
        P4Logger.getLocation().debugT(getClass() + " method<unregisterDeployCallback>" + p4_exc.getMessage());
        throw (RemoteException) p4_replicate(p4_exc);
      }
    }    
    // Stays null if p4_newCall throws; p4_done in the finally block then receives null.
    Call p4_call = null;
    try {                                                          
      try {
        // An optimized peer is addressed with the "2_p4_" operation name and the false flag. An
        // unknown info or a peer without optimization gets the plain signature name, which must
        // match the interface method exactly.
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          p4_call = p4_newCall("2_p4_unregisterDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])", false);
        } else {
          p4_call = p4_newCall("unregisterDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])");
        }
      // Arguments are written in declaration order; the receiving side reads them back in that
      // order.
      P4ObjectOutput p4_local_out = p4_call.getOutputStream();
              p4_local_out.writeObject(p4_param_1);
              p4_local_out.writeObject(p4_param_2);
                p4_invoke(p4_call);                         
                DataOptInputStream p4_dataIn = null;
                P4ObjectInput p4_local_in = null;
                // The method returns void, so the result stream is only fetched, never read. The
                // stream kind must follow the same optimization check that chose the operation
                // name.
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        p4_dataIn = p4_call.getDataResultStream();
                        
                } else {
                p4_local_in = p4_call.getResultStream();
                        
                }                                                     
                        
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
        // the server does not know the optimized call: retry with the plain one
        if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) throw notSupportedOptimizations;
              // The retry always uses the plain name and the plain result stream and writes the
              // same arguments in the same order.
              p4_call = p4_newCall("unregisterDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])");
              P4ObjectOutput p4_local_out = p4_call.getOutputStream();
            p4_local_out.writeObject(p4_param_1);
            p4_local_out.writeObject(p4_param_2);
              p4_invoke(p4_call);                               
                P4ObjectInput p4_local_in = null;
              p4_local_in = p4_call.getResultStream();
                                    
                  
      }              
    } catch (RemoteException p4_exc) { 
       throw p4_exc;
    } catch (Exception p4_tr) {
      P4Logger.getLocation().debugT(getClass() + "method <unregisterDeployCallback> " + p4_tr.getMessage());      
      // Unchecked exceptions pass through as they are. Any other checked exception from the call
      // machinery is wrapped with code p4_0011, so the method only ever throws RemoteException or
      // unchecked exceptions.
      if (RuntimeException.class.isAssignableFrom(p4_tr.getClass())) { 
        throw (RuntimeException) p4_tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_tr);
      }  
    } finally {
      // Runs on every exit, including after an exception or a local-path return that never set
      // p4_call.
      p4_done(p4_call);
    }
  }
  
  @SuppressWarnings("all")
  public void makeReferences(java.lang.String p4_param_1 , com.sap.engine.services.deploy.ReferenceObject[] p4_param_2 ) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
      Remote p4_target = p4remote.delegate();
      try {
        com.sap.engine.services.deploy.DeployServiceExt p4_localDelegate = null;
        ReplicateOutputStream p4_rout = p4_getReplicateOutput();
        ReplicateInputStream p4_rin = p4_getReplicateInput(p4_rout);
        try {
                p4_localDelegate = (com.sap.engine.services.deploy.DeployServiceExt) p4_target;
        } catch (ClassCastException ex) {
           ReplicateOutputStream p4_rout1 = p4_getReplicateOutput();
           ReplicateInputStream p4_rin1 = p4_getReplicateInput(p4_rout1);
           // The String is immutable and system-loaded, so only the ReferenceObject[] is
           // replicated.
           Object[] p4_params = {
                        (java.lang.String) p4_param_1,p4_replicateWithStreams(p4_rin1, p4_rout1, p4_param_2)};
           // The array class is replicated so its element type resolves in the target's loader
           // during the reflective lookup.
           Class[] p4_param_types = {java.lang.String.class, (java.lang.Class) p4_replicateWithStreams(p4_rin1, p4_rout1,com.sap.engine.services.deploy.ReferenceObject[].class)};
           try {
           p4_invokeReflect(p4_target, "makeReferences", p4_params, p4_param_types);
           return;
           } catch (NoSuchMethodException p4_exc) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", p4_exc);
            } catch (IllegalAccessException p4_exc) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", p4_exc);
            } catch (java.lang.reflect.InvocationTargetException ite) {
              Throwable p4_exc = (Throwable) p4_replicate(ite.getTargetException());              
              if (p4_exc instanceof RemoteException) {
                throw (RemoteException) p4_exc;
              } else {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", p4_exc);     
              }
           }
        }   
        // The replicated array is narrowed back to ReferenceObject[] before the direct call.
        p4_localDelegate.makeReferences(
                                                                           (java.lang.String) p4_param_1                      
                                                                           ,
                      (com.sap.engine.services.deploy.ReferenceObject[]) P4ObjectBroker.init().narrow(
                                                                           p4_replicateWithStreams(p4_rin, p4_rout, p4_param_2)
                                                                           ,com.sap.engine.services.deploy.ReferenceObject[].class)                                        
                                                                                 );
        return;
      } catch (java.lang.RuntimeException p4_exc) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), 
                "P4 Call exception: Exception in execute <makeReferences>");
        P4Logger.getLocation().debugT(getClass() + " method <makeReferences>" + p4_exc.getMessage());
        throw p4_exc;
      } catch (RemoteException p4_exc) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), 
                "P4 Call exception: Exception in execute <makeReferences>");
        P4Logger.getLocation().debugT(getClass() + " method<makeReferences>" + p4_exc.getMessage());
        throw (RemoteException) p4_replicate(p4_exc);
      }
    }    
    Call p4_call = null;
    try {                                                          
      try {
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // The operation string carries the full parameter list, because makeReferences is
          // overloaded. The two-String variant uses a different string.
          p4_call = p4_newCall("2_p4_makeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])", false);
        } else {
          p4_call = p4_newCall("makeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");
        }
      P4ObjectOutput p4_local_out = p4_call.getOutputStream();
              // The order is name first, then the array, matching the signature.
              p4_local_out.writeObject(p4_param_1);
              p4_local_out.writeObject(p4_param_2);
                p4_invoke(p4_call);                         
                DataOptInputStream p4_dataIn = null;
                P4ObjectInput p4_local_in = null;
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        p4_dataIn = p4_call.getDataResultStream();
                        
                } else {
                p4_local_in = p4_call.getResultStream();
                        
                }                                                     
                        
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
        // A plain call that already failed is not retried.
        if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) throw notSupportedOptimizations;
              p4_call = p4_newCall("makeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");
              P4ObjectOutput p4_local_out = p4_call.getOutputStream();
            p4_local_out.writeObject(p4_param_1);
            p4_local_out.writeObject(p4_param_2);
              p4_invoke(p4_call);                               
                P4ObjectInput p4_local_in = null;
              p4_local_in = p4_call.getResultStream();
                                    
                  
      }              
    } catch (RemoteException p4_exc) { 
       throw p4_exc;
    } catch (Exception p4_tr) {
      P4Logger.getLocation().debugT(getClass() + "method <makeReferences> " + p4_tr.getMessage());      
      if (RuntimeException.class.isAssignableFrom(p4_tr.getClass())) { 
        throw (RuntimeException) p4_tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_tr);
      }  
    } finally {
      p4_done(p4_call);
    }
  }
  
  @SuppressWarnings("all")
  public void removeReferences(java.lang.String p4_param_1 , com.sap.engine.services.deploy.ReferenceObject[] p4_param_2 ) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
      Remote p4_target = p4remote.delegate();
      try {
        com.sap.engine.services.deploy.DeployServiceExt p4_localDelegate = null;
        ReplicateOutputStream p4_rout = p4_getReplicateOutput();
        ReplicateInputStream p4_rin = p4_getReplicateInput(p4_rout);
        try {
                p4_localDelegate = (com.sap.engine.services.deploy.DeployServiceExt) p4_target;
        } catch (ClassCastException ex) {
           ReplicateOutputStream p4_rout1 = p4_getReplicateOutput();
           ReplicateInputStream p4_rin1 = p4_getReplicateInput(p4_rout1);
           Object[] p4_params = {
                        (java.lang.String) p4_param_1,p4_replicateWithStreams(p4_rin1, p4_rout1, p4_param_2)};
           // The String.class lookup type stays unreplicated. The array type is replicated so its
           // element type resolves in the target's loader.
           Class[] p4_param_types = {java.lang.String.class, (java.lang.Class) p4_replicateWithStreams(p4_rin1, p4_rout1,com.sap.engine.services.deploy.ReferenceObject[].class)};
           try {
           p4_invokeReflect(p4_target, "removeReferences", p4_params, p4_param_types);
           return;
           } catch (NoSuchMethodException p4_exc) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", p4_exc);
            } catch (IllegalAccessException p4_exc) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", p4_exc);
            } catch (java.lang.reflect.InvocationTargetException ite) {
              Throwable p4_exc = (Throwable) p4_replicate(ite.getTargetException());              
              if (p4_exc instanceof RemoteException) {
                throw (RemoteException) p4_exc;
              } else {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", p4_exc);     
              }
           }
        }   
        p4_localDelegate.removeReferences(
                                                                           (java.lang.String) p4_param_1                      
                                                                           ,
                      (com.sap.engine.services.deploy.ReferenceObject[]) P4ObjectBroker.init().narrow(
                                                                           p4_replicateWithStreams(p4_rin, p4_rout, p4_param_2)
                                                                           ,com.sap.engine.services.deploy.ReferenceObject[].class)                                        
                                                                                 );
        return;
      } catch (java.lang.RuntimeException p4_exc) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), 
                "P4 Call exception: Exception in execute <removeReferences>");
        P4Logger.getLocation().debugT(getClass() + " method <removeReferences>" + p4_exc.getMessage());
        throw p4_exc;
      } catch (RemoteException p4_exc) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), 
                "P4 Call exception: Exception in execute <removeReferences>");
        P4Logger.getLocation().debugT(getClass() + " method<removeReferences>" + p4_exc.getMessage());
        throw (RemoteException) p4_replicate(p4_exc);
      }
    }    
    Call p4_call = null;
    try {                                                          
      try {
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // The overload is resolved by its full signature string on both the optimized and the
          // plain name.
          p4_call = p4_newCall("2_p4_removeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])", false);
        } else {
          p4_call = p4_newCall("removeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");
        }
      P4ObjectOutput p4_local_out = p4_call.getOutputStream();
              p4_local_out.writeObject(p4_param_1);
              p4_local_out.writeObject(p4_param_2);
                p4_invoke(p4_call);                         
                DataOptInputStream p4_dataIn = null;
                P4ObjectInput p4_local_in = null;
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        p4_dataIn = p4_call.getDataResultStream();
                        
                } else {
                p4_local_in = p4_call.getResultStream();
                        
                }                                                     
                        
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
        // The plain call is not retried when optimization was not in use.
        if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) throw notSupportedOptimizations;
              p4_call = p4_newCall("removeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");
              P4ObjectOutput p4_local_out = p4_call.getOutputStream();
            p4_local_out.writeObject(p4_param_1);
            p4_local_out.writeObject(p4_param_2);
              p4_invoke(p4_call);                               
                P4ObjectInput p4_local_in = null;
              p4_local_in = p4_call.getResultStream();
                                    
                  
      }              
    } catch (RemoteException p4_exc) { 
       throw p4_exc;
    } catch (Exception p4_tr) {
      P4Logger.getLocation().debugT(getClass() + "method <removeReferences> " + p4_tr.getMessage());      
      if (RuntimeException.class.isAssignableFrom(p4_tr.getClass())) { 
        throw (RuntimeException) p4_tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_tr);
      }  
    } finally {
      p4_done(p4_call);
    }
  }
  
  @SuppressWarnings("all")
  public void makeReferences(java.lang.String p4_param_1 , java.lang.String p4_param_2 , com.sap.engine.services.deploy.ReferenceObject[] p4_param_3 ) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
      Remote p4_target = p4remote.delegate();
      try {
        com.sap.engine.services.deploy.DeployServiceExt p4_localDelegate = null;
        ReplicateOutputStream p4_rout = p4_getReplicateOutput();
        ReplicateInputStream p4_rin = p4_getReplicateInput(p4_rout);
        try {
                p4_localDelegate = (com.sap.engine.services.deploy.DeployServiceExt) p4_target;
        } catch (ClassCastException ex) {
           ReplicateOutputStream p4_rout1 = p4_getReplicateOutput();
           ReplicateInputStream p4_rin1 = p4_getReplicateInput(p4_rout1);
           Object[] p4_params = {
                        (java.lang.String) p4_param_1,(java.lang.String) p4_param_2,p4_replicateWithStreams(p4_rin1, p4_rout1, p4_param_3)};
           Class[] p4_param_types = {java.lang.String.class, java.lang.String.class, (java.lang.Class) p4_replicateWithStreams(p4_rin1, p4_rout1,com.sap.engine.services.deploy.ReferenceObject[].class)};
           try {
           p4_invokeReflect(p4_target, "makeReferences", p4_params, p4_param_types);
           return;
           } catch (NoSuchMethodException p4_exc) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", p4_exc);
            } catch (IllegalAccessException p4_exc) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", p4_exc);
            } catch (java.lang.reflect.InvocationTargetException ite) {
              Throwable p4_exc = (Throwable) p4_replicate(ite.getTargetException());              
              if (p4_exc instanceof RemoteException) {
                throw (RemoteException) p4_exc;
              } else {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", p4_exc);     
              }
           }
        }   
        p4_localDelegate.makeReferences(
                                                                           (java.lang.String) p4_param_1                      
                                                                           ,
                                                                           (java.lang.String) p4_param_2                      
                                                                           ,
                      (com.sap.engine.services.deploy.ReferenceObject[]) P4ObjectBroker.init().narrow(
                                                                           p4_replicateWithStreams(p4_rin, p4_rout, p4_param_3)
                                                                           ,com.sap.engine.services.deploy.ReferenceObject[].class)                                        
                                                                                 );
        return;
      } catch (java.lang.RuntimeException p4_exc) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), 
                "P4 Call exception: Exception in execute <makeReferences>");
        P4Logger.getLocation().debugT(getClass() + " method <makeReferences>" + p4_exc.getMessage());
        throw p4_exc;
      } catch (RemoteException p4_exc) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), 
                "P4 Call exception: Exception in execute <makeReferences>");
        P4Logger.getLocation().debugT(getClass() + " method<makeReferences>" + p4_exc.getMessage());
        throw (RemoteException) p4_replicate(p4_exc);
      }
    }    
    Call p4_call = null;
    try {                                                          
      try {
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // This string must differ from the two-argument overload so the peer dispatches to the
          // right method.
          p4_call = p4_newCall("2_p4_makeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])", false);
        } else {
          p4_call = p4_newCall("makeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");
        }
      P4ObjectOutput p4_local_out = p4_call.getOutputStream();
              // All three arguments are written in order. The retry below writes the same three.
              p4_local_out.writeObject(p4_param_1);
              p4_local_out.writeObject(p4_param_2);
              p4_local_out.writeObject(p4_param_3);
                p4_invoke(p4_call);                         
                DataOptInputStream p4_dataIn = null;
                P4ObjectInput p4_local_in = null;
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        p4_dataIn = p4_call.getDataResultStream();
                        
                } else {
                p4_local_in = p4_call.getResultStream();
                        
                }                                                     
                        
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
        if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) throw notSupportedOptimizations;
              p4_call = p4_newCall("makeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");
              P4ObjectOutput p4_local_out = p4_call.getOutputStream();
            p4_local_out.writeObject(p4_param_1);
            p4_local_out.writeObject(p4_param_2);
            p4_local_out.writeObject(p4_param_3);
              p4_invoke(p4_call);                               
                P4ObjectInput p4_local_in = null;
              p4_local_in = p4_call.getResultStream();
                                    
                  
      }              
    } catch (RemoteException p4_exc) { 
       throw p4_exc;
    } catch (Exception p4_tr) {
      P4Logger.getLocation().debugT(getClass() + "method <makeReferences> " + p4_tr.getMessage());      
      if (RuntimeException.class.isAssignableFrom(p4_tr.getClass())) { 
        throw (RuntimeException) p4_tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_tr);
      }  
    } finally {
      p4_done(p4_call);
    }
  }
  
  @SuppressWarnings("all")
  public void removeReferences(java.lang.String p4_param_1 , java.lang.String p4_param_2 , com.sap.engine.services.deploy.ReferenceObject[] p4_param_3 ) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
      Remote p4_target = p4remote.delegate();
      try {
        com.sap.engine.services.deploy.DeployServiceExt p4_localDelegate = null;
        ReplicateOutputStream p4_rout = p4_getReplicateOutput();
        ReplicateInputStream p4_rin = p4_getReplicateInput(p4_rout);
        try {
                p4_localDelegate = (com.sap.engine.services.deploy.DeployServiceExt) p4_target;
        } catch (ClassCastException ex) {
           ReplicateOutputStream p4_rout1 = p4_getReplicateOutput();
           ReplicateInputStream p4_rin1 = p4_getReplicateInput(p4_rout1);
           Object[] p4_params = {
                        (java.lang.String) p4_param_1,(java.lang.String) p4_param_2,p4_replicateWithStreams(p4_rin1, p4_rout1, p4_param_3)};
           Class[] p4_param_types = {java.lang.String.class, java.lang.String.class, (java.lang.Class) p4_replicateWithStreams(p4_rin1, p4_rout1,com.sap.engine.services.deploy.ReferenceObject[].class)};
           try {
           p4_invokeReflect(p4_target, "removeReferences", p4_params, p4_param_types);
           return;
           } catch (NoSuchMethodException p4_exc) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", p4_exc);
            } catch (IllegalAccessException p4_exc) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", p4_exc);
            } catch (java.lang.reflect.InvocationTargetException ite) {
              Throwable p4_exc = (Throwable) p4_replicate(ite.getTargetException());              
              if (p4_exc instanceof RemoteException) {
                throw (RemoteException) p4_exc;
              } else {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", p4_exc);     
              }
           }
        }   
        p4_localDelegate.removeReferences(
                                                                           (java.lang.String) p4_param_1                      
                                                                           ,
                                                                           (java.lang.String) p4_param_2                      
                                                                           ,
                      (com.sap.engine.services.deploy.ReferenceObject[]) P4ObjectBroker.init().narrow(
                                                                           p4_replicateWithStreams(p4_rin, p4_rout, p4_param_3)
                                                                           ,com.sap.engine.services.deploy.ReferenceObject[].class)                                        
                                                                                 );
        return;
      } catch (java.lang.RuntimeException p4_exc) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), 
                "P4 Call exception: Exception in execute <removeReferences>");
        P4Logger.getLocation().debugT(getClass() + " method <removeReferences>" + p4_exc.getMessage());
        throw p4_exc;
      } catch (RemoteException p4_exc) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), 
                "P4 Call exception: Exception in execute <removeReferences>");
        P4Logger.getLocation().debugT(getClass() + " method<removeReferences>" + p4_exc.getMessage());
        throw (RemoteException) p4_replicate(p4_exc);
      }
    }    
    Call p4_call = null;
    try {                                                          
      try {
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // The name is distinct from the two-argument removeReferences operation.
          p4_call = p4_newCall("2_p4_removeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])", false);
        } else {
          p4_call = p4_newCall("removeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");
        }
      P4ObjectOutput p4_local_out = p4_call.getOutputStream();
              p4_local_out.writeObject(p4_param_1);
              p4_local_out.writeObject(p4_param_2);
              p4_local_out.writeObject(p4_param_3);
                p4_invoke(p4_call);                         
                DataOptInputStream p4_dataIn = null;
                P4ObjectInput p4_local_in = null;
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        p4_dataIn = p4_call.getDataResultStream();
                        
                } else {
                p4_local_in = p4_call.getResultStream();
                        
                }                                                     
                        
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
        // The plain form is only retried after the optimized form was attempted.
        if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) throw notSupportedOptimizations;
              p4_call = p4_newCall("removeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");
              P4ObjectOutput p4_local_out = p4_call.getOutputStream();
            p4_local_out.writeObject(p4_param_1);
            p4_local_out.writeObject(p4_param_2);
            p4_local_out.writeObject(p4_param_3);
              p4_invoke(p4_call);                               
                P4ObjectInput p4_local_in = null;
              p4_local_in = p4_call.getResultStream();
                                    
                  
      }              
    } catch (RemoteException p4_exc) { 
       throw p4_exc;
    } catch (Exception p4_tr) {
      P4Logger.getLocation().debugT(getClass() + "method <removeReferences> " + p4_tr.getMessage());      
      if (RuntimeException.class.isAssignableFrom(p4_tr.getClass())) { 
        throw (RuntimeException) p4_tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", p4_tr);
      }  
    } finally {
      p4_done(p4_call);
    }
  }
  
}
