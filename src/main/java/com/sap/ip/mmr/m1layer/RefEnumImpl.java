package com.sap.ip.mmr.m1layer;

import com.sap.ip.mmr.foundation.Utilities;

import java.util.Collections;
import java.util.List;

import javax.jmi.reflect.RefEnum;

/**
 * MMR internal implementation of all enumeration type constants.
 * A constant is identified by its type name (path) plus its literal (value).
 */
public class RefEnumImpl implements RefEnum 
{

    /**
     * Fixed so serialized constants stay readable while the class remains compatible.
     */
    static final long serialVersionUID = -6717362557322983296L;
    private    List typeName;




    private String literalName;
    
  
    /** 
     * Empty constructor for serialisation 
     */
    public RefEnumImpl() {
    }


    /**
     * Constructor with enum type and literal.
     * 
     * Basic concept: class/enumtype (path) plus literal (value)
     * 
     */
    public RefEnumImpl(String qualifiedName, String literalName)
    {
        this.literalName = literalName;
        // The decoded name parts are wrapped read-only because refTypeName hands this list out
        // directly.
        typeName = Collections.unmodifiableList(Utilities.getUtilities().decodeQualifiedName(qualifiedName));
    }
          




    /* JMI-operations of RefEnum */

    /**
     * @see RefEnum#refTypeName()
     */
    public List refTypeName() 
    {
        return typeName;
    }




    /* Implementation specific operations and overwriting methods. */
    
    

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() 
    {
        return literalName;
    }

    

    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Hashes the literal only, so constants of different types with the same literal share a
        // hash code; equals still tells them apart by type name.
        return literalName.hashCode();
    }




    /**
     * @see java.lang.Object#equals(Object)
     */
    public boolean equals(Object o) 
    {
        // Any RefEnum with an equal type name list and an equal literal text matches, including
        // other implementations.
        return ((o instanceof RefEnum) && (((RefEnum)o).refTypeName().equals(typeName)) && (o.toString().equals(literalName)));
    }


}
