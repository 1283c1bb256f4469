package org.omg.cwm.foundation.softwaredeployment;

/**
 * Package proxy of the SoftwareDeployment package: the class proxies of sites, machines, software
 * systems and components, their associations and the packages it depends on.
 */
public interface SoftwareDeploymentPackage
    extends javax.jmi.reflect.RefPackage
{
    public org.omg.cwm.objectmodel.core.CorePackage getCore()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.foundation.typemapping.TypeMappingPackage getTypeMapping()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.foundation.businessinformation.BusinessInformationPackage getBusinessInformation()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.foundation.softwaredeployment.SiteClass getSite()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.foundation.softwaredeployment.MachineClass getMachine()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.foundation.softwaredeployment.SoftwareSystemClass getSoftwareSystem()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.foundation.softwaredeployment.DeployedComponentClass getDeployedComponent()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.foundation.softwaredeployment.DeployedSoftwareSystemClass getDeployedSoftwareSystem()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.foundation.softwaredeployment.DataManagerClass getDataManager()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.foundation.softwaredeployment.DataProviderClass getDataProvider()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.foundation.softwaredeployment.ProviderConnectionClass getProviderConnection()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.foundation.softwaredeployment.ComponentClass getComponent()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.foundation.softwaredeployment.PackageUsageClass getPackageUsage()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.foundation.softwaredeployment.RelatedSites getRelatedSites()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.foundation.softwaredeployment.ComponentsOnMachine getComponentsOnMachine()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.foundation.softwaredeployment.SiteMachines getSiteMachines()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.foundation.softwaredeployment.DataProviderConnections getDataProviderConnections()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.foundation.softwaredeployment.DataManagerConnections getDataManagerConnections()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.foundation.softwaredeployment.SoftwareSystemDeployments getSoftwareSystemDeployments()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.foundation.softwaredeployment.DataManagerDataPackage getDataManagerDataPackage()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.foundation.softwaredeployment.DeployedSoftwareSystemComponents getDeployedSoftwareSystemComponents()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.foundation.softwaredeployment.ComponentDeployments getComponentDeployments()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.foundation.softwaredeployment.SystemTypespace getSystemTypespace()
        throws javax.jmi.reflect.JmiException;

}
