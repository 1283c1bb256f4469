package com.sap.engine.services.webservices.espbase.client.wsa.generated.ns200508;

/**
 * @generated
 */
public class EndpointReferenceType implements java.io.Serializable {
    private static final long serialVersionUID = -494184984317841930L;
    private AttributedURIType address;
    private ReferenceParametersType referenceParameters;
    private MetadataType metadata;

    public void setAddress(AttributedURIType address) {
        this.address = address;
    }

    public AttributedURIType getAddress() {
        return address;
    }

    public void setReferenceParameters(ReferenceParametersType referenceParameters) {
        this.referenceParameters = referenceParameters;
    }

    public ReferenceParametersType getReferenceParameters() {
        return referenceParameters;
    }

    public void setMetadata(MetadataType metadata) {
        this.metadata = metadata;
    }

    public MetadataType getMetadata() {
        return metadata;
    }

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

        if (!(object instanceof EndpointReferenceType)) {
            return false;
        }

        EndpointReferenceType typed = (EndpointReferenceType) object;

        //  Compare elements
        if (address != null) {
            if (typed.address == null) {
                return false;
            }

            if (address.equals(typed.address) == false) {
                return false;
            }
        } else if (typed.address != null) {
            return false;
        }

        if (referenceParameters != null) {
            if (typed.referenceParameters == null) {
                return false;
            }

            if (referenceParameters.equals(typed.referenceParameters) == false) {
                return false;
            }
        } else if (typed.referenceParameters != null) {
            return false;
        }

        if (metadata != null) {
            if (typed.metadata == null) {
                return false;
            }

            if (metadata.equals(typed.metadata) == false) {
                return false;
            }
        } else if (typed.metadata != null) {
            return false;
        }

        //  Compare elements
        org.w3c.dom.Element[] thisAny = this.get_any();
        org.w3c.dom.Element[] typedAny = typed.get_any();

        if (thisAny != null) {
            if (typedAny == null) {
                return false;
            }

            if (thisAny.length != typedAny.length) {
                return false;
            }

            for (int i = 0; i < thisAny.length; i++) {
                if (thisAny[i] != null) {
                    if (typedAny[i] == null) {
                        return false;
                    }

                    if (thisAny[i].toString().equals(typedAny[i].toString()) == false) {
                        return false;
                    }
                } else if (typedAny[i] != null) {
                    return false;
                }
            }
        } else if (typedAny != null) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int result = 0;

        if (address != null) {
            result += address.hashCode();
        }

        if (referenceParameters != null) {
            result += referenceParameters.hashCode();
        }

        if (metadata != null) {
            result += metadata.hashCode();
        }

        //  Element hashcode
        org.w3c.dom.Element[] anyValues = this.get_any();

        if (anyValues != null) {
            for (int i = 0; i < anyValues.length; i++) {
                if (anyValues[i] != null) {
                    result += anyValues[i].toString().hashCode();
                }
            }
        }

        return result;
    }
}
