<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head>
<title>Admin Console</title>
</head>
<frameset rows="56,*">
    <frame name="header" src="../module1/Header" scrolling="no">
    <frameset cols="280,*">
        <frame name="index" src="../module1/Index">
        <frame name="main" src="../module1/ServerInstances">
    </frameset>
</frameset>
</html>
