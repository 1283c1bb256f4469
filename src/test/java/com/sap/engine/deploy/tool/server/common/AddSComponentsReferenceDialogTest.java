package com.sap.engine.deploy.tool.server.common;

import static org.junit.Assert.assertEquals;

import java.awt.GraphicsEnvironment;

import org.junit.Assume;
import org.junit.Test;

/**
 * Editing a server component's reference shows its strength and gives it back unchanged on Ok.
 */
public class AddSComponentsReferenceDialogTest {

  private static SComponentsReference reference(int type, int strength) {
    SComponentsReference ref = new SComponentsReference();
    ref.setName("tc~lib");
    ref.setReferenceType(type);
    ref.setStrength(strength);
    return ref;
  }

  private static SComponentsReference edit(SComponentsReference ref, int componentType, String shown) {
    AddSComponentsReferenceDialog dialog = new AddSComponentsReferenceDialog(null, ref, componentType);
    try {
      assertEquals(shown, dialog.strengthCombo.getSelectedItem());
      dialog.okBtn.doClick();
      return dialog.getReference();
    } finally {
      dialog.dispose();
    }
  }

  @Test
  public void editKeepsTheStrengthOfTheReference() {
    Assume.assumeFalse("the dialog needs a display", GraphicsEnvironment.isHeadless());
    assertEquals(SComponentsReference.WEAK, edit(reference(1, SComponentsReference.WEAK), 1, "Weak").getStrength());
    assertEquals(SComponentsReference.HARD, edit(reference(1, SComponentsReference.HARD), 1, "Hard").getStrength());
    assertEquals(SComponentsReference.NOTIFY, edit(reference(1, SComponentsReference.NOTIFY), 1, "Notify").getStrength());
    // a library offers only weak references
    assertEquals(SComponentsReference.WEAK, edit(reference(12, SComponentsReference.WEAK), 12, "Weak").getStrength());
  }
}
