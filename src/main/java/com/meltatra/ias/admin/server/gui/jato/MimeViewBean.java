/*
 * Shows and edits one MIME-type entry of the instance's HTTP service, keyed by its Id, with fields
 * Id and File described by parallel static arrays. add and getServerComponent create and look up
 * entries through getHttpService. getEditURL and the EditFileHref handler pass the entry's file to
 * the editing pages. The remaining getters give the inherited view bean its page, list and
 * forwarding names.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.constant.ConfigAttributeName;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.html.HREF;

public class MimeViewBean
    extends IASViewBean
    implements ConfigAttributeName.Mime
{
    public static final String PAGE_NAME = "Mime";
    public static final String CHILD_EDITMIMEFILE = "EditFileHref";
    /**
     * name, configName and type line up by position, so Id maps to the config attribute id as
     * TYPE_STRING. listName gives the columns used by the list.
     */
    private static String[] name = new String[] { "Id", "File" };
    private static String[] configName = new String[] { "id", "file" };
    private static short[] type = new short[] { TYPE_STRING, TYPE_STRING };
    private static String[] listName = new String[] { "Id", "File" };

    public MimeViewBean(RequestContext context) {
        super(context, PAGE_NAME);
        registerChild(CHILD_EDITMIMEFILE, ((hrefClass == null)
            ? (hrefClass = classForName("com.meltatra.jato.view.html.HREF"))
            : hrefClass)
        );
    }

    protected View createChild(String name) {
        if (name.equals(CHILD_EDITMIMEFILE)) {
            return new HREF(this, CHILD_EDITMIMEFILE, CHILD_EDITMIMEFILE);
        }
        return super.createChild(name);
    }

    /**
     * A blank File field just redisplays this page. Otherwise the file value is URL-encoded and
     * the request is forwarded within the servlet context. For example, "mime types.txt" becomes
     * mime=mime+types.txt in the query.
     */
    public void handleEditFileHrefRequest(RequestInvocationEvent event)
        throws Exception
    {
        String mime = getDisplayFieldStringValue("File");
        if ((mime == null) || (mime.trim().length() <= 0)) {
            forwardTo();
            return;
        }
        
        // The forward path is built from the instance name, as /https-<instance>/bin/perl/mime.
        getRequestContext().getServletContext().getRequestDispatcher("/https-"+getInstanceName()+"/bin/perl/mime?mime="+java.net.URLEncoder.encode(mime, "UTF-8")+"&absolute=false").forward(getRequestContext().getRequest(), getRequestContext().getResponse());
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
     * Reads the Id and File values through the same name array that getKeyAttribute uses.
     */
    protected void add() throws Exception
    {
        getInstance().getHttpService().createMime(getDisplayFieldStringValue(name[0]), getDisplayFieldStringValue(name[1]));
    }

    protected ServerComponent getServerComponent(String key) throws Exception
    {
        return getInstance().getHttpService().getMime(key);
    }

    public String getAddURL() {
        return "CreateMime.jsp";
    }

    /**
     * Takes the key from getKey and falls back to the hidden Id field when that key is blank. If
     * no entry is found or a lookup fails, the mime parameter is left empty and the URL is still
     * returned.
     */
    public String getEditURL() {
        String encodedName = "";
        
        try {
            String id = (String) getKey();
            if(id == null || id.trim().length()==0)
                id = getDisplayFieldStringValue(getKeyAttribute()+HIDDEN);
                
            ServerComponent sc = getServerComponent(id);

            // String.valueOf turns a null file attribute into the text "null" before encoding.
            if (sc != null)
                encodedName = java.net.URLEncoder.encode(String.valueOf(sc.getAttribute("file")), "UTF-8");

        } catch (Exception ex) {
            // The error message is shown, but the method still returns the edit URL.
            setErrorMessage(ex.getMessage());
        }
        return "EditMime.jsp?instance="+getInstance().getName()+"&mime=" + encodedName;
    }

    public String getPageName() {
        return PAGE_NAME;
    }

    public String getForwardPageName() {
        return "Mimes";
    }

    /**
     * Returns Id, name[0], so reordering the name array changes the key.
     */
    public String getKeyAttribute() {
        return name[0];
    }
    
    protected String getListViewBeanName() {
        return "MimesViewBean";
    }
    
    protected IASViewBean getIASViewBean() {
        return this;
    }
    
    protected String getObjectType() {
        return "mime";
    }

    static Class hrefClass;
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
