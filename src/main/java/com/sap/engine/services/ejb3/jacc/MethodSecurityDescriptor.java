/*
 * Records the JACC EJB method permission of one bean method together with the policy type resolved
 * for it, and answers whether that type is excluded, unchecked or checked. The constructor takes
 * only the permission, and the type is set afterwards through setPolicyType.
 */
package com.sap.engine.services.ejb3.jacc;

import javax.security.jacc.EJBMethodPermission;

/**
 * Holds the EJB method permission of a given method together with its
 * policy type.
 */
class MethodSecurityDescriptor {

    /**
     * Each policy type is a distinct bit, but the is* methods and getPolicyTypeAsString compare by
     * equality, so a combined value such as 0x06 is not recognized as either of its parts.
     */
    static final int POLICY_TYPE_EXCLUDED = 0x01;

    static final int POLICY_TYPE_UNCHECKED = 0x02;

    static final int POLICY_TYPE_CHECKED = 0x04;

    private static final String STRING_POLICY_TYPE_CHECKED = "checked";

    private static final String STRING_POLICY_TYPE_UNCHECKED = "unchecked";

    private static final String STRING_POLICY_TYPE_EXCLUDED = "excluded";

    private static final String STRING_EMPTY = "";

    /**
     * This stays 0 until setPolicyType runs. Since 0 matches none of the three constants, every
     * is* check returns false, and getPolicyTypeAsString, and with it toString, throws
     * IllegalStateException.
     */
    private int policyType;

    private EJBMethodPermission ejbMethodPermission;

    MethodSecurityDescriptor(EJBMethodPermission _ejbMethodPermission) {
        ejbMethodPermission = _ejbMethodPermission;
    }

    EJBMethodPermission getEJBMethodPermission() {
        return ejbMethodPermission;
    }

    void setPolicyType(int _policyType) {
        policyType = _policyType;
    }

    boolean isExcluded() {
        return policyType == POLICY_TYPE_EXCLUDED;
    }

    boolean isUnchecked() {
        return policyType == POLICY_TYPE_UNCHECKED;
    }

    boolean isChecked() {
        return policyType == POLICY_TYPE_CHECKED;
    }

    String getPolicyTypeAsString() {
        return getPolicyTypeAsString(policyType);
    }

    static String getPolicyTypeAsString(int policyType) {
        String result = null;

        switch (policyType) {
            case MethodSecurityDescriptor.POLICY_TYPE_EXCLUDED: {
                result = STRING_POLICY_TYPE_EXCLUDED;
                break;
            }
            case MethodSecurityDescriptor.POLICY_TYPE_UNCHECKED: {
                result = STRING_POLICY_TYPE_UNCHECKED;
                break;
            }
            case MethodSecurityDescriptor.POLICY_TYPE_CHECKED: {
                result = STRING_POLICY_TYPE_CHECKED;
                break;
            }
            default: {
                // Any value other than the three constants ends here, for example 0 from a
                // descriptor whose type was never set.
                throw new IllegalStateException("Illegal policy type with value " + new Integer(policyType) + ". (JACC)");
            }
        }

        return result;
    }

    public String toString() {
        return "MSDesc: Policy type is " + getPolicyTypeAsString() + ", permission is " + ejbMethodPermission.getActions();
    }
}
