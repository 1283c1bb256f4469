package com.sap.engine.services.webservices.espbase.client.wsa.generated.ns200508;

/**
 * @generated
 */
public class AttributedUnsignedLongType implements java.io.Serializable {
    private static final long serialVersionUID = 4954950353737521838L;
    private java.math.BigInteger value;

    public void set_value(java.math.BigInteger value) {
        this.value = value;
    }

    public java.math.BigInteger get_value() {
        return value;
    }

    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }

        if (!(object instanceof AttributedUnsignedLongType)) {
            return false;
        }

        AttributedUnsignedLongType typed = (AttributedUnsignedLongType) object;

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
