/*
 * Builds the value of a round-bracket group from its calculated parts, chosen by how many parts
 * there are.
 */
package ktm.autoclicker.grammatica.treeElements;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import ktm.autoclicker.data.Memory;
import ktm.autoclicker.lang.LangSupportEngine;

/**
 * Round brackets: one part is a plain bracket, two a Point, four a Rectangle.
 */
public class AtomBracketsElement extends AbstractTreeElement {
	private final List<AbstractTreeElement> parts = new ArrayList<AbstractTreeElement>();

	public void addElement(AbstractTreeElement part) {
		parts.add(part);
	}

	@Override
	public Object calculate(Memory memory) {
		switch (parts.size()) {
			case 1:
				return parts.get(0).calculate(memory);
			case 2:
				// Each coordinate is calculated from its own part, so (60+40, 100/2) gives
				// Point(100, 50).
				return new Point(number(0, memory), number(1, memory));
			case 4:
				return new Rectangle(number(0, memory), number(1, memory), number(2, memory), number(3, memory));
			default:
				// Zero, three, or five or more parts fail here with the user-facing schema text.
				throw new IllegalArgumentException(LangSupportEngine.schemas());
		}
	}

	/**
	 * A part that does not evaluate to an Integer fails with a ClassCastException; the Rectangle
	 * arguments go in x, y, width, height order.
	 */
	private int number(int index, Memory memory) {
		return (Integer) parts.get(index).calculate(memory);
	}
}
