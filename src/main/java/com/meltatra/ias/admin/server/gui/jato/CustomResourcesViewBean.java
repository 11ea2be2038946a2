package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;

/**
 * This class displays the list of Custom Resources  of a SUN Appserver
 *
 */
public class CustomResourcesViewBean extends IASListViewBean {

    public static final String PAGE_NAME = "CustomResources";
    public static final String CHILD_TILEDVIEW =  "TiledView";
    private RequestContext rc;

    public CustomResourcesViewBean(RequestContext rc) {
        super(rc, PAGE_NAME);
        this.rc = rc;
        setDefaultDisplayURL(PAGE_NAME + ".jsp");
        // Registered under the same name that createChild checks, so the custom tiled view is
        // built with the request context.
        registerChild(CHILD_TILEDVIEW, CustomResourceTiledView.class);
    }

    /**
     * Called only if a child is requested and the child is not
     * already registered (not in the view's set of children).
     */
    protected View createChild(String name) {
        if (name.equals(CHILD_TILEDVIEW)) {
            return new CustomResourceTiledView(this, CHILD_TILEDVIEW, rc);
        } else {
            return super.createChild(name);
        }
    }
    /***
     * Returns the associated tiledview
     *
     */
    public IASTiledView getTiledView() {
        return (IASTiledView)getChild(CHILD_TILEDVIEW);
    }

    /**
     * Returns the associated viewbean
     *
     */
    public IASViewBean getViewBean() {
        // The detail page for one entry is CustomResourceViewBean, not this list page.
        return (IASViewBean)getViewBean(CustomResourceViewBean.class);
    }

    /**
     *
     * Returns the Page name
     *
     * @return  String  Page Name.
     */
    public String getPageName() {
        return PAGE_NAME;
    }
}
