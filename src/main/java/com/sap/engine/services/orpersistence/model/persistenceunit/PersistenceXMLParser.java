package com.sap.engine.services.orpersistence.model.persistenceunit;

import com.sap.engine.services.orpersistence.model.builders.StreamLocator;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Reads a persistence.xml.
 */
public interface PersistenceXMLParser {

	PersistenceXML parsePersistenceXML(URL url) throws IOException, PersistenceXMLParserException;

	PersistenceXML parsePersistenceXML(InputStream in) throws IOException, PersistenceXMLParserException;

	PersistenceXML parsePersistenceXML(StreamLocator streamLocator) throws IOException, PersistenceXMLParserException;
}
