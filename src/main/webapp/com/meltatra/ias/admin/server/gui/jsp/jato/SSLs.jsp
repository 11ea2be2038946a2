<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>SSL</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="SSLs" method="post">
<h2>SSL</h2>
<jato:content name="HasError"></jato:content>
<jato:content name="HasInfo"></jato:content>
<jato:content name="HasTableError"></jato:content>
<p><jato:href name="Add">New</jato:href> &nbsp; <jato:href name="Delete">Delete</jato:href></p>
<table class="list">
<tr><th></th><th>Listener</th><th>Certificate</th></tr>
<jato:tiledView name="TiledView">
<tr><td><jato:checkBox name="Select"/><jato:hidden name="Hidden"/></td>
<td><jato:href name="HrefLink"><jato:text name="DisplayName"/></jato:href></td><td><jato:text name="Certificate"/></td></tr>
</jato:tiledView>
<jato:content name="EmptyTable"><tr><td colspan="3">No listener has SSL settings.</td></tr></jato:content>
</table>
</jato:form>
</body>
</html>
</jato:useViewBean>
