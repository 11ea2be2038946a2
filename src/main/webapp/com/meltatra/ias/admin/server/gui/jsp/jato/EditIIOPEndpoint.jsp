<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>IIOP Endpoint</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="IIOPEndpoint" method="post">
<h2>IIOP Endpoint</h2>
<jato:content name="HasError"></jato:content>
<jato:content name="HasInfo"></jato:content>
<p>Cluster instance: <jato:text name="iiopInstance"/></p>
<jato:hidden name="IdHidden"/>
<table>
<tr><td>Id</td><td><jato:text name="IdStatic"/></td></tr>
<tr><td>Host</td><td><jato:textField name="Host"/></td></tr>
<tr><td>Port</td><td><jato:textField name="Port"/></td></tr>
</table>
<p><jato:href name="Save">Save</jato:href> &nbsp; <jato:href name="Revert">Revert</jato:href> &nbsp; <jato:href name="EditAttributes">Properties</jato:href></p>
</jato:form>
</body>
</html>
</jato:useViewBean>
