<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>Profiler</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="Profiler" method="post">
<h2>Profiler of <jato:text name="InstanceName"/></h2>
<jato:content name="HasError"></jato:content>
<table>
<tr><td>Name</td><td><jato:textField name="Name"/></td></tr>
<tr><td>Class path</td><td><jato:textField name="ClassPath"/></td></tr>
<tr><td>Native library path</td><td><jato:textField name="NativeLibraryPath"/></td></tr>
<tr><td>Enabled</td><td><jato:checkBox name="Enabled"/></td></tr>
</table>
<table class="list">
<tr><th></th><th>JVM option</th></tr>
<jato:tiledView name="ProfilerView">
<tr><td><jato:checkBox name="Select"/><jato:hidden name="HiddenName"/></td><td><jato:text name="JvmOptions"/></td></tr>
</jato:tiledView>
<jato:content name="EmptyTable"><tr><td colspan="2">There are no JVM options.</td></tr></jato:content>
<tr><td></td><td><jato:textField name="JvmOption" size="60"/></td></tr>
</table>
<p><input type="submit" name="Profiler.Delete" value="Delete"> &nbsp; <jato:href name="Save">Save</jato:href> &nbsp; <jato:href name="Revert">Revert</jato:href>
&nbsp; <jato:href name="EditAttributes">Properties</jato:href></p>
</jato:form>
</body>
</html>
</jato:useViewBean>
