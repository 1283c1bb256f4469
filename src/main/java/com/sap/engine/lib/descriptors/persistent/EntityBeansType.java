/*
 * Wraps an ordered list of DbEntityBeanType objects. setEntityBean replaces the whole list from an
 * array, getEntityBean hands back an array copy, and equals and hashCode compare contents through
 * that copy. The list is created in the constructor and never replaced, so it is never null.
 */
package com.sap.engine.lib.descriptors.persistent;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class EntityBeansType implements java.io.Serializable, Cloneable, IdenticObject {

  /**
   * java.util.ArrayList for DbEntityBeanType objects
   */
    private java.util.ArrayList entityBean;

    public EntityBeansType() {
        entityBean = new java.util.ArrayList();
    }

    /**
     * Clears the list before copying, so each call replaces earlier content. A null array leaves
     * the list empty, and null entries are dropped, so an input of [a, null, b] stores [a, b].
     */
    public void setEntityBean(DbEntityBeanType[] entityBean) {
        this.entityBean.clear();
        if (entityBean != null) {
            for (int i = 0; i < entityBean.length; ++i) {
                if (entityBean[i] != null) {
                    this.entityBean.add(entityBean[i]);
                }
            }
        }
    }

    /**
     * Returns a fresh array on each call, so changing the array does not change the stored list,
     * though the elements themselves are shared.
     */
    public DbEntityBeanType[] getEntityBean() {
        DbEntityBeanType[] result = new DbEntityBeanType[this.entityBean.size()];
        this.entityBean.toArray(result);
        return result;
    }

    /**
     * Equality is order sensitive: stored lists [a, b] and [b, a] are not equal.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof EntityBeansType)) {
            return false;
        }
        EntityBeansType tmp = (EntityBeansType)obj;
        DbEntityBeanType[] thisArr = this.getEntityBean();
        DbEntityBeanType[] tmpArr = tmp.getEntityBean();
        if (thisArr != null) {
            if (tmpArr == null) {
                return false;
            }
            if (thisArr.length != tmpArr.length) {
                return false;
            }
            for (int i = 0; i < thisArr.length; ++i) {
                if (thisArr[i] != null) {
                    if (tmpArr[i] == null) {
                        return false;
                    }
                    if (!thisArr[i].equals(tmpArr[i])) {
                        return false;
                    }
                }
                else {
                    if (tmpArr[i] != null) {
                        return false;
                    }
                }
            }
        }
        else {
            if (tmpArr != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Summing makes the hash independent of order, so [a, b] and [b, a] hash the same even though
     * equals tells them apart.
     */
    public int hashCode() {
        int result = 0;
        DbEntityBeanType[] arr = this.getEntityBean();
        if (arr != null) {
            for (int i = 0; i < arr.length; ++i) {
                if (arr[i] != null) {
                    result += arr[i].hashCode();
                }
            }
        }
        return result;
    }

	public String get__ID() {
		return String.valueOf(super.hashCode());
	}
}
