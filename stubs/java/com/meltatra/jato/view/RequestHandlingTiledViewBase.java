/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.view;

import com.meltatra.jato.RequestHandler;
import com.meltatra.jato.model.DatasetModel;
import com.meltatra.jato.model.ModelControlException;

/**
 * A tiled view: its children show the current row of the primary model, and
 * the page renders its body once per row.
 */
public class RequestHandlingTiledViewBase extends ContainerViewBase
        implements TiledView, RequestHandler {

    private DatasetModel primaryModel;
    private int maxDisplayTiles = -1;
    private int tileCount = 0;

    public RequestHandlingTiledViewBase(View parent, String name) {
        super(parent, name);
    }

    /** A limit of zero or less shows every row. */
    public void setMaxDisplayTiles(int maxDisplayTiles) {
        this.maxDisplayTiles = maxDisplayTiles;
    }

    public void setPrimaryModel(DatasetModel model) {
        primaryModel = model;
    }

    public DatasetModel getPrimaryModel() {
        return primaryModel;
    }

    public void setPrimaryModelClass(Class modelClass, boolean create, boolean store) {
        setPrimaryModel((DatasetModel) getRequestContext().getModelManager().getModel(modelClass,
            getRequestContext().getModelManager().getDefaultModelInstanceName(modelClass),
            create, store));
    }

    public void resetTileIndex() {
        tileCount = 0;
        try {
            primaryModel.beforeFirst();
        } catch (ModelControlException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    public boolean nextTile() throws ModelControlException {
        if (maxDisplayTiles > 0 && tileCount >= maxDisplayTiles) {
            return false;
        }
        if (primaryModel.next()) {
            tileCount++;
            return true;
        }
        return false;
    }
}
