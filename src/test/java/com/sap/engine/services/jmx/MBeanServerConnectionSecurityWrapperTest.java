package com.sap.engine.services.jmx;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectInstance;
import javax.management.ObjectName;

import org.junit.Test;

/**
 * Bulk reads and writes through the permission-checking connection of the JMX service, for a
 * caller who may use only some attributes of an MBean.
 */
public class MBeanServerConnectionSecurityWrapperTest {

  public interface AccountMBean {
    String getOwner();
    void setOwner(String owner);
    String getSecret();
    void setSecret(String secret);
  }

  public static class Account implements AccountMBean {
    private String owner = "anna";
    private String secret = "s3cret";

    public String getOwner() { return owner; }
    public void setOwner(String owner) { this.owner = owner; }
    public String getSecret() { return secret; }
    public void setSecret(String secret) { this.secret = secret; }
  }

  /** A frame whose caller is granted every attribute but Secret. */
  private static final JmxFrame FRAME = new JmxFrame() {
    void checkMBeanPermission(String className, String member, ObjectName objectName, String action) {
      if ("Secret".equals(member)) {
        throw new SecurityException("no " + action + " on " + member);
      }
    }
    boolean isServerElement() { return true; }
    ObjectName getApplicationClassLoaderName() { return null; }
  };

  @Test
  public void bulkReadAndWriteLeaveOutTheAttributesTheCallerMayNotUse() throws Exception {
    MBeanServer server = MBeanServerFactory.newMBeanServer();
    ObjectName name = new ObjectName("test:name=account");
    Account account = new Account();
    server.registerMBean(account, name);
    MBeanServerConnectionSecurityWrapper connection = new MBeanServerConnectionSecurityWrapper(FRAME, server);

    AttributeList read = connection.getAttributes(name, new String[] {"Owner", "Secret"});
    assertEquals(1, read.size());
    assertEquals(new Attribute("Owner", "anna"), read.get(0));

    AttributeList write = new AttributeList();
    write.add(new Attribute("Owner", "bert"));
    write.add(new Attribute("Secret", "leaked"));
    AttributeList written = connection.setAttributes(name, write);
    assertEquals(1, written.size());
    assertEquals("bert", account.getOwner());
    assertEquals("s3cret", account.getSecret());
  }

  /** A query over all names, remote or local, leaves out the MBeans the caller may not query. */
  @Test
  public void queryLeavesOutTheMBeansTheCallerMayNotQuery() throws Exception {
    MBeanServer server = MBeanServerFactory.newMBeanServer();
    ObjectName open = new ObjectName("test:name=open");
    final ObjectName hidden = new ObjectName("test:name=hidden");
    server.registerMBean(new Account(), open);
    server.registerMBean(new Account(), hidden);
    JmxFrame frame = new JmxFrame() {
      void checkMBeanPermission(String className, String member, ObjectName objectName, String action) {
        if (hidden.equals(objectName)) {
          throw new SecurityException("no " + action + " on " + objectName);
        }
      }
      boolean isServerElement() { return true; }
      ObjectName getApplicationClassLoaderName() { return null; }
    };
    MBeanServerConnectionSecurityWrapper connection = new MBeanServerConnectionSecurityWrapper(frame, server);

    assertEquals(Collections.singleton(open), connection.queryNames(new ObjectName("test:*"), null));
    assertEquals(Collections.singleton(new ObjectInstance(open, Account.class.getName())),
        connection.queryMBeans(new ObjectName("test:*"), null));
    assertEquals(Collections.singleton(open), new MBeanServerSecurityWrapper(frame, server).queryNames(new ObjectName("test:*"), null));
  }
}
