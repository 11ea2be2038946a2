/*
 * Drives the application pages through a Browser against the shared console server, with each test
 * creating its own server instance under a distinct name and HTTP port so that no test sees
 * another's deployments. One war and one jar are built in memory before all tests, and file writes
 * an archive into the JUnit temporary folder just before it is uploaded. The deploy helper chains
 * the steps a user takes: open the tree folder, open the list's Add form, upload through upload,
 * and post the deploy page's OK with the path and name the upload page proposed. Most tests then
 * check the returned list HTML and undeploy by posting the list with one selected row and Delete.
 */
package com.meltatra.ias.admin.server.gui.jato;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltatra.ias.admin.server.gui.Browser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The application pages: the Applications folder, uploading an archive, deploying it as an
 * enterprise application, web, EJB or connector module, and lifecycle modules. Archives are
 * made here and uploaded as a browser posts a file.
 */
class ApplicationPagesTest {

    /**
     * Static, so it is shared by every test; file writes under a fixed name, so a second beans.jar
     * replaces the first.
     */
    @TempDir
    static Path dir;

    /**
     * Set once in archives and reused by several tests; the ear test nests it, and one upload
     * sends it under a .EAR name.
     */
    static byte[] war;
    /**
     * Set once in archives and reused by several tests; the ear test nests it as its EJB module.
     */
    static byte[] jar;

    @BeforeAll
    static void archives() throws IOException {
        // Arguments alternate entry name and content, as zip reads them in pairs: a web.xml
        // descriptor and one page.
        war = zip("WEB-INF/web.xml", "<web-app/>", "index.html", "hello");
        jar = zip("META-INF/ejb-jar.xml", "<ejb-jar/>");
    }

    @Test
    void uploadKeepsTheChosenArchiveForLoggedInUsers() throws Exception {
        // Name and port are unique to this test; withInstance also leaves the browser logged in.
        Browser browser = Browser.withInstance("app6b", 9602);
        browser.openNode("Server Instances", "app6b", "Applications", "EJB Modules");
        // The list's Add link opens the upload form, whose hidden type field is expected to carry
        // the archive kind of the folder, here jar.
        Browser.Page form = browser.get("/module1/DeployEJBModules?DeployEJBModules.Add=");
        assertEquals("jar", form.value("Upload.FileTypeHidden"));
        assertTrue(form.html.contains("action=\"../upload\" enctype=\"multipart/form-data\""));

        // The upload answers with the deploy page, prefilled with the stored file's path and a
        // proposed name: beans.jar becomes beans.
        Browser.Page page = upload(browser, "jar", file("beans.jar", jar));
        assertTrue(page.html.contains("beans.jar"));
        String path = page.value("DeployEJBModule.FilePath");
        assertTrue(new File(path).isFile());
        assertEquals("beans", page.value("DeployEJBModule.AppName"));

        // a file of another kind goes on to the deploy page, whose deploy call judges it
        Browser.Page other = upload(browser, "jar", file("SHOP.EAR", war));
        // With type jar, SHOP.EAR is expected to keep its whole name, extension included, so only
        // the matching extension is trimmed.
        assertEquals("SHOP.EAR", other.value("DeployEJBModule.AppName"));
        assertTrue(new File(other.value("DeployEJBModule.FilePath")).isFile());

        // no file chosen, or a browser without a login, leaves nothing behind
        int kept = uploads();
        // A null file posts an empty filename and an empty body; the form comes back with the type
        // kept and no FilePath field.
        Browser.Page again = browser.postFile("/upload", "File", null, "Upload.FileTypeHidden", "jar");
        assertEquals("jar", again.value("Upload.FileTypeHidden"));
        assertFalse(again.html.contains("FilePath"));
        // A new Browser has no session cookie, so this upload runs without a login and is expected
        // to return an empty body.
        assertTrue(upload(new Browser(), "jar", file("beans.jar", jar)).html.isEmpty());
        assertEquals(kept, uploads());
    }

    @Test
    void enterpriseApplicationIsDeployedEditedEnabledAndUndeployed() throws Exception {
        Browser browser = Browser.withInstance("app6c", 9603);
        // The ear nests the war and jar as modules; the application page later lists them as
        // shop-web and shop-ejb, without extensions.
        byte[] ear = zip("META-INF/application.xml", "<application/>", "shop-web.war", war, "shop-ejb.jar", jar);
        Browser.Page list = deploy(browser, "app6c", "Enterprise Applications", "DeployEARApplication",
            file("shop.ear", ear));
        assertTrue(list.html.contains(">shop</a>"), list.html);
        // The list page is expected to hold a call that reloads the tree after the deploy.
        assertTrue(list.html.contains("refreshTree()"));
        assertTrue(list.html.contains("<td>app6c</td>"));

        // link returns the row link's query from the "?" on, with &amp; turned back into &, so
        // appending it to the list path repeats the click; get then percent-encodes the tile
        // brackets.
        Browser.Page app = browser.get("/module1/DeployEARApplications"
            + list.link("DeployEARApplications.TiledView[0].HrefLink"));
        assertTrue(app.html.contains("<h3>Web modules</h3><p>shop-web<br>"), app.html);
        assertTrue(app.html.contains("<h3>EJB modules</h3><p>shop-ejb<br>"));
        // The (?s) flag lets . cross line breaks, so the whole page is replaced by the text of the
        // Location cell, which must be an existing file.
        assertTrue(new File(app.html.replaceAll("(?s).*<td>Location</td><td>([^<]*)<.*", "$1")).isFile());

        // The virtual server's DisplayName is posted without its CheckBox, as an unticked box
        // sends no field, and the saved page is expected to show the box unticked.
        Browser.Page saved = browser.post("/module1/DeployEARApplication", "DeployEARApplication.AppNameHidden", "shop",
            "DeployEARApplication.Enable", "true", "DeployEARApplication.Description", "The shop",
            "DeployEARApplication.VirtualServers[0].DisplayName", "app6c", "DeployEARApplication.Save", "");
        assertEquals("The shop", saved.value("DeployEARApplication.Description"));
        assertFalse(saved.html.contains("name=\"DeployEARApplication.VirtualServers[0].CheckBox\" value=\"true\" checked"));

        // A row action needs Select=T on the tile and its Hidden field naming the application;
        // tile 0 is the only row.
        String row = "DeployEARApplications.TiledView[0].";
        String disabled = browser.post("/module1/DeployEARApplications", row + "Select", "T", row + "Hidden", "shop",
            "DeployEARApplications.Disable", "Disable").html;
        assertTrue(disabled.contains("<td>No</td>"), disabled);
        // Enabling again is expected to show Yes in the row, followed by an empty cell.
        assertTrue(browser.post("/module1/DeployEARApplications", row + "Select", "T", row + "Hidden", "shop",
            "DeployEARApplications.Enable", "Enable").html.contains("<td>Yes</td><td></td>"));

        String undeployed = browser.post("/module1/DeployEARApplications", row + "Select", "T", row + "Hidden", "shop",
            "DeployEARApplications.Delete", "Delete").html;
        // Delete undeploys, and the list falls back to its empty message.
        assertTrue(undeployed.contains("There are no enterprise applications."));
    }

    @Test
    void webModuleIsDeployedUnderTheContextRootWithoutBlanks() throws Exception {
        Browser browser = Browser.withInstance("app6d", 9604);
        browser.openNode("Server Instances", "app6d", "Applications", "Web Applications");
        // With type war the proposed context root comes from the file name: hello.war gives hello.
        Browser.Page page = upload(browser, "war", file("hello.war", war));
        assertEquals("hello", page.value("DeployWebApplication.ContextRoot"));
        // The root is posted as " /hel lo " and the list is expected to show "/hello", so blanks
        // both around and inside the root are dropped.
        String list = browser.post("/module1/DeployWebApplication", "DeployWebApplication.FilePath",
            page.value("DeployWebApplication.FilePath"), "DeployWebApplication.AppName", "hello",
            "DeployWebApplication.ContextRoot", " /hel lo ", "DeployWebApplication.Ok", "").html;
        assertTrue(list.contains(">hello</a></td><td>/hello</td>"), list);

        // Naming the module after its folder expands the folder and clicks the new node, which
        // opens the module's own page.
        Browser.Page module = browser.openNode("Server Instances", "app6d", "Applications", "Web Applications", "hello");
        assertTrue(module.html.contains("<td>Context root</td><td>/hello</td>"), module.html);
        assertTrue(module.html.contains("<h3>Web modules</h3>\n<p>hello<br>"));

        String row = "DeployWebApplications.TiledView[0].";
        assertTrue(browser.post("/module1/DeployWebApplications", row + "Select", "T", row + "Hidden", "hello",
            "DeployWebApplications.Delete", "Delete").html.contains("There are no web applications."));
    }

    @Test
    void ejbModuleIsDeployedOpenedAndUndeployed() throws Exception {
        Browser browser = Browser.withInstance("app6e", 9605);
        // deploy derives the list page DeployEJBModules from the bean name DeployEJBModule.
        Browser.Page list = deploy(browser, "app6e", "EJB Modules", "DeployEJBModule", file("beans.jar", jar));
        assertTrue(list.html.contains(">beans</a>"), list.html);
        assertTrue(browser.openNode("Server Instances", "app6e", "Applications", "EJB Modules", "beans").html
            .contains("<td>Name</td><td>beans</td>"));
        String row = "DeployEJBModules.TiledView[0].";
        assertTrue(browser.post("/module1/DeployEJBModules", row + "Select", "T", row + "Hidden", "beans",
            "DeployEJBModules.Delete", "Delete").html.contains("There are no EJB modules."));
    }

    @Test
    void connectorModuleIsDeployedOpenedAndUndeployed() throws Exception {
        Browser browser = Browser.withInstance("app6i", 9609);
        // The type passed to upload is the last three letters of the name: adapter.rar gives rar.
        Browser.Page list = deploy(browser, "app6i", "Connector Modules", "DeployConnector",
            file("adapter.rar", zip("META-INF/ra.xml", "<connector/>")));
        assertTrue(list.html.contains(">adapter</a>"), list.html);
        assertTrue(browser.get("/module1/DeployConnectors" + list.link("DeployConnectors.TiledView[0].HrefLink")).html
            .contains("<td>Name</td><td>adapter</td>"));
        String row = "DeployConnectors.TiledView[0].";
        assertTrue(browser.post("/module1/DeployConnectors", row + "Select", "T", row + "Hidden", "adapter",
            "DeployConnectors.Delete", "Delete").html.contains("There are no connector modules."));
    }

    @Test
    void redeployNeedsForceAndDeletesTheUploadAndTheVerifierMessageFollows() throws Exception {
        Browser browser = Browser.withInstance("app6f", 9606);
        // This first deploy makes beans exist, so the next two posts are redeploys.
        deploy(browser, "app6f", "EJB Modules", "DeployEJBModule", file("beans.jar", jar));

        // A fresh upload is taken for each deploy attempt, each under its own path.
        String path = upload(browser, "jar", file("beans.jar", jar)).value("DeployEJBModule.FilePath");
        Browser.Page refused = browser.post("/module1/DeployEJBModule", "DeployEJBModule.FilePath", path,
            "DeployEJBModule.AppName", "beans", "DeployEJBModule.Verifier", "true", "DeployEJBModule.Ok", "");
        // Without ForceDeploy the redeploy is refused; with Verifier on, the error opens with the
        // verifier message and then names the module as already deployed.
        assertTrue(refused.error().startsWith("The verifier found errors; see its results in "), refused.html);
        // error() takes the text only up to the next "<", so the test also checks that the message
        // holds no escaped markup.
        assertTrue(refused.error().contains(" beans is already deployed") && !refused.error().contains("&lt;"));

        path = upload(browser, "jar", file("beans.jar", jar)).value("DeployEJBModule.FilePath");
        String list = browser.post("/module1/DeployEJBModule", "DeployEJBModule.FilePath", path,
            "DeployEJBModule.AppName", "beans", "DeployEJBModule.ForceDeploy", "true",
            "DeployEJBModule.Verifier", "true", "DeployEJBModule.Ok", "").html;
        assertTrue(list.contains(">beans</a>"));
        assertTrue(list.contains("Verifier results"), list);
        // A successful deploy is expected to remove the uploaded file.
        assertFalse(new File(path).exists());
    }

    @Test
    void handEditedConfigurationStopsTheDeployPages() throws Exception {
        Browser browser = Browser.withInstance("app6g", 9607);
        browser.openNode("Server Instances", "app6g", "Applications", "Connector Modules");
        // The instance's configuration lives under target/test-instances, the root that
        // ConsoleServer sets before the web app starts.
        File xml = new File("target/test-instances/app6g/config/server.xml");
        // Appending to server.xml changes it behind the console; the next deploy page is expected
        // to redirect instead of drawing.
        Files.write(xml.toPath(), "<server/>\n".getBytes(UTF_8), StandardOpenOption.APPEND);
        Browser.Page page = browser.get("/module1/DeployConnector");
        // Browser follows no redirect, so the 302 status and its Location header can be read
        // directly.
        assertEquals(302, page.status);
        assertTrue(page.location.endsWith("/html/redirect.html"));
    }

    @Test
    void lifecycleModuleIsAddedEditedEnabledAndDeleted() throws Exception {
        Browser browser = Browser.withInstance("app6h", 9608);
        browser.openNode("Server Instances", "app6h", "Applications", "Lifecycle Modules");
        Browser.Page form = browser.get("/module1/StartupClasses?StartupClasses.Add=");
        // The Add form is expected to start with Enable ticked.
        assertTrue(form.html.contains("name=\"StartupClass.Enable\" value=\"true\" checked"), form.html);

        String list = browser.post("/module1/StartupClass", "StartupClass.Name", "warmup",
            "StartupClass.Classname", "com.example.Warmup", "StartupClass.LoadOrder", "10",
            "StartupClass.Enable", "true", "StartupClass.Ok", "").html;
        // The list row shows name, class and the enabled flag as Yes.
        assertTrue(list.contains(">warmup</a></td><td>com.example.Warmup</td><td>Yes</td>"), list);

        Browser.Page module = browser.openNode("Server Instances", "app6h", "Applications", "Lifecycle Modules", "warmup");
        assertEquals("10", module.value("StartupClass.LoadOrder"));
        // Save is posted without an Enable field, so the module is expected to come back disabled.
        Browser.Page saved = browser.post("/module1/StartupClass", "StartupClass.NameHidden", "warmup",
            "StartupClass.Classname", "com.example.Warmup", "StartupClass.Description", "Fills caches",
            "StartupClass.Save", "");
        assertEquals("Fills caches", saved.value("StartupClass.Description"));
        assertFalse(saved.html.contains("name=\"StartupClass.Enable\" value=\"true\" checked"));

        String row = "StartupClasses.TiledView[0].";
        // Enabling the row is expected to show Yes, with the description saved just before in the
        // next cell.
        assertTrue(browser.post("/module1/StartupClasses", row + "Select", "T", row + "Hidden", "warmup",
            "StartupClasses.Enable", "Enable").html.contains("<td>Yes</td><td>Fills caches</td>"));
        assertTrue(browser.post("/module1/StartupClasses", row + "Select", "T", row + "Hidden", "warmup",
            "StartupClasses.Delete", "Delete").html.contains("There are no lifecycle modules."));
    }

    /**
     * Opens the folder, follows its Deploy link, uploads the archive and posts the deploy page's
     * OK with its file, its proposed name and every virtual server ticked. Returns the page OK
     * leads to.
     */
    private static Browser.Page deploy(Browser browser, String instance, String folder, String bean, File archive)
            throws Exception {
        browser.openNode("Server Instances", instance, "Applications", folder);
        // Derives the list page from the bean name: DeployEJBModule gives DeployEJBModules,
        // DeployEARApplication gives DeployEARApplications, DeployConnector gives
        // DeployConnectors; each name matches only one of the replacements.
        String list = bean.replace("Module", "Modules").replace("Application", "Applications")
            .replace("Connector", "Connectors");
        // Opens the Add form first, as a user does before reaching the upload form.
        browser.get("/module1/" + list + "?" + list + ".Add=");
        // The type is the file name's last three characters, so shop.ear gives ear; an upper-case
        // name would give an upper-case type.
        Browser.Page page = upload(browser, archive.getName().substring(archive.getName().length() - 3), archive);
        // Posts OK with the path and name read back from the upload page, ticking virtual server 0
        // under the instance's name.
        return browser.post("/module1/" + bean, bean + ".FilePath", page.value(bean + ".FilePath"),
            bean + ".AppName", page.value(bean + ".AppName"), bean + ".VirtualServers[0].DisplayName", instance,
            bean + ".VirtualServers[0].CheckBox", "true", bean + ".Ok", "");
    }

    /** Posts the archive as the upload form does, in the browser's session; returns the page it leads to. */
    private static Browser.Page upload(Browser browser, String type, File archive) throws Exception {
        // The archive goes in the multipart field File, after the hidden type sent as a plain
        // part.
        return browser.postFile("/upload", "File", archive, "Upload.FileTypeHidden", type);
    }

    /** The folders the receiver made in the web app's temporary folder. */
    private static int uploads() {
        // target/test-jsp is the web app's temporary folder set in ConsoleServer; only entries
        // whose names start with upload are counted.
        return new File("target/test-jsp").list((folder, name) -> name.startsWith("upload")).length;
    }

    private static File file(String name, byte[] content) throws IOException {
        // Files.write returns the path it wrote and replaces any earlier file of the same name in
        // the temporary folder.
        return Files.write(dir.resolve(name), content).toFile();
    }

    /** A zip archive of the given entries: name, then String or byte[] content. */
    private static byte[] zip(Object... entries) throws IOException {
        // The bytes are read only after the try block, because closing the ZipOutputStream writes
        // the archive's final records.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry((String) entries[i]));
                // byte[] content is stored as it is, so archives nest; String content is stored in
                // UTF-8.
                out.write(entries[i + 1] instanceof byte[] ? (byte[]) entries[i + 1]
                    : ((String) entries[i + 1]).getBytes(UTF_8));
            }
        }
        return bytes.toByteArray();
    }
}
