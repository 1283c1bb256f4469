/*
 * Describes a remove method as an optional Id, the bean method it targets as a NamedMethodType,
 * and a RetainIfException value of TrueFalseType. The nested method reference brings its own Id,
 * name and parameters into this object's equality and hash.
 */
package com.sap.engine.lib.descriptors5.ejb;

public class RemoveMethodType
    implements java.io.Serializable
{
    private static final long serialVersionUID =  -3862005529912585985L; public void setId(java.lang.String __p)
    { _a_Id = __p; }
    public java.lang.String getId()
    { return _a_Id; }
    private java.lang.String _a_Id;

    public void setBeanMethod(NamedMethodType __p)
    { _f_BeanMethod = __p; }
    public NamedMethodType getBeanMethod()
    { return _f_BeanMethod; }
    private NamedMethodType _f_BeanMethod;

    public void setRetainIfException(com.sap.engine.lib.descriptors5.javaee.TrueFalseType __p)
    { _f_RetainIfException = __p; }
    public com.sap.engine.lib.descriptors5.javaee.TrueFalseType getRetainIfException()
    { return _f_RetainIfException; }
    private com.sap.engine.lib.descriptors5.javaee.TrueFalseType _f_RetainIfException;


    /**
     * Checks Id, bean method and RetainIfException in that order. Each pair matches when both are
     * null or their equals says so, and the first mismatch returns false.
     */
    public boolean equals(Object __obj)
    {
        if (__obj == null) return false;
        if (!(__obj instanceof RemoveMethodType)) return false;
        RemoveMethodType other = (RemoveMethodType) __obj;
        if (this._a_Id != null) {
            if (other._a_Id == null) return false;
            if (!_a_Id.equals(other._a_Id)) return false;
        }
        else {
            if (other._a_Id != null)  return false;
        }
        if (this._f_BeanMethod != null) {
            if (other._f_BeanMethod == null) return false;
            if (!_f_BeanMethod.equals(other._f_BeanMethod)) return false;
        }
        else {
            if (other._f_BeanMethod != null)  return false;
        }
        if (this._f_RetainIfException != null) {
            if (other._f_RetainIfException == null) return false;
            if (!_f_RetainIfException.equals(other._f_RetainIfException)) return false;
        }
        else {
            if (other._f_RetainIfException != null)  return false;
        }
        return true;
    }

    public int hashCode()
    {
        // Sums the non-null field hashes. With only a bean method set, the result is that
        // NamedMethodType's hash, which is itself the sum of its own non-null fields.
        int __hash = 0;
        if (_a_Id != null)
            __hash += _a_Id.hashCode();
        if (_f_BeanMethod != null)
            __hash += _f_BeanMethod.hashCode();
        if (_f_RetainIfException != null)
            __hash += _f_RetainIfException.hashCode();
        return __hash;
    }

}
