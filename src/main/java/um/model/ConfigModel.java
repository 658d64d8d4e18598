package um.model;

/**
 * One server of the list as the API sends it.
 */
public class ConfigModel {
    private String name;
    private String ip;
    private String country;

    public String getName() {
        return name;
    }

    public String getIp() {
        return ip;
    }

    public String getCountry() {
        return country;
    }
}
