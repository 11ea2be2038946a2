package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.server.gui.util.AclEntry;
import com.meltatra.ias.admin.server.gui.util.AclFile;
import com.meltatra.ias.admin.server.gui.util.AuthStmt;
import com.meltatra.ias.admin.server.gui.util.AuthenticateSection;
import com.meltatra.ias.admin.server.gui.util.AuthorizationStatements;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.ChildDisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.html.Button;
import com.meltatra.jato.view.html.CheckBox;
import com.meltatra.jato.view.html.HREF;
import com.meltatra.jato.view.html.HiddenField;
import com.meltatra.jato.view.html.Option;
import com.meltatra.jato.view.html.OptionList;
import com.meltatra.jato.view.html.RadioButtonGroup;
import com.meltatra.jato.view.html.StaticTextField;
import com.meltatra.jato.view.html.TextField;

import java.util.Hashtable;
import java.util.Vector;

/**
 * View bean for editing the authorization statements and the
 *   authenticate section of an ACL entry stored in an ACL file.
 */

public class EditAclEntryViewBean extends BasicViewBeanBase
{

	/**
	 * Page name passed to the base view bean.
	 */
	public static final String PAGE_NAME = "EditAclEntry";


	/**
	**
	**	view names
	**
	**/

    public static final String CHILD_TILEDVIEW = "EditAclEntryTiledView";
    public static final String CHILD_DELETEENTRY = "DeleteEntry";
    public static final String CHILD_RESET = "Reset";
    public static final String CHILD_NEWENTRY = "Add";
    public static final String CHILD_INSTANCE = "InstanceName";
    public static final String CHILD_NUMBEROFENTRIES = "NumEntries";
    public static final String CHILD_ALLOWDENY = "Action";

    public static final String CHILD_RADIOBUTTONACTION = "RadioButtonAction";
    public static final String CHILD_RADIOBUTTONAUTH = "RadioButtonAuthentication";
    public static final String CHILD_RADIOBUTTONAUTHWHAT = "RadioButtonAuthWhat";
    public static final String CHILD_RADIOBUTTONAUTHMETHOD = "RadioButtonAuthMethod";
    public static final String CHILD_RADIOBUTTONAUTHDATABASE = "RadioButtonAuthDatabase";
    public static final String CHILD_RADIOBUTTONHOSTIP = "RadioButtonAuthHost";

    public static final String CHILD_GROUP = "Group";
    public static final String CHILD_USER  = "User";
    public static final String CHILD_PROMPT = "AuthPrompt";
    public static final String CHILD_OTHERAUTHMETHODS = "OtherAuthMethods";
    public static final String CHILD_OTHERAUTHDATABASE = "OtherAuthDatabases";
    public static final String CHILD_HOST = "Host";
    public static final String CHILD_IP = "IP";

    public static final String CHILD_READ = "read";
    public static final String CHILD_WRITE = "write";
    public static final String CHILD_EXECUTE = "execute";
    public static final String CHILD_DELETE = "delete";
    public static final String CHILD_LIST = "list";
    public static final String CHILD_INFO = "info";
    public static final String CHILD_ALL = "all";

    public static final String CHILD_EXTRAINFO = "ExtraInfo";

    public static final String CHILD_HIDDEN = "HiddenBean";
    public static final String CHILD_FILENAME = "FileName";
    public static final String CHILD_HIDDENINDEX = "HiddenIndex";
    public static final String CHILD_HIDDENNEWENTRY = "New";

    public static final String CHILD_CONTENT = "Show";
    public static final String CHILD_UPDATE = "Update";
    public static final String CHILD_CANCEL = "Cancel";


    public AclEntry associatedAclEntry;
    public String aclFileName;
    private boolean displayControls ;


    private OptionList optionsAction = new OptionList ( new	String[]{"allow","deny"},
    				new String[] {"allow","deny"} );

    private OptionList optionsAuth = new OptionList  ( new	String[]{"No Authentication","Authenticated People Only"},
    				new String[] {"noauth","authonly"} );


    private OptionList optionsAuthWhat = new OptionList ( new String[]{"All Authenticated People","Only People From the List"},
    			   new String [] {"allauth","opfl"} );


    private OptionList  optionsAuthMethod = new OptionList  ( new String[]{"Default"  ,"Basic","SSL",  "Other"},
    			   new String [] {"default","basic" ,"ssl","other"} );

    /**
     * The value "default ldap" contains a space and must match the string compared in
     * fillIntoDisplay.
     */
    private OptionList  optionsAuthDatabase = new OptionList  ( new String[]{"Default", "Default LDAP", "Other"},
    			   new String [] {"default","default ldap", "other"} );


    private OptionList optionsAuthHost = new OptionList ( new String[]{"From Anywhere","Only From"},
    			   new String [] {"fromanywhere","onlyfrom"} );


    public EditAclEntryViewBean( RequestContext context ) {




    				super( context, PAGE_NAME);
					setDefaultDisplayURL ( "EditAclEntry.jsp" );
    		    	// Children are registered before any of them is created through createChild.
    		    	registerChildren();
			   		registerSaveRevert();
			   		associatedAclEntry = null;
					aclFileName = "";
					displayControls = false;

	}

	protected void registerChildren()
	{
        registerChild( CHILD_DELETEENTRY, Button.class );
        registerChild( CHILD_NEWENTRY, HREF.class );
        registerChild( CHILD_RESET, HREF.class );
        registerChild( CHILD_UPDATE, Button.class);
        registerChild( CHILD_CANCEL, Button.class );
        registerChild( CHILD_HIDDEN, HiddenField.class );
        registerChild( CHILD_INSTANCE, StaticTextField.class);
        registerChild( CHILD_HIDDENINDEX, HiddenField.class);
        registerChild( CHILD_NUMBEROFENTRIES, HiddenField.class);
        registerChild( CHILD_FILENAME, HiddenField.class);
        registerChild( CHILD_HIDDENNEWENTRY, HiddenField.class);


        registerChild( CHILD_TILEDVIEW, EditAclEntryTiledView.class );

        registerChild( CHILD_RADIOBUTTONACTION, RadioButtonGroup.class );
        registerChild( CHILD_RADIOBUTTONAUTH, RadioButtonGroup.class );
        registerChild( CHILD_RADIOBUTTONAUTHMETHOD, RadioButtonGroup.class );
        registerChild( CHILD_RADIOBUTTONAUTHDATABASE, RadioButtonGroup.class );
        registerChild( CHILD_RADIOBUTTONAUTHWHAT, RadioButtonGroup.class );
        registerChild( CHILD_RADIOBUTTONHOSTIP, RadioButtonGroup.class );
        registerChild( CHILD_USER, TextField.class );
        registerChild( CHILD_GROUP, TextField.class );
        registerChild( CHILD_PROMPT, TextField.class );
        registerChild( CHILD_OTHERAUTHMETHODS, TextField.class );
        registerChild( CHILD_OTHERAUTHDATABASE, TextField.class );
        registerChild( CHILD_HOST, TextField.class );
        registerChild( CHILD_IP, TextField.class );
        registerChild( CHILD_EXTRAINFO, TextField.class );

        registerChild( CHILD_READ, CheckBox.class );
        registerChild( CHILD_WRITE, CheckBox.class );
        registerChild( CHILD_EXECUTE, CheckBox.class );
        registerChild( CHILD_LIST, CheckBox.class );
        registerChild( CHILD_INFO, CheckBox.class );
        registerChild( CHILD_DELETE, CheckBox.class );
        registerChild( CHILD_ALL, CheckBox.class );

    }

    protected View createChild( String name )
    {

    	if( name.equals( CHILD_DELETEENTRY ) )
    	{
    		return	new Button( this, CHILD_DELETEENTRY, CHILD_DELETEENTRY );
    	}
    	else if ( name.equals (CHILD_UPDATE ) )
    	{
    		return new Button( this, CHILD_UPDATE, CHILD_UPDATE );
    	}
    	else if ( name.equals (CHILD_CANCEL ) )
    	{
    		return new Button( this, CHILD_CANCEL, CHILD_CANCEL );
    	}
    	else if( name.equals( CHILD_NEWENTRY ) )
    	{
    		return	new HREF( this, CHILD_NEWENTRY, CHILD_NEWENTRY );
    	}
    	else if( name.equals( CHILD_RESET ) )
    	{
    		return	new HREF( this, CHILD_RESET, CHILD_RESET );
    	}
    	else if( name.equals( CHILD_ALLOWDENY ) )
    	{
    		// This child is created on request although it is not among the registered children.
    		return new StaticTextField ( this, CHILD_ALLOWDENY, CHILD_ALLOWDENY );
    	}
        else if( name.equals( CHILD_TILEDVIEW ) )
        {
            return new EditAclEntryTiledView( this, CHILD_TILEDVIEW, getRequestContext() );
        }
        else if ( name.equals( CHILD_RADIOBUTTONACTION ) )
        {
        	RadioButtonGroup child1 = new RadioButtonGroup ( this, CHILD_RADIOBUTTONACTION, "allow" );
        	child1.setOptions( optionsAction);
        	return child1;
        }
        else if ( name.equals ( CHILD_RADIOBUTTONAUTH ) )
        {
        	RadioButtonGroup child2 = new RadioButtonGroup ( this, CHILD_RADIOBUTTONAUTH, "noauth" );
        	child2.setOptions(optionsAuth);
        	return child2;
        }
        else if ( name.equals ( CHILD_RADIOBUTTONAUTHWHAT ) )
        {
        	// No default value, so no option is selected until fillIntoDisplay picks one.
        	RadioButtonGroup child3 = new RadioButtonGroup ( this, CHILD_RADIOBUTTONAUTHWHAT, null );
        	child3.setOptions(optionsAuthWhat);
        	return child3;
        }
        else if ( name.equals ( CHILD_RADIOBUTTONAUTHMETHOD ) )
        {
        	RadioButtonGroup child4 = new RadioButtonGroup ( this, CHILD_RADIOBUTTONAUTHMETHOD, "default" );
        	child4.setHorizontalLayout( true);
        	child4.setOptions(optionsAuthMethod);
        	return child4;
        }
        else if ( name.equals ( CHILD_RADIOBUTTONAUTHDATABASE ) )
        {
        	RadioButtonGroup child5 = new RadioButtonGroup ( this, CHILD_RADIOBUTTONAUTHDATABASE, "default" );
        	child5.setHorizontalLayout(true);
        	child5.setOptions(optionsAuthDatabase);
        	return child5;
        }
        else if ( name.equals( CHILD_RADIOBUTTONHOSTIP ))
        {
        	RadioButtonGroup child6 = new RadioButtonGroup ( this, CHILD_RADIOBUTTONHOSTIP, "fromanywhere" );
        	child6.setHorizontalLayout(true);
        	child6.setOptions(optionsAuthHost);
        	return child6;
        }
        else if ( name.equals ( CHILD_GROUP ))
        {
        	return new TextField(this, CHILD_GROUP, "");
        }
        else if ( name.equals (CHILD_USER) )
        {
        	return new TextField(this, CHILD_USER, "");
        }
        else if ( name.equals (CHILD_PROMPT) )
        {
        	return new TextField(this,CHILD_PROMPT, "");
        }
        else if ( name.equals(CHILD_OTHERAUTHMETHODS) )
        {
        	return new TextField(this, CHILD_OTHERAUTHMETHODS, "");
        }
        else if ( name.equals(CHILD_OTHERAUTHDATABASE) )
        {
        	return new TextField (this, CHILD_OTHERAUTHDATABASE, "");
        }
        else if ( name.equals(CHILD_EXTRAINFO) )
        {
        	return new TextField ( this, CHILD_EXTRAINFO, "");
        }
        else if ( name.equals(CHILD_HOST) )
        {
        	return new TextField ( this, CHILD_HOST, "");
        }
        else if ( name.equals(CHILD_IP) )
        {
        	return new TextField (this, CHILD_IP, "");
        }
        else if ( name.equals(CHILD_READ))
        {
            // Checked submits "T", unchecked "F"; every right starts unchecked.
            return new CheckBox( this, CHILD_READ, "T", "F", false );          
        }
         else if ( name.equals(CHILD_WRITE))
        {
            return new CheckBox( this, CHILD_WRITE, "T", "F", false );          
        }
         else if ( name.equals(CHILD_EXECUTE))
        {
            return new CheckBox( this, CHILD_EXECUTE, "T", "F", false );          
        }
         else if ( name.equals(CHILD_LIST))
        {
            return new CheckBox( this, CHILD_LIST, "T", "F", false );          
        }
         else if ( name.equals(CHILD_DELETE))
        {
            return new CheckBox( this, CHILD_DELETE, "T", "F", false );          
        }
         else if ( name.equals(CHILD_INFO))
        {
            return new CheckBox( this, CHILD_INFO, "T", "F", false );          
        }
         else if ( name.equals(CHILD_ALL))
        {
            return new CheckBox( this, CHILD_ALL, "T", "F", false );          
        }
        else if ( name.equals(CHILD_HIDDEN) )
        {
        	return new HiddenField ( this, CHILD_HIDDEN, "" );
        }
        else if ( name.equals(CHILD_NUMBEROFENTRIES) )
        {
        	return new HiddenField ( this, CHILD_NUMBEROFENTRIES, "" );
        }
        else if (name.equals ( CHILD_HIDDENINDEX) )
        {
        	return new HiddenField ( this, CHILD_HIDDENINDEX, "");
        }
        else if  (name.equals( CHILD_FILENAME) )
        {
        	return new HiddenField ( this, CHILD_FILENAME, "");
        }
        else if (name.equals( CHILD_HIDDENNEWENTRY) )
        {
        	// "No" marks the form as editing an existing statement; handleAddRequest sets "Yes".
        	return new HiddenField(this, CHILD_HIDDENNEWENTRY, "No");
        }
   		else if (name.equals(CHILD_INSTANCE))
  		{
  			return new StaticTextField(this, CHILD_INSTANCE, getInstanceName());
  		}
        else
        {
            // Any name not handled above is rejected.
            throw new IllegalArgumentException("Invalid child name \"" + name + "\"");
        }
    }

    /**
     * Returns false until setAclInfo has selected an entry, which hides the enclosed content.
     */
    public boolean beginShowDisplay (ChildDisplayEvent event) throws Exception
    {
    	if ( displayControls)
    	{
			return true;
    	}
    	else return false;
    }


    public void handleAddRequest (RequestInvocationEvent event)
	{

		String aclName = "";
		Hashtable h = null;
		int index = 0;
		String aclFile = getDisplayFieldStringValue(CHILD_FILENAME);
		aclName = getDisplayFieldStringValue(CHILD_HIDDEN);
		// Marks the form as showing a newly added statement until an update, cancel or delete
		// resets it to "No".
		setDisplayFieldValue( CHILD_HIDDENNEWENTRY, "Yes");
		// The default statement allows read access with the attribute expression user="all".
		AuthStmt as = createDefaultEntry();

		h = retreiveEntryFromFile(aclFile);
		associatedAclEntry = (AclEntry)h.get (aclName);
		AuthorizationStatements astmts = associatedAclEntry.getauthStmts();
		astmts.addAuthStatement(as);

		AuthenticateSection authsection = associatedAclEntry.getAuthenicateSection();
		// The entry is rebuilt from its own statements and section, now including the appended
		// statement.
		associatedAclEntry = new AclEntry(astmts, authsection, aclName);

		// The new statement was appended last, so for an entry that now has 3 statements the index
		// is 2 and the form shows the new one.
		index = astmts.getAuthVector().size()-1;

		setAclEntry(associatedAclEntry, index,aclFile);

		// we have to update the entry in the file
		setEntryInFile(aclFile, aclName, associatedAclEntry);    // resync the file with the entry

		setDisplayFieldValue(CHILD_HIDDENINDEX, index);
		setDisplayFieldValue (CHILD_NUMBEROFENTRIES, associatedAclEntry.getauthStmts().getAuthVector().size());


		forwardTo();

	}


	public void handleUpdateRequest (RequestInvocationEvent event )
	{
		Hashtable h;

		String aclFile = getDisplayFieldStringValue(CHILD_FILENAME);
		String aclName = getDisplayFieldStringValue(CHILD_HIDDEN);
		int    index  =  getDisplayFieldIntValue(CHILD_HIDDENINDEX);



		h = retreiveEntryFromFile(aclFile);
		associatedAclEntry = (AclEntry)h.get (aclName);
		AuthorizationStatements astmts = associatedAclEntry.getauthStmts();

		// The statements are copied into a fresh vector before the edited slot is replaced.
		Vector v = new Vector();
		v.addAll(0, astmts.getAuthVector());
		AuthStmt as = retreiveAuthStmt ();
		// A negative index means no statement is being edited, so only the authenticate section is
		// replaced.
		if ( index >= 0 )
			v.set(index, as);


		astmts.setAuthStmts(v);
		associatedAclEntry.setauthStmts(astmts);


	    // retrieve the authenticate section
		AuthenticateSection authsection = RetreiveAuthSectionValues ();
		// A null section from RetreiveAuthSectionValues removes the authenticate section from the
		// entry.
		associatedAclEntry.setAuthenicateSection(authsection);     // include this into the entry



		// set it back in hashtable
		h.put ( aclName, associatedAclEntry );

		// replace the entry
		setAclEntry(associatedAclEntry, 0,aclFile);

		// get the other stuff ready for display
		setDisplayFieldValue(CHILD_HIDDENNEWENTRY, "No");
		// -1 tells a later update that no statement slot is selected.
		setDisplayFieldValue(CHILD_HIDDENINDEX, "-1");
		setDisplayFieldValue (CHILD_NUMBEROFENTRIES, associatedAclEntry.getauthStmts().getAuthVector().size());


		// we have to update the entry in the file
		setEntryInFile(aclFile, aclName, associatedAclEntry);    // resync the file with the entry

		forwardTo();

	}

	/**
	 * Reset behaves exactly like Cancel.
	 */
	public void handleResetRequest ( RequestInvocationEvent event)
	{
		handleCancelRequest (event);
	}


	public void handleCancelRequest ( RequestInvocationEvent event )
	{
		Hashtable h;

		String aclFile = getDisplayFieldStringValue(CHILD_FILENAME);
		String aclName = getDisplayFieldStringValue(CHILD_HIDDEN);



		// Reloading from the file discards every value typed into the form.
		h = retreiveEntryFromFile(aclFile);
		associatedAclEntry = (AclEntry)h.get (aclName);

		setAclEntry (associatedAclEntry, 0,aclFile);

		// get the other stuff ready for display
		setDisplayFieldValue(CHILD_HIDDENNEWENTRY, "No");
		setDisplayFieldValue(CHILD_HIDDENINDEX, "-1");
		setDisplayFieldValue (CHILD_NUMBEROFENTRIES, associatedAclEntry.getauthStmts().getAuthVector().size());

		forwardTo();

	}

	public void handleDeleteEntryRequest (RequestInvocationEvent event )
	{

	   Hashtable h;

	   String aclFile = getDisplayFieldStringValue(CHILD_FILENAME);
	   String aclName = getDisplayFieldStringValue(CHILD_HIDDEN);

	   h = retreiveEntryFromFile(aclFile);
	   associatedAclEntry = (AclEntry)h.get (aclName);
	   // An entry is never left with zero statements by this handler: deleting from a
	   // one-statement entry just reloads the entry from the file.
	   if ( associatedAclEntry.getauthStmts() != null && associatedAclEntry.getauthStmts().getAuthVector().size() == 1 )
	   {
			handleCancelRequest (event);
			return;
	   }



	   Vector keptStmts = new Vector();
	   Vector tmpV = new Vector();
	   AuthorizationStatements authstmts =  associatedAclEntry.getauthStmts();
	   // With no statements at all, nothing is deleted and the count shown is 0.
	   if ( authstmts == null )
	   {
			setDisplayFieldValue(CHILD_HIDDENNEWENTRY, "No");
		    setDisplayFieldValue(CHILD_HIDDENINDEX, "-1");
		    setDisplayFieldValue (CHILD_NUMBEROFENTRIES, 0);
		    aclFileName = aclFile;
		    forwardTo();
		    return;
	   }

	   // need to get info about which check boxes were entered
	   EditAclEntryTiledView childView = (EditAclEntryTiledView)getChild(CHILD_TILEDVIEW);
	   Vector v = childView.getCheckedIndices();

	   tmpV.addAll(0, authstmts.getAuthVector());
	   // Walks a copy of the vector, so a kept statement keeps its relative order; for example,
	   // with indices 0..3 and 1 checked, the result holds statements 0, 2 and 3.
	   for ( int i = 0; i < tmpV.size(); i++)
	   {
			// The checked indices are compared as Integer objects, which works because Integer
			// equality is by value.
			if ( v.contains (new Integer  (i)) == false )
			{
				keptStmts.addElement ( tmpV.elementAt(i) );
			}
	   }
	   authstmts.setAuthStmts(keptStmts);
	   associatedAclEntry.setauthStmts(authstmts);

	   // put it back in the hashtable and update
	   h.put (aclName, associatedAclEntry);
	   setAclEntry(associatedAclEntry, 0,aclFile);
	   setDisplayFieldValue(CHILD_HIDDENNEWENTRY, "No");
	   setDisplayFieldValue(CHILD_HIDDENINDEX, "-1");
	   setDisplayFieldValue (CHILD_NUMBEROFENTRIES, associatedAclEntry.getauthStmts().getAuthVector().size());

	   // we have to update the entry in the file
	   setEntryInFile(aclFile, aclName, associatedAclEntry);    // resync the file with the entry


	   forwardTo();
	}


	public	void	setAclEntry ( AclEntry ae, int index, String fileName )
	{
		// A null entry leaves the current entry and every field unchanged.
		if (ae != null )
		{
			associatedAclEntry = ae;
		}
		else
		{
			return;
		}
		((HiddenField) getChild(CHILD_HIDDEN)).setValue(associatedAclEntry.getAclName() );
		((HiddenField) getChild(this.CHILD_FILENAME)).setValue( fileName );


		// now we have to redistribute the stuff in the ae to other components
		fillIntoDisplay(associatedAclEntry, index);
		aclFileName = fileName;

	}


	public AclEntry getAclEntry ()
	{
		// Returns the current entry, or null when none has been set.
		if ( associatedAclEntry != null )
			return associatedAclEntry;
		else
			return null;
	}

	public String getAclFileName ()
	{
		return aclFileName;
	}

	public void		setAclInfo ( String aclName, int index, String filename )
	{



		AclFile aclfile = new AclFile(getInstanceName());
		// A blank file name falls back to the one kept in the hidden field.
		if ( filename.trim().equals ( "" ))
		{
			filename  = getDisplayFieldStringValue(CHILD_FILENAME);
		}
		Hashtable entries = null;
		try
		{
			entries = aclfile.parseFile(filename);
		}
		catch (Exception e)
		{
			throw new IllegalStateException("Cannot read ACL file " + filename + ": " + e);
		}

		associatedAclEntry = (AclEntry) entries.get(aclName);
		setAclEntry ( associatedAclEntry, index, filename);

		// the entry controls are only shown once an entry is selected
		displayControls = true;
	setDisplayFieldValue (CHILD_HIDDENINDEX, index);
	setDisplayFieldValue (CHILD_NUMBEROFENTRIES, associatedAclEntry.getauthStmts().getAuthVector().size());


	forwardTo( getRequestContext());

	}




	public void		fillIntoDisplay ( AclEntry ae, int index )
	{

		AuthenticateSection asec = ae.getAuthenicateSection();
		AuthorizationStatements authstmts = ae.getauthStmts();





		// A statement is shown only when index is inside the statement vector; an index past the
		// end skips straight to the authenticate section, so handlers pass 0 to show the first
		// statement.
		if ( authstmts != null && index < authstmts.getAuthVector().size() )
		{
			// set index
			AuthStmt as = (AuthStmt )authstmts.getAuthVector().elementAt(index);
			String actionValue = as.getAction();
			// set actionValue
			if ( actionValue.trim().equals( "deny"))
			{
				RadioButtonGroup rbg = (RadioButtonGroup) getDisplayField(CHILD_RADIOBUTTONACTION);
				rbg.setValue( "deny" );
			}


			Vector v = as.getRights();
			setDisplayFieldValue( CHILD_EXTRAINFO, as.getAttrExpr().trim());

			int k;
			if ( v != null )
			{
				for  (k = 0; k< v.size(); k++)
				{
					((CheckBox)getDisplayField( (String)v.elementAt(k) )).setChecked(true);
				}
			}


		// Get values from as and set to display

			String user = "", group = "";
			user = as.retreiveTokenValue("user");
			group = as.retreiveTokenValue("group");

			// With neither token set, the who-radio buttons keep their defaults and the user and
			// group fields stay empty.
			if ( (user.equals("") == true) && (group.equals("") == true) )
			{
				// do nothing
			}
			else
			{
				// "all" means every authenticated user, "anyone" means no authentication, and any
				// other value is shown as a list of users and groups.
				if ( user.equals ("all") == true )
				{
					// for all authenticated people
					setDisplayFieldValue ( CHILD_RADIOBUTTONAUTHWHAT, "allauth");
					setDisplayFieldValue( CHILD_RADIOBUTTONAUTH,"authonly" );
				}
				else
				{
					if ( user.equals("anyone") == true )
					{
						// set noauthentication
						setDisplayFieldValue ( CHILD_RADIOBUTTONAUTH, "noauth");
					}
					else
					{
						// only user and group
						setDisplayFieldValue( CHILD_RADIOBUTTONAUTHWHAT, "opfl");
						setDisplayFieldValue( CHILD_USER,user);
						setDisplayFieldValue ( CHILD_GROUP, group);
					}
				}
			}


			String dns = "", ip = "";
			dns = as.retreiveTokenValue("dns");
			ip = as.retreiveTokenValue("ip");

			// With neither a host nor an IP token the statement applies from anywhere.
			if ( (dns.equals("") == true) && (ip.equals("") == true) )
			{
				setDisplayFieldValue( CHILD_RADIOBUTTONHOSTIP, "fromanywhere");
			}
			else
			{
				setDisplayFieldValue( CHILD_RADIOBUTTONHOSTIP, "onlyfrom");
				setDisplayFieldValue( CHILD_HOST, dns );
				setDisplayFieldValue ( CHILD_IP, ip );
			}



		}
		// end of displaying data from authstatements



		if ( asec != null)
		{
			// fill in the authenticate section
			setDisplayFieldValue ( CHILD_PROMPT, asec.getPrompt() );
			RadioButtonGroup rbg = (RadioButtonGroup) getDisplayField(CHILD_RADIOBUTTONAUTH);
			rbg.setValue ( "authonly");

			String method = "";
			String authdatabase = "";
			method = asec.getMethod();
			authdatabase = asec.getDatabase();

			rbg = (RadioButtonGroup) getDisplayField ( CHILD_RADIOBUTTONAUTHMETHOD );
			// Only "basic" and "ssl" map to their own buttons; any other non-empty method is shown
			// as "other" with its text, and an empty one as "default".
			if ( method.equals ("basic") )
			{
				rbg.setValue ( "basic");
			}
			else
			{
				if ( method.equals ("ssl") )
				{
					rbg.setValue ( "ssl" );
				}
				else
				{
					if (method.length() > 0 )
					{
						rbg.setValue ( "other");
						setDisplayFieldValue ( CHILD_OTHERAUTHMETHODS, method);
					}
					else
					{
						rbg.setValue("default");
					}
				}
			}



			rbg = (RadioButtonGroup) getDisplayField ( CHILD_RADIOBUTTONAUTHDATABASE );
			// Only "default ldap" has its own button; any other non-empty database is shown as
			// "other" with its text.
			if ( authdatabase.equals( "default ldap" ) )
			{
				rbg.setValue( "default ldap" );
			}
			else
			{
				if ( authdatabase.length() > 0 )
				{
					rbg.setValue ( "other" );
					setDisplayFieldValue ( CHILD_OTHERAUTHDATABASE, authdatabase);
				}
				else
				{
					rbg.setValue ( "default");
				}
			}



		}
		else										// no authenticate section
		{
			setDisplayFieldValue( CHILD_RADIOBUTTONAUTH, "noauth");
		}

	}


	public AuthenticateSection RetreiveAuthSectionValues ( )
	{
		// no authenticate section when no authentication is selected
		if ( getDisplayFieldStringValue(CHILD_RADIOBUTTONAUTH).equals("noauth") == true )
			return null;

		// if the display fields are empty
		String method = "";
		String database = "";
		String prompt = "";
		method = getDisplayFieldStringValue (CHILD_RADIOBUTTONAUTHMETHOD).trim();
		database = getDisplayFieldStringValue( CHILD_RADIOBUTTONAUTHDATABASE).trim() ;
		prompt = getDisplayFieldStringValue( CHILD_PROMPT ).trim();

		// Defaults everywhere with an empty prompt produce no authenticate section, so the entry
		// will show "noauth" on its next load.
		if ( method.equals("default") && prompt.equals("") && database.equals("default") )
			return null;
	// now the case is something has been entered in the display prompt etc
	// we have to make one of the AuthenticateSection Objects

		Vector isAllowed = new Vector();
		// The authenticate section always allows the "user" and "group" tokens.
		isAllowed.addElement("user");
		isAllowed.addElement("group");

		String newMethod = "";
		// For "other" the free-text field is used untrimmed; otherwise the option value itself is
		// stored, for example "basic" or "default ldap".
		if ( method.equals("other"))
		{
			newMethod = getDisplayFieldStringValue( CHILD_OTHERAUTHMETHODS );
		}
		else
			newMethod = method.toLowerCase();

		String newDatabase = "";
		if ( database.equals("other"))
			newDatabase = getDisplayFieldStringValue ( CHILD_OTHERAUTHDATABASE );
		else
			newDatabase = database.toLowerCase();

		AuthenticateSection as = new AuthenticateSection (isAllowed, newMethod, prompt, newDatabase);
		return as;

	}


	// extract from the file
	public Hashtable retreiveEntryFromFile(String filename)
	{
		AclFile aclfile = new AclFile(getInstanceName());
		Hashtable entries = null;

		try
		{
			entries = aclfile.parseFile(filename);
		}
		catch (Exception e)
		{
			// Any parse failure becomes an unchecked exception carrying the file name and the
			// cause text.
			throw new IllegalStateException("Cannot read ACL file " + filename + ": " + e);
		}
		// now must stick back
		aclfile.Save(filename);
		return entries;

	}



	public AuthStmt	retreiveAuthStmt ()
	{
		String action = "";

		String user = "";
		String group = "";
		String dns = "";
		String ip = "";
		String attributeexpression = "";
		Vector rights = null;

		RadioButtonGroup rbg = (RadioButtonGroup) getDisplayField(CHILD_RADIOBUTTONACTION);
		OptionList aoptions = rbg.getOptions();
		Option[] roptions = aoptions.toOptionArray();
		// The option order of optionsAction fixes index 0 as allow and 1 as deny; if neither is
		// selected the action stays an empty string.
		if (rbg.isSelected(roptions[0]) == true )
		{
			action = "allow";
		}
		if (rbg.isSelected(roptions[1]) == true )
		{
			action = "deny";
		}
		attributeexpression = getDisplayFieldStringValue( CHILD_EXTRAINFO ).trim();

		// Rights are collected in a fixed order: read, write, delete, list, info, execute, all.
		rights = new Vector();
		boolean is = ( (CheckBox)getDisplayField ( CHILD_READ ) ).isChecked();
		if ( is == true )
		{
			rights.addElement ("read");
		}
		is = ( (CheckBox) getDisplayField( CHILD_WRITE) ).isChecked();
		if ( is == true )
		{
			rights.addElement ("write");
		}
		is = ( (CheckBox) getDisplayField( CHILD_DELETE) ).isChecked();
		if ( is == true )
		{
			rights.addElement ("delete");
		}
		is = ( (CheckBox) getDisplayField( CHILD_LIST) ).isChecked();
		if ( is == true )
		{
			rights.addElement ("list");
		}
		is = ( (CheckBox) getDisplayField( CHILD_INFO) ).isChecked();
		if ( is == true )
		{
			rights.addElement ("info");
		}
		is = ( (CheckBox) getDisplayField( CHILD_EXECUTE) ).isChecked();
		if ( is == true )
		{
			rights.addElement ("execute");
		}
		is = ( (CheckBox) getDisplayField( CHILD_ALL) ).isChecked();
		if ( is == true )
		{
			rights.addElement ("all");
		}


		AuthStmt as = new AuthStmt ( action, attributeexpression, user, group, rights );
		return as;

	}


	public AuthStmt createDefaultEntry ()
	{
		Vector v = new Vector();
		v.addElement ( "read" );
		AuthStmt as = new AuthStmt ( "allow", "user=\"all\"", "", "", v );
		return as;
	}

	public void	setEntryInFile ( String filename, String aclName, AclEntry aclEntry )
	{
		  	   AclFile aclfile = new AclFile(getInstanceName());
		  	   Hashtable aclEntries = null;
		  	   try
		  	   {
		  	       // The file is parsed fresh so the other entries in it are kept when this one is
		  	       // replaced and saved.
		  	       aclEntries = aclfile.parseFile(filename);
		  	   }
		  	   catch (Exception e)
		  	   {
		  	       throw new IllegalStateException("Cannot read ACL file " + filename + ": " + e);
		  	   }

			  aclfile.setAclEntry (aclEntry, aclName );
			  aclfile.Save(filename);
	}
}
