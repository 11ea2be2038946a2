<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<link rel="stylesheet" href="../css/admingui.css">
</head>
<body>
<p>Domain: <jato:href name="DomainLink" target="main"><jato:text name="DomainName"/></jato:href>
&nbsp; <jato:href name="DomainList" target="main">All domains</jato:href></p>
<table border="0" cellspacing="0" cellpadding="1">
<jato:treeView name="TreeView1">
<jato:nodeType type="folder"><tr><td nowrap><jato:nodeHandle/><jato:image name="IshowFolder"/><jato:href name="showFolder" target="main"><jato:text name="name"/></jato:href></td></tr></jato:nodeType>
<jato:nodeType type="container"><tr><td nowrap><jato:nodeHandle/><jato:image name="IshowContainer"/><jato:href name="showContainer" target="main"><jato:text name="name"/></jato:href></td></tr></jato:nodeType>
<jato:nodeType type="leaf"><tr><td nowrap><jato:nodeHandle/><jato:image name="IshowLeaf"/><jato:href name="showLeaf" target="main"><jato:text name="name"/></jato:href></td></tr></jato:nodeType>
</jato:treeView>
</table>
</body>
</html>
</jato:useViewBean>
