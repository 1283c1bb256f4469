/*
 * Builds a label whose text and mnemonic both come from one formatted name via LDAction, aligned
 * RIGHT (4) or LEFT (2), and optionally tied to the component it labels.
 */
package com.sap.engine.services.leakdetector.gui.util;

import javax.swing.JComponent;
import javax.swing.JLabel;

public final class LDLabel extends JLabel {

  public LDLabel(String formattedName, boolean isHorizontalAlignmentRight, JComponent labelFor) {
    super(LDAction.getNameOfFormattedName(formattedName), isHorizontalAlignmentRight ? 4 : 2);
    if (labelFor != null) super.setLabelFor(labelFor);
    super.setDisplayedMnemonic(LDAction.getMnemonicOfFormattedName(formattedName));
  }

}
