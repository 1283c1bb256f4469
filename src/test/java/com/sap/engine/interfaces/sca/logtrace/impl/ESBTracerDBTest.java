package com.sap.engine.interfaces.sca.logtrace.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sap.engine.frame.cluster.message.MessageContext;
import com.sap.engine.interfaces.sca.cluster.ClusterCommunicationHelper;
import com.sap.engine.interfaces.sca.logtrace.CallEntry;
import com.sap.engine.interfaces.sca.logtrace.CallEntry.Direction;
import com.sap.engine.interfaces.sca.logtrace.CallEntry.Status;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.spi.InitialContextFactory;
import javax.xml.namespace.QName;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.postgresql.ds.PGSimpleDataSource;

/**
 * The ESB call trace of the SCA environment (getESBTracer) in the database (PostgreSQL at CONFIG_DB_URL,
 * tables of esb-trace-schema.sql in the schema esb_trace_test, the data source bound as
 * /jdbc/SAP/WS_LOG_TRACE): a provider or consumer frame attaches a call entry to its thread, fills it
 * and releases it; released calls are written when the trace is searched, found by their message id,
 * interface or status, and read back with their headers; a search on one node has the other nodes of the
 * cluster flush their calls first; the administration reads the call list through the trace's MBeans.
 */
public class ESBTracerDBTest {

  private static PGSimpleDataSource dataSource;
  private static String previousFactory;

  /** The naming service of the test: only the trace's data source. */
  public static final class Naming implements InitialContextFactory {
    public Context getInitialContext(Hashtable<?, ?> environment) {
      return (Context) Proxy.newProxyInstance(Naming.class.getClassLoader(), new Class<?>[] {Context.class}, (proxy, m, args) -> {
        if (m.getName().equals("lookup") && DBController.DATASOURCE_NAME.equals(String.valueOf(args[0]))) {
          return dataSource;
        }
        throw new NameNotFoundException(String.valueOf(args == null ? m.getName() : args[0]));
      });
    }
  }

  private static String setting(String name, String def) {
    String value = System.getenv(name);
    return (value == null || value.length() == 0) ? def : value;
  }

  @BeforeClass
  public static void schema() throws Exception {
    dataSource = new PGSimpleDataSource();
    dataSource.setURL(setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config"));
    dataSource.setUser(setting("CONFIG_DB_USER", "postgres"));
    dataSource.setPassword(setting("CONFIG_DB_PASSWORD", ""));
    try (Connection c = dataSource.getConnection(); Statement st = c.createStatement()) {
      st.execute("DROP SCHEMA IF EXISTS esb_trace_test CASCADE");
      st.execute("CREATE SCHEMA esb_trace_test");
    }
    dataSource.setCurrentSchema("esb_trace_test");
    String sql;
    try (InputStream in = ESBTracerDBTest.class.getResourceAsStream("/esb-trace-schema.sql")) {
      sql = new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("(?m)^--.*$", "");
    }
    try (Connection c = dataSource.getConnection(); Statement st = c.createStatement()) {
      for (String statement : sql.split(";")) {
        if (statement.trim().length() > 0) {
          st.execute(statement);
        }
      }
    }
    previousFactory = System.getProperty(Context.INITIAL_CONTEXT_FACTORY);
    System.setProperty(Context.INITIAL_CONTEXT_FACTORY, Naming.class.getName());
    ESBTracerImpl.getInstance().CLUSTER_FLUSH_TIMEOUT = 0;
  }

  @AfterClass
  public static void restoreNaming() {
    if (previousFactory == null) {
      System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
    } else {
      System.setProperty(Context.INITIAL_CONTEXT_FACTORY, previousFactory);
    }
  }

  /** One traced call of the interface, as a frame makes it; returns its id. */
  private static String call(QName intf, Status status, String messageId, long begin, boolean traceIds) {
    ESBTracerImpl tracer = ESBTracerImpl.getInstance();
    CallEntry call = tracer.attachNewCallEntry(intf.getLocalPart());
    if (traceIds) {
      call.setStartTraceID("trc-start");
      call.setEndTraceID("trc-end");
    }
    call.setBeginTimestamp(begin);
    call.setCallStatus(status);
    call.setDirection(Direction.INBOUND);
    call.setConnectivityType("WS");
    call.setInterfaceQName(intf);
    call.setInterfaceInternalName("ShopOrders");
    call.setHeader(CallEntry.HEADER_REQ_MESSAGE_ID, messageId);
    call.setHeader("ApplicationComponent", "SHOP");
    String id = call.getCallID();
    tracer.releaseCallEntry();
    return id;
  }

  private static CallEntryImpl[] search(QName intf, Status status) throws Exception {
    return ESBTracerImpl.getInstance().searchCallEntries(null, null, 0, null, null, null, null, null, null,
        new QName[] {intf}, status, null);
  }

  @Test
  public void aTracedCallIsStoredAndReadBackWithItsHeaders() throws Exception {
    QName order = new QName("urn:shop:" + System.nanoTime(), "OrderService");
    String id = call(order, Status.SUCCESS, "msg-1", System.currentTimeMillis() - 50, true);

    CallEntryImpl[] found = ESBTracerImpl.getInstance().searchCallEntries(null, "msg-1", 0, null, null, null, null,
        Direction.INBOUND, null, null, null, "WS");
    assertEquals(1, found.length);
    assertEquals(id, found[0].getCallID());
    assertEquals(order, found[0].getInterfaceQName());
    assertEquals(Status.SUCCESS, found[0].getCallStatus());
    assertEquals("msg-1", found[0].getReqMessageId());

    CallEntryImpl details = ESBTracerImpl.getInstance().getDetails(id);
    assertEquals("SHOP", details.getHeader("ApplicationComponent"));
    // the message id has its own column, not a header row
    assertNull(details.getHeader(CallEntry.HEADER_REQ_MESSAGE_ID));
  }

  @Test
  public void theCallListIsReadThroughTheTraceMBean() throws Exception {
    QName catalog = new QName("urn:shop:" + System.nanoTime(), "CatalogService");
    String id = call(catalog, Status.SUCCESS, "msg-2", System.currentTimeMillis() - 50, true);
    MBeanServer server = MBeanServerFactory.newMBeanServer();
    ESBTracerImpl.getInstance().registerMBeans(server);
    try {
      ObjectName provider = null;
      for (ObjectName name : server.queryNames(new ObjectName("*:cimclass=SAP_ITSAMWSLTCallDataProviderJava,*"), null)) {
        if (name.getKeyProperty("SAP_J2EEClusterNode") == null) {
          provider = name;
        }
      }
      // no criteria: the web service calls of all nodes
      CompositeData response = (CompositeData) server.invoke(provider, "getCallList", new Object[] {null, null}, null);
      assertEquals(0, ((Number) response.get("ResultCode")).intValue());
      CompositeData found = null;
      for (CompositeData call : (CompositeData[]) response.get("Calls")) {
        if (id.equals(call.get("Id"))) {
          found = call;
        }
      }
      assertEquals("msg-2", found.get("ReqMsgID"));
      assertEquals("P", found.get("WSRole"));
      assertEquals("S", found.get("CallStatus"));
      assertEquals("CatalogService", ((CompositeData) found.get("InterfaceQName")).get("Localpart"));

      ObjectName payloads = server.queryNames(new ObjectName("*:cimclass=SAP_ITSAMWSLTPayloadProviderJava,*"), null).iterator().next();
      CompositeData payload = (CompositeData) server.invoke(payloads, "getPayload", new Object[] {"no-such-call"}, null);
      assertEquals(1, ((Number) payload.get("ResultCode")).intValue());
      assertEquals("CallEntry with id:no-such-call doesn't exist.", payload.get("ErrorMessage"));
    } finally {
      ESBTracerImpl.getInstance().unregisterMBeans();
    }
  }

  private static int rows(String id) throws Exception {
    try (Connection c = dataSource.getConnection();
        PreparedStatement st = c.prepareStatement("SELECT COUNT(*) FROM ESB_CALLS WHERE ID = ?")) {
      st.setString(1, id);
      try (ResultSet rs = st.executeQuery()) {
        rs.next();
        return rs.getInt(1);
      }
    }
  }

  @Test
  public void aSearchOnOneNodeFlushesTheCallsBufferedOnTheOthers() throws Exception {
    List<Object> sent = new ArrayList<Object>();
    MessageContext cluster = (MessageContext) Proxy.newProxyInstance(MessageContext.class.getClassLoader(),
        new Class<?>[] {MessageContext.class}, (proxy, method, args) -> {
          if (method.getName().equals("send")) {
            sent.add(args[2]);
          }
          return null;
        });
    ClusterCommunicationHelper helper = new ClusterCommunicationHelper(cluster);
    ESBTracerImpl tracer = ESBTracerImpl.getInstance();
    tracer.setClusterCommunicationHelper(helper);
    try {
      QName intf = new QName("urn:shop:" + System.nanoTime(), "PaymentService");
      String id = call(intf, Status.SUCCESS, "p", System.currentTimeMillis() - 10, true);
      // buffered on this node until a search
      assertEquals(0, rows(id));
      // another node searched: it asks every node to flush (message type 1)
      helper.receive(1, 1, new byte[0], 0, 0);
      assertEquals(1, rows(id));
      assertEquals(0, sent.size());
      search(intf, null);
      assertEquals(Arrays.asList((Object) 1), sent);
    } finally {
      tracer.setClusterCommunicationHelper(null);
    }
  }

  @Test
  public void onlyCompleteSuccessfulOrReportedFailedCallsAreKept() throws Exception {
    QName intf = new QName("urn:shop:" + System.nanoTime(), "InvoiceService");
    long now = System.currentTimeMillis();
    String ok = call(intf, Status.SUCCESS, "a", now - 40, true);
    String failed = call(intf, Status.ERROR, "b", now - 30, true);
    call(intf, Status.SUCCESS, "c", now - 20, false);    // no trace ids
    call(intf, Status.UNDEFINED, "d", now - 10, true);   // neither success nor error
    ESBTracerImpl tracer = ESBTracerImpl.getInstance();
    CallEntry suppressed = tracer.attachNewCallEntry("suppressed");
    suppressed.setStartTraceID("s");
    suppressed.setEndTraceID("e");
    suppressed.setCallStatus(Status.ERROR);
    suppressed.setInterfaceQName(intf);
    ((CallEntryImpl) suppressed).suppressErrorTracing(true);
    tracer.releaseCallEntry();

    CallEntryImpl[] all = search(intf, null);
    assertEquals(2, all.length);
    // newest first
    assertEquals(failed, all[0].getCallID());
    assertEquals(ok, all[1].getCallID());
    CallEntryImpl[] errors = search(intf, Status.ERROR);
    assertEquals(1, errors.length);
    assertEquals(failed, errors[0].getCallID());
  }

  @Test
  public void aSearchReturnsAtMostAHundredCalls() throws Exception {
    QName intf = new QName("urn:shop:" + System.nanoTime(), "ShippingService");
    long now = System.currentTimeMillis();
    for (int i = 0; i < 101; i++) {
      call(intf, Status.SUCCESS, "s" + i, now - 1000 + i, true);
    }
    assertEquals(100, search(intf, null).length);
  }

  @Test
  public void beyondTheRecordLimitTheOldestCallsAndTheirHeadersAreDeleted() throws Exception {
    QName intf = new QName("urn:shop:" + System.nanoTime(), "StockService");
    long now = System.currentTimeMillis();
    String oldest = call(intf, Status.SUCCESS, "x", now - 300, true);
    String middle = call(intf, Status.SUCCESS, "y", now - 200, true);
    String newest = call(intf, Status.SUCCESS, "z", now - 100, true);
    ESBTracerImpl tracer = ESBTracerImpl.getInstance();
    tracer.flushAll();
    int limit = tracer.MAX_RECORDS;
    try (Connection c = dataSource.getConnection();
        PreparedStatement others = c.prepareStatement("DELETE FROM ESB_CALLS WHERE INTERFACE_NS <> ?");
        PreparedStatement headers = c.prepareStatement("SELECT COUNT(*) FROM ESB_CALL_HEADERS WHERE CALL_ID = ?")) {
      others.setString(1, intf.getNamespaceURI());
      others.executeUpdate();
      tracer.MAX_RECORDS = 2;
      tracer.flushAll();
      CallEntryImpl[] kept = search(intf, null);
      assertEquals(2, kept.length);
      assertEquals(newest, kept[0].getCallID());
      assertEquals(middle, kept[1].getCallID());
      headers.setString(1, oldest);
      try (ResultSet rs = headers.executeQuery()) {
        rs.next();
        assertEquals(0, rs.getInt(1));
      }
    } finally {
      tracer.MAX_RECORDS = limit;
    }
  }
}
