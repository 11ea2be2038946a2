<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>JVM Options</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="JVMOptions" method="post">
<h2>JVM Options of <jato:text name="InstanceName"/></h2>
<jato:content name="HasError"></jato:content>
<table class="list">
<tr><th></th><th>Option</th></tr>
<jato:tiledView name="JvmView">
<tr><td><jato:checkBox name="Select"/><jato:hidden name="HiddenName"/></td><td><jato:textField name="JvmOptions" size="60"/></td></tr>
</jato:tiledView>
<jato:content name="EmptyTable"><tr><td colspan="2">There are no JVM options.</td></tr></jato:content>
<tr><td></td><td><jato:textField name="JvmOption" size="60"/></td></tr>
</table>
<p><jato:button name="Delete"/> &nbsp; <jato:href name="Save">Save</jato:href> &nbsp; <jato:href name="Revert">Revert</jato:href></p>
</jato:form>
</body>
</html>
</jato:useViewBean>
