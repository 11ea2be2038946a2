<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>New IIOP Cluster Instance</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="IIOPServerInstance" method="post">
<h2>New IIOP Cluster Instance</h2>
<jato:content name="HasError"></jato:content>
<jato:content name="HasInfo"></jato:content>
<table>
<tr><td>Name</td><td><jato:textField name="Name"/></td></tr>
<jato:containerView name="IIOPContainerView">
<tr><td>Endpoint id</td><td><jato:textField name="Id"/></td></tr>
<tr><td>Host</td><td><jato:textField name="Host"/></td></tr>
<tr><td>Port</td><td><jato:textField name="Port"/></td></tr>
</jato:containerView>
</table>
<p><jato:href name="Ok">OK</jato:href> &nbsp; <jato:href name="Cancel">Cancel</jato:href></p>
</jato:form>
</body>
</html>
</jato:useViewBean>
