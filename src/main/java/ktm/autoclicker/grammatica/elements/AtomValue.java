package ktm.autoclicker.grammatica.elements;

import java.util.ArrayList;
import java.util.List;

import ktm.autoclicker.data.objects.ObjectType;

/**
 * A value, or an identifier when the type is null; a function keeps the element list of each argument.
 */
public class AtomValue extends AtomExpressionElement {
	private final Object value;
	private final ObjectType valueType;
	private boolean function;
	private final List<List<AtomExpressionElement>> arguments = new ArrayList<List<AtomExpressionElement>>();

	public AtomValue(Object value, ObjectType valueType) {
		this.value = value;
		this.valueType = valueType;
	}

	public void setFunction(boolean function) {
		this.function = function;
	}

	public void addArgument(List<AtomExpressionElement> argument) {
		arguments.add(argument);
	}

	public Object getStoredValue() {
		return value;
	}

	@Override
	public int type() {
		return 101;
	}
}
