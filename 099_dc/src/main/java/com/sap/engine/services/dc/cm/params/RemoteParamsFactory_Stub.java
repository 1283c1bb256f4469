/*
 * Client-side proxy for the RemoteParamsFactory interface that sends each of its three factory
 * calls either to a local delegate or over the rmi_p4 wire. Each public method first checks the
 * inherited isLocal flag. The local branch gets the delegate from p4remote and calls it directly,
 * or by reflection when it cannot be cast to the interface. The remote branch builds a Call,
 * writes the arguments, invokes it and reads back one result object. For createParam and
 * createParamManager the remote branch prefers the "1_p4_" operation names when the peer info
 * reports optimization support, and falls back to the plain names on NoSuchOperationException; the
 * byte-array helpers define the length-prefixed format used for optimized string arguments.
 */
package com.sap.engine.services.dc.cm.params;

public class RemoteParamsFactory_Stub extends com.sap.engine.services.rmi_p4.StubImpl implements com.sap.engine.services.dc.cm.params.RemoteParamsFactory {

  /**
   * Operation signatures this stub can request, returned by p4_getOperations. Each "1_p4_" entry
   * is the optimized twin of the plain signature before it, and createParams has only the plain
   * form. The strings passed to p4_newCall below must match entries here character for character.
   */
  private static final java.lang.String[] operations = {
      "createParam(java.lang.String,java.lang.String)",
      "1_p4_createParam(java.lang.String,java.lang.String)",
      "createParams(java.util.Map)",
      "createParamManager()",
      "1_p4_createParamManager()",
  };

  /**
   * Returns the shared static array itself, so a caller that writes into it changes what every
   * instance of this stub reports.
   */
  public java.lang.String[] p4_getOperations() {
    return operations;
  }

  /**
   * Creates a Param from two strings. On the local path the result is always narrowed to Param by
   * the broker; on the remote path narrowing is tried only when a plain cast of the deserialized
   * object fails.
   */
  public com.sap.engine.services.dc.cm.params.Param createParam(java.lang.String _param0, java.lang.String _param1)
    throws com.sap.engine.services.dc.cm.params.RemoteParamsFactoryException {
    // isLocal is inherited from StubImpl and chooses between calling a delegate object and sending
    // a request through a Call.
    if (isLocal) {
      // A local stub without a p4remote has nothing to call, so it fails at once with a
      // P4RuntimeException built by the broker.
      if (p4remote == null) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", null);
      }
      java.rmi.Remote remote;
      try {
        // If delegate() throws NoSuchObjectException, it is turned into the same broker exception
        // as the null case, with the original exception passed along.
        remote = (java.rmi.Remote) p4remote.delegate();
      } catch (java.rmi.NoSuchObjectException nso) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      try {
        com.sap.engine.services.dc.cm.params.RemoteParamsFactory remoteInterface = null;
        try {
          // When the delegate is not assignable to RemoteParamsFactory, the cast throws and the
          // method is instead looked up by name and parameter types and invoked reflectively.
          remoteInterface = (com.sap.engine.services.dc.cm.params.RemoteParamsFactory) remote;
        } catch (java.lang.ClassCastException cce) {
          // Argument values and their declared types must line up one to one with
          // createParam(String,String). A lookup failure surfaces as NoSuchMethodException and is
          // reported with its own broker message, separate from access and invocation failures.
          java.lang.Object[] params = new java.lang.Object[]{_param0,_param1};
          java.lang.Class[] paramTypes = new java.lang.Class[]{
            java.lang.String.class,java.lang.String.class
          };
          try {
            return (com.sap.engine.services.dc.cm.params.Param) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "createParam", params, paramTypes)), com.sap.engine.services.dc.cm.params.Param.class);
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
           // An exception thrown inside the delegate arrives wrapped in InvocationTargetException.
           // Its target is unwrapped and passed through p4_replicate, so a
           // RemoteParamsFactoryException reaches the caller as the declared exception, while any
           // other target becomes a P4RuntimeException.
           java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
          if (target instanceof com.sap.engine.services.dc.cm.params.RemoteParamsFactoryException) {
            throw (com.sap.engine.services.dc.cm.params.RemoteParamsFactoryException) target;
          } else
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // Direct path: the delegate's result is passed through p4_replicate and then narrowed to
        // Param before it is returned.
        return (com.sap.engine.services.dc.cm.params.Param) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.createParam(_param0,_param1)), com.sap.engine.services.dc.cm.params.Param.class);
      } catch (java.lang.RuntimeException rex) {
        // Both catch blocks write a category log entry and a debug trace naming the method, then
        // rethrow. The runtime exception is rethrown unchanged, while the declared exception is
        // first passed through p4_replicate.
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <createParam>");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method <createParam>" + rex.getMessage());
        throw rex;
      } catch (com.sap.engine.services.dc.cm.params.RemoteParamsFactoryException ex) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <createParam>");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method<createParam>" + ex.getMessage());
        throw (com.sap.engine.services.dc.cm.params.RemoteParamsFactoryException) p4_replicate(ex);
      }
    } else {
      // Remote path: call stays null until p4_newCall succeeds, and the finally block hands it to
      // p4_done on every exit, null included.
      com.sap.engine.services.rmi_p4.Call call = null;
      try {
        try {
          try {
            // The optimization check is made again before the arguments are written rather than
            // stored. The operation name chosen here and the encoding chosen below belong
            // together, and they match only if p4_getInfo() gives the same answer both times.
            if (p4_getInfo() != null && p4_getInfo().supportOptimization() == true) {
              call = p4_newCall("1_p4_createParam(java.lang.String,java.lang.String)", true);
            } else {
              call = p4_newCall("createParam(java.lang.String,java.lang.String)");
            }
            if (p4_getInfo() != null && p4_getInfo().supportOptimization() == true) {
              com.sap.engine.services.rmi_p4.DataOptOutputStream dout = call.getDataOutputStream();
              // Each string is written as a length-prefixed UTF-8 byte array. A null is sent as
              // length -1, so the reader can tell it apart from an empty string, which is sent as
              // length 0; for example "ab" becomes the int 2 followed by two bytes.
              if (_param0 == null) {
                writeByteArray(dout, null);
              } else {
                try {
                  writeByteArray(dout, _param0.getBytes("UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                  // The checked UnsupportedEncodingException becomes the unchecked
                  // UnsupportedCharsetException, which the generic handler below rethrows
                  // unchanged instead of wrapping.
                  throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again"); 
                }
              }
              if (_param1 == null) {
                writeByteArray(dout, null);
              } else {
                try {
                  writeByteArray(dout, _param1.getBytes("UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                  throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again"); 
                }
              }
            } else {
              // Without optimization both strings go through writeObject, in the same order as the
              // signature.
              com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
              out.writeObject(_param0);
              out.writeObject(_param1);
            }
            // p4_invoke sends the request. The result stream is read only after it returns, and
            // exactly one object is read from it.
            p4_invoke(call);
            com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
            in = call.getResultStream();
            com.sap.engine.services.dc.cm.params.Param _result = null;
            Object obj = in.readObject();
            // A plain cast is tried first; only if it throws does the broker's narrow convert the
            // object to Param.
            try {
              _result = (com.sap.engine.services.dc.cm.params.Param) obj;
            } catch (java.lang.ClassCastException ex) {
              _result = (com.sap.engine.services.dc.cm.params.Param) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, com.sap.engine.services.dc.cm.params.Param.class);
            }
            return _result;
          } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
            // On NoSuchOperationException after an optimized attempt, the call is rebuilt with the
            // plain signature and the arguments are sent again as serialized objects. The same
            // read and cast steps as above then follow.
            if (p4_getInfo() != null && p4_getInfo().supportOptimization() == true) {
              call = p4_newCall("createParam(java.lang.String,java.lang.String)");
              com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
              out.writeObject(_param0);
              out.writeObject(_param1);
              p4_invoke(call);
              com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
              in = call.getResultStream();
              com.sap.engine.services.dc.cm.params.Param _result = null;
              Object obj = in.readObject();
              try {
                _result = (com.sap.engine.services.dc.cm.params.Param) obj;
              } catch (java.lang.ClassCastException ex) {
                _result = (com.sap.engine.services.dc.cm.params.Param) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, com.sap.engine.services.dc.cm.params.Param.class);
              }
              return _result;
            } else {
              // If optimization was not in use there is no other form to try, so the exception
              // goes on to the generic handler below.
              throw notSupportedOptimizations;
            }
          }
        } catch (com.sap.engine.services.dc.cm.params.RemoteParamsFactoryException ex) {
          // The declared exception is rethrown as it is, ahead of the generic catch that would
          // otherwise wrap it.
          throw ex;
        } catch (java.lang.Exception tr) {
          com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + "method <createParam> " + tr.getMessage());
          // Other exceptions are traced at debug level. Unchecked ones are rethrown unchanged, and
          // checked ones are replaced by a P4RuntimeException that the broker builds from them.
          if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
            throw (java.lang.RuntimeException) tr;
          }
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        // p4_done runs after a return or a throw alike. After the fallback, call holds the retried
        // Call rather than the first one.
        p4_done(call);
      }
    }
  }
  /**
   * Creates an array of Params from a map. Unlike the other two methods it has only the plain
   * remote operation, so there is no optimization branch and no fallback.
   */
  public com.sap.engine.services.dc.cm.params.Param[] createParams(java.util.Map _param0)
    throws com.sap.engine.services.dc.cm.params.RemoteParamsFactoryException {
    if (isLocal) {
      if (p4remote == null) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", null);
      }
      java.rmi.Remote remote;
      try {
        remote = (java.rmi.Remote) p4remote.delegate();
      } catch (java.rmi.NoSuchObjectException nso) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      try {
        com.sap.engine.services.dc.cm.params.RemoteParamsFactory remoteInterface = null;
        // The outer replicate stream pair is created before the cast and is used only on the
        // direct path, to pass the map through p4_replicateWithStreams before the delegate
        // receives it.
        com.sap.engine.services.rmi_p4.ReplicateOutputStream outerOut = p4_getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream outerIn = p4_getReplicateInput(outerOut);
        try {
          remoteInterface = (com.sap.engine.services.dc.cm.params.RemoteParamsFactory) remote;
        } catch (java.lang.ClassCastException cce) {
          com.sap.engine.services.rmi_p4.ReplicateOutputStream innerOut = p4_getReplicateOutput();
          com.sap.engine.services.rmi_p4.ReplicateInputStream innerIn = p4_getReplicateInput(innerOut);
          // The reflective path uses its own inner stream pair for both the map argument and the
          // Map.class parameter type, so both go through the same streams.
          java.lang.Object[] params = new java.lang.Object[]{p4_replicateWithStreams(innerIn, innerOut, _param0)};
          java.lang.Class[] paramTypes = new java.lang.Class[]{(java.lang.Class) p4_replicateWithStreams(innerIn, innerOut, java.util.Map.class)
          };
          try {
            return (com.sap.engine.services.dc.cm.params.Param[]) (com.sap.engine.services.dc.cm.params.Param[]) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "createParams", params, paramTypes)), com.sap.engine.services.dc.cm.params.Param[].class);
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
           java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
          if (target instanceof com.sap.engine.services.dc.cm.params.RemoteParamsFactoryException) {
            throw (com.sap.engine.services.dc.cm.params.RemoteParamsFactoryException) target;
          } else
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // The replicated map is narrowed to Map before the call, and the returned array is
        // replicated and narrowed to Param[]. The doubled cast to Param[] acts the same as a
        // single cast.
        return (com.sap.engine.services.dc.cm.params.Param[]) (com.sap.engine.services.dc.cm.params.Param[]) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.createParams((java.util.Map) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicateWithStreams(outerIn,outerOut,_param0), java.util.Map.class))), com.sap.engine.services.dc.cm.params.Param[].class);
      } catch (java.lang.RuntimeException rex) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <createParams>");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method <createParams>" + rex.getMessage());
        throw rex;
      } catch (com.sap.engine.services.dc.cm.params.RemoteParamsFactoryException ex) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <createParams>");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method<createParams>" + ex.getMessage());
        throw (com.sap.engine.services.dc.cm.params.RemoteParamsFactoryException) p4_replicate(ex);
      }
    } else {
      com.sap.engine.services.rmi_p4.Call call = null;
      try {
        try {
          // The map is the only argument and is sent with one writeObject call. The reply is then
          // read and cast as in createParam.
          call = p4_newCall("createParams(java.util.Map)");
          com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
          out.writeObject(_param0);
          p4_invoke(call);
          com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
          in = call.getResultStream();
          com.sap.engine.services.dc.cm.params.Param[] _result = null;
          Object obj = in.readObject();
          try {
            _result = (com.sap.engine.services.dc.cm.params.Param[]) (com.sap.engine.services.dc.cm.params.Param[]) obj;
          } catch (java.lang.ClassCastException ex) {
            _result = (com.sap.engine.services.dc.cm.params.Param[]) (com.sap.engine.services.dc.cm.params.Param[]) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, com.sap.engine.services.dc.cm.params.Param[].class);
          }
          return _result;
        } catch (com.sap.engine.services.dc.cm.params.RemoteParamsFactoryException ex) {
          throw ex;
        } catch (java.lang.Exception tr) {
          com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + "method <createParams> " + tr.getMessage());
          if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
            throw (java.lang.RuntimeException) tr;
          }
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        p4_done(call);
      }
    }
  }

  /**
   * Creates a ParamManager by the same local, optimized and fallback steps as createParam, but
   * with no arguments.
   */
  public com.sap.engine.services.dc.cm.params.ParamManager createParamManager()
    throws com.sap.engine.services.dc.cm.params.RemoteParamsFactoryException {
    if (isLocal) {
      if (p4remote == null) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", null);
      }
      java.rmi.Remote remote;
      try {
        remote = (java.rmi.Remote) p4remote.delegate();
      } catch (java.rmi.NoSuchObjectException nso) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      try {
        com.sap.engine.services.dc.cm.params.RemoteParamsFactory remoteInterface = null;
        try {
          remoteInterface = (com.sap.engine.services.dc.cm.params.RemoteParamsFactory) remote;
        } catch (java.lang.ClassCastException cce) {
          // Empty value and type arrays select the no-argument createParamManager for the
          // reflective lookup.
          java.lang.Object[] params = new java.lang.Object[]{};
          java.lang.Class[] paramTypes = new java.lang.Class[]{};
          try {
            return (com.sap.engine.services.dc.cm.params.ParamManager) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "createParamManager", params, paramTypes)), com.sap.engine.services.dc.cm.params.ParamManager.class);
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
           java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
          if (target instanceof com.sap.engine.services.dc.cm.params.RemoteParamsFactoryException) {
            throw (com.sap.engine.services.dc.cm.params.RemoteParamsFactoryException) target;
          } else
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        return (com.sap.engine.services.dc.cm.params.ParamManager) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.createParamManager()), com.sap.engine.services.dc.cm.params.ParamManager.class);
      } catch (java.lang.RuntimeException rex) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <createParamManager>");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method <createParamManager>" + rex.getMessage());
        throw rex;
      } catch (com.sap.engine.services.dc.cm.params.RemoteParamsFactoryException ex) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <createParamManager>");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method<createParamManager>" + ex.getMessage());
        throw (com.sap.engine.services.dc.cm.params.RemoteParamsFactoryException) p4_replicate(ex);
      }
    } else {
      com.sap.engine.services.rmi_p4.Call call = null;
      try {
        try {
          try {
            if (p4_getInfo() != null && p4_getInfo().supportOptimization() == true) {
              call = p4_newCall("1_p4_createParamManager()", true);
            } else {
              call = p4_newCall("createParamManager()");
            }
            if (p4_getInfo() != null && p4_getInfo().supportOptimization() == true) {
              // With no arguments nothing is written, but the output stream that matches the
              // chosen encoding is still requested before p4_invoke.
              call.getDataOutputStream();
            } else {
              call.getOutputStream();
            }
            p4_invoke(call);
            com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
            in = call.getResultStream();
            com.sap.engine.services.dc.cm.params.ParamManager _result = null;
            Object obj = in.readObject();
            try {
              _result = (com.sap.engine.services.dc.cm.params.ParamManager) obj;
            } catch (java.lang.ClassCastException ex) {
              _result = (com.sap.engine.services.dc.cm.params.ParamManager) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, com.sap.engine.services.dc.cm.params.ParamManager.class);
            }
            return _result;
          } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
            // The fallback mirrors createParam: the plain operation is retried with the object
            // stream, again writing nothing.
            if (p4_getInfo() != null && p4_getInfo().supportOptimization() == true) {
              call = p4_newCall("createParamManager()");
              call.getOutputStream();
              p4_invoke(call);
              com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
              in = call.getResultStream();
              com.sap.engine.services.dc.cm.params.ParamManager _result = null;
              Object obj = in.readObject();
              try {
                _result = (com.sap.engine.services.dc.cm.params.ParamManager) obj;
              } catch (java.lang.ClassCastException ex) {
                _result = (com.sap.engine.services.dc.cm.params.ParamManager) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, com.sap.engine.services.dc.cm.params.ParamManager.class);
              }
              return _result;
            } else {
              throw notSupportedOptimizations;
            }
          }
        } catch (com.sap.engine.services.dc.cm.params.RemoteParamsFactoryException ex) {
          throw ex;
        } catch (java.lang.Exception tr) {
          com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + "method <createParamManager> " + tr.getMessage());
          if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
            throw (java.lang.RuntimeException) tr;
          }
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        p4_done(call);
      }
    }
  }

  /**
   * This method read byte array from in stream and
   * returns it to the invoker.
   */
  public byte[] readByteArray(com.sap.engine.services.rmi_p4.P4ObjectInput in, int length) throws java.io.IOException {
    // Reads one array in the format writeByteArray produces, taking its size from an int prefix
    // read from the stream.
    byte[] buffer = null;
    try {
      int byteArrayLength = in.readInt();
      // A prefix of -1 maps back to null and 0 to a new empty array, so null and empty stay
      // distinct across a round trip. Any other negative prefix leaves buffer unset and also
      // returns null.
      if (byteArrayLength == -1) {
        return null;
      } else if (byteArrayLength == 0) {
        return new byte[0];
      } else if (byteArrayLength > 0) {
        buffer = new byte[byteArrayLength];
        int readed = 0;
        int offset = 0;
        // The loop keeps reading into the rest of the buffer until offset reaches the prefix. For
        // a prefix of 5, a first read of 3 leaves offset at 3 and the next read asks for the last
        // 2.
        while (readed != -1 && offset < byteArrayLength) {
          readed = in.read(buffer, offset, byteArrayLength - offset);
          offset += readed;
        }
      }
      return buffer;
    } catch (java.io.IOException ioe) {
      // An IOException is traced, logged as thrown and then rethrown unchanged.
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * This method read byte array from in stream and
   * returns it to the invoker.
   */
  public byte[] readByteArray(com.sap.engine.services.rmi_p4.DataOptInputStream in) throws java.io.IOException {
    // Same decoding as the overload above, but reading from the data stream used by optimized
    // calls.
    byte[] buffer = null;
    try {
      int byteArrayLength = in.readInt();
      if (byteArrayLength == -1) {
        return null;
      } else if (byteArrayLength == 0) {
        return new byte[0];
      } else if (byteArrayLength > 0) {
        buffer = new byte[byteArrayLength];
        int readed = 0;
        int offset = 0;
        while (readed != -1 && offset < byteArrayLength) {
          readed = in.read(buffer, offset, byteArrayLength - offset);
          offset += readed;
        }
      }
      return buffer;
    } catch (java.io.IOException ioe) {
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Writes an int length prefix and then the bytes: -1 for null, 0 for an empty array with no
   * bytes after it, otherwise the length and the data. The UTF-8 bytes of "héllo" number six, so
   * the prefix is 6 and six bytes follow.
   */
  public void writeByteArray(com.sap.engine.services.rmi_p4.DataOptOutputStream out, byte[] data) throws java.io.IOException {
    try {
      if (data == null) {
        out.writeInt(-1);
      } else if (data != null && data.length == 0) {
        out.writeInt(0);
      } else {
        out.writeInt(data.length);
        out.write(data, 0, data.length);
      }
    } catch (java.io.IOException ioe) {
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * This method writes byte array into output stream.
   */
  public void writeByteArray(com.sap.engine.services.rmi_p4.P4ObjectOutput out, byte[] data) throws java.io.IOException {
    // Same encoding as the DataOptOutputStream overload but written to the object stream; the
    // readByteArray overload that takes a P4ObjectInput reads it back.
    try {
      if (data == null) {
        out.writeInt(-1);
      } else if (data != null && data.length == 0) {
        out.writeInt(0);
      } else {
        out.writeInt(data.length);
        out.write(data);
      }
    } catch (java.io.IOException ioe) {
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }
}
