/*
 * Holds the settings one deployed component exposes, stored and returned through plain getters and
 * setters that check nothing and copy nothing. Equality goes field by field: strings by value, the
 * type byte directly, and each array by position. Bean references, resource references and roles
 * are judged on only a few of their properties, while environment entries and context params use
 * their own equals. The hash code uses just the component name, type and pool name, a subset of
 * what equals compares, so it stays consistent with equals.
 */
package com.sap.engine.services.deploy.container;

import com.sap.engine.services.deploy.ear.common.ContextParam;
import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;

import java.io.Serializable;

/**
 * Describes what one component exposes: its environment, resource, bean, role and context
 * settings.
 */
public class ExportInfo implements Serializable {

  /**
   * Must stay the same for serialized instances written with this value to be read back, since
   * Java serialization rejects a stream whose value differs.
   */
  static final long serialVersionUID = -6200086283330628239L;

  /**
   * Values that setType takes; 0 is the default before any is set.
   */
  public static final byte EJB = 1;
  public static final byte WEB = 2;
  public static final byte CLIENT = 3;

  private String componentName = null;
  /**
   * Zero marks an unset type; setType stores any byte, not only EJB, WEB or CLIENT, and the value
   * takes part in both equals and hashCode.
   */
  private byte type = 0;
  /**
   * The array getters return these stored arrays themselves and the setters keep the caller's
   * array, so changing an element from outside changes this object and how it compares with
   * others.
   */
  private EnvironmentEntry[] env = null;
  private ResourceReference[] refs = null;
  private EJBeanReference[] ejbs = null;
  private SecurityRoles[] roles = null;
  private ContextParam[] params = null;
  /**
   * Compared in equals and mixed into hashCode along with the component name and type.
   */
  private String dbPoolName = null;

  public String getComponentName() {
    return componentName;
  }

  public void setComponentName(String compName) {
    componentName = compName;
  }

  public EJBeanReference[] getEJBeanReferences() {
    return ejbs;
  }

  public void setEJBeanReferences(EJBeanReference[] ejbRefs) {
    ejbs = ejbRefs;
  }

  public EnvironmentEntry[] getEnvironmentEntries() {
    return env;
  }

  public void setEnvironmentEntries(EnvironmentEntry[] envEntries) {
    env = envEntries;
  }

  public ContextParam[] getContextParams() {
    return params;
  }

  public void setContextParams(ContextParam[] contParams) {
    params = contParams;
  }

  public ResourceReference[] getResourceReferences() {
    return refs;
  }

  public void setResourceReferences(ResourceReference[] resRefs) {
    refs = resRefs;
  }

  public SecurityRoles[] getSecurityRoles() {
    return roles;
  }

  public void setSecurityRoles(SecurityRoles[] secRoles) {
    roles = secRoles;
  }

  public byte getType() {
    return type;
  }

  public void setType(byte type) {
    this.type = type;
  }

  public String getDBPoolName() {
    return dbPoolName;
  }

  public void setDBPoolName(String dbPoolName) {
    this.dbPoolName = dbPoolName;
  }

  /**
   * Built from the component name, type and pool name, which equals also compares, so equal
   * instances share a hash code.
   */
  public int hashCode() {
    // Example: a null name, type EJB and a null pool name give 0, then 31*0+1 = 1, then 31*1+0 =
    // 31. Arrays are left out, so instances that differ only in their arrays share a hash code yet
    // are not equal.
    int result = componentName == null ? 0 : componentName.hashCode();
    result = 31 * result + type;
    result = 31 * result + (dbPoolName == null ? 0 : dbPoolName.hashCode());
    return result;
  }

  /**
   * Fields are compared in order and the first difference returns false. A null array equals only
   * a null array, never an empty one.
   */
  public boolean equals(Object obj) {
    // The instanceof check lets a subclass instance equal a plain one when every compared field
    // matches.
    if (obj == null || !(obj instanceof ExportInfo)) {
      return false;
    }
    ExportInfo temp = (ExportInfo) obj;

    // Each compare helper treats two nulls as equal and a null against a value as a difference.
    if (!compareStrings(componentName, temp.componentName)) {
      return false;
    }

    if (type != temp.type) {
      return false;
    }

    if (!compareEjbRefs(ejbs, temp.ejbs)) {
      return false;
    }

    if (!compareResRefs(refs, temp.refs)) {
      return false;
    }

    if (!compareArrays(env, temp.env)) {
      return false;
    }

    if (!compareRoles(roles, temp.roles)) {
      return false;
    }

    if (!compareArrays(params, temp.params)) {
      return false;
    }

    if (!compareStrings(dbPoolName, temp.dbPoolName)) {
      return false;
    }
    return true;
  }

  /**
   * String.equals is case-sensitive, so names that differ only in case are not equal.
   */
  private boolean compareStrings(String s1, String s2) {
    if (s1 == null && s2 == null) {
      return true;
    }
    if (s1 != null && s2 != null) {
      return s1.equals(s2);
    } else {
      return false;
    }
  }

  /**
   * Used for environment entries and context params. Elements must line up by index, so the same
   * entries in another order are not equal.
   */
  private boolean compareArrays(Object[] array1, Object[] array2) {
    if (array1 == null && array2 == null) {
      return true;
    }
    if (array1 != null && array2 != null) {
      if (array1.length != array2.length) {
        return false;
      }
      // Two empty arrays are equal straight away; the loop would reach the same result.
      if (array1.length == 0) {
        return true;
      }
      for (int i = 0; i < array1.length; i++) {
        // A null at the same index in both arrays counts as a match; a null against a value does
        // not.
        if (array1[i] == null && array2[i] == null) {
          continue;
        }
        if (array1[i] == null || array2[i] == null) {
          return false;
        }
        // A pair is compared only when both elements are of the same one of these two types; any
        // other pair counts as equal.
        if (array1[i] instanceof EnvironmentEntry) {
          EnvironmentEntry entry1 = (EnvironmentEntry) array1[i];
          if (array2[i] instanceof EnvironmentEntry) {
            EnvironmentEntry entry2 = (EnvironmentEntry) array2[i];
            if (!entry1.equals(entry2)) {
              return false;
            }
          }        
        }
        if (array1[i] instanceof ContextParam) {
          ContextParam param1 = (ContextParam) array1[i];
            if (array2[i] instanceof ContextParam) {
              ContextParam param2 = (ContextParam) array2[i];
              if (!param1.equals(param2)) {
                return false;
              }
            }
        }        
      }
    } else {
      // Reached when exactly one of the two arrays is null.
      return false;
    }
    return true;
  }

  /**
   * Only reference name, description and JNDI link decide equality; other properties of a
   * reference are ignored.
   */
  private boolean compareEjbRefs(EJBeanReference[] ejbs1, EJBeanReference[] ejbs2) {
    if (ejbs1 == null && ejbs2 == null) {
      return true;
    }
    if (ejbs1 != null && ejbs2 != null) {
      if (ejbs1.length != ejbs2.length) {
        return false;
      }
      if (ejbs1.length == 0) {
        return true;
      }
      // Each index is compared only with the same index in the other array, so the same references
      // in another order are not equal.
      for (int i = 0; i < ejbs1.length; i++) {
        if (ejbs1[i] == null && ejbs2[i] == null) {
          continue;
        }
        if (ejbs1[i] == null || ejbs2[i] == null) {
          return false;
        }
        EJBeanReference ejb1 = ejbs1[i];
        EJBeanReference ejb2 = ejbs2[i];
        // Two nulls match here; one null and one value do not.
        if (ejb1.getReferenceName() != null) {
          // If ejb2 has a null name, String.equals returns false, so a name against null fails
          // here.
          if (!ejb1.getReferenceName().equals(ejb2.getReferenceName())) {
            return false;
          }
        } else {
          if (ejb2.getReferenceName() != null) {
            return false;
          }
        }

        if (ejb1.getReferenceDescription() != null) {
          if (!ejb1.getReferenceDescription().equals(ejb2.getReferenceDescription())) {
            return false;
          }
        } else {
          if (ejb2.getReferenceDescription() != null) {
            return false;
          }
        }

        // The JNDI link is the last property checked; no other property of a bean reference
        // affects the result.
        if (ejb1.getReferenceJndiLink() != null) {
          if (!ejb1.getReferenceJndiLink().equals(ejb2.getReferenceJndiLink())) {
            return false;
          }
        } else {
          if (ejb2.getReferenceJndiLink() != null) {
            return false;
          }
        }
      }
    } else {
      return false;
    }
    return true;
  }

  /**
   * Only name, description and link are compared, matched by position.
   */
  private boolean compareResRefs(ResourceReference res1[], ResourceReference res2[]) {
    if (res1 == null && res2 == null) {
      return true;
    }
    if (res1 != null && res2 != null) {
      if (res1.length != res2.length) {
        return false;
      }
      if (res1.length == 0) {
        return true;
      }
      for (int i = 0; i < res1.length; i++) {
        if (res1[i] == null && res2[i] == null) {
          continue;
        }
        if (res1[i] == null || res2[i] == null) {
          return false;
        }
        ResourceReference ref1 = res1[i];
        ResourceReference ref2 = res2[i];
        // Same null rule as for bean references: two null names match, and a name against null
        // does not.
        if (ref1.getResourceName() != null) {
          if (!ref1.getResourceName().equals(ref2.getResourceName())) {
            return false;
          }
        } else {
          if (ref2.getResourceName() != null) {
            return false;
          }
        }
        if (ref1.getResourceDescription() != null) {
          if (!ref1.getResourceDescription().equals(ref2.getResourceDescription())) {
            return false;
          }
        } else {
          if (ref2.getResourceDescription() != null) {
            return false;
          }
        }

        // The link is the last property checked; no other property of a resource reference affects
        // the result.
        if (ref1.getResourceLink() != null) {
          if (!ref1.getResourceLink().equals(ref2.getResourceLink())) {
            return false;
          }
        } else {
          if (ref2.getResourceLink() != null) {
            return false;
          }
        }
      }
    } else {
      return false;
    }
    return true;
  }

  /**
   * Roles are matched by position, and only by name.
   */
  private boolean compareRoles(SecurityRoles[] roles1, SecurityRoles[] roles2) {
    if (roles1 == null && roles2 == null) {
      return true;
    }
    if (roles1 != null && roles2 != null) {
      if (roles1.length != roles2.length) {
        return false;
      }
      if (roles1.length == 0) {
        return true;
      }
      for (int i = 0; i < roles1.length; i++) {
        if (roles1[i] == null && roles2[i] == null) {
          continue;
        }
        if (roles1[i] == null || roles2[i] == null) {
          return false;
        }
        SecurityRoles role1 = roles1[i];
        SecurityRoles role2 = roles2[i];
        // A role with a null name matches only another role with a null name.
        if (role1.getRoleName() != null) {
          if (!role1.getRoleName().equals(role2.getRoleName())) {
            return false;
          }
        } else {
          if (role2.getRoleName() != null) {
            return false;
          }
        }
      }
    } else {
      return false;
    }
    return true;
  }
}
