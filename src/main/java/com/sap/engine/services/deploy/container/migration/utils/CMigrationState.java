package com.sap.engine.services.deploy.container.migration.utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Migration lifecycle states; getStatusByName turns a state name back into a constant.
 */
public enum CMigrationState {

    /**
     * The migration is about to be started.
     */
    WILL_BE_STARTED, 
    /**
     * The migration will not be started.
     */
    WONT_BE_STARTED, 
    /**
     * The migration operation is running.
     */
    RUNNING,
    /**
     * The migration operation finished successfully.
     */
    FINISHED_SUCCESSFULLY,
    /**
     * The migration operation finished with errors.
     */
    FINISHED_WITH_ERRORS,
    /**
     * The migration operation finished, but with warnings.
     */
    FINISHED_WITH_WARNINGS, ;

	static final long serialVersionUID = -8119722577991385210L;

	public String getName() {
		return this.toString();
	}

	private static final Map<String, CMigrationState> NAME_STATE;
	static {
		NAME_STATE = new HashMap<String, CMigrationState>();
		NAME_STATE.put(WILL_BE_STARTED.getName(), WILL_BE_STARTED);
		NAME_STATE.put(WONT_BE_STARTED.getName(), WONT_BE_STARTED);
		NAME_STATE.put(RUNNING.getName(), RUNNING);
		NAME_STATE.put(FINISHED_SUCCESSFULLY.getName(), FINISHED_SUCCESSFULLY);
		NAME_STATE.put(FINISHED_WITH_ERRORS.getName(), FINISHED_WITH_ERRORS);
		NAME_STATE.put(FINISHED_WITH_WARNINGS.toString(), FINISHED_WITH_WARNINGS);
	}

	/**
	 * Tries the exact name first and then its upper-case form in the English locale, so "running"
	 * finds RUNNING; null or an unknown name gives null.
	 */
	public static CMigrationState getStatusByName(final String name) {
		CMigrationState result = NAME_STATE.get(name);
		if ((result == null) && (name != null)) {
			// A fixed locale keeps the upper-casing independent of the default locale, which could
			// otherwise change letters such as 'i'.
			result = NAME_STATE.get(name.toUpperCase(Locale.ENGLISH));
		}
		return result;
	}
}
