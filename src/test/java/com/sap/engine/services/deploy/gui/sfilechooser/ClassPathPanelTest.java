package com.sap.engine.services.deploy.gui.sfilechooser;

import static org.junit.Assert.assertEquals;

import java.awt.GraphicsEnvironment;

import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

/**
 * The class path panel of the deploy file chooser: the entries it keeps.
 */
public class ClassPathPanelTest {

  @Test
  public void aVariablePathAddedTwiceIsListedOnce() throws Exception {
    Assume.assumeFalse("the panel's variables dialog needs a display", GraphicsEnvironment.isHeadless());
    final int[] size = new int[1];
    SwingUtilities.invokeAndWait(() -> {
      ClassPathPanel panel = new ClassPathPanel(null);
      panel.addFiles(new String[] {"${LIB}/a.jar"});
      panel.addFiles(new String[] {"${LIB}/a.jar"});
      size[0] = panel.getValues().size();
    });
    assertEquals(1, size[0]);
  }
}
