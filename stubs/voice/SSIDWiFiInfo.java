// Stand-in for the outside sound-data device, written for this project: a Wi-Fi name and password
// heard over sound.
package voice;

public class SSIDWiFiInfo {
    public String ssid;
    public String pwd;
}
