<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>Deploy Web Application</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="DeployWebApplication" method="post">
<h2>Deploy Web Application</h2>
<jato:content name="HasError"></jato:content>
<jato:content name="HasInfo"></jato:content>
<table>
<tr><td>File</td><td><jato:text name="FileName"/><jato:hidden name="FilePath"/></td></tr>
<tr><td>Name</td><td><jato:textField name="AppName"/></td></tr>
<tr><td>Context root</td><td><jato:textField name="ContextRoot"/></td></tr>
<tr><td>Virtual servers</td><td><jato:tiledView name="VirtualServers"><jato:checkBox name="CheckBox"/> <jato:text name="DisplayName"/><jato:hidden name="DisplayName"/><br></jato:tiledView></td></tr>
<jato:content name="Enabled"><tr><td>Availability</td><td><jato:comboBox name="AvailabilityEnabled"/></td></tr></jato:content>
<tr><td>Redeploy over an application of this name</td><td><jato:checkBox name="ForceDeploy"/></td></tr>
<tr><td>Precompile JSPs</td><td><jato:checkBox name="PrecompileJSP"/></td></tr>
<tr><td>Run the verifier</td><td><jato:checkBox name="Verifier"/></td></tr>
</table>
<p><jato:href name="Ok">OK</jato:href> &nbsp; <jato:href name="Cancel">Cancel</jato:href></p>
</jato:form>
</body>
</html>
</jato:useViewBean>
