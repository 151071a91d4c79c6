/*
 * JUnit tests that drive the Swing frame `map` on the event dispatch thread by typing corner
 * coordinates into four text fields, firing the button action and then sending synthetic mouse
 * presses straight to its handler. The tests check the `mode` value, the form's component count,
 * painted pixels, the exported text area and the `ans.txt` file.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class mapTest {
	map m;

	@Before
	public void open() throws Exception {
		// invokeAndWait blocks until the frame exists, so every test starts from a freshly built
		// form.
		EventQueue.invokeAndWait(() -> m = new map());
	}

	@After
	public void close() throws Exception {
		EventQueue.invokeAndWait(() -> m.dispose());
		// Removes the file written by the right-button export.
		new File("ans.txt").delete();
	}

	void press(int x, int y, int button) {
		// Calls the handler directly with click count 1 and no popup trigger.
		m.mousePressed(new MouseEvent(m, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false, button));
	}

	// top-left 33.3 N 35.0 E at pixel (100,100), bottom-right 32.3 N 36.0 E at (300,300)
	void calibrate() {
		m.txt2.setText("33.3");
		m.txt1.setText("35.0");
		m.txt4.setText("32.3");
		m.txt3.setText("36.0");
		m.actionPerformed(new ActionEvent(m.bot, 0, ""));
		// These two presses tie the typed corner coordinates to pixels (100,100) and (300,300).
		press(100, 100, MouseEvent.BUTTON1);
		press(300, 300, MouseEvent.BUTTON1);
	}

	@Test
	public void calibrateNeedsAllFourFields() throws Exception {
		EventQueue.invokeAndWait(() -> {
			m.txt1.setText("35.0");
			m.txt2.setText("33.3");
			m.txt3.setText("36.0");
			// With the fourth field empty, parsing throws before the form changes, so mode stays 0
			// and all 9 form components remain.
			assertThrows(NumberFormatException.class, () -> m.actionPerformed(new ActionEvent(m.bot, 0, "")));
			assertEquals(0, m.mode);
			assertEquals(9, m.c.getComponentCount());
			m.txt4.setText("32.3");
			m.actionPerformed(new ActionEvent(m.bot, 0, ""));
			assertEquals(1, m.mode);
			assertEquals(0, m.c.getComponentCount());
		});
	}

	@Test
	public void markPointsFromTheCalibration() throws Exception {
		EventQueue.invokeAndWait(() -> {
			calibrate();
			press(100, 100, MouseEvent.BUTTON1);
			press(200, 200, MouseEvent.BUTTON1);
			press(300, 300, MouseEvent.BUTTON1);
			press(100, 300, MouseEvent.BUTTON1);
			// (200,200) lies halfway between the corners, giving 33.3 - 0.5 = 32.8 N and 35.0 +
			// 0.5 = 35.5 E.
			BufferedImage b = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
			m.paint(b.getGraphics());
			assertEquals(Color.red.getRGB(), b.getRGB(100, 300));
			// (300,100) was never pressed, so it must not be painted red.
			assertNotEquals(Color.red.getRGB(), b.getRGB(300, 100));
			press(0, 0, MouseEvent.BUTTON3);
		});
		String[] got = m.tea.getText().split(",");
		double[] want = {33.3, 35.0, 32.8, 35.5, 32.3, 36.0, 32.3, 35.0};
		assertEquals(want.length, got.length);
		for (int i = 0; i < want.length; i++)
			assertEquals(want[i], Double.parseDouble(got[i]), 1e-9);
	}

	@Test
	public void middleButtonClearsTheList() throws Exception {
		EventQueue.invokeAndWait(() -> {
			calibrate();
			press(150, 150, MouseEvent.BUTTON1);
			press(150, 150, MouseEvent.BUTTON2);
		});
		assertEquals("", m.ans);
		assertEquals("", m.ians);
	}

	@Test
	public void rightButtonExportsAndStartsAfresh() throws Exception {
		EventQueue.invokeAndWait(() -> {
			calibrate();
			press(200, 200, MouseEvent.BUTTON1);
			press(0, 0, MouseEvent.BUTTON3);
		});
		// Each exported value is followed by a comma, including the last.
		String list = "32.8,35.5,";
		assertEquals(list, m.tea.getText());
		assertEquals(list, Files.readString(new File("ans.txt").toPath()));
		assertEquals("", m.ans);
		assertEquals(2, m.mode);
	}

	@Test
	public void restartBringsTheFormBackInOrder() throws Exception {
		EventQueue.invokeAndWait(() -> {
			// Snapshot taken before calibration empties the container, compared after the restart
			// button.
			List<Component> form = Arrays.asList(m.c.getComponents());
			calibrate();
			press(0, 0, MouseEvent.BUTTON3);
			m.actionPerformed(new ActionEvent(m.bot1, 0, ""));
			assertEquals(0, m.mode);
			assertEquals(form, Arrays.asList(m.c.getComponents()));
			calibrate();
			assertEquals("", m.ans);
		});
	}
}
