package mx.dramevia.db.catalogs;

import java.io.UnsupportedEncodingException;

import mx.dramevia.db.DatabaseServiceInterfase;
import mx.dramevia.db.security.AliveRec;
import mx.dramevia.db.security.ResponseRec;
import mx.dramevia.ide.LPXDatabase;
import mx.dramevia.utility.MD5;

/**
 * Each request resets error, sets waiting and blocks the calling thread, polling every 100 ms
 * until waiting is cleared.
 */
public class CatalogsFn {

    private LPXDatabase frame;
    private DatabaseServiceInterfase databaseService;
    private CatalogsFn panel;
    /**
     * Volatile so a clear from another thread is seen by the polling loops.
     */
    private volatile boolean waiting = false;
    private String error;

    public CatalogsFn(LPXDatabase frame, DatabaseServiceInterfase databaseService) {
	this.frame = frame;
	this.databaseService = databaseService;
        this.panel = this;
    }

    public String getError() {
      return this.error;
    }

    public CatListRec startCatList(int corporate, String userId, String userName, String userPassword, String systemId, String version) {
	byte[] pwd;
	try {
	    // String.valueOf turns a null password into "null" instead of failing; the platform
	    // default charset is the fallback if UTF-8 is refused.
	    pwd = String.valueOf(userPassword).getBytes("UTF-8");
	} catch (UnsupportedEncodingException ex) {
	    pwd = String.valueOf(userPassword).getBytes();
	}
        // The digest result is not kept.
        MD5.getEncrypted(pwd);
        this.error = "";
        waiting = true;
        // Nothing in this class sets waiting to false, so the call returns only if another thread
        // clears it.
        while (waiting) {
	  try {
	    Thread.sleep(100);
	  } catch (Exception ex) {
	  }
	}
        CatListRec result = new CatListRec();
        result.setError(this.error);
        return result;
    }

    public ResponseRec startPassword(int corporate, String userId, String userPassword, String userPasswordNew) {
	byte[] pwd;
	try {
	    pwd = String.valueOf(userPassword).getBytes("UTF-8");
	} catch (UnsupportedEncodingException ex) {
	    pwd = String.valueOf(userPassword).getBytes();
	}
	byte[] pwdn;
	try {
	    pwdn = String.valueOf(userPasswordNew).getBytes("UTF-8");
	} catch (UnsupportedEncodingException ex) {
	    pwdn = String.valueOf(userPasswordNew).getBytes();
	}
	this.error = "";
        waiting = true;
        while (waiting) {
	  try {
	    Thread.sleep(100);
	  } catch (Exception ex) {
	  }
	}
        // Returns a new empty record; the encoded passwords are not used.
        ResponseRec result = new ResponseRec();
        return result;
    
    }

    public ResponseRec startRecovery(int corporate, String userId, String userEMail) {
	this.error = "";
        waiting = true;
        while (waiting) {
	  try {
	    Thread.sleep(100);
	  } catch (Exception ex) {
	  }
	}
        ResponseRec result = new ResponseRec();
        return result;
    }

    public ResponseRec startActivate(int corporate, String userId, String ticket) {
	this.error = "";
        waiting = true;
        while (waiting) {
	  try {
	    Thread.sleep(100);
	  } catch (Exception ex) {
	  }
	}
        ResponseRec result = new ResponseRec();
        return result;
    }

    public AliveRec startAlive(String ticket, String desc) {
	this.error = "";
        waiting = true;
        while (waiting) {
	  try {
	    Thread.sleep(100);
	  } catch (Exception ex) {
	  }
	}
        // Returns a new empty record; ticket and desc are not used.
        AliveRec result = new AliveRec();
        return result;
    }

    public ResponseRec startLogout(int corporate, String userId, String userName, String ticket) {
	this.error = "";
        waiting = true;
        while (waiting) {
	  try {
	    Thread.sleep(100);
	  } catch (Exception ex) {
	  }
	}
        ResponseRec result = new ResponseRec();
        return result;
    }

}
