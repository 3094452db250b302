package app.database;

import android.content.Context;

import com.ralvivik.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The question bank wodeaiche2.db ships as res/raw/wodeaiche2. path is the app's database
 * directory, where QuestionDao and QuestionDatabaseHelper open the file.
 */
public class DatabaseHelper {
	private static final String DB_NAME = "wodeaiche2.db";
	public static String path;
	private Context context;

	public DatabaseHelper(Context context) {
		this.context = context;
		path = context.getDatabasePath(DB_NAME).getParent();
	}

	/**
	 * Copies the shipped database on first use only, so the marks kept in an existing copy
	 * (collected, wrong, excluded) stay.
	 */
	public void openDatabase() {
		File file = new File(path, DB_NAME);
		if (file.exists()) {
			return;
		}
		new File(path).mkdirs();
		try (InputStream is = context.getResources().openRawResource(R.raw.wodeaiche2);
				FileOutputStream fos = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = is.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}
		} catch (IOException e) {
			file.delete();
			e.printStackTrace();
		}
	}
}
