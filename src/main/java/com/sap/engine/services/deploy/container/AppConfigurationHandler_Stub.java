package com.sap.engine.services.deploy.container;

import com.sap.engine.frame.core.configuration.ConfigMetaData;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.frame.core.configuration.CustomParameterMappings;
import com.sap.engine.frame.core.configuration.external.ExternalResolver;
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

import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;

/**
 * Client stub for AppConfigurationHandler. Every method has two paths. When isLocal is set, it
 * calls the delegate of p4remote in-process. Otherwise it sends a P4 call named by one of the
 * strings in operations. Results and exceptions take the same shape on both paths, so callers
 * cannot tell which path ran.
 */
public class AppConfigurationHandler_Stub extends StubImpl implements AppConfigurationHandler {

  /**
   * Entries come in pairs: the plain Java signature, then the prefixed name sent when p4_getInfo()
   * reports optimization support. The strings passed to p4_newCall below must match these entries
   * character for character, so renaming a method or changing a parameter type means changing both
   * entries and every p4_newCall that uses them.
   */
  private final static String[] operations = new String[] {
  "getAllRootNames()",
  "1_p4_getAllRootNames()",
  "getAllRootConfigsMetaData()",
  "1_p4_getAllRootConfigsMetaData()",
  "createSubConfiguration(java.lang.String)",
  "1_p4_createSubConfiguration(java.lang.String)",
  "createSubConfiguration(java.lang.String,int)",
  "1_p4_createSubConfiguration(java.lang.String,int)",
  "createRootConfiguration(java.lang.String)",
  "1_p4_createRootConfiguration(java.lang.String)",
  "openConfiguration(java.lang.String,int)",
  "1_p4_openConfiguration(java.lang.String,int)",
  "openConfiguration(java.lang.String,int,boolean)",
  "1_p4_openConfiguration(java.lang.String,int,boolean)",
  "closeConfiguration(com.sap.engine.frame.core.configuration.Configuration)",
  "2_p4_closeConfiguration(com.sap.engine.frame.core.configuration.Configuration)",
  "closeAllConfigurations()",
  "4_p4_closeAllConfigurations()",
  "addConfigurationChangedListener(com.sap.engine.frame.core.configuration.ConfigurationChangedListener,java.lang.String)",
  "2_p4_addConfigurationChangedListener(com.sap.engine.frame.core.configuration.ConfigurationChangedListener,java.lang.String)",
  "addConfigurationChangedListener(com.sap.engine.frame.core.configuration.ConfigurationChangedListener,java.lang.String,int)",
  "2_p4_addConfigurationChangedListener(com.sap.engine.frame.core.configuration.ConfigurationChangedListener,java.lang.String,int)",
  "removeConfigurationChangedListener(com.sap.engine.frame.core.configuration.ConfigurationChangedListener,java.lang.String)",
  "2_p4_removeConfigurationChangedListener(com.sap.engine.frame.core.configuration.ConfigurationChangedListener,java.lang.String)",
  "commit()",
  "4_p4_commit()",
  "rollback()",
  "4_p4_rollback()",
  "getId()",
  "4_p4_getId()",
  "getTransactionId()",
  "4_p4_getTransactionId()",
  "getCurrentProperties()",
  "1_p4_getCurrentProperties()",
  "getCustomParameterMappings()",
  "1_p4_getCustomParameterMappings()",
  "releaseCustomParameterMappings()",
  "4_p4_releaseCustomParameterMappings()",
  "registerExternalResolver(java.lang.String,com.sap.engine.frame.core.configuration.external.ExternalResolver)",
  "2_p4_registerExternalResolver(java.lang.String,com.sap.engine.frame.core.configuration.external.ExternalResolver)",
  "existsExternalResolver(java.lang.String)",
  "4_p4_existsExternalResolver(java.lang.String)"};


  /**
   * Returns the shared static array itself, so a caller that writes into it changes the operation
   * names for every instance of this stub.
   */
  public String[] p4_getOperations() {
    // The array holds 42 strings, one pair for each of the 21 remote operations this stub
    // implements, in the same order as the methods below. Overloads get separate pairs because the
    // full parameter list is part of each string. The prefix digit follows a fixed split: every
    // 2_p4_ name is sent with a false flag and arguments on the object stream, while every 1_p4_
    // and 4_p4_ name is sent with true.
    return operations;
  }

  /**
   * Returns the root configuration names as a String array. The other methods follow the same
   * template: a local branch when isLocal is set, then a remote branch whose Call always reaches
   * p4_done in a finally block. ConfigurationException is the one checked type passed through, and
   * every other failure surfaces as a RuntimeException. An Error from any step is caught by none
   * of the handlers and leaves unlogged, though the finally block still runs.
   */
  public String[] getAllRootNames ()
      throws com.sap.engine.frame.core.configuration.ConfigurationException {

    // In-process path. The call goes straight to the delegate of p4remote without building a P4
    // call.
    if (isLocal) {

      // A missing p4remote is reported as P4RuntimeException p4_0020, the same code used when
      // delegate() finds no object.
      if (p4remote == null) throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
      // If delegate() returns null instead of throwing, the cast below succeeds on null. The
      // direct call at the end of the local branch then throws NullPointerException, which the
      // RuntimeException handler logs and rethrows.
      Remote remote = null;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso){
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      // This try encloses the cast, the reflective branch and the direct call. The
      // P4RuntimeExceptions built for p4_0022, p4_0024 and p4_0026 therefore pass through the
      // RuntimeException handler below and are logged on their way out. The p4_0020 exceptions
      // above are thrown before this try and leave without logging.
      try {
        com.sap.engine.services.deploy.container.AppConfigurationHandler remoteInterface = null;
        try{
          // If the delegate does not implement AppConfigurationHandler as this class sees it, the
          // cast fails and the method is invoked by name through p4_invokeReflect instead.
          remoteInterface = (com.sap.engine.services.deploy.container.AppConfigurationHandler)remote;
        }catch (ClassCastException rex) {
          // Empty arrays describe the no-argument form; the method name and these two arrays are
          // all that p4_invokeReflect receives to find the target method on the delegate.
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try {
            // The reflected result goes through p4_replicate and is then narrowed to String[]
            // before it is returned.
            return (java.lang.String[]) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getAllRootNames", params, paramTypes)), java.lang.String[].class);
          } catch (NoSuchMethodException nsme) {
            // Reflection failures map to distinct codes: p4_0022 for a missing method, p4_0024 for
            // an inaccessible one, and p4_0026 for an exception thrown by the target whose type
            // this method does not declare.
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            // The target exception goes through p4_replicate before its type is tested, so the
            // caller receives the declared checked exception and not the InvocationTargetException
            // wrapper.
            Throwable target = ((Throwable) p4_replicate(ite.getTargetException()));
            if (target instanceof com.sap.engine.frame.core.configuration.ConfigurationException) throw (com.sap.engine.frame.core.configuration.ConfigurationException) target;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // The caller receives the same array reference the delegate returned, so changes either
        // side makes to its elements are visible to the other.
        return remoteInterface.getAllRootNames ();
      }
      catch(RuntimeException rex) {
        // Runtime failures are written twice, once through the category logger and once as a debug
        // trace with the exception message, and then rethrown as the same object.
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <getAllRootNames>");
        P4Logger.getLocation().debugT(this.getClass()+" method <getAllRootNames>"+ rex.getMessage());
        throw  rex;
      }
      catch(com.sap.engine.frame.core.configuration.ConfigurationException  ex){
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <getAllRootNames>");
        P4Logger.getLocation().debugT(this.getClass()+" method<getAllRootNames>"+ ex.getMessage());
        // A ConfigurationException thrown from the reflective branch above has already been
        // through p4_replicate once and is replicated again here. The cast that follows throws
        // ClassCastException if the replicated object is not a ConfigurationException.
        throw (com.sap.engine.frame.core.configuration.ConfigurationException)p4_replicate(ex);
      }

    }
    // Remote path. call stays null until p4_newCall succeeds, and the finally block hands it to
    // p4_done in every case, including when it is still null.
    Call call = null;
    // There are two nested tries. The inner one only catches NoSuchOperationException so the call
    // can be retried once under the plain operation name. The outer one turns every failure, a
    // failed retry included, into the exceptions this method may throw.
    try {
      try {
        // When optimization is supported, the prefixed operation name is sent with a true flag and
        // the optimized data stream is used.
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          // The optimized name is chosen only when p4_getInfo() is non-null and reports
          // optimization support; a null info always selects the plain signature.
          call = p4_newCall("1_p4_getAllRootNames()", true);
        } else {
          call = p4_newCall("getAllRootNames()");
        }
        // The same test is repeated to pick the stream: the data stream goes only with the
        // optimized name and the object stream only with the plain one.
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()){
          // This method has no arguments, so nothing is written to either stream. Getting the
          // stream is the only step before invoking.
          DataOptOutputStream dout = call.getDataOutputStream();
        } else {
          P4ObjectOutput out = call.getOutputStream();
        }
        // A NoSuchOperationException raised by p4_newCall, the stream calls, p4_invoke or the
        // result read lands in the inner catch below.
        p4_invoke(call);
        // Every 1_p4_ operation takes its result from getResultStream, even when optimized; only
        // the 2_p4_ and 4_p4_ operations switch to getDataResultStream.
        P4ObjectInput in = null;
        in = call.getResultStream();
        java.lang.String[] _result = null;
        // readObject may yield null. A null passes the cast on the next line without
        // ClassCastException and is returned to the caller as null.
        Object obj = in.readObject();
        try{
          // The plain cast is tried first. narrow is used only when the object read back is not
          // already a String[].
          _result = (java.lang.String[]) obj;
        } catch (ClassCastException ex){
          // narrow is reached only when the plain cast fails. If narrow returns an object that is
          // still not a String[], this cast throws a new ClassCastException, which the outer catch
          // (Exception) rethrows unchanged as a RuntimeException.
          _result = (java.lang.String[]) P4ObjectBroker.init().narrow(obj, java.lang.String[].class);
        }
        return _result;
      } catch (NoSuchOperationException notSupportedOptimizations) {
        // The retry happens only when optimization was in use. Trace: the optimized attempt fails
        // with NoSuchOperationException and this test is still true, so getAllRootNames() is sent
        // once more through the object stream and its result is returned. Without optimization the
        // plain name already failed, so the exception goes on to the outer handler. A
        // NoSuchOperationException from the retry itself is outside the inner try and also reaches
        // the outer handler; there is no second retry.
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          // The retry mirrors the non-optimized branch: plain signature, no flag argument, object
          // output stream and object result.
          call = p4_newCall("getAllRootNames()");
          P4ObjectOutput out = call.getOutputStream();
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
          java.lang.String[] _result = null;
          Object obj = in.readObject();
          try{
            _result = (java.lang.String[]) obj;
          } catch (ClassCastException ex){
            _result = (java.lang.String[]) P4ObjectBroker.init().narrow(obj, java.lang.String[].class);
          }
          return _result;
        } else throw notSupportedOptimizations;
      }
    }
    catch ( com.sap.engine.frame.core.configuration.ConfigurationException ex){
      // A ConfigurationException from the remote side is rethrown as it arrived, without the
      // logging and p4_replicate step that the local branch applies.
      throw ex;
    }
    catch (Exception tr) {
      // Only a debug trace is written on the remote route, with no category log entry, unlike the
      // local branch.
      P4Logger.getLocation().debugT(getClass()+"method <getAllRootNames> "+tr.getMessage());
      // isAssignableFrom on the caught object's class is a runtime-type test equal to instanceof
      // RuntimeException. Subclasses such as P4RuntimeException and UnsupportedCharsetException
      // therefore keep their own type.
      if (RuntimeException.class.isAssignableFrom(tr.getClass()))
            throw (RuntimeException) tr;
      // Any checked exception other than the declared one is handed to getException with code
      // p4_0011, and the result is thrown as P4RuntimeException, so the caller sees an unchecked
      // exception.
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0011", tr);

    }
    finally {
       // p4_done runs on every exit, normal or exceptional, and before the caller receives a
       // return value. call is still null here when p4_newCall itself threw.
       p4_done(call);
    }
  }

  /**
   * Same two-path pattern as getAllRootNames. Here the result is passed through p4_replicate and
   * narrowed to ConfigMetaData[] even when the cast succeeds.
   */
  public ConfigMetaData[] getAllRootConfigsMetaData ()
      throws com.sap.engine.frame.core.configuration.ConfigurationException {

    // The local branch never falls through to the remote code below: every route inside it returns
    // or throws.
    if (isLocal) {

      if (p4remote == null) throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
      Remote remote = null;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso){
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      try {
        com.sap.engine.services.deploy.container.AppConfigurationHandler remoteInterface = null;
        try{
          remoteInterface = (com.sap.engine.services.deploy.container.AppConfigurationHandler)remote;
        }catch (ClassCastException rex) {
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try {
            return (com.sap.engine.frame.core.configuration.ConfigMetaData[]) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getAllRootConfigsMetaData", params, paramTypes)), com.sap.engine.frame.core.configuration.ConfigMetaData[].class);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = ((Throwable) p4_replicate(ite.getTargetException()));
            if (target instanceof com.sap.engine.frame.core.configuration.ConfigurationException) throw (com.sap.engine.frame.core.configuration.ConfigurationException) target;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // Unlike getAllRootNames, the direct-call result also goes through p4_replicate and narrow
        // before it is returned.
        return (com.sap.engine.frame.core.configuration.ConfigMetaData[]) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getAllRootConfigsMetaData ()), com.sap.engine.frame.core.configuration.ConfigMetaData[].class);
      }
      catch(RuntimeException rex) {
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <getAllRootConfigsMetaData>");
        P4Logger.getLocation().debugT(this.getClass()+" method <getAllRootConfigsMetaData>"+ rex.getMessage());
        throw  rex;
      }
      catch(com.sap.engine.frame.core.configuration.ConfigurationException  ex){
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <getAllRootConfigsMetaData>");
        P4Logger.getLocation().debugT(this.getClass()+" method<getAllRootConfigsMetaData>"+ ex.getMessage());
        throw (com.sap.engine.frame.core.configuration.ConfigurationException)p4_replicate(ex);
      }

    }
    // Remote branch. Only the operation name and the output stream vary with optimization; the
    // result handling below is the same in both cases.
    Call call = null;
    try {
      try {
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          // Optimized call with no arguments. The result is still read as an object, because the
          // array is not encoded as bytes.
          call = p4_newCall("1_p4_getAllRootConfigsMetaData()", true);
        } else {
          call = p4_newCall("getAllRootConfigsMetaData()");
        }
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()){
          DataOptOutputStream dout = call.getDataOutputStream();
        } else {
          P4ObjectOutput out = call.getOutputStream();
        }
        p4_invoke(call);
        P4ObjectInput in = null;
        in = call.getResultStream();
        com.sap.engine.frame.core.configuration.ConfigMetaData[] _result = null;
        // A null array from the other side is returned as null; only a non-null object of another
        // type sends the code to narrow.
        Object obj = in.readObject();
        try{
          _result = (com.sap.engine.frame.core.configuration.ConfigMetaData[]) obj;
        } catch (ClassCastException ex){
          _result = (com.sap.engine.frame.core.configuration.ConfigMetaData[]) P4ObjectBroker.init().narrow(obj, com.sap.engine.frame.core.configuration.ConfigMetaData[].class);
        }
        return _result;
      } catch (NoSuchOperationException notSupportedOptimizations) {
        // The fallback's own NoSuchOperationException is not retried. It passes out of this catch
        // to the outer handlers, which rethrow it or wrap it as p4_0011 depending on whether it is
        // a RuntimeException.
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          call = p4_newCall("getAllRootConfigsMetaData()");
          P4ObjectOutput out = call.getOutputStream();
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
          com.sap.engine.frame.core.configuration.ConfigMetaData[] _result = null;
          Object obj = in.readObject();
          try{
            _result = (com.sap.engine.frame.core.configuration.ConfigMetaData[]) obj;
          } catch (ClassCastException ex){
            _result = (com.sap.engine.frame.core.configuration.ConfigMetaData[]) P4ObjectBroker.init().narrow(obj, com.sap.engine.frame.core.configuration.ConfigMetaData[].class);
          }
          return _result;
        } else throw notSupportedOptimizations;
      }
    }
    catch ( com.sap.engine.frame.core.configuration.ConfigurationException ex){
      throw ex;
    }
    catch (Exception tr) {
      P4Logger.getLocation().debugT(getClass()+"method <getAllRootConfigsMetaData> "+tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass()))
            throw (RuntimeException) tr;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0011", tr);

    }
    finally {
       p4_done(call);
    }
  }

  /**
   * Creates a sub-configuration. On the remote path with optimization, name is sent as UTF-8 bytes
   * behind a length prefix. Without optimization, it is sent as a serialized object.
   */
  public Configuration createSubConfiguration (java.lang.String name)
      throws com.sap.engine.frame.core.configuration.NameAlreadyExistsException,com.sap.engine.frame.core.configuration.NameNotFoundException,com.sap.engine.frame.core.configuration.ConfigurationLockedException,com.sap.engine.frame.core.configuration.ConfigurationException {

    // Local branch. The name String is passed to the delegate without replication on both the
    // direct and reflective routes; only the returned Configuration is replicated.
    if (isLocal) {

      if (p4remote == null) throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
      Remote remote = null;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso){
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      // This local try has the same shape as the one in getAllRootNames, with one handler added
      // for each declared checked exception.
      try {
        com.sap.engine.services.deploy.container.AppConfigurationHandler remoteInterface = null;
        try{
          remoteInterface = (com.sap.engine.services.deploy.container.AppConfigurationHandler)remote;
        }catch (ClassCastException rex) {
          // The parameter types must match the interface signature exactly, or p4_invokeReflect
          // reports p4_0022.
          Object[] params = new Object[] { name };
          // Each paramTypes entry is the declared type, not name.getClass(), so a null name still
          // produces a valid lookup.
          Class[] paramTypes = new Class[] { java.lang.String.class};
          try {
            // The reflective result gets the same p4_replicate and narrow steps as the direct
            // result. Both routes therefore give the caller an object of the declared
            // Configuration type or fail with ClassCastException.
            return (com.sap.engine.frame.core.configuration.Configuration) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "createSubConfiguration", params, paramTypes)), com.sap.engine.frame.core.configuration.Configuration.class);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = ((Throwable) p4_replicate(ite.getTargetException()));
            // The instanceof checks go from the specific exception types to
            // ConfigurationException. If those types extend ConfigurationException, testing the
            // general type first would throw them under it, but the same object would still be
            // thrown.
            if (target instanceof com.sap.engine.frame.core.configuration.NameAlreadyExistsException) throw (com.sap.engine.frame.core.configuration.NameAlreadyExistsException) target;
            if (target instanceof com.sap.engine.frame.core.configuration.NameNotFoundException) throw (com.sap.engine.frame.core.configuration.NameNotFoundException) target;
            if (target instanceof com.sap.engine.frame.core.configuration.ConfigurationLockedException) throw (com.sap.engine.frame.core.configuration.ConfigurationLockedException) target;
            if (target instanceof com.sap.engine.frame.core.configuration.ConfigurationException) throw (com.sap.engine.frame.core.configuration.ConfigurationException) target;
            // Everything not matched above becomes p4_0026. This includes RuntimeExceptions and
            // Errors thrown by the delegate, because reflection wraps them all in
            // InvocationTargetException.
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // Any of the four checked exceptions thrown by the direct call skips this return and is
        // handled by the matching catch below.
        return (com.sap.engine.frame.core.configuration.Configuration) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.createSubConfiguration (name)), com.sap.engine.frame.core.configuration.Configuration.class);
      }
      catch(RuntimeException rex) {
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <createSubConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method <createSubConfiguration>"+ rex.getMessage());
        throw  rex;
      }
      catch(com.sap.engine.frame.core.configuration.NameAlreadyExistsException  ex){
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <createSubConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method<createSubConfiguration>"+ ex.getMessage());
        throw (com.sap.engine.frame.core.configuration.NameAlreadyExistsException)p4_replicate(ex);
      }
      catch(com.sap.engine.frame.core.configuration.NameNotFoundException  ex){
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <createSubConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method<createSubConfiguration>"+ ex.getMessage());
        throw (com.sap.engine.frame.core.configuration.NameNotFoundException)p4_replicate(ex);
      }
      catch(com.sap.engine.frame.core.configuration.ConfigurationLockedException  ex){
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <createSubConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method<createSubConfiguration>"+ ex.getMessage());
        throw (com.sap.engine.frame.core.configuration.ConfigurationLockedException)p4_replicate(ex);
      }
      catch(com.sap.engine.frame.core.configuration.ConfigurationException  ex){
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <createSubConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method<createSubConfiguration>"+ ex.getMessage());
        throw (com.sap.engine.frame.core.configuration.ConfigurationException)p4_replicate(ex);
      }

    }
    // call starts null so the finally block has a value to pass to p4_done even if p4_newCall
    // fails.
    Call call = null;
    try {
      try {
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          call = p4_newCall("1_p4_createSubConfiguration(java.lang.String)", true);
        } else {
          call = p4_newCall("createSubConfiguration(java.lang.String)");
        }
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()){
          DataOptOutputStream dout = call.getDataOutputStream();
          // null is written as the -1 marker, so the other side can tell it apart from an empty
          // name.
          if (name == null) {
              // A null name becomes the single int -1 with no bytes after it.
              writeByteArray(dout, null);
          } else {
              // Worked example: name "app/é" has 5 characters but 6 UTF-8 bytes, because é takes
              // two, so writeByteArray writes the prefix 6 and then the 6 bytes. An empty name
              // writes only the prefix 0, which keeps it distinct from a null name.
              try {
                  // The name is sent as UTF-8 bytes. Any JVM supports that charset, so the
                  // UnsupportedCharsetException branch is reached only on a platform without
                  // UTF-8.
                  writeByteArray(dout, name.getBytes("UTF-8"));
              } catch (java.io.UnsupportedEncodingException e) {
                  // UnsupportedCharsetException is unchecked, so the outer catch (Exception)
                  // rethrows it as it is and does not wrap it as p4_0011.
                  throw new java.nio.charset.UnsupportedCharsetException(
                      "Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
          }
        } else {
          // The object stream needs no null handling; the name, null or not, goes to writeObject
          // as it is.
          P4ObjectOutput out = call.getOutputStream();
          // On the plain path the String is sent as an object, so the two paths use different wire
          // formats for the same argument.
          out.writeObject(name);
        }
        p4_invoke(call);
        P4ObjectInput in = null;
        in = call.getResultStream();
        com.sap.engine.frame.core.configuration.Configuration _result = null;
        // The Configuration comes back as a serialized object on both routes; only the argument
        // encoding differs between them.
        Object obj = in.readObject();
        try{
          _result = (com.sap.engine.frame.core.configuration.Configuration) obj;
        } catch (ClassCastException ex){
          _result = (com.sap.engine.frame.core.configuration.Configuration) P4ObjectBroker.init().narrow(obj, com.sap.engine.frame.core.configuration.Configuration.class);
        }
        return _result;
      } catch (NoSuchOperationException notSupportedOptimizations) {
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          // The retry builds a new Call and writes the name again with writeObject, because the
          // plain operation takes the object form.
          call = p4_newCall("createSubConfiguration(java.lang.String)");
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(name);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
          com.sap.engine.frame.core.configuration.Configuration _result = null;
          Object obj = in.readObject();
          try{
            _result = (com.sap.engine.frame.core.configuration.Configuration) obj;
          } catch (ClassCastException ex){
            _result = (com.sap.engine.frame.core.configuration.Configuration) P4ObjectBroker.init().narrow(obj, com.sap.engine.frame.core.configuration.Configuration.class);
          }
          return _result;
        } else throw notSupportedOptimizations;
      }
    }
    catch ( com.sap.engine.frame.core.configuration.NameAlreadyExistsException ex){
      // Declared checked exceptions from the remote side leave unchanged and unlogged, each
      // through its own handler.
      throw ex;
    }
    catch ( com.sap.engine.frame.core.configuration.NameNotFoundException ex){
      throw ex;
    }
    catch ( com.sap.engine.frame.core.configuration.ConfigurationLockedException ex){
      throw ex;
    }
    catch ( com.sap.engine.frame.core.configuration.ConfigurationException ex){
      throw ex;
    }
    catch (Exception tr) {
      P4Logger.getLocation().debugT(getClass()+"method <createSubConfiguration> "+tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass()))
            throw (RuntimeException) tr;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0011", tr);

    }
    finally {
       p4_done(call);
    }
  }

  /**
   * Same as the single-argument createSubConfiguration, with flags written as an int after the
   * name.
   */
  public Configuration createSubConfiguration (java.lang.String name,int flags)
      throws com.sap.engine.frame.core.configuration.NameAlreadyExistsException,com.sap.engine.frame.core.configuration.NameNotFoundException,com.sap.engine.frame.core.configuration.ConfigurationLockedException,com.sap.engine.frame.core.configuration.ConfigurationException {

    // Local branch, identical to the one-argument overload except for flags, which the direct call
    // passes as the primitive int.
    if (isLocal) {

      if (p4remote == null) throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
      Remote remote = null;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso){
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      try {
        com.sap.engine.services.deploy.container.AppConfigurationHandler remoteInterface = null;
        try{
          remoteInterface = (com.sap.engine.services.deploy.container.AppConfigurationHandler)remote;
        }catch (ClassCastException rex) {
          // The int is boxed for reflection, and its type is given as int.class so that the
          // primitive overload is the one found.
          Object[] params = new Object[] { name,new Integer(flags) };
          Class[] paramTypes = new Class[] { java.lang.String.class,int.class};
          try {
            // The method name alone fits both createSubConfiguration overloads; the two-entry
            // paramTypes is what singles out this one.
            return (com.sap.engine.frame.core.configuration.Configuration) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "createSubConfiguration", params, paramTypes)), com.sap.engine.frame.core.configuration.Configuration.class);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = ((Throwable) p4_replicate(ite.getTargetException()));
            if (target instanceof com.sap.engine.frame.core.configuration.NameAlreadyExistsException) throw (com.sap.engine.frame.core.configuration.NameAlreadyExistsException) target;
            if (target instanceof com.sap.engine.frame.core.configuration.NameNotFoundException) throw (com.sap.engine.frame.core.configuration.NameNotFoundException) target;
            if (target instanceof com.sap.engine.frame.core.configuration.ConfigurationLockedException) throw (com.sap.engine.frame.core.configuration.ConfigurationLockedException) target;
            if (target instanceof com.sap.engine.frame.core.configuration.ConfigurationException) throw (com.sap.engine.frame.core.configuration.ConfigurationException) target;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        return (com.sap.engine.frame.core.configuration.Configuration) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.createSubConfiguration (name,flags)), com.sap.engine.frame.core.configuration.Configuration.class);
      }
      catch(RuntimeException rex) {
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <createSubConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method <createSubConfiguration>"+ rex.getMessage());
        throw  rex;
      }
      catch(com.sap.engine.frame.core.configuration.NameAlreadyExistsException  ex){
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <createSubConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method<createSubConfiguration>"+ ex.getMessage());
        throw (com.sap.engine.frame.core.configuration.NameAlreadyExistsException)p4_replicate(ex);
      }
      catch(com.sap.engine.frame.core.configuration.NameNotFoundException  ex){
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <createSubConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method<createSubConfiguration>"+ ex.getMessage());
        throw (com.sap.engine.frame.core.configuration.NameNotFoundException)p4_replicate(ex);
      }
      catch(com.sap.engine.frame.core.configuration.ConfigurationLockedException  ex){
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <createSubConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method<createSubConfiguration>"+ ex.getMessage());
        throw (com.sap.engine.frame.core.configuration.ConfigurationLockedException)p4_replicate(ex);
      }
      catch(com.sap.engine.frame.core.configuration.ConfigurationException  ex){
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <createSubConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method<createSubConfiguration>"+ ex.getMessage());
        throw (com.sap.engine.frame.core.configuration.ConfigurationException)p4_replicate(ex);
      }

    }
    // Remote branch. The optimized attempt writes the name as bytes followed by a raw int; the
    // plain route and the fallback write a String object followed by the int.
    Call call = null;
    try {
      try {
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          // The operation string includes the parameter list, which is what tells the two
          // createSubConfiguration overloads apart.
          call = p4_newCall("1_p4_createSubConfiguration(java.lang.String,int)", true);
        } else {
          call = p4_newCall("createSubConfiguration(java.lang.String,int)");
        }
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()){
          DataOptOutputStream dout = call.getDataOutputStream();
          // Worked example: name "cfg" with flags 3 gives, on the data stream, the prefix 3, the
          // three bytes of "cfg", then the int 3. A null name gives -1 followed by 3.
          if (name == null) {
              writeByteArray(dout, null);
          } else {
              try {
                  writeByteArray(dout, name.getBytes("UTF-8"));
              } catch (java.io.UnsupportedEncodingException e) {
                  throw new java.nio.charset.UnsupportedCharsetException(
                      "Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
          }
          // On the optimized path the order is name bytes, then the int. The other side must read
          // the fields in the same order.
          dout.writeInt(flags);
        } else {
          P4ObjectOutput out = call.getOutputStream();
          // On the object stream the same call gives the String object "cfg" followed by the int
          // 3.
          out.writeObject(name);
          // On the plain path the order is the name object, then the int.
          out.writeInt(flags);
        }
        p4_invoke(call);
        P4ObjectInput in = null;
        in = call.getResultStream();
        com.sap.engine.frame.core.configuration.Configuration _result = null;
        Object obj = in.readObject();
        try{
          _result = (com.sap.engine.frame.core.configuration.Configuration) obj;
        } catch (ClassCastException ex){
          _result = (com.sap.engine.frame.core.configuration.Configuration) P4ObjectBroker.init().narrow(obj, com.sap.engine.frame.core.configuration.Configuration.class);
        }
        return _result;
      } catch (NoSuchOperationException notSupportedOptimizations) {
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          // The fallback repeats the plain-path writes exactly: name, then flags.
          call = p4_newCall("createSubConfiguration(java.lang.String,int)");
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(name);
          out.writeInt(flags);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
          com.sap.engine.frame.core.configuration.Configuration _result = null;
          Object obj = in.readObject();
          try{
            _result = (com.sap.engine.frame.core.configuration.Configuration) obj;
          } catch (ClassCastException ex){
            _result = (com.sap.engine.frame.core.configuration.Configuration) P4ObjectBroker.init().narrow(obj, com.sap.engine.frame.core.configuration.Configuration.class);
          }
          return _result;
        } else throw notSupportedOptimizations;
      }
    }
    catch ( com.sap.engine.frame.core.configuration.NameAlreadyExistsException ex){
      throw ex;
    }
    catch ( com.sap.engine.frame.core.configuration.NameNotFoundException ex){
      throw ex;
    }
    catch ( com.sap.engine.frame.core.configuration.ConfigurationLockedException ex){
      throw ex;
    }
    catch ( com.sap.engine.frame.core.configuration.ConfigurationException ex){
      throw ex;
    }
    catch (Exception tr) {
      P4Logger.getLocation().debugT(getClass()+"method <createSubConfiguration> "+tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass()))
            throw (RuntimeException) tr;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0011", tr);

    }
    finally {
       p4_done(call);
    }
  }

  /**
   * Creates a root configuration from a name. It follows the same string-encoding rules as
   * createSubConfiguration, but declares no NameNotFoundException.
   */
  public Configuration createRootConfiguration (java.lang.String name)
      throws com.sap.engine.frame.core.configuration.NameAlreadyExistsException,com.sap.engine.frame.core.configuration.ConfigurationLockedException,com.sap.engine.frame.core.configuration.ConfigurationException {

    // The local branch has one handler per declared checked type, three here, and each one logs,
    // replicates and rethrows.
    if (isLocal) {

      if (p4remote == null) throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
      Remote remote = null;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso){
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      try {
        com.sap.engine.services.deploy.container.AppConfigurationHandler remoteInterface = null;
        try{
          remoteInterface = (com.sap.engine.services.deploy.container.AppConfigurationHandler)remote;
        }catch (ClassCastException rex) {
          Object[] params = new Object[] { name };
          Class[] paramTypes = new Class[] { java.lang.String.class};
          try {
            return (com.sap.engine.frame.core.configuration.Configuration) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "createRootConfiguration", params, paramTypes)), com.sap.engine.frame.core.configuration.Configuration.class);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = ((Throwable) p4_replicate(ite.getTargetException()));
            if (target instanceof com.sap.engine.frame.core.configuration.NameAlreadyExistsException) throw (com.sap.engine.frame.core.configuration.NameAlreadyExistsException) target;
            if (target instanceof com.sap.engine.frame.core.configuration.ConfigurationLockedException) throw (com.sap.engine.frame.core.configuration.ConfigurationLockedException) target;
            // A NameNotFoundException thrown by the delegate is matched only by this test, and
            // only if it is a ConfigurationException; otherwise it becomes p4_0026.
            if (target instanceof com.sap.engine.frame.core.configuration.ConfigurationException) throw (com.sap.engine.frame.core.configuration.ConfigurationException) target;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        return (com.sap.engine.frame.core.configuration.Configuration) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.createRootConfiguration (name)), com.sap.engine.frame.core.configuration.Configuration.class);
      }
      catch(RuntimeException rex) {
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <createRootConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method <createRootConfiguration>"+ rex.getMessage());
        throw  rex;
      }
      catch(com.sap.engine.frame.core.configuration.NameAlreadyExistsException  ex){
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <createRootConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method<createRootConfiguration>"+ ex.getMessage());
        throw (com.sap.engine.frame.core.configuration.NameAlreadyExistsException)p4_replicate(ex);
      }
      catch(com.sap.engine.frame.core.configuration.ConfigurationLockedException  ex){
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <createRootConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method<createRootConfiguration>"+ ex.getMessage());
        throw (com.sap.engine.frame.core.configuration.ConfigurationLockedException)p4_replicate(ex);
      }
      catch(com.sap.engine.frame.core.configuration.ConfigurationException  ex){
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <createRootConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method<createRootConfiguration>"+ ex.getMessage());
        throw (com.sap.engine.frame.core.configuration.ConfigurationException)p4_replicate(ex);
      }

    }
    // Remote branch. It uses the same encoding as createSubConfiguration(String): name as UTF-8
    // bytes on the data stream, as an object otherwise, and the Configuration result always as an
    // object.
    Call call = null;
    try {
      try {
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          call = p4_newCall("1_p4_createRootConfiguration(java.lang.String)", true);
        } else {
          call = p4_newCall("createRootConfiguration(java.lang.String)");
        }
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()){
          DataOptOutputStream dout = call.getDataOutputStream();
          // null is sent as -1 and any other name as UTF-8 bytes.
          if (name == null) {
              writeByteArray(dout, null);
          } else {
              try {
                  // UTF-8 is requested by name, so getBytes declares UnsupportedEncodingException.
                  // That checked exception is caught right here and never reaches the outer
                  // handlers.
                  writeByteArray(dout, name.getBytes("UTF-8"));
              } catch (java.io.UnsupportedEncodingException e) {
                  throw new java.nio.charset.UnsupportedCharsetException(
                      "Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
          }
        } else {
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(name);
        }
        p4_invoke(call);
        P4ObjectInput in = null;
        in = call.getResultStream();
        com.sap.engine.frame.core.configuration.Configuration _result = null;
        Object obj = in.readObject();
        try{
          _result = (com.sap.engine.frame.core.configuration.Configuration) obj;
        } catch (ClassCastException ex){
          _result = (com.sap.engine.frame.core.configuration.Configuration) P4ObjectBroker.init().narrow(obj, com.sap.engine.frame.core.configuration.Configuration.class);
        }
        return _result;
      } catch (NoSuchOperationException notSupportedOptimizations) {
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          // The fallback repeats only the object-stream form and writes the name once as an
          // object.
          call = p4_newCall("createRootConfiguration(java.lang.String)");
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(name);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
          com.sap.engine.frame.core.configuration.Configuration _result = null;
          Object obj = in.readObject();
          try{
            _result = (com.sap.engine.frame.core.configuration.Configuration) obj;
          } catch (ClassCastException ex){
            _result = (com.sap.engine.frame.core.configuration.Configuration) P4ObjectBroker.init().narrow(obj, com.sap.engine.frame.core.configuration.Configuration.class);
          }
          return _result;
        } else throw notSupportedOptimizations;
      }
    }
    catch ( com.sap.engine.frame.core.configuration.NameAlreadyExistsException ex){
      throw ex;
    }
    catch ( com.sap.engine.frame.core.configuration.ConfigurationLockedException ex){
      throw ex;
    }
    catch ( com.sap.engine.frame.core.configuration.ConfigurationException ex){
      throw ex;
    }
    catch (Exception tr) {
      P4Logger.getLocation().debugT(getClass()+"method <createRootConfiguration> "+tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass()))
            throw (RuntimeException) tr;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0011", tr);

    }
    finally {
       p4_done(call);
    }
  }

  /**
   * Opens a configuration by name and mode. The argument order on the wire is name, then mode.
   */
  public Configuration openConfiguration (java.lang.String name,int mode)
      throws com.sap.engine.frame.core.configuration.NameNotFoundException,com.sap.engine.frame.core.configuration.ConfigurationLockedException,com.sap.engine.frame.core.configuration.ConfigurationException {

    // Local branch. mode is passed unchanged to the delegate on the direct route and boxed only
    // for the reflective route.
    if (isLocal) {

      if (p4remote == null) throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
      Remote remote = null;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso){
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      try {
        com.sap.engine.services.deploy.container.AppConfigurationHandler remoteInterface = null;
        try{
          remoteInterface = (com.sap.engine.services.deploy.container.AppConfigurationHandler)remote;
        }catch (ClassCastException rex) {
          // The Integer boxes mode for reflection. paramTypes says int.class so that the
          // (String,int) overload is selected.
          Object[] params = new Object[] { name,new Integer(mode) };
          Class[] paramTypes = new Class[] { java.lang.String.class,int.class};
          try {
            // openConfiguration has two overloads, so the two-entry paramTypes is what selects the
            // (String,int) form for p4_invokeReflect.
            return (com.sap.engine.frame.core.configuration.Configuration) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "openConfiguration", params, paramTypes)), com.sap.engine.frame.core.configuration.Configuration.class);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = ((Throwable) p4_replicate(ite.getTargetException()));
            if (target instanceof com.sap.engine.frame.core.configuration.NameNotFoundException) throw (com.sap.engine.frame.core.configuration.NameNotFoundException) target;
            if (target instanceof com.sap.engine.frame.core.configuration.ConfigurationLockedException) throw (com.sap.engine.frame.core.configuration.ConfigurationLockedException) target;
            if (target instanceof com.sap.engine.frame.core.configuration.ConfigurationException) throw (com.sap.engine.frame.core.configuration.ConfigurationException) target;
            // Delegate exceptions outside the declared types, unchecked ones included, end as
            // p4_0026 after replication.
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        return (com.sap.engine.frame.core.configuration.Configuration) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.openConfiguration (name,mode)), com.sap.engine.frame.core.configuration.Configuration.class);
      }
      catch(RuntimeException rex) {
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <openConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method <openConfiguration>"+ rex.getMessage());
        throw  rex;
      }
      catch(com.sap.engine.frame.core.configuration.NameNotFoundException  ex){
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <openConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method<openConfiguration>"+ ex.getMessage());
        throw (com.sap.engine.frame.core.configuration.NameNotFoundException)p4_replicate(ex);
      }
      catch(com.sap.engine.frame.core.configuration.ConfigurationLockedException  ex){
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <openConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method<openConfiguration>"+ ex.getMessage());
        throw (com.sap.engine.frame.core.configuration.ConfigurationLockedException)p4_replicate(ex);
      }
      catch(com.sap.engine.frame.core.configuration.ConfigurationException  ex){
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <openConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method<openConfiguration>"+ ex.getMessage());
        throw (com.sap.engine.frame.core.configuration.ConfigurationException)p4_replicate(ex);
      }

    }
    // Remote branch. The name is encoded as in the create methods, and mode is appended as an int
    // on whichever stream is in use.
    Call call = null;
    try {
      try {
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          call = p4_newCall("1_p4_openConfiguration(java.lang.String,int)", true);
        } else {
          call = p4_newCall("openConfiguration(java.lang.String,int)");
        }
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()){
          DataOptOutputStream dout = call.getDataOutputStream();
          // Worked example: name "a" with mode 1 writes, on the data stream, the prefix 1, the
          // single byte of "a", and then the int 1 for mode.
          if (name == null) {
              writeByteArray(dout, null);
          } else {
              try {
                  writeByteArray(dout, name.getBytes("UTF-8"));
              } catch (java.io.UnsupportedEncodingException e) {
                  throw new java.nio.charset.UnsupportedCharsetException(
                      "Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
          }
          // Written after the name bytes, matching the order of the parameters.
          dout.writeInt(mode);
        } else {
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(name);
          out.writeInt(mode);
        }
        p4_invoke(call);
        P4ObjectInput in = null;
        in = call.getResultStream();
        com.sap.engine.frame.core.configuration.Configuration _result = null;
        Object obj = in.readObject();
        try{
          _result = (com.sap.engine.frame.core.configuration.Configuration) obj;
        } catch (ClassCastException ex){
          _result = (com.sap.engine.frame.core.configuration.Configuration) P4ObjectBroker.init().narrow(obj, com.sap.engine.frame.core.configuration.Configuration.class);
        }
        return _result;
      } catch (NoSuchOperationException notSupportedOptimizations) {
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          // The fallback resends name and mode with the object stream.
          call = p4_newCall("openConfiguration(java.lang.String,int)");
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(name);
          out.writeInt(mode);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
          com.sap.engine.frame.core.configuration.Configuration _result = null;
          Object obj = in.readObject();
          try{
            _result = (com.sap.engine.frame.core.configuration.Configuration) obj;
          } catch (ClassCastException ex){
            _result = (com.sap.engine.frame.core.configuration.Configuration) P4ObjectBroker.init().narrow(obj, com.sap.engine.frame.core.configuration.Configuration.class);
          }
          return _result;
        } else throw notSupportedOptimizations;
      }
    }
    catch ( com.sap.engine.frame.core.configuration.NameNotFoundException ex){
      throw ex;
    }
    catch ( com.sap.engine.frame.core.configuration.ConfigurationLockedException ex){
      throw ex;
    }
    catch ( com.sap.engine.frame.core.configuration.ConfigurationException ex){
      throw ex;
    }
    catch (Exception tr) {
      P4Logger.getLocation().debugT(getClass()+"method <openConfiguration> "+tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass()))
            throw (RuntimeException) tr;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0011", tr);

    }
    finally {
       p4_done(call);
    }
  }

  /**
   * Three-argument overload of openConfiguration. It adds checkConsistency and can also throw
   * InconsistentReadException.
   */
  public Configuration openConfiguration (java.lang.String name,int mode,boolean checkConsistency)
      throws com.sap.engine.frame.core.configuration.NameNotFoundException,com.sap.engine.frame.core.configuration.ConfigurationLockedException,com.sap.engine.frame.core.configuration.InconsistentReadException,com.sap.engine.frame.core.configuration.ConfigurationException {

    // Local branch with one extra handler for InconsistentReadException. The direct call passes
    // checkConsistency as the primitive boolean.
    if (isLocal) {

      if (p4remote == null) throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
      Remote remote = null;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso){
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      try {
        com.sap.engine.services.deploy.container.AppConfigurationHandler remoteInterface = null;
        try{
          remoteInterface = (com.sap.engine.services.deploy.container.AppConfigurationHandler)remote;
        }catch (ClassCastException rex) {
          // The Boolean boxes checkConsistency for reflection, with paramTypes holding
          // boolean.class.
          Object[] params = new Object[] { name,new Integer(mode),new Boolean(checkConsistency) };
          // The three paramTypes entries, String, int and boolean, are what separate this overload
          // from the two-argument one for reflection.
          Class[] paramTypes = new Class[] { java.lang.String.class,int.class,boolean.class};
          try {
            return (com.sap.engine.frame.core.configuration.Configuration) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "openConfiguration", params, paramTypes)), com.sap.engine.frame.core.configuration.Configuration.class);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = ((Throwable) p4_replicate(ite.getTargetException()));
            if (target instanceof com.sap.engine.frame.core.configuration.NameNotFoundException) throw (com.sap.engine.frame.core.configuration.NameNotFoundException) target;
            if (target instanceof com.sap.engine.frame.core.configuration.ConfigurationLockedException) throw (com.sap.engine.frame.core.configuration.ConfigurationLockedException) target;
            // InconsistentReadException is tested before ConfigurationException, in the same order
            // as the catch blocks below.
            if (target instanceof com.sap.engine.frame.core.configuration.InconsistentReadException) throw (com.sap.engine.frame.core.configuration.InconsistentReadException) target;
            if (target instanceof com.sap.engine.frame.core.configuration.ConfigurationException) throw (com.sap.engine.frame.core.configuration.ConfigurationException) target;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        return (com.sap.engine.frame.core.configuration.Configuration) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.openConfiguration (name,mode,checkConsistency)), com.sap.engine.frame.core.configuration.Configuration.class);
      }
      catch(RuntimeException rex) {
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <openConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method <openConfiguration>"+ rex.getMessage());
        throw  rex;
      }
      catch(com.sap.engine.frame.core.configuration.NameNotFoundException  ex){
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <openConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method<openConfiguration>"+ ex.getMessage());
        throw (com.sap.engine.frame.core.configuration.NameNotFoundException)p4_replicate(ex);
      }
      catch(com.sap.engine.frame.core.configuration.ConfigurationLockedException  ex){
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <openConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method<openConfiguration>"+ ex.getMessage());
        throw (com.sap.engine.frame.core.configuration.ConfigurationLockedException)p4_replicate(ex);
      }
      catch(com.sap.engine.frame.core.configuration.InconsistentReadException  ex){
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <openConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method<openConfiguration>"+ ex.getMessage());
        throw (com.sap.engine.frame.core.configuration.InconsistentReadException)p4_replicate(ex);
      }
      catch(com.sap.engine.frame.core.configuration.ConfigurationException  ex){
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <openConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method<openConfiguration>"+ ex.getMessage());
        throw (com.sap.engine.frame.core.configuration.ConfigurationException)p4_replicate(ex);
      }

    }
    // Remote branch. Three values are written, name, mode and checkConsistency, and the
    // Configuration result is read as an object.
    Call call = null;
    try {
      try {
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          call = p4_newCall("1_p4_openConfiguration(java.lang.String,int,boolean)", true);
        } else {
          call = p4_newCall("openConfiguration(java.lang.String,int,boolean)");
        }
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()){
          DataOptOutputStream dout = call.getDataOutputStream();
          if (name == null) {
              writeByteArray(dout, null);
          } else {
              try {
                  writeByteArray(dout, name.getBytes("UTF-8"));
              } catch (java.io.UnsupportedEncodingException e) {
                  throw new java.nio.charset.UnsupportedCharsetException(
                      "Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
          }
          // The wire order is name bytes, then mode, then checkConsistency. Every path here writes
          // these three fields in that order.
          dout.writeInt(mode);
          // Worked example: name null, mode 2 and checkConsistency true write the int -1 with no
          // name bytes, then 2, then true.
          dout.writeBoolean(checkConsistency);
        } else {
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(name);
          out.writeInt(mode);
          // On the object stream the same example writes a null object, then 2, then true.
          out.writeBoolean(checkConsistency);
        }
        p4_invoke(call);
        P4ObjectInput in = null;
        in = call.getResultStream();
        com.sap.engine.frame.core.configuration.Configuration _result = null;
        Object obj = in.readObject();
        try{
          _result = (com.sap.engine.frame.core.configuration.Configuration) obj;
        } catch (ClassCastException ex){
          _result = (com.sap.engine.frame.core.configuration.Configuration) P4ObjectBroker.init().narrow(obj, com.sap.engine.frame.core.configuration.Configuration.class);
        }
        return _result;
      } catch (NoSuchOperationException notSupportedOptimizations) {
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          call = p4_newCall("openConfiguration(java.lang.String,int,boolean)");
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(name);
          out.writeInt(mode);
          out.writeBoolean(checkConsistency);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
          com.sap.engine.frame.core.configuration.Configuration _result = null;
          Object obj = in.readObject();
          try{
            _result = (com.sap.engine.frame.core.configuration.Configuration) obj;
          } catch (ClassCastException ex){
            _result = (com.sap.engine.frame.core.configuration.Configuration) P4ObjectBroker.init().narrow(obj, com.sap.engine.frame.core.configuration.Configuration.class);
          }
          return _result;
        } else throw notSupportedOptimizations;
      }
    }
    catch ( com.sap.engine.frame.core.configuration.NameNotFoundException ex){
      throw ex;
    }
    catch ( com.sap.engine.frame.core.configuration.ConfigurationLockedException ex){
      throw ex;
    }
    catch ( com.sap.engine.frame.core.configuration.InconsistentReadException ex){
      // A remote InconsistentReadException is rethrown unchanged, like the other declared types.
      throw ex;
    }
    catch ( com.sap.engine.frame.core.configuration.ConfigurationException ex){
      throw ex;
    }
    catch (Exception tr) {
      P4Logger.getLocation().debugT(getClass()+"method <openConfiguration> "+tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass()))
            throw (RuntimeException) tr;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0011", tr);

    }
    finally {
       p4_done(call);
    }
  }

  /**
   * Closes a Configuration. Because the argument is an object, the remote path always writes it to
   * the object stream, even when the optimized operation name is used.
   */
  public void closeConfiguration (Configuration configuration)
      throws com.sap.engine.frame.core.configuration.ConfigurationException {

    // Local branch. The argument is an object, and every object argument in this class
    // (configuration, listener, resolver) goes through replicate streams before the delegate sees
    // it; Strings and primitives do not.
    if (isLocal) {

      if (p4remote == null) throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
      Remote remote = null;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso){
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      try {
        com.sap.engine.services.deploy.container.AppConfigurationHandler remoteInterface = null;
        // Replicate streams are prepared before the cast, so the argument can be passed through
        // p4_replicateWithStreams on the direct path.
        ReplicateOutputStream out1 = p4_getReplicateOutput();
        // The input stream is built from out1, which pairs the two for the p4_replicateWithStreams
        // call on the direct route.
        ReplicateInputStream inn1 = p4_getReplicateInput(out1);
        try{
          remoteInterface = (com.sap.engine.services.deploy.container.AppConfigurationHandler)remote;
        }catch (ClassCastException rex) {
          // The reflective route creates its own pair of streams instead of using out1 and inn1.
          ReplicateOutputStream outt = p4_getReplicateOutput();
          ReplicateInputStream inn = p4_getReplicateInput(outt);
          // On the reflective path the argument and its Class object both go through the same pair
          // of replicate streams.
          Object[] params = new Object[] { p4_replicateWithStreams(inn, outt, configuration) };
          Class[] paramTypes = new Class[] { (Class) p4_replicateWithStreams(inn, outt, com.sap.engine.frame.core.configuration.Configuration.class)};
          try {
            // closeConfiguration returns nothing, so the reflective result is discarded and the
            // method returns at once.
            p4_invokeReflect(remote, "closeConfiguration", params, paramTypes);
            return;
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = ((Throwable) p4_replicate(ite.getTargetException()));
            // ConfigurationException is the single declared type, so it is the only one rethrown
            // as itself after replication; anything else becomes p4_0026.
            if (target instanceof com.sap.engine.frame.core.configuration.ConfigurationException) throw (com.sap.engine.frame.core.configuration.ConfigurationException) target;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // The configuration goes through replicate and narrow before it is handed to the delegate.
        remoteInterface.closeConfiguration ((com.sap.engine.frame.core.configuration.Configuration) P4ObjectBroker.init().narrow(p4_replicateWithStreams(inn1, out1,configuration), com.sap.engine.frame.core.configuration.Configuration.class));
        return ;
      }
      catch(RuntimeException rex) {
        // On the local route runtime failures are logged here; on the remote route below, only a
        // debug trace is written for them.
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <closeConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method <closeConfiguration>"+ rex.getMessage());
        throw  rex;
      }
      catch(com.sap.engine.frame.core.configuration.ConfigurationException  ex){
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <closeConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method<closeConfiguration>"+ ex.getMessage());
        throw (com.sap.engine.frame.core.configuration.ConfigurationException)p4_replicate(ex);
      }

    }
    // Remote branch for a void method. Success means p4_invoke and the result-stream call complete
    // without throwing, and the finally block then releases the call.
    Call call = null;
    try {
      try {
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          // The prefixed name is sent with a false flag, and the argument still goes through
          // getOutputStream. Only the result stream differs between the optimized and plain cases.
          call = p4_newCall("2_p4_closeConfiguration(com.sap.engine.frame.core.configuration.Configuration)", false);
        } else {
          call = p4_newCall("closeConfiguration(com.sap.engine.frame.core.configuration.Configuration)");
        }
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(configuration);
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        // The result stream type follows the optimization flag. There is no return value to read
        // from it.
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      } catch (NoSuchOperationException notSupportedOptimizations) {
        // The fallback resends the configuration object under the plain signature.
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          call = p4_newCall("closeConfiguration(com.sap.engine.frame.core.configuration.Configuration)");
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(configuration);
          // The retry's result stream comes from getResultStream, matching the plain operation.
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
        } else throw notSupportedOptimizations;
      }
    }
    catch ( com.sap.engine.frame.core.configuration.ConfigurationException ex){
      throw ex;
    }
    catch (Exception tr) {
      P4Logger.getLocation().debugT(getClass()+"method <closeConfiguration> "+tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass()))
            throw (RuntimeException) tr;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0011", tr);

    }
    finally {
       p4_done(call);
    }
  }

  /**
   * Closes all configurations. There are no arguments and no return value. The remote path still
   * gets a result stream after invoking.
   */
  public void closeAllConfigurations ()
      throws com.sap.engine.frame.core.configuration.ConfigurationException {

    // Local branch with no arguments and no result, so only exceptions need mapping. A
    // ConfigurationException from the delegate is logged, replicated and rethrown; runtime
    // failures are logged and rethrown.
    if (isLocal) {

      if (p4remote == null) throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
      Remote remote = null;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso){
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      try {
        com.sap.engine.services.deploy.container.AppConfigurationHandler remoteInterface = null;
        try{
          remoteInterface = (com.sap.engine.services.deploy.container.AppConfigurationHandler)remote;
        }catch (ClassCastException rex) {
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try {
            // Only exceptions matter on the reflective route, so the returned Object is ignored
            // and the method returns.
            p4_invokeReflect(remote, "closeAllConfigurations", params, paramTypes);
            return;
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = ((Throwable) p4_replicate(ite.getTargetException()));
            if (target instanceof com.sap.engine.frame.core.configuration.ConfigurationException) throw (com.sap.engine.frame.core.configuration.ConfigurationException) target;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // The direct call runs with no replication, because there is neither an argument nor a
        // result to prepare.
        remoteInterface.closeAllConfigurations ();
        return ;
      }
      catch(RuntimeException rex) {
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <closeAllConfigurations>");
        P4Logger.getLocation().debugT(this.getClass()+" method <closeAllConfigurations>"+ rex.getMessage());
        throw  rex;
      }
      catch(com.sap.engine.frame.core.configuration.ConfigurationException  ex){
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <closeAllConfigurations>");
        P4Logger.getLocation().debugT(this.getClass()+" method<closeAllConfigurations>"+ ex.getMessage());
        throw (com.sap.engine.frame.core.configuration.ConfigurationException)p4_replicate(ex);
      }

    }
    Call call = null;
    try {
      try {
        // Like commit and rollback, this 4_p4_ operation writes nothing and takes its result
        // stream from getDataResultStream when optimized.
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          // Optimized operation name, sent with a true flag.
          call = p4_newCall("4_p4_closeAllConfigurations()", true);
        } else {
          call = p4_newCall("closeAllConfigurations()");
        }
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()){
          DataOptOutputStream dout = call.getDataOutputStream();
        } else {
          P4ObjectOutput out = call.getOutputStream();
        }
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      } catch (NoSuchOperationException notSupportedOptimizations) {
        // The retry sends the plain closeAllConfigurations() name with an empty object stream.
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          call = p4_newCall("closeAllConfigurations()");
          P4ObjectOutput out = call.getOutputStream();
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
        } else throw notSupportedOptimizations;
      }
    }
    catch ( com.sap.engine.frame.core.configuration.ConfigurationException ex){
      throw ex;
    }
    catch (Exception tr) {
      P4Logger.getLocation().debugT(getClass()+"method <closeAllConfigurations> "+tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass()))
            throw (RuntimeException) tr;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0011", tr);

    }
    finally {
       p4_done(call);
    }
  }

  /**
   * Registers a listener for a name. This method declares no checked exceptions, so every failure
   * on either path reaches the caller as a RuntimeException.
   */
  public void addConfigurationChangedListener (ConfigurationChangedListener listener,java.lang.String name) {

    // Local branch. Only a RuntimeException handler follows the try, because the interface method
    // declares no checked exception for the direct call to raise.
    if (isLocal) {

      // A missing p4remote still fails with P4RuntimeException p4_0020, before any logging.
      if (p4remote == null) throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
      Remote remote = null;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso){
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      try {
        com.sap.engine.services.deploy.container.AppConfigurationHandler remoteInterface = null;
        ReplicateOutputStream out1 = p4_getReplicateOutput();
        ReplicateInputStream inn1 = p4_getReplicateInput(out1);
        try{
          remoteInterface = (com.sap.engine.services.deploy.container.AppConfigurationHandler)remote;
        }catch (ClassCastException rex) {
          // The listener and its interface Class go through fresh replicate streams before the
          // reflective call.
          ReplicateOutputStream outt = p4_getReplicateOutput();
          ReplicateInputStream inn = p4_getReplicateInput(outt);
          // name goes into params without replication.
          Object[] params = new Object[] { p4_replicateWithStreams(inn, outt, listener),name };
          Class[] paramTypes = new Class[] { (Class) p4_replicateWithStreams(inn, outt, com.sap.engine.frame.core.configuration.ConfigurationChangedListener.class),java.lang.String.class};
          try {
            // The reflective call gives nothing useful for a void method, so its result is
            // ignored.
            p4_invokeReflect(remote, "addConfigurationChangedListener", params, paramTypes);
            return;
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            // The delegate's exception is replicated before it is passed to getException, even
            // though it is never rethrown as itself.
            Throwable target = ((Throwable) p4_replicate(ite.getTargetException()));
            // No checked exception is declared here, so any exception thrown by the target becomes
            // p4_0026.
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // The listener goes through replicate and narrow to ConfigurationChangedListener before it
        // reaches the delegate. The name is passed as it is.
        remoteInterface.addConfigurationChangedListener ((com.sap.engine.frame.core.configuration.ConfigurationChangedListener) P4ObjectBroker.init().narrow(p4_replicateWithStreams(inn1, out1, (Object)listener),com.sap.engine.frame.core.configuration.ConfigurationChangedListener.class),name);
        return ;
      }
      catch(RuntimeException rex) {
        // Every RuntimeException raised inside the try ends here, including p4_0022, p4_0024 and
        // p4_0026 from the reflective route, and is logged before it is rethrown.
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <addConfigurationChangedListener>");
        P4Logger.getLocation().debugT(this.getClass()+" method <addConfigurationChangedListener>"+ rex.getMessage());
        throw  rex;
      }

    }
    Call call = null;
    try {
      try {
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          // The optimized name is used with a false flag. Both arguments are objects written to
          // the object stream in the order listener, then name.
          call = p4_newCall("2_p4_addConfigurationChangedListener(com.sap.engine.frame.core.configuration.ConfigurationChangedListener,java.lang.String)", false);
        } else {
          call = p4_newCall("addConfigurationChangedListener(com.sap.engine.frame.core.configuration.ConfigurationChangedListener,java.lang.String)");
        }
        // Unlike createSubConfiguration or openConfiguration, the String name is never turned into
        // UTF-8 bytes here; it is serialized as an object even under the optimized name.
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(listener);
        out.writeObject(name);
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        // The choice of result stream still follows the optimization flag, even though the call
        // was built with false and with object-stream arguments.
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      } catch (NoSuchOperationException notSupportedOptimizations) {
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          // The retry writes the same two objects, in the same order, under the plain name.
          call = p4_newCall("addConfigurationChangedListener(com.sap.engine.frame.core.configuration.ConfigurationChangedListener,java.lang.String)");
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(listener);
          out.writeObject(name);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
        } else throw notSupportedOptimizations;
      }
    }
    catch (Exception tr) {
      P4Logger.getLocation().debugT(getClass()+"method <addConfigurationChangedListener> "+tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass()))
            throw (RuntimeException) tr;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0011", tr);

    }
    finally {
       p4_done(call);
    }
  }

  /**
   * Overload with flags. It follows the same rules as the two-argument version, with the int
   * written last.
   */
  public void addConfigurationChangedListener (ConfigurationChangedListener listener,java.lang.String name,int flags) {

    // Local branch matching the two-argument overload; flags is passed to the delegate as the
    // primitive int on the direct route.
    if (isLocal) {

      if (p4remote == null) throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
      Remote remote = null;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso){
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      try {
        com.sap.engine.services.deploy.container.AppConfigurationHandler remoteInterface = null;
        ReplicateOutputStream out1 = p4_getReplicateOutput();
        ReplicateInputStream inn1 = p4_getReplicateInput(out1);
        try{
          remoteInterface = (com.sap.engine.services.deploy.container.AppConfigurationHandler)remote;
        }catch (ClassCastException rex) {
          ReplicateOutputStream outt = p4_getReplicateOutput();
          ReplicateInputStream inn = p4_getReplicateInput(outt);
          // The Integer boxes flags, and paramTypes uses int.class to select this overload.
          Object[] params = new Object[] { p4_replicateWithStreams(inn, outt, listener),name,new Integer(flags) };
          // The three paramTypes entries are what select this overload over the two-argument
          // addConfigurationChangedListener.
          Class[] paramTypes = new Class[] { (Class) p4_replicateWithStreams(inn, outt, com.sap.engine.frame.core.configuration.ConfigurationChangedListener.class),java.lang.String.class,int.class};
          try {
            p4_invokeReflect(remote, "addConfigurationChangedListener", params, paramTypes);
            return;
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = ((Throwable) p4_replicate(ite.getTargetException()));
            // Any exception from the delegate becomes p4_0026, because this method declares none
            // to pass through.
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // The replicated listener is narrowed to ConfigurationChangedListener before the direct
        // call, as in the two-argument overload.
        remoteInterface.addConfigurationChangedListener ((com.sap.engine.frame.core.configuration.ConfigurationChangedListener) P4ObjectBroker.init().narrow(p4_replicateWithStreams(inn1, out1, (Object)listener),com.sap.engine.frame.core.configuration.ConfigurationChangedListener.class),name,flags);
        return ;
      }
      catch(RuntimeException rex) {
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <addConfigurationChangedListener>");
        P4Logger.getLocation().debugT(this.getClass()+" method <addConfigurationChangedListener>"+ rex.getMessage());
        throw  rex;
      }

    }
    Call call = null;
    try {
      try {
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          // As in the two-argument overload, the 2_p4_ name goes with a false flag, and all three
          // values go to the object stream.
          call = p4_newCall("2_p4_addConfigurationChangedListener(com.sap.engine.frame.core.configuration.ConfigurationChangedListener,java.lang.String,int)", false);
        } else {
          call = p4_newCall("addConfigurationChangedListener(com.sap.engine.frame.core.configuration.ConfigurationChangedListener,java.lang.String,int)");
        }
        // Worked example: listener L, name "app" and flags 4 write the object L, the object "app",
        // then the int 4, in that order on every route.
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(listener);
        out.writeObject(name);
        // flags follows listener and name on every path.
        out.writeInt(flags);
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      } catch (NoSuchOperationException notSupportedOptimizations) {
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          call = p4_newCall("addConfigurationChangedListener(com.sap.engine.frame.core.configuration.ConfigurationChangedListener,java.lang.String,int)");
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(listener);
          out.writeObject(name);
          out.writeInt(flags);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
        } else throw notSupportedOptimizations;
      }
    }
    catch (Exception tr) {
      P4Logger.getLocation().debugT(getClass()+"method <addConfigurationChangedListener> "+tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass()))
            throw (RuntimeException) tr;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0011", tr);

    }
    finally {
       p4_done(call);
    }
  }

  /**
   * Removes a listener. It follows the same argument handling and exception mapping as
   * addConfigurationChangedListener with two arguments.
   */
  public void removeConfigurationChangedListener (ConfigurationChangedListener listener,java.lang.String name) {

    if (isLocal) {

      if (p4remote == null) throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
      Remote remote = null;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso){
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      try {
        com.sap.engine.services.deploy.container.AppConfigurationHandler remoteInterface = null;
        ReplicateOutputStream out1 = p4_getReplicateOutput();
        ReplicateInputStream inn1 = p4_getReplicateInput(out1);
        try{
          remoteInterface = (com.sap.engine.services.deploy.container.AppConfigurationHandler)remote;
        }catch (ClassCastException rex) {
          ReplicateOutputStream outt = p4_getReplicateOutput();
          ReplicateInputStream inn = p4_getReplicateInput(outt);
          // The listener is replicated the same way it was when added, so the delegate receives an
          // object prepared by the same steps.
          Object[] params = new Object[] { p4_replicateWithStreams(inn, outt, listener),name };
          Class[] paramTypes = new Class[] { (Class) p4_replicateWithStreams(inn, outt, com.sap.engine.frame.core.configuration.ConfigurationChangedListener.class),java.lang.String.class};
          try {
            p4_invokeReflect(remote, "removeConfigurationChangedListener", params, paramTypes);
            return;
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = ((Throwable) p4_replicate(ite.getTargetException()));
            // Every exception from the delegate, checked or not, becomes p4_0026 after
            // replication.
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // The listener is replicated with the direct-route streams and narrowed; name is passed
        // through unchanged.
        remoteInterface.removeConfigurationChangedListener ((com.sap.engine.frame.core.configuration.ConfigurationChangedListener) P4ObjectBroker.init().narrow(p4_replicateWithStreams(inn1, out1, (Object)listener),com.sap.engine.frame.core.configuration.ConfigurationChangedListener.class),name);
        return ;
      }
      catch(RuntimeException rex) {
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <removeConfigurationChangedListener>");
        P4Logger.getLocation().debugT(this.getClass()+" method <removeConfigurationChangedListener>"+ rex.getMessage());
        throw  rex;
      }

    }
    Call call = null;
    try {
      try {
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          // The same 2_p4_ form as the add methods: a false flag and both arguments as objects.
          call = p4_newCall("2_p4_removeConfigurationChangedListener(com.sap.engine.frame.core.configuration.ConfigurationChangedListener,java.lang.String)", false);
        } else {
          call = p4_newCall("removeConfigurationChangedListener(com.sap.engine.frame.core.configuration.ConfigurationChangedListener,java.lang.String)");
        }
        P4ObjectOutput out = call.getOutputStream();
        // The wire order is listener, then name.
        out.writeObject(listener);
        out.writeObject(name);
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      } catch (NoSuchOperationException notSupportedOptimizations) {
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          // The retry repeats the object writes under the plain removeConfigurationChangedListener
          // signature.
          call = p4_newCall("removeConfigurationChangedListener(com.sap.engine.frame.core.configuration.ConfigurationChangedListener,java.lang.String)");
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(listener);
          out.writeObject(name);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
        } else throw notSupportedOptimizations;
      }
    }
    catch (Exception tr) {
      P4Logger.getLocation().debugT(getClass()+"method <removeConfigurationChangedListener> "+tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass()))
            throw (RuntimeException) tr;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0011", tr);

    }
    finally {
       p4_done(call);
    }
  }

  /**
   * Commits through the handler. There are no arguments and no result. A ConfigurationException
   * from the other side is rethrown unchanged.
   */
  public void commit ()
      throws com.sap.engine.frame.core.configuration.ConfigurationException {

    // Local branch. commit takes no arguments, so nothing is replicated on the way in, and the
    // only possible output is an exception.
    if (isLocal) {

      if (p4remote == null) throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
      Remote remote = null;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso){
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      try {
        com.sap.engine.services.deploy.container.AppConfigurationHandler remoteInterface = null;
        try{
          remoteInterface = (com.sap.engine.services.deploy.container.AppConfigurationHandler)remote;
        }catch (ClassCastException rex) {
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try {
            p4_invokeReflect(remote, "commit", params, paramTypes);
            return;
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = ((Throwable) p4_replicate(ite.getTargetException()));
            if (target instanceof com.sap.engine.frame.core.configuration.ConfigurationException) throw (com.sap.engine.frame.core.configuration.ConfigurationException) target;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // A ConfigurationException from the direct call is caught below, logged, replicated and
        // rethrown.
        remoteInterface.commit ();
        return ;
      }
      catch(RuntimeException rex) {
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <commit>");
        P4Logger.getLocation().debugT(this.getClass()+" method <commit>"+ rex.getMessage());
        throw  rex;
      }
      catch(com.sap.engine.frame.core.configuration.ConfigurationException  ex){
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <commit>");
        P4Logger.getLocation().debugT(this.getClass()+" method<commit>"+ ex.getMessage());
        throw (com.sap.engine.frame.core.configuration.ConfigurationException)p4_replicate(ex);
      }

    }
    // Remote branch. There are no arguments and no result, so an exception is the only thing that
    // can come back to the caller.
    Call call = null;
    try {
      try {
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          // Optimized operation name, sent with a true flag.
          call = p4_newCall("4_p4_commit()", true);
        } else {
          call = p4_newCall("commit()");
        }
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()){
          DataOptOutputStream dout = call.getDataOutputStream();
        } else {
          P4ObjectOutput out = call.getOutputStream();
        }
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        // On the optimized route a 4_p4_ operation takes its result stream from
        // getDataResultStream.
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      } catch (NoSuchOperationException notSupportedOptimizations) {
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          // The plain retry sends commit() under a fresh Call with an empty object stream.
          call = p4_newCall("commit()");
          P4ObjectOutput out = call.getOutputStream();
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
        } else throw notSupportedOptimizations;
      }
    }
    catch ( com.sap.engine.frame.core.configuration.ConfigurationException ex){
      throw ex;
    }
    catch (Exception tr) {
      P4Logger.getLocation().debugT(getClass()+"method <commit> "+tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass()))
            throw (RuntimeException) tr;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0011", tr);

    }
    finally {
       p4_done(call);
    }
  }

  /**
   * Rolls back through the handler. Its structure is identical to commit, except for the operation
   * name.
   */
  public void rollback ()
      throws com.sap.engine.frame.core.configuration.ConfigurationException {

    if (isLocal) {

      if (p4remote == null) throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
      Remote remote = null;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso){
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      try {
        com.sap.engine.services.deploy.container.AppConfigurationHandler remoteInterface = null;
        try{
          remoteInterface = (com.sap.engine.services.deploy.container.AppConfigurationHandler)remote;
        }catch (ClassCastException rex) {
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try {
            // The reflective lookup uses the name rollback with empty arrays; if the delegate has
            // no such method, the result is p4_0022.
            p4_invokeReflect(remote, "rollback", params, paramTypes);
            return;
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = ((Throwable) p4_replicate(ite.getTargetException()));
            if (target instanceof com.sap.engine.frame.core.configuration.ConfigurationException) throw (com.sap.engine.frame.core.configuration.ConfigurationException) target;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        remoteInterface.rollback ();
        return ;
      }
      catch(RuntimeException rex) {
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <rollback>");
        P4Logger.getLocation().debugT(this.getClass()+" method <rollback>"+ rex.getMessage());
        throw  rex;
      }
      catch(com.sap.engine.frame.core.configuration.ConfigurationException  ex){
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <rollback>");
        P4Logger.getLocation().debugT(this.getClass()+" method<rollback>"+ ex.getMessage());
        throw (com.sap.engine.frame.core.configuration.ConfigurationException)p4_replicate(ex);
      }

    }
    Call call = null;
    try {
      try {
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          // Optimized operation name, sent with a true flag.
          call = p4_newCall("4_p4_rollback()", true);
        } else {
          call = p4_newCall("rollback()");
        }
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()){
          DataOptOutputStream dout = call.getDataOutputStream();
        } else {
          P4ObjectOutput out = call.getOutputStream();
        }
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      } catch (NoSuchOperationException notSupportedOptimizations) {
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          // The retry sends rollback() with nothing written.
          call = p4_newCall("rollback()");
          P4ObjectOutput out = call.getOutputStream();
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
        } else throw notSupportedOptimizations;
      }
    }
    catch ( com.sap.engine.frame.core.configuration.ConfigurationException ex){
      throw ex;
    }
    catch (Exception tr) {
      P4Logger.getLocation().debugT(getClass()+"method <rollback> "+tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass()))
            throw (RuntimeException) tr;
      // Any checked exception other than ConfigurationException becomes p4_0011.
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0011", tr);

    }
    finally {
       p4_done(call);
    }
  }

  /**
   * Returns the handler id as a String. On the optimized remote path the String comes back as
   * length-prefixed UTF-8 bytes and not as an object.
   */
  public java.lang.String getId ()
      throws com.sap.engine.frame.core.configuration.ConfigurationException {

    // Local branch. The String result is returned exactly as the delegate or reflection produced
    // it, without replication.
    if (isLocal) {

      if (p4remote == null) throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
      Remote remote = null;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso){
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      try {
        com.sap.engine.services.deploy.container.AppConfigurationHandler remoteInterface = null;
        try{
          remoteInterface = (com.sap.engine.services.deploy.container.AppConfigurationHandler)remote;
        }catch (ClassCastException rex) {
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try {
            // The reflective result is cast to String directly, without p4_replicate.
            return (java.lang.String) p4_invokeReflect(remote, "getId", params, paramTypes);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = ((Throwable) p4_replicate(ite.getTargetException()));
            if (target instanceof com.sap.engine.frame.core.configuration.ConfigurationException) throw (com.sap.engine.frame.core.configuration.ConfigurationException) target;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        return remoteInterface.getId ();
      }
      catch(RuntimeException rex) {
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <getId>");
        P4Logger.getLocation().debugT(this.getClass()+" method <getId>"+ rex.getMessage());
        throw  rex;
      }
      catch(com.sap.engine.frame.core.configuration.ConfigurationException  ex){
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <getId>");
        P4Logger.getLocation().debugT(this.getClass()+" method<getId>"+ ex.getMessage());
        throw (com.sap.engine.frame.core.configuration.ConfigurationException)p4_replicate(ex);
      }

    }
    // Remote branch with no arguments; all the encoding work of this method is in decoding the
    // reply below.
    Call call = null;
    try {
      try {
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          call = p4_newCall("4_p4_getId()", true);
        } else {
          call = p4_newCall("getId()");
        }
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()){
          DataOptOutputStream dout = call.getDataOutputStream();
        } else {
          P4ObjectOutput out = call.getOutputStream();
        }
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
        // Both branches below assign _result. A null comes back when readByteArray gives null or
        // when readObject gives null.
        java.lang.String _result = null;
        // This flag must be tested the same way as when the call was built, because only the
        // matching stream (din or in) was assigned.
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          byte[] __obj;
            // readByteArray(DataOptInputStream) returns null for a -1 prefix, an empty array for
            // 0, and exactly the announced number of bytes otherwise. It throws EOFException if
            // the stream ends first.
            __obj = readByteArray(din);
            // A -1 length from readByteArray gives null, so a null id survives the trip. An empty
            // array decodes to "".
            if (__obj == null) {
                _result = null;
            } else {
                try {
                    // Worked example: a prefix of 3 followed by the bytes 0x61 0x62 0x63 decodes
                    // to "abc". A prefix of 2 followed by the two UTF-8 bytes of é decodes to the
                    // one-character String "é".
                    _result = new String(__obj, "UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                    // Reached only if the platform lacks UTF-8. The unchecked exception is
                    // rethrown by the outer handler without p4_0011 wrapping.
                    throw new java.nio.charset.UnsupportedCharsetException(
                        "Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                }
            }
          } else {
            // The plain route reads an object; a null object gives a null id here as well.
            Object obj = in.readObject();
            try{
              _result = (java.lang.String) obj;
            } catch (ClassCastException ex){
              _result = (java.lang.String) P4ObjectBroker.init().narrow(obj, java.lang.String.class);
            }
          }
        return _result;
      } catch (NoSuchOperationException notSupportedOptimizations) {
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          // The fallback reads the result as an object from the plain stream.
          call = p4_newCall("getId()");
          // The retry sends getId() with an empty object stream and decodes the result only as an
          // object, never as bytes.
          P4ObjectOutput out = call.getOutputStream();
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
          java.lang.String _result = null;
          Object obj = in.readObject();
          try{
            _result = (java.lang.String) obj;
          } catch (ClassCastException ex){
            _result = (java.lang.String) P4ObjectBroker.init().narrow(obj, java.lang.String.class);
          }
          return _result;
        } else throw notSupportedOptimizations;
      }
    }
    catch ( com.sap.engine.frame.core.configuration.ConfigurationException ex){
      throw ex;
    }
    catch (Exception tr) {
      P4Logger.getLocation().debugT(getClass()+"method <getId> "+tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass()))
            throw (RuntimeException) tr;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0011", tr);

    }
    finally {
       p4_done(call);
    }
  }

  /**
   * Returns the transaction id. It uses the same result decoding as getId: UTF-8 bytes when
   * optimized, an object otherwise.
   */
  public java.lang.String getTransactionId ()
      throws com.sap.engine.frame.core.configuration.ConfigurationException {

    // Local branch matching getId: no arguments, and no replication of the String result on the
    // direct or reflective route.
    if (isLocal) {

      if (p4remote == null) throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
      Remote remote = null;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso){
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      try {
        com.sap.engine.services.deploy.container.AppConfigurationHandler remoteInterface = null;
        try{
          remoteInterface = (com.sap.engine.services.deploy.container.AppConfigurationHandler)remote;
        }catch (ClassCastException rex) {
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try {
            // The Object from reflection is cast straight to String. A non-String result throws
            // ClassCastException, which the RuntimeException handler logs and rethrows.
            return (java.lang.String) p4_invokeReflect(remote, "getTransactionId", params, paramTypes);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = ((Throwable) p4_replicate(ite.getTargetException()));
            if (target instanceof com.sap.engine.frame.core.configuration.ConfigurationException) throw (com.sap.engine.frame.core.configuration.ConfigurationException) target;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        return remoteInterface.getTransactionId ();
      }
      catch(RuntimeException rex) {
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <getTransactionId>");
        P4Logger.getLocation().debugT(this.getClass()+" method <getTransactionId>"+ rex.getMessage());
        throw  rex;
      }
      catch(com.sap.engine.frame.core.configuration.ConfigurationException  ex){
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <getTransactionId>");
        P4Logger.getLocation().debugT(this.getClass()+" method<getTransactionId>"+ ex.getMessage());
        throw (com.sap.engine.frame.core.configuration.ConfigurationException)p4_replicate(ex);
      }

    }
    Call call = null;
    try {
      try {
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          call = p4_newCall("4_p4_getTransactionId()", true);
        } else {
          call = p4_newCall("getTransactionId()");
        }
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()){
          DataOptOutputStream dout = call.getDataOutputStream();
        } else {
          P4ObjectOutput out = call.getOutputStream();
        }
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
        java.lang.String _result = null;
        // The branch has to agree with the earlier stream selection, or din or in would still be
        // null here.
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          byte[] __obj;
            // On the optimized route the id is read from din as a length prefix followed by that
            // many bytes, the format readByteArray expects.
            __obj = readByteArray(din);
            // null from the -1 marker is passed on as a null id.
            if (__obj == null) {
                _result = null;
            } else {
                try {
                    // A non-null array is decoded as UTF-8, the same charset used to encode the
                    // String arguments elsewhere in this class.
                    _result = new String(__obj, "UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new java.nio.charset.UnsupportedCharsetException(
                        "Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                }
            }
          } else {
            Object obj = in.readObject();
            try{
              _result = (java.lang.String) obj;
            } catch (ClassCastException ex){
              _result = (java.lang.String) P4ObjectBroker.init().narrow(obj, java.lang.String.class);
            }
          }
        return _result;
      } catch (NoSuchOperationException notSupportedOptimizations) {
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          call = p4_newCall("getTransactionId()");
          P4ObjectOutput out = call.getOutputStream();
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
          java.lang.String _result = null;
          Object obj = in.readObject();
          try{
            _result = (java.lang.String) obj;
          } catch (ClassCastException ex){
            _result = (java.lang.String) P4ObjectBroker.init().narrow(obj, java.lang.String.class);
          }
          return _result;
        } else throw notSupportedOptimizations;
      }
    }
    catch ( com.sap.engine.frame.core.configuration.ConfigurationException ex){
      throw ex;
    }
    catch (Exception tr) {
      P4Logger.getLocation().debugT(getClass()+"method <getTransactionId> "+tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass()))
            throw (RuntimeException) tr;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0011", tr);

    }
    finally {
       p4_done(call);
    }
  }

  /**
   * Returns the current Properties. It declares no checked exceptions, so every failure reaches
   * the caller as a RuntimeException.
   */
  public java.util.Properties getCurrentProperties () {

    if (isLocal) {

      if (p4remote == null) throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
      Remote remote = null;
      // remoteInterface is declared outside the try here, unlike in most methods. The behaviour is
      // the same.
      com.sap.engine.services.deploy.container.AppConfigurationHandler remoteInterface = null;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso){
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      try {
        try{
          remoteInterface = (com.sap.engine.services.deploy.container.AppConfigurationHandler)remote;
        }catch (ClassCastException rex) {
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try {
            // The reflective result is replicated, then narrowed to Properties.
            return (java.util.Properties) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getCurrentProperties", params, paramTypes)), java.util.Properties.class);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = ((Throwable) p4_replicate(ite.getTargetException()));
            // Any exception thrown by the target becomes p4_0026, because no checked type is
            // declared.
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // The Properties go through p4_replicate and are narrowed before being returned.
        return (java.util.Properties) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getCurrentProperties ()), java.util.Properties.class);
      }
      catch(RuntimeException rex) {
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <getCurrentProperties>");
        P4Logger.getLocation().debugT(this.getClass()+" method <getCurrentProperties>"+ rex.getMessage());
        throw  rex;
      }

    }
    // Remote branch. The optimized name is sent with an empty data stream, but the reply is still
    // taken from getResultStream.
    Call call = null;
    try {
      try {
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          // Even on the optimized path the Properties result is read as an object.
          call = p4_newCall("1_p4_getCurrentProperties()", true);
        } else {
          call = p4_newCall("getCurrentProperties()");
        }
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()){
          DataOptOutputStream dout = call.getDataOutputStream();
        } else {
          P4ObjectOutput out = call.getOutputStream();
        }
        p4_invoke(call);
        P4ObjectInput in = null;
        in = call.getResultStream();
        java.util.Properties _result = null;
        // A null Properties object passes the cast and is returned as null without reaching
        // narrow.
        Object obj = in.readObject();
        try{
          _result = (java.util.Properties) obj;
        } catch (ClassCastException ex){
          _result = (java.util.Properties) P4ObjectBroker.init().narrow(obj, java.util.Properties.class);
        }
        return _result;
      } catch (NoSuchOperationException notSupportedOptimizations) {
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          call = p4_newCall("getCurrentProperties()");
          P4ObjectOutput out = call.getOutputStream();
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
          java.util.Properties _result = null;
          Object obj = in.readObject();
          try{
            _result = (java.util.Properties) obj;
          } catch (ClassCastException ex){
            _result = (java.util.Properties) P4ObjectBroker.init().narrow(obj, java.util.Properties.class);
          }
          return _result;
        } else throw notSupportedOptimizations;
      }
    }
    catch (Exception tr) {
      P4Logger.getLocation().debugT(getClass()+"method <getCurrentProperties> "+tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass()))
            throw (RuntimeException) tr;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0011", tr);

    }
    finally {
       p4_done(call);
    }
  }

  /**
   * Returns the custom parameter mappings. The object result goes through replicate and narrow on
   * the local path and is read as an object remotely.
   */
  public CustomParameterMappings getCustomParameterMappings ()
      throws com.sap.engine.frame.core.configuration.ConfigurationException {

    if (isLocal) {

      if (p4remote == null) throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
      Remote remote = null;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso){
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      try {
        com.sap.engine.services.deploy.container.AppConfigurationHandler remoteInterface = null;
        try{
          remoteInterface = (com.sap.engine.services.deploy.container.AppConfigurationHandler)remote;
        }catch (ClassCastException rex) {
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try {
            return (com.sap.engine.frame.core.configuration.CustomParameterMappings) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getCustomParameterMappings", params, paramTypes)), com.sap.engine.frame.core.configuration.CustomParameterMappings.class);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = ((Throwable) p4_replicate(ite.getTargetException()));
            if (target instanceof com.sap.engine.frame.core.configuration.ConfigurationException) throw (com.sap.engine.frame.core.configuration.ConfigurationException) target;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // Whatever p4_replicate returns is narrowed and cast to CustomParameterMappings, so a
        // result of another type fails here with ClassCastException and not later in the caller.
        return (com.sap.engine.frame.core.configuration.CustomParameterMappings) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getCustomParameterMappings ()), com.sap.engine.frame.core.configuration.CustomParameterMappings.class);
      }
      catch(RuntimeException rex) {
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <getCustomParameterMappings>");
        P4Logger.getLocation().debugT(this.getClass()+" method <getCustomParameterMappings>"+ rex.getMessage());
        throw  rex;
      }
      catch(com.sap.engine.frame.core.configuration.ConfigurationException  ex){
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <getCustomParameterMappings>");
        P4Logger.getLocation().debugT(this.getClass()+" method<getCustomParameterMappings>"+ ex.getMessage());
        throw (com.sap.engine.frame.core.configuration.ConfigurationException)p4_replicate(ex);
      }

    }
    Call call = null;
    try {
      try {
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          // Optimized operation name, sent with a true flag. There are no arguments.
          call = p4_newCall("1_p4_getCustomParameterMappings()", true);
        } else {
          call = p4_newCall("getCustomParameterMappings()");
        }
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()){
          DataOptOutputStream dout = call.getDataOutputStream();
        } else {
          P4ObjectOutput out = call.getOutputStream();
        }
        p4_invoke(call);
        P4ObjectInput in = null;
        in = call.getResultStream();
        com.sap.engine.frame.core.configuration.CustomParameterMappings _result = null;
        // The plain cast is tried before narrow; a null result skips narrow and is returned as
        // null.
        Object obj = in.readObject();
        try{
          _result = (com.sap.engine.frame.core.configuration.CustomParameterMappings) obj;
        } catch (ClassCastException ex){
          _result = (com.sap.engine.frame.core.configuration.CustomParameterMappings) P4ObjectBroker.init().narrow(obj, com.sap.engine.frame.core.configuration.CustomParameterMappings.class);
        }
        return _result;
      } catch (NoSuchOperationException notSupportedOptimizations) {
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          call = p4_newCall("getCustomParameterMappings()");
          P4ObjectOutput out = call.getOutputStream();
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
          com.sap.engine.frame.core.configuration.CustomParameterMappings _result = null;
          Object obj = in.readObject();
          try{
            _result = (com.sap.engine.frame.core.configuration.CustomParameterMappings) obj;
          } catch (ClassCastException ex){
            _result = (com.sap.engine.frame.core.configuration.CustomParameterMappings) P4ObjectBroker.init().narrow(obj, com.sap.engine.frame.core.configuration.CustomParameterMappings.class);
          }
          return _result;
        } else throw notSupportedOptimizations;
      }
    }
    catch ( com.sap.engine.frame.core.configuration.ConfigurationException ex){
      throw ex;
    }
    catch (Exception tr) {
      P4Logger.getLocation().debugT(getClass()+"method <getCustomParameterMappings> "+tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass()))
            throw (RuntimeException) tr;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0011", tr);

    }
    finally {
       p4_done(call);
    }
  }

  /**
   * Releases the mappings obtained from getCustomParameterMappings. There are no arguments and no
   * result.
   */
  public void releaseCustomParameterMappings ()
      throws com.sap.engine.frame.core.configuration.ConfigurationException {

    // Local branch with no arguments and no result. A ConfigurationException from the delegate is
    // logged, replicated and rethrown.
    if (isLocal) {

      if (p4remote == null) throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
      Remote remote = null;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso){
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      try {
        com.sap.engine.services.deploy.container.AppConfigurationHandler remoteInterface = null;
        try{
          remoteInterface = (com.sap.engine.services.deploy.container.AppConfigurationHandler)remote;
        }catch (ClassCastException rex) {
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try {
            p4_invokeReflect(remote, "releaseCustomParameterMappings", params, paramTypes);
            return;
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = ((Throwable) p4_replicate(ite.getTargetException()));
            if (target instanceof com.sap.engine.frame.core.configuration.ConfigurationException) throw (com.sap.engine.frame.core.configuration.ConfigurationException) target;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // The direct call has nothing to replicate. Only a thrown ConfigurationException is
        // processed, by the catch below.
        remoteInterface.releaseCustomParameterMappings ();
        return ;
      }
      catch(RuntimeException rex) {
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <releaseCustomParameterMappings>");
        P4Logger.getLocation().debugT(this.getClass()+" method <releaseCustomParameterMappings>"+ rex.getMessage());
        throw  rex;
      }
      catch(com.sap.engine.frame.core.configuration.ConfigurationException  ex){
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <releaseCustomParameterMappings>");
        P4Logger.getLocation().debugT(this.getClass()+" method<releaseCustomParameterMappings>"+ ex.getMessage());
        throw (com.sap.engine.frame.core.configuration.ConfigurationException)p4_replicate(ex);
      }

    }
    Call call = null;
    try {
      try {
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          // Optimized operation name, sent with a true flag.
          call = p4_newCall("4_p4_releaseCustomParameterMappings()", true);
        } else {
          call = p4_newCall("releaseCustomParameterMappings()");
        }
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()){
          DataOptOutputStream dout = call.getDataOutputStream();
        } else {
          P4ObjectOutput out = call.getOutputStream();
        }
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      } catch (NoSuchOperationException notSupportedOptimizations) {
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          // The plain retry sends releaseCustomParameterMappings() with nothing written to the
          // object stream.
          call = p4_newCall("releaseCustomParameterMappings()");
          P4ObjectOutput out = call.getOutputStream();
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
        } else throw notSupportedOptimizations;
      }
    }
    catch ( com.sap.engine.frame.core.configuration.ConfigurationException ex){
      throw ex;
    }
    catch (Exception tr) {
      P4Logger.getLocation().debugT(getClass()+"method <releaseCustomParameterMappings> "+tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass()))
            throw (RuntimeException) tr;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0011", tr);

    }
    finally {
       p4_done(call);
    }
  }

  /**
   * Registers a resolver under a name. name is passed as it is, while resolver goes through
   * replicate and narrow on the local path.
   */
  public void registerExternalResolver (java.lang.String name,ExternalResolver resolver)
      throws com.sap.engine.frame.core.configuration.ConfigurationException {

    // Local branch. The positions in params, name then resolver, must match paramTypes, which is
    // built in the same order as the declared parameters.
    if (isLocal) {

      if (p4remote == null) throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
      Remote remote = null;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso){
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      try {
        com.sap.engine.services.deploy.container.AppConfigurationHandler remoteInterface = null;
        ReplicateOutputStream out1 = p4_getReplicateOutput();
        ReplicateInputStream inn1 = p4_getReplicateInput(out1);
        try{
          remoteInterface = (com.sap.engine.services.deploy.container.AppConfigurationHandler)remote;
        }catch (ClassCastException rex) {
          ReplicateOutputStream outt = p4_getReplicateOutput();
          ReplicateInputStream inn = p4_getReplicateInput(outt);
          // Only the resolver and its interface Class are replicated. The name String is not.
          Object[] params = new Object[] { name,p4_replicateWithStreams(inn, outt, resolver) };
          Class[] paramTypes = new Class[] { java.lang.String.class,(Class) p4_replicateWithStreams(inn, outt, com.sap.engine.frame.core.configuration.external.ExternalResolver.class)};
          try {
            p4_invokeReflect(remote, "registerExternalResolver", params, paramTypes);
            return;
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = ((Throwable) p4_replicate(ite.getTargetException()));
            // A ConfigurationException thrown by the delegate is rethrown as its declared type;
            // anything else becomes p4_0026.
            if (target instanceof com.sap.engine.frame.core.configuration.ConfigurationException) throw (com.sap.engine.frame.core.configuration.ConfigurationException) target;
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        remoteInterface.registerExternalResolver (name,(com.sap.engine.frame.core.configuration.external.ExternalResolver) P4ObjectBroker.init().narrow(p4_replicateWithStreams(inn1, out1, (Object)resolver),com.sap.engine.frame.core.configuration.external.ExternalResolver.class));
        return ;
      }
      catch(RuntimeException rex) {
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <registerExternalResolver>");
        P4Logger.getLocation().debugT(this.getClass()+" method <registerExternalResolver>"+ rex.getMessage());
        throw  rex;
      }
      catch(com.sap.engine.frame.core.configuration.ConfigurationException  ex){
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <registerExternalResolver>");
        P4Logger.getLocation().debugT(this.getClass()+" method<registerExternalResolver>"+ ex.getMessage());
        throw (com.sap.engine.frame.core.configuration.ConfigurationException)p4_replicate(ex);
      }

    }
    Call call = null;
    try {
      try {
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          // The optimized name is used with a false flag. Both arguments go to the object stream
          // in the order name, then resolver.
          call = p4_newCall("2_p4_registerExternalResolver(java.lang.String,com.sap.engine.frame.core.configuration.external.ExternalResolver)", false);
        } else {
          call = p4_newCall("registerExternalResolver(java.lang.String,com.sap.engine.frame.core.configuration.external.ExternalResolver)");
        }
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(name);
        out.writeObject(resolver);
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      } catch (NoSuchOperationException notSupportedOptimizations) {
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          call = p4_newCall("registerExternalResolver(java.lang.String,com.sap.engine.frame.core.configuration.external.ExternalResolver)");
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(name);
          out.writeObject(resolver);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
        } else throw notSupportedOptimizations;
      }
    }
    catch ( com.sap.engine.frame.core.configuration.ConfigurationException ex){
      throw ex;
    }
    catch (Exception tr) {
      P4Logger.getLocation().debugT(getClass()+"method <registerExternalResolver> "+tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass()))
            throw (RuntimeException) tr;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0011", tr);

    }
    finally {
       p4_done(call);
    }
  }

  /**
   * Returns whether a resolver exists for a name. On the optimized path the name is sent as UTF-8
   * bytes and the answer is read as a primitive boolean.
   */
  public boolean existsExternalResolver (java.lang.String name) {

    // Local branch with only a RuntimeException handler; the boolean result needs no replication.
    if (isLocal) {

      if (p4remote == null) throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
      Remote remote = null;
      com.sap.engine.services.deploy.container.AppConfigurationHandler remoteInterface = null;
      try {
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso){
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      try {
        try{
          remoteInterface = (com.sap.engine.services.deploy.container.AppConfigurationHandler)remote;
        }catch (ClassCastException rex) {
          Object[] params = new Object[] { name };
          Class[] paramTypes = new Class[] { java.lang.String.class};
          try {
            // p4_invokeReflect returns a boxed Boolean, which is unboxed on return. A null from it
            // would throw NullPointerException here.
            return (java.lang.Boolean) p4_invokeReflect(remote, "existsExternalResolver", params, paramTypes);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = ((Throwable) p4_replicate(ite.getTargetException()));
            // No checked exception is declared, so every delegate failure is mapped to p4_0026.
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        return remoteInterface.existsExternalResolver (name);
      }
      catch(RuntimeException rex) {
        P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <existsExternalResolver>");
        P4Logger.getLocation().debugT(this.getClass()+" method <existsExternalResolver>"+ rex.getMessage());
        throw  rex;
      }

    }
    // Remote branch. The argument encoding and the reply stream both follow the optimization test,
    // and the reply is a primitive boolean rather than an object on every route, the fallback
    // included.
    Call call = null;
    try {
      try {
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          call = p4_newCall("4_p4_existsExternalResolver(java.lang.String)", true);
        } else {
          call = p4_newCall("existsExternalResolver(java.lang.String)");
        }
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()){
          DataOptOutputStream dout = call.getDataOutputStream();
          // null is sent as -1, and any other name as UTF-8 bytes.
          if (name == null) {
              writeByteArray(dout, null);
          } else {
              try {
                  // Worked example: name "res" writes the prefix 3 and the three bytes of "res". A
                  // non-ASCII name can give more bytes than characters, and the prefix counts the
                  // bytes.
                  writeByteArray(dout, name.getBytes("UTF-8"));
              } catch (java.io.UnsupportedEncodingException e) {
                  throw new java.nio.charset.UnsupportedCharsetException(
                      "Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
          }
        } else {
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(name);
        }
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
        // false is only a placeholder. Each branch below overwrites it or throws, so a failed read
        // never returns false.
        boolean _result = false;
        // The boolean is read from whichever stream was selected for this call.
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          _result = din.readBoolean();
          } else {
            // Even on the plain route the boolean is read as a primitive, not as an object.
            _result = in.readBoolean();
          }
        return _result;
      } catch (NoSuchOperationException notSupportedOptimizations) {
        if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
          call = p4_newCall("existsExternalResolver(java.lang.String)");
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(name);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
          boolean _result = false;
            // The fallback reads the boolean from the plain result stream.
            _result = in.readBoolean();
          return _result;
        } else throw notSupportedOptimizations;
      }
    }
    catch (Exception tr) {
      P4Logger.getLocation().debugT(getClass()+"method <existsExternalResolver> "+tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass()))
            throw (RuntimeException) tr;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,  "p4_0011", tr);

    }
    finally {
       p4_done(call);
    }
  }


  /**
   * Read byte[] as length of data and array of this length
   */
  public byte[] readByteArray(P4ObjectInput in, int _length) throws java.io.IOException {
  byte[] buffer = null;
    // The whole body sits in one try, so every IOException, from the prefix read or from the data
    // loop, goes through the same logging before it is rethrown.
    try {
      // The prefix decides the result: -1 gives null, 0 gives a new empty array, and a positive
      // value gives a buffer filled with exactly that many bytes.
      int l = in.readInt();
      if (l == -1) {
        return null;
      } else {
        // An empty array is returned rather than null, so a zero-length value and a null value
        // stay distinct after the round trip.
        if (l == 0) {
          return new byte[0];
        } else if (l > 0) {
          buffer = new byte[l];
          // read may return fewer bytes than asked for, so the loop advances kk by each count
          // until l bytes are in the buffer; a -1 from read before that fails with EOFException.
          for (int k = 0, kk = 0; k != -1 && kk < l; kk+=k) {
            k = in.read(buffer, kk, l - kk);
            if (k == -1) {
              // A premature end of stream is reported as EOFException, which the catch below logs
              // and rethrows.
              throw new java.io.EOFException();
            }
          }
        }
        return buffer;
      }
    } catch (java.io.IOException ioe) {
      // IOExceptions, the EOFException above included, are traced with this stub's toString at the
      // debug location and then rethrown unchanged.
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Read byte[] as length of data and array of this length
   */
  public byte[] readByteArray(DataOptInputStream in) throws java.io.IOException {
  byte[] buffer = null;
    try {
      // getId and getTransactionId call this overload on their optimized routes. Its prefix
      // handling matches the P4ObjectInput overload.
      int l = in.readInt();
      if (l == -1) {
        return null;
      } else {
        if (l == 0) {
          return new byte[0];
        } else if (l > 0) {
          // Worked example: l is 5 and the first read returns 3, so kk becomes 3. The next read
          // asks for 5 - 3 = 2 bytes at offset 3 and returns 2; kk reaches 5 and the loop ends
          // with a full buffer.
          buffer = new byte[l];
          // Keeps reading until l bytes have arrived, because one read call can return only part
          // of the data.
          for (int k = 0, kk = 0; k != -1 && kk < l; kk+=k) {
            k = in.read(buffer, kk, l - kk);
            if (k == -1) {
              // If the stream ends before l bytes arrive, EOFException is thrown in place of a
              // partly filled buffer, so the caller never receives a short array.
              throw new java.io.EOFException();
            }
          }
        }
        return buffer;
      }
    } catch (java.io.IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Write byte[] in format : first write length of buffer and after that write
   * whole byte array in the buffer.
   */
  public void writeByteArray(DataOptOutputStream out, byte[] data) throws java.io.IOException {
    // Any IOException is logged and then rethrown unchanged, so the caller's own catch decides how
    // to wrap it.
    try {
      // The null check has to come first, because data.length would throw on null.
      if (data == null) {
        // -1 is the null marker that readByteArray turns back into null.
        out.writeInt(-1);
      } else if (data != null && data.length == 0) {
        // A zero-length array writes only the prefix 0 and no data, which readByteArray reads back
        // as an empty array.
        out.writeInt(0);
      } else {
        // Worked example: the UTF-8 bytes of "ab" give the prefix 2 followed by 0x61 and 0x62. The
        // prefix counts bytes, not characters.
        out.writeInt(data.length);
        out.write(data, 0, data.length);
      }
    } catch (java.io.IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Write byte[] in format : first write length of buffer and after that write
   * whole byte array in the buffer.
   */
  public void writeByteArray(P4ObjectOutput out, byte[] data) throws java.io.IOException {
    // Writes the same -1, 0 or length-then-bytes format as the DataOptOutputStream overload, but
    // to a P4ObjectOutput.
    try {
      if (data == null) {
        out.writeInt(-1);
      } else if (data != null && data.length == 0) {
        out.writeInt(0);
      } else {
        out.writeInt(data.length);
        // write(data) sends the whole array, the same bytes the other overload sends with
        // write(data, 0, data.length).
        out.write(data);
      }
    } catch (java.io.IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }
  

}
