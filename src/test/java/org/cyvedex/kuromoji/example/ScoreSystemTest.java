/*
 * Checks ScoreSystem's helper methods on fixed inputs: word counts for a short sentence, cosine
 * similarity of two count maps, and the largest and smallest entry of a score list.
 */
package org.cyvedex.kuromoji.example;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ScoreSystemTest {

	private final ScoreSystem scoreSystem = new ScoreSystem();

	@Test
	public void hashMapResultCountsEachWordOfTheTokenizer() {
		Map<String, Integer> expected = new HashMap<String, Integer>();
		expected.put("猫", 2);
		expected.put("が", 1);
		expected.put("を", 1);
		expected.put("見る", 1);
		// Both 猫 tokens merge into one key with count 2, and 見る is expected as a single token.
		assertEquals(expected, scoreSystem.hashMapResult("猫が猫を見る"));
	}

	@Test
	public void calculateSimilaryIsTheCosineOfSquareRootWeights() {
		Map<String, Integer> first = new HashMap<String, Integer>();
		first.put("a", 4);
		first.put("b", 1);
		Map<String, Integer> second = new HashMap<String, Integer>();
		second.put("a", 1);
		second.put("c", 9);
		// (2 * 1) / (sqrt(4 + 1) * sqrt(1 + 9))
		assertEquals(2 / Math.sqrt(50), scoreSystem.calculateSimilary(first, second), 1e-12);
		// With no shared key the dot product is zero, so the similarity is exactly 0.0 even though
		// both maps are non-empty.
		second.remove("a");
		assertEquals(0.0, scoreSystem.calculateSimilary(first, second), 0.0);
	}

	@Test
	public void arrayListMaxAndMinFindTheExtremesAndZeroForAnEmptyList() {
		ArrayList<Double> scores = new ArrayList<Double>(Arrays.asList(0.2, 0.9, 0.1, 0.5));
		assertEquals(0.9, scoreSystem.ArrayListMax(scores), 0.0);
		assertEquals(0.1, scoreSystem.ArrayListMin(scores), 0.0);
		// Empty lists give 0.0 from both rather than an exception.
		assertEquals(0.0, scoreSystem.ArrayListMax(new ArrayList<Double>()), 0.0);
		assertEquals(0.0, scoreSystem.ArrayListMin(new ArrayList<Double>()), 0.0);
	}
}
