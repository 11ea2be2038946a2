<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>HTTP Server</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="HttpFrameset" method="post">
<h2>HTTP Server of <jato:text name="InstanceName"/></h2>
<jato:content name="HasError"></jato:content>
<jato:content name="HasInfo"></jato:content>
<ul>
<jato:tiledView name="TiledView"><li><jato:href name="HrefLink"><jato:text name="DisplayName"/></jato:href></li>
</jato:tiledView>
</ul>
</jato:form>
</body>
</html>
</jato:useViewBean>
