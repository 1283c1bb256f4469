/*
 * Contract for mergers: process merges and returns a list or throws.
 */
package com.sap.engine.services.ejb3.model.builders.mergers;

import com.sap.engine.services.ejb3.model.impl.ModelException;

import java.util.List;

public interface Merger {

	List process() throws ModelException;
	
}
