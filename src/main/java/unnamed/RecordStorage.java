package unnamed;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The saved records, kept in a RecordStore.
 */
public final class RecordStorage {

	private RecordStore store = null;

	public final void open(String name) {
		try {
			store = RecordStore.openRecordStore(name, true);
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}

	/** @return the record, or null when it is not there */
	public final byte[] getRecord(int id) {
		try {
			return store.getRecord(id);
		} catch (RecordStoreException e) {
			return null;
		}
	}

	/** Replaces the record, or adds it when it is not there yet. */
	public final void setRecord(int id, byte[] data, int offset, int length) {
		try {
			try {
				store.setRecord(id, data, offset, length);
			} catch (InvalidRecordIDException e) {
				store.addRecord(data, offset, length);
			}
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}
}
