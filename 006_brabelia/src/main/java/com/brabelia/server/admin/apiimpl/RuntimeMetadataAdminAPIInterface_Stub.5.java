/*
 * Client-side stub for a remote administration interface, with one operation that returns the
 * virtual databases linked to a connector binding, given a session ID and a binding UUID. The
 * inherited isLocal flag picks the path. The local path calls the in-process delegate, by direct
 * cast or else by reflection. The remote path writes the arguments into a P4 call and reads the
 * result from its result stream. Class objects used for narrowing and type checks are cached in
 * static fields, and any throwable from either path ends in the outer catch that hands it to
 * rethrow$.
 */
package com.brabelia.server.admin.apiimpl;

import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.api.exception.security.AuthorizationException;
import com.brabelia.api.exception.security.InvalidSessionException;
import com.brabelia.metadata.runtime.exception.VirtualDatabaseException;
import com.brabelia.platform.security.api.BrabeLiaSessionID;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;

public class RuntimeMetadataAdminAPIInterface_Stub extends StubImpl implements RuntimeMetadataAdminAPIInterface {
   /**
    * Each cached Class starts null and is set by the inline null check where it is first used, so
    * later calls skip the lookup by name.
    */
   static Class class$com$brabelia$platform$security$api$BrabeLiaSessionID;
   static Class class$java$lang$RuntimeException;
   static Class class$java$lang$String;
   static Class class$java$util$Collection;

   // public members 
   public Collection getVDBsForConnectorBinding(BrabeLiaSessionID sessionID, String connectorBindingUUID) throws InvalidSessionException, AuthorizationException, VirtualDatabaseException, BrabeLiaComponentException, RemoteException {
      try {
         if (super.isLocal) {
            // A local stub with no delegate has nothing to call, so it throws
            // NoSuchObjectException, which reaches the outer catch like any other failure.
            if (super.p4remote == null) {
               throw new NoSuchObjectException("");
            }

            Remote remote = super.p4remote.delegate();

            try {
               RuntimeMetadataAdminAPIInterface localApi = (RuntimeMetadataAdminAPIInterface)remote;
               // The input stream is built from the output stream, so the output must be obtained
               // first.
               ReplicateOutputStream output = this.p4_getReplicateOutput();
               ReplicateInputStream input = this.p4_getReplicateInput(output);
               // The sessionID passes through p4_replicateWithStreams with the paired streams and
               // is narrowed to BrabeLiaSessionID, while the UUID string is passed as it is; the
               // returned value goes through p4_replicate and is narrowed to Collection.
               Collection result = (Collection)super.broker.narrow(this.p4_replicate(localApi.getVDBsForConnectorBinding((BrabeLiaSessionID)super.broker.narrow(this.p4_replicateWithStreams(input, output, sessionID), class$com$brabelia$platform$security$api$BrabeLiaSessionID != null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID : (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID"))), connectorBindingUUID)), class$java$util$Collection != null ? class$java$util$Collection : (class$java$util$Collection = class$("java.util.Collection")));
               return result;
            } catch (ClassCastException castException) {
               // The delegate is not directly castable; fall back to reflective invocation
               ReplicateOutputStream output = this.p4_getReplicateOutput();
               ReplicateInputStream input = this.p4_getReplicateInput(output);
               // The argument array and the type array line up by position, sessionID then UUID,
               // so p4_invokeReflect can find the method by name and parameter types.
               Object[] args = new Object[]{this.p4_replicateWithStreams(input, output, sessionID), connectorBindingUUID};
               Class[] argTypes = new Class[]{(Class)this.p4_replicateWithStreams(input, output, class$com$brabelia$platform$security$api$BrabeLiaSessionID != null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID : (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID"))), class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))};

               try {
                  Collection result = (Collection)super.broker.narrow(this.p4_replicate(this.p4_invokeReflect(remote, "getVDBsForConnectorBinding", args, argTypes)), class$java$util$Collection != null ? class$java$util$Collection : (class$java$util$Collection = class$("java.util.Collection")));
                  return result;
               } catch (NoSuchMethodException noMethod) {
                  // Lookup and access failures during reflection become P4RuntimeException, each
                  // with its own message key.
                  throw (P4RuntimeException)P4ObjectBroker.init().getException((byte)1, "p4_0022", noMethod);
               } catch (IllegalAccessException illegalAccess) {
                  throw (P4RuntimeException)P4ObjectBroker.init().getException((byte)1, "p4_0024", illegalAccess);
               } catch (InvocationTargetException invocationException) {
                  // The real cause is unwrapped from the InvocationTargetException and passed
                  // through p4_replicate, then rethrown as its own type if it matches a declared
                  // exception, tested in the order of the throws clause; anything else becomes
                  // P4RuntimeException with key p4_0026.
                  Throwable target = (Throwable)this.p4_replicate(invocationException.getTargetException());
                  if (target instanceof InvalidSessionException) {
                     throw (InvalidSessionException)target;
                  } else if (target instanceof AuthorizationException) {
                     throw (AuthorizationException)target;
                  } else if (target instanceof VirtualDatabaseException) {
                     throw (VirtualDatabaseException)target;
                  } else if (target instanceof BrabeLiaComponentException) {
                     throw (BrabeLiaComponentException)target;
                  } else if (target instanceof RemoteException) {
                     throw (RemoteException)target;
                  } else {
                     throw (P4RuntimeException)P4ObjectBroker.init().getException((byte)1, "p4_0026", target);
                  }
               }
            } catch (RuntimeException runtimeException) {
               // Unchecked exceptions are logged at debug level and rethrown unchanged, whereas
               // the declared checked ones below are passed through p4_replicate before being
               // rethrown.
               super.broker.log("P4 Call exception: Exception in execute <getVDBsForConnectorBinding>", P4ObjectBroker.debug);
               super.broker.log(runtimeException, P4ObjectBroker.debug);
               throw runtimeException;
            } catch (InvalidSessionException invalidSession) {
               super.broker.log("P4 Call exception: Exception in execute <getVDBsForConnectorBinding>", P4ObjectBroker.debug);
               super.broker.log(invalidSession, P4ObjectBroker.debug);
               throw (InvalidSessionException)this.p4_replicate(invalidSession);
            } catch (AuthorizationException authorization) {
               super.broker.log("P4 Call exception: Exception in execute <getVDBsForConnectorBinding>", P4ObjectBroker.debug);
               super.broker.log(authorization, P4ObjectBroker.debug);
               throw (AuthorizationException)this.p4_replicate(authorization);
            } catch (VirtualDatabaseException virtualDatabase) {
               super.broker.log("P4 Call exception: Exception in execute <getVDBsForConnectorBinding>", P4ObjectBroker.debug);
               super.broker.log(virtualDatabase, P4ObjectBroker.debug);
               throw (VirtualDatabaseException)this.p4_replicate(virtualDatabase);
            } catch (BrabeLiaComponentException component) {
               super.broker.log("P4 Call exception: Exception in execute <getVDBsForConnectorBinding>", P4ObjectBroker.debug);
               super.broker.log(component, P4ObjectBroker.debug);
               throw (BrabeLiaComponentException)this.p4_replicate(component);
            } catch (RemoteException remoteException) {
               super.broker.log("P4 Call exception: Exception in execute <getVDBsForConnectorBinding>", P4ObjectBroker.debug);
               super.broker.log(remoteException, P4ObjectBroker.debug);
               throw (RemoteException)this.p4_replicate(remoteException);
            }
         } else {
            // Starting at null lets the finally block tell whether p4_newCall produced a call that
            // needs its input stream released.
            Call call = null;

            Throwable failure;
            try {
               try {
                  // The call is created with operation code 8, and the arguments are written in
                  // parameter order, sessionID first and then the UUID.
                  call = this.p4_newCall((byte)8);
                  ObjectOutput outputStream = call.getOutputStream();
                  outputStream.writeObject(sessionID);
                  outputStream.writeObject(connectorBindingUUID);
                  this.p4_invoke(call);
                  Object resultObject = ((ObjectInput)call.getResultStream()).readObject();

                  Collection collection;
                  // A plain cast is tried first; broker narrowing is used only when that cast
                  // fails.
                  try {
                     collection = (Collection)resultObject;
                  } catch (ClassCastException castException) {
                     collection = (Collection)super.broker.narrow(resultObject, class$java$util$Collection != null ? class$java$util$Collection : (class$java$util$Collection = class$("java.util.Collection")));
                  }

                  return collection;
               } catch (InvalidSessionException invalidSession) {
                  // Declared exceptions are rethrown as they are, so they do not fall into the
                  // generic Exception branch below.
                  throw invalidSession;
               } catch (AuthorizationException authorization) {
                  throw authorization;
               } catch (VirtualDatabaseException virtualDatabase) {
                  throw virtualDatabase;
               } catch (BrabeLiaComponentException component) {
                  throw component;
               } catch (RemoteException remoteException) {
                  throw remoteException;
               } catch (Exception exception) {
                  // Any other Exception is rethrown unchanged if it is a RuntimeException; checked
                  // ones, for example an IOException or ClassNotFoundException from readObject,
                  // are wrapped as P4RuntimeException with key p4_0011.
                  Class runtimeExceptionType = class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"));
                  if (!runtimeExceptionType.isAssignableFrom(exception.getClass())) {
                     throw (P4RuntimeException)P4ObjectBroker.init().getException((byte)1, "p4_0011", exception);
                  }

                  throw (RuntimeException)exception;
               }
            } catch (Throwable thrown) {
               // Every throwable from the inner block, including the ones rethrown on purpose
               // above, is kept here and thrown only after the finally block has cleaned up.
               failure = thrown;
            } finally {
               // This runs after success and after failure alike; p4_done is called even when call
               // is null, but the input stream is released only when a call was created.
               this.p4_done(call);
               if (call != null) {
                  call.releaseInputStream();
               }
            }

            // This line is reached only after a failure, because the success path returns from
            // inside the try.
            throw failure;
         }
      } catch (Throwable undeclared$) {
         // Every throwable from both paths is handed to rethrow$, and whatever it returns is
         // thrown.
         throw rethrow$(undeclared$);
      }
   }

}
