<%-- The web administration's start page (IndexViewHandler): the cluster, as the session's tree names it. --%>
<%@ page import="com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode" %>
<% MBeanTreeNode root = (MBeanTreeNode) session.getAttribute("com.sap.engine.webadmin.CLUSTER_INFO"); %>
<html><head><title>Web administration</title></head><body>
<h1>Web administration</h1>
<%@ include file="/WEB-INF/message.jspf" %>
<p><a href="main_cluster"><%= root == null ? "Cluster" : root.getDescriptiveName() %></a></p>
</body></html>
