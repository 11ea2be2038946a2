<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head>
<title>Security</title>
</head>
<frameset rows="*">
    <frame name="security" src="../module1/SecurityService">
</frameset>
</html>
