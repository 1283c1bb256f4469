package com.sap.engine.services.orpersistence.container.deploy.impl;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.services.orpersistence.container.deploy.ActionException;
import com.sap.engine.services.orpersistence.container.util.ConfigurationUtils;
import com.sap.engine.services.orpersistence.model.persistenceunit.impl.ExtendedPersistenceUnitInfoImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/*
 * This object acts as a sub-action in the complex action ApplicationCreator.
 * Its purpose is to store in database the serialized configuration data
 * of each deployed persistence unit.
 */
public class ConfigurationWriter extends ActionAdapter {

	private FilesExtractor filesExtractor;
	private ComplexModuleCreator complexModelCreator;
	private Configuration appCfg;
	
	public ConfigurationWriter(
			FilesExtractor _filesExtractor,
			ComplexModuleCreator _complexModuleCreator,
			Configuration _appCfg) {
		super("Store in db the configuration data of each persistence unit.");
		filesExtractor = _filesExtractor;
		complexModelCreator = _complexModuleCreator;
		appCfg = _appCfg;
	}

	// Executed only in the deploy phase (1).
	public List<String> execute(int phase) throws ActionException {
		if (phase != 1) {
			throw new ActionException("Configuration writer could be executed only for deploy phase.");
		}
		List<ExtendedPersistenceUnitInfoImpl> puModels = complexModelCreator.getPUModels();
		// When there are no PUs, nothing is created under the application configuration.
		if (puModels.size() == 0) {
			return ActionAdapter.EMPTY_LIST;
		}
		Configuration myContainerCfg = ConfigurationUtils.createConfiguration(appCfg, "orpersistence");
		Configuration binCfg = ConfigurationUtils.createConfiguration(myContainerCfg, "bin");
		Configuration cfgCfg = ConfigurationUtils.createConfiguration(myContainerCfg, "cfg");
		Configuration persUnitModelsCfg = ConfigurationUtils.createConfiguration(cfgCfg, "pu models");
		// Store all the binary files under particular Configuration
		// whose name is derived from the directory part of their name.
		// First add the binaries
		Map<String, File> binaries = filesExtractor.getBinaries();
		Iterator<String> binariesIter = binaries.keySet().iterator();
		while (binariesIter.hasNext()) {
			String name = binariesIter.next();
			String myFileName = name;
			Configuration myBinCfg = binCfg;
			// A binary named "a/b/c.jar" is stored as the entry "c.jar" under the
			// sub-configuration "a/b", which is created if needed. A name with no slash goes
			// straight under "bin".
			int index = name.lastIndexOf("/");
			if (index != -1) {
				myBinCfg = 
					ConfigurationUtils.getConfiguration(binCfg, name.substring(0, index), true);
				myFileName = name.substring(index + 1);
			}
			ConfigurationUtils.addFileEntryByKey(myBinCfg, myFileName, binaries.get(name));
		}
		// Second add the PUModels which are instances of ExtendedPersistenceUnitInfoImpl
		for (ExtendedPersistenceUnitInfoImpl persUnitInfo : puModels) {
			// Find or create the configuration for the parent path
			String parentRelPath = persUnitInfo.getPersUnitParentRelPath();
			String persistenceUnitName = persUnitInfo.getPersistenceUnitName();
			Configuration myPersUnitModelsCfg = 
				ConfigurationUtils.getConfiguration(	persUnitModelsCfg,
														parentRelPath,
														true);
			// Each model is stored as "<name>" under the configuration of its parent archive path,
			// so two PUs with the same name in one archive collide.
			ConfigurationUtils.addFileAsStream(
					myPersUnitModelsCfg, 
					"<" + persistenceUnitName + ">", 
					new ByteArrayInputStream(getModelBytes(persUnitInfo)));
		}
		return ActionAdapter.EMPTY_LIST;
	}
	
	private byte[] getModelBytes(ExtendedPersistenceUnitInfoImpl persUnitInfo) throws ActionException {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			// Java serialization is used, so everything the PU info refers to must be
			// serializable. The download and start phases read these bytes back.
			oos.writeObject(persUnitInfo);
			return baos.toByteArray();
		} catch (IOException ioExc) {
			throw new ActionException(ActionException.getStackTrace(ioExc));
		}
	}
}
