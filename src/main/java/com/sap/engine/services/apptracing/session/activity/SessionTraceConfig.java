package com.sap.engine.services.apptracing.session.activity;

import java.io.Serializable;

/**
 * SessionTraceConfig represents the configuration parameters for the session trace.
 * The configuration parameters are:</P><UL TYPE=CIRCLE>
 * <LI><STRONG>key</STRONG> the query string of the session trace request.
 * Key will be used to check if the current request with trace match the one that initiate. If the 
 * queries are the same the activity associated with the request will be reused.</LI>
 * <LI><STRONG>level</STRONG> trace level of the activity. Shows how much
 * data will be produced/collected during the session. Can have one of the values LEVEL_LOW, LEVEL_MEDIUM
 * or LEVEL_HIGH.</LI>
 * <LI><STRONG>scope</STRONG> defines how long the activity will live. Indeed
 * it defines the duration of the Activity. Scope must have one of the following values:
 * SCOPE_UNDEFINED, SCOPE_NONE, SCOPE_REQUEST and SCOPE_SESSION.</LI>
 * <LI><STRONG>user</STRONG> defines under which name the activity must be
 * identified.</LI>
 * <LI><STRONG>clientGuid</STRONG> DSR guid given by the client.</LI>
 * <LI><STRONG>traceflags</STRONG> mask with the trace flags.</LI>
 */
public class SessionTraceConfig implements Serializable {

	/**
	 * key is the raw query string from which the config was parsed. It is compared verbatim with
	 * later query strings to decide whether the config has changed.
	 */
	private String key;
    private int level;
    /**
     * Defaults to SCOPE_UNDEFINED, but both constructors overwrite it, so -1 appears only if a
     * caller passes it.
     */
    private int scope = -1;
    
    private String user;

	private String clientGuid;
	/**
	 * Bit mask made of ActivityManager's DSR flags: 0x1 for SQL, 0x80 for ABAP and 0x400 for SAT.
	 */
	private int traceflags;

    /**
     * Scope is undefined.
     */
    public final static int SCOPE_UNDEFINED = -1;
		/**
	 * Scope is none. Request must not be traced. If some resource 
	 * asks for activity it will get null pointer. 
	 */
    public final static int SCOPE_NONE = 0;
	/**
	 * Scope is request. Request will be traced and will be finalized 
	 * after finishing of the request.
	 */
    public final static int SCOPE_REQUEST = 1;
	/**
	 * Scope is session. Request will be traced. After server processing  
	 * no event will finalize tracing. Tracing will be finalized if session 
	 * dies or ASKAP stops.
	 */
    public final static int SCOPE_SESSION = 2;

    /**
     * Low level of trace. No special data will be produced.
     */
    public final static int LEVEL_LOW = 0;
    /**
     * Medium level of trace. Activity will produce data about 
     * database, transactions and statement cursors.
     */
    public final static int LEVEL_MEDIUM = 1;
    /**
     * Hight level of tracing. Hight level activity will produce 
     * medium level data plus ABAP stack data.
     */
    public final static int LEVEL_HIGH = 2;


    /**
     * This constructor leaves clientGuid null.
     */
    SessionTraceConfig(String key, int level, int scope, String user, int traceflags) {
        this.key = key;
		this.traceflags = traceflags;
        this.level = level;
        this.scope = scope;
        this.user = user;
    }

    SessionTraceConfig(String key, int level, int scope, String user, String guid, int traceflags) {
        this.key = key;
		this.traceflags = traceflags;
        this.level = level;
        this.scope = scope;
        this.user = user;
		this.clientGuid = guid;
    }
    
    public int level() {
        return level;
    }

    public int scope() {
        return scope;
    }

    public String user() {
        return user;
    }

	public int gettraceFlags() {
		return traceflags;
	}

    public String key() {
        return key;
    }

	public String clientGuid() {
		return clientGuid;
	}

}
