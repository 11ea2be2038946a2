/*
 * Builds XmlNode trees by hand with addChild, giving each node a name, a value or null, a file
 * name and a number, then checks path lookup, the typed getters with their defaults, and the XML
 * that save and save_webapp write. The second test parses that output with the JDK's DOM parser,
 * so it checks that "<", "&" and quotes are escaped and that every value reads back unchanged.
 */
package com.meltatra.ias.admin.server.gui.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

class XmlNodeTest {

    @Test
    void findsConfigurationByPathReadsTypedValuesAndSaves() throws Exception {
        XmlNode server = new XmlNode(null, "server", null, "server.xml", 1);
        XmlNode http = server.addChild("http-service", null, "server.xml", 2);
        XmlNode listener = http.addChild("http-listener", null, "server.xml", 3);
        listener.addChild("port", "8080", "server.xml", 4);
        listener.addChild("enabled", "false", "server.xml", 5);
        listener.addChild("acceptor-threads", "x12", "server.xml", 6);

        // Paths are relative to the node they are asked of; leading, doubled and trailing slashes
        // are ignored.
        assertSame(listener, server.findConfig("//http-service///http-listener/"));
        assertNull(server.findConfig("http-service/missing"));
        assertEquals(8080, server.getInt("http-service/http-listener/port", 0));
        // The default is returned only when the path is missing.
        assertEquals(7, server.getInt("http-service/missing", 7));
        // The present but non-numeric value "x12" gives 0, not the default 5.
        assertEquals(0, server.getInt("http-service/http-listener/acceptor-threads", 5));
        assertFalse(server.getBoolean("http-service/http-listener/enabled", true));
        // A value that is not a boolean, such as "8080", reads as true.
        assertTrue(server.getBoolean("http-service/http-listener/port", false));
        assertEquals("8080", server.getString("http-service/http-listener/port", null));

        StringWriter out = new StringWriter();
        server.save(new PrintWriter(out));
        // save writes valued children as attributes of their parent and nodes with children as
        // elements, indented two spaces a level; an element left with no child elements closes
        // itself.
        assertEquals("<server>\n  <http-service>\n"
            + "    <http-listener port=\"8080\" enabled=\"false\" acceptor-threads=\"x12\"/>\n"
            + "  </http-service>\n</server>\n", out.toString());
    }

    @Test
    void savedXmlReadsBackWithEveryValue() throws Exception {
        XmlNode app = new XmlNode(null, "web-app", null, "web.xml", 1);
        app.addChild("description", "Shop", "web.xml", 2);
        app.addChild("servlet", null, "web.xml", 3).addChild("servlet-name", "a<b & \"c\"", "web.xml", 4);
        app.addChild("display-name", "Shop & more", "web.xml", 5);
        // The extra true argument makes save_webapp write version as an attribute of web-app.
        app.addChild("version", "2.3", "web.xml", 6, true);

        StringWriter out = new StringWriter();
        // save_webapp writes valued children as elements with text content.
        app.save_webapp(new PrintWriter(out), 0);
        Element root = parse(out.toString());
        assertEquals("2.3", root.getAttribute("version"));
        assertEquals("a<b & \"c\"", root.getElementsByTagName("servlet-name").item(0).getTextContent());
        assertEquals("Shop & more", root.getElementsByTagName("display-name").item(0).getTextContent());

        out = new StringWriter();
        // save puts the same values into attributes, which must be escaped as well.
        app.save(new PrintWriter(out));
        root = parse(out.toString());
        assertEquals("Shop & more", root.getAttribute("display-name"));
        assertEquals("a<b & \"c\"", ((Element) root.getElementsByTagName("servlet").item(0)).getAttribute("servlet-name"));
    }

    private static Element parse(String xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new InputSource(new StringReader(xml))).getDocumentElement();
    }
}
