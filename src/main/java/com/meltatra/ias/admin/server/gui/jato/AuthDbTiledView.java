/*
 * Ties the auth-database list to the tree selection. getVirtualServer reads the selected node from
 * the HTTP session, and both getList and delete work on that node's virtual server, so the rows
 * follow whichever node the user has selected.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.servermodel.beans.VirtualServer;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.RequestHandler;
import com.meltatra.jato.view.TiledView;
import com.meltatra.jato.view.View;

/**
 * Rows are the auth databases of the virtual server that the selected tree node carries as its
 * "virtual-server" attribute; without one there are no rows.
 */
public class AuthDbTiledView extends IASTiledView implements TiledView, RequestHandler
{
    public AuthDbTiledView(View parent, String name, RequestContext requestContext) {
        super(parent, name, requestContext);
    }

    /**
     * Yields null when the session holds no selectedNode; otherwise the node's attribute is cast
     * to VirtualServer as it stands.
     */
    private VirtualServer getVirtualServer() {
        IndexTreeNode node = (IndexTreeNode) getRequestContext().getRequest().getSession()
                .getAttribute("selectedNode");
        return node == null ? null : (VirtualServer) node.getAttribute("virtual-server");
    }

    protected void delete(final String key) throws Exception {
        // Precondition: a node with a virtual server is selected, since the lookup result is
        // called on directly.
        getVirtualServer().deleteAuthDb(key);
    }

    protected String getPageName() {
        return AuthDbsViewBean.PAGE_NAME;
    }

    protected String getViewBeanName() {
        return "AuthDbViewBean";
    }

    protected ServerModelIterator getList() throws Exception {
        VirtualServer vs = getVirtualServer();
        return vs == null ? null : vs.getAuthDbs();
    }
}
