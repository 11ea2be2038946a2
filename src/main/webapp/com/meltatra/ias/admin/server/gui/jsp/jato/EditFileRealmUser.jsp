<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>User</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="FileRealmUser" method="post">
<h2>User</h2>
<jato:content name="HasError"></jato:content>
<jato:content name="HasInfo"></jato:content>
<jato:hidden name="UserNameHidden"/>
<table>
<tr><td>User name</td><td><jato:text name="UserNameStatic"/></td></tr>
<tr><td>Password</td><td><jato:textField name="Password" type="password"/></td></tr>
<tr><td>Groups (comma-separated)</td><td><jato:textField name="GroupList" size="50"/></td></tr>
</table>
<p><jato:href name="Save">Save</jato:href> &nbsp; <jato:href name="Back">Back</jato:href></p>
</jato:form>
</body>
</html>
</jato:useViewBean>
