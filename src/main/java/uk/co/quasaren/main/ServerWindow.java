/*
 * Builds the Swing console window for the server and routes both System.out and System.err into
 * its read-only text area through a ServerConsole stream, so every println in the server shows up
 * there. The Send button passes the command field's text to ServerCommandManager.processCommand
 * and then clears the field. The constructor builds the widgets first and redirects output
 * afterwards, because the stream needs textArea to exist.
 */
package uk.co.quasaren.main;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.PrintStream;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.text.DefaultCaret;

/**
 * 
 * 
 * Class that manages the server console
 * 
 */
public class ServerWindow {

	private JFrame frmChatroomsServerConsole;
	private JTextField txtCommand;
	/**
	 * Public and written by the ServerConsole stream; it is null until initialize has run.
	 */
	public JTextArea textArea;

	/**
	 * Create the application.
	 */
	public ServerWindow() {
		try {
			// If the system look and feel cannot be set, only a stack trace is printed and the
			// default look is kept.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Must come before the redirect below, or ServerConsole would be handed a null text area.
		initialize();

		PrintStream out = new PrintStream(new ServerConsole(this.textArea));
		System.setOut(out);
		// Both streams share one PrintStream, so errors and normal output appear mixed in the same
		// area.
		System.setErr(out);
	}

	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {
		this.frmChatroomsServerConsole = new JFrame();
		this.frmChatroomsServerConsole.setTitle("Chatrooms server console");
		this.frmChatroomsServerConsole.setResizable(false);
		this.frmChatroomsServerConsole.setBounds(100, 100, 650, 432);
		// Closing the window ends the whole JVM, just as /stop does.
		this.frmChatroomsServerConsole.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

		JPanel panel = new JPanel();
		this.frmChatroomsServerConsole.getContentPane().add(panel, BorderLayout.CENTER);
		// With no layout manager, each component is placed by the pixel bounds set on it; the
		// frame cannot be resized, so these bounds stay valid.
		panel.setLayout(null);

		this.textArea = new JTextArea();
		this.textArea.setFont(new Font("Courier New", Font.BOLD, 11));
		this.textArea.setForeground(Color.WHITE);
		this.textArea.setBackground(Color.BLACK);
		this.textArea.setEditable(false);
		this.textArea.setMargin(new Insets(4, 4, 4, 4));
		this.textArea.setLineWrap(true);

		this.txtCommand = new JTextField();
		this.txtCommand.setBounds(10, 364, 501, 28);
		panel.add(this.txtCommand);
		this.txtCommand.setColumns(10);

		JButton btnSend = new JButton("Send");
		btnSend.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// An empty field splits into a single empty word, which matches no command, so
				// pressing Send with nothing typed does nothing.
				ServerCommandManager.processCommand(txtCommand.getText());
				txtCommand.setText("");
			}
		});
		btnSend.setBounds(523, 365, 117, 29);
		panel.add(btnSend);

		DefaultCaret caret = (DefaultCaret) textArea.getCaret();
		// ALWAYS_UPDATE moves the caret on every document change, even one made off the event
		// thread, so the view keeps scrolling to the newest output.
		caret.setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);

		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBorder(BorderFactory.createEmptyBorder());
		scrollPane.setBounds(0, 0, 650, 358);
		scrollPane.setViewportView(this.textArea);
		panel.add(scrollPane);

		this.frmChatroomsServerConsole.setVisible(true);
	}
}
