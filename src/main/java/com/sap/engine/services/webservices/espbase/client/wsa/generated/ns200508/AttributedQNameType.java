package com.sap.engine.services.webservices.espbase.client.wsa.generated.ns200508;

/**
 * @generated
 */
public class AttributedQNameType implements java.io.Serializable {
    private static final long serialVersionUID = -292985100595606047L;
    private javax.xml.namespace.QName value;

    public void set_value(javax.xml.namespace.QName value) {
        this.value = value;
    }

    public javax.xml.namespace.QName get_value() {
        return value;
    }

    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }

        if (!(object instanceof AttributedQNameType)) {
            return false;
        }

        AttributedQNameType typed = (AttributedQNameType) object;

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
