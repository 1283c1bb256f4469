/*
 * The entity resolver of the EJB descriptors, written from its callers (the EJB container's
 * module builder and its descriptor converter): the DTDs and schemas an ejb-jar.xml,
 * ejb-j2ee-engine.xml or persistent.xml names are read from the copies the EJB model ships,
 * matched by file name; any other entity is left to the parser.
 */
package com.sap.engine.lib.processor;

import com.sap.engine.services.ejb3.model.builders.parsing.EJBEntityResolver;

import java.io.IOException;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class EJB30EntityResolver implements EntityResolver {

  public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
    return EJBEntityResolver.getInstance().resolveEntity(publicId, systemId);
  }
}
