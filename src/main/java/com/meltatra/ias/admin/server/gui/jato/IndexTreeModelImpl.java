/*
 * Holds the admin index tree: a root with an admin node and a server-instances container, whose
 * children are loaded from the server instance manager when the model is constructed.
 * getIndexTreeModel fetches the model through the ModelManager, creating and storing it if needed.
 * Until the initial-expand flag is cleared, it also stores the instance root in the session as
 * "selectedNode". Navigation works through the cursor inherited from TreeModelBase (current node,
 * level, iteration flag). root and beforeRoot reset the cursor, firstChild, parent and nextSibling
 * move it, and the getters read from the current node, falling back to defaults when there is
 * none. Each new node takes the next value of a shared counter as its ID, and getNode resolves
 * dot-separated ID paths.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.ServerInstanceManagerFactory;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.jato.ModelManager;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.model.TreeModelBase;
import com.meltatra.jato.model.ValidationException;
import com.meltatra.jato.util.StringTokenizer2;

public class IndexTreeModelImpl
    extends TreeModelBase
    implements IndexTreeModel{
    
    /**
     * Cleared only by the first call to isInitialExpand.
     */
    private boolean initialExpand = true;
    private String name;
    /**
     * Shared ID counter that each node creation in this class increments; the root gets 0 and the
     * admin node gets 1.
     */
    private int index = 0;
    private InstanceRootNode instanceRoot = null;
    private AdminTreeNode   adminRoot = null;
    private IndexTreeNode root = null;
    
    public static IndexTreeModelImpl getIndexTreeModel(RequestContext rc) {
        ModelManager mm = rc.getModelManager();
        Class c = IndexTreeModel.class;
        String modelName = mm.getDefaultModelInstanceName(c);
        // Both flags are true, so a missing model is created and stored, and later calls get the
        // same instance back.
        boolean create = true;
        boolean store = true;
        IndexTreeModelImpl mi = (IndexTreeModelImpl) mm.getModel(c, modelName,
                create, store);
        // Reads the field directly, so the flag is not cleared here; the session attribute is set
        // again on every call until isInitialExpand runs.
        if(mi.initialExpand){
            rc.getRequest().getSession().setAttribute("selectedNode",mi.getInstanceRoot());
        }
        return mi;
    }

    public IndexTreeModelImpl(){
        // The whole tree is built at once, including a call to the server instance manager.
        createIndexData();
    }

    /**
     * Get name.
     */
    public String getName(){
        return this.name;
    }

    /**
     * Sets name.
     * @param name Name to be set.
     */
    public void setName(String name){
        this.name = name;
    }

    public void root() throws ModelControlException{
        // Places the cursor on the root at level 0, unlike beforeRoot, which leaves it on no node
        // at level -1.
        setCurrentNode(root);
        setNodeLevel(0);
        setIterationComplete(false);
    }

    public String getNodeName() throws ModelControlException{
        IndexTreeNode node = (IndexTreeNode) getCurrentNode();
        if (node != null){
            return node.getName();
        }
        return null;
    }

    public void updateInstanceStatus(){
        IndexTreeNode node = (IndexTreeNode) getCurrentNode();
        if (node != null){
            node.updateInstanceStatus();
        }
    }


    public String getNodeType() throws ModelControlException{
        IndexTreeNode node = (IndexTreeNode) getCurrentNode();
        if (node != null){
            return node.getType();
        }
        return null;
    }

    /**
     * Walks the tree along the dot-separated node IDs of the given path.
     */
    public IndexTreeNode getNode(String nodeID) throws NodeNotFoundException{
        // For example, with "0.2.5" the first token is skipped because the walk starts at the
        // root. The walk then moves to the root's child whose ID is 2, and then to that node's
        // child whose ID is 5.
        IndexTreeNode node = this.root;
        IndexTreeNode child = null;
        String tokens[] =  StringTokenizer2.tokenize(nodeID,".");
        for (int i = 1; i < tokens.length; ++i) {
          // When no child matches a token, node stays where it is and the remaining tokens are
          // tried against that same node.
          for (int j = 0; j < node.getChildren().size(); ++j) {
            child = (IndexTreeNode) node.getChildren().get(j);
            if (String.valueOf(child.getID()).equals(tokens[i])) {
              node = child;
              break;
            }
          }
        }
        // Detects walks that stopped early or went down the wrong branch: the node reached must
        // have exactly the requested path.
        if(!node.getPath().equals(nodeID)){
            throw new NodeNotFoundException("Incorrect node ("+ node.getPath() + 
                " != " + nodeID + ")");    
        }
        return node;
    }

    public void beforeRoot() throws ModelControlException{
        // Set the current node to null
        setCurrentNode((Object) null);
        // set nodeLevel to -1
        setNodeLevel(-1);
        // iteration has not been completed yet
        setIterationComplete(false);
    }

    public Object getCurrentNode(){
        return super.getCurrentNode();
    }

    public void setCurrentNode(String nodeID)
        throws ModelControlException, NodeNotFoundException{
        setCurrentNode(getNode(nodeID));
    }

    public String getNodeID(){
        IndexTreeNode node = (IndexTreeNode) getCurrentNode();
        if (node != null){
            return node.getPath();
        }
        return null;
    }

    public String getNodeHID(){
        IndexTreeNode node = (IndexTreeNode) getCurrentNode();
        if (node != null){
            return node.getHighlightID();
        }
        // Returns "0" instead of null when there is no current node.
        return "0";
    }

    public String getIconName(boolean expanded){
        IndexTreeNode node = (IndexTreeNode) getCurrentNode();
        if (node != null){
            return node.getIconName(expanded);
        }
        return "props.gif";
    }

    public boolean isParentNode(){
        IndexTreeNode node = (IndexTreeNode) getCurrentNode();
        if (node != null){
            // A node counts as a parent only if it has at least one child.
            return node.getChildren().size() > 0;
        }
        return false;
    }

    public boolean isChildNode(){
        IndexTreeNode node = (IndexTreeNode) getCurrentNode();
        if (node != null){
            return node.getParent() != null;
        }
        return false;
    }

    public boolean firstChild() throws ModelControlException{
        IndexTreeNode currentNode = (IndexTreeNode) getCurrentNode();
        if (currentNode != null && isParentNode()){
            // Move to the first child
            setCurrentNode(currentNode.getChildren().get(0));
            // increment the level
            incrementNodeLevel();
            // Yes, moving to the child node was successful
            return true;
        }
        return false;
    }

    public boolean parent() throws ModelControlException{
        IndexTreeNode currentNode = (IndexTreeNode) getCurrentNode();
        if (currentNode != null && isChildNode()){
            // Move to the parent node
            setCurrentNode(currentNode.getParent());
            // decrement the level
            decrementNodeLevel();
            // Yes, moving to the parent node was successful
            return true;
        }
        return false;
    }

    public boolean nextSibling() throws ModelControlException{
        IndexTreeNode currentNode = (IndexTreeNode) getCurrentNode();
        if (currentNode != null){
            if (currentNode.getNextSibling() != null){
                setCurrentNode(currentNode.getNextSibling());
                // Yes, the sibling click was successful
                return true;
            }
            return false;
        }
        return false;
    }

    public Object getValue(String s){
        // Because getValues returns a one-element array while a current node exists, this returns
        // that node's attribute, or null when there is no current node.
        Object[] values = getValues(s);
        if (values == null || values.length == 0){
            return null;
        }
        return values[0];
    }

    public void setValue(String s, Object value) throws ValidationException{
        setValues(s, new Object[]{value});
    }

    public Object[] getValues(String s){
        if (getCurrentNode() != null){
            return new Object[]{((IndexTreeNode) getCurrentNode()).getAttribute(s)};
        }
        return null;
    }

    public void setValues(String s, Object[] values) throws ValidationException{
        if (getCurrentNode() != null){
            // sets the attributes
            ((IndexTreeNode) getCurrentNode()).setAttribute(s, values);
        }
    }
    
    public IndexTreeNode addNode(IndexTreeNode parent,String type,String name){
        // The new node takes the next counter value as its ID.
        return new IndexTreeNode(parent,type,name,index++,this);
    }
    
    private void createIndexData(){
        try{    
            root = new IndexTreeNode(null,"root","root",index++,this);  
            adminRoot = new AdminTreeNode(root,index++,this);
            // The admin node's instance status is refreshed as soon as the node is built.
            adminRoot.updateInstanceStatus();
            adminRoot.hasInstanceStatusChanged(); 

            // The container's label is a localized string, not a fixed name.
            String tmp = I18NResourceBundleModel.getLocalizedString("NODE_ServerInstances");
            instanceRoot = new InstanceRootNode
                (root,
                 "container",
                 tmp,
                 index++,
                 this);
            instanceRoot.setViewBeanClass(ServerInstancesViewBean.class.getName());
            ServerModelIterator iterator = ServerInstanceManagerFactory.getFactory()
                .getServerInstanceManager().getAllServerInstances();
            // Adds one instance node per server instance, in the order the iterator returns them.
            while(iterator.hasNext()){
                AppServerInstance si  = (AppServerInstance)iterator.next();
                addInstance(si);
            }
        }catch(Exception e){
            // Any failure is logged and swallowed, so construction still completes; nodes created
            // before the failure stay in the tree.
            BasicViewBeanBase.log(e);    
        }
    }
    
    public void addInstance(AppServerInstance si){
        // Instance nodes always go under the instance root, and each one's status is refreshed
        // right away.
        InstanceNode node = new InstanceNode(instanceRoot,
                                    si.getName(),
                                    index++,
                                    this);
        node.updateInstanceStatus();
        node.hasInstanceStatusChanged();
    }
    
    public void removeInstance(String name){
        // Removal goes by instance name and is handled by the instance root.
        instanceRoot.removeChild(name);
    }
    
    public InstanceRootNode getInstanceRoot(){
        return instanceRoot;
    }
    
    /**
     * Returns whether the tree is still in its initial expanded state and clears that flag.
     */
    public boolean isInitialExpand(){
        // Returns true only on the first call, because the flag is cleared straight after it is
        // read.
        boolean exp = initialExpand;
        initialExpand = false;
        return exp;
    }
}
