/*
 * Holds a read-only snapshot of a logon policy: a name, a description, an active flag and an
 * ordered list of rules, all set once by the constructor. getModifiableLogonPolicy turns that
 * snapshot into an editable copy. It does this by rebuilding each rule, and each of the rule's
 * conditions, as the matching setter type, which ModifiableLogonPolicyImpl can then store. equals
 * and hashCode compare snapshots by name, description and rules. toString renders the policy with
 * each rule on its own indented line.
 */
package com.sap.engine.services.security.authentication.logonpolicy;

import com.sap.engine.interfaces.security.auth.logonpolicy.Condition;
import com.sap.engine.interfaces.security.auth.logonpolicy.ConditionSetter;
import com.sap.engine.interfaces.security.auth.logonpolicy.DateTimeCondition;
import com.sap.engine.interfaces.security.auth.logonpolicy.HttpHeaderCondition;
import com.sap.engine.interfaces.security.auth.logonpolicy.IPCondition;
import com.sap.engine.interfaces.security.auth.logonpolicy.LogonPolicy;
import com.sap.engine.interfaces.security.auth.logonpolicy.ModifiableLogonPolicy;
import com.sap.engine.interfaces.security.auth.logonpolicy.PrincipalCondition;
import com.sap.engine.interfaces.security.auth.logonpolicy.Rule;
import com.sap.engine.interfaces.security.auth.logonpolicy.RuleSetter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LogonPolicyImpl implements LogonPolicy, LogonPolicyConstants {

    // cache for description
    protected String description;

    // cache for name
    protected String name;

    // cache for all rules
    protected List<Rule> rules;

    // is this policy active
    protected boolean isActive;

    /**
     * The rules list is stored by reference, not copied, so a caller that changes the list
     * afterwards also changes this snapshot.
     */
    public LogonPolicyImpl(String name, String description, List<Rule> rules, boolean isActive) {
        this.description = description;
        this.name = name;
        this.rules = rules;
        this.isActive = isActive;
    }

    /**
     * @see com.sap.engine.interfaces.security.auth.logonpolicy.LogonPolicy#getDescription()
     */
    public String getDescription() {
        return description;
    }

    /**
     * @see com.sap.engine.interfaces.security.auth.logonpolicy.LogonPolicy#getModifiableLogonPolicy()
     */
    public ModifiableLogonPolicy getModifiableLogonPolicy() {
        // Builds a detached editable copy in which the policy, every rule and every rule's
        // conditions get new lists. Adding or removing rules or conditions in the copy leaves this
        // object's lists as they were.
        List<RuleSetter> ruleSetters = new ArrayList<RuleSetter>();
        List<ConditionSetter> conditionSetters = null;
        ConditionSetter condSetter = null;
        for (Rule rule : rules) {
            // A fresh list for each rule keeps each RuleSetterImpl's conditions separate. Reusing
            // one list would give every rule the conditions of all rules.
            conditionSetters = new ArrayList<ConditionSetter>();
            for (Condition condition : rule.getConditions()) {
                // The branch is chosen by runtime type. A condition that is none of the four kinds
                // stops the whole conversion with IllegalArgumentException, and no partial copy is
                // returned.
                if (condition instanceof PrincipalCondition) {
                    PrincipalCondition principalCondition = (PrincipalCondition) condition;
                    condSetter = new PrincipalConditionSetterImpl(
                            principalCondition.getConditionType(), principalCondition.getValue(),
                            principalCondition.getCategory());
                } else if (condition instanceof DateTimeCondition) {
                    DateTimeCondition dtCondition = (DateTimeCondition) condition;
                    condSetter = new DateTimeConditionSetterImpl(dtCondition.getCategory(),
                            dtCondition.getDaysOfWeek(), 
                            dtCondition.getTimePeriodDurationInMinutes(),
                            dtCondition.getTimePeriodOffsetInMinutes(), 
                            dtCondition.getConditionType());
                } else if (condition instanceof IPCondition) {
                    IPCondition ipCondition = (IPCondition) condition;
                    condSetter = new IPConditionSetterImpl(ipCondition.getConditionType(), ipCondition
                            .getIPVersion(), ipCondition.getSubnetAddress(), ipCondition.getPrefixLength());
                } else if (condition instanceof HttpHeaderCondition) {
                    HttpHeaderCondition httpHeaderCondition = (HttpHeaderCondition)condition;
                    condSetter = new HttpHeaderConditionSetterImpl(httpHeaderCondition.getConditionType(), httpHeaderCondition.isValueRegularExpression(), httpHeaderCondition.getName(), httpHeaderCondition.getValue());
                } else {
                    throw new IllegalArgumentException("Unknown condition type: " + 
                            condition.getClass().getName());
                }
                conditionSetters.add(condSetter);
            }
            ruleSetters.add(new RuleSetterImpl(rule.getName(), rule.getDescription(),
                    conditionSetters, rule.isActive()));
        }
        // The new object's constructor sets its oldName to this policy's name. Calling write() on
        // it therefore deletes the stored policy of that name before storing the edited one,
        // instead of leaving both.
        return new ModifiableLogonPolicyImpl(name, description, ruleSetters, isActive);
    }
    
    /**
     * @see com.sap.engine.interfaces.security.auth.logonpolicy.LogonPolicy#getName()
     */
    public String getName() {
        return name;
    }

    /**
     * @see com.sap.engine.interfaces.security.auth.logonpolicy.LogonPolicy#getRules()
     */
    public List<Rule> getRules() {
        // Returns the held list itself, so changes made through it change this policy.
        return rules;
    }

    /**
     * @see com.sap.engine.interfaces.security.auth.logonpolicy.LogonPolicy#isActive()
     */
    public boolean isActive() {
        return isActive;
    }

    /**
     * Compares name, description and rules, but not isActive, so an active and an inactive policy
     * with the same content are equal. Name, description and rules are dereferenced here and must
     * be non-null.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof LogonPolicyImpl)) {
            return false;
        }
        LogonPolicyImpl policy = (LogonPolicyImpl) obj;
        return this.name.equals(policy.name) && this.description.equals(policy.description)
                && this.rules.equals(policy.rules);
    }

    /**
     * Uses only the name, which equal policies always share, so it agrees with equals.
     */
    public int hashCode() {
        return name.hashCode();
    }

    public String toString() {

        // For policy p with description d and one rule, the output is "[Policy name: p,
        // description: d, isActive: true", a newline, "Rules:", a newline, two spaces with the
        // rule's own text, a newline, and a closing "]".
        StringBuffer buffer = new StringBuffer();

        buffer.append("[Policy name: ").append(name).append(", description: ").append(description).
            append(", isActive: ").append(isActive).append("\nRules:\n");
        
        if (rules.size() == 0) {
            // With no rules, the rule section is two spaces and "[]" on its own line.
            buffer.append(RULE_IDENTATION).append("[]\n");
        } else {
            Iterator<Rule> iterator = rules.iterator();
            while (iterator.hasNext()) {
                buffer.append(RULE_IDENTATION).append(iterator.next().toString());
                // A comma follows every rule except the last, so two rules print as "rule1," and
                // "rule2" on separate lines.
                if (iterator.hasNext()) {
                    buffer.append(",");
                }
                buffer.append("\n");
            }
        }

        buffer.append("]");

        return buffer.toString();
    }
}
