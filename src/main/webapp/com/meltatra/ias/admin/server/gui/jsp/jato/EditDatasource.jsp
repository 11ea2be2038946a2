<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>JDBC Resource</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="Datasource" method="post">
<h2>JDBC Resource</h2>
<jato:content name="HasError"></jato:content>
<table>
<tr><td>JNDI name</td><td><jato:text name="IdStatic"/><jato:hidden name="IdHidden"/></td></tr>
<tr><td>Pool</td><td><jato:comboBox name="PoolName"/></td></tr>
<tr><td>Enabled</td><td><jato:checkBox name="Enable"/></td></tr>
<tr><td>Description</td><td><jato:textField name="Description"/></td></tr>
</table>
<p><jato:href name="Save">Save</jato:href> &nbsp; <jato:href name="Revert">Revert</jato:href> &nbsp; <jato:href name="EditAttributes">Properties</jato:href></p>
</jato:form>
</body>
</html>
</jato:useViewBean>
