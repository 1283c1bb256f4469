package com.sap.engine.services.orpersistence.model.persistenceunit;

import java.util.List;

/**
 * A persistence.xml: its schema version and its persistence units, in the order they are written.
 */
public interface PersistenceXML {

	List<PersistenceUnitSection> getPersistenceUnits();

	String getVersion();
}
