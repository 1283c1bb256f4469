/*
 * Value object for a directed link from mofId1 to mofId2 under an association id, plus a status of
 * unchanged, inserted or deleted. equals and hashCode use the three ids and ignore status.
 * compareTo orders by mofId1, then mofId2, then association id, which lets instances live in
 * hashed collections and in sorted ones such as AssociationSortedSet.
 */
package com.sap.ip.mmr.foundation;

import java.io.Serializable;

/**
 * This class describes an association between two mofIds plus an
 * association type.
 * 
 * 
 */
public class Association implements Comparable, Serializable {
    
    static final long serialVersionUID = 8031628563394026184L;
 
    public final static int STATUS_UNCHANGED=0;
    public final static int STATUS_INSERTED=1;
    public final static int STATUS_DELETED=2;
    
    private String mofId1 = null;
    private String mofId2= null;
    private String associationId = null;
    private int status = 0;

    public Association() {
        super();
    }
    
    public Association(String mofId1, String mofId2, String associationId) {
        super();
        this.mofId1 = mofId1;
        this.mofId2 = mofId2;
        this.associationId = associationId;
    }

    
    /**
     * Copies the three ids but not the status, which starts at STATUS_UNCHANGED.
     */
    public Association(Association a) {
        this.mofId1 = a.getMofId1();
        this.mofId2 = a.getMofId2();
        this.associationId = a.getAssociationId();
    }    
    
    public void setStatus(int newStatus)
    {
        this.status = newStatus;
    }
    
    public int getStatus()
    {
        return this.status;
    }
    
    public String getMofId1() {
        return mofId1;
    }

    public void setMofId1(String string) {
        mofId1 = string;
    }
    
    public void setMofId2(String s) {
        mofId2 = s;
    }
    
    public String getMofId2()
    {
        return mofId2;
    }
    
    public void setAssociationId(String id)
    {
        associationId = id;
    }
    
    public String getAssociationId()
    {
        return associationId;
    }
    
    /**
     * Equal only when all three ids match by String comparison; status is ignored.
     */
    public boolean equals(Object o)
    {
        boolean res = false;
        if ( o instanceof Association )
        {
            Association a = (Association) o;
            if ( ( mofId1.compareTo( a.getMofId1() ) == 0 ) &&
                 ( mofId2.compareTo( a.getMofId2() ) == 0 ) &&
                 ( associationId.compareTo( a.getAssociationId() ) == 0 ) )
     
            {
                res = true;
            }
        }
        return res;
    }   
    
    /**
     * Hashes the concatenated ids so that equal associations hash alike; a null id is appended as
     * the text "null".
     */
    public int hashCode() {
        return new StringBuffer().append(mofId1).append(mofId2).append(associationId)
            .toString().hashCode();
    }
    
    /**
     * Returns 0 when the argument or either side lacks mofId1 or mofId2, so such associations
     * count as equal when ordering. Otherwise it compares mofId1, then mofId2, then associationId;
     * for example, (a,b,x) against (a,c,x) gives -1 at mofId2. An argument that is not an
     * Association gives -1.
     */
    public int compareTo(Object o) {
        if (o != null && mofId1 != null && mofId2 != null)
        {
            int res = -1;
            if (o instanceof Association) {
                Association a = (Association) o;
                if (a.getMofId1() == null || a.getMofId2() == null) {
                    return 0;
                }
                if (mofId1 != null && (mofId1.compareTo(a.getMofId1()) >= 0)) {
                    if (mofId1.compareTo(a.getMofId1()) > 0) {
                        res = 1;
                    } else {
                        if (mofId2 != null && (mofId2.compareTo(a.getMofId2())>= 0)) {
                            if (mofId2.compareTo(a.getMofId2()) > 0) {
                                res = 1;
                            } else {
                                // Reached only when both mofIds are equal; the result is the raw
                                // String comparison value, not only -1, 0 or 1.
                                res = associationId.compareTo(a.getAssociationId());
                            }
                        } else {
                            res = -1;
                        }
                    }
                } else {
                    res = -1;
                }
            }
            return res;
        } else {
            return 0;
        }
    }
    
    public String toString()
    {
        return new StringBuffer().append("(")
        .append(mofId1).append("->")
        .append(mofId2).append(", ")
        .append(associationId)
        .append(")").toString(); 
    }    
}
