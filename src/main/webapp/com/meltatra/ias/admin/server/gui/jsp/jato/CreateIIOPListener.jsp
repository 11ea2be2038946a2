<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>New IIOP Listener</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="IIOPListener" method="post">
<h2>New IIOP Listener</h2>
<jato:content name="HasError"></jato:content>
<jato:content name="HasInfo"></jato:content>
<table>
<tr><td>Id</td><td><jato:textField name="Id"/></td></tr>
<tr><td>Address</td><td><jato:textField name="Address"/></td></tr>
<tr><td>Port</td><td><jato:textField name="Port"/></td></tr>
<tr><td>Enabled</td><td><jato:checkBox name="Enable"/></td></tr>
</table>
<h3>SSL</h3>
<jato:containerView name="SSLContainerView">
<table>
<tr><td>Certificate</td><td><jato:comboBox name="CertName"/></td></tr>
<tr><td>SSL2</td><td><jato:checkBox name="SSL2Enable"/></td></tr>
<tr><td>SSL3</td><td><jato:checkBox name="SSL3Enable"/></td></tr>
<tr><td>TLS</td><td><jato:checkBox name="TLSEnable"/></td></tr>
<tr><td>TLS rollback</td><td><jato:checkBox name="TLSRollback"/></td></tr>
<tr><td>Client authentication</td><td><jato:checkBox name="ClientEnable"/></td></tr>
<tr><td>SSL2 ciphers</td><td><jato:checkBox name="rc4"/> rc4 <jato:checkBox name="rc4export"/> rc4export <jato:checkBox name="rc2"/> rc2 <jato:checkBox name="rc2export"/> rc2export <jato:checkBox name="idea"/> idea <jato:checkBox name="des"/> des <jato:checkBox name="desede3"/> desede3</td></tr>
<tr><td>SSL3/TLS ciphers</td><td><jato:checkBox name="rsa_rc4_128_md5"/> rsa_rc4_128_md5 <jato:checkBox name="rsa_3des_sha"/> rsa_3des_sha <jato:checkBox name="rsa_des_sha"/> rsa_des_sha <jato:checkBox name="rsa_rc4_40_md5"/> rsa_rc4_40_md5 <jato:checkBox name="rsa_rc2_40_md5"/> rsa_rc2_40_md5 <jato:checkBox name="rsa_null_md5"/> rsa_null_md5 <jato:checkBox name="rsa_des_56_sha"/> rsa_des_56_sha <jato:checkBox name="rsa_rc4_56_sha"/> rsa_rc4_56_sha</td></tr>
</table>
</jato:containerView>
<p><jato:href name="Ok">OK</jato:href> &nbsp; <jato:href name="Cancel">Cancel</jato:href></p>
</jato:form>
</body>
</html>
</jato:useViewBean>
