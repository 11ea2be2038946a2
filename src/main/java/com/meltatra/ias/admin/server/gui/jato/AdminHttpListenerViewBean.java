/*
 * Backs the admin server page for editing its first HTTP listener, including the listener's SSL
 * settings and its default virtual server. The constructor looks up the admin instance and its
 * listener into fields and registers three child views. beginDisplay fills the virtual-server
 * combo, the listener id and the SSL container, using the listener's own SSL values when SSL
 * exists and defaults when it does not. handleSaveRequest writes SSL first: it creates or updates
 * SSL when a certificate is selected and deletes it otherwise. It then sets the default virtual
 * server and passes control to the superclass, which saves the plain attributes described by the
 * name, configName and type arrays.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.constant.ConfigAttributeName;
import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFRuntimeStoreException;
import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.ServerInstanceManagerFactory;
import com.meltatra.ias.admin.servermodel.beans.HttpListener;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.ias.admin.servermodel.beans.VirtualServer;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.html.ComboBox;
import com.meltatra.jato.view.html.OptionList;
import com.meltatra.jato.view.html.StaticTextField;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;

public class AdminHttpListenerViewBean extends IASPropertySheetViewBean
    implements ConfigAttributeName.HTTPListener, ConfigAttributeName.Ssl  {
    public static final String PAGE_NAME = "AdminHttpListener";
    private static final String CHILD_SSLCONTAINERVIEW = "SSLContainerView";
    /**
     * Display names of the plain attributes. They are index-aligned with configName and type, so
     * index 4 pairs "AccptThreads" with config key "acceptorThreads" and TYPE_NUMBER, and all
     * three arrays must change together.
     */
    private static String[] name = {
        "Address",
        "Port",
        "ServerName",
        "Family",
        "AccptThreads",
        "BlockEnable",
        "SecurityEnable",
	"Enable"
    };
    private static String[] configName = {
        "address",
        "port",
        "serverName",
        "family",
        "acceptorThreads",
        "blockingEnabled",
        "securityEnabled",
	"enabled"
    };
    /**
     * Type code for each attribute, matched to name by index. The SSL code in this class treats
     * TYPE_BOOLEAN as a Boolean.
     */
    private static short[] type = {
        TYPE_STRING,
        TYPE_NUMBER,
        TYPE_STRING,
        TYPE_STRING,
        TYPE_NUMBER,
        TYPE_BOOLEAN,
        TYPE_BOOLEAN,
        TYPE_BOOLEAN,
    };
    /**
     * Field names inside SSLContainerView, index-aligned with SSLConfigName and SSLType. Index 0
     * must stay the certificate, because AddSSLAttributes reads the certificate from index 0 and
     * writes the rest starting at index 1.
     */
    private static String[] SSLName = {                         //SSL attributes
        "CertName",
        "SSL2Enable",
        "SSL3Enable",
        "TLSEnable",
	"TLSRollback",
        "ClientEnable"
    };
    private static String[] SSLConfigName = {
        "cert",
        "ssl2",
        "ssl3",
        "tls",
	"tlsRollback",
	"clientAuth"
    };
    /**
     * Entries of type TYPE_BOOLEAN are read and written as Boolean. Any other code is passed through as a
     * plain object.
     */
    short[] SSLType = {
        TYPE_COMBO,        //CertName
        TYPE_BOOLEAN,     //SSL2Enable
        TYPE_BOOLEAN,     //SSL3Enable
        TYPE_BOOLEAN,     //TLSEnable
        TYPE_BOOLEAN,     //TLSRollback
        TYPE_BOOLEAN      //ClientAuth
    };
    /**
     * Child name of the static text that shows the listener's display name.
     */
    private static String listenerId = "IdStatic"; //Listener Id
    private static String CHILD_VIRTUAL = "VirtualServer"; //Combo Box
    private RequestContext rc;
    private AppServerInstance adminInstance;
    /**
     * Set once in the constructor and used by display and save. It stays null when the lookup
     * fails or the iterator is null, and handleSaveRequest then skips all SSL work.
     */
    HttpListener hl = null;

    /**
     * This and the two fields below cache the child classes, which loadClass fills the first time
     * a page is constructed.
     */
    static Class staticTextFieldClass;

    static Class comboBoxClass;

    static Class sslContainerViewClass;

    public AdminHttpListenerViewBean(RequestContext ctx) {
        super(ctx, PAGE_NAME);
        // A store exception is rethrown so the request fails. Any other failure only becomes the
        // page's error message, and construction goes on with hl possibly null.
        try {
            adminInstance = ServerInstanceManagerFactory.getFactory().getServerInstanceManager().getAdminInstance();
            hl = (HttpListener) getServerComponent();
        } catch (AFRuntimeStoreException e){
            throw e;
        } catch (Exception e) {
            setErrorMessage(e.getMessage());
        }
        registerChild(listenerId, staticTextFieldClass == null ? (staticTextFieldClass = loadClass("com.meltatra.jato.view.html.StaticTextField")) : staticTextFieldClass);
        registerChild(CHILD_VIRTUAL, comboBoxClass == null ? (comboBoxClass = loadClass("com.meltatra.jato.view.html.ComboBox")) : comboBoxClass);
        registerChild(CHILD_SSLCONTAINERVIEW, sslContainerViewClass == null ? (sslContainerViewClass = loadClass("com.meltatra.ias.admin.server.gui.jato.SSLContainerView")) : sslContainerViewClass);
    }

    protected String getDefaultURL() {
        return "AdminHttpListener.jsp";
    }


    /**
     * Builds the three children registered in the constructor. Any other name is passed to the
     * superclass.
     */
    protected View createChild (String name) {
        if (name.equals(listenerId))
            return new StaticTextField(this, name, "");

        if (name.equals(CHILD_VIRTUAL))
            return new ComboBox(this, name, "");

        if (name.equals(CHILD_SSLCONTAINERVIEW)) {
             return new SSLContainerView(this,
                     CHILD_SSLCONTAINERVIEW);
        }
        else
            return super.createChild(name);
    }

    private SSLContainerView getSSLContainerView() {
         return (SSLContainerView)getChild(CHILD_SSLCONTAINERVIEW);
    }

    /**
     * Fetches the listener again instead of using the field. When SSL exists, the SSL2 cipher
     * string and then the SSL3 cipher string are each passed to setCipherFields.
     */
    private void setCipherAttributes() throws Exception{
        SSLContainerView sslView = getSSLContainerView();
        HttpListener hl = (HttpListener)getServerComponent();
        // If SSL is not created, dont try to set the cipher attributes
	// they will be null, set the defaults in beginDisplay
        if(hl.isSSLCreated()) {
            String ciphers = (String)hl.getAttribute("ssl2Ciphers");
            sslView.setCipherFields(ciphers);
            ciphers = (String)hl.getAttribute("ssl3Ciphers");
            sslView.setCipherFields(ciphers);
        }
    }

    /**
     * The superclass runs first. The virtual-server combo, listener id and certificate nicknames
     * are then filled before any SSL values are set.
     */
    public void beginDisplay(DisplayEvent event)
        throws ModelControlException
          {
        try {
            super.beginDisplay(event);
            populateVirtualServers();
            if (hl != null)
                setDisplayFieldValue(listenerId, hl.getDisplayName());

            String[] certNames = adminInstance.getCertNickNames();
            SSLContainerView sslView = getSSLContainerView();
            sslView.populateCertificateNickNames(certNames);
            // Populate SSL attributes, if not created populate defaults
            if(hl.isSSLCreated()) {
                for(int i=0; i < SSLName.length; i++) {
                    // Booleans come from the listener's attribute. When it is unset they fall back
                    // to the attribute default, which may itself be null.
                    if(SSLType[i] == TYPE_BOOLEAN) {
                        Boolean b = (Boolean)hl.getAttribute((SSLConfigName[i]));
                        if(b == null)  {
                            b=(Boolean)hl.getDefaultAttributeValue(SSLConfigName[i]);
                         }
                        sslView.setBooleanValue(SSLName[i], b);
                    } else {
                        // The certificate entry, a combo, gets the raw attribute value.
                        Object attrVal = hl.getAttribute(SSLConfigName[i]);

                        sslView.setObjectValue(SSLName[i], attrVal);
                    }
                }
                setCipherAttributes();
            } else {
                setDefaultSSLValues();
            }
        } catch (AFRuntimeStoreException e){
            throw e;
        } catch (Exception e) {
            setErrorMessage(e.getMessage());
        }
    }

    /**
     * Shows defaults when the listener has no SSL yet. A boolean with no default becomes false.
     * Ciphers are cleared first and then only rsa_rc4_128_md5 and rsa_3des_sha are turned on; the
     * weak 56-bit DES and export RC4 ones stay off, and no earlier selection remains.
     */
    private void setDefaultSSLValues() throws Exception {
        SSLContainerView sslView = getSSLContainerView();
        for(int i=0; i < SSLName.length; i++) {
            if(SSLType[i] == TYPE_BOOLEAN) {
                Boolean b =
                    (Boolean)hl.getDefaultAttributeValue(SSLConfigName[i]);
                // With no default, SSL2, SSL3, TLS, rollback and client auth all show as off.
                if(b == null)
                    b = new Boolean(false);
		sslView.setBooleanValue(SSLName[i], b);
            } else {
                Object attrVal = hl.getAttribute(SSLConfigName[i]);
                sslView.setObjectValue(SSLName[i], attrVal);
            }
        }
	sslView.resetCipherAttributes();
        sslView.setCipherValue("rsa_des_56_sha", false);
        sslView.setCipherValue("rsa_rc4_56_sha", false);
        sslView.setCipherValue("rsa_des_sha", false);
        sslView.setCipherValue("rsa_rc4_128_md5", true);
        sslView.setCipherValue("rsa_3des_sha", true);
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


  /**
   * This method overrides the IASPropertySheetViewBean method
   * In addition to handling the basic attributes, this page creates/changes
   * SSL attributes and cipher attributes.
   * SSL attributes like certificate, SSL2, SSL3 and TLS need to be set using
   * the SSL API of the HttpListener.
   */
    public void handleSaveRequest(RequestInvocationEvent event)
        throws ServletException, IOException {
        // All SSL work comes before the superclass save. A failure here is only recorded as an
        // error message, and the basic attributes are still saved at the end.
        SSLContainerView sslView = getSSLContainerView();
        if (hl != null) {
            try {
                if(sslView.isCertificateSelected()) {
                    AddSSLAttributes();
                } else {
                    // With no certificate selected, any existing SSL is removed and the cipher
                    // checkboxes are cleared.
                    if(hl.isSSLCreated()) {
                        hl.deleteSSL();
			sslView.resetCipherAttributes();
                    }
                }
                // After all SSl attributes are set, set the default VirtualServer
                hl.setAttribute("defaultVirtualServer", (String)getDisplayFieldValue(CHILD_VIRTUAL));
            } catch(Exception e) {
               setErrorMessage(e.getMessage());
            }
        }
        super.handleSaveRequest(event);
    }

    /**
     * Each criteria array lists the cipher names that getSelectedCiphers checks for its protocol,
     * and the result is stored as that protocol's cipher attribute. The local SSLName holds the
     * same entries as the field of that name and hides it.
     */
    private void AddSSLAttributes() throws Exception {
        // Cipher names offered for SSL2 and SSL3
        String[] criteriaSSL2 = {
            "rc4",
            "rc4export",
            "rc2",
            "rc2export",
            "idea",
            "des",
            "desede3"
        };

        String[] criteriaSSL3 = {
            "rsa_rc4_128_md5",
            "rsa_3des_sha",
            "rsa_des_sha",
            "rsa_rc4_40_md5",
            "rsa_rc2_40_md5",
            "rsa_null_md5",
	    "rsa_des_56_sha",
	    "rsa_rc4_56_sha"
        };

        String[] SSLName = {
            "CertName",
            "SSL2Enable",
            "SSL3Enable",
            "TLSEnable",
	    "TLSRollback",
            "ClientEnable"
        };
        SSLContainerView sslView = getSSLContainerView();
        // If SSL is not already created, create one with a certificate.
        String cert = (sslView.getSSLValue(SSLName[0])).toString();
        // An existing SSL setup only has its certificate replaced. Otherwise SSL is created with
        // that certificate, so SSL is never created without one.
        if(hl.isSSLCreated()) {
            hl.setAttribute("cert", cert);
	} else {
            hl.createSSL(cert);
	}
	// set the remaining SSL attributes
        for(int i=1; i < SSLName.length; i++) {
            hl.setAttribute(SSLConfigName[i], sslView.getSSLValue(SSLName[i]));
        }
        hl.setAttribute("ssl2Ciphers", sslView.getSelectedCiphers(criteriaSSL2));
        hl.setAttribute("ssl3Ciphers", sslView.getSelectedCiphers(criteriaSSL3));
    }

    // Returns the first HTTP listener of the admin instance
    public ServerComponent getServerComponent() throws Exception {
        // Returns null when the listener iterator is null. Otherwise it returns the first element
        // from next().
        ServerModelIterator iter =
        adminInstance.getHttpService().getHttpListeners();
        HttpListener hl = null;
        if(iter != null)
            hl = (HttpListener)iter.next();
        return hl;
    }

    protected String getPageName() {
        return PAGE_NAME;
    }

  /**
   * Virtual Name is of Combo box type. Populate combobox with the list
   * of virtual servers from the server configuration information.
   */
    private void populateVirtualServers() {
        // The virtual servers' display names serve as both the labels and the values of the
        // options. An empty list leaves the combo's options as they were.
        ComboBox comboBox = (ComboBox)getChild(CHILD_VIRTUAL);
        ArrayList vsList = getVSList();
        if (vsList.size() > 0) {
            String options[] = (String[])vsList.toArray(new String[0]);
            comboBox.setOptions(new OptionList(options, options));
        }
        // Starts as "" so the combo still gets a value when reading the attribute throws.
        Object value = "";
        try {
            value = hl.getAttribute("defaultVirtualServer");
        } catch(Exception e) {
            setErrorMessage(e.getMessage());
	}
        setDisplayFieldValue(CHILD_VIRTUAL, value);
    }



    /**
     * Collects the display names of the virtual servers in the class named "defaultclass". It
     * returns an empty list when adminInstance is null or when the lookup throws AFException,
     * which also sets the error message.
     */
    private ArrayList getVSList() {
        ServerModelIterator vsIt = null;
        ArrayList vsList = new ArrayList();
        try{
	    if(adminInstance != null) {
                vsIt = adminInstance.getHttpService().getVirtualServerClass("defaultclass").getVirtualServers();
	    }
        } catch (AFException e) {
            setErrorMessage(e.getMessage());
            return vsList;
        }

        if (vsIt != null)
            while(vsIt.hasNext()) {
                vsList.add(((VirtualServer) vsIt.next()).getDisplayName());
            }
        return vsList;
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError and keeps
     * the original exception as the cause.
     */
    static Class loadClass(String class_name) {
        try {
             return Class.forName(class_name);
        } catch(ClassNotFoundException e) {
             throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
           }
    }
}
