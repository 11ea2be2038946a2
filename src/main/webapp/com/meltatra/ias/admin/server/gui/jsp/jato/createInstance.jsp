<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>New Server Instance</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="CreateInstance" method="post">
<h2>New Server Instance</h2>
<jato:content name="HasError"></jato:content>
<table>
<tr><td>Instance name</td><td><jato:textField name="InstanceName"/></td></tr>
<tr><td>HTTP port</td><td><jato:textField name="Port"/></td></tr>
<tr><td>Run as user</td><td><jato:textField name="RunAsUser"/></td></tr>
</table>
<p><jato:href name="Ok">OK</jato:href> &nbsp; <jato:href name="Cancel">Cancel</jato:href></p>
</jato:form>
</body>
</html>
</jato:useViewBean>
