package com.brabelia.server.datatier;

import com.brabelia.query.sql.lang.SPParameter;

import java.util.List;

/**
 * Interface for batching results when asynch execution is being emulated
 */
public interface ResultsCollector {
    
    public boolean addRecord(List results);

    public void addParameter(SPParameter outParam);

    public void setMoreResults(boolean b);
    
    public boolean hasMoreResults();
	
    public void setException(Exception t);
    
    public void close();
    
    public boolean isClosed();
    
}
