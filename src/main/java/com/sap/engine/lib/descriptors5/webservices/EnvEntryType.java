/*
 * Holds one entry's data as a serializable bean: an id, an ordered list of DescriptionType values,
 * single name, type, value and mapped-name objects, and an ordered list of InjectionTargetType
 * values. Plain setters and getters carry the single values, while each list is replaced wholesale
 * from an array and read back as a fresh array. equals and hashCode compare every field by value
 * and read the lists through their own getters, so two separately built instances with the same
 * contents are equal and hash alike.
 */
package com.sap.engine.lib.descriptors5.webservices;

public class EnvEntryType implements java.io.Serializable {

    private java.lang.String id;

    public void setId(java.lang.String id) {
        this.id = id;
    }

    public java.lang.String getId() {
        return this.id;
    }

    /**
     * Raw list owned by this object; it starts empty rather than null and is filled only by
     * setDescription, so it never holds null elements.
     */
    private java.util.ArrayList descriptions = new java.util.ArrayList();

    /**
     * Replaces the whole list rather than appending: it is cleared first, a null array leaves it
     * empty, and null elements are skipped, so {d1, null, d2} stores two entries in that order.
     * The elements are stored, not the array, so later writes to the caller's array slots do not
     * change this list.
     */
    public void setDescription(DescriptionType descriptions[]) {
        this.descriptions.clear();
        if (descriptions != null) {
            for (int i = 0; i < descriptions.length; i++) {
                if (descriptions[i] != null)
                    this.descriptions.add(descriptions[i]);
            }
        }
    }

    /**
     * Builds a new array sized to the list on every call, never null and empty when nothing was
     * set; changing its slots does not touch the stored list, though the element objects
     * themselves are shared.
     */
    public DescriptionType[] getDescription() {
        DescriptionType[] result;
        result = new DescriptionType[descriptions.size()];
        this.descriptions.toArray(result);
        return result;
    }
    private JndiNameType envEntryName;

    public void setEnvEntryName(JndiNameType envEntryName) {
        this.envEntryName = envEntryName;
    }

    public JndiNameType getEnvEntryName() {
        return this.envEntryName;
    }
    private EnvEntryTypeValuesType envEntryType;

    public void setEnvEntryType(EnvEntryTypeValuesType envEntryType) {
        this.envEntryType = envEntryType;
    }

    public EnvEntryTypeValuesType getEnvEntryType() {
        return this.envEntryType;
    }
    private XsdStringType envEntryValue;

    public void setEnvEntryValue(XsdStringType envEntryValue) {
        this.envEntryValue = envEntryValue;
    }

    public XsdStringType getEnvEntryValue() {
        return this.envEntryValue;
    }
    private XsdStringType mappedName;

    public void setMappedName(XsdStringType mappedName) {
        this.mappedName = mappedName;
    }

    public XsdStringType getMappedName() {
        return this.mappedName;
    }
    /**
     * Same rules as the description list: starts empty, is filled only by setInjectionTarget and
     * never holds nulls.
     */
    private java.util.ArrayList injectionTargets = new java.util.ArrayList();

    /**
     * Clears before copying and skips null elements, exactly like setDescription; passing null or
     * an empty array removes all injection targets.
     */
    public void setInjectionTarget(InjectionTargetType injectionTargets[]) {
        this.injectionTargets.clear();
        if (injectionTargets != null) {
            for (int i = 0; i < injectionTargets.length; i++) {
                if (injectionTargets[i] != null)
                    this.injectionTargets.add(injectionTargets[i]);
            }
        }
    }

    /**
     * Fresh array per call, in insertion order, never null.
     */
    public InjectionTargetType[] getInjectionTarget() {
        InjectionTargetType[] result;
        result = new InjectionTargetType[injectionTargets.size()];
        this.injectionTargets.toArray(result);
        return result;
    }

    /**
     * Accepts only this class or a subclass, then compares the fields in declaration order and
     * returns false at the first difference; a null field matches only a null field.
     */
    public boolean equals(java.lang.Object object) {
        if (object == null) return false;
        if (!(object instanceof EnvEntryType)) return false;
        EnvEntryType instance = (EnvEntryType)object;

        if (this.id != null) {
            if (instance.id == null) return false;
            if (!this.id.equals(instance.id)) return false;
        }
        else if (instance.id != null) return false;

        // Lists must match in length and element by element in order, so [a, b] and [b, a] are
        // unequal even though hashCode gives them the same value.
        DescriptionType[] intDescriptions;
        intDescriptions = this.getDescription();
        DescriptionType[] instanceDescriptions;
        instanceDescriptions = instance.getDescription();
        if (intDescriptions != null) {
            if (instanceDescriptions == null) return false;
            if (intDescriptions.length != instanceDescriptions.length) return false;
            for (int i = 0; i < intDescriptions.length; i++) {
                if (intDescriptions[i] != null) {
                    if (instanceDescriptions[i] == null) return false;
                    if (!intDescriptions[i].equals(instanceDescriptions[i])) return false;
                }
                else {
                    if (instanceDescriptions[i] != null) return false;
                }
            }
        }
        else {
            if (instanceDescriptions != null) return false;
        }

        // The four single-valued fields are compared with their own classes' equals methods.
        if (this.envEntryName != null) {
            if (instance.envEntryName == null) return false;
            if (!this.envEntryName.equals(instance.envEntryName)) return false;
        }
        else if (instance.envEntryName != null) return false;

        if (this.envEntryType != null) {
            if (instance.envEntryType == null) return false;
            if (!this.envEntryType.equals(instance.envEntryType)) return false;
        }
        else if (instance.envEntryType != null) return false;

        if (this.envEntryValue != null) {
            if (instance.envEntryValue == null) return false;
            if (!this.envEntryValue.equals(instance.envEntryValue)) return false;
        }
        else if (instance.envEntryValue != null) return false;

        if (this.mappedName != null) {
            if (instance.mappedName == null) return false;
            if (!this.mappedName.equals(instance.mappedName)) return false;
        }
        else if (instance.mappedName != null) return false;

        InjectionTargetType[] intInjectionTargets;
        intInjectionTargets = this.getInjectionTarget();
        InjectionTargetType[] instanceInjectionTargets;
        instanceInjectionTargets = instance.getInjectionTarget();
        if (intInjectionTargets != null) {
            if (instanceInjectionTargets == null) return false;
            if (intInjectionTargets.length != instanceInjectionTargets.length) return false;
            for (int i = 0; i < intInjectionTargets.length; i++) {
                if (intInjectionTargets[i] != null) {
                    if (instanceInjectionTargets[i] == null) return false;
                    if (!intInjectionTargets[i].equals(instanceInjectionTargets[i])) return false;
                }
                else {
                    if (instanceInjectionTargets[i] != null) return false;
                }
            }
        }
        else {
            if (instanceInjectionTargets != null) return false;
        }

        return true;
    }

    /**
     * Sums the hash codes of every non-null field and list element with wrapping int addition; a
     * sum ignores order, so lists differing only in order collide, which still keeps equal objects
     * at equal hashes.
     */
    public int hashCode() {
        int result = 0;
        if (this.id != null) result += this.id.hashCode();
        DescriptionType[] intDescriptions = this.getDescription();
        if (intDescriptions != null) {
            for (int i = 0; i < intDescriptions.length; i++) {
                if (intDescriptions[i] != null) {
                    result += intDescriptions[i].hashCode();
                }
            }
        }
        if (this.envEntryName != null) result += this.envEntryName.hashCode();
        if (this.envEntryType != null) result += this.envEntryType.hashCode();
        if (this.envEntryValue != null) result += this.envEntryValue.hashCode();
        if (this.mappedName != null) result += this.mappedName.hashCode();
        InjectionTargetType[] intInjectionTargets = this.getInjectionTarget();
        if (intInjectionTargets != null) {
            for (int i = 0; i < intInjectionTargets.length; i++) {
                if (intInjectionTargets[i] != null) {
                    result += intInjectionTargets[i].hashCode();
                }
            }
        }
        return result;
    }


}
