/*
 * Writes a hand-made ACL file into a JUnit temporary folder, parses it with AclFile and checks the
 * parsed entries and statements. It then saves over the same file and checks that comments, the
 * version line and the exact wording and order of statements survive. A fresh AclFile that parses
 * and saves the result again must write the same text.
 */
package com.meltatra.ias.admin.server.gui.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The console's ACL file parser and writer: what it reads it writes back without loss.
 */
class AclFileTest {

    /**
     * The sample mixes case (ALLOW, LIST), spaces around "=", a semicolon inside a quoted prompt
     * and comments between statements, so the parser must fold case and must not end a statement
     * at a quoted semicolon.
     */
    private static final String HAND_WRITTEN = "version 3.0;\n"
        + "# who may read the docs\n"
        + "acl \"path=/docs\";\n"
        + "authenticate (user, group) {\n  Prompt = \"Docs; please\";\n  method=\"SSL\";\n  expire = 30;\n};\n"
        + "ALLOW (Read, LIST) user=\"all\" and group=\"staff\";\n"
        + "# nobody from there\n"
        + "deny absolute (all) dns=\"*.example.com\" or ip=\"10.0.0.1\";\n"
        + "acl default;\n"
        + "allow (read) user = anyone;\n"
        + "# end\n";

    /**
     * JUnit gives each test a new folder and removes it afterwards.
     */
    @TempDir
    File dir;

    private String path(String name) {
        return new File(dir, name).getPath();
    }

    private static String read(String path) throws IOException {
        return new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
    }

    @Test
    void handWrittenFileIsReadAndWrittenBackWithoutLoss() throws Exception {
        String path = path("docs.acl");
        Files.write(new File(path).toPath(), HAND_WRITTEN.getBytes("UTF-8"));

        AclFile file = new AclFile();
        // The entries are keyed by acl name without its quotes: "path=/docs" and "default".
        Hashtable entries = file.parseFile(path);
        assertEquals(2, entries.size());
        AclEntry docs = (AclEntry) entries.get("path=/docs");
        AuthenticateSection auth = docs.getAuthenicateSection();
        assertEquals("Docs; please", auth.getPrompt());
        assertEquals("SSL", auth.getMethod());
        // A setting absent from the file reads back as an empty string.
        assertEquals("", auth.getDatabase());
        // "(user, group)" comes back without brackets or spaces.
        assertEquals("user,group", auth.getAuthenticateExpr());
        Vector stmts = docs.getauthStmts().getAuthVector();
        AuthStmt allow = (AuthStmt) stmts.elementAt(0);
        assertEquals("allow", allow.getAction());
        // Rights are lowercased and kept in file order.
        assertEquals(Arrays.asList("read", "list"), allow.getRights());
        assertEquals("all", allow.retreiveTokenValue("user"));
        assertEquals("staff", allow.retreiveTokenValue("group"));
        // A token the statement lacks also reads as an empty string.
        assertEquals("", allow.retreiveTokenValue("dns"));
        AuthStmt deny = (AuthStmt) stmts.elementAt(1);
        assertEquals("deny", deny.getAction());
        assertEquals("*.example.com", deny.retreiveTokenValue("dns"));
        assertEquals("10.0.0.1", deny.retreiveTokenValue("ip"));
        assertEquals("anyone", ((AuthStmt) ((AclEntry) entries.get("default")).getauthStmts()
            .getAuthVector().elementAt(0)).retreiveTokenValue("user"));

        file.Save(path);
        String saved = read(path);
        // Kept verbatim, including the "absolute" keyword and the expire setting, which no getter
        // above reads.
        for (String kept : new String[] {"version 3.0;", "# who may read the docs", "expire = 30;",
                "# nobody from there", "deny absolute (all) dns=\"*.example.com\" or ip=\"10.0.0.1\";",
                "# end"}) {
            assertTrue(saved.contains(kept), kept + " lost from\n" + saved);
        }
        // Each comment must stay ahead of the statement it preceded, and the version line ahead of
        // the first acl.
        assertTrue(saved.indexOf("# nobody from there") < saved.indexOf("deny absolute"));
        assertTrue(saved.indexOf("version 3.0;") < saved.indexOf("acl \"path=/docs\";"));
        AclFile again = new AclFile();
        again.parseFile(path);
        again.Save(path);
        // The saved text must be a fixed point of parse and save.
        assertEquals(saved, read(path));
    }
}
