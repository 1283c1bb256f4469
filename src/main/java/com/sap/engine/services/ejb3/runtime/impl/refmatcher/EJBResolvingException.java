/*
 * Signals a failure to resolve an EJB reference, carrying an integer error code and optionally the
 * offending element value. getMessageParameters turns these into a three-part parameter array
 * whose last part is labelled according to the code.
 */
package com.sap.engine.services.ejb3.runtime.impl.refmatcher;

import javax.ejb.EJBException;

public class EJBResolvingException extends EJBException {
    private static final long serialVersionUID = -2305693215299545117L;

    public static final int CANNOT_START_APPLICATION = -1;

    public static final int ANY_ERROR = 0;

    public static final int WRONG_APP_NAME = 1;

    public static final int WRONG_MODULE_NAME = 2;

    public static final int WRONG_EJB_NAME = 3;

    public static final int WRONG_BUSINESS_INTERFACE_NAME = 4;

    private int errorCode;

    private String wrongElementValue = "";

    private String ejbScheme = "";

    private String modelElementID = "";

    /**
     * Constructors without a code use ANY_ERROR, and every constructor except the three-argument
     * one leaves the element value empty.
     */
    public EJBResolvingException(String message, Exception e) {
        this(message, e, ANY_ERROR);
    }

    public EJBResolvingException(String message, Exception e, int _errorCode) {
        super(message, e);
        errorCode = _errorCode;
    }

    public EJBResolvingException(String message, int _errorCode) {
        super(message);
        errorCode = _errorCode;
    }

    public EJBResolvingException(String message) {
        super(message);
        errorCode = ANY_ERROR;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * This is the only constructor that records the wrong element value; a null value later
     * appears as "null" after the label.
     */
    public EJBResolvingException(String message, int _errorCode, String _elementValue) {
        super(message);
        errorCode = _errorCode;
        wrongElementValue = _elementValue;
    }

    /**
     * Returns the scheme, the model element ID and the labelled value: for example, WRONG_EJB_NAME
     * with value "Foo" gives "bean-name=Foo" as the third part, and the same code built without a
     * value gives "bean-name=". ANY_ERROR, CANNOT_START_APPLICATION or any unknown code gives the
     * bare value.
     */
    public String[] getMessageParameters() {
        // Depending on the error -> structure the message parameters
        switch (errorCode) {
            case WRONG_APP_NAME:
                return new String[] { ejbScheme, modelElementID, "application-name=" + wrongElementValue };
            case WRONG_MODULE_NAME:
                return new String[] { ejbScheme, modelElementID, "jar-name=" + wrongElementValue };
            case WRONG_EJB_NAME:
                return new String[] { ejbScheme, modelElementID, "bean-name=" + wrongElementValue };
            case WRONG_BUSINESS_INTERFACE_NAME:
                return new String[] { ejbScheme, modelElementID, "interface-name=" + wrongElementValue };
            default:
                return new String[] { ejbScheme, modelElementID, wrongElementValue };
        }
    }

}
