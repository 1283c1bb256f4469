/*
 * Finder query of a CMP entity bean, tied to one bean method. The query is given either as EJB QL
 * or as native SQL, each paired with a has-method, as is the optional result type mapping.
 */
package com.sap.engine.services.ejb3.model.entity;

import com.sap.engine.services.ejb3.model.BeanMethod;
import com.sap.engine.services.ejb3.model.BrieflyDescribedMetadata;
import com.sap.engine.services.ejb3.model.InterfaceType;
import com.sap.engine.services.ejb3.model.LowLevelModelElement;

public interface FinderMethod extends BrieflyDescribedMetadata, LowLevelModelElement {
	
	public CMPEntityBean getEntityBean();
	public BeanMethod getMethod();
	public boolean hasResultTypeMapping();
	public InterfaceType getResultTypeMapping();
	public String getEJBQL();
	public boolean hasEJBQL();
	public String getNativeSQLStatement();
	public boolean hasNativeSQLStatement();

	/**
	 * These are per-query execution options: storing switch, loading of selected objects, lock
	 * type, lazy loading and fetch size.
	 */
	public Boolean switchOfStoring();
	public Boolean loadSelectedObjects();
	public LockingType getLockingType();
	public Boolean lazyLoading();
	public Integer getFetchSize();
}
