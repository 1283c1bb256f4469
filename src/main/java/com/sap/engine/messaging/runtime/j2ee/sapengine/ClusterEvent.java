/*
 * Emulates a type-safe enum of cluster command kinds: each kind is one shared ClusterEvent
 * instance carrying a fixed int code from 0 to 27. A caller can send intValue across the cluster
 * and turn it back into the shared instance with valueOf, which rejects unknown codes with a
 * ClusterException. toString maps the code to its name, and readResolve routes through valueOf to
 * hand back the shared instance for a code. getClusterEvents returns all 28 instances in a fixed
 * order that differs from code order. Because the constructor is private, the constants declared
 * here are the only instances the class creates.
 */
package com.sap.engine.messaging.runtime.j2ee.sapengine;

import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.ClusterException;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;

public class ClusterEvent
{
	private final static String VERSION_ID =
			"$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/runtime/j2ee/sapengine/ClusterEvent.java#1 $";
	/**
	 * TRACE is declared before the event constants, so it is already set when their static
	 * initializers run the constructor, which traces.
	 */
	private final static Trace TRACE = new Trace(VERSION_ID);

    // the integer value associated with the event type
    private final static int _RESEND_MESSAGE				= 0;
    private final static int _REDELIVER_MESSAGE				= 1;
    private final static int _FAIL_MESSAGE					= 2;
    private final static int _GET_MEMORY_MESSAGES			= 3;
    private final static int _GET_MESSAGE_BYTES				= 4;
    private final static int _GET_MESSAGE_DATA				= 5;
    private final static int _HAS_AUDIT_ENTRIES				= 6;
    private final static int _GET_AUDIT_ENTRIES				= 7;
    private final static int _GET_RECOVERED_AUDIT_ENTRIES	= 8;
    private final static int _REINIT_SCHEDULER				= 9;
    private final static int _GET_STATUS					= 10;
    private final static int _SCHEDULE_JOB					= 11;
    private final static int _UNSCHEDULE_JOB				= 12;
    private final static int _UPDATE_JOB_STATUS				= 13;
    private final static int _TRIGGER_SEQUENCERS			= 14;
    private final static int _RESEND_MESSAGE_FORCE_DLVD		= 15;
    private final static int _GET_MEM_AUDIT_COUNT			= 16;
    private final static int _RECOVER_FROM_DB_LOSS			= 17;
    private final static int _GET_MEM_MSG_COUNT				= 18;
    private final static int _RESET_STATUS_MATRIX			= 19;
    private final static int _GET_MESSAGE_MATRIX			= 20;
    private final static int _CLEAR_SEQ_STATUS_CACHE		= 21;
    private final static int _UPDATE_SEQ_STATUS_CACHE		= 22;
    private final static int _APPORT_MESSAGE				= 23;
    private final static int _FAIL_MESSAGE_NOALERT			= 24;
    private final static int _GET_SYSTEM_MATRIX				= 25;
    private final static int _RELOAD_RECEIVER_COUNT_RULES	= 26;
    /**
     * This is the highest code and matches the last of the 28 names in CLUSTER_EVENTS; codes must
     * stay consecutive from 0, because toString indexes that array by code. A new kind needs a
     * code here, a constant, a name at the same position, an entry in clusterEvents and a branch
     * in valueOf.
     */
    private final static int _RELOAD_EXT_EOIO_ERR_RULES     = 27;

    // event types
    public static final ClusterEvent RESEND_MESSAGE				= new ClusterEvent(_RESEND_MESSAGE);
    /**
     * Each constant is built once during class initialization, so valueOf always returns the same
     * object for a given code and == is enough to compare two events.
     */
    public static final ClusterEvent REDELIVER_MESSAGE			= new ClusterEvent(_REDELIVER_MESSAGE);
    public static final ClusterEvent FAIL_MESSAGE				= new ClusterEvent(_FAIL_MESSAGE);
    public static final ClusterEvent GET_MEMORY_MESSAGES		= new ClusterEvent(_GET_MEMORY_MESSAGES);
    public static final ClusterEvent GET_MESSAGE_BYTES			= new ClusterEvent(_GET_MESSAGE_BYTES);
    public static final ClusterEvent GET_MESSAGE_DATA			= new ClusterEvent(_GET_MESSAGE_DATA);
    public static final ClusterEvent HAS_AUDIT_ENTRIES			= new ClusterEvent(_HAS_AUDIT_ENTRIES);
    public static final ClusterEvent GET_AUDIT_ENTRIES			= new ClusterEvent(_GET_AUDIT_ENTRIES);
    public static final ClusterEvent GET_RECOVERED_AUDIT_ENTRIES = new ClusterEvent(_GET_RECOVERED_AUDIT_ENTRIES);
    public static final ClusterEvent REINIT_SCHEDULER			= new ClusterEvent(_REINIT_SCHEDULER);
    public static final ClusterEvent GET_STATUS					= new ClusterEvent(_GET_STATUS);
    public static final ClusterEvent SCHEDULE_JOB				= new ClusterEvent(_SCHEDULE_JOB);
    public static final ClusterEvent UNSCHEDULE_JOB				= new ClusterEvent(_UNSCHEDULE_JOB);
    public static final ClusterEvent UPDATE_JOB_STATUS			= new ClusterEvent(_UPDATE_JOB_STATUS);
    public static final ClusterEvent TRIGGER_SEQUENCERS			= new ClusterEvent(_TRIGGER_SEQUENCERS);
    public static final ClusterEvent RESEND_MESSAGE_FORCE_DLVD	= new ClusterEvent(_RESEND_MESSAGE_FORCE_DLVD);
    public static final ClusterEvent GET_MEM_AUDIT_COUNT		= new ClusterEvent(_GET_MEM_AUDIT_COUNT);
    public static final ClusterEvent RECOVER_FROM_DB_LOSS		= new ClusterEvent(_RECOVER_FROM_DB_LOSS);
    public static final ClusterEvent GET_MEM_MSG_COUNT			= new ClusterEvent(_GET_MEM_MSG_COUNT);
    public static final ClusterEvent RESET_STATUS_MATRIX		= new ClusterEvent(_RESET_STATUS_MATRIX);
    public static final ClusterEvent GET_MESSAGE_MATRIX			= new ClusterEvent(_GET_MESSAGE_MATRIX);
    public static final ClusterEvent CLEAR_SEQ_STATUS_CACHE		= new ClusterEvent(_CLEAR_SEQ_STATUS_CACHE);
    public static final ClusterEvent UPDATE_SEQ_STATUS_CACHE	= new ClusterEvent(_UPDATE_SEQ_STATUS_CACHE);
    public static final ClusterEvent APPORT_MESSAGE				= new ClusterEvent(_APPORT_MESSAGE);
    public static final ClusterEvent FAIL_MESSAGE_NOALERT		= new ClusterEvent(_FAIL_MESSAGE_NOALERT);
    public static final ClusterEvent GET_SYSTEM_MATRIX			= new ClusterEvent(_GET_SYSTEM_MATRIX);
    public static final ClusterEvent RELOAD_RECEIVER_COUNT_RULES = new ClusterEvent(_RELOAD_RECEIVER_COUNT_RULES);
    public static final ClusterEvent RELOAD_EXT_EOIO_ERR_RULES = new ClusterEvent(_RELOAD_EXT_EOIO_ERR_RULES);

    /**
     * Position n holds the name of the event whose code is n; for example, code 15 gives
     * "RESEND_MESSAGE_FORCE_DLVD". This is an instance field, so each of the 28 constants builds
     * its own copy in its constructor, and it is already filled while the static constants are
     * still being created.
     */
    private String[] CLUSTER_EVENTS = {
    			"RESEND_MESSAGE",
				"REDELIVER_MESSAGE",
				"FAIL_MESSAGE",
				"GET_MEMORY_MESSAGES",
				"GET_MESSAGE_BYTES",
				"GET_MESSAGE_DATA",
				"HAS_AUDIT_ENTRIES",
				"GET_AUDIT_ENTRIES",
				"GET_RECOVERED_AUDIT_ENTRIES",
				"REINIT_SCHEDULER",
				"GET_STATUS",
				"SCHEDULE_JOB",
				"UNSCHEDULE_JOB",
				"UPDATE_JOB_STATUS",
				"TRIGGER_SEQUENCERS",
				"RESEND_MESSAGE_FORCE_DLVD",
				"GET_MEM_AUDIT_COUNT",
				"RECOVER_FROM_DB_LOSS",
				"GET_MEM_MSG_COUNT",
				"RESET_STATUS_MATRIX",
				"GET_MESSAGE_MATRIX",
				"CLEAR_SEQ_STATUS_CACHE",
				"UPDATE_SEQ_STATUS_CACHE",
				"APPORT_MESSAGE",
				"FAIL_MESSAGE_NOALERT",
				"GET_SYSTEM_MATRIX",
				"RELOAD_RECEIVER_COUNT_RULES",
				"RELOAD_EXT_EOIO_ERR_RULES"
    };

    /**
     * Declared after the constants, so every entry refers to an instance that is already built.
     * The order here is not the code order, so a position in this array must not be used as a
     * code.
     */
    private static final ClusterEvent[] clusterEvents = {
		FAIL_MESSAGE,
		FAIL_MESSAGE_NOALERT,
		GET_AUDIT_ENTRIES,
		GET_MEM_AUDIT_COUNT,
		GET_MEMORY_MESSAGES,		
		GET_MESSAGE_DATA,
		GET_MESSAGE_BYTES,
		GET_RECOVERED_AUDIT_ENTRIES,
		GET_STATUS,
		HAS_AUDIT_ENTRIES,
		RECOVER_FROM_DB_LOSS,
		REDELIVER_MESSAGE,
		REINIT_SCHEDULER,
		RESEND_MESSAGE,
		RESEND_MESSAGE_FORCE_DLVD,
		SCHEDULE_JOB,
		TRIGGER_SEQUENCERS,
		UNSCHEDULE_JOB,
		UPDATE_JOB_STATUS,
		GET_MEM_MSG_COUNT,
		RESET_STATUS_MATRIX,
		GET_MESSAGE_MATRIX,
		CLEAR_SEQ_STATUS_CACHE,
		UPDATE_SEQ_STATUS_CACHE,
		APPORT_MESSAGE,
		GET_SYSTEM_MATRIX,
		RELOAD_RECEIVER_COUNT_RULES,
		RELOAD_EXT_EOIO_ERR_RULES
    };

	// value holds the integer value associated with this object
    private int value;

    // constructor is private since we do not want an external object
    // to instantiate it
    private ClusterEvent( int value )
	{
		final String SIGNATURE = "ClusterEvent(int)";
		TRACE.entering(SIGNATURE, new Integer(value));

		// The code is stored as given; only the constant declarations above decide which codes
		// exist.
		this.value = value;

		TRACE.exiting(SIGNATURE);
    }

    /**
     * Returns the code that valueOf maps back to this same instance; for example, SCHEDULE_JOB
     * gives 11, and valueOf(11) returns SCHEDULE_JOB.
     */
    public int intValue()
	{
		final String SIGNATURE = "intValue()";
		TRACE.entering(SIGNATURE);

		TRACE.exiting(SIGNATURE, new Integer(value));
		return value;
    }

    /**
     * Compares the code against each of the 28 internal codes in turn. The order of the checks
     * does not change the result, because the codes are distinct. Any code outside 0..27, such as
     * -1 or 28, falls through to the ClusterException.
     */
    public static ClusterEvent valueOf( int eventType ) throws ClusterException
	{
		final String SIGNATURE = "valueOf(int)";
		TRACE.entering(SIGNATURE, new Integer(eventType));

		if( eventType == _RESEND_MESSAGE ) return RESEND_MESSAGE;
		else if( eventType == _REDELIVER_MESSAGE ) return REDELIVER_MESSAGE;
		else if( eventType == _FAIL_MESSAGE ) return FAIL_MESSAGE;
		else if( eventType == _FAIL_MESSAGE_NOALERT ) return FAIL_MESSAGE_NOALERT;
		else if( eventType == _GET_MEMORY_MESSAGES ) return GET_MEMORY_MESSAGES;
		else if( eventType == _GET_MESSAGE_BYTES ) return GET_MESSAGE_BYTES;
		else if( eventType == _GET_MESSAGE_DATA ) return GET_MESSAGE_DATA;
		else if( eventType == _HAS_AUDIT_ENTRIES ) return HAS_AUDIT_ENTRIES;
		else if( eventType == _GET_AUDIT_ENTRIES ) return GET_AUDIT_ENTRIES;
		else if( eventType == _GET_RECOVERED_AUDIT_ENTRIES ) return GET_RECOVERED_AUDIT_ENTRIES;
		else if( eventType == _REINIT_SCHEDULER ) return REINIT_SCHEDULER;
		else if( eventType == _GET_STATUS ) return GET_STATUS;
		else if( eventType == _SCHEDULE_JOB ) return SCHEDULE_JOB;
		else if( eventType == _UNSCHEDULE_JOB ) return UNSCHEDULE_JOB;
		else if( eventType == _UPDATE_JOB_STATUS ) return UPDATE_JOB_STATUS;
		else if( eventType == _TRIGGER_SEQUENCERS ) return TRIGGER_SEQUENCERS;
		else if( eventType == _RESEND_MESSAGE_FORCE_DLVD ) return RESEND_MESSAGE_FORCE_DLVD;
		else if( eventType == _GET_MEM_AUDIT_COUNT ) return GET_MEM_AUDIT_COUNT;
		else if( eventType == _RECOVER_FROM_DB_LOSS ) return RECOVER_FROM_DB_LOSS;
		else if( eventType == _GET_MEM_MSG_COUNT ) return GET_MEM_MSG_COUNT;
		else if( eventType == _RESET_STATUS_MATRIX ) return RESET_STATUS_MATRIX;
		else if( eventType == _GET_MESSAGE_MATRIX ) return GET_MESSAGE_MATRIX;
		else if( eventType == _CLEAR_SEQ_STATUS_CACHE ) return CLEAR_SEQ_STATUS_CACHE;
		else if( eventType == _UPDATE_SEQ_STATUS_CACHE ) return UPDATE_SEQ_STATUS_CACHE;
		else if( eventType == _APPORT_MESSAGE ) return APPORT_MESSAGE;
		else if( eventType == _GET_SYSTEM_MATRIX ) return GET_SYSTEM_MATRIX;
		else if( eventType == _RELOAD_RECEIVER_COUNT_RULES ) return RELOAD_RECEIVER_COUNT_RULES;
		else if( eventType == _RELOAD_EXT_EOIO_ERR_RULES ) return RELOAD_EXT_EOIO_ERR_RULES;
		else
		{
			throw new ClusterException("Unexpected ClusterEvent: " + eventType);
		}
    }

    public String toString()
	{
		final String SIGNATURE = "toString()";
		TRACE.entering(SIGNATURE);

		TRACE.exiting(SIGNATURE, CLUSTER_EVENTS[value]);
		// Uses the code as an array index with no range check; this works because every instance
		// is one of the constants, whose codes are 0..27.
		return CLUSTER_EVENTS[value];
    }

    /**
     * Maps the instance variable "value" back to one of the types
     * that were declared above, so that no arbitrary values are
     * accepted. This method preserves the "enum" behavior of this class.
     * @return A valid instance of the class.
     * @throws ObjectStreamException if this is not a valid value.
     */
    protected Object readResolve() throws ObjectStreamException
	{
		final String SIGNATURE = "readResolve()";
		TRACE.entering(SIGNATURE);

        Object o = null;

        try
		{
            // valueOf throws the checked ClusterException, which this method cannot declare, so it
            // is caught and replaced by an InvalidObjectException that names the bad value.
            o = ClusterEvent.valueOf(value);

	    	TRACE.exiting(SIGNATURE, o);
            return o;
        }
		catch (Exception e)
		{
            ObjectStreamException ee =
				new InvalidObjectException("Invalid ClusterEvent value: " + value);
	    	TRACE.throwing(SIGNATURE, ee);
			throw ee;
        }
    }

    public static ClusterEvent[] getClusterEvents ()
	{
		final String SIGNATURE = "getClusterEvents()";
		TRACE.entering(SIGNATURE);

    	TRACE.exiting(SIGNATURE, clusterEvents);
        // Returns the shared static array itself, with all 28 events in the order declared in
        // clusterEvents rather than by code.
        return clusterEvents;
    }


}
