/*
 * Describes one configuration setting: a name, a default and a custom value, a description, a
 * secure flag and a pending action. A new Property always starts with the set action;
 * setActionDelete and setActionRestoreDefault change it, and clone copies every field including
 * the action.
 */
package com.sap.engine.configtool;

public final class Property implements Cloneable {
    /**
     * Action codes; only these three values are ever stored in action.
     */
    private static final int ACTION_SET             = 0;
    private static final int ACTION_DELETE          = 1;
    private static final int ACTION_RESTORE_DEFAULT = 2;

    private String name;
    private String defaultValue;
    private String customValue;
    private String description;
    private boolean isSecure;
    private int action;

    public Property(String name) {
    	this(name, null);
    }

    public Property(String name, String value) {
        // Uses the single value as both default and custom value, with an empty description; the
        // one-argument constructor passes null, so both values start null.
        this(name, value, value, "", false);
    }

    public Property(String name, String value, boolean isSecure) {
        this(name, value, value, "", isSecure);
    }

    public Property(String name, String defaultValue, String customValue, boolean isSecure) {
        this(name, defaultValue, customValue, "", isSecure);
    }

    public Property(String name, String defaultValue, String customValue, String description, boolean isSecure) {
        this.name = name;
        this.defaultValue = defaultValue;
        this.customValue = customValue;
        this.description = description;
        this.isSecure = isSecure;
		action = ACTION_SET;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getCustomValue() {
        return customValue;
    }

    public void setCustomValue(String customValue) {
        this.customValue = customValue;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isSecure() {
        return isSecure;
    }

    public void setSecure(boolean isSecure) {
        this.isSecure = isSecure;
    }

    private int getAction() {
        return action;
    }

	/**
	 * No public method returns the action to ACTION_SET, so once delete or restore-default is
	 * chosen the only change left is to switch between those two.
	 */
	public boolean isActionDelete() {
		return (getAction() == ACTION_DELETE);
	}

	public boolean isActionRestoreDefault() {
		return (getAction() == ACTION_RESTORE_DEFAULT);
	}

	public void setActionDelete() {
		setAction(ACTION_DELETE);
	}

	public void setActionRestoreDefault() {
		setAction(ACTION_RESTORE_DEFAULT);
	}

    private void setAction(int action) {
		this.action = action;
    }

    public Object clone() {
    	// Strings are immutable, so copying the references gives a clone whose fields change
    	// independently of the original.
    	Property property = new Property(name, defaultValue, customValue, description, isSecure);
    	property.setAction(action);

    	return property;
    }

    public String toString() {
        StringBuffer result = new StringBuffer();
        result.append("name: " + name);
        result.append('\n');
        result.append("default value: " + defaultValue);
        result.append('\n');
        result.append("custom value: " + customValue);
        result.append('\n');
        result.append("is secure: " + isSecure);
        result.append('\n');
        // Restore-default is tested first, then delete, and any other code prints as ACTION_SET;
        // the description is not included.
        result.append("action: " +
					  ((action == ACTION_RESTORE_DEFAULT)?"ACTION_RESTORE_DEFAULT":(action == ACTION_DELETE)?"ACTION_DELETE":"ACTION_SET")
		);
        result.append('\n');

        return result.toString();
    }
}
