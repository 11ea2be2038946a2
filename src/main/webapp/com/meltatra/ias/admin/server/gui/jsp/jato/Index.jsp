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
<jato:treeView name="TreeView1">
<jato:nodeType type="folder"><table border="0" cellspacing="0" cellpadding="1"><tr><td nowrap><jato:nodeHandle/><jato:image name="IshowFolder"/><jato:href name="showFolder" target="main"><jato:text name="name"/></jato:href></td></tr></table></jato:nodeType>
<jato:nodeType type="container"><table border="0" cellspacing="0" cellpadding="1"><tr><td nowrap><jato:nodeHandle/><jato:image name="IshowContainer"/><jato:href name="showContainer" target="main"><jato:text name="name"/></jato:href></td></tr></table></jato:nodeType>
<jato:nodeType type="leaf"><table border="0" cellspacing="0" cellpadding="1"><tr><td nowrap><jato:nodeHandle/><jato:image name="IshowLeaf"/><jato:href name="showLeaf" target="main"><jato:text name="name"/></jato:href></td></tr></table></jato:nodeType>
</jato:treeView>
</body>
</html>
</jato:useViewBean>
