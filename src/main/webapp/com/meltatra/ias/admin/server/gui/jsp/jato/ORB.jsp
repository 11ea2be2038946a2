<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>ORB</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="ORB" method="post">
<h2>ORB</h2>
<jato:content name="HasError"></jato:content>
<jato:content name="HasInfo"></jato:content>
<table class="list">
<tr><th>Name</th></tr>
<jato:tiledView name="TiledView">
<tr><td><jato:href name="HrefLink"><jato:text name="DisplayName"/></jato:href></td></tr>
</jato:tiledView>
</table>
</jato:form>
</body>
</html>
</jato:useViewBean>
