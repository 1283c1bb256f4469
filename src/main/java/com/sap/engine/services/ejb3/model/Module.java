package com.sap.engine.services.ejb3.model;

import com.sap.engine.services.ejb3.model.entity.CMPEntityBean;
import com.sap.engine.services.ejb3.model.entity.DBVendor;
import com.sap.engine.services.ejb3.model.entity.LockingMode;
import com.sap.engine.services.ejb3.model.entity.TargetSQL;

import java.util.Collection;
import java.util.Set;

/**
 * Common EJB metadata module class.
 * A <code>Module</code> instance represent one EJB module
 * ejb-jar.xml descriptor
 *
 */
public interface Module extends Interceptable, DetailedDescribedMetadata
{
    /**
     * @return   EJB jar Xml version in which ejb-jar is specified
     */
    public EJBJarXmlVersion getEJBJarXmlVersion();

    /**
     * @return   EJB model version of the module
     */
    public EJBModelVersion getModelVersion();

    /**
     * @return Interceptors declared in the module.
     */
    public Collection<Interceptor> getAllDeclaredInterceptorsInModule();

    /**
     * Identity of the jar this module comes from.
     */
    public JarIdentity getJarIdentity();

    /**
     *
     * @return     The name of this module.
     */
    public String getModuleName();


    /**
     * @return Set of Beans in Module
     */
    public Set<Bean> getBeans();

    /**
     *
     * @return      All EntityBeans in Module
     */
    public Set<EntityBean> getEntityBeans();

    /**
     *
     * @return All CMPEntityBeans in Module
     */
    public Set<CMPEntityBean> getCMPEntityBeans();

    /**
     * True if ejb-client-jar is defined; guards getClientJarName.
     */
    public boolean hasClientJarName();


    /**
     * The <code>ejb-client-jar</code> element specifies an optional
     * JAR file flat name which contains the client
     * view of the EJBs.
     *
     * @return the client view jar name.
     * @throws MissingOptionalDataException   if optional parameter is unspecified.
     */
    public String getClientJarName() throws MissingOptionalDataException;


    /**
     * Security roles declared in the module.
     */
    public Set<SecurityRole> getSecurityRoles();

    /**
     *
     * @return   All messaging points defined in the module.
     */
    public Set<MessageDestination> getMessageDestinations();

    /**
     * @return A collection of <code>application-exception</code> elements defined in the module
     */
    public Set<ApplicationException> getApplicationExceptions();


    /**
     * Narrows ModelElement.getEJBVersion for the module.
     */
    @Override
    public EJBVersion getEJBVersion();



    /**
     * In case when EJB jar contains metadata-complete="true" annotation metadata is ignored.
     *
     * @return   the value of the metadata-complete flag of the module.
     */
    public boolean getMetadataComplete();


    /**
     * @param restartAtRuntimeChange
     */
    public void setRestartAtRuntimeChange(boolean restartAtRuntimeChange);


    /**
     * True only once a value has been set; until then getRestartAtRuntimeChange throws
     * MissingOptionalDataException.
     */
    public boolean hasRestartAtRuntimeChange();

    public boolean getRestartAtRuntimeChange() throws MissingOptionalDataException;

    //extended sap-ejb-jar.xml metadata.

    public LockingMode getLockingMode();

    /**
     * Data source name, database vendor and target SQL come from sap-ejb-jar.xml.
     */
    public String getDataSourceName();

    public DBVendor getDataBaseVendor();

    public TargetSQL getTargetSQL();

}
