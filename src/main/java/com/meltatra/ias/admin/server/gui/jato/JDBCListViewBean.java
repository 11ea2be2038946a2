/*
 * List page for JDBC entries whose row area is a child named TiledView, registered and built as an
 * AppsTiledView, while every other child name goes to the base class.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;

public class JDBCListViewBean extends IASListViewBean {

    public static final String PAGE_NAME = "JDBCList";

    //Children
    public static final String CHILD_TILEDVIEW = "TiledView";

    public JDBCListViewBean(RequestContext requestContext) {
        super(requestContext, PAGE_NAME);
        setDefaultDisplayURL(PAGE_NAME + ".jsp");
        registerChild(CHILD_TILEDVIEW, AppsTiledView.class);
    }

    protected View createChild(String name) {
        if (name.equals(CHILD_TILEDVIEW)) {
            return new AppsTiledView(this, CHILD_TILEDVIEW);
        } else {
            return super.createChild(name);
        }
    }

    public IASTiledView getTiledView() {
        return null;
    }

    /**
     * Looks this page class up by class through the base lookup and returns it typed as
     * IASViewBean.
     */
    public IASViewBean getViewBean() {
        return (IASViewBean)getViewBean(JDBCListViewBean.class);
    }

    public String getPageName() {
        return PAGE_NAME;
    }


}
