/*
 * Client-side proxy that carries RemoteUserStore calls over the P4 RMI layer, with two paths per
 * method. When isLocal is set, it takes the delegate from p4remote, checks permission against the
 * method's signature string and calls the delegate directly, running results and arguments through
 * replicate and broker.narrow. Otherwise it opens a Call by its index into operations, writes any
 * arguments, invokes it and reads the reply from the result stream. Both paths share the lazily
 * cached Class fields and the same exception handling: RemoteException and RuntimeException pass
 * on, and any other exception is wrapped in P4RuntimeException. Every remote call ends in a
 * finally block that calls done and then releases the input stream.
 */
package com.sap.engine.services.security.remote;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;

import java.rmi.server.Operation;

public class RemoteUserStore_Stub extends com.sap.engine.services.rmi_p4.StubBase implements com.sap.engine.services.security.remote.RemoteUserStore{


	/**
	 * Each method passes newCall the position of its entry in this array: isActive 0,
	 * getConfiguration 1, getGroupContext 2, getUserContext 3, setActive 4, setUserStoreProperties
	 * 5. Reordering the array without changing those indexes sends calls to the wrong operation.
	 * The strings also match the names given to checkPermission on the local path.
	 */
	private static final Operation[] operations = {
		new Operation("isActive()"),
		new Operation("getConfiguration()"),
		new Operation("getGroupContext()"),
		new Operation("getUserContext()"),
		new Operation("setActive(boolean)"),
		new Operation("setUserStoreProperties(java.util.Properties)")
	};

  /**
   * These Class caches stay null until first needed. Each use site tests for null and fills the
   * field through classForName, so a class is loaded only once the matching method first runs.
   */
  static Class class$java$lang$RuntimeException; 
  static Class class$com$sap$engine$interfaces$security$userstore$config$UserStoreConfiguration; 
  static Class class$com$sap$engine$services$security$remote$RemoteGroupContext; 
  static Class class$com$sap$engine$services$security$remote$RemoteUserContext; 
  static Class class$java$util$Properties; 


	/**
	 * Returns the shared static array itself, so every caller sees the same array instance.
	 */
	public Operation[] getOperations() {
		return operations;
	}


	public boolean isActive() throws java.rmi.RemoteException {
		if (this.isLocal) {
			try {
				// The delegate is cast before the permission check, so a delegate of the wrong
				// type raises ClassCastException before any permission is checked.
				com.sap.engine.services.security.remote.RemoteUserStore remoteInterface = (com.sap.engine.services.security.remote.RemoteUserStore)p4remote.getDelegate();
				try{
          // A SecurityException becomes a RemoteException thrown inside the outer try. The
          // RemoteException catch below then logs it a second time and rethrows it through
          // replicate.
          this.p4remote.checkPermission("isActive()");   
				}catch(SecurityException sex){
			    broker.log("P4 Call exception: Exception in execute <isActive>", broker.debug);
  				broker.log(sex, broker.debug);
          throw new java.rmi.RemoteException("Security Exception",sex);
				}
		  	return remoteInterface.isActive();
			} catch (ClassCastException rex) {
	  		broker.log("P4 Call exception: Exception in execute <isActive>", broker.debug);
  			broker.log(rex, broker.debug);
			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <isActive>", broker.debug);
	  		broker.log(rex, broker.debug);
		  	throw rex;
			} catch (java.rmi.RemoteException ex) {
			  broker.log("P4 Call exception: Exception in execute <isActive>", broker.debug);
				broker.log(ex, broker.debug);
		  	// The caller receives the result of replicate applied to the exception, cast back to
		  	// RemoteException, rather than the exception object that was caught.
		  	throw (java.rmi.RemoteException)this.replicate(ex);
			} 
		}
    // c starts as null so the finally block can run even when newCall throws. done then receives
    // null, and releaseInputStream is skipped by its null guard.
    Call c=null;
		try {		
			c=newCall(0);
		    	c.getOutputStream();
			invoke(c);
			P4ObjectInput _input=(P4ObjectInput)c.getResultStream();
			// The reply holds a single boolean, which is read straight from the result stream.
			boolean _result=(boolean)_input.readBoolean();
			return (boolean)_result;
			
		} catch (java.rmi.RemoteException ex) {		
		  throw ex;
		} catch (Exception _p4ex) {		
		  // The test is the same as asking whether _p4ex is a RuntimeException. Unchecked
		  // exceptions are rethrown unchanged, and checked ones, such as failures in the stream
		  // reads, are wrapped in P4RuntimeException.
		  if ((this.class$java$lang$RuntimeException != null ? this.class$java$lang$RuntimeException : (this.class$java$lang$RuntimeException = this.classForName("java.lang.RuntimeException"))).isAssignableFrom(_p4ex.getClass())) {			
		    throw (RuntimeException)_p4ex;
		  } 
		    		throw new P4RuntimeException("Unexpected exception.", _p4ex);		
		} finally {		
		  // done runs before the input stream is released, on success and on every exception path.
		  this.done(c);		
		  if (c != null) c.releaseInputStream();
		}
	}
	
	public com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration getConfiguration() throws java.rmi.RemoteException {
		if (this.isLocal) {
			try {
				com.sap.engine.services.security.remote.RemoteUserStore remoteInterface = (com.sap.engine.services.security.remote.RemoteUserStore)p4remote.getDelegate();
				try{
          this.p4remote.checkPermission("getConfiguration()");   
				}catch(SecurityException sex){
			    broker.log("P4 Call exception: Exception in execute <getConfiguration>", broker.debug);
  				broker.log(sex, broker.debug);
          throw new java.rmi.RemoteException("Security Exception",sex);
				}
		  	// The delegate's result goes through replicate and is then narrowed to
		  	// UserStoreConfiguration. The interface Class is loaded and cached the first time this
		  	// path runs.
		  	return (com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration)this.broker.narrow(this.replicate(remoteInterface.getConfiguration()),this.class$com$sap$engine$interfaces$security$userstore$config$UserStoreConfiguration != null ? this.class$com$sap$engine$interfaces$security$userstore$config$UserStoreConfiguration : (this.class$com$sap$engine$interfaces$security$userstore$config$UserStoreConfiguration = this.classForName("com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration")));
			} catch (ClassCastException rex) {
	  		broker.log("P4 Call exception: Exception in execute <getConfiguration>", broker.debug);
  			broker.log(rex, broker.debug);
			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <getConfiguration>", broker.debug);
	  		broker.log(rex, broker.debug);
		  	throw rex;
			} catch (java.rmi.RemoteException ex) {
			  broker.log("P4 Call exception: Exception in execute <getConfiguration>", broker.debug);
				broker.log(ex, broker.debug);
		  	throw (java.rmi.RemoteException)this.replicate(ex);
			} 
		}
    Call c=null;
		try {		
			// Operation index 1 selects getConfiguration() in the operations array. Like isActive,
			// no arguments are written to the output stream.
			c=newCall(1);
		    	c.getOutputStream();
			invoke(c);
			P4ObjectInput _input=(P4ObjectInput)c.getResultStream();
			// The reply is read as a plain Object. A direct cast is tried first, and broker.narrow
			// is used only if that cast fails.
			Object _p4in = (Object)_input.readObject();
			try{
			com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration _result=(com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration)_p4in;
			return (com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration)_result;
			}catch(ClassCastException cex){
			  // This is reached only when the deserialized object does not implement
			  // UserStoreConfiguration directly. narrow is asked to convert it to that interface,
			  // using the cached Class.
			  com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration _result=(com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration)this.broker.narrow(_p4in,this.class$com$sap$engine$interfaces$security$userstore$config$UserStoreConfiguration != null ? this.class$com$sap$engine$interfaces$security$userstore$config$UserStoreConfiguration : (this.class$com$sap$engine$interfaces$security$userstore$config$UserStoreConfiguration = this.classForName("com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration")));
				return (com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration)_result;
				}			
		} catch (java.rmi.RemoteException ex) {		
		  throw ex;
		} catch (Exception _p4ex) {		
		  if ((this.class$java$lang$RuntimeException != null ? this.class$java$lang$RuntimeException : (this.class$java$lang$RuntimeException = this.classForName("java.lang.RuntimeException"))).isAssignableFrom(_p4ex.getClass())) {			
		    throw (RuntimeException)_p4ex;
		  } 
		    		throw new P4RuntimeException("Unexpected exception.", _p4ex);		
		} finally {		
		  this.done(c);		
		  if (c != null) c.releaseInputStream();
		}
	}
	
	public com.sap.engine.services.security.remote.RemoteGroupContext getGroupContext() throws java.rmi.RemoteException {
		if (this.isLocal) {
			try {
				com.sap.engine.services.security.remote.RemoteUserStore remoteInterface = (com.sap.engine.services.security.remote.RemoteUserStore)p4remote.getDelegate();
				try{
          this.p4remote.checkPermission("getGroupContext()");   
				}catch(SecurityException sex){
			    broker.log("P4 Call exception: Exception in execute <getGroupContext>", broker.debug);
  				broker.log(sex, broker.debug);
          throw new java.rmi.RemoteException("Security Exception",sex);
				}
		  	// Same local pattern as getConfiguration: replicate the delegate's group context, then
		  	// narrow it to RemoteGroupContext.
		  	return (com.sap.engine.services.security.remote.RemoteGroupContext)this.broker.narrow(this.replicate(remoteInterface.getGroupContext()),this.class$com$sap$engine$services$security$remote$RemoteGroupContext != null ? this.class$com$sap$engine$services$security$remote$RemoteGroupContext : (this.class$com$sap$engine$services$security$remote$RemoteGroupContext = this.classForName("com.sap.engine.services.security.remote.RemoteGroupContext")));
			} catch (ClassCastException rex) {
	  		broker.log("P4 Call exception: Exception in execute <getGroupContext>", broker.debug);
  			broker.log(rex, broker.debug);
			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <getGroupContext>", broker.debug);
	  		broker.log(rex, broker.debug);
		  	throw rex;
			} catch (java.rmi.RemoteException ex) {
			  broker.log("P4 Call exception: Exception in execute <getGroupContext>", broker.debug);
				broker.log(ex, broker.debug);
		  	throw (java.rmi.RemoteException)this.replicate(ex);
			} 
		}
    Call c=null;
		try {		
			// Index 2 selects getGroupContext() in the operations array.
			c=newCall(2);
		    	c.getOutputStream();
			invoke(c);
			P4ObjectInput _input=(P4ObjectInput)c.getResultStream();
			Object _p4in = (Object)_input.readObject();
			try{
			com.sap.engine.services.security.remote.RemoteGroupContext _result=(com.sap.engine.services.security.remote.RemoteGroupContext)_p4in;
			return (com.sap.engine.services.security.remote.RemoteGroupContext)_result;
			}catch(ClassCastException cex){
			  // If the received object is not itself a RemoteGroupContext, broker.narrow converts
			  // it before it is returned.
			  com.sap.engine.services.security.remote.RemoteGroupContext _result=(com.sap.engine.services.security.remote.RemoteGroupContext)this.broker.narrow(_p4in,this.class$com$sap$engine$services$security$remote$RemoteGroupContext != null ? this.class$com$sap$engine$services$security$remote$RemoteGroupContext : (this.class$com$sap$engine$services$security$remote$RemoteGroupContext = this.classForName("com.sap.engine.services.security.remote.RemoteGroupContext")));
				return (com.sap.engine.services.security.remote.RemoteGroupContext)_result;
				}			
		} catch (java.rmi.RemoteException ex) {		
		  throw ex;
		} catch (Exception _p4ex) {		
		  if ((this.class$java$lang$RuntimeException != null ? this.class$java$lang$RuntimeException : (this.class$java$lang$RuntimeException = this.classForName("java.lang.RuntimeException"))).isAssignableFrom(_p4ex.getClass())) {			
		    throw (RuntimeException)_p4ex;
		  } 
		    		throw new P4RuntimeException("Unexpected exception.", _p4ex);		
		} finally {		
		  this.done(c);		
		  if (c != null) c.releaseInputStream();
		}
	}
	
	public com.sap.engine.services.security.remote.RemoteUserContext getUserContext() throws java.rmi.RemoteException {
		if (this.isLocal) {
			try {
				com.sap.engine.services.security.remote.RemoteUserStore remoteInterface = (com.sap.engine.services.security.remote.RemoteUserStore)p4remote.getDelegate();
				try{
          this.p4remote.checkPermission("getUserContext()");   
				}catch(SecurityException sex){
			    broker.log("P4 Call exception: Exception in execute <getUserContext>", broker.debug);
  				broker.log(sex, broker.debug);
          throw new java.rmi.RemoteException("Security Exception",sex);
				}
		  	// Same local pattern again, with RemoteUserContext as the narrowing target.
		  	return (com.sap.engine.services.security.remote.RemoteUserContext)this.broker.narrow(this.replicate(remoteInterface.getUserContext()),this.class$com$sap$engine$services$security$remote$RemoteUserContext != null ? this.class$com$sap$engine$services$security$remote$RemoteUserContext : (this.class$com$sap$engine$services$security$remote$RemoteUserContext = this.classForName("com.sap.engine.services.security.remote.RemoteUserContext")));
			} catch (ClassCastException rex) {
	  		broker.log("P4 Call exception: Exception in execute <getUserContext>", broker.debug);
  			broker.log(rex, broker.debug);
			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <getUserContext>", broker.debug);
	  		broker.log(rex, broker.debug);
		  	throw rex;
			} catch (java.rmi.RemoteException ex) {
			  broker.log("P4 Call exception: Exception in execute <getUserContext>", broker.debug);
				broker.log(ex, broker.debug);
		  	throw (java.rmi.RemoteException)this.replicate(ex);
			} 
		}
    Call c=null;
		try {		
			// Index 3 selects getUserContext() in the operations array.
			c=newCall(3);
		    	c.getOutputStream();
			invoke(c);
			P4ObjectInput _input=(P4ObjectInput)c.getResultStream();
			Object _p4in = (Object)_input.readObject();
			try{
			com.sap.engine.services.security.remote.RemoteUserContext _result=(com.sap.engine.services.security.remote.RemoteUserContext)_p4in;
			return (com.sap.engine.services.security.remote.RemoteUserContext)_result;
			}catch(ClassCastException cex){
			  // Falls back to broker.narrow when the deserialized object cannot be cast to
			  // RemoteUserContext directly.
			  com.sap.engine.services.security.remote.RemoteUserContext _result=(com.sap.engine.services.security.remote.RemoteUserContext)this.broker.narrow(_p4in,this.class$com$sap$engine$services$security$remote$RemoteUserContext != null ? this.class$com$sap$engine$services$security$remote$RemoteUserContext : (this.class$com$sap$engine$services$security$remote$RemoteUserContext = this.classForName("com.sap.engine.services.security.remote.RemoteUserContext")));
				return (com.sap.engine.services.security.remote.RemoteUserContext)_result;
				}			
		} catch (java.rmi.RemoteException ex) {		
		  throw ex;
		} catch (Exception _p4ex) {		
		  if ((this.class$java$lang$RuntimeException != null ? this.class$java$lang$RuntimeException : (this.class$java$lang$RuntimeException = this.classForName("java.lang.RuntimeException"))).isAssignableFrom(_p4ex.getClass())) {			
		    throw (RuntimeException)_p4ex;
		  } 
		    		throw new P4RuntimeException("Unexpected exception.", _p4ex);		
		} finally {		
		  this.done(c);		
		  if (c != null) c.releaseInputStream();
		}
	}
	
	public void setActive(boolean __p4param_1) throws java.rmi.RemoteException {
		if (this.isLocal) {
			try {
				com.sap.engine.services.security.remote.RemoteUserStore remoteInterface = (com.sap.engine.services.security.remote.RemoteUserStore)p4remote.getDelegate();
				try{
          this.p4remote.checkPermission("setActive(boolean)");   
				}catch(SecurityException sex){
			    broker.log("P4 Call exception: Exception in execute <setActive>", broker.debug);
  				broker.log(sex, broker.debug);
          throw new java.rmi.RemoteException("Security Exception",sex);
				}
		  	 // The primitive argument is passed to the delegate as is; only object arguments go
		  	 // through replicate and narrow.
		  	 remoteInterface.setActive(__p4param_1);return;
			} catch (ClassCastException rex) {
	  		broker.log("P4 Call exception: Exception in execute <setActive>", broker.debug);
  			broker.log(rex, broker.debug);
			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <setActive>", broker.debug);
	  		broker.log(rex, broker.debug);
		  	throw rex;
			} catch (java.rmi.RemoteException ex) {
			  broker.log("P4 Call exception: Exception in execute <setActive>", broker.debug);
				broker.log(ex, broker.debug);
		  	throw (java.rmi.RemoteException)this.replicate(ex);
			} 
		}
    Call c=null;
		try {		
			// Index 4 selects setActive(boolean), and the argument is written as one boolean.
			c=newCall(4);
		    	P4ObjectOutput _output=(P4ObjectOutput)c.getOutputStream();
			_output.writeBoolean(__p4param_1);
			invoke(c);
			// No return value is read, but the result stream is still requested after invoke and
			// before returning.
			c.getResultStream();
			return;
		} catch (java.rmi.RemoteException ex) {		
		  throw ex;
		} catch (Exception _p4ex) {		
		  if ((this.class$java$lang$RuntimeException != null ? this.class$java$lang$RuntimeException : (this.class$java$lang$RuntimeException = this.classForName("java.lang.RuntimeException"))).isAssignableFrom(_p4ex.getClass())) {			
		    throw (RuntimeException)_p4ex;
		  } 
		    		throw new P4RuntimeException("Unexpected exception.", _p4ex);		
		} finally {		
		  this.done(c);		
		  if (c != null) c.releaseInputStream();
		}
	}
	
	public void setUserStoreProperties(java.util.Properties __p4param_1) throws java.rmi.RemoteException {
		if (this.isLocal) {
			try {
				com.sap.engine.services.security.remote.RemoteUserStore remoteInterface = (com.sap.engine.services.security.remote.RemoteUserStore)p4remote.getDelegate();
				try{
          this.p4remote.checkPermission("setUserStoreProperties(java.util.Properties)");   
				}catch(SecurityException sex){
			    broker.log("P4 Call exception: Exception in execute <setUserStoreProperties>", broker.debug);
  				broker.log(sex, broker.debug);
          throw new java.rmi.RemoteException("Security Exception",sex);
				}
		  	 // On the local path the Properties argument goes through replicate and broker.narrow
		  	 // before it reaches the delegate, just as object results do in the getters.
		  	 remoteInterface.setUserStoreProperties((java.util.Properties)this.broker.narrow(this.replicate(__p4param_1),this.class$java$util$Properties != null ? this.class$java$util$Properties : (this.class$java$util$Properties = this.classForName("java.util.Properties"))));return;
			} catch (ClassCastException rex) {
	  		broker.log("P4 Call exception: Exception in execute <setUserStoreProperties>", broker.debug);
  			broker.log(rex, broker.debug);
			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <setUserStoreProperties>", broker.debug);
	  		broker.log(rex, broker.debug);
		  	throw rex;
			} catch (java.rmi.RemoteException ex) {
			  broker.log("P4 Call exception: Exception in execute <setUserStoreProperties>", broker.debug);
				broker.log(ex, broker.debug);
		  	throw (java.rmi.RemoteException)this.replicate(ex);
			} 
		}
    Call c=null;
		try {		
			// Index 5 selects setUserStoreProperties, and the Properties object is written with
			// writeObject before invoke.
			c=newCall(5);
		    	P4ObjectOutput _output=(P4ObjectOutput)c.getOutputStream();
			_output.writeObject(__p4param_1);
			invoke(c);
			c.getResultStream();
			return;
		} catch (java.rmi.RemoteException ex) {		
		  throw ex;
		} catch (Exception _p4ex) {		
		  if ((this.class$java$lang$RuntimeException != null ? this.class$java$lang$RuntimeException : (this.class$java$lang$RuntimeException = this.classForName("java.lang.RuntimeException"))).isAssignableFrom(_p4ex.getClass())) {			
		    throw (RuntimeException)_p4ex;
		  } 
		    		throw new P4RuntimeException("Unexpected exception.", _p4ex);		
		} finally {		
		  this.done(c);		
		  if (c != null) c.releaseInputStream();
		}
	}
	
		/**
		 * Loads a class by name for the Class caches. A ClassNotFoundException is turned into
		 * NoClassDefFoundError, which is an Error and not an Exception, so it escapes the catch
		 * (Exception) blocks above rather than being wrapped in P4RuntimeException.
		 */
		static Class classForName(String name) {
	  	try {
	  	  return Class.forName(name);
	  	} catch (ClassNotFoundException ex) {  	
	  	  throw new NoClassDefFoundError(ex.getMessage());
	  	}
	  }
}
