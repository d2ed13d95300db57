/*
 * Holds a literal and returns it unchanged, except for Array. An Array's value is a list of item
 * trees that is evaluated on each call.
 */
package ktm.autoclicker.grammatica.treeElements;

import java.util.ArrayList;
import java.util.List;

import ktm.autoclicker.data.Memory;
import ktm.autoclicker.data.objects.ObjectType;

/**
 * A literal value; an Array holds the trees of its items.
 */
public class AtomValue extends AbstractTreeElement {
	private final Object value;
	private final ObjectType type;

	public AtomValue(Object value, ObjectType type) {
		this.value = value;
		this.type = type;
	}

	public Object getValue() {
		return value;
	}

	@Override
	public Object calculate(Memory memory) {
		if (type != ObjectType.Array) {
			return value;
		}
		// A new list is built for every call, so items that refer to variables reflect the current
		// Memory; [1, 2, 3] gives a three-item List.
		List<Object> values = new ArrayList<Object>();
		for (AbstractTreeElement item : (List<AbstractTreeElement>) value) {
			values.add(item.calculate(memory));
		}
		return values;
	}
}
