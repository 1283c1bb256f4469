package com.brabelia.server.datatier;

import com.brabelia.common.properties.TextManager;
import com.brabelia.query.processor.QueryResults;
import com.brabelia.query.sql.lang.Command;
import com.brabelia.query.sql.lang.Query;
import com.brabelia.query.sql.lang.SPParameter;
import com.brabelia.query.sql.lang.StoredProcedure;
import com.brabelia.query.sql.symbol.ElementSymbol;
import com.brabelia.server.query.dx.AtomicQueryRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A minimal results collector that keeps all records, parameters and any
*   exception in memory for later retrieval.
*/
public class SimpleResultsCollectorImpl implements ResultsCollector {
    private AtomicQueryRequest atomicRequest;

    // Closed when 1) close is called, or 2) exception is encountered
    private boolean closed = false;

    //columns being queried
    private List columns;

    //QueryResults this wraps.  Used for row and column access, and for QueryResults methods,
    private QueryResults results;

    //list of the stored procedure's SPParameter's plus those added by the connector.
	private List parameters;

    // this is the exception for the results
    private Throwable exception;

	private boolean moreResults = true;
    /**
     * A StoredProcedure supplies its result set columns and parameters. Any other command must be
     * a Query, or the cast throws ClassCastException.
     */
    public SimpleResultsCollectorImpl(AtomicQueryRequest atomicRequest){
        this.atomicRequest = atomicRequest;

        Command command = atomicRequest.getCommand();
        if(command instanceof StoredProcedure){
            StoredProcedure comm = (StoredProcedure) command;
            List listOfColumns = comm.getResultSetColumns();

            if (listOfColumns != null) {
                columns =  new ArrayList(listOfColumns.size());
                Iterator iteratorOfColumns = listOfColumns.iterator();
                while (iteratorOfColumns.hasNext()) {
                    ElementSymbol column = (ElementSymbol) iteratorOfColumns.next();
                    columns.add(column);
               }
            } else {
                columns = new ArrayList();
            }

            List listOfParameters = comm.getParameters();

            if  (listOfParameters != null) {
            	Iterator listIterator = listOfParameters.iterator();
                // The command's parameter list is copied, so parameters added later by the
                // connector do not change the command.
                parameters = new ArrayList(listOfParameters.size());
                while( listIterator.hasNext()) {
                    SPParameter parameter = (SPParameter) listIterator.next();
            		parameters.add(parameter);
                }
            }
        } else {
            Query query = (Query) atomicRequest.getCommand();
            columns = query.getSelect().getSymbols();
        }

        results = new QueryResults(QueryResults.createColumnInfos(columns));
    }

    /** @see ResultsCollector#addParameter(SPParameter) */
	public void addParameter(SPParameter parameter) {
        // parameters stays null for a non-procedure command until the first addParameter, so
        // getParameters may return null.
        if (parameters == null) {
            parameters = new ArrayList();
        }
        parameters.add(parameter);
	}

	/** @see ResultsCollector#addRecord(List)*/
    public boolean addRecord(List record) {
    	if(this.closed) {
            throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.003.0050"));  //$NON-NLS-1$
        }

        results.addRecord(record);
        // Unlike ResultsCollectorImpl, there is no batching: every record is kept, and the return
        // value is just the current moreResults flag.
        return this.moreResults;
    }

    /**
     * @see com.brabelia.server.datatier.ResultsCollector#setMoreResults(boolean)
     */
    public void setMoreResults(boolean moreResults) {
        this.moreResults = moreResults;
    }

    /** @see ResultsCollector#hasMoreResults() */
    public boolean hasMoreResults() {
        return this.moreResults;
    }

    /**
     * @see ResultsCollector#setException(Exception)
     */
    public void setException(Exception e) {
        //if exception already received, ignore further exceptions.
        if(closed) {
            // Only the first exception is kept, and close after an exception leaves it in place.
            return;
        } else{
            this.closed = true;
            this.exception = e;
        }
    }

    /**
     * @see ResultsCollector#isClosed()
     */
    public boolean isClosed() {
        return this.closed;
    }

    /** @see ResultsCollector#close() */
    public void close() {

        //if results already closed/closed, ignore further close calls
        if(this.closed) {
            return;
        }
        this.closed = true;
    }

    public QueryResults getResults(){
        return this.results;
    }
    public List getParameters() {
        return this.parameters;
    }
    public Throwable getException() {
        return this.exception;
    }
    public boolean hasException(){
        return (this.exception != null);
    }
}
