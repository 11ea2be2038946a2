<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<link rel="stylesheet" href="../css/admingui.css">
</head>
<body>
<p><a class="<jato:text name="control"/>" href="../module1/IWSAdminSettings?IWSAdminSettings.SelectedTab=control&amp;IWSAdminSettings.Submit=Submit">Control</a>
<a class="<jato:text name="httplistener"/>" href="../module1/IWSAdminSettings?IWSAdminSettings.SelectedTab=httplistener&amp;IWSAdminSettings.Submit=Submit">HTTP listener</a>
<a class="<jato:text name="logging"/>" href="../module1/IWSAdminSettings?IWSAdminSettings.SelectedTab=logging&amp;IWSAdminSettings.SelectedSub=general&amp;IWSAdminSettings.Submit=Submit">Logging</a>
<a class="<jato:text name="monitoring"/>" href="../module1/IWSAdminSettings?IWSAdminSettings.SelectedTab=monitoring&amp;IWSAdminSettings.SelectedSub=SnmpAgentCommunity&amp;IWSAdminSettings.Submit=Submit">Monitoring</a>
<a class="<jato:text name="advanced"/>" href="../module1/IWSAdminSettings?IWSAdminSettings.SelectedTab=advanced&amp;IWSAdminSettings.Submit=Submit">Advanced</a></p>
<p><jato:content name="ControlSubMenu"><a href="../module1/AdminControl" target="content">Server control</a></jato:content>
<jato:content name="HttplistenerSubMenu"><a href="../module1/AdminHttpListener" target="content">HTTP listener</a>
<a href="../module1/SecurityTab" target="content">Certificates</a></jato:content>
<jato:content name="LoggingSubMenu"><a class="<jato:text name="general"/>" href="../module1/IWSAdminSettings?IWSAdminSettings.SelectedTab=logging&amp;IWSAdminSettings.SelectedSub=general&amp;IWSAdminSettings.Submit=Submit">General</a>
<a class="<jato:text name="httplog"/>" href="../module1/IWSAdminSettings?IWSAdminSettings.SelectedTab=logging&amp;IWSAdminSettings.SelectedSub=httplog&amp;IWSAdminSettings.Submit=Submit">HTTP log</a>
<a class="<jato:text name="eventlog"/>" href="../module1/IWSAdminSettings?IWSAdminSettings.SelectedTab=logging&amp;IWSAdminSettings.SelectedSub=eventlog&amp;IWSAdminSettings.Submit=Submit">Event log</a>
<a class="<jato:text name="logrotation"/>" href="../module1/IWSAdminSettings?IWSAdminSettings.SelectedTab=logging&amp;IWSAdminSettings.SelectedSub=logrotation&amp;IWSAdminSettings.Submit=Submit">Log rotation</a></jato:content>
<jato:content name="MonitoringSubMenu"><a class="<jato:text name="SnmpAgentCommunity"/>" href="../module1/IWSAdminSettings?IWSAdminSettings.SelectedTab=monitoring&amp;IWSAdminSettings.SelectedSub=SnmpAgentCommunity&amp;IWSAdminSettings.Submit=Submit">SNMP community</a>
<a class="<jato:text name="SnmpAgentTrap"/>" href="../module1/IWSAdminSettings?IWSAdminSettings.SelectedTab=monitoring&amp;IWSAdminSettings.SelectedSub=SnmpAgentTrap&amp;IWSAdminSettings.Submit=Submit">SNMP trap</a>
<a class="<jato:text name="SnmpAgentControl"/>" href="../module1/IWSAdminSettings?IWSAdminSettings.SelectedTab=monitoring&amp;IWSAdminSettings.SelectedSub=SnmpAgentControl&amp;IWSAdminSettings.Submit=Submit">SNMP agent</a></jato:content></p>
</body>
</html>
</jato:useViewBean>
