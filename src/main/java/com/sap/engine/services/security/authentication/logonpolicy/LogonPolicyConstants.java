/*
 * Names, separators and property keys for storing logon policies in the configuration, plus the
 * text indentation and change-log category shared by the policy, rule and condition classes that
 * implement it.
 */
package com.sap.engine.services.security.authentication.logonpolicy;

import com.sap.tc.logging.Category;

public interface LogonPolicyConstants {
	
	public static final String CFG_PATH_SEPARATOR = "/";
	public static final String CFG_DAYS_OF_WEEK_SEPARATOR = ",";
	public static final String CFG_SECURITY_ROOT = "security";
	public static final String CFG_LOGON_POLICY_NAME = "logon_policy";
	/**
	 * Resolves to "security/logon_policy".
	 */
	public static final String CFG_LOGON_POLICY_ROOT = CFG_SECURITY_ROOT + CFG_PATH_SEPARATOR
	        + CFG_LOGON_POLICY_NAME;
	
	/**
	 * write() and writeRuleInCfg put the policy and rule properties into sheets named "policy" and
	 * "rule" under their nodes.
	 */
	public static final String POLICY_PROPSHEET_NAME = "policy";
    public static final String RULE_PROPSHEET_NAME = "rule";
	public static final String CONDITION_PROPSHEET_NAME = "condition";

    /** Properties of a policy object in the configuration. */
    public static final String POLICY_NAME_PROP = "name";
    public static final String POLICY_DESCRIPTION_PROP = "description";
    public static final String POLICY_IS_ACTIVE_PROP = "isActive";
	
    /** Properties of a rule object in the configuration. */
    public static final String RULE_NAME_PROP = "name";
    /**
     * Policy and rule keys are the same strings; they do not clash because each set goes into its
     * own property sheet.
     */
    public static final String RULE_DESCRIPTION_PROP = "description";
    public static final String RULE_IS_ACTIVE_PROP = "isActive";
    
    /** Properties of a condition object in the configuration. */
    public static final String CONDITION_CLASS = "class";
    /**
     * These condition keys are the map keys built by getConditionProps. The principal condition
     * fills type, class, value and category.
     */
    public static final String CONDITION_TYPE_PROP = "type";
    public static final String CONDITION_CATEGORY_PROP = "category";
    public static final String CONDITION_VALUE_PROP = "value";
    public static final String CONDITION_DAYS_OF_WEEK_PROP = "daysOfWeek";
    public static final String CONDITION_DURATION_PROP = "durationInMinutes";
    public static final String CONDITION_OFFSET_PROP = "offsetInMinutes";
    public static final String CONDITION_IP_ADDRESS = "IPAddress";
    public static final String CONDITION_PREFIX_LENGTH = "prefixLength";
    /**
     * CONDITION_HTTP_HEADER_NAME is the same string as POLICY_NAME_PROP, and
     * CONDITION_HTTP_HEADER_VALUE the same as CONDITION_VALUE_PROP.
     */
    public static final String CONDITION_HTTP_HEADER_NAME = "name";
    public static final String CONDITION_HTTP_HEADER_VALUE = "value";
    public static final String CONDITION_HTTP_HEADER_IS_VALUE_REGULAR_EXPRESSION = "isValueRegularExpression";
    
    public static final String CFG_DEFAULT_POLICY_NAME = "default";
    public static final String CFG_DEFAULT_POLICY_DESCRIPTION = "Default logon policy";
    
    public static final String CFG_DEFAULT_RULE_NAME = "everyone";
    public static final String CFG_DEFAULT_RULE_DESCRIPTION = "Allow access to everyone";
    
    public static final String CFG_DEFAULT_CONDITION_VALUE = "Everyone";
    
    /**
     * Two spaces per level of toString indentation; CONDITION_IDENTATION is therefore four spaces.
     */
    public static final String RULE_IDENTATION = "  ";
    public static final String CONDITION_IDENTATION = RULE_IDENTATION + RULE_IDENTATION;
    
    /**
     * write() logs every policy creation and change at INFO under this category.
     */
    public static final Category CHANGE_LOG_CATEGORY = Category.getCategory(Category.SYS_CHANGES, "Properties/Security");
}
