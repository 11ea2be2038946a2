<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>Transaction Service</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="TransactionService" method="post">
<h2>Transaction Service</h2>
<jato:content name="HasError"></jato:content>
<jato:content name="HasInfo"></jato:content>
<table>
<tr><td>Automatic recovery</td><td><jato:checkBox name="AutomaticTransactionRecovery"/></td></tr>
<tr><td>Transaction timeout</td><td><jato:textField name="TransactionRecoveryTimeout"/></td></tr>
<tr><td>Log directory</td><td><jato:textField name="TransactionLogDir" size="50"/></td></tr>
<tr><td>Heuristic decision</td><td><jato:comboBox name="HeuristicDecision"/></td></tr>
<tr><td>Keypoint interval</td><td><jato:textField name="KeypointInterval"/></td></tr>
<tr><td>Log level</td><td><jato:comboBox name="LogLevel"/></td></tr>
<tr><td>Monitoring enabled</td><td><jato:checkBox name="MonitoringEnabled"/></td></tr>
</table>
<p><jato:href name="Save">Save</jato:href> &nbsp; <jato:href name="Revert">Revert</jato:href> &nbsp; <jato:href name="EditAttributes">Properties</jato:href></p>
</jato:form>
</body>
</html>
</jato:useViewBean>
