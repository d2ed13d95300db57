package ktm.autoclicker.grammatica.elements;

/**
 * One element of the flat expression list; type() tells the kinds apart.
 */
public abstract class AtomExpressionElement {
	public abstract int type();
}
