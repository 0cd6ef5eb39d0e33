package unnamed;

import java.io.IOException;

public class PromptReader {
	private String prompt;

	public PromptReader(String prompt) {
		this.prompt = prompt;

	}

	public final String getPrompt() {
		return prompt;
	}

	/**
	 * Reads one byte per character until LF, CR or the end of the input. A backspace removes the
	 * last character and does nothing on an empty buffer.
	 */
	public String readLine() throws IOException {
		System.out.print(prompt);

		StringBuffer buffer = new StringBuffer(30);
		int ch;
		while ((ch = System.in.read()) != -1 && ch != '\n' && ch != '\r') {
			if (ch == '\b') {
				if (buffer.length() == 0)
					continue;
				else
					buffer.setLength(buffer.length() - 1);
			} else {
				buffer.append((char) ch);
			}
		}

		// discard whatever is still waiting on the input
		int remaining = System.in.available();
		// This drops bytes left over, such as the LF after a CR, so the next readLine does not
		// return an empty line at once.
		for (int i = 0; i < remaining; i++) {
			System.in.read();
		}

		return buffer.toString();

	}

}
