<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>JDBC Connection Pools</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="ConnectionPools" method="post">
<h2>JDBC Connection Pools</h2>
<jato:content name="HasError"></jato:content>
<jato:content name="HasInfo"></jato:content>
<p><jato:text name="StatusMessage"/></p>
<p><jato:href name="Add">New</jato:href> &nbsp; <jato:href name="Delete">Delete ticked rows</jato:href></p>
<jato:content name="HasTableError"></jato:content>
<table class="list">
<tr><th></th><th>Name</th><th>Description</th><th>Data source class</th></tr>
<jato:tiledView name="TiledView">
<tr><td><jato:checkBox name="Select"/></td><td><jato:href name="HrefLink"><jato:text name="DisplayName"/></jato:href><jato:hidden name="Hidden"/></td><td><jato:text name="Description"/></td><td><jato:text name="Classname"/></td></tr>
</jato:tiledView>
<jato:content name="EmptyTable"><tr><td colspan="4">There are no connection pools.</td></tr></jato:content>
</table>
</jato:form>
</body>
</html>
</jato:useViewBean>
