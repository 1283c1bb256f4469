/*
 * Shows a modal settings dialog for apptracing profiles. The panel and dialog are created on first
 * use from the TreePanel's appTracingPanel and kept on the TreePanel, so repeated actions reuse
 * them.
 */
package com.sap.engine.services.apptracing.gui;

import com.sap.engine.library.bytecode.gui.common.AbstractInternationalizedAction;
import com.sap.engine.library.bytecode.misc.GUIUtils;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

class TreePanelClosure7 extends AbstractInternationalizedAction {

  private final TreePanel treePanel;

  TreePanelClosure7(TreePanel treePanel, String s, ResourceBundle resourcebundle) {
    super(s, resourcebundle);
    this.treePanel = treePanel;
  }

  public void actionPerformed(ActionEvent event) {
    // Only profilesDialog is tested, so profilesPanel is rebuilt only together with the dialog.
    if (treePanel.profilesDialog == null) {
      treePanel.profilesPanel = new ProfilesPanel(treePanel.appTracingPanel);
      treePanel.profilesDialog = GUIUtils.createJDialog(
        treePanel,
        treePanel.profilesPanel,
        "Apptracing service settings",
        true);
    }
    treePanel.profilesDialog.show();
  }
}
