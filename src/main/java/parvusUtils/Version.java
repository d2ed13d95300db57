/*
 * A three-part version number whose omitted parts default to zero, so new Version(2) prints as
 * "2.0.0".
 */
package parvusUtils;

public class Version {
	private final int major;
	private final int minor;
	private final int revision;

	public Version(int major) {
		this(major, 0, 0);
	}

	public Version(int major, int minor) {
		this(major, minor, 0);
	}

	public Version(int major, int minor, int revision) {
		this.major = major;
		this.minor = minor;
		this.revision = revision;
	}

	@Override
	public String toString() {
		return major + "." + minor + "." + revision;
	}
}
