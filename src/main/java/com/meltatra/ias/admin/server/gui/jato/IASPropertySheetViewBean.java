package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.exception.AFRuntimeStoreException;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.html.ComboBox;
import com.meltatra.jato.view.html.TextField;

import java.io.IOException;
import java.util.Locale;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.servlet.ServletException;

/**
 * Property Sheet View
 */
public abstract class IASPropertySheetViewBean
    extends BasicViewBeanBase
{
    /**
     * Type codes for getTypes. A code outside these five gets no registered or created child.
     */
    public static final short TYPE_STRING = 1;
    public static final short TYPE_NUMBER = 2;
    public static final short TYPE_BOOLEAN = 3;
    public static final short TYPE_SEVERITY = 4;
    public static final short TYPE_COMBO = 5;

    /**
     * Refreshed from getServerComponent at the start of every load, save and revert, so a stale
     * component is never reused across requests.
     */
    private ServerComponent sc;
    private String pageName;
    /**
     * Set by revert and getFromModel and cleared by the next beginDisplay, so values already
     * placed in the fields survive exactly one display.
     */
    private boolean haveValues = false;

    /**
     * getDefaultURL, getDisplayNames and getTypes are called here during construction, before the
     * subclass's instance fields are initialized, so their implementations must not depend on
     * those fields.
     */
    public IASPropertySheetViewBean(RequestContext rc, String page) {
        super(rc, page);
	setDefaultDisplayURL(getDefaultURL());
	registerSaveRevert();
        registerChildren();
        this.pageName = page;
    }

    /**
     * types must have at least as many entries as fields. A null names array registers nothing.
     */
    protected void registerChildren() {
        String[] fields = getDisplayNames();
        short[] types = getTypes();

        if (fields != null) {
            for(int i = 0; i < fields.length; i++) {
                switch (types[i]) {
                    case TYPE_STRING:
                    case TYPE_NUMBER:
                        registerChild(fields[i], TextField.class);
                        break;
                    case TYPE_BOOLEAN:
                        registerChild(fields[i], BooleanCheckBox.class);
                        break;
                    case TYPE_SEVERITY:
                        registerChild(fields[i], SeverityComboBox.class);
                        break;
                    case TYPE_COMBO:
                        registerChild(fields[i], ComboBox.class);
                        break;
                }
            }
        }
    }

    /**
     * Unlike the list page base, an unknown name or an unmatched type code falls through to an
     * IllegalArgumentException rather than a null.
     */
    protected View createChild(String name)
    {
        try {
            return super.createChild(name);
        } catch (Exception e) {
            String[] fields = getDisplayNames();
            short[] types = getTypes();

            for(int i = 0; i < fields.length; i++) {
                if (fields[i].equals(name)) {
                    switch (types[i]) {
                        case TYPE_STRING:
                        case TYPE_NUMBER:
                            return new TextField(this, fields[i], "");
                        case TYPE_BOOLEAN:
                            return new BooleanCheckBox(this, fields[i]);
                        case TYPE_SEVERITY:
                           return new SeverityComboBox(this, fields[i], "");
                        case TYPE_COMBO:
                            return new ComboBox(this, fields[i], "");
                    }
                }
            }
            throw new IllegalArgumentException("Invalid child name ["
                + name + "]");
        }
    }

    /**
     * All config attributes are fetched in one call, and entry i of the returned list is paired
     * with fields[i] and types[i]. For configFields {"a","b"}, list entry 1 fills fields[1] using
     * types[1]. A missing component or null config names leaves every field untouched.
     */
    protected void setDisplayFields() throws Exception
    {
        String[] fields = getDisplayNames();
        String[] configFields = getConfigNames();
        short[] types = getTypes();

        sc = getServerComponent();
        if ((sc == null) || (configFields == null)) {
            return;
        }
        AttributeList list = sc.getAttributes(configFields);
        for(int i = 0; i < list.size(); i++) {
            Attribute attr = (Attribute)list.get(i);
            Object objVal = attr.getValue();

            switch (types[i]) {
            case TYPE_STRING:
            case TYPE_NUMBER:
            case TYPE_COMBO:
                setDisplayFieldValue(fields[i], objVal);
                break;
            case TYPE_BOOLEAN:
                // A null stored boolean falls back to the component's default for that attribute
                // before the checkbox is set.
                Boolean bVal = (Boolean)objVal;
                if (bVal == null) {
                    bVal = (Boolean)sc.getDefaultAttributeValue(configFields[i]);
                }
                ((BooleanCheckBox)getChild(fields[i])).setChecked(bVal);
                break;
            case TYPE_SEVERITY:
		if (objVal != null) {
		    // Upper-casing with the English locale keeps the result independent of the server's
		    // default locale. A null value leaves the field as it was.
		    String val = objVal.toString().toUpperCase(Locale.ENGLISH);
                    setDisplayFieldValue(fields[i], val);
		}
		((SeverityComboBox)getChild(fields[i])).setDefault(getInstance());
                break;
            } //end switch
        } //end for
    }

    /**
     * The order matters. When an error message is pending, the submitted values are kept and only
     * the severity defaults are reset. After a revert or model restore, one load is skipped and
     * the flag is cleared. Otherwise the fields are loaded from the component, where store
     * exceptions propagate and other failures become the page's error message.
     */
    public void beginDisplay(DisplayEvent event)
        throws ModelControlException
    {
        super.beginDisplay(event);
        if (getErrorMessage() != null) {
            checkLogLevel();
            return;
        }
        if (haveValues) {
            haveValues = false;
            return;
        } else {
        try {
            setDisplayFields();
            } catch (AFRuntimeStoreException afre) {
                throw afre;
            } catch (Exception e) {
                this.setErrorMessage(e.getMessage());
            }
        }
    }

    /**
     * The old error is cleared first, so a failed save shows only its own error.
     */
    public void handleSaveRequest(RequestInvocationEvent event)
        throws ServletException, IOException
    {
        setErrorMessage(null);
        try {
            preSave();
            sc = getServerComponent();
            if (sc != null) {
                String[] fields = getDisplayNames();
                String[] configFields = getConfigNames();
                AttributeList list = new AttributeList();
                // Only fields whose child currently exists are sent. Each value is paired with the
                // config name at the same index and all are written in one setAttributes call.
                for(int i = 0; i < fields.length; i++) {
                    if (childExists(fields[i])) {
                        list.add(new Attribute(configFields[i],
                            getDisplayFieldValue(fields[i])));
                    }
                }
                sc.setAttributes(list);
            }
            // postSave runs even when no component was found.
            postSave(event);
        } catch (AFRuntimeStoreException afre) {
            throw afre;
        } catch (Exception e) {
            handleError(event, e);
        }
    }

    /**
     * Fields are set to the component's default attribute values, not its current ones. Booleans
     * go straight to the checkbox, and severity combos also get their default reset.
     */
    public void handleRevertRequest(RequestInvocationEvent event)
        throws ServletException, IOException
    {
        setErrorMessage(null);
        try {
            preRevert();
            sc = getServerComponent();
            if (sc != null) {
                String[] fields = getDisplayNames();
                String[] configFields = getConfigNames();
                short[] types = getTypes();
                for(int i = 0; i < fields.length; i++) {
                    if (types[i] == TYPE_BOOLEAN) {
                        Boolean bVal = (Boolean)sc.getDefaultAttributeValue(
                            configFields[i]);
                        ((BooleanCheckBox)getChild(fields[i])).setChecked(bVal);
                    } else {
                        this.setDisplayFieldValue(fields[i],
                            sc.getDefaultAttributeValue(configFields[i]));
                        if (types[i] == TYPE_SEVERITY) {
                           ((SeverityComboBox)
                               getChild(fields[i])).setDefault(getInstance());
                        }
                    }
                }
            }
            // Set even when no component was found, so the next display keeps whatever the fields
            // now hold instead of reloading stored values.
            haveValues = true;
            postRevert(event);
        } catch (AFRuntimeStoreException afre) {
            throw afre;
        } catch (Exception e) {
            handleError(event, e);
        }
    }

    /**
     * Empty hooks for subclasses. An exception thrown from preRevert or preSave skips the work and
     * goes to handleError.
     */
    public void preRevert() throws Exception {
    }

    /**
     * The default redisplays this same bean, and haveValues is still set from the revert.
     */
    public void postRevert(RequestInvocationEvent event) throws Exception {
        forwardTo(event.getRequestContext());
    }

    public void preSave() throws Exception {
    }

    public void postSave(RequestInvocationEvent event) throws Exception {
        forwardTo(event.getRequestContext());
    }

    /**
     * Saves the page state first so it can be restored on return. When the component cannot be
     * found, this page shows the error instead.
     */
    public void handleEditAttributesRequest(RequestInvocationEvent event)
        throws ServletException, IOException
    {
        // The page state is saved before the edit page is built, so getFromModel can restore it
        // when the user comes back.
        saveToModel();
        EditAttributesViewBean vb = (EditAttributesViewBean)getViewBean(
	    EditAttributesViewBean.class);
        try {
            vb.setServerComponent(getServerComponent());
            // existing page
            vb.setBackViewBeanClass(getClass().getName());
            vb.setInFrame(getInframe());
        } catch (Exception e) {
            handleError(event, e);
            return;
        }
        // Reached only when all three setters succeeded; otherwise the error was already shown on
        // this page.
        vb.forwardTo(getRequestContext());
    }

    /**
     * Any exception ends the loop quietly, leaving later severity combos without their default
     * reset.
     */
    private void checkLogLevel(){
        String[] fields = getDisplayNames();
        short[] types = getTypes();

        try {
            for(int i = 0; i < fields.length; i++) {
                if (types[i] == TYPE_SEVERITY) {
                    ((SeverityComboBox)getChild(fields[i]))
                            .setDefault(getInstance());
                }
            }
        } catch(Exception e) {}
    }

    /**
     * After the saved state is restored, haveValues stops the next beginDisplay from overwriting
     * it with stored values.
     */
    public void getFromModel()
    {
        super.getFromModel();
        checkLogLevel();
        haveValues = true;
    }

    /**
     * Throws ClassCastException when the named child is not a ComboBox.
     */
    public ComboBox getComboBoxChild(String name)
    {
        return (ComboBox)getChild(name);
    }

    protected abstract String getPageName();
    /**
     * The three arrays from getDisplayNames, getConfigNames and getTypes are indexed together, so
     * they must list the same fields in the same order.
     */
    protected abstract String[] getDisplayNames();
    protected abstract String[] getConfigNames();
    protected abstract short[] getTypes();
    protected abstract ServerComponent getServerComponent() throws Exception;
    protected abstract String getDefaultURL();

}
