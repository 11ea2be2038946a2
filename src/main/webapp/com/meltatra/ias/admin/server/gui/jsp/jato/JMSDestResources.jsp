<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>Destination Resources</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="JMSDestResources" method="post">
<h2>Destination Resources</h2>
<jato:content name="HasError"></jato:content>
<jato:content name="HasInfo"></jato:content>
<jato:content name="HasTableError"></jato:content>
<p><jato:href name="Add">New</jato:href> &nbsp; <jato:href name="Delete">Delete ticked rows</jato:href></p>
<table class="list">
<tr><th></th><th>JNDI name</th><th>Description</th><th>Enabled</th><th>Resource type</th></tr>
<jato:tiledView name="TiledView">
<tr><td><jato:checkBox name="Select"/><jato:hidden name="Hidden"/></td>
<td><jato:href name="HrefLink"><jato:text name="DisplayName"/></jato:href></td>
<td><jato:text name="Description"/></td><td><jato:text name="Enable"/></td><td><jato:text name="ResType"/></td></tr>
</jato:tiledView>
<jato:content name="EmptyTable"><tr><td colspan="5">There are no destination resources.</td></tr></jato:content>
</table>
</jato:form>
</body>
</html>
</jato:useViewBean>
