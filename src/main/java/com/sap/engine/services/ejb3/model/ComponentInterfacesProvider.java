package com.sap.engine.services.ejb3.model;

import java.util.Collection;
import java.util.Set;

/**
 * Interface obtaining Component interfaces of the corresponding
 * EJB bean.
 * 
 */
public interface ComponentInterfacesProvider extends Bean
{
    /**
     * EJB 2.1
     * Whether the <code>home</code> element is defined.
     */
    public boolean hasHome();

    /**
     * EJB 2.1
     * <code>home</code> element containing the fully-qualified name of the enterprise bean's home interface.
     * @return           the fully-qualified name of the enterprise bean's home interface.
     * @throws MissingOptionalDataException
     */
    public String getHome() throws MissingOptionalDataException;

    /**
     * EJB 2.1: true if the remote element is defined; guards getRemote, which throws otherwise.
     */
    public boolean hasRemote();

    /**
     * EJB 2.1
     * <code>remote</code> element containing the fully-qualified name of the enterprise
     *                         bean's remote interface.
     * @return
     * @throws MissingOptionalDataException
     */
    public String getRemote() throws MissingOptionalDataException;

    /**
     * EJB 2.1: true if the local-home element is defined; guards getLocalHome, which throws
     * otherwise.
     */
    public boolean hasLocalHome();

    /**
     * EJB 2.1
     * <code>local-home</code> element containing the fully-qualified name of the
     * enterprise bean's local home interface.
     */
    public String getLocalHome() throws MissingOptionalDataException;



    /**
     * EJB 2.1: true if the local element is defined; guards getLocal, which throws otherwise.
     */
    public boolean hasLocal();

    /**
     * EJB 2.1
     * <code>local</code> element containing the fully-qualified name of the
     * enterprise bean's local interface.
     *
     * @return
     */
    public String getLocal() throws MissingOptionalDataException;

    /**
     * Resolves EJB3.x derived interfaces.
     *
     * @param interfaceName
     * @return Interfaces which this interface inherits, including the same interface.  
     */
    public Set<String> getInterfaceInheritedInterfacesNames(String interfaceName);
    

    /**
     * Method permissions declared for this bean's component interface methods, as a raw untyped
     * collection.
     */
    public Collection getMethodPermissions();

    /**
     * Methods on the exclude list for this bean, as a raw untyped collection.
     */
    public Collection getExcludeList();

    /**
     * Security role references declared by this bean, as a raw untyped set.
     */
    public Set getSecurityRoleRefs();

}
