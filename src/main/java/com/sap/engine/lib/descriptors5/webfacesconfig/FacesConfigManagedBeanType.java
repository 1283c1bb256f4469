/*
 * Holds one managed-bean entry of a faces configuration descriptor as a mutable, serializable data
 * object. It carries an optional id and repeatable description, display-name and icon lists. It
 * also holds the bean's name, class and scope, a nested one-of group for the bean's property
 * content, and a list of extension elements. List-valued properties are replaced as a whole by
 * their setters, which drop null elements, and are read back as newly built arrays, so callers
 * never receive the backing ArrayList. The nested Choice1 keeps at most one of managed properties,
 * map entries or list entries active through an integer tag, and equals and hashCode on both
 * classes go through every field in declaration order.
 */
package com.sap.engine.lib.descriptors5.webfacesconfig;

import com.sap.engine.lib.descriptors5.javaee.DescriptionType;
import com.sap.engine.lib.descriptors5.javaee.DisplayNameType;
import com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType;
import com.sap.engine.lib.descriptors5.javaee.IconType;
import com.sap.engine.lib.descriptors5.javaee.JavaIdentifierType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

/**
 * Being Serializable, every non-transient field is written with the object, including the raw
 * ArrayList fields and the nested choice group; the IdenticObject side is served by get__ID at the
 * end of the class.
 */
public class FacesConfigManagedBeanType implements java.io.Serializable, IdenticObject {

    /**
     * Compared with String.equals in equals; a null id only matches another null id.
     */
    private String id;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Raw list that only ever holds non-null DescriptionType elements; the field is never
     * reassigned, so the setter clears and refills it in place.
     */
    private java.util.ArrayList description = new java.util.ArrayList();

    /**
     * Replaces the whole content rather than appending: passing {a, null, b} leaves [a, b], and
     * passing null or an empty array leaves the list empty. The array itself is not kept, so later
     * writes into it do not reach this object.
     */
    public void setDescription(DescriptionType[] description) {
        this.description.clear();
        if (description != null) {
            for (int i = 0; i < description.length; i++) {
                if (description[i] != null) {
                    this.description.add(description[i]);
                }
            }
        }
    }

    /**
     * The array is sized from the list so toArray fills it exactly; the result is never null and
     * has length zero when nothing was set.
     */
    public DescriptionType[] getDescription() {
        DescriptionType[] aux = new DescriptionType[description.size()];
        description.toArray(aux);
        return aux;
    }

    /**
     * Same storage rule as description: non-null elements only, cleared in place by the setter.
     */
    private java.util.ArrayList displayName = new java.util.ArrayList();

    /**
     * Null elements are skipped and a null array empties the list, as for descriptions.
     */
    public void setDisplayName(DisplayNameType[] displayName) {
        this.displayName.clear();
        if (displayName != null) {
            for (int i = 0; i < displayName.length; i++) {
                if (displayName[i] != null) {
                    this.displayName.add(displayName[i]);
                }
            }
        }
    }

    /**
     * Returns a new array on each call, so changing it does not alter the stored list.
     */
    public DisplayNameType[] getDisplayName() {
        DisplayNameType[] aux = new DisplayNameType[displayName.size()];
        displayName.toArray(aux);
        return aux;
    }

    /**
     * Holds only non-null IconType elements, rebuilt as a whole by setIcon.
     */
    private java.util.ArrayList icon = new java.util.ArrayList();

    /**
     * Clears before copying, so calling this twice keeps only the second array's non-null
     * elements.
     */
    public void setIcon(IconType[] icon) {
        this.icon.clear();
        if (icon != null) {
            for (int i = 0; i < icon.length; i++) {
                if (icon[i] != null) {
                    this.icon.add(icon[i]);
                }
            }
        }
    }

    /**
     * Empty result, never null, when no icons are stored.
     */
    public IconType[] getIcon() {
        IconType[] aux = new IconType[icon.size()];
        icon.toArray(aux);
        return aux;
    }

    /**
     * Single value stored by reference; null means unset and is matched only by another null in
     * equals.
     */
    private JavaIdentifierType managedBeanName;

    public void setManagedBeanName(JavaIdentifierType managedBeanName) {
        this.managedBeanName = managedBeanName;
    }

    public JavaIdentifierType getManagedBeanName() {
        return this.managedBeanName;
    }

    /**
     * Stored by reference like the bean name; null allowed.
     */
    private FullyQualifiedClassType managedBeanClass;

    public void setManagedBeanClass(FullyQualifiedClassType managedBeanClass) {
        this.managedBeanClass = managedBeanClass;
    }

    public FullyQualifiedClassType getManagedBeanClass() {
        return this.managedBeanClass;
    }

    /**
     * Holds the scope value as given, including null; equals compares it null-safely.
     */
    private FacesConfigManagedBeanScopeOrNoneType managedBeanScope;

    public void setManagedBeanScope(FacesConfigManagedBeanScopeOrNoneType managedBeanScope) {
        this.managedBeanScope = managedBeanScope;
    }

    public FacesConfigManagedBeanScopeOrNoneType getManagedBeanScope() {
        return this.managedBeanScope;
    }

    /**
     * Tagged union over three alternatives. Each setter first calls unsetContent when a different
     * alternative is active, so the storage of the previous alternative is cleared before the tag
     * moves; the getters return null for any alternative that is not the active one.
     */
    public static class Choice1 implements java.io.Serializable, IdenticObject {

        // Active choice: 0 none, 1 managed property, 2 map entries, 3 list entries
        private int validField = 0;

        /**
         * Stays a non-null list for the life of the object even while another alternative is
         * active; unsetContent empties it when leaving alternative 1.
         */
        private java.util.ArrayList managedProperty = new java.util.ArrayList();
        private FacesConfigMapEntriesType mapEntries;
        private FacesConfigListEntriesType listEntries;

        /**
         * Example: with map entries active (tag 2), this call nulls mapEntries through
         * unsetContent, then clears and refills the list and sets the tag to 1. A null or all-null
         * array still selects alternative 1, with an empty list, so isSetManagedProperty turns
         * true.
         */
        public void setManagedProperty(FacesConfigManagedPropertyType[] managedProperty) {
            if ((validField != 0) && (validField != 1)) {
                unsetContent();
            }
            this.managedProperty.clear();
            if (managedProperty != null) {
                for (int i = 0; i < managedProperty.length; i++) {
                    if (managedProperty[i] != null) {
                        this.managedProperty.add(managedProperty[i]);
                    }
                }
            }
            validField = 1;
        }

        /**
         * Returns null rather than an empty array when alternative 1 is not chosen, so callers can
         * tell "not chosen" from "chosen but empty".
         */
        public FacesConfigManagedPropertyType[] getManagedProperty() {
            if (validField != 1) {
                return null;
            }
            FacesConfigManagedPropertyType[] aux = new FacesConfigManagedPropertyType[managedProperty.size()];
            managedProperty.toArray(aux);
            return aux;
        }

        public boolean isSetManagedProperty() {
            return (validField == 1);
        }

        /**
         * A null argument still makes alternative 2 active: afterwards isSetMapEntries is true
         * while getMapEntries returns null.
         */
        public void setMapEntries(FacesConfigMapEntriesType mapEntries) {
            if ((validField != 0) && (validField != 2)) {
                unsetContent();
            }
            this.mapEntries = mapEntries;
            validField = 2;
        }

        /**
         * Null both when another alternative is active and when alternative 2 was chosen with a
         * null value.
         */
        public FacesConfigMapEntriesType getMapEntries() {
            if (validField != 2) {
                return null;
            }
            return this.mapEntries;
        }

        public boolean isSetMapEntries() {
            return (validField == 2);
        }

        /**
         * Same switching rule as the other setters; a null value still sets the tag to 3.
         */
        public void setListEntries(FacesConfigListEntriesType listEntries) {
            if ((validField != 0) && (validField != 3)) {
                unsetContent();
            }
            this.listEntries = listEntries;
            validField = 3;
        }

        public FacesConfigListEntriesType getListEntries() {
            if (validField != 3) {
                return null;
            }
            return this.listEntries;
        }

        public boolean isSetListEntries() {
            return (validField == 3);
        }

        /**
         * Dispatches on the tag to the typed getter, so the result's runtime type varies: a
         * FacesConfigManagedPropertyType array for 1, the map or list entries object for 2 or 3,
         * and null when nothing is chosen.
         */
        public java.lang.Object getContent() {
            switch (validField) {
                case 1:
                    return getManagedProperty();

                case 2:
                    return getMapEntries();

                case 3:
                    return getListEntries();

                default:
                    return null;
            }
        }

        public boolean isSetContent() {
            return (validField != 0);
        }

        /**
         * Resets only the active alternative's storage; with tag 0 no case matches and the tag
         * simply stays 0. The setters rely on this to leave no data behind in an inactive
         * alternative.
         */
        public void unsetContent() {
            switch (validField) {
                case 1:
                    managedProperty.clear();
                    break;

                case 2:
                    mapEntries = null;
                    break;

                case 3:
                    listEntries = null;
                    break;
            }
            validField = 0;
        }

        /**
         * Two choices are equal only with the same tag, and then only the active alternative is
         * compared; two empty choices (tag 0) are equal.
         */
        public boolean equals(java.lang.Object object) {
            if (object == null) {
                return false;
            }
            if (!(object instanceof Choice1)) {
                return false;
            }
            Choice1 aux = (Choice1) object;
            if (validField != aux.validField) {
                return false;
            }
            // Tag 0 matches no case and falls through to true, since the tags already matched.
            switch (validField) {
                case 1:
                    // Element-by-element in order, so [a, b] and [b, a] are unequal; the getters
                    // never return arrays with null elements here, as the setter filters them.
                    FacesConfigManagedPropertyType[] va1 = getManagedProperty();
                    FacesConfigManagedPropertyType[] va2 = aux.getManagedProperty();
                    if (va1 != null) {
                        if (va2 != null) {
                            if (va1.length != va2.length) {
                                return false;
                            }
                            for (int i = 0; i < va1.length; i++) {
                                if (va1[i] != null) {
                                    if (va2[i] != null) {
                                        if (!va1[i].equals(va2[i])) {
                                            return false;
                                        }
                                    } else {
                                        return false;
                                    }
                                } else if (va2[i] != null) {
                                    return false;
                                }
                            }
                        } else {
                            return false;
                        }
                    } else if (va2 != null) {
                        return false;
                    }
                    break;

                case 2:
                    if (mapEntries != null) {
                        if (aux.mapEntries != null) {
                            if (!mapEntries.equals(aux.mapEntries)) {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    } else if (aux.mapEntries != null) {
                        return false;
                    }
                    break;

                case 3:
                    if (listEntries != null) {
                        if (aux.listEntries != null) {
                            if (!listEntries.equals(aux.listEntries)) {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    } else if (aux.listEntries != null) {
                        return false;
                    }
                    break;
            }
            return true;
        }

        /**
         * Sums the active alternative's hash and multiplies by the tag, so the same content under
         * different alternatives usually hashes differently: a content hash of 10 gives 20 as map
         * entries and 30 as list entries. Tag 0 gives 0.
         */
        public int hashCode() {
            int hash = 0;
            switch (validField) {
                case 1:
                    FacesConfigManagedPropertyType[] va1 = getManagedProperty();
                    if (va1 != null) {
                        for (int i = 0; i < va1.length; i++) {
                            if (va1[i] != null) {
                                // Addition ignores order, so [a, b] and [b, a] hash alike although
                                // equals tells them apart; this is consistent, as equal choices
                                // still get equal hashes.
                                hash += va1[i].hashCode();
                            }
                        }
                    }
                    hash *= validField;
                    break;

                case 2:
                    if (mapEntries != null) {
                        hash += mapEntries.hashCode();
                    }
                    hash *= validField;
                    break;

                case 3:
                    if (listEntries != null) {
                        hash += listEntries.hashCode();
                    }
                    hash *= validField;
                    break;
            }
            return hash;
        }

        /**
         * Uses Object.hashCode, which is based on identity rather than content, so two equal
         * choices generally yield different IDs.
         */
        public java.lang.String get__ID() {
            return String.valueOf(super.hashCode());
        }

    }

    /**
     * May be null; the setter stores the reference, so later changes made through that Choice1
     * object show up here too.
     */
    private Choice1 choiceGroup1;

    public void setChoiceGroup1(Choice1 choiceGroup1) {
        this.choiceGroup1 = choiceGroup1;
    }

    public Choice1 getChoiceGroup1() {
        return this.choiceGroup1;
    }

    /**
     * Non-null extension elements only, kept in setter order, which equals depends on.
     */
    private java.util.ArrayList managedBeanExtension = new java.util.ArrayList();

    /**
     * Replaces the whole list; null entries and a null array are handled as in the other list
     * setters.
     */
    public void setManagedBeanExtension(FacesConfigManagedBeanExtensionType[] managedBeanExtension) {
        this.managedBeanExtension.clear();
        if (managedBeanExtension != null) {
            for (int i = 0; i < managedBeanExtension.length; i++) {
                if (managedBeanExtension[i] != null) {
                    this.managedBeanExtension.add(managedBeanExtension[i]);
                }
            }
        }
    }

    /**
     * New array per call; zero-length when no extensions are stored.
     */
    public FacesConfigManagedBeanExtensionType[] getManagedBeanExtension() {
        FacesConfigManagedBeanExtensionType[] aux = new FacesConfigManagedBeanExtensionType[managedBeanExtension.size()];
        managedBeanExtension.toArray(aux);
        return aux;
    }

    /**
     * Compares fields in declaration order and returns at the first difference. Single-valued
     * fields match only if both are null or equals holds; list fields must have the same length
     * and equal elements at each index. The instanceof check lets a subclass instance compare
     * equal when its fields match.
     */
    public boolean equals(java.lang.Object object) {
        if (object == null) {
            return false;
        }
        if (!(object instanceof FacesConfigManagedBeanType)) {
            return false;
        }
        FacesConfigManagedBeanType aux = (FacesConfigManagedBeanType) object;
        if (id != null) {
            if (aux.id != null) {
                if (!id.equals(aux.id)) {
                    return false;
                }
            } else {
                return false;
            }
        } else if (aux.id != null) {
            return false;
        }
        // Both arrays are fresh copies from the getters, so the length check rejects different
        // sizes before the element loop runs.
        DescriptionType[] va1 = getDescription();
        DescriptionType[] va2 = aux.getDescription();
        if (va1 != null) {
            if (va2 != null) {
                if (va1.length != va2.length) {
                    return false;
                }
                for (int i = 0; i < va1.length; i++) {
                    if (va1[i] != null) {
                        if (va2[i] != null) {
                            if (!va1[i].equals(va2[i])) {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    } else if (va2[i] != null) {
                        return false;
                    }
                }
            } else {
                return false;
            }
        } else if (va2 != null) {
            return false;
        }
        DisplayNameType[] va3 = getDisplayName();
        DisplayNameType[] va4 = aux.getDisplayName();
        if (va3 != null) {
            if (va4 != null) {
                if (va3.length != va4.length) {
                    return false;
                }
                for (int i = 0; i < va3.length; i++) {
                    if (va3[i] != null) {
                        if (va4[i] != null) {
                            if (!va3[i].equals(va4[i])) {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    } else if (va4[i] != null) {
                        return false;
                    }
                }
            } else {
                return false;
            }
        } else if (va4 != null) {
            return false;
        }
        IconType[] va5 = getIcon();
        IconType[] va6 = aux.getIcon();
        if (va5 != null) {
            if (va6 != null) {
                if (va5.length != va6.length) {
                    return false;
                }
                for (int i = 0; i < va5.length; i++) {
                    if (va5[i] != null) {
                        if (va6[i] != null) {
                            if (!va5[i].equals(va6[i])) {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    } else if (va6[i] != null) {
                        return false;
                    }
                }
            } else {
                return false;
            }
        } else if (va6 != null) {
            return false;
        }
        if (managedBeanName != null) {
            if (aux.managedBeanName != null) {
                if (!managedBeanName.equals(aux.managedBeanName)) {
                    return false;
                }
            } else {
                return false;
            }
        } else if (aux.managedBeanName != null) {
            return false;
        }
        if (managedBeanClass != null) {
            if (aux.managedBeanClass != null) {
                if (!managedBeanClass.equals(aux.managedBeanClass)) {
                    return false;
                }
            } else {
                return false;
            }
        } else if (aux.managedBeanClass != null) {
            return false;
        }
        if (managedBeanScope != null) {
            if (aux.managedBeanScope != null) {
                if (!managedBeanScope.equals(aux.managedBeanScope)) {
                    return false;
                }
            } else {
                return false;
            }
        } else if (aux.managedBeanScope != null) {
            return false;
        }
        // Delegates to Choice1.equals, which compares the tag and then only the active
        // alternative.
        if (choiceGroup1 != null) {
            if (aux.choiceGroup1 != null) {
                if (!choiceGroup1.equals(aux.choiceGroup1)) {
                    return false;
                }
            } else {
                return false;
            }
        } else if (aux.choiceGroup1 != null) {
            return false;
        }
        FacesConfigManagedBeanExtensionType[] va7 = getManagedBeanExtension();
        FacesConfigManagedBeanExtensionType[] va8 = aux.getManagedBeanExtension();
        if (va7 != null) {
            if (va8 != null) {
                if (va7.length != va8.length) {
                    return false;
                }
                for (int i = 0; i < va7.length; i++) {
                    if (va7[i] != null) {
                        if (va8[i] != null) {
                            if (!va7[i].equals(va8[i])) {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    } else if (va8[i] != null) {
                        return false;
                    }
                }
            } else {
                return false;
            }
        } else if (va8 != null) {
            return false;
        }
        return true;
    }

    /**
     * Plain sum of all field and element hashes, with int overflow wrapping silently. The sum
     * ignores order within and across lists, which keeps it consistent with equals, since equal
     * objects have equal fields and therefore equal sums.
     */
    public int hashCode() {
        int hash = 0;
        if (id != null) {
            hash += id.hashCode();
        }
        DescriptionType[] va1 = getDescription();
        if (va1 != null) {
            for (int i = 0; i < va1.length; i++) {
                if (va1[i] != null) {
                    hash += va1[i].hashCode();
                }
            }
        }
        DisplayNameType[] va2 = getDisplayName();
        if (va2 != null) {
            for (int i = 0; i < va2.length; i++) {
                if (va2[i] != null) {
                    hash += va2[i].hashCode();
                }
            }
        }
        IconType[] va3 = getIcon();
        if (va3 != null) {
            for (int i = 0; i < va3.length; i++) {
                if (va3[i] != null) {
                    hash += va3[i].hashCode();
                }
            }
        }
        if (managedBeanName != null) {
            hash += managedBeanName.hashCode();
        }
        if (managedBeanClass != null) {
            hash += managedBeanClass.hashCode();
        }
        if (managedBeanScope != null) {
            hash += managedBeanScope.hashCode();
        }
        // Adds the choice group's tag-weighted hash, or nothing when the group is null.
        if (choiceGroup1 != null) {
            hash += choiceGroup1.hashCode();
        }
        FacesConfigManagedBeanExtensionType[] va4 = getManagedBeanExtension();
        if (va4 != null) {
            for (int i = 0; i < va4.length; i++) {
                if (va4[i] != null) {
                    hash += va4[i].hashCode();
                }
            }
        }
        return hash;
    }

    /**
     * Identity-based like Choice1.get__ID, so it does not follow the content-based hashCode above.
     */
    public java.lang.String get__ID() {
        return String.valueOf(super.hashCode());
    }

}
