<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>Session Manager</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="SessionManager" method="post">
<h2>Session Manager</h2>
<jato:content name="HasError"></jato:content>
<jato:content name="HasInfo"></jato:content>
<jato:content name="WarningMsg"></jato:content>
<table>
<tr><td>Persistence type</td><td><jato:comboBox name="PersistenceType"/> <jato:href name="PTypeChanged">Show for this type</jato:href></td></tr>
</table>
<jato:content name="EmptyProps"><p>No properties are preset for this persistence type.</p></jato:content>
<p><jato:href name="Save">Save</jato:href> &nbsp; <jato:href name="Revert">Revert</jato:href> &nbsp; <jato:href name="EditAttributes">Manager properties</jato:href> &nbsp; <jato:href name="EditStoreAttributes">Store properties</jato:href></p>
</jato:form>
</body>
</html>
</jato:useViewBean>
