package com.sap.engine.services.dbpool.deploy;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JDBCDescriptorTest {

  @Test
  public void getInfoReportsADescriptorWhosePropertiesWereNeverSet() {
    JDBCDescriptor descr = new JDBCDescriptor();
    descr.setDataSourceName("DS");

    assertTrue(descr.getInfo().indexOf("no additional properties specified.") != -1);

    descr.setNewDriver(true);
    assertTrue(descr.getInfo().indexOf("no additional properties specified.") != -1);
  }
}
