package ktm.autoclicker.grammatica.elements;

/**
 * A member of an object, as in "p.x": the object and the member's value.
 */
public class AtomArgumentCall extends AtomExpressionElement {
	private final AtomValue object;
	private final AtomValue argument;

	public AtomArgumentCall(AtomValue object, AtomValue argument) {
		this.object = object;
		this.argument = argument;
	}

	@Override
	public int type() {
		return 106;
	}
}
