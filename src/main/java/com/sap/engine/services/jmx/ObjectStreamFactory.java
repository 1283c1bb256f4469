/*
 * Picks, by reflection, which ObjectOutputStream and ObjectInputStream subclasses are used for JMX
 * remote communication, and hands out new instances of them. The static initializer runs
 * initialize(true), which tries the P4 classes first and falls back to the plain classes. Each
 * chosen constructor is tested by building one stream, and the bytes the test output stream wrote
 * are then read back by the test input stream. getInputStream and getOutputStream only work once
 * initialize has stored a constructor.
 */
package com.sap.engine.services.jmx;

import com.sap.engine.services.jmx.exception.JmxConnectorException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;

public class ObjectStreamFactory {
	
	private static final String INPUT_STREAM_P4_CLASS_NAME = "com.sap.engine.services.jmx.ClassLoaderSpecificObjectInputStreamP4";
	private static final String INPUT_STREAM_CLASS_NAME = "com.sap.engine.services.jmx.ClassLoaderSpecificObjectInputStream";
	private static final String OUTPUT_STREAM_P4_CLASS_NAME = "com.sap.engine.services.jmx.JmxServiceObjectOutputStreamP4";
	private static final String OUTPUT_STREAM_CLASS_NAME = "com.sap.engine.services.jmx.JmxServiceObjectOutputStream";
	
	/**
	 * Set only by initialize. If both attempts for a constructor fail it stays null on the first
	 * run, and the matching get method then throws JmxConnectorException.
	 */
	private static Constructor inputStreamConstructor;
	private static Constructor outputStreamConstructor;
	
	/**
	 * True only when the P4 output stream class loaded and a test instance was built from it.
	 */
	private static boolean useP4;
    
    private static final Location LOCATION = Location.getLocation(ObjectStreamFactory.class);
	
	static {
		// Assumes P4 is available. Code in this package can call initialize(false) later to
		// rebuild both constructors from the plain classes.
		initialize(true);	
	}
	
	static void initialize(boolean p4Available) {
	    ObjectOutputStream oos = null;
		// The test output stream writes into this buffer while it is constructed, and those bytes
		// later feed the test input stream.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			Class outputStreamClass = null;
            if (p4Available) {
			    outputStreamClass = Class.forName(OUTPUT_STREAM_P4_CLASS_NAME);
				useP4 = true;
			} else {
			    outputStreamClass = Class.forName(OUTPUT_STREAM_CLASS_NAME);
				useP4 = false;
			}
			outputStreamConstructor = outputStreamClass.getConstructor(new Class[]{ByteArrayOutputStream.class});
			// Building a real instance checks the constructor. A failure here, wrapped by
			// getOutputStream, also goes to the fallback.
			oos = getOutputStream(baos);
		} catch (Throwable e) {
		    try {
			    useP4 = false;
				Class outputStreamClass = Class.forName(OUTPUT_STREAM_CLASS_NAME);
				outputStreamConstructor = outputStreamClass.getConstructor(new Class[]{ByteArrayOutputStream.class});
				oos = getOutputStream(baos);				
			} catch (Throwable t) {
                StringWriter writer = new StringWriter();
                PrintWriter wrapper = new PrintWriter(writer);
                t.printStackTrace(wrapper);
                LOCATION.logT(Severity.ERROR, "<clinit>", "Unable to initialize stream factory for JMX remote communication. Administration of this cluster node will not be possible. Please check the attached exceptions.");
                LOCATION.logT(Severity.ERROR, "<clinit>", t.toString());
                LOCATION.logT(Severity.ERROR, "<clinit>", writer.toString());
            }			
		}
        // The input side is only set up when an output stream was built. Otherwise
        // inputStreamConstructor keeps its earlier value.
        if (null != oos) {
    		byte[] test = baos.toByteArray();
    		try {
                Class inputStreamClass = null;
    			// Chooses by the p4Available argument, not by useP4, so the P4 input class is
    			// still tried after an output-side fallback.
    			if (p4Available) {
    				inputStreamClass = Class.forName(INPUT_STREAM_P4_CLASS_NAME);
    			} else {
    				inputStreamClass = Class.forName(INPUT_STREAM_CLASS_NAME);
    			}    			
    			inputStreamConstructor = inputStreamClass.getConstructor(new Class[]{ByteArrayInputStream.class});
    			// Reads back what the test output stream wrote. An input class that cannot read
    			// those bytes fails here and triggers the plain-class fallback.
    			getInputStream(new ByteArrayInputStream(test));
    		} catch (Throwable e) {
                try {
                    Class inputStreamClass = Class.forName(INPUT_STREAM_CLASS_NAME);
                    inputStreamConstructor = inputStreamClass.getConstructor(new Class[]{ByteArrayInputStream.class});
                    getInputStream(new ByteArrayInputStream(test));	
                } catch (Throwable t) {
                    StringWriter writer = new StringWriter();
                    PrintWriter wrapper = new PrintWriter(writer);
                    t.printStackTrace(wrapper);
                    LOCATION.logT(Severity.ERROR, "<clinit>", "Unable to initialize stream factory for JMX remote communication. Administration of this cluster node will not be possible. Please check the attached exceptions.");
                    LOCATION.logT(Severity.ERROR, "<clinit>", t.toString());
                    LOCATION.logT(Severity.ERROR, "<clinit>", writer.toString());
                }
    		}
        }	
	}
	
	/**
	* Returns a new instance of 
	* {@link com.sap.engine.services.jmx.ClassLoaderSpecificObjectInputStreamP4} 
	* if p4 enrichements are available, or of 
	* {@link com.sap.engine.services.jmx.ClassLoaderSpecificObjectInputStream},
	* otherwise.
	*/
	public static ObjectInputStream getInputStream(ByteArrayInputStream stream) throws JmxConnectorException {
		// Any failure, including a null constructor, is rethrown as JmxConnectorException.
		try {
			return (ObjectInputStream)inputStreamConstructor.newInstance(new Object[]{stream});
		} catch (Throwable e) {
			throw new JmxConnectorException("jmx_2203", e);
		} 
	}
	
	/**
	 * Works like getInputStream but with the output constructor chosen in initialize.
	 */
	public static ObjectOutputStream getOutputStream(ByteArrayOutputStream stream) throws JmxConnectorException {
		try {
			return (ObjectOutputStream)outputStreamConstructor.newInstance(new Object[]{stream});
		} catch (Throwable e) {
			throw new JmxConnectorException("jmx_2204", e);
		} 
	}
	
}
