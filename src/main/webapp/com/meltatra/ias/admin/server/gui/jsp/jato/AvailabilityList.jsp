<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>Availability</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="AvailabilityList" method="post">
<h2>Availability</h2>
<jato:content name="HasError"></jato:content>
<jato:content name="HasInfo"></jato:content>
<table>
<tr><td>Availability service enabled</td><td><jato:checkBox name="AvailabilityEnabled"/></td></tr>
<tr><td>EJB container</td><td><jato:comboBox name="AvailabilityEnabled1"/></td></tr>
<tr><td>Web container</td><td><jato:comboBox name="AvailabilityEnabled2"/></td></tr>
</table>
<p><jato:href name="Save">Save</jato:href> &nbsp; <jato:href name="Revert">Revert</jato:href> &nbsp; <jato:href name="EditAttributes">Properties</jato:href> &nbsp; <jato:href name="EditPersistenceStoreAttributes">Persistence store properties</jato:href></p>
</jato:form>
</body>
</html>
</jato:useViewBean>
