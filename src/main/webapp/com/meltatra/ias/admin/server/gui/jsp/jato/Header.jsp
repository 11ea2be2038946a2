<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<link rel="stylesheet" href="../css/admingui.css">
</head>
<body class="masthead">
<table width="100%">
<tr>
<td><b>Admin Console</b> &nbsp; User: <jato:text name="loginname"/></td>
<td><jato:text name="InstanceName"/>
<jato:content name="Message"><jato:href name="InstanceAction" target="main"><jato:text name="InstanceStatus"/></jato:href></jato:content></td>
<td align="right"><jato:href name="logout" target="_top">Log Out</jato:href></td>
</tr>
</table>
</body>
</html>
</jato:useViewBean>
