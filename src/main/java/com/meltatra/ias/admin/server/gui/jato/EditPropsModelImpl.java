package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.model.DefaultModel;

/**
 * Property rows (DisplayName, DisplayValue, DeleteBox) that can be deleted
 * while they are walked.
 */
public class EditPropsModelImpl extends DefaultModel implements EditPropsModel {

    /**
     * Deletes the current row; the next call to next() moves to the row that
     * followed it.
     */
    public void deleteRow() {
        // Out of range, for example before the first row, nothing is removed. Stepping back one
        // lets next() land on the row that shifted into this index.
        if (location >= 0 && location < rows.size()) {
            rows.remove(location);
            location--;
        }
    }
}
