/*
 * Drives the admin GUI through a logged-in Browser in JUnit 5 tests. Each test posts form fields
 * by name and checks the rendered HTML, status codes, redirect locations and field values. The
 * helpers instance and admin first open a tree node and assert that the frameset points at the
 * expected page, because later relative requests act on whatever server the tree has selected.
 * Instance tests each use their own name and port, and some write files under
 * target/test-instances (tokens, certificates, server.xml) before or between requests so that the
 * server reads them. The admin stop test restarts the admin instance in a finally block, so later
 * tests that call admin() find it running.
 */
package com.meltatra.ias.admin.server.gui.jato;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltatra.ias.admin.server.gui.Browser;
import com.meltatra.ias.admin.servermodel.ServerInstanceManagerFactory;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/**
 * Controlling a server instance and the admin server: the instance's control,
 * start with token passwords, settings, the masthead's notice, hand-edited
 * configurations, JVM options and profiler; the admin server's control, tabs, HTTP listener and
 * security menu; the domain pages.
 */
class InstanceControlTest {

    /**
     * Path of the instance control page, shared by act and by the direct GETs and POSTs in the
     * tests.
     */
    private static final String II = "/module1/InstanceIndex";

    /** A logged-in browser on the control page of a new instance; the tree has it selected. */
    private static Browser instance(String name, int port, String tokens) throws Exception {
        // A tokens file is written only when tokens are given, and it is written before the
        // instance is created. It holds name=password lines, and spaces around '=' are allowed, as
        // in "hsm = pw2".
        if (tokens != null) {
            Path config = Path.of("target/test-instances", name, "config");
            Files.createDirectories(config);
            Files.writeString(config.resolve("tokens"), tokens);
        }
        Browser browser = Browser.withInstance(name, port);
        // Opening the node selects the new instance. The frameset must load InstanceIndex,
        // otherwise the relative requests that follow would act on another server.
        assertTrue(browser.openNode("Server Instances", name).html.contains("src=\"../module1/InstanceIndex\""));
        return browser;
    }

    /**
     * Selects the admin-server node and checks that its frameset holds both the settings tabs and
     * the control page.
     */
    private static Browser admin() throws Exception {
        Browser browser = Browser.loggedIn();
        Browser.Page frameset = browser.openNode("admin-server");
        assertTrue(frameset.html.contains("src=\"../module1/IWSAdminSettings\""));
        assertTrue(frameset.html.contains("src=\"../module1/AdminControl\""));
        return browser;
    }

    /**
     * The command travels in the field name with an empty value: "stop" becomes
     * "InstanceIndex.stop". DebugMode is always false here, so only "startdebug" or a direct post
     * can turn debug on.
     */
    private static Browser.Page act(Browser browser, String command) throws Exception {
        return browser.post(II, "DebugMode", "false", "InstanceIndex." + command, "");
    }

    @Test
    void instanceIsStartedStoppedAppliedAndRemoved() throws Exception {
        // No tokens are given, so start runs at once instead of opening the password form.
        Browser browser = instance("ctl1", 9301, null);
        Browser.Page page = browser.get(II);
        assertTrue(page.html.contains("<td>Not running</td>"));
        assertTrue(page.html.contains("<td>9301</td>"));
        assertTrue(page.html.contains("in-memory stand-in"));
        assertTrue(page.html.contains("test-instances/ctl1</td>"));

        // A plain start leaves the debug box unchecked. The following start, posted with DebugMode
        // true on the running instance, renders it checked.
        page = act(browser, "start");
        assertTrue(page.html.contains("The server instance was started."));
        assertTrue(page.html.contains("<td>Running</td>"));
        assertFalse(page.html.contains("debugEnabled\" value=\"true\" checked"));
        page = browser.post(II, "DebugMode", "true", "InstanceIndex.start", "");
        assertTrue(page.html.contains("debugEnabled\" value=\"true\" checked"));
        assertTrue(act(browser, "stop").html.contains("<td>Not running</td>"));
        // the Start link followed as a link, without the form's mode, starts normally
        assertTrue(browser.get(II + "?InstanceIndex.start=").html.contains("The server instance was started."));
        act(browser, "stop");
        // startdebug turns debug on even though act posts DebugMode false.
        assertTrue(act(browser, "startdebug").html.contains("debugEnabled\" value=\"true\" checked"));
        assertTrue(act(browser, "restart").html.contains("The server instance was restarted."));

        // Saving instance settings marks the instance as needing an apply. The reconfigure command
        // clears that mark.
        browser.post("/module1/InstanceSettings", "InstanceSettings.Locale", "de_DE", "InstanceSettings.LogRoot", "l",
            "InstanceSettings.AppRoot", "a", "InstanceSettings.SessionStore", "s", "InstanceSettings.Save", "Save");
        assertTrue(browser.get(II).html.contains("Apply changes required"));
        page = act(browser, "reconfigure");
        assertTrue(page.html.contains("the changes were applied"));
        assertFalse(page.html.contains("Apply changes required"));

        // Removing a running instance is refused with a message, so the instance is stopped first.
        page = act(browser, "remove");
        assertTrue(page.html.contains("Stop instance ctl1 before deleting it"));
        act(browser, "stop");
        // Creates a second instance, ctl1b, so the checks after removal can show that the
        // remaining instance is still listed and still opens.
        browser.post("/module1/CreateInstance", "CreateInstance.InstanceName", "ctl1b", "CreateInstance.Port", "9311",
            "CreateInstance.RunAsUser", "", "CreateInstance.Ok", "Ok");
        page = act(browser, "remove");
        // A successful removal answers with a 302 to the top frameset rather than a page.
        assertEquals(302, page.status);
        assertTrue(page.location.endsWith("/html/TopFrameset.html"));
        assertEquals(200, browser.get("/module1/TopFrameset").status);
        page = browser.get("/module1/ServerInstances");
        assertTrue(page.html.contains(">ctl1b</a>"));
        assertFalse(page.html.contains(">ctl1</a>"));
        // The removed name is gone from both the instance list and the Index tree.
        assertFalse(browser.get("/module1/Index").html.contains(">ctl1</a>"));
        assertTrue(browser.openNode("Server Instances", "ctl1b").html.contains("src=\"../module1/InstanceIndex\""));
    }

    @Test
    void startAsksForTokenPasswords() throws Exception {
        // Two tokens, internal and hsm, give two password rows indexed 0 and 1 on the SecureStart
        // form.
        Browser browser = instance("ctl2", 9302, "internal=pw1\nhsm = pw2\n");
        Browser.Page page = act(browser, "start");
        assertTrue(page.html.contains("<td>internal</td>"));
        assertTrue(page.html.contains("name=\"SecureStart.Passwords[1].Password\""));

        // The hsm password is wrong, so the start fails and names that token. The instance stays
        // not running, and Cancel also returns to the control page without starting it.
        page = browser.post("/module1/SecureStart", "SecureStart.Passwords[0].Password", "pw1",
            "SecureStart.Passwords[1].Password", "bad", "SecureStart.DebugStart", "false", "SecureStart.Start", "");
        assertTrue(page.html.contains("Wrong password for token hsm"));
        assertTrue(browser.get(II).html.contains("<td>Not running</td>"));
        assertTrue(browser.post("/module1/SecureStart", "SecureStart.Cancel", "").html.contains("<td>Not running</td>"));
        // startdebug does not open the password form when tokens exist. It shows an error naming
        // the first token instead.
        page = act(browser, "startdebug");
        assertEquals("The password of token internal is needed to start ctl2", page.error());
        assertTrue(page.html.contains("<td>Not running</td>"));

        // A start posted with DebugMode true carries that mode into SecureStart's DebugStart
        // field. Posting true there with both right passwords starts the instance in debug mode.
        page = browser.post(II, "DebugMode", "true", "InstanceIndex.start", "");
        assertEquals("true", page.value("SecureStart.DebugStart"));
        page = browser.post("/module1/SecureStart", "SecureStart.Passwords[0].Password", "pw1",
            "SecureStart.Passwords[1].Password", "pw2", "SecureStart.DebugStart", "true", "SecureStart.Start", "");
        assertTrue(page.html.contains("started in debug mode"));
        page = browser.get(II);
        assertTrue(page.html.contains("<td>Running</td>"));
        assertTrue(page.html.contains("debugEnabled\" value=\"true\" checked"));
    }

    @Test
    void instanceSettingsAreSavedAndRevertWritesNothing() throws Exception {
        Browser browser = instance("ctl3", 9303, null);
        // Before any save, the settings form is prefilled with a log root ending in ctl3/logs.
        Browser.Page page = browser.post(II, "InstanceIndex.settings", "");
        assertTrue(page.value("InstanceSettings.LogRoot").endsWith("ctl3/logs"));

        browser.post("/module1/InstanceSettings", "InstanceSettings.Locale", "fr_FR", "InstanceSettings.LogRoot", "/var/log/ctl3",
            "InstanceSettings.AppRoot", "/apps", "InstanceSettings.SessionStore", "/sessions", "InstanceSettings.Save", "Save");
        // Revert with other values writes nothing, so the GET below still shows what the earlier
        // Save stored.
        browser.post("/module1/InstanceSettings", "InstanceSettings.Locale", "it_IT", "InstanceSettings.LogRoot", "x",
            "InstanceSettings.AppRoot", "y", "InstanceSettings.SessionStore", "z", "InstanceSettings.Revert", "Revert");
        page = browser.get("/module1/InstanceSettings");
        assertEquals("fr_FR", page.value("InstanceSettings.Locale"));
        assertEquals("/var/log/ctl3", page.value("InstanceSettings.LogRoot"));
        assertEquals("/apps", page.value("InstanceSettings.AppRoot"));
        assertEquals("/sessions", page.value("InstanceSettings.SessionStore"));
        // The page's General link leads back to the instance control page.
        assertTrue(browser.get("/module1/InstanceSettings" + page.link("InstanceSettings.General")).html.contains("name=\"InstanceIndex\""));
    }

    @Test
    void mastheadNamesAChangedInstanceAndOpensIt() throws Exception {
        Browser browser = instance("ctl8", 9308, null);
        // Saving a JVM option marks ctl8 as changed. The Header then names the instance on its own
        // line and links to its control page.
        browser.post("/module1/JVMOptions", "JVMOptions.JvmOption", "-Xmx256m", "JVMOptions.Save", "Save");
        Browser.Page header = browser.get("/module1/Header");
        assertTrue(header.html.contains("ctl8\n"));
        assertTrue(header.html.contains(">Apply changes required</a>"));
        assertTrue(browser.get("/module1/Header" + header.link("Header.InstanceAction")).html
            .contains("src=\"../module1/InstanceIndex\""));
    }

    @Test
    void handEditedConfigurationIsLoadedOrOverwritten() throws Exception {
        Browser browser = instance("ctl4", 9304, null);
        // server.xml holds a line "server locale=...". The (?m) regex rewrites the first such line
        // in place.
        Path xml = Path.of("target/test-instances/ctl4/config/server.xml");
        // First pass: the file is set to sv_SE and Load takes that value into the stored settings.
        // Second pass: the file is set to nl_NL and Dump writes the stored sv_SE back over it, so
        // the settings read sv_SE after both passes.
        for (String command : new String[] {"Load", "Dump"}) {
            String locale = command.equals("Load") ? "sv_SE" : "nl_NL";
            Files.writeString(xml, Files.readString(xml).replaceFirst("(?m)^server locale=.*$", "server locale=" + locale));
            Browser.Page page = browser.get("/module1/InstanceSettings");
            // After a hand edit, the next page request is redirected through redirect.html to
            // Reconfig, which reports the change before anything else is shown.
            assertEquals(302, page.status);
            assertTrue(page.location.endsWith("/html/redirect.html"));
            assertTrue(browser.get("/html/redirect.html").html.contains("../module1/Reconfig"));
            assertTrue(browser.get("/module1/Reconfig").html.contains("configuration of ctl4 was changed"));

            page = browser.post("/module1/Reconfig", "Reconfig.InstanceName", "ctl4", "Reconfig." + command, "");
            assertTrue(page.html.contains("take effect when the server instance is restarted"));
            assertEquals("sv_SE", browser.get("/module1/InstanceSettings").value("InstanceSettings.Locale"));
        }
        // Confirms that Dump rewrote the file with the stored locale on its own line.
        assertTrue(Files.readString(xml).contains("\nserver locale=sv_SE\n"));
    }

    @Test
    void jvmOptionsAreAddedEditedAndDeleted() throws Exception {
        Browser browser = instance("ctl5", 9305, null);
        assertTrue(browser.get(II).html.contains("href=\"../module1/JVMOptions\""));
        // The option is posted padded with spaces. The next post names the existing row by its
        // unpadded value in HiddenName and renames it from -Xmx256m to -Xmx512m, while a new
        // option is added in the same Save.
        Browser.Page page = browser.post("/module1/JVMOptions", "JVMOptions.JvmOption", " -Xmx256m ", "JVMOptions.Save", "Save");
        page = browser.post("/module1/JVMOptions", "JVMOptions.JvmView[0].HiddenName", "-Xmx256m",
            "JVMOptions.JvmView[0].JvmOptions", "-Xmx512m", "JVMOptions.JvmOption", "-Dmode=test", "JVMOptions.Save", "Save");
        assertEquals("-Xmx512m", page.value("JVMOptions.JvmView[0].JvmOptions"));
        assertEquals("-Dmode=test", page.value("JVMOptions.JvmView[1].JvmOptions"));

        // Blanking row 0 to " " removes it, and row 1 moves up to index 0, so index 1 no longer
        // exists (null). An empty new option adds nothing.
        page = browser.post("/module1/JVMOptions", "JVMOptions.JvmView[0].JvmOptions", " ",
            "JVMOptions.JvmView[1].JvmOptions", "-Dmode=test", "JVMOptions.JvmOption", "", "JVMOptions.Save", "Save");
        assertEquals("-Dmode=test", page.value("JVMOptions.JvmView[0].JvmOptions"));
        assertNull(page.value("JVMOptions.JvmView[1].JvmOptions"));

        // Delete removes only the rows whose Select box is posted as "T". With the one row gone,
        // the empty-list message is shown.
        page = browser.post("/module1/JVMOptions", "JVMOptions.JvmView[0].Select", "T",
            "JVMOptions.JvmView[0].JvmOptions", "-Dmode=test", "JVMOptions.Delete", "Delete");
        assertTrue(page.html.contains("There are no JVM options."));
    }

    @Test
    void profilerIsCreatedEditedAndItsOptionsDeleted() throws Exception {
        Browser browser = instance("ctl6", 9306, null);
        assertTrue(browser.get("/module1/Profiler").html.contains("There are no JVM options."));
        // Saving with an empty profiler name renders an error alert.
        Browser.Page page = browser.post("/module1/Profiler", "Profiler.Name", "", "Profiler.JvmOption", "",
            "Profiler.Save", "Save");
        assertTrue(page.html.contains("alert-error-content"));

        browser.post("/module1/Profiler", "Profiler.Name", "prof1", "Profiler.ClassPath", "/p/prof.jar",
            "Profiler.Enabled", "true", "Profiler.JvmOption", "-Xrunprof", "Profiler.Save", "Save");
        // A second Save replaces the name, class path and native library path. Enabled is not
        // posted this time, so the box ends unchecked. Options are added rather than replaced, so
        // both -Xrunprof and -Dprof=1 are listed.
        page = browser.post("/module1/Profiler", "Profiler.Name", "prof2", "Profiler.ClassPath", "/p/other.jar",
            "Profiler.NativeLibraryPath", "/p/lib", "Profiler.JvmOption", "-Dprof=1", "Profiler.Save", "Save");
        assertEquals("prof2", page.value("Profiler.Name"));
        assertEquals("/p/other.jar", page.value("Profiler.ClassPath"));
        assertEquals("/p/lib", page.value("Profiler.NativeLibraryPath"));
        assertFalse(page.html.contains("Profiler.Enabled\" value=\"true\" checked"));
        assertTrue(page.html.contains("<td>-Xrunprof</td>"));
        assertTrue(page.html.contains("<td>-Dprof=1</td>"));

        // Every row posts its HiddenName, but only row 0 is selected, so only -Xrunprof is
        // deleted.
        page = browser.post("/module1/Profiler", "Profiler.ProfilerView[0].Select", "T",
            "Profiler.ProfilerView[0].HiddenName", "-Xrunprof", "Profiler.ProfilerView[1].HiddenName", "-Dprof=1",
            "Profiler.Delete", "Delete");
        assertFalse(page.html.contains("<td>-Xrunprof</td>"));
        assertTrue(page.html.contains("<td>-Dprof=1</td>"));
    }

    @Test
    void adminServerAppliesAndStops() throws Exception {
        Browser browser = admin();
        Browser.Page page = browser.get("/module1/AdminControl");
        assertTrue(page.html.contains("Admin Server admin-server"));
        assertTrue(page.html.contains("<td>4848</td>"));
        assertTrue(page.html.contains("test-instances/admin-server</td>"));
        // Apply on the admin server answers with the same applied message as an instance
        // reconfigure.
        assertTrue(browser.post("/module1/AdminControl", "AdminControl.apply", "").html.contains("the changes were applied"));

        // Stop answers with a 302 to the shutdown page and leaves the admin instance not running.
        // The finally block restarts it through the manager even when an assertion fails.
        try {
            page = browser.post("/module1/AdminControl", "AdminControl.stop", "");
            assertEquals(302, page.status);
            assertTrue(page.location.endsWith("/html/ShutDownInProgress.html"));
            assertTrue(browser.get("/html/ShutDownInProgress.html").html.contains("shutting down"));
            assertFalse(adminRunning());
        } finally {
            ServerInstanceManagerFactory.getFactory().getServerInstanceManager().getAdminInstance().restart();
        }
    }

    /**
     * Reads the admin instance's state straight from the manager rather than through the GUI.
     */
    private static boolean adminRunning() throws Exception {
        return ServerInstanceManagerFactory.getFactory().getServerInstanceManager().getAdminInstance().isRunning();
    }

    @Test
    void adminTabsSwitchOnSubmit() throws Exception {
        Browser browser = admin();
        Browser.Page page = browser.get("/module1/IWSAdminSettings");
        // With no tab chosen, the control tab is selected and the content frame links to
        // AdminControl.
        assertTrue(page.html.contains("class=\"local-tab-selected\" href=\"../module1/IWSAdminSettings?IWSAdminSettings.SelectedTab=control"));
        assertTrue(page.html.contains("href=\"../module1/AdminControl\" target=\"content\""));

        // Choosing the logging tab and its httplog sub-tab with Submit re-renders both as selected
        // and drops the AdminControl link.
        page = browser.get("/module1/IWSAdminSettings?IWSAdminSettings.SelectedTab=logging&IWSAdminSettings.SelectedSub=httplog&IWSAdminSettings.Submit=Submit");
        assertTrue(page.html.contains("class=\"local-tab-selected\" href=\"../module1/IWSAdminSettings?IWSAdminSettings.SelectedTab=logging"));
        assertTrue(page.html.contains("class=\"local-tab-sec-text\" href=\"../module1/IWSAdminSettings?IWSAdminSettings.SelectedTab=logging&amp;IWSAdminSettings.SelectedSub=httplog"));
        assertFalse(page.html.contains("../module1/AdminControl"));

        // Takes the page's own SelectedTab link and swaps "control" for "httplistener". That tab
        // links both the listener page and the security menu.
        page = browser.get("/module1/IWSAdminSettings" + page.link("IWSAdminSettings.SelectedTab").replace("control", "httplistener"));
        assertTrue(page.html.contains("href=\"../module1/AdminHttpListener\" target=\"content\""));
        assertTrue(page.html.contains("href=\"../module1/SecurityTab\" target=\"content\""));
    }

    @Test
    void adminHttpListenerSavesSslSettings() throws Exception {
        // One certificate name per line. Each name becomes an option in the listener's certificate
        // list.
        Path config = Path.of("target/test-instances/admin-server/config");
        Files.createDirectories(config);
        Files.writeString(config.resolve("certificates"), "Server-Cert\nOther-Cert\n");
        Browser browser = admin();
        Browser.Page page = browser.get("/module1/AdminHttpListener");
        assertTrue(page.html.contains("<option value=\"Other-Cert\">Other-Cert</option>"));
        // p prefixes the listener's fields and s prefixes its SSL container view.
        String p = "AdminHttpListener.", s = p + "SSLContainerView.";
        // Checkboxes left out of the post, such as SecurityEnable and SSL3Enable, end unchecked.
        // Only the posted ciphers rc4 and rsa_3des_sha end checked.
        page = browser.post("/module1/AdminHttpListener", p + "Address", "127.0.0.1", p + "Port", "4849",
            p + "ServerName", "adminhost", p + "Family", "inet6", p + "AccptThreads", "3", p + "BlockEnable", "true",
            p + "Enable", "true", p + "VirtualServer", "admin-server", s + "CertName", "Other-Cert", s + "TLSEnable", "true",
            s + "ClientEnable", "true", s + "rc4", "T", s + "rsa_3des_sha", "T", p + "Save", "Save");
        assertEquals("4849", page.value(p + "Port"));
        assertEquals("adminhost", page.value(p + "ServerName"));
        assertEquals("inet6", page.value(p + "Family"));
        assertEquals("3", page.value(p + "AccptThreads"));
        assertTrue(page.html.contains("BlockEnable\" value=\"true\" checked"));
        assertFalse(page.html.contains("SecurityEnable\" value=\"true\" checked"));
        assertTrue(page.html.contains("<option value=\"Other-Cert\" selected>"));
        assertTrue(page.html.contains("TLSEnable\" value=\"true\" checked"));
        assertFalse(page.html.contains("SSL3Enable\" value=\"true\" checked"));
        assertTrue(page.html.contains("ClientEnable\" value=\"true\" checked"));
        assertTrue(page.html.contains("rc4\" value=\"T\" checked"));
        assertTrue(page.html.contains("rsa_3des_sha\" value=\"T\" checked"));
        assertFalse(page.html.contains("rsa_rc4_128_md5\" value=\"T\" checked"));

        // The second Save posts an empty certificate name and no ciphers. The list then shows
        // "none selected", rsa_rc4_128_md5 checked, and rc4 and the des, des_56 and rc4_56 suites
        // unchecked.
        page = browser.post("/module1/AdminHttpListener", p + "Port", "4848", s + "CertName", "", p + "Save", "Save");
        assertTrue(page.html.contains("<option value=\"\" selected>-- none selected --</option>"));
        assertTrue(page.html.contains("rsa_rc4_128_md5\" value=\"T\" checked"));
        assertFalse(page.html.contains("rc4\" value=\"T\" checked"));
        assertFalse(page.html.matches("(?s).*rsa_(des|des_56|rc4_56)_sha\" value=\"T\" checked.*"));

        page = browser.post("/module1/AdminHttpListener", p + "Port", "1", p + "Address", "x", p + "Revert", "Revert");
        assertEquals("8080", page.value(p + "Port"));
        assertEquals("0.0.0.0", page.value(p + "Address"));
        assertEquals("4848", browser.get("/module1/AdminHttpListener").value(p + "Port"));
    }

    @Test
    void propertiesOfTheAdminListenerAreAddedAndDeleted() throws Exception {
        Browser browser = admin();
        // EditAttributes opens the property page. Its backviewbean field holds the listener view
        // bean's class name, and it is posted back with every request on that page.
        Browser.Page page = browser.post("/module1/AdminHttpListener", "AdminHttpListener.Port", "4848",
            "AdminHttpListener.EditAttributes", "EditAttributes");
        String back = page.value("EditAttributes.backviewbean");
        assertEquals(AdminHttpListenerViewBean.class.getName(), back);
        // More adds an empty row. Saving " 30 " stores the trimmed value "30".
        page = browser.post("/module1/EditAttributes", "EditAttributes.backviewbean", back, "EditAttributes.More", "");
        page = browser.post("/module1/EditAttributes", "EditAttributes.backviewbean", back,
            "EditAttributes.attrList[0].DisplayName", "timeout", "EditAttributes.attrList[0].DisplayValue", " 30 ",
            "EditAttributes.Save", "");
        assertEquals("timeout", page.value("EditAttributes.attrList[0].DisplayName"));
        assertEquals("30", page.value("EditAttributes.attrList[0].DisplayValue"));
        // Cancel returns to the listener page named by backviewbean.
        assertTrue(browser.post("/module1/EditAttributes", "EditAttributes.backviewbean", back, "EditAttributes.Cancel", "")
            .html.contains("name=\"AdminHttpListener.Port\""));

        page = browser.post("/module1/AdminHttpListener", "AdminHttpListener.EditAttributes", "EditAttributes");
        assertEquals("30", page.value("EditAttributes.attrList[0].DisplayValue"));
        // DeleteBox marks row 0 for deletion. The following Save persists the removal, so
        // reopening shows an empty first row.
        browser.post("/module1/EditAttributes", "EditAttributes.backviewbean", back,
            "EditAttributes.attrList[0].DeleteBox", "true", "EditAttributes.attrList[0].DisplayName", "timeout",
            "EditAttributes.attrList[0].DisplayValue", "30", "EditAttributes.Delete", "");
        browser.post("/module1/EditAttributes", "EditAttributes.backviewbean", back, "EditAttributes.Save", "");
        page = browser.post("/module1/AdminHttpListener", "AdminHttpListener.EditAttributes", "EditAttributes");
        assertEquals("", page.value("EditAttributes.attrList[0].DisplayName"));
    }

    @Test
    void securityMenuNamesTheAdminServerOrTheInstance() throws Exception {
        Browser browser = admin();
        Browser.Page page = browser.get("/module1/SecurityTab");
        assertTrue(page.html.contains("Security of admin-server"));
        // The general tab offers no Install CRL link. The crl tab with ManageCRL selected offers
        // no Create Database link.
        assertFalse(page.html.contains("SelectedSub=InstallCRL&amp;SecurityTab.Submit=Submit\">Install"));
        page = browser.get("/module1/SecurityTab" + page.link("SecurityTab.SelectedTab").replace("general", "crl") + "&SecurityTab.SelectedSub=ManageCRL");
        assertTrue(page.html.contains("class=\"local-tab-selected\" href=\"../module1/SecurityTab?SecurityTab.SelectedTab=crl"));
        assertTrue(page.html.contains("class=\"local-tab-sec-text\" href=\"../module1/SecurityTab?SecurityTab.SelectedTab=crl&amp;SecurityTab.SelectedSub=ManageCRL"));
        assertFalse(page.html.contains("SelectedSub=CreateDatabase&amp;SecurityTab.Submit=Submit\">Create"));

        // Under an instance's Security node, the same page names the server as "instance-ctl7"
        // rather than admin-server.
        browser = instance("ctl7", 9307, null);
        assertTrue(browser.openNode("Server Instances", "ctl7", "Security").html.contains("src=\"../module1/SecurityTab\""));
        assertTrue(browser.get("/module1/SecurityTab").html.contains("Security of instance-ctl7"));
    }

    @Test
    void domainPagesShowTheDomain() throws Exception {
        Browser browser = Browser.loggedIn();
        // Follows the Index page's own DomainLink, read from a fresh GET, to the domain page.
        Browser.Page page = browser.get("/module1/Index" + browser.get("/module1/Index").link("Index.DomainLink"));
        assertTrue(page.html.contains("<h2>Domain domain1</h2>"));
        assertTrue(page.html.contains("test-instances</td>"));
        assertTrue(page.html.contains("<td>4848</td>"));

        page = browser.get("/module1/Index" + browser.get("/module1/Index").link("Index.DomainList"));
        assertTrue(page.html.contains("Current domain: domain1"));
        assertTrue(page.html.contains(":4848') >domain1</a>"));
        assertTrue(page.html.contains("<td>No</td>"));
    }
}
