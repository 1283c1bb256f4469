/*
 * Resolves XML schema and DTD references in EJB descriptors to copies bundled on the class path,
 * instead of fetching them from their system identifiers. A parser calls resolveEntity, which cuts
 * the system identifier down to its last path segment and looks that file name up in a fixed table
 * of bundled resources. getInstance hands out one shared instance, built lazily, and its
 * constructor fills the table.
 */
package com.sap.engine.services.ejb3.model.builders.parsing;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class EJBEntityResolver implements EntityResolver {

    
    private static final String PREFIX = "com/sap/engine/services/ejb3/model/builders/parsing/";

    
    /**
     * Keyed by bare file name, with the class-path resource path under PREFIX as the value.
     */
    private static Map<String, String> mappings;

    
    /**
     * Being volatile lets the double-checked locking in getInstance publish the fully built
     * instance to other threads.
     */
    private static volatile EJBEntityResolver singleton;

    
    private EJBEntityResolver() {
        mappings = new HashMap<String, String>();
        mappings.put("persistent.dtd", PREFIX
                + "dtd/persistent.dtd");
        mappings
                .put("xml.xsd", PREFIX + "xsd/xml.xsd");
        mappings.put("ejb-jar_1_1.dtd", PREFIX
                + "dtd/ejb-jar_1_1.dtd");
        mappings.put("ejb-jar_2_0.dtd", PREFIX
                + "dtd/ejb-jar_2_0.dtd");
        mappings.put("ejb-j2ee-engine.dtd", PREFIX
                + "dtd/ejb-j2ee-engine.dtd");
        mappings.put("ejb-jar_2_1.xsd", PREFIX
                + "xsd/ejb-jar_2_1.xsd");
        mappings.put("j2ee_1_4.xsd", PREFIX + "xsd/j2ee_1_4.xsd");
        mappings.put("j2ee_web_services_client_1_1.xsd", PREFIX
                + "xsd/j2ee_web_services_client_1_1.xsd");
        mappings.put("ejb-j2ee-engine.xsd", PREFIX
                + "xsd/ejb-j2ee-engine.xsd");

        mappings
                .put("persistent.xsd", PREFIX + "xsd/persistent.xsd");
        mappings
                .put("ejb-jar_3_0.xsd", PREFIX + "xsd/ejb-jar_3_0.xsd");
        mappings.put("javaee_5.xsd", PREFIX + "xsd/javaee_5.xsd");
        mappings.put("javaee_web_services_client_1_2.xsd", PREFIX
                + "xsd/javaee_web_services_client_1_2.xsd");
        mappings.put("ejb-j2ee-engine_3_0.xsd", PREFIX
                + "xsd/ejb-j2ee-engine_3_0.xsd");
    }

    
    /**
     * The outer null check avoids locking after the first call. The inner check, made under the
     * class lock, stops two racing threads from each building an instance.
     */
    public static final EJBEntityResolver getInstance() {
        if (singleton == null) {
            synchronized (EJBEntityResolver.class) {
                if (singleton == null) {
                    singleton = new EJBEntityResolver();
                }
            }
        }
        return singleton;
    }

    
    /**
     * Returning null for an unknown name lets the parser fall back to its default handling of the
     * system identifier. A found resource is returned with the original system identifier kept on
     * the source.
     */
    public InputSource resolveEntity(String publicId, String systemId)
            throws SAXException, IOException {
        String fileName = getFileName(systemId);
        if (fileName != null) {
            InputStream stream = getResource(fileName);
            if (stream != null) {
                InputSource inputSource = new InputSource();
                inputSource.setByteStream(stream);
                inputSource.setSystemId(systemId);
                return inputSource;
            }
        }
        return null;
    }

    
    /**
     * Takes the text after the last '/', '\\' or platform separator. For example,
     * "schemas/ejb-jar_3_0.xsd" becomes "ejb-jar_3_0.xsd". A name without separators is returned
     * unchanged, and null stays null.
     */
    private static final String getFileName(String systemId) {
        if (systemId == null) {
            return systemId;
        }
        int startIndex = Math.max(systemId.lastIndexOf('/'), systemId
                .lastIndexOf('\\'));
        startIndex = Math.max(startIndex, systemId
                .lastIndexOf(File.separatorChar));
        if (startIndex >= 0) {
            systemId = systemId.substring(startIndex + 1, systemId.length());
        }
        return systemId;
    }

    
    /**
     * Unmapped or null names yield null. A mapped name whose bundled resource cannot be loaded
     * raises IllegalStateException instead of falling back.
     */
    public InputStream getResource(String fileName) {
        if (fileName == null) {
            return null;
        }
        if (mappings.containsKey(fileName)) {
            InputStream stream = getClass().getClassLoader()
                    .getResourceAsStream(mappings.get(fileName));
            if (stream == null) {
                throw new IllegalStateException("Cannot load resource "
                        + fileName);
            }
            return stream;
        }
        return null;
    }

}
