<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>EJB Container</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="EjbGeneral" method="post">
<h2>EJB Container</h2>
<jato:content name="HasError"></jato:content>
<jato:content name="HasInfo"></jato:content>
<table>
<tr><td>Commit option</td><td><jato:comboBox name="CommitOption"/></td></tr>
<tr><td>Log level</td><td><jato:comboBox name="LogLevel"/></td></tr>
<tr><td>Monitoring enabled</td><td><jato:checkBox name="MonitoringEnabled"/></td></tr>
<tr><td>Availability</td><td><jato:comboBox name="AvailabilityEnabled"/></td></tr>
</table>
<p><jato:href name="Save">Save</jato:href> &nbsp; <jato:href name="Revert">Revert</jato:href> &nbsp; <jato:href name="EditAttributes">Properties</jato:href></p>
</jato:form>
</body>
</html>
</jato:useViewBean>
