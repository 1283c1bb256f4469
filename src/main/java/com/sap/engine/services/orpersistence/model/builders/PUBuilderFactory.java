package com.sap.engine.services.orpersistence.model.builders;

import com.sap.engine.services.orpersistence.model.validation.PUBuilderImpl;

/**
 * Hands out the builder of persistence unit models.
 */
public final class PUBuilderFactory {

	private PUBuilderFactory() {
	}

	public static PUBuilder getInstance() {
		return new PUBuilderImpl();
	}
}
