/*
 * Pairs a subfield name with a column name in a serializable bean. Its equals and hashCode treat
 * two instances as equal when both strings match, with null matching only null.
 */
package com.sap.engine.lib.descriptors.persistent;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class DvColumnType implements java.io.Serializable, Cloneable, IdenticObject {

    private String subfieldName;
    private String columnName;

    public DvColumnType() {
    }

    public void setSubfieldName(String subfieldName) {
        this.subfieldName = subfieldName;
    }

    public String getSubfieldName() {
        return subfieldName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnName() {
        return columnName;
    }

    /**
     * Compares subfieldName first, then columnName, returning false at the first mismatch.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof DvColumnType)) {
            return false;
        }
        DvColumnType tmp = (DvColumnType)obj;
        if (this.subfieldName != null) {
            if (tmp.subfieldName == null) {
                return false;
            }
            if (!this.subfieldName.equals(tmp.subfieldName)) {
                return false;
            }
        }
        else {
            if (tmp.subfieldName != null) {
                return false;
            }
        }
        if (this.columnName != null) {
            if (tmp.columnName == null) {
                return false;
            }
            if (!this.columnName.equals(tmp.columnName)) {
                return false;
            }
        }
        else {
            if (tmp.columnName != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adds the two string hashes, skipping nulls. Because addition is symmetric, swapping the
     * subfield and column names gives the same hash, though equals still tells such objects apart.
     */
    public int hashCode() {
        int result = 0;
        if (this.subfieldName != null) {
            result += this.subfieldName.hashCode();
        }
        if (this.columnName != null) {
            result += this.columnName.hashCode();
        }
        return result;
    }

	/**
	 * Uses Object.hashCode through super, so this identity string differs between equal instances.
	 */
	public String get__ID() {
		return String.valueOf(super.hashCode());
	}
}
