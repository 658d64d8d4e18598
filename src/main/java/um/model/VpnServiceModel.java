package um.model;

import java.io.Serializable;

/**
 * A server as the list shows it: name, address, flag drawable id and the measured ping in ms.
 */
public class VpnServiceModel implements Serializable {
    private String name;
    private String ip;
    private int flag;
    private int ping;

    public VpnServiceModel(String name, String ip, int flag) {
        this.name = name;
        this.ip = ip;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public String getIp() {
        return ip;
    }

    public int getFlag() {
        return flag;
    }

    public int getPing() {
        return ping;
    }

    public void setPing(int ping) {
        this.ping = ping;
    }
}
