/*
 * Records which security role and user a named component runs as, with a component type taken from
 * the EJB and WEB constants. Every field is a plain get/set pair with no checks, so componentType
 * can hold any int; it starts as EJB. equals and hashCode cover all five fields. clone rebuilds
 * the object field by field using fresh String copies.
 */
package com.sap.engine.services.deploy.ear.common;

import java.io.Serializable;

public class RunAsIdentity implements Serializable {
    final static long serialVersionUID = 481130734598437567L;
    public final static int EJB = 1;
    public final static int WEB = 2;

    private String componentName = null;
    /**
     * Defaults to EJB for every constructor, since none of them takes a type.
     */
    private int componentType = EJB;
    private String securityRoleName = null;
    private String description = null;
    private String userName = null;


    public RunAsIdentity() {
    }

    public RunAsIdentity(String name) {
        this.componentName = name;
    }

    public RunAsIdentity(String name, String role) {
        this.componentName = name;
        this.securityRoleName = role;
    }

    public RunAsIdentity(String name, String role, String descr) {
        this.componentName = name;
        this.securityRoleName = role;
        this.description = descr;
    }

    public int getComponentType() {
        return componentType;
    }

    public void setComponentType(int componentType) {
        this.componentType = componentType;
    }

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSecurityRoleName() {
        return securityRoleName;
    }

    public void setSecurityRoleName(String securityRoleName) {
        this.securityRoleName = securityRoleName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof RunAsIdentity)) {
            return false;
        }
        RunAsIdentity temp = (RunAsIdentity) obj;
        // Fields are compared in turn and the first mismatch returns false. The strings go through
        // EqualUtils.equalObjects and the int type is compared with !=.
        if (!EqualUtils.equalObjects(this.componentName, temp.getComponentName())) {
            return false;
        }
        if (this.componentType != temp.getComponentType()) {
            return false;
        }
        if (!EqualUtils.equalObjects(this.securityRoleName, temp.getSecurityRoleName())) {
            return false;
        }
        if (!EqualUtils.equalObjects(this.description, temp.getDescription())) {
            return false;
        }
        if (!EqualUtils.equalObjects(this.userName, temp.getUserName())) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Folds the fields with multiplier 29. For a no-arg instance (all strings null, type
        // EJB=1): 0, then 29*0+1=1, 29, 841, 24389.
        int result = componentName != null ? componentName.hashCode() : 0;
        result = 29 * result + componentType;
        result = 29 * result + (securityRoleName != null ? securityRoleName.hashCode() : 0);
        result = 29 * result + (description != null ? description.hashCode() : 0);
        result = 29 * result + (userName != null ? userName.hashCode() : 0);
        return result;
    }

    public Object clone() {
        // Starts from the no-arg constructor and copies each field through its setter. new String
        // gives the copy its own String objects with the same text, so equals still holds between
        // the copy and the source.
        RunAsIdentity cloning = new RunAsIdentity();
        cloning.setComponentName(componentName == null ? null : new String(componentName));
        cloning.setComponentType(componentType);
        cloning.setSecurityRoleName(securityRoleName == null ? null : new String(securityRoleName));
        cloning.setDescription(description == null ? null : new String(description));
        cloning.setUserName(userName == null ? null : new String(userName));
        return cloning;
    }

}
