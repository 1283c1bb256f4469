/*
 * Titled panel that stacks a label above an LFEditor in a GridBagLayout. The same label is handed
 * to the editor, which rewrites its text whenever the selection changes. The getters pass straight
 * through to the editor.
 */
package com.sap.engine.gui.lf;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public
class LAFPanel extends JPanel {

  protected JLabel lafLabel;
  protected LFEditor lfEditor;

  public
  LAFPanel(Properties lafs, String currentLaf) {
    setBorder(BorderFactory.createTitledBorder(
      BorderFactory.createEtchedBorder(), " Look and Feels "));
    setLayout(new GridBagLayout());

    lafLabel = new JLabel("Current Look and Feel:");
    // Anchor 10 is GridBagConstraints.CENTER and fill 2 is HORIZONTAL, with no vertical weight, so
    // the label keeps its height.
    add(lafLabel, new GridBagConstraints(0,0,1,1,0.1,0.0,
                  10,2, new Insets(5,5,5,5),0,0
    ));
    lfEditor = new LFEditor(lafs, currentLaf, lafLabel);
    // Fill 1 is BOTH, and weighty 0.1 gives this row the spare vertical space.
    add(lfEditor, new GridBagConstraints(0,1,1,1,0.1,0.1,
                  10,1, new Insets(5,5,5,5),0,0
    ));
  }

  public
  String getLafName() {
    return lfEditor.getLafName();
  }

  public
  String getLafClass() {
    return lfEditor.getLafClass();
  }

  public
  Properties getLafs() {
    return lfEditor.getLafs();
  }
}
