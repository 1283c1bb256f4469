package com.sap.engine.services.dbpool.deploy;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.Test;

public class XMLUtilsTest {

  @Test
  public void anAdditionalPropertyValueMayHoldAnEqualsSign() {
    Properties props = new Properties();
    props.setProperty("sysDS.dataSourceName", "SYS_DS");
    props.setProperty("sysDS.DBConnectInfo", "info");
    props.setProperty("sysDS.additionalProperties", "options=-c search_path=app, timeout=5");

    JDBCDescriptor descr = XMLUtils.loadJdbcDescriptor(props, null, "sysDS", null);

    assertEquals("-c search_path=app", descr.getProps1x().getProperty("options"));
    assertEquals("5", descr.getProps1x().getProperty("timeout"));
  }
}
