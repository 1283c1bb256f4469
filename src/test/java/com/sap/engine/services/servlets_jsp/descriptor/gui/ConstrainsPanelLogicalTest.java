package com.sap.engine.services.servlets_jsp.descriptor.gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.servlets_jsp.descriptor.AuthConstraints;
import com.sap.engine.services.servlets_jsp.descriptor.SecurityConstraints;
import com.sap.engine.services.servlets_jsp.descriptor.UserDataConstraints;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.WebResourceCollection;

import java.awt.event.ActionEvent;
import java.util.Vector;

import org.junit.Test;

/**
 * The web descriptor editor's security constraint panel, headless: roles taken away, a constraint
 * removed, and a description kept while the user moves between constraints.
 */
public class ConstrainsPanelLogicalTest {

  private static SecurityConstraints constraint(String url, String description, String[] roles) {
    SecurityConstraints constraint = new SecurityConstraints(new WebResourceCollection[] {
        new WebResourceCollection(url, new String[] {"GET"}, new String[] {url})});
    constraint.setUserDataConstraints(new UserDataConstraints(UserDataConstraints.NONE));
    AuthConstraints auth = new AuthConstraints(roles);
    auth.setDescription(description);
    constraint.setAuthorityConstraints(auth);
    return constraint;
  }

  private static ConstrainsPanelLogical panel(SecurityConstraints... constraints) {
    WebDeploymentDescriptor descriptor = new WebDeploymentDescriptor();
    descriptor.setSecConstraints(constraints);
    ConstrainsPanelLogical panel = new ConstrainsPanelLogical(null);
    panel.setDescriptor(descriptor);
    return panel;
  }

  @Test
  public void twoRolesInARowThatAreNoLongerOfferedAreBothTakenOut() {
    SecurityConstraints cart = constraint("/cart/*", null, new String[] {"buyer", "guest", "admin"});
    ConstrainsPanelLogical panel = panel(cart);

    Vector roles = new Vector();
    roles.add(new SecurityRoles("admin"));
    panel.initSecurityRoles(roles);

    assertArrayEquals(new String[] {"admin"}, cart.getAuthConstraints().getRoleNames());
  }

  @Test
  public void removingAConstraintLeavesTheNextOneAsItWas() {
    SecurityConstraints cart = constraint("/cart/*", "buyers only", new String[] {"buyer"});
    SecurityConstraints admin = constraint("/admin/*", "administrators only", new String[] {"admin"});
    ConstrainsPanelLogical panel = panel(cart, admin);

    panel.theList.setSelectedIndex(0);
    panel.actionPerformed(new ActionEvent(panel, ActionEvent.ACTION_PERFORMED, "REMOVE_CMD"));

    assertEquals(1, panel.mainModel.size());
    assertEquals("administrators only", admin.getAuthConstraints().getDescription());
    assertArrayEquals(new String[] {"admin"}, admin.getAuthConstraints().getRoleNames());
  }

  @Test
  public void theDescriptionOfAConstraintWithoutRolesIsKept() {
    SecurityConstraints open = constraint("/open/*", "everyone may read", null);
    ConstrainsPanelLogical panel = panel(open);

    panel.theList.setSelectedIndex(0);
    WebDeploymentDescriptor saved = new WebDeploymentDescriptor();
    panel.commitChanges(saved);

    assertEquals("everyone may read", saved.getSecConstraints()[0].getAuthConstraints().getDescription());
  }
}
