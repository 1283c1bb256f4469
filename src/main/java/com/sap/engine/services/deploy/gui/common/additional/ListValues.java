/*
 * Wraps one deployment descriptor object of one of many kinds, or a bare name, as a list item
 * carrying a display name and an integer type code. Each constructor stores its argument in the
 * matching field and derives the name once from it, substituting an "Unknown ..." text when the
 * object or its name is null. toString returns that name, which is what JList shows, and
 * ListRenderer picks the item's icon from getType. The type code is taken as given by the caller
 * and never checked against the object kind, and the setters for the wrapped objects leave the
 * name untouched.
 */
package com.sap.engine.services.deploy.gui.common.additional;

import com.sap.engine.services.dbpool.deploy.JDBCDescriptor;
import com.sap.engine.services.deploy.ReferenceObject;
import com.sap.engine.services.deploy.ear.common.ComponentReference;
import com.sap.engine.services.deploy.ear.common.EJBeanLocalReference;
import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;
import com.sap.engine.services.deploy.ear.common.ResourceEnvReference;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.services.deploy.ear.common.SecurityRoleReference;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.ejb.deploy.descriptors.FinderDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.RelationDescriptor;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Container for heterogeneous Indentify values
 */
public class ListValues {

    /**
     * Type codes read by ListRenderer to pick an icon; the caller chooses one per item.
     */
    public static final int SECROLE = 0;
    public static final int SECGROUP = 1;
    public static final int SECROLEREF = 2;
    public static final int USER = 3;
    public static final int USERGROUP = 4;
    public static final int EBEANREF = 5;
    public static final int SBEANREF = 6;
    public static final int DATAREF = 7;
    public static final int QUEUEREF = 8;
    public static final int TOPICREF = 9;
    public static final int MAILREF = 10;
    public static final int SERVICEREF = 11;
    public static final int CONNECTORREF = 12;
    public static final int URLREF = 13;
    public static final int ENVENTRY = 14;
    public static final int RES_ENV_REF = 15;
    public static final int RELATIONS = 16;
    /**
     * No constant takes the value 17, so the numbering jumps from RELATIONS to REFERENCE_OBJECT.
     */
    public static final int REFERENCE_OBJECT = 18;
    public static final int COMP_REF = 19;
    public static final int JDBC_DESCRIPTOR = 20;
    public static final int DATA_SOURCE_ALIASES = 21;
    public static final int SERVER_SEC_ROLE = 22;
    public static final int LOCAL_FIND_METHOD = 23;
    public static final int REMOTE_FIND_METHOD = 24;
    public static final int PROPERTY = 25;

    /**
     * Only the field matching the constructor used is filled; all the other object fields stay
     * null unless a setter is called later.
     */
    private String name = null;
    private SecurityRoles role = null;
    private EJBeanReference beanRef = null;
    private EJBeanLocalReference beanLocalRef = null;
    private ResourceReference resRef = null;
    private EnvironmentEntry envEntry = null;
    private ResourceEnvReference resEnvRef = null;
    private SecurityRoleReference roleRef = null;
    private RelationDescriptor relation = null;
    private FinderDescriptor finderDescriptor = null;
    private ReferenceObject refObject = null;
    private ComponentReference compRef = null;
    private JDBCDescriptor jdbcDescr = null;
    private Hashtable dataSourceAliases = null;
    private String propertyValue = "";

    /**
     * Set only by the constructor taking an int and by setIdentity; otherwise it stays 0.
     */
    private int id;
    private int type;

    /**
     * The name depends on the type code as well as on the role: SERVER_SEC_ROLE shows the
     * server-side role name and every other code shows the role name.
     */
    public ListValues(SecurityRoles role, int type) {
        this.role = role;
        if (type != SERVER_SEC_ROLE) {
            if ((role != null) && (role.getRoleName() != null)) {
                name = role.getRoleName();
            } else {
                name = "Unknown Security Role";
            }
        } else {
            if ((role != null) && (role.getServerRoleName() != null)) {
                name = role.getServerRoleName();
            } else {
                name = "Unknown Server Security Role";
            }
        }
        this.type = type;
    }

    public SecurityRoleReference getSecurityRoleRef() {
        return roleRef;
    }

    /**
     * A null reference or role name gives the same fallback text as the security role constructor,
     * so both kinds of item can show "Unknown Security Role".
     */
    public ListValues(SecurityRoleReference roleRef, int type) {
        this.roleRef = roleRef;
        if ((roleRef != null) && (roleRef.getRoleName() != null)) {
            name = roleRef.getRoleName();
        } else {
            name = "Unknown Security Role";
        }
        this.type = type;
    }

    public ListValues(RelationDescriptor rel, int type) {
        relation = rel;
        // With a null descriptor the name is never set, so toString returns null for this item.
        if (relation == null) {
            this.type = type;
            return;
        }

        if ((relation != null) && (relation.getRelationName() != null)
                && (!relation.getRelationName().equals(""))) {
            name = relation.getRelationName();
        } else {
            // A relation with no name, or an empty one, is shown by its two role names joined by a
            // dash, for example "Order" and "Customer" give "Order-Customer".
            name = new StringBuffer().append(relation.getSide1().getRoleName()).append("-").append(relation.getSide2().getRoleName()).toString();
        }
        this.type = type;
    }

    public ListValues(FinderDescriptor fDescr, int type) {
        finderDescriptor = fDescr;
        // An empty method name is treated like a missing one, unlike most other constructors,
        // which only check for null.
        if ((finderDescriptor != null) && (finderDescriptor.getMethodName() != null)
                && (!finderDescriptor.getMethodName().equals(""))) {
            name = finderDescriptor.getMethodName();
        } else {
            name = "Unknown find method";
        }
        this.type = type;
    }

    public ListValues(EJBeanReference ref, int type) {
        beanRef = ref;
        if ((ref != null) && (ref.getReferenceName() != null)) {
            name = ref.getReferenceName();
        } else {
            name = "Unknown EJB Reference";
        }
        this.type = type;
    }

    public ListValues(EJBeanLocalReference ref, int type) {
        beanLocalRef = ref;
        if ((ref != null) && (ref.getReferenceName() != null)) {
            name = ref.getReferenceName();
        } else {
            name = "Unknown EJB LocalReference";
        }
        this.type = type;
    }

    public ListValues(ResourceEnvReference ref, int type) {
        resEnvRef = ref;
        if ((ref != null) && (ref.getName() != null)) {
            name = ref.getName();
        } else {
            name = "Unknown Environment Reference";
        }
        this.type = type;
    }


    public ListValues(ResourceReference ref, int type) {
        resRef = ref;
        if ((ref != null) && (ref.getResourceName() != null)) {
            name = ref.getResourceName();
        } else {
            name = "Unknown Reference";
        }
        this.type = type;
    }


    /**
     * Only a null entry name is replaced; an empty entry name is kept and shown as an empty label.
     */
    public ListValues(EnvironmentEntry entry, int type) {
        envEntry = entry;

        if ((entry != null) && (entry.getEntryName() != null)) {
            name = entry.getEntryName();
        } else {
            name = "Unknown EnvironmentEntry";
        }
        this.type = type;
    }


    public ListValues(ReferenceObject refObj, int type) {
        refObject = refObj;

        // The display name is the reference target, not a reference name.
        if ((refObject != null) && (refObject.getReferenceTarget() != null)) {
            name = refObject.getReferenceTarget();
        } else {
            name = "Unknown Reference Object";
        }

        this.type = type;
    }


    public ListValues(ComponentReference ref, int type) {
        compRef = ref;
        if ((ref != null) && (ref.getName() != null)) {
            name = ref.getName();
        } else {
            name = "Unknown Component Reference";
        }
        this.type = type;
    }


    public ListValues(JDBCDescriptor descr, int type) {
        jdbcDescr = descr;

        // The item is named after the data source name of the descriptor.
        if ((jdbcDescr != null) && (jdbcDescr.getDataSourceName() != null)) {
            name = jdbcDescr.getDataSourceName();
        } else {
            name = "Unknown Data Source Name";
        }

        this.type = type;
    }


    /**
     * The name is taken from the first key of the aliases table.
     */
    public ListValues(Hashtable descr, int type) {
        // The aliases table is kept as given, not copied.
        dataSourceAliases = descr;

        name = "Unknown Data Source Aliases Name";
        if (dataSourceAliases != null) {
            Enumeration key = dataSourceAliases.keys();
            // The name is whichever key the table's enumeration yields first, which for a
            // Hashtable is not insertion order; with several keys the shown name is therefore not
            // predictable from the order they were put in. Keys must be Strings, or the cast
            // throws ClassCastException.
            if (key.hasMoreElements()) {
                name = (String) key.nextElement();
            }
        }

        this.type = type;
    }

    /**
     * Used for users and groups: the id is kept for getIdentity and a null name becomes "Unknown
     * User".
     */
    public ListValues(int ids, String name, int type) {
        id = ids;
        this.name = name;
        if (name == null) this.name = "Unknown User";
        this.type = type;
    }

    /**
     * No fallback here, so a null name makes toString return null.
     */
    public ListValues(String name, int type) {
        this.name = name;
        this.type = type;
    }


    /**
     * Access method for the name property.
     *
     * @return the current value of the name property
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param newName the new value of the name property
     */
    public void setName(String newName) {
        // Changes what the list displays, since toString returns this field.
        name = newName;
    }

    /**
     * Access method for the type property.
     *
     * @return the current value of the type property
     */
    public int getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     *
     * @param newType the new value of the type property
     */
    public void setType(int newType) {
        // Changing the type changes the icon chosen by ListRenderer on the next repaint.
        type = newType;
    }

    /**
     * Access method for the role property.
     *
     * @return the current value of the role property
     */
    public SecurityRoles getSecurityRole() {
        return role;
    }

    public void setSecurityRole(SecurityRoles newSecurityRole) {
        // Replacing the role does not recompute the name; call setName as well if the display text
        // should follow.
        role = newSecurityRole;
    }


    public RelationDescriptor getRelationDescriptor() {
        return relation;
    }

    public void setRelationDescriptor(RelationDescriptor rel) {
        relation = rel;
    }


    public FinderDescriptor getFinderDescriptor() {
        return finderDescriptor;
    }

    public void setFinderDescriptor(FinderDescriptor fDescr) {
        finderDescriptor = fDescr;
    }


    /**
     * @return EJBeanReference
     */
    public EJBeanReference getEJBeanReference() {
        return beanRef;
    }

    public void setEJBeanReference(EJBeanReference newEJBeanReference) {
        beanRef = newEJBeanReference;
    }


    /**
     * @return EJBeanLocalReference
     */
    public EJBeanLocalReference getEJBeanLocalReference() {
        return beanLocalRef;
    }

    public void setEJBeanLocalReference(EJBeanLocalReference newEJBeanLocalReference) {
        beanLocalRef = newEJBeanLocalReference;
    }


    /**
     * @return ResourceEnvReference
     */
    public ResourceEnvReference getResourceEnvReference() {
        return resEnvRef;
    }

    public void setResourceEnvReference(ResourceEnvReference newResourceEnvReference) {
        resEnvRef = newResourceEnvReference;
    }


    public ResourceReference getResourceReference() {
        return resRef;
    }

    public void setResourceReference(ResourceReference newResourceReference) {
        resRef = newResourceReference;
    }


    /**
     * @return EnvironmentEntry
     */
    public EnvironmentEntry getEnvironmentEntry() {
        return envEntry;
    }

    public void setEnvironmentEntry(EnvironmentEntry newEnvironmentEntry) {
        envEntry = newEnvironmentEntry;
    }


    public ReferenceObject getReferenceObject() {
        return refObject;
    }

    public void setReferenceObject(ReferenceObject newRefObj) {
        refObject = newRefObj;
    }


    /**
     * @return ComponentReference
     */
    public ComponentReference getComponentReference() {
        return compRef;
    }

    public void setComponentReference(ComponentReference newCompReference) {
        compRef = newCompReference;
    }


    public JDBCDescriptor getJdbcDescr() {
        return jdbcDescr;
    }

    public void setJdbcDescr(JDBCDescriptor jdbcDescr) {
        this.jdbcDescr = jdbcDescr;
    }

    public Hashtable getDataSourceAliases() {
        return dataSourceAliases;
    }

    public void setDataSourceAliases(Hashtable dataSourceAliases) {
        this.dataSourceAliases = dataSourceAliases;
    }


    /**
     * Access method for the identity property.
     *
     * @return the current value of the identity property
     */
    public int getIdentity() {
        return id;
    }

    /**
     * Sets the value of the identity property.
     *
     * @param newIdentity the new value of the identity property
     */
    public void setIdentity(int newIdentity) {
        id = newIdentity;
    }

    /**
     * JList and its renderer show this value, so it is the item's label.
     */
    public String toString() {
        return name;
    }


    /**
     * @return String
     */
    public String getPropertyValue() {
        // Starts as an empty string rather than null and is set only through setPropertyValue.
        return propertyValue;
    }

    public void setPropertyValue(String string) {
        propertyValue = string;
    }

}
