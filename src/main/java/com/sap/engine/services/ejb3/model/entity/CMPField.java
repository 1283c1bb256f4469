/*
 * Persistent field of a CMP bean, paired with its database column name.
 */
package com.sap.engine.services.ejb3.model.entity;

import com.sap.engine.services.ejb3.model.BrieflyDescribedMetadata;

public interface CMPField extends BrieflyDescribedMetadata {
	
	public String getFieldName();
	public String getColumnName();
}
