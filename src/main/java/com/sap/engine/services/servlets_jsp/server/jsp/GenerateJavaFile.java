package com.sap.engine.services.servlets_jsp.server.jsp;

import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.Parser;
import com.sap.engine.services.servlets_jsp.server.Log;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Enumeration;

public class GenerateJavaFile {


  private Location currentLocation = Location.getLocation(GenerateJavaFile.class);


  public GenerateJavaFile(Parser p, String realPath, String servletName) {
    try {
      File file = new File(realPath);

      realPath = realPath.substring(0, realPath.lastIndexOf(".java"));
      PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF8"));

      try {

        //include license text and warning message NOT to TOUCH the file
        out.println("/* Automatically generated.\r\n * Copyright (c) 2000 by Example Corp, Sampletown.,\r\n * http://www.vendor.example\r\n * All rights reserved.\r\n *\r\n * This software is the confidential and proprietary information\r\n * of Example Corp, Sampletown. You shall not disclose such Confidential\r\n * Information and shall use it only in accordance with the terms\r\n * of the license agreement you entered into with Example Corp.\r\n * Do not edit.\r\n */\r\n");
        out.println("import java.io.*;");
        out.println("import java.util.*;");
        out.println("import java.beans.*;");
        if (p.getAddIntrospect()) out.println("import java.lang.reflect.*;");
        out.println("import javax.servlet.*;");
        out.println("import javax.servlet.http.*;");
        out.println("import javax.servlet.jsp.*;");
        out.println("import javax.servlet.jsp.tagext.*;");
        out.println("import com.sap.engine.services.servlets_jsp.server.jsp.*;");
        out.println("import com.sap.engine.services.servlets_jsp.server.SBasic;");
        out.println(p.getImportDirective());
 	out.print("public class " +servletName);
	if (p.getExtendsDirective().length() != 0) {
 	  out.print(" extends "+p.getExtendsDirective());
	} else {
  	  out.print(" extends JspBase");
	}
	if (p.getImplemetsDirective().length() != 0) {
 	  out.print(" implements "+p.getImplemetsDirective());
	}
	out.println("{");
        out.println(p.getDeclarationsCode());


        out.println("\tpublic void _jspService(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException");
        out.println("\t{");
        out.println("\t\tJspFactory  _jspFactory     = JspFactory.getDefaultFactory();");
        out.println("\t\tPageContextImpl pageContext = (PageContextImpl) _jspFactory.getPageContext(this,request,response," + ((p.getErrorPage() == null) ? "null" : "\"" + p.getErrorPage().replace('\\', '/') + "\"") + ","+p.getCreateSession()+","+p.getBufferSize()+","+p.getAutoFlush()+");");
        out.println("\t\tServletConfig config = pageContext.getServletConfig();");
        out.println("\t\tServletContext application = pageContext.getServletContext();");
	if (p.getCreateSession()) {
	  out.println("\t\tHttpSession session = pageContext.getSession();");
	}
        out.println("\t\tresponse.setContentType(\"" + p.getContentType() + "\");");

        out.println("\t\tJspWriter   out     = pageContext.getOut();");
        out.println("\t\tjava.lang.Object page = this;");
	if (p.isErrorPage()) {
          out.println("\t\tThrowable exception = (Throwable) request.getAttribute(\"javax.servlet.jsp.jspException\");");
          out.println("\t\tif (exception == null) {");
          out.println("\t\t\texception = (Throwable) request.getAttribute(\"javax.servlet.error.exception\");");
          out.println("\t\t}");
	}
        out.println("\t\ttry {");

        out.println(p.getScriptletsCode());

        out.println("\t\t} catch (ThreadDeath tde) { throw tde;");
        out.println("\t\t} catch (OutOfMemoryError ome) { throw ome;");
        out.println("\t\t} catch (Throwable t) {");
        out.println("\t\t\ttry {");
        out.println("\t\t\t\tout.clear();");
        out.println("\t\t\t} catch(IOException _jspioex) {}");
        out.println("\t\t\tpageContext.handlePageException(t);");
	if (p.getErrorPage() != null){
          p.setErrorPage(null);
   	}
        out.println("\t\t} finally {");
        out.println("\t\t\t _jspFactory.releasePageContext(pageContext);");
        out.println("\t\t}");
        out.println("\t}");

	if (p.getServletInfo() != null) {
          out.println("\tpublic String getServletInfo() {");
          out.println("\t\treturn \"" + escapeJavaString(p.getServletInfo()) + "\";\n");
          out.println("\t}");
        }
        

        // put add. methods like introspect ===========================================
	if (p.getAddIntrospect()){
          out.println("\tpublic void _jsp_introspect(String name, String property, String value, JspBase jsp, PageContext pageContext) throws ServletException {");
	  out.println("\t\tObject bean = null;");
	  out.println("\t\tClass fieldClass = null;");
          out.println("\t\ttry {");
	  out.println("\t\t\tbean = jsp.getClass().getDeclaredField(name).get(jsp);");
          out.println("\t\t} catch(NoSuchFieldException nsfex) {");
          out.println("\t\t} catch(IllegalAccessException nsfex) {");
          out.println("\t\t}");
          out.println("\t\tif (bean == null) bean = pageContext.getAttribute(name, PageContext.PAGE_SCOPE);");
	  out.println("\t\tif (bean == null) {");
	  out.println("\t\t\tbean = pageContext.getAttribute(name, PageContext.REQUEST_SCOPE);");
          out.println("\t\t\tif (bean == null) {");
	  out.println("\t\t\t\tbean = pageContext.getAttribute(name, PageContext.SESSION_SCOPE);");
          out.println("\t\t\t\tif (bean == null) {");
	  out.println("\t\t\t\t\tbean = pageContext.getAttribute(name, PageContext.APPLICATION_SCOPE);");
          out.println("\t\t\t\t\tif (bean == null) {");
	  out.println("\t\t\t\t\t\tthrow new ServletException(\"ID17257: cannot find bean '\" + name +\"'.\\r\\n\");");
          out.println("\t\t\t\t\t}");
          out.println("\t\t\t\t}");
          out.println("\t\t\t}");
          out.println("\t\t}");
	  out.println("\t\ttry {");
	  out.println("\t\t\tfieldClass = bean.getClass().getDeclaredField(property).getType();");
	  out.println("\t\t\tif (fieldClass.isArray()) {");
	  out.println("\t\t\t\tClass classComponents = fieldClass.getComponentType();");
	  out.println("\t\t\t\tMethod method = bean.getClass().getMethod(\"set\" + firstCap(property), new Class[] {classComponents});");
	  out.println("\t\t\t\tmethod.invoke(bean, new Object[] {value});");
	  out.println("\t\t\t} else if (fieldClass.isPrimitive()) {");
	  out.println("\t\t\t\tString fn = fieldClass.getName();");
	  out.println("\t\t\t\tif (fn.equals(\"byte\")) {");
	  out.println("\t\t\t\t\tByte val = java.lang.Byte.valueOf(value);");
	  out.println("\t\t\t\t\tMethod method = bean.getClass().getMethod(\"set\" + firstCap(property), new Class[] {byte.class});");
	  out.println("\t\t\t\t\tmethod.invoke(bean, new Object[] {val});");
	  out.println("\t\t\t\t} else if (fn.equals(\"char\")) {");
	  out.println("\t\t\t\t\tCharacter val = new java.lang.Character(value.charAt(0));");
	  out.println("\t\t\t\t\tMethod method = bean.getClass().getMethod(\"set\" + firstCap(property), new Class[] {char.class});");
	  out.println("\t\t\t\t\tmethod.invoke(bean, new Object[] {val});");
	  out.println("\t\t\t\t} else if (fn.equals(\"double\")) {");
	  out.println("\t\t\t\t\tDouble val = java.lang.Double.valueOf(value);");
	  out.println("\t\t\t\t\tMethod method = bean.getClass().getMethod(\"set\" + firstCap(property), new Class[] {double.class});");
	  out.println("\t\t\t\t\tmethod.invoke(bean, new Object[] {val});");
	  out.println("\t\t\t\t} else if (fn.equals(\"float\")) {");
	  out.println("\t\t\t\t\tFloat val = java.lang.Float.valueOf(value);");
	  out.println("\t\t\t\t\tMethod method = bean.getClass().getMethod(\"set\" + firstCap(property), new Class[] {float.class});");
	  out.println("\t\t\t\t\tmethod.invoke(bean, new Object[] {val});");
	  out.println("\t\t\t\t} else if (fn.equals(\"int\")) {");
	  out.println("\t\t\t\t\tInteger val = java.lang.Integer.valueOf(value);");
	  out.println("\t\t\t\t\tMethod method = bean.getClass().getMethod(\"set\" + firstCap(property), new Class[] {int.class});");
	  out.println("\t\t\t\t\tmethod.invoke(bean, new Object[] {val});");
	  out.println("\t\t\t\t} else if (fn.equals(\"long\")) {");
	  out.println("\t\t\t\t\tLong val = java.lang.Long.valueOf(value);");
	  out.println("\t\t\t\t\tMethod method = bean.getClass().getMethod(\"set\" + firstCap(property), new Class[] {long.class});");
	  out.println("\t\t\t\t\tmethod.invoke(bean, new Object[] {val});");
	  out.println("\t\t\t\t} else if (fn.equals(\"short\")) {");
	  out.println("\t\t\t\t\tShort val = java.lang.Short.valueOf(value);");
	  out.println("\t\t\t\t\tMethod method = bean.getClass().getMethod(\"set\" + firstCap(property), new Class[] {short.class});");
	  out.println("\t\t\t\t\tmethod.invoke(bean, new Object[] {val});");
	  out.println("\t\t\t\t} else if (fn.equals(\"boolean\")) {");
	  out.println("\t\t\t\t\tBoolean val = java.lang.Boolean.valueOf(value);");
	  out.println("\t\t\t\t\tMethod method = bean.getClass().getMethod(\"set\" + firstCap(property), new Class[] {boolean.class});");
	  out.println("\t\t\t\t\tmethod.invoke(bean, new Object[] {val});");
	  out.println("\t\t\t\t} else {");
	  out.println("\t\t\t\t\tMethod method = bean.getClass().getMethod(\"set\" + firstCap(property), new Class[] {});");
	  out.println("\t\t\t\t\tmethod.invoke(bean, new Object[] {});");
	  out.println("\t\t\t\t}");
	  out.println("\t\t\t} else if (fieldClass.getName().equals(\"java.lang.Character\")) {");
	  out.println("\t\t\t\tCharacter val = new java.lang.Character(value.charAt(0));");
	  out.println("\t\t\t\tMethod method = bean.getClass().getMethod(\"set\" + firstCap(property), new Class[] {val.getClass()});");
	  out.println("\t\t\t\tmethod.invoke(bean, new Object[] {val});");
	  out.println("\t\t\t} else {");
	  out.println("\t\t\t\tConstructor constructor = fieldClass.getConstructor(new Class[]{String.class});");
	  out.println("\t\t\t\tObject o = constructor.newInstance(new String[] {value});");
          out.println("\t\t\t\tMethod method = bean.getClass().getMethod(\"set\" + firstCap(property), new Class [] {fieldClass});");
          out.println("\t\t\t\tmethod.invoke(bean, new Object[] {o});");
	  out.println("\t\t\t}");
	  out.println("\t\t} catch (Exception e) {");
	  out.println("\t\t\te.printStackTrace();");
	  out.println("\t\t\tthrow new ServletException(\"ID17257: cannot find method '\" + \"set\" + firstCap(property) +\"' in bean '\" + bean.getClass() +\"'.\\r\\n\");");
	  out.println("\t\t}");
	  out.println("\t}");
	  out.println("\t");
	  out.println("\tprivate String firstCap(String old) {");
	  out.println("\t\tString firstL = old.substring(0,1).toUpperCase();");
	  out.println("\t\tString newStr = firstL + old.substring(1);");
	  out.println("\t\treturn newStr;");
	  out.println("\t}");
	}
        // put tag handler methods
        Enumeration e = p.getTagMethodsCode().elements();
        while (e.hasMoreElements()) {
          out.println("\r\n"+(StringBuffer) e.nextElement());
        }
        out.println("}");

      } finally {
        out.close();
      }
    } catch (IOException ioexc) {
      Log.getCategory(2).logError(currentLocation, "Error generating java file from a JSP page. Cannot write java file.", ioexc, "");
    }

  }

  private static String escapeJavaString(String s) {
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '\\' || c == '"') {
        sb.append('\\');
      }
      sb.append(c);
    }
    return sb.toString();
  }
}
