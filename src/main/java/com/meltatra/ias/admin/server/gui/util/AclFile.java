package com.meltatra.ias.admin.server.gui.util;

import com.meltatra.ias.instance.InstanceEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads and writes an ACL file:
 * <pre>
 * acl "path=/docs";
 * authenticate (user,group) {
 *     prompt = "Docs";
 *     method = "basic";
 *     database = "default ldap";
 * };
 * deny absolute (all) user="joe" and dns="*.example.com";
 * allow (read,list) user="all";
 * </pre>
 * Comments and statements it does not model are kept where they were, so a file read and saved
 * again loses nothing.
 */
public class AclFile {

    /**
     * (?is): keywords in any case, and "." also matches line breaks, since a statement may span
     * lines.
     */
    private static final Pattern ACL = Pattern.compile("(?is)acl\\b\\s*(.+)");
    /**
     * Group 1 holds the attributes in parentheses. Group 2 is the body from the first "{" to the
     * last "}".
     */
    private static final Pattern AUTHENTICATE =
            Pattern.compile("(?is)authenticate\\s*\\(([^)]*)\\)\\s*\\{(.*)\\}");
    /**
     * Groups: action, modifier, rights, expression. For deny absolute (all) user="joe" these are
     * "deny", "absolute", "all" and user="joe".
     */
    private static final Pattern STATEMENT =
            Pattern.compile("(?is)(allow|deny)\\b\\s*([^(]*?)\\s*\\(([^)]*)\\)\\s*(.*)");
    private static final Pattern SETTING = Pattern.compile("(?is)(prompt|method|database)\\s*=\\s*(.*)");
    /**
     * Matches only where an even number of quotes follow, that is outside quotes, provided the
     * quotes in the text pair up.
     */
    private static final String OUTSIDE_QUOTES = "(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)";

    /** Entry name -> AclEntry. */
    private Hashtable entries = new Hashtable();
    /** Entry names in file order. */
    private Vector names = new Vector();
    /** Text kept as read before each entry of names, and last the text after the last entry. */
    private Vector texts = new Vector();

    /** The folder the files must be in, or null to take a path as it is. */
    private File folder;

    public AclFile() {
        // texts always holds one element more than names: the last one is the text after the last
        // entry, empty for a new file.
        texts.addElement("");
    }

    /** The ACL files of an instance: those in its config folder, where a bare name is kept. */
    public AclFile(String instanceName) {
        this();
        folder = new File(new InstanceEnvironment(instanceName).getInstanceDirPath(), "config");
    }

    /** The file a path names; one outside the folder is refused. */
    private File file(String path) throws IOException {
        File file = new File(path);
        if (folder == null) {
            return file;
        }
        if (!file.isAbsolute()) {
            file = new File(folder, path);
        }
        // Compared with the folder path plus a separator, so a sibling such as config2 does not
        // pass. Canonical paths resolve ".." and links.
        if (!file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
            throw new IOException(path + " is not in " + folder);
        }
        return file;
    }

    /** Reads the file; returns its entries by name (the table getEntries gives). */
    public Hashtable parseFile(String path) throws IOException {
        // The file is read before anything is cleared, so a failed read leaves the entries held
        // before.
        String text = new String(Files.readAllBytes(file(path).toPath()), "UTF-8");
        entries.clear();
        names.clear();
        texts.clear();
        // Comments and unmodeled statements gather here until the next entry or statement takes
        // them as its leading text.
        StringBuffer kept = new StringBuffer();
        AclEntry entry = null;
        int i = 0;
        while (true) {
            while (i < text.length() && Character.isWhitespace(text.charAt(i))) {
                i++;
            }
            if (i >= text.length()) {
                break;
            }
            int start = i;
            // A comment is taken only where a statement would begin. It runs to the end of the
            // line and is kept trimmed.
            if (text.charAt(i) == '#') {
                int end = text.indexOf('\n', i);
                i = end < 0 ? text.length() : end;
                kept.append(text.substring(start, i).trim()).append('\n');
                continue;
            }
            // a statement runs to the next ";" outside quotes and braces
            boolean quoted = false;
            // Braces are counted so that the semicolons inside an authenticate body do not end the
            // statement.
            int depth = 0;
            for (; i < text.length(); i++) {
                char c = text.charAt(i);
                if (c == '"') {
                    quoted = !quoted;
                } else if (!quoted && c == '{') {
                    depth++;
                } else if (!quoted && c == '}') {
                    depth--;
                } else if (!quoted && depth <= 0 && c == ';') {
                    break;
                }
            }
            String statement = text.substring(start, i).trim();
            // ended is false only for a last statement with no ";". i also steps past the ";".
            boolean ended = i++ < text.length();
            Matcher m;
            if ((m = ACL.matcher(statement)).matches()) {
                String name = unquote(m.group(1));
                entry = (AclEntry) entries.get(name);
                // A repeated acl name reopens the first entry, and later statements join it. The
                // kept text stays in kept for whatever comes next.
                if (entry == null) {
                    entry = new AclEntry(new AuthorizationStatements(), null, name);
                    entries.put(name, entry);
                    names.addElement(name);
                    texts.addElement(kept.toString());
                    kept.setLength(0);
                }
            } else if (entry != null && (m = STATEMENT.matcher(statement)).matches()) {
                // The modifier and the leading text are not constructor arguments, so they are set
                // after construction.
                AuthStmt stmt = new AuthStmt(m.group(1), m.group(4), "", "", split(m.group(3)));
                stmt.modifier = m.group(2);
                stmt.prefix = kept.toString();
                kept.setLength(0);
                entry.getauthStmts().addAuthStatement(stmt);
            } else if (entry != null && entry.getAuthenicateSection() == null
                    && (m = AUTHENTICATE.matcher(statement)).matches()) {
                entry.setAuthenicateSection(parseSection(m.group(1), m.group(2)));
            } else {
                // Statements before any acl line, and a second authenticate section of one entry,
                // are kept as text. A ";" is added only where the file had one.
                kept.append(statement).append(ended ? ";\n" : "\n");
            }
        }
        // The text after the last entry. texts now holds names.size() + 1 elements.
        texts.addElement(kept.toString());
        return entries;
    }

    private static AuthenticateSection parseSection(String attrs, String body) {
        AuthenticateSection section = new AuthenticateSection(split(attrs), "", "", "");
        // Split at semicolons outside quotes, so prompt = "a;b" stays whole.
        String[] lines = body.split(";" + OUTSIDE_QUOTES);
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            Matcher m = SETTING.matcher(line);
            if (m.matches()) {
                String key = m.group(1).toLowerCase();
                String value = unquote(m.group(2));
                if (key.equals("prompt")) {
                    section.prompt = value;
                } else if (key.equals("method")) {
                    section.method = value;
                } else {
                    section.database = value;
                }
            } else if (line.length() > 0) {
                // Put back indented, with its ";", so that Save writes it inside the section.
                section.extra += "    " + line + ";\n";
            }
        }
        return section;
    }

    /**
     * Empty items are dropped: "user,,group" gives [user, group], and "" gives an empty Vector.
     */
    private static Vector split(String list) {
        Vector items = new Vector();
        String[] parts = list.split(",");
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].trim().length() > 0) {
                items.addElement(parts[i].trim());
            }
        }
        return items;
    }

    private static String unquote(String value) {
        value = value.trim();
        // Length above 1, so a lone quote is not taken for a pair.
        if (value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    public Hashtable getEntries() {
        return entries;
    }

    /** Adds the entry at the end of the file, or replaces the one of that name. */
    public void addAclEntry(AclEntry entry, String name) {
        if (!names.contains(name)) {
            names.addElement(name);
            // Inserted before the last element, so the trailing text stays last. A replaced entry
            // keeps its place and its leading text.
            texts.insertElementAt("", texts.size() - 1);
        }
        entries.put(name, entry);
    }

    public void setAclEntry(AclEntry entry, String name) {
        addAclEntry(entry, name);
    }

    /** The text kept before a removed entry stays, before the entry that followed it. */
    public void removeAclEntry(String name) {
        // For example, names [a, b] and texts [t0, t1, t2]: removing a gives names [b] and texts
        // [t0+t1, t2].
        int k = names.indexOf(name);
        if (k >= 0) {
            names.removeElementAt(k);
            entries.remove(name);
            String before = (String) texts.elementAt(k);
            texts.removeElementAt(k);
            texts.setElementAt(before + texts.elementAt(k), k);
        }
    }

    /** Writes every entry; a file that cannot be written is an IllegalStateException. */
    public void Save(String path) {
        StringBuffer out = new StringBuffer();
        for (int k = 0; k < names.size(); k++) {
            out.append(texts.elementAt(k));
            // Every name in names must have an entry in entries, or this is null.
            AclEntry entry = (AclEntry) entries.get(names.elementAt(k));
            // Always written quoted, whether or not the file quoted it.
            out.append("acl \"").append(names.elementAt(k)).append("\";\n");
            AuthenticateSection section = entry.getAuthenicateSection();
            if (section != null) {
                out.append("authenticate (").append(section.getAuthenticateExpr()).append(") {\n");
                setting(out, "prompt", section.getPrompt());
                setting(out, "method", section.getMethod());
                setting(out, "database", section.getDatabase());
                out.append(section.extra).append("};\n");
            }
            Vector stmts = entry.getauthStmts().getAuthVector();
            for (int s = 0; s < stmts.size(); s++) {
                AuthStmt stmt = (AuthStmt) stmts.elementAt(s);
                out.append(stmt.prefix).append(stmt.getAction());
                // An empty modifier is left out, so the line reads "allow (read)" with a single
                // space.
                if (stmt.modifier.length() > 0) {
                    out.append(' ').append(stmt.modifier);
                }
                out.append(" (");
                for (int r = 0; r < stmt.getRights().size(); r++) {
                    out.append(r > 0 ? "," : "").append(stmt.getRights().elementAt(r));
                }
                out.append(')');
                if (stmt.getAttrExpr().length() > 0) {
                    out.append(' ').append(stmt.getAttrExpr());
                }
                out.append(";\n");
            }
        }
        out.append(texts.lastElement());
        try {
            // The same folder rule as for reading applies. IOException becomes
            // IllegalStateException because Save declares none.
            Files.write(file(path).toPath(), out.toString().getBytes("UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write ACL file " + path + ": " + e);
        }
    }

    private static void setting(StringBuffer out, String key, String value) {
        // Empty settings are not written, so the server's default applies to them.
        if (value.length() > 0) {
            out.append("    ").append(key).append(" = \"").append(value).append("\";\n");
        }
    }
}
