/*
 * Edits the session manager's persistence type on a property sheet, backed by one of three server
 * components. Which component is used depends on a session attribute that records the last edit
 * link clicked. The constructor registers two links and fills the persistence type combo with
 * file, ha and memory options. When the PTypeChanged link is used, the submitted value is captured
 * and written back after the base display runs, so the pending choice survives the redisplay.
 * Display hooks hide the empty-properties block for ha, and show a warning when ha or file is
 * chosen while the availability service is disabled.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.constant.ConfigAttributeName;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.ChildContentDisplayEvent;
import com.meltatra.jato.view.event.ChildDisplayEvent;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.event.ViewRequestInvocationEvent;
import com.meltatra.jato.view.html.ComboBox;
import com.meltatra.jato.view.html.HREF;
import com.meltatra.jato.view.html.OptionList;

import java.io.IOException;

import javax.servlet.ServletException;

/**
* The view bean for editing the session manager properties. It extends the
* IASPropertySheetViewBean.
*/
public class SessionManagerViewBean extends IASPropertySheetViewBean
    implements ConfigAttributeName.SessionManager
{

    /**
     * The three arrays are read together by index: entry 0 pairs display field PersistenceType
     * with config attribute persistenceType, rendered as a combo. The base property sheet gets
     * them through getDisplayNames, getConfigNames and getTypes.
     */
    private static String[] name = {"PersistenceType"};

    private static String[] configName = {"persistenceType"};

    private static short[] type = {
                                    TYPE_COMBO
    };

    public static final String PAGE_NAME = "SessionManager";

    // Child Views
    // --------------------------------------------------------------------
    public static final String CHILD_EDITSTOREATTS = "EditStoreAttributes";

    /**
     * Link whose request handler records a changed persistence type; its href value is empty.
     */
    public static final String CHILD_PTYPE = "PTypeChanged";

    /**
     * Session attribute holding the edit link last clicked in this session; it is set by the edit
     * handlers and cleared at the start of each display.
     */
    private static final String EVENT_NAME = PAGE_NAME + ".eventName";

    /**
     * Option values offered by the persistence type combo; beginEmptyPropsDisplay and
     * beginWarningMsgDisplay compare the field value against them.
     */
    private final static String HA = "ha";
    private final static String MEMORY = "memory";
    private final static String FILE = "file";

    // --------------------------------------------------------------------

    private boolean pTypeChanged = false;
    /**
     * This field and the preceding flag carry the combo value captured in
     * handlePTypeChangedRequest to the next beginDisplay on this bean instance; the flag is reset
     * after one use.
     */
    private String pType = "";

    public SessionManagerViewBean(RequestContext  rc) {
        super(rc, PAGE_NAME);

        registerChild(CHILD_EDITSTOREATTS, HREF.class);
        registerChild(CHILD_PTYPE, HREF.class);
        // Options are set here so the combo holds them before any display or value read.
        populatePersistenceType();
    }

    public String getDefaultURL() {
        return "SessionManager.jsp";
    }

    /**
    * Returns the config attribute names of the fields which are displayed on
    * this property sheet.
    */
    protected String[] getConfigNames() {
        return configName;
    }

    protected String getPageName() {
        return PAGE_NAME;
    }

    protected String[] getDisplayNames() {
        return name;
    }

    protected short[] getTypes() {
        return type;
    }

    protected boolean getInframe() {
        return true;
    }

    /**
     * The store-attributes link selects store properties and the inherited CHILD_EDITATTS link
     * selects manager properties. Anything else, including a missing attribute, selects the
     * session manager itself.
     */
    protected ServerComponent getServerComponent()
        throws Exception {
        Object eventName = getSession().getAttribute(EVENT_NAME);
        if (CHILD_EDITSTOREATTS.equals(eventName))
            return getInstance().getStoreProperties();
        else if (CHILD_EDITATTS.equals(eventName))
            return getInstance().getManagerProperties();
        else
            return getInstance().getSessionManager();
    }

    protected View createChild(String name) {
        if (name.equals(CHILD_EDITSTOREATTS))
            return new HREF(this, name, CHILD_EDITSTOREATTS);
        else if (name.equals(CHILD_PTYPE))
            return new HREF(this, name, "");
        else
            return super.createChild(name);
    }

    public void beginDisplay(DisplayEvent e)
        throws ModelControlException 
    {
        // Cleared before the base display, so any later getServerComponent call falls back to the
        // session manager until an edit link is clicked again.
        getSession().removeAttribute(EVENT_NAME);
        super.beginDisplay(e);

        // Applied after the base display so the captured choice overrides whatever value that
        // display set. The flag is cleared so later displays show the stored value.
        if (pTypeChanged) {
            this.setDisplayFieldValue(name[0], pType);
            pTypeChanged = false;
        }
        
    }

    /**
     * Captures the combo's submitted value, then forwards to this page again so beginDisplay can
     * restore it.
     */
    public void handlePTypeChangedRequest(RequestInvocationEvent event)
        throws ServletException, IOException 
    {
        pTypeChanged = true;
        pType = getDisplayFieldStringValue(name[0]);
        forwardTo(event.getRequestContext());
    }
    
    public void handleEditAttributesRequest(RequestInvocationEvent e)
        throws ServletException, IOException {
        // Records the invoking link's child name so getServerComponent can pick the component to
        // edit.
        getSession().setAttribute(EVENT_NAME, ((ViewRequestInvocationEvent) e).getChildName());
        super.handleEditAttributesRequest(e);
    }

    public void handleEditStoreAttributesRequest(RequestInvocationEvent e)
        throws ServletException, IOException {
        getSession().setAttribute(EVENT_NAME, ((ViewRequestInvocationEvent) e).getChildName());
        // Both edit links share the base edit-attributes handling; only the recorded child name
        // differs.
        super.handleEditAttributesRequest(e);
    }

    /**
     * Labels and values are parallel arrays in the order file, ha, memory, with each label looked
     * up as a localized string.
     */
    private void populatePersistenceType() {
        ComboBox combobox = getComboBoxChild(name[0]);
        String[] values = new String[3];
        values[0] = this.FILE;
        values[1] = this.HA;
        values[2] = this.MEMORY;
        String[] labels = new String[3];
        labels[0] = getLocalizedString("OPTION_File");
        labels[1] = getLocalizedString("OPTION_HA");
        labels[2] = getLocalizedString("OPTION_Memory");
        OptionList opt = new OptionList(labels, values);
        combobox.setOptions(opt);
    }
    
    /**
     * Returns false only when the field is ha, hiding the empty-properties content for that type;
     * file, memory or any other value shows it.
     */
    public boolean beginEmptyPropsDisplay(ChildDisplayEvent cevent) 
        throws Exception 
    {
        String val = getDisplayFieldStringValue(name[0]);
        if(val.equals(HA))
            return(false);
        else
            return(true);
    }

    /**
     * Reads availabilityEnabled from the availability service. For example, ha or file with
     * availability disabled gives true, while memory gives false whatever the service state.
     */
    public boolean beginWarningMsgDisplay(ChildDisplayEvent event)
        throws Exception {

        String val = getDisplayFieldStringValue(name[0]);
        ServerComponent hs = getInstance().
            getAvailabilityService();
        Boolean enabled = (Boolean)
                hs.getAttribute("availabilityEnabled");
        if (
                ((val.equals(HA) || val.equals(FILE)) && !enabled.booleanValue())
            )
            return true;
        else
            return false;
    }

    /**
     * Builds the warning body: the inherited beforeWarningHeading prefix, then the localized
     * heading, then the localized details, then the closing div, td, tr and table tags shown.
     */
    public String endWarningMsgDisplay(ChildContentDisplayEvent event) {
        StringBuffer html = new StringBuffer();
        html.append(beforeWarningHeading);
        html.append(
                getLocalizedString("MSG_EnableAvailabilityService"));
        html.append("</div> <div class='alert-message-text'>");
        html.append(
                getLocalizedString("MSG_EnableASDetails"));
        html.append("</div></td></tr></table></td></tr></table>");
        return html.toString();

    }

}
