package com.sap.jms.protocol.serialization;

import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 *
 * This class is an ObjectInputStream which uses a certain application classloader
 * to load classes.  This can be used to resolve classes during deserialization
 * using a classloader that the JMS implementation knows about and that knows
 * about the application specific classes. 
 */
public class JMSInputStream extends ObjectInputStream {

    // Trace for logging and tracing
    private final static Location tracer = Location.getLocation("com.sap.jms.protocol.serialization.JMSInputStream");
    
    private final static Category logger = Category.getCategory("/System/Server");
 
    // Classloader to use for resolving classes
	private ClassLoader appClassLoader = null;
	
	/**
	 * Constructor for the class.
	 * @param inStream The stream for the serialized input.
	 * @param classLoader The classloader to use when resolving classes.
	 */
	public JMSInputStream(InputStream inStream, ClassLoader classLoader) throws IOException {
		super(inStream);
		appClassLoader = classLoader;
	}

    /**
     * Method to resolve a class using the passed in application classloader.  If an exception
     * occurs we try resolving the class using the classloader of the object passed in.
     */
	public Class resolveClass( ObjectStreamClass objClass ) throws IOException, ClassNotFoundException {
			try {
				return Class.forName(objClass.getName(), false, appClassLoader);
			} catch (ClassNotFoundException e) {
				logger.warningT(tracer,"resolveClass", "Exception was thrown " + e.getMessage() + " when trying to load class, will use objClass.forClass().");
                return  objClass.forClass();
			}
	}
}
