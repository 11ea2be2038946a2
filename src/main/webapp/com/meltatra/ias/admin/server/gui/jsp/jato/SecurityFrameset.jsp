<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head>
<title>Security</title>
</head>
<frameset rows="90,*">
    <frame name="securitytabs" src="../module1/SecurityTab">
    <frame name="security" src="../module1/SecurityService">
</frameset>
</html>
