/*
 * Implements RFCRuntimeInterface as a P4 stub that either calls an in-process delegate or sends
 * each call over a P4 Call. The operations table holds twelve pairs: each even index names the
 * plain signature, and the next odd index names its prefixed variant. The prefixed variant is used
 * when p4_getInfo() reports supportOptimization, and a NoSuchOperationException leads to a retry
 * under the plain name. In the branch selected by the inherited isLocal flag, the delegate from
 * p4remote is cast to the interface or, failing that, invoked by reflection. Each remote branch
 * releases its Call through p4_done in a finally block.
 */
package com.sap.engine.services.rfcengine;

import com.sap.engine.frame.state.ManagementListener;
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
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/*
 * Stub class for service [rfcengine] interface [RFCRuntimeInterface].<br>
 * <p/>
 */
public class RFCRuntimeInterface_Stub extends StubImpl implements RFCRuntimeInterface {

 // methods table
  private static final String[] operations = {
           /*  0 */ "getConfiguration(java.lang.String)", 
           /*  1 */ "1_p4_getConfiguration(java.lang.String)", 
           /*  2 */ "getMaxProcesses()", 
           /*  3 */ "4_p4_getMaxProcesses()", 
           /*  4 */ "getMaxConnections()", 
           /*  5 */ "4_p4_getMaxConnections()", 
           /*  6 */ "startBundle(java.lang.String)", 
           /*  7 */ "4_p4_startBundle(java.lang.String)", 
           /*  8 */ "stopBundle(java.lang.String)", 
           /*  9 */ "4_p4_stopBundle(java.lang.String)", 
           /*  10 */ "removeBundle(java.lang.String)", 
           /*  11 */ "4_p4_removeBundle(java.lang.String)", 
           /*  12 */ "addBundle(com.sap.engine.services.rfcengine.BundleConfiguration)", 
           /*  13 */ "2_p4_addBundle(com.sap.engine.services.rfcengine.BundleConfiguration)", 
           /*  14 */ "changeBundleConfiguration(com.sap.engine.services.rfcengine.BundleConfiguration)", 
           /*  15 */ "2_p4_changeBundleConfiguration(com.sap.engine.services.rfcengine.BundleConfiguration)", 
           /*  16 */ "getConfigurations()", 
           /*  17 */ "1_p4_getConfigurations()", 
           /*  18 */ "registerFunction(java.lang.String,java.lang.String)", 
           /*  19 */ "4_p4_registerFunction(java.lang.String,java.lang.String)", 
           /*  20 */ "unregisterFunction(java.lang.String)", 
           /*  21 */ "4_p4_unregisterFunction(java.lang.String)", 
           /*  22 */ "registerManagementListener(com.sap.engine.frame.state.ManagementListener)", 
           /*  23 */ "2_p4_registerManagementListener(com.sap.engine.frame.state.ManagementListener)",
      };

  //return the operation names
  public String[] p4_getOperations() {
    // Returns the static table itself, so writing into the returned array would change the names
    // every method below passes to p4_newCall. The pairs, such as 0 and 1 for getConfiguration or
    // 12 and 13 for addBundle, must stay aligned with the indices hard-coded in each method.
    return operations;
  }

  //service method getConfiguration
  //method's signature: getConfiguration(java.lang.String)
  //java.rmi.RemoteException when: communicate problem
  public BundleConfiguration getConfiguration(String arg0)
      throws java.rmi.RemoteException {

    // The isLocal branch reaches the implementation in this thread without building a Call;
    // arguments and results never touch a request stream here.
    if (isLocal) {
      if (p4remote == null) {
        // getConfiguration declares RemoteException, so a missing p4remote is reported as
        // NoSuchObjectException; methods without a throws clause, such as getMaxProcesses, report
        // the same case as a P4RuntimeException instead.
        throw new NoSuchObjectException("");
      }

      // This call sits outside the try below, so a NoSuchObjectException from delegate() goes
      // straight to the caller without the P4Logger entries the handlers further down would write.
      Remote remote = p4remote.delegate();

      try {

        RFCRuntimeInterface remoteInterface = null;
        try {
          // The cast succeeds only when the delegate is an instance of the RFCRuntimeInterface
          // type this stub sees; any other delegate raises ClassCastException and is reached by
          // reflection, with String.class selecting the one-String overload.
          remoteInterface = (RFCRuntimeInterface) remote;
        }
        //fall back to reflection
        catch (java.lang.ClassCastException rex) {
          Object[] params = new Object[1];
          params[0] = arg0;
          Class[] p =new Class[1];
          p[0] = String.class;
          try {
            // The reflective result goes through p4_replicate and then narrow to
            // BundleConfiguration, the same treatment the direct call gets at the end of this try,
            // so both local routes return a value prepared the same way.
            return (BundleConfiguration) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getConfiguration", params, p)), BundleConfiguration.class);
          } catch (java.lang.NoSuchMethodException nsme) {
           // Each kind of reflection failure maps to its own code string, passed to getException
           // with the cause; the result is cast to P4RuntimeException, so these throws are
           // unchecked and are logged and rethrown by the RuntimeException handler below.
           throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            // The exception raised inside the reflectively called method is unwrapped and passed
            // through p4_replicate; a RemoteException keeps its declared type, while any other
            // throwable, runtime ones included, is wrapped under a separate code.
            java.lang.Throwable target = (java.lang.Throwable)p4_replicate(ite.getTargetException());
            if (target instanceof RemoteException) {
              throw (RemoteException) target;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
          }
        }

        // On the direct route the interface method runs here, and its result goes through
        // p4_replicate and narrow exactly as the reflective result does before it reaches the
        // caller.
        return (BundleConfiguration) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getConfiguration(arg0)), BundleConfiguration.class);
      } catch (RuntimeException rex) {
        // Runtime failures from either route are logged at severity 100 with the method name, then
        // at debug level with the message, and rethrown unchanged so the caller sees the original
        // type.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getConfiguration>");
        P4Logger.getLocation().debugT(getClass() + " method <getConfiguration>" + rex.getMessage());
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        // RemoteExceptions from the direct call or from the reflective branch get the same two log
        // entries, but they are rethrown only after passing through p4_replicate.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getConfiguration>");
        P4Logger.getLocation().debugT(getClass() + " method<getConfiguration>" + ex.getMessage());
        throw (java.rmi.RemoteException) p4_replicate(ex);
        
      }
    } else {
      // call stays null until p4_newCall returns. The finally block hands whatever it then holds
      // to p4_done, including a Call created for the retry.
      Call call = null;

      try {
        //RFCRuntimeInterface.getConfiguration(java.lang.String)
        //obtain a call object
        try {
          // The prefixed name at the odd index is used only when p4_getInfo() is non-null and
          // reports supportOptimization. The second argument is true in the methods that marshal
          // through getDataOutputStream. addBundle, changeBundleConfiguration and
          // registerManagementListener pass false and always write objects.
          if(p4_getInfo()!=null && p4_getInfo().supportOptimization()){
            call = p4_newCall(operations[1], true);
          }else{
            call = p4_newCall(operations[0]);
          }

          //marshalling
          if((p4_getInfo()!=null && p4_getInfo().supportOptimization())){
            // This branch runs under the same condition that chose the name, so a call made under
            // the prefixed name carries raw length-prefixed bytes and one under the plain name a
            // serialized object. The two tests must stay identical.
            DataOptOutputStream dout = call.getDataOutputStream();

            // A null String is written as length -1 with no bytes; otherwise the UTF-8 bytes
            // follow their count. For example, "abc" gives 3 and three bytes, and the single
            // character "é" gives 2 because it encodes to two bytes.
            if (arg0==null) writeByteArray(dout, null); else
            try{
              writeByteArray(dout, arg0.getBytes("UTF-8"));
            } catch (java.io.UnsupportedEncodingException ue){
              // UnsupportedCharsetException is unchecked, so it leaves through the generic handler
              // below with its type kept rather than being wrapped under the p4_0011 code.
              throw new UnsupportedCharsetException("Current system does not support encoding "+"UTF-8"+". Enable "+"UTF-8"+" encoding and try scenario again");
            }
          } else {
            P4ObjectOutput out = call.getOutputStream();
            // Without optimization the String goes through writeObject, the same encoding the
            // retry path below uses.
            out.writeObject(arg0);
          }

          //send the call
          p4_invoke(call);         

          //unmarshalling

          P4ObjectInput in = null;
          in = call.getResultStream();

            BundleConfiguration _result = null;
            // The result is read with readObject even on the optimized path, because only
            // primitive results use the data result stream in this stub. The plain cast is tried
            // first, and narrow is used only when the object is not directly a
            // BundleConfiguration.
            Object obj = in.readObject();
            try{
              _result = (BundleConfiguration) obj;
             }catch(java.lang.ClassCastException ex){
              _result = (BundleConfiguration) P4ObjectBroker.init().narrow(obj, BundleConfiguration.class);
             }
          return _result;

        } catch (NoSuchOperationException notSupportedOptimizations){
            //retry without the optimization
            if(p4_getInfo()!=null && p4_getInfo().supportOptimization()){
              // A NoSuchOperationException from the optimized attempt triggers a fresh Call under
              // the plain name at index 0. That Call repeats the whole exchange with object
              // marshalling. If optimization was never active, the same exception is rethrown at
              // the else.
              call = p4_newCall(operations[0]);

            /*marshalling*/
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(arg0);

            /* send the call */
            p4_invoke(call);        

           /* unmarshalling */

           P4ObjectInput in = null;
            in = call.getResultStream();

            // The retry decodes the reply exactly like the non-optimized first attempt:
            // readObject, then a cast with narrow as the fallback.
            BundleConfiguration _result = null;
            Object obj = in.readObject();
            try{
              _result = (BundleConfiguration) obj;
             }catch(java.lang.ClassCastException ex){
              _result = (BundleConfiguration) P4ObjectBroker.init().narrow(obj, BundleConfiguration.class);
             }
            return _result;

           }else{
            // Rethrowing from inside the catch sends the exception to the outer handlers below,
            // since this inner try only covers the first attempt.
            throw notSupportedOptimizations;
           }
        }

      } catch (java.rmi.RemoteException ex) {
        // RemoteExceptions from p4_invoke or the streams are rethrown as is, without the debug
        // line the next handler writes.
        throw ex;
      } catch (Exception tr) {       
        // Every other exception is logged at debug level. Runtime ones keep their type. Checked
        // ones, such as a non-remote IOException from the streams, are wrapped in a
        // P4RuntimeException under the p4_0011 code.
        P4Logger.getLocation().debugT(getClass() + "method <getConfiguration> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException)tr;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        // Runs after success, failure or retry alike; call may still be null here if the first
        // p4_newCall threw.
        p4_done(call);

      }
    }
  }

  //service method getMaxProcesses
  //method's signature: getMaxProcesses()
  public int getMaxProcesses() {

    // getMaxProcesses declares no checked exception. A missing p4remote and a
    // NoSuchObjectException from delegate() therefore both become P4RuntimeException under the
    // p4_0020 code, with the cause attached only in the second case.
    if (isLocal) {
      if (p4remote == null) {
         P4RuntimeException ee = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
         throw ee;
      }

      Remote remote;
      try {
        // Unlike getConfiguration, delegate() is wrapped in its own try here, because a
        // NoSuchObjectException is checked and cannot leave a method without a throws clause.
        remote = p4remote.delegate();
      } catch (java.rmi.NoSuchObjectException nso) {
        P4RuntimeException ee = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
      throw ee;
      }

      try {

        RFCRuntimeInterface remoteInterface = null;
        try {
          remoteInterface = (RFCRuntimeInterface) remote;
        }
        //fall back to reflection
        catch (java.lang.ClassCastException rex) {
          // Empty parameter and type arrays select the no-argument getMaxProcesses. The return
          // statement unboxes the Integer that reflection hands back into the int result.
          Object[] params = new Object[0];
          Class[] p = new Class[0];
          try {
            return (Integer) p4_invokeReflect(remote, "getMaxProcesses", params, p);
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable target = (java.lang.Throwable)p4_replicate(ite.getTargetException());
            // With no RemoteException in the signature, every target exception is wrapped under
            // p4_0026 after p4_replicate, never rethrown as is.
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        // An int result needs no replication or narrowing, unlike the object results of
        // getConfiguration.
        return remoteInterface.getMaxProcesses();
      } catch (RuntimeException rex) {
        // Only RuntimeException is caught because nothing checked can leave this branch. The
        // P4RuntimeExceptions thrown in the reflection branch pass through this logging too.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getMaxProcesses>");
        P4Logger.getLocation().debugT(getClass() + " method <getMaxProcesses>" + rex.getMessage());
        throw rex;
      }
    } else {
      Call call = null;

      try {
        //RFCRuntimeInterface.getMaxProcesses()
        //obtain a call object
        try {
          if(p4_getInfo()!=null && p4_getInfo().supportOptimization()){
            // Index 3 holds the prefixed name and index 2 the plain one; the Call is created with
            // true even though there is nothing to marshal.
            call = p4_newCall(operations[3], true);
          }else{
            call = p4_newCall(operations[2]);
          }

          //marshalling
          if((p4_getInfo()!=null && p4_getInfo().supportOptimization())){
            // Nothing is written after obtaining the stream because getMaxProcesses takes no
            // arguments.
            DataOptOutputStream dout = call.getDataOutputStream();

          } else {
            P4ObjectOutput out = call.getOutputStream();
          }

          //send the call
          p4_invoke(call);         

          //unmarshalling

          DataOptInputStream din = null;
          P4ObjectInput in = null;
          // The reply stream has to match the request form: the data result stream for the
          // prefixed name, the object result stream otherwise. The same test then picks which
          // stream readInt is called on.
          if((p4_getInfo()!=null && p4_getInfo().supportOptimization())){
            din = call.getDataResultStream();
          }else{
            in = call.getResultStream();
          }

          // Zero is only the initial value; one of the two reads below always overwrites it or
          // throws.
          int _result = 0;
          if((p4_getInfo()!=null && p4_getInfo().supportOptimization())){
            _result = (int) din.readInt();
          }else{
            _result = (int) in.readInt();
          }           

          return _result;

        } catch (NoSuchOperationException notSupportedOptimizations){
            //retry without the optimization
            if(p4_getInfo()!=null && p4_getInfo().supportOptimization()){
              // The retry under the plain name reads the int from the object result stream,
              // matching the non-optimized first attempt.
              call = p4_newCall(operations[2]);

            /*marshalling*/
            P4ObjectOutput out = call.getOutputStream();

            /* send the call */
            p4_invoke(call);        

           /* unmarshalling */

           P4ObjectInput in = null;
            in = call.getResultStream();

            int _result = 0;
            _result = (int) in.readInt();           

            return _result;

           }else{
            // Rethrown when optimization was off, so the plain name itself was refused; the outer
            // handler below then processes it.
            throw notSupportedOptimizations;
           }
        }

      } catch (Exception tr) {       
        // This method has no RemoteException handler, so a RemoteException from p4_invoke is
        // caught here as a checked Exception and wrapped under p4_0011.
        P4Logger.getLocation().debugT(getClass() + "method <getMaxProcesses> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException)tr;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        // Releases the Call whichever way the exchange ended.
        p4_done(call);

      }
    }
  }

  //service method getMaxConnections
  //method's signature: getMaxConnections()
  public int getMaxConnections() {

    // This follows the same local scheme as getMaxProcesses: without a throws clause, a missing
    // delegate or an unreachable one is reported as P4RuntimeException under p4_0020.
    if (isLocal) {
      if (p4remote == null) {
         P4RuntimeException ee = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
         throw ee;
      }

      Remote remote;
      try {
        // A NoSuchObjectException from delegate() is caught immediately and wrapped, so it never
        // reaches the logging handler further down.
        remote = p4remote.delegate();
      } catch (java.rmi.NoSuchObjectException nso) {
        P4RuntimeException ee = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
      throw ee;
      }

      try {

        RFCRuntimeInterface remoteInterface = null;
        try {
          remoteInterface = (RFCRuntimeInterface) remote;
        }
        //fall back to reflection
        catch (java.lang.ClassCastException rex) {
          Object[] params = new Object[0];
          Class[] p = new Class[0];
          try {
            // The no-argument lookup finds getMaxConnections reflectively, and its boxed Integer
            // is unboxed on return.
            return (Integer) p4_invokeReflect(remote, "getMaxConnections", params, p);
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable target = (java.lang.Throwable)p4_replicate(ite.getTargetException());
            // Every target exception is wrapped under p4_0026, because the signature leaves no way
            // to rethrow a RemoteException.
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        // The int comes straight from the delegate with no replication step.
        return remoteInterface.getMaxConnections();
      } catch (RuntimeException rex) {
        // This logs and rethrows runtime failures, including the P4RuntimeExceptions built in the
        // reflection branch.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getMaxConnections>");
        P4Logger.getLocation().debugT(getClass() + " method <getMaxConnections>" + rex.getMessage());
        throw rex;
      }
    } else {
      Call call = null;

      try {
        //RFCRuntimeInterface.getMaxConnections()
        //obtain a call object
        try {
          if(p4_getInfo()!=null && p4_getInfo().supportOptimization()){
            // Index 5 is the prefixed name and index 4 the plain one. With no arguments, the
            // marshalling step below only opens a stream.
            call = p4_newCall(operations[5], true);
          }else{
            call = p4_newCall(operations[4]);
          }

          //marshalling
          if((p4_getInfo()!=null && p4_getInfo().supportOptimization())){
            DataOptOutputStream dout = call.getDataOutputStream();

          } else {
            P4ObjectOutput out = call.getOutputStream();
          }

          //send the call
          p4_invoke(call);         

          //unmarshalling

          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if((p4_getInfo()!=null && p4_getInfo().supportOptimization())){
            // This stream choice must mirror the one made for the request, or readInt would be
            // called on a stream the reply was not written to.
            din = call.getDataResultStream();
          }else{
            in = call.getResultStream();
          }

          int _result = 0;
          if((p4_getInfo()!=null && p4_getInfo().supportOptimization())){
            // With the prefixed name, the int comes from the data result stream; otherwise it
            // comes from the object result stream.
            _result = (int) din.readInt();
          }else{
            _result = (int) in.readInt();
          }           

          return _result;

        } catch (NoSuchOperationException notSupportedOptimizations){
            //retry without the optimization
            if(p4_getInfo()!=null && p4_getInfo().supportOptimization()){
              // The retry repeats the exchange under the plain name and reads the int from the
              // object result stream.
              call = p4_newCall(operations[4]);

            /*marshalling*/
            P4ObjectOutput out = call.getOutputStream();

            /* send the call */
            p4_invoke(call);        

           /* unmarshalling */

           P4ObjectInput in = null;
            in = call.getResultStream();

            int _result = 0;
            _result = (int) in.readInt();           

            return _result;

           }else{
            // Rethrown when optimization was off, so the failure of the plain name is not retried
            // again.
            throw notSupportedOptimizations;
           }
        }

      } catch (Exception tr) {       
        // As in getMaxProcesses, checked exceptions, including RemoteException, are wrapped under
        // p4_0011 after this debug line.
        P4Logger.getLocation().debugT(getClass() + "method <getMaxConnections> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException)tr;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        // Releases whichever Call was created last.
        p4_done(call);

      }
    }
  }

  //service method startBundle
  //method's signature: startBundle(java.lang.String)
  //java.rmi.RemoteException when: communicate problem
  public boolean startBundle(String arg0)
      throws java.rmi.RemoteException {

    // startBundle declares RemoteException, so, as in getConfiguration, a missing p4remote throws
    // NoSuchObjectException directly, and a delegate() failure propagates without logging.
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }

      Remote remote = p4remote.delegate();

      try {

        RFCRuntimeInterface remoteInterface = null;
        try {
          // A delegate of a different RFCRuntimeInterface type fails this cast and is invoked
          // reflectively by name with a single String parameter.
          remoteInterface = (RFCRuntimeInterface) remote;
        }
        //fall back to reflection
        catch (java.lang.ClassCastException rex) {
          Object[] params = new Object[1];
          params[0] = arg0;
          Class[] p =new Class[1];
          p[0] = String.class;
          try {
            // Reflection returns the boolean boxed as a Boolean; the cast and unboxing give the
            // primitive, and no replication is applied to it.
            return (Boolean) p4_invokeReflect(remote, "startBundle", params, p);
          } catch (java.lang.NoSuchMethodException nsme) {
           throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            // The target exception is replicated first; a RemoteException is rethrown with its
            // declared type, anything else is wrapped under p4_0026.
            java.lang.Throwable target = (java.lang.Throwable)p4_replicate(ite.getTargetException());
            if (target instanceof RemoteException) {
              throw (RemoteException) target;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
          }
        }

        // On the direct route the String argument is passed as is; only object arguments such as
        // BundleConfiguration get replicated before the delegate sees them.
        return remoteInterface.startBundle(arg0);
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <startBundle>");
        P4Logger.getLocation().debugT(getClass() + " method <startBundle>" + rex.getMessage());
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <startBundle>");
        P4Logger.getLocation().debugT(getClass() + " method<startBundle>" + ex.getMessage());
        // RemoteExceptions reach the caller only after p4_replicate, matching getConfiguration.
        throw (java.rmi.RemoteException) p4_replicate(ex);
        
      }
    } else {
      Call call = null;

      try {
        //RFCRuntimeInterface.startBundle(java.lang.String)
        //obtain a call object
        try {
          if(p4_getInfo()!=null && p4_getInfo().supportOptimization()){
            // Index 7 is the prefixed startBundle name and index 6 the plain one; true marks that
            // the argument goes through the data output stream.
            call = p4_newCall(operations[7], true);
          }else{
            call = p4_newCall(operations[6]);
          }

          //marshalling
          if((p4_getInfo()!=null && p4_getInfo().supportOptimization())){
            DataOptOutputStream dout = call.getDataOutputStream();

            // The bundle name is sent as length-prefixed UTF-8, with -1 standing for null; an
            // empty name is sent as length 0 with no bytes.
            if (arg0==null) writeByteArray(dout, null); else
            try{
              writeByteArray(dout, arg0.getBytes("UTF-8"));
            } catch (java.io.UnsupportedEncodingException ue){
              throw new UnsupportedCharsetException("Current system does not support encoding "+"UTF-8"+". Enable "+"UTF-8"+" encoding and try scenario again");
            }
          } else {
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(arg0);
          }

          //send the call
          p4_invoke(call);         

          //unmarshalling

          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if((p4_getInfo()!=null && p4_getInfo().supportOptimization())){
            // The boolean reply comes from the data result stream after a prefixed request, and
            // from the object result stream otherwise.
            din = call.getDataResultStream();
          }else{
            in = call.getResultStream();
          }

          boolean _result = false;
          if((p4_getInfo()!=null && p4_getInfo().supportOptimization())){
            // readBoolean is called on the same stream the previous block obtained; mixing the two
            // would read a reply that was not written there.
            _result = (boolean) din.readBoolean();
          }else{
            _result = (boolean) in.readBoolean();
          }           

          return _result;

        } catch (NoSuchOperationException notSupportedOptimizations){
            //retry without the optimization
            if(p4_getInfo()!=null && p4_getInfo().supportOptimization()){
              // The retry sends the name again with writeObject under the plain name and reads the
              // boolean from the object result stream.
              call = p4_newCall(operations[6]);

            /*marshalling*/
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(arg0);

            /* send the call */
            p4_invoke(call);        

           /* unmarshalling */

           P4ObjectInput in = null;
            in = call.getResultStream();

            boolean _result = false;
            _result = (boolean) in.readBoolean();           

            return _result;

           }else{
            throw notSupportedOptimizations;
           }
        }

      } catch (java.rmi.RemoteException ex) {
        // Declared RemoteExceptions pass through unchanged; everything else goes to the logging
        // handler below.
        throw ex;
      } catch (Exception tr) {       
        // Checked exceptions other than RemoteException are wrapped under p4_0011, and runtime
        // exceptions keep their type.
        P4Logger.getLocation().debugT(getClass() + "method <startBundle> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException)tr;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        // p4_done runs for every outcome, including an exception thrown while the name is encoded.
        p4_done(call);

      }
    }
  }

  //service method stopBundle
  //method's signature: stopBundle(java.lang.String)
  //java.rmi.RemoteException when: communicate problem
  public boolean stopBundle(String arg0)
      throws java.rmi.RemoteException {

    // Same local scheme as startBundle: NoSuchObjectException for a missing p4remote, and unlogged
    // propagation from delegate().
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }

      Remote remote = p4remote.delegate();

      try {

        RFCRuntimeInterface remoteInterface = null;
        try {
          remoteInterface = (RFCRuntimeInterface) remote;
        }
        //fall back to reflection
        catch (java.lang.ClassCastException rex) {
          Object[] params = new Object[1];
          params[0] = arg0;
          Class[] p =new Class[1];
          p[0] = String.class;
          try {
            // The reflective call looks up stopBundle with one String parameter and unboxes its
            // Boolean result.
            return (Boolean) p4_invokeReflect(remote, "stopBundle", params, p);
          } catch (java.lang.NoSuchMethodException nsme) {
           throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable target = (java.lang.Throwable)p4_replicate(ite.getTargetException());
            // Only a RemoteException from the target keeps its type; other targets are wrapped
            // under p4_0026.
            if (target instanceof RemoteException) {
              throw (RemoteException) target;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
          }
        }

        // The boolean result of the direct call is returned as is, without replication.
        return remoteInterface.stopBundle(arg0);
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <stopBundle>");
        P4Logger.getLocation().debugT(getClass() + " method <stopBundle>" + rex.getMessage());
        // Runtime failures are logged at severity 100 and at debug level, then rethrown.
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <stopBundle>");
        P4Logger.getLocation().debugT(getClass() + " method<stopBundle>" + ex.getMessage());
        // RemoteExceptions from this local branch reach the caller after p4_replicate.
        throw (java.rmi.RemoteException) p4_replicate(ex);
        
      }
    } else {
      Call call = null;

      try {
        //RFCRuntimeInterface.stopBundle(java.lang.String)
        //obtain a call object
        try {
          if(p4_getInfo()!=null && p4_getInfo().supportOptimization()){
            // Index 9 is the prefixed stopBundle name and index 8 the plain one.
            call = p4_newCall(operations[9], true);
          }else{
            call = p4_newCall(operations[8]);
          }

          //marshalling
          if((p4_getInfo()!=null && p4_getInfo().supportOptimization())){
            DataOptOutputStream dout = call.getDataOutputStream();

            // null is written as length -1, "" as length 0, and any other name as its UTF-8 byte
            // count followed by the bytes.
            if (arg0==null) writeByteArray(dout, null); else
            try{
              writeByteArray(dout, arg0.getBytes("UTF-8"));
            } catch (java.io.UnsupportedEncodingException ue){
              throw new UnsupportedCharsetException("Current system does not support encoding "+"UTF-8"+". Enable "+"UTF-8"+" encoding and try scenario again");
            }
          } else {
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(arg0);
          }

          //send the call
          p4_invoke(call);         

          //unmarshalling

          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if((p4_getInfo()!=null && p4_getInfo().supportOptimization())){
            // The data result stream is used only after a prefixed request; the plain request is
            // answered through the object result stream.
            din = call.getDataResultStream();
          }else{
            in = call.getResultStream();
          }

          boolean _result = false;
          if((p4_getInfo()!=null && p4_getInfo().supportOptimization())){
            // The result is read with readBoolean from whichever stream matches the request form.
            _result = (boolean) din.readBoolean();
          }else{
            _result = (boolean) in.readBoolean();
          }           

          return _result;

        } catch (NoSuchOperationException notSupportedOptimizations){
            //retry without the optimization
            if(p4_getInfo()!=null && p4_getInfo().supportOptimization()){
              // On NoSuchOperationException with optimization on, the request is sent again under
              // index 8 with the name written as an object.
              call = p4_newCall(operations[8]);

            /*marshalling*/
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(arg0);

            /* send the call */
            p4_invoke(call);        

           /* unmarshalling */

           P4ObjectInput in = null;
            in = call.getResultStream();

            boolean _result = false;
            _result = (boolean) in.readBoolean();           

            return _result;

           }else{
            throw notSupportedOptimizations;
           }
        }

      } catch (java.rmi.RemoteException ex) {
        // RemoteExceptions keep their type and skip the debug line.
        throw ex;
      } catch (Exception tr) {       
        // Other exceptions are logged; checked ones are wrapped under p4_0011.
        P4Logger.getLocation().debugT(getClass() + "method <stopBundle> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException)tr;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        // The last Call created is always handed to p4_done.
        p4_done(call);

      }
    }
  }

  //service method removeBundle
  //method's signature: removeBundle(java.lang.String)
  //java.rmi.RemoteException when: communicate problem
  public boolean removeBundle(String arg0)
      throws java.rmi.RemoteException {

    // As in startBundle, a missing p4remote surfaces as NoSuchObjectException through the declared
    // RemoteException.
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }

      Remote remote = p4remote.delegate();

      try {

        RFCRuntimeInterface remoteInterface = null;
        try {
          remoteInterface = (RFCRuntimeInterface) remote;
        }
        //fall back to reflection
        catch (java.lang.ClassCastException rex) {
          Object[] params = new Object[1];
          params[0] = arg0;
          Class[] p =new Class[1];
          p[0] = String.class;
          try {
            // One String parameter type selects removeBundle reflectively; the Boolean result is
            // unboxed on return.
            return (Boolean) p4_invokeReflect(remote, "removeBundle", params, p);
          } catch (java.lang.NoSuchMethodException nsme) {
           throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable target = (java.lang.Throwable)p4_replicate(ite.getTargetException());
            // A replicated RemoteException target is rethrown as declared; any other target is
            // wrapped under p4_0026.
            if (target instanceof RemoteException) {
              throw (RemoteException) target;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
          }
        }

        // On the direct route, the delegate receives the same String reference the caller passed.
        return remoteInterface.removeBundle(arg0);
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeBundle>");
        P4Logger.getLocation().debugT(getClass() + " method <removeBundle>" + rex.getMessage());
        // The original runtime exception is rethrown after logging, so callers see its own type.
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeBundle>");
        P4Logger.getLocation().debugT(getClass() + " method<removeBundle>" + ex.getMessage());
        // RemoteException from this branch is logged, then returned through p4_replicate.
        throw (java.rmi.RemoteException) p4_replicate(ex);
        
      }
    } else {
      Call call = null;

      try {
        //RFCRuntimeInterface.removeBundle(java.lang.String)
        //obtain a call object
        try {
          if(p4_getInfo()!=null && p4_getInfo().supportOptimization()){
            // Index 11 is the prefixed removeBundle name and index 10 the plain one.
            call = p4_newCall(operations[11], true);
          }else{
            call = p4_newCall(operations[10]);
          }

          //marshalling
          if((p4_getInfo()!=null && p4_getInfo().supportOptimization())){
            DataOptOutputStream dout = call.getDataOutputStream();

            // The same length-prefixed UTF-8 encoding as startBundle applies; "b1" is written as 2
            // followed by two bytes.
            if (arg0==null) writeByteArray(dout, null); else
            try{
              writeByteArray(dout, arg0.getBytes("UTF-8"));
            } catch (java.io.UnsupportedEncodingException ue){
              throw new UnsupportedCharsetException("Current system does not support encoding "+"UTF-8"+". Enable "+"UTF-8"+" encoding and try scenario again");
            }
          } else {
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(arg0);
          }

          //send the call
          p4_invoke(call);         

          //unmarshalling

          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if((p4_getInfo()!=null && p4_getInfo().supportOptimization())){
            // The reply stream follows the request form chosen at the top of the try.
            din = call.getDataResultStream();
          }else{
            in = call.getResultStream();
          }

          boolean _result = false;
          if((p4_getInfo()!=null && p4_getInfo().supportOptimization())){
            // readBoolean on the data result stream for prefixed calls, and on the object result
            // stream otherwise.
            _result = (boolean) din.readBoolean();
          }else{
            _result = (boolean) in.readBoolean();
          }           

          return _result;

        } catch (NoSuchOperationException notSupportedOptimizations){
            //retry without the optimization
            if(p4_getInfo()!=null && p4_getInfo().supportOptimization()){
              // The fallback under index 10 marshals the name with writeObject and reads the
              // boolean from the object result stream.
              call = p4_newCall(operations[10]);

            /*marshalling*/
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(arg0);

            /* send the call */
            p4_invoke(call);        

           /* unmarshalling */

           P4ObjectInput in = null;
            in = call.getResultStream();

            boolean _result = false;
            _result = (boolean) in.readBoolean();           

            return _result;

           }else{
            throw notSupportedOptimizations;
           }
        }

      } catch (java.rmi.RemoteException ex) {
        // RemoteException passes through without the debug log the next handler writes.
        throw ex;
      } catch (Exception tr) {       
        // Runtime exceptions keep their type; checked ones are wrapped under p4_0011.
        P4Logger.getLocation().debugT(getClass() + "method <removeBundle> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException)tr;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        // Runs for every exit path, releasing the Call from either attempt.
        p4_done(call);

      }
    }
  }

  //service method addBundle
  //method's signature: addBundle(com.sap.engine.services.rfcengine.BundleConfiguration)
  //java.rmi.RemoteException when: communicate problem
  public boolean addBundle(BundleConfiguration arg0)
      throws java.rmi.RemoteException {

    // addBundle declares RemoteException, so a missing p4remote is a NoSuchObjectException, and a
    // delegate() failure propagates unlogged.
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }

      Remote remote = p4remote.delegate();

      try {

        RFCRuntimeInterface remoteInterface = null;
        // This output stream and the input stream built on it are prepared before the cast for the
        // direct call at the end of the try; the reflection branch makes its own pair.
        ReplicateOutputStream outReplicate = p4_getReplicateOutput();
        ReplicateInputStream inReplicate = p4_getReplicateInput(outReplicate);
        try {
          remoteInterface = (RFCRuntimeInterface) remote;
        }
        //fall back to reflection
        catch (java.lang.ClassCastException rex) {
          // A separate pair of replicate streams is used only by the reflective route.
          ReplicateOutputStream outParams = p4_getReplicateOutput();
          ReplicateInputStream inParams = p4_getReplicateInput(outParams);
          Object[] params = new Object[1];
          // The argument and the BundleConfiguration class object go through the same streams, so
          // p4_invokeReflect receives the replicated argument together with the Class returned by
          // p4_replicateWithStreams.
          params[0] = p4_replicateWithStreams(inParams, outParams, arg0);
          Class[] p =new Class[1];
          p[0] = (Class)(p4_replicateWithStreams(inParams, outParams, com.sap.engine.services.rfcengine.BundleConfiguration.class));
          try {
            // The Boolean from the reflective call is unboxed without replication, like the other
            // boolean methods.
            return (Boolean) p4_invokeReflect(remote, "addBundle", params, p);
          } catch (java.lang.NoSuchMethodException nsme) {
           throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            // The target exception is replicated, then either rethrown as RemoteException or
            // wrapped under p4_0026.
            java.lang.Throwable target = (java.lang.Throwable)p4_replicate(ite.getTargetException());
            if (target instanceof RemoteException) {
              throw (RemoteException) target;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
          }
        }

        // On the direct route the argument goes through p4_replicateWithStreams with the streams
        // made above and is narrowed to BundleConfiguration before the delegate sees it; the
        // boolean result is returned as is.
        return remoteInterface.addBundle((BundleConfiguration) P4ObjectBroker.init().narrow(p4_replicateWithStreams(inReplicate, outReplicate, arg0), BundleConfiguration.class));
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addBundle>");
        P4Logger.getLocation().debugT(getClass() + " method <addBundle>" + rex.getMessage());
        // Runtime failures from either local route are logged and rethrown unchanged.
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addBundle>");
        P4Logger.getLocation().debugT(getClass() + " method<addBundle>" + ex.getMessage());
        // RemoteExceptions are logged and rethrown after p4_replicate.
        throw (java.rmi.RemoteException) p4_replicate(ex);
       
      }
    } else {
      Call call = null;

      try {
        //RFCRuntimeInterface.addBundle(com.sap.engine.services.rfcengine.BundleConfiguration)
        //obtain a call object
        try {
          if(p4_getInfo()!=null && p4_getInfo().supportOptimization()){
            // The prefixed name at index 13 is created with false because the argument below is
            // written with writeObject in both modes. Only the boolean reply switches stream by
            // optimization.
            call = p4_newCall(operations[13], false);
          }else{
            call = p4_newCall(operations[12]);
          }

          //marshalling
          P4ObjectOutput out = call.getOutputStream();
          // A BundleConfiguration has no byte-array form in this stub, so it is serialized with
          // writeObject whether or not optimization is on.
          out.writeObject(arg0);

          //send the call
          p4_invoke(call);         

          //unmarshalling

          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if((p4_getInfo()!=null && p4_getInfo().supportOptimization())){
            // Even though the argument was written as an object, the reply of a prefixed call is
            // taken from the data result stream.
            din = call.getDataResultStream();
          }else{
            in = call.getResultStream();
          }

          boolean _result = false;
          if((p4_getInfo()!=null && p4_getInfo().supportOptimization())){
            // The boolean is read from the stream chosen just above.
            _result = (boolean) din.readBoolean();
          }else{
            _result = (boolean) in.readBoolean();
          }           

          return _result;

        } catch (NoSuchOperationException notSupportedOptimizations){
            //retry without the optimization
            if(p4_getInfo()!=null && p4_getInfo().supportOptimization()){
              // The retry under index 12 writes the argument with writeObject again and reads the
              // reply from the object result stream.
              call = p4_newCall(operations[12]);

            /*marshalling*/
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(arg0);

            /* send the call */
            p4_invoke(call);        

           /* unmarshalling */

           P4ObjectInput in = null;
            in = call.getResultStream();

            boolean _result = false;
            _result = (boolean) in.readBoolean();           

            return _result;

           }else{
            throw notSupportedOptimizations;
           }
        }

      } catch (java.rmi.RemoteException ex) {
        // Declared RemoteExceptions are rethrown without extra logging.
        throw ex;
      } catch (Exception tr) {       
        // Other failures are logged at debug level; checked ones become P4RuntimeException under
        // p4_0011.
        P4Logger.getLocation().debugT(getClass() + "method <addBundle> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException)tr;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        // Releases the Call, which may be null if p4_newCall failed.
        p4_done(call);

      }
    }
  }

  //service method changeBundleConfiguration
  //method's signature: changeBundleConfiguration(com.sap.engine.services.rfcengine.BundleConfiguration)
  //java.rmi.RemoteException when: communicate problem
  public boolean changeBundleConfiguration(BundleConfiguration arg0)
      throws java.rmi.RemoteException {

    // Same local entry checks as addBundle, which also declares RemoteException.
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }

      Remote remote = p4remote.delegate();

      try {

        RFCRuntimeInterface remoteInterface = null;
        // The streams for replicating the argument on the direct route are made before the cast is
        // attempted.
        ReplicateOutputStream outReplicate = p4_getReplicateOutput();
        ReplicateInputStream inReplicate = p4_getReplicateInput(outReplicate);
        try {
          remoteInterface = (RFCRuntimeInterface) remote;
        }
        //fall back to reflection
        catch (java.lang.ClassCastException rex) {
          ReplicateOutputStream outParams = p4_getReplicateOutput();
          ReplicateInputStream inParams = p4_getReplicateInput(outParams);
          Object[] params = new Object[1];
          // The reflective route replicates both the argument and the BundleConfiguration class
          // through a fresh pair of streams before looking up changeBundleConfiguration.
          params[0] = p4_replicateWithStreams(inParams, outParams, arg0);
          Class[] p =new Class[1];
          p[0] = (Class)(p4_replicateWithStreams(inParams, outParams, com.sap.engine.services.rfcengine.BundleConfiguration.class));
          try {
            // The unboxed Boolean is returned without replication.
            return (Boolean) p4_invokeReflect(remote, "changeBundleConfiguration", params, p);
          } catch (java.lang.NoSuchMethodException nsme) {
           throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            // A RemoteException target keeps its type after p4_replicate; others are wrapped under
            // p4_0026.
            java.lang.Throwable target = (java.lang.Throwable)p4_replicate(ite.getTargetException());
            if (target instanceof RemoteException) {
              throw (RemoteException) target;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
          }
        }

        // The delegate receives the replicated, narrowed configuration, as in addBundle.
        return remoteInterface.changeBundleConfiguration((BundleConfiguration) P4ObjectBroker.init().narrow(p4_replicateWithStreams(inReplicate, outReplicate, arg0), BundleConfiguration.class));
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <changeBundleConfiguration>");
        P4Logger.getLocation().debugT(getClass() + " method <changeBundleConfiguration>" + rex.getMessage());
        // Runtime failures are logged twice, then rethrown unchanged.
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <changeBundleConfiguration>");
        P4Logger.getLocation().debugT(getClass() + " method<changeBundleConfiguration>" + ex.getMessage());
        // RemoteExceptions pass through p4_replicate before reaching the caller.
        throw (java.rmi.RemoteException) p4_replicate(ex);
       
      }
    } else {
      Call call = null;

      try {
        //RFCRuntimeInterface.changeBundleConfiguration(com.sap.engine.services.rfcengine.BundleConfiguration)
        //obtain a call object
        try {
          if(p4_getInfo()!=null && p4_getInfo().supportOptimization()){
            // Index 15 is the prefixed name and index 14 the plain one; false matches the object
            // marshalling used in both modes.
            call = p4_newCall(operations[15], false);
          }else{
            call = p4_newCall(operations[14]);
          }

          //marshalling
          P4ObjectOutput out = call.getOutputStream();
          // The configuration is always serialized as an object.
          out.writeObject(arg0);

          //send the call
          p4_invoke(call);         

          //unmarshalling

          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if((p4_getInfo()!=null && p4_getInfo().supportOptimization())){
            // A prefixed request takes its reply from the data result stream; a plain request
            // takes it from the object result stream.
            din = call.getDataResultStream();
          }else{
            in = call.getResultStream();
          }

          boolean _result = false;
          if((p4_getInfo()!=null && p4_getInfo().supportOptimization())){
            // readBoolean on the stream chosen above gives the result.
            _result = (boolean) din.readBoolean();
          }else{
            _result = (boolean) in.readBoolean();
          }           

          return _result;

        } catch (NoSuchOperationException notSupportedOptimizations){
            //retry without the optimization
            if(p4_getInfo()!=null && p4_getInfo().supportOptimization()){
              // The fallback under index 14 reserializes the argument and reads the boolean from
              // the object result stream.
              call = p4_newCall(operations[14]);

            /*marshalling*/
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(arg0);

            /* send the call */
            p4_invoke(call);        

           /* unmarshalling */

           P4ObjectInput in = null;
            in = call.getResultStream();

            boolean _result = false;
            _result = (boolean) in.readBoolean();           

            return _result;

           }else{
            throw notSupportedOptimizations;
           }
        }

      } catch (java.rmi.RemoteException ex) {
        // RemoteExceptions keep their type.
        throw ex;
      } catch (Exception tr) {       
        // Other failures are logged; checked ones are wrapped under p4_0011.
        P4Logger.getLocation().debugT(getClass() + "method <changeBundleConfiguration> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException)tr;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        // The Call from the last attempt is released here.
        p4_done(call);

      }
    }
  }

  //service method getConfigurations
  //method's signature: getConfigurations()
  //java.rmi.RemoteException when: communicate problem
  public BundleConfiguration[] getConfigurations()
      throws java.rmi.RemoteException {

    // getConfigurations declares RemoteException, so a missing p4remote becomes
    // NoSuchObjectException, and delegate() failures propagate unlogged.
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }

      Remote remote = p4remote.delegate();

      try {

        RFCRuntimeInterface remoteInterface = null;
        try {
          remoteInterface = (RFCRuntimeInterface) remote;
        }
        //fall back to reflection
        catch (java.lang.ClassCastException rex) {
          Object[] params = new Object[0];
          Class[] p = new Class[0];
          try {
            // The array from reflection is passed through p4_replicate and narrowed to
            // BundleConfiguration[].class before it is returned.
            return (BundleConfiguration[]) (BundleConfiguration[]) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getConfigurations", params, p)), BundleConfiguration[].class);
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            // The replicated target is rethrown if it is a RemoteException and otherwise wrapped
            // under p4_0026.
            java.lang.Throwable target = (java.lang.Throwable)p4_replicate(ite.getTargetException());
            if (target instanceof RemoteException) {
              throw (RemoteException) target;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
          }
        }

        // The direct route applies the same replicate and narrow steps to the array as the
        // reflective route.
        return (BundleConfiguration[]) (BundleConfiguration[]) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getConfigurations()), BundleConfiguration[].class);
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getConfigurations>");
        P4Logger.getLocation().debugT(getClass() + " method <getConfigurations>" + rex.getMessage());
        // Runtime failures are logged and rethrown unchanged.
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getConfigurations>");
        P4Logger.getLocation().debugT(getClass() + " method<getConfigurations>" + ex.getMessage());
        // RemoteExceptions are logged and rethrown after p4_replicate.
        throw (java.rmi.RemoteException) p4_replicate(ex);
        
      }
    } else {
      Call call = null;

      try {
        //RFCRuntimeInterface.getConfigurations()
        //obtain a call object
        try {
          if(p4_getInfo()!=null && p4_getInfo().supportOptimization()){
            // Index 17 is the prefixed name and index 16 the plain one.
            call = p4_newCall(operations[17], true);
          }else{
            call = p4_newCall(operations[16]);
          }

          //marshalling
          if((p4_getInfo()!=null && p4_getInfo().supportOptimization())){
            // There are no arguments, so only the request stream is opened in either mode.
            DataOptOutputStream dout = call.getDataOutputStream();

          } else {
            P4ObjectOutput out = call.getOutputStream();
          }

          //send the call
          p4_invoke(call);         

          //unmarshalling

          P4ObjectInput in = null;
          in = call.getResultStream();

            BundleConfiguration[] _result = null;
            // Like getConfiguration, the array reply is always read with readObject; the direct
            // cast is tried first, and narrow is used only when it fails.
            Object obj = in.readObject();
            try{
              _result = (BundleConfiguration[]) (BundleConfiguration[]) obj;
             }catch(java.lang.ClassCastException ex){
              _result = (BundleConfiguration[]) (BundleConfiguration[]) P4ObjectBroker.init().narrow(obj, BundleConfiguration[].class);
             }
          return _result;

        } catch (NoSuchOperationException notSupportedOptimizations){
            //retry without the optimization
            if(p4_getInfo()!=null && p4_getInfo().supportOptimization()){
              // The retry under index 16 decodes the array reply the same way as the first
              // attempt.
              call = p4_newCall(operations[16]);

            /*marshalling*/
            P4ObjectOutput out = call.getOutputStream();

            /* send the call */
            p4_invoke(call);        

           /* unmarshalling */

           P4ObjectInput in = null;
            in = call.getResultStream();

            BundleConfiguration[] _result = null;
            Object obj = in.readObject();
            try{
              _result = (BundleConfiguration[]) (BundleConfiguration[]) obj;
             }catch(java.lang.ClassCastException ex){
              _result = (BundleConfiguration[]) (BundleConfiguration[]) P4ObjectBroker.init().narrow(obj, BundleConfiguration[].class);
             }
            return _result;

           }else{
            throw notSupportedOptimizations;
           }
        }

      } catch (java.rmi.RemoteException ex) {
        // RemoteExceptions from the exchange are rethrown as is.
        throw ex;
      } catch (Exception tr) {       
        // Other exceptions are logged; checked ones are wrapped under p4_0011.
        P4Logger.getLocation().debugT(getClass() + "method <getConfigurations> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException)tr;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        // Releases the Call on every path.
        p4_done(call);

      }
    }
  }

  //service method registerFunction
  //method's signature: registerFunction(java.lang.String,java.lang.String)
  public void registerFunction(String arg0, String arg1) {

    // registerFunction has no throws clause, so a missing delegate or an unreachable one is
    // reported as P4RuntimeException under p4_0020.
    if (isLocal) {
      if (p4remote == null) {
         P4RuntimeException ee = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
         throw ee;
      }

      Remote remote;
      try {
        remote = p4remote.delegate();
      } catch (java.rmi.NoSuchObjectException nso) {
        P4RuntimeException ee = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
      throw ee;
      }

      try {

        RFCRuntimeInterface remoteInterface = null;
        try {
          remoteInterface = (RFCRuntimeInterface) remote;
        }
        //fall back to reflection
        catch (java.lang.ClassCastException rex) {
          // Two String.class entries select registerFunction(String, String); arg0 and arg1 are
          // placed in that order.
          Object[] params = new Object[2];
          params[0] = arg0;
          params[1] = arg1;
          Class[] p =new Class[2];
          p[0] = String.class;
          p[1] = String.class;
          try {
            // The return right after the reflective call is needed: falling through would reach
            // the direct call below with remoteInterface still null.
            p4_invokeReflect(remote, "registerFunction", params, p);
            return;
          } catch (java.lang.NoSuchMethodException nsme) {
           throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable target = (java.lang.Throwable)p4_replicate(ite.getTargetException());
            // Without a RemoteException in the signature, every target is wrapped under p4_0026.
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        // On the direct route, both Strings are passed to the delegate without any replication.
        remoteInterface.registerFunction(arg0, arg1);
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <registerFunction>");
        P4Logger.getLocation().debugT(getClass() + " method <registerFunction>" + rex.getMessage());
        // Runtime failures, including the P4RuntimeExceptions built in the reflection branch, are
        // logged and rethrown.
        throw rex;
      }
    } else {
      Call call = null;

      try {
        //RFCRuntimeInterface.registerFunction(java.lang.String,java.lang.String)
        //obtain a call object
        try {
          if(p4_getInfo()!=null && p4_getInfo().supportOptimization()){
            // Index 19 is the prefixed name and index 18 the plain one.
            call = p4_newCall(operations[19], true);
          }else{
            call = p4_newCall(operations[18]);
          }

          //marshalling
          if((p4_getInfo()!=null && p4_getInfo().supportOptimization())){
            DataOptOutputStream dout = call.getDataOutputStream();

            // The two Strings are encoded one after another in parameter order, each with its own
            // length prefix. For example, ("F1", "") gives 2 and two bytes followed by 0 and no
            // bytes, and (null, "x") gives -1 followed by 1 and one byte.
            if (arg0==null) writeByteArray(dout, null); else
            try{
              writeByteArray(dout, arg0.getBytes("UTF-8"));
            } catch (java.io.UnsupportedEncodingException ue){
              throw new UnsupportedCharsetException("Current system does not support encoding "+"UTF-8"+". Enable "+"UTF-8"+" encoding and try scenario again");
            }
            if (arg1==null) writeByteArray(dout, null); else
            try{
              writeByteArray(dout, arg1.getBytes("UTF-8"));
            } catch (java.io.UnsupportedEncodingException ue){
              throw new UnsupportedCharsetException("Current system does not support encoding "+"UTF-8"+". Enable "+"UTF-8"+" encoding and try scenario again");
            }
          } else {
            // In object mode the two Strings are written in the same order, arg0 first.
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(arg0);
            out.writeObject(arg1);
          }

          //send the call
          p4_invoke(call);         

          //unmarshalling

          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if((p4_getInfo()!=null && p4_getInfo().supportOptimization())){
            // registerFunction returns void, so the reply stream is only obtained and nothing is
            // read from it.
            din = call.getDataResultStream();
          }else{
            in = call.getResultStream();
          }

        } catch (NoSuchOperationException notSupportedOptimizations){
            //retry without the optimization
            if(p4_getInfo()!=null && p4_getInfo().supportOptimization()){
              // The retry under index 18 writes both Strings as objects in parameter order.
              call = p4_newCall(operations[18]);

            /*marshalling*/
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(arg0);
            out.writeObject(arg1);

            /* send the call */
            p4_invoke(call);        

           /* unmarshalling */

           P4ObjectInput in = null;
            in = call.getResultStream();           

           }else{
            // Rethrown to the outer handler when optimization was not active.
            throw notSupportedOptimizations;
           }
        }

      } catch (Exception tr) {       
        // With no RemoteException handler, any checked exception, RemoteException included, is
        // wrapped under p4_0011 after the debug line.
        P4Logger.getLocation().debugT(getClass() + "method <registerFunction> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException)tr;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        // p4_done releases the Call even though no result was read.
        p4_done(call);

      }
    }
  }

  //service method unregisterFunction
  //method's signature: unregisterFunction(java.lang.String)
  public void unregisterFunction(String arg0) {

    // unregisterFunction declares no checked exception, so missing or unreachable delegates become
    // P4RuntimeException under p4_0020.
    if (isLocal) {
      if (p4remote == null) {
         P4RuntimeException ee = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
         throw ee;
      }

      Remote remote;
      try {
        remote = p4remote.delegate();
      } catch (java.rmi.NoSuchObjectException nso) {
        P4RuntimeException ee = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
      throw ee;
      }

      try {

        RFCRuntimeInterface remoteInterface = null;
        try {
          remoteInterface = (RFCRuntimeInterface) remote;
        }
        //fall back to reflection
        catch (java.lang.ClassCastException rex) {
          // One String parameter selects unregisterFunction by reflection.
          Object[] params = new Object[1];
          params[0] = arg0;
          Class[] p =new Class[1];
          p[0] = String.class;
          try {
            // Returning here keeps execution from reaching the direct call with a null
            // remoteInterface.
            p4_invokeReflect(remote, "unregisterFunction", params, p);
            return;
          } catch (java.lang.NoSuchMethodException nsme) {
           throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable target = (java.lang.Throwable)p4_replicate(ite.getTargetException());
            // Every target exception is wrapped under p4_0026.
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        // The name is handed to the delegate as given.
        remoteInterface.unregisterFunction(arg0);
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <unregisterFunction>");
        P4Logger.getLocation().debugT(getClass() + " method <unregisterFunction>" + rex.getMessage());
        // Logged at severity 100 and debug level, then rethrown.
        throw rex;
      }
    } else {
      Call call = null;

      try {
        //RFCRuntimeInterface.unregisterFunction(java.lang.String)
        //obtain a call object
        try {
          if(p4_getInfo()!=null && p4_getInfo().supportOptimization()){
            // Index 21 is the prefixed name and index 20 the plain one.
            call = p4_newCall(operations[21], true);
          }else{
            call = p4_newCall(operations[20]);
          }

          //marshalling
          if((p4_getInfo()!=null && p4_getInfo().supportOptimization())){
            DataOptOutputStream dout = call.getDataOutputStream();

            // A null name is sent as -1; otherwise the UTF-8 length and bytes are sent.
            if (arg0==null) writeByteArray(dout, null); else
            try{
              writeByteArray(dout, arg0.getBytes("UTF-8"));
            } catch (java.io.UnsupportedEncodingException ue){
              throw new UnsupportedCharsetException("Current system does not support encoding "+"UTF-8"+". Enable "+"UTF-8"+" encoding and try scenario again");
            }
          } else {
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(arg0);
          }

          //send the call
          p4_invoke(call);         

          //unmarshalling

          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if((p4_getInfo()!=null && p4_getInfo().supportOptimization())){
            // Being void, the call only obtains the matching reply stream and reads nothing from
            // it.
            din = call.getDataResultStream();
          }else{
            in = call.getResultStream();
          }

        } catch (NoSuchOperationException notSupportedOptimizations){
            //retry without the optimization
            if(p4_getInfo()!=null && p4_getInfo().supportOptimization()){
              // The retry under index 20 sends the name as an object.
              call = p4_newCall(operations[20]);

            /*marshalling*/
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(arg0);

            /* send the call */
            p4_invoke(call);        

           /* unmarshalling */

           P4ObjectInput in = null;
            in = call.getResultStream();           

           }else{
            throw notSupportedOptimizations;
           }
        }

      } catch (Exception tr) {       
        // Checked failures are wrapped under p4_0011; runtime ones keep their type.
        P4Logger.getLocation().debugT(getClass() + "method <unregisterFunction> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException)tr;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        // Releases the Call from whichever attempt ran last.
        p4_done(call);

      }
    }
  }

  //service method registerManagementListener
  //method's signature: registerManagementListener(com.sap.engine.frame.state.ManagementListener)
  public void registerManagementListener(ManagementListener arg0) {

    // registerManagementListener has no throws clause, so delegate problems are reported as
    // P4RuntimeException under p4_0020.
    if (isLocal) {
      if (p4remote == null) {
         P4RuntimeException ee = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
         throw ee;
      }

      Remote remote;
      try {
        remote = p4remote.delegate();
      } catch (java.rmi.NoSuchObjectException nso) {
        P4RuntimeException ee = (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
      throw ee;
      }

      try {

        RFCRuntimeInterface remoteInterface = null;
        // These streams replicate the listener for the direct call at the end of the try; the
        // reflection branch prepares its own.
        ReplicateOutputStream outReplicate = p4_getReplicateOutput();
        ReplicateInputStream inReplicate = p4_getReplicateInput(outReplicate);
        try {
          remoteInterface = (RFCRuntimeInterface) remote;
        }
        //fall back to reflection
        catch (java.lang.ClassCastException rex) {
          ReplicateOutputStream outParams = p4_getReplicateOutput();
          ReplicateInputStream inParams = p4_getReplicateInput(outParams);
          Object[] params = new Object[1];
          // The listener and the ManagementListener class object both pass through the reflection
          // branch's own streams before p4_invokeReflect looks up the method.
          params[0] = p4_replicateWithStreams(inParams, outParams, arg0);
          Class[] p =new Class[1];
          p[0] = (Class)(p4_replicateWithStreams(inParams, outParams, com.sap.engine.frame.state.ManagementListener.class));
          try {
            // The explicit return keeps the branch from falling through to the direct call with
            // remoteInterface still null.
            p4_invokeReflect(remote, "registerManagementListener", params, p);
            return;
          } catch (java.lang.NoSuchMethodException nsme) {
           throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable target = (java.lang.Throwable)p4_replicate(ite.getTargetException());
            // The replicated target is always wrapped under p4_0026, since no RemoteException is
            // declared.
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        // The delegate receives the listener after p4_replicateWithStreams and narrow to
        // ManagementListener.
        remoteInterface.registerManagementListener((ManagementListener) P4ObjectBroker.init().narrow(p4_replicateWithStreams(inReplicate, outReplicate, arg0), ManagementListener.class));
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <registerManagementListener>");
        P4Logger.getLocation().debugT(getClass() + " method <registerManagementListener>" + rex.getMessage());
        // Runtime failures are logged and rethrown unchanged.
        throw rex;
      }
    } else {
      Call call = null;

      try {
        //RFCRuntimeInterface.registerManagementListener(com.sap.engine.frame.state.ManagementListener)
        //obtain a call object
        try {
          if(p4_getInfo()!=null && p4_getInfo().supportOptimization()){
            // Index 23 is the prefixed name and index 22 the plain one; false matches the object
            // marshalling of the listener.
            call = p4_newCall(operations[23], false);
          }else{
            call = p4_newCall(operations[22]);
          }

          //marshalling
          P4ObjectOutput out = call.getOutputStream();
          // The listener is always serialized with writeObject, whatever the optimization setting.
          out.writeObject(arg0);

          //send the call
          p4_invoke(call);         

          //unmarshalling

          DataOptInputStream din = null;
          P4ObjectInput in = null;
          if((p4_getInfo()!=null && p4_getInfo().supportOptimization())){
            // No result is read; only the reply stream matching the request form is obtained.
            din = call.getDataResultStream();
          }else{
            in = call.getResultStream();
          }

        } catch (NoSuchOperationException notSupportedOptimizations){
            //retry without the optimization
            if(p4_getInfo()!=null && p4_getInfo().supportOptimization()){
              // The retry under index 22 serializes the listener again under the plain name.
              call = p4_newCall(operations[22]);

            /*marshalling*/
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(arg0);

            /* send the call */
            p4_invoke(call);        

           /* unmarshalling */

           P4ObjectInput in = null;
            in = call.getResultStream();           

           }else{
            throw notSupportedOptimizations;
           }
        }

      } catch (Exception tr) {       
        // RemoteException is not separated out here, so it is wrapped under p4_0011 like other
        // checked exceptions.
        P4Logger.getLocation().debugT(getClass() + "method <registerManagementListener> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException)tr;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        // The last Call is released on every exit.
        p4_done(call);

      }
    }
  }

  //read byte array from object input stream
  public byte[] readByteArray(P4ObjectInput in, int length) throws IOException {
    byte[] buffer = null;
    try {
       // Reads the length prefix written by writeByteArray: -1 gives null, 0 gives a new empty
       // array, and a positive count gives that many bytes. Any other negative count matches none
       // of the branches and also returns null.
       int byteArrayLength = in.readInt();
       if (byteArrayLength == -1){
           return null;
       } if (byteArrayLength == 0){
           return new byte[0];
       }if (byteArrayLength >0){
           // Example: with a prefix of 5, a first read returning 3 leaves offset at 3. The next
           // read asks for 2, and once they arrive offset reaches 5 and the loop ends.
           buffer = new byte[byteArrayLength];
           int readed = 0, offset = 0;
           // read may return fewer bytes than asked, so the loop goes on until the buffer is full.
           // If the stream ends early, read returns -1 and an EOFException is thrown.
           while((readed != -1)&&(offset < byteArrayLength)) {
             readed = in.read(buffer, offset, byteArrayLength-offset);
             if (readed == -1) {
               throw new java.io.EOFException("Stream ended before " + byteArrayLength + " bytes were read");
             }
             offset = offset+readed;
           }
       }
       return buffer;
    } catch (IOException ioe) {
        // I/O failures, including the EOFException above, are logged with this stub's toString and
        // a throwing trace, then rethrown unchanged.
        P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : "+ ioe.getMessage());
        P4Logger.getLocation().throwing(ioe);
        throw ioe;
    }

  }

  //read byte array from input stream
  public byte[] readByteArray(DataOptInputStream in) throws IOException {
    byte[] buffer = null;
    try {
       // This overload reads the same layout as the P4ObjectInput one, taking the prefix and bytes
       // from a DataOptInputStream.
       int byteArrayLength = in.readInt();
       if (byteArrayLength == -1){
           return null;
       } if (byteArrayLength == 0){
           return new byte[0];
       }if (byteArrayLength >0){
           // Example: with a prefix of 4 and reads returning 1, 1 and 2, offset goes to 1, 2 and
           // then 4, and the loop stops with the buffer full.
           buffer = new byte[byteArrayLength];
           int readed = 0, offset = 0;
           // This loops because one read can return part of the array. A -1 from read before
           // byteArrayLength bytes have arrived throws an EOFException.
           while((readed != -1)&&(offset < byteArrayLength)) {
             readed = in.read(buffer, offset, byteArrayLength-offset);
             if (readed == -1) {
               throw new java.io.EOFException("Stream ended before " + byteArrayLength + " bytes were read");
             }
             offset = offset+readed;
           }
       }
       return buffer;
    } catch (IOException ioe) {
        // Logs and rethrows the original IOException so callers can still tell an EOFException
        // from other failures.
        P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : "+ ioe.getMessage());
        P4Logger.getLocation().throwing(ioe);
        throw ioe;
    }

  }

  //write byte array to output stream
  public void writeByteArray(DataOptOutputStream out, byte[] data) throws IOException {
    try {
       // Writes the layout the readers expect: -1 for null, 0 with no bytes for an empty array,
       // otherwise the count followed by every byte. For example, a 3-byte array gives 3 and then
       // those 3 bytes.
       if(data == null){
           out.writeInt(-1);
       } else {
         if (data != null && data.length == 0){
            out.writeInt(0);
         } else {
           out.writeInt(data.length);
           // The whole array is written from offset 0, so the count above always matches the bytes
           // that follow.
           out.write(data, 0, data.length);
         }
       }
    } catch (IOException ioe) {
        // Write failures are logged with this stub's toString and rethrown as the same
        // IOException.
        P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : "+ ioe.getMessage());
        P4Logger.getLocation().throwing(ioe);
        throw ioe;
    }

  }

  //write byte array into output stream
  public void writeByteArray(P4ObjectOutput out, byte[] data) throws IOException {
    try {
       // This produces the same -1, 0 or count-then-bytes layout as the DataOptOutputStream
       // overload, here on a P4ObjectOutput.
       if(data == null){
           out.writeInt(-1);
       } else {
         if (data != null && data.length == 0){
            out.writeInt(0);
         } else {
           out.writeInt(data.length);
           // write(data) follows the count, so a reader of the prefix consumes exactly data.length
           // bytes next.
           out.write(data);
         }
       }
    } catch (IOException ioe) {
        // The failure is logged with a throwing trace and the original IOException is rethrown.
        P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : "+ ioe.getMessage());
        P4Logger.getLocation().throwing(ioe);
        throw ioe;
    }

  }

}
