package org.omg.cwm.analysis.olap;

/**
An aggregation of the CubeRegion concept owning zero or more CubeDeplyoment concepts.
 */
public interface CubeRegionOwnsCubeDeployments
    extends javax.jmi.reflect.RefAssociation
{

    /**
     * Checks to see if a link exists between the specified instances.
     * @return Indicates whether a link exists or not
     * @param cubeDeployment
     * @param cubeRegion
     **/
    public boolean exists(
        org.omg.cwm.analysis.olap.CubeDeployment cubeDeployment,
        org.omg.cwm.analysis.olap.CubeRegion cubeRegion)
        throws javax.jmi.reflect.JmiException;

    /**
Returns the collection of class proxies for CubeDeployment associated with the input instance of the CubeRegion class proxy.
     * 
     * @return Collection of CubeDeployment objects
     * @param instance
     * Instance of CubeRegion
     **/
    public java.util.List getCubeDeployment(org.omg.cwm.analysis.olap.CubeRegion instance)
        throws javax.jmi.reflect.JmiException;

    /**
Returns the CubeRegion instance associated with the input class proxy for an CubeDeployment.
     * 
 
    @supplierCardinality 0..1
     * 
     * @return Reference to CubeRegion instance
     * @param instance Reference to CubeDeployment instance
     **/
    public org.omg.cwm.analysis.olap.CubeRegion getCubeRegion(org.omg.cwm.analysis.olap.CubeDeployment instance)
        throws javax.jmi.reflect.JmiException;

    /**
Adds a link between the specified instances.
     * 
     * @return Not used.
     * @param cubeDeployment
     * @param cubeRegion
     **/
    public boolean add(
        org.omg.cwm.analysis.olap.CubeDeployment cubeDeployment,
        org.omg.cwm.analysis.olap.CubeRegion cubeRegion)
        throws javax.jmi.reflect.JmiException;

    /**
     * Removes a link between the specified instances.
     * @return Not used
     * @param cubeDeployment
     * @param cubeRegion
     **/
    public boolean remove(
        org.omg.cwm.analysis.olap.CubeDeployment cubeDeployment,
        org.omg.cwm.analysis.olap.CubeRegion cubeRegion)
        throws javax.jmi.reflect.JmiException;

}
