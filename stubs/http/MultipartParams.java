// Small replacement for xUtils' RequestParams, under the app's name: the files of a
// multipart/form-data request, by form field name.
package http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class MultipartParams {
	private final Map<String, File> files = new LinkedHashMap<String, File>();

	public void addFile(String name, File file) {
		files.put(name, file);
	}

	public Map<String, File> getFiles() {
		return files;
	}
}
