<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>Server Instances</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="ServerInstances" method="post">
<h2>Server Instances</h2>
<jato:content name="HasError"></jato:content>
<jato:content name="HasInfo"></jato:content>
<p><jato:text name="statusMessage"/></p>
<p><jato:href name="create">New instance</jato:href></p>
<table class="list">
<tr><th>Instance</th><th>Application root</th><th>Status</th><th>Configuration changes</th></tr>
<jato:tiledView name="tiledview">
<tr><td><jato:href name="HrefLink"><jato:text name="instancename"/></jato:href></td>
<td><jato:text name="approot"/></td><td><jato:text name="status"/></td><td><jato:text name="configchanges"/></td></tr>
</jato:tiledView>
<jato:content name="EmptyTable"><tr><td colspan="4">There are no server instances.</td></tr></jato:content>
</table>
</jato:form>
</body>
</html>
</jato:useViewBean>
