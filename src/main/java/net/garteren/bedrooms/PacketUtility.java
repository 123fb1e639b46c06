package net.garteren.bedrooms;

public class PacketUtility {

	/**
	 * The app's package name, which is the package of this class.
	 */
	public static String getPacketName() {
		return PacketUtility.class.getPackage().getName();
	}
}
