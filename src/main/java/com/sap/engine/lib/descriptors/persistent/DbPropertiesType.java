/*
 * Holds a data source name, a ForNativeUseOnly value, a database vendor and a target SQL setting
 * as a serializable bean with one getter and setter per field. The setters store the given
 * reference as is, including null, with no checks. equals and hashCode work over the same four
 * fields, so two instances with matching fields count as equal. get__ID instead gives an
 * identity-based string that differs even between equal instances.
 */
package com.sap.engine.lib.descriptors.persistent;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class DbPropertiesType implements java.io.Serializable, Cloneable, IdenticObject {

    private String dataSourceName;
    private ForNativeUseOnly forNativeUseOnly;
    private DatabaseVendorType databaseVendor;
    private TargetSQLType targetSQL;

    public DbPropertiesType() {
    }

    public void setDataSourceName(String dataSourceName) {
        this.dataSourceName = dataSourceName;
    }

    public String getDataSourceName() {
        return dataSourceName;
    }

    public void setForNativeUseOnly(ForNativeUseOnly forNativeUseOnly) {
        this.forNativeUseOnly = forNativeUseOnly;
    }

    public ForNativeUseOnly getForNativeUseOnly() {
        return forNativeUseOnly;
    }

    public void setDatabaseVendor(DatabaseVendorType databaseVendor) {
        this.databaseVendor = databaseVendor;
    }

    public DatabaseVendorType getDatabaseVendor() {
        return databaseVendor;
    }

    public void setTargetSQL(TargetSQLType targetSQL) {
        this.targetSQL = targetSQL;
    }

    public TargetSQLType getTargetSQL() {
        return targetSQL;
    }

    /**
     * Two instances are equal only when each of the four fields is either null in both or equal by
     * its own equals. The fields are checked in declaration order, and the first mismatch returns
     * false.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof DbPropertiesType)) {
            return false;
        }
        DbPropertiesType tmp = (DbPropertiesType)obj;
        if (this.dataSourceName != null) {
            if (tmp.dataSourceName == null) {
                return false;
            }
            if (!this.dataSourceName.equals(tmp.dataSourceName)) {
                return false;
            }
        }
        else {
            if (tmp.dataSourceName != null) {
                return false;
            }
        }
        if (this.forNativeUseOnly != null) {
            if (tmp.forNativeUseOnly == null) {
                return false;
            }
            if (!this.forNativeUseOnly.equals(tmp.forNativeUseOnly)) {
                return false;
            }
        }
        else {
            if (tmp.forNativeUseOnly != null) {
                return false;
            }
        }
        if (this.databaseVendor != null) {
            if (tmp.databaseVendor == null) {
                return false;
            }
            if (!this.databaseVendor.equals(tmp.databaseVendor)) {
                return false;
            }
        }
        else {
            if (tmp.databaseVendor != null) {
                return false;
            }
        }
        if (this.targetSQL != null) {
            if (tmp.targetSQL == null) {
                return false;
            }
            if (!this.targetSQL.equals(tmp.targetSQL)) {
                return false;
            }
        }
        else {
            if (tmp.targetSQL != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sums the hash codes of the non-null fields, with a null field adding nothing, so objects
     * that are equal under equals get the same value. For example, a name hashing to 10 and a
     * vendor hashing to 5, with the other fields null, give 15. Integer addition wraps silently on
     * overflow.
     */
    public int hashCode() {
        int result = 0;
        if (this.dataSourceName != null) {
            result += this.dataSourceName.hashCode();
        }
        if (this.forNativeUseOnly != null) {
            result += this.forNativeUseOnly.hashCode();
        }
        if (this.databaseVendor != null) {
            result += this.databaseVendor.hashCode();
        }
        if (this.targetSQL != null) {
            result += this.targetSQL.hashCode();
        }
        return result;
    }

	/**
	 * Calls Object.hashCode through super, bypassing the value-based hashCode above, so the result
	 * is the identity hash as decimal text and differs for two distinct but equal instances.
	 */
	public String get__ID() {
		return String.valueOf(super.hashCode());
	}
}
