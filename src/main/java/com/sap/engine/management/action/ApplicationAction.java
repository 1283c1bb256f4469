package com.sap.engine.management.action;

/**
 * This class represents an action that occurs on the level of an application. 
 * 
 */
public class ApplicationAction extends ModelAction {
    
    /**
     * Lower bound checked by isValidCode; must equal the first code, APPLICATION_UPDATED.
     */
    public static final int ACTION_MIN = 1;
    
    /**
     * Signals that an application has been updated. May be issued multiple times
     * and not guaranteed to be issued before an application is deployed and started and may
     * be issued with no effect on a deployed and started application.
     */
    public static final int APPLICATION_UPDATED = 1;
    
    /**
     * Signals that an application has been removed.
     */
    public static final int APPLICATION_REMOVED = APPLICATION_UPDATED + 1;
    
    /**
     * Signals that an application has been deployed
     */
    public static final int APPLICATION_DEPLOYED = APPLICATION_REMOVED + 1;
    
    /**
     * Signals that an application has been started
     */
    public static final int APPLICATION_STARTED = APPLICATION_DEPLOYED + 1;
    
    /**
     * Signals that an application has been stopped 
     */
    public static final int APPLICATION_STOPPED = APPLICATION_STARTED + 1;
    
    
    /**
     * Signals that the other application action is required for runtime data in
     * management model is consistent.
     */
    public static final int APPLICATION_CHANGED = APPLICATION_STOPPED + 1;
    
    /**
     * Upper bound checked by isValidCode, so codes 1..6 are accepted; a new code appended after
     * APPLICATION_CHANGED must become the new maximum or construction rejects it.
     */
    public static final int ACTION_MAX = APPLICATION_CHANGED;
    
    
    private String applicationName;
    
    public ApplicationAction(int action, String applicationName) {
        super(action);
        // Empty names are rejected as well as null, so getApplicationName never returns either.
        if (applicationName == null || applicationName.length() == 0) {
            throw new IllegalArgumentException("applicationName");
        }
        this.applicationName = applicationName;
    }

    @Override
    protected boolean isValidCode(int action) {
        // Relies on the codes being consecutive; a gap in the numbering would be accepted as
        // valid.
        return action <= ACTION_MAX && action >= ACTION_MIN;
    }
    
    public String getApplicationName() {
        return applicationName;
    }
}
