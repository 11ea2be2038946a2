/*
 * Displays the list of ACLs through an AclTiledView child registered under TiledView and rendered
 * by Acls.jsp. getTiledView and getViewBean supply the tiled view and the single-ACL AclViewBean,
 * whose forward page name points back to this page.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;

/**
 * This class contains the presentation logic that will be used to display the
 * acls list page.
 */
public class AclsViewBean extends IASListViewBean {
    
    public static final String PAGE_NAME = "Acls";
    
    public static final String CHILD_TILEDVIEW = "TiledView";
    
    public AclsViewBean(RequestContext rc) {
        super(rc, PAGE_NAME);
        setDefaultDisplayURL("Acls.jsp");
        registerChild(CHILD_TILEDVIEW, AclTiledView.class);
    }
    
    protected View createChild(String name) {
        
        if (name.equals(CHILD_TILEDVIEW)) {
            return(new AclTiledView(this, CHILD_TILEDVIEW, rc));
        }
        return super.createChild(name);
    }
    
    public IASTiledView getTiledView() {
        return (IASTiledView)getChild(CHILD_TILEDVIEW);
    }
    
    public IASViewBean getViewBean() {
        return (IASViewBean)getViewBean(AclViewBean.class);
    }

    public String getPageName() {
        return PAGE_NAME;
    }
}
