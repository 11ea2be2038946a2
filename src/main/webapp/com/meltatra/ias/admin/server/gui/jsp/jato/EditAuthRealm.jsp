<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>Realm</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="AuthRealm" method="post">
<h2>Realm</h2>
<jato:content name="HasError"></jato:content>
<jato:content name="HasInfo"></jato:content>
<jato:hidden name="NameHidden"/>
<table>
<tr><td>Name</td><td><jato:text name="NameStatic"/></td></tr>
<tr><td>Class name</td><td><jato:textField name="Classname" size="50"/></td></tr>
</table>
<p><jato:href name="Save">Save</jato:href> &nbsp; <jato:href name="Revert">Revert</jato:href> &nbsp; <jato:href name="EditAttributes">Properties</jato:href> &nbsp; <jato:href name="EditUsers">Edit Users</jato:href></p>
</jato:form>
</body>
</html>
</jato:useViewBean>
