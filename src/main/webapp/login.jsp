<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"
	import="com.calsatix.server.SFServerUtil, com.calsatix.shared.SFException" %><%
	request.setCharacterEncoding("UTF-8");
	String email = request.getParameter("email");
	String error = "";
	if ("POST".equals(request.getMethod())) {
		try {
			SFServerUtil.login(request, email, request.getParameter("password"));
			response.sendRedirect("./");
			return;
		} catch (SFException e) {
			error = e.getMessage().replaceFirst("^(SF\\w*Exception: )+", "");
		}
	}
%><!doctype html>
<html>
<head>
	<meta charset="UTF-8">
	<title>Calsatix - Entrar</title>
	<link rel="stylesheet" href="calsatix.css">
</head>
<body>
	<form class="loginForm" method="post" action="login.jsp">
		<h2>Calsatix</h2>
		<p><label>Email<br><input type="email" name="email" value="<%= email == null ? "" : email.replace("\"", "&quot;").replace("<", "&lt;") %>" required autofocus></label></p>
		<p><label>Password<br><input type="password" name="password" required></label></p>
		<% if (!error.equals("")) { %><p class="loginError"><%= error.replace("<", "&lt;") %></p><% } %>
		<p><input type="submit" value="Entrar"></p>
	</form>
</body>
</html>
