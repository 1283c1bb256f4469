package com.sap.engine.gui.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JButton;

import org.junit.Test;

public class BasicToolBarTest {

  @Test
  public void theLevelTwoButtonsFollowTheLevelOneButtons() {
    BasicToolBar toolBar = new BasicToolBar(null);
    JButton open = new JButton("open");
    JButton refresh = new JButton("refresh");
    toolBar.addVectorLevelOne(new Vector(Arrays.asList(open)));

    toolBar.addVectorLevelTwo(new Vector(Arrays.asList(refresh)));

    assertEquals(3, toolBar.getComponentCount());
    assertSame(refresh, toolBar.getComponent(2));
  }
}
