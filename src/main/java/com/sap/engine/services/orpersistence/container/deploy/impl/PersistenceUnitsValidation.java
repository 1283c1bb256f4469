package com.sap.engine.services.orpersistence.container.deploy.impl;

import com.sap.engine.services.deploy.container.ContainerDeploymentInfo;
import com.sap.engine.services.deploy.container.ValidatedModelsCache;
import com.sap.engine.services.orpersistence.container.deploy.ActionException;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.model.ormappingmodel.impl.PersistenceProviderHelper;
import com.sap.engine.services.orpersistence.model.persistenceunit.PersistenceUnitSection;
import com.sap.engine.services.orpersistence.model.persistenceunit.PersistenceXMLParserFactory;
import com.sap.engine.services.orpersistence.model.persistenceunit.impl.ExtendedPersistenceUnitInfoImpl;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;

/**
 * The validated models of the container's archives, as ComplexModuleCreator reads them from the
 * deployment info (getCache("orpersistence")) where the deploy's validation, which is in no part,
 * would have put them: for each archive (by its absolute path) that holds a META-INF/persistence.xml
 * (a web archive in WEB-INF/classes) its units under "runtime_model", each with its section of
 * persistence.xml and the O/R mapping model the unit builder validates and builds from the unit's
 * classes and mapping files (a unit it refuses refuses the deploy with its messages). The models of
 * the other containers are those of the deployment info.
 */
public class PersistenceUnitsValidation implements ValidatedModelsCache {

	private static final String CONTAINER_NAME = "orpersistence";

	private final ContainerDeploymentInfo deployInfo;

	private final Map<String, Map<String, Object>> units = new HashMap<String, Map<String, Object>>();

	public PersistenceUnitsValidation(File[] archives, Map<String, String> fileMappings, ContainerDeploymentInfo deployInfo) throws ActionException {
		this.deployInfo = deployInfo;
		for (File archive : archives) {
			String archivePath = fileMappings.get(archive.getAbsolutePath());
			if (archivePath == null) {
				archivePath = archive.getName();
			}
			String rootPath = archivePath.endsWith(".war") ? "WEB-INF/classes" : null;
			String root = (rootPath == null) ? "" : rootPath + "/";
			ClassLoader before = Thread.currentThread().getContextClassLoader();
			try (JarFile jar = new JarFile(archive)) {
				if (jar.getEntry(root + "META-INF/persistence.xml") == null) {
					continue;
				}
				URL rootUrl = new URL("jar:" + archive.toURI() + "!/" + root);
				URL persistenceXml = new URL(rootUrl, "META-INF/persistence.xml");
				// the unit builder reads the unit's classes and its orm.xml through the context class loader
				try (URLClassLoader loader = new URLClassLoader(new URL[] {rootUrl}, getClass().getClassLoader())) {
					Thread.currentThread().setContextClassLoader(loader);
					List<PersistenceUnitSection> sections = PersistenceXMLParserFactory.getInstance().parsePersistenceXML(persistenceXml).getPersistenceUnits();
					List<PersistenceUnit> models = PersistenceProviderHelper.getAllModels(persistenceXml);
					List<ExtendedPersistenceUnitInfoImpl> infos = new ArrayList<ExtendedPersistenceUnitInfoImpl>();
					for (int i = 0; i < sections.size(); i++) {
						infos.add(new ExtendedPersistenceUnitInfoImpl(sections.get(i), models.get(i), archivePath, rootPath));
					}
					Map<String, Object> modelObjects = new HashMap<String, Object>();
					modelObjects.put("runtime_model", infos);
					units.put(archive.getAbsolutePath(), modelObjects);
				}
			} catch (Exception exc) {
				throw new ActionException("The persistence units of archive '" + archivePath + "' are not valid: " + exc.getMessage(), exc);
			} finally {
				Thread.currentThread().setContextClassLoader(before);
			}
		}
	}

	public Map<String, Object> getModelObjectsMap(String containerName, String fileName) {
		return CONTAINER_NAME.equals(containerName) ? units.get(fileName) : deployInfo.getModelObjectsMap(containerName, fileName);
	}

	public Map<String, Map<String, Object>> getFiles2ModelObjectMaps(String containerName) {
		return CONTAINER_NAME.equals(containerName) ? units : deployInfo.getFiles2ModelObjectMaps(containerName);
	}
}
