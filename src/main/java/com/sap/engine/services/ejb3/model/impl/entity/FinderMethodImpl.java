/*
 * Holds the configuration of one finder method of a container-managed entity bean. This covers the
 * bean method it implements, its query as EJB QL or native SQL, the result type mapping, and
 * options for locking, lazy loading, fetch size, loading selected objects and switching off
 * storing. Every value is set through its own setter and returned unchanged, and the three has
 * methods derive presence from null checks. The owning bean is kept in its own field rather than
 * read from the parent element.
 */
package com.sap.engine.services.ejb3.model.impl.entity;

import com.sap.engine.services.ejb3.model.BeanMethod;
import com.sap.engine.services.ejb3.model.InterfaceType;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.entity.CMPEntityBean;
import com.sap.engine.services.ejb3.model.entity.FinderMethod;
import com.sap.engine.services.ejb3.model.entity.LockingType;
import com.sap.engine.services.ejb3.model.impl.LowLevelAndBrieflyDescribedImpl;

public class FinderMethodImpl extends LowLevelAndBrieflyDescribedImpl implements
        FinderMethod {
    private static final long serialVersionUID = 1759662679539953825L;

    /**
     * Set only through setCmpEntityBean; getEntityBean does not consult the parent element passed
     * to the constructor.
     */
    private CMPEntityBean cmpEntityBean;
    private BeanMethod method;
    private InterfaceType resultTypeMapping;
    private String ejbQL;
    private String nativeSQLStatement;
    
    /**
     * Wrapper types let each option stay null when it was not configured, so callers must check
     * for null before unboxing.
     */
    private Boolean switchOffStoring;
    private LockingType lockingType;
    private Boolean lazyLoading;
    private Integer fetchSize;
    private Boolean loadSelectedObjects;
    
    public FinderMethodImpl(ModelElement _parent, String elementUniqueName) {
        super(_parent, elementUniqueName);
    }

    @Override
    public String getEJBQL() {
        return ejbQL;
    }
    
    public void setEjbQL(String ejbQL) {
        this.ejbQL = ejbQL;
    }

    @Override
    public CMPEntityBean getEntityBean() {
        return cmpEntityBean;
    }
    
    public void setCmpEntityBean(CMPEntityBean cmpEntityBean) {
        this.cmpEntityBean = cmpEntityBean;
    }
    
    @Override
    public Integer getFetchSize() {
        return fetchSize;
    }
    
    public void setFetchSize(Integer fetchSize) {
        this.fetchSize = fetchSize;
    }
    
    @Override
    public LockingType getLockingType() {
        return lockingType;
    }
    
    public void setLockingType(LockingType lockingType) {
        this.lockingType = lockingType;
    }
    
    @Override
    public BeanMethod getMethod() {
        return method;
    }
    
    public void setMethod(BeanMethod method) {
        this.method = method;
    }
    
    @Override
    public String getNativeSQLStatement() {
        return nativeSQLStatement;
    }

    public void setNativeSQLStatement(String nativeSQLStatement) {
        this.nativeSQLStatement = nativeSQLStatement;
    }

    @Override
    public InterfaceType getResultTypeMapping() {
        return resultTypeMapping;
    }

    public void setResultTypeMapping(InterfaceType resultTypeMapping) {
        this.resultTypeMapping = resultTypeMapping;
    }

    @Override
    public boolean hasEJBQL() {
        // An empty query string still counts as present; only null means absent, and the same
        // holds for hasNativeSQLStatement.
        return ejbQL != null;
    }

    @Override
    public boolean hasNativeSQLStatement() {
        return nativeSQLStatement != null;
    }

    @Override
    public boolean hasResultTypeMapping() {
        return resultTypeMapping != null;
    }

    @Override
    public Boolean lazyLoading() {
        return lazyLoading;
    }
    
    public void setLazyLoading(Boolean lazyLoading) {
        this.lazyLoading = lazyLoading;
    }
    
    @Override
    public Boolean loadSelectedObjects() {
        return loadSelectedObjects;
    }
    
    public void setLoadSelectedObjects(Boolean loadSelectedObjects) {
        this.loadSelectedObjects = loadSelectedObjects;
    }

    @Override
    public Boolean switchOfStoring() {
        // Backs the method spelled switchOfStoring with the field set by setSwitchOffStoring.
        return switchOffStoring;
    }
    
    public void setSwitchOffStoring(Boolean switchOffStoring) {
        this.switchOffStoring = switchOffStoring;
    }
}
