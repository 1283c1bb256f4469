<%-- A service's page (ServiceViewHandler): its status and its runtime page (runtime.page) or else its properties.
     Its forms: stop or start the service (ServiceRequestHandler, unless it is a core service), and set a property in
     the page's copy of its properties, then save the copy to the service, which reads them back, or refresh the copy
     from the service (PropertiesRequestHandler). --%>
<html><head><title>Service <%= session.getAttribute("current.service") %></title></head><body>
<h1>Service <%= session.getAttribute("current.service") %></h1>
<%@ include file="/WEB-INF/message.jspf" %>
<p><a href="group_view?name=Services&amp;clusterId=<%= session.getAttribute("current.entity.clusterId") %>">Services</a></p>
<p>Status: <%= request.getAttribute("current.service.status") %><%= "core".equals(request.getAttribute("current.service.type")) ? " (core service)" : "" %></p>
<% if (!"core".equals(request.getAttribute("current.service.type"))) { %>
<form method="post" action="service_service">
<button name="actions" value="STOP">Stop</button> <button name="actions" value="START">Start</button>
</form>
<% } %>
<% if (request.getAttribute("current.entity.properties") == null) { %><p><a href="service_view?tab_service=Properties">Properties</a></p><% } %>
<% String runtimePage = (String) request.getAttribute("runtime.page"); %>
<% if (runtimePage != null && runtimePage.length() > 0) { %><jsp:include page="<%= runtimePage %>"/><% } %>
<%@ include file="/WEB-INF/properties.jspf" %>
<% if (request.getAttribute("current.entity.properties") != null) { %>
<form method="post" action="service_properties">
<input name="property_key"> = <input name="property_value"> <button name="actions" value="current.node.properties.add">Set</button>
</form>
<form method="post" action="service_properties">
<button name="actions" value="current.node.properties.save">Save</button> <button name="actions" value="current.node.properties.refresh">Refresh</button>
</form>
<% } %>
</body></html>
