/*
 * Each public call opens the named record store, creating it if absent, scans every record and
 * closes the store before returning, so the shared recordStore field only holds a handle during a
 * call. A key is matched by searching for its delimited token anywhere inside a record, and
 * saveValue falls back to addValue when no record matches.
 */
package com.dortavex.ProjectIG1;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Stores key/value pairs as records of the form "#key#value".
 */
public final class KeyValueStore {

    private static String storeName = "loveSMS_11";
    private static RecordStore recordStore;

    
    public static String readValue(String key) {
        // Returns an empty string when no record matches, and null when the store cannot be opened
        // or read.
        String retVal = "";
        try {
            recordStore = RecordStore.openRecordStore(storeName, true);
            // Record ids start at 1. The loop keeps the last match, so a later record wins over an
            // earlier one. Example: with key levelun the token is #levelun#, and a record
            // #levelun#3 yields 3.
            for (int i = 1; i <= recordStore.getNumRecords(); i++) {
                String keyTok = "#" + key + "#";
                String rec = new String(recordStore.getRecord(i));
                if (rec.indexOf(keyTok) >= 0) {
                    retVal = rec.substring(rec.indexOf(keyTok) + keyTok.length());
                }
            }
            recordStore.closeRecordStore();
        } catch (RecordStoreException ex) {
            retVal = null;
        }
        return retVal;
    }

    public static String saveValue(String key, String value) {
        String retVal = "";
        try {
            recordStore = RecordStore.openRecordStore(storeName, true);
            for (int i = 1; i <= recordStore.getNumRecords(); i++) {
                String keyTok = "#" + key + "#";
                String rec = new String(recordStore.getRecord(i));
                // Every record holding the token is overwritten, so duplicate records all receive
                // the new value.
                if (rec.indexOf(keyTok) >= 0) {
                    retVal = keyTok + value;
                    recordStore.setRecord(i, retVal.getBytes(), 0, retVal.getBytes().length);
                }
            }
            recordStore.closeRecordStore();
            // no existing record for the key: add a new one
            if (retVal.length() == 0) {
                addValue(key, value);
            }
            // An empty result means success. Otherwise the exception message is returned.
            retVal = "";
        } catch (RecordStoreException ex) {
            retVal = ex.getMessage();
        }
        return retVal;
    }

    /**
     * Appends a new record. Only saveValue calls it, and only after the scan found no record with
     * the key.
     */
    private static String addValue(String key, String value) {
        String retVal = "";
        try {
            recordStore = RecordStore.openRecordStore(storeName, true);
            retVal = "#" + key + "#" + value;

            recordStore.addRecord(retVal.getBytes(), 0, retVal.getBytes().length);
            recordStore.closeRecordStore();
            retVal = "";
        } catch (RecordStoreException ex) {
            retVal = ex.getMessage();
        }
        return retVal;
    }
}
