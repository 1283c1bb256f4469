package com.sap.engine.services.orpersistence.model.ormappingmodel.impl;

import com.sap.engine.services.orpersistence.model.ormappingmodel.Column;
import com.sap.engine.services.orpersistence.model.ormappingmodel.JoinColumns;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Describes which foreign key columns refer which primary key columns.
 *
 */
class JoinColumnsImpl implements JoinColumns, Serializable {

    /**
     * Maps a primary key column to a foreign key column.
     * 
     * The key of the map is the name of the column, not the entity column
     * instance itself.
     */
    private final Map<String, Column> primaryKeyToForeignKey = new HashMap<String, Column>();
    
    /**
     * Maps a foreign key column to a primary key column.
     * 
     * The key of the map is the name of the column, not the entity column
     * instance itself.
     */
    private final Map<String, Column> foreignKeyToPrimaryKey = new HashMap<String, Column>();

    /** Serialization identifier */
    private static final long serialVersionUID = 1l;

    
    /**
     * The result comes from the values of primaryKeyToForeignKey, in HashMap order, which is
     * unrelated to the order of put calls.
     */
    @Override
    public Column[] getAllFKColumns() {
        Collection<Column> allForeignKeys = primaryKeyToForeignKey.values();
        return allForeignKeys.toArray(new Column[allForeignKeys.size()]);
    }

    
    /**
     * The order is not aligned with getAllFKColumns. The index i of one array does not pair with
     * index i of the other.
     */
    public Column[] getAllPKColumns() {
        Collection<Column> allPrimaryKeys = foreignKeyToPrimaryKey.values();
        return allPrimaryKeys.toArray(new Column[allPrimaryKeys.size()]);
    }

    /**
     * Adds a join of a primary key column with a foreign key column
     */
    void put(Column pkColumn, Column fkColumn) {
        // Both maps are keyed by column name only. Two columns with the same name in different
        // tables overwrite each other, and the last put wins.
        primaryKeyToForeignKey.put(pkColumn.getColumnName(), fkColumn);
        foreignKeyToPrimaryKey.put(fkColumn.getColumnName(), pkColumn);
    }    

    /**
     * Matches by name, so any Column with the same name finds the entry. Returns null when nothing
     * was joined to that name.
     */
    @Override
    public Column getFKColumn(Column pkColumn) {
        return primaryKeyToForeignKey.get(pkColumn.getColumnName());
    }


    @Override
    public Column getPKColumn(Column fkColumn) {
        return foreignKeyToPrimaryKey.get(fkColumn.getColumnName());
    }

    
    @Override
    public String toString() {
        StringBuilder str = new StringBuilder("[JoinColumns(fk columns=");
        Column[] fk = getAllFKColumns();
        for (int i = 0; i < fk.length; i++){
            str.append("(").append(fk[i].getColumnName()).append(",").append(fk[i].getTable().getTableName()).append(")");
        }
        Column[] pk = getAllPKColumns();
        str.append(", pk columns=");
        for (int i = 0; i < pk.length; i++){
            str.append("(").append(pk[i].getColumnName()).append(",").append(pk[i].getTable().getTableName()).append(")");
        }
        str.append(")]");
        return str.toString();
    }
}
