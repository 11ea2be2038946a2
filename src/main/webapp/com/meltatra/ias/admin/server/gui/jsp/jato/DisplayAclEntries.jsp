<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>ACL Entries</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="DisplayAclEntries" method="post">
<h2>ACL Entries</h2>
<p><jato:text name="InstanceName"/></p>
<jato:content name="HasError"></jato:content>
<jato:content name="HasInfo"></jato:content>
<jato:hidden name="FileNameE"/>
<jato:content name="NewEntry"><p><jato:radioButtons name="AclEntryType"/> <jato:textField name="AclEntryName"/>
<jato:button name="Update"/> <jato:href name="Revert">Cancel</jato:href></p></jato:content>
<p><jato:href name="Add">New entry</jato:href> &nbsp; <jato:href name="Reset">Reload</jato:href> &nbsp; <jato:button name="Delete"/></p>
<table class="list">
<tr><th></th><th>Entry</th></tr>
<jato:tiledView name="TiledView">
<tr><td><jato:checkBox name="Select"/><jato:hidden name="filename"/></td>
<td><jato:href name="HrefLink"><jato:text name="DisplayName"/></jato:href></td></tr>
</jato:tiledView>
<jato:content name="EmptyTable"><tr><td colspan="2">There are no entries.</td></tr></jato:content>
</table>
</jato:form>
</body>
</html>
</jato:useViewBean>
