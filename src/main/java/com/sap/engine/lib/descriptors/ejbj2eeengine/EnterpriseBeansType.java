/*
 * Holds an ordered list of enterprise bean descriptors that is replaced wholesale from an array
 * and read back as a fresh array. Equality and hashing are computed from that array element by
 * element, while get__ID gives an identity-based string instead.
 */
package com.sap.engine.lib.descriptors.ejbj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class EnterpriseBeansType implements Serializable, Cloneable, IdenticObject
{
  public EnterpriseBeansType()
  { 
  }
  public void setEnterpriseBean(EnterpriseBeanType[] enterpriseBean1)
    { 
      // Clearing first makes each call a full replacement, and null elements are skipped, so a
      // null array leaves the list empty.
      enterpriseBean.clear();
      if (enterpriseBean1 != null) {
        for(int i = 0; i < enterpriseBean1.length; i++) { 
          if (enterpriseBean1[i] != null) { 
            enterpriseBean.add(enterpriseBean1[i]);
          }
        }
      }
    }
    public EnterpriseBeanType[] getEnterpriseBean()
    { 
      // Each call builds a new array sized to the list, so writing into the returned array leaves
      // the stored list unchanged.
      EnterpriseBeanType[] tmpArray = new EnterpriseBeanType[enterpriseBean.size()];
      enterpriseBean.toArray(tmpArray);
      return tmpArray;
    } 
    private ArrayList enterpriseBean = new ArrayList();
  public boolean equals(Object object) { 
    if (object == null) { 
        return false;
    } 
    if (!(object instanceof EnterpriseBeansType)) {
        return false;
    }
    EnterpriseBeansType typed = (EnterpriseBeansType) object;
    EnterpriseBeanType[] enterpriseBean1 = this.getEnterpriseBean();
    EnterpriseBeanType[] enterpriseBean2 = typed.getEnterpriseBean();
    if (enterpriseBean1 != null) { 
        if (enterpriseBean2 == null) {
            return false;
        }
        if (enterpriseBean1.length != enterpriseBean2.length) {
            return false;
        }
        // Elements are compared pairwise in list order, so [a, b] and [b, a] are not equal.
        for(int i=0; i<enterpriseBean1.length; i++) { 
            if (enterpriseBean1[i] != null) { 
                if (enterpriseBean2[i] == null) {
                    return false;
                }
                if (!enterpriseBean1[i].equals(enterpriseBean2[i])) {
                    return false;
                }
            } else if (enterpriseBean2[i] != null) {
                return false;
            }
        }
    } else if (enterpriseBean2 != null) {
        return false;
    }
    return true;
  }
  public int hashCode()  { 
        int result = 0;
        EnterpriseBeanType[] enterpriseBean1 = this.getEnterpriseBean();
        if (enterpriseBean1 != null) { 
            for(int i=0; i<enterpriseBean1.length; i++) { 
                if (enterpriseBean1[i] != null) { 
                    // Summing ignores order, so [a, b] and [b, a] hash alike; equal lists always
                    // give equal sums.
                    result += enterpriseBean1[i].hashCode();
                }
            }
        }
        return result;
    }
    public String get__ID()
    { 
        // Uses the identity hash from Object rather than the content hash above, so two equal
        // holders still get different IDs.
        return String.valueOf(super.hashCode());
    }
}
