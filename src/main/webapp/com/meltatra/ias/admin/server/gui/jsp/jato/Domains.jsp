<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>Domains</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
<script type="text/javascript">function selectDomain(url) { top.location.href = url; }</script>
</head>
<jato:content name="Body"><body></jato:content>
<h2>Domains</h2>
<jato:content name="HasError"></jato:content>
<p>Current domain: <jato:text name="CurrentDomain"/></p>
<table class="list">
<tr><th>Domain</th><th>Root</th><th>Host</th><th>Port</th><th>SSL</th></tr>
<jato:tiledView name="tiledview">
<tr><td><jato:href name="HrefLink"></jato:href></td><td><jato:text name="Root"/></td><td><jato:text name="Host"/></td>
<td><jato:text name="Port"/></td><td><jato:text name="UseSSL"/></td></tr>
</jato:tiledView>
<jato:content name="EmptyTable"><tr><td colspan="5">There are no domains.</td></tr></jato:content>
</table>
</body>
</html>
</jato:useViewBean>
