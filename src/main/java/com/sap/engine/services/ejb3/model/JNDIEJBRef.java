package com.sap.engine.services.ejb3.model;

/**
 * Marker interface for EJB reference such
 * as @EJB or <code>ejb-ref</code>, <code>ejb-local-ref</code>.
 *
 *
 */
public interface JNDIEJBRef extends JNDIEnvRef {

    /**
     * boolean whether the EJB refers other EJB
     * through <code>ejb-link</code> optional element
     * or <code>link</code> <code>@EJB</code> parameter.
     *
     * @return true if the link to the target EJB is defined, otherwise false
     */
    public boolean hasEJBLink();

    /**
     * The <code>ejb-link</code> element is used in the <code>ejb-ref</code>
     * or <code>ejb-local-ref</code> elements to specify that an EJB
     * reference is linked to an enterprise bean. The name in the
     * <code>ejb-link</code> element is composed of a path name
     * specifying the <code>ejb-jar</code> containing the referenced enterprise
     * bean with the <code>ejb-name</code> of the target bean appended and
     * separated from the path name by "#". The path name is relative
     * to the <code>ejb-jar</code> containing the referencing application component.
     *
     * @return <code>ejb-link</code> value
     * @throws MissingOptionalDataException
     */
    public String getEJBLink() throws MissingOptionalDataException;

}
