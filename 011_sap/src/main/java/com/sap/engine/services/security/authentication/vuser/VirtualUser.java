/*
 * Holds an in-memory user record built from a name plus group, role and attribute collections, and
 * copies it into a principal databag as standard user-management attributes. The constructor
 * derives the ID and a one-element ID collection. The merge methods fold new profile and binary
 * attributes into the stored ones, keyed by name and namespace. populatePrincipalDatabag then
 * writes fixed fields, then binary attributes, then profile attributes. A set of client context
 * IDs tracks registrations: addContext and removeContext change it under the object lock, and
 * removeContext returns how many remain. Equality and hashing use only the ID.
 */
package com.sap.engine.services.security.authentication.vuser;

import com.sap.engine.interfaces.security.auth.vuser.BinaryAttribute;
import com.sap.engine.interfaces.security.auth.vuser.ProfileAttribute;
import com.sap.security.core.persistence.IInternalPrincipalDatabag;
import com.sap.security.core.persistence.IPersistenceCollection;
import com.sap.security.core.persistence.datasource.PersistenceException;
import com.sap.security.core.persistence.imp.PersistenceCollection;
import com.sap.security.core.util.imp.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

class VirtualUser {

	private static final long serialVersionUID = 1L;

	private String id;

    private String name;

    /**
     * One-element collection holding id, built once in the constructor and passed as the value of
     * both the userid and internalid attributes.
     */
    private IPersistenceCollection ids;

    private IPersistenceCollection groups = new PersistenceCollection();

    private IPersistenceCollection roles = new PersistenceCollection();

    /**
     * Context IDs registered for this user; being a set, adding the same ID twice counts once.
     */
    private Set<String> clientContextSet;

    /**
     * May stay null if the constructor receives null; the merge methods create a list on first
     * use, and populatePrincipalDatabag skips a null collection.
     */
    private Collection<ProfileAttribute> attributes = null;
    private Collection<BinaryAttribute> binaryAttributes = null;

    VirtualUser(String name, Collection<String> groups, Collection<String> roles, Collection<ProfileAttribute> attributes, Collection<BinaryAttribute> binaryAttributes) {
        this.name = name;
        // The ID is the fixed prefix plus the name, so name "alice" gives
        // "USER.VIRTUAL_USER_DATASOURCE.alice".
        this.id = "USER.VIRTUAL_USER_DATASOURCE." + name;
        this.ids = convertToVector(this.id);
        // The field keeps the caller's collection itself, so later merges clear and refill that
        // same collection in place.
        this.attributes = attributes;
        this.binaryAttributes = binaryAttributes;
        this.clientContextSet = new HashSet<>();
        // Null groups or roles leave the corresponding collection empty rather than failing.
        if (groups != null) {
            for (String groupName : groups) {
                addGroup(groupName);
            }
        }
        if (roles != null) {
            for (String roleName : roles) {
                addRole(roleName);
            }
        }
    }

    public int getRegisteredClientContextsCount() {
        return clientContextSet.size();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public IPersistenceCollection getIdAsCollection() {
        return ids;
    }

    public IPersistenceCollection getGroups() {
        return groups;
    }

    /**
     * Replaces the contents in place, so a collection obtained earlier from getGroups sees the
     * change; null just clears it.
     */
    public void setGroups(Collection<String> newGroups) {
        groups.clear();
        if (newGroups != null) {
            for (String group : newGroups) {
                groups.add(group);
            }
        }
    }

    /**
     * Rebuilds the list as a map of name to namespace to attribute. Existing entries are loaded
     * first and new ones second, so a new attribute replaces an old one with the same name and
     * namespace. A null namespace counts as the default user-management namespace, so (mail, null)
     * and (mail, default namespace) collide and only the newer is kept. Null input leaves
     * everything unchanged.
     */
    public synchronized void mergeAttributes(Collection<ProfileAttribute> newAttributes) {
        if (newAttributes == null) {
            return;
        }
        if (attributes == null) {
            attributes = new ArrayList<>();
        }
        Map<String, Map<String, ProfileAttribute>> tempMap = new HashMap<>();
        for (ProfileAttribute profileAttribute : attributes) {
            String oldName = profileAttribute.getName();
            String oldNamespace = profileAttribute.getNamespace();
            if (oldNamespace == null) {
                oldNamespace = "com.sap.security.core.usermanagement";
            }
            Map<String, ProfileAttribute> internalMap = tempMap.get(oldName);
            if (internalMap == null) {
                internalMap = new HashMap<>();
                tempMap.put(oldName, internalMap);
            }
            internalMap.put(oldNamespace, profileAttribute);
        }
        // Among duplicates inside newAttributes, the last one wins.
        for (ProfileAttribute newAttribute : newAttributes) {
            String newName = newAttribute.getName();
            String newNamespace = newAttribute.getNamespace();
            if (newNamespace == null) {
                newNamespace = "com.sap.security.core.usermanagement";
            }
            Map<String, ProfileAttribute> internalMap = tempMap.get(newName);
            if (internalMap == null) {
                internalMap = new HashMap<>();
                tempMap.put(newName, internalMap);
            }
            internalMap.put(newNamespace, newAttribute);
        }
        // The list is refilled in HashMap iteration order, so the original attribute order is not
        // preserved.
        attributes.clear();
        for (Iterator<Map<String, ProfileAttribute>> it = tempMap.values().iterator(); it.hasNext();) {
            attributes.addAll(it.next().values());
        }
    }

    /**
     * Same merge rules as mergeAttributes, applied to binary attributes.
     */
    public synchronized void mergeBinnaryAttributes(Collection<BinaryAttribute> newBinnaryAttributes) {
        if (newBinnaryAttributes == null) {
            return;
        }
        if (binaryAttributes == null) {
            binaryAttributes = new ArrayList<>();
        }
        Map<String, Map<String, BinaryAttribute>> tempMap = new HashMap<>();
        for (BinaryAttribute binaryAttribute : binaryAttributes) {
            String oldName = binaryAttribute.getName();
            String oldNamespace = binaryAttribute.getNamespace();
            if (oldNamespace == null) {
                oldNamespace = "com.sap.security.core.usermanagement";
            }
            Map<String, BinaryAttribute> internalMap = tempMap.get(oldName);
            if (internalMap == null) {
                internalMap = new HashMap<>();
                tempMap.put(oldName, internalMap);
            }
            internalMap.put(oldNamespace, binaryAttribute);
        }
        for (BinaryAttribute newAttribute : newBinnaryAttributes) {
            String newName = newAttribute.getName();
            String newNamespace = newAttribute.getNamespace();
            if (newNamespace == null) {
                newNamespace = "com.sap.security.core.usermanagement";
            }
            Map<String, BinaryAttribute> internalMap = tempMap.get(newName);
            if (internalMap == null) {
                internalMap = new HashMap<>();
                tempMap.put(newName, internalMap);
            }
            internalMap.put(newNamespace, newAttribute);
        }
        binaryAttributes.clear();
        for (Iterator<Map<String, BinaryAttribute>> it = tempMap.values().iterator(); it.hasNext();) {
            binaryAttributes.addAll(it.next().values());
        }
    }

    public IPersistenceCollection getRoles() {
        return roles;
    }

    public void setRoles(Collection<String> newRoles) {
        roles.clear();
        if (newRoles != null) {
            for (String role : newRoles) {
                roles.add(role);
            }
        }
    }

    void addGroup(String groupId) {
        groups.add(groupId);
    }

    void addRole(String roleId) {
        roles.add(roleId);
    }

    synchronized void populatePrincipalDatabag(IInternalPrincipalDatabag principal) throws PersistenceException {
        String[] idParts = principal.getIDParts();
        // The logon ID is the third ID part, so the databag must supply at least three parts or an
        // ArrayIndexOutOfBoundsException is thrown.
        String logonID = idParts[2];
        principal.setAttributeValues("com.sap.security.core.usermanagement", "userid", ids);
        principal.setAttributeValues("com.sap.security.core.usermanagement", "internalid", ids);
        principal.setAttributeValues("com.sap.security.core.usermanagement", "j_user", convertToVector(new String[] { logonID }));
        IPersistenceCollection description =    convertToVector(new String[] { "Virtual User Account " + logonID });
        principal.setAttributeValues("com.sap.security.core.usermanagement", "description", description);
        principal.setAttributeValues("com.sap.security.core.usermanagement", "description", description);
        IPersistenceCollection displayName = convertToVector(new String[] { logonID });
        principal.setAttributeValues("com.sap.security.core.usermanagement", "displayname", displayName);
        principal.setAttributeValues("com.sap.security.core.usermanagement", "displayname", displayName);
        // One timestamp value is shared by the creation and modification dates, so both show the
        // same instant.
        IPersistenceCollection now =   convertToVector(new String[] { Util.getTimeStamp() });
        principal.setAttributeValues("com.sap.security.core.usermanagement", "PRINCIPAL_CREATION_DATE", now);
        principal.setAttributeValues("com.sap.security.core.usermanagement", "PRINCIPAL_CREATION_DATE", now);
        principal.setAttributeValues("com.sap.security.core.usermanagement", "PRINCIPAL_MODIFY_DATE", now);
        principal.setAttributeValues("com.sap.security.core.usermanagement", "PRINCIPAL_MODIFY_DATE", now);
        principal.setAttributeValues("com.sap.security.core.usermanagement", "uniquename", convertToVector(new String[] { logonID }));
        
        // Each binary value is wrapped in a one-element collection, and a null namespace again
        // maps to the default namespace.
        if (binaryAttributes != null) {
            for (BinaryAttribute binaryAttribute : binaryAttributes) {
                String namespace = binaryAttribute.getNamespace();
                String attributeName = binaryAttribute.getName();
                if (namespace == null) {
                    namespace = "com.sap.security.core.usermanagement";
                }
                principal.setAttributeValues(namespace, attributeName, convertToVector(new Object[] { binaryAttribute.getValue() }));
            }
        }
        
        if (attributes != null) {
            for (ProfileAttribute attribute : attributes) {
                String namespace = attribute.getNamespace();
                String attributeName = attribute.getName();
                if (namespace == null) {
                    namespace = "com.sap.security.core.usermanagement";
                }
                // A null values list becomes an empty collection instead of null.
                principal.setAttributeValues(namespace, attributeName, convertListToVector(attribute.getValues()));
            }
        }
        // A zero-length array through convertToVector yields an empty collection, shared by
        // islocked and SecurityPolicy.
        IPersistenceCollection emptyCollection = convertToVector(new String[0]);
        principal.setAttributeValues("com.sap.security.core.usermanagement", "islocked", emptyCollection);
        principal.setAttributeValues("com.sap.security.core.usermanagement", "SecurityPolicy", emptyCollection);
        // Marks the principal as existing once all attributes have been written.
        principal.setExists(true);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Virtual user: ").append(name).append("\n");
        sb.append("\tID=").append(id).append("\n");
        sb.append("\tGroups=[").append(groups).append("]\n");
        sb.append("\tRoles=[").append(roles).append("]\n");
        sb.append("\tAttributes=[").append(attributes).append("]\n");
        sb.append("\tBinaryAttributes=[").append(binaryAttributes).append("]\n");
        return sb.toString();
    }

    /**
     * Varargs spread an array argument, since String[] is an Object[]: new String[] { x } gives
     * one element, new String[0] gives none, and a single String gives one element.
     */
    private static final IPersistenceCollection convertToVector(Object... args) {
        IPersistenceCollection newVector = new PersistenceCollection(args.length);
        for (Object o : args) {
            newVector.add(o);
        }
        return newVector;
    }

    /**
     * Starts with capacity 1 and copies each string in list order; a null list yields an empty
     * collection.
     */
    private static final IPersistenceCollection convertListToVector(List<String> l) {
        IPersistenceCollection newVector = new PersistenceCollection(1);
        if (l != null) {
            for (String s : l) {
                newVector.add(s);
            }
        }
        return newVector;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: both depend only on id, which is derived from the name, so two
        // users with the same name are equal whatever their groups, roles or attributes.
        return id.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof VirtualUser) {
            return id.equals(((VirtualUser) obj).id);
        } else {
            return false;
        }
    }

    public synchronized void addContext(String contextId) {
        clientContextSet.add(contextId);
    }

    /**
     * Returns the count left after removal; removing an unknown ID leaves the count unchanged, and
     * zero means no contexts remain registered.
     */
    public synchronized int removeContext(String contextId) {
        clientContextSet.remove(contextId);
        return clientContextSet.size();
    }

}
