package com.sap.engine.services.webservices.espbase.client.wsa.generated.ns200508;

/**
 * The metadata of an endpoint reference (wsa:Metadata): any elements.
 *
 * @generated
 */
public class MetadataType implements java.io.Serializable {
    //------------------------
    //  'any' wildcard access
    //------------------------
    private java.util.ArrayList any = new java.util.ArrayList();

    /**
     * @param any Array of element wildcard content
     */
    public void set_any(org.w3c.dom.Element[] any) {
        this.any.clear();

        if (any == null) {
            return;
        }

        for (int i = 0; i < any.length; i++) {
            if (any[i] != null) {
                this.any.add(any[i]);
            }
        }
    }

    public org.w3c.dom.Element[] get_any() {
        org.w3c.dom.Element[] result = new org.w3c.dom.Element[any.size()];
        any.toArray(result);

        return result;
    }

    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }

        if (!(object instanceof MetadataType)) {
            return false;
        }

        //  Compare elements
        org.w3c.dom.Element[] thisAny = this.get_any();
        org.w3c.dom.Element[] typedAny = ((MetadataType) object).get_any();

        if (thisAny.length != typedAny.length) {
            return false;
        }

        for (int i = 0; i < thisAny.length; i++) {
            if (thisAny[i].toString().equals(typedAny[i].toString()) == false) {
                return false;
            }
        }

        return true;
    }

    public int hashCode() {
        int result = 0;

        //  Element hashcode
        org.w3c.dom.Element[] anyValues = this.get_any();

        for (int i = 0; i < anyValues.length; i++) {
            result += anyValues[i].toString().hashCode();
        }

        return result;
    }
}
