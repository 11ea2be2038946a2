<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>New Persistence Manager Factory Resource</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="PersistenceManager" method="post">
<h2>New Persistence Manager Factory Resource</h2>
<jato:content name="HasError"></jato:content>
<table>
<tr><td>JNDI name</td><td><jato:textField name="JndiName"/></td></tr>
<tr><td>Connection pool</td><td><jato:comboBox name="ConnectionPool"/></td></tr>
<tr><td>Factory class</td><td><jato:textField name="FactClass"/></td></tr>
<tr><td>Enabled</td><td><jato:checkBox name="Enable"/></td></tr>
<tr><td>Description</td><td><jato:textField name="Description"/></td></tr>
</table>
<jato:content name="ConnectionPoolHelp"><p>A JDBC resource named after the JNDI name with "PM" appended is created on this pool.</p></jato:content>
<p><jato:href name="Ok">OK</jato:href> &nbsp; <jato:href name="Cancel">Cancel</jato:href></p>
</jato:form>
</body>
</html>
</jato:useViewBean>
