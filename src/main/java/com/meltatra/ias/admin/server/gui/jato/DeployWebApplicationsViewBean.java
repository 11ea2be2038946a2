/*
 * List page for deployed standalone web modules. Its tiled view is built with the stored request
 * context and carries out enable and disable actions, after which this page redisplays. The add
 * action goes to the upload page rather than straight to the deploy form. getViewBean names
 * DeployWebApplicationViewBean as the page used for individual modules.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.RequestInvocationEvent;

import java.io.IOException;

import javax.servlet.ServletException;

public class DeployWebApplicationsViewBean extends IASListVerifierMessageViewBean
{
    public static final String PAGE_NAME = "DeployWebApplications";
    public static final String CHILD_TILEDVIEW = "TiledView";
    /**
     * Kept from the constructor so createChild and handleAddRequest can pass it on after
     * construction.
     */
    private RequestContext rc;
    
    public DeployWebApplicationsViewBean(RequestContext r) {
        super(r, PAGE_NAME); 
        this.rc = r;
        setDefaultDisplayURL("DeployWebApplications.jsp");
        registerChild(CHILD_TILEDVIEW, DeployWebApplicationTiledView.class);
    }
    
    protected View createChild(String name) {
        if (name.equals(CHILD_TILEDVIEW))
            return new DeployWebApplicationTiledView(this, CHILD_TILEDVIEW, rc);
        else
            return super.createChild(name);
    }
    
    public IASTiledView getTiledView() {
        return (IASTiledView)getChild(CHILD_TILEDVIEW);
    }
    
    public IASViewBean getViewBean() {
        return (IASViewBean)getViewBean(DeployWebApplicationViewBean.class);
    }
    
    public String getPageName() { return PAGE_NAME; }
    
    /**
     * Forwards to UploadViewBean, so adding begins with a file upload.
     */
    public void handleAddRequest(RequestInvocationEvent e) {
        UploadViewBean vb = (UploadViewBean)getViewBean(UploadViewBean.class);
        vb.forwardTo(rc);
    }
    
    /**
     * Lets the tiled view enable the selected modules, then redisplays this list.
     */
    public void handleEnableRequest(RequestInvocationEvent e)
            throws ServletException, IOException {
        ((DeployWebApplicationTiledView)getTiledView()).enableAction(e);
        forwardTo();
    }
    
    /**
     * Lets the tiled view disable the selected modules, then redisplays this list.
     */
    public void handleDisableRequest(RequestInvocationEvent e)
            throws ServletException, IOException {
        ((DeployWebApplicationTiledView)getTiledView()).disableAction(e);
        forwardTo();
    }
    
}
