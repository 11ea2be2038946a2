/*
 * Supplies the deployed-web-module list, which also gets enable and disable actions from
 * IASEnableTiledView. getList reads the instance's deployed web modules, and delete undeploys the
 * module named by the row key.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.RequestHandler;
import com.meltatra.jato.view.TiledView;
import com.meltatra.jato.view.View;

/**
 * Rows are the deployed web modules; undeploying a row removes the module.
 */
public class DeployWebApplicationTiledView extends IASEnableTiledView implements TiledView, RequestHandler
{

    public DeployWebApplicationTiledView(View parent, String name, RequestContext requestContext) {
        super(parent, name, requestContext);
    }

    /**
     * The row key is passed unchanged to undeployWarModule; any exception it throws propagates to
     * the caller.
     */
    protected void delete(String key) throws Exception {
        getInstance().undeployWarModule(key);
    }

    protected String getPageName() {
        return "DeployWebApplications";
    }

    protected String getViewBeanName() {
        return "DeployWebApplicationViewBean";
    }

    protected ServerModelIterator getList() throws Exception {
        return getInstance().getDeployedWebModules();
    }
}
