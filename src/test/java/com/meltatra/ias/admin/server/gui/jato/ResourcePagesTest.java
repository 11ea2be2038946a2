/*
 * Drives the resource pages of the admin GUI through a Browser session and checks the HTML the
 * server sends back. Most steps go through submit, which rebuilds a page's form from its HTML
 * (text and hidden inputs, ticked boxes, selected options), applies the test's changes and posts
 * to the form's action, so the server gets what a browser would send. row finds the query of a
 * list link for a named row, and addPool creates the pools that JDBC resources and persistence
 * managers must name. listAddEdit runs the shared add, check, edit and delete cycle for the JNDI
 * and mail lists. Within a test the order of steps matters, because each form is built from the
 * HTML of the page before it.
 */
package com.meltatra.ias.admin.server.gui.jato;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltatra.ias.admin.server.gui.Browser;
import com.meltatra.ias.admin.server.gui.Browser.Page;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * The resource pages of an instance: the JDBC and JNDI overviews, connection pools, JDBC
 * resources, persistence managers, custom, external JNDI and JavaMail resources. Each test
 * works on an instance of its own.
 */
class ResourcePagesTest {

    @Test
    void overviewListsItsFoldersAndOpensThem() throws Exception {
        Browser b = Browser.withInstance("res5a", 9501);
        Page jdbc = b.openNode("Server Instances", "res5a", "JDBC");
        assertTrue(jdbc.html.contains(">JDBC Resources</a>"));
        // The second tiled row of the JDBC folder links to the pools list, and its link query is
        // appended to the list's path.
        Page pools = b.get("/module1/JDBCList" + jdbc.link("JDBCList.TiledView[1].HrefLink"));
        assertTrue(pools.html.contains("<h2>JDBC Connection Pools</h2>"));

        // The JDBC page's Button1 gets only a placeholder page, and the check goes no further than
        // its message.
        Page driver = submit(b, b.get("/module1/JDBC"), "JDBC.Button1", "OK");
        assertTrue(driver.html.contains("We're working on it"));
    }

    @Test
    void poolIsCreatedByTheWizardThenEditedAndDeleted() throws Exception {
        Browser b = Browser.withInstance("res5b", 9502);
        Page list = b.openNode("Server Instances", "res5b", "JDBC", "Connection Pools");
        // The Add command is sent with an empty value, together with the list's other form fields.
        Page wizard = submit(b, list, "ConnectionPools.Add", "");
        // The wizard's first step takes the name, vendor and transaction type. Next leads to the
        // pool form, and for Oracle with type T the next check expects the XA data source class to
        // be filled in.
        Page form = submit(b, wizard, "CreateConnPool.Name", "pool5", "CreateConnPool.DbVendor", "Oracle 9.x",
            "CreateConnPool.TranType", "T", "CreateConnPool.Next", "Next");
        assertEquals("oracle.jdbc.xa.client.OracleXADataSource", form.value("ConnectionPool.Classname"));
        // Back returns to the first wizard step with the name and the T choice still filled in.
        Page back = submit(b, form, "ConnectionPool.Back", "Back");
        assertEquals("pool5", back.value("CreateConnPool.Name"));
        assertTrue(back.html.contains("value=\"T\" checked"));

        // A new pool form starts with both IsValid and ConFail ticked.
        assertTrue(form.html.contains("name=\"ConnectionPool.IsValid\" value=\"true\" checked"));
        assertTrue(form.html.contains("name=\"ConnectionPool.ConFail\" value=\"true\" checked"));

        // Fills the first property row and sends AddProp. The next step fills row index 8, the
        // empty row that AddProp appends.
        form = submit(b, form, "ConnectionPool.PropsTileView[0].DisplayValue", "db5", "ConnectionPool.AddProp", "AddProp");
        // A null IsValid leaves the box out of the post, which unticks it. Ok saves the pool and
        // returns the list.
        list = submit(b, form, "ConnectionPool.PropsTileView[8].DisplayName", "extra",
            "ConnectionPool.PropsTileView[8].DisplayValue", "1", "ConnectionPool.IsValid", null, "ConnectionPool.Ok", "Ok");
        Page edit = b.get("/module1/ConnectionPools?" + row(list, "pool5"));
        // The wizard's transaction type T is shown on the edit page as a ticked TranType box,
        // while IsValid stays as it was saved.
        assertTrue(edit.html.contains("name=\"ConnectionPool.TranType\" value=\"true\" checked"));
        assertFalse(edit.html.contains("IsValid\" value=\"true\" checked"));
        assertTrue(edit.html.contains("name=\"ConnectionPool.ConFail\" value=\"true\" checked"));
        Page props = submit(b, edit, "ConnectionPool.EditAttributes", "EditAttributes");
        // The properties page keeps the row filled with db5 and the added row, and has no
        // portNumber row.
        assertTrue(props.html.contains("value=\"serverName\"") && props.html.contains("value=\"db5\""));
        assertTrue(props.html.contains("value=\"extra\"") && !props.html.contains("value=\"portNumber\""));

        // The page Save returns is not used. The edit page is loaded again below, so the checks
        // read what the server kept.
        submit(b, edit, "ConnectionPool.MaxPool", "40", "ConnectionPool.TranType", null, "ConnectionPool.ConFail", null,
            "ConnectionPool.IsValid", "true", "ConnectionPool.Save", "Save");
        edit = b.get("/module1/ConnectionPools?" + row(list, "pool5"));
        assertEquals("40", edit.value("ConnectionPool.MaxPool"));
        assertFalse(edit.html.contains("TranType\" value=\"true\" checked"));
        assertFalse(edit.html.contains("ConFail\" value=\"true\" checked"));
        assertTrue(edit.html.contains("IsValid\" value=\"true\" checked"));

        // Row 0 is the only pool, so selecting it with T and deleting leaves the list empty.
        list = submit(b, b.get("/module1/ConnectionPools"), "ConnectionPools.TiledView[0].Select", "T",
            "ConnectionPools.Delete", "Delete");
        assertTrue(list.html.contains("There are no connection pools."));
    }

    @Test
    void jdbcResourceIsAddedOnAPoolEditedAndDeleted() throws Exception {
        Browser b = Browser.withInstance("res5c", 9503);
        b.openNode("Server Instances", "res5c", "JDBC", "JDBC Resources");
        // A JDBC resource can only name a pool that exists, so the pool is made first. Its
        // instance is the one behind the node opened just above.
        addPool(b, "pool6");
        Page add = submit(b, b.get("/module1/Datasources"), "Datasources.Add", "");
        assertTrue(add.html.contains("<option value=\"pool6\">pool6</option>"));
        Page list = submit(b, add, "Datasource.Id", "jdbc/ds6", "Datasource.PoolName", "pool6",
            "Datasource.Description", "first", "Datasource.Ok", "Ok");
        // The row shows the pool, Yes for enabled, and the description.
        assertTrue(list.html.contains(">pool6</td><td>Yes</td><td>first</td>"));

        // Posts the old add page's form again with the same id. The server refuses it and stays on
        // the New JDBC Resource form.
        Page refused = submit(b, add, "Datasource.Id", "jdbc/ds6", "Datasource.Ok", "Ok");
        assertTrue(refused.html.contains("jdbc-resource jdbc/ds6 already exists"));
        assertTrue(refused.html.contains("<h2>New JDBC Resource</h2>"));

        Page edit = b.get("/module1/Datasources?" + row(list, "jdbc/ds6"));
        // A null Enable unticks the box, so the list shows No afterwards.
        submit(b, edit, "Datasource.Description", "second", "Datasource.Enable", null, "Datasource.Save", "Save");
        list = b.get("/module1/Datasources");
        assertTrue(list.html.contains(">pool6</td><td>No</td><td>second</td>"));

        list = submit(b, list, "Datasources.TiledView[0].Select", "T", "Datasources.Delete", "Delete");
        assertTrue(list.html.contains("There are no JDBC resources."));
    }

    @Test
    void propertiesOfAResourceAnotherSessionDeletedShowTheErrorAndKeepTheRows() throws Exception {
        Browser b = Browser.withInstance("res21", 9521);
        b.openNode("Server Instances", "res21", "JDBC", "JDBC Resources");
        addPool(b, "pool21");
        Page list = submit(b, submit(b, b.get("/module1/Datasources"), "Datasources.Add", ""),
            "Datasource.Id", "jdbc/ds21", "Datasource.PoolName", "pool21", "Datasource.Ok", "Ok");
        Page props = submit(b, b.get("/module1/Datasources?" + row(list, "jdbc/ds21")), "Datasource.EditAttributes", "EditAttributes");

        // A second session must open the node itself, because the selected node belongs to a
        // session. It deletes the resource while the first session still has the resource's
        // properties page open.
        Browser other = Browser.loggedIn();
        other.openNode("Server Instances", "res21", "JDBC", "JDBC Resources");
        submit(other, other.get("/module1/Datasources"), "Datasources.TiledView[0].Select", "T", "Datasources.Delete", "Delete");

        // Saving properties of a resource that is gone returns the error, and the page still holds
        // the row the user typed.
        Page saved = submit(b, props, "EditAttributes.attrList[0].DisplayName", "timeout",
            "EditAttributes.attrList[0].DisplayValue", "30", "EditAttributes.Save", "");
        assertEquals("jdbc-resource jdbc/ds21 does not exist in res21", saved.error());
        assertEquals("timeout", saved.value("EditAttributes.attrList[0].DisplayName"));
    }

    @Test
    void persistenceManagerKeepsItsOwnJdbcResourceOnThePoolChosen() throws Exception {
        Browser b = Browser.withInstance("res5d", 9504);
        Page list = b.openNode("Server Instances", "res5d", "Persistence Managers");
        addPool(b, "pool7a");
        addPool(b, "pool7b");
        Page add = submit(b, list, "PersistenceManagers.Add", "");
        list = submit(b, add, "PersistenceManager.JndiName", "pm/pm7", "PersistenceManager.ConnectionPool", "pool7a",
            "PersistenceManager.Ok", "Ok");
        // Adding the persistence manager also creates a JDBC resource named with the suffix PM on
        // the chosen pool.
        assertTrue(b.get("/module1/Datasources").html.contains("value=\"pm/pm7PM\"></td><td>pool7a</td>"));

        Page edit = b.get("/module1/PersistenceManagers?" + row(list, "pm/pm7"));
        assertTrue(edit.html.contains("<option value=\"pool7a\" selected>"));
        Page saved = submit(b, edit, "PersistenceManager.ConnectionPool", "pool7b", "PersistenceManager.Save", "Save");
        assertTrue(saved.html.contains("<option value=\"pool7b\" selected>"));
        // Moving the manager to pool7b moves its JDBC resource to that pool too.
        assertTrue(b.get("/module1/Datasources").html.contains("value=\"pm/pm7PM\"></td><td>pool7b</td>"));

        list = submit(b, b.get("/module1/PersistenceManagers"), "PersistenceManagers.TiledView[0].Select", "T",
            "PersistenceManagers.Delete", "Delete");
        assertTrue(list.html.contains("There are no persistence manager factory resources."));
        // Deleting the manager removes its JDBC resource as well.
        assertTrue(b.get("/module1/Datasources").html.contains("There are no JDBC resources."));
    }

    @Test
    void customResourceIsAddedEditedAndDeleted() throws Exception {
        Browser b = Browser.withInstance("res5e", 9505);
        // The list returned is the page from before listAddEdit's delete, so its form still
        // selects row 0 for custom/c5, which is already gone.
        Page list = listAddEdit(b, new String[] {"Server Instances", "res5e", "JNDI", "Custom Resources"},
            "CustomResource", "custom/c5", "ResType", "java.lang.String", "FactoryClass", "x.Factory");
        // A delete of a row that is gone shows the error with a link back to the list.
        Page gone = submit(b, list, "CustomResources.TiledView[0].Select", "T", "CustomResources.Delete", "Delete");
        assertTrue(gone.html.contains("custom-resource custom/c5 does not exist"));
        assertTrue(gone.html.contains("href=\"../module1/CustomResources\""));
    }

    @Test
    void externalJndiResourceIsAddedEditedAndDeleted() throws Exception {
        listAddEdit(Browser.withInstance("res5f", 9506), new String[] {"Server Instances", "res5f", "JNDI", "External Resources"},
            "Jndi", "ext/e5", "JndiLookupName", "cn=e5", "FactoryClass", "x.InitialFactory");
    }

    @Test
    void javaMailSessionIsAddedEditedAndDeleted() throws Exception {
        listAddEdit(Browser.withInstance("res5g", 9507), new String[] {"Server Instances", "res5g", "JavaMail Sessions"},
            "JavaMail", "mail/m5", "User", "mailer", "Host", "smtp.example");
    }

    /**
     * Adds a resource with two fields on the list opened by the tree path, checks its row, changes
     * the second field and unticks Enable on its page, then deletes it. Returns the list page as it
     * was before the delete.
     */
    private static Page listAddEdit(Browser b, String[] path, String page, String key, String f1, String v1,
            String f2, String v2) throws Exception {
        Page list = b.openNode(path);
        // The greedy leading (?s).* makes this pick the name of the last form named with letters
        // only. That name is also the page's path under /module1. With no match, replaceAll
        // returns the whole HTML unchanged.
        String listPage = list.html.replaceAll("(?s).*<form name=\"([A-Za-z]+)\".*", "$1");
        Page add = submit(b, list, listPage + ".Add", "");
        // Each of these pages keys its resource by the JndiName field.
        list = submit(b, add, page + ".JndiName", key, page + "." + f1, v1, page + "." + f2, v2, page + ".Ok", "Ok");
        // The key is the row's link text, and v1 sits in the cell before the enabled column. For
        // the custom case that is ">java.lang.String</td><td>Yes</td>".
        assertTrue(list.html.contains(">" + key + "</a>") && list.html.contains(">" + v1 + "</td><td>Yes</td>"));

        Page edit = b.get("/module1/" + listPage + "?" + row(list, key));
        assertEquals(v2, edit.value(page + "." + f2));
        // Appends 2 to the second field (for example x.Factory becomes x.Factory2). The null
        // Enable unticks the box.
        Page saved = submit(b, edit, page + "." + f2, v2 + "2", page + ".Enable", null, page + ".Save", "Save");
        assertEquals(v2 + "2", saved.value(page + "." + f2));
        assertTrue(b.get("/module1/" + listPage).html.contains(">" + v1 + "</td><td>No</td>"));

        // The delete is posted from the list fetched before the edit. Row 0 is the only row, so
        // this removes the key.
        Page empty = submit(b, list, listPage + ".TiledView[0].Select", "T", listPage + ".Delete", "Delete");
        assertFalse(empty.html.contains(">" + key + "</a>"));
        return list;
    }

    /** Creates a connection pool through the wizard, on the instance of the node the session has selected. */
    private static void addPool(Browser b, String name) throws Exception {
        Page wizard = submit(b, b.get("/module1/ConnectionPools"), "ConnectionPools.Add", "");
        // The vendor Other is given an explicit classname on the next step before Ok.
        Page form = submit(b, wizard, "CreateConnPool.Name", name, "CreateConnPool.DbVendor", "Other",
            "CreateConnPool.Next", "Next");
        submit(b, form, "ConnectionPool.Classname", "x.DataSource", "ConnectionPool.Ok", "Ok");
    }

    /** The query of a list page's link to the row of that name. */
    private static String row(Page list, String name) {
        // The name is URL-encoded before quoting, so jdbc/ds6 is searched as jdbc%2Fds6. The
        // trailing [&"] stops a search for pool5 from matching pool50. Group 1 leaves out the
        // leading "?".
        Matcher m = Pattern.compile("\\?([A-Za-z]+\\.TiledView\\[\\d+\\]\\.HrefLink="
            + Pattern.quote(URLEncoder.encode(name, StandardCharsets.UTF_8)) + ")[&\"]").matcher(list.html);
        // Fails with the name in the message when no row links to it.
        assertTrue(m.find(), name + " is not listed");
        return m.group(1);
    }

    /**
     * Posts the page's form as a browser does: its text and hidden inputs, ticked boxes and chosen
     * options, with the given changes (a null value unticks a box) and the command among them.
     */
    private static Page submit(Browser b, Page page, String... changes) throws Exception {
        // LinkedHashMap keeps the page's field order. A repeated name overwrites the earlier value
        // but keeps its first position.
        Map<String, String> fields = new LinkedHashMap<>();
        // [^>]* ends the tag at the first ">", so a ">" inside an attribute value would cut the
        // attributes short.
        Matcher input = Pattern.compile("<input ([^>]*)>").matcher(page.html);
        while (input.find()) {
            String a = input.group(1);
            // Submit buttons are left out, so only the command passed in changes is sent. A
            // checkbox is sent only when its tag ends with " checked", and unticked boxes are
            // absent, as in a browser.
            if (!a.contains("type=\"submit\"") && (!a.contains("type=\"checkbox\"") || a.endsWith(" checked"))) {
                // attr gives "" for a missing attribute, so an input without a value attribute is
                // sent empty.
                fields.put(attr(a, "name"), attr(a, "value"));
            }
        }
        // DOTALL lets the options span lines, and the lazy .*? stops at the first closing select
        // tag.
        Matcher select = Pattern.compile("<select name=\"([^\"]*)\"[^>]*>(.*?)</select>", Pattern.DOTALL).matcher(page.html);
        while (select.find()) {
            Matcher chosen = Pattern.compile("<option value=\"([^\"]*)\" selected>").matcher(select.group(2));
            Matcher first = Pattern.compile("<option value=\"([^\"]*)\"").matcher(select.group(2));
            // Sends the selected option, or else the first option as browsers do. An empty select
            // still sends an empty value.
            fields.put(select.group(1), chosen.find() ? chosen.group(1) : first.find() ? first.group(1) : "");
        }
        // changes alternates names and values, so it must have an even length or the lookup of i +
        // 1 throws.
        for (int i = 0; i < changes.length; i += 2) {
            // A null value drops the field, which is how a box is unticked.
            if (changes[i + 1] == null) {
                fields.remove(changes[i]);
            } else {
                fields.put(changes[i], changes[i + 1]);
            }
        }
        List<String> pairs = new ArrayList<>();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            pairs.add(e.getKey());
            // The page HTML is entity-escaped, so values are unescaped before posting. &amp; goes
            // last so that "&amp;lt;" becomes "&lt;" and not "<".
            pairs.add(e.getValue().replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
        }
        // Takes the action of the first form. substring(2) drops the first two characters, so
        // "../module1/X" becomes "/module1/X".
        String action = attr(page.html.substring(page.html.indexOf("<form ")), "action").substring(2);
        return b.post(action, pairs.toArray(new String[0]));
    }

    private static String attr(String tag, String name) {
        // Prefixing a space matches an attribute at the start of the tag. The space in the pattern
        // keeps "name" from matching the end of a longer attribute such as "xname". Only the first
        // match is used, and a missing attribute gives "".
        Matcher m = Pattern.compile(" " + name + "=\"([^\"]*)\"").matcher(" " + tag);
        return m.find() ? m.group(1) : "";
    }
}
