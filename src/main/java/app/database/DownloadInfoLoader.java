/*
 * Keeps resumable-download progress in its own SQLite file, download.db, separate from the
 * question bank. FileDownloader writes the per-thread rows once with saveInfos and raises each
 * thread's compelete_size with updataInfos as bytes land. It reads them back with getDownloadInfos
 * to resume and drops them with delete once the file is complete.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jaldatia.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 断点下载的进度表：每个下载地址每个线程一行
 */
public class DownloadInfoLoader extends SQLiteOpenHelper {

	public DownloadInfoLoader(Context context) {
		super(context, "download.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when download.db does not exist yet. The schema is fixed at version 1, so
		// changing columns means raising the version passed to super and filling in onUpgrade.
		db.execSQL("create table download_info(_id integer PRIMARY KEY AUTOINCREMENT, thread_id integer, "
				+ "start_pos integer, end_pos integer, compelete_size integer, url char)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 保存各线程的下载信息
	 */
	public void saveInfos(List<DownloadInfo> infos) {
		SQLiteDatabase database = getWritableDatabase();
		for (DownloadInfo info : infos) {
			// Inserts unconditionally, with no unique key on (url, thread_id), so a second call
			// for the same url duplicates rows; FileDownloader calls it only after
			// getDownloadInfos came back empty.
			database.execSQL("insert into download_info(thread_id,start_pos, end_pos,compelete_size,url) values (?,?,?,?,?)",
					new Object[] { info.getThreadId(), info.getStartPos(), info.getEndPos(),
							info.getCompeleteSize(), info.getUrl() });
		}
	}

	/**
	 * 读取某个地址的下载信息
	 */
	public List<DownloadInfo> getDownloadInfos(String urlstr) {
		List<DownloadInfo> list = new ArrayList<DownloadInfo>();
		Cursor cursor = getReadableDatabase().rawQuery(
				"select thread_id, start_pos, end_pos,compelete_size,url from download_info where url=?",
				new String[] { urlstr });
		while (cursor.moveToNext()) {
			// Column order in the select matches the DownloadInfo constructor: thread id, start,
			// end, completed size, url. An unknown url yields an empty list.
			list.add(new DownloadInfo(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2),
					cursor.getInt(3), cursor.getString(4)));
		}
		cursor.close();
		return list;
	}

	public List<DownloadInfo> loadInfos(String urlstr) {
		return getDownloadInfos(urlstr);
	}

	/**
	 * 更新某个线程已完成的大小
	 */
	public void updataInfos(int threadId, int compeleteSize, String urlstr) {
		getWritableDatabase().execSQL(
				"update download_info set compelete_size=? where thread_id=? and url=?",
				new Object[] { compeleteSize, threadId, urlstr });
	}

	/**
	 * 下载完成后删除下载信息
	 */
	public void delete(String url) {
		getWritableDatabase().execSQL("delete from download_info where url=?", new Object[] { url });
	}
}
