/*
 * Holds one managed-factory property entry: a name, a description and an array of ConfigProperty
 * entries keyed by their property name. addConfigProperty replaces an entry with a matching name
 * or appends to a copy one slot longer. removeConfigProperty drops the first match by copying the
 * rest into a copy one slot shorter, and setConfigProperty writes by position, growing the array
 * as needed. clone copies every field and clones each entry, and equals compares name, description
 * and entries.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor;

import com.sap.engine.services.deploy.ear.common.EqualUtils;

import java.io.Serializable;

public class ManagedFactoryProperty implements Serializable {

    static final long serialVersionUID = 8251468916332212383L;

    private String description = null;
    private String managedFactoryPropertyName = null;
    /**
     * Null until the first add or set. Only addConfigProperty keeps names unique:
     * setConfigProperties stores the caller's array as given, and setConfigProperty writes by
     * index without checking names.
     */
    private ConfigProperty[] configProperties = null;


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getManagedFactoryPropertyName() {
        return managedFactoryPropertyName;
    }

    public void setManagedFactoryPropertyName(String name) {
        managedFactoryPropertyName = name;
    }

    public void setConfigProperties(ConfigProperty[] configProperties) {
        this.configProperties = configProperties;
    }

    /**
     * Returns the stored array itself, so a caller that changes an element changes this object's
     * entries too.
     */
    public ConfigProperty[] getConfigProperties() {
        return configProperties;
    }

    /**
     * Bounds-checked read that returns null instead of throwing when there is no array or the
     * index is outside 0..length-1; with 3 entries, index 3 or -1 both give null.
     */
    public ConfigProperty getConfigProperty(int i) {
        if (configProperties == null || i < 0 || i > (configProperties.length - 1)) {
            return null;
        }

        return configProperties[i];
    }

    /**
     * An entry without a name is dropped silently, because the name is the key used for matching.
     */
    public void addConfigProperty(ConfigProperty e) {
        if (e == null || e.getConfigPropertyName() == null) {
            return;
        }

        if (configProperties != null) {
            ConfigProperty[] oldData = null;
            // check to see if such key already exists
            for (int i = 0; i < configProperties.length; i++) {
                if ((configProperties[i] != null)
                    && (e.getConfigPropertyName().equals(configProperties[i].getConfigPropertyName()))) {
                    configProperties[i] = e;

                    return;
                }
            }

            // add entry
            oldData          = configProperties;
            // With 2 entries and a new name, a 3-slot array is made, the 2 old entries are copied
            // over and e lands at index 2.
            configProperties = new ConfigProperty[oldData.length + 1];

            System.arraycopy(oldData, 0, configProperties, 0, oldData.length);

            configProperties[configProperties.length - 1] = e;
        } else {
            // The first entry starts a one-slot array.
            configProperties    = new ConfigProperty[1];
            configProperties[0] = e;
        }
    }

    /**
     * Matches by name, not identity, removes only the first match and leaves the array untouched
     * when nothing matches.
     */
    public void removeConfigProperty(ConfigProperty e) {
        if (configProperties == null || e == null || e.getConfigPropertyName() == null) {
            return;
        }

        ConfigProperty[] oldData = null;

        for (int i = 0; i < configProperties.length; i++) {
            if ((configProperties[i] != null)
                && (e.getConfigPropertyName().equals(configProperties[i].getConfigPropertyName()))) {
                oldData          = configProperties;
                configProperties = new ConfigProperty[oldData.length - 1];

                // For [a, b, c] with b at i = 1, the first copy moves a, the second moves the 1
                // element after b down to index 1, giving [a, c].
                System.arraycopy(oldData, 0, configProperties, 0, i);
                System.arraycopy(oldData, i + 1, configProperties, i, oldData.length - i - 1);

                break;
            }
        }
    }

    /**
     * Puts e at index i, which must not be negative. When i is past the end, the array grows to i
     * + 1 and the slots between the old end and i stay null; length 2 with i = 4 gives length 5
     * with slots 2 and 3 null.
     */
    public void setConfigProperty(int i, ConfigProperty e) {
        if (e == null || e.getConfigPropertyName() == null) {
            return;
        }

        ConfigProperty[] oldData = null;

        if (configProperties == null) {
            configProperties = new ConfigProperty[i + 1];
        } else if (i >= configProperties.length) {
            oldData          = configProperties;
            configProperties = new ConfigProperty[i + 1];

            System.arraycopy(oldData, 0, configProperties, 0, oldData.length);
        }

        configProperties[i] = e;
    }

    /**
     * Deep copy: name and description become new strings and each non-null entry is cloned, while
     * null slots stay null, so the copy shares no array with this object.
     */
    public Object clone() {
        ManagedFactoryProperty cloning = new ManagedFactoryProperty();

        cloning.managedFactoryPropertyName = (managedFactoryPropertyName == null)
            ? null : new String(managedFactoryPropertyName);
        cloning.description                = (description == null) ? null : new String(description);

        if (configProperties != null) {
            cloning.configProperties = new ConfigProperty[configProperties.length];

            for (int i = 0; i < configProperties.length; i++) {
                cloning.configProperties[i] = (configProperties[i] == null)
                    ? null : (ConfigProperty) configProperties[i].clone();
            }
        } else {
            cloning.configProperties = null;
        }

        return cloning;
    }

    /**
     * Content hash over the name and description, so equal instances hash alike in hash-based
     * collections; config properties are left out as they compare without regard to order.
     */
    public int hashCode() {
        int result = (managedFactoryPropertyName == null) ? 0 : managedFactoryPropertyName.hashCode();
        result = 31 * result + ((description == null) ? 0 : description.hashCode());
        return result;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (!(obj instanceof ManagedFactoryProperty)) {
            return false;
        }

        ManagedFactoryProperty mfp = (ManagedFactoryProperty) obj;

        // Each field passes only when both sides are null or both hold equal strings; the same
        // null-safe pattern is used for the description below.
        if (mfp.managedFactoryPropertyName != null) {
            if (!mfp.managedFactoryPropertyName.equals(managedFactoryPropertyName)) {
                return false;
            }
        } else {
            if (managedFactoryPropertyName != null) {
                return false;
            }
        }

        if (mfp.description != null) {
            if (!mfp.description.equals(description)) {
                return false;
            }
        } else {
            if (description != null) {
                return false;
            }
        }

        // The entry arrays are compared last, through EqualUtils, as unordered arrays.
        if (!EqualUtils.equalUnOrderedArrays(mfp.configProperties, configProperties)) {
            return false;
        }

        return true;
    }
}
