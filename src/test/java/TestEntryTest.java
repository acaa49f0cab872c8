/*
 * Tests for the TestEntry window, written with JUnit 5. Before each test a new TestEntry is built
 * on the event thread. Each test reads the window's private components by reflection through get
 * and presses buttons through click, which waits until the listeners have finished. Dialogs block
 * the clicked handler, so answerDialogs starts a polling timer before the click that triggers
 * them. Teardown stops that timer and disposes every frame, so a later test does not see windows
 * left over from an earlier one.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Drives the real "Test Entry" window: its components are reached by their field names, buttons
 * and checkboxes are clicked on the event thread, and every dialog is answered by a timer.
 */
class TestEntryTest {
	/**
	 * Alternates score and total for rows 1 to 5, so index i in enter receives pairs[i]: even
	 * indexes are scores and odd indexes are totals.
	 */
	private static final String[] ENTRY_FIELDS = { "score1TF", "total1TF", "score2TF", "total2TF", "score3TF",
			"total3TF", "score4TF", "total4TF", "score5TF", "total5TF" };

	private TestEntry entry;
	/**
	 * Stays null unless a test calls answerDialogs, which is why close checks it before stopping
	 * it.
	 */
	private Timer answerer;

	@BeforeEach
	void open() throws Exception {
		// invokeAndWait returns only after the constructor has finished on the event thread, so
		// every field exists before a test reads it.
		SwingUtilities.invokeAndWait(() -> entry = new TestEntry());
	}

	@AfterEach
	void close() {
		if (answerer != null) {
			answerer.stop();
		}
		for (Frame frame : Frame.getFrames()) {
			frame.dispose();
		}
	}

	@SuppressWarnings("unchecked")
	private <T> T get(String name) {
		try {
			Field field = TestEntry.class.getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(entry);
		} catch (ReflectiveOperationException e) {
			// A misspelled field name fails the test as an assertion error instead of a checked
			// reflection exception.
			throw new AssertionError(e);
		}
	}

	private String text(String name) {
		return this.<JTextField>get(name).getText();
	}

	private void click(String name) throws Exception {
		AbstractButton button = get(name);
		// Runs the click on the event thread and waits for it. Any exception a listener throws
		// comes back wrapped in InvocationTargetException, and the exit test relies on that.
		SwingUtilities.invokeAndWait(button::doClick);
	}

	/** Ticks the five rows and types score/total pairs into them. */
	private void enter(double... pairs) throws Exception {
		click("selectAllB");
		for (int i = 0; i < pairs.length; i++) {
			// Concatenating a double gives text such as "80.0", which is why the expected results
			// carry ".0". Fields past the given pairs keep their current text.
			this.<JTextField>get(ENTRY_FIELDS[i]).setText(pairs[i] + "");
		}
	}

	/** Answers each option pane that opens with OK, typing the next text where it asks for one. */
	private List<Object> answerDialogs(String... texts) {
		List<Object> messages = new ArrayList<>();
		Iterator<String> next = Arrays.asList(texts).iterator();
		// The timer fires on the event thread every 50 ms. A modal dialog keeps events
		// dispatching, so it can answer a dialog while the clicked handler is still blocked. If
		// more input dialogs open than there are texts, next.next() throws.
		answerer = new Timer(50, e -> {
			for (Window window : Window.getWindows()) {
				// Only showing windows are searched, so a dialog that has already been closed is
				// not answered a second time.
				JOptionPane pane = window.isShowing() ? find(window, JOptionPane.class) : null;
				if (pane != null) {
					messages.add(pane.getMessage());
					if (pane.getWantsInput()) {
						find(pane, JTextField.class).setText(next.next());
					}
					// Presses the first button found in depth-first order, which these tests treat
					// as OK.
					find(pane, JButton.class).doClick();
				}
			}
		});
		answerer.start();
		return messages;
	}

	/**
	 * Searches depth-first in component order and returns the first instance of the type, or null
	 * when there is none.
	 */
	private static <T> T find(Container container, Class<T> type) {
		for (Component child : container.getComponents()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			T found = child instanceof Container ? find((Container) child, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	void mainOpensWindowWithUntickedRowsAndDisabledFields() throws Exception {
		TestEntry.main(new String[0]);
		// The empty task runs only after the events that main queued earlier have been processed,
		// so the window is up by the time the frames are checked.
		SwingUtilities.invokeAndWait(() -> { });
		JFrame shown = null;
		for (Frame frame : Frame.getFrames()) {
			if (frame.isShowing()) {
				shown = (JFrame) frame;
			}
		}
		assertEquals("Test Entry", shown.getTitle());
		List<String> rows = new ArrayList<>();
		int disabled = 0;
		for (Component c : shown.getContentPane().getComponents()) {
			if (c instanceof JCheckBox) {
				rows.add(((JCheckBox) c).getText());
				assertFalse(((JCheckBox) c).isSelected());
			}
			// Counts only text fields placed directly in the content pane that are disabled.
			disabled += c instanceof JTextField && !c.isEnabled() ? 1 : 0;
		}
		assertEquals(List.of("Test 1", "Test 2", "Test 3", "Test 4", "Test 5"), rows);
		assertEquals(10, disabled);
	}

	@Test
	void tickingRowEnablesItsFieldsAndUntickingDisablesThem() throws Exception {
		for (int row = 1; row <= 5; row++) {
			click("test" + row + "CB");
			assertTrue(this.<JTextField>get("score" + row + "TF").isEnabled());
			assertTrue(this.<JTextField>get("total" + row + "TF").isEnabled());
			click("test" + row + "CB");
			assertFalse(this.<JTextField>get("score" + row + "TF").isEnabled());
			assertFalse(this.<JTextField>get("total" + row + "TF").isEnabled());
		}
	}

	@Test
	void selectAllTicksEveryRowAndEnablesEveryField() throws Exception {
		click("selectAllB");
		for (int row = 1; row <= 5; row++) {
			assertTrue(this.<JCheckBox>get("test" + row + "CB").isSelected());
		}
		for (String name : ENTRY_FIELDS) {
			assertTrue(this.<JTextField>get(name).isEnabled(), name);
		}
	}

	@Test
	void calculateShowsScoresPercentAndSortedScoresWithoutLowest() throws Exception {
		// Totals are 315/425, which gives 74.1176... percent. Dropping 45/100 leaves 270/325,
		// which gives 83.0769... percent.
		enter(80, 100, 60, 75, 90, 100, 40, 50, 45, 100);
		click("calculateB");
		assertEquals("80.0/100.0", text("finalS1TF"));
		assertEquals("60.0/75.0", text("finalS2TF"));
		assertEquals("40.0/50.0", text("finalS4TF"));
		assertEquals("74.11764705882354", text("percentTF"));
		// 45/100 is the lowest percentage though 40/50 is the lowest score.
		assertEquals(List.of("Dropped", "80.0", "60.0", "40.0", "90.0"), List.of(text("finalWO1TF"),
				text("finalWO2TF"), text("finalWO3TF"), text("finalWO4TF"), text("finalWO5TF")));
		assertEquals("83.07692307692308", text("percentWOTF"));
	}

	@Test
	void writeToFileRecalculatesAsksNamesAndWritesRows() throws Exception {
		enter(80, 100, 60, 75, 90, 100, 40, 50, 45, 100);
		// Started before the click, because click does not return until the handler has finished,
		// and the handler waits on both name prompts.
		List<Object> prompts = answerDialogs("Ada", "Lovelace");
		click("fileWriteB");
		assertEquals(List.of("Please enter students first name: ", "Please enter students last name: "), prompts);
		// Reads StudentScores.txt from the working directory. The final empty string means the
		// file ends with a blank line.
		assertEquals(List.of("FirstName    LastName    Test1    Test2    Test3    Test4    Test5",
				"Ada    Lovelace    80.0/100.0        60.0/75.0        90.0/100.0        40.0/50.0        45.0/100.0"
						+ "    74.11764705882354%",
				"                    Dropped    80.0    60.0    40.0    90.0    83.07692307692308%", ""),
				Files.readAllLines(Path.of("StudentScores.txt")));
	}

	@Test
	void clearEmptiesEveryFieldUnticksEveryRowAndDisablesEntry() throws Exception {
		enter(80, 100, 60, 75, 90, 100, 40, 50, 45, 100);
		click("calculateB");
		click("clearB");
		for (int row = 1; row <= 5; row++) {
			assertFalse(this.<JCheckBox>get("test" + row + "CB").isSelected());
			assertEquals("", text("finalS" + row + "TF"));
			assertEquals("", text("finalWO" + row + "TF"));
		}
		for (String name : ENTRY_FIELDS) {
			assertEquals("", text(name));
			assertFalse(this.<JTextField>get(name).isEnabled(), name);
		}
		assertEquals("", text("percentTF"));
		assertEquals("", text("percentWOTF"));
	}

	@Test
	void exitAndClosingTheWindowEndWithStatusZero() throws Exception {
		List<Integer> statuses = new ArrayList<>();
		// Turns System.exit into a SecurityException after recording the status, and lets every
		// other permission check pass. The exception leaves the listener and reaches invokeAndWait
		// as an InvocationTargetException.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				statuses.add(status);
				throw new SecurityException("exit " + status);
			}
		});
		try {
			assertThrows(InvocationTargetException.class, () -> click("exitB"));
			JFrame frame = get("frame");
			assertThrows(InvocationTargetException.class, () -> SwingUtilities.invokeAndWait(
					() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING))));
		} finally {
			// The security manager is removed even when an assertion fails, so later tests can
			// exit normally.
			System.setSecurityManager(null);
		}
		assertEquals(List.of(0, 0), statuses);
	}

	@Test
	void blankFieldsCountAsZero() throws Exception {
		// Only rows 1 and 5 hold values, 120/200 in all, which gives 60 percent. Rows 2 to 4 are
		// blank, and dropping the blank row 2 leaves the same 120/200.
		enter(80, 100);
		this.<JTextField>get("score5TF").setText("40");
		this.<JTextField>get("total5TF").setText("100");
		click("calculateB");
		assertEquals("0.0/0.0", text("finalS2TF"));
		assertEquals("60.0", text("percentTF"));
		// A blank row counts as 0% and is dropped before any entered test.
		assertEquals("60.0", text("percentWOTF"));
	}

	@Test
	void nonNumberShowsMessageAndProgramGoesOn() throws Exception {
		enter(80, 100);
		this.<JTextField>get("score2TF").setText("abc");
		// No texts are passed, because the error message dialog asks for no input.
		List<Object> messages = answerDialogs();
		click("calculateB");
		assertEquals(List.of("Please enter a number zero or greater: "), messages);
		// With the bad field blank again, the second calculation succeeds at 80/100.
		this.<JTextField>get("score2TF").setText("");
		click("calculateB");
		assertEquals("80.0", text("percentTF"));
	}

	@Test
	void lowestPercentDropsWithItsOwnTotalAndEarliestOfEqualLowest() throws Exception {
		// Dropping test 1 leaves 265/350; dropping the equal percentage of test 2 would leave 290/400.
		enter(50, 100, 25, 50, 70, 100, 80, 100, 90, 100);
		click("calculateB");
		// The equal 50 percent tie is settled in favour of test 1, the earliest row, so test 1 is
		// the one dropped.
		assertEquals("75.71428571428571", text("percentWOTF"));
		assertEquals("25.0", text("finalWO2TF"));
	}
}
