/*
 * Declares the class proxy for deployed components, with two factory methods: one with no
 * arguments and one taking initial name, visibility and pathname.
 */
package org.omg.cwm.foundation.softwaredeployment;

/**
* Kind: ClassProxyInterface [DeployedComponentClass]
*/
public abstract interface DeployedComponentClass
  extends javax.jmi.reflect.RefClass
{

  public org.omg.cwm.foundation.softwaredeployment.DeployedComponent createDeployedComponent();
  public org.omg.cwm.foundation.softwaredeployment.DeployedComponent createDeployedComponent
    (
        String name, 
        org.omg.cwm.objectmodel.core.VisibilityKind visibility, 
        String pathname
    )
    throws javax.jmi.reflect.JmiException
;

}
