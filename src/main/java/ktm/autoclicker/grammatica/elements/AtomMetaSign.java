package ktm.autoclicker.grammatica.elements;

/**
 * A marker such as '{' or '[' that stands in the list until its closing token folds it.
 */
public class AtomMetaSign extends AtomExpressionElement {
	private final char sign;

	public AtomMetaSign(char sign) {
		this.sign = sign;
	}

	public char getChar() {
		return sign;
	}

	@Override
	public int type() {
		return 108;
	}
}
