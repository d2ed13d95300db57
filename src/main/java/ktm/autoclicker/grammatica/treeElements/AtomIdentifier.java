/*
 * Resolves a name in one of two ways. With no left child, the name is looked up among the Memory
 * variables. With a left child, reflection reads a public field or calls a public method on the
 * left child's calculated value. Chains such as "abc".concat("d").length() work because each
 * identifier's left child is the previous call.
 */
package ktm.autoclicker.grammatica.treeElements;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import ktm.autoclicker.data.Memory;
import ktm.autoclicker.data.objects.ClickerObject;

/**
 * A name: with no left child a variable of the Memory, with one a public field or method of the
 * left child's value, as in "p.x" or "s.length()".
 */
public class AtomIdentifier extends AbstractTreeElement {
	private final String name;
	/**
	 * Set when the name was followed by an argument list; a name without a left child may not be a
	 * function.
	 */
	private boolean function;
	private final List<AbstractTreeElement> arguments = new ArrayList<AbstractTreeElement>();

	public AtomIdentifier(String name) {
		this.name = name;
	}

	public void setFunction() {
		function = true;
	}

	public void addArgument(AbstractTreeElement argument) {
		arguments.add(argument);
	}

	@Override
	public Object calculate(Memory memory) {
		if (getLeft() == null) {
			return variable(memory);
		}
		Object object = getLeft().calculate(memory);
		try {
			if (!function) {
				// getField finds public fields only, so p.x on a Point(4, 5) gives 4.
				return object.getClass().getField(name).get(object);
			}
			// All arguments are calculated in order before the method is looked up, and reflection
			// unboxes them for int parameters.
			Object[] values = new Object[arguments.size()];
			for (int i = 0; i < values.length; i++) {
				values[i] = arguments.get(i).calculate(memory);
			}
			return method(object).invoke(object, values);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(name + ": " + e, e);
		}
	}

	private Object variable(Memory memory) {
		if (function) {
			throw new IllegalArgumentException("no function is defined: " + name);
		}
		ClickerObject variable = memory.getVariable(name);
		// A name never added to Memory fails here, with the name in the message.
		if (variable == null) {
			throw new IllegalArgumentException("unknown variable: " + name);
		}
		return variable.getValue();
	}

	private Method method(Object object) throws NoSuchMethodException {
		// Only the name and the parameter count are matched, not the types. For "abc".substring(1,
		// 2), the two-parameter overload is picked. Among overloads with equal counts, the first
		// in getMethods order wins, and that order is not specified.
		for (Method method : object.getClass().getMethods()) {
			if (method.getName().equals(name) && method.getParameterCount() == arguments.size()) {
				return method;
			}
		}
		throw new NoSuchMethodException(name);
	}
}
