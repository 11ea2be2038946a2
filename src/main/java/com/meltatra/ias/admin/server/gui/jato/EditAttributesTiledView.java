/*
 * Shows a component's "property."-named attributes as editable rows, each with a name, a value and
 * a delete checkbox, and writes edited rows back to that component. The constructor fills the
 * primary model from the component, and each child widget is bound to the current row of that
 * model. deleteRows and addEmptyRows change only the model, while update replaces the component's
 * attributes with the rows and then reloads the model. Most methods rewind the model cursor when
 * they finish, so the next pass or display starts before the first row.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.jato.RequestHandler;
import com.meltatra.jato.model.DefaultModel;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.util.TypeConverter;
import com.meltatra.jato.view.RequestHandlingTiledViewBase;
import com.meltatra.jato.view.TiledView;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.ChildContentDisplayEvent;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.html.CheckBox;
import com.meltatra.jato.view.html.TextField;

import javax.management.Attribute;
import javax.management.AttributeList;

/**
	 * The tiled view class.
	 */
	public class EditAttributesTiledView
	extends RequestHandlingTiledViewBase
	implements TiledView, RequestHandler
	{
	/**
	 * Number of blank rows added when a non-null component gives no rows: a null list, an empty
	 * list, or an AFException from getAttributes.
	 */
	private static final int NUM_EMPTY_ROWS = 5;
	private ServerComponent sc = null;
	/**
	 * Size of the last attribute list read in loadModel.
	 */
	private int numAttributes = 0;

	public EditAttributesTiledView(View parent, String name, ServerComponent sc)
		{
		super(parent, name);
		this.sc = sc;
		setMaxDisplayTiles(-1);
		// The Class objects are looked up once and cached in static fields below. The model class
		// named here must produce an EditPropsModelImpl, or the cast on the next line fails.
		setPrimaryModelClass(((EditAttributesTiledView.editPropsModelClass != null) ? EditAttributesTiledView.editPropsModelClass : (EditAttributesTiledView.editPropsModelClass = EditAttributesTiledView.loadClass("com.meltatra.ias.admin.server.gui.jato.EditPropsModel"))), true, true);
		// The model is filled on every construction, so each new view reads the component afresh.
		this.loadModel((EditPropsModelImpl)this.getPrimaryModel(), sc);
		this.registerChildren();
		}

	protected void registerChildren()
		{
		this.registerChild("DeleteBox", ((EditAttributesTiledView.checkBoxClass != null) ? EditAttributesTiledView.checkBoxClass : (EditAttributesTiledView.checkBoxClass = EditAttributesTiledView.loadClass("com.meltatra.jato.view.html.CheckBox"))));
		this.registerChild("DisplayName", ((EditAttributesTiledView.textFieldClass != null) ? EditAttributesTiledView.textFieldClass : (EditAttributesTiledView.textFieldClass = EditAttributesTiledView.loadClass("com.meltatra.jato.view.html.TextField"))));
		this.registerChild("DisplayValue", ((EditAttributesTiledView.textFieldClass != null) ? EditAttributesTiledView.textFieldClass : (EditAttributesTiledView.textFieldClass = EditAttributesTiledView.loadClass("com.meltatra.jato.view.html.TextField"))));
		}

	/**
	 * Each child is bound to the primary model under its own name, so it shows the field of the
	 * model's current row. The checkbox posts "true" or "false" and starts unchecked. Any other
	 * name returns null.
	 */
	protected View createChild(String name)
		{
		View child = null;
		if (name.equals("DeleteBox"))
			child = new CheckBox(this, this.getPrimaryModel(), name, "true", "false", false);
		else if (name.equals("DisplayName"))
			child = new TextField(this, this.getPrimaryModel(), name, name, null);
		else if (name.equals("DisplayValue"))
			child = new TextField(this, this.getPrimaryModel(), name, name, null);
		return(child);
		}

	public void beginDisplay(DisplayEvent event) throws ModelControlException
		{
		if ((DefaultModel)this.getPrimaryModel() == null) throw new ModelControlException("Primary model is null");
		super.beginDisplay(event);
		// Rewinds the tile position after the base class has begun display, so tiles render from
		// the first row.
		this.resetTileIndex();
		}

	private void loadModel(EditPropsModelImpl model, ServerComponent sc)
		{
		model.clear();
		// With no component the model is left empty and gets no blank rows either.
		if (sc == null) return;
		try
			{
			boolean populated = false;
			String attrs[] = { "property." };
			try
				{
				AttributeList attrs_alist = sc.getAttributes(attrs);
				if (attrs_alist != null)
					{
					this.numAttributes = attrs_alist.size();
					for (int i = 0;  i < this.numAttributes;  ++i)
						{
						Attribute attr = (Attribute)attrs_alist.get(i);
						// The row is appended before the values are set, so the values go into the
						// new row.
						model.appendRow();
						populated = true;
						String name = attr.getName();
						// Only the leading prefix is removed: "property.foo" becomes "foo". A name
						// without the prefix is shown whole.
						if (name.startsWith("property.")) name = name.substring("property.".length());
						model.setValue("DisplayName", name);
						model.setValue("DisplayValue", attr.getValue()); // getValue() returns Object
						model.setValue("DeleteBox", "false");
						}
					} // if (attrs_alist != null)
				}
			catch (AFException e)
				{
				/* pass */
				}
			// Blank rows give the user fields to fill when the component had nothing to show.
			if (!populated)
				{
				for (int i = 0;  i < NUM_EMPTY_ROWS;  ++i)
					{
					model.appendRow();
					model.setValue("DisplayName", "");
					model.setValue("DisplayValue", "");
					model.setValue("DeleteBox", "false");
					}
				}
			// Leaves the cursor before the first row, ready for tiled display.
			model.beforeFirst();
			}
		catch (ModelControlException e)
			{
			/* pass */
			}
		}

	/**
	 * Uses the current row's name to replace the rendered checkbox with a non-breaking space on
	 * blank rows. This way the blank rows from NUM_EMPTY_ROWS or addEmptyRows offer nothing to
	 * delete.
	 */
	public String endDeleteBoxDisplay(ChildContentDisplayEvent event)
		{
		String rval = null;
		String name = (String)((DefaultModel)this.getPrimaryModel()).getValue("DisplayName");
		if ((name == null) || (name.equals(""))) rval = "&nbsp;";
		else  rval = event.getContent();
		return(rval);
		}

	/**
	 * Returns true once any row has a non-empty name. A model holding only the five blank rows
	 * therefore gives false. The cursor is rewound both before and after the scan.
	 */
	public boolean hasAttributes()
		{
		boolean hasAttrs = false;
		try
			{
			DefaultModel model = (DefaultModel)this.getPrimaryModel();
			model.beforeFirst();
			while (model.next())
				{
				String name = (String)model.getValue("DisplayName");
				if ((name != null) && (!name.equals("")))
					{
					hasAttrs = true;
					break;
					}
				}
			model.beforeFirst();
			}
		catch (ModelControlException e)
			{
			/* pass */
			}
		return(hasAttrs);
		}

	/**
	 * Removes every row whose checkbox value converts to true. If no row is left, one blank row is
	 * added so the table still shows a line to type in.
	 */
	public void deleteRows()
		{
		try
			{
			EditPropsModelImpl model = (EditPropsModelImpl)this.getPrimaryModel();
			model.beforeFirst();
			while (model.next())
				{
				if (TypeConverter.asBoolean(model.getValue("DeleteBox")) == true)
					model.deleteRow();
				}
			model.beforeFirst();
			// next() returns false only when the model has no rows left after the deletions.
			boolean empty_model = !model.next();
			if (empty_model) this.addEmptyRows(1);
			model.beforeFirst();
			}
		catch (ModelControlException e)
			{
			/* pass */
			}
		return;
		}

	/**
	 * Moves to the last row before appending each blank row with name, value and an unchecked box.
	 * When n is zero or negative, nothing is added.
	 */
	public void addEmptyRows(int n)
		{
		try
			{
			DefaultModel model = (DefaultModel)this.getPrimaryModel();
			model.last();
			for (int i = 0;  i < n;  ++i)
				{
				model.appendRow();
				model.setValue("DisplayName", "");
				model.setValue("DisplayValue", "");
				model.setValue("DeleteBox", "false");
				}
			model.beforeFirst();
			}
		catch (ModelControlException e)
			{
			/* pass */
			}
		}

	/**
	 * Keeps rows whose trimmed value is empty, so they are written with the value "".
	 */
	public void update(ServerComponent sc) throws AFException
		{
		this.update(sc, false);
		}

	/**
	 * Writes the table back to the component. Rows with a null or blank name, or a null value, are
	 * skipped. Values are trimmed, names are not. For example, name "foo" with value " 1 " is
	 * stored as "property.foo" = "1". A write the component refuses is thrown, and the table keeps
	 * the rows as they were entered.
	 */
	public void update(ServerComponent sc, boolean delete_empty) throws AFException
		{
		this.sc = sc;
		try
			{
			EditPropsModelImpl model = (EditPropsModelImpl)this.getPrimaryModel();
			model.beforeFirst();
			AttributeList attrs_alist = new AttributeList();
			while (model.next())
				{
				String name = (String)model.getValue("DisplayName");
				String value = (String)model.getValue("DisplayValue");
				// The name is trimmed only for this test: a row named "  " is skipped, but " a "
				// is stored as "property. a ".
				if ((name == null) || (value == null) || (name.trim().equals(""))) continue;
				value = value.trim();
				// When delete_empty is set, a row whose value is blank after trimming is left out.
				// Its attribute is then cleared below and never set again.
				if (delete_empty && value.equals("")) continue;
				attrs_alist.add(new Attribute("property." + name, value));
				}
			// With a null component nothing is written, and loadModel below leaves the model
			// empty.
			if (sc != null)
				{
				try
					{
					String attrs[] = { "property." };
					AttributeList all_attrs_alist = sc.getAttributes(attrs);
					AttributeList clear_attrs_alist = new AttributeList();
					if (all_attrs_alist != null)
						{
						for (int i = 0;  i < all_attrs_alist.size();  ++i)
							{
							Attribute attr = (Attribute)all_attrs_alist.get(i);
							// Every attribute the component returns is first set to null, so names
							// removed from the table do not survive. The clear must come before
							// the new list is set, or it would wipe the values just written.
							clear_attrs_alist.add(new Attribute(attr.getName(), null));
							}
						}
					sc.setAttributes(clear_attrs_alist);
					sc.setAttributes(attrs_alist);
					}
				catch (AFException e)
					{
					throw e;
					}
				}
			// Reloads from the component so the table shows what it now holds, with the prefix
			// stripped again.
			this.loadModel(model, sc);
			}
		catch (ModelControlException e)
			{
			/* pass */
			}
		}

	/**
	 * Filled on first use by the conditional lookups in the constructor and registerChildren.
	 */
	static Class editPropsModelClass;
	static Class checkBoxClass;
	static Class textFieldClass;

	/**
	 * These values match the literal child names used in registerChildren and createChild.
	 */
	public static final String CHILD_SELECT = "DeleteBox";
	public static final String CHILD_NAME = "DisplayName";
	public static final String CHILD_VALUE = "DisplayValue";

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
