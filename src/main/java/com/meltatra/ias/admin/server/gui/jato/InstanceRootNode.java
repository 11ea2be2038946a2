package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.ServerInstanceManagerFactory;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * The "Server Instances" container: one instance node per server instance,
 * re-read from the server whenever the node is refreshed.
 */
public class InstanceRootNode extends IndexTreeNode {

    public InstanceRootNode(IndexTreeNode parent, String type, String name, int id,
                            IndexTreeModel model) {
        super(parent, type, name, id, model);
        setBucketType(NODE_INSTANCES);
    }

    /**
     * Refreshing this node means re-reading the server instances.
     */
    public boolean refreshChildren() throws Exception {
        return refreshServerInstances();
    }

    /**
     * Adds a node for each instance the server has and the tree lacks, and
     * removes the nodes of instances the server no longer has.
     * @return true if the children changed
     */
    public boolean refreshServerInstances() throws AFException {
        boolean changed = false;
        // Instance names the server reports, used afterwards to find children to remove.
        Set names = new HashSet();
        ServerModelIterator it = ServerInstanceManagerFactory.getFactory()
            .getServerInstanceManager().getAllServerInstances();
        while (it.hasNext()) {
            AppServerInstance si = (AppServerInstance) it.next();
            names.add(si.getName());
            // Only instances without a node are added, so existing child nodes are kept.
            if (findChild(si.getName()) == null) {
                // Nodes are added through the model, not directly to children.
                model.addInstance(si);
                changed = true;
            }
        }
        // Walks a copy so that removing instances through the model does not disturb this
        // iteration.
        for (Iterator c = new HashSet(children).iterator(); c.hasNext();) {
            IndexTreeNode child = (IndexTreeNode) c.next();
            // Matching is by exact name, so a renamed instance is removed and then added again.
            if (!names.contains(child.getName())) {
                model.removeInstance(child.getName());
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Linear scan by exact name; returns null when no child has that name.
     */
    private IndexTreeNode findChild(String name) {
        for (Iterator c = children.iterator(); c.hasNext();) {
            IndexTreeNode child = (IndexTreeNode) c.next();
            if (child.getName().equals(name)) {
                return child;
            }
        }
        return null;
    }
}
