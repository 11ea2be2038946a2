<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head>
<title>Web Container</title>
</head>
<frameset rows="70,*">
    <frame name="wctabs" src="../module1/WebContainerTab" scrolling="no">
    <frame name="wccontent" src="../module1/WebContainer">
</frameset>
</html>
