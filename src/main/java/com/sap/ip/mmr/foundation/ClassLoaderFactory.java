package com.sap.ip.mmr.foundation;

import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.IRepositoryClassLoader;

import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * 
 * This class provides and administers the custom class loader
 * used by the repository layer. This class creates custom class
 * loaders, which separate the thread context class loader from the component 
 * class loader. Furthermore, it provides SAXParser and DocumentBuilder  
 * objects using the custom class loader mentioned above.  
 *
 */

public class ClassLoaderFactory {

    /**
     * Lazily created without synchronization, so concurrent first calls may create more than one
     * instance.
     */
    private static ClassLoaderFactory clf = null;
    private SAXParserFactory saxParserFactory;
    private DocumentBuilderFactory dbf;
    
    /**
     * Maps connection id to its loader; entries stay until removeClassLoader is called.
     */
    private Map classLoaders = new HashMap();

    public static ClassLoaderFactory getClassLoaderFactory() {
        if (clf == null) {
            clf = new ClassLoaderFactory();
        }
        return clf;
    }
    
    public synchronized void removeClassLoader(IConnection con) {
        // Remove custom class loader from the map of classloaders.
        // This map allows that the same custom class loader is given   
        // out for getClassLoader() with same IConnection parameter.
        classLoaders.remove(con.getConnectionId());
    }
    
    /**
     * Loaders are cached only for a non-null con; with a null con a new loader is built on every
     * call.
     */
    public synchronized ClassLoaderMMR getClassLoader(IRepositoryClassLoader rcl, IConnection con) {
        ClassLoaderMMR cl = null;
        if (con != null) {
            cl = (ClassLoaderMMR) classLoaders.get(con.getConnectionId());
        }
        if (cl == null) {

            ClassLoader clParent = null;
            if (con != null) {
                // The component class loader is preferred as parent; the thread context loader is
                // the fallback.
                clParent = con.getConnectionSpec().getComponentClassLoader();
            }

            if (clParent == null) {
                clParent = Thread.currentThread().getContextClassLoader();
            }

            cl = new ClassLoaderMMR(clParent, rcl);

            cl.setClThread(Thread.currentThread().getContextClassLoader());             

            ClassLoader clComponent = null;
            if (con != null) {
                clComponent = con.getConnectionSpec().getComponentClassLoader();
            }

            if (clComponent == null)
                clComponent = this.getClass().getClassLoader();
            cl.setClClass(clComponent);

            cl.setClSystem(ClassLoader.getSystemClassLoader());
            
            if (con != null) {
                // Remember custom class loader within class loader map:
                // later calls with the same con get the same loader.
                // For this the method removeClassLoader() is provided.
                classLoaders.put(con.getConnectionId(), cl);
            }
        }
        return cl;
    }
    
    /**
     * The factory is built once, under the first caller's loader, and then shared by all
     * connections.
     */
    public SAXParserFactory getSAXParserFactory(IRepositoryClassLoader rcl, IConnection con) {
        if (this.saxParserFactory == null) {
            ClassLoader clct = Thread.currentThread().getContextClassLoader();
            // set MMR classLoader for connection con:
            Thread.currentThread().setContextClassLoader(getClassLoader(rcl, con));
            // The context loader is switched first so newInstance looks up the parser
            // implementation through the repository loader.
            this.saxParserFactory = SAXParserFactory.newInstance();
            this.saxParserFactory.setValidating(true);
            this.saxParserFactory.setNamespaceAware(true);
            // restore initial classLoader:
            Thread.currentThread().setContextClassLoader(clct);
        }
        return this.saxParserFactory;
    }

    public SAXParser getSAXParser(IRepositoryClassLoader rcl, IConnection con) {
        SAXParser saxParser = null;
        // The context loader stays switched while the parser is created and is restored
        // afterwards; an unchecked exception would skip the restore.
        ClassLoader clct = Thread.currentThread().getContextClassLoader();
        // set MMR classLoader for connection con:
        Thread.currentThread().setContextClassLoader(getClassLoader(rcl, con));
        try {
            saxParser = getSAXParserFactory(rcl, con).newSAXParser();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            // Returns null on configuration errors, so callers must check for null.
            saxParser = null;
        } catch (SAXException e) {
            e.printStackTrace();
            saxParser = null;
        }
        // restore initial classLoader:
        Thread.currentThread().setContextClassLoader(clct);
        return saxParser;
    }
    
    /**
     * Built once and shared; the first caller's loader decides the implementation.
     */
    public DocumentBuilderFactory getDocumentBuilderFactory(IRepositoryClassLoader rcl, IConnection con) {
        if (this.dbf == null) {
            ClassLoader clct = Thread.currentThread().getContextClassLoader();
            // set MMR classLoader for connection con:
            Thread.currentThread().setContextClassLoader(getClassLoader(rcl, con));
            this.dbf = DocumentBuilderFactory.newInstance();
            // restore initial classLoader:
            Thread.currentThread().setContextClassLoader(clct);
        }
        return this.dbf;
    }
    
}
