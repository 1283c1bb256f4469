package com.brabelia.platform.security.api.service;

import com.brabelia.api.exception.security.SessionServiceException;
import com.brabelia.platform.service.api.exception.ServiceException;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.io.DataInput;
import java.io.ObjectOutput;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Client stub for SessionServiceInterface. Each method takes one of two routes. When isLocal is
 * set, it calls the in-process delegate held by p4remote. Otherwise it sends a numbered call
 * through the P4 broker and reads the int result back from the stream.
 */
public class SessionServiceInterface_Stub extends StubImpl implements SessionServiceInterface {

     /**
      * Cached Class objects, filled by class$ on first use and reused afterwards. The
      * RuntimeException one is tested in the remote catch-all; the String one is the parameter
      * type for reflective lookup.
      */
     static Class class$java$lang$RuntimeException;
     static Class class$java$lang$String;

	// @see com.brabelia.platform.security.api.service.SessionServiceInterface#getActiveSessionsCount()
		public int getActiveSessionsCount() throws SessionServiceException, ServiceException, RemoteException {
		    if (isLocal)  {
		         if (p4remote == null) {  
		            // A local stub with no remote object fails here, before the try, so this
		            // NoSuchObjectException is not logged.
		            throw new NoSuchObjectException(""); 
		         }
		         Remote delegate = p4remote.delegate();         
		         try {
		             // A ClassCastException from this cast means the delegate is not seen as this
		             // interface here, so the call is retried by name through reflection below.
		             return ( (SessionServiceInterface) delegate).getActiveSessionsCount();
		         } catch(ClassCastException cce) {
		             // the delegate cannot be cast here, so it is called by reflection
		             Object args[] = new Object[0];
		             Class formaltypes[] = new Class[0];
		             try {
		
		                 // With an empty formal type list, the reflective lookup only matches the
		                 // zero-argument method. The boxed Integer it returns is unwrapped to the
		                 // int result.
		                 return ((Integer) p4_invokeReflect(delegate,
		                                         "getActiveSessionsCount",
		                                         args,
		                                         formaltypes)).intValue();
		
		            } catch (NoSuchMethodException nsme) {
		               // The cast through Object lets this compile whatever getException is
		               // declared to return. If the object it builds is not a P4RuntimeException,
		               // a ClassCastException is thrown instead.
		               throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
		            } catch (IllegalAccessException iae) {
		               throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
		            } catch (InvocationTargetException ite) {
		               // The target exception goes through p4_replicate and is rethrown as
		               // whichever declared type it matches. Anything else, checked or runtime, is
		               // wrapped with key p4_0026.
		               Throwable targetException = (Throwable) p4_replicate(ite.getTargetException());               
		                   if (targetException instanceof SessionServiceException)
		                       throw (SessionServiceException)targetException;
		                   if (targetException instanceof ServiceException)
		                       throw (ServiceException)targetException;
		                   
		                   if (targetException instanceof RemoteException)
		                       throw (RemoteException)targetException;
		                      
		               throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
		            }
		
		         } catch (RuntimeException e) {
		               broker.log("P4 Call exception: Exception in execute <getActiveSessionsCount>"
		                                            ,P4ObjectBroker.debug);
		               broker.log(e, P4ObjectBroker.debug);
		               // Only exceptions from the direct call or from p4_invokeReflect reach these
		               // catches. Anything thrown inside the ClassCastException handler, including
		               // its P4RuntimeException wrappers, leaves without being logged here.
		               // Runtime exceptions are rethrown as they are; the declared checked ones go
		               // through p4_replicate first.
		               throw e;
		
		         }catch (SessionServiceException e) {
		               broker.log("P4 Call exception: Exception in execute <getActiveSessionsCount>"
		                                            ,P4ObjectBroker.debug);
		               broker.log(e, P4ObjectBroker.debug);
		               throw (SessionServiceException)p4_replicate(e);
		
		         }catch (ServiceException e) {
		               broker.log("P4 Call exception: Exception in execute <getActiveSessionsCount>"
		                                            ,P4ObjectBroker.debug);
		               broker.log(e, P4ObjectBroker.debug);
		               throw (ServiceException)p4_replicate(e);
		
		         }catch (RemoteException e) {
		               broker.log("P4 Call exception: Exception in execute <getActiveSessionsCount>"
		                                            ,P4ObjectBroker.debug);
		               broker.log(e, P4ObjectBroker.debug);
		               throw (RemoteException)p4_replicate(e);
		
		         }
		
		    } else {
		
		      Call call = null;
		
		      try {
		         call = p4_newCall(31);
		         // No argument is written, but the output stream is still obtained before
		         // p4_invoke, as in the methods that do write one.
		         call.getOutputStream();
		         p4_invoke(call);
		         DataInput __is = (DataInput) call.getResultStream();
		         // The reply carries the result as a four-byte int. A reply too short for it makes
		         // readInt throw an IOException, which the catch-all wraps.
		         int __result = __is.readInt();
		         return __result;
		      }catch (SessionServiceException e) {
		         // Declared exceptions pass through unchanged. The catch-all below rethrows
		         // runtime exceptions as they are and wraps any other checked exception, such as
		         // an I/O error from the streams, with key p4_0011.
		         throw e;
		      }catch (ServiceException e) {
		         throw e;
		      }catch (RemoteException e) {
		         throw e;
		      }catch (Exception e) {
		         //Exceptions received from server
		         if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass()))
		             throw (RuntimeException) e;
		         throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
		      } finally {
		         // The call is finished and its input stream released on every exit, after the
		         // result has already been read.
		         p4_done(call);
		         call.releaseInputStream();
		         }
		    }
		    
		
		}

	// @see com.brabelia.platform.security.api.service.SessionServiceInterface#getAllSessionsCount()
		public int getAllSessionsCount() throws SessionServiceException, ServiceException, RemoteException {
		    // Same structure as getActiveSessionsCount; only the method name and the call number
		    // 32 differ.
		    if (isLocal)  {
		         if (p4remote == null) {  
		            throw new NoSuchObjectException(""); 
		         }
		         Remote delegate = p4remote.delegate();         
		         try {
		             return ( (SessionServiceInterface) delegate).getAllSessionsCount();
		         } catch(ClassCastException cce) {
		             // the delegate cannot be cast here, so it is called by reflection
		             Object args[] = new Object[0];
		             Class formaltypes[] = new Class[0];
		             try {
		
		                 return ((Integer) p4_invokeReflect(delegate,
		                                         "getAllSessionsCount",
		                                         args,
		                                         formaltypes)).intValue();
		
		            } catch (NoSuchMethodException nsme) {
		               throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
		            } catch (IllegalAccessException iae) {
		               throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
		            } catch (InvocationTargetException ite) {
		               Throwable targetException = (Throwable) p4_replicate(ite.getTargetException());               
		                   if (targetException instanceof SessionServiceException)
		                       throw (SessionServiceException)targetException;
		                   if (targetException instanceof ServiceException)
		                       throw (ServiceException)targetException;
		                   
		                   if (targetException instanceof RemoteException)
		                       throw (RemoteException)targetException;
		                      
		               throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
		            }
		
		         } catch (RuntimeException e) {
		               broker.log("P4 Call exception: Exception in execute <getAllSessionsCount>"
		                                            ,P4ObjectBroker.debug);
		               broker.log(e, P4ObjectBroker.debug);
		               throw e;
		
		         }catch (SessionServiceException e) {
		               broker.log("P4 Call exception: Exception in execute <getAllSessionsCount>"
		                                            ,P4ObjectBroker.debug);
		               broker.log(e, P4ObjectBroker.debug);
		               throw (SessionServiceException)p4_replicate(e);
		
		         }catch (ServiceException e) {
		               broker.log("P4 Call exception: Exception in execute <getAllSessionsCount>"
		                                            ,P4ObjectBroker.debug);
		               broker.log(e, P4ObjectBroker.debug);
		               throw (ServiceException)p4_replicate(e);
		
		         }catch (RemoteException e) {
		               broker.log("P4 Call exception: Exception in execute <getAllSessionsCount>"
		                                            ,P4ObjectBroker.debug);
		               broker.log(e, P4ObjectBroker.debug);
		               throw (RemoteException)p4_replicate(e);
		
		         }
		
		    } else {
		
		      Call call = null;
		
		      try {
		         call = p4_newCall(32);
		         call.getOutputStream();
		         p4_invoke(call);
		         DataInput __is = (DataInput) call.getResultStream();
		         int __result = __is.readInt();
		         return __result;
		      }catch (SessionServiceException e) {
		         throw e;
		      }catch (ServiceException e) {
		         throw e;
		      }catch (RemoteException e) {
		         throw e;
		      }catch (Exception e) {
		         //Exceptions received from server
		         if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass()))
		             throw (RuntimeException) e;
		         throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
		      } finally {
		         p4_done(call);
		         call.releaseInputStream();
		         }
		    }
		    
		
		}

	// @see com.brabelia.platform.security.api.service.SessionServiceInterface#getActiveConnectionsCountForProduct(java.lang.String)
		public int getActiveConnectionsCountForProduct(String prodID) throws SessionServiceException, ServiceException, RemoteException {
		    // Same two routes as getActiveSessionsCount, plus the prodID argument: passed directly
		    // or by reflection on the local route, written with writeObject on the remote one.
		    if (isLocal)  {
		         if (p4remote == null) {  
		            throw new NoSuchObjectException(""); 
		         }
		         Remote delegate = p4remote.delegate();         
		         try {
		             return ( (SessionServiceInterface) delegate).getActiveConnectionsCountForProduct(prodID);
		         } catch(ClassCastException cce) {
		             // the delegate cannot be cast here, so it is called by reflection
		             Object args[] = new Object[1];
		             args[0] = prodID;
		             Class formaltypes[] = new Class[1];
		             // The formal type must be exactly String for the reflective lookup to find
		             // the one-argument method. prodID is passed on as it is, with no null check.
		             formaltypes[0] = class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String;
		             try {
		
		                 return ((Integer) p4_invokeReflect(delegate,
		                                         "getActiveConnectionsCountForProduct",
		                                         args,
		                                         formaltypes)).intValue();
		
		            } catch (NoSuchMethodException nsme) {
		               throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
		            } catch (IllegalAccessException iae) {
		               throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
		            } catch (InvocationTargetException ite) {
		               Throwable targetException = (Throwable) p4_replicate(ite.getTargetException());               
		                   if (targetException instanceof SessionServiceException)
		                       throw (SessionServiceException)targetException;
		                   if (targetException instanceof ServiceException)
		                       throw (ServiceException)targetException;
		                   
		                   if (targetException instanceof RemoteException)
		                       throw (RemoteException)targetException;
		                      
		               throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
		            }
		
		         } catch (RuntimeException e) {
		               broker.log("P4 Call exception: Exception in execute <getActiveConnectionsCountForProduct>"
		                                            ,P4ObjectBroker.debug);
		               broker.log(e, P4ObjectBroker.debug);
		               throw e;
		
		         }catch (SessionServiceException e) {
		               broker.log("P4 Call exception: Exception in execute <getActiveConnectionsCountForProduct>"
		                                            ,P4ObjectBroker.debug);
		               broker.log(e, P4ObjectBroker.debug);
		               throw (SessionServiceException)p4_replicate(e);
		
		         }catch (ServiceException e) {
		               broker.log("P4 Call exception: Exception in execute <getActiveConnectionsCountForProduct>"
		                                            ,P4ObjectBroker.debug);
		               broker.log(e, P4ObjectBroker.debug);
		               throw (ServiceException)p4_replicate(e);
		
		         }catch (RemoteException e) {
		               broker.log("P4 Call exception: Exception in execute <getActiveConnectionsCountForProduct>"
		                                            ,P4ObjectBroker.debug);
		               broker.log(e, P4ObjectBroker.debug);
		               throw (RemoteException)p4_replicate(e);
		
		         }
		
		    } else {
		
		      Call call = null;
		
		      try {
		         call = p4_newCall(33);
		         ((ObjectOutput) call.getOutputStream()).writeObject(prodID);
		         // prodID has already been written as an object at this point; nothing here
		         // rejects a null prodID before the call is invoked.
		         p4_invoke(call);
		         DataInput __is = (DataInput) call.getResultStream();
		         int __result = __is.readInt();
		         return __result;
		      }catch (SessionServiceException e) {
		         throw e;
		      }catch (ServiceException e) {
		         throw e;
		      }catch (RemoteException e) {
		         throw e;
		      }catch (Exception e) {
		         //Exceptions received from server
		         if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass()))
		             throw (RuntimeException) e;
		         throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
		      } finally {
		         p4_done(call);
		         call.releaseInputStream();
		         }
		    }
		    
		
		}

	// @see com.brabelia.platform.security.api.service.SessionServiceInterface#getAllConnectionsCountForProduct(java.lang.String)
		public int getAllConnectionsCountForProduct(String prodID) throws SessionServiceException, ServiceException, RemoteException {
		    // Same structure as getActiveConnectionsCountForProduct; only the method name and the
		    // call number 34 differ.
		    if (isLocal)  {
		         if (p4remote == null) {  
		            throw new NoSuchObjectException(""); 
		         }
		         Remote delegate = p4remote.delegate();         
		         try {
		             return ( (SessionServiceInterface) delegate).getAllConnectionsCountForProduct(prodID);
		         } catch(ClassCastException cce) {
		             // the delegate cannot be cast here, so it is called by reflection
		             Object args[] = new Object[1];
		             args[0] = prodID;
		             Class formaltypes[] = new Class[1];
		             // Must match the parameter type of getAllConnectionsCountForProduct, or the
		             // reflective lookup throws NoSuchMethodException and is wrapped with key
		             // p4_0022.
		             formaltypes[0] = class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String;
		             try {
		
		                 return ((Integer) p4_invokeReflect(delegate,
		                                         "getAllConnectionsCountForProduct",
		                                         args,
		                                         formaltypes)).intValue();
		
		            } catch (NoSuchMethodException nsme) {
		               throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
		            } catch (IllegalAccessException iae) {
		               throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
		            } catch (InvocationTargetException ite) {
		               Throwable targetException = (Throwable) p4_replicate(ite.getTargetException());               
		                   if (targetException instanceof SessionServiceException)
		                       throw (SessionServiceException)targetException;
		                   if (targetException instanceof ServiceException)
		                       throw (ServiceException)targetException;
		                   
		                   if (targetException instanceof RemoteException)
		                       throw (RemoteException)targetException;
		                      
		               throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
		            }
		
		         } catch (RuntimeException e) {
		               broker.log("P4 Call exception: Exception in execute <getAllConnectionsCountForProduct>"
		                                            ,P4ObjectBroker.debug);
		               broker.log(e, P4ObjectBroker.debug);
		               throw e;
		
		         }catch (SessionServiceException e) {
		               broker.log("P4 Call exception: Exception in execute <getAllConnectionsCountForProduct>"
		                                            ,P4ObjectBroker.debug);
		               broker.log(e, P4ObjectBroker.debug);
		               throw (SessionServiceException)p4_replicate(e);
		
		         }catch (ServiceException e) {
		               broker.log("P4 Call exception: Exception in execute <getAllConnectionsCountForProduct>"
		                                            ,P4ObjectBroker.debug);
		               broker.log(e, P4ObjectBroker.debug);
		               throw (ServiceException)p4_replicate(e);
		
		         }catch (RemoteException e) {
		               broker.log("P4 Call exception: Exception in execute <getAllConnectionsCountForProduct>"
		                                            ,P4ObjectBroker.debug);
		               broker.log(e, P4ObjectBroker.debug);
		               throw (RemoteException)p4_replicate(e);
		
		         }
		
		    } else {
		
		      Call call = null;
		
		      try {
		         call = p4_newCall(34);
		         ((ObjectOutput) call.getOutputStream()).writeObject(prodID);
		         p4_invoke(call);
		         DataInput __is = (DataInput) call.getResultStream();
		         int __result = __is.readInt();
		         return __result;
		      }catch (SessionServiceException e) {
		         throw e;
		      }catch (ServiceException e) {
		         throw e;
		      }catch (RemoteException e) {
		         throw e;
		      }catch (Exception e) {
		         //Exceptions received from server
		         if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass()))
		             throw (RuntimeException) e;
		         throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
		      } finally {
		         p4_done(call);
		         call.releaseInputStream();
		         }
		    }
		    
		
		}

 
}
