/*
 * Resolves every external entity the XML parser asks for to a local file, ignoring publicId. The
 * system id is appended to the canonical path of the dtd directory under the current working
 * directory. The opened stream is returned inside an InputSource that carries the same system id.
 */
package com.sap.engine.services.monitor.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class EntityResolverImpl implements EntityResolver {

    private static final String DTD_BASE = "." + File.separatorChar + "dtd";

    public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {

        File dtdDirectory = new File(DTD_BASE);
        String canonicName = null;
        try {
            canonicName = dtdDirectory.getCanonicalPath();
        } catch (IOException exc) {
          exc.printStackTrace();
        }

        FileInputStream in = new FileInputStream(canonicName + File.separator
                + systemId);

        InputSource src = new InputSource(in);
        src.setSystemId(systemId);

        return src;
    }

}
