<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>ACL Entry</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="EditAclEntry" method="post">
<h2>ACL Entry <jato:text name="HiddenBean"/></h2>
<p><jato:text name="InstanceName"/></p>
<jato:content name="HasError"></jato:content>
<jato:content name="HasInfo"></jato:content>
<jato:hidden name="HiddenBean"/><jato:hidden name="FileName"/><jato:hidden name="New"/><jato:hidden name="NumEntries"/>
<p><jato:href name="Add">New rule</jato:href> &nbsp; <jato:href name="Reset">Reload</jato:href> &nbsp; <jato:button name="DeleteEntry"/></p>
<table class="list">
<tr><th></th><th>Action</th><th>Rights</th><th>Applies to</th></tr>
<jato:tiledView name="EditAclEntryTiledView">
<tr><td><jato:checkBox name="SelectEntry"/><jato:hidden name="HiddenTile"/><jato:hidden name="HiddenFile"/></td>
<td><jato:href name="HrefLinkAuth"><jato:text name="DisplayAuth"/></jato:href></td><td><jato:text name="DisplayPerms"/></td><td><jato:text name="DisplayAuthExpr"/></td></tr>
</jato:tiledView>
</table>
</jato:form>
<jato:content name="Show">
<jato:form name="EditAclRule" method="post">
<jato:hidden name="HiddenBean"/><jato:hidden name="FileName"/><jato:hidden name="New"/><jato:hidden name="HiddenIndex"/>
<table>
<tr><td>Action</td><td><jato:radioButtons name="RadioButtonAction"/></td></tr>
<tr><td>Rights</td><td><jato:checkBox name="read"/> read <jato:checkBox name="write"/> write <jato:checkBox name="execute"/> execute <jato:checkBox name="delete"/> delete <jato:checkBox name="list"/> list <jato:checkBox name="info"/> info <jato:checkBox name="all"/> all</td></tr>
<tr><td>Applies to</td><td><jato:textField name="ExtraInfo" size="60"/> (host <jato:text name="Host"/> ip <jato:text name="IP"/>)</td></tr>
<tr><td>Authentication</td><td><jato:radioButtons name="RadioButtonAuthentication"/></td></tr>
<tr><td>Method</td><td><jato:radioButtons name="RadioButtonAuthMethod"/> <jato:textField name="OtherAuthMethods"/></td></tr>
<tr><td>Database</td><td><jato:radioButtons name="RadioButtonAuthDatabase"/> <jato:textField name="OtherAuthDatabases"/></td></tr>
<tr><td>Prompt</td><td><jato:textField name="AuthPrompt" size="40"/></td></tr>
</table>
<p><jato:button name="Update"/> <jato:button name="Cancel"/></p>
</jato:form>
</jato:content>
</body>
</html>
</jato:useViewBean>
