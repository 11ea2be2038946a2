package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.servermodel.beans.VirtualServer;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.html.StaticTextField;
import com.meltatra.jato.view.html.TextField;

/**
 * DefaultAuthDb VB
 */
public class AuthDbsViewBean extends IASListViewBean {

    // page name
    public static final String PAGE_NAME = "AuthDbs";

    // tiled view child
    public static final String CHILD_TILEDVIEW = "TiledView";

    // virtual server name
    public static final String CHILD_VSNAME = "VSName";

    private RequestContext rc;

    private VirtualServer vs;


    /**
     * AuthDbsViewBean constructor.
     *
     * @param rc Request Context
     */	
    public AuthDbsViewBean(RequestContext rc) {
        super(rc, PAGE_NAME);
        this.rc = rc;
        // The tree node selected in the session supplies the virtual server; with no selection vs
        // stays null.
        IndexTreeNode vsNode = (IndexTreeNode) rc.getRequest().getSession().getAttribute(
            "selectedNode");
        if (vsNode != null) {
            vs = (VirtualServer) vsNode.getAttribute("virtual-server");
        }

        setDefaultDisplayURL("AuthDbs.jsp");

        // create AuthDbTiledView
        registerChild(CHILD_TILEDVIEW, AuthDbTiledView.class);

        // create virtual server name
        registerChild(CHILD_VSNAME, StaticTextField.class);
    }

    /**
     * Create a child.
     *
     * @param childName name of the child
     * @return the child view
     */
    protected View createChild(String childName) {
        if (childName.equals(CHILD_TILEDVIEW)) {
            return new AuthDbTiledView(this, CHILD_TILEDVIEW, rc);
        } else if (childName.equals(CHILD_VSNAME)) {
            // Empty when the selected node, if any, carries no virtual server.
            return new TextField(this, CHILD_VSNAME, vs == null ? "" : vs.toString());
        } else {
            return super.createChild(childName);
        }
    }

    /**
     * Ignores its argument; vs is only ever set from the session in the constructor.
     */
    public void setVirtualServer(VirtualServer vs) {
    }

    public IASTiledView getTiledView() {
        return (IASTiledView) getChild(CHILD_TILEDVIEW);
    }

    /**
     * Return the auth db view bean.
     */
    public IASViewBean getViewBean() {
        // The cast must match the class looked up, or a ClassCastException is thrown.
        return (AuthDbViewBean) getViewBean(AuthDbViewBean.class);
    }

    /**
     * Return the pageName of this page.
     *
     * @return the pageName of this page
     */
    public String getPageName() {
        return PAGE_NAME;
    }
}
