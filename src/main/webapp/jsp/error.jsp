<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %><%!
	static String html(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
%><!doctype html>
<html>
<head>
	<meta charset="UTF-8">
	<title>Calsatix - Error</title>
	<link rel="stylesheet" href="../calsatix.css">
</head>
<body>
	<h2><%= html(request.getParameter("errorLabel")) %></h2>
	<p><%= html(request.getParameter("errorText")) %></p>
	<p class="loginError"><%= html(request.getParameter("errorException")) %></p>
	<p><a href="../login.jsp">Volver a entrar</a></p>
</body>
</html>
