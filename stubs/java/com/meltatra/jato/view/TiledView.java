/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.view;

import com.meltatra.jato.model.DatasetModel;
import com.meltatra.jato.model.ModelControlException;

/**
 * A container rendered once per row of its primary model.
 */
public interface TiledView extends ContainerView {

    DatasetModel getPrimaryModel();

    /** Rendering starts again from the first tile. */
    void resetTileIndex();

    /** Moves to the next tile; false when none is left. */
    boolean nextTile() throws ModelControlException;
}
