<%-- A group of a node (GroupViewHandler): the members of the group the session names (current.entity.name) under the
     node of current.entity.clusterId in the session's tree, each a link to its page: a service's, a manager's, a
     library's or an interface's. --%>
<%@ page import="java.util.Vector,com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode" %>
<% Object clusterId = session.getAttribute("current.entity.clusterId");
   String name = (String) session.getAttribute("current.entity.name");
   Vector members = new Vector();
   Vector elements = ((MBeanTreeNode) session.getAttribute("com.sap.engine.webadmin.CLUSTER_INFO")).getSuccessors();
   for (int i = 0; i < elements.size(); i++) {
     MBeanTreeNode element = (MBeanTreeNode) elements.get(i);
     for (int j = 0; element.getManipulationName().equals(String.valueOf(clusterId)) && j < element.getSuccessors().size(); j++) {
       if (((MBeanTreeNode) element.getSuccessors().get(j)).getDescriptiveName().equals(name)) {
         members = ((MBeanTreeNode) element.getSuccessors().get(j)).getSuccessors();
       }
     }
   } %>
<html><head><title><%= name %></title></head><body>
<h1><%= name %> of <%= session.getAttribute("current.entity.clusterType") %> <%= clusterId %></h1>
<%@ include file="/WEB-INF/message.jspf" %>
<p><a href="main_cluster?clusterId=<%= clusterId %>">Cluster</a></p>
<ul>
<% for (int i = 0; i < members.size(); i++) {
     MBeanTreeNode member = (MBeanTreeNode) members.get(i);
     String query = "?name=" + java.net.URLEncoder.encode(member.getManipulationName(), "UTF-8") + "&amp;clusterId=" + clusterId;
     String link = member.getType() == 3 ? "service_view" + query : member.getType() == 111 ? "manager_view" + query
         : member.getType() == 4 ? "component_view" + query + "&amp;type=library" : member.getType() == 5 ? "component_view" + query + "&amp;type=interface" : null; %>
<li><% if (link != null) { %><a href="<%= link %>"><%= member.getDescriptiveName() %></a><% } else { %><%= member.getDescriptiveName() %><% } %></li>
<% } %>
</ul>
</body></html>
