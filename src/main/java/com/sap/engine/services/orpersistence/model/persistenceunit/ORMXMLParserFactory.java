package com.sap.engine.services.orpersistence.model.persistenceunit;

import com.sap.engine.lib.descriptors.jpa1.ormapping.EntityMappings;
import com.sap.engine.services.orpersistence.model.builders.StreamLocator;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

/**
 * Gives the reader of mapping files: each file is unmarshalled by JAXB into the classes of the
 * orm.xml schema (com.sap.engine.lib.descriptors.jpa1.ormapping).
 */
public final class ORMXMLParserFactory {

	private static final ORMXMLParser PARSER = new ORMXMLParser() {

		public OrmXML parseOrmXML(List<StreamLocator> mappingFiles) throws IOException, ORMXMLParserException {
			final List<EntityMappings> entityMappings = new ArrayList<EntityMappings>();
			for (StreamLocator mappingFile : mappingFiles) {
				InputStream in = mappingFile.getInputStream();
				try {
					Unmarshaller unmarshaller = JAXBContext.newInstance(EntityMappings.class).createUnmarshaller();
					entityMappings.add((EntityMappings) unmarshaller.unmarshal(in));
				} catch (JAXBException e) {
					throw new ORMXMLParserException("The mapping file " + mappingFile.getName() + " cannot be read.", e);
				} finally {
					in.close();
				}
			}
			return new OrmXML() {
				public List<EntityMappings> getEntityMappings() {
					return Collections.unmodifiableList(entityMappings);
				}
			};
		}
	};

	private ORMXMLParserFactory() {
	}

	public static ORMXMLParser getInstance() {
		return PARSER;
	}
}
