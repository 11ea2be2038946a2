<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>JavaMail Sessions</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="JavaMailResources" method="post">
<h2>JavaMail Sessions</h2>
<jato:content name="HasError"></jato:content>
<jato:content name="HasInfo"></jato:content>
<p><jato:text name="StatusMessage"/></p>
<p><jato:href name="Add">New</jato:href> &nbsp; <jato:href name="Delete">Delete ticked rows</jato:href></p>
<jato:content name="HasTableError"></jato:content>
<table class="list">
<tr><th></th><th>JNDI name</th><th>Mail host</th><th>User</th><th>Enabled</th><th>Description</th></tr>
<jato:tiledView name="TiledView">
<tr><td><jato:checkBox name="Select"/></td><td><jato:href name="HrefLink"><jato:text name="DisplayName"/></jato:href><jato:hidden name="Hidden"/></td><td><jato:text name="Host"/></td><td><jato:text name="User"/></td><td><jato:text name="Enable"/></td><td><jato:text name="Description"/></td></tr>
</jato:tiledView>
<jato:content name="EmptyTable"><tr><td colspan="6">There are no JavaMail sessions.</td></tr></jato:content>
</table>
</jato:form>
</body>
</html>
</jato:useViewBean>
