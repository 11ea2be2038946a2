package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.constant.ConfigAttributeName;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.event.ViewRequestInvocationEvent;
import com.meltatra.jato.view.html.HREF;

import java.io.IOException;

import javax.servlet.ServletException;

/**
 * DefaultAvailability VB
 */
public class AvailabilityViewBean extends IASPropertySheetViewBean
implements ConfigAttributeName.AvailabilityService {

    // attributes
    private static String [] name = {
	"AvailabilityEnabled"
    }; 

    /**
     * Same index order as name and type; all three arrays must stay in step.
     */
    private static String [] configName = {
	"availabilityEnabled"
    };

    // attributes
    private static short [] type = {
	TYPE_BOOLEAN
    }; 

    public static final String PAGE_NAME = "Availability";

    public static final String CHILD_EDITPSTOREATTS	        = "EditPersistenceStoreAttributes";

    /**
     * Session attribute holding the edit link last clicked in this session, as in
     * AvailabilityListViewBean.
     */
    private static final String EVENT_NAME = PAGE_NAME + ".eventName";

    public AvailabilityViewBean(RequestContext rc) {
	super(rc, PAGE_NAME);
        registerChild( CHILD_EDITPSTOREATTS , HREF.class );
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
        } else {
            return super.createChild(childName);
        }
    }

    public String getDefaultURL() {
	return "Availability.jsp";
    }

    protected String[] getConfigNames() {
        return configName;
    }

    /**
     * Return the pageName of this page.
     *
     * @return the pageName of this page
     */
    protected String getPageName() {
        return PAGE_NAME;
    }

    protected String[] getDisplayNames() {
        return name;
    }

    protected short[] getTypes() {
        return type;
    }

    // show the edit dialog in an iframe
    protected boolean getInframe() {
	return true;
    }

    protected ServerComponent getServerComponent() throws Exception { 
	// Chooses which component the base property sheet edits, based on the last link clicked.
	if( CHILD_EDITPSTOREATTS.equals(getSession().getAttribute(EVENT_NAME)) ) {
	    return getInstance().getPersistenceStore();
	} else {
	    return getInstance().getAvailabilityService();
	}
    }

    public void beginDisplay(DisplayEvent display) throws ModelControlException {
	// Cleared on every display so the default target is the availability service.
	getSession().removeAttribute(EVENT_NAME);
        super.beginDisplay(display);
    }

    public void handleEditAttributesRequest(RequestInvocationEvent event)
        throws ServletException, IOException
    {
        getSession().setAttribute(EVENT_NAME, ((ViewRequestInvocationEvent)event).getChildName());
        super.handleEditAttributesRequest(event);
    }

    public void handleEditPersistenceStoreAttributesRequest(
        RequestInvocationEvent event) throws ServletException, IOException
    {
        getSession().setAttribute(EVENT_NAME, ((ViewRequestInvocationEvent)event).getChildName());
        // Both links share the base edit handler; only the recorded event name tells them apart.
        super.handleEditAttributesRequest(event);
    }
}
