package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Test access to what the stub server keeps: the rows of one of its tables, as they stand. */
public final class StoredRows {
	private StoredRows() {
	}

	public static List<Map<String, Object>> of(String table) {
		StubServer s = StubServer.ensureStarted();
		synchronized (s) {
			return new ArrayList<Map<String, Object>>(s.db.table(table));
		}
	}
}
