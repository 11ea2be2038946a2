<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>Lifecycle Module</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="StartupClass" method="post">
<h2>Lifecycle Module</h2>
<jato:content name="HasError"></jato:content>
<jato:content name="HasInfo"></jato:content>
<jato:hidden name="NameHidden"/>
<table>
<tr><td>Name</td><td><jato:text name="NameStatic"/></td></tr>
<tr><td>Class name</td><td><jato:textField name="Classname"/></td></tr>
<tr><td>Classpath</td><td><jato:textField name="Classpath"/></td></tr>
<tr><td>Load order</td><td><jato:textField name="LoadOrder"/></td></tr>
<tr><td>Failure is fatal</td><td><jato:checkBox name="IsFailureFatal"/></td></tr>
<tr><td>Enabled</td><td><jato:checkBox name="Enable"/></td></tr>
<tr><td>Description</td><td><jato:textField name="Description"/></td></tr>
</table>
<p><jato:href name="Save">Save</jato:href> &nbsp; <jato:href name="Revert">Revert</jato:href> &nbsp; <jato:href name="EditAttributes">Properties</jato:href></p>
</jato:form>
</body>
</html>
</jato:useViewBean>
