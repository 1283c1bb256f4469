/*
 * Acts as the client-side proxy for the DeployService remote interface on top of the P4 call
 * layer. Each method first checks the inherited isLocal flag. When it is set, the method calls the
 * service object held by p4remote in the same process, by a direct cast or, if the cast fails,
 * through reflection. Otherwise it sends a network call through a fixed sequence: p4_newCall,
 * write the arguments, p4_invoke, get the result stream, then p4_done in a finally block. If the
 * peer rejects an optimized call with NoSuchOperationException, the method retries the same call
 * once in plain form.
 */
package com.sap.engine.services.deploy;

/**
 * Gets isLocal, p4remote, p4_getInfo and the call helpers from StubImpl. Every method repeats one
 * template and changes only the operation name, how the arguments are written and how the result
 * is turned back into its Java type.
 */
public class DeployService_Stub extends com.sap.engine.services.rmi_p4.StubImpl implements com.sap.engine.services.deploy.DeployService {

  /**
   * The network path writes name and then vendor, the same order as the parameters in the
   * operation signature string.
   */
  public void removeLibrary(String name, String vendor) throws java.rmi.RemoteException {

    // local invocation
    if(isLocal) {

      // Throwing here, before the try below, means this NoSuchObjectException skips the logging
      // handlers and reaches the caller directly.
      if(p4remote==null) throw new java.rmi.NoSuchObjectException("");
      // The service object returned by the delegate; the code below tries to call it without any
      // network traffic.
      java.rmi.Remote temp = p4remote.delegate();
      try {
        com.sap.engine.services.deploy.DeployService localDelegate = null;
        try {
          // The cast works only when the object implements the DeployService type seen by this
          // stub. A ClassCastException sends control to the reflective path, which finds the
          // method by name and parameter types.
          localDelegate = ((com.sap.engine.services.deploy.DeployService)temp);
        } catch (ClassCastException ex) {
          // args and argTypes must match index by index. Here two String entries make the lookup
          // resolve removeLibrary(String, String) and not the one-argument overload.
          Object[] args = new Object[2];
          args[0] = name;
          args[1] = vendor;
          Class[] argTypes = new Class[2];
          argTypes[0] = String.class;
          argTypes[1] = String.class;
          try {
            // Returning straight after the reflective call keeps control from reaching the direct
            // call below, where localDelegate is still null.
            p4_invokeReflect(temp, "removeLibrary", args, argTypes);
            return;
          } catch(NoSuchMethodException nsmex) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsmex);
          } catch(IllegalAccessException iaex) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iaex);
          } catch(java.lang.reflect.InvocationTargetException itex) {
            // InvocationTargetException wraps what the target method threw. The inner exception is
            // run through p4_replicate, and only a RemoteException keeps its type when thrown on.
            Throwable targetException = (Throwable)p4_replicate(itex.getTargetException());
            if (targetException instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)targetException;
            else throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", targetException);
          }
        }
        // Reached only when the cast succeeded, so the call runs as an ordinary Java method call.
        localDelegate.removeLibrary(name, vendor);
        return;
      } catch(java.lang.RuntimeException runtimeException) {
        // Every RuntimeException from the local call is logged to the category and as debug text
        // at the location, then rethrown as the same object.
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "removeLibrary" + ">");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method <" + "removeLibrary" + ">" + runtimeException.getMessage());
        throw runtimeException;
      } catch(java.rmi.RemoteException remoteException) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "removeLibrary" + ">");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method<" + "removeLibrary" + ">" + remoteException.getMessage());
        // The caller gets the value returned by p4_replicate, not the original exception object.
        throw (java.rmi.RemoteException)p4_replicate(remoteException);
      }
    }


    // network invocation
    com.sap.engine.services.rmi_p4.Call call = null;
    // call is declared outside this try so the finally block can pass it to p4_done. If p4_newCall
    // fails, call is still null at that point.
    try {
        try {
            // creates call object for remote interface
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // The optimized operation uses a prefixed name and the extra true flag; the plain
            // signature name is used otherwise. p4_getInfo() is checked for null each time before
            // supportOptimization is asked.
            call = p4_newCall("4_p4_removeLibrary(java.lang.String,java.lang.String)", true);
          } else {
            call = p4_newCall("removeLibrary(java.lang.String,java.lang.String)");
          }
          // writing arguments in output stream
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // uses optimized data stream
            com.sap.engine.services.rmi_p4.DataOptOutputStream dout = call.getDataOutputStream();
            // A null name goes to writeByteArray as a null array without calling getBytes, which
            // would throw NullPointerException on null.
            if (name == null) writeByteArray(dout, null);
            else {
              // The string is sent as its UTF-8 bytes. For example, "abc" becomes 3 bytes and "é"
              // becomes 2 bytes.
              try { writeByteArray(dout,name.getBytes("UTF-8")); }
              catch (java.io.UnsupportedEncodingException encE) {
                // This turns the checked encoding exception into the unchecked
                // UnsupportedCharsetException. Being a RuntimeException, it is logged by the outer
                // catch(Exception) and rethrown unchanged.
                throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
            }
            if (vendor == null) writeByteArray(dout, null);
            else {
              try { writeByteArray(dout,vendor.getBytes("UTF-8")); }
              catch (java.io.UnsupportedEncodingException encE) {
                throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
            }
          } else {
            // uses usual object stream
            com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
            // The plain path writes the String objects themselves, nulls included, and needs no
            // byte conversion.
            out.writeObject(name);
            out.writeObject(vendor);
          }
          // execute remote call
          p4_invoke(call);
          // After p4_invoke, the result stream of the matching kind is obtained. Since this method
          // returns void, nothing is read from it.
          com.sap.engine.services.rmi_p4.DataOptInputStream din = null;
          com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            din = call.getDataResultStream();  // get result data optimized stream
          }
          else in = call.getResultStream();    // get result object stream

          return;
        }
        // the optimized operation is not known on the other side: retry without optimization
        catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
          // The retry happens only if the failed attempt was the optimized one. With optimization
          // off, the plain call has already failed, so the exception is thrown on rather than sent
          // again unchanged.
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // recreate Call object for non-optimized Call
            call = p4_newCall("removeLibrary(java.lang.String,java.lang.String)");
            // write arguments
            com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
            // The retry always uses the object stream, in the same argument order as the first
            // plain path.
            out.writeObject(name);
            out.writeObject(vendor);
            // execute remote call
            p4_invoke(call);
            com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
            // retrieve call result
            in = call.getResultStream();

            return;
          }
          else throw notSupportedOptimizations;
        }
    }
    catch (java.rmi.RemoteException remote) { throw remote; }
    catch (Exception rmiException) {
      // The RemoteException clause comes first, so remote failures pass through unlogged and
      // unwrapped. Every other Exception gets a debug line here.
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass()+ "method <" + "removeLibrary" + "> " + rmiException.getMessage());
      // Runtime exceptions are rethrown as they are. Checked ones are wrapped in a
      // P4RuntimeException, because this method may declare only RemoteException.
      if (RuntimeException.class.isAssignableFrom(rmiException.getClass()))  throw (RuntimeException) rmiException;
      else throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", rmiException);
    } finally {
      // p4_done runs on every way out of the network path, including the early returns and any
      // thrown exception.
      p4_done(call);
    }
  }

  /**
   * The one-argument overload. Its flow is the same as the two-argument version, only with a
   * different signature string and a single argument.
   */
  public void removeLibrary(String name) throws java.rmi.RemoteException {

    // local invocation
    if(isLocal) {

      if(p4remote==null) throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote temp = p4remote.delegate();
      try {
        com.sap.engine.services.deploy.DeployService localDelegate = null;
        try {
          localDelegate = ((com.sap.engine.services.deploy.DeployService)temp);
        } catch (ClassCastException ex) {
          // Single-element arrays make the reflective lookup choose removeLibrary(String) over the
          // two-argument overload.
          Object[] args = new Object[1];
          args[0] = name;
          Class[] argTypes = new Class[1];
          argTypes[0] = String.class;
          try {
            p4_invokeReflect(temp, "removeLibrary", args, argTypes);
            return;
          } catch(NoSuchMethodException nsmex) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsmex);
          } catch(IllegalAccessException iaex) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iaex);
          } catch(java.lang.reflect.InvocationTargetException itex) {
            Throwable targetException = (Throwable)p4_replicate(itex.getTargetException());
            if (targetException instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)targetException;
            else throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", targetException);
          }
        }
        // Direct call on the cast delegate. It has no return value to replicate or narrow.
        localDelegate.removeLibrary(name);
        return;
      } catch(java.lang.RuntimeException runtimeException) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "removeLibrary" + ">");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method <" + "removeLibrary" + ">" + runtimeException.getMessage());
        throw runtimeException;
      } catch(java.rmi.RemoteException remoteException) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "removeLibrary" + ">");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method<" + "removeLibrary" + ">" + remoteException.getMessage());
        throw (java.rmi.RemoteException)p4_replicate(remoteException);
      }
    }


    // network invocation
    com.sap.engine.services.rmi_p4.Call call = null;
    try {
        try {
            // creates call object for remote interface
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // The optimized and plain names carry the one-parameter signature, which tells this
            // operation apart from the two-parameter removeLibrary.
            call = p4_newCall("4_p4_removeLibrary(java.lang.String)", true);
          } else {
            call = p4_newCall("removeLibrary(java.lang.String)");
          }
          // writing arguments in output stream
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // uses optimized data stream
            com.sap.engine.services.rmi_p4.DataOptOutputStream dout = call.getDataOutputStream();
            // The same null rule as the two-argument method: null is written as a null array and
            // never encoded.
            if (name == null) writeByteArray(dout, null);
            else {
              try { writeByteArray(dout,name.getBytes("UTF-8")); }
              catch (java.io.UnsupportedEncodingException encE) {
                throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
            }
          } else {
            // uses usual object stream
            com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
            out.writeObject(name);
          }
          // execute remote call
          p4_invoke(call);
          com.sap.engine.services.rmi_p4.DataOptInputStream din = null;
          com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            din = call.getDataResultStream();  // get result data optimized stream
          }
          else in = call.getResultStream();    // get result object stream

          return;
        }
        // the optimized operation is not known on the other side: retry without optimization
        catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
          // As with the other overload, the fallback applies only when the rejected call was
          // optimized.
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // recreate Call object for non-optimized Call
            call = p4_newCall("removeLibrary(java.lang.String)");
            // write arguments
            com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
            out.writeObject(name);
            // execute remote call
            p4_invoke(call);
            com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
            // retrieve call result
            in = call.getResultStream();

            return;
          }
          else throw notSupportedOptimizations;
        }
    }
    catch (java.rmi.RemoteException remote) { throw remote; }
    catch (Exception rmiException) {
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass()+ "method <" + "removeLibrary" + "> " + rmiException.getMessage());
      if (RuntimeException.class.isAssignableFrom(rmiException.getClass()))  throw (RuntimeException) rmiException;
      else throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", rmiException);
    } finally {
      // Releases whichever Call object is in call when the method leaves, including the retry's
      // replacement.
      p4_done(call);
    }
  }

  /**
   * Returns a Hashtable. Both the local and network paths finish by making sure the value has that
   * type.
   */
  public java.util.Hashtable getServerLibraries() throws java.rmi.RemoteException {

    // local invocation
    if(isLocal) {

      if(p4remote==null) throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote temp = p4remote.delegate();
      try {
        com.sap.engine.services.deploy.DeployService localDelegate = null;
        try {
          localDelegate = ((com.sap.engine.services.deploy.DeployService)temp);
        } catch (ClassCastException ex) {
          Object[] args = new Object[0];
          Class[] argTypes = new Class[0];
          try {
            // The reflective result goes through p4_replicate and is then narrowed by the broker
            // to Hashtable before the cast.
            return (java.util.Hashtable)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(temp, "getServerLibraries", args, argTypes)), java.util.Hashtable.class);
          } catch(NoSuchMethodException nsmex) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsmex);
          } catch(IllegalAccessException iaex) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iaex);
          } catch(java.lang.reflect.InvocationTargetException itex) {
            Throwable targetException = (Throwable)p4_replicate(itex.getTargetException());
            if (targetException instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)targetException;
            else throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", targetException);
          }
        }
        // The direct result also goes through p4_replicate and narrow, the same as the reflective
        // path above.
        return (java.util.Hashtable)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(localDelegate.getServerLibraries()), java.util.Hashtable.class);
      } catch(java.lang.RuntimeException runtimeException) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "getServerLibraries" + ">");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method <" + "getServerLibraries" + ">" + runtimeException.getMessage());
        throw runtimeException;
      } catch(java.rmi.RemoteException remoteException) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "getServerLibraries" + ">");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method<" + "getServerLibraries" + ">" + remoteException.getMessage());
        throw (java.rmi.RemoteException)p4_replicate(remoteException);
      }
    }


    // network invocation
    com.sap.engine.services.rmi_p4.Call call = null;
    try {
        try {
            // creates call object for remote interface
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // This operation has no arguments, so its optimized name differs from the plain one
            // only in the prefix.
            call = p4_newCall("1_p4_getServerLibraries()", true);
          } else {
            call = p4_newCall("getServerLibraries()");
          }
          // writing arguments in output stream
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // uses optimized data stream
            com.sap.engine.services.rmi_p4.DataOptOutputStream dout = call.getDataOutputStream();
            // no arguments
          } else {
            // uses usual object stream
            com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
            // no arguments
          }
          // execute remote call
          p4_invoke(call);
          // Both modes read the Hashtable from the object result stream. The data output stream
          // opened above gets nothing written, because there are no arguments.
          com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
          in = call.getResultStream();    // get result object stream
          // read return value
          java.util.Hashtable _result = null;
          // The result is read as a plain Object and cast in the try below. If it is not already a
          // Hashtable, the broker's narrow converts it.
          Object temp_result = in.readObject();
          try {
            // A plain cast is tried first. A ClassCastException causes a second attempt through
            // narrow, not a failure.
            _result = (java.util.Hashtable)temp_result;
          } catch(ClassCastException cex) {
            _result = (java.util.Hashtable)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(temp_result, java.util.Hashtable.class);
          }

          return _result;
        }
        // the optimized operation is not known on the other side: retry without optimization
        catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // recreate Call object for non-optimized Call
            call = p4_newCall("getServerLibraries()");
            // write arguments
            com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
            // execute remote call
            p4_invoke(call);
            com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
            // retrieve call result
            in = call.getResultStream();
            // read return value
            java.util.Hashtable _result = null;
            // The retry reads the result the same way as the first attempt, so both paths give the
            // same result type.
            Object temp_result = in.readObject();
            try {
              _result = (java.util.Hashtable)temp_result;
            } catch(ClassCastException cex) {
              _result = (java.util.Hashtable)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(temp_result, java.util.Hashtable.class);
            }

            return _result;
          }
          else throw notSupportedOptimizations;
        }
    }
    catch (java.rmi.RemoteException remote) { throw remote; }
    catch (Exception rmiException) {
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass()+ "method <" + "getServerLibraries" + "> " + rmiException.getMessage());
      if (RuntimeException.class.isAssignableFrom(rmiException.getClass()))  throw (RuntimeException) rmiException;
      else throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", rmiException);
    } finally {
      p4_done(call);
    }
  }

  /**
   * Returns a String array. It follows the same flow as getServerLibraries, including the
   * object-stream read of the result.
   */
  public java.lang.String[] getServerReferences() throws java.rmi.RemoteException {

    // local invocation
    if(isLocal) {

      if(p4remote==null) throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote temp = p4remote.delegate();
      try {
        com.sap.engine.services.deploy.DeployService localDelegate = null;
        try {
          localDelegate = ((com.sap.engine.services.deploy.DeployService)temp);
        } catch (ClassCastException ex) {
          Object[] args = new Object[0];
          Class[] argTypes = new Class[0];
          try {
            // Only this reflective path runs the returned array through p4_replicate and narrow to
            // String[].
            return (java.lang.String[])(java.lang.String[])com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(temp, "getServerReferences", args, argTypes)), java.lang.String[].class);
          } catch(NoSuchMethodException nsmex) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsmex);
          } catch(IllegalAccessException iaex) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iaex);
          } catch(java.lang.reflect.InvocationTargetException itex) {
            Throwable targetException = (Throwable)p4_replicate(itex.getTargetException());
            if (targetException instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)targetException;
            else throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", targetException);
          }
        }
        // The direct path returns the delegate's array as it is, without p4_replicate, unlike the
        // direct path of getServerLibraries.
        return localDelegate.getServerReferences();
      } catch(java.lang.RuntimeException runtimeException) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "getServerReferences" + ">");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method <" + "getServerReferences" + ">" + runtimeException.getMessage());
        throw runtimeException;
      } catch(java.rmi.RemoteException remoteException) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "getServerReferences" + ">");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method<" + "getServerReferences" + ">" + remoteException.getMessage());
        throw (java.rmi.RemoteException)p4_replicate(remoteException);
      }
    }


    // network invocation
    com.sap.engine.services.rmi_p4.Call call = null;
    try {
        try {
            // creates call object for remote interface
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            call = p4_newCall("1_p4_getServerReferences()", true);
          } else {
            call = p4_newCall("getServerReferences()");
          }
          // writing arguments in output stream
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // uses optimized data stream
            com.sap.engine.services.rmi_p4.DataOptOutputStream dout = call.getDataOutputStream();
            // no arguments
          } else {
            // uses usual object stream
            com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
            // no arguments
          }
          // execute remote call
          p4_invoke(call);
          com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
          in = call.getResultStream();    // get result object stream
          // read return value
          java.lang.String[] _result = null;
          // If readObject returns something that is not a String[], the cast below fails and
          // narrow is tried on it instead.
          Object temp_result = in.readObject();
          try {
            _result = (java.lang.String[])(java.lang.String[])temp_result;
          } catch(ClassCastException cex) {
            _result = (java.lang.String[])(java.lang.String[])com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(temp_result, java.lang.String[].class);
          }

          return _result;
        }
        // the optimized operation is not known on the other side: retry without optimization
        catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
            // recreate Call object for non-optimized Call
            call = p4_newCall("getServerReferences()");
            // write arguments
            com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
            // execute remote call
            p4_invoke(call);
            com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
            // retrieve call result
            in = call.getResultStream();
            // read return value
            java.lang.String[] _result = null;
            Object temp_result = in.readObject();
            try {
              _result = (java.lang.String[])(java.lang.String[])temp_result;
            } catch(ClassCastException cex) {
              // The same narrow fallback as the first attempt, so the retry gives the same result
              // type.
              _result = (java.lang.String[])(java.lang.String[])com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(temp_result, java.lang.String[].class);
            }

            return _result;
          }
          else throw notSupportedOptimizations;
        }
    }
    catch (java.rmi.RemoteException remote) { throw remote; }
    catch (Exception rmiException) {
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass()+ "method <" + "getServerReferences" + "> " + rmiException.getMessage());
      if (RuntimeException.class.isAssignableFrom(rmiException.getClass()))  throw (RuntimeException) rmiException;
      else throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", rmiException);
    } finally {
      // Like the other methods, this releases the final Call object on normal return and on
      // exception.
      p4_done(call);
    }
  }

}
