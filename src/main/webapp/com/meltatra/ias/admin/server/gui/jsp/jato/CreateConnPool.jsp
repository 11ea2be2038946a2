<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>New JDBC Connection Pool</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="CreateConnPool" method="post">
<h2>New JDBC Connection Pool</h2>
<jato:content name="HasError"></jato:content>
<jato:content name="HasInfo"></jato:content>
<table>
<tr><td>Name</td><td><jato:textField name="Name"/></td></tr>
<tr><td>Database vendor</td><td><jato:comboBox name="DbVendor"/></td></tr>
<tr><td>XA data source</td><td><jato:checkBox name="TranType"/></td></tr>
</table>
<p><jato:href name="Next">Next</jato:href> &nbsp; <jato:href name="Cancel">Cancel</jato:href></p>
</jato:form>
</body>
</html>
</jato:useViewBean>
