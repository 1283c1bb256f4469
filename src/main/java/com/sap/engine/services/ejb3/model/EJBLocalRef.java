package com.sap.engine.services.ejb3.model;

/**
 * Interface representing <code>ejb-local-ref</code>
 * element defined in deployment descriptor or annotation.
 *
 *
 */
public interface EJBLocalRef extends JNDIEJBRef {

    /**
     * Implementors can use this to determine presence
     * of <code>local-home</code> element.
     * Local home is mandatory element in EJB 2.1 and
     * earlier versions but is not required declared element in EJB 3.0.
     *
     * @return    True if <code>local-home</code> element has definition.
     */
    public boolean hasLocalHome();

    /**
     * The <code>local-home</code> element contains the fully-qualified
     * name of the enterprise bean's local home interface.
     *
     * @return       the fully-qualified name of the enterprise bean's local home interface.
     * @throws MissingOptionalDataException in case of undefined value.
     */
    public String getLocalHome() throws MissingOptionalDataException;


    /**
     * @return True if <code>local</code> element has definition.
     */
    public boolean hasLocal();

    /**
     * The <code>local</code> element contains the fully-qualified
     * name of the enterprise bean's local interface.
     *
     * Use this optional element to obtain interface from bean that can
     * or should be accessed through this Jndi ejb reference.
     *
     * @return  The <code>local</code> element contains the fully-qualified name of the enterprise bean's local interface.
     */
    public String getLocal() throws MissingOptionalDataException;

}
