// Part of the in-memory stand-in of the application server this console administers
// (the host program itself is not rebuilt here).
package com.meltatra.ias.admin.servermodel;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFRuntimeStoreException;
import com.meltatra.ias.admin.common.exception.AFTargetNotFoundException;
import com.meltatra.ias.admin.servermodel.beans.DeployedComponent;
import com.meltatra.ias.admin.servermodel.beans.HttpServiceComponentBean;
import com.meltatra.ias.admin.servermodel.beans.JDBCConnectionPool;
import com.meltatra.ias.admin.servermodel.beans.JDBCResource;
import com.meltatra.ias.admin.servermodel.beans.JMSComponentBean;
import com.meltatra.ias.admin.servermodel.beans.JVMComponentBean;
import com.meltatra.ias.admin.servermodel.beans.ORBComponentBean;
import com.meltatra.ias.admin.servermodel.beans.PersistenceManagerFactoryResource;
import com.meltatra.ias.admin.servermodel.beans.SecurityServiceComponentBean;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.ias.admin.util.HostAndPort;
import com.meltatra.ias.instance.InstanceEnvironment;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import javax.management.Attribute;
import javax.management.AttributeList;

/**
 * A handle on one server instance of the store: every AppServerInstance of the same name sees
 * the same live configuration and state.
 */
public class AppServerInstance implements Serializable {
    private static final String[] MODULE_TYPES = {"j2ee-application", "web-module", "ejb-module",
        "connector-module"};

    private final String name;

    public AppServerInstance(String name) throws AFTargetNotFoundException {
        Store.inst(name);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public HostAndPort getHostAndPort() throws AFException {
        return Store.inst(name).hostAndPort;
    }

    /** The nicknames listed in <instance dir>/config/certificates, one a line (the stand-in's certificate database). */
    public String[] getCertNickNames() throws AFException {
        Store.inst(name);
        return (String[]) securityFile("certificates").keySet().toArray(new String[0]);
    }

    /** Throws AFRuntimeStoreException while the configuration file has unresolved hand edits. */
    public Object getAttribute(String attribute) throws AFException {
        if (new InstanceEnvironment(name).hasHotChanged()) {
            throw new AFRuntimeStoreException("The configuration of " + name + " was changed by hand");
        }
        return ((Attribute) Store.getAttributes(name, Store.ROOT, new String[] {attribute}).get(0)).getValue();
    }

    public void setAttribute(String attribute, Object value) throws AFException {
        AttributeList list = new AttributeList();
        list.add(new Attribute(attribute, value));
        Store.setAttributes(name, Store.ROOT, list);
    }

    // ---- state

    public Object getStatus() throws AFException {
        synchronized (Store.class) {
            return Store.inst(name).running ? "Running" : "Stopped";
        }
    }

    public boolean isRunning() throws AFException {
        synchronized (Store.class) {
            return Store.inst(name).running;
        }
    }

    public boolean isApplyNeeded() throws AFException {
        synchronized (Store.class) {
            return Store.inst(name).applyNeeded;
        }
    }

    public boolean isRestartNeeded() throws AFException {
        synchronized (Store.class) {
            return Store.inst(name).restartNeeded;
        }
    }

    /**
     * The tokens listed in <instance dir>/config/tokens as "token=password" lines: starting the
     * instance needs their passwords. Null when there are none.
     */
    public String[] getSecurityPasswordTokens() throws AFException {
        Store.inst(name);
        Map tokens = securityFile("tokens");
        return tokens.isEmpty() ? null : (String[]) tokens.keySet().toArray(new String[0]);
    }

    /** Refused while a security token needs its password: see startSecure. */
    public void start() throws AFException {
        startSecure(null);
    }

    public void startInDebugMode() throws AFException {
        startSecureInDebugMode(null);
    }

    /** passwords are one per security password token, in token order. */
    public void startSecure(String[] passwords) throws AFException {
        checkPasswords(passwords);
        start(false);
    }

    public void startSecureInDebugMode(String[] passwords) throws AFException {
        checkPasswords(passwords);
        start(true);
    }

    public void stop() throws AFException {
        synchronized (Store.class) {
            Store.inst(name).running = false;
        }
    }

    public void restart() throws AFException {
        synchronized (Store.class) {
            Store.Inst i = Store.inst(name);
            i.running = true;
            i.restartNeeded = false;
            i.jmsLogin = ((Component.Jms) getJMSComponent()).login();
        }
    }

    /** Reconfigures the instance; a running one needs a restart for ports and JVM settings. */
    public void applyChanges() throws AFException {
        synchronized (Store.class) {
            Store.Inst i = Store.inst(name);
            i.applyNeeded = false;
            i.restartNeeded |= i.running && i.restartOnApply;
            i.restartOnApply = false;
        }
    }

    /** Takes the hand-edited configuration file into the store; a restart is required. */
    public boolean useManualChanges() throws AFException {
        synchronized (Store.class) {
            Store.Inst i = Store.inst(name);
            Store.load(i);
            new InstanceEnvironment(name).acceptConfig();
            i.restartNeeded |= i.running;
            return true;
        }
    }

    /** Writes the console's configuration over the hand edits; a restart is required. */
    public boolean overwriteChanges() throws AFException {
        synchronized (Store.class) {
            Store.Inst i = Store.inst(name);
            Store.save(i, true);
            i.restartNeeded |= i.running;
            return true;
        }
    }

    private void start(boolean debug) throws AFException {
        synchronized (Store.class) {
            Store.Inst i = Store.inst(name);
            i.running = true;
            i.restartNeeded = false;
            i.jmsLogin = ((Component.Jms) getJMSComponent()).login();
            Store.node(name, new String[] {"jvm", ""}).attrs.put("debugEnabled", Boolean.valueOf(debug));
            Store.save(i, false);
        }
    }

    private void checkPasswords(String[] passwords) throws AFException {
        Map tokens = securityFile("tokens");
        if (passwords == null && !tokens.isEmpty()) {
            throw new AFException("The password of token " + tokens.keySet().iterator().next()
                + " is needed to start " + name);
        }
        if ((passwords == null ? 0 : passwords.length) != tokens.size()) {
            throw new AFException("Expected " + tokens.size() + " passwords to start " + name);
        }
        int i = 0;
        for (Iterator it = tokens.entrySet().iterator(); it.hasNext(); i++) {
            Map.Entry token = (Map.Entry) it.next();
            if (!token.getValue().equals(passwords[i])) {
                throw new AFException("Wrong password for token " + token.getKey());
            }
        }
    }

    /** The non-blank lines of a file of the instance's config folder, as name (=value) pairs in order. */
    private Map securityFile(String fileName) throws AFException {
        Map entries = new LinkedHashMap();
        File file = new File(new InstanceEnvironment(name).getInstanceDirPath(), "config" + File.separator + fileName);
        if (!file.exists()) {
            return entries;
        }
        try {
            for (Iterator it = Files.readAllLines(file.toPath()).iterator(); it.hasNext();) {
                String line = ((String) it.next()).trim();
                int eq = line.indexOf('=');
                if (line.length() > 0) {
                    entries.put(eq < 0 ? line : line.substring(0, eq).trim(), eq < 0 ? "" : line.substring(eq + 1).trim());
                }
            }
        } catch (IOException e) {
            throw new AFException("Cannot read " + file + ": " + e.getMessage());
        }
        return entries;
    }

    // ---- services: handles on the elements that occur once per instance

    public HttpServiceComponentBean getHttpService() throws AFException {
        Store.inst(name);
        return (HttpServiceComponentBean) service("http-service");
    }

    public SecurityServiceComponentBean getSecurityService() {
        return (SecurityServiceComponentBean) service("security-service");
    }

    public ORBComponentBean getORBComponent() {
        return (ORBComponentBean) service("orb");
    }

    public JMSComponentBean getJMSComponent() {
        return (JMSComponentBean) service("jms-service");
    }

    public JVMComponentBean getJVMComponent() {
        return (JVMComponentBean) service("jvm");
    }

    public ServerComponent getEjbContainer() {
        return service("ejb-container");
    }

    public ServerComponent getWebContainer() {
        return service("web-container");
    }

    public ServerComponent getAvailabilityService() {
        return service("availability-service");
    }

    public ServerComponent getPersistenceStore() {
        return service("persistence-store");
    }

    public ServerComponent getSessionManager() {
        return service("session-manager");
    }

    public ServerComponent getStoreProperties() {
        return service("store-properties");
    }

    public ServerComponent getManagerProperties() {
        return service("manager-properties");
    }

    public ServerComponent getSessionProperties() {
        return service("session-properties");
    }

    public ServerComponent getJTAComponent() {
        return service("transaction-service");
    }

    public ServerComponent getLogService() {
        return service("log-service");
    }

    private ServerComponent service(String type) {
        return Component.of(name, new String[] {type, ""});
    }

    // ---- applications and modules

    public ServerModelIterator getDeployedApplications() throws AFException {
        return list("j2ee-application");
    }

    public DeployedComponent getDeployedApplication(String appName) {
        return (DeployedComponent) get("j2ee-application", appName);
    }

    /** enabled and asyncReplication are always true from the console; availability may be null. */
    public boolean deployApplication(String file, String appName, boolean enabled, String virtualServers,
            boolean force, boolean verify, boolean precompileJsp, boolean asyncReplication,
            String availability) throws AFException {
        return deploy("j2ee-application", file, appName, force, new Object[] {"enabled", Boolean.valueOf(enabled),
            "virtualServers", virtualServers == null ? "" : virtualServers,
            "availabilityEnabled", availability == null ? "" : availability});
    }

    public void undeployApplication(String appName) throws AFException {
        undeploy("j2ee-application", appName);
    }

    public ServerModelIterator getDeployedWebModules() throws AFException {
        return list("web-module");
    }

    public ServerComponent getDeployedWebModule(String moduleName) {
        return get("web-module", moduleName);
    }

    public boolean deployWarModule(String file, String moduleName, String contextRoot, boolean enabled,
            String virtualServers, boolean force, boolean verify, boolean precompileJsp,
            boolean asyncReplication, String availability) throws AFException {
        return deploy("web-module", file, moduleName, force, new Object[] {"contextRoot", contextRoot,
            "enabled", Boolean.valueOf(enabled), "virtualServers", virtualServers == null ? "" : virtualServers,
            "availabilityEnabled", availability == null ? "" : availability});
    }

    public void undeployWarModule(String moduleName) throws AFException {
        undeploy("web-module", moduleName);
    }

    public ServerModelIterator getDeployedEJBModules() throws AFException {
        return list("ejb-module");
    }

    public ServerComponent getDeployedEJBModule(String moduleName) {
        return get("ejb-module", moduleName);
    }

    public boolean deployEJBJarModule(String file, String moduleName, boolean force, boolean verify,
            boolean asyncReplication, String availability) throws AFException {
        return deploy("ejb-module", file, moduleName, force, new Object[] {"enabled", Boolean.TRUE,
            "availabilityEnabled", availability == null ? "" : availability});
    }

    public void undeployEJBJarModule(String moduleName) throws AFException {
        undeploy("ejb-module", moduleName);
    }

    public ServerModelIterator getDeployedConnectors() throws AFException {
        return list("connector-module");
    }

    public ServerComponent getDeployedConnector(String moduleName) {
        return get("connector-module", moduleName);
    }

    public boolean deployConnectorModule(String file, String moduleName, boolean force, boolean verify)
            throws AFException {
        return deploy("connector-module", file, moduleName, force, new Object[] {"enabled", Boolean.TRUE});
    }

    public void undeployConnectorModule(String moduleName) throws AFException {
        undeploy("connector-module", moduleName);
    }

    public ServerModelIterator getLifeCycleModules() throws AFException {
        return list("lifecycle-module");
    }

    public ServerComponent getLifeCycleModule(String moduleName) {
        return get("lifecycle-module", moduleName);
    }

    public void createLifeCycleModule(String moduleName, String className) throws AFException {
        create("lifecycle-module", moduleName, new Object[] {"classname", className});
    }

    public void deleteLifeCycleModule(String moduleName) throws AFException {
        delete("lifecycle-module", moduleName);
    }

    /**
     * Copies the uploaded archive to <instance dir>/applications/<name>/ (the console deletes the
     * upload afterwards) and records it; an application also records the web (.war) and EJB
     * (.jar) modules it contains. Names are shared by all kinds of modules.
     */
    private boolean deploy(String type, String file, String moduleName, boolean force, Object[] pairs)
            throws AFException {
        if (moduleName == null || !moduleName.matches(Store.NAME_PATTERN)) {
            throw new AFException("Invalid name: " + moduleName);
        }
        Set webModules = new LinkedHashSet();
        Set ejbModules = new LinkedHashSet();
        readArchive(file, webModules, ejbModules);
        synchronized (Store.class) {
            boolean redeploy = false;
            for (int k = 0; k < MODULE_TYPES.length; k++) {
                if (Store.exists(name, new String[] {MODULE_TYPES[k], moduleName})) {
                    if (!force || !MODULE_TYPES[k].equals(type)) {
                        throw new AFException(moduleName + " is already deployed");
                    }
                    redeploy = true;
                }
            }
            // Copied aside first: the upload may be the previous copy that undeploy removes.
            File copy = new File(moduleDir(moduleName), new File(file).getName());
            File temp = null;
            try {
                temp = File.createTempFile("deploy", ".tmp", new File(new InstanceEnvironment(name).getInstanceDirPath()));
                Files.copy(new File(file).toPath(), temp.toPath(), StandardCopyOption.REPLACE_EXISTING);
                if (redeploy) {
                    undeploy(type, moduleName);
                }
                copy.getParentFile().mkdirs();
                Files.move(temp.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new AFException("Cannot copy " + file + ": " + e.getMessage());
            } finally {
                if (temp != null) {
                    temp.delete();
                }
            }
            Object[] all = new Object[pairs.length + 2];
            all[0] = "location";
            all[1] = copy.getPath();
            System.arraycopy(pairs, 0, all, 2, pairs.length);
            create(type, moduleName, all);
            if (type.equals("j2ee-application")) {
                String[] app = {type, moduleName};
                for (Object m : webModules) {
                    Store.create(name, app, "web-module", (String) m, new Object[0]);
                }
                for (Object m : ejbModules) {
                    Store.create(name, app, "ejb-module", (String) m, new Object[0]);
                }
            }
        }
        return true;
    }

    /** Checks that the file is a readable zip and collects the names of its .war and .jar entries. */
    private static void readArchive(String file, Set webModules, Set ejbModules) throws AFException {
        if (file == null) {
            throw new AFException("No file to deploy");
        }
        try (ZipFile zip = new ZipFile(file)) {
            for (Enumeration e = zip.entries(); e.hasMoreElements(); ) {
                String entry = ((ZipEntry) e.nextElement()).getName();
                String base = entry.substring(entry.lastIndexOf('/') + 1);
                if (base.length() <= 4) {
                    continue;
                } else if (entry.endsWith(".war")) {
                    webModules.add(base.substring(0, base.length() - 4));
                } else if (entry.endsWith(".jar")) {
                    ejbModules.add(base.substring(0, base.length() - 4));
                }
            }
        } catch (IOException e) {
            throw new AFException(file + " is not a readable archive: " + e.getMessage());
        }
    }

    private void undeploy(String type, String moduleName) throws AFException {
        synchronized (Store.class) {
            delete(type, moduleName);
            Store.deleteTree(moduleDir(moduleName));
        }
    }

    private File moduleDir(String moduleName) {
        return new File(new InstanceEnvironment(name).getInstanceDirPath(), "applications" + File.separator + moduleName);
    }

    // ---- resources

    public ServerModelIterator getJDBCConnectionPools() throws AFException {
        return list("jdbcpool");
    }

    public JDBCConnectionPool getJDBCConnectionPool(String poolName) {
        return (JDBCConnectionPool) get("jdbcpool", poolName);
    }

    public void createJDBCConnectionPool(String poolName, String dsClassName) throws AFException {
        create("jdbcpool", poolName, new Object[] {"dsClassName", dsClassName});
    }

    public void deleteJDBCConnectionPool(String poolName) throws AFException {
        delete("jdbcpool", poolName);
    }

    public ServerModelIterator getJDBCResources() throws AFException {
        return list("jdbc-resource");
    }

    public JDBCResource getJDBCResource(String jndiName) {
        return (JDBCResource) get("jdbc-resource", jndiName);
    }

    public void createJDBCResource(String jndiName, String poolName) throws AFException {
        create("jdbc-resource", jndiName, new Object[] {"pool", poolName});
    }

    public void deleteJDBCResource(String jndiName) throws AFException {
        delete("jdbc-resource", jndiName);
    }

    public ServerModelIterator getPersistenceManagerFactoryResources() throws AFException {
        return list("persistence-manager-factory-resource");
    }

    /** A handle that is usable before the resource is created. */
    public PersistenceManagerFactoryResource getPersistenceManagerFactoryResource(String jndiName) {
        return (PersistenceManagerFactoryResource) get("persistence-manager-factory-resource", jndiName);
    }

    public void createPersistenceManagerFactoryResource(String jndiName) throws AFException {
        create("persistence-manager-factory-resource", jndiName, new Object[0]);
    }

    public void deletePersistenceManagerFactoryResource(String jndiName) throws AFException {
        delete("persistence-manager-factory-resource", jndiName);
    }

    public ServerModelIterator getJavaMailResources() throws AFException {
        return list("mail-resource");
    }

    public ServerComponent getJavaMailResource(String jndiName) {
        return get("mail-resource", jndiName);
    }

    public void createJavaMailResource(String jndiName, String host, String user, String from)
            throws AFException {
        create("mail-resource", jndiName, new Object[] {"host", host, "user", user, "from", from});
    }

    public void deleteJavaMailResource(String jndiName) throws AFException {
        delete("mail-resource", jndiName);
    }

    public ServerModelIterator getCustomResources() throws AFException {
        return list("custom-resource");
    }

    public ServerComponent getCustomResource(String jndiName) {
        return get("custom-resource", jndiName);
    }

    public void createCustomResource(String jndiName, String resType, String factoryClass) throws AFException {
        create("custom-resource", jndiName, new Object[] {"resType", resType, "factoryClass", factoryClass});
    }

    public void deleteCustomResource(String jndiName) throws AFException {
        delete("custom-resource", jndiName);
    }

    /** External JNDI resources. */
    public ServerModelIterator getJNDIResources() throws AFException {
        return list("external-jndi-resource");
    }

    public ServerComponent getJNDIResource(String jndiName) {
        return get("external-jndi-resource", jndiName);
    }

    public void createJNDIResource(String jndiName, String jndiLookupName, String resType,
            String factoryClass) throws AFException {
        create("external-jndi-resource", jndiName, new Object[] {"jndiLookupName", jndiLookupName,
            "resType", resType, "factoryClass", factoryClass});
    }

    public void deleteJNDIResource(String jndiName) throws AFException {
        delete("external-jndi-resource", jndiName);
    }

    /** JMS destination resources (configuration, not broker destinations). */
    public ServerModelIterator getJMSDestObjs() throws AFException {
        return list("jms-dest-resource");
    }

    public ServerComponent getJMSDestResource(String jndiName) {
        return get("jms-dest-resource", jndiName);
    }

    public void createJMSDestResource(String jndiName, String resType) throws AFException {
        create("jms-dest-resource", jndiName, new Object[] {"resType", resType});
    }

    public void deleteJMSDestResource(String jndiName) throws AFException {
        delete("jms-dest-resource", jndiName);
    }

    /** JMS connection-factory resources (configuration, not broker objects). */
    public ServerModelIterator getJMSConnObjs() throws AFException {
        return list("jms-conn-resource");
    }

    public ServerComponent getJMSConnResource(String jndiName) {
        return get("jms-conn-resource", jndiName);
    }

    public void createJMSConnResource(String jndiName, String resType) throws AFException {
        create("jms-conn-resource", jndiName, new Object[] {"resType", resType});
    }

    public void deleteJMSConnResource(String jndiName) throws AFException {
        delete("jms-conn-resource", jndiName);
    }

    // ---- IIOP cluster

    public ServerModelIterator getIIOPClusterInstances() throws AFException {
        return list("iiop-server-instance");
    }

    public ServerComponent getIiopClusterInstance(String clusterInstance) {
        return get("iiop-server-instance", clusterInstance);
    }

    public void deleteIIOPClusterInstance(String clusterInstance) throws AFException {
        delete("iiop-server-instance", clusterInstance);
    }

    public ServerModelIterator getIiopEndpoints(String clusterInstance) throws AFException {
        return new ServerModelIterator(Store.children(name, cluster(clusterInstance), "iiop-endpoint"));
    }

    public ServerComponent getIIOPEndpoint(String clusterInstance, String id) {
        return Component.of(name, Store.path(cluster(clusterInstance), "iiop-endpoint", id));
    }

    /** Creates the cluster instance too when it does not exist yet. */
    public void createIIOPEndpoint(String clusterInstance, String id, String host, String port)
            throws AFException {
        synchronized (Store.class) {
            if (!Store.exists(name, cluster(clusterInstance))) {
                create("iiop-server-instance", clusterInstance, new Object[0]);
            }
            Store.create(name, cluster(clusterInstance), "iiop-endpoint", id, new Object[] {"host", host, "port", port});
        }
    }

    public void deleteIIOPEndpoint(String clusterInstance, String id) throws AFException {
        Store.delete(name, cluster(clusterInstance), "iiop-endpoint", id);
    }

    private static String[] cluster(String clusterInstance) {
        return new String[] {"iiop-server-instance", clusterInstance};
    }

    // ---- users of the file realm

    public String[] getUserNames() throws AFException {
        synchronized (Store.class) {
            return (String[]) Store.inst(name).users.keySet().toArray(new String[0]);
        }
    }

    public String[] getUserGroupNames(String user) throws AFException {
        synchronized (Store.class) {
            return ((String[]) existingUser(user)[1]).clone();
        }
    }

    public void addUser(String user, String password, String[] groups) throws AFException {
        synchronized (Store.class) {
            Store.Inst i = Store.inst(name);
            if (user == null || user.trim().length() == 0 || i.users.containsKey(user)) {
                throw new AFException("User name " + user + " is empty or already used");
            }
            i.users.put(user, new Object[] {password, groups == null ? new String[0] : groups.clone()});
        }
    }

    /** A null password keeps the current one. */
    public void updateUser(String user, String password, String[] groups) throws AFException {
        synchronized (Store.class) {
            Object[] entry = existingUser(user);
            if (password != null) {
                entry[0] = password;
            }
            entry[1] = groups == null ? new String[0] : groups.clone();
        }
    }

    public void removeUser(String user) throws AFException {
        synchronized (Store.class) {
            existingUser(user);
            Store.inst(name).users.remove(user);
        }
    }

    private Object[] existingUser(String user) throws AFException {
        Object[] entry = (Object[]) Store.inst(name).users.get(user);
        if (entry == null) {
            throw new AFException("No user named " + user);
        }
        return entry;
    }

    // ---- helpers on children of the instance's root element

    private ServerModelIterator list(String type) throws AFException {
        return new ServerModelIterator(Store.children(name, Store.ROOT, type));
    }

    private ServerComponent get(String type, String key) {
        return Component.of(name, new String[] {type, key});
    }

    private void create(String type, String key, Object[] pairs) throws AFException {
        Store.create(name, Store.ROOT, type, key, pairs);
    }

    private void delete(String type, String key) throws AFException {
        Store.delete(name, Store.ROOT, type, key);
    }
}
