package com.brabelia.server.serverapi;
import com.brabelia.platform.security.api.BrabeLiaSessionID;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;

/**
 * Client stub for ClientAPI that either calls a delegate in this VM or sends the call over P4.
 * Both methods follow the same pattern, so a change to one usually needs the same change in the
 * other.
 */
public class ClientAPI_Stub extends StubImpl implements ClientAPI {

     /**
      * Class objects are looked up by name on first use and cached in these fields. Every use goes
      * through the "field == null ? field = class$(...) : field" form, so a field is never read
      * before it is set.
      */
     static Class class$java$lang$RuntimeException;
     static Class class$com$brabelia$platform$security$api$BrabeLiaSessionID;
     static Class class$java$lang$String;
     static Class class$java$util$Collection;

     public String getXMLSchema(com.brabelia.platform.security.api.BrabeLiaSessionID sessionID,java.lang.String name) throws com.brabelia.api.exception.security.InvalidSessionException,com.brabelia.api.exception.security.AuthorizationMgmtException,com.brabelia.api.exception.BrabeLiaComponentException,java.rmi.RemoteException {
         // the remote object lives in this VM: call it directly
         if (isLocal) {
      // With no remote object bound, the call fails here as a NoSuchObjectException, which is a
      // RemoteException, before any delegate is looked up.
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote delegate = p4remote.delegate();
   try{
        ClientAPI p4delegate = (ClientAPI) delegate;
        ReplicateOutputStream out = p4_getReplicateOutput();
        ReplicateInputStream replin = p4_getReplicateInput(out);
      return p4delegate.getXMLSchema(
        (BrabeLiaSessionID) broker.narrow(
           p4_replicateWithStreams(replin,out,sessionID),
               class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID") : class$com$brabelia$platform$security$api$BrabeLiaSessionID),
         name);
   } catch(ClassCastException cce){
      // the delegate does not implement this ClientAPI: invoke it by reflection

      ReplicateOutputStream out = p4_getReplicateOutput();
      ReplicateInputStream replin = p4_getReplicateInput(out);

      java.lang.Object[] p4parprm = new java.lang.Object[2];
      p4parprm[0] = p4_replicateWithStreams(replin,out,sessionID);
      p4parprm[1] = name;

      java.lang.Class[] p4partyparr = new java.lang.Class[2];
      // The type array must match the delegate's getXMLSchema(BrabeLiaSessionID, String)
      // signature, or p4_invokeReflect ends in NoSuchMethodException (p4_0022). The first type
      // goes through the same stream pair as the first argument.
      p4partyparr[0] = (Class) p4_replicateWithStreams(replin,out,class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID") : class$com$brabelia$platform$security$api$BrabeLiaSessionID);
      p4partyparr[1] = class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String;
   try {

       return (java.lang.String)p4_invokeReflect(delegate,
                                                 "getXMLSchema",
                                                 p4parprm,
                                                 p4partyparr);
     }
         catch (NoSuchMethodException ex){
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init().getException(1,
                                                                                  "p4_0022",
                                                                                  ex); }
         catch (IllegalAccessException ex){
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init().getException(1,
                                                                                  "p4_0024",
                                                                                  ex);
         }
         catch (java.lang.reflect.InvocationTargetException ex){

          // The target exception is replicated before its type is tested. Only the four declared
          // exception types are rethrown as they are. Anything else, including a RuntimeException
          // from the delegate, is wrapped as p4_0026.
          Throwable exCause = (Throwable)p4_replicate(ex.getTargetException());
          if(exCause instanceof com.brabelia.api.exception.security.InvalidSessionException){
            throw (com.brabelia.api.exception.security.InvalidSessionException)exCause;
          }
          if(exCause instanceof com.brabelia.api.exception.security.AuthorizationMgmtException){
            throw (com.brabelia.api.exception.security.AuthorizationMgmtException)exCause;
          }
          if(exCause instanceof com.brabelia.api.exception.BrabeLiaComponentException){
            throw (com.brabelia.api.exception.BrabeLiaComponentException)exCause;
          }
          if(exCause instanceof java.rmi.RemoteException){
            throw (java.rmi.RemoteException)exCause;
          }
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init().getException(1,
                                                                                "p4_0026",
                                                                                exCause);
         }
   } catch (RuntimeException ex) {
      // RuntimeExceptions are logged and rethrown unchanged. This catch comes before the checked
      // ones and holds no p4_replicate step.
      broker.log("P4 Call exception: Exception in execute <getXMLSchema>",P4ObjectBroker.debug);
      broker.log(ex,P4ObjectBroker.debug);
      throw ex;
   } catch (com.brabelia.api.exception.security.InvalidSessionException ex) {
      broker.log("P4 Call exception: Exception in execute <getXMLSchema>",P4ObjectBroker.debug);
      broker.log(ex,P4ObjectBroker.debug);
      // Checked exceptions from the local path are logged, then passed through p4_replicate before
      // they are rethrown.
      throw (com.brabelia.api.exception.security.InvalidSessionException)p4_replicate(ex);
   } catch (com.brabelia.api.exception.security.AuthorizationMgmtException ex) {
      broker.log("P4 Call exception: Exception in execute <getXMLSchema>",P4ObjectBroker.debug);
      broker.log(ex,P4ObjectBroker.debug);
      throw (com.brabelia.api.exception.security.AuthorizationMgmtException)p4_replicate(ex);
   } catch (com.brabelia.api.exception.BrabeLiaComponentException ex) {
      broker.log("P4 Call exception: Exception in execute <getXMLSchema>",P4ObjectBroker.debug);
      broker.log(ex,P4ObjectBroker.debug);
      throw (com.brabelia.api.exception.BrabeLiaComponentException)p4_replicate(ex);
   } catch (java.rmi.RemoteException ex) {
      broker.log("P4 Call exception: Exception in execute <getXMLSchema>",P4ObjectBroker.debug);
      broker.log(ex,P4ObjectBroker.debug);
      throw (java.rmi.RemoteException)p4_replicate(ex);
   }
   }
         // remote call over P4
         Call p4current = null;
         try {
             p4current = p4_newCall(14);
             ObjectOutput p4output = p4current.getOutputStream();
            // The arguments are written in the order sessionID, then name. The receiving side must
            // read them in this same order.
            p4output.writeObject(sessionID);
            p4output.writeObject(name);
             p4_invoke(p4current);
            // The result stream can only be read after p4_invoke has returned.
            ObjectInput p4input = (ObjectInput)p4current.getResultStream();
            java.lang.Object result = p4input.readObject();
            try {
              // A plain cast is tried first. Only when it fails is the result narrowed through the
              // broker to String.
              return(java.lang.String)result;
            }
            catch(ClassCastException cce_result){
              return(java.lang.String)broker.narrow(result,class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String);
            }
         } catch(com.brabelia.api.exception.security.InvalidSessionException exception) {
            throw exception;
         } catch(com.brabelia.api.exception.security.AuthorizationMgmtException exception) {
            throw exception;
         } catch(com.brabelia.api.exception.BrabeLiaComponentException exception) {
            throw exception;
         } catch(java.rmi.RemoteException exception) {
            throw exception;
         } catch(Exception ex) {
            // Any other RuntimeException is rethrown as it is. Only checked exceptions outside the
            // throws clause are wrapped as p4_0011.
            if((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException)
               .isAssignableFrom(ex.getClass())) throw (java.lang.RuntimeException)ex;
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)
               P4ObjectBroker.init().getException(1,"p4_0011",ex);
         } finally {
            // This runs on every exit, normal or exceptional. p4_done is called before the input
            // stream is released.
            p4_done(p4current);
            p4current.releaseInputStream();
           }
     }

     /**
      * Same structure as getXMLSchema, but the result is a Collection. On the local path the
      * result itself also goes through p4_replicate and a narrow to Collection.
      */
     public java.util.Collection getXMLSchemas(com.brabelia.platform.security.api.BrabeLiaSessionID sessionID,java.lang.String name) throws com.brabelia.api.exception.security.InvalidSessionException,com.brabelia.api.exception.security.AuthorizationMgmtException,com.brabelia.api.exception.BrabeLiaComponentException,java.rmi.RemoteException {
         // the remote object lives in this VM: call it directly
         if (isLocal) {
      // As in getXMLSchema, a missing remote object fails as NoSuchObjectException before any
      // delegate lookup.
      if (p4remote == null) throw new NoSuchObjectException("");
      Remote delegate = p4remote.delegate();
   try{
        ClientAPI p4delegate = (ClientAPI) delegate;
        ReplicateOutputStream out = p4_getReplicateOutput();
        ReplicateInputStream replin = p4_getReplicateInput(out);
      // The delegate's returned Collection is passed through p4_replicate and then narrowed.
      // getXMLSchema, by contrast, returns its String straight from the delegate.
      return(java.util.Collection)broker.narrow(p4_replicate(p4delegate.getXMLSchemas(
        (BrabeLiaSessionID) broker.narrow(
           p4_replicateWithStreams(replin,out,sessionID),
              class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID") : class$com$brabelia$platform$security$api$BrabeLiaSessionID),
         name)),
          class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection);
   } catch(ClassCastException cce){
      // the delegate does not implement this ClientAPI: invoke it by reflection

      ReplicateOutputStream out = p4_getReplicateOutput();
      ReplicateInputStream replin = p4_getReplicateInput(out);

      java.lang.Object[] p4parprm = new java.lang.Object[2];
      p4parprm[0] = p4_replicateWithStreams(replin,out,sessionID);
      p4parprm[1] = name;

      java.lang.Class[] p4partyparr = new java.lang.Class[2];
      // The parameter types must match getXMLSchemas(BrabeLiaSessionID, String) on the delegate,
      // or p4_0022 is thrown.
      p4partyparr[0] = (Class) p4_replicateWithStreams(replin,out,class$com$brabelia$platform$security$api$BrabeLiaSessionID == null ? class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID") : class$com$brabelia$platform$security$api$BrabeLiaSessionID);
      p4partyparr[1] = class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String;
   try {

       // The reflective result gets the same replicate-and-narrow treatment as the direct call
       // above.
       return(java.util.Collection)broker.narrow(p4_replicate(p4_invokeReflect(delegate,
                                                 "getXMLSchemas",
                                                 p4parprm,
                                                 p4partyparr)),
                                                 class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection);
     }
         catch (NoSuchMethodException ex){
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init().getException(1,
                                                                                  "p4_0022",
                                                                                  ex); }
         catch (IllegalAccessException ex){
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init().getException(1,
                                                                                  "p4_0024",
                                                                                  ex);
         }
         catch (java.lang.reflect.InvocationTargetException ex){

          // The exception order and the p4_0026 wrapping match getXMLSchema.
          Throwable exCause = (Throwable)p4_replicate(ex.getTargetException());
          if(exCause instanceof com.brabelia.api.exception.security.InvalidSessionException){
            throw (com.brabelia.api.exception.security.InvalidSessionException)exCause;
          }
          if(exCause instanceof com.brabelia.api.exception.security.AuthorizationMgmtException){
            throw (com.brabelia.api.exception.security.AuthorizationMgmtException)exCause;
          }
          if(exCause instanceof com.brabelia.api.exception.BrabeLiaComponentException){
            throw (com.brabelia.api.exception.BrabeLiaComponentException)exCause;
          }
          if(exCause instanceof java.rmi.RemoteException){
            throw (java.rmi.RemoteException)exCause;
          }
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)P4ObjectBroker.init().getException(1,
                                                                                "p4_0026",
                                                                                exCause);
         }
   } catch (RuntimeException ex) {
      // RuntimeExceptions pass through unchanged. The checked exceptions below are replicated
      // before they are rethrown.
      broker.log("P4 Call exception: Exception in execute <getXMLSchemas>",P4ObjectBroker.debug);
      broker.log(ex,P4ObjectBroker.debug);
      throw ex;
   } catch (com.brabelia.api.exception.security.InvalidSessionException ex) {
      broker.log("P4 Call exception: Exception in execute <getXMLSchemas>",P4ObjectBroker.debug);
      broker.log(ex,P4ObjectBroker.debug);
      throw (com.brabelia.api.exception.security.InvalidSessionException)p4_replicate(ex);
   } catch (com.brabelia.api.exception.security.AuthorizationMgmtException ex) {
      broker.log("P4 Call exception: Exception in execute <getXMLSchemas>",P4ObjectBroker.debug);
      broker.log(ex,P4ObjectBroker.debug);
      throw (com.brabelia.api.exception.security.AuthorizationMgmtException)p4_replicate(ex);
   } catch (com.brabelia.api.exception.BrabeLiaComponentException ex) {
      broker.log("P4 Call exception: Exception in execute <getXMLSchemas>",P4ObjectBroker.debug);
      broker.log(ex,P4ObjectBroker.debug);
      throw (com.brabelia.api.exception.BrabeLiaComponentException)p4_replicate(ex);
   } catch (java.rmi.RemoteException ex) {
      broker.log("P4 Call exception: Exception in execute <getXMLSchemas>",P4ObjectBroker.debug);
      broker.log(ex,P4ObjectBroker.debug);
      throw (java.rmi.RemoteException)p4_replicate(ex);
   }
   }
         // remote call over P4
         Call p4current = null;
         try {
             // A different call number from getXMLSchema. The arguments below must stay in the
             // order the receiver reads them.
             p4current = p4_newCall(15);
             ObjectOutput p4output = p4current.getOutputStream();
            p4output.writeObject(sessionID);
            p4output.writeObject(name);
             p4_invoke(p4current);
            ObjectInput p4input = (ObjectInput)p4current.getResultStream();
            java.lang.Object result = p4input.readObject();
            // The cast is tried first, then the broker narrows the result to Collection if the
            // cast fails.
            try {
              return(java.util.Collection)result;
            }
            catch(ClassCastException cce_result){
              return(java.util.Collection)broker.narrow(result,class$java$util$Collection == null ? class$java$util$Collection = class$("java.util.Collection") : class$java$util$Collection);
            }
         } catch(com.brabelia.api.exception.security.InvalidSessionException exception) {
            throw exception;
         } catch(com.brabelia.api.exception.security.AuthorizationMgmtException exception) {
            throw exception;
         } catch(com.brabelia.api.exception.BrabeLiaComponentException exception) {
            throw exception;
         } catch(java.rmi.RemoteException exception) {
            throw exception;
         } catch(Exception ex) {
            // A RuntimeException escapes unchanged. Other undeclared checked exceptions become
            // p4_0011.
            if((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException)
               .isAssignableFrom(ex.getClass())) throw (java.lang.RuntimeException)ex;
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(Object)
               P4ObjectBroker.init().getException(1,"p4_0011",ex);
         } finally {
            // Runs on every exit. The call is completed with p4_done before its input stream is
            // released.
            p4_done(p4current);
            p4current.releaseInputStream();
           }
     }
}
