/*
 * Keeps one server instance's place in the admin tree: it polls the instance for pending apply and
 * restart work and builds the instance's fixed subtree of configuration pages the first time its
 * children are asked for. Status flows through a one-shot force flag set by setForceUpdate and
 * consumed by updateInstanceStatus, which recomputes the apply and restart flags and latches a
 * change marker until hasInstanceStatusChanged reads and clears it. Children are built lazily by
 * ensureChildren through getChildren, and each child is tied to a view bean class name or an HTML
 * page. View bean classes are loaded once by name into static fields shared by every InstanceNode.
 * The availability branch is added only when LicenseUtil.isEE() returns true.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.server.gui.util.LicenseUtil;
import com.meltatra.ias.admin.servermodel.AppServerInstance;

import java.io.Serializable;
import java.util.List;

/**
 * Tree node for a server instance. It tracks whether the instance needs
 * apply changes or a restart and builds the instance's child nodes.
 *
 */
public class InstanceNode extends IndexTreeNode
    implements Serializable {
    
    //force update of instance status
    private boolean force = false;
    
    // status of the instance, refreshed everytime status polled.
    private String instanceStatusMsg = null;

    // need to perform apply changes
    private boolean applyChangeNeeded = false;

    // need to restart server
    private boolean restartRequired = false;

    //true if instance status changed
    private boolean statusChanged = false;

    /**
     * Creates a new instance of InstanceNode
     * @param parent is the parent node of this node
     * @param label is the label of the node
     * @param position is the position of the node in the tree
     * @param model the TreeModel in which the node is placed
     */

    public InstanceNode(IndexTreeNode parent, 
                        String label, int position, 
                        IndexTreeModel model) {
            
        // Instance nodes render as folders and open InstanceFrameset.jsp; the label also serves as
        // the instance name, and ensureChildren hands instanceName down to every child it creates.
        super(parent, "folder", label, position, model);
        setBucketType(NODE_INSTANCE);
        setHtmlName("InstanceFrameset.jsp");
        setInstanceName(label);
    }

    /**
     * The flag applies only once: the next call to updateInstanceStatus() passes it on and then
     * clears it, whether or not a status could be computed.
     */
    public void setForceUpdate() { 
        force = true; 
    }

    /**
     * Reads the current force value and then clears it, so a forced refresh affects exactly one
     * poll; a force set before a poll that finds no instance is still used up.
     */
    public void updateInstanceStatus() {
        updateInstanceStatus(force);
        force = false;
    }

    /**
     * Both flags are sticky between polls: a true value is kept unless force is set, even if the
     * server now reports false. Example: applyChangeNeeded true, force false, isApplyNeeded()
     * false gives true; the same with force true gives false. A failure while reading either value
     * sets that flag to true, so an unreadable status shows as pending work. The values on entry
     * are saved so a change can be detected at the end.
     */
    private void updateInstanceStatus(boolean force) {
        boolean oldApplyChangeNeeded = applyChangeNeeded;
        boolean oldRestartRequired = restartRequired;

        AppServerInstance instance = null;
        try {
            // A lookup failure is logged and leaves instance null, which ends the poll below.
            instance = getInstance();
        } catch (AFException ex) {
            BasicViewBeanBase.log(ex);
        }
        // No instance means no status can be computed; the flags keep their old values, and a
        // change that has not yet been read stays pending.
        if(instance == null) {
            return;
        }

        try {
            // With force false this is a plain OR with the old value, so once pending, apply stays
            // pending until a forced poll.
            applyChangeNeeded =
                (applyChangeNeeded && !force) || instance.isApplyNeeded();
        } catch(AFException ex) {
            applyChangeNeeded = true;
        }

        // Restart is checked only when no apply is pending; while an apply is needed,
        // restartRequired keeps whatever value it had before this poll.
        if(!applyChangeNeeded) {
            try {
                restartRequired =
                    (restartRequired && !force) || instance.isRestartNeeded();
            } catch(AFException ex) {
                restartRequired = true;
            }
        }

        // The change marker is a latch: once set it stays true across later polls until
        // hasInstanceStatusChanged() clears it. Example: apply was false and is now true, so
        // statusChanged becomes true even if a later poll restores the old values.
        if(!statusChanged) {
            statusChanged = (oldApplyChangeNeeded != applyChangeNeeded) || (oldRestartRequired != restartRequired);
        }

        // Each poll that reaches an instance resets the message to null; a poll that returns early
        // leaves it untouched.
        instanceStatusMsg = null;
    }
    
    /**
     * Returns the message field as left by the last poll, which is null after any poll that found
     * an instance.
     */
    public String getStatusMessage() { 
        return instanceStatusMsg; 
    }
    
    /**
     * Returns the value cached by the last poll; no call to the server is made here.
     */
    public boolean isRestartNeeded() { 
        return restartRequired; 
    }
    
    /**
     * Cached like isRestartNeeded(); refresh it by calling updateInstanceStatus() first.
     */
    public boolean isApplyNeeded() { 
        return applyChangeNeeded; 
    }
    
    /**
     * Read-and-clear: the first call after a change returns true and every later call returns
     * false until another poll detects a new change.
     */
    public boolean hasInstanceStatusChanged() {
        boolean oldStatusChanged = statusChanged;
        statusChanged = false;
        return oldStatusChanged;
    }

    /**
     * Returns this node. Does nothing special. Overwrites  the method inherited
     * from IndexTreeNode.
     * @return this node
     */
    public InstanceNode getInstanceNode() {
	    // Answers with this node itself, so a caller asking an instance node for its instance node
	    // needs no further lookup.
	    return this;
    }

    /**
    * If there are no children yet, add children to this Node otherwise
    * do nothing.
    * @return true if children were added, otherwise false
    */

    protected boolean ensureChildren() {
	// A non-empty children list means the subtree is already there, so it is built only once per
	// node and repeat calls cost a size check.
	if (children.size() != 0)
	    return false;
	else {
	    // The Applications folder sits directly under the instance and holds five containers. Each
	    // view bean class below follows the same pattern: if its static field is null it is loaded
	    // through loadClass and stored, otherwise the stored class is reused; only the class name
	    // is handed to the node.
	    IndexTreeNode applNode =
		model.addNode(this, "folder", 
                getLocalizedString("NODE_Applications"));
            applNode.setViewBeanClass((appsListViewBeanClass
                == null ?
                    appsListViewBeanClass =
                        loadClass("com.meltatra.ias.admin.server.gui.jato."
                                +"AppsListViewBean") :
                    appsListViewBeanClass
                ).getName());
            // Every child gets this instance's name so its page acts on the right instance, and a
            // bucket type that marks what kind of node it is.
            applNode.setInstanceName(instanceName);
	    applNode.setBucketType(NODE_APPLICATIONS);
		
	    // Enterprise applications, web applications, EJB modules, connector modules and lifecycle
	    // modules are all added under applNode, not under this node.
	    IndexTreeNode earNode =
		model.addNode(applNode, "container", 
                getLocalizedString("NODE_EnterpriseApplications"));
	    earNode.setViewBeanClass((deployEARApplicationsViewBeanClass == null ?
	        deployEARApplicationsViewBeanClass =
                    loadClass("com.meltatra.ias.admin."
                        +"server.gui.jato.DeployEARApplicationsViewBean") :
                deployEARApplicationsViewBeanClass
                ).getName());
            earNode.setInstanceName(instanceName);
	    earNode.setBucketType(NODE_EARAPPS);

	    IndexTreeNode webNode =
		model.addNode(applNode, "container", 
                getLocalizedString("NODE_WebApplications"));
		webNode.setViewBeanClass((deployWebApplicationsViewBeanClass == null ?
                    deployWebApplicationsViewBeanClass =
                      loadClass("com.meltatra.ias.admin"
                          +".server.gui.jato.DeployWebApplicationsViewBean") :
                    deployWebApplicationsViewBeanClass
                    ).getName());
		webNode.setInstanceName(instanceName);
	    webNode.setBucketType(NODE_WEBAPPS);

	    IndexTreeNode ejbNode = model.addNode(applNode,
		"container", 
                    getLocalizedString("NODE_EJBModules"));
	    ejbNode.setViewBeanClass((deployEJBModulesViewBeanClass == null ?
	        deployEJBModulesViewBeanClass = 
                loadClass("com.meltatra.ias.admin."
                    +"server.gui.jato.DeployEJBModulesViewBean")
                :
	        deployEJBModulesViewBeanClass
                ).getName());
	    ejbNode.setInstanceName(instanceName);
	    ejbNode.setBucketType(NODE_EJBAPPS);

	    IndexTreeNode conNode = model.addNode(applNode,
		"container", 
                    getLocalizedString("NODE_ConnectorModules"));
	    conNode.setViewBeanClass((deployConnectorsViewBeanClass == null ?
                deployConnectorsViewBeanClass = 
                loadClass("com.meltatra.ias.admin."
                    +"server.gui.jato.DeployConnectorsViewBean") :
	        deployConnectorsViewBeanClass
                ).getName());
	    conNode.setInstanceName(instanceName);
	    conNode.setBucketType(NODE_CONNECTORMODULES);

	    // The lifecycle modules node uses the startup classes view bean.
	    IndexTreeNode lifNode = model.addNode(applNode,
		"container", 
                    getLocalizedString("NODE_LifecycleModules"));
	    lifNode.setViewBeanClass((startupClassesViewBeanClass == null ?
                startupClassesViewBeanClass = 
                loadClass("com.meltatra.ias.admin."
                    +"server.gui.jato.StartupClassesViewBean") :
	        startupClassesViewBeanClass
                ).getName());
	    lifNode.setInstanceName(instanceName);
	    lifNode.setBucketType(NODE_LIFECYCLEMODULES);

	    // The JDBC folder is a second top-level folder, holding data sources and connection pools.
	    IndexTreeNode dbNode =
		model.addNode(this, "folder", 
                getLocalizedString("NODE_JDBC"));
		dbNode.setViewBeanClass((jdbcListViewBeanClass == null ?
                jdbcListViewBeanClass = 
                loadClass("com.meltatra.ias.admin."
                    +"server.gui.jato.JDBCListViewBean"):
	        jdbcListViewBeanClass
                ).getName());
	    dbNode.setInstanceName(instanceName);
	    dbNode.setBucketType(NODE_JDBC);

	    // Added under dbNode, as is the connection pools node that follows.
	    IndexTreeNode dsNode =
		model.addNode(dbNode, "container", 
                getLocalizedString("NODE_DataSources"));
		dsNode.setViewBeanClass((
                    datasourcesViewBeanClass == null ?
                        datasourcesViewBeanClass = 
                            loadClass("com.meltatra.ias.admin."
                                      +"server.gui.jato.DatasourcesViewBean")
                        : 
                        datasourcesViewBeanClass
                    ).getName());
		 dsNode.setInstanceName(instanceName);
	    dsNode.setBucketType(NODE_JDBCRESOURCES);

	    IndexTreeNode conpNode =
		model.addNode(dbNode, "container", 
                getLocalizedString("NODE_ConnectionPools"));
		conpNode.setViewBeanClass((
                    connectionPoolsViewBeanClass == null?
                        connectionPoolsViewBeanClass =
                            loadClass("com.meltatra.ias.admin."
                                +"server.gui.jato.ConnectionPoolsViewBean")
                        :
                        connectionPoolsViewBeanClass
                    ).getName());
                conpNode.setInstanceName(instanceName);
	    conpNode.setBucketType(NODE_CONNECTIONPOOLS);

	    // The persistence manager container hangs directly off the instance, not off the JDBC
	    // folder.
	    IndexTreeNode pcpNode =
		model.addNode( this, "container", 
                getLocalizedString("NODE_PersistenceManager"));
            pcpNode.setViewBeanClass((
                persistenceManagersViewBeanClass == null ?
                  persistenceManagersViewBeanClass =    
                      loadClass(
                          "com.meltatra.ias.admin.server.gui.jato."
                              +"PersistenceManagersViewBean")
                  : 
                  persistenceManagersViewBeanClass
              ).getName());
            pcpNode.setInstanceName(instanceName);
	    pcpNode.setBucketType(NODE_PERSISTENCEMGRS);

            // The JMS folder holds connection objects, destination objects and a service folder,
            // which has a destinations leaf of its own, giving the deepest path in the tree.
            IndexTreeNode jmsNode =
		model.addNode(this, "folder", 
			  getLocalizedString("NODE_JMS"));
		jmsNode.setViewBeanClass((
            jmsListViewBeanClass == null ?
            jmsListViewBeanClass =
                loadClass(
                "com.meltatra.ias.admin.server.gui.jato.JMSListViewBean"):
            jmsListViewBeanClass
            ).getName());
	    jmsNode.setInstanceName(instanceName);
	    jmsNode.setBucketType(NODE_JMS);

	    IndexTreeNode jmscoNode =
		model.addNode(jmsNode, "container", 
                getLocalizedString("NODE_AdministeredConnObjects"));
		jmscoNode.setViewBeanClass((
                    jmsConnResourcesViewBeanClass == null ?
                        jmsConnResourcesViewBeanClass = 
                        loadClass(
                    "com.meltatra.ias.admin.server.gui.jato.JMSConnResourcesViewBean")
                         :
                         jmsConnResourcesViewBeanClass
                    ).getName());
		 jmscoNode.setInstanceName(instanceName);
	    jmscoNode.setBucketType(NODE_JMSCONNOBJECTS);

	    IndexTreeNode jmsdoNode =
		model.addNode(jmsNode, "container", 
                getLocalizedString("NODE_AdministeredDestObjects"));
		jmsdoNode.setViewBeanClass((
                    jmsDestResourcesViewBeanClass == null ?
                        jmsDestResourcesViewBeanClass = 
                        loadClass(
                    "com.meltatra.ias.admin.server.gui.jato.JMSDestResourcesViewBean")
                    :
                    jmsDestResourcesViewBeanClass     
                    ).getName());
                jmsdoNode.setInstanceName(instanceName);
	    jmsdoNode.setBucketType(NODE_JMSDESTOBJECTS);

	    IndexTreeNode imsNode =
		model.addNode(jmsNode, "folder", 
                getLocalizedString("NODE_JMSService"));
		imsNode.setViewBeanClass((
                    jmsServiceViewBeanClass == null?
                        jmsServiceViewBeanClass = 
                        loadClass("com.meltatra.ias.admin."
                        +"server.gui.jato.JmsServiceViewBean")
                    :
                    jmsServiceViewBeanClass
                    ).getName());
		 imsNode.setInstanceName(instanceName);
	    imsNode.setBucketType(NODE_JMSSERVICE);

	    // A leaf under the JMS service folder, three levels below the instance.
	    IndexTreeNode imspNode =
		model.addNode(imsNode, "leaf", 
                getLocalizedString("NODE_Destinations"));
		imspNode.setViewBeanClass((
        imqDestinationsViewBeanClass == null ?
        imqDestinationsViewBeanClass =
          loadClass( "com.meltatra.ias.admin."
            +"server.gui.jato.ImqDestinationsViewBean") :
            imqDestinationsViewBeanClass
        ).getName());
    imspNode.setInstanceName(instanceName);
	    imspNode.setBucketType(NODE_JMSDESTINATION);

	    // JavaMail sessions form a single top-level container with no children.
	    IndexTreeNode 
                    jnodesNode = model.addNode( this, "container", getLocalizedString("NODE_JavaMailSessions") );
	    jnodesNode.setViewBeanClass((
         javaMailResourcesViewBeanClass == null ?
             javaMailResourcesViewBeanClass =  
                    loadClass("com.meltatra.ias.admin.server.gui.jato.JavaMailResourcesViewBean"):
             javaMailResourcesViewBeanClass
            ).getName());
	    jnodesNode.setInstanceName(instanceName);
	    jnodesNode.setBucketType(NODE_MAIL);

	    // The JNDI folder holds custom resources and external resources.
	    IndexTreeNode jnsNode =
		model.addNode( this, "folder", getLocalizedString("NODE_JNDI") );
	    jnsNode.setViewBeanClass((jndiListViewBeanClass == null ?
                    jndiListViewBeanClass = 
                        loadClass(
                    "com.meltatra.ias.admin."
                           +"server.gui.jato.JNDIListViewBean")
                    :
                    jndiListViewBeanClass
            ).getName());
	    jnsNode.setInstanceName(instanceName);
	    jnsNode.setBucketType(NODE_JNDI);

	    IndexTreeNode jnsrNode =
		model.addNode(jnsNode, "container", 
                  getLocalizedString("NODE_CustomResources") );
	    jnsrNode.setViewBeanClass((
                customResourcesViewBeanClass == null ?
                customResourcesViewBeanClass =
                    loadClass("com.meltatra.ias.admin."
                              +"server.gui.jato.CustomResourcesViewBean") :
                 customResourcesViewBeanClass
            ).getName());
	    jnsrNode.setInstanceName(instanceName);
	    jnsrNode.setBucketType(NODE_JNDICUSTOMS);

	    IndexTreeNode exrNode =
		model.addNode(jnsNode, "container", 
                   getLocalizedString("NODE_ExternalResources"));
	    exrNode.setViewBeanClass((jndiResourcesViewBeanClass == null ?
                jndiResourcesViewBeanClass =
                    loadClass("com.meltatra.ias.admin.server.gui."
                              +"jato.JndiResourcesViewBean") :
                jndiResourcesViewBeanClass
               ).getName());
	    exrNode.setInstanceName(instanceName);
	    exrNode.setBucketType(NODE_JNDIEXTERNALS);

	    // The Containers folder has two leaves that open HTML framesets rather than view beans.
	    IndexTreeNode conrNode =
		model.addNode(this, "folder", getLocalizedString("NODE_Containers"));
	    conrNode.setViewBeanClass((
                containersListViewBeanClass == null ?
                containersListViewBeanClass =
                    loadClass("com.meltatra.ias.admin."
                        +"server.gui.jato.ContainersListViewBean")
                    : containersListViewBeanClass
                ).getName());
	    conrNode.setInstanceName(instanceName);
	    conrNode.setBucketType(NODE_CONTAINERS);
		
            //add web and ejb container leaf node. this 
            //node will take the user to an intermediate 
            //frame set to display different pages within this node.

            //add web container leaf node

	    IndexTreeNode wcNode =
		model.addNode(conrNode, "leaf", 
                     getLocalizedString("NODE_WebContainer"));
		// These leaves get an HTML page instead of a view bean class, because the page is a
		// frameset that shows several pages inside the node.
		wcNode.setHtmlName("WCFrameset.jsp");
		wcNode.setInstanceName(instanceName);
		wcNode.setBucketType(NODE_WEBCONTAINER);

            //add ejb container leaf node

            IndexTreeNode ejbcNode = model.addNode(conrNode, "leaf", 
                     getLocalizedString("NODE_EJBContainer"));

            ejbcNode.setHtmlName("EjbFrameset.jsp");
            ejbcNode.setInstanceName(instanceName);
            ejbcNode.setBucketType(NODE_EJBCONTAINER);
		
            //add security folder

            IndexTreeNode secNode=model.addNode(this, "folder", 
                              getLocalizedString("NODE_Security"));
            // The security folder also opens a frameset page, while its realms child below uses a
            // view bean.
            secNode.setHtmlName("SecurityFrameset.jsp");
            secNode.setInstanceName(instanceName);
            secNode.setBucketType(NODE_SECURITY);

            //add realms node

            IndexTreeNode realmsNode = model.addNode(secNode, "container", 
                                     getLocalizedString("NODE_Realms"));
		realmsNode.setViewBeanClass((
                    authRealmsViewBeanClass == null?
                        authRealmsViewBeanClass =    
                            loadClass("com.meltatra.ias.admin"
                                      +".server.gui.jato.AuthRealmsViewBean")
                        : authRealmsViewBeanClass
                     ).getName());
			
            realmsNode.setInstanceName(instanceName);
            realmsNode.setBucketType(NODE_REALMS);

            //add transaction service leaf node

            IndexTreeNode transNode =
		model.addNode(this, "leaf", 
                     getLocalizedString("NODE_TransactionService"));
		// The transaction service is a top-level leaf with no children.
		transNode.setViewBeanClass((
            transactionServiceViewBeanClass == null ?
                transactionServiceViewBeanClass =
                     loadClass(
                    "com.meltatra.ias.admin.server.gui.jato."
                        +"TransactionServiceViewBean")
                :
                transactionServiceViewBeanClass
                ).getName());
                   
            transNode.setInstanceName(instanceName);
            transNode.setBucketType(NODE_TRANSACTIONSERVICE);
		
            //add http server folder

            IndexTreeNode htsNode =
		model.addNode(this, "folder", 
                getLocalizedString("NODE_HttpServer"));
            // The HTTP server folder holds listeners, virtual servers, MIME types and ACLs, each a
            // container.
            htsNode.setViewBeanClass((
               httpFramesetViewBeanClass == null ?
                       httpFramesetViewBeanClass = loadClass(
                             "com.meltatra.ias.admin.server.gui."
                            +"jato.HttpFramesetViewBean") 
                        : httpFramesetViewBeanClass                  ).getName());
                
            htsNode.setInstanceName(instanceName);
            htsNode.setBucketType(NODE_HTTPSERVER);

            // listeners node
            IndexTreeNode
                lnsNode = model.addNode(htsNode, "container", getLocalizedString("NODE_HttpListeners"));
	    // The four HTTP children all take htsNode as their parent.
	    lnsNode.setViewBeanClass((httpListenersViewBeanClass == null ?
                httpListenersViewBeanClass =
                    loadClass("com.meltatra.ias.admin.server.gui."
                              +"jato.HttpListenersViewBean") :
                    httpListenersViewBeanClass
                ).getName());
	    lnsNode.setInstanceName(instanceName);
	    lnsNode.setBucketType(NODE_HTTPLISTENERS);

            // virtual serverlink
            IndexTreeNode
                virNode = model.addNode(htsNode, "container", getLocalizedString("NODE_VirtualServers"));
	    virNode.setViewBeanClass((virtualServersViewBeanClass == null ?
                    virtualServersViewBeanClass =
                        loadClass("com.meltatra.ias.admin.server.gui."
                            +"jato.VirtualServersViewBean")
                    :
                    virtualServersViewBeanClass
                ).getName());
	    virNode.setInstanceName(instanceName);
	    virNode.setBucketType(NODE_VIRTUALSERVERS);

            //mime link
            IndexTreeNode
		mimeNode = model.addNode( htsNode, "container", getLocalizedString("NODE_MIMETypeFiles"));
	    mimeNode.setViewBeanClass((mimesViewBeanClass == null ?
                mimesViewBeanClass =
                    loadClass("com.meltatra.ias.admin"
                              +".server.gui.jato.MimesViewBean")
                    :  mimesViewBeanClass
                ).getName());
	    mimeNode.setInstanceName(instanceName);
	    mimeNode.setBucketType(NODE_MIMES);

            //ACL Link
            IndexTreeNode
		aclNode = model.addNode(htsNode, "container", getLocalizedString("NODE_ACLs"));
	    // The ACLs container is the last child added under the HTTP server folder.
	    aclNode.setViewBeanClass((aclsViewBeanClass == null ?
                aclsViewBeanClass =
                    loadClass("com.meltatra.ias.admin"
                              +".server.gui.jato.AclsViewBean") :
                    aclsViewBeanClass
                ).getName());
	    aclNode.setInstanceName(instanceName);
	    aclNode.setBucketType(NODE_ACLS);

            // orb folder
            IndexTreeNode orbNode =
		model.addNode(this, "folder", getLocalizedString("NODE_ORB"));
	    // The ORB folder holds a single IIOP listeners container.
	    orbNode.setViewBeanClass((orbViewBeanClass == null ?
                orbViewBeanClass =
                    loadClass("com.meltatra."
                              +"ias.admin.server.gui.jato.ORBViewBean") :
                    orbViewBeanClass
                ).getName());
		
            orbNode.setInstanceName(instanceName);
            orbNode.setBucketType(NODE_ORB);

            //iiop listener link
            IndexTreeNode
                iiopNode = model.addNode(orbNode, "container", getLocalizedString("NODE_IIOPListeners"));
	    iiopNode.setViewBeanClass((iiopListenersViewBeanClass == null ?
                iiopListenersViewBeanClass =
                    loadClass("com.meltatra.ias.admin.server.gui."
                              +"jato.IIOPListenersViewBean") :
                    iiopListenersViewBeanClass
                ).getName());
	    iiopNode.setInstanceName(instanceName);
	    iiopNode.setBucketType(NODE_IIOPLISTENERS);

            // Only in this branch are the availability and IIOP cluster view beans loaded; without
            // it the tree ends at the ORB folder.
            if(LicenseUtil.isEE()) {
                // Availability folder
                IndexTreeNode
                    availabilityNode = model.addNode(
                        this, "folder", 
                        getLocalizedString("NODE_AVAILABILITY"));
                availabilityNode.setViewBeanClass((
                    availabilityListViewBeanClass == null?
                        availabilityListViewBeanClass =
                            loadClass("com.meltatra."
                                +"ias.admin.server.gui.jato."
                                +"AvailabilityListViewBean") :
                        availabilityListViewBeanClass
                    ).getName());
		
                availabilityNode.setInstanceName(instanceName);
                availabilityNode.setBucketType(NODE_AVAILABILITY);
                
                // IIOP CLuster view bean
                IndexTreeNode
                    iiopClusterNode = model.addNode(availabilityNode, 
                            "container", getLocalizedString("NODE_IiopCluster"));
                iiopClusterNode.setViewBeanClass((
                    iiopClusterViewBeanClass == null?
                        iiopClusterViewBeanClass =
                            loadClass("com.meltatra.ias.admin."
                                      +"server.gui.jato."
                                      +"IIOPClusterViewBean") 
                        :
                        iiopClusterViewBeanClass).getName());
                
                iiopClusterNode.setInstanceName(instanceName);
                iiopClusterNode.setBucketType(NODE_IIOPCLUSTER);
            }          
            // True reports that the subtree was built by this call; later calls take the false
            // branch above.
            return true;
        }
    }

    /**
    * If there are no children yet, add children to this Node otherwise
    * do nothing
    * @return List of children associated with this instance node
    */

    public List getChildren() {
	// Each call goes through ensureChildren(), so the first caller triggers the build and later
	// callers get the same list.
	ensureChildren();
	return children;
    }

    // loads a view bean class; a missing class fails with NoClassDefFoundError
    static Class loadClass(String className) {
      try {
        // Class.forName loads and initializes the class using this class's loader, so a view
        // bean's static setup runs on first use.
        return Class.forName(className);
      }catch(ClassNotFoundException nfe) {
        // The checked ClassNotFoundException is turned into a NoClassDefFoundError, an Error, so
        // the inline loads in ensureChildren need no try block; the original exception is kept as
        // the cause.
        throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(nfe);
      }
    }
    
    /**
     * Caches filled by the loads in ensureChildren; being static, they are shared by all
     * InstanceNode objects and are not part of the serialized node state, so each stays null until
     * the first node that needs it is built.
     */
    static Class appsListViewBeanClass;
    static Class deployEARApplicationsViewBeanClass;
    static Class deployWebApplicationsViewBeanClass;
    static Class deployEJBModulesViewBeanClass;
    static Class deployConnectorsViewBeanClass;
    static Class startupClassesViewBeanClass;
    static Class jdbcListViewBeanClass;
    static Class datasourcesViewBeanClass;
    static Class connectionPoolsViewBeanClass;
    static Class persistenceManagersViewBeanClass;
    static Class jmsListViewBeanClass;
    static Class jmsConnResourcesViewBeanClass;
    static Class jmsDestResourcesViewBeanClass;
    static Class jmsServiceViewBeanClass;
    static Class imqDestinationsViewBeanClass;
    static Class javaMailResourcesViewBeanClass;
    static Class jndiListViewBeanClass;
    static Class customResourcesViewBeanClass;
    static Class jndiResourcesViewBeanClass;
    static Class containersListViewBeanClass;
    static Class authRealmsViewBeanClass;
    static Class transactionServiceViewBeanClass;
    static Class httpFramesetViewBeanClass;
    static Class httpListenersViewBeanClass;
    static Class virtualServersViewBeanClass;
    static Class mimesViewBeanClass;
    static Class aclsViewBeanClass;
    static Class orbViewBeanClass;
    static Class iiopListenersViewBeanClass;
    static Class availabilityListViewBeanClass;
    static Class iiopClusterViewBeanClass;
  
}
