/*
 * Holds one resource environment reference: an id, any number of descriptions, a JNDI name, a
 * class-name type, a mapped name and any number of injection targets. The two repeating parts live
 * in lists created by the constructor. Their setters replace the list contents with the non-null
 * array entries, and their getters return fresh arrays, so callers never get null and never reach
 * the lists directly. equals compares all six parts in order, the lists element by element, and
 * hashCode sums the hashes of the same parts.
 */
package com.sap.engine.lib.descriptors5.webservices;

public class ResourceEnvRefType implements java.io.Serializable {
    
    private java.lang.String id;
    /**
     * Gets the id attribute for this element
     *
     * @return id
     */
    public java.lang.String getId() {
        return id;
    }
    /**
     * Sets the id attribute for this element
     *
     * @param id
     */
    public void setId(java.lang.String id) {
        this.id = id;
    }
    
    /**
     * Non-null from construction and filled only by setDescription, which skips null entries, so
     * every stored element is non-null.
     */
    private java.util.ArrayList description;
    private JndiNameType resourceEnvRefName;
    private FullyQualifiedClassType resourceEnvRefType;
    private XsdStringType mappedName;
    /**
     * Follows the same rules as description: created in the constructor and filled only by
     * setInjectionTarget, without null entries.
     */
    private java.util.ArrayList injectionTarget;
    
    
    
    /**
     * Allocates both lists up front; the getters, setters, equals and hashCode all rely on them
     * being present.
     */
    public ResourceEnvRefType() {
        description = new java.util.ArrayList();
        injectionTarget = new java.util.ArrayList();
    }
    
    /**
     * Gets the description element
     *
     * @return description
     */
    public DescriptionType[] getDescription() {
        // Sizes the array to the list, so the copy is exact. With no descriptions it returns an
        // empty array, not null. Changing the returned array leaves the stored list as it was.
        DescriptionType[] ret = new DescriptionType[description.size()];
        description.toArray(ret);
        return ret;
    }
    
    /**
     * Sets the description element
     *
     * @param description
     */
    public void setDescription(DescriptionType[] description) {
        // Clears first so the call replaces earlier content: setDescription([d1, null, d2]) stores
        // [d1, d2], and setDescription(null) leaves the list empty.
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
     * Gets the resourceEnvRefName element
     *
     * @return resourceEnvRefName
     */
    public JndiNameType getResourceEnvRefName() {
        return resourceEnvRefName;
    }
    /**
     * Sets the resourceEnvRefName element
     *
     * @param resourceEnvRefName
     */
    public void setResourceEnvRefName(JndiNameType resourceEnvRefName) {
        this.resourceEnvRefName = resourceEnvRefName;
    }
    
    /**
     * Gets the resourceEnvRefType element
     *
     * @return resourceEnvRefType
     */
    public FullyQualifiedClassType getResourceEnvRefType() {
        return resourceEnvRefType;
    }
    /**
     * Sets the resourceEnvRefType element
     *
     * @param resourceEnvRefType
     */
    public void setResourceEnvRefType(FullyQualifiedClassType resourceEnvRefType) {
        this.resourceEnvRefType = resourceEnvRefType;
    }
    
    /**
     * Gets the mappedName element
     *
     * @return mappedName
     */
    public XsdStringType getMappedName() {
        return mappedName;
    }
    /**
     * Sets the mappedName element
     *
     * @param mappedName
     */
    public void setMappedName(XsdStringType mappedName) {
        this.mappedName = mappedName;
    }
    
    /**
     * Gets the injectionTarget element
     *
     * @return injectionTarget
     */
    public InjectionTargetType[] getInjectionTarget() {
        // Returns a new array on each call, empty when no targets are stored.
        InjectionTargetType[] ret = new InjectionTargetType[injectionTarget.size()];
        injectionTarget.toArray(ret);
        return ret;
    }
    
    /**
     * Sets the injectionTarget element
     *
     * @param injectionTarget
     */
    public void setInjectionTarget(InjectionTargetType[] injectionTarget) {
        // Replaces rather than appends, and null entries are dropped, so [t1, null] stores just
        // t1.
        this.injectionTarget.clear();
        if (injectionTarget != null) {
            for (int i = 0; i < injectionTarget.length; i++) {
                if (injectionTarget[i] != null) {
                    this.injectionTarget.add(injectionTarget[i]);
                }
            }
        }
    }
    
    
    
    /**
     * Checks the id, descriptions, name, type, mapped name and injection targets in that order and
     * returns false at the first difference. A single field passes when both sides are null or the
     * field's equals accepts them.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof ResourceEnvRefType)) {
            return false;
        }
        ResourceEnvRefType anObject = (ResourceEnvRefType) obj;
        
        if (id != null) {
            if (anObject.id == null) {
                return false;
            } else {
                if (!id.equals(anObject.id)) {
                    return false;
                }
            }
        } else if (anObject.id != null) {
            return false;
        }
        
        // The lists match only with the same length and equal elements at each position, so [d1,
        // d2] and [d2, d1] are unequal.
        DescriptionType[] get1 = getDescription();
        DescriptionType[] get2 = anObject.getDescription();
        if (get1 != null) {
            if (get2 == null) {
                return false;
            } else {
                if (get1.length != get2.length) {
                    return false;
                } else {
                    for (int i = 0; i < get1.length; i++) {
                        if (get1[i] != null) {
                            if (get2[i] == null) {
                                return false;
                            } else {
                                if (!get1[i].equals(get2[i])) {
                                    return false;
                                }
                            }
                        } else if (get2[i] != null) {
                            return false;
                        }
                    }
                }
            }
        } else if (get2 != null) {
            return false;
        }
        
        if (resourceEnvRefName != null) {
            if (anObject.resourceEnvRefName == null) {
                return false;
            } else {
                if (!resourceEnvRefName.equals(anObject.resourceEnvRefName)) {
                    return false;
                }
            }
        } else if (anObject.resourceEnvRefName != null) {
            return false;
        }
        
        if (resourceEnvRefType != null) {
            if (anObject.resourceEnvRefType == null) {
                return false;
            } else {
                if (!resourceEnvRefType.equals(anObject.resourceEnvRefType)) {
                    return false;
                }
            }
        } else if (anObject.resourceEnvRefType != null) {
            return false;
        }
        
        if (mappedName != null) {
            if (anObject.mappedName == null) {
                return false;
            } else {
                if (!mappedName.equals(anObject.mappedName)) {
                    return false;
                }
            }
        } else if (anObject.mappedName != null) {
            return false;
        }
        
        // Compares the injection targets in order, the same way as the descriptions.
        InjectionTargetType[] get3 = getInjectionTarget();
        InjectionTargetType[] get4 = anObject.getInjectionTarget();
        if (get3 != null) {
            if (get4 == null) {
                return false;
            } else {
                if (get3.length != get4.length) {
                    return false;
                } else {
                    for (int i = 0; i < get3.length; i++) {
                        if (get3[i] != null) {
                            if (get4[i] == null) {
                                return false;
                            } else {
                                if (!get3[i].equals(get4[i])) {
                                    return false;
                                }
                            }
                        } else if (get4[i] != null) {
                            return false;
                        }
                    }
                }
            }
        } else if (get4 != null) {
            return false;
        }
        
        return true;
    }
    
    /**
     * Sums the hashes of the id, each description, the name, the type, the mapped name and each
     * injection target, wrapping on overflow. Because addition ignores order, [d1, d2] and [d2,
     * d1] hash the same even though equals separates them. An instance with nothing set hashes to
     * 0.
     */
    public int hashCode() {
        
        int _hashCode = 0;
        if (id != null) {
            _hashCode += id.hashCode();
        }
        
        // The getter returns a new array, so this loop reads a copy and never touches the stored
        // list.
        DescriptionType[] get5 = getDescription();
        if (get5 != null) {
            for (int i = 0; i < get5.length; i++) {
                if (get5[i] != null) {
                    _hashCode += get5[i].hashCode();
                }
            }
        }
        
        if (resourceEnvRefName != null) {
            _hashCode += resourceEnvRefName.hashCode();
        }
        
        if (resourceEnvRefType != null) {
            _hashCode += resourceEnvRefType.hashCode();
        }
        
        if (mappedName != null) {
            _hashCode += mappedName.hashCode();
        }
        
        InjectionTargetType[] get6 = getInjectionTarget();
        if (get6 != null) {
            for (int i = 0; i < get6.length; i++) {
                if (get6[i] != null) {
                    _hashCode += get6[i].hashCode();
                }
            }
        }
        
        return _hashCode;
    }
    
}
