/*
 * Resolves the object-relational mapping file URLs of one persistence unit through the unit's
 * class loader, once, at construction. Every listed mapping file name must match at least one
 * resource, otherwise construction fails; each match is kept, and any META-INF/orm.xml resources
 * found are appended unless already present.
 */
package com.sap.engine.services.orpersistence.model.builders.impl;

import com.sap.engine.services.orpersistence.model.builders.PUBuilderException;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.spi.PersistenceUnitInfo;

public class FilesResolver3rdPartyContainer {

	private static final String ORM_XML = "META-INF/orm.xml";

	private final PersistenceUnitInfo puInfo;

	private final List<URL> mappingFileURLs;

	public FilesResolver3rdPartyContainer(PersistenceUnitInfo puInfo) throws PUBuilderException {
		this.puInfo = puInfo;
		// Built eagerly, so a missing or unreadable mapping file surfaces as a PUBuilderException
		// from the constructor, and getMappingFileURLs then returns this same list on every call.
		mappingFileURLs = buildMappingFileURLs();
	}

	public List<PersistenceUnitInfo> getPUInfosRootURLsRelPaths() throws PUBuilderException {
		List<PersistenceUnitInfo> result = new ArrayList<PersistenceUnitInfo>();
		result.add(puInfo);
		return result;
	}

	public List<URL> getMappingFileURLs() {
		return mappingFileURLs;
	}

	private List<URL> buildMappingFileURLs() throws PUBuilderException {

		List<URL> urls = new ArrayList<URL>();
		ClassLoader classLoader = puInfo.getClassLoader();

		List<String> mappingFileNames = puInfo.getMappingFileNames();

		// A null name list yields an immutable empty list, skipping even the default orm.xml
		// lookup.
		if (mappingFileNames == null) {
			return Collections.emptyList();
		}
		
		// Starts with every listed name, duplicates collapsed, and drops each one that resolves;
		// e.g. names [a.xml, b.xml] with only a.xml found leave {b.xml}, which is reported below.
		Set<String> missingOrmXmlNames = new HashSet<String>(mappingFileNames);
		for (String mappingFileName : mappingFileNames) {
			Enumeration<URL> mappingFileURLsEnum;

			try {
				mappingFileURLsEnum = classLoader.getResources(mappingFileName);
			} catch (IOException ioExc) {
				throw new PUBuilderException("The mapping file '" + mappingFileName + "' couldn't be read.", ioExc);
			}

			if (mappingFileURLsEnum.hasMoreElements()) {
				missingOrmXmlNames.remove(mappingFileName);
			}

			while (mappingFileURLsEnum.hasMoreElements()) {
				URL mappingFileURL = mappingFileURLsEnum.nextElement();
				urls.add(mappingFileURL);
			}
		}

		if (missingOrmXmlNames.size() != 0) {
			throw new PUBuilderException("Some of the specified mapping files are missing: " + missingOrmXmlNames);
		}

		// add default XML mapping files - META-INF/orm.xml, if exists
		Enumeration<URL> mappingFileURLsEnum;
		try {
			mappingFileURLsEnum = classLoader.getResources(ORM_XML);
		} catch (IOException ioExc) {
			throw new PUBuilderException("The default mapping file '" + ORM_XML + "' couldn't be read.");
		}

		while (mappingFileURLsEnum.hasMoreElements()) {
			URL mappingFileURL = mappingFileURLsEnum.nextElement();
			// URL equality keeps an orm.xml that was also listed explicitly from being added
			// twice.
			if (!urls.contains(mappingFileURL)) {
				urls.add(mappingFileURL);
			}
		}

		return urls;
	}

}
