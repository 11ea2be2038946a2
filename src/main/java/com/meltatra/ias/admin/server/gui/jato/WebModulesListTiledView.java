/*
 * Shows at most one row: the name attribute of the web module that the parent page's instance has
 * deployed under appName. setAppName must be called before display. beginDisplay clears the model,
 * fills it with the name and resets the tile index so that rendering starts from that row.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.exception.AFRuntimeStoreException;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.RequestHandler;
import com.meltatra.jato.model.DatasetModel;
import com.meltatra.jato.model.DefaultModel;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.RequestHandlingTiledViewBase;
import com.meltatra.jato.view.TiledView;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.html.StaticTextField;

/**
 * Tiled view listing the web module of a standalone web module page: the deployed web module
 * named by setAppName, read on display; no row when none is deployed under that name.
 */
public class WebModulesListTiledView extends RequestHandlingTiledViewBase
        implements TiledView, RequestHandler {

    private static final String CHILD_WEBNAME = "webname";

    private String appName = null;

    public WebModulesListTiledView(View parent, String name, RequestContext rc) {
        super(parent, name);
        setPrimaryModel((DatasetModel) getDefaultModel());
        setMaxDisplayTiles(-1);
        registerChild(CHILD_WEBNAME, StaticTextField.class);
    }

    protected View createChild(String name) {
        if (name.equals(CHILD_WEBNAME)) {
            // Bound to the primary model under the same name, so it shows the value that
            // beginDisplay stores in the webname column.
            return new StaticTextField(this, getPrimaryModel(), CHILD_WEBNAME, CHILD_WEBNAME, "", null);
        }
        throw new IllegalArgumentException("Invalid child name [" + name + "]");
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void beginDisplay(DisplayEvent event) throws ModelControlException {
        super.beginDisplay(event);
        DefaultModel model = (DefaultModel) getPrimaryModel();
        // Cleared on each display, so a reused view never keeps an earlier row.
        model.clear();
        try {
            // The parent must be a BasicViewBeanBase. appendRow follows the lookup, so a failed
            // lookup leaves the model empty and no row appears.
            Object moduleName = ((BasicViewBeanBase) getParent()).getInstance()
                .getDeployedWebModule(appName).getAttribute("name");
            model.appendRow();
            model.setValue(CHILD_WEBNAME, moduleName);
        } catch (AFRuntimeStoreException re) {
            throw re;
        } catch (Exception e) {
            BasicViewBeanBase.log(e);
        }
        // Reset after the model is filled, so tiling starts at its first row.
        resetTileIndex();
    }
}
