<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>Domain</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<h2>Domain <jato:text name="Name"/></h2>
<jato:content name="HasError"></jato:content>
<table>
<tr><td>Root</td><td><jato:text name="Root"/></td></tr>
<tr><td>Admin host</td><td><jato:text name="Host"/></td></tr>
<tr><td>Admin port</td><td><jato:text name="Port"/></td></tr>
</table>
</body>
</html>
</jato:useViewBean>
