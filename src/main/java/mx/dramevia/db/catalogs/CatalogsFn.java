/*
 * Front-end entry points for catalog and account requests. Each method encodes any passwords it is
 * given, clears error, skips the wait described below and returns a new record. Callers read the
 * failure text afterwards through getError.
 */
package mx.dramevia.db.catalogs;

import java.io.UnsupportedEncodingException;

import mx.dramevia.db.DatabaseServiceInterfase;
import mx.dramevia.db.security.AliveRec;
import mx.dramevia.db.security.ResponseRec;
import mx.dramevia.ide.LPXDatabase;
import mx.dramevia.utility.MD5;

/**
 * Each request resets error and polls every 100 ms while waiting is set; no request is sent on
 * another thread, so waiting stays cleared and the call returns at once.
 */
public class CatalogsFn {

    private LPXDatabase frame;
    private DatabaseServiceInterfase databaseService;
    private CatalogsFn panel;
    /**
     * Volatile so that a change made on another thread would be seen by the polling loops.
     */
    private volatile boolean waiting = false;
    /**
     * Reset to the empty string at the start of every request and returned by getError.
     */
    private String error;

    public CatalogsFn(LPXDatabase frame, DatabaseServiceInterfase databaseService) {
	this.frame = frame;
	this.databaseService = databaseService;
        this.panel = this;
    }

    public String getError() {
      return this.error;
    }

    /**
     * The password goes through String.valueOf, so a null password is encoded as the text "null"
     * rather than throwing.
     */
    public CatListRec startCatList(int corporate, String userId, String userName, String userPassword, String systemId, String version) {
	byte[] pwd;
	try {
	    pwd = String.valueOf(userPassword).getBytes("UTF-8");
	} catch (UnsupportedEncodingException ex) {
	    // Every Java platform must support UTF-8, so in practice this fallback to the default
	    // charset is not reached.
	    pwd = String.valueOf(userPassword).getBytes();
	}
        MD5.getEncrypted(pwd);
        this.error = "";
        // No request runs on another thread, so there is no answer to wait for.
        waiting = false;
        while (waiting) {
	  try {
	    Thread.sleep(100);
	  } catch (Exception ex) {
	  }
	}
        // Only error is copied in, and it is the empty string at this point; every other field
        // keeps its default.
        CatListRec result = new CatListRec();
        result.setError(this.error);
        return result;
    }

    /**
     * Encodes both the current and the new password the same way as startCatList, then returns a
     * fresh ResponseRec with default fields.
     */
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
        waiting = false;
        while (waiting) {
	  try {
	    Thread.sleep(100);
	  } catch (Exception ex) {
	  }
	}
        return new ResponseRec();
    
    }

    /**
     * Takes no password, so it goes straight to clearing error and returns a fresh ResponseRec.
     */
    public ResponseRec startRecovery(int corporate, String userId, String userEMail) {
	this.error = "";
        waiting = false;
        while (waiting) {
	  try {
	    Thread.sleep(100);
	  } catch (Exception ex) {
	  }
	}
        return new ResponseRec();
    }

    /**
     * Clears error and returns a fresh ResponseRec.
     */
    public ResponseRec startActivate(int corporate, String userId, String ticket) {
	this.error = "";
        waiting = false;
        while (waiting) {
	  try {
	    Thread.sleep(100);
	  } catch (Exception ex) {
	  }
	}
        return new ResponseRec();
    }

    /**
     * Clears error and returns a fresh AliveRec.
     */
    public AliveRec startAlive(String ticket, String desc) {
	this.error = "";
        waiting = false;
        while (waiting) {
	  try {
	    Thread.sleep(100);
	  } catch (Exception ex) {
	  }
	}
        return new AliveRec();
    }

    /**
     * Clears error and returns a fresh ResponseRec.
     */
    public ResponseRec startLogout(int corporate, String userId, String userName, String ticket) {
	this.error = "";
        waiting = false;
        while (waiting) {
	  try {
	    Thread.sleep(100);
	  } catch (Exception ex) {
	  }
	}
        return new ResponseRec();
    }

}
