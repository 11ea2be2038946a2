<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>Start Server Instance</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="SecureStart" method="post">
<h2>Start <jato:text name="InstanceName"/>: passwords of the security tokens</h2>
<jato:content name="HasError"></jato:content>
<table>
<jato:tiledView name="Passwords">
<tr><td><jato:text name="Name"/></td><td><jato:textField name="Password" type="password"/></td></tr>
</jato:tiledView>
</table>
<jato:hidden name="DebugStart"/>
<p><jato:href name="Start">Start</jato:href> &nbsp; <jato:href name="Cancel">Cancel</jato:href></p>
</jato:form>
</body>
</html>
</jato:useViewBean>
