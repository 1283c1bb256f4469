/*
 * Client-side stub that runs DeployService operations either in the same process or over a P4
 * remote call. Each method first checks the inherited isLocal flag: if set, it calls the delegate
 * behind p4remote directly, and falls back to invoking the method by name through reflection when
 * that delegate cannot be cast to DeployService. Otherwise it opens a call with p4_newCall using a
 * per-method constant, writes the arguments to the call's output stream in declaration order, runs
 * p4_invoke and fetches the result stream. The finally block of every remote path then runs
 * p4_done followed by releaseInputStream. The only state shared between methods is the set of
 * static Class fields, each filled on first use.
 */
package com.sap.engine.services.deploy;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.lang.reflect.InvocationTargetException;

/**
 * Every method follows the same two-path template, so a change to error handling or call cleanup
 * has to be repeated in each one; isLocal, p4remote and broker are not declared here and come from
 * StubImpl or its supertypes.
 */
public class DeployService_Stub extends StubImpl implements DeployService {

  /**
   * Each Class field below starts as null; every use site checks for null, looks the class up by
   * name through class$, stores the result and reuses it afterwards, so each name is looked up
   * only until its field has been set.
   */
  static java.lang.Class class$java$lang$String;
  static java.lang.Class class$java$lang$RuntimeException;
  static java.lang.Class class$java$util$Properties;
  /**
   * Holds the class for String[], looked up by the JVM binary name "[Ljava.lang.String;" rather
   * than by a source-style name.
   */
  static java.lang.Class array$Ljava$lang$String;

  /**
   * Stops an application given two strings and a string array; on the remote path it passes 18 to
   * p4_newCall, and the other methods pass 19 through 24 in the order they appear.
   */
  public void stopApplication(String par0, String par1, String[] par2) throws java.rmi.RemoteException {
   	if(isLocal) {
   	  // A local stub that has lost its target fails immediately with an empty-message
   	  // NoSuchObjectException, before any delegate lookup or reflection.
   	  if (p4remote == null ) throw new java.rmi.NoSuchObjectException("");
		  // The delegate is fetched once per call and reused by both the direct call and the
		  // reflective fallback below.
		  java.rmi.Remote remote = (java.rmi.Remote)p4remote.delegate();
	    try
	    {
		  ((DeployService)remote).stopApplication(par0,par1,par2);
		  // The return is needed so that a successful local call does not fall through into the
		  // remote path after the if block.
		  return;
		} 
		catch (ClassCastException e) {
		  // The local delegate does not implement the interface as seen here; call it by reflection.
		  Object[] params = new Object[3];
		  // Each argument's declared type is stored beside it so that the reflective lookup can
		  // tell this method apart from methods with the same name but different parameters.
		  java.lang.Class[] classes = new java.lang.Class[3];
		  params[0] = par0;
    	  classes[0] = class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String;
		  params[1] = par1;
    	  classes[1] = class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String;
		  params[2] = par2;
    	  // The third parameter is declared as String[], so the array class is used here instead
    	  // of the String class.
    	  classes[2] = array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String;
		 	try {
			  p4_invokeReflect(remote, "stopApplication", params, classes);
			  return;
			}
		 	catch (NoSuchMethodException ex) {
			  // If the delegate has no method with this name and these parameter types, the
			  // NoSuchMethodException is wrapped by the broker in a P4RuntimeException, which the
			  // caller sees as unchecked.
			  throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022",ex);
			}
			catch (IllegalAccessException ex) {
			  // A method that exists but cannot be accessed is wrapped the same way, under a
			  // different error key.
			  throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
			} 
			catch (InvocationTargetException ex) {
			  // The exception thrown by the target method itself is unwrapped from the reflection
			  // wrapper and passed through p4_replicate before it is inspected.
			  Throwable targetException = (Throwable)p4_replicate(ex.getTargetException());

			  // A RemoteException from the target reaches the caller as the declared checked
			  // exception; any other target exception is wrapped as unchecked on the next line.
			  if (targetException instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)targetException;
			  throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
			}
		} 
		catch (java.lang.RuntimeException rex) {
		  // Runtime exceptions from the local path are logged at debug level and rethrown
		  // unchanged, so callers receive the original exception type.
		  broker.log("P4 Call exception: Exception in execute <stopApplication>", P4ObjectBroker.debug);
		  broker.log(rex, P4ObjectBroker.debug);
		  throw rex;
		} 
		catch (java.rmi.RemoteException ex) {
		  broker.log("P4 Call exception: Exception in execute <stopApplication>", P4ObjectBroker.debug);
		  broker.log(ex, P4ObjectBroker.debug);
		  // A RemoteException from the direct local call is logged and then passed through
		  // p4_replicate before it is thrown to the caller.
		  throw (java.rmi.RemoteException)p4_replicate(ex);
		}
	 }

	 // The remote path is reached only when isLocal is false; every local branch either returns or
	 // throws.
	 P4ObjectOutput out;
   // The call starts as null so that the finally block skips cleanup when p4_newCall itself
   // throws.
   com.sap.engine.services.rmi_p4.Call call = null;
	 try {
	   call = p4_newCall(18);
	   out = call.getOutputStream();
	   out.writeObject(par0);
	   out.writeObject(par1);
	   // The arguments are written in declaration order, par0 to par2; reordering these writes
	   // changes what is sent for each position.
	   out.writeObject(par2);
	   p4_invoke(call);
	   // The method returns nothing, so the result stream is fetched but nothing is read from it.
	   call.getResultStream();
	  
	  return ;
	 }
	 catch (java.rmi.RemoteException ex) {
	   // Catching RemoteException first keeps it out of the generic handler below, so it reaches
	   // the caller unwrapped.
	   throw ex;
	 }
	 catch (Exception tr) {
	   // This check is equivalent to instanceof RuntimeException: an IllegalArgumentException, for
	   // example, is rethrown as is, while any checked exception other than RemoteException is
	   // wrapped into a P4RuntimeException on the next line.
	   if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass()))
		 throw (java.lang.RuntimeException)tr;
	   throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
	 }finally{
	   // Runs on every exit, whether normal return or exception. If a call was created, it ends the
	   // call and releases its input stream.
	   if (call != null) p4_done(call);
	   if (call != null) call.releaseInputStream();
     }  
  }                                                                       

  /**
   * Starts an application given two strings; same structure as stopApplication, with 19 passed to
   * p4_newCall.
   */
  public void startApplication(String par0, String par1) throws java.rmi.RemoteException {
   	if(isLocal) {
   	  if (p4remote == null ) throw new java.rmi.NoSuchObjectException("");
		  java.rmi.Remote remote = (java.rmi.Remote)p4remote.delegate();
	    try
	    {
		  ((DeployService)remote).startApplication(par0,par1);
		  return;
		} 
		catch (ClassCastException e) {
		  // Two slots, one per parameter; the second String class selects the (String, String)
		  // overload instead of the String[] or Properties overloads of the same name.
		  Object[] params = new Object[2];
		  java.lang.Class[] classes = new java.lang.Class[2];
		  params[0] = par0;
    	  classes[0] = class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String;
		  params[1] = par1;
    	  classes[1] = class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String;
		 	try {
			  p4_invokeReflect(remote, "startApplication", params, classes);
			  return;
			}
		 	catch (NoSuchMethodException ex) {
			  throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022",ex);
			}
			catch (IllegalAccessException ex) {
			  throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
			} 
			catch (InvocationTargetException ex) {
			  Throwable targetException = (Throwable)p4_replicate(ex.getTargetException());

			  if (targetException instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)targetException;
			  throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
			}
		} 
		catch (java.lang.RuntimeException rex) {
		  broker.log("P4 Call exception: Exception in execute <startApplication>", P4ObjectBroker.debug);
		  broker.log(rex, P4ObjectBroker.debug);
		  throw rex;
		} 
		catch (java.rmi.RemoteException ex) {
		  broker.log("P4 Call exception: Exception in execute <startApplication>", P4ObjectBroker.debug);
		  broker.log(ex, P4ObjectBroker.debug);
		  // As in every method, a local RemoteException is replicated before it reaches the
		  // caller.
		  throw (java.rmi.RemoteException)p4_replicate(ex);
		}
	 }

	 P4ObjectOutput out;
   com.sap.engine.services.rmi_p4.Call call = null;
	 try {
	   call = p4_newCall(19);
	   out = call.getOutputStream();
	   out.writeObject(par0);
	   out.writeObject(par1);
	   p4_invoke(call);
	   call.getResultStream();
	  
	  return ;
	 }
	 catch (java.rmi.RemoteException ex) {
	   throw ex;
	 }
	 catch (Exception tr) {
	   if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass()))
		 throw (java.lang.RuntimeException)tr;
	   throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
	 }finally{
	   if (call != null) p4_done(call);
	   if (call != null) call.releaseInputStream();
     }  
  }                                                                       

  /**
   * Overload taking a String and a String[]; 20 is passed to p4_newCall on the remote path.
   */
  public void startApplication(String par0, String[] par1) throws java.rmi.RemoteException {
   	if(isLocal) {
   	  if (p4remote == null ) throw new java.rmi.NoSuchObjectException("");
		  java.rmi.Remote remote = (java.rmi.Remote)p4remote.delegate();
	    try
	    {
		  ((DeployService)remote).startApplication(par0,par1);
		  return;
		} 
		catch (ClassCastException e) {
		  Object[] params = new Object[2];
		  java.lang.Class[] classes = new java.lang.Class[2];
		  params[0] = par0;
    	  classes[0] = class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String;
		  params[1] = par1;
    	  // The String[] class in the second slot is what separates this overload from the
    	  // (String, String) one during reflective lookup.
    	  classes[1] = array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String;
		 	try {
			  p4_invokeReflect(remote, "startApplication", params, classes);
			  return;
			}
		 	catch (NoSuchMethodException ex) {
			  throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022",ex);
			}
			catch (IllegalAccessException ex) {
			  throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
			} 
			catch (InvocationTargetException ex) {
			  Throwable targetException = (Throwable)p4_replicate(ex.getTargetException());

			  if (targetException instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)targetException;
			  throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
			}
		} 
		catch (java.lang.RuntimeException rex) {
		  broker.log("P4 Call exception: Exception in execute <startApplication>", P4ObjectBroker.debug);
		  broker.log(rex, P4ObjectBroker.debug);
		  throw rex;
		} 
		catch (java.rmi.RemoteException ex) {
		  broker.log("P4 Call exception: Exception in execute <startApplication>", P4ObjectBroker.debug);
		  broker.log(ex, P4ObjectBroker.debug);
		  throw (java.rmi.RemoteException)p4_replicate(ex);
		}
	 }

	 P4ObjectOutput out;
   com.sap.engine.services.rmi_p4.Call call = null;
	 try {
	   call = p4_newCall(20);
	   out = call.getOutputStream();
	   out.writeObject(par0);
	   // The array is written as a single object, not element by element.
	   out.writeObject(par1);
	   p4_invoke(call);
	   call.getResultStream();
	  
	  return ;
	 }
	 catch (java.rmi.RemoteException ex) {
	   throw ex;
	 }
	 catch (Exception tr) {
	   if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass()))
		 throw (java.lang.RuntimeException)tr;
	   throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
	 }finally{
	   if (call != null) p4_done(call);
	   if (call != null) call.releaseInputStream();
     }  
  }                                                                       

  /**
   * Overload taking Properties; unlike the other methods, its local path does not hand par1 to the
   * delegate directly but first passes it through replication streams.
   */
  public void startApplication(String par0, java.util.Properties par1) throws java.rmi.RemoteException {
   	if(isLocal) {
   	  if (p4remote == null ) throw new java.rmi.NoSuchObjectException("");
		  java.rmi.Remote remote = (java.rmi.Remote)p4remote.delegate();
	    try
	    {
		  // A fresh output stream is created for this call, and the input stream is built from it,
		  // so the two form a pair that is used together.
		  ReplicateOutputStream out1 = p4_getReplicateOutput();
		  ReplicateInputStream inn1 = p4_getReplicateInput(out1);
		  ((DeployService)remote).startApplication(par0,(java.util.Properties)broker.narrow(p4_replicateWithStreams(inn1, out1, par1), class$java$util$Properties == null ? (class$java$util$Properties = class$("java.util.Properties")) : class$java$util$Properties));
		  return;
		} 
		catch (ClassCastException e) {
		  // The fallback creates its own stream pair instead of reusing the pair from the try
		  // block, which is not in scope here.
		  ReplicateOutputStream outt = p4_getReplicateOutput();
		  ReplicateInputStream inn = p4_getReplicateInput(outt);
		  Object[] params = new Object[2];
		  java.lang.Class[] classes = new java.lang.Class[2];
		  params[0] = par0;
    	  classes[0] = class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String;
		  // The argument passed reflectively is the replicated value, not the caller's par1.
		  params[1] = p4_replicateWithStreams(inn,outt,par1);
    	  // In this overload the Properties class object also goes through p4_replicateWithStreams
    	  // with the same pair, whereas the other overloads use their cached Class fields
    	  // directly.
    	  classes[1] = (java.lang.Class)p4_replicateWithStreams(inn,outt, class$java$util$Properties == null ? (class$java$util$Properties = class$("java.util.Properties")) : class$java$util$Properties);
		 	try {
			  p4_invokeReflect(remote, "startApplication", params, classes);
			  return;
			}
		 	catch (NoSuchMethodException ex) {
			  throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022",ex);
			}
			catch (IllegalAccessException ex) {
			  throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
			} 
			catch (InvocationTargetException ex) {
			  Throwable targetException = (Throwable)p4_replicate(ex.getTargetException());

			  if (targetException instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)targetException;
			  throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
			}
		} 
		catch (java.lang.RuntimeException rex) {
		  broker.log("P4 Call exception: Exception in execute <startApplication>", P4ObjectBroker.debug);
		  broker.log(rex, P4ObjectBroker.debug);
		  throw rex;
		} 
		catch (java.rmi.RemoteException ex) {
		  broker.log("P4 Call exception: Exception in execute <startApplication>", P4ObjectBroker.debug);
		  broker.log(ex, P4ObjectBroker.debug);
		  throw (java.rmi.RemoteException)p4_replicate(ex);
		}
	 }

	 P4ObjectOutput out;
   com.sap.engine.services.rmi_p4.Call call = null;
	 try {
	   // On the remote path no replication is done here; par1 is written to the call stream like
	   // any other argument, with 21 passed to p4_newCall.
	   call = p4_newCall(21);
	   out = call.getOutputStream();
	   out.writeObject(par0);
	   out.writeObject(par1);
	   p4_invoke(call);
	   call.getResultStream();
	  
	  return ;
	 }
	 catch (java.rmi.RemoteException ex) {
	   throw ex;
	 }
	 catch (Exception tr) {
	   if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass()))
		 throw (java.lang.RuntimeException)tr;
	   throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
	 }finally{
	   if (call != null) p4_done(call);
	   if (call != null) call.releaseInputStream();
     }  
  }                                                                       

  /**
   * Single-argument overload; 22 is passed to p4_newCall on the remote path.
   */
  public void startApplication(String par0) throws java.rmi.RemoteException {
   	if(isLocal) {
   	  if (p4remote == null ) throw new java.rmi.NoSuchObjectException("");
		  java.rmi.Remote remote = (java.rmi.Remote)p4remote.delegate();
	    try
	    {
		  ((DeployService)remote).startApplication(par0);
		  return;
		} 
		catch (ClassCastException e) {
		  // With only one String parameter, the reflective lookup uses a one-slot type array,
		  // matching this overload alone.
		  Object[] params = new Object[1];
		  java.lang.Class[] classes = new java.lang.Class[1];
		  params[0] = par0;
    	  classes[0] = class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String;
		 	try {
			  p4_invokeReflect(remote, "startApplication", params, classes);
			  return;
			}
		 	catch (NoSuchMethodException ex) {
			  throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022",ex);
			}
			catch (IllegalAccessException ex) {
			  throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
			} 
			catch (InvocationTargetException ex) {
			  Throwable targetException = (Throwable)p4_replicate(ex.getTargetException());

			  if (targetException instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)targetException;
			  throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
			}
		} 
		catch (java.lang.RuntimeException rex) {
		  broker.log("P4 Call exception: Exception in execute <startApplication>", P4ObjectBroker.debug);
		  broker.log(rex, P4ObjectBroker.debug);
		  throw rex;
		} 
		catch (java.rmi.RemoteException ex) {
		  broker.log("P4 Call exception: Exception in execute <startApplication>", P4ObjectBroker.debug);
		  broker.log(ex, P4ObjectBroker.debug);
		  throw (java.rmi.RemoteException)p4_replicate(ex);
		}
	 }

	 P4ObjectOutput out;
   com.sap.engine.services.rmi_p4.Call call = null;
	 try {
	   // Only par0 is written before the call is invoked.
	   call = p4_newCall(22);
	   out = call.getOutputStream();
	   out.writeObject(par0);
	   p4_invoke(call);
	   call.getResultStream();
	  
	  return ;
	 }
	 catch (java.rmi.RemoteException ex) {
	   throw ex;
	 }
	 catch (Exception tr) {
	   if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass()))
		 throw (java.lang.RuntimeException)tr;
	   throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
	 }finally{
	   if (call != null) p4_done(call);
	   if (call != null) call.releaseInputStream();
     }  
  }                                                                       

  /**
   * Overload taking two strings and a string array, built like stopApplication with the same
   * argument types; it differs in the reflected method name and in passing 23 to p4_newCall.
   */
  public void startApplication(String par0, String par1, String[] par2) throws java.rmi.RemoteException {
   	if(isLocal) {
   	  if (p4remote == null ) throw new java.rmi.NoSuchObjectException("");
		  java.rmi.Remote remote = (java.rmi.Remote)p4remote.delegate();
	    try
	    {
		  ((DeployService)remote).startApplication(par0,par1,par2);
		  return;
		} 
		catch (ClassCastException e) {
		  Object[] params = new Object[3];
		  java.lang.Class[] classes = new java.lang.Class[3];
		  params[0] = par0;
    	  classes[0] = class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String;
		  params[1] = par1;
    	  classes[1] = class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String;
		  params[2] = par2;
    	  // The array class is needed in the third slot, or the lookup would not match the
    	  // (String, String, String[]) signature.
    	  classes[2] = array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String;
		 	try {
			  p4_invokeReflect(remote, "startApplication", params, classes);
			  return;
			}
		 	catch (NoSuchMethodException ex) {
			  throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022",ex);
			}
			catch (IllegalAccessException ex) {
			  throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
			} 
			catch (InvocationTargetException ex) {
			  Throwable targetException = (Throwable)p4_replicate(ex.getTargetException());

			  if (targetException instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)targetException;
			  throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
			}
		} 
		catch (java.lang.RuntimeException rex) {
		  broker.log("P4 Call exception: Exception in execute <startApplication>", P4ObjectBroker.debug);
		  broker.log(rex, P4ObjectBroker.debug);
		  throw rex;
		} 
		catch (java.rmi.RemoteException ex) {
		  broker.log("P4 Call exception: Exception in execute <startApplication>", P4ObjectBroker.debug);
		  broker.log(ex, P4ObjectBroker.debug);
		  throw (java.rmi.RemoteException)p4_replicate(ex);
		}
	 }

	 P4ObjectOutput out;
   com.sap.engine.services.rmi_p4.Call call = null;
	 try {
	   // Arguments go out as par0, par1, par2, in the same order as in stopApplication.
	   call = p4_newCall(23);
	   out = call.getOutputStream();
	   out.writeObject(par0);
	   out.writeObject(par1);
	   out.writeObject(par2);
	   p4_invoke(call);
	   call.getResultStream();
	  
	  return ;
	 }
	 catch (java.rmi.RemoteException ex) {
	   throw ex;
	 }
	 catch (Exception tr) {
	   if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass()))
		 throw (java.lang.RuntimeException)tr;
	   throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
	 }finally{
	   if (call != null) p4_done(call);
	   if (call != null) call.releaseInputStream();
     }  
  }                                                                       

  /**
   * Returns the status string for an application and is the only method here that reads a value
   * back; 24 is passed to p4_newCall.
   */
  public String getApplicationStatus(String par0) throws java.rmi.RemoteException {
   	if(isLocal) {
   	  if (p4remote == null ) throw new java.rmi.NoSuchObjectException("");
		  java.rmi.Remote remote = (java.rmi.Remote)p4remote.delegate();
	    try
	    {
		  // On the direct local path the delegate's return value is handed back as is, with no
		  // replication or narrowing.
		  return ((DeployService)remote).getApplicationStatus(par0);
		} 
		catch (ClassCastException e) {
		  Object[] params = new Object[1];
		  java.lang.Class[] classes = new java.lang.Class[1];
		  params[0] = par0;
    	  classes[0] = class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String;
		 	try {
			  // The reflective result is cast straight to String; a ClassCastException thrown by
			  // this cast is a runtime exception and is logged and rethrown by the outer handler.
			  return (java.lang.String)p4_invokeReflect(remote, "getApplicationStatus", params, classes);
			}
		 	catch (NoSuchMethodException ex) {
			  throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022",ex);
			}
			catch (IllegalAccessException ex) {
			  throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex);
			} 
			catch (InvocationTargetException ex) {
			  Throwable targetException = (Throwable)p4_replicate(ex.getTargetException());

			  if (targetException instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)targetException;
			  throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetException);
			}
		} 
		catch (java.lang.RuntimeException rex) {
		  broker.log("P4 Call exception: Exception in execute <getApplicationStatus>", P4ObjectBroker.debug);
		  broker.log(rex, P4ObjectBroker.debug);
		  throw rex;
		} 
		catch (java.rmi.RemoteException ex) {
		  broker.log("P4 Call exception: Exception in execute <getApplicationStatus>", P4ObjectBroker.debug);
		  broker.log(ex, P4ObjectBroker.debug);
		  throw (java.rmi.RemoteException)p4_replicate(ex);
		}
	 }

	 P4ObjectOutput out;
   // An input stream is declared here because, unlike the void methods, this one reads a result
   // from the call.
   P4ObjectInput in;
   com.sap.engine.services.rmi_p4.Call call = null;
	 try {
	   call = p4_newCall(24);
	   out = call.getOutputStream();
	   out.writeObject(par0);
	   p4_invoke(call);
	   in = call.getResultStream();
	  // Exactly one object is read as the return value; it must be read before the finally block
	  // releases the input stream.
	  Object obj = in.readObject();
      
      try {
		// A plain cast is tried first, and a null result casts without error and is returned as
		// null.
		return (java.lang.String)obj;
      }
      catch(ClassCastException ex){
        // If the object is not a String as loaded here, the broker is asked to narrow it to the
        // String class; any exception this raises goes through the handlers below.
        return (java.lang.String)broker.narrow(obj,
                                   class$java$lang$String == null
                                     ? (class$java$lang$String = class$("java.lang.String"))
                                     : class$java$lang$String);
      }     
	 }
	 catch (java.rmi.RemoteException ex) {
	   throw ex;
	 }
	 catch (Exception tr) {
	   // A runtime exception thrown while reading or narrowing the result passes through
	   // unchanged, while a checked one such as a failed read is wrapped into a
	   // P4RuntimeException.
	   if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass()))
		 throw (java.lang.RuntimeException)tr;
	   throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
	 }finally{
	   // Cleanup runs after the return value has already been computed, so releasing the input
	   // stream does not affect the string being returned.
	   if (call != null) p4_done(call);
	   if (call != null) call.releaseInputStream();
     }  
  }                                                                       

}
