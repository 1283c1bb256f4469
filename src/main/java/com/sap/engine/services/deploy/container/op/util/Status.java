package com.sap.engine.services.deploy.container.op.util;

import com.sap.engine.services.deploy.container.util.Constant;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Enumeration that represents all possible statuses of an application.
 * <p></p> 
 * <ul>
 *   <li/>{@link #STOPPED STOPPED}
 *   <li/>{@link #STARTED STARTED}  
 *   <li/>{@link #UPGRADING UPGRADING} 
 *   <li/>{@link #STARTING STARTING}  
 *   <li/>{@link #STOPPING STOPPING}
 *   <li/>{@link #UNKNOWN UNKNOWN}
 *   <li/>{@link #IMPLICIT_STOPPED IMPLICIT_STOPPED}
 *   <li/>{@link #MARKED_FOR_REMOVAL MARKED_FOR_REMOVAL}
 * </ul>
 * 
 */
public class Status extends Constant {
	
	/**
	 * Kept fixed so serialized statuses stay readable while the class changes.
	 */
	static final long serialVersionUID = -959152272165353109L;
	
	/**
	 * Indicates the counter for each static definition of a status.
	 */
	private static byte count = -1;
	
	/**
	 * Indicates that the application won't be visible for the clients.
	 */
	public static final Status STOPPED = new Status(new Byte(++count), "STOPPED");
	
	/**
	 * Indicates that application is visible for client interaction. The application would
	 * be available for user interaction.
	 */	
	public static final Status STARTED = new Status(new Byte(++count), "STARTED");
	
	/**
	 * Prior to the UPGRADING status the application should be in STOPPED status.
	 * This status is usually assigned to an application while it is updated but
	 * before the new archive is completely deployed.
	 *  
	 */
	public static final Status UPGRADING = new Status(new Byte(++count), "UPGRADING");
	
	/**
	 * Ids follow declaration order from count -1: STOPPED 0, STARTED 1, UPGRADING 2, STARTING 3,
	 * STOPPING 4, UNKNOWN 5, IMPLICIT_STOPPED 6, MARKED_FOR_REMOVAL 7. New statuses belong at the
	 * end so existing ids stay the same.
	 */
	public static final Status STARTING = new Status(new Byte(++count), "STARTING");

	public static final Status STOPPING = new Status(new Byte(++count), "STOPPING");	
	
	/**
	 * Indicates unknown state, e.g., from cluster initialization time on. Initially
	 * the Deploying mechanism doesn't know the status of every application.
	 * This status can also be used for the applications deployed on remote cluster
	 * elements.  
	 */
	public static final Status UNKNOWN = new Status(new Byte(++count), "UNKNOWN");
	
	/**
	 * Determines the application state when another application
	 * (with lower StartupID) that depends on it is stopped.
	 */
	public static final Status IMPLICIT_STOPPED = new Status(new Byte(++count), "IMPLICIT_STOPPED");
	
	/**
	 * Application that is about to be removed. This has much in common with STOPPED.
	 * <b>Note: Application with MARKED_FOR_REMOVAL status hasn't been physically removed yet.</b>. 
	 */
	public static final Status MARKED_FOR_REMOVAL = new Status(new Byte(++count), "MARKED_FOR_REMOVAL");
		
	private static final Map NAME_STATUS;
	private static final Map ID_STATUS;
	
	static {
		// This block must follow every constant declaration, since static fields are initialized
		// in textual order and earlier references would be null.
		NAME_STATUS = new HashMap();
		NAME_STATUS.put(STOPPED.getName(), STOPPED);
		NAME_STATUS.put(STARTED.getName(), STARTED);
		NAME_STATUS.put(UPGRADING.getName(), UPGRADING);
		NAME_STATUS.put(STARTING.getName(), STARTING);
		NAME_STATUS.put(STOPPING.getName(), STOPPING);
		NAME_STATUS.put(UNKNOWN.getName(), UNKNOWN);
		NAME_STATUS.put(IMPLICIT_STOPPED.getName(), IMPLICIT_STOPPED);
		NAME_STATUS.put(MARKED_FOR_REMOVAL.getName(), MARKED_FOR_REMOVAL);
		
		ID_STATUS = new HashMap();
		ID_STATUS.put(STOPPED.getId(), STOPPED);
		ID_STATUS.put(STARTED.getId(), STARTED);
		ID_STATUS.put(UPGRADING.getId(), UPGRADING);
		ID_STATUS.put(STARTING.getId(), STARTING);
		ID_STATUS.put(STOPPING.getId(), STOPPING);
		ID_STATUS.put(UNKNOWN.getId(), UNKNOWN);
		ID_STATUS.put(IMPLICIT_STOPPED.getId(), IMPLICIT_STOPPED);
		ID_STATUS.put(MARKED_FOR_REMOVAL.getId(), MARKED_FOR_REMOVAL);
	}	
	
	/**
	 * Returns a Map of all static definitions of a status 
	 * with their names as keys. Values are the STATICALLY defined statuses.
	 */
	public static Map getNameAndStatus() {
		// The shared internal map is returned directly, so a caller's change affects every later
		// lookup.
		return NAME_STATUS;
	}
	
	public static Status getStatusByName(String name) {
		Status result = (Status) NAME_STATUS.get(name);
		// An exact match is tried first; only on a miss is the name retried in upper case, e.g.
		// "started" finds STARTED. Locale.ENGLISH keeps the case mapping fixed whatever the
		// default locale, and a null name skips the retry and returns null.
		if ((result == null) && (name != null)) {
			result = (Status) NAME_STATUS.get(name.toUpperCase(Locale.ENGLISH));
		}
		return result;
	}

	public static Status getStatusByID(byte id) {
		// The key is boxed to Byte to match the Byte ids stored by getId; an unknown id returns
		// null.
		return (Status) ID_STATUS.get(new Byte(id));
	}

	/**
	 * The constructor for this class.
	 *  
	 * @param id indicates the current identifier for this definition of status
	 * @param name indicates the name of this definition of status
	 */
	Status(Byte id, String name) {
		super(id, name);
	}
}
