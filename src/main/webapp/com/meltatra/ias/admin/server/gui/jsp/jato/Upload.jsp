<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>Deploy</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<h2>Deploy</h2>
<jato:content name="HasError"></jato:content>
<form name="Upload" method="post" action="../upload" enctype="multipart/form-data">
<p>Choose the .<jato:text name="FileType"/> file to deploy: <input type="file" name="File"><jato:hidden name="FileTypeHidden"/></p>
<p><input type="submit" value="Next"></p>
</form>
</body>
</html>
</jato:useViewBean>
