<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>Server Instance</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="InstanceIndex" method="post">
<h2>Server Instance <jato:text name="InstanceName"/></h2>
<jato:content name="HasError"></jato:content>
<jato:content name="HasInfo"></jato:content>
<jato:content name="ConfigActionNeeded"></jato:content>
<table>
<tr><td>Status</td><td><jato:text name="status"/></td></tr>
<tr><td>Debug enabled</td><td><jato:checkBox name="debugEnabled"/></td></tr>
<tr><td>Host</td><td><jato:text name="host"/></td></tr>
<tr><td>HTTP port</td><td><jato:text name="port"/></td></tr>
<tr><td>Version</td><td><jato:text name="version"/></td></tr>
<tr><td>Location</td><td><jato:text name="location"/></td></tr>
</table>
<p><input type="radio" name="DebugMode" value="false" checked>normal mode
<input type="radio" name="DebugMode" value="true">debug mode &nbsp; <jato:href name="start">Start</jato:href>
&nbsp; <jato:href name="startdebug">Start in debug mode</jato:href> &nbsp; <jato:href name="stop">Stop</jato:href>
&nbsp; <jato:href name="restart">Restart</jato:href> &nbsp; <jato:href name="reconfigure">Apply changes</jato:href>
&nbsp; <jato:href name="remove">Remove</jato:href></p>
<p><jato:href name="settings">Settings</jato:href> &nbsp; <a href="../module1/JVMOptions">JVM options</a>
&nbsp; <a href="../module1/Profiler">Profiler</a></p>
</jato:form>
</body>
</html>
</jato:useViewBean>
