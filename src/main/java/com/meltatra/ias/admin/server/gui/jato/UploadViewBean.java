/*
 * Upload page bean that shows which archive type the user may upload. beginDisplay reads the tree
 * node stored in the session under selectedNode and maps its bucket type to an extension. The
 * extension is shown uppercased and carried lowercase in a hidden field. When no node is selected,
 * the fields keep their empty defaults.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.html.HiddenField;
import com.meltatra.jato.view.html.StaticTextField;

import javax.servlet.http.HttpSession;

/**
 * viewbean of Upload.jsp file.
 */
public class UploadViewBean extends BasicViewBeanBase {
	public static final String PAGE_NAME = "Upload";

	public static final String CHILD_FILETYPE = "FileType";

	public static final String CHILD_FILETYPEHIDDEN = "FileTypeHidden";

	/**
	 * constructor
	 */
	public UploadViewBean(RequestContext context) {
		super(context, PAGE_NAME);
		setDefaultDisplayURL("Upload.jsp");

		registerChild(CHILD_FILETYPE, StaticTextField.class);
		registerChild(CHILD_FILETYPEHIDDEN, HiddenField.class);
	}

	/**
	 * create the child views at run time.
	 * 
	 * @param name
	 */
	protected View createChild(String name) {
		// Base children are tried first. Any exception from the base falls through to this page's
		// two fields, and a name neither knows ends in IllegalArgumentException.
		try {
			return super.createChild(name);
		} catch (Exception ex) {
			// ignore the exception
		}
		if (name.equals(CHILD_FILETYPE)) {
			return new StaticTextField(this, CHILD_FILETYPE, "");
		} else if (name.equals(CHILD_FILETYPEHIDDEN)) {
			return new HiddenField(this, CHILD_FILETYPEHIDDEN, "");
		} else
			throw new IllegalArgumentException("Invalid child name [" + name
					+ "]");
	}

	/**
	 * begin of the page display.
	 */
	public void beginDisplay(DisplayEvent event) throws ModelControlException {
		String type = "";

		HttpSession httpSession = getRequestContext().getRequest().getSession();
		IndexTreeNode node = (IndexTreeNode) httpSession
				.getAttribute("selectedNode");
		if (node != null) {
			int bucketType = node.getBucketType();
			// map the selected bucket type to the archive extension
			switch (bucketType) {
			case IndexTreeNode.NODE_EARAPPS:
				type = "ear";
				break;
			case IndexTreeNode.NODE_CONNECTORMODULES:
				type = "rar";
				break;
			case IndexTreeNode.NODE_WEBAPPS:
				type = "war";
				break;
			case IndexTreeNode.NODE_EJBAPPS:
				type = "jar";
				break;
			// Unmatched bucket types fall back to ear, the same as enterprise application nodes.
			// For example, a web app node gives FileType WAR and FileTypeHidden war.
			default:
				type = "ear";
			}

			this.setDisplayFieldValue(CHILD_FILETYPE, type.toUpperCase());
			this.setDisplayFieldValue(CHILD_FILETYPEHIDDEN, type);
		} else {
			// Only logged; both fields keep the empty initial value given in createChild.
			System.out.println("Selected Node is Null in UploadViewBean!!");
		}
	}

	/**
	 * return page name.
	 */
	public String getPageName() {
		return this.PAGE_NAME;
	}
}
