<%-- The RFC engine's runtime page (RFCEngineRuntimeViewHandler), shown in the service's page: its bundles with their
     states (choosing one selects it), the buttons that start, stop and remove the selected bundle, and the bundle form
     with the selected bundle's settings (Set adds the bundle, or changes it, and starts it; Export gives it as a file),
     all sent to RFCEngineRequestHandler; a link to the import form. --%>
<%@ page import="com.sap.engine.services.rfcengine.BundleConfiguration" %>
<% String[] ids = (String[]) request.getAttribute("rfc.program.ids");
   BundleConfiguration b = (BundleConfiguration) request.getAttribute("rfc.current.bundle.config"); %>
<h2>RFC bundles</h2>
<form method="post" action="service_rfcengine">
<select name="rfc.current.program.id" size="5">
<% for (int i = 0; ids != null && i < ids.length; i++) { %><option><%= ids[i] %></option>
<% } %></select> <button name="actions" value="">Select</button>
</form>
<% if (b != null) { %>
<form method="post" action="service_rfcengine">
<p>Bundle <%= b.getProgramId() %>: <%= Boolean.TRUE.equals(request.getAttribute("rfc.bundle.state")) ? "started" : "stopped" %>
<button name="actions" value="rfc.destination.current.start">Start</button> <button name="actions" value="rfc.destination.current.stop">Stop</button>
<button name="actions" value="rfc.destination.current.remove">Remove</button></p>
</form>
<% } %>
<form method="post" action="service_rfcengine">
<p>Program ID <input name="programId" value="<%= b == null ? "" : b.getProgramId() %>">
Gateway host <input name="gatewayHost" value="<%= b == null ? "" : b.getGatewayHost() %>">
Gateway service <input name="gatewayServer" value="<%= b == null ? "" : b.getGatewayServer() %>">
Server processes <input name="numProcessses" value="<%= b == null ? "" : String.valueOf(b.getProcessesNumber()) %>"></p>
<p>Application server host <input name="appServerHost" value="<%= b == null ? "" : b.getApplicationServerHost() %>">
System number <input name="sysNum" value="<%= b == null ? "" : b.getSystemNumber() %>">
Client <input name="client" value="<%= b == null ? "" : b.getLogonClient() %>">
Language <input name="language" value="<%= b == null ? "" : b.getLogonLanguage() %>">
User <input name="user" value="<%= b == null ? "" : b.getLogonUser() %>">
Password <input type="password" name="pass" value="<%= b == null ? "" : "**********" %>"></p>
<p><label><input type="checkbox" name="localBundle"<%= b != null && b.isLocal() ? " checked" : "" %>> Local</label>
<label><input type="checkbox" name="isUnicode"<%= b != null && b.isUnicode() ? " checked" : "" %>> Unicode</label>
<button name="actions" value="rfc.bundle.current.set">Set</button> <button name="actions" value="rfc.bundle.export">Export</button></p>
</form>
<p><a href="service_rfcengine?actions=rfc.bundle.import.form">Import a bundle</a></p>
