package com.meltatra.ias.admin.server.gui.jato;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltatra.ias.admin.server.gui.Browser;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The HTTP server of an instance: its folder page, listeners, virtual servers and their auth
 * databases, MIME type files and ACL files with their entries.
 */
class HttpServerPagesTest {

    /**
     * Tree path from the root to web4a's HTTP Server node; open() appends one node below it.
     */
    private static final String[] HTTP = {"Server Instances", "web4a", "HTTP Server"};

    /**
     * The instance is created once for the whole class, so every test shares it. Each test deletes
     * what it adds so that the list assertions, which expect only the default rows plus the new
     * one, hold in any test order.
     */
    @BeforeAll
    static void createInstance() throws Exception {
        Browser.withInstance("web4a", 9401);
    }

    private static Browser.Page open(Browser browser, String node) throws Exception {
        return browser.openNode(HTTP[0], HTTP[1], HTTP[2], node);
    }

    /** The names the list page's rows link to, in row order. */
    private static List<String> rows(Browser.Page page) {
        List<String> rows = new ArrayList<>();
        // Captures a row link's value up to the next '&' or quote. The dot before TiledView is
        // required, so EditAclEntry.EditAclEntryTiledView links are never counted as rows.
        Matcher m = Pattern.compile("\\.TiledView\\[\\d+\\]\\.HrefLink=([^&\"]*)[&\"]").matcher(page.html);
        while (m.find()) {
            // Values are URL-encoded in the link. For example, "path%3D%2Fdocs" decodes to
            // "path=/docs", the row name asserted for ACL entries.
            rows.add(java.net.URLDecoder.decode(m.group(1), java.nio.charset.StandardCharsets.UTF_8));
        }
        return rows;
    }

    @Test
    void httpListenerIsAddedWithSslEditedAndDeleted() throws Exception {
        Browser browser = Browser.loggedIn();
        // Written before the listeners page is opened so that the add form offers cert4a and
        // cert4b.
        Files.writeString(new File("target/test-instances/web4a/config/certificates").toPath(), "cert4a\ncert4b\n");
        open(browser, "HTTP Listeners");
        assertTrue(browser.get("/module1/HttpListeners?HttpListeners.Add=").html.contains(">cert4a</option>"));
        // Every field of the new listener except the port. with() appends the port, so the same
        // fields can be posted first with a bad port and then with a good one.
        String[] add = {"HttpListener.Id", "ls4", "HttpListener.Address", "0.0.0.0", "HttpListener.ServerName", "h4",
            "HttpListener.VirtualServer", "web4a", "HttpListener.Family", "inet", "HttpListener.AccptThreads", "2",
            "HttpListener.Enable", "true", "HttpListener.SSLContainerView.CertName", "cert4a",
            "HttpListener.SSLContainerView.SSL3Enable", "true", "HttpListener.SSLContainerView.rc4", "T",
            "HttpListener.Ok", "Ok"};
        // The refused post shows the number parser's message, HTML-escaped, and stays on the New
        // HTTP Listener form. Nothing is added, so ls4 appears only once below.
        Browser.Page refused = browser.post("/module1/HttpListener", with(add, "HttpListener.Port", "80x"));
        assertEquals("For input string: &quot;80x&quot;", refused.error());
        assertTrue(refused.html.contains("New HTTP Listener"));

        Browser.Page list = browser.post("/module1/HttpListener", with(add, "HttpListener.Port", "9402"));
        // Row order puts the instance's default listener first.
        assertEquals(List.of("http-listener-1", "ls4"), rows(list));
        assertTrue(list.html.contains("<td>9402</td><td>h4</td>"));

        // Row 1 is ls4 because row 0 is http-listener-1.
        Browser.Page edit = browser.get("/module1/HttpListeners" + list.link("HttpListeners.TiledView[1].HrefLink"));
        assertEquals("ls4", edit.value("HttpListener.IdHidden"));
        assertTrue(edit.html.contains("<option value=\"cert4a\" selected>"));
        assertTrue(edit.html.contains("name=\"HttpListener.SSLContainerView.rc4\" value=\"T\" checked"));
        // An existing listener is identified by IdHidden and saved with Save; a new one is sent as
        // Id with Ok.
        Browser.Page saved = browser.post("/module1/HttpListener", "HttpListener.IdHidden", "ls4",
            "HttpListener.Address", "0.0.0.0", "HttpListener.Port", "9403", "HttpListener.ServerName", "h4",
            "HttpListener.VirtualServer", "web4a", "HttpListener.Family", "inet", "HttpListener.AccptThreads", "2",
            "HttpListener.Enable", "true", "HttpListener.SSLContainerView.CertName", "cert4b", "HttpListener.Save", "Save");
        assertEquals("9403", saved.value("HttpListener.Port"));
        assertTrue(saved.html.contains("<option value=\"cert4b\" selected>"));

        open(browser, "HTTP Listeners");
        // Every row posts its Hidden name, but only row 1 is selected, so only ls4 is deleted.
        Browser.Page after = browser.post("/module1/HttpListeners", "HttpListeners.TiledView[0].Hidden", "http-listener-1",
            "HttpListeners.TiledView[1].Select", "T", "HttpListeners.TiledView[1].Hidden", "ls4",
            "HttpListeners.Delete", "Delete");
        assertEquals(List.of("http-listener-1"), rows(after));
    }

    /**
     * Returns a new, longer array and leaves the argument untouched, so base forms such as add and
     * form can be reused. For example, {"a","1"} with "b","2" gives {"a","1","b","2"}.
     */
    private static String[] with(String[] fields, String name, String value) {
        String[] all = java.util.Arrays.copyOf(fields, fields.length + 2);
        all[fields.length] = name;
        all[fields.length + 1] = value;
        return all;
    }

    @Test
    void virtualServerIsAddedEditedThroughItsTabsAndDeleted() throws Exception {
        Browser browser = Browser.loggedIn();
        open(browser, "Virtual Servers");
        browser.get("/module1/VirtualServers?VirtualServers.Add=");
        Browser.Page list = browser.post("/module1/VirtualServer", "VirtualServer.Id", "vs4",
            "VirtualServer.Hosts", "h4.example.com", "VirtualServer.Mime", "mime1", "VirtualServer.State", "on",
            "VirtualServer.LogFile", "/tmp/vs4.log", "VirtualServer.HttpListener[0].CheckBox", "true",
            "VirtualServer.HttpListener[0].DisplayName", "http-listener-1", "VirtualServer.AccptLang", "true",
            "VirtualServer.Ok", "Ok");
        // web4a's own virtual server is row 0, so the new one is row 1.
        assertEquals(List.of("web4a", "vs4"), rows(list));
        assertTrue(Files.readString(new File("target/test-instances/web4a/config/server.xml").toPath())
            .contains("virtual-server[vs4] acceptLanguage=true\n"));

        // Opening a virtual server's node gives a frameset whose content frame is its tab page.
        Browser.Page frameset = browser.openNode(HTTP[0], HTTP[1], HTTP[2], "Virtual Servers", "vs4");
        assertTrue(frameset.html.contains("src=\"../module1/VirtualServerTab\""));
        // Selecting the cgi tab keeps the server named in the heading and marks that tab as
        // selected.
        Browser.Page tabs = browser.get("/module1/VirtualServerTab?VirtualServerTab.SelectedTab=cgi&VirtualServerTab.Submit=");
        assertTrue(tabs.html.contains("<h2>Virtual Server vs4</h2>"));
        assertTrue(tabs.html.contains("class=\"local-tab-selected\" href=\"../module1/VirtualServerTab?VirtualServerTab.SelectedTab=cgi"));
        Browser.Page edit = browser.post("/module1/VirtualServerTab", "VirtualServerTab.EditVirtualServer", "EditVirtualServer");
        assertEquals("vs4", edit.value("VirtualServer.IdHidden"));
        assertTrue(edit.html.contains("name=\"VirtualServer.HttpListener[0].CheckBox\" value=\"true\" checked"));
        // The listener CheckBox and AccptLang are left out. A browser sends no value for an
        // unchecked box, so leaving it out is how the box is cleared, as asserted below.
        Browser.Page saved = browser.post("/module1/VirtualServer", "VirtualServer.IdHidden", "vs4",
            "VirtualServer.Hosts", "h4.example.com", "VirtualServer.Mime", "mime1", "VirtualServer.State", "off",
            "VirtualServer.LogFile", "/tmp/vs4b.log", "VirtualServer.HttpListener[0].DisplayName", "http-listener-1",
            "VirtualServer.Save", "Save");
        assertEquals("/tmp/vs4b.log", saved.value("VirtualServer.LogFile"));
        assertTrue(saved.html.contains("<option value=\"off\" selected>"));
        assertTrue(saved.html.contains("name=\"VirtualServer.HttpListener[0].CheckBox\" value=\"true\">"));

        open(browser, "Virtual Servers");
        list = browser.post("/module1/VirtualServers", "VirtualServers.TiledView[0].Hidden", "web4a",
            "VirtualServers.TiledView[1].Select", "T", "VirtualServers.TiledView[1].Hidden", "vs4",
            "VirtualServers.Delete", "Delete");
        assertEquals(List.of("web4a"), rows(list));
    }

    @Test
    void authDatabaseOfAVirtualServerIsAddedEditedAndDeleted() throws Exception {
        Browser browser = Browser.loggedIn();
        // before any tree node is selected the page names no virtual server and lists nothing
        assertTrue(browser.get("/module1/AuthDbs").html.contains("There are no authentication databases."));
        // Opening the node under web4a is what makes the page name a virtual server.
        Browser.Page dbs = browser.openNode(HTTP[0], HTTP[1], HTTP[2], "Virtual Servers", "web4a", "Authentication Databases");
        assertTrue(dbs.html.contains("Virtual server: web4a"));
        browser.get("/module1/AuthDbs?AuthDbs.Add=");
        dbs = browser.post("/module1/AuthDb", "AuthDb.Id", "db4", "AuthDb.DataBase", "ldap4",
            "AuthDb.BaseDN", "o=x", "AuthDb.CertMaps", "", "AuthDb.Ok", "Ok");
        // web4a starts with no authentication databases, so db4 is the only row.
        assertEquals(List.of("db4"), rows(dbs));
        // The row link is followed before Save so that the form edits db4.
        browser.get("/module1/AuthDbs" + dbs.link("AuthDbs.TiledView[0].HrefLink"));
        Browser.Page db = browser.post("/module1/AuthDb", "AuthDb.IdHidden", "db4", "AuthDb.DataBase", "ldap5",
            "AuthDb.BaseDN", "o=y", "AuthDb.CertMaps", "", "AuthDb.Save", "Save");
        assertEquals("ldap5", db.value("AuthDb.DataBase"));
        // The list page is opened again through the tree before the delete post.
        browser.openNode(HTTP[0], HTTP[1], HTTP[2], "Virtual Servers", "web4a", "Authentication Databases");
        dbs = browser.post("/module1/AuthDbs", "AuthDbs.TiledView[0].Select", "T", "AuthDbs.TiledView[0].Hidden", "db4",
            "AuthDbs.Delete", "Delete");
        assertEquals(List.of(), rows(dbs));
    }

    @Test
    void mimeTypeFileIsAddedEditedAndDeleted() throws Exception {
        Browser browser = Browser.loggedIn();
        open(browser, "MIME Types");
        browser.get("/module1/Mimes?Mimes.Add=");
        // A blank file name with the edit-file button keeps the New MIME Type File form up, and
        // nothing is added.
        Browser.Page blank = browser.post("/module1/Mime", "Mime.Id", "mime4", "Mime.File", " ",
            "Mime.EditFileHref", "EditFileHref");
        assertTrue(blank.html.contains("<h2>New MIME Type File</h2>"));
        Browser.Page list = browser.post("/module1/Mime", "Mime.Id", "mime4", "Mime.File", "/tmp/mime4.types",
            "Mime.Ok", "Ok");
        // mime1 already exists; the virtual server test names it as its MIME file.
        assertEquals(List.of("mime1", "mime4"), rows(list));
        browser.get("/module1/Mimes" + list.link("Mimes.TiledView[1].HrefLink"));
        Browser.Page saved = browser.post("/module1/Mime", "Mime.IdHidden", "mime4", "Mime.File", "/tmp/mime4b.types",
            "Mime.Save", "Save");
        assertEquals("/tmp/mime4b.types", saved.value("Mime.File"));
        open(browser, "MIME Types");
        list = browser.post("/module1/Mimes", "Mimes.TiledView[0].Hidden", "mime1", "Mimes.TiledView[1].Select", "T",
            "Mimes.TiledView[1].Hidden", "mime4", "Mimes.Delete", "Delete");
        assertEquals(List.of("mime1"), rows(list));
    }

    @Test
    void aclFileWithAnAmpersandInItsNameLinksToItsOwnEntries() throws Exception {
        Browser browser = Browser.loggedIn();
        open(browser, "Access Control Lists");
        browser.get("/module1/Acls?Acls.Add=");
        // The '&' in the file name must survive into the entries link.
        Browser.Page list = browser.post("/module1/Acl", "Acl.Id", "acl4rd", "Acl.File", "R&D.acl", "Acl.Ok", "Ok");
        Browser.Page acl = browser.get("/module1/Acls" + list.link("Acls.TiledView[0].HrefLink"));
        // The link carries the file's config path with '&' encoded as %26, so the query is not
        // split at it. The page is the assertion message so a failure shows what was rendered.
        assertTrue(acl.html.contains("%2Fconfig%2FR%26D.acl\">Entries<"), acl.html);
        open(browser, "Access Control Lists");
        list = browser.post("/module1/Acls", "Acls.TiledView[0].Select", "T", "Acls.TiledView[0].Hidden", "acl4rd",
            "Acls.Delete", "Delete");
        assertEquals(List.of(), rows(list));
    }

    @Test
    void aclEntriesEditedInTheConsoleAreWrittenToTheAclFileAndReadBack() throws Exception {
        Browser browser = Browser.loggedIn();
        // Absolute, because the entries page reports the file by its full path.
        File file = new File("target/test-instances/web4a/config/acl4.acl").getAbsoluteFile();
        String path = file.getPath();
        // Removes any file left from an earlier run so that exists() below proves that Ok created
        // it.
        file.delete();
        open(browser, "Access Control Lists");
        browser.get("/module1/Acls?Acls.Add=");
        Browser.Page list = browser.post("/module1/Acl", "Acl.Id", "acl4", "Acl.File", "acl4.acl", "Acl.Ok", "Ok");
        assertEquals(List.of("acl4"), rows(list));
        assertTrue(file.exists());

        Browser.Page acl = browser.get("/module1/Acls" + list.link("Acls.TiledView[0].HrefLink"));
        // Takes the entries link relative to ../module1 so it can be requested directly.
        Matcher entriesLink = Pattern.compile("href=\"\\.\\./module1(/DisplayAclEntries\\?[^\"]*)\">Entries<").matcher(acl.html);
        assertTrue(entriesLink.find());
        Browser.Page entries = browser.get("/module1" + entriesLink.group(1));
        assertEquals(path, entries.value("DisplayAclEntries.FileNameE"));
        // A named entry with a blank name writes nothing to the file.
        browser.post("/module1/DisplayAclEntries", "DisplayAclEntries.FileNameE", path,
            "DisplayAclEntries.AclEntryType", "named", "DisplayAclEntries.AclEntryName", " ", "DisplayAclEntries.Update", "Update");
        assertEquals("", Files.readString(file.toPath()));
        // A path entry is written with one default rule granting read to all.
        entries = browser.post("/module1/DisplayAclEntries", "DisplayAclEntries.FileNameE", path,
            "DisplayAclEntries.AclEntryType", "path", "DisplayAclEntries.AclEntryName", "/docs", "DisplayAclEntries.Update", "Update");
        assertEquals(List.of("path=/docs"), rows(entries));
        assertEquals("acl \"path=/docs\";\nallow (read) user=\"all\";\n", Files.readString(file.toPath()));

        // Identifies entry path=/docs in the file and its row 0. Each request below extends it
        // with with().
        String[] form = {"EditAclEntry.HiddenBean", "path=/docs", "EditAclEntry.FileName", path, "EditAclEntry.New", "No",
            "EditAclEntry.EditAclEntryTiledView[0].HiddenTile", "path=/docs", "EditAclEntry.EditAclEntryTiledView[0].HiddenFile", path};
        Browser.Page entry = browser.post("/module1/DisplayAclEntries", "DisplayAclEntries.FileNameE", path,
            "DisplayAclEntries.TiledView[0].filename", path, "DisplayAclEntries.TiledView[0].HrefLink", "path=/docs", "Filename", path);
        assertTrue(entry.html.contains("<h2>ACL Entry path=/docs</h2>"));
        entry = browser.post("/module1/EditAclEntry", with(form, "EditAclEntry.Add", "Add"));
        assertTrue(entry.html.contains("EditAclEntryTiledView[1].HrefLinkAuth"));
        // Opens rule 1, the one Add just appended. Its authentication starts out as none.
        Browser.Page rule = browser.post("/module1/EditAclEntry", with(with(with(form, "EditAclEntry.EditAclEntryTiledView[1].HrefLinkAuth", "allow"),
            "FieldVal", "path=/docs"), "FileName", path));
        assertEquals("1", rule.value("EditAclEntry.HiddenIndex"));
        assertTrue(rule.html.contains("name=\"EditAclEntry.RadioButtonAuthentication\" value=\"noauth\" checked"));
        // Turns rule 1 into a deny of write and delete with a condition and basic authentication.
        // The file then gets an authenticate block ahead of both rules, and rule 0 keeps its read
        // grant.
        browser.post("/module1/EditAclEntry", "EditAclEntry.HiddenBean", "path=/docs", "EditAclEntry.FileName", path,
            "EditAclEntry.New", "No", "EditAclEntry.HiddenIndex", "1", "EditAclEntry.RadioButtonAction", "deny",
            "EditAclEntry.write", "T", "EditAclEntry.delete", "T", "EditAclEntry.ExtraInfo", "user=\"joe\" and ip=\"10.0.0.*\"",
            "EditAclEntry.RadioButtonAuthentication", "authonly", "EditAclEntry.RadioButtonAuthMethod", "basic",
            "EditAclEntry.RadioButtonAuthDatabase", "default", "EditAclEntry.AuthPrompt", "Docs", "EditAclEntry.Update", "Update");
        assertEquals("acl \"path=/docs\";\nauthenticate (user,group) {\n    prompt = \"Docs\";\n    method = \"basic\";\n};\n"
            + "allow (read) user=\"all\";\ndeny (write,delete) user=\"joe\" and ip=\"10.0.0.*\";\n", Files.readString(file.toPath()));

        // Reopening rule 1 reads back what was written: the method, the rights and the condition's
        // ip part.
        rule = browser.post("/module1/EditAclEntry", with(with(with(form, "EditAclEntry.EditAclEntryTiledView[1].HrefLinkAuth", "deny"),
            "FieldVal", "path=/docs"), "FileName", path));
        assertTrue(rule.html.contains("name=\"EditAclEntry.RadioButtonAuthMethod\" value=\"basic\" checked"));
        assertTrue(rule.html.contains("name=\"EditAclEntry.delete\" value=\"T\" checked"));
        assertTrue(rule.html.contains("(host  ip 10.0.0.*)"));
        // Both rows post their HiddenTile, but only row 0 is selected. That removes the read grant
        // and leaves the deny rule as the only row.
        entry = browser.post("/module1/EditAclEntry", with(with(with(form, "EditAclEntry.EditAclEntryTiledView[1].HiddenTile", "path=/docs"),
            "EditAclEntry.EditAclEntryTiledView[0].SelectEntry", "T"), "EditAclEntry.DeleteEntry", "DeleteEntry"));
        assertTrue(entry.html.contains("<td>-w---d-</td>"));
        assertFalse(Files.readString(file.toPath()).contains("allow"));

        // Deleting the only entry leaves the file empty, not removed.
        entries = browser.post("/module1/DisplayAclEntries", "DisplayAclEntries.FileNameE", path,
            "DisplayAclEntries.TiledView[0].filename", path, "DisplayAclEntries.TiledView[0].Select", "T",
            "DisplayAclEntries.Delete", "Delete");
        assertEquals(List.of(), rows(entries));
        assertEquals("", Files.readString(file.toPath()));

        open(browser, "Access Control Lists");
        list = browser.post("/module1/Acls", "Acls.TiledView[0].Select", "T", "Acls.TiledView[0].Hidden", "acl4",
            "Acls.Delete", "Delete");
        assertEquals(List.of(), rows(list));
    }

    @Test
    void aclFileNamedByABareNameHasItsEntriesInTheInstancesConfigFolder() throws Exception {
        Browser browser = Browser.loggedIn();
        // Relative, since a bare name like this is looked up in web4a's config folder.
        File file = new File("target/test-instances/web4a/config/acl6.acl");
        file.delete();
        open(browser, "Access Control Lists");
        browser.get("/module1/Acls?Acls.Add=");
        Browser.Page list = browser.post("/module1/Acl", "Acl.Id", "acl6", "Acl.File", "acl6.acl", "Acl.Ok", "Ok");
        assertEquals(List.of("acl6"), rows(list));
        browser.get("/module1/Acls" + list.link("Acls.TiledView[0].HrefLink"));
        // After Save, the entries link carries the file name as entered, not a full path.
        Browser.Page acl = browser.post("/module1/Acl", "Acl.IdHidden", "acl6", "Acl.File", "acl6.acl", "Acl.Save", "Save");
        Matcher entriesLink = Pattern.compile("href=\"\\.\\./module1(/DisplayAclEntries\\?[^\"]*)\">Entries<").matcher(acl.html);
        assertTrue(entriesLink.find());
        assertEquals("acl6.acl", browser.get("/module1" + entriesLink.group(1)).value("DisplayAclEntries.FileNameE"));
        // Entries posted with the bare name still land in config/acl6.acl, as the file check below
        // shows.
        Browser.Page entries = browser.post("/module1/DisplayAclEntries", "DisplayAclEntries.FileNameE", "acl6.acl",
            "DisplayAclEntries.AclEntryType", "named", "DisplayAclEntries.AclEntryName", "staff", "DisplayAclEntries.Update", "Update");
        assertEquals(List.of("staff"), rows(entries));
        // Add with no rows posted appends another default rule, so the file ends with two
        // identical read grants.
        browser.post("/module1/EditAclEntry", "EditAclEntry.HiddenBean", "staff", "EditAclEntry.FileName", "acl6.acl",
            "EditAclEntry.New", "No", "EditAclEntry.Add", "Add");
        assertEquals("acl \"staff\";\nallow (read) user=\"all\";\nallow (read) user=\"all\";\n", Files.readString(file.toPath()));

        open(browser, "Access Control Lists");
        browser.post("/module1/Acls", "Acls.TiledView[0].Select", "T", "Acls.TiledView[0].Hidden", "acl6", "Acls.Delete", "Delete");
    }

    @Test
    void deleteOnAnEntryKeepsItsOnlyRuleOrEmptiesItAndReloadOfARemovedFileWritesNone() throws Exception {
        Browser browser = Browser.loggedIn();
        File file = new File("target/test-instances/web4a/config/acl7.acl");
        String path = file.getAbsolutePath();
        file.delete();
        open(browser, "Access Control Lists");
        browser.get("/module1/Acls?Acls.Add=");
        assertEquals(List.of("acl7"), rows(browser.post("/module1/Acl", "Acl.Id", "acl7", "Acl.File", "acl7.acl", "Acl.Ok", "Ok")));
        // Creates named entries one and two in the same file.
        for (String name : new String[] {"one", "two"}) {
            browser.post("/module1/DisplayAclEntries", "DisplayAclEntries.FileNameE", path, "DisplayAclEntries.AclEntryType", "named",
                "DisplayAclEntries.AclEntryName", name, "DisplayAclEntries.Update", "Update");
        }
        String[] one = {"EditAclEntry.HiddenBean", "one", "EditAclEntry.FileName", path, "EditAclEntry.New", "No",
            "EditAclEntry.EditAclEntryTiledView[0].HiddenTile", "one", "EditAclEntry.EditAclEntryTiledView[0].SelectEntry", "T"};
        // Deleting the only rule of entry one leaves that rule in place.
        assertTrue(browser.post("/module1/EditAclEntry", with(one, "EditAclEntry.DeleteEntry", "DeleteEntry")).html.contains("<td>r------</td>"));
        String[] two = {"EditAclEntry.HiddenBean", "two", "EditAclEntry.FileName", path, "EditAclEntry.New", "No"};
        browser.post("/module1/EditAclEntry", with(two, "EditAclEntry.Add", "Add"));
        // Selects rows 0 and 1, so the post below carries HiddenTile and SelectEntry for both rows
        // of entry two.
        for (int i = 0; i < 2; i++) {
            two = with(with(two, "EditAclEntry.EditAclEntryTiledView[" + i + "].HiddenTile", "two"),
                "EditAclEntry.EditAclEntryTiledView[" + i + "].SelectEntry", "T");
        }
        // With every rule selected, entry two stays in the file but has no rules.
        Browser.Page entry = browser.post("/module1/EditAclEntry", with(two, "EditAclEntry.DeleteEntry", "DeleteEntry"));
        assertTrue(entry.html.contains("<h2>ACL Entry two</h2>"));
        assertEquals("acl \"one\";\nallow (read) user=\"all\";\nacl \"two\";\n", Files.readString(file.toPath()));

        // The file is removed behind the console. Reset then reports that it cannot be read and
        // does not create it again.
        file.delete();
        entry = browser.post("/module1/EditAclEntry", with(two, "EditAclEntry.Reset", "Reset"));
        assertTrue(entry.html.contains("Cannot read ACL file " + path));
        assertFalse(file.exists());

        open(browser, "Access Control Lists");
        browser.post("/module1/Acls", "Acls.TiledView[0].Select", "T", "Acls.TiledView[0].Hidden", "acl7", "Acls.Delete", "Delete");
    }
}
