/*
 * Supplies the java.sql.Types code of a mapping-model column.
 */
package com.sap.engine.services.orpersistence.model.ormappingmodel.impl;

import com.sap.engine.services.orpersistence.model.ormappingmodel.Column;

public interface TypeSupplier {

	public int getJdbcType(Column column);

}
