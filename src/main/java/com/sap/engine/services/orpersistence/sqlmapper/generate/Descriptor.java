/*
 * Describes one statement item by its position and JDBC type and links it to the mapping model:
 * the bean, field and column it stands for, a related bean and field for relations, and an
 * embedding path for embedded fields. InputDescriptor and ResultDescriptor extend it with
 * parameter and select-list details.
 */
package com.sap.engine.services.orpersistence.sqlmapper.generate;

import com.sap.engine.services.orpersistence.model.ormappingmodel.Column;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentField;

public interface Descriptor {
	
	public int getPosition();
	public int getJdbcType();
	public boolean isObjectRepresentation();
	
	public boolean isBean();
	public String getClassName();
	public String getFieldName();
	public boolean isRelation();
	public boolean isHelperTable();
	public String getRelatedBean();
	public String getRelatedBeanField();
	public boolean isEmbedded();
	public String getEmbeddedClassName();
	public String getEmbeddedFieldName();
	public String[] getEmbeddingPath();
	
	/**
	 * The getAssociated methods return mapping-model objects, while the String getters above
	 * return only names.
	 */
	public PersistentClass getAssociatedBean();
	public PersistentField getAssociatedField();
	public Column getAssociatedColumn();
	public PersistentField getAssociatedEmbeddedField();
	public PersistentClass getAssociatedRelatedBean();
	public PersistentField getAssociatedRelatedField();
	public PersistentField getAssociatedRelatedEmbeddedField();

}
