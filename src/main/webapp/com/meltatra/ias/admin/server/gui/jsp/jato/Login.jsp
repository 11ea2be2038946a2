<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>Admin Console</title>
<link rel="stylesheet" href="../css/admingui.css">
</head>
<body>
<h2>Admin Console</h2>
<jato:content name="invalidlogin"><p>The user name or password is not valid.</p></jato:content>
<jato:content name="redirect"><p>Log in to use the console.</p></jato:content>
<jato:content name="sessiontimedout"><p>Your session has timed out: log in again.</p></jato:content>
<jato:form name="Login" method="post">
<table>
<tr><td>User name</td><td><jato:textField name="UserName"/></td></tr>
<tr><td>Password</td><td><jato:textField name="Password" type="password"/></td></tr>
</table>
<jato:button name="Login"/>
</jato:form>
</body>
</html>
</jato:useViewBean>
