package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.exception.AFRuntimeStoreException;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.model.DefaultModel;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.html.CheckBox;

/**
 * List rows that can be enabled and disabled: each ticked row's component, found through the
 * detail view bean by the row's display name, gets its "enabled" attribute set. The list page
 * forwards to itself afterwards; a failure stops at that row and shows as its error message.
 */
public abstract class IASEnableTiledView extends IASTiledView {

    public IASEnableTiledView(View parent, String name, RequestContext ctx) {
        super(parent, name, ctx);
    }

    /**
     * The attribute is set as the string "true", not as a Boolean.
     */
    public void enableAction(RequestInvocationEvent event) {
        setEnabled("true");
    }

    public void disableAction(RequestInvocationEvent event) {
        setEnabled("false");
    }

    /**
     * Every ticked row is changed in list order; rows before a failure keep their new value.
     */
    private void setEnabled(String value) {
        DefaultModel model = (DefaultModel) getPrimaryModel();
        try {
            // Rewinds so that every row is visited, wherever the model was left.
            model.beforeFirst();
            while (model.next()) {
                // Read once per row while the model is positioned on that row.
                if (((CheckBox) getChild(CHILD_SELECT)).booleanValue()) {
                    // The display name is used as the component key in the detail view bean.
                    getViewBean().getServerComponent((String) model.getValue(CHILD_DISPLAYNAME))
                        .setAttribute("enabled", value);
                }
            }
        } catch (AFRuntimeStoreException re) {
            // Store exceptions propagate unchanged; any other failure ends the loop and becomes
            // the page's error message.
            throw re;
        } catch (Exception ex) {
            ((BasicViewBeanBase) getParent()).setErrorMessage(ex.getMessage());
        }
        // The rows are read again from the server when the list is shown.
        model.clear();
    }
}
