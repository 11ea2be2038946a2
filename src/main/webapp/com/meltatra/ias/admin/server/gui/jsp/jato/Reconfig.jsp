<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>Configuration Changed by Hand</title>
<link rel="stylesheet" href="../css/admingui.css">
</head>
<body>
<jato:form name="Reconfig" method="post">
<h2>The configuration of <jato:text name="InstanceName"/> was changed by hand</h2>
<p><jato:href name="Load">Use the manual changes</jato:href> &nbsp;
<jato:href name="Dump">Overwrite the manual changes</jato:href></p>
</jato:form>
</body>
</html>
</jato:useViewBean>
