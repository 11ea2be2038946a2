// Part of the in-memory stand-in of the application server this console administers
// (the host program itself is not rebuilt here).
package com.meltatra.ias.admin.servermodel;

import com.meltatra.ias.admin.common.JMSDestinationInfo;
import com.meltatra.ias.admin.common.JMSObjectInfo;
import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.JMSAdminException;
import com.meltatra.ias.admin.servermodel.beans.AuthDb;
import com.meltatra.ias.admin.servermodel.beans.AuthRealm;
import com.meltatra.ias.admin.servermodel.beans.DeployedComponent;
import com.meltatra.ias.admin.servermodel.beans.HttpListener;
import com.meltatra.ias.admin.servermodel.beans.HttpServiceComponentBean;
import com.meltatra.ias.admin.servermodel.beans.IiopListener;
import com.meltatra.ias.admin.servermodel.beans.JDBCConnectionPool;
import com.meltatra.ias.admin.servermodel.beans.JDBCResource;
import com.meltatra.ias.admin.servermodel.beans.JMSComponentBean;
import com.meltatra.ias.admin.servermodel.beans.JVMComponentBean;
import com.meltatra.ias.admin.servermodel.beans.ORBComponentBean;
import com.meltatra.ias.admin.servermodel.beans.PersistenceManagerFactoryResource;
import com.meltatra.ias.admin.servermodel.beans.Profiler;
import com.meltatra.ias.admin.servermodel.beans.SecurityServiceComponentBean;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.ias.admin.servermodel.beans.VirtualServer;
import com.meltatra.ias.admin.servermodel.beans.VirtualServerClass;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.ias.admin.util.Logger;
import com.meltatra.ias.config.serverbeans.ConfigDefaults;
import com.meltatra.ias.instance.InstanceEnvironment;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import javax.management.Attribute;
import javax.management.AttributeList;

/**
 * A handle on one configuration element: the instance name and the element's path in the
 * store. It holds no data, so every handle on the same element sees the same live values.
 * The nested subclasses add the operations of the element types that have any.
 */
class Component implements ServerComponent, Serializable {
    private static final Object[] NONE = new Object[0];

    final String instance;
    final String[] path;

    Component(String instance, String[] path) {
        this.instance = instance;
        this.path = path;
    }

    static Component of(String instance, String[] path) {
        switch (path[path.length - 2]) {
            case "http-service": return new HttpService(instance, path);
            case "httplistener":
            case "orblistener": return new Listener(instance, path);
            case "orb": return new Orb(instance, path);
            case "virtual-server-class": return new VsClass(instance, path);
            case "virtual-server": return new Vs(instance, path);
            case "security-service": return new Security(instance, path);
            case "jms-service": return new Jms(instance, path);
            case "jvm": return new Jvm(instance, path);
            case "profiler": return new ProfilerHandle(instance, path);
            case "j2ee-application":
            case "web-module":
            case "ejb-module":
            case "connector-module": return new Module(instance, path);
            default: return new Plain(instance, path);
        }
    }

    String type() {
        return path[path.length - 2];
    }

    Component child(String type, String key) {
        return of(instance, Store.path(path, type, key));
    }

    ServerModelIterator list(String type) throws AFException {
        return new ServerModelIterator(Store.children(instance, path, type));
    }

    void create(String type, String key, Object[] pairs) throws AFException {
        Store.create(instance, path, type, key, pairs);
    }

    void delete(String type, String key) throws AFException {
        Store.delete(instance, path, type, key);
    }

    public AttributeList getAttributes(String[] names) throws AFException {
        return Store.getAttributes(instance, path, names);
    }

    public void setAttributes(AttributeList attributes) throws AFException {
        Store.setAttributes(instance, path, attributes);
    }

    public Object getAttribute(String name) throws AFException {
        return ((Attribute) getAttributes(new String[] {name}).get(0)).getValue();
    }

    public void setAttribute(String name, Object value) throws AFException {
        AttributeList list = new AttributeList();
        list.add(new Attribute(name, value));
        setAttributes(list);
    }

    public Object getDefaultAttributeValue(String name) {
        return ConfigDefaults.get(type(), name);
    }

    /** The key; an element that occurs once is named by its type. */
    public String getDisplayName() {
        String key = path[path.length - 1];
        return key.length() > 0 ? key : type();
    }

    public String toString() {
        return getDisplayName();
    }

    /** Elements with no operations of their own. */
    static class Plain extends Component implements AuthDb, AuthRealm, JDBCConnectionPool,
            JDBCResource, PersistenceManagerFactoryResource {
        Plain(String instance, String[] path) {
            super(instance, path);
        }
    }

    static class HttpService extends Component implements HttpServiceComponentBean {
        HttpService(String instance, String[] path) {
            super(instance, path);
        }

        public ServerModelIterator getHttpListeners() throws AFException {
            return list("httplistener");
        }

        public HttpListener getHttpListener(String id) {
            return (HttpListener) child("httplistener", id);
        }

        public void createHttpListener(String id, String address, int port, String defaultVirtualServer,
                String serverName) throws AFException {
            create("httplistener", id, new Object[] {"address", address, "port", String.valueOf(port),
                "defaultVirtualServer", defaultVirtualServer, "serverName", serverName});
        }

        public void deleteHttpListener(String id) throws AFException {
            delete("httplistener", id);
        }

        public VirtualServerClass getVirtualServerClass(String id) throws AFException {
            String[] p = Store.path(path, "virtual-server-class", id);
            return Store.exists(instance, p) ? (VirtualServerClass) of(instance, p) : null;
        }

        public ServerModelIterator getAcls() throws AFException {
            return list("acl");
        }

        public ServerComponent getAcl(String id) {
            return child("acl", id);
        }

        /**
         * The server keeps an ACL in the file the element names, a bare file name in the
         * instance's config folder: an empty one is made if none is there.
         */
        public void createAcl(String id, String file) throws AFException {
            if (new File(file).getParent() == null) {
                file = new File(new InstanceEnvironment(instance).getInstanceDirPath(),
                    "config" + File.separator + file).getPath();
            }
            create("acl", id, new Object[] {"file", file});
            try {
                new File(file).createNewFile();
            } catch (IOException e) {
                Logger.log("Cannot create ACL file " + file + ": " + e.getMessage());
            }
        }

        public void deleteAcl(String id) throws AFException {
            delete("acl", id);
        }

        public ServerModelIterator getMimes() throws AFException {
            return list("mime");
        }

        public ServerComponent getMime(String id) {
            return child("mime", id);
        }

        public void createMime(String id, String file) throws AFException {
            create("mime", id, new Object[] {"file", file});
        }

        public void deleteMime(String id) throws AFException {
            delete("mime", id);
        }
    }

    /** An HTTP or IIOP listener; its SSL attributes are kept on the listener itself. */
    static class Listener extends Component implements HttpListener, IiopListener {
        private static final String[] SSL = {"cert", "ssl2", "ssl3", "tls", "tlsRollback", "clientAuth",
            "ssl2Ciphers", "ssl3Ciphers"};

        Listener(String instance, String[] path) {
            super(instance, path);
        }

        public boolean isSSLCreated() throws AFException {
            return Store.hasElement(instance, path, "ssl");
        }

        public void createSSL(String certNickname) throws AFException {
            Store.addElement(instance, path, "ssl", new Object[] {"cert", certNickname});
        }

        public void deleteSSL() throws AFException {
            Store.removeElement(instance, path, "ssl", SSL);
        }
    }

    static class Orb extends Component implements ORBComponentBean {
        Orb(String instance, String[] path) {
            super(instance, path);
        }

        public void addIiopListener(String id, String address) throws AFException {
            create("orblistener", id, new Object[] {"address", address});
        }

        public IiopListener getIiopListener(String id) {
            return (IiopListener) child("orblistener", id);
        }

        public ServerModelIterator getIiopListeners() throws AFException {
            return list("orblistener");
        }

        public void deleteIiopListener(String id) throws AFException {
            delete("orblistener", id);
        }
    }

    static class VsClass extends Component implements VirtualServerClass {
        VsClass(String instance, String[] path) {
            super(instance, path);
        }

        public ServerModelIterator getVirtualServers() throws AFException {
            return list("virtual-server");
        }

        public ServerComponent getVirtualServer(String id) {
            return child("virtual-server", id);
        }

        public void createVirtualServer(String id, String hosts, String mimeId) throws AFException {
            create("virtual-server", id, new Object[] {"hosts", hosts, "mime", mimeId});
        }

        public void deleteVirtualServer(String id) throws AFException {
            delete("virtual-server", id);
        }
    }

    static class Vs extends Component implements VirtualServer {
        Vs(String instance, String[] path) {
            super(instance, path);
        }

        public boolean isHttpQosCreated() throws AFException {
            return Store.hasElement(instance, path, "http-qos");
        }

        public void createHttpQos() throws AFException {
            Store.addElement(instance, path, "http-qos", NONE);
        }

        public ServerModelIterator getAuthDbs() throws AFException {
            return list("authdb");
        }

        public AuthDb getAuthDb(String id) {
            return (AuthDb) child("authdb", id);
        }

        public void createAuthDb(String id, String database) throws AFException {
            create("authdb", id, new Object[] {"database", database});
        }

        public void deleteAuthDb(String id) throws AFException {
            delete("authdb", id);
        }
    }

    static class Security extends Component implements SecurityServiceComponentBean {
        Security(String instance, String[] path) {
            super(instance, path);
        }

        public ServerModelIterator getAuthRealms() throws AFException {
            return list("authrealm");
        }

        public ServerComponent getAuthRealm(String name) {
            return child("authrealm", name);
        }

        public void createAuthRealm(String name, String className) throws AFException {
            create("authrealm", name, new Object[] {"classname", className});
        }

        public void deleteAuthRealm(String name) throws AFException {
            delete("authrealm", name);
        }
    }

    static class Jvm extends Component implements JVMComponentBean {
        Jvm(String instance, String[] path) {
            super(instance, path);
        }

        public String[] getJvmOptions() throws AFException {
            return Store.options(instance, path);
        }

        public void setJvmOptions(String[] options) throws AFException {
            Store.setOptions(instance, path, options);
        }

        public boolean isProfilerExists() throws AFException {
            return getProfiler() != null;
        }

        public Profiler getProfiler() throws AFException {
            List profilers = Store.children(instance, path, "profiler");
            return profilers.isEmpty() ? null : (Profiler) profilers.get(0);
        }

        public Profiler getProfiler(String name) {
            return (Profiler) child("profiler", name);
        }

        public void createProfiler(String name) throws AFException {
            synchronized (Store.class) {
                if (isProfilerExists()) {
                    throw new AFException("The JVM already has a profiler");
                }
                create("profiler", name, NONE);
            }
        }

        public void deleteProfiler() throws AFException {
            synchronized (Store.class) {
                Profiler profiler = getProfiler();
                if (profiler == null) {
                    throw new AFException("The JVM has no profiler");
                }
                delete("profiler", profiler.getDisplayName());
            }
        }
    }

    static class ProfilerHandle extends Component implements Profiler {
        ProfilerHandle(String instance, String[] path) {
            super(instance, path);
        }

        public String[] getJvmOptions() throws AFException {
            return Store.options(instance, path);
        }

        public void setJvmOptions(String[] options) throws AFException {
            Store.setOptions(instance, path, options);
        }
    }

    /** A deployed application or module; an application holds its web and EJB modules. */
    static class Module extends Component implements DeployedComponent {
        Module(String instance, String[] path) {
            super(instance, path);
        }

        public ServerModelIterator getWebModules() throws AFException {
            return list("web-module");
        }

        public ServerModelIterator getEJBModules() throws AFException {
            return list("ejb-module");
        }
    }

    /**
     * The JMS service element plus the instance's broker, which is up only while the instance
     * runs: its destinations and administered objects are kept with the instance.
     */
    static class Jms extends Component implements JMSComponentBean {
        Jms(String instance, String[] path) {
            super(instance, path);
        }

        private Store.Inst broker() throws JMSAdminException {
            Store.Inst i = Store.find(instance);
            if (i == null || !i.running) {
                throw new JMSAdminException("The JMS broker of " + instance + " is not running");
            }
            return i;
        }

        public String getStatus() throws JMSAdminException {
            synchronized (Store.class) {
                broker();
                return "The JMS broker of " + instance + " is running";
            }
        }

        public String getStatus(String adminUser, String adminPassword, int port) throws JMSAdminException {
            synchronized (Store.class) {
                if ((adminUser + "\n" + adminPassword + "\n" + port).equals(broker().jmsLogin)) {
                    return getStatus();
                }
                throw new JMSAdminException("Cannot connect to the JMS broker of " + instance
                    + " on port " + port + " as " + adminUser);
            }
        }

        /** The settings the broker takes when the instance starts, as getStatus compares them. */
        String login() throws AFException {
            return getAttribute("adminUserName") + "\n" + getAttribute("adminPassword") + "\n" + getAttribute("port");
        }

        public JMSDestinationInfo[] getAllDestinations(String filter) throws JMSAdminException {
            synchronized (Store.class) {
                return (JMSDestinationInfo[]) broker().destinations.values().toArray(new JMSDestinationInfo[0]);
            }
        }

        public void createDestination(String name, String type, Properties props) throws JMSAdminException {
            synchronized (Store.class) {
                Store.Inst i = broker();
                if (name == null || name.length() == 0 || i.destinations.containsKey(name)) {
                    throw new JMSAdminException("Destination name " + name + " is empty or in use");
                }
                i.destinations.put(name, new JMSDestinationInfo(name, type, text(props)));
            }
        }

        public void destroyDestination(String name, String type) throws JMSAdminException {
            synchronized (Store.class) {
                Store.Inst i = broker();
                JMSDestinationInfo d = (JMSDestinationInfo) i.destinations.get(name);
                if (d == null || !d.getDestinationType().equals(type)) {
                    throw new JMSAdminException("No " + type + " destination named " + name);
                }
                i.destinations.remove(name);
            }
        }

        public JMSObjectInfo[] getAdministeredObjects(String filter) throws JMSAdminException {
            synchronized (Store.class) {
                Store.Inst i = broker();
                return i.objects.isEmpty() ? null
                    : (JMSObjectInfo[]) i.objects.values().toArray(new JMSObjectInfo[0]);
            }
        }

        public void createAdministeredObject(String name, String type, Properties props)
                throws JMSAdminException {
            synchronized (Store.class) {
                Store.Inst i = broker();
                if (name == null || name.length() == 0 || i.objects.containsKey(name)) {
                    throw new JMSAdminException("Object name " + name + " is empty or in use");
                }
                i.objects.put(name, new JMSObjectInfo(name, type, text(props)));
            }
        }

        public void deleteAdministeredObject(String name) throws JMSAdminException {
            synchronized (Store.class) {
                if (broker().objects.remove(name) == null) {
                    throw new JMSAdminException("No administered object named " + name);
                }
            }
        }

        /** "name=value, ..." in name order; "" for none. */
        private static String text(Properties props) {
            StringBuffer out = new StringBuffer();
            if (props != null) {
                List names = new ArrayList(props.stringPropertyNames());
                Collections.sort(names);
                for (Iterator it = names.iterator(); it.hasNext(); ) {
                    String name = (String) it.next();
                    out.append(out.length() > 0 ? ", " : "").append(name).append('=')
                        .append(props.getProperty(name));
                }
            }
            return out.toString();
        }
    }
}
