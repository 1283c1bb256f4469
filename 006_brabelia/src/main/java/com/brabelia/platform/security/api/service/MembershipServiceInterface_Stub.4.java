package com.brabelia.platform.security.api.service;
import com.brabelia.api.exception.security.BrabeLiaSecurityException;
import com.brabelia.common.queue.WorkerPoolStats;
import com.brabelia.platform.service.api.ServiceInterface;
import com.brabelia.platform.service.api.exception.ServiceException;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;
import java.io.DataOutput;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;

/**
 * Client proxy for MembershipServiceInterface. When isLocal is set, each method calls the delegate
 * object in this process. Otherwise it sends the arguments through a Call and reads back the
 * result. In both cases the result is returned through broker.narrow as the declared return type.
 */
public class MembershipServiceInterface_Stub extends StubImpl implements MembershipServiceInterface {
  static Class class$java$lang$RuntimeException;
  static Class class$java$lang$String;
  static Class class$com$brabelia$common$queue$WorkerPoolStats;
  static Class class$java$util$Collection;
  static Class class$com$brabelia$platform$security$api$service$MembershipObjectEditor;
  public WorkerPoolStats getQueueStatistics(java.lang.String p4_p0) throws RemoteException {
    try {
      if(isLocal) {
        if(p4remote == null) 
          throw new NoSuchObjectException("");
        Remote p4_localObject = p4remote.delegate();
        try {
          // The cast fails when the delegate does not implement this interface type as seen by
          // this class. The catch then falls back to calling the method by name through
          // reflection.
          ServiceInterface p4_delegate = (MembershipServiceInterface) p4_localObject;
          return (WorkerPoolStats) broker.narrow(p4_replicate(p4_delegate.getQueueStatistics(p4_p0)), class$com$brabelia$common$queue$WorkerPoolStats == null ? (class$com$brabelia$common$queue$WorkerPoolStats = class$("com.brabelia.common.queue.WorkerPoolStats")) : class$com$brabelia$common$queue$WorkerPoolStats);
        } 
        catch(ClassCastException p4_checkLocal) {
          // The argument values and the parameter types must match the target method's signature
          // exactly. The reflective lookup uses the name "getQueueStatistics" plus these types, so
          // any mismatch ends in NoSuchMethodException.
          Object[] p4_objectS = new Object[1];
          p4_objectS[0] = p4_p0;
          Class[] p4_classS = new Class[1];
          p4_classS[0] = (class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
          try {
            return (WorkerPoolStats) broker.narrow(p4_replicate(p4_invokeReflect(p4_localObject, "getQueueStatistics", p4_objectS, p4_classS)), class$com$brabelia$common$queue$WorkerPoolStats == null ? (class$com$brabelia$common$queue$WorkerPoolStats = class$("com.brabelia.common.queue.WorkerPoolStats")) : class$com$brabelia$common$queue$WorkerPoolStats);
          } 
          catch(NoSuchMethodException p4_e) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", p4_e);
          } 
          catch(IllegalAccessException p4_e) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", p4_e);
          } 
          catch(InvocationTargetException p4_e) {
            // The target's exception is replicated before it is inspected. A RemoteException is
            // rethrown as is. Any other cause, including an unchecked one, is wrapped in a
            // P4RuntimeException.
            Throwable p4_cause = (Throwable) p4_replicate(p4_e.getTargetException());
            if(p4_cause instanceof RemoteException) 
              throw ((RemoteException) p4_cause);
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", p4_cause);
          } 
        } 
        catch(RuntimeException p4_e) {
          // RuntimeExceptions are logged and rethrown unchanged. This includes the
          // P4RuntimeExceptions thrown by the reflective fallback above.
          broker.log("P4 Call exception: Exception in execute <getQueueStatistics>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(p4_e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw p4_e;
        } 
        catch(RemoteException p4_e) {
          broker.log("P4 Call exception: Exception in execute <getQueueStatistics>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(p4_e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          // A RemoteException raised locally is logged and replicated before it reaches the
          // caller.
          throw (RemoteException) p4_replicate(p4_e);
        } 
      } 
      Call p4_call = null;
      try {
        try {
          p4_call = p4_newCall(14);
          ObjectOutput p4_out = (ObjectOutput) p4_call.getOutputStream();
          // Writes the single argument with writeObject. The receiving side must read exactly one
          // object here for the stream to stay aligned.
          p4_out.writeObject(p4_p0);
          p4_invoke(p4_call);
          ObjectInput p4_in = (ObjectInput) p4_call.getResultStream();
          Object p4_ret = p4_in.readObject();
          WorkerPoolStats p4_ret1;
          try {
            // A plain cast is tried first. broker.narrow is used only when the received object is
            // not directly of the return type.
            p4_ret1 = ((WorkerPoolStats) p4_ret);
          } 
          catch (ClassCastException p4_cle) {
            p4_ret1 = ((WorkerPoolStats) broker.narrow(p4_ret, class$com$brabelia$common$queue$WorkerPoolStats == null ? (class$com$brabelia$common$queue$WorkerPoolStats = class$("com.brabelia.common.queue.WorkerPoolStats")) : class$com$brabelia$common$queue$WorkerPoolStats ));
          }
          return p4_ret1;
        }
        catch(RemoteException p4_ex) {
          // Declared checked exceptions must be caught before the general Exception clause so they
          // keep their type.
          throw p4_ex;
        } 
        catch(Exception p4_ex1) {
          // RuntimeExceptions, including those from the invoked call, pass through unchanged.
          // Checked exceptions such as the IOException or ClassNotFoundException that readObject
          // can throw are wrapped in a P4RuntimeException.
          if((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(p4_ex1.getClass())) 
            throw ((RuntimeException) p4_ex1);
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", p4_ex1);
        }
      }
      finally {
        // Runs on both success and failure, so the call is finished even when reading the result
        // throws.
        p4_done(p4_call);
        p4_call.releaseInputStream();
      } 
    } 
    catch(Throwable undeclared$) {
      // Every Throwable that escapes the method body is passed to rethrow$.
      throw rethrow$(undeclared$);
    } 
  } 

  public Collection getQueueStatistics() throws RemoteException {
    try {
      if(isLocal) {
        if(p4remote == null) 
          throw new NoSuchObjectException("");
        Remote p4_localObject = p4remote.delegate();
        try {
          ServiceInterface p4_delegate = (MembershipServiceInterface) p4_localObject;
          return (Collection) broker.narrow(p4_replicate(p4_delegate.getQueueStatistics()), class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
        } 
        catch(ClassCastException p4_checkLocal) {
          // The empty arrays select the no-argument overload of getQueueStatistics rather than the
          // one taking a String.
          Object[] p4_objectS = new Object[0];
          Class[] p4_classS = new Class[0];
          try {
            return (Collection) broker.narrow(p4_replicate(p4_invokeReflect(p4_localObject, "getQueueStatistics", p4_objectS, p4_classS)), class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
          } 
          catch(NoSuchMethodException p4_e) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", p4_e);
          } 
          catch(IllegalAccessException p4_e) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", p4_e);
          } 
          catch(InvocationTargetException p4_e) {
            Throwable p4_cause = (Throwable) p4_replicate(p4_e.getTargetException());
            if(p4_cause instanceof RemoteException) 
              throw ((RemoteException) p4_cause);
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", p4_cause);
          } 
        } 
        catch(RuntimeException p4_e) {
          broker.log("P4 Call exception: Exception in execute <getQueueStatistics>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(p4_e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw p4_e;
        } 
        catch(RemoteException p4_e) {
          broker.log("P4 Call exception: Exception in execute <getQueueStatistics>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(p4_e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw (RemoteException) p4_replicate(p4_e);
        } 
      } 
      Call p4_call = null;
      try {
        try {
          p4_call = p4_newCall(15);
          // The output stream is obtained, but nothing is written, because this overload takes no
          // arguments.
          p4_call.getOutputStream();
          p4_invoke(p4_call);
          ObjectInput p4_in = (ObjectInput) p4_call.getResultStream();
          Object p4_ret = p4_in.readObject();
          Collection p4_ret1;
          try {
            p4_ret1 = ((Collection) p4_ret);
          } 
          catch (ClassCastException p4_cle) {
            p4_ret1 = ((Collection) broker.narrow(p4_ret, class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection ));
          }
          return p4_ret1;
        }
        catch(RemoteException p4_ex) {
          throw p4_ex;
        } 
        catch(Exception p4_ex1) {
          if((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(p4_ex1.getClass())) 
            throw ((RuntimeException) p4_ex1);
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", p4_ex1);
        }
      }
      finally {
        p4_done(p4_call);
        p4_call.releaseInputStream();
      } 
    } 
    catch(Throwable undeclared$) {
      throw rethrow$(undeclared$);
    } 
  } 

  public MembershipObjectEditor getObjectEditor(boolean p4_p0) throws BrabeLiaSecurityException, ServiceException, RemoteException {
    try {
      if(isLocal) {
        if(p4remote == null) 
          throw new NoSuchObjectException("");
        Remote p4_localObject = p4remote.delegate();
        try {
          MembershipServiceInterface p4_delegate = (MembershipServiceInterface) p4_localObject;
          return (MembershipObjectEditor) broker.narrow(p4_replicate(p4_delegate.getObjectEditor(p4_p0)), class$com$brabelia$platform$security$api$service$MembershipObjectEditor == null ? (class$com$brabelia$platform$security$api$service$MembershipObjectEditor = class$("com.brabelia.platform.security.api.service.MembershipObjectEditor")) : class$com$brabelia$platform$security$api$service$MembershipObjectEditor);
        } 
        catch(ClassCastException p4_checkLocal) {
          Object[] p4_objectS = new Object[1];
          // The value is boxed only to fit the Object array. The parameter type is boolean.class,
          // so the lookup matches a primitive boolean parameter and not a Boolean one.
          p4_objectS[0] = new Boolean(p4_p0);
          Class[] p4_classS = new Class[1];
          p4_classS[0] = boolean.class;
          try {
            return (MembershipObjectEditor) broker.narrow(p4_replicate(p4_invokeReflect(p4_localObject, "getObjectEditor", p4_objectS, p4_classS)), class$com$brabelia$platform$security$api$service$MembershipObjectEditor == null ? (class$com$brabelia$platform$security$api$service$MembershipObjectEditor = class$("com.brabelia.platform.security.api.service.MembershipObjectEditor")) : class$com$brabelia$platform$security$api$service$MembershipObjectEditor);
          } 
          catch(NoSuchMethodException p4_e) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", p4_e);
          } 
          catch(IllegalAccessException p4_e) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", p4_e);
          } 
          catch(InvocationTargetException p4_e) {
            Throwable p4_cause = (Throwable) p4_replicate(p4_e.getTargetException());
            // The checks follow the declared throws clause. BrabeLiaSecurityException,
            // ServiceException and RemoteException reach the caller with their own types, and
            // anything else becomes a P4RuntimeException.
            if(p4_cause instanceof BrabeLiaSecurityException) 
              throw ((BrabeLiaSecurityException) p4_cause);
            if(p4_cause instanceof ServiceException) 
              throw ((ServiceException) p4_cause);
            if(p4_cause instanceof RemoteException) 
              throw ((RemoteException) p4_cause);
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", p4_cause);
          } 
        } 
        catch(RuntimeException p4_e) {
          broker.log("P4 Call exception: Exception in execute <getObjectEditor>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(p4_e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw p4_e;
        } 
        catch(BrabeLiaSecurityException p4_e) {
          broker.log("P4 Call exception: Exception in execute <getObjectEditor>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(p4_e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw (BrabeLiaSecurityException) p4_replicate(p4_e);
        } 
        catch(ServiceException p4_e) {
          broker.log("P4 Call exception: Exception in execute <getObjectEditor>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(p4_e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw (ServiceException) p4_replicate(p4_e);
        } 
        catch(RemoteException p4_e) {
          broker.log("P4 Call exception: Exception in execute <getObjectEditor>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(p4_e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw (RemoteException) p4_replicate(p4_e);
        } 
      } 
      Call p4_call = null;
      try {
        try {
          p4_call = p4_newCall(16);
          DataOutput p4_out = (DataOutput) p4_call.getOutputStream();
          // The primitive is written with writeBoolean, not writeObject, so the receiver must read
          // a raw boolean at this position.
          p4_out.writeBoolean(p4_p0);
          p4_invoke(p4_call);
          ObjectInput p4_in = (ObjectInput) p4_call.getResultStream();
          Object p4_ret = p4_in.readObject();
          MembershipObjectEditor p4_ret1;
          try {
            p4_ret1 = ((MembershipObjectEditor) p4_ret);
          } 
          catch (ClassCastException p4_cle) {
            p4_ret1 = ((MembershipObjectEditor) broker.narrow(p4_ret, class$com$brabelia$platform$security$api$service$MembershipObjectEditor == null ? (class$com$brabelia$platform$security$api$service$MembershipObjectEditor = class$("com.brabelia.platform.security.api.service.MembershipObjectEditor")) : class$com$brabelia$platform$security$api$service$MembershipObjectEditor ));
          }
          return p4_ret1;
        }
        catch(BrabeLiaSecurityException p4_ex) {
          throw p4_ex;
        } 
        catch(ServiceException p4_ex1) {
          throw p4_ex1;
        } 
        catch(RemoteException p4_ex2) {
          throw p4_ex2;
        } 
        catch(Exception p4_ex3) {
          if((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(p4_ex3.getClass())) 
            throw ((RuntimeException) p4_ex3);
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", p4_ex3);
        }
      }
      finally {
        p4_done(p4_call);
        p4_call.releaseInputStream();
      } 
    } 
    catch(Throwable undeclared$) {
      throw rethrow$(undeclared$);
    } 
  } 

}
