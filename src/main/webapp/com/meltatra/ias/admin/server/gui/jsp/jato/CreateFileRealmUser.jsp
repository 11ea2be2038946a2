<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>New User</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="FileRealmUser" method="post">
<h2>New User</h2>
<jato:content name="HasError"></jato:content>
<jato:content name="HasInfo"></jato:content>
<table>
<tr><td>User name</td><td><jato:textField name="UserName"/></td></tr>
<tr><td>Password</td><td><jato:textField name="Password" type="password"/></td></tr>
<tr><td>Groups (comma-separated)</td><td><jato:textField name="GroupList" size="50"/></td></tr>
</table>
<p><jato:href name="Ok">OK</jato:href> &nbsp; <jato:href name="Cancel">Cancel</jato:href></p>
</jato:form>
</body>
</html>
</jato:useViewBean>
