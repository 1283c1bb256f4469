/*
 * Read view of a container-managed entity bean: CMP version, abstract schema name, primary key and
 * persistent fields, dependent values, finder queries and relations, plus the table name,
 * read-only and select-for-update flags and the isolation level.
 */
package com.sap.engine.services.ejb3.model.entity;

import com.sap.engine.services.ejb3.model.EntityBean;

import java.util.Collection;

public interface CMPEntityBean extends EntityBean {

	public CMPVersion getCMPVersion();
	public String getAbstractSchemaName();
	public Primkey getPrimKeyField();
	public Collection<CMPField> getCMPFields();
	public Collection<DependentValueField> getDependentValues();
	public Collection<FinderMethod> getQueries();
	public Collection<Relation> getRelations();
	public String getTableName();
	public Boolean readOnly();
	public Boolean selectForUpdate();
	public IsolationLevel getIsolationLevel();
}
