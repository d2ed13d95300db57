/*
 * An immutable value with a type and a name; Memory files it under the name, and expressions read
 * it through getValue.
 */
package ktm.autoclicker.data.objects;

public class ClickerObject {
	private final ObjectType type;
	private final Object value;
	private final String name;

	public ClickerObject(ObjectType type, Object value, String name) {
		this.type = type;
		this.value = value;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}
}
