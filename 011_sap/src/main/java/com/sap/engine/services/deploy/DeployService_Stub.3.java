package com.sap.engine.services.deploy;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.P4Logger;
import java.rmi.Remote;

/**
 * Client stub for DeployService. Each operation either delegates to the local
 * remote object or sends a P4 call.
 */
public class DeployService_Stub extends StubImpl implements DeployService {
  /**
   * Runs stopApplicationAndWait in-process when the stub is local, or as a P4 call otherwise. Both
   * String arguments pass through unchanged, and null is allowed on the remote path since
   * writeObject accepts it.
   */
  public void stopApplicationAndWait( java.lang.String _param0, java.lang.String[] _param1 ) throws java.rmi.RemoteException{
    // When local, no marshalling happens. Arguments reach the delegate as the same references.
    if (isLocal) {
        if (p4remote == null) {
            // A local stub with no remote object has nothing to delegate to, so the call fails
            // before any invocation.
            throw new java.rmi.NoSuchObjectException("");
        }
        Remote remote = p4remote.delegate();
        try {
          DeployService remoteInterface = null;
          try {
            // The delegate may not implement DeployService. In that case the cast fails and the
            // operation is found by name and parameter types through reflection.
            remoteInterface = (DeployService) remote;
          } catch (ClassCastException rex) {//this is a reflect remote
            java.lang.Object params[] = {
                  _param0, _param1
            };
            // These types must match the declared signature exactly, or the reflective lookup
            // fails with NoSuchMethodException.
            Class[] p = {
                  java.lang.String.class, java.lang.String[].class
            };
            try {
              // The return prevents a second invocation through remoteInterface, which is still
              // null on this path.
              p4_invokeReflect(remote, "stopApplicationAndWait", params, p);
              return;
            } catch(java.lang.NoSuchMethodException nsme) {
                // A missing method and an inaccessible method each become a P4RuntimeException
                // with its own code, so the caller sees an unchecked exception, not a reflection
                // one.
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            } catch(java.lang.IllegalAccessException iae) {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
            } catch(java.lang.reflect.InvocationTargetException ite) {
                // The exception thrown inside the target is unwrapped and passed through
                // p4_replicate. A RemoteException keeps its checked type; anything else is wrapped
                // under "p4_0026".
                Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                if (target instanceof java.rmi.RemoteException) {
                    throw (java.rmi.RemoteException) target;
                } else {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
                }
            }
          }
          // Reached only when the cast succeeded; the reflective branch always returns or throws
          // first.
          remoteInterface.stopApplicationAndWait(_param0 , _param1);
        } catch (RuntimeException rex) {
           // RuntimeExceptions are logged and rethrown as the same object.
           P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <stopApplicationAndWait>");
           P4Logger.getLocation().debugT(getClass() + " method <stopApplicationAndWait>" + rex.getMessage());
           throw rex;
        } catch (java.rmi.RemoteException ex) {
           P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <stopApplicationAndWait>");
           P4Logger.getLocation().debugT(getClass() + " method<stopApplicationAndWait>" + ex.getMessage());
           // Local RemoteExceptions go through p4_replicate before being rethrown, matching the
           // reflective path.
           throw (java.rmi.RemoteException)p4_replicate(ex);
        }

    } else {
      // Starts as null so the finally block can still call p4_done if p4_newCall itself throws.
      Call call = null;
      try {
        try {
          // The optimized operation name is chosen only when peer info exists and reports
          // optimization support. Otherwise the plain signature string is used, so an older peer
          // still receives a name it can resolve.
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()==true) {
            // The "2_p4_" prefix goes with false and keeps object-stream marshalling for both
            // arguments. A String array is still written with writeObject below, even on the
            // optimized path.
            call = p4_newCall("2_p4_stopApplicationAndWait(java.lang.String,java.lang.String[])", false);
          } else {
            call = p4_newCall("stopApplicationAndWait(java.lang.String,java.lang.String[])");
          }
           //Arguments marshalling....
          P4ObjectOutput out = call.getOutputStream();
          // The write order must match the parameter order of the signature string.
          out.writeObject(_param0 );
          out.writeObject(_param1 );          


          //Remote invocation
          p4_invoke(call);
          //Return value unmarshalling
          com.sap.engine.services.rmi_p4.DataOptInputStream din = null;
          com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization() == true) {
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }
        } catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
          // NoSuchOperationException on the optimized path means the peer rejected the prefixed
          // name. The call is rebuilt under the plain signature and every argument is written
          // again, because the failed call's stream cannot be reused.
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()==true) {
            // This replaces the failed call, so the finally block passes only this newer call to
            // p4_done.
            call = p4_newCall("stopApplicationAndWait(java.lang.String,java.lang.String[])");
            //Arguments marshalling....
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(_param0 );
            out.writeObject(_param1 );


	  //Remote invocation
            p4_invoke(call);
            //Return value unmarshalling
            com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
            in = call.getResultStream();
          } else {
            // Without optimization there is no other name to try, so the exception moves on to the
            // outer handler. There it is not a RemoteException, so it either passes through as a
            // RuntimeException or is wrapped under "p4_0011".
            throw notSupportedOptimizations;
          }
        }

      } catch(java.rmi.RemoteException ex) {
        // RemoteException is rethrown as is, so it bypasses the wrapping below.
        throw ex;
      } catch(Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <stopApplicationAndWait> " + tr.getMessage());
        // Unchecked exceptions keep their type; only checked non-remote exceptions are wrapped.
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException)tr;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        // p4_done runs on success, on failure and after the fallback call, always with the latest
        // call object.
        p4_done(call);
      }
    }
  }
  /**
   * Same structure as stopApplicationAndWait, using the stopApplication operation names.
   */
  public void stopApplication( java.lang.String _param0, java.lang.String[] _param1 ) throws java.rmi.RemoteException{
    if (isLocal) {
        if (p4remote == null) {
            throw new java.rmi.NoSuchObjectException("");
        }
        Remote remote = p4remote.delegate();
        try {
          DeployService remoteInterface = null;
          try {
            remoteInterface = (DeployService) remote;
          } catch (ClassCastException rex) {//this is a reflect remote
            java.lang.Object params[] = {
                  _param0, _param1
            };
            Class[] p = {
                  java.lang.String.class, java.lang.String[].class
            };
            try {
              p4_invokeReflect(remote, "stopApplication", params, p);
              return;
            } catch(java.lang.NoSuchMethodException nsme) {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            } catch(java.lang.IllegalAccessException iae) {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
            } catch(java.lang.reflect.InvocationTargetException ite) {
                Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                if (target instanceof java.rmi.RemoteException) {
                    throw (java.rmi.RemoteException) target;
                } else {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
                }
            }
          }
          remoteInterface.stopApplication(_param0 , _param1);
        } catch (RuntimeException rex) {
           P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <stopApplication>");
           P4Logger.getLocation().debugT(getClass() + " method <stopApplication>" + rex.getMessage());
           throw rex;
        } catch (java.rmi.RemoteException ex) {
           P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <stopApplication>");
           P4Logger.getLocation().debugT(getClass() + " method<stopApplication>" + ex.getMessage());
           throw (java.rmi.RemoteException)p4_replicate(ex);
        }

    } else {
      Call call = null;
      try {
        try {
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()==true) {
            // "2_p4_" with false: the arguments stay on the object stream.
            call = p4_newCall("2_p4_stopApplication(java.lang.String,java.lang.String[])", false);
          } else {
            call = p4_newCall("stopApplication(java.lang.String,java.lang.String[])");
          }
           //Arguments marshalling....
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(_param0 );
          out.writeObject(_param1 );          


          //Remote invocation
          p4_invoke(call);
          //Return value unmarshalling
          com.sap.engine.services.rmi_p4.DataOptInputStream din = null;
          com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization() == true) {
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }
        } catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
          // The optimized name was rejected, so the call is retried once under the plain name.
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()==true) {
            call = p4_newCall("stopApplication(java.lang.String,java.lang.String[])");
            //Arguments marshalling....
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(_param0 );
            out.writeObject(_param1 );


	  //Remote invocation
            p4_invoke(call);
            //Return value unmarshalling
            com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
            in = call.getResultStream();
          } else {
            throw notSupportedOptimizations;
          }
        }

      } catch(java.rmi.RemoteException ex) {
        throw ex;
      } catch(Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <stopApplication> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException)tr;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        p4_done(call);
      }
    }
  }
  /**
   * Single-argument start. It is the one operation here whose optimized path sends the String as
   * UTF-8 bytes.
   */
  public void startApplication( java.lang.String _param0 ) throws java.rmi.RemoteException{
    if (isLocal) {
        if (p4remote == null) {
            throw new java.rmi.NoSuchObjectException("");
        }
        Remote remote = p4remote.delegate();
        try {
          DeployService remoteInterface = null;
          try {
            remoteInterface = (DeployService) remote;
          } catch (ClassCastException rex) {//this is a reflect remote
            java.lang.Object params[] = {
                  _param0
            };
            Class[] p = {
                  java.lang.String.class
            };
            try {
              p4_invokeReflect(remote, "startApplication", params, p);
              return;
            } catch(java.lang.NoSuchMethodException nsme) {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            } catch(java.lang.IllegalAccessException iae) {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
            } catch(java.lang.reflect.InvocationTargetException ite) {
                Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                if (target instanceof java.rmi.RemoteException) {
                    throw (java.rmi.RemoteException) target;
                } else {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
                }
            }
          }
          remoteInterface.startApplication(_param0 );
        } catch (RuntimeException rex) {
           P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <startApplication>");
           P4Logger.getLocation().debugT(getClass() + " method <startApplication>" + rex.getMessage());
           throw rex;
        } catch (java.rmi.RemoteException ex) {
           P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <startApplication>");
           P4Logger.getLocation().debugT(getClass() + " method<startApplication>" + ex.getMessage());
           throw (java.rmi.RemoteException)p4_replicate(ex);
        }

    } else {
      Call call = null;
      try {
        try {
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()==true) {
            // The "4_p4_" prefix goes with true and pairs with the data-stream marshalling below.
            // This single String argument is written as raw bytes instead of a serialized object.
            // The fallback at the catch still writes it with writeObject under the plain name.
            call = p4_newCall("4_p4_startApplication(java.lang.String)", true);
          } else {
            call = p4_newCall("startApplication(java.lang.String)");
          }
           //Arguments marshalling....
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization() == true) {
            DataOptOutputStream dout = call.getDataOutputStream();
            // A null String is sent as a null byte array rather than as an empty one, so the
            // receiver can still tell null apart from "".
            if (_param0 == null)
              writeByteArray(dout, null);
            else {
              try {
                // UTF-8 is named explicitly so the bytes do not depend on the platform default
                // charset. For example, "é" becomes two bytes, 0xC3 0xA9.
                writeByteArray(dout, _param0.getBytes("UTF-8"));
              } catch (java.io.UnsupportedEncodingException e) {
                // The checked encoding exception becomes an unchecked UnsupportedCharsetException.
                // The outer handler then rethrows it unchanged, because it is a RuntimeException.
                throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
            }
          } else {
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(_param0 );

          }


          //Remote invocation
          p4_invoke(call);
          //Return value unmarshalling
          com.sap.engine.services.rmi_p4.DataOptInputStream din = null;
          com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization() == true) {
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }
        } catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
          // The retry uses writeObject, because the plain operation name expects object
          // marshalling.
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()==true) {
            call = p4_newCall("startApplication(java.lang.String)");
            //Arguments marshalling....
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(_param0 );


	  //Remote invocation
            p4_invoke(call);
            //Return value unmarshalling
            com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
            in = call.getResultStream();
          } else {
            throw notSupportedOptimizations;
          }
        }

      } catch(java.rmi.RemoteException ex) {
        throw ex;
      } catch(Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <startApplication> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException)tr;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        p4_done(call);
      }
    }
  }
  /**
   * Same as startApplication, including byte encoding of the name on the optimized path.
   */
  public void startApplicationAndWait( java.lang.String _param0 ) throws java.rmi.RemoteException{
    if (isLocal) {
        if (p4remote == null) {
            throw new java.rmi.NoSuchObjectException("");
        }
        Remote remote = p4remote.delegate();
        try {
          DeployService remoteInterface = null;
          try {
            remoteInterface = (DeployService) remote;
          } catch (ClassCastException rex) {//this is a reflect remote
            java.lang.Object params[] = {
                  _param0
            };
            Class[] p = {
                  java.lang.String.class
            };
            try {
              p4_invokeReflect(remote, "startApplicationAndWait", params, p);
              return;
            } catch(java.lang.NoSuchMethodException nsme) {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            } catch(java.lang.IllegalAccessException iae) {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
            } catch(java.lang.reflect.InvocationTargetException ite) {
                Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                if (target instanceof java.rmi.RemoteException) {
                    throw (java.rmi.RemoteException) target;
                } else {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
                }
            }
          }
          remoteInterface.startApplicationAndWait(_param0 );
        } catch (RuntimeException rex) {
           P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <startApplicationAndWait>");
           P4Logger.getLocation().debugT(getClass() + " method <startApplicationAndWait>" + rex.getMessage());
           throw rex;
        } catch (java.rmi.RemoteException ex) {
           P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <startApplicationAndWait>");
           P4Logger.getLocation().debugT(getClass() + " method<startApplicationAndWait>" + ex.getMessage());
           throw (java.rmi.RemoteException)p4_replicate(ex);
        }

    } else {
      Call call = null;
      try {
        try {
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()==true) {
            // Must stay paired with the data-stream branch below.
            call = p4_newCall("4_p4_startApplicationAndWait(java.lang.String)", true);
          } else {
            call = p4_newCall("startApplicationAndWait(java.lang.String)");
          }
           //Arguments marshalling....
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization() == true) {
            DataOptOutputStream dout = call.getDataOutputStream();
            // Null is sent as a null byte array, distinct from an empty String.
            if (_param0 == null)
              writeByteArray(dout, null);
            else {
              try {
                writeByteArray(dout, _param0.getBytes("UTF-8"));
              } catch (java.io.UnsupportedEncodingException e) {
                throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
            }
          } else {
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(_param0 );

          }


          //Remote invocation
          p4_invoke(call);
          //Return value unmarshalling
          com.sap.engine.services.rmi_p4.DataOptInputStream din = null;
          com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization() == true) {
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }
        } catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
          // Retry under the plain name, with object marshalling.
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()==true) {
            call = p4_newCall("startApplicationAndWait(java.lang.String)");
            //Arguments marshalling....
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(_param0 );


	  //Remote invocation
            p4_invoke(call);
            //Return value unmarshalling
            com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
            in = call.getResultStream();
          } else {
            throw notSupportedOptimizations;
          }
        }

      } catch(java.rmi.RemoteException ex) {
        throw ex;
      } catch(Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <startApplicationAndWait> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException)tr;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        p4_done(call);
      }
    }
  }
  /**
   * Two-argument overload. The String array forces object marshalling even under the optimized
   * name.
   */
  public void startApplicationAndWait( java.lang.String _param0, java.lang.String[] _param1 ) throws java.rmi.RemoteException{
    if (isLocal) {
        if (p4remote == null) {
            throw new java.rmi.NoSuchObjectException("");
        }
        Remote remote = p4remote.delegate();
        try {
          DeployService remoteInterface = null;
          try {
            remoteInterface = (DeployService) remote;
          } catch (ClassCastException rex) {//this is a reflect remote
            java.lang.Object params[] = {
                  _param0, _param1
            };
            Class[] p = {
                  java.lang.String.class, java.lang.String[].class
            };
            try {
              p4_invokeReflect(remote, "startApplicationAndWait", params, p);
              return;
            } catch(java.lang.NoSuchMethodException nsme) {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            } catch(java.lang.IllegalAccessException iae) {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
            } catch(java.lang.reflect.InvocationTargetException ite) {
                Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                if (target instanceof java.rmi.RemoteException) {
                    throw (java.rmi.RemoteException) target;
                } else {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
                }
            }
          }
          remoteInterface.startApplicationAndWait(_param0 , _param1);
        } catch (RuntimeException rex) {
           P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <startApplicationAndWait>");
           P4Logger.getLocation().debugT(getClass() + " method <startApplicationAndWait>" + rex.getMessage());
           throw rex;
        } catch (java.rmi.RemoteException ex) {
           P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <startApplicationAndWait>");
           P4Logger.getLocation().debugT(getClass() + " method<startApplicationAndWait>" + ex.getMessage());
           throw (java.rmi.RemoteException)p4_replicate(ex);
        }

    } else {
      Call call = null;
      try {
        try {
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()==true) {
            // "2_p4_" with false, because a String array has no byte-level encoding here.
            call = p4_newCall("2_p4_startApplicationAndWait(java.lang.String,java.lang.String[])", false);
          } else {
            call = p4_newCall("startApplicationAndWait(java.lang.String,java.lang.String[])");
          }
           //Arguments marshalling....
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(_param0 );
          out.writeObject(_param1 );          


          //Remote invocation
          p4_invoke(call);
          //Return value unmarshalling
          com.sap.engine.services.rmi_p4.DataOptInputStream din = null;
          com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization() == true) {
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }
        } catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
          if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()==true) {
            call = p4_newCall("startApplicationAndWait(java.lang.String,java.lang.String[])");
            //Arguments marshalling....
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(_param0 );
            out.writeObject(_param1 );


	  //Remote invocation
            p4_invoke(call);
            //Return value unmarshalling
            com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
            in = call.getResultStream();
          } else {
            throw notSupportedOptimizations;
          }
        }

      } catch(java.rmi.RemoteException ex) {
        throw ex;
      } catch(Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <startApplicationAndWait> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException)tr;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        p4_done(call);
      }
    }
  }
}
