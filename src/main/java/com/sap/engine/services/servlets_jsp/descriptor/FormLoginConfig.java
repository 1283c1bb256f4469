/*
 * Holds the login and error page names used for form-based login. Both default to empty strings
 * rather than null, and the one-argument constructor leaves the error page empty. clone builds a
 * new instance through the two-argument constructor, and equals and hashCode both use the two page
 * names, null-safe.
 */
package com.sap.engine.services.servlets_jsp.descriptor;

import java.io.Serializable;

public class FormLoginConfig implements Serializable {
    static final long serialVersionUID = -6159428914311937959L;
    /**
     * Name of the FormLogin page.
     */
    protected String formLoginPage = "";
    /**
     * Name of the FormError page.
     */
    protected String formErrorPage = "";


    public FormLoginConfig() {}


    public FormLoginConfig(String _formLoginPage) {
        formLoginPage = _formLoginPage;
    }


    public FormLoginConfig(String _formLoginPage, String _formErrorPage) {
        formLoginPage = _formLoginPage;
        formErrorPage = _formErrorPage;
    }


    public void setLoginPage(String _formLoginPage) {
        formLoginPage = _formLoginPage;
    }


    public void setErrorPage(String _formErrorPage) {
        formErrorPage = _formErrorPage;
    }


    public String getLoginPage() {
        return formLoginPage;
    }


    public String getErrorPage() {
        return formErrorPage;
    }


    public Object clone() {
        // Sharing the same String references is enough because strings are immutable; setters on
        // the copy replace its fields without touching the original.
        return new FormLoginConfig(formLoginPage, formErrorPage);
    }


    public boolean equals(Object obj) {
        // Objects that are not FormLoginConfig, null among them, are unequal; a null page equals
        // only a null page, so null and the empty default differ.
        if (obj instanceof FormLoginConfig) {
            if (formLoginPage != null) {
                if (!formLoginPage.equals(((FormLoginConfig) obj).getLoginPage())) {
                    return false;
                }
            } else {
                if (((FormLoginConfig) obj).getLoginPage() != null) {
                    return false;
                }
            }

            if (formErrorPage != null) {
                if (!formErrorPage.equals(((FormLoginConfig) obj).getErrorPage())) {
                    return false;
                }
            } else {
                if (((FormLoginConfig) obj).getErrorPage() != null) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    public int hashCode() {
        int h = (formLoginPage != null) ? formLoginPage.hashCode() : 0;
        // With both pages at their empty default, each "".hashCode() is 0, so the hash is 31*0+0 =
        // 0.
        return 31 * h + ((formErrorPage != null) ? formErrorPage.hashCode() : 0);
    }

}
