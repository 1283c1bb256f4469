/*
 * Immutable holder for one lock row, with owner, area, key, cumulative count and a one-character
 * lock type, all fixed in the constructor. The view handler fills it from runtime lock entries,
 * and the request handler builds rows with count 0 to name the locks to release.
 */
package com.sap.engine.webadmin.handler.locking;

public class LockEntryModel {
    private String owner;
    private String area;
    private String key;
    private int count;
    private char type;
    
    public LockEntryModel(String _owner, String _area, String _key, int _count, char _type) {
        owner = _owner;
        area = _area;
        key = _key;
        count = _count;
        type = _type;
    }

    public String getOwner() {
        return owner;
    }

    public String getArea() {
        return area;
    }
    
    public String getKey() {
        return key;
    }
    
    public int getCount() {
        return count;
    }
    
    public char getType() {
        return type;
    }
}
