package com.sap.engine.webadmin.handler.deploy.ear.ejb;

import static org.junit.Assert.assertEquals;

import com.sap.engine.services.ejb.deploy.descriptors.SessionDescriptor;
import com.sap.engine.webadmin.handler.deploy.ear.common.EnvironmentEntryEvent;

import org.junit.Test;

/**
 * A bean's environment entry added in the EAR editor.
 */
public class EJBEnvironmentEntriesAdapterTest {

  @Test
  public void anEntryAddedKeepsItsDescription() {
    SessionDescriptor bean = new SessionDescriptor();
    new EJBEnvironmentEntriesAdapter(bean).addEnvironmentEntry(
        new EnvironmentEntryEvent(EnvironmentEntryEvent.ADD, "retries", "java.lang.Integer", "3", "attempts per order"));
    assertEquals("retries", bean.getEnvironmentEntries()[0].getEntryName());
    assertEquals("attempts per order", bean.getEnvironmentEntries()[0].getEntryDescription());
  }
}
