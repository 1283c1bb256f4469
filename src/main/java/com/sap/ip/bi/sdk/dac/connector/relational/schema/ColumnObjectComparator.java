/*
 * Orders ColumnObjects by creation position in descending order, so the latest-created column
 * sorts first; any other argument, null included, throws ClassCastException.
 */
package com.sap.ip.bi.sdk.dac.connector.relational.schema;

import java.util.Comparator;

public class ColumnObjectComparator implements Comparator{
    public int compare(Object columnObject1, Object columnObject2){ 
        if( (columnObject1 instanceof ColumnObject) && (columnObject2 instanceof ColumnObject) && columnObject1 != null && columnObject2 != null)
            return ((ColumnObject)columnObject2).getPosition() - ((ColumnObject)columnObject1).getPosition();
        else
            throw new ClassCastException();
    }
}
