<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>Enterprise Application</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="DeployEARApplication" method="post">
<h2>Enterprise Application</h2>
<jato:content name="HasError"></jato:content>
<jato:content name="HasInfo"></jato:content>
<jato:hidden name="AppNameHidden"/><jato:hidden name="Enable"/>
<table>
<tr><td>Name</td><td><jato:text name="AppNameStatic"/></td></tr>
<tr><td>Location</td><td><jato:text name="Location"/></td></tr>
<tr><td>Virtual servers</td><td><jato:tiledView name="VirtualServers"><jato:checkBox name="CheckBox"/> <jato:text name="DisplayName"/><jato:hidden name="DisplayName"/><br></jato:tiledView></td></tr>
<tr><td>Description</td><td><jato:textField name="Description"/></td></tr>
<jato:content name="Enabled"><tr><td>Availability</td><td><jato:comboBox name="AvailabilityEnabled"/></td></tr></jato:content>
</table>
<jato:content name="HasWebModules"><h3>Web modules</h3><p><jato:tiledView name="TiledView"><jato:text name="webname"/><br></jato:tiledView></p></jato:content>
<jato:content name="HasEJBModules"><h3>EJB modules</h3><p><jato:tiledView name="TiledView"><jato:text name="ejbname"/><br></jato:tiledView></p></jato:content>
<p><jato:href name="Save">Save</jato:href> &nbsp; <jato:href name="Revert">Revert</jato:href> &nbsp; <jato:href name="EditAttributes">Properties</jato:href></p>
</jato:form>
</body>
</html>
</jato:useViewBean>
