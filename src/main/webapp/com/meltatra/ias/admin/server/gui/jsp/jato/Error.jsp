<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>Error</title>
<link rel="stylesheet" href="../css/admingui.css">
</head>
<body>
<h2>Error</h2>
<p><jato:text name="ErrorMessage"/></p>
<jato:content name="InstanceErrorLog"><p>The error log of the server instance <jato:text name="InstanceName"/> may tell more.</p></jato:content>
<jato:content name="AdminErrorLog"><p>The error log of the admin server may tell more.</p></jato:content>
</body>
</html>
</jato:useViewBean>
