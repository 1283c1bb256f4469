/*
 * Parses a persistence descriptor from a URL, an InputStream or a StreamLocator. Each source is
 * read fully into a byte array, handed to the descriptors marshaller, and wrapped in a
 * PersistenceXMLImpl that builds one PersistenceUnitSection per unit right away. The URL and
 * StreamLocator variants close the stream they obtain, while the InputStream variant leaves
 * closing to its caller. Any marshaller failure reaches callers as a RuntimeException that wraps
 * the cause.
 */
package com.sap.engine.services.orpersistence.model.persistenceunit.impl;

import com.sap.engine.lib.descriptors5.orpersistence.Persistence;
import com.sap.engine.lib.descriptors5.orpersistence.PersistenceUnit;
import com.sap.engine.services.orpersistence.model.builders.StreamLocator;
import com.sap.engine.services.orpersistence.model.descriptors.DescriptorsMarshaller;
import com.sap.engine.services.orpersistence.model.descriptors.DescriptorsMarshallerFactory;
import com.sap.engine.services.orpersistence.model.ormappingmodel.impl.ORMUtils;
import com.sap.engine.services.orpersistence.model.persistenceunit.PersistenceUnitSection;
import com.sap.engine.services.orpersistence.model.persistenceunit.PersistenceXML;
import com.sap.engine.services.orpersistence.model.persistenceunit.PersistenceXMLParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public class PersistenceXMLParserImpl implements PersistenceXMLParser {

	public PersistenceXML parsePersistenceXML (URL url) throws IOException {
		return parsePersistenceXML(urlToBytes(url));
	}

	public PersistenceXML parsePersistenceXML (InputStream in) throws IOException {
		return parsePersistenceXML(readBytes(in));
	}

	/**
	 * The finally block closes the locator's stream whether parsing succeeds or throws.
	 */
	public PersistenceXML parsePersistenceXML (StreamLocator sLoc) throws IOException {
		InputStream in = sLoc.getInputStream();
		try {
			return parsePersistenceXML(in);
		}

		finally {
			in.close();
		}
	}

	/**
	 * Only read errors reach callers as IOException. Anything thrown by buildPersistence,
	 * including checked exceptions, is wrapped in RuntimeException.
	 */
	private static PersistenceXML parsePersistenceXML (byte[] data) throws IOException {
		DescriptorsMarshaller m = DescriptorsMarshallerFactory.getInstance();
		Persistence persistence;
		try {
			persistence = m.buildPersistence(data, null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return new PersistenceXMLImpl(persistence);
	}

	private static byte[] urlToBytes (URL url) throws IOException {
		InputStream in = url.openStream();
		// Turns a null stream from openStream into an IllegalStateException that names the URL.
		if (in == null) {
			throw new IllegalStateException("cant read: >>"+url+"<<");
		}
		try {
			return readBytes(in);
		}

		finally {
			in.close();
		}
	}

	private static byte[] readBytes(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int count;
		// Copies up to 8192 bytes per read and stops when read returns 0 or -1. For example, a
		// 20000-byte stream read in full chunks is copied as 8192, 8192 and 3616 bytes.
		while ((count = in.read(buffer)) > 0) {
			bos.write(buffer, 0, count);
		}
		return bos.toByteArray();
	}

	private static class PersistenceXMLImpl implements PersistenceXML {

		final String version;
		final PersistenceUnitSection[] sections;

		PersistenceXMLImpl (Persistence persistence) {
			this.version = persistence.getVersion();
			// Allocates one section per unit in the descriptor, and each section is given the
			// descriptor-level version.
			this.sections = new PersistenceUnitSection[persistence.getPersistenceUnit().length];
			for (int i = 0; i < this.sections.length; i++) {
				this.sections[i] = new PersistenceUnitSectionImpl(persistence.getPersistenceUnit()[i], this.version);
			}
		}

		public List<PersistenceUnitSection> getPersistenceUnits() {
			// Each call wraps the sections array in a new fixed-size, unmodifiable list.
			return Collections.unmodifiableList(Arrays.asList(this.sections));
		}

		public String getVersion() {
			return this.version;
		}

		private static class PersistenceUnitSectionImpl implements PersistenceUnitSection {

			private final PersistenceUnit persistenceUnit;
			private final Properties properties;
			private final List<String> managedClassNames;
			private final boolean excludeUnlistedClasses;
			private final List<String> jarFileNames;
			private final List<String> mappingFileNames;

			private final String version;

			PersistenceUnitSectionImpl (PersistenceUnit pu, String version) {
				this.persistenceUnit = pu;
				this.version = version;
				this.properties = ORMUtils.getProperties(pu);
				// The three name lists are fixed here as unmodifiable views over the arrays that
				// the descriptor unit returns.
				this.managedClassNames = Collections.unmodifiableList(Arrays.asList(pu.getClassElement()));
				this.jarFileNames = Collections.unmodifiableList(Arrays.asList(pu.getJarFile()));
				this.mappingFileNames = Collections.unmodifiableList(Arrays.asList(pu.getMappingFile()));
				// An absent exclude flag is treated as false; otherwise the Boolean is unboxed
				// once and stored.
				if (pu.getExcludeUnlistedClasses() == null)
					this.excludeUnlistedClasses = false;
				else
					this.excludeUnlistedClasses = pu.getExcludeUnlistedClasses();
			}

			public List<String> getManagedClassNames() {
				return this.managedClassNames;
			}

			/**
			 * This getter, like the other string getters, reads from the descriptor unit on every
			 * call instead of caching the value.
			 */
			public String getDescription() {
				return this.persistenceUnit.getDescription();
			}

			public boolean excludeUnlistedClasses() {
				return this.excludeUnlistedClasses;
			}

			public List<String> getJarFileNames() {
				return this.jarFileNames;
			}

			public String getJtaDataSourceName() {
				return this.persistenceUnit.getJtaDataSource();
			}

			public List<String> getMappingFileNames() {
				return this.mappingFileNames;
			}

			public String getPersistenceUnitName() {
				return this.persistenceUnit.getName();
			}

			public String getNonJtaDataSourceName() {
				return this.persistenceUnit.getNonJtaDataSource();
			}

			public Properties getProperties() {
				return this.properties;
			}

			public String getPersistenceProviderClassName() {
				return this.persistenceUnit.getProvider();
			}

			public String getTransactionTypeName() {
				return this.persistenceUnit.getTransactionType();
			}

			public String getVersion() {
				return this.version;
			}

		}

	}

}
