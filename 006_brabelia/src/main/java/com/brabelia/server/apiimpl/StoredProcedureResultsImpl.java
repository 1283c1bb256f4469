package com.brabelia.server.apiimpl;

import com.brabelia.api.exception.BrabeLiaException;
import com.brabelia.api.exception.server.InvalidatedResultsException;
import com.brabelia.api.exception.server.NoResultsException;
import com.brabelia.api.exception.server.QueryResultsException;
import com.brabelia.api.server.CommandID;
import com.brabelia.api.server.PlanDescription;
import com.brabelia.api.server.ResultsMetadata;
import com.brabelia.api.server.Statement;
import com.brabelia.common.properties.TextManager;

import java.util.Date;
import java.util.List;

/**
 * Wraps the results of a stored procedure call so the caller sees only the result rows and
 * columns. The final row of the wrapped results holds the output parameter values and is hidden
 * from forward navigation. Columns at or beyond resultsSize are refused by getValue(int) and by
 * the metadata.
 */
public class StoredProcedureResultsImpl extends ResultsImpl {
	
	private ResultsImpl actualResults;
	private int actualResultsSize;
	private StoredProcedureResultsMetadataImpl resultsMetadata;

	/**
	 * Construct a <code>StoredProcedureResultsImpl</code>
	 */
	public StoredProcedureResultsImpl(ResultsImpl results, int resultsSize) {
		// The base class gets nulls; the accessors below read from actualResults instead.
		super(null, null);
		this.actualResults = results;
		// resultsSize is the count of visible result columns and is not checked against the
		// wrapped metadata.
		this.actualResultsSize = resultsSize;
	}
	    
	/**
	 * This will stop any more processing of the results and release the 
	 * results from receiving more data.
	 */
	public void close() {
	    actualResults.close();                
	}	    
	    
	/* 
	 * @see com.brabelia.api.server.Results#getCommandID()
	 */
	public CommandID getCommandID(){
		return actualResults.getCommandID();
	}
	
	/* 
	 * @see com.brabelia.api.server.Results#getSubmittedTimestamp()
	 */
	public Date getSubmittedTimestamp(){
		return actualResults.getSubmittedTimestamp();
	}
	
	/* 
	 * @see com.brabelia.api.server.Results#getProcessingTimestamp()
	 */
	public Date getProcessingTimestamp(){
		return actualResults.getProcessingTimestamp();
	}
	
	/* 
	 * @see com.brabelia.api.server.Results#getCompletedTimestamp()
	 */
	public Date getCompletedTimestamp(){
		return actualResults.getCompletedTimestamp();
	}
	
	/* 
	 * @see com.brabelia.api.server.Results#getDeliveryTimestamp()
	 */
	public Date getDeliveryTimestamp(){
		return actualResults.getDeliveryTimestamp();
	}
	
	/* 
	 * @see com.brabelia.api.server.Results#getProcessingTime()
	 */
	public long getProcessingTime(){
		return actualResults.getProcessingTime();
	}
    
	/* 
	 * @see com.brabelia.api.server.Results#getRoundTripTime()
	 */
	public long getRoundTripTime(){
		return actualResults.getRoundTripTime();
	}
	
	/**
	 * Returns the <code>ResultsMetadata</code> of this <code>Results</code>, limited to
     * the first <code>resultsSize</code> elements of the underlying metadata.
	 * @return the metadata for this <code>Results</code> object
	 * @throws QueryResultsException an error has occurred that caused the query results not to be generated.
	 * @throws InvalidatedResultsException the query results have been invalidated and not longer exists.
	 */
	public ResultsMetadata getMetadata() 
			throws QueryResultsException, InvalidatedResultsException {
	    // Built on the first call and cached. If the wrapped getMetadata throws, the field stays
	    // null and the next call tries again.
	    if (resultsMetadata == null) {
            resultsMetadata = new StoredProcedureResultsMetadataImpl(actualResults.getMetadata(), actualResultsSize);
        } 
        return resultsMetadata;
    }
    
	/**
	 * Gets the <code>Statement</code> object that was executed to produce the value in the
     * results object.
	 * @return the statement object
	 */
	public Statement getStatement() {        
	    return actualResults.getStatement();
	}
   
	/**
	 * This method returns the cursor type used for this results.
     * @return the cursor type used for this results
	 */
	public String getCursorType() {
		return actualResults.getCursorType();	        
	}
	    
	/**
	 * Returns the size of the fetch the user has set.
     * @return the fetch size    
	 */
	public int getFetchSize() {
		return actualResults.getFetchSize();
	}
	    
	/**
	 * Returns true if this is the first row of the current results
	 * @return boolean value true if this is the first row
	 * @throws QueryResultsException an error has occurred that caused the query results not to be generated.
	 * @throws InvalidatedResultsException the query results have been invalidated and not longer exists.
	 */
	public boolean isFirst() throws QueryResultsException, InvalidatedResultsException {
		return actualResults.isFirst();
	}
	    
	/**
	 * Returns true if this is the last row of the current results; the final row of the
	 * underlying results is not counted as it holds the output parameter values.
     * @return boolean value true if this is the last row.  This will also return true
     *         if there are no rows returned.
	 * @throws QueryResultsException an error has occurred that caused the query results not to be generated.
	 * @throws InvalidatedResultsException the query results have been invalidated and not longer exists.
	 */
	public boolean isLast() throws QueryResultsException, InvalidatedResultsException {
        // With no underlying row after the current one, the current row counts as last; this also
        // covers empty results.
        boolean isLast = true;
        if (actualResults.hasNext()) {
            // Peek one row ahead and step back, so the cursor ends where it started. The current
            // row is the last visible one when the row after it is the final underlying row.
            // Example: with 3 result rows plus the parameter row, at row 2 the peek lands on row
            // 3, which is not last, so false. At row 3 it lands on row 4, which is last, so true.
            actualResults.next();
            isLast = actualResults.isLast();
            actualResults.previous();
        }
        return isLast;
	}
	    
	/**
	 * Returns true whether there are more rows of the current results to return
	 * @return boolean value true if there are more rows.
	 * @throws QueryResultsException an error has occurred that caused the query results not to be generated.
	 * @throws InvalidatedResultsException the query results have been invalidated and not longer exists.
	 */
	public boolean hasNext() throws QueryResultsException, InvalidatedResultsException {
        // Defined through isLast so the output parameter row is never reported as available.
        return !isLast();
	}
	    
	/**
	 * Moves the row pointer to the next position.
	 * @return boolean true if successfully moved to the next row;
	 * 		   false if no more rows.
	 * @throws QueryResultsException an error has occurred that caused the query results not to be generated.
	 * @throws InvalidatedResultsException the query results have been invalidated and not longer exists.
	 */
	public boolean next() throws QueryResultsException, InvalidatedResultsException {
        // Refuses to step onto the final underlying row, which holds the output parameters.
        if (isLast()) {
            return false;
        } else {
            return actualResults.next();
        }
	}
	    
	/**
	 * Returns true if there is a row before the current row
     * @return boolean value true if there is a previous row
	 * @throws QueryResultsException an error has occurred that caused the query results not to be generated.
	 * @throws InvalidatedResultsException the query results have been invalidated and not longer exists.
	 */
	public boolean hasPrevious() throws QueryResultsException, InvalidatedResultsException {
		return actualResults.hasPrevious();
	}
	    
	/**
	 * Moves the row pointer to the previous position.
	 * @return true if successfully moved to the previously row. false if no more rows.
	 * @throws QueryResultsException an error has occurred that caused the query results not to be generated.
	 * @throws InvalidatedResultsException the query results have been invalidated and not longer exists.
	 */
	public boolean previous() throws QueryResultsException, InvalidatedResultsException {
		return actualResults.previous();
	}
	    
	/**
	 * Retrieves the current row number for this result set.
	 * @return the current row number
	 * @throws QueryResultsException an error has occurred that caused the query results not to be generated.
	 * @throws InvalidatedResultsException the query results have been invalidated and not longer exists
	 */
	public int getCurrentRow() throws QueryResultsException, InvalidatedResultsException {
		return actualResults.getCurrentRow();
	}
	    
	/**
	 * Gets the value at the column index <i>column</i> of the 
	 * current row.
	 * @param column column index in the <code>Results</code> object
	 * @return the value of the column index in the current row
	 * @throws QueryResultsException an error has occurred that caused the query results not to be generated.
	 * @throws InvalidatedResultsException the query results have been invalidated and not longer exists.
	 * @throws NoResultsException there were no results returned
	 * @throws IllegalArgumentException column index is not below the size of the result set
	 */
	public Object getValue(int column) 
	throws NoResultsException, QueryResultsException, InvalidatedResultsException {

		// Only the upper bound is checked here; a negative column goes straight to actualResults.
		if (column >= actualResultsSize) {
			throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.002.0004", column));
		}
		
		return actualResults.getValue(column);
	}
	    
	/**
	 * Gets the value of the named column at the current row.
	 * @param columnName the name of the column
	 * @return the value of the column at the current row
	 * @throws QueryResultsException an error has occurred that caused the query results not to be generated.
	 * @throws InvalidatedResultsException the query results have been invalidated and not longer exists.
	 * @throws NoResultsException there were no results returned
	 */
	public Object getValue(String columnName) throws NoResultsException, 
				QueryResultsException, InvalidatedResultsException {
		// Lookup by name is not limited to the first resultsSize columns.
		return actualResults.getValue(columnName);
	}
    
    /**
     * Return the current row as a <code>List</code> of <i>cells</i>.
     * @return List of objects on the current row.
     * @throws QueryResultsException an error has occurred that caused the query results not to be generated.
     * @throws InvalidatedResultsException the query results have been invalidated and not longer exists.
     * @throws NoResultsException there were no results returned
     */    
	public List getRecord() throws NoResultsException, QueryResultsException, 
                                    InvalidatedResultsException {
        // The row is returned as the wrapped results give it, not cut to resultsSize columns.
        return actualResults.getRecord();
    }
    
    /**
     * Get the plan description of the current record set.
     * @return PlanDescription of the current record set
     * @throws QueryResultsException an error has occurred that caused the query results not to be generated.
     * @throws InvalidatedResultsException the query results have been invalidated and not longer exists.
     */
	public PlanDescription getPlanDescription() throws QueryResultsException, InvalidatedResultsException {
        return actualResults.getPlanDescription();
    }
    
	/**
     * Return a boolean indicator if an exception exists for the specific
     * <code>Results</code> object.
	 * @return boolean true if an exception exists. Otherwise false.
	 */
	public boolean hasException() {
       return actualResults.hasException();
    }
    
	/**
     * Return a <code>BrabeLiaException</code> received during the execution of the
     * <code>Statement</code> that produced this <code>Results</code> object.
	 * @return BrabeLiaException object that has occured during the execution
	 */
	public BrabeLiaException getException() {
		return actualResults.getException();
	}
    
	/**
	 * Return a boolean indicator if warnings exist for this <code>Results</code> object.
	 * @return boolean true if warnings exist. Otherwise false.
	 */
	public boolean hasWarning() {
        return actualResults.hasWarning();
    }
    
	/**
     * Return a <code>List</code> of OUT and IN/OUT parameter values of the procedure.
     * @return List of parameters
     */
	public List getParameters() {
        return actualResults.getParameters();
    }
    
    /**
     * Retrieve a <code>List</code> of the warnings that occurred during the execution.
     * @return List of warnings
     */
    public List getWarnings() {
        return actualResults.getWarnings();
    }
    
    /**
     * Determine if the results or it's source artificats should shutdown immediately.
     * @return boolean shutdown the results.
     */
    public boolean shouldCancel() {
        return actualResults.shouldCancel();
    }
    
    // methods used to help retrieve output parameter values
    
    Object getOutputParamValue(int paramIndex) 
    throws NoResultsException, QueryResultsException, InvalidatedResultsException {
    
        // Reads a column of whatever row follows the cursor, then steps back. The cursor must be
        // on the last visible row to reach the parameter row. Null comes back both when there is
        // no next row and when the parameter value itself is null. paramIndex is not range-checked
        // against resultsSize.
        Object paramValue = null;
        if (actualResults.hasNext()) {
            actualResults.next();
            paramValue = actualResults.getValue(paramIndex);
            actualResults.previous();
        }
        return paramValue;
    }
}
