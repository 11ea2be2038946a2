/*
 * Lists the server instance's lifecycle modules as table rows and deletes one by its key, by
 * overriding the list, delete and page-naming methods of its tiled-view base. Both the list and
 * the delete go through the instance that the inherited getInstance returns.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.RequestHandler;
import com.meltatra.jato.view.TiledView;
import com.meltatra.jato.view.View;

/**
 * Rows are the lifecycle modules (startup classes); deleting a row removes the module.
 */
public class StartupClassTiledView extends IASEnableTiledView implements TiledView, RequestHandler
{

    public StartupClassTiledView(View parent, String name, RequestContext requestContext) {
        super(parent, name, requestContext);
    }

    /**
     * The key is passed unchanged to deleteLifeCycleModule, so it must be the module's name.
     */
    protected void delete(String key) throws Exception {
        getInstance().deleteLifeCycleModule(key);
    }

    protected String getPageName() {
        return "StartupClasses";
    }

    /**
     * The add and edit page of a row; its getKeyAttribute makes the Name field the key.
     */
    protected String getViewBeanName() {
        return "StartupClassViewBean";
    }

    protected ServerModelIterator getList() throws Exception {
        return getInstance().getLifeCycleModules();
    }
}
