package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.html.ComboBox;
import com.meltatra.jato.view.html.OptionList;

/**
 * The log levels, by their upper-case names.
 */
public class SeverityComboBox extends ComboBox {

    /**
     * Option labels and values are the same upper-case names, so a level is selected only when
     * given in upper case; setDefault upper-cases what the log service reports.
     */
    private static final String[] LEVELS = {
        "SEVERE", "WARNING", "INFO", "CONFIG", "FINE", "FINER", "FINEST" };

    public SeverityComboBox(View parent, String name, Object value) {
        super(parent, name, value);
        setOptions(new OptionList(LEVELS, LEVELS));
    }

    /**
     * A box with no level chosen shows the level the instance's log service
     * logs at, which is the level that applies while none is set.
     */
    public void setDefault(AppServerInstance instance) throws AFException {
        // A value already chosen is kept; only an empty box takes the level of the log service.
        if (instance == null || stringValue().length() > 0) {
            return;
        }
        Object level = instance.getLogService().getAttribute("level");
        if (level != null) {
            setValue(level.toString().toUpperCase());
        }
    }
}
