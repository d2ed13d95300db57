/*
 * A flat-list element for a comma; type() returns 104.
 */
package ktm.autoclicker.grammatica.elements;

public class AtomComma extends AtomExpressionElement {
	@Override
	public int type() {
		return 104;
	}
}
