/*
 * Models a login configuration: an authentication method restricted to a fixed set of names, an
 * optional realm name and, for form login, a FormLoginConfig. Every constructor that takes a
 * method, and setAuthMethod, share one validation path. The no-argument constructor leaves the
 * method unset, and clone copies it without validation. equals compares all three parts, while
 * hashCode uses only the realm and the method.
 */
package com.sap.engine.services.servlets_jsp.descriptor;

import com.sap.engine.services.servlets_jsp.server.exceptions.WebIllegalArgumentException;

import java.io.Serializable;

public class LoginConfig implements Serializable {
    static final long serialVersionUID = -1514847071704009853L;
    /**
     * static value
     */
    public static final String BASIC = "BASIC";
    /**
     * static value
     */
    public static final String DIGEST = "DIGEST";
    /**
     * static value
     */
    public static final String FORM = "FORM";
    /**
     * static value
     */
    public static final String CLIENT_CERT = "CLIENT_CERT";
    /**
     * static value
     */
    public static final String CLIENTCERT = "CLIENT-CERT";

    /**
     * Stays null after the no-argument constructor; otherwise holds one of the five accepted
     * constants exactly as passed.
     */
    protected String auth_method = null;

    protected String realm_name = null;

    protected FormLoginConfig formConfig = null;


    /**
     * Constructor
     */
    public LoginConfig() {}


    /**
     * Constructor
     */
    public LoginConfig(String auth_method) throws IllegalArgumentException {
        setAuthMethod(auth_method);
    }


    /**
     * Constructor
     */
    public LoginConfig(String auth_method, String realm_name) throws IllegalArgumentException {
        // The method is validated first, so an invalid method throws before the realm is assigned.
        setAuthMethod(auth_method);
        this.realm_name = realm_name;
    }


    public void setRealmName(String _realm_name) {
        this.realm_name = _realm_name;
    }


    public String getRealmName() {
        return realm_name;
    }


    public void setAuthMethod(String _authMethod) throws IllegalArgumentException {
        // Matching is exact and case-sensitive: "FORM" passes, while "form" or null throws
        // WebIllegalArgumentException. Both CLIENT_CERT and CLIENT-CERT are accepted and stored
        // unchanged, so equals treats them as different values.
        if (_authMethod != null &&
                ((_authMethod.equals(BASIC)) || (_authMethod.equals(DIGEST)) ||
                (_authMethod.equals(FORM)) || (_authMethod.equals(CLIENT_CERT)) ||
                (_authMethod.equals(CLIENTCERT)))) {
            this.auth_method = _authMethod;
        } else {
            throw new WebIllegalArgumentException("servlet_jsp_0230");
        }
    }


    public String getAuthMethod() {
        return auth_method;
    }


    public FormLoginConfig getFormLogin() {
        return formConfig;
    }


    public void setFormLogin(FormLoginConfig _formConfig) {
        this.formConfig = _formConfig;
    }


    public Object clone() {
        // Fields are assigned directly, skipping setAuthMethod, so cloning an instance made with
        // the no-argument constructor keeps a null method without throwing.
        LoginConfig newConfig = new LoginConfig();

        newConfig.auth_method = this.auth_method;
        newConfig.realm_name = this.realm_name;

        if (formConfig != null) {
            // The form config is cloned rather than shared, so setting pages on the copy's form
            // config leaves the original untouched.
            newConfig.formConfig = (FormLoginConfig) formConfig.clone();
        }

        return newConfig;
    }


    public boolean equals(Object obj) {
        if (obj instanceof LoginConfig) {
            if (this.realm_name != null) {
                if (!this.realm_name.equals(((LoginConfig) obj).getRealmName())) {
                    return false;
                }
            } else {
                if (((LoginConfig) obj).getRealmName() != null) {
                    return false;
                }
            }

            if (this.auth_method != null) {
                if (!this.auth_method.equals(((LoginConfig) obj).getAuthMethod())) {
                    return false;
                }
            } else {
                if (((LoginConfig) obj).getAuthMethod() != null) {
                    return false;
                }
            }

            // FormLoginConfig.equals compares each page null-safe, and a null form config only
            // matches another null one.
            if (this.formConfig != null) {
                if (!this.formConfig.equals(((LoginConfig) obj).getFormLogin())) {
                    return false;
                }
            } else {
                if (((LoginConfig) obj).getFormLogin() != null) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    public int hashCode() {
        // The form config is left out of the hash. Objects equal under equals still hash alike
        // because they share the realm and method, while configs that differ only in their form
        // pages collide.
        int result = (realm_name != null) ? realm_name.hashCode() : 0;
        return 31 * result + ((auth_method != null) ? auth_method.hashCode() : 0);
    }

}
