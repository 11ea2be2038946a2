<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>Properties</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="EditAttributes" method="post">
<jato:content name="ShowTitle"><h2>Properties of <jato:text name="NodeName"/></h2></jato:content>
<jato:content name="ShowProperties"><h3>Properties</h3></jato:content>
<jato:content name="HasError"></jato:content>
<table class="list">
<tr><th></th><th>Name</th><th>Value</th></tr>
<jato:tiledView name="attrList">
<tr><td><jato:checkBox name="DeleteBox"/></td><td><jato:textField name="DisplayName"/></td><td><jato:textField name="DisplayValue"/></td></tr>
</jato:tiledView>
</table>
<jato:hidden name="backviewbean"/><jato:hidden name="inFrame"/>
<p><jato:href name="More">Add a row</jato:href>
<jato:content name="HasAttrs"> &nbsp; <jato:href name="Delete">Delete ticked rows</jato:href></jato:content>
&nbsp; <jato:href name="Save">Save</jato:href> &nbsp; <jato:href name="Ok">OK</jato:href> &nbsp; <jato:href name="Cancel">Cancel</jato:href></p>
</jato:form>
</body>
</html>
</jato:useViewBean>
