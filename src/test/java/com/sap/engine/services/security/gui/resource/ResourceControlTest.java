package com.sap.engine.services.security.gui.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.interfaces.security.SecurityRole;
import com.sap.engine.services.security.gui.SecurityControl;
import com.sap.engine.services.security.remote.RemoteSecurity;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The resources tab of a policy configuration: its resources, the instances and actions of the
 * selected one, and the roles granted or denied there.
 */
public class ResourceControlTest {

  /**
   * A remote interface whose every configuration has the resource "web" with the actions ALL and
   * READ, and the role "admins".
   */
  private static Object remote(Class type) {
    return Proxy.newProxyInstance(ResourceControlTest.class.getClassLoader(), new Class[] {type}, (proxy, method, args) -> {
      String name = method.getName();
      Class result = method.getReturnType();
      if (name.equals("getResourceAliases")) {
        return new String[] {"web"};
      } else if (name.equals("getActions")) {
        return new String[] {"READ", "ALL"};
      } else if (name.equals("getName")) {
        return "admins";
      } else if (name.equals("listSecurityRoles")) {
        return new SecurityRole[] {(SecurityRole) remote(SecurityRole.class)};
      } else if (result.isArray()) {
        return Array.newInstance(result.getComponentType(), 0);
      } else if (result.isInterface()) {
        return remote(result);
      }
      return result == boolean.class ? Boolean.FALSE : null;
    });
  }

  @Test
  public void anotherConfigurationShowsItsFirstResourceWhileOneIsSelected() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      SecurityControl security = new SecurityControl() {
        public RemoteSecurity getSecurityInterface() {
          return (RemoteSecurity) remote(RemoteSecurity.class);
        }
      };
      ResourceControl control = new ResourceControl(security);
      control.onComponentChange("service.web");
      control.resourceList.setSelectedValue("web", false);
      control.onComponentChange("service.ejb");

      assertEquals(2, control.permissionsComboBox.getItemCount());
      assertEquals("ALL", control.permissionsComboBox.getSelectedItem());
      assertTrue(control.instanceTree.isEnabled());
    });
  }
}
