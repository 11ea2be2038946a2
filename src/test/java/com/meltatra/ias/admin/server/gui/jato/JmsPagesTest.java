/*
 * Drives the JMS pages through a logged-in Browser in JUnit 5 tests, posting form fields by name
 * and checking the HTML and field values. The instance helper creates a named instance and starts
 * it only when asked. Broker destination and administered-object pages run against a started
 * instance, while the stopped case checks the not-accessible message. resourceJob runs one add,
 * edit and delete sequence for both resource kinds, using the page name as the field prefix. Each
 * test uses its own instance name and port.
 */
package com.meltatra.ias.admin.server.gui.jato;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltatra.ias.admin.server.gui.Browser;

import org.junit.jupiter.api.Test;

/**
 * The JMS pages: the JMS overview, the JMS service settings, the JMS connection-factory and
 * destination resources, and the broker's destinations and administered objects.
 */
class JmsPagesTest {

    /** A logged-in browser on a new instance of that name, started when asked, with its JMS folder open. */
    private static Browser instance(String name, int port, boolean running) throws Exception {
        // When asked to run, the helper selects the instance node before posting start with
        // DebugMode false, and asserts that the start succeeded.
        Browser browser = Browser.withInstance(name, port);
        if (running) {
            browser.openNode("Server Instances", name);
            assertTrue(browser.post("/module1/InstanceIndex", "InstanceIndex.start", "", "DebugMode", "false")
                .html.contains("was started"));
        }
        return browser;
    }

    @Test
    void serviceSettingsAreSavedAndTheBrokerIsAskedAfterSave() throws Exception {
        Browser browser = instance("jms7b", 9702, false);
        browser.openNode("Server Instances", "jms7b", "Java Message Service", "JMS Service");
        // The instance is stopped here, so the save shows no broker message. MonitoringEnabled is
        // not posted and ends unchecked.
        Browser.Page saved = saveService(browser, "admin");
        assertEquals("7677", saved.value("JmsService.Port"));
        assertEquals("90", saved.value("JmsService.InitTimeout"));
        assertEquals("-Xmx64m", saved.value("JmsService.StartArgs"));
        assertTrue(saved.html.contains("<option value=\"FINE\" selected>"));
        assertFalse(saved.html.contains("name=\"JmsService.MonitoringEnabled\" value=\"true\" checked"));
        assertFalse(saved.html.contains("alert-message-text"));

        // The running broker keeps the login it started with: a changed user name is not answered.
        browser.openNode("Server Instances", "jms7b");
        // Starts the instance after the first save, then reopens the JMS Service node so the next
        // saves post to it.
        browser.post("/module1/InstanceIndex", "InstanceIndex.start", "", "DebugMode", "false");
        browser.openNode("Server Instances", "jms7b", "Java Message Service", "JMS Service");
        assertFalse(saveService(browser, "admin").html.contains("alert-message-text"));
        // The broker does not answer to the new user name. The page says so, yet the new name is
        // kept as saved.
        Browser.Page refused = saveService(browser, "other");
        assertTrue(refused.html.contains("could not be reached with these settings. The settings were saved."));
        assertEquals("other", refused.value("JmsService.UserName"));
    }

    /**
     * Posts fixed values for every field except the user name. The password is always admin.
     */
    private static Browser.Page saveService(Browser browser, String user) throws Exception {
        return browser.post("/module1/JmsService", "JmsService.Port", "7677", "JmsService.UserName", user,
            "JmsService.Password", "admin", "JmsService.InitTimeout", "90", "JmsService.StartArgs", "-Xmx64m",
            "JmsService.LogLevel", "FINE", "JmsService.Save", "Save");
    }

    @Test
    void connectionFactoryResourcesAreAddedEditedAndDeleted() throws Exception {
        // Uses the connection-factory pages, which default the resource type to
        // QueueConnectionFactory.
        resourceJob("jms7c", 9703, "Connection Factories", "JMSConnResource", "javax.jms.QueueConnectionFactory");
    }

    @Test
    void destinationResourcesAreAddedEditedAndDeleted() throws Exception {
        // Uses the destination-resource pages, which default the resource type to Queue.
        resourceJob("jms7d", 9704, "Destination Resources", "JMSDestResource", "javax.jms.Queue");
    }

    /** Add, open from the tree, save, delete; the add page offers the default resource type. */
    private static void resourceJob(String name, int port, String node, String page, String defaultType)
            throws Exception {
        Browser browser = instance(name, port, false);
        // The list page is the page name plus "s", for example JMSConnResource becomes
        // /module1/JMSConnResources. Its fields use the same plural prefix.
        String list = "/module1/" + page + "s";
        browser.openNode("Server Instances", name, "Java Message Service", node);
        Browser.Page add = browser.post(list, page + "s.Add", "");
        assertEquals(defaultType, add.value(page + ".ResType"));
        // Topic overrides the default type. The list row shows the name, description, "Yes" for
        // Enable and the type.
        Browser.Page added = browser.post("/module1/" + page, page + ".JndiName", "jms/r1", page + ".ResType",
            "javax.jms.Topic", page + ".Enable", "true", page + ".Description", "first", page + ".Ok", "Ok");
        assertTrue(added.html.contains(">jms/r1</a></td>\n<td>first</td><td>Yes</td><td>javax.jms.Topic</td>"));

        // Opening the tree node named by the JNDI name gives the edit form, which carries the name
        // in a hidden field.
        Browser.Page edit = browser.openNode("Server Instances", name, "Java Message Service", node, "jms/r1");
        assertEquals("jms/r1", edit.value(page + ".JndiNameHidden"));
        // Enable is not posted in this save, so the list then shows "No".
        Browser.Page saved = browser.post("/module1/" + page, page + ".JndiNameHidden", "jms/r1",
            page + ".ResType", "javax.jms.Queue", page + ".Description", "second", page + ".Save", "Save");
        assertEquals("second", saved.value(page + ".Description"));
        assertTrue(browser.get(list).html.contains("<td>second</td><td>No</td><td>javax.jms.Queue</td>"));

        // Deletes the selected row by the hidden name it carries.
        Browser.Page deleted = browser.post(list, page + "s.TiledView[0].Select", "T",
            page + "s.TiledView[0].Hidden", "jms/r1", page + "s.Delete", "Delete");
        assertFalse(deleted.html.contains("jms/r1"));
    }

    @Test
    void brokerDestinationsAreCreatedRetypedAndDeleted() throws Exception {
        Browser browser = instance("jms7e", 9705, true);
        browser.openNode("Server Instances", "jms7e", "Java Message Service", "JMS Service", "Destinations");
        // Create opens an empty form for a new destination.
        assertTrue(browser.post("/module1/ImqDestinations", "ImqDestinations.Create", "").html
            .contains("<h2>New Destination</h2>"));
        Browser.Page list = createDestination(browser, "Q1", "queue");
        // Reads the edit link from the first list row to open Q1.
        String link = list.link("ImqDestinations.ImqDestinationView[0].HrefLink");
        assertTrue(list.html.contains(">Q1</a></td>\n<td>queue</td>"));

        Browser.Page edit = browser.get("/module1/ImqDestinations" + link);
        assertEquals("queue", edit.value("ImqDestination.TypeHidden"));
        // NameHidden and TypeHidden name the existing destination, and Type gives the new one.
        // After the save, TypeHidden follows the new type.
        Browser.Page retyped = browser.post("/module1/ImqDestination", "ImqDestination.NameHidden", "Q1",
            "ImqDestination.TypeHidden", "queue", "ImqDestination.Type", "topic", "ImqDestination.Save", "Save");
        assertEquals("topic", retyped.value("ImqDestination.TypeHidden"));

        // A delete carries both the name and the type of the selected row.
        Browser.Page deleted = browser.post("/module1/ImqDestinations",
            "ImqDestinations.ImqDestinationView[0].Select", "T", "ImqDestinations.ImqDestinationView[0].HiddenName", "Q1",
            "ImqDestinations.ImqDestinationView[0].HiddenType", "topic", "ImqDestinations.Delete", "Delete");
        assertTrue(deleted.html.contains("There are no destinations."));
    }

    @Test
    void brokerRefusalsAreShown() throws Exception {
        Browser browser = instance("jms7f", 9706, true);
        browser.openNode("Server Instances", "jms7f", "Java Message Service", "JMS Service", "Destinations");
        createDestination(browser, "T1", "topic");
        // A second T1 of another type is refused, and the page stays on the new-destination form.
        Browser.Page inUse = createDestination(browser, "T1", "queue");
        assertTrue(inUse.html.contains("<h2>New Destination</h2>"));
        assertTrue(inUse.html.contains("Destination name T1 is empty or in use"));

        // Saving with the type unchanged keeps the edit form on T1.
        Browser.Page unchanged = browser.post("/module1/ImqDestination", "ImqDestination.NameHidden", "T1",
            "ImqDestination.TypeHidden", "topic", "ImqDestination.Type", "topic", "ImqDestination.Save", "Save");
        assertEquals("T1", unchanged.value("ImqDestination.NameHidden"));

        // A retype of a destination that another session has just deleted is refused, not shown as saved.
        Browser other = Browser.loggedIn();
        other.openNode("Server Instances", "jms7f", "Java Message Service", "JMS Service", "Destinations");
        // A second session deletes T1 from its own list. The first session then posts a retype of
        // T1 from its stale form.
        other.post("/module1/ImqDestinations", "ImqDestinations.ImqDestinationView[0].Select", "T",
            "ImqDestinations.ImqDestinationView[0].HiddenName", "T1", "ImqDestinations.ImqDestinationView[0].HiddenType",
            "topic", "ImqDestinations.Delete", "Delete");
        Browser.Page gone = browser.post("/module1/ImqDestination", "ImqDestination.NameHidden", "T1",
            "ImqDestination.TypeHidden", "topic", "ImqDestination.Type", "queue", "ImqDestination.Save", "Save");
        assertTrue(gone.html.contains("No topic destination named T1"));

        // On a stopped instance, the Destinations node shows the not-accessible message instead of
        // an empty list.
        Browser stopped = instance("jms7g", 9707, false);
        Browser.Page notRunning = stopped.openNode("Server Instances", "jms7g", "Java Message Service", "JMS Service",
            "Destinations");
        assertTrue(notRunning.html.contains("is not running JMSService Not Accessible"));
        assertFalse(notRunning.html.contains("There are no destinations."));
        // With no instance chosen, the objects page says so instead of failing.
        stopped.openNode("Server Instances");
        assertTrue(stopped.get("/module1/ImqObjects").html.contains("JMSService Not Accessible"));
    }

    /**
     * Posts a new destination's name and type with Ok. The response is the list page, or the form
     * again when the broker refuses.
     */
    private static Browser.Page createDestination(Browser browser, String name, String type) throws Exception {
        return browser.post("/module1/ImqDestination", "ImqDestination.Name", name, "ImqDestination.Type", type,
            "ImqDestination.Ok", "Ok");
    }

    @Test
    void administeredObjectsAreReachedFromTheServicePageCreatedAndDeleted() throws Exception {
        Browser browser = instance("jms7h", 9708, true);
        Browser.Page service = browser.openNode("Server Instances", "jms7h", "Java Message Service", "JMS Service");
        // The JMS Service page links to the administered-objects page, which starts empty.
        assertTrue(service.html.contains("<a href=\"../module1/ImqObjects\">"));
        assertTrue(browser.get("/module1/ImqObjects").html.contains("There are no administered objects."));

        assertTrue(browser.post("/module1/ImqObjects", "ImqObjects.CreateDes", "").html
            .contains("<h2>New Destination Object</h2>"));
        // A destination object's single attribute value is listed as imqDestinationName=Q1.
        browser.post("/module1/ImqObject", "ImqObject.Name", "jms/d1", "ImqObject.Type", "queue",
            "ImqObject.AttributeValue", "Q1", "ImqObject.Ok", "Ok");
        assertTrue(browser.post("/module1/ImqObjects", "ImqObjects.CreateCF", "").html
            .contains("<h2>New Connection Factory Object</h2>"));
        // A connection-factory object with host localhost and an empty port is listed with both
        // attributes, the port left empty.
        Browser.Page list = browser.post("/module1/ImqCFObject", "ImqCFObject.Name", "jms/cf1",
            "ImqCFObject.Type", "qconfactory", "ImqCFObject.AttributeValueHost", "localhost",
            "ImqCFObject.AttributeValuePort", "", "ImqCFObject.Ok", "Ok");
        assertTrue(list.html.contains("<td>jms/d1</td><td>queue</td><td>imqDestinationName=Q1</td>"));
        assertTrue(list.html.contains(
            "<td>jms/cf1</td><td>qconfactory</td><td>imqBrokerHostName=localhost, imqBrokerHostPort=</td>"));

        // Names are shared across both object kinds, so each form refuses a name that the other
        // kind already holds.
        Browser.Page inUse = browser.post("/module1/ImqObject", "ImqObject.Name", "jms/cf1", "ImqObject.Type", "topic",
            "ImqObject.AttributeValue", "", "ImqObject.Ok", "Ok");
        assertTrue(inUse.html.contains("Object name jms/cf1 is empty or in use"));
        Browser.Page cfInUse = browser.post("/module1/ImqCFObject", "ImqCFObject.Name", "jms/d1",
            "ImqCFObject.Type", "tconfactory", "ImqCFObject.AttributeValueHost", "",
            "ImqCFObject.AttributeValuePort", "", "ImqCFObject.Ok", "Ok");
        assertTrue(cfInUse.html.contains("Object name jms/d1 is empty or in use"));

        // Row 0 posts only its hidden name and row 1 is selected, so only jms/cf1 is deleted and
        // jms/d1 remains.
        Browser.Page deleted = browser.post("/module1/ImqObjects", "ImqObjects.ImqObjectView[0].HiddenName", "jms/d1",
            "ImqObjects.ImqObjectView[1].Select", "T", "ImqObjects.ImqObjectView[1].HiddenName", "jms/cf1",
            "ImqObjects.Delete", "Delete");
        assertTrue(deleted.html.contains("<td>jms/d1</td>"));
        assertFalse(deleted.html.contains("jms/cf1"));
    }
}
