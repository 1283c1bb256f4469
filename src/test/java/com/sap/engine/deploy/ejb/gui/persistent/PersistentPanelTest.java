package com.sap.engine.deploy.ejb.gui.persistent;

import static org.junit.Assert.assertEquals;

import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;

import java.awt.GraphicsEnvironment;

import org.junit.Assume;
import org.junit.Test;

/**
 * The persistent tab of a CMP bean shows the descriptor's values and writes them back on commit.
 */
public class PersistentPanelTest {

  @Test
  public void commitKeepsTheStoredUnknownPKInterval() {
    Assume.assumeFalse("the panel needs a display", GraphicsEnvironment.isHeadless());
    CMPEntityDescriptor bean = new CMPEntityDescriptor();
    bean.setPrimaryKeyClass("java.lang.Object");
    bean.setTableName("ORDERS");
    bean.setUnknownPKInterval(250);
    PersistentPanel panel = new PersistentPanel(null, 0);
    panel.setDescriptor(bean);
    panel.commitChange();
    assertEquals(250, bean.getUnknownPKInterval());
    assertEquals("ORDERS", bean.getTableName());
  }
}
