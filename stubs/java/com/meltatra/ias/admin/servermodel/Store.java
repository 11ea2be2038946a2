// Part of the in-memory stand-in of the application server this console administers
// (the host program itself is not rebuilt here).
package com.meltatra.ias.admin.servermodel;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFTargetNotFoundException;
import com.meltatra.ias.admin.util.HostAndPort;
import com.meltatra.ias.admin.util.Logger;
import com.meltatra.ias.config.serverbeans.ConfigDefaults;
import com.meltatra.ias.instance.InstanceEnvironment;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.management.Attribute;
import javax.management.AttributeList;

/**
 * The one configuration store of all server instances, kept in memory. Every bean is a handle
 * (instance name + path) that resolves into it on each call; all access is synchronized on
 * this class. A path is a sequence of (type, key) pairs from the instance's root element; an
 * element that occurs once per parent has the key "".
 */
final class Store {
    static final String ADMIN = "admin-server";
    static final String HOST = localHostName();
    static final String[] ROOT = new String[0];
    static final String NAME_PATTERN = "[A-Za-z0-9_][A-Za-z0-9_.-]*";
    private static final Object[] NONE = new Object[0];
    private static final Map INSTANCES = new LinkedHashMap();

    static {
        Inst admin = build(ADMIN, new HostAndPort(HOST, 4848));
        admin.running = true;
        INSTANCES.put(ADMIN, admin);
        save(admin, true);
    }

    /** One configuration element. */
    static final class Node {
        final String type;
        final String key;
        final Map attrs = new LinkedHashMap();
        final Map kids = new LinkedHashMap();   // child type -> (key -> Node)
        final Set elements = new HashSet();     // sub-elements present: "ssl", "http-qos"
        String[] options;                        // JVM options of "jvm" and "profiler"

        Node(String type, String key) {
            this.type = type;
            this.key = key;
        }

        Map kids(String childType) {
            Map m = (Map) kids.get(childType);
            if (m == null) {
                m = new LinkedHashMap();
                kids.put(childType, m);
            }
            return m;
        }
    }

    /** One server instance: its configuration tree plus its runtime state. */
    static final class Inst {
        final String name;
        final HostAndPort hostAndPort;
        final Node root = new Node("server", "");
        boolean running;
        boolean applyNeeded;
        boolean restartNeeded;
        boolean restartOnApply;
        final Map users = new LinkedHashMap();         // file realm: user -> {password, String[] groups}
        final Map destinations = new LinkedHashMap();  // broker: name -> JMSDestinationInfo
        final Map objects = new LinkedHashMap();       // broker: jndi name -> JMSObjectInfo
        String jmsLogin;                               // broker: admin user, password and port it started with

        Inst(String name, HostAndPort hostAndPort) {
            this.name = name;
            this.hostAndPort = hostAndPort;
        }
    }

    private Store() {
    }

    static synchronized Inst find(String name) {
        return (Inst) INSTANCES.get(name);
    }

    static synchronized Inst inst(String name) throws AFTargetNotFoundException {
        Inst i = find(name);
        if (i == null) {
            throw new AFTargetNotFoundException("No server instance named " + name);
        }
        return i;
    }

    /** Names of all instances except the admin server. */
    static synchronized List instanceNames() {
        List names = new ArrayList(INSTANCES.keySet());
        names.remove(ADMIN);
        return names;
    }

    static synchronized Node node(String inst, String[] path) throws AFException {
        Node n = inst(inst).root;
        for (int i = 0; i < path.length; i += 2) {
            n = (Node) n.kids(path[i]).get(path[i + 1]);
            if (n == null) {
                throw new AFException(path[i] + " " + path[i + 1] + " does not exist in " + inst);
            }
        }
        return n;
    }

    static synchronized boolean exists(String inst, String[] path) throws AFException {
        try {
            node(inst, path);
            return true;
        } catch (AFTargetNotFoundException e) {
            throw e;
        } catch (AFException e) {
            return false;
        }
    }

    static String[] path(String[] parent, String type, String key) {
        String[] p = new String[parent.length + 2];
        System.arraycopy(parent, 0, p, 0, parent.length);
        p[parent.length] = type;
        p[parent.length + 1] = key;
        return p;
    }

    // ---- attributes

    /** Positional read; the single name "property." returns every property.* attribute. */
    static synchronized AttributeList getAttributes(String inst, String[] path, String[] names)
            throws AFException {
        Node n = node(inst, path);
        AttributeList list = new AttributeList();
        if (names.length == 1 && "property.".equals(names[0])) {
            for (Iterator it = n.attrs.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry e = (Map.Entry) it.next();
                if (((String) e.getKey()).startsWith("property.")) {
                    list.add(new Attribute((String) e.getKey(), e.getValue()));
                }
            }
            return list;
        }
        for (int i = 0; i < names.length; i++) {
            Object value = names[i].equals(ConfigDefaults.keyOf(n.type)) ? n.key : n.attrs.get(names[i]);
            list.add(new Attribute(names[i], value));
        }
        return list;
    }

    static synchronized void setAttributes(String inst, String[] path, AttributeList list)
            throws AFException {
        Node n = node(inst, path);
        boolean restart = false;
        for (int i = 0; i < list.size(); i++) {
            Attribute a = (Attribute) list.get(i);
            restart |= put(n, a.getName(), a.getValue());
        }
        if (!list.isEmpty()) {
            changed(inst(inst), restart);
        }
    }

    /** Stores one value in its kind; null removes it. Returns whether it needs a restart. */
    private static boolean put(Node n, String name, Object value) throws AFException {
        if (name.equals(ConfigDefaults.keyOf(n.type))) {
            if (value != null && value.toString().equals(n.key)) {
                return false;
            }
            throw new AFException(name + " of " + n.type + " " + n.key + " cannot be changed");
        }
        if (value == null) {
            n.attrs.remove(name);
        } else if (ConfigDefaults.get(n.type, name) instanceof Boolean) {
            n.attrs.put(name, value instanceof Boolean ? value
                : Boolean.valueOf("true".equalsIgnoreCase(value.toString().trim())));
        } else {
            n.attrs.put(name, value.toString());
        }
        return name.equals("port") || name.equals("address") || n.type.equals("jvm")
            || n.type.equals("profiler");
    }

    static synchronized String[] options(String inst, String[] path) throws AFException {
        String[] o = node(inst, path).options;
        return o == null ? null : o.clone();
    }

    static synchronized void setOptions(String inst, String[] path, String[] options) throws AFException {
        node(inst, path).options = options == null ? null : options.clone();
        changed(inst(inst), true);
    }

    // ---- child elements

    /** Handles on the children of that type, in creation order. */
    static synchronized List children(String inst, String[] path, String type) throws AFException {
        List list = new ArrayList();
        for (Iterator it = node(inst, path).kids(type).keySet().iterator(); it.hasNext(); ) {
            list.add(Component.of(inst, path(path, type, (String) it.next())));
        }
        return list;
    }

    static synchronized void create(String inst, String[] path, String type, String key, Object[] pairs)
            throws AFException {
        Node parent = node(inst, path);
        if (key == null || key.trim().length() == 0) {
            throw new AFException("A " + type + " needs a name");
        }
        if (parent.kids(type).containsKey(key)) {
            throw new AFException(type + " " + key + " already exists");
        }
        Node n = new Node(type, key);
        boolean restart = false;
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                restart |= put(n, (String) pairs[i], pairs[i + 1]);
            }
        }
        parent.kids(type).put(key, n);
        changed(inst(inst), restart);
    }

    static synchronized void delete(String inst, String[] path, String type, String key) throws AFException {
        if (node(inst, path).kids(type).remove(key) == null) {
            throw new AFException(type + " " + key + " does not exist");
        }
        changed(inst(inst), false);
    }

    /** Sub-elements (SSL, HTTP QoS) whose attributes live on their parent element. */
    static synchronized boolean hasElement(String inst, String[] path, String element) throws AFException {
        return node(inst, path).elements.contains(element);
    }

    static synchronized void addElement(String inst, String[] path, String element, Object[] pairs)
            throws AFException {
        Node n = node(inst, path);
        if (!n.elements.add(element)) {
            throw new AFException(element + " already exists on " + n.type + " " + n.key);
        }
        for (int i = 0; i < pairs.length; i += 2) {
            put(n, (String) pairs[i], pairs[i + 1]);
        }
        changed(inst(inst), false);
    }

    static synchronized void removeElement(String inst, String[] path, String element, String[] attrs)
            throws AFException {
        Node n = node(inst, path);
        if (!n.elements.remove(element)) {
            throw new AFException(element + " does not exist on " + n.type + " " + n.key);
        }
        n.attrs.keySet().removeAll(Arrays.asList(attrs));
        changed(inst(inst), false);
    }

    // ---- instances

    static synchronized void createInstance(HostAndPort hp, String name, String runAsUser) throws AFException {
        if (name == null || name.trim().length() == 0) {
            throw new AFException("A server instance needs a name");
        }
        if (INSTANCES.containsKey(name)) {
            throw new AFException("An instance named " + name + " already exists");
        }
        Inst i = build(name, new HostAndPort(hp.getHost() == null ? HOST : hp.getHost(), hp.getPort()));
        if (runAsUser != null && runAsUser.length() > 0) {
            i.root.attrs.put("user", runAsUser);
        }
        INSTANCES.put(name, i);
        save(i, true);
    }

    static synchronized void deleteInstance(String name) throws AFException {
        if (ADMIN.equals(name)) {
            throw new AFException("The admin server cannot be deleted");
        }
        if (inst(name).running) {
            throw new AFException("Stop instance " + name + " before deleting it");
        }
        INSTANCES.remove(name);
        deleteTree(new File(new InstanceEnvironment(name).getInstanceDirPath()));
    }

    /** The configuration an application server gives a new instance. */
    private static Inst build(String name, HostAndPort hp) {
        InstanceEnvironment env = new InstanceEnvironment(name);
        String dir = env.getInstanceDirPath() + File.separator;
        Inst i = new Inst(name, hp);
        Node r = i.root;
        add(r, ConfigDefaults.pairs("server"));
        r.attrs.put("logRoot", dir + "logs");
        r.attrs.put("applicationRoot", dir + "applications");
        r.attrs.put("sessionStore", dir + "session-store");

        Node http = add(r, "http-service", "", NONE);
        add(http, "httplistener", "http-listener-1", new Object[] {"address", "0.0.0.0",
            "port", String.valueOf(hp.getPort()), "serverName", hp.getHost(), "defaultVirtualServer", name,
            "family", "inet", "acceptorThreads", "1", "blockingEnabled", Boolean.FALSE,
            "securityEnabled", Boolean.FALSE, "enabled", Boolean.TRUE});
        add(add(http, "virtual-server-class", "defaultclass", NONE), "virtual-server", name, new Object[] {
            "hosts", hp.getHost(), "mime", "mime1", "state", "on", "defaultObject", "default",
            "httpListeners", "http-listener-1", "property.docroot", env.getDocRootPath(),
            "property.accesslog", env.getDefaultAccessLogPath()});
        add(http, "mime", "mime1", new Object[] {"file", dir + "config" + File.separator + "mime.types"});

        add(single(r, "security-service"), "authrealm", "file",
            new Object[] {"classname", "com.meltatra.ias.security.FileRealm"});
        add(add(r, "orb", "", NONE), "orblistener", "orb-listener-1",
            new Object[] {"address", "0.0.0.0", "port", "3700", "enabled", Boolean.TRUE});
        single(r, "jvm").options = new String[0];
        String[] plain = {"jms-service", "ejb-container", "web-container", "availability-service",
            "session-manager", "persistence-store", "store-properties", "manager-properties",
            "session-properties"};
        for (int k = 0; k < plain.length; k++) {
            single(r, plain[k]);
        }
        single(r, "transaction-service").attrs.put("transactionLogFile", dir + "logs");
        single(r, "log-service").attrs.put("file", dir + "logs" + File.separator + "server.log");
        return i;
    }

    private static Node single(Node parent, String type) {
        return add(parent, type, "", ConfigDefaults.pairs(type));
    }

    private static Node add(Node parent, String type, String key, Object[] pairs) {
        Node n = new Node(type, key);
        parent.kids(type).put(key, n);
        return add(n, pairs);
    }

    private static Node add(Node n, Object[] pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            n.attrs.put(pairs[i], pairs[i + 1]);
        }
        return n;
    }

    // ---- change tracking and the on-disk dump

    /** A configuration write: apply needed, and the dump rewritten. */
    static synchronized void changed(Inst i, boolean restart) {
        i.applyNeeded = true;
        i.restartOnApply |= restart;
        save(i, false);
    }

    /** Writes the dump; force also takes over a file edited by hand. */
    static synchronized void save(Inst i, boolean force) {
        InstanceEnvironment env = new InstanceEnvironment(i.name);
        if (force) {
            env.acceptConfig();
        }
        StringBuffer out = new StringBuffer("# Configuration of instance ").append(i.name)
            .append(", dumped by the in-memory stand-in; Reconfig's Load reads it back.\n");
        dump(out, i.root, "");
        env.writeConfig(out.toString());
    }

    /** One step of a dumped path: "/type" or "/type[key]". */
    private static final Pattern STEP = Pattern.compile("/([^/\\[ ]+)(?:\\[([^\\]]*)\\])?");

    /** Reads the "path attr=value" lines of the dump, as edited by hand, back into the instance. */
    static synchronized void load(Inst i) throws AFException {
        List lines;
        try {
            lines = new InstanceEnvironment(i.name).readConfig();
        } catch (IOException e) {
            throw new AFException("Cannot read the configuration of " + i.name + ": " + e.getMessage());
        }
        for (Iterator it = lines.iterator(); it.hasNext(); ) {
            String line = (String) it.next();
            if (!line.startsWith(i.root.type)) {
                continue;
            }
            Node n = i.root;
            Matcher m = STEP.matcher(line).region(n.type.length(), line.length());
            for (; n != null && m.lookingAt(); m.region(m.end(), line.length())) {
                n = (Node) n.kids(m.group(1)).get(m.group(2) == null ? "" : m.group(2));
            }
            String rest = line.substring(m.regionStart());
            int eq = rest.indexOf('=');
            if (n == null || !rest.startsWith(" ") || eq < 0) {
                continue;
            }
            String name = rest.substring(1, eq);
            String value = rest.substring(eq + 1);
            if (name.equals("jvmOptions")) {
                value = value.substring(1, value.length() - 1);
                n.options = value.length() == 0 ? new String[0] : value.split(", ");
            } else {
                put(n, name, value);
            }
        }
    }

    private static void dump(StringBuffer out, Node n, String parent) {
        String here = parent + n.type + (n.key.length() > 0 ? "[" + n.key + "]" : "");
        List elements = new ArrayList(n.elements);
        Collections.sort(elements);
        for (Iterator it = elements.iterator(); it.hasNext(); ) {
            out.append(here).append(" <").append(it.next()).append(">\n");
        }
        for (Iterator it = n.attrs.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry e = (Map.Entry) it.next();
            out.append(here).append(' ').append(e.getKey()).append('=').append(e.getValue()).append('\n');
        }
        if (n.options != null) {
            out.append(here).append(" jvmOptions=").append(Arrays.asList(n.options)).append('\n');
        }
        for (Iterator t = n.kids.values().iterator(); t.hasNext(); ) {
            for (Iterator k = ((Map) t.next()).values().iterator(); k.hasNext(); ) {
                dump(out, (Node) k.next(), here + "/");
            }
        }
    }

    static void deleteTree(File f) {
        File[] files = Files.isSymbolicLink(f.toPath()) ? null : f.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            deleteTree(files[i]);
        }
        if (!f.delete() && f.exists()) {
            Logger.log("Cannot delete " + f);
        }
    }

    private static String localHostName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (IOException e) {
            return "localhost";
        }
    }
}
