<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>Security</title>
<link rel="stylesheet" href="../css/admingui.css">
</head>
<body>
<h2>Security of <jato:text name="InstancePrefix"/></h2>
<p><a class="<jato:text name="general"/>" href="../module1/SecurityTab?SecurityTab.SelectedTab=general&amp;SecurityTab.Submit=Submit">General</a>
<a class="<jato:text name="certificate"/>" href="../module1/SecurityTab?SecurityTab.SelectedTab=certificate&amp;SecurityTab.SelectedSub=RequestCertificate&amp;SecurityTab.Submit=Submit">Certificates</a>
<a class="<jato:text name="database"/>" href="../module1/SecurityTab?SecurityTab.SelectedTab=database&amp;SecurityTab.SelectedSub=CreateDatabase&amp;SecurityTab.Submit=Submit">Database</a>
<a class="<jato:text name="crl"/>" href="../module1/SecurityTab?SecurityTab.SelectedTab=crl&amp;SecurityTab.SelectedSub=InstallCRL&amp;SecurityTab.Submit=Submit">Revocation lists</a>
<a class="<jato:text name="cds"/>" href="../module1/SecurityTab?SecurityTab.SelectedTab=cds&amp;SecurityTab.Submit=Submit">Directory</a></p>
<p><jato:content name="CertificateSubMenu"><a class="<jato:text name="RequestCertificate"/>" href="../module1/SecurityTab?SecurityTab.SelectedTab=certificate&amp;SecurityTab.SelectedSub=RequestCertificate&amp;SecurityTab.Submit=Submit">Request a certificate</a>
<a class="<jato:text name="InstallCertificate"/>" href="../module1/SecurityTab?SecurityTab.SelectedTab=certificate&amp;SecurityTab.SelectedSub=InstallCertificate&amp;SecurityTab.Submit=Submit">Install a certificate</a>
<a class="<jato:text name="RequestVerisignCertificate"/>" href="../module1/SecurityTab?SecurityTab.SelectedTab=certificate&amp;SecurityTab.SelectedSub=RequestVerisignCertificate&amp;SecurityTab.Submit=Submit">Request a third-party CA certificate</a>
<a class="<jato:text name="InstallVerisignCertificate"/>" href="../module1/SecurityTab?SecurityTab.SelectedTab=certificate&amp;SecurityTab.SelectedSub=InstallVerisignCertificate&amp;SecurityTab.Submit=Submit">Install a third-party CA certificate</a>
<a class="<jato:text name="ManageCertificates"/>" href="../module1/SecurityTab?SecurityTab.SelectedTab=certificate&amp;SecurityTab.SelectedSub=ManageCertificates&amp;SecurityTab.Submit=Submit">Manage certificates</a></jato:content>
<jato:content name="DatabaseSubMenu"><a class="<jato:text name="CreateDatabase"/>" href="../module1/SecurityTab?SecurityTab.SelectedTab=database&amp;SecurityTab.SelectedSub=CreateDatabase&amp;SecurityTab.Submit=Submit">Create the database</a>
<a class="<jato:text name="ChangePassword"/>" href="../module1/SecurityTab?SecurityTab.SelectedTab=database&amp;SecurityTab.SelectedSub=ChangePassword&amp;SecurityTab.Submit=Submit">Change the password</a>
<a class="<jato:text name="MigrateCertificates"/>" href="../module1/SecurityTab?SecurityTab.SelectedTab=database&amp;SecurityTab.SelectedSub=MigrateCertificates&amp;SecurityTab.Submit=Submit">Migrate certificates</a></jato:content>
<jato:content name="CrlSubMenu"><a class="<jato:text name="InstallCRL"/>" href="../module1/SecurityTab?SecurityTab.SelectedTab=crl&amp;SecurityTab.SelectedSub=InstallCRL&amp;SecurityTab.Submit=Submit">Install a list</a>
<a class="<jato:text name="ManageCRL"/>" href="../module1/SecurityTab?SecurityTab.SelectedTab=crl&amp;SecurityTab.SelectedSub=ManageCRL&amp;SecurityTab.Submit=Submit">Manage lists</a></jato:content></p>
</body>
</html>
</jato:useViewBean>
