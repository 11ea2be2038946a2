package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.jato.model.TreeModel;

/**
 * The navigation tree: the admin server node and the server instances with
 * the parts of each instance.
 */
public interface IndexTreeModel extends TreeModel {

    IndexTreeNode addNode(IndexTreeNode parent, String type, String name);

    /**
     * Throws when no node has that ID.
     */
    IndexTreeNode getNode(String nodeID) throws NodeNotFoundException;

    InstanceRootNode getInstanceRoot();

    /**
     * Adds the node for a server instance; removal below is by instance name.
     */
    void addInstance(AppServerInstance si);

    void removeInstance(String name);

    boolean isInitialExpand();

    String getNodeHID();

    String getIconName(boolean expanded);

    Object getCurrentNode();
}
