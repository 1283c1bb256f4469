/*
 * Proxies DeployService calls that start and stop applications, using either an in-process path or
 * a P4 remote call. Each method first checks the inherited isLocal flag. When it is set, the
 * method unwraps the delegate behind p4remote and calls it directly, or by reflection if the
 * delegate is not a DeployService. Otherwise it builds a Call, writes the arguments, invokes it
 * and opens a result stream. It prefers an optimized operation name when peer info reports
 * support, and retries with the plain signature on NoSuchOperationException. The call held at the
 * end goes to p4_done in a finally block.
 */
package com.sap.engine.services.deploy;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * isLocal, p4remote and the p4_ helpers used throughout are inherited from StubImpl, since none is
 * declared here; implementing DeployService lets callers use this stub wherever the interface is
 * expected.
 */
public class DeployService_Stub extends StubImpl implements DeployService {

  /**
   * Sends the name and the parameter array. Unlike the one-argument overloads, even the optimized
   * path writes both values with writeObject on the object stream, so the optimized and plain
   * requests differ only in the operation name and the false flag given to p4_newCall.
   */
  public void stopApplicationAndWait(String applicationName, String[] parameters) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        // A local stub with no remote reference has nothing to delegate to, so it fails here with
        // an empty-message NoSuchObjectException instead of falling through to the network path.
        throw new NoSuchObjectException("");
      } else {
        Remote r = p4remote.delegate();
        try {
          DeployService local = null;
          try {
            // When the delegate is not a DeployService, this cast throws ClassCastException, and
            // the catch then calls the method by name and exact parameter types.
            local = (DeployService)r;
          } catch (ClassCastException ex) {
            Object o[] = new Object[]{applicationName, parameters};
            // The Class array must match the declared signature, String then String[], or the
            // lookup fails with NoSuchMethodException, which is mapped to code p4_0022.
            Class c[] = new Class[]{String.class, String[].class};
            try {
              p4_invokeReflect(r, "stopApplicationAndWait", o, c);
            }catch (java.lang.NoSuchMethodException ey) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022",ey);
            } catch (java.lang.IllegalAccessException ey) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024",ey);
            } catch (InvocationTargetException ey) {
              // The target's own exception goes through p4_replicate. A RemoteException is thrown
              // as is and anything else is wrapped as a P4RuntimeException. These throws sit
              // inside the outer try, so they also reach the logging catches below, and a
              // RemoteException passes through p4_replicate a second time.
              Throwable t= (Throwable) p4_replicate(ey.getTargetException());
              if (t instanceof RemoteException) {
                throw (RemoteException) t;
              } else {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026",t);
              }
            }
            // Returns here because the reflective call already ran; falling through would
            // dereference local, which is still null.
            return;
          }
          local.stopApplicationAndWait(applicationName, parameters);
        } catch (java.lang.RuntimeException ex) {
          // Runtime failures are logged and rethrown unchanged; this also covers the
          // P4RuntimeException wrappers built in the reflection branch above.
          P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <stopApplicationAndWait>");
		  P4Logger.getLocation().debugT(this.getClass() + " method <stopApplicationAndWait>" + ex.getMessage());
          throw ex;
        } catch (java.rmi.RemoteException ex) {
          P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <stopApplicationAndWait>");
		  P4Logger.getLocation().debugT(this.getClass() + " method<stopApplicationAndWait>" + ex.getMessage());
          throw (RemoteException) p4_replicate(ex);
        }
      }
    } else {
      Call call = null;
      try {
        try {
          // The optimized operation name is chosen only when peer info exists and reports
          // supportOptimization; a null info always leads to the plain Java signature.
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()) ){
          call = p4_newCall("2_p4_stopApplicationAndWait(java.lang.String,java.lang.String[])", false);
          } else {
            call = p4_newCall("stopApplicationAndWait(java.lang.String,java.lang.String[])");	
          }
          P4ObjectOutput pout = call.getOutputStream();
          // Arguments are written in declaration order, the name first and then the array.
          pout.writeObject(applicationName);
          pout.writeObject(parameters);
          p4_invoke(call);
          DataOptInputStream proin = null;
          P4ObjectInput pin = null;
          // The result stream is chosen to match the request format; the method returns void, so
          // nothing is read from either stream.
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()) ){
              proin = call.getDataResultStream();
          } else {
            pin = call.getResultStream();
          }
        } catch (NoSuchOperationException notSupportedOptimizations) {
            // A peer that reports optimization but rejects the optimized operation gets one retry
            // with the plain signature over the object stream. If optimization was not in use,
            // there is nothing to fall back to and the exception is rethrown.
            if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
				// call is reassigned here, so the finally block hands this retry call to p4_done.
				call = p4_newCall("stopApplicationAndWait(java.lang.String,java.lang.String[])");	
				P4ObjectOutput pout = call.getOutputStream();
				pout.writeObject(applicationName);
				pout.writeObject(parameters);
				p4_invoke(call);
				P4ObjectInput pin = null;
				pin = call.getResultStream();
			} else {
			  throw notSupportedOptimizations;
			}
        }
      } catch (RemoteException rx) {
        // RemoteException must be caught before Exception, because Java rejects a catch for a
        // subclass placed after its superclass; remote failures leave unwrapped and unlogged.
        throw rx;
      } catch (Exception tr) {
		P4Logger.getLocation().debugT(this.getClass() + "method <stopApplicationAndWait> " + tr.getMessage());
        // Unchecked exceptions pass through as they are; checked ones are wrapped under code
        // p4_0011 because the signature declares only RemoteException.
        if(RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException)tr;
        } else {
		  throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011", tr);
        }
      }finally{
        // Runs on both success and failure; call is still null if p4_newCall threw.
        p4_done(call);
      }
    }
  }
  
  /**
   * Unlike the two-argument overload, the optimized path passes true to p4_newCall and sends the
   * name as raw UTF-8 bytes through the data output stream instead of writing a String object.
   */
  public void stopApplicationAndWait(String applicationName) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      } else {
        Remote r = p4remote.delegate();
        try {
          DeployService local = null;
          try {
            local = (DeployService)r;
          } catch (ClassCastException ex) {
            Object o[] = new Object[]{applicationName};
            Class c[] = new Class[]{String.class};
            try {
              p4_invokeReflect(r, "stopApplicationAndWait", o, c);
            }catch (java.lang.NoSuchMethodException ey) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022",ey);
            } catch (java.lang.IllegalAccessException ey) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024",ey);
            } catch (InvocationTargetException ey) {
              Throwable t= (Throwable) p4_replicate(ey.getTargetException());
              if (t instanceof RemoteException) {
                throw (RemoteException) t;
              } else {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026",t);
              }
            }
            return;
          }
          local.stopApplicationAndWait(applicationName);
        } catch (java.lang.RuntimeException ex) {
          P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <stopApplicationAndWait>");
		  P4Logger.getLocation().debugT(this.getClass() + " method <stopApplicationAndWait>" + ex.getMessage());
          throw ex;
        } catch (java.rmi.RemoteException ex) {
          P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <stopApplicationAndWait>");
		  P4Logger.getLocation().debugT(this.getClass() + " method<stopApplicationAndWait>" + ex.getMessage());
          throw (RemoteException) p4_replicate(ex);
        }
      }
    } else {
      Call call = null;
      try {
        try {
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()) ){
          call = p4_newCall("4_p4_stopApplicationAndWait(java.lang.String)", true);
          } else {
            call = p4_newCall("stopApplicationAndWait(java.lang.String)");	
          }
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
			  DataOptOutputStream dout = call.getDataOutputStream();
			  // A null name is sent as a null byte array, since calling getBytes on null would
			  // throw a NullPointerException.
			  if (applicationName == null) {
			  	  writeByteArray(dout, null);
			  } else {
				  try {
					  // Example: "app" becomes three bytes, while "é" becomes two, so the byte
					  // length can be greater than the character count.
					  writeByteArray(dout, applicationName.getBytes("UTF-8"));
				  } catch (UnsupportedEncodingException e) {
				  	// The checked UnsupportedEncodingException becomes the unchecked
				  	// UnsupportedCharsetException, which the outer catch logs at debug level and
				  	// rethrows unchanged.
				  	throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
				  }
			  }
          } else {
			  // Without optimization the name is written as an object, the same as in the
			  // two-argument overloads.
			  P4ObjectOutput pout = call.getOutputStream();
			  pout.writeObject(applicationName);
          }
			p4_invoke(call);
			DataOptInputStream proin = null;
			P4ObjectInput pin = null;
			if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()) ){
			 proin = call.getDataResultStream();
			} else {
			 pin = call.getResultStream();
			}
		} catch (NoSuchOperationException x) {
			// The retry always uses the object stream, so the UTF-8 byte form is never sent in the
			// fallback.
			if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
					call = p4_newCall("stopApplicationAndWait(java.lang.String)");	
					P4ObjectOutput pout = call.getOutputStream();
					pout.writeObject(applicationName);
					p4_invoke(call);
					P4ObjectInput pin = null;
					pin = call.getResultStream();
					
			} else {
					throw x;
			}
		}
      } catch (RemoteException rx) {
        throw rx; 
      } catch (Exception tr) {
		P4Logger.getLocation().debugT(this.getClass() + "method <stopApplicationAndWait> " + tr.getMessage());
        if(RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException)tr;
        } else {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011", tr);
        }
      }finally{
        p4_done(call);
      }
    }
  }
  
  /**
   * Follows the same steps as the one-argument stopApplicationAndWait, including the UTF-8 byte
   * encoding on the optimized path; only the target method and the operation names differ.
   */
  public void startApplication(String applicationName) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      } else {
        Remote r = p4remote.delegate();
        try {
          DeployService local = null;
          try {
            local = (DeployService)r;
          } catch (ClassCastException ex) {
            Object o[] = new Object[]{applicationName};
            Class c[] = new Class[]{String.class};
            try {
              // The lookup asks for startApplication with a single String parameter, so it picks
              // this overload and not the String, String[] one.
              p4_invokeReflect(r, "startApplication", o, c);
            }catch (java.lang.NoSuchMethodException ey) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022",ey);
            } catch (java.lang.IllegalAccessException ey) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024",ey);
            } catch (InvocationTargetException ey) {
              Throwable t= (Throwable) p4_replicate(ey.getTargetException());
              if (t instanceof RemoteException) {
                throw (RemoteException) t;
              } else {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026",t);
              }
            }
            return;
          }
          local.startApplication(applicationName);
        } catch (java.lang.RuntimeException ex) {
          P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <startApplication>");
		  P4Logger.getLocation().debugT(this.getClass() + " method <startApplication>" + ex.getMessage());
          throw ex;
        } catch (java.rmi.RemoteException ex) {
          P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <startApplication>");
		  P4Logger.getLocation().debugT(this.getClass() + " method<startApplication>" + ex.getMessage());
          throw (RemoteException) p4_replicate(ex);
        }
      }
    } else {
      Call call = null;
      try {
        try {
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()) ){
          // Both names carry the full parameter list, which keeps this request distinct from the
          // two-argument startApplication.
          call = p4_newCall("4_p4_startApplication(java.lang.String)", true);
          } else {
            call = p4_newCall("startApplication(java.lang.String)");	
          }
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
			  DataOptOutputStream dout = call.getDataOutputStream();
			  if (applicationName == null) {
			  	  // As in the other one-argument method, null is written as a null array instead
			  	  // of being encoded.
			  	  writeByteArray(dout, null);
			  } else {
				  try {
					  writeByteArray(dout, applicationName.getBytes("UTF-8"));
				  } catch (UnsupportedEncodingException e) {
				  	throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
				  }
			  }
          } else {
			  P4ObjectOutput pout = call.getOutputStream();
			  pout.writeObject(applicationName);
          }
			p4_invoke(call);
			DataOptInputStream proin = null;
			P4ObjectInput pin = null;
			if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()) ){
			 proin = call.getDataResultStream();
			} else {
			 pin = call.getResultStream();
			}
		} catch (NoSuchOperationException x) {
			if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
					// The fallback repeats the plain path: a new call under the plain signature,
					// with the name written as an object.
					call = p4_newCall("startApplication(java.lang.String)");	
					P4ObjectOutput pout = call.getOutputStream();
					pout.writeObject(applicationName);
					p4_invoke(call);
					P4ObjectInput pin = null;
					pin = call.getResultStream();
			} else {
					throw x;
			}
		}
      } catch (RemoteException rx) {
        throw rx; 
      } catch (Exception tr) {
		P4Logger.getLocation().debugT(this.getClass() + "method <startApplication> " + tr.getMessage());
        if(RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException)tr;
        } else {
          // Checked failures, including an UnsupportedEncodingException that was not converted,
          // end up here wrapped under p4_0011; in this method the conversion above makes that case
          // reach the runtime branch instead.
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011", tr);
        }
      }finally{
        // Releases whichever call was created last, either the first attempt or the fallback
        // retry.
        p4_done(call);
      }
    }
  }
  
  /**
   * Same steps as the two-argument stopApplicationAndWait: the optimized and plain requests both
   * write the name and array as objects, and the false flag goes to p4_newCall.
   */
  public void startApplication(String applicationName, String[] parameters) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      } else {
        Remote r = p4remote.delegate();
        try {
          DeployService local = null;
          try {
            local = (DeployService)r;
          } catch (ClassCastException ex) {
            Object o[] = new Object[]{applicationName, parameters};
            // The array type String[].class is needed so reflection finds the two-argument
            // startApplication and not the one-argument overload.
            Class c[] = new Class[]{String.class, String[].class};
            try {
              p4_invokeReflect(r, "startApplication", o, c);
            }catch (java.lang.NoSuchMethodException ey) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022",ey);
            } catch (java.lang.IllegalAccessException ey) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024",ey);
            } catch (InvocationTargetException ey) {
              Throwable t= (Throwable) p4_replicate(ey.getTargetException());
              if (t instanceof RemoteException) {
                throw (RemoteException) t;
              } else {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026",t);
              }
            }
            return;
          }
          local.startApplication(applicationName, parameters);
        } catch (java.lang.RuntimeException ex) {
          P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <startApplication>");
		  P4Logger.getLocation().debugT(this.getClass() + " method <startApplication>" + ex.getMessage());
          throw ex;
        } catch (java.rmi.RemoteException ex) {
          P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <startApplication>");
		  P4Logger.getLocation().debugT(this.getClass() + " method<startApplication>" + ex.getMessage());
          throw (RemoteException) p4_replicate(ex);
        }
      }
    } else {
      Call call = null;
      try {
        try {
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()) ){
          // Only the prefix and the flag set this request apart from the plain one; the arguments
          // below are written the same way in both cases.
          call = p4_newCall("2_p4_startApplication(java.lang.String,java.lang.String[])", false);
          } else {
            call = p4_newCall("startApplication(java.lang.String,java.lang.String[])");	
          }
          P4ObjectOutput pout = call.getOutputStream();
          pout.writeObject(applicationName);
          pout.writeObject(parameters);
          p4_invoke(call);
          DataOptInputStream proin = null;
          P4ObjectInput pin = null;
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()) ){
              proin = call.getDataResultStream();
          } else {
            pin = call.getResultStream();
          }
        } catch (NoSuchOperationException notSupportedOptimizations) {
            // The retry writes exactly the same two objects as the first attempt, so only the
            // operation name changes.
            if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
				call = p4_newCall("startApplication(java.lang.String,java.lang.String[])");	
				P4ObjectOutput pout = call.getOutputStream();
				pout.writeObject(applicationName);
				pout.writeObject(parameters);
				p4_invoke(call);
				P4ObjectInput pin = null;
				pin = call.getResultStream();
			} else {
			  throw notSupportedOptimizations;
			}
        }
      } catch (RemoteException rx) {
        throw rx;
      } catch (Exception tr) {
		P4Logger.getLocation().debugT(this.getClass() + "method <startApplication> " + tr.getMessage());
        if(RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException)tr;
        } else {
		  throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011", tr);
        }
      }finally{
        // call may be null here if building the first Call failed before assignment.
        p4_done(call);
      }
    }
  }
  /**
   * Same steps as the other two-argument methods, sending the name and parameter array as objects
   * under either the optimized or the plain name.
   */
  public void startApplicationAndWait(String applicationName, String[] parameters) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      } else {
        Remote r = p4remote.delegate();
        try {
          DeployService local = null;
          try {
            local = (DeployService)r;
          } catch (ClassCastException ex) {
            Object o[] = new Object[]{applicationName, parameters};
            Class c[] = new Class[]{String.class, String[].class};
            try {
              // Reflection targets startApplicationAndWait with String and String[] parameters; a
              // delegate without that exact public method surfaces as p4_0022 or p4_0024.
              p4_invokeReflect(r, "startApplicationAndWait", o, c);
            }catch (java.lang.NoSuchMethodException ey) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022",ey);
            } catch (java.lang.IllegalAccessException ey) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024",ey);
            } catch (InvocationTargetException ey) {
              Throwable t= (Throwable) p4_replicate(ey.getTargetException());
              if (t instanceof RemoteException) {
                throw (RemoteException) t;
              } else {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026",t);
              }
            }
            return;
          }
          local.startApplicationAndWait(applicationName, parameters);
        } catch (java.lang.RuntimeException ex) {
          P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <startApplicationAndWait>");
		  P4Logger.getLocation().debugT(this.getClass() + " method <startApplicationAndWait>" + ex.getMessage());
          throw ex;
        } catch (java.rmi.RemoteException ex) {
          P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <startApplicationAndWait>");
		  P4Logger.getLocation().debugT(this.getClass() + " method<startApplicationAndWait>" + ex.getMessage());
          throw (RemoteException) p4_replicate(ex);
        }
      }
    } else {
      Call call = null;
      try {
        try {
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()) ){
          // The false flag matches the other two-argument methods, whose optimized requests still
          // use the object stream.
          call = p4_newCall("2_p4_startApplicationAndWait(java.lang.String,java.lang.String[])", false);
          } else {
            call = p4_newCall("startApplicationAndWait(java.lang.String,java.lang.String[])");	
          }
          P4ObjectOutput pout = call.getOutputStream();
          pout.writeObject(applicationName);
          pout.writeObject(parameters);
          p4_invoke(call);
          DataOptInputStream proin = null;
          P4ObjectInput pin = null;
          if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()) ){
              proin = call.getDataResultStream();
          } else {
            pin = call.getResultStream();
          }
        } catch (NoSuchOperationException notSupportedOptimizations) {
            // A NoSuchOperationException while optimization is off is rethrown to the outer
            // handlers instead of being retried.
            if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
				call = p4_newCall("startApplicationAndWait(java.lang.String,java.lang.String[])");	
				P4ObjectOutput pout = call.getOutputStream();
				pout.writeObject(applicationName);
				pout.writeObject(parameters);
				p4_invoke(call);
				P4ObjectInput pin = null;
				pin = call.getResultStream();
			} else {
			  throw notSupportedOptimizations;
			}
        }
      } catch (RemoteException rx) {
        throw rx;
      } catch (Exception tr) {
		// Logs the failure at debug level before the exception is rethrown or wrapped.
		P4Logger.getLocation().debugT(this.getClass() + "method <startApplicationAndWait> " + tr.getMessage());
        if(RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException)tr;
        } else {
		  throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011", tr);
        }
      }finally{
        // Runs after either the first attempt or the fallback.
        p4_done(call);
      }
    }
  }
}
