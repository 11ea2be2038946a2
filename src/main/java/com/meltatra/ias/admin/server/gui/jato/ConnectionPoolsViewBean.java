package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.RequestInvocationEvent;

/**
 * This class displays the list of ConnectionPools of a SUN Appserver
 */

public class ConnectionPoolsViewBean extends IASListViewBean {

    /**
     * Used as the page name passed to the base class and as the stem of the default JSP, so
     * changing it renames ConnectionPools.jsp too.
     */
    public static final String PAGE_NAME = "ConnectionPools";
    public static final String CHILD_TILEDVIEW = "TiledView";
    /**
     * Kept so the tiled view and the add handler can reach the request context after construction.
     */
    private RequestContext rc;

    public ConnectionPoolsViewBean(RequestContext rc) {
        super(rc, PAGE_NAME);
        this.rc = rc;
        setDefaultDisplayURL(PAGE_NAME + ".jsp");
        registerChild(CHILD_TILEDVIEW, ConnectionPoolTiledView.class);
    }

    /**
     * Called only if a child is requested and the child is not
     * already registered (not in the view's set of children).
     */
    protected View createChild(String name) {
        if (name.equals(CHILD_TILEDVIEW)) {
            // The request context is passed in because this tiled view's constructor takes it,
            // unlike AppsTiledView.
            return new ConnectionPoolTiledView(this, CHILD_TILEDVIEW, rc);
        } else {
            return super.createChild(name);
        }
    }

    /***
     * Returns the tiledview
     */
    public IASTiledView getTiledView() {
        return (IASTiledView)getChild(CHILD_TILEDVIEW);
    }

    /**
     * Returns the viewbean associated with this class
     *
     */
    public IASViewBean getViewBean() {
        return (IASViewBean)getViewBean(ConnectionPoolViewBean.class);
    }

    /**
     * Returns the Page name
     *
     *  @return    String  Page Name.
     */
    public String getPageName() {
        return PAGE_NAME;
    }

    /**
     * Handle Add requests 
     *
     *  @param   RequestInvocationEvent Request Invocation Event
     */

    public void handleAddRequest(RequestInvocationEvent event) {
        // Adding a pool starts the creation wizard instead of opening the single-pool view bean
        // that getViewBean returns.
        getViewBean(CreateConnPoolViewBean.class).forwardTo(rc);
    }
}
