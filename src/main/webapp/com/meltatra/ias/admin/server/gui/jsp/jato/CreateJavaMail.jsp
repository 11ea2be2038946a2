<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>New JavaMail Session</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="JavaMail" method="post">
<h2>New JavaMail Session</h2>
<jato:content name="HasError"></jato:content>
<table>
<tr><td>JNDI name</td><td><jato:textField name="JndiName"/></td></tr>
<tr><td>Mail host</td><td><jato:textField name="Host"/></td></tr>
<tr><td>Default user</td><td><jato:textField name="User"/></td></tr>
<tr><td>Default return address</td><td><jato:textField name="From"/></td></tr>
<tr><td>Store protocol</td><td><jato:textField name="StoreProtocol"/></td></tr>
<tr><td>Store protocol class</td><td><jato:textField name="StoreProtocolClass"/></td></tr>
<tr><td>Transport protocol</td><td><jato:textField name="TransportProtocol"/></td></tr>
<tr><td>Transport protocol class</td><td><jato:textField name="TransportProtocolClass"/></td></tr>
<tr><td>Debug</td><td><jato:checkBox name="Debug"/></td></tr>
<tr><td>Enabled</td><td><jato:checkBox name="Enable"/></td></tr>
<tr><td>Description</td><td><jato:textField name="Description"/></td></tr>
</table>
<p><jato:href name="Ok">OK</jato:href> &nbsp; <jato:href name="Cancel">Cancel</jato:href></p>
</jato:form>
</body>
</html>
</jato:useViewBean>
