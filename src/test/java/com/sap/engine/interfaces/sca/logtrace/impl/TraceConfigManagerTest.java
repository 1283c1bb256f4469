package com.sap.engine.interfaces.sca.logtrace.impl;

import static org.junit.Assert.assertEquals;

import com.sap.engine.frame.cluster.message.MessageContext;
import com.sap.engine.interfaces.sca.cluster.ClusterCommunicationHelper;
import com.sap.engine.interfaces.sca.logtrace.CallEntry.Direction;
import com.sap.engine.interfaces.sca.logtrace.CallEntry.TraceLevel;
import com.sap.engine.interfaces.sca.logtrace.TraceCfgEntry;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The ESB tracing configurator of the SCA environment (getESBTracingConfigurator): which calls are
 * traced at which level, for a user and an interface, per connectivity type and direction; a
 * configuration made on one node is sent to the other nodes of the cluster, whose helper applies it.
 */
public class TraceConfigManagerTest {

  private static final QName ORDER = new QName("urn:shop", "OrderService");
  private static final QName INVOICE = new QName("urn:shop", "InvoiceService");

  /** The messages this node sent to the cluster: type, then body. */
  private static final List<Object[]> sent = new ArrayList<Object[]>();
  private static ClusterCommunicationHelper helper;

  @BeforeClass
  public static void joinCluster() {
    MessageContext cluster = (MessageContext) Proxy.newProxyInstance(MessageContext.class.getClassLoader(),
        new Class<?>[] {MessageContext.class}, (proxy, method, args) -> {
          if (method.getName().equals("send")) {
            sent.add(new Object[] {args[2], args[3]});
          }
          return null;
        });
    helper = new ClusterCommunicationHelper(cluster);
    ESBTracerImpl.getInstance().setClusterCommunicationHelper(helper);
  }

  private static TraceCfgEntry entry(String user, String interfaceName, String type, TraceLevel level, long timeout) {
    return TraceConfigManager.getInstance().createTraceConfigEntry(user, Direction.INBOUND, interfaceName, "urn:shop", type, level, timeout);
  }

  @Test
  public void configurationEnabledOnOneNodeIsAppliedOnTheOthers() {
    TraceConfigManager manager = TraceConfigManager.getInstance();
    Set<TraceCfgEntry> entries = Collections.singleton(entry("ANNA", "OrderService", "SOAP", TraceLevel.HIGH, Long.MAX_VALUE));
    sent.clear();
    manager.enableLogging(entries);
    assertEquals(TraceLevel.HIGH, manager.beTraced("ANNA", "SOAP", Direction.INBOUND, ORDER));
    manager.disableLogging(entries);
    assertEquals(TraceLevel.NONE, manager.beTraced("ANNA", "SOAP", Direction.INBOUND, ORDER));

    // what the other nodes received: the entries to enable (2), then to disable (3)
    assertEquals(2, sent.size());
    assertEquals(2, sent.get(0)[0]);
    assertEquals(3, sent.get(1)[0]);
    byte[] enable = (byte[]) sent.get(0)[1];
    helper.receive(1, 2, enable, 0, enable.length);
    assertEquals(TraceLevel.HIGH, manager.beTraced("ANNA", "SOAP", Direction.INBOUND, ORDER));
    byte[] disable = (byte[]) sent.get(1)[1];
    helper.receive(1, 3, disable, 0, disable.length);
    assertEquals(TraceLevel.NONE, manager.beTraced("ANNA", "SOAP", Direction.INBOUND, ORDER));
    assertEquals(2, sent.size());
  }

  @Test
  public void theMostSpecificConfigurationDecidesTheLevel() {
    TraceConfigManager manager = TraceConfigManager.getInstance();
    Set<TraceCfgEntry> entries = new HashSet<TraceCfgEntry>();
    entries.add(entry("ANNA", "OrderService", "RFC", TraceLevel.HIGH, Long.MAX_VALUE));
    // ANNA on any interface, anyone on OrderService
    entries.add(manager.createTraceConfigEntry("ANNA", Direction.INBOUND, "*", "*", "RFC", TraceLevel.MEDIUM, Long.MAX_VALUE));
    entries.add(entry("*", "OrderService", "RFC", TraceLevel.LOW, Long.MAX_VALUE));
    manager.enableLogging(entries);

    assertEquals(TraceLevel.HIGH, manager.beTraced("ANNA", "RFC", Direction.INBOUND, ORDER));
    assertEquals(TraceLevel.MEDIUM, manager.beTraced("ANNA", "RFC", Direction.INBOUND, INVOICE));
    assertEquals(TraceLevel.LOW, manager.beTraced("BERT", "RFC", Direction.INBOUND, ORDER));
    assertEquals(TraceLevel.NONE, manager.beTraced("BERT", "RFC", Direction.INBOUND, INVOICE));
    // other direction, other connectivity type
    assertEquals(TraceLevel.NONE, manager.beTraced("ANNA", "RFC", Direction.OUTBOUND, ORDER));
    assertEquals(TraceLevel.NONE, manager.beTraced("ANNA", "HTTP", Direction.INBOUND, ORDER));

    // every call of the connectivity type and direction
    manager.enableLogging(Collections.<TraceCfgEntry>singleton(new TraceCfgEntryImpl("RFC", Direction.INBOUND)));
    assertEquals(TraceLevel.LOW, manager.beTraced("BERT", "RFC", Direction.INBOUND, INVOICE));

    // a configuration whose time is over is deleted by the periodic check
    manager.enableLogging(Collections.singleton(entry("CARL", "InvoiceService", "RFC", TraceLevel.HIGH, System.currentTimeMillis() - 1)));
    assertEquals(TraceLevel.HIGH, manager.beTraced("CARL", "RFC", Direction.INBOUND, INVOICE));
    manager.deleteOldTracingConfigurations();
    assertEquals(TraceLevel.LOW, manager.beTraced("CARL", "RFC", Direction.INBOUND, INVOICE));
    assertEquals(TraceLevel.HIGH, manager.beTraced("ANNA", "RFC", Direction.INBOUND, ORDER));
  }
}
