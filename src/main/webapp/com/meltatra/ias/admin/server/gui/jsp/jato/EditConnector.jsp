<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>Connector Module</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="DeployConnector" method="post">
<h2>Connector Module</h2>
<jato:content name="HasError"></jato:content>
<jato:content name="HasInfo"></jato:content>
<jato:hidden name="AppNameHidden"/><jato:hidden name="Enable"/>
<table>
<tr><td>Name</td><td><jato:text name="AppNameStatic"/></td></tr>
<tr><td>Location</td><td><jato:text name="Location"/></td></tr>
</table>
<p><jato:href name="Save">Save</jato:href> &nbsp; <jato:href name="Revert">Revert</jato:href> &nbsp; <jato:href name="EditAttributes">Properties</jato:href></p>
</jato:form>
</body>
</html>
</jato:useViewBean>
