<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>Web Container</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="WebContainer" method="post">
<h2>Web Container</h2>
<jato:content name="HasError"></jato:content>
<jato:content name="HasInfo"></jato:content>
<table>
<tr><td>Log level</td><td><jato:comboBox name="LogLevel"/></td></tr>
<tr><td>Monitoring enabled</td><td><jato:checkBox name="MonitoringEnabled"/></td></tr>
<jato:content name="AvailabilityEnabled"><tr><td>Availability</td><td><jato:comboBox name="AvailabilityEnabled"/></td></tr></jato:content>
</table>
<p><jato:href name="Save">Save</jato:href> &nbsp; <jato:href name="Revert">Revert</jato:href> &nbsp; <jato:href name="EditAttributes">Properties</jato:href> &nbsp; <jato:href name="EditSessionConfigAttributes">Session properties</jato:href></p>
</jato:form>
</body>
</html>
</jato:useViewBean>
