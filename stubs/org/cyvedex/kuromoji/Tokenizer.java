// Stand-in for the Kuromoji tokenizer library's Tokenizer: only the members ScoreSystem calls.
// The tokenizing is handed on to com.atilika.kuromoji.ipadic.Tokenizer (kuromoji-ipadic).
package org.cyvedex.kuromoji;

import java.util.ArrayList;
import java.util.List;

public class Tokenizer {

	private final com.atilika.kuromoji.ipadic.Tokenizer tokenizer = new com.atilika.kuromoji.ipadic.Tokenizer();

	public static Builder builder() {
		return new Builder();
	}

	public List<Token> tokenize(String text) {
		List<Token> tokens = new ArrayList<Token>();
		for (com.atilika.kuromoji.ipadic.Token token : tokenizer.tokenize(text)) {
			tokens.add(new Token(token.getSurface()));
		}
		return tokens;
	}

	public static class Builder {
		public Tokenizer build() {
			return new Tokenizer();
		}
	}
}
