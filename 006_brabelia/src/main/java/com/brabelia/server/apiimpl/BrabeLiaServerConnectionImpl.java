/*
 * Client-side connection that validates its properties, uses the session's JNDI settings to look
 * up a remote ClientAPI home, creates the ClientAPI and connects to the named virtual database,
 * then adopts the name and version the server returns. Statements made by the factory methods are
 * kept in a list and report back through statementClosed. Command statuses are kept in a map keyed
 * by CommandID, and a running count of executed commands is kept alongside it. Every remote call
 * except logTransaction first passes checkConnection and wraps RemoteException in
 * ComponentCommunicationException. The XA methods record the current xid and its query service ID
 * so that submitRequest can route requests within a transaction; close runs shutdown once to
 * release everything.
 */
package com.brabelia.server.apiimpl;

import com.brabelia.api.BrabeLiaSession;
import com.brabelia.api.exception.ComponentCommunicationException;
import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.api.exception.query.QueryParserException;
import com.brabelia.api.exception.query.QueryPlannerException;
import com.brabelia.api.exception.query.QueryResolverException;
import com.brabelia.api.exception.query.QueryValidatorException;
import com.brabelia.api.exception.security.AuthorizationMgmtException;
import com.brabelia.api.exception.security.InvalidSessionException;
import com.brabelia.api.exception.server.InvalidCursorException;
import com.brabelia.api.exception.server.InvalidRequestIDException;
import com.brabelia.api.exception.server.TransactionCreationException;
import com.brabelia.api.server.CommandID;
import com.brabelia.api.server.CommandStatus;
import com.brabelia.api.server.BrabeLiaServerConnection;
import com.brabelia.api.server.Metadata;
import com.brabelia.api.server.PreparedQuery;
import com.brabelia.api.server.PreparedUpdate;
import com.brabelia.api.server.Query;
import com.brabelia.api.server.Statement;
import com.brabelia.api.server.StoredProcedure;
import com.brabelia.api.server.Subscription;
import com.brabelia.api.server.Update;
import com.brabelia.common.properties.TextManager;
import com.brabelia.common.util.RemoteUtil;
import com.brabelia.common.util.alarm.AlarmScheduler;
import com.brabelia.common.xa.XATransactionException;
import com.brabelia.platform.security.api.AuthorizationRealm;
import com.brabelia.platform.security.api.BrabeLiaSessionID;
import com.brabelia.server.serverapi.ClientAPI;
import com.brabelia.server.serverapi.ClientAPIHome;
import com.brabelia.server.serverapi.Request;
import com.brabelia.server.serverapi.RequestID;
import com.brabelia.server.serverapi.Response;
import com.brabelia.server.serverapi.callback.EventReceiver;
import com.brabelia.server.transaction.UserTransactionWrapper;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.ejb.CreateException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.transaction.UserTransaction;
import javax.transaction.xa.XAException;
import javax.transaction.xa.Xid;

/**
 * BrabeLiaServerConnectionImpl is the implementation of the BrabeLiaServerConnection.
 */
public final class BrabeLiaServerConnectionImpl implements BrabeLiaServerConnection {

    // ClientAPI JNDI reference String
    private static final String CLIENT_API = "ClientAPIHome";
    
    // Connection statuses
    private boolean open = false;

    // Connection info
    private BrabeLiaSessionID sessionID;
    /**
     * Kept for its session properties, which supply the JNDI environment, and for its app server
     * type, which the event receiver and the unexport step in shutdown use.
     */
    private BrabeLiaSession session;
    /**
     * First read from the constructor properties, then replaced by the name the server returns
     * from connectToProduct in initClientAPI.
     */
    private String vdbName;
    /**
     * Null means no version was requested; like the name, it is overwritten with the server's
     * reply after connecting.
     */
    private String vdbVersion;
    
    // Command related info
    private int executedCommands;
    /**
     * Maps CommandID to CommandStatus. All reads and writes except size() lock on the map itself.
     * executedCommands grows only when a new ID is first inserted.
     */
    private Map openCommands = new HashMap();
    
    // Created objects related to this connection
    private List statements = new LinkedList();
    /**
     * At shutdown this list is copied and cleared under its own lock, then set to null.
     */
    private List transactions = new LinkedList();
    /**
     * Created lazily by getAlarmScheduler and shut down and cleared by shutdown.
     */
    private AlarmScheduler alarmScheduler;
    
    // Metadata Implementation
    private Metadata metadata;

    // Properties specific to this connection as set through connection methods or from constructor parameter
    private Properties connectionProps;
    
    // ClientAPIBean Implementation
    private transient ClientAPI api;

    // Reference to our callback event receiver
    private EventReceiver eventReceiver;
    
    // Reference to the current transaction xid, if one exists
    private Xid transactionXid;
    
    // Query service ID for each started transaction
    private Map xidToQueryServiceMap = new HashMap(1);
    /** Product name passed to the server when connecting */
    private String productName;

    /**
     * Construct a connection to the server.
     * @param session BrabeLiaSession that provides the context of the connection.
     * @param productName Product name passed to the server when connecting.
     * @param props Connection properties. Required <b>VirtualDatabaseName</b>; optional <b>VirtualDatabaseVersion</b>,
     * <b>contextUser</b> and <b>contextPassword</b> (used as naming context credentials).
     *
     * @throws IllegalArgumentException Thrown when the virtual database name or the session is null.
     * @throws BrabeLiaComponentException For general connection exception, including an invalid session.
     */    
    public BrabeLiaServerConnectionImpl(BrabeLiaSession session, String productName, Properties props) throws BrabeLiaComponentException {
        // Validate the virtual database name and, if given, the version
        this.productName = productName;
        // props must be non-null; a null props throws NullPointerException here, before any other
        // check runs. get() reads only entries stored directly in props and casts them to String.
        vdbName = (String)props.get("VirtualDatabaseName"); //$NON-NLS-1$
        // Only a missing name is rejected; an empty string passes this check.
        if (vdbName == null) throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.002.0033")); //$NON-NLS-1$
        
        vdbVersion = (String)props.get("VirtualDatabaseVersion");  //$NON-NLS-1$
        // An empty version is normalised to null, so "no version" is handled as a single case
        // further on.
        if (vdbVersion != null && vdbVersion.length() == 0)  vdbVersion = null;
        // Slots 0 and 1 carry the requested name and version to connectToProduct; the last two
        // slots are left null.
        String[] productInfo = new String[] {vdbName, vdbVersion, null, null};
                
        // Validate the BrabeLiaSession
        if (session == null) throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.002.0091")); //$NON-NLS-1$

        // Initialize the connection properties
        initConnectionProperties(props);    //to set defaults before continuing connection

        // Create the instance of ClientAPI for the specific server
        String contextUser = props.getProperty("contextUser"); //$NON-NLS-1$
        String contextPassword = props.getProperty("contextPassword"); //$NON-NLS-1$
        // Must be assigned before initClientAPI runs, because that method reads its JNDI settings
        // from this.session.
        this.session = session;
        
        try {
            // getSessionID and initClientAPI can both throw InvalidSessionException. Either one is
            // rewrapped below under code 0090, and open stays false because the constructor does
            // not complete.
            this.sessionID = (BrabeLiaSessionID) session.getSessionID();
            this.initClientAPI(productInfo, contextUser, contextPassword);
        } catch(com.brabelia.api.exception.security.InvalidSessionException ise) {
            throw new BrabeLiaComponentException(ise, "ERR.018.002.0090", TextManager.INSTANCE.getText("ERR.018.002.0090")); //$NON-NLS-1$
        }
        // Mark as connected
        open = true;
    }   //endconstructor

    /**
     * Builds a new Properties holding the defaults, then copies every entry of userProps over
     * them, so user values win. For example, a user FetchSize of "100" replaces the default "500".
     * Entries with no default, such as VirtualDatabaseName or contextUser, are copied as well.
     */
    private void initConnectionProperties(Properties userProps) {

        // A fresh object is built on each call, so the caller's Properties is never modified here.
        connectionProps = new Properties();

        // Defaults: fetch size 500, a forward cursor, partial results off, OPTIMISTIC transaction
        // auto-wrap and a cursor poll interval of 200.
        connectionProps.setProperty("FetchSize", "500"); //$NON-NLS-1$ //$NON-NLS-2$
        connectionProps.setProperty("CursorType", "FORWARD"); //$NON-NLS-1$ //$NON-NLS-2$
        connectionProps.setProperty("PartialResults", "false"); //$NON-NLS-1$ //$NON-NLS-2$
        connectionProps.setProperty("PartialResults", "false"); //$NON-NLS-1$ //$NON-NLS-2$
        connectionProps.setProperty("TransactionAutoWrap", "OPTIMISTIC"); //$NON-NLS-1$ //$NON-NLS-2$
        connectionProps.setProperty("CursorPollInterval", "200"); //$NON-NLS-1$ //$NON-NLS-2$

        // With null userProps only the defaults remain. The constructor has already dereferenced
        // props, so a null never reaches this point from there.
        if(userProps != null){

            // Copy each of the given properties over the defaults
            for(Enumeration propNames=userProps.propertyNames(); propNames.hasMoreElements();) {
                String propName = (String)propNames.nextElement();
                // The raw value object is copied, not the string form.
                Object propValue = userProps.get(propName);
                connectionProps.put(propName, propValue);
            }
        }
    }   //endinitConnectionProperties

    /**
     * @see com.brabelia.api.server.BrabeLiaServerConnection#getVirtualDatabaseName()
     */ 
    public String getVirtualDatabaseName(){ return vdbName;  }        

    /**
     * @see com.brabelia.api.server.BrabeLiaServerConnection#getVirtualDatabaseVersion()
     */ 
    public String getVirtualDatabaseVersion(){ return vdbVersion;  }        

    /**
     * @see com.brabelia.api.server.BrabeLiaServerConnection#getExecutedCommandCount()
     */ 
    public int getExecutedCommandCount(){ return this.executedCommands; }   //endgetExecutedCommandCount
    
    /**
     * @see com.brabelia.api.server.BrabeLiaServerConnection#getOpenCommandCount()
     */ 
    public int getOpenCommandCount(){ return openCommands.size(); }   //endgetOpenCommandCount

    /**
     * @see com.brabelia.api.server.BrabeLiaServerConnection#getCommandStatuses()
     */ 
    public Map getCommandStatuses(){ 
        // The copy is taken under the lock, so the caller gets a snapshot that later adds and
        // removes do not change.
        synchronized(openCommands) { 
            return new HashMap(openCommands);
        }
    }

    /**
     * @see com.brabelia.api.server.BrabeLiaServerConnection#getCommandStatus(com.brabelia.api.server.CommandID)
     */ 
    public CommandStatus getCommandStatus(CommandID commandID){
        // Returns null when the ID was never registered or has already been removed.
        synchronized(openCommands){
            return (CommandStatus)openCommands.get(commandID);
        }
    }   //endgetStatus
    
    /**
     * Registers a status for its CommandID. A new ID is inserted and counted. A known ID is
     * replaced only when overrideCurrent is true and is never counted again. For example, adding A
     * counts 1; adding A again with override replaces its status, and the count stays 1.
     */
    void addCommandStatus(CommandStatus status, boolean overrideCurrent) { 
        synchronized(openCommands) { 
            CommandID commandID = status.getCommandID();
            // the command may already be registered
            if (openCommands.containsKey(commandID)) { 
                if (overrideCurrent) { 
                	openCommands.put(commandID, status);
                }
            } else { 
                openCommands.put(commandID, status);
                this.executedCommands++;
            }
        }
    }
    
    /**
     * Removal shrinks getOpenCommandCount but leaves executedCommands unchanged, so that counter
     * keeps a running total.
     */
    void removeCommandStatus(CommandID commandID) { 
        synchronized(openCommands) { 
            openCommands.remove(commandID);
        }
    }
        
    /**
     * Needs this.session and this.sessionID to be set already. It fills a JNDI environment from
     * the session, looks up and narrows ClientAPIHome, creates the ClientAPI, connects, and stores
     * the server's name and version. Remote, naming and creation failures are each mapped to their
     * own error code.
     */
    private final void initClientAPI(String[] productInfo, String contextUser, String contextPassword) throws BrabeLiaComponentException, InvalidSessionException{ 

        // Grab context from previously obtained BrabeLiaSession, plus optional username/password
        Context ctx = null;
        // Hashtable rejects null values. If the session properties lack the factory or the URL, or
        // are themselves null, a NullPointerException results, and the catch below turns it into
        // InvalidSessionException.
        Hashtable h = new Hashtable();

        try {

            // Get session's properties
            Properties tempProps = this.session.getSessionProperties();

            // Put required information in the environment
            h.put(Context.INITIAL_CONTEXT_FACTORY, tempProps.get(Context.INITIAL_CONTEXT_FACTORY));
            h.put(Context.PROVIDER_URL, tempProps.get(Context.PROVIDER_URL));
        
            // Optional contextUser and contextPassword are used when given
            if(contextUser != null && contextUser.length() != 0){
                // Empty strings are treated the same as absent credentials, so nothing is added
                // for them.
                h.put(Context.SECURITY_PRINCIPAL, contextUser); 
            }
            if(contextPassword != null && contextPassword.length() != 0){
                h.put(Context.SECURITY_CREDENTIALS, contextPassword);
            }

        } catch(NullPointerException npe){
            // Error code 0034 marks session properties that could not supply the required JNDI
            // entries.
            throw new com.brabelia.api.exception.security.InvalidSessionException(npe, "ERR.018.002.0034", TextManager.INSTANCE.getText("ERR.018.002.0034")); //$NON-NLS-1$ //$NON-NLS-2$
        }

        // Create the context using previously obtained information

        try {

        	h.put("domain","true"); //$NON-NLS-1$ //$NON-NLS-2$
            ctx = new InitialContext(h);        

            Object obj = null;
            ClientAPIHome home = null;
            
            // Look up the home with the ClientAPIHome class loader as context class loader
        	ClassLoader cl_old =Thread.currentThread().getContextClassLoader();            
        	try{   
        		// The ClientAPIHome class is loaded once and cached in the static field. Its class
        		// loader is set as the thread's context loader for the duration of the lookup.
        		Thread.currentThread().setContextClassLoader((clientAPIHomeClass != null ? clientAPIHomeClass : (clientAPIHomeClass = classForName("com.brabelia.server.serverapi.ClientAPIHome"))).getClassLoader()); //$NON-NLS-1$
        		obj = ctx.lookup(CLIENT_API); 
        	}finally {
        		// Restored in finally, so the caller's context class loader comes back even when
        		// the lookup throws.
        		Thread.currentThread().setContextClassLoader(cl_old);
        	}
			// Converts the looked-up object to the ClientAPIHome type, reusing the cached class.
			home = (ClientAPIHome) PortableRemoteObject.narrow(obj, (clientAPIHomeClass != null ? clientAPIHomeClass : (clientAPIHomeClass = classForName("com.brabelia.server.serverapi.ClientAPIHome"))));  //$NON-NLS-1$

            api = home.create();
            // Slots 0 and 1 of the reply replace the requested values. A null requested version
            // thus becomes whatever the server returns in slot 1.
            String[] vdbInfo = api.connectToProduct(this.sessionID, this.productName, productInfo);
            vdbName = vdbInfo[0];
            vdbVersion = vdbInfo[1];

        } catch(InvalidSessionException ise) {
            // Rethrown unchanged so the constructor can map it to its own error code.
            throw ise;
        } catch(RemoteException re) {
            throw new ComponentCommunicationException(re, "ERR.018.002.0035", TextManager.INSTANCE.getText("ERR.018.002.0035")); //$NON-NLS-1$ //$NON-NLS-2$
        } catch(NamingException ne) {
            throw new BrabeLiaComponentException(ne, "ERR.018.002.0036", TextManager.INSTANCE.getText("ERR.018.002.0036", CLIENT_API)); //$NON-NLS-1$ 
        } catch(CreateException ce) {
            throw new BrabeLiaComponentException(ce, "ERR.018.002.0037", TextManager.INSTANCE.getText("ERR.018.002.0037", CLIENT_API)); //$NON-NLS-1$ 
        } finally {
            try { 
                // If the InitialContext constructor failed, ctx is still null. The resulting
                // exception is swallowed here, so the original exception keeps propagating.
                ctx.close();
            } catch (Exception e){
            	// ignore
            }
        }
    }   //endinitClientAPI

    /**
     * Every guarded method throws through this check once close has run, and also whenever the
     * constructor never completed.
     */
    private void checkConnection() throws BrabeLiaComponentException{
        if(!open) throw new BrabeLiaComponentException("ERR.018.002.0038", TextManager.INSTANCE.getText("ERR.018.002.0038")); //$NON-NLS-1$ //$NON-NLS-2$
    }   //endCheckConnection

    /**
     * Callback from a statement when it closes: removes it from the list and drops its command
     * status. statements is null after shutdown, so the check lets a statement close after its
     * connection has closed.
     */
    void statementClosed(Statement statement){
        if (statements != null){
            synchronized(statements){
            	statements.remove(statement);
                // The status is removed only when the statement holds a CommandID, since a
                // statement that never ran may have none.
                CommandID commandID = statement.getCommandID();                
                if(commandID != null) {
                    removeCommandStatus(commandID);
                }
            }
        }
    }   //endstatementClosed

    /**
    * @see com.brabelia.api.server.BrabeLiaServerConnection#getConnectionProperties()
    */ 
    public Properties getConnectionProperties() {
        // Returns the live object rather than a copy, so changes made by the caller affect this
        // connection. It is null after close.
        return connectionProps;
    }   //endgetConnectionProperties

    /**
     * Repeated calls do nothing once open is false, so shutdown runs at most once.
     */
    public void close(){ 
        if(open) {
            shutdown();
            open = false;
        }
    }   //endclose

    /**
     * First tells each statement the connection closed, then empties the transaction list and
     * stops the scheduler. It then logs off and unexports the receiver, ignoring failures in both
     * so the rest of the cleanup still runs, and finally drops its references.
     */
    private void shutdown() {

        // Clear out the statements
        synchronized(statements) {
	        Iterator statementIter = statements.iterator();
	        while(statementIter.hasNext()) {
	            ((StatementImpl)statementIter.next()).connectionClosed();
	        }
	        // Cleared while still holding the lock, so statementClosed callbacks made during the
	        // loop wait and then find no entry to remove.
	        statements.clear();
        }

        // Clear out the transactions
        List deadTxs = null;
        synchronized(transactions) {
            deadTxs = new LinkedList(transactions);
            // The list is copied and cleared under the lock; the copy is then used outside it.
            transactions.clear();
        }
        Iterator transIter = deadTxs.iterator();
        while(transIter.hasNext()) {
        }

        if(alarmScheduler != null) {
            // Setting the field to null means a later getAlarmScheduler call would build a new
            // scheduler.
            alarmScheduler.shutdown();
            alarmScheduler = null;
        }

        // Log off of the server
        try { 
            // A failed logoff is ignored so the unexport and field clearing still happen.
            api.logoffProduct(this.sessionID);
        } catch(Exception e) {
        }

        // Unexport the event receiver
        try { 
            // Any exception is ignored, including the case where no receiver was ever created.
            RemoteUtil.unExportObject(eventReceiver, this.getSession().getAppServerType());
        } catch(Exception e) {
        }

       // statementClosed checks for this null.
       statements = null;
       transactions = null;
       metadata = null;
       connectionProps = null;
       eventReceiver = null;        
    }   //endshutdown

    public boolean isOpen(){ return open; }

   public BrabeLiaSession getSession() { return session; }

    void cancelRequest(RequestID requestID, boolean isUser) 
        throws InvalidRequestIDException, InvalidSessionException,
                BrabeLiaComponentException, ComponentCommunicationException {

        checkConnection();
        try {
            // isUser is passed to the server as given.
            api.cancelRequest(sessionID, requestID, isUser);
        } catch(RemoteException e) {
            throw new ComponentCommunicationException(e, "ERR.018.002.0039", TextManager.INSTANCE.getText("ERR.018.002.0039", requestID)); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }   //endcancelRequest

    void cancelRequests() 
        throws InvalidSessionException, BrabeLiaComponentException, ComponentCommunicationException {

        checkConnection();
        try { 
            // Asks the server to cancel every request of this session.
            api.cancelRequests(sessionID);
        } catch (RemoteException e) {
            throw new ComponentCommunicationException(e, "ERR.018.002.0039", TextManager.INSTANCE.getText("ERR.018.002.0039", sessionID)); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    Response getCursorBatch(String cursorName, int firstRow, int lastRow) 
        throws InvalidSessionException, InvalidCursorException, BrabeLiaComponentException, ComponentCommunicationException {
            
        checkConnection();
        try {
            // The row range is passed through unchanged; the server interprets firstRow and
            // lastRow.
            return api.getCursorBatch(sessionID, cursorName, firstRow, lastRow);
        } catch(RemoteException e) {
            throw new ComponentCommunicationException(e, "ERR.018.002.0040", TextManager.INSTANCE.getText("ERR.018.002.0040", cursorName)); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }   //endgetCursorBatch

    /**************************************
    /* MANAGE API
    /**************************************/
    public Query createQuery() {
        // Each new statement is registered so shutdown can notify it. It leaves the list through
        // statementClosed.
        QueryImpl query = new QueryImpl(this);
        synchronized(statements){ statements.add(query); }
        return query;
    }   //endcreateQuery

    public Update createUpdate() {
        UpdateImpl update = new UpdateImpl(this);
        synchronized(statements){ statements.add(update); }
        return update;
    }   //endcreateUpdate

    public Subscription createSubscription() {
        SubscriptionImpl sub = new SubscriptionImpl(this);
        synchronized(statements){ statements.add(sub); }
        return sub;
    }   //endcreateSubscription

    public StoredProcedure createStoredProcedure(String procedureName) throws com.brabelia.api.exception.BrabeLiaComponentException {
        // The exception declared here can only come from the StoredProcedureImpl constructor.
        StoredProcedure proc = new StoredProcedureImpl(this, procedureName);
        synchronized(statements){ statements.add(proc); }
        return proc;
    }   //endcreateStoredProcedure

    public PreparedQuery createPreparedQuery() {
        // The same QueryImpl class serves both plain and prepared queries.
        QueryImpl query = new QueryImpl(this);
        synchronized(statements){ statements.add(query); }
        return query;
    }   //endcreatePreparedQuery

    public PreparedUpdate createPreparedUpdate() {
        // The same UpdateImpl class serves both plain and prepared updates.
        UpdateImpl update = new UpdateImpl(this);
        synchronized(statements){ statements.add(update); }
        return update;
    }   //endcreatePreparedUpdate

    /**
     * Synchronized, so only one receiver is built per connection. It is built lazily for the
     * session's app server type, and a RemoteException during construction is wrapped as 0041.
     */
    public synchronized EventReceiver getEventReceiver() throws com.brabelia.api.exception.BrabeLiaComponentException{
        if(eventReceiver == null) {
            try {
                String appServerType = this.getSession().getAppServerType();
                eventReceiver = new EventReceiver(appServerType);
            } catch(RemoteException re) {
                throw new com.brabelia.api.exception.BrabeLiaComponentException(re, "ERR.018.002.0041", TextManager.INSTANCE.getText("ERR.018.002.0041")); //$NON-NLS-1$
            }
        }
        return eventReceiver;
    }   //endgetEventReceiver

    RequestID submitRequest(Request request) throws InvalidSessionException, 
            QueryParserException, QueryValidatorException, QueryResolverException, 
            BrabeLiaComponentException, QueryPlannerException, ComponentCommunicationException {

        checkConnection();
        try {
            // If a transaction is in effect, set its xid and QS ID into the Request instance
            // so that the request can be routed to the QS instance taking part in the transaction.
            if (this.transactionXid != null) {
                // Looks up the query service ID recorded by startTransaction. For example, if
                // startTransaction(x) returned "qs1", the request carries x and "qs1". The ID is
                // null when the xid has no entry.
                String queryServiceID = (String) xidToQueryServiceMap.get(this.transactionXid);
                request.setQueryServiceID(queryServiceID);
                request.setTransactionXid(this.transactionXid);
            }
            // The server returns the RequestID used afterwards to cancel the request or fetch its
            // cursor batches.
            return api.submitRequest(sessionID, request);
        } catch(RemoteException e) {
            throw new ComponentCommunicationException(e, "ERR.018.002.0042", TextManager.INSTANCE.getText("ERR.018.002.0042", request)); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }   //endsubmitRequest
    
    synchronized AlarmScheduler getAlarmScheduler() {
        // Synchronized lazy creation, so concurrent callers share one scheduler.
        if(alarmScheduler == null) alarmScheduler = new AlarmScheduler();
        return alarmScheduler;
    }   //endgetAlarmScheduler
    /**
     * Create a new UserTransaction on the server and bind it to this connection.
     */
    public UserTransaction createTransaction() throws TransactionCreationException, BrabeLiaComponentException, InvalidSessionException, ComponentCommunicationException {
        checkConnection();

        try { 
            // The server builds the transaction wrapper; it is then linked back to this
            // connection. Both failure kinds use code 0043, but they become different exception
            // types.
            UserTransactionWrapper userTxn = api.createTransaction(sessionID);
            userTxn.setMmServerConn(this);
            return userTxn;
        } catch (XATransactionException e) { 
        	throw new TransactionCreationException(e, "ERR.018.002.0043", TextManager.INSTANCE.getText("ERR.018.002.0043", e.getMessage())); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (RemoteException e) { 
        	throw new ComponentCommunicationException(e, "ERR.018.002.0043", TextManager.INSTANCE.getText("ERR.018.002.0043", e.getMessage())); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }   //endcreateTransaction
    
    public Metadata getMetadata(){
        // Built on first use and then reused; shutdown resets it to null.
        if (metadata == null) metadata = new MetadataImpl(this);
        return metadata;
    }
    
    public Collection getXMLSchemas(BrabeLiaSessionID sessionID, String documentName)
    	throws InvalidSessionException, AuthorizationMgmtException,BrabeLiaComponentException{
        checkConnection();
        try { 
            // The sessionID argument is sent, not this connection's own sessionID field.
            return api.getXMLSchemas(sessionID, documentName);
        } catch(RemoteException e) {
            throw new ComponentCommunicationException(e, "ERR.018.002.0044", TextManager.INSTANCE.getText("ERR.018.002.0044", documentName));  //$NON-NLS-1$ //$NON-NLS-2$
        }        
    } 
    
    public String getXMLSchema(BrabeLiaSessionID sessionID, String name)
    	throws InvalidSessionException, AuthorizationMgmtException,BrabeLiaComponentException{
        checkConnection();
        try { 
            // As with getXMLSchemas, the caller-supplied session ID is used.
            return api.getXMLSchema(sessionID, name);
        } catch(RemoteException e) {
            throw new ComponentCommunicationException(e, "ERR.018.002.0044", TextManager.INSTANCE.getText("ERR.018.002.0044", name)); //$NON-NLS-1$ //$NON-NLS-2$
        }        
    } 
    
    List getGroupEntitlements(BrabeLiaSessionID sessionID, AuthorizationRealm realm, Collection groups)
	    throws InvalidSessionException, AuthorizationMgmtException,BrabeLiaComponentException{
	    checkConnection();
	    try { 
	    		// Forwards the given realm and groups with the caller-supplied session ID.
	    		return api.getGroupEntitlements(sessionID,realm,groups);
	    } catch(RemoteException e) {
	    		throw new ComponentCommunicationException(e, "ERR.018.002.0045", TextManager.INSTANCE.getText("ERR.018.002.0045", new Object[] {groups, realm})); //$NON-NLS-1$ //$NON-NLS-2$
		}
    }
    
    List getElementEntitlements(BrabeLiaSessionID sessionID, AuthorizationRealm realm, Collection elements)
	    throws InvalidSessionException, AuthorizationMgmtException,BrabeLiaComponentException{
    	
    	checkConnection();
	    try { 
	    		// Forwards the given realm and elements with the caller-supplied session ID.
	    		return api.getElementEntitlements(sessionID,realm,elements);
	    } catch(RemoteException e) {
	    		throw new ComponentCommunicationException(e, "ERR.018.002.0046", TextManager.INSTANCE.getText("ERR.018.002.0046",new Object[] {elements,realm})); //$NON-NLS-1$ //$NON-NLS-2$
	    }
    }    

    // ===================================================
    // XA Transactional API calls

    public void commitTransaction(Xid xid, boolean onePhase, String qsID) throws XAException, BrabeLiaComponentException, InvalidSessionException, ComponentCommunicationException {
        checkConnection();

        // When committing, we clear out the transaction identifier
        transactionXid = null;
        // Both the current xid and the map entry are cleared before the remote call. Even if the
        // commit fails, later requests no longer carry a transaction. The current xid is cleared
        // whichever xid is committed.
        xidToQueryServiceMap.remove(xid);
        
        try { 
            api.commitTransaction(sessionID, xid, onePhase, qsID);
        } catch(RemoteException e) {
            throw new ComponentCommunicationException(e, "ERR.018.002.0047", TextManager.INSTANCE.getText("ERR.018.002.0047", xid)); //$NON-NLS-1$ //$NON-NLS-2$
        }        
   }   //endcommitTransaction

    public void endTransaction(Xid xid, int flags, String qsID) throws XAException, BrabeLiaComponentException, InvalidSessionException, ComponentCommunicationException {
        checkConnection();
        try { 
            // Unlike commit, prepare and rollback, this leaves transactionXid set, so requests
            // sent after end still carry the xid.
            api.endTransaction(sessionID, xid, flags, qsID);
        } catch(RemoteException e) {
            throw new ComponentCommunicationException(e, "ERR.018.002.0048", TextManager.INSTANCE.getText("ERR.018.002.0048", xid)); //$NON-NLS-1$ //$NON-NLS-2$
        }        
    }   //endendTransaction

    public void forgetTransaction(Xid xid, String qsID) throws XAException, BrabeLiaComponentException, InvalidSessionException, ComponentCommunicationException {
        checkConnection();
        try { 
            // Leaves the current xid and the query service map unchanged.
            api.forgetTransaction(sessionID, xid, qsID);
        } catch(RemoteException e) {
            throw new ComponentCommunicationException(e, "ERR.018.002.0049", TextManager.INSTANCE.getText("ERR.018.002.0049", xid)); //$NON-NLS-1$ //$NON-NLS-2$
        }        
    }   //endforgetTransaction

    public int prepareTransaction(Xid xid, String qsID) throws XAException, BrabeLiaComponentException, InvalidSessionException, ComponentCommunicationException {
        checkConnection();
        
        // When preparing, we clear out the transaction identifier
        transactionXid = null;
        // Cleared before the call, as in commit. The returned int is the server's prepare result.
        xidToQueryServiceMap.remove(xid);

        try { 
            return api.prepareTransaction( sessionID, xid, qsID);
        } catch(RemoteException e) {
            throw new ComponentCommunicationException(e, "ERR.018.002.0050", TextManager.INSTANCE.getText("ERR.018.002.0050", xid)); //$NON-NLS-1$ //$NON-NLS-2$
        }        
    }   //endprepareTransaction

    public Xid[] recoverTransaction(int flag, String qsID) throws XAException, BrabeLiaComponentException, InvalidSessionException, ComponentCommunicationException{
        checkConnection();
        try { 
            // flag is autoboxed into the error message if the call fails.
            return api.recoverTransaction(sessionID, flag, qsID);
        } catch(RemoteException e) {
            throw new ComponentCommunicationException(e, "ERR.018.002.0051", TextManager.INSTANCE.getText("ERR.018.002.0051", flag)); //$NON-NLS-1$ //$NON-NLS-2$
        }        
    }   //endrecoverTransaction

    public void rollbackTransaction(Xid xid, String qsID) throws XAException, BrabeLiaComponentException, InvalidSessionException, ComponentCommunicationException {
        checkConnection();
        // When rolling back, we clear out the transaction identifier
        transactionXid = null;
        // Cleared before the call, so a failed rollback still drops the local transaction state.
        xidToQueryServiceMap.remove(xid);

        try { 
            api.rollbackTransaction(sessionID, xid, qsID);
        }  catch(RemoteException e) {
            throw new ComponentCommunicationException(e, "ERR.018.002.0052", TextManager.INSTANCE.getText("ERR.018.002.0052", xid)); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }   //endrollbackTransaction

    public String startTransaction(Xid xid, int flags) throws XAException, BrabeLiaComponentException, InvalidSessionException, ComponentCommunicationException {
        checkConnection();

        String qsID = null;
        
        try { 
            // The server returns the query service ID that handles this transaction.
            qsID = api.startTransaction(sessionID, xid, flags);
        } catch(RemoteException e) {
            throw new ComponentCommunicationException(e, "ERR.018.002.0053", TextManager.INSTANCE.getText("ERR.018.002.0053", xid)); //$NON-NLS-1$ //$NON-NLS-2$
        }        

        // The map is written only after the remote start succeeds, so a failed start leaves the
        // previous xid and map unchanged.
        xidToQueryServiceMap.put(xid, qsID);

        // A second start replaces the current xid; the earlier xid keeps its map entry until it is
        // committed, prepared or rolled back.
        this.transactionXid = xid;
        return qsID;
    }   //endstartTransaction

    Xid getTransactionXid() {
    	return this.transactionXid;
    }
    
    public UserTransaction getRequiredTransaction(String sql) throws TransactionCreationException, BrabeLiaComponentException, InvalidSessionException, ComponentCommunicationException {
        checkConnection();
        try {
            // The server's transaction is returned directly, without the setMmServerConn link that
            // createTransaction adds.
            return api.getRequiredTransaction(sessionID, sql);
        } catch (XATransactionException e) { 
            throw new TransactionCreationException(e, "ERR.018.002.0043", TextManager.INSTANCE.getText("ERR.018.002.0043", e.getMessage())); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (RemoteException e) { 
            throw new ComponentCommunicationException(e, "ERR.018.002.0054", TextManager.INSTANCE.getText("ERR.018.002.0054", sessionID)); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    /**
     * @see com.brabelia.api.server.BrabeLiaServerConnection#logTransaction(String, boolean, short)
     */
    public void logTransaction(String transactionID, boolean isBegin, short status) {
        try {
            // Skips checkConnection and ignores RemoteException, so logging never throws to the
            // caller.
            api.logTransaction(sessionID, transactionID, isBegin, status);
        }  catch(RemoteException e) {
        }    	
    }

	/**
	 * Filled on first use by initClientAPI and shared by all instances.
	 */
	static Class clientAPIHomeClass; 
	
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// The checked ClassNotFoundException is turned into an Error so the method can be used
			// inline inside the expressions above.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
   
}   // END CLASS
