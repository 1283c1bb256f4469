package com.sap.engine.examples.shop.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sap.engine.examples.shop.Item;
import com.sap.engine.services.servlets_jsp.descriptor.taglib.TagLibDescriptorDocument;
import com.sap.engine.webadmin.WebMock;

import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagLibraryInfo;
import javax.servlet.jsp.tagext.VariableInfo;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;

/**
 * The shop's tag library as the web container's JSP engine takes it: its shipped descriptor
 * (src/main/resources/examples/shop/WEB-INF/shop.tld) is read by the container's TagLibDescriptorDocument,
 * which loads the TEI classes that declare the pages' scripting variables; the iterator tag then
 * runs its body once per element of a collection, as a compiled page calls it.
 */
public class ShopTagsTest {

  /** The page: its attributes, its writer into out. */
  private static class Page extends WebMock.Page {
    final Map<String, Object> attributes = new HashMap<String, Object>();
    Page(StringBuilder out) { super(WebMock.request(new HashMap<String, Object>(), "/shop", new HashMap<String, String>(), null), out); }
    public void setAttribute(String name, Object value) { attributes.put(name, value); }
    public Object getAttribute(String name) { return attributes.get(name); }
  }

  /** A body the engine buffers for a BodyTag. */
  private static class Body extends BodyContent {
    final StringBuilder buf = new StringBuilder();
    Body(JspWriter enclosing) { super(enclosing); }
    public void write(char[] c, int off, int len) { buf.append(c, off, len); }
    public void print(Object o) { buf.append(o); }
    public void print(String s) { buf.append(s); }
    public void print(boolean b) { print((Object) b); }
    public void print(char c) { print((Object) c); }
    public void print(int i) { print((Object) i); }
    public void print(long l) { print((Object) l); }
    public void print(float f) { print((Object) f); }
    public void print(double d) { print((Object) d); }
    public void print(char[] s) { print(new String(s)); }
    public void newLine() { buf.append('\n'); }
    public void println() { newLine(); }
    public void println(boolean b) { print(b); newLine(); }
    public void println(char c) { print(c); newLine(); }
    public void println(int i) { print(i); newLine(); }
    public void println(long l) { print(l); newLine(); }
    public void println(float f) { print(f); newLine(); }
    public void println(double d) { print(d); newLine(); }
    public void println(char[] s) { print(s); newLine(); }
    public void println(String s) { print(s); newLine(); }
    public void println(Object o) { print(o); newLine(); }
    public void clear() { buf.setLength(0); }
    public void clearBuffer() { clear(); }
    public void flush() { }
    public void close() { }
    public int getRemaining() { return 0; }
    public Reader getReader() { return new StringReader(buf.toString()); }
    public String getString() { return buf.toString(); }
    public void writeOut(Writer out) throws java.io.IOException { out.write(buf.toString()); }
  }

  private static Item item(String id) {
    Item item = new Item();
    item.setId(id);
    return item;
  }

  /** Runs the iterator over the collection as a page does, its body printing each item's id. */
  private static String iterate(List<Item> items) throws Exception {
    StringBuilder out = new StringBuilder();
    Page page = new Page(out);
    IteratorTag tag = new IteratorTag();
    tag.setPageContext(page);
    tag.setId("item");
    tag.setType(Item.class.getName());
    tag.setCollection(items);
    if (tag.doStartTag() == BodyTag.EVAL_BODY_BUFFERED) {
      Body body = new Body(page.getOut());
      tag.setBodyContent(body);
      tag.doInitBody();
      do {
        body.print(((Item) page.getAttribute("item")).getId() + ";");
      } while (tag.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
    }
    tag.doEndTag();
    return out.toString();
  }

  @Test
  public void theDescriptorDeclaresTheVariablesAndTheIteratorRunsItsBodyPerItem() throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    TagLibraryInfo library = new TagLibDescriptorDocument(getClass().getClassLoader()).loadDescriptorFromDocument(
        f.newDocumentBuilder().parse(getClass().getResourceAsStream("/examples/shop/WEB-INF/shop.tld")));
    TagData data = new TagData(new Object[][] {{"id", "item"}, {"type", Item.class.getName()}});
    VariableInfo[] perItem = library.getTag("iterator").getVariableInfo(data);
    assertEquals(1, perItem.length);
    assertEquals("item", perItem[0].getVarName());
    assertEquals(Item.class.getName(), perItem[0].getClassName());
    assertTrue(perItem[0].getDeclare());
    assertEquals(VariableInfo.NESTED, perItem[0].getScope());
    VariableInfo[] lookedUp = library.getTag("lookup").getVariableInfo(data);
    assertEquals(VariableInfo.AT_END, lookedUp[0].getScope());

    assertEquals("pen;ink;paper;", iterate(Arrays.asList(item("pen"), item("ink"), item("paper"))));
    assertEquals("", iterate(new ArrayList<Item>()));
    assertEquals("", iterate(null));
  }

  /** The lookup tag gives the page the object bound under its name, from its closing tag on. */
  @Test
  public void theLookupTagGivesThePageTheObjectBoundUnderItsName() throws Exception {
    System.setProperty("java.naming.factory.initial", "org.osjava.sj.memory.MemoryContextFactory");
    System.setProperty("org.osjava.sj.jndi.shared", "true");
    try {
      Item pen = item("pen");
      new InitialContext().bind("shopItem", pen);
      Page page = new Page(new StringBuilder());
      LookupTag tag = new LookupTag();
      tag.setPageContext(page);
      tag.setId("item");
      tag.setType(Item.class.getName());
      tag.setName("shopItem");
      tag.doStartTag();
      assertEquals(Tag.EVAL_PAGE, tag.doEndTag());
      assertSame(pen, page.getAttribute("item"));
    } finally {
      System.clearProperty("java.naming.factory.initial");
      System.clearProperty("org.osjava.sj.jndi.shared");
    }
  }
}
