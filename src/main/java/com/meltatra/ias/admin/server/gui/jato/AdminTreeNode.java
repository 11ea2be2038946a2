package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.servermodel.ServerInstanceManagerFactory;

/**
 * The admin server's node: an instance node for the admin instance, with
 * no children of its own, opening the admin server's settings.
 */
public class AdminTreeNode extends InstanceNode {

    /**
     * The admin instance name is looked up before super runs, because it is computed inside the
     * super(...) call.
     */
    public AdminTreeNode(IndexTreeNode parent, int id, IndexTreeModel model) {
        super(parent, adminInstanceName(), id, model);
        setAdminNode(true);
        setBucketType(NODE_ADMINSERVER);
        setHtmlName("AdminFrameset.jsp");
    }

    /**
     * Always false, so the admin node never gets child nodes.
     */
    protected boolean ensureChildren() {
        return false;
    }

    private static String adminInstanceName() {
        try {
            return ServerInstanceManagerFactory.getFactory().getServerInstanceManager()
                .getAdminInstance().getName();
        } catch (Exception e) {
            // Unchecked because it runs inside a super(...) argument, where the caller cannot
            // catch a checked exception.
            throw new IllegalStateException(e.getMessage());
        }
    }
}
