<%-- The WS navigator's start page: the web services deployed on the node (Utils.getWSTree, through the container's ServletsHelper), each with its WSDL styles, leading to their test page; or a WSDL's URL to test. --%>
<%@ page import="com.sap.engine.services.webservices.tools.wsnavigator.Utils" %>
<html><head><title>WS navigator</title><script type="text/javascript" src="tree.js"></script></head><body>
<h1>WS navigator</h1>
<script type="text/javascript">
<%= Utils.getWSTree("wsTree", "images/", request.getServerName(), request.getServerPort()) %>
</script>
<form method="get" action="test.jsp">WSDL: <input type="text" name="wsdl" size="80"> <input type="submit" value="Test"></form>
</body></html>
