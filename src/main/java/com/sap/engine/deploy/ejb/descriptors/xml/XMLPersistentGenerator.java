package com.sap.engine.deploy.ejb.descriptors.xml;

/**
 * The deploy tool's persistent.xml generator, beside its ejb-jar and ejb-j2ee-engine generators
 * in this package. It writes the same persistent-ejb-map document as the EJB admin tool's
 * generator (the web admin's EAR updater uses that one directly), so it takes all of its
 * behaviour from it: generateDocument(EJBJarDescriptor) and generateXml(EJBJarDescriptor, String).
 */
public class XMLPersistentGenerator extends com.sap.engine.services.ejb.deploy.admintool.XMLPersistentGenerator {
}
