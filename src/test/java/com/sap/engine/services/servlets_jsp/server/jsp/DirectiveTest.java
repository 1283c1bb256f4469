package com.sap.engine.services.servlets_jsp.server.jsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.services.servlets_jsp.server.jsp.exceptions.ParseException;

import org.junit.Test;

/**
 * A JSP page directive read as the JSP parser reads it to find the page's encoding.
 */
public class DirectiveTest {

  @Test
  public void readsTheDirectiveNameAndItsAttributes() throws Exception {
    Directive directive = new Directive("page import=\"java.util.*\" contentType='text/html; charset=UTF-8' info=\"say \\\"hi\\\"\" />");
    assertEquals("page", directive.getName());
    assertEquals("java.util.*", directive.getElements().get("import"));
    assertEquals("text/html; charset=UTF-8", directive.getElements().get("contentType"));
    assertEquals("say \"hi\"", directive.getElements().get("info"));
    assertEquals(3, directive.getElements().size());
  }

  @Test
  public void anAttributeWithoutValueIsAParseError() {
    try {
      new Directive("page session false");
      fail("an attribute without '=' was taken");
    } catch (ParseException e) {
      assertTrue(e.getMessage().indexOf("servlet_jsp_0053") >= 0);
    }
  }

  @Test
  public void aDirectiveOfItsNameAloneHasNoAttributes() throws Exception {
    Directive directive = new Directive("page");
    assertEquals("page", directive.getName());
    assertEquals(0, directive.getElements().size());
  }
}
