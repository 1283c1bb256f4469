package com.sap.mw.jco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;

import com.sap.mw.rfc.exceptions.RfcGetException;
import org.junit.Test;

/**
 * A function's deep import structure and table parameter go to the RFC layer as XML documents
 * (ComplexParameter): written by the record's XMLWriter, read back whole (fromXML) or streamed in
 * chunks through XRfcParser into the parameters of a second call.
 */
public class ComplexParameterTest {

  private static JCO.Function function() {
    JCO.MetaData item = new JCO.MetaData("ITEM");
    item.addInfo("MATNR", JCO.TYPE_CHAR, 10, -1, -1, 0, null, null, 0, null, null);
    item.addInfo("QTY", JCO.TYPE_INT, 4, -1, -1, 0, null, null, 0, null, null);
    item.addInfo("PRICE", JCO.TYPE_BCD, 5, -1, -1, 2, null, null, 0, null, null);
    JCO.MetaData header = new JCO.MetaData("HEADER");
    header.addInfo("CUSTOMER", JCO.TYPE_CHAR, 10, -1, -1, 0, null, null, 0, null, null);
    header.addInfo("NOTE", JCO.TYPE_STRING, 0, -1, -1, 0, null, null, 0, null, null);
    header.addInfo("ITEMS", JCO.TYPE_TABLE, 0, -1, -1, 0, null, null, 0, item, null);
    JCO.MetaData imports = new JCO.MetaData("IMPORTS");
    imports.addInfo("HEADER", JCO.TYPE_STRUCTURE, 0, -1, -1, 0, null, null, IMetaData.IMPORT_PARAMETER, header, null);
    JCO.MetaData tables = new JCO.MetaData("TABLES");
    tables.addInfo("LINES", JCO.TYPE_TABLE, 0, -1, -1, 0, null, null, 0, item, null);
    return new JCO.FunctionTemplate("Z_ORDER_CREATE", imports, null, tables, null).getFunction();
  }

  private static void addItem(JCO.Table t, String matnr, int qty, String price) {
    t.appendRow();
    t.setValue(matnr, "MATNR");
    t.setValue(qty, "QTY");
    t.setValue(price, "PRICE");
  }

  @Test
  public void importStructureAndTableTravelAsXmlIntoAnotherCall() throws Exception {
    JCO.Function sent = function();
    JCO.Structure header = sent.getImportParameterList().getStructure("HEADER");
    header.setValue("Müller", "CUSTOMER");
    header.setValue("rush <today> & pack", "NOTE");
    addItem(header.getTable("ITEMS"), "M-01", 3, "12.50");
    addItem(header.getTable("ITEMS"), "M-02", -2, "-0.07");
    JCO.Table lines = sent.getTableParameterList().getTable("LINES");
    addItem(lines, "L/9", 1, "999.99");

    byte[] headerXml = new ComplexParameter(header, "HEADER", 0, sent.getImportParameterList().flags).getBytes();
    byte[] linesXml = new ComplexParameter(lines, "LINES", 0, sent.getTableParameterList().flags).getBytes();
    assertTrue(new String(headerXml, "UTF8").startsWith("<HEADER><CUSTOMER>Müller</CUSTOMER><NOTE>rush &#60;today&#62; &#38; pack</NOTE><ITEMS><item>"));

    // whole document
    JCO.Function received = function();
    JCO.ParameterList imp = received.getImportParameterList();
    assertTrue(!imp.isInitialized(0));
    new ComplexParameter(imp.getStructure("HEADER"), "HEADER", 0, imp.flags).setBytes(headerXml);
    assertTrue(imp.isInitialized(0));
    assertHeader(imp.getStructure("HEADER"));

    // streamed in chunks split inside a tag and inside the two bytes of 'ü'
    received = function();
    ComplexParameter streamed = new ComplexParameter(received.getImportParameterList().getStructure("HEADER"), "HEADER", 0,
      received.getImportParameterList().flags);
    streamed.receiveXmlDataStarted();
    int umlaut = new String(headerXml, "UTF8").indexOf('ü') + 1;
    streamed.setXmlBytes(slice(headerXml, 0, 5));
    streamed.setXmlBytes(slice(headerXml, 5, umlaut));
    streamed.setXmlBytes(slice(headerXml, umlaut, headerXml.length));
    streamed.receiveXmlDataFinished();
    assertEquals(headerXml.length, streamed.getNumBytes());
    assertHeader(received.getImportParameterList().getStructure("HEADER"));

    ComplexParameter table = new ComplexParameter(received.getTableParameterList().getTable("LINES"), "LINES", 0,
      received.getTableParameterList().flags);
    table.receiveXmlDataStarted();
    table.setXmlBytes(linesXml);
    table.receiveXmlDataFinished();
    JCO.Table got = received.getTableParameterList().getTable("LINES");
    assertEquals(1, got.getNumRows());
    got.setRow(0);
    assertEquals("L/9", got.getString("MATNR"));
    assertEquals(new BigDecimal("999.99"), got.getBigDecimal(got.indexOf("PRICE")));
  }

  private static void assertHeader(JCO.Structure h) {
    assertEquals("Müller", h.getString("CUSTOMER"));
    assertEquals("rush <today> & pack", h.getString("NOTE"));
    JCO.Table items = h.getTable("ITEMS");
    assertEquals(2, items.getNumRows());
    assertTrue(items.firstRow());
    assertEquals("M-01", items.getString("MATNR"));
    assertEquals(3, items.getInt("QTY"));
    assertEquals(new BigDecimal("12.50"), items.getBigDecimal(2));
    assertTrue(items.nextRow());
    assertEquals(-2, items.getInt("QTY"));
    assertEquals(new BigDecimal("-0.07"), items.getBigDecimal(2));
    assertTrue(!items.nextRow());
  }

  private static byte[] slice(byte[] b, int from, int to) {
    byte[] s = new byte[to - from];
    System.arraycopy(b, from, s, 0, s.length);
    return s;
  }

  @Test
  public void unclosedDocumentFailsAtTheEndOfTheStream() throws Exception {
    JCO.Function f = function();
    ComplexParameter p = new ComplexParameter(f.getImportParameterList().getStructure("HEADER"), "HEADER", 0, f.getImportParameterList().flags);
    p.receiveXmlDataStarted();
    p.setXmlBytes("<HEADER><CUSTOMER>X</CUSTOMER>".getBytes("UTF8"));
    try {
      p.receiveXmlDataFinished();
      fail("incomplete document accepted");
    } catch (RfcGetException e) {
      assertEquals(14, e.getRc());
      assertTrue(e.getMessage(), e.getMessage().indexOf("XRFC document incomplete for parameter HEADER") >= 0);
    }
  }

  private static JCO.ParameterList recordParameters() {
    JCO.MetaData rec = new JCO.MetaData("REC");
    rec.addInfo("CUSTOMER", JCO.TYPE_CHAR, 10, -1, -1, 0, null, null, 0, null, null);
    rec.addInfo("/BI0/F", JCO.TYPE_CHAR, 4, -1, -1, 0, null, null, 0, null, null);
    JCO.MetaData imports = new JCO.MetaData("IMPORTS");
    imports.addInfo("REC", JCO.TYPE_STRUCTURE, 0, -1, -1, 0, null, null, IMetaData.IMPORT_PARAMETER, rec, null);
    return new JCO.ParameterList(imports);
  }

  private static void stream(JCO.ParameterList imp, String[] chunks) throws Exception {
    ComplexParameter p = new ComplexParameter(imp.getStructure("REC"), "REC", 0, imp.flags);
    p.receiveXmlDataStarted();
    for (int i = 0; i < chunks.length; i++)
      p.setXmlBytes(chunks[i].getBytes("UTF8"));
    p.receiveXmlDataFinished();
  }

  @Test
  public void rootTagSplitAtTheEndOfTheFirstChunk() throws Exception {
    JCO.ParameterList imp = recordParameters();
    stream(imp, new String[] {"<REC", "><CUSTOMER>Meier</CUSTOMER></REC>"});
    assertEquals("Meier", imp.getStructure("REC").getString("CUSTOMER"));
  }

  @Test
  public void escapedFieldNameSplitAcrossChunks() throws Exception {
    JCO.ParameterList imp = recordParameters();
    stream(imp, new String[] {"<REC><_-BI0", "_-F ", ">AB</_-BI0_-F></REC>"});
    assertEquals("AB", imp.getStructure("REC").getString("/BI0/F"));
  }

  @Test
  public void characterOutsideTheBmpAtTheEndOfTheCharBufferIsKept() throws Exception {
    // the parser decodes into 16384 chars: the pair of U+1F600 would start in the last one
    StringBuilder note = new StringBuilder();
    while (note.length() < 16383 - "<HEADER><NOTE>".length()) note.append('x');
    note.append("\uD83D\uDE00 done");
    JCO.Function f = function();
    ComplexParameter p = new ComplexParameter(f.getImportParameterList().getStructure("HEADER"), "HEADER", 0, f.getImportParameterList().flags);
    p.receiveXmlDataStarted();
    p.setXmlBytes(("<HEADER><NOTE>" + note + "</NOTE></HEADER>").getBytes("UTF8"));
    p.receiveXmlDataFinished();
    assertEquals(note.toString(), f.getImportParameterList().getStructure("HEADER").getString("NOTE"));
  }
}
