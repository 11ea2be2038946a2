<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>Admin HTTP Listener</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="AdminHttpListener" method="post">
<h2>HTTP Listener <jato:text name="IdStatic"/></h2>
<jato:content name="HasError"></jato:content>
<table>
<tr><td>Address</td><td><jato:textField name="Address"/></td></tr>
<tr><td>Port</td><td><jato:textField name="Port"/></td></tr>
<tr><td>Server name</td><td><jato:textField name="ServerName"/></td></tr>
<tr><td>Family</td><td><jato:textField name="Family"/></td></tr>
<tr><td>Acceptor threads</td><td><jato:textField name="AccptThreads"/></td></tr>
<tr><td>Blocking</td><td><jato:checkBox name="BlockEnable"/></td></tr>
<tr><td>Security</td><td><jato:checkBox name="SecurityEnable"/></td></tr>
<tr><td>Enabled</td><td><jato:checkBox name="Enable"/></td></tr>
<tr><td>Default virtual server</td><td><jato:comboBox name="VirtualServer"/></td></tr>
<jato:containerView name="SSLContainerView">
<tr><td>Certificate</td><td><jato:comboBox name="CertName"/></td></tr>
<tr><td>Protocols</td><td><jato:checkBox name="SSL2Enable"/>SSL2 <jato:checkBox name="SSL3Enable"/>SSL3
<jato:checkBox name="TLSEnable"/>TLS <jato:checkBox name="TLSRollback"/>TLS rollback</td></tr>
<tr><td>Client authentication</td><td><jato:checkBox name="ClientEnable"/></td></tr>
<tr><td>SSL2 ciphers</td><td><jato:checkBox name="rc4"/>rc4 <jato:checkBox name="rc4export"/>rc4export <jato:checkBox name="rc2"/>rc2 <jato:checkBox name="rc2export"/>rc2export <jato:checkBox name="idea"/>idea <jato:checkBox name="des"/>des <jato:checkBox name="desede3"/>desede3 </td></tr>
<tr><td>SSL3/TLS ciphers</td><td><jato:checkBox name="rsa_rc4_128_md5"/>rsa_rc4_128_md5 <jato:checkBox name="rsa_3des_sha"/>rsa_3des_sha <jato:checkBox name="rsa_des_sha"/>rsa_des_sha <jato:checkBox name="rsa_rc4_40_md5"/>rsa_rc4_40_md5 <jato:checkBox name="rsa_rc2_40_md5"/>rsa_rc2_40_md5 <jato:checkBox name="rsa_null_md5"/>rsa_null_md5 <jato:checkBox name="rsa_des_56_sha"/>rsa_des_56_sha <jato:checkBox name="rsa_rc4_56_sha"/>rsa_rc4_56_sha </td></tr>
</jato:containerView>
</table>
<p><jato:href name="Save">Save</jato:href> &nbsp; <jato:href name="Revert">Revert</jato:href>
&nbsp; <jato:href name="EditAttributes">Properties</jato:href></p>
</jato:form>
</body>
</html>
</jato:useViewBean>
