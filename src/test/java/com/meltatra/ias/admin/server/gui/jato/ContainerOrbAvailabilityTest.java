/*
 * Tests the container, ORB and availability pages, each test on its own instance. Opening a page
 * with a parameter whose name and value are both a link name opens the property table of one
 * component; addProperty posts one row back with the table's backviewbean, and tableShows reopens
 * a table and looks for the name. Several pages are reached by URL only, after openNode sets the
 * session's place in the tree. The last test uses two sessions on one instance and checks that the
 * component being edited and the cluster instance taken from the tree node stay apart, even under
 * concurrent requests.
 */
package com.meltatra.ias.admin.server.gui.jato;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltatra.ias.admin.server.gui.Browser;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.Test;

/**
 * Container, ORB and availability pages: web and EJB containers, sessions, IIOP listeners, and,
 * opened by URL behind the edition check, availability and the IIOP cluster.
 */
class ContainerOrbAvailabilityTest {

    /**
     * The Ok button of the property table, which saves and returns to the page that opened the
     * table.
     */
    private static final String EDIT_OK = "EditAttributes.Ok";

    /** A logged-in browser with a new instance of that name. */
    /** Opens the property table behind a link of a page and saves one property through it with Ok. */
    private static Browser.Page addProperty(Browser browser, String page, String link, String name)
            throws Exception {
        // Sends, for example,
        // WebContainer.EditSessionConfigAttributes=EditSessionConfigAttributes; the table returned
        // holds the hidden backviewbean that Ok needs to return to that page.
        Browser.Page table = browser.get("/module1/" + page + "?" + page + "." + link + "=" + link);
        // Saves one row, named after the property with value 1, and returns the page that Ok leads
        // back to.
        return browser.post("/module1/EditAttributes", "EditAttributes.attrList[0].DisplayName", name,
            "EditAttributes.attrList[0].DisplayValue", "1", "EditAttributes.backviewbean",
            table.value("EditAttributes.backviewbean"), "EditAttributes.inFrame", "true", EDIT_OK, "Ok");
    }

    /**
     * A saved property shows in its table as an input value, so its name is searched as
     * value="name".
     */
    private static boolean tableShows(Browser browser, String page, String link, String name) throws Exception {
        return browser.get("/module1/" + page + "?" + page + "." + link + "=" + link).html
            .contains("value=\"" + name + "\"");
    }

    @Test
    void webContainerSettingsAndSessionPropertiesPersistAndTabsSwitch() throws Exception {
        Browser browser = Browser.withInstance("orb8b", 9802);
        // openNode looks for each name in the whole tree before any expansion, so the path can
        // start at the instance node.
        assertTrue(browser.openNode("orb8b", "Containers", "Web Container").html.contains("name=\"wctabs\""));

        String tabs = browser.get("/module1/WebContainerTab").html;
        // By default the WebContainer tab is selected and the content frame loads SessionConfig;
        // no Availability tab is offered.
        assertTrue(tabs.contains("class=\"local-tab-selected\" href=\"../module1/WebContainerTab?WebContainerTab.SelectedTab=WebContainer"));
        assertTrue(tabs.contains("href=\"../module1/SessionConfig\" target=\"wccontent\""));
        assertFalse(tabs.contains("SelectedTab=Availability"));
        // Choosing the SessionManager tab moves the selection and loads SessionManager into the
        // content frame in place of SessionConfig.
        tabs = browser.get("/module1/WebContainerTab?WebContainerTab.SelectedTab=SessionManager&WebContainerTab.Submit=Submit").html;
        assertTrue(tabs.contains("class=\"local-tab-selected\" href=\"../module1/WebContainerTab?WebContainerTab.SelectedTab=SessionManager"));
        assertTrue(tabs.contains("href=\"../module1/SessionManager\" target=\"wccontent\""));
        assertFalse(tabs.contains("href=\"../module1/SessionConfig\""));

        browser.post("/module1/WebContainer", "WebContainer.LogLevel", "FINE", "WebContainer.MonitoringEnabled", "true",
            "WebContainer.Save", "Save");
        String page = browser.get("/module1/WebContainer").html;
        assertTrue(page.contains("<option value=\"FINE\" selected>"));
        assertTrue(page.contains("name=\"WebContainer.MonitoringEnabled\" value=\"true\" checked"));
        // The web container page has no availability field.
        assertFalse(page.contains("WebContainer.AvailabilityEnabled"));

        // the session-properties link and the session page edit one component, the web container another
        assertTrue(addProperty(browser, "WebContainer", "EditSessionConfigAttributes", "sp8").html
            .contains("<h2>Web Container</h2>"));
        assertTrue(tableShows(browser, "SessionConfig", "EditAttributes", "sp8"));
        assertFalse(tableShows(browser, "WebContainer", "EditAttributes", "sp8"));
    }

    @Test
    void sessionManagerTypeSavedWarnedWhileAvailabilityIsOffAndPropertiesEdited() throws Exception {
        Browser browser = Browser.withInstance("orb8c", 9803);
        browser.openNode("orb8c", "Containers", "Web Container");
        // PTypeChanged only redraws the page with ha chosen and the availability warning; the next
        // plain GET shows memory again, so nothing was saved.
        Browser.Page changed = browser.post("/module1/SessionManager", "SessionManager.PersistenceType", "ha",
            "SessionManager.PTypeChanged", "");
        assertTrue(changed.html.contains("<option value=\"ha\" selected>"));
        assertTrue(changed.html.contains("The availability service is not enabled."));
        assertTrue(browser.get("/module1/SessionManager").html.contains("<option value=\"memory\" selected>"));

        // Save stores ha, and the warning stays until the availability service is enabled on
        // AvailabilityList.
        browser.post("/module1/SessionManager", "SessionManager.PersistenceType", "ha", "SessionManager.Save", "Save");
        String page = browser.get("/module1/SessionManager").html;
        assertTrue(page.contains("<option value=\"ha\" selected>"));
        assertTrue(page.contains("The availability service is not enabled."));
        browser.post("/module1/AvailabilityList", "AvailabilityList.AvailabilityEnabled", "true",
            "AvailabilityList.Save", "Save");
        assertFalse(browser.get("/module1/SessionManager").html.contains("The availability service is not enabled."));

        // The store properties behind EditStoreAttributes are kept apart from the session
        // manager's own table.
        addProperty(browser, "SessionManager", "EditStoreAttributes", "dir8");
        assertTrue(tableShows(browser, "SessionManager", "EditStoreAttributes", "dir8"));
        assertFalse(tableShows(browser, "SessionManager", "EditAttributes", "dir8"));
    }

    @Test
    void ejbContainerSettingsPersistAndKeepTheAvailabilityChoice() throws Exception {
        Browser browser = Browser.withInstance("orb8d", 9804);
        assertTrue(browser.openNode("orb8d", "Containers", "EJB Container").html.contains("name=\"ejbcontent\""));
        // A new instance's EJB container is expected to start with commit option B.
        assertTrue(browser.get("/module1/EjbGeneral").html.contains("<option value=\"B\" selected>"));

        // Choosing Enabled in AvailabilityEnabled1 is then shown on EjbGeneral as the option true,
        // labelled Enabled.
        browser.post("/module1/AvailabilityList", "AvailabilityList.AvailabilityEnabled1", "Enabled",
            "AvailabilityList.AvailabilityEnabled2", "Specified by Instance", "AvailabilityList.Save", "Save");
        String page = browser.get("/module1/EjbGeneral").html;
        assertTrue(page.contains("<option value=\"true\" selected>Enabled</option>"));
        // Saving EjbGeneral with availability true leaves AvailabilityList still showing Enabled.
        browser.post("/module1/EjbGeneral", "EjbGeneral.CommitOption", "C", "EjbGeneral.LogLevel", "WARNING",
            "EjbGeneral.MonitoringEnabled", "true", "EjbGeneral.AvailabilityEnabled", "true", "EjbGeneral.Save", "Save");
        page = browser.get("/module1/EjbGeneral").html;
        assertTrue(page.contains("<option value=\"C\" selected>"));
        assertTrue(page.contains("<option value=\"WARNING\" selected>"));
        assertTrue(page.contains("name=\"EjbGeneral.MonitoringEnabled\" value=\"true\" checked"));
        assertTrue(browser.get("/module1/AvailabilityList").html.contains("<option value=\"Enabled\" selected>"));
    }

    @Test
    void iiopListenerAddedEditedWithSslAndDeleted() throws Exception {
        Browser browser = Browser.withInstance("orb8f", 9806);
        // Writes a certificates file into the instance's configuration holding the one name cert8,
        // which the SSL certificate list is then expected to offer.
        Files.write(new File("target/test-instances/orb8f/config/certificates").toPath(), "cert8\n".getBytes());
        browser.openNode("orb8f", "ORB", "IIOP Listeners");
        // The Add form is expected to propose port 3700.
        assertTrue(browser.get("/module1/IIOPListeners?IIOPListeners.Add=").html.contains("value=\"3700\""));
        String ssl = "IIOPListener.SSLContainerView.";
        // SSL fields sit under the SSLContainerView prefix; ticking the cipher rsa_3des_sha is
        // sent as T.
        Browser.Page list = browser.post("/module1/IIOPListener", "IIOPListener.Id", "orb2", "IIOPListener.Address",
            "0.0.0.0", "IIOPListener.Port", "3701", "IIOPListener.Enable", "true", ssl + "CertName", "cert8",
            ssl + "TLSEnable", "true", ssl + "rsa_3des_sha", "T", "IIOPListener.Ok", "OK");
        assertTrue(list.html.contains(">orb2</a></td>\n<td>0.0.0.0</td><td>3701</td><td>Yes</td>"));

        Browser.Page edit = browser.openNode("orb8f", "ORB", "IIOP Listeners", "orb2");
        assertTrue(edit.html.contains("<option value=\"cert8\" selected>"));
        assertTrue(edit.html.contains("rsa_3des_sha\" value=\"T\" checked"));
        // no certificate chosen: the listener's SSL goes
        edit = browser.post("/module1/IIOPListener", "IIOPListener.IdHidden", "orb2", "IIOPListener.Address", "0.0.0.0",
            "IIOPListener.Port", "3702", "IIOPListener.Enable", "true", ssl + "CertName", "", "IIOPListener.Save", "Save");
        // Posting an empty CertName drops the listener's SSL, so the reopened page selects the
        // empty certificate option.
        edit = browser.openNode("orb8f", "ORB", "IIOP Listeners", "orb2");
        assertTrue(edit.html.contains("value=\"3702\""));
        assertTrue(edit.html.contains("<option value=\"\" selected>"));

        list = browser.openNode("orb8f", "ORB", "IIOP Listeners");
        // Each tile sends its Hidden name, but only tile 1 is selected, so only orb2 goes and
        // orb-listener-1 stays.
        list = browser.post("/module1/IIOPListeners", "IIOPListeners.TiledView[0].Hidden", "orb-listener-1",
            "IIOPListeners.TiledView[1].Select", "T", "IIOPListeners.TiledView[1].Hidden", "orb2",
            "IIOPListeners.Delete", "Delete");
        assertTrue(list.html.contains(">orb-listener-1</a>"));
        assertFalse(list.html.contains(">orb2</a>"));
    }

    @Test
    void availabilityPagesByUrlSaveServiceContainersAndStoreProperties() throws Exception {
        Browser browser = Browser.withInstance("orb8g", 9807);
        browser.openNode("orb8g", "Containers");
        // Availability has no tree node, so its pages are opened by URL.
        assertFalse(browser.get("/module1/Index").html.contains(">Availability</a>"));

        browser.post("/module1/AvailabilityList", "AvailabilityList.AvailabilityEnabled", "true",
            "AvailabilityList.AvailabilityEnabled1", "Enabled", "AvailabilityList.AvailabilityEnabled2", "Disabled",
            "AvailabilityList.Save", "Save");
        String page = browser.get("/module1/AvailabilityList").html;
        assertTrue(page.contains("name=\"AvailabilityList.AvailabilityEnabled\" value=\"true\" checked"));
        assertTrue(page.contains("<option value=\"Enabled\" selected>"));
        assertTrue(page.contains("<option value=\"Disabled\" selected>"));
        // The Availability page shows the same enabled flag that the list page just saved.
        assertTrue(browser.get("/module1/Availability").html.contains("value=\"true\" checked"));

        // Saving Availability without its checkbox field turns the service off, as the list then
        // shows no ticked box.
        browser.post("/module1/Availability", "Availability.Save", "Save");
        assertFalse(browser.get("/module1/AvailabilityList").html.contains("value=\"true\" checked"));

        // A store property added through the list page's link shows in the Availability page's
        // store table and not in the list's own table.
        assertTrue(addProperty(browser, "AvailabilityList", "EditPersistenceStoreAttributes", "store8").html
            .contains("<h2>Availability</h2>"));
        assertTrue(tableShows(browser, "Availability", "EditPersistenceStoreAttributes", "store8"));
        assertFalse(tableShows(browser, "AvailabilityList", "EditAttributes", "store8"));
    }

    @Test
    void iiopClusterByUrlAddsAnInstanceWithItsFirstEndpointOpensAndDeletesIt() throws Exception {
        Browser browser = Browser.withInstance("orb8h", 9808);
        browser.openNode("orb8h", "ORB");
        assertTrue(browser.get("/module1/IIOPCluster").html.contains("There are no cluster instances."));
        Browser.Page add = browser.get("/module1/IIOPCluster?IIOPCluster.Add=");
        // The Add form is expected to propose port 3600 for the first endpoint.
        assertEquals("3600", add.value("IIOPServerInstance.IIOPContainerView.Port"));

        String endpoint = "IIOPServerInstance.IIOPContainerView.";
        // A new cluster instance is posted together with its first endpoint in one form.
        Browser.Page list = browser.post("/module1/IIOPServerInstance", "IIOPServerInstance.Name", "c1",
            endpoint + "Id", "ep1", endpoint + "Host", "h", endpoint + "Port", "3600", "IIOPServerInstance.Ok", "OK");
        assertNotNull(list.link("IIOPCluster.TiledView[0].HrefLink"));
        assertTrue(list.html.contains(">c1</a>"));

        // a row opens the instance's endpoints page (its endpoints need the cluster-instance tree node)
        Browser.Page endpoints = browser.get("/module1/IIOPCluster" + list.link("IIOPCluster.TiledView[0].HrefLink"));
        assertTrue(endpoints.html.contains("<h2>IIOP Endpoints</h2>"));

        // Deleting the only row leaves the list empty again.
        list = browser.post("/module1/IIOPCluster", "IIOPCluster.TiledView[0].Select", "T",
            "IIOPCluster.TiledView[0].Hidden", "c1", "IIOPCluster.Delete", "Delete");
        assertTrue(list.html.contains("There are no cluster instances."));
    }

    @Test
    void twoSessionsKeepTheirOwnEditedComponentAndClusterInstance() throws Exception {
        // The two browsers have separate cookies, so two sessions; only one creates the instance
        // and two just logs in.
        Browser one = Browser.withInstance("orb8i", 9809), two = Browser.loggedIn();
        // The tree nodes clicked last, Containers for one and IIOP Listeners for two, become each
        // session's place in the tree.
        one.openNode("orb8i", "Containers");
        two.openNode("Server Instances", "orb8i", "ORB", "IIOP Listeners");
        // one opens the second component's properties, two shows the page, one's Ok still saves to that component
        String[][] links = {{"AvailabilityList", "EditPersistenceStoreAttributes"}, {"Availability", "EditPersistenceStoreAttributes"},
            {"SessionManager", "EditStoreAttributes"}, {"WebContainer", "EditSessionConfigAttributes"}};
        // For each link: one opens the table, two draws the page that owns the table, then one's
        // Ok must still save into the component one opened.
        for (String[] link : links) {
            Browser.Page table = one.get("/module1/" + link[0] + "?" + link[0] + "." + link[1] + "=" + link[1]);
            two.get("/module1/" + link[0]);
            one.post("/module1/EditAttributes", "EditAttributes.attrList[0].DisplayName", link[0], "EditAttributes.attrList[0].DisplayValue",
                "1", "EditAttributes.backviewbean", table.value("EditAttributes.backviewbean"), EDIT_OK, "Ok");
            assertTrue(tableShows(one, link[0], link[1], link[0]), link[0]);
        }

        // the endpoint pages take the cluster instance from each session's own tree node, while both draw at once
        one.post("/module1/IIOPServerInstance", "IIOPServerInstance.Name", "Containers", "IIOPServerInstance.IIOPContainerView.Id",
            "ep8", "IIOPServerInstance.IIOPContainerView.Host", "h", "IIOPServerInstance.IIOPContainerView.Port", "3600",
            "IIOPServerInstance.Ok", "OK");
        // The cluster instance just posted is named Containers, like one's tree node, so one's
        // endpoint list is expected to show ep8 and two's not; two threads then draw both
        // sessions' pages at once.
        ExecutorService pool = Executors.newFixedThreadPool(2);
        try {
            // invokeAll waits for both checks, and get hands back each result or rethrows a
            // check's exception.
            for (Future<Boolean> own : pool.invokeAll(List.<Callable<Boolean>>of(() -> showsOwnClusterInstance(one, "Containers", "orb8i"),
                    () -> showsOwnClusterInstance(two, "IIOP Listeners", "ORB")))) {
                assertTrue(own.get());
            }
        } finally {
            pool.shutdown();
        }
    }

    /** Draws the endpoints list and the new-endpoint page 40 times; true if each time they name these cluster instances. */
    private static boolean showsOwnClusterInstance(Browser browser, String list, String add) throws Exception {
        // Forty rounds per session, running alongside the other thread, so requests from the two
        // sessions interleave.
        for (int i = 0; i < 40; i++) {
            String endpoints = browser.get("/module1/IIOPEndpoints").html;
            // The endpoints list must name the session's tree node, with ep8 only under
            // Containers, and the new-endpoint page must name the node above: orb8i for one, ORB
            // for two.
            if (!endpoints.contains("Cluster instance: " + list + "</p>") || endpoints.contains(">ep8</a>") != list.equals("Containers")
                    || !browser.get("/module1/IIOPEndpoint").html.contains("Cluster instance: " + add + "</p>")) {
                return false;
            }
        }
        // Reached only when every round named this session's own cluster instances.
        return true;
    }
}
