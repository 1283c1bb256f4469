/*
 * Runs client query requests from submission to result delivery. registerQuery turns each
 * request's command into a processor plan, either taken from a per-session prepared-plan cache or
 * built by parsing, resolving, validating, rewriting and optimizing. It wraps the plan in a
 * QueryProcessor writing to a buffer tuple source, records it in the RequestManager and queues its
 * request ID on a worker pool. Clients pull rows by cursor name through getCursorBatch and can
 * cancel one request or a whole session, while connector responses and messages are passed on to
 * the DataTierManager. XA calls are forwarded to a lazily created XAServer. initService must run
 * before any request method, because the buffer manager, worker pool, router factory, capabilities
 * finder and data tier manager stay null until it does.
 */
package com.brabelia.server.query.service;

import com.brabelia.api.exception.ComponentNotAvailableException;
import com.brabelia.api.exception.ComponentNotFoundException;
import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.api.exception.BrabeLiaException;
import com.brabelia.api.exception.query.ExpressionEvaluationException;
import com.brabelia.api.exception.query.QueryMetadataException;
import com.brabelia.api.exception.query.QueryParserException;
import com.brabelia.api.exception.query.QueryPlannerException;
import com.brabelia.api.exception.query.QueryResolverException;
import com.brabelia.api.exception.query.QueryValidatorException;
import com.brabelia.api.exception.server.InvalidCursorException;
import com.brabelia.api.exception.server.InvalidRequestIDException;
import com.brabelia.api.exception.server.QueryProcessingException;
import com.brabelia.api.server.Message;
import com.brabelia.common.buffer.BufferManager;
import com.brabelia.common.buffer.MemoryNotAvailableException;
import com.brabelia.common.buffer.TupleBatch;
import com.brabelia.common.buffer.TupleSourceID;
import com.brabelia.common.buffer.TupleSourceNotFoundException;
import com.brabelia.common.config.CurrentConfiguration;
import com.brabelia.common.config.api.exceptions.ConfigurationException;
import com.brabelia.common.license.AppLicenseChecker;
import com.brabelia.common.log.I18nLogManager;
import com.brabelia.common.log.LogManager;
import com.brabelia.common.properties.TextManager;
import com.brabelia.common.queue.QueueSuspendedException;
import com.brabelia.common.queue.WorkerPool;
import com.brabelia.common.queue.WorkerPoolStats;
import com.brabelia.common.types.DataTypeManager;
import com.brabelia.common.util.Assertion;
import com.brabelia.common.xa.MMTransactionManager;
import com.brabelia.common.xa.TransactionContext;
import com.brabelia.common.xa.TransactionID;
import com.brabelia.common.xa.TransactionManagerFactory;
import com.brabelia.common.xa.XAServer;
import com.brabelia.common.xa.XAServerFactory;
import com.brabelia.common.xa.XATransactionException;
import com.brabelia.common.xa.log.TransactionLogManager;
import com.brabelia.metadata.runtime.RuntimeMetadataCatalog;
import com.brabelia.metadata.runtime.api.GroupID;
import com.brabelia.metadata.runtime.model.BasicMetadataLoadingContext;
import com.brabelia.platform.security.api.SessionToken;
import com.brabelia.platform.security.api.service.AuthorizationServiceProxy;
import com.brabelia.platform.service.api.exception.ServiceException;
import com.brabelia.platform.service.api.exception.ServiceStateException;
import com.brabelia.platform.service.controller.AbstractService;
import com.brabelia.platform.util.PlatformProxyHelper;
import com.brabelia.platform.vm.controller.VMController;
import com.brabelia.query.function.FunctionDescriptor;
import com.brabelia.query.function.FunctionLibrary;
import com.brabelia.query.function.FunctionLibraryManager;
import com.brabelia.query.function.metadata.InvalidFunctionItem;
import com.brabelia.query.metadata.QueryMetadataInterface;
import com.brabelia.query.optimizer.QueryOptimizer;
import com.brabelia.query.optimizer.capabilities.CacheFinder;
import com.brabelia.query.optimizer.capabilities.CapabilitiesFinder;
import com.brabelia.query.parser.QueryParser;
import com.brabelia.query.processor.BaseProcessorPlan;
import com.brabelia.query.processor.ProcessorContext;
import com.brabelia.query.processor.ProcessorPlan;
import com.brabelia.query.processor.QueryProcessor;
import com.brabelia.query.processor.QueryResults;
import com.brabelia.query.processor.eval.ExpressionEvaluator;
import com.brabelia.query.processor.xml.XMLPlan;
import com.brabelia.query.report.ActivityReport;
import com.brabelia.query.resolver.QueryResolver;
import com.brabelia.query.rewriter.QueryRewriter;
import com.brabelia.query.sql.lang.Command;
import com.brabelia.query.sql.lang.CompareCriteria;
import com.brabelia.query.sql.lang.CompoundCriteria;
import com.brabelia.query.sql.lang.Criteria;
import com.brabelia.query.sql.lang.MatchCriteria;
import com.brabelia.query.sql.lang.Option;
import com.brabelia.query.sql.lang.Query;
import com.brabelia.query.sql.lang.SQLQuery;
import com.brabelia.query.sql.symbol.Constant;
import com.brabelia.query.sql.symbol.ElementSymbol;
import com.brabelia.query.sql.symbol.Expression;
import com.brabelia.query.sql.symbol.Function;
import com.brabelia.query.sql.symbol.GroupSymbol;
import com.brabelia.query.sql.symbol.Reference;
import com.brabelia.query.sql.visitor.DeepReferenceCollectorVisitor;
import com.brabelia.query.sql.visitor.GroupCollectorVisitor;
import com.brabelia.query.validator.AbstractValidationVisitor;
import com.brabelia.query.validator.ValidationVisitor;
import com.brabelia.query.validator.Validator;
import com.brabelia.query.validator.ValidatorFailure;
import com.brabelia.query.validator.ValidatorReport;
import com.brabelia.server.datatier.ConnectorID;
import com.brabelia.server.datatier.router.ConnectorCapabilitiesFinder;
import com.brabelia.server.datatier.router.DataRouter;
import com.brabelia.server.datatier.router.DataRouterFactory;
import com.brabelia.server.datatier.router.RuntimeMetadataSupplier;
import com.brabelia.server.metadata.RuntimeMetadataFacade;
import com.brabelia.server.query.dx.AtomicQueryRequest;
import com.brabelia.server.query.validate.ServerValidationVisitor;
import com.brabelia.server.serverapi.Request;
import com.brabelia.server.serverapi.RequestID;
import com.brabelia.server.serverapi.RequestInfo;
import com.brabelia.server.serverapi.Response;
import com.brabelia.server.serverapi.ResponseReceiver;
import com.brabelia.server.util.ProfilerUtil;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.transaction.SystemException;
import javax.transaction.UserTransaction;
import javax.transaction.xa.XAException;
import javax.transaction.xa.Xid;

/**
 * <p> This "application" service is responsible for processing queries.  It
 * means all necessary planning, buffering and execution of the user
 * query request. </p>
 */
public class QueryService extends AbstractService implements QueryServiceInterface {

    /** The request and tuplesource manager */
    private RequestManager requestMgr = new RequestManager();
    /**
     * Receives connector responses and messages through deliverResponse and deliverMessage. It is
     * built at the end of initService's setup chain from the request manager, buffer manager,
     * worker pool, this service and the router factory, so it can only exist after all of those.
     */
    private DataTierManager dataTierMgr = null;
    
    /** The worker thread pool for processing query plans */
    private WorkerPool processWorkerPool = null;
    /** The names of the queues */
    private static final String PROCESS_PLAN_QUEUE_NAME = "QueryProcessorQueue";
    
    /**
     * Sized with the same maximum thread count as the process worker pool. It supplies routers to
     * the capabilities finder and to cancelQuery, which obtains a router and must release it
     * afterwards.
     */
    private DataRouterFactory dataRouterFactory = null;
    
    /**
     * A CacheFinder wrapped around connector capability lookups. It is passed to the optimizer
     * both when planning registered queries and when doesQueryRequireTxn plans a trial copy.
     */
    private CapabilitiesFinder capFinder = null;
    
    /** Runtime metadata supplier */
    private RuntimeMetadataSupplier supplier = null;

    /** The buffer manager */
    private BufferManager bufferManager = null;

    /**
     * Static, so every instance shares one proxy, and it is reassigned each time initService runs.
     * It is not connected when created; getAuthorizationServiceProxy connects it on first use
     * under a class-wide lock.
     */
    private static AuthorizationServiceProxy authorizationService = null;

    /**
     * Keyed by session token and SQL text. Entries are dropped per session, per model and group
     * names, or all at once in closeService and killService.
     */
    private PreparedPlanCache prepPlanCache = new PreparedPlanCache();

    /**
     * Stays null until the first XA call, when getXAServer creates it for this VM.
     */
    private XAServer xaServer;
    
    /**
     * Set only by killService, and it stops the polling loop in waitForServiceToClear before its
     * time budget runs out.
     */
    private boolean killed = false;
    
    //fetch size config
    private int minFetchSize = 100;
    /**
     * Bounds that registerQuery clamps each request's fetch size to. With the values 100 and
     * 20000, a request for 50 becomes 100, one for 50000 becomes 20000, and one for 500 is kept.
     * The MinFetchSize and MaxFetchSize properties replace them.
     */
    private int maxFetchSize = 20000;

    private final static int DEFAULT_MIN_FETCH_SIZE = 100;
    private final static int DEFAULT_MAX_FETCH_SIZE = 20000;
    
    //processor (execution) timeslice in milliseconds
    private final static int DEFAULT_PROCESSOR_TIMESLICE = 2000;
    /**
     * Passed to every process worker through ProcessWorkerFactory. The ProcessorTimeslice property
     * overrides it; a value that cannot be parsed leaves 2000 in place.
     */
    private int processorTimeslice = DEFAULT_PROCESSOR_TIMESLICE;

    //code table configuration
    private int maxCodeTableRecords = 10000;
    /**
     * Both limits are only read through their getters here. Each can be replaced by a property in
     * initializeCodeTableParameters.
     */
    private int maxCodeTables = 20;

    private final static int DEFAULT_MAX_CODE_TABLE_RECORDS = 10000;
    private final static int DEFAULT_MAX_CODE_TABLES = 20;

    // licensed feature flags
    private boolean UPDATE_ALLOWED;
    /**
     * Both flags are false until setLicenseFlags runs as the last step of initService. Until then
     * createTransaction and startTransaction are refused, and commands that use updates are
     * rejected.
     */
    private boolean TX_ALLOWED;

    /**
     * <p> Create a new service. </p>
     */
    public QueryService() throws RemoteException {
    }

    //=========================================================================
    //                    A B S T R A C T   S E R V I C E
    //=========================================================================

    /**
     * Initialize this service.
     * @param props Properties for this service
     * @throws Exception if unable to start the service.
     */
    protected void initService( Properties props ) throws Exception {
        // The fetch-size and code-table readers never throw on bad numbers. They log a warning and
        // keep the value the field already had.
        initializeFetchSizes(props);
    	
        this.initializeCodeTableParameters(props);

        // Get the processor timeslice
        String timesliceStr = props.getProperty("ProcessorTimeslice"); //$NON-NLS-1$
        // A missing property keeps the default. A value such as "2s" makes parseInt throw, which
        // is logged, so the timeslice stays at 2000.
        if (timesliceStr != null) {
            try {
                this.processorTimeslice = Integer.parseInt(timesliceStr);
            } catch (Exception e) {
                I18nLogManager.logWarning("QUERY_SERVICE", "ERR.018.005.0020", e, new Object[]{timesliceStr}); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }

        // Get pointers to buffer manager
        this.bufferManager = getBufferManager();

        // Create the queue for processing plans
        ProcessWorkerFactory processWorkerFactory = new ProcessWorkerFactory(this.requestMgr, this.bufferManager, this.processorTimeslice);
        
        String maxThreadsString = props.getProperty("ProcessPoolMaxThreads", "15");  //$NON-NLS-1$ //$NON-NLS-2$
        // Unlike the properties above, this parse has no catch. A non-numeric
        // ProcessPoolMaxThreads therefore raises NumberFormatException out of initService and the
        // service fails to start.
        int maxThreads = Integer.parseInt(maxThreadsString);
        
        // The thread time-to-live is also parsed without a catch, with 120000 as its default, and
        // it is handed to the WorkerPool unchanged.
        String threadTTLString = props.getProperty("ProcessPoolThreadTTL", "120000"); //$NON-NLS-1$ //$NON-NLS-2$
        this.processWorkerPool = new WorkerPool(PROCESS_PLAN_QUEUE_NAME, 
            processWorkerFactory, 
            maxThreads,
            Integer.parseInt(threadTTLString));
        // The factory and pool refer to each other. The pool needs the factory in its constructor,
        // so the factory is built first and receives the pool afterwards.
        processWorkerFactory.setProcessPool(processWorkerPool);
        
        // Uses the same thread count as the process pool, so each worker thread can hold a router
        // at the same time.
        this.dataRouterFactory = new DataRouterFactory(maxThreads);

        // The capabilities finder depends on the router factory, so this line must follow its
        // creation.
        this.capFinder = new CacheFinder(new ConnectorCapabilitiesFinder(this.dataRouterFactory));

        // Needs the pool and router factory created above, and holds a reference to this service
        // as one of its collaborators.
        this.dataTierMgr = new DataTierManager(this.requestMgr, this.bufferManager, this.processWorkerPool, this, this.dataRouterFactory);

        // The proxy uses a round-robin selection policy. It is only connected later, by
        // getAuthorizationServiceProxy.
        authorizationService = PlatformProxyHelper.getAuthorizationServiceProxy("ROUND_ROBIN_SELECTION_POLICY"); //$NON-NLS-1$
 
         // Load any udf functions from deployed extension module
        try {
            // registerSource returns a report of functions it could not accept. Each invalid item
            // is logged with its method and message, but the valid ones stay registered and
            // startup continues.
            ActivityReport report = FunctionLibraryManager.registerSource(new ExtensionFunctionMetadataSource());
            if (report.hasItems()) {
                I18nLogManager.logError("QUERY_SERVICE","ERR.018.005.0021");  //$NON-NLS-1$ //$NON-NLS-2$
                Iterator itemIter = report.getItems().iterator();
                while(itemIter.hasNext()) {
                    InvalidFunctionItem item = (InvalidFunctionItem) itemIter.next();
                    I18nLogManager.logError("QUERY_SERVICE","ERR.018.005.0022", new Object[]{item.getMethod(), item.getMessage()} );  //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
        } catch (Throwable e) {
            // Any Throwable while loading extension functions, including errors, only produces a
            // warning, so the service still starts without them.
            I18nLogManager.logWarning("QUERY_SERVICE", "ERR.018.005.0023", e); //$NON-NLS-1$ //$NON-NLS-2$
        }
        // Load the metadata supplier
        try {        
            // Any failure here leaves supplier null. registerQuery checks for that and then skips
            // binding the calling thread for metadata access.
            RuntimeMetadataCatalog.getMetaBaseInfo();
            this.supplier = (RuntimeMetadataSupplier)RuntimeMetadataCatalog.getMetadataSupplier();
        } catch (Throwable t) {
            I18nLogManager.logTrace("Could not find metadata supplier", t); //$NON-NLS-1$
        }
        
        // An exception from the license check is not caught and propagates out of initService.
        this.setLicenseFlags();
    }

    /**
     * Each bound is parsed on its own, so a bad MinFetchSize does not stop MaxFetchSize from being
     * applied. The pair that takes effect is logged once at the end.
     */
    private void initializeFetchSizes(Properties props) {
        //get the minimum fetch size
        String minSizeStr = props.getProperty("MinFetchSize"); //$NON-NLS-1$
        if (minSizeStr != null){
            try{
                this.minFetchSize = Integer.parseInt(minSizeStr);
            }catch(Exception e){
                I18nLogManager.logWarning("QUERY_SERVICE", "ERR.018.005.0024", e); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }

        //get the maximum fetch size
        String maxSizeStr = props.getProperty("MaxFetchSize"); //$NON-NLS-1$
        if (maxSizeStr != null){
            try{
                this.maxFetchSize = Integer.parseInt(maxSizeStr);
            }catch(Exception e){
                I18nLogManager.logWarning("QUERY_SERVICE", "ERR.018.005.0025", e); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }

        I18nLogManager.logInfo("QUERY_SERVICE", "MSG.018.005.0001", new Object[]{new Integer(this.minFetchSize), new Integer(this.maxFetchSize)}); //$NON-NLS-1$ //$NON-NLS-2$
    }
    
    /**
     * Follows the same parse-or-warn pattern as the fetch sizes. maxCodeTables is read before
     * maxCodeTableRecords, and both effective values are logged together.
     */
    private void initializeCodeTableParameters(Properties props) {
        String maxCodeTableStr = props.getProperty("MaxCodeTables"); //$NON-NLS-1$
        if (maxCodeTableStr != null) {
            try {
                this.maxCodeTables = Integer.parseInt(maxCodeTableStr);
            } catch(Exception e) {
                I18nLogManager.logWarning("QUERY_SERVICE", "ERR.018.005.0097", e); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }

        String maxCodeTableRecordsStr = props.getProperty("MaxCodeTableRecords"); //$NON-NLS-1$
        if (maxCodeTableRecordsStr != null) {
            try {
                this.maxCodeTableRecords = Integer.parseInt(maxCodeTableRecordsStr);
            } catch(Exception e) {
                I18nLogManager.logWarning("QUERY_SERVICE", "ERR.018.005.0098", e); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }

        // Log the code table configuration
        I18nLogManager.logInfo("QUERY_SERVICE", "MSG.018.005.0007", new Object[]{new Integer(this.maxCodeTables), new Integer(this.maxCodeTableRecords)}); //$NON-NLS-1$ //$NON-NLS-2$
    }
    
    /**
     * Returns 10000 unless MaxCodeTableRecords held a parseable value.
     */
    public int getMaxCodeTableRecords() {
        return this.maxCodeTableRecords;
    }
    
    /**
     * Returns 20000 unless MaxCodeTables held a parseable value.
     */
    public int getMaxCodeTables() {
        return this.maxCodeTables;
    }
    
    /**
     * Get the appropriate feature permissions from the licensing system and set the appropriate
     * internal flags.
     */
    private void setLicenseFlags() throws Exception {

        // Both flags below are built from the same pair of license checks. Each is therefore true
        // when either license is present and false only when both checks fail.
        boolean hasXAProduct = AppLicenseChecker.checkLicense(getClass(), "BrabeLia XA Server", "3.1");  //$NON-NLS-1$  //$NON-NLS-2$
        boolean hasODBCProduct = AppLicenseChecker.checkLicense(getClass(), "ODBC Driver", "3.1"); //$NON-NLS-1$  //$NON-NLS-2$

        // Allow updates if have either ODBC or XA server driver
        this.UPDATE_ALLOWED = (hasXAProduct || hasODBCProduct);
        I18nLogManager.logInfo("QUERY_SERVICE", "MSG.018.005.0002", new Object[]{new Boolean(this.UPDATE_ALLOWED)}); //$NON-NLS-1$ //$NON-NLS-2$
        
        this.TX_ALLOWED = (hasXAProduct || hasODBCProduct);
        I18nLogManager.logInfo("QUERY_SERVICE", "MSG.018.005.0003", new Object[]{new Boolean(this.TX_ALLOWED)}); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Logs and throws under the same message key. Both createTransaction and startTransaction call
     * it before touching any transaction manager.
     */
    private void checkTransactionsAllowed() throws BrabeLiaComponentException {
        if(!this.TX_ALLOWED) {
            String message = TextManager.INSTANCE.getText("ERR.018.005.0026"); //$NON-NLS-1$
            I18nLogManager.logError("QUERY_SERVICE", "ERR.018.005.0026"); //$NON-NLS-1$ //$NON-NLS-2$
            throw new BrabeLiaComponentException("ERR.018.005.0026", message); //$NON-NLS-1$
        }
    }

    /**
     * The command tree is only walked when updates are not licensed. With the flag set, no command
     * is inspected at all.
     */
    private void checkUpdatesAllowed(Command rootCommand) throws BrabeLiaComponentException {
        if(! this.UPDATE_ALLOWED) {
            boolean usesUpdate = usesUpdate(rootCommand);
            if(usesUpdate) {
                String message = TextManager.INSTANCE.getText("ERR.018.005.0027"); //$NON-NLS-1$
                I18nLogManager.logError("QUERY_SERVICE", "ERR.018.005.0027"); //$NON-NLS-1$ //$NON-NLS-2$
                throw new BrabeLiaComponentException("ERR.018.005.0027", message); //$NON-NLS-1$
            }
        }
    }
        
    /**
     * Depth-first search that stops at the first match. For example, a command of type 1 whose
     * sub-commands have types 1 and 3 returns true when it reaches the second one. A null or empty
     * sub-command list gives false.
     */
    static boolean usesUpdate(Command command) {
        int type = command.getType();
        // insert, update or delete command types
        if(type == 2 || type == 3 || type == 4){
            return true;    
        } 
        List subCommands = command.getSubCommands();
        if(subCommands != null && subCommands.size() > 0) {
        	for(int i=0; i<subCommands.size(); i++) {
                if(usesUpdate((Command)subCommands.get(i))) {
                    return true;
                }
            }
        	return false;
        } 
        return false;
    }
    
    /**
     * See {@link com.brabelia.platform.service.controller.AbstractService#closeService()}
     */
    protected void closeService() throws Exception {
        // Logs before and after shutting the pool and emptying the prepared-plan cache. Unlike
        // killService, it leaves the field references in place.
        I18nLogManager.logInfo("QUERY_SERVICE", "MSG.018.005.0004", new Object[]{getInstanceName().toString()}); //$NON-NLS-1$ //$NON-NLS-2$
        if (processWorkerPool != null) {
            processWorkerPool.shutdown();
        }
        this.prepPlanCache.clearAll();
        I18nLogManager.logInfo("QUERY_SERVICE", "MSG.018.005.0005", new Object[]{getInstanceName().toString()}); //$NON-NLS-1$ //$NON-NLS-2$
    }
    
    /**
     * See {@link com.brabelia.platform.service.controller.AbstractService#waitForServiceToClear()}
     */
    protected void waitForServiceToClear() throws Exception {
        // Polls every 2000 ms within a 60000 ms budget, so it sleeps at most 30 times. It stops
        // early once the pool has no work or killService has run. An interrupted sleep still uses
        // up its 2000 ms, and a pool nulled by a concurrent kill ends the wait through the
        // NullPointerException catch.
        try {
            //wait for the queue to finish its work 
            int ttl = 60000;
            for (;!killed && processWorkerPool.hasWork() && ttl > 0; ttl -= 2000) {
                try {
                    I18nLogManager.logInfo("QUERY_SERVICE", "MSG.018.005.0006", new Object[]{getInstanceName().toString()}); //$NON-NLS-1$ //$NON-NLS-2$
                    Thread.sleep(2000);
                } catch (InterruptedException err) {
                    // Interrupted
                }
            }
        } catch (NullPointerException e) {
            // killed
        }
    }
    
    /**
     * See {@link com.brabelia.platform.service.controller.AbstractService#killService()}
     */
    protected void killService() {
        // killed is set first so a running waitForServiceToClear stops at its next check. A
        // shutdown failure is only logged. After the fields are nulled, any method that uses
        // requestMgr or processWorkerPool meets null.
        this.killed = true;
        try {
            if (processWorkerPool != null) {
                processWorkerPool.shutdown();
            } 
        } catch (Exception e) {
            logException(e);
        }
        this.prepPlanCache.clearAll();
        this.processWorkerPool = null;
        this.requestMgr = null;
    }

    /**
     * Returns the statistics of the process worker pool, or null if there is no pool.
     */
    public Collection getQueueStatistics() {
        // The result holds either exactly one stats object or is null, since this service has only
        // the one queue.
        if (processWorkerPool == null) {
            return null;
        }
        Collection statList = new ArrayList(1);
        statList.add(processWorkerPool.getStats());
        return statList;
    }
    
    /**
     * @see com.brabelia.server.query.service.QueryServiceInterface#getQueueStatistics(java.lang.String)
     */
    public WorkerPoolStats getQueueStatistics(String name) {
        // The queue name is matched ignoring case. Any other name, or a pool removed by
        // killService, gives null.
        if(name.equalsIgnoreCase(PROCESS_PLAN_QUEUE_NAME) && processWorkerPool != null) {
            return processWorkerPool.getStats();
        }
        return null;
    }

    
    //=========================================================================
    //                 C L I E N T   ( Q U E R Y  I N T E R F A C E )
    //=========================================================================

    public UserTransaction createTransaction(SessionToken sessionToken)
        throws XATransactionException, BrabeLiaComponentException {
        // Checks the transaction license, takes a UserTransaction from this VM's transaction
        // manager and sets a 300-second timeout. A SystemException from setting the timeout is
        // logged and rethrown as XATransactionException.
        LogManager.logDetail("QUERY_SERVICE", "Creating UserTransaction."); //$NON-NLS-1$ //$NON-NLS-2$
        
        this.checkTransactionsAllowed();
        
        UserTransaction userTransaction = TransactionManagerFactory.getTransactionManager(VMController.getVMName()).getUserTransaction();
        try {
            // timeout in seconds
            userTransaction.setTransactionTimeout(300);
            return userTransaction;
        } catch (SystemException se) {
            I18nLogManager.logError("QUERY_SERVICE", "ERR.018.005.0028", se); //$NON-NLS-1$ //$NON-NLS-2$
            throw new XATransactionException(se, "ERR.018.005.0028", TextManager.INSTANCE.getText("ERR.018.005.0028")); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    /**
     * Registers and queues one request. It resumes the request's transaction if there is one, then
     * takes a cached prepared plan or prepares and plans the command. It creates the tuple source
     * and processor, records everything in requestMgr, suspends the transaction and enqueues the
     * request ID. Checked query exceptions are logged and rethrown unchanged, and runtime
     * exceptions are wrapped.
     */
    public void registerQuery(Request qr)
        throws QueryParserException, QueryResolverException, QueryValidatorException, QueryPlannerException, BrabeLiaComponentException, QueueSuspendedException, ServiceStateException, RemoteException {

        ProfilerUtil.recordPoint("QS_R", qr); //$NON-NLS-1$
        LogManager.logDetail("QUERY_SERVICE", "Registering query " + qr.getRequestID() ); //$NON-NLS-1$ //$NON-NLS-2$

        // Rejects the request before any state changes if the service is not running.
        checkState();

        // The thread is bound to the session token so metadata access during preparation is scoped
        // to it; the finally block unbinds it on every exit path.
        if (this.supplier != null){
            // Bind the thread with connection ID to allow metadata access
            this.supplier.bindThread(Thread.currentThread(), qr.getSessionToken());
        }
        // Logged before parsing, so the begin record carries the command as the client sent it.
        // cancelQuery writes the matching end record.
        logMMCommand(qr, true);

        boolean isPlanExist = false;
        TupleSourceID tsID = null;
        boolean transactional = false;
        // Starts true so the finally block does nothing when no transaction was resumed. It
        // becomes false once resumed and true again after a successful suspension.
        boolean threadSuspended = true;
        TransactionContext txnContext = null;
        try{
            QueryProcessor processor = null;
            String planDescription = null;
            Collection schemas = null;
            ProcessorPlan processPlan = null;
            Command originalCommand = qr.getCommand();
    
            // The transaction is resumed by Xid when one is given, otherwise from the user
            // transaction. Either failure becomes a BrabeLiaComponentException.
            transactional = qr.isTransactional();
            // Both resume failures are logged with the request ID and turned into the same
            // component exception. Nothing has been registered yet, so nothing needs to be undone.
            if(transactional) {
                try {
                    // resume the transaction by Xid or by user transaction
                    if(qr.getTransactionXid() != null) {
                        txnContext = this.getXAServer().resume(qr.getTransactionXid());
                        threadSuspended = false;
                    } else {
                        txnContext = TransactionManagerFactory.getTransactionManager(VMController.getVMName()).resumeTransaction(qr.getUserTransaction());
                        threadSuspended = false;
                    }
                    // The resumed context is stored on the request, and it is later exported and
                    // suspended once the request is registered.
                    qr.setTransactionContext(txnContext);
                    LogManager.logDetail("QUERY_SERVICE", "Resumed txn: " + txnContext.toString()); //$NON-NLS-1$ //$NON-NLS-2$
                } catch (XATransactionException e) {
                    I18nLogManager.logError("QUERY_SERVICE", "ERR.018.005.0029", new Object[]{qr.getRequestID()}); //$NON-NLS-1$ //$NON-NLS-2$
                    throw new BrabeLiaComponentException(e, "ERR.018.005.0030", TextManager.INSTANCE.getText("ERR.018.005.0030")); //$NON-NLS-1$ //$NON-NLS-2$
                } catch (XAException e) {
                    I18nLogManager.logError("QUERY_SERVICE", "ERR.018.005.0029", new Object[]{qr.getRequestID()}); //$NON-NLS-1$ //$NON-NLS-2$
                    throw new BrabeLiaComponentException(e, "ERR.018.005.0030", TextManager.INSTANCE.getText("ERR.018.005.0030")); //$NON-NLS-1$ //$NON-NLS-2$
                }            
            }
            
            PreparedPlanCache.PreparedPlan prepPlan = null;
            // A cache miss creates an empty entry that the full-preparation path below fills in. A
            // hit whose entry has no plan yet also falls through to full preparation, because
            // isPlanExist stays false.
            if (qr.isPreparedStatement()) {
                // Look up the cached plan for the prepared statement's SQL
                String sqlQuery = ((SQLQuery) originalCommand).getQuery();
                prepPlan = this.prepPlanCache.getPreparedPlan(qr.getSessionToken(), sqlQuery);
                if (prepPlan == null) {
                    prepPlan = this.prepPlanCache.createPreparedPlan(qr.getSessionToken(), sqlQuery);
                    LogManager.logTrace("QUERY_SERVICE", new Object[]{"Query does not exist in cache: ", sqlQuery}); //$NON-NLS-1$ //$NON-NLS-2$
                } else {
                    // On a usable hit the cached plan, plan description and XML schema are reused.
                    // The cached command replaces the request's command, this call's parameter
                    // values are bound into the cached references, and the server validation
                    // visitor, built with the authorization proxy, re-checks the command for this
                    // request.
                    if (prepPlan.getPlan() != null) {
                        isPlanExist = true;
                        processPlan = prepPlan.getPlan();
                        planDescription = prepPlan.getPlanDescription();
                        if(processPlan instanceof XMLPlan) {
                            String sm = ((XMLPlan)processPlan).getXMLSchema();
                            if(sm != null) {
                                schemas = new HashSet();
                                schemas.add(sm);
                            }
                        }
    
                        qr.setCommand(prepPlan.getCommand());
                        // Binding comes before validation so the validator sees this request's
                        // values in the references, not those of an earlier call.
                        resolveParameterValues(prepPlan.getReferences(), qr.getParameterValues());
                        RuntimeMetadataFacade metadata = null;
                        try {
                            metadata = RuntimeMetadataFacade.lookupWithRequest(qr);
                            } catch (QueryMetadataException ex) {
                                LogManager.logError("QUERY_SERVICE", ex, ex.getMessage());  //$NON-NLS-1$
                                // A metadata lookup failure on the cached path is reported as the
                                // component being unavailable, matching prepareCommand.
                                throw new ComponentNotAvailableException(ex, ex.getMessage()); 
                            }
                        AbstractValidationVisitor visitor = new ServerValidationVisitor(qr, getAuthorizationServiceProxy());
                        validateQuery(visitor, metadata, qr, true);
                        LogManager.logTrace("QUERY_SERVICE", new Object[]{"Query exist in cache: ", sqlQuery}); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                }
            }
    
            if (! isPlanExist) {
                List references = null;
                // A list is passed only for prepared statements. A null list makes prepareCommand
                // skip collecting references.
                if (qr.isPreparedStatement()) {
                    references = new ArrayList();
                }
                prepareCommand(qr, references);
                // Runs on the command that prepareCommand has parsed, resolved and rewritten, so
                // sub-commands are present for usesUpdate to search.
                checkUpdatesAllowed(qr.getCommand());
                
                if (qr.isPreparedStatement()) {
                    // The cache keeps a clone of the prepared command together with the references
                    // collected during preparation. This request's values are then bound into
                    // those references.
                    prepPlan.setCommand((Command) qr.getCommand().clone());
                    prepPlan.setReferences(references);
                    resolveParameterValues(prepPlan.getReferences(), qr.getParameterValues());
                }
    
                //adjust the fetch size from min and max fetch sizes
                if(qr.getFetchSize() > this.maxFetchSize){
                    // Clamping example with the bounds 100 and 20000: a fetch size of 0 becomes
                    // 100, one of 25000 becomes 20000, and one of 500 is left alone.
                    qr.setFetchSize(this.maxFetchSize);
                }else if(qr.getFetchSize() < this.minFetchSize){
                    qr.setFetchSize(this.minFetchSize);
                }
    
                if(qr.isSubscription()) {
                    // Subscription requests always get cursor type "NONE", whatever the client
                    // asked for.
                    qr.setCursorType("NONE"); //$NON-NLS-1$
                }
                
                //create plan
                try {
                    Command command = qr.getCommand();
                    
                    boolean debug = false;
                    boolean showPlan = false;
                    // Debug and show-plan flags come only from the command's option clause. The
                    // plan text is captured only when show-plan is set, so planDescription
                    // otherwise stays null.
                    Option option = command.getOption();
                    if(option != null) {
                        debug = option.getDebug();
                        showPlan = option.getShowPlan();
                    }
    
                    RuntimeMetadataFacade metadata = RuntimeMetadataFacade.lookupWithRequest(qr);
                    ProfilerUtil.recordPoint("QS_PLAN_B", qr); //$NON-NLS-1$
                    // The profiler points on either side of this line time only the optimizer
                    // call.
                    processPlan = QueryOptimizer.optimizePlan(command, false, metadata, null, capFinder, debug);
                    ProfilerUtil.recordPoint("QS_PLAN_E", qr); //$NON-NLS-1$
                    
                    if(showPlan) {
                        planDescription = processPlan.toString();
                    }
                    
                    // For an XML query the plan is expected to be an XMLPlan. The validation mode,
                    // stylesheet and format come from the request.
                    if(isXMLQuery(command, metadata)) {
                        XMLPlan xmlPlan = (XMLPlan) processPlan;
                        boolean shouldValidate = qr.getValidationMode();
                        boolean returnSchema = qr.getSchemaMode();
                        xmlPlan.setShouldValidate(shouldValidate);
                        xmlPlan.setStylesheet(qr.getStylesheet());
                        xmlPlan.setXMLFormat(qr.getXMLFormat());
                        
                        // Schemas are looked up for the first group the command uses. Validation
                        // uses the first schema found, or null when there is none, and the whole
                        // collection is kept so it can be returned to the client through
                        // requestMgr.
                        if(shouldValidate || returnSchema) {
                            Collection groups = GroupCollectorVisitor.getGroups(command, true);
                            GroupSymbol group = (GroupSymbol) groups.iterator().next();
                            
                            schemas = metadata.getXMLSchemas(group.getName());
                            if(shouldValidate) {
                                String xmlSchema = null;
                                if(schemas != null && schemas.size() > 0) {
                                    xmlSchema = (String) schemas.iterator().next();
                                }
                                xmlPlan.setXMLSchema(xmlSchema);
                            }
                        }
                        qr.setXMLQuery(true);
                    }
                                        
                    LogManager.logDetail("QUERY_SERVICE", new Object[]{"ProcessTree for ", qr.getRequestID(), processPlan}); //$NON-NLS-1$ //$NON-NLS-2$
                    // The assertion guards the invariant that a prepared statement always has a
                    // cache entry by this point. Storing the plan makes the next call with the
                    // same SQL and session take the cache-hit path.
                    if (qr.isPreparedStatement()) {
                        Assertion.isNotNull(prepPlan);
                        prepPlan.setPlan(processPlan);
                        prepPlan.setPlanDescription(planDescription);
                    }
                } catch (QueryMetadataException e) {
                    // A metadata failure during planning is reported as a planner error with its
                    // own message key.
                    throw new QueryPlannerException(e, "ERR.018.005.0031", TextManager.INSTANCE.getText("ERR.018.005.0031")); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
    
            // Each execution runs on its own clone while the cache keeps the original plan.
            // loadMetadata then preloads metadata for system-table queries from the cached
            // command's bound references.
            if (qr.isPreparedStatement()) {
                // work on a copy of the cached plan
                processPlan = (ProcessorPlan) ((BaseProcessorPlan) processPlan).clone();
                // metadata information needs to be loaded to resolve the elements
                loadMetadata(prepPlan.getCommand(), qr);
            } 
    
            // A request without a transaction in OPTIMISTIC auto-wrap mode may not run a plan with
            // more than one update. For example, an update count of 2 is rejected here, while 0 or
            // 1 continue.
            if(!transactional && qr.getTxnAutoWrapMode().equalsIgnoreCase("OPTIMISTIC") && processPlan.getUpdateCount() > 1) { //$NON-NLS-1$
                I18nLogManager.logError("QUERY_SERVICE", "ERR.018.005.0032", new Object[]{qr.getRequestID()}); //$NON-NLS-1$ //$NON-NLS-2$
                throw new QueryValidatorException("ERR.018.005.0032",TextManager.INSTANCE.getText("ERR.018.005.0032", new Object[]{qr.getRequestID()})); //$NON-NLS-1$ //$NON-NLS-2$
            }
    
            // create TupleSource
            String groupName = "" +qr.getSessionToken().getSessionIDValue(); //$NON-NLS-1$
            // Rows are buffered under a group named after the session ID, and the resulting ID
            // doubles as the cursor name that getCursorBatch later receives.
            tsID = bufferManager.createTupleSource(processPlan.getOutputElements(), groupName, 2);
    
            // create processor context and run environment
            ProcessorContext context = new ProcessorContext(qr.getRequestID(), groupName, tsID, qr.getFetchSize());
    
            // Construct processor
            processor = new QueryProcessor(processPlan, context, bufferManager, this.dataTierMgr);
        
            // add the request to the request manager
            RequestID reqID = qr.getRequestID();
            try {
                // Stores the command as it was before parsing, alongside the processor, tuple
                // source and plan description. The XML schemas, or null, are attached right after.
                this.requestMgr.addRequest(qr, originalCommand, processor, tsID, planDescription);
                this.requestMgr.setSchemas(qr.getRequestID(), schemas);
                
                // Export and suspend failures are logged and registration continues.
                // threadSuspended is set only when suspension succeeds, so the finally block
                // retries a failed suspension.
                if(transactional) {
                    try {
                        TransactionManagerFactory.getTransactionManager(VMController.getVMName()).exportTransaction(txnContext);
                        LogManager.logDetail("QUERY_SERVICE", "Exported txn: " + txnContext.toString()); //$NON-NLS-1$ //$NON-NLS-2$
                    } catch (XATransactionException e) {
                        //keep going
                        I18nLogManager.logError("QUERY_SERVICE", "ERR.018.005.0033", new Object[]{qr.getRequestID()}); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                    try {
                        TransactionManagerFactory.getTransactionManager(VMController.getVMName()).suspendTransaction(txnContext);
                        threadSuspended = true;
                        LogManager.logDetail("QUERY_SERVICE", "Suspended txn: " + txnContext.toString()); //$NON-NLS-1$ //$NON-NLS-2$
                    } catch (XATransactionException e) {
                        //keep going
                        I18nLogManager.logError("QUERY_SERVICE", "ERR.018.005.0034", new Object[]{qr.getRequestID()}); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                }
                
                ProfilerUtil.recordPoint("QS_ENQ", qr); //$NON-NLS-1$
                // Enqueueing comes last, after the request is in requestMgr and any transaction is
                // suspended, so a worker that picks up this ID finds it registered. If the queue
                // is suspended, the request entry is removed before the exception is rethrown.
                this.processWorkerPool.addWork(reqID);
            } catch(QueueSuspendedException e) { 
                // Remove the request and rethrow
                this.requestMgr.removeRequest(reqID);
                throw e;
            }
    
        }catch(RuntimeException e) {
            // Any runtime failure is logged with its message and wrapped. The checked exceptions
            // below are only logged and rethrown unchanged.
            I18nLogManager.logError("QUERY_SERVICE", "ERR.018.005.0035", e, new Object[]{e.getMessage()}); //$NON-NLS-1$ //$NON-NLS-2$
            throw new BrabeLiaComponentException(e, e.getMessage());
        }catch(QueryParserException e) {
            LogManager.logError("QUERY_SERVICE", e, e.getMessage());  //$NON-NLS-1$
            throw e;
        }catch(QueryResolverException e) {
            LogManager.logError("QUERY_SERVICE", e, e.getMessage());  //$NON-NLS-1$
            throw e;
        }catch(QueryValidatorException e) {
            LogManager.logError("QUERY_SERVICE", e, e.getMessage());  //$NON-NLS-1$
            throw e;
        }catch(QueryPlannerException e) {
            LogManager.logError("QUERY_SERVICE", e, e.getMessage());  //$NON-NLS-1$
            throw e;
        }catch(QueueSuspendedException e) {
            LogManager.logError("QUERY_SERVICE", e, e.getMessage());  //$NON-NLS-1$
            throw e;
        } finally {
            // Covers every exit between resume and suspension, for example a validation failure
            // thrown after the transaction was resumed. It ensures the transaction does not stay
            // attached to this thread.
            if(transactional && !threadSuspended) {
                try {
                    TransactionManagerFactory.getTransactionManager(VMController.getVMName()).suspendTransaction(txnContext);
                } catch (XATransactionException e) {
                    //keep going
                    I18nLogManager.logError("QUERY_SERVICE", "ERR.018.005.0034", new Object[]{qr.getRequestID()}); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
            // Unbind the thread
            if (this.supplier != null) {
                this.supplier.unbindThread(Thread.currentThread());
            }
        }
    }
    
    /**
     * A command counts as XML only when it is a Query whose XML flag is set; every other command
     * type gives false.
     */
    private boolean isXMLQuery(Command command, QueryMetadataInterface metadata) throws BrabeLiaComponentException, QueryMetadataException {

        if(! (command instanceof Query)) {
            return false;    
        } 

        return ((Query)command).getIsXML();
    }

    /**
     * Binds values to references by position. The counts must match, and every value is wrapped in
     * a Constant and converted when its type differs from the reference's. A failed conversion
     * reports the index: for example, with two Integer references and values 5 and "abc", the
     * second cannot be converted and an error is thrown.
     */
    static void resolveParameterValues(List params, List values) throws QueryValidatorException {
        if (params.size() != values.size()) {
            String errMsg = TextManager.INSTANCE.getText("ERR.018.005.0036"); //$NON-NLS-1$
            I18nLogManager.logError("QUERY_VALIDATOR", "ERR.018.005.0036"); //$NON-NLS-1$ //$NON-NLS-2$
            throw new QueryValidatorException("ERR.018.005.0036", errMsg); //$NON-NLS-1$
        }

        // Reached only when both lists are empty, which is a valid binding with nothing to do.
        if(params.isEmpty()) {
            return;
        }
        
        for (int i = 0; i < params.size(); i++) {
            Reference param = (Reference) params.get(i);
            Constant value = new Constant(values.get(i));
            if (!param.getType().equals(value.getType())) {
                value = convertConstant(value, param.getType());
                if (value == null) {
                    String errMsg = TextManager.INSTANCE.getText("ERR.018.005.0037", i); //$NON-NLS-1$
                    I18nLogManager.logError("QUERY_VALIDATOR", "ERR.018.005.0037"); //$NON-NLS-1$ //$NON-NLS-2$
                    throw new QueryValidatorException("ERR.018.005.0037", errMsg); //$NON-NLS-1$
                }
            }
            // Each reference then evaluates to the bound constant, which is how one cached command
            // serves different parameter values.
            param.setExpression(value);
        }
    }

    /**
     * String sources are allowed when the type manager calls them transformable; other sources
     * need an implicit conversion. The value is then run through the library's convert function
     * with the target type name as the second argument, and the result is typed as the target.
     * Refused conversions and evaluation failures both return null.
     */
    static Constant convertConstant(Expression source, Class targetType) {
        String sourceTypeName = DataTypeManager.getDataTypeName(source.getType());
        String targetTypeName = DataTypeManager.getDataTypeName(targetType);
        
        if(sourceTypeName.equals("string")) { //$NON-NLS-1$
            if(!DataTypeManager.isTransformable(sourceTypeName, targetTypeName)) {
                return null;
            }
        } else if(!DataTypeManager.isImplicitConversion(sourceTypeName, targetTypeName)) {
            return null;
        }
        FunctionLibrary library = FunctionLibraryManager.getFunctionLibrary();
        // The convert function is looked up by the source's class and String, because its second
        // argument is the target type's name, not a value of that type.
        FunctionDescriptor fd = library.findFunction("convert", new Class[] {source.getType(), DataTypeManager.DefaultDataClasses.STRING}); //$NON-NLS-1$
        Function conversion = new Function(fd.getName(), new Expression[] {source, new Constant(targetTypeName)});
        conversion.setFunctionDescriptor(fd);
        Constant constant = null;
        try {
            // Evaluated with no data or context, which suits this expression because it contains
            // only constants.
            Object result = ExpressionEvaluator.evaluate(conversion, null, null);
            constant = new Constant(result, targetType);
            return constant;
        } catch(ExpressionEvaluationException e) {
            I18nLogManager.logError("QUERY_VALIDATOR", "ERR.018.005.0038"); //$NON-NLS-1$ //$NON-NLS-2$
            return null;
        } catch(BrabeLiaComponentException e) {
            I18nLogManager.logError("QUERY_VALIDATOR", "ERR.018.005.0038"); //$NON-NLS-1$ //$NON-NLS-2$
            return null;
        }
    }
    
    /**
     * See {@link com.brabelia.server.query.service.QueryServiceInterface#getCursorBatch(String, int, int)}
     * Get the results, check again for the exception
     */
    public Response getCursorBatch(String cursorName, int firstRow, int lastRow)
        throws InvalidCursorException, ServiceStateException, RemoteException {

        LogManager.logDetail("QUERY_SERVICE", "Getting cursor batch for " + cursorName ); //$NON-NLS-1$ //$NON-NLS-2$

        // First check service state
        checkState();

        Response response = new Response();
        
        try {
            // The cursor name is the tuple source ID that registerQuery created for the request.
            TupleSourceID tsID = new TupleSourceID(cursorName);

            // check to see if the table is full
            int finalCount = this.bufferManager.getFinalRowCount(tsID);
            // A non-negative final count means every row has been buffered; a negative count means
            // processing is still adding rows.
            boolean tableFull = (finalCount >= 0);

            // set the final row always
            response.setFinalRow(finalCount);
            
            QueryResults results = null;
            
            TupleBatch batch = null;
            try {
                // When the buffer has no room for the batch, the client gets an empty batch and
                // the no-rows branch below decides what the response says.
                batch = this.bufferManager.pinTupleBatch(tsID, firstRow, lastRow);
            } catch (MemoryNotAvailableException e) {
                 // The buffer manager can throw this exception when there is no space available;
                 // the client gets an empty batch instead.
                batch = new TupleBatch(firstRow, Collections.EMPTY_LIST);
            }
            try {
                // Example: firstRow 101 with 50 rows returned gives lastRow 150. If the table is
                // full with 150 rows, the response is complete; with a final count of 300, or
                // while the table is still filling, it is partial.
                List rows = Arrays.asList(batch.getAllTuples());
                if(rows != null && rows.size() > 0)  {
                    // Convert rows to QueryResults
                    List columns = this.bufferManager.getTupleSchema(tsID);
                    results = new QueryResults(QueryResults.createColumnInfos(columns));
                    for(int i=0; i<rows.size(); i++) {
                        results.addRecord((List)rows.get(i));
                    }
        
                    response.setFirstRow(firstRow);
                    response.setLastRow(firstRow + results.getRecordCount() - 1);
        
                    if(tableFull) {
                        response.setPartialResults( (response.getLastRow() == finalCount ) ? false : true );
                    }else {
                        // We should return a partial results because the table isn't full
                        response.setPartialResults(true);
                    }
                } else {
                    // no rows found
                    if(tableFull) {
                        // If a table is full and no rows returned, then full results
                        response.setPartialResults(false);
                        // A full table with no rows in the range returns an empty result object,
                        // while a table still filling returns null results to show that more rows
                        // may come.
                        results = new QueryResults();
                    } else {
                        // If a table is not full and no rows returned, then no results returned
                        response.setPartialResults(true);
                        results = null;
                    }
                }
            } finally {
                // The same row range is unpinned even when the empty substitute batch was used.
                this.bufferManager.unpinTupleBatch(tsID, firstRow, lastRow);
            }
        
            response.setResults(results);
            // Warnings collected by requestMgr for the response's request ID are attached to this
            // batch.
            List warnings = this.requestMgr.getAndClearWarnings(response.getRequestID());
            response.setWarnings(warnings);
            return response;
        } catch (BrabeLiaComponentException e) {
            // Both a component failure and a missing tuple source are reported to the client as an
            // invalid cursor, with the cause's message included.
            I18nLogManager.logError("QUERY_SERVICE", "ERR.018.005.0039", e, new Object[]{cursorName}); //$NON-NLS-1$ //$NON-NLS-2$
            throw new InvalidCursorException(e, "ERR.018.005.0039", TextManager.INSTANCE.getText("ERR.018.005.0039", e.getMessage())); //$NON-NLS-1$ //$NON-NLS-2$ 
        } catch (TupleSourceNotFoundException e) {
            I18nLogManager.logError("QUERY_SERVICE", "ERR.018.005.0039", e, new Object[]{cursorName}); //$NON-NLS-1$ //$NON-NLS-2$
            throw new InvalidCursorException(e, "ERR.018.005.0039", TextManager.INSTANCE.getText("ERR.018.005.0039", e.getMessage())); //$NON-NLS-1$ //$NON-NLS-2$ 
        }
    }

    
    //=========================================================================
    //             C L I E N T   ( Q U E R Y   I N T E R F A C E )
    //=========================================================================

    /** 
     * @see com.brabelia.server.query.service.QueryServiceInterface#cancelQuery(RequestID, boolean, boolean)
     */
    public void cancelQuery(RequestID requestID, boolean isClient, boolean shouldRollback) 
    throws InvalidRequestIDException, BrabeLiaComponentException, ServiceStateException, RemoteException {
        
        // An unknown request ID returns silently, so repeated cancels are harmless. When the
        // cancel does not come from the client, the client first receives an error response. The
        // processor is then failed, the buffered rows and the request are removed, and the first
        // connector request found is told to cancel.
        LogManager.logDetail("QUERY_SERVICE", "cancelQuery for requestID=" + requestID); //$NON-NLS-1$ //$NON-NLS-2$

        // First check service state
        checkState();

        Request request = this.requestMgr.getRequest(requestID);
        if(request == null){
            return;
        }

        if(!isClient) {
            // The cancel did not come from the client, so deliver a cancellation error to it.
            Response response = new Response(request);
            QueryProcessingException cancelError = new QueryProcessingException("ERR.018.005.0040", TextManager.INSTANCE.getText("ERR.018.005.0040", requestID)); //$NON-NLS-1$ //$NON-NLS-2$
            response.setException(cancelError);
            deliverErrorResponse(request, response);
        }

        // Get processor, if present
        QueryProcessor processor = this.requestMgr.getForProcessing(requestID);
        // A request that has no processor at the moment skips this step but is still cleaned up
        // below.
        if(processor != null) {
            // Fail the processor immediately
            processor.errorOccurred(new QueryProcessingException("ERR.018.005.0041", TextManager.INSTANCE.getText("ERR.018.005.0041", requestID)), null); //$NON-NLS-1$ //$NON-NLS-2$
        }

        //we still want to remove the tupleSource though
        LogManager.logDetail("QUERY_SERVICE", "Removing tuplesource for the request " + requestID); //$NON-NLS-1$ //$NON-NLS-2$
        try {
            // A missing tuple source is ignored so that the request entry and connector cancel
            // still go ahead.
            this.bufferManager.removeTupleSource(this.requestMgr.getResultsID(requestID));
        } catch (TupleSourceNotFoundException e) {
            // We really don't want to fail here.  Just try to remove the request.
        } 

        // Get the connector info for the request
        List conInfoList = this.requestMgr.getAllConnectorInfo(requestID);
        
        // Remove the request
        this.requestMgr.removeRequest(requestID);
        
        if( conInfoList != null && conInfoList.size() > 0) {
            // Only the first connector entry is cancelled. Its own atomic request is reused with
            // the cancel type and connector ID set, and the router is released even if routing
            // fails.
            ConnectorRequestInfo conInfo = (ConnectorRequestInfo)conInfoList.get(0);
            ConnectorID connectorID = conInfo.getConnectorID();
            if(connectorID != null) {
                AtomicQueryRequest cancelRequest = conInfo.getAtomicRequest();
                // cancel request type
                cancelRequest.setType(3);
                cancelRequest.setConnectorID(connectorID);
                DataRouter dataRouter = this.dataRouterFactory.obtainRouter();
                try {
                    dataRouter.registerRequest(cancelRequest);
                } finally {
                    this.dataRouterFactory.releaseRouter(dataRouter);
                }
            } 
        }
        // Writes the end record that pairs with the begin record written in registerQuery.
        logMMCommand(request, false);
    }


    /** 
     * @see com.brabelia.server.query.service.QueryServiceInterface#cancelQueries(SessionToken, boolean, boolean)
     */
    public void cancelQueries(SessionToken sessionToken, boolean isClient, boolean shouldRollback) 
    throws ComponentNotFoundException, ServiceStateException, RemoteException {
        
        // Each request of the session is cancelled with the same flags. A per-request failure is
        // swallowed so the remaining requests are still cancelled.
        LogManager.logDetail("QUERY_SERVICE", "cancelQueries for sessionToken=" + sessionToken); //$NON-NLS-1$ //$NON-NLS-2$

        // First check service state
        checkState();
        
        // Cancel each request of the session
        Collection reqs = this.requestMgr.getRequests(sessionToken);
            Iterator reqIter = reqs.iterator();
            while(reqIter.hasNext()) {
                try {
                    RequestInfo request = (RequestInfo)reqIter.next();
                    cancelQuery(request.getRequestID(), isClient, shouldRollback);
                } catch(InvalidRequestIDException e) {
                    // Invalid request, could have been get/cancelled just now
                } catch(BrabeLiaComponentException e) {
                    // ignored, continue with the next request
                }
            }
    }
    
    /**
     * This will deliver an Error response to client, forming the Response object 
     * from the request ID and the error object.
     * @param request finishing request
     * @param response Response from processing
     */
    private void deliverErrorResponse(Request request, Response response) {

        // A request without a receiver is only logged. A failure to deliver is logged at detail
        // level and swallowed, so cancelQuery carries on with its cleanup.
        RequestID requestID = request.getRequestID();
        ResponseReceiver receiver = request.getResponseReceiver();
        
        // Log result and deliver
        if(receiver == null) {
            I18nLogManager.logError("QUERY_SERVICE", "ERR.018.005.0042", new Object[] {requestID} ); //$NON-NLS-1$ //$NON-NLS-2$
            
        } else {
            ProfilerUtil.recordPoint("PW_S", request); //$NON-NLS-1$
            try {
                receiver.receive(response);
                LogManager.logDetail("QUERY_SERVICE", new Object[] {"Delivered response to ", requestID}); //$NON-NLS-1$ //$NON-NLS-2$
            } catch(Throwable e) {
                LogManager.logDetail("QUERY_SERVICE", e, new Object[] {"Failed to deliver response for ", requestID}); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
    }

    /** 
     * @see com.brabelia.server.query.service.QueryServiceInterface#getAllQueries()
     */
    public Collection getAllQueries() 
    throws ServiceStateException, RemoteException {

        // First check service state
        checkState();

        // Returns what requestMgr holds, after confirming the service is running.
        return this.requestMgr.getRequests();
    }
    
    /** 
     * @see com.brabelia.server.query.service.QueryServiceInterface#getQueriesForSession(SessionToken)
     */
    public Collection getQueriesForSession(SessionToken userToken) 
    throws ServiceStateException, RemoteException {

        // First check service state
        checkState();
        
        return this.requestMgr.getRequests(userToken);
    }

    //=========================================================================
    //              C O N N E C T O R    I N T E R F A C E
    //=========================================================================
    /**
     * Method used by a connector to deliver a response from a connector.
     * If the response is non-null, give it to DataTierManager for handling.
     * @param response The response
     */
    public void deliverResponse(Response response) 
    throws QueueSuspendedException, RemoteException {
        // A null response is recorded by the profiler but otherwise ignored.
        ProfilerUtil.recordPoint("QS_ATOMIC_R", response); //$NON-NLS-1$

        if(response != null) {
            LogManager.logDetail("QUERY_SERVICE", "deliverResponse()"); //$NON-NLS-1$ //$NON-NLS-2$
            
            TransactionContext txnContxt = response.getTransactionContext();
            // When the connector produced a transaction result, it is added while the transaction
            // is resumed and then suspended again. The context is converted for client shipment
            // even if those steps failed, since XA errors are only logged.
            if(txnContxt != null && txnContxt.hasResult()) {
                try {
                    MMTransactionManager txnMgr = TransactionManagerFactory.getTransactionManager(VMController.getVMName());
                    txnMgr.resumeTransaction(txnContxt);
                    txnMgr.addTransactionResult(txnContxt);
                    txnMgr.suspendTransaction(txnContxt);
                } catch (XATransactionException e) {
                    LogManager.logError("QUERY_SERVICE", e, e.getMessage()); //$NON-NLS-1$
                }
                response.setTransactionContext(txnContxt.prepareForClientShipment());
            }
            
            // An error response is only logged here. It is still passed on, so the data tier
            // manager decides how the request fails.
            if(response.errorOccurred()) {
                BrabeLiaException e = response.getException();
                I18nLogManager.logError("QUERY_SERVICE", "ERR.018.005.0096", e); //$NON-NLS-1$ //$NON-NLS-2$
            }
            this.dataTierMgr.deliverResponse(response);
        }
    }

    /** 
     * @see com.brabelia.server.query.service.QueryServiceInterface#deliverMessage(Message, RequestID)
     */
    public void deliverMessage(Message message, RequestID requestID) 
    throws QueueSuspendedException, RemoteException {

        // A null message is dropped without notifying anyone.
        if(message != null) {
            this.dataTierMgr.deliverMessage(requestID, message);
        }
    }

    /** 
     * Returns the authorization service proxy, connecting it first if needed.
     */
    private static synchronized AuthorizationServiceProxy getAuthorizationServiceProxy() throws ServiceException {
        // Static and synchronized, so only one thread connects the shared proxy. It relies on
        // initService having assigned the proxy.
        if (!authorizationService.isConnected()) {
            authorizationService.connect();
        }
        return authorizationService;
    }

    //=========================================================================
    //              M I S C   M E T H O D S
    //=========================================================================
    /**
     * Parses, resolves, validates and rewrites the command of the request.
     */
    public static void prepareCommand(Request request)
        throws QueryParserException, QueryResolverException, QueryValidatorException, BrabeLiaComponentException {
        // Public entry point that prepares a command without collecting parameter references.
        prepareCommand(request, null);
    }

    /**
     * Order matters: parse, look up metadata, resolve, run general validation, run server
     * validation, then rewrite. References are collected after validation and before rewriting,
     * and the request's command is replaced at each stage that produces a new one.
     */
    private static void prepareCommand(Request request, List references)
        throws QueryParserException, QueryResolverException, QueryValidatorException, BrabeLiaComponentException {
        
        request.markProcessingStart();
        Command command = request.getCommand();
        // Only SQL text needs parsing; commands that arrive already built go straight to
        // resolution.
        if (command instanceof SQLQuery) {
            String sqlQuery = ((SQLQuery) command).getQuery();
            
            // parse
            ProfilerUtil.recordPoint("QS_PARSE_B", request); //$NON-NLS-1$
            try {
                QueryParser parser = new QueryParser();
                command = parser.parseCommand(sqlQuery);
            } catch(QueryParserException e) {
                // Parse errors are logged only at detail level, while resolver and rewriter errors
                // below are logged as errors.
                LogManager.logDetail("QUERY_SERVICE", e, e.getMessage());  //$NON-NLS-1$
                throw e;
            }
            ProfilerUtil.recordPoint("QS_PARSE_E", request); //$NON-NLS-1$
            
            request.setCommand(command);
        }

        RuntimeMetadataFacade metadata = null;
        try {
            metadata = RuntimeMetadataFacade.lookupWithRequest(request);
        } catch (QueryMetadataException ex) {
            LogManager.logError("QUERY_SERVICE", ex, ex.getMessage());  //$NON-NLS-1$
            throw new ComponentNotAvailableException(ex, ex.getMessage()); 
        }
        
        // resolve
        ProfilerUtil.recordPoint("QS_RESOLVE_B", request); //$NON-NLS-1$
        try {
            QueryResolver.resolveCommand(command, metadata);
            request.setCommand(command);
        } catch(QueryResolverException e) {
            LogManager.logError("QUERY_RESOLVER", e, e.getMessage());  //$NON-NLS-1$
            throw e;
        }
        ProfilerUtil.recordPoint("QS_RESOLVE_E", request); //$NON-NLS-1$
        
        // validate
        ProfilerUtil.recordPoint("QS_VALIDATE_B", request); //$NON-NLS-1$
        AbstractValidationVisitor visitor = new ValidationVisitor();
        // The general visitor checks the whole command (false), and the server visitor, built with
        // the authorization proxy, checks only embedded commands (true).
        validateQuery(visitor, metadata, request, false);

        visitor = new ServerValidationVisitor(request, getAuthorizationServiceProxy());
        validateQuery(visitor, metadata, request, true);        
        ProfilerUtil.recordPoint("QS_VALIDATE_E", request); //$NON-NLS-1$
        
        if (references != null) {
            DeepReferenceCollectorVisitor.getReferences(request.getCommand(), references);
        }
        
        // rewrite
        ProfilerUtil.recordPoint("QS_REWRITE_B", request); //$NON-NLS-1$
        try {
            request.setCommand(QueryRewriter.rewrite(request.getCommand(), null, metadata));
        } catch(QueryValidatorException e) {
            LogManager.logError("QUERY_VALIDATOR", e, e.getMessage());  //$NON-NLS-1$
            throw e;
        }
        ProfilerUtil.recordPoint("QS_REWRITE_E", request); //$NON-NLS-1$
    }
    
    /**
     * Any report items fail validation, but only the first failure's message reaches the caller.
     */
    private static void validateQuery(AbstractValidationVisitor visitor, RuntimeMetadataFacade metadata, Request request, boolean validateOnlyEmbedded) 
        throws QueryValidatorException, BrabeLiaComponentException {
        
        ValidatorReport report = Validator.validate(request.getCommand(), metadata, visitor, validateOnlyEmbedded);
        if(report.hasItems()) {
            ValidatorFailure firstFailure = (ValidatorFailure) report.getItems().iterator().next();
            throw new QueryValidatorException(firstFailure.getMessage());
        }
    }

    /**
     * Returns the full names of the groups a type-1 command uses, but only when every group with a
     * GroupID belongs to the model named System, compared ignoring case. Groups whose metadata ID
     * is not a GroupID are skipped. For example, System.Elements alone gives one name, while
     * System.Elements joined with a group from another model gives an empty list.
     */
    private static Collection getSystemGroupNames(Command command) {
        String systemModel = "System";  //$NON-NLS-1$
        
        // query command type
        if(command.getType() == 1){
            Collection groups = GroupCollectorVisitor.getGroups(command, true);
            Collection groupNames = new ArrayList(groups.size());
            Iterator grpIter = groups.iterator();
            while(grpIter.hasNext()) {
                Object group = ((GroupSymbol)grpIter.next()).getMetadataID();
                if(group instanceof GroupID) {
                    GroupID grpID = (GroupID)group;
                    String model = grpID.getModelID().getName();
                    if(model.equalsIgnoreCase(systemModel)) {
                        groupNames.add(grpID.getFullName());
                    } else {
                        return Collections.EMPTY_LIST;
                    }
                }
            }
            
            return groupNames;
                
        }

        return Collections.EMPTY_LIST;
    }
    
    /**
     * Preloads metadata only when the supplier-class property is set, the command is a Query with
     * criteria, and all its groups are System groups. Only the first system group name is
     * examined. Any other criteria shape falls through and loads nothing.
     */
    private static void loadMetadata(Command command, Request request) throws BrabeLiaComponentException {
        final String SystemElements = "System.Elements";    //$NON-NLS-1$
        final String SystemReferences = "System.ReferenceKeyElements"; //$NON-NLS-1$
        final String SystemKeys = "System.KeyElements";  //$NON-NLS-1$
        final String SystemElementsGroupFullName = "System.Elements.GroupFullName"; //$NON-NLS-1$
        final String SystemKeyElementsGroupFullName = "System.KeyElements.GroupFullName"; //$NON-NLS-1$
        final String SystemReferenceKeyElementsPKGroupFullName = "System.ReferenceKeyElements.PKGroupFullName"; //$NON-NLS-1$
        final String SystemReferenceKeyElementsFKGroupFullName = "System.ReferenceKeyElements.FKGroupFullName"; //$NON-NLS-1$
        
        String groupPattern = null;
        try {
            RuntimeMetadataFacade metadata = RuntimeMetadataFacade.lookupWithRequest(request);
            
            // Reading the configuration can raise ConfigurationException, which the catch at the
            // end reports under its own message key.
            Properties runtimeProps = CurrentConfiguration.getProperties();
            Object value = runtimeProps.getProperty("brabelia.metadata.runtime.supplierClass"); //$NON-NLS-1$
            
            // Only a Query has criteria here; any other type is skipped.
            Criteria criteria = (command instanceof Query) ? ((Query) command).getCriteria() : null;

            if (value == null || criteria == null) {
                return;
            }
            
            Collection systemGroupNames = getSystemGroupNames(command);
            if (systemGroupNames.isEmpty()) {
                return;
            }
            String systemGroupName = (String)systemGroupNames.iterator().next();
        
            // For System.Elements, each MatchCriteria conjunct whose left side is a function
            // taking the group-full-name element as its first argument is used, when its right
            // side is a bound reference. Its value is used as a group name pattern to load. Other
            // conjuncts are skipped.
            if (systemGroupName.equalsIgnoreCase(SystemElements)) {
                // collect the group names used in criteria on System.Elements.GroupFullName
                // and pre load them into the metadata
                if (criteria instanceof CompoundCriteria) {
                    CompoundCriteria ccrit = (CompoundCriteria) criteria;
                    Iterator iter = ccrit.getCriteria().iterator();
                    while (iter.hasNext()) {
                        Object critObj = iter.next();
                         if (critObj instanceof MatchCriteria) {
                             MatchCriteria matchCrit = (MatchCriteria) critObj;
                             Expression leftExpr = matchCrit.getLeftExpression();
                             if (leftExpr instanceof Function) {
                                 Function function = (Function) leftExpr;
                                 // The function's first argument is expected to be an element
                                 // symbol, because it is cast without a check.
                                 ElementSymbol element = (ElementSymbol) function.getArg(0);
                                 if (element.getName().equalsIgnoreCase(SystemElementsGroupFullName)) {
                                     Expression expr = matchCrit.getRightExpression();
                                     if (expr instanceof Reference) {
                                         Reference ref = (Reference) expr;
                                         Object refValue = ref.getValue();
                                         if (refValue != null) {
                                             groupPattern = refValue.toString();
                                             metadata.loadMetadataForGroup(groupPattern);
                                             LogManager.logDetail("QUERY_SERVICE", new Object[] {"Loaded metadata for the group names matching pattern "+ groupPattern, request.getRequestID()});     //$NON-NLS-1$ //$NON-NLS-2$
                                         }
                                   }
                                }
                            }
                        }
                    }
                    return;
                }
            } else if (systemGroupName.equalsIgnoreCase(SystemKeys)) {
                // For System.KeyElements, every conjunct is expected to be a CompareCriteria.
                // Those comparing the group-full-name element to a bound reference load metadata
                // for that pattern.
                if (criteria instanceof CompoundCriteria) {
                    CompoundCriteria ccrit = (CompoundCriteria)criteria;
                    Iterator iter = ccrit.getCriteria().iterator();
                    while(iter.hasNext()) {
                        CompareCriteria comCrit = (CompareCriteria) iter.next();
                        Expression leftExpr = comCrit.getLeftExpression();
                        if (leftExpr instanceof ElementSymbol) {
                            ElementSymbol element = (ElementSymbol) leftExpr;
                            if (element.getName().equalsIgnoreCase(SystemKeyElementsGroupFullName)) {
                                Expression expr = comCrit.getRightExpression();
                                 if (expr instanceof Reference) {
                                      Reference ref = (Reference) expr;
                                      Object refValue = ref.getValue();
                                      if (refValue != null) {
                                          groupPattern = refValue.toString();
                                          metadata.loadMetadataForGroup(groupPattern);
                                          LogManager.logDetail("QUERY_SERVICE", new Object[] {"Loaded metadata for the group names matching pattern "+ groupPattern, request.getRequestID()});     //$NON-NLS-1$ //$NON-NLS-2$
                                      }
                                 }
                            }
                        }
                    }
                    return;
                }
            } else if (systemGroupName.equalsIgnoreCase(SystemReferences)) {
                // For System.ReferenceKeyElements, a PK or FK group-name comparison against a
                // bound reference looks up that group's ID, not a pattern. With exactly three
                // conjuncts, the FK case loads the group and its related groups with true, and the
                // PK case reloads the group and loads related groups with false. Any other count
                // does a plain load.
                if (criteria instanceof CompoundCriteria) {
                    CompoundCriteria ccrit = (CompoundCriteria) criteria;
                    List criteriaList = ccrit.getCriteria();
                    Iterator iter = criteriaList.iterator();
                    while(iter.hasNext()) {
                        CompareCriteria comCrit = (CompareCriteria) iter.next();
                        Expression leftExpr = comCrit.getLeftExpression();
                        if (leftExpr instanceof ElementSymbol) {
                            ElementSymbol element = (ElementSymbol) leftExpr;
                            String elementName = element.getName();
                             if ( elementName.equalsIgnoreCase(SystemReferenceKeyElementsPKGroupFullName)  || elementName.equalsIgnoreCase(SystemReferenceKeyElementsFKGroupFullName)) {
                                Expression expr = comCrit.getRightExpression();
                                if (expr instanceof Reference) {
                                    Reference ref = (Reference) expr;
                                    Object refValue = ref.getValue();
                                    if (refValue != null) {
                                        groupPattern = refValue.toString();
                                        GroupID groupID = (GroupID) metadata.getGroupID(groupPattern);
                                        BasicMetadataLoadingContext context = new BasicMetadataLoadingContext();
                                        if (criteriaList.size() == 3) {
                                            if (elementName.equalsIgnoreCase(SystemReferenceKeyElementsFKGroupFullName)) {
                                                context.setRelationshipLoadType(1);
                                                metadata.loadGroup(groupID, context);
                                                metadata.loadRelatedForGroups(groupID, true);
                                            } else if (elementName.equalsIgnoreCase(SystemReferenceKeyElementsPKGroupFullName)) {
                                                context.setRelationshipLoadType(3);
                                                // The group is unloaded first so the load below
                                                // applies the new relationship load type, not a
                                                // state loaded earlier.
                                                if (metadata.isGroupLoaded(groupID) ) {
                                                    metadata.unLoadGroup(groupID);
                                                }
                                                metadata.loadGroup(groupID, context);
                                                metadata.loadRelatedForGroups(groupID, false);
                                            }
                                        } else {
                                            metadata.loadGroup(groupID, context);
                                        }
                                        LogManager.logDetail("QUERY_SERVICE", new Object[] {"Loaded metadata for the group names matching pattern "+ groupPattern, request.getRequestID()});     //$NON-NLS-1$ //$NON-NLS-2$
                                    }
                                }       
                             }
                        }
                     }
                    return;
                }
            } 
        } catch (ConfigurationException ice) {
              // Configuration, metadata and evaluation failures each get their own message key.
              // groupPattern is included in the last two and is still null if the failure came
              // before a pattern was read.
              I18nLogManager.logError("QUERY_SERVICE", "ERR.018.005.0043", ice); //$NON-NLS-1$ //$NON-NLS-2$
            throw new BrabeLiaComponentException(ice, "ERR.018.005.0043", TextManager.INSTANCE.getText("ERR.018.005.0043"));  //$NON-NLS-1$//$NON-NLS-2$
        } catch (QueryMetadataException qe) {
              I18nLogManager.logError("QUERY_SERVICE", "ERR.018.005.0044", qe, new Object[] {groupPattern}); //$NON-NLS-1$ //$NON-NLS-2$
            throw new BrabeLiaComponentException(qe, "ERR.018.005.0044", TextManager.INSTANCE.getText("ERR.018.005.0044", groupPattern)); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (ExpressionEvaluationException ee) {
            I18nLogManager.logError("QUERY_SERVICE", "ERR.018.005.0045", ee, new Object[] {groupPattern}); //$NON-NLS-1$ //$NON-NLS-2$
            throw new BrabeLiaComponentException(ee, "ERR.018.005.0045", TextManager.INSTANCE.getText("ERR.018.005.0045",groupPattern)); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    /**
     * @see com.brabelia.server.query.service.QueryServiceInterface#clearCache(SessionToken)
     */
    public void clearCache(SessionToken sessionToken)
        throws ComponentNotFoundException, ServiceStateException, RemoteException {
        // Drops the cached prepared plans for this session only.
        this.prepPlanCache.clear(sessionToken);
    }

    /**
     * @see com.brabelia.server.query.service.QueryServiceInterface#clearCache(java.lang.String, java.util.Collection)
     */
    public void clearCache(String modelName, Collection groupNames)
        throws ComponentNotFoundException, ServiceStateException, RemoteException {
        // Drops cached prepared plans tied to the given model and group names.
        this.prepPlanCache.clear(modelName, groupNames);
    }
    
    /**
     * The transaction ID is sent as a string, or null when there is none. The SQL text is sent
     * only on the begin record, so end records carry null.
     */
    private static void logMMCommand(Request qr, boolean isBegin) {
        SessionToken token = qr.getSessionToken();
        TransactionID transactionID = qr.getTransactionID();
        Command command = qr.getCommand();
        String sqlCmd = null;
        // Only log the command on the begin
        if (command != null && isBegin) {
            sqlCmd = command.toString();
        }

        // 1 = begin, 2 = end; product info 0 = server, 1 = client
        TransactionLogManager.log(qr.getRequestID().getID(),
            (transactionID == null ? null : transactionID.asString()), 
            (isBegin ? (short) 1 : (short) 2), 
            token.getSessionID().getValue(),
            token.getUsername(),
            token.getProductInfo(0), 
            token.getProductInfo(1), 
            sqlCmd);
    }

    /**
     * Each XA forwarder maps a RemoteException from the XA server to XAER_RMFAIL. Among them, only
     * startTransaction also checks the transaction license.
     */
    public void commitTransaction(Xid xid, boolean onePhase) throws XAException, BrabeLiaComponentException {
        try {
            this.getXAServer().commit(xid, onePhase);
        } catch (RemoteException re) {
            throw new XAException(XAException.XAER_RMFAIL);
        }
    }

    public void endTransaction(Xid xid, int flags) throws XAException, BrabeLiaComponentException {
        try {
            this.getXAServer().end(xid, flags);
        } catch (RemoteException re) {
            throw new XAException(XAException.XAER_RMFAIL);
        }
    }

    public void forgetTransaction(Xid xid) throws XAException, BrabeLiaComponentException {
        try {
            this.getXAServer().forget(xid);
        } catch (RemoteException re) {
            throw new XAException(XAException.XAER_RMFAIL);
        }
    
    }

    public int prepareTransaction(Xid xid) throws XAException, BrabeLiaComponentException {
        try {
            return this.getXAServer().prepare(xid);
        } catch (RemoteException re) {
            throw new XAException(XAException.XAER_RMFAIL);
        }
    
    }

    public Xid[] recoverTransaction(int flag) throws XAException, BrabeLiaComponentException {
        try {
            return this.getXAServer().recover(flag);
        } catch (RemoteException re) {
            throw new XAException(XAException.XAER_RMFAIL);
        }
    
    }

    public void rollbackTransaction(Xid xid) throws XAException, BrabeLiaComponentException {
        try {
            this.getXAServer().rollback(xid);
        } catch (RemoteException re) {
            throw new XAException(XAException.XAER_RMFAIL);
        }
    
    }

    public void startTransaction(Xid xid, int flags) throws XAException, BrabeLiaComponentException {
        this.checkTransactionsAllowed();
        
        try {
            this.getXAServer().start(xid, flags);
        } catch (RemoteException re) {
            throw new XAException(XAException.XAER_RMFAIL);
        }
    }

    /**
     * Synchronized so concurrent first calls create a single XAServer for this VM. A creation
     * failure leaves the field null, so the next call tries again.
     */
    private synchronized XAServer getXAServer() throws XAException {
        if(this.xaServer == null) {
            this.xaServer = XAServerFactory.createXAServer(VMController.getVMName());
        }
        return this.xaServer;
    }

    /**
     * Hands out a new user transaction only for SQL whose trial plan does more than one update;
     * otherwise it returns null.
     */
    public UserTransaction getRequiredTransaction(SessionToken sessionToken, String sql)
        throws XATransactionException, BrabeLiaComponentException {
        if(doesQueryRequireTxn(sessionToken, sql)) {
            return createTransaction(sessionToken);
        } 
        return null;
    }
    
    /**
     * Plans a throwaway request to count updates: parse, resolve, rewrite and optimize, with no
     * validation step. An update count of 2 gives true, 0 or 1 gives false. Parse, resolve,
     * validation, planning and metadata errors also give false, while runtime failures are
     * wrapped.
     */
    private boolean doesQueryRequireTxn(SessionToken sessionToken, String sql) throws BrabeLiaComponentException {
        // First check service state
        checkState();
        try {
            QueryParser parser = new QueryParser();
            Command command = parser.parseCommand(sql);
            // The temporary request carries only the command and session token, which is enough
            // for the metadata lookup below.
            Request request = new Request();
            request.setCommand(command);
            request.setSessionToken(sessionToken);

            RuntimeMetadataFacade metadata = RuntimeMetadataFacade.lookupWithRequest(request);
            
            QueryResolver.resolveCommand(command, metadata);
            QueryRewriter.rewrite(command, null, metadata);
            ProcessorPlan processPlan = QueryOptimizer.optimizePlan(command, false, metadata, null, capFinder, false);
            if(processPlan.getUpdateCount() > 1) {
                return true;
            }
            return false;
        } catch(RuntimeException e) {
            I18nLogManager.logError("QUERY_SERVICE", "ERR.018.005.0046", e, new Object[] {e.getMessage()}); //$NON-NLS-1$ //$NON-NLS-2$
            throw new BrabeLiaComponentException(e, e.getMessage());
        }catch(QueryParserException e) {
            return false;
        }catch(QueryResolverException e) {
            return false;
        }catch(QueryValidatorException e) {
            return false;
        }catch(QueryPlannerException e) {
            return false;
        } catch (QueryMetadataException e) {
            return false;
        } 
    }
}
