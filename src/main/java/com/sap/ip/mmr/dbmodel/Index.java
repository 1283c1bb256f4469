/*
 * Describes a named index on a named table as an ordered list of name-only Column objects plus a
 * uniqueness flag that is set separately. Columns keep the order of the addColumn calls and are
 * read back by position, with an out-of-range position giving null instead of an exception.
 */
package com.sap.ip.mmr.dbmodel;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents a database index for a certain table.
 * 
 */
public class Index {
    private String tableName = null;
    private String indexName = null;
    private int fieldCounter = 0; 
    private List columns = null;
    private boolean unique;
    
    public Index(String tableName, String indexName) {
        super();
        this.tableName = tableName;
        this.indexName = indexName;
        this.fieldCounter = 0;
        this.columns = new ArrayList(20);
    }
    
    public void addColumn(String column) {
        // Only the column name is relevant for an index
        Column tableColumn = new Column(column, 0, 0, false);
        // Columns are added only here, so fieldCounter equals the list size and the insert
        // appends; type and size 0 mark the column as carrying a name only.
        this.columns.add(this.fieldCounter,tableColumn);
        this.fieldCounter++;
    }
    
    public String getName()
    {
        return this.indexName;
    }
    
    public String getTableName() {
        return tableName;
    }

    public int getColumnSize() {
        return this.columns.size();
    }

    /**
     * Returns null for any position below 0 or at or past getColumnSize().
     */
    public Column getColumn(int index){
        if ( ( index>=0 ) && ( index< this.columns.size() ) )
        {
        return (Column)this.columns.get(index);
        }
        else
        {
            return null;
        }
    }
    
    public void setUnique(boolean unique) {
        this.unique = unique;
    }

    public boolean isUnique() {
        return unique;
    }
    
    public String toString() {
        return indexName;
    }

}
