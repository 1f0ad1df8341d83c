/*
 * Plain holder for the detected OS type, ROM name and version.
 */
package rom;

/**
 * The device's ROM, as DeviceInfo.getRomVersion finds it.
 */
public class RomInfo {
    /** 1: Android, 2: HarmonyOS. */
    public int osType;
    public String name;
    public String version;
}
