/*
 * The kinds of value held by ClickerObjects and literal tree values.
 */
package ktm.autoclicker.data.objects;

public enum ObjectType {
	Integer, String, Boolean, Array, Point, Rectangle
}
