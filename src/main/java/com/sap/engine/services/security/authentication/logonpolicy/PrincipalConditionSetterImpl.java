/*
 * Collects the settings of one principal condition while a rule is being edited and turns them
 * into the property map stored for it. An instance may be built empty, as
 * RuleSetterImpl.getPrincipalConditionSetter does, and filled through the setters. It may also be
 * built complete from an existing PrincipalCondition when a policy is made editable.
 */
package com.sap.engine.services.security.authentication.logonpolicy;

import com.sap.engine.interfaces.security.auth.logonpolicy.PrincipalConditionSetter;
import com.sap.engine.interfaces.security.auth.logonpolicy.enums.ConditionClass;
import com.sap.engine.interfaces.security.auth.logonpolicy.enums.ConditionType;
import com.sap.engine.interfaces.security.auth.logonpolicy.enums.PrincipalConditionCategory;

import java.util.HashMap;
import java.util.Map;

public class PrincipalConditionSetterImpl extends ConditionSetterImpl implements
        PrincipalConditionSetter, LogonPolicyConstants {

    private static final long serialVersionUID = -5467525528124661868L;

    ConditionType conditionType;

    private String value;

    private PrincipalConditionCategory principalConditionCategory;

    /**
     * Leaves type, value and category null. Type and category must be set before
     * getConditionProps, which calls name() on both.
     */
    public PrincipalConditionSetterImpl() {
    }

    public PrincipalConditionSetterImpl(ConditionType conditionType, String value,
            PrincipalConditionCategory principalConditionCategory) {
        this.conditionType = conditionType;
        this.value = value;
        this.principalConditionCategory = principalConditionCategory;
    }

    /**
     * @see com.sap.engine.interfaces.security.auth.logonpolicy.PrincipalConditionSetter#setValue
     *      (java.lang.String)
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * @see com.sap.engine.interfaces.security.auth.logonpolicy.PrincipalConditionSetter
     *      #setCategory(com.sap.engine.interfaces.security.auth.logonpolicy.enums.
     *      PrincipalConditionCategory)
     */
    public void setCategory(PrincipalConditionCategory principalConditionCategory) {
        this.principalConditionCategory = principalConditionCategory;
    }

    /**
     * @see com.sap.engine.interfaces.security.auth.logonpolicy.ConditionSetter#setConditionType
     *      (com.sap.engine.interfaces.security.auth.logonpolicy.enums.ConditionType)
     */
    public void setConditionType(ConditionType conditionType) {
        this.conditionType = conditionType;
    }

    /**
     * @see com.sap.engine.services.security.authentication.logonpolicy.ConditionSetterImpl
     *      #getConditionProps ()
     */
    Map<String, String> getConditionProps() {
        Map<String, String> result = new HashMap<String, String>();
        // Enums are stored by constant name, so category USER becomes "USER". The class entry is
        // always "PRINCIPAL", which marks the stored condition as a principal one.
        result.put(CONDITION_TYPE_PROP, conditionType.name().toString());
        result.put(CONDITION_CLASS, ConditionClass.PRINCIPAL.name().toString());
        // value is put as is and may be null.
        result.put(CONDITION_VALUE_PROP, value);
        result.put(CONDITION_CATEGORY_PROP, principalConditionCategory.name().toString());
        return result;
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Unlike PrincipalConditionImpl.toString, the output has no brackets: "type value
        // category".
        StringBuffer sb = new StringBuffer();
        sb.append(conditionType).append(" ").append(value).append(" ").append(
                principalConditionCategory);
        return sb.toString();
    }
}
