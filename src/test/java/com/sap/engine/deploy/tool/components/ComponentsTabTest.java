package com.sap.engine.deploy.tool.components;

import static org.junit.Assert.assertEquals;

import java.awt.GraphicsEnvironment;
import java.io.File;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The components tab names its XML file for the project file.
 */
public class ComponentsTabTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void withoutAProjectFileDirectoryTheXMLKeepsItsWholePath() throws Exception {
    Assume.assumeFalse("the tab needs a display", GraphicsEnvironment.isHeadless());
    ComponentsTab tab = new ComponentsTab();
    tab.setProjectDir(folder.getRoot(), null);
    String xml = new File(folder.getRoot(), "components.xml").getAbsolutePath();
    tab.actionManager.setComponentsXML(xml);
    assertEquals(xml, tab.getXMLRelativeLocation());
  }
}
