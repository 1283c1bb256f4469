package org.omg.cwm.foundation.softwaredeployment;

/**
 *         A class to create instance(s) of <{org.omg.cwm.foundation.softwaredeployment.Machine}>.
 */
public interface MachineClass
extends javax.jmi.reflect.RefClass
{

  /**
   * Creates an instance with no attribute values given.
   */
  Machine createMachine();

  /**
   * Creates an instance with the given attributes.
   * @throws JmiException
   */
  Machine createMachine(String name,
                            org.omg.cwm.objectmodel.core.VisibilityKind visibility,
                            java.util.List ipAddress,
                            java.util.List hostName,
                            String machineId) throws javax.jmi.reflect.JmiException;

}
