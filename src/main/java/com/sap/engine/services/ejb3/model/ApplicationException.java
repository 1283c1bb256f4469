package com.sap.engine.services.ejb3.model;

/**
 * Common EJB metadata application exception.
 * A <code>ApplicationException</code> instance represent one of the
 * <code>application-exception</code> elements defined in
 * ejb-jar.xml descriptor.
 *
 */
public interface ApplicationException extends ModelElement, LowLevelModelElement
{

    /**
     * @return  EJB module in which Application Exception element is defined
     */
    public Module getModule();

    /**
     * The <code>exception-class</code> element contains the fully qualified name
     * of an Exception class.
     *
     * @return the fully qualified name of an Exception class.
     */
    public String getExceptionClass();

    /**
     * Implementors can use to determine presence of
     * <code>rollback</code> optional element.
     *
     * @return true if additional metadata element has been specified.
     */
    public boolean hasHasRollback();

    /**
     * Value of <code>rollback</code> optional element.
     * Get the value of the <code>rollback</code> element.
     *
     * @return  true if rollback element has been set to true.
     * @throws MissingOptionalDataException if rollback element not specified.
     */
    public boolean hasRollback() throws MissingOptionalDataException;

}
