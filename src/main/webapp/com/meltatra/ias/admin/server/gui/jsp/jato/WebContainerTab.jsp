<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>Web Container</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="WebContainerTab" method="post">
<p>
<a class="<jato:text name="WebContainer"/>" href="../module1/WebContainerTab?WebContainerTab.SelectedTab=WebContainer&amp;WebContainerTab.Submit=Submit">Web Container</a>
<jato:content name="AvailabilityEnabled"><a class="<jato:text name="Availability"/>" href="../module1/WebContainerTab?WebContainerTab.SelectedTab=Availability&amp;WebContainerTab.Submit=Submit">Availability</a></jato:content>
<a class="<jato:text name="SessionManager"/>" href="../module1/WebContainerTab?WebContainerTab.SelectedTab=SessionManager&amp;WebContainerTab.Submit=Submit">Session Manager</a>
</p>
<p>
<jato:content name="WebContainerSubMenu"><a href="../module1/WebContainer" target="wccontent">General</a> &nbsp; <a href="../module1/SessionConfig" target="wccontent">Session properties</a></jato:content>
<jato:content name="AvailabilitySubMenu"><a href="../module1/Availability" target="wccontent">Availability</a></jato:content>
<jato:content name="SessionManagerSubMenu"><a href="../module1/SessionManager" target="wccontent">Session manager</a></jato:content>
</p>
</jato:form>
</body>
</html>
</jato:useViewBean>
