package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;

/**
 * DefaultAuthRealm VB
 */
public class AuthRealmsViewBean extends IASListViewBean {

    public static final String PAGE_NAME = "AuthRealms";

    // tiled view child
    public static final  String CHILD_TILEDVIEW = "TiledView";

    private RequestContext rc;

    public AuthRealmsViewBean(RequestContext rc) {
        super(rc, PAGE_NAME);
        // Kept so createChild can hand the request context to the tiled view.
        this.rc = rc;
        setDefaultDisplayURL("AuthRealms.jsp");

        // create AuthRealmTiledView
        registerChild(CHILD_TILEDVIEW, AuthRealmTiledView.class);
    }

    /**
     * Create a child.
     *
     * @param childName name of the child
     * @return the child view
     */
    protected View createChild(String childName) {
        if (childName.equals(CHILD_TILEDVIEW)) {
            return new AuthRealmTiledView(this, CHILD_TILEDVIEW, rc);
        } else {
            return super.createChild(childName);
        }
    }

    public IASTiledView getTiledView() {
        return (IASTiledView) getChild(CHILD_TILEDVIEW);
    }

    public IASViewBean getViewBean() {
        return (IASViewBean) getViewBean(AuthRealmViewBean.class);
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
