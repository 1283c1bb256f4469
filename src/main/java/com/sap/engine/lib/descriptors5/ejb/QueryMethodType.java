/*
 * Describes a query method by an optional Id, a MethodNameType name and a parameter list. Its
 * plain setters store whatever reference is passed, null included. equals and hashCode both cover
 * the three fields, so instances that compare equal always hash alike.
 */
package com.sap.engine.lib.descriptors5.ejb;

public class QueryMethodType
    implements java.io.Serializable
{
    private static final long serialVersionUID =  -6017004474778761014L; public void setId(java.lang.String __p)
    { _a_Id = __p; }
    public java.lang.String getId()
    { return _a_Id; }
    private java.lang.String _a_Id;

    public void setMethodName(MethodNameType __p)
    { _f_MethodName = __p; }
    public MethodNameType getMethodName()
    { return _f_MethodName; }
    private MethodNameType _f_MethodName;

    public void setMethodParams(MethodParamsType __p)
    { _f_MethodParams = __p; }
    public MethodParamsType getMethodParams()
    { return _f_MethodParams; }
    private MethodParamsType _f_MethodParams;


    /**
     * Checks fields in the order Id, name, params. For each, both null counts as a match, one null
     * counts as a mismatch, and otherwise the field's own equals decides.
     */
    public boolean equals(Object __obj)
    {
        if (__obj == null) return false;
        if (!(__obj instanceof QueryMethodType)) return false;
        QueryMethodType other = (QueryMethodType) __obj;
        if (this._a_Id != null) {
            if (other._a_Id == null) return false;
            if (!_a_Id.equals(other._a_Id)) return false;
        }
        else {
            if (other._a_Id != null)  return false;
        }
        if (this._f_MethodName != null) {
            if (other._f_MethodName == null) return false;
            if (!_f_MethodName.equals(other._f_MethodName)) return false;
        }
        else {
            if (other._f_MethodName != null)  return false;
        }
        if (this._f_MethodParams != null) {
            if (other._f_MethodParams == null) return false;
            if (!_f_MethodParams.equals(other._f_MethodParams)) return false;
        }
        else {
            if (other._f_MethodParams != null)  return false;
        }
        return true;
    }

    public int hashCode()
    {
        // Null fields add nothing, and the int sum may wrap on overflow without affecting
        // correctness. Changing a field after storing the object in a hash-based collection
        // changes its hash, so the object may no longer be found there.
        int __hash = 0;
        if (_a_Id != null)
            __hash += _a_Id.hashCode();
        if (_f_MethodName != null)
            __hash += _f_MethodName.hashCode();
        if (_f_MethodParams != null)
            __hash += _f_MethodParams.hashCode();
        return __hash;
    }

}
