<%-- The cluster's page (MainViewHandler): its nodes, the selected node's name, type, host and port and its groups
     (the successors of its node in the session's tree, each a link to its group page), and the actions of
     ClusterRequestHandler. --%>
<%@ page import="java.util.List,java.util.Vector,com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode" %>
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
<ul>
<% Vector elements = ((MBeanTreeNode) session.getAttribute("com.sap.engine.webadmin.CLUSTER_INFO")).getSuccessors();
   for (int i = 0; i < elements.size(); i++) {
     MBeanTreeNode element = (MBeanTreeNode) elements.get(i);
     if (element.getManipulationName().equals(request.getAttribute("clusterId"))) {
       for (int j = 0; j < element.getSuccessors().size(); j++) {
         String group = ((MBeanTreeNode) element.getSuccessors().get(j)).getDescriptiveName(); %>
<li><a href="group_view?name=<%= java.net.URLEncoder.encode(group, "UTF-8") %>&amp;clusterId=<%= request.getAttribute("clusterId") %>"><%= group %></a></li>
<%     }
     }
   } %>
</ul>
<% } %>
<form method="post" action="main_cluster">
<button name="actions" value="cluster.reboot">Reboot</button> <button name="actions" value="cluster.shutdown">Shut down</button>
</form>
</body></html>
