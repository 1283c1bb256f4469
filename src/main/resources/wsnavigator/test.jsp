<%-- The test page of a WSDL (?wsdl=<URL>): its description, endpoints and operations (Utils.getEndpoints, the proxy
     generated from it); with &endpoint=<name>&operation=<id> the operation's form (Utils.serializeOperation), and once
     sent (action=send) its result (Utils.sendOperation, Utils.serializeResult) with the SOAP request and response. --%>
<%@ page import="com.sap.engine.services.webservices.tools.wsnavigator.Utils" %>
<%@ page import="com.sap.engine.services.webservices.tools.wsnavigator.StringUtils" %>
<%@ page import="com.sap.engine.services.webservices.wsnavigator.Endpoint" %>
<%@ page import="com.sap.engine.services.webservices.wsnavigator.Operation" %>
<%@ page import="java.io.ByteArrayOutputStream" %>
<%@ page import="java.net.URLEncoder" %>
<%
  String wsdl = request.getParameter("wsdl");
  String endpointName = request.getParameter("endpoint");
  String operationID = request.getParameter("operation");
%>
<html><head><title>WS navigator: test</title><script type="text/javascript" src="tree.js"></script></head><body>
<h1>Test a web service</h1>
<p><a href="index.jsp">Web services</a></p>
<form method="get" action="test.jsp">WSDL: <input type="text" name="wsdl" size="80" value="<%= wsdl == null ? "" : StringUtils.escapeToAttributeValue(wsdl) %>"> <input type="submit" value="Open"></form>
<%
  if (wsdl != null && wsdl.trim().length() > 0) {
    try {
      String wsdlParam = "test.jsp?wsdl=" + URLEncoder.encode(wsdl, "UTF-8");
      if (endpointName == null || operationID == null) {
%>
<p><%= StringUtils.escapeToHTML(Utils.getDescription(Utils.downloadWSDL(wsdl, session))) %></p>
<%
        Endpoint[] endpoints = Utils.getEndpoints(wsdl, session);
        for (int i = 0; i < endpoints.length; i++) {
%>
<h2>Endpoint <%= StringUtils.escapeToHTML(endpoints[i].getName()) %></h2>
<ul>
<%
          Operation[] operations = endpoints[i].getOperations();
          for (int j = 0; j < operations.length; j++) {
%>
<li><a href="<%= wsdlParam + "&endpoint=" + URLEncoder.encode(endpoints[i].getName(), "UTF-8") + "&operation=" + URLEncoder.encode(operations[j].getOperationID(), "UTF-8") %>"><%= Utils.getDisplayName(operations[j]) %></a></li>
<%
          }
%>
</ul>
<%
        }
      } else {
        Operation operation = Utils.getOperation(wsdl, endpointName, operationID, session);
        if (operation == null) {
          throw new Exception("No operation " + operationID + " in endpoint " + endpointName);
        }
        String action = request.getParameter("action");
        if (action != null) {
          Utils.updateOperation(operation, request);
        }
        String back = wsdlParam + "&endpoint=" + URLEncoder.encode(endpointName, "UTF-8") + "&operation=" + URLEncoder.encode(operationID, "UTF-8");
        if ("send".equals(action)) {
          ByteArrayOutputStream requestLog = new ByteArrayOutputStream();
          ByteArrayOutputStream responseLog = new ByteArrayOutputStream();
          Object result = Utils.sendOperation(wsdl, operation, request, requestLog, responseLog, session);
%>
<h2>Result of <%= StringUtils.escapeToHTML(operation.getName()) %></h2>
<%
          if (result instanceof Throwable) {
%>
<p>Error: <%= StringUtils.escapeToHTML(result.toString()) %></p>
<%
          } else {
%>
<script type="text/javascript">
var resultTree = new DynamicTree('resultTree', 'images/');
<% Utils.serializeResult(operation, result, out, "resultTree", true); %>
document.write(resultTree);
</script>
<%
          }
%>
<h3>Request</h3><pre><%= StringUtils.escapeToHTML(requestLog.toString("UTF-8")) %></pre>
<h3>Response</h3><pre><%= StringUtils.escapeToHTML(responseLog.toString("UTF-8")) %></pre>
<p><a href="<%= back %>">Again</a> <a href="<%= wsdlParam %>">Operations</a></p>
<%
        } else {
%>
<h2><%= Utils.getDisplayName(operation) %></h2>
<form name="operationForm" method="post" action="test.jsp">
<input type="hidden" name="wsdl" value="<%= StringUtils.escapeToAttributeValue(wsdl) %>">
<input type="hidden" name="endpoint" value="<%= StringUtils.escapeToAttributeValue(endpointName) %>">
<input type="hidden" name="operation" value="<%= StringUtils.escapeToAttributeValue(operationID) %>">
<input type="hidden" name="action" value="send">
<input type="hidden" name="formAddElement" value="">
<input type="hidden" name="formRemoveElement" value="">
<script type="text/javascript">
var requestTree = new DynamicTree('requestTree', 'images/');
<% Utils.serializeOperation(operation, out, "requestTree", false); %>
document.write(requestTree);
</script>
<input type="submit" value="Send">
</form>
<p><a href="<%= wsdlParam %>">Operations</a></p>
<%
        }
      }
    } catch (Exception e) {
      Utils.NAVIGATOR_LOCATION.catching(e);
%>
<p>Error: <%= StringUtils.escapeToHTML(String.valueOf(e)) %></p>
<%
    }
  }
%>
</body></html>
