package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;

/**
 * Page of the ORB folder: lists the folder's children (the IIOP listeners container), each
 * linking to its own page, as the other folder overviews do.
 */
public class ORBViewBean extends IASListViewBean {

    public static final String PAGE_NAME = "ORB";
    public static final String CHILD_TILEDVIEW = "TiledView";

    public ORBViewBean(RequestContext context) {
        super(context, PAGE_NAME);
        // The page is rendered from "ORB.jsp".
        setDefaultDisplayURL(PAGE_NAME + ".jsp");
        // The folder's children are listed with the same tiled view the other folder overviews
        // use.
        registerChild(CHILD_TILEDVIEW, AppsTiledView.class);
    }

    protected View createChild(String name) {
        if (name.equals(CHILD_TILEDVIEW)) {
            // This tiled view is built without the request context.
            return new AppsTiledView(this, CHILD_TILEDVIEW);
        } else {
            return super.createChild(name);
        }
    }

    /** The rows are tree nodes, not server components: there is nothing to delete. */
    public IASTiledView getTiledView() {
        return null;
    }

    /** The folder has no detail page of its own. */
    public IASViewBean getViewBean() {
        return null;
    }

    public String getPageName() {
        return PAGE_NAME;
    }
}
