/*
 * Acts as the client-side proxy for the RemoteLCM lifecycle operations: start, stop, the two
 * status queries, and listener registration and removal over the P4 RMI layer. Each interface
 * method first checks the inherited isLocal flag. When it is set, the method reaches the target
 * through p4remote.delegate() and calls it directly, or by reflection if the cast to RemoteLCM
 * fails, with values passed through the p4_replicate helpers. Otherwise it opens a Call, writes
 * the arguments, invokes the call, reads any result and hands the Call to p4_done in a finally
 * block. When the peer reports supportOptimization, the String-argument methods switch to prefixed
 * operation names and a length-prefixed UTF-8 encoding, and retry with the plain names and object
 * serialization on NoSuchOperationException.
 */
package com.sap.engine.services.dc.lcm;

import com.sap.engine.services.dc.event.EventMode;
import com.sap.engine.services.dc.event.LCEventListener;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.rmi.NoSuchObjectException;
import java.rmi.Remote;

/**
 * Implements RemoteLCM by forwarding every call; isLocal, p4remote and the p4_ helper methods used
 * throughout are inherited rather than declared here.
 */
public class RemoteLCM_Stub extends StubImpl implements RemoteLCM {
  /**
   * Operation signatures this proxy knows, as returned by p4_getOperations; every name passed to
   * p4_newCall below appears in this array. Entries prefixed 1_p4_ are the optimized variants of
   * the three String-argument methods and 2_p4_ those of the two listener methods; getLCMStatuses
   * has only its plain form because it never takes an optimized path.
   */
  private static final String[] operations = {
    "start(java.lang.String,java.lang.String)",
    "1_p4_start(java.lang.String,java.lang.String)",
    "stop(java.lang.String,java.lang.String)",
    "1_p4_stop(java.lang.String,java.lang.String)",
    "getLCMStatus(java.lang.String,java.lang.String)",
    "1_p4_getLCMStatus(java.lang.String,java.lang.String)",
    "getLCMStatuses(com.sap.engine.services.dc.repo.SdaId[])",
    "addLCEventListener(com.sap.engine.services.dc.event.LCEventListener,com.sap.engine.services.dc.event.EventMode)",
    "2_p4_addLCEventListener(com.sap.engine.services.dc.event.LCEventListener,com.sap.engine.services.dc.event.EventMode)",
    "removeLCEventListener(com.sap.engine.services.dc.event.LCEventListener)",
    "2_p4_removeLCEventListener(com.sap.engine.services.dc.event.LCEventListener)"
  };

  /**
   * Returns the static array itself, so a caller that writes into it changes the list seen by
   * every instance.
   */
  public String[] p4_getOperations() {
    return operations;
  }

  /**
   * Starts a component of the given load type and returns its LCMResult. LCMCompNotFoundException
   * and LCMException reach the caller as those types on both the local and the remote path, while
   * other checked failures on the remote path are wrapped into a P4RuntimeException.
   */
  public LCMResult start(String loadType, String compName) throws LCMCompNotFoundException, LCMException {
    // When isLocal is true no Call is ever created: every branch of this block either returns or
    // throws, so control never reaches the remote path below.
    if (isLocal) {
      if (p4remote == null) {
        // Without a local target reference there is nothing to delegate to, so the call fails at
        // once with the p4_0020 error and no cause.
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
      }
      
      Remote obj;
      try {
        // If delegate() reports the target as gone through NoSuchObjectException, the same p4_0020
        // error is raised with the original exception as cause.
        obj = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      
      try {
        RemoteLCM remoteInterface_ = null;
        try {
          // A successful cast lets the call proceed as a plain Java call at the return below; a
          // ClassCastException means the delegate is not an instance of this RemoteLCM type, so
          // the method is looked up by name and parameter types instead.
          remoteInterface_ = (RemoteLCM)obj;
        } catch (ClassCastException rex) {
          Object[] params = new Object[] {loadType,compName};
          // Both parameters are String, so both entries use the cached stringClass: on a first
          // call the first ternary loads and stores the class and the second ternary already finds
          // it set.
          Class[] paramTypes = new Class[] {
            stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass,
            stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass
          };
          try {
            // The reflective result is passed through p4_replicate and then narrowed to the
            // LCMResult class, the same treatment the direct path below gives its result.
            return (LCMResult)P4ObjectBroker.init().narrow(
              p4_replicate(
                p4_invokeReflect(
                  obj,
                  "start",
                  params,
                  paramTypes
                )
              ),
              lcmResultClass == null ? lcmResultClass = loadClass("com.sap.engine.services.dc.lcm.LCMResult") : lcmResultClass
            );
          } catch (NoSuchMethodException nsme) {
            // Lookup and access failures of the reflective call become P4RuntimeExceptions with
            // the p4_0022 and p4_0024 codes and keep the reflection exception as cause.
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022",nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            // The target exception is passed through p4_replicate before the type test, so a
            // declared LCM exception is rethrown as the replicated instance; anything else,
            // including a runtime exception from the target, is wrapped with the p4_0026 code.
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            if (target instanceof LCMCompNotFoundException ) {
              throw (LCMCompNotFoundException)target;
            } else if (target instanceof LCMException ) {
              throw (LCMException)target;
            } else {
              throw  (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026", target);
            }
          }
        }
        
        
        // Direct path: the two strings are handed over unchanged, and the delegate's LCMResult is
        // passed through p4_replicate and narrowed before it is returned.
        return (LCMResult)P4ObjectBroker.init().narrow(
          
          p4_replicate(
            remoteInterface_.start(loadType,compName)
          ),
          lcmResultClass == null ? lcmResultClass = loadClass("com.sap.engine.services.dc.lcm.LCMResult") : lcmResultClass
        );
        
      } catch (RuntimeException rex) {
        // Each failure on the local path is logged once at category level and once in debug
        // detail, then the RuntimeException is rethrown unchanged.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),
                                                    "P4 Call exception: Exception in execute <start>");
        P4Logger.getLocation().debugT(getClass() + " method <start>" + rex.getMessage());
        throw rex;
      } catch (LCMCompNotFoundException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),
                                                    "P4 Call exception: Exception in execute <start>");
        P4Logger.getLocation().debugT(getClass() + " method<start>" + ex.getMessage());
        throw (LCMCompNotFoundException)p4_replicate(ex);
      } catch (LCMException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),
                                                    "P4 Call exception: Exception in execute <start>");
        P4Logger.getLocation().debugT(getClass() + " method<start>" + ex.getMessage());
        throw (LCMException)p4_replicate(ex);
      }
      
      
    }
    
    // Remote path. call stays null until p4_newCall succeeds; the finally block hands it to
    // p4_done on every exit, even when it is still null.
    Call call = null;
    try {
      try {
        
        // 1.1 get new Call ---->
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // The optimized operation is chosen only when p4_getInfo() is non-null and reports
          // supportOptimization; these String-argument operations pass true as the second
          // argument, while the listener methods pass false.
          call = p4_newCall("1_p4_start(java.lang.String,java.lang.String)",true);  
        } else {
          call = p4_newCall("start(java.lang.String,java.lang.String)");  
        }
        // 1.2 get new Call <----
        
        
        // 2.1 write all input parameters
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // The optimization check is repeated here, so the argument encoding matches the
          // operation name picked above as long as p4_getInfo() answers the same way both times.
          DataOptOutputStream dout =  call.getDataOutputStream();
          // Each string goes out as an int length followed by its UTF-8 bytes, with -1 marking
          // null. For example, "abc" writes 3 and then three bytes, an empty string writes only 0,
          // and a null loadType writes only -1.
          if (loadType == null) {
            writeByteArray(dout,null);
          } else {
            try {
              writeByteArray(dout,loadType.getBytes("UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
              // getBytes with a charset name declares the checked UnsupportedEncodingException; it
              // is replaced by the unchecked UnsupportedCharsetException carrying the message
              // shown.
              throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
          if (compName == null) {
            writeByteArray(dout,null);
          } else {
            try {
              writeByteArray(dout,compName.getBytes("UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
              throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
        } else {
          // Without optimization both arguments are written as whole objects in parameter order,
          // loadType first and compName second.
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(loadType);
          out.writeObject(compName);
        }
        // 2.2 done with input parameters
        
        
        // 3.1 invoke remote method
        p4_invoke(call);
        // 3.2 done with invocation
        
        
        // 4.1 read result from the call
        P4ObjectInput in = null;
        in = call.getResultStream();
        LCMResult result = null;
        // Exactly one object is read as the result. A plain cast is tried first, and narrowing
        // through the broker is the fallback when the object is not an instance of the LCMResult
        // class seen by this code.
        Object obj = in.readObject();
        try {
          result = (LCMResult)obj;
        } catch (ClassCastException ex) {
          // The narrowing target comes from the same lazily loaded lcmResultClass cache used on
          // the local path.
          result = (LCMResult)P4ObjectBroker.init().narrow(obj, lcmResultClass == null ? lcmResultClass = loadClass("com.sap.engine.services.dc.lcm.LCMResult") : lcmResultClass);
        }
        return result;
        // 4.2 done with the result
        
        
      } catch (NoSuchOperationException notSupportedOptimizations) {
        // A NoSuchOperationException from the optimized attempt triggers a single retry with the
        // plain operation name; if optimization was not in use there is nothing to fall back to,
        // so the exception goes on to the outer handlers.
        if (p4_getInfo() == null || p4_getInfo().supportOptimization() == false) {
          throw notSupportedOptimizations;
        }
        
        // 1. get new Call ---->
        call = p4_newCall("start(java.lang.String,java.lang.String)");
        // 1. get new Call <----
        
        
        // 2. write all input parameters
        P4ObjectOutput out = call.getOutputStream();
        // The retry always writes objects, because every plain operation name in this class is
        // paired with object serialization.
        out.writeObject(loadType);
        out.writeObject(compName);
        // 2. done writing input parameters
        
        
        // 3. invoke remote method
        p4_invoke(call);
        // 3. done with the invocation... 
        
        
        // 4. read result from the call
        P4ObjectInput in = null;
        in = call.getResultStream();
        // The retry reads its result exactly as the first attempt does: one object, a cast, and
        // narrowing on ClassCastException.
        LCMResult result = null;
        Object obj = in.readObject();
        try {
          result = (LCMResult)obj;
          
            
        } catch (ClassCastException ex) {
          result = (LCMResult)P4ObjectBroker.init().narrow(obj, lcmResultClass == null ? lcmResultClass = loadClass("com.sap.engine.services.dc.lcm.LCMResult") : lcmResultClass);
        }
        return  result;
        
        // 4. done with the result
        
      }
    } catch (LCMCompNotFoundException ex) {
      // Declared checked exceptions are rethrown as they arrive, so the generic Exception handler
      // below never wraps them.
      throw ex;
    } catch (LCMException ex) {
      throw ex;
    } catch (Exception tr) {
      // Every other failure is logged at debug level; a RuntimeException is then rethrown
      // unchanged and a checked exception is wrapped into a P4RuntimeException with the p4_0011
      // code.
      P4Logger.getLocation().debugT(getClass() + "method <start> " + tr.getMessage());
      // isAssignableFrom on the lazily loaded java.lang.RuntimeException class gives the same
      // answer as an instanceof RuntimeException test on tr.
      if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(tr.getClass())){
        throw (RuntimeException)tr;
      }
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011",  tr);
    } finally {
      // Runs on every exit, including the returns inside the try blocks, so the Call held by the
      // variable at that moment is always passed to p4_done.
      p4_done(call);
    }
  }

  /**
   * Stops a component and returns its LCMResult, following the same local, optimized and fallback
   * steps as start but with the stop operation names.
   */
  public LCMResult stop(String loadType, String compName) throws LCMCompNotFoundException, LCMException {
    // On the local path no Call is created; the block below returns the delegate's result or
    // throws.
    if (isLocal) {
      if (p4remote == null) {
        // A missing local reference fails with the p4_0020 error before any delegation is tried.
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
      }
      
      Remote obj;
      try {
        obj = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        // A target reported gone by delegate() is mapped to the same p4_0020 error, with the
        // NoSuchObjectException kept as cause.
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      
      try {
        RemoteLCM remoteInterface_ = null;
        try {
          // If the cast fails, the reflective branch looks up the method "stop" with two String
          // parameters on the delegate.
          remoteInterface_ = (RemoteLCM)obj;
        } catch (ClassCastException rex) {
          Object[] params = new Object[] {loadType,compName};
          Class[] paramTypes = new Class[] {
            stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass,
            stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass
          };
          try {
            // The reflective result goes through p4_replicate and is narrowed to LCMResult, as in
            // start.
            return (LCMResult)P4ObjectBroker.init().narrow(
              p4_replicate(
                p4_invokeReflect(
                  obj,
                  "stop",
                  params,
                  paramTypes
                )
              ),
              lcmResultClass == null ? lcmResultClass = loadClass("com.sap.engine.services.dc.lcm.LCMResult") : lcmResultClass
            );
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022",nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            // After replication, LCMCompNotFoundException and LCMException are rethrown as
            // themselves; any other target exception is wrapped with p4_0026.
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            if (target instanceof LCMCompNotFoundException ) {
              throw (LCMCompNotFoundException)target;
            } else if (target instanceof LCMException ) {
              throw (LCMException)target;
            } else {
              throw  (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026", target);
            }
          }
        }
        
        
        // Direct call: the string arguments pass unchanged, and the result is replicated and
        // narrowed before return.
        return (LCMResult)P4ObjectBroker.init().narrow(
          
          p4_replicate(
            remoteInterface_.stop(loadType,compName)
          ),
          lcmResultClass == null ? lcmResultClass = loadClass("com.sap.engine.services.dc.lcm.LCMResult") : lcmResultClass
        );
        
      } catch (RuntimeException rex) {
        // Local failures are logged and rethrown; the declared exceptions below are also passed
        // through p4_replicate first.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),
                                                    "P4 Call exception: Exception in execute <stop>");
        P4Logger.getLocation().debugT(getClass() + " method <stop>" + rex.getMessage());
        throw rex;
      } catch (LCMCompNotFoundException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),
                                                    "P4 Call exception: Exception in execute <stop>");
        P4Logger.getLocation().debugT(getClass() + " method<stop>" + ex.getMessage());
        throw (LCMCompNotFoundException)p4_replicate(ex);
      } catch (LCMException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),
                                                    "P4 Call exception: Exception in execute <stop>");
        P4Logger.getLocation().debugT(getClass() + " method<stop>" + ex.getMessage());
        throw (LCMException)p4_replicate(ex);
      }
      
      
    }
    
    // Remote path, with the same Call lifecycle as start: created once, optionally replaced by the
    // retry, and handed to p4_done in finally.
    Call call = null;
    try {
      try {
        
        // 1.1 get new Call ---->
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // Uses the 1_p4_stop operation only when the peer info is present and reports
          // supportOptimization.
          call = p4_newCall("1_p4_stop(java.lang.String,java.lang.String)",true);  
        } else {
          call = p4_newCall("stop(java.lang.String,java.lang.String)");  
        }
        // 1.2 get new Call <----
        
        
        // 2.1 write all input parameters
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          DataOptOutputStream dout =  call.getDataOutputStream();
          // Null strings are sent as length -1 and other strings as a UTF-8 length followed by
          // their bytes; for example, a two-character ASCII compName writes 2 and then two bytes.
          if (loadType == null) {
            writeByteArray(dout,null);
          } else {
            try {
              writeByteArray(dout,loadType.getBytes("UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
              throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
          if (compName == null) {
            writeByteArray(dout,null);
          } else {
            try {
              writeByteArray(dout,compName.getBytes("UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
              throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
        } else {
          // The non-optimized encoding writes both strings as objects, in parameter order.
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(loadType);
          out.writeObject(compName);
        }
        // 2.2 done with input parameters
        
        
        // 3.1 invoke remote method
        p4_invoke(call);
        // 3.2 done with invocation
        
        
        // 4.1 read result from the call
        P4ObjectInput in = null;
        in = call.getResultStream();
        LCMResult result = null;
        // One object is read back; a cast is tried first, with broker narrowing to LCMResult as
        // the fallback.
        Object obj = in.readObject();
        try {
          result = (LCMResult)obj;
        } catch (ClassCastException ex) {
          result = (LCMResult)P4ObjectBroker.init().narrow(obj, lcmResultClass == null ? lcmResultClass = loadClass("com.sap.engine.services.dc.lcm.LCMResult") : lcmResultClass);
        }
        return result;
        // 4.2 done with the result
        
        
      } catch (NoSuchOperationException notSupportedOptimizations) {
        // The plain-name retry runs only if the failed attempt used the optimized name; otherwise
        // the NoSuchOperationException is rethrown.
        if (p4_getInfo() == null || p4_getInfo().supportOptimization() == false) {
          throw notSupportedOptimizations;
        }
        
        // 1. get new Call ---->
        call = p4_newCall("stop(java.lang.String,java.lang.String)");
        // 1. get new Call <----
        
        
        // 2. write all input parameters
        P4ObjectOutput out = call.getOutputStream();
        // The retry writes both arguments as objects regardless of how the first attempt encoded
        // them.
        out.writeObject(loadType);
        out.writeObject(compName);
        // 2. done writing input parameters
        
        
        // 3. invoke remote method
        p4_invoke(call);
        // 3. done with the invocation... 
        
        
        // 4. read result from the call
        P4ObjectInput in = null;
        in = call.getResultStream();
        LCMResult result = null;
        // The retry's result is read and converted exactly as in the first attempt.
        Object obj = in.readObject();
        try {
          result = (LCMResult)obj;
          
            
        } catch (ClassCastException ex) {
          result = (LCMResult)P4ObjectBroker.init().narrow(obj, lcmResultClass == null ? lcmResultClass = loadClass("com.sap.engine.services.dc.lcm.LCMResult") : lcmResultClass);
        }
        return  result;
        
        // 4. done with the result
        
      }
    } catch (LCMCompNotFoundException ex) {
      // Declared exceptions bypass the generic handler so they keep their own type.
      throw ex;
    } catch (LCMException ex) {
      throw ex;
    } catch (Exception tr) {
      // Other exceptions are logged; a runtime exception is rethrown as is and a checked one is
      // wrapped with p4_0011.
      P4Logger.getLocation().debugT(getClass() + "method <stop> " + tr.getMessage());
      if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(tr.getClass())){
        throw (RuntimeException)tr;
      }
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011",  tr);
    } finally {
      // Passes the last assigned Call to p4_done on every exit path.
      p4_done(call);
    }
  }

  /**
   * Returns the LCMStatus of one component, identified by type and name. It uses the same
   * three-stage scheme as start and stop but narrows to LCMStatus through the lcmStatusClass
   * cache.
   */
  public LCMStatus getLCMStatus(String type, String componentName) throws LCMCompNotFoundException, LCMException {
    // The local block returns the delegate's status or throws; it never falls through to the
    // remote code.
    if (isLocal) {
      if (p4remote == null) {
        // Fails with the p4_0020 error when there is no local reference to delegate to.
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
      }
      
      Remote obj;
      try {
        obj = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      
      try {
        RemoteLCM remoteInterface_ = null;
        try {
          // A ClassCastException here sends the call to the reflective lookup of "getLCMStatus"
          // with two String parameters.
          remoteInterface_ = (RemoteLCM)obj;
        } catch (ClassCastException rex) {
          Object[] params = new Object[] {type,componentName};
          Class[] paramTypes = new Class[] {
            stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass,
            stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass
          };
          try {
            // The reflective result is replicated and narrowed to LCMStatus rather than LCMResult.
            return (LCMStatus)P4ObjectBroker.init().narrow(
              p4_replicate(
                p4_invokeReflect(
                  obj,
                  "getLCMStatus",
                  params,
                  paramTypes
                )
              ),
              lcmStatusClass == null ? lcmStatusClass = loadClass("com.sap.engine.services.dc.lcm.LCMStatus") : lcmStatusClass
            );
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022",nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            // The target exception is replicated first and then rethrown if it is a declared LCM
            // exception, or wrapped with p4_0026 otherwise.
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            if (target instanceof LCMCompNotFoundException ) {
              throw (LCMCompNotFoundException)target;
            } else if (target instanceof LCMException ) {
              throw (LCMException)target;
            } else {
              throw  (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026", target);
            }
          }
        }
        
        
        // The delegate's status is passed through p4_replicate and narrowed before it is returned.
        return (LCMStatus)P4ObjectBroker.init().narrow(
          
          p4_replicate(
            remoteInterface_.getLCMStatus(type,componentName)
          ),
          lcmStatusClass == null ? lcmStatusClass = loadClass("com.sap.engine.services.dc.lcm.LCMStatus") : lcmStatusClass
        );
        
      } catch (RuntimeException rex) {
        // Logging and rethrow for local failures follow the same pattern as the other methods.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),
                                                    "P4 Call exception: Exception in execute <getLCMStatus>");
        P4Logger.getLocation().debugT(getClass() + " method <getLCMStatus>" + rex.getMessage());
        throw rex;
      } catch (LCMCompNotFoundException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),
                                                    "P4 Call exception: Exception in execute <getLCMStatus>");
        P4Logger.getLocation().debugT(getClass() + " method<getLCMStatus>" + ex.getMessage());
        throw (LCMCompNotFoundException)p4_replicate(ex);
      } catch (LCMException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),
                                                    "P4 Call exception: Exception in execute <getLCMStatus>");
        P4Logger.getLocation().debugT(getClass() + " method<getLCMStatus>" + ex.getMessage());
        throw (LCMException)p4_replicate(ex);
      }
      
      
    }
    
    // Remote path for the status query; the Call is passed to p4_done in finally whichever branch
    // exits.
    Call call = null;
    try {
      try {
        
        // 1.1 get new Call ---->
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // Chooses the 1_p4_getLCMStatus name only when optimization is reported by a non-null
          // peer info.
          call = p4_newCall("1_p4_getLCMStatus(java.lang.String,java.lang.String)",true);  
        } else {
          call = p4_newCall("getLCMStatus(java.lang.String,java.lang.String)");  
        }
        // 1.2 get new Call <----
        
        
        // 2.1 write all input parameters
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          DataOptOutputStream dout =  call.getDataOutputStream();
          // Strings use the length-prefixed UTF-8 form, with -1 for null and 0 for an empty
          // string.
          if (type == null) {
            writeByteArray(dout,null);
          } else {
            try {
              writeByteArray(dout,type.getBytes("UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
              throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
          if (componentName == null) {
            writeByteArray(dout,null);
          } else {
            try {
              writeByteArray(dout,componentName.getBytes("UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
              throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
        } else {
          // The plain encoding writes type and then componentName as objects.
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(type);
          out.writeObject(componentName);
        }
        // 2.2 done with input parameters
        
        
        // 3.1 invoke remote method
        p4_invoke(call);
        // 3.2 done with invocation
        
        
        // 4.1 read result from the call
        P4ObjectInput in = null;
        in = call.getResultStream();
        LCMStatus result = null;
        // A single object is read; it is cast to LCMStatus or, failing that, narrowed through the
        // broker.
        Object obj = in.readObject();
        try {
          result = (LCMStatus)obj;
        } catch (ClassCastException ex) {
          result = (LCMStatus)P4ObjectBroker.init().narrow(obj, lcmStatusClass == null ? lcmStatusClass = loadClass("com.sap.engine.services.dc.lcm.LCMStatus") : lcmStatusClass);
        }
        return result;
        // 4.2 done with the result
        
        
      } catch (NoSuchOperationException notSupportedOptimizations) {
        // Retries once with the plain name only when the optimized attempt was made.
        if (p4_getInfo() == null || p4_getInfo().supportOptimization() == false) {
          throw notSupportedOptimizations;
        }
        
        // 1. get new Call ---->
        call = p4_newCall("getLCMStatus(java.lang.String,java.lang.String)");
        // 1. get new Call <----
        
        
        // 2. write all input parameters
        P4ObjectOutput out = call.getOutputStream();
        // The retry writes both arguments as objects.
        out.writeObject(type);
        out.writeObject(componentName);
        // 2. done writing input parameters
        
        
        // 3. invoke remote method
        p4_invoke(call);
        // 3. done with the invocation... 
        
        
        // 4. read result from the call
        P4ObjectInput in = null;
        in = call.getResultStream();
        LCMStatus result = null;
        // The retry's result is read and converted the same way as the first attempt's.
        Object obj = in.readObject();
        try {
          result = (LCMStatus)obj;
          
            
        } catch (ClassCastException ex) {
          result = (LCMStatus)P4ObjectBroker.init().narrow(obj, lcmStatusClass == null ? lcmStatusClass = loadClass("com.sap.engine.services.dc.lcm.LCMStatus") : lcmStatusClass);
        }
        return  result;
        
        // 4. done with the result
        
      }
    } catch (LCMCompNotFoundException ex) {
      // Declared exceptions skip the generic handler and keep their own type.
      throw ex;
    } catch (LCMException ex) {
      throw ex;
    } catch (Exception tr) {
      // Other failures are logged, then rethrown if they are runtime exceptions or wrapped with
      // p4_0011 if they are checked.
      P4Logger.getLocation().debugT(getClass() + "method <getLCMStatus> " + tr.getMessage());
      if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(tr.getClass())){
        throw (RuntimeException)tr;
      }
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011",  tr);
    } finally {
      // Passes the last assigned Call to p4_done on every exit.
      p4_done(call);
    }
  }

  /**
   * Returns the statuses for an array of SdaId values. It declares no checked exception and always
   * uses the plain operation name with object serialization, so it has no optimized branch and no
   * NoSuchOperationException retry.
   */
  public LCMStatus[] getLCMStatuses(com.sap.engine.services.dc.repo.SdaId[] sdaId) {
    // Unlike the String methods, the local path here also sends the argument through replicate
    // streams before the delegate sees it.
    if (isLocal) {
      if (p4remote == null) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
      }
      
      Remote obj;
      try {
        obj = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      
      try {
        RemoteLCM remoteInterface_ = null;
        // A replicate stream pair is created before the cast so the direct path can use it; the
        // input stream is obtained from the output stream, so the two are used together.
        com.sap.engine.services.rmi_p4.ReplicateOutputStream replicateOut = p4_getReplicateOutput(); 
        com.sap.engine.services.rmi_p4.ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
        try {
          remoteInterface_ = (RemoteLCM)obj;
        } catch (ClassCastException rex) {
          // The reflective branch builds its own stream pair rather than reusing the one above,
          // and sends both the argument and its parameter Class through it.
          com.sap.engine.services.rmi_p4.ReplicateOutputStream replicateOut_p4_reflection = p4_getReplicateOutput(); 
          com.sap.engine.services.rmi_p4.ReplicateInputStream replicateIn_p4_reflection = p4_getReplicateInput(replicateOut_p4_reflection);
          
          Object[] params = new Object[] {
            p4_replicateWithStreams(replicateIn_p4_reflection, replicateOut_p4_reflection, sdaId),
          };
          // The parameter type is loaded by the binary name in [L...; form, which is the form
          // Class.forName requires for array classes.
          Class[] paramTypes = new Class[] {
            (Class)p4_replicateWithStreams(replicateIn_p4_reflection, replicateOut_p4_reflection,sdaIdArrayClass == null ? sdaIdArrayClass = loadClass("[Lcom.sap.engine.services.dc.repo.SdaId;") : sdaIdArrayClass)
          };
          try {
            return (LCMStatus[])P4ObjectBroker.init().narrow(
              p4_replicate(
                p4_invokeReflect(
                  obj,
                  "getLCMStatuses",
                  params,
                  paramTypes
                )
              ),
              lcmStatusArrayClass == null ? lcmStatusArrayClass = loadClass("[Lcom.sap.engine.services.dc.lcm.LCMStatus;") : lcmStatusArrayClass
            );
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022",nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            // Because getLCMStatuses declares no checked exception, no target exception is
            // rethrown as itself: each one, after p4_replicate, is wrapped with the p4_0026 code.
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
              throw  (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026", target);
          }
        }
        
        
        // On the direct path the SdaId array goes through the first stream pair and is narrowed to
        // SdaId[] before the call; the returned array is replicated and narrowed to LCMStatus[].
        return (LCMStatus[])P4ObjectBroker.init().narrow(
          
          p4_replicate(
            remoteInterface_.getLCMStatuses(
              (com.sap.engine.services.dc.repo.SdaId[])P4ObjectBroker.init().narrow(
                p4_replicateWithStreams(replicateIn, replicateOut,sdaId),
                sdaIdArrayClass == null ? sdaIdArrayClass = loadClass("[Lcom.sap.engine.services.dc.repo.SdaId;") : sdaIdArrayClass
            
              )
            )
          ),
          lcmStatusArrayClass == null ? lcmStatusArrayClass = loadClass("[Lcom.sap.engine.services.dc.lcm.LCMStatus;") : lcmStatusArrayClass
        );
        
      } catch (RuntimeException rex) {
        // Only RuntimeException is caught here, since the method throws no checked exception.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),
                                                    "P4 Call exception: Exception in execute <getLCMStatuses>");
        P4Logger.getLocation().debugT(getClass() + " method <getLCMStatuses>" + rex.getMessage());
        throw rex;
      }
      
      
    }
    
    // The remote path has a single inner catch for Exception, so every failure of the call is
    // handled there before finally runs.
    Call call = null;
    try {
      try {
        
        // 1. get new Call ---->
        call = p4_newCall("getLCMStatuses(com.sap.engine.services.dc.repo.SdaId[])");
        // 1. get new Call <----
        
        
        // 2. write all input parameters
        P4ObjectOutput out = call.getOutputStream();
        // The array is written as one object; there is no per-element encoding.
        out.writeObject(sdaId);
        // 2. done writing input parameters
        
        
        // 3. invoke remote method
        p4_invoke(call);
        // 3. done with the invocation... 
        
        
        // 4. read result from the call
        P4ObjectInput in = null;
        in = call.getResultStream();
        LCMStatus[] result = null;
        Object obj = in.readObject();
        try {
          // The cast is tried first and narrowing is the fallback; a null result passes the cast
          // and is returned as null.
          result = (LCMStatus[])obj;
          
            
        } catch (ClassCastException ex) {
          result = (LCMStatus[])P4ObjectBroker.init().narrow(obj, lcmStatusArrayClass == null ? lcmStatusArrayClass = loadClass("[Lcom.sap.engine.services.dc.lcm.LCMStatus;") : lcmStatusArrayClass);
        }
        return  result;
        
        // 4. done with the result
        
      } catch (Exception tr) {
        // Failures are logged, then runtime exceptions are rethrown and checked ones are wrapped
        // with p4_0011.
        P4Logger.getLocation().debugT(getClass() + "method <getLCMStatuses> " + tr.getMessage());
        if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(tr.getClass())){
          throw (RuntimeException)tr;
        }
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011",  tr);
      }
    } finally {
      // Passes the Call to p4_done on every exit, including when p4_newCall itself failed and call
      // is still null.
      p4_done(call);
    }
  }

  /**
   * Registers a listener with an event mode and returns nothing. Locally, both arguments pass
   * through replicate streams before the delegate sees them; remotely, they are always written as
   * objects, even under the optimized operation name, and no result value is read.
   */
  public void addLCEventListener(LCEventListener listener, EventMode mode) throws LCMException {
    // The local block ends in a return or a throw on every branch.
    if (isLocal) {
      if (p4remote == null) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
      }
      
      Remote obj;
      try {
        obj = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      
      try {
        RemoteLCM remoteInterface_ = null;
        // This stream pair is used by the direct call below to replicate both the listener and the
        // mode.
        com.sap.engine.services.rmi_p4.ReplicateOutputStream replicateOut = p4_getReplicateOutput(); 
        com.sap.engine.services.rmi_p4.ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
        try {
          remoteInterface_ = (RemoteLCM)obj;
        } catch (ClassCastException rex) {
          com.sap.engine.services.rmi_p4.ReplicateOutputStream replicateOut_p4_reflection = p4_getReplicateOutput(); 
          com.sap.engine.services.rmi_p4.ReplicateInputStream replicateIn_p4_reflection = p4_getReplicateInput(replicateOut_p4_reflection);
          
          // The listener and the mode go through the reflection-specific stream pair in parameter
          // order, and their Class objects are sent through the same pair below.
          Object[] params = new Object[] {
            p4_replicateWithStreams(replicateIn_p4_reflection, replicateOut_p4_reflection, listener),
            p4_replicateWithStreams(replicateIn_p4_reflection, replicateOut_p4_reflection, mode),
          };
          Class[] paramTypes = new Class[] {
            (Class)p4_replicateWithStreams(replicateIn_p4_reflection, replicateOut_p4_reflection,lcEventListenerClass == null ? lcEventListenerClass = loadClass("com.sap.engine.services.dc.event.LCEventListener") : lcEventListenerClass),
            (Class)p4_replicateWithStreams(replicateIn_p4_reflection, replicateOut_p4_reflection,eventModeClass == null ? eventModeClass = loadClass("com.sap.engine.services.dc.event.EventMode") : eventModeClass)
          };
          try {
            // Any return value of the reflective call is ignored because the method is void.
            p4_invokeReflect(
              obj,
              "addLCEventListener",
              params,
              paramTypes
            );
            return;
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022",nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            // LCMException is the only declared checked type, so it alone is rethrown; any other
            // target exception is wrapped with p4_0026.
            if (target instanceof LCMException ) {
              throw (LCMException)target;
            } else {
              throw  (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026", target);
            }
          }
        }
        
        
        // The listener and the mode each pass through the shared stream pair and are narrowed to
        // their declared types before the delegate call.
        remoteInterface_.addLCEventListener(
          (LCEventListener)P4ObjectBroker.init().narrow(
            p4_replicateWithStreams(replicateIn, replicateOut,listener),
            lcEventListenerClass == null ? lcEventListenerClass = loadClass("com.sap.engine.services.dc.event.LCEventListener") : lcEventListenerClass
        ),(EventMode)P4ObjectBroker.init().narrow(
            p4_replicateWithStreams(replicateIn, replicateOut,mode),
            eventModeClass == null ? eventModeClass = loadClass("com.sap.engine.services.dc.event.EventMode") : eventModeClass
        ));
        return;
        
      } catch (RuntimeException rex) {
        // Local failures are logged; a declared LCMException is passed through p4_replicate before
        // it is rethrown.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),
                                                    "P4 Call exception: Exception in execute <addLCEventListener>");
        P4Logger.getLocation().debugT(getClass() + " method <addLCEventListener>" + rex.getMessage());
        throw rex;
      } catch (LCMException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),
                                                    "P4 Call exception: Exception in execute <addLCEventListener>");
        P4Logger.getLocation().debugT(getClass() + " method<addLCEventListener>" + ex.getMessage());
        throw (LCMException)p4_replicate(ex);
      }
      
      
    }
    
    // Remote path; the Call is created by one of the two names below and passed to p4_done in
    // finally.
    Call call = null;
    try {
      try {
        
        // 1.1 get new Call ---->
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // The optimized name is chosen by the same check as in start, but with false as the
          // second argument and with no change to the encoding below.
          call = p4_newCall("2_p4_addLCEventListener(com.sap.engine.services.dc.event.LCEventListener,com.sap.engine.services.dc.event.EventMode)",false);  
        } else {
          call = p4_newCall("addLCEventListener(com.sap.engine.services.dc.event.LCEventListener,com.sap.engine.services.dc.event.EventMode)");  
        }
        // 1.2 get new Call <----
        
        
        // 2.1 write all input parameters
        P4ObjectOutput out = call.getOutputStream();
        // The listener is written first and the mode second, matching the parameter order in the
        // operation signature.
        out.writeObject(listener);
        out.writeObject(mode);
        // 2.2 done with input parameters
        
        
        // 3.1 invoke remote method
        p4_invoke(call);
        // 3.2 done with invocation
        
        
        // 4.1 read result from the call
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        // Only a result stream is fetched, because a void method has no value to read; which
        // stream is fetched follows the same optimization check as the call name.
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
        // 4.2 done with the result
        
        
      } catch (NoSuchOperationException notSupportedOptimizations) {
        // A single retry with the plain name, made only when the optimized name was used; the
        // arguments are written as objects again on the new Call.
        if (p4_getInfo() == null || p4_getInfo().supportOptimization() == false) {
          throw notSupportedOptimizations;
        }
        
        // 1. get new Call ---->
        call = p4_newCall("addLCEventListener(com.sap.engine.services.dc.event.LCEventListener,com.sap.engine.services.dc.event.EventMode)");
        // 1. get new Call <----
        
        
        // 2. write all input parameters
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(listener);
        out.writeObject(mode);
        // 2. done writing input parameters
        
        
        // 3. invoke remote method
        p4_invoke(call);
        // 3. done with the invocation... 
        
        
        // 4. read result from the call
        P4ObjectInput in = null;
        in = call.getResultStream();
        // 4. done with the result
        
      }
    } catch (LCMException ex) {
      // LCMException is passed through as its own type instead of being wrapped.
      throw ex;
    } catch (Exception tr) {
      // Other failures are logged, then rethrown if they are runtime exceptions or wrapped with
      // p4_0011 otherwise.
      P4Logger.getLocation().debugT(getClass() + "method <addLCEventListener> " + tr.getMessage());
      if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(tr.getClass())){
        throw (RuntimeException)tr;
      }
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011",  tr);
    } finally {
      // Passes the last assigned Call to p4_done on every exit.
      p4_done(call);
    }
  }

  /**
   * Unregisters a listener. It mirrors addLCEventListener with a single listener argument: the
   * same replicate handling locally and the same void call with object encoding remotely.
   */
  public void removeLCEventListener(LCEventListener listener) throws LCMException {
    // The local path either completes through the delegate or throws; it never reaches the remote
    // code.
    if (isLocal) {
      if (p4remote == null) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
      }
      
      Remote obj;
      try {
        obj = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      
      try {
        RemoteLCM remoteInterface_ = null;
        // This stream pair replicates the listener for the direct call below.
        com.sap.engine.services.rmi_p4.ReplicateOutputStream replicateOut = p4_getReplicateOutput(); 
        com.sap.engine.services.rmi_p4.ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
        try {
          remoteInterface_ = (RemoteLCM)obj;
        } catch (ClassCastException rex) {
          com.sap.engine.services.rmi_p4.ReplicateOutputStream replicateOut_p4_reflection = p4_getReplicateOutput(); 
          com.sap.engine.services.rmi_p4.ReplicateInputStream replicateIn_p4_reflection = p4_getReplicateInput(replicateOut_p4_reflection);
          
          // The listener and its Class go through the reflection-specific stream pair before the
          // reflective lookup of "removeLCEventListener".
          Object[] params = new Object[] {
            p4_replicateWithStreams(replicateIn_p4_reflection, replicateOut_p4_reflection, listener),
          };
          Class[] paramTypes = new Class[] {
            (Class)p4_replicateWithStreams(replicateIn_p4_reflection, replicateOut_p4_reflection,lcEventListenerClass == null ? lcEventListenerClass = loadClass("com.sap.engine.services.dc.event.LCEventListener") : lcEventListenerClass)
          };
          try {
            p4_invokeReflect(
              obj,
              "removeLCEventListener",
              params,
              paramTypes
            );
            return;
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022",nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            // After replication, an LCMException from the target is rethrown as itself and any
            // other exception is wrapped with p4_0026.
            if (target instanceof LCMException ) {
              throw (LCMException)target;
            } else {
              throw  (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026", target);
            }
          }
        }
        
        
        // The replicated listener is narrowed to LCEventListener before being handed to the
        // delegate.
        remoteInterface_.removeLCEventListener(
          (LCEventListener)P4ObjectBroker.init().narrow(
            p4_replicateWithStreams(replicateIn, replicateOut,listener),
            lcEventListenerClass == null ? lcEventListenerClass = loadClass("com.sap.engine.services.dc.event.LCEventListener") : lcEventListenerClass
        ));
        return;
        
      } catch (RuntimeException rex) {
        // Local failures are logged; a declared LCMException is replicated before it is rethrown.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),
                                                    "P4 Call exception: Exception in execute <removeLCEventListener>");
        P4Logger.getLocation().debugT(getClass() + " method <removeLCEventListener>" + rex.getMessage());
        throw rex;
      } catch (LCMException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),
                                                    "P4 Call exception: Exception in execute <removeLCEventListener>");
        P4Logger.getLocation().debugT(getClass() + " method<removeLCEventListener>" + ex.getMessage());
        throw (LCMException)p4_replicate(ex);
      }
      
      
    }
    
    // Remote path, where the Call is passed to p4_done in finally.
    Call call = null;
    try {
      try {
        
        // 1.1 get new Call ---->
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // The optimized name uses false as the second argument, as in addLCEventListener, while
          // the argument is still written as an object.
          call = p4_newCall("2_p4_removeLCEventListener(com.sap.engine.services.dc.event.LCEventListener)",false);  
        } else {
          call = p4_newCall("removeLCEventListener(com.sap.engine.services.dc.event.LCEventListener)");  
        }
        // 1.2 get new Call <----
        
        
        // 2.1 write all input parameters
        P4ObjectOutput out = call.getOutputStream();
        // The single listener argument is serialized as an object.
        out.writeObject(listener);
        // 2.2 done with input parameters
        
        
        // 3.1 invoke remote method
        p4_invoke(call);
        // 3.2 done with invocation
        
        
        // 4.1 read result from the call
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        // Fetches the result stream that matches the optimization check; no value is read because
        // the method is void.
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
        // 4.2 done with the result
        
        
      } catch (NoSuchOperationException notSupportedOptimizations) {
        // Retries once under the plain name if the optimized name was rejected.
        if (p4_getInfo() == null || p4_getInfo().supportOptimization() == false) {
          throw notSupportedOptimizations;
        }
        
        // 1. get new Call ---->
        call = p4_newCall("removeLCEventListener(com.sap.engine.services.dc.event.LCEventListener)");
        // 1. get new Call <----
        
        
        // 2. write all input parameters
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(listener);
        // 2. done writing input parameters
        
        
        // 3. invoke remote method
        p4_invoke(call);
        // 3. done with the invocation... 
        
        
        // 4. read result from the call
        P4ObjectInput in = null;
        in = call.getResultStream();
        // 4. done with the result
        
      }
    } catch (LCMException ex) {
      // LCMException keeps its own type.
      throw ex;
    } catch (Exception tr) {
      // Other exceptions are logged, then rethrown or wrapped with p4_0011 depending on whether
      // they are runtime exceptions.
      P4Logger.getLocation().debugT(getClass() + "method <removeLCEventListener> " + tr.getMessage());
      if ((runtimeExceptionClass == null ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(tr.getClass())){
        throw (RuntimeException)tr;
      }
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011",  tr);
    } finally {
      // Passes the last assigned Call to p4_done on every exit.
      p4_done(call);
    }
  }

  /**
   * Reads a byte array in the length-prefixed form that writeByteArray produces: a length of -1
   * gives null, 0 gives an empty array, and a positive length is filled by repeated reads.
   */
  public byte[] readByteArray(P4ObjectInput in, int len) throws java.io.IOException {
    byte[] buffer = null;
    try {
      // A length below -1 matches none of the branches, so buffer stays null and null is returned,
      // the same result as for -1.
      int byteArrayLength = in.readInt();
      if (byteArrayLength == -1) {
        return null;
      } else if (byteArrayLength == 0) {
        return new byte[0];
      } else if (byteArrayLength > 0) {
        buffer = new byte[byteArrayLength];
        int offset = 0;
        int readed = 0;
        // A read may return fewer bytes than asked for, so the loop advances offset until the
        // whole length is filled; a -1 from the stream before then becomes an EOFException. For
        // example, a length of 10 delivered as 6 bytes and then 4 ends with offset at 10.
        while (readed != -1 && offset < byteArrayLength) {
          readed = in.read(buffer, offset, byteArrayLength - offset);
          if (readed == -1) {
            throw new java.io.EOFException();
          }
          offset += readed;
        }
      }
      return buffer;
    } catch (java.io.IOException ioe) {
      // I/O errors are logged and traced, then rethrown unchanged.
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
    
  }

  /**
   * Same format and loop as the P4ObjectInput overload, reading from a DataOptInputStream instead.
   */
  public byte[] readByteArray(DataOptInputStream in) throws java.io.IOException {
    byte[] buffer = null;
    try {
      int byteArrayLength = in.readInt();
      if (byteArrayLength == -1) {
        return null;
      } else if (byteArrayLength == 0) {
        return new byte[0];
      } else if (byteArrayLength > 0) {
        buffer = new byte[byteArrayLength];
        int offset = 0;
        int readed = 0;
        // Each pass asks only for the bytes still missing, byteArrayLength - offset, so the array
        // is never overrun.
        while (readed != -1 && offset < byteArrayLength) {
          readed = in.read(buffer, offset, byteArrayLength - offset);
          if (readed == -1) {
            throw new java.io.EOFException();
          }
          offset += readed;
        }
      }
      return buffer;
    } catch (java.io.IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
    
  }

  /**
   * Writes the length-prefixed form that readByteArray reads back: -1 for null, 0 with no payload
   * for an empty array, otherwise the length followed by all the bytes. The String methods use
   * this overload for their optimized arguments.
   */
  public void writeByteArray(DataOptOutputStream out, byte[] data) throws java.io.IOException {
    try {
      if (data == null) {
        out.writeInt(-1);
      } else if (data != null && data.length == 0) {
        out.writeInt(0);
      } else {
        out.writeInt(data.length);
        // Writes the whole array from offset 0; a 5-byte array produces the int 5 followed by
        // those five bytes.
        out.write(data, 0, data.length);
      }
    } catch (java.io.IOException ioe) {
      // Write failures are logged and traced, then rethrown unchanged.
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Same encoding as the DataOptOutputStream overload, written to a P4ObjectOutput with
   * write(data).
   */
  public void writeByteArray(P4ObjectOutput out, byte[] data) throws java.io.IOException {
    try {
      if (data == null) {
        out.writeInt(-1);
      } else if (data != null && data.length == 0) {
        out.writeInt(0);
      } else {
        out.writeInt(data.length);
        out.write(data);
      }
    } catch (java.io.IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Lazily filled Class cache shared by all instances: each use site calls loadClass on first need
   * and stores the result. Access is not synchronized, so concurrent first uses may each call
   * loadClass before the field is set.
   */
  static Class stringClass;
 
  static Class lcmResultClass;
 
  static Class runtimeExceptionClass;
 
  static Class lcmStatusClass;
 
  /**
   * Holds the SdaId[] array class, loaded through its [L...; binary name.
   */
  static Class sdaIdArrayClass;
 
  /**
   * Holds the LCMStatus[] array class, used to narrow the result of getLCMStatuses.
   */
  static Class lcmStatusArrayClass;
 
  static Class lcEventListenerClass;
 
  static Class eventModeClass;
  /**
   * Loads a class with Class.forName, which uses this class's defining loader and initializes the
   * class. A missing class becomes a NoClassDefFoundError whose cause is the
   * ClassNotFoundException; because that is an unchecked Error, the cache expressions can appear
   * in methods without extra throws clauses.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }
}
