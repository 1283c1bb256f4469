/*
 * Keeps an editable logon policy and saves it to the configuration store. Callers change its name,
 * description, active flag and rule setters, using getRuleSetter for empty rules to fill, and then
 * call write(). write() removes the stored policy named by oldName and creates a new policy node
 * with a generated name. It then puts the policy properties into a property sheet under that node
 * and has each RuleSetterImpl add its rule node and conditions. After a successful write, the
 * shared policy cache is cleared, oldName takes the current name, and the change is logged with
 * the old and new versions.
 */
package com.sap.engine.services.security.authentication.logonpolicy;

import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.interfaces.security.auth.logonpolicy.LogonPolicy;
import com.sap.engine.interfaces.security.auth.logonpolicy.LogonPolicyConfiguration;
import com.sap.engine.interfaces.security.auth.logonpolicy.LogonPolicyConfigurationFactory;
import com.sap.engine.interfaces.security.auth.logonpolicy.LogonPolicyException;
import com.sap.engine.interfaces.security.auth.logonpolicy.ModifiableLogonPolicy;
import com.sap.engine.interfaces.security.auth.logonpolicy.RuleSetter;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModifiableLogonPolicyImpl implements ModifiableLogonPolicy, LogonPolicyConstants,
        Serializable {

    private static final long serialVersionUID = -2189969644444242507L;

    static final Location LOC = Location
            .getLocation("com.sap.engine.services.security.authentication.logonpolicy.ModifiableLogonPolicyImpl");

    private String description;

    private String name;

    private List<RuleSetter> rules;

    private boolean isActive;

    /**
     * Name under which the policy was last stored or loaded; write() deletes the policy of this
     * name first. Null, as left by the no-argument constructor, means nothing is deleted and the
     * write is logged as a creation.
     */
    private String oldName;

    /**
     * Leaves every field null and isActive false. setRules must be called before write() or
     * toString, both of which use the list.
     */
    public ModifiableLogonPolicyImpl() {
    }

    public ModifiableLogonPolicyImpl(String name, String description, List<RuleSetter> rules,
            boolean isActive) {
        this.description = description;
        this.name = name;
        // Starting oldName at name makes a later write() replace the policy this object was built
        // from.
        this.oldName = name;
        this.rules = rules;
        this.isActive = isActive;
    }

    /**
     * @see com.sap.engine.interfaces.security.auth.logonpolicy.ModifiableLogonPolicy#getRuleSetter()
     */
    public RuleSetter getRuleSetter() {
        // Returns a new, empty rule that is not yet part of this policy. It counts only once it is
        // put into a list passed to setRules.
        return new RuleSetterImpl();
    }

    /**
     * @see com.sap.engine.interfaces.security.auth.logonpolicy.ModifiableLogonPolicy#setActive(boolean)
     */
    public void setActive(boolean isActive) {
        this.isActive = isActive;
    }

    /**
     * @see com.sap.engine.interfaces.security.auth.logonpolicy.ModifiableLogonPolicy#setDescription(java.lang.String)
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @see com.sap.engine.interfaces.security.auth.logonpolicy.ModifiableLogonPolicy#setName(
     *      java.lang.String)
     */
    public void setName(String name) throws LogonPolicyException {

        // both the new and the current name are checked
        ConfigurationHandlerHelper.checkPolicyName(name);
        ConfigurationHandlerHelper.checkPolicyName(this.name);
        // If either check throws, the name stays unchanged.
        this.name = name;
    }

    /**
     * @see com.sap.engine.interfaces.security.auth.logonpolicy.ModifiableLogonPolicy#setRules(
     *      java.util.List)
     */
    public void setRules(List<RuleSetter> rules) {
        // The list is stored as given. Each element must be a RuleSetterImpl, because write()
        // casts every rule to it.
        this.rules = rules;
    }

    /**
     * @see com.sap.engine.interfaces.security.auth.logonpolicy.ModifiableLogonPolicy#write()
     */
    public void write() throws LogonPolicyException {
        LogonPolicyConfiguration config = LogonPolicyConfigurationFactory.getInstance()
                .getLogonPolicyConfiguration();

        ConfigurationHandler handler = null;
        boolean isSuccessful = false;
        LogonPolicy deleted = null;
        try {
            if(oldName != null) {
                // The old version is removed before the new node is created. It is kept in
                // deleted, which decides below whether the change is logged as an update or a
                // creation.
                deleted = ((LogonPolicyConfigurationImpl) config).deleteAnyPolicy(oldName, true);
            }
            
            handler = ((LogonPolicyConfigurationImpl) config).getConfigurationHandler();
            String cfgName = null;
            // 1. Create the policy node. The name of the node is generated.
            Map<String, String> props = null;
            // The generated node name returned here is the relative path for the policy property
            // sheet and for every rule written below.
            cfgName = ConfigurationHandlerHelper.createSubCfg(handler, null, null, null, LOC);

            props = new HashMap<String, String>();
            props.put(POLICY_NAME_PROP, name);
            props.put(POLICY_DESCRIPTION_PROP, description);
            props.put(POLICY_IS_ACTIVE_PROP, Boolean.toString(isActive));
            ConfigurationHandlerHelper.createSubCfg(handler, cfgName, POLICY_PROPSHEET_NAME,
                    props, LOC);

            // 2. Add all the rules as subconfigurations.
            for (RuleSetter setter : this.rules) {
                ((RuleSetterImpl) setter).writeRuleInCfg(handler, cfgName);
            }

            // Set only once every node is written, so the finally block can tell close whether the
            // whole write completed.
            isSuccessful = true;

            if (LOC.beDebug()) {
                // The new Exception only carries the calling stack into the debug trace.
                LOC.traceThrowableT(Severity.DEBUG, "Successfully stored logon policy: "
                        + toString(), new Exception());
            }
        } catch (CfgStorageException ex) {
            String msg = "CfgStorageException occured while trying to write a Logon Policy";
            LOC.traceThrowableT(Severity.ERROR, msg, ex);
            throw new LogonPolicyException(msg, ex);
        } finally {
            try {
                // Runs on success and on failure, so the handler is closed even when a rule or
                // condition write throws.
                ConfigurationHandlerHelper.close(handler, isSuccessful, LOC);
            } catch (CfgStorageException ex) {
               ConfigurationHandlerHelper.throwLogonPolicyException(
                          ex, "Couldn't close configuration handler while trying to write a policy "
                            + name + " in the configuration", LOC);
            }
        }

        // Reached only when the try block raised nothing. oldName takes the new name so that a
        // second write() replaces this same stored policy: a policy loaded as "a" and renamed "b"
        // deletes "a" on the first write and "b" on the next.
        LogonPolicyCache.getInstance().clearCache();
        oldName = name;
        
        //get this for logging purposes
        LogonPolicy created = LogonPolicyConfigurationFactory.getInstance()
            .getLogonPolicyConfiguration().getLogonPolicy(name);
        
        // log the change to the policy
        if(deleted != null) {
            // A non-null deleted means a policy was stored under oldName, so the entry records the
            // old and new text. Otherwise the policy is logged as newly created.
            SimpleLogger.log(Severity.INFO, CHANGE_LOG_CATEGORY, LOC, 
                "ASJ.secsrv.000231", 
                "Logon policy with name: [{0}] was changed. Old version: [{1}], new version: [{2}].",
                new Object[]{name, deleted.toString(), created.toString()});
        } else {
            SimpleLogger.log(Severity.INFO, CHANGE_LOG_CATEGORY, LOC, 
                "ASJ.secsrv.000232", 
                "Logon policy with name: [{0}] was created. Details of policy: [{1}].",
                new Object[]{name, created.toString()});
        }
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Relies on the rule setters' own toString and needs rules to be non-null.
        return "Name: " + name + ", description: " + description + ", isActive: " + isActive
                + "\nRules:\n" + rules.toString();
    }
}
