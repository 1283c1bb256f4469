package com.sap.engine.services.ejb3.model;

/**
 * Interface representing Method which is defined in
 * EJB component interface. This interface is used
 * to identify method of EJB bean or method permissions which
 * are applies only when bean exposing business method is accessed
 * by their component interface.
 *
 */
public interface BusinessMethod extends BeanMethod
{

    /**
     * True if the optional method-intf element is present; getMethodInterface throws
     * MissingOptionalDataException when it is absent.
     */
    public boolean hasMethodInterface();

    /**
     * Value of the optional <code>method-intf</code> element.
     */
    public InterfaceType getMethodInterface() throws MissingOptionalDataException;

}
