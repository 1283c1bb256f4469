/*
 * Declares the typed reflective interface for a deployed component: a pathname attribute plus
 * single-valued component and machine references. Each getter and setter may throw JmiException.
 * It extends MOFPackage.
 */
package org.omg.cwm.foundation.softwaredeployment;

/**
* Kind: Interface
*/
public abstract interface DeployedComponent
  extends org.omg.cwm.objectmodel.core.MOFPackage{


// ATTRIBUTES

    public String getPathname()
      throws javax.jmi.reflect.JmiException
          ;     
    public void setPathname(String pathname)
      throws javax.jmi.reflect.JmiException
          ;
// REFERENCES

    public org.omg.cwm.foundation.softwaredeployment.Component getComponent()
      throws javax.jmi.reflect.JmiException
          ;
    /**
     * Each setter takes the single partner of its reference.
     */
    public void setComponent(org.omg.cwm.foundation.softwaredeployment.Component component)
      throws javax.jmi.reflect.JmiException
          ;
    public org.omg.cwm.foundation.softwaredeployment.Machine getMachine()
      throws javax.jmi.reflect.JmiException
          ;
    public void setMachine(org.omg.cwm.foundation.softwaredeployment.Machine machine)
      throws javax.jmi.reflect.JmiException
          ;
}
