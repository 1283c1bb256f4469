/*
 * Adapts a single PersistenceUnitInfo from a third-party container to PUInfoBuilder by returning
 * it as the only element of an immutable list.
 */
package com.sap.engine.services.orpersistence.model.builders.impl;

import com.sap.engine.services.orpersistence.model.builders.PUBuilderException;
import com.sap.engine.services.orpersistence.model.builders.PUInfoBuilder;

import java.util.Collections;
import java.util.List;

import javax.persistence.spi.PersistenceUnitInfo;

public class PUInfoBuilder3rdPartyContainer implements PUInfoBuilder {

	private final PersistenceUnitInfo puInfo;
	
	public PUInfoBuilder3rdPartyContainer(PersistenceUnitInfo puInfo) {
		this.puInfo = puInfo;
	}
	
	public List<? extends PersistenceUnitInfo> buildPersistenceUnitsInfoAdapter() throws PUBuilderException {
		// Every call returns a new one-element list holding the same info object.
		return Collections.singletonList(this.puInfo);
	}

	
}
