/*
 * Forwards the two admin operations, setVDBState and migrateEntitlements, either over a P4 call or
 * directly to an in-process delegate, choosing by the inherited isLocal flag. On the remote path
 * each method opens a call with its own operation number, writes its arguments to the call's
 * output stream in parameter order, invokes the call, reads any result, and finishes the call in a
 * finally block. On the local path it takes the delegate from p4remote, passes each object
 * argument through a shared pair of replicate streams and narrows it to its parameter type, then
 * calls the delegate directly. If the delegate does not cast to the interface, it falls back to
 * reflective invocation. Both paths let the declared checked exceptions through by type and turn
 * other checked failures into P4RuntimeException with a message key, while the static Class fields
 * act as a lazily filled cache that both methods share.
 */
package com.brabelia.server.admin.apiimpl;

import com.brabelia.metadata.runtime.api.VirtualDatabase;
import com.brabelia.platform.admin.api.EntitlementMigrationReport;
import com.brabelia.platform.security.api.BrabeLiaSessionID;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * P4 stub for {@link RuntimeMetadataAdminAPIInterface}: remote calls go through a P4 call,
 * local calls go to the delegate with replicated arguments.
 */
public class RuntimeMetadataAdminAPIInterface_Stub extends StubImpl implements RuntimeMetadataAdminAPIInterface {
    
    /**
     * Cached Class for the sessionId parameter, shared by both methods. Like the four fields
     * below, it stays null until a use site first needs it, resolves it by name through class$,
     * stores the result, and reads the field from then on.
     */
    static Class class$com$brabelia$platform$security$api$BrabeLiaSessionID = null;
    /**
     * Read only in the two remote catch-all handlers, where it tests whether a caught exception is
     * a RuntimeException.
     */
    static Class class$java$lang$RuntimeException = null;
    /**
     * Parameter type of both oldVDB and newVDB in migrateEntitlements, used to narrow both
     * arguments and twice in its reflective signature.
     */
    static Class class$com$brabelia$metadata$runtime$api$VirtualDatabase = null;
    /**
     * Parameter type of vdbID; only setVDBState reads this field.
     */
    static Class class$com$brabelia$metadata$runtime$api$VirtualDatabaseID = null;
    /**
     * Return type of migrateEntitlements and the target class of every narrow applied to its
     * result, remote or local.
     */
    static Class class$com$brabelia$platform$admin$api$EntitlementMigrationReport = null;
    
    
    /**
     * Sends a session, a virtual database ID and a short state value and returns nothing. The
     * remote path writes the three arguments and reads no reply value, while the local path hands
     * them to the delegate.
     */
    public void setVDBState(com.brabelia.platform.security.api.BrabeLiaSessionID sessionId, com.brabelia.metadata.runtime.api.VirtualDatabaseID vdbID, short vdbState) throws com.brabelia.api.exception.security.InvalidSessionException, com.brabelia.api.exception.security.AuthorizationException, com.brabelia.metadata.runtime.exception.VirtualDatabaseException, com.brabelia.api.exception.BrabeLiaComponentException, RemoteException {
        Remote remote = null;
        // isLocal is read once into a local variable, so the delegate lookup here and the branch
        // below agree even if the field changes during the call.
        boolean local = isLocal;
        if (local) {
            // Local mode with no p4remote leaves nothing to delegate to, so the method fails with
            // NoSuchObjectException before any argument is touched.
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }
            // Only the local path sets remote. On the remote path it stays null and is never read.
            remote = p4remote.delegate();
        }
        
        // Declared outside the try so the finally block can tell whether p4_newCall got far enough
        // to create a call.
        Call call = null;
        if (!local) {
            try {
                // The number passed to p4_newCall differs per method: 12 here and 13 in
                // migrateEntitlements. Keep each one paired with its own method.
                call = p4_newCall(12);
                // Arguments are written in parameter order, the two objects with writeObject and
                // vdbState as a two-byte short through DataOutput, so whatever reads them must
                // consume the same order and widths.
                ObjectOutput _p4_wrappered_output = call.getOutputStream();
                ((ObjectOutput) _p4_wrappered_output).writeObject(sessionId);
                ((ObjectOutput) _p4_wrappered_output).writeObject(vdbID);
                ((java.io.DataOutput) _p4_wrappered_output).writeShort(vdbState);
                p4_invoke(call);
                // The result stream is fetched but nothing is read from it, since this method has
                // no return value. Its input stream is released in the finally block.
                call.getResultStream();
            } catch (com.brabelia.api.exception.security.InvalidSessionException exception) {
                // Each declared checked exception is rethrown unchanged here, ahead of the
                // Exception catch below that would otherwise wrap it.
                throw exception;
            } catch (com.brabelia.api.exception.security.AuthorizationException exception) {
                throw exception;
            } catch (com.brabelia.metadata.runtime.exception.VirtualDatabaseException exception) {
                throw exception;
            } catch (com.brabelia.api.exception.BrabeLiaComponentException exception) {
                throw exception;
            } catch (java.rmi.RemoteException exception) {
                throw exception;
            } catch (Exception _p4_ex_) {
                // Anything else that is not a RuntimeException, such as an IOException from
                // writing the arguments, is wrapped under key p4_0011. A RuntimeException is
                // rethrown as the same object.
                if (!(class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(_p4_ex_.getClass()))
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", _p4_ex_);
                throw (RuntimeException) _p4_ex_;
            } finally {
                // Runs on success and on failure, so any call that was created is always finished
                // and its input stream released.
                if (call != null) {
                    // p4_done runs before the input stream is released.
                    p4_done(call);
                    call.releaseInputStream();
                }
            }
        } else {
            try {
                // The cast sits inside the try, so a delegate that does not implement this
                // interface drops into the reflective fallback below instead of failing the call.
                RuntimeMetadataAdminAPIInterface _p4_localInstanceCasted = (RuntimeMetadataAdminAPIInterface) remote;
                
                // One output stream and its paired input stream are made per call and shared by
                // every argument of that call.
                ReplicateOutputStream _p4_repOut = p4_getReplicateOutput();
                ReplicateInputStream _p4_repIn = p4_getReplicateInput(_p4_repOut);
                // sessionId and vdbID each go through p4_replicateWithStreams and are then
                // narrowed to their declared parameter type. vdbState is a primitive and is passed
                // as it is.
                _p4_localInstanceCasted.setVDBState((com.brabelia.platform.security.api.BrabeLiaSessionID) broker.narrow(p4_replicateWithStreams(_p4_repIn, _p4_repOut, sessionId), class$com$brabelia$platform$security$api$BrabeLiaSessionID != null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID : (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID"))), (com.brabelia.metadata.runtime.api.VirtualDatabaseID) broker.narrow(p4_replicateWithStreams(_p4_repIn, _p4_repOut, vdbID), class$com$brabelia$metadata$runtime$api$VirtualDatabaseID != null ? class$com$brabelia$metadata$runtime$api$VirtualDatabaseID : (class$com$brabelia$metadata$runtime$api$VirtualDatabaseID = class$("com.brabelia.metadata.runtime.api.VirtualDatabaseID"))), vdbState);
            } catch (java.lang.ClassCastException _p4_cccex_) {
                // The delegate could not be cast: invoke it reflectively instead.
                Object _p4_argreplicate_0_;
                Object _p4_argreplicate_1_;
                Object[] _p4_arg_values_;
                Class[] _p4_arg_types_;
                
                ReplicateOutputStream _p4_repOut = p4_getReplicateOutput();
                ReplicateInputStream _p4_repIn = p4_getReplicateInput(_p4_repOut);
                // A fresh stream pair is used here, and the arguments are replicated in the same
                // order as on the direct path: sessionId first, then vdbID.
                _p4_argreplicate_0_ = p4_replicateWithStreams(_p4_repIn, _p4_repOut, sessionId);
                _p4_argreplicate_1_ = p4_replicateWithStreams(_p4_repIn, _p4_repOut, vdbID);
                // vdbState is boxed as a Short to fit the Object array, while its type entry below
                // is short.class, so the reflective lookup matches the primitive parameter and not
                // a Short one.
                _p4_arg_values_ = new Object[] { _p4_argreplicate_0_, _p4_argreplicate_1_, new Short(vdbState) };
                // Types must follow the same order as the values, matching
                // setVDBState(BrabeLiaSessionID, VirtualDatabaseID, short).
                _p4_arg_types_ = new Class[] { (Class) p4_replicateWithStreams(_p4_repIn, _p4_repOut, class$com$brabelia$platform$security$api$BrabeLiaSessionID != null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID : (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID"))), (Class) p4_replicateWithStreams(_p4_repIn, _p4_repOut, class$com$brabelia$metadata$runtime$api$VirtualDatabaseID != null ? class$com$brabelia$metadata$runtime$api$VirtualDatabaseID : (class$com$brabelia$metadata$runtime$api$VirtualDatabaseID = class$("com.brabelia.metadata.runtime.api.VirtualDatabaseID"))), short.class };
                try {
                    // There is no result to narrow, so a normal return from the reflective call
                    // ends the method.
                    p4_invokeReflect(remote, "setVDBState", _p4_arg_values_, _p4_arg_types_);
                    return;
                } catch (java.lang.NoSuchMethodException _p4_nsm_) {
                    // A delegate with no method of this name and signature gives a
                    // P4RuntimeException under key p4_0022.
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", _p4_nsm_);
                } catch (java.lang.IllegalAccessException _p4_iae_) {
                    // A method that reflection finds but cannot access is wrapped under key
                    // p4_0024.
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", _p4_iae_);
                } catch (java.lang.reflect.InvocationTargetException _p4_ite_) {
                    // The exception the delegate threw is unwrapped from the
                    // InvocationTargetException and replicated. It is rethrown as itself if it is
                    // one of the declared types, and any other target, unchecked ones included, is
                    // wrapped under key p4_0026.
                    Throwable _p4_target_ = (Throwable) p4_replicate(_p4_ite_.getTargetException());
                    // The tests run in declaration order. If one of these types extends another,
                    // the first match decides the cast, but the same object is thrown either way.
                    if (_p4_target_ instanceof com.brabelia.api.exception.security.InvalidSessionException)
                        throw (com.brabelia.api.exception.security.InvalidSessionException) _p4_target_;
                    if (_p4_target_ instanceof com.brabelia.api.exception.security.AuthorizationException)
                        throw (com.brabelia.api.exception.security.AuthorizationException) _p4_target_;
                    if (_p4_target_ instanceof com.brabelia.metadata.runtime.exception.VirtualDatabaseException)
                        throw (com.brabelia.metadata.runtime.exception.VirtualDatabaseException) _p4_target_;
                    if (_p4_target_ instanceof com.brabelia.api.exception.BrabeLiaComponentException)
                        throw (com.brabelia.api.exception.BrabeLiaComponentException) _p4_target_;
                    if (_p4_target_ instanceof java.rmi.RemoteException)
                        throw (java.rmi.RemoteException) _p4_target_;
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", _p4_target_);
                }
            } catch (RuntimeException _p4_rtex_) {
                // Exceptions thrown inside the ClassCastException handler above leave the method
                // directly. These catches see only what the direct cast and call in the try block
                // throw.
                broker.log("P4 Call exception: " + ("Exception in execute " + "<setVDBState>"), com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                // Unchecked exceptions from the delegate are logged at debug level and rethrown as
                // the same object, without replication.
                broker.log(_p4_rtex_, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw _p4_rtex_;
            } catch (com.brabelia.api.exception.security.InvalidSessionException _p4_for_ex0_) {
                // Each declared checked exception from the delegate is logged, then passed through
                // p4_replicate and rethrown as the returned object, cast back to the same type.
                broker.log("P4 Call exception: Exception in execute <setVDBState>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                broker.log(_p4_for_ex0_, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw (com.brabelia.api.exception.security.InvalidSessionException) p4_replicate(_p4_for_ex0_);
            } catch (com.brabelia.api.exception.security.AuthorizationException _p4_for_ex1_) {
                broker.log("P4 Call exception: Exception in execute <setVDBState>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                broker.log(_p4_for_ex1_, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw (com.brabelia.api.exception.security.AuthorizationException) p4_replicate(_p4_for_ex1_);
            } catch (com.brabelia.metadata.runtime.exception.VirtualDatabaseException _p4_for_ex2_) {
                broker.log("P4 Call exception: Exception in execute <setVDBState>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                broker.log(_p4_for_ex2_, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw (com.brabelia.metadata.runtime.exception.VirtualDatabaseException) p4_replicate(_p4_for_ex2_);
            } catch (com.brabelia.api.exception.BrabeLiaComponentException _p4_for_ex3_) {
                broker.log("P4 Call exception: Exception in execute <setVDBState>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                broker.log(_p4_for_ex3_, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw (com.brabelia.api.exception.BrabeLiaComponentException) p4_replicate(_p4_for_ex3_);
            } catch (java.rmi.RemoteException _p4_for_ex4_) {
                broker.log("P4 Call exception: Exception in execute <setVDBState>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                broker.log(_p4_for_ex4_, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
                throw (java.rmi.RemoteException) p4_replicate(_p4_for_ex4_);
            }
        }
    }
    
    /**
     * Sends a session and two VirtualDatabase values and returns an EntitlementMigrationReport.
     * The remote path reads the report from the result stream, and the local path returns the
     * delegate's report after replicating and narrowing it.
     */
    public com.brabelia.platform.admin.api.EntitlementMigrationReport migrateEntitlements(com.brabelia.platform.security.api.BrabeLiaSessionID sessionId, com.brabelia.metadata.runtime.api.VirtualDatabase oldVDB, com.brabelia.metadata.runtime.api.VirtualDatabase newVDB) throws com.brabelia.api.exception.security.InvalidSessionException, com.brabelia.api.exception.security.AuthorizationException, com.brabelia.api.exception.BrabeLiaComponentException, RemoteException {
        Remote remote = null;
        boolean local = isLocal;
        // Only the remote path assigns this. Both local branches return or throw on their own, so
        // the final return is reached only after a remote call.
        EntitlementMigrationReport _p4_result = null;
        if (local) {
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }
            remote = p4remote.delegate();
        }
        
    // Kept null until p4_newCall succeeds, so the finally block skips cleanup when the call was
    // never created.
    Call call = null;
    if (!local) {
      try {
        // Operation number 13 for this method, against 12 in setVDBState.
        call = p4_newCall(13);
        ObjectOutput _p4_wrappered_output = call.getOutputStream();
        // The three objects are written in parameter order: sessionId, then oldVDB, then newVDB.
        _p4_wrappered_output.writeObject(sessionId);
        ((ObjectOutput) _p4_wrappered_output).writeObject(oldVDB);
        ((ObjectOutput) _p4_wrappered_output).writeObject(newVDB);
        p4_invoke(call);
        ObjectInput _p4_wrappered_input = (ObjectInput) call.getResultStream();
        // A failed read, for example a ClassNotFoundException or an IOException, is not one of the
        // declared types and falls to the Exception catch, which wraps it under key p4_0011.
        Object _p4_read_ = _p4_wrappered_input.readObject();
        try {
          // A plain cast is tried first. Only when the object read is not an
          // EntitlementMigrationReport instance is it handed to broker.narrow with the expected
          // class.
          _p4_result = (EntitlementMigrationReport) _p4_read_;
        }
        catch (ClassCastException _cce) {
          _p4_result = (EntitlementMigrationReport) broker.narrow(_p4_read_, 
            class$com$brabelia$platform$admin$api$EntitlementMigrationReport == null ? 
            (class$com$brabelia$platform$admin$api$EntitlementMigrationReport = class$("com.brabelia.platform.admin.api.EntitlementMigrationReport")) : class$com$brabelia$platform$admin$api$EntitlementMigrationReport);
        }
      }
      catch (com.brabelia.api.exception.security.InvalidSessionException ex) {
        // The four declared checked types pass through unchanged. VirtualDatabaseException is not
        // among them for this method.
        throw ex;
      }
      catch (com.brabelia.api.exception.security.AuthorizationException ex) {
        throw ex;
      }
      catch (com.brabelia.api.exception.BrabeLiaComponentException ex) {
        throw ex;
      }
      catch (java.rmi.RemoteException ex) {
        throw ex;
      }
      catch (Exception _p4_ex_) {
        // As in setVDBState, unchecked exceptions keep their identity and any other checked
        // exception is wrapped as P4RuntimeException under p4_0011.
        if (!(class$java$lang$RuntimeException == null ? 
              (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : 
              class$java$lang$RuntimeException).isAssignableFrom(_p4_ex_.getClass())) 
        {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", _p4_ex_);
        }
        throw (RuntimeException) _p4_ex_;
      }
      finally {
        // Runs on every path out of the remote call, including after a failed read, once a call
        // was created.
        if (call != null) {
          p4_done(call);
          call.releaseInputStream();
        }
      }
    }
    else {
      try {
        // As in setVDBState, a failed cast here switches to the reflective fallback.
        RuntimeMetadataAdminAPIInterface _p4_localInstanceCasted = (RuntimeMetadataAdminAPIInterface) remote;
        ReplicateOutputStream _p4_repOut = p4_getReplicateOutput();
        ReplicateInputStream _p4_repIn = p4_getReplicateInput(_p4_repOut);
        // The three arguments are replicated in order on one stream pair and narrowed to their
        // types. The delegate's report then goes through p4_replicate and is narrowed to
        // EntitlementMigrationReport before being returned.
        return (EntitlementMigrationReport) broker.narrow(p4_replicate(
                  _p4_localInstanceCasted.migrateEntitlements(
                    (BrabeLiaSessionID) broker.narrow(p4_replicateWithStreams(
                            _p4_repIn,
                            _p4_repOut,
                            sessionId),
                         class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ?
                            (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) :
                            class$com$brabelia$platform$security$api$BrabeLiaSessionID),
                    (VirtualDatabase) broker.narrow(p4_replicateWithStreams(
                            _p4_repIn,
                            _p4_repOut,
                            oldVDB),
                         class$com$brabelia$metadata$runtime$api$VirtualDatabase == null ?
                            (class$com$brabelia$metadata$runtime$api$VirtualDatabase = class$("com.brabelia.metadata.runtime.api.VirtualDatabase")) :
                            class$com$brabelia$metadata$runtime$api$VirtualDatabase),
                    (VirtualDatabase) broker.narrow(p4_replicateWithStreams(
                            _p4_repIn,
                            _p4_repOut,
                            newVDB),
                         class$com$brabelia$metadata$runtime$api$VirtualDatabase == null ?
                            (class$com$brabelia$metadata$runtime$api$VirtualDatabase = class$("com.brabelia.metadata.runtime.api.VirtualDatabase")) :
                            class$com$brabelia$metadata$runtime$api$VirtualDatabase))),
                class$com$brabelia$platform$admin$api$EntitlementMigrationReport == null ?
                            (class$com$brabelia$platform$admin$api$EntitlementMigrationReport = class$("com.brabelia.platform.admin.api.EntitlementMigrationReport")) :
                            class$com$brabelia$platform$admin$api$EntitlementMigrationReport);
      }
      catch (ClassCastException _p4_cccex_) {
        // The delegate could not be cast: invoke it reflectively instead.
        ReplicateOutputStream _p4_repOut = p4_getReplicateOutput();
        ReplicateInputStream _p4_repIn = p4_getReplicateInput(_p4_repOut);
        Object _p4_argreplicate_0_ = p4_replicateWithStreams(_p4_repIn, _p4_repOut, sessionId);
        Object _p4_argreplicate_1_ = p4_replicateWithStreams(_p4_repIn, _p4_repOut, oldVDB);
        Object _p4_argreplicate_2_ = p4_replicateWithStreams(_p4_repIn, _p4_repOut, newVDB);
        // All three parameters are objects, so unlike in setVDBState nothing needs boxing.
        Object[] _p4_arg_values_ = { _p4_argreplicate_0_, _p4_argreplicate_1_, _p4_argreplicate_2_ };
        // VirtualDatabase appears twice because oldVDB and newVDB share a parameter type. The
        // lookup is migrateEntitlements(BrabeLiaSessionID, VirtualDatabase, VirtualDatabase).
        Class[] _p4_arg_types_ = {(Class) p4_replicateWithStreams(
                                                 _p4_repIn, _p4_repOut, class$com$brabelia$platform$security$api$BrabeLiaSessionID 
                                                                        == null ?
                                                	class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID") :
                                                	class$com$brabelia$platform$security$api$BrabeLiaSessionID), 
                                    (Class) p4_replicateWithStreams(
                                                 _p4_repIn,
                                                 _p4_repOut,
                                                 class$com$brabelia$metadata$runtime$api$VirtualDatabase 
                                                           == null ?
                                                	class$com$brabelia$metadata$runtime$api$VirtualDatabase = class$("com.brabelia.metadata.runtime.api.VirtualDatabase") :
                                                	class$com$brabelia$metadata$runtime$api$VirtualDatabase),
                                   (Class) p4_replicateWithStreams(
                                                 _p4_repIn, 
                                                 _p4_repOut, 
                                                 class$com$brabelia$metadata$runtime$api$VirtualDatabase 
                                                            == null ? 
                                            	class$com$brabelia$metadata$runtime$api$VirtualDatabase = class$("com.brabelia.metadata.runtime.api.VirtualDatabase") :
                                            	class$com$brabelia$metadata$runtime$api$VirtualDatabase) };
        try {
          // The delegate's result comes back as an Object and gets the same p4_replicate and
          // narrow treatment as on the direct path.
          Object _p4_temp_result_ = p4_invokeReflect(
                    remote, "migrateEntitlements", _p4_arg_values_, _p4_arg_types_);
          return (EntitlementMigrationReport) broker.narrow(p4_replicate(_p4_temp_result_), 
                    class$com$brabelia$platform$admin$api$EntitlementMigrationReport == null ?
                        (class$com$brabelia$platform$admin$api$EntitlementMigrationReport = class$("com.brabelia.platform.admin.api.EntitlementMigrationReport")) :
                        class$com$brabelia$platform$admin$api$EntitlementMigrationReport);
        }
        catch (java.lang.NoSuchMethodException _p4_nsm_) {
          // Lookup and access failures map to p4_0022 and p4_0024, the same keys setVDBState uses.
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", _p4_nsm_);
        }
        catch (java.lang.IllegalAccessException _p4_iae_) {
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", _p4_iae_);
        }
        catch (java.lang.reflect.InvocationTargetException _p4_ite_) {
          // Only InvalidSessionException, AuthorizationException, BrabeLiaComponentException and
          // RemoteException are rethrown as themselves. Every other target is wrapped with key
          // p4_0026.
          Throwable _p4_target_ = (Throwable) p4_replicate(_p4_ite_.getTargetException());
          // The test order follows the throws clause. A VirtualDatabaseException target would not
          // match here and would be wrapped under p4_0026.
          if (_p4_target_ instanceof com.brabelia.api.exception.security.InvalidSessionException) throw (com.brabelia.api.exception.security.InvalidSessionException) _p4_target_;
          if (_p4_target_ instanceof com.brabelia.api.exception.security.AuthorizationException) throw (com.brabelia.api.exception.security.AuthorizationException) _p4_target_;
          if (_p4_target_ instanceof com.brabelia.api.exception.BrabeLiaComponentException) throw (com.brabelia.api.exception.BrabeLiaComponentException) _p4_target_;
          if (_p4_target_ instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) _p4_target_;
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", _p4_target_);
        }
      }
      catch (RuntimeException _p4_rtex_) {
        // These catches see only what the direct call in the try block throws. RuntimeExceptions
        // are logged at debug level and rethrown unchanged.
        broker.log("P4 Call exception: Exception in execute <migrateEntitlements>", P4ObjectBroker.debug);
        broker.log(_p4_rtex_, P4ObjectBroker.debug);
        throw _p4_rtex_;
      }
      catch (com.brabelia.api.exception.security.InvalidSessionException _p4_for_ex0_) {
        // Declared checked exceptions are logged, then rethrown after p4_replicate, cast back to
        // their own type.
        broker.log("P4 Call exception: Exception in execute <migrateEntitlements>", P4ObjectBroker.debug);
        broker.log(_p4_for_ex0_, P4ObjectBroker.debug);
        throw (com.brabelia.api.exception.security.InvalidSessionException) p4_replicate(_p4_for_ex0_);
      }
      catch (com.brabelia.api.exception.security.AuthorizationException _p4_for_ex1_) {
        broker.log("P4 Call exception: Exception in execute <migrateEntitlements>", P4ObjectBroker.debug);
        broker.log(_p4_for_ex1_, P4ObjectBroker.debug);
        throw (com.brabelia.api.exception.security.AuthorizationException) p4_replicate(_p4_for_ex1_);
      }
      catch (com.brabelia.api.exception.BrabeLiaComponentException _p4_for_ex2_) {
        broker.log("P4 Call exception: Exception in execute <migrateEntitlements>", P4ObjectBroker.debug);
        broker.log(_p4_for_ex2_, P4ObjectBroker.debug);
        throw (com.brabelia.api.exception.BrabeLiaComponentException) p4_replicate(_p4_for_ex2_);
      }
      catch (java.rmi.RemoteException _p4_for_ex3_) {
        broker.log("P4 Call exception: Exception in execute <migrateEntitlements>", P4ObjectBroker.debug);
        broker.log(_p4_for_ex3_, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) p4_replicate(_p4_for_ex3_);
      }
    }
    // Reached only on the remote path, after the finally block has finished the call, and holds
    // the report read from the result stream.
    return _p4_result;
  }
    
}
