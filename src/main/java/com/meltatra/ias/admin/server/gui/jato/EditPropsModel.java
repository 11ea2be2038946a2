package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.model.DatasetModel;

/**
 * The rows of the property table of the edit-attributes page.
 */
public interface EditPropsModel extends DatasetModel {
}
