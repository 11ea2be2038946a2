<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head>
<title>EJB Container</title>
</head>
<frameset rows="*">
    <frame name="ejbcontent" src="../module1/EjbGeneral">
</frameset>
</html>
