/*
 * List page for persistence manager factory resources. The rows come from a
 * PersistenceManagerTiledView child, which is built on demand with the request context saved in
 * the constructor. getViewBean names PersistenceManagerViewBean as the page used for a single
 * factory.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;

public class PersistenceManagersViewBean extends IASListViewBean {

    public static final String PAGE_NAME = "PersistenceManagers";
    public static final String CHILD_TILEDVIEW = "TiledView";
    /**
     * Kept because createChild runs after the constructor and the tiled view needs the request
     * context.
     */
    private RequestContext rc = null;
    
    public PersistenceManagersViewBean(RequestContext requestContext) {
        super(requestContext, PAGE_NAME);
        this.rc = requestContext;
        setDefaultDisplayURL(PAGE_NAME + ".jsp");
        registerChild(CHILD_TILEDVIEW, 
			      PersistenceManagerTiledView.class); 
    }
    
    /**
     * creates the tiled view child; other children are created
     * by the superclass
     *
     * @params the name of the ID.
     * @return the view.
     */
    protected View createChild(String name) {
        if (name.equals(CHILD_TILEDVIEW)) {
	       View child = new PersistenceManagerTiledView(this,
                name, rc);
           return child;
        } else {
	       return super.createChild(name);
	    }
    }
    
    /**
    * Get PersistenceManagerTiledView child
    */
    public IASTiledView getTiledView() {
        return (IASTiledView)getChild(CHILD_TILEDVIEW);
    }
    
    public IASViewBean getViewBean() {
        // Returns the detail page bean that the list page works with.
        return (IASViewBean) getViewBean(com.meltatra.ias.admin.server.gui.jato.PersistenceManagerViewBean.class);
    }
    
    public String getPageName() {
        return PAGE_NAME;
    }
}
