/*
 * Property sheet page for the availability service, with two combo boxes that show the web and EJB
 * containers' availabilityEnabled as one of three labels. On display, each container's attribute
 * is read: a null or empty value shows "Specified by Instance", "true" shows "Enabled", and
 * anything else shows "Disabled". postSave maps the chosen labels back to "", "true" or "false"
 * and writes them to the containers. The edit handlers record the clicked link's child name in the
 * session. getServerComponent reads that name to choose between the persistence store and the
 * availability service, and beginDisplay clears it.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.constant.ConfigAttributeName;
import com.meltatra.ias.admin.server.gui.util.ResponseBean;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.event.ViewRequestInvocationEvent;
import com.meltatra.jato.view.html.ComboBox;
import com.meltatra.jato.view.html.HREF;
import com.meltatra.jato.view.html.OptionList;

import java.io.IOException;

import javax.servlet.ServletException;

/**
 * DefaultAvailability VB
 */
public class AvailabilityListViewBean extends IASPropertySheetViewBean
implements ConfigAttributeName.AvailabilityService {

    public static final String PAGE_NAME = "AvailabilityList";

    public static final String CHILD_TILEDVIEW = "TiledView";

    // attributes
    private static String [] name = {
	"AvailabilityEnabled"
    }; 

    private static String [] configName = {
	"availabilityEnabled"
    };

    // attributes
    private static short [] type = {
	TYPE_BOOLEAN
    }; 

    /**
     * Names returned by no getter in this class.
     */
    private static String [] listName = {
	"AvailabilityEnabled"
    };

    // availability children
    public static final String CHILD_EDITPSTOREATTS	        = "EditPersistenceStoreAttributes";
    /**
     * Child names of the EJB and web combo boxes; beginDisplay and postSave refer to them by these
     * constants.
     */
    public static final String CHILD_EJBAVAILABILITY	= "AvailabilityEnabled1";
    public static final String CHILD_WEBAVAILABILITY	= "AvailabilityEnabled2";

    /**
     * Session attribute holding the edit link last clicked in this session, so the edit page's
     * later save reaches the same component.
     */
    private static final String EVENT_NAME = PAGE_NAME + ".eventName";

    /**
     * These three strings are each combo's labels and option values. postSave compares the
     * submitted value against them, so renaming one changes both what is shown and what is
     * matched.
     */
    private static final String NONE = "Specified by Instance";
    private static final String ENABLED =	"Enabled";
    private static final String DISABLED =	"Disabled";
    private static final String TRUE =		"true";
    private static final String FALSE =		"false";

    public AvailabilityListViewBean(RequestContext rc) {
	super(rc, PAGE_NAME);
        registerChild( CHILD_EDITPSTOREATTS , HREF.class );
        registerChild( CHILD_WEBAVAILABILITY , ComboBox.class );
        registerChild( CHILD_EJBAVAILABILITY , ComboBox.class );
        // Options are set when the bean is built, before any display or save reads the combos.
        populateEjbAvailabilityOptions();
        populateWebAvailabilityOptions();
    }

    /**
     * Create a child.
     *
     * @param childName name of the child
     * @return the child view
     */
    protected View createChild(String childName) {
        if (childName.equals(CHILD_EDITPSTOREATTS)) {
            return new HREF(this, childName, CHILD_EDITPSTOREATTS);
        } else if (childName.equals(CHILD_EJBAVAILABILITY)) {
            return new ComboBox(this, childName, CHILD_EJBAVAILABILITY);
        } else if (childName.equals(CHILD_WEBAVAILABILITY)) { 
            return new ComboBox(this, childName, CHILD_WEBAVAILABILITY);
        } else {
            return super.createChild(childName);
        }
    }
    
    /**
     * The choice rests on the session: it is the persistence store only while the last edit link
     * clicked was EditPersistenceStoreAttributes.
     */
    protected ServerComponent getServerComponent() throws Exception {
	// A persistence store edit is remembered in the session; anything else edits the
	// availability service.
	if( CHILD_EDITPSTOREATTS.equals(getSession().getAttribute(EVENT_NAME)) ) {
	    return getInstance().getPersistenceStore();
	} else {
	    return getInstance().getAvailabilityService();
	}
    }

    public void beginDisplay(DisplayEvent event) throws ModelControlException {
	// Clearing the choice here means a save made after this display targets the availability
	// service unless the persistence store link is clicked again.
	getSession().removeAttribute(EVENT_NAME);
        try {

             ServerComponent serverComponent =
                        getInstance().getWebContainer();

            String value = (String)serverComponent.getAttribute("availabilityEnabled");

            // For example, an unset or "" attribute selects "Specified by Instance", and postSave
            // later writes that back as "".
            if(value == null || value.equals("")){
                setDisplayFieldValue(CHILD_WEBAVAILABILITY, NONE);
            }
            else if(value.equals("true")){
                setDisplayFieldValue(CHILD_WEBAVAILABILITY, ENABLED);
            }
            else{
                // Any value other than "true", for example "false", shows "Disabled".
                setDisplayFieldValue(CHILD_WEBAVAILABILITY, DISABLED);
            }

            serverComponent = getInstance().getEjbContainer();

            value = (String)serverComponent.getAttribute("availabilityEnabled");

            if(value == null || value.equals("")){
                setDisplayFieldValue(CHILD_EJBAVAILABILITY, NONE);
            }
            else if(value.equals("true")){
                setDisplayFieldValue(CHILD_EJBAVAILABILITY, ENABLED);
            }
            else{
                setDisplayFieldValue(CHILD_EJBAVAILABILITY, DISABLED);
            }
        } catch(Exception ex){
            // A failure is only printed; super.beginDisplay still runs, and a combo keeps whatever
            // value it already had.
            ex.printStackTrace();
        }
        super.beginDisplay(event);
    }

    public void handleEditAttributesRequest(RequestInvocationEvent event)
        throws ServletException, IOException
    {
        // Stores the child name of the link that raised the event, which getServerComponent
        // compares against CHILD_EDITPSTOREATTS.
        getSession().setAttribute(EVENT_NAME, ((ViewRequestInvocationEvent)event).getChildName());
        super.handleEditAttributesRequest(event);
    }

    public void handleEditPersistenceStoreAttributesRequest(
        RequestInvocationEvent event) throws ServletException, IOException
    {
        // This handler records "EditPersistenceStoreAttributes", so later calls to
        // getServerComponent return the persistence store.
        getSession().setAttribute(EVENT_NAME, ((ViewRequestInvocationEvent)event).getChildName());
        super.handleEditAttributesRequest(event);
    }

    public String getDefaultURL() {
	return "AvailabilityList.jsp";
    }
    
    public IASViewBean getViewBean() {
        return (IASViewBean) getViewBean(AvailabilityListViewBean.class); 
    }

    /**
     * Return the pageName of this page.
     *
     * @return the pageName of this page
     */
    public String getPageName() {
        return PAGE_NAME;
    }

    protected String[] getDisplayNames() {
        return name;
    }

    protected String[] getConfigNames() {
        return configName;
    }

    // show the edit dialog in an iframe
    protected boolean getInframe() {
	return true;
    }

    protected short[] getTypes() {
        return type;
    }

    protected ServerComponent getEjbContainerComponent() throws Exception { 
        return getInstance().getEjbContainer();
    }

    protected ServerComponent getWebContainerComponent() throws Exception { 
        return getInstance().getWebContainer();
    }

    public void  postSave(RequestInvocationEvent event)
	throws Exception {

	// set Availability enabled of container
	String availability = getDisplayFieldStringValue(name[0]);
	// Because getServerComponent reads the session, the form's AvailabilityEnabled goes to the
	// persistence store when that link was the last one clicked.
	ServerComponent component = getServerComponent();
	component.setAttribute(configName[0], availability);

	// set Availability enabled of EJB container
        availability = getDisplayFieldStringValue(CHILD_EJBAVAILABILITY);
        ServerComponent ejbcomponent = getInstance().getEjbContainer();
        // These are separate checks, not else-if. A value that matches none of the three labels
        // leaves the container attribute unchanged.
        if (availability.equals(NONE)){
            ejbcomponent.setAttribute(configName[0], "");
        }
	if (availability.equals(ENABLED)){
	    ejbcomponent.setAttribute(configName[0], TRUE);
	} 
        if (availability.equals(DISABLED)){
	    ejbcomponent.setAttribute(configName[0], FALSE);
        } 

        // set Availability enabled of web container
        availability = getDisplayFieldStringValue(CHILD_WEBAVAILABILITY);
        ServerComponent webcomponent = getInstance().getWebContainer();
        if (availability.equals(NONE))   {
            webcomponent.setAttribute(configName[0], "");
        }
	if (availability.equals(ENABLED)) {
            webcomponent.setAttribute(configName[0], TRUE);
        }
        if (availability.equals(DISABLED)) {
            webcomponent.setAttribute(configName[0], FALSE);
        }
	// The base postSave runs only after all three components have been written.
	super.postSave(event);
    }


    /**
    * Populate the Availability option with "SPECIFIED BY INSTANCE", "ENABLED",
    * "DISABLED".
    */
    private void populateEjbAvailabilityOptions() {
        try {
            ComboBox cb = getComboBoxChild(CHILD_EJBAVAILABILITY);
            String[] labels = {NONE, ENABLED, DISABLED };
            String[] values = labels;
            cb.setOptions(new OptionList(labels, values));
        } catch (Exception ex) {
            // On failure the exception message is sent as a response, with "ServerInstances"
            // passed along.
            ResponseBean.sendResponse(ex.getMessage(), "ServerInstances", getRequestContext());
        }
    }

    /**
     * Same as populateEjbAvailabilityOptions, but fills the web container combo.
     */
    private void populateWebAvailabilityOptions() {
        try {
            ComboBox cb = getComboBoxChild(CHILD_WEBAVAILABILITY);
            String[] labels = {NONE, ENABLED, DISABLED };
            String[] values = labels;
            cb.setOptions(new OptionList(labels, values));
        } catch (Exception ex) {
            ResponseBean.sendResponse(ex.getMessage(), "ServerInstances", getRequestContext());
        }
    }
}
