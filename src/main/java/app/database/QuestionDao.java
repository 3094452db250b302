/*
 * Reads and updates a question bank and region tables stored in SQLite, turning cursor rows into
 * model objects. Each public query takes a database from the shared QuestionDatabaseHelper, runs
 * its SQL, and passes the cursor to a readX or appendSuallar method, which builds the list and
 * closes the cursor. It then calls close(), which closes the helper, so the next call reopens
 * through getReadableDatabase or getWritableDatabase. On tiku, the is_collect, is_delete and
 * is_error flags are set by id lists and cleared per km and cartype, and many queries filter by
 * km, a cartype LIKE pattern and is_delete. A second handle, database, is opened by file path and
 * used only by the province and city inserts.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.jaldatia.model.CityModel;
import com.jaldatia.model.CityModel1;
import com.jaldatia.model.ExaminationPaperModel;
import com.jaldatia.model.JawabModel;
import com.jaldatia.model.ProvinceModel;
import com.jaldatia.model.SuallarModel;
import com.jaldatia.model.WyQuestionImgModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Almost every method splices its arguments directly into the SQL text. A km, pid or id argument
 * must therefore be text that SQLite reads as a value, and a cartype argument becomes part of a
 * LIKE pattern.
 */
public class QuestionDao {
	/**
	 * Created lazily by getInstance. The Context passed on the first call is the one kept, and any
	 * Context passed later is ignored.
	 */
	private static QuestionDao instance;
	/**
	 * Opened directly on the file under DatabaseHelper.path rather than through dbHelper. Only
	 * insertCity and insertProvince write through this handle, and close() never closes it.
	 */
	private SQLiteDatabase database;
	private DatabaseHelper paths;
	/**
	 * Every query and update except the two inserts gets its SQLiteDatabase from here. close()
	 * closes this helper after each call.
	 */
	private QuestionDatabaseHelper dbHelper;
	/**
	 * The constructor is public, so code that calls it directly gets a separate object with its
	 * own raw database handle, outside the singleton.
	 */
	public QuestionDao(Context context){
		paths=new DatabaseHelper(context);
		openDatabase();
		dbHelper=QuestionDatabaseHelper.getInstance(context);
	}
	/**
	 * Synchronized on the class so that two threads making the first call at the same moment
	 * cannot both see null and build two instances.
	 */
	public synchronized static QuestionDao getInstance(Context context){
         if (instance==null) {
			instance=new QuestionDao(context);
		}
         return instance;
	}
	private void openDatabase(){
		// openOrCreateDatabase creates an empty file if wodeaiche2.db does not exist yet. A wrong
		// path therefore produces an empty database instead of an error at this point.
		this.database=SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.path+"/"+"wodeaiche2.db", null);
	}
	/**
	 * Uses a subquery to find the myid values in chapter whose pid equals Secid for the same km,
	 * then keeps the matching tiku rows that are not deleted. For example, Secid "3", km "1" and
	 * carType "X" select rows whose myid is in chapter rows with pid=3 and km=1, whose cartype
	 * contains X anywhere, and whose is_delete is 0.
	 */
	public List<ExaminationPaperModel> queryByChapter(String Secid, String km, String carType) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select *  from  tiku where  myid in (select  myid from chapter  where pid="+Secid+" and km="+km+")" +"  and cartype like '%" + carType + "%' and km=" + km + " and is_delete=0", null);
		List<ExaminationPaperModel> result = new ArrayList<ExaminationPaperModel>();
		result = readPapers(cursor);
		cursor.close();
		// Closing the helper here means the handle db must not be used after this method returns.
		// The next call obtains a fresh handle.
		close();
		return result;
	}
	/**
	 * The cartype pattern is 'X%', a prefix match. The chapter queries use '%X%', which matches
	 * anywhere. For example, catType "AB" matches "ABC" here but not "CAB".
	 */
	public List<ExaminationPaperModel> queryNotDeletedByKm(String km, String catType){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select *  from tiku"
				+ " where  cartype like '"
				+ catType + "%'"
				+ "  and is_delete=0 and km="
				+ km, null);
		List<ExaminationPaperModel> result = new ArrayList<ExaminationPaperModel>();
		result = readPapers(cursor);
		close();
		return result;
	}
	/**
	 * Uses the same chapter and km filter as queryByChapter and additionally keeps only rows with
	 * is_collect=1 that are not deleted.
	 */
	public List<ExaminationPaperModel> queryCollected(String chapter, String km, String carType) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select *  from  tiku where  myid in (select  myid from chapter  where pid="+chapter+" and km="+km+")" +"  and cartype like '%" + carType + "%' and km=" + km + " and is_collect=1 and is_delete=0", null);
		List<ExaminationPaperModel> result = new ArrayList<ExaminationPaperModel>();
		result = readPapers(cursor);
		close();
		return result;
	}
	/**
	 * Returns null when the cursor is null and an empty list when the cursor has no rows. The
	 * cursor is always closed before returning, so callers must not read from it afterwards.
	 * Columns are looked up by name on every row. The list is pre-sized to getCount so it never
	 * has to grow.
	 */
	public ArrayList<ExaminationPaperModel> readPapers(Cursor cursor) {
		ArrayList<ExaminationPaperModel> result = null;
		if (cursor != null) {
			int countNum = cursor.getCount();
			result = new ArrayList<ExaminationPaperModel>(countNum);
			if (cursor.moveToFirst()) {
				do {
					int multiple = cursor.getInt(cursor.getColumnIndex("Type"));
					String question = cursor.getString(cursor.getColumnIndex("Question"));
					String choiceA = cursor.getString(cursor.getColumnIndex("Choice1"));
					String choiceB = cursor.getString(cursor.getColumnIndex("Choice2"));
					String choiceC = cursor.getString(cursor.getColumnIndex("Choice3"));
					String choiceD = cursor.getString(cursor.getColumnIndex("Choice4"));
					String choiceE = cursor.getString(cursor.getColumnIndex("Choice5"));
					String choiceF = cursor.getString(cursor.getColumnIndex("Choice6"));

					String is_collect = cursor.getString(cursor.getColumnIndex("is_collect"));
					String is_delete = cursor.getString(cursor.getColumnIndex("is_delete"));
					String video = cursor.getString(cursor.getColumnIndex("Video"));
					int id = cursor.getInt(cursor.getColumnIndex("ID"));
					int correctAnswer = cursor.getInt(cursor.getColumnIndex("AnswerTrue"));
					int km = cursor.getInt(cursor.getColumnIndex("KM"));
					
					String answer = cursor.getString(cursor.getColumnIndex("JieDa"));
					String jihe = cursor.getString(cursor.getColumnIndex("Jihe"));
					String imgName = cursor.getString(cursor.getColumnIndex("PIC"));
					int difficulty=cursor.getInt(cursor.getColumnIndex("Difficulty"));
					ExaminationPaperModel paper = new ExaminationPaperModel();
					// Only the text "0" or "1" changes the collected flag. Any other value,
					// including null, leaves whatever default ExaminationPaperModel sets.
					if ("0".equals(is_collect)) {
						paper.setCollected(false);
					}else if ("1".equals(is_collect)) {
						paper.setCollected(true);
					}
					// Unlike is_collect, only "0" counts as not deleted. Every other value, such
					// as "2" or null, sets deleted to true.
					if ("0".equals(is_delete)) {
						paper.setDeleted(false);
					}else{
						paper.setDeleted(true);
					}
					paper.setAnswerTrue(correctAnswer);
					paper.setQuestion(question);
					paper.setChoice1(choiceA);
					paper.setChoice2(choiceB);
					paper.setChoice3(choiceC);
					paper.setChoice4(choiceD);
					
					paper.setKm(km);
					paper.setJiaDa(answer);
					paper.setDifficulty(difficulty);
					paper.setPic(imgName);
					paper.setType(multiple);
					paper.setId(id);
					paper.setVideo(video);
					result.add(paper);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return result;
	}

	/**
	 * Resets is_collect to 0 for a whole km and cartype group. Null or empty km does nothing. The
	 * "".equals check comes first because it is null-safe, and the km != null test then excludes
	 * null.
	 */
	public void clearCollectedByCartype(String km, String cartype) {
		if (!"".equals(km)&& km != null) {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			String sql = "";
			// Only km "1" and "4" build a statement. For any other km, sql stays the empty string
			// and is still passed to execSQL.
			if ("1".equals(km)) {
				// "DEF" matches cartype as a prefix. Any other type excludes rows whose cartype
				// starts with DEF and matches the type anywhere. For example, km "1" with cartype
				// "X" clears rows whose cartype contains X, unless they start with DEF.
				if ("DEF".equals(cartype)) {
					sql = "update tiku set is_collect=0 where  km=" + km + " and cartype like '" + cartype +"%'";
				}else{
					sql = "update tiku set is_collect=0 where  km=" + km
					+ " and cartype not like 'DEF%'  and cartype like '%" + cartype
					+ "%'";
				}
			} else if ("4".equals(km)) {
				// Builds the same statement as the km "1" branch apart from spacing. The km value
				// spliced in is what separates the two.
				if ("DEF".equals(cartype)) {
					sql = "update tiku set is_collect=0 where  km=" + km + " and cartype like '" + cartype +"%'";
				}else{
					sql = "update tiku set is_collect=0  where   km=" + km
					+ " and cartype not like 'DEF%' and cartype like  '%"
					+ cartype + "%'";
				}
			}
			db.execSQL(sql);
			close();
		}
	}

	/**
	 * Mirrors clearCollectedByCartype but resets is_delete, using the same km branches and the
	 * same DEF prefix rule. It restores deleted questions for the group.
	 */
	public void clearDeletedByCartype(String km, String cartype) {
		if (!"".equals(km) && km != null) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			String sql = "";
			if ("1".equals(km)) {
				if ("DEF".equals(cartype)) {
					sql = "update tiku set is_delete=0 where  km=" + km + " and cartype like '" + cartype +"%'";
				}else{
					sql = "update tiku set is_delete=0 where  km=" + km
					+ " and cartype not like 'DEF%'  and cartype like '%" + cartype
					+ "%'";
				}
			} else if ("4".equals(km)) {
				if ("DEF".equals(cartype)) {
					sql = "update tiku set is_delete=0 where  km=" + km + " and cartype like '" + cartype +"%'";
				}else{
					sql = "update tiku set is_delete=0  where   km=" + km
					+ " and cartype not like 'DEF%' and cartype  like '%" + cartype + "%'";
				}
				
			}
			db.execSQL(sql);
			close();
		}
	}
	
	/**
	 * ids is a comma-separated list placed inside IN(...). For example, "3,7,12" updates rows 3, 7
	 * and 12. SQLite table names are case-insensitive, so TiKu names the same table as tiku.
	 */
	public void markDeleted(String ids){
		if (!"".equals(ids)&&ids != null) {
			SQLiteDatabase db=dbHelper.getWritableDatabase();
			String sql="update TiKu set is_delete=1 "
			+ " where id in(" + ids + ")";
			db.execSQL(sql);
			close();
		}
	}

	/**
	 * Lists the deleted rows of one chapter. Unlike the other chapter queries, it requires
	 * is_delete=1.
	 */
	public List<ExaminationPaperModel> queryDeleted(String chapter, String km, String carType) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select *  from  tiku where  myid in (select  myid from chapter  where pid="+chapter+" and km="+km+")" +"  and cartype like '%" + carType + "%' and km=" + km + " and is_delete=1", null);
		List<ExaminationPaperModel> result = new ArrayList<ExaminationPaperModel>();
		result = readPapers(cursor);
		close();
		return result;
	}
	/**
	 * Returns rows flagged with is_error=1 that are not deleted, within the chapter and km given.
	 */
	public List<ExaminationPaperModel> queryWrong(String chapter, String km, String carType) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select *  from  tiku where  myid in (select  myid from chapter  where pid="+chapter+" and km="+km+")" +"  and cartype like '%" + carType + "%' and km=" + km + " and is_error=1 and is_delete=0", null);
		List<ExaminationPaperModel> result = new ArrayList<ExaminationPaperModel>();
		result = readPapers(cursor);
		close();
		return result;
	}
	/**
	 * Returns the same rows as queryWrong but across the whole km, without the chapter subquery.
	 * cartype is matched anywhere.
	 */
	public List<ExaminationPaperModel> queryWrongByKm(String km, String catType){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select *  from tiku"
				+ " where  cartype like '%"
				+ catType + "%'"
				+ "  and is_delete=0 and is_error=1 and km="
				+ km, null);
		List<ExaminationPaperModel> result = new ArrayList<ExaminationPaperModel>();
		result = readPapers(cursor);
		close();
		return result;
	}
	/**
	 * Returns deleted rows for a km, with cartype matched anywhere.
	 */
	public List<ExaminationPaperModel> queryDeletedByKm(String km, String catType){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select *  from tiku"
				+ " where  cartype like '%"
				+ catType + "%'"
				+ "  and is_delete=1 " 
				+ " and km="
				+ km, null);
		List<ExaminationPaperModel> result = new ArrayList<ExaminationPaperModel>();
		result = readPapers(cursor);
		close();
		return result;
	}
	/**
	 * Uses a prefix cartype match and has no is_delete condition. Collected rows that are also
	 * deleted are therefore returned here, but countCollected leaves them out.
	 */
	public List<ExaminationPaperModel> queryCollectedByKm(String km, String catType){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select *  from tiku"
				+ " where  cartype like '"
				+ catType + "%'"
				+ "  and is_collect=1 " 
				+ " and km="
				+ km, null);
		List<ExaminationPaperModel> result = new ArrayList<ExaminationPaperModel>();
		result = readPapers(cursor);
		close();
		return result;
	}
	/**
	 * Sets is_collect=1 on each listed id. Null or empty ids do nothing.
	 */
	public void markCollected(String ids){
		if (!"".equals(ids)&&ids != null) {
			SQLiteDatabase db=dbHelper.getWritableDatabase();
			String sql="update TiKu set is_collect=1 "
			+ " where id in(" + ids + ")";
			db.execSQL(sql);
			close();
		}
	}
	
	/**
	 * Sets is_error=1 on the listed ids, which is the value that queryWrong, queryWrongByKm and
	 * countWrong select.
	 */
	public void markWrong(String ids){
		if (!"".equals(ids)&&ids != null) {
			SQLiteDatabase db=dbHelper.getWritableDatabase();
			String sql="update TiKu set is_error=1 "
			+ " where id in(" + ids + ")";
			db.execSQL(sql);
			close();
		}
	}
	/**
	 * Resets is_error to 0 on the listed ids, whatever value they held before, including 2.
	 */
	public void clearWrongById(String ids){
		if (!"".equals(ids)&&ids != null) {
			SQLiteDatabase db=dbHelper.getWritableDatabase();
			String sql="update TiKu set is_error=0 "
			+ " where id in(" + ids + ")";
			db.execSQL(sql);
			close();
		}
	}
	
	/**
	 * Runs exactly the same statement as clearWrongById.
	 */
	public void clearWrongFlag(String ids){
		if (!"".equals(ids)&&ids != null) {
			SQLiteDatabase db=dbHelper.getWritableDatabase();
			String sql="update TiKu set is_error=0 "
			+ " where id in(" + ids + ")";
			db.execSQL(sql);
			close();
		}
	}
	
	/**
	 * The is_error!=2 condition leaves rows whose is_error is 2 untouched. Only rows at other
	 * values, such as 1, are reset for the km, and those at 2 remain visible to queryMarked.
	 */
	public void clearWrongByKm(String km) {
		if (!"".equals(km) && km != null) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			String sql = "update TiKu set is_error=0 "
					+ " where is_error!=2 and " 
                    + "km="+km;
			db.execSQL(sql);
			close();
		}
	}
	
	/**
	 * Combines the km and cartype branches of clearCollectedByCartype with the rule of
	 * clearWrongByKm that rows at is_error 2 are kept. Any km other than "1" or "4" passes an
	 * empty statement to execSQL.
	 */
	public void clearWrongByKmAndCartype(String km, String catType){
		if (!"".equals(km)&&km != null) {
			SQLiteDatabase db=dbHelper.getWritableDatabase();
			String sql="";
			if ("1".equals(km)) {
				if ("DEF".equals(catType)) {
					sql = "update tiku set is_error=0 where is_error!=2 and km=" + km + " and cartype like '" + catType +"%'"; 
				}else{
					sql = "update tiku set is_error=0 where is_error!=2 and  km=" + km
					+ " and cartype not like 'DEF%'  and cartype like '%" + catType
					+ "%'";
				}
			}else if ("4".equals(km)) {
				if ("DEF".equals(catType)) {
					sql = "update tiku set is_error=0 where is_error!=2 and km=" + km + " and cartype like '" + catType +"%'"; 
				}else{
					sql = "update tiku set is_error=0  where  is_error!=2 and km=" + km
					+ " and cartype not like 'DEF%' and cartype like '%" + catType
					+ "%'";	
				}
			}
			db.execSQL(sql);
			close();
		}
	}
	
	/**
	 * Resets is_collect to 0 on the listed ids. Null or empty ids do nothing.
	 */
	public void clearCollectedById(String ids){
		if (!"".equals(ids)&&ids != null) {
			SQLiteDatabase db=dbHelper.getWritableDatabase();
			String sql="update TiKu set is_collect=0 "
			+ " where id in(" + ids + ")";
			db.execSQL(sql);
			close();
		}
	}
	/**
	 * Resets is_delete to 0 on the listed ids, undoing markDeleted for them.
	 */
	public void clearDeletedById(String ids){
		if (!"".equals(ids)&&ids != null) {
			SQLiteDatabase db=dbHelper.getWritableDatabase();
			String sql="update TiKu set is_delete=0 "
			+ " where id in(" + ids + ")";
			db.execSQL(sql);
			close();
		}
	}
	/**
	 * Has no is_delete filter, so deleted rows are returned as well. Without ORDER BY, SQLite does
	 * not guarantee the rows come back in the order the ids were listed.
	 */
	public List<ExaminationPaperModel> queryByIds(String ids) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select *   from  tiku   where id in("
									+ids + ")", null);
		List<ExaminationPaperModel> result = new ArrayList<ExaminationPaperModel>();
		result = readPapers(cursor);
		close();
		return result;
	}

	/**
	 * Orders the rows by pid. "DEF" is matched as a cartype prefix, and other types are matched
	 * anywhere in cartype.
	 */
	public List<ExaminationPaperModel> queryByCartypeOrdered(String carType, String km) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "";
		if ("DEF".equals(carType)) {
			sql = "select *  from tiku  where km=" + km + " and cartype"
			+ " like '" + carType
			+ "%'  and is_delete=0  order by pid";
		}else{
			sql = "select *   from  tiku   where km=" + km + " and cartype"
			+ " like '%" + carType
			+ "%'  and  is_delete=0  order by pid";
		} 
		Cursor cursor = db.rawQuery(sql, null);
		List<ExaminationPaperModel> result = new ArrayList<ExaminationPaperModel>();
		result = readPapers(cursor);
		close();
		return result;
	}

	/**
	 * Uses the same filter as queryByCartypeOrdered but shuffles the rows with random(), so each
	 * call can return a different order.
	 */
	public List<ExaminationPaperModel> queryRandomByCartype(String carType, String km) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "";
		if ("DEF".equals(carType)) {
			sql = "select *  from tiku  where km=" + km + " and cartype"
				+ " like'" + carType + "%"
				+ "'  and is_delete=0 order  by  random()";
		}else{
			sql = "select *   from  tiku   where km=" + km + " and cartype"
					+ " like '%" + carType
					+ "%' and is_delete=0 order  by  random()";
		}
		Cursor cursor = db.rawQuery(sql, null);
		List<ExaminationPaperModel> result = new ArrayList<ExaminationPaperModel>();
		result = readPapers(cursor);
		close();
		return result;

	}

	/**
	 * Matches jihe anywhere in the column. For example, jihe "5" also matches "15" or "50".
	 */
	public List<ExaminationPaperModel> queryByJihe(String km, String carType,
			String jihe) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select *  from  tiku where  km=" + km
				+ " and " + "cartype" + " like'%" + carType + "%'" + "  and "
				+ "jihe" + " like '%" + jihe + "%' and is_delete=0", null);
		List<ExaminationPaperModel> result = new ArrayList<ExaminationPaperModel>();
		result = readPapers(cursor);
		close();
		return result;
	}

	/**
	 * Selects rows whose is_error is 2, the value that clearWrongByKm and clearWrongByKmAndCartype
	 * leave unchanged.
	 */
	public List<ExaminationPaperModel> queryMarked(String km, String carType) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select *  from  tiku where  km=" + km
				+ " and " + "cartype" + " like '%" + carType + "%'" + "  and "
				+ "is_error" + "=2  and is_delete=0", null);
		List<ExaminationPaperModel> result = new ArrayList<ExaminationPaperModel>();
		result = readPapers(cursor);
		close();
		return result;
	}

	/**
	 * Keeps only rows with Difficulty equal to 5 that are not deleted, matching cartype anywhere.
	 */
	public List<ExaminationPaperModel> queryHardest(String km, String carType) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select *  from  tiku where  km=" + km
				+ " and " + "cartype" + " like'%" + carType + "%'" + "  and "
				+ "Difficulty" + "=5  and is_delete=0", null);
		List<ExaminationPaperModel> result = new ArrayList<ExaminationPaperModel>();
		result = readPapers(cursor);
		close();
		return result;
	}

	/**
	 * num is placed after LIMIT, so "10" returns at most 10 random rows. There is no is_delete
	 * filter.
	 */
	public List<ExaminationPaperModel> queryRandomLimit(String km,
			String carType, String num) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select *  from  tiku where km=" + km
				+ " and " + "cartype" + " like '%" + carType + "%'"
				+ " order by random() limit " + num, null);
		List<ExaminationPaperModel> result = new ArrayList<ExaminationPaperModel>();
		result = readPapers(cursor);
		close();
		return result;
	}

	/**
	 * Counts rows by fetching them all and calling getCount. The count includes deleted rows.
	 */
	public int countByCartype(String km, String cartype) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select *  from  tiku where km=" + km
				+ " and " + "cartype" + " like '%" + cartype + "%'", null);
		int result = cursor.getCount();
		cursor.close();
		close();
		return result;
	}

	/**
	 * For "DEF", pid is ignored and cartype is matched anywhere. For any other type, pid, km and a
	 * substring cartype match filter the rows.
	 */
	public List<ExaminationPaperModel> queryByPid(String km, String catType, String pid){
		String sql = "";
		ArrayList<ExaminationPaperModel> result = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if("DEF".equals(catType)){
			sql = "select *  from  tiku  where  km="
					+ km + " and cartype like '%"
					+ catType + "%' and is_delete=0";
		}else{
			sql="select *  from tiku where pid="
			+ pid + " and km=" + km
			+ " and is_delete=0 and  cartype like '%" + catType + "%'";
		}
		Cursor cursor = db.rawQuery(sql, null);
		result = readPapers(cursor);
		close();
		return result;
	}
	
	/**
	 * For "DEF", pid is ignored and cartype is a prefix match, unlike queryByPid, which matches
	 * DEF anywhere. Other types filter by pid, km, is_error=1 and is not deleted.
	 */
	public List<ExaminationPaperModel> queryWrongByPid(String km, String catType, String pid){
		String sql="";
		ArrayList<ExaminationPaperModel> result = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if ("DEF".equals(catType)) {
			sql = "select *  from  tiku  where  km"
					+ "=" + km + " and cartype like '"
					+ catType
					+ "%'  and is_delete=0 and is_error=1";	
		}else{
			sql="select *  from tiku where pid="
					+ pid + " and km=" + km
					+ " and is_delete=0 and is_error=1 and  cartype like '%" + catType + "%'";
		}
		Cursor cursor = db.rawQuery(sql, null);
		result = readPapers(cursor);
		close();
		return result;	
	}
	
	/**
	 * "DEF" uses the km argument and a prefix cartype match. Any other type ignores both km and
	 * catType: it always reads km=4, excludes rows whose cartype starts with DEF, and filters only
	 * by jihe.
	 */
	public List<ExaminationPaperModel> queryByJiheAndType(String km, String catType, String jihe){
		String sql="";
		ArrayList<ExaminationPaperModel> result = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if ("DEF".equals(catType)) {
			sql = "select  *  from  tiku where cartype "
					+ " like '" + catType
					+ "%'  and  km=" + km
					+ " and jihe like'%"
					+ jihe
					+ "%' and  is_delete=0";
		
		}else{
			sql="select *  from  tiku where km=4"
					+ " and jihe like '%"
					+ jihe + "%'" + " and  "
					+ "cartype not like 'DEF%'"
					+ " and  is_delete=0";
		}
		Cursor cursor = db.rawQuery(sql, null);
		result = readPapers(cursor);
		close();
		return result;	
	}
	
	/**
	 * Draws random rows with difficulty 5 that are not deleted. "DEF" returns at most 20 rows, and
	 * other types at most 100.
	 */
	public List<ExaminationPaperModel> queryRandomHard(String km, String carType){
		String sql = "";
		ArrayList<ExaminationPaperModel> result = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if ("DEF".equals(carType)) {
			sql = "select *  from  "
					+ "tiku where cartype like 'DEF%'  and "
					+ "km=" + km + "  and is_delete=0 "
					+ " and difficulty=5 order by random() limit 20";
		}else{
			sql="select  *  from " 
			+  " tiku where  " 
			+ "cartype like '%" + carType + "%'" 
			+" and km=" + km 
			+ " and is_delete=0" 
			+" and difficulty=5 order by random() limit 100" ;
		}
		Cursor cursor = db.rawQuery(sql, null);
		result = readPapers(cursor);
		close();
		return result;	
	}
	
	/**
	 * Returns null, without touching the database, when km is neither "1" nor "4". None of the
	 * branches filter on is_delete.
	 */
	public List<ExaminationPaperModel> queryMockExam(String km, String catType){
		ArrayList<ExaminationPaperModel> result = null;
		String sql = "";
		Cursor cursor = null;
		// For km "1", "DEF" takes up to 20 random type-1 rows and 30 type-2 rows, 50 in all.
		// Another cartype takes up to 40 and 60, 100 in all. UNION ALL keeps duplicates across the
		// subqueries.
		if ("1".equals(km)) {
			if ("DEF".equals(catType)) {
				// 默认
				sql = "select *  from(select *  from  tiku where  type=1 and km=1 and cartype like 'DEF%' order by  random() limit 20) as b union all select* from(select * from tiku where "
						+ "type=2 and km=1 and  cartype like 'DEF%' order by random() limit 30) as c";	
			}else{
			//选了车型 所有题随机
			sql = "select *  from(select *  from  tiku where  type=1 and km=1 and cartype like '%" + catType + "%' order by  random() limit 40) as b union all select* from(select * from tiku where "
			+ "type=2 and km=1 and cartype like '%" + catType + "%' order by random() limit 60) as c";	
			}	
		}else if ("4".equals(km)) {
			// For km "4", "DEF" takes the same 20 type-1 and 30 type-2 split as km "1", up to 50
			// rows.
			if ("DEF".equals(catType)) {
				// 默认
				sql = "select *  from(select *  from  tiku where  type=1 and km=4 and cartype like 'DEF%' order by  random() limit 20) as b union all select* from(select * from tiku where "
						+ "type=2 and km=4 and  cartype like 'DEF%' order by random() limit 30) as c";
			}else{
				// Other cartypes for km "4" take up to 22 type-1, 23 type-2 and 5 type-3 rows, 50
				// in all.
				sql = "select *  from(select *  from  tiku where  type=1 and km=4 and cartype like '%" + catType + "%' order by  random() limit 22) as a union all select* from(select * from tiku where "
						+ "type=2 and km=4 and cartype like '%" + catType + "%' order by random() limit 23) as b " + " union all select* from(select * from tiku where "
						+ "type=3 and km=4 and cartype like '%" + catType + "%' order by random() limit 5) as c";	
			}	
		}
		// sql is still empty only when km matched neither branch, which is what skips the query.
		if (!"".equals(sql)) {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery(sql, null);
			result = readPapers(cursor);
			close();
		}
		return result;	
	}
	/**
	 * Reads every row of province through readProvinces and closes the helper afterwards.
	 */
	public List<ProvinceModel> loadProvinces() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select *  from  province", null);
		List<ProvinceModel> result = new ArrayList<ProvinceModel>();
		result = readProvinces(cursor);
		close();
		return result;
	}
	/**
	 * Maps code, name and status for each row. Returns null for a null cursor and always closes
	 * the cursor.
	 */
	public ArrayList<ProvinceModel> readProvinces(Cursor cursor) {
		ArrayList<ProvinceModel> result = null;
		if (cursor != null) {
			int countNum = cursor.getCount();
			result = new ArrayList<ProvinceModel>(countNum);
			if (cursor.moveToFirst()) {
				do {
					String provinceCode = cursor.getString(cursor.getColumnIndex("code"));
					String provinceName = cursor.getString(cursor.getColumnIndex("name"));
					String status = cursor.getString(cursor.getColumnIndex("status"));
					ProvinceModel province = new ProvinceModel();
					province.setProvinceCode(provinceCode);
					province.setProvinceName(provinceName);
					province.setStatus(status);;
					result.add(province);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return result;
	}
	/**
	 * The code is bound as a parameter. String.valueOf turns a null code into the text "null", so
	 * a null code searches for that literal text.
	 */
	public List<CityModel> loadCitiesByProvince(String provinceCode) {
		String sql = "select "+"* "+" from " + "  city" + " where provinceCode=?";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(provinceCode) });
		List<CityModel> result = new ArrayList<CityModel>();
		result = readCities(cursor);
		close();
		return result;
	}
	/**
	 * Loads every city row, in the order SQLite returns them.
	 */
	public List<CityModel> loadCities() {
		String sql = "select "+"* "+" from " + "  city ";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		List<CityModel> result = new ArrayList<CityModel>();
		result = readCities(cursor);
		close();
		return result;
	}
	/**
	 * Maps code, name, provinceCode and status for each row. Returns null for a null cursor and
	 * always closes it.
	 */
	public ArrayList<CityModel> readCities(Cursor cursor) {
		ArrayList<CityModel> result = null;
		if (cursor != null) {
			int countNum = cursor.getCount();
			result = new ArrayList<CityModel>(countNum);
			if (cursor.moveToFirst()) {
				do {
					String cityCode = cursor.getString(cursor.getColumnIndex("code"));
					String cityName = cursor.getString(cursor.getColumnIndex("name"));
					String proviceCode = cursor.getString(cursor.getColumnIndex("provinceCode"));
					String status = cursor.getString(cursor.getColumnIndex("status"));
					CityModel model=new CityModel();
					model.setCityCode(cityCode);
					model.setCityName(cityName);
					model.setProviceCode(proviceCode);;
					model.setStatus(status);
					result.add(model);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return result;
	}
	/**
	 * Removes every row of the named table. The name is spliced into the statement, so it must be
	 * a valid table name.
	 */
	public void deleteFromTable(String tableName) {
		String sql = "delete  from " + tableName;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(sql);
		close();
	}
	/**
	 * Null elements are skipped. Each province is inserted in its own transaction, and the helper
	 * is closed after each one.
	 */
	public void saveProvinces(List<ProvinceModel> provinces) {
		if (provinces != null && provinces.size() != 0) {
			for (int i = 0; i < provinces.size(); i++) {
				if (provinces.get(i) != null) {
					ProvinceModel p = provinces.get(i);
					insertProvince(p);
				}
			}
		}
	}
	/**
	 * The inner size check is always true inside the loop, so null elements are not skipped. For a
	 * null element, insertCity's first getter throws a NullPointerException, which is caught and
	 * printed, and the loop then moves on.
	 */
	public void saveCities(List<CityModel> cities) {
		if (cities != null && cities.size() != 0) {
			for (int i = 0; i < cities.size(); i++) {
				if (cities.size() != 0) {
					CityModel c = cities.get(i);
					insertCity(c);
				}
			}
		}
	}
	/**
	 * Locks on dbHelper so that inserts from different threads run one at a time. endTransaction
	 * in finally commits only if setTransactionSuccessful was reached; otherwise it rolls back the
	 * single row. Exceptions are printed and not rethrown, so callers never see a failed insert.
	 */
	private void insertCity(CityModel city) {
		synchronized (dbHelper) {
			if (!database.isOpen()) {
				dbHelper.getWritableDatabase();
			}
			database.beginTransaction();
			try {
					String provinceCode = city.getProviceCode();
					String cityCode = city.getCityCode();
					String cityName = city.getCityName();
					String status = city.getStatus();
					// the values are bound as parameters so quotes in them cannot alter the statement
					String sql = "insert into " + " city"
							+ "(code,name,provinceCode,status) " + "values("
							+ "?,?,?,?"
							+ ")";
					// String.valueOf stores a null name as the text "null", while the other values
					// are bound unchanged.
					database.execSQL(sql, new Object[] { cityCode, String.valueOf(cityName), provinceCode, status });
				database.setTransactionSuccessful();
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				database.endTransaction();
				// close() closes dbHelper, not database, so database stays open for the next
				// insert.
				close();
			}
		}
	}
	/**
	 * Follows the same lock, single-row transaction and swallowed-exception pattern as insertCity,
	 * but writes to the province table.
	 */
	private void insertProvince(ProvinceModel province) {
		synchronized (dbHelper) {
			if (!database.isOpen()) {
				dbHelper.getWritableDatabase();
			}
			database.beginTransaction();
			try {
				String provinceCode=province.getProvinceCode();
				String provinceName=province.getProvinceName();
				String status=province.getStatus();
				// the values are bound as parameters so quotes in them cannot alter the statement
				String sql = "insert into " + " province"
						+ "(code,name,status) " + "values("
						+ "?,?,?"
						+ ")";
				database.execSQL(sql, new Object[] { provinceCode, String.valueOf(provinceName), status });
				database.setTransactionSuccessful();
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				database.endTransaction();
				close();
			}
		}
	}
	/**
	 * Because the loop overwrites the result on every row, the last matching city wins. For
	 * example, "ab" matches both "xab" and "aby", and the second one read is kept. Returns "" when
	 * nothing matches.
	 */
	public String findProvinceCodeByCityName(String cityName) {
		String provinceCode = "";
		String sql = "select "+"* "+" from " + "  city" + " where  name"+" like ?";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, new String[] { "%" + cityName + "%" });
		if (cursor.moveToFirst()) {
			do {
				provinceCode = cursor.getString(cursor.getColumnIndex("provinceCode"));
			} while (cursor.moveToNext());
		}
		cursor.close();
		close();
		return provinceCode;
	}
	/**
	 * The scalar subquery returns the provinceCode of the first matching city only. The loop keeps
	 * the name of the last province row with that code, and returns "" when there is no match.
	 */
	public String findProvinceNameByCityName(String cityName) {
		String provinceName = "";
		String sql = "select "+" name" +" from " + "province" + "  where  code=(select "+" provinceCode "+" from " + "city" + "  where  name"+" like ?)";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, new String[] { "%" + cityName + "%" });
		if (cursor.moveToFirst()) {
			do {
				provinceName = cursor.getString(cursor.getColumnIndex("name"));
			} while (cursor.moveToNext());
		}
		cursor.close();
		close();
		return provinceName;
	}
	/**
	 * Closes the shared helper. Any handle obtained from it earlier is unusable after this until
	 * it is reopened through the helper.
	 */
	public void close() {
		if (dbHelper != null) {
			dbHelper.close();
		}
	}

	/**
	 * Excludes deleted rows, unlike queryCollectedByKm. Counting is done by fetching the rows and
	 * calling getCount.
	 */
	public int countCollected(String km, String cartype) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select  *  from  tiku   where  km=" + km + "  and  carType  like '%" + cartype
				+ "%' and   is_collect=1 and is_delete=0", null);
		int result = 0;
		if (cursor != null) {
			result = cursor.getCount();
			cursor.close();
		}
		close();
		return result;
	}

	/**
	 * Counts rows flagged with is_error=1 that are not deleted, matching cartype anywhere.
	 */
	public int countWrong(String km, String cartype) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select  *  from  tiku   where  km=" + km + "    and  carType  like '%" + cartype
				+ "%' and  is_error=1 and is_delete=0", null);
		int result = 0;
		if (cursor != null) {
			result = cursor.getCount();
			cursor.close();
		}
		close();
		return result;
	}

	/**
	 * Counts rows with is_delete=1, the same rows that queryDeletedByKm returns.
	 */
	public int countDeleted(String km, String cartype) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select  *  from  tiku   where  km=" + km + "  and  carType  like '%" + cartype
				+ "%' and   is_delete=1", null);
		int result = 0;
		if (cursor != null) {
			result = cursor.getCount();
			cursor.close();
		}
		close();
		return result;
	}
	/**
	 * Reads every row of rasimlar through readImages.
	 */
	public List<WyQuestionImgModel> loadImages(){
		String sql="select * from rasimlar";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		List<WyQuestionImgModel> result = new ArrayList<WyQuestionImgModel>();
		result = readImages(cursor);
		close();
		return result;
	}
	/**
	 * num is the 1-based position of the row in cursor order, not its id. For example, the third
	 * row read gets "3" whatever its id is.
	 */
	private List<WyQuestionImgModel> readImages(Cursor cursor) {
		ArrayList<WyQuestionImgModel> result = null;
		if (cursor != null) {
			int countNum = cursor.getCount();
			result = new ArrayList<WyQuestionImgModel>(countNum);
			if (cursor.moveToFirst()) {
				int i=1;
				do {
					WyQuestionImgModel q=new WyQuestionImgModel();
					int id=cursor.getInt(cursor.getColumnIndex("id"));
					String imagename=cursor.getString(cursor.getColumnIndex("imagename"));
					String content=cursor.getString(cursor.getColumnIndex("content"));
					q.setContent(content);
					
					q.setImagename(imagename);
					q.setQuestionId(id);
					q.setNum(String.valueOf(i));
					result.add(q);
					i++;
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return result;
	}
	/**
	 * Reads every row of sual_jawab through readJawab.
	 */
	public List<JawabModel> loadJawab(){
		String sql="select * from sual_jawab";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		List<JawabModel> result = new ArrayList<JawabModel>();
		result = readJawab(cursor);
		close();
		return result;
	}
	/**
	 * itemNu counts rows from 1 in cursor order. The integer id is stored as text.
	 */
	private List<JawabModel> readJawab(Cursor cursor) {
		ArrayList<JawabModel> result = null;
		if (cursor != null) {
			int countNum = cursor.getCount();
			result = new ArrayList<JawabModel>(countNum);
			if (cursor.moveToFirst()) {
				int i=1;
				do {
					JawabModel q=new JawabModel();
					int id=cursor.getInt(cursor.getColumnIndex("id"));
					String question=cursor.getString(cursor.getColumnIndex("question"));
					String answer=cursor.getString(cursor.getColumnIndex("answer"));
					q.setAnswer(answer);
					q.setId(String.valueOf(id));
					q.setQuestion(question);
					q.setItemNu(i);
					result.add(q);
					i++;
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return result;
	}
	/**
	 * Returns at most 100 rows chosen at random from suallar, in random order.
	 */
	public List<SuallarModel> loadSuallar(){
		String sql="select * from suallar order by random() limit 100";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		List<SuallarModel> result = new ArrayList<SuallarModel>();
		result = readSuallar(cursor);
		close();
		return result;
	}
	/**
	 * Reads the ten suallar columns into a new list. Returns null for a null cursor and always
	 * closes the cursor.
	 */
	private List<SuallarModel> readSuallar(Cursor cursor) {
		ArrayList<SuallarModel> result = null;
		if (cursor != null) {
			int countNum = cursor.getCount();
			result = new ArrayList<SuallarModel>(countNum);
			if (cursor.moveToFirst()) {
				do {
					int id=cursor.getInt(cursor.getColumnIndex("ID"));
					String testtype=cursor.getString(cursor.getColumnIndex("TestType"));
					String type=cursor.getString(cursor.getColumnIndex("Type"));
					String testContent=cursor.getString(cursor.getColumnIndex("TestContent"));
					String a=cursor.getString(cursor.getColumnIndex("A"));
					String b=cursor.getString(cursor.getColumnIndex("B"));
					String c=cursor.getString(cursor.getColumnIndex("C"));
					String d=cursor.getString(cursor.getColumnIndex("D"));
					String pic=cursor.getString(cursor.getColumnIndex("Pic"));
					String answer=cursor.getString(cursor.getColumnIndex("Answer"));
					SuallarModel q=new SuallarModel();
			        q.setChoiceA(a);
			        q.setChoiceB(b);
			        q.setChoiceC(c);
			        q.setChoiceD(d);
			        q.setId(String.valueOf(id));
			        q.setPicPath(pic);
			        q.setRightAnswer(answer);
			        q.setTestContent(testContent);
			        q.setTestType(testtype);
			        q.setType(type);
					result.add(q);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return result;
	}
	/**
	 * Adds rows to the list it is given and returns that same list, so calls can be chained to
	 * concatenate ranges. A null cursor returns null instead of the list. The cursor is closed
	 * before returning.
	 */
	private List<SuallarModel> appendSuallar(
			List<SuallarModel> suallarList, Cursor cursor) {
		List<SuallarModel> result = suallarList;
		if (cursor != null) {
			int countNum = cursor.getCount();
			if (cursor.moveToFirst()) {
				do {
					int id=cursor.getInt(cursor.getColumnIndex("ID"));
					String testtype=cursor.getString(cursor.getColumnIndex("TestType"));
					String type=cursor.getString(cursor.getColumnIndex("Type"));
					String testContent=cursor.getString(cursor.getColumnIndex("TestContent"));
					String a=cursor.getString(cursor.getColumnIndex("A"));
					String b=cursor.getString(cursor.getColumnIndex("B"));
					String c=cursor.getString(cursor.getColumnIndex("C"));
					String d=cursor.getString(cursor.getColumnIndex("D"));
					String pic=cursor.getString(cursor.getColumnIndex("Pic"));
					String answer=cursor.getString(cursor.getColumnIndex("Answer"));
					SuallarModel q=new SuallarModel();
			        q.setChoiceA(a);
			        q.setChoiceB(b);
			        q.setChoiceC(c);
			        q.setChoiceD(d);
			        q.setId(String.valueOf(id));
			        q.setPicPath(pic);
			        q.setRightAnswer(answer);
			        q.setTestContent(testContent);
			        q.setTestType(testtype);
			        q.setType(type);
					result.add(q);
				} while (cursor.moveToNext());
			}
			cursor.close();
		} else {
			result = null;
		}
		return result;
	}
	/**
	 * Returns rows 1–441 followed by rows 1501–1722, up to 441 + 222 = 663 rows.
	 */
	public List<SuallarModel> loadSuallarPart1() {
		List<SuallarModel> result = new ArrayList<SuallarModel>();
		String sql = "select * from suallar where id>=1 and id<=441";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		result = appendSuallar(result, cursor);
		// The first cursor was already closed by appendSuallar, so reusing the variable leaves
		// nothing open. Both queries run on the same handle before close().
		cursor = db.rawQuery("select * from suallar  where  id>=1501 and id<=1722", null);
		result = appendSuallar(result, cursor);
		close();
		return result;
	}
	/**
	 * A single range, ids 1723–1966, so up to 244 rows.
	 */
	public List<SuallarModel> loadSuallarPart2() {
		List<SuallarModel> result = new ArrayList<SuallarModel>();
		String sql = "select * from suallar where id>=1723 and id<=1966";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		result = appendSuallar(result, cursor);
		close();
		return result;
	}
	/**
	 * Combines 700–938 (239 ids) with 1967–2111 (145 ids), up to 384 rows.
	 */
	public List<SuallarModel> loadSuallarPart3() {
		List<SuallarModel> result = new ArrayList<SuallarModel>();
		String sql = "select * from suallar where id>=700 and id<=938";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		result = appendSuallar(result, cursor);
		cursor = db.rawQuery("select * from suallar  where  id>=1967 and id<=2111", null);
		result = appendSuallar(result, cursor);
		close();
		return result;
	}
	/**
	 * Combines 939–1065 (127 ids) with 2112–2197 (86 ids), up to 213 rows.
	 */
	public List<SuallarModel> loadSuallarPart4() {
		List<SuallarModel> result = new ArrayList<SuallarModel>();
		String sql = "select * from suallar where id>=939 and id<=1065";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		result = appendSuallar(result, cursor);
		cursor = db.rawQuery("select * from suallar  where  id>=2112 and id<=2197", null);
		result = appendSuallar(result, cursor);
		close();
		return result;
	}
	/**
	 * Combines 1066–1207 (142 ids) with 2198–2240 (43 ids), up to 185 rows.
	 */
	public List<SuallarModel> loadSuallarPart5() {
		List<SuallarModel> result = new ArrayList<SuallarModel>();
		String sql = "select * from suallar where id>=1066 and id<=1207";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		result = appendSuallar(result, cursor);
		cursor = db.rawQuery("select * from suallar  where  id>=2198 and id<=2240", null);
		result = appendSuallar(result, cursor);
		close();
		return result;
	}
	/**
	 * Combines 1208–1271 (64 ids) with 2241–2270 (30 ids), up to 94 rows.
	 */
	public List<SuallarModel> loadSuallarPart6() {
		List<SuallarModel> result = new ArrayList<SuallarModel>();
		String sql = "select * from suallar where id>=1208 and id<=1271";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		result = appendSuallar(result, cursor);
		cursor = db.rawQuery("select * from suallar  where  id>=2241 and id<=2270", null);
		result = appendSuallar(result, cursor);
		close();
		return result;
	}
	/**
	 * Combines 1272–1320 (49 ids) with 2271–2300 (30 ids), up to 79 rows.
	 */
	public List<SuallarModel> loadSuallarPart7() {
		List<SuallarModel> result = new ArrayList<SuallarModel>();
		String sql = "select * from suallar where id>=1272 and id<=1320";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		result = appendSuallar(result, cursor);
		cursor = db.rawQuery("select * from suallar  where  id>=2271 and id<=2300", null);
		result = appendSuallar(result, cursor);
		close();
		return result;
	}
	/**
	 * A single range, ids 1321–1379, so up to 59 rows in SQLite's order.
	 */
	public List<SuallarModel> loadSuallarPart8() {
		List<SuallarModel> result = new ArrayList<SuallarModel>();
		String sql = "select * from suallar where id>=1321 and id<=1379";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		result = appendSuallar(result, cursor);
		close();
		return result;
	}
	/**
	 * The range spans 59 id values, so with distinct ids the limit of 100 removes nothing. The
	 * only difference from loadSuallarPart8 is the random order.
	 */
	public List<SuallarModel> loadSuallarPart8Random() {
		List<SuallarModel> result = new ArrayList<SuallarModel>();
		String sql = "select * from suallar where id>=1321 and id<=1379 order by random() limit 100";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		result = appendSuallar(result, cursor);
		close();
		return result;
	}
	/**
	 * The range spans 70 id values, fewer than the limit of 100, so this returns all of
	 * loadSuallarPart9's rows in shuffled order.
	 */
	public List<SuallarModel> loadSuallarPart9Random() {
		List<SuallarModel> result = new ArrayList<SuallarModel>();
		String sql = "select * from suallar where id>=1380 and id<=1449  order by random() limit 100";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		result = appendSuallar(result, cursor);
		close();
		return result;
	}
	
	/**
	 * A single range, ids 1380–1449, so up to 70 rows.
	 */
	public List<SuallarModel> loadSuallarPart9() {
		List<SuallarModel> result = new ArrayList<SuallarModel>();
		String sql = "select * from suallar where id>=1380 and id<=1449";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		result = appendSuallar(result, cursor);
		close();
		return result;
	}
	/**
	 * A single range, ids 1450–1500, so up to 51 rows.
	 */
	public List<SuallarModel> loadSuallarPart10() {
		List<SuallarModel> result = new ArrayList<SuallarModel>();
		String sql = "select * from suallar where id>=1450 and id<=1500";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		result = appendSuallar(result, cursor);
		close();
		return result;
	}
	/**
	 * Reads T_City sorted by NameSort. Unlike every other query here, it does not call close(), so
	 * the helper stays open after it returns.
	 */
	public ArrayList<CityModel1> loadCityNames() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		ArrayList<CityModel1> result = new ArrayList<CityModel1>();
		Cursor cursor = db.rawQuery("SELECT * FROM " + "T_City"
				+ " ORDER BY NameSort", null);
		// Stepping with moveToPosition from 0 to getCount-1 visits each row once, the same as a
		// moveToFirst/moveToNext loop. An empty table yields an empty list.
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			CityModel1 cityName = new CityModel1();
			cityName.setCityName(cursor.getString(cursor
					.getColumnIndex("CityName")));
			cityName.setNameSort(cursor.getString(cursor
					.getColumnIndex("NameSort")));
			result.add(cityName);
		}
		cursor.close();
		return result;
	}
}
