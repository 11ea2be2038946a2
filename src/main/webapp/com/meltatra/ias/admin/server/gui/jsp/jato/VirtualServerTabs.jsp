<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean>
<html>
<head>
<title>Virtual Server</title>
<link rel="stylesheet" href="../css/admingui.css">
<script type="text/javascript" src="../js/admingui.js"></script>
</head>
<jato:content name="Body"><body></jato:content>
<jato:form name="VirtualServerTab" method="post">
<h2>Virtual Server <jato:text name="VirtualServer"/></h2>
<jato:content name="HasError"></jato:content>
<jato:content name="HasInfo"></jato:content>
<p>
<a class="<jato:text name="general"/>" href="../module1/VirtualServerTab?VirtualServerTab.SelectedTab=general&amp;VirtualServerTab.Submit=">General</a>
<a class="<jato:text name="cgi"/>" href="../module1/VirtualServerTab?VirtualServerTab.SelectedTab=cgi&amp;VirtualServerTab.Submit=">CGI</a>
<a class="<jato:text name="document"/>" href="../module1/VirtualServerTab?VirtualServerTab.SelectedTab=document&amp;VirtualServerTab.Submit=">Documents</a>
<a class="<jato:text name="directory"/>" href="../module1/VirtualServerTab?VirtualServerTab.SelectedTab=directory&amp;VirtualServerTab.Submit=">Directories</a>
<a class="<jato:text name="httphtml"/>" href="../module1/VirtualServerTab?VirtualServerTab.SelectedTab=httphtml&amp;VirtualServerTab.Submit=">HTTP and HTML</a>
</p>
<jato:content name="GeneralSubMenu"><p><jato:button name="EditVirtualServer"/></p></jato:content>
<jato:content name="CgiSubMenu"><p>
<a class="<jato:text name="CgiDirectory"/>" href="../module1/VirtualServerTab?VirtualServerTab.SelectedTab=cgi&amp;VirtualServerTab.SelectedSub=CgiDirectory&amp;VirtualServerTab.Submit=">CGI directory</a>
<a class="<jato:text name="CgiFileType"/>" href="../module1/VirtualServerTab?VirtualServerTab.SelectedTab=cgi&amp;VirtualServerTab.SelectedSub=CgiFileType&amp;VirtualServerTab.Submit=">CGI file type</a>
<a class="<jato:text name="CgiQueryHandler"/>" href="../module1/VirtualServerTab?VirtualServerTab.SelectedTab=cgi&amp;VirtualServerTab.SelectedSub=CgiQueryHandler&amp;VirtualServerTab.Submit=">Query handler</a>
<a class="<jato:text name="ShellCGIDirectory"/>" href="../module1/VirtualServerTab?VirtualServerTab.SelectedTab=cgi&amp;VirtualServerTab.SelectedSub=ShellCGIDirectory&amp;VirtualServerTab.Submit=">Shell CGI directory</a>
<a class="<jato:text name="WinCGIDirectory"/>" href="../module1/VirtualServerTab?VirtualServerTab.SelectedTab=cgi&amp;VirtualServerTab.SelectedSub=WinCGIDirectory&amp;VirtualServerTab.Submit=">WinCGI directory</a>
</p></jato:content>
<jato:content name="DocumentSubMenu"><p>
<a class="<jato:text name="DocDirectories"/>" href="../module1/VirtualServerTab?VirtualServerTab.SelectedTab=document&amp;VirtualServerTab.SelectedSub=DocDirectories&amp;VirtualServerTab.Submit=">Document directories</a>
<a class="<jato:text name="UserDocDirectories"/>" href="../module1/VirtualServerTab?VirtualServerTab.SelectedTab=document&amp;VirtualServerTab.SelectedSub=UserDocDirectories&amp;VirtualServerTab.Submit=">User document directories</a>
<a class="<jato:text name="RemoteFileManip"/>" href="../module1/VirtualServerTab?VirtualServerTab.SelectedTab=document&amp;VirtualServerTab.SelectedSub=RemoteFileManip&amp;VirtualServerTab.Submit=">Remote file manipulation</a>
<a class="<jato:text name="DocPreferences"/>" href="../module1/VirtualServerTab?VirtualServerTab.SelectedTab=document&amp;VirtualServerTab.SelectedSub=DocPreferences&amp;VirtualServerTab.Submit=">Document preferences</a>
<a class="<jato:text name="ErrorResponses"/>" href="../module1/VirtualServerTab?VirtualServerTab.SelectedTab=document&amp;VirtualServerTab.SelectedSub=ErrorResponses&amp;VirtualServerTab.Submit=">Error responses</a>
<a class="<jato:text name="UrlForwarding"/>" href="../module1/VirtualServerTab?VirtualServerTab.SelectedTab=document&amp;VirtualServerTab.SelectedSub=UrlForwarding&amp;VirtualServerTab.Submit=">URL forwarding</a>
<a class="<jato:text name="IntlCharacters"/>" href="../module1/VirtualServerTab?VirtualServerTab.SelectedTab=document&amp;VirtualServerTab.SelectedSub=IntlCharacters&amp;VirtualServerTab.Submit=">International characters</a>
<a class="<jato:text name="DocFooter"/>" href="../module1/VirtualServerTab?VirtualServerTab.SelectedTab=document&amp;VirtualServerTab.SelectedSub=DocFooter&amp;VirtualServerTab.Submit=">Document footer</a>
</p></jato:content>
<jato:content name="DirectorySubMenu"><p>
<a class="<jato:text name="HtaccessConfig"/>" href="../module1/VirtualServerTab?VirtualServerTab.SelectedTab=directory&amp;VirtualServerTab.SelectedSub=HtaccessConfig&amp;VirtualServerTab.Submit=">.htaccess</a>
<a class="<jato:text name="SymbolicLinks"/>" href="../module1/VirtualServerTab?VirtualServerTab.SelectedTab=directory&amp;VirtualServerTab.SelectedSub=SymbolicLinks&amp;VirtualServerTab.Submit=">Symbolic links</a>
</p></jato:content>
<jato:content name="HttphtmlSubMenu"><p>
<a class="<jato:text name="ParseHtml"/>" href="../module1/VirtualServerTab?VirtualServerTab.SelectedTab=httphtml&amp;VirtualServerTab.SelectedSub=ParseHtml&amp;VirtualServerTab.Submit=">Parse HTML</a>
<a class="<jato:text name="CacheControlDir"/>" href="../module1/VirtualServerTab?VirtualServerTab.SelectedTab=httphtml&amp;VirtualServerTab.SelectedSub=CacheControlDir&amp;VirtualServerTab.Submit=">Cache control</a>
<a class="<jato:text name="StrongCiphers"/>" href="../module1/VirtualServerTab?VirtualServerTab.SelectedTab=httphtml&amp;VirtualServerTab.SelectedSub=StrongCiphers&amp;VirtualServerTab.Submit=">Strong ciphers</a>
</p></jato:content>
</jato:form>
</body>
</html>
</jato:useViewBean>
