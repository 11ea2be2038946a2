<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>JDBC Driver</title>
<link rel="stylesheet" href="../css/admingui.css">
</head>
<body>
<jato:form name="JDBC" method="post">
<h2>JDBC Driver</h2>
<p><jato:text name="Message"/></p>
<table>
<tr><td>Driver name</td><td><jato:textField name="DriverName"/></td></tr>
<tr><td>Class name</td><td><jato:textField name="Classname"/></td></tr>
</table>
<p><jato:button name="Button1"/></p>
</jato:form>
</body>
</html>
</jato:useViewBean>
