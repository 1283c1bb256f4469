/*
 * Holds one principal condition of a logon policy rule: a condition type, a principal identifier
 * in value, and a category saying whether value names a user, a group or a role.
 * getHumanReadableRepresentation looks the principal up through the user management factories to
 * show its display name, falling back to the raw value. equals and hashCode treat conditions with
 * the same category and value as the same, whatever their type.
 */
package com.sap.engine.services.security.authentication.logonpolicy;

import com.sap.engine.interfaces.security.auth.logonpolicy.PrincipalCondition;
import com.sap.engine.interfaces.security.auth.logonpolicy.enums.ConditionType;
import com.sap.engine.interfaces.security.auth.logonpolicy.enums.PrincipalConditionCategory;
import com.sap.security.api.IGroup;
import com.sap.security.api.IGroupFactory;
import com.sap.security.api.IRole;
import com.sap.security.api.IRoleFactory;
import com.sap.security.api.IUser;
import com.sap.security.api.IUserFactory;
import com.sap.security.api.UMException;
import com.sap.security.api.UMFactory;
import com.sap.tc.logging.Location;

public class PrincipalConditionImpl implements PrincipalCondition {

    static final Location LOC = Location.getLocation("com.sap.engine.services" +
            ".security.authentication.logonpolicy.PrincipalConditionImpl");

    private ConditionType conditionType;

    private String value;

    private PrincipalConditionCategory principalConditionCategory;

    public PrincipalConditionImpl(ConditionType conditionType, String value,
            PrincipalConditionCategory principalConditionCategory) {
        this.conditionType = conditionType;
        this.value = value;
        this.principalConditionCategory = principalConditionCategory;
    }

    public PrincipalConditionCategory getCategory() {
        return principalConditionCategory;
    }

    public String getValue() {
        return value;
    }

    public ConditionType getConditionType() {
        return conditionType;
    }

    /**
     * @see com.sap.engine.interfaces.security.auth.logonpolicy.PrincipalCondition#
     * getHumanReadableRepresentation()
     */
    public String getHumanReadableRepresentation() {
        // Starts from the raw value, so a principal that cannot be found, or a lookup error, still
        // yields a usable string. For example, an unknown user id "u1" returns "u1".
        String displayName = value;
        try {
            // Each case asks only the factory of its own category. A user id stored under GROUP is
            // looked up as a group and, if no such group exists, the raw value is kept.
            switch(principalConditionCategory) {
                case USER : {
                    IUserFactory userFactory = UMFactory.getUserFactory();
                    IUser user = userFactory.getUser(value);
                    if(user != null) {
                        displayName = user.getDisplayName();
                    } else if(LOC.beInfo()){
                        LOC.infoT("Can't find user " + value);
                    }
                    break;
                }
                case GROUP : {
                    IGroupFactory GroupFactory = UMFactory.getGroupFactory();
                    IGroup group = GroupFactory.getGroup(value);
                    if(group != null) {
                        displayName = group.getDisplayName();
                    } else if(LOC.beInfo()){
                        LOC.infoT("Can't find group " + value);
                    }
                    break;
                }
                case ROLE : {
                    IRoleFactory roleFactory = UMFactory.getRoleFactory();
                    IRole role = roleFactory.getRole(value);
                    if(role != null) {
                        displayName = role.getDisplayName();
                    } else if(LOC.beInfo()){
                        LOC.infoT("Can't find role " + value);
                    }
                    break;
                }
                // IllegalArgumentException is not caught by the UMException handler below, so an
                // unknown category reaches the caller instead of falling back to the raw value.
                default : {
                    throw new IllegalArgumentException("Unknown principal condition category: " + 
                            principalConditionCategory);
                }
            }
        } catch (UMException ex) {
           // A failed lookup is only logged as a warning, and displayName still holds the raw
           // value, which is returned.
           if(LOC.beWarning()) {
               LOC.warningT("Error while trying to get display name of a principal " + value + 
                       ": " + ex.getMessage());
           }
        }
        return displayName;
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Renders as "[type value category]" with single spaces between the parts.
        StringBuffer sb = new StringBuffer();
        sb.append("[").append(conditionType).append(" ").append(value).append(" ").append(
                principalConditionCategory).append("]");
        return sb.toString();
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        // conditionType is not compared, so two conditions differing only in type are equal.
        // Category and value are dereferenced and must be non-null.
        if (!(obj instanceof PrincipalConditionImpl)) {
            return false;
        }
        PrincipalConditionImpl condition = (PrincipalConditionImpl) obj;
        if (condition.principalConditionCategory.equals(this.principalConditionCategory)
                && condition.value.equals(this.value)) {
            return true;
        }
        return false;
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Based on value only, which equal conditions share, so it agrees with equals.
        return value.hashCode();
    }

}
