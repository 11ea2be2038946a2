/*
 * List page of file-realm users. It embeds FileRealmUserTiledView as its table and links each
 * entry to FileRealmUserViewBean for adding or editing. The Back request returns to the edit page
 * of the tree node stored in the session under "selectedNode". Failures on that path are logged
 * and answered with a response naming "ServerInstances".
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.server.gui.util.ResponseBean;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.html.HREF;

import javax.servlet.http.HttpServletRequest;

public class FileRealmUsersViewBean extends IASListViewBean {
    public static final String PAGE_NAME = "FileRealmUsers";
    public static final String CHILD_TILEDVIEW = "TiledView";
    public static final String CHILD_BACKBUTTON = "Back";
    /**
     * Kept so that createChild can pass the same request context to the tiled view.
     */
    private RequestContext rc = null;

    public FileRealmUsersViewBean(RequestContext requestContext) {
        super(requestContext, PAGE_NAME);
        rc = requestContext;
        setDefaultDisplayURL(PAGE_NAME + ".jsp");
        registerChild(CHILD_TILEDVIEW,FileRealmUserTiledView.class);
        registerChild(CHILD_BACKBUTTON, HREF.class);
    }
   
    protected View createChild(String name) {
        if (name.equals(CHILD_TILEDVIEW)){
            return new FileRealmUserTiledView(this, CHILD_TILEDVIEW, rc);
        } else  if(name.equals(CHILD_BACKBUTTON)) {
            return new HREF(this, name, "Back");
        } else return super.createChild(name);
    }
    
    public IASTiledView getTiledView() {
	return (IASTiledView)getChild(CHILD_TILEDVIEW);
    }
    
    public IASViewBean getViewBean() {
	return (FileRealmUserViewBean)getViewBean(FileRealmUserViewBean.class);
    }
    
    public String getPageName() {
	return PAGE_NAME;
    }
	// Returns to the edit page of the selected tree node
    public void handleBackRequest(RequestInvocationEvent e) {
		try {
		    HttpServletRequest req = rc.getRequest();
		    // Reads the session key "selectedNode". If it is absent, the resulting exception is
		    // logged and answered as below.
		    IndexTreeNode selectedNode = (IndexTreeNode)req.getSession().
			getAttribute("selectedNode");
		    // The node records its view bean class name, which the view bean manager resolves; an
		    // unknown name ends in the ClassNotFoundException branch.
		    String viewBeanName = selectedNode.getViewBeanClass();
		    IASViewBean vb = (IASViewBean)getRequestContext().
				getViewBeanManager().getViewBean(viewBeanName);
		    // The node's name is loaded into the target bean before forwarding, so it opens in
		    // edit mode on that node.
		    vb.edit(selectedNode.getName());
		    vb.forwardTo(e.getRequestContext());
		} catch(ClassNotFoundException cnfe) {
		    log(cnfe);
			// A view bean class that cannot be found sends a response naming "ServerInstances",
			// as do other failures.
			ResponseBean.sendResponse(cnfe.getMessage(), "ServerInstances", 
				getRequestContext());
		} catch(Exception ex) {
		    log(ex);
		    ResponseBean.sendResponse(ex.getMessage(), "ServerInstances", getRequestContext());
		}
    }
}
