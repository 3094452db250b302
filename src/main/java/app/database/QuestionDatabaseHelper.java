package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the question bank wodeaiche2.db that DatabaseHelper copies into the database directory.
 * The file ships with its tables, so there is nothing to create or upgrade.
 */
public class QuestionDatabaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "wodeaiche2.db";
	private static final int VERSION = 1;
	private static QuestionDatabaseHelper instance;

	private QuestionDatabaseHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	public synchronized static QuestionDatabaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new QuestionDatabaseHelper(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
