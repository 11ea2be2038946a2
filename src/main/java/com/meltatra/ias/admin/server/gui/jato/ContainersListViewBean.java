package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;

public class ContainersListViewBean extends IASListViewBean {

    public static final String PAGE_NAME = "ContainersList";
    public static final String CHILD_TILEDVIEW = "TiledView";

    public ContainersListViewBean(RequestContext context) {
        super(context, PAGE_NAME);
        setDefaultDisplayURL(PAGE_NAME + ".jsp");
        // The container list reuses the application tiled view, built without a request context.
        registerChild(CHILD_TILEDVIEW, AppsTiledView.class);
    }

    /**
     * Called only if a child is requested and the child is not
     * already registered (not in the view's set of children)
     */
    protected View createChild(String name) {
        if (name.equals(CHILD_TILEDVIEW)) {
            return new AppsTiledView(this, CHILD_TILEDVIEW);
        } else {
            return super.createChild(name);
        }
    }
    /***
     * Returns the tiledview
     */
    public IASTiledView getTiledView() {
        // Returns null even though a tiled view child is registered, so callers of getTiledView
        // get nothing here.
        return null;
    }

    public IASViewBean getViewBean() {
        // Points back to this same class, so the list and its single-item view bean are the same
        // page.
        return (IASViewBean)getViewBean(ContainersListViewBean.class);
    }

    public String getPageName() {
        return PAGE_NAME;
    }
}
