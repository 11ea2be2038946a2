<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>Administered Objects</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="ImqObjects" method="post">
<h2>Administered Objects</h2>
<jato:content name="HasError"></jato:content>
<jato:content name="HasInfo"></jato:content>
<p><jato:text name="statusMessage"/></p>
<p><jato:href name="CreateDes">New destination object</jato:href> &nbsp; <jato:href name="CreateCF">New connection factory object</jato:href></p>
<table class="list">
<tr><th></th><th>JNDI name</th><th>Type</th><th>Attributes</th></tr>
<jato:tiledView name="ImqObjectView">
<tr><td><jato:checkBox name="Select"/><jato:hidden name="HiddenName"/></td>
<td><jato:text name="ObjectName"/></td><td><jato:text name="Type"/></td><td><jato:text name="Attributes"/></td></tr>
</jato:tiledView>
<jato:content name="EmptyTable"><tr><td colspan="4">There are no administered objects.</td></tr></jato:content>
</table>
<p><jato:button name="Delete"/></p>
</jato:form>
</body>
</html>
</jato:useViewBean>
