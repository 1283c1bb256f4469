package com.brabelia.server.apiimpl;

import com.brabelia.api.exception.BrabeLiaException;
import com.brabelia.api.exception.server.InvalidatedResultsException;
import com.brabelia.api.exception.server.NoResultsException;
import com.brabelia.api.exception.server.QueryResultsException;
import com.brabelia.api.server.CommandID;
import com.brabelia.api.server.PlanDescription;
import com.brabelia.api.server.ResultDocuments;
import com.brabelia.api.server.ResultsMetadata;
import com.brabelia.api.server.Statement;
import com.brabelia.common.properties.TextManager;
import com.brabelia.query.processor.QueryResults;
import com.brabelia.server.serverapi.Response;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * <p>This class is the base class for the two Results classes: AllResultsImpl and CursorResultsImpl.</p>
 */
abstract class ResultsImpl implements ResultDocuments {
    /**
     * getDocument reads the document from this zero-based column.
     */
    private static final int        FIRST_COLUMN    = 0;

    // instance data
    private StatementImpl           statement;          // Statement that created these Results
    private BrabeLiaException     exception;          // last exception      
    private List                    warnings;            // warnings        

    protected QueryResults          currentResults; 

    private ResultsMetadataImpl     resultsMetadata;    // metadata about results 
    private CommandID               commandID;          // the ID of the command that created these Results
    private Date                    submittedTimestamp;          // time the Request was submitted
    private Date                    processingTimestamp; // time the Request began processing
    private Date                    completedTimestamp;  // time the Request was complete
    private Date                    deliveryTimestamp;   // time the Request was delivered       
    private List                    parameters;          // parameters     
    protected boolean               isClosed        = false;  /// closed if true
    private Collection schemas;
    
    // -------------------------------------------------------------------
    // Constructors 
    // -------------------------------------------------------------------

    /** Constructor */
    public ResultsImpl(StatementImpl statement, Response response) {
        // If either argument is null, every field stays null. The getters then return null, the
        // timing methods return -1 and getMetadata throws.
        if((statement != null) && (response != null)) {
            this.statement = statement;
            this.commandID = statement.getCommandID();
            this.submittedTimestamp = response.getSubmittedTimestamp();
            this.processingTimestamp = response.getProcessingTimestamp();
            this.completedTimestamp = response.getCompletedTimestamp();
            // Delivery time is taken when this object is built on the client, so the round trip
            // includes transfer back from the server.
            deliveryTimestamp = new Date();
            schemas = response.getSchemas();

            QueryResults results = response.getResults();
                
            // With no QueryResults in the response no metadata is built, and getMetadata throws
            // QueryResultsException.
            if (results != null) {
                List elementMetadata = getElementMetadataList(results);
                this.resultsMetadata = new ResultsMetadataImpl(statement.getConnection(), elementMetadata);        
             }
        }    
    }

    // -------------------------------------------------------------------
    // Methods 
    // -------------------------------------------------------------------

    // ////////////////////////////////////////
    // JDBC equivalent methods        
    // ////////////////////////////////////////
    public abstract void close();

   /** 
    * Throw an IllegalStateException if this Results object is closed.
    */
    protected void checkClosed() {
        if(this.isClosed) {
            throw new IllegalStateException("Error trying to operate on a closed Results object."); //$NON-NLS-1$
        }
    }

    /** return TRUE if possible to cancel */
    abstract boolean shouldCancel();

     /** Return the ID of the Command that created these results */
    public CommandID getCommandID() {
        return this.commandID;
    }

    /** 
    * Return the time the request was submitted.
    */
    public Date getSubmittedTimestamp() { 
        return this.submittedTimestamp;
    }

    /** 
    * Return the time the request began processing.
    */
    public Date getProcessingTimestamp() {
        return this.processingTimestamp;
    }

    /** 
    * Return the time the request was complete.
    */
    public Date getCompletedTimestamp() {
        return this.completedTimestamp;
    }

    /** 
    * Return the time the request was delivered to the user.
    */
    public Date getDeliveryTimestamp() { 
        return this.deliveryTimestamp;
    }

    /**
     * Total time to fully complete processing the query. Returns the value in milliseconds.
     * @return long in milliseconds, -1 if not known.
     */
    public long getProcessingTime() {
        // For example, processing at 1000 ms and completion at 1250 ms gives 250.
        if (completedTimestamp != null && processingTimestamp != null) {
            return completedTimestamp.getTime()-processingTimestamp.getTime();
        }
        return -1;
    }

    /**
     * Total time to complete processing the query including the time results are received by the client. 
     * Returns the value in milliseconds.

     * @return long in milliseconds, -1 if not known.
     */
    public long getRoundTripTime() { 
        // For example, submission at 1000 ms and delivery at 1400 ms gives 400, which covers
        // queueing and transfer as well as processing.
        if (deliveryTimestamp != null && submittedTimestamp != null ) {
            return deliveryTimestamp.getTime() - submittedTimestamp.getTime() ;
        }
        return -1;
    }

    // ////////////////////////////////////////
    // Other public methods.
    // ////////////////////////////////////////

    /** 
    * Return the metadata describing the columns in these results.
    */
    public ResultsMetadata getMetadata() throws QueryResultsException,
                                InvalidatedResultsException {
        // The exception check runs before the closed check. Closed results that hold an exception
        // therefore raise QueryResultsException, not IllegalStateException.
        if (this.hasException()) {
            throw new QueryResultsException("ERR.018.002.0064", TextManager.INSTANCE.getText("ERR.018.002.0064")); //$NON-NLS-1$  //$NON-NLS-2$
        }
        // if this object is closed, throw IllegalStateException
        checkClosed();

        if ( this.resultsMetadata == null ) {
            throw new QueryResultsException("ERR.018.002.0065", TextManager.INSTANCE.getText("ERR.018.002.0065")); //$NON-NLS-1$  //$NON-NLS-2$
        }
        return this.resultsMetadata;
    }

    /** Validate and return a list of ElementMetadata for the given QueryResults.
    * @param results QueryResults, the given QueryResults.
    * @return List the list of ElementMetadata
    */
    private List getElementMetadataList(QueryResults results) {
        // The constructor only calls this with non-null results.
        if ( results == null ) {
            throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.002.0066")); //$NON-NLS-1$
        }

        // One ElementMetadata per field identifier, in the order getFieldIdents returns them.
        List ids = results.getFieldIdents();
        List result = new ArrayList( ids.size() );
        for(int i=0; i < ids.size(); i++ ) {
            String id = (String) ids.get(i);
            result.add( new ElementMetadata( results.getColumnInfo(id) ) );
        }
        
        return result;
    }


    /** Always returns the Statement that created this object
    * @return Statement
    */
    public Statement getStatement() {
        return this.statement;
    }

    protected StatementImpl getStatementImpl() {
        return this.statement;
    }
    
    /**
     * Fixed values that subclasses do not change here.
     */
    public String getCursorType() {
        return "BIDIRECTIONAL"; //$NON-NLS-1$
    }
    
    public int getFetchSize() {
        return 500;
    }

    //////////////////////////////////
    ///////// Navigation methods /////
    //////////////////////////////////

    /** Return TRUE if the cursor is at the first row.  Must have results and must have
     * received at least 1 row.
     * @throws QueryResultsException */
    public abstract boolean isFirst() throws QueryResultsException,
                        InvalidatedResultsException;

    /** Return TRUE if the cursor is at the last row.  Once this is TRUE "next" will not fetch another row 
     * to return.  However, if we decide that previous rows can be re-fetched, then last can be re-fetched
     * also.
     * @throws QueryResultsException */
    public abstract boolean isLast() throws QueryResultsException,
                        InvalidatedResultsException;

    /** Return TRUE if calling "next()" will go to the next row.  May return FALSE if at the last
     * row already in the buffer and the buffer is capable of containing more rows.  This requires
     * knowing the end of the rows and requires that if we are on the last buffer page, then this property
     * would return FALSE at the end of the current buffer.
     * @throws QueryResultsException */
    public abstract boolean hasNext() throws QueryResultsException,
                        InvalidatedResultsException;

    /** Move to and fetch next row.  
     * @return TRUE if not past the last row.
     * @throws QueryResultsException */
    public abstract boolean next() throws QueryResultsException,
                        InvalidatedResultsException;

    /** Return TRUE if have a valid previous row 
     * @throws QueryResultsException */
    public abstract boolean hasPrevious() throws QueryResultsException,
                        InvalidatedResultsException;

    /** Move to and fetch the previous row.  Return TRUE if we're on a row after
     * the first row.
     * @throws QueryResultsException */
    public abstract boolean previous() throws QueryResultsException,
                        InvalidatedResultsException;

    /** Get the current row number.  
     * @return the current row number, or throws exception if before the first or past the last. 
     * @throws QueryResultsException */
    public abstract int getCurrentRow() throws QueryResultsException,
                InvalidatedResultsException;


    ////////////////////////////////
    ///////// Field value methods 
    ////////////////////////////////

    /** Fetch a value from the current row by index.  If this value is the first
     * time this row has been accessed and this is a CursorResults, then this may
     * require refetching the row from the cache buffer.  The index position of
     * values is <b>zero based</b>; the first column in the row is index 0.
     * @param index
     * @return Object value for the indexed column.
     * @throws QueryResultsException 
     * @throws NoResultsException 
     */
    public abstract Object getValue(int index) throws NoResultsException,
                            QueryResultsException,
                            InvalidatedResultsException;

    /** Fetch a value from the current row by name.  If this value is the first
     * time this row has been accessed and this is a CursorResults, then this may
     * require refetching the row from the cache buffer.
     * @param attributeName
     * @return Object value keyed by the attributeName
     * @throws QueryResultsException 
     * @throws NoResultsException
     */
    public abstract Object getValue(String attributeName) throws NoResultsException,
                            QueryResultsException,
                            InvalidatedResultsException;

    /** Get a complete row as a List of elements.
     * @return List the current row of field values.
     * @throws QueryResultsException 
     * @throws NoResultsException 
     */
    public abstract List getRecord() throws NoResultsException,
                        QueryResultsException,
                        InvalidatedResultsException;
                        
    public String getDocument() throws NoResultsException, QueryResultsException,  InvalidatedResultsException {
        // The cast assumes the first column holds a String.
        return (String)getValue(FIRST_COLUMN);
    }

    //////////////////////////////////
    ///////// Other methods
    //////////////////////////////////

    /** Return a PlanDescription describing how the query was planned to be run.
     * @return PlanDescription
     * @throws QueryResultsException 
     */
    public abstract PlanDescription getPlanDescription() throws QueryResultsException,
                            InvalidatedResultsException;

       /** Return TRUE iff an exception occurred during processing.
    * @return boolean TRUE if exception occurred
    */          

    public boolean hasException() {
        return (this.exception!=null);
    }

    /** Get the Exception that occurred during processing.  This is returned as
    * as an instance of the latest exception.
    * @return BrabeLiaException
    */
    public BrabeLiaException getException() {
        return this.exception;
    }

    /** Set the BrabeLiaException that occurred.
     * @param exception BrabeLiaException
     */
    void setException( BrabeLiaException exception ) {
        // Package access; deliverResponse uses it to attach a later server error before closing
        // these results.
        this.exception = exception;
    }

    /** 
    * Return TRUE iff warnings have been set.
    * @return boolean TRUE if warnings exist
    */                                    
    public boolean hasWarning() {
        // Any non-null list counts as a warning, including an empty one.
        return (warnings != null);
    }

    /**
     * Return the List of warnings, or null if none were set.
     */
    public List getWarnings() {
        return this.warnings;
    }

    public void setWarnings( List warnings ) {
        this.warnings = warnings;
    }

    /**
     * Return a list of Parameter values for this query.
     */
    public List getParameters(){
        // Unlike the warnings, schemas and timestamps, parameters are unavailable once the results
        // are closed.
        checkClosed();
        return this.parameters;   
    }
    
    public Collection getSchemas() {
    	return this.schemas;
    }


}
