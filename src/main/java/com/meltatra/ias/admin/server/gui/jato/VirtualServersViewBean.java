/*
 * List page for virtual servers. The rows come from a VirtualServerTiledView child, which
 * createChild builds with the stored request context, and getViewBean names VirtualServerViewBean
 * as the bean for a single entry.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;

public class VirtualServersViewBean extends IASListViewBean {

    // The page name for this ViewBean
    public static final String PAGE_NAME = "VirtualServers";

    // children
    public static final String CHILD_TILEDVIEW = "TiledView";
    /**
     * Kept because createChild runs after construction, and the tiled view needs the context.
     */
    private RequestContext rc;
    /** Creates new VirtualServersViewBean */
    public VirtualServersViewBean(RequestContext rc) {
        super(rc, PAGE_NAME);
        this.rc = rc;
        setDefaultDisplayURL("VirtualServers.jsp");
        registerChild(CHILD_TILEDVIEW, VirtualServerTiledView.class);
    }

    protected View createChild(String name) {
        if (name.equals(CHILD_TILEDVIEW)) {
            return new VirtualServerTiledView (this, name, rc);
        } else {
        return super.createChild(name);
        }
    }

    public IASTiledView getTiledView() {
        return (IASTiledView) getChild(CHILD_TILEDVIEW);
    }

    public IASViewBean getViewBean(){
        return (IASViewBean)getViewBean(VirtualServerViewBean.class);
    }

    public String getPageName(){
        return PAGE_NAME;
    }

}
