/*
 * Describes which security roles may call one EJB method, or marks that method as unchecked, and
 * decides whether a given method matches it. Both isCompatible variants bring their input down to
 * a method name, an interface name and parameter type names, then share one private compare
 * against the stored MethodEntry. equalsForUpdate compares two instances by method, roles in any
 * order, and the unchecked flag, while clone builds a separate copy.
 */
package com.sap.engine.services.ejb.deploy.descriptors;

import com.sap.engine.services.deploy.ear.common.CloneUtils;
import com.sap.engine.services.deploy.ear.common.EqualUtils;
import com.sap.engine.services.deploy.ear.common.MethodEntry;

import java.lang.reflect.Method;

public class AccessControls {
    private MethodEntry method = null;
    private String[] securityRoleNames = null;
    private boolean unchecked = false;
    private String description = null;

    /**
     * Integer.MIN_VALUE is kept as the "not set" value until setPid is called.
     */
    private int pid;

    public AccessControls() {
        pid = Integer.MIN_VALUE; //means not initialized
    }

    public AccessControls(String description, String[] roleNames, MethodEntry methodEntr) {
        this.description = description;
        this.method = methodEntr;
        this.securityRoleNames = roleNames;
        this.unchecked = false;
        pid = Integer.MIN_VALUE;
    }

    /**
     * Builds an unchecked entry with no role names, so getSecurityRoleNames returns null until
     * roles are added.
     */
    public AccessControls(String description, MethodEntry methodEntr) {
        this.description = description;
        this.method = methodEntr;
        this.unchecked = true;
        pid = Integer.MIN_VALUE;
    }

    /**
     * Appends the new names after the current ones; duplicates are kept. For example, {"admin"}
     * plus {"user","admin"} gives {"admin","user","admin"}. When no roles are stored yet, the
     * passed array itself is kept rather than a copy.
     */
    public void addSecurityRoles(final String[] newRoleNames) {
        if (securityRoleNames == null) {
            securityRoleNames = newRoleNames;
            return;
        }

        String[] temp = new String[newRoleNames.length + securityRoleNames.length];
        System.arraycopy(securityRoleNames, 0, temp, 0, securityRoleNames.length);
        System.arraycopy(newRoleNames, 0, temp, securityRoleNames.length, newRoleNames.length);
        securityRoleNames = temp;
    }

    public MethodEntry getMethod() {
        return method;
    }

    public void setMethod(MethodEntry me) {
        this.method = me;
    }

    public boolean getUnchecked() {
        return unchecked;
    }

    public void setUnchecked(boolean unchecked) {
        this.unchecked = unchecked;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String descr) {
        description = descr;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getMethodName() {
        return method.getMethodName();
    }

    public String[] getParametersType() {
        return method.getParameters();
    }

    public String[] getSecurityRoleNames() {
        return securityRoleNames;
    }

    public void setSecurityRoleNames(String[] srn) {
        securityRoleNames = srn;
    }

    /**
     * The EJB names must match exactly before method name, interface and parameters are checked. A
     * null argument or a null stored method gives false.
     */
    public boolean isCompatible(MethodEntry mEntry) {
        if ((mEntry == null) || (method == null)) {
            return false;
        }

        if (!mEntry.getEjbName().equals(method.getEjbName())) {
            return false;
        }

        return compare(mEntry.getMethodName(), mEntry.getMethodInterface(), mEntry.getParameters());
    }

    /**
     * Parameter types are turned into Class.getName() strings, such as "int" or
     * "java.lang.String", and then compared against the stored parameter strings.
     */
    public boolean isCompatible(Method chMethod, String interfaceName) {
        if ((chMethod == null) || (method == null)) {
            return false;
        }

        Class[] par2 = chMethod.getParameterTypes();

        String[] params = new String[par2.length];
        for (int i = 0; i < par2.length; i++) {
            params[i] = par2[i].getName();
        }

        return compare(chMethod.getName(), interfaceName, params);
    }

    /**
     * Interfaces match when both are null or both are equal strings. After that, the method names
     * must be equal and the parameter lists must have the same length and equal entries in the
     * same order. For example, a stored method "find(java.lang.String)" with no interface matches
     * ("find", null, {"java.lang.String"}) but not ("find", "Home", {"java.lang.String"}).
     */
    private boolean compare(String name, String intfName, String[] params) {

        String[] par1 = method.getParameters();

        if (intfName == null) {
            if (method.getMethodInterface() != null) {
                return false;
            }
        }
        else if (!intfName.equals(method.getMethodInterface())) {
            return false;
        }

        if (name.equals(method.getMethodName())) {
            if (par1.length != params.length) {
                return false;
            }

            for (int i = 0; i < par1.length; i++) {
                if (!params[i].equals(par1[i])) {
                    return false;
                }
            }
            return true;

        }
        else {
            return false;
        }
    }

    /**
     * Description and pid are ignored here, and role names are compared with their order ignored.
     */
    public boolean equalsForUpdate(Object obj) {
        if (obj == this) {
            return true;
        }
        if ((obj == null) || (!(obj instanceof AccessControls))) {
            return false;
        }

        AccessControls second = (AccessControls)obj;
        if (!EqualUtils.equalObjects(method, second.getMethod())) {
            return false;
        }
        if (!EqualUtils.equalUnOrderedArrays(securityRoleNames, second.getSecurityRoleNames())) {
            return false;
        }
        if (unchecked != second.getUnchecked()) {
            return false;
        }
        return true;
    }


    /**
     * Copies every field, pid included, into a fresh instance, and clones the MethodEntry and the
     * role array when they are present.
     */
    public Object clone(){
      AccessControls clonning = new AccessControls();
      clonning.setDescription(this.description == null ? null : new String(this.description));
      clonning.setMethod(this.method == null ? null : (MethodEntry)this.method.clone());
      clonning.setPid(this.pid);
      clonning.setSecurityRoleNames(CloneUtils.cloneStringArray(this.securityRoleNames));
      clonning.setUnchecked(this.unchecked);

      return clonning;
    }

}
