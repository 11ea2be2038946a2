/*
 * Backs the list page of deployed EJB modules. It registers a tiled view for the module rows and
 * supplies the deploy page bean used for adding and editing. Add requests go to the upload page.
 * Enable and disable requests are passed to the tiled view, after which the list is redisplayed.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.RequestInvocationEvent;

import java.io.IOException;

import javax.servlet.ServletException;

/**
 * This class encapsulates the logic for the DeployEJBModule
 * List page
 *
 */
public class DeployEJBModulesViewBean extends
   IASListVerifierMessageViewBean {

    // The page name for this ViewBean
    public static final String PAGE_NAME = "DeployEJBModules";

    public static final String CHILD_TILEDVIEW   = "TiledView";
    /**
     * Kept so the tiled view can be built with the request context, and so handleAddRequest can
     * forward with it.
     */
    private RequestContext rc;

    public DeployEJBModulesViewBean(RequestContext rc) {
        super(rc, PAGE_NAME);
        this.rc = rc;
        setDefaultDisplayURL("DeployEJBModules.jsp");
        // The tiled view class is resolved once and cached in a static field that all instances
        // share.
        registerChild(CHILD_TILEDVIEW, ((deployEJBModuleTiledViewClass == null) ?
            (deployEJBModuleTiledViewClass = loadClass("com.meltatra.ias.admin.server.gui.jato.DeployEJBModuleTiledView")) : deployEJBModuleTiledViewClass));
    }

    /**
     * Override createChild method to handle local children
     */
    protected View createChild(String name) {
        if (name.equals(CHILD_TILEDVIEW)) {
            return new DeployEJBModuleTiledView(this, CHILD_TILEDVIEW, rc);
        } else {
            return super.createChild(name);
        }
    }

    public IASTiledView getTiledView() {
        return (IASTiledView)getChild(CHILD_TILEDVIEW);
    }

    /**
     * Returns the deploy form bean that this list uses for its add and edit flows.
     */
    public IASViewBean getViewBean() {
        return (IASViewBean) getViewBean(
          deployEJBModuleViewBeanClass == null ?
         (deployEJBModuleViewBeanClass = loadClass("com.meltatra.ias.admin.server.gui.jato.DeployEJBModuleViewBean")) : deployEJBModuleViewBeanClass);
    }

    public String getPageName() {
        return PAGE_NAME;
    }

    public void handleAddRequest(RequestInvocationEvent event){
        // Adding a module starts at the upload page rather than the deploy form.
        UploadViewBean curPage = (UploadViewBean) 
         getViewBean(uploadViewBeanClass == null ?
             (uploadViewBeanClass = loadClass("com.meltatra.ias.admin.server.gui.jato.UploadViewBean")) : uploadViewBeanClass);
        curPage.forwardTo(rc);
    }    

    public void handleEnableRequest(RequestInvocationEvent event)
    throws ServletException, IOException {
        DeployEJBModuleTiledView tiledView
                = (DeployEJBModuleTiledView)getTiledView();
        // The tiled view applies the enable action based on the event, and forwardTo then
        // redisplays the list so the change shows.
        tiledView.enableAction(event);
        forwardTo();
    }

    public void handleDisableRequest(RequestInvocationEvent event)
    throws ServletException, IOException {
        DeployEJBModuleTiledView tiledView
                = (DeployEJBModuleTiledView)getTiledView();
        // The same flow as enable: the tiled view acts on the event, then the list is redisplayed.
        tiledView.disableAction(event);
        forwardTo();
    }

    /**
     * Loads the named class, reporting a missing class as NoClassDefFoundError.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Rethrowing as an Error lets the static initializing ternaries call this without
            // handling a checked exception.
            NoClassDefFoundError error = new NoClassDefFoundError();
            error.initCause(e);
            throw error;
        }
    }

   // Class variables
   //--------------------------------------------------------------------------
   static Class deployEJBModuleTiledViewClass;
   static Class deployEJBModuleViewBeanClass;
   static Class uploadViewBeanClass;

}
