/*
 * Describes one statement parameter by its position, the single persistent field it binds, and a
 * version-store flag.
 */
package com.sap.engine.services.orpersistence.sqlmapper.mapping;

import com.sap.engine.services.orpersistence.model.ormappingmodel.SinglePersistentField;

public interface ParameterDescriptor {

	public int getPosition();
    public SinglePersistentField getField();
    public boolean isVersionStoreParameter();
    
}
