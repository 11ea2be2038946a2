<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head>
<title>Server Instance</title>
</head>
<frameset rows="*">
    <frame name="instance" src="../module1/InstanceIndex">
</frameset>
</html>
