<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>Instance Settings</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="InstanceSettings" method="post">
<p><a href="../module1/InstanceSettings?InstanceSettings.General=">General</a> &nbsp; <b>Settings</b></p>
<h2>Settings of <jato:text name="InstanceName"/></h2>
<jato:content name="HasError"></jato:content>
<table>
<tr><td>Locale</td><td><jato:textField name="Locale"/></td></tr>
<tr><td>Log root</td><td><jato:textField name="LogRoot"/></td></tr>
<tr><td>Application root</td><td><jato:textField name="AppRoot"/></td></tr>
<tr><td>Session store</td><td><jato:textField name="SessionStore"/></td></tr>
</table>
<p><jato:href name="Save">Save</jato:href> &nbsp; <jato:href name="Revert">Revert</jato:href>
&nbsp; <jato:href name="EditAttributes">Properties</jato:href></p>
</jato:form>
</body>
</html>
</jato:useViewBean>
