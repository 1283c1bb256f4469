/*
 * Supplies fixed metadata for the virtual user data source; it keeps no state, so every call
 * returns the same value. Each timing statistic (average, max, min and total) returns -1 and each
 * operation counter returns 0. The flags describe a source that is active, global, read-only, not
 * primary, used for checking credentials and policy-enforced. It accepts every principal through
 * isResponsibleFor. Properties are not kept: getProperty always answers null and setProperty
 * discards its input.
 */
package com.sap.engine.services.security.authentication.vuser;

import com.sap.security.api.UMException;
import com.sap.security.api.persistence.IDataSourceMetaData;

import java.util.Locale;

class VirtualUserDataSourceMetaData implements IDataSourceMetaData {

    /**
     * Every average, max, min and total time getter returns the constant -1, because nothing in
     * this class measures or records timings.
     */
    public double getAverageCheckCredentialsTime() {
        return -1;
    }

    public double getAverageCommitPrincipalTime() {
        return -1;
    }


    public double getAverageCreatePrincipalTime() {
        return -1;
    }


    public double getAverageDeletePrincipalTime() {
        return -1;
    }


    public double getAverageGetDirectParentsTime() {
        return -1;
    }


    public double getAveragePopulateAttributeTime() {
        return -1;
    }


    public double getAveragePopulatePrincipalTime() {
        return -1;
    }


    public double getAverageSearchTime() {
        return -1;
    }


    public double getAverageUpdatePrincipalTime() {
        return -1;
    }


    public String getClassName() {
        // The class name comes from VirtualUserDataSource, so it stays in step with that class's
        // constant.
        return VirtualUserDataSource.IMPLEMENTATION_CLASS;
    }


    public String getDataSourceID() {
        return "VIRTUAL_USER_DATASOURCE";
    }


    /**
     * Logon IDs are passed through unchanged; a null argument is returned as null.
     */
    public String getDataSourceSpecificLogonId(String logonId) throws UMException {
        return logonId;
    }


    public String getDisplayName() {
        return "Virtual User Store";
    }


    /**
     * The locale is ignored, so every locale gets the same untranslated name.
     */
    public String getDisplayName(Locale locale) {
        return getDisplayName();
    }


    public long getMaxCheckCredentialsTime() {
        return -1;
    }


    public long getMaxCommitPrincipalTime() {
        return -1;
    }


    public long getMaxCreatePrincipalTime() {
        return -1;
    }


    public long getMaxDeletePrincipalTime() {
        return -1;
    }


    public long getMaxGetDirectParentsTime() {
        return -1;
    }


    public long getMaxPopulateAttributeTime() {
        return -1;
    }


    public long getMaxPopulatePrincipalTime() {
        return -1;
    }


    public long getMaxSearchTime() {
        return -1;
    }


    public long getMaxUpdatePrincipalTime() {
        return -1;
    }


    public long getMinCheckCredentialsTime() {
        return -1;
    }


    public long getMinCommitPrincipalTime() {
        return -1;
    }


    public long getMinCreatePrincipalTime() {
        return -1;
    }


    public long getMinDeletePrincipalTime() {
        return -1;
    }


    public long getMinGetDirectParentsTime() {
        return -1;
    }


    public long getMinPopulateAttributeTime() {
        return -1;
    }


    public long getMinPopulatePrincipalTime() {
        return -1;
    }


    public long getMinSearchTime() {
        return -1;
    }


    public long getMinUpdatePrincipalTime() {
        return -1;
    }


    /**
     * No property store exists, so every key, including null, yields null.
     */
    public Object getProperty(String key) throws UMException {
        return null;
    }


    public long getTotalCheckCredentialsTime() {
        return -1;
    }


    public long getTotalCommitPrincipalTime() {
        return -1;
    }


    public long getTotalCreatePrincipalTime() {
        return -1;
    }


    public long getTotalDeletePrincipalTime() {
        return -1;
    }


    public long getTotalGetDirectParentsTime() {
        return -1;
    }


    public long getTotalPopulateAttributeTime() {
        return -1;
    }


    public long getTotalPopulatePrincipalTime() {
        return -1;
    }


    public long getTotalSearchTime() {
        return -1;
    }


    public long getTotalUpdatePrincipalTime() {
        return -1;
    }


    public boolean isActive() throws UMException {
        return true;
    }


    public boolean isGlobal() {
        return true;
    }


    public boolean isLogonActive() throws UMException {
        return true;
    }


    public boolean isPrimary() {
        return false;
    }


    /**
     * Reports read-only, which matches the transaction class that performs no writes.
     */
    public boolean isReadonly() {
        return true;
    }


    /**
     * Claims responsibility for any principal, namespace and attribute combination, including null
     * arguments, without looking at them.
     */
    public boolean isResponsibleFor(String uniqueID, String namespace, String attribute) throws UMException {
        return true;
    }


    public boolean isUsedForCheckingCredentials() {
        return true;
    }


    /**
     * Values are dropped, so a later getProperty for the same key still returns null.
     */
    public void setProperty(String key, Object value) throws UMException {
    }

    /**
     * The counters return 0, unlike the timing getters, which return -1; callers that treat -1 as
     * "no data" should not apply that rule here.
     */
    public long getCheckCredentialsCounter()
    {
        return 0;
    }

    public long getCommitPrincipalCounter()
    {
        return 0;
    }

    public long getCreatePrincipalCounter()
    {
        return 0;
    }

    public long getDeletePrincipalCounter()
    {
        return 0;
    }

    public long getGetDirectParentsCounter()
    {
        return 0;
    }

    public long getPopulateAttributeCounter()
    {
        return 0;
    }

    public long getPopulatePrincipalCounter()
    {
        return 0;
    }

    public long getSearchCounter()
    {
        return 0;
    }

    public long getUpdatePrincipalCounter()
    {
        return 0;
    }

    public boolean isPolicyEnforced()
    {
        return true;
    }
}
