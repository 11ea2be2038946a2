/*
 * Supplies the data-source list: getList reads the instance's JDBC resources and delete passes the
 * row key to deleteJDBCResource. The page and the detail view bean are named by fixed strings.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.RequestHandler;
import com.meltatra.jato.view.TiledView;
import com.meltatra.jato.view.View;

/**
 * Rows are the JDBC resources (data sources) of the instance; deleting a row deletes that resource.
 */
public class DatasourceTiledView extends IASTiledView implements TiledView, RequestHandler {

    public DatasourceTiledView(View parent, String name, RequestContext rc) {
        super(parent, name, rc);
    }

    /**
     * The parameter is the row key, and it is handed to the instance as the resource name without
     * any checks.
     */
    protected void delete(String name) throws Exception {
        getInstance().deleteJDBCResource(name);
    }

    protected String getPageName() {
        return "Datasources";
    }

    protected String getViewBeanName() {
        return "DatasourceViewBean";
    }

    protected ServerModelIterator getList() throws Exception {
        return getInstance().getJDBCResources();
    }
}
