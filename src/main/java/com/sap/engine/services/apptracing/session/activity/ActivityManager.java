package com.sap.engine.services.apptracing.session.activity;

import com.sap.engine.frame.core.thread.ThreadContext;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.security.SecurityContextObject;
import com.sap.engine.interfaces.security.SecuritySession;
import com.sap.engine.services.apptracing.session.res.TraceResources;
import com.sap.engine.services.apptracing.session.service.SessionTraceService;
import com.sap.engine.services.servlets_jsp.HttpSessionDebugListener;
import com.sap.guid.GUID;
import com.sap.jdsr.shared.DsrIPassportProvider;
import com.sap.jdsr.shared.DsrRegistry;
import com.sap.jdsr.writer.DsrIPassport;
import com.sap.tc.logging.Location;

import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.WeakHashMap;

/**
 * ActivityManager manages all activities created on the particular host. Every Activity represents 
 * one begin-end trace session. Query string and user name are used as identifiers for the
 * activity. Additionaly security session number and http session ID are used to bind the activity
 * to the session. Activity lifetime depends on the user scope. There are three scopes:
 * <UL>
 * <LI> <B>None</B> No activity will be created. Each session trace request will be ignored. </LI>
 * <LI> <B>Request</B> Activity will exist until end call. No http session ID will be associated
 *  with them. Such activities will be managed from ITF connectors only. </LI>
 * <LI> <B>Session</B> Activity will exist until end call or session death. Such activities will
 * have http session id's and will manage through JDIRequestProviders.</LI>
 * </UL>
 *
 * ActivityManager is responsible for managing activities and managing the DSR passport. 
 * It implements HttpSessionDebugListener because of ITF and HTTP session trace.
 *
 * Patch for CTC tool :
 * <p>
 * In order not to hurt some API it has been extended by some methods for creating activies in
 * certain situations. Due to specific scenario, those activities are considered special in conns-
 * ruction and maintenance so additional paragraphs are added as below.
 * </p>
 *  
 * <p>
 * For Sessions activities activiies keep mapping to their http sessions Those activites are
 * identified by the curent activiy for the application threat and add activies to the list
 * of expected elements - a) all elments in th elist will be finalized at the end and b) other 
 * client operations ( such as reading / writing trace files ) do not distort trace logic.
 * </p>
 * <p>
 * In order to make a scenario where we create activity that depends on bounded passport
 * possible we need to be able to create and delete such activities without putting them on the 
 * list of elements. Method createActivityForBoundedPassport() creates activity beased on bounded
 * passport mode and sets.
 * </p>
 *  
 */
public final class ActivityManager implements HttpSessionDebugListener {

    /**
     * Tokens are split on commas first, then each token on its first dash, so
     * "scope-session,level-high" yields two name/value pairs; a value may itself contain further
     * dashes.
     */
    final static String PARAMS_DELIM = ",";
    final static char VALUE_DELIM = '-';

    /**
     * The names and values are interned because parseParameter compares them with == after
     * interning the parsed substrings; a constant that is not interned would never match.
     */
    final static String PARAM_SCOPE = "scope".intern();
    final static String PARAM_USER = "user".intern();
    final static String PARAM_LEVEL = "level".intern();
    final static String PARAM_GUID = "clientGUID".intern();
    
    final static String VALUE_SCOPE_NONE = "none".intern();
    final static String VALUE_SCOPE_REQUEST = "request".intern();
    final static String VALUE_SCOPE_SESSION = "session".intern();
    final static String VALUE_LEVEL_LOW= "low".intern();
    final static String VALUE_LEVEL_MEDIUM = "medium".intern();
    final static String VALUE_LEVEL_HIGH = "high".intern();

    /**
     * Trace flag bits kept in SessionTraceConfig.traceflags; parseParameter sets SQL for every
     * recognized level and adds SAT only for high.
     */
    final static int DSR_ABAP_TRACE_FLAG = 0x80;
    final static int DSR_SAT_TRACE_FLAG = 0x400;
    final static int DSR_SQL_TRACE_FLAG = 0x1;
    /**
     * Passport trace levels written by setDsrFlag and returned by getCurrentTraceLevel, one for
     * each of LEVEL_LOW, LEVEL_MEDIUM and LEVEL_HIGH.
     */
    public static final int DSR_PASSPORT_TL_LOW = 9; //00
    // 925: activating ABAP                                                     
    public static final int DSR_PASSPORT_TL_MEDIUM = 925; //01
    // 1535 activating the SAT
    public static final int DSR_PASSPORT_TL_HIGH = 1535; //10
    
    /**
     * Static, so every ActivityManager instance shares these maps. activities maps an HTTP session
     * id to its Activity; activeSessions holds security session numbers as strings, the form that
     * accept looks up.
     */
    final static Hashtable activities = new Hashtable();
    final static HashSet activeSessions = new HashSet(); // guarded by synchronized (activeSessions)

    /**
     * Cache from interned query string to parsed config. Weak keys let an entry go once nothing
     * else holds the interned string.
     */
    final Map configs = Collections.synchronizedMap(new WeakHashMap());
    ActivityHistory history = new ActivityHistory(100);
    /**
     * Id of the security context object, looked up lazily by getSecurityContext; -1 means it has
     * not been resolved yet.
     */
    int scoID = -1;

    public int traceActivityID = -1;
    ThreadSystem threadSystem;

    private Vector listeners = new Vector();
    	
    private SessionTraceService oSessionTraceService = null ;
    
    final static Location location = Location.getLocation(ActivityManager.class);
    
	/**
	 * The most recently constructed instance, which the static updateTraceFlags forwards to; it
	 * stays null until a manager is constructed.
	 */
	private static ActivityManager managerReferance = null;

	public static final String SECURITY = "security";
	public static final String TRACE_ACTIVITY = "traceActivity";
    
    
    public ActivityManager(SessionTraceService parent) {
        oSessionTraceService = parent;
        managerReferance = this;        
    }

	/**
	 * Creates an activity for the bounded passport with the given trace flags,
	 * if an ActivityManager instance exists.
	 * @param input - int mask with different flags
	 */
	public static void updateTraceFlags(int input) {
		// Without a manager the flags are silently ignored.
		if( managerReferance != null ) {
			managerReferance.createActivityForBoundedPassport(input);			
		} 
	}

	/**
     * Check if the security session of the current thread is involved in session activity trace.
     * @return true if an activity is registered for the current security session and end to end
     * trace is not started.
     */
    public boolean accept(){
        // Any failure, including a missing security context object, is reported as "not accepted"
        // rather than thrown.
        try {
            
            SecurityContextObject oSecurityObject = getSecurityContext();
            SecuritySession oSession = oSecurityObject.getSession();
            
            if(oSession == null){
            	return false;
            }
            
            long nlSessionNumber = oSession.getSessionNumber();
            
            // activeSessions stores session numbers as strings, so the long is converted with the
            // same String.valueOf used when the entry was added.
            boolean b;
            synchronized (activeSessions) {
                b = activeSessions.contains(String.valueOf(nlSessionNumber));
            }
            // Session trace and end to end trace exclude each other: once ETE is started, plain
            // session tracing no longer accepts.
            b = b && !oSessionTraceService.isEndToEndTraceStarted();
		
            return b;
            
        } catch (Exception ex) {
			return false;
		} 
    }

    /**
     * Check if current thread and activity are involved in the end to end trace activity.
     * @return true if the current activity has high trace level and end to end trace is started.
     */

    public boolean acceptETE(){
        Activity a = getCurrentActivity();
        boolean b = a != null ? true : false;
        if( b ) {
            SessionTraceConfig conf = a.getConfig();
            if( conf == null ) {
                return false;
            }
            // Only a high level activity takes part in end to end trace; low and medium return
            // false.
            b = conf.level() >= SessionTraceConfig.LEVEL_HIGH ? true : false;
        }
		b = b && oSessionTraceService.isEndToEndTraceStarted();
        return b;
    }

        /**
         * Use this method when it is cklear that w edeal with actually alive Activity but not with
         * the kind oif 'fake' activity created oly for passport transport. Are there any doubts use
         * acceptETE method 
         * @return true if current Activity has been created in SQL trace context, false otherwise
         */
    public boolean isSQLEnabled() {
        Activity a = getCurrentActivity();
        boolean b = a != null ? true : false;
        if( b ) {
            SessionTraceConfig conf = a.getConfig();
            if( conf == null ) {
                return false;
            }
			int i = conf.gettraceFlags();
            // Checks bit 0x1 only; parseParameter sets it for every recognized level value.
            b = (i&DSR_SQL_TRACE_FLAG) > 0 ? true : false;            
        }
        return b;
    }
    
    /*
    * 
    * Use this method when it is clear that a passport and and TL presence signaliz tace activity has been started 
    *    
    */ 
    public boolean isETEEnabled(){
		return oSessionTraceService.isEndToEndTraceStarted();
    }

    /**
     * Starts tracing for current request. If http session is null only ITF proxy will be traced
     *
     * @param sessionID id of the http session in which request trace will be started. If session 
     *  id is null only ITF trace will be started. If the session is NULL FALSE will be returned. 
     * If there is no activity and in the parameters there is a request or session scope the method 
     * creates new activity. If there is activity and the pameters are new the activity is changed 
     * accordingly. Changing activity does not mean creating new one because current DSR id will be 
     * changed.
     * @param parameter scope and user name parameter for identification user 
     * @return true if trace is started. It means tha there is activity that satisfies the user in the parameter.
     * FALSE will be returned in other case.
     */
    public boolean startDebugRequest(String sessionID, String parameter) {

        debug("start debug request on http session : " + sessionID + " with params : " + parameter);
        
    	try {
            
            boolean result = true;
    		Activity a = null;
    		
    		// retrieve security session from security context object. 
    		// This object is set in context of the worker (executing) 
    		// thread from security service. This session will be used  
    		// to determine a current user. 
    		SecuritySession session = getSecurityContext().getSession();            
    		// retrieve the trace parameters from HTTP query string
    		SessionTraceConfig cfg = parseParameter(parameter);
    		// The thread's current activity decides the branch: an existing one is only linked to
    		// the HTTP session, otherwise one is looked up by session id or created.
    		a = getCurrentActivity();
            
            //
            // set the client guid as a passport id
            // in order to trace this dsr guid in the application level
            //
            if(cfg != null && cfg.clientGuid() != null){
                // The client GUID is written to the passport before any activity is created, so
                // createActivity with a null session id picks it up through getDsrID.
                setDsrID(cfg.clientGuid());
            }

    		if (a != null) { 
    			// it is not null - only HTTP trace must be started
    			// just notify for informational purpose
    			debug("Http session just created and now notified again.");
    			if (sessionID != null) { // check for JDIRequestProviders
    				// link activity with the HTTP session            				
    				a.setHttpID(sessionID);
    				// cfg is dereferenced here before the null test on the next line, so that test
    				// cannot protect this call.
    				a.setScope(cfg.scope());
    				if( cfg != null && cfg.clientGuid() != null ) {
						a.setClientGuid(cfg.clientGuid());                        
					}
                    // set the DSR context to indicate further HTTP tracing 
    				setDsrFlag(true, cfg.level(), true);                    
    				// register the activity to map to the HTTP session id
    				activities.put(sessionID, a);
    				// link activity with security session
    				synchronized (activeSessions) { activeSessions.add(a.getSecurityID()); }
                    // Listeners receive the activity's existing config as the old value and the
                    // freshly parsed one as the new value, although the activity's config itself
                    // is not replaced.
                    activityConfigChanged(a.getConfig(), cfg);
    				// register the activity to ThreadContext
    				setCurrentActivity(a);
    			}
    			return true;
    		}
            // No HTTP session means the activity is request scoped whatever the query string says,
            // unless scope-none asks for no trace at all.
            if (sessionID == null) {
    			debug("No session. Will create actvity with scope request.");
    			// scope request has been defined at the query string
    			if (cfg.scope() == SessionTraceConfig.SCOPE_NONE) {
                    return false;
                }
    			// create new activity
    			a = createActivity(sessionID);
    			// update DSR context to indicate JDIRequestProvider trace for the current request 
                setDsrFlag(true, cfg.level(), true);
    			// set activity configuration parameters
    			a.setConfig(cfg);
    			a.setScope(SessionTraceConfig.SCOPE_REQUEST);
                if( cfg.clientGuid() != null ) {
                    a.setDsrGuid(cfg.clientGuid());                            
                }
    			if (session != null) {
    				// set activity security parameters 
    				a.setSession(session);
    				a.setSecurityID(String.valueOf(session.getSessionNumber()));
    				a.setUser(session.getPrincipal().getName());
    			}
    			// register the activity to the ThreadContext
    			setCurrentActivity(a);
    			// notify listeners
    			activityCreated(a);
    		}
            // HTTP session is not null and activity is null
    		// search the activity cache for an activity 
    		// started for current HTTP session
    		else {            			           			            			
				// Session scoped activities are found again through the HTTP session id on later
				// requests from the same session.
				a = (Activity) activities.get(sessionID);
    			// if activity does not exist
    			if (a == null) {
    			    // create activity for new HTTP sesison
    				debug("No activities for this http session. Will create new one.");

    				// check for scope which is actually the trace duration
    				if(cfg.scope() == SessionTraceConfig.SCOPE_NONE) {
                        return false;
                    }
    	
                    // create new activity
    				a = createActivity(sessionID);
                    // update DSR context to indicate JDIRequestProvider trace for the current request
    				setDsrFlag(true, cfg.level(), true);
    				// set activity configuration parameters
    				a.setConfig(cfg);
    				a.setScope(cfg.scope());
    				a.setHttpID(sessionID);                            
                    if( cfg.clientGuid() != null ) {
    					a.setDsrGuid(cfg.clientGuid());                            
                    }
    				if (session != null) {
    				// set activity security parameters 
    					a.setSession(session);
    					a.setSecurityID(String.valueOf(session.getSessionNumber()));
    					a.setUser(session.getPrincipal().getName());
    				}
    				// register the activity to the ThreadContext
    				setCurrentActivity(a);
    				
                    // link activity with the HTTP session
                    activities.put(sessionID, a);
                    synchronized (activeSessions) { activeSessions.add(a.getSecurityID()); }
    				activityCreated(a);
    			} else {
                    // Activity has been found for this HTTP session    
                    
                    //
                    // in ETE mode the existing activity is kept
                    // unless the GUID is different
                    //
                    if(oSessionTraceService.isEndToEndTraceStarted()){
                        // In end to end mode the stored activity is not modified: a different
                        // client GUID gets a clone on this thread only, and scope none ends the
                        // activity.
                        TraceResources.trace("LOG_CREATE_ACTIVITY");
                        // Check if there is not a case when ETE trace is enabled with
                        // the same DSR but the ITF specifes differenct guid 
                        if(a.getDsrGuid() != null && 
                            cfg.clientGuid() != null &&
                           !a.getDsrGuid().equals(cfg.clientGuid()) ){
                            // The clone keeps the stored session activity unchanged, so the new
                            // GUID applies to this request's thread context only.
                            Activity act = (Activity) a.clone();
                            act.setClientGuid(cfg.clientGuid());
                            act.setDsrGuid(cfg.clientGuid());
                            // Set the new DSR id
                            setDsrID(cfg.clientGuid());
                            // bind the copy to the current thread context
                            setCurrentActivity(act);
                            return true;
                        }else if(cfg.scope() == SessionTraceConfig.SCOPE_NONE) {
							debug("Actvity will finalized");
	    			        activities.remove(sessionID);
							dropActivity();
                            setCurrentActivity(null);
							return false;
                        } else {
                            // in ETE tracing the DSR id is left as is
            				setDsrFlag(true, cfg.level(), true);
                            return true;
                        }
                    } // end session trace enabled
					
					// ETE is not enabled	
					
					// activity cache for the current HTTP session. Check configuration parameters.
					if (cfg.clientGuid() != null) { a.setDsrGuid(cfg.clientGuid()); }
                    
					// register the activity to the ThreadContext
					setCurrentActivity(a);
                    // get the activity configuration
					debug("There is actvity for this http session. Activity : " + a.toString());
					SessionTraceConfig config = a.getConfig();
					// The key is the raw query string, so any textual change, even reordering of
					// the same parameters, counts as a config change and is parsed again.
					if (!config.key().equals(parameter)) {
						debug("Params for activiy are changed. Old ones are :" + config.key());
                        SessionTraceConfig c = a.getConfig();
						a.setConfig(parseParameter(parameter));
                        activityConfigChanged(c, a.getConfig());
                    }

    				// scope-none on an existing session activity ends it: it is unmapped from the
    				// session, marked inactive in the history and cleared from the thread.
    				if (a.getConfig().scope() == SessionTraceConfig.SCOPE_NONE) {
						debug("Actvity will finalized");
                        result = false;
    					activities.remove(sessionID);
						dropActivity();
						setCurrentActivity(null);
    				} else { 
			    	    // update DSR context to indicate JDIRequestProvider trace for the current request
			    	    setDsrFlag(true, cfg.level(), true);
                    }
                }                
    		}
    
            if (a != null) {
                debug("End work. Current activity is :" + a.toString());
            }
    		return result;       
      	} catch(Throwable th){
    		TraceResources.logThrowable(th);
    		return false;
    	}    		
    } 

    /**
     * Stops trace session(request). It must be called after each operation that needs to be debuged.
     * If it is scope request the session will be finalized 
     * @param sessionID id of the http session from which request trace will be finalized. If id is 
     * null ITF trace will be finalized.
     * @return always false.
     */
    public boolean endRequest(String sessionID) {
		// Always returns false; callers cannot use the result to tell whether anything was
		// dropped.
		debug("End debug request for http sesion: " + sessionID + " and DSR id :" + getDsrID());
		try {

			boolean result = false;
            
            // retrieve the current thread activity
            Activity a = getCurrentActivity();
			// if thread activity wasnt found return false
			if (a == null) {
				return false;
			}
            
            // Without an HTTP session the activity is always dropped. With one, only request and
            // none scopes are dropped, and session scope survives until endSession.
            if (sessionID == null) {
                // JDIRequestProvider handling
                dropActivity();
            } else {
                // JDIRequestProvider handling
                if (a.getConfig().scope() == SessionTraceConfig.SCOPE_REQUEST) {
                    dropActivity();
                } else if (a.getConfig().scope() == SessionTraceConfig.SCOPE_NONE) {
                    a.setScope(SessionTraceConfig.SCOPE_NONE);
                    dropActivity();
                }
            }
			return result;
		} catch (Throwable th) {
			TraceResources.logThrowable(th);
			return false;
		}
    }


    /**
     * Removes activity from active maps. Will be called when session dies.
     * @param sessionID id of the http session which activity must be finalized.
     */
    public void endSession(String sessionID) {
        debug("End http session : " + sessionID);
        try {
            // The activity on the current thread is dropped before the session mapping is removed,
            // so this must be called on a thread whose context belongs to that session.
            dropActivity();
            if (sessionID != null) {
        		// An unknown session id leaves o null, and the resulting exception is caught and
        		// logged.
        		Activity o = (Activity) activities.remove(sessionID);
				String sID = o.getSecurityID();
				synchronized (activeSessions) { activeSessions.remove(sID); }
            }            
        } catch (Throwable th) {
            TraceResources.logThrowable(th);
        }
    }

    /*
    *
    * This method is a private convenstion. It allows SessionTraceService
    * to create special Activities ihn order to handle bounded passport
    * 
    */
    public Activity createActivityForBoundedPassport(int traceflags) {
        // With a null session id the activity's DSR GUID is taken from the current passport.
        Activity a = createActivity(null);
        updateTimer();
        int prio = 0;
        // The SAT flag alone selects level 2 (high); any other mask gives level 0 (low). For
        // example 0x401 gives high and 0x81 gives low.
        if( (traceflags&ActivityManager.DSR_SAT_TRACE_FLAG) != 0 ) {
			prio = 2;                    
        }
           // set activity configuration parameters
        SessionTraceConfig c = 
                new SessionTraceConfig("",
                                        prio,
                                        SessionTraceConfig.SCOPE_REQUEST,
                                        null,
										traceflags); 
        a.setConfig(c);
        a.setScope(SessionTraceConfig.SCOPE_REQUEST);
        // register the activity to the ThreadContext
        setCurrentActivity(a);
		// notify listeners
		activityCreated(a);        
		return a;
    }

        /**
         * Removes current activity from call context and changes DSR passport status. User logic
         * MUST call this method. Otherwise history and mapings keep increase and
         * finaly transport resources will be exhaused
         * @return instance of Activity that was removed from context
         */    
    public Activity dropActivity() {    
		
        TraceResources.trace("LOG_DROP_ACTIVITY");
		
		// retrieve current activity from ThreadContext
        Activity a = getCurrentActivity();
        
        // Dropping only marks the activity inactive and keeps it in history; removeFromHistory
        // deletes it.
        if (a != null) {
            
            // update ActivityHistory
            updateHistory(a);
            
            // change DSR flags accordingly
            setDsrFlag(false, -1, true);
    		// notify listeners
    		activityDropped(a);
        }        
        return a;
    }

        /**
         * Retrieves the list with all available activities
         * @return array with Activity references that are in tracked state
         */    
    public Activity[] getHistory() {
        return history.toArray();
    }

        /**
         * Removes activity from local maps including history. This rthod must be called when 
         * previously tracked information is no longer needed.
         * @param a reference to the Activity that must be removed
         */    
    public void removeFromHistory(Activity a) {        
        debug("remove from history - " + a.toString());        
        removeInt(a);        
        activityDeleted(a);
    }

    /**
     * The HTTP and security session mappings are removed only for activities that carry an HTTP
     * session id; request scoped ones exist only in the history.
     */
    private void removeInt(Activity a) {
        history.remove(a);
        if(a.getHttpID() != null){            
            activities.remove(a.getHttpID());
			synchronized (activeSessions) { activeSessions.remove(a.getSecurityID()); }
        }
    }
    
        /**
         * Register the activity in the ActivityManager. List of expected elmems will be changed,
         * a) all elments in th elist will be finalized at the end and b) other 
         * client operations ( such as reading / writing trace files ) do not distort trace logic.
         * @param a Activity reference that will be put into maps, etc.
         */
    public void registerActivity(Activity a) {
        if(a.getHttpID() != null){
            activities.put(a.getHttpID(),a);
            synchronized (activeSessions) { activeSessions.add(a.getSecurityID()); }
        }
        
        synchronized(history){
            // Remove before add, so re-registering an activity moves it to the end of the history
            // instead of adding it twice.
            history.remove(a);
            history.add(a);
        }
        
		activityCreated(a);
    }

        /**
         * Unregister Activity from the ActivityMAnager internal maps
         * @param a refernce to the Activity that has been previously registered
         */    
    public void unregisterActivity(Activity a) {
		if(a.getHttpID() != null){
			activities.remove(a.getHttpID());
			synchronized (activeSessions) { activeSessions.remove(a.getSecurityID()); }
		}
		updateHistory(a);
        activityDropped(a);
    }
    
        /**
         * Changes state of the Activity in the internal maps and synchronize configuration
         * parameters. If activity is UDIRequestProvider based the assosiationw ill be saves. 
         * @param a instance of Activity has been alredy registerd in the internal maps
         * @param cfg reference to the configuration parameters that must be used by the Activity
         */    
    public void updateActivity(Activity a, SessionTraceConfig cfg) {
        Activity old = null;
		// When a mapping for the session exists, its stored activity takes over a's state through
		// copy and a itself is not registered; otherwise a is registered as a new activity.
		if (a.getHttpID() != null) { // check for JDIRequestProviders
			old = (Activity) activities.remove(a.getHttpID());
            synchronized (activeSessions) { activeSessions.remove(a.getSecurityID()); }
        } 

        a.setConfig(cfg);
        if( old != null ) {
            old.copy(a);
        } else {
            registerActivity(a);
        }
        // Both arguments are the same object here, since a's config was set to cfg above.
        activityConfigChanged(a.getConfig(), cfg);
    }

        /**
         * Removes activity from internal lists. This method will unregister the activity from maps
         * and move it to the end of the activity history.
         * @param dsrGUID GUID for the activity that must be deleted
         */    
    public void removeActivity(String dsrGUID) {
        debug("removing activity for : " + dsrGUID);
        Activity a = getActivity(dsrGUID);
        if( a != null ) {
            unregisterActivity(a);
        }
    }
    /**
     * Clears the activity mappings, the active security sessions and the cached configurations.
     */
    public synchronized void reset() {
        // Only the maps and the config cache are cleared. The history and the thread bound
        // activities stay.
        activities.clear();
        synchronized (activeSessions) { activeSessions.clear(); }
        configs.clear();
    }

        /**
         * Retrieves current Activity from ThreadContext if any
         * @return reference to Activity class if any application activity has been started. NULL
         * wil be returned in other case. If activity is NULL all datasource contexts
         * in the thread does not have to be traced
         */
    public Activity getCurrentActivity() {
        Activity result = null;
        // The context object id traceActivityID must have been set before this is called; with the
        // default -1 the lookup is made with an invalid id.
        ThreadContext context = threadSystem.getThreadContext();
        if (context != null) {
            ActivityContextObject contextObject = (ActivityContextObject) context
                    .getContextObject(traceActivityID);
            if (contextObject != null) {
                result = contextObject.getActivity();
            }
        }
        // no activity found
        return result;
    }
    /**
     * @param a the current activity that must be registered in user context. 
     */
    private void setCurrentActivity(Activity a) {
        // Stores a new wrapper each time; passing null clears the activity for this thread.
        threadSystem.getThreadContext().setContextObject(traceActivityID, new ActivityContextObject(a));
    }

        /**
         * Changes maximum number of the activities to be hold in the internal history
         * @param limit number tha specifies the maximum amount of activities in the internal history
         */    
    public void setTrackedActivities(int limit) {
        history.setLimit(limit);
    }

        /**
         * Retrieves an Activity that has been handled by UD> ir CTC with specified GUID
         * @param dsrID GUID that is the unique identifier in
         * @return an Activity instance taht represents handling in UD> or other tool or NULL. 
         * NULL will be interpreted as tracing has not been done in Java Application Server and in 
         * UD> as well. In other cse ohter attributes can be read 
         */    
    public Activity getActivity(String dsrID) {
        Activity result = null;
        Activity[] helpActivity = history.toArray();
        // Loops over the snapshot; an activity without a DSR GUID is skipped.
        for (int i = 0; i < helpActivity.length; i++) {
            if (helpActivity[i].getDsrGuid() != null && helpActivity[i].getDsrGuid().equals(dsrID)) {
                result = helpActivity[i];
                break;
            }
        }
        return result;
    }

        /**
         * Retrieves the passport trace level given to to particular Activity
         * @return DSR_PASSPORT_TL_LOW, DSR_PASSPORT_TL_MEDIUM or DSR_PASSPORT_TL_HIGH, or
         * -1 if none activity has been started on the curent thread context. In other words to 
         * check if activity has been tracked use <I>getCurrentTraceLevel() != -1</I> functional block
         */    
    public int getCurrentTraceLevel() {
        int result = -1;
        Activity activity = getCurrentActivity();
        if( activity != null ) {
            // get the trace level of the activity 
            int level = activity.getConfig().level();
            // A level outside the three constants leaves the result at -1, the same as when no
            // activity is present.
            switch ( level ) {
                case SessionTraceConfig.LEVEL_LOW:
                    result = DSR_PASSPORT_TL_LOW;
                    break;
                case SessionTraceConfig.LEVEL_MEDIUM:
                    result = DSR_PASSPORT_TL_MEDIUM;
                    break;
                case SessionTraceConfig.LEVEL_HIGH:
                    result = DSR_PASSPORT_TL_HIGH;
                    break;
            }
        }
        return result;
    }

    /**
     * Creates SessionTraceConfig object based on the current user request. The object contains
     * parameters as defined in the http request: user name, scope, trace level and client guid.
     * A cached configuration for the same parameter is returned if present.
     * @param parameter query string
     * @return SessionTraceConfig object with actual parameters.
     */
    private SessionTraceConfig parseParameter(String parameter) {
    	// by default scope is request
        int scope = 1; 
        // by defaul trace level is low
        int level = 0;
		int traceflags = 0;
        String user = null;
		String clientGuid = null;
		// parameter identifies the cached SessionTraceConfig object
        String key = parameter.intern();
        // search in configuration cache
        Object result = configs.get(key);
        
        // A cached config is shared by every activity parsed from the same string, so it must not
        // be modified.
        if (result != null) {
        	// configuration cache contains SessionTraceConfig for the 
        	// defined parameter
            return (SessionTraceConfig) result;
        }

        // parse input after delimiters "," and "-"
        StringTokenizer tok = new StringTokenizer(parameter, PARAMS_DELIM);
		while (tok.hasMoreTokens()) {
			String token = tok.nextToken();
			int separ = token.indexOf(VALUE_DELIM);
			// create temp variables
			String name = null;
			String value = null;
			// try to extract name and value
			if (separ > 0 && separ < token.length() - 1) {
				name = token.substring(0, separ).intern();
				value = token.substring(separ + 1).intern();
			}
            
            // now get the parameter valies from separated input
            
            // SCOPE
			if (name == PARAM_SCOPE) {
				// trace duration is no trace
				if (value == VALUE_SCOPE_NONE) {
					scope = SessionTraceConfig.SCOPE_NONE;
				// trace durityon is ONE USER request
				} else if (value == VALUE_SCOPE_REQUEST) {
					scope = SessionTraceConfig.SCOPE_REQUEST;
				// trace scope is HTTPSESSION
				} else if (value == VALUE_SCOPE_SESSION) {
					scope = SessionTraceConfig.SCOPE_SESSION;
				}
			// check for the user name
			} else if (name == PARAM_USER) {
				user = value;
			// check for the trace level
			} else if (name == PARAM_LEVEL) {
				if (value == VALUE_LEVEL_MEDIUM) {
					level = SessionTraceConfig.LEVEL_MEDIUM;
					traceflags |= DSR_SQL_TRACE_FLAG; // by default SQL trace is always enabled
				} else if (value == VALUE_LEVEL_HIGH) {
					level = SessionTraceConfig.LEVEL_HIGH;
					traceflags |= DSR_SQL_TRACE_FLAG; // by default SQL trace is always enabled
					// also set the SAT flag
					traceflags |= DSR_SAT_TRACE_FLAG;
				} else if (value == VALUE_LEVEL_LOW) {
					traceflags |= DSR_SQL_TRACE_FLAG; // level is low but SQL trace must be enabled
				}
			// preserve the DSR passport
			} else if (name == PARAM_GUID) {
				// An empty GUID leaves clientGuid null; since the guard above requires a non-empty
				// value, this check never fails.
				if (value.length() > 0) {
                    debug("client guid - " + value);
					clientGuid = value;
                }
			}
        }
		// create new trace config
        return new SessionTraceConfig(key, level, scope, user, clientGuid, traceflags);
    }

        /**
         * Creates new activity and adds it to the history
         * @param sessionID id of the HTTP sessin in case of JDIRequestProvider call. If 
         * parameter is null the activity owner must be ITF proxy
         * @return reference to the Activity instance
         */
    private Activity createActivity(String sessionID) {

        TraceResources.trace("LOG_CREATE_ACTIVITY");

		// create new activity
    	Activity result = new Activity();
                    
        // ITF activities reuse the passport's transaction id, which may be null. Activities bound
        // to an HTTP session get a fresh GUID.
        if( sessionID == null ) {
        	// ITF activity
        	result.setDsrGuid(getDsrID());
         } else {
        	// JDIRequestProvider activity 
        	result.setDsrGuid(new GUID().toHexString());
         	debug("new dsr id when creating activity : " + result.getDsrGuid());                          
        }

		// register new activity
 		history.add(result);
        return result;        
    }

    // get the DSR GUID
    private static String getDsrID() {
        DsrIPassportProvider provider = DsrRegistry.getDsrPassportProvider();
        if (provider != null) {
            DsrIPassport pass = provider.getDSRPassport();
            if (pass != null) {
                return pass.getTransId();
            }
        }
        return null;
    }
    
    // set the DSR GUID
    private void setDsrID(String id) {
        debug("set dsr ID: " + id);
        // A null id leaves the passport unchanged, so a request without a client GUID keeps the
        // existing transaction id.
        if( id == null ) {
            return;
        }
        DsrIPassportProvider provider = DsrRegistry.getDsrPassportProvider();
        if (provider != null) {
            DsrIPassport pass = provider.getDSRPassport();
            if (pass != null) {
                pass.setTransId(id);
                // The modified passport is set back on the provider so the change takes effect.
                provider.setDSRPassport(pass);
            }
        }
    }
        
    /**
     * Set DSR flag according by start debug request requirements
     * @param start start end trace session FALSE or star it TRUE 
     * @param traceLevel
     * @param setPassportFlags if TRUE to the current DSR passport traceLevel must be saved else 
     * the traceLevel must be ingored
     */
    private void setDsrFlag(boolean start, int traceLevel, boolean setPassportFlags) {
        DsrIPassportProvider provider = DsrRegistry.getDsrPassportProvider();
        // The service timer is refreshed on every call, even when no provider exists or the flags
        // are not written.
        updateTimer();
        if (provider != null && setPassportFlags) {
            DsrIPassport pass = provider.getDSRPassport();
            if (pass != null) {
                if (start) {
                    // An unknown level leaves the passport's existing trace flag unchanged.
                    switch(traceLevel) {
                        case SessionTraceConfig.LEVEL_LOW:
                            pass.setTraceFlag(DSR_PASSPORT_TL_LOW); // 00
                            break;
                        case SessionTraceConfig.LEVEL_MEDIUM:     
                            pass.setTraceFlag(DSR_PASSPORT_TL_MEDIUM); // 01
                            debug("set trace flag to medium " + pass.getTraceFlag());
                            break;
                        case SessionTraceConfig.LEVEL_HIGH:
                            pass.setTraceFlag(DSR_PASSPORT_TL_HIGH); // 10
                            break;
                    }
                } else {
                    pass.setTraceFlag(0);
                }
            }
        }
    }
    
    private void updateTimer(){
        oSessionTraceService.updateTimer();
    }    
    
    public SecurityContextObject getSecurityContext(){
    	// A failed lookup keeps scoID negative, so the lookup is retried on every call until it
    	// succeeds.
    	if( scoID < 0 ) {
			scoID = threadSystem.getContextObjectId(SECURITY);             
    	}        
        if( scoID >= 0 ) {
			return (SecurityContextObject ) threadSystem.getThreadContext().getContextObject(scoID);        	
        }
        return null;
    } 

    public ThreadSystem getThreadSystem(){
        return threadSystem;
    }
    
    public void setThreadSystem(ThreadSystem ts){
        threadSystem = ts;
    }


        /**
         * Register tracked Activity state listener. Registered listener will be notified for
         * occured activity lifetime events. Generaly those events are intented for API that 
         * presents view or persists information about sessions / activities that are handled or
         * were handled be the Java Application Server
         * @see ActivityStateListener
         */
    public void addListener(ActivityStateListener listener){
        // listeners is a Vector, so adding a listener while a notification loop runs is
        // synchronized per call but not across the whole loop.
        listeners.add(listener);
    }
	
	/**
	 * Notify activity creation
	 * @param a Activity instance just created
	 */
	private void activityCreated(Activity a){

        for( int i = 0; i < listeners.size(); i++ ) {
			ActivityStateListener l = (ActivityStateListener) listeners.get(i);
			if( l != null ) {
				l.activityCreated(a);
			}
		}

	}

	/**
	 * Notify activity finalization. Activity may be resumed later
	 * @param a Activity instance just beeing dropped
	 */
	private void activityDropped(Activity a){
        for( int i = 0; i < listeners.size(); i++ ) {
			ActivityStateListener l = (ActivityStateListener) listeners.get(i);
			if( l != null ) {
				l.activityDropped(a);
			}
		}
	}

	/**
	 * Notify activity deletion. Activity will be no longer available after 
	 * this state change
	 * @param a Activity instance just beeing removed
	 */
	private void activityDeleted(Activity a){
        for( int i = 0; i < listeners.size(); i++ ) {
			ActivityStateListener l = (ActivityStateListener) listeners.get(i);
			if( l != null ) {
				l.activityDeleted(a);
			}
		}
	}

	private void activityConfigChanged(SessionTraceConfig oldConfig, SessionTraceConfig newConfig){
        for( int i = 0; i < listeners.size(); i++ ) {
			ActivityStateListener l = (ActivityStateListener) listeners.get(i);
			if( l != null ) {
				l.activityConfigChanged(oldConfig, newConfig);
			}
		}
	}
    
        /**
         * Marks the activity inactive and moves it to the end of the history list.
         * @param a reference to the activity that must b emoved to the end of the list
         */
    private void updateHistory(Activity a) {
        // Remove, mark inactive and re-add as one unit under the history lock, so the dropped
        // activity moves to the end of the history.
        synchronized(history){
            history.remove(a);
            a.setActive(false);
            history.add(a);
        }                        
    }
    
    /**
     * Checks if any activity in the history is bound to the given HTTP session.
     *
     * @param session the HTTP session id to look for.
     */
    protected boolean otherActivitiesForThisHTTPSession(String session){
        // Works on a snapshot, so activities added during the scan are not seen.
        Activity allActivities[] = history.toArray();
        boolean result = false;
        
        for(int i=0;i<allActivities.length;i++){
            if(allActivities[i].getHttpID() != null){
                if(allActivities[i].getHttpID().equals(session)){
                    result = true;
                    break;
                }
            }
        }
        
        return result;
    }

    /**
     * INTERNAL DEBUG & VERBOSE METHOD. Writes message to verbose trace
     * @param s message to be written
     */
    private void debug(String s) {
        location.debugT(new StringBuffer().append("ActivityManager : ").append(s).toString());
    }
    
}
