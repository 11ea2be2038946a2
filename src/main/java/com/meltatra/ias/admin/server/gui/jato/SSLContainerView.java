/*
 * Holds an SSL settings form made of one certificate combo box, five boolean check boxes and one
 * check box per cipher name. Children are registered and built from the parallel SSLName/SSLType
 * arrays and the sslciphers list, and the accessor methods read or set children by name. Cipher
 * state moves in and out as a comma-separated string of names, each prefixed with + when enabled
 * or - when not. setCipherFields parses that string and getSelectedCiphers produces it.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.ContainerView;
import com.meltatra.jato.view.RequestHandlingViewBase;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.html.CheckBox;
import com.meltatra.jato.view.html.ComboBox;
import com.meltatra.jato.view.html.Option;
import com.meltatra.jato.view.html.OptionList;

import java.util.StringTokenizer;

public class SSLContainerView extends RequestHandlingViewBase implements
	ContainerView {
	/**
	 * Entry i of SSLType picks the widget kind for SSLName[i], so both arrays must keep the same
	 * length and order. Index 0, CertName, is the certificate combo that the nickname methods use.
	 */
	private static String SSLName[] = { "CertName", "SSL2Enable",
		"SSL3Enable", "TLSEnable", "TLSRollback", "ClientEnable" };
	private static final short TYPE_COMBO = 1;
	private static final short TYPE_BOOLEAN = 0;
	private static short SSLType[] = {
		TYPE_COMBO,
		TYPE_BOOLEAN,
		TYPE_BOOLEAN,
		TYPE_BOOLEAN,
		TYPE_BOOLEAN,
		TYPE_BOOLEAN };
	/**
	 * Each cipher name is also the name of its check box child.
	 */
	private static String sslciphers[] = { "rc4", "rc4export", "rc2",
		"rc2export", "idea", "des", "desede3", "rsa_rc4_128_md5",
		"rsa_3des_sha", "rsa_des_sha", "rsa_rc4_40_md5", "rsa_rc2_40_md5",
		"rsa_null_md5", "rsa_des_56_sha", "rsa_rc4_56_sha" };
	public SSLContainerView(View parentView, String name) {
		super(parentView, name);
		registerChildren();
	}
	protected void registerChildren() {
		for (int i = 0; i < SSLName.length; i++) {
			switch (SSLType[i]) {
				case TYPE_COMBO:
					registerChild(SSLName[i],
						com.meltatra.jato.view.html.ComboBox.class);
					break;
				case TYPE_BOOLEAN:
					registerChild(SSLName[i],
						com.meltatra.ias.admin.server.gui.jato.BooleanCheckBox.class);
					break;
			}
		}
		registerSSLCiphers();
	}
	private void registerSSLCiphers() {
		for (int i = 0; i < sslciphers.length; i++) {
			registerChild(sslciphers[i],
				com.meltatra.jato.view.html.CheckBox.class);
		}
	}
	/**
	 * Fixed setting names are matched first and cipher names second; any other name ends in
	 * IllegalArgumentException.
	 */
	protected View createChild(String name) {
		for (int i = 0; i < SSLName.length; i++) {
			if (SSLName[i].equals(name)) {
				switch (SSLType[i]) {
					case TYPE_COMBO:
						return new com.meltatra.jato.view.html.ComboBox(this,
							SSLName[i], "");
					case TYPE_BOOLEAN:
						// Boolean settings start unchecked.
						return new BooleanCheckBox(this, SSLName[i],
							new Boolean(false));
				}
			}
		}
		for (int i = 0; i < sslciphers.length; i++) {
			if (sslciphers[i].equals(name)) {
				// Cipher boxes submit "T" when checked and "F" otherwise, and they start
				// unchecked.
				CheckBox checkBox = new com.meltatra.jato.view.html.CheckBox(
					this, name, "T", "F", false);
				return checkBox;
			}
		}
		throw new IllegalArgumentException(new StringBuffer().append(
			"Invalid child name [").append(name).toString());
	}
	public void beginDisplay(DisplayEvent event) throws ModelControlException {
		super.beginDisplay(event);
	}
	public Object getSSLValue(String key) {
		return getDisplayFieldValue(key);
	}
	public ComboBox getComboBoxChild(String key) {
		return (ComboBox)getChild(key);
	}
	public BooleanCheckBox getSSLBooleanCheckBox(String key) {
		return (BooleanCheckBox)getChild(key);
	}
	/**
	 * For each given name, appends "+name," when its box is checked or "-name," when it is not,
	 * then drops the last comma. For example, rc4 checked and des unchecked yields "+rc4,-des".
	 */
	public String getSelectedCiphers(String checkBoxNames[]) {
		String retVal = "";
		for (int i = 0; i < checkBoxNames.length; i++) {
			if (((CheckBox)getChild(checkBoxNames[i])).isChecked()) {
				retVal += new StringBuffer().append("+")
					.append(checkBoxNames[i]).append(",").toString();
			} else {
				retVal += new StringBuffer().append("-")
					.append(checkBoxNames[i]).append(",").toString();
			}
		}
		return retVal.substring(0, retVal.length() - 1);
	}
	public void setCipherFields(String ciphers) {
		// A null string leaves every box as it is, and boxes not named in the string also keep
		// their state.
		if (ciphers != null) {
			StringTokenizer st = new StringTokenizer(ciphers, ",");
			while (st.hasMoreTokens()) {
				String cell = st.nextToken();
				// The first character of each token is the sign and the rest is the child name, so
				// "-rc2" addresses child rc2. Any sign other than + unchecks the box.
				CheckBox cb = (CheckBox)getChild(cell.substring(1));
				if (cell.startsWith("+")) {
					cb.setChecked(true);
				} else {
					cb.setChecked(false);
				}
			}
		}
	}
	public void resetCipherAttributes() {
		for (int i = 0; i < sslciphers.length; i++) {
			((CheckBox)getChild(sslciphers[i])).setChecked(false);
		}
	}
	public void setBooleanValue(String key, Boolean value) {
		((BooleanCheckBox)getChild(key)).setChecked(value);
	}
	public void setObjectValue(String key, Object value) {
		setDisplayFieldValue(key, value);
	}
	public void setCipherValue(String key, boolean value) {
		((CheckBox)getChild(key)).setChecked(value);
	}
        public void populateCertificateNickNames(String[] nicknames) {
            ComboBox combo = getComboBoxChild(SSLName[0]);
            // Each nickname serves as both label and value. An empty array leaves the existing
            // options in place.
            combo.setLabelForNoneSelected(
		I18NResourceBundleModel.getLocalizedString("MSG_None_Selected"));
            if (nicknames.length > 0)
		combo.setOptions(new OptionList(nicknames, nicknames));
        }
        /** Ensure that argument nickname is part of other entries */
        public void ensureCertificateNickName(String nickname) {
            // Null or blank nicknames are ignored. Otherwise the nickname is appended as a new
            // option unless an existing option already has it as its value, so repeated calls add
            // no duplicates.
            if (nickname == null || nickname.trim().length() == 0)
                return;
            OptionList optionlist = getComboBoxChild(SSLName[0]).getOptions();
            for (int i = 0; i < optionlist.size(); i++)
                if (optionlist.getValue(i).equals(nickname))
                    return;
            optionlist.add(new Option(nickname, nickname));
        }
        /** Return true if the combobox has a non-default certificate value chosen. false otherwise. */
        public boolean isCertificateSelected() {
            ComboBox combo = getComboBoxChild(SSLName[0]);
            // Returns true unless the combo's current selection is the none-selected label set in
            // populateCertificateNickNames.
            return !(combo.isSelected(combo.getLabelForNoneSelected()));
        }
}
