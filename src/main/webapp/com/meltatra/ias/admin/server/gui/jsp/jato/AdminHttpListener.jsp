<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>Admin HTTP Listener</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="AdminHttpListener" method="post">
<h2>HTTP Listener <jato:text name="IdStatic"/></h2>
<jato:content name="HasError"></jato:content>
<table>
<tr><td>Address</td><td><jato:textField name="Address"/></td></tr>
<tr><td>Port</td><td><jato:textField name="Port"/></td></tr>
<tr><td>Server name</td><td><jato:textField name="ServerName"/></td></tr>
<tr><td>Family</td><td><jato:textField name="Family"/></td></tr>
<tr><td>Acceptor threads</td><td><jato:textField name="AccptThreads"/></td></tr>
<tr><td>Blocking</td><td><jato:checkBox name="BlockEnable"/></td></tr>
<tr><td>Security</td><td><jato:checkBox name="SecurityEnable"/></td></tr>
<tr><td>Enabled</td><td><jato:checkBox name="Enable"/></td></tr>
<tr><td>Default virtual server</td><td><jato:comboBox name="VirtualServer"/></td></tr>
</table>
<%@ include file="SSLSettings.jspf" %>
<p><jato:href name="Save">Save</jato:href> &nbsp; <jato:href name="Revert">Revert</jato:href>
&nbsp; <jato:href name="EditAttributes">Properties</jato:href></p>
</jato:form>
</body>
</html>
</jato:useViewBean>
