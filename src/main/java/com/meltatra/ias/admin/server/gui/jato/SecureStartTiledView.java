package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.jato.RequestHandler;
import com.meltatra.jato.model.DefaultModel;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.RequestHandlingTiledViewBase;
import com.meltatra.jato.view.TiledView;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.html.TextField;

public class SecureStartTiledView extends RequestHandlingTiledViewBase implements
	TiledView, RequestHandler {
	private AppServerInstance instance = null;
	private ServerComponent sc = null;
	private int numAttributes = 0;
	public static final String CHILD_NAME = "Name";
	public static final String CHILD_PASSWORD = "Password";
	public SecureStartTiledView(View parent, String name,
		AppServerInstance ref) {
		super(parent, name);
		instance = ref;
		setMaxDisplayTiles(-1);
		setPrimaryModel((DefaultModel)getDefaultModel());
		registerChildren();
	}
	protected void registerChildren() {
		registerChild(CHILD_NAME,
			com.meltatra.jato.view.html.StaticTextField.class);
		registerChild(CHILD_PASSWORD,
			com.meltatra.jato.view.html.TextField.class);
	}
	/**
	* createChild
	* Creates a text field bound to the primary model for the name and
	* password children; returns null for any other name.
	* @param name
	* @return com.meltatra.jato.view.View
	*/
	protected View createChild(String name) {
		if (name.equals(CHILD_NAME) || name.equals(CHILD_PASSWORD)) {
			return new TextField(
				this,
				getPrimaryModel(),
				name,
				name,
				null);
		} else {
			return null;
		}
	}
	/**
	 * Set model content.
	 * @param event
	 */
	public void beginDisplay(DisplayEvent event) throws ModelControlException {
		DefaultModel tm = (DefaultModel)getPrimaryModel();
		// Checked before super.beginDisplay so that a missing model fails with a clear message.
		if (tm == null) {
			throw new ModelControlException("Primary model is null");
		}
		super.beginDisplay(event);
		// Cleared on every display so that rows from an earlier display do not accumulate.
		tm.clear();
		if (instance == null) {
			return;
		}
		try {
			// Adds one row per token, each with an empty password. If the token lookup fails, the
			// exception is swallowed and the model keeps whatever rows were already appended.
			String[] tokens = instance.getSecurityPasswordTokens();
			for (int i = 0; i < tokens.length; i++) {
				tm.appendRow();
				tm.setValue(CHILD_NAME, tokens[i]);
				tm.setValue(CHILD_PASSWORD, "");
			}
		} catch (Exception e) {
		}
		tm.beforeFirst();
		// Reset the tile index after repopulating the model
		resetTileIndex();
	}
	/**
	* getPasswords
	* This method returns the array of Passwords (in the same order as the tokens)
	* @return java.lang.String[]
	*/
	public String[] getPasswords() throws Exception {
		DefaultModel tm = (DefaultModel)getPrimaryModel();
		int i = 0;
		tm.beforeFirst();
		// The array is sized by a fresh token lookup. If the model has fewer rows, the trailing
		// entries stay null, and extra rows are ignored.
		String[] p = new String[instance.getSecurityPasswordTokens().length];
		while (tm.next() && i < p.length) {
			p[i++] = (String)tm.getValue(CHILD_PASSWORD);
		}
		// The model is emptied after reading, so a second call without a new display returns only
		// nulls.
		tm.clear();
		tm.beforeFirst();
		return p;
	}
}
