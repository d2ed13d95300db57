/*
 * Covers both parsers and the calculation. The flat analyzer returns a list of elements in which
 * signs, arguments, array items and bracket groups are already folded. The tree analyzer builds
 * nodes ordered by priority. Parsing.calculate evaluates expressions against a Memory holding p =
 * Point(4, 5), and its errors surface as IllegalArgumentException.
 */
package ktm.autoclicker.grammatica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.StringReader;
import java.util.List;

import ktm.autoclicker.data.Memory;
import ktm.autoclicker.data.objects.ClickerObject;
import ktm.autoclicker.data.objects.ObjectType;
import ktm.autoclicker.grammatica.elements.AtomArgumentCall;
import ktm.autoclicker.grammatica.elements.AtomExpressionElement;
import ktm.autoclicker.grammatica.elements.AtomValue;
import ktm.autoclicker.grammatica.generated.ParvusAnalyzer;
import ktm.autoclicker.grammatica.generated.ParvusAnalyzerTree;
import ktm.autoclicker.grammatica.generated.ParvusParser;
import ktm.autoclicker.grammatica.treeElements.AbstractTreeElement;
import ktm.autoclicker.grammatica.treeElements.AtomOperation;
import ktm.autoclicker.lang.LangSupportEngine;

import net.percederberg.grammatica.parser.ParserLogException;

import org.junit.Test;

public class ParsingTest {
	/**
	 * Runs only the flat analyzer and returns its top-level element list.
	 */
	private List<AtomExpressionElement> flat(String expression) throws Exception {
		ParvusAnalyzer analyzer = new ParvusAnalyzer();
		new ParvusParser(new StringReader(expression), analyzer).parse();
		return analyzer.getExpression();
	}

	/**
	 * Each call gets a fresh Memory in which p.x is 4 and p.y is 5.
	 */
	private Object calculate(String expression) {
		Memory memory = new Memory();
		memory.addVariable(new ClickerObject(ObjectType.Point, new Point(4, 5), "p"));
		return Parsing.getInstance().calculate(expression, memory);
	}

	@Test
	public void flatParseFoldsSignsArgumentsItemsAndBrackets() throws Exception {
		// The nine top-level elements are: f(1, 2), +, [3, 4, 5], *, (-5, 6), -, (0, 0, 30, 20),
		// -, and p.x. Each call, array, bracket group and member access folds into one element.
		List<AtomExpressionElement> list = flat("f(1, 2) + [3, 4, 5] * (-5, 6) - (0, 0, 30, 20) - p.x");
		assertEquals(9, list.size());
		assertEquals(100, list.get(1).type());
		assertEquals(3, ((List<?>) ((AtomValue) list.get(2)).getStoredValue()).size());
		// The point's stored value is a list of two argument lists. The first argument holds the
		// single value -5, so the minus sign was folded into the literal.
		List<List<AtomExpressionElement>> point = (List<List<AtomExpressionElement>>) ((AtomValue) list.get(4)).getStoredValue();
		assertEquals(2, point.size());
		assertEquals(1, point.get(0).size());
		assertEquals(-5, ((AtomValue) point.get(0).get(0)).getStoredValue());
		assertEquals(4, ((List<?>) ((AtomValue) list.get(6)).getStoredValue()).size());
		assertTrue(list.get(8) instanceof AtomArgumentCall);
	}

	@Test
	public void flatParseRejectsABracketOfThreeParts() throws Exception {
		try {
			// A bracket of three parts is neither a point nor a rectangle, so the flat parse fails
			// with the schema text.
			flat("(1, 2, 3)");
			fail("three parts accepted");
		} catch (ParserLogException e) {
			assertTrue(e.getMessage(), e.getMessage().contains(LangSupportEngine.schemas()));
		}
	}

	@Test
	public void treeParseKeepsHigherPriorityDeeper() throws Exception {
		ParvusAnalyzerTree analyzer = new ParvusAnalyzerTree();
		// Multiplication has the higher priority, so it ends up in the right subtree of the
		// addition, and the addition is the root.
		new ParvusParser(new StringReader("1+2*3"), analyzer).parse();
		AbstractTreeElement root = analyzer.getExpression();
		assertTrue(root instanceof AtomOperation);
		// The fully qualified name separates the tree AtomValue from the flat-list one imported
		// above.
		assertEquals(1, ((ktm.autoclicker.grammatica.treeElements.AtomValue) root.getLeft()).getValue());
		assertTrue(root.getRight() instanceof AtomOperation);
	}

	@Test
	public void calculatesPointsAndRectangles() {
		assertEquals(new Point(100, 50), calculate("(60+40, 100/2)"));
		// The four parts map to x 0, y 0, width 30, height 20.
		assertEquals(new Rectangle(0, 0, 30, 20), calculate("(0, 0, 30, 20)"));
	}

	@Test
	public void operatorPriorityAndPlainBrackets() {
		assertEquals(7, calculate("1+2*3"));
		// A bracket with one part only groups, giving (1+2)*3 = 9 instead of 7.
		assertEquals(9, calculate("(1+2)*3"));
		// 10-4-3 = 3 shows left-to-right grouping; grouping from the right would give 10-(4-3) =
		// 9.
		assertEquals(3, calculate("10-4-3"));
		assertEquals(new Point(-5, 3), calculate("(-5, 3)"));
		// The minus after * has no left operand, so it negates 5.
		assertEquals(-10, calculate("2*-5"));
	}

	@Test
	public void comparisonsJoinsAndLogic() {
		// 2<3 is true and false, giving false. Comparisons bind tighter than && and ||.
		assertEquals(false, calculate("2 < 3 && false"));
		// 1>=2 is false, but 2!=3 is true, so || gives true.
		assertEquals(true, calculate("1 >= 2 || 2 != 3"));
		// "a" + 1 joins to "a1", which equals the literal "a1".
		assertEquals(true, calculate("\"a\" + 1 == \"a1\""));
	}

	@Test
	public void memberAccessOnVariablesAndValues() {
		// p.x is 4, and adding 1 gives 5.
		assertEquals(5, calculate("p.x + 1"));
		// The array literal evaluates to a java.util.List, so its public size() method can be
		// called.
		assertEquals(3, calculate("[1, 2, 3].size()"));
		assertEquals("b", calculate("\"abc\".substring(1, 2)"));
		// "abcd".length() is 4, so the member chain binds before the addition and 1 + 4 gives 5.
		assertEquals(5, calculate("1 + \"abc\".concat(\"d\").length()"));
	}

	@Test
	public void unknownVariableAndSyntaxErrorFailUnchecked() {
		try {
			// q is not in Memory, so the lookup fails with a message naming it.
			calculate("q");
			fail("unknown variable accepted");
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("q"));
		}
		try {
			// The syntax error is wrapped with the parser's exception kept as the cause, and the
			// message is copied unchanged.
			calculate("(1,");
			fail("syntax error accepted");
		} catch (IllegalArgumentException e) {
			assertTrue(e.getCause() instanceof ParserLogException);
			assertEquals(e.getCause().getMessage(), e.getMessage());
		}
	}
}
