/*
 * A flat-list element for a round bracket; type() returns 102.
 */
package ktm.autoclicker.grammatica.elements;

public class AtomBracket extends AtomExpressionElement {
	private final boolean open;

	public AtomBracket(boolean open) {
		this.open = open;
	}

	@Override
	public int type() {
		return 102;
	}
}
