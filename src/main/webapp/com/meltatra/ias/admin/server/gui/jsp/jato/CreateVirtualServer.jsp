<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>New Virtual Server</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="VirtualServer" method="post">
<h2>New Virtual Server</h2>
<jato:content name="HasError"></jato:content>
<jato:content name="HasInfo"></jato:content>
<table>
<tr><td>Id</td><td><jato:textField name="Id"/></td></tr>
<tr><td>Hosts</td><td><jato:textField name="Hosts"/></td></tr>
<tr><td>MIME types</td><td><jato:comboBox name="Mime"/></td></tr>
<tr><td>Default web module</td><td><jato:comboBox name="WebModule"/></td></tr>
<tr><td>State</td><td><jato:comboBox name="State"/></td></tr>
<tr><td>Accept language</td><td><jato:checkBox name="AccptLang"/></td></tr>
<tr><td>Log file</td><td><jato:textField name="LogFile" size="50"/></td></tr>
<tr><td>Bandwidth limit</td><td><jato:textField name="BandwidthLimit"/> <jato:checkBox name="BandwidthEnforce"/> enforce</td></tr>
<tr><td>Connection limit</td><td><jato:textField name="ConnectionLimit"/> <jato:checkBox name="ConnectionEnforce"/> enforce</td></tr>
<tr><td>Directory</td><td><jato:textField name="Dir" size="50"/></td></tr>
<tr><td>Nice</td><td><jato:textField name="Nice"/></td></tr>
<tr><td>User</td><td><jato:textField name="User"/></td></tr>
<tr><td>Group</td><td><jato:textField name="Group"/></td></tr>
<tr><td>Chroot</td><td><jato:textField name="ChRoot" size="50"/></td></tr>
<tr><td>Document root</td><td><jato:textField name="DocRoot" size="50"/></td></tr>
<tr><td>Access log</td><td><jato:textField name="AccessLog" size="50"/></td></tr>
<tr><td>HTTP listeners</td><td><jato:tiledView name="HttpListener"><jato:checkBox name="CheckBox"/> <jato:text name="DisplayName"/><jato:hidden name="DisplayName"/> </jato:tiledView></td></tr>
<tr><td>ACLs</td><td><jato:tiledView name="Acls"><jato:checkBox name="CheckBox"/> <jato:text name="DisplayName"/><jato:hidden name="DisplayName"/> </jato:tiledView></td></tr>
</table>
<p><jato:href name="Ok">OK</jato:href> &nbsp; <jato:href name="Cancel">Cancel</jato:href></p>
</jato:form>
</body>
</html>
</jato:useViewBean>
