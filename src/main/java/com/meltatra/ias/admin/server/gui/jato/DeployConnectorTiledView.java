/*
 * Supplies the deployed-connector list, which also gets enable and disable actions from
 * IASEnableTiledView. getList reads the instance's deployed connectors, and delete undeploys the
 * module named by the row key.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.RequestHandler;
import com.meltatra.jato.view.TiledView;
import com.meltatra.jato.view.View;

/**
 * Rows are the deployed connector modules; undeploying a row removes the module.
 */
public class DeployConnectorTiledView extends IASEnableTiledView implements TiledView, RequestHandler
{

    public DeployConnectorTiledView(View parent, String name, RequestContext requestContext) {
        super(parent, name, requestContext);
    }

    /**
     * Deleting a row here undeploys the module rather than removing a configured resource.
     */
    protected void delete(String key) throws Exception {
        getInstance().undeployConnectorModule(key);
    }

    protected String getPageName() {
        return "DeployConnectors";
    }

    protected String getViewBeanName() {
        return "DeployConnectorViewBean";
    }

    protected ServerModelIterator getList() throws Exception {
        return getInstance().getDeployedConnectors();
    }
}
