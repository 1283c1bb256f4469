/*
 * Acts as a client-side proxy for the ParamManager interface and forwards each of its eight
 * operations to an in-process delegate or over a P4 remote call. Every method first tests the
 * inherited isLocal flag. The local path gets the delegate from p4remote, passes arguments and
 * results through the P4 replicate helpers, and falls back to reflective invocation when the
 * delegate cannot be cast to ParamManager. The remote path picks a name from the operations table,
 * writes the arguments to a Call, invokes it and reads any result, and retries once under the
 * plain name if the optimized name is rejected; a finally block then hands the Call to p4_done.
 * The static Class fields are filled lazily through loadClass and shared by all methods.
 */
package com.sap.engine.services.dc.cm.params;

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

import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;

/**
 * Inherits isLocal, p4remote and the p4_ helper methods used throughout from StubImpl; the only
 * state declared here is the operations table and the static Class caches.
 */
public class ParamManager_Stub extends StubImpl  
  implements com.sap.engine.services.dc.cm.params.ParamManager {

  /**
   * Holds sixteen operation names in pairs, one pair per interface method in declaration order.
   * The even slot holds the plain Java signature and the odd slot holds the same signature with a
   * numeric p4 prefix. Each method uses the odd slot when the connection reports
   * supportOptimization, and the even slot otherwise or on fallback; getParamByName, for example,
   * uses 15 and then 14. Inserting or reordering entries would shift every hard-coded index in the
   * methods below.
   */
  private static final String[] operations = new String[] {
    "addParam(com.sap.engine.services.dc.cm.params.Param)", "2_p4_addParam(com.sap.engine.services.dc.cm.params.Param)",     
    "addParams(com.sap.engine.services.dc.cm.params.Param[])", "2_p4_addParams(com.sap.engine.services.dc.cm.params.Param[])",     
    "removeParam(com.sap.engine.services.dc.cm.params.Param)", "2_p4_removeParam(com.sap.engine.services.dc.cm.params.Param)",     
    "removeParams(com.sap.engine.services.dc.cm.params.Param[])", "2_p4_removeParams(com.sap.engine.services.dc.cm.params.Param[])",     
    "updateParam(com.sap.engine.services.dc.cm.params.Param)", "2_p4_updateParam(com.sap.engine.services.dc.cm.params.Param)",     
    "updateParams(com.sap.engine.services.dc.cm.params.Param[])", "2_p4_updateParams(com.sap.engine.services.dc.cm.params.Param[])",     
    "getAllParams()", "1_p4_getAllParams()",     
    "getParamByName(java.lang.String)", "1_p4_getParamByName(java.lang.String)"  
  };


  /**
   * Returns the shared static array itself, so a caller that writes into the result changes the
   * names that every later call of this class sends.
   */
  public String[] p4_getOperations() {
    return this.operations;
  }
  /**
   * Caches the Class for Param, filled on first use by the null-check-then-assign ternary seen in
   * each method. It serves as the narrow target and as the reflective parameter type for
   * single-Param operations.
   */
  static Class classParam;
  /**
   * Caches the RuntimeException class, consulted in every remote-path catch-all to decide whether
   * a failure is rethrown as it is or wrapped.
   */
  static Class classRuntimeException;
  /**
   * Caches the Class for Param[], loaded by its JVM binary name. It serves the three array-taking
   * methods and the result of getAllParams.
   */
  static Class arrayParam;
  /**
   * Caches the String class, used only as the reflective parameter type of getParamByName.
   */
  static Class classString;  

  /**
   *	
   *  			Adds a new Param.
   *
   *  @param param 
   *  			Param to be added.
   *
   *  @throws ParamAlreadyExistsException
   *  			Thrown when trying to add Param which already exists.
   *
   *  @throws ParamsException
   *  			Thrown if an error occurs during insert param.
   *	
   */

   
  
  public void addParam(com.sap.engine.services.dc.cm.params.Param param) throws com.sap.engine.services.dc.cm.params.ParamAlreadyExistsException, com.sap.engine.services.dc.cm.params.ParamsException {

    // Branches on the inherited isLocal flag. When it is true, the target is reached through the
    // delegate of p4remote; when it is false, the call is marshalled into a P4 Call.
    if (isLocal)   {
      Remote delegate = null;
      // Without p4remote there is nothing to delegate to, so the else branch fails at once with an
      // unchecked P4RuntimeException that the broker builds under code p4_0020, with no cause.
      if (p4remote != null)   {
        try {
          // delegate() may report the target gone with NoSuchObjectException; that is turned into
          // the same p4_0020 runtime exception, this time keeping the cause.
          delegate = p4remote.delegate();
        } catch (NoSuchObjectException nso) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
        }
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
      }
      try {
        com.sap.engine.services.dc.cm.params.ParamManager remoteInterface = null;
        // Prepares a paired replicate output and input stream, the input built from the output,
        // before the cast, so the direct call below can pass its argument through them.
        ReplicateOutputStream out = p4_getReplicateOutput();
        ReplicateInputStream in = p4_getReplicateInput(out);
        try {
          // A failed cast, meaning the delegate does not implement this ParamManager type, diverts
          // to the reflective branch. A successful cast leaves remoteInterface set for the direct
          // call after the block.
          remoteInterface = (com.sap.engine.services.dc.cm.params.ParamManager)delegate;
        } catch (ClassCastException rex) {
          // The reflective branch builds its own fresh stream pair rather than reusing the pair
          // made above.
          ReplicateOutputStream routr = p4_getReplicateOutput();
          ReplicateInputStream rinr = p4_getReplicateInput(routr);
          // Passes both the argument and its declared parameter type through
          // p4_replicateWithStreams, so the reflective lookup uses whatever Class object that call
          // returns rather than classParam directly.
          Object[] reflectParameters = new Object[]{ p4_replicateWithStreams(rinr, routr, param)};
          Class[] reflectClasses = new Class[]{(Class)p4_replicateWithStreams(rinr, routr, (((classParam != null) ? classParam : (classParam = loadClass("com.sap.engine.services.dc.cm.params.Param")))))};
          try {
             // Invokes addParam by name on the delegate; the return that follows skips the direct
             // call once the reflective one has succeeded.
             p4_invokeReflect(delegate, "addParam", reflectParameters, reflectClasses);
             return;
          } catch (NoSuchMethodException nsme) {
            // Turns reflection failures into broker runtime exceptions: p4_0022 when no matching
            // method is found and p4_0024 when access is refused.
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            // The delegate's own exception arrives wrapped. It is unwrapped, passed through
            // p4_replicate, and rethrown as ParamAlreadyExistsException or ParamsException if it
            // is one. Anything else, runtime exceptions included, becomes a p4_0026 runtime
            // exception with it as cause. These throws still pass through the outer catch clauses
            // below, so they get logged as well.
            Throwable t = (Throwable)p4_replicate(ite.getTargetException());
            if (t instanceof ParamAlreadyExistsException)   {
              throw (ParamAlreadyExistsException)t;
            } else if (t instanceof ParamsException)   {
              throw (ParamsException)t;
            } else {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
            }
          }
        }
        
        // On the direct path the argument goes through the shared stream pair, is narrowed back to
        // Param with the cached class, and is handed to the delegate's addParam.
        remoteInterface.addParam((com.sap.engine.services.dc.cm.params.Param)P4ObjectBroker.init().narrow(p4_replicateWithStreams(in, out, param), ((classParam != null) ? classParam : (classParam = loadClass("com.sap.engine.services.dc.cm.params.Param")))));
      } catch (RuntimeException rex) {
        // Runtime failures, including the broker exceptions raised above, are logged in the
        // category at severity 100 and traced with their message, then rethrown unchanged.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addParam>");
        {
        	P4Logger.getLocation().debugT(getClass() + " method <addParam>" + rex.getMessage());
        }
        throw rex;

      } catch (com.sap.engine.services.dc.cm.params.ParamAlreadyExistsException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addParam>");
        {
        	P4Logger.getLocation().debugT(getClass() + " method<addParam>" + ex.getMessage());
        }
        // Declared exceptions are logged the same way but rethrown as whatever p4_replicate
        // returns for them, cast back to the declared type.
        throw (com.sap.engine.services.dc.cm.params.ParamAlreadyExistsException)p4_replicate(ex);
      } catch (com.sap.engine.services.dc.cm.params.ParamsException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addParam>");
        {
        	P4Logger.getLocation().debugT(getClass() + " method<addParam>" + ex.getMessage());
        }
        throw (com.sap.engine.services.dc.cm.params.ParamsException)p4_replicate(ex);
      }
    }
    else
    {
      // Starts the remote path. call stays null until p4_newCall succeeds, and the finally block
      // passes whichever Call was last assigned to p4_done.
      Call call = null;
      try {
        try {
          // When connection info is present and reports supportOptimization, the optimized name at
          // index 1 is used with flag false, as in every method without a return value; otherwise
          // the plain signature at index 0 is used.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization())
            call = p4_newCall(operations[1], false);
          else
            call = p4_newCall(operations[0]);

          { // Begin of invocation;
            P4ObjectOutput out = call.getOutputStream();

            // Serializes the single argument with writeObject on both the optimized and the plain
            // route; only the choice of name differs.
            out.writeObject(param);

            p4_invoke(call);

            DataOptInputStream in = null;
            P4ObjectInput in3 = null;
            // Opens the result stream to match the encoding chosen above: the data stream for the
            // optimized name and the object stream otherwise. addParam returns nothing, so nothing
            // is read from it.
            if (p4_getInfo() != null && p4_getInfo().supportOptimization())
              in = call.getDataResultStream();
            else
              in3 = call.getResultStream();
          } // End of invocation.;
        } catch (NoSuchOperationException notSupportedOptimizations) {
          // NoSuchOperationException on the optimized route triggers one retry under the plain
          // name at index 0 with object encoding. If optimization was not in use, no retry is
          // possible and the exception goes on to the catch-all.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            call = p4_newCall(operations[0]);

            // Begin of invocation;
            P4ObjectOutput out = call.getOutputStream();

            out.writeObject(param);

            p4_invoke(call);

            P4ObjectInput in = null;
            in = call.getResultStream();
          } else {
            throw notSupportedOptimizations;
          }
        }

      } catch (com.sap.engine.services.dc.cm.params.ParamAlreadyExistsException ex) {
        // On the remote path, declared checked exceptions reach the caller unchanged, without
        // logging or replication.
        throw ex;
      } catch (com.sap.engine.services.dc.cm.params.ParamsException ex) {
        throw ex;
      } catch (Exception tr) {
        // Traces every other exception. RuntimeException subclasses are rethrown as they are;
        // anything else is wrapped in a p4_0011 runtime exception. For example, an
        // IllegalStateException passes through untouched, while an IOException from writeObject
        // arrives wrapped with the IOException as its cause.
        P4Logger.getLocation().debugT(getClass() + "method <addParam> " + tr.getMessage());
        if ((((classRuntimeException != null) ? classRuntimeException : (classRuntimeException = loadClass("java.lang.RuntimeException")))).isAssignableFrom(tr.getClass()))
          throw (RuntimeException)tr;
        else
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        // Runs on success and on every failure path, including a failed retry.
        p4_done(call);
      }
    }
  }

  /**
   *	
   *  			Adds new Params.
   *
   *  @param paramArray 
   *  			Params to be added.
   *
   *  @throws ParamAlreadyExistsException
   *  			Thrown when trying to add Param which already exists.
   *
   *  @throws ParamsException
   *  			Thrown if an error occurs during insert of the Params.
   *	
   */

   
  
  public void addParams(com.sap.engine.services.dc.cm.params.Param[] paramArray) throws com.sap.engine.services.dc.cm.params.ParamAlreadyExistsException, com.sap.engine.services.dc.cm.params.ParamsException {

    // Follows the same local and remote flow as addParam, with the Param[] class cached in
    // arrayParam in place of classParam.
    if (isLocal)   {
      Remote delegate = null;
      if (p4remote != null)   {
        try {
          delegate = p4remote.delegate();
        } catch (NoSuchObjectException nso) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
        }
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
      }
      try {
        com.sap.engine.services.dc.cm.params.ParamManager remoteInterface = null;
        ReplicateOutputStream out = p4_getReplicateOutput();
        ReplicateInputStream in = p4_getReplicateInput(out);
        try {
          remoteInterface = (com.sap.engine.services.dc.cm.params.ParamManager)delegate;
        } catch (ClassCastException rex) {
          ReplicateOutputStream routr = p4_getReplicateOutput();
          ReplicateInputStream rinr = p4_getReplicateInput(routr);
          Object[] reflectParameters = new Object[]{ p4_replicateWithStreams(rinr, routr, paramArray)};
          // Gives the array class, loaded by its binary name with the L prefix and trailing
          // semicolon, as the reflective parameter type.
          Class[] reflectClasses = new Class[]{(Class)p4_replicateWithStreams(rinr, routr, (((arrayParam != null) ? arrayParam : (arrayParam = loadClass("[Lcom.sap.engine.services.dc.cm.params.Param;")))))};
          try {
             p4_invokeReflect(delegate, "addParams", reflectParameters, reflectClasses);
             return;
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            // Unwraps and replicates the delegate's exception, mapping it to the two declared
            // types or to p4_0026 exactly as addParam does.
            Throwable t = (Throwable)p4_replicate(ite.getTargetException());
            if (t instanceof ParamAlreadyExistsException)   {
              throw (ParamAlreadyExistsException)t;
            } else if (t instanceof ParamsException)   {
              throw (ParamsException)t;
            } else {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
            }
          }
        }
        
        // Passes the whole array through one replicate stream pair and narrows it to Param[]
        // before the delegate call.
        remoteInterface.addParams((com.sap.engine.services.dc.cm.params.Param[])P4ObjectBroker.init().narrow(p4_replicateWithStreams(in, out, paramArray), ((arrayParam != null) ? arrayParam : (arrayParam = loadClass("[Lcom.sap.engine.services.dc.cm.params.Param;")))));
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addParams>");
        {
        	P4Logger.getLocation().debugT(getClass() + " method <addParams>" + rex.getMessage());
        }
        throw rex;

      } catch (com.sap.engine.services.dc.cm.params.ParamAlreadyExistsException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addParams>");
        {
        	P4Logger.getLocation().debugT(getClass() + " method<addParams>" + ex.getMessage());
        }
        throw (com.sap.engine.services.dc.cm.params.ParamAlreadyExistsException)p4_replicate(ex);
      } catch (com.sap.engine.services.dc.cm.params.ParamsException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addParams>");
        {
        	P4Logger.getLocation().debugT(getClass() + " method<addParams>" + ex.getMessage());
        }
        throw (com.sap.engine.services.dc.cm.params.ParamsException)p4_replicate(ex);
      }
    }
    else
    {
      Call call = null;
      try {
        try {
          // Uses indices 3 and 2 for the optimized and plain addParams names.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization())
            call = p4_newCall(operations[3], false);
          else
            call = p4_newCall(operations[2]);

          { // Begin of invocation;
            P4ObjectOutput out = call.getOutputStream();

            // Sends the array as a single object, null or empty included; its elements are not
            // written one by one.
            out.writeObject(paramArray);

            p4_invoke(call);

            DataOptInputStream in = null;
            P4ObjectInput in3 = null;
            if (p4_getInfo() != null && p4_getInfo().supportOptimization())
              in = call.getDataResultStream();
            else
              in3 = call.getResultStream();
          } // End of invocation.;
        } catch (NoSuchOperationException notSupportedOptimizations) {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Retries under the plain addParams name at index 2 when the optimized name is
            // rejected.
            call = p4_newCall(operations[2]);

            // Begin of invocation;
            P4ObjectOutput out = call.getOutputStream();

            out.writeObject(paramArray);

            p4_invoke(call);

            P4ObjectInput in = null;
            in = call.getResultStream();
          } else {
            throw notSupportedOptimizations;
          }
        }

      } catch (com.sap.engine.services.dc.cm.params.ParamAlreadyExistsException ex) {
        throw ex;
      } catch (com.sap.engine.services.dc.cm.params.ParamsException ex) {
        throw ex;
      } catch (Exception tr) {
        // Applies the same runtime-or-p4_0011 rule as addParam.
        P4Logger.getLocation().debugT(getClass() + "method <addParams> " + tr.getMessage());
        if ((((classRuntimeException != null) ? classRuntimeException : (classRuntimeException = loadClass("java.lang.RuntimeException")))).isAssignableFrom(tr.getClass()))
          throw (RuntimeException)tr;
        else
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        p4_done(call);
      }
    }
  }

  /**
   *	
   *  			Removes existing Param.
   *
   *  @param param 
   *  			Param to be removed.
   *
   *  @throws ParamNotFoundException
   *  			Thrown when trying to remove non existing Param.
   *
   *  @throws ParamsException
   *  			Thrown if an error occurs during remove param.
   *	
   */

   
  
  public void removeParam(com.sap.engine.services.dc.cm.params.Param param) throws com.sap.engine.services.dc.cm.params.ParamNotFoundException, com.sap.engine.services.dc.cm.params.ParamsException {

    // Follows the same flow as addParam, except that ParamNotFoundException replaces
    // ParamAlreadyExistsException in every catch clause and type test.
    if (isLocal)   {
      Remote delegate = null;
      if (p4remote != null)   {
        try {
          delegate = p4remote.delegate();
        } catch (NoSuchObjectException nso) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
        }
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
      }
      try {
        com.sap.engine.services.dc.cm.params.ParamManager remoteInterface = null;
        ReplicateOutputStream out = p4_getReplicateOutput();
        ReplicateInputStream in = p4_getReplicateInput(out);
        try {
          remoteInterface = (com.sap.engine.services.dc.cm.params.ParamManager)delegate;
        } catch (ClassCastException rex) {
          ReplicateOutputStream routr = p4_getReplicateOutput();
          ReplicateInputStream rinr = p4_getReplicateInput(routr);
          Object[] reflectParameters = new Object[]{ p4_replicateWithStreams(rinr, routr, param)};
          Class[] reflectClasses = new Class[]{(Class)p4_replicateWithStreams(rinr, routr, (((classParam != null) ? classParam : (classParam = loadClass("com.sap.engine.services.dc.cm.params.Param")))))};
          try {
             // Looks up removeParam reflectively with the Param class that came back from
             // replication.
             p4_invokeReflect(delegate, "removeParam", reflectParameters, reflectClasses);
             return;
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable t = (Throwable)p4_replicate(ite.getTargetException());
            // The delegate's exception is rethrown if it is ParamNotFoundException or
            // ParamsException; any other type becomes p4_0026.
            if (t instanceof ParamNotFoundException)   {
              throw (ParamNotFoundException)t;
            } else if (t instanceof ParamsException)   {
              throw (ParamsException)t;
            } else {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
            }
          }
        }
        
        // Replicates and narrows the argument to Param before the direct removeParam call, as in
        // addParam.
        remoteInterface.removeParam((com.sap.engine.services.dc.cm.params.Param)P4ObjectBroker.init().narrow(p4_replicateWithStreams(in, out, param), ((classParam != null) ? classParam : (classParam = loadClass("com.sap.engine.services.dc.cm.params.Param")))));
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeParam>");
        {
        	P4Logger.getLocation().debugT(getClass() + " method <removeParam>" + rex.getMessage());
        }
        throw rex;

      } catch (com.sap.engine.services.dc.cm.params.ParamNotFoundException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeParam>");
        {
        	P4Logger.getLocation().debugT(getClass() + " method<removeParam>" + ex.getMessage());
        }
        throw (com.sap.engine.services.dc.cm.params.ParamNotFoundException)p4_replicate(ex);
      } catch (com.sap.engine.services.dc.cm.params.ParamsException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeParam>");
        {
        	P4Logger.getLocation().debugT(getClass() + " method<removeParam>" + ex.getMessage());
        }
        throw (com.sap.engine.services.dc.cm.params.ParamsException)p4_replicate(ex);
      }
    }
    else
    {
      Call call = null;
      try {
        try {
          // Uses indices 5 and 4 for the optimized and plain removeParam names.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization())
            call = p4_newCall(operations[5], false);
          else
            call = p4_newCall(operations[4]);

          { // Begin of invocation;
            P4ObjectOutput out = call.getOutputStream();

            out.writeObject(param);

            p4_invoke(call);

            DataOptInputStream in = null;
            P4ObjectInput in3 = null;
            if (p4_getInfo() != null && p4_getInfo().supportOptimization())
              in = call.getDataResultStream();
            else
              in3 = call.getResultStream();
          } // End of invocation.;
        } catch (NoSuchOperationException notSupportedOptimizations) {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Retries once under index 4 with object encoding.
            call = p4_newCall(operations[4]);

            // Begin of invocation;
            P4ObjectOutput out = call.getOutputStream();

            out.writeObject(param);

            p4_invoke(call);

            P4ObjectInput in = null;
            in = call.getResultStream();
          } else {
            throw notSupportedOptimizations;
          }
        }

      } catch (com.sap.engine.services.dc.cm.params.ParamNotFoundException ex) {
        throw ex;
      } catch (com.sap.engine.services.dc.cm.params.ParamsException ex) {
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <removeParam> " + tr.getMessage());
        // Rethrows runtime failures as they are and wraps the rest under p4_0011.
        if ((((classRuntimeException != null) ? classRuntimeException : (classRuntimeException = loadClass("java.lang.RuntimeException")))).isAssignableFrom(tr.getClass()))
          throw (RuntimeException)tr;
        else
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        p4_done(call);
      }
    }
  }

  /**
   *	
   *  			Removes existing Params.
   *
   *  @param paramArray 
   *  			Params to be removed.
   *
   *  @throws ParamNotFoundException
   *  			Thrown when trying to remove non existing Param.
   *
   *  @throws ParamsException
   *  			Thrown if an error occurs during remove of the Params.
   *	
   */

   
  
  public void removeParams(com.sap.engine.services.dc.cm.params.Param[] paramArray) throws com.sap.engine.services.dc.cm.params.ParamNotFoundException, com.sap.engine.services.dc.cm.params.ParamsException {

    // Follows the addParams flow, with ParamNotFoundException as the specific declared exception.
    if (isLocal)   {
      Remote delegate = null;
      if (p4remote != null)   {
        try {
          delegate = p4remote.delegate();
        } catch (NoSuchObjectException nso) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
        }
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
      }
      try {
        com.sap.engine.services.dc.cm.params.ParamManager remoteInterface = null;
        ReplicateOutputStream out = p4_getReplicateOutput();
        ReplicateInputStream in = p4_getReplicateInput(out);
        try {
          remoteInterface = (com.sap.engine.services.dc.cm.params.ParamManager)delegate;
        } catch (ClassCastException rex) {
          ReplicateOutputStream routr = p4_getReplicateOutput();
          ReplicateInputStream rinr = p4_getReplicateInput(routr);
          Object[] reflectParameters = new Object[]{ p4_replicateWithStreams(rinr, routr, paramArray)};
          // Uses the cached Param[] class for the reflective parameter type.
          Class[] reflectClasses = new Class[]{(Class)p4_replicateWithStreams(rinr, routr, (((arrayParam != null) ? arrayParam : (arrayParam = loadClass("[Lcom.sap.engine.services.dc.cm.params.Param;")))))};
          try {
             p4_invokeReflect(delegate, "removeParams", reflectParameters, reflectClasses);
             return;
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable t = (Throwable)p4_replicate(ite.getTargetException());
            // Rethrows the two declared types and wraps everything else under p4_0026.
            if (t instanceof ParamNotFoundException)   {
              throw (ParamNotFoundException)t;
            } else if (t instanceof ParamsException)   {
              throw (ParamsException)t;
            } else {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
            }
          }
        }
        
        // Replicates and narrows the array as a whole before the direct removeParams call.
        remoteInterface.removeParams((com.sap.engine.services.dc.cm.params.Param[])P4ObjectBroker.init().narrow(p4_replicateWithStreams(in, out, paramArray), ((arrayParam != null) ? arrayParam : (arrayParam = loadClass("[Lcom.sap.engine.services.dc.cm.params.Param;")))));
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeParams>");
        {
        	P4Logger.getLocation().debugT(getClass() + " method <removeParams>" + rex.getMessage());
        }
        throw rex;

      } catch (com.sap.engine.services.dc.cm.params.ParamNotFoundException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeParams>");
        {
        	P4Logger.getLocation().debugT(getClass() + " method<removeParams>" + ex.getMessage());
        }
        throw (com.sap.engine.services.dc.cm.params.ParamNotFoundException)p4_replicate(ex);
      } catch (com.sap.engine.services.dc.cm.params.ParamsException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeParams>");
        {
        	P4Logger.getLocation().debugT(getClass() + " method<removeParams>" + ex.getMessage());
        }
        throw (com.sap.engine.services.dc.cm.params.ParamsException)p4_replicate(ex);
      }
    }
    else
    {
      Call call = null;
      try {
        try {
          // Uses indices 7 and 6 for the optimized and plain removeParams names.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization())
            call = p4_newCall(operations[7], false);
          else
            call = p4_newCall(operations[6]);

          { // Begin of invocation;
            P4ObjectOutput out = call.getOutputStream();

            out.writeObject(paramArray);

            p4_invoke(call);

            DataOptInputStream in = null;
            P4ObjectInput in3 = null;
            if (p4_getInfo() != null && p4_getInfo().supportOptimization())
              in = call.getDataResultStream();
            else
              in3 = call.getResultStream();
          } // End of invocation.;
        } catch (NoSuchOperationException notSupportedOptimizations) {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Falls back to the plain name at index 6.
            call = p4_newCall(operations[6]);

            // Begin of invocation;
            P4ObjectOutput out = call.getOutputStream();

            out.writeObject(paramArray);

            p4_invoke(call);

            P4ObjectInput in = null;
            in = call.getResultStream();
          } else {
            throw notSupportedOptimizations;
          }
        }

      } catch (com.sap.engine.services.dc.cm.params.ParamNotFoundException ex) {
        throw ex;
      } catch (com.sap.engine.services.dc.cm.params.ParamsException ex) {
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <removeParams> " + tr.getMessage());
        // Applies the same runtime-or-p4_0011 rule.
        if ((((classRuntimeException != null) ? classRuntimeException : (classRuntimeException = loadClass("java.lang.RuntimeException")))).isAssignableFrom(tr.getClass()))
          throw (RuntimeException)tr;
        else
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        p4_done(call);
      }
    }
  }

  /**
   *	
   *  			Updates Param.
   *
   *  @param param 
   *  			Param to be updated.
   *
   *  @throws ParamNotFoundException
   *  			Thrown when trying to update non existing Param.
   *
   *  @throws ParamsException
   *  			Thrown if an error occurs during update param.
   *	
   */

   
  
  public void updateParam(com.sap.engine.services.dc.cm.params.Param param) throws com.sap.engine.services.dc.cm.params.ParamNotFoundException, com.sap.engine.services.dc.cm.params.ParamsException {

    // Follows the same flow as removeParam, but the target method is updateParam.
    if (isLocal)   {
      Remote delegate = null;
      if (p4remote != null)   {
        try {
          delegate = p4remote.delegate();
        } catch (NoSuchObjectException nso) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
        }
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
      }
      try {
        com.sap.engine.services.dc.cm.params.ParamManager remoteInterface = null;
        ReplicateOutputStream out = p4_getReplicateOutput();
        ReplicateInputStream in = p4_getReplicateInput(out);
        try {
          remoteInterface = (com.sap.engine.services.dc.cm.params.ParamManager)delegate;
        } catch (ClassCastException rex) {
          ReplicateOutputStream routr = p4_getReplicateOutput();
          ReplicateInputStream rinr = p4_getReplicateInput(routr);
          Object[] reflectParameters = new Object[]{ p4_replicateWithStreams(rinr, routr, param)};
          Class[] reflectClasses = new Class[]{(Class)p4_replicateWithStreams(rinr, routr, (((classParam != null) ? classParam : (classParam = loadClass("com.sap.engine.services.dc.cm.params.Param")))))};
          try {
             // Invokes updateParam reflectively; on success the return skips the direct call.
             p4_invokeReflect(delegate, "updateParam", reflectParameters, reflectClasses);
             return;
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable t = (Throwable)p4_replicate(ite.getTargetException());
            // Rethrows the declared ParamNotFoundException and ParamsException and wraps anything
            // else under p4_0026.
            if (t instanceof ParamNotFoundException)   {
              throw (ParamNotFoundException)t;
            } else if (t instanceof ParamsException)   {
              throw (ParamsException)t;
            } else {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
            }
          }
        }
        
        // Replicates and narrows the Param before the direct updateParam call.
        remoteInterface.updateParam((com.sap.engine.services.dc.cm.params.Param)P4ObjectBroker.init().narrow(p4_replicateWithStreams(in, out, param), ((classParam != null) ? classParam : (classParam = loadClass("com.sap.engine.services.dc.cm.params.Param")))));
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <updateParam>");
        {
        	P4Logger.getLocation().debugT(getClass() + " method <updateParam>" + rex.getMessage());
        }
        throw rex;

      } catch (com.sap.engine.services.dc.cm.params.ParamNotFoundException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <updateParam>");
        {
        	P4Logger.getLocation().debugT(getClass() + " method<updateParam>" + ex.getMessage());
        }
        throw (com.sap.engine.services.dc.cm.params.ParamNotFoundException)p4_replicate(ex);
      } catch (com.sap.engine.services.dc.cm.params.ParamsException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <updateParam>");
        {
        	P4Logger.getLocation().debugT(getClass() + " method<updateParam>" + ex.getMessage());
        }
        throw (com.sap.engine.services.dc.cm.params.ParamsException)p4_replicate(ex);
      }
    }
    else
    {
      Call call = null;
      try {
        try {
          // Uses indices 9 and 8 for the optimized and plain updateParam names.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization())
            call = p4_newCall(operations[9], false);
          else
            call = p4_newCall(operations[8]);

          { // Begin of invocation;
            P4ObjectOutput out = call.getOutputStream();

            out.writeObject(param);

            p4_invoke(call);

            DataOptInputStream in = null;
            P4ObjectInput in3 = null;
            if (p4_getInfo() != null && p4_getInfo().supportOptimization())
              in = call.getDataResultStream();
            else
              in3 = call.getResultStream();
          } // End of invocation.;
        } catch (NoSuchOperationException notSupportedOptimizations) {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Retries under index 8 on NoSuchOperationException.
            call = p4_newCall(operations[8]);

            // Begin of invocation;
            P4ObjectOutput out = call.getOutputStream();

            out.writeObject(param);

            p4_invoke(call);

            P4ObjectInput in = null;
            in = call.getResultStream();
          } else {
            throw notSupportedOptimizations;
          }
        }

      } catch (com.sap.engine.services.dc.cm.params.ParamNotFoundException ex) {
        throw ex;
      } catch (com.sap.engine.services.dc.cm.params.ParamsException ex) {
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <updateParam> " + tr.getMessage());
        // Applies the same runtime-or-p4_0011 rule.
        if ((((classRuntimeException != null) ? classRuntimeException : (classRuntimeException = loadClass("java.lang.RuntimeException")))).isAssignableFrom(tr.getClass()))
          throw (RuntimeException)tr;
        else
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        p4_done(call);
      }
    }
  }

  /**
   *	
   *  			Updates Params.
   *
   *  @param paramArray 
   *  			Params to be updated.
   *
   *  @throws ParamNotFoundException
   *  			Thrown when trying to update non existing Param.
   *
   *  @throws ParamsException
   *  			Thrown if an error occurs during update of the Params.
   *	
   */

   
  
  public void updateParams(com.sap.engine.services.dc.cm.params.Param[] paramArray) throws com.sap.engine.services.dc.cm.params.ParamNotFoundException, com.sap.engine.services.dc.cm.params.ParamsException {

    // Follows the same flow as removeParams, but the target method is updateParams.
    if (isLocal)   {
      Remote delegate = null;
      if (p4remote != null)   {
        try {
          delegate = p4remote.delegate();
        } catch (NoSuchObjectException nso) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
        }
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
      }
      try {
        com.sap.engine.services.dc.cm.params.ParamManager remoteInterface = null;
        ReplicateOutputStream out = p4_getReplicateOutput();
        ReplicateInputStream in = p4_getReplicateInput(out);
        try {
          remoteInterface = (com.sap.engine.services.dc.cm.params.ParamManager)delegate;
        } catch (ClassCastException rex) {
          ReplicateOutputStream routr = p4_getReplicateOutput();
          ReplicateInputStream rinr = p4_getReplicateInput(routr);
          Object[] reflectParameters = new Object[]{ p4_replicateWithStreams(rinr, routr, paramArray)};
          // Uses the cached Param[] class for the reflective parameter type.
          Class[] reflectClasses = new Class[]{(Class)p4_replicateWithStreams(rinr, routr, (((arrayParam != null) ? arrayParam : (arrayParam = loadClass("[Lcom.sap.engine.services.dc.cm.params.Param;")))))};
          try {
             p4_invokeReflect(delegate, "updateParams", reflectParameters, reflectClasses);
             return;
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable t = (Throwable)p4_replicate(ite.getTargetException());
            // Maps the declared types and p4_0026 as in the other array methods.
            if (t instanceof ParamNotFoundException)   {
              throw (ParamNotFoundException)t;
            } else if (t instanceof ParamsException)   {
              throw (ParamsException)t;
            } else {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
            }
          }
        }
        
        // Replicates and narrows the array before the direct updateParams call.
        remoteInterface.updateParams((com.sap.engine.services.dc.cm.params.Param[])P4ObjectBroker.init().narrow(p4_replicateWithStreams(in, out, paramArray), ((arrayParam != null) ? arrayParam : (arrayParam = loadClass("[Lcom.sap.engine.services.dc.cm.params.Param;")))));
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <updateParams>");
        {
        	P4Logger.getLocation().debugT(getClass() + " method <updateParams>" + rex.getMessage());
        }
        throw rex;

      } catch (com.sap.engine.services.dc.cm.params.ParamNotFoundException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <updateParams>");
        {
        	P4Logger.getLocation().debugT(getClass() + " method<updateParams>" + ex.getMessage());
        }
        throw (com.sap.engine.services.dc.cm.params.ParamNotFoundException)p4_replicate(ex);
      } catch (com.sap.engine.services.dc.cm.params.ParamsException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <updateParams>");
        {
        	P4Logger.getLocation().debugT(getClass() + " method<updateParams>" + ex.getMessage());
        }
        throw (com.sap.engine.services.dc.cm.params.ParamsException)p4_replicate(ex);
      }
    }
    else
    {
      Call call = null;
      try {
        try {
          // Uses indices 11 and 10 for the optimized and plain updateParams names.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization())
            call = p4_newCall(operations[11], false);
          else
            call = p4_newCall(operations[10]);

          { // Begin of invocation;
            P4ObjectOutput out = call.getOutputStream();

            out.writeObject(paramArray);

            p4_invoke(call);

            DataOptInputStream in = null;
            P4ObjectInput in3 = null;
            if (p4_getInfo() != null && p4_getInfo().supportOptimization())
              in = call.getDataResultStream();
            else
              in3 = call.getResultStream();
          } // End of invocation.;
        } catch (NoSuchOperationException notSupportedOptimizations) {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Falls back to the plain name at index 10.
            call = p4_newCall(operations[10]);

            // Begin of invocation;
            P4ObjectOutput out = call.getOutputStream();

            out.writeObject(paramArray);

            p4_invoke(call);

            P4ObjectInput in = null;
            in = call.getResultStream();
          } else {
            throw notSupportedOptimizations;
          }
        }

      } catch (com.sap.engine.services.dc.cm.params.ParamNotFoundException ex) {
        throw ex;
      } catch (com.sap.engine.services.dc.cm.params.ParamsException ex) {
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <updateParams> " + tr.getMessage());
        // Applies the same runtime-or-p4_0011 rule.
        if ((((classRuntimeException != null) ? classRuntimeException : (classRuntimeException = loadClass("java.lang.RuntimeException")))).isAssignableFrom(tr.getClass()))
          throw (RuntimeException)tr;
        else
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        p4_done(call);
      }
    }
  }

  /**
   *	
   *  			Gets all Params
   *
   *  @return
   *  			All Params.
   *
   *  @throws ParamsException
   *  			Thrown if an error occurs during get of the Params.
   *	
   */

   
  
  public com.sap.engine.services.dc.cm.params.Param[] getAllParams() throws com.sap.engine.services.dc.cm.params.ParamsException {

    // On this local path there are no arguments to replicate, so no stream pair is prepared; the
    // returned array itself goes through p4_replicate instead.
    if (isLocal)   {
      Remote delegate = null;
      if (p4remote != null)   {
        try {
          delegate = p4remote.delegate();
        } catch (NoSuchObjectException nso) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
        }
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
      }
      try {
        com.sap.engine.services.dc.cm.params.ParamManager remoteInterface = null;
        try {
          remoteInterface = (com.sap.engine.services.dc.cm.params.ParamManager)delegate;
        } catch (ClassCastException rex) {
          // Passes empty argument and type arrays, which select the no-argument getAllParams on
          // the delegate.
          Object[] reflectParameters = new Object[]{};
          Class[] reflectClasses = new Class[]{};
          try {
            // Passes the reflective result through p4_replicate and narrows it to Param[] with the
            // cached array class before returning it.
            return (com.sap.engine.services.dc.cm.params.Param[])P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(delegate, "getAllParams", reflectParameters, reflectClasses)), ((arrayParam != null) ? arrayParam : (arrayParam = loadClass("[Lcom.sap.engine.services.dc.cm.params.Param;"))));
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            // Only ParamsException is declared here, so every other target exception becomes a
            // p4_0026 runtime exception.
            Throwable t = (Throwable)p4_replicate(ite.getTargetException());
            if (t instanceof ParamsException)   {
              throw (ParamsException)t;
            } else {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
            }
          }
        }
        
        // The direct call's result takes the same replicate-and-narrow route as the reflective
        // one.
        return (com.sap.engine.services.dc.cm.params.Param[])P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getAllParams()), ((arrayParam != null) ? arrayParam : (arrayParam = loadClass("[Lcom.sap.engine.services.dc.cm.params.Param;"))));
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getAllParams>");
        {
        	P4Logger.getLocation().debugT(getClass() + " method <getAllParams>" + rex.getMessage());
        }
        // Logs runtime failures and rethrows them unchanged.
        throw rex;

      } catch (com.sap.engine.services.dc.cm.params.ParamsException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getAllParams>");
        {
        	P4Logger.getLocation().debugT(getClass() + " method<getAllParams>" + ex.getMessage());
        }
        // Logs a declared ParamsException and rethrows it after replication.
        throw (com.sap.engine.services.dc.cm.params.ParamsException)p4_replicate(ex);
      }
    }
    else
    {
      // Starts the remote path, where an extra try wraps the invocation so the catch-all also
      // covers the fallback branch.
      Call call = null;
      try {
        try {
          try {
            // Methods with a result pass true to p4_newCall on the optimized route. Indices 13 and
            // 12 hold the getAllParams names.
            if (p4_getInfo() != null && p4_getInfo().supportOptimization())
              call = p4_newCall(operations[13], true);
            else
              call = p4_newCall(operations[12]);

            // Begin of invocation;
            if (p4_getInfo() != null && p4_getInfo().supportOptimization())
              call.getDataOutputStream();
            else
              call.getOutputStream();

            // The output stream matching the encoding is fetched but left empty, since
            // getAllParams takes no arguments.
            p4_invoke(call);

            P4ObjectInput in02 = null;
            // Unlike the choice of request stream, the result is always read from the object
            // stream, even on the optimized route.
            in02 = call.getResultStream();

            com.sap.engine.services.dc.cm.params.Param[] _resultingObject = null;


            // Tries a plain cast first and uses P4ObjectBroker.narrow with the cached array class
            // only if the cast throws. A null result casts without error and is returned as null.
            Object obj = in02.readObject();
            try {
              _resultingObject = (com.sap.engine.services.dc.cm.params.Param[])obj;
            } catch (ClassCastException ex) {
              _resultingObject = (com.sap.engine.services.dc.cm.params.Param[])P4ObjectBroker.init().narrow(obj, ((arrayParam != null) ? arrayParam : (arrayParam = loadClass("[Lcom.sap.engine.services.dc.cm.params.Param;"))));
            }

            return _resultingObject;
          } catch (NoSuchOperationException notSupportedOptimizations) {
            // After a rejected optimized name, repeats the call under index 12 and reads its
            // result the same way.
            if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
              call = p4_newCall(operations[12]);

              // Begin of invocation;
              call.getOutputStream();

              p4_invoke(call);

              P4ObjectInput in = null;
              in = call.getResultStream();

              com.sap.engine.services.dc.cm.params.Param[] _resultingObject = null;


              Object obj = in.readObject();
              try {
                _resultingObject = (com.sap.engine.services.dc.cm.params.Param[])obj;
              } catch (ClassCastException ex) {
                _resultingObject = (com.sap.engine.services.dc.cm.params.Param[])P4ObjectBroker.init().narrow(obj, ((arrayParam != null) ? arrayParam : (arrayParam = loadClass("[Lcom.sap.engine.services.dc.cm.params.Param;"))));
              }

              return _resultingObject;
            } else {
              // Without optimization in play there is no plainer name to fall back to, so the
              // exception goes to the catch-all.
              throw notSupportedOptimizations;
            }
          }

        } catch (com.sap.engine.services.dc.cm.params.ParamsException ex) {
          // Rethrows a declared ParamsException unchanged.
          throw ex;
        } catch (Exception tr) {
          P4Logger.getLocation().debugT(getClass() + "method <getAllParams> " + tr.getMessage());
          // Rethrows RuntimeException subclasses unchanged and wraps any other exception under
          // p4_0011.
          if ((((classRuntimeException != null) ? classRuntimeException : (classRuntimeException = loadClass("java.lang.RuntimeException")))).isAssignableFrom(tr.getClass()))
            throw (RuntimeException)tr;
          else
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
          // Runs after the return value has been computed, as well as after any failure.
          p4_done(call);
      }
    }
  }

  /**
   *	
   *  			Gets Param by name.
   *
   *  @param name 
   *  			Name of the Param.
   *
   *  @return
   *  			The Param with the given name.
   *
   *  @throws ParamNotFoundException
   *  			Thrown if Param with <code>name</code> is not found.
   *
   *  @throws ParamsException
   *  			Thrown if an error occurs during get of the Param.
   *	
   */

   
  
  public com.sap.engine.services.dc.cm.params.Param getParamByName(java.lang.String name) throws com.sap.engine.services.dc.cm.params.ParamNotFoundException, com.sap.engine.services.dc.cm.params.ParamsException {

    // Follows the local and remote split used throughout; the String argument needs no stream
    // pair, and the returned Param is replicated.
    if (isLocal)   {
      Remote delegate = null;
      if (p4remote != null)   {
        try {
          delegate = p4remote.delegate();
        } catch (NoSuchObjectException nso) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
        }
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
      }
      try {
        com.sap.engine.services.dc.cm.params.ParamManager remoteInterface = null;
        try {
          remoteInterface = (com.sap.engine.services.dc.cm.params.ParamManager)delegate;
        } catch (ClassCastException rex) {
          // Hands the name to the reflective call as it is, without replication; its parameter
          // type is the cached String class.
          Object[] reflectParameters = new Object[]{ name};
          Class[] reflectClasses = new Class[]{(((classString != null) ? classString : (classString = loadClass("java.lang.String"))))};
          try {
            // Replicates the reflective result and narrows it to Param with the cached class.
            return (com.sap.engine.services.dc.cm.params.Param)P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(delegate, "getParamByName", reflectParameters, reflectClasses)), ((classParam != null) ? classParam : (classParam = loadClass("com.sap.engine.services.dc.cm.params.Param"))));
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable t = (Throwable)p4_replicate(ite.getTargetException());
            // Rethrows ParamNotFoundException or ParamsException from the delegate as they are;
            // any other type becomes p4_0026.
            if (t instanceof ParamNotFoundException)   {
              throw (ParamNotFoundException)t;
            } else if (t instanceof ParamsException)   {
              throw (ParamsException)t;
            } else {
              throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
            }
          }
        }
        
        // Passes the name straight to the delegate; only the returned Param is replicated and
        // narrowed.
        return (com.sap.engine.services.dc.cm.params.Param)P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getParamByName(name)), ((classParam != null) ? classParam : (classParam = loadClass("com.sap.engine.services.dc.cm.params.Param"))));
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getParamByName>");
        {
        	P4Logger.getLocation().debugT(getClass() + " method <getParamByName>" + rex.getMessage());
        }
        throw rex;

      } catch (com.sap.engine.services.dc.cm.params.ParamNotFoundException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getParamByName>");
        {
        	P4Logger.getLocation().debugT(getClass() + " method<getParamByName>" + ex.getMessage());
        }
        throw (com.sap.engine.services.dc.cm.params.ParamNotFoundException)p4_replicate(ex);
      } catch (com.sap.engine.services.dc.cm.params.ParamsException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getParamByName>");
        {
        	P4Logger.getLocation().debugT(getClass() + " method<getParamByName>" + ex.getMessage());
        }
        throw (com.sap.engine.services.dc.cm.params.ParamsException)p4_replicate(ex);
      }
    }
    else
    {
      Call call = null;
      try {
        try {
          try {
            // Uses indices 15 and 14, with flag true on the optimized route because the method
            // returns a value.
            if (p4_getInfo() != null && p4_getInfo().supportOptimization())
              call = p4_newCall(operations[15], true);
            else
              call = p4_newCall(operations[14]);

            // Begin of invocation;
            if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
              // On the optimized route the name is not serialized as an object; it is sent as a
              // length-prefixed byte array through the DataOptOutputStream overload of
              // writeByteArray.
              DataOptOutputStream out = call.getDataOutputStream();


              // null is encoded as length -1 and an empty string as length 0, matching how
              // readByteArray in this class decodes -1 to null and 0 to an empty array.
              if (name == null)
               writeByteArray(out, null);
              else {
                try {
                  // Encodes the name as UTF-8. For example, "ab" becomes writeInt(2) followed by
                  // two bytes, while "é" also gets a prefix of 2 even though the string length is
                  // 1, because that character takes two bytes.
                  writeByteArray(out, (name).getBytes("UTF-8"));
                } catch (UnsupportedEncodingException e) {
                  // Reports a missing UTF-8 encoding as the unchecked UnsupportedCharsetException,
                  // which the catch-all below rethrows unchanged.
                  throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                }
              }
            } else {
              // Without optimization, the name is written as an ordinary object.
              P4ObjectOutput out = call.getOutputStream();

              out.writeObject(name);
            }

            p4_invoke(call);

            P4ObjectInput in03 = null;
            // Always reads the result from the object stream, whichever encoding was used for the
            // request.
            in03 = call.getResultStream();

            com.sap.engine.services.dc.cm.params.Param _resultingObject = null;


            // Tries a plain cast to Param first and narrows with the cached class only if it
            // fails; a null result is returned as null.
            Object obj = in03.readObject();
            try {
              _resultingObject = (com.sap.engine.services.dc.cm.params.Param)obj;
            } catch (ClassCastException ex) {
              _resultingObject = (com.sap.engine.services.dc.cm.params.Param)P4ObjectBroker.init().narrow(obj, ((classParam != null) ? classParam : (classParam = loadClass("com.sap.engine.services.dc.cm.params.Param"))));
            }

            return _resultingObject;
          } catch (NoSuchOperationException notSupportedOptimizations) {
            if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
              // The retry under the plain name at index 14 writes the name with writeObject, not
              // as bytes, matching the object encoding of plain-name calls.
              call = p4_newCall(operations[14]);

              // Begin of invocation;
              P4ObjectOutput out = call.getOutputStream();

              out.writeObject(name);

              p4_invoke(call);

              P4ObjectInput in = null;
              in = call.getResultStream();

              com.sap.engine.services.dc.cm.params.Param _resultingObject = null;


              Object obj = in.readObject();
              try {
                _resultingObject = (com.sap.engine.services.dc.cm.params.Param)obj;
              } catch (ClassCastException ex) {
                _resultingObject = (com.sap.engine.services.dc.cm.params.Param)P4ObjectBroker.init().narrow(obj, ((classParam != null) ? classParam : (classParam = loadClass("com.sap.engine.services.dc.cm.params.Param"))));
              }

              return _resultingObject;
            } else {
              throw notSupportedOptimizations;
            }
          }

        } catch (com.sap.engine.services.dc.cm.params.ParamNotFoundException ex) {
          // Rethrows declared exceptions from the remote call unchanged.
          throw ex;
        } catch (com.sap.engine.services.dc.cm.params.ParamsException ex) {
          throw ex;
        } catch (Exception tr) {
          P4Logger.getLocation().debugT(getClass() + "method <getParamByName> " + tr.getMessage());
          // Rethrows RuntimeException subclasses, including UnsupportedCharsetException, unchanged
          // and wraps anything else under p4_0011.
          if ((((classRuntimeException != null) ? classRuntimeException : (classRuntimeException = loadClass("java.lang.RuntimeException")))).isAssignableFrom(tr.getClass()))
            throw (RuntimeException)tr;
          else
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
          // Passes the last assigned Call to p4_done on every outcome.
          p4_done(call);
      }
    }
  }

  /**
   * Takes no arguments; apart from what StubImpl holds, the class keeps only static data.
   */
  public ParamManager_Stub() {
  }

  // Read byte array from stream
  public byte[] readByteArray(P4ObjectInput in, int bufferLength) throws java.io.IOException {
    byte[] buffer = null;
    int total = 0;
    try {
      // Reads the int length prefix that writeByteArray writes: -1 gives null, 0 gives a new empty
      // array, and a positive count allocates exactly that many bytes. Any other negative value
      // leaves buffer null, so it too is returned as null.
      total = in.readInt();
      if (total == -1 ) {
        return null;
      } else if (total == 0) {
        return new byte[0];
      } else if (total > 0) {
        buffer = new byte[total];
        int readBytes = 0;
        int len = 0;
        // read may return fewer bytes than requested, so the loop keeps asking for the remainder
        // at the advancing offset until total bytes are in or read returns -1. For a prefix of 5
        // arriving as 3 bytes and then 2, the second call asks for 2 bytes at offset 3.
        while ( ( len != -1 ) && ( readBytes < total )) {
          len = in.read(buffer, readBytes, total - readBytes);
          readBytes += len;
        }
      }

      return buffer;
    } catch( java.io.IOException ioe) {
      // Traces an I/O failure with this stub's toString, reports it through throwing, and rethrows
      // it unchanged.
      P4Logger.getLocation().debugT( toString() + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  // Read byte array from stream
  public byte[] readByteArray(DataOptInputStream in) throws java.io.IOException {
    byte[] buffer = null;
    int total = 0;
    try {
      // Decodes the same layout as the P4ObjectInput overload, from the data stream.
      total = in.readInt();
      if (total == -1 ) {
        return null;
      } else if (total == 0) {
        return new byte[0];
      } else if (total > 0) {
        buffer = new byte[total];
        int readBytes = 0;
        int len = 0;
        while ( ( len != -1 ) && ( readBytes < total )) {
          len = in.read(buffer, readBytes, total - readBytes);
          // Accumulates bytes with the same partial-read loop as the other overload.
          readBytes += len;
        }
      }

      return buffer;
    } catch( java.io.IOException ioe) {
      // Logs and rethrows I/O failures unchanged.
      P4Logger.getLocation().debugT( toString() + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  // Write byte array to stream
  public void writeByteArray(DataOptOutputStream out, byte[] buffer) throws java.io.IOException {
    try {
      // Mirrors readByteArray: -1 for null, 0 for empty, and otherwise the length followed by the
      // bytes, so a three-byte array becomes writeInt(3) and then the three bytes. getParamByName
      // uses this overload for its optimized name argument.
      if (buffer == null) {
        out.writeInt(-1);
      } else if (buffer != null && buffer.length == 0) {
        out.writeInt(0);
      } else {
        out.writeInt(buffer.length);
        out.write(buffer, 0, buffer.length);
      }
    }catch( java.io.IOException ioe) {
      // Traces write failures and rethrows them, so getParamByName's catch-all wraps them under
      // p4_0011.
      P4Logger.getLocation().debugT( toString() + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  // Write byte array to stream
  public void writeByteArray(P4ObjectOutput out, byte[] buffer) throws java.io.IOException {
    try {
      // Writes the same length-prefixed layout to an object stream, putting the array out with
      // write(buffer).
      if (buffer == null) {
        out.writeInt(-1);
      } else if (buffer != null && buffer.length == 0) {
        out.writeInt(0);
      } else {
        out.writeInt(buffer.length);
        out.write(buffer);
      }
    }catch( java.io.IOException ioe) {
      // Logs and rethrows I/O failures unchanged.
      P4Logger.getLocation().debugT( toString() + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }
  /**
   * Resolves a class with Class.forName. A ClassNotFoundException becomes a NoClassDefFoundError
   * carrying it as cause, so a missing class surfaces from the lazy cache initializers as an Error
   * rather than a checked exception.
   */
  static Class loadClass(String cn)   { 
    try {
        try {
            return Class.forName(cn);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError().initCause(ex);
        }
    } catch (Throwable _ex) {
        // sneakyThrow lets this catch rethrow any Throwable from a method that declares none; the
        // throw keyword only tells the compiler that this statement never completes normally.
        throw sneakyThrow(_ex);
    } 
  }

  /**
   * The cast to the type variable T is unchecked and erased, so the original Throwable is thrown
   * as it is, while the compiler treats the call as throwing T, inferred here as an unchecked
   * type.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable ex) throws T {
    throw (T)ex;
  }

}
