<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>New JDBC Connection Pool</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="ConnectionPool" method="post">
<h2>New JDBC Connection Pool</h2>
<jato:content name="HasError"></jato:content>
<table>
<tr><td>Name</td><td><jato:text name="IdStatic"/><jato:hidden name="IdHidden"/></td></tr>
<tr><td>Data source class</td><td><jato:textField name="Classname"/></td></tr>
<tr><td>Description</td><td><jato:textField name="Description"/></td></tr>
<tr><td>Steady pool size</td><td><jato:textField name="SteadyPool"/></td></tr>
<tr><td>Maximum pool size</td><td><jato:textField name="MaxPool"/></td></tr>
<tr><td>Maximum wait time (ms)</td><td><jato:textField name="WaitTime"/></td></tr>
<tr><td>Pool resize quantity</td><td><jato:textField name="PoolResize"/></td></tr>
<tr><td>Idle timeout (s)</td><td><jato:textField name="ConIdle"/></td></tr>
<tr><td>Connection validation required</td><td><jato:checkBox name="IsValid"/></td></tr>
<tr><td>Validation method</td><td><jato:comboBox name="ConValid"/></td></tr>
<tr><td>Validation table</td><td><jato:textField name="TabName"/></td></tr>
<tr><td>Close all connections on failure</td><td><jato:checkBox name="ConFail"/></td></tr>
<tr><td>Transaction isolation</td><td><jato:comboBox name="TransIsolation"/></td></tr>
<tr><td>Isolation level guaranteed</td><td><jato:checkBox name="IsGuarantee"/></td></tr>
</table>
<h3>Properties</h3>
<table class="list">
<tr><th></th><th>Name</th><th>Value</th></tr>
<jato:tiledView name="PropsTileView">
<tr><td><jato:checkBox name="DeleteBox"/></td><td><jato:textField name="DisplayName"/></td><td><jato:textField name="DisplayValue"/></td></tr>
</jato:tiledView>
</table>
<p><jato:href name="AddProp">Add a property</jato:href> &nbsp; <jato:href name="DeleteProp">Delete ticked properties</jato:href> &nbsp; <jato:href name="Reset">Reset</jato:href> &nbsp; <jato:href name="Back">Back</jato:href></p>
<jato:hidden name="DbVendorHidden"/><jato:hidden name="TranTypeHidden"/>
<p><jato:href name="Ok">OK</jato:href> &nbsp; <jato:href name="Cancel">Cancel</jato:href></p>
</jato:form>
</body>
</html>
</jato:useViewBean>
