/*
 * Drives the console's pages through Browser, which the tests rely on to keep a session between
 * its get and post calls, and checks each answer's HTML, status and redirect target. Each test
 * makes its own Browser, and most start from Browser.loggedIn(), so no session is shared between
 * tests. The tests cover login, logout, creating an instance and finding it in the list and the
 * tree, refusing a bad port, the error page for an unknown page, and the redirect for a request
 * that reaches the console on a non-loopback address.
 */
package com.meltatra.ias.admin.server.gui.jato;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.meltatra.ias.admin.server.gui.Browser;
import com.meltatra.ias.admin.server.gui.ConsoleServer;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import org.junit.jupiter.api.Test;

/**
 * Getting into the console: login, logout, the tree, the server instances,
 * the error page and the licence check.
 */
class StartConsoleTest {

    @Test
    void adminLogsInAndOtherUsersAreRefused() throws Exception {
        Browser browser = new Browser();
        // The login form is found by its user name field.
        assertTrue(browser.get("/module1/Login").html.contains("name=\"Login.UserName\""));

        // A user other than admin is refused, and the password field comes back empty rather than
        // holding "secret".
        Browser.Page refused = browser.post("/module1/Login", "Login.UserName", "root",
            "Login.Password", "secret", "Login.Login", "Login");
        assertTrue(refused.html.contains("is not valid"));
        assertEquals("", refused.value("Login.Password"));

        // A password of a single space is refused even for admin.
        Browser.Page blank = browser.post("/module1/Login", "Login.UserName", "admin",
            "Login.Password", " ", "Login.Login", "Login");
        assertTrue(blank.html.contains("is not valid"));

        // The name " admin " still logs in, so the spaces around it are dropped; success answers
        // with the frameset whose index frame loads Index.
        Browser.Page frameset = browser.post("/module1/Login", "Login.UserName", " admin ",
            "Login.Password", "secret", "Login.Login", "Login");
        assertTrue(frameset.html.contains("<frame name=\"index\" src=\"../module1/Index\""));
        // The header is fetched with no credentials, so it can only show admin through the session
        // the login opened.
        assertTrue(browser.get("/module1/Header").html.contains("User: admin"));
    }

    @Test
    void logoutEndsTheSession() throws Exception {
        Browser browser = Browser.loggedIn();
        // Checked first so that the later 302 comes from the logout and not from a page that was
        // never reachable.
        assertEquals(200, browser.get("/module1/ServerInstances").status);

        // The logout is triggered by the Header.logout parameter alone, with an empty value, and
        // answers with the login form.
        Browser.Page page = browser.get("/module1/Header?Header.logout=");
        assertTrue(page.html.contains("name=\"Login.UserName\""));

        Browser.Page refused = browser.get("/module1/ServerInstances");
        assertEquals(302, refused.status);
        assertTrue(refused.location.endsWith("/redirect.html"));
    }

    @Test
    void newInstanceShowsInListAndTree() throws Exception {
        Browser browser = Browser.loggedIn();
        browser.get("/module1/Index");
        // The create action on the instance list answers with the creation form.
        Browser.Page form = browser.get("/module1/ServerInstances?ServerInstances.create=");
        assertTrue(form.html.contains("name=\"CreateInstance.Port\""));

        // An empty RunAsUser is accepted; the answer is the instance list with web1 and a
        // refreshTree() call.
        Browser.Page list = browser.post("/module1/CreateInstance", "CreateInstance.InstanceName", "web1",
            "CreateInstance.Port", "8191", "CreateInstance.RunAsUser", "", "CreateInstance.Ok", "Ok");
        assertTrue(list.html.contains(">web1</a>"));
        assertTrue(list.html.contains("refreshTree()"));

        String tree = browser.get("/module1/Index").html;
        assertTrue(tree.contains(">Server Instances</a>"));
        // The tree link reads "+" while the Server Instances node is closed, and the toggle
        // request is sent only in that case to open it so that both instances show as children.
        if (tree.contains("toggle=0.2\">+</a>")) {
            tree = browser.get("/module1/Index?Index.TreeView1.toggle=0.2").html;
        }
        assertTrue(tree.contains(">admin-server</a>"));
        assertTrue(tree.contains(">web1</a>"));
    }

    @Test
    void nonNumericPortIsRefused() throws Exception {
        Browser browser = Browser.loggedIn();
        Browser.Page page = browser.post("/module1/CreateInstance", "CreateInstance.InstanceName", "web2",
            "CreateInstance.Port", "abc", "CreateInstance.RunAsUser", "", "CreateInstance.Ok", "Ok");
        // The page shows the message of Java's NumberFormatException for "abc", with its quotes
        // escaped as &quot;.
        assertTrue(page.html.contains("For input string: &quot;abc&quot;"));
        // The refused form creates nothing.
        assertFalse(browser.get("/module1/ServerInstances").html.contains(">web2</a>"));
    }

    @Test
    void uncaughtErrorShowsTheErrorPage() throws Exception {
        Browser browser = Browser.loggedIn();
        Browser.Page page = browser.get("/module1/NoSuch");
        assertTrue(page.html.contains("<h2>Error</h2>"));
        // An unknown page name shows the error page, naming NoSuchViewBean.
        assertTrue(page.html.contains("NoSuchViewBean"));
    }

    @Test
    void requestFromAnotherAddressGoesToTheNoLicencePage() throws Exception {
        InetAddress address = null;
        // Keeps the last non-loopback IPv4 address found on any interface.
        for (NetworkInterface nic : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress a : Collections.list(nic.getInetAddresses())) {
                if (a instanceof Inet4Address && !a.isLoopbackAddress()) {
                    address = a;
                }
            }
        }
        // With no such address the test is skipped, not failed.
        assumeTrue(address != null, "this machine has no address but loopback");
        // Opens the console on that address and uses the port it returns.
        int port = ConsoleServer.listenOn(address);

        // The request goes to the non-loopback address and must be sent to noLicense.html instead
        // of the login page.
        Browser.Page page = new Browser(address.getHostAddress(), port).get("/module1/Login");
        assertEquals(302, page.status);
        assertTrue(page.location.endsWith("/noLicense.html"));
    }
}
