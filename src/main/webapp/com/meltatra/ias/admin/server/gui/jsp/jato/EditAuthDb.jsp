<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>Authentication Database</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="AuthDb" method="post">
<h2>Authentication Database</h2>
<p>Virtual server: <jato:text name="VSName"/></p>
<jato:content name="HasError"></jato:content>
<jato:content name="HasInfo"></jato:content>
<jato:hidden name="IdHidden"/>
<table>
<tr><td>Id</td><td><jato:text name="IdStatic"/></td></tr>
<tr><td>Database</td><td><jato:textField name="DataBase"/></td></tr>
<tr><td>Base DN</td><td><jato:textField name="BaseDN" size="50"/></td></tr>
<tr><td>Certificate maps</td><td><jato:textField name="CertMaps" size="50"/></td></tr>
</table>
<p><jato:href name="Save">Save</jato:href> &nbsp; <jato:href name="Revert">Revert</jato:href> &nbsp; <jato:href name="EditAttributes">Properties</jato:href></p>
</jato:form>
</body>
</html>
</jato:useViewBean>
