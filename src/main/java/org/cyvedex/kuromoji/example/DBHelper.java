/*
 * Opens a JDBC connection per instance from the db.url, db.user and db.password system properties
 * (or their defaults) and prepares the given SQL on it. Callers bind parameters through pst,
 * execute, then call close.
 */
package org.cyvedex.kuromoji.example;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class DBHelper {
	private static final String url = System.getProperty("db.url", "jdbc:mariadb://localhost:3306/test");
	private static final String user = System.getProperty("db.user", "root");
	private static final String password = System.getProperty("db.password", "");

	private Connection conn = null;
	public PreparedStatement pst = null;

	public DBHelper(String sql) {
		try {
			conn = DriverManager.getConnection(url, user, password);
			pst = conn.prepareStatement(sql);
		} catch (SQLException e) {
			// Connect or prepare failures become unchecked, so callers need no throws clause.
			throw new RuntimeException(e);
		}
	}

	public void close() {
		try {
			this.pst.close();
			this.conn.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
