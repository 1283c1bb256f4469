/*
 * Proxy for the CM interface that runs each call either against an in-process object or as a P4
 * remote call. Each interface method first tests the inherited isLocal flag. The local branch
 * takes the delegate from p4remote and calls it directly, or by reflection when it does not cast
 * to CM. The remote branch opens a Call, writes the arguments, invokes it and reads the result,
 * using the prefixed operation name when p4_getInfo reports optimization support. If the peer
 * rejects the prefixed name with NoSuchOperationException, the call is retried once under the
 * plain name.
 */
package com.sap.engine.services.dc.cm;

import com.sap.engine.services.dc.cm.archive_mng.ArchiveManager;
import com.sap.engine.services.dc.cm.deploy.Deployer;
import com.sap.engine.services.dc.cm.lock.RemoteLockManager;
import com.sap.engine.services.dc.cm.params.RemoteParamsFactory;
import com.sap.engine.services.dc.cm.security.authorize.AuthorizationException;
import com.sap.engine.services.dc.cm.undeploy.UndeployFactory;
import com.sap.engine.services.dc.cm.utils.filters.RemoteBatchFilterFactory;
import com.sap.engine.services.dc.cm.validate.Validator;
import com.sap.engine.services.dc.lcm.RemoteLCM;
import com.sap.engine.services.dc.manage.DCState;
import com.sap.engine.services.dc.repo.explorer.RemoteRepositoryExplorerFactory;
import com.sap.engine.services.dc.selfcheck.RemoteSelfChecker;
import com.sap.engine.services.dc.selfcheck.SelfCheckerException;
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
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;

/**
 * Inherits isLocal, p4remote, p4_getInfo, p4_newCall, p4_invoke, p4_done, p4_replicate and
 * p4_invokeReflect from StubImpl, and every method below is built only from those members. The
 * class holds no instance state of its own, so each call is independent and nothing needs to be
 * called in a set order before the interface methods are used.
 */
public class CM_Stub
extends StubImpl
implements CM
{
    /**
     * Pairs each CM signature with a prefixed twin, plain name first. The remote branches pass
     * these exact strings to p4_newCall, so an entry here and the literal in its method must
     * change together. A signature that is renamed in one place only would make the peer reject
     * the call under that name. The digit before "_p4_" is kept exactly as written; it is not
     * interpreted anywhere in this class.
     */
    private static final String[] operations = {
    	"getState()",
        "1_p4_getState()",
		"getLifeCycleManager()",
        "1_p4_getLifeCycleManager()",
		"getUploadDirName(java.lang.String)",
        "4_p4_getUploadDirName(java.lang.String)",
		"getDeployer()",
        "1_p4_getDeployer()",
		"getUndeployFactory()",
        "1_p4_getUndeployFactory()",
		"getRemoteBatchFilterFactory()",
        "1_p4_getRemoteBatchFilterFactory()",
		"getRemoteParamsFactory()",
        "1_p4_getRemoteParamsFactory()",
		"getRemoteRepositoryExplorerFactory()",
        "1_p4_getRemoteRepositoryExplorerFactory()",
		"generateSessionId()",
        "4_p4_generateSessionId()",
		"getSelfChecker()",
        "1_p4_getSelfChecker()",
		"getArchiveManager()",
        "1_p4_getArchiveManager()",
		"getLockManager()",
        "1_p4_getLockManager()",
		"getValidator()",
        "1_p4_getValidator()",
		"checkForBatchValidation()",
        "4_p4_checkForBatchValidation()",
		"isFunctionSupported(java.lang.String)",
        "4_p4_isFunctionSupported(java.lang.String)",
		"isFunctionSupported(com.sap.engine.services.dc.cm.SupportedFunction)",
        "2_p4_isFunctionSupported(com.sap.engine.services.dc.cm.SupportedFunction)"
    };
    
	/**
	 * Returns the shared static table itself rather than a fresh array, so every caller receives
	 * the same instance with the same plain-then-prefixed ordering.
	 */
	public String[] p4_getOperations() {
		return operations;
	}
    
	/**
	 * Fetches the deployment state, either from the local delegate or from the peer over P4.
	 * CMException from the target reaches the caller in both modes. Any other checked failure
	 * leaves as a P4RuntimeException from the broker, and runtime exceptions pass through
	 * unchanged after being logged.
	 */
	public DCState getState() throws CMException {
	    if(isLocal) {
	        // When isLocal is set but there is no remote reference at all, the method cannot
	        // proceed and fails at once with a broker-built P4RuntimeException that carries no
	        // cause.
	        if(p4remote == null)
	        	throw (P4RuntimeException) P4ObjectBroker.init().
                	getException(1, "p4_0020", null);
            Remote remote = null;
            try {
				// The delegate may already be gone. NoSuchObjectException is turned into the same
				// broker exception as the null case, but here the original exception is attached
				// as the cause.
				remote = p4remote.delegate();
			} catch (NoSuchObjectException nso) {
            	throw (P4RuntimeException) P4ObjectBroker.init().
                	getException(1, "p4_0020",nso);
			}
	        
	        try {
				CM remoteInterface = null;
    			try {
	                // The cast fails when the delegate's class does not implement CM as this stub
	                // sees it. Instead of failing, the catch block falls back to calling the
	                // method by name through reflection.
	                remoteInterface = (CM)remote;
    			} catch (ClassCastException rex) {
                    // getState takes no parameters, so both the argument array and the
                    // parameter-type array are empty. Reflection then looks for a method named
                    // getState with no arguments.
                    final Object[] params = new Object[] {};
                    final Class[] paramTypes = new Class[] {};
                    try {
                        // The reflective result is passed through p4_replicate, then through the
                        // broker's narrow with DCState.class, and finally cast to DCState. The
                        // direct path below ends with the same two steps.
                        return (com.sap.engine.services.dc.manage.DCState) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote,"getState", params, paramTypes))
                            , com.sap.engine.services.dc.manage.DCState.class);
                    } catch(NoSuchMethodException nsme) {
                        // The delegate has no public getState() at all. The error is reported as
                        // broker code p4_0022 with the reflection exception as its cause.
                        throw (P4RuntimeException) P4ObjectBroker.init().
                            getException(1, "p4_0022", nsme);
                    } catch(java.lang.IllegalAccessException iae) {
                        // The method exists but reflection may not call it. This is reported under
                        // its own broker code, so it can be told apart from a missing method.
                        throw (P4RuntimeException) P4ObjectBroker.init().
                            getException(1, "p4_0024", iae);
                    } catch(java.lang.reflect.InvocationTargetException ite) {
    					// The target's exception goes through p4_replicate before its type is
    					// tested. A CMException thrown from this inner catch is then caught by the
    					// outer CMException handler below, which logs it and passes it through
    					// p4_replicate a second time before rethrowing.
    					Throwable th = (Throwable) p4_replicate(ite.getTargetException());
    					if (th instanceof com.sap.engine.services.dc.cm.CMException) {
    					    throw (com.sap.engine.services.dc.cm.CMException) th;
    					}
                        // Any target exception that is not a CMException cannot leave through the
                        // declared signature. It is therefore wrapped as p4_0026, then logged by
                        // the outer RuntimeException handler and rethrown.
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", th);
                    }
                }
		        // This is the direct path, taken when the cast succeeded: the delegate is called
		        // as a CM, and its result goes through the same replicate-and-narrow steps as the
		        // reflective path.
		        return (com.sap.engine.services.dc.manage.DCState) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getState()), com.sap.engine.services.dc.manage.DCState.class);
	        } catch (RuntimeException rex) {
		        // Runtime failures of the local branch, including the broker exceptions built
		        // above, are logged once to the category and once to the location, and then
		        // rethrown unchanged.
		        P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <getState>");
		        P4Logger.getLocation().debugT(this.getClass() + " method <getState>" + rex.getMessage());
	            throw rex;
	        } catch (com.sap.engine.services.dc.cm.CMException ex) {
		        P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <getState>");
		        P4Logger.getLocation().debugT(this.getClass() + " method<getState>" + ex.getMessage());
	            // Unlike the remote branch, the local branch does not rethrow a CMException as it
	            // arrives. It passes the exception through p4_replicate, and the result is what
	            // the caller receives.
	            throw (com.sap.engine.services.dc.cm.CMException) p4_replicate(ex);
	        }
	    } else {    
		    // call stays null until p4_newCall succeeds. The finally block still hands it to
		    // p4_done, so a failure to create the call also reaches that cleanup step.
		    Call call = null;
		    try {
		        try {
		            // With optimization support the prefixed name is used and true is passed to
		            // p4_newCall. The plain name is used when p4_getInfo is null or reports no
		            // support, so a missing info object counts as unoptimized.
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization())
		                call = p4_newCall("1_p4_getState()", true);
		            else
		                call = p4_newCall("getState()");
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
		                // No arguments are written, but the stream that matches the chosen mode is
		                // still requested before p4_invoke. Every method in this class takes this
		                // step, whether or not it has arguments.
		                call.getDataOutputStream();
		            } else {
		                call.getOutputStream();
		            }
		            p4_invoke(call);
		            P4ObjectInput in = null;
		            in = call.getResultStream();
		            com.sap.engine.services.dc.manage.DCState _result = null;
		            // Even on the optimized path the DCState comes back through the object result
		            // stream. Only String and boolean results switch to the data result stream.
		            Object obj = in.readObject();
		            try {
		                // A plain cast is tried first. Only if it throws does the broker's narrow
		                // get the object together with DCState.class, and the result of narrow is
		                // then cast.
		                _result = (com.sap.engine.services.dc.manage.DCState)obj;
		            } catch (ClassCastException ex) {
		                _result = (com.sap.engine.services.dc.manage.DCState) P4ObjectBroker.init().narrow(obj,com.sap.engine.services.dc.manage.DCState.class);
		            }
					
		            return _result;
		        } catch(NoSuchOperationException notSupportedOptimizations) {
		            // The peer rejected the call under its current name. The method retries only
		            // when the first attempt used the prefixed name; if the plain name was already
		            // refused, there is nothing left to fall back to.
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
		                // The retry opens a new call under the plain name and uses the object
		                // output stream. The call variable now refers to this new call, and that
		                // is the one p4_done receives in the finally block.
		                call = p4_newCall("getState()");
		                call.getOutputStream();
		                p4_invoke(call);
		                P4ObjectInput in = null;
		                in = call.getResultStream();
		                com.sap.engine.services.dc.manage.DCState _result = null;
		                Object obj = in.readObject();
		                try {
		                    _result = (com.sap.engine.services.dc.manage.DCState)obj;	
		                } catch (ClassCastException ex) {
		                    _result = (com.sap.engine.services.dc.manage.DCState) P4ObjectBroker.init().narrow(obj,com.sap.engine.services.dc.manage.DCState.class);
		                }
			            return _result;	
		            }
		            else
		                throw notSupportedOptimizations;
		        }
		    } catch (CMException ex) {
		        // A CMException reported by the peer reaches the caller exactly as received,
		        // without the p4_replicate step the local branch applies.
		        throw ex; 
		    } catch (Exception tr) {
				P4Logger.getLocation().debugT(this.getClass()+"method <getState> "+tr.getMessage());
	            // Runtime exceptions, including P4RuntimeException, pass through unchanged. Any
	            // other checked exception is wrapped by the broker as p4_0011, which keeps the
	            // method within its declared throws clause.
	            if (RuntimeException.class.isAssignableFrom(tr.getClass()))
		            throw (RuntimeException)tr;
		        else
		            throw (P4RuntimeException) P4ObjectBroker.init().
			            getException(1, "p4_0011", tr);
		    } finally {
		        p4_done(call);
		    }
		}
	}
	/**
	 * Returns the life-cycle manager, a RemoteLCM. Only the return type and the two operation
	 * names differ from getState, so the same local and remote branches, exception mapping and
	 * optimization retry apply.
	 */
	public RemoteLCM getLifeCycleManager() throws CMException {
	    if(isLocal) {
	        if(p4remote == null)
	        	throw (P4RuntimeException) P4ObjectBroker.init().
                	getException(1, "p4_0020", null);
            Remote remote = null;
            try {
				remote = p4remote.delegate();
			} catch (NoSuchObjectException nso) {
            	throw (P4RuntimeException) P4ObjectBroker.init().
                	getException(1, "p4_0020",nso);
			}
	        
	        try {
				CM remoteInterface = null;
    			try {
	                remoteInterface = (CM)remote;
    			} catch (ClassCastException rex) {
                    final Object[] params = new Object[] {};
                    final Class[] paramTypes = new Class[] {};
                    try {
                        // Reflection looks up getLifeCycleManager by name with no parameter types.
                        // A delegate that only offers it under another name or signature lands in
                        // the p4_0022 case above.
                        return (com.sap.engine.services.dc.lcm.RemoteLCM) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote,"getLifeCycleManager", params, paramTypes))
                            , com.sap.engine.services.dc.lcm.RemoteLCM.class);
                    } catch(NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().
                            getException(1, "p4_0022", nsme);
                    } catch(java.lang.IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().
                            getException(1, "p4_0024", iae);
                    } catch(java.lang.reflect.InvocationTargetException ite) {
    					Throwable th = (Throwable) p4_replicate(ite.getTargetException());
    					if (th instanceof com.sap.engine.services.dc.cm.CMException) {
    					    throw (com.sap.engine.services.dc.cm.CMException) th;
    					}
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", th);
                    }
                }
		        // The direct path returns whatever replicate followed by narrow yields for
		        // RemoteLCM, including a null the delegate itself returned, if the broker passes
		        // it through.
		        return (com.sap.engine.services.dc.lcm.RemoteLCM) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getLifeCycleManager()), com.sap.engine.services.dc.lcm.RemoteLCM.class);
	        } catch (RuntimeException rex) {
		        P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <getLifeCycleManager>");
		        P4Logger.getLocation().debugT(this.getClass() + " method <getLifeCycleManager>" + rex.getMessage());
	            throw rex;
	        } catch (com.sap.engine.services.dc.cm.CMException ex) {
		        P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <getLifeCycleManager>");
		        P4Logger.getLocation().debugT(this.getClass() + " method<getLifeCycleManager>" + ex.getMessage());
	            throw (com.sap.engine.services.dc.cm.CMException) p4_replicate(ex);
	        }
	    } else {    
		    Call call = null;
		    try {
		        try {
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization())
		                call = p4_newCall("1_p4_getLifeCycleManager()", true);
		            else
		                call = p4_newCall("getLifeCycleManager()");
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
		                call.getDataOutputStream();
		            } else {
		                call.getOutputStream();
		            }
		            p4_invoke(call);
		            P4ObjectInput in = null;
		            in = call.getResultStream();
		            com.sap.engine.services.dc.lcm.RemoteLCM _result = null;
		            Object obj = in.readObject();
		            try {
		                _result = (com.sap.engine.services.dc.lcm.RemoteLCM)obj;
		            } catch (ClassCastException ex) {
		                _result = (com.sap.engine.services.dc.lcm.RemoteLCM) P4ObjectBroker.init().narrow(obj,com.sap.engine.services.dc.lcm.RemoteLCM.class);
		            }
					
		            return _result;
		        } catch(NoSuchOperationException notSupportedOptimizations) {
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
		                // The fallback call writes nothing into its object output stream, because
		                // getLifeCycleManager takes no arguments; the stream is only obtained
		                // before p4_invoke.
		                call = p4_newCall("getLifeCycleManager()");
		                call.getOutputStream();
		                p4_invoke(call);
		                P4ObjectInput in = null;
		                in = call.getResultStream();
		                com.sap.engine.services.dc.lcm.RemoteLCM _result = null;
		                Object obj = in.readObject();
		                try {
		                    _result = (com.sap.engine.services.dc.lcm.RemoteLCM)obj;	
		                } catch (ClassCastException ex) {
		                    _result = (com.sap.engine.services.dc.lcm.RemoteLCM) P4ObjectBroker.init().narrow(obj,com.sap.engine.services.dc.lcm.RemoteLCM.class);
		                }
			            return _result;	
		            }
		            else
		                throw notSupportedOptimizations;
		        }
		    } catch (CMException ex) {
		        throw ex; 
		    } catch (Exception tr) {
				P4Logger.getLocation().debugT(this.getClass()+"method <getLifeCycleManager> "+tr.getMessage());
	            if (RuntimeException.class.isAssignableFrom(tr.getClass()))
		            throw (RuntimeException)tr;
		        else
		            throw (P4RuntimeException) P4ObjectBroker.init().
			            getException(1, "p4_0011", tr);
		    } finally {
		        p4_done(call);
		    }
		}
	}
	/**
	 * Asks the target for an upload directory name, passing dirName through. On the optimized
	 * remote path both the argument and the result travel as UTF-8 byte frames, not as serialized
	 * objects.
	 */
	public String getUploadDirName(String dirName) throws CMException {
	    if(isLocal) {
	        if(p4remote == null)
	        	throw (P4RuntimeException) P4ObjectBroker.init().
                	getException(1, "p4_0020", null);
            Remote remote = null;
            try {
				remote = p4remote.delegate();
			} catch (NoSuchObjectException nso) {
            	throw (P4RuntimeException) P4ObjectBroker.init().
                	getException(1, "p4_0020",nso);
			}
	        
	        try {
				CM remoteInterface = null;
    			try {
	                remoteInterface = (CM)remote;
    			} catch (ClassCastException rex) {
                    // The parameter types hold String.class exactly. Reflection therefore matches
                    // getUploadDirName(String) only, not a method with a wider parameter type.
                    final Object[] params = new Object[] {dirName};
                    final Class[] paramTypes = new Class[] {java.lang.String.class};
                    try {
                        // A String result is returned as the reflective call gave it: it does not
                        // go through p4_replicate or narrow, unlike the object-returning methods.
                        return (java.lang.String) p4_invokeReflect(remote,"getUploadDirName", params, paramTypes);
                    } catch(NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().
                            getException(1, "p4_0022", nsme);
                    } catch(java.lang.IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().
                            getException(1, "p4_0024", iae);
                    } catch(java.lang.reflect.InvocationTargetException ite) {
    					Throwable th = (Throwable) p4_replicate(ite.getTargetException());
    					if (th instanceof com.sap.engine.services.dc.cm.CMException) {
    					    throw (com.sap.engine.services.dc.cm.CMException) th;
    					}
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", th);
                    }
                }
		        // On the direct path both the argument and the result are handed over unchanged.
		        return remoteInterface.getUploadDirName(dirName);
	        } catch (RuntimeException rex) {
		        P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <getUploadDirName>");
		        P4Logger.getLocation().debugT(this.getClass() + " method <getUploadDirName>" + rex.getMessage());
	            throw rex;
	        } catch (com.sap.engine.services.dc.cm.CMException ex) {
		        P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <getUploadDirName>");
		        P4Logger.getLocation().debugT(this.getClass() + " method<getUploadDirName>" + ex.getMessage());
	            throw (com.sap.engine.services.dc.cm.CMException) p4_replicate(ex);
	        }
	    } else {    
		    Call call = null;
		    try {
		        try {
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization())
		                call = p4_newCall("4_p4_getUploadDirName(java.lang.String)", true);
		            else
		                call = p4_newCall("getUploadDirName(java.lang.String)");
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
		                // The argument is written through the data output stream as a byte frame,
		                // which writeByteArray below defines.
		                DataOptOutputStream dout = call.getDataOutputStream();
		            	// A null dirName is written as the length -1 with no bytes after it. The
		            	// reader on the other side can then tell null apart from an empty string,
		            	// which is sent as length 0.
		            	if(dirName == null) {
							writeByteArray(dout, null);
						} else {
							try {
								// Example: dirName "ab" encodes to 2 UTF-8 bytes, so the frame is
								// the int 2 followed by those 2 bytes. A non-ASCII character takes
								// more than one byte, so the frame length counts bytes, not
								// characters.
								writeByteArray(dout, dirName.getBytes("UTF-8"));
							} catch (java.io.UnsupportedEncodingException e) {
								// UnsupportedCharsetException is unchecked. It therefore passes
								// the outer handler as a RuntimeException and is not wrapped as
								// p4_0011.
								throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
							}
						}
		            } else {
		                P4ObjectOutput out = call.getOutputStream();
		                out.writeObject(dirName);
		            }
		            p4_invoke(call);
		            DataOptInputStream din = null;
		            P4ObjectInput in = null;
		            // The result stream has to match the stream type the request used. din is set
		            // only on the optimized path and in only on the plain path, and the other one
		            // stays null.
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
		                din = call.getDataResultStream();
		            } else {
		                in = call.getResultStream();
		            }
		            java.lang.String _result = null;
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
		                // readByteArray returns null for the frame length -1, and that null
		                // becomes a null result string. A zero-length frame decodes to the empty
		                // string "".
		                byte[] bytes = readByteArray(din);
						if (bytes == null) {
							_result = null;
						} else {
							try {
								_result = new String(bytes, "UTF-8");
							} catch (java.io.UnsupportedEncodingException e) {
								throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
							}
						}
		            } else {
		                // On the plain path the String comes back as a serialized object, with the
		                // same cast-then-narrow fallback used for the object results.
		                Object obj = in.readObject();
    		            try {
    				        _result = (java.lang.String)obj;
    		            } catch (ClassCastException ex) {
    					    _result = (java.lang.String) P4ObjectBroker.init().narrow(obj,java.lang.String.class);
    		            }
		            }
					
		            return _result;
		        } catch(NoSuchOperationException notSupportedOptimizations) {
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
		                // The retry must write dirName again, this time as an object, because the
		                // new call has a fresh stream and nothing from the first attempt carries
		                // over.
		                call = p4_newCall("getUploadDirName(java.lang.String)");
		                P4ObjectOutput out = call.getOutputStream();
		                out.writeObject(dirName);
		                p4_invoke(call);
		                P4ObjectInput in = null;
		                in = call.getResultStream();
		                java.lang.String _result = null;
		                Object obj = in.readObject();
		                try {
		                    _result = (java.lang.String)obj;	
		                } catch (ClassCastException ex) {
		                    _result = (java.lang.String) P4ObjectBroker.init().narrow(obj,java.lang.String.class);
		                }
			            return _result;	
		            }
		            else
		                throw notSupportedOptimizations;
		        }
		    } catch (CMException ex) {
		        throw ex; 
		    } catch (Exception tr) {
				P4Logger.getLocation().debugT(this.getClass()+"method <getUploadDirName> "+tr.getMessage());
	            if (RuntimeException.class.isAssignableFrom(tr.getClass()))
		            throw (RuntimeException)tr;
		        else
		            throw (P4RuntimeException) P4ObjectBroker.init().
			            getException(1, "p4_0011", tr);
		    } finally {
		        p4_done(call);
		    }
		}
	}
	/**
	 * Returns the Deployer used to run deployments. Everything except the result type and the
	 * operation names matches getState.
	 */
	public Deployer getDeployer() throws CMException {
	    if(isLocal) {
	        if(p4remote == null)
	        	throw (P4RuntimeException) P4ObjectBroker.init().
                	getException(1, "p4_0020", null);
            Remote remote = null;
            try {
				remote = p4remote.delegate();
			} catch (NoSuchObjectException nso) {
            	throw (P4RuntimeException) P4ObjectBroker.init().
                	getException(1, "p4_0020",nso);
			}
	        
	        try {
				CM remoteInterface = null;
    			try {
	                remoteInterface = (CM)remote;
    			} catch (ClassCastException rex) {
                    final Object[] params = new Object[] {};
                    final Class[] paramTypes = new Class[] {};
                    try {
                        // The reflective path replicates and narrows the Deployer exactly as the
                        // direct path does at the end of the try block.
                        return (com.sap.engine.services.dc.cm.deploy.Deployer) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote,"getDeployer", params, paramTypes))
                            , com.sap.engine.services.dc.cm.deploy.Deployer.class);
                    } catch(NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().
                            getException(1, "p4_0022", nsme);
                    } catch(java.lang.IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().
                            getException(1, "p4_0024", iae);
                    } catch(java.lang.reflect.InvocationTargetException ite) {
    					Throwable th = (Throwable) p4_replicate(ite.getTargetException());
    					if (th instanceof com.sap.engine.services.dc.cm.CMException) {
    					    throw (com.sap.engine.services.dc.cm.CMException) th;
    					}
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", th);
                    }
                }
		        return (com.sap.engine.services.dc.cm.deploy.Deployer) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getDeployer()), com.sap.engine.services.dc.cm.deploy.Deployer.class);
	        } catch (RuntimeException rex) {
		        P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <getDeployer>");
		        P4Logger.getLocation().debugT(this.getClass() + " method <getDeployer>" + rex.getMessage());
	            throw rex;
	        } catch (com.sap.engine.services.dc.cm.CMException ex) {
		        P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <getDeployer>");
		        P4Logger.getLocation().debugT(this.getClass() + " method<getDeployer>" + ex.getMessage());
	            throw (com.sap.engine.services.dc.cm.CMException) p4_replicate(ex);
	        }
	    } else {    
		    Call call = null;
		    try {
		        try {
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization())
		                call = p4_newCall("1_p4_getDeployer()", true);
		            else
		                call = p4_newCall("getDeployer()");
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
		                call.getDataOutputStream();
		            } else {
		                call.getOutputStream();
		            }
		            p4_invoke(call);
		            P4ObjectInput in = null;
		            in = call.getResultStream();
		            com.sap.engine.services.dc.cm.deploy.Deployer _result = null;
		            Object obj = in.readObject();
		            try {
		                _result = (com.sap.engine.services.dc.cm.deploy.Deployer)obj;
		            } catch (ClassCastException ex) {
		                _result = (com.sap.engine.services.dc.cm.deploy.Deployer) P4ObjectBroker.init().narrow(obj,com.sap.engine.services.dc.cm.deploy.Deployer.class);
		            }
					
		            return _result;
		        } catch(NoSuchOperationException notSupportedOptimizations) {
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
		                // The plain-name retry reads its result by the same cast-then-narrow steps
		                // as the first attempt, but from the new call.
		                call = p4_newCall("getDeployer()");
		                call.getOutputStream();
		                p4_invoke(call);
		                P4ObjectInput in = null;
		                in = call.getResultStream();
		                com.sap.engine.services.dc.cm.deploy.Deployer _result = null;
		                Object obj = in.readObject();
		                try {
		                    _result = (com.sap.engine.services.dc.cm.deploy.Deployer)obj;	
		                } catch (ClassCastException ex) {
		                    _result = (com.sap.engine.services.dc.cm.deploy.Deployer) P4ObjectBroker.init().narrow(obj,com.sap.engine.services.dc.cm.deploy.Deployer.class);
		                }
			            return _result;	
		            }
		            else
		                throw notSupportedOptimizations;
		        }
		    } catch (CMException ex) {
		        throw ex; 
		    } catch (Exception tr) {
				P4Logger.getLocation().debugT(this.getClass()+"method <getDeployer> "+tr.getMessage());
	            if (RuntimeException.class.isAssignableFrom(tr.getClass()))
		            throw (RuntimeException)tr;
		        else
		            throw (P4RuntimeException) P4ObjectBroker.init().
			            getException(1, "p4_0011", tr);
		    } finally {
		        p4_done(call);
		    }
		}
	}
	/**
	 * Returns the UndeployFactory. It follows the getState pattern: the result goes through
	 * replicate and narrow locally, and through cast-or-narrow remotely.
	 */
	public UndeployFactory getUndeployFactory() throws CMException {
	    if(isLocal) {
	        if(p4remote == null)
	        	throw (P4RuntimeException) P4ObjectBroker.init().
                	getException(1, "p4_0020", null);
            Remote remote = null;
            try {
				remote = p4remote.delegate();
			} catch (NoSuchObjectException nso) {
            	throw (P4RuntimeException) P4ObjectBroker.init().
                	getException(1, "p4_0020",nso);
			}
	        
	        try {
				CM remoteInterface = null;
    			try {
	                remoteInterface = (CM)remote;
    			} catch (ClassCastException rex) {
                    final Object[] params = new Object[] {};
                    final Class[] paramTypes = new Class[] {};
                    try {
                        return (com.sap.engine.services.dc.cm.undeploy.UndeployFactory) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote,"getUndeployFactory", params, paramTypes))
                            , com.sap.engine.services.dc.cm.undeploy.UndeployFactory.class);
                    } catch(NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().
                            getException(1, "p4_0022", nsme);
                    } catch(java.lang.IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().
                            getException(1, "p4_0024", iae);
                    } catch(java.lang.reflect.InvocationTargetException ite) {
    					Throwable th = (Throwable) p4_replicate(ite.getTargetException());
    					if (th instanceof com.sap.engine.services.dc.cm.CMException) {
    					    // Only CMException is passed on from the target. Any other target
    					    // exception, checked or unchecked, reaches the caller as the broker's
    					    // p4_0026 runtime exception.
    					    throw (com.sap.engine.services.dc.cm.CMException) th;
    					}
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", th);
                    }
                }
		        return (com.sap.engine.services.dc.cm.undeploy.UndeployFactory) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getUndeployFactory()), com.sap.engine.services.dc.cm.undeploy.UndeployFactory.class);
	        } catch (RuntimeException rex) {
		        P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <getUndeployFactory>");
		        P4Logger.getLocation().debugT(this.getClass() + " method <getUndeployFactory>" + rex.getMessage());
	            throw rex;
	        } catch (com.sap.engine.services.dc.cm.CMException ex) {
		        P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <getUndeployFactory>");
		        P4Logger.getLocation().debugT(this.getClass() + " method<getUndeployFactory>" + ex.getMessage());
	            throw (com.sap.engine.services.dc.cm.CMException) p4_replicate(ex);
	        }
	    } else {    
		    Call call = null;
		    try {
		        try {
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization())
		                call = p4_newCall("1_p4_getUndeployFactory()", true);
		            else
		                call = p4_newCall("getUndeployFactory()");
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
		                call.getDataOutputStream();
		            } else {
		                call.getOutputStream();
		            }
		            p4_invoke(call);
		            P4ObjectInput in = null;
		            in = call.getResultStream();
		            com.sap.engine.services.dc.cm.undeploy.UndeployFactory _result = null;
		            Object obj = in.readObject();
		            try {
		                _result = (com.sap.engine.services.dc.cm.undeploy.UndeployFactory)obj;
		            } catch (ClassCastException ex) {
		                _result = (com.sap.engine.services.dc.cm.undeploy.UndeployFactory) P4ObjectBroker.init().narrow(obj,com.sap.engine.services.dc.cm.undeploy.UndeployFactory.class);
		            }
					
		            return _result;
		        } catch(NoSuchOperationException notSupportedOptimizations) {
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
		                // The operation name for the retry is the plain entry of the table pair
		                // whose prefixed twin failed just above.
		                call = p4_newCall("getUndeployFactory()");
		                call.getOutputStream();
		                p4_invoke(call);
		                P4ObjectInput in = null;
		                in = call.getResultStream();
		                com.sap.engine.services.dc.cm.undeploy.UndeployFactory _result = null;
		                Object obj = in.readObject();
		                try {
		                    _result = (com.sap.engine.services.dc.cm.undeploy.UndeployFactory)obj;	
		                } catch (ClassCastException ex) {
		                    _result = (com.sap.engine.services.dc.cm.undeploy.UndeployFactory) P4ObjectBroker.init().narrow(obj,com.sap.engine.services.dc.cm.undeploy.UndeployFactory.class);
		                }
			            return _result;	
		            }
		            else
		                throw notSupportedOptimizations;
		        }
		    } catch (CMException ex) {
		        throw ex; 
		    } catch (Exception tr) {
				P4Logger.getLocation().debugT(this.getClass()+"method <getUndeployFactory> "+tr.getMessage());
	            if (RuntimeException.class.isAssignableFrom(tr.getClass()))
		            throw (RuntimeException)tr;
		        else
		            throw (P4RuntimeException) P4ObjectBroker.init().
			            getException(1, "p4_0011", tr);
		    } finally {
		        p4_done(call);
		    }
		}
	}
	/**
	 * Returns the RemoteBatchFilterFactory, using the same two-branch shape as getState.
	 */
	public RemoteBatchFilterFactory getRemoteBatchFilterFactory() throws CMException {
	    if(isLocal) {
	        if(p4remote == null)
	        	throw (P4RuntimeException) P4ObjectBroker.init().
                	getException(1, "p4_0020", null);
            Remote remote = null;
            try {
				remote = p4remote.delegate();
			} catch (NoSuchObjectException nso) {
            	throw (P4RuntimeException) P4ObjectBroker.init().
                	getException(1, "p4_0020",nso);
			}
	        
	        try {
				CM remoteInterface = null;
    			try {
	                remoteInterface = (CM)remote;
    			} catch (ClassCastException rex) {
                    final Object[] params = new Object[] {};
                    final Class[] paramTypes = new Class[] {};
                    try {
                        // The lookup by name fails with p4_0022 when the delegate lacks a
                        // no-argument getRemoteBatchFilterFactory. An access failure is reported
                        // under the separate code p4_0024.
                        return (com.sap.engine.services.dc.cm.utils.filters.RemoteBatchFilterFactory) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote,"getRemoteBatchFilterFactory", params, paramTypes))
                            , com.sap.engine.services.dc.cm.utils.filters.RemoteBatchFilterFactory.class);
                    } catch(NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().
                            getException(1, "p4_0022", nsme);
                    } catch(java.lang.IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().
                            getException(1, "p4_0024", iae);
                    } catch(java.lang.reflect.InvocationTargetException ite) {
    					Throwable th = (Throwable) p4_replicate(ite.getTargetException());
    					if (th instanceof com.sap.engine.services.dc.cm.CMException) {
    					    throw (com.sap.engine.services.dc.cm.CMException) th;
    					}
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", th);
                    }
                }
		        return (com.sap.engine.services.dc.cm.utils.filters.RemoteBatchFilterFactory) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getRemoteBatchFilterFactory()), com.sap.engine.services.dc.cm.utils.filters.RemoteBatchFilterFactory.class);
	        } catch (RuntimeException rex) {
		        P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <getRemoteBatchFilterFactory>");
		        P4Logger.getLocation().debugT(this.getClass() + " method <getRemoteBatchFilterFactory>" + rex.getMessage());
	            throw rex;
	        } catch (com.sap.engine.services.dc.cm.CMException ex) {
		        P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <getRemoteBatchFilterFactory>");
		        P4Logger.getLocation().debugT(this.getClass() + " method<getRemoteBatchFilterFactory>" + ex.getMessage());
	            throw (com.sap.engine.services.dc.cm.CMException) p4_replicate(ex);
	        }
	    } else {    
		    Call call = null;
		    try {
		        try {
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization())
		                call = p4_newCall("1_p4_getRemoteBatchFilterFactory()", true);
		            else
		                call = p4_newCall("getRemoteBatchFilterFactory()");
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
		                call.getDataOutputStream();
		            } else {
		                call.getOutputStream();
		            }
		            p4_invoke(call);
		            P4ObjectInput in = null;
		            in = call.getResultStream();
		            com.sap.engine.services.dc.cm.utils.filters.RemoteBatchFilterFactory _result = null;
		            Object obj = in.readObject();
		            try {
		                _result = (com.sap.engine.services.dc.cm.utils.filters.RemoteBatchFilterFactory)obj;
		            } catch (ClassCastException ex) {
		                // narrow is reached only after the direct cast has failed, so an object
		                // that already has the right type skips the broker entirely.
		                _result = (com.sap.engine.services.dc.cm.utils.filters.RemoteBatchFilterFactory) P4ObjectBroker.init().narrow(obj,com.sap.engine.services.dc.cm.utils.filters.RemoteBatchFilterFactory.class);
		            }
					
		            return _result;
		        } catch(NoSuchOperationException notSupportedOptimizations) {
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
		                call = p4_newCall("getRemoteBatchFilterFactory()");
		                call.getOutputStream();
		                p4_invoke(call);
		                P4ObjectInput in = null;
		                in = call.getResultStream();
		                com.sap.engine.services.dc.cm.utils.filters.RemoteBatchFilterFactory _result = null;
		                Object obj = in.readObject();
		                try {
		                    _result = (com.sap.engine.services.dc.cm.utils.filters.RemoteBatchFilterFactory)obj;	
		                } catch (ClassCastException ex) {
		                    _result = (com.sap.engine.services.dc.cm.utils.filters.RemoteBatchFilterFactory) P4ObjectBroker.init().narrow(obj,com.sap.engine.services.dc.cm.utils.filters.RemoteBatchFilterFactory.class);
		                }
			            return _result;	
		            }
		            else
		                throw notSupportedOptimizations;
		        }
		    } catch (CMException ex) {
		        throw ex; 
		    } catch (Exception tr) {
				P4Logger.getLocation().debugT(this.getClass()+"method <getRemoteBatchFilterFactory> "+tr.getMessage());
	            if (RuntimeException.class.isAssignableFrom(tr.getClass()))
		            throw (RuntimeException)tr;
		        else
		            throw (P4RuntimeException) P4ObjectBroker.init().
			            getException(1, "p4_0011", tr);
		    } finally {
		        p4_done(call);
		    }
		}
	}
	/**
	 * Returns the RemoteParamsFactory, following the same pattern as getState in both branches.
	 */
	public RemoteParamsFactory getRemoteParamsFactory() throws CMException {
	    if(isLocal) {
	        if(p4remote == null)
	        	throw (P4RuntimeException) P4ObjectBroker.init().
                	getException(1, "p4_0020", null);
            Remote remote = null;
            try {
				remote = p4remote.delegate();
			} catch (NoSuchObjectException nso) {
            	throw (P4RuntimeException) P4ObjectBroker.init().
                	getException(1, "p4_0020",nso);
			}
	        
	        try {
				CM remoteInterface = null;
    			try {
	                remoteInterface = (CM)remote;
    			} catch (ClassCastException rex) {
                    final Object[] params = new Object[] {};
                    final Class[] paramTypes = new Class[] {};
                    try {
                        return (com.sap.engine.services.dc.cm.params.RemoteParamsFactory) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote,"getRemoteParamsFactory", params, paramTypes))
                            , com.sap.engine.services.dc.cm.params.RemoteParamsFactory.class);
                    } catch(NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().
                            getException(1, "p4_0022", nsme);
                    } catch(java.lang.IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().
                            getException(1, "p4_0024", iae);
                    } catch(java.lang.reflect.InvocationTargetException ite) {
    					Throwable th = (Throwable) p4_replicate(ite.getTargetException());
    					if (th instanceof com.sap.engine.services.dc.cm.CMException) {
    					    throw (com.sap.engine.services.dc.cm.CMException) th;
    					}
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", th);
                    }
                }
		        // A CMException from this direct call is caught by the handler below, logged, and
		        // rethrown after p4_replicate.
		        return (com.sap.engine.services.dc.cm.params.RemoteParamsFactory) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getRemoteParamsFactory()), com.sap.engine.services.dc.cm.params.RemoteParamsFactory.class);
	        } catch (RuntimeException rex) {
		        P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <getRemoteParamsFactory>");
		        P4Logger.getLocation().debugT(this.getClass() + " method <getRemoteParamsFactory>" + rex.getMessage());
	            throw rex;
	        } catch (com.sap.engine.services.dc.cm.CMException ex) {
		        P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <getRemoteParamsFactory>");
		        P4Logger.getLocation().debugT(this.getClass() + " method<getRemoteParamsFactory>" + ex.getMessage());
	            throw (com.sap.engine.services.dc.cm.CMException) p4_replicate(ex);
	        }
	    } else {    
		    Call call = null;
		    try {
		        try {
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization())
		                call = p4_newCall("1_p4_getRemoteParamsFactory()", true);
		            else
		                call = p4_newCall("getRemoteParamsFactory()");
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
		                call.getDataOutputStream();
		            } else {
		                call.getOutputStream();
		            }
		            p4_invoke(call);
		            P4ObjectInput in = null;
		            in = call.getResultStream();
		            com.sap.engine.services.dc.cm.params.RemoteParamsFactory _result = null;
		            Object obj = in.readObject();
		            try {
		                _result = (com.sap.engine.services.dc.cm.params.RemoteParamsFactory)obj;
		            } catch (ClassCastException ex) {
		                // The received object is cast first and narrowed to RemoteParamsFactory
		                // only if that cast fails.
		                _result = (com.sap.engine.services.dc.cm.params.RemoteParamsFactory) P4ObjectBroker.init().narrow(obj,com.sap.engine.services.dc.cm.params.RemoteParamsFactory.class);
		            }
					
		            return _result;
		        } catch(NoSuchOperationException notSupportedOptimizations) {
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
		                call = p4_newCall("getRemoteParamsFactory()");
		                call.getOutputStream();
		                p4_invoke(call);
		                P4ObjectInput in = null;
		                in = call.getResultStream();
		                com.sap.engine.services.dc.cm.params.RemoteParamsFactory _result = null;
		                Object obj = in.readObject();
		                try {
		                    _result = (com.sap.engine.services.dc.cm.params.RemoteParamsFactory)obj;	
		                } catch (ClassCastException ex) {
		                    _result = (com.sap.engine.services.dc.cm.params.RemoteParamsFactory) P4ObjectBroker.init().narrow(obj,com.sap.engine.services.dc.cm.params.RemoteParamsFactory.class);
		                }
			            return _result;	
		            }
		            else
		                throw notSupportedOptimizations;
		        }
		    } catch (CMException ex) {
		        throw ex; 
		    } catch (Exception tr) {
				P4Logger.getLocation().debugT(this.getClass()+"method <getRemoteParamsFactory> "+tr.getMessage());
	            if (RuntimeException.class.isAssignableFrom(tr.getClass()))
		            throw (RuntimeException)tr;
		        else
		            throw (P4RuntimeException) P4ObjectBroker.init().
			            getException(1, "p4_0011", tr);
		    } finally {
		        p4_done(call);
		    }
		}
	}
	/**
	 * Returns the RemoteRepositoryExplorerFactory, following the same pattern as getState in both
	 * branches.
	 */
	public RemoteRepositoryExplorerFactory getRemoteRepositoryExplorerFactory() throws CMException {
	    if(isLocal) {
	        if(p4remote == null)
	        	throw (P4RuntimeException) P4ObjectBroker.init().
                	getException(1, "p4_0020", null);
            Remote remote = null;
            try {
				remote = p4remote.delegate();
			} catch (NoSuchObjectException nso) {
            	throw (P4RuntimeException) P4ObjectBroker.init().
                	getException(1, "p4_0020",nso);
			}
	        
	        try {
				CM remoteInterface = null;
    			try {
	                remoteInterface = (CM)remote;
    			} catch (ClassCastException rex) {
                    final Object[] params = new Object[] {};
                    final Class[] paramTypes = new Class[] {};
                    try {
                        // Both the result conversion and the narrow target use the fully qualified
                        // RemoteRepositoryExplorerFactory type, which matches the declared return
                        // type.
                        return (com.sap.engine.services.dc.repo.explorer.RemoteRepositoryExplorerFactory) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote,"getRemoteRepositoryExplorerFactory", params, paramTypes))
                            , com.sap.engine.services.dc.repo.explorer.RemoteRepositoryExplorerFactory.class);
                    } catch(NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().
                            getException(1, "p4_0022", nsme);
                    } catch(java.lang.IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().
                            getException(1, "p4_0024", iae);
                    } catch(java.lang.reflect.InvocationTargetException ite) {
    					Throwable th = (Throwable) p4_replicate(ite.getTargetException());
    					if (th instanceof com.sap.engine.services.dc.cm.CMException) {
    					    throw (com.sap.engine.services.dc.cm.CMException) th;
    					}
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", th);
                    }
                }
		        return (com.sap.engine.services.dc.repo.explorer.RemoteRepositoryExplorerFactory) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getRemoteRepositoryExplorerFactory()), com.sap.engine.services.dc.repo.explorer.RemoteRepositoryExplorerFactory.class);
	        } catch (RuntimeException rex) {
		        P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <getRemoteRepositoryExplorerFactory>");
		        P4Logger.getLocation().debugT(this.getClass() + " method <getRemoteRepositoryExplorerFactory>" + rex.getMessage());
	            throw rex;
	        } catch (com.sap.engine.services.dc.cm.CMException ex) {
		        P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <getRemoteRepositoryExplorerFactory>");
		        P4Logger.getLocation().debugT(this.getClass() + " method<getRemoteRepositoryExplorerFactory>" + ex.getMessage());
	            throw (com.sap.engine.services.dc.cm.CMException) p4_replicate(ex);
	        }
	    } else {    
		    Call call = null;
		    try {
		        try {
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization())
		                call = p4_newCall("1_p4_getRemoteRepositoryExplorerFactory()", true);
		            else
		                call = p4_newCall("getRemoteRepositoryExplorerFactory()");
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
		                call.getDataOutputStream();
		            } else {
		                call.getOutputStream();
		            }
		            p4_invoke(call);
		            P4ObjectInput in = null;
		            in = call.getResultStream();
		            com.sap.engine.services.dc.repo.explorer.RemoteRepositoryExplorerFactory _result = null;
		            Object obj = in.readObject();
		            try {
		                _result = (com.sap.engine.services.dc.repo.explorer.RemoteRepositoryExplorerFactory)obj;
		            } catch (ClassCastException ex) {
		                _result = (com.sap.engine.services.dc.repo.explorer.RemoteRepositoryExplorerFactory) P4ObjectBroker.init().narrow(obj,com.sap.engine.services.dc.repo.explorer.RemoteRepositoryExplorerFactory.class);
		            }
					
		            return _result;
		        } catch(NoSuchOperationException notSupportedOptimizations) {
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
		                // As in the other object-returning methods, the retry neither writes an
		                // argument nor changes how the result is read; only the operation name
		                // differs.
		                call = p4_newCall("getRemoteRepositoryExplorerFactory()");
		                call.getOutputStream();
		                p4_invoke(call);
		                P4ObjectInput in = null;
		                in = call.getResultStream();
		                com.sap.engine.services.dc.repo.explorer.RemoteRepositoryExplorerFactory _result = null;
		                Object obj = in.readObject();
		                try {
		                    _result = (com.sap.engine.services.dc.repo.explorer.RemoteRepositoryExplorerFactory)obj;	
		                } catch (ClassCastException ex) {
		                    _result = (com.sap.engine.services.dc.repo.explorer.RemoteRepositoryExplorerFactory) P4ObjectBroker.init().narrow(obj,com.sap.engine.services.dc.repo.explorer.RemoteRepositoryExplorerFactory.class);
		                }
			            return _result;	
		            }
		            else
		                throw notSupportedOptimizations;
		        }
		    } catch (CMException ex) {
		        throw ex; 
		    } catch (Exception tr) {
				P4Logger.getLocation().debugT(this.getClass()+"method <getRemoteRepositoryExplorerFactory> "+tr.getMessage());
	            if (RuntimeException.class.isAssignableFrom(tr.getClass()))
		            throw (RuntimeException)tr;
		        else
		            throw (P4RuntimeException) P4ObjectBroker.init().
			            getException(1, "p4_0011", tr);
		    } finally {
		        p4_done(call);
		    }
		}
	}
	/**
	 * Obtains a session id string from the target. It has no arguments, but like getUploadDirName
	 * its optimized remote result is a UTF-8 byte frame rather than a serialized String.
	 */
	public String generateSessionId() throws CMException {
	    if(isLocal) {
	        if(p4remote == null)
	        	throw (P4RuntimeException) P4ObjectBroker.init().
                	getException(1, "p4_0020", null);
            Remote remote = null;
            try {
				remote = p4remote.delegate();
			} catch (NoSuchObjectException nso) {
            	throw (P4RuntimeException) P4ObjectBroker.init().
                	getException(1, "p4_0020",nso);
			}
	        
	        try {
				CM remoteInterface = null;
    			try {
	                remoteInterface = (CM)remote;
    			} catch (ClassCastException rex) {
                    final Object[] params = new Object[] {};
                    final Class[] paramTypes = new Class[] {};
                    try {
                        // The reflective String result is cast and returned directly, without
                        // replicate or narrow.
                        return (java.lang.String) p4_invokeReflect(remote,"generateSessionId", params, paramTypes);
                    } catch(NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().
                            getException(1, "p4_0022", nsme);
                    } catch(java.lang.IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().
                            getException(1, "p4_0024", iae);
                    } catch(java.lang.reflect.InvocationTargetException ite) {
    					Throwable th = (Throwable) p4_replicate(ite.getTargetException());
    					if (th instanceof com.sap.engine.services.dc.cm.CMException) {
    					    throw (com.sap.engine.services.dc.cm.CMException) th;
    					}
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", th);
                    }
                }
		        // The direct call returns the delegate's string unchanged; a CMException from it
		        // goes through the handler below.
		        return remoteInterface.generateSessionId();
	        } catch (RuntimeException rex) {
		        P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <generateSessionId>");
		        P4Logger.getLocation().debugT(this.getClass() + " method <generateSessionId>" + rex.getMessage());
	            throw rex;
	        } catch (com.sap.engine.services.dc.cm.CMException ex) {
		        P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <generateSessionId>");
		        P4Logger.getLocation().debugT(this.getClass() + " method<generateSessionId>" + ex.getMessage());
	            throw (com.sap.engine.services.dc.cm.CMException) p4_replicate(ex);
	        }
	    } else {    
		    Call call = null;
		    try {
		        try {
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization())
		                call = p4_newCall("4_p4_generateSessionId()", true);
		            else
		                call = p4_newCall("generateSessionId()");
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
		                // The optimized request carries no payload. The data output stream is
		                // still requested before p4_invoke, as in the other methods without
		                // arguments.
		                call.getDataOutputStream();
		            } else {
		                call.getOutputStream();
		            }
		            p4_invoke(call);
		            DataOptInputStream din = null;
		            P4ObjectInput in = null;
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
		                din = call.getDataResultStream();
		            } else {
		                in = call.getResultStream();
		            }
		            java.lang.String _result = null;
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
		                // A frame length of -1 yields a null session id, 0 yields "", and n yields
		                // a string decoded from n UTF-8 bytes.
		                byte[] bytes = readByteArray(din);
						if (bytes == null) {
							_result = null;
						} else {
							try {
								_result = new String(bytes, "UTF-8");
							} catch (java.io.UnsupportedEncodingException e) {
								throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
							}
						}
		            } else {
		                Object obj = in.readObject();
    		            try {
    				        _result = (java.lang.String)obj;
    		            } catch (ClassCastException ex) {
    					    _result = (java.lang.String) P4ObjectBroker.init().narrow(obj,java.lang.String.class);
    		            }
		            }
					
		            return _result;
		        } catch(NoSuchOperationException notSupportedOptimizations) {
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
		                // The plain retry falls back to reading a serialized String object,
		                // because this call was set up without the optimized name.
		                call = p4_newCall("generateSessionId()");
		                call.getOutputStream();
		                p4_invoke(call);
		                P4ObjectInput in = null;
		                in = call.getResultStream();
		                java.lang.String _result = null;
		                Object obj = in.readObject();
		                try {
		                    _result = (java.lang.String)obj;	
		                } catch (ClassCastException ex) {
		                    _result = (java.lang.String) P4ObjectBroker.init().narrow(obj,java.lang.String.class);
		                }
			            return _result;	
		            }
		            else
		                throw notSupportedOptimizations;
		        }
		    } catch (CMException ex) {
		        throw ex; 
		    } catch (Exception tr) {
				P4Logger.getLocation().debugT(this.getClass()+"method <generateSessionId> "+tr.getMessage());
	            if (RuntimeException.class.isAssignableFrom(tr.getClass()))
		            throw (RuntimeException)tr;
		        else
		            throw (P4RuntimeException) P4ObjectBroker.init().
			            getException(1, "p4_0011", tr);
		    } finally {
		        p4_done(call);
		    }
		}
	}
	/**
	 * Returns the RemoteSelfChecker. Unlike the other getters it declares AuthorizationException
	 * and SelfCheckerException instead of CMException, so both exception mappings below name those
	 * two types.
	 */
	public RemoteSelfChecker getSelfChecker() throws AuthorizationException, SelfCheckerException {
	    if(isLocal) {
	        if(p4remote == null)
	        	throw (P4RuntimeException) P4ObjectBroker.init().
                	getException(1, "p4_0020", null);
            Remote remote = null;
            try {
				remote = p4remote.delegate();
			} catch (NoSuchObjectException nso) {
            	throw (P4RuntimeException) P4ObjectBroker.init().
                	getException(1, "p4_0020",nso);
			}
	        
	        try {
				CM remoteInterface = null;
    			try {
	                remoteInterface = (CM)remote;
    			} catch (ClassCastException rex) {
                    final Object[] params = new Object[] {};
                    final Class[] paramTypes = new Class[] {};
                    try {
                        return (com.sap.engine.services.dc.selfcheck.RemoteSelfChecker) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote,"getSelfChecker", params, paramTypes))
                            , com.sap.engine.services.dc.selfcheck.RemoteSelfChecker.class);
                    } catch(NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().
                            getException(1, "p4_0022", nsme);
                    } catch(java.lang.IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().
                            getException(1, "p4_0024", iae);
                    } catch(java.lang.reflect.InvocationTargetException ite) {
    					Throwable th = (Throwable) p4_replicate(ite.getTargetException());
    					// AuthorizationException is tested first, then SelfCheckerException. A
    					// target exception that is neither one is wrapped as p4_0026 instead.
    					if (th instanceof com.sap.engine.services.dc.cm.security.authorize.AuthorizationException) {
    					    throw (com.sap.engine.services.dc.cm.security.authorize.AuthorizationException) th;
    					}
    					if (th instanceof com.sap.engine.services.dc.selfcheck.SelfCheckerException) {
    					    throw (com.sap.engine.services.dc.selfcheck.SelfCheckerException) th;
    					}
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", th);
                    }
                }
		        // Either checked exception thrown here reaches its own handler below. There it is
		        // logged and passed through p4_replicate before being rethrown.
		        return (com.sap.engine.services.dc.selfcheck.RemoteSelfChecker) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getSelfChecker()), com.sap.engine.services.dc.selfcheck.RemoteSelfChecker.class);
	        } catch (RuntimeException rex) {
		        P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <getSelfChecker>");
		        P4Logger.getLocation().debugT(this.getClass() + " method <getSelfChecker>" + rex.getMessage());
	            throw rex;
	        } catch (com.sap.engine.services.dc.cm.security.authorize.AuthorizationException ex) {
		        P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <getSelfChecker>");
		        P4Logger.getLocation().debugT(this.getClass() + " method<getSelfChecker>" + ex.getMessage());
	            throw (com.sap.engine.services.dc.cm.security.authorize.AuthorizationException) p4_replicate(ex);
	        } catch (com.sap.engine.services.dc.selfcheck.SelfCheckerException ex) {
		        P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <getSelfChecker>");
		        P4Logger.getLocation().debugT(this.getClass() + " method<getSelfChecker>" + ex.getMessage());
	            throw (com.sap.engine.services.dc.selfcheck.SelfCheckerException) p4_replicate(ex);
	        }
	    } else {    
		    Call call = null;
		    try {
		        try {
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization())
		                call = p4_newCall("1_p4_getSelfChecker()", true);
		            else
		                call = p4_newCall("getSelfChecker()");
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
		                call.getDataOutputStream();
		            } else {
		                call.getOutputStream();
		            }
		            p4_invoke(call);
		            P4ObjectInput in = null;
		            in = call.getResultStream();
		            com.sap.engine.services.dc.selfcheck.RemoteSelfChecker _result = null;
		            Object obj = in.readObject();
		            try {
		                _result = (com.sap.engine.services.dc.selfcheck.RemoteSelfChecker)obj;
		            } catch (ClassCastException ex) {
		                _result = (com.sap.engine.services.dc.selfcheck.RemoteSelfChecker) P4ObjectBroker.init().narrow(obj,com.sap.engine.services.dc.selfcheck.RemoteSelfChecker.class);
		            }
					
		            return _result;
		        } catch(NoSuchOperationException notSupportedOptimizations) {
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
		                call = p4_newCall("getSelfChecker()");
		                call.getOutputStream();
		                p4_invoke(call);
		                P4ObjectInput in = null;
		                in = call.getResultStream();
		                com.sap.engine.services.dc.selfcheck.RemoteSelfChecker _result = null;
		                Object obj = in.readObject();
		                try {
		                    _result = (com.sap.engine.services.dc.selfcheck.RemoteSelfChecker)obj;	
		                } catch (ClassCastException ex) {
		                    _result = (com.sap.engine.services.dc.selfcheck.RemoteSelfChecker) P4ObjectBroker.init().narrow(obj,com.sap.engine.services.dc.selfcheck.RemoteSelfChecker.class);
		                }
			            return _result;	
		            }
		            else
		                throw notSupportedOptimizations;
		        }
		    } catch (AuthorizationException ex) {
		        throw ex; 
		    } catch (SelfCheckerException ex) {
		        throw ex; 
		    } catch (Exception tr) {
				P4Logger.getLocation().debugT(this.getClass()+"method <getSelfChecker> "+tr.getMessage());
	            if (RuntimeException.class.isAssignableFrom(tr.getClass()))
		            throw (RuntimeException)tr;
		        else
		            throw (P4RuntimeException) P4ObjectBroker.init().
			            getException(1, "p4_0011", tr);
		    } finally {
		        p4_done(call);
		    }
		}
	}
	/**
	 * Returns the ArchiveManager, following the same pattern as getState in both branches.
	 */
	public ArchiveManager getArchiveManager() throws CMException {
	    if(isLocal) {
	        if(p4remote == null)
	        	throw (P4RuntimeException) P4ObjectBroker.init().
                	getException(1, "p4_0020", null);
            Remote remote = null;
            try {
				remote = p4remote.delegate();
			} catch (NoSuchObjectException nso) {
            	throw (P4RuntimeException) P4ObjectBroker.init().
                	getException(1, "p4_0020",nso);
			}
	        
	        try {
				CM remoteInterface = null;
    			try {
	                remoteInterface = (CM)remote;
    			} catch (ClassCastException rex) {
                    final Object[] params = new Object[] {};
                    final Class[] paramTypes = new Class[] {};
                    try {
                        return (com.sap.engine.services.dc.cm.archive_mng.ArchiveManager) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote,"getArchiveManager", params, paramTypes))
                            , com.sap.engine.services.dc.cm.archive_mng.ArchiveManager.class);
                    } catch(NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().
                            getException(1, "p4_0022", nsme);
                    } catch(java.lang.IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().
                            getException(1, "p4_0024", iae);
                    } catch(java.lang.reflect.InvocationTargetException ite) {
    					Throwable th = (Throwable) p4_replicate(ite.getTargetException());
    					// The replicated target exception is tested against CMException only.
    					// AuthorizationException has no special case here, unlike in
    					// getSelfChecker.
    					if (th instanceof com.sap.engine.services.dc.cm.CMException) {
    					    throw (com.sap.engine.services.dc.cm.CMException) th;
    					}
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", th);
                    }
                }
		        return (com.sap.engine.services.dc.cm.archive_mng.ArchiveManager) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getArchiveManager()), com.sap.engine.services.dc.cm.archive_mng.ArchiveManager.class);
	        } catch (RuntimeException rex) {
		        P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <getArchiveManager>");
		        P4Logger.getLocation().debugT(this.getClass() + " method <getArchiveManager>" + rex.getMessage());
	            throw rex;
	        } catch (com.sap.engine.services.dc.cm.CMException ex) {
		        P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <getArchiveManager>");
		        P4Logger.getLocation().debugT(this.getClass() + " method<getArchiveManager>" + ex.getMessage());
	            throw (com.sap.engine.services.dc.cm.CMException) p4_replicate(ex);
	        }
	    } else {    
		    Call call = null;
		    try {
		        try {
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization())
		                call = p4_newCall("1_p4_getArchiveManager()", true);
		            else
		                call = p4_newCall("getArchiveManager()");
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
		                call.getDataOutputStream();
		            } else {
		                call.getOutputStream();
		            }
		            p4_invoke(call);
		            P4ObjectInput in = null;
		            in = call.getResultStream();
		            com.sap.engine.services.dc.cm.archive_mng.ArchiveManager _result = null;
		            Object obj = in.readObject();
		            try {
		                _result = (com.sap.engine.services.dc.cm.archive_mng.ArchiveManager)obj;
		            } catch (ClassCastException ex) {
		                // The fallback to narrow runs only if the received object does not cast to
		                // ArchiveManager directly.
		                _result = (com.sap.engine.services.dc.cm.archive_mng.ArchiveManager) P4ObjectBroker.init().narrow(obj,com.sap.engine.services.dc.cm.archive_mng.ArchiveManager.class);
		            }
					
		            return _result;
		        } catch(NoSuchOperationException notSupportedOptimizations) {
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
		                call = p4_newCall("getArchiveManager()");
		                call.getOutputStream();
		                p4_invoke(call);
		                P4ObjectInput in = null;
		                in = call.getResultStream();
		                com.sap.engine.services.dc.cm.archive_mng.ArchiveManager _result = null;
		                Object obj = in.readObject();
		                try {
		                    _result = (com.sap.engine.services.dc.cm.archive_mng.ArchiveManager)obj;	
		                } catch (ClassCastException ex) {
		                    _result = (com.sap.engine.services.dc.cm.archive_mng.ArchiveManager) P4ObjectBroker.init().narrow(obj,com.sap.engine.services.dc.cm.archive_mng.ArchiveManager.class);
		                }
			            return _result;	
		            }
		            else
		                throw notSupportedOptimizations;
		        }
		    } catch (CMException ex) {
		        throw ex; 
		    } catch (Exception tr) {
				P4Logger.getLocation().debugT(this.getClass()+"method <getArchiveManager> "+tr.getMessage());
	            if (RuntimeException.class.isAssignableFrom(tr.getClass()))
		            throw (RuntimeException)tr;
		        else
		            throw (P4RuntimeException) P4ObjectBroker.init().
			            getException(1, "p4_0011", tr);
		    } finally {
		        p4_done(call);
		    }
		}
	}
	/**
	 * Returns the RemoteLockManager, following the same pattern as getState in both branches.
	 */
	public RemoteLockManager getLockManager() throws CMException {
	    if(isLocal) {
	        if(p4remote == null)
	        	throw (P4RuntimeException) P4ObjectBroker.init().
                	getException(1, "p4_0020", null);
            Remote remote = null;
            try {
				remote = p4remote.delegate();
			} catch (NoSuchObjectException nso) {
            	throw (P4RuntimeException) P4ObjectBroker.init().
                	getException(1, "p4_0020",nso);
			}
	        
	        try {
				CM remoteInterface = null;
    			try {
	                remoteInterface = (CM)remote;
    			} catch (ClassCastException rex) {
                    final Object[] params = new Object[] {};
                    final Class[] paramTypes = new Class[] {};
                    try {
                        return (com.sap.engine.services.dc.cm.lock.RemoteLockManager) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote,"getLockManager", params, paramTypes))
                            , com.sap.engine.services.dc.cm.lock.RemoteLockManager.class);
                    } catch(NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().
                            getException(1, "p4_0022", nsme);
                    } catch(java.lang.IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().
                            getException(1, "p4_0024", iae);
                    } catch(java.lang.reflect.InvocationTargetException ite) {
    					Throwable th = (Throwable) p4_replicate(ite.getTargetException());
    					if (th instanceof com.sap.engine.services.dc.cm.CMException) {
    					    throw (com.sap.engine.services.dc.cm.CMException) th;
    					}
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", th);
                    }
                }
		        // The result of the direct call is replicated and narrowed to RemoteLockManager
		        // before it is returned to the caller.
		        return (com.sap.engine.services.dc.cm.lock.RemoteLockManager) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getLockManager()), com.sap.engine.services.dc.cm.lock.RemoteLockManager.class);
	        } catch (RuntimeException rex) {
		        P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <getLockManager>");
		        P4Logger.getLocation().debugT(this.getClass() + " method <getLockManager>" + rex.getMessage());
	            throw rex;
	        } catch (com.sap.engine.services.dc.cm.CMException ex) {
		        P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <getLockManager>");
		        P4Logger.getLocation().debugT(this.getClass() + " method<getLockManager>" + ex.getMessage());
	            throw (com.sap.engine.services.dc.cm.CMException) p4_replicate(ex);
	        }
	    } else {    
		    Call call = null;
		    try {
		        try {
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization())
		                call = p4_newCall("1_p4_getLockManager()", true);
		            else
		                call = p4_newCall("getLockManager()");
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
		                call.getDataOutputStream();
		            } else {
		                call.getOutputStream();
		            }
		            p4_invoke(call);
		            P4ObjectInput in = null;
		            in = call.getResultStream();
		            com.sap.engine.services.dc.cm.lock.RemoteLockManager _result = null;
		            Object obj = in.readObject();
		            try {
		                _result = (com.sap.engine.services.dc.cm.lock.RemoteLockManager)obj;
		            } catch (ClassCastException ex) {
		                _result = (com.sap.engine.services.dc.cm.lock.RemoteLockManager) P4ObjectBroker.init().narrow(obj,com.sap.engine.services.dc.cm.lock.RemoteLockManager.class);
		            }
					
		            return _result;
		        } catch(NoSuchOperationException notSupportedOptimizations) {
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
		                // The retry is attempted once only. If the plain name is also refused, the
		                // exception escapes from the catch clause to the outer handler.
		                call = p4_newCall("getLockManager()");
		                call.getOutputStream();
		                p4_invoke(call);
		                P4ObjectInput in = null;
		                in = call.getResultStream();
		                com.sap.engine.services.dc.cm.lock.RemoteLockManager _result = null;
		                Object obj = in.readObject();
		                try {
		                    _result = (com.sap.engine.services.dc.cm.lock.RemoteLockManager)obj;	
		                } catch (ClassCastException ex) {
		                    _result = (com.sap.engine.services.dc.cm.lock.RemoteLockManager) P4ObjectBroker.init().narrow(obj,com.sap.engine.services.dc.cm.lock.RemoteLockManager.class);
		                }
			            return _result;	
		            }
		            else
		                throw notSupportedOptimizations;
		        }
		    } catch (CMException ex) {
		        throw ex; 
		    } catch (Exception tr) {
				P4Logger.getLocation().debugT(this.getClass()+"method <getLockManager> "+tr.getMessage());
	            if (RuntimeException.class.isAssignableFrom(tr.getClass()))
		            throw (RuntimeException)tr;
		        else
		            throw (P4RuntimeException) P4ObjectBroker.init().
			            getException(1, "p4_0011", tr);
		    } finally {
		        p4_done(call);
		    }
		}
	}
	/**
	 * Returns the Validator, following the same pattern as getState in both branches.
	 */
	public Validator getValidator() throws CMException {
	    if(isLocal) {
	        if(p4remote == null)
	        	throw (P4RuntimeException) P4ObjectBroker.init().
                	getException(1, "p4_0020", null);
            Remote remote = null;
            try {
				remote = p4remote.delegate();
			} catch (NoSuchObjectException nso) {
            	throw (P4RuntimeException) P4ObjectBroker.init().
                	getException(1, "p4_0020",nso);
			}
	        
	        try {
				CM remoteInterface = null;
    			try {
	                remoteInterface = (CM)remote;
    			} catch (ClassCastException rex) {
                    final Object[] params = new Object[] {};
                    final Class[] paramTypes = new Class[] {};
                    try {
                        return (com.sap.engine.services.dc.cm.validate.Validator) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote,"getValidator", params, paramTypes))
                            , com.sap.engine.services.dc.cm.validate.Validator.class);
                    } catch(NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().
                            getException(1, "p4_0022", nsme);
                    } catch(java.lang.IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().
                            getException(1, "p4_0024", iae);
                    } catch(java.lang.reflect.InvocationTargetException ite) {
    					Throwable th = (Throwable) p4_replicate(ite.getTargetException());
    					if (th instanceof com.sap.engine.services.dc.cm.CMException) {
    					    throw (com.sap.engine.services.dc.cm.CMException) th;
    					}
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", th);
                    }
                }
		        // A null delegate result reaches the caller only if replicate and narrow both pass
		        // null through; the stub adds no check of its own.
		        return (com.sap.engine.services.dc.cm.validate.Validator) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getValidator()), com.sap.engine.services.dc.cm.validate.Validator.class);
	        } catch (RuntimeException rex) {
		        P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <getValidator>");
		        P4Logger.getLocation().debugT(this.getClass() + " method <getValidator>" + rex.getMessage());
	            throw rex;
	        } catch (com.sap.engine.services.dc.cm.CMException ex) {
		        P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <getValidator>");
		        P4Logger.getLocation().debugT(this.getClass() + " method<getValidator>" + ex.getMessage());
	            throw (com.sap.engine.services.dc.cm.CMException) p4_replicate(ex);
	        }
	    } else {    
		    Call call = null;
		    try {
		        try {
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization())
		                call = p4_newCall("1_p4_getValidator()", true);
		            else
		                call = p4_newCall("getValidator()");
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
		                call.getDataOutputStream();
		            } else {
		                call.getOutputStream();
		            }
		            p4_invoke(call);
		            P4ObjectInput in = null;
		            in = call.getResultStream();
		            com.sap.engine.services.dc.cm.validate.Validator _result = null;
		            Object obj = in.readObject();
		            try {
		                _result = (com.sap.engine.services.dc.cm.validate.Validator)obj;
		            } catch (ClassCastException ex) {
		                _result = (com.sap.engine.services.dc.cm.validate.Validator) P4ObjectBroker.init().narrow(obj,com.sap.engine.services.dc.cm.validate.Validator.class);
		            }
					
		            return _result;
		        } catch(NoSuchOperationException notSupportedOptimizations) {
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
		                // The retry creates a second Call under the plain validator name. The
		                // result is read from that call's object stream.
		                call = p4_newCall("getValidator()");
		                call.getOutputStream();
		                p4_invoke(call);
		                P4ObjectInput in = null;
		                in = call.getResultStream();
		                com.sap.engine.services.dc.cm.validate.Validator _result = null;
		                Object obj = in.readObject();
		                try {
		                    _result = (com.sap.engine.services.dc.cm.validate.Validator)obj;	
		                } catch (ClassCastException ex) {
		                    _result = (com.sap.engine.services.dc.cm.validate.Validator) P4ObjectBroker.init().narrow(obj,com.sap.engine.services.dc.cm.validate.Validator.class);
		                }
			            return _result;	
		            }
		            else
		                throw notSupportedOptimizations;
		        }
		    } catch (CMException ex) {
		        throw ex; 
		    } catch (Exception tr) {
				P4Logger.getLocation().debugT(this.getClass()+"method <getValidator> "+tr.getMessage());
	            if (RuntimeException.class.isAssignableFrom(tr.getClass()))
		            throw (RuntimeException)tr;
		        else
		            throw (P4RuntimeException) P4ObjectBroker.init().
			            getException(1, "p4_0011", tr);
		    } finally {
		        p4_done(call);
		    }
		}
	}
	/**
	 * Triggers a batch validation check and returns nothing. It declares no checked exception, so
	 * every failure from either branch reaches the caller as a runtime exception.
	 */
	public void checkForBatchValidation() {
	    if(isLocal) {
	        if(p4remote == null)
	        	throw (P4RuntimeException) P4ObjectBroker.init().
                	getException(1, "p4_0020", null);
            Remote remote = null;
            try {
				remote = p4remote.delegate();
			} catch (NoSuchObjectException nso) {
            	throw (P4RuntimeException) P4ObjectBroker.init().
                	getException(1, "p4_0020",nso);
			}
	        
	        try {
				CM remoteInterface = null;
    			try {
	                remoteInterface = (CM)remote;
		        } catch (ClassCastException rex) {
                    final Object[] params = new Object[] {};
                    final Class[] paramTypes = new Class[] {};
                    try {
                        // The reflective return value is ignored, because the operation is void.
                        p4_invokeReflect(remote,"checkForBatchValidation", params, paramTypes);
                    } catch(NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().
                            getException(1, "p4_0022", nsme);
                    } catch(java.lang.IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().
                            getException(1, "p4_0024", iae);
                    } catch(java.lang.reflect.InvocationTargetException ite) {
    					Throwable th = (Throwable) p4_replicate(ite.getTargetException());
                        // With no checked exception declared, no target exception is passed
                        // through by type. Every one of them, including a CMException, is wrapped
                        // as p4_0026.
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", th);
                    }
                		// Leaves right after the reflective call. Without this return, control
                		// would fall through to remoteInterface, which is still null on this path.
                		return;	}
	            // On the direct path any exception the delegate throws must be unchecked, and the
	            // handler below logs it and rethrows it.
	            remoteInterface.checkForBatchValidation();
	        } catch (RuntimeException rex) {
		        P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <checkForBatchValidation>");
		        P4Logger.getLocation().debugT(this.getClass() + " method <checkForBatchValidation>" + rex.getMessage());
	            throw rex;
	        } 
	    } else {    
		    Call call = null;
		    try {
		        try {
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization())
		                call = p4_newCall("4_p4_checkForBatchValidation()", true);
		            else
		                call = p4_newCall("checkForBatchValidation()");
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
		                call.getDataOutputStream();
		            } else {
		                call.getOutputStream();
		            }
		            p4_invoke(call);
		            DataOptInputStream din = null;
		            P4ObjectInput in = null;
		            // The result stream is obtained after p4_invoke, but nothing is read from it,
		            // because a void operation has no value to decode.
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
		                din = call.getDataResultStream();
		            } else {
		                in = call.getResultStream();
		            }
					
		        } catch(NoSuchOperationException notSupportedOptimizations) {
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
		                // The retry likewise invokes the plain operation and fetches its result
		                // stream without reading anything from it.
		                call = p4_newCall("checkForBatchValidation()");
		                call.getOutputStream();
		                p4_invoke(call);
		                P4ObjectInput in = null;
		                in = call.getResultStream();
		            }
		            else
		                throw notSupportedOptimizations;
		        }
		    } catch (Exception tr) {
				P4Logger.getLocation().debugT(this.getClass()+"method <checkForBatchValidation> "+tr.getMessage());
	            if (RuntimeException.class.isAssignableFrom(tr.getClass()))
		            throw (RuntimeException)tr;
		        else
		            throw (P4RuntimeException) P4ObjectBroker.init().
			            getException(1, "p4_0011", tr);
		    } finally {
		        p4_done(call);
		    }
		}
	}
	/**
	 * Asks whether the target supports the function with the given name. The name travels as a
	 * UTF-8 frame on the optimized path, and the answer comes back as a single boolean.
	 */
	public boolean isFunctionSupported(java.lang.String functionName) {
	    if(isLocal) {
	        if(p4remote == null)
	        	throw (P4RuntimeException) P4ObjectBroker.init().
                	getException(1, "p4_0020", null);
            Remote remote = null;
            try {
				remote = p4remote.delegate();
			} catch (NoSuchObjectException nso) {
            	throw (P4RuntimeException) P4ObjectBroker.init().
                	getException(1, "p4_0020",nso);
			}
	        
	        try {
				CM remoteInterface = null;
    			try {
	                remoteInterface = (CM)remote;
    			} catch (ClassCastException rex) {
                    final Object[] params = new Object[] {functionName};
                    final Class[] paramTypes = new Class[] {java.lang.String.class};
                    try {
                        // The reflective result is cast to Boolean and unboxed into the primitive
                        // return value.
                        return (java.lang.Boolean) p4_invokeReflect(remote,"isFunctionSupported", params, paramTypes);
                    } catch(NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().
                            getException(1, "p4_0022", nsme);
                    } catch(java.lang.IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().
                            getException(1, "p4_0024", iae);
                    } catch(java.lang.reflect.InvocationTargetException ite) {
    					Throwable th = (Throwable) p4_replicate(ite.getTargetException());
                        // No declared checked exception exists for this method, so any target
                        // exception is reported as p4_0026.
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", th);
                    }
                }
		        return remoteInterface.isFunctionSupported(functionName);
	        } catch (RuntimeException rex) {
		        P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <isFunctionSupported>");
		        P4Logger.getLocation().debugT(this.getClass() + " method <isFunctionSupported>" + rex.getMessage());
	            throw rex;
	        } 
	    } else {    
		    Call call = null;
		    try {
		        try {
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization())
		                call = p4_newCall("4_p4_isFunctionSupported(java.lang.String)", true);
		            else
		                call = p4_newCall("isFunctionSupported(java.lang.String)");
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
		                DataOptOutputStream dout = call.getDataOutputStream();
		            	// A null name is sent as the frame length -1, which keeps it distinct from
		            	// an empty name sent as length 0.
		            	if(functionName == null) {
							writeByteArray(dout, null);
						} else {
							try {
								// The name is encoded as UTF-8 bytes and framed with its byte
								// count; for example "x" becomes the int 1 followed by one byte.
								writeByteArray(dout, functionName.getBytes("UTF-8"));
							} catch (java.io.UnsupportedEncodingException e) {
								throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
							}
						}
		            } else {
		                P4ObjectOutput out = call.getOutputStream();
		                out.writeObject(functionName);
		            }
		            p4_invoke(call);
		            DataOptInputStream din = null;
		            P4ObjectInput in = null;
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
		                din = call.getDataResultStream();
		            } else {
		                in = call.getResultStream();
		            }
		            boolean _result = false;
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
		                // The optimized answer is read with readBoolean from the data result
		                // stream. The plain path reads it the same way from the object result
		                // stream.
		                _result = din.readBoolean();
		            } else {
		                _result = in.readBoolean();
		            }
					
		            return _result;
		        } catch(NoSuchOperationException notSupportedOptimizations) {
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
		                // The retry writes the name as a serialized object and reads back a plain
		                // boolean.
		                call = p4_newCall("isFunctionSupported(java.lang.String)");
		                P4ObjectOutput out = call.getOutputStream();
		                out.writeObject(functionName);
		                p4_invoke(call);
		                P4ObjectInput in = null;
		                in = call.getResultStream();
		                boolean _result = false;
		                _result = in.readBoolean();
			            return _result;	
		            }
		            else
		                throw notSupportedOptimizations;
		        }
		    } catch (Exception tr) {
				P4Logger.getLocation().debugT(this.getClass()+"method <isFunctionSupported> "+tr.getMessage());
	            if (RuntimeException.class.isAssignableFrom(tr.getClass()))
		            throw (RuntimeException)tr;
		        else
		            throw (P4RuntimeException) P4ObjectBroker.init().
			            getException(1, "p4_0011", tr);
		    } finally {
		        p4_done(call);
		    }
		}
	}
	/**
	 * Overload that identifies the function by a SupportedFunction object. Its local branch moves
	 * the argument through replicate streams, and its remote branch always sends the argument as a
	 * serialized object.
	 */
	public boolean isFunctionSupported(com.sap.engine.services.dc.cm.SupportedFunction function) {
	    if(isLocal) {
	        if(p4remote == null)
	        	throw (P4RuntimeException) P4ObjectBroker.init().
                	getException(1, "p4_0020", null);
            Remote remote = null;
            try {
				remote = p4remote.delegate();
			} catch (NoSuchObjectException nso) {
            	throw (P4RuntimeException) P4ObjectBroker.init().
                	getException(1, "p4_0020",nso);
			}
	        
	        try {
				CM remoteInterface = null;
	            // These outer streams are created before the cast is attempted. On the direct path
	            // they carry the argument in the final return statement.
	            ReplicateOutputStream outer_out = p4_getReplicateOutput();
    			ReplicateInputStream outer_in = p4_getReplicateInput(outer_out);
    			try {
	                remoteInterface = (CM)remote;
    			} catch (ClassCastException rex) {
  			        // The reflective path uses a separate pair of streams. It passes both the
  			        // argument and the SupportedFunction class object through them, and the
  			        // resulting Class value becomes the parameter type used for the lookup.
  			        ReplicateOutputStream inner_out = p4_getReplicateOutput();
    			    ReplicateInputStream inner_in = p4_getReplicateInput(inner_out);
                    final Object[] params = new Object[] {p4_replicateWithStreams(inner_in, inner_out, function)};
                    final Class[] paramTypes = new Class[] {(java.lang.Class) p4_replicateWithStreams(inner_in, inner_out, com.sap.engine.services.dc.cm.SupportedFunction.class)};
                    try {
                        // The Boolean from reflection is unboxed into the primitive return value,
                        // as in the String overload.
                        return (java.lang.Boolean) p4_invokeReflect(remote,"isFunctionSupported", params, paramTypes);
                    } catch(NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().
                            getException(1, "p4_0022", nsme);
                    } catch(java.lang.IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().
                            getException(1, "p4_0024", iae);
                    } catch(java.lang.reflect.InvocationTargetException ite) {
    					Throwable th = (Throwable) p4_replicate(ite.getTargetException());
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", th);
                    }
                }
		        // The argument goes through p4_replicateWithStreams on the outer pair and is
		        // narrowed to SupportedFunction before the delegate receives it.
		        return remoteInterface.isFunctionSupported((com.sap.engine.services.dc.cm.SupportedFunction) P4ObjectBroker.init().narrow(p4_replicateWithStreams(outer_in, outer_out, function), com.sap.engine.services.dc.cm.SupportedFunction.class));
	        } catch (RuntimeException rex) {
		        P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <isFunctionSupported>");
		        P4Logger.getLocation().debugT(this.getClass() + " method <isFunctionSupported>" + rex.getMessage());
	            throw rex;
	        } 
	    } else {    
		    Call call = null;
		    try {
		        try {
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization())
		                call = p4_newCall("2_p4_isFunctionSupported(com.sap.engine.services.dc.cm.SupportedFunction)", false);
		            else
		                call = p4_newCall("isFunctionSupported(com.sap.engine.services.dc.cm.SupportedFunction)");
		            // The argument is written with writeObject on the object output stream whether
		            // or not optimization is in use; no data-stream encoding is defined for it.
		            P4ObjectOutput out = call.getOutputStream();
		            out.writeObject(function);
		            p4_invoke(call);
		            DataOptInputStream din = null;
		            P4ObjectInput in = null;
		            // The result side still switches to the data result stream when optimization
		            // is reported, so the request and the response use different stream kinds on
		            // this path.
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
		                din = call.getDataResultStream();
		            } else {
		                in = call.getResultStream();
		            }
		            boolean _result = false;
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
		                _result = din.readBoolean();
		            } else {
		                _result = in.readBoolean();
		            }
					
		            return _result;
		        } catch(NoSuchOperationException notSupportedOptimizations) {
		            if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
		                // The retry repeats the plain object write of function on the new call and
		                // reads the boolean from its object result stream.
		                call = p4_newCall("isFunctionSupported(com.sap.engine.services.dc.cm.SupportedFunction)");
		                P4ObjectOutput out = call.getOutputStream();
		                out.writeObject(function);
		                p4_invoke(call);
		                P4ObjectInput in = null;
		                in = call.getResultStream();
		                boolean _result = false;
		                _result = in.readBoolean();
			            return _result;	
		            }
		            else
		                throw notSupportedOptimizations;
		        }
		    } catch (Exception tr) {
				P4Logger.getLocation().debugT(this.getClass()+"method <isFunctionSupported> "+tr.getMessage());
	            if (RuntimeException.class.isAssignableFrom(tr.getClass()))
		            throw (RuntimeException)tr;
		        else
		            throw (P4RuntimeException) P4ObjectBroker.init().
			            getException(1, "p4_0011", tr);
		    } finally {
		        p4_done(call);
		    }
		}
	}

	/**
	 * Reads one byte frame from an object input stream: an int length followed by that many bytes.
	 * The frame format is the one the writeByteArray overloads produce. The length parameter plays
	 * no part in the result; the size comes from the stream.
	 */
	public byte[] readByteArray(P4ObjectInput in, int length) throws IOException {
		byte[] buffer = null;
		try {
			int byteArrayLength = in.readInt();
			// The length -1 is the marker for a null array. It returns at once, without reading
			// any more bytes from the stream.
			if (byteArrayLength == -1) {
				return null ;
			} else if (byteArrayLength == 0) {
				return new byte[0];
			} else if (byteArrayLength > 0) {
					// The buffer is sized from the length just read, so a frame's declared length
					// sets how much memory is allocated.
					buffer = new byte[byteArrayLength];
					// now it is necessary to read out the data from the serialized object stream
					int offset = 0;
					int readed = 0;
					// read may return fewer bytes than asked, so the loop keeps requesting the
					// remainder until offset reaches the length or a read reports -1. Example:
					// length 5, the first read gives 3, then 2 more bytes are requested at offset
					// 3.
					while(readed != -1 && offset < byteArrayLength) {
						readed = in.read(buffer, offset,byteArrayLength-offset);
						offset+=readed;
					}		
				return buffer;
			}
		}catch (IOException ioe) {
			// An IOException is logged to the location, including a throwing entry, and rethrown
			// unchanged to the caller.
			P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
			throw ioe;
		}
		// This is reached only when the frame length is negative but not -1. buffer is still null
		// at that point, so such a frame reads as null.
		return buffer;
	}
	
	/**
	 * Counterpart of the method above for the data input stream. getUploadDirName and
	 * generateSessionId use it to decode their optimized string results.
	 */
	public byte[] readByteArray(DataOptInputStream in) throws IOException {
		byte[] buffer = null;
		try {
			// The length comes first, as a 4-byte int, exactly as writeByteArray writes it before
			// the payload.
			int byteArrayLength = in.readInt();
			if (byteArrayLength == -1)
				return null;
			else if (byteArrayLength == 0)
				return new byte[0];
			else if (byteArrayLength > 0) {
				buffer = new byte[byteArrayLength];
				// now it is necessary to read out the data from the serialized object stream
				int offset = 0;
				int readed = 0;
				while (readed != -1 && offset < byteArrayLength) {
					// Each read asks only for the bytes still missing, byteArrayLength minus
					// offset, so the buffer is never written past its end.
					readed = in.read(buffer, offset, byteArrayLength - offset);
					offset += readed;
				}
				return buffer;
			}
		}catch (IOException ioe) {
			P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
			throw ioe;
		}
		return buffer;
	}
	
	/**
	 * Writes one byte frame to the data output stream: -1 for null, 0 for an empty array,
	 * otherwise the length followed by the bytes. readByteArray on the data input stream reverses
	 * this.
	 */
	public void writeByteArray(DataOptOutputStream out, byte[] data) throws IOException {
		try{
			if (data == null) {
				// A null array is written as the length -1 alone, and no payload bytes follow.
				out.writeInt(-1);
			} else if(data != null && data.length == 0) {
				out.writeInt(0);
			} else {
				// Example: a 3-byte array produces the int 3 followed by the 3 bytes, written from
				// offset 0 in a single call.
				out.writeInt(data.length);
				out.write(data, 0, data.length);
			}
		}catch (IOException ioe) {
			// An IOException from the stream is logged and rethrown unchanged, so the caller's own
			// handler decides whether it gets wrapped.
			P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
			throw ioe;
		}
	}
		
	/**
	 * Writes the same frame format to an object output stream. The object-stream readByteArray
	 * above reads this layout back.
	 */
	public void writeByteArray(P4ObjectOutput out, byte[] data) throws IOException {
		try{
			if (data == null) {
				out.writeInt(-1);
			} else if(data != null && data.length == 0) {
				out.writeInt(0);
			} else {
				out.writeInt(data.length);
				// The whole array is written in one call after its length, matching the count the
				// reader expects.
				out.write(data);
			}
		}catch (IOException ioe) {
			P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
			throw ioe;
		}
	}
}
