<%-- The cluster's page (MainViewHandler): its nodes, the selected node's name, type, host and port, and the actions of ClusterRequestHandler. --%>
<%@ page import="java.util.List" %>
<% List nodes = (List) request.getAttribute("clusterInfo"); %>
<html><head><title>Cluster</title></head><body>
<h1>Cluster</h1>
<%@ include file="/WEB-INF/message.jspf" %>
<ul>
<% for (int i = 0; nodes != null && i < nodes.size(); i++) { String[] node = (String[]) nodes.get(i); %>
<li><a href="main_cluster?clusterId=<%= node[1] %>"><%= node[0] %></a> (<%= node[1] %>)</li>
<% } %>
</ul>
<% if (request.getAttribute("name") != null) { %>
<p>Name: <%= request.getAttribute("name") %>, type: <%= request.getAttribute("type") %>, host: <%= request.getAttribute("host") %>, port: <%= request.getAttribute("port") %></p>
<% } %>
<form method="post" action="main_cluster">
<button name="actions" value="cluster.reboot">Reboot</button> <button name="actions" value="cluster.shutdown">Shut down</button>
</form>
</body></html>
