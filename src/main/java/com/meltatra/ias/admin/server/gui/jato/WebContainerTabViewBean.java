package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.server.gui.util.LicenseUtil;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.event.ChildDisplayEvent;

/**
 * Tab page for the web container; the tab names, order and sub names are static arrays at the
 * bottom of the class.
 */
public class WebContainerTabViewBean extends IASTabsViewBean {

    public static final String PAGE_NAME = "WebContainerTab";

    /** Creates new WebContainerTabViewBean */
    public WebContainerTabViewBean(RequestContext rc) {

        super(rc, PAGE_NAME);
    }

    /** method to check to enable or disable the right top menu
         * @param event
         * @return boolean
         */
        public boolean beginWebContainerSubMenuDisplay (ChildDisplayEvent event) {

            // The first tab also counts as selected when no tab has been chosen yet, so its
            // submenu shows on first load.
            if ( getDisplayFieldStringValue("SelectedTab").equals(tabname[0]) ||
		 getDisplayFieldStringValue("SelectedTab").equals("") )
                return true;
            return false;
        }

        /** method to check to enable or disable the right top menu
         * @param event
         * @return boolean
         */
        public boolean beginSessionManagerSubMenuDisplay(ChildDisplayEvent event) {
            if ( getDisplayFieldStringValue("SelectedTab").equals(tabname[2]))
                return true;
            return false;
        }

        /** method to check to enable or disable the right top menu
         * @param event
         * @return boolean
         */
        public boolean beginAvailabilitySubMenuDisplay(ChildDisplayEvent event) {
            if ( getDisplayFieldStringValue("SelectedTab").equals(tabname[1]))
                return true;
            return false;
        }

    public String getPageName() {

        return PAGE_NAME;
    }

    protected String [] getTabNames() {

        return tabname;
    }

    protected String [] getSubNames() {

        return subname;
    }

    protected short [] getTabOrder() {

        return taborder;
    }

    public String getDefaultURL() {

        return "WebContainerTab.jsp";
    }

    /** method to check to enable or disable the availability dependent parts
     * @param event
     */
    public boolean beginAvailabilityEnabledDisplay(ChildDisplayEvent event)
        throws Exception {
        
        // Availability parts are shown only when LicenseUtil.isEE() holds.
        if (LicenseUtil.isEE()) {
            
            return true;
        }
        
        return false;
    }

    /**
     * getTabNames and getTabOrder read these arrays by matching index, so the two must keep the
     * same length.
     */
    private static String [] tabname = {"WebContainer", "Availability", "SessionManager"};
    private static short [] taborder = {1, 2, 3};
    private static String [] subname = {""};

}
