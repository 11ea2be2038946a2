/*
 * Backs the page that creates or edits one JMS destination of the current server instance,
 * switching between a create and an edit JSP. edit looks up the destination's type and fills the
 * name and type fields along with hidden and static copies of them. Save compares the posted type
 * with the hidden original type; if they differ, it destroys the destination and recreates it
 * under the same name with the new type, then reloads the form through edit. Ok creates a
 * destination from the posted name and type, and both Ok and Cancel return to the destinations
 * list page.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.JMSDestinationInfo;
import com.meltatra.ias.admin.common.exception.JMSAdminException;
import com.meltatra.ias.admin.server.gui.util.ResponseBean;
import com.meltatra.ias.admin.servermodel.beans.JMSComponentBean;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.ViewBean;
import com.meltatra.jato.view.event.ChildDisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.html.ComboBox;
import com.meltatra.jato.view.html.HiddenField;
import com.meltatra.jato.view.html.OptionList;
import com.meltatra.jato.view.html.StaticTextField;
import com.meltatra.jato.view.html.TextField;

import java.io.IOException;
import java.util.Properties;

import javax.servlet.ServletException;

public class ImqDestinationViewBean extends BasicViewBeanBase {
    
    public static final String PAGE_NAME = "ImqDestination";
    public static final String CHILD_SUBMIT = "Submit";
    public static final String CHILD_NAME = "Name";
    public static final String CHILD_TYPE = "Type";
    public static final String OPTION_CREATE = "create";
    public static final String OPTION_EDIT = "edit";
    /**
     * Suffixes added to a field name to form its hidden and static copies; with key "Name" they
     * give NameHidden and NameStatic.
     */
    protected static String HIDDEN = "Hidden";
    protected static String STATIC = "Static";
    
    /**
     * Obtained once in the constructor and used for every create, destroy and lookup on this page.
     */
    public JMSComponentBean cb = null;
    
    public ImqDestinationViewBean(RequestContext context){
        super(context, PAGE_NAME);
        setDefaultDisplayURL("EditImqDestination.jsp");
        cb = getInstance().getJMSComponent();
        registerOkCancel();
        registerSaveRevert();
        registerChildren();
    }
    
    protected void registerChildren() {
        registerChild(CHILD_NAME, TextField.class);
        registerChild(CHILD_TYPE, ComboBox.class);
        // The key is the name field, so this registers NameHidden and NameStatic alongside
        // TypeHidden.
        String key = getKeyAttribute();
        registerChild(key + HIDDEN, HiddenField.class);
        registerChild(CHILD_TYPE + HIDDEN, HiddenField.class);
        registerChild(key + STATIC, StaticTextField.class);
    }
    
    /**
     * The base class is tried first, and this page's own children are built only when it throws;
     * hidden and static copies are both built as static text fields.
     */
    protected View createChild(String name)  {
        try {
            return super.createChild(name);
        } catch(Exception ex) {
            if(name.equals(CHILD_NAME))
                return new TextField(this, CHILD_NAME, "");
            else if(name.equals(CHILD_TYPE)) {
                ComboBox cb = new ComboBox(this, CHILD_TYPE, "");
                cb.setLabelForNoneSelected(I18NResourceBundleModel.getLocalizedString("MSG_None_Selected"));
                // Values and labels are the same two strings, so the posted type is either topic
                // or queue.
                String[] type = {"topic", "queue"};
                cb.setOptions(new OptionList(type, type));
                return cb;
            } else if(name.endsWith(HIDDEN) || name.endsWith(STATIC)) {
                return new StaticTextField(this, name, "");
            } else
                throw new IllegalArgumentException("Invalid child name [" + name + "]");
        }
    }
    
    public void handleOkRequest(RequestInvocationEvent event)
    throws ServletException, IOException {
        Properties props = new Properties();
        try {
            // The destination is created with an empty property set.
            cb.createDestination((String)getDisplayFieldValue(CHILD_NAME), (String)getDisplayFieldValue(CHILD_TYPE), props);
        } catch (JMSAdminException ex) {
            // On failure the create JSP is selected before handleError, so the error is handled on
            // the create form rather than the edit one.
            setCreateMode();
            handleError(event, ex);
            return;
        }
        getViewBean(ImqDestinationsViewBean.class).forwardTo(getRequestContext());
    }
    
    public void handleCancelRequest(RequestInvocationEvent event)
    throws ServletException, IOException {
        getViewBean(ImqDestinationsViewBean.class).forwardTo(getRequestContext());
    }
    
    public void handleRevertRequest(RequestInvocationEvent event)  throws ServletException, IOException {
        // Revert only reselects the edit JSP and forwards; it does not reload the field values.
        ViewBean viewBean = getViewBean(ImqDestinationViewBean.class);
        ((ImqDestinationViewBean) viewBean).setEditMode();
        viewBean.forwardTo(getRequestContext());
    }
    
    public void setCreateMode() {
        setDefaultDisplayURL("CreateImqDestination.jsp");
    }
    
    public void setEditMode() {
        setDefaultDisplayURL("EditImqDestination.jsp");
    }
    
    public TextField getDestinationName() {
        return (TextField)getChild(CHILD_NAME);
    }
    
    public boolean beginDestinationNameDisplay(ChildDisplayEvent event) {
        return true;
    }
    
    /**
     * Scans the instance's full destination list for the first exact name match; returns null when
     * the lookup fails or no name matches.
     */
    private String getDestinationType(String name) {
        String type = null;
        JMSDestinationInfo info[] = null;
        try {
            info = cb.getAllDestinations(null);    
        } catch (JMSAdminException ex) {
            // A lookup failure is only printed, which leaves info null, so null is returned.
            ex.printStackTrace();
        }
        if (info == null)
            return type;
        for (int i = 0; i < info.length; i++) {
            if (info[i].getDestinationName().equals(name)) {
                type = info[i].getDestinationType();
                break;
            }
        }
        return type;
    }
    
    public void edit(Object data) {
        //Get all the destinations on this server instance
        String name = (String)data;
        String type = getDestinationType(name);
        // An unknown name leaves the form unchanged and does not switch to edit mode.
        if (type == null)
            return;
        setDisplayFieldValue(CHILD_NAME, name);
        setDisplayFieldValue(CHILD_TYPE, type);
        // The hidden copies keep the loaded name and type so Save can compare the posted type with
        // the original one.
        setDisplayFieldValue(getKeyAttribute() + HIDDEN, name);
        setDisplayFieldValue(CHILD_TYPE + HIDDEN, type);
        setDisplayFieldValue(getKeyAttribute() + STATIC, name);
        setEditMode();
    }
    
    public String getKeyAttribute() {
        return CHILD_NAME;
    }
    
    public void handleSaveRequest(RequestInvocationEvent event)
    throws ServletException, IOException {
        try {
            // The name comes from the hidden copy, not the editable field, so Save only ever
            // changes the type of the loaded destination.
            String oldName = getDisplayFieldStringValue(CHILD_NAME + HIDDEN);
            String newType = getDisplayFieldStringValue(CHILD_TYPE);
            String oldType = (String)getDisplayFieldValue(CHILD_TYPE + HIDDEN);
            // Equal types skip the destroy and create and go straight to postSave; a missing
            // hidden type throws here and ends up in the outer catch.
            if (!oldType.equals(newType)) {
                try {
                    // If the destroy succeeds but the create fails, the destination is left
                    // removed; either failure is shown on this page.
                    cb.destroyDestination(oldName, oldType);
                    Properties props = new Properties();
                    cb.createDestination(oldName, newType, props);
                } catch (JMSAdminException ex) {
                    handleError(event, ex);
                    return;
                }
            }
            // postSave runs both when the type changed and when it did not.
            postSave();
        } catch (Exception ex) {
            // Any other failure, including one from postSave, is sent through ResponseBean with
            // this page as the target.
            ResponseBean.sendResponse(ex.getMessage(), PAGE_NAME, getRequestContext());
        }
    }
    
    protected void postSave() {
        // Reloads the form from the hidden name so it shows the destination as it is after the
        // save, then forwards to it.
        ViewBean viewBean = getViewBean(ImqDestinationViewBean.class);
        ((ImqDestinationViewBean) viewBean).edit(getDisplayFieldValue(getKeyAttribute() + HIDDEN));
        viewBean.forwardTo(getRequestContext());
    }
    
}
