package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;

/**
 * The page of an instance's HTTP server folder: its listeners, virtual servers, MIME types and
 * ACLs, each row opening that node as the tree does.
 */
public class HttpFramesetViewBean extends BasicViewBeanBase {

    public static final String PAGE_NAME = "HttpFrameset";
    public static final String CHILD_TILEDVIEW = "TiledView";

    public HttpFramesetViewBean(RequestContext rc) {
        super(rc, PAGE_NAME);
        // The display page is "HttpFrameset.jsp".
        setDefaultDisplayURL(PAGE_NAME + ".jsp");
        // Registered and created under the same name, so the page's "TiledView" child is an
        // AppsTiledView.
        registerChild(CHILD_TILEDVIEW, AppsTiledView.class);
    }

    protected View createChild(String name) {
        if (name.equals(CHILD_TILEDVIEW)) {
            return new AppsTiledView(this, CHILD_TILEDVIEW);
        }
        // Any other child name falls through to the base class.
        return super.createChild(name);
    }
}
