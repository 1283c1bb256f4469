package com.sap.engine.lib.xsl.xpath.functions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.lib.xsl.xpath.DTM;
import com.sap.engine.lib.xsl.xpath.DTMManager;
import com.sap.engine.lib.xsl.xpath.XFunction;
import com.sap.engine.lib.xsl.xpath.XPathContext;
import com.sap.engine.lib.xsl.xpath.XPathException;
import com.sap.engine.lib.xsl.xpath.xobjects.XFactory;
import com.sap.engine.lib.xsl.xpath.xobjects.XObject;
import com.sap.engine.lib.xsl.xslt.NamespaceManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The XPath function library over a document read by DTMManager: the node functions name the
 * nodes of the file (prefixes resolved through the namespace manager), the operators follow
 * XPath's conversion and comparison rules.
 */
public class XPathFunctionsTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private XPathContext context(String xml) throws Exception {
    File f = folder.newFile("in.xml");
    Files.write(f.toPath(), xml.getBytes("UTF-8"));
    return DTMManager.getDTM(f.getPath(), new NamespaceManager()).getInitialContext();
  }

  private static String call(XFunction f, XPathContext ctx, XObject... args) throws XPathException {
    assertTrue(f.getFunctionName(), f.confirmArgumentTypes(args));
    return f.execute(args, ctx).toXString().toString();
  }

  @Test
  public void functionsOverADocumentFile() throws Exception {
    // nodes: 0 root, 1 r, 2 p:a, 3 @id, 4 "5", 5 comment, 6 b, 7 "x", 8 i, 9 "y"
    XPathContext ctx = context("<r xmlns:p='urn:p'><p:a id='1'>5</p:a><!--c--><b>x<i>y</i></b></r>");
    XFactory x = ctx.getXFactCurrent();
    DTM dtm = ctx.dtm;
    ctx.node = 2;
    assertEquals("p:a", call(new XFName(), ctx));
    assertEquals("a", call(new XFLocalName(), ctx));
    assertEquals("urn:p", call(new XFNamespaceUri(), ctx));
    assertEquals("", call(new XFNamespaceUri(), ctx, x.getXNodeSet(dtm, 6)));
    assertEquals("id", call(new XFName(), ctx, x.getXNodeSet(dtm, 3)));
    ctx.globalCurrentNode = 6;
    XObject b = new XFCurrent().execute(new XObject[0], ctx);
    assertEquals("xy", b.toXString().toString());
    assertEquals("1", call(new XFCount(), ctx, b));
    assertTrue(call(new XFDTM(), ctx), call(new XFDTM(), ctx).contains("2: element p:a"));
  }

  @Test
  public void comparisonsConvertByXPathRules() throws Exception {
    XPathContext ctx = context("<r><a>5</a><b>x</b></r>");
    XFactory x = ctx.getXFactCurrent();
    XObject five = x.getXNodeSet(ctx.dtm, 2);
    assertEquals("true", call(new XFOperatorGreaterThan(), ctx, five, x.getXNumber(3)));
    assertEquals("false", call(new XFOperatorGreaterThan(), ctx, x.getXNumber(3), five));
    // strings are compared as numbers by the relational operators: 10 < 9 is false
    assertEquals("false", call(new XFOperatorLessThan(), ctx, x.getXString("10"), x.getXString("9")));
    assertEquals("true", call(new XFOperatorGreaterThan(), ctx, five, x.getXBoolean(false)));
    // a text that is no number is NaN, for which every comparison is false
    assertEquals("false", call(new XFOperatorLessThanOrEquals(), ctx, x.getXNodeSet(ctx.dtm, 4), x.getXNumber(1e9)));
  }

  @Test
  public void numbersFollowXPathArithmetic() throws Exception {
    XPathContext ctx = context("<r/>");
    XFactory x = ctx.getXFactCurrent();
    assertEquals("-2", call(new XFOperatorMod(), ctx, x.getXNumber(-5), x.getXNumber(3)));
    assertEquals("1.5", call(new XFOperatorMod(), ctx, x.getXString(" 7.5 "), x.getXNumber(2)));
    assertEquals("Infinity", call(new XFOperatorDiv(), ctx, x.getXNumber(1), x.getXNumber(0)));
    assertEquals("NaN", call(new XFOperatorAsterisk(), ctx, x.getXString("1e3"), x.getXNumber(2)));
    assertEquals("0", call(new XFCeiling(), ctx, x.getXNumber(-0.5)));
  }

  @Test
  public void errorsAreXPathExceptions() throws Exception {
    XPathContext ctx = context("<r/>");
    try {
      new XFCount().execute(new XObject[] {ctx.getXFactCurrent().getXNumber(1)}, ctx);
      fail("a number is no node-set");
    } catch (XPathException e) {
    }
    File bad = folder.newFile("bad.xml");
    Files.write(bad.toPath(), "<q:r/>".getBytes("UTF-8"));
    try {
      DTMManager.getDTM(bad.getPath(), new NamespaceManager());
      fail("undeclared prefix");
    } catch (XPathException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("q"));
    }
  }

}
