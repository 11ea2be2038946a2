/*
 * Walks the security pages of an instance: the security service, auth realms, file-realm users and
 * the transaction service. Unlike the resource tests, each post is built by hand with only the
 * fields under test. A box is therefore unticked by leaving it out, and each post names its own
 * command field. After a Save, most tests load the page again to check what was stored, then
 * Revert to check the defaults come back. selected tests for the exact markup of a selected
 * option.
 */
package com.meltatra.ias.admin.server.gui.jato;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltatra.ias.admin.server.gui.Browser;
import com.meltatra.ias.admin.server.gui.Browser.Page;

import java.io.File;

import org.junit.jupiter.api.Test;

/**
 * Security service, realms, file-realm users and transaction service of an
 * instance, reached through the tree as a user does.
 */
class SecurityPagesTest {

    /**
     * The user edit form shows this value instead of the stored password. Posting it back with
     * Save is expected to keep the password.
     */
    private static final String PLACEHOLDER = FileRealmUserViewBean.DEFAULT_PASSWORD;

    private static boolean selected(Page page, String value) {
        // The match needs selected directly after the value attribute, as the server writes it.
        return page.html.contains("<option value=\"" + value + "\" selected>");
    }

    @Test
    void securityFolderShowsTheSecurityServiceWhichSavesAndReverts() throws Exception {
        Browser browser = Browser.withInstance("sec9a", 9901);
        Page frameset = browser.openNode("Server Instances", "sec9a", "Security");
        // The Security node opens a frameset whose security frame loads the SecurityService page.
        assertTrue(frameset.html.contains("<frame name=\"security\" src=\"../module1/SecurityService\">"));
        // Adds a second realm so the default-realm select has a choice besides file.
        browser.post("/module1/AuthRealm", "AuthRealm.Name", "ldap9", "AuthRealm.Classname", "x.Ldap", "AuthRealm.Ok", "Ok");

        Page page = browser.get("/module1/SecurityService");
        // A new instance defaults to the file realm and the INFO log level.
        assertTrue(selected(page, "file") && page.html.contains("<option value=\"ldap9\">ldap9</option>"));
        assertTrue(selected(page, "INFO"));
        browser.post("/module1/SecurityService", "SecurityService.DefaultRealm", "ldap9",
            "SecurityService.AnonymousRole", "GUEST", "SecurityService.AuditEnabled", "true",
            "SecurityService.LogLevel", "FINE", "SecurityService.Save", "Save");
        page = browser.get("/module1/SecurityService");
        assertTrue(selected(page, "ldap9") && selected(page, "FINE"));
        assertEquals("GUEST", page.value("SecurityService.AnonymousRole"));
        assertTrue(page.html.contains("name=\"SecurityService.AuditEnabled\" value=\"true\" checked"));

        // Revert ignores the values posted with it and restores the defaults: file, INFO, ANYONE,
        // and no ticked box.
        page = browser.post("/module1/SecurityService", "SecurityService.DefaultRealm", "ldap9",
            "SecurityService.AnonymousRole", "GUEST", "SecurityService.LogLevel", "FINE", "SecurityService.Revert", "Revert");
        assertTrue(selected(page, "file") && selected(page, "INFO"));
        assertEquals("ANYONE", page.value("SecurityService.AnonymousRole"));
        assertFalse(page.html.contains("checked"));
    }

    @Test
    void realmsAreAddedEditedRevertedAndDeleted() throws Exception {
        Browser browser = Browser.withInstance("sec9b", 9902);
        Page list = browser.openNode("Server Instances", "sec9b", "Security", "Realms");
        // The file realm exists from the start, with its class shown.
        assertTrue(list.html.contains(">file</a></td><td>com.meltatra.ias.security.FileRealm<"));
        assertTrue(browser.get("/module1/AuthRealms" + list.link("AuthRealms.Add")).html.contains("name=\"AuthRealm.Classname\""));

        list = browser.post("/module1/AuthRealm", "AuthRealm.Name", "r2", "AuthRealm.Classname", "x.R2", "AuthRealm.Ok", "Ok");
        assertTrue(list.html.contains(">r2</a></td><td>x.R2<"));
        Page again = browser.post("/module1/AuthRealm", "AuthRealm.Name", "r2", "AuthRealm.Classname", "y", "AuthRealm.Ok", "Ok");
        assertEquals("authrealm r2 already exists", again.error());

        // The file realm is row 0, so row 1 is r2.
        Page edit = browser.get("/module1/AuthRealms" + list.link("AuthRealms.TiledView[1].HrefLink"));
        assertEquals("r2", edit.value("AuthRealm.NameHidden"));
        // On an existing realm, the NameHidden field tells Save and Revert which realm to work on.
        edit = browser.post("/module1/AuthRealm", "AuthRealm.NameHidden", "r2", "AuthRealm.Classname", "x.Other", "AuthRealm.Save", "Save");
        assertEquals("x.Other", edit.value("AuthRealm.Classname"));
        edit = browser.post("/module1/AuthRealm", "AuthRealm.NameHidden", "r2", "AuthRealm.Classname", "x.Other", "AuthRealm.Revert", "Revert");
        assertNull(edit.error());
        assertEquals("", edit.value("AuthRealm.Classname"));
        // EditUsers on a realm page leads to that realm's user list.
        assertTrue(browser.post("/module1/AuthRealm", "AuthRealm.NameHidden", "r2", "AuthRealm.EditUsers", "EditUsers")
            .html.contains("<form name=\"FileRealmUsers\""));

        // The post names every row through its Hidden field and selects only row 1, so only r2
        // goes.
        list = browser.post("/module1/AuthRealms", "AuthRealms.TiledView[0].Hidden", "file",
            "AuthRealms.TiledView[1].Select", "T", "AuthRealms.TiledView[1].Hidden", "r2", "AuthRealms.Delete", "Delete");
        assertFalse(list.html.contains(">r2</a>"));
        assertTrue(list.html.contains(">file</a>"));
    }

    @Test
    void fileRealmUsersAreAddedChangedAndDeleted() throws Exception {
        Browser browser = Browser.withInstance("sec9c", 9903);
        browser.openNode("Server Instances", "sec9c", "Security", "Realms", "file");
        Page list = browser.post("/module1/AuthRealm", "AuthRealm.NameHidden", "file", "AuthRealm.EditUsers", "EditUsers");
        assertTrue(list.html.contains("There are no users."));
        assertTrue(browser.get("/module1/FileRealmUsers" + list.link("FileRealmUsers.Add")).html
            .contains("type=\"password\" name=\"FileRealmUser.Password\""));

        // The group list is expected back as "g1,,g2": each entry is trimmed, the blank middle
        // entry stays empty, and the empty entries at the end are dropped.
        list = browser.post("/module1/FileRealmUser", "FileRealmUser.UserName", "u1", "FileRealmUser.Password", "p",
            "FileRealmUser.GroupList", " g1, ,g2,,", "FileRealmUser.Ok", "Ok");
        assertTrue(list.html.contains(">u1</a></td><td>g1,,g2</td>"));
        // A user name that is already taken is refused.
        Page again = browser.post("/module1/FileRealmUser", "FileRealmUser.UserName", "u1", "FileRealmUser.Password", "q",
            "FileRealmUser.GroupList", "", "FileRealmUser.Ok", "Ok");
        assertEquals("User name u1 is empty or already used", again.error());

        Page edit = browser.get("/module1/FileRealmUsers" + list.link("FileRealmUsers.TiledView[0].HrefLink"));
        assertNull(edit.error());
        assertEquals(PLACEHOLDER, edit.value("FileRealmUser.Password"));
        assertEquals("g1,,g2", edit.value("FileRealmUser.GroupList"));

        // Sending the placeholder keeps the password, and only the groups change, to g3.
        list = browser.post("/module1/FileRealmUser", "FileRealmUser.UserNameHidden", "u1",
            "FileRealmUser.Password", PLACEHOLDER, "FileRealmUser.GroupList", "g3", "FileRealmUser.Save", "Save");
        assertTrue(list.html.contains(">u1</a></td><td>g3</td>"));
        // Back from a user page returns to the user list.
        assertTrue(browser.post("/module1/FileRealmUser", "FileRealmUser.UserNameHidden", "u1", "FileRealmUser.Back", "Back")
            .html.contains(">u1</a>"));

        list = browser.post("/module1/FileRealmUsers", "FileRealmUsers.TiledView[0].Select", "T",
            "FileRealmUsers.TiledView[0].Hidden", "u1", "FileRealmUsers.Delete", "Delete");
        assertTrue(list.html.contains("There are no users."));
        // Back from the user list returns to the realm page of file.
        Page realm = browser.post("/module1/FileRealmUsers", "FileRealmUsers.Back", "Back");
        assertEquals("file", realm.value("AuthRealm.NameHidden"));
    }

    @Test
    void transactionServiceSavesAndRevertsToTheInstanceLogFolder() throws Exception {
        Browser browser = Browser.withInstance("sec9d", 9904);
        Page page = browser.openNode("Server Instances", "sec9d", "Transaction Service");
        // A new instance's heuristic decision is rollback.
        assertTrue(selected(page, "rollback"));
        page = browser.post("/module1/TransactionService", "TransactionService.AutomaticTransactionRecovery", "true",
            "TransactionService.TransactionRecoveryTimeout", "60", "TransactionService.TransactionLogDir", "/tmp/tx9",
            "TransactionService.HeuristicDecision", "commit", "TransactionService.KeypointInterval", "100",
            "TransactionService.LogLevel", "FINE", "TransactionService.MonitoringEnabled", "true",
            "TransactionService.Save", "Save");
        page = browser.get("/module1/TransactionService");
        assertEquals("60", page.value("TransactionService.TransactionRecoveryTimeout"));
        assertEquals("/tmp/tx9", page.value("TransactionService.TransactionLogDir"));
        assertEquals("100", page.value("TransactionService.KeypointInterval"));
        assertTrue(selected(page, "commit") && selected(page, "FINE"));
        assertTrue(page.html.contains("AutomaticTransactionRecovery\" value=\"true\" checked")
            && page.html.contains("MonitoringEnabled\" value=\"true\" checked"));

        page = browser.post("/module1/TransactionService", "TransactionService.TransactionLogDir", "/tmp/tx9",
            "TransactionService.Revert", "Revert");
        // The revert default for the log folder is the instance's logs folder, made absolute
        // against the working directory.
        String dir = new File("target/test-instances/sec9d/logs").getAbsolutePath();
        assertEquals(dir, page.value("TransactionService.TransactionLogDir"));
        // Revert also resets the recovery timeout to 0, the decision to rollback and the level to
        // INFO, and unticks both boxes.
        assertEquals("0", page.value("TransactionService.TransactionRecoveryTimeout"));
        assertTrue(selected(page, "rollback") && selected(page, "INFO"));
        assertFalse(page.html.contains("checked"));
    }
}
