/*
 * Prices a cached value by the number of cells in a QueryResults, which is records times fields,
 * and gives zero to any other object.
 */
package com.brabelia.server.datatier;

import com.brabelia.common.cache.policy.ObjectCacheCostCalculator;
import com.brabelia.query.processor.QueryResults;

import java.io.Serializable;

public class QueryResultsCacheCostCalculator implements ObjectCacheCostCalculator, Serializable {
    
    public QueryResultsCacheCostCalculator() {
        super();
    }
    
    public long computeCost(Object value) {
        if(value instanceof QueryResults) {
            QueryResults qr = (QueryResults)value; 
            // For example, 200 records of 5 fields cost 1000.
            return qr.getRecordCount()*qr.getFieldCount();
        } 
        return 0;
    }

}
