/*
 * Connector list page that shows deployed connectors through a DeployConnectorTiledView child. Add
 * sends the user to the upload page before DeployConnectorViewBean runs. Enable and disable hand
 * the request event to the tiled view and then redisplay this page.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.RequestInvocationEvent;

import java.io.IOException;

import javax.servlet.ServletException;

public class DeployConnectorsViewBean extends IASListVerifierMessageViewBean
{
    public static final String PAGE_NAME = "DeployConnectors";
    public static final String CHILD_TILEDVIEW = "TiledView";
    /**
     * Kept so createChild and handleAddRequest can pass the same request context on.
     */
    private RequestContext rc;

    public DeployConnectorsViewBean(RequestContext rc)
    {
        super(rc, PAGE_NAME);
        this.rc = rc;
        setDefaultDisplayURL(PAGE_NAME + ".jsp");
        registerChild(CHILD_TILEDVIEW, DeployConnectorTiledView.class);
    }

    protected View createChild(String name)
    {
        if(name.equals(CHILD_TILEDVIEW))
            return new DeployConnectorTiledView(this, CHILD_TILEDVIEW, rc);
        else
            return super.createChild(name);
    }

    public IASTiledView getTiledView()
    {
        return(IASTiledView)getChild(CHILD_TILEDVIEW);
    }

    public IASViewBean getViewBean()
    {
        return(IASViewBean)getViewBean(DeployConnectorViewBean.class);
    }

    public String getPageName()
    {
        return PAGE_NAME;
    }

    /**
     * Adding starts at the upload step, so this page's add request never opens the deploy form
     * directly.
     */
    public void handleAddRequest(RequestInvocationEvent event)
    {
        UploadViewBean vb = (UploadViewBean) getViewBean(
            UploadViewBean.class);
        vb.forwardTo(rc);
    }

    public void handleEnableRequest(RequestInvocationEvent event)
    	throws ServletException, IOException
    {
        ((DeployConnectorTiledView)getTiledView()).enableAction(event);
        // Redisplays the list after the tiled view applies the change.
        forwardTo();
    }

    public void handleDisableRequest(RequestInvocationEvent event)
    	throws ServletException, IOException
    {
        ((DeployConnectorTiledView)getTiledView()).disableAction(event);
        forwardTo();
    }
}
