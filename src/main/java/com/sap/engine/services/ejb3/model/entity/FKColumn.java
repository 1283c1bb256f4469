/*
 * Foreign key column of a relationship role, naming the target primary key field it references.
 */
package com.sap.engine.services.ejb3.model.entity;

import com.sap.engine.services.ejb3.model.BrieflyDescribedMetadata;

public interface FKColumn extends BrieflyDescribedMetadata {

	public String getColumnName();
	public String getTargetPKFieldName();
}
