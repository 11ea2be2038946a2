<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>New JDBC Resource</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="Datasource" method="post">
<h2>New JDBC Resource</h2>
<jato:content name="HasError"></jato:content>
<table>
<tr><td>JNDI name</td><td><jato:textField name="Id"/></td></tr>
<tr><td>Pool</td><td><jato:comboBox name="PoolName"/></td></tr>
<tr><td>Enabled</td><td><jato:checkBox name="Enable"/></td></tr>
<tr><td>Description</td><td><jato:textField name="Description"/></td></tr>
</table>
<p><jato:href name="Ok">OK</jato:href> &nbsp; <jato:href name="Cancel">Cancel</jato:href></p>
</jato:form>
</body>
</html>
</jato:useViewBean>
