package com.sap.engine.services.deploy.gui.ear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sap.engine.services.deploy.extended.ear.EARDescriptor;

import javax.swing.JTabbedPane;

import org.junit.Test;

/**
 * The panels that edit an application's EAR descriptor: their tabs in each mode, and a panel
 * whose descriptor is taken away.
 */
public class EarDescriptorPanelsTest {

  @Test
  public void thePanelKeepsItsTabsWhenItsModeIsSetAgain() {
    EARDescriptorTabPanel panel = new EARDescriptorTabPanel(null, 4);
    panel.init(4);

    JTabbedPane shown = (JTabbedPane) panel.getComponent(0);
    assertEquals(5, shown.getTabCount());
    assertEquals("Descriptor", shown.getTitleAt(0));
  }

  @Test
  public void extraInformationIsShownOnceWhenTheModeChangesFromThreeToFour() {
    SimpleEarDescriptorTabPanel panel = new SimpleEarDescriptorTabPanel(null, 3);
    panel.init(4);

    JTabbedPane shown = (JTabbedPane) panel.getComponent(0);
    int extra = 0;
    for (int i = 0; i < shown.getTabCount(); i++) {
      if (shown.getTitleAt(i).equals("Extra Information")) {
        extra++;
      }
    }
    assertEquals(1, extra);
  }

  @Test
  public void theFullPanelIsEmptiedWhenItsDescriptorIsTakenAway() {
    EARDescriptorTabPanel panel = new EARDescriptorTabPanel(null, 4);
    EARDescriptor shop = new EARDescriptor();
    shop.setDisplayName("Shop");
    panel.setDescriptor(shop);
    panel.setDescriptor(null);

    assertNull(panel.getDisplayName());
  }
}
