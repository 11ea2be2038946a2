<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>Destinations</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="ImqDestinations" method="post">
<h2>Destinations</h2>
<jato:content name="HasError"></jato:content>
<jato:content name="HasInfo"></jato:content>
<p><jato:text name="statusMessage"/></p>
<p><jato:href name="Create">New destination</jato:href></p>
<table class="list">
<tr><th></th><th>Name</th><th>Type</th><th>Attributes</th></tr>
<jato:tiledView name="ImqDestinationView">
<tr><td><jato:checkBox name="Select"/><jato:hidden name="HiddenName"/><jato:hidden name="HiddenType"/></td>
<td><jato:href name="HrefLink"><jato:text name="DestinationName"/></jato:href></td>
<td><jato:text name="Type"/></td><td><jato:text name="Attributes"/></td></tr>
</jato:tiledView>
<jato:content name="EmptyTable"><tr><td colspan="4">There are no destinations.</td></tr></jato:content>
</table>
<p><jato:button name="Delete"/></p>
</jato:form>
</body>
</html>
</jato:useViewBean>
