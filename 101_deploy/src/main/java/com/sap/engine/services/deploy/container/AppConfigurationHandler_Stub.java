/*
 * Client-side proxy for the AppConfigurationHandler interface that forwards each interface call
 * either to an object in the same process or across the P4 remote-call layer. Every method first
 * checks the inherited isLocal flag. When it is set, the method takes its target from
 * p4remote.delegate() and calls it directly, or by reflection when the target cannot be cast to
 * this interface. Otherwise the method opens a Call under a name from the operations table, writes
 * the arguments, invokes it and reads the result. It uses a compact data-stream layout when the
 * connection info reports optimization support, and retries once under the plain operation name if
 * the peer rejects the optimized one. The byte-array helpers at the end define the length-prefixed
 * string encoding that the optimized paths use for String arguments and String results.
 */
package com.sap.engine.services.deploy.container;

import com.sap.engine.frame.core.configuration.ConfigMetaData;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.CustomParameterMappings;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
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

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.util.Properties;

/**
 * Every interface method here follows the same two-path pattern and the same exception mapping;
 * the methods differ only in operation names, argument layout, result type and which checked
 * exceptions they let through. A change to one method's wire layout must be matched by whatever
 * reads that operation name on the receiving side, and also by the method's own fallback branch,
 * which repeats the layout in object-stream form.
 */
public class AppConfigurationHandler_Stub extends StubImpl implements AppConfigurationHandler
{
  /**
   * Holds two names per interface method, 42 entries for 21 methods. The first of each pair is the
   * plain Java signature, used for unoptimized calls and for every fallback retry. The second is
   * the prefixed variant that the method passes to p4_newCall when optimization is supported. The
   * method bodies repeat these strings as literals rather than indexing the array, so renaming a
   * method or changing a parameter type means editing both entries here and every literal copy in
   * that method.
   */
  private final static String[] operations = new String[]{"getId()", "4_p4_getId()", "commit()", "4_p4_commit()", "rollback()", "4_p4_rollback()", "openConfiguration(java.lang.String,int,boolean)", "1_p4_openConfiguration(java.lang.String,int,boolean)", "openConfiguration(java.lang.String,int)", "1_p4_openConfiguration(java.lang.String,int)", "getAllRootNames()", "1_p4_getAllRootNames()", "getAllRootConfigsMetaData()", "1_p4_getAllRootConfigsMetaData()", "createSubConfiguration(java.lang.String)", "1_p4_createSubConfiguration(java.lang.String)", "createSubConfiguration(java.lang.String,int)", "1_p4_createSubConfiguration(java.lang.String,int)", "createRootConfiguration(java.lang.String)", "1_p4_createRootConfiguration(java.lang.String)", "closeConfiguration(com.sap.engine.frame.core.configuration.Configuration)", "2_p4_closeConfiguration(com.sap.engine.frame.core.configuration.Configuration)", "addConfigurationChangedListener(com.sap.engine.frame.core.configuration.ConfigurationChangedListener,java.lang.String,int)", "2_p4_addConfigurationChangedListener(com.sap.engine.frame.core.configuration.ConfigurationChangedListener,java.lang.String,int)", "addConfigurationChangedListener(com.sap.engine.frame.core.configuration.ConfigurationChangedListener,java.lang.String)", "2_p4_addConfigurationChangedListener(com.sap.engine.frame.core.configuration.ConfigurationChangedListener,java.lang.String)", "removeConfigurationChangedListener(com.sap.engine.frame.core.configuration.ConfigurationChangedListener,java.lang.String)", "2_p4_removeConfigurationChangedListener(com.sap.engine.frame.core.configuration.ConfigurationChangedListener,java.lang.String)", "getTransactionId()", "4_p4_getTransactionId()", "getCurrentProperties()", "1_p4_getCurrentProperties()", "closeAllConfigurations()", "4_p4_closeAllConfigurations()", "getCustomParameterMappings()", "1_p4_getCustomParameterMappings()", "releaseCustomParameterMappings()", "4_p4_releaseCustomParameterMappings()", "registerExternalResolver(java.lang.String,com.sap.engine.frame.core.configuration.external.ExternalResolver)", "2_p4_registerExternalResolver(java.lang.String,com.sap.engine.frame.core.configuration.external.ExternalResolver)", "existsExternalResolver(java.lang.String)", "4_p4_existsExternalResolver(java.lang.String)"};
  /**
   * Returns the static table itself rather than a copy, so every instance of this stub hands out
   * the same array object.
   */
  public String[] p4_getOperations()
  {
    return operations;
  }

  /**
   * Fetches the handler's id as a String. In the optimized layout no arguments are sent and the
   * answer comes back as a length-prefixed UTF-8 byte array that readByteArray decodes; in the
   * plain layout it is read as one serialized object. A ConfigurationException raised by the
   * target reaches the caller as that type on every path. Other checked failures are turned into
   * P4RuntimeException, so callers only have to handle the declared type.
   */
  public String getId() throws ConfigurationException{
    // isLocal is inherited from StubImpl. When it is true, every branch of this block returns or
    // throws, so the Call-based code below never runs and nothing is sent over the connection.
    if (isLocal){
      // A local stub without a p4remote reference cannot reach its target. The broker builds an
      // unchecked P4RuntimeException under code p4_0020 with no cause attached, and the cast is
      // needed because getException is not typed as P4RuntimeException here.
      if (p4remote == null){
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",null));
      }
      Remote remote = null;
      try{
        // delegate() can fail with NoSuchObjectException. That case is reported under the same
        // code p4_0020 as a missing reference, but the original exception is kept as the cause,
        // which is how a maintainer can tell the two situations apart in a trace.
        remote = p4remote.delegate();
      }catch(NoSuchObjectException nso){
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",nso));
      }
      try{
        AppConfigurationHandler remoteInterface = null;
        try{
          // The cast throws ClassCastException when the delegate's class does not implement this
          // AppConfigurationHandler type. The catch below then calls the method by name through
          // p4_invokeReflect instead of failing, so a delegate that only has a matching method can
          // still be used.
          remoteInterface = (AppConfigurationHandler) remote;
        }catch(ClassCastException rex){
          // getId takes no arguments, so both the value array and the parameter-type array are
          // empty. The two arrays must describe the target signature exactly; a lookup that finds
          // no match surfaces as NoSuchMethodException and is reported as a P4RuntimeException
          // under code p4_0022.
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try{
            // The String result is cast and returned directly, without the p4_replicate step that
            // object results get in other methods. An IllegalAccessException from the reflective
            // call becomes a P4RuntimeException under code p4_0024.
            return (String)p4_invokeReflect(remote, "getId", params, paramTypes);
          }catch(NoSuchMethodException nsme){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }catch(IllegalAccessException iae){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }catch(InvocationTargetException ite){
            // InvocationTargetException wraps whatever the target method threw. The wrapped
            // throwable first goes through p4_replicate. It is then rethrown as-is if it is a
            // ConfigurationException, the only checked type getId declares. Anything else,
            // including a runtime exception from the target, is wrapped under code p4_0026.
            Throwable target = (Throwable)p4_replicate(((InvocationTargetException)ite).getTargetException());
            if(target instanceof ConfigurationException){
              throw (ConfigurationException) target;
            }else{
              throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
            }
          }
        }
        // Direct path: an ordinary interface call on the delegate. Its runtime and checked
        // failures fall into the two catches below, which log and then rethrow, so the caller sees
        // the same exception types as on the remote path.
        return remoteInterface.getId();

      }catch (RuntimeException rex){
        // A runtime failure is written both to the category log and to the location trace, then
        // rethrown unchanged. It keeps its original identity, unlike the checked case below.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getId>");
        P4Logger.getLocation().debugT(this.getClass()+" method <getId>"+rex.getMessage());
         throw rex;
      }catch (ConfigurationException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getId>");
        P4Logger.getLocation().debugT(this.getClass()+" method<getId>"+ex.getMessage());
         // A ConfigurationException is logged the same way. What is thrown is not the caught
         // object but the result of p4_replicate(ex), cast back to ConfigurationException; the
         // caller therefore receives the object that replicate produced.
         throw (ConfigurationException) p4_replicate(ex);
      }
    }
    // call stays null until p4_newCall succeeds. The finally block at the end hands it to p4_done
    // on every exit, including the case where creating the call itself failed and call is still
    // null.
    Call call = null;
    // Three nested try blocks with separate jobs. The innermost catches NoSuchOperationException
    // to retry under the plain name. The middle one lets ConfigurationException through and maps
    // every other exception. The outer one only guarantees that p4_done runs.
    try{
      try{
        try{
          // p4_getInfo() is consulted again at every decision point, and the null check comes
          // first, so a stub without connection info always takes the plain layout. The prefixed
          // name is created with true here; the methods that send object arguments create theirs
          // with false.
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
            call = p4_newCall("4_p4_getId()", true);
          } else {
            call = p4_newCall("getId()");
          }
          // getId sends no arguments, so in either layout the output stream is only obtained and
          // nothing is written to it. The optimized branch asks for the data stream and the plain
          // branch asks for the object stream, matching the way the call was created just above.
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
             DataOptOutputStream dout = call.getDataOutputStream();
          } else {
            call.getOutputStream();
          }
          // p4_invoke performs the exchange. It must come after all arguments are written, and the
          // result streams are requested only after it returns.
          p4_invoke(call);
          DataOptInputStream din = null;
          P4ObjectInput in = null;
          // The result stream must match the layout chosen when the call was created: a
          // DataOptInputStream for the prefixed name, a P4ObjectInput for the plain one. After
          // this step exactly one of din and in is non-null, and the reading code below repeats
          // the same test to pick the right one.
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
            din = call.getDataResultStream();
          } else {
            in = (P4ObjectInput)call.getResultStream();
          }
          String _result = null;
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
            byte[] __result = null;
            // readByteArray returns null for the length marker -1, an empty array for 0, and
            // otherwise an array of the announced length. A null array becomes a null String
            // instead of being decoded, so a null id on the sending side stays null.
            __result = readByteArray(din);
            if (__result == null)
            {
              _result = null;
            } else
            {
              try {
                // Decodes with UTF-8, the same charset used when String arguments are encoded. For
                // example, length 2 followed by the bytes 0x68 0x69 decodes to the id "hi"; an
                // empty array decodes to the empty string.
                _result = new String(__result, "UTF-8");
              }
              catch (UnsupportedEncodingException _ex) {
                // Every Java platform is required to support UTF-8, so this branch turns a checked
                // exception that should never occur into the unchecked
                // UnsupportedCharsetException. Because of that, the method does not need to
                // declare UnsupportedEncodingException.
                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
            }
          }
          else {
            // In the plain layout the whole result arrives as one serialized object, and it is
            // read from the object stream.
            Object __result = in.readObject();
            try {
              _result = (String)__result;
            } catch (ClassCastException _cce) {
              // When the plain cast fails, P4ObjectBroker.narrow is asked for a String view of the
              // received object. Every object result in this class uses the same cast-then-narrow
              // pattern.
              _result = (String)P4ObjectBroker.init().narrow(__result, String.class);
            }
          }
          return _result;
        }catch (NoSuchOperationException notSupportedOptimizations){
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization())))
          {
            // The retry builds a second Call and stores it in the same variable, so the finally
            // block hands this second call to p4_done. The retry reads the result only from the
            // object stream, whatever layout was tried first.
            call = p4_newCall("getId()");
            call.getOutputStream();
            p4_invoke(call);
            P4ObjectInput in = null;
            in = (P4ObjectInput)call.getResultStream();
            String _result = null;
            Object __result = in.readObject();
            try {
              _result = (String)__result;
            } catch (ClassCastException _cce) {
              _result = (String)P4ObjectBroker.init().narrow(__result, String.class);
            }

            return _result;
          }

          throw notSupportedOptimizations;

        }

      }catch (ConfigurationException ex){
        // This catch comes before the Exception handler, so a ConfigurationException from the
        // remote target reaches the caller under its declared type and is not wrapped.
        throw ex;
      }catch (Exception tr){
         P4Logger.getLocation().debugT(this.getClass()+"method <getId> "+tr.getMessage());
         // Every other failure, including an IOException from the streams and a
         // NoSuchOperationException rethrown by the retry logic, is first written to the debug
         // trace. A runtime exception then leaves unchanged. A checked one is wrapped in
         // P4RuntimeException under code p4_0011, which keeps the throws clause limited to
         // ConfigurationException.
         if (RuntimeException.class.isAssignableFrom(tr.getClass())){
           throw (RuntimeException)  tr;
         }else{
           throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr));
         }
      }
    }finally{
      p4_done(call);
    }
  }
  /**
   * Same two-path shape as getId, but with no result. The local branches return right after the
   * call, and the remote branches finish once the result stream has been opened. Only
   * ConfigurationException is let through unchanged; everything else follows the same mapping as
   * in getId.
   */
  public void commit() throws ConfigurationException{
    if (isLocal){
      if (p4remote == null){
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",null));
      }
      Remote remote = null;
      try{
        remote = p4remote.delegate();
      }catch(NoSuchObjectException nso){
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",nso));
      }
      try{
        AppConfigurationHandler remoteInterface = null;
        try{
          remoteInterface = (AppConfigurationHandler) remote;
        }catch(ClassCastException rex){
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try{
            // The reflective result of a void method is ignored. The explicit return is needed
            // because the catch block would otherwise fall through to remoteInterface.commit()
            // with remoteInterface still null.
            p4_invokeReflect(remote, "commit", params, paramTypes);
            return;
          }catch(NoSuchMethodException nsme){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }catch(IllegalAccessException iae){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }catch(InvocationTargetException ite){
            Throwable target = (Throwable)p4_replicate(((InvocationTargetException)ite).getTargetException());
            if(target instanceof ConfigurationException){
              throw (ConfigurationException) target;
            }else{
              throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
            }
          }
        }
        remoteInterface.commit();
        return;
      }catch (RuntimeException rex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <commit>");
        P4Logger.getLocation().debugT(this.getClass()+" method <commit>"+rex.getMessage());
         throw rex;
      }catch (ConfigurationException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <commit>");
        P4Logger.getLocation().debugT(this.getClass()+" method<commit>"+ex.getMessage());
         throw (ConfigurationException) p4_replicate(ex);
      }
    }
    Call call = null;
    try{
      try{
        try{
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
            call = p4_newCall("4_p4_commit()", true);
          } else {
            call = p4_newCall("commit()");
          }
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
             DataOptOutputStream dout = call.getDataOutputStream();
          } else {
            call.getOutputStream();
          }
          // For a void method the result stream is still fetched after p4_invoke, in the layout
          // the call was created with, even though no value is read from it.
          p4_invoke(call);
          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
            din = call.getDataResultStream();
          } else {
            in = (P4ObjectInput)call.getResultStream();
          }
        }catch (NoSuchOperationException notSupportedOptimizations){
          // The retry sends no arguments and reads nothing back. When the catch block ends,
          // control leaves the try normally and the method returns after p4_done in the finally
          // block.
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization())))
          {
            call = p4_newCall("commit()");
            call.getOutputStream();
            p4_invoke(call);
            P4ObjectInput in = null;
            in = (P4ObjectInput)call.getResultStream();

          } else {
            throw notSupportedOptimizations;
          }

        }

      }catch (ConfigurationException ex){
        throw ex;
      }catch (Exception tr){
         P4Logger.getLocation().debugT(this.getClass()+"method <commit> "+tr.getMessage());
         if (RuntimeException.class.isAssignableFrom(tr.getClass())){
           throw (RuntimeException)  tr;
         }else{
           throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr));
         }
      }
    }finally{
      p4_done(call);
    }
  }
  /**
   * Mirrors commit apart from the method name in the operation strings, the reflective lookup and
   * the log text. A rename has to change all of these together, or the plain-name retry and the
   * reflective lookup will stop matching.
   */
  public void rollback() throws ConfigurationException{
    if (isLocal){
      if (p4remote == null){
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",null));
      }
      Remote remote = null;
      try{
        remote = p4remote.delegate();
      }catch(NoSuchObjectException nso){
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",nso));
      }
      try{
        AppConfigurationHandler remoteInterface = null;
        try{
          remoteInterface = (AppConfigurationHandler) remote;
        }catch(ClassCastException rex){
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try{
            p4_invokeReflect(remote, "rollback", params, paramTypes);
            return;
          }catch(NoSuchMethodException nsme){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }catch(IllegalAccessException iae){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }catch(InvocationTargetException ite){
            Throwable target = (Throwable)p4_replicate(((InvocationTargetException)ite).getTargetException());
            if(target instanceof ConfigurationException){
              throw (ConfigurationException) target;
            }else{
              throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
            }
          }
        }
        remoteInterface.rollback();
        return;
      }catch (RuntimeException rex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <rollback>");
        P4Logger.getLocation().debugT(this.getClass()+" method <rollback>"+rex.getMessage());
         throw rex;
      }catch (ConfigurationException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <rollback>");
        P4Logger.getLocation().debugT(this.getClass()+" method<rollback>"+ex.getMessage());
         throw (ConfigurationException) p4_replicate(ex);
      }
    }
    Call call = null;
    try{
      try{
        try{
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
            call = p4_newCall("4_p4_rollback()", true);
          } else {
            call = p4_newCall("rollback()");
          }
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
             DataOptOutputStream dout = call.getDataOutputStream();
          } else {
            call.getOutputStream();
          }
          p4_invoke(call);
          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
            din = call.getDataResultStream();
          } else {
            in = (P4ObjectInput)call.getResultStream();
          }
        }catch (NoSuchOperationException notSupportedOptimizations){
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization())))
          {
            call = p4_newCall("rollback()");
            call.getOutputStream();
            p4_invoke(call);
            P4ObjectInput in = null;
            in = (P4ObjectInput)call.getResultStream();

          } else {
            throw notSupportedOptimizations;
          }

        }

      }catch (ConfigurationException ex){
        throw ex;
      }catch (Exception tr){
         P4Logger.getLocation().debugT(this.getClass()+"method <rollback> "+tr.getMessage());
         if (RuntimeException.class.isAssignableFrom(tr.getClass())){
           throw (RuntimeException)  tr;
         }else{
           throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr));
         }
      }
    }finally{
      p4_done(call);
    }
  }
  /**
   * Opens a configuration by name with an access mode and a flag for inconsistent reads.
   * NameNotFoundException, ConfigurationLockedException and InconsistentReadException, together
   * with ConfigurationException, pass through to the caller on every path. On the local paths they
   * go through p4_replicate first; remotely they are rethrown as received.
   */
  public Configuration openConfiguration(String name, int accessMode, boolean readInconsistent) throws NameNotFoundException,ConfigurationLockedException,InconsistentReadException,ConfigurationException{
    if (isLocal){
      if (p4remote == null){
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",null));
      }
      Remote remote = null;
      try{
        remote = p4remote.delegate();
      }catch(NoSuchObjectException nso){
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",nso));
      }
      try{
        AppConfigurationHandler remoteInterface = null;
        try{
          remoteInterface = (AppConfigurationHandler) remote;
        }catch(ClassCastException rex){
          // The primitive arguments are boxed so they fit in an Object array. paramTypes names
          // int.class and boolean.class, so the reflective lookup looks for the primitive
          // signature and not one that takes Integer and Boolean.
          Object[] params = new Object[]{name, new Integer(accessMode), new Boolean(readInconsistent)};
          Class[] paramTypes = new Class[]{String.class,int.class,boolean.class};
          try{
            // The reflective result goes through p4_replicate and is then narrowed to
            // Configuration before it is returned. Object results from the delegate therefore get
            // the same replicate-and-narrow handling on the reflective path and on the direct
            // path.
            return (Configuration) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "openConfiguration", params, paramTypes)), Configuration.class);
          }catch(NoSuchMethodException nsme){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }catch(IllegalAccessException iae){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }catch(InvocationTargetException ite){
            Throwable target = (Throwable)p4_replicate(((InvocationTargetException)ite).getTargetException());
            // The checks run from the most specific declared exception to the most general, so
            // each target exception is rethrown as the first declared type it matches. Only an
            // exception that matches none of them is wrapped under code p4_0026.
            if (target instanceof NameNotFoundException)
          			throw (NameNotFoundException) target;
            if (target instanceof ConfigurationLockedException)
          			throw (ConfigurationLockedException) target;
            if (target instanceof InconsistentReadException)
          			throw (InconsistentReadException) target;
            if(target instanceof ConfigurationException){
              throw (ConfigurationException) target;
            }else{
              throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
            }
          }
        }
        // Unlike getId, the direct call's Configuration result also goes through p4_replicate and
        // narrow. Both local routes therefore hand the caller a replicated and narrowed object.
        return (Configuration) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.openConfiguration(name, accessMode, readInconsistent)), Configuration.class);

      }catch (RuntimeException rex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <openConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method <openConfiguration>"+rex.getMessage());
         throw rex;
      }catch (NameNotFoundException ex){
        // Each declared checked type has its own catch that logs and then rethrows the
        // p4_replicate form, cast back to the same type. The specific types are handled before
        // ConfigurationException so each keeps its own type on the way out.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <openConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method<openConfiguration>"+ex.getMessage());
         throw (NameNotFoundException) p4_replicate(ex);
      }catch (ConfigurationLockedException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <openConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method<openConfiguration>"+ex.getMessage());
         throw (ConfigurationLockedException) p4_replicate(ex);
      }catch (InconsistentReadException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <openConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method<openConfiguration>"+ex.getMessage());
         throw (InconsistentReadException) p4_replicate(ex);
      }catch (ConfigurationException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <openConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method<openConfiguration>"+ex.getMessage());
         throw (ConfigurationException) p4_replicate(ex);
      }
    }
    Call call = null;
    try{
      try{
        try{
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
            call = p4_newCall("1_p4_openConfiguration(java.lang.String,int,boolean)", true);
          } else {
            call = p4_newCall("openConfiguration(java.lang.String,int,boolean)");
          }
          // Optimized argument layout, in this order: name as a length-prefixed UTF-8 byte array,
          // then accessMode with writeInt, then readInconsistent with writeBoolean. For the name
          // "db", mode 1 and false, the stream receives int 2, the bytes 0x64 0x62, int 1 and then
          // the boolean. The receiving side has to read them in the same order.
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
             DataOptOutputStream dout = call.getDataOutputStream();
             // A null name is sent as the length -1 with no bytes following, which readByteArray
             // turns back into null. An empty name is sent as the length 0, so the two cases stay
             // distinct on the wire.
             if(name == null){
                 writeByteArray(dout, null);
             }else{
               try{
                   writeByteArray(dout, name.getBytes("UTF-8"));
               }catch(UnsupportedEncodingException _ex){
                   throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
               }
             }
             dout.writeInt(accessMode);
             dout.writeBoolean(readInconsistent);

          } else {
            // The plain layout writes the same three values through the object stream, in the same
            // order. Here the name is written as a serialized object instead of raw UTF-8 bytes.
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(name);
            out.writeInt(accessMode);
            out.writeBoolean(readInconsistent);
          }
          p4_invoke(call);
          // Even when the request used the optimized data stream, the Configuration result is read
          // as a serialized object from getResultStream. In this class only String and boolean
          // results are read from the data result stream.
          P4ObjectInput in = null;
          in = (P4ObjectInput)call.getResultStream();
          Configuration _result = null;
          Object __result = in.readObject();
          try {
            _result = (Configuration)__result;
          } catch (ClassCastException _cce) {
            _result = (Configuration)P4ObjectBroker.init().narrow(__result, Configuration.class);
          }
          return _result;
        }catch (NoSuchOperationException notSupportedOptimizations){
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization())))
          {
            // The retry resends all three arguments in the object layout under the plain
            // signature. Any change to the argument list has to be made here, in the optimized
            // branch and in the plain branch above.
            call = p4_newCall("openConfiguration(java.lang.String,int,boolean)");
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(name);
            out.writeInt(accessMode);
            out.writeBoolean(readInconsistent);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = (P4ObjectInput)call.getResultStream();
            Configuration _result = null;
            Object __result = in.readObject();
            try {
              _result = (Configuration)__result;
            } catch (ClassCastException _cce) {
              _result = (Configuration)P4ObjectBroker.init().narrow(__result, Configuration.class);
            }

            return _result;
          }

          throw notSupportedOptimizations;

        }

      }catch (NameNotFoundException ex){
        // Declared exceptions from the remote side are rethrown unchanged, one catch per type and
        // in the order of the throws clause, before the generic handler can wrap them under
        // p4_0011.
        throw ex;
      }catch (ConfigurationLockedException ex){
        throw ex;
      }catch (InconsistentReadException ex){
        throw ex;
      }catch (ConfigurationException ex){
        throw ex;
      }catch (Exception tr){
         P4Logger.getLocation().debugT(this.getClass()+"method <openConfiguration> "+tr.getMessage());
         if (RuntimeException.class.isAssignableFrom(tr.getClass())){
           throw (RuntimeException)  tr;
         }else{
           throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr));
         }
      }
    }finally{
      p4_done(call);
    }
  }
  /**
   * Variant without the inconsistent-read flag. InconsistentReadException is neither declared nor
   * tested here, so such an exception from the target is handled by the remaining checks like any
   * other target exception.
   */
  public Configuration openConfiguration(String name, int accessMode) throws NameNotFoundException,ConfigurationLockedException,ConfigurationException{
    if (isLocal){
      if (p4remote == null){
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",null));
      }
      Remote remote = null;
      try{
        remote = p4remote.delegate();
      }catch(NoSuchObjectException nso){
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",nso));
      }
      try{
        AppConfigurationHandler remoteInterface = null;
        try{
          remoteInterface = (AppConfigurationHandler) remote;
        }catch(ClassCastException rex){
          Object[] params = new Object[]{name, new Integer(accessMode)};
          Class[] paramTypes = new Class[]{String.class,int.class};
          try{
            return (Configuration) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "openConfiguration", params, paramTypes)), Configuration.class);
          }catch(NoSuchMethodException nsme){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }catch(IllegalAccessException iae){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }catch(InvocationTargetException ite){
            Throwable target = (Throwable)p4_replicate(((InvocationTargetException)ite).getTargetException());
            if (target instanceof NameNotFoundException)
          			throw (NameNotFoundException) target;
            if (target instanceof ConfigurationLockedException)
          			throw (ConfigurationLockedException) target;
            if(target instanceof ConfigurationException){
              throw (ConfigurationException) target;
            }else{
              throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
            }
          }
        }
        return (Configuration) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.openConfiguration(name, accessMode)), Configuration.class);

      }catch (RuntimeException rex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <openConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method <openConfiguration>"+rex.getMessage());
         throw rex;
      }catch (NameNotFoundException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <openConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method<openConfiguration>"+ex.getMessage());
         throw (NameNotFoundException) p4_replicate(ex);
      }catch (ConfigurationLockedException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <openConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method<openConfiguration>"+ex.getMessage());
         throw (ConfigurationLockedException) p4_replicate(ex);
      }catch (ConfigurationException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <openConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method<openConfiguration>"+ex.getMessage());
         throw (ConfigurationException) p4_replicate(ex);
      }
    }
    Call call = null;
    try{
      try{
        try{
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
            call = p4_newCall("1_p4_openConfiguration(java.lang.String,int)", true);
          } else {
            call = p4_newCall("openConfiguration(java.lang.String,int)");
          }
          // The optimized request carries the name bytes and then the mode. For a null name and
          // mode 3 the stream receives int -1 and then int 3, with no name bytes in between.
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
             DataOptOutputStream dout = call.getDataOutputStream();
             if(name == null){
                 writeByteArray(dout, null);
             }else{
               try{
                   writeByteArray(dout, name.getBytes("UTF-8"));
               }catch(UnsupportedEncodingException _ex){
                   throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
               }
             }
             dout.writeInt(accessMode);

          } else {
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(name);
            out.writeInt(accessMode);
          }
          p4_invoke(call);
          P4ObjectInput in = null;
          in = (P4ObjectInput)call.getResultStream();
          Configuration _result = null;
          Object __result = in.readObject();
          try {
            _result = (Configuration)__result;
          } catch (ClassCastException _cce) {
            _result = (Configuration)P4ObjectBroker.init().narrow(__result, Configuration.class);
          }
          return _result;
        }catch (NoSuchOperationException notSupportedOptimizations){
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization())))
          {
            call = p4_newCall("openConfiguration(java.lang.String,int)");
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(name);
            out.writeInt(accessMode);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = (P4ObjectInput)call.getResultStream();
            Configuration _result = null;
            Object __result = in.readObject();
            try {
              _result = (Configuration)__result;
            } catch (ClassCastException _cce) {
              _result = (Configuration)P4ObjectBroker.init().narrow(__result, Configuration.class);
            }

            return _result;
          }

          throw notSupportedOptimizations;

        }

      }catch (NameNotFoundException ex){
        throw ex;
      }catch (ConfigurationLockedException ex){
        throw ex;
      }catch (ConfigurationException ex){
        throw ex;
      }catch (Exception tr){
         P4Logger.getLocation().debugT(this.getClass()+"method <openConfiguration> "+tr.getMessage());
         if (RuntimeException.class.isAssignableFrom(tr.getClass())){
           throw (RuntimeException)  tr;
         }else{
           throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr));
         }
      }
    }finally{
      p4_done(call);
    }
  }
  /**
   * Returns the names of all root configurations as a String array. When optimization is on the
   * prefixed name is used, but no arguments are written, and the array always comes back through
   * the object result stream because only String and boolean results use the byte-level decoding.
   */
  public String[] getAllRootNames() throws ConfigurationException{
    if (isLocal){
      if (p4remote == null){
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",null));
      }
      Remote remote = null;
      try{
        remote = p4remote.delegate();
      }catch(NoSuchObjectException nso){
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",nso));
      }
      try{
        AppConfigurationHandler remoteInterface = null;
        try{
          remoteInterface = (AppConfigurationHandler) remote;
        }catch(ClassCastException rex){
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try{
            // The reflective result goes through p4_replicate and is narrowed to String[] before
            // the cast.
            return (String[]) (String[]) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getAllRootNames", params, paramTypes)), String[].class);
          }catch(NoSuchMethodException nsme){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }catch(IllegalAccessException iae){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }catch(InvocationTargetException ite){
            Throwable target = (Throwable)p4_replicate(((InvocationTargetException)ite).getTargetException());
            if(target instanceof ConfigurationException){
              throw (ConfigurationException) target;
            }else{
              throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
            }
          }
        }
        // On the direct path the array is returned straight from the delegate, without the
        // replicate-and-narrow step that the reflective path above and the Configuration methods
        // apply.
        return remoteInterface.getAllRootNames();

      }catch (RuntimeException rex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getAllRootNames>");
        P4Logger.getLocation().debugT(this.getClass()+" method <getAllRootNames>"+rex.getMessage());
         throw rex;
      }catch (ConfigurationException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getAllRootNames>");
        P4Logger.getLocation().debugT(this.getClass()+" method<getAllRootNames>"+ex.getMessage());
         throw (ConfigurationException) p4_replicate(ex);
      }
    }
    Call call = null;
    try{
      try{
        try{
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
            call = p4_newCall("1_p4_getAllRootNames()", true);
          } else {
            call = p4_newCall("getAllRootNames()");
          }
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
             DataOptOutputStream dout = call.getDataOutputStream();
          } else {
            call.getOutputStream();
          }
          p4_invoke(call);
          P4ObjectInput in = null;
          in = (P4ObjectInput)call.getResultStream();
          String[] _result = null;
          Object __result = in.readObject();
          try {
            _result = (String[])__result;
          } catch (ClassCastException _cce) {
            // Any received object that fails the String[] cast is handed to narrow with
            // String[].class as the target type. The retry branch below repeats the same handling.
            _result = (String[])P4ObjectBroker.init().narrow(__result, String[].class);
          }
          return _result;
        }catch (NoSuchOperationException notSupportedOptimizations){
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization())))
          {
            call = p4_newCall("getAllRootNames()");
            call.getOutputStream();
            p4_invoke(call);
            P4ObjectInput in = null;
            in = (P4ObjectInput)call.getResultStream();
            String[] _result = null;
            Object __result = in.readObject();
            try {
              _result = (String[])__result;
            } catch (ClassCastException _cce) {
              _result = (String[])P4ObjectBroker.init().narrow(__result, String[].class);
            }

            return _result;
          }

          throw notSupportedOptimizations;

        }

      }catch (ConfigurationException ex){
        throw ex;
      }catch (Exception tr){
         P4Logger.getLocation().debugT(this.getClass()+"method <getAllRootNames> "+tr.getMessage());
         if (RuntimeException.class.isAssignableFrom(tr.getClass())){
           throw (RuntimeException)  tr;
         }else{
           throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr));
         }
      }
    }finally{
      p4_done(call);
    }
  }
  /**
   * Returns metadata for every root configuration as an array. The wire handling matches
   * getAllRootNames, except that on the direct path the delegate's array also goes through
   * p4_replicate and narrow to ConfigMetaData[], as on the reflective path.
   */
  public ConfigMetaData[] getAllRootConfigsMetaData() throws ConfigurationException{
    if (isLocal){
      if (p4remote == null){
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",null));
      }
      Remote remote = null;
      try{
        remote = p4remote.delegate();
      }catch(NoSuchObjectException nso){
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",nso));
      }
      try{
        AppConfigurationHandler remoteInterface = null;
        try{
          remoteInterface = (AppConfigurationHandler) remote;
        }catch(ClassCastException rex){
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try{
            return (ConfigMetaData[]) (ConfigMetaData[]) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getAllRootConfigsMetaData", params, paramTypes)), ConfigMetaData[].class);
          }catch(NoSuchMethodException nsme){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }catch(IllegalAccessException iae){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }catch(InvocationTargetException ite){
            Throwable target = (Throwable)p4_replicate(((InvocationTargetException)ite).getTargetException());
            if(target instanceof ConfigurationException){
              throw (ConfigurationException) target;
            }else{
              throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
            }
          }
        }
        return (ConfigMetaData[]) (ConfigMetaData[]) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getAllRootConfigsMetaData()), ConfigMetaData[].class);

      }catch (RuntimeException rex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getAllRootConfigsMetaData>");
        P4Logger.getLocation().debugT(this.getClass()+" method <getAllRootConfigsMetaData>"+rex.getMessage());
         throw rex;
      }catch (ConfigurationException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getAllRootConfigsMetaData>");
        P4Logger.getLocation().debugT(this.getClass()+" method<getAllRootConfigsMetaData>"+ex.getMessage());
         throw (ConfigurationException) p4_replicate(ex);
      }
    }
    Call call = null;
    try{
      try{
        try{
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
            call = p4_newCall("1_p4_getAllRootConfigsMetaData()", true);
          } else {
            call = p4_newCall("getAllRootConfigsMetaData()");
          }
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
             DataOptOutputStream dout = call.getDataOutputStream();
          } else {
            call.getOutputStream();
          }
          p4_invoke(call);
          P4ObjectInput in = null;
          in = (P4ObjectInput)call.getResultStream();
          ConfigMetaData[] _result = null;
          Object __result = in.readObject();
          try {
            _result = (ConfigMetaData[])__result;
          } catch (ClassCastException _cce) {
            _result = (ConfigMetaData[])P4ObjectBroker.init().narrow(__result, ConfigMetaData[].class);
          }
          return _result;
        }catch (NoSuchOperationException notSupportedOptimizations){
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization())))
          {
            call = p4_newCall("getAllRootConfigsMetaData()");
            call.getOutputStream();
            p4_invoke(call);
            P4ObjectInput in = null;
            in = (P4ObjectInput)call.getResultStream();
            ConfigMetaData[] _result = null;
            Object __result = in.readObject();
            try {
              _result = (ConfigMetaData[])__result;
            } catch (ClassCastException _cce) {
              _result = (ConfigMetaData[])P4ObjectBroker.init().narrow(__result, ConfigMetaData[].class);
            }

            return _result;
          }

          throw notSupportedOptimizations;

        }

      }catch (ConfigurationException ex){
        throw ex;
      }catch (Exception tr){
         P4Logger.getLocation().debugT(this.getClass()+"method <getAllRootConfigsMetaData> "+tr.getMessage());
         if (RuntimeException.class.isAssignableFrom(tr.getClass())){
           throw (RuntimeException)  tr;
         }else{
           throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr));
         }
      }
    }finally{
      p4_done(call);
    }
  }
  /**
   * Creates a child configuration under the given name and returns it. NameAlreadyExistsException,
   * NameNotFoundException and ConfigurationLockedException are singled out ahead of
   * ConfigurationException, both in the reflective instanceof checks and in the catch clauses.
   */
  public Configuration createSubConfiguration(String name) throws NameAlreadyExistsException,NameNotFoundException,ConfigurationLockedException,ConfigurationException{
    if (isLocal){
      if (p4remote == null){
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",null));
      }
      Remote remote = null;
      try{
        remote = p4remote.delegate();
      }catch(NoSuchObjectException nso){
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",nso));
      }
      try{
        AppConfigurationHandler remoteInterface = null;
        try{
          remoteInterface = (AppConfigurationHandler) remote;
        }catch(ClassCastException rex){
          Object[] params = new Object[]{name};
          Class[] paramTypes = new Class[]{String.class};
          try{
            return (Configuration) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "createSubConfiguration", params, paramTypes)), Configuration.class);
          }catch(NoSuchMethodException nsme){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }catch(IllegalAccessException iae){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }catch(InvocationTargetException ite){
            Throwable target = (Throwable)p4_replicate(((InvocationTargetException)ite).getTargetException());
            // NameAlreadyExistsException is tested first, then the other two specific types, and
            // finally ConfigurationException. Anything left over becomes a P4RuntimeException
            // under code p4_0026.
            if (target instanceof NameAlreadyExistsException)
          			throw (NameAlreadyExistsException) target;
            if (target instanceof NameNotFoundException)
          			throw (NameNotFoundException) target;
            if (target instanceof ConfigurationLockedException)
          			throw (ConfigurationLockedException) target;
            if(target instanceof ConfigurationException){
              throw (ConfigurationException) target;
            }else{
              throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
            }
          }
        }
        return (Configuration) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.createSubConfiguration(name)), Configuration.class);

      }catch (RuntimeException rex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createSubConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method <createSubConfiguration>"+rex.getMessage());
         throw rex;
      }catch (NameAlreadyExistsException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createSubConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method<createSubConfiguration>"+ex.getMessage());
         throw (NameAlreadyExistsException) p4_replicate(ex);
      }catch (NameNotFoundException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createSubConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method<createSubConfiguration>"+ex.getMessage());
         throw (NameNotFoundException) p4_replicate(ex);
      }catch (ConfigurationLockedException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createSubConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method<createSubConfiguration>"+ex.getMessage());
         throw (ConfigurationLockedException) p4_replicate(ex);
      }catch (ConfigurationException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createSubConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method<createSubConfiguration>"+ex.getMessage());
         throw (ConfigurationException) p4_replicate(ex);
      }
    }
    Call call = null;
    try{
      try{
        try{
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
            call = p4_newCall("1_p4_createSubConfiguration(java.lang.String)", true);
          } else {
            call = p4_newCall("createSubConfiguration(java.lang.String)");
          }
          // The optimized request carries only the name bytes. For the name "app" the stream
          // receives int 3 followed by 0x61 0x70 0x70; for null it receives only int -1.
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
             DataOptOutputStream dout = call.getDataOutputStream();
             if(name == null){
                 writeByteArray(dout, null);
             }else{
               try{
                   writeByteArray(dout, name.getBytes("UTF-8"));
               }catch(UnsupportedEncodingException _ex){
                   throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
               }
             }

          } else {
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(name);
          }
          p4_invoke(call);
          P4ObjectInput in = null;
          in = (P4ObjectInput)call.getResultStream();
          Configuration _result = null;
          Object __result = in.readObject();
          try {
            _result = (Configuration)__result;
          } catch (ClassCastException _cce) {
            _result = (Configuration)P4ObjectBroker.init().narrow(__result, Configuration.class);
          }
          return _result;
        }catch (NoSuchOperationException notSupportedOptimizations){
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization())))
          {
            // The retry sends the single name argument with writeObject under the plain signature
            // and reads the Configuration back from the object stream.
            call = p4_newCall("createSubConfiguration(java.lang.String)");
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(name);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = (P4ObjectInput)call.getResultStream();
            Configuration _result = null;
            Object __result = in.readObject();
            try {
              _result = (Configuration)__result;
            } catch (ClassCastException _cce) {
              _result = (Configuration)P4ObjectBroker.init().narrow(__result, Configuration.class);
            }

            return _result;
          }

          throw notSupportedOptimizations;

        }

      }catch (NameAlreadyExistsException ex){
        throw ex;
      }catch (NameNotFoundException ex){
        throw ex;
      }catch (ConfigurationLockedException ex){
        throw ex;
      }catch (ConfigurationException ex){
        throw ex;
      }catch (Exception tr){
         P4Logger.getLocation().debugT(this.getClass()+"method <createSubConfiguration> "+tr.getMessage());
         if (RuntimeException.class.isAssignableFrom(tr.getClass())){
           throw (RuntimeException)  tr;
         }else{
           throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr));
         }
      }
    }finally{
      p4_done(call);
    }
  }
  /**
   * Same as the one-argument form, with accessMode appended after the name in every layout and
   * listed as int.class for reflection. It lets the same four checked exception types through.
   */
  public Configuration createSubConfiguration(String name, int accessMode) throws NameAlreadyExistsException,NameNotFoundException,ConfigurationLockedException,ConfigurationException{
    if (isLocal){
      if (p4remote == null){
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",null));
      }
      Remote remote = null;
      try{
        remote = p4remote.delegate();
      }catch(NoSuchObjectException nso){
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",nso));
      }
      try{
        AppConfigurationHandler remoteInterface = null;
        try{
          remoteInterface = (AppConfigurationHandler) remote;
        }catch(ClassCastException rex){
          Object[] params = new Object[]{name, new Integer(accessMode)};
          Class[] paramTypes = new Class[]{String.class,int.class};
          try{
            return (Configuration) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "createSubConfiguration", params, paramTypes)), Configuration.class);
          }catch(NoSuchMethodException nsme){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }catch(IllegalAccessException iae){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }catch(InvocationTargetException ite){
            Throwable target = (Throwable)p4_replicate(((InvocationTargetException)ite).getTargetException());
            if (target instanceof NameAlreadyExistsException)
          			throw (NameAlreadyExistsException) target;
            if (target instanceof NameNotFoundException)
          			throw (NameNotFoundException) target;
            if (target instanceof ConfigurationLockedException)
          			throw (ConfigurationLockedException) target;
            if(target instanceof ConfigurationException){
              throw (ConfigurationException) target;
            }else{
              throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
            }
          }
        }
        return (Configuration) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.createSubConfiguration(name, accessMode)), Configuration.class);

      }catch (RuntimeException rex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createSubConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method <createSubConfiguration>"+rex.getMessage());
         throw rex;
      }catch (NameAlreadyExistsException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createSubConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method<createSubConfiguration>"+ex.getMessage());
         throw (NameAlreadyExistsException) p4_replicate(ex);
      }catch (NameNotFoundException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createSubConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method<createSubConfiguration>"+ex.getMessage());
         throw (NameNotFoundException) p4_replicate(ex);
      }catch (ConfigurationLockedException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createSubConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method<createSubConfiguration>"+ex.getMessage());
         throw (ConfigurationLockedException) p4_replicate(ex);
      }catch (ConfigurationException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createSubConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method<createSubConfiguration>"+ex.getMessage());
         throw (ConfigurationException) p4_replicate(ex);
      }
    }
    Call call = null;
    try{
      try{
        try{
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
            call = p4_newCall("1_p4_createSubConfiguration(java.lang.String,int)", true);
          } else {
            call = p4_newCall("createSubConfiguration(java.lang.String,int)");
          }
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
             DataOptOutputStream dout = call.getDataOutputStream();
             if(name == null){
                 writeByteArray(dout, null);
             }else{
               try{
                   writeByteArray(dout, name.getBytes("UTF-8"));
               }catch(UnsupportedEncodingException _ex){
                   throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
               }
             }
             // The mode follows the name bytes, so the stream for "app" with mode 2 is int 3, the
             // three name bytes, then int 2.
             dout.writeInt(accessMode);

          } else {
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(name);
            out.writeInt(accessMode);
          }
          p4_invoke(call);
          P4ObjectInput in = null;
          in = (P4ObjectInput)call.getResultStream();
          Configuration _result = null;
          Object __result = in.readObject();
          try {
            _result = (Configuration)__result;
          } catch (ClassCastException _cce) {
            _result = (Configuration)P4ObjectBroker.init().narrow(__result, Configuration.class);
          }
          return _result;
        }catch (NoSuchOperationException notSupportedOptimizations){
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization())))
          {
            call = p4_newCall("createSubConfiguration(java.lang.String,int)");
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(name);
            out.writeInt(accessMode);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = (P4ObjectInput)call.getResultStream();
            Configuration _result = null;
            Object __result = in.readObject();
            try {
              _result = (Configuration)__result;
            } catch (ClassCastException _cce) {
              _result = (Configuration)P4ObjectBroker.init().narrow(__result, Configuration.class);
            }

            return _result;
          }

          throw notSupportedOptimizations;

        }

      }catch (NameAlreadyExistsException ex){
        throw ex;
      }catch (NameNotFoundException ex){
        throw ex;
      }catch (ConfigurationLockedException ex){
        throw ex;
      }catch (ConfigurationException ex){
        throw ex;
      }catch (Exception tr){
         P4Logger.getLocation().debugT(this.getClass()+"method <createSubConfiguration> "+tr.getMessage());
         if (RuntimeException.class.isAssignableFrom(tr.getClass())){
           throw (RuntimeException)  tr;
         }else{
           throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr));
         }
      }
    }finally{
      p4_done(call);
    }
  }
  /**
   * Creates a top-level configuration. NameNotFoundException is not among its declared exceptions,
   * so only NameAlreadyExistsException and ConfigurationLockedException are singled out before
   * ConfigurationException.
   */
  public Configuration createRootConfiguration(String name) throws NameAlreadyExistsException,ConfigurationLockedException,ConfigurationException{
    if (isLocal){
      if (p4remote == null){
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",null));
      }
      Remote remote = null;
      try{
        remote = p4remote.delegate();
      }catch(NoSuchObjectException nso){
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",nso));
      }
      try{
        AppConfigurationHandler remoteInterface = null;
        try{
          remoteInterface = (AppConfigurationHandler) remote;
        }catch(ClassCastException rex){
          Object[] params = new Object[]{name};
          Class[] paramTypes = new Class[]{String.class};
          try{
            return (Configuration) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "createRootConfiguration", params, paramTypes)), Configuration.class);
          }catch(NoSuchMethodException nsme){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }catch(IllegalAccessException iae){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }catch(InvocationTargetException ite){
            Throwable target = (Throwable)p4_replicate(((InvocationTargetException)ite).getTargetException());
            if (target instanceof NameAlreadyExistsException)
          			throw (NameAlreadyExistsException) target;
            if (target instanceof ConfigurationLockedException)
          			throw (ConfigurationLockedException) target;
            if(target instanceof ConfigurationException){
              throw (ConfigurationException) target;
            }else{
              throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
            }
          }
        }
        return (Configuration) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.createRootConfiguration(name)), Configuration.class);

      }catch (RuntimeException rex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createRootConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method <createRootConfiguration>"+rex.getMessage());
         throw rex;
      }catch (NameAlreadyExistsException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createRootConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method<createRootConfiguration>"+ex.getMessage());
         throw (NameAlreadyExistsException) p4_replicate(ex);
      }catch (ConfigurationLockedException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createRootConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method<createRootConfiguration>"+ex.getMessage());
         throw (ConfigurationLockedException) p4_replicate(ex);
      }catch (ConfigurationException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createRootConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method<createRootConfiguration>"+ex.getMessage());
         throw (ConfigurationException) p4_replicate(ex);
      }
    }
    Call call = null;
    try{
      try{
        try{
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
            call = p4_newCall("1_p4_createRootConfiguration(java.lang.String)", true);
          } else {
            call = p4_newCall("createRootConfiguration(java.lang.String)");
          }
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
             DataOptOutputStream dout = call.getDataOutputStream();
             if(name == null){
                 writeByteArray(dout, null);
             }else{
               try{
                   // A non-null root name is encoded to UTF-8 and written with its byte length in
                   // front. Characters outside ASCII take several bytes each, so the written
                   // length counts bytes, not characters.
                   writeByteArray(dout, name.getBytes("UTF-8"));
               }catch(UnsupportedEncodingException _ex){
                   throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
               }
             }

          } else {
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(name);
          }
          p4_invoke(call);
          P4ObjectInput in = null;
          in = (P4ObjectInput)call.getResultStream();
          Configuration _result = null;
          Object __result = in.readObject();
          try {
            _result = (Configuration)__result;
          } catch (ClassCastException _cce) {
            _result = (Configuration)P4ObjectBroker.init().narrow(__result, Configuration.class);
          }
          return _result;
        }catch (NoSuchOperationException notSupportedOptimizations){
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization())))
          {
            call = p4_newCall("createRootConfiguration(java.lang.String)");
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(name);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = (P4ObjectInput)call.getResultStream();
            Configuration _result = null;
            Object __result = in.readObject();
            try {
              _result = (Configuration)__result;
            } catch (ClassCastException _cce) {
              _result = (Configuration)P4ObjectBroker.init().narrow(__result, Configuration.class);
            }

            return _result;
          }

          throw notSupportedOptimizations;

        }

      }catch (NameAlreadyExistsException ex){
        throw ex;
      }catch (ConfigurationLockedException ex){
        throw ex;
      }catch (ConfigurationException ex){
        throw ex;
      }catch (Exception tr){
         P4Logger.getLocation().debugT(this.getClass()+"method <createRootConfiguration> "+tr.getMessage());
         if (RuntimeException.class.isAssignableFrom(tr.getClass())){
           throw (RuntimeException)  tr;
         }else{
           throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr));
         }
      }
    }finally{
      p4_done(call);
    }
  }
  /**
   * Passes a Configuration object back to the handler. Because the argument is an object rather
   * than a String or a primitive, this method follows a different pattern: local calls route the
   * argument through replicate streams, and remote calls serialize it through the object output
   * stream even when optimization is on.
   */
  public void closeConfiguration(Configuration configuration) throws ConfigurationException{
    if (isLocal){
      if (p4remote == null){
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",null));
      }
      Remote remote = null;
      try{
        remote = p4remote.delegate();
      }catch(NoSuchObjectException nso){
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",nso));
      }
      try{
        AppConfigurationHandler remoteInterface = null;
        // The outer pair of replicate streams is created before the cast is attempted and is used
        // only by the direct call below. The reflective path creates its own separate pair.
        ReplicateOutputStream outerOut = p4_getReplicateOutput();
        ReplicateInputStream outerIn = p4_getReplicateInput(outerOut);
        try{
          remoteInterface = (AppConfigurationHandler) remote;
        }catch(ClassCastException rex){
          ReplicateOutputStream reflectOut = p4_getReplicateOutput();
          ReplicateInputStream reflectIn = p4_getReplicateInput(reflectOut);
          // The argument and the Configuration class object used as its parameter type both pass
          // through the same reflect stream pair. The replicated Class is what the reflective
          // lookup receives as the parameter type.
          Object[] params = new Object[]{p4_replicateWithStreams(reflectIn, reflectOut, configuration)};
          Class[] paramTypes = new Class[]{(Class) p4_replicateWithStreams(reflectIn, reflectOut, Configuration.class)};
          try{
            p4_invokeReflect(remote, "closeConfiguration", params, paramTypes);
            return;
          }catch(NoSuchMethodException nsme){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }catch(IllegalAccessException iae){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }catch(InvocationTargetException ite){
            Throwable target = (Throwable)p4_replicate(((InvocationTargetException)ite).getTargetException());
            if(target instanceof ConfigurationException){
              throw (ConfigurationException) target;
            }else{
              throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
            }
          }
        }
        // The argument is replicated with the outer stream pair and narrowed to Configuration, and
        // the delegate receives that narrowed result.
        remoteInterface.closeConfiguration((Configuration) P4ObjectBroker.init().narrow(p4_replicateWithStreams(outerIn, outerOut, configuration), Configuration.class));
        return;
      }catch (RuntimeException rex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <closeConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method <closeConfiguration>"+rex.getMessage());
         throw rex;
      }catch (ConfigurationException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <closeConfiguration>");
        P4Logger.getLocation().debugT(this.getClass()+" method<closeConfiguration>"+ex.getMessage());
         throw (ConfigurationException) p4_replicate(ex);
      }
    }
    Call call = null;
    try{
      try{
        try{
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
            // With optimization the prefixed name is created with false as the second argument.
            // Unlike the methods with String and primitive arguments, the argument is written with
            // writeObject on the object output stream in both layouts, and only the result stream
            // differs.
            call = p4_newCall("2_p4_closeConfiguration(com.sap.engine.frame.core.configuration.Configuration)", false);
          } else {
            call = p4_newCall("closeConfiguration(com.sap.engine.frame.core.configuration.Configuration)");
          }
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(configuration);
          p4_invoke(call);
          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
            din = call.getDataResultStream();
          } else {
            in = (P4ObjectInput)call.getResultStream();
          }
        }catch (NoSuchOperationException notSupportedOptimizations){
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization())))
          {
            call = p4_newCall("closeConfiguration(com.sap.engine.frame.core.configuration.Configuration)");
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(configuration);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = (P4ObjectInput)call.getResultStream();

          } else {
            throw notSupportedOptimizations;
          }

        }

      }catch (ConfigurationException ex){
        throw ex;
      }catch (Exception tr){
         P4Logger.getLocation().debugT(this.getClass()+"method <closeConfiguration> "+tr.getMessage());
         if (RuntimeException.class.isAssignableFrom(tr.getClass())){
           throw (RuntimeException)  tr;
         }else{
           throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr));
         }
      }
    }finally{
      p4_done(call);
    }
  }
  /**
   * Registers a listener for a configuration name with flags. The method declares no checked
   * exceptions, so on the reflective path every target exception becomes a P4RuntimeException
   * under code p4_0026. The local path catches only RuntimeException, and the remote path has only
   * the generic handler.
   */
  public void addConfigurationChangedListener(ConfigurationChangedListener listener, String name, int flags){
    if (isLocal){
      if (p4remote == null){
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",null));
      }
      Remote remote = null;
      try{
        remote = p4remote.delegate();
      }catch(NoSuchObjectException nso){
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",nso));
      }
      try{
        AppConfigurationHandler remoteInterface = null;
        ReplicateOutputStream outerOut = p4_getReplicateOutput();
        ReplicateInputStream outerIn = p4_getReplicateInput(outerOut);
        try{
          remoteInterface = (AppConfigurationHandler) remote;
        }catch(ClassCastException rex){
          ReplicateOutputStream reflectOut = p4_getReplicateOutput();
          ReplicateInputStream reflectIn = p4_getReplicateInput(reflectOut);
          // The listener is replicated through the reflect streams, while name and the boxed flags
          // are passed directly. The parameter types list the replicated listener interface class,
          // then String.class and int.class, in the same order as the values.
          Object[] params = new Object[]{p4_replicateWithStreams(reflectIn, reflectOut, listener), name, new Integer(flags)};
          Class[] paramTypes = new Class[]{(Class) p4_replicateWithStreams(reflectIn, reflectOut, ConfigurationChangedListener.class),String.class,int.class};
          try{
            p4_invokeReflect(remote, "addConfigurationChangedListener", params, paramTypes);
            return;
          }catch(NoSuchMethodException nsme){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }catch(IllegalAccessException iae){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }catch(InvocationTargetException ite){
            Throwable target = (Throwable)p4_replicate(((InvocationTargetException)ite).getTargetException());
              throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
        }
        remoteInterface.addConfigurationChangedListener((ConfigurationChangedListener) P4ObjectBroker.init().narrow(p4_replicateWithStreams(outerIn, outerOut, listener), ConfigurationChangedListener.class), name, flags);
        return;

      }catch (RuntimeException rex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addConfigurationChangedListener>");
        P4Logger.getLocation().debugT(this.getClass()+" method <addConfigurationChangedListener>"+rex.getMessage());
         throw rex;
      }
    }
    Call call = null;
    try{
      try{
        try{
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
            call = p4_newCall("2_p4_addConfigurationChangedListener(com.sap.engine.frame.core.configuration.ConfigurationChangedListener,java.lang.String,int)", false);
          } else {
            call = p4_newCall("addConfigurationChangedListener(com.sap.engine.frame.core.configuration.ConfigurationChangedListener,java.lang.String,int)");
          }
          // Argument order on the wire is listener, name, flags, and the retry below writes the
          // same three in the same order. The listener is serialized with writeObject in every
          // layout.
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(listener);
          out.writeObject(name);
          out.writeInt(flags);
          p4_invoke(call);
          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
            din = call.getDataResultStream();
          } else {
            in = (P4ObjectInput)call.getResultStream();
          }
        }catch (NoSuchOperationException notSupportedOptimizations){
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization())))
          {
            call = p4_newCall("addConfigurationChangedListener(com.sap.engine.frame.core.configuration.ConfigurationChangedListener,java.lang.String,int)");
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(listener);
            out.writeObject(name);
            out.writeInt(flags);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = (P4ObjectInput)call.getResultStream();

          } else {
            throw notSupportedOptimizations;
          }

        }

      }catch (Exception tr){
         P4Logger.getLocation().debugT(this.getClass()+"method <addConfigurationChangedListener> "+tr.getMessage());
         if (RuntimeException.class.isAssignableFrom(tr.getClass())){
           throw (RuntimeException)  tr;
         }else{
           throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr));
         }
      }
    }finally{
      p4_done(call);
    }
  }
  /**
   * Two-argument form without flags. Apart from leaving the int out of the reflective arrays and
   * the wire layout, it behaves exactly like the three-argument form, including the unchecked-only
   * exception behaviour.
   */
  public void addConfigurationChangedListener(ConfigurationChangedListener listener, String name){
    if (isLocal){
      if (p4remote == null){
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",null));
      }
      Remote remote = null;
      try{
        remote = p4remote.delegate();
      }catch(NoSuchObjectException nso){
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",nso));
      }
      try{
        AppConfigurationHandler remoteInterface = null;
        ReplicateOutputStream outerOut = p4_getReplicateOutput();
        ReplicateInputStream outerIn = p4_getReplicateInput(outerOut);
        try{
          remoteInterface = (AppConfigurationHandler) remote;
        }catch(ClassCastException rex){
          ReplicateOutputStream reflectOut = p4_getReplicateOutput();
          ReplicateInputStream reflectIn = p4_getReplicateInput(reflectOut);
          Object[] params = new Object[]{p4_replicateWithStreams(reflectIn, reflectOut, listener), name};
          Class[] paramTypes = new Class[]{(Class) p4_replicateWithStreams(reflectIn, reflectOut, ConfigurationChangedListener.class),String.class};
          try{
            p4_invokeReflect(remote, "addConfigurationChangedListener", params, paramTypes);
            return;
          }catch(NoSuchMethodException nsme){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }catch(IllegalAccessException iae){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }catch(InvocationTargetException ite){
            Throwable target = (Throwable)p4_replicate(((InvocationTargetException)ite).getTargetException());
              throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
        }
        remoteInterface.addConfigurationChangedListener((ConfigurationChangedListener) P4ObjectBroker.init().narrow(p4_replicateWithStreams(outerIn, outerOut, listener), ConfigurationChangedListener.class), name);
        return;

      }catch (RuntimeException rex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addConfigurationChangedListener>");
        P4Logger.getLocation().debugT(this.getClass()+" method <addConfigurationChangedListener>"+rex.getMessage());
         throw rex;
      }
    }
    Call call = null;
    try{
      try{
        try{
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
            call = p4_newCall("2_p4_addConfigurationChangedListener(com.sap.engine.frame.core.configuration.ConfigurationChangedListener,java.lang.String)", false);
          } else {
            call = p4_newCall("addConfigurationChangedListener(com.sap.engine.frame.core.configuration.ConfigurationChangedListener,java.lang.String)");
          }
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(listener);
          out.writeObject(name);
          p4_invoke(call);
          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
            din = call.getDataResultStream();
          } else {
            in = (P4ObjectInput)call.getResultStream();
          }
        }catch (NoSuchOperationException notSupportedOptimizations){
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization())))
          {
            call = p4_newCall("addConfigurationChangedListener(com.sap.engine.frame.core.configuration.ConfigurationChangedListener,java.lang.String)");
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(listener);
            out.writeObject(name);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = (P4ObjectInput)call.getResultStream();

          } else {
            throw notSupportedOptimizations;
          }

        }

      }catch (Exception tr){
         P4Logger.getLocation().debugT(this.getClass()+"method <addConfigurationChangedListener> "+tr.getMessage());
         if (RuntimeException.class.isAssignableFrom(tr.getClass())){
           throw (RuntimeException)  tr;
         }else{
           throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr));
         }
      }
    }finally{
      p4_done(call);
    }
  }
  /**
   * Counterpart of the two-argument add method under its own operation names. The listener is
   * replicated and narrowed the same way before it reaches the delegate on the direct path, and on
   * the wire it is written before the name.
   */
  public void removeConfigurationChangedListener(ConfigurationChangedListener listener, String name){
    if (isLocal){
      if (p4remote == null){
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",null));
      }
      Remote remote = null;
      try{
        remote = p4remote.delegate();
      }catch(NoSuchObjectException nso){
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",nso));
      }
      try{
        AppConfigurationHandler remoteInterface = null;
        ReplicateOutputStream outerOut = p4_getReplicateOutput();
        ReplicateInputStream outerIn = p4_getReplicateInput(outerOut);
        try{
          remoteInterface = (AppConfigurationHandler) remote;
        }catch(ClassCastException rex){
          ReplicateOutputStream reflectOut = p4_getReplicateOutput();
          ReplicateInputStream reflectIn = p4_getReplicateInput(reflectOut);
          Object[] params = new Object[]{p4_replicateWithStreams(reflectIn, reflectOut, listener), name};
          Class[] paramTypes = new Class[]{(Class) p4_replicateWithStreams(reflectIn, reflectOut, ConfigurationChangedListener.class),String.class};
          try{
            p4_invokeReflect(remote, "removeConfigurationChangedListener", params, paramTypes);
            return;
          }catch(NoSuchMethodException nsme){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }catch(IllegalAccessException iae){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }catch(InvocationTargetException ite){
            Throwable target = (Throwable)p4_replicate(((InvocationTargetException)ite).getTargetException());
              throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
        }
        remoteInterface.removeConfigurationChangedListener((ConfigurationChangedListener) P4ObjectBroker.init().narrow(p4_replicateWithStreams(outerIn, outerOut, listener), ConfigurationChangedListener.class), name);
        return;

      }catch (RuntimeException rex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeConfigurationChangedListener>");
        P4Logger.getLocation().debugT(this.getClass()+" method <removeConfigurationChangedListener>"+rex.getMessage());
         throw rex;
      }
    }
    Call call = null;
    try{
      try{
        try{
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
            call = p4_newCall("2_p4_removeConfigurationChangedListener(com.sap.engine.frame.core.configuration.ConfigurationChangedListener,java.lang.String)", false);
          } else {
            call = p4_newCall("removeConfigurationChangedListener(com.sap.engine.frame.core.configuration.ConfigurationChangedListener,java.lang.String)");
          }
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(listener);
          out.writeObject(name);
          p4_invoke(call);
          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
            din = call.getDataResultStream();
          } else {
            in = (P4ObjectInput)call.getResultStream();
          }
        }catch (NoSuchOperationException notSupportedOptimizations){
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization())))
          {
            call = p4_newCall("removeConfigurationChangedListener(com.sap.engine.frame.core.configuration.ConfigurationChangedListener,java.lang.String)");
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(listener);
            out.writeObject(name);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = (P4ObjectInput)call.getResultStream();

          } else {
            throw notSupportedOptimizations;
          }

        }

      }catch (Exception tr){
         P4Logger.getLocation().debugT(this.getClass()+"method <removeConfigurationChangedListener> "+tr.getMessage());
         if (RuntimeException.class.isAssignableFrom(tr.getClass())){
           throw (RuntimeException)  tr;
         }else{
           throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr));
         }
      }
    }finally{
      p4_done(call);
    }
  }
  /**
   * Returns the current transaction id as a String, with the same layout as getId: no arguments, a
   * UTF-8 byte-array result when optimized and a serialized object otherwise. On the direct and
   * reflective local paths the String is returned without p4_replicate.
   */
  public String getTransactionId() throws ConfigurationException{
    if (isLocal){
      if (p4remote == null){
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",null));
      }
      Remote remote = null;
      try{
        remote = p4remote.delegate();
      }catch(NoSuchObjectException nso){
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",nso));
      }
      try{
        AppConfigurationHandler remoteInterface = null;
        try{
          remoteInterface = (AppConfigurationHandler) remote;
        }catch(ClassCastException rex){
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try{
            return (String)p4_invokeReflect(remote, "getTransactionId", params, paramTypes);
          }catch(NoSuchMethodException nsme){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }catch(IllegalAccessException iae){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }catch(InvocationTargetException ite){
            Throwable target = (Throwable)p4_replicate(((InvocationTargetException)ite).getTargetException());
            if(target instanceof ConfigurationException){
              throw (ConfigurationException) target;
            }else{
              throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
            }
          }
        }
        return remoteInterface.getTransactionId();

      }catch (RuntimeException rex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getTransactionId>");
        P4Logger.getLocation().debugT(this.getClass()+" method <getTransactionId>"+rex.getMessage());
         throw rex;
      }catch (ConfigurationException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getTransactionId>");
        P4Logger.getLocation().debugT(this.getClass()+" method<getTransactionId>"+ex.getMessage());
         throw (ConfigurationException) p4_replicate(ex);
      }
    }
    Call call = null;
    try{
      try{
        try{
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
            call = p4_newCall("4_p4_getTransactionId()", true);
          } else {
            call = p4_newCall("getTransactionId()");
          }
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
             DataOptOutputStream dout = call.getDataOutputStream();
          } else {
            call.getOutputStream();
          }
          p4_invoke(call);
          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
            din = call.getDataResultStream();
          } else {
            in = (P4ObjectInput)call.getResultStream();
          }
          String _result = null;
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
            byte[] __result = null;
            __result = readByteArray(din);
            // A length marker of -1 read back from the peer yields a null id; a zero length yields
            // the empty string after decoding.
            if (__result == null)
            {
              _result = null;
            } else
            {
              try {
                _result = new String(__result, "UTF-8");
              }
              catch (UnsupportedEncodingException _ex) {
                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
            }
          }
          else {
            Object __result = in.readObject();
            try {
              _result = (String)__result;
            } catch (ClassCastException _cce) {
              _result = (String)P4ObjectBroker.init().narrow(__result, String.class);
            }
          }
          return _result;
        }catch (NoSuchOperationException notSupportedOptimizations){
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization())))
          {
            call = p4_newCall("getTransactionId()");
            call.getOutputStream();
            p4_invoke(call);
            P4ObjectInput in = null;
            in = (P4ObjectInput)call.getResultStream();
            String _result = null;
            Object __result = in.readObject();
            try {
              _result = (String)__result;
            } catch (ClassCastException _cce) {
              _result = (String)P4ObjectBroker.init().narrow(__result, String.class);
            }

            return _result;
          }

          throw notSupportedOptimizations;

        }

      }catch (ConfigurationException ex){
        throw ex;
      }catch (Exception tr){
         P4Logger.getLocation().debugT(this.getClass()+"method <getTransactionId> "+tr.getMessage());
         if (RuntimeException.class.isAssignableFrom(tr.getClass())){
           throw (RuntimeException)  tr;
         }else{
           throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr));
         }
      }
    }finally{
      p4_done(call);
    }
  }
  /**
   * Returns a Properties object. No checked exceptions are declared, so target exceptions on the
   * reflective path are always wrapped under p4_0026. The result is replicated and narrowed on
   * both local paths and read as a serialized object on the remote path.
   */
  public Properties getCurrentProperties(){
    if (isLocal){
      if (p4remote == null){
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",null));
      }
      Remote remote = null;
      try{
        remote = p4remote.delegate();
      }catch(NoSuchObjectException nso){
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",nso));
      }
      try{
        AppConfigurationHandler remoteInterface = null;
        try{
          remoteInterface = (AppConfigurationHandler) remote;
        }catch(ClassCastException rex){
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try{
            return (Properties) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getCurrentProperties", params, paramTypes)), Properties.class);
          }catch(NoSuchMethodException nsme){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }catch(IllegalAccessException iae){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }catch(InvocationTargetException ite){
            Throwable target = (Throwable)p4_replicate(((InvocationTargetException)ite).getTargetException());
              throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
          }
        }
        return (Properties) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getCurrentProperties()), Properties.class);

      }catch (RuntimeException rex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getCurrentProperties>");
        P4Logger.getLocation().debugT(this.getClass()+" method <getCurrentProperties>"+rex.getMessage());
         throw rex;
      }
    }
    Call call = null;
    try{
      try{
        try{
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
            call = p4_newCall("1_p4_getCurrentProperties()", true);
          } else {
            call = p4_newCall("getCurrentProperties()");
          }
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
             DataOptOutputStream dout = call.getDataOutputStream();
          } else {
            call.getOutputStream();
          }
          p4_invoke(call);
          P4ObjectInput in = null;
          in = (P4ObjectInput)call.getResultStream();
          Properties _result = null;
          Object __result = in.readObject();
          try {
            _result = (Properties)__result;
          } catch (ClassCastException _cce) {
            _result = (Properties)P4ObjectBroker.init().narrow(__result, Properties.class);
          }
          return _result;
        }catch (NoSuchOperationException notSupportedOptimizations){
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization())))
          {
            call = p4_newCall("getCurrentProperties()");
            call.getOutputStream();
            p4_invoke(call);
            P4ObjectInput in = null;
            in = (P4ObjectInput)call.getResultStream();
            Properties _result = null;
            Object __result = in.readObject();
            try {
              _result = (Properties)__result;
            } catch (ClassCastException _cce) {
              _result = (Properties)P4ObjectBroker.init().narrow(__result, Properties.class);
            }

            return _result;
          }

          throw notSupportedOptimizations;

        }

      }catch (Exception tr){
         P4Logger.getLocation().debugT(this.getClass()+"method <getCurrentProperties> "+tr.getMessage());
         if (RuntimeException.class.isAssignableFrom(tr.getClass())){
           throw (RuntimeException)  tr;
         }else{
           throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr));
         }
      }
    }finally{
      p4_done(call);
    }
  }
  /**
   * Void call without arguments, following the commit layout: the data or object output stream is
   * obtained but nothing is written to it, and the result stream is opened but not read. Only
   * ConfigurationException passes through unchanged.
   */
  public void closeAllConfigurations() throws ConfigurationException{
    if (isLocal){
      if (p4remote == null){
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",null));
      }
      Remote remote = null;
      try{
        remote = p4remote.delegate();
      }catch(NoSuchObjectException nso){
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",nso));
      }
      try{
        AppConfigurationHandler remoteInterface = null;
        try{
          remoteInterface = (AppConfigurationHandler) remote;
        }catch(ClassCastException rex){
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try{
            p4_invokeReflect(remote, "closeAllConfigurations", params, paramTypes);
            return;
          }catch(NoSuchMethodException nsme){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }catch(IllegalAccessException iae){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }catch(InvocationTargetException ite){
            Throwable target = (Throwable)p4_replicate(((InvocationTargetException)ite).getTargetException());
            if(target instanceof ConfigurationException){
              throw (ConfigurationException) target;
            }else{
              throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
            }
          }
        }
        remoteInterface.closeAllConfigurations();
        return;

      }catch (RuntimeException rex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <closeAllConfigurations>");
        P4Logger.getLocation().debugT(this.getClass()+" method <closeAllConfigurations>"+rex.getMessage());
         throw rex;
      }catch (ConfigurationException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <closeAllConfigurations>");
        P4Logger.getLocation().debugT(this.getClass()+" method<closeAllConfigurations>"+ex.getMessage());
         throw (ConfigurationException) p4_replicate(ex);
      }
    }
    Call call = null;
    try{
      try{
        try{
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
            call = p4_newCall("4_p4_closeAllConfigurations()", true);
          } else {
            call = p4_newCall("closeAllConfigurations()");
          }
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
             DataOptOutputStream dout = call.getDataOutputStream();
          } else {
            call.getOutputStream();
          }
          p4_invoke(call);
          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
            din = call.getDataResultStream();
          } else {
            in = (P4ObjectInput)call.getResultStream();
          }
        }catch (NoSuchOperationException notSupportedOptimizations){
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization())))
          {
            call = p4_newCall("closeAllConfigurations()");
            call.getOutputStream();
            p4_invoke(call);
            P4ObjectInput in = null;
            in = (P4ObjectInput)call.getResultStream();

          } else {
            throw notSupportedOptimizations;
          }

        }

      }catch (ConfigurationException ex){
        throw ex;
      }catch (Exception tr){
         P4Logger.getLocation().debugT(this.getClass()+"method <closeAllConfigurations> "+tr.getMessage());
         if (RuntimeException.class.isAssignableFrom(tr.getClass())){
           throw (RuntimeException)  tr;
         }else{
           throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr));
         }
      }
    }finally{
      p4_done(call);
    }
  }
  /**
   * Returns the handler's CustomParameterMappings. The flow is the same as getCurrentProperties,
   * but ConfigurationException is declared, so the reflective checks and the remote catch let that
   * type through instead of wrapping it.
   */
  public CustomParameterMappings getCustomParameterMappings() throws ConfigurationException{
    if (isLocal){
      if (p4remote == null){
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",null));
      }
      Remote remote = null;
      try{
        remote = p4remote.delegate();
      }catch(NoSuchObjectException nso){
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",nso));
      }
      try{
        AppConfigurationHandler remoteInterface = null;
        try{
          remoteInterface = (AppConfigurationHandler) remote;
        }catch(ClassCastException rex){
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try{
            return (CustomParameterMappings) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getCustomParameterMappings", params, paramTypes)), CustomParameterMappings.class);
          }catch(NoSuchMethodException nsme){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }catch(IllegalAccessException iae){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }catch(InvocationTargetException ite){
            Throwable target = (Throwable)p4_replicate(((InvocationTargetException)ite).getTargetException());
            if(target instanceof ConfigurationException){
              throw (ConfigurationException) target;
            }else{
              throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
            }
          }
        }
        return (CustomParameterMappings) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getCustomParameterMappings()), CustomParameterMappings.class);

      }catch (RuntimeException rex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getCustomParameterMappings>");
        P4Logger.getLocation().debugT(this.getClass()+" method <getCustomParameterMappings>"+rex.getMessage());
         throw rex;
      }catch (ConfigurationException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getCustomParameterMappings>");
        P4Logger.getLocation().debugT(this.getClass()+" method<getCustomParameterMappings>"+ex.getMessage());
         throw (ConfigurationException) p4_replicate(ex);
      }
    }
    Call call = null;
    try{
      try{
        try{
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
            call = p4_newCall("1_p4_getCustomParameterMappings()", true);
          } else {
            call = p4_newCall("getCustomParameterMappings()");
          }
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
             DataOptOutputStream dout = call.getDataOutputStream();
          } else {
            call.getOutputStream();
          }
          p4_invoke(call);
          P4ObjectInput in = null;
          in = (P4ObjectInput)call.getResultStream();
          CustomParameterMappings _result = null;
          Object __result = in.readObject();
          try {
            _result = (CustomParameterMappings)__result;
          } catch (ClassCastException _cce) {
            _result = (CustomParameterMappings)P4ObjectBroker.init().narrow(__result, CustomParameterMappings.class);
          }
          return _result;
        }catch (NoSuchOperationException notSupportedOptimizations){
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization())))
          {
            call = p4_newCall("getCustomParameterMappings()");
            call.getOutputStream();
            p4_invoke(call);
            P4ObjectInput in = null;
            in = (P4ObjectInput)call.getResultStream();
            CustomParameterMappings _result = null;
            Object __result = in.readObject();
            try {
              _result = (CustomParameterMappings)__result;
            } catch (ClassCastException _cce) {
              _result = (CustomParameterMappings)P4ObjectBroker.init().narrow(__result, CustomParameterMappings.class);
            }

            return _result;
          }

          throw notSupportedOptimizations;

        }

      }catch (ConfigurationException ex){
        throw ex;
      }catch (Exception tr){
         P4Logger.getLocation().debugT(this.getClass()+"method <getCustomParameterMappings> "+tr.getMessage());
         if (RuntimeException.class.isAssignableFrom(tr.getClass())){
           throw (RuntimeException)  tr;
         }else{
           throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr));
         }
      }
    }finally{
      p4_done(call);
    }
  }
  /**
   * Void call without arguments, following the commit layout. It is expected to be paired with
   * getCustomParameterMappings, though nothing here enforces the order of the two calls.
   */
  public void releaseCustomParameterMappings() throws ConfigurationException{
    if (isLocal){
      if (p4remote == null){
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",null));
      }
      Remote remote = null;
      try{
        remote = p4remote.delegate();
      }catch(NoSuchObjectException nso){
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",nso));
      }
      try{
        AppConfigurationHandler remoteInterface = null;
        try{
          remoteInterface = (AppConfigurationHandler) remote;
        }catch(ClassCastException rex){
          Object[] params = new Object[0];
          Class[] paramTypes = new Class[0];
          try{
            p4_invokeReflect(remote, "releaseCustomParameterMappings", params, paramTypes);
            return;
          }catch(NoSuchMethodException nsme){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }catch(IllegalAccessException iae){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }catch(InvocationTargetException ite){
            Throwable target = (Throwable)p4_replicate(((InvocationTargetException)ite).getTargetException());
            if(target instanceof ConfigurationException){
              throw (ConfigurationException) target;
            }else{
              throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target));
            }
          }
        }
        remoteInterface.releaseCustomParameterMappings();
        return;

      }catch (RuntimeException rex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <releaseCustomParameterMappings>");
        P4Logger.getLocation().debugT(this.getClass()+" method <releaseCustomParameterMappings>"+rex.getMessage());
         throw rex;
      }catch (ConfigurationException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <releaseCustomParameterMappings>");
        P4Logger.getLocation().debugT(this.getClass()+" method<releaseCustomParameterMappings>"+ex.getMessage());
         throw (ConfigurationException) p4_replicate(ex);
      }
    }
    Call call = null;
    try{
      try{
        try{
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
            call = p4_newCall("4_p4_releaseCustomParameterMappings()", true);
          } else {
            call = p4_newCall("releaseCustomParameterMappings()");
          }
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
             DataOptOutputStream dout = call.getDataOutputStream();
          } else {
            call.getOutputStream();
          }
          p4_invoke(call);
          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
            din = call.getDataResultStream();
          } else {
            in = (P4ObjectInput)call.getResultStream();
          }
        }catch (NoSuchOperationException notSupportedOptimizations){
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization())))
          {
            call = p4_newCall("releaseCustomParameterMappings()");
            call.getOutputStream();
            p4_invoke(call);
            P4ObjectInput in = null;
            in = (P4ObjectInput)call.getResultStream();

          } else {
            throw notSupportedOptimizations;
          }

        }

      }catch (ConfigurationException ex){
        throw ex;
      }catch (Exception tr){
         P4Logger.getLocation().debugT(this.getClass()+"method <releaseCustomParameterMappings> "+tr.getMessage());
         if (RuntimeException.class.isAssignableFrom(tr.getClass())){
           throw (RuntimeException)  tr;
         }else{
           throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr));
         }
      }
    }finally{
      p4_done(call);
    }
  }
  /**
   * Registers an ExternalResolver under a target name. Locally, the String goes through unchanged
   * while the resolver is replicated and narrowed. Remotely, both are serialized with writeObject
   * in the order target, provider, in every layout.
   */
  public void registerExternalResolver(String target, ExternalResolver provider) throws ConfigurationException{
    if (isLocal){
      if (p4remote == null){
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",null));
      }
      Remote remote = null;
      try{
        remote = p4remote.delegate();
      }catch(NoSuchObjectException nso){
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",nso));
      }
      try{
        AppConfigurationHandler remoteInterface = null;
        ReplicateOutputStream outerOut = p4_getReplicateOutput();
        ReplicateInputStream outerIn = p4_getReplicateInput(outerOut);
        try{
          remoteInterface = (AppConfigurationHandler) remote;
        }catch(ClassCastException rex){
          ReplicateOutputStream reflectOut = p4_getReplicateOutput();
          ReplicateInputStream reflectIn = p4_getReplicateInput(reflectOut);
          // Only the resolver and its interface class go through the reflect streams; the String
          // target and String.class are used as they are.
          Object[] params = new Object[]{target, p4_replicateWithStreams(reflectIn, reflectOut, provider)};
          Class[] paramTypes = new Class[]{String.class,(Class) p4_replicateWithStreams(reflectIn, reflectOut, ExternalResolver.class)};
          try{
            p4_invokeReflect(remote, "registerExternalResolver", params, paramTypes);
            return;
          }catch(NoSuchMethodException nsme){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }catch(IllegalAccessException iae){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }catch(InvocationTargetException ite){
            // The caught throwable is named target2 because target is already the method's String
            // parameter.
            Throwable target2 = (Throwable)p4_replicate(((InvocationTargetException)ite).getTargetException());
            if(target2 instanceof ConfigurationException){
              throw (ConfigurationException) target2;
            }else{
              throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target2));
            }
          }
        }
        remoteInterface.registerExternalResolver(target, (ExternalResolver) P4ObjectBroker.init().narrow(p4_replicateWithStreams(outerIn, outerOut, provider), ExternalResolver.class));
        return;

      }catch (RuntimeException rex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <registerExternalResolver>");
        P4Logger.getLocation().debugT(this.getClass()+" method <registerExternalResolver>"+rex.getMessage());
         throw rex;
      }catch (ConfigurationException ex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <registerExternalResolver>");
        P4Logger.getLocation().debugT(this.getClass()+" method<registerExternalResolver>"+ex.getMessage());
         throw (ConfigurationException) p4_replicate(ex);
      }
    }
    Call call = null;
    try{
      try{
        try{
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
            call = p4_newCall("2_p4_registerExternalResolver(java.lang.String,com.sap.engine.frame.core.configuration.external.ExternalResolver)", false);
          } else {
            call = p4_newCall("registerExternalResolver(java.lang.String,com.sap.engine.frame.core.configuration.external.ExternalResolver)");
          }
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(target);
          out.writeObject(provider);
          p4_invoke(call);
          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
            din = call.getDataResultStream();
          } else {
            in = (P4ObjectInput)call.getResultStream();
          }
        }catch (NoSuchOperationException notSupportedOptimizations){
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization())))
          {
            call = p4_newCall("registerExternalResolver(java.lang.String,com.sap.engine.frame.core.configuration.external.ExternalResolver)");
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(target);
            out.writeObject(provider);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = (P4ObjectInput)call.getResultStream();

          } else {
            throw notSupportedOptimizations;
          }

        }

      }catch (ConfigurationException ex){
        throw ex;
      }catch (Exception tr){
         P4Logger.getLocation().debugT(this.getClass()+"method <registerExternalResolver> "+tr.getMessage());
         if (RuntimeException.class.isAssignableFrom(tr.getClass())){
           throw (RuntimeException)  tr;
         }else{
           throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr));
         }
      }
    }finally{
      p4_done(call);
    }
  }
  /**
   * Asks whether a resolver is registered for the given target name. No checked exceptions are
   * declared, so reflective target failures become p4_0026 and other checked failures become
   * p4_0011.
   */
  public boolean existsExternalResolver(String target){
    if (isLocal){
      if (p4remote == null){
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",null));
      }
      Remote remote = null;
      try{
        remote = p4remote.delegate();
      }catch(NoSuchObjectException nso){
        throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020",nso));
      }
      try{
        AppConfigurationHandler remoteInterface = null;
        try{
          remoteInterface = (AppConfigurationHandler) remote;
        }catch(ClassCastException rex){
          Object[] params = new Object[]{target};
          Class[] paramTypes = new Class[]{String.class};
          try{
            // p4_invokeReflect returns the result as a boxed Boolean, and the cast unboxes it for
            // the primitive return type.
            return (Boolean) p4_invokeReflect(remote, "existsExternalResolver", params, paramTypes);
          }catch(NoSuchMethodException nsme){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          }catch(IllegalAccessException iae){
            throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae));
          }catch(InvocationTargetException ite){
            Throwable target2 = (Throwable)p4_replicate(((InvocationTargetException)ite).getTargetException());
              throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target2));
          }
        }
        return remoteInterface.existsExternalResolver(target);

      }catch (RuntimeException rex){
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <existsExternalResolver>");
        P4Logger.getLocation().debugT(this.getClass()+" method <existsExternalResolver>"+rex.getMessage());
         throw rex;
      }
    }
    Call call = null;
    try{
      try{
        try{
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
            call = p4_newCall("4_p4_existsExternalResolver(java.lang.String)", true);
          } else {
            call = p4_newCall("existsExternalResolver(java.lang.String)");
          }
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
             DataOptOutputStream dout = call.getDataOutputStream();
             // The target name is encoded like the String arguments elsewhere: int -1 for null,
             // otherwise the UTF-8 byte length followed by the bytes.
             if(target == null){
                 writeByteArray(dout, null);
             }else{
               try{
                   writeByteArray(dout, target.getBytes("UTF-8"));
               }catch(UnsupportedEncodingException _ex){
                   throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
               }
             }

          } else {
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(target);
          }
          p4_invoke(call);
          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
            din = call.getDataResultStream();
          } else {
            in = (P4ObjectInput)call.getResultStream();
          }
          boolean _result = false;
          // The boolean is read with readBoolean from whichever result stream matches the layout
          // chosen at call creation. The retry below reads it from the object stream only.
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))) {
            _result = din.readBoolean();
          } else {
            _result = in.readBoolean();
          }
          return _result;
        }catch (NoSuchOperationException notSupportedOptimizations){
          if (((p4_getInfo() != null) && (p4_getInfo().supportOptimization())))
          {
            call = p4_newCall("existsExternalResolver(java.lang.String)");
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(target);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = (P4ObjectInput)call.getResultStream();
            boolean _result = false;
            _result = in.readBoolean();

            return _result;
          }

          throw notSupportedOptimizations;

        }

      }catch (Exception tr){
         P4Logger.getLocation().debugT(this.getClass()+"method <existsExternalResolver> "+tr.getMessage());
         if (RuntimeException.class.isAssignableFrom(tr.getClass())){
           throw (RuntimeException)  tr;
         }else{
           throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr));
         }
      }
    }finally{
      p4_done(call);
    }
  }
  /**
   * Reads a length-prefixed byte array from an object input stream: an int length followed by that
   * many bytes. It is the object-stream counterpart of the DataOptInputStream reader below.
   */
  public byte[] readByteArray(P4ObjectInput in, int bufferSize)
    throws IOException
  {
    byte[] buffer = null;
    try {
      int byteArrayLength = in.readInt();
      // -1 marks null and 0 marks an empty array, matching writeByteArray. Any other negative
      // length skips the allocation and the loop, so buffer stays null and null is returned.
      if (byteArrayLength == -1)
        return null;
      if (byteArrayLength == 0) {
        return new byte[0];
      }

      if (byteArrayLength > 0) {
        buffer = new byte[byteArrayLength];
        // A single read may return fewer bytes than requested, so the loop adds each count to
        // offset until the full length is filled. With length 10 and reads of 6 and then 4, offset
        // goes 0, 6, 10 and the loop ends. The loop also stops once read returns -1.
        int offset = 0; for (int readed = 0; (readed != -1) && (offset < byteArrayLength); offset += readed) {
          readed = in.read(buffer, offset, byteArrayLength - offset);
        }
      }
      return buffer;
    } catch (IOException ioe) {
      // An IO failure is traced with this stub's string form and its stack, then rethrown
      // unchanged, so callers still see the original IOException.
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Same decoding for a DataOptInputStream. This is the variant that the optimized String result
   * paths in getId and getTransactionId call.
   */
  public byte[] readByteArray(DataOptInputStream in)
    throws IOException
  {
    byte[] buffer = null;
    try {
      int byteArrayLength = in.readInt();
      if (byteArrayLength == -1)
        return null;
      if (byteArrayLength == 0) {
        return new byte[0];
      }

      if (byteArrayLength > 0) {
        buffer = new byte[byteArrayLength];
        int offset = 0; for (int readed = 0; (readed != -1) && (offset < byteArrayLength); offset += readed) {
          readed = in.read(buffer, offset, byteArrayLength - offset);
        }
      }
      return buffer;
    } catch (IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Writes the layout the readers expect: int -1 for null, int 0 for an empty array, otherwise the
   * length followed by the bytes. A three-byte array therefore produces int 3 and then those three
   * bytes, using the offset-and-length form of write.
   */
  public void writeByteArray(DataOptOutputStream out, byte[] data)
    throws IOException
  {
    try
    {
      if (data == null) {
        out.writeInt(-1);
      } else if (data != null && data.length == 0) {
        out.writeInt(0);
      } else {
        out.writeInt(data.length);
        out.write(data, 0, data.length);
      }
    } catch (IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Object-stream counterpart of the encoder above. It writes the same length prefix and then the
   * whole array with write(data) instead of the offset-and-length form.
   */
  public void writeByteArray(P4ObjectOutput out, byte[] data)
    throws IOException
  {
    try
    {
      if (data == null) {
        out.writeInt(-1);
      } else if (data != null && data.length == 0) {
        out.writeInt(0);
      } else {
        out.writeInt(data.length);
        out.write(data);
      }
    } catch (IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }
}
