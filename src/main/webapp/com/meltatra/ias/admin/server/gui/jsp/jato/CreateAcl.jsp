<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>New ACL File</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="Acl" method="post">
<h2>New ACL File</h2>
<jato:content name="HasError"></jato:content>
<jato:content name="HasInfo"></jato:content>
<table>
<tr><td>Id</td><td><jato:textField name="Id"/></td></tr>
<tr><td>File</td><td><jato:textField name="File" size="50"/></td></tr>
</table>
<p><jato:href name="EditFileHref">Edit the file</jato:href></p>
<p><jato:href name="Ok">OK</jato:href> &nbsp; <jato:href name="Cancel">Cancel</jato:href></p>
</jato:form>
</body>
</html>
</jato:useViewBean>
