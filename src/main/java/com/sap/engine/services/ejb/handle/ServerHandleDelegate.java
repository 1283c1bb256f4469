/*
 * Server-side handle delegate for one JNDI name. Before reading a stub it looks up the object
 * bound under that name and makes that object's class loader the thread's context loader while the
 * base readStub runs; writing is left to the base class. Failures in both directions pass through
 * BaseContainer.traceError before being rethrown.
 */
package com.sap.engine.services.ejb.handle;

import com.sap.engine.services.ejb.exceptions.BaseIOException;
import com.sap.engine.services.ejb.session.stateless_sp5.BaseContainer;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.rmi.Remote;
import java.util.Properties;

import javax.naming.NamingException;

public final class ServerHandleDelegate extends LocalHandleDelegate {

    private javax.ejb.spi.HandleDelegate local;
    private String jndiName;

    public ServerHandleDelegate(String name) {
        this.local = getHandleDelegate();
        this.jndiName = name;
    }

    protected Object readStub(ObjectInputStream istream) throws IOException, ClassNotFoundException {
        ClassLoader homeCL = null;

        // The lookup runs on every read; a naming failure becomes an IOException before the
        // context loader is touched.
        Object myHomeReference = getHomeFromJNDI();
        homeCL = myHomeReference.getClass().getClassLoader();

        // Read the stub with the home's class loader as context loader
        ClassLoader threadCL = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(homeCL);

        try {
            return super.readStub(istream);
        } catch (IOException ioe) {
            // The cast requires traceError to hand back an IOException here; anything else would
            // surface as a ClassCastException.
            throw (IOException) BaseContainer.traceError(ioe);
        } catch (ClassNotFoundException cnfe) {
            throw (ClassNotFoundException) BaseContainer.traceError(cnfe);
        } finally {
            // Restoring in finally keeps the thread from holding on to the home's loader after an
            // exception.
            Thread.currentThread().setContextClassLoader(threadCL);
        }
    }

    protected void writeStub(Remote ejbObject, ObjectOutputStream ostream) throws IOException {
        try {
            super.writeStub(ejbObject, ostream);
        } catch (IOException ioe) {
            throw (IOException) BaseContainer.traceError(ioe);
        }
    }

    private Object getHomeFromJNDI() throws IOException {
        javax.naming.Context ctx = null;
        try {
            Properties p = new Properties();
            // Uses the server's own JNDI context factory with the domain flag set; the context is
            // closed in finally whether or not the lookup succeeds.
            p.put(javax.naming.Context.INITIAL_CONTEXT_FACTORY, "com.sap.engine.services.jndi.InitialContextFactoryImpl");
            p.put("domain", "true");
            ctx = new javax.naming.InitialContext(p);
            return ctx.lookup(jndiName);
        } catch (NamingException nex) {
            throw new BaseIOException("ejb_9003", new Object[]
                   {jndiName}, nex);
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
