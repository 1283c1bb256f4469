package com.brabelia.platform.security.api;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * The user and group names the membership service answers getEditablePrincipalNames and
 * getReadonlyPrincipalNames with.
 */
public class BrabeLiaPrincipalNames implements Serializable {

    private Set userNames = new HashSet();
    private Set groupNames = new HashSet();

    public BrabeLiaPrincipalNames(Collection userNames, Collection groupNames) {
        if (userNames != null) {
            this.userNames.addAll(userNames);
        }
        if (groupNames != null) {
            this.groupNames.addAll(groupNames);
        }
    }

    public Set getUserNames() {
        return userNames;
    }

    public Set getGroupNames() {
        return groupNames;
    }
}
