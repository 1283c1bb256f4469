package com.sap.engine.services.orpersistence.model.persistenceunit;

import com.sap.engine.services.orpersistence.model.builders.StreamLocator;

import java.io.IOException;
import java.util.List;

/**
 * Reads the mapping files (orm.xml) of a persistence unit.
 */
public interface ORMXMLParser {

	OrmXML parseOrmXML(List<StreamLocator> mappingFiles) throws IOException, ORMXMLParserException;
}
