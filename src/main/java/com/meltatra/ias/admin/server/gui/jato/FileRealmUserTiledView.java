/*
 * Tiled table of file-realm users for the users list page. loadModel fills the primary
 * DefaultModel with one row per user name, adding a comma-joined group list when the detail bean
 * lists "GroupList". The row count and loaded flag are kept in fields, so getRowCount loads the
 * model lazily and only once. Load errors go to the parent list page's table error message, except
 * AFRuntimeStoreException, which propagates.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.exception.AFRuntimeStoreException;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.RequestHandler;
import com.meltatra.jato.model.DefaultModel;
import com.meltatra.jato.view.TiledView;
import com.meltatra.jato.view.View;

import java.util.ArrayList;
import java.util.Arrays;

public class FileRealmUserTiledView extends IASTiledView implements TiledView, RequestHandler {
    /**
     * Number of rows appended by the last successful load.
     */
    private int rowCount = 0;
	/**
	 * Set only after a complete load. An empty user list or a caught error leaves it false, so the
	 * next getRowCount call tries again.
	 */
	private boolean modelLoaded = false;
    
    public FileRealmUserTiledView(View parent, String name, RequestContext r) {
        super(parent,name,r);
    }
    
    protected void delete(String key) throws Exception {
        getInstance().removeUser(key);
    }
    
    protected String getPageName() {
        return "FileRealmUser";
    }
    
    protected String getViewBeanName() {
        return "FileRealmUserViewBean";
    }
    
    protected ServerModelIterator getList() throws Exception {
        String[] l = getInstance().getUserNames();
        
        if ((l == null) || (l.length == 0)) {
            // An empty iterator stands in for a null or empty name array, so callers never receive
            // null.
            return new ServerModelIterator(new ArrayList());
        } else {
            return new ServerModelIterator(Arrays.asList(l));
        }
    }
    
    protected  void loadModel() {
        if (modelLoaded) {
            return; // Model has already been loaded
		}
		
		((DefaultModel)getPrimaryModel()).clear();
        try {
            String[] l = getInstance().getUserNames();
            if ((l == null) || (l.length == 0)) {
                return; // No file realm user leave model empty
            }
            
            rowCount = 0;
             // Each row is appended first, and then its values are set on the current row.
             for (int i=0; i<l.length; i++) {
                rowCount++;
                ((DefaultModel)getPrimaryModel()).appendRow();
                
                // build the row
                String[] listNames = getViewBean().getListNames();
                
                //User Name
                getPrimaryModel().setValue("DisplayName", l[i]);
                
                //Groups
                for (int j=0; j < listNames.length; j++) {
                    // Groups are joined with the detail bean's delimiter: ["admin","staff"]
                    // becomes "admin,staff", and no groups gives "".
                    if (listNames[j].equals("GroupList")) {
                        StringBuffer groupList = new StringBuffer();
						String[] groups = 
						    getInstance().getUserGroupNames(l[i]);
                        for (int k=0; k<groups.length; k++) {
							groupList.append(groups[k]);
							if (k < groups.length -1) {
							     groupList.append(FileRealmUserViewBean.DELIMITER);
							}
						}
					
						getPrimaryModel().setValue(listNames[j], groupList.toString());
                        // Only the first GroupList entry is filled for a row.
                        break;
                    }
                }
            }          
            // Reset the current tile index. Must be called if the model is reloaded
            resetTileIndex();
            modelLoaded = true;  // Flag the model as loaded
        } catch(AFRuntimeStoreException ex) {
            // Store failures are rethrown unchanged rather than shown in the table.
            throw ex; // Fatal, pass it to the caller
        } catch (Exception e) {
            // Other failures leave the model partly filled and unflagged. The message goes to the
            // parent list bean if it has one; otherwise the error is only logged.
            Object obj = getParent();
            if (obj instanceof IASListViewBean) {
                IASListViewBean lv = (IASListViewBean) obj;
                lv.setTableErrorMessage(e.getMessage());
            } else {
		BasicViewBeanBase.log(e); 
		}
            return;
        }
    }
    
   
   
   public int getRowCount()
	{
		if (!modelLoaded)
		{
			loadModel(); // Load the model the very first time
		}
		return rowCount;
	}

}
