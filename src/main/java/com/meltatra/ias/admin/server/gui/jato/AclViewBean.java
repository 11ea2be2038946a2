/*
 * Backs the page for a single ACL of a server instance, where each ACL has an Id and an ACL file
 * name. The four static arrays are index-aligned, so position 0 describes the Id attribute and
 * position 1 the File attribute, and they are handed out through the get...Names and getTypes
 * methods. New ACLs are created through add() and existing ones are looked up through
 * getServerComponent. Both the edit link and getEditURL turn the ACL's file into a URL-encoded acl
 * parameter for a further editing page.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.constant.ConfigAttributeName;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.html.HREF;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;

public class AclViewBean extends IASViewBean implements ConfigAttributeName.Acl {
        
    public static final String PAGE_NAME = "Acl";
    
    /**
     * Labels of the display fields; add() and getKeyAttribute() read these same strings back as
     * field names.
     */
    private static String[] name = {
        "Id",
        "File"
    };
     
    /**
     * Attribute names that match name by index, in lower case.
     */
    private static String[] configName = {
        "id",
        "file"
    };
    
    private static short[] type = { TYPE_STRING, TYPE_STRING };
    
    private static String[] listName = {
        "Id",
        "File"
    };

    
    public static final String CHILD_EDITACLFILE = "EditFileHref";

    
    public AclViewBean(RequestContext rc) {
        super(rc, PAGE_NAME);
        registerChild(CHILD_EDITACLFILE, HREF.class);
    }
    
    protected View createChild(String name) {
        
        if (name.equals(CHILD_EDITACLFILE)) {
            return new HREF(this, CHILD_EDITACLFILE, CHILD_EDITACLFILE);
        }
        return super.createChild(name);
    }
    
    
    /**
     * A missing or blank File field falls back to forwardTo(). Otherwise the request is forwarded
     * inside the servlet context to the instance's aclinput path, e.g. instance server1 and file
     * my acl.acl give /https-server1/aclinput?acl=my+acl.acl.
     */
    public void handleEditFileHrefRequest(RequestInvocationEvent event) throws Exception {
        String filename = getDisplayFieldStringValue("File");
        if (filename == null || filename.trim().length() <= 0 ) {
            forwardTo();
        } else {
            ServletContext context = getRequestContext().getServletContext();
            RequestDispatcher dispatcher = context.getRequestDispatcher("/https-" + 
                                                                        getInstanceName() + 
                                                                        "/aclinput" + 
                                                                        "?acl=" + java.net.URLEncoder.encode(filename, "UTF-8"));
            dispatcher.forward(getRequestContext().getRequest(), 
                               getRequestContext().getResponse());
        }
    }
    
    protected String[] getDisplayNames() {
        return name;
    }
    
    protected String[] getConfigNames() {
        return configName;
    }
    
    protected short[] getTypes() {
        return type;
    }
    
    protected String[] getListNames() {
        return listName;
    }
    
    /**
     * Id is passed first and File second, following name[0] and name[1].
     */
    protected void add() throws Exception {
        getInstance().getHttpService().createAcl(getDisplayFieldStringValue(name[0]),
                                          getDisplayFieldStringValue(name[1]));
    }
    
    protected ServerComponent getServerComponent(String objectKey) throws Exception {
        return getInstance().getHttpService().getAcl(objectKey);
    }
    
    
    public String getAddURL() {
        return "CreateAcl.jsp";
    }
    
    
    public String getEditURL() {
        String filename = "";
        try {
            String aclId = (String) getKey();
            /** Handle the case where full page does not come back */
            if ((aclId == null) || (aclId.trim().length() == 0)) {
                aclId = getDisplayFieldStringValue(getKeyAttribute() + HIDDEN);
            }
            
            // Any exception here, including a failed lookup, is recorded with setErrorMessage. The
            // URL is still returned with an empty acl value, e.g.
            // EditAcl.jsp?instance=server1&acl=.
            ServerComponent acl = getServerComponent(aclId);
            
            if (acl != null) {
                // String.valueOf turns a missing file attribute into the text null before it is
                // encoded.
                filename = java.net.URLEncoder.encode(String.valueOf(acl.getAttribute("file")), "UTF-8");
            }
            
        } catch (Exception e) {
            setErrorMessage(e.getMessage());
        }
        return "EditAcl.jsp?instance=" + getInstance().getName() + "&acl=" + filename;
    }
    
    public String getPageName() {
        return PAGE_NAME;
    }
    
    public String getForwardPageName() {
        return AclsViewBean.PAGE_NAME;
    }
    
    public String getKeyAttribute() {
        return name[0];
    }
    
    protected String getListViewBeanName() {
        return "AclsViewBean";
    }

    protected IASViewBean getIASViewBean() {
        return this;
    }

    protected String getObjectType() {
        return "acl";
    }
}
