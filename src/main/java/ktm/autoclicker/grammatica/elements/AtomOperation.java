/*
 * A flat-list element for an operator, holding its OperationType; type() returns 100, which the
 * flat-parse test checks.
 */
package ktm.autoclicker.grammatica.elements;

import ktm.autoclicker.grammatica.OperationType;

public class AtomOperation extends AtomExpressionElement {
	private final OperationType type;

	public AtomOperation(OperationType type) {
		this.type = type;
	}

	public OperationType getType() {
		return type;
	}

	@Override
	public int type() {
		return 100;
	}
}
