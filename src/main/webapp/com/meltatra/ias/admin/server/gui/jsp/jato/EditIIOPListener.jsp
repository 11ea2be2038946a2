<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>IIOP Listener</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="IIOPListener" method="post">
<h2>IIOP Listener</h2>
<jato:content name="HasError"></jato:content>
<jato:content name="HasInfo"></jato:content>
<jato:hidden name="IdHidden"/>
<table>
<tr><td>Id</td><td><jato:text name="IdStatic"/></td></tr>
<tr><td>Address</td><td><jato:textField name="Address"/></td></tr>
<tr><td>Port</td><td><jato:textField name="Port"/></td></tr>
<tr><td>Enabled</td><td><jato:checkBox name="Enable"/></td></tr>
</table>
<%@ include file="SSLSettings.jspf" %>
<p><jato:href name="Save">Save</jato:href> &nbsp; <jato:href name="Revert">Revert</jato:href> &nbsp; <jato:href name="EditAttributes">Properties</jato:href></p>
</jato:form>
</body>
</html>
</jato:useViewBean>
