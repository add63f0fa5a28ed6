package uk.co.quasaren.main;

import java.io.OutputStream;

import javax.swing.JTextArea;

/**
 * The stream behind System.out and System.err when the server runs with its window: it writes into the console's text area.
 */
public class ServerConsole extends OutputStream {

	private final JTextArea textArea;

	public ServerConsole(JTextArea textArea) {
		this.textArea = textArea;
	}

	@Override
	public void write(int b) {
		write(new byte[] { (byte) b }, 0, 1);
	}

	@Override
	public void write(byte[] b, int off, int len) {
		textArea.append(new String(b, off, len));
	}
}
