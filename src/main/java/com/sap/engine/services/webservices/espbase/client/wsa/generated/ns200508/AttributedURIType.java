package com.sap.engine.services.webservices.espbase.client.wsa.generated.ns200508;

/**
 * @generated
 */
public class AttributedURIType implements java.io.Serializable {
    private static final long serialVersionUID = -2130952105317498246L;
    private java.net.URI value;

    public void set_value(java.net.URI value) {
        this.value = value;
    }

    public java.net.URI get_value() {
        return value;
    }

    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }

        if (!(object instanceof AttributedURIType)) {
            return false;
        }

        AttributedURIType typed = (AttributedURIType) object;

        //  Compare elements
        if (value != null) {
            if (typed.value == null) {
                return false;
            }

            if (value.equals(typed.value) == false) {
                return false;
            }
        } else if (typed.value != null) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int result = 0;

        if (value != null) {
            result += value.hashCode();
        }

        return result;
    }
}
