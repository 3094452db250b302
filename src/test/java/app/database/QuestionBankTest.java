/*
 * Runs DatabaseHelper and QuestionDao against the bundled question bank under Robolectric:
 * openBank opens the database before each test and builds a fresh DAO, and each test then drives
 * the DAO's queries or its mark and clear calls. Marks written with markWrong, markCollected and
 * markDeleted are read back through the matching count and query methods, and clearing is checked
 * per subject and car type. The ids helper turns a result list into a comma-fenced id string, so
 * membership can be tested as a substring. The last test checks the province and city lookups kept
 * in the same DAO.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jaldatia.model.CityModel;
import com.jaldatia.model.ExaminationPaperModel;
import com.jaldatia.model.ProvinceModel;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The shipped question bank as the app opens it: BaseActivity's DatabaseHelper copies
 * res/raw/wodeaiche2 into the database directory, then QuestionDao reads and marks it.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionBankTest {
	private QuestionDao dao;

	@Before
	public void openBank() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The database is opened before QuestionDao is built, so the bank file is already in place
		// at DatabaseHelper.path (the first test checks this) when the DAO reads it.
		new DatabaseHelper(context).openDatabase();
		dao = new QuestionDao(context);
	}

	@Test
	public void firstOpenCopiesTheBankAndLaterOpensKeepTheMarks() {
		Context context = RuntimeEnvironment.getApplication();
		assertTrue(new File(DatabaseHelper.path, "wodeaiche2.db").exists());
		int id = dao.queryByCartypeOrdered("c1c2", "1").get(0).getId();
		dao.markCollected(String.valueOf(id));
		// Opening a second time after a mark was written: the count below is 1 only if this open
		// keeps the existing file and its mark rather than copying a fresh bank over it.
		new DatabaseHelper(context).openDatabase();
		assertEquals(1, new QuestionDao(context).countCollected("1", "c1c2"));
	}

	@Test
	public void practiceQueriesFollowSubjectAndCarType() {
		List<ExaminationPaperModel> cars = dao.queryByCartypeOrdered("c1c2", "1");
		List<ExaminationPaperModel> trucks = dao.queryByCartypeOrdered("B2", "1");
		List<ExaminationPaperModel> buses = dao.queryByCartypeOrdered("A1", "1");
		List<ExaminationPaperModel> motorcycles = dao.queryByCartypeOrdered("DEF", "1");
		assertFalse(cars.isEmpty());
		// Both B2 and A1 must return more subject-1 rows than c1c2, so their car-type filters take
		// in rows beyond the car set.
		assertTrue(trucks.size() > cars.size());
		assertTrue(buses.size() > cars.size());
		assertFalse(motorcycles.isEmpty());
		for (ExaminationPaperModel m : motorcycles) {
			// Each id is fenced by commas, so ",12," cannot match inside ",112,".
			assertFalse(ids(cars).contains("," + m.getId() + ","));
		}
		// The random query returns as many rows as countByCartype reports, so it reorders the
		// subject's questions rather than sampling a subset of them.
		assertEquals(dao.countByCartype("1", "c1c2"), dao.queryRandomByCartype("c1c2", "1").size());
		assertFalse(dao.queryByCartypeOrdered("c1c2", "4").isEmpty());

		// chapters: 1-4 shared, 5 buses, 6 trucks
		assertFalse(dao.queryByChapter("1", "1", "c1c2").isEmpty());
		// Chapter 6 is empty for c1c2 but filled for B2, so the chapter query also filters on car
		// type.
		assertTrue(dao.queryByChapter("6", "1", "c1c2").isEmpty());
		assertFalse(dao.queryByChapter("6", "1", "B2").isEmpty());
		assertFalse(dao.queryByChapter("5", "1", "A1A3").isEmpty());
		// topics and the hardest questions
		assertFalse(dao.queryByJihe("1", "c1c2", "信号灯").isEmpty());
		// On an empty list this loop passes without checking anything, hence the non-empty
		// assertion after it.
		for (ExaminationPaperModel m : dao.queryHardest("1", "C1C2")) {
			assertEquals(5, m.getDifficulty());
		}
		assertFalse(dao.queryHardest("1", "C1C2").isEmpty());
		assertFalse(dao.queryByJiheAndType("4", "DEF", "标志").isEmpty());

		// a wrong car type or subject gives no rows
		assertTrue(dao.queryByCartypeOrdered("XYZ", "1").isEmpty());
		assertTrue(dao.queryByCartypeOrdered("c1c2", "2").isEmpty());
		assertTrue(dao.queryByChapter("1", "3", "c1c2").isEmpty());
		// For a subject with no rows, queryMockExam answers null rather than an empty list.
		assertNull(dao.queryMockExam("2", "c1c2"));
	}

	@Test
	public void mockExamDrawsEachQuestionTypeOfTheSubject() {
		List<ExaminationPaperModel> km4 = dao.queryMockExam("4", "c1c2");
		boolean trueFalse = false, single = false, multiple = false;
		for (ExaminationPaperModel m : km4) {
			trueFalse |= m.getType() == 1;
			single |= m.getType() == 2;
			multiple |= m.getType() == 3 && m.getAnswerTrue() > 9;
		}
		assertTrue(trueFalse && single && multiple);
		assertEquals(dao.queryByCartypeOrdered("DEF", "1").size(), dao.queryMockExam("1", "DEF").size());
	}

	@Test
	public void wrongCollectedAndExcludedMarksAreReadBackAndCleared() {
		List<ExaminationPaperModel> chapter1 = dao.queryByChapter("1", "1", "c1c2");
		// Two chapter-1 questions and one chapter-2 question give three distinct ids; chapter 1
		// must hold at least two rows.
		String wrong = String.valueOf(chapter1.get(0).getId());
		String collected = String.valueOf(chapter1.get(1).getId());
		String excluded = String.valueOf(dao.queryByChapter("2", "1", "c1c2").get(0).getId());

		dao.markWrong(wrong);
		dao.markCollected(collected);
		dao.markDeleted(excluded);

		assertEquals(1, dao.countWrong("1", "c1c2"));
		// With exactly one marked row, ids() gives ",id," and stripping the commas leaves just
		// that id.
		assertEquals(wrong, ids(dao.queryWrong("1", "1", "c1c2")).replace(",", ""));
		assertEquals(collected, ids(dao.queryCollected("1", "1", "c1c2")).replace(",", ""));
		assertTrue(dao.queryCollected("1", "1", "c1c2").get(0).getCollected());
		assertEquals(1, dao.countDeleted("1", "c1c2"));
		assertEquals(excluded, ids(dao.queryDeletedByKm("1", "c1c2")).replace(",", ""));
		// an excluded question leaves practice; marks of subject 1 are not seen from subject 4
		assertFalse(ids(dao.queryByCartypeOrdered("c1c2", "1")).contains("," + excluded + ","));
		// Marks made under subject 1 do not count under subject 4 for the same car type.
		assertEquals(0, dao.countWrong("4", "c1c2"));

		dao.clearWrongByKmAndCartype("1", "c1c2");
		dao.clearCollectedByCartype("1", "c1c2");
		dao.clearDeletedByCartype("1", "c1c2");
		assertEquals(0, dao.countWrong("1", "c1c2"));
		assertEquals(0, dao.countCollected("1", "c1c2"));
		assertEquals(0, dao.countDeleted("1", "c1c2"));
		// the shipped "easy to get wrong" marks (is_error 2) survive clearing
		assertFalse(dao.queryMarked("1", "c1c2").isEmpty());
	}

	@Test
	public void provincesAndCitiesAreLookedUp() {
		List<ProvinceModel> provinces = dao.loadProvinces();
		assertEquals(4, provinces.size());
		String guangdong = dao.findProvinceCodeByCityName("深圳");
		assertEquals("440000", guangdong);
		List<CityModel> cities = dao.loadCitiesByProvince(guangdong);
		assertEquals(2, cities.size());
		assertEquals("新疆维吾尔自治区", dao.findProvinceNameByCityName("乌鲁木齐市"));
		assertEquals("", dao.findProvinceNameByCityName("合肥市"));
		assertTrue(dao.loadCitiesByProvince("999999").isEmpty());
		assertEquals("B", dao.loadCityNames().get(0).getNameSort());
	}

	/**
	 * Builds ",id1,id2,…,"; an empty list gives ",".
	 */
	private static String ids(List<ExaminationPaperModel> list) {
		StringBuilder sb = new StringBuilder(",");
		for (ExaminationPaperModel m : list) {
			sb.append(m.getId()).append(',');
		}
		return sb.toString();
	}
}
