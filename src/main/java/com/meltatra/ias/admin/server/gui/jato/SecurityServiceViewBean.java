/*
 * Configures the property sheet page for the security service. Four settings are described through
 * three parallel arrays of display names, configuration attribute names and field types, which the
 * parent property-sheet class reads through the getters. When the page is displayed, the parent's
 * display work runs first. Then the "DefaultRealm" combo box is filled with the display names of
 * the security service's authentication realms. Store runtime errors raised while filling it
 * propagate, and any other failure becomes a page error message.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.constant.ConfigAttributeName;
import com.meltatra.ias.admin.common.exception.AFRuntimeStoreException;
import com.meltatra.ias.admin.servermodel.beans.AuthRealm;
import com.meltatra.ias.admin.servermodel.beans.SecurityServiceComponentBean;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.html.ComboBox;
import com.meltatra.jato.view.html.OptionList;

import java.util.ArrayList;

public class SecurityServiceViewBean extends IASPropertySheetViewBean 
implements ConfigAttributeName.SecurityService{
    /**
     * Index i of name, configName and type describes one setting, so the three arrays must keep
     * the same length and order; for example, index 0 pairs "DefaultRealm" with "defaultRealm" and
     * TYPE_COMBO.
     */
    private static String[] name = new String[] {
        "DefaultRealm",
        "AnonymousRole",
        "AuditEnabled",
        "LogLevel"
    };
                                                                                
    private static String[] configName = new String[] {
        "defaultRealm",
        "anonymousRole",
        "auditEnabled",
        "logLevel"
    };
                                                                                
    private static short[] type = new short[] {
        TYPE_COMBO,
        TYPE_STRING,
        TYPE_BOOLEAN,
        TYPE_SEVERITY
    };   

    public static final String PAGE_NAME="SecurityService";
    /**
     * Holds the request context given to the constructor; the field is package-visible.
     */
    RequestContext rc = null;   
    /**
     * Constructor method
     *
     * @params rc A <code>RequestContext</code> value
     */
    public SecurityServiceViewBean( RequestContext rc ) {
        super( rc, PAGE_NAME );
        this.rc = rc;
    }

    /**
     * See parent class
     *
     * @return a <code>java.lang.String</code> value
     */
    public String getDefaultURL() {
        return "SecurityService.jsp";
    }

    public ServerComponent getServerComponent() {
        // Looks up the security service bean from the current instance on every call instead of
        // keeping it.
        SecurityServiceComponentBean securityComponentBean= 
        getInstance().getSecurityService();
        return securityComponentBean;
    }
    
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

    public void beginDisplay(DisplayEvent e) throws ModelControlException{
        super.beginDisplay(e);
        // Store runtime errors are rethrown unchanged, while any other failure is reduced to its
        // message on the page and display goes on.
        try {
            populateRealm();
        }catch(AFRuntimeStoreException rse){
            throw rse;
        }catch(Exception ex){
            setErrorMessage( ex.getMessage() );
        }    
    }         
    private void populateRealm() throws Exception{
        // This child name must match the "DefaultRealm" entry in the display-name array.
        ComboBox realmList = getComboBoxChild("DefaultRealm");
        ArrayList realmListNames =getRealmList();
        // getRealmList returns a new list even when nothing is found, so with no realms the combo
        // box is given an empty option list.
        if(realmListNames!= null){
            // The same array is passed twice, so each option's label and value are both the
            // realm's display name.
            String listC[] = (String[] )realmListNames.toArray(new String[0]);
            realmList.setOptions(new OptionList(listC, listC));
        }
    }
    private ArrayList getRealmList() throws Exception {
        SecurityServiceComponentBean securityBean= getInstance().getSecurityService(); 
        ArrayList list = new ArrayList();
        // A missing security bean or a null realm iterator yields an empty list rather than an
        // error.
        if(securityBean != null){
            ServerModelIterator ilist = securityBean.getAuthRealms();
            if(ilist != null){ 
                while(ilist.hasNext()){
                    AuthRealm realm = (AuthRealm) ilist.next();
                    // Names are kept in iterator order, and duplicates are not removed.
                    list.add(realm.getDisplayName());
                }   
            }
        }
        return list;
    }

}
