package com.sap.engine.services.dc.repo.impl;

import java.io.IOException;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.services.dc.repo.RepositoryException;
import com.sap.engine.services.dc.repo.Sdu;
import com.sap.engine.services.dc.util.CfgUtils;

/**
 * Keeps a unit of the repository in its configuration: the unit (its id, version, software type,
 * dependencies and properties) serialized, in place of the one kept before.
 */
final class RepoCfgPersistor {

	void persist(Sdu sdu, Configuration cfg) throws RepositoryException {
		try {
			CfgUtils.createSerializedObject(sdu, cfg);
		} catch (ConfigurationException ce) {
			throw new RepositoryException("ASJ.dpl_dc.003355 Cannot store the component " + sdu + " in " + cfg.getPath() + ".", ce);
		} catch (IOException ioe) {
			throw new RepositoryException("ASJ.dpl_dc.003355 Cannot store the component " + sdu + " in " + cfg.getPath() + ".", ioe);
		}
	}

	Sdu load(Configuration cfg) throws RepositoryException {
		try {
			return (Sdu) CfgUtils.getDeserializedObject(cfg);
		} catch (Exception e) {
			throw new RepositoryException("ASJ.dpl_dc.003356 Cannot read the component kept in " + cfg.getPath() + ".", e);
		}
	}
}
