package com.meltatra.ias.admin.server.gui.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.jupiter.api.Test;

class XmlNodeTest {

    @Test
    void findsConfigurationByPathReadsTypedValuesAndSaves() throws Exception {
        XmlNode server = new XmlNode(null, "server", null, "server.xml", 1);
        XmlNode http = server.addChild("http-service", null, "server.xml", 2);
        XmlNode listener = http.addChild("http-listener", null, "server.xml", 3);
        listener.addChild("port", "8080", "server.xml", 4);
        listener.addChild("enabled", "false", "server.xml", 5);
        listener.addChild("acceptor-threads", "x12", "server.xml", 6);

        assertSame(listener, server.findConfig("//http-service///http-listener/"));
        assertNull(server.findConfig("http-service/missing"));
        assertEquals(8080, server.getInt("http-service/http-listener/port", 0));
        assertEquals(7, server.getInt("http-service/missing", 7));
        assertEquals(0, server.getInt("http-service/http-listener/acceptor-threads", 5));
        assertFalse(server.getBoolean("http-service/http-listener/enabled", true));
        assertTrue(server.getBoolean("http-service/http-listener/port", false));
        assertEquals("8080", server.getString("http-service/http-listener/port", null));

        StringWriter out = new StringWriter();
        server.save(new PrintWriter(out));
        assertEquals("<server>\n  <http-service>\n"
            + "    <http-listener port=\"8080\" enabled=\"false\" acceptor-threads=\"x12\"/>\n"
            + "  </http-service>\n</server>\n", out.toString());
    }
}
