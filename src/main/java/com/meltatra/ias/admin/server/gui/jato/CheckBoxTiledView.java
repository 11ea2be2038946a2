package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.jato.RequestHandler;
import com.meltatra.jato.model.DefaultModel;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.util.TypeConverter;
import com.meltatra.jato.view.RequestHandlingTiledViewBase;
import com.meltatra.jato.view.TiledView;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.html.CheckBox;
import com.meltatra.jato.view.html.StaticTextField;

import java.util.HashSet;
import java.util.StringTokenizer;

/**
 * Tiled list of check boxes, one tile per ServerComponent from the iterator, with the selection
 * carried in and out as a comma-separated string of display names.
 */
public class CheckBoxTiledView extends RequestHandlingTiledViewBase 
	implements TiledView, RequestHandler {
	
	private ServerModelIterator iter = null;
	private HashSet initializeList = null;
	private boolean isEmptyFull = false;

	/**
	 * Children Definition
	 */
	public static final String CHILD_SELECT = "CheckBox";
	public static final String CHILD_NAME = "DisplayName";

	public CheckBoxTiledView(View parent, String name, ServerModelIterator iter) {
            super(parent, name);
            this.iter = iter;
            this.setMaxDisplayTiles(-1);
            DefaultModel model = (DefaultModel) getDefaultModel();
            model.setUseDefaultValues(false);
            setPrimaryModel(model);
            registerChildren();
        }

	// Register child objects
	protected void registerChildren() {
            registerChild(CHILD_SELECT, classForName("com.meltatra.jato.view.html.CheckBox"));
            registerChild(CHILD_NAME, classForName("com.meltatra.jato.view.html.StaticTextField"));
	}

	// Create child objects
	protected View createChild(String name) {
            if (name.equals(CHILD_SELECT)) {
                return new CheckBox(this, getPrimaryModel(), CHILD_SELECT, "true", "false", false);
            } else if (name.equals(CHILD_NAME)) {
                return new StaticTextField(this, getPrimaryModel(), CHILD_NAME, CHILD_NAME, null);
            } else
                return null;
	}

	// Overridden method -- Tiled view initialisation
	public void beginDisplay(DisplayEvent event) throws ModelControlException {
            DefaultModel model = (DefaultModel) getPrimaryModel();
            if (model == null)
                throw new ModelControlException("Primary model is null");

            super.beginDisplay(event);
            // Clear the model before refilling it
            model.clear();		

            if (iter != null) { // if there are any server models
                while(iter.hasNext()) {
                    model.appendRow();
                    String name = ((ServerComponent) iter.next()).getDisplayName();		
                    model.setValue(CHILD_NAME, name);
                    // Only a null list falls back to isEmptyFull; an empty but non-null list, as
                    // from setStringValue(""), leaves every box unchecked whatever the flag.
                    if (initializeList == null)  {
                            if(isEmptyFull == false) 
                                model.setValue(CHILD_SELECT, "false");
                            else
                                model.setValue(CHILD_SELECT, "true");
                    } else {
                        boolean result = inList(name);
                        model.setValue(CHILD_SELECT, (result == true) ? "true" : "false");
                    }
                }
            }	
            // Rewind the cursor and tile index so rendering starts at the first refilled row.
            model.beforeFirst();  // set the model cursor to before the first row
            this.resetTileIndex(); 
	}
	
	/**
	 * Tokenize the String<br>
	 * e.g. "s1,s2,s3" will be saved as s1, s2 and s3
	 */
	public void setStringValue(String str) {
            if (str == null) {
                initializeList = null;
                return;
            }
            // StringTokenizer skips empty tokens and keeps spaces, so "s1,,s2" gives s1 and s2,
            // while "s1, s2" stores " s2", which only matches a name with that leading space.
            // Repeated names collapse into one entry.
            initializeList = new HashSet();
            StringTokenizer token = new StringTokenizer(str, ",");	
            while(token.hasMoreTokens()) 
                initializeList.add(token.nextToken());
	}

	/**
	 * Return <code>false</code> if the initialize list is <code>null</code>
	 * or argument <code>str</code> does not exist in the list
	 */
	private boolean inList(String str) {
            if (initializeList == null)
                return false;
            return initializeList.contains(str);	
	}

	/**
	 * Construct the string value of the selected elements.
	 */
	public String getStringValue() throws ModelControlException {
            DefaultModel model = (DefaultModel) getPrimaryModel();
            String str = "";
            model.beforeFirst();
            while(model.next()) {
                if (TypeConverter.asBoolean(model.getValue(CHILD_SELECT))) {
                    // Selected rows "a" and "c" give "a,c"; no selection gives "".
                    if (str.equals("") == false)	// add ',' when not first call
                        str = str + ",";					
                    str = str + model.getValue(CHILD_NAME);
                }
            }
            // The model is emptied after reading, so a second call returns "" until beginDisplay
            // refills the rows.
            model.clear();
            return str;
	}

	/**
	 * Set the flag which affects the meaning of <code>isEmptyFull</code>.
	 * @param flag if no initial selection list is set, true means all the tiles selected.
	 * false means all the tiles not selected.  
	 */
	public void setEmptyIsFull(boolean flag) {
            isEmptyFull = flag;
	}

	/**
	 * Return true means all tiles selected when no initial selection list is set
	 */
	public boolean getEmptyIsFull() {
            return isEmptyFull;
	}

    /**
     * Get class object given class name.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Rethrown as an Error so the unchecked child registration needs no throws clause,
            // keeping the original exception as the cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
