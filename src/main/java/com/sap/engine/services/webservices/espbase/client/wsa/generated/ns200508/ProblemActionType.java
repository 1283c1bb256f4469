package com.sap.engine.services.webservices.espbase.client.wsa.generated.ns200508;

/**
 * @generated
 */
public class ProblemActionType implements java.io.Serializable {
    private static final long serialVersionUID = 8324244889321417314L;
    private AttributedURIType action;
    private java.net.URI soapAction;

    public void setAction(AttributedURIType action) {
        this.action = action;
    }

    public AttributedURIType getAction() {
        return action;
    }

    public void setSoapAction(java.net.URI soapAction) {
        this.soapAction = soapAction;
    }

    public java.net.URI getSoapAction() {
        return soapAction;
    }

    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }

        if (!(object instanceof ProblemActionType)) {
            return false;
        }

        ProblemActionType typed = (ProblemActionType) object;

        //  Compare elements
        if (action != null) {
            if (typed.action == null) {
                return false;
            }

            if (action.equals(typed.action) == false) {
                return false;
            }
        } else if (typed.action != null) {
            return false;
        }

        if (soapAction != null) {
            if (typed.soapAction == null) {
                return false;
            }

            if (soapAction.equals(typed.soapAction) == false) {
                return false;
            }
        } else if (typed.soapAction != null) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int result = 0;

        if (action != null) {
            result += action.hashCode();
        }

        if (soapAction != null) {
            result += soapAction.hashCode();
        }

        return result;
    }
}
