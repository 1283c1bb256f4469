<%-- The page DispatcherServlet and ViewController forward a failure to: the exception they put in the request. --%>
<html><head><title>Error</title></head><body>
<h1>Error</h1>
<p><%= request.getAttribute("javax.servlet.jsp.jspException") %></p>
</body></html>
