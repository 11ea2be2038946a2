package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.view.View;
import com.meltatra.jato.view.html.ComboBox;
import com.meltatra.jato.view.html.OptionList;

/**
 * The transaction isolation levels of a connection pool; none selected leaves
 * the level unset.
 */
public class IsolationComboBox extends ComboBox {

    private static final String[] LEVELS = {
        "read-uncommitted", "read-committed", "repeatable-read", "serializable" };

    public IsolationComboBox(View parent, String name, Object value) {
        super(parent, name, value);
        // Each level serves as both the option label and the stored value.
        setOptions(new OptionList(LEVELS, LEVELS));
        // With no selection, the localized "MSG_None_Selected" text is shown, or the key itself
        // when there is no translation.
        setLabelForNoneSelected(I18NResourceBundleModel.getLocalizedString("MSG_None_Selected"));
    }
}
