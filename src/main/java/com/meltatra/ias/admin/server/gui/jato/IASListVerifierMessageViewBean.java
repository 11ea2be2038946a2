package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.constant.ConfigAttributeName;
import com.meltatra.ias.admin.common.exception.AFRuntimeStoreException;
import com.meltatra.ias.admin.servermodel.ServerInstanceManagerFactory;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.event.ChildContentDisplayEvent;
import com.meltatra.jato.view.event.ChildDisplayEvent;

/**
 * List page that can show a verifier results alert box. The log file path from the admin
 * instance's log service is appended when it is known.
 */
public abstract class IASListVerifierMessageViewBean extends IASListViewBean implements ConfigAttributeName.LogService {

    private boolean verifierMessageNeeded = false;

    public IASListVerifierMessageViewBean(RequestContext rc, String pageName) {
	super(rc, pageName);
	this.rc = rc;
    }

    /**
     *	<p>setVerifierMessageNeeded</p>
     *	This method sets the boolean "verifierMessageNeeded", which determines if
     *  the "Alert Message Box" containing the verifier message is displayed.
     */
    public void setVerifierMessageNeeded(boolean flag){
	// The flag stays as set across displays of this bean until changed again.
	verifierMessageNeeded = flag;
    }

    /**
     *	<p>beginVerifierMessageDisplay</p>
     *  This method is { a display conditional } callback method executed
     *  for display field Verifier Message
     *	Method returns a boolean value. If true, the verifier message is displayed else
     *	the wrapped code will be omitted.
     */
    public boolean beginVerifierMessageDisplay(ChildDisplayEvent event){
        return verifierMessageNeeded;
    }

    /**
     *  <p>endVerifierMessageDisplay</p>
     *  This method is executed after the child content has been displayed.
     *  It returns the HTML of the verifier results message, including the
     *  log file path when one is configured.
     */
    public String endVerifierMessageDisplay(ChildContentDisplayEvent event){
	String headingMessage = "";
	// An empty path, which includes the cases where the lookup failed or found no file, drops the
	// path line from the message.
	if(getLogFilePath().equals(""))
	    headingMessage = beforeInfoHeading +
		getLocalizedString("MSG_VerifierResultsHeading") +
		"</div> <div class='alert-message-text'>" +
		getLocalizedString("MSG_VerifierResultsInfo") +
		"</div></td></tr></table></td></tr></table>";
	else
	    headingMessage = beforeInfoHeading +
		getLocalizedString("MSG_VerifierResultsHeading") +
		"</div> <div class='alert-message-text'>" +
		getLocalizedString("MSG_VerifierResultsInfo") + "<br>&nbsp;&nbsp;" +
		getLogFilePath() +
		"</div></td></tr></table></td></tr></table>";


        return headingMessage;
    }

    public String getLogFilePath() {

	ServerInstanceManagerFactory instanceFactory = ServerInstanceManagerFactory.getFactory();
	String logFilePath = "";
	// AFRuntimeStoreException propagates to the caller. Any other failure is recorded as the page
	// error message and yields "".
	try {
	    logFilePath = (String)instanceFactory.getServerInstanceManager().getAdminInstance().
				getLogService().getAttribute("file");
	} catch (AFRuntimeStoreException re) {
	    throw re;
	} catch (Exception e) {
	    setErrorMessage(e.getMessage());
	}
	return logFilePath == null ? "" : logFilePath;

    }

}
