/*
 * Lists the ORB IIOP listeners through a tiled view child, and links to IIOPListenerViewBean for
 * adding or editing one row.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;

public class IIOPListenersViewBean extends IASListViewBean {

    public static final String PAGE_NAME = "IIOPListeners";
	
    public IIOPListenersViewBean(RequestContext rc) {

        super(rc, PAGE_NAME);
	// Stored so that createChild, called later, can pass the request context to the tiled view.
	this.rc = rc;
        setDefaultDisplayURL("IIOPListeners.jsp");
        registerChild(CHILD_TILEDVIEW,
		      IIOPListenerTiledView.class);

    }
	
    protected View createChild(String name)
    {
        // Only the tiled view is built here; every other name goes to the base list bean.
        if (name.equals(CHILD_TILEDVIEW)) {
            return new IIOPListenerTiledView(this,
                                             CHILD_TILEDVIEW,
                                             rc);
        } else {

	    return super.createChild(name);
        }
    }
	
    public IASTiledView getTiledView()
    {
        return (IASTiledView)getChild(CHILD_TILEDVIEW);
    }

    public IASViewBean getViewBean()
    {
	return (IASViewBean)getViewBean(IIOPListenerViewBean.class);
    }
	
    public String getPageName()
    {
        return PAGE_NAME;
    }
	
    public static final String CHILD_TILEDVIEW = "TiledView";
    private RequestContext rc;
}
