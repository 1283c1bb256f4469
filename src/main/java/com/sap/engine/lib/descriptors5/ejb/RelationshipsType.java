/*
 * Collects a relationships section: an optional Id, a list of descriptions and a list of
 * EjbRelationType entries. In both lists the setter clears and refills the list from an array, and
 * the getter returns a new array copy, so the lists stay private to this object. equals and
 * hashCode read the lists through these getters and cover the Id and both lists.
 */
package com.sap.engine.lib.descriptors5.ejb;

public class RelationshipsType
    implements java.io.Serializable
{
    private static final long serialVersionUID =  708302717529089002L; public void setId(java.lang.String __p)
    { _a_Id = __p; }
    public java.lang.String getId()
    { return _a_Id; }
    private java.lang.String _a_Id;

    private java.util.ArrayList _f_Description = new java.util.ArrayList();
    public void setDescription(com.sap.engine.lib.descriptors5.javaee.DescriptionType[] __p)
    {
        _f_Description.clear();
        if (__p != null)
            for (int i=0;i<__p.length;i++)
                if (__p[i] != null)
                    _f_Description.add(__p[i]);
    }
    public com.sap.engine.lib.descriptors5.javaee.DescriptionType[] getDescription()
    {
        com.sap.engine.lib.descriptors5.javaee.DescriptionType[] __p = new com.sap.engine.lib.descriptors5.javaee.DescriptionType[_f_Description.size()];
        _f_Description.toArray(__p);
        return __p;
    }

    /**
     * Holds only the non-null relations given to the latest setEjbRelation call, in array order.
     */
    private java.util.ArrayList _f_EjbRelation = new java.util.ArrayList();
    public void setEjbRelation(EjbRelationType[] __p)
    {
        // Replaces rather than appends. Calling setEjbRelation(new EjbRelationType[]{r1}) after a
        // two-element call leaves just r1, and a null argument empties the list.
        _f_EjbRelation.clear();
        if (__p != null)
            for (int i=0;i<__p.length;i++)
                if (__p[i] != null)
                    _f_EjbRelation.add(__p[i]);
    }
    public EjbRelationType[] getEjbRelation()
    {
        // Returns an empty array, not null, when no relations are set. The array is new on each
        // call, but its elements are the stored objects themselves.
        EjbRelationType[] __p = new EjbRelationType[_f_EjbRelation.size()];
        _f_EjbRelation.toArray(__p);
        return __p;
    }


    public boolean equals(Object __obj)
    {
        if (__obj == null) return false;
        if (!(__obj instanceof RelationshipsType)) return false;
        RelationshipsType other = (RelationshipsType) __obj;
        if (this._a_Id != null) {
            if (other._a_Id == null) return false;
            if (!_a_Id.equals(other._a_Id)) return false;
        }
        else {
            if (other._a_Id != null)  return false;
        }
        {
            // Description arrays must match in length and then element by element in order. A
            // differing count returns false before any element is compared.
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
        {
            // Relations are compared the same way, so the same relations in a different order make
            // the objects unequal.
            EjbRelationType[] __arr = this.getEjbRelation();
            EjbRelationType[] __other = other.getEjbRelation();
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
        return true;
    }

    public int hashCode()
    {
        int __hash = 0;
        if (_a_Id != null)
            __hash += _a_Id.hashCode();
        {
            com.sap.engine.lib.descriptors5.javaee.DescriptionType[] __arr = getDescription();
            if (__arr != null)
                for (int i=0;i<__arr.length;i++)
                    if (__arr[i] != null)
                        __hash += __arr[i].hashCode();
        }
        {
            // Adding relation hashes ignores order, so objects that differ only in relation order
            // still hash alike, which the hashCode contract allows.
            EjbRelationType[] __arr = getEjbRelation();
            if (__arr != null)
                for (int i=0;i<__arr.length;i++)
                    if (__arr[i] != null)
                        __hash += __arr[i].hashCode();
        }
        return __hash;
    }

}
