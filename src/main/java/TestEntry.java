import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.io.PrintWriter;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class TestEntry {
	/**
	 * These values are static, so they are shared by every TestEntry instance. Each press of
	 * Calculate overwrites them.
	 */
	private static double score1, score2, score3, score4, score5, total1, total2, total3, total4, total5;
	private static double percentOverall, percentWO, scoreTotal, totalPoints;
	// Set by each press of Calculate: false when a field held no number.
	private boolean calculated;

	private JFrame frame;
	private Test1CBHandler test1Handler;
	private Test2CBHandler test2Handler;
	private Test3CBHandler test3Handler;
	private Test4CBHandler test4Handler;
	private Test5CBHandler test5Handler;
	private SelectAllButtonHandler selectAllHandler;
	private CalculateButtonHandler calculateBHandler;
	private WriteToFileHandler fileWriteHandler;
	private ClearButtonHandler clearHandler;
	private ExitButtonHandler exitHandler;
	private JTextField score1TF;
	private JTextField total1TF;
	private JTextField score2TF;
	private JTextField total2TF;
	private JTextField score3TF;
	private JTextField total3TF;
	private JTextField score4TF;
	private JTextField total4TF;
	private JTextField score5TF;
	private JTextField total5TF;
	private JLabel testScoreJL;
	private JLabel totalPointsJL;
	private JCheckBox test1CB;
	private JCheckBox test2CB;
	private JCheckBox test3CB;
	private JCheckBox test4CB;
	private JCheckBox test5CB;
	private JButton fileWriteB;
	private JButton selectAllB;
	private JButton clearB;
	private JButton exitB;
	private JButton calculateB;
	private JTextField finalS1TF;
	private JTextField finalS2TF;
	private JTextField finalS3TF;
	private JTextField finalS4TF;
	private JTextField finalS5TF;
	private JLabel percentJL;
	private JTextField percentTF;
	private JLabel overallWOJL;
	private JTextField finalWO1TF;
	private JTextField finalWO2TF;
	private JTextField finalWO3TF;
	private JTextField finalWO4TF;
	private JTextField finalWO5TF;
	private JLabel percentWOJL;
	private JTextField percentWOTF;
	private JLabel lbllowestToHighest;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// The frame is built and shown on the Swing event dispatch thread. Every handler below
		// also runs on that thread.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					TestEntry window = new TestEntry();
					window.frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the application.
	 */
	public TestEntry() {
		initialize();
	}

	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {
		frame = new JFrame();
		frame.setBounds(100, 100, 950, 300);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// With a null layout, every component needs the explicit setBounds call below, or it is
		// not displayed.
		frame.getContentPane().setLayout(null);
		frame.setTitle("Test Entry");

		test1CB = new JCheckBox("Test 1");
		test1CB.setBounds(18, 42, 97, 23);
		frame.getContentPane().add(test1CB);

		test2CB = new JCheckBox("Test 2");
		test2CB.setBounds(18, 82, 97, 23);
		frame.getContentPane().add(test2CB);

		test3CB = new JCheckBox("Test 3");
		test3CB.setBounds(18, 126, 97, 23);
		frame.getContentPane().add(test3CB);

		test4CB = new JCheckBox("Test 4");
		test4CB.setBounds(18, 170, 97, 23);
		frame.getContentPane().add(test4CB);

		test5CB = new JCheckBox("Test 5");
		test5CB.setBounds(18, 211, 97, 23);
		frame.getContentPane().add(test5CB);

		score1TF = new JTextField();
		// Entry fields stay disabled until their test's checkbox is ticked. Disabling only blocks
		// typing, and Calculate still reads whatever text a field holds.
		score1TF.setEnabled(false);
		score1TF.setBounds(115, 43, 86, 20);
		frame.getContentPane().add(score1TF);
		score1TF.setColumns(10);

		testScoreJL = new JLabel("Test Score");
		testScoreJL.setBounds(115, 18, 79, 14);
		frame.getContentPane().add(testScoreJL);

		total1TF = new JTextField();
		total1TF.setEnabled(false);
		total1TF.setBounds(227, 43, 86, 20);
		frame.getContentPane().add(total1TF);
		total1TF.setColumns(10);

		totalPointsJL = new JLabel("Total Points");
		totalPointsJL.setBounds(227, 18, 78, 14);
		frame.getContentPane().add(totalPointsJL);

		score2TF = new JTextField();
		score2TF.setEnabled(false);
		score2TF.setBounds(115, 83, 86, 20);
		frame.getContentPane().add(score2TF);
		score2TF.setColumns(10);

		total2TF = new JTextField();
		total2TF.setEnabled(false);
		total2TF.setBounds(227, 83, 86, 20);
		frame.getContentPane().add(total2TF);
		total2TF.setColumns(10);

		score3TF = new JTextField();
		score3TF.setEnabled(false);
		score3TF.setBounds(115, 127, 86, 20);
		frame.getContentPane().add(score3TF);
		score3TF.setColumns(10);

		total3TF = new JTextField();
		total3TF.setEnabled(false);
		total3TF.setBounds(227, 127, 86, 20);
		frame.getContentPane().add(total3TF);
		total3TF.setColumns(10);

		score4TF = new JTextField();
		score4TF.setEnabled(false);
		score4TF.setBounds(115, 171, 86, 20);
		frame.getContentPane().add(score4TF);
		score4TF.setColumns(10);

		total4TF = new JTextField();
		total4TF.setEnabled(false);
		total4TF.setBounds(227, 171, 86, 20);
		frame.getContentPane().add(total4TF);
		total4TF.setColumns(10);

		score5TF = new JTextField();
		score5TF.setEnabled(false);
		score5TF.setBounds(115, 212, 86, 20);
		frame.getContentPane().add(score5TF);
		score5TF.setColumns(10);

		total5TF = new JTextField();
		total5TF.setEnabled(false);
		total5TF.setBounds(227, 212, 86, 20);
		frame.getContentPane().add(total5TF);
		total5TF.setColumns(10);

		fileWriteB = new JButton("Write to file");
		fileWriteB.setBounds(805, 126, 101, 23);
		frame.getContentPane().add(fileWriteB);

		selectAllB = new JButton("Select All");
		selectAllB.setBounds(805, 42, 101, 23);
		frame.getContentPane().add(selectAllB);

		clearB = new JButton("Clear");
		clearB.setBounds(805, 170, 101, 23);
		frame.getContentPane().add(clearB);

		calculateB = new JButton("Calculate");
		calculateB.setBounds(805, 82, 101, 23);
		frame.getContentPane().add(calculateB);

		exitB = new JButton("Exit");
		exitB.setBounds(807, 211, 99, 23);
		frame.getContentPane().add(exitB);

		JLabel overallJL = new JLabel("Score");
		overallJL.setBounds(346, 18, 58, 14);
		frame.getContentPane().add(overallJL);

		finalS1TF = new JTextField();
		// Result fields are filled only by Calculate and emptied by Clear. The user cannot type
		// into them.
		finalS1TF.setEditable(false);
		finalS1TF.setBounds(333, 43, 86, 20);
		frame.getContentPane().add(finalS1TF);
		finalS1TF.setColumns(10);

		finalS2TF = new JTextField();
		finalS2TF.setEditable(false);
		finalS2TF.setBounds(333, 83, 86, 20);
		frame.getContentPane().add(finalS2TF);
		finalS2TF.setColumns(10);

		finalS3TF = new JTextField();
		finalS3TF.setEditable(false);
		finalS3TF.setBounds(333, 127, 86, 20);
		frame.getContentPane().add(finalS3TF);
		finalS3TF.setColumns(10);

		finalS4TF = new JTextField();
		finalS4TF.setEditable(false);
		finalS4TF.setBounds(333, 171, 86, 20);
		frame.getContentPane().add(finalS4TF);
		finalS4TF.setColumns(10);

		finalS5TF = new JTextField();
		finalS5TF.setEditable(false);
		finalS5TF.setBounds(333, 212, 86, 20);
		frame.getContentPane().add(finalS5TF);
		finalS5TF.setColumns(10);

		percentJL = new JLabel("Percent");
		percentJL.setBounds(456, 18, 46, 14);
		frame.getContentPane().add(percentJL);

		percentTF = new JTextField();
		percentTF.setEditable(false);
		percentTF.setBounds(438, 43, 86, 20);
		frame.getContentPane().add(percentTF);
		percentTF.setColumns(10);

		overallWOJL = new JLabel("Score W/O Lowest");
		// This label sits at y 0, with the label at y 25 below it, so the two form a two-line
		// column heading.
		overallWOJL.setBounds(542, 0, 114, 14);
		frame.getContentPane().add(overallWOJL);

		finalWO1TF = new JTextField();
		finalWO1TF.setEditable(false);
		finalWO1TF.setColumns(10);
		finalWO1TF.setBounds(542, 45, 97, 20);
		frame.getContentPane().add(finalWO1TF);

		finalWO2TF = new JTextField();
		finalWO2TF.setEditable(false);
		finalWO2TF.setColumns(10);
		finalWO2TF.setBounds(542, 85, 97, 20);
		frame.getContentPane().add(finalWO2TF);

		finalWO3TF = new JTextField();
		finalWO3TF.setEditable(false);
		finalWO3TF.setColumns(10);
		finalWO3TF.setBounds(542, 129, 97, 20);
		frame.getContentPane().add(finalWO3TF);

		finalWO4TF = new JTextField();
		finalWO4TF.setEditable(false);
		finalWO4TF.setColumns(10);
		finalWO4TF.setBounds(542, 173, 97, 20);
		frame.getContentPane().add(finalWO4TF);

		finalWO5TF = new JTextField();
		finalWO5TF.setEditable(false);
		finalWO5TF.setColumns(10);
		finalWO5TF.setBounds(542, 214, 97, 20);
		frame.getContentPane().add(finalWO5TF);

		percentWOJL = new JLabel("Percent W/O Lowest");
		percentWOJL.setBounds(672, 18, 123, 14);
		frame.getContentPane().add(percentWOJL);

		percentWOTF = new JTextField();
		percentWOTF.setEditable(false);
		percentWOTF.setColumns(10);
		percentWOTF.setBounds(672, 45, 123, 20);
		frame.getContentPane().add(percentWOTF);

		lbllowestToHighest = new JLabel("(lowest to highest)");
		lbllowestToHighest.setBounds(542, 25, 114, 14);
		frame.getContentPane().add(lbllowestToHighest);

		test1Handler = new Test1CBHandler();
		test2Handler = new Test2CBHandler();
		test3Handler = new Test3CBHandler();
		test4Handler = new Test4CBHandler();
		test5Handler = new Test5CBHandler();
		selectAllHandler = new SelectAllButtonHandler();
		calculateBHandler = new CalculateButtonHandler();
		fileWriteHandler = new WriteToFileHandler();
		clearHandler = new ClearButtonHandler();
		exitHandler = new ExitButtonHandler();

		test1CB.addActionListener(test1Handler);
		test2CB.addActionListener(test2Handler);
		test3CB.addActionListener(test3Handler);
		test4CB.addActionListener(test4Handler);
		test5CB.addActionListener(test5Handler);
		selectAllB.addActionListener(selectAllHandler);
		calculateB.addActionListener(calculateBHandler);
		fileWriteB.addActionListener(fileWriteHandler);
		clearB.addActionListener(clearHandler);
		exitB.addActionListener(exitHandler);

	}

	/**
	 * Keeps the enabled state of test 1's score and total fields equal to the checkbox.
	 * Test2CBHandler through Test5CBHandler do the same for their own rows.
	 */
	public class Test1CBHandler implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			if (test1CB.isSelected()) {
				score1TF.setEnabled(true);
				total1TF.setEnabled(true);
			} else {
				score1TF.setEnabled(false);
				total1TF.setEnabled(false);
			}
		}
	}

	public class Test2CBHandler implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			if (test2CB.isSelected()) {
				score2TF.setEnabled(true);
				total2TF.setEnabled(true);
			} else {
				score2TF.setEnabled(false);
				total2TF.setEnabled(false);
			}
		}
	}

	public class Test3CBHandler implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			if (test3CB.isSelected()) {
				score3TF.setEnabled(true);
				total3TF.setEnabled(true);
			} else {
				score3TF.setEnabled(false);
				total3TF.setEnabled(false);
			}
		}
	}

	public class Test4CBHandler implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			if (test4CB.isSelected()) {
				score4TF.setEnabled(true);
				total4TF.setEnabled(true);
			} else {
				score4TF.setEnabled(false);
				total4TF.setEnabled(false);
			}
		}
	}

	public class Test5CBHandler implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			if (test5CB.isSelected()) {
				score5TF.setEnabled(true);
				total5TF.setEnabled(true);
			} else {
				score5TF.setEnabled(false);
				total5TF.setEnabled(false);
			}
		}
	}

	public class SelectAllButtonHandler implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			test1CB.setSelected(true);
			// setSelected does not fire an ActionEvent, so the test handlers never run here. The
			// fields are enabled directly, and each checkbox must be set together with its pair of
			// fields.
			score1TF.setEnabled(true);
			total1TF.setEnabled(true);
			test2CB.setSelected(true);
			score2TF.setEnabled(true);
			total2TF.setEnabled(true);
			test3CB.setSelected(true);
			score3TF.setEnabled(true);
			total3TF.setEnabled(true);
			test4CB.setSelected(true);
			score4TF.setEnabled(true);
			total4TF.setEnabled(true);
			test5CB.setSelected(true);
			score5TF.setEnabled(true);
			total5TF.setEnabled(true);
		}
	}

	public class CalculateButtonHandler implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			try {
				//Decision structures to make sure all fields will be filled in case
				//of incomplete data in the text fields. 
				if (score1TF.getText().equals("")) {
					score1 = 0;
				} else {
					score1 = Double.parseDouble(score1TF.getText());
				}
				if (score2TF.getText().equals("")) {
					score2 = 0;
				} else {
					score2 = Double.parseDouble(score2TF.getText());
				}
				if (score3TF.getText().equals("")) {
					score3 = 0;
				} else {
					score3 = Double.parseDouble(score3TF.getText());
				}
				if (score4TF.getText().equals("")) {
					score4 = 0;
				} else {
					score4 = Double.parseDouble(score4TF.getText());
				}
				if (score5TF.getText().equals("")) {
					score5 = 0;
				} else {
					score5 = Double.parseDouble(score5TF.getText());
				}
				if (total1TF.getText().equals("")) {
					total1 = 0;
				} else {
					total1 = Double.parseDouble(total1TF.getText());
				}
				if (total2TF.getText().equals("")) {
					total2 = 0;
				} else {
					total2 = Double.parseDouble(total2TF.getText());
				}
				if (total3TF.getText().equals("")) {
					total3 = 0;
				} else {
					total3 = Double.parseDouble(total3TF.getText());
				}
				if (total4TF.getText().equals("")) {
					total4 = 0;
				} else {
					total4 = Double.parseDouble(total4TF.getText());
				}
				if (total5TF.getText().equals("")) {
					total5 = 0;
				} else {
					total5 = Double.parseDouble(total5TF.getText());
				}

				// Doubles concatenate with a decimal part, so 85 out of 100 shows as "85.0/100.0".
				// The file written later copies this text as it is.
				finalS1TF.setText(score1 + "/" + total1);
				finalS2TF.setText(score2 + "/" + total2);
				finalS3TF.setText(score3 + "/" + total3);
				finalS4TF.setText(score4 + "/" + total4);
				finalS5TF.setText(score5 + "/" + total5);
				// These statics are overwritten below with the sums that exclude the dropped
				// score. Only the text already placed in percentTF keeps the overall figure.
				scoreTotal = score1 + score2 + score3 + score4 + score5;
				totalPoints = total1 + total2 + total3 + total4 + total5;
				percentOverall = (scoreTotal / totalPoints) * 100;
				percentTF.setText(percentOverall + "");
				
				//Storage arrays will be passed into the insertionSort
				//method and the value of the lowest score will be dropped that or its 
				//total value accordingly. 
				double[] dblStorage = { score1, score2, score3, score4, score5 };
				double[] dblTotalStorage = { total1, total2, total3, total4, total5 };
				insertionSort(dblStorage, dblTotalStorage);

				//Set the JText Fields in the WO calculator to show the array values. 
				//The lowest value will be set to dropped because we know for certain that
				//will be the score that will no longer be used in the calculations. 
				finalWO1TF.setText("Dropped");
				// After the sort, index 0 holds the test with the lowest percentage. Example: 40/50
				// (80%) and 45/100 (45%) drop 45/100. Indices 1 to 4 are shown in ascending
				// percentage order, so they no longer line up with the test numbers.
				finalWO2TF.setText(dblStorage[1] + "");
				finalWO3TF.setText(dblStorage[2] + "");
				finalWO4TF.setText(dblStorage[3] + "");
				finalWO5TF.setText(dblStorage[4] + "");

				//Calculations for the percent. 
				scoreTotal = dblStorage[1] + dblStorage[2] + dblStorage[3] + dblStorage[4];
				totalPoints = dblTotalStorage[1] + dblTotalStorage[2] + dblTotalStorage[3] + dblTotalStorage[4];
				percentWO = (scoreTotal / totalPoints) * 100;
				percentWOTF.setText(percentWO + "");
				calculated = true;
								
			} catch (NumberFormatException nfRef) {
				calculated = false;
				JOptionPane.showMessageDialog(null, "Please enter a number zero or greater: ");
			}
		}
	}
	
	//Insertion sort method that is called from the Calculate button. This method will be used for both the score array
	//and the total score array in order that the proper total score will be dropped according to the index where the 
	//score is in sync with the index where the total score should be. 
	void insertionSort(double ar[], double ar2[]) {

		int k;
		double temp;
		double temp2;

		// Sorts by percentage, ar[i] / ar2[i], ascending and applies every move to both arrays, so
		// each score stays paired with its own total. ar2 must be at least as long as ar. Example:
		// scores {40, 45, 90} with totals {50, 100, 100} become {45, 40, 90} and {100, 50, 100}.
		for (int i = 1; i < ar.length; i++) {
			temp = ar[i];
			temp2 = ar2[i];
			for (k = i; k > 0; k--) {
				// A test with no total points counts as 0%. Using <= stops at an equal percentage,
				// so ties keep their entry order and the earliest of the equal lowest is dropped.
				if ((ar2[k - 1] == 0 ? 0 : ar[k - 1] / ar2[k - 1]) <= (temp2 == 0 ? 0 : temp / temp2)) {
					break;
				} else {
					ar[k] = ar[k - 1];

					ar2[k] = ar2[k - 1];
				}
			}
			ar[k] = temp;
			ar2[k] = temp2;
		}
	}
	
	//Method to handle the write to file button. It is given a try catch block to catch the FileNotFound exeption. 
	//Also included is a method click to the calculate button, so that data will always be updated in case of change before
	//writing the data to file. 
	public class WriteToFileHandler implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			try {
				// doClick runs the Calculate handler synchronously on this thread. The output
				// fields are therefore refreshed from the current inputs before they are read. If
				// parsing fails, the error dialog appears and nothing is written.
				calculateB.doClick();
				if (!calculated) {
					return;
				}
				// PrintWriter(String) creates the file or truncates an existing one. Each write
				// therefore leaves only this header and one student's rows.
				PrintWriter outFile = new PrintWriter("StudentScores.txt");

				outFile.println("FirstName    LastName    Test1    Test2    Test3    Test4    Test5");
				String strFName = JOptionPane.showInputDialog("Please enter students first name: ");
				String strLName = JOptionPane.showInputDialog("Please enter students last name: ");
				// Cancel on either dialog returns null and stops the write. The file, already
				// truncated above, keeps only the header.
				if (strFName == null || strLName == null) {
					outFile.close();
					return;
				}
				// The first row lists the five score/total pairs in test order and ends with the
				// overall percent. The second row, indented under the name columns, holds the
				// sorted scores and the percent without the lowest.
				outFile.println(strFName + "    " + strLName 
						+ "    " + finalS1TF.getText() 
						+ "    " + "    " + finalS2TF.getText() 
						+ "    " + "    " + finalS3TF.getText() 
						+ "    " + "    " + finalS4TF.getText() 
						+ "    " + "    " + finalS5TF.getText() 
						+ "    " + percentTF.getText() + "%");
				outFile.println("                    " + finalWO1TF.getText() 
						+ "    " + finalWO2TF.getText() 
						+ "    " + finalWO3TF.getText() 
						+ "    " + finalWO4TF.getText() 
						+ "    " + finalWO5TF.getText() 
						+ "    " + percentWOTF.getText() + "%");
				outFile.println();
				outFile.close();
			} catch (FileNotFoundException e1) {
				JOptionPane.showMessageDialog(null, "StudentScores.txt could not be written: " + e1.getMessage());
			}
		}
	}
	
	//Method to clear all data in the text fields. 
	public class ClearButtonHandler implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Emptying the inputs makes any later Calculate treat every score and total as 0.
			// As in Select All, each checkbox is set together with its pair of fields.
			test1CB.setSelected(false);
			score1TF.setEnabled(false);
			total1TF.setEnabled(false);
			test2CB.setSelected(false);
			score2TF.setEnabled(false);
			total2TF.setEnabled(false);
			test3CB.setSelected(false);
			score3TF.setEnabled(false);
			total3TF.setEnabled(false);
			test4CB.setSelected(false);
			score4TF.setEnabled(false);
			total4TF.setEnabled(false);
			test5CB.setSelected(false);
			score5TF.setEnabled(false);
			total5TF.setEnabled(false);
			score1TF.setText("");
			score2TF.setText("");
			score3TF.setText("");
			score4TF.setText("");
			score5TF.setText("");
			total1TF.setText("");
			total2TF.setText("");
			total3TF.setText("");
			total4TF.setText("");
			total5TF.setText("");
			finalS1TF.setText("");
			finalS2TF.setText("");
			finalS3TF.setText("");
			finalS4TF.setText("");
			finalS5TF.setText("");
			percentTF.setText("");
			finalWO1TF.setText("");
			finalWO2TF.setText("");
			finalWO3TF.setText("");
			finalWO4TF.setText("");
			finalWO5TF.setText("");
			percentWOTF.setText("");
		}
	}
	//Method that terminates the program. 
	public class ExitButtonHandler implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// This ends the JVM, the same as closing the frame with EXIT_ON_CLOSE.
			System.exit(0);
		}
	}
}
