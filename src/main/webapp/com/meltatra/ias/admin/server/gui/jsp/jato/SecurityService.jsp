<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>Security Service</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="SecurityService" method="post">
<h2>Security Service</h2>
<jato:content name="HasError"></jato:content>
<jato:content name="HasInfo"></jato:content>
<table>
<tr><td>Default realm</td><td><jato:comboBox name="DefaultRealm"/></td></tr>
<tr><td>Anonymous role</td><td><jato:textField name="AnonymousRole"/></td></tr>
<tr><td>Audit enabled</td><td><jato:checkBox name="AuditEnabled"/></td></tr>
<tr><td>Log level</td><td><jato:comboBox name="LogLevel"/></td></tr>
</table>
<p><jato:href name="Save">Save</jato:href> &nbsp; <jato:href name="Revert">Revert</jato:href> &nbsp; <jato:href name="EditAttributes">Properties</jato:href></p>
</jato:form>
</body>
</html>
</jato:useViewBean>
