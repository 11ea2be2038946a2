<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>Destination</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="ImqDestination" method="post">
<h2>Destination</h2>
<jato:content name="HasError"></jato:content>
<jato:content name="HasInfo"></jato:content>
<table>
<tr><td>Name</td><td><jato:text name="NameStatic"/><jato:hidden name="NameHidden"/><jato:hidden name="TypeHidden"/></td></tr>
<tr><td>Type</td><td><jato:comboBox name="Type"/></td></tr>
</table>
<p><jato:href name="Save">Save</jato:href> &nbsp; <jato:href name="Revert">Revert</jato:href></p>
</jato:form>
</body>
</html>
</jato:useViewBean>
