/*
 * Exercises ScoreSystem against a real database. Before each test, the schema resource runs
 * statement by statement, both tables are emptied, and five books plus two user links are
 * inserted. The tests then check what main prints, and that highestScore and lowestScore return
 * null when no unlinked candidate remains or the book id is unknown.
 */
package org.cyvedex.kuromoji.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;

import org.junit.Before;
import org.junit.Test;

// Runs against the database that db.url names (by default the local MariaDB's test database):
// it creates the tables from the shipped schema and replaces their rows.
public class ScoreSystemDbTest {

	/**
	 * Each call opens and closes its own connection. Values bind in order to the ? placeholders
	 * starting at index 1, and every value is bound as a string.
	 */
	private static void run(String sql, String... values) throws SQLException {
		DBHelper dbHelper = new DBHelper(sql);
		for (int i = 0; i < values.length; i++) {
			dbHelper.pst.setString(i + 1, values[i]);
		}
		dbHelper.pst.execute();
		dbHelper.close();
	}

	private static void book(String bookId, String title, String genre, String caption) throws SQLException {
		// Seven columns are filled in order, and the third, fourth and sixth get fixed values. The
		// fixture books therefore differ only in id, title, genre and caption.
		run("INSERT INTO tb_book VALUES (?, ?, ?, ?, ?, ?, ?)", bookId, title, "著者", "出版社", genre, "isbn", caption);
	}

	@Before
	public void createBooks() throws Exception {
		try (InputStream schema = DBHelper.class.getResourceAsStream("/schema.sql")) {
			// Splitting on every semicolon only works while no statement contains one. Blank
			// pieces, such as the text after the final semicolon, are skipped.
			for (String statement : new String(schema.readAllBytes(), StandardCharsets.UTF_8).split(";")) {
				if (!statement.isBlank()) {
					run(statement);
				}
			}
		}
		run("DELETE FROM rltb_user_book");
		run("DELETE FROM tb_book");
		book("B1", "吾輩は猫である", "小説", "名前はまだない猫の話");
		book("B2", "猫の名前", "小説", "名前のない猫の話");
		book("B3", "宇宙の歴史", "科学", "星が生まれるまで");
		book("B4", "犬の日記", "小説", "犬と暮らす話");
		book("B5", "吾輩は猫である", "小説", "名前はまだない猫の話");
		run("INSERT INTO rltb_user_book VALUES (?, ?)", "U1", "B1");
		run("INSERT INTO rltb_user_book VALUES (?, ?)", "U2", "B5");
	}

	@Test
	public void mainPrintsTheMostThenTheLeastSimilarUnlinkedBook() {
		// B5 has the same text as B1 but is linked to a user, so it is never chosen
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			ScoreSystem.main(new String[] { "B1" });
		} finally {
			System.setOut(stdout);
		}
		assertEquals("B2" + System.lineSeparator() + "B3" + System.lineSeparator(), out.toString());
	}

	@Test
	public void withEveryBookLinkedBothScoresFindNoBook() throws SQLException {
		for (String bookId : new String[] { "B2", "B3", "B4" }) {
			run("INSERT INTO rltb_user_book VALUES (?, ?)", "U1", bookId);
		}
		ScoreSystem scoreSystem = new ScoreSystem();
		assertNull(scoreSystem.highestScore("B1"));
		assertNull(scoreSystem.lowestScore("B1"));
	}

	@Test
	public void anUnknownBookFindsNoBook() {
		ScoreSystem scoreSystem = new ScoreSystem();
		assertNull(scoreSystem.highestScore("B9"));
		assertNull(scoreSystem.lowestScore("B9"));
	}
}
