/*
 * Recommends a book by text similarity. The given book's title, genre and caption are tokenized
 * with Kuromoji into a term-count map. Each book with no row in rltb_user_book gets a cosine score
 * against that map. highestScore and lowestScore run the same two queries and differ only in
 * taking the maximum or the minimum score, which is then mapped back to a book id. Both methods
 * overwrite the static sql, dbHelper and resultSet fields, so those hold only the latest query and
 * are shared by every instance.
 */
package org.cyvedex.kuromoji.example;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import com.atilika.kuromoji.ipadic.Token;
import com.atilika.kuromoji.ipadic.Tokenizer;

public class ScoreSystem {
	
	/**
	 * Expects a book id as the first argument and prints the most and the least similar unlinked
	 * book ids; each prints null when the book is not found.
	 */
	public static void main(String[] args){
		ScoreSystem Similary = new ScoreSystem();
		String bookId = args[0];
		System.out.println(Similary.highestScore(bookId));
		System.out.println(Similary.lowestScore(bookId));
	}
	
	
	

	public String highestScore(String bookId){
		String Title = null, Genre = null, Caption = null;
		ScoreSystem similary = new ScoreSystem();
		ArrayList al = new ArrayList();
		Map hashMap1 = null, hashMap = null;
		sql = "select *from tb_book where tb_book.BookId = ?";
		dbHelper = new DBHelper(sql);
		try {
			dbHelper.pst.setString(1, bookId);
			resultSet = dbHelper.pst.executeQuery();
			// If several rows match, each one overwrites hashMap, so the last row's text is
			// compared. With no row, hashMap stays null and the method returns null.
			while (resultSet.next()){
				Title = resultSet.getString(2);
				Genre = resultSet.getString(5);
				Caption = resultSet.getString(7);
				// A null column becomes the text "null" through String.valueOf and append, so it
				// is tokenized like an ordinary word.
				hashMap = similary.hashMapResult(new StringBuilder(String.valueOf(Title)).append("\t").append(Genre).append("\t").append(Caption).toString());
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		} finally {
			dbHelper.close();
		}
		if (hashMap == null) {
			return null;
		}
		
		// Score every book not yet linked to any user against the given book
		Map<String, String> map = new HashMap<String, String>();
		sql = "select *from tb_book WHERE tb_book.BookId NOT IN (SELECT rltb_user_book.BookId FROM rltb_user_book)";
		dbHelper = new DBHelper(sql);
		try {
			resultSet = dbHelper.pst.executeQuery();
			while (resultSet.next()){
				Title = resultSet.getString(2);
				Genre = resultSet.getString(5);
				Caption = resultSet.getString(7);
			
				hashMap1 = similary.hashMapResult(new StringBuilder(String.valueOf(Title)).append("\t").append(Genre).append("\t").append(Caption).toString());
				double score = similary.calculateSimilary(hashMap, hashMap1);
				al.add(score);
				
				String scor = Double.toString(score);
				// The score's string form is the key, so books with equal scores collide and the
				// later row's id replaces the earlier one, while al keeps both scores.
				map.put(scor, resultSet.getString(1));
			}
			resultSet.close();
		} catch (SQLException e) {
			throw new RuntimeException(e);
		} finally {
			dbHelper.close();
		}
		Double maxScore = similary.ArrayListMax(al);
		// Double.toString gives the same string for the same value, so this lookup finds the key
		// written in the loop. With no candidate rows, the list and map are empty and the result
		// is null.
		String HBookID = map.get(maxScore.toString());
		return HBookID;
	}
	
	public String lowestScore(String bookId){
		String Title = null, Genre = null, Caption = null;
		ScoreSystem similary = new ScoreSystem();
		ArrayList al = new ArrayList();
		Map hashMap1 = null, hashMap = null;
		sql = "select *from tb_book where tb_book.BookId = ?";
		dbHelper = new DBHelper(sql);
		try {
			dbHelper.pst.setString(1, bookId);
			resultSet = dbHelper.pst.executeQuery();
			while (resultSet.next()){
				Title = resultSet.getString(2);
				Genre = resultSet.getString(5);
				Caption = resultSet.getString(7);
				hashMap = similary.hashMapResult(new StringBuilder(String.valueOf(Title)).append("\t").append(Genre).append("\t").append(Caption).toString());
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		} finally {
			dbHelper.close();
		}
		if (hashMap == null) {
			return null;
		}
		
		// Score every book not yet linked to any user against the given book
		Map<String, String> map = new HashMap<String, String>();
		sql = "select *from tb_book WHERE tb_book.BookId NOT IN (SELECT rltb_user_book.BookId FROM rltb_user_book)";
		dbHelper = new DBHelper(sql);
		try {
			resultSet = dbHelper.pst.executeQuery();
			while (resultSet.next()){
				Title = resultSet.getString(2);
				Genre = resultSet.getString(5);
				Caption = resultSet.getString(7);
			
				hashMap1 = similary.hashMapResult(new StringBuilder(String.valueOf(Title)).append("\t").append(Genre).append("\t").append(Caption).toString());
				double score = similary.calculateSimilary(hashMap, hashMap1);
				al.add(score);
				
				String scor = Double.toString(score);
				map.put(scor, resultSet.getString(1));
			}
			resultSet.close();
		} catch (SQLException e) {
			throw new RuntimeException(e);
		} finally {
			dbHelper.close();
		}
		// Same steps as highestScore, except that the minimum score selects the id.
		Double minScore = similary.ArrayListMin(al);
		String HBookID = map.get(minScore.toString());
		return HBookID;
	}

	/**
	 * Joins the Kuromoji surface forms with spaces, then splits on spaces to count them, so a
	 * surface that contains a space is counted as separate pieces. For example, tokens a, b, a
	 * give {a=2, b=1}.
	 */
	public Map hashMapResult(String seg) {
		StringBuffer s = new StringBuffer();
		// A new Tokenizer is built on each call, so scoring every candidate book rebuilds it once
		// per book.
		Tokenizer tokenizer = new Tokenizer.Builder().build();
				
		for (Token token : tokenizer.tokenize(seg)) {
			s.append(token.getSurface() + " ");
		}

		StringTokenizer st = null;
		Map<String, Integer> hashMap = new HashMap<String, Integer>();
		String key;
		int value;
		st = new StringTokenizer(s.toString(), " ");
		while (st.hasMoreTokens()) {
			key = st.nextToken();
			if (hashMap.get(key) != null) {
				value = hashMap.get(key).intValue();
				value++;
				hashMap.put(key, new Integer(value));
			} else {
				hashMap.put(key, new Integer(1));
			}

		}
		return hashMap;
	}

	// Cosine similarity of the square-root weighted term frequencies
	public double calculateSimilary(Map hashMap1, Map hashMap2) {
		Map<String, Integer> ifreq = hashMap1;
		Map<String, Integer> jfreq = hashMap2;
		double ijSum = 0.0;
		Set<Map.Entry<String, Integer>> entryset = ifreq.entrySet();
		for (Iterator<Map.Entry<String, Integer>> it = entryset.iterator(); it
				.hasNext();) {
			Map.Entry<String, Integer> entry = it.next();
			// Only keys found in both maps add to the dot product. For example, {a=1, b=4} against
			// {b=1} gives 2 from b; the norms are sqrt(5) and 1, so the score is about 0.894.
			if (jfreq.containsKey(entry.getKey())) {
				double iw = weight(entry.getValue().intValue());
				double jw = weight((jfreq.get(entry.getKey())).intValue());
				ijSum += iw * jw;
			}
		}
		double iPowSum = powSum(hashMap1);
		double jPowSum = powSum(hashMap2);
		// Counts are positive, so scores range from 0 to 1. An empty map gives 0/0, which is NaN.
		return ijSum / (iPowSum * jPowSum);
	}

	/**
	 * Because weight is a square root, this equals the square root of the summed raw counts;
	 * counts 1 and 4 give sqrt(5).
	 */
	public double powSum(Map hashMap) {
		Map<String, Integer> mapfreq = hashMap;
		Collection<Integer> freqs = mapfreq.values();
		double sum = 0.0;
		for (Iterator<Integer> it = freqs.iterator(); it.hasNext();) {
			int f = it.next().intValue();
			double dw = weight(f);
			sum += Math.pow(dw, 2);
		}
		return Math.sqrt(sum);
	}

	/**
	 * Int counts widen to float on the call. Taking the square root damps the effect of frequent
	 * terms.
	 */
	public double weight(float wordfreq) {
		return Math.sqrt(wordfreq);
	}
	
	/**
	 * Parses each element's string form back to a double and returns 0.0 for an empty list. The
	 * loop checks index 0 again, which leaves the result unchanged.
	 */
	public double ArrayListMax(ArrayList sampleList) {
		try {
			double maxDevation = 0.0;
			int totalCount = sampleList.size();
			if (totalCount >= 1) {
				double max = Double.parseDouble(sampleList.get(0).toString());
				for (int i = 0; i < totalCount; i++) {
					double temp = Double.parseDouble(sampleList.get(i)
							.toString());
					if (temp > max) {
						max = temp;
					}
				}
				maxDevation = max;
			}
			return maxDevation;
		} catch (Exception ex) {
			throw ex;
		}
	}
    
	/**
	 * Mirrors ArrayListMax with the comparison reversed, and returns 0.0 when the list is empty.
	 */
	public double ArrayListMin(ArrayList sampleList) {
		try {
			double mixDevation = 0.0;
			int totalCount = sampleList.size();
			if (totalCount >= 1) {
				double min = Double.parseDouble(sampleList.get(0).toString());
				for (int i = 0; i < totalCount; i++) {
					double temp = Double.parseDouble(sampleList.get(i)
							.toString());
					if (min > temp) {
						min = temp;
					}
				}
				mixDevation = min;
			}
			return mixDevation;
		} catch (Exception ex) {
			throw ex;
		}
	}
	
	/**
	 * Shared by all instances. Each query replaces these fields, so two calls running at the same
	 * time would overwrite each other's statement and result set.
	 */
	static String sql = null;
	static DBHelper dbHelper = null;
	static ResultSet resultSet = null;


}
