<%@ page contentType="text/html; charset=UTF-8" %>
<% session.setAttribute("virtualserver", request.getParameter("virtualserver")); %>
<html>
<head>
<title>Virtual Server</title>
</head>
<frameset rows="*">
    <frame name="virtualserver" src="../module1/VirtualServerTab">
</frameset>
</html>
