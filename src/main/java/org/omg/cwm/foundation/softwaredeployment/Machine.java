package org.omg.cwm.foundation.softwaredeployment;

/**
 *         Machines may be referenced at different layers of abstraction at different times. At a high level, Machines
 *         might represent a network of computing nodes. At a lower level of detail, they represent the servers,
 *         workstations and printers of the network. At an even lower level, machines may represent their operating
 *         systems, and at yet a different level their processors or subsystem boards. Any of these variants may be
 *         represented by a Machine instance, and associations between Machines are employed to capture relationships at
 *         these various levels.
 */
public interface Machine extends org.omg.cwm.objectmodel.core.Namespace
{
  /**
   * getter for ipAddress
   * @throws JmiException
   */
  java.util.List getIpAddress() throws javax.jmi.reflect.JmiException;

  /**
   * getter for hostName
   * @throws JmiException
   */
  java.util.List getHostName() throws javax.jmi.reflect.JmiException;

  /**
   * getter for machineId
   * @throws JmiException
   */
  String getMachineId() throws javax.jmi.reflect.JmiException;

  /**
   * setter for machineId
   * @throws JmiException
   */
  void setMachineId(String newValue) throws javax.jmi.reflect.JmiException;

  /**
   * getter for site
   * @throws JmiException
   */
  org.omg.cwm.foundation.softwaredeployment.Site getSite() throws javax.jmi.reflect.JmiException;

  /**
   * setter for site
   * @throws JmiException
   */
  void setSite(org.omg.cwm.foundation.softwaredeployment.Site newValue) throws javax.jmi.reflect.JmiException;

  /**
   * getter for deployedComponent
   * @throws JmiException
   */
  java.util.Collection getDeployedComponent() throws javax.jmi.reflect.JmiException;
}
