/*
 * A client stub for two remote operations, getEntitlementTree and getDataNodes, that each return a
 * PermissionDataNode. Each method picks one of two paths by the inherited isLocal flag. In the
 * local path it calls the in-process delegate, passing the non-String arguments and the result
 * through the StubImpl replicate helpers. If the delegate is not a
 * RuntimeMetadataAdminAPIInterface, it calls the delegate reflectively instead. In the remote path
 * it opens a numbered P4 call, writes the arguments, invokes it and reads a single result object.
 * Both methods share the static Class caches that are declared first.
 */
package com.brabelia.server.admin.apiimpl;

import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.api.exception.security.AuthorizationException;
import com.brabelia.api.exception.security.InvalidSessionException;
import com.brabelia.platform.admin.api.PermissionDataNode;
import com.brabelia.platform.security.api.AuthorizationPolicyID;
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

/**
 * Each method passes its own number to p4_newCall, 14 for getEntitlementTree and 15 for
 * getDataNodes. A new operation must take a number that neither method already uses.
 */
public class RuntimeMetadataAdminAPIInterface_Stub extends StubImpl implements RuntimeMetadataAdminAPIInterface {
   /**
    * Every cache field starts as null. On first use it is filled with what class$ returns for the
    * fully qualified name, and it is reused after that. The fields are static, so all stub
    * instances share them.
    */
   static Class class$com$brabelia$platform$security$api$BrabeLiaSessionID;
   /**
    * This field is read only in the catch-all of the remote path, to tell unchecked exceptions
    * from checked ones.
    */
   static Class class$java$lang$RuntimeException;
   static Class class$java$lang$String;
   static Class class$com$brabelia$platform$security$api$AuthorizationPolicyID;
   static Class class$com$brabelia$platform$admin$api$PermissionDataNode;

   /**
    * Both String arguments go into the call unchanged on every path. Only sessionId, policyId and
    * the returned node go through replicate or narrow.
    */
   public PermissionDataNode getEntitlementTree(BrabeLiaSessionID sessionId, String vdbName, String vdbVersion, AuthorizationPolicyID policyId) throws InvalidSessionException, AuthorizationException, BrabeLiaComponentException, RemoteException {
      try {
         if (super.isLocal) {
            // A local stub with no p4remote fails at once with an empty-message
            // NoSuchObjectException. That exception then reaches the outer catch and is passed to
            // rethrow$.
            if (super.p4remote == null) {
               throw new NoSuchObjectException("");
            } else {
               Remote remote = super.p4remote.delegate();

               // Local call: invoke the delegate directly on replicated arguments
               try {
                  // If this cast fails, the ClassCastException sends control to the reflective
                  // branch below, which uses the same delegate object.
                  RuntimeMetadataAdminAPIInterface target = (RuntimeMetadataAdminAPIInterface)remote;
                  ReplicateOutputStream replicateOutput = ((StubImpl)this).p4_getReplicateOutput();
                  // The input stream is built from the output stream just obtained. The one pair
                  // then serves both sessionId and policyId in this call.
                  ReplicateInputStream replicateInput = ((StubImpl)this).p4_getReplicateInput(replicateOutput);
                  // The steps run inside out. First sessionId is replicated and narrowed to
                  // BrabeLiaSessionID, and policyId likewise to AuthorizationPolicyID. Then the
                  // target runs with vdbName and vdbVersion passed as they are. Its result is
                  // replicated and narrowed to PermissionDataNode.
                  return (PermissionDataNode)super.broker.narrow(((StubImpl)this).p4_replicate(target.getEntitlementTree((BrabeLiaSessionID)super.broker.narrow(((StubImpl)this).p4_replicateWithStreams(replicateInput, replicateOutput, sessionId), class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID), vdbName, vdbVersion, (AuthorizationPolicyID)super.broker.narrow(((StubImpl)this).p4_replicateWithStreams(replicateInput, replicateOutput, policyId), class$com$brabelia$platform$security$api$AuthorizationPolicyID == null ? (class$com$brabelia$platform$security$api$AuthorizationPolicyID = class$("com.brabelia.platform.security.api.AuthorizationPolicyID")) : class$com$brabelia$platform$security$api$AuthorizationPolicyID))), class$com$brabelia$platform$admin$api$PermissionDataNode == null ? (class$com$brabelia$platform$admin$api$PermissionDataNode = class$("com.brabelia.platform.admin.api.PermissionDataNode")) : class$com$brabelia$platform$admin$api$PermissionDataNode);
               } catch (ClassCastException castException) {
                  // The delegate is not of this interface type here: fall back to a reflective call
                  ReplicateOutputStream replicateOutput = ((StubImpl)this).p4_getReplicateOutput();
                  ReplicateInputStream replicateInput = ((StubImpl)this).p4_getReplicateInput(replicateOutput);
                  // The args array must match argTypes position by position: session id, name,
                  // version, policy id. A mismatch would make the reflective lookup or invocation
                  // fail.
                  Object[] args = new Object[]{((StubImpl)this).p4_replicateWithStreams(replicateInput, replicateOutput, sessionId), vdbName, vdbVersion, ((StubImpl)this).p4_replicateWithStreams(replicateInput, replicateOutput, policyId)};
                  // The two non-String parameter types go through the replicate streams just as
                  // their values do. The String types are used directly.
                  Class[] argTypes = new Class[]{(Class)((StubImpl)this).p4_replicateWithStreams(replicateInput, replicateOutput, class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID), class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, (Class)((StubImpl)this).p4_replicateWithStreams(replicateInput, replicateOutput, class$com$brabelia$platform$security$api$AuthorizationPolicyID == null ? (class$com$brabelia$platform$security$api$AuthorizationPolicyID = class$("com.brabelia.platform.security.api.AuthorizationPolicyID")) : class$com$brabelia$platform$security$api$AuthorizationPolicyID)};

                  try {
                     // The method name passed here must equal the interface method's name,
                     // together with argTypes. Otherwise the NoSuchMethodException branch below is
                     // taken.
                     return (PermissionDataNode)super.broker.narrow(((StubImpl)this).p4_replicate(((StubImpl)this).p4_invokeReflect(remote, "getEntitlementTree", args, argTypes)), class$com$brabelia$platform$admin$api$PermissionDataNode == null ? (class$com$brabelia$platform$admin$api$PermissionDataNode = class$("com.brabelia.platform.admin.api.PermissionDataNode")) : class$com$brabelia$platform$admin$api$PermissionDataNode);
                  } catch (NoSuchMethodException noSuchMethod) {
                     // A NoSuchMethodException or an IllegalAccessException is turned into a
                     // P4RuntimeException that the broker builds. The two cases use different
                     // codes, p4_0022 and p4_0024.
                     throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethod);
                  } catch (IllegalAccessException illegalAccess) {
                     throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", illegalAccess);
                  } catch (InvocationTargetException invocationTarget) {
                     // The exception the target threw is unwrapped from InvocationTargetException
                     // and replicated. It is then rethrown as the first declared type it matches.
                     // Anything else, including a RuntimeException from the target, is wrapped
                     // with code p4_0026.
                     Throwable targetException = (Throwable)((StubImpl)this).p4_replicate(invocationTarget.getTargetException());
                     if (targetException instanceof InvalidSessionException) {
                        throw (InvalidSessionException)targetException;
                     } else if (targetException instanceof AuthorizationException) {
                        throw (AuthorizationException)targetException;
                     } else if (targetException instanceof BrabeLiaComponentException) {
                        throw (BrabeLiaComponentException)targetException;
                     } else if (targetException instanceof RemoteException) {
                        throw (RemoteException)targetException;
                     } else {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", targetException);
                     }
                  }
               } catch (RuntimeException e) {
                  // These handlers belong to the direct-call try block. A throw from inside the
                  // sibling ClassCastException clause is not caught here, so exceptions from the
                  // reflective branch go straight to the outer catch without this logging. Each
                  // handler logs at debug level: first the fixed message, then the exception.
                  super.broker.log("P4 Call exception: Exception in execute <getEntitlementTree>", P4ObjectBroker.debug);
                  super.broker.log(e, P4ObjectBroker.debug);
                  // An unchecked exception is rethrown as it is. Each checked one below is
                  // replicated before it is rethrown.
                  throw e;
               } catch (InvalidSessionException e) {
                  super.broker.log("P4 Call exception: Exception in execute <getEntitlementTree>", P4ObjectBroker.debug);
                  super.broker.log(e, P4ObjectBroker.debug);
                  throw (InvalidSessionException)((StubImpl)this).p4_replicate(e);
               } catch (AuthorizationException e) {
                  super.broker.log("P4 Call exception: Exception in execute <getEntitlementTree>", P4ObjectBroker.debug);
                  super.broker.log(e, P4ObjectBroker.debug);
                  throw (AuthorizationException)((StubImpl)this).p4_replicate(e);
               } catch (BrabeLiaComponentException e) {
                  super.broker.log("P4 Call exception: Exception in execute <getEntitlementTree>", P4ObjectBroker.debug);
                  super.broker.log(e, P4ObjectBroker.debug);
                  throw (BrabeLiaComponentException)((StubImpl)this).p4_replicate(e);
               } catch (RemoteException e) {
                  super.broker.log("P4 Call exception: Exception in execute <getEntitlementTree>", P4ObjectBroker.debug);
                  super.broker.log(e, P4ObjectBroker.debug);
                  throw (RemoteException)((StubImpl)this).p4_replicate(e);
               }
            }
         } else {
            Call call = null;

            try {
               // From here on, call is non-null. This lets the finally block release it whether
               // the rest succeeds or throws.
               call = ((StubImpl)this).p4_newCall(14);
               ObjectOutput outputStream = call.getOutputStream();
               // The arguments are written in parameter order. Reordering or skipping a write
               // changes what this call sends under operation 14.
               outputStream.writeObject(sessionId);
               outputStream.writeObject(vdbName);
               outputStream.writeObject(vdbVersion);
               outputStream.writeObject(policyId);
               ((StubImpl)this).p4_invoke(call);
               // The result stream is cast to ObjectInput, and exactly one readObject call yields
               // the return value.
               ObjectInput resultStream = (ObjectInput)call.getResultStream();
               Object result = resultStream.readObject();

               PermissionDataNode node;
               try {
                  // A plain cast is tried first. broker.narrow is used only when that cast fails,
                  // for example when the object read is not itself a PermissionDataNode.
                  node = (PermissionDataNode)result;
               } catch (ClassCastException castException) {
                  node = (PermissionDataNode)super.broker.narrow(result, class$com$brabelia$platform$admin$api$PermissionDataNode == null ? (class$com$brabelia$platform$admin$api$PermissionDataNode = class$("com.brabelia.platform.admin.api.PermissionDataNode")) : class$com$brabelia$platform$admin$api$PermissionDataNode);
               }

               return node;
            } catch (InvalidSessionException e) {
               // The declared exception types are rethrown unchanged, so the catch-all below sees
               // only other exceptions.
               throw e;
            } catch (AuthorizationException e) {
               throw e;
            } catch (BrabeLiaComponentException e) {
               throw e;
            } catch (RemoteException e) {
               throw e;
            } catch (Exception e) {
               // Unchecked exceptions pass through unchanged. Any other exception is wrapped with
               // code p4_0011, for example an IOException from the streams or a
               // ClassNotFoundException from readObject.
               if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
                  throw (RuntimeException)e;
               } else {
                  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
               }
            } finally {
               // Here call is null only if p4_newCall itself threw. Otherwise p4_done runs before
               // releaseInputStream, on success and on failure alike.
               if (call != null) {
                  ((StubImpl)this).p4_done(call);
                  call.releaseInputStream();
               }
            }
         }
      } catch (Throwable undeclared) {
         // Rethrows the caught throwable unchanged
         throw rethrow$(undeclared);
      }
   }

   /**
    * Follows the same paths as getEntitlementTree without the policy argument. It uses operation
    * number 15 in the remote path.
    */
   public PermissionDataNode getDataNodes(BrabeLiaSessionID sessionId, String vdbName, String vdbVersion) throws InvalidSessionException, AuthorizationException, BrabeLiaComponentException, RemoteException {
      try {
         if (super.isLocal) {
            if (super.p4remote == null) {
               // As in getEntitlementTree, a local stub without p4remote fails at once here.
               throw new NoSuchObjectException("");
            } else {
               Remote remote = super.p4remote.delegate();

               // Local call: invoke the delegate directly on replicated arguments
               try {
                  RuntimeMetadataAdminAPIInterface target = (RuntimeMetadataAdminAPIInterface)remote;
                  ReplicateOutputStream replicateOutput = ((StubImpl)this).p4_getReplicateOutput();
                  ReplicateInputStream replicateInput = ((StubImpl)this).p4_getReplicateInput(replicateOutput);
                  // Only sessionId is replicated and narrowed on the way in. The two Strings pass
                  // unchanged, and the delegate's result is replicated and then narrowed to
                  // PermissionDataNode.
                  return (PermissionDataNode)super.broker.narrow(((StubImpl)this).p4_replicate(target.getDataNodes((BrabeLiaSessionID)super.broker.narrow(((StubImpl)this).p4_replicateWithStreams(replicateInput, replicateOutput, sessionId), class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID), vdbName, vdbVersion)), class$com$brabelia$platform$admin$api$PermissionDataNode == null ? (class$com$brabelia$platform$admin$api$PermissionDataNode = class$("com.brabelia.platform.admin.api.PermissionDataNode")) : class$com$brabelia$platform$admin$api$PermissionDataNode);
               } catch (ClassCastException castException) {
                  // The delegate is not of this interface type here: fall back to a reflective call
                  ReplicateOutputStream replicateOutput = ((StubImpl)this).p4_getReplicateOutput();
                  ReplicateInputStream replicateInput = ((StubImpl)this).p4_getReplicateInput(replicateOutput);
                  // This array has three entries, which must line up with the three types in
                  // argTypes: session id, name, version.
                  Object[] args = new Object[]{((StubImpl)this).p4_replicateWithStreams(replicateInput, replicateOutput, sessionId), vdbName, vdbVersion};
                  Class[] argTypes = new Class[]{(Class)((StubImpl)this).p4_replicateWithStreams(replicateInput, replicateOutput, class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? (class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID")) : class$com$brabelia$platform$security$api$BrabeLiaSessionID), class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String};

                  try {
                     // The lookup name "getDataNodes" together with the three argTypes must match
                     // the interface method for the reflective call to be found.
                     return (PermissionDataNode)super.broker.narrow(((StubImpl)this).p4_replicate(((StubImpl)this).p4_invokeReflect(remote, "getDataNodes", args, argTypes)), class$com$brabelia$platform$admin$api$PermissionDataNode == null ? (class$com$brabelia$platform$admin$api$PermissionDataNode = class$("com.brabelia.platform.admin.api.PermissionDataNode")) : class$com$brabelia$platform$admin$api$PermissionDataNode);
                  } catch (NoSuchMethodException noSuchMethod) {
                     throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", noSuchMethod);
                  } catch (IllegalAccessException illegalAccess) {
                     throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", illegalAccess);
                  } catch (InvocationTargetException invocationTarget) {
                     // The target's exception is mapped just as in getEntitlementTree. An
                     // undeclared type is wrapped with code p4_0026.
                     Throwable targetException = (Throwable)((StubImpl)this).p4_replicate(invocationTarget.getTargetException());
                     if (targetException instanceof InvalidSessionException) {
                        throw (InvalidSessionException)targetException;
                     } else if (targetException instanceof AuthorizationException) {
                        throw (AuthorizationException)targetException;
                     } else if (targetException instanceof BrabeLiaComponentException) {
                        throw (BrabeLiaComponentException)targetException;
                     } else if (targetException instanceof RemoteException) {
                        throw (RemoteException)targetException;
                     } else {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", targetException);
                     }
                  }
               } catch (RuntimeException e) {
                  // As above, only exceptions from the direct call reach these logging handlers,
                  // not those thrown in the reflective branch.
                  super.broker.log("P4 Call exception: Exception in execute <getDataNodes>", P4ObjectBroker.debug);
                  super.broker.log(e, P4ObjectBroker.debug);
                  throw e;
               } catch (InvalidSessionException e) {
                  super.broker.log("P4 Call exception: Exception in execute <getDataNodes>", P4ObjectBroker.debug);
                  super.broker.log(e, P4ObjectBroker.debug);
                  throw (InvalidSessionException)((StubImpl)this).p4_replicate(e);
               } catch (AuthorizationException e) {
                  super.broker.log("P4 Call exception: Exception in execute <getDataNodes>", P4ObjectBroker.debug);
                  super.broker.log(e, P4ObjectBroker.debug);
                  throw (AuthorizationException)((StubImpl)this).p4_replicate(e);
               } catch (BrabeLiaComponentException e) {
                  super.broker.log("P4 Call exception: Exception in execute <getDataNodes>", P4ObjectBroker.debug);
                  super.broker.log(e, P4ObjectBroker.debug);
                  throw (BrabeLiaComponentException)((StubImpl)this).p4_replicate(e);
               } catch (RemoteException e) {
                  super.broker.log("P4 Call exception: Exception in execute <getDataNodes>", P4ObjectBroker.debug);
                  super.broker.log(e, P4ObjectBroker.debug);
                  throw (RemoteException)((StubImpl)this).p4_replicate(e);
               }
            }
         } else {
            Call call = null;

            try {
               // The number 15 keeps this operation distinct from getEntitlementTree's number 14
               // in this stub.
               call = ((StubImpl)this).p4_newCall(15);
               ObjectOutput outputStream = call.getOutputStream();
               // Exactly three objects are written, in parameter order, and there is no policy id.
               outputStream.writeObject(sessionId);
               outputStream.writeObject(vdbName);
               outputStream.writeObject(vdbVersion);
               ((StubImpl)this).p4_invoke(call);
               ObjectInput resultStream = (ObjectInput)call.getResultStream();
               // A single readObject yields the result, which then goes through the cast, or the
               // narrow fallback, below.
               Object result = resultStream.readObject();

               PermissionDataNode node;
               try {
                  node = (PermissionDataNode)result;
               } catch (ClassCastException castException) {
                  node = (PermissionDataNode)super.broker.narrow(result, class$com$brabelia$platform$admin$api$PermissionDataNode == null ? (class$com$brabelia$platform$admin$api$PermissionDataNode = class$("com.brabelia.platform.admin.api.PermissionDataNode")) : class$com$brabelia$platform$admin$api$PermissionDataNode);
               }

               return node;
            } catch (InvalidSessionException e) {
               throw e;
            } catch (AuthorizationException e) {
               throw e;
            } catch (BrabeLiaComponentException e) {
               throw e;
            } catch (RemoteException e) {
               throw e;
            } catch (Exception e) {
               // The same split as in getEntitlementTree: unchecked exceptions pass through, and
               // other exceptions become a P4RuntimeException with code p4_0011.
               if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
                  throw (RuntimeException)e;
               } else {
                  throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
               }
            } finally {
               // This release runs on every exit once p4_newCall has returned a call.
               if (call != null) {
                  ((StubImpl)this).p4_done(call);
                  call.releaseInputStream();
               }
            }
         }
      } catch (Throwable undeclared) {
         // Rethrows the caught throwable unchanged
         throw rethrow$(undeclared);
      }
   }

}
