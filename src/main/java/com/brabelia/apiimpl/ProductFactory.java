/*
 * Builds a connection object for a named product by reflection, using a fixed table from product
 * names to implementation class names. The static map is filled once, when the class loads, and
 * getConnectionForProduct only reads it. getConnectionForProduct checks the name against the map,
 * loads the class with Class.forName, finds its (BrabeLiaSession, String, Properties) constructor
 * and calls it with the session, the product name itself and the properties. Each reflection
 * failure becomes an InvalidProductException with its own message key. The two-argument overload
 * supplies a new empty Properties, and the class has only a private constructor.
 */
package com.brabelia.apiimpl;

import com.brabelia.api.BrabeLiaConnection;
import com.brabelia.api.BrabeLiaSession;
import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.api.exception.connection.InvalidProductException;
import com.brabelia.api.exception.security.SessionException;
import com.brabelia.common.properties.TextManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class ProductFactory {

	//---------------------------------------------------------------------------
    // Constants
    //---------------------------------------------------------------------------

    private static final String BRABELIA_SERVER_CLASS_NAME = "com.brabelia.server.apiimpl.BrabeLiaServerConnectionImpl"; //$NON-NLS-1$
    /**
     * Three of the four product names resolve to this same class name: "MetaBase Server",
     * "ModelerWeb" and "MetaBase Modeler" all build the same implementation type. They differ only
     * in the product name passed as the constructor's String argument.
     */
    private static final String METADATA_SERVER_CLASS_NAME = "com.brabelia.metadata.server.apiimpl.MetadataServerConnectionImpl"; //$NON-NLS-1$
    private static final String MODELER_WEB_CLASS_NAME = "com.brabelia.metadata.server.apiimpl.MetadataServerConnectionImpl"; //$NON-NLS-1$
    private static final String MODELER_CLASS_NAME = "com.brabelia.metadata.server.apiimpl.MetadataServerConnectionImpl"; //$NON-NLS-1$
    
    //---------------------------------------------------------------------------
    // Class Members
    //---------------------------------------------------------------------------

    private static Map productMap = new HashMap(); 

    //---------------------------------------------------------------------------
    // Static Initialization
    //---------------------------------------------------------------------------
    static {
        // Keys are matched exactly by containsKey, so a name with different case or spacing, such
        // as "brabelia server", is rejected as an invalid product.
        productMap.put("BrabeLia Server", BRABELIA_SERVER_CLASS_NAME); //$NON-NLS-1$
        productMap.put("MetaBase Server", METADATA_SERVER_CLASS_NAME); //$NON-NLS-1$
        productMap.put("ModelerWeb", MODELER_WEB_CLASS_NAME); //$NON-NLS-1$
        productMap.put("MetaBase Modeler", MODELER_CLASS_NAME); //$NON-NLS-1$
    }

    //---------------------------------------------------------------------------
    // Constructors
    //---------------------------------------------------------------------------
    private ProductFactory() {
    }
    
    //---------------------------------------------------------------------------
    // Methods
    //---------------------------------------------------------------------------

    
    static BrabeLiaConnection getConnectionForProduct(String productName, BrabeLiaSession session, Properties props)
        throws InvalidProductException, SessionException, BrabeLiaComponentException {
            
        BrabeLiaConnection connection = null;

        // check the product is valid
        if (!productMap.containsKey(productName)) {
            // A null productName also ends here, because no null key is ever stored and
            // HashMap.containsKey(null) returns false.
            throw new InvalidProductException("ERR.001.004.0025", TextManager.INSTANCE.getText("ERR.001.004.0025", productName)); //$NON-NLS-1$ //$NON-NLS-2$
        }

        // now reflectively construct the connection object
        try {
            String connectionClassName = (String) productMap.get(productName);
            // Class.forName resolves through the class loader that defined ProductFactory, so the
            // implementation must be visible to it. If it is not, the catch below turns the
            // ClassNotFoundException into InvalidProductException with key 0026.
            Class connectionClass = Class.forName(connectionClassName);
            // The implementation must declare a public constructor taking (BrabeLiaSession,
            // String, Properties). getConstructor finds only public ones, and a missing match
            // becomes InvalidProductException.
            Constructor constructor = connectionClass.getConstructor(new Class[] { 
                											(brabeLiaSessionClass == null ? (brabeLiaSessionClass = classForName("com.brabelia.api.BrabeLiaSession")) : brabeLiaSessionClass),  //$NON-NLS-1$
                											(stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass),  //$NON-NLS-1$
                											(propertiesClass == null ? (propertiesClass = classForName("java.util.Properties")) : propertiesClass) }); //$NON-NLS-1$
            // The product name is passed through unchanged, so an implementation shared by several
            // names receives the name it was requested under. From the three-argument entry point,
            // props reaches the constructor as given, null included.
            connection = (BrabeLiaConnection) constructor.newInstance(new Object[] { session, productName, props });
            return connection;
        }
        catch (ClassNotFoundException cnfe) {
            throw new InvalidProductException(cnfe, "ERR.001.004.0026", TextManager.INSTANCE.getText("ERR.001.004.0026", productName)); //$NON-NLS-1$ //$NON-NLS-2$
        }
        catch (IllegalAccessException iae) {
            throw new InvalidProductException(iae, "ERR.001.004.0027", TextManager.INSTANCE.getText("ERR.001.004.0027", productName)); //$NON-NLS-1$ //$NON-NLS-2$
        }
        catch (InstantiationException ie) {
            // InstantiationException is raised when the named class is abstract or an interface.
            throw new InvalidProductException(ie, "ERR.001.004.0028", TextManager.INSTANCE.getText("ERR.001.004.0028", productName)); //$NON-NLS-1$ //$NON-NLS-2$
        }
        catch (NoSuchMethodException nsme) {
            // Raised when the class loads but declares no public constructor with exactly these
            // three parameter types.
            throw new InvalidProductException(nsme, "ERR.001.004.0029", TextManager.INSTANCE.getText("ERR.001.004.0029", productName)); //$NON-NLS-1$ //$NON-NLS-2$
        }
        catch (InvocationTargetException ite) {
            // Unwraps the reflection wrapper so SessionException and BrabeLiaComponentException
            // thrown by the constructor reach the caller unchanged. Any other cause, runtime
            // exceptions included, is reported as InvalidProductException.
            Throwable targetException = ite.getTargetException();
            if (targetException instanceof SessionException) {
                throw (SessionException) targetException;
            } else if (targetException instanceof BrabeLiaComponentException) {
            	throw (BrabeLiaComponentException) targetException;                
            } else {
            	// The cause's stack trace goes to standard error before the cause is wrapped, so
            	// its origin inside the constructor stays visible.
            	targetException.printStackTrace();            	
            	throw new InvalidProductException(targetException, "ERR.001.004.0030", TextManager.INSTANCE.getText("ERR.001.004.0030", productName)); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
    }

    static BrabeLiaConnection getConnectionForProduct(String productName, BrabeLiaSession session)
    throws InvalidProductException, SessionException, BrabeLiaComponentException {
        // Each call gets its own new Properties, so changes the implementation makes to it do not
        // reach other connections.
        return getConnectionForProduct(productName, session, new Properties());
    }



	
	// cached classes for the connection constructor signature
	static Class brabeLiaSessionClass;
	/**
	 * These fields stay null until the first getConnectionForProduct call fills them through
	 * classForName. Later calls reuse the cached Class objects.
	 */
	static Class stringClass;
	static Class propertiesClass;
	// Loads a class by name, turning a missing class into a NoClassDefFoundError
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException e) {
			// NoClassDefFoundError is unchecked, so it passes through every catch in
			// getConnectionForProduct instead of becoming InvalidProductException.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
