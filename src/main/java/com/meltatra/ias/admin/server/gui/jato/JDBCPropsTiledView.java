package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.jato.model.DefaultModel;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.DisplayEvent;

import javax.management.Attribute;
import javax.management.AttributeList;

/**
 * Tiled view listing the JDBC connection pool properties as name and value rows with a delete
 * checkbox per row.
 */
public class JDBCPropsTiledView extends EditAttributesTiledView {

    private ServerComponent sc = null;
    private ConnectionPoolViewBean parent;

    static private String[] propname = {
        "serverName",
        "portNumber",
        "networkProtocol",
        "user",
        "password",
        "roleName",
        "databaseName",
        "dataSourceName"
    };
    
    public JDBCPropsTiledView(View parent, String name, 
        ServerComponent sc) {

        super(parent, name, sc);
        // The parent must be a ConnectionPoolViewBean; any other parent fails here with a
        // ClassCastException, since getProps reads saved properties from it.
        this.parent = (ConnectionPoolViewBean) parent;
        this.sc = sc;


    }

    public void beginDisplay(DisplayEvent event)
        throws ModelControlException {

        // obtain the primary model of the tiled view
        DefaultModel model = (DefaultModel) getPrimaryModel();

        if (model == null) {
            throw new ModelControlException("Primary model is null");
        }

        // make sure to call the super class method
        super.beginDisplay(event);

        // Clearing before refilling keeps rows from an earlier display out of the table.
        model.clear();
        try {
            // Any exception while filling rows is swallowed, so a failure leaves a partial or
            // empty table rather than an error page.
            AttributeList set = getProps();
            if (set != null) {
                for (int attr=0; attr < set.size(); attr++) {
                    Attribute  a = (Attribute) set.get(attr);
                    model.appendRow();
                    model.setValue("DisplayName", a.getName());
                    model.setValue("DisplayValue", a.getValue());
                    // Every row starts unmarked; getCurrentDisplayProps compares this field with
                    // "true" when skipping deleted rows.
                    model.setValue("DeleteBox", "false");
                }
            }
        } catch (Exception ex) {
        }
        // Rewinds the cursor so tiles start from the first row.
        model.beforeFirst();

        // this resets the tile pointer (required)
        resetTileIndex();
    }

    /**
     * Returns the properties saved on the parent, or when none are saved, the eight default names
     * from propname with empty values.
     */
    private AttributeList getProps(){
        AttributeList set = parent.getSavedProps();
        if (set == null) {
            set = new AttributeList();
            for (int i = 0; i < propname.length; i++) {
                Attribute  a = new Attribute(propname[i], "");
                set.add(a);
            }
        }
        return set;
    }

    /**
     * Collects the displayed properties. RESETMODE returns the default
     * property names with empty values, DELETEMODE skips rows marked for
     * deletion and ADDMODE appends an empty row at the end.
     */
    public AttributeList getCurrentDisplayProps(int mode) {
        AttributeList set = new AttributeList();
        DefaultModel model;

        try {

            // Reset mode ignores the model entirely, so any edits on the page are dropped.
            if (mode == ConnectionPoolViewBean.RESETMODE) {
                for (int i = 0; i < propname.length; i++) {
                    Attribute  a = new Attribute(propname[i], "");
                    set.add(a);
                }
                return set;
            }

            model = (DefaultModel) getPrimaryModel();
            model.beforeFirst();
            boolean chkdelete = (mode == ConnectionPoolViewBean.DELETEMODE);
            while (model.next()) {
                String name = (String) model.getValue("DisplayName");
                String value = (String) model.getValue("DisplayValue");
                // A row whose DeleteBox value is null counts as not marked for deletion.
                if (chkdelete &&
                    "true".equals(model.getValue("DeleteBox")))
                    continue;
                // Rows missing a name or value are dropped rather than kept with an empty entry.
                if (name != null && value != null)
                    set.add(new Attribute(name, value));
            }

            if (mode == ConnectionPoolViewBean.ADDMODE) {
                // The empty name and value pair gives the page a blank row to fill in.
                set.add(new Attribute("",""));
            }
        } catch (Exception ex) {
        }

        return set;
    }
}
