/*
 * Names the bean a relationship role comes from through an EjbNameType, alongside an optional Id
 * and any number of descriptions. Descriptions live in an internal list that the setter replaces
 * and the getter copies out to a new array, so callers never hold the list itself. equals and
 * hashCode go through that getter, comparing descriptions in order while summing their hashes.
 */
package com.sap.engine.lib.descriptors5.ejb;

public class RelationshipRoleSourceType
    implements java.io.Serializable
{
    private static final long serialVersionUID =  8851949345275010491L; public void setId(java.lang.String __p)
    { _a_Id = __p; }
    public java.lang.String getId()
    { return _a_Id; }
    private java.lang.String _a_Id;

    /**
     * Only setDescription adds to this list, so it holds DescriptionType references and never null
     * entries.
     */
    private java.util.ArrayList _f_Description = new java.util.ArrayList();
    public void setDescription(com.sap.engine.lib.descriptors5.javaee.DescriptionType[] __p)
    {
        // Clearing first makes this a full replacement, so passing null or an empty array leaves
        // no descriptions. Null entries are skipped, so {d1, null, d2} stores two.
        _f_Description.clear();
        if (__p != null)
            for (int i=0;i<__p.length;i++)
                if (__p[i] != null)
                    _f_Description.add(__p[i]);
    }
    public com.sap.engine.lib.descriptors5.javaee.DescriptionType[] getDescription()
    {
        // Sizing the array to the list makes toArray fill it in place. Each call returns a fresh
        // array holding the same element references, so editing the array leaves this object
        // unchanged.
        com.sap.engine.lib.descriptors5.javaee.DescriptionType[] __p = new com.sap.engine.lib.descriptors5.javaee.DescriptionType[_f_Description.size()];
        _f_Description.toArray(__p);
        return __p;
    }

    public void setEjbName(EjbNameType __p)
    { _f_EjbName = __p; }
    public EjbNameType getEjbName()
    { return _f_EjbName; }
    private EjbNameType _f_EjbName;


    public boolean equals(Object __obj)
    {
        if (__obj == null) return false;
        if (!(__obj instanceof RelationshipRoleSourceType)) return false;
        RelationshipRoleSourceType other = (RelationshipRoleSourceType) __obj;
        if (this._a_Id != null) {
            if (other._a_Id == null) return false;
            if (!_a_Id.equals(other._a_Id)) return false;
        }
        else {
            if (other._a_Id != null)  return false;
        }
        {
            com.sap.engine.lib.descriptors5.javaee.DescriptionType[] __arr = this.getDescription();
            com.sap.engine.lib.descriptors5.javaee.DescriptionType[] __other = other.getDescription();
            if (__arr != null) {
                if (__other == null) return false;
                if (__arr.length != __other.length) return false;
                for (int i=0;i<__arr.length;i++) {
                    if (__arr[i] != null) {
                        if (__other[i] == null) return false;
                        if (!__arr[i].equals(__other[i])) return false;
                    }
                    else {
                        if (__other[i] != null) return false;
                    }
                }
            }
            else {
                if (__other != null) return false;
            }
        }
        if (this._f_EjbName != null) {
            if (other._f_EjbName == null) return false;
            if (!_f_EjbName.equals(other._f_EjbName)) return false;
        }
        else {
            if (other._f_EjbName != null)  return false;
        }
        return true;
    }

    public int hashCode()
    {
        int __hash = 0;
        if (_a_Id != null)
            __hash += _a_Id.hashCode();
        {
            // Description hashes are summed, so [d1, d2] and [d2, d1] hash alike even though
            // equals compares by position and treats them as different. The hashCode contract
            // still holds.
            com.sap.engine.lib.descriptors5.javaee.DescriptionType[] __arr = getDescription();
            if (__arr != null)
                for (int i=0;i<__arr.length;i++)
                    if (__arr[i] != null)
                        __hash += __arr[i].hashCode();
        }
        if (_f_EjbName != null)
            __hash += _f_EjbName.hashCode();
        return __hash;
    }

}
