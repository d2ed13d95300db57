package ktm.autoclicker.lang;

/**
 * The texts shown to the user.
 */
public class LangSupportEngine {
	public static String schemas() {
		return "a bracket holds two values (a point) or four (a rectangle)";
	}

	public static String OpenBracketNotFound() {
		return "no opening bracket before this closing one";
	}
}
