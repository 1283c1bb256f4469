package com.sap.engine.services.ejb3.model;

import java.io.Serializable;

/**
 * Base interface of identification objects of model elements.
 *
 *
 *
 */
public interface ModelElementIdentity extends Serializable
{
    
    /**
     * Separators used to build identity strings. Element names are joined with "*", internal keys
     * with "$", and the metadata source follows "|".
     */
    public static final String IDENTITY_SEPARATOR = "*";
    
    public static final String IDENTITY_INTERNAL_KEY_SEPARATOR = "$";
    
    public static final String IDENTITY_MD_SOURCE_SEPARATOR = "|";

    /**
     * Unique name of the element within its parent, as used by getChildByUniqueName.
     */
    public String getElementUniqueName();


    /**
     * @return string representation of the identity.
     */
    @Override
    public String toString();


    /**
     * For non-ModelElementIdentity cases <code>equals</code>
     * always returns false.
     *
     * @param obj
     * @return   true holding ModelElementIdentity equality rules
     */
    @Override
    public boolean equals(Object obj);


    /**
     *
     * @param obj
     * @return     true holding identity equality rules and equal metadata source.
     */
    public boolean equalsIncludingSourceType(Object obj);

    /**
     * Must agree with equals, so that equal identities give equal hash codes when used as map
     * keys.
     */
    @Override
    public int hashCode();

}
