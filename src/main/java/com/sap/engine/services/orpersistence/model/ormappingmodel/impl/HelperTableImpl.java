package com.sap.engine.services.orpersistence.model.ormappingmodel.impl;

import com.sap.engine.services.orpersistence.model.ormappingmodel.HelperTable;
import com.sap.engine.services.orpersistence.model.ormappingmodel.JoinColumns;

/**
 * A database table contains a single entity or relationship
 */
public class HelperTableImpl extends TableImpl implements HelperTable {

    /**
     * Neither join column set is assigned by the constructors here, so the getters and toString
     * return null or "n/a" until they are set.
     */
    protected JoinColumns joinColumns;
    protected JoinColumns inverseJoinColumns;

    /** Serialization identifier */
    private static final long serialVersionUID = 1l;


    /**
     * The name of the table.
     * The table consists of column.
     */
    public HelperTableImpl(String tableName) {
        super(tableName);
    }

    /**
     * The name of the table.
     * The table consists of column.
     */
    public HelperTableImpl(String name, String schemaName) {
        super(name, schemaName);
    }

    /**
     * The columns that refer columns from a specific table that owns the relationship.
     */
    @Override
    public JoinColumns getOwningSideJoinColumns() {
        return joinColumns;
    }

    /**
     * The columns that refer columns from a specific table that does not own the relationship.
     */
    @Override
    public JoinColumns getOtherSideJoinColumns() {
        return inverseJoinColumns;
    }

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder("[HelperTable(name=");
        str.append(this.name).append("; join columns=").append(joinColumns != null ? joinColumns.toString() : "n/a");
        str.append("; inverse join columns=").append(inverseJoinColumns != null ? inverseJoinColumns.toString() : "n/a");
        str.append(")]");
        return str.toString();
    }
}
