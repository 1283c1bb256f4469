package com.sap.engine.services.orpersistence;

import com.sap.engine.services.orpersistence.container.ORPersistenceModelAccessException;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;

import java.util.List;

/**
 * The interface of the OR persistence service: the O/R mapping models of an application's
 * persistence units.
 */
public interface ORPersistenceService {

	public List<PersistenceUnit> getPersistenceUnits(String applicationName) throws ORPersistenceModelAccessException;
}
