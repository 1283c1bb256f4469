package com.sap.engine.messaging.impl.core.job.archiving;

import com.sap.engine.messaging.impl.util.Trace;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * Central static class for XML factories.
 */
public abstract class XMLFactory {

    /** String that identifies the version of this class */
    public static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/job/archiving/XMLFactory.java#1 $";

    /** trace location for this class */
    private static final Trace TRACE = 
        new Trace(VERSION_ID);
    
    private static final String SECURE_PROCESSING = 
        "http://javax.xml.XMLConstants/feature/secure-processing";
    private static final String EXTERNAL_ENTITIES = 
        "http://xml.org/sax/features/external-parameter-entities";
    private static final String GENERAL_ENTITIES =
        "http://xml.org/sax/features/external-general-entities";
    private static final String EXTERNAL_DTD = 
        "http://apache.org/xml/features/nonvalidating/load-external-dtd";
    private static final String DTD_GRAMMAR = 
        "http://apache.org/xml/features/nonvalidating/load-dtd-grammar";
    private static final String LEXICAL_HANDLER_PARAM_ENTITIES =
        "http://xml.org/sax/features/lexical-handler/parameter-entities";
 
    /** 
     * A singleton instance of a SAXParserFactory, shared by all calls
     * of getSAXParser(). 
     */
    private static final SAXParserFactory saxParserFactory;
    
    static {
        
        // the factory is created with this class's class loader as the
        // context class loader; the original one is restored afterwards
        final ClassLoader cl_this = Thread.currentThread().getContextClassLoader();
        // Loading the factory through this class's loader picks the parser implementation visible
        // to this module and not to the calling thread.
        final ClassLoader cl_new = XMLFactory.class.getClassLoader();
        
        try {
            
            Thread.currentThread().setContextClassLoader(cl_new);
            
            final SAXParserFactory spf = SAXParserFactory.newInstance();
            
            // These features block external entities and DTD loading, so archived XML cannot make
            // the parser fetch external resources.
            setFeature(spf, SECURE_PROCESSING, true);
            setFeature(spf, EXTERNAL_ENTITIES, false);
            setFeature(spf, GENERAL_ENTITIES, false);
            setFeature(spf, EXTERNAL_DTD, false);
            setFeature(spf, DTD_GRAMMAR, false);
            setFeature(spf, LEXICAL_HANDLER_PARAM_ENTITIES, false);
            
            saxParserFactory = spf;
            
        } finally {
            
            // Restored in finally so the thread's context loader is unchanged even if factory
            // creation fails.
            Thread.currentThread().setContextClassLoader(cl_this);
        }
    }
    
    
    /**
     * Returns a new SAXParser created by the shared, securely configured factory.
     * 
     * @return SAXParser A (NOT threadsafe !) parser.
     * 
     * @throws SAXException
     *   If the parser cannot be created.
     * 
     * @throws ParserConfigurationException
     *   If the parser cannot be configured.
     */
    public static final SAXParser getSAXParser() 
        throws  SAXException, 
                ParserConfigurationException  
    {
        SAXParser parser = null;
        
        // access to the shared factory is serialized
        synchronized (saxParserFactory) {
            parser = saxParserFactory.newSAXParser();
        }
        
        return parser;
     }
    
    private static final void setFeature(
            final SAXParserFactory factory,
            final String featureName,
            final boolean active)
    {
        try {
            
            factory.setFeature(featureName, active);
        
        } catch (Exception e) {
            
            // An unsupported feature is only logged; the factory is still used without it.
            TRACE.warningT("SAXParserFactory setFeature", "Feature:'"+featureName+"' not supported");
        }
    }
}
