package com.sap.engine.services.orpersistence.model.persistenceunit;

import com.sap.engine.services.orpersistence.model.persistenceunit.impl.PersistenceXMLParserImpl;

/**
 * Gives the reader of persistence.xml files.
 */
public final class PersistenceXMLParserFactory {

	private PersistenceXMLParserFactory() {
	}

	public static PersistenceXMLParser getInstance() {
		return new PersistenceXMLParserImpl();
	}
}
