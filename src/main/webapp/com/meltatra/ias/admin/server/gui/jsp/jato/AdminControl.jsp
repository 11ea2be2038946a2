<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>Admin Server</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="AdminControl" method="post">
<h2>Admin Server <jato:text name="InstanceName"/></h2>
<jato:content name="HasError"></jato:content>
<jato:content name="HasInfo"></jato:content>
<jato:content name="ConfigActionNeeded"></jato:content>
<table>
<tr><td>Host</td><td><jato:text name="host"/></td></tr>
<tr><td>Port</td><td><jato:text name="port"/></td></tr>
<tr><td>Version</td><td><jato:text name="version"/></td></tr>
<tr><td>Location</td><td><jato:text name="location"/></td></tr>
</table>
<p><jato:href name="apply">Apply changes</jato:href> &nbsp; <jato:href name="stop">Stop the admin server</jato:href></p>
</jato:form>
</body>
</html>
</jato:useViewBean>
