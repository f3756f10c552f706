/*
 * Wraps one MIDP record store in r_store and keeps each string as a single record of its
 * default-encoded bytes. openRecStore must run first, because every other method except
 * deleteRecStore uses r_store. Each method catches and prints its own exceptions, so callers never
 * see a failure and get an empty or partial Vector instead. readRecords returns all records in id
 * order, while readHighscoreRecords sorts them and keeps the first five.
 */
import java.util.Vector;

import javax.microedition.rms.RecordComparator;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class DataStore {

    public RecordStore r_store;

    public void openRecStore(String name) {
        System.out.println(" open record store***************");
        try {

            // The true flag creates the store when it is missing; if this fails, r_store keeps its
            // old value.
            r_store = RecordStore.openRecordStore(name, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Function For Close The Database Connection
    public void closeRecStore() {
        System.out.println("  close the records ");
        try {
            r_store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Function For Write Database String  
    public void writeRecords(String str) {
        System.out.println(" write records ");
        byte[] rec = str.getBytes();
        try {
            r_store.addRecord(rec, 0, rec.length);
            System.out.println("no of records***********************" + r_store.getNumRecords());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Function For Read all The Database Records
    public Vector readRecords() {
        String str = "";
        Vector v = new Vector();
        try {
            // The buffer is reused: it starts at 4 bytes and grows only for a larger record, so
            // sizes 3, 10, 6 leave it at 4, then 10, then 10. The length that getRecord returns
            // keeps stale bytes out of shorter records.
            byte[] rec_data = new byte[4];
            // Record ids are assumed to run 1 to n with no gaps; a missing id throws, and the
            // Vector keeps only the records read before it.
            for (int i = 1; i <= r_store.getNumRecords(); i++) {
                if (r_store.getRecordSize(i) > rec_data.length) {
                    rec_data = new byte[r_store.getRecordSize(i)];
                }

                int length = r_store.getRecord(i, rec_data, 0);
                str = new String(rec_data, 0, length);
                v.addElement(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    //Function For Delete The Database Store 
    public void deleteRecStore(String recName) {
        // listRecordStores returns null when the suite has no stores, and the delete is then
        // skipped.
        if (RecordStore.listRecordStores() != null) {
            try {
                RecordStore.deleteRecordStore(recName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //**********************************************************************
    //** Function reads 5 records from the database in Descending Order
    //**********************************************************************
    public Vector readHighscoreRecords() {
        String val = "";
        Vector v = new Vector();
        try {
            if (r_store.getNumRecords() > 0) {
                // Comparator This method compares two records in a record store.
                DataStore.Comparator comp = new DataStore.Comparator();
                //RecordEnumeration starts with the first record in the store,
                // considers only those records that satisfy the filter,
                // and returns records in the order specified by the comparator.
                RecordEnumeration re = r_store.enumerateRecords(null, comp, false);
                while (re.hasNextElement()) {

                    String str = new String(re.nextRecord());

                    // Every record is still enumerated, but only the first five in sorted order
                    // are kept.
                    if ((v != null) && (v.size() < 5)) {
                        v.addElement(str);
                    }
                }
                re.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    class Comparator implements RecordComparator {

        // **************************************************************************************
        // ** Method Name : compare ** Method Params : 2 records to compare **
        // Return : 0 when equal, otherwise -1 or 1 **
        // Decsription : This method compares the two records favouring the
        // greater string first
        // *************************************************************************************

        public int compare(byte[] st1, byte[] st2) {
            String s1 = new String(st1);
            String s2 = new String(st2);
            int result = s1.compareTo(s2);
            if (result == 0) {
                return RecordComparator.EQUIVALENT;
            } else if (result > 0) {
                return RecordComparator.PRECEDES;
            } else {
                return RecordComparator.FOLLOWS;
            }

        }
    }
}
