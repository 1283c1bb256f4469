package com.sap.engine.services.basicadmin.mbean;

import static org.junit.Assert.assertSame;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.frame.state.ManagementListener;

import org.junit.Test;

/** The runtime MBean of a service: the management interface is found however it is reached. */
public class RuntimeManagementObjectTest {

  public interface ProbeManagement extends ManagementInterface {
    int getCount();
  }

  public interface LeftProbe extends ProbeManagement {
  }

  public interface RightProbe extends ProbeManagement {
  }

  public interface BothProbes extends LeftProbe, RightProbe {
  }

  public static class Probe implements ProbeManagement {
    public void registerManagementListener(ManagementListener managementListener) {
    }

    public int getCount() {
      return 1;
    }
  }

  public static class RedeclaringProbe extends Probe implements ProbeManagement {
  }

  public static class DiamondProbe implements BothProbes {
    public void registerManagementListener(ManagementListener managementListener) {
    }

    public int getCount() {
      return 2;
    }
  }

  @Test
  public void anInterfaceRedeclaredBySubclassIsFound() throws Exception {
    assertSame(ProbeManagement.class, new RuntimeManagementObject("probe", new RedeclaringProbe()).getMBeanInterface());
  }

  @Test
  public void anInterfaceReachedThroughTwoParentsIsFound() throws Exception {
    assertSame(ProbeManagement.class, new RuntimeManagementObject("probe", new DiamondProbe()).getMBeanInterface());
  }
}
