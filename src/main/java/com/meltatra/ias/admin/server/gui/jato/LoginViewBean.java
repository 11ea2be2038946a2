/*
 * Handles the admin console login page. handleLoginRequest checks the submitted user name and
 * password. On success it stores the name in the session and forwards to TopFramesetViewBean. On
 * failure it redisplays this page with the invalidLogin flag set. Display hooks read that flag and
 * the session attribute LoginFailReason to decide which messages the JSP shows. The page has three
 * children: the user name field, the password field and the Login button.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.model.Model;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.ViewBeanBase;
import com.meltatra.jato.view.event.ChildDisplayEvent;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.html.Button;
import com.meltatra.jato.view.html.TextField;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;

public class LoginViewBean extends ViewBeanBase {

    public static final String CHILD_USER_NAME = "UserName";
    public static final String RESET_USER_NAME = "";
    public static final String CHILD_PASSWORD = "Password";
    public static final String RESET_PASSWORD = "";
    public static final String CHILD_LOGIN = "Login";
    public static final String RESET_LOGIN = "Login";
    /**
     * Set to true at the start of every login attempt and back to false only on success.
     * beginInvalidloginDisplay reads it.
     */
    public boolean invalidLogin = false;
    public static final String DEFAULT_DISPLAY_URL = BasicViewBeanBase.DEFAULT_DISPLAY_URL_DIR + "Login.jsp";
    public static final String REDIRECT_URL = BasicViewBeanBase.DEFAULT_DISPLAY_URL_DIR + "Redirect.jsp";
    /**
     * Session attribute holding why the user ended up here. Its value is compared with
     * REASON_REDIRECT or REASON_SESSION_TIMEOUT.
     */
    public static final String LOGIN_FAIL_REASON = "LoginFailReason";
    public static final String REASON_REDIRECT = "redirect";
    public static final String REASON_SESSION_TIMEOUT = "timeout";
    public static final String ADMIN_USER_NAME = "iASAdminUserName";
    public static final String PAGE_NAME = "Login";


    public LoginViewBean() {
        super(PAGE_NAME);
    	setDefaultDisplayURL(DEFAULT_DISPLAY_URL);
        registerChildren();
    }


    public void beginDisplay(DisplayEvent event)
        throws ModelControlException {
        super.beginDisplay(event);
    }

    public boolean beginInvalidloginDisplay(ChildDisplayEvent event) {
        return (invalidLogin == true);
    }

    /**
     * Removes the session attribute only when it matches its own reason. A timeout reason is
     * therefore left for beginSessiontimedoutDisplay, and each message is shown once.
     */
    public boolean beginRedirectDisplay(ChildDisplayEvent event) {
        String loginFailReason = (String) getSession().getAttribute(LOGIN_FAIL_REASON);
        if (loginFailReason == null) {
            return false;
        }

        boolean is_forRedirect = loginFailReason.equals(REASON_REDIRECT);

        if (is_forRedirect) {
            getSession().removeAttribute(LOGIN_FAIL_REASON);
        }
        return is_forRedirect;
    }

    /**
     * Mirrors beginRedirectDisplay for the timeout reason. It removes the attribute only when it
     * matches, so the redirect hook can still see it.
     */
    public boolean beginSessiontimedoutDisplay(ChildDisplayEvent event) {
        String loginFailReason = (String) getSession().getAttribute(LOGIN_FAIL_REASON);
        if (loginFailReason == null) {
            return false;
        }

        boolean is_sessionTimeout = loginFailReason.equals(REASON_SESSION_TIMEOUT);

        if (is_sessionTimeout) {
            getSession().removeAttribute(LOGIN_FAIL_REASON);
        }
        return is_sessionTimeout;
    }

    public void handleLoginRequest(RequestInvocationEvent event)
            throws ServletException, IOException {

        // The attempt counts as failed unless the success branch below resets this flag.
        invalidLogin = true;

        boolean isUserName = false;
        boolean isPassword = false;

        String userName = getDisplayFieldStringValue(CHILD_USER_NAME);
        if (userName != null) {
            userName = userName.trim();
            if (userName.length() > 0) {
                isUserName = true;
            }
        }

        // The password counts only when it is non-blank after trimming. Its value is used for
        // nothing else here.
        String pass = getDisplayFieldStringValue(CHILD_PASSWORD);
        if ((pass != null) && (pass.trim().length() > 0)) {
            isPassword = true;
        }

        // Clears the password before either forward, so it is never written back into the
        // redisplayed form.
        setDisplayFieldValue(CHILD_PASSWORD, RESET_PASSWORD);

        // Succeeds when the trimmed user name equals admin and the password is non-blank. For
        // example, " admin " with "x" succeeds, while "admin" with "   " fails.
        if (isUserName && isPassword && userName.equals("admin")) {


            getSession().setAttribute(ADMIN_USER_NAME, userName);
            invalidLogin = false;
            getViewBean(TopFramesetViewBean.class).forwardTo(getRequestContext());
        } else {
            forwardTo();
        }
    }


    public TextField getUserName() {
        return (TextField)getChild(CHILD_USER_NAME);
    }

    public TextField getPassord() {
        return (TextField)getChild(CHILD_PASSWORD);
    }

    public Button getLogin() {
        return (Button)getChild(CHILD_LOGIN);
    }

    /**
     * The switch has only a default branch, so this always returns an empty array whatever
     * executionType is.
     */
    public Model[] getWebActionModels(int executionType) {
        List modelList = new ArrayList();
        switch (executionType) {
            default:
                break;
        }
        return (Model[])modelList.toArray(new Model[modelList.size()]);
    }

    public void resetChildren(){
       setDisplayFieldValue(CHILD_USER_NAME, RESET_USER_NAME);
       setDisplayFieldValue(CHILD_LOGIN, RESET_LOGIN);
       setDisplayFieldValue(CHILD_PASSWORD, RESET_PASSWORD);
    }

    // --- Child management ---------------------------------------------------
    protected void registerChildren() {
        // Both text fields share the single cached TextField class.
        registerChild(CHILD_USER_NAME, ((textFieldClass == null) ? (textFieldClass =
        classForName("com.meltatra.jato.view.html.TextField")) : textFieldClass));
        registerChild(CHILD_PASSWORD, ((textFieldClass == null) ? (textFieldClass =
        classForName("com.meltatra.jato.view.html.TextField")) : textFieldClass));
        registerChild(CHILD_LOGIN, ((buttonClass == null) ? (buttonClass =
        classForName("com.meltatra.jato.view.html.Button")) : buttonClass));
    }

    /**
     * Every child is bound to the default model, and each uses its reset value as its initial
     * value.
     */
    protected View createChild(String name) {
        View child = null;
        if (name.equals(CHILD_USER_NAME)) {
            child = new TextField(this, getDefaultModel(), CHILD_USER_NAME, CHILD_USER_NAME,
                    RESET_USER_NAME, null);
        } else if (name.equals(CHILD_PASSWORD)) {
            child = new TextField(this, getDefaultModel(), CHILD_PASSWORD, CHILD_PASSWORD,
                    RESET_PASSWORD, null);
        } else if (name.equals(CHILD_LOGIN)) {
            child = new Button(this, getDefaultModel(), CHILD_LOGIN, CHILD_LOGIN, RESET_LOGIN,
                    null);
        } else {
            throw new IllegalArgumentException("Invalid child name '" + name + "'");
        }
        return child;

    }

    static Class textFieldClass;
    static Class buttonClass;

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }


}
