package com.sap.engine.services.jmx;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * <p>
 * Object output stream that annotates proxy classes with the interfaces they implement.
 * </p>
 */
public class JmxServiceObjectOutputStream extends ObjectOutputStream {
	
    /**
     * Takes only a byte-array stream, so output is always buffered in memory.
     */
    public JmxServiceObjectOutputStream(ByteArrayOutputStream out) throws IOException {
    	super(out);
    }
	
    /*
     * @see java.io.ObjectOutputStream#annotateProxyClass(java.lang.Class)
     */
    @Override
	protected void annotateProxyClass(Class proxyClass) throws IOException {
    	// Writes the interface array so the reading side can rebuild the proxy from it.
    	Class[] interfaces = proxyClass.getInterfaces();
    	writeObject(interfaces);
    }
}
