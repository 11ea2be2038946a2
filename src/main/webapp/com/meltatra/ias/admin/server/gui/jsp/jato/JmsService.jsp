<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>JMS Service</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="JmsService" method="post">
<h2>JMS Service</h2>
<jato:content name="HasError"></jato:content>
<jato:content name="HasInfo"></jato:content>
<table>
<tr><td>Port</td><td><jato:textField name="Port"/></td></tr>
<tr><td>Admin user</td><td><jato:textField name="UserName"/></td></tr>
<tr><td>Admin password</td><td><jato:textField name="Password" type="password"/></td></tr>
<tr><td>Start timeout (seconds)</td><td><jato:textField name="InitTimeout"/></td></tr>
<tr><td>Start arguments</td><td><jato:textField name="StartArgs"/></td></tr>
<tr><td>Log level</td><td><jato:comboBox name="LogLevel"/></td></tr>
<tr><td>Enabled</td><td><jato:checkBox name="MonitoringEnabled"/></td></tr>
</table>
<p><jato:href name="Save">Save</jato:href> &nbsp; <jato:href name="Revert">Revert</jato:href>
&nbsp; <jato:href name="EditAttributes">Properties</jato:href>
&nbsp; <a href="../module1/ImqObjects">Administered objects</a></p>
</jato:form>
</body>
</html>
</jato:useViewBean>
