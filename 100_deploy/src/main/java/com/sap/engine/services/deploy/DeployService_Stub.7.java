package com.sap.engine.services.deploy;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;

public class DeployService_Stub extends StubImpl implements DeployService {

  /**
   * Class objects are cached lazily on first use. The check-then-assign is not synchronized, but a
   * race only causes a repeated lookup that gives the same class.
   */
  static Class class$java$lang$String;
  static Class class$java$lang$RuntimeException;
  
  /**
   * This holds the ExportInfo array class, which broker.narrow uses as its target type.
   */
  static Class array$Lcom$sap$engine$services$deploy$container$ExportInfo;
	
	/**
	 * Returns ExportInfo entries for the two strings, either through a local delegate or through a
	 * P4 remote call with operation number 27.
	 */
	public com.sap.engine.services.deploy.container.ExportInfo[] getCurrentStatus(java.lang.String str, java.lang.String str1) throws java.rmi.RemoteException {
		// In local mode the stub calls the server object in the same process and never serializes
		// the arguments.
		if (super.isLocal) {
			// A local stub with no remote reference has nothing to delegate to, so the call fails
			// at once.
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			Object o = p4remote.delegate();  
			try {
				com.sap.engine.services.deploy.DeployService r = (com.sap.engine.services.deploy.DeployService)o;
				// The result goes through p4_replicate before narrowing, so the caller does not
				// get back the same array the local delegate holds.
				return (com.sap.engine.services.deploy.container.ExportInfo[])broker.narrow(p4_replicate(r.getCurrentStatus(str, str1)),(Class)(array$Lcom$sap$engine$services$deploy$container$ExportInfo==null?(array$Lcom$sap$engine$services$deploy$container$ExportInfo=class$("[Lcom.sap.engine.services.deploy.container.ExportInfo;")):array$Lcom$sap$engine$services$deploy$container$ExportInfo));
			}
			catch (java.lang.ClassCastException e) {
				Object[] params = new Object[] {str, str1};
				// Parameter types must match the interface signature exactly, here two Strings, or
				// the reflective lookup fails with NoSuchMethodException.
				Class[] classes = new Class[] {(Class)(class$java$lang$String==null?(class$java$lang$String=class$("java.lang.String")):class$java$lang$String), (Class)(class$java$lang$String==null?(class$java$lang$String=class$("java.lang.String")):class$java$lang$String)};
				try {
					return (com.sap.engine.services.deploy.container.ExportInfo[])broker.narrow(p4_replicate(p4_invokeReflect(o, "getCurrentStatus", params, classes)),(Class)(array$Lcom$sap$engine$services$deploy$container$ExportInfo==null?(array$Lcom$sap$engine$services$deploy$container$ExportInfo=class$("[Lcom.sap.engine.services.deploy.container.ExportInfo;")):array$Lcom$sap$engine$services$deploy$container$ExportInfo));
				} 
				catch (java.lang.NoSuchMethodException e1) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e1);
				} 
				catch (java.lang.IllegalAccessException e1) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e1);
				}
				catch (java.lang.reflect.InvocationTargetException e1) {
					// The target's exception is replicated before it is inspected. A
					// RemoteException is rethrown as declared, and anything else is wrapped under
					// key p4_0026.
					Throwable t = (Throwable)p4_replicate(e1.getTargetException());
					if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) t;
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
				} 
			} 
			catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getCurrentStatus>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} 
			catch (java.rmi.RemoteException e1) {
        broker.log("P4 Call exception: Exception in execute <getCurrentStatus>", P4ObjectBroker.debug);
        broker.log(e1, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)p4_replicate(e1);
      }
		}
		else {
      	Call call = null;
      	try {
	      	// The operation number picks the remote method and must match the server-side
	      	// dispatch. This overload uses 27, and the other methods use 28 to 31 in the order
	      	// they appear in this file.
	      	call = p4_newCall(27);
	      	P4ObjectOutput buf = (P4ObjectOutput) call.getOutputStream();
	        // The arguments are written in declaration order, and the receiver must read them back
	        // in the same order.
	        buf.writeObject(str);
	        buf.writeObject(str1);
	        p4_invoke(call);
	        P4ObjectInput buf2 = (P4ObjectInput) call.getResultStream();
	        java.lang.Object ret = buf2.readObject();
	        // A plain cast is tried first. Only when the deserialized object is not already an
	        // ExportInfo array does the broker narrow it to that array type.
	        try {
	        	return (com.sap.engine.services.deploy.container.ExportInfo[])ret;
	        }
	        catch (ClassCastException e) {
	        	return (com.sap.engine.services.deploy.container.ExportInfo[])broker.narrow(ret,(Class)(array$Lcom$sap$engine$services$deploy$container$ExportInfo==null?(array$Lcom$sap$engine$services$deploy$container$ExportInfo=class$("[Lcom.sap.engine.services.deploy.container.ExportInfo;")):array$Lcom$sap$engine$services$deploy$container$ExportInfo));
	        }
	    } 
	    catch (java.rmi.RemoteException e) {
		    // A RemoteException raised by p4_invoke or the stream calls passes through unwrapped,
		    // so the caller sees the declared checked type.
		    throw e;
		} 
		catch (Exception e) {
			// Unchecked exceptions from marshalling or the result cast are rethrown unchanged. Any
			// other checked exception is wrapped as a P4RuntimeException under key p4_0011,
			// because the interface declares only RemoteException.
			if ((class$java$lang$RuntimeException==null?(class$java$lang$RuntimeException=class$("java.lang.RuntimeException")):class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
				throw (java.lang.RuntimeException)e;
				
			}
		    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
		}
        finally {
            // If p4_newCall throws, call is still null here, so this line throws
            // NullPointerException and that replaces the original exception.
            p4_done(call);
		    // The result stream is released only after p4_done has run, and on every path,
		    // including failures while the arguments are written.
		    call.releaseInputStream();
		}
    }
	}

	/**
	 * Single-argument overload of getCurrentStatus. It follows the same local and remote paths and
	 * uses remote operation number 28.
	 */
	public com.sap.engine.services.deploy.container.ExportInfo[] getCurrentStatus(java.lang.String str) throws java.rmi.RemoteException {
		if (super.isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			Object o = p4remote.delegate();  
			try {
				com.sap.engine.services.deploy.DeployService r = (com.sap.engine.services.deploy.DeployService)o;
				return (com.sap.engine.services.deploy.container.ExportInfo[])broker.narrow(p4_replicate(r.getCurrentStatus(str)),(Class)(array$Lcom$sap$engine$services$deploy$container$ExportInfo==null?(array$Lcom$sap$engine$services$deploy$container$ExportInfo=class$("[Lcom.sap.engine.services.deploy.container.ExportInfo;")):array$Lcom$sap$engine$services$deploy$container$ExportInfo));
			}
			catch (java.lang.ClassCastException e) {
				Object[] params = new Object[] {str};
				// The reflective lookup must use exactly one String parameter so it finds this
				// overload and not the two-argument one.
				Class[] classes = new Class[] {(Class)(class$java$lang$String==null?(class$java$lang$String=class$("java.lang.String")):class$java$lang$String)};
				try {
					return (com.sap.engine.services.deploy.container.ExportInfo[])broker.narrow(p4_replicate(p4_invokeReflect(o, "getCurrentStatus", params, classes)),(Class)(array$Lcom$sap$engine$services$deploy$container$ExportInfo==null?(array$Lcom$sap$engine$services$deploy$container$ExportInfo=class$("[Lcom.sap.engine.services.deploy.container.ExportInfo;")):array$Lcom$sap$engine$services$deploy$container$ExportInfo));
				} 
				catch (java.lang.NoSuchMethodException e1) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e1);
				} 
				catch (java.lang.IllegalAccessException e1) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e1);
				}
				catch (java.lang.reflect.InvocationTargetException e1) {
					Throwable t = (Throwable)p4_replicate(e1.getTargetException());
					if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) t;
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
				} 
			} 
			catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getCurrentStatus>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} 
			catch (java.rmi.RemoteException e1) {
        broker.log("P4 Call exception: Exception in execute <getCurrentStatus>", P4ObjectBroker.debug);
        broker.log(e1, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)p4_replicate(e1);
      }
		}
		else {
      	Call call = null;
      	try {
	      	call = p4_newCall(28);
	      	P4ObjectOutput buf = (P4ObjectOutput) call.getOutputStream();
	        buf.writeObject(str);
	        p4_invoke(call);
	        P4ObjectInput buf2 = (P4ObjectInput) call.getResultStream();
	        java.lang.Object ret = buf2.readObject();
	        try {
	        	return (com.sap.engine.services.deploy.container.ExportInfo[])ret;
	        }
	        catch (ClassCastException e) {
	        	return (com.sap.engine.services.deploy.container.ExportInfo[])broker.narrow(ret,(Class)(array$Lcom$sap$engine$services$deploy$container$ExportInfo==null?(array$Lcom$sap$engine$services$deploy$container$ExportInfo=class$("[Lcom.sap.engine.services.deploy.container.ExportInfo;")):array$Lcom$sap$engine$services$deploy$container$ExportInfo));
	        }
	    } 
	    catch (java.rmi.RemoteException e) {
		    throw e;
		} 
		catch (Exception e) {
			if ((class$java$lang$RuntimeException==null?(class$java$lang$RuntimeException=class$("java.lang.RuntimeException")):class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
				throw (java.lang.RuntimeException)e;
			}
		    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
		}
        finally {
            // When p4_newCall fails, call is null here as well.
            p4_done(call);
		    call.releaseInputStream();
		}
    }
	}

	/**
	 * Deploys a library named by one string. It returns nothing, and uses operation 29 remotely.
	 */
	public void deployLibrary(java.lang.String str) throws java.rmi.RemoteException {
		if (super.isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			Object o = p4remote.delegate();  
			try {
				com.sap.engine.services.deploy.DeployService r = (com.sap.engine.services.deploy.DeployService)o;
				r.deployLibrary(str);
				return;
			}
			catch (java.lang.ClassCastException e) {
				Object[] params = new Object[] {str};
				Class[] classes = new Class[] {(Class)(class$java$lang$String==null?(class$java$lang$String=class$("java.lang.String")):class$java$lang$String)};
				try {
					// The reflective invocation result is ignored because the method is void.
					p4_invokeReflect(o, "deployLibrary", params, classes);
					return;
				} 
				catch (java.lang.NoSuchMethodException e1) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e1);
				} 
				catch (java.lang.IllegalAccessException e1) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e1);
				}
				catch (java.lang.reflect.InvocationTargetException e1) {
					Throwable t = (Throwable)p4_replicate(e1.getTargetException());
					if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) t;
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
				} 
			} 
			catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <deployLibrary>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} 
			catch (java.rmi.RemoteException e1) {
        broker.log("P4 Call exception: Exception in execute <deployLibrary>", P4ObjectBroker.debug);
        broker.log(e1, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)p4_replicate(e1);
      }
		}
		else {
      	Call call = null;
      	try {
	      	call = p4_newCall(29);
	      	P4ObjectOutput buf = (P4ObjectOutput) call.getOutputStream();
	        buf.writeObject(str);
	        p4_invoke(call);
	        // The result stream is still fetched even though nothing is read from it, so a failure
	        // reported by the server surfaces here as an exception.
	        call.getResultStream();
	      return;
	    } 
	    catch (java.rmi.RemoteException e) {
		    throw e;
		} 
		catch (Exception e) {
			if ((class$java$lang$RuntimeException==null?(class$java$lang$RuntimeException=class$("java.lang.RuntimeException")):class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
				throw (java.lang.RuntimeException)e;
			}
		    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
		}
        finally {
            p4_done(call);
		    call.releaseInputStream();
		}
    }
	}

	/**
	 * Two-argument form of deployLibrary. It uses remote operation 30.
	 */
	public void deployLibrary(java.lang.String str, java.lang.String str1) throws java.rmi.RemoteException {
		if (super.isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			Object o = p4remote.delegate();  
			try {
				com.sap.engine.services.deploy.DeployService r = (com.sap.engine.services.deploy.DeployService)o;
				r.deployLibrary(str, str1);
				return;
			}
			catch (java.lang.ClassCastException e) {
				Object[] params = new Object[] {str, str1};
				Class[] classes = new Class[] {(Class)(class$java$lang$String==null?(class$java$lang$String=class$("java.lang.String")):class$java$lang$String), (Class)(class$java$lang$String==null?(class$java$lang$String=class$("java.lang.String")):class$java$lang$String)};
				try {
					p4_invokeReflect(o, "deployLibrary", params, classes);
					return;
				} 
				catch (java.lang.NoSuchMethodException e1) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e1);
				} 
				catch (java.lang.IllegalAccessException e1) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e1);
				}
				catch (java.lang.reflect.InvocationTargetException e1) {
					Throwable t = (Throwable)p4_replicate(e1.getTargetException());
					if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) t;
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
				} 
			} 
			catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <deployLibrary>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} 
			catch (java.rmi.RemoteException e1) {
        broker.log("P4 Call exception: Exception in execute <deployLibrary>", P4ObjectBroker.debug);
        broker.log(e1, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)p4_replicate(e1);
      }
		}
		else {
      	Call call = null;
      	try {
	      	call = p4_newCall(30);
	      	P4ObjectOutput buf = (P4ObjectOutput) call.getOutputStream();
	        buf.writeObject(str);
	        buf.writeObject(str1);
	        p4_invoke(call);
	        call.getResultStream();
	      return;
	    } 
	    catch (java.rmi.RemoteException e) {
		    throw e;
		} 
		catch (Exception e) {
			if ((class$java$lang$RuntimeException==null?(class$java$lang$RuntimeException=class$("java.lang.RuntimeException")):class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
				throw (java.lang.RuntimeException)e;
			}
		    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
		}
        finally {
            p4_done(call);
		    call.releaseInputStream();
		}
    }
	}

	/**
	 * Removes a library identified by two strings. It uses remote operation 31, and its error
	 * handling matches the other methods.
	 */
	public void removeLibrary(java.lang.String str, java.lang.String str1) throws java.rmi.RemoteException {
		if (super.isLocal) {
			if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
			Object o = p4remote.delegate();  
			try {
				com.sap.engine.services.deploy.DeployService r = (com.sap.engine.services.deploy.DeployService)o;
				r.removeLibrary(str, str1);
				return;
			}
			catch (java.lang.ClassCastException e) {
				Object[] params = new Object[] {str, str1};
				Class[] classes = new Class[] {(Class)(class$java$lang$String==null?(class$java$lang$String=class$("java.lang.String")):class$java$lang$String), (Class)(class$java$lang$String==null?(class$java$lang$String=class$("java.lang.String")):class$java$lang$String)};
				try {
					p4_invokeReflect(o, "removeLibrary", params, classes);
					return;
				} 
				catch (java.lang.NoSuchMethodException e1) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", e1);
				} 
				catch (java.lang.IllegalAccessException e1) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", e1);
				}
				catch (java.lang.reflect.InvocationTargetException e1) {
					Throwable t = (Throwable)p4_replicate(e1.getTargetException());
					if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) t;
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
				} 
			} 
			catch (java.lang.RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <removeLibrary>", P4ObjectBroker.debug);
				broker.log(e, P4ObjectBroker.debug);
				throw e;
			} 
			catch (java.rmi.RemoteException e1) {
        broker.log("P4 Call exception: Exception in execute <removeLibrary>", P4ObjectBroker.debug);
        broker.log(e1, P4ObjectBroker.debug);
        throw (java.rmi.RemoteException)p4_replicate(e1);
      }
		}
		else {
      	Call call = null;
      	try {
	      	call = p4_newCall(31);
	      	P4ObjectOutput buf = (P4ObjectOutput) call.getOutputStream();
	        buf.writeObject(str);
	        buf.writeObject(str1);
	        p4_invoke(call);
	        // Nothing is read from the stream, but fetching it still lets a server-side failure
	        // show up as an exception.
	        call.getResultStream();
	      return;
	    } 
	    catch (java.rmi.RemoteException e) {
		    throw e;
		} 
		catch (Exception e) {
			if ((class$java$lang$RuntimeException==null?(class$java$lang$RuntimeException=class$("java.lang.RuntimeException")):class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
				throw (java.lang.RuntimeException)e;
			}
		    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
		}
        finally {
            p4_done(call);
		    call.releaseInputStream();
		}
    }
	}

}
