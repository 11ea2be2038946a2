/*
 * Models one node of an administration tree whose children mirror components held by a server
 * instance. Each node records a parent, a numeric id, a bucket type and an attribute map. The
 * constructor links the node into its parent's child list and gives it a highlight ID that every
 * node with the same dotted name path shares. Children are filled lazily: getChildren runs
 * ensureChildren, which, while the refresh flag is set, calls refreshChildren to merge the
 * instance's current components into the list by display name, adding new nodes through the model
 * and dropping vanished ones. The bucket type selects both which components are fetched and the
 * icon shown, and status queries walk up the parent chain.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFTargetNotFoundException;
import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.ServerInstanceManager;
import com.meltatra.ias.admin.servermodel.ServerInstanceManagerFactory;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.ias.admin.servermodel.beans.VirtualServer;
import com.meltatra.ias.admin.servermodel.beans.VirtualServerClass;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This is used for elements in the IndexTreeModel, the efficient tree model
 */

public class IndexTreeNode implements Serializable
{
	/**
	 * Parent node, or null for a root. It is fixed at construction and used by the name, id and
	 * highlight paths, by the one-level attribute lookup and by the status queries that delegate
	 * upwards.
	 */
	private IndexTreeNode parent;
	/**
	 * Display name and node type. refreshChildren creates nodes of type leaf or container, and
	 * hasChildListChanged only refreshes nodes of type container.
	 */
	private String name, type;
	/**
	 * Highlight ID from computeID. Nodes with the same dotted name path share it, even across
	 * different trees.
	 */
	private String hid; //highlightID
	/**
	 * Name of the server instance this node's components come from. It is copied from the parent
	 * in the constructor and passed to every node that refreshChildren creates, so a subtree
	 * normally shares one instance.
	 */
	protected String instanceName;
    /**
     * Set to true on every node created by refreshChildren; it is only stored and reported here.
     */
    private boolean editNode = false;
    private boolean adminNode = false; // is admin server node
    /**
     * Live child list. getChildren hands out this same list after refreshing it, so callers see
     * later additions and removals.
     */
    protected List children = new ArrayList();
	/**
	 * Per-node values keyed by string, such as name, id, refresh, viewbean, htmlName and component
	 * attributes like virtual-server. getAttribute also falls back to the parent's map.
	 */
	private Map attributes = new HashMap();
    protected IndexTreeModel model;
    /**
     * Expansion state set by setIsExpanded. getIconName takes its own flag as a parameter instead
     * of reading this field.
     */
    protected boolean isExpanded = false;
    /**
     * Numeric id given by the caller; getPath joins it with the ancestors' ids.
     */
    private int id;
    /**
     * One of the NODE_ constants. It starts as NODE_UNKNOWN, for which refreshChildren does
     * nothing and getIconName falls back to props, so callers set it after construction.
     */
    private int bucketType;
    /**
     * Static map from dotted name path to highlight ID, shared by every node of this class. A node
     * rebuilt with the same path therefore gets the ID it had before.
     */
    private static HashMap idsMap = new HashMap();
    /**
     * Counter for new highlight IDs. It is incremented before use, so the first ID handed out is
     * 4.
     */
    private static int nodeCount = 3;

    // Bucket types of the tree nodes; NODE_UNKNOWN marks a node without one
    protected static final int NODE_UNKNOWN = -1;
    /**
     * The values from 0 upward double as indexes into iconFiles, so a new constant needs an icon
     * entry at the matching position.
     */
    protected static final int NODE_ADMINSERVER = 0;
    protected static final int NODE_INSTANCES = 1;
    protected static final int NODE_INSTANCE = 2;
    protected static final int NODE_APPLICATIONS = 3;
    protected static final int NODE_EARAPPS = 4;
    protected static final int NODE_EARAPP = 5;
    protected static final int NODE_WEBAPPS = 6;
    protected static final int NODE_WEBAPP = 7;
    protected static final int NODE_EJBAPPS = 8;
    protected static final int NODE_EJBAPP = 9;
    protected static final int NODE_CONNECTORMODULES = 10;
    protected static final int NODE_CONNECTORMODULE = 11;
    protected static final int NODE_LIFECYCLEMODULES = 12;
    protected static final int NODE_LIFECYCLEMODULE = 13;
    protected static final int NODE_JDBC = 14;
    protected static final int NODE_JDBCRESOURCES = 15;
    protected static final int NODE_JDBCRESOURCE = 16;
    protected static final int NODE_CONNECTIONPOOLS = 17;
    protected static final int NODE_CONNECTIONPOOL = 18;
    protected static final int NODE_PERSISTENCEMGRS = 19;
    protected static final int NODE_PERSISTENCEMGR = 20;
    protected static final int NODE_JMS = 21;
    protected static final int NODE_JMSDESTINATION = 22;
    protected static final int NODE_JMSOBJECTS = 23;
    protected static final int NODE_JMSOBJECT = 24;
    protected static final int NODE_JMSSERVICE = 25;
    protected static final int NODE_MAIL = 26;
    protected static final int NODE_MAILRESOURCE = 27;
    protected static final int NODE_JNDI = 28;
    protected static final int NODE_JNDICUSTOMS = 29;
    protected static final int NODE_JNDICUSTOM = 30;
    protected static final int NODE_JNDIEXTERNALS = 31;
    protected static final int NODE_JNDIEXTERNAL = 32;
    protected static final int NODE_CONTAINERS = 33;
    protected static final int NODE_WEBCONTAINER = 34;
    protected static final int NODE_EJBCONTAINER = 35;
    protected static final int NODE_MDBCONTAINER = 36;
    protected static final int NODE_SECURITY = 37;
    protected static final int NODE_REALMS = 38;
    protected static final int NODE_REALM = 39;
    protected static final int NODE_TRANSACTIONSERVICE = 40;
    protected static final int NODE_HTTPSERVER = 41;
    protected static final int NODE_HTTPLISTENERS = 42;
    protected static final int NODE_HTTPLISTENER = 43;
    protected static final int NODE_VIRTUALSERVERS = 44;
    protected static final int NODE_VIRTUALSERVER = 45;
    protected static final int NODE_AUTHDBS = 46;
    protected static final int NODE_AUTHDB = 47;
    protected static final int NODE_MIMES = 48;
    protected static final int NODE_MIME = 49;
    protected static final int NODE_ACLS = 50;
    protected static final int NODE_ACL = 51;
    protected static final int NODE_ORB = 52;
    protected static final int NODE_IIOPLISTENERS = 53;
    protected static final int NODE_IIOPLISTENER = 54;
    protected static final int NODE_JMSDESTOBJECTS = 55;
    protected static final int NODE_JMSDESTOBJECT = 56;
    protected static final int NODE_JMSCONNOBJECTS = 57;
    protected static final int NODE_JMSCONNOBJECT = 58;
    protected static final int NODE_SESSIONMANAGER = 59;
    protected static final int NODE_AVAILABILITY = 60;
    protected static final int NODE_IIOPCLUSTER = 61;
    protected static final int NODE_S1ASINSTANCE = 62;
    protected static final int NODE_PERSISTENCESTORE = 63;
    protected static final int NODE_PERSISTSTORE = 64;
    protected static final int NODE_IIOPENDPOINT = 65;

    /**
     * Icon base names indexed by bucket type. Entry n belongs to the constant with value n, as the
     * trailing comments show, and getIconName adds the .gif suffix.
     */
    private static final String[] iconFiles = { "Instance", //ADMINSERVER
                        "defaultFolder", //INSTANCES
                        "Instance", //INSTANCE
                        "props", //APPLICATIONS
                        "defaultFolder", //EARAPPS
                        "Application", //EARAPP
                        "defaultFolder", //WEBAPPS
                        "war", //WEBAPP
                        "defaultFolder", //EJBAPPS
                        "jar", //EJBAPP
                        "defaultFolder", //CONNECTORMODULES
                        "ResourceAdapter", //CONNECTORMODULE
                        "defaultFolder", //LIFECYCLEMODULES
                        "Lifecycle", //LIFECYCLEMODULE
                        "JDBC", //JDBC
                        "defaultFolder", //JDBCRESOURCES
                        "Resource", //JDBCRESOURCE
                        "defaultFolder", //CONNECTIONPOOLS
                        "props", //CONNECTIONPOOL
                        "defaultFolder", //PERSISTENCEMGRS
                        "Resource", //PERSISTENCEMGR
                        "defaultFolder", //JMS
                        "Resource", //JMSDESTINATION
                        "Resource", //JMSOBJECTS
                        "Resource", //JMSOBJECT
                        "JMSBroker", //JMSSERVICE
                        "defaultFolder", //MAIL
                        "Resource", //MAILRESOURCE
                        "jndi", //JNDI
                        "defaultFolder", //JNDICUSTOMS
                        "Resource", //JNDICUSTOM
                        "defaultFolder", //JNDIEXTERNALS
                        "Resource", //JNDIEXTERNAL
                        "defaultFolder", //CONTAINERS
                        "WEBcontainer", //WEBCONTAINER
                        "EJBcontainer", //EJBCONTAINER
                        "WEBcontainer", //MDBCONTAINER
                        "Security", //SECURITY
                        "defaultFolder", //REALMS
                        "props", //REALM
                        "TransactionService", //TRANSACTIONSERVICE
                        "httpServerSettings", //HTTPSERVER
                        "defaultFolder", //HTTPLISTENERS
                        "props", //HTTPLISTENER
                        "defaultFolder", //VIRTUALSERVERS
                        "props", //VIRTUALSERVER
                        "defaultFolder", //AUTHDBS
                        "props", //AUTHDB
                        "defaultFolder", //MIMES
                        "props", //MIME
                        "defaultFolder", //ACLS
                        "props", //ACL
                        "orb", //ORB
                        "defaultFolder", //IIOPLISTENERS
                        "props", //IIOPLISTENER
                        "defaultFolder", //JMSDESTOBJECTS
                        "Resource", //JMSDESTOBJECT
                        "defaultFolder", //JMSCONNOBJECTS
                        "Resource", //JMSCONNOBJECT
                        "props", //SESSIONMANAGER
                        "defaultFolder", //AVAILABILITY
                        "defaultFolder", //IIOPCLUSTER
                        "props", //S1ASINSTANCE
                        "defaultFolder", //PERSISTENCESTORE
                        "Resource", //PERSISTSTORE
                        "defaultFolder", //IIOPENDPOINT
                     };

	/**
	 * Looks up the node's dotted name path in idsMap and returns the stored ID, or else stores and
	 * returns the next counter value. Example: with nodeCount at 3, a first root named Server gets
	 * 4 and its child Apps, path Server.Apps, gets 5. A later node whose path is again Server.Apps
	 * gets 5 too. The path comes from getNamePath, so the node's parent link must already be set.
	 */
	private static String computeID(IndexTreeNode parent, IndexTreeNode node,
                                 String name)
	{
		String id = node.getNamePath();
            String hl = (String)idsMap.get(id);
            if (hl == null) {
                hl = (new Integer(++nodeCount)).toString();
                idsMap.put(id, hl);
            }

        return hl;
	}

	/**
	 * Links the node to its parent and inherits the parent's instanceName before anything else,
	 * because computeID and getPath read the parent chain.
	 */
	public IndexTreeNode(IndexTreeNode parent, String type, String name,
                             int id, IndexTreeModel model)
	{
		this.parent = parent;
		this.type = type;
		this.name = name;
        this.id = id;
        this.model = model;
        bucketType = NODE_UNKNOWN;

		if (parent != null) {
			// The node adds itself to the parent's list here, so callers must not add it again.
			parent.addChild(this);
            instanceName = parent.instanceName;
        }

		hid = computeID(parent, this, name);

		setAttribute("name", name);
		// The id attribute holds the dotted id path, for example 0.3.7, not the bare id.
		setAttribute("id", getPath());
        // Starting with the refresh flag set makes the first getChildren call fill the children.
        // getRefresh also relies on this entry being present.
        setRefresh(true);
    }

    public void setIsExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    /**
     * Runs refreshChildren only while the refresh flag is set. After a successful refresh it
     * clears the flag, so later calls return false without going to the server until
     * setRefresh(true) is called. If the refresh throws an Exception, it is logged, false is
     * returned and the flag stays set, so the next call tries again.
     */
    protected boolean ensureChildren() {
        boolean changed = false;

        if (getRefresh()) {
            try {
                changed = refreshChildren();
                // Reached only when refreshChildren returns normally, which keeps a failed refresh
                // retryable.
                setRefresh(false);

            } catch (Exception ex) {
                BasicViewBeanBase.log(ex);
            }
        }
        return changed;
    }

	/**
	 * Nodes whose type is not the container value report no change and never refresh through this
	 * method. Container nodes refresh if flagged and return whether their list changed.
	 */
	public boolean hasChildListChanged() {
		if (type != "container") {
			return false;
        }
		return ensureChildren();
    }

    /**
     * Same merge, but without storing the component on the new nodes.
     */
    private boolean refreshChildren(String type, String viewBeanClassName,
                                    int bucketType, ServerModelIterator components)
    {
        return refreshChildren(type, viewBeanClassName, bucketType, components, null);
    }

    /**
     * Merges components into children by display name and returns true if any node was added or
     * removed. Each new name becomes a node with the given type, view bean class and bucket type,
     * this node's instanceName and the edit flag. If attrName is given, the component itself is
     * stored under it. Existing children are kept as they are, so their attributes and subtrees
     * survive a refresh.
     */
    private boolean refreshChildren(String type, String viewBeanClassName,
                                    int bucketType, ServerModelIterator components,
                                    String attrName)
    {
        boolean changed = false;
        ServerComponent component;
        String name;
        boolean found;
        IndexTreeNode node;
        HashSet componentNames = new HashSet();
        // First pass: collect every display name, and add a node for each name not yet present.
        while (components.hasNext()) {
            component = (ServerComponent)components.next();
            name = component.getDisplayName();
            componentNames.add(name);

            //determine if this component was added to the tree
            found = false;
            for (int ai=0; ai<children.size(); ai++) {
                // Matching ignores case here, so a component named WebApp counts as already shown
                // by a child named webapp.
                if (((IndexTreeNode)children.get(ai)).name.equalsIgnoreCase(name)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                //add the node in correct position
                node = model.addNode(this,
                                     type,
                                     name);

                node.setViewBeanClass(viewBeanClassName);
                node.setInstanceName(instanceName);
                node.setEditNode(true);
                node.setBucketType(bucketType);
                if (attrName != null) {
                    // Storing the component lets the new node and its direct children read it
                    // later through getAttribute, as the virtual server buckets do.
                    node.setAttribute(attrName, component); 
                }
                changed = true;
            }
        }

        // If the counts match after adding, nothing is removed. Duplicate display names collapse
        // in the set, so the check compares distinct names with child nodes.
        if (componentNames.size() == children.size()) {
            return changed;
        }

        //remove nodes that were deleted
        found = true;
        // Second pass: remove children whose names are not among the current components, compared
        // exactly. The scan restarts after each removal because removing shifts later indexes.
        // Example: children a, b, c and components a, c, d give d added, four children against
        // three names, then b removed and true returned.
        while (found) {
            found = false;
            for (int ai=0; ai<children.size(); ai++) {
                if (!componentNames.contains(
                        ((IndexTreeNode)children.get(ai)).name))
                {
                            // The node is taken out of this node's list only.
                            children.remove(ai);
                    changed = true;
                    found = true;
                    break;
                }
            }
        }
        return changed;
    }

    /**
     * Update the node's children with fresh information from the server.
     * @return true if the server's children are different from the node's list
     */
    public boolean refreshChildren() throws Exception {
        boolean changed = false;
        // Chooses the source by bucketType. Collection buckets fetch an iterator from the instance
        // returned by getInstance and merge it with the private refreshChildren. Each view bean
        // class is loaded on first use, cached in a static field and passed on by name. Other
        // buckets, including NODE_UNKNOWN, do nothing and return false. Exceptions from
        // getInstance or the server model propagate to the caller.
        switch (bucketType) {
            case IndexTreeNode.NODE_INSTANCE:
                break;
            case IndexTreeNode.NODE_INSTANCES:
                break;
            case IndexTreeNode.NODE_WEBAPPS:
                ServerModelIterator webApps = getInstance().getDeployedWebModules();
                // Web modules become leaf nodes of bucket NODE_WEBAPP that open the web deployment
                // view bean. The other leaf cases below follow the same pattern, each with its own
                // source and bucket.
                changed = refreshChildren("leaf",
                                    (IndexTreeNode.deployWebApplicationViewBeanClass == null ?
                                IndexTreeNode.deployWebApplicationViewBeanClass = IndexTreeNode.loadClass("com.meltatra.ias.admin.server.gui.jato.DeployWebApplicationViewBean") :
                                IndexTreeNode.deployWebApplicationViewBeanClass).getName(),
                                    NODE_WEBAPP,
                                    webApps);
                break;
            case IndexTreeNode.NODE_WEBAPP:
                break;
            case IndexTreeNode.NODE_EARAPPS:
                ServerModelIterator earApps = getInstance().getDeployedApplications();
                changed = refreshChildren("leaf",
                                    (IndexTreeNode.deployEARApplicationViewBeanClass == null ?
                                IndexTreeNode.deployEARApplicationViewBeanClass = IndexTreeNode.loadClass("com.meltatra.ias.admin.server.gui.jato.DeployEARApplicationViewBean") :
                                IndexTreeNode.deployEARApplicationViewBeanClass).getName(),
                                    NODE_EARAPP,
                                    earApps);
                break;
            case IndexTreeNode.NODE_EARAPP:
                break;
            case IndexTreeNode.NODE_EJBAPPS:
                ServerModelIterator ejbApps = getInstance().getDeployedEJBModules();
                changed = refreshChildren("leaf",
                                    (IndexTreeNode.deployEJBModuleViewBeanClass == null ?
                                IndexTreeNode.deployEJBModuleViewBeanClass = IndexTreeNode.loadClass("com.meltatra.ias.admin.server.gui.jato.DeployEJBModuleViewBean") :
                                IndexTreeNode.deployEJBModuleViewBeanClass).getName(),
                                    NODE_EJBAPP,
                                    ejbApps);
                break;
            case IndexTreeNode.NODE_EJBAPP:
                break;
            case IndexTreeNode.NODE_APPLICATIONS:
                break;
            case IndexTreeNode.NODE_LIFECYCLEMODULES:
                ServerModelIterator lifecycles = getInstance().getLifeCycleModules();
                changed = refreshChildren("leaf",
                                    (IndexTreeNode.startupClassViewBeanClass == null ?
                                IndexTreeNode.startupClassViewBeanClass = IndexTreeNode.loadClass("com.meltatra.ias.admin.server.gui.jato.StartupClassViewBean") :
                                IndexTreeNode.startupClassViewBeanClass).getName(),
                                    NODE_LIFECYCLEMODULE,
                                    lifecycles);
                break;
            case IndexTreeNode.NODE_LIFECYCLEMODULE:
                break;
            case IndexTreeNode.NODE_CONNECTORMODULES:
                ServerModelIterator connectors = getInstance().getDeployedConnectors();
                changed = refreshChildren("leaf",
                                    (IndexTreeNode.deployConnectorViewBeanClass == null ?
                                IndexTreeNode.deployConnectorViewBeanClass = IndexTreeNode.loadClass("com.meltatra.ias.admin.server.gui.jato.DeployConnectorViewBean") :
                                IndexTreeNode.deployConnectorViewBeanClass).getName(),
                                    NODE_CONNECTORMODULE,
                                    connectors);
                break;
            case IndexTreeNode.NODE_CONNECTORMODULE:
                break;
            case IndexTreeNode.NODE_JDBC:
                break;
            case IndexTreeNode.NODE_JDBCRESOURCES:
                ServerModelIterator dsresources = getInstance().getJDBCResources();
                changed = refreshChildren("leaf",
                                    (IndexTreeNode.datasourceViewBeanClass == null ?
                                IndexTreeNode.datasourceViewBeanClass = IndexTreeNode.loadClass("com.meltatra.ias.admin.server.gui.jato.DatasourceViewBean") :
                                IndexTreeNode.datasourceViewBeanClass).getName(),
                                    NODE_JDBCRESOURCE,
                                    dsresources);
                break;
            case IndexTreeNode.NODE_JDBCRESOURCE:
                break;
            case IndexTreeNode.NODE_CONNECTIONPOOLS:
                ServerModelIterator connpools = getInstance().getJDBCConnectionPools();
                changed = refreshChildren("leaf",
                                    (IndexTreeNode.connectionPoolViewBeanClass == null ?
                                IndexTreeNode.connectionPoolViewBeanClass = IndexTreeNode.loadClass("com.meltatra.ias.admin.server.gui.jato.ConnectionPoolViewBean") :
                                IndexTreeNode.connectionPoolViewBeanClass).getName(),
                                    NODE_CONNECTIONPOOL,
                                    connpools);
                break;
            case IndexTreeNode.NODE_CONNECTIONPOOL:
                break;
            case IndexTreeNode.NODE_PERSISTENCEMGRS:
                ServerModelIterator pmResources = getInstance().getPersistenceManagerFactoryResources();
                changed = refreshChildren("leaf",
                                    (IndexTreeNode.persistenceManagerViewBeanClass == null ?
                                IndexTreeNode.persistenceManagerViewBeanClass = IndexTreeNode.loadClass("com.meltatra.ias.admin.server.gui.jato.PersistenceManagerViewBean") :
                                IndexTreeNode.persistenceManagerViewBeanClass).getName(),
                                    NODE_PERSISTENCEMGR,
                                    pmResources);
                break;
            case IndexTreeNode.NODE_PERSISTENCEMGR:
                break;
            case IndexTreeNode.NODE_JMS:
                break;
            case IndexTreeNode.NODE_JMSSERVICE:
                break;
            case IndexTreeNode.NODE_JMSDESTINATION:
                break;
            case IndexTreeNode.NODE_JMSOBJECTS:
                break;
            case IndexTreeNode.NODE_JMSOBJECT:
                break;
            case IndexTreeNode.NODE_MAIL:
                ServerModelIterator mailResources = getInstance().getJavaMailResources();
                changed = refreshChildren("leaf",
                                    (IndexTreeNode.javaMailViewBeanClass == null ?
                                IndexTreeNode.javaMailViewBeanClass = IndexTreeNode.loadClass("com.meltatra.ias.admin.server.gui.jato.JavaMailViewBean") :
                                IndexTreeNode.javaMailViewBeanClass).getName(),
                                    NODE_MAILRESOURCE,
                                    mailResources);
                break;
            case IndexTreeNode.NODE_MAILRESOURCE:
                break;
            case IndexTreeNode.NODE_JNDI:
                break;
            case IndexTreeNode.NODE_JNDICUSTOMS:
                ServerModelIterator customRes = getInstance().getCustomResources();
                changed = refreshChildren("leaf",
                                    (IndexTreeNode.customResourceViewBeanClass == null ?
                                IndexTreeNode.customResourceViewBeanClass = IndexTreeNode.loadClass("com.meltatra.ias.admin.server.gui.jato.CustomResourceViewBean") :
                                IndexTreeNode.customResourceViewBeanClass).getName(),
                                    NODE_JNDICUSTOM,
                                    customRes);
                break;
            case IndexTreeNode.NODE_JNDICUSTOM:
                break;
            case IndexTreeNode.NODE_JNDIEXTERNALS:
                ServerModelIterator externalRes = getInstance().getJNDIResources();
                changed = refreshChildren("leaf",
                                    (IndexTreeNode.jndiViewBeanClass == null ?
                                IndexTreeNode.jndiViewBeanClass = IndexTreeNode.loadClass("com.meltatra.ias.admin.server.gui.jato.JndiViewBean") :
                                IndexTreeNode.jndiViewBeanClass).getName(),
                                    NODE_JNDIEXTERNAL,
                                    externalRes);
                break;
            case IndexTreeNode.NODE_JNDIEXTERNAL:
                break;
            case IndexTreeNode.NODE_WEBCONTAINER:
                break;
            case IndexTreeNode.NODE_EJBCONTAINER:
                break;
            case IndexTreeNode.NODE_MDBCONTAINER:
                break;
            case IndexTreeNode.NODE_REALMS:
                // Realms come from the instance's security service rather than directly from the
                // instance.
                ServerModelIterator authRealms = getInstance().getSecurityService().getAuthRealms();
                changed = refreshChildren("leaf",
                                    (IndexTreeNode.authRealmViewBeanClass == null ?
                                IndexTreeNode.authRealmViewBeanClass = IndexTreeNode.loadClass("com.meltatra.ias.admin.server.gui.jato.AuthRealmViewBean") :
                                IndexTreeNode.authRealmViewBeanClass).getName(),
                                    NODE_REALM,
                                    authRealms);
                break;
            case IndexTreeNode.NODE_TRANSACTIONSERVICE:
                break;
            case IndexTreeNode.NODE_HTTPLISTENERS:
                ServerModelIterator httpListeners = getInstance().getHttpService().getHttpListeners();
                changed = refreshChildren("leaf",
                                    (IndexTreeNode.httpListenerViewBeanClass == null ?
                                IndexTreeNode.httpListenerViewBeanClass = IndexTreeNode.loadClass("com.meltatra.ias.admin.server.gui.jato.HttpListenerViewBean") :
                                IndexTreeNode.httpListenerViewBeanClass).getName(),
                                    NODE_HTTPLISTENER,
                                    httpListeners);
                break;
            case IndexTreeNode.NODE_HTTPLISTENER:
                break;
            case IndexTreeNode.NODE_VIRTUALSERVERS:
                //TODO DefaultClass is hardcoded : need change
                VirtualServerClass vsServers = getInstance().getHttpService().
                                                getVirtualServerClass("defaultclass");
                // Without the virtual server class, the list is cleared, so a missing class shows
                // as no virtual servers rather than stale ones.
                if (vsServers != null) {
                    ServerModelIterator virtualServers = vsServers.getVirtualServers();
                    // Virtual servers are containers, and each stores its VirtualServer under
                    // virtual-server, which the NODE_VIRTUALSERVER and NODE_AUTHDBS cases read.
                    changed = refreshChildren("container",
                                    (IndexTreeNode.virtualServerViewBeanClass == null ?
                                IndexTreeNode.virtualServerViewBeanClass = IndexTreeNode.loadClass("com.meltatra.ias.admin.server.gui.jato.VirtualServerViewBean") :
                                IndexTreeNode.virtualServerViewBeanClass).getName(),
                                    NODE_VIRTUALSERVER,
                                    virtualServers, "virtual-server");

                } else if (children.size() != 0) {
                    removeAllChildren();
                    changed = true;
                }
                break;
            case IndexTreeNode.NODE_VIRTUALSERVER:
                // A virtual server gets one fixed child, a container for its auth databases. It is
                // added only when the node has no children, so repeated refreshes do not duplicate
                // it.
                if (children.size() == 0) {
                    IndexTreeNode authdbs = model.addNode(this,
                                              "container",
                                              I18NResourceBundleModel.getLocalizedString("NODE_AuthDB"));
                    // The virtual server is copied onto the child so NODE_AUTHDBS finds it in its
                    // own attributes.
                    authdbs.setAttribute("virtual-server", getAttribute(
                                             "virtual-server"));

                    authdbs.setViewBeanClass((IndexTreeNode.authDbsViewBeanClass == null ?
                                IndexTreeNode.authDbsViewBeanClass = IndexTreeNode.loadClass("com.meltatra.ias.admin.server.gui.jato.AuthDbsViewBean") :
                                IndexTreeNode.authDbsViewBeanClass).getName());
                    authdbs.setInstanceName(instanceName);
                    authdbs.setBucketType(NODE_AUTHDBS);
                    changed = true;
                }

                break;
            case IndexTreeNode.NODE_AUTHDBS:
                // Reads the VirtualServer set when the parent created this node. If it is absent,
                // any existing children are cleared instead of fetched.
                VirtualServer vsParent = (VirtualServer)getAttribute("virtual-server");
                if (vsParent != null) {
                    ServerModelIterator authDbs = vsParent.getAuthDbs();
                    changed = refreshChildren("leaf",
                                    (IndexTreeNode.authDbViewBeanClass == null ?
                                IndexTreeNode.authDbViewBeanClass = IndexTreeNode.loadClass("com.meltatra.ias.admin.server.gui.jato.AuthDbViewBean") :
                                IndexTreeNode.authDbViewBeanClass).getName(),
                                    NODE_AUTHDB,
                                    authDbs);
                } else if (children.size() != 0) {
                    removeAllChildren();
                    changed = true;
                }
                break;
            case IndexTreeNode.NODE_AUTHDB:
                break;
            case IndexTreeNode.NODE_MIMES:
                ServerModelIterator mimes = getInstance().getHttpService().getMimes();
                changed = refreshChildren("leaf",
                                (IndexTreeNode.mimeViewBeanClass == null ?
                                IndexTreeNode.mimeViewBeanClass = IndexTreeNode.loadClass("com.meltatra.ias.admin.server.gui.jato.MimeViewBean") :
                                IndexTreeNode.mimeViewBeanClass).getName(),
                                NODE_MIME,
                                mimes);
                break;
            case IndexTreeNode.NODE_MIME:
                break;
            case IndexTreeNode.NODE_ACLS:
                ServerModelIterator acls = getInstance().getHttpService().getAcls();
                changed = refreshChildren("leaf",
                                (IndexTreeNode.aclViewBeanClass == null ?
                                IndexTreeNode.aclViewBeanClass = IndexTreeNode.loadClass("com.meltatra.ias.admin.server.gui.jato.AclViewBean") :
                                IndexTreeNode.aclViewBeanClass).getName(),
                                NODE_ACL,
                                acls);
                break;
            case IndexTreeNode.NODE_ACL:
                break;
            case IndexTreeNode.NODE_IIOPLISTENERS:
                ServerModelIterator iiopListeners = getInstance().getORBComponent().getIiopListeners();
                changed = refreshChildren("leaf",
                                (IndexTreeNode.iiopListenerViewBeanClass == null ?
                                IndexTreeNode.iiopListenerViewBeanClass = IndexTreeNode.loadClass("com.meltatra.ias.admin.server.gui.jato.IIOPListenerViewBean") :
                                IndexTreeNode.iiopListenerViewBeanClass).getName(),
                                NODE_IIOPLISTENER,
                                iiopListeners);
                break;
            case IndexTreeNode.NODE_IIOPLISTENER:
                break;
            case IndexTreeNode.NODE_JMSDESTOBJECTS :
                ServerModelIterator jmsDestObjects = getInstance().getJMSDestObjs();
                changed = refreshChildren("leaf",
                                    (IndexTreeNode.jmsDestResourceViewBeanClass == null ?
                                IndexTreeNode.jmsDestResourceViewBeanClass = IndexTreeNode.loadClass("com.meltatra.ias.admin.server.gui.jato.JMSDestResourceViewBean") :
                                IndexTreeNode.jmsDestResourceViewBeanClass).getName(),
                                    NODE_JMSDESTOBJECT,
                                    jmsDestObjects);
                break;
            case IndexTreeNode.NODE_JMSDESTOBJECT :
                break;
            case IndexTreeNode.NODE_JMSCONNOBJECTS :
                ServerModelIterator jmsConnObjects = getInstance().getJMSConnObjs();
                changed = refreshChildren("leaf",
                                    (IndexTreeNode.jmsConnResourceViewBeanClass == null ?
                                IndexTreeNode.jmsConnResourceViewBeanClass = IndexTreeNode.loadClass("com.meltatra.ias.admin.server.gui.jato.JMSConnResourceViewBean") :
                                IndexTreeNode.jmsConnResourceViewBeanClass).getName(),
                                    NODE_JMSCONNOBJECT,
                                    jmsConnObjects);
                break;
            case IndexTreeNode.NODE_JMSCONNOBJECT :
                break;
            case IndexTreeNode.NODE_IIOPCLUSTER:
                ServerModelIterator s1AsClusterNodes = getInstance().getIIOPClusterInstances();
                // Cluster members become containers of bucket NODE_S1ASINSTANCE, and each one
                // fetches its own endpoints when refreshed.
                changed = refreshChildren("container",
                        (IndexTreeNode.iiopEndpointsViewBeanClass == null ?
                         IndexTreeNode.iiopEndpointsViewBeanClass = IndexTreeNode.loadClass("com.meltatra.ias.admin.server.gui.jato.IIOPEndpointsViewBean") :
                         IndexTreeNode.iiopEndpointsViewBeanClass).getName(),
                        NODE_S1ASINSTANCE,
                        s1AsClusterNodes);
                break;
            case IndexTreeNode.NODE_S1ASINSTANCE:
                // The node's own name attribute, set in the constructor to its display name,
                // selects which cluster member's endpoints to fetch.
                String s1AsServerName = (String)getAttribute("name");
                ServerModelIterator iiopEndpoints = getInstance().getIiopEndpoints(s1AsServerName);
                changed = refreshChildren("leaf",
                        (IndexTreeNode.iiopEndpointViewBeanClass == null ?
                         IndexTreeNode.iiopEndpointViewBeanClass = IndexTreeNode.loadClass("com.meltatra.ias.admin.server.gui.jato.IIOPEndpointViewBean") :
                         IndexTreeNode.iiopEndpointViewBeanClass).getName(),
                         NODE_IIOPENDPOINT,
                         iiopEndpoints);
                break;
            case IndexTreeNode.NODE_SESSIONMANAGER:
                break;
            case IndexTreeNode.NODE_AVAILABILITY:
                break;
            case IndexTreeNode.NODE_SECURITY:
            case IndexTreeNode.NODE_PERSISTENCESTORE:
            case IndexTreeNode.NODE_PERSISTSTORE:
            case IndexTreeNode.NODE_ORB:
            case IndexTreeNode.NODE_IIOPENDPOINT:
                break;
        }
        return changed;
	}

	/**
	 * Debug form with the name path, type, id path and highlight ID; it walks the parent chain
	 * more than once.
	 */
	public String toString() {
		return "[name=" + getNamePath() + " type=" + type +
			" path=" + getPath() + " hid=" + getHighlightID() + ']';
	}

	/**
	 * Joins names from the root down with dots, recursing through parents. A root returns its name
	 * alone, for example Server, and its child Apps returns Server.Apps.
	 */
	public String getNamePath()
	{
		String path = "";

		if (parent != null) {
			path = parent.getNamePath() + "." + name;
		} else {
			path += name;
        }
		return path;
	}

	/**
	 * Works like getNamePath but with numeric ids, for example 0.3.7; this is the value stored
	 * under the id attribute.
	 */
	public String getPath()
	{
		String path = "";

		if (parent != null) {
			path = parent.getPath() + "." + id;
		} else {
			path += id;
        }
		return path;
	}

	/**
	 * Returns the node after this one in the parent's list, or null for a root or the last child.
	 * It goes through parent.getChildren, which refreshes the parent first if its flag is set, so
	 * the list may change before the index is looked up.
	 */
	public IndexTreeNode getNextSibling()
	{
		IndexTreeNode ret = null;

		if (parent != null) {
			int i = parent.getChildren().indexOf(this);
			++i;
			if (i < parent.getChildren().size()) {
				ret = (IndexTreeNode)parent.getChildren().get(i);
			}
		}
		return ret;
	}

	public IndexTreeNode getParent()
	{
		return parent;
	}

    /**
     * Removes the first child whose name equals the argument exactly, or does nothing if none
     * does. It removes through the child's parent, which is this node for children added by the
     * constructor, and stops right after, so the iterator is not used past the change.
     */
    public void removeChild(String name)
    {
        IndexTreeNode child;

        for (Iterator it = children.iterator(); it.hasNext();) {
            child = (IndexTreeNode)it.next();
            if (!child.getName().equals(name)) {
                continue;
            } else {
                IndexTreeNode parent = child.getParent();

                if (parent != null) {
                    parent.children.remove(child);
                    break;
                }
            }
        }
    }

	public void addChild(IndexTreeNode child)
	{
		// Plain append with no duplicate or ordering check; the constructor calls it for every
		// node that has a parent.
		children.add(child);
    }

    public List getChildren()
	{
        // The first call on a flagged node may contact the server. Any Exception from that refresh
        // is logged rather than thrown, and the live list is returned either way.
        ensureChildren();
		return children;
    }

	public int getID()
	{
		return id;
    }

	public String getHighlightID()
	{
		return hid;
    }

	/**
	 * Builds the chain of highlight IDs from this node up to the root, the reverse of getPath's
	 * order. A node with ID 9 under 5 under root 4 gives 9.5.4.
	 */
	public String getHighlightIDPath()
	{
        String path = hid;
        IndexTreeNode parent = this.parent;

        while (parent != null) {
            path += ("." + parent.getHighlightID());
            parent = parent.parent;
        }
        return path;
    }

	public String getName()
	{
		return name;
    }

	public String getType()
	{
		return type;
    }

	/**
	 * Checks this node's map, then only the direct parent's map. It does not climb further, so a
	 * value must be stored on the node or its parent to be found, and a stored null counts as
	 * missing.
	 */
	public Object getAttribute(String attr)
	{
		Object a = getAttributes().get(attr);
		if (a == null && parent != null) {
			a = parent.attributes.get(attr);
        }
		return a;
	}

	public void setAttribute(String attr, Object value)
	{
		attributes.put(attr, value);
    }

    public void setRefresh(boolean refresh)
	{
		// Stored as a Boolean attribute, which getRefresh casts back.
		setAttribute("refresh", new Boolean(refresh));
    }

    public boolean getRefresh()
	{
        // Reads this node's own map only, so it relies on the constructor having set the flag.
        return ((Boolean)getAttributes().get("refresh")).booleanValue();
    }

	public String getViewBeanClass()
	{
		return (String)getAttributes().get("viewbean");
    }

	public void setViewBeanClass(String viewbean)
	{
		setAttribute("viewbean", viewbean);
    }

	public String getHtmlName()
	{
		return (String)getAttributes().get("htmlName");
    }

	public void setHtmlName(String html)
	{
		// Stores the file name prefixed with the default display directory; getHtmlName returns
		// that prefixed value.
		setAttribute("htmlName", BasicViewBeanBase.DEFAULT_DISPLAY_URL_DIR + html);
    }

    protected void setInstanceName(String iName)
    {
        instanceName = iName;
    }

    public String getInstanceName()
    {
        return instanceName;
    }

    protected AppServerInstance getInstance()
                        throws AFException, AFTargetNotFoundException
    {
        // Looks the instance up on every call through the factory's manager: the admin instance
        // for admin nodes, otherwise the one named by instanceName.
        ServerInstanceManager im = ServerInstanceManagerFactory.getFactory().
                                    getServerInstanceManager();

        return (isAdminNode() ? im.getAdminInstance() :
                                im.getServerInstance(instanceName));
    }

    public void setBucketType(int bType)
    {
        bucketType = bType;
    }

    public int getBucketType()
    {
        return bucketType;
    }

    public void removeAllChildren()
    {
        // Clears only this node's list; the removed subtrees are not otherwise touched.
        children.clear();
    }

    public void setEditNode(boolean isEditNode)
    {
        editNode = isEditNode;
    }

    public boolean isEditNode()
    {
        return editNode;
    }

	protected Map getAttributes()
	{
		return attributes;
    }

    public String getIconName(boolean isExpanded)
    {
        // Indexes iconFiles by bucket type, using props for NODE_UNKNOWN or any value outside the
        // table. Folder icons switch to their open form when expanded: NODE_WEBAPPS, value 6,
        // gives defaultFolder.gif closed and defaultFolderOpen.gif open. The parameter, not the
        // isExpanded field, decides this.
        String icon = (bucketType >= 0 && bucketType < iconFiles.length ?
                                            iconFiles[bucketType] : "props");
        if (isExpanded && icon.equals("defaultFolder")) {
            icon = "defaultFolderOpen";
        }
        return (icon + ".gif");
    }

    protected void setAdminNode(boolean isAdminNode)
    {
        adminNode = isAdminNode;
    }

    public boolean isAdminNode()
    {
        return adminNode;
    }

    //support for instance status change
    public void updateInstanceStatus() {
        // The status methods below all pass the question to the parent. A root answers null or
        // false, and an overriding subclass on the chain ends the walk.
        if (parent != null) {
            parent.updateInstanceStatus();
        }
    }

    public String getStatusMessage() {
        if (parent != null) {
            return parent.getStatusMessage();
        }
        return null;
    }

    public boolean isRestartNeeded() {
        if (parent != null) {
            return parent.isRestartNeeded();
        }
        return false;
    }

    public boolean isApplyNeeded() {
        if (parent != null) {
            return parent.isApplyNeeded();
        }
        return false;
    }

    public boolean hasInstanceStatusChanged() {
        if (parent != null) {
            return parent.hasInstanceStatusChanged();
        }
        return false;
    }

    public InstanceNode getInstanceNode() {
        if (parent != null) {
            return parent.getInstanceNode();
        }
        return null;
    }

    protected String getLocalizedString(String key) {
        return I18NResourceBundleModel.getLocalizedString(key);
    }

  //------------------------------------------------------------

    static Class loadClass(String className)
    {
        // Turns a missing class into a NoClassDefFoundError with the original exception as its
        // cause. Because it is an Error, the Exception handler in ensureChildren does not catch
        // it.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }

    /**
     * Caches for the view bean classes. Each is filled by the first refresh that needs it and then
     * reused, and only the class names are stored on nodes.
     */
    static Class deployEARApplicationViewBeanClass;
    static Class deployWebApplicationViewBeanClass;
    static Class deployEJBModuleViewBeanClass;
    static Class deployConnectorViewBeanClass;
    static Class startupClassViewBeanClass;
    static Class datasourceViewBeanClass;
    static Class connectionPoolViewBeanClass;
    static Class persistenceManagerViewBeanClass;
    static Class jmsConnResourceViewBeanClass;
    static Class jmsDestResourceViewBeanClass;
    static Class javaMailViewBeanClass;
    static Class customResourceViewBeanClass;
    static Class jndiViewBeanClass;
    static Class authRealmViewBeanClass;
    static Class httpListenerViewBeanClass;
    static Class virtualServerViewBeanClass;
    static Class authDbsViewBeanClass;
    static Class authDbViewBeanClass;
    static Class mimeViewBeanClass;
    static Class aclViewBeanClass;
    static Class iiopListenerViewBeanClass;
    static Class iiopEndpointsViewBeanClass;
    static Class iiopEndpointViewBeanClass;
}
