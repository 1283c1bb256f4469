package com.sap.engine.services.configuration.gui;

import static org.junit.Assert.assertEquals;

import com.sap.engine.frame.core.configuration.admin.ConfigurationExtension;
import com.sap.engine.frame.core.configuration.admin.PropertySheetEntry;
import com.sap.engine.frame.core.configuration.admin.PropertySheetExtension;

import java.awt.GraphicsEnvironment;
import java.lang.reflect.Proxy;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

import org.junit.Assume;
import org.junit.Test;

/**
 * The panel of a property sheet changes the application's tooltip delays while it is on screen.
 */
public class PropertySheetPanelTest {

  @Test
  public void theTooltipDelaysAreRestoredWhenThePanelIsRemoved() throws Exception {
    Assume.assumeFalse("the panel needs a display", GraphicsEnvironment.isHeadless());
    final PropertySheetExtension sheet = (PropertySheetExtension) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {PropertySheetExtension.class}, (proxy, method, args) -> new PropertySheetEntry[0]);
    final ConfigurationExtension config = (ConfigurationExtension) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {ConfigurationExtension.class}, (proxy, method, args) -> sheet);
    final ToolTipManager tips = ToolTipManager.sharedInstance();
    final int dismiss = tips.getDismissDelay();
    final int[] after = new int[1];
    SwingUtilities.invokeAndWait(() -> {
      JFrame frame = new JFrame();
      try {
        tips.setDismissDelay(1234);
        PropertySheetPanel panel = new PropertySheetPanel(config, false);
        frame.getContentPane().add(panel);
        frame.pack();
        frame.getContentPane().remove(panel);
        after[0] = tips.getDismissDelay();
      } catch (Exception e) {
        throw new RuntimeException(e);
      } finally {
        frame.dispose();
        tips.setDismissDelay(dismiss);
      }
    });
    assertEquals(1234, after[0]);
  }
}
