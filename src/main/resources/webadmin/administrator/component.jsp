<%-- A library's or an interface's page (ComponentViewHandler): its references, in words. --%>
<%@ page import="com.sap.engine.webadmin.util.ThreeElementWrapper" %>
<% ThreeElementWrapper[] references = (ThreeElementWrapper[]) request.getAttribute("current.component.references"); %>
<html><head><title><%= session.getAttribute("current.entity.name") %></title></head><body>
<h1><%= session.getAttribute("current.entity.name") %></h1>
<%@ include file="/WEB-INF/message.jspf" %>
<h2>References</h2>
<ul>
<% for (int i = 0; references != null && i < references.length; i++) { %>
<li><%= references[i].getFirstElement() %> (<%= references[i].getSecondElement() %>, <%= references[i].getThirdElement() %>)</li>
<% } %>
</ul>
</body></html>
