package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.server.gui.util.AclEntry;
import com.meltatra.ias.admin.server.gui.util.AuthStmt;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.RequestHandler;
import com.meltatra.jato.model.DatasetModel;
import com.meltatra.jato.model.DefaultModel;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.RequestHandlingTiledViewBase;
import com.meltatra.jato.view.TiledView;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.ChildDisplayEvent;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.event.TiledViewRequestInvocationEvent;
import com.meltatra.jato.view.html.CheckBox;
import com.meltatra.jato.view.html.HREF;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

/**
 * This view displays a row for each AuthStmt in the ACL, showing enough
 * information in a succinct manner to enable quick understanding of the
 * AuthStmt and what it does
 * as well as the selectable textfields necessary for modification of the
 * statements and toolbars.
 */
public class EditAclEntryTiledView extends RequestHandlingTiledViewBase
			    implements TiledView, RequestHandler{

  // the children are:
  public static final String CHILD_DISPLAYAUTH = "DisplayAuth";
  public static final String CHILD_DISPLAYUG = "DisplayUG";
  public static final String CHILD_DISPLAYDNSPERMS = "DisplayDNSPerms";
  public static final String CHILD_DISPLAYPERMS = "DisplayPerms";
  public static final String CHILD_DISPLAYAUTHEXPR = "DisplayAuthExpr";
  public static final String CHILD_HREFLINKAUTH = "HrefLinkAuth";
  public static final String CHILD_SELECT = "SelectEntry";
  public static final String CHILD_HIDDENTILE = "HiddenTile";
  public static final String CHILD_HIDDENFILE = "HiddenFile";

  // The AclEntry that is currently being edited.
  public AclEntry editingAclEntry;

  // A vector stating the names of the columns from the tiledview model
  // that need to be displayed
  public Vector convEntries;

  // vector representing the individual AuthStmt form the ACL
  public Vector authorStmts;

  // The name of the acl entry
  public String aclEntryName;

  // The name of the acl file that owns this acl entry
  public String aclFilename;

  private RequestContext rc = null;
/**
 * Standard constructor
 */
public EditAclEntryTiledView (View parent, String name,
                              RequestContext requestContext) {
	super(parent, name);
	setPrimaryModel((DatasetModel) this.getDefaultModel());
        rc = requestContext;
        registerChildren();

	editingAclEntry = null;
        initializeConvEntries();
	authorStmts = null;
        aclFilename = "";
      }

private void initializeConvEntries() {
  convEntries = new Vector();

  // The order here must match the order of the vector built by formatAuthForDisplay (action,
  // permissions, attribute expression), because values are copied by index.
  convEntries.addElement("DisplayAuth");
  convEntries.addElement("DisplayPerms");
  convEntries.addElement("DisplayAuthExpr");
}

/**
 * Register all the contained children with the tiledview
 */
protected void registerChildren() {
  registerChild(CHILD_DISPLAYAUTH, com.meltatra.jato.view.html.StaticTextField.class);
  registerChild(CHILD_DISPLAYPERMS, com.meltatra.jato.view.html.StaticTextField.class);
  registerChild(CHILD_DISPLAYAUTHEXPR, com.meltatra.jato.view.html.StaticTextField.class);
  registerChild(CHILD_HREFLINKAUTH, com.meltatra.jato.view.html.HREF.class);
  registerChild(CHILD_SELECT, com.meltatra.jato.view.html.CheckBox.class);
  registerChild(CHILD_HIDDENTILE, com.meltatra.jato.view.html.HiddenField.class);
  registerChild(CHILD_HIDDENFILE, com.meltatra.jato.view.html.HiddenField.class);
}

/**
 * This method is called on beginDisplay, and is used to turn the AclEntry
 * into a set of data in which each AuthStmt
 * represents a row in the displayed table.
 */
public void beginDisplay(DisplayEvent event) throws ModelControlException {
  // Here the base display runs before the null check, which is the reverse of the order used in
  // DomainsTiledView.
  super.beginDisplay(event);
  if (getPrimaryModel() == null) {
    throw new ModelControlException("Primary model is null");
  }

  EditAclEntryViewBean viewBean = (EditAclEntryViewBean)
    getViewBean(com.meltatra.ias.admin.server.gui.jato.EditAclEntryViewBean.class);
  // When no entry is being edited, the model is left as it stands and is not cleared.
  if (viewBean == null || viewBean.getAclEntry() == null) {
    return;
  }

  editingAclEntry = viewBean.getAclEntry();
  if (editingAclEntry == null)
    return;

  ((DefaultModel)this.getPrimaryModel()).clear();

  String aclName = editingAclEntry.getAclName();
  setAclName(aclName);

  // A null statement list also returns before resetTileIndex, leaving the model empty but cleared.
  authorStmts = editingAclEntry.getauthStmts().getAuthVector();
  
  if (authorStmts == null) {
    return;
  }


  int numStmts = authorStmts.size();
  for (int i = 0; i <numStmts; i++) {
    AuthStmt stmt = (AuthStmt) authorStmts.elementAt(i);
    Vector currentRowValues = formatAuthForDisplay(stmt);
    ((DefaultModel)this.getPrimaryModel()).appendRow();

    int numColumns = this.convEntries.size();
    for (int j = 0; j < numColumns; j++) {
      String currentChild = (String) convEntries.elementAt(j);
      this.getPrimaryModel().setValue(currentChild,
	      (String) currentRowValues.elementAt(j));
    }

    // We also need to set the tile name of the authorization link. This
    // is to be used with the action handlers.
    this.getPrimaryModel().setValue(CHILD_HIDDENTILE, aclName);
    this.getPrimaryModel().setValue(CHILD_HIDDENFILE, viewBean.getAclFileName());
  }

  this.aclFilename = viewBean.getAclFileName();

  this.resetTileIndex();
}
/**
 * Creates all the children in this tiled view
 */
protected View createChild(String name) {
  if (name.equals(CHILD_DISPLAYAUTH)) {
    return new com.meltatra.jato.view.html.StaticTextField(this, this.getPrimaryModel(),CHILD_DISPLAYAUTH, CHILD_DISPLAYAUTH, "", null);
  }

  else if (name.equals(CHILD_DISPLAYUG)) {
    return new com.meltatra.jato.view.html.StaticTextField(this, this.getPrimaryModel(),CHILD_DISPLAYUG, CHILD_DISPLAYUG, "", null);
  }

  else if (name.equals(CHILD_DISPLAYDNSPERMS)) {
    return new com.meltatra.jato.view.html.StaticTextField(this, this.getPrimaryModel(), CHILD_DISPLAYDNSPERMS, CHILD_DISPLAYDNSPERMS, "", null);
  }

  else if (name.equals(CHILD_DISPLAYPERMS)) {
    return new com.meltatra.jato.view.html.StaticTextField(this, this.getPrimaryModel(), CHILD_DISPLAYPERMS, CHILD_DISPLAYPERMS, "", null);
  }

  else if (name.equals(CHILD_DISPLAYAUTHEXPR)) {
    return new com.meltatra.jato.view.html.StaticTextField(this, this.getPrimaryModel(), CHILD_DISPLAYAUTHEXPR, CHILD_DISPLAYAUTHEXPR, "", null);
  }

  else if (name.equals(CHILD_HREFLINKAUTH)) {
    // This link is bound to the DisplayAuth column, so it shows the statement's action text.
    return new com.meltatra.jato.view.html.HREF(this, this.getPrimaryModel(), CHILD_HREFLINKAUTH, CHILD_DISPLAYAUTH, "", null);
  }

  else if (name.equals(CHILD_SELECT)) {
    return new com.meltatra.jato.view.html.CheckBox(this, this.getPrimaryModel(), CHILD_SELECT, "T", "F", false);
  }
  else if (name.equals(CHILD_HIDDENTILE)) {
    return new com.meltatra.jato.view.html.HiddenField(this, CHILD_HIDDENTILE, null);
  }
  else if (name.equals(CHILD_HIDDENFILE)) {
    return new com.meltatra.jato.view.html.HiddenField(this, CHILD_HIDDENFILE, null);
  }

  else {
    // Any child name not listed here is rejected outright, rather than handed to the base class.
    throw new IllegalArgumentException("Invalid child name \"" + name + "\"");
  }
}
/**
 * This function is used to handle the HREF event. The action involved is
 * changing the data in the current view bean.
 */
public void handleHrefLinkAuthRequest(RequestInvocationEvent event)
		throws Exception {
  TiledViewRequestInvocationEvent tevent = (TiledViewRequestInvocationEvent) event;
  int hrefNumber = tevent.getTileNumber();
  // The model is moved to the clicked tile's row, so the hidden-field fallback below reads the
  // values for that row.
  getPrimaryModel().setLocation(hrefNumber);


  /**
   * now we set up the new statement, and set it up in the admin EditAclEntryViewBean's edit
   * field.
   */

  
  // Obtain the information passed with the link: the name of the acl entry
  // and the name of the acl file. The tile number comes from the event.
  HttpServletRequest req = getRequestContext().getRequest();
  String buttonValue = req.getParameter("FieldVal");
  // A request that carries no FileName parameter makes getParameter return null, and then trim
  // throws before the fallback is reached.
  String fileName = req.getParameter("FileName").trim();

  if (fileName.equals("")) {
    fileName = this.getDisplayFieldStringValue(CHILD_HIDDENFILE);
  }
  EditAclEntryViewBean viewBean = (EditAclEntryViewBean)
    this.getViewBean(com.meltatra.ias.admin.server.gui.jato.EditAclEntryViewBean.class);
  viewBean.setAclInfo(buttonValue, hrefNumber, fileName);
}
/**
 * This function creates a more readable display-format for an AuthStmt in a
 * vector.
 */
private Vector formatAuthForDisplay(AuthStmt stmt) {
  String action = stmt.getAction();
  String attrExpr = stmt.getAttrExpr();
  Vector rights = stmt.getRights();
  String perms = "";

  // The result is a six-letter mask in the order r, w, x, i, l, d, with "-" for each right that is
  // missing; for example read plus list gives "r---l-".
  if (rights.contains("read"))
    perms = perms + "r";
  else
    perms  = perms + "-";

  if (rights.contains("write"))
    perms = perms + "w";
  else
    perms += "-";

  if (rights.contains("execute"))
    perms = perms + "x";
  else
    perms += "-";

  if (rights.contains("info"))
    perms = perms + "i";
  else
    perms += "-";

  if (rights.contains("list"))
    perms = perms + "l";
  else
    perms += "-";

  if (rights.contains("delete"))
    perms = perms + "d";
  else
    perms += "-";

  // When "all" is present the whole mask is replaced by the single letter "a", and when it is
  // absent a seventh "-" is added, so "r---l-" becomes "r---l--".
  if (rights.contains("all"))
    perms = "a";
  else
    perms += "-";

  Vector returnVect = new Vector();
  returnVect.addElement(action);

  returnVect.addElement(perms);
  returnVect.addElement(attrExpr);

  return returnVect;
}
/**
 * Sets the name of the acl entry being edited.
 */
public void setAclName(String name) {
  aclEntryName = name;
}
/**
 * This function is the method for displaying the HrefLink. The action taken here
 * is to include the name of the Tile being located in as part of the URL.
 * We accomplish this by reading from the 'hidden' field, in which we have stored
 * the name of the tile we are in.
 */
public boolean beginHrefLinkAuthDisplay(ChildDisplayEvent event)
	throws ModelControlException {
  // This reads the current tile's row from the default model, which the constructor also made the
  // primary model.
  String tileName = (String) this.getDefaultModel().getValue(CHILD_HIDDENTILE);
  HREF href = (HREF) this.getDisplayField(CHILD_HREFLINKAUTH);
  href.addExtraValue("FieldVal", tileName);
  href.addExtraValue("FileName", (String) this.getDefaultModel().getValue(CHILD_HIDDENFILE));
  return true;
}
/**
 * getCheckedIndices returns a vector of Integer objects that tell you which
 * indices in the tiledview have been checked by the user.
 */
public Vector getCheckedIndices() {
  Vector tempVect = new Vector();
  try {
    int tileNumber = 0;
    ((DefaultModel) getPrimaryModel()).beforeFirst();
    while (((DefaultModel) getPrimaryModel()).next()) {
      if (((CheckBox) getChild(CHILD_SELECT)).isChecked())
	tempVect.addElement(new Integer(tileNumber));
      tileNumber++;
    }
  }
  catch (Exception ex) {
    // If the walk fails partway, the indices gathered up to that point are returned.
    ex.printStackTrace();
    return tempVect;
  }
  return tempVect;
 }


}
