/*
 * Supplies the deployed-application list, which also gets enable and disable actions from
 * IASEnableTiledView. getList reads the instance's deployed applications, and delete undeploys the
 * application named by the row key.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.RequestHandler;
import com.meltatra.jato.view.TiledView;
import com.meltatra.jato.view.View;

/**
 * Rows are the deployed enterprise applications; undeploying a row removes the application.
 */
public class DeployEARApplicationTiledView extends IASEnableTiledView implements TiledView, RequestHandler
{

    public DeployEARApplicationTiledView(View parent, String name, RequestContext requestContext) {
        super(parent, name, requestContext);
    }

    /**
     * Undeploys the application named by the key; an exception from the instance propagates to the
     * caller.
     */
    protected void delete(String key) throws Exception {
        getInstance().undeployApplication(key);
    }

    protected String getPageName() {
        return "DeployEARApplications";
    }

    protected String getViewBeanName() {
        return "DeployEARApplicationViewBean";
    }

    protected ServerModelIterator getList() throws Exception {
        return getInstance().getDeployedApplications();
    }
}
