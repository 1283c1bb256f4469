package com.sap.engine.services.orpersistence.model.builders;

import java.util.List;

import javax.persistence.spi.PersistenceUnitInfo;

/**
 * Gives the persistence unit infos of a container's units.
 */
public interface PUInfoBuilder {

	List<? extends PersistenceUnitInfo> buildPersistenceUnitsInfoAdapter() throws PUBuilderException;
}
