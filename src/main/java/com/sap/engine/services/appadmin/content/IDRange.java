/*
 * Sequence of IDs for one table, served from the block running from id to reserved that
 * IDAllocator loaded.
 */
package com.sap.engine.services.appadmin.content;

import java.sql.SQLException;

public class IDRange {
    
    private int id;
    private int reserved;
    private String tableName;
    
    public IDRange(String tableName) {
        this.tableName = tableName;
    }
    
    public IDRange(String tableName, int id, int reserved) {
        this(tableName);
        this.id = id;
        this.reserved = reserved;        
    }
    
    String getTableName() {
        return tableName;
    }
    
    /**
     * Returns id and then increments it; when id equals reserved, a new block is fetched first.
     * With id 101 and reserved 200, calls return 101 to 199, and the call at 200 refills.
     */
    public int getNextId() throws SQLException {
        if (id == reserved) {
            //need to reallocate
            IDAllocator.instance().setRangeValues(this);
        }
        return id++;
    }
    
    void setId(int id) {
        this.id = id;
    }
    
    int getReserved() {
        return reserved;
    }
    
    void setReserved(int reserved) {
        this.reserved = reserved;
    }

}
