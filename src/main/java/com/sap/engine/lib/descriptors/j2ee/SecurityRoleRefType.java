/*
 * Holds one security role reference as a plain value object with an optional id, an ordered list
 * of descriptions, a role name and a role link. Each of these is set and read through its own pair
 * of accessors. Descriptions pass through a private list, which drops null entries on the way in
 * and is returned as a fresh array on the way out. Equality compares every field without failing
 * on nulls, and hashCode sums the same fields so equal objects hash alike, while get__ID returns
 * an identity-based value.
 */
package com.sap.engine.lib.descriptors.j2ee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class SecurityRoleRefType implements Serializable, Cloneable, IdenticObject {
    
    private java.lang.String id;
    
    public void setId(java.lang.String id) {
        this.id = id;
    }
    
    public java.lang.String getId() {
        return id;
    }
    
    /**
     * Only setDescription fills this list, so it never holds null, and its order is the order of
     * the non-null input entries.
     */
    private ArrayList descriptionList = new ArrayList();
    private RoleNameType roleName;
    private RoleNameType roleLink;
    
    /**
     * Replaces the whole list instead of appending to it. A null array leaves the list empty, and
     * input {a, null, b} stores [a, b].
     */
    public void setDescription(DescriptionType[] descriptions) {
        descriptionList.clear();
        if (descriptions == null) {
            return;
        }
        for (int i = 0; i < descriptions.length; i++) {
            if (descriptions[i] == null) {
                continue;
            }
            descriptionList.add(descriptions[i]);
        }
    }
    
    /**
     * Builds a new array sized to the list, so the result is never null and an empty list gives
     * length zero. Changing the returned array leaves this object unchanged, though its elements
     * are the stored objects themselves.
     */
    public DescriptionType[] getDescription() {
        DescriptionType _descriptions[] = new DescriptionType[descriptionList.size()];
        descriptionList.toArray(_descriptions);
        return _descriptions;
    }
    
    public void setRoleName(RoleNameType roleName) {
        this.roleName = roleName;
    }
    
    public RoleNameType getRoleName() {
        return roleName;
    }
    
    public void setRoleLink(RoleNameType roleLink) {
        this.roleLink = roleLink;
    }
    
    public RoleNameType getRoleLink() {
        return roleLink;
    }
    
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (!(object instanceof SecurityRoleRefType)) {
            return false;
        }
        SecurityRoleRefType _test = (SecurityRoleRefType) object;
        
        // Two null ids count as equal, and a null on only one side counts as different; the
        // remaining single-value fields follow the same rule.
        if (this.id != null) {
            if (_test.id == null) {
                return false;
            }
            if (!this.id.equals(_test.id)) {
                return false;
            }
        } else {
            if (_test.id != null) {
                return false;
            }            
        }
        // Descriptions are compared position by position, so [a, b] and [b, a] are unequal even
        // though hashCode gives both the same sum.
        DescriptionType[] _descriptions1 = getDescription();
        DescriptionType[] _descriptions2 = _test.getDescription();
        if (_descriptions1 != null) {
            if (_descriptions2 == null) {
                return false;
            }
            if (_descriptions1.length != _descriptions2.length) {
                return false;
            }
            for (int i = 0; i < _descriptions1.length; i++) {
                if (_descriptions1[i] != null) {
                    if (_descriptions2[i] == null) {
                        return false;
                    }
                    if (!_descriptions1[i].equals(_descriptions2[i])) {
                        return false;
                    }
                } else {
                    if (_descriptions2[i] != null) {
                        return false;
                    }                    
                }
            }
        } else {
            if (_descriptions2 != null) {
                return false;
            }
        }
        if (this.roleName != null) {
            if (_test.roleName == null) {
                return false;
            }
            if (!this.roleName.equals(_test.roleName)) {
                return false;
            }
        } else {
            if (_test.roleName != null) {
                return false;
            }            
        }
        if (this.roleLink != null) {
            if (_test.roleLink == null) {
                return false;
            }
            if (!this.roleLink.equals(_test.roleLink)) {
                return false;
            }
        } else {
            if (_test.roleLink != null) {
                return false;
            }            
        }
        return true;
    }
    
    /**
     * Adds up the hashes of id, each description, roleName and roleLink, skipping nulls, and lets
     * int overflow wrap. For example, id "a" (hash 97) with nothing else set gives 97. Addition
     * ignores order, which keeps the result consistent with equals.
     */
    public int hashCode() {
        int _hashCode = 0;
        if (this.id != null) {
            _hashCode += this.id.hashCode();
        }
        DescriptionType[] _descriptions = getDescription();
        if (_descriptions != null) {
            for (int i = 0; i < _descriptions.length; i++) {
                if (_descriptions[i] != null) {
                    _hashCode += _descriptions[i].hashCode();
                }
            }
        }
        if (this.roleName != null) {
            _hashCode += this.roleName.hashCode();
        }
        if (this.roleLink != null) {
            _hashCode += this.roleLink.hashCode();
        }
        return _hashCode;
    }
    
    /**
     * Uses Object's identity hash rather than the overridden hashCode, so two objects that are
     * equal by value usually return different IDs.
     */
    public java.lang.String get__ID() {
        return java.lang.String.valueOf(super.hashCode());
    }
    
    
}
