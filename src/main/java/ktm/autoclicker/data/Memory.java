/*
 * Keeps one ClickerObject per name in a HashMap. Adding a variable whose name is already present
 * replaces the old one.
 */
package ktm.autoclicker.data;

import java.util.HashMap;
import java.util.Map;

import ktm.autoclicker.data.objects.ClickerObject;

/**
 * The variables of a running procedure, by name.
 */
public class Memory {
	private final Map<String, ClickerObject> variables = new HashMap<String, ClickerObject>();

	public void addVariable(ClickerObject variable) {
		variables.put(variable.getName(), variable);
	}

	/**
	 * Returns null for a name that was never added; expression lookups turn that null into an
	 * error.
	 */
	public ClickerObject getVariable(String name) {
		return variables.get(name);
	}
}
