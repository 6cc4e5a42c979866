// Stand-in for the Kuromoji tokenizer library's Token: only the member ScoreSystem calls.
// Its surface form comes from a com.atilika.kuromoji.ipadic.Token (kuromoji-ipadic).
package org.cyvedex.kuromoji;

public class Token {

	private final String surfaceForm;

	public Token(String surfaceForm) {
		this.surfaceForm = surfaceForm;
	}

	public String getSurfaceForm() {
		return surfaceForm;
	}
}
