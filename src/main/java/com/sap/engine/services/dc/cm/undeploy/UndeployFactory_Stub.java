/*
 * Forwards the five UndeployFactory factory methods either to a delegate in the same VM or over a
 * P4 remote call, and returns Undeployer, UndeployItem or ScaUndeployItem objects. Each method
 * first checks the inherited isLocal flag. The local path calls the delegate directly, or by
 * reflection when the delegate cannot be cast, and passes results and exceptions through
 * p4_replicate and narrow. The remote path opens a Call, preferring the "1_p4_" operation when
 * p4_getInfo reports optimization support, writes String arguments as length-prefixed UTF-8 byte
 * arrays or as objects, invokes the call and reads back one object. If the server rejects the
 * optimized name, the call is rebuilt with the plain name, and a finally block hands the last call
 * to p4_done.
 */
package com.sap.engine.services.dc.cm.undeploy;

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

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Implements UndeployFactory on top of StubImpl. The inherited isLocal, p4remote and p4_getInfo
 * decide on every call which path a method takes. The static Class caches declared between the
 * methods are shared by all instances of this stub and by all of its methods.
 */
public class UndeployFactory_Stub extends StubImpl implements UndeployFactory {
  
  /**
   * Each plain signature is followed by its "1_p4_" form, and p4_newCall is given these exact
   * strings. Renaming a method or changing a parameter type means changing both entries and every
   * matching p4_newCall literal together.
   */
  private static final String[] operations = {
    "createUndeployer()",
    "1_p4_createUndeployer()",
    "createUndeployItem(java.lang.String,java.lang.String)",
    "1_p4_createUndeployItem(java.lang.String,java.lang.String)",
    "createUndeployItem(java.lang.String,java.lang.String,java.lang.String,java.lang.String)",
    "1_p4_createUndeployItem(java.lang.String,java.lang.String,java.lang.String,java.lang.String)",
    "createScaUndeployItem(java.lang.String,java.lang.String)",
    "1_p4_createScaUndeployItem(java.lang.String,java.lang.String)",
    "createScaUndeployItem(java.lang.String,java.lang.String,java.lang.String,java.lang.String)",
    "1_p4_createScaUndeployItem(java.lang.String,java.lang.String,java.lang.String,java.lang.String)"
  };
  
  /**
   * Returns the shared array itself rather than a copy, so callers see the operation table in this
   * order.
   */
  public String[] p4_getOperations() {
    return operations;
  }
  
  /**
   * Obtains an Undeployer. No arguments are sent, so the remote branch only creates the call,
   * invokes it and reads one object. RemoteException and unchecked exceptions reach the caller as
   * they are. Any other checked failure becomes a P4RuntimeException that the broker builds under
   * the p4_0011 code.
   */
  public Undeployer createUndeployer() throws RemoteException {
    // Stays null on the local path, and also on the remote path when p4_newCall fails. The finally
    // block passes whatever value _call holds to p4_done.
    Call _call = null;
    // When the target lives in this VM, the call goes straight to the delegate and skips
    // serialization. The result and any exception are still passed through p4_replicate, so
    // callers get the same kind of copies as on a remote call.
    if (isLocal) {
      // With no delegate the method throws NoSuchObjectException. This is a RemoteException, which
      // createUndeployer may declare. The item factories, which cannot declare RemoteException,
      // throw a P4RuntimeException in this case instead.
      if (p4remote != null) {
        // A NoSuchObjectException from delegate() is a RemoteException and leaves this method
        // unchanged. It is not caught by the handlers below, because they cover only the try block
        // after it.
        Remote _remote = p4remote.delegate();
        // The two handlers at the end of this try cover both the reflective branch and the direct
        // call. A P4RuntimeException thrown in the reflective branch is therefore also logged
        // before it leaves.
        try {
          UndeployFactory _impl = null;
          try {
            // A successful cast means the delegate implements the UndeployFactory type this stub
            // sees, so the call further down can be an ordinary Java method call.
            _impl = (UndeployFactory)_remote;
          } catch (ClassCastException _ccex) {
            // the delegate comes from another class loader: invoke it reflectively
            Object[] _arguments = new Object[0];
            // The empty argument and type arrays select the no-argument createUndeployer on the
            // delegate's class.
            Class[] _types = new Class[0];
            try {
              // The result is replicated first, then narrowed to the Undeployer class as seen by
              // this stub's class loader. A plain cast could fail when the delegate's loader
              // differs.
              return (com.sap.engine.services.dc.cm.undeploy.Undeployer)(P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(_remote, "createUndeployer", _arguments, _types)), (undeployerClass != null) ? undeployerClass : (undeployerClass = classForName("com.sap.engine.services.dc.cm.undeploy.Undeployer"))));
            } catch (NoSuchMethodException _nsmex) {
               // No matching method was found on the delegate. The broker builds the unchecked
               // exception from the given code and cause, and the stub only casts it and throws
               // it.
               throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", _nsmex);
            } catch (IllegalAccessException _iaex) {
               // Reflection was refused access to the delegate's method. This is reported the same
               // way, under its own code.
               throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", _iaex);
            } catch (InvocationTargetException _itex) {
              // The target's exception is replicated before it is examined. Only a
              // RemoteException, the one checked type this method declares, is rethrown as it is.
              // Anything else is wrapped in a P4RuntimeException.
              Throwable _exc = (Throwable)(p4_replicate(_itex.getTargetException()));
              if (_exc instanceof RemoteException) throw (RemoteException)_exc;
              else throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _exc);
            }
          }
          // Direct path: the delegate's own result is replicated and then narrowed to Undeployer.
          // undeployerClass is loaded on the first call that reaches here or the reflective
          // branch, and is reused after that.
          return (com.sap.engine.services.dc.cm.undeploy.Undeployer)(P4ObjectBroker.init().narrow(p4_replicate(_impl.createUndeployer()), (undeployerClass != null) ? undeployerClass : (undeployerClass = classForName("com.sap.engine.services.dc.cm.undeploy.Undeployer"))));
        } catch (RuntimeException _rexc) {
          // Unchecked failures from either branch are written to the log category and the
          // location, then rethrown without passing through p4_replicate.
          P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <createUndeployer>");
          P4Logger.getLocation().debugT(getClass() + " method <createUndeployer>" + _rexc.getMessage());
          throw _rexc;
        } catch (RemoteException _rex) {
            P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <createUndeployer>");
          P4Logger.getLocation().debugT(getClass() + " method<createUndeployer>" + _rex.getMessage());
          // The exception is passed through p4_replicate, as results are. A RemoteException that
          // was already replicated in the reflective branch above goes through p4_replicate a
          // second time here.
          throw (RemoteException)p4_replicate(_rex);
        }
      } else {
        throw new NoSuchObjectException("");
      }
    } else {
      // Remote path. The outer try sorts failures into the declared RemoteException, unchecked
      // exceptions and everything else. The inner try deals only with the server not knowing the
      // optimized operation.
      try {
        try {
          // supportOptimization is checked again before choosing the stream. It must give the same
          // answer as this check, because an optimized call has to be written with the data stream
          // and a plain call with the object stream.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // The second argument true marks the call as optimized. The server may not know the
            // "1_p4_" operation, which is handled by the NoSuchOperationException branch.
            _call = p4_newCall("1_p4_createUndeployer()", true);
          } else {
            // The plain name must match its entry in operations character for character, or the
            // server cannot match the operation.
            _call = p4_newCall("createUndeployer()");
          }
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // This call has no arguments, but the output stream is still obtained so the request
            // is set up before p4_invoke.
            _call.getDataOutputStream();
          } else {
            _call.getOutputStream();
          }
          // The request is fully set up before p4_invoke, and the result stream is requested only
          // after the invoke has run.
          p4_invoke(_call);
          P4ObjectInput _in = null;
          _in = _call.getResultStream();
          com.sap.engine.services.dc.cm.undeploy.Undeployer _result = null;
          // The reply is read as an object and cast first. If the cast fails, the object is
          // narrowed to the Undeployer class loaded by this stub.
          Object _theRef = _in.readObject();
          try {
            _result = (com.sap.engine.services.dc.cm.undeploy.Undeployer)_theRef;
          } catch (ClassCastException _ccex) {
            _result = (com.sap.engine.services.dc.cm.undeploy.Undeployer)(P4ObjectBroker.init().narrow(_theRef,(undeployerClass != null) ? undeployerClass : (undeployerClass = classForName("com.sap.engine.services.dc.cm.undeploy.Undeployer"))));
          }
          return _result;
        }  catch (NoSuchOperationException _nsoexcep) {
          // the server does not know the optimized operation: retry with the plain one
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Only an optimized attempt is retried. If the plain call itself was unknown, the
            // exception is rethrown, which prevents an endless retry.
            _call = p4_newCall("createUndeployer()");
          } else {
            throw _nsoexcep;
          }
            // The retry always uses the object stream, because the plain operation expects
            // arguments in that form.
            _call.getOutputStream();
          // Same invoke, read and narrow steps as the first attempt, now on the replacement call.
          p4_invoke(_call);
          P4ObjectInput _in = null;
          _in = _call.getResultStream();
          com.sap.engine.services.dc.cm.undeploy.Undeployer _result = null;
          Object _theRef = _in.readObject();
          try {
            _result = (com.sap.engine.services.dc.cm.undeploy.Undeployer)_theRef;
          } catch (ClassCastException _ccex) {
            _result = (com.sap.engine.services.dc.cm.undeploy.Undeployer)(P4ObjectBroker.init().narrow(_theRef,(undeployerClass != null) ? undeployerClass : (undeployerClass = classForName("com.sap.engine.services.dc.cm.undeploy.Undeployer"))));
          }
          return _result;
        }
      } catch (java.rmi.RemoteException _rex) {
        // A RemoteException from any step, including p4_invoke and readObject, reaches the caller
        // unchanged because createUndeployer declares it.
        throw _rex;
      } catch (Exception _tr) {
        // Every other exception lands here. It is logged at the location and then sorted by the
        // test below.
        P4Logger.getLocation().debugT(getClass()+"method <createUndeployer> " + _tr.getMessage());
        // The RuntimeException class is looked up by name and cached in a static field. The test
        // is equivalent to instanceof RuntimeException.
        if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = classForName("java.lang.RuntimeException"))).isAssignableFrom(_tr.getClass())) {
          throw (RuntimeException)_tr;
        } else {
          // Any other checked exception, for example an IOException that is not a RemoteException,
          // is wrapped in a P4RuntimeException obtained from the broker.
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _tr);
        }
      } finally {
        // Runs on success, on error and after a retry. After a retry, _call refers to the
        // replacement call.
        p4_done(_call);
      }
    }
  }
  
  /**
   * Filled in on first use by classForName and reused afterwards.
   */
  static Class undeployerClass;
  /**
   * Cache for java.lang.RuntimeException, used by the fallback handler of every remote path. Like
   * the other caches it is set without locking. A second concurrent lookup through the same loader
   * stores the same Class object again.
   */
  static Class runtimeExceptionClass;
  
  /**
   * Same flow as createUndeployer. The difference is that UndeploymentException is the declared
   * checked exception, and the two strings travel as call arguments.
   */
  public UndeployItem createUndeployItem(String the_affectedEApplication, String the_affectedEAJ_GUID) throws UndeploymentException {
    Call _call = null;
    if (isLocal) {
      Remote _remote;
      if (p4remote != null) {
        try {
          // Unlike createUndeployer, this method cannot declare RemoteException. A vanished
          // delegate therefore becomes a P4RuntimeException.
          _remote = p4remote.delegate();
        } catch (NoSuchObjectException nso) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
        }
        // The handlers below do not include RemoteException, because neither the direct call nor
        // the reflective branch can throw it here as a checked exception.
        try {
          UndeployFactory _impl = null;
          try {
            _impl = (UndeployFactory)_remote;
          } catch (ClassCastException _ccex) {
            // The argument and type arrays must match the delegate's createUndeployItem(String,
            // String) in order and length. Otherwise p4_invokeReflect picks no method and
            // NoSuchMethodException follows.
            Object[] _arguments = new Object[2];
            _arguments[0] = the_affectedEApplication;
            _arguments[1] = the_affectedEAJ_GUID;
            Class[] _types = new Class[2];
            // The first lookup fills stringClass. Later slots and later calls take the cached
            // value.
            _types[0] = ((stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
            _types[1] = ((stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
            try {
              // The reflective result is replicated and narrowed to UndeployItem, in the same way
              // as the direct call's result below.
              return (com.sap.engine.services.dc.cm.undeploy.UndeployItem)(P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(_remote, "createUndeployItem", _arguments, _types)), (undeployItemClass != null) ? undeployItemClass : (undeployItemClass = classForName("com.sap.engine.services.dc.cm.undeploy.UndeployItem"))));
            } catch (NoSuchMethodException _nsmex) {
               throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", _nsmex);
            } catch (IllegalAccessException _iaex) {
               throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", _iaex);
            } catch (InvocationTargetException _itex) {
              Throwable _exc = (Throwable)(p4_replicate(_itex.getTargetException()));
              // Only UndeploymentException is rethrown unchanged, because it is the only checked
              // exception this method declares.
              if (_exc instanceof UndeploymentException) throw (UndeploymentException)_exc;
              else throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _exc);
            }
          }
          // The caller's strings are passed straight to the delegate. Only the returned item goes
          // through p4_replicate and narrow.
          return (com.sap.engine.services.dc.cm.undeploy.UndeployItem)(P4ObjectBroker.init().narrow(p4_replicate(_impl.createUndeployItem(the_affectedEApplication, the_affectedEAJ_GUID)), (undeployItemClass != null) ? undeployItemClass : (undeployItemClass = classForName("com.sap.engine.services.dc.cm.undeploy.UndeployItem"))));
        } catch (RuntimeException _rexc) {
          P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <createUndeployItem>");
          P4Logger.getLocation().debugT(getClass() + " method <createUndeployItem>" + _rexc.getMessage());
          // Unchecked exceptions are logged and rethrown unchanged. This includes the
          // P4RuntimeExceptions built in the reflective branch and the one for a delegate that
          // cannot be reached.
          throw _rexc;
        } catch (UndeploymentException _rex) {
            P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <createUndeployItem>");
          P4Logger.getLocation().debugT(getClass() + " method<createUndeployItem>" + _rex.getMessage());
          // An UndeploymentException from the direct call is replicated here. One from the
          // reflective branch was already replicated above, and it passes through p4_replicate
          // again.
          throw (UndeploymentException)p4_replicate(_rex);
        }
      } else {
        // No delegate is reported as a P4RuntimeException, since no RemoteException may be thrown
        // here.
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
      }
    } else {
      // Remote path for two String arguments. Optimized calls write them as byte arrays and plain
      // calls write them as objects, so the encoding must match the operation name chosen just
      // below.
      try {
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // The "1_p4_" name goes with the data-stream encoding below. Pairing it with
            // writeObject calls would send data the server does not expect for this operation.
            _call = p4_newCall("1_p4_createUndeployItem(java.lang.String,java.lang.String)", true);
          } else {
            _call = p4_newCall("createUndeployItem(java.lang.String,java.lang.String)");
          }
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // optimized protocol: strings are sent as UTF-8 byte arrays
            DataOptOutputStream _dout = _call.getDataOutputStream();
            // A null String is written as length -1 without calling getBytes, which would
            // otherwise throw a NullPointerException.
            if (the_affectedEApplication == null) {
              writeByteArray(_dout, null);                                             
            } else {                                                                       
              try {                                                                        
                // Example: "é" encodes to 2 UTF-8 bytes, so the stream gets the length 2 followed
                // by those 2 bytes. An empty String gives length 0, which readByteArray turns back
                // into an empty array, not into null.
                writeByteArray(_dout, the_affectedEApplication.getBytes("UTF-8"));       
              } catch (UnsupportedEncodingException uee) {                                         
                // getBytes("UTF-8") declares UnsupportedEncodingException. That is turned into an
                // unchecked exception here, so it passes out through the RuntimeException branch
                // below.
                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }                                                                            
            }                                                                              
            // The second argument comes right after the first and follows the same null and UTF-8
            // rules. These two blocks fix the order of the arguments on the wire.
            if (the_affectedEAJ_GUID == null) {                                            
              writeByteArray(_dout, null);                                             
            } else {                                                                       
              try {                                                                        
                writeByteArray(_dout, the_affectedEAJ_GUID.getBytes("UTF-8"));           
              } catch (UnsupportedEncodingException uee) {                                         
                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }                                                                            
            }                                                                              
          } else {
            // The plain protocol writes each argument as a whole object, in the order of the
            // operation signature.
            P4ObjectOutput _out = _call.getOutputStream();
            // Null values go to writeObject directly. No length marker is used on this path.
            _out.writeObject (the_affectedEApplication);
            _out.writeObject (the_affectedEAJ_GUID);
          }
          p4_invoke(_call);
          P4ObjectInput _in = null;
          _in = _call.getResultStream();
          com.sap.engine.services.dc.cm.undeploy.UndeployItem _result = null;
          // The reply is a single object. It is read first and then cast or narrowed to
          // UndeployItem.
          Object _theRef = _in.readObject();
          try {
            _result = (com.sap.engine.services.dc.cm.undeploy.UndeployItem)_theRef;
          } catch (ClassCastException _ccex) {
            _result = (com.sap.engine.services.dc.cm.undeploy.UndeployItem)(P4ObjectBroker.init().narrow(_theRef,(undeployItemClass != null) ? undeployItemClass : (undeployItemClass = classForName("com.sap.engine.services.dc.cm.undeploy.UndeployItem"))));
          }
          return _result;
        }  catch (NoSuchOperationException _nsoexcep) {
          // supportOptimization is asked again here. Only when it still reports support does a
          // retry follow, so a failed plain call is rethrown and not retried.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            _call = p4_newCall("createUndeployItem(java.lang.String,java.lang.String)");
          } else {
            throw _nsoexcep;
          }
            // The arguments are written again in full, because the optimized attempt's data went
            // to the abandoned call.
            P4ObjectOutput _out =_call.getOutputStream();
            _out.writeObject (the_affectedEApplication);
            _out.writeObject (the_affectedEAJ_GUID);
          p4_invoke(_call);
          P4ObjectInput _in = null;
          _in = _call.getResultStream();
          com.sap.engine.services.dc.cm.undeploy.UndeployItem _result = null;
          Object _theRef = _in.readObject();
          try {
            _result = (com.sap.engine.services.dc.cm.undeploy.UndeployItem)_theRef;
          } catch (ClassCastException _ccex) {
            _result = (com.sap.engine.services.dc.cm.undeploy.UndeployItem)(P4ObjectBroker.init().narrow(_theRef,(undeployItemClass != null) ? undeployItemClass : (undeployItemClass = classForName("com.sap.engine.services.dc.cm.undeploy.UndeployItem"))));
          }
          return _result;
        }
      } catch (com.sap.engine.services.dc.cm.undeploy.UndeploymentException _ex) {
        // UndeploymentException is the only checked exception that passes through unchanged on the
        // remote path. A RemoteException, which this method cannot declare, falls into the next
        // handler.
        throw _ex;
      } catch (Exception _tr) {
        P4Logger.getLocation().debugT(getClass()+"method <createUndeployItem> " + _tr.getMessage());
        // Unchecked exceptions leave unchanged. This includes the UnsupportedCharsetException
        // thrown by the encoding blocks above.
        if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = classForName("java.lang.RuntimeException"))).isAssignableFrom(_tr.getClass())) {
          throw (RuntimeException)_tr;
        } else {
          // Other checked exceptions, RemoteException among them, become a P4RuntimeException
          // built by the broker.
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _tr);
        }
      } finally {
        // Releases whichever call was used last, whether the original or the retry.
        p4_done(_call);
      }
    }
  }
  
  /**
   * Cached UndeployItem class. classForName loads it on the first narrow, and both
   * createUndeployItem overloads share it.
   */
  static Class undeployItemClass;
  /**
   * Shared by all four-argument and two-argument methods that build String type arrays for
   * reflection.
   */
  static Class stringClass;
  
  /**
   * Four-argument form of createUndeployItem. The arguments are written in signature order in all
   * three encodings: reflective arguments, data stream and object stream.
   */
  public UndeployItem createUndeployItem(String the_affectedEApplication, String the_affectedEAJ_GUID, String the_startedVfs, String the_stoppedLibraryVfs) throws UndeploymentException {
    Call _call = null;
    if (isLocal) {
      Remote _remote;
      if (p4remote != null) {
        try {
          _remote = p4remote.delegate();
        } catch (NoSuchObjectException nso) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
        }
        try {
          UndeployFactory _impl = null;
          try {
            _impl = (UndeployFactory)_remote;
          } catch (ClassCastException _ccex) {
            // Order and count must match createUndeployItem(String, String, String, String) on the
            // delegate.
            Object[] _arguments = new Object[4];
            _arguments[0] = the_affectedEApplication;
            _arguments[1] = the_affectedEAJ_GUID;
            _arguments[2] = the_startedVfs;
            _arguments[3] = the_stoppedLibraryVfs;
            // The length of _types is what separates this overload from the two-argument
            // createUndeployItem with the same name. Four String entries select the four-parameter
            // method.
            Class[] _types = new Class[4];
            _types[0] = ((stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
            _types[1] = ((stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
            _types[2] = ((stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
            _types[3] = ((stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
            try {
              return (com.sap.engine.services.dc.cm.undeploy.UndeployItem)(P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(_remote, "createUndeployItem", _arguments, _types)), (undeployItemClass != null) ? undeployItemClass : (undeployItemClass = classForName("com.sap.engine.services.dc.cm.undeploy.UndeployItem"))));
            } catch (NoSuchMethodException _nsmex) {
               throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", _nsmex);
            } catch (IllegalAccessException _iaex) {
               throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", _iaex);
            } catch (InvocationTargetException _itex) {
              Throwable _exc = (Throwable)(p4_replicate(_itex.getTargetException()));
              if (_exc instanceof UndeploymentException) throw (UndeploymentException)_exc;
              else throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _exc);
            }
          }
          // Direct call with all four strings in signature order. The result is replicated and
          // narrowed as in the two-argument form.
          return (com.sap.engine.services.dc.cm.undeploy.UndeployItem)(P4ObjectBroker.init().narrow(p4_replicate(_impl.createUndeployItem(the_affectedEApplication, the_affectedEAJ_GUID, the_startedVfs, the_stoppedLibraryVfs)), (undeployItemClass != null) ? undeployItemClass : (undeployItemClass = classForName("com.sap.engine.services.dc.cm.undeploy.UndeployItem"))));
        } catch (RuntimeException _rexc) {
          P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <createUndeployItem>");
          P4Logger.getLocation().debugT(getClass() + " method <createUndeployItem>" + _rexc.getMessage());
          // Unchecked exceptions, including the broker's P4RuntimeExceptions from the reflective
          // branch, are logged and rethrown unchanged.
          throw _rexc;
        } catch (UndeploymentException _rex) {
            P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <createUndeployItem>");
          P4Logger.getLocation().debugT(getClass() + " method<createUndeployItem>" + _rex.getMessage());
          throw (UndeploymentException)p4_replicate(_rex);
        }
      } else {
        // There is no delegate at all. The same broker code is used as when delegate() fails, but
        // no cause is attached.
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
      }
    } else {
      try {
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // The optimized name lists four java.lang.String parameters, matching the four values
            // the data stream carries below.
            _call = p4_newCall("1_p4_createUndeployItem(java.lang.String,java.lang.String,java.lang.String,java.lang.String)", true);
          } else {
            _call = p4_newCall("createUndeployItem(java.lang.String,java.lang.String,java.lang.String,java.lang.String)");
          }
          // Four length-prefixed UTF-8 values in signature order. Any null is written as -1.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            DataOptOutputStream _dout = _call.getDataOutputStream();
            if (the_affectedEApplication == null) {
              writeByteArray(_dout, null);                                             
            } else {                                                                       
              try {                                                                        
                writeByteArray(_dout, the_affectedEApplication.getBytes("UTF-8"));       
              } catch (UnsupportedEncodingException uee) {                                         
                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }                                                                            
            }                                                                              
            if (the_affectedEAJ_GUID == null) {                                            
              writeByteArray(_dout, null);                                             
            } else {                                                                       
              try {                                                                        
                writeByteArray(_dout, the_affectedEAJ_GUID.getBytes("UTF-8"));           
              } catch (UnsupportedEncodingException uee) {                                         
                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }                                                                            
            }                                                                              
            // The third and fourth values follow the same rule. A null in any position still takes
            // its slot as -1, so the position of each later value stays fixed.
            if (the_startedVfs == null) {                                                  
              writeByteArray(_dout, null);                                             
            } else {                                                                       
              try {                                                                        
                writeByteArray(_dout, the_startedVfs.getBytes("UTF-8"));                 
              } catch (UnsupportedEncodingException uee) {                                         
                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }                                                                            
            }                                                                              
            if (the_stoppedLibraryVfs == null) {                                           
              writeByteArray(_dout, null);                                             
            } else {                                                                       
              try {                                                                        
                writeByteArray(_dout, the_stoppedLibraryVfs.getBytes("UTF-8"));          
              } catch (UnsupportedEncodingException uee) {                                         
                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }                                                                            
            }                                                                              
          } else {
            // Plain protocol: four writeObject calls in signature order, with nulls written as
            // they are.
            P4ObjectOutput _out = _call.getOutputStream();
            _out.writeObject (the_affectedEApplication);
            _out.writeObject (the_affectedEAJ_GUID);
            _out.writeObject (the_startedVfs);
            _out.writeObject (the_stoppedLibraryVfs);
          }
          p4_invoke(_call);
          P4ObjectInput _in = null;
          _in = _call.getResultStream();
          com.sap.engine.services.dc.cm.undeploy.UndeployItem _result = null;
          Object _theRef = _in.readObject();
          try {
            _result = (com.sap.engine.services.dc.cm.undeploy.UndeployItem)_theRef;
          } catch (ClassCastException _ccex) {
            _result = (com.sap.engine.services.dc.cm.undeploy.UndeployItem)(P4ObjectBroker.init().narrow(_theRef,(undeployItemClass != null) ? undeployItemClass : (undeployItemClass = classForName("com.sap.engine.services.dc.cm.undeploy.UndeployItem"))));
          }
          return _result;
        }  catch (NoSuchOperationException _nsoexcep) {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // The retry uses the plain four-parameter name, the same string as its entry in
            // operations.
            _call = p4_newCall("createUndeployItem(java.lang.String,java.lang.String,java.lang.String,java.lang.String)");
          } else {
            throw _nsoexcep;
          }
            // The retry rewrites all four arguments in the plain object form.
            P4ObjectOutput _out =_call.getOutputStream();
            _out.writeObject (the_affectedEApplication);
            _out.writeObject (the_affectedEAJ_GUID);
            _out.writeObject (the_startedVfs);
            _out.writeObject (the_stoppedLibraryVfs);
          p4_invoke(_call);
          P4ObjectInput _in = null;
          _in = _call.getResultStream();
          com.sap.engine.services.dc.cm.undeploy.UndeployItem _result = null;
          Object _theRef = _in.readObject();
          try {
            _result = (com.sap.engine.services.dc.cm.undeploy.UndeployItem)_theRef;
          } catch (ClassCastException _ccex) {
            _result = (com.sap.engine.services.dc.cm.undeploy.UndeployItem)(P4ObjectBroker.init().narrow(_theRef,(undeployItemClass != null) ? undeployItemClass : (undeployItemClass = classForName("com.sap.engine.services.dc.cm.undeploy.UndeployItem"))));
          }
          return _result;
        }
      } catch (com.sap.engine.services.dc.cm.undeploy.UndeploymentException _ex) {
        // The declared exception passes through unchanged. Everything else goes to the logging
        // handler below.
        throw _ex;
      } catch (Exception _tr) {
        P4Logger.getLocation().debugT(getClass()+"method <createUndeployItem> " + _tr.getMessage());
        if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = classForName("java.lang.RuntimeException"))).isAssignableFrom(_tr.getClass())) {
          throw (RuntimeException)_tr;
        } else {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _tr);
        }
      } finally {
        // Releases the last call, whether the original or the retry. The value is still null only
        // if the failure happened before p4_newCall returned.
        p4_done(_call);
      }
    }
  }
  
  /**
   * Same flow as createUndeployItem, but it returns a ScaUndeployItem narrowed to the class cached
   * in scaUndeployItemClass.
   */
  public ScaUndeployItem createScaUndeployItem(String the_affectedArchive, String the_scaExportedUndeploy) throws UndeploymentException {
    Call _call = null;
    if (isLocal) {
      Remote _remote;
      if (p4remote != null) {
        try {
          _remote = p4remote.delegate();
        } catch (NoSuchObjectException nso) {
          // The delegate could not be reached. Since this method cannot declare RemoteException,
          // the failure becomes a P4RuntimeException that keeps the NoSuchObjectException as its
          // cause.
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
        }
        try {
          UndeployFactory _impl = null;
          try {
            _impl = (UndeployFactory)_remote;
          } catch (ClassCastException _ccex) {
            // Must match createScaUndeployItem(String, String) on the delegate.
            Object[] _arguments = new Object[2];
            _arguments[0] = the_affectedArchive;
            _arguments[1] = the_scaExportedUndeploy;
            Class[] _types = new Class[2];
            _types[0] = ((stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
            _types[1] = ((stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
            try {
              // The reflective result is narrowed to ScaUndeployItem, whose Class is cached in its
              // own field and not in undeployItemClass.
              return (com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem)(P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(_remote, "createScaUndeployItem", _arguments, _types)), (scaUndeployItemClass != null) ? scaUndeployItemClass : (scaUndeployItemClass = classForName("com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem"))));
            } catch (NoSuchMethodException _nsmex) {
               throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", _nsmex);
            } catch (IllegalAccessException _iaex) {
               throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", _iaex);
            } catch (InvocationTargetException _itex) {
              Throwable _exc = (Throwable)(p4_replicate(_itex.getTargetException()));
              if (_exc instanceof UndeploymentException) throw (UndeploymentException)_exc;
              else throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _exc);
            }
          }
          // Direct call on the delegate with the archive and export values in signature order. The
          // returned item is replicated before it is narrowed.
          return (com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem)(P4ObjectBroker.init().narrow(p4_replicate(_impl.createScaUndeployItem(the_affectedArchive, the_scaExportedUndeploy)), (scaUndeployItemClass != null) ? scaUndeployItemClass : (scaUndeployItemClass = classForName("com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem"))));
        } catch (RuntimeException _rexc) {
          P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <createScaUndeployItem>");
          P4Logger.getLocation().debugT(getClass() + " method <createScaUndeployItem>" + _rexc.getMessage());
          throw _rexc;
        } catch (UndeploymentException _rex) {
            P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <createScaUndeployItem>");
          P4Logger.getLocation().debugT(getClass() + " method<createScaUndeployItem>" + _rex.getMessage());
          // The delegate's UndeploymentException is replicated before it reaches the caller. One
          // coming from the reflective branch passes through p4_replicate twice.
          throw (UndeploymentException)p4_replicate(_rex);
        }
      } else {
        // There is no delegate at all. The same code is used as when delegate() fails, but no
        // cause is attached.
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
      }
    } else {
      try {
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // The optimized SCA name. Its parameter list has to agree with the two values written
            // on the data stream.
            _call = p4_newCall("1_p4_createScaUndeployItem(java.lang.String,java.lang.String)", true);
          } else {
            _call = p4_newCall("createScaUndeployItem(java.lang.String,java.lang.String)");
          }
          // Two length-prefixed UTF-8 values, with null written as -1, in the order the server
          // expects.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            DataOptOutputStream _dout = _call.getDataOutputStream();
            // A null becomes length -1. A non-null value is written as its UTF-8 bytes; for
            // example, "abc" becomes the length 3 followed by 3 bytes.
            if (the_affectedArchive == null) {
              writeByteArray(_dout, null);                                             
            } else {                                                                       
              try {                                                                        
                writeByteArray(_dout, the_affectedArchive.getBytes("UTF-8"));            
              } catch (UnsupportedEncodingException uee) {                                         
                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }                                                                            
            }                                                                              
            if (the_scaExportedUndeploy == null) {                                         
              writeByteArray(_dout, null);                                             
            } else {                                                                       
              try {                                                                        
                writeByteArray(_dout, the_scaExportedUndeploy.getBytes("UTF-8"));        
              } catch (UnsupportedEncodingException uee) {                                         
                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }                                                                            
            }                                                                              
          } else {
            // Plain protocol: two objects in signature order.
            P4ObjectOutput _out = _call.getOutputStream();
            _out.writeObject (the_affectedArchive);
            _out.writeObject (the_scaExportedUndeploy);
          }
          p4_invoke(_call);
          P4ObjectInput _in = null;
          _in = _call.getResultStream();
          com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem _result = null;
          Object _theRef = _in.readObject();
          try {
            _result = (com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem)_theRef;
          } catch (ClassCastException _ccex) {
            _result = (com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem)(P4ObjectBroker.init().narrow(_theRef,(scaUndeployItemClass != null) ? scaUndeployItemClass : (scaUndeployItemClass = classForName("com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem"))));
          }
          return _result;
        }  catch (NoSuchOperationException _nsoexcep) {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // The plain retry name, paired with the object-stream writes that follow.
            _call = p4_newCall("createScaUndeployItem(java.lang.String,java.lang.String)");
          } else {
            throw _nsoexcep;
          }
            // The retry resends both arguments with the object stream.
            P4ObjectOutput _out =_call.getOutputStream();
            _out.writeObject (the_affectedArchive);
            _out.writeObject (the_scaExportedUndeploy);
          p4_invoke(_call);
          P4ObjectInput _in = null;
          _in = _call.getResultStream();
          com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem _result = null;
          Object _theRef = _in.readObject();
          try {
            _result = (com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem)_theRef;
          } catch (ClassCastException _ccex) {
            _result = (com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem)(P4ObjectBroker.init().narrow(_theRef,(scaUndeployItemClass != null) ? scaUndeployItemClass : (scaUndeployItemClass = classForName("com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem"))));
          }
          return _result;
        }
      } catch (com.sap.engine.services.dc.cm.undeploy.UndeploymentException _ex) {
        // Only UndeploymentException passes through unchanged. A RemoteException here is wrapped
        // by the next handler.
        throw _ex;
      } catch (Exception _tr) {
        P4Logger.getLocation().debugT(getClass()+"method <createScaUndeployItem> " + _tr.getMessage());
        // Unchecked exceptions, such as the UnsupportedCharsetException from the encoding blocks,
        // leave as they are.
        if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = classForName("java.lang.RuntimeException"))).isAssignableFrom(_tr.getClass())) {
          throw (RuntimeException)_tr;
        } else {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _tr);
        }
      } finally {
        // Releases the original call or the retry, whichever was created last.
        p4_done(_call);
      }
    }
  }
  
  /**
   * Filled in lazily on the first SCA result that needs narrowing.
   */
  static Class scaUndeployItemClass;
  
  /**
   * Four-argument SCA form. All three encodings carry the arguments in the order of the signature.
   */
  public ScaUndeployItem createScaUndeployItem(String the_affectedArchive, String the_scaExportedUndeploy, String the_startedVfs, String the_stoppedLibraryVfs) throws UndeploymentException {
    Call _call = null;
    if (isLocal) {
      Remote _remote;
      if (p4remote != null) {
        try {
          _remote = p4remote.delegate();
        } catch (NoSuchObjectException nso) {
          // The delegate could not be reached. This becomes an unchecked P4RuntimeException with
          // the NoSuchObjectException as its cause, because RemoteException cannot be declared
          // here.
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
        }
        try {
          UndeployFactory _impl = null;
          try {
            _impl = (UndeployFactory)_remote;
          } catch (ClassCastException _ccex) {
            // Must match createScaUndeployItem(String, String, String, String) on the delegate.
            Object[] _arguments = new Object[4];
            _arguments[0] = the_affectedArchive;
            _arguments[1] = the_scaExportedUndeploy;
            _arguments[2] = the_startedVfs;
            _arguments[3] = the_stoppedLibraryVfs;
            // Four String types select the four-parameter createScaUndeployItem, not the
            // two-parameter overload with the same name.
            Class[] _types = new Class[4];
            _types[0] = ((stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
            _types[1] = ((stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
            _types[2] = ((stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
            _types[3] = ((stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")));
            try {
              return (com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem)(P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(_remote, "createScaUndeployItem", _arguments, _types)), (scaUndeployItemClass != null) ? scaUndeployItemClass : (scaUndeployItemClass = classForName("com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem"))));
            } catch (NoSuchMethodException _nsmex) {
               throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", _nsmex);
            } catch (IllegalAccessException _iaex) {
               throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", _iaex);
            } catch (InvocationTargetException _itex) {
              Throwable _exc = (Throwable)(p4_replicate(_itex.getTargetException()));
              if (_exc instanceof UndeploymentException) throw (UndeploymentException)_exc;
              else throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _exc);
            }
          }
          // Direct call with all four strings in signature order. The result is replicated and
          // then narrowed to ScaUndeployItem.
          return (com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem)(P4ObjectBroker.init().narrow(p4_replicate(_impl.createScaUndeployItem(the_affectedArchive, the_scaExportedUndeploy, the_startedVfs, the_stoppedLibraryVfs)), (scaUndeployItemClass != null) ? scaUndeployItemClass : (scaUndeployItemClass = classForName("com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem"))));
        } catch (RuntimeException _rexc) {
          P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <createScaUndeployItem>");
          P4Logger.getLocation().debugT(getClass() + " method <createScaUndeployItem>" + _rexc.getMessage());
          throw _rexc;
        } catch (UndeploymentException _rex) {
            P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <createScaUndeployItem>");
          P4Logger.getLocation().debugT(getClass() + " method<createScaUndeployItem>" + _rex.getMessage());
          // The declared exception is replicated before it leaves. One from the reflective branch
          // was already replicated and is replicated again here.
          throw (UndeploymentException)p4_replicate(_rex);
        }
      } else {
        // There is no delegate. The broker exception is built without a cause.
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
      }
    } else {
      try {
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // The optimized four-parameter SCA name. It must stay paired with the four data-stream
            // writes below.
            _call = p4_newCall("1_p4_createScaUndeployItem(java.lang.String,java.lang.String,java.lang.String,java.lang.String)", true);
          } else {
            _call = p4_newCall("createScaUndeployItem(java.lang.String,java.lang.String,java.lang.String,java.lang.String)");
          }
          // Four length-prefixed UTF-8 values in signature order. Any null is written as -1.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            DataOptOutputStream _dout = _call.getDataOutputStream();
            if (the_affectedArchive == null) {
              writeByteArray(_dout, null);                                             
            } else {                                                                       
              try {                                                                        
                writeByteArray(_dout, the_affectedArchive.getBytes("UTF-8"));            
              } catch (UnsupportedEncodingException uee) {                                         
                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }                                                                            
            }                                                                              
            if (the_scaExportedUndeploy == null) {                                         
              writeByteArray(_dout, null);                                             
            } else {                                                                       
              try {                                                                        
                writeByteArray(_dout, the_scaExportedUndeploy.getBytes("UTF-8"));        
              } catch (UnsupportedEncodingException uee) {                                         
                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }                                                                            
            }                                                                              
            // The last two values follow the same null and UTF-8 rules. Each position is always
            // written, so the server reads exactly four length-prefixed entries.
            if (the_startedVfs == null) {                                                  
              writeByteArray(_dout, null);                                             
            } else {                                                                       
              try {                                                                        
                writeByteArray(_dout, the_startedVfs.getBytes("UTF-8"));                 
              } catch (UnsupportedEncodingException uee) {                                         
                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }                                                                            
            }                                                                              
            if (the_stoppedLibraryVfs == null) {                                           
              writeByteArray(_dout, null);                                             
            } else {                                                                       
              try {                                                                        
                writeByteArray(_dout, the_stoppedLibraryVfs.getBytes("UTF-8"));          
              } catch (UnsupportedEncodingException uee) {                                         
                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }                                                                            
            }                                                                              
          } else {
            // Plain protocol: four writeObject calls in the same order as the data-stream branch.
            P4ObjectOutput _out = _call.getOutputStream();
            _out.writeObject (the_affectedArchive);
            _out.writeObject (the_scaExportedUndeploy);
            _out.writeObject (the_startedVfs);
            _out.writeObject (the_stoppedLibraryVfs);
          }
          p4_invoke(_call);
          P4ObjectInput _in = null;
          _in = _call.getResultStream();
          com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem _result = null;
          Object _theRef = _in.readObject();
          try {
            _result = (com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem)_theRef;
          } catch (ClassCastException _ccex) {
            _result = (com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem)(P4ObjectBroker.init().narrow(_theRef,(scaUndeployItemClass != null) ? scaUndeployItemClass : (scaUndeployItemClass = classForName("com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem"))));
          }
          return _result;
        }  catch (NoSuchOperationException _nsoexcep) {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // The plain retry name, matching its entry in operations.
            _call = p4_newCall("createScaUndeployItem(java.lang.String,java.lang.String,java.lang.String,java.lang.String)");
          } else {
            throw _nsoexcep;
          }
            // The retry resends all four arguments with the object stream.
            P4ObjectOutput _out =_call.getOutputStream();
            _out.writeObject (the_affectedArchive);
            _out.writeObject (the_scaExportedUndeploy);
            _out.writeObject (the_startedVfs);
            _out.writeObject (the_stoppedLibraryVfs);
          p4_invoke(_call);
          P4ObjectInput _in = null;
          _in = _call.getResultStream();
          com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem _result = null;
          Object _theRef = _in.readObject();
          try {
            _result = (com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem)_theRef;
          } catch (ClassCastException _ccex) {
            _result = (com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem)(P4ObjectBroker.init().narrow(_theRef,(scaUndeployItemClass != null) ? scaUndeployItemClass : (scaUndeployItemClass = classForName("com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem"))));
          }
          return _result;
        }
      } catch (com.sap.engine.services.dc.cm.undeploy.UndeploymentException _ex) {
        // Only UndeploymentException passes through as it is. A RemoteException falls into the
        // next handler and is wrapped.
        throw _ex;
      } catch (Exception _tr) {
        P4Logger.getLocation().debugT(getClass()+"method <createScaUndeployItem> " + _tr.getMessage());
        if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = classForName("java.lang.RuntimeException"))).isAssignableFrom(_tr.getClass())) {
          throw (RuntimeException)_tr;
        } else {
          // Any other checked exception, such as an IOException from writeByteArray, becomes a
          // P4RuntimeException from the broker.
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _tr);
        }
      } finally {
        // Releases the last call created, original or retry.
        p4_done(_call);
      }
    }
  }
  

  // a length of -1 on the stream stands for a null array
  public byte[] readByteArray(P4ObjectInput in, int arrayLength) throws IOException {
    // buf stays null for the -1 marker. It also stays null for any negative length other than -1,
    // since none of the branches below matches one.
    byte buf[] = null;
    try {
      // The leading int decides the result: -1 gives null, 0 gives an empty array, and a positive
      // value gives an array of that many bytes.
      int len = in.readInt();
      if (len == -1) {
        buf = null;
      }
      else if (len == 0) {
        // An empty array is kept separate from null. A zero-length value, such as an empty
        // String's bytes, therefore does not come back as null.
        buf = new byte[0];
      }
      else if (len > 0) {
        // A single read may return fewer bytes than asked for. The loop keeps filling from the
        // offset reached so far until len bytes are in, or until read returns -1.
        buf = new byte[len];
        // read holds the size of the last chunk and readed holds the running total. For len 5, if
        // the first read returns 3, the next call asks for 2 bytes at offset 3.
        int read = 0;
        int readed = 0;
        while(read != -1 && readed < len) {
          read = in.read(buf, readed, len - readed);  
          readed += read;
        }
      }
      return buf;
    } catch (IOException e) {
      // IOExceptions are logged and then rethrown unchanged to the caller.
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + e.getMessage());
      P4Logger.getLocation().throwing (e);
      // The IOException is logged at the location and rethrown unchanged, so the caller still sees
      // the original failure.
      throw e;
    }
  }
  
  /**
   * Same length-prefixed format as the P4ObjectInput overload, but read from a DataOptInputStream.
   */
  public byte[] readByteArray(DataOptInputStream in) throws IOException {
    byte buf[] = null;
    try {
      // Same decision on the leading int as the P4ObjectInput overload: -1, 0 or a positive
      // length.
      int len = in.readInt();
      if (len == -1) {
        buf = null;
      }
      else if (len == 0) {
        buf = new byte[0];
      }
      else if (len > 0) {
        buf = new byte[len];
        int read = 0;
        int readed = 0;
        // Same fill loop: each read continues at offset readed and asks only for the bytes still
        // missing.
        while(read != -1 && readed < len) {
          read = in.read(buf, readed, len - readed);  
          readed += read;
        }
      }
      return buf;
    } catch (IOException e) {
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + e.getMessage());
      P4Logger.getLocation().throwing (e);
      // Logged with its message, then rethrown unchanged.
      throw e;
    }
  }
  
  /**
   * Writes an int length followed by the bytes. Null is written as -1 with no bytes, and an empty
   * array as 0 with no bytes. For example, a 3-byte array is written as the int 3 followed by
   * those 3 bytes, and the reader turns -1 back into null.
   */
  public void writeByteArray(DataOptOutputStream out, byte[] arrayToSerialize) throws IOException {
    // The branches mirror readByteArray. A value written here comes back as null for -1, as an
    // empty array for 0, or as the same bytes for a positive length.
    try {
      if (arrayToSerialize == null) {
        out.writeInt(-1);
      } else {
        if (arrayToSerialize != null && arrayToSerialize.length == 0) {
          out.writeInt(0);                                           
        } else {                                                                                              
          // For a non-empty array, the length must come before the bytes so the reader knows how
          // many to collect.
          out.writeInt(arrayToSerialize.length);
          // Writes exactly length bytes starting at offset 0, directly after the length.
          out.write(arrayToSerialize, 0, arrayToSerialize.length);
        }
      }
    } catch (IOException e) {
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + e.getMessage());
      P4Logger.getLocation().throwing (e);
      // The IOException is rethrown. In the factory methods above it reaches the fallback handler
      // and is wrapped in a P4RuntimeException.
      throw e;
    }
  }
  
  /**
   * Same format as the DataOptOutputStream overload, for object streams.
   */
  public void writeByteArray(P4ObjectOutput out, byte[] arrayToSerialize) throws IOException {
    try {
      if (arrayToSerialize == null) {
        out.writeInt(-1);
      } else {
        if (arrayToSerialize != null && arrayToSerialize.length == 0) {
          out.writeInt(0);                                           
        } else {                                                                                              
          out.writeInt(arrayToSerialize.length);
          // write(byte[]) sends the whole array, which matches the offset-0, full-length write of
          // the DataOptOutputStream overload.
          out.write(arrayToSerialize);
        }
      }
    } catch (IOException e) {
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + e.getMessage());
      P4Logger.getLocation().throwing (e);
      // Logged, then rethrown to the caller unchanged.
      throw e;
    }
  }


  /**
   * Loads a class by name. A missing class becomes a NoClassDefFoundError that carries the
   * ClassNotFoundException as its cause, so callers need no checked handling.
   */
  static Class classForName(String x) {
    try { 
      // Class.forName(String) resolves through the loader that defined this stub class. The cached
      // classes are therefore the ones the narrow calls in this stub need.
      return Class.forName(x);
    } catch (ClassNotFoundException e) {
      throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
    } 
  }
  
}
