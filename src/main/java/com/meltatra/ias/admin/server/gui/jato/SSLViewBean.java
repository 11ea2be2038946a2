/*
 * Edits the SSL settings of one listener. beginDisplay fills SSLContainerView from the listener
 * when editing, or with defaults when adding; add and postSave write the view's certificate, flags
 * and ciphers back. isSSLCreated, deleteSSL and addSSLAttributes each treat a listener as an
 * HttpListener when it is one and cast it to IiopListener otherwise. getServerComponent is the
 * single lookup from a key to a listener, and SSLTiledView reuses the two static helpers.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.constant.ConfigAttributeName;
import com.meltatra.ias.admin.servermodel.beans.HttpListener;
import com.meltatra.ias.admin.servermodel.beans.IiopListener;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;

import javax.management.Attribute;
import javax.management.AttributeList;

/**
 * The SSL settings of one HTTP or IIOP listener, keyed by the listener's id and edited through
 * SSLContainerView as on the listener pages. An id the HTTP service does not hold is looked up
 * among the ORB's IIOP listeners.
 */
public class SSLViewBean extends IASViewBean implements ConfigAttributeName.Ssl {

    public static final String PAGE_NAME = "SSL";
    private static final String CHILD_SSLCONTAINERVIEW = "SSLContainerView";

    // "Certificate" is read-only here: it shows the certificate on the list page, and the
    // certificate is chosen in the SSL container view.
    private static String[] name = { "Id", "Certificate" };
    private static String[] configName = { "id", "cert" };
    private static short[] type = { TYPE_STRING, TYPE_READONLY };
    private static String[] listName = { "Id", "Certificate" };

    // SSLName and SSLConfigName are parallel; index 0 is the certificate, the rest are booleans.
    private static String[] SSLName = { "CertName", "SSL2Enable", "SSL3Enable", "TLSEnable",
                                        "TLSRollback", "ClientEnable" };
    /**
     * Fetching all of SSLConfigName at once lets position i of the result be read as SSLName[i]
     * below.
     */
    private static String[] SSLConfigName = { "cert", "ssl2", "ssl3", "tls", "tlsRollback",
                                              "clientAuth" };
    /**
     * These names are passed to getSelectedCiphers to build the value stored as "ssl2Ciphers"; the
     * SSL3 list below builds "ssl3Ciphers".
     */
    private static String[] ssl2CipherNames = { "rc4", "rc4export", "rc2", "rc2export", "idea",
                                                "des", "desede3" };
    private static String[] ssl3CipherNames = { "rsa_rc4_128_md5", "rsa_3des_sha", "rsa_des_sha",
                                                "rsa_rc4_40_md5", "rsa_rc2_40_md5", "rsa_null_md5",
                                                "rsa_des_56_sha", "rsa_rc4_56_sha" };

    public SSLViewBean(RequestContext context) {
        super(context, PAGE_NAME);
        // Registering the child lets getChild build the SSL container view through createChild.
        registerChild(CHILD_SSLCONTAINERVIEW, SSLContainerView.class);
    }

    protected View createChild(String name) {
        if (name.equals(CHILD_SSLCONTAINERVIEW)) {
            return new SSLContainerView(this, CHILD_SSLCONTAINERVIEW);
        }
        return super.createChild(name);
    }

    private SSLContainerView getSSLContainerView() {
        return (SSLContainerView) getChild(CHILD_SSLCONTAINERVIEW);
    }

    public void beginDisplay(DisplayEvent event) throws ModelControlException {
        super.beginDisplay(event);
        SSLContainerView sslView = getSSLContainerView();
        try {
            // Certificate nicknames are loaded in every mode, so both the add and the edit forms
            // offer the choice.
            sslView.populateCertificateNickNames(getInstance().getCertNickNames());
            // For a new entry, TLS and TLS rollback start on and the ciphers take their defaults;
            // the other flags keep whatever the view holds.
            if (getMode() != MODE_EDIT) {
                sslView.setBooleanValue("TLSEnable", new Boolean(true));
                sslView.setBooleanValue("TLSRollback", new Boolean(true));
                setDefaultCiphers(sslView);
                return;
            }
            ServerComponent listener = getServerComponent(getKey().toString());
            AttributeList attributes = listener.getAttributes(SSLConfigName);
            // Position 0 is read as the certificate, following the order of SSLConfigName.
            Object cert = ((Attribute) attributes.get(0)).getValue();
            if (cert != null) {
                sslView.ensureCertificateNickName(cert.toString());
            }
            sslView.setObjectValue(SSLName[0], cert);
            // The loop starts at 1 because the entries after the certificate are the boolean
            // flags.
            for (int i = 1; i < SSLName.length; i++) {
                Boolean value = (Boolean) ((Attribute) attributes.get(i)).getValue();
                // An unset flag shows the listener's default.
                if (value == null) {
                    value = (Boolean) listener.getDefaultAttributeValue(SSLConfigName[i]);
                }
                sslView.setBooleanValue(SSLName[i], value);
            }
            // A listener that has SSL shows its stored cipher strings, and both go through the
            // same setCipherFields call. A listener without SSL shows the defaults.
            if (isSSLCreated(listener)) {
                sslView.setCipherFields((String) listener.getAttribute("ssl2Ciphers"));
                sslView.setCipherFields((String) listener.getAttribute("ssl3Ciphers"));
            } else {
                setDefaultCiphers(sslView);
            }
        } catch (Exception ex) {
            // Any failure while loading shows as the page's error message instead of stopping the
            // display.
            setErrorMessage(ex.getMessage());
        }
    }

    private void setDefaultCiphers(SSLContainerView sslView) {
        // After the reset, two ciphers are turned on and three are turned off. Ciphers not named
        // here keep whatever resetCipherAttributes leaves.
        sslView.resetCipherAttributes();
        sslView.setCipherValue("rsa_des_56_sha", false);
        sslView.setCipherValue("rsa_rc4_56_sha", false);
        sslView.setCipherValue("rsa_des_sha", false);
        sslView.setCipherValue("rsa_rc4_128_md5", true);
        sslView.setCipherValue("rsa_3des_sha", true);
    }

    /** Creates the SSL settings on the listener of the given id, when a certificate is chosen. */
    protected void add() throws Exception {
        // The key comes from the visible Id field. With no certificate chosen, adding changes
        // nothing on the listener.
        ServerComponent listener = getServerComponent(getDisplayFieldStringValue(name[0]));
        if (getSSLContainerView().isCertificateSelected()) {
            addSSLAttributes(listener);
        }
    }

    /** As on the listener pages: no certificate chosen removes the listener's SSL settings. */
    protected void postSave(RequestInvocationEvent event) throws Exception {
        ServerComponent listener =
            getServerComponent((String) getDisplayFieldValue(getKeyAttribute() + HIDDEN));
        // There are three cases: a certificate creates or updates the SSL settings; no certificate
        // with existing SSL deletes it; no certificate and no SSL does nothing. The inherited
        // postSave runs after all three.
        if (getSSLContainerView().isCertificateSelected()) {
            addSSLAttributes(listener);
        } else if (isSSLCreated(listener)) {
            deleteSSL(listener);
        }
        super.postSave(event);
    }

    /** Creates SSL with the chosen certificate, or changes it, then sets the flags and ciphers. */
    private void addSSLAttributes(ServerComponent listener) throws Exception {
        SSLContainerView sslView = getSSLContainerView();
        String certName = sslView.getSSLValue(SSLName[0]).toString();
        // Existing SSL only has its certificate attribute replaced. Otherwise SSL is created with
        // the certificate, and the flags and ciphers follow in both cases.
        if (isSSLCreated(listener)) {
            listener.setAttribute(SSLConfigName[0], certName);
        } else if (listener instanceof HttpListener) {
            ((HttpListener) listener).createSSL(certName);
        } else {
            ((IiopListener) listener).createSSL(certName);
        }
        AttributeList attributes = new AttributeList();
        // Indexes 1 to 5 pair each flag's field with its config name, for example "SSL2Enable"
        // with "ssl2".
        for (int i = 1; i < SSLName.length; i++) {
            attributes.add(new Attribute(SSLConfigName[i], sslView.getSSLValue(SSLName[i])));
        }
        attributes.add(new Attribute("ssl2Ciphers", sslView.getSelectedCiphers(ssl2CipherNames)));
        attributes.add(new Attribute("ssl3Ciphers", sslView.getSelectedCiphers(ssl3CipherNames)));
        // All five flags and both cipher strings go to the listener in one setAttributes call.
        listener.setAttributes(attributes);
    }

    static boolean isSSLCreated(ServerComponent listener) throws Exception {
        if (listener instanceof HttpListener) {
            return ((HttpListener) listener).isSSLCreated();
        }
        // Anything that is not an HttpListener is cast to IiopListener, so any other component
        // type fails with a ClassCastException.
        return ((IiopListener) listener).isSSLCreated();
    }

    static void deleteSSL(ServerComponent listener) throws Exception {
        if (listener instanceof HttpListener) {
            ((HttpListener) listener).deleteSSL();
        } else {
            ((IiopListener) listener).deleteSSL();
        }
    }

    /** The HTTP listener of that id, else the ORB's IIOP listener of that id. */
    protected ServerComponent getServerComponent(String key) throws Exception {
        ServerModelIterator listeners = getInstance().getHttpService().getHttpListeners();
        while (listeners.hasNext()) {
            HttpListener listener = (HttpListener) listeners.next();
            // HTTP listeners are matched by display name in a linear scan. If none matches, the
            // ORB's IIOP listener of that id is returned.
            if (listener.getDisplayName().equals(key)) {
                return listener;
            }
        }
        return getInstance().getORBComponent().getIiopListener(key);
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

    public String getAddURL() {
        return "CreateSSL.jsp";
    }

    public String getEditURL() {
        return "EditSSL.jsp";
    }

    public String getPageName() {
        return PAGE_NAME;
    }

    public String getForwardPageName() {
        return "SSLs";
    }

    public String getKeyAttribute() {
        return name[0];
    }

    protected String getListViewBeanName() {
        return "SSLsViewBean";
    }

    protected IASViewBean getIASViewBean() {
        return this;
    }
}
