/*
 * Groups the parts of a query entry: an optional Id, a description, the query method it applies
 * to, a result type mapping and the query text as an XsdStringType. Each part is an independent
 * nullable reference set and read through plain accessors, so callers may fill them in any order.
 * equals and hashCode cover all five fields, so nested values such as the QueryMethodType take
 * part in deciding equality.
 */
package com.sap.engine.lib.descriptors5.ejb;

public class QueryType
    implements java.io.Serializable
{
    private static final long serialVersionUID =  7399845785881944626L; public void setId(java.lang.String __p)
    { _a_Id = __p; }
    public java.lang.String getId()
    { return _a_Id; }
    private java.lang.String _a_Id;

    public void setDescription(com.sap.engine.lib.descriptors5.javaee.DescriptionType __p)
    { _f_Description = __p; }
    public com.sap.engine.lib.descriptors5.javaee.DescriptionType getDescription()
    { return _f_Description; }
    private com.sap.engine.lib.descriptors5.javaee.DescriptionType _f_Description;

    public void setQueryMethod(QueryMethodType __p)
    { _f_QueryMethod = __p; }
    public QueryMethodType getQueryMethod()
    { return _f_QueryMethod; }
    /**
     * Holds the nested method reference. Its own equals and hashCode include Id, name and
     * parameters, so they feed into this object's comparison and hash.
     */
    private QueryMethodType _f_QueryMethod;

    public void setResultTypeMapping(ResultTypeMappingType __p)
    { _f_ResultTypeMapping = __p; }
    public ResultTypeMappingType getResultTypeMapping()
    { return _f_ResultTypeMapping; }
    private ResultTypeMappingType _f_ResultTypeMapping;

    public void setEjbQl(com.sap.engine.lib.descriptors5.javaee.XsdStringType __p)
    { _f_EjbQl = __p; }
    public com.sap.engine.lib.descriptors5.javaee.XsdStringType getEjbQl()
    { return _f_EjbQl; }
    private com.sap.engine.lib.descriptors5.javaee.XsdStringType _f_EjbQl;


    /**
     * Compares Id, description, query method, result mapping and query text in turn. It stops at
     * the first field where nullness differs or the values are unequal, and two objects with every
     * field null are equal.
     */
    public boolean equals(Object __obj)
    {
        if (__obj == null) return false;
        if (!(__obj instanceof QueryType)) return false;
        QueryType other = (QueryType) __obj;
        if (this._a_Id != null) {
            if (other._a_Id == null) return false;
            if (!_a_Id.equals(other._a_Id)) return false;
        }
        else {
            if (other._a_Id != null)  return false;
        }
        if (this._f_Description != null) {
            if (other._f_Description == null) return false;
            if (!_f_Description.equals(other._f_Description)) return false;
        }
        else {
            if (other._f_Description != null)  return false;
        }
        if (this._f_QueryMethod != null) {
            if (other._f_QueryMethod == null) return false;
            if (!_f_QueryMethod.equals(other._f_QueryMethod)) return false;
        }
        else {
            if (other._f_QueryMethod != null)  return false;
        }
        if (this._f_ResultTypeMapping != null) {
            if (other._f_ResultTypeMapping == null) return false;
            if (!_f_ResultTypeMapping.equals(other._f_ResultTypeMapping)) return false;
        }
        else {
            if (other._f_ResultTypeMapping != null)  return false;
        }
        if (this._f_EjbQl != null) {
            if (other._f_EjbQl == null) return false;
            if (!_f_EjbQl.equals(other._f_EjbQl)) return false;
        }
        else {
            if (other._f_EjbQl != null)  return false;
        }
        return true;
    }

    public int hashCode()
    {
        // Adds the hash of each non-null field. Because addition does not depend on order, only
        // the set of field hashes matters, and an object with all fields null hashes to 0.
        int __hash = 0;
        if (_a_Id != null)
            __hash += _a_Id.hashCode();
        if (_f_Description != null)
            __hash += _f_Description.hashCode();
        if (_f_QueryMethod != null)
            __hash += _f_QueryMethod.hashCode();
        if (_f_ResultTypeMapping != null)
            __hash += _f_ResultTypeMapping.hashCode();
        if (_f_EjbQl != null)
            __hash += _f_EjbQl.hashCode();
        return __hash;
    }

}
