<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>External JNDI Resources</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="JndiResources" method="post">
<h2>External JNDI Resources</h2>
<jato:content name="HasError"></jato:content>
<jato:content name="HasInfo"></jato:content>
<p><jato:text name="StatusMessage"/></p>
<p><jato:href name="Add">New</jato:href> &nbsp; <jato:href name="Delete">Delete ticked rows</jato:href></p>
<jato:content name="HasTableError"></jato:content>
<table class="list">
<tr><th></th><th>JNDI name</th><th>JNDI lookup</th><th>Enabled</th><th>Description</th></tr>
<jato:tiledView name="TiledView">
<tr><td><jato:checkBox name="Select"/></td><td><jato:href name="HrefLink"><jato:text name="DisplayName"/></jato:href><jato:hidden name="Hidden"/></td><td><jato:text name="JndiLookupName"/></td><td><jato:text name="Enable"/></td><td><jato:text name="Description"/></td></tr>
</jato:tiledView>
<jato:content name="EmptyTable"><tr><td colspan="5">There are no external JNDI resources.</td></tr></jato:content>
</table>
</jato:form>
</body>
</html>
</jato:useViewBean>
