package com.sap.engine.services.servlets_jsp.server.jsp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.services.servlets_jsp.lib.jspparser.exceptions.JspParseException;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.Element;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.JspDeclarationScriptLong;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.JspElement;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.JspScriptletLong;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.ParserImpl;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.TemplateData;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.xmlsyntax.EndRootTag;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.xmlsyntax.IncludeActionTag;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.xmlsyntax.JspIncludeDirectiveTag;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.xmlsyntax.JspPageDirectiveTag;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.xmlsyntax.RootTag;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.xmlsyntax.TextTag;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A JSP document parsed into its elements and turned into the servlet's Java source, as the
 * container's JSPParser does it.
 */
public class GenerateJavaFileTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private ParserImpl parser(File page) throws Exception {
    ClassLoader loader = getClass().getClassLoader();
    ParserImpl pr = new ParserImpl(page, loader, loader, tmp.getRoot().getPath(), new Hashtable(), "UTF-8");
    pr.setIsXml(true);
    pr.setPath(page.getParent());
    return pr;
  }

  private File write(String name, String text) throws Exception {
    File f = new File(tmp.getRoot(), name);
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    return f;
  }

  @Test
  public void parsesADocumentAndGeneratesItsServlet() throws Exception {
    write("inc/footer.jspx", "<jsp:text>bye</jsp:text>");
    File page = write("index.jspx",
        "<jsp:root xmlns:jsp=\"http://java.sun.com/JSP/Page\" version=\"1.2\">\n"
      + "<jsp:directive.page import=\"java.util.Date, java.util.List\" contentType=\"text/html; charset=UTF-8\" session=\"false\" buffer=\"16kb\"/>\n"
      + "<jsp:declaration>int hits = 0;</jsp:declaration>\n"
      + "<jsp:text><![CDATA[<p>\"Hi\"</p>]]></jsp:text>\n"
      + "<jsp:scriptlet>hits++;</jsp:scriptlet>\n"
      + "<jsp:expression>hits + 1</jsp:expression>\n"
      + "<jsp:include page=\"/menu.jsp\" flush=\"true\"/>\n"
      + "<jsp:directive.include file=\"inc/footer.jspx\"/>\n"
      + "</jsp:root>\n");

    ParserImpl pr = parser(page);
    Element parsed = pr.parse();
    List<Class> kinds = new ArrayList<Class>();
    for (Element e : parsed.elements) {
      if (!(e instanceof TemplateData)) {
        kinds.add(e.getClass());
      }
    }
    assertEquals(List.of(RootTag.class, JspPageDirectiveTag.class, JspDeclarationScriptLong.class, TextTag.class,
        JspScriptletLong.class, JspElement.class, IncludeActionTag.class, JspIncludeDirectiveTag.class, EndRootTag.class), kinds);

    parsed.action();
    File java = new File(tmp.getRoot(), "jsp_index1.java");
    new GenerateJavaFile(pr, java.getPath(), "jsp_index1");
    String src = new String(Files.readAllBytes(java.toPath()), StandardCharsets.UTF_8);

    assertTrue(src, src.contains("import java.util.Date;\r\nimport java.util.List;"));
    assertTrue(src, src.contains("public class jsp_index1 extends JspBase{"));
    assertTrue(src, src.contains("int hits = 0;"));
    assertTrue(src, src.contains("getPageContext(this,request,response,null,false,16384,true);"));
    assertFalse(src, src.contains("HttpSession session"));
    assertTrue(src, src.contains("response.setContentType(\"text/html; charset=UTF-8\");"));
    String body = src.substring(src.indexOf("try {"));
    int text = body.indexOf("out.print(\"<p>\\\"Hi\\\"</p>\");");
    int scriptlet = body.indexOf("hits++;");
    int expression = body.indexOf("out.print(hits + 1);");
    int include = body.indexOf("pageContext.include(\"/menu.jsp\",true);");
    int footer = body.indexOf("out.print(\"bye\");");
    assertTrue(body, 0 < text && text < scriptlet && scriptlet < expression && expression < include && include < footer);
    // the scriptlet's code is marked with its place in the page (0-based line 4)
    assertTrue(src, src.contains("// begin [file=\"" + page.getPath() + "\";from=(4,0);to=(4,38)]\r\n\t\t\thits++;\r\n\t\t\t// end"));
  }

  @Test
  public void refusesAnUnclosedElementAndAnIncludeOutsideTheApplication() throws Exception {
    try {
      parser(write("a.jspx", "<jsp:scriptlet>int i;")).parse();
      fail("an unclosed scriptlet was parsed");
    } catch (JspParseException e) {
      assertTrue(e.getMessage(), e.getMessage().indexOf("servlet_jsp_0074") >= 0);
    }
    try {
      parser(write("b.jspx", "<jsp:directive.include file=\"../../etc/passwd\"/>")).parse();
      fail("an include above the application root was parsed");
    } catch (JspParseException e) {
      assertTrue(e.getMessage(), e.getMessage().indexOf("servlet_jsp_0285") >= 0);
    }
    try {
      parser(write("c.jspx", "<jsp:directive.page session=\"maybe\"/>")).parse();
      fail("a session value other than true or false was taken");
    } catch (JspParseException e) {
      assertTrue(e.getMessage(), e.getMessage().indexOf("servlet_jsp_0114") >= 0);
    }
  }

  @Test
  public void escapesTemplateTextAndIncludesAPageGivenByAnExpression() throws Exception {
    ParserImpl pr = parser(write("d.jsp", "a\"b\n\u00e9\u20ac<jsp:include page=\"<%= url %>\"/>"));
    pr.setIsXml(false);
    pr.parse().action();
    String code = pr.getScriptletsCode().toString();
    assertTrue(code, code.contains("out.print(\"a\\\"b\\n\\351\\u20ac\");"));
    assertTrue(code, code.contains("pageContext.include(url,false);"));
  }

  @Test
  public void parsesAnEmptyDeclaration() throws Exception {
    ParserImpl pr = parser(write("e.jspx", "<jsp:declaration></jsp:declaration><jsp:text>ok</jsp:text>"));
    pr.parse().action();
    String code = pr.getScriptletsCode().toString();
    assertTrue(code, code.contains("out.print(\"ok\");"));
  }
}
