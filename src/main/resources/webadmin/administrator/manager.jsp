<%-- A manager's page (ManagerViewHandler): its properties. --%>
<html><head><title>Manager <%= session.getAttribute("current.manager") %></title></head><body>
<h1>Manager <%= session.getAttribute("current.manager") %></h1>
<%@ include file="/WEB-INF/message.jspf" %>
<p><a href="group_view?name=Kernel&amp;clusterId=<%= session.getAttribute("current.entity.clusterId") %>">Kernel</a></p>
<%@ include file="/WEB-INF/properties.jspf" %>
</body></html>
