/*
 * Supplies the custom-resource list: getList reads the instance's custom resources and delete
 * hands the row key to deleteCustomResource. The page and the detail view bean are named by fixed
 * strings.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.RequestHandler;
import com.meltatra.jato.view.TiledView;
import com.meltatra.jato.view.View;

/**
 * Rows are the custom resources of the instance; deleting a row deletes that resource.
 */
public class CustomResourceTiledView extends IASTiledView implements TiledView, RequestHandler {

    public CustomResourceTiledView(View parent, String name, RequestContext rc) {
        super(parent, name, rc);
    }

    protected void delete(String name) throws Exception {
        getInstance().deleteCustomResource(name);
    }

    protected String getPageName() {
        return "CustomResources";
    }

    /**
     * Names CustomResourceViewBean, the add/edit page whose key attribute is JndiName.
     */
    protected String getViewBeanName() {
        return "CustomResourceViewBean";
    }

    protected ServerModelIterator getList() throws Exception {
        return getInstance().getCustomResources();
    }
}
