/*
 * Lists the IIOP endpoints of one instance through a tiled view child, and links to
 * IIOPEndpointViewBean for adding or editing a row. The iiopInstance field shows an instance name
 * taken from the session's "selectedNode" when the bean is constructed.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.html.TextField;

public class IIOPEndpointsViewBean extends IASListViewBean {

    public static final String PAGE_NAME = "IIOPEndpoints";
	
    public IIOPEndpointsViewBean(RequestContext rc) {

        super(rc, PAGE_NAME);
	// Kept so that createChild, which runs later, can hand the request context to the tiled view.
	this.rc = rc;
        setDefaultDisplayURL("IIOPEndpoints.jsp");
        registerChild(CHILD_TILEDVIEW,
                      IIOPServerInstanceTiledView.class);

	IndexTreeNode node = (IndexTreeNode)
            rc.getRequest().getSession().getAttribute("selectedNode");

	if (node != null) {
	    iiopInstance = (String) node.getAttribute("name");
	}    

	registerChild(CHILD_IIOPInstance,
		      com.meltatra.jato.view.html.StaticTextField.class);

	if (node != null && !node.getViewBeanClass().equals(
		IIOPEndpointViewBean.class.getName())) {
	    // Unless the node belongs to the single-endpoint page, the node's own name replaces the
	    // "name" attribute read above.
	    iiopInstance = node.getName();
	}
    }
	
    protected View createChild(String name)
    {
        if (name.equals(CHILD_TILEDVIEW)) {
            return new IIOPServerInstanceTiledView(this,
                                               CHILD_TILEDVIEW,
                                               rc);
        }
	if (name.equals(CHILD_IIOPInstance)) {
	    return new TextField(this, CHILD_IIOPInstance,
				 iiopInstance.toString());
	} else {	
	    return super.createChild(name);
        }
    }
	
    public IASTiledView getTiledView()
    {
        return (IASTiledView)getChild(CHILD_TILEDVIEW);
    }

    /**
     * Returns the detail bean that handles add and edit for a row of this list.
     */
    public IASViewBean getViewBean()
    {
	return (IASViewBean)getViewBean(IIOPEndpointViewBean.class);
    }
	
    public String getPageName()
    {
        return PAGE_NAME;
    }
	
    public static final String CHILD_TILEDVIEW = "TiledView";
    private RequestContext rc;
	
    public static final String CHILD_IIOPInstance = "iiopInstance";
    /**
     * Set by the constructor from the session's selected node, so each request and session has its
     * own.
     */
    private String iiopInstance = null;

}
