/*
 * Holds the settings of one login configuration: an optional id, an auth method, a realm name and
 * a nested form-login configuration, each a single reference that may be null. The setters store
 * the references without copying. equals and hashCode combine all four fields, and get__ID gives
 * an identity-based string.
 */
package com.sap.engine.lib.descriptors.web;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * Java content class for login-configType complex type.
 */
public class LoginConfigType implements Serializable, Cloneable, IdenticObject {


    //-------------------------
    // id - attribute
    //-------------------------

    private String id;


    public void setId(String id){
        this.id = id;
    }


    public String getId(){
        return id;
    }

    //-------------------------
    // auth-method - element
    //-------------------------

    private AuthMethodType authMethod;


    /**
     * The reference is kept as is, so later changes to the passed object show up in equals and
     * hashCode here.
     */
    public void setAuthMethod(AuthMethodType authMethod){
        this.authMethod = authMethod;
    }


    public AuthMethodType getAuthMethod(){
        return authMethod;
    }


    //-------------------------
    // realm-name - element
    //-------------------------

    private com.sap.engine.lib.descriptors.j2ee.String realmName;


    /**
     * Fully qualified because this type's simple name clashes with java.lang.String, which the id
     * field uses.
     */
    public void setRealmName(com.sap.engine.lib.descriptors.j2ee.String realmName){
        this.realmName = realmName;
    }


    public com.sap.engine.lib.descriptors.j2ee.String getRealmName(){
        return realmName;
    }


    //-------------------------
    // form-login-config - element
    //-------------------------

    private FormLoginConfigType formLoginConfig;


    /**
     * The nested form configuration is shared, not copied. Null means no form configuration is
     * set.
     */
    public void setFormLoginConfig(FormLoginConfigType formLoginConfig){
        this.formLoginConfig = formLoginConfig;
    }


    public FormLoginConfigType getFormLoginConfig(){
        return formLoginConfig;
    }


    public LoginConfigType(){}


    /**
     * Checks the fields in order id, auth method, realm name, form config, stopping at the first
     * difference. Two nulls count as equal, and non-null values are compared through their own
     * type's equals.
     */
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (!(object instanceof LoginConfigType)) {
            return false;
        }
        LoginConfigType typed = (LoginConfigType) object;

        if (this.id != null) {
            if (typed.id == null) {
                return false;
            }
            if (!this.id.equals(typed.id)) {
                return false;
            }
        } else if (typed.id != null) {
            return false;
        }

        if (this.authMethod != null) {
            if (typed.authMethod == null) {
                return false;
            }
            if (!this.authMethod.equals(typed.authMethod)) {
                return false;
            }
        } else if (typed.authMethod != null) {
            return false;
        }

        if (this.realmName != null) {
            if (typed.realmName == null) {
                return false;
            }
            if (!this.realmName.equals(typed.realmName)) {
                return false;
            }
        } else if (typed.realmName != null) {
            return false;
        }

        if (this.formLoginConfig != null) {
            if (typed.formLoginConfig == null) {
                return false;
            }
            if (!this.formLoginConfig.equals(typed.formLoginConfig)) {
                return false;
            }
        } else if (typed.formLoginConfig != null) {
            return false;
        }


        return true;
    }


    /**
     * Adds the hashes of the non-null fields, the same fields equals uses. Equal objects give
     * equal values as long as each field type's equals and hashCode agree.
     */
    public int hashCode() {
        int result = 0;
        if (this.id != null) {
            result += this.id.hashCode();
        }
        if (this.authMethod != null) {
            result += this.authMethod.hashCode();
        }
        if (this.realmName != null) {
            result += this.realmName.hashCode();
        }
        if (this.formLoginConfig != null) {
            result += this.formLoginConfig.hashCode();
        }

        return result;
    }


    /**
     * Taken from Object's identity hash through super, so it stays the same when the fields change
     * and usually differs between equal instances.
     */
    public String get__ID() {
        return  String.valueOf(super.hashCode());
    }

}
