/*
 * Implements the data source transaction contract with operations that do nothing. Create, delete,
 * update, commit and rollback all return without any effect, and binding a new databag always
 * reports false. As a result, nothing written through this transaction reaches the virtual user
 * store.
 */
package com.sap.engine.services.security.authentication.vuser;

import com.sap.security.core.persistence.IInternalPrincipalDatabag;
import com.sap.security.core.persistence.IInternalPrincipalDatabagMaint;
import com.sap.security.core.persistence.IPrincipalDatabag;
import com.sap.security.core.persistence.datasource.IDataSourceTransaction;
import com.sap.security.core.persistence.datasource.PersistenceException;

public class VirtualUserDataSourceTransaction implements IDataSourceTransaction{

    /**
     * Returns false for every databag, null included, without inspecting it.
     */
    public boolean bindNewPrincipalDatabag(IInternalPrincipalDatabag principal)
            throws PersistenceException {

        return false;
    }

    public void createPrincipalDatabag(IInternalPrincipalDatabag principal)
            throws PersistenceException {

    }

    public void deletePrincipalDatabag(IPrincipalDatabag principal)
            throws PersistenceException {

    }

    public void updatePrincipalDatabag(IInternalPrincipalDatabagMaint principalMaint)
            throws PersistenceException {

    }

    /**
     * Nothing is buffered by the methods above, so committing or rolling back has nothing to apply
     * or undo.
     */
    public void commit() throws PersistenceException {

    }

    public void rollback() {

    }

}
