/*
 * Page that hosts the attribute table for a server component, with Save, More, Delete, OK and
 * Cancel actions. The name of the page to return to is kept in a hidden field, or else taken from
 * the "selectedNode" tree node in the session. That page class is also used to find the component
 * to save. Delete and More change only the table's rows and show this page again. Save writes and
 * redisplays, and OK writes and then leaves through the Cancel path. A hidden field carries the
 * inFrame flag across requests, and that flag decides whether the title or the properties section
 * is shown.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.ViewBeanBase;
import com.meltatra.jato.view.event.ChildDisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.html.HREF;
import com.meltatra.jato.view.html.HiddenField;
import com.meltatra.jato.view.html.TextField;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpSession;

public class EditAttributesViewBean
	extends BasicViewBeanBase
	{
	/**
	 * Component handed to the attribute table when that child is created. createChild reads this
	 * field, backViewBeanClass and inFrame, so their setters affect only children created after
	 * the call.
	 */
	private ServerComponent sc = null;
	/**
	 * Fully qualified class name of the page to return to. It is posted back through the
	 * CHILD_HIDDEN field.
	 */
	private String backViewBeanClass = "";
	private String nodeName = "";
	private boolean inFrame = false;

	public EditAttributesViewBean(RequestContext context)
		{
		super(context, PAGE_NAME);
		setDefaultDisplayURL(PAGE_NAME + ".jsp");
		this.registerChildren();
		HttpSession session = context.getRequest().getSession();
		IndexTreeNode node = (IndexTreeNode)session.getAttribute("selectedNode");
		// Without a selected node the node-name field shows "".
		if (node != null) this.nodeName = node.getName();
		}

	public void setServerComponent(ServerComponent sc)
		{
		this.sc = sc;
		}

	public void setBackViewBeanClass(String className)
		{
		this.backViewBeanClass = className;
		}

	public void setInFrame(boolean flag)
		{
		this.inFrame = flag;
		}

	protected void registerChildren()
		{
		this.registerChild(CHILD_TILEDATTRLIST, ((EditAttributesViewBean.editAttributesTiledViewClass != null) ? EditAttributesViewBean.editAttributesTiledViewClass : (EditAttributesViewBean.editAttributesTiledViewClass = EditAttributesViewBean.loadClass("com.meltatra.ias.admin.server.gui.jato.EditAttributesTiledView"))));
		this.registerChild("Save", ((EditAttributesViewBean.hrefClass != null) ? EditAttributesViewBean.hrefClass : (EditAttributesViewBean.hrefClass = EditAttributesViewBean.loadClass("com.meltatra.jato.view.html.HREF"))));
		this.registerChild(CHILD_MORE, ((EditAttributesViewBean.hrefClass != null) ? EditAttributesViewBean.hrefClass : (EditAttributesViewBean.hrefClass = EditAttributesViewBean.loadClass("com.meltatra.jato.view.html.HREF"))));
		this.registerChild(CHILD_DELETE, ((EditAttributesViewBean.hrefClass != null) ? EditAttributesViewBean.hrefClass : (EditAttributesViewBean.hrefClass = EditAttributesViewBean.loadClass("com.meltatra.jato.view.html.HREF"))));
		this.registerOkCancel();
		this.registerChild(CHILD_NODENAME, ((EditAttributesViewBean.textFieldClass != null) ? EditAttributesViewBean.textFieldClass : (EditAttributesViewBean.textFieldClass = EditAttributesViewBean.loadClass("com.meltatra.jato.view.html.TextField"))));
		this.registerChild(CHILD_HIDDEN, ((EditAttributesViewBean.hiddenFieldClass != null) ? EditAttributesViewBean.hiddenFieldClass : (EditAttributesViewBean.hiddenFieldClass = EditAttributesViewBean.loadClass("com.meltatra.jato.view.html.HiddenField"))));
		this.registerChild(CHILD_INFRAME, ((EditAttributesViewBean.hiddenFieldClass != null) ? EditAttributesViewBean.hiddenFieldClass : (EditAttributesViewBean.hiddenFieldClass = EditAttributesViewBean.loadClass("com.meltatra.jato.view.html.HiddenField"))));
		}

	protected View createChild(String name)
		{
		View child = null;
		// A null component gives an empty table, because the tiled view's load returns early.
		if (name.equals(CHILD_TILEDATTRLIST)) child = new EditAttributesTiledView(this, name, this.sc);
		else if (name.equals(CHILD_HIDDEN)) child = new HiddenField(this, name, this.backViewBeanClass);
		else if (name.equals(CHILD_NODENAME)) child = new TextField(this, name, this.nodeName);
		else if (name.equals(CHILD_DELETE)) child = new HREF(this, "Delete", "Delete");
		else if (name.equals(CHILD_MORE)) child = new HREF(this, "More", "More");
		else if (name.equals(CHILD_INFRAME)) child = new HiddenField(this, name, String.valueOf(this.inFrame));
		else  child = super.createChild(name);
		return(child);
		}

	/**
	 * The title and properties sections are complementary: the title shows only outside a frame,
	 * and the properties only inside one.
	 */
	public boolean beginShowTitleDisplay(ChildDisplayEvent event) throws Exception
		{
		return(!this.inFrame);
		}

	/**
	 * True when the table has at least one row with a non-empty name.
	 */
	public boolean beginHasAttrsDisplay(ChildDisplayEvent event) throws Exception
		{
		EditAttributesTiledView attr_list = (EditAttributesTiledView)this.getChild(CHILD_TILEDATTRLIST);
		return(attr_list.hasAttributes());
		}

	public boolean beginShowPropertiesDisplay(ChildDisplayEvent event) throws Exception
		{
		return(this.inFrame);
		}

	/**
	 * Finds the component through the page to return to. That class comes from the hidden field,
	 * or else from the selected node. Nothing is saved without both a class name and a selected
	 * node. A view bean of any other class, or a failed write, is logged and shown as this page's
	 * error.
	 */
	private void doSave(RequestInvocationEvent event) throws ServletException, IOException
		{
		// Reads the value posted in the hidden field, replacing whatever was set before.
		this.backViewBeanClass = (String)this.getDisplayFieldValue(CHILD_HIDDEN);
		HttpSession session = rc.getRequest().getSession();
		IndexTreeNode node = (IndexTreeNode)session.getAttribute("selectedNode");
		if ((this.backViewBeanClass == null) || this.backViewBeanClass.equals(""))
			{
			if (node != null) this.backViewBeanClass = node.getViewBeanClass();
			}
		// Returns without an error message. handleOkRequest then treats the save as done and
		// leaves the page.
		if ((this.backViewBeanClass == null) || this.backViewBeanClass.equals("") || node == null) return;
		try
			{
			// An unknown class name makes Class.forName throw. That exception is caught below like
			// any other failure.
			ViewBeanBase ivb = (ViewBeanBase)this.getViewBean(Class.forName(this.backViewBeanClass));
			if (ivb instanceof IASViewBean)
				{
				ServerComponent sc = ((IASViewBean)ivb).getServerComponent(node.getName());
				EditAttributesTiledView attr_list = (EditAttributesTiledView)this.getChild(CHILD_TILEDATTRLIST);
				// Uses update without delete_empty, so rows with blank values are stored as "".
				attr_list.update(sc);
				}
			else if (ivb instanceof IASPropertySheetViewBean)
				{
				ServerComponent sc = ((IASPropertySheetViewBean)ivb).getServerComponent();
				EditAttributesTiledView attr_list = (EditAttributesTiledView)this.getChild(CHILD_TILEDATTRLIST);
				attr_list.update(sc);
				}
			else  throw (new Exception("view bean class not handled"));
			}
		catch (Exception e)
			{
			BasicViewBeanBase.log(e);
			// handleOkRequest checks this message to decide whether to stay on the page.
			this.setErrorMessage(e.getMessage());
			}
		}

	// deletes the rows with the checkbox set and refreshes page
	public void handleDeleteRequest(RequestInvocationEvent event) throws ServletException, IOException
		{
		EditAttributesTiledView attr_list = (EditAttributesTiledView)this.getChild(CHILD_TILEDATTRLIST);
		attr_list.deleteRows();
		// Restores the frame flag from the posted field so the redisplay keeps its layout.
		// Boolean.valueOf gives false for null or any text other than "true", ignoring case.
		this.setInFrame(Boolean.valueOf(this.getDisplayFieldStringValue(CHILD_INFRAME)).booleanValue());
		this.forwardTo();
		}

	// adds 1 empty row and refreshes page
	public void handleMoreRequest(RequestInvocationEvent event) throws ServletException, IOException
		{
		EditAttributesTiledView attr_list = (EditAttributesTiledView)this.getChild(CHILD_TILEDATTRLIST);
		attr_list.addEmptyRows(1);
		this.setInFrame(Boolean.valueOf(this.getDisplayFieldStringValue(CHILD_INFRAME)).booleanValue());
		this.forwardTo();
		}

	/**
	 * Ok saves, then uses the cancel path to return to the previous page; a failed save shows this
	 * page again with the error.
	 */
	public void handleOkRequest(RequestInvocationEvent event) throws ServletException, IOException
		{
		this.doSave(event);
		// A save that was skipped for lack of a class or node sets no message, so OK still returns
		// to the previous page.
		if (this.getErrorMessage() != null) this.forwardTo();
		else this.handleCancelRequest(event);
		}

	public void handleSaveRequest(RequestInvocationEvent event) throws ServletException, IOException
		{
		// This page is shown again whether the save worked, failed or was skipped.
		this.doSave(event);
		this.forwardTo();
		}

	public void handleCancelRequest(RequestInvocationEvent event) throws ServletException, IOException
		{
		// Resolves the target page the same way doSave does: the hidden field first, then the
		// selected node.
		this.backViewBeanClass = (String)this.getDisplayFieldValue(CHILD_HIDDEN);
		HttpSession session = rc.getRequest().getSession();
		IndexTreeNode node = (IndexTreeNode)session.getAttribute("selectedNode");
		if ((this.backViewBeanClass == null) || this.backViewBeanClass.equals(""))
			{
			if (node != null) this.backViewBeanClass = node.getViewBeanClass();
			}
		if ((this.backViewBeanClass == null) || this.backViewBeanClass.equals("") || node == null)
			{
			// Without a target page or a selected node, this page is simply shown again.
			this.forwardTo();
			return;
			}
		try
			{
			ViewBeanBase ivb = (ViewBeanBase)this.getViewBean(Class.forName(this.backViewBeanClass));
			// A property-sheet page reloads its fields from its model before it is shown.
			if (ivb instanceof IASPropertySheetViewBean)
				{
				((IASPropertySheetViewBean)ivb).getFromModel();
				}
			if (ivb instanceof IASViewBean)
				{
				IASViewBean iasViewBean = ((IASViewBean)ivb);
				// For an edit node, the page gets the node's attributes, enters edit mode for the
				// node's name, reloads, and switches to its single-item edit URL.
				if (node.isEditNode())
					{
					iasViewBean.setAttributes(node.getAttributes());
					iasViewBean.edit(node.getName());
					((IASViewBean)ivb).getFromModel();
					iasViewBean.setDefaultDisplayURL(iasViewBean.getEditSingleURL());
					}
				}
			// Forwards with this event's request context, so the target page handles the current
			// request.
			ivb.forwardTo(event.getRequestContext());
			}
		catch (Exception e)
			{
			// Any failure while resolving or preparing the target page is logged, and this page is
			// shown again.
			this.log(e);
			e.printStackTrace();
			this.forwardTo();
			}
		}

	public static final String PAGE_NAME = "EditAttributes";
	public static final String CHILD_TILEDATTRLIST = "attrList";
	public static final String CHILD_MORE = "More";
	public static final String CHILD_DELETE = "Delete";
	/**
	 * Name of the hidden field that holds the return page's class name.
	 */
	public static final String CHILD_HIDDEN = "backviewbean";
	public static final String CHILD_NODENAME = "NodeName";
	public static final String CHILD_INFRAME = "inFrame";

	/**
	 * Filled on first use by the conditional lookups in registerChildren.
	 */
	static Class editAttributesTiledViewClass;
	static Class hrefClass;
	static Class textFieldClass;
	static Class hiddenFieldClass;

	/**
	 * A missing class is rethrown as NoClassDefFoundError with the ClassNotFoundException as its
	 * cause.
	 */
	static Class loadClass(String name)
		{
		try
			{
			return(Class.forName(name));
			}
		catch (ClassNotFoundException e)
			{
			NoClassDefFoundError err = new NoClassDefFoundError();
			throw((NoClassDefFoundError)err.initCause(e));
			}
		}
	}
