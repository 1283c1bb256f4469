/*
 * Implements getModelVisibilityLevels as a P4 client stub that takes one of two routes depending
 * on the inherited isLocal flag. When local, it calls the delegate obtained from p4remote, passing
 * arguments and the result through the broker's replicate and narrow helpers. If that delegate
 * cannot be cast to the interface, it calls the method by reflection instead. When remote, it
 * writes both arguments to a new P4 call, invokes it, reads back a Map, and always releases the
 * call in a finally block.
 */
package com.brabelia.server.admin.apiimpl;

import com.sap.engine.services.rmi_p4.Call;

public class RuntimeMetadataAdminAPIInterface_Stub extends com.sap.engine.services.rmi_p4.StubImpl implements com.brabelia.server.admin.apiimpl.RuntimeMetadataAdminAPIInterface {
  public java.util.Map getModelVisibilityLevels(com.brabelia.platform.security.api.BrabeLiaSessionID sessionID, com.brabelia.metadata.runtime.api.VirtualDatabaseID vdbID) throws com.brabelia.api.exception.security.InvalidSessionException, com.brabelia.api.exception.security.AuthorizationException, com.brabelia.metadata.runtime.exception.VirtualDatabaseException, com.brabelia.api.exception.BrabeLiaComponentException, java.rmi.RemoteException{
    // Local call: invoke the delegate directly with replicated arguments
    if (super.isLocal) {
      // A local stub with no p4remote has nothing to call, so the else branch reports
      // NoSuchObjectException.
      if (p4remote != null) {
        java.rmi.Remote delegate = p4remote.delegate();
        try {
RuntimeMetadataAdminAPIInterface p4delegate = (RuntimeMetadataAdminAPIInterface) delegate;
// The input stream is built from this output stream, and the same pair is passed for both
// arguments in the next lines.
com.sap.engine.services.rmi_p4.ReplicateOutputStream _p4_0 = p4_getReplicateOutput();
com.sap.engine.services.rmi_p4.ReplicateInputStream _p4_1 = p4_getReplicateInput(_p4_0);
// Each argument goes through p4_replicateWithStreams and is narrowed to its declared parameter
// type. The delegate's result goes through p4_replicate and is narrowed to Map. Any
// ClassCastException raised anywhere in this try body, not only from the cast above, sends control
// to the reflective branch.
java.util.Map p4retval = (java.util.Map) broker.narrow(p4_replicate(p4delegate.getModelVisibilityLevels((com.brabelia.platform.security.api.BrabeLiaSessionID) broker.narrow(p4_replicateWithStreams(_p4_1, _p4_0, sessionID), com.brabelia.platform.security.api.BrabeLiaSessionID.class), (com.brabelia.metadata.runtime.api.VirtualDatabaseID) broker.narrow(p4_replicateWithStreams(_p4_1, _p4_0, vdbID), com.brabelia.metadata.runtime.api.VirtualDatabaseID.class))), java.util.Map.class);
return p4retval;
        }
        catch (java.lang.ClassCastException cce) {
// The delegate is not of the interface type here, so fall back to a reflective call
com.sap.engine.services.rmi_p4.ReplicateOutputStream _p4_0 = p4_getReplicateOutput();
com.sap.engine.services.rmi_p4.ReplicateInputStream _p4_1 = p4_getReplicateInput(_p4_0);
// Both arrays have two slots, one per parameter, and index i of p4args must line up with index i
// of p4argsClasses.
Object p4args[] = new Object[2];
java.lang.Class p4argsClasses[] = new java.lang.Class[2];
p4args[0] = p4_replicateWithStreams(_p4_1, _p4_0, sessionID);
p4args[1] = p4_replicateWithStreams(_p4_1, _p4_0, vdbID);
// The parameter classes are replicated as well; together with the method name they form the
// signature that p4_invokeReflect looks up on the delegate.
p4argsClasses[0] = (java.lang.Class) p4_replicateWithStreams(_p4_1, _p4_0, com.brabelia.platform.security.api.BrabeLiaSessionID.class);
p4argsClasses[1] = (java.lang.Class) p4_replicateWithStreams(_p4_1, _p4_0, com.brabelia.metadata.runtime.api.VirtualDatabaseID.class);
          try {
java.util.Map p4retval = (java.util.Map) broker.narrow(p4_replicate(p4_invokeReflect(delegate, "getModelVisibilityLevels", p4args, p4argsClasses)), java.util.Map.class);
return p4retval;
          }
          catch (java.lang.NoSuchMethodException reflectNSMEE) {
            // A lookup or access failure is turned into a P4RuntimeException built by the broker,
            // so the caller never sees reflection's checked exceptions.
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", reflectNSMEE);
          }
          catch (java.lang.IllegalAccessException reflectIAE) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", reflectIAE);
          }
          catch (java.lang.reflect.InvocationTargetException reflectITE) {
            // The wrapped cause is replicated, then tested against the declared exceptions in
            // throws-clause order; the first match is rethrown and anything else is wrapped.
            java.lang.Throwable cause = (java.lang.Throwable) p4_replicate(reflectITE.getTargetException());
            if (cause instanceof com.brabelia.api.exception.security.InvalidSessionException)
              throw (com.brabelia.api.exception.security.InvalidSessionException)cause;
            else if (cause instanceof com.brabelia.api.exception.security.AuthorizationException)
              throw (com.brabelia.api.exception.security.AuthorizationException)cause;
            else if (cause instanceof com.brabelia.metadata.runtime.exception.VirtualDatabaseException)
              throw (com.brabelia.metadata.runtime.exception.VirtualDatabaseException)cause;
            else if (cause instanceof com.brabelia.api.exception.BrabeLiaComponentException)
              throw (com.brabelia.api.exception.BrabeLiaComponentException)cause;
            else if (cause instanceof java.rmi.RemoteException)
              throw (java.rmi.RemoteException)cause;
            else
              throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", cause);
          }
        }
        catch (java.lang.RuntimeException _p4ex) {
          // These handlers cover only the direct call in the try body. Exceptions thrown from
          // inside the ClassCastException handler bypass them and are not logged.
          broker.log("P4 Call exception: Exception in execute <getModelVisibilityLevels>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(_p4ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw _p4ex;
        }
        catch (com.brabelia.api.exception.security.InvalidSessionException _p4ex) {
          broker.log("P4 Call exception: Exception in execute <getModelVisibilityLevels>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(_p4ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          // The logged exception is passed through p4_replicate before being rethrown with its
          // declared type; the next handlers follow the same pattern.
          throw (com.brabelia.api.exception.security.InvalidSessionException) p4_replicate(_p4ex);
        }
        catch (com.brabelia.api.exception.security.AuthorizationException _p4ex) {
          broker.log("P4 Call exception: Exception in execute <getModelVisibilityLevels>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(_p4ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw (com.brabelia.api.exception.security.AuthorizationException) p4_replicate(_p4ex);
        }
        catch (com.brabelia.metadata.runtime.exception.VirtualDatabaseException _p4ex) {
          broker.log("P4 Call exception: Exception in execute <getModelVisibilityLevels>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(_p4ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw (com.brabelia.metadata.runtime.exception.VirtualDatabaseException) p4_replicate(_p4ex);
        }
        catch (com.brabelia.api.exception.BrabeLiaComponentException _p4ex) {
          broker.log("P4 Call exception: Exception in execute <getModelVisibilityLevels>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(_p4ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw (com.brabelia.api.exception.BrabeLiaComponentException) p4_replicate(_p4ex);
        }
        catch (java.rmi.RemoteException _p4ex) {
          broker.log("P4 Call exception: Exception in execute <getModelVisibilityLevels>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(_p4ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw (java.rmi.RemoteException) p4_replicate(_p4ex);
        }
      } else {
        throw new java.rmi.NoSuchObjectException("");
      }
    }
    // Remote call: write the arguments to call 20 and read the result back
    Call _p4call = null;
    try {
// A call that fails here leaves _p4call null, which the finally block checks for.
_p4call = p4_newCall(20);
java.io.ObjectOutput _p4output = _p4call.getOutputStream();
// The arguments are written in parameter order, sessionID then vdbID, so the stream carries them
// in that sequence.
_p4output.writeObject(sessionID);
_p4output.writeObject(vdbID);
p4_invoke(_p4call);
java.io.ObjectInput _p4input = (java.io.ObjectInput) _p4call.getResultStream();
java.lang.Object _p4val = _p4input.readObject();
java.util.Map p4retval;
try {
// A plain cast is tried first; only when it fails is the value narrowed by the broker.
p4retval = (java.util.Map) _p4val;
}
catch(java.lang.ClassCastException _p4ex) {
p4retval = (java.util.Map) broker.narrow(_p4val, java.util.Map.class);
}
return p4retval;
    }
    catch(com.brabelia.api.exception.security.InvalidSessionException _p4ex) {
// The declared exceptions are caught ahead of Exception so they propagate unchanged instead of
// being wrapped.
throw _p4ex;
    }
    catch(com.brabelia.api.exception.security.AuthorizationException _p4ex) {
throw _p4ex;
    }
    catch(com.brabelia.metadata.runtime.exception.VirtualDatabaseException _p4ex) {
throw _p4ex;
    }
    catch(com.brabelia.api.exception.BrabeLiaComponentException _p4ex) {
throw _p4ex;
    }
    catch(java.rmi.RemoteException _p4ex) {
throw _p4ex;
    }
    catch(java.lang.Exception _p4ex) {
// Unchecked exceptions pass through as they are, while other checked ones, such as a
// ClassNotFoundException from readObject, become a P4RuntimeException.
if (java.lang.RuntimeException.class.isAssignableFrom(_p4ex.getClass())) {
  throw (java.lang.RuntimeException)_p4ex;
} else {
  throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (Object) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", _p4ex);
}

    }
    finally {
// This cleanup runs on both success and failure, finishing the call with p4_done before releasing
// its input stream.
if (_p4call != null) {
p4_done(_p4call);
_p4call.releaseInputStream();
}
    }
  }
}
