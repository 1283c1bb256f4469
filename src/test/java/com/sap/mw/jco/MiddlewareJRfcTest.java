package com.sap.mw.jco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.util.Properties;

import org.junit.Test;

/**
 * The RFC middleware: parameters and table rows in the byte form the RFC layer sends (flat and
 * nested structures, table rows), and a client connect, which fails as the RFC engine reaches no
 * host here.
 */
public class MiddlewareJRfcTest {

  private static JCO.MetaData item() {
    JCO.MetaData m = new JCO.MetaData("ITEM");
    m.addInfo("NAME", JCO.TYPE_CHAR, 4, -1, -1, 0, null, null, 0, null, null);
    m.addInfo("QTY", JCO.TYPE_INT, 4, -1, -1, 0, null, null, 0, null, null);
    m.addInfo("AMT", JCO.TYPE_BCD, 3, -1, -1, 1, null, null, 0, null, null);
    return m;
  }

  @Test
  public void structuresAndRowsTravelInRfcByteForm() throws Exception {
    JCO.MetaData addr = new JCO.MetaData("ADDR");
    addr.addInfo("CITY", JCO.TYPE_CHAR, 6, -1, -1, 0, null, null, 0, null, null);
    addr.addInfo("ZIP", JCO.TYPE_NUM, 5, -1, -1, 0, null, null, 0, null, null);
    JCO.MetaData nest = new JCO.MetaData("NEST");
    nest.addInfo("ID", JCO.TYPE_CHAR, 2, -1, -1, 0, null, null, 0, null, null);
    nest.addInfo("ADDR", JCO.TYPE_STRUCTURE, 11, -1, -1, 0, null, null, 0, addr, null);
    JCO.MetaData params = new JCO.MetaData("IMPORTS");
    params.addInfo("FLAT", JCO.TYPE_STRUCTURE, 0, -1, -1, 0, null, null, IMetaData.IMPORT_PARAMETER, item(), null);
    params.addInfo("NEST", JCO.TYPE_STRUCTURE, 0, -1, -1, 0, null, null, IMetaData.IMPORT_PARAMETER | IMetaData.NESTED_TYPE1_STRUCTURE, nest, null);
    params.addInfo("TAB", JCO.TYPE_TABLE, 0, -1, -1, 0, null, null, 0, item(), null);
    Converter c = new Converter("1100", "1100", false);
    JCO.ParameterList sent = new JCO.ParameterList(params), got = new JCO.ParameterList(params);

    JCO.Structure flat = sent.getStructure("FLAT");
    flat.setValue("AB", "NAME");
    flat.setValue(-7, "QTY");
    flat.setValue("12.3", "AMT");
    byte[] b = new FlatStructure(flat, "FLAT", c, 0, sent.flags).getBytes();
    assertEquals("41422020FFFFFFF900123C", com.sap.mw.jco.util.Codecs.Hex.encode(b));
    new FlatStructure(got.getStructure("FLAT"), "FLAT", c, 0, got.flags).setBytes(b);
    assertEquals(-7, got.getStructure("FLAT").getInt("QTY"));
    assertEquals(new BigDecimal("12.3"), got.getStructure("FLAT").getBigDecimal(2));
    assertTrue(got.isInitialized(0));

    JCO.Structure n = sent.getStructure("NEST");
    n.setValue("X1", "ID");
    n.getStructure("ADDR").setValue("Berlin", "CITY");
    n.getStructure("ADDR").setValue("123", "ZIP");
    byte[] nb = new NestedStructure(n, "NEST", c, 1, sent.flags).getBytes();
    assertEquals("X1Berlin00123", new String(nb, "ISO-8859-1"));
    new NestedStructure(got.getStructure("NEST"), "NEST", c, 1, got.flags).setBytes(nb);
    assertEquals("Berlin", got.getStructure("NEST").getStructure("ADDR").getString("CITY"));

    JCO.Table tab = sent.getTable("TAB");
    tab.appendRows(2);
    tab.setValue("ZZ", "NAME");
    tab.setValue(99, "QTY");
    TableParameter out = new TableParameter(tab, "TAB", c), in = new TableParameter(got.getTable("TAB"), "TAB", c);
    for (int r = 0; r < out.getNumRows(); r++)
      in.appendRow(out.getBytes(r));
    JCO.Table t = got.getTable("TAB");
    assertEquals(2, t.getNumRows());
    t.setRow(0);
    assertEquals("ZZ", t.getString("NAME"));
    assertEquals(99, t.getInt("QTY"));
    try {
      out.getBytes(2);
      fail("row 2 of 2");
    } catch (ArrayIndexOutOfBoundsException e) {
      assertEquals("No such row 2; possible: [0-1]", e.getMessage());
    }
  }

  @Test
  public void decimalFloatFieldReceivedTwiceHoldsOnlyTheLaterValue() throws Exception {
    JCO.MetaData m = new JCO.MetaData("DF");
    m.addInfo("RATE", IMetaData.TYPE_DECF16, 8, -1, -1, 0, null, null, 0, null, null);
    JCO.MetaData params = new JCO.MetaData("IMPORTS");
    params.addInfo("S", JCO.TYPE_STRUCTURE, 0, -1, -1, 0, null, null, IMetaData.IMPORT_PARAMETER, m, null);
    JCO.ParameterList list = new JCO.ParameterList(params);
    FlatStructure s = new FlatStructure(list.getStructure("S"), "S", new Converter("1100", "1100", false), 0, list.flags);
    s.setBytes(com.sap.mw.jco.util.Codecs.Hex.decode("2238000000000007"));
    s.setBytes(com.sap.mw.jco.util.Codecs.Hex.decode("2234000000000010"));
    assertEquals("2234000000000010", com.sap.mw.jco.util.Codecs.Hex.encode(s.getBytes()));
  }

  @Test
  public void clientConnectFailsWithoutHost() {
    Properties p = new Properties();
    p.put("jco.client.client", "000");
    p.put("jco.client.user", "u");
    p.put("jco.client.passwd", "x");
    p.put("jco.client.lang", "EN");
    p.put("jco.client.ashost", "/H/router.example/H/appserver.example");
    p.put("jco.client.sysnr", "00");
    JCO.Client client = JCO.createClient(p);
    try {
      client.connect();
      fail("connected without a host");
    } catch (JCO.Exception e) {
      assertEquals(102, e.getGroup());
      assertEquals("RFC_ERROR_COMMUNICATION", e.getKey());
      assertTrue(e.getMessage(), e.getMessage().indexOf("'appserver.example'") > 0);
    }
    assertEquals("/H/router.example", p.getProperty("jco.client.saprouter"));
    assertEquals("A", p.getProperty("jco.client.type"));
    assertTrue(!client.isAlive());
    assertEquals("JavaRfc", JCO.getMiddlewareProperty("jco.middleware.name"));
    JCO.addClientPool("MW_TEST", 2, p);
    try {
      JCO.getClient("MW_TEST");
      fail("pooled client connected without a host");
    } catch (JCO.Exception e) {
      assertEquals(102, e.getGroup());
    } finally {
      JCO.removeClientPool("MW_TEST");
    }
    assertNull(JCO.getClientPoolManager().getPool("MW_TEST"));
  }
}
