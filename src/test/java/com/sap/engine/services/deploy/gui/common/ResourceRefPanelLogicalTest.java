package com.sap.engine.services.deploy.gui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sap.engine.services.deploy.ear.common.ResourceReference;

import org.junit.Test;

/**
 * The resource references form: an edit stays in the working copy until it is committed.
 */
public class ResourceRefPanelLogicalTest {

  @Test
  public void anUncommittedModifyLeavesTheLoadedReferencesAlone() {
    ResourceReference loaded = new ResourceReference("jdbc/orders", "javax.sql.DataSource", 3);
    ResourceRefPanelLogical panel = new ResourceRefPanelLogical(null, false);
    panel.setDescriptor(new ResourceReference[] {loaded});
    panel.nameTextField.setText("jdbc/orders");
    panel.linkTextField.setText("jdbc/main");
    panel.modifyActionPerformed();

    assertNull(loaded.getResourceLink());
    assertNull(panel.getReference()[0].getResourceLink());

    panel.commitChange();
    assertEquals("jdbc/main", panel.getReference()[0].getResourceLink());
  }
}
