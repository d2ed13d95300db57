/*
 * Exercises OknoLoguDataElement end to end. A painted window checks run on the real screen and the
 * value it stores in Memory. Binary save and open through a temporary file, and XML export and
 * import through strings, must return the same expressions. Other tests check copyTo and the
 * rewriting of expressions.
 */
package extensions.ktm.autoclicker.sznurkownia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import io.OpenByteBufferFile;
import io.SaveByteBufferFile;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Robot;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.LinkedList;

import ktm.autoclicker.data.Memory;
import ktm.autoclicker.io.xml.SaveXMLData;
import ktm.autoclicker.player.PlayerSetup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import parvusUtils.xml.FlagaXML;

public class OknoLoguDataElementTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Builds an element with both expressions set, so each test starts from known values.
	 */
	private OknoLoguDataElement element(String startPointExpression, String endYPosExpression) {
		OknoLoguDataElement element = new OknoLoguDataElement();
		element.setStartPointExpression(startPointExpression);
		element.setEndYPosExpression(endYPosExpression);
		return element;
	}

	/**
	 * Compares both expressions, since every round-trip test must keep the two apart.
	 */
	private void assertExpressions(String startPointExpression, String endYPosExpression, OknoLoguDataElement element) {
		assertEquals(startPointExpression, element.getStartPointExpression());
		assertEquals(endYPosExpression, element.getEndYPosExpression());
	}

	@Test
	public void runStoresWhereTheLogWindowEnds() throws Exception {
		// A log window at the top left of the screen: dark above row 100, white from row 100 down
		Window window = new Window(null) {
			@Override
			public void paint(Graphics g) {
				g.setColor(Color.BLACK);
				g.fillRect(0, 0, 300, 100);
				g.setColor(Color.WHITE);
				g.fillRect(0, 100, 300, 200);
			}
		};
		// The window sits at the screen origin, so window and screen coordinates match for the
		// Robot's reads.
		window.setBounds(0, 0, 300, 300);
		window.setVisible(true);
		Robot robot = new Robot();
		try {
			// Polls for up to 100 × 50 ms, which is five seconds, until both boundary pixels show
			// the painted colours, because the window appears on screen asynchronously.
			for (int i = 0; i < 100 && !(robot.getPixelColor(100, 99).equals(Color.BLACK) && robot.getPixelColor(100, 100).equals(Color.WHITE)); i++) {
				Thread.sleep(50);
			}
			Memory memory = new Memory();
			// The start point is given as a bracket expression, and the second expression names
			// the Memory variable that receives the result.
			element("(100, 10)", "logEnd").run(robot, new PlayerSetup(), memory);
			assertEquals(91, memory.getVariable("logEnd").getValue());
		} finally {
			// The window is disposed even when an assertion fails, so later tests do not see it on
			// screen.
			window.dispose();
		}
	}

	@Test
	public void savesAndOpensThroughAFile() throws IOException {
		File file = folder.newFile();
		SaveByteBufferFile sbb = new SaveByteBufferFile();
		sbb.init(file);
		// The expression refers to p.x, which is not defined anywhere. The test passes because
		// saving stores expression text without evaluating it.
		element("(p.x, 10)", "logEnd").save(sbb);
		sbb.close();
		OpenByteBufferFile obb = new OpenByteBufferFile();
		obb.init(file);
		OknoLoguDataElement opened = new OknoLoguDataElement();
		opened.open(obb);
		assertExpressions("(p.x, 10)", "logEnd", opened);
	}

	@Test
	public void exportsAndImportsXML() throws IOException {
		StringWriter xml = new StringWriter();
		// The expression contains <, &, and quotes, so the exported XML only reads back if those
		// characters are escaped and restored.
		element("(a < 3 && b, \"x\")", "logEnd").saveAsXML(new SaveXMLData(xml));
		OknoLoguDataElement loaded = new OknoLoguDataElement();
		loaded.loadFromXML(FlagaXML.read(new StringReader(xml.toString())));
		assertExpressions("(a < 3 && b, \"x\")", "logEnd", loaded);
		try {
			// This document lacks endYPosExpression, and loading it must fail with an IOException
			// whose message names that flag.
			loaded.loadFromXML(FlagaXML.read(new StringReader("<ProcedureElement><startPointExpression>(1, 2)</startPointExpression></ProcedureElement>")));
			fail("element with no endYPosExpression accepted");
		} catch (IOException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("endYPosExpression"));
		}
	}

	@Test
	public void copiesItsExpressions() {
		OknoLoguDataElement copy = new OknoLoguDataElement();
		element("(1, 2)", "logEnd").copyTo(copy);
		assertExpressions("(1, 2)", "logEnd", copy);
	}

	@Test
	public void performsOperationOnBothExpressions() {
		OknoLoguDataElement element = element("(start.x, start.y)", "start");
		// The \b boundaries replace only the whole word start, so start.x becomes begin.x. Both
		// expressions must receive the operation.
		element.performOperationOnExpressions((expression, path, owner) -> expression.replaceAll("\\bstart\\b", "begin"), new LinkedList<Object>());
		assertExpressions("(begin.x, begin.y)", "begin", element);
	}
}
