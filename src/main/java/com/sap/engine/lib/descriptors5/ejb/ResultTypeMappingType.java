/*
 * Extends the string value type with an optional Id attribute. Equality requires both the
 * inherited comparison and an Id match.
 */
package com.sap.engine.lib.descriptors5.ejb;

public class ResultTypeMappingType extends com.sap.engine.lib.descriptors5.javaee.String
    implements java.io.Serializable
{
    private static final long serialVersionUID =  -3583881104101637722L; public void setId(java.lang.String __p)
    { _a_Id = __p; }
    public java.lang.String getId()
    { return _a_Id; }
    private java.lang.String _a_Id;

    public boolean equals(Object __obj)
    {
        // Runs the superclass comparison first, and only when it passes is the Id compared, with
        // two null Ids counting as equal.
        if (!super.equals(__obj)) return false;
        if (__obj == null) return false;
        if (!(__obj instanceof ResultTypeMappingType)) return false;
        ResultTypeMappingType other = (ResultTypeMappingType) __obj;
        if (this._a_Id != null) {
            if (other._a_Id == null) return false;
            if (!_a_Id.equals(other._a_Id)) return false;
        }
        else {
            if (other._a_Id != null)  return false;
        }
        return true;
    }

    public int hashCode()
    {
        // Adds the Id hash, if any, to the superclass hash, which keeps equal objects on equal
        // hashes.
        int __hash = super.hashCode();
        if (_a_Id != null)
            __hash += _a_Id.hashCode();
        return __hash;
    }

}
