/*
 * Computes binary arithmetic, comparison, string-join and logic results from its two children. It
 * also negates its single right child. Its priority decides how deep it sits in the tree.
 */
package ktm.autoclicker.grammatica.treeElements;

import ktm.autoclicker.data.Memory;

/**
 * An operation on the values of its children; a minus with no left child negates.
 */
public class AtomOperation extends AbstractTreeElement {
	public enum OperationTypes {
		/**
		 * Lower numbers bind looser: logic 1, comparisons 2, add and subtract 3, multiply and
		 * divide 4, values 5. That is why 1+2*3 keeps the multiplication below the addition and
		 * gives 7.
		 */
		NOTLESS(2), NOTMORE(2), LESS(2), MORE(2), EQUALS(2), DIFFERENT(2), AND(1), OR(1), ADD(3), MINUS(3), MULTIPLY(4), DIVIDE(4);

		private final int priority;

		OperationTypes(int priority) {
			this.priority = priority;
		}
	}

	private final OperationTypes type;

	public AtomOperation(OperationTypes type) {
		this.type = type;
	}

	@Override
	public int getNodePriority() {
		return type.priority;
	}

	@Override
	public Object calculate(Memory memory) {
		// The right child is calculated first, because every operation has one, while a left child
		// may be absent.
		Object right = getRight().calculate(memory);
		if (getLeft() == null) {
			// Any node without a left child negates its right value as an Integer, as in 2*-5
			// giving -10.
			return -(Integer) right;
		}
		Object left = getLeft().calculate(memory);
		switch (type) {
			case ADD:
				// If either side is a String, the two are joined as text, so "a" + 1 gives "a1";
				// otherwise both must be Integers.
				if (left instanceof String || right instanceof String) {
					return "" + left + right;
				}
				return (Integer) left + (Integer) right;
			case EQUALS:
				// Equality uses equals, so values of different types, such as 1 and "1", compare
				// unequal.
				return left.equals(right);
			case DIFFERENT:
				return !left.equals(right);
			case AND:
				return (Boolean) left && (Boolean) right;
			case OR:
				return (Boolean) left || (Boolean) right;
			default:
				// The remaining types need Integer operands; any other operand type throws
				// ClassCastException.
				return integers((Integer) left, (Integer) right);
		}
	}

	private Object integers(int left, int right) {
		switch (type) {
			case MINUS:
				return left - right;
			case MULTIPLY:
				return left * right;
			case DIVIDE:
				// Division truncates toward zero, so 7/2 gives 3, and a divisor of zero throws
				// ArithmeticException.
				return left / right;
			case LESS:
				return left < right;
			case MORE:
				return left > right;
			case NOTLESS:
				return left >= right;
			default:
				// Only NOTMORE reaches here, giving less-or-equal.
				return left <= right;
		}
	}
}
