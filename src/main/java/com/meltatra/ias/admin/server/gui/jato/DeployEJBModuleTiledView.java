/*
 * Supplies the deployed-EJB-module list, which also gets enable and disable actions from
 * IASEnableTiledView. getList reads the instance's deployed EJB modules, and delete undeploys the
 * module named by the row key.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.RequestHandler;
import com.meltatra.jato.view.TiledView;
import com.meltatra.jato.view.View;

/**
 * Rows are the deployed EJB modules; undeploying a row removes the module.
 */
public class DeployEJBModuleTiledView extends IASEnableTiledView implements TiledView, RequestHandler
{

    public DeployEJBModuleTiledView(View parent, String name, RequestContext requestContext) {
        super(parent, name, requestContext);
    }

    /**
     * Undeploys rather than deletes a resource; an exception from the instance reaches the caller
     * unchanged.
     */
    protected void delete(String key) throws Exception {
        getInstance().undeployEJBJarModule(key);
    }

    protected String getPageName() {
        return "DeployEJBModules";
    }

    protected String getViewBeanName() {
        return "DeployEJBModuleViewBean";
    }

    protected ServerModelIterator getList() throws Exception {
        return getInstance().getDeployedEJBModules();
    }
}
