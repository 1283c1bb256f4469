package com.sap.engine.services.ejb3.model;

/**
 * Interface representing <code>ejb-ref</code>
 * element defined in deployment descriptor or annotation.
 *
 *
 */
public interface EJBRef extends JNDIEJBRef {

    /**
     * Implementors can use this to determine presence
     * of <code>home</code> element.
     * Home is mandatory element in EJB 2.1 and
     * earlier versions but is not required declared element in EJB 3.0.
     *
     * @return    True if <code>home</code> element has definition.
     */
    public boolean hasHome();

    /**
     * The <code>home</code> element contains the fully-qualified
     * name of the enterprise bean's home interface.
     *
     * @return       The <code>home</code> element contains the fully-qualified name of the enterprise bean's home interface.
     * @throws MissingOptionalDataException in case of undefined value.
     */
    public String getHome() throws MissingOptionalDataException;


    /**
     * @return True if <code>remote</code> element has definition.
     */
    public boolean hasRemote();

    /**
     * The <code>remote</code> element contains the fully-qualified
     * name of the enterprise bean's remote interface.
     *
     * @return The <code>remote</code> element contains the fully-qualified name of the enterprise bean's remote interface.
     * @throws MissingOptionalDataException in case of undefined value.
     */
    public String getRemote() throws MissingOptionalDataException;

}
