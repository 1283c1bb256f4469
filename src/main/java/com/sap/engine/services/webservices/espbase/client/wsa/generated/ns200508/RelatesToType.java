package com.sap.engine.services.webservices.espbase.client.wsa.generated.ns200508;

/**
 * @generated
 */
public class RelatesToType implements java.io.Serializable {
    private static final long serialVersionUID = 4547783142228513211L;
    private String relationshipType = "http://www.w3.org/2005/08/addressing/reply";
    private java.net.URI value;

    public void setRelationshipType(String relationshipType) {
        this.relationshipType = relationshipType;
    }

    public String getRelationshipType() {
        return relationshipType;
    }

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

        if (!(object instanceof RelatesToType)) {
            return false;
        }

        RelatesToType typed = (RelatesToType) object;

        //  Compare elements
        if (relationshipType != null) {
            if (typed.relationshipType == null) {
                return false;
            }

            if (relationshipType.equals(typed.relationshipType) == false) {
                return false;
            }
        } else if (typed.relationshipType != null) {
            return false;
        }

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

        if (relationshipType != null) {
            result += relationshipType.hashCode();
        }

        if (value != null) {
            result += value.hashCode();
        }

        return result;
    }
}
