/*
 * Base class for list pages. It registers four link children and a status text child, and builds
 * them itself whenever the parent class's createChild throws for a name. Row counts come from the
 * subclass's tiled view, which also receives delete requests. An add request puts the
 * subclass-supplied view bean into add mode and forwards to it. A table error message, set through
 * the protected setter, decides whether the error block is shown and what text it holds.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.exception.AFRuntimeStoreException;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.ChildContentDisplayEvent;
import com.meltatra.jato.view.event.ChildDisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.html.HREF;
import com.meltatra.jato.view.html.StaticTextField;

import java.io.IOException;

import javax.servlet.ServletException;

/**
 * List View
 */
public abstract class IASListViewBean extends BasicViewBeanBase
{
    /**
     * These names are used both to register the children and to match names in createChild's
     * fallback.
     */
    public static final String CHILD_DELETE = "Delete";
    public static final String CHILD_ADD = "Add";
    public static final String CHILD_ENABLE = "Enable";
    public static final String CHILD_DISABLE = "Disable";
    public static final String CHILD_STATUS = "StatusMessage";
    private boolean emptyTable = false;
    private boolean oneRow = true;
    private String tableErrorMessage;

    private int numRows = 0;

    /**
     * Because registerChildren is called here from the constructor, a subclass override runs
     * before that subclass's own field initializers.
     */
    public IASListViewBean(RequestContext rc, String page) {
        super(rc, page);
        registerChildren();

    }

    protected void registerChildren() {
        // add children to the list
        registerChild(CHILD_ADD, HREF.class);
        registerChild(CHILD_DELETE, HREF.class);
        registerChild(CHILD_ENABLE, HREF.class);
        registerChild(CHILD_DISABLE, HREF.class);
        //set the status message container owned by a viewbean
        registerChild(CHILD_STATUS, StaticTextField.class);
    }


    /**
     * The superclass gets the first try, and the local names are used only when it throws. An
     * unknown name throws IllegalArgumentException, but the inner catch turns that, and any other
     * failure to build a child, into a null return.
     */
    protected View createChild(String name) {
        try {
            return super.createChild(name);
        } catch (Exception e) {
            try {
                // check for children in this view bean
                if (name.equals(CHILD_DELETE)) {
                    // Delete, Enable and Disable links start with their label as the value, while
                    // Add and the status text start empty.
                    return new HREF(this, CHILD_DELETE, "Delete");
                } else if (name.equals(CHILD_ADD)) {
                    return new HREF(this, CHILD_ADD, "");
                } else if (name.equals(CHILD_STATUS)) {
                    return new StaticTextField(this, CHILD_STATUS, "");
                } else if (name.equals(CHILD_ENABLE)) {
                    return new HREF(this, CHILD_ENABLE, "Enable");
                } else if (name.equals(CHILD_DISABLE)) {
                    return new HREF(this, CHILD_DISABLE, "Disable");
                } else {
                    throw new IllegalArgumentException("Invalid child name ["
                        + name + "]");
                }
            }
            catch (Exception e2) {
                return null;
            }
        }
    }


    /**
     * Does nothing when the subclass supplies no tiled view.
     */
    public void handleDeleteRequest(RequestInvocationEvent event)
        throws ServletException, IOException
    {
        if (getTiledView() != null) {
            getTiledView().deleteAction(event);
        }

    }

    /**
     * Add mode is set on the target bean before forwarding, so that bean renders for a new entry
     * rather than an existing one.
     */
    public void handleAddRequest(RequestInvocationEvent event) {
        if (getViewBean() != null) {
            getViewBean().setAddMode();
            getViewBean().forwardTo(getRequestContext());
        }
    }


    public void setNumRows(int numRows) {
        this.numRows = numRows;
    }


    /**
     * True for zero or one row, e.g. a row count of 1 gives true and 2 gives false. Store
     * exceptions propagate, and any other failure, such as a null tiled view, is logged and
     * treated as false.
     */
    public boolean beginOneRowDisplay(ChildDisplayEvent event)
        throws Exception
    {
        try {
            return (getTiledView().getRowCount() < 2);
        } catch (AFRuntimeStoreException afre) {
            throw afre;
        } catch (Exception e) {
            log(e);

            return false;
        }
    }

    /**
     * True only when the tiled view has exactly zero rows, with the same exception handling as
     * beginOneRowDisplay.
     */
    public boolean beginEmptyTableDisplay(ChildDisplayEvent event)
        throws Exception
    {
        try {
            return (getTiledView().getRowCount() == 0);

        } catch (AFRuntimeStoreException afre) {
            throw afre;
        } catch (Exception e) {
            log(e);
            return false;
        }
    }

    /**
     * Any non-null message shows the block, including an empty string.
     */
    public boolean beginHasTableErrorDisplay(ChildDisplayEvent event)
        throws ModelControlException
    {
        return (tableErrorMessage != null);
    }

    /**
     * The message is placed after the inherited heading markup and the localized error title,
     * inside the alert text div.
     */
    public String endHasTableErrorDisplay(ChildContentDisplayEvent event) {
        return beforeMessageHeading + getLocalizedString("MSG_Error")
            + "</div> <div class='alert-message-text'>"
            + tableErrorMessage
            + "</div></td></tr></table></td></tr></table>";
    }

    // message logic
    protected void setTableErrorMessage(String msg) {
        this.tableErrorMessage = msg;
    }

    protected String getTableErrorMessage() {
        return tableErrorMessage;
    }

    protected abstract IASTiledView getTiledView();

    protected abstract IASViewBean getViewBean();

    protected abstract String getPageName();

}
