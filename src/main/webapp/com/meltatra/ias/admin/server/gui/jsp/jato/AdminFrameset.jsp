<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head>
<title>Admin Server</title>
</head>
<frameset rows="90,*">
    <frame name="tabs" src="../module1/IWSAdminSettings">
    <frame name="content" src="../module1/AdminControl">
</frameset>
</html>
