package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;

public class JndiResourcesViewBean extends IASListViewBean {
	
    public static final String PAGE_NAME = "JndiResources";
    public static final String CHILD_TILEDVIEW = "TiledView";
    
    private RequestContext rc;

    public JndiResourcesViewBean(RequestContext rc) {
        super(rc, PAGE_NAME);
        this.rc = rc;
        setDefaultDisplayURL("JndiResources.jsp");
        registerChild( CHILD_TILEDVIEW, JndiTiledView.class);
    }

    protected View createChild( String name ) {
        if ( name.equals( CHILD_TILEDVIEW ) ) {
            return new JndiTiledView(this, CHILD_TILEDVIEW, rc);
        }

        return super.createChild(name);
    }

    public IASTiledView getTiledView() {
        return (IASTiledView) getChild(CHILD_TILEDVIEW);
    }

    public IASViewBean getViewBean() {
        return (IASViewBean) getViewBean(JndiViewBean.class);
    }

    public String getPageName() {
        return PAGE_NAME;
    }
}
