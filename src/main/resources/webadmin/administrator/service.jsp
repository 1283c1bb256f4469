<%-- A service's page (ServiceViewHandler): its status and, unless its runtime page is shown instead, its properties. --%>
<html><head><title>Service <%= session.getAttribute("current.service") %></title></head><body>
<h1>Service <%= session.getAttribute("current.service") %></h1>
<%@ include file="/WEB-INF/message.jspf" %>
<p><a href="group_view?name=Services&amp;clusterId=<%= session.getAttribute("current.entity.clusterId") %>">Services</a></p>
<p>Status: <%= request.getAttribute("current.service.status") %><%= "core".equals(request.getAttribute("current.service.type")) ? " (core service)" : "" %></p>
<% if (request.getAttribute("current.entity.properties") == null) { %><p><a href="service_view?tab_service=Properties">Properties</a></p><% } %>
<%@ include file="/WEB-INF/properties.jspf" %>
</body></html>
