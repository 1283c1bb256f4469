/*
 * Server-side handle delegate that reads and writes EJB stubs through the local delegate's logic,
 * logging each I/O or class failure before rethrowing it. When built with a JNDI name, reading a
 * stub first looks up the home at that name. It then switches the thread's context class loader to
 * the home's class loader for the read, and restores it afterwards.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.rmi.Remote;
import java.util.Properties;

import javax.ejb.spi.HandleDelegate;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public final class ServerHandleDelegate extends LocalHandleDelegate {
	private HandleDelegate local;
	private String jndiName;
	  
	public ServerHandleDelegate(String jndiName) {
		this.local = LocalHandleDelegate.getHandleDelegate();
		this.jndiName = jndiName;
	}	
	
	public ServerHandleDelegate() {
		this.local = LocalHandleDelegate.getHandleDelegate();
		this.jndiName = null;
	}
	
	protected Object readStub(ObjectInputStream istream)
			throws IOException, ClassNotFoundException {
		ClassLoader threadLoader = null;
		// Without a JNDI name the context class loader is left as it is. The same check in finally
		// keeps the restore from setting the loader to null.
		if (jndiName != null) {
			// If the lookup fails, an IOException is thrown here, before the loader is changed.
			Object myHomeReference = getHomeFromJNDI();
			ClassLoader appLoader = myHomeReference.getClass().getClassLoader();
			threadLoader = Thread.currentThread().getContextClassLoader();
			Thread.currentThread().setContextClassLoader(appLoader);
		}
		try {
			return super.readStub(istream);	
		} catch (IOException ioe){
			SimpleLogger.traceThrowable(Severity.ERROR, location, ioe, "ASJ.ejb.005030", "", new Object[0]);
			throw ioe;
		} catch (ClassNotFoundException cnfe) {
			SimpleLogger.traceThrowable(Severity.ERROR, location, cnfe, "ASJ.ejb.005031", "", new Object[0]);
			throw cnfe;
		} finally {
			if (this.jndiName != null) {
				Thread.currentThread().setContextClassLoader(threadLoader);
			}
		}
	}
	
	
	protected void writeStub(Remote ejbObject, ObjectOutputStream ostream)
			throws IOException {
		try {
			super.writeStub(ejbObject, ostream);			
		}catch (IOException ioe){
			SimpleLogger.traceThrowable(Severity.ERROR, location, ioe, "ASJ.ejb.005032", "", new Object[0]);
			throw ioe;
		} 
	}

	private Object getHomeFromJNDI() throws IOException {
		Context ctx = null;
		try {
			Properties p = new Properties();
			// A fresh InitialContext with these settings is created for every lookup and closed in
			// finally, so no context is held between reads.
			p.put("java.naming.factory.initial", "com.sap.engine.services.jndi.InitialContextFactoryImpl");
			p.put("domain", "true");
			ctx = new InitialContext(p);
			return ctx.lookup(jndiName);
		} catch (NamingException nex) {
			throw new IOException("Unable to lookup ejb home from location " + jndiName);
		} finally {
			if (ctx != null) {
				try {
					ctx.close();
				} catch (NamingException ignore) {
					// Closing the context must not hide the lookup result.
				}
			}
		}		
	}
}
